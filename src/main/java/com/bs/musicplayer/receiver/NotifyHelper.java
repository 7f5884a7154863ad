/*
 * Builds and posts a big-picture notification that opens the player activity for a given model.
 * showTrendingNotification fetches trending items, picks one at random and loads its thumbnail
 * through Glide before calling showNotification. showNotification scales small thumbnails, draws a
 * play overlay when it can, and picks one of six titles at random. Every notification uses
 * NOTIFICATION_ID, so a new one replaces the previous one, and cancelNotification removes it.
 * Nothing is posted while MainActivity is in the foreground.
 */
package com.bs.musicplayer.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.bs.musicplayer.R;
import com.bs.musicplayer.bean.IModel;
import com.bs.musicplayer.player.DefaultRequestOptionsKt;
import com.bs.musicplayer.player.YoutubeActivityBelowO;
import com.bs.musicplayer.player.YoutubeActivityV2;
import com.bs.musicplayer.task.BAsyncTask;
import com.bs.musicplayer.task.YoutubeTrendingTask;
import com.bs.musicplayer.task.YoutubeUtil;
import com.bs.musicplayer.ui.activity.MainActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.Collections;
import java.util.List;
import java.util.Random;

public class NotifyHelper {
    public static final int NOTIFICATION_ID = 1235;
    public static final int THUMBNAIL_NOTIFICATION_ID = 113;
    /**
     * A static, non-final channel id that is used for both creating the channel and building the
     * notification, so both must see the same value.
     */
    public static String CHANNEL_ID = "ID_CHANNEL";// The id of the channel.
    /**
     * Removes only the notification with NOTIFICATION_ID, which is the only id showNotification
     * posts under.
     */
    public static void cancelNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(NOTIFICATION_ID);
    }

    /**
     * The type argument is not read; the notification id is always NOTIFICATION_ID.
     */
    public static void showNotification(final Context context, final int type, IModel model, Bitmap thumbnail) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        final Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(context, YoutubeActivityV2.class);
        } else {
            intent = new Intent(context, YoutubeActivityBelowO.class);
        }
        intent.putExtra("extra-video-item", model);
        // FLAG_CANCEL_CURRENT with request code 0 cancels the earlier PendingIntent for this
        // activity, so only the latest notification's model extra is delivered.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        //build notification
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Creating a channel that already exists does not reset it, so calling this for every
            // notification is harmless.
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "Notification Channel", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        String title = context.getString(R.string.notification_default_title);
        // A null thumbnail falls back to a bundled image. Any thumbnail shorter than 300 px is
        // scaled to 720x405, which can stretch images that are not 16:9.
        if (thumbnail == null) {
            thumbnail = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_thumbnail);
        } else if (thumbnail.getHeight() < 300) {
            thumbnail = Bitmap.createScaledBitmap(thumbnail, 720, 405, true);
        }
        // Canvas can only draw into a mutable bitmap, so the overlay is skipped for immutable
        // bitmaps.
        if (thumbnail.isMutable()) {
            Bitmap overlay = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_play_overlay);
            // The overlay is a square one third of the thumbnail height. For a 720x405 thumbnail
            // it is 135x135, drawn at left 292.5 and top 135.
            Bitmap overlayScaled = Bitmap.createScaledBitmap(overlay, thumbnail.getHeight() / 3, thumbnail.getHeight() / 3, true);
            Canvas canvas = new Canvas(thumbnail);
            // Position the overlay in the center
            float left = (thumbnail.getWidth() - overlayScaled.getWidth()) / 2f;
            float top = (thumbnail.getHeight() - overlayScaled.getHeight()) / 2f;
            // Draw the overlay bitmap into the canvas
            canvas.drawBitmap(overlayScaled, left, top, null);
        }
        final String id = model.getId();
        final String contentText = (id != null) ? id : context.getString(R.string.notification_default_content);
        // nextInt(6) returns 0 to 5, so one of the six titles always replaces the default title
        // set earlier.
        switch (new Random().nextInt(6)) {
            case 0:
                title = context.getString(R.string.notification_title_1);
                break;
            case 1:
                title = context.getString(R.string.notification_title_2);
                break;
            case 2:
                title = context.getString(R.string.notification_title_3);
                break;
            case 3:
                title = context.getString(R.string.notification_title_4);
                break;
            case 4:
                title = context.getString(R.string.notification_title_5);
                break;
            case 5:
                title = context.getString(R.string.notification_title_6);
                break;
        }
        // Visibility 1 is VISIBILITY_PUBLIC, defaults -1 is DEFAULT_ALL (sound, vibration and
        // lights), and priority 1 is PRIORITY_HIGH.
        builder.setVisibility(1);
        Notification notification = builder
                .setContentTitle(title)
                .setContentText(contentText)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setDefaults(-1)
                .setPriority(1)
                .setLargeIcon(thumbnail)
                .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(thumbnail).bigLargeIcon((Bitmap) null).setSummaryText(contentText))
                .build();
        // The notification is built even when the app is in the foreground, but it is posted only
        // when it is not.
        if (!MainActivity.isInForeground) notificationManager.notify(NOTIFICATION_ID, notification);
    }



    /**
     * Runs asynchronously: the notification appears only after the trending task completes and
     * Glide delivers or clears the thumbnail.
     */
    public static void showTrendingNotification(final Context context) {
        YoutubeTrendingTask.startTrending(context, new BAsyncTask(), new BAsyncTask.Callback<List<IModel>>() {
            @Override
            public void onComplete(List<IModel> data) {
                // An empty result posts nothing. Shuffling reorders the list passed in, and index
                // 0 becomes the random pick.
                if (data.isEmpty()) return;
                Collections.shuffle(data);
                IModel model = data.get(0);
                // Caching is turned off, so the thumbnail is downloaded fresh each time.
                RequestOptions options = ((RequestOptions) DefaultRequestOptionsKt.defaultRequestOptions()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
                // The video id is taken from the model's subtitle field and inserted into the
                // fixed thumbnail URL pattern.
                String videoId = YoutubeUtil.extractVideoId(model.getSubtitle());
                String thumbnailUrl = String.format("https://i.ytimg.com/vi/%s/mqdefault.jpg", videoId);
                Glide.with(context).asBitmap().load(thumbnailUrl).apply(options).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Glide's bitmap usually reaches showNotification with a height of at
                        // least 300, so it is not rescaled.
                        showNotification(context, THUMBNAIL_NOTIFICATION_ID, model, resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        // When the request is cleared, the notification is still shown, but with
                        // the bundled default thumbnail.
                        showNotification(context, THUMBNAIL_NOTIFICATION_ID, model, null);
                    }
                });
            }

            @Override
            public void onFailure(int code, Exception e) {

            }
        });
    }
}
