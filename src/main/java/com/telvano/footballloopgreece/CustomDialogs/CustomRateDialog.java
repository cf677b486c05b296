/*
 * Shows a rating prompt that the user cannot cancel, with a title, a message, a smiling or sad
 * face and one to three buttons, and passes presses to an IDialogRateClickListener. Two integers
 * shape it: dialogType picks which of the yes, no and cancel rows appear, and rateDType picks the
 * face. onCreate runs when the dialog is first shown and sets the image, texts and rows; onClick
 * dismisses and then calls the listener method for the pressed button. No close icon is wired, so
 * for the user a button press is the only way out.
 */
package com.telvano.footballloopgreece.CustomDialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.Interfaces.IDialogRateClickListener;
import com.telvano.footballloopgreece.R;

public class CustomRateDialog extends Dialog implements
        android.view.View.OnClickListener {

    public Activity activity;

    /**
     * The RelativeLayout rows are shown or hidden by dialogType, while the LinearLayout fields
     * below receive the clicks.
     */
    public RelativeLayout relativeCancel, relativeNo, relativeYes;

    public LinearLayout linear_no, linear_yes, linear_cancel;

    private String noStr, yesStr,cancelStr, headerTitle, message, okStr;
    private int dialogType;

    /**
     * onCreate matches dialogType against these values, and the caller must use the constructor
     * whose labels that type displays.
     */
    public static final int Dialog_OK = 1, Dialog_YES_NO = 2, Dialog_YES_NO_CANCEL = 3;
    private IDialogRateClickListener dClickListener;

    /**
     * Only the face image depends on rateDType; buttons and callbacks behave the same for all
     * three values.
     */
    public static final int RateDialogTypeQuestion = 1, RateDialogTypeFeedback = 2, RateDialogTypeStore = 3;
    private int rateDType;

    public TextView txt_no,txt_cancel, txt_yes, txt_title, descTxtView;

    /**
     * Holds the face that onCreate picks from rateDType.
     */
    private ImageView rightImageView;

    /**
     * Pairs with Dialog_OK, whose only button is the yes row labelled with okStr; noStr, yesStr
     * and cancelStr stay null.
     */
    public CustomRateDialog(Activity activity, int dialogType, int rateDType, String headerTitle, String message, String onlyOK, IDialogRateClickListener dListener) {
        super(activity);
        this.activity = activity;
        this.dialogType = dialogType;
        this.rateDType = rateDType;
        this.headerTitle = headerTitle;
        this.message = message;
        this.okStr = onlyOK;
        this.dClickListener = dListener;
    }

    public CustomRateDialog(Activity activity, int dialogType, int rateDType, String headerTitle, String message, String no, String yes, IDialogRateClickListener dListener) {
        super(activity);
        this.activity = activity;
        this.dialogType = dialogType;
        this.rateDType = rateDType;
        this.headerTitle = headerTitle;
        this.message = message;
        this.noStr = no;
        this.yesStr = yes;
        this.dClickListener = dListener;
    }

    /**
     * Pairs with Dialog_YES_NO_CANCEL, while the two-label constructor above pairs with
     * Dialog_YES_NO and leaves cancelStr null.
     */
    public CustomRateDialog(Activity activity, int dialogType, int rateDType, String headerTitle, String message, String no, String yes, String cancel, IDialogRateClickListener dListener) {
        super(activity);
        this.activity = activity;
        this.dialogType = dialogType;
        this.rateDType = rateDType;
        this.headerTitle = headerTitle;
        this.message = message;
        this.noStr = no;
        this.yesStr = yes;
        this.cancelStr = cancel;
        this.dClickListener = dListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-title feature must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_rate_yesnocancel);

        // Back presses and outside touches do not close this dialog, and with no close icon wired
        // the user must press a button.
        setCancelable(false);

        txt_title = (TextView) findViewById(R.id.txt_title);
        descTxtView = (TextView) findViewById(R.id.descTxtView);

        relativeNo = (RelativeLayout) findViewById(R.id.relativeNo);
        relativeCancel = (RelativeLayout) findViewById(R.id.relativeCancel);
        relativeYes = (RelativeLayout) findViewById(R.id.relativeYes);

        linear_no = (LinearLayout) findViewById(R.id.linear_no);
        linear_cancel = (LinearLayout) findViewById(R.id.linear_cancel);
        linear_yes = (LinearLayout) findViewById(R.id.linear_yes);

        txt_no = (TextView) findViewById(R.id.txt_no);
        txt_cancel = (TextView) findViewById(R.id.txt_cancel);
        txt_yes = (TextView) findViewById(R.id.txt_yes);

        rightImageView = (ImageView) findViewById(R.id.rightImageView);

        // Question and store types show the smiling face, and every other value, feedback or
        // unknown, shows the sad one; for example rateDType 3 gives icon_face_smile and rateDType
        // 2 gives icon_face_sad.
        if (rateDType == RateDialogTypeQuestion || rateDType == RateDialogTypeStore) {
            rightImageView.setImageResource(R.drawable.icon_face_smile);
        } else {
            rightImageView.setImageResource(R.drawable.icon_face_sad);
        }

        // Only the three button rows get click handling here.
        linear_no.setOnClickListener(this);
        linear_cancel.setOnClickListener(this);
        linear_yes.setOnClickListener(this);

        // Title and message go through Utilities.getEmptyOrWithValueString, while button labels
        // are set as given.
        txt_title.setText(Utilities.getEmptyOrWithValueString(headerTitle));
        descTxtView.setText(Utilities.getEmptyOrWithValueString(message));

        // Values other than 1, 2 and 3 keep the layout's row visibility and set no labels.
        if (dialogType == Dialog_OK) {
            relativeYes.setVisibility(View.VISIBLE);
            relativeCancel.setVisibility(View.GONE);
            relativeNo.setVisibility(View.GONE);
            txt_yes.setText(okStr);
        } else if (dialogType == Dialog_YES_NO) {
            relativeYes.setVisibility(View.VISIBLE);
            relativeNo.setVisibility(View.VISIBLE);
            relativeCancel.setVisibility(View.GONE);
            txt_no.setText(noStr);
            txt_yes.setText(yesStr);
        } else if (dialogType == Dialog_YES_NO_CANCEL) {
            relativeYes.setVisibility(View.VISIBLE);
            relativeCancel.setVisibility(View.VISIBLE);
            relativeNo.setVisibility(View.VISIBLE);
            txt_no.setText(noStr);
            txt_cancel.setText(cancelStr);
            txt_yes.setText(yesStr);
        }

    }

    @Override
    public void onClick(View v) {

        // Every branch dismisses before notifying, and the listener is called without a null
        // check, so it must be supplied. Clicks from other views fall to default and do nothing.
        switch (v.getId()) {
            case R.id.linear_no:
                dismiss();
                dClickListener.onNoClick();
                break;
            case R.id.linear_cancel:
                dismiss();
                dClickListener.onCancelClick();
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
