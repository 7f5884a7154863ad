/*
 * Runs background music playback as an Android service that owns one static MediaPlayer, plus
 * equalizer, bass boost and reverb effects bound to its audio session. The current song and list
 * position are persisted through SongController and PrefSong, so callers first save a selection
 * with playSongAt and then call startPlayback, which reads it back. Commands arrive as intent
 * actions in onStartCommand, as media session callbacks and as audio focus changes, and all of
 * them go through togglePlayPause, playNextSong, playPreviousSong or startPlayback. The completion
 * and error listeners use the shared flags playing, hasError and playbackAllowed to decide whether
 * to advance, repeat or stop. After each state change the foreground notification, the home screen
 * widgets and MainActivity's handler are refreshed.
 */
package com.bs.musicplayer.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import com.bs.musicplayer.R;
import com.bs.musicplayer.bean.Song;
import com.bs.musicplayer.controller.SongController;
import com.bs.musicplayer.db.MyDAO;
import com.bs.musicplayer.receiver.MediaButtonIntentReceiver;
import com.bs.musicplayer.receiver.NoisyAudioStreamReceiver;
import com.bs.musicplayer.ui.activity.MainActivity;
import com.bs.musicplayer.utils.ContentUrisFactory;
import com.bs.musicplayer.utils.FirebaseHelper;
import com.bs.musicplayer.utils.Flog;
import com.bs.musicplayer.utils.PrefSong;
import com.bs.musicplayer.utils.PrefUtils;
import com.bs.musicplayer.visualizer.VisualizerManager;
import com.bs.musicplayer.widgets.BigWidget;
import com.bs.musicplayer.widgets.StandardWidget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Registers itself as the completion and error listener on every MediaPlayer it creates, in
 * startPlayback, refreshMediaPlayer and refreshEqualizer.
 */
@SuppressLint("Registered")
public class SongService extends Service implements
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener{

    /**
     * Static, so other classes can reach the single player; it is null until onCreate builds it
     * and is set back to null in onDestroy.
     */
    public static MediaPlayer mediaPlayer = null;
    /**
     * Holds positions in the saved song list in random order, leaving out the current song, and is
     * used from the front with remove(0); refreshShuffleQueue refills it when it runs empty.
     */
    public List<Integer> shuffleQueue = new ArrayList<>();
    public MediaSessionCompat mediaSession;
    /**
     * Counts headset-hook presses in the current 500 ms window; only its first value matters,
     * because that press starts the timer, and handleButtonPresses resets it.
     */
    public int pressCount;
    /**
     * Static seek target that callers write before sending ACTION_UPDATE_TIME_TASK; it is applied
     * in onStartCommand.
     */
    public static int seekPosition = 0;
    /**
     * Replaced with a new instance by registerNoisyReceiver, and that instance is the one
     * unregistered in onDestroy.
     */
    public NoisyAudioStreamReceiver noisyReceiver = new NoisyAudioStreamReceiver();
    /**
     * Press count read by handleButtonPresses when the window closes: 1 toggles play or pause, and
     * 2 or more skip to the next song.
     */
    public int nextPressCount;
    /**
     * Set when a headset-hook press is counted, so the next onPlay or onPause from the session is
     * ignored and the press takes effect only through the timer.
     */
    public boolean suppressMediaEvent = false;
    /**
     * True after a failed prepare or start, or after onError; it blocks resuming in
     * togglePlayPause and replaying in onCompletion until a successful prepare clears it.
     */
    public boolean hasError = false;

    /**
     * The service's own record of whether playback runs; it is set here rather than read from
     * MediaPlayer.isPlaying, so every path that starts or pauses the player must update it.
     */
    public static boolean playing = false;
    /**
     * The three effects are static and are rebuilt together by refreshEqualizer against the
     * current audio session id.
     */
    public static Equalizer equalizer;
    public static BassBoost bassBoost;
    public static PresetReverb presetReverb;
    public AudioManager audioManager;
    /**
     * Cleared on a transient focus loss and set again on gain; a permanent loss leaves it
     * unchanged.
     */
    public static boolean focusGranted = true;

    /**
     * Records that the last pause came from losing focus, so that only such pauses resume
     * automatically when focus returns.
     */
    public boolean focusLossPaused = false;

    public MediaButtonIntentReceiver mediaButtonReceiver;
    /**
     * audio focus
     */
    public final AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {

                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    if (playing) {
                        togglePlayPause();
                        focusLossPaused = true;
                    }
                    focusGranted = false;
                    break;

                case AudioManager.AUDIOFOCUS_GAIN:
                    // Resumes only when the pause was caused by focus loss, so a song the user
                    // paused stays paused when focus comes back.
                    if (!playing && focusLossPaused) {
                        togglePlayPause();
                    }
                    focusGranted = true;
                    focusLossPaused = false;
                    break;

                case AudioManager.AUDIOFOCUS_LOSS:
                    if (playing) {
                        togglePlayPause();
                        focusLossPaused = true;
                    }
                    break;
            }
        }
    };

    /**
     * Action names matched in onStartCommand's switch; notification buttons, widgets and
     * activities send them as intent actions.
     */
    public static final String ACTION_TOGGLE_PLAY_PAUSE = "ACTION_TOGGLE_PLAY_PAUSE";
    public static final String ACTION_NOW_PLAY = "ACTION_NOW_PLAY";
    public static final String ACTION_NEXT_SONG = "ACTION_NEXT_SONG";
    public static final String ACTION_PREVIOUS_SONG = "ACTION_PREVIOUS_SONG";
    public static final String ACTION_SHUFFLE = "ACTION_SHUFFLE";
    public static final String ACTION_REPEAT = "ACTION_REPEAT";
    public static final String ACTION_PAUSE = "ACTION_PAUSE";
    public static final String ACTION_STOP_NOTIFICATION = "ACTION_STOP_NOTIFICATION";
    public static final String ACTION_REFRESH_MEDIA_PLAYER = "ACTION_REFRESH_MEDIA_PLAYER";
    public static final String ACTION_REFRESH_LIST_SHUFFLE = "ACTION_REFRESH_LIST_SHUFFLE";
    public static final String ACTION_UPDATE_TIME_TASK = "ACTION_UPDATE_TIME_TASK";
    public static final String ACTION_REFRESH_EQUALIZER = "ACTION_REFRESH_EQUALIZER";
    public static final String ACTION_UPDATE_CHANGE_ALBUM_ART = "ACTION_UPDATE_CHANGE_ALBUM_ART";
    public static final String ACTION_REFRESH_VISUALIZER = "ACTION_REFRESH_VISUALIZER";
    /**
     * Channel id used when creating the channel in showNotification; NOTIFICATION_ID is used both
     * for startForeground and for cancel.
     */
    public static final String CHANNEL_ID = "Music_Player_V3";
    public static final int NOTIFICATION_ID = 1994;

    /**
     * Only persists the selection and does not start audio; an index equal to or beyond the list
     * size is ignored, and a negative one throws from List.get.
     */
    public final void playSongAt(List<Song> songs, int index) {
        if (index >= songs.size()) return;
        Song selected = songs.get(index);
        SongController.saveSong(this, selected);
        PrefSong.setSongPosition(this, index);
    }


    /**
     * Pushes freshly built RemoteViews to every instance of both widget providers through
     * updateAppWidget with a ComponentName, so no per-id update is needed.
     */
    public final void updateWidgets() {
        // Any runtime failure from the widget manager or the view builders is caught and printed,
        // so the playback paths that call this method keep going.
        try {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
            ComponentName widget = new ComponentName(this, StandardWidget.class);
            int[] ids = appWidgetManager.getAppWidgetIds(widget);
            Intent updateIntent = new Intent(this, StandardWidget.class);
            updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
            appWidgetManager.updateAppWidget(widget, StandardWidget.createViews(this));

            ComponentName bigWidget = new ComponentName(this, BigWidget.class);
            int[] bigWidgetIds = appWidgetManager.getAppWidgetIds(bigWidget);
            Intent updateIntentBig = new Intent(this, StandardWidget.class);
            updateIntentBig.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            updateIntentBig.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, bigWidgetIds);
            appWidgetManager.updateAppWidget(bigWidget, BigWidget.createViews(this));


        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * On Android O and later the channel is created on each call; creating a channel with an
     * existing id does not add a second one.
     */
    public final void showNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel serviceChannel = new NotificationChannel(
                    CHANNEL_ID,
                    "MusicPlayer",
                    NotificationManagerCompat.IMPORTANCE_LOW
            );
            serviceChannel.enableVibration(false);
            NotificationManagerCompat manager = NotificationManagerCompat.from(this);
            manager.createNotificationChannel(serviceChannel);
        }
        // The notification reads duration and position from mediaPlayer, so a null player or one
        // in a bad state throws here; the catch then skips the notification without stopping the
        // caller.
        try {
            Song song = SongController.loadSavedSong(getApplicationContext());
            Notification notification = NotificationHelper.createSongNotification(this, mediaSession, playing, song, mediaPlayer.getDuration(), mediaPlayer.getCurrentPosition());
            // startForeground keeps the service in the foreground while the notification shows;
            // the pause and end paths later call stopForeground to release it.
            startForeground(NOTIFICATION_ID, notification);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Without shuffle it wraps: with 5 songs, index 2 becomes 3 and index 4 becomes 0. With
     * shuffle it takes the head of the queue and refills it once if it is empty.
     */
    public final void playNextSong() {
        List<Song> songs = SongController.loadSongList(this);
        if (songs == null || songs.size() <= 0) return;
        int index = SongController.getSavedIndex(this);
        if (!SongController.isShuffle(this)) {
            if (index < songs.size() - 1) ++index;
            else index = 0;
        } else {
            if (shuffleQueue != null && shuffleQueue.size() > 0) {
                index = shuffleQueue.remove(0);
            } else {
                refreshShuffleQueue();
                // If the refill still leaves the queue empty, for example with a one-song list,
                // index keeps the saved position and the same song plays again.
                if (shuffleQueue != null && shuffleQueue.size() > 0) {
                    index = shuffleQueue.remove(0);
                }
            }
        }
        playSongAt(songs, index);
        startPlayback();
    }


    /**
     * Plays whatever song is saved. It stops or creates the player, rebuilds the effects, resets,
     * sets the source, sets looping, prepares, starts and then shows the notification. Any
     * exception in that chain marks the error state instead of throwing to the caller.
     */
    public final void startPlayback() {
        Intent intent1 = new Intent();
        // This broadcast is sent before every new playback and before each toggle from
        // onStartCommand.
        intent1.setAction("com.bs.musicplayer.ACTION_STOP_PLAY");
        sendBroadcast(intent1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
            notificationManager.cancel(NOTIFICATION_ID);
        }
        FirebaseHelper.logEvent("on_play_song");
        Song newSong = SongController.loadSavedSong(getApplicationContext());
        // With no saved song it returns before touching the player, the history or the widgets.
        if (newSong == null) return;

        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        } else {
            mediaPlayer = new MediaPlayer();
        }

        // mediaPlayer is non-null at this point, so refreshEqualizer only rebuilds the effects on
        // the player's session.
        refreshEqualizer();

        mediaPlayer.setOnErrorListener(this);
        try {
            // Both flags are reset before preparing, so an earlier error does not block this
            // attempt or its completion handling.
            playbackAllowed = true;
            hasError = false;
            requestAudioFocus();
            // playing is set before prepare and start; the catch turns it back to false if either
            // fails.
            playing = true;
            mediaPlayer.reset();
            // Above Android Q the source is a content URI built from the song id; older versions
            // open the file path directly.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                Uri uri = ContentUrisFactory.createUri(newSong.getSongId(), 2);
                mediaPlayer.setDataSource(getApplicationContext(), uri);
            } else {
                mediaPlayer.setDataSource(newSong.getSongPath());
            }


            // Repeat modes are 0, 1 and 2, and only mode 1 loops inside MediaPlayer; while
            // looping, the player does not call onCompletion, so mode 1 never reaches that method.
            int repeat = SongController.getRepeat(this);
            if (repeat == 1) {
                mediaPlayer.setLooping(true);
            } else if (repeat == 2) {
                mediaPlayer.setLooping(false);
            } else {
                mediaPlayer.setLooping(false);
            }

            // prepare is synchronous and blocks the calling thread until the source is ready or
            // throws.
            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(this);

            showNotification();

            // The visualizer is attached to the session id again, because reset and a new source
            // may leave it on a session that no longer plays.
            VisualizerManager.getInstance().start(
                    (AudioManager) getSystemService(Context.AUDIO_SERVICE),
                    mediaPlayer.getAudioSessionId()
                    );
            VisualizerManager.instance.setSessionId(mediaPlayer.getAudioSessionId());
            FirebaseHelper.logEvent("on_play_song_done");
        } catch (Exception e) {
            e.printStackTrace();
            hasError = true;
            playing = false;
            stopForeground(true);
            Toast.makeText(getApplicationContext(), getString(R.string.error_play_song), Toast.LENGTH_SHORT).show();

        }

        // This runs outside the try, so the song is added to recently played even when playback
        // failed above.
        MyDAO dao = new MyDAO(getApplicationContext());
        dao.open();
        dao.addRecentlyPlayed(getApplicationContext(), newSong);
        dao.close();

        if (MainActivity.mainHandler != null)
            MainActivity.mainHandler.sendEmptyMessage(MainActivity.MSG_REFRESH_LIBRARY_COUNTS);
        updateWidgets();
    }

    /**
     * Chooses the next action from shuffle and repeat. Shuffle with repeat 1 replays the song,
     * with repeat 2 keeps drawing from a refilled queue, and with repeat 0 plays out the queue and
     * then stops. Without shuffle, repeat 0 advances until the last song, repeat 2 wraps to the
     * start and repeat 1 replays.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        boolean shuffle = SongController.isShuffle(this);
        int repeat = SongController.getRepeat(this);
        int savedIndex = SongController.getSavedIndex(this);
        List<Song> songList = SongController.loadSongList(this);
        // With a single failing song, replaying would fail the same way again, so completion stops
        // here.
        if (songList.size() == 1 && hasError) {
            return;
        }
        // onError returns false, which makes MediaPlayer call onCompletion afterwards; this guard
        // stops that call from advancing to another song after an error.
        if (!playbackAllowed) {
            return;
        }
        if (shuffle) {
            if (repeat == 1) {
                if (!hasError)
                    startPlayback();
            } else if (repeat == 2) {

                // The queue is refilled only when empty. With one song the refill is empty, so the
                // size check skips remove(0), which would throw, and the same song restarts.
                if (shuffleQueue.size() == 0)
                    refreshShuffleQueue();
                if (songList.size() > 1)
                    playSongAt(songList, shuffleQueue.remove(0));
                startPlayback();


            } else {
                if (shuffleQueue != null && shuffleQueue.size() > 0) {
                    playSongAt(songList, shuffleQueue.remove(0));
                    startPlayback();
                } else {
                    // The end of the shuffle queue rewinds, marks playback stopped and builds a
                    // new queue for the next run. stopForeground(false) leaves the paused
                    // notification visible but dismissable.
                    mediaPlayer.seekTo(0);
                    playing = false;
                    refreshShuffleQueue();
                    showNotification();
                    updateWidgets();
                    stopForeground(false);
                    if (MainActivity.mainHandler != null)
                        MainActivity.mainHandler.sendEmptyMessage(MainActivity.MSG_RELOAD_LIBRARY);
                }
            }
        } else {
            // Example: with 3 songs, saved index 1 plays index 2; at index 2 playback rewinds and
            // stops instead.
            if (repeat == 0) {
                if (savedIndex < songList.size() - 1) {
                    playSongAt(songList, savedIndex + 1);
                    startPlayback();
                } else {
                    mediaPlayer.seekTo(0);
                    playing = false;
                    showNotification();
                    updateWidgets();
                    stopForeground(false);
                    if (MainActivity.mainHandler != null)
                        MainActivity.mainHandler.sendEmptyMessage(MainActivity.MSG_RELOAD_LIBRARY);
                }
            } else if (repeat == 2) {
                // Example: with 3 songs, saved index 2 wraps to 0, while index 0 moves to 1.
                playSongAt(songList, savedIndex < songList.size() - 1 ? savedIndex + 1 : 0);
                startPlayback();
            } else if (!hasError)
                startPlayback();
        }
    }

    /**
     * Prepares the saved song without starting it, so the first play or pause toggle can resume
     * it. audioManager is assigned last because none of the earlier calls requests focus.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        PrefUtils.setStartFlag(this, false);
        registerNoisyReceiver();
        playing = false;
        // playing is cleared first, so the freshly prepared player is treated as paused.
        refreshMediaPlayer();
        if (PrefSong.isShuffle(this)) {
            refreshShuffleQueue();
        }
        refreshEqualizer();
        setupMediaSession();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Gives up audio focus first, then releases the visualizer, the session, the noisy receiver,
     * the player and the three effects.
     */
    @Override
    public void onDestroy() {
        if (audioManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AudioFocusRequest request = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setOnAudioFocusChangeListener(audioFocusListener)
                        .build();
                audioManager.abandonAudioFocusRequest(request);
            } else {
                audioManager.abandonAudioFocus(audioFocusListener);
            }
        }
        VisualizerManager.getInstance().release();
        if (mediaSession != null)
            mediaSession.release();
        unregisterNoisyReceiver();

        // The static player is set back to null, so a later onCreate builds a new one.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (presetReverb != null) {
            presetReverb.release();
        }

        if (bassBoost != null) {
            bassBoost.release();
        }
        if (equalizer != null) {
            equalizer.release();
            equalizer = null;
        }
        Flog.debug("afhiahaiffgf====282882");
        super.onDestroy();
    }

    /**
     * Cleared by onError and set again by startPlayback and by a successful prepare; onCompletion
     * returns early while it is false.
     */
    public boolean playbackAllowed = true;
    /**
     * Only the first error of a playback attempt is handled, because hasError stays true until the
     * next successful prepare. Returning false lets MediaPlayer go on to call onCompletion.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        playbackAllowed = false;
        if (!hasError) {
            hasError = true;
            playing = false;
            stopForeground(true);
            if (mediaPlayer != null) {
                try {
                    mediaPlayer.stop();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
            if (MainActivity.mainHandler != null)
                MainActivity.mainHandler.sendEmptyMessage(MainActivity.MSG_REFRESH_LIBRARY_VIEWS);
            updateWidgets();
        }
        return false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent does nothing, and START_NOT_STICKY keeps the system from restarting the
        // service after it is killed.
        if (intent == null) {
            return START_NOT_STICKY;
        }
        // A null action is mapped to an empty string because a switch on a null String throws; the
        // empty string matches no case.
        switch (intent.getAction() == null ? "" : intent.getAction()) {
            case ACTION_TOGGLE_PLAY_PAUSE:
                Intent intent1 = new Intent();
                intent1.setAction("com.bs.musicplayer.ACTION_STOP_PLAY");
                sendBroadcast(intent1);
                togglePlayPause();
                break;
            case ACTION_NOW_PLAY:
                startPlayback();
                break;
            case ACTION_NEXT_SONG:
                playNextSong();
                break;
            case ACTION_PREVIOUS_SONG:
                playPreviousSong();
                break;

            case ACTION_SHUFFLE:
                toggleShuffle();
                break;

            case ACTION_REPEAT:
                toggleRepeatMode();
                break;

            // The playing check matters because togglePlayPause would otherwise start playback.
            case ACTION_PAUSE:
                if (playing) {
                    Intent intent2 = new Intent();
                    intent2.setAction("com.bs.musicplayer.ACTION_STOP_PLAY");
                    sendBroadcast(intent2);
                    togglePlayPause();
                }
                break;
            // Pauses if needed, then leaves the foreground and removes the notification.
            case ACTION_STOP_NOTIFICATION:
                if (playing) {
                    togglePlayPause();
                }
                stopForeground(true);
                break;

            case ACTION_REFRESH_MEDIA_PLAYER:
                refreshMediaPlayer();
                break;

            case ACTION_REFRESH_LIST_SHUFFLE:
                refreshShuffleQueue();
                break;

            // Applies the static seekPosition written by the sender and rebuilds the notification,
            // which shows the new position.
            case ACTION_UPDATE_TIME_TASK:
                if (mediaPlayer != null) {
                    mediaPlayer.seekTo(seekPosition);
                    showNotification();
                }
                break;

            case ACTION_REFRESH_EQUALIZER:
                refreshEqualizer();
                break;

            // Only refreshes the widgets and notification when a saved song exists to show art
            // for.
            case ACTION_UPDATE_CHANGE_ALBUM_ART:
                if (SongController.loadSavedSong(getApplicationContext()) != null) {
                    updateWidgets();
                    showNotification();
                }
                break;
            // Reattaches the visualizer to the current player's audio session.
            case ACTION_REFRESH_VISUALIZER:
                VisualizerManager.getInstance().start(
                        (AudioManager) getSystemService(Context.AUDIO_SERVICE),
                        mediaPlayer.getAudioSessionId()
                        );
                VisualizerManager.instance.setSessionId(mediaPlayer.getAudioSessionId());
                break;

        }
        return START_NOT_STICKY;
    }


    /**
     * Cycles 0 to 1 to 2 and back to 0, then saves the result; any other stored value is saved
     * unchanged. Entering mode 1 does not set looping here; looping is set on the next
     * startPlayback.
     */
    public final void toggleRepeatMode() {
        int newMode = SongController.getRepeat(this);
        List<Song> songList = SongController.loadSongList(this);
        // off -> LOOP
        if (newMode == 0) {
            newMode = 1;
        }

        // LOOP -> LOOP_ALL
        else if (newMode == 1) {
            // With a one-song list the player keeps whatever looping it had when moving to mode 2.
            if (mediaPlayer != null && songList.size() != 1) {
                mediaPlayer.setLooping(false);
            }
            newMode = 2;
        }

        // LOOP_ALL -> off
        else if (newMode == 2) {
            if (mediaPlayer != null) {
                mediaPlayer.setLooping(false);
            }
            newMode = 0;
        }

        PrefSong.setRepeat(this, newMode);
        if (MainActivity.mainHandler != null) {
            MainActivity.mainHandler.sendEmptyMessage(MainActivity.MSG_REFRESH_NOW_PLAYING_SONGS);
        }
    }

    /**
     * Turning shuffle on rebuilds the queue so it leaves out the song now playing; turning it off
     * leaves the old queue in place.
     */
    public final void toggleShuffle() {
        boolean shuffleValue = true;
        if (SongController.isShuffle(this)) {
            shuffleValue = false;
        } else {
            refreshShuffleQueue();
        }
        PrefSong.setShuffle(getApplicationContext(), shuffleValue);
        if (MainActivity.mainHandler != null)
            MainActivity.mainHandler.sendEmptyMessage(MainActivity.MSG_UPDATE_NOW_PLAYING);
    }

    /**
     * Without shuffle it wraps backwards: with 5 songs, index 0 becomes 4. With shuffle it takes
     * the next random entry from the same queue that playNextSong uses, not the song played
     * before.
     */
    public final void playPreviousSong() {
        List<Song> songs = SongController.loadSongList(this);
        if (songs == null || songs.size() <= 0) return;
        int index = SongController.getSavedIndex(this);
        if (!SongController.isShuffle(this)) {
            if (index <= 0) index = songs.size();
            --index;
        } else {
            if (shuffleQueue != null && shuffleQueue.size() > 0) {
                index = shuffleQueue.remove(0);
            } else {
                refreshShuffleQueue();
                if (shuffleQueue != null && shuffleQueue.size() > 0) {
                    index = shuffleQueue.remove(0);
                }
            }
        }
        playSongAt(songs, index);
        startPlayback();
    }

    /**
     * Rebuilds the queue from the saved list. If the list is empty the old queue is kept; if no
     * song is saved the queue is cleared and left empty.
     */
    public final void refreshShuffleQueue() {
        if (shuffleQueue == null)
            shuffleQueue = new ArrayList<>();
        List<Song> songList = SongController.loadSongList(getApplicationContext());
        if (songList != null && songList.size() > 0) {
            shuffleQueue.clear();
            Song nowPlaying = SongController.loadSavedSong(getApplicationContext());
            if (nowPlaying == null) return;

            // Leaves out the saved index and any song whose path equals the current one. Example:
            // 4 distinct songs with saved index 1 give a shuffled order of 0, 2 and 3.
            for (int i = 0; i < songList.size(); i++) {
                if (!songList.get(i).getSongPath().equals(nowPlaying.getSongPath())
                        && (i != SongController.getSavedIndex(getApplicationContext())))
                    shuffleQueue.add(i);
            }
            Collections.shuffle(shuffleQueue);
        }
    }

    /**
     * Throws away the old player and prepares the saved song on a new one without starting it.
     * playing is not changed, and with no saved song the new player is left idle.
     */
    public final void refreshMediaPlayer() {
        try {
            if (mediaPlayer != null) {
                try {
                    mediaPlayer.stop();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
            mediaPlayer = new MediaPlayer();
            Song song = SongController.loadSavedSong(this);
            if (song != null) {
                mediaPlayer.reset();
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    Uri uri = ContentUrisFactory.createUri(song.getSongId(), 2);
                    mediaPlayer.setDataSource(getApplicationContext(), uri);
                } else {
                    mediaPlayer.setDataSource(song.getSongPath());
                }
                mediaPlayer.prepare();
                hasError = false;
                playbackAllowed = true;


            }
            updateWidgets();
            refreshEqualizer();
        } catch (Exception e) {
            e.printStackTrace();
            hasError = true;
        }
        // The listeners are attached after the catch, so they are set even when preparing failed.
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
    }

    /**
     * The media button PendingIntent needs an explicit mutability flag on newer Android versions,
     * and FLAG_IMMUTABLE supplies it.
     */
    public final void setupMediaSession() {
        try {
            Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);

            mediaSession = new MediaSessionCompat(this, "MediaNotification", null, pendingIntent);
            mediaSession.setActive(true);
            mediaSession.setCallback(new MediaSessionCompat.Callback() {
                // Runs when the 500 ms window ends. One press toggles play or pause, and two or
                // more skip to the next song; for example, three quick presses skip once.
                private void handleButtonPresses() {
                    if (nextPressCount == 1) {
                        togglePlayPause();
                    }
                    if (nextPressCount >= 2) {
                        playNextSong();
                    }
                    pressCount = 0;
                    nextPressCount = 0;
                }

                @Override
                public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
                    KeyEvent keyEvent = (KeyEvent) mediaButtonEvent.getExtras().get(Intent.EXTRA_KEY_EVENT);
                    if (keyEvent == null)
                        return false;

                    int action = keyEvent.getAction();
                    // A new Handler with no looper argument posts to the looper of the thread
                    // delivering the event.
                    Handler handler = new Handler();
                    if ((keyEvent.getKeyCode() == KeyEvent.KEYCODE_HEADSETHOOK) && action == KeyEvent.ACTION_DOWN) {
                        suppressMediaEvent = true;
                        pressCount++;
                        nextPressCount++;
                        Runnable runnable = this::handleButtonPresses;
                        if (pressCount == 1) {
                            handler.postDelayed(runnable, 500);
                        }
                    }
                    // Returning false reports the event as unhandled; suppressMediaEvent then
                    // keeps any play or pause callback that follows from acting twice.
                    return false;
                }

                @Override
                public void onPause() {
                    // A pause request right after a headset press is ignored and only clears the
                    // flag; otherwise it pauses only if playing.
                    if (suppressMediaEvent) {
                        suppressMediaEvent = false;
                    } else {
                        if (playing) {
                            togglePlayPause();
                        }
                    }
                }

                @Override
                public void onPlay() {
                    // Same rule as onPause: resume only if paused and the event was not caused by
                    // a counted headset press.
                    if (suppressMediaEvent) {
                        suppressMediaEvent = false;
                    } else {
                        if (!playing) {
                            togglePlayPause();
                        }
                    }
                }

                // On Android O and later, SEEK_CLOSEST seeks to the exact position rather than the
                // nearest sync frame. The long position is cast to int for MediaPlayer.
                @Override
                public void onSeekTo(long pos) {
                    super.onSeekTo(pos);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        mediaPlayer.seekTo((int) pos, MediaPlayer.SEEK_CLOSEST);
                    } else {
                        mediaPlayer.seekTo((int) pos);
                    }
                    showNotification();
                }

                @Override
                public void onStop() {
                    if (playing) {
                        togglePlayPause();
                    }
                }

                @Override
                public void onSkipToNext() {
                    playNextSong();
                }

                @Override
                public void onSkipToPrevious() {
                    playPreviousSong();
                }
            });
            // Asks the session to deliver both media button and transport control events to the
            // callback above.
            mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS |
                    MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On Android O and later it first cancels the notification, then either pauses or resumes; in
     * both cases it rebuilds the notification, the widgets and the visualizer state.
     */
    public final void togglePlayPause() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
            notificationManager.cancel(NOTIFICATION_ID);
        }
        if (playing) {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
                playing = false;
                showNotification();
                updateWidgets();
                if (MainActivity.mainHandler != null)
                    MainActivity.mainHandler.sendEmptyMessage(MainActivity.MSG_REFRESH_LIBRARY_VIEWS);

                VisualizerManager.getInstance().pause();

            }
        } else {
            // A player left after a failed prepare would throw on start, so hasError sends this
            // path to the error toast instead.
            if (mediaPlayer != null && !hasError) {
                // Focus is requested before each resume; the result is not checked, so playback
                // starts even if focus is refused.
                requestAudioFocus();
                mediaPlayer.start();
                playing = true;
                showNotification();
                updateWidgets();
                if (MainActivity.mainHandler != null)
                    MainActivity.mainHandler.sendEmptyMessage(MainActivity.MSG_REFRESH_LIBRARY_SONGS);

                VisualizerManager.getInstance().start(
                        (AudioManager) getSystemService(Context.AUDIO_SERVICE),
                        mediaPlayer.getAudioSessionId()
                        );
                VisualizerManager.instance.setSessionId(mediaPlayer.getAudioSessionId());
                // The first resume after install records the saved song as recently played and
                // then clears the flag, so this runs only once.
                if (PrefUtils.getRecentFirstInstall(this)) {
                    Song recoverySong = SongController.loadSavedSong(this);
                    if (recoverySong != null) {
                        MyDAO dao = new MyDAO(getApplicationContext());
                        dao.open();
                        dao.addRecentlyPlayed(getApplicationContext(), recoverySong);
                        dao.close();
                        if (MainActivity.mainHandler != null) {
                            MainActivity.mainHandler.sendEmptyMessage(MainActivity.MSG_UPDATE_HOME_AND_HISTORY);
                        }
                    }
                    PrefUtils.setRecentFirstInstall(this, false);
                }
            } else {
                Toast.makeText(this, getString(R.string.error_song_unavailable), Toast.LENGTH_SHORT).show();
                if (MainActivity.mainHandler != null)
                    MainActivity.mainHandler.sendEmptyMessage(MainActivity.MSG_REFRESH_LIBRARY_COUNTS);
            }
        }
    }

    /**
     * ACTION_AUDIO_BECOMING_NOISY is broadcast when audio output is about to switch to the
     * speaker, for example when headphones are unplugged.
     */
    public void registerNoisyReceiver() {
        noisyReceiver = new NoisyAudioStreamReceiver();
        IntentFilter filter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        registerReceiver(noisyReceiver, filter);
    }

    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException; the catch
     * covers that case.
     */
    public final void unregisterNoisyReceiver() {
        try {
            if (noisyReceiver != null) {
                unregisterReceiver(noisyReceiver);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * audioManager must already be set by onCreate. On Android O and later the request accepts a
     * delayed gain, which arrives later through audioFocusListener.
     */
    public final void requestAudioFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();
            AudioFocusRequest request = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(audioAttributes)
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(audioFocusListener)
                    .build();
            audioManager.requestAudioFocus(request);

        } else {
            audioManager.requestAudioFocus(
                    audioFocusListener,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN
            );
        }
    }

    /**
     * If no player exists it builds and prepares one for the saved song, as refreshMediaPlayer
     * does. It then releases the old effects and creates new ones on the player's session.
     */
    public final void refreshEqualizer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            try {
                Song song = SongController.loadSavedSong(this);
                if (song != null) {
                    mediaPlayer.reset();
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        Uri uri = ContentUrisFactory.createUri(song.getSongId(), 2);
                        mediaPlayer.setDataSource(getApplicationContext(), uri);
                    } else {
                        mediaPlayer.setDataSource(song.getSongPath());
                    }
                    mediaPlayer.prepare();
                    hasError = false;
                    playbackAllowed = true;


                }
                updateWidgets();
            } catch (Exception e) {
                e.printStackTrace();
                hasError = true;
            }
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
        }
        try {
            if (equalizer != null)
                equalizer.release();
            if (presetReverb != null)
                presetReverb.release();
            if (bassBoost != null)
                bassBoost.release();

            // Priority 0 is passed to each effect, and all three attach to the same session id.
            equalizer = new Equalizer(0, mediaPlayer.getAudioSessionId());
            bassBoost = new BassBoost(0, mediaPlayer.getAudioSessionId());
            presetReverb = new PresetReverb(0, mediaPlayer.getAudioSessionId());


            // All three effects are enabled even when the equalizer switch is off; in that case
            // they keep their default settings.
            bassBoost.setEnabled(true);
            presetReverb.setEnabled(true);
            equalizer.setEnabled(true);
            if (PrefUtils.getEqualizerSwitch(this)){
                // The settings go through a string round trip and get strength 52, and setStrength
                // below then replaces that strength.
                BassBoost.Settings bassSettings = bassBoost.getProperties();
                BassBoost.Settings str = new BassBoost.Settings(bassSettings.toString());
                str.strength = (short) 52;
                bassBoost.setProperties(str);
                // The stored bass level is scaled to a short; a stored 10 gives (short) 526.3158,
                // which is 526.
                short bass = (short) (PrefSong.getBassStrength(getApplicationContext()) * 52.63158F);
                bassBoost.setStrength(bass);

                // Reverb
                if (PrefSong.getEqualizerPreset(getApplicationContext()) > 0) {
                    try {
                        // Integer math multiplies before dividing: a stored 19 gives 114 / 19 = 6,
                        // and a stored 10 gives 60 / 19 = 3.
                        short reverb = (short) (PrefSong.getEqualizerPreset(getApplicationContext()) * 6 / 19);
                        presetReverb.setPreset(reverb);
                    } catch (Exception e) {
                        e.printStackTrace();
                        presetReverb.setPreset(PresetReverb.PRESET_NONE);
                    }
                } else {
                    presetReverb.setPreset(PresetReverb.PRESET_NONE);
                }

                // Equalizer
                int preset = PrefSong.getReverbPreset(getApplicationContext());
                if (preset >= 8) {
                    // CUSTOM
                    short bandLevel60Hz = Short.parseShort(PrefSong.getSeekbar60Hz(getApplicationContext()));
                    short bandLevel230Hz = Short.parseShort(PrefSong.getSeekbar230Hz(getApplicationContext()));
                    short bandLevel910Hz = Short.parseShort(PrefSong.getSeekbar910Hz(getApplicationContext()));
                    short bandLevel3600Hz = Short.parseShort(PrefSong.getSeekbar3600Hz(getApplicationContext()));
                    short bandLevel14000Hz = Short.parseShort(PrefSong.getSeekbar14000Hz(getApplicationContext()));
                    // Bands are addressed by indexes 0 to 4 in the order of the five stored
                    // sliders.
                    equalizer.setBandLevel((short) 0, bandLevel60Hz);
                    equalizer.setBandLevel((short) 1, bandLevel230Hz);
                    equalizer.setBandLevel((short) 2, bandLevel910Hz);
                    equalizer.setBandLevel((short) 3, bandLevel3600Hz);
                    equalizer.setBandLevel((short) 4, bandLevel14000Hz);
                } else {
                    // PRESET
                    equalizer.usePreset((short) preset);
                }
            }
        } catch (Exception e) {
            // Any failure while creating or configuring the effects is only printed, so playback
            // continues with whatever was applied before it.
            e.printStackTrace();
        }
    }
}
