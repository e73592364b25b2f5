package com.melmetec.tchat.util;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Common text symbols of paths and addresses, and reading a part of a file.
 */
public class Util {

    public static final String SYMBOL_SLASH = "/";

    /**
     * len bytes of the file from offset (fewer at its end), or null when it cannot be read.
     */
    public static byte[] readFromFile(String fileName, int offset, int len) {
        if (fileName == null) {
            return null;
        }
        File file = new File(fileName);
        // offset >= length also rejects an empty file, so a returned array is never empty.
        if (!file.isFile() || offset < 0 || len <= 0 || offset >= file.length()) {
            return null;
        }
        // The size is clamped to the bytes left. Example: a 100-byte file with offset 90 and len
        // 20 gives 10 bytes. The cast cannot overflow because the result is at most len.
        int size = (int) Math.min(len, file.length() - offset);
        RandomAccessFile in = null;
        try {
            in = new RandomAccessFile(file, "r");
            byte[] data = new byte[size];
            in.seek(offset);
            in.readFully(data);
            return data;
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // nothing to do
                }
            }
        }
    }
}
