/*
 * Receives the Custom Tabs client on connect, and a notice on disconnect.
 */
package com.telvano.footballloopgreece.ChromeTabs;

import androidx.browser.customtabs.CustomTabsClient;

public interface ServiceConnectionCallback {

    void onServiceConnected(CustomTabsClient client);

    void onServiceDisconnected();
}
