/*
 * Robolectric tests drive the account flows through the real screens: registration, email log-in,
 * log-out, account deletion, profile photo upload, password reset and the social sign-in buttons.
 * Each step clicks a view and takes the activity it started through next. Results are checked
 * against the test server with serverHasAccount and against AppSharedVars.sData.userData, and
 * restart is called between steps to check the state afterwards.
 */
package com.telvano.footballloopgreece;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.core.view.GravityCompat;

import com.telvano.footballloopgreece.Activities.DrawerCommonActivity;
import com.telvano.footballloopgreece.Activities.LandingActivity;
import com.telvano.footballloopgreece.Activities.MainActivity;
import com.telvano.footballloopgreece.Activities.ResetPassActivity;
import com.telvano.footballloopgreece.Activities.SignInUpActivity;
import com.telvano.footballloopgreece.Activities.UserProfileActivity;
import com.telvano.footballloopgreece.Common.AppSharedVars;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class AccountJobsTest extends UserJobsBase {

    /**
     * The confirmation field gets the same password too, so this one helper serves both the
     * register form and the log-in form; it expects MainActivity to start next.
     */
    static MainActivity submit(SignInUpActivity form, String email, String password) {
        form.emailEditText.setText(email);
        form.passwordEditText.setText(password);
        form.passwordConfirmEditText.setText(password);
        form.findViewById(R.id.submitButton).performClick();
        return next(form, MainActivity.class);
    }

    /** The drawer's first entry (logged out) opens Landing; its login goes back to a new Main. */
    static MainActivity logIn(MainActivity main, String email, String password) {
        tapDrawer(main, 0);
        LandingActivity landing = next(main, LandingActivity.class);
        landing.rLogin.performClick();
        return submit(next(landing, SignInUpActivity.class), email, password);
    }

    static void logOut(MainActivity main) {
        // The drawer row at position 12 asks for confirmation, and answering Yes completes the
        // log-out.
        tapDrawer(main, 12);
        clickInDialog("Yes");
    }

    @Test
    public void registerAndLogInByEmail() throws Exception {
        MainActivity main = main();
        tapDrawer(main, 0);
        LandingActivity landing = next(main, LandingActivity.class);
        landing.rRegister.performClick();
        SignInUpActivity register = next(landing, SignInUpActivity.class);
        // An address with no dot in its domain must be rejected: a dialog shows the error, no
        // account reaches the server and no screen starts.
        register.emailEditText.setText("nia@example");
        register.passwordEditText.setText("nia12345");
        register.passwordConfirmEditText.setText("nia12345");
        register.findViewById(R.id.submitButton).performClick();
        assertTrue(dialogTexts().contains("The email address is not valid"));
        assertFalse(serverHasAccount("nia@example"));
        assertNull(shadowOf(register).getNextStartedActivity());

        // The same form is reused with a valid address, and submit returns the MainActivity it
        // starts.
        MainActivity registered = submit(register, "nia@example.com", "nia12345");
        assertTrue(serverHasAccount("nia@example.com"));
        logOut(registered);
        MainActivity loggedIn = logIn(registered, "nia@example.com", "nia12345");
        // The drawer is opened without animation so its rows can be read at once.
        loggedIn.drawer.openDrawer(GravityCompat.START, false);
        row(loggedIn.drawerRecyclerView, 0);
        assertTrue(texts(loggedIn.drawerRecyclerView).containsAll(List.of("My profile", "Log out")));
        assertEquals("nia@example.com", AppSharedVars.sData.userData.EmailAddress);
    }

    @Test
    public void facebookAndGoogleSignInTellTheUser() {
        LandingActivity landing = landingWithLanguage(1);
        landing.rLogin.performClick();
        SignInUpActivity login = next(landing, SignInUpActivity.class);
        // Both buttons must open a new dialog with the same message, leave the screen open and
        // keep the account type at 0.
        for (int button : new int[] {R.id.facebookButton, R.id.googleButton}) {
            Dialog before = ShadowDialog.getLatestDialog();
            login.findViewById(button).performClick();
            assertNotSame(before, ShadowDialog.getLatestDialog());
            assertTrue(dialogTexts().contains("Sign-in is not available; you are not signed in."));
            clickInDialog("OK");
        }
        assertFalse(login.isFinishing());
        assertEquals(0, AppSharedVars.sData.userData.AccountType);
    }

    @Test
    public void profilePhotoUploadShowsReturnedUrl() throws Exception {
        MainActivity main = logIn(main(), "demo@example.com", "demo1234");
        tapDrawer(main, 0);
        UserProfileActivity profile = next(main, UserProfileActivity.class);
        row(profile.recyclerView, 0).findViewById(R.id.profileImageView).performClick();
        // Robolectric shows no permission prompt, so both permissions are reported as granted by
        // hand with request code 1052; the screen then starts a pick intent.
        profile.onRequestPermissionsResult(1052, shadowOf(profile).getLastRequestedPermission().requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A real 200x300 JPEG is written so that the picked file has image bytes to upload.
        File image = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // The upload counts as done once PhotoUrl starts with the base URL from the
        // footballloop.api property followed by photos/1-.
        waitFor(() -> AppSharedVars.sData.userData.PhotoUrl.startsWith(System.getProperty("footballloop.api") + "photos/1-"));
        // The row shows the photo that Glide fetched from that URL (cross-faded from the placeholder).
        ImageView photo = row(profile.recyclerView, 0).findViewById(R.id.profileImageView);
        waitFor(() -> photo.getDrawable() instanceof TransitionDrawable);
    }

    @Test
    public void logOutThenDeleteAccount() throws Exception {
        MainActivity main = logIn(main(), "demo@example.com", "demo1234");
        logOut(main);
        // After a log-out and a restart, the user data must be cleared and the first drawer row
        // must read Log in again.
        restart();
        assertEquals(0, AppSharedVars.sData.userData.AccountType);
        assertEquals("", AppSharedVars.sData.userData.EmailAddress);
        assertEquals("Log in", main.drawerList.get(0).getTitle());

        MainActivity again = logIn(main, "demo@example.com", "demo1234");
        assertTrue(serverHasAccount("demo@example.com"));
        // Row 16 deletes the account after a Yes. UserID dropping to 0 marks the local side as
        // done, and the server must then no longer hold the account.
        tapDrawer(again, 16);
        clickInDialog("Yes");
        waitFor(() -> AppSharedVars.sData.userData.UserID == 0);
        assertFalse(serverHasAccount("demo@example.com"));
        restart();
        assertEquals(0, AppSharedVars.sData.userData.AccountType);
        assertEquals("Log in", again.drawerList.get(0).getTitle());
    }

    @Test
    public void resetPasswordOfEmailAccount() {
        MainActivity main = logIn(main(), "demo@example.com", "demo1234");
        // Drawer row 5 opens a DrawerCommonActivity, and the reset-password entry is found in its
        // list by key.
        DrawerCommonActivity general = drawerScreen(main, 5);
        clickKey(general.recyclerView, "GENERAL_RESET_PASSWORD_KEY");
        ResetPassActivity reset = next(general, ResetPassActivity.class);
        assertEquals("demo@example.com", reset.emailEditText.getText().toString());
        // The latest dialog is captured first so that waitForDialog can tell the new dialog from
        // an older one.
        Dialog before = ShadowDialog.getLatestDialog();
        reset.findViewById(R.id.submitButton).performClick();
        waitForDialog(before, "Instructions to reset the password were sent to demo@example.com.");
    }
}
