package com.melmetec.standin;

import com.melmetec.mstplib.jni.JniContext;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in of the native library's device context (device type, ids, paths, log level): kept by key. */
@Implements(JniContext.class)
public class ShadowJniContext {
    static final Map<Integer, String> VALUES = new ConcurrentHashMap<>();

    @Implementation
    protected static void nativeSetContext(int key, String value) {
        VALUES.put(key, value);
    }
}
