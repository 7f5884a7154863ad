/*
 * Builds the extractor's language and country from the first locale of the app's current resource
 * configuration, using the JVM default locale when that list has none.
 */
package com.bs.musicplayer.helper;

import android.content.Context;

import androidx.core.os.ConfigurationCompat;

import java.util.Locale;

import org.schabi.newpipe.extractor.localization.ContentCountry;

/**
 * Language and country for the extractor, both taken from the locale the app's resources run in.
 */
public final class Localization {

    private Localization() {
    }

    public static org.schabi.newpipe.extractor.localization.Localization getPreferredLocalization(final Context context) {
        return org.schabi.newpipe.extractor.localization.Localization.fromLocale(getAppLocale(context));
    }

    public static ContentCountry getPreferredContentCountry(final Context context) {
        // Only the region part is used, so a locale without a country, such as plain "en", gives
        // an empty country code.
        return new ContentCountry(getAppLocale(context).getCountry());
    }

    private static Locale getAppLocale(final Context context) {
        final Locale locale = ConfigurationCompat.getLocales(context.getResources().getConfiguration()).get(0);
        return locale != null ? locale : Locale.getDefault();
    }
}
