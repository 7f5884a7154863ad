/*
 * Builds media-style notifications and keeps a MediaSessionCompat in step with them. There is one
 * path for local songs, whose buttons start SongService, one for online models, whose buttons send
 * broadcasts, and a fixed search-bar notification. Each builder first writes title, artist and
 * half-size artwork to the session and sets a playback state. It then creates the content and
 * button PendingIntents and attaches the session token through MediaStyle. Every PendingIntent
 * takes its request code from the shared static requestCode, which is bumped on each use and saved
 * back with PrefUtils.setReqNotifi before the method returns.
 */
package com.bs.musicplayer.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bs.musicplayer.R;
import com.bs.musicplayer.bean.IModel;
import com.bs.musicplayer.bean.Song;
import com.bs.musicplayer.player.YoutubeActivityBelowO;
import com.bs.musicplayer.player.YoutubeActivityV2;
import com.bs.musicplayer.ui.activity.MainActivity;
import com.bs.musicplayer.utils.AppUtil;
import com.bs.musicplayer.utils.PrefUtils;
import com.bs.musicplayer.utils.SongUtils;

public class NotificationHelper {

    /**
     * Shared counter for PendingIntent request codes. Each PendingIntent made here takes the
     * current value and increments it, so intents that would otherwise match still get distinct
     * codes.
     */
    public static int requestCode = 10;

    public static Notification createSongNotification(Context context, MediaSessionCompat mcSession, boolean playing, Song song, long duration, long time) {
        // Reloads the counter from preferences so numbering resumes after the last saved value;
        // createModelNotification skips this and continues from the in-memory value.
        requestCode = PrefUtils.getReqNotifi(context);
        int type = playing ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED;

        String title = song.getSongTitle();
        // The placeholder only reaches the session metadata; the notification text below still
        // uses song.getSongTitle().
        title = TextUtils.isEmpty(title) ? "Song Unknown" : title;

        // Artwork falls back in order: embedded art when the album id is 0, album art otherwise,
        // and the bundled default_artwork when either lookup returns null.
        Bitmap thumb;
        if (song.getAlbumId() == 0) {
            // No album id: load the artwork from the song's path.
            thumb = SongUtils.getEmbeddedArtwork(song.getSongPath());
        } else {
            thumb = SongUtils.getAlbumArtBitmap(context, song.getAlbumId());
        }
        if (thumb == null) {
            thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_artwork);
        }

        String author = song.getSongArtist();
        // An empty or null artist becomes "Unknown" only in the session metadata; setContentText
        // below still gets the raw artist.
        author = TextUtils.isEmpty(author) ? "Unknown" : author;

        MediaMetadataCompat.Builder metadataBuilder = new MediaMetadataCompat.Builder();
        metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, title).putString(MediaMetadataCompat.METADATA_KEY_ARTIST, author).putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration);
        // The session gets a half-size copy, while setLargeIcon below receives the full-size
        // thumb.
        if (thumb != null)
            metadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, scaleBitmap(thumb));
        MediaMetadataCompat metadata = metadataBuilder.build();

        mcSession.setMetadata(metadata);

        PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder().setState(type, time, 1.0f);
        // Pause, play, skip to previous/next, seek and play/pause.
        stateBuilder.setActions(822L);
        mcSession.setPlaybackState(stateBuilder.build());

        // Tap open MusicPlayer.
        Intent intent = new Intent(context, MainActivity.class);
        // The content intent takes a request code first, and the button intents take the following
        // codes in the order the actions are added.
        PendingIntent contentPendingIntent = PendingIntent.getActivity(context, requestCode++, intent, AppUtil.getPendingIntentFlags());

        NotificationCompat.Builder builder;
        // From Android O the notification uses the Music_Player_V3 channel id that initialize
        // registers; earlier versions have no channels, so null is passed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(context, "Music_Player_V3");
        } else {
            builder = new NotificationCompat.Builder(context, (String) null);
        }
        builder.setContentTitle(song.getSongTitle()).setContentText(song.getSongArtist())
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setContentIntent(contentPendingIntent)
                .addAction(R.drawable.ic_previous, "", getServiceAction(context, "ACTION_PREVIOUS_SONG"))
                .setLargeIcon(thumb);

        // Both branches send the same toggle action to SongService; only the icon follows playing.
        if (playing)
            builder.addAction(R.drawable.ic_pause, "", getServiceAction(context, "ACTION_TOGGLE_PLAY_PAUSE"));
        else
            builder.addAction(R.drawable.ic_play, "", getServiceAction(context, "ACTION_TOGGLE_PLAY_PAUSE"));

        builder.addAction(R.drawable.ic_next, "", getServiceAction(context, "ACTION_NEXT_SONG"))
                .setShowWhen(false)
                .addAction(R.drawable.ic_stop, "", getServiceAction(context, "ACTION_STOP_NOTIFICATION"))
                .setShowWhen(false);

        androidx.media.app.NotificationCompat.MediaStyle style = new androidx.media.app.NotificationCompat.MediaStyle();
        style.setMediaSession(mcSession.getSessionToken());
        // Indices follow the add order (previous 0, play/pause 1, next 2, stop 3), so the
        // collapsed view shows play/pause and next.
        style.setShowActionsInCompactView(new int[]{1, 2});
        // The style's cancel button sends the same stop action as the fourth button.
        style.setCancelButtonIntent(getServiceAction(context, "ACTION_STOP_NOTIFICATION"));
        builder.setStyle(style)
                .setSmallIcon(R.drawable.ic_notification)
                .setOnlyAlertOnce(true);

        // Saving after all intents are made stores a value past the last code used, so the next
        // reload does not hand out a code already taken.
        PrefUtils.setReqNotifi(context, requestCode);
        return builder.build();
    }

    /**
     * Same flow as createSongNotification, but for an online model: the caller supplies the
     * thumbnail, the buttons send broadcasts, and there is no stop button.
     */
    public static Notification createModelNotification(Context context, MediaSessionCompat mcSession, IModel model, Bitmap thumb, boolean playing, long time) {
        if (thumb == null) {
            thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_artwork);
        }

        MediaMetadataCompat.Builder metadataBuilder = new MediaMetadataCompat.Builder();
        metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, model.getTitle()).putString(MediaMetadataCompat.METADATA_KEY_ARTIST, model.getId());
        if (thumb != null)
            metadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, scaleBitmap(thumb));
        MediaMetadataCompat metadata = metadataBuilder.build();

        mcSession.setMetadata(metadata);

        // The session state is STATE_NONE at position -1 whatever playing is, and no duration is
        // set; playing only picks the button below.
        PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_NONE, -1, 1.0f);
        // Pause, play, skip to previous/next and play/pause.
        stateBuilder.setActions(566L);
        mcSession.setPlaybackState(stateBuilder.build());

        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(context, YoutubeActivityV2.class);
        } else {
            intent = new Intent(context, YoutubeActivityBelowO.class);
        }
        PendingIntent contentPendingIntent = PendingIntent.getActivity(context, requestCode++, intent, AppUtil.getPendingIntentFlags());

        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(context, "Music_Player_V3");
        } else {
            builder = new NotificationCompat.Builder(context, (String) null);
        }
        // setOngoing stops the user from swiping this one away, unlike the song notification.
        builder.setContentTitle(model.getTitle())
                .setOngoing(true)
                .setContentText(model.getId())
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setContentIntent(contentPendingIntent)
                .addAction(R.drawable.ic_previous, "", getBroadcastAction(context, "com.bs.musicplayer.ACTION_PREVIOUS"))
                .setLargeIcon(thumb);

        // Pause and play send separate broadcast actions, unlike the single toggle in the song
        // notification.
        if (playing)
            builder.addAction(R.drawable.ic_pause, "", getBroadcastAction(context, "com.bs.musicplayer.ACTION_PAUSE"));
        else
            builder.addAction(R.drawable.ic_play, "", getBroadcastAction(context, "com.bs.musicplayer.ACTION_PLAY"));

        builder.addAction(R.drawable.ic_next, "", getBroadcastAction(context, "com.bs.musicplayer.ACTION_NEXT"))
                .setShowWhen(false);

        androidx.media.app.NotificationCompat.MediaStyle style = new androidx.media.app.NotificationCompat.MediaStyle();
        style.setMediaSession(mcSession.getSessionToken());
        // Without a stop button, indices 1 and 2 are still play/pause and next.
        style.setShowActionsInCompactView(new int[]{1, 2});
        style.setCancelButtonIntent(getBroadcastAction(context, "com.bs.musicplayer.ACTION_STOP"));
        builder.setStyle(style)
                .setSmallIcon(R.drawable.ic_notification)
                .setOnlyAlertOnce(true);

        PrefUtils.setReqNotifi(context, requestCode);
        return builder.build();
    }

    /**
     * Wraps an explicit intent to SongService that carries the action, so a tap reaches the
     * service as a start command with that action; each call uses up a request code.
     */
    public static PendingIntent getServiceAction(Context context, String action) {
        Intent intent = new Intent(context, SongService.class);
        intent.setAction(action); // An identifier for the particular event.
        return PendingIntent.getService(context, requestCode++, intent, AppUtil.getPendingIntentFlags());
    }

    /**
     * Creates an implicit broadcast holding only the action string, delivered to receivers
     * registered for that action; it also uses up a request code.
     */
    public static PendingIntent getBroadcastAction(Context context, String action) {
        Intent intent = new Intent(action);
        return PendingIntent.getBroadcast(context, requestCode++, intent, AppUtil.getPendingIntentFlags());
    }

    /**
     * Returns a new bitmap at half of each side, truncating odd sizes: 501x300 becomes 250x150.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap) {
        float scale = 0.5f;
        int width = (int) (bitmap.getWidth() * scale);
        int height = (int) (bitmap.getHeight() * scale);
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * A fixed id lets each initialize call replace or cancel the same search-bar notification.
     */
    public static final int SEARCH_NOTIFICATION_ID = 1995;

    /**
     * The search-bar notification (layout R3): a tap opens MainActivity with ACTION_SEARCH_TUBER.
     * Posted while PREF_SEARCH_BAR is on, cancelled while it is off.
     */
    public static void initialize(Context context) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        if (!PrefUtils.getSearchBar(context)) {
            manager.cancel(SEARCH_NOTIFICATION_ID);
            return;
        }
        // The channel is created only when the search bar is on, before the notify below needs it;
        // IMPORTANCE_LOW posts without sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("Music_Player_V3", "MusicPlayer", NotificationManager.IMPORTANCE_LOW));
        }
        Intent intent = new Intent(context, MainActivity.class).setAction("ACTION_SEARCH_TUBER");
        PendingIntent contentIntent = PendingIntent.getActivity(context, requestCode++, intent, AppUtil.getPendingIntentFlags());
        PrefUtils.setReqNotifi(context, requestCode);
        // The R3 RemoteViews layout replaces the standard content, and ongoing keeps the bar from
        // being swiped away.
        manager.notify(SEARCH_NOTIFICATION_ID, new NotificationCompat.Builder(context, "Music_Player_V3")
                .setSmallIcon(R.drawable.ic_notification)
                .setCustomContentView(new RemoteViews(context.getPackageName(), R.layout.R3))
                .setContentIntent(contentIntent)
                .setOngoing(true)
                .setShowWhen(false)
                .build());
    }
}
