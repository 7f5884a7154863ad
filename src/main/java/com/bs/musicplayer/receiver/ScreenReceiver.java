package com.bs.musicplayer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bs.musicplayer.player.YoutubeActivityV2;

/**
 * Registered by the video player while it is open: when the screen goes off it sends the
 * player's own pause action, so the video does not play on in the dark.
 */
public class ScreenReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            context.sendBroadcast(new Intent(YoutubeActivityV2.ACTION_PAUSE).setPackage(context.getPackageName()));
        }
    }
}
