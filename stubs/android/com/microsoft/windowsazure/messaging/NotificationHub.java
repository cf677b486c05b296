// Stand-in for Azure Notification Hubs' NotificationHub (not served by any registry).
// Contacts no hub: register keeps the registration (token and tags) in memory, in the static
// lastRegistration readable by tests, so the app's registration job can be followed to its end.
package com.microsoft.windowsazure.messaging;

import android.content.Context;

public class NotificationHub {
    public static volatile Registration lastRegistration;

    private static int registrationCount;

    public NotificationHub(String notificationHubPath, String connectionString, Context context) {
    }

    public Registration register(String pnsHandle, String... tags) throws Exception {
        int number;
        synchronized (NotificationHub.class) {
            number = ++registrationCount;
        }
        Registration registration = new Registration("stand-in-registration-" + number, pnsHandle, tags);
        lastRegistration = registration;
        return registration;
    }
}
