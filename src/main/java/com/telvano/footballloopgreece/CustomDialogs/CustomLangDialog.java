/*
 * A non-cancelable first-run language picker with English and Indonesian checkboxes that act like
 * a radio group. Each switch of language relabels the dialog and the host LandingActivity's
 * register, login and skip labels with fixed strings, so the host must be a LandingActivity and
 * also a BaseActivity. On OK the choice is stored in the shared user data as subversion 0 or 1 and
 * saved. Language data is then cleared and the unified service is called behind a progress dialog.
 * The dialog closes once that call succeeds or fails.
 */
package com.telvano.footballloopgreece.CustomDialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvano.footballloopgreece.Activities.BaseActivity;
import com.telvano.footballloopgreece.Activities.LandingActivity;
import com.telvano.footballloopgreece.Common.AppSharedVars;
import com.telvano.footballloopgreece.Common.UserSettings;
import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.Interfaces.IWebUnifiedServiceCallback;
import com.telvano.footballloopgreece.Objects.Services.DataCollection;
import com.telvano.footballloopgreece.R;

public class CustomLangDialog extends Dialog implements
        View.OnClickListener {

    public Activity activity;

    public TextView txt_title,txt_ok;
    public LinearLayout linearOk;
    public CheckBox checkBoxEn,checkBoxIn;
    public TextView TitleEnName,TitleInName;


    public CustomLangDialog(Activity a) {
        super(a);
        this.activity = a;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lang_selection_dialog);
        setCancelable(false);
        txt_title = findViewById(R.id.txt_title);
        TitleEnName = findViewById(R.id.TitleEnName);
        TitleInName = findViewById(R.id.TitleInName);

        txt_ok = findViewById(R.id.txt_ok);
        linearOk = findViewById(R.id.linearOk);
        checkBoxEn = findViewById(R.id.checkBoxEn);
        checkBoxIn = findViewById(R.id.checkBoxIn);

        // These resource-based labels are overwritten straight away by setUIForLanguage("EN")
        // below, which sets the same four views.
        txt_title.setText(Utilities.getStringResourceByKey(activity,"choose_language",""));
        TitleEnName.setText(Utilities.getStringResourceByKey(activity,"language_english",""));
        TitleInName.setText(Utilities.getStringResourceByKey(activity,"language_indonesian",""));

        txt_ok.setText(Utilities.getStringResourceByKey(activity,"okay_message",""));

        //initially EN is selected
        checkBoxEn.setChecked(true);
        checkBoxIn.setChecked(false);
        // The cast inside setUIForLanguage throws if the host activity is not a LandingActivity.
        // That means the dialog fails while it is being created, not only when a checkbox is
        // tapped.
        setUIForLanguage("EN");

        checkBoxEn.setOnClickListener(this);
        checkBoxIn.setOnClickListener(this);
        linearOk.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.checkBoxEn:
                // The checkbox has already toggled when onClick runs. Tapping the box that is
                // already checked unchecks it, so it is set back to checked and one language
                // always stays selected.
                if (((CheckBox)v).isChecked()){
                    checkBoxIn.setChecked(false);
                    setUIForLanguage("EN");
                }else{
                    checkBoxEn.setChecked(true);
                }
                break;
            case R.id.checkBoxIn:
                if (((CheckBox)v).isChecked()){
                    checkBoxEn.setChecked(false);
                    setUIForLanguage("IN");
                }else{
                    checkBoxIn.setChecked(true);
                }
                break;
            case R.id.linearOk:
                // Checked in this order, English first. At least one box is always checked, so OK
                // always stores a subversion and starts the reload.
                if (checkBoxEn.isChecked()){
                    AppSharedVars.sData.subversion = 0;
                    UserSettings.storeAndRetrieveUserSavedData(activity, AppSharedVars.sData);
                    onLanguageInitialSelected();
                }else if (checkBoxIn.isChecked()){
                    AppSharedVars.sData.subversion = 1;
                    UserSettings.storeAndRetrieveUserSavedData(activity, AppSharedVars.sData);
                    onLanguageInitialSelected();
                }

                break;

            default:
                break;

        }
    }

    /**
     * Any code other than "IN" or "EN" changes nothing.
     */
    public void setUIForLanguage(String code){
        switch(code){
            case "IN"://Indonesian
                txt_title.setText("Bahasa");
                TitleEnName.setText("Inggris");
                TitleInName.setText("Indonesia");

                txt_ok.setText("Oke");
                ((LandingActivity)activity).registerTxtView.setText("Mendaftar");
                ((LandingActivity)activity).loginTxtView.setText("Masuk");
                ((LandingActivity)activity).skipTxtView.setText("Abaikan");

                break;
            case "EN"://English

                txt_title.setText("Language");
                TitleEnName.setText("English");
                TitleInName.setText("Indonesian");

                txt_ok.setText("OK");
                ((LandingActivity)activity).registerTxtView.setText("Register");
                ((LandingActivity)activity).loginTxtView.setText("Log In");
                ((LandingActivity)activity).skipTxtView.setText("Skip");

                break;
        }
    }

    /**
     * Cached language data is cleared before the service is called. Both callbacks hide the
     * progress dialog and dismiss this dialog, so a failed call also closes the picker. The error
     * text is not shown.
     */
    public void onLanguageInitialSelected(){
        Utilities.clearDataForLanguage(activity);

        ((BaseActivity)activity).showProgressDialog(Utilities.getStringResourceByKey(activity,"loading",""));
        AppSharedVars.callUnifiedService(activity, new IWebUnifiedServiceCallback() {
            @Override
            public void onSuccess(DataCollection response) {
                ((BaseActivity)activity).hideProgressDialog();
                dismiss();
            }

            @Override
            public void onFail(String errorMessage) {
                ((BaseActivity)activity).hideProgressDialog();
                dismiss();
            }


        });


    }

}
