package helper;

import android.content.Context;

/**
 * Same toast as com.bs.musicplayer.ringdroid.ToastHelper, under the name SongUtils imports.
 */
public class ToastHelper {

    public static void show(Context context, int resId, Context resContext, int duration) {
        com.bs.musicplayer.ringdroid.ToastHelper.show(context, resId, resContext, duration);
    }
}
