/*
 * Static helpers that build a LocaleList from a Locale array and a NotificationChannel from an id,
 * name and importance, plus a placeholder method that does nothing.
 */
package com.telvano.footballloopgreece.Handlers;

import android.app.NotificationChannel;
import android.os.LocaleList;

import java.util.Locale;

public final class NotificationHandler$$ExternalSyntheticApiModelOutline0 {
    public static void placeholder() {
    }

    public static LocaleList createLocaleList(Locale[] localeArr) {
        return new LocaleList(localeArr);
    }

    public static NotificationChannel create(String str, CharSequence charSequence, int i) {
        return new NotificationChannel(str, charSequence, i);
    }
}
