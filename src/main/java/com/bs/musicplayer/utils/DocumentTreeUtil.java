package com.bs.musicplayer.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

import java.io.File;

/**
 * Turns a folder picked with ACTION_OPEN_DOCUMENT_TREE into a file system path. A tree id such as
 * "ABCD-1234:Music" gives "/storage/ABCD-1234/Music"; "primary:Music" gives the primary external
 * storage plus "/Music".
 */
public class DocumentTreeUtil {

    public static String getFullPathFromTreeUri(Uri treeUri, Context context) {
        String[] split = DocumentsContract.getTreeDocumentId(treeUri).split(":");
        String volumePath = "primary".equalsIgnoreCase(split[0])
                ? Environment.getExternalStorageDirectory().getPath()
                : "/storage/" + split[0];
        if (split.length < 2 || split[1].isEmpty()) {
            return volumePath;
        }
        return volumePath + File.separator + split[1];
    }
}
