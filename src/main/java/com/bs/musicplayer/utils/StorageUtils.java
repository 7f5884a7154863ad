/*
 * Gathers candidate storage root paths from environment variables, app-specific external
 * directories and a few USB mount locations, and measures space on a path with StatFs.
 * getStorageList builds the primary entry and adds secondary entries, clearing those entries when
 * write permission is not granted. It then merges roots from getExternalStorageRoots and
 * findUsbStorage, skipping exact duplicates. logStorages prints that list when enabled.
 */
package com.bs.musicplayer.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Pattern;

public class StorageUtils {
    public static final Pattern SLASH_PATTERN = Pattern.compile("/");
    public static final String TAG = "StorageUtils";

    public static void logStorages(Context context, boolean enabled) {
        if (enabled) {
            ArrayList<String> storageList = getStorageList(context);
            Flog.debugWithTag(TAG, "des storages=" + storageList.size());
            for (int i = 0; i < storageList.size(); i++) {
                Flog.debugWithTag(TAG, "storage " + (i + 1) + ": " + storageList.get(i));
            }
        }
    }

    /**
     * Unlike SDCardUtils.getStorageRoots, this keeps the primary directory. Example:
     * /storage/emulated/0/Android/data/<package>/files/external gives /storage/emulated/0. Entries
     * without /Android/data are skipped, and /storage/sdcard1 is returned when none remain.
     */
    @TargetApi(value = 19)
    public static String[] getExternalStorageRoots(Context context) {
        String canonicalPath;
        ArrayList arrayList = new ArrayList();
        for (File file : context.getExternalFilesDirs("external")) {
            if (file != null) {
                int lastIndexOf = file.getAbsolutePath().lastIndexOf("/Android/data");
                if (lastIndexOf >= 0) {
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
        if (arrayList.isEmpty()) {
            arrayList.add("/storage/sdcard1");
        }
        return (String[]) arrayList.toArray(new String[0]);
    }

    /**
     * Environment-variable entries are kept only when the write-storage check passes; otherwise the
     * list is cleared. Readable app-directory roots and one USB directory are then added without
     * duplicates.
     */
    public static synchronized ArrayList<String> getStorageList(Context context) {
        ArrayList<String> arrayList = new ArrayList<>();
        String externalStorage = System.getenv("EXTERNAL_STORAGE");
        String secondaryStorage = System.getenv("SECONDARY_STORAGE");
        String emulatedStorageTarget = System.getenv("EMULATED_STORAGE_TARGET");
        // Without an emulated target, the primary entry is EXTERNAL_STORAGE, or /storage/sdcard0
        // when that is unset.
        if (TextUtils.isEmpty(emulatedStorageTarget)) {
            if (TextUtils.isEmpty(externalStorage)) {
                arrayList.add("/storage/sdcard0");
            } else {
                arrayList.add(externalStorage);
            }
        } else {
            String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            String[] split = SLASH_PATTERN.split(absolutePath);
            int length = split.length - 1;
            // the last path segment is kept only if it is a user id
            try {
                String lastSegment = split[length];
                // Example: /storage/emulated/0 ends in 0, which parses, so the entry is
                // EMULATED_STORAGE_TARGET/0; a non-numeric segment leaves the target alone. Only
                // whether the segment parses matters; the parsed value is discarded.
                Integer.valueOf(lastSegment);
                absolutePath = lastSegment;
            } catch (NumberFormatException unused) {
                absolutePath = "";
            }
            if (TextUtils.isEmpty(absolutePath)) {
                arrayList.add(emulatedStorageTarget);
            } else {
                arrayList.add(emulatedStorageTarget + File.separator + absolutePath);
            }
        }
        if (!TextUtils.isEmpty(secondaryStorage)) {
            // SECONDARY_STORAGE may list several paths joined by File.pathSeparator, which is a
            // colon on Android.
            Collections.addAll(arrayList, secondaryStorage.split(File.pathSeparator));
        }
        if (!hasWriteStoragePermission(context)) {
            // Only the entries gathered so far are dropped; the roots and USB path added below are
            // kept regardless of permission.
            arrayList.clear();
        }
        for (String root : getExternalStorageRoots(context)) {
            File file = new File(root);
            // A root is added only when it is a readable directory and is not already present as
            // the same string.
            if (!arrayList.contains(root) && isReadableDir(file)) {
                arrayList.add(root);
            }
        }
        File findUsbStorage = findUsbStorage();
        if (findUsbStorage != null && !arrayList.contains(findUsbStorage.getPath())) {
            arrayList.add(findUsbStorage.getPath());
        }
        return arrayList;
    }

    /**
     * Returns total capacity in bytes: block size times block count.
     */
    public static long getTotalSpace(String path) {
        StatFs statFs = new StatFs(path);
        long blockSizeLong = statFs.getBlockSizeLong();
        long blockCountLong = blockSizeLong * statFs.getBlockCountLong();
        Flog.debugWithTag(TAG, "Total MB : " + blockCountLong);
        return blockCountLong;
    }

    /**
     * Searches readable /storage children for one that can be traversed and whose name contains
     * usb in any case. Failing that, it tries two fixed paths and returns null if none qualify. A
     * null listing throws inside the try and is caught, moving on to the fixed paths.
     */
    public static File findUsbStorage() {
        File file = new File("/storage");
        try {
            for (File child : listAccessibleDirs(file)) {
                if (child.exists() && child.getName().toLowerCase().contains("usb") && child.canExecute()) {
                    return child;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        File file2 = new File("/mnt/sdcard/usbStorage");
        if (file2.exists() && file2.canExecute()) {
            return file2;
        }
        File file3 = new File("/mnt/sdcard/usb_storage");
        if (file3.exists() && file3.canExecute()) {
            return file3;
        }
        return null;
    }

    /**
     * Used bytes are total minus available. Example: 4096-byte blocks, 1000 in all, 250 available
     * gives 4,096,000 − 1,024,000 = 3,072,000.
     */
    public static long getUsedSpace(String path) {
        StatFs statFs = new StatFs(path);
        long blockSizeLong = statFs.getBlockSizeLong();
        long availableBlocksLong = blockSizeLong * statFs.getAvailableBlocksLong();
        long blockSizeLong2 = statFs.getBlockSizeLong();
        long usedSpace = (statFs.getBlockCountLong() * blockSizeLong2) - availableBlocksLong;
        Flog.debugWithTag(TAG, "Used MB : " + usedSpace);
        return usedSpace;
    }

    public static File[] listAccessibleDirs(File file) {
        // Returns an empty array for null, missing, unreadable or non-directory input; listFiles
        // itself can still return null.
        return (file == null || !file.exists() || !isReadableDir(file)) ? new File[0] : file.listFiles();
    }

    public static boolean isReadableDir(File file) {
        return file.canRead() && file.isDirectory();
    }

    public static boolean hasWriteStoragePermission(Context context) {
        // 0 is PackageManager.PERMISSION_GRANTED.
        return ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == 0;
    }
}
