package com.dallavan.core;

import android.app.AlertDialog;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Exit confirmation shown by BRateApp. Confirming tells the rate listener, and with exitRequired
 * also finishes the activity itself.
 */
public class DialogExitApp {
    public final AppCompatActivity activity;
    @LayoutRes
    public final int layoutRes;
    public final boolean exitRequired;
    public final OnRateListener rateListener;

    public DialogExitApp(Builder builder) {
        this.activity = builder.activity;
        this.layoutRes = builder.layoutRes;
        this.exitRequired = builder.exitRequired;
        this.rateListener = builder.rateListener;
    }

    /**
     * Returns true when the dialog was shown, false when the activity is already finishing.
     */
    public boolean show() {
        if (activity.isFinishing()) {
            return false;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // 0 means no layout was set (only Builder's constructor sets the default).
        if (layoutRes != 0) {
            builder.setView(layoutRes);
        }
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
            if (rateListener != null) rateListener.onComplete();
            if (exitRequired) activity.finish();
        });
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.show();
        return true;
    }

    /**
     * BRateApp also writes preferenceKey and rateEnabled here; the rate state itself lives in
     * PreferenceHelper and AppRate, so the dialog does not read them.
     */
    public static class Builder {
        public final AppCompatActivity activity;
        public String preferenceKey;
        public boolean rateEnabled = true;
        @LayoutRes
        public int layoutRes = R.layout.X;
        public boolean exitRequired = false;
        public OnRateListener rateListener;

        public Builder(AppCompatActivity activity) {
            this.activity = activity;
        }

        public DialogExitApp build() {
            return new DialogExitApp(this);
        }
    }
}
