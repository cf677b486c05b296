/*
 * wrap copies the context's current configuration, sets the locale on that copy, and returns a
 * wrapper around a context built from it, so the passed context's own configuration is left
 * unchanged.
 */
package com.telvano.footballloopgreece.ContextWrappers;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

/**
 * Gives a context whose resources use the given locale, and makes it the default locale.
 */
public class ContextWrapper extends android.content.ContextWrapper {

    public ContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context context, Locale locale) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 (N) the locale list is set as well, with the one locale as its only
            // entry.
            configuration.setLocales(new LocaleList(locale));
        }
        Locale.setDefault(locale);
        return new ContextWrapper(context.createConfigurationContext(configuration));
    }
}
