// Stand-in for Azure Notification Hubs' Registration (not served by any registry).
// What the NotificationHub stand-in kept from one register call.
package com.microsoft.windowsazure.messaging;

public class Registration {
    private final String registrationId;
    private final String pnsHandle;
    private final String[] tags;

    Registration(String registrationId, String pnsHandle, String[] tags) {
        this.registrationId = registrationId;
        this.pnsHandle = pnsHandle;
        this.tags = tags;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public String getPNSHandle() {
        return pnsHandle;
    }

    public String[] getTags() {
        return tags;
    }
}
