/*
 * Decides when the rate-app prompt may appear and shows it. One shared instance, created by
 * getInstance or shouldShowRate, holds the thresholds and the dialog layout. countLaunch records
 * launches and the install date through PreferenceHelper. canShowRate needs rating enabled, enough
 * launches, and both the install and remind periods elapsed, while forceShow skips every check.
 */
package com.dallavan.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import androidx.annotation.LayoutRes;

import java.util.Date;

public final class AppRate {
    @SuppressLint("StaticFieldLeak")
    public static AppRate instance;

    @LayoutRes
    public int layoutRes;
    public final Context context;
    public int installDays = 0;
    public int minLaunches = 1;
    public int remindDays = 99;
    public boolean forceShow = false;
    public OnRateListener rateListener;

    public AppRate(Context context) {
        // Holding the application context keeps the static instance from pinning an Activity.
        this.context = context.getApplicationContext();
        layoutRes = R.layout.Z;
    }

    public static boolean shouldShowRate(Context context) {
        if (instance == null) {
            synchronized (AppRate.class) {
                if (instance == null) {
                    instance = new AppRate(context);
                }
            }
        }
        return instance.forceShow || instance.canShowRate();
    }

    /**
     * Expects instance to exist already, via getInstance or shouldShowRate; otherwise it throws a
     * NullPointerException. With a listener, only the listener is told and it shows its own
     * prompt; without one, the built-in dialog is shown.
     */
    public static boolean showRateDialogIfNeeded(Activity activity, BRateApp.OnShowRateDialogListener showRateDialogListener) {
        boolean shouldShowRate = instance.forceShow || instance.canShowRate();
        if (shouldShowRate) {
            if (showRateDialogListener != null)
                showRateDialogListener.onShowRateDialog();
            else instance.showRateDialog(activity);
        }
        return shouldShowRate;
    }

    public static AppRate getInstance(Context context) {
        if (instance == null) {
            synchronized (AppRate.class) {
                if (instance == null) {
                    instance = new AppRate(context);
                }
            }
        }
        return instance;
    }

    /**
     * Has the same precondition as above: instance must already be created.
     */
    public static boolean shouldShowRateNow() {
        return instance.forceShow || instance.canShowRate();
    }

    public AppRate enableRate() {
        PreferenceHelper.setRateEnabled(context, true);
        return this;
    }

    public AppRate enableRateAndSync() {
        PreferenceHelper.setRateEnabled(context, true);
        PreferenceHelper.syncRate(context);
        return this;
    }

    public boolean isForceShow() {
        return this.forceShow;
    }

    public void countLaunch() {
        if (PreferenceHelper.isFirstLaunch(context)) {
            PreferenceHelper.saveInstallDate(context);
        }
        // Each call adds one, so this should run once per app start for minLaunches to mean
        // launches.
        PreferenceHelper.setLaunchTimes(context, PreferenceHelper.getLaunchTimes(context) + 1);
    }

    public boolean canShowRate() {
        return PreferenceHelper.isRateEnabled(context) && isLaunchCountReached() && isInstallDaysPassed() && isRemindDaysPassed();
    }

    public void showRateDialog(Activity activity) {
        // A finishing activity gets no dialog, since its window is going away.
        if (!activity.isFinishing())
            DialogRateManager.createDialog(activity, layoutRes, rateListener).show();
    }

    public final boolean isLaunchCountReached() {
        int launchCount = PreferenceHelper.getLaunchTimes(context);
        return launchCount >= minLaunches;
    }

    public final boolean isInstallDaysPassed() {
        long installDate = PreferenceHelper.getInstallDate(context);
        return isDaysElapsed(installDate, installDays);
    }

    public final boolean isRemindDaysPassed() {
        long remindingDate = PreferenceHelper.getRemindDate(context);
        return isDaysElapsed(remindingDate, remindDays);
    }

    public static boolean isDaysElapsed(long startDate, int numberDays) {
        long currentDate = new Date().getTime();
        // The long cast comes before the multiplication. For 90 days, 90*24*60*60*1000 =
        // 7,776,000,000 ms, which is above the int maximum of 2,147,483,647 and would overflow in
        // int arithmetic. With numberDays 0, any start time not in the future passes.
        return ((currentDate - startDate) >= (long) numberDays * 24 * 60 * 60 * 1000);
    }

    public AppRate setRateEnabled(boolean value) {
        PreferenceHelper.setRateEnabled(context, value);
        return this;
    }

    public AppRate setForceShow(boolean forceShow) {
        this.forceShow = forceShow;
        return this;
    }

    public AppRate setInstallDays(int installDays) {
        this.installDays = installDays;
        return this;
    }

    public AppRate setMinLaunches(int minLaunches) {
        this.minLaunches = minLaunches;
        return this;
    }

    public AppRate setLayoutRes(@LayoutRes int layoutRes) {
        // Passing 0 keeps the current layout instead of clearing it.
        if (layoutRes != 0)
            this.layoutRes = layoutRes;
        return this;
    }

    public AppRate setRateListener(OnRateListener rateListener) {
        this.rateListener = rateListener;
        return this;
    }

    public AppRate setRemindDays(int remindDays) {
        this.remindDays = remindDays;
        return this;
    }
}
