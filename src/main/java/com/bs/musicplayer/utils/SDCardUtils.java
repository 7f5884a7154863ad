/*
 * Manages files on secondary (removable) volumes: renaming, moving, deleting, resolving a path to
 * a DocumentFile through a saved tree URI, asking for volume access, and keeping MediaStore rows
 * in step. File operations first try plain java.io.File calls. When these fail and getStorageRoot
 * places the path under a root from getStorageRoots, they fall back to getDocumentFile, which
 * walks the tree URI that handleTreeUri saved through PrefUtils. checkWritePermission and the
 * dialog from showPermissionDialog both start an activity with request code 1357, and
 * handleTreeUri turns a picker result intent into the saved URI. checkWritePermission also records
 * the request time and folder in the static fields.
 */
package com.bs.musicplayer.utils;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;

import com.bs.musicplayer.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public final class SDCardUtils {
    /**
     * Set to System.currentTimeMillis() each time checkWritePermission starts an access intent;
     * holds 500 until the first request.
     */
    public static long lastRequestTime = 500;
    public static final int MAX_RETRIES = 10;
    /**
     * The three RESULT values match the 0, 1 and 2 codes that checkWritePermission returns.
     */
    public static final int RESULT_DENIED = 0;
    public static final int RESULT_GRANTED = 1;
    public static final int RESULT_PENDING = 2;
    /**
     * Path of the folder for which checkWritePermission last started an access request; empty
     * until then.
     */
    public static String pendingFilePath = "";

    /**
     * Returns true if either the plain rename or the document fallback succeeds. renameFileInPlace
     * only tries when the parent folder is writable. The fallback needs newFile to be absent, to
     * share file's folder, and file to lie under a secondary root, because a DocumentFile rename
     * changes only the name, not the folder.
     */
    public static boolean renameFileInFolder(Context context, @NonNull File file, @NonNull File newFile) {
        boolean renamed = renameFileInPlace(context, file, newFile.getName());
        boolean success = true;
        if (!renamed) {
            // fall back to the storage access framework
            if (!newFile.exists() && file.getParent().equals(newFile.getParent()) && isOnExternalStorage(file, context)) {
                DocumentFile documentFile = getDocumentFile(context, file, true);
                if (documentFile != null && documentFile.renameTo(newFile.getName())) {
                    return success;
                }
            }
            success = false;
        }
        return success;
    }

    /**
     * Renames with the same two-step strategy as renameFileInFolder. Only on success does it
     * rewrite the MediaStore audio row whose _id is id, so that its display name, title and _data
     * path match the new file. On failure the row is left untouched.
     */
    public static boolean renameAudioFile(Context context, long id, String title, @NonNull File file, @NonNull File newFile) {
        boolean success = renameFileInPlace(context, file, newFile.getName());
        if (!success && !newFile.exists() && file.getParent().equals(newFile.getParent()) && isOnExternalStorage(file, context)) {
            DocumentFile documentFile = getDocumentFile(context, file, true);
            success = documentFile != null && documentFile.renameTo(newFile.getName());
        }
        if (success) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("_display_name", newFile.getName());
            contentValues.put("title", title);
            contentValues.put("_data", newFile.getAbsolutePath());
            // The update's row count is ignored, so a missing or mismatched id still leaves the
            // method returning true.
            context.getContentResolver().update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, contentValues, "_id=?", new String[]{String.valueOf(id)});
        }
        return success;
    }

    /**
     * Deletes depth first so that a directory is already empty by the time its own delete runs; a
     * path that no longer exists counts as deleted.
     */
    public static boolean deleteRecursively(@NonNull File file, Context context) {
        if (!file.exists()) {
            return true;
        }
        File[] listFiles = file.listFiles();
        if (listFiles != null && listFiles.length > 0) {
            for (File child : listFiles) {
                // Child results are ignored; a child that survives makes the parent's delete fail,
                // and is only noticed through the checks below.
                deleteRecursively(child, context);
            }
        }
        if (file.delete()) {
            return true;
        }
        // For files under a secondary root, the saved tree URI gives a second chance;
        // getDocumentFile returns null elsewhere or when no URI is saved.
        DocumentFile documentFile = getDocumentFile(context, file, true);
        if (documentFile != null && documentFile.delete()) {
            return true;
        }
        // Reports success if the path is gone even though both delete calls returned false.
        return !file.exists();
    }

    /**
     * Hands each path to the media scanner, which logs every completed scan through logScanResult,
     * and also broadcasts the scan-file action with no data attached. Any exception is caught and
     * logged, so callers get no signal of failure.
     */
    public static void scanMediaFiles(Context context, String... paths) {
        try {
            MediaScannerConnection.scanFile(context, paths, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public final void onScanCompleted(String path, Uri uri) {
                    SDCardUtils.logScanResult(path, uri);
                }
            });
            context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE"));
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("ExternalStorage12", "scanMediaStore failed");
        }
    }

    /**
     * Builds a three-line message from string y9, the storage root holding path, and string z9.
     * When no root matches, the middle line is the text null from string concatenation.
     */
    public static void showFileErrorDialog(String path, Context context) {
        String storageRoot = getStorageRoot(new File(path), context);
        String message = context.getResources().getString(R.string.y9) + "\n" + storageRoot + "\n" + context.getResources().getString(R.string.z9);
        showAlertDialog(context, context.getResources().getString(R.string.x9), message);
    }

    /**
     * Shows a title and message with one positive button that only dismisses the dialog.
     */
    public static void showAlertDialog(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        // dialog message
        builder.setMessage(message);
        builder.setPositiveButton(context.getString(R.string.Q), (dialogInterface, i) -> dialogInterface.dismiss());
        builder.create().show();
    }

    /**
     * Starts the system folder picker, sending the result to the fragment when one is given and to
     * the activity otherwise. Flag 2 is Intent.FLAG_GRANT_WRITE_URI_PERMISSION. Returns false only
     * when no activity can handle the picker action.
     */
    public static boolean openDocumentTree(Fragment fragment, AppCompatActivity appCompatActivity, int requestCode) {
        Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
        intent.addFlags(2);
        try {
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                appCompatActivity.startActivityForResult(intent, requestCode);
            }
            return true;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns 1 for an existing directory under a secondary root and 0 for anything else.
     */
    public static int getSdCardFlag(Context context, File file) {
        return isOnExternalStorage(file, context) && file.exists() && file.isDirectory() ? 1 : 0;
    }

    /**
     * Returns 1 if the folder is writable, 0 if not, and 2 if access to the removable volume was requested.
     */
    public static int checkWritePermission(Fragment fragment, AppCompatActivity appCompatActivity, File file) {
        // On a secondary volume, a missing path or a non-directory gives 0, a writable directory
        // gives 1, and otherwise an access request is made.
        if (isOnExternalStorage(file, appCompatActivity)) {
            if (file.exists() && file.isDirectory()) {
                if (!canWriteFile(file, appCompatActivity)) {
                    // The storage service is looked up by its name string; if it is unavailable,
                    // no request is started.
                    StorageManager storageManager = (StorageManager) appCompatActivity.getSystemService("storage");
                    Flog.debugWithTag("ContentValues", "storage volume 111");
                    StorageVolume removableVolume;
                    if (storageManager != null) {
                        removableVolume = null;
                        // When several volumes are removable, the last one listed is the one asked
                        // for.
                        for (StorageVolume storageVolume : storageManager.getStorageVolumes()) {
                            if (storageVolume.isRemovable()) {
                                removableVolume = storageVolume;
                            }
                            Flog.debugWithTag("ContentValues", "storage volume " + storageVolume.getDescription(appCompatActivity));
                        }
                    } else {
                        removableVolume = null;
                    }
                    if (removableVolume != null) {
                        // From API 29 the volume's open-document-tree intent is used; earlier
                        // versions use createAccessIntent with a null directory, which asks for
                        // the whole volume.
                        Intent intent = Build.VERSION.SDK_INT >= 29 ? removableVolume.createOpenDocumentTreeIntent()
                                : removableVolume.createAccessIntent(null);
                        // Records when, and for which folder, the request was started, for
                        // whatever handles request code 1357.
                        lastRequestTime = System.currentTimeMillis();
                        pendingFilePath = file.getPath();
                        appCompatActivity.startActivityForResult(intent, 1357);
                    }
                    // 2 is returned even when no removable volume was found and no intent was
                    // started.
                    return 2;
                }
                return 1;
            }
            return 0;
        }
        // Outside the secondary roots, only File.canWrite decides, and no request is ever made.
        if (file.canWrite()) {
            return 1;
        }
        return 0;
    }

    /**
     * Removes MediaStore Files rows whose _data equals the absolute path. If the file still exists
     * afterwards, a row for the path is inserted into the Images table and Files rows for the path
     * are deleted once more. The result reflects only whether the file is absent on disk, not how
     * many rows were removed.
     */
    public static boolean deleteFileFromMedia(Context context, File file) {
        String absolutePath = file.getAbsolutePath();
        String[] selectionArgs = {absolutePath};
        ContentResolver contentResolver = context.getContentResolver();
        Uri contentUri = MediaStore.Files.getContentUri("external");
        contentResolver.delete(contentUri, "_data=?", selectionArgs);
        if (file.exists()) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("_data", absolutePath);
            contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            contentResolver.delete(contentUri, "_data=?", selectionArgs);
        }
        return !file.exists();
    }

    /**
     * Deletes the file or tree. Only when that worked does it remove the path's MediaStore Files
     * rows and rescan the path.
     */
    public static boolean deleteFileAndMedia(Context context, @NonNull File file) {
        boolean deleteRecursively = deleteRecursively(file, context);
        // deleteRecursively already returns true for a path that is gone, so the extra delete
        // matters only when deleteRecursively left the path in place.
        boolean deleted = file.delete() || deleteRecursively;
        if (!deleted) {
            // Off the secondary volumes, success means the path no longer exists; on them, the
            // document for the path is deleted through the tree URI.
            if (!isOnExternalStorage(file, context)) {
                deleted = !file.exists();
            } else {
                DocumentFile documentFile = getDocumentFile(context, file, false);
                deleted = documentFile != null && documentFile.delete();
            }
        }
        if (deleted) {
            context.getContentResolver().delete(MediaStore.Files.getContentUri("external"), "_data=?", new String[]{file.getAbsolutePath()});
            scanMediaFiles(context, file.getAbsolutePath());
        }
        return deleted;
    }

    /**
     * Resolves file to a DocumentFile under the saved tree URI: it takes the file's canonical path
     * relative to its storage root and walks that path one part at a time. Returns null when the
     * file lies under no root, its canonical path cannot be read, or no tree URI has been saved.
     * The walk starts at the tree's root document, so results line up only when the saved tree is
     * the volume root.
     */
    public static DocumentFile getDocumentFile(Context context, File file, boolean isDirectory) {
        String storageRoot = getStorageRoot(file, context);
        if (storageRoot == null) {
            return null;
        }
        String relativePath;
        try {
            String canonicalPath = file.getCanonicalPath();
            Log.d("TEST_FOLDER", "fullPath=" + canonicalPath);
            // Skips the root and the separator after it; a path equal to the root yields null,
            // which returns the tree root itself. Example: root /storage/ABCD-1234 and path
            // /storage/ABCD-1234/Music/a.mp3 give Music/a.mp3.
            relativePath = !storageRoot.equals(canonicalPath) ? canonicalPath.substring(storageRoot.length() + 1) : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        String sdCardUriResult = PrefUtils.getSdCardUriResult(context);
        if (sdCardUriResult == null) {
            return null;
        }
        DocumentFile documentFile = DocumentFile.fromTreeUri(context, Uri.parse(sdCardUriResult));
        if (relativePath == null) {
            return documentFile;
        }
        // Example: Music/a.mp3 splits into Music and a.mp3, which are looked up in turn with
        // findFile.
        String[] split = relativePath.split("\\/");
        Log.d("TEST_FOLDER", "relativePath=" + relativePath + "_len=" + split.length);
        int i = 0;
        // walk down the tree, creating missing parts on the way
        while (i < split.length && documentFile != null && documentFile.isDirectory()) {
            DocumentFile child = documentFile.findFile(split[i]);
            Log.d("TEST_FOLDER", "part " + i + ": " + split[i]);
            if (child == null) {
                // Only the last part, and only when isDirectory is false, is created as a file
                // with MIME type image; every other missing part becomes a directory.
                documentFile = (i >= split.length - 1 && !isDirectory) ? documentFile.createFile("image", split[i]) : documentFile.createDirectory(split[i]);
            } else {
                documentFile = child;
            }
            i++;
        }
        return documentFile;
    }

    /**
     * Returns the first root from getStorageRoots that the canonical path starts with, or null
     * when none matches or the path cannot be resolved.
     */
    @TargetApi(19)
    public static String getStorageRoot(File file, Context context) {
        String[] storageRoots = getStorageRoots(context);
        try {
            for (String root : storageRoots) {
                if (file.getCanonicalPath().startsWith(root)) {
                    return root;
                }
            }
        } catch (IOException ignored) {
            // path could not be resolved
        }
        return null;
    }

    /**
     * Derives each secondary volume's root by cutting its app-specific files directory at
     * /Android/data. Null entries and the primary directory from getExternalFilesDir are skipped.
     * Example: /storage/ABCD-1234/Android/data/<package>/files/external becomes
     * /storage/ABCD-1234.
     */
    @TargetApi(19)
    public static String[] getStorageRoots(Context context) {
        String canonicalPath;
        ArrayList arrayList = new ArrayList();
        for (File file : context.getExternalFilesDirs("external")) {
            if (file != null && !file.equals(context.getExternalFilesDir("external"))) {
                int lastIndexOf = file.getAbsolutePath().lastIndexOf("/Android/data");
                if (lastIndexOf < 0) {
                    Log.d("ContentValues", "Unexpected external file dir: " + file.getAbsolutePath());
                } else {
                    String substring = file.getAbsolutePath().substring(0, lastIndexOf);
                    try {
                        canonicalPath = new File(substring).getCanonicalPath();
                    } catch (IOException e) {
                        e.printStackTrace();
                        canonicalPath = substring;
                    }
                    arrayList.add(canonicalPath);
                }
            }
        }
        // The fixed fallback keeps the array non-empty, so isOnExternalStorage also accepts paths
        // under it.
        if (arrayList.isEmpty()) {
            arrayList.add("/storage/sdcard1");
        }
        return (String[]) arrayList.toArray(new String[0]);
    }

    /**
     * Splits rootPath into display parts relative to externalStoragePath, with a label for the
     * storage itself first: the last segment of externalStoragePath for an SD card, otherwise
     * string x5. Example: /storage/emulated/0/Music/Rock against /storage/emulated/0 leaves
     * /Music/Rock. That splits into an empty part, Music and Rock; the empty part is dropped,
     * giving the label, Music, Rock.
     */
    public static String[] splitPathParts(String rootPath, String externalStoragePath, boolean isSdCard, Context context) {
        Flog.error("root path:  " + rootPath + "  external storage:   " + externalStoragePath + "  sdCard " + isSdCard);
        // String.replace removes every occurrence of externalStoragePath, not only the leading
        // prefix.
        String replace = rootPath.replace(externalStoragePath, "");
        ArrayList arrayList = new ArrayList();
        if (replace.isEmpty()) {
            if (isSdCard) {
                arrayList.add(0, externalStoragePath.split("/")[externalStoragePath.split("/").length - 1]);
            } else {
                arrayList.add(0, context.getString(R.string.x5));
            }
        } else {
            arrayList = new ArrayList(Arrays.asList(replace.split("/")));
            // Drops the empty string before the leading slash; this relies on the remainder
            // starting with a separator.
            arrayList.remove(0);
            if (isSdCard) {
                arrayList.add(0, externalStoragePath.split("/")[externalStoragePath.split("/").length - 1]);
            } else {
                arrayList.add(0, context.getString(R.string.x5));
            }
        }
        return (String[]) arrayList.toArray(new String[0]);
    }

    /**
     * Always inserts exactly one separator, so a directory ending in a slash gives a doubled one.
     */
    public static String joinPath(String directory, String name) {
        StringBuilder builder = new StringBuilder();
        builder.append(directory);
        builder.append(File.separator);
        builder.append(name);
        return builder.toString();
    }

    /**
     * Takes a folder-picker result and, for a path on a secondary volume, saves a shortened form
     * of the tree URI for getDocumentFile and returns it parsed. Returns null when the intent has
     * no data. When path is elsewhere, it returns the untouched URI without saving it.
     */
    public static Uri handleTreeUri(Intent intent, Context context, String path) {
        Uri data = intent.getData();
        if (data == null) {
            return null;
        }
        String uri = data.toString();
        // keep the uri up to and including the first escaped character
        int indexOf = uri.indexOf("%");
        if (indexOf > -1) {
            // indexOf + 3 keeps the percent sign and its two hex digits; for example, a URI ending
            // in tree/X%3AMusic is cut to tree/X%3A.
            uri = uri.substring(0, indexOf + 3);
        }
        if (!isOnExternalStorage(new File(path), context)) {
            return data;
        }
        PrefUtils.setSdCardUriResult(context, uri);
        return Uri.parse(uri);
    }

    /**
     * Returns the MediaStore Files URI for path. If matching rows exist, it builds the Files URI
     * plus the _id of the newest row by date_added; otherwise it returns the URI of a newly
     * inserted row holding only _data. The cursor is closed on both branches.
     */
    public static Uri getMediaUriForPath(String path, Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        Uri contentUri = MediaStore.Files.getContentUri("external");
        Cursor cursor = contentResolver.query(contentUri, new String[]{"_id"}, "_data = ?", new String[]{path}, "date_added desc");
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            // _id is read as an int, so the appended id is its int value.
            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            Uri build = MediaStore.Files.getContentUri("external").buildUpon().appendPath(Integer.toString(id)).build();
            cursor.close();
            return build;
        }
        cursor.close();
        ContentValues contentValues = new ContentValues();
        contentValues.put("_data", path);
        return contentResolver.insert(MediaStore.Files.getContentUri("external"), contentValues);
    }

    /**
     * Shows a dialog with layout h2 whose text view j5 reads string y9, the path and string z9.
     * The positive button opens the folder picker with request code 1357, and cancel shows a short
     * toast. Nothing is shown when the layout inflater service is missing.
     */
    public static void showPermissionDialog(final Fragment fragment, final AppCompatActivity appCompatActivity, String path) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(appCompatActivity);
        builder.setTitle(R.string.x9);
        LayoutInflater layoutInflater = (LayoutInflater) appCompatActivity.getSystemService("layout_inflater");
        if (layoutInflater == null) {
            return;
        }
        View inflate = layoutInflater.inflate(R.layout.h2, null);
        builder.setView(inflate);
        ((TextView) inflate.findViewById(R.id.j5)).setText(appCompatActivity.getResources().getString(R.string.y9) + "\n" + path + "\n" + appCompatActivity.getResources().getString(R.string.z9));
        builder.setPositiveButton(R.string.fa, (dialogInterface, i) -> onPermissionDialogPositive(fragment, appCompatActivity, dialogInterface, i));
        builder.setNegativeButton(android.R.string.cancel, (dialogInterface, i) -> onPermissionDialogNegative(appCompatActivity, dialogInterface, i));
        builder.create().show();
    }

    public static void onPermissionDialogPositive(Fragment fragment, AppCompatActivity appCompatActivity, DialogInterface dialogInterface, int i) {
        openDocumentTree(fragment, appCompatActivity, 1357);
    }

    public static void onPermissionDialogNegative(AppCompatActivity appCompatActivity, DialogInterface dialogInterface, int i) {
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(appCompatActivity, R.string.Ab, 0).show();
    }

    /**
     * Only existing directories can qualify. Plain File.canWrite is tried first, then the
     * DocumentFile for the folder under the saved tree URI; the result is false when none can be
     * resolved.
     */
    public static boolean canWriteFile(File file, Context context) {
        if (file == null) {
            return false;
        }
        if (!file.exists() || !file.isDirectory()) {
            return false;
        }
        if (file.canWrite()) {
            return true;
        }
        DocumentFile documentFile = getDocumentFile(context, file, true);
        if (documentFile == null) {
            return false;
        }
        return documentFile.canWrite();
    }

    public static void logScanResult(String path, Uri uri) {
        Log.d("ExternalStorage12", "Scanned " + path + ":");
        Log.d("ExternalStorage12", "-> uri=" + uri);
    }

    /**
     * The fallback looks up the document for file and renames it, and runs only when target does
     * not exist, sits in the same folder as file and is on the external SD card.
     */
    public static boolean moveFile(Context context, File file, @NonNull File target) {
        // File.renameTo reports failure by returning false, not by throwing. The storage check
        // below is made on target, while the document looked up is the one for file.
        boolean renamed = file.renameTo(target);
        boolean success = true;
        if (!renamed) {
            if (!target.exists() && file.getParent().equals(target.getParent()) && isOnExternalStorage(target, context)) {
                DocumentFile documentFile = getDocumentFile(context, file, true);
                if (documentFile != null && documentFile.renameTo(target.getName())) {
                    return success;
                }
            }
            success = false;
        }
        return success;
    }

    /**
     * Builds the sibling path with a literal slash and renames only when the parent folder reports
     * writable; otherwise it returns false without trying.
     */
    public static boolean renameFileInPlace(Context context, File file, String newName) {
        File newFile = new File(file.getParent() + "/" + newName);
        if (file.getParentFile().canWrite()) {
            return file.renameTo(newFile);
        }
        return false;
    }

    /**
     * Moves sourcePath onto targetPath, deleting any existing target first, and throws IOException
     * if either step fails.
     */
    public static void replaceFile(String sourcePath, String targetPath) throws IOException {
        File file = new File(sourcePath);
        try {
            File target = new File(targetPath);
            // Removing the target first means the rename never has to overwrite an existing file.
            if (target.exists() && !target.delete()) {
                throw new IOException("Deletion Failed");
            }
            if (!file.renameTo(target)) {
                throw new IOException("Rename Failed");
            }
        } finally {
            // Runs on success and failure alike. After a failed step the source file is deleted
            // too, unless the target is gone and the source holds the only copy.
            if (file.exists() && new File(targetPath).exists()) {
                file.delete();
            }
        }
    }

    public static void dismissDialog(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    /**
     * Example: directory /music and name a.mp3 give /music/a.mp3.temp.
     */
    public static String getTempPath(String directory, String name) {
        return joinPath(directory, name) + ".temp";
    }

    /**
     * True for any path under a root from getStorageRoots, including the /storage/sdcard1 fallback
     * when no secondary volume is found.
     */
    @TargetApi(19)
    public static boolean isOnExternalStorage(File file, Context context) {
        return getStorageRoot(file, context) != null;
    }
}
