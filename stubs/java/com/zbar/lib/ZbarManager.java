package com.zbar.lib;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for the ZBar native decoder (com.zbar.lib, a JNI library that is not served). It
 * keeps ZbarManager's one call and hands the decoding to the served zxing core: the caller's
 * luminance (Y plane) data, cropped to the scan window, is decoded as any supported code.
 */
public class ZbarManager {

    /**
     * @param data    luminance data, width x height bytes
     * @param isCrop  decode only the window (x, y, cwidth, cheight); a window that does not fit the
     *                frame is clipped to it
     * @return the decoded text, or null when nothing could be read
     */
    public String decode(byte[] data, int width, int height, boolean isCrop, int x, int y, int cwidth, int cheight) {
        if (data == null || width <= 0 || height <= 0 || data.length < width * height) {
            return null;
        }
        int left = 0;
        int top = 0;
        int w = width;
        int h = height;
        if (isCrop) {
            left = Math.max(0, Math.min(x, width - 1));
            top = Math.max(0, Math.min(y, height - 1));
            w = Math.min(cwidth, width - left);
            h = Math.min(cheight, height - top);
            if (w <= 0 || h <= 0) {
                return null;
            }
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, left, top, w, h, false);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        try {
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
            return result.getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
