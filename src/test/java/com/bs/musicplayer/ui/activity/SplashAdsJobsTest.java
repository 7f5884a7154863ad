package com.bs.musicplayer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.alroren.core.BLibInitializer;
import com.alroren.core.utils.InAppUpdate;
import com.bs.musicplayer.R;
import com.bs.musicplayer.ui.fragment.GenresFragment;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import app.AppStarter;

/** The splash's permission request; the ads layer, remote config and the in-app update check as the start runs them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class SplashAdsJobsTest {

    @Test
    public void startFeedsRemoteConfigDefaultsChecksForAnUpdateAndScreensGetTheirBanner() throws Exception {
        // Other values than R.xml.n's, so only the splash's remote-config step can bring them back.
        BLibInitializer config = BLibInitializer.getInstance();
        config.interAdIntervalTime = config.forceAdIntervalTime = config.extraTimeToShowAd = 1;
        config.useCollapsibleBanner = false;

        ReflectionHelpers.setStaticField(InAppUpdate.class, "appUpdateManager", null);
        MainActivity main = AppStarter.start(AppStarter.TEST_MUSIC);
        for (int i = 0; i < 50 && config.interAdIntervalTime == 1; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(20000L, config.interAdIntervalTime);
        assertEquals(20000L, config.forceAdIntervalTime);
        assertEquals(20000L, config.extraTimeToShowAd);
        assertTrue(config.useCollapsibleBanner);

        // The splash's c5 interstitial loads only once its MotionLayout transition ends, which Robolectric never draws:
        // the 20 s timeout opened MainActivity, so its update check ran at once (Play Core's own manager from
        // AppUpdateManagerFactory; no Play Store here, so no update is offered).
        assertFalse(SplashScreenActivity.interstitialShowing);
        assertNotNull(ReflectionHelpers.getStaticField(InAppUpdate.class, "appUpdateManager"));

        // A screen's banner (Genres, from the drawer) loads the banner unit into its container.
        View home = main.getSupportFragmentManager().findFragmentById(R.id.je).requireView();
        home.findViewById(R.id.J8).performClick();
        home.findViewById(R.id.Ya).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment genres = main.getSupportFragmentManager().findFragmentById(R.id.je);
        FrameLayout banner = ((GenresFragment) genres).requireView().findViewById(R.id.N0);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(main.getString(R.string.d2), ((AdView) banner.getChildAt(0)).getAdUnitId());
    }

    /** The platform answers a permission request made while another is pending at once, with empty arrays. */
    @Implements(Activity.class)
    public static class CancelledPermissionRequest extends ShadowActivity {
        @RealObject
        private Activity activity;

        @Implementation
        @Override
        protected void requestPermissions(String[] permissions, int requestCode) {
            activity.onRequestPermissionsResult(requestCode, new String[0], new int[0]);
        }
    }

    @Test
    @Config(shadows = CancelledPermissionRequest.class)
    public void aCancelledPermissionRequestIsADenialSoTheSplashAsksAgainAndNeverOpensTheMainScreen() throws Exception {
        Activity splash = AppStarter.launchApp(AppStarter.TEST_MUSIC); // nothing granted yet
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25)); // past the splash's 20 s timeout
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(splash.getApplication()).getNextStartedActivity());
    }
}
