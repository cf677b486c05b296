/*
 * Keeps the last server user settings and their date-time text, starting as null and an empty
 * string.
 */
package com.telvano.footballloopgreece.Objects.Services;

public class CheckUserSettings {
    public ServerUserSettings LastServerUserSettings;
    public String LastDateTimeServerUserSettings;

    public CheckUserSettings() {
        this.LastServerUserSettings = null;
        this.LastDateTimeServerUserSettings = "";
    }
}
