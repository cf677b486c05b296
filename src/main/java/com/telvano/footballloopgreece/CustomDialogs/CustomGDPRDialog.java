/*
 * A non-cancelable consent dialog that shows a title, a message and a tappable link to the policy
 * URL, with either one OK button or a No/Yes pair depending on the type given to the constructor.
 * Each button dismisses the dialog and then reports to the IDialogClickListener, and OK and Yes
 * both report onYesClick.
 */
package com.telvano.footballloopgreece.CustomDialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvano.footballloopgreece.AppConts;
import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.Interfaces.IDialogClickListener;
import com.telvano.footballloopgreece.R;

public class CustomGDPRDialog extends Dialog implements
		View.OnClickListener {
	/**
	 * These values are compared in onCreate. Any other type leaves both button rows as the layout
	 * defines them.
	 */
	public static final int Dialog_OK = 1;
	public static final int Dialog_YES_NO = 2;
	public Activity activity;
	private int dialogType = 1;
	private String headerTitle;
	private String message, okStr, yesStr, noStr;
	private IDialogClickListener dClickListener;

	public TextView txt_title, descTxtView,
			linkTxtView, txt_ok, txt_no, txt_yes;
	public LinearLayout linear_ok, linearYesNo, linear_no, linear_yes;
	private ImageView closeImageView;

	/**
	 * One-button constructor; noStr and yesStr stay null, so it should be paired with Dialog_OK.
	 */
	public CustomGDPRDialog(Activity activity, int type, String headerTitle,
						 String message, String okStr, IDialogClickListener dClickListener) {
		super(activity);
		this.activity = activity;
		this.dialogType = type;
		this.headerTitle = headerTitle;
		this.message = message;
		this.okStr = okStr;
		this.dClickListener = dClickListener;
	}

	/**
	 * Two-button constructor; okStr stays null, so it should be paired with Dialog_YES_NO.
	 */
	public CustomGDPRDialog(Activity activity, int type, String headerTitle,
						 String message, String noStr, String yesStr, IDialogClickListener dClickListener) {
		super(activity);
		this.activity = activity;
		this.dialogType = type;
		this.headerTitle = headerTitle;
		this.message = message;
		this.noStr = noStr;
		this.yesStr = yesStr;
		this.dClickListener = dClickListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_yesno_gdpr);
		// Back presses and taps outside are ignored, so the user leaves through a button, and each
		// button reports to the listener.
		setCancelable(false);

		txt_title = (TextView) findViewById(R.id.txt_title);
		descTxtView = (TextView) findViewById(R.id.descTxtView);

		linkTxtView = (TextView) findViewById(R.id.linkTxtView);

		linear_ok = (LinearLayout) findViewById(R.id.linear_ok);
		linearYesNo = (LinearLayout) findViewById(R.id.linearYesNo);
		linear_no = (LinearLayout) findViewById(R.id.linear_no);
		linear_yes = (LinearLayout) findViewById(R.id.linear_yes);
		closeImageView = (ImageView) findViewById(R.id.closeImage);
		// The close icon is hidden so it cannot offer a way out that skips the listener.
		closeImageView.setVisibility(View.GONE);

		txt_ok = (TextView) findViewById(R.id.txt_ok);
		txt_no = (TextView) findViewById(R.id.txt_no);
		txt_yes = (TextView) findViewById(R.id.txt_yes);

		linear_ok.setOnClickListener(this);
		linear_no.setOnClickListener(this);
		linear_yes.setOnClickListener(this);

		txt_title.setText(Utilities.getEmptyOrWithValueString(headerTitle));
		descTxtView.setText(Utilities.getEmptyOrWithValueString(message));

		// The link is built on every creation from the policy URL and a localized label.
		setHtmlUrlTextView(linkTxtView);

		if (this.dialogType == Dialog_OK)// OK
		{
			linear_ok.setVisibility(View.VISIBLE);
			linearYesNo.setVisibility(View.GONE);
			txt_ok.setText(okStr);
		} else if (this.dialogType == Dialog_YES_NO)// YES NO
		{
			linear_ok.setVisibility(View.GONE);
			linearYesNo.setVisibility(View.VISIBLE);
			txt_no.setText(noStr);
			txt_yes.setText(yesStr);
		}

	}

	@Override
	public void onClick(View v) {
		// The listener is called after dismiss(). It must not be null, or the click throws once
		// the dialog is already gone.
		switch (v.getId()) {
		case R.id.linear_ok:
			dismiss();
			dClickListener.onYesClick();
			break;
		case R.id.linear_no:
			dismiss();
			dClickListener.onNoClick();
			break;
		case R.id.linear_yes:
			dismiss();
			dClickListener.onYesClick();
			break;
		default:
			break;
		}
	}

	/**
	 * Html.fromHtml(String, int) exists from API 24, and flag 0 gives the legacy mode of the older
	 * overload. LinkMovementMethod makes the anchor respond to taps.
	 */
	private void setHtmlUrlTextView(TextView tv) {
		String str = "<a href=" + AppConts.getPolicyUrl() + ">" + Utilities.getStringResourceByKey(activity, "gdpr_redirect_content", "") + "</a>";
		tv.setText(Build.VERSION.SDK_INT >= 24 ?
				Html.fromHtml(str, 0) : // for 24 api and more
				Html.fromHtml(str));// or for older api
		tv.setMovementMethod(LinkMovementMethod.getInstance());
	}
}
