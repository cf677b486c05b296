package com.telvano.footballloopgreece.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.telvano.footballloopgreece.AppConts;
import com.telvano.footballloopgreece.Common.AppSharedVars;
import com.telvano.footballloopgreece.Common.DataManager;
import com.telvano.footballloopgreece.Common.UserSettings;
import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.Interfaces.IWebServiceCallback;
import com.telvano.footballloopgreece.R;
import com.telvano.footballloopgreece.Services.WebApiServices;

/**
 * Restores the remove-ads purchase by e-mail and code (api/RemoveAds). Only a success from the
 * server switches the ads off.
 */
public class RestoreRemoveAdsActivity extends BaseActivity {

    public EditText emailEditText;
    public EditText codeEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toolbarTitle.setText(Utilities.getStringResourceByKey(this, "restore_remove_ads", ""));
        emailEditText = (EditText) contentRelative.findViewById(R.id.emailEditText);
        emailEditText.setHint(Utilities.getStringResourceByKey(this, "email", ""));
        codeEditText = (EditText) contentRelative.findViewById(R.id.codeEditText);
        codeEditText.setHint(Utilities.getStringResourceByKey(this, "code", "Code"));

        Button submitButton = (Button) contentRelative.findViewById(R.id.submitButton);
        submitButton.setText(toolbarTitle.getText());
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restore();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Utilities.sendScreenToGoogleAnalytics(this, "RestoreRemoveAds");
    }

    public void restore() {
        String email = emailEditText.getText().toString().trim();
        String code = codeEditText.getText().toString().trim();
        String errorMessage = Utilities.isValidEmail(this, email, "");
        if (!errorMessage.isEmpty() || code.isEmpty()) {
            Utilities.ToastNotify(this, (errorMessage + (code.isEmpty() ? Utilities.getStringResourceByKey(this, "code_empty", "Enter your code.") : "")).trim());
            return;
        }
        showProgressDialog(Utilities.getStringResourceByKey(this, "processing", ""));
        WebApiServices.getInstance().sendRequest(this, String.format(WebApiServices._RestoreRemoveAdsAPI, email, code), Object.class,
                new IWebServiceCallback<Object>() {
                    @Override
                    public void onResponse(Object response) {
                        hideProgressDialog();
                        DataManager.setBoolPreference(RestoreRemoveAdsActivity.this, AppConts.getProcuctIdRemoveAds(), true);
                        AppSharedVars.sData.hasAdsEnabled = false;
                        UserSettings.storeAndRetrieveUserSavedData(RestoreRemoveAdsActivity.this, AppSharedVars.sData);
                        finish();
                    }

                    @Override
                    public void onErrorResponse(String errorJSON) {
                        hideProgressDialog();
                    }
                });
    }

    @Override
    public int getToolBarStyle() {
        return Activity_Toolbar1;
    }

    @Override
    public int getContentView() {
        return R.layout.content_restoreremoveads;
    }

    @Override
    public boolean isStickyHeaderEnabled() {
        return false;
    }
}
