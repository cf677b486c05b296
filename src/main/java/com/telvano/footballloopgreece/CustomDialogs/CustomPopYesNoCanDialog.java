/*
 * Shows a popup that the user cannot cancel, with a title, a message and one, two or three
 * buttons, and passes each button press to an IDialogYNCClickListener. A constructor stores the
 * texts, the type and the listener. onCreate runs when the dialog is first shown: it inflates
 * dialog_yesnocancel, finds the views, and uses dialogType to choose which button rows appear and
 * what they say. onClick then dismisses the dialog and calls the listener method for the pressed
 * button, while the close icon only dismisses.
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
import com.telvano.footballloopgreece.Interfaces.IDialogYNCClickListener;
import com.telvano.footballloopgreece.R;

public class CustomPopYesNoCanDialog extends Dialog implements
        android.view.View.OnClickListener {

    public Activity activity;

    /**
     * Each button sits in a RelativeLayout row whose visibility dialogType controls, while the
     * LinearLayout fields below are the views that receive clicks.
     */
    public RelativeLayout relativeCancel,relativeNo,relativeYes;

    public LinearLayout linear_no, linear_yes,linear_cancel;

    /**
     * Fields the chosen constructor does not take stay null; for example the two-label constructor
     * leaves cancelStr and okStr null.
     */
    private String noStr, yesStr,cancelStr, headerTitle,message,okStr;
    private int dialogType;

    /**
     * onCreate matches dialogType against these values, but nothing ties a constructor to a type,
     * so the caller must pass the labels that type shows, e.g. Dialog_YES_NO_CANCEL with the
     * three-label constructor.
     */
    public static final int Dialog_OK = 1, Dialog_YES_NO=2,Dialog_YES_NO_CANCEL=3;
    private IDialogYNCClickListener dClickListener;

    /**
     * These public views stay null until onCreate has run, so a caller can only change them after
     * show().
     */
    public TextView txt_no,txt_cancel,txt_yes, txt_title,descTxtView;
    private ImageView closeImageView;

    /**
     * Pairs with Dialog_OK, where okStr becomes the label of the yes row.
     */
    public CustomPopYesNoCanDialog(Activity activity, int dialogType, String headerTitle, String message, String onlyOK, IDialogYNCClickListener dListener) {
        super(activity);
        this.activity = activity;

        this.dialogType = dialogType;
        this.headerTitle = headerTitle;
        this.message = message;
        this.okStr = onlyOK;
        this.dClickListener = dListener;
    }

    public CustomPopYesNoCanDialog(Activity activity, int dialogType, String headerTitle, String message, String no, String yes, IDialogYNCClickListener dListener) {
        super(activity);
        this.activity = activity;

        this.dialogType = dialogType;
        this.headerTitle = headerTitle;
        this.message = message;
        this.noStr = no;
        this.yesStr = yes;
        this.dClickListener = dListener;
    }

    public CustomPopYesNoCanDialog(Activity activity, int dialogType, String headerTitle, String message, String no, String yes, String cancel, IDialogYNCClickListener dListener) {
        super(activity);
        this.activity = activity;

        this.dialogType = dialogType;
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

        // The no-title feature has to be requested before setContentView adds content, otherwise
        // Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_yesnocancel);

        // Back presses and touches outside do not close the dialog, so the user can close it only
        // through onClick.
        setCancelable(false);

        txt_title = (TextView) findViewById(R.id.txt_title);
        descTxtView = (TextView) findViewById(R.id.descTxtView);

        relativeNo = (RelativeLayout) findViewById(R.id.relativeNo);
        relativeCancel= (RelativeLayout) findViewById(R.id.relativeCancel);
        relativeYes= (RelativeLayout) findViewById(R.id.relativeYes);

        linear_no = (LinearLayout) findViewById(R.id.linear_no);
        linear_cancel = (LinearLayout) findViewById(R.id.linear_cancel);
        linear_yes = (LinearLayout) findViewById(R.id.linear_yes);

        txt_no = (TextView) findViewById(R.id.txt_no);
        txt_cancel = (TextView) findViewById(R.id.txt_cancel);
        txt_yes = (TextView) findViewById(R.id.txt_yes);

        closeImageView = (ImageView) findViewById(R.id.closeImage);

        // The three button rows and the close icon all report to onClick, which tells them apart
        // by view id.
        linear_no.setOnClickListener(this);
        linear_cancel.setOnClickListener(this);
        linear_yes.setOnClickListener(this);

        closeImageView.setOnClickListener(this);

        // Title and message go through Utilities.getEmptyOrWithValueString, while the button
        // labels below are set exactly as given.
        txt_title.setText(Utilities.getEmptyOrWithValueString(headerTitle));
        descTxtView.setText(Utilities.getEmptyOrWithValueString(message));

        // Any other dialogType keeps the layout's row visibility and sets no labels. With
        // Dialog_OK the single button is the yes row, so pressing it reports onYesClick.
        if(dialogType==Dialog_OK){
            relativeYes.setVisibility(View.VISIBLE);
            relativeCancel.setVisibility(View.GONE);
            relativeNo.setVisibility(View.GONE);
            txt_yes.setText(okStr);
        }else if (dialogType==Dialog_YES_NO){
            relativeYes.setVisibility(View.VISIBLE);
            relativeNo.setVisibility(View.VISIBLE);
            relativeCancel.setVisibility(View.GONE);
            txt_no.setText(noStr);
            txt_yes.setText(yesStr);
        }else if (dialogType==Dialog_YES_NO_CANCEL){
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

        // Each button branch dismisses first and then notifies, so the listener runs with the
        // dialog already closed. dClickListener is called without a check, so it must not be null.
        switch (v.getId()) {

            // Closing by the icon sends no callback, so the caller is not told the dialog went
            // away.
            case R.id.closeImage:
                dismiss();
                break;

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
