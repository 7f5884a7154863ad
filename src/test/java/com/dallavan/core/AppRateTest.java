package com.dallavan.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import com.bs.musicplayer.R;
import com.bs.musicplayer.ui.activity.MainActivity;
import com.bs.musicplayer.utils.PrefUtils;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.AppStarter;

/**
 * From the app's start: MainActivity counts launches (use_app_cnt) and asks AppRate whether to show the rate banners.
 * In name order, so the second test's start follows a process in which the app was rated, as a device's next process does.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AppRateTest {

    /** The main screen again, as a user coming back to the app opens it. */
    private static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void bannerAfterRateNeverShowsAgain() throws Exception {
        assertEquals(View.GONE, AppStarter.start(AppStarter.TEST_MUSIC).firstBanner.getVisibility());
        MainActivity second = launch();
        assertEquals(View.VISIBLE, second.firstBanner.getVisibility());
        second.firstBanner.findViewById(R.id.t3).performClick();
        second.secondBanner.findViewById(R.id.A3).performClick(); // rate
        PrefUtils.setLaterRateAppTime(second, 0);
        PrefUtils.setNoRateAppTime(second, 0);
        assertEquals(View.GONE, launch().firstBanner.getVisibility());
    }

    @Test
    public void bannerFromTheSecondLaunchPausedByRemindAndDismiss() throws Exception {
        assertEquals(View.GONE, AppStarter.start(AppStarter.TEST_MUSIC).firstBanner.getVisibility());
        MainActivity second = launch();
        assertEquals(2, PrefUtils.getIntPref(second, "use_app_cnt", 0));
        assertEquals(View.VISIBLE, second.firstBanner.getVisibility());

        second.firstBanner.performClick(); // remind later
        assertEquals(View.GONE, launch().firstBanner.getVisibility());

        long day = 24 * 3_600_000L;
        PrefUtils.setLaterRateAppTime(second, System.currentTimeMillis() - day - 1000);
        MainActivity later = launch();
        assertEquals(View.VISIBLE, later.firstBanner.getVisibility());
        later.firstBanner.findViewById(R.id.s3).performClick(); // dismiss: three days
        assertEquals(View.GONE, launch().firstBanner.getVisibility());

        PrefUtils.setNoRateAppTime(later, System.currentTimeMillis() - 3 * day - 1000);
        assertEquals(View.VISIBLE, launch().firstBanner.getVisibility());
    }
}
