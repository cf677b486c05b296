package com.telvano.footballloopgreece;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.telvano.footballloopgreece.Activities.LandingActivity;
import com.telvano.footballloopgreece.Activities.MainActivity;
import com.telvano.footballloopgreece.Activities.SignInUpActivity;
import com.telvano.footballloopgreece.Common.AppSharedVars;

import org.junit.Test;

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
