// Stand-in for the User Messaging Platform interface com.google.android.ump.ConsentInformation (UMP not served).
package com.google.android.ump;

import android.app.Activity;

/**
 * Declares only the REQUIRED and OBTAINED statuses; the UMP library also defines UNKNOWN and
 * NOT_REQUIRED.
 */
public interface ConsentInformation {
    int getConsentStatus();

    boolean isConsentFormAvailable();

    void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure);

    @interface ConsentStatus {
        int REQUIRED = 2;
        int OBTAINED = 3;
    }

    interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}
