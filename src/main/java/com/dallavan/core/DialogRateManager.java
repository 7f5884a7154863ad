package com.dallavan.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import androidx.annotation.LayoutRes;

/**
 * Builds the rate dialog around the given layout. Rating turns the dialog off for good and opens
 * the store; the other button asks again after AppRate's remind days. Both end with the listener.
 */
public final class DialogRateManager {

    private DialogRateManager() {
    }

    public static Dialog createDialog(final Activity activity, @LayoutRes int layoutRes, final OnRateListener rateListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(layoutRes);
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
            PreferenceHelper.setRateEnabled(activity, false);
            BUtils.openAppStore(activity);
            if (rateListener != null) rateListener.onComplete();
        });
        builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> {
            PreferenceHelper.setRemindDate(activity);
            if (rateListener != null) rateListener.onComplete();
        });
        return builder.create();
    }
}
