package com.bs.musicplayer.player;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.test.core.app.ApplicationProvider;

import com.bs.musicplayer.OnlineTestSupport;
import com.bs.musicplayer.R;
import com.bs.musicplayer.task.YoutubeSearchTask;
import com.bs.musicplayer.ui.activity.MainActivity;
import com.bs.musicplayer.ui.fragment.OnlineSearchFragment;
import com.bs.musicplayer.ui.fragment.SearchTuberFragment;
import com.bs.musicplayer.ui.fragment.SearchTuberFragmentTest;
import com.bs.musicplayer.utils.PrefUtils;
import com.google.android.exoplayer2.ExoPlayer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.AppStarter;
import app.Screens;

import standin.videoservice.VideoServiceServer;

/** The online video screen plays the chosen stream; PiP credits. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = YoutubeActivityV2Test.SurfaceViewWithSurface.class)
public class YoutubeActivityV2Test {
    /** Robolectric's SurfaceView holder gives a null Surface, where a device gives one (valid or not). */
    @Implements(SurfaceView.class)
    public static class SurfaceViewWithSurface extends ShadowSurfaceView {
        private final Surface surface = new Surface(new SurfaceTexture(false));
        private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            @Override
            public Surface getSurface() {
                return surface;
            }
        };

        @Implementation
        @Override
        protected SurfaceHolder getHolder() {
            return holder;
        }
    }

    private static VideoServiceServer server;
    private final Context context = ApplicationProvider.getApplicationContext();

    @BeforeClass
    public static void startServer() throws Exception {
        server = OnlineTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private ActivityController<?> opened;

    /** Created only (not started), as the search list opens it with the chosen result. */
    private YoutubeActivityV2 open() throws Exception {
        Intent intent = new Intent(context, YoutubeActivityV2.class)
                .putExtra(YoutubeActivityV2.EXTRA_VIDEO_ITEM_KEY, new YoutubeSearchTask(0, "beats").call().get(0));
        opened = Robolectric.buildActivity(YoutubeActivityV2.class, intent).create();
        return (YoutubeActivityV2) opened.get();
    }

    /** Closed, so its stream task's late answer is dropped (as the screen does once destroyed), not run in the next test. */
    @After
    public void close() {
        if (opened != null) opened.destroy();
    }

    private static String playing(YoutubeActivityV2 a) {
        return a.player.getExoPlayer().getCurrentMediaItem().localConfiguration.uri.toString();
    }

    @Test
    public void playsTheChosenStreamAtTheChosenQualityAndSpeed() throws Exception {
        YoutubeActivityV2 a = open();
        OnlineTestSupport.await(() -> a.player.getExoPlayer() != null && a.player.getExoPlayer().getCurrentMediaItem() != null);
        assertEquals(server.getBaseUrl() + "/media/a1-720.mp4", playing(a));
        OnlineTestSupport.await(() -> a.player.getResolutions() != null);
        assertArrayEquals(new String[]{"1080p", "720p", "360p"}, a.player.getResolutions());

        a.showSpeedDialog();
        a.speedDialog.getListView().performItemClick(null, 4, 4);
        ExoPlayer exo = a.player.getExoPlayer();
        assertEquals(1.5f, exo.getPlaybackParameters().speed, 0f);

        a.showQualityDialog();
        a.qualityDialog.getListView().performItemClick(null, 2, 2);
        OnlineTestSupport.await(() -> playing(a).endsWith("/media/a1-360.mp4"));
        assertEquals(1.5f, exo.getPlaybackParameters().speed, 0f);
    }

    @Test
    public void nextAndPreviousBroadcastsWalkTheRelatedVideos() throws Exception {
        YoutubeActivityV2 a = open();
        OnlineTestSupport.await(() -> a.streamInfo != null);
        a.sendBroadcast(new Intent(YoutubeActivityV2.ACTION_NEXT));
        OnlineTestSupport.await(() -> a.currentVideo.getId().equals("Rock Anthem Live"));
        assertEquals("Lofi Beats to Relax", a.queue.get(0).getId());
        a.sendBroadcast(new Intent(YoutubeActivityV2.ACTION_PREVIOUS));
        OnlineTestSupport.await(() -> a.currentVideo.getId().equals("Lofi Beats to Relax"));
        assertTrue(a.queue.isEmpty());
    }

    @Test
    public void pipUsesACreditAndTheRewardedAdRestoresThree() throws Exception {
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
        YoutubeActivityV2 a = open();
        PrefUtils.setPipUseCount(a, 2);
        assertTrue(a.enterPipMode());
        assertEquals(1, PrefUtils.getPipUseCount(a));

        PrefUtils.setPipUseCount(a, 0);
        assertFalse(a.enterPipMode());
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.Q3).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(3, PrefUtils.getPipUseCount(a));
    }

    /** From the app's start: search-bar notification → a result → the player screen, its controls and up-next card. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    public void playerScreenFromTheStartShowsTheVideoItsControlsAndUpNext() throws Exception {
        MainActivity main = AppStarter.start(AppStarter.TEST_MUSIC);
        SearchTuberFragment search = SearchTuberFragmentTest.openFromNotification(main);
        OnlineSearchFragment online = Screens.find(search.getChildFragmentManager(), OnlineSearchFragment.class);
        Screens.until(() -> online.binding.recyclerView.getChildCount() > 0);
        Screens.row(online.binding.recyclerView, 2).performClick(); // Lofi Beats to Relax
        YoutubeActivityV2 a = (YoutubeActivityV2) AppStarter.runStarted();
        opened = AppStarter.launched;
        View screen = a.getWindow().getDecorView();

        // The video has the screen, with the touch area over it.
        View surface = a.findViewById(R.id.xi), touch = a.findViewById(R.id.Am);
        assertTrue(surface.getHeight() > 0);
        assertEquals(surface.getHeight(), touch.getHeight());
        assertEquals(surface.getWidth(), touch.getWidth());

        // Speed and quality are buttons that show their value and open their choices, once the streams are known.
        OnlineTestSupport.await(() -> a.player.getResolutions() != null);
        TextView speed = a.findViewById(R.id.Gl);
        assertEquals("1.0x", speed.getText().toString());
        assertTrue(a.findViewById(R.id.kf).getHeight() > 0 && a.findViewById(R.id.um).getHeight() > 0);
        a.findViewById(R.id.kf).performClick();
        a.speedDialog.getListView().performItemClick(null, 4, 4);
        assertEquals("1.5x", speed.getText().toString());
        a.findViewById(R.id.um).performClick();
        assertTrue(a.qualityDialog.isShowing());
        a.qualityDialog.getButton(Dialog.BUTTON_NEGATIVE).performClick();

        // Repeat keeps the videos playing; "Next" opens the first related one: only its name shows.
        a.findViewById(R.id.va).performClick();
        a.findViewById(R.id.na).performClick();
        Screens.until(() -> a.currentVideo.getId().equals("Rock Anthem Live") && a.streamInfo.items.size() == 1
                && !a.findViewById(R.id.pf).isShown()); // loaded: the loading overlay is gone
        AppStarter.idle(4500);
        assertFalse("controls hide during playback", a.findViewById(R.id.fd).isShown());
        assertFalse("no up-next card mid-video", a.findViewById(R.id.Hb).isShown());
        Screens.until(() -> !a.findViewById(R.id.pf).isShown()); // the short test video loops: not while it reloads
        Screens.touch(screen, screen.getWidth() / 2f, screen.getHeight() / 3f); // on the video
        AppStarter.idle(ViewConfiguration.getDoubleTapTimeout() + 100); // the wait that tells a single tap from a double
        assertTrue("a tap on the video shows the controls", a.findViewById(R.id.fd).isShown());
        List<String> texts = AppStarter.visibleTexts(screen, new ArrayList<>());
        assertTrue(texts.toString(), texts.contains("Rock Anthem Live") && !texts.contains("Lofi Beats to Relax")
                && texts.containsAll(List.of("Next", "Previous")));

        // Repeat off: at the video's end the up-next card offers its related video, with the controls hidden. (The card
        // covers the screen; the short test video may end while reloading, leaving the loading overlay under it.)
        a.findViewById(R.id.va).performClick();
        Screens.until(() -> a.findViewById(R.id.Hb).isShown());
        texts = AppStarter.visibleTexts(a.findViewById(R.id.Hb), new ArrayList<>());
        assertEquals(List.of("Lofi Beats to Relax", "Chill Cat", "03:35", "Play now", "Close"), texts.subList(1, texts.size()));
        assertFalse(a.findViewById(R.id.bd).isShown() || a.findViewById(R.id.fd).isShown() || a.findViewById(R.id.ic).isShown());
    }
}
