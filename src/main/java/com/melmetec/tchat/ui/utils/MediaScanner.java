package com.melmetec.tchat.ui.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Tells the media store about saved pictures so that galleries show them: a file, or every file
 * under a folder.
 */
public class MediaScanner {

    private final Context context;

    public MediaScanner(Context context) {
        // The application context, so the scanner holds no activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Scans the file, or the files under the folder; a mime type with a wildcard ("*",
     * "image/*") lets the scanner tell the type from each file.
     */
    public void scanFile(String path, String mimeType) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        List<String> paths = new ArrayList<String>();
        collect(new File(path), paths);
        // A missing path or an empty folder scans nothing.
        if (paths.isEmpty()) {
            return;
        }
        String[] mimeTypes = null;
        // One type is given to every file. With a wildcard or none, null is passed and the scanner
        // takes each file's type from its extension.
        if (!TextUtils.isEmpty(mimeType) && !mimeType.contains("*")) {
            mimeTypes = new String[paths.size()];
            for (int i = 0; i < mimeTypes.length; i++) {
                mimeTypes[i] = mimeType;
            }
        }
        MediaScannerConnection.scanFile(context, paths.toArray(new String[0]), mimeTypes, null);
    }

    private static void collect(File file, List<String> paths) {
        if (file.isFile()) {
            paths.add(file.getAbsolutePath());
            return;
        }
        // listFiles gives null for a path that is neither a file nor a readable folder.
        File[] children = file.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Walks every depth; folders themselves are never added.
            collect(child, paths);
        }
    }
}
