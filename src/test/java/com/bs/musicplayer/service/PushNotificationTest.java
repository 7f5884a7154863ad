/*
 * Delivers a push the way the platform does and checks that the app's messaging service posts a
 * trending-video notification. The app is started and its activity is destroyed. The service found
 * for the MESSAGING_EVENT action is then created and registered as that intent's bound service. A
 * RECEIVE broadcast carries the message. The test waits for a notification under
 * NotifyHelper.NOTIFICATION_ID and checks that its content intent opens YoutubeActivityV2 with an
 * "extra-video-item" extra. Video data comes from the local server, and Glide's GlideUrl loader is
 * swapped so thumbnails come from an in-memory PNG.
 */
package com.bs.musicplayer.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ServiceInfo;

import androidx.annotation.NonNull;

import com.bs.musicplayer.OnlineTestSupport;
import com.bs.musicplayer.player.YoutubeActivityV2;
import com.bs.musicplayer.receiver.NotifyHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.imageio.ImageIO;

import app.AppStarter;
import standin.videoservice.VideoServiceServer;

/** A push, delivered as the host delivers it, reaches the app's messaging service, which posts the trending-video notification. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
    @Test
    public void aPushBroadcastPostsATrendingVideoNotificationThatOpensThePlayer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The loader is swapped before anything starts, so a thumbnail fetched while building the
        // notification already goes through it.
        serveThumbnailsLocally(app);
        VideoServiceServer server = OnlineTestSupport.startServer();
        try {
            AppStarter.start(AppStarter.TEST_MUSIC);
            // Pausing, stopping and destroying the launched activity means the message arrives
            // with no app screen in front.
            AppStarter.launched.pause().stop().destroy(); // the user has left the app

            // The host's part: FCM binds the service that handles MESSAGING_EVENT, then the message comes as a broadcast.
            Intent bind = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
            // Resolves the action through the manifest; the assertion proves PushMessagingService
            // is the component declared for it.
            ServiceInfo handler = app.getPackageManager().resolveService(bind, 0).serviceInfo;
            assertEquals(PushMessagingService.class.getName(), handler.name);
            Service service = Robolectric.buildService(PushMessagingService.class, bind).create().get();
            // Registers the created service's binder with the shadow application, so a bindService
            // for this intent connects to that live instance.
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                    new ComponentName(app, handler.name), service.onBind(bind));
            // The extras give a sender, a message ID and one data pair, k = v.
            app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                    .putExtra("from", "1").putExtra("google.message_id", "0:1").putExtra("k", "v"));

            NotificationManager manager = app.getSystemService(NotificationManager.class);
            // The notification is posted asynchronously, so this waits until the manager holds one
            // under that ID.
            OnlineTestSupport.await(() -> shadowOf(manager).getNotification(NotifyHelper.NOTIFICATION_ID) != null);
            Notification posted = shadowOf(manager).getNotification(NotifyHelper.NOTIFICATION_ID);
            // The saved intent of the content PendingIntent shows which activity a tap would open.
            Intent open = shadowOf(posted.contentIntent).getSavedIntent();
            assertEquals(YoutubeActivityV2.class.getName(), open.getComponent().getClassName());
            assertNotNull(open.getParcelableExtra("extra-video-item"));
        } finally {
            server.stop();
        }
    }

    /** Glide gets the i.ytimg.com thumbnail from here instead (no outside call): a 4×4 PNG. */
    private static void serveThumbnailsLocally(Application app) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4×4 RGB image is encoded to PNG once; every fetch gets a new stream over the same
        // bytes.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        // replace drops the loaders registered for GlideUrl to InputStream and installs only this
        // factory.
        Glide.get(app).getRegistry().replace(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            @NonNull
            @Override
            public ModelLoader<GlideUrl, InputStream> build(@NonNull MultiModelLoaderFactory factory) {
                return new ModelLoader<GlideUrl, InputStream>() {
                    @Override
                    public LoadData<InputStream> buildLoadData(@NonNull GlideUrl url, int w, int h, @NonNull Options options) {
                        return new LoadData<>(new ObjectKey(url), new DataFetcher<InputStream>() {
                            @Override
                            public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
                                // Data is handed over at once on the calling thread, so no load
                                // waits on I/O.
                                callback.onDataReady(new ByteArrayInputStream(png.toByteArray()));
                            }

                            // Nothing to release or stop: the stream is in memory and completes
                            // immediately.
                            @Override
                            public void cleanup() {
                            }

                            @Override
                            public void cancel() {
                            }

                            @NonNull
                            @Override
                            public Class<InputStream> getDataClass() {
                                return InputStream.class;
                            }

                            @NonNull
                            @Override
                            public DataSource getDataSource() {
                                // Reported as LOCAL, the source kind Glide is told for this data.
                                return DataSource.LOCAL;
                            }
                        });
                    }

                    @Override
                    public boolean handles(@NonNull GlideUrl url) {
                        // Claims every URL, so no GlideUrl load falls through to another loader.
                        return true;
                    }
                };
            }

            @Override
            public void teardown() {
            }
        });
    }
}
