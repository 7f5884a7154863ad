/*
 * Turns media-button broadcasts into playback commands on SongController. Play/pause, previous and
 * next act on key-down. When SongService is not running on Android 8 or later, the Foreground
 * variants are used, matching the platform's limits on starting services from the background. The
 * headset hook key is debounced: presses are counted in shared static fields, and one delayed
 * dispatch 500 ms after the first press decides the action. One press toggles playback; two or
 * more skip to the next song.
 */
package com.bs.musicplayer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.KeyEvent;

import com.bs.musicplayer.controller.SongController;
import com.bs.musicplayer.service.SongService;
import com.bs.musicplayer.utils.AppUtil;

public class MediaButtonIntentReceiver extends BroadcastReceiver {
    /**
     * Both counters are static so they persist across separate broadcasts. pressCount controls
     * whether a dispatch is posted, and clickCount decides the action.
     */
    public static int pressCount = 0;
    public static int clickCount = 0;

    /**
     * Runs once per press burst. Both counters are reset at the end, so the next press starts a
     * new 500 ms window.
     */
    public static void dispatchPendingClicks(Context context) {
        if (clickCount == 1) {
            if (!AppUtil.isServiceRunning(context, SongService.class)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    SongController.togglePlayPauseForeground(context);
                else SongController.togglePlayPause(context);
            } else {
                SongController.togglePlayPause(context);
            }
        }
        // Any count of 2 or more plays the next song. For example, three presses within the window
        // give clickCount 3, which is handled the same as 2.
        if (clickCount >= 2) {
            if (!AppUtil.isServiceRunning(context, SongService.class)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    SongController.playNextSongForeground(context);
                else SongController.playNextSong(context);
            } else {
                SongController.playNextSong(context);
            }
        }
        pressCount = 0;
        clickCount = 0;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (!Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) return;

            KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            if (keyEvent == null) return;

            int action = keyEvent.getAction();
            // onReceive runs on the main thread, so this Handler posts the delayed dispatch to the
            // main looper.
            Handler handler = new Handler();

            switch (keyEvent.getKeyCode()) {
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE: {
                    if (action == KeyEvent.ACTION_DOWN) {
                        // The same service-running and API-level choice appears in every branch
                        // and in dispatchPendingClicks.
                        if (!AppUtil.isServiceRunning(context, SongService.class)) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                                SongController.togglePlayPauseForeground(context);
                            else SongController.togglePlayPause(context);
                        } else SongController.togglePlayPause(context);
                    }
                    break;
                }
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    if (action == KeyEvent.ACTION_DOWN) {
                        if (!AppUtil.isServiceRunning(context, SongService.class)) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                                SongController.playPreviousSongForeground(context);
                            else SongController.playPreviousSong(context);
                        } else SongController.playPreviousSong(context);
                    }
                    break;
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    if (action == KeyEvent.ACTION_DOWN) {
                        if (!AppUtil.isServiceRunning(context, SongService.class)) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                                SongController.playNextSongForeground(context);
                            else SongController.playNextSong(context);
                        } else SongController.playNextSong(context);
                    }
                    break;
                case KeyEvent.KEYCODE_HEADSETHOOK:
                    // đếm số lần bấm trong 500ms: 1 lần = phát/dừng, từ 2 lần = bài tiếp
                    if (action == KeyEvent.ACTION_DOWN) {
                        // Only the first press of a burst posts the runnable; later presses within
                        // 500 ms just raise the counts it will read.
                        pressCount++;
                        clickCount++;
                        Runnable runnable = () -> dispatchPendingClicks(context);
                        if (pressCount == 1) handler.postDelayed(runnable, 500);
                    }
                    break;
            }

            // Stops lower-priority receivers of an ordered broadcast from handling the same
            // button. It runs for every media-button key event, including key-up and keys not
            // handled here.
            this.abortBroadcast();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
