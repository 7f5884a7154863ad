package com.bs.musicplayer.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.AudioManager;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;

import com.bs.musicplayer.R;
import com.bs.musicplayer.bean.Song;
import com.bs.musicplayer.controller.SongController;
import com.bs.musicplayer.ui.activity.MainActivity;
import com.bs.musicplayer.utils.ContentUrisFactory;
import com.bs.musicplayer.utils.PrefSong;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import app.AppStarter;
import app.Screens;

/** The playback notification and media session, headset and media buttons, audio focus, unplugging. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class PlaybackControlsJobsTest {
    private MainActivity main;
    private SongService service;

    /** Starts the app and presses play on the mini player, as a user does. */
    private void startPlaying() throws Exception {
        main = AppStarter.start(AppStarter.TEST_MUSIC);
        // The test songs last about a second; here the ones played after the first last ten minutes.
        for (Song song : SongController.loadSongList(main)) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(main, ContentUrisFactory.createUri(song.getSongId(), 2)),
                    new ShadowMediaPlayer.MediaInfo(600_000, 0));
        }
        // Frames run as the clock advances: the mini player's endless animations would otherwise move it on.
        ShadowChoreographer.setPaused(true);
        Screens.tap(main.findViewById(R.id.lottie_play_pause));
        service = AppStarter.service(SongService.class);
        assertTrue(SongService.playing);
    }

    private static KeyEvent hook() {
        return new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK);
    }

    @Test
    public void notificationShowsTheSongAndItsActionsDriveTheService() throws Exception {
        startPlaying();
        assertEquals(SongService.NOTIFICATION_ID, shadowOf(service).getLastForegroundNotificationId());
        Notification n = shadowOf(service).getLastForegroundNotification();
        assertEquals(SongService.CHANNEL_ID, n.getChannelId());
        assertTrue(main.getSystemService(NotificationManager.class).getNotificationChannel(SongService.CHANNEL_ID) != null);
        assertEquals("noon.mp3", n.extras.getString(Notification.EXTRA_TITLE));
        String[] actions = {"ACTION_PREVIOUS_SONG", "ACTION_TOGGLE_PLAY_PAUSE", "ACTION_NEXT_SONG", "ACTION_STOP_NOTIFICATION"};
        for (int i = 0; i < actions.length; i++) {
            Intent sent = shadowOf(n.actions[i].actionIntent).getSavedIntent();
            assertEquals(SongService.class.getName(), sent.getComponent().getClassName());
            assertEquals(actions[i], sent.getAction());
        }

        MediaControllerCompat controller = service.mediaSession.getController();
        assertEquals(PlaybackStateCompat.STATE_PLAYING, controller.getPlaybackState().getState());
        MediaMetadataCompat metadata = ReflectionHelpers.getField(ReflectionHelpers.getField(service.mediaSession, "mImpl"), "mMetadata");
        assertEquals("noon.mp3", metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
        assertEquals("Alpha Band", metadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST));
        assertEquals(SongService.mediaPlayer.getDuration(), metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION));

        n.actions[2].actionIntent.send();
        AppStarter.idle(0);
        assertEquals(1, PrefSong.getSongPosition(main));
        n = shadowOf(service).getLastForegroundNotification();
        assertEquals("evening.mp3", n.extras.getString(Notification.EXTRA_TITLE));

        n.actions[3].actionIntent.send();
        AppStarter.idle(100);
        assertFalse(SongService.playing);
        assertTrue(shadowOf(service).isForegroundStopped());
        assertEquals(PlaybackStateCompat.STATE_PAUSED, controller.getPlaybackState().getState());
    }

    @Test
    public void headsetPressesMediaButtonsAndAudioFocus() throws Exception {
        startPlaying();
        // The session's callback, as the system hands it the headset button.
        MediaSessionCompat.Callback session = ReflectionHelpers.getField(ReflectionHelpers.getField(service.mediaSession, "mImpl"), "mCallback");
        Intent press = new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, hook());
        // One press of the headset button toggles once the 500 ms window closes.
        session.onMediaButtonEvent(press);
        AppStarter.idle(600);
        assertFalse(SongService.playing);
        // Unplugging while paused leaves it paused (the pause on unplug itself: SettingsJobsTest).
        main.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        AppStarter.idle(0);
        assertFalse(SongService.playing);
        // Two presses within the window skip to the next song.
        session.onMediaButtonEvent(press);
        session.onMediaButtonEvent(press);
        AppStarter.idle(600);
        assertEquals(1, PrefSong.getSongPosition(main));
        assertTrue(SongService.playing);

        // The media-button broadcast to MediaButtonIntentReceiver, as the system sends it when no session takes the key.
        Intent button = new Intent(Intent.ACTION_MEDIA_BUTTON).setPackage(main.getPackageName());
        main.sendBroadcast(new Intent(button).putExtra(Intent.EXTRA_KEY_EVENT, hook()));
        main.sendBroadcast(new Intent(button).putExtra(Intent.EXTRA_KEY_EVENT, hook()));
        AppStarter.idle(100); // delivers the broadcasts
        AppStarter.idle(600);
        assertEquals(2, PrefSong.getSongPosition(main));
        main.sendBroadcast(new Intent(button).putExtra(Intent.EXTRA_KEY_EVENT,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS)));
        AppStarter.idle(100);
        assertEquals(1, PrefSong.getSongPosition(main));

        // A transient focus loss pauses and the regain resumes; a pause by the user is not resumed.
        AudioManager.OnAudioFocusChangeListener focus =
                shadowOf(main.getSystemService(AudioManager.class)).getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(SongService.playing);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(SongService.playing);
        Screens.tap(main.findViewById(R.id.lottie_play_pause));
        AppStarter.idle(100);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertFalse(SongService.playing);
    }
}
