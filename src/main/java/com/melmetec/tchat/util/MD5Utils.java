package com.melmetec.tchat.util;

import java.io.File;

/**
 * MD5 of files, as FileUtil.getFileMD5 gives it.
 */
public class MD5Utils {

    /**
     * The MD5 of the file's content as hex text, or null when the file cannot be read.
     */
    public static String getFileMD5(File file) {
        // Directories and missing paths give null before FileUtil is asked.
        if (file == null || !file.isFile()) {
            return null;
        }
        return FileUtil.getFileMD5(file.getPath());
    }
}
