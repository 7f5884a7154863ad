/*
 * Checks interstitial cooldowns with the intervals set in setUp:
 * UniversalAdFactory.showInterstitial needs 30 s since the last show, SmartInterstitialAd.showAd
 * needs 60 s, and a dismissed full-screen ad restarts the wait.
 */
package com.alroren.core.bads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import com.alroren.core.BLibInitializer;
import com.alroren.core.UniversalAdFactory;
import com.google.android.gms.ads.AdListener;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Interstitials keep the intervals fed from remote config into BLibInitializer. */
@RunWith(RobolectricTestRunner.class)
public class SmartInterstitialAdTest {
    private final AtomicInteger closed = new AtomicInteger();
    private final AdListener listener = new AdListener() {
        @Override
        public void onAdClosed() {
            closed.incrementAndGet();
        }
    };
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        BLibInitializer.getInstance().interAdIntervalTime = 30_000L;
        BLibInitializer.getInstance().forceAdIntervalTime = 60_000L;
        // A last-shown time of 0 puts the last show far beyond both intervals.
        SmartInterstitialAd.setLastShown(0);
        SmartInterstitialAd.preloadAds(activity);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
    }

    /** Shown: the listener closes only after the ad ran. Skipped: it closes at once. */
    private boolean shows(Runnable request) {
        int before = closed.get();
        request.run();
        // A skipped request calls onAdClosed synchronously, before the looper runs; a shown ad
        // closes only once the looper is idled.
        boolean skipped = closed.get() > before;
        idle();
        // Either way, exactly one close must follow each request.
        assertEquals(before + 1, closed.get());
        return !skipped;
    }

    @Test
    public void interstitialWaitsForTheIntervalAndTheForcedOneForTheForceInterval() {
        Runnable next = () -> UniversalAdFactory.showInterstitial(activity, "t", listener, false);
        Runnable forced = () -> SmartInterstitialAd.showAd(activity, listener, false);
        assertEquals(true, shows(next));
        assertEquals(false, shows(next));

        SmartInterstitialAd.setLastShown(System.currentTimeMillis() - 31_000L);
        // 31 s clears the 30 s interval but not the 60 s one, so the direct showAd call skips
        // while the plain request shows.
        assertEquals(false, shows(forced));
        assertEquals(true, shows(next));

        SmartInterstitialAd.setLastShown(System.currentTimeMillis() - 61_000L);
        assertEquals(true, shows(forced));
    }

    @Test
    public void anotherFullScreenAdRestartsTheCooldown() {
        // Although lastShown is 0, this dismissal alone makes the next request skip.
        UniversalAdFactory.onFullScreenAdDismissed();
        assertEquals(false, shows(() -> UniversalAdFactory.showInterstitial(activity, "t", listener, false)));
    }
}
