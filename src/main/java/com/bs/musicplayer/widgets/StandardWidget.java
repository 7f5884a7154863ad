/*
 * Renders the standard-size music widget. createViews attaches previous, next and toggle actions
 * that start SongService, plus a launch of MainActivity on the artwork view, then fills the view
 * from the last saved song. updateWidget publishes that view for this provider, and onUpdate
 * triggers it. Both read playback state only at call time; nothing here listens for changes, so
 * the widget stays as drawn until updateWidget runs again.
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

public class StandardWidget extends AppWidgetProvider {
    /**
     * Request code 0 is shared by the three buttons, but each action string keeps its
     * PendingIntent separate. API 26 and above need getForegroundService, because starting a
     * service from the background is restricted there.
     */
    public static PendingIntent makeServicePendingIntent(Context context, final String action) {
        Intent intent = new Intent(context, SongService.class);
        intent.setAction(action);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return PendingIntent.getForegroundService(context, 0, intent, AppUtil.getPendingIntentFlags());
        } else {
            return PendingIntent.getService(context, 0, intent, AppUtil.getPendingIntentFlags());
        }
    }

    public static RemoteViews createViews(Context context) {
        RemoteViews appWidgetView = new RemoteViews(context.getPackageName(), R.layout.p4);
        appWidgetView.setOnClickPendingIntent(R.id.o9, StandardWidget.makeServicePendingIntent(context, "ACTION_TOGGLE_PLAY_PAUSE"));
        appWidgetView.setOnClickPendingIntent(R.id.s9, StandardWidget.makeServicePendingIntent(context, "ACTION_PREVIOUS_SONG"));
        appWidgetView.setOnClickPendingIntent(R.id.m9, StandardWidget.makeServicePendingIntent(context, "ACTION_NEXT_SONG"));
        // The ACTION_WIDGET_STANDARD action lets this launch be told apart from BigWidget's; the
        // flags clear any existing task first.
        Intent action = new Intent(context, MainActivity.class).setAction("ACTION_WIDGET_STANDARD");
        action.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        appWidgetView.setOnClickPendingIntent(R.id.C9, PendingIntent.getActivity(context, 0, action, AppUtil.getPendingIntentFlags()));
        Song song = SongController.loadSavedSong(context);
        // Without a saved song, the view is returned with only its click handlers set.
        if (song == null) return appWidgetView;

        try {
            Bitmap bitmap;
            // Album id 0 means the art is read from the file at the song path; any other id uses
            // the album-art lookup.
            if (song.getAlbumId() == 0) {
                bitmap = SongUtils.getEmbeddedArtwork(song.getSongPath());
            } else {
                bitmap = SongUtils.getAlbumArtBitmap(context, song.getAlbumId());
            }

            if (bitmap != null) {
                appWidgetView.setImageViewBitmap(R.id.C9, bitmap);
            } else {
                // When no bitmap is found, the artwork view shows drawable m9.
                appWidgetView.setImageViewResource(R.id.C9, R.drawable.m9);
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        if (SongService.playing) {
            appWidgetView.setImageViewResource(R.id.o9, R.drawable.y8);
        } else {
            appWidgetView.setImageViewResource(R.id.o9, R.drawable.E8);
        }

        String songName = song.getSongTitle();
        // Empty or null titles show "Song Unknown"; artists fall back to "Unknown".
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
        RemoteViews appWidgetView = null;
        try {
            appWidgetView = createViews(context);
            final ComponentName thisWidget = new ComponentName(context, StandardWidget.class);
            final AppWidgetManager manager = AppWidgetManager.getInstance(context);
            // Updates all instances of StandardWidget; any exception is only logged, leaving the
            // previous view on screen.
            manager.updateAppWidget(thisWidget, appWidgetView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // appWidgetIds is unused, because updateWidget targets the whole provider.
        updateWidget(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }
}
