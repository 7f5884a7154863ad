/*
 * Picks the MediaStore collection that matches a media type and returns the content Uri of one row
 * in it, so the row can be opened by id.
 */
package com.bs.musicplayer.utils;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Content Uri of a MediaStore row. type is a MediaStore.Files.FileColumns.MEDIA_TYPE_* value; the
 * callers pass 2 (audio).
 */
public class ContentUrisFactory {

    public static Uri createUri(long id, int type) {
        Uri base;
        switch (type) {
            case MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE:
                base = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                break;
            case MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO:
                base = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                break;
            case MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO:
                base = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                break;
            default:
                // Any other type, including MEDIA_TYPE_NONE, uses the external files table, which
                // lists rows of every media type.
                base = MediaStore.Files.getContentUri("external");
                break;
        }
        return ContentUris.withAppendedId(base, id);
    }
}
