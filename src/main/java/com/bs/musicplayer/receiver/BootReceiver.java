package com.bs.musicplayer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bs.musicplayer.utils.Flog;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Only logs; no alarms are scheduled here after boot.
        Flog.debug("boot receiver ? create alarm ");
    }
}
