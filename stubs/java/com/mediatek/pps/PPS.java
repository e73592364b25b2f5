/*
 * Stand-in for the MediaTek performance SDK (com.mediatek.pps), a device-specific library that no
 * registry serves and whose native part exists only on MediaTek phones. A plain stand-in for a
 * device: it hands out and takes back resource tokens but boosts nothing.
 */
package com.mediatek.pps;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PPS {
    /** init result: ready. */
    public static final int INIT_SUCCESS = 0;

    private static final Map<String, Resource> GRANTED = new HashMap<String, Resource>();
    private static boolean initialized;

    public static synchronized int init(Context context, boolean debug) {
        initialized = true;
        return INIT_SUCCESS;
    }

    public static synchronized void recycle() {
        GRANTED.clear();
        initialized = false;
    }

    /** A token for the granted resource, or null before init. */
    public static synchronized String requireResource(Resource resource) {
        if (!initialized) {
            return null;
        }
        String token = UUID.randomUUID().toString();
        GRANTED.put(token, resource);
        return token;
    }

    public static synchronized void releaseResource(String token) {
        GRANTED.remove(token);
    }
}
