package com.bs.musicplayer.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.InputFilter;
import android.widget.FrameLayout;

import com.alroren.core.UniversalAdFactory;
import com.bs.musicplayer.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * App-wide helpers. The screens call the interstitial and the banner under several names; each
 * group has one implementation (showAd, loadBanner, getPendingIntentFlags, applyCloseAnimation)
 * and the other names hand on to it.
 */
public class AppUtil {

    /**
     * Rejects the characters a file name cannot hold. Used for song and playlist names.
     */
    public static final InputFilter FILE_NAME_FILTER = (source, start, end, dest, dstart, dend) -> {
        for (int i = start; i < end; i++) {
            if ("\\/:*?\"<>|".indexOf(source.charAt(i)) >= 0) {
                return "";
            }
        }
        return null;
    };

    public static int getPendingIntentFlags() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.FLAG_UPDATE_CURRENT;
    }

    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("deprecation")
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Returns null when the asset cannot be read.
     */
    public static Bitmap loadBitmapFromAssets(Context context, String path) {
        try (InputStream inputStream = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void shareFile(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("audio/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.ub)));
    }

    public static void shareFiles(Activity activity, ArrayList<Uri> uris) {
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("audio/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.ub)));
    }

    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.ub)));
    }

    /**
     * Opens the mail app addressed to address, with the package name as subject.
     */
    public static void sendFeedbackEmail(Activity activity, String packageName, String address) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
        intent.putExtra(Intent.EXTRA_SUBJECT, packageName);
        activity.startActivity(intent);
    }

    /**
     * Shows the app's banner in container.
     */
    public static void loadBanner(Activity activity, FrameLayout container) {
        UniversalAdFactory.showBannerAd(activity, container, false);
    }

    /**
     * Asks for an interstitial after a screen change; SmartInterstitialAd decides whether one is
     * ready and due.
     */
    public static void showAd(Activity activity) {
        UniversalAdFactory.showInterstitial(activity, "unknown", null, false);
    }

    /**
     * Fade between activities, called right after startActivity or finish.
     */
    public static void applyCloseAnimation(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
