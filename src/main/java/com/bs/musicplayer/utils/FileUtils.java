/*
 * Copies streams into other streams or files, writes strings and bitmaps to file paths, and turns
 * file, content and document URIs into filesystem paths. getPathFromUri picks a branch by URI
 * kind. Plain file URIs return their own path. Content URIs, download documents and media
 * documents are resolved through getDataColumn, which reads the "_data" column of the first
 * matching row. Primary external-storage documents are turned into a path under the external
 * storage root. Most methods report failure by printing the stack trace and returning false or
 * null; writeStreamToFile instead lets its IOException reach the caller.
 */
package com.bs.musicplayer.utils;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    /**
     * Reads 2048-byte chunks and writes and flushes each one. When read returns -1, it closes both
     * streams and returns true. An IOException from read, write or close prints the trace and
     * returns false.
     */
    public static boolean copyStream(InputStream inputStream, OutputStream outputStream) {
        byte[] data = new byte[2048];
        while (true) {
            try {
                int count = inputStream.read(data);
                if (count == -1) {
                    outputStream.close();
                    inputStream.close();
                    return true;
                }
                outputStream.write(data, 0, count);
                outputStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Copies whatever is left in the given stream into the file at path, creating or truncating
     * it. Try-with-resources closes only the output; the input stream stays open for the caller.
     * This method returns true or throws, and never returns false.
     */
    public static boolean writeStreamToFile(FileInputStream fileInputStream, String path) throws IOException {
        try (FileOutputStream fileOutputStream = new FileOutputStream(path)) {
            byte[] buffer = new byte[5120];
            while (true) {
                int read = fileInputStream.read(buffer);
                if (read != -1) {
                    fileOutputStream.write(buffer, 0, read);
                } else {
                    fileOutputStream.flush();
                    return true;
                }
            }
        }
    }

    // Reads the "_data" column of the first row matching the query, or null.
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor query = null;
        try {
            query = context.getContentResolver().query(uri, new String[]{"_data"}, selection, selectionArgs, null);
            // A null cursor and a cursor with no matching row both give null, and a non-null
            // cursor is closed before returning.
            if (query == null || !query.moveToFirst()) {
                if (query != null) {
                    query.close();
                }
                return null;
            }
            // getColumnIndexOrThrow throws if the provider has no "_data" column; the Exception
            // catch turns that into null.
            String string = query.getString(query.getColumnIndexOrThrow("_data"));
            query.close();
            query.close();
            return string;
        } catch (Exception e) {
            e.printStackTrace();
            if (query != null) {
                query.close();
            }
            return null;
        } catch (Throwable throwable) {
            if (query != null) {
                query.close();
            }
            throw throwable;
        }
    }

    /**
     * Resolves a URI to a filesystem path, or returns null when no branch applies. Example: an
     * external-storage document id "primary:Music/a.mp3" splits into "primary" and "Music/a.mp3",
     * giving the external storage directory plus "/Music/a.mp3". Ids on any volume other than
     * primary fall through to null.
     */
    @TargetApi(19)
    public static String getPathFromUri(Context context, Uri uri) {
        Log.d("getPath", "getPath URI = " + uri);
        // For non-document URIs, the "file" scheme returns its path directly and "content" is
        // queried. Any other scheme reaches the final return null.
        if (!DocumentsContract.isDocumentUri(context, uri)) {
            if ("file".equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();
            }
            if ("content".equalsIgnoreCase(uri.getScheme())) {
                return getDataColumn(context, uri, null, null);
            }
        } else if (isExternalStorageDocument(uri)) {
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            if ("primary".equalsIgnoreCase(split[0])) {
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
        } else if (isDownloadsDocument(uri)) {
            try {
                String documentId = DocumentsContract.getDocumentId(uri);
                // The download document id is parsed as a numeric row id and appended to the
                // public downloads content URI. A non-numeric id throws NumberFormatException,
                // which is caught here and gives null.
                return getDataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(documentId)), null, null);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else if (isMediaDocument(uri)) {
            // A media document id has the form "type:id". For example, "audio:42" queries the
            // audio table with _id=42. Types other than image, video or audio fall back to the
            // video table.
            String[] parts = DocumentsContract.getDocumentId(uri).split(":");
            String type = parts[0];
            return getDataColumn(context, "image".equals(type) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : "video".equals(type) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : "audio".equals(type) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_id=?", new String[]{parts[1]});
        }
        // Non-primary storage volumes, document URIs from other authorities and unknown schemes
        // end here.
        return null;
    }

    /**
     * This and the next two checks compare the authority exactly and case-sensitively; a URI with
     * a null authority gives false.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * Gets a content URI for the file from the FileProvider registered under this fixed authority.
     * If getUriForFile throws, for example because the file lies outside the provider's configured
     * paths, the method prints the trace and returns null.
     */
    public static Uri getFileUri(Context context, File file) {
        Uri uri = null;
        try {
            return FileProvider.getUriForFile(context, "com.multimedia.music.mp3player.FILE_PROVIDER", file);
        } catch (Exception e) {
            e.printStackTrace();
            return uri;
        }
    }

    public static boolean saveBitmapAsJpeg(Bitmap bitmap, String path) {
        try (FileOutputStream fileOutputStream = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            // sync blocks until the compressed bytes reach the storage device, so the file is
            // complete on disk before true is returned.
            fileOutputStream.getFD().sync();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean writeStringToFile(Context context, String path, String fileContent) {
        try (FileOutputStream outputStream = new FileOutputStream(path)) {
            // getBytes uses the platform default charset. Both catch blocks only print the trace,
            // so any failure returns false.
            outputStream.write(fileContent.getBytes());
            outputStream.flush();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Delegates to getPathFromUri and has the same null cases.
     */
    public static String resolvePath(Context context, Uri uri) {
        return getPathFromUri(context, uri);
    }
}
