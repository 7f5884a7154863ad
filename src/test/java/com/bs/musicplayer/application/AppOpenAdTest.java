package com.bs.musicplayer.application;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import com.bs.musicplayer.ui.activity.SplashScreenActivity;
import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.appopen.AppOpenAd;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 1-2: the app-open ad loaded at start shows when the app returns to the foreground, within its rules. */
@RunWith(RobolectricTestRunner.class)
public class AppOpenAdTest {

    /** The process goes to the background and comes back (ProcessLifecycleOwner's ON_STOP, ON_START). */
    private static void returnToForeground() {
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    private static MyApplicationKT.AppOpenAdManager started() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idle();
        return app.getAppOpenAdManager();
    }

    @Test
    public void appOpenAdShowsOnReturnButNeverOverSplashOrAnotherAd() {
        MyApplicationKT.AppOpenAdManager manager = started();
        AppOpenAd loaded = manager.getAppOpenAd();
        assertTrue(manager.isAdAvailable());

        ((MyApplication) RuntimeEnvironment.getApplication()).onActivityStarted(Robolectric.buildActivity(SplashScreenActivity.class).get());
        returnToForeground();
        assertFalse(manager.isShowing());
        Robolectric.buildActivity(AdActivity.class).setup();
        returnToForeground();
        assertFalse(manager.isShowing());

        Robolectric.buildActivity(Activity.class).setup();
        returnToForeground();
        assertTrue(manager.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(manager.isShowing());
        assertNotSame(loaded, manager.getAppOpenAd());
    }

    @Test
    public void anAdLoadedOverFourHoursAgoIsReplacedNotShown() {
        MyApplicationKT.AppOpenAdManager manager = started();
        AppOpenAd stale = manager.getAppOpenAd();
        manager.setLoadTimeMillis(System.currentTimeMillis() - 4 * 3_600_000L - 1000);
        assertFalse(manager.isAdAvailable());

        Robolectric.buildActivity(Activity.class).setup();
        returnToForeground();
        assertFalse(manager.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(stale, manager.getAppOpenAd());
        assertTrue(manager.isAdAvailable());
    }
}
