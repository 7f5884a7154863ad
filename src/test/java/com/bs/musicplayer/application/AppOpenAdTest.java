package com.bs.musicplayer.application;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bs.musicplayer.ui.activity.MainActivity;
import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.AppStarter;

/** The app-open ad loaded at start shows when the app returns to the foreground (ProcessLifecycleOwner), within its rules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class AppOpenAdTest {

    /** The user leaves the app (Home) from {@code shown} and comes back to {@code back}; ProcessLifecycleOwner reports ON_STOP after 700 ms. */
    private static void leaveAndReturn(ActivityController<?> shown, ActivityController<?> back) throws Exception {
        shown.pause().stop();
        AppStarter.idle(1000);
        back.restart().resume();
        AppStarter.idle(100);
    }

    @Test
    public void returningShowsTheAdOnceButNeverOverAnAdScreenNorWhenOlderThanFourHours() throws Exception {
        MainActivity main = AppStarter.start(AppStarter.TEST_MUSIC);
        ActivityController<?> mainScreen = AppStarter.launched;
        MyApplicationKT.AppOpenAdManager manager = ((MyApplication) main.getApplication()).getAppOpenAdManager();
        AppOpenAd loaded = manager.getAppOpenAd();
        assertTrue(manager.isAdAvailable());

        // Shown (the ad got its show callback), dismissed by the stand-in, then a fresh one loaded.
        leaveAndReturn(mainScreen, mainScreen);
        assertNotNull(loaded.getFullScreenContentCallback());
        assertFalse(manager.isShowing());
        AppOpenAd next = manager.getAppOpenAd();
        assertNotSame(loaded, next);

        // Another ad's screen on top when the app comes back: no app-open ad over it.
        mainScreen.pause().stop();
        ActivityController<AdActivity> adScreen = Robolectric.buildActivity(AdActivity.class).setup();
        leaveAndReturn(adScreen, adScreen);
        assertNull(next.getFullScreenContentCallback());
        assertSame(next, manager.getAppOpenAd());

        // An ad loaded over 4 h ago is not shown but replaced.
        manager.setLoadTimeMillis(System.currentTimeMillis() - 4 * 3_600_000L - 1000);
        leaveAndReturn(adScreen, mainScreen);
        assertNull(next.getFullScreenContentCallback());
        assertNotSame(next, manager.getAppOpenAd());
        assertTrue(manager.isAdAvailable());
    }
}
