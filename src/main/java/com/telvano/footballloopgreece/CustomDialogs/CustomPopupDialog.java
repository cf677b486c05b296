/*
 * Shows a popup that the user cannot cancel, with a title, a message and either a single OK button
 * or a no/yes pair, and reports the choice to an IDialogClickListener. The constructors store the
 * texts, type and listener. onCreate runs when the dialog is first shown: it inflates
 * dialog_yesno, wires the clicks and switches between the OK row and the yes/no row. onClick
 * dismisses and then calls the listener, and because OK and yes both report onYesClick, the
 * listener cannot tell them apart.
 */
package com.telvano.footballloopgreece.CustomDialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.Interfaces.IDialogClickListener;
import com.telvano.footballloopgreece.R;

public class CustomPopupDialog extends Dialog implements
        android.view.View.OnClickListener {

    public Activity activity;

    /**
     * linear_ok and linearYesNo are the rows that dialogType toggles, while linear_no and
     * linear_yes are the click targets for the two-button case.
     */
    public LinearLayout linearYesNo, linear_ok, linear_no, linear_yes;

    private String noStr, yesStr, headerTitle,message,okStr;
    private int dialogType;

    public static final int Dialog_OK = 1, Dialog_YES_NO=2;
    private IDialogClickListener dClickListener;

    public TextView txt_ok, txt_no, txt_yes, txt_title,descTxtView;
    private ImageView closeImageView;

    /**
     * Pairs with Dialog_OK; noStr and yesStr stay null.
     */
    public CustomPopupDialog(Activity activity, int dialogType, String headerTitle, String message, String onlyOK, IDialogClickListener dListener) {
        super(activity);
        this.activity = activity;

        this.dialogType = dialogType;
        this.headerTitle = headerTitle;
        this.message = message;
        this.okStr = onlyOK;
        this.dClickListener = dListener;
    }

    /**
     * Pairs with Dialog_YES_NO; okStr stays null.
     */
    public CustomPopupDialog(Activity activity, int dialogType, String headerTitle, String message, String no, String yes, IDialogClickListener dListener) {
        super(activity);
        this.activity = activity;

        this.dialogType = dialogType;
        this.headerTitle = headerTitle;
        this.message = message;
        this.noStr = no;
        this.yesStr = yes;
        this.dClickListener = dListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, which adds the window content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_yesno);

        // With cancelling off, only the close icon or a button press closes the dialog.
        setCancelable(false);

        txt_title = (TextView) findViewById(R.id.txt_title);
        descTxtView = (TextView) findViewById(R.id.descTxtView);

        linear_ok = (LinearLayout) findViewById(R.id.linear_ok);
        linearYesNo = (LinearLayout) findViewById(R.id.linearYesNo);
        linear_no = (LinearLayout) findViewById(R.id.linear_no);
        linear_yes = (LinearLayout) findViewById(R.id.linear_yes);

        closeImageView = (ImageView) findViewById(R.id.closeImage);

        txt_ok = (TextView) findViewById(R.id.txt_ok);
        txt_no = (TextView) findViewById(R.id.txt_no);
        txt_yes = (TextView) findViewById(R.id.txt_yes);

        linear_ok.setOnClickListener(this);
        linear_no.setOnClickListener(this);
        linear_yes.setOnClickListener(this);

        closeImageView.setOnClickListener(this);

        // Title and message go through Utilities.getEmptyOrWithValueString, while button labels
        // are set exactly as passed.
        txt_title.setText(Utilities.getEmptyOrWithValueString(headerTitle));
        descTxtView.setText(Utilities.getEmptyOrWithValueString(message));

        // Any other type leaves both button rows as the layout defines them, with no labels set.
        if(dialogType==Dialog_OK){
            linear_ok.setVisibility(View.VISIBLE);
            linearYesNo.setVisibility(View.GONE);
            txt_ok.setText(okStr);
        }else if (dialogType==Dialog_YES_NO){
            linear_ok.setVisibility(View.GONE);
            linearYesNo.setVisibility(View.VISIBLE);
            txt_no.setText(noStr);
            txt_yes.setText(yesStr);
        }

    }

    @Override
    public void onClick(View v) {

        // Every button branch dismisses before calling the listener. dClickListener is called
        // without a check, so it must be supplied.
        switch (v.getId()) {

            // Closing by the icon sends no callback.
            case R.id.closeImage:
                dismiss();
                break;

            case R.id.linear_no:
                dismiss();
                dClickListener.onNoClick();
                break;

            case R.id.linear_ok:
                dismiss();
                dClickListener.onYesClick();
                break;

            case R.id.linear_yes:
                dismiss();
                dClickListener.onYesClick();
                break;
            default:
                break;

        }
    }
}
