package com.bs.musicplayer.ringdroid;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a string resource as a Toast. The text is read from resContext and shown on context.
 */
public class ToastHelper {

    public static void show(Context context, int resId, Context resContext, int duration) {
        Toast.makeText(context, resContext.getString(resId), duration).show();
    }
}
