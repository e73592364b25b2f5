package com.veldevik;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Plain stand-in for the DTMF codec library behind DtmfNative, which cannot be had: no device answers on the audio
 * jack here, so its natives answer 0 or null (nothing encoded, nothing decoded), unless a test sets the keys the
 * decoder next hears ({@link #hears}).
 */
@Implements(DtmfNative.class)
public class ShadowDtmfNative {
    private static volatile byte[] heard;

    /** The decoder reports these keys (as the library gives them, e.g. "123") once, on the next block it decodes. */
    public static void hears(String keys) {
        heard = keys.getBytes();
    }

    @Implementation
    protected int decoding(short[] buffer, int sampleCount) {
        return heard == null ? 0 : sampleCount;
    }

    @Implementation
    protected byte[] getMsg(int maxKey) {
        byte[] keys = heard;
        heard = null;
        return keys;
    }
}
