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

import com.telvano.footballloopgreece.Activities.DrawerCommonActivity;
import com.telvano.footballloopgreece.Activities.LandingActivity;
import com.telvano.footballloopgreece.Activities.MainActivity;
import com.telvano.footballloopgreece.Activities.ResetPassActivity;
import com.telvano.footballloopgreece.Activities.SignInUpActivity;
import com.telvano.footballloopgreece.Activities.UserProfileActivity;
import com.telvano.footballloopgreece.Common.AppSharedVars;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import org.robolectric.shadows.ShadowDialog;

public class AccountJobsTest extends UserJobsBase {

    /** Main with the favourite team chosen; the drawer's first entry opens Landing. */
    static LandingActivity landingFromDrawer() {
        saveFavouriteTeam(21, "Λιμάνι Πειραιά", AppConts.FootballLoopLanguage.Greece);
        MainActivity main = next(launch(null), MainActivity.class);
        tapDrawer(main, 0);
        return next(main, LandingActivity.class);
    }

    static MainActivity submit(SignInUpActivity form, String email, String password) {
        form.emailEditText.setText(email);
        form.passwordEditText.setText(password);
        form.passwordConfirmEditText.setText(password);
        form.findViewById(R.id.submitButton).performClick();
        return next(form, MainActivity.class);
    }

    /** Logs the demo user in from Main's drawer (Landing's login), back on a new Main. */
    static MainActivity logInDemo() {
        LandingActivity landing = landingFromDrawer();
        landing.rLogin.performClick();
        return submit(next(landing, SignInUpActivity.class), "demo@example.com", "demo1234");
    }

    @Test
    public void profilePhotoUploadShowsReturnedUrl() throws Exception {
        MainActivity main = logInDemo();
        tapDrawer(main, 0);
        UserProfileActivity profile = next(main, UserProfileActivity.class);
        row(profile.recyclerView, 0).findViewById(R.id.profileImageView).performClick();
        profile.onRequestPermissionsResult(1052, shadowOf(profile).getLastRequestedPermission().requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File image = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        waitFor(() -> AppSharedVars.sData.userData.PhotoUrl.startsWith(System.getProperty("footballloop.api") + "photos/1-"));
        // The row shows the photo that Glide fetched from that URL (cross-faded from the placeholder).
        ImageView photo = row(profile.recyclerView, 0).findViewById(R.id.profileImageView);
        waitFor(() -> photo.getDrawable() instanceof TransitionDrawable);
    }

    @Test
    public void logOutThenDeleteAccount() throws Exception {
        MainActivity main = logInDemo();
        tapDrawer(main, 12);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Yes");
        restart();
        assertEquals(0, AppSharedVars.sData.userData.AccountType);
        assertEquals("", AppSharedVars.sData.userData.EmailAddress);
        assertEquals("Log in", main.drawerList.get(0).getTitle());

        tapDrawer(main, 0);
        LandingActivity landing = next(main, LandingActivity.class);
        landing.rLogin.performClick();
        MainActivity again = submit(next(landing, SignInUpActivity.class), "demo@example.com", "demo1234");
        assertTrue(serverHasAccount("demo@example.com"));
        tapDrawer(again, 16);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Yes");
        waitFor(() -> AppSharedVars.sData.userData.UserID == 0);
        assertFalse(serverHasAccount("demo@example.com"));
        restart();
        assertEquals(0, AppSharedVars.sData.userData.AccountType);
        assertEquals("Log in", again.drawerList.get(0).getTitle());
    }

    @Test
    public void resetPasswordOfEmailAccount() {
        MainActivity main = logInDemo();
        tapDrawer(main, 5);
        DrawerCommonActivity general = next(main, DrawerCommonActivity.class);
        clickKey(general.recyclerView, "GENERAL_RESET_PASSWORD_KEY");
        ResetPassActivity reset = next(general, ResetPassActivity.class);
        assertEquals("demo@example.com", reset.emailEditText.getText().toString());
        Dialog before = ShadowDialog.getLatestDialog();
        reset.findViewById(R.id.submitButton).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && dialogTexts().contains("Instructions to reset the password were sent to demo@example.com."));
    }

    @Test
    public void registerAndLogInByEmail() throws Exception {
        LandingActivity landing = landingFromDrawer();
        landing.rRegister.performClick();
        SignInUpActivity register = next(landing, SignInUpActivity.class);
        register.emailEditText.setText("nia@example");
        register.passwordEditText.setText("nia12345");
        register.passwordConfirmEditText.setText("nia12345");
        register.findViewById(R.id.submitButton).performClick();
        assertTrue(dialogTexts().contains("The email address is not valid"));
        assertFalse(serverHasAccount("nia@example"));
        assertNull(shadowOf(register).getNextStartedActivity());

        MainActivity main = submit(register, "nia@example.com", "nia12345");
        assertTrue(serverHasAccount("nia@example.com"));
        tapDrawer(main, 12);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Yes");
        assertEquals(0, AppSharedVars.sData.userData.UserID);
        tapDrawer(main, 0);
        LandingActivity again = next(main, LandingActivity.class);
        again.rLogin.performClick();
        SignInUpActivity login = next(again, SignInUpActivity.class);
        MainActivity loggedIn = submit(login, "nia@example.com", "nia12345");
        row(loggedIn.drawerRecyclerView, 0);
        assertTrue(texts(loggedIn.drawerRecyclerView).containsAll(List.of("My profile", "Log out")));
        assertEquals("nia@example.com", AppSharedVars.sData.userData.EmailAddress);
    }

    @Test
    public void facebookAndGoogleSignInTellTheUser() {
        LandingActivity landing = landingWithLanguage(1);
        landing.rLogin.performClick();
        SignInUpActivity login = next(landing, SignInUpActivity.class);
        for (int button : new int[] {R.id.facebookButton, R.id.googleButton}) {
            Dialog before = ShadowDialog.getLatestDialog();
            login.findViewById(button).performClick();
            assertNotSame(before, ShadowDialog.getLatestDialog());
            assertTrue(dialogTexts().contains("Sign-in is not available; you are not signed in."));
            clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
        }
        assertFalse(login.isFinishing());
        assertEquals(0, AppSharedVars.sData.userData.AccountType);
    }
}
