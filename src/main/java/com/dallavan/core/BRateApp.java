/*
 * Sets up app rating and the exit dialog from a Builder, and decides which to show when the user
 * leaves. The constructor caps ad content by rating, applies the preference key, configures the
 * shared AppRate instance, counts a launch, and builds a DialogExitApp only when ads are not
 * removed. The show methods then try the rate prompt first and fall back to the exit dialog or a
 * callback. Their boolean result reports whether a dialog took over.
 */
package com.dallavan.core;

import android.content.Context;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;

import com.dallavan.core.adv2.AdmobManager;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

public class BRateApp {
    // content rating
    public static final String RATING_G = "G";
    public static final String RATING_PG = "PG";
    public static final String RATING_T = "T";
    public static final String RATING_MA = "MA";
    public static final String BOTTOM_DIALOG_EXIT_TAG = "BottomDialogExit";
    public final AppCompatActivity activity;
    public final OnRateListener rateListener;
    public final boolean rateEnabled;
    public boolean adsRemoved;
    public DialogExitApp exitDialog;

    public BRateApp(Builder builder) {
        this.activity = builder.activity;
        this.rateListener = builder.rateListener;
        this.adsRemoved = builder.adsRemoved;
        this.rateEnabled = builder.compactRate;

        // The builder flag alone is enough; otherwise AdmobManager is asked whether ads were
        // removed.
        if (!adsRemoved) {
            adsRemoved = AdmobManager.isAdsRemoved(activity);
        }

        //setup ad request config to exclude all ads above this content rating
        RequestConfiguration.Builder requestConfigurationBuilder = MobileAds.getRequestConfiguration().toBuilder()
                .setMaxAdContentRating(builder.contentRating);
        // The request configuration is global to the Mobile Ads SDK, so this cap applies to every
        // later ad request in the app.
        MobileAds.setRequestConfiguration(requestConfigurationBuilder.build());

        // The key is applied before the AppRate calls below, which read and write through
        // PreferenceHelper.
        PreferenceHelper.setPreferenceKey(builder.activity, builder.preferenceKey);
        CrsDialogFragment.init(activity);
        // AppRate is a singleton, so these settings overwrite any earlier ones. countLaunch adds
        // one launch each time a BRateApp is constructed.
        AppRate.getInstance(activity)
                .setInstallDays(0)
                .setMinLaunches(1)
                .setRemindDays(90)
                .setForceShow(false)
                .setLayoutRes(builder.compactRate ? R.layout.a0 : builder.rateLayoutRes)
                .setRateListener(builder.rateListener)
                .countLaunch();
        // When ads are removed, exitDialog stays null, and showExitDialog instead reports
        // completion through rateListener.
        if (!adsRemoved) {
            DialogExitApp.Builder exitDialogBuilder = new DialogExitApp.Builder(activity);
            exitDialogBuilder.preferenceKey = builder.preferenceKey;
            exitDialogBuilder.rateEnabled = builder.rateEnabled;
            exitDialogBuilder.layoutRes = builder.exitLayoutRes;
            exitDialogBuilder.exitRequired = builder.exitRequired;
            // Rating done inside the exit dialog is forwarded to this object's rateListener.
            exitDialogBuilder.rateListener = this::notifyRateListener;
            exitDialog = exitDialogBuilder.build();
        }
    }


    public static void disableRate(Context context) {
        PreferenceHelper.setRateEnabled(context, false);
    }

    public static void resetRate(Context context) {
        PreferenceHelper.reset(context);
    }

    private void notifyRateListener() {
        if (rateListener != null) {
            rateListener.onComplete();
        }
    }

    public void setDontAskAgain(boolean dontAskAgain) {
        if (activity != null) PreferenceHelper.setDontAskAgain(activity, dontAskAgain);
    }

    public boolean showRateOrExitDialog() {
        return showRateOrExitDialog(null);
    }

    public boolean showRateOrExitDialog(OnShowRateDialogListener showRateDialogListener) {
        // Example: with rateEnabled true and the prompt shown, this returns false. If the prompt
        // is not due, the result is the exit dialog's.
        if (rateEnabled || PreferenceHelper.isRateAllowed(activity)) {
            boolean isShowRate = AppRate.showRateDialogIfNeeded(activity, showRateDialogListener);
            if (isShowRate)
                return !rateEnabled;
            else return showExitDialog();
        } else {
            return showExitDialog();
        }
    }

    public boolean showRateIfAllowed() {
        return showRateIfAllowed(null);
    }

    public boolean showRateIfAllowed(OnShowRateDialogListener showRateDialogListener) {
        // Returns true only when the prompt is allowed by preference and AppRate actually showed
        // it or handed it to the listener.
        if (PreferenceHelper.isRateAllowed(activity))
            return AppRate.showRateDialogIfNeeded(activity, showRateDialogListener);
        else
            return false;
    }

    public boolean showRateThenExit(OnShowRateDialogListener showRateDialogListener, OnShowExitDialogListener showExitDialogListener) {
        // Works like showRateOrExitDialog, except that a supplied exit listener replaces the
        // built-in exit dialog on both fallback paths.
        if (rateEnabled || PreferenceHelper.isRateAllowed(activity)) {
            boolean isShowRate = AppRate.showRateDialogIfNeeded(activity, showRateDialogListener);
            if (isShowRate)
                return !rateEnabled;
            else if (showExitDialogListener != null) {
                return showExitDialogListener.onShowExitDialog();
            } else return showExitDialog();
        } else if (showExitDialogListener != null) {
            return showExitDialogListener.onShowExitDialog();
        } else return showExitDialog();
    }

    public final boolean showExitDialog() {
        // Without a dialog to show, the listener is still told that the flow completed, and false
        // lets the caller continue exiting.
        if (exitDialog != null && !adsRemoved) {
            return exitDialog.show();
        } else {
            if (rateListener != null) {
                rateListener.onComplete();
            }
            return false;
        }
    }


    public interface OnShowRateDialogListener {
        void onShowRateDialog();
    }

    public interface OnShowExitDialogListener {
        boolean onShowExitDialog();
    }

    public static class Builder {
        public final AppCompatActivity activity;
        public String preferenceKey;
        public OnRateListener rateListener;

        public boolean rateEnabled = true;
        public boolean adsRemoved = false;
        public int exitLayoutRes = 0;
        public boolean exitRequired = false;
        public int rateLayoutRes = 0;
        public boolean compactRate = false;
        /**
         * Defaults cap ads at the T rating, with rating on and ads assumed present.
         */
        public String contentRating = BRateApp.RATING_T;

        public Builder(AppCompatActivity activity) {
            this.activity = activity;
            // Only this constructor sets a default exit layout; the other two leave exitLayoutRes
            // at 0.
            this.exitLayoutRes = R.layout.X;
        }

        public Builder(AppCompatActivity activity, OnRateListener rateListener) {
            this.activity = activity;
            this.rateListener = rateListener;
        }

        public Builder(AppCompatActivity activity, String preferenceKey, OnRateListener rateListener) {
            this.activity = activity;
            this.preferenceKey = preferenceKey;
            this.rateListener = rateListener;
        }

        public Builder setRateEnabled(boolean rateEnabled) {
            this.rateEnabled = rateEnabled;
            return this;
        }

        public Builder setAdsRemoved(boolean adsRemoved) {
            this.adsRemoved = adsRemoved;
            return this;
        }

        public Builder setCompactRate(boolean compactRate) {
            this.compactRate = compactRate;
            return this;
        }

        public Builder setExitLayoutRes(@LayoutRes int exitLayoutRes) {
            this.exitLayoutRes = exitLayoutRes;
            return this;
        }

        public Builder setRateLayoutRes(@LayoutRes int rateLayoutRes) {
            this.rateLayoutRes = rateLayoutRes;
            return this;
        }

        public Builder setContentRating(String contentRating) {
            this.contentRating = contentRating;
            return this;
        }

        public Builder setRateListener(OnRateListener rateListener) {
            this.rateListener = rateListener;
            return this;
        }

        public Builder setExitRequired(boolean exitRequired) {
            this.exitRequired = exitRequired;
            return this;
        }

        public BRateApp build() {
            return new BRateApp(this);
        }
    }

}
