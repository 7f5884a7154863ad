package com.dallavan.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Store, permission and native-ad helpers of the library.
 */
public final class BUtils {

    private BUtils() {
    }

    /**
     * Opens this app's store page in the Play Store app, or in the browser when no store app
     * handles the market link.
     */
    public static void openAppStore(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks the user to grant permissions in the app's system settings. A titleRes of -1 keeps the
     * system alert title. OK opens the settings screen for a result under requestCode, so the
     * caller's onActivityResult can check again; cancel runs onNegative (may be null). The dialog
     * is left only through its buttons.
     */
    public static void showPermissionDialog(Activity activity, int titleRes, int requestCode, DialogInterface.OnClickListener onNegative) {
        new AlertDialog.Builder(activity)
                .setTitle(titleRes != -1 ? titleRes : android.R.string.dialog_alert_title)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> activity.startActivityForResult(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null)),
                        requestCode))
                .setNegativeButton(android.R.string.cancel, onNegative)
                .show();
    }

    /**
     * Binds nativeAd into adView through AdmobNativeHelper.bindAdView when adView holds the
     * views of the library's native layout (r0 media, p0 headline, n0 body, o0 call to action,
     * q0 icon, m0 advertiser, s0 rating). Card-sized places pass showMedia true; list rows pass
     * false and get the media view hidden. The app's own ad layouts hold other views: they are
     * handed the ad as laid out. With no ad, hideWhenEmpty hides adView.
     */
    public static void populateNativeAdView(NativeAd nativeAd, NativeAdView adView, boolean showMedia, boolean hideWhenEmpty) {
        if (nativeAd == null) {
            if (hideWhenEmpty) {
                adView.setVisibility(View.GONE);
            }
            return;
        }
        if (adView.findViewById(R.id.r0) != null) {
            AdmobNativeHelper.bindAdView(nativeAd, adView);
            adView.findViewById(R.id.r0).setVisibility(showMedia ? View.VISIBLE : View.GONE);
        } else {
            adView.setNativeAd(nativeAd);
        }
        adView.setVisibility(View.VISIBLE);
    }
}
