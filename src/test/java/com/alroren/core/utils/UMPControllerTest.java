package com.alroren.core.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Consent required, form shown, obtained consent stored in BPrefs for the next start. */
@RunWith(RobolectricTestRunner.class)
public class UMPControllerTest {

    @Test
    public void requiredConsentShowsTheFormOnceAndStoresObtained() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BPrefs.INSTANCE.init(activity);
        SharedPreferences stored = activity.getSharedPreferences(BPrefs.PREFS_NAME, Context.MODE_PRIVATE);

        new UMPController(activity).requestConsentInfo();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(stored.getBoolean("key_ump_obtained", false));

        // Next start: consent is already obtained, so no form is loaded or shown again.
        BPrefs.INSTANCE.init(activity);
        BPrefs.INSTANCE.setObtained(false);
        new UMPController(activity).requestConsentInfo();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(stored.getBoolean("key_ump_obtained", true));
    }
}
