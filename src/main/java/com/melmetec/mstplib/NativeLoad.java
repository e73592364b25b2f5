/*
 * Loads the native libraries in a static initializer. Failures loading the two crypto libraries
 * are caught and logged; failures loading any other library propagate.
 */
package com.melmetec.mstplib;

import android.util.Log;

/**
 * 用于装载JNI库<br>
 *
 */
public class NativeLoad {

    private NativeLoad() {

    }

    /**
     * Does nothing; calling it forces class initialization and therefore the library loading.
     */
    public static int load() {

        return 0;
    }


    static {
        System.loadLibrary("gnustl_shared");
        try {
            System.loadLibrary("SinoCryptoLib");
            System.loadLibrary("SinoCryptoLib4j");
        } catch (Throwable e) {
            Log.e(NativeLoad.class.getName(), e.getMessage());
        }
        System.loadLibrary("MstpCommon");
        System.loadLibrary("MstpFile");
        System.loadLibrary("MstpMessage");

    }

}
