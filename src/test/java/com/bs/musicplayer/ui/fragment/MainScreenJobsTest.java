/*
 * Robolectric tests that drive MainActivity from its home fragment. The drawer items each open
 * their screen or send an intent, and the mini player shows the saved song. Back on home shows an
 * exit screen with a bound native ad, and the bottom tab icons and the song-menu heart are checked
 * by drawing them into a bitmap. The helpers top and back read the fragment in container je only
 * after idling the main looper, so each check sees transactions that were already posted. The
 * tab-icon test runs in native graphics mode so that drawing gives real pixel colours.
 */
package com.bs.musicplayer.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bs.musicplayer.R;
import com.airbnb.lottie.LottieAnimationView;
import com.bs.musicplayer.controller.SongController;
import com.bs.musicplayer.db.MyDAO;
import com.bs.musicplayer.ui.activity.MainActivity;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.Set;

import app.AppStarter;
import app.Screens;

/** The main screen's drawer items, tabs and mini player, and the exit screen on back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class MainScreenJobsTest {

    /**
     * Presses back and returns whatever fragment then sits in the container, relying on top to
     * idle the looper first.
     */
    private static Fragment back(MainActivity main) {
        main.onBackPressed();
        return top(main);
    }

    /**
     * Idling first lets queued fragment transactions commit; without it findFragmentById could
     * still return the previous screen.
     */
    private static Fragment top(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.je);
    }

    @Test
    public void drawerItemsOpenTheirScreensAndSendTheirIntentsAndTheMiniPlayerShowsTheSong() throws Exception {
        MainActivity main = AppStarter.start(AppStarter.TEST_MUSIC);
        Fragment home = top(main);
        View drawer = home.requireView();
        // The equalizer item (R.id.Va) is EqualizerJobsTest's.
        int[] items = {R.id.cb, R.id.ab, R.id.Ya, R.id.Xa};
        // The two arrays are parallel: item i must open screens[i], so a new drawer item needs its
        // screen at the same index.
        Class<?>[] screens = {ThemeFragment.class, SettingsFragment.class, GenresFragment.class, FolderFragment.class};
        for (int i = 0; i < items.length; i++) {
            // J8 is clicked before each item and the back stack is popped after it, so every pass
            // starts from home.
            drawer.findViewById(R.id.J8).performClick();
            drawer.findViewById(items[i]).performClick();
            assertSame(screens[i], top(main).getClass());
            // popBackStackImmediate runs synchronously, so home is on top again for the next pass
            // without idling.
            main.getSupportFragmentManager().popBackStackImmediate();
        }

        // The shadow application records started activities in order, and getNextStartedActivity
        // consumes them, so each check reads the intent its own click sent.
        ShadowApplication app = shadowOf(main.getApplication());
        drawer.findViewById(R.id.bb).performClick();
        // The share click wraps its ACTION_SEND intent in EXTRA_INTENT, and its text must end with
        // id= plus the package name.
        Intent share = app.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + main.getPackageName()));
        drawer.findViewById(R.id.Wa).performClick();
        // This intent is read directly, not unwrapped, and must be an ACTION_SENDTO with a mailto
        // URI.
        Intent mail = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());

        // The mini player is a child fragment of home in container nd; it must be shown and carry
        // the title of the song SongController saved.
        Fragment minibar = home.getChildFragmentManager().findFragmentById(R.id.nd);
        assertTrue(minibar instanceof PlayMinibarFragment && minibar.requireView().isShown());
        assertEquals(SongController.loadSavedSong(main).getSongTitle(),
                ((TextView) minibar.requireView().findViewById(R.id.tv_song_title)).getText().toString());
    }

    @Test
    public void backOnHomeShowsTheExitScreenWithANativeAdThenGoesBackOrFinishes() throws Exception {
        MainActivity main = AppStarter.start(AppStarter.TEST_MUSIC);
        Fragment home = top(main);
        // On home, back does not leave the app but puts ExitAppFragment on top.
        Fragment exit = back(main);
        assertTrue(exit instanceof ExitAppFragment);
        NativeAdView adView = exit.requireView().findViewById(R.id.I0);
        // The ad view's private nativeAd field is read by reflection; a non-null value shows an ad
        // was bound to the view.
        assertNotNull(ReflectionHelpers.getField(adView, "nativeAd"));

        // R3 returns to the very same home instance, hence assertSame rather than a class check.
        exit.requireView().findViewById(R.id.R3).performClick();
        assertSame(home, top(main));
        // Back reopens the exit screen and back again returns home, so back alternates between the
        // two.
        back(main);
        assertSame(home, back(main));

        // From the exit screen reached a third time, z3 finishes the activity.
        back(main).requireView().findViewById(R.id.z3).performClick();
        assertTrue(main.isFinishing());
        // Once the screen is destroyed, the app's messages (a song started: show now playing) no longer reach it.
        assertSame(main, AppStarter.launched.get());
        AppStarter.launched.pause().stop().destroy();
        // mainHandler may be null after destroy, so the message is sent only when a handler
        // remains; idling then runs it, and the test passes as long as that throws nothing.
        if (MainActivity.mainHandler != null) MainActivity.mainHandler.sendEmptyMessage(MainActivity.MSG_SHOW_NOW_PLAYING);
        AppStarter.idle(500);
    }

    /** The colour at the centre of {@code icon} as drawn. */
    private static int colour(View icon) {
        // The bitmap is the view's own size and filled by View.draw, so it holds the current
        // frame; a zero width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
        icon.draw(new Canvas(bitmap));
        // Only the centre pixel is sampled, e.g. (44, 44) for an 88 by 88 icon, so the glyph must
        // cover the centre.
        return bitmap.getPixel(icon.getWidth() / 2, icon.getHeight() / 2);
    }

    /** The bottom tabs' icons each have their own colour, bright only on the tab {@code selected}. */
    private static void assertTabIcons(MainActivity main, int selected) throws Exception {
        int[] icons = {R.id.oc, R.id.vc, R.id.lc, R.id.rc, R.id.mc}; // Home, Songs, Albums, Playlists, Artists
        Set<Integer> colours = new HashSet<>();
        for (int i = 0; i < icons.length; i++) {
            LottieAnimationView icon = main.findViewById(icons[i]);
            // Waits for Lottie to load the composition, since before that the view draws nothing
            // and all colours would match.
            Screens.until(() -> icon.getComposition() != null);
            int c = colour(icon);
            colours.add(c);
            // Bright means the strongest of red, green and blue exceeds 150; with selected 1, only
            // tab 1 (Songs) may pass as bright.
            assertEquals("tab " + i, i == selected, Math.max(Color.red(c), Math.max(Color.green(c), Color.blue(c))) > 150);
        }
        // Five distinct colours in the set means no two icons share a centre colour.
        assertEquals(icons.length, colours.size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tabIconsShowTheSelectedTabAndTheSongMenuHeartAFavourite() throws Exception {
        MainActivity main = AppStarter.start(AppStarter.TEST_MUSIC);
        // At launch the Songs tab, index 1, is the selected one.
        assertTabIcons(main, 1);
        Screens.tap(main.findViewById(R.id.O2));
        Screens.tap(main.findViewById(R.id.x3));
        AppStarter.idle(1000);
        // After tapping O2 then x3, the Playlists tab, index 3, must be the bright one.
        assertTabIcons(main, 3);

        // The current song is made a favourite directly in the database before the menu opens, so
        // the heart must already reflect it.
        MyDAO dao = new MyDAO(main);
        dao.open();
        dao.toggleFavorite(main, SongController.loadSavedSong(main));
        dao.close();
        Screens.find(main.getSupportFragmentManager(), PlayMinibarFragment.class).requireView().findViewById(R.id.layout_minibar).performClick();
        AppStarter.idle(600);
        Screens.find(main.getSupportFragmentManager(), NowPlayingFragment.class).requireView().findViewById(R.id.p3).performClick();
        LottieAnimationView heart = ShadowDialog.getLatestDialog().findViewById(R.id.nc);
        // Both a loaded composition and a nonzero width are needed, because colour draws into a
        // bitmap of the view's size.
        Screens.until(() -> heart.getComposition() != null && heart.getWidth() > 0);
        int c = colour(heart);
        // A favourite's heart is red, red above 150 and green below 100; the hex colour serves as
        // the failure message.
        assertTrue(Integer.toHexString(c), Color.red(c) > 150 && Color.green(c) < 100);
    }
}
