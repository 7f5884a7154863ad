/*
 * Builds the large home-screen music widget and pushes it to the launcher. createViews wires the
 * view's buttons to SongService actions and the artwork view to open MainActivity, then fills in
 * artwork, play state, title and artist from the song that SongController saved. updateWidget
 * sends the result to the widget manager, and onUpdate calls it on each system refresh. Everything
 * is rebuilt from scratch, so the widget reflects SongService.playing and the saved song only as
 * they were at the last update.
 */
package com.bs.musicplayer.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.bs.musicplayer.R;
import com.bs.musicplayer.bean.Song;
import com.bs.musicplayer.controller.SongController;
import com.bs.musicplayer.service.SongService;
import com.bs.musicplayer.ui.activity.MainActivity;
import com.bs.musicplayer.utils.AppUtil;
import com.bs.musicplayer.utils.SongUtils;

public class BigWidget extends AppWidgetProvider {
    /**
     * All three service intents use request code 0; their PendingIntents stay distinct because the
     * action strings differ, and PendingIntent matching compares actions. From API 26, a
     * foreground-service PendingIntent is used because background service starts are restricted
     * there.
     */
    public static PendingIntent makeServicePendingIntent(Context context, final String action) {
        Intent intent = new Intent(context, SongService.class);
        intent.setAction(action);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return PendingIntent.getForegroundService(context, 0, intent, AppUtil.getPendingIntentFlags());
        } else {
            return PendingIntent.getService(context, 0, intent, AppUtil.getPendingIntentFlags());
        }
    }

    public static RemoteViews createViews(Context context) {
        RemoteViews appWidgetView = new RemoteViews(context.getPackageName(), R.layout.o4);
        appWidgetView.setOnClickPendingIntent(R.id.o9, BigWidget.makeServicePendingIntent(context, "ACTION_TOGGLE_PLAY_PAUSE"));
        appWidgetView.setOnClickPendingIntent(R.id.s9, BigWidget.makeServicePendingIntent(context, "ACTION_PREVIOUS_SONG"));
        appWidgetView.setOnClickPendingIntent(R.id.m9, BigWidget.makeServicePendingIntent(context, "ACTION_NEXT_SONG"));
        // NEW_TASK with CLEAR_TASK makes a tap start MainActivity in a fresh task, replacing any
        // existing stack; the action string differs from StandardWidget's.
        Intent action = new Intent(context, MainActivity.class).setAction("ACTION_WIDGET_BIG");
        action.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        appWidgetView.setOnClickPendingIntent(R.id.C9, PendingIntent.getActivity(context, 0, action, AppUtil.getPendingIntentFlags()));
        Song song = SongController.loadSavedSong(context);
        // Click handlers are attached before this check, so the buttons still work when no song
        // was saved.
        if (song == null) return appWidgetView;

        try {
            Bitmap bitmap;
            // An album id of 0 sends the lookup to the audio file's own embedded artwork instead
            // of the album art.
            if (song.getAlbumId() == 0) {
                bitmap = SongUtils.getEmbeddedArtwork(song.getSongPath());
            } else {
                bitmap = SongUtils.getAlbumArtBitmap(context, song.getAlbumId());
            }

            if (bitmap != null) {
                appWidgetView.setImageViewBitmap(R.id.C9, bitmap);
            } else {
                appWidgetView.setImageViewResource(R.id.C9, R.drawable.m9);
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        // The view that sends the toggle action shows y8 while playing and E8 otherwise.
        if (SongService.playing) {
            appWidgetView.setImageViewResource(R.id.o9, R.drawable.y8);
        } else {
            appWidgetView.setImageViewResource(R.id.o9, R.drawable.E8);
        }

        String songName = song.getSongTitle();
        if (TextUtils.isEmpty(songName))
            songName = "Song Unknown";
        String artistName = song.getSongArtist();
        if (TextUtils.isEmpty(artistName))
            artistName = "Unknown";
        appWidgetView.setTextViewText(R.id.dm, songName);
        appWidgetView.setTextViewText(R.id.cl, artistName);

        return appWidgetView;
    }

    public final void updateWidget(Context context) {
        try {
            RemoteViews appWidgetView = createViews(context);
            // Addressing the provider by ComponentName updates every placed instance of this
            // widget in one call.
            ComponentName thisWidget = new ComponentName(context, BigWidget.class);
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            manager.updateAppWidget(thisWidget, appWidgetView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // The passed ids are ignored; updateWidget refreshes all instances anyway.
        updateWidget(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }
}
