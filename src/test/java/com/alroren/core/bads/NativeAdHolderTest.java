/*
 * Drives the shared native-ad pool on Robolectric's paused main looper: a preload fills it, and a
 * take from an emptied pool returns null yet triggers a refill that a later take finds.
 */
package com.alroren.core.bads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The native-ad pool the ten ad screens draw from. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdHolderTest {

    /** The pool is process-wide; empty it so each case starts from a fresh process's state. */
    private static void emptyPool() throws Exception {
        // Reflection with access checks turned off reaches the shared instance and its ads list,
        // so the test can clear the list directly.
        Method instance = NativeAdHolder.class.getDeclaredMethod("getInstance");
        instance.setAccessible(true);
        Field ads = NativeAdHolder.class.getDeclaredField("ads");
        ads.setAccessible(true);
        ((List<?>) ads.get(instance.invoke(null))).clear();
    }

    /**
     * Runs the main-looper tasks that fall due within the next ms of virtual time.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void preloadFillsThePoolAndAnEmptyPoolRefillsItselfForTheNextScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        emptyPool();
        NativeAdHolder.preloadAd(context);
        idle(10);
        assertFalse(NativeAdHolder.isEmpty3());
        assertNotNull(NativeAdHolder.getNextAd(context));
        assertNotNull(NativeAdHolder.getNextAd(context));

        emptyPool();
        // Null on an empty pool, but this call starts the refill that the take below gets after
        // 600 ms.
        assertNull(NativeAdHolder.getNextAd(context));
        idle(600);
        assertNotNull(NativeAdHolder.getNextAd(context));
    }
}
