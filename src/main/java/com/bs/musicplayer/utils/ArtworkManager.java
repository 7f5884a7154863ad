package com.bs.musicplayer.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

/**
 * Sets a picked image as an album's cover: the bitmap is saved as a JPEG in the app's files and
 * registered in MediaStore's album art table, which SongUtils.getAlbumArtUri reads. Returns false
 * when the file cannot be written or MediaStore refuses the row.
 */
public class ArtworkManager {

    public static boolean saveAlbumArt(Context context, Bitmap bitmap, long albumId) {
        File dir = new File(context.getFilesDir(), "albumthumbs");
        dir.mkdirs();
        File file = new File(dir, albumId + "_" + System.currentTimeMillis() + ".jpg");
        if (!FileUtils.saveBitmapAsJpeg(bitmap, file.getAbsolutePath())) {
            return false;
        }
        try {
            ContentResolver resolver = context.getContentResolver();
            Uri albumArtUri = Uri.parse("content://media/external/audio/albumart");
            resolver.delete(SongUtils.getAlbumArtUri(albumId), null, null);
            ContentValues values = new ContentValues();
            values.put("album_id", albumId);
            values.put("_data", file.getAbsolutePath());
            return resolver.insert(albumArtUri, values) != null;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
