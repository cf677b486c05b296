/*
 * Shows a skip prompt that the user cannot cancel. Besides a title and message, it fills two extra
 * description lines from string resources and offers either an OK button or a no/yes pair,
 * reporting the choice to an IDialogClickListener. The constructors store texts, type and
 * listener. onCreate runs when the dialog is first shown: it inflates dialog_skip, looks up the
 * views, wires the clicks and toggles the button rows by dialogType. onClick dismisses, then calls
 * onNoClick for no and onYesClick for both OK and yes, while the close icon only dismisses.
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

public class CustomSkipDialog extends Dialog implements android.view.View.OnClickListener {

    public Activity activity;
    public LinearLayout linearYesNo, linear_ok, linear_no, linear_yes;
    private String noStr, yesStr, headerTitle,message,okStr;
    private int dialogType;

    public static final int Dialog_OK = 1, Dialog_YES_NO=2;
    private IDialogClickListener dClickListener;

    /**
     * descTxtView3 and the three desc images are looked up in onCreate and exposed publicly, but
     * they get no content here, so they show whatever the layout defines unless a caller sets them
     * after show().
     */
    public TextView txt_ok, txt_no, txt_yes, txt_title,descTxtView,descTxtView1,descTxtView2,descTxtView3;
	private ImageView closeImageView;
	public ImageView descImageView1,descImageView2,descImageView3;

    /**
     * Pairs with Dialog_OK; noStr and yesStr stay null.
     */
    public CustomSkipDialog(Activity activity, int dialogType, String headerTitle, String message, String onlyOK, IDialogClickListener dListener) {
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
    public CustomSkipDialog(Activity activity, int dialogType, String headerTitle, String message, String no, String yes, IDialogClickListener dListener) {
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

        setContentView(R.layout.dialog_skip);

        // With cancelling off, only the close icon or a button press closes the dialog.
        setCancelable(false);

        txt_title = (TextView) findViewById(R.id.txt_title);
        descTxtView = (TextView) findViewById(R.id.descTxtView);

        linear_ok = (LinearLayout) findViewById(R.id.linear_ok);
        linearYesNo = (LinearLayout) findViewById(R.id.linearYesNo);
        linear_no = (LinearLayout) findViewById(R.id.linear_no);
        linear_yes = (LinearLayout) findViewById(R.id.linear_yes);

        closeImageView = (ImageView) findViewById(R.id.closeImage);

        descImageView1= (ImageView) findViewById(R.id.descImageView1);
        descImageView2= (ImageView) findViewById(R.id.descImageView2);
        descImageView3= (ImageView) findViewById(R.id.descImageView3);

        descTxtView1 = (TextView) findViewById(R.id.descTxtView1);
        descTxtView2 = (TextView) findViewById(R.id.descTxtView2);
        descTxtView3 = (TextView) findViewById(R.id.descTxtView3);

        txt_ok = (TextView) findViewById(R.id.txt_ok);
        txt_no = (TextView) findViewById(R.id.txt_no);
        txt_yes = (TextView) findViewById(R.id.txt_yes);

        linear_ok.setOnClickListener(this);
        linear_no.setOnClickListener(this);
        linear_yes.setOnClickListener(this);

        closeImageView.setOnClickListener(this);

        // Title and message go through Utilities.getEmptyOrWithValueString, while button labels
        // are set as passed.
        txt_title.setText(Utilities.getEmptyOrWithValueString(headerTitle));
        descTxtView.setText(Utilities.getEmptyOrWithValueString(message));
        // These two lines are read by resource name through Utilities.getStringResourceByKey with
        // the activity as context and an empty string as the last argument, so their text comes
        // from the app's strings rather than the constructor.
        descTxtView1.setText(Utilities.getStringResourceByKey(activity,"skip_popup_content2", ""));
        descTxtView2.setText(Utilities.getStringResourceByKey(activity,"skip_popup_content3", ""));

        // Other values leave the layout's default rows and unset labels.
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

        // Each button branch dismisses before calling dClickListener, which is called without a
        // check and so must not be null.
        switch (v.getId()) {
            // Closing by the icon sends no callback.
            case R.id.closeImage:
                dismiss();
                break;

            case R.id.linear_no:
                dismiss();
                dClickListener.onNoClick();
                break;

            // OK reports the same onYesClick as yes, so the listener sees both as a yes.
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
