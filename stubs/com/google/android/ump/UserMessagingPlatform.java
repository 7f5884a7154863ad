// Stand-in for the User Messaging Platform class com.google.android.ump.UserMessagingPlatform (UMP not served).
// Consent starts REQUIRED with a form available; showing the form records OBTAINED in this stand-in's own
// SharedPreferences (so the next start finds it) and reports dismissal without error. Callbacks run on the main looper.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

/**
 * Unlike the UMP library, the update request and the form load never fail and ignore their
 * parameters, and showing the form puts nothing on screen, so consent becomes OBTAINED without any
 * user choice.
 */
public final class UserMessagingPlatform {
    private static final String PREFS = "ump_standin";
    private static final String KEY_STATUS = "consent_status";

    private UserMessagingPlatform() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static ConsentInformation getConsentInformation(Context context) {
        final SharedPreferences prefs = prefs(context);
        return new ConsentInformation() {
            @Override
            public int getConsentStatus() {
                return prefs.getInt(KEY_STATUS, ConsentStatus.REQUIRED);
            }

            @Override
            public boolean isConsentFormAvailable() {
                return true;
            }

            @Override
            public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                    OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
                new Handler(Looper.getMainLooper()).post(onSuccess::onConsentInfoUpdateSuccess);
            }
        };
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess,
            OnConsentFormLoadFailureListener onFailure) {
        final SharedPreferences prefs = prefs(context);
        final ConsentForm form = (activity, onDismissed) -> {
            prefs.edit().putInt(KEY_STATUS, ConsentInformation.ConsentStatus.OBTAINED).apply();
            new Handler(Looper.getMainLooper()).post(() -> onDismissed.onConsentFormDismissed(null));
        };
        new Handler(Looper.getMainLooper()).post(() -> onSuccess.onConsentFormLoadSuccess(form));
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }
}
