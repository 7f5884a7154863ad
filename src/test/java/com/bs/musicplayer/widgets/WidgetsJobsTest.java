/*
 * Places a BigWidget and a StandardWidget on a widget manager whose service passes provider-wide
 * updates to every placed widget. Both widgets must show the saved song and the paused icon, and
 * follow play started in the app. Their next, toggle and previous buttons drive SongService and
 * update both widgets. The art opens MainActivity on NowPlayingFragment with an action that names
 * the widget. The second test reaches AddWidgetFragment: it walks the four-page guide when pinning
 * is unsupported, then places one BigWidget once pinning is supported.
 */
package com.bs.musicplayer.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bs.musicplayer.R;
import com.bs.musicplayer.bean.Song;
import com.bs.musicplayer.controller.SongController;
import com.bs.musicplayer.service.SongService;
import com.bs.musicplayer.ui.activity.MainActivity;
import com.bs.musicplayer.ui.fragment.AddWidgetFragment;
import com.bs.musicplayer.ui.fragment.NowPlayingFragment;
import com.bs.musicplayer.utils.ContentUrisFactory;
import com.bs.musicplayer.utils.PrefSong;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;

import app.AppStarter;
import app.Screens;

/** The home-screen widgets, refreshed by the service, driving it, opening now playing; pinning from Settings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class WidgetsJobsTest {

    /**
     * The system's widget service for the app's AppWidgetManager (Robolectric's has none, so updates by provider are
     * dropped): an update by provider reaches every placed widget of that provider, as the launcher's host does.
     */
    private static AppWidgetManager widgetHost(MainActivity main) throws Exception {
        // The application's manager, whose service is swapped below; the same manager is returned
        // to the test.
        AppWidgetManager manager = AppWidgetManager.getInstance(main.getApplication());
        // The service interface is hidden from the SDK, so it is loaded by name and implemented
        // with a dynamic proxy.
        Class<?> service = Class.forName("com.android.internal.appwidget.IAppWidgetService");
        Object host = Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, (proxy, method, args) -> {
            // Only provider-wide updates are acted on; every other call on the proxy does nothing
            // and returns null.
            if (method.getName().equals("updateAppWidgetProvider")) {
                // args[0] is the provider and args[1] its views; getAppWidgetIds lists the widgets
                // createWidget placed, so each one receives the views.
                manager.updateAppWidget(manager.getAppWidgetIds((ComponentName) args[0]), (RemoteViews) args[1]);
            }
            return null;
        });
        // mService is the hidden field the manager's calls go through, so from here on, updates by
        // provider reach the proxy.
        ReflectionHelpers.setField(manager, "mService", host);
        return manager;
    }

    private static String title(View widget) {
        return ((TextView) widget.findViewById(R.id.dm)).getText().toString();
    }

    /**
     * The resource the toggle's drawable came from: E8 while paused and y8 while playing, as the
     * asserts below show.
     */
    private static int toggleIcon(View widget) {
        return shadowOf(((ImageView) widget.findViewById(R.id.o9)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void widgetsFollowTheSongTheirButtonsDriveTheServiceAndTheArtOpensNowPlaying() throws Exception {
        MainActivity main = AppStarter.start(AppStarter.TEST_MUSIC);
        for (Song song : SongController.loadSongList(main)) {
            // Each song's audio URI gets a 600,000 ms duration and no preparation delay, so a
            // started song prepares at once and cannot end while the test runs.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(main, ContentUrisFactory.createUri(song.getSongId(), 2)),
                    new ShadowMediaPlayer.MediaInfo(600_000, 0));
        }
        ShadowAppWidgetManager widgets = shadowOf(widgetHost(main));
        // getViewFor returns the view that later updates are applied to, so the same views can be
        // checked after each action.
        View big = widgets.getViewFor(widgets.createWidget(BigWidget.class, R.layout.o4));
        View standard = widgets.getViewFor(widgets.createWidget(StandardWidget.class, R.layout.p4));
        // Both widgets show the saved song and the paused icon as soon as they are placed, before
        // anything plays.
        String first = SongController.loadSavedSong(main).getSongTitle();
        for (View widget : new View[]{big, standard}) {
            assertEquals(first, title(widget));
            assertEquals(R.drawable.E8, toggleIcon(widget));
        }

        // Paused for the same reason as in TabSongsPlayJobsTest.tapSong.
        ShadowChoreographer.setPaused(true);
        Screens.tap(main.findViewById(R.id.lottie_play_pause));
        assertTrue(SongService.playing);
        for (View widget : new View[]{big, standard}) assertEquals(R.drawable.y8, toggleIcon(widget));

        // m9 on the big widget moves position 0 to 1, and the standard widget shows the new title
        // too, so one update reaches both.
        big.findViewById(R.id.m9).performClick();
        AppStarter.idle(0);
        assertEquals(1, PrefSong.getSongPosition(main));
        assertEquals(SongController.loadSavedSong(main).getSongTitle(), title(standard));
        // o9 on the standard widget pauses, and the big widget's icon goes back to E8.
        standard.findViewById(R.id.o9).performClick();
        AppStarter.idle(0);
        assertFalse(SongService.playing);
        assertEquals(R.drawable.E8, toggleIcon(big));
        // s9 moves position 1 back to 0, the song both widgets showed first.
        standard.findViewById(R.id.s9).performClick();
        AppStarter.idle(0);
        assertEquals(0, PrefSong.getSongPosition(main));
        assertEquals(first, title(big));

        for (View widget : new View[]{big, standard}) {
            widget.findViewById(R.id.C9).performClick();
            // runStarted builds the activity that the art's click started, so its intent and
            // fragments can be read.
            Activity opened = AppStarter.runStarted();
            AppStarter.idle(500);
            assertEquals(widget == big ? "ACTION_WIDGET_BIG" : "ACTION_WIDGET_STANDARD", opened.getIntent().getAction());
            assertTrue(((MainActivity) opened).getSupportFragmentManager().findFragmentById(R.id.je) instanceof NowPlayingFragment);
        }
    }

    @Test
    public void addWidgetPinsWhenSupportedElseWalksThroughFourPages() throws Exception {
        MainActivity main = AppStarter.start(AppStarter.TEST_MUSIC);
        // ab and then rb lead from the main screen to AddWidgetFragment.
        main.findViewById(R.id.ab).performClick();
        AppStarter.idle(500);
        main.findViewById(R.id.rb).performClick();
        AppStarter.idle(500);
        View v = Screens.find(main.getSupportFragmentManager(), AddWidgetFragment.class).requireView();

        // Pinning is not yet marked supported, so T3 shows the Ma guide and hides La.
        v.findViewById(R.id.T3).performClick();
        AppStarter.idle(100);
        assertTrue(v.findViewById(R.id.Ma).isShown() && !v.findViewById(R.id.La).isShown());
        ViewPager pages = v.findViewById(R.id.Pm);
        assertEquals(4, pages.getAdapter().getCount());
        // Each zk click moves one page forward, so three clicks go from page 0 to 3, the last of
        // the 4.
        for (int i = 0; i < 3; i++) v.findViewById(R.id.zk).performClick();
        assertEquals(3, pages.getCurrentItem());
        // The idle lets the pager create page 3's fragment before it is looked up.
        AppStarter.idle(500);
        // The tag is the one FragmentPagerAdapter gives a page: "android:switcher:", then the
        // pager id and the position.
        View last = Screens.find(main.getSupportFragmentManager(), AddWidgetFragment.class).getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.Pm + ":3").requireView();
        assertEquals(main.getString(R.string.pager_widget_text_4), ((TextView) last.findViewById(R.id.tv_pager_widget)).getText().toString());
        // On the last page wk takes the place of zk, and a click on it returns to La.
        assertTrue(v.findViewById(R.id.wk).isShown() && !v.findViewById(R.id.zk).isShown());
        v.findViewById(R.id.wk).performClick();
        assertTrue(v.findViewById(R.id.La).isShown() && !v.findViewById(R.id.Ma).isShown());

        AppWidgetManager manager = AppWidgetManager.getInstance(main);
        // Once pinning is supported, S3's request makes the shadow manager place exactly one
        // BigWidget, and the screen stays on La.
        shadowOf(manager).setRequestPinAppWidgetSupported(true);
        v.findViewById(R.id.S3).performClick();
        assertEquals(1, manager.getAppWidgetIds(new ComponentName(main, BigWidget.class)).length);
        assertTrue(v.findViewById(R.id.La).isShown() && !v.findViewById(R.id.Ma).isShown());
    }
}
