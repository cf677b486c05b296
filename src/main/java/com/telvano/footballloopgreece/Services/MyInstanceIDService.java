/*
 * Reacts to Firebase reporting a new messaging token by starting RegistrationIntentService, which
 * fetches the current token itself; the token passed in here is not forwarded.
 */
package com.telvano.footballloopgreece.Services;

import android.content.Intent;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;

public class MyInstanceIDService extends FirebaseMessagingService {

    private static final String TAG = "MyInstanceIDService";


    @Override
    public void onNewToken(String s) {
        Log.i(TAG, "Refreshing FCM Registration Token");
        Intent intent = new Intent(this, RegistrationIntentService.class);
        startService(intent);
    }
}
