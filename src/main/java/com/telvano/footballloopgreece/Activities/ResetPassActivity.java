package com.telvano.footballloopgreece.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.NetworkResponse;
import com.telvano.footballloopgreece.Common.AppSharedVars;
import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.Interfaces.IWebServiceCallback;
import com.telvano.footballloopgreece.Objects.UserData;
import com.telvano.footballloopgreece.R;
import com.telvano.footballloopgreece.Services.WebApiServices;

/**
 * Asks the server (api/PwdManager) to reset the password of an e-mail account.
 */
public class ResetPassActivity extends BaseActivity {

    public EditText emailEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toolbarTitle.setText(Utilities.getStringResourceByKey(this, "reset_password", ""));
        emailEditText = (EditText) contentRelative.findViewById(R.id.emailEditText);
        emailEditText.setHint(Utilities.getStringResourceByKey(this, "email", ""));
        emailEditText.setText(AppSharedVars.sData.userData.EmailAddress);

        Button submitButton = (Button) contentRelative.findViewById(R.id.submitButton);
        submitButton.setText(toolbarTitle.getText());
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPassword();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Utilities.sendScreenToGoogleAnalytics(this, "ResetPassword");
    }

    public void resetPassword() {
        String email = emailEditText.getText().toString().trim();
        String errorMessage = Utilities.isValidEmail(this, email, "");
        if (!errorMessage.isEmpty()) {
            Utilities.ToastNotify(this, errorMessage.trim());
            return;
        }
        UserData user = new UserData();
        user.EmailAddress = email;
        showProgressDialog(Utilities.getStringResourceByKey(this, "processing", ""));
        WebApiServices.getInstance().sendPostRequest(this, WebApiServices._ResetPassAPI, Utilities.getObjectToJson(this, user),
                NetworkResponse.class, new IWebServiceCallback<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse responseRaw) {
                        hideProgressDialog();
                        if (responseRaw.statusCode == 200) {
                            Utilities.showCustomInfoPopup(ResetPassActivity.this, toolbarTitle.getText().toString(),
                                    WebApiServices.getInstance().trimMessage(new String(responseRaw.data), "message"));
                        }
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
        return R.layout.content_resetpass;
    }

    @Override
    public boolean isStickyHeaderEnabled() {
        return false;
    }
}
