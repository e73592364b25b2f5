package com.veldevik;

import org.robolectric.annotation.Implements;

/**
 * Plain stand-in for the DTMF codec library behind DtmfNative, which cannot be had: no device answers on the audio
 * jack here, so its natives answer 0 or null (nothing encoded, nothing decoded).
 */
@Implements(DtmfNative.class)
public class ShadowDtmfNative {
}
