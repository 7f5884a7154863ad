package com.bs.musicplayer.player;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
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
import com.bs.musicplayer.utils.PrefUtils;
import com.google.android.exoplayer2.ExoPlayer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

import java.time.Duration;

import standin.videoservice.VideoServiceServer;

/** Job 34 (and 19's speed): the online video screen plays the chosen stream; PiP credits. */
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

    /** Created only (not started), as the search list opens it with the chosen result. */
    private YoutubeActivityV2 open() throws Exception {
        Intent intent = new Intent(context, YoutubeActivityV2.class)
                .putExtra(YoutubeActivityV2.EXTRA_VIDEO_ITEM_KEY, new YoutubeSearchTask(0, "beats").call().get(0));
        return Robolectric.buildActivity(YoutubeActivityV2.class, intent).create().get();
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
}
