/*
 * Plays one online video at a time in a full-screen activity. An IModel arrives in the launching
 * or new intent, and YoutubeStreamInfoTask fetches its stream info in the background. The callback
 * hands the stream to YoutubePlayer, whose playback callbacks then drive the loading overlay,
 * progress bar, notification and picture-in-picture actions. The related videos come back with the
 * stream info, and item 0 of that list is what next, the end-of-video countdown and the PiP next
 * action load, while the queue list keeps earlier videos so previous can step back. A
 * lifecycleState counter and a lock, both shared with the async callbacks, keep late results away
 * from a closed or released player.
 */
package com.bs.musicplayer.player;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.DisplayMetrics;
import android.util.Rational;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;

import com.bs.musicplayer.R;
import com.bs.musicplayer.bean.IModel;
import com.bs.musicplayer.controller.SongController;
import com.bs.musicplayer.databinding.ActivityDemoYoutubeBinding;
import com.bs.musicplayer.receiver.ScreenReceiver;
import com.bs.musicplayer.service.NotificationHelper;
import com.bs.musicplayer.task.BAsyncTask;
import com.bs.musicplayer.task.YoutubeStreamInfoTask;
import com.bs.musicplayer.task.YoutubeUtil;
import com.bs.musicplayer.ui.activity.MainActivity;
import com.bs.musicplayer.ui.fragment.PlayingListDialogFragment;
import com.bs.musicplayer.ui.view.VerticalSeekBar;
import com.bs.musicplayer.utils.AppUtil;
import com.bs.musicplayer.utils.FirebaseHelper;
import com.bs.musicplayer.utils.Flog;
import com.bs.musicplayer.utils.PrefUtils;
import com.bs.musicplayer.utils.Utilities;
import com.alroren.core.UniversalAdFactory;
import com.alroren.core.bads.BRewardedAd;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

/**
 * Receives YoutubePlayer playback callbacks once setupPlayer registers it as the listener;
 * onBackPressed and onDestroy clear the listener before releasing the player, so no callback
 * arrives for a released instance.
 */
public class YoutubeActivityV2 extends AppCompatActivity implements YoutubePlayer.OnPlaybackListener {

  /**
   * Key for the parcelable IModel read in onCreate and onNewIntent; onVideoSelected also reads it
   * from the fragment result bundle, so the playing list must use the same key.
   */
  public static final String EXTRA_VIDEO_ITEM_KEY = "extra-video-item";
  public static final long CONTROLS_HIDE_DELAY_MS = 4000;

  public static final long SEEK_STEP_MS = 10_000;

  /**
   * These match the values onPause and onStop store in lifecycleState; the full scale used here is
   * 1 created, 2 started, 3 resumed, 4 paused, 5 stopped and 6 closing.
   */
  public static final int STATE_PAUSED = 4;
  public static final int STATE_STOPPED = 5;

  /**
   * PiP RemoteActions broadcast this action with CONTROL_TYPE_EXTRA set to one of the CONTROL_
   * values, and pipControlReceiver switches on that extra.
   */
  public static final String MEDIA_CONTROL_ACTION = "media_control";
  public static final String CONTROL_TYPE_EXTRA = "control_type";
  public static final int CONTROL_PLAY = 1;
  public static final int CONTROL_PAUSE = 2;
  public static final int CONTROL_NEXT = 3;
  public static final int CONTROL_PREVIOUS = 4;

  /**
   * Separate request codes give the play and pause PendingIntents distinct identities, since
   * extras alone do not make two PendingIntents different.
   */
  public static final int REQUEST_CODE_PLAY = 1;
  public static final int REQUEST_CODE_PAUSE = 2;
  public static final int REQUEST_CODE_NEXT = 3;
  public static final int REQUEST_CODE_PREVIOUS = 4;

  public static final String REQUEST_SELECT_VIDEO_KEY = "REQ_SELECT_VIDEO";

  /**
   * Actions that actionReceiver handles; registerReceivers adds all six to its filter.
   */
  public static final String ACTION_STOP_PLAY = "com.bs.musicplayer.ACTION_STOP_PLAY";
  public static final String ACTION_PLAY = "com.bs.musicplayer.ACTION_PLAY";
  public static final String ACTION_PAUSE = "com.bs.musicplayer.ACTION_PAUSE";
  public static final String ACTION_NEXT = "com.bs.musicplayer.ACTION_NEXT";
  public static final String ACTION_PREVIOUS = "com.bs.musicplayer.ACTION_PREVIOUS";
  public static final String ACTION_STOP = "com.bs.musicplayer.ACTION_STOP";


  /**
   * Static so it can be read without an instance; set on every PiP change and cleared in
   * onBackPressed and onDestroy.
   */
  public static boolean inPipMode;

  public MediaSessionConnector mediaSessionConnector;
  /**
   * Thumbnail bitmap loaded in loadCurrentVideo and passed to every notification; it stays from
   * the previous video until the new thumbnail arrives.
   */
  public Bitmap artwork;
  /**
   * Label of the chosen stream quality; showQualityDialog compares it with the picked item to
   * decide whether a reload is needed.
   */
  public String selectedQuality;
  public AlertDialog qualityDialog;
  public AlertDialog speedDialog;
  public PictureInPictureParams.Builder pipParamsBuilder;
  public BroadcastReceiver pipControlReceiver;
  /**
   * Only ever dismissed in dismissDialogs; when it was showing, the info panel is shown again.
   */
  public AlertDialog pendingDialog;
  public ActivityDemoYoutubeBinding binding;
  public YoutubePlayer player;
  public IModel currentVideo;
  /**
   * Last stream info from loadCurrentVideo; its items list holds related videos and item 0 is what
   * loadNextVideo plays next. It stays null until the first load completes.
   */
  public YoutubeStreamInfoTask.YoutubeStreamInfo streamInfo;
  public MediaSessionCompat mediaSession;
  /**
   * Brightness runs from 0 to maxBrightness as a percentage. Volume is four times the music stream
   * index, so a stream maximum of 15 gives a maxVolume of 60.
   */
  public int brightness = 50;
  public int maxBrightness = 100;
  public int volume = 10;
  public int maxVolume = 100;

  /**
   * Set by every swipe adjustment and cleared by endGesture.
   */
  public boolean brightnessChanging = false;
  public AudioManager audioManager;
  public WindowManager.LayoutParams windowParams;

  /**
   * Runs hideControlsRunnable after CONTROLS_HIDE_DELAY_MS; scheduleHideControls removes any
   * pending run first so the delay restarts.
   */
  public final Handler controlsHandler = new Handler(Looper.getMainLooper());
  public final Runnable hideControlsRunnable = this::hideControls;

  public boolean controlsVisible = true;
  public boolean controlsLocked = false;

  public final Handler progressHandler = new Handler(Looper.getMainLooper());
  /**
   * Polls the player every 600 ms to refresh the elapsed time and the primary and buffered seek
   * bar values. It reposts itself only while player is non-null, so releasing the player ends the
   * loop.
   */
  public final Runnable progressUpdater = new Runnable() {
    @Override
    public void run() {
      if (player != null) {

        long cur = player.getCurrentPosition();

        setTimeText(binding.channelText, cur);

        binding.progressSeekBar.setProgress(player.getPercentPosition());
        binding.progressSeekBar.setSecondaryProgress(player.getBufferedPercent());

        // Callers remove this runnable before posting it again, which keeps a single loop running.
        progressHandler.postDelayed(this, 600);
      }
    }
  };
  /**
   * Counts down to loading the next video after one ends. From 5 it shows 5, 4, 3, 2, 1, 0, and on
   * the run that shows 0 the decrement reaches -1 and loadNextVideo fires, about five seconds
   * after the first tick.
   */
  public int countdownSeconds = 5;
  public final Handler countdownHandler = new Handler(Looper.getMainLooper());
  public final Runnable countdownRunnable = new Runnable() {
    @Override
    public void run() {

      binding.viewsText.setText(getString(R.string.gf) + " " + countdownSeconds);

      if (--countdownSeconds < 0) {
        loadNextVideo();
      } else {
        countdownHandler.postDelayed(this, 1000);
      }
    }
  };

  /**
   * Hides the volume indicator one second after the last volume key press.
   */
  public final Handler volumeHandler = new Handler(Looper.getMainLooper());
  public final Runnable hideVolumeRunnable = this::hideVolumeIndicator;

  /**
   * Handles the ACTION_ broadcasts, sent for example from the notification, by routing them to the
   * same methods the on-screen buttons use.
   */
  public final BroadcastReceiver actionReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {

      if (intent.getAction() != null) {

        switch (intent.getAction()) {

          // Previous pops the most recent entry from the history queue rather than using the
          // related list.
          case ACTION_PREVIOUS:
            playNextFromQueue();
            break;

          // Pushes the current video onto the history so previous can return to it, then loads
          // related item 0.
          case ACTION_NEXT:
            queue.add(0, currentVideo);
            loadNextVideo();
            break;

          case ACTION_PLAY:
            // Ignored while the loading overlay is up, because the stream may not be ready yet.
            if (binding.playerFrame.getVisibility() != View.VISIBLE) {
              startPlayback();
            }
            break;

          // Only removes the notification and leaves playback running.
          case ACTION_STOP:
            NotificationManagerCompat manager = NotificationManagerCompat.from(
              getApplicationContext());
            manager.cancel(1994);
            break;

          case ACTION_STOP_PLAY:
            // Clearing returnToSearch makes onBackPressed just finish, without opening
            // MainActivity.
            returnToSearch = false;
            onBackPressed();
            break;

          case ACTION_PAUSE:
            pausePlayback();
            break;
        }
      }
    }
  };


  /**
   * Origin of the current move step; recordTouchStart resets it on ACTION_DOWN and after every
   * counted move, so movement is measured step by step.
   */
  public float touchStartX = 0;
  public float touchStartY = 0;

  public float swipeDeltaX = 0;
  public float swipeDeltaY = 0;

  /**
   * Latest pointer position and offset from the origin, written by updateTouchDelta and read by
   * detectGestureMode.
   */
  public float touchX = 0;
  public float touchY = 0;

  // Gesture mode
  public int gestureMode = 0;

  /**
   * Position from the previous ACTION_MOVE; adjustVolumeOrBrightness reads only its vertical sign
   * to decide between up and down.
   */
  public float lastTouchX = 0;
  public float lastTouchY = 0;

  /**
   * Half-width in pixels of the box in which a move still counts as a tap. onTouch repeats the
   * same 20 as a literal.
   */
  public final float tapSlop = 20f;
  public final int minSeekSpeed = 2;
  public final int maxSeekSpeed = 3;
  /**
   * Horizontal offsets that detectGestureMode compares against during a vertical drag.
   */
  public final float swipeThreshold = 100f;
  public final float negativeSwipeThreshold = -100f;
  /**
   * Gesture mode value meaning brightness, assigned for drags that start in the left half.
   */
  public final int dragMode = 1;

  /**
   * Number of counted moves in the current gesture; the mode is detected only while it is 0, so
   * one gesture keeps one mode until endGesture resets it.
   */
  public int moveCount = 0;


  public ScreenReceiver screenReceiver;


  public float playbackSpeed = 1;

  /**
   * Set when a quality change reloads the stream; the next STATE_READY seeks back to seekPosition
   * and plays.
   */
  public boolean seekPending = false;
  public long seekPosition = 0;
  public boolean repeatOn = false;

  /**
   * compareAndSet(6, 6) is used as a read-only test for the closing state, since swapping 6 for 6
   * leaves the value unchanged.
   */
  public final AtomicInteger lifecycleState = new AtomicInteger(0);
  /**
   * True while the stopped panel shows after an error, an empty start or a missing video. It
   * blocks play/pause, the speed and quality dialogs and PiP play, and loadCurrentVideo clears it.
   */
  public final AtomicBoolean userPaused = new AtomicBoolean(false);
  /**
   * Held by onBackPressed and the stream info callbacks, so a player release and a loadStream
   * never interleave.
   */
  public final Object lock = new Object();

  /**
   * When true, closing opens MainActivity on its search action; broadcasts and PiP dismissal clear
   * it to close without that.
   */
  public boolean returnToSearch = true;
  /**
   * Set by seekBy so the next STATE_READY runs the short pause and restore that ends the seek
   * animation.
   */
  public boolean resumeAfterSeek = false;
  /**
   * Set by shareVideo so playback restarts in onResume after the share chooser returns.
   */
  public boolean resumeOnResume = false;


  /**
   * Wires the tap, double-tap and vertical swipe handling onto the view found by R.id.Am; all
   * events go to the GestureDetector before the swipe logic sees them.
   */
  @SuppressLint("ClickableViewAccessibility")
  public final void setupTouchListener() {

    View touchArea = findViewById(R.id.Am);
    touchArea.setOnTouchListener(new View.OnTouchListener() {

      // Use GestureDetector to detect single and double taps
      public final GestureDetector gestureDetector = new GestureDetector(YoutubeActivityV2.this,
        new GestureDetector.SimpleOnGestureListener() {
          // Fires only after the double-tap timeout, so a double tap never also toggles the
          // controls.
          @Override
          public boolean onSingleTapConfirmed(MotionEvent e) {//单次点击
            // Toggle controls visibility only
            controlsVisible = !controlsVisible;
            setControlsVisible(controlsVisible);
            if (controlsVisible) {
              scheduleHideControls();
            } else {
              controlsHandler.removeCallbacks(hideControlsRunnable);
            }
            return true;
          }

          @Override
          public boolean onDoubleTap(MotionEvent e) {//双击
            Flog.debugWithTag("zzz", "onDoubleTap");
            // Splits the screen at half its width: on a 1080 px wide display a double tap at x =
            // 600 seeks forward and one at x = 300 seeks back.
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int width = dm.widthPixels;
            // Double-tap to seek forward/backward
            boolean forward =
              e.getX() >= width / 2f; // right side double-tap -> seek forward, left -> backward
            seekBy(forward);
            return true;
          }
        });

      @Override
      public boolean onTouch(View v, MotionEvent event) {

        // While the loading overlay is visible every touch is consumed and nothing else runs.
        if (binding.playerFrame.getVisibility() == View.VISIBLE) {
          return true;
        }
        // Events that the detector reports as handled stop here, so taps and double taps still
        // work while the controls are locked.
        if (gestureDetector.onTouchEvent(event)) {
          return true;
        }
        // Locking blocks only swipes, because the detector check runs first.
        if (controlsLocked) {
          return true;
        }

        switch (event.getAction()) {

          // A new gesture starts with no mode. lastTouchY keeps its old value, but the first
          // counted move has mode 0 and so adjusts nothing.
          case MotionEvent.ACTION_DOWN:

            recordTouchStart(event);
            gestureMode = 0;
            lastTouchX = 0;
            break;

          case MotionEvent.ACTION_MOVE:

            updateTouchDelta(event);

            // A move inside the 20 px box around the origin is treated as a tap and neither
            // adjusts nor moves the origin.
            boolean isTap = event.getY() - touchStartY < 20f
              && event.getY() - touchStartY > -20f
              && event.getX() - touchStartX < 20f
              && event.getX() - touchStartX > -20f;

            if (!isTap) {

              // Adjusts with the mode fixed on an earlier move; on the first counted move the mode
              // is still 0, so only detection happens.
              switch (gestureMode) {

                case 1:
                  adjustVolumeOrBrightness(event, binding.volumeSeekBar, binding.playButton);
                  break;

                case 2:
                  adjustVolumeOrBrightness(event, binding.brightnessSeekBar, binding.castIcon);
                  break;
              }

              // Detection must run before recordTouchStart below, because it compares touchX and
              // touchY with the old origin.
              if (moveCount < 1) {

                detectGestureMode();

                switch (gestureMode) {

                  case 1:

                    // Brightness
                    if (binding.brightnessWrapper.getVisibility() == View.VISIBLE) {
                      binding.brightnessWrapper.setVisibility(View.GONE);
                      binding.castIcon.setVisibility(View.GONE);
                    }

                    binding.volumeWrapper.setVisibility(View.VISIBLE);
                    binding.playButton.setVisibility(View.VISIBLE);
                    break;

                  case 2:

                    // Volume
                    binding.brightnessWrapper.setVisibility(View.VISIBLE);
                    binding.castIcon.setVisibility(View.VISIBLE);
                    break;
                }
              }

              // Moving the origin forward means the next move must again leave the 20 px box to
              // count.
              moveCount++;
              recordTouchStart(event);
            }

            // Tracked on every move, taps included, so the next adjustment compares against the
            // latest position.
            lastTouchX = event.getX();
            lastTouchY = event.getY();
            break;

          case MotionEvent.ACTION_UP:

            // Only ACTION_UP ends the gesture; other actions such as cancel leave the indicator as
            // it is.
            endGesture();
            break;
        }

        return true;
      }
    });
  }

  /**
   * Ends the current gesture and hides the indicator it showed.
   */
  public final void endGesture() {
    // Hides whichever indicator the gesture showed and resets moveCount so the next gesture
    // detects its mode again. onStop also calls it so no indicator is left on screen.
    if (brightnessChanging) {
      brightnessChanging = false;
    }
    moveCount = 0;

    switch (gestureMode) {

      case 1:
        binding.volumeWrapper.setVisibility(View.GONE);
        binding.playButton.setVisibility(View.GONE);
        break;

      case 2:
        binding.brightnessWrapper.setVisibility(View.GONE);
        binding.castIcon.setVisibility(View.GONE);
        break;
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (keyCode) {
      case KeyEvent.KEYCODE_VOLUME_DOWN: {

        // Volume keys step the music stream by one index and mirror it into the four-times volume
        // scale, so stream 7 becomes volume 28 on the seek bar.
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) - 1;
        if (currentVolume >= 0) {
          audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
          volume = currentVolume * 4;
          binding.brightnessSeekBar.setProgress(volume);
          // Volume 0 selects the M9 icon and any other value selects N9.
          int res = volume != 0 ? R.drawable.N9 : R.drawable.M9;
          binding.castIcon.setImageResource(res);
        }
        // The indicator is shown even at the limit, where the volume does not change.
        binding.brightnessWrapper.setVisibility(View.VISIBLE);
        binding.castIcon.setVisibility(View.VISIBLE);
        volumeHandler.removeCallbacks(hideVolumeRunnable);
        volumeHandler.postDelayed(hideVolumeRunnable, 1000L);
        // Returning true consumes the key, so the default key handling does not run.
        return true;
      }
      case KeyEvent.KEYCODE_VOLUME_UP: {

        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) + 1;
        if (currentVolume <= audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)) {
          audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
          volume = currentVolume * 4;
          binding.brightnessSeekBar.setProgress(volume);
          int res = volume != 0 ? R.drawable.N9 : R.drawable.M9;
          binding.castIcon.setImageResource(res);
        }
        binding.brightnessWrapper.setVisibility(View.VISIBLE);
        binding.castIcon.setVisibility(View.VISIBLE);
        volumeHandler.removeCallbacks(hideVolumeRunnable);
        volumeHandler.postDelayed(hideVolumeRunnable, 1000L);
        return true;
      }
      default:
        return super.onKeyDown(keyCode, event);
    }
  }


  /**
   * Picks the gesture mode from the first counted move. Horizontal movement beyond the slop with
   * little vertical change gives mode 3, which no switch in onTouch or endGesture acts on.
   * Vertical movement picks mode 1 for brightness when the gesture began in the left half of the
   * screen and mode 2 for volume otherwise.
   */
  public void detectGestureMode() {

    DisplayMetrics dm = getResources().getDisplayMetrics();
    int width = dm.widthPixels;

    if (touchY - touchStartY < tapSlop
      && touchY - touchStartY > -tapSlop) {
      // Little vertical movement
      if (!(touchX - touchStartX < tapSlop) || !(touchX - touchStartX > -tapSlop)) {
        // Horizontal drag
        gestureMode = 3;
      }

    } else if (touchY != touchStartY) {
      // Vertical drag
      if (!(touchX - touchStartX > swipeThreshold)
        || !(touchX - touchStartX < negativeSwipeThreshold)) {
        // With a width of 1080 px, a drag starting at x = 400 changes brightness and one starting
        // at x = 700 changes volume.
        if (touchStartX < width / 2f) {
          // Gesture starting at the left side - brightness
          gestureMode = dragMode;
        } else {
          // Gesture starting at the right side - volume
          gestureMode = 2;
        }
      }
    }
  }

  public final void setupPlayer() {

    // Passes the display height as both surface dimensions; onConfigurationChanged repeats this
    // after rotation.
    DisplayMetrics dm = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(dm);
    int height = dm.heightPixels;
    binding.videoSurface.setSurfaceSize(height, height);

    player = new YoutubePlayer(getApplicationContext(), binding.videoSurface);
    player.setPlaybackListener(this);
    // Must follow the player creation, because the media session connector is bound to the
    // player's ExoPlayer.
    setupMediaSession();
  }

  public final void initVolumeAndBrightness() {
    // Volume stays at its default of 10 and maxVolume at 100 if no audio service is returned.
    audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    if (audioManager != null) {
      volume = 4 * audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
      maxVolume = 4 * audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
      binding.brightnessSeekBar.setMax(maxVolume);
    }
    windowParams = getWindow().getAttributes();
    // Converts the system brightness to a percentage of the BRIGHTNESS_ON maximum: a setting of
    // 128 against 255 gives 128 / 255 * 100 = 50.2, truncated to 50. A missing setting reads as 0.
    brightness =
      (int)
        (Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0)
          * 1f
          / readBrightnessSetting(this, 255)
          * 100f);
    // Window brightness is a fraction of 1, so 50 of 100 becomes 0.5 and overrides the system
    // level for this window only.
    windowParams.screenBrightness = brightness / (float) maxBrightness;
    getWindow().setAttributes(windowParams);
  }


  /**
   * Reads the screen brightness setting (BRIGHTNESS_ON) via reflection.
   *
   * @param context      Context.
   * @param defaultValue Fallback value if reflection fails.
   * @return Maximum brightness value.
   */
  public int readBrightnessSetting(Context context, int defaultValue) {
    // Scans the declared fields of PowerManager's runtime class for one named BRIGHTNESS_ON and
    // returns its value. If no such field exists, or access fails, the default is returned.
    PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    if (pm != null) {
      for (Field field : pm.getClass().getDeclaredFields()) {

        if (field.getName().equals("BRIGHTNESS_ON")) {

          // Needed to read a field that is not public; get is given the instance, which also works
          // for a static field.
          field.setAccessible(true);
          try {
            Object value = field.get(pm);
            if (value != null) {
              return (Integer) value;
            }
          } catch (IllegalAccessException e) {
            return defaultValue;
          }
        }
      }
    }
    return defaultValue;
  }


  public void adjustVolumeOrBrightness(MotionEvent event, VerticalSeekBar decPg, ImageView im) {

    // Called on every counted move; the switch does nothing while gestureMode is still 0.
    brightnessChanging = true;
    switch (gestureMode) {

      case 1:
        // Brightness control
        if (event.getY() - lastTouchY < 0) {

          if (brightness < maxBrightness) {
            brightness += 3;
          }
        } else {

          if (brightness > 0) {
            brightness -= 3;
          }
        }

        if (brightness > maxBrightness) {
          brightness = maxBrightness;
        }
        if (brightness < 0) {
          brightness = 0;
        }

        decPg.setProgress(brightness);

        if (windowParams != null) {
          // Only the window attribute changes; the system brightness setting is left alone.
          windowParams.screenBrightness = brightness / (float) maxBrightness;
          getWindow().setAttributes(windowParams);
        }
        break;

      case 2:
        // Volume control
        if (event.getY() - lastTouchY < 0) {

          // Same step and clamp on the four-times scale; with a maxVolume of 60, 58 + 3 = 61 ends
          // as 60.
          if (volume < maxVolume) {
            volume += 3;
          }
        } else {

          if (volume > 0) {
            volume -= 3;
          }
        }

        if (volume > maxVolume) {
          volume = maxVolume;
        }
        if (volume < 0) {
          volume = 0;
        }
        // The seek bar and icon come from the caller, so onTouch decides which views show this
        // value.
        decPg.setProgress(volume);
        int res = volume != 0 ? R.drawable.N9 : R.drawable.M9;
        im.setImageResource(res);

        if (audioManager != null) {
          // Integer division maps the scale back to a stream index: volume 29 sets index 7, so
          // small swipes may not change what is heard.
          audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume / 4, 0);
        }
        break;
    }
  }


  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    binding = ActivityDemoYoutubeBinding.inflate(getLayoutInflater());
    // The binding must exist before any setup call below, because each one touches its views.
    setContentView(binding.rootLayout);

    SongController.stopNotification(this);
    // Marks the created state, which the stream info callback counts as allowed to play.
    lifecycleState.set(1);

    getWindow().setStatusBarColor(Color.BLACK);

    // The builder exists only on API 26 and up, so every later use of pipParamsBuilder sits behind
    // an API check.
    if (Build.VERSION.SDK_INT >= 26) {
      pipParamsBuilder = new PictureInPictureParams.Builder();
    }
    initVolumeAndBrightness();

    createNotificationChannel2();

    setupPlayer();
    setupListeners();

    setupTouchListener();

    // These receivers are unregistered in onDestroy.
    registerReceivers();

    binding.topBar.setVisibility(View.VISIBLE);
    binding.hintText.setSelected(true);

    // Load the video passed from the previous screen
    currentVideo = getIntent().getParcelableExtra(EXTRA_VIDEO_ITEM_KEY);
    // Without a video extra the stopped panel is shown, and the fragment result listener and
    // screen event below are never set up.
    if (currentVideo == null) {
      showStoppedState();
      return;
    }

    binding.speedText.setText(currentVideo.getId());
    loadCurrentVideo();

    // Listen for a new video selection from the playing list
    getSupportFragmentManager().setFragmentResultListener(REQUEST_SELECT_VIDEO_KEY, this,
      this::onVideoSelected);


    FirebaseHelper.logEvent("tuber_play_video_screen");
  }

  // Previously played videos, most recent first
  public final List<IModel> queue = new ArrayList<>();
  // Fragment displaying the playing list
  public PlayingListDialogFragment playingListFragment;


  public final void setupMediaSession() {

    // Media button presses are delivered as this broadcast; FLAG_IMMUTABLE keeps the PendingIntent
    // from being altered by whoever receives it.
    Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
    PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0,
      mediaButtonIntent, PendingIntent.FLAG_IMMUTABLE);
    mediaSession = new MediaSessionCompat(getApplicationContext(), "MediaPlayer", null,
      pendingIntent);

    // Starts in the stopped state with an unknown position and speed 1, advertising a fixed action
    // mask until the connector takes over.
    mediaSession.setPlaybackState(
      new PlaybackStateCompat.Builder()
        .setState(PlaybackStateCompat.STATE_STOPPED, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1)
        .setActions(262199L)
        .build());

    mediaSessionConnector = new MediaSessionConnector(mediaSession);
    // From here MediaSessionConnector keeps the session state in step with the ExoPlayer instance.
    mediaSessionConnector.setPlayer(player.getExoPlayer());
  }

  @Override
  public void onStop() {

    super.onStop();

    // Clears any visible gesture indicator before stopping.
    endGesture();
    // onPictureInPictureModeChanged checks for this value to close the activity when PiP ends
    // while stopped.
    lifecycleState.set(STATE_STOPPED);

    pausePlayback();
    NotificationManagerCompat.from(this).cancel(1994);
    progressHandler.removeCallbacks(progressUpdater);

    if (player != null) {
      // Paired with onPlayerCreated in onStart; the player object is kept so playback can restart
      // when the activity returns.
      player.onReleased();
    }

    if (mediaSession != null) {
      mediaSession.setActive(false);
    }
  }

  @Override
  public void onStart() {

    super.onStart();

    // Marks the started state, which still lets a pending stream load auto-play.
    lifecycleState.set(2);

    if (player != null) {
      player.onPlayerCreated();
    }

    if (mediaSession != null) {
      mediaSession.setActive(true);
    }

    // Restarting inside a PiP window keeps the full-size controls hidden.
    if (Build.VERSION.SDK_INT >= 26
      && hasPipFeature()
      && isInPictureInPictureMode()) {
      setControlsVisible(false);
    }
  }

  @Override
  public void onResume() {

    super.onResume();

    lifecycleState.set(3);
    setImmersiveUi();

    // Cleared after use so a later resume does not restart playback the user paused.
    if (resumeOnResume) {

      startPlayback();
      resumeOnResume = false;
    }
  }

  @Override
  public void onPause() {

    super.onPause();

    // Stream loads finishing in this state are loaded without auto-play unless in PiP.
    lifecycleState.set(4);
  }

  public void updateTouchDelta(MotionEvent event) {

    touchX = event.getX();
    touchY = event.getY();

    // The deltas are stored, but detectGestureMode reads the raw touchX and touchY instead.
    swipeDeltaX = event.getX() - touchStartX;
    swipeDeltaY = event.getY() - touchStartY;
  }

  public void recordTouchStart(MotionEvent event) {

    touchStartX = event.getX();
    touchStartY = event.getY();
  }

  @Override
  public void onNewIntent(Intent intent) {

    super.onNewIntent(intent);

    Flog.debugWithTag("zzz", "onNewIntent");

    // Videos are compared by getSubtitle, the same value used to fetch stream info and build the
    // thumbnail id.
    IModel newModel = intent.getParcelableExtra(YoutubeActivityV2.EXTRA_VIDEO_ITEM_KEY);

    // If it's the current video, just show the controls
    if (newModel == null
      || (currentVideo != null && currentVideo.getSubtitle().equals(newModel.getSubtitle()))) {
      setControlsVisible(true);
      return;
    }

    // Handle a new video opened from another screen
    if (currentVideo != null) {
      // The replaced video goes onto the front of the history so previous can return to it.
      queue.add(0, currentVideo);
    }
    currentVideo = newModel;

    binding.topBar.setVisibility(View.VISIBLE);
    binding.speedText.setText(currentVideo.getId());

    loadCurrentVideo();
  }

  @Override
  public void onStreamsChanged() {
    // The quality label touches views, so the update is posted to the UI thread.
    runOnUiThread(this::updateQualityLabel);
  }

  @Override
  public void onVideoSizeChanged(VideoSize videoSize) {
    // Keeps the PiP window shaped like the video; zero sizes are ignored by setPipAspectRatio.
    setPipAspectRatio(videoSize.width, videoSize.height);
  }

  @Override
  public void onError() {
    showStoppedState();
  }

  @Override
  public void onPlaybackStateChanged(int state) {

    switch (state) {

      // Buffering shows the loading overlay and a notification marked as not playing; the play
      // icon V7 matches the paused icon from onPlayWhenReadyChanged.
      case Player.STATE_BUFFERING:

        binding.playerFrame.setVisibility(View.VISIBLE);
        binding.closeButton.setImageResource(R.drawable.V7);

        // Notifications are posted only on devices with PiP support where the PiP app op is
        // allowed.
        if (hasPipFeature() && isPipPermissionGranted()) {
          NotificationManagerCompat manager = NotificationManagerCompat.from(this);
          manager.notify(1994,
            NotificationHelper.createModelNotification(this, mediaSession, currentVideo, artwork,
              false, player.getCurrentPosition()));
          // Also set pip actions
          if (Build.VERSION.SDK_INT >= 26
            && isInPictureInPictureMode()) {
            setPipActions(R.drawable.K9, "Play", YoutubeActivityV2.CONTROL_PLAY, REQUEST_CODE_PLAY);
          }
        }

        binding.progressSeekBar.setSecondaryProgress(player.getBufferedPercent());
        break;

      case Player.STATE_READY:

        // Finishes a quality change: the new stream is seeked back to where the old one was, and
        // playback restarts if it is not running.
        if (seekPending) {
          seekPending = false;
          player.seekTo(seekPosition);
          if (!player.isPlaying()) {
            player.play();
            progressHandler.removeCallbacks(progressUpdater);
            progressHandler.post(progressUpdater);
          }
        }

        // Re-enables the seek bar that loadCurrentVideo disabled during the load.
        binding.progressSeekBar.setEnabled(true);

        if (player.isPlaying()) {

          binding.closeButton.setImageResource(R.drawable.U7);

          if (hasPipFeature() && isPipPermissionGranted()) {

            NotificationManagerCompat manager = NotificationManagerCompat.from(this);
            manager.notify(1994,
              NotificationHelper.createModelNotification(this, mediaSession, currentVideo,
                artwork, player.isPlaying(), player.getCurrentPosition()));

            if (Build.VERSION.SDK_INT >= 26
              && isInPictureInPictureMode()) {
              setPipActions(R.drawable.J9, "Pause", YoutubeActivityV2.CONTROL_PAUSE, REQUEST_CODE_PAUSE);
            }
          }
        }

        // Without a pending double-tap seek the overlay simply goes away. After a seek the overlay
        // stays until restorePlayback.
        if (!resumeAfterSeek) {
          binding.playerFrame.setVisibility(View.GONE);
          binding.dividerView.setVisibility(View.GONE);
          return;
        }

        resumeAfterSeek = false;
        // Captured before the pause below, so restorePlayback knows whether to resume.
        boolean wasPlaying = player.isPlaying();
        if (player.isPlaying()) {
          player.pause();
        }

        Handler h = new Handler();
        // Playback pauses for 450 ms so the seek animation can finish before restorePlayback hides
        // it and resumes.
        h.postDelayed(() -> restorePlayback(wasPlaying),
          450);
        break;

      case Player.STATE_ENDED:

        // The finished video enters the history only when there is a related video to move to.
        if (streamInfo != null && !streamInfo.items.isEmpty()) {
          queue.add(0, currentVideo);
        }
        showVideoDetails();
        break;

      default:
        break;
    }
  }

  @Override
  public void onPlayWhenReadyChanged(boolean playWhenReady) {

    // The PiP middle action always offers the opposite of the new state: pause while playing and
    // play while paused.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      if (playWhenReady) {
        setPipActions(R.drawable.J9, "Pause", YoutubeActivityV2.CONTROL_PAUSE, REQUEST_CODE_PAUSE);
      } else {
        setPipActions(R.drawable.K9, "Play", YoutubeActivityV2.CONTROL_PLAY, REQUEST_CODE_PLAY);
      }
    }

    if (playWhenReady) {
      binding.closeButton.setImageResource(R.drawable.U7);
    } else {
      binding.closeButton.setImageResource(R.drawable.V7);
    }

    // Refreshes the notification so its play state matches.
    updateNotification(player.getCurrentPosition());
  }

  @Override
  public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {

    super.onPictureInPictureModeChanged(isInPictureInPictureMode);

    // Static flag updated on both entry and exit.
    YoutubeActivityV2.inPipMode = isInPictureInPictureMode;

    if (isInPictureInPictureMode) {

      setControlsVisible(false);
      // Dialogs and the playing list would not fit a PiP window, so they are closed first.
      dismissDialogs();

      if (binding.topBar.getVisibility() == View.VISIBLE) {
        binding.topBar.setVisibility(View.GONE);
      }

      // A fresh receiver is created on each PiP entry and unregistered on exit, so at most one is
      // registered at a time.
      pipControlReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

          if (intent == null || !MEDIA_CONTROL_ACTION.equals(intent.getAction())) {
            return;
          }

          int controlType = intent.getIntExtra(CONTROL_TYPE_EXTRA, 0);

          switch (controlType) {

            case CONTROL_PLAY:

              // Play from the PiP window is ignored while the stopped panel is up, because there
              // is nothing loaded to resume.
              if (!userPaused.get() && player != null && !player.isPlaying()) {
                player.play();
              }
              break;

            case CONTROL_PAUSE:
              pausePlayback();
              break;

            // Same path as ACTION_NEXT: current goes to history, then related item 0 loads.
            case CONTROL_NEXT:
              queue.add(0, currentVideo);
              loadNextVideo();
              break;

            case CONTROL_PREVIOUS:
              playNextFromQueue();
              break;
          }
        }
      };

      registerReceiver(pipControlReceiver, new IntentFilter(MEDIA_CONTROL_ACTION));
      return;
    }

    // PiP has ended, so its action receiver is no longer needed.
    if (pipControlReceiver != null) {
      unregisterReceiver(pipControlReceiver);
      pipControlReceiver = null;
    }

    // PiP ending after onStop, as when the PiP window is dismissed, closes the activity without
    // opening the search screen.
    if (lifecycleState.get() == STATE_STOPPED) {
      returnToSearch = false;
      onBackPressed();
      return;
    }

    setImmersiveUi();

    // When exiting PiP on the stopped panel the controls are shown so the user can act.
    if (userPaused.get()) {
      setControlsVisible(true);
    }
  }

  public void setImmersiveUi() {
    // Applies the legacy immersive flags only below API 30; on newer versions hideSystemUi handles
    // the bars through the insets controller.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
      getWindow()
        .getDecorView()
        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
          | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
          | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
          | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
          | View.SYSTEM_UI_FLAG_FULLSCREEN
          | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
  }

  public final boolean isPipPermissionGranted() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      AppOpsManager appOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
      // Checks the PiP app op for this uid and package; any mode other than MODE_ALLOWED, and any
      // API below 26, counts as not granted.
      int mode = appOps.checkOpNoThrow("android:picture_in_picture",
        android.os.Process.myUid(), getPackageName());
      return mode == AppOpsManager.MODE_ALLOWED;
    }
    return false;
  }

  public final boolean hasPipFeature() {
    // The API check runs first, so the feature query is made only where PiP exists.
    return Build.VERSION.SDK_INT >= 26 && this.getPackageManager()
      .hasSystemFeature("android.software.picture_in_picture");
  }

  @Override
  public void onBackPressed() {
    NotificationManagerCompat manager = NotificationManagerCompat.from(this);
    manager.cancel(1994);

    // Closing state 6 makes pending stream callbacks, loadCurrentVideo and showStoppedState return
    // at once.
    lifecycleState.set(6);

    // Shares the lock with the stream info callbacks so the player cannot be released in the
    // middle of loadStream.
    synchronized (lock) {

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
        && hasPipFeature()) {
        isInPictureInPictureMode();
      }

      // Cancels outstanding stream lookups and removes all four posted runnables, so nothing runs
      // against the released player.
      YoutubeStreamInfoTask.cancelAll();
      progressHandler.removeCallbacks(progressUpdater);
      controlsHandler.removeCallbacks(hideControlsRunnable);
      countdownHandler.removeCallbacks(countdownRunnable);
      volumeHandler.removeCallbacks(hideVolumeRunnable);
      // The listener is cleared before release, so no state callback reaches this activity during
      // teardown.
      if (player != null) {
        player.setPlaybackListener(null);
        player.release();
        player = null;
      }

      inPipMode = false;

      // Opens MainActivity on its search action unless a broadcast or PiP dismissal cleared
      // returnToSearch.
      if (returnToSearch) {
        Intent ii = new Intent(YoutubeActivityV2.this, MainActivity.class);
        ii.setAction("ACTION_SEARCH_TUBER");
        startActivity(ii);
      }

      finish();

      // The close animation plays only when returning to a MainActivity that is in the foreground.
      if (returnToSearch && MainActivity.isInForeground) {
        AppUtil.applyCloseAnimation(YoutubeActivityV2.this);
      }
    }
  }

  public void hideSystemUi() {

    // On API 30 and up the system bars hide and come back on a swipe; older versions use the
    // sticky immersive flags.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

      getWindow().getInsetsController().hide(WindowInsets.Type.systemBars());
      getWindow()
        .getInsetsController()
        .setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    } else {
      getWindow()
        .getDecorView()
        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
          | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
          | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
          | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
          | View.SYSTEM_UI_FLAG_FULLSCREEN
          | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
  }

  /**
   * Shows the system UI.
   */
  public void showSystemUi() {

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      getWindow().getInsetsController().show(WindowInsets.Type.systemBars());
    } else {
      getWindow()
        .getDecorView()
        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
          | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
          | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }
  }

  public void setControlsVisible(boolean visible) {

    this.controlsVisible = visible;
    // INVISIBLE rather than GONE keeps the controls' layout space, so the screen does not reflow
    // when they toggle.
    binding.controlsGroup.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
  }

  public void scheduleHideControls() {
    controlsHandler.removeCallbacks(hideControlsRunnable);
    // Removing first restarts the 4 second delay on every call instead of stacking hides.
    controlsHandler.postDelayed(hideControlsRunnable, CONTROLS_HIDE_DELAY_MS);
  }


  public void hideControls() {

    // Controls auto-hide only while playing; when paused they stay until tapped.
    if (player != null && player.isPlaying()) {
      setControlsVisible(false);
    }
  }

  @Override
  public void onDestroy() {

    // Set first so stream callbacks arriving during teardown bail out.
    lifecycleState.set(6);
    NotificationManagerCompat manager = NotificationManagerCompat.from(this);
    manager.cancel(1994);

    // unregisterReceiver throws for a receiver that is not registered, so the calls are wrapped to
    // let the rest of the teardown run.
    try {

      if (pipControlReceiver != null) {
        unregisterReceiver(pipControlReceiver);
        pipControlReceiver = null;
      }

      if (screenReceiver != null) {

        unregisterReceiver(screenReceiver);
        screenReceiver = null;
      }

      if (actionReceiver != null) {
        unregisterReceiver(actionReceiver);
      }
    } catch (Exception e) {

      e.printStackTrace();
    }

    // The connector is detached before the session is released, and both before the player is
    // released.
    if (mediaSessionConnector != null) {
      mediaSessionConnector.setPlayer(null);
    }

    if (mediaSession != null) {
      mediaSession.release();
    }

    if (player != null) {
      player.setPlaybackListener(null);
      player.release();
      player = null;
    }

    inPipMode = false;

    super.onDestroy();
  }

@Override
public void onUserLeaveHint() {
  super.onUserLeaveHint();
}

@RequiresApi(api = Build.VERSION_CODES.O)
public void setPipActions(@DrawableRes int drawable, String title, int actionCode, int requestCode) {

  // Build the picture-in-picture actions
  if (hasPipFeature()) {

    // Builds three PiP actions in order: previous, the given play or pause action, and next. Each
    // broadcasts MEDIA_CONTROL_ACTION with its own control type.
    List<RemoteAction> actions = new ArrayList<>();
    Intent prevIntent = new Intent(MEDIA_CONTROL_ACTION).putExtra(CONTROL_TYPE_EXTRA,
      YoutubeActivityV2.CONTROL_PREVIOUS);

    // Request code CONTROL_PREVIOUS (4) differs from the play, pause and next codes, so each
    // PendingIntent keeps its own extra.
    PendingIntent prevPendingIntent =
      PendingIntent.getBroadcast(this, YoutubeActivityV2.CONTROL_PREVIOUS, prevIntent,
        AppUtil.getPendingIntentFlags());
    actions.add(new RemoteAction(Icon.createWithResource(this, R.drawable.N8),
      "Previous", "Previous", prevPendingIntent));

    Intent actionIntent =
      new Intent(MEDIA_CONTROL_ACTION).putExtra(CONTROL_TYPE_EXTRA, actionCode);
    // FLAG_UPDATE_CURRENT replaces the extras of a matching existing PendingIntent, so the control
    // type stays current.
    PendingIntent actionPendingIntent = PendingIntent.getBroadcast(this, requestCode, actionIntent,
      PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    Icon icon = Icon.createWithResource(this, drawable);
    actions.add(new RemoteAction(icon, title, title, actionPendingIntent));

    Intent nextIntent =
      new Intent(MEDIA_CONTROL_ACTION).putExtra(CONTROL_TYPE_EXTRA,
        YoutubeActivityV2.CONTROL_NEXT);
    PendingIntent nextPendingIntent =
      PendingIntent.getBroadcast(this, YoutubeActivityV2.CONTROL_NEXT, nextIntent,
        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    actions.add(new RemoteAction(Icon.createWithResource(this, R.drawable.u8),
      "Next", "Next", nextPendingIntent));

    // Replaces the whole action list on each call and pushes it to the PiP window.
    pipParamsBuilder.setActions(actions);
    setPictureInPictureParams(pipParamsBuilder.build());
  }
}


public void setPipAspectRatio(int wid, int hei) {

  // A product of zero means one side is zero, and no ratio can be built.
  if (wid * hei == 0) {
    return;
  }

  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

    boolean isVertical = wid < hei;
    Rational ratio = new Rational(wid, hei);
    pipParamsBuilder.setAspectRatio(ratio);

    // When the platform rejects the ratio as too extreme, it retries with 9:16 for portrait video
    // or 16:9 otherwise, so PiP keeps a usable shape.
    try {
      setPictureInPictureParams(pipParamsBuilder.build());
    } catch (Exception e) {
      if (isVertical) {
        setPipAspectRatio(9, 16);
      } else {
        setPipAspectRatio(16, 9);
      }
      e.printStackTrace();
    }
  }
}


  public final void registerReceivers() {

  IntentFilter actionFilter = new IntentFilter();
  actionFilter.addAction(YoutubeActivityV2.ACTION_STOP_PLAY);
  actionFilter.addAction(YoutubeActivityV2.ACTION_PLAY);
  actionFilter.addAction(YoutubeActivityV2.ACTION_PAUSE);
  actionFilter.addAction(YoutubeActivityV2.ACTION_NEXT);
  actionFilter.addAction(YoutubeActivityV2.ACTION_PREVIOUS);
  actionFilter.addAction(YoutubeActivityV2.ACTION_STOP);
  // actionReceiver is registered here and unregistered in onDestroy.
  registerReceiver(actionReceiver, actionFilter);

  IntentFilter screenFilter = new IntentFilter();
  screenFilter.addAction(Intent.ACTION_SCREEN_ON);
  screenFilter.addAction(Intent.ACTION_SCREEN_OFF);

  // Screen on and off broadcasts go to ScreenReceiver; its reference is kept so onDestroy can
  // unregister it.
  screenReceiver = new ScreenReceiver();
  registerReceiver(screenReceiver, screenFilter);
}

/**
 * Same toggle as the single tap: showing the controls starts the auto-hide timer, and hiding them
 * cancels it.
 */
public final void toggleControls() {
  controlsVisible = !controlsVisible;
  setControlsVisible(controlsVisible);
  if (controlsVisible) {
    scheduleHideControls();
  } else {
    controlsHandler.removeCallbacks(hideControlsRunnable);
  }
}

public final void togglePlayPause() {


  // A press during a load is ignored unless the video is already playing, so the user can still
  // pause.
  if (binding.playerFrame.getVisibility() == View.VISIBLE && !player.isPlaying()) {
    return;
  }

  // On the stopped panel there is no stream to toggle.
  if (userPaused.get()) {
    return;
  }


  player.togglePlayPause();
  // The progress loop runs only after a play; a pause stops it so the bar stays put.
  if (player.isPlaying()) {
    progressHandler.post(progressUpdater);
    scheduleHideControls();
  } else {
    progressHandler.removeCallbacks(progressUpdater);
  }
}

/**
 * Jumps forward or backward in the current video.
 *
 * @param forward True to seek forward, false to seek backward.
 */
public final void seekBy(boolean forward) {
  // Makes the next STATE_READY pause briefly, then call restorePlayback to stop the animation and
  // resume.
  resumeAfterSeek = true;

  binding.fastSeekOverlay.startSeekAnimation(forward);

  // Moves 10 seconds either way. A forward step past the end loads the next video instead: at 55 s
  // of a 60 s video, 65 s is too far. A backward step is clamped, so 4 s becomes 0.
  long pos = forward ? player.getCurrentPosition() + SEEK_STEP_MS : player.getCurrentPosition()
    - SEEK_STEP_MS;

  if (forward) {
    if (pos > player.getDuration()) {
      loadNextVideo();
      return;
    }
  } else if (pos < 0) {
    pos = 0;
  }
  player.seekTo(pos);

  scheduleHideControls();
  // When paused the progress loop may be stopped, so the bar and elapsed time are set by hand to
  // the target position.
  if (!player.isPlaying()) {
    // Update progress UI
    binding.progressSeekBar.setProgress(player.getPercentPosition());
    setTimeText(binding.channelText, pos);
  }
  updateNotification(player.getCurrentPosition());
}

/**
 * Hides the seek animation and resumes playback if it was active before seeking.
 *
 * @param wasPlaying Whether playback was active before seeking.
 */
private void restorePlayback(boolean wasPlaying) {

  // Runs 450 ms after the seek reached STATE_READY, hiding the seek animation and the loading
  // overlay.
  binding.fastSeekOverlay.stopSeekAnimation();

  if (wasPlaying && player != null) {
    player.play();
  }

  binding.playerFrame.setVisibility(View.GONE);
}

public final void showStoppedState() {

  // Nothing is shown once closing or finishing, because the views may already be going away.
  if (lifecycleState.compareAndSet(6, 6)) {
    return;
  }

  if (isFinishing()) {
    return;
  }

  controlsHandler.removeCallbacks(hideControlsRunnable);
  binding.playerFrame.setVisibility(View.GONE);
  binding.topBar.setVisibility(View.GONE);
  binding.closeButton.setImageResource(R.drawable.V7);

  // The notification is removed because nothing is playing.
  NotificationManagerCompat.from(this).cancel(1994);

  binding.infoPanel.setVisibility(View.VISIBLE);

  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    && isInPictureInPictureMode()) {
    setPipActions(R.drawable.K9, "Play", YoutubeActivityV2.CONTROL_PLAY, REQUEST_CODE_PLAY);
  }

  // From here play/pause, both dialogs and PiP play are blocked until loadCurrentVideo clears the
  // flag.
  userPaused.set(true);
}

public final void showSpeedDialog() {

  if (userPaused.get()) {

    Toast.makeText(this, R.string.lf, Toast.LENGTH_SHORT).show();
    return;
  }

  // Finds the current speed by exact float match in PLAYBACK_SPEEDS; if no entry matches, the
  // first one is preselected.
  int selectedIndex = 0;
  for (int i = 0; i < YoutubePlayer.PLAYBACK_SPEEDS.length; i++) {
    if (YoutubePlayer.PLAYBACK_SPEEDS[i] == playbackSpeed) {
      selectedIndex = i;
      break;
    }
  }

  speedDialog = new AlertDialog.Builder(this)
    .setTitle(R.string.xa)
    .setCancelable(false)
    .setSingleChoiceItems(YoutubePlayer.PLAYBACK_SPEED_LABELS, selectedIndex, (dialog, which) -> {
      // The player is touched only when the speed actually changes; the label shows it with an x
      // suffix, such as 1.5x.
      if (playbackSpeed != YoutubePlayer.PLAYBACK_SPEEDS[which]) {
        playbackSpeed = YoutubePlayer.PLAYBACK_SPEEDS[which];
        player.setPlaybackSpeed(playbackSpeed);
        binding.subtitleText.setText(String.format("%sx", playbackSpeed));
      }
      dialog.dismiss();
      setImmersiveUi();
    })
    .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
      dialog.dismiss();
      setImmersiveUi();
    })
    .create();
  speedDialog.show();
  setControlsVisible(false);
}

/**
 * Displays a dialog to choose a video quality.
 */
public final void showQualityDialog() {

  if (userPaused.get()) {

    Toast.makeText(this, R.string.lf, Toast.LENGTH_SHORT).show();
    return;
  }

  // A null resolution list means the streams are not known yet, so only a toast is shown.
  final String[] items = player.getResolutions();
  if (items == null) {
    Toast.makeText(this, R.string.a8, Toast.LENGTH_SHORT).show();
    return;
  }

  // Preselects the stream the player is using now.
  int selectedIndex = player.getSelectedStreamIndex();
  selectedQuality = items[selectedIndex];

  qualityDialog = new AlertDialog.Builder(this)
    .setTitle(R.string.nf)
    .setCancelable(false)
    .setSingleChoiceItems(items, selectedIndex, (dialog, which) -> {

      // A different quality pauses, saves the position and reloads at the new resolution; the
      // STATE_READY branch then seeks back and resumes because seekPending is set.
      binding.playerFrame.setVisibility(View.VISIBLE);
      if (!selectedQuality.equals(items[which])) {
        pausePlayback();
        seekPending = true;
        seekPosition = player.getCurrentPosition();
        selectedQuality = items[which];
        player.loadVideoResolution(selectedQuality, which);
        binding.qualityText.setText(selectedQuality);
      }

      dialog.dismiss();
      setImmersiveUi();

      // The event name carries the chosen label, and it is logged even when the selection did not
      // change.
      FirebaseHelper.logEvent("tuber_select_video_quality_" + selectedQuality);
    })
    .setNegativeButton(android.R.string.cancel, (dialog, which) -> {

      dialog.dismiss();
      setImmersiveUi();
    })
    .create();
  qualityDialog.show();
  setControlsVisible(false);
}

public final void showPlayingList() {
  // The list needs loaded related videos; before the first stream info arrives only a toast
  // appears.
  if (streamInfo == null || streamInfo.items.size() <= 0) {
    Toast.makeText(this, R.string.b8, Toast.LENGTH_SHORT).show();
    return;
  }
  playingListFragment = PlayingListDialogFragment.newInstance((ArrayList<IModel>) streamInfo.items);
  playingListFragment.show(getSupportFragmentManager(),
    playingListFragment.getTag());
}

/**
 * Called when a new video was selected in the playing list.
 */
private void onVideoSelected(String s, Bundle bundle) {

  // The current video goes into the history before the pick replaces it.
  queue.add(0, currentVideo);
  currentVideo = bundle.getParcelable(YoutubeActivityV2.EXTRA_VIDEO_ITEM_KEY);
  loadCurrentVideo();
}

/**
 * Clears the stopped flag before closing so no blocked state outlives the screen.
 */
private void closeFromDialog(DialogInterface dialog, int which) {
  userPaused.set(false);
  dialog.dismiss();
  onBackPressed();
}

/**
 * Clears the stopped flag first, which lets loadNextVideo reload even if related item 0 is the
 * current video.
 */
private void playNextFromDialog(DialogInterface dialog, int which) {
  userPaused.set(false);
  loadNextVideo();
  dialog.dismiss();
  setImmersiveUi();
}

public final void shareVideo() {

  // Pauses for the share chooser and marks playback to resume in onResume.
  if (player != null && player.isPlaying()) {
    player.pause();
    resumeOnResume = true;
  }

  if (currentVideo == null) {
    return;
  }

  Intent intent = new Intent(Intent.ACTION_SEND);
  intent.setType("text/plain");
  // Shares getId as the subject and getSubtitle, the value the player loads from, as the text.
  intent.putExtra(Intent.EXTRA_SUBJECT, currentVideo.getId());
  intent.putExtra(Intent.EXTRA_TEXT, currentVideo.getSubtitle());
  startActivity(Intent.createChooser(intent, getString(R.string.ub)));
}

public final void dismissDialogs() {

  // Closes every dialog this screen may have open; called on PiP entry.
  if (pendingDialog != null && pendingDialog.isShowing()) {
    pendingDialog.dismiss();
    binding.infoPanel.setVisibility(View.VISIBLE);
  }

  if (playingListFragment != null && playingListFragment.isAdded()) {
    playingListFragment.dismiss();
  }

  if (qualityDialog != null && qualityDialog.isShowing()) {
    qualityDialog.dismiss();
  }

  if (speedDialog != null && speedDialog.isShowing()) {
    speedDialog.dismiss();
  }
}

public final void toggleRepeat() {

  // Repeat one makes the player replay the current video, so STATE_ENDED and the next-video
  // countdown do not run while it is on.
  if (repeatOn) {

    repeatOn = false;
    binding.rotateIcon.setImageResource(R.drawable.Y8);
    player.setRepeatMode(Player.REPEAT_MODE_OFF);
  } else {

    repeatOn = true;
    binding.rotateIcon.setImageResource(R.drawable.Z8);
    player.setRepeatMode(Player.REPEAT_MODE_ONE);
  }
  scheduleHideControls();
}

public final void toggleLock() {

  // Locking hides the side panel and main buttons and disables seeking; swipes stop in onTouch,
  // but taps and double-tap seeks still work.
  controlsLocked = !controlsLocked;

  if (controlsLocked) {

    binding.shuffleButton.setImageResource(R.drawable.y7);
    binding.rightPanel.setVisibility(View.GONE);
    binding.closeButton.setVisibility(View.INVISIBLE);
    binding.favoriteButton.setVisibility(View.INVISIBLE);
    binding.brightnessIcon.setVisibility(View.INVISIBLE);
    binding.nextButton.setVisibility(View.INVISIBLE);
    binding.progressSeekBar.setEnabled(false);
    return;
  }

  binding.shuffleButton.setImageResource(R.drawable.z7);
  binding.rightPanel.setVisibility(View.VISIBLE);
  binding.closeButton.setVisibility(View.VISIBLE);
  binding.favoriteButton.setVisibility(View.VISIBLE);
  binding.brightnessIcon.setVisibility(View.VISIBLE);
  binding.nextButton.setVisibility(View.VISIBLE);
  binding.progressSeekBar.setEnabled(true);
}

public final void toggleOrientation() {

  // Requests the opposite of the current orientation; onConfigurationChanged then releases a
  // portrait request back to unspecified.
  if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
  } else {
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
  }
  scheduleHideControls();
}

private void hideVolumeIndicator() {
  binding.brightnessWrapper.setVisibility(View.GONE);
  binding.castIcon.setVisibility(View.GONE);
}

/**
 * Starts the player if it is not playing.
 */
public final void startPlayback() {
  if (player != null && !player.isPlaying()) {
    player.play();
  }
}

/**
 * Pauses the player if it is playing.
 */
public void pausePlayback() {
  if (player != null && player.isPlaying()) {
    player.pause();
  }
}

@Override
public void onConfigurationChanged(@NonNull Configuration newConfig) {

  super.onConfigurationChanged(newConfig);

  // Landscape hides the system bars; other orientations bring them back on API 30 and up.
  if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
    binding.nextButton.setImageResource(R.drawable.o7);
    hideSystemUi();

  } else {

    binding.nextButton.setImageResource(R.drawable.n7);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      showSystemUi();
    }
    // A portrait request is released back to unspecified, while a landscape request stays locked.
    if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }
  }

  // Resizes the surface to the new display height after rotation, as setupPlayer does at start.
  DisplayMetrics dm = new DisplayMetrics();
  getWindowManager().getDefaultDisplay().getMetrics(dm);
  int height = dm.heightPixels;
  binding.videoSurface.setSurfaceSize(height, height);
}

/**
 * Sets up listeners for the player controls and the seek bar.
 */
public final void setupListeners() {

  binding.progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
    // Only user drags update the time label, mapping the percent through getPositionFromPercent.
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

      if (fromUser && player != null) {
        setTimeText(binding.channelText, player.getPositionFromPercent(progress));
      }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {

      // The progress loop and auto-hide are stopped during a drag so they do not overwrite the
      // thumb or hide the bar.
      progressHandler.removeCallbacks(progressUpdater);
      controlsHandler.removeCallbacks(hideControlsRunnable);
    }

    public void onStopTrackingTouch(SeekBar seekBar) {

      if (player != null) {
        // Seeks once on release, then restarts the loop and the hide timer.
        long newPos = player.getPositionFromPercent(seekBar.getProgress());
        player.seekTo(newPos);
        progressHandler.post(progressUpdater);
        scheduleHideControls();
        updateNotification(player.getCurrentPosition());
      }
    }
  });

  // Each view is bound to the handler after it; the binding names do not always match what the
  // handler does.
  binding.prevButton.setOnClickListener(this::onBackClick);
  binding.touchArea.setOnClickListener(this::onControlsToggleClick);
  binding.closeButton.setOnClickListener(this::onPlayPauseClick);
  binding.repeatButton.setOnClickListener(this::onSeekBackClick);
  binding.volumeIcon.setOnClickListener(this::onSeekForwardClick);
  binding.bottomBar.setOnClickListener(this::onSpeedButtonClick);
  binding.nextButton.setOnClickListener(this::onOrientationClick);
  binding.forwardButton.setOnClickListener(this::onPlayingListClick);
  binding.actionBar.setOnClickListener(this::onQualityButtonClick);
  binding.rotateIcon.setOnClickListener(this::onRepeatButtonClick);

  // The PiP button is hidden on devices without the PiP feature.
  if (hasPipFeature()) {
    binding.moreButton.setOnClickListener(this::onPipButtonClick);
  } else {
    binding.moreButton.setVisibility(View.GONE);
  }

  binding.favoriteButton.setOnClickListener(this::onAddToQueueClick);
  binding.brightnessIcon.setOnClickListener(this::onPlayNextClick);
  binding.fullscreenIcon.setOnClickListener(this::onShareClick);
  binding.shuffleButton.setOnClickListener(this::onLockClick);
}

/**
 * Same as the next action: the current video goes into the history and related item 0 loads.
 */
private void onAddToQueueClick(View unused) {
  queue.add(0, currentVideo);
  loadNextVideo();
}

private void onShareClick(View unused) {
  shareVideo();
}

private void onLockClick(View unused) {
  toggleLock();
}

private void onBackClick(View unused) {
  onBackPressed();
}

private void onControlsToggleClick(View unused) {
  toggleControls();
}

private void onPlayPauseClick(View unused) {
  togglePlayPause();
}

private void onSeekBackClick(View unused) {
  seekBy(false);
}

private void onSeekForwardClick(View unused) {
  seekBy(true);
}

private void onSpeedButtonClick(View unused) {
  showSpeedDialog();
}

private void onOrientationClick(View unused) {
  toggleOrientation();
}

private void onPlayingListClick(View unused) {
  showPlayingList();
}

private void onQualityButtonClick(View unused) {
  showQualityDialog();
}

private void onRepeatButtonClick(View unused) {
  toggleRepeat();
}

private void onPipButtonClick(View unused) {
  enterPipMode();
}

/**
 * Steps back to the most recent history entry.
 */
private void onPlayNextClick(View unused) {
  playNextFromQueue();
}

public final boolean enterPipMode() {
  // Check the number of remaining PiP uses
  int countPip = PrefUtils.getPipUseCount(this);
  // With no PiP uses left, playback pauses and a dialog offers a rewarded ad; that ad resets the
  // count through grantWatchCredits.
  if (countPip <= 0) {
    // Need to watch an ad to continue
    pausePlayback();
    View v = LayoutInflater.from(this)
      .inflate(R.layout.a1, null);
    AlertDialog pipDialog = new AlertDialog.Builder(YoutubeActivityV2.this)
      .setView(v)
      .create();

    // One button shows the ad and the other just closes; every exit, cancel included, re-applies
    // the immersive UI.
    v.findViewById(R.id.Q3).setOnClickListener(v1 -> {
      showRewardAd();
      pipDialog.dismiss();
      setImmersiveUi();
    });
    v.findViewById(R.id.V2).setOnClickListener(v1 -> {
      pipDialog.dismiss();
      setImmersiveUi();
    });

    pipDialog.setOnCancelListener(dialogInterface -> {
      setImmersiveUi();
    });

    pipDialog.show();
    FirebaseHelper.logEvent("show_watch_ads");
    return false;
  }

  // A landscape lock is released before entering PiP.
  if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
  }

  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

    // From API 31 the system can also enter PiP on its own when the user leaves.
    if (Build.VERSION.SDK_INT >= 31) {
      pipParamsBuilder.setAutoEnterEnabled(true);
    }

    // A use is spent only when entry succeeds, so 3 remaining becomes 2.
    boolean success = enterPictureInPictureMode(pipParamsBuilder.build());
    if (success) {
      PrefUtils.setPipUseCount(this, countPip - 1);
      FirebaseHelper.logEvent("show_watch_video_pip");
    }
    return success;
  }

  return false;
}

public final void showRewardAd() {
  // The failure toast differs depending on whether a network connection is available.
  UniversalAdFactory.showRewardedAd(this, new FullScreenContentCallback() {
    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
      if (AppUtil.isNetworkConnected(YoutubeActivityV2.this)) {
        Toast.makeText(YoutubeActivityV2.this, R.string.X7, Toast.LENGTH_SHORT).show();
      } else {
        Toast.makeText(YoutubeActivityV2.this, R.string.Z7, Toast.LENGTH_SHORT).show();
      }
    }

    @Override
    public void onAdDismissedFullScreenContent() {
      // The notification is hidden while the ad shows and rebuilt when the ad closes.
      updateNotification(player.getCurrentPosition());
    }

    @Override
    public void onAdShowedFullScreenContent() {
      NotificationManagerCompat manager = NotificationManagerCompat.from(getApplicationContext());
      manager.cancel(1994);
    }
  }, this::grantWatchCredits);
}

private Unit grantWatchCredits(BRewardedAd bRewardedAd) {
  // Sets the count to 3 rather than adding to it, so a reward never leaves more than three uses.
  PrefUtils.setPipUseCount(getApplicationContext(), 3);
  return null;
}

/**
 * Loads a new video when opened from another screen or the playing list.
 */
public final void loadCurrentVideo() {

  // Calls that arrive after closing has begun do nothing.
  if (lifecycleState.compareAndSet(6, 6)) {
    return;
  }

  // The thumbnail is fetched at 200x200 without memory or disk caching; when it arrives it becomes
  // the notification artwork.
  RequestOptions requestOptions = ((RequestOptions) ThumbnailRequestOptions.create())
    .override(200, 200)
    .diskCacheStrategy(DiskCacheStrategy.NONE)
    .skipMemoryCache(true);

  // The image id comes from the video's subtitle value.
  String videoId = YoutubeUtil.extractVideoId(currentVideo.getSubtitle());
  Glide.with(this)
    .asBitmap()
    .load(String.format("https://i.ytimg.com/vi/%s/mqdefault.jpg", videoId))
    .apply(requestOptions)
    .into(new CustomTarget<Bitmap>() {
      @Override
      public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        artwork = resource;
        updateNotification(0);
      }

      @Override
      public void onLoadCleared(@Nullable Drawable placeholder) {

      }
    });

  // Stops the old video unless the stopped panel was up, where nothing was playing.
  if (!userPaused.get()) {
    pausePlayback();
  }

  // Every new load leaves the stopped state.
  userPaused.set(false);

  // Cancels the progress loop and any end countdown, and resets the countdown to 5.
  progressHandler.removeCallbacks(progressUpdater);
  countdownHandler.removeCallbacks(countdownRunnable);
  countdownSeconds = 5;

  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    && hasPipFeature()
    && isPipPermissionGranted()
    && this.isInPictureInPictureMode()) {

    setPipActions(R.drawable.K9, "Play", YoutubeActivityV2.CONTROL_PLAY, REQUEST_CODE_PLAY);
  }

  // Shows the loading overlay and clears the bar, which stays disabled until STATE_READY.
  binding.contentFrame.setVisibility(View.GONE);
  binding.infoPanel.setVisibility(View.GONE);
  binding.playerFrame.setVisibility(View.VISIBLE);
  binding.dividerView.setVisibility(View.VISIBLE);
  binding.hintText.setText(currentVideo.getId());
  binding.progressSeekBar.setProgress(0);
  binding.progressSeekBar.setSecondaryProgress(0);
  binding.progressSeekBar.setEnabled(false);

  binding.channelText.setText("00:00");
  // Shows the length from getCount, read as seconds, so 245 gives 245000 ms before formatting.
  setTimeText(binding.qualityText, currentVideo.getCount() * 1000L);

  // Fetches stream info for the subtitle value; both callbacks first check for the closing state.
  YoutubeStreamInfoTask.startStreamInfo(getApplicationContext(), currentVideo.getSubtitle(),
    new BAsyncTask.Callback<YoutubeStreamInfoTask.YoutubeStreamInfo>() {
      @Override
      public void onFailure(int taskId, Exception error) {

        if (lifecycleState.compareAndSet(6, 6)) {
          return;
        }

        // Holding the lock keeps this from racing with onBackPressed's teardown.
        synchronized (lock) {
          Bundle bundle = new Bundle();
          bundle.putString("msg", error.getMessage());
          showStoppedState();
          FirebaseHelper.logEventWithBundle("tuber_load_video_failed", bundle);
        }
      }

      @Override
      public void onComplete(YoutubeStreamInfoTask.YoutubeStreamInfo streamInfo) {

        if (lifecycleState.compareAndSet(6, 6)) {
          return;
        }

        // The parameter shadows the field; the result is stored through YoutubeActivityV2.this
        // further down.
        synchronized (lock) {

          if (streamInfo == null || streamInfo.items == null || player == null) {
            return;
          }

          if (playingListFragment != null && playingListFragment.isAdded()) {
            playingListFragment.updateItems(streamInfo.items);
          }

          // Saved before loading, so next, the playing list and the end countdown see the new
          // related videos.
          YoutubeActivityV2.this.streamInfo = streamInfo;

          // Check that the player still exists
          if (player == null) {
            return;
          }

          // Auto-play only in the created, started or resumed states; once paused or stopped the
          // stream loads without playing.
          boolean shouldPlay =
            YoutubeActivityV2.this.lifecycleState.get() == 1
              || YoutubeActivityV2.this.lifecycleState.get() == 2
              || YoutubeActivityV2.this.lifecycleState.get() == 3;

          // Always play while in picture-in-picture mode
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
            && hasPipFeature()
            && isPipPermissionGranted()
            && isInPictureInPictureMode()) {
            shouldPlay = true;
          }


          // Loads the stream, hides the top bar and restarts the progress loop and the control
          // auto-hide.
          player.loadStream(streamInfo.streamInfo, shouldPlay);
          binding.topBar.setVisibility(View.GONE);
          scheduleHideControls();
          progressHandler.removeCallbacks(progressUpdater);
          progressHandler.post(progressUpdater);
        }

        FirebaseHelper.logEvent("tuber_load_video_success");
      }
    });
}

public final void loadNextVideo() {

  // Nothing can be chosen before the first stream info arrives; an empty related list shows the
  // controls instead.
  if (streamInfo == null) {
    return;
  }

  if (streamInfo.items.isEmpty()) {
    setControlsVisible(true);
    return;
  }

  IModel newVideo = streamInfo.items.get(0);
  // Loads related item 0 when it differs from the current video. The same video loads only from
  // the stopped state, so otherwise a list headed by the current video does nothing.
  if (userPaused.get() || !currentVideo.getSubtitle().equals(newVideo.getSubtitle())) {
    currentVideo = newVideo;
    loadCurrentVideo();

    if (qualityDialog != null && qualityDialog.isShowing()) {
      qualityDialog.dismiss();
    }

    // Resets the countdown for the next video's end screen.
    countdownSeconds = 5;
  }
}

public final void playNextFromQueue() {

  if (queue.isEmpty()) {
    return;
  }

  // Removes the entry it plays; the video being left is not pushed back.
  currentVideo = queue.remove(0);
  loadCurrentVideo();
}

public final void updateNotification(long currentPosition) {

  // Without PiP support or the PiP app op, no notification is posted or cancelled here.
  if (hasPipFeature() && isPipPermissionGranted()) {

    if (player == null || currentVideo == null) {
      NotificationManagerCompat.from(this).cancel(1994);
    } else {
      NotificationManagerCompat manager = NotificationManagerCompat.from(this);
      manager.notify(1994, NotificationHelper.createModelNotification(this,
        mediaSession, currentVideo, artwork, player.isPlaying(), currentPosition));


    }
  }
}

public final void showVideoDetails() {

  // Inside PiP there is no room for the end screen, so the next video loads at once.
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    && hasPipFeature()
    && isPipPermissionGranted()
    && isInPictureInPictureMode()) {

    loadNextVideo();
    return;
  }

  YoutubeStreamInfoTask.YoutubeStreamInfo streamInfo = this.streamInfo;
  if (streamInfo == null || streamInfo.items.size() <= 0) {
    return;
  }

  // The end screen previews related item 0, the same video loadNextVideo would play.
  IModel video = streamInfo.items.get(0);

  setControlsVisible(false);
  binding.contentFrame.setVisibility(View.VISIBLE);
  binding.titleLabel.setText(video.getId());
  binding.elapsedText.setText(video.getTitle());
  binding.durationText.setText(Utilities.formatTime(video.getCount() * 1000L));

  String videoId = YoutubeUtil.extractVideoId(video.getSubtitle());
  Glide.with(this)
    .load(String.format("https://i.ytimg.com/vi/%s/mqdefault.jpg", videoId))
    .apply(
      ((RequestOptions) ThumbnailRequestOptions.create())
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .placeholder(R.drawable.m9)
    )
    .into(binding.thumbnailImage);

  // The end screen gets two buttons: one closes the activity, the other plays the next video now.
  // Each removes the countdown.
  binding.artistText.setOnClickListener(this::onCloseClick);
  binding.titleText.setOnClickListener(this::onNextButtonClick);

  // Starts the countdown; its first run shows the count at once.
  countdownHandler.post(countdownRunnable);
}

private void onNextButtonClick(View unused) {
  // Removing the countdown after loadNextVideo also stops it when loadNextVideo returns without
  // loading.
  loadNextVideo();
  countdownHandler.removeCallbacks(countdownRunnable);
}

private void onCloseClick(View unused) {
  countdownHandler.removeCallbacks(countdownRunnable);
  onBackPressed();
}

public final void createNotificationChannel2() {

  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

    // Low importance with vibration off; creating it again with the same id is allowed, so each
    // onCreate may call this.
    NotificationChannel channel =
      new NotificationChannel("Music_Player_V3", "MusicPlayer",
        NotificationManager.IMPORTANCE_LOW);
    channel.enableVibration(false);

    NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
    notificationManager.createNotificationChannel(channel);
  }
}

/**
 * Shows the selected stream quality, or a fallback text when there are no streams.
 */
private void updateQualityLabel() {

  // A null list shows the fallback text; otherwise the label shows the entry at the player's
  // selected index.
  String[] resolutions = player.getResolutions();
  if (resolutions == null) {
    binding.qualityText.setText(R.string.q1);
    return;
  }

  selectedQuality = resolutions[player.getSelectedStreamIndex()];
  binding.qualityText.setText(selectedQuality);
}

/**
 * Formats a time position and shows it in the given text view.
 *
 * @param textView    The text view to update.
 * @param currentPosition Milliseconds from the beginning of the video.
 */
public final void setTimeText(TextView textView, long currentPosition) {

  // Formats the millisecond position with Utilities.formatTime for the given view.
  String timeText = Utilities.formatTime(currentPosition);
  textView.setText(timeText);
}
}
