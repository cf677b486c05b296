/*
 * Shows the entry screen with register, login, skip and language choices, and routes the user
 * onward from it. onCreate reads the language-button extra, binds the views and sets their texts
 * from string keys, then wires one click listener per choice. Register and login both open
 * SignInUpActivity and differ only in the mode extra they pass. Skip asks for confirmation the
 * first time it is pressed and afterwards goes straight to redirectToMainOrFavouriteTeamSelection.
 * Two popups can also appear automatically during onCreate, each driven by shared or
 * application-wide flags.
 */
package com.telvano.footballloopgreece.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvano.footballloopgreece.AppConts;
import com.telvano.footballloopgreece.Application.FootballloopApplication;
import com.telvano.footballloopgreece.Common.AppSharedVars;
import com.telvano.footballloopgreece.Common.UserSettings;
import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.CustomDialogs.CustomPopupDialog;
import com.telvano.footballloopgreece.CustomDialogs.CustomSkipDialog;
import com.telvano.footballloopgreece.CustomDialogs.CustomUnifiedLangDialog;
import com.telvano.footballloopgreece.Interfaces.IDialogClickListener;
import com.telvano.footballloopgreece.R;

public class LandingActivity extends BaseActivity {

    public static final String TAG = "LandingActivity";

    public boolean showLangButton = false;
    /**
     * Intent extra key; when it is absent, the language button stays hidden.
     */
    public static final String EXTRA_SHOW_LANGUAGE_BUTTON_KEY = "EXTRA_SHOW_LANGUAGE_BUTTON_KEY";

    public ImageView logoImageView, languageImageView;

    public RelativeLayout rRegister, rLogin, rSkip, rLanguage;
    public TextView registerTxtView, loginTxtView, skipTxtView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getContentView());

        //Handle the Language button
        showLangButton = getIntent().getBooleanExtra(EXTRA_SHOW_LANGUAGE_BUTTON_KEY, false);

        //Further initializing
        rRegister = findViewById(R.id.rRegister);
        rLogin = findViewById(R.id.rLogin);
        rSkip = findViewById(R.id.rSkip);
        rLanguage = findViewById(R.id.rLanguage);
        logoImageView = findViewById(R.id.logoImageView);
        languageImageView = findViewById(R.id.languageImageView);
        // The icon is shown only when the launching intent asked for it; otherwise it is GONE and
        // takes no layout space.
        languageImageView.setVisibility(showLangButton ? View.VISIBLE : View.GONE);
        languageImageView.setImageResource(AppConts.getLanguageImageResource(LandingActivity.this));

        registerTxtView = findViewById(R.id.registerTxtView);
        loginTxtView = findViewById(R.id.loginTxtView);
        skipTxtView = findViewById(R.id.skipTxtView);

        //Get localized text from string xml
        registerTxtView.setText(Utilities.getStringResourceByKey(this, "register", ""));
        loginTxtView.setText(Utilities.getStringResourceByKey(this, "login", ""));
        skipTxtView.setText(Utilities.getStringResourceByKey(this, "skip", ""));

        logoImageView.setImageResource(AppConts.getLogoResource(LandingActivity.this));

        rRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent Intent = new Intent(LandingActivity.this, SignInUpActivity.class);
                // Mode 1 is the register variant; the login listener below sends 0 to the same
                // activity.
                Intent.putExtra("EXTRA_SIGNIN_SIGNUP_KEY", 1);
                startActivity(Intent);
            }
        });

        rLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent Intent = new Intent(LandingActivity.this, SignInUpActivity.class);
                Intent.putExtra("EXTRA_SIGNIN_SIGNUP_KEY", 0);
                startActivity(Intent);
            }
        });

        rSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The skip tap is reported before the branch, so it is counted whether or not the
                // popup is shown.
                Utilities.sendActionToGoogleAnalytics(LandingActivity.this, "Skip", "Landing_Skip", "");

                // The shared flag is set and saved in showCustomSkipPopupConfirmation, so only the
                // first skip press shows the confirmation.
                if (!AppSharedVars.sData.HasSkipPopupBeenDisplayed)
                    showCustomSkipPopupConfirmation();
                else
                    redirectToMainOrFavouriteTeamSelection();
            }
        });

        rLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the language picker with the current active language passed in.
                CustomUnifiedLangDialog customDialog = new CustomUnifiedLangDialog(LandingActivity.this, AppConts.AppActiveLanguage);
                customDialog.show();
            }
        });

        //If first run
        if (AppSharedVars.sData.runWizard && !showLangButton) {
            // On a first run with the language button hidden, the picker opens unprompted with no
            // language preselected.
            CustomUnifiedLangDialog customDialog = new CustomUnifiedLangDialog(LandingActivity.this, AppConts.FootballLoopLanguage.None);
            customDialog.show();
        }

        //Show custom popup for UnifiedUpdate users
        if (FootballloopApplication.isUpdatingUserToUnifiedApp) {
            showCustomPopupForUnifiedAppUpdateUsers();
            // Resetting the static flag right after showing the popup keeps it from reappearing
            // when this activity is created again in the same process.
            FootballloopApplication.isUpdatingUserToUnifiedApp = false;
        }
    }

    /*Redirects to the main screen, or to the favourite team selection if no favourite team is set
     */
    public void redirectToMainOrFavouriteTeamSelection() {
        // Zero is treated as no favourite team, which sends the user to the wizard. That branch
        // does not finish, so this screen stays on the back stack.
        if (AppSharedVars.sData.favouriteTeamId == 0) {
            Intent wizardInitialIntent = new Intent(LandingActivity.this, WizardInitialActivity.class);
            startActivity(wizardInitialIntent);
        } else {
            Intent mainIntent = new Intent(LandingActivity.this, MainActivity.class);
            // Clearing the task and finishing removes this screen, so Back from the main screen
            // does not return here.
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(mainIntent);
            finish();
        }
    }

    /*
     * Displays a custom confirmation dialog if the user wants to skip the firstrun skip
     */
    public void showCustomSkipPopupConfirmation() {

        // YES/NO dialog whose texts come from string keys with empty defaults. Only the yes
        // callback acts, by running the same redirect as a repeat skip press.
        CustomSkipDialog customDialog = new CustomSkipDialog(LandingActivity.this, CustomSkipDialog.Dialog_YES_NO,
                Utilities.getStringResourceByKey(this, "are_you_sure", ""),
                Utilities.getStringResourceByKey(this, "skip_popup_content1", ""),
                Utilities.getStringResourceByKey(this, "cancel_message", ""),
                Utilities.getStringResourceByKey(this, "skip", ""),
                new IDialogClickListener() {
                    @Override
                    public void onNoClick() {

                        // Do nothing
                    }

                    @Override
                    public void onYesClick() {

                        redirectToMainOrFavouriteTeamSelection();
                    }
                });

        customDialog.show();

        // The flag is set and saved as soon as the dialog is shown, before any answer. A user who
        // cancels therefore skips directly on the next press.
        AppSharedVars.sData.HasSkipPopupBeenDisplayed = true;
        UserSettings.storeAndRetrieveUserSavedData(this, AppSharedVars.sData);
    }

    public void showCustomPopupForUnifiedAppUpdateUsers() {

        // OK-only dialog with fixed title and body text that are not taken from string resources.
        // Both callbacks are empty, so closing it triggers nothing further.
        CustomPopupDialog customDialog = new CustomPopupDialog(LandingActivity.this, CustomPopupDialog.Dialog_OK,
                "Football Loop goes GLOBAL!!",
                "\n\n\u03a0\u03c1o\u03c3\u03b8\u03ae\u03ba\u03b7 \u03c0\u03c1\u03c9\u03c4\u03b1\u03b8\u03bb\u03b7\u03bc\u03ac\u03c4\u03c9\u03bd 1\u03b7\u03c2 \u03ba\u03b1\u03c4\u03b7\u03b3\u03bf\u03c1\u03af\u03b1\u03c2 \u0391\u03b3\u03b3\u03bb\u03af\u03b1\u03c2, \u0395\u03bb\u03bb\u03ac\u03b4\u03b1\u03c2, \u0392\u03c1\u03b1\u03b6\u03b9\u03bb\u03af\u03b1\u03c2 \u03ba\u03b1\u03b9 \u03a1\u03c9\u03c3\u03af\u03b1\u03c2. \u03a3\u03cd\u03bd\u03c4\u03bf\u03bc\u03b1 \u03b1\u03ba\u03cc\u03bc\u03b7 \u03c0\u03b9\u03bf \u03b5\u03bc\u03c0\u03bb\u03bf\u03c5\u03c4\u03b9\u03c3\u03bc\u03ad\u03bd\u03bf \u03bc\u03b5 \u03c0\u03b5\u03c1\u03b9\u03c3\u03c3\u03cc\u03c4\u03b5\u03c1\u03b1 \u0395\u03c5\u03c1\u03c9\u03c0\u03b1\u03ca\u03ba\u03ac \u03a0\u03c1\u03c9\u03c4\u03b1\u03b8\u03bb\u03ae\u03bc\u03b1\u03c4\u03b1 \u03ba\u03b1\u03b9 \u03cc\u03c7\u03b9 \u03bc\u03cc\u03bd\u03bf.\n\n",
                Utilities.getStringResourceByKey(this, "okay_message", ""),
                new IDialogClickListener() {
                    @Override
                    public void onNoClick() {

                        // Do nothing
                    }

                    @Override
                    public void onYesClick() {

                        // Do nothing
                    }
                });

        customDialog.show();
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Sent on every resume, so returning to this screen from another activity is reported
        // again.
        Utilities.sendScreenToGoogleAnalytics(this, "LandingScreen");
    }

    @Override
    public int getContentView() {

        return R.layout.content_landing;
    }

    @Override
    public int getToolBarStyle() {

        return -1; // Do not display a toolbar
    }

    @Override
    public boolean isStickyHeaderEnabled() {
        return false;
    }

    @Override
    protected boolean useBottomAds() {
        // Pairs with getToolBarStyle returning -1: this screen shows neither a toolbar nor bottom
        // banner ads.
        return false; //We don't need banner bottom ads on Landing Page
    }
}
