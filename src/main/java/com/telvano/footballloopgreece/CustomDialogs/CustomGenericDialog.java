/*
 * A non-cancelable dialog that shows a title and then either a text message or a remote image,
 * with one or two buttons, chosen by an integer type code. The constructor only stores the texts,
 * the image URL and the listener. onCreate looks up the views, fills them and picks which buttons
 * are visible, then calls showImageView to switch between the message and the image. A tap on a
 * button dismisses the dialog before it reports the choice to the listener, while the close icon
 * only dismisses.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.Interfaces.IDialogYNCClickListener;
import com.telvano.footballloopgreece.R;

public class CustomGenericDialog extends Dialog implements
        View.OnClickListener {

    public Activity activity;

    public TextView descTxtView,txt_title;
    public LinearLayout linear_no,linear_cancel,linear_yes;
    public RelativeLayout relativeNo,relativeCancel,relativeYes;
    public TextView  txt_no,txt_cancel,txt_yes;
    public ImageView imageContentView;

    private ImageView closeImageView;
    private IDialogYNCClickListener dClickListener;
    private   int dialogType;
    private  String headerTitle,message,yesStr,noStr,imgUrl;

    /**
     * Accepted type codes: 1 and 2 show only the yes button, 3 and 4 also show the no button, and
     * the even codes show the image in place of the message. Any other value leaves button and
     * image visibility as the layout defines them.
     */
    public static final int Dialog_OK_Desc = 1;
    public static final int Dialog_OK_Image = 2;
    public static final int Dialog_YES_NO_Desc = 3;
    public static final int Dialog_YES_NO_Image = 4;

    /**
     * Nothing is displayed here; views exist only after onCreate. The listener is called on every
     * yes, no or cancel tap, so it must not be null for a dialog that shows those buttons.
     */
    public CustomGenericDialog(Activity a,int dialogType,String title,String desc,String yesStr,String noStr,String imgUrl,IDialogYNCClickListener clickListener) {
        super(a);
        this.activity = a;
        this.dialogType = dialogType;
        this.headerTitle = title;
        this.message = desc;
        this.yesStr = yesStr;
        this.noStr = noStr;
        this.imgUrl = imgUrl;

        this.dClickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_generic);
        // Back presses and outside taps do not close the dialog; only the buttons and the close
        // icon do.
        setCancelable(false);


        txt_title = findViewById(R.id.txt_title);
        descTxtView = findViewById(R.id.descTxtView);

        relativeNo = findViewById(R.id.relativeNo);
        relativeCancel = findViewById(R.id.relativeCancel);
        relativeYes = findViewById(R.id.relativeYes);

        linear_no = findViewById(R.id.linear_no);
        linear_cancel = findViewById(R.id.linear_cancel);
        linear_yes = findViewById(R.id.linear_yes);

        txt_no = findViewById(R.id.txt_no);
        txt_cancel = findViewById(R.id.txt_cancel);
        txt_yes = findViewById(R.id.txt_yes);

        closeImageView = findViewById(R.id.closeImage);

        imageContentView = findViewById(R.id.imageContentView);


        linear_no.setOnClickListener(this);
        linear_cancel.setOnClickListener(this);
        linear_yes.setOnClickListener(this);
        closeImageView.setOnClickListener(this);

        txt_title.setText(Utilities.getEmptyOrWithValueString(headerTitle));
        descTxtView.setText(Utilities.getEmptyOrWithValueString(message));
        // Long messages are cut off after 15 lines.
        descTxtView.setMaxLines(15);

        // In all four branches the cancel row stays hidden. Only the visible rows get their
        // labels, so noStr is unused for the single-button types.
        if (dialogType == Dialog_OK_Desc){
            relativeYes.setVisibility(View.VISIBLE);
            relativeCancel.setVisibility(View.GONE);
            relativeNo.setVisibility(View.GONE);
            txt_yes.setText(yesStr);
            showImageView(false);


        }else
        if (dialogType == Dialog_OK_Image){
            relativeYes.setVisibility(View.VISIBLE);
            relativeCancel.setVisibility(View.GONE);
            relativeNo.setVisibility(View.GONE);
            txt_yes.setText(yesStr);
            showImageView(true);

        }else
        if (dialogType == Dialog_YES_NO_Desc){
            relativeYes.setVisibility(View.VISIBLE);
            relativeNo.setVisibility(View.VISIBLE);
            relativeCancel.setVisibility(View.GONE);
            txt_no.setText(noStr);
            txt_yes.setText(yesStr);
            showImageView(false);
        }else
        if (dialogType == Dialog_YES_NO_Image){
            relativeYes.setVisibility(View.VISIBLE);
            relativeNo.setVisibility(View.VISIBLE);
            relativeCancel.setVisibility(View.GONE);
            txt_no.setText(noStr);
            txt_yes.setText(yesStr);
            showImageView(true);
        }
    }

    /**
     * With show set to true the message text is hidden, so the image types display the title and
     * the image but no description. Glide shows the launcher icon until the image loads and caches
     * the resized result on disk.
     */
    public void showImageView(boolean show){
        if (show){
            imageContentView.setVisibility(View.VISIBLE);
            descTxtView.setVisibility(View.GONE);
            Glide.with(activity).load(Utilities.getEmptyOrWithValueString(imgUrl)).placeholder(R.mipmap.ic_launcher).fitCenter().diskCacheStrategy(DiskCacheStrategy.RESULT).into(imageContentView);

        }else{
            imageContentView.setVisibility(View.GONE);
            descTxtView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Each button case dismisses first, so the dialog is already closing when the listener
        // runs. The close icon calls no listener method at all.
        switch (v.getId()) {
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
