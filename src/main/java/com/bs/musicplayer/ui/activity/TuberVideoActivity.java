/*
 * Plays a list of online videos in an embedded YouTube player covered by its own overlay: seek
 * bar, time labels, play/pause, skip, repeat, speed, playlist and orientation buttons, plus
 * vertical swipes that change screen brightness on the left half and music volume on the right.
 * onCreate reads the starting model from the intent, binds the views, then calls loadVideo, which
 * starts playback and also fetches stream info that refills the shared TuberContainer list. The
 * playlist dialog, next-video and retry paths all read that list. The inner player listener feeds
 * duration, position and state back into the activity's fields, and a main-thread Handler hides
 * the overlay a few seconds after each interaction while playing. Views must be bound before
 * loadVideo runs, and the player object is only non-null after the listener's onReady.
 */
package com.bs.musicplayer.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.bs.musicplayer.R;
import com.bs.musicplayer.bean.IModel;
import com.bs.musicplayer.bean.SpeedModel;
import com.bs.musicplayer.task.BAsyncTask;
import com.bs.musicplayer.task.TuberContainer;
import com.bs.musicplayer.task.YoutubeStreamInfoTask;
import com.bs.musicplayer.task.YoutubeUtil;
import com.bs.musicplayer.ui.fragment.PlaySpeedDialogFragment;
import com.bs.musicplayer.ui.fragment.PlayingListDialogFragment;
import com.bs.musicplayer.ui.fragment.VolumeDialogFragment;
import com.bs.musicplayer.ui.view.VerticalSeekBar;
import com.bs.musicplayer.utils.Utilities;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerTracker;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.DefaultPlayerUiController;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

public class TuberVideoActivity extends AppCompatActivity {

    /**
     * Intent and bundle keys: EXTRA_VIDEO_MODEL carries the IModel read in onCreate, and
     * EXTRA_VIDEO_POSITION is read from the REQUEST_SELECT_VIDEO fragment result as an index into
     * the container's list.
     */
    public static final String EXTRA_VIDEO_LIST = "extra_video_list";
    public static final String EXTRA_VIDEO_POSITION = "extra_video_position";
    public static final String EXTRA_VIDEO_MODEL = "extra_video_model";
    public static final String REQUEST_SELECT_VIDEO = "REQ_SELECT_VIDEO";
    /**
     * Delay before hideControlsTask hides the overlay; every call to scheduleHideControls restarts
     * it.
     */
    public static final long HIDE_CONTROLS_DELAY_MS = 4000L;
    /**
     * Seconds moved by each skip button press in seekBy.
     */
    public static final float SEEK_STEP_SECONDS = 10f;
    public static final int MAX_SEEK_RETRIES = 4;

    /**
     * Holds the playlist models. loadStreamInfo replaces its contents, and playFirstVideo,
     * onSelectVideoResult and the playlist dialog read from it.
     */
    public TuberContainer container;
    /**
     * videoTitle comes from the model's getId and videoId from its getSubtitle; videoId is what
     * gets passed to id extraction and to the stream info request.
     */
    public String videoTitle, videoId;
    public int videoPosition;

    /**
     * Null until TuberPlayerListener.onReady stores it, so each use outside the listener checks
     * for null first.
     */
    public YouTubePlayer youTubePlayer;
    public final YouTubePlayerTracker playerTracker = new YouTubePlayerTracker();
    public final TuberPlayerListener playerListener = new TuberPlayerListener();
    /**
     * Set only from onStateChange: true on PLAYING, false on PAUSED or ENDED. togglePlayPause and
     * hideControlsIfPlaying read it.
     */
    public final AtomicBoolean isPlaying = new AtomicBoolean(false);
    /**
     * One Runnable instance is posted, so removeCallbacks can cancel a pending hide before a new
     * one is queued.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable hideControlsTask = this::hideControlsIfPlaying;

    // UI
    public YouTubePlayerView playerView;
    public View loadingView;
    public View overlayView;
    /**
     * Mirrors the overlay visibility; setControlsVisible keeps it in step with the view.
     */
    public boolean controlsVisible = true;
    public AppCompatSeekBar progressBar;
    public TextView currentTimeView, durationView, titleView;
    public ImageView playPauseButton, orientationButton, repeatButton;
    public View volumeContainer, brightnessContainer;
    public VerticalSeekBar volumeSlider, brightnessSlider;
    public ImageView volumeIcon, brightnessIcon;

    // System Services
    public AudioManager audioManager;
    public WindowManager.LayoutParams windowLayoutParams;
    /**
     * Brightness runs from 0 to brightnessMax and maps to the window's screenBrightness as level /
     * max. Volume uses four slider units per stream step, so volumeMax becomes four times the
     * stream maximum once onCreate reads it.
     */
    public int brightnessLevel = 50, brightnessMax = 100;
    public int volumeLevel = 10, volumeMax = 100;

    // Dialog Fragments
    public PlayingListDialogFragment playingListFragment;
    public VolumeDialogFragment volumeDialog;

    // Speed dialog state
    public PlayerConstants.PlaybackRate playbackRate = PlayerConstants.PlaybackRate.RATE_1;

    // Repeat mode
    public enum Repeat {

        // When a video ends, plays the first video of the list.
        NONE,

        // When a video ends, plays it again from the start.
        ONE
    }

    /**
     * Read when the player reports ENDED, and flipped by cycleRepeatMode.
     */
    public Repeat repeatMode = Repeat.NONE;
    /**
     * Touch start point, current point and delta from the start. handleTouch moves the start point
     * to each processed move event, so the slop test measures from the last step rather than from
     * the finger-down point.
     */
    public float touchStartX = 0, touchStartY = 0,
            touchDeltaX = 0, touchDeltaY = 0,
            touchX = 0, touchY = 0;
    /**
     * 0 means no gesture chosen yet. determineGestureMode sets INITIAL_GESTURE_STATE for
     * brightness, GESTURE_VOLUME for volume and GESTURE_SEEK for horizontal movement.
     */
    public int gestureMode = 0;
    /**
     * Previous move position; adjustGestureLevel compares the new Y against lastTouchY to decide
     * the direction of each step.
     */
    public float lastTouchX = 0, lastTouchY = 0;
    /**
     * Pixels the finger must move on either axis before a move counts as a gesture instead of part
     * of a tap.
     */
    public final float TAP_SLOP = 20;
    public final int GESTURE_VOLUME = 2, GESTURE_SEEK = 3;
    public final float MAX_SWIPE_DELTA = 100;
    public final float MIN_SWIPE_DELTA = -100;
    public final int INITIAL_GESTURE_STATE = 1;
    /**
     * Counts processed moves in the current touch. The gesture mode is picked only on the first
     * one, so a single swipe cannot switch between brightness and volume.
     */
    public int moveEventCount = 0;
    /**
     * Cleared while the user drags the seek bar so position callbacks do not move the thumb; set
     * again when the player next reports PLAYING.
     */
    public boolean progressUpdatesEnabled = true;
    /**
     * Set by adjustGestureLevel so the ACTION_UP that ends a swipe does not also toggle the
     * overlay.
     */
    public boolean gestureConsumed = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.G);
        getWindow().setStatusBarColor(Color.BLACK);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // The slider volume runs at four times the stream's scale
            volumeLevel = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 4;
            volumeMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 4;
        }

        // Screen brightness is read from system settings and scaled to 0..100 against the device's
        // full-on value. For example, a setting of 128 with an on value of 255 gives 128 / 255 *
        // 100 = 50, applied as screenBrightness 0.5. These window attributes are reused later by
        // gesture changes.
        windowLayoutParams = getWindow().getAttributes();
        brightnessLevel = (int) (Settings.System.getInt(getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, 0) * 1.0f / readBrightnessOnValue(this, 255) * 100);
        windowLayoutParams.screenBrightness = (float) brightnessLevel / brightnessMax;
        getWindow().setAttributes(windowLayoutParams);

        // The container must exist before loadVideo runs, because loadVideo's stream info callback
        // fills it.
        container = new TuberContainer(this);
        // The model extra is cast and dereferenced without a null check, so the starting intent
        // has to carry it.
        IModel model = (IModel) getIntent().getParcelableExtra(EXTRA_VIDEO_MODEL);
        videoTitle = model.getId();
        // Views are bound first because loadVideo writes to titleView and initializes playerView.
        initViews();
        loadVideo(model);
        // Results posted under REQUEST_SELECT_VIDEO switch playback to the chosen list entry; the
        // listener is tied to this activity's lifecycle.
        getSupportFragmentManager().setFragmentResultListener(
                REQUEST_SELECT_VIDEO, this, this::onSelectVideoResult);
    }

    /**
     * Loads the entry at the position given in the bundle. The index goes straight into the
     * container's list, so it must be below the current list size.
     */
    private void onSelectVideoResult(String requestKey, Bundle bundle) {
        videoPosition = bundle.getInt(EXTRA_VIDEO_POSITION);
        loadVideo(container.getModels().get(videoPosition));
    }

    /**
     * Drives swipe gestures and tap toggling on the overlay touch area. Down records the start
     * point and clears the mode. Each move past the slop first adjusts the level for the mode
     * already chosen, then, on the first such move, picks the mode and shows its indicator. Up
     * either toggles the overlay (a tap) or ends the gesture and hides its indicator. Every event
     * returns true, so the whole sequence keeps arriving here.
     */
    private boolean handleTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // For gesture detection
                recordTouchDown(event);
                // With the mode cleared, the first qualifying move adjusts nothing, because the
                // adjust step runs before the mode is chosen.
                gestureMode = 0;
                lastTouchX = 0;
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                recordTouchMove(event);
                // Moves inside a 20-pixel square around the last start point are ignored; for
                // example dx 15, dy 5 still counts as part of a tap.
                if (!(event.getY() - touchStartY < TAP_SLOP &&
                        event.getY() - touchStartY > -TAP_SLOP &&
                        event.getX() - touchStartX < TAP_SLOP &&
                        event.getX() - touchStartX > -TAP_SLOP)) {
                    switch (gestureMode) {
                        case INITIAL_GESTURE_STATE: {
                                adjustGestureLevel(event, brightnessSlider, brightnessIcon);
                        }
                        break;
                        case GESTURE_VOLUME: {
                                adjustGestureLevel(event, volumeSlider, volumeIcon);
                        }
                        break;
                    }

                    // Only the first move past the slop decides the mode; later moves keep it.
                    if (moveEventCount < 1) {
                        determineGestureMode();
                        switch (gestureMode) {
                            case INITIAL_GESTURE_STATE: {
                                brightnessContainer.setVisibility(View.VISIBLE);
                                brightnessIcon.setVisibility(View.VISIBLE);
                            }
                            break;
                            case GESTURE_VOLUME: {
                                volumeContainer.setVisibility(View.VISIBLE);
                                volumeIcon.setVisibility(View.VISIBLE);
                            }
                            break;
                        }
                    }

                    moveEventCount++;
                    // Moving the start point here means each further step needs another slop-sized
                    // move, which paces the 3-unit level changes.
                    recordTouchDown(event);
                }
                // lastTouch is updated on every move, including moves inside the slop, so the next
                // direction test compares against the latest position.
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                return true;
            }
            case MotionEvent.ACTION_UP: {

                // A swipe that changed a level only resets the flag. A release without one counts
                // as a tap: it toggles the overlay and restarts or cancels the hide timer.
                if (gestureConsumed) {
                    gestureConsumed = false;
                } else {
                    controlsVisible = !controlsVisible;
                    setControlsVisible(controlsVisible);
                    if (controlsVisible)
                        scheduleHideControls();
                    else
                        handler.removeCallbacks(hideControlsTask);
                }

                // The mode is not reset here; ACTION_DOWN clears it for the next touch.
                moveEventCount = 0;
                switch (gestureMode) {
                    case INITIAL_GESTURE_STATE: {
                        brightnessContainer.setVisibility(View.GONE);
                        brightnessIcon.setVisibility(View.GONE);
                    }
                    break;
                    case GESTURE_VOLUME: {
                        volumeContainer.setVisibility(View.GONE);
                        volumeIcon.setVisibility(View.GONE);
                    }
                    break;
                }
                return true;
            }
        }
        return true;
    }

    /**
     * Stores the chosen rate and sends it to the player when one exists. Choosing the current rate
     * does nothing.
     */
    private void applyPlaybackSpeed(SpeedModel model, DialogFragment dialog) {
        if (model.getRate() != playbackRate) {
            playbackRate = model.getRate();
            if (youTubePlayer != null) {
                youTubePlayer.setPlaybackRate(playbackRate);
            }
        }
    }

    /**
     * Acts on the last state the player reported, so a second press before the PLAYING callback
     * arrives calls play again.
     */
    private void togglePlayPause(View view) {
        if (youTubePlayer == null)
            return;
        if (isPlaying.get())
            youTubePlayer.pause();
        else
            youTubePlayer.play();
    }

    /**
     * Same toggle as a tap in handleTouch: showing the overlay restarts the hide timer, and hiding
     * it cancels the pending hide.
     */
    private void toggleControls(View view) {
        controlsVisible = !controlsVisible;
        setControlsVisible(controlsVisible);
        if (controlsVisible)
            scheduleHideControls();
        else
            handler.removeCallbacks(hideControlsTask);
    }

    /**
     * INVISIBLE keeps the overlay's space in the layout while it is hidden.
     */
    public void setControlsVisible(boolean visible) {
        controlsVisible = visible;
        overlayView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Does nothing when the list is empty, for example before stream info has arrived or after it
     * failed.
     */
    public final void playFirstVideo() {
        if (container.getModels().size() > 0) {
            loadVideo(container.getModels().get(0));
        }
    }

    public void recordTouchDown(MotionEvent touch) {
        touchStartX = touch.getX();
        touchStartY = touch.getY();
    }

    /**
     * The delta is measured from the start point set by recordTouchDown, which handleTouch also
     * calls after each processed move.
     */
    public void recordTouchMove(MotionEvent touch) {
        touchX = touch.getX();
        touchY = touch.getY();
        touchDeltaX = touch.getX() - touchStartX;
        touchDeltaY = touch.getY() - touchStartY;
    }

    /**
     * Starts playback of a model. The model's subtitle goes through YoutubeUtil.extractVideoId to
     * get the player id, and the raw value goes to loadStreamInfo to refresh the list. The first
     * call registers the player view with the lifecycle and initializes it with the listener,
     * which loads the video from startSecond in onReady. Once the player exists, later calls load
     * directly from second 0.
     */
    public final void loadVideo(IModel model) {
        videoTitle = model.getId();
        videoId = model.getSubtitle();
        String youtubeId = YoutubeUtil.extractVideoId(this.videoId);
        loadStreamInfo(this.videoId);

        titleView.setText(videoTitle);
        titleView.setSelected(true);
        if (youTubePlayer != null) {
            youTubePlayer.loadVideo(youtubeId, 0);
        } else {
            getLifecycle().addObserver(playerView);
            IFramePlayerOptions.Builder builder = new IFramePlayerOptions.Builder();
            // controls(0) hides the embedded player's own controls, leaving this activity's
            // overlay as the only controls.
            builder.controls(0);
            IFramePlayerOptions options = builder.build();

            playerListener.startSecond = 0f;
            playerListener.videoId = youtubeId;
            playerView.initialize(playerListener, options);
        }
    }

    /**
     * Removing first keeps at most one hide pending, so each call restarts the 4-second countdown.
     */
    public void scheduleHideControls() {
        handler.removeCallbacks(hideControlsTask);
        handler.postDelayed(hideControlsTask, HIDE_CONTROLS_DELAY_MS);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ConstraintLayout.LayoutParams layoutParams =
                (ConstraintLayout.LayoutParams) playerView.getLayoutParams();
        // In landscape, height 0 is ConstraintLayout's match-constraints size and the system bars
        // are hidden. In portrait, -2 is WRAP_CONTENT and the bars are shown again.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.height = 0;
            orientationButton.setImageResource(R.drawable.o7);
            hideSystemUi();
        } else {
            layoutParams.height = -2;
            orientationButton.setImageResource(R.drawable.n7);
            showSystemUi();
        }
        playerView.setLayoutParams(layoutParams);
    }

    /**
     * Only requests the opposite orientation. The player height, button image and system bars are
     * adjusted in onConfigurationChanged when that change is delivered.
     */
    public final void toggleOrientation() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Moves SEEK_STEP_SECONDS from the last reported position. Going forward past the end starts
     * the first list entry instead: at 55 s of a 60 s video, 65 > 60 triggers playFirstVideo.
     * Going backward clamps at 0: from 5 s it seeks to 0.
     */
    public final void seekBy(boolean increase) {
        if (youTubePlayer == null)
            return;
        float next;
        if (increase) {
            next = playerListener.currentSecond + SEEK_STEP_SECONDS;
            if (next > playerListener.videoDuration) {
                playFirstVideo();
                return;
            }
        } else {
            next = playerListener.currentSecond - SEEK_STEP_SECONDS;
            if (next < 0) next = 0;
        }
        youTubePlayer.seekTo(next);
        scheduleHideControls();
    }

    /**
     * Each call steps the chosen level by 3 in the finger's direction: upward (Y smaller than
     * lastTouchY) raises it, downward lowers it, then the level is clamped to 0..max. Brightness
     * goes to the window as level / max. Volume goes to the music stream as level / 4, so slider
     * value 31 sets stream volume 7.
     */
    public void adjustGestureLevel(MotionEvent touch, VerticalSeekBar slider, ImageView icon) {
        // Set before the switch, so any processed move ends the touch without toggling the
        // overlay.
        gestureConsumed = true;
        switch (gestureMode) {
            case INITIAL_GESTURE_STATE: {
                if (touch.getY() - lastTouchY < 0) {
                    // The increment can overshoot, for example 99 + 3 = 102, so the clamp below
                    // pulls it back to 100.
                    if (brightnessLevel < brightnessMax)
                        brightnessLevel += 3;
                } else if (brightnessLevel > 0) {
                    brightnessLevel -= 3;
                }
                if (brightnessLevel > brightnessMax)
                    brightnessLevel = brightnessMax;
                if (brightnessLevel < 0)
                    brightnessLevel = 0;
                slider.setProgress(brightnessLevel);
                if (windowLayoutParams != null) {
                    windowLayoutParams.screenBrightness = (float) brightnessLevel / brightnessMax;
                    getWindow().setAttributes(windowLayoutParams);
                }
            }
            break;
            case GESTURE_VOLUME: {
                if (touch.getY() - lastTouchY < 0) {
                    if (volumeLevel < volumeMax)
                        volumeLevel += 3;
                } else if (volumeLevel > 0) {
                    volumeLevel -= 3;
                }
                if (volumeLevel > volumeMax)
                    volumeLevel = volumeMax;
                if (volumeLevel < 0)
                    volumeLevel = 0;
                slider.setProgress(volumeLevel);
                // A separate icon is shown only when the level is 0.
                icon.setImageResource(volumeLevel == 0 ? R.drawable.M9 : R.drawable.N9);
                if (audioManager != null)
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeLevel / 4, 0);
            }
            break;
            case GESTURE_SEEK: {
                touch.getX();
            }
            break;
        }
    }

    /**
     * The dialog starts at the current rate and reports the user's choice to applyPlaybackSpeed.
     */
    public final void showPlaySpeedDialog() {
        PlaySpeedDialogFragment dialog = PlaySpeedDialogFragment.newInstance(playbackRate);
        dialog.setOnSpeedChangedListener(this::applyPlaybackSpeed);
        dialog.show(getSupportFragmentManager(), "PlaySpeedDialogFragment");
    }

    /**
     * Built from the shared container and kept in playingListFragment, so loadStreamInfo can show
     * loading and push new items while the dialog is added.
     */
    public final void showPlayingList() {
        playingListFragment = PlayingListDialogFragment.newInstanceFromContainer(container);
        playingListFragment.show(getSupportFragmentManager(),
                playingListFragment.getTag());
    }

    /**
     * From Android 11 the insets controller shows the bars. Earlier versions keep only the layout
     * flags, which clears the hide flags set by hideSystemUi.
     */
    public void showSystemUi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            getWindow().getInsetsController().show(WindowInsets.Type.systemBars());
        } else {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * Kept in a field so onKeyDown can refresh it when volume keys are pressed while it is shown.
     */
    public final void showVolumeDialog() {
        volumeDialog = new VolumeDialogFragment();
        volumeDialog.show(getSupportFragmentManager(), "VolumeDialogFragment");
    }

    /**
     * Runs from the delayed hide task; while playback is paused the overlay stays visible.
     */
    public void hideControlsIfPlaying() {
        if (!isPlayingNow())
            return;
        setControlsVisible(false);
    }

    /**
     * Flips between the two Repeat modes, swaps the button image, then restarts the hide timer.
     */
    public final void cycleRepeatMode() {
        switch (repeatMode) {
            case NONE:
                repeatMode = Repeat.ONE;
                repeatButton.setImageResource(R.drawable.Z8);
                break;
            case ONE:
                repeatMode = Repeat.NONE;
                repeatButton.setImageResource(R.drawable.Y8);
                break;
        }
        scheduleHideControls();
    }

    /**
     * Chooses the gesture from the latest touch. Vertical movement of 20 pixels or more selects
     * brightness when the touch began on the left half of the screen width, and volume otherwise.
     * Failing that, 20 pixels or more horizontally selects GESTURE_SEEK. On a 1080-pixel-wide
     * screen, a start at x 400 is left of 540 and picks brightness.
     */
    public void determineGestureMode() {
        int widthPx = getResources().getDisplayMetrics().widthPixels;
        int heightPx = getResources().getDisplayMetrics().heightPixels;

        // Vertical movement beyond the tap slop
        if (!(touchY - touchStartY < TAP_SLOP)
                || !(touchY - touchStartY > -TAP_SLOP)) {
            if (touchY != touchStartY) {
                if (!(touchX - touchStartX > MAX_SWIPE_DELTA
                        && touchX - touchStartX < MIN_SWIPE_DELTA)) {
                    if (touchStartX < widthPx / 2) {
                        // Left half changes brightness
                        gestureMode = INITIAL_GESTURE_STATE;
                    } else {
                        // Handle changing volume
                        gestureMode = GESTURE_VOLUME;
                    }
                }
            }
        } else {
            // Horizontal movement only
            if (!(touchX - touchStartX < TAP_SLOP)
                    || !(touchX - touchStartX > -TAP_SLOP)) {
                gestureMode = GESTURE_SEEK;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The tracker is only attached once onReady has run, hence the null check before it is
        // removed and the view is released.
        if (playerView != null) {
            if (youTubePlayer != null)
                youTubePlayer.removeListener(playerTracker);
            playerView.release();
        }
    }

    /**
     * While the volume dialog is shown, volume keys only refresh it and are consumed, so they skip
     * the default key handling. Other keys, and volume keys with no dialog, go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (volumeDialog != null && volumeDialog.isAdded()) {
                volumeDialog.syncVolume();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Receives the embedded player's callbacks and keeps the values that seekBy and the seek bar
     * rely on: videoDuration from onVideoDuration and currentSecond from onCurrentSecond.
     */
    public class TuberPlayerListener extends AbstractYouTubePlayerListener {

        /**
         * startSecond and videoId are set by loadVideo before initialize and read in onReady.
         */
        public float startSecond, videoDuration, currentSecond;
        public String videoId;

        @Override
        public void onVideoId(@NonNull YouTubePlayer youTubePlayer, @NonNull String videoId) {

        }

        /**
         * Hides the default UI controller's views and installs its root as the custom player UI.
         * It then stores the player in the activity, so later loadVideo calls go to it directly,
         * and loads the pending video.
         */
        @Override
        public void onReady(@NonNull YouTubePlayer youTubePlayer) {
            DefaultPlayerUiController customPlayerUiController =
                    new DefaultPlayerUiController(playerView, youTubePlayer);
            customPlayerUiController.showUi(false);
            playerView.setCustomPlayerUi(customPlayerUiController.getRootView());
            TuberVideoActivity.this.youTubePlayer = youTubePlayer;
            youTubePlayer.addListener(playerTracker);
            youTubePlayer.loadVideo(videoId, startSecond);
        }

        @Override
        public void onVideoDuration(@NonNull YouTubePlayer youTubePlayer, float duration) {
            // Duration in seconds is converted to milliseconds for Utilities.formatTime; for
            // example 90.5 s becomes 90500.
            videoDuration = duration;
            durationView.setText(Utilities.formatTime((long) (duration * 1000)));
        }

        @Override
        public void onCurrentSecond(@NonNull YouTubePlayer youTubePlayer, float second) {
            // Position becomes a percentage of duration for the 0..100 seek bar, for example 30 s
            // of 120 s gives 25. currentSecond is stored even while a drag suppresses display
            // updates, so seekBy stays accurate.
            int progress = (int) (100 * second / videoDuration);
            currentSecond = second;
            if (!progressUpdatesEnabled)
                return;
            progressBar.setProgress(progress);
            currentTimeView.setText(Utilities.formatTime((long) (second * 1000)));
        }

        @Override
        public void onStateChange(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerState state) {
            switch (state) {
                // PLAYING also ends the progress pause set by a seek bar drag, hides the loading
                // view and starts the hide timer.
                case PLAYING: {
                    progressUpdatesEnabled = true;
                    loadingView.setVisibility(View.GONE);
                    isPlaying.set(true);
                    playPauseButton.setImageResource(R.drawable.U7);
                    scheduleHideControls();
                }
                break;
                case PAUSED: {
                    isPlaying.set(false);
                    playPauseButton.setImageResource(R.drawable.V7);
                }
                break;
                // With Repeat.NONE, the end of any video starts the first list entry.
                case ENDED: {
                    isPlaying.set(false);
                    playPauseButton.setImageResource(R.drawable.V7);
                    if (repeatMode == Repeat.ONE)
                        youTubePlayer.seekTo(0f);
                    else
                        playFirstVideo();
                }
                break;
            }
        }

        @Override
        public void onPlaybackQualityChange(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlaybackQuality playbackQuality) {
            super.onPlaybackQualityChange(youTubePlayer, playbackQuality);
        }

        @Override
        public void onError(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerError error) {
            // Any player error opens a non-cancelable dialog: the positive button starts the first
            // list entry and the negative one finishes the activity.
            new AlertDialog.Builder(TuberVideoActivity.this)
                    .setTitle(R.string.G3)
                    .setMessage(R.string.P7)
                    .setCancelable(false)
                    .setPositiveButton(R.string.sa, (dialog, which) -> {
                        onRetryClick(dialog, which);
                    })
                    .setNegativeButton(R.string.g5, (dialog, which) -> {
                        onExitClick(dialog, which);
                    })
                    .show();
        }

        private void onExitClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            TuberVideoActivity.this.finish();
        }

        /**
         * Retries with the first entry of the list rather than the failed one; with an empty list
         * only the dialog closes.
         */
        private void onRetryClick(DialogInterface dialog, int which) {
            playFirstVideo();
            dialog.dismiss();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses the player whenever the activity stops being visible.
        if (youTubePlayer != null)
            youTubePlayer.pause();
    }

    /**
     * Looks up a field named BRIGHTNESS_ON by reflection on the PowerManager instance's class and
     * returns its value, unboxed to int, as the full-on brightness. If the service, field or value
     * is missing, or access is refused, brightnessOnDefault is returned instead.
     */
    public int readBrightnessOnValue(Context context, int brightnessOnDefault) {
        PowerManager powerManager = (PowerManager) context
                .getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            Class instance = powerManager.getClass();
            Field[] fields = instance.getDeclaredFields();
            for (Field field : fields) {
                if (field.getName().equals("BRIGHTNESS_ON")) {
                    field.setAccessible(true);
                    try {
                        Object object = field.get(powerManager);
                        if (object != null) {
                            return (int) object;
                        }
                    } catch (IllegalAccessException e) {
                        return brightnessOnDefault;
                    }
                }
            }
        }
        return brightnessOnDefault;
    }

    /**
     * Requests stream info for videoId asynchronously. On success, the container list is replaced
     * by those result items whose count is above zero, and an open playlist dialog is refreshed.
     * On failure the existing list stays as it is, and the dialog is handed that list again.
     */
    public final void loadStreamInfo(String videoId) {
        if (playingListFragment != null && playingListFragment.isAdded()) {
            playingListFragment.showLoading();
        }
        YoutubeStreamInfoTask.startStreamInfo(this, videoId, new BAsyncTask.Callback<YoutubeStreamInfoTask.YoutubeStreamInfo>() {
            @Override
            public void onComplete(YoutubeStreamInfoTask.YoutubeStreamInfo result) {
                // Clearing before the filter means a result with no counted items empties the
                // list, after which playFirstVideo does nothing.
                container.getModels().clear();
                for (IModel model : result.items) {
                    if (model.getCount() > 0) {
                        container.getModels().add(model);
                    }
                }
                if (playingListFragment != null && playingListFragment.isAdded()) {
                    playingListFragment.updateItems(container.getModels());
                }
            }

            @Override
            public void onFailure(int status, Exception e) {
                if (playingListFragment != null && playingListFragment.isAdded()) {
                    playingListFragment.updateItems(container.getModels());
                }
            }
        });
    }

    /**
     * From Android 11 the insets controller hides the bars. Earlier versions add the
     * hide-navigation and fullscreen flags on top of the layout flags that showSystemUi sets.
     */
    public void hideSystemUi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            getWindow().getInsetsController().hide(WindowInsets.Type.systemBars());
        } else {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    /**
     * Binds the overlay views and wires their listeners, after setupGestureTouch gives the touch
     * area its swipe handler. The sliders start from the levels onCreate read, and the volume
     * maximum is applied only when the audio service was available.
     */
    public final void initViews() {
        setupGestureTouch();

        playerView = findViewById(R.id.on);
        loadingView = findViewById(R.id.Db);
        loadingView.setVisibility(View.VISIBLE);
        overlayView = findViewById(R.id.N4);
        final TextView channelTextView = findViewById(R.id.jj);
        titleView = findViewById(R.id.vm);
        // The channel text gets videoTitle, which onCreate sets from the starting model before
        // this runs.
        channelTextView.setText(videoTitle);

        currentTimeView = findViewById(R.id.Wl);
        durationView = findViewById(R.id.pl);
        progressBar = findViewById(R.id.vf);
        progressBar.setMax(100);
        // The seek bar works in percent of duration. While dragging, only the time label follows:
        // 25 on a 240 s video shows 60 s. On release the player seeks there and the hide timer
        // restarts.
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser)
                    return;
                float value = (progress * playerListener.videoDuration / 100);
                currentTimeView.setText(Utilities.formatTime(((long) value) * 1000));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops position callbacks from moving the thumb and cancels the pending hide for
                // the length of the drag.
                progressUpdatesEnabled = false;
                handler.removeCallbacks(hideControlsTask);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                float seconds = (seekBar.getProgress() * playerListener.videoDuration / 100);
                if (youTubePlayer != null)
                    youTubePlayer.seekTo(seconds);
                scheduleHideControls();
            }
        });

        volumeSlider = findViewById(R.id.kh);
        brightnessSlider = findViewById(R.id.hh);
        volumeIcon = findViewById(R.id.za);
        brightnessIcon = findViewById(R.id.ha);
        volumeContainer = findViewById(R.id.Im);
        brightnessContainer = findViewById(R.id.Hm);
        if (audioManager != null) {
            volumeSlider.setMax(volumeMax);
        }
        volumeSlider.setProgress(volumeLevel);
        brightnessSlider.setMax(brightnessMax);
        brightnessSlider.setProgress(brightnessLevel);

        playPauseButton = findViewById(R.id.pa);
        playPauseButton.setOnClickListener(this::togglePlayPause);

        View back = findViewById(R.id.fa);
        View playlist = findViewById(R.id.ra);
        View speed = findViewById(R.id.qa);
        View speedMin = findViewById(R.id.ma);
        View speedPlus = findViewById(R.id.sa);
        View overlay = findViewById(R.id.Am);

        repeatButton = findViewById(R.id.va);
        orientationButton = findViewById(R.id.ja);

        back.setOnClickListener(v -> finish());
        overlay.setOnClickListener(this::toggleControls);
        playlist.setOnClickListener(v -> showPlayingList());
        speed.setOnClickListener(v -> showPlaySpeedDialog());
        speedMin.setOnClickListener(v -> seekBy(false));
        speedPlus.setOnClickListener(v -> seekBy(true));
        repeatButton.setOnClickListener(v -> cycleRepeatMode());
        orientationButton.setOnClickListener(v -> toggleOrientation());


    }

    /**
     * Routes every touch on the overlay area to handleTouch, which returns true and so consumes
     * the events.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void setupGestureTouch() {
        findViewById(R.id.Am).setOnTouchListener((v, event) -> handleTouch(v, event));
    }

    public final void onEmptyHook() {

    }

    /**
     * Reads the last state reported by onStateChange.
     */
    public boolean isPlayingNow() {
        return isPlaying.get();
    }
}
