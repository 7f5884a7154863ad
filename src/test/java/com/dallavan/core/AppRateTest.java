package com.dallavan.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import com.bs.musicplayer.R;
import com.bs.musicplayer.ui.activity.MainActivity;
import com.alroren.core.bads.NativeAdHolder;
import com.bs.musicplayer.utils.PrefUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 39: MainActivity counts launches (use_app_cnt) and asks AppRate whether to show the rate banners. */
@RunWith(RobolectricTestRunner.class)
public class AppRateTest {

    @Before
    public void freshProcess() {
        AppRate.instance = null; // the singleton of a process started by an earlier test
        // As the splash leaves it: initCore has filled the native-ad pool the home tab draws from.
        NativeAdHolder.preloadAd(RuntimeEnvironment.getApplication());
    }

    private static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void bannerFromTheSecondLaunchPausedByRemindAndDismissEndedByRate() {
        assertEquals(View.GONE, launch().firstBanner.getVisibility());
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
        later = launch();
        assertEquals(View.VISIBLE, later.firstBanner.getVisibility());
        later.firstBanner.findViewById(R.id.t3).performClick();
        later.secondBanner.findViewById(R.id.A3).performClick(); // rate
        PrefUtils.setLaterRateAppTime(later, 0);
        PrefUtils.setNoRateAppTime(later, 0);
        assertEquals(View.GONE, launch().firstBanner.getVisibility());
    }
}
