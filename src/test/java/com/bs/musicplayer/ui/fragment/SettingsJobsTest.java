/*
 * Exercises SettingsFragment through MainActivity under Robolectric on a French device
 * configuration. openSettings, which SearchTuberFragmentTest also uses, clicks the ab view, waits,
 * and returns the view of the top fragment. One test flips the headset and search-bar switches,
 * drags the history bar, opens the widget screen and goes back home. The other picks a language
 * from the dialog and checks that both the recreated MainActivity and a freshly built splash
 * screen apply the saved choice over the device default.
 */
package com.bs.musicplayer.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bs.musicplayer.R;
import com.bs.musicplayer.service.NotificationHelper;
import com.bs.musicplayer.service.SongService;
import com.bs.musicplayer.ui.adapter.SongOptionsJobsTest;
import com.bs.musicplayer.ui.activity.MainActivity;
import com.bs.musicplayer.ui.activity.SplashScreenActivity;
import com.bs.musicplayer.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

import app.AppStarter;
import app.Screens;

/** The settings screen from the drawer, and the language it saves, applied on restart. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "fr-w411dp-h891dp-xhdpi") // a French device, so the saved English shows
public class SettingsJobsTest {

    /**
     * Package-private so other tests in this package can reach settings from an already started
     * activity.
     */
    static View openSettings(MainActivity main) throws Exception {
        main.findViewById(R.id.ab).performClick();
        // The ab click goes through a fragment transaction; idling 500 ms lets it commit before
        // top is read.
        AppStarter.idle(500);
        // top returns the current top fragment; the cast fails if anything other than settings
        // opened.
        return ((SettingsFragment) EqualizerJobsTest.top(main)).requireView();
    }

    @Test
    public void settingsHeadsetPauseSearchBarHistorySizeWidgetsAndBack() throws Exception {
        MainActivity main = AppStarter.start(AppStarter.TEST_MUSIC);
        // The row is taken before settings opens, so its on-screen position is that of the home
        // list underneath.
        View row = SongOptionsJobsTest.row(SongOptionsJobsTest.songList(main), 2).itemView;
        View v = openSettings(main);

        // A tap on Settings' empty part, over the home screen's last song row, reaches nothing beneath.
        Screens.tap(row);
        // If the tap fell through, a song would start or settings would be replaced; both checks
        // below catch that.
        AppStarter.idle(500);
        assertTrue(EqualizerJobsTest.top(main) instanceof SettingsFragment);
        assertFalse(SongService.playing);

        // Headset pause, on by default, is the switch the unplug receiver reads.
        v.findViewById(R.id.Ab).performClick();
        // One tap turns the setting off in PrefUtils and swaps the J9 icon to w9.
        assertFalse(PrefUtils.getHeadset(main));
        assertEquals(R.drawable.w9, shadowOf(((ImageView) v.findViewById(R.id.J9)).getDrawable()).getCreatedFromResId());
        // A second tap restores the default, so later steps see it on.
        v.findViewById(R.id.Ab).performClick();
        assertTrue(PrefUtils.getHeadset(main));

        // The search-bar switch posts its notification, shows on, and a second tap turns both off.
        NotificationManager notifications = main.getSystemService(NotificationManager.class);
        v.findViewById(R.id.Kb).performClick();
        // The notification is looked up by SEARCH_NOTIFICATION_ID in the shadow of the
        // NotificationManager.
        assertNotNull(shadowOf(notifications).getNotification(NotificationHelper.SEARCH_NOTIFICATION_ID));
        // Leaving and reopening settings rebuilds its view, so the K9 icon below shows the on
        // state was saved, not just drawn.
        main.onBackPressed();
        AppStarter.idle(500);
        v = openSettings(main);
        assertEquals(R.drawable.x9, shadowOf(((ImageView) v.findViewById(R.id.K9)).getDrawable()).getCreatedFromResId());
        v.findViewById(R.id.Kb).performClick();
        // The second tap cancels the notification, so the shadow no longer finds it.
        assertNull(shadowOf(notifications).getNotification(NotificationHelper.SEARCH_NOTIFICATION_ID));
        assertEquals(R.drawable.w9, shadowOf(((ImageView) v.findViewById(R.id.K9)).getDrawable()).getCreatedFromResId());

        // History size: the bar dragged to its end keeps 100 songs.
        SeekBar history = v.findViewById(R.id.dh);
        // A touch one pixel short of the right edge, halfway down, sets the bar to its end; the
        // saved value is 100 and the Bl label shows it.
        Screens.touch(history, history.getWidth() - 1, history.getHeight() / 2f);
        assertEquals(100, PrefUtils.getNumOfHistory(main));
        assertEquals("100", ((TextView) v.findViewById(R.id.Bl)).getText().toString());

        // The rb click opens the widget screen on top; back then returns to settings.
        v.findViewById(R.id.rb).performClick();
        AppStarter.idle(500);
        assertTrue(EqualizerJobsTest.top(main) instanceof AddWidgetFragment);
        main.onBackPressed();
        AppStarter.idle(500);
        // The Q2 click leaves settings, so HomeFragment is on top.
        v.findViewById(R.id.Q2).performClick();
        AppStarter.idle(500);
        assertTrue(EqualizerJobsTest.top(main) instanceof HomeFragment);
    }

    @Test
    public void languagePickedInSettingsIsSavedAndAppliedOnRestart() throws Exception {
        MainActivity main = AppStarter.start(AppStarter.TEST_MUSIC);
        // The @Config qualifiers made French the default before any language was saved.
        assertEquals("fr", Locale.getDefault().getLanguage());
        // The Cb click opens the language dialog; the short idle lets it show.
        openSettings(main).findViewById(R.id.Cb).performClick();
        AppStarter.idle(100);
        RecyclerView languages = ShadowDialog.getLatestDialog().findViewById(R.id.dg);
        // The list has one row per entry of the string array e.
        assertEquals(main.getResources().getStringArray(R.array.e).length, languages.getAdapter().getItemCount());
        // Row 0 is the entry that saves "en", as the next assertion shows.
        Screens.row(languages, 0).performClick();
        AppStarter.idle(500);
        assertEquals("en", PrefUtils.getLanguage(main));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // MainActivity recreated itself and applied the saved language, its screens restored: settings over home.
        assertEquals("en", Locale.getDefault().getLanguage());
        // AppStarter.launched holds the activity created by the recreation.
        MainActivity again = (MainActivity) AppStarter.launched.get();
        assertNotSame(main, again);
        assertTrue(EqualizerJobsTest.top(again) instanceof SettingsFragment);
        // The back-stack count shows both screens survived the recreation instead of starting
        // again at home.
        assertEquals(2, again.getSupportFragmentManager().getBackStackEntryCount());

        // A fresh start on the French device: the splash applies it too.
        Locale.setDefault(Locale.FRENCH);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        AppStarter.idle(100);
        assertEquals("en", Locale.getDefault().getLanguage());
        // The splash's own resource configuration carries the locale too, not just the JVM
        // default.
        assertEquals("en", splash.getResources().getConfiguration().locale.getLanguage());
    }
}
