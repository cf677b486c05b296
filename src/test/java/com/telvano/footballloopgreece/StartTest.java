/*
 * Checks that a launch with no saved user data ends on LandingActivity.
 */
package com.telvano.footballloopgreece;

import com.telvano.footballloopgreece.Activities.LandingActivity;

import org.junit.Test;

public class StartTest extends AppTestBase {
    @Test
    public void freshInstallGoesToLanding() {
        next(launch(null), LandingActivity.class);
    }
}
