/*
 * Handles an alarm broadcast. If playback is running and the alarm switch preference is on, it
 * toggles playback. It then turns the switch off, stores an alarm time of 1 and asks the main
 * screen to refresh.
 */
package com.bs.musicplayer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.bs.musicplayer.controller.SongController;
import com.bs.musicplayer.service.SongService;
import com.bs.musicplayer.ui.activity.MainActivity;
import com.bs.musicplayer.utils.Flog;
import com.bs.musicplayer.utils.PrefUtils;

public class AlarmReceiver extends BroadcastReceiver {
    public static final String TAG = AlarmReceiver.class.getSimpleName();
    @Override
    public void onReceive(final Context context, Intent intent) {
        // A missing extra falls back to REQUEST_CODE_08. The code is only logged and does not
        // change what happens next.
        int requestCode = intent.getIntExtra(AlarmUtils.EXTRA_REQUEST_CODE, AlarmUtils.REQUEST_CODE_08);
        Flog.debug("onReceive AlarmReceiver requestCode = " + requestCode);
        if (context == null) return;
        // If any step throws IllegalStateException, the steps after it are skipped and the stack
        // trace is printed.
        try {
            if (SongService.playing && PrefUtils.getAlarmSwitch(context)) {
                SongController.togglePlayPause(context);
            }
            PrefUtils.setAlarmSwitch(context, false);
            PrefUtils.setAlarmTime(context, 1);
            Handler handler = MainActivity.mainHandler;
            // The handler is null until MainActivity sets it; MSG_UPDATE_NOW_PLAYING_AND_HOME is
            // then dropped.
            if (handler != null) handler.sendEmptyMessage(MainActivity.MSG_UPDATE_NOW_PLAYING_AND_HOME);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }


    }
}
