/*
 * Decodes a barcode or QR code from a bitmap with zxing. The constructor sets the formats and
 * hints once on a single MultiFormatReader. getRawResult copies the bitmap's pixels into a
 * luminance source, binarizes it, decodes it with that reader, and resets the reader afterwards.
 */
package com.melmetec.tchat.qrcode.barcode;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * 条形码识别: reads a one-dimensional barcode (or a QR code) from a bitmap with zxing.
 */
public class BarCodeDecoder {

    /**
     * One reader is reused across calls, so the constructor's hints stay in place for every
     * decode.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    public BarCodeDecoder(Context context) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
                BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
                BarcodeFormat.CODE_128, BarcodeFormat.ITF, BarcodeFormat.CODABAR, BarcodeFormat.QR_CODE));
        // TRY_HARDER makes zxing search the image more thoroughly, which costs more time per
        // decode.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        reader.setHints(hints);
    }

    /**
     * @return the decoded result, or null when the bitmap holds no readable code
     */
    public Result getRawResult(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel: a 1080x1920 bitmap needs 2,073,600 ints, about 8 MB, allocated on
        // every call.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            // decodeWithState uses the hints already set instead of taking them per call.
            // NotFoundException, meaning no code was found, is the only exception caught.
            return reader.decodeWithState(binaryBitmap);
        } catch (NotFoundException e) {
            return null;
        } finally {
            // Runs after success and failure alike, clearing the reader's per-decode state before
            // the next bitmap. The hints stay set.
            reader.reset();
        }
    }
}
