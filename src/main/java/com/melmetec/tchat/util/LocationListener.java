package com.melmetec.tchat.util;

import com.melmetec.bean.MapLocation;

/**
 * Receives location fixes from the location component (TLocation).
 */
public interface LocationListener {

    /**
     * Called with each fix TLocation delivers to this listener.
     */
    void onLocationChanged(MapLocation location);
}
