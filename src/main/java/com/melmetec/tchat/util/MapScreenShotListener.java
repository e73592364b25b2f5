package com.melmetec.tchat.util;

import android.graphics.Bitmap;

/**
 * Receives the picture of the map view that the location component took.
 */
public interface MapScreenShotListener {

    /**
     * Called with the bitmap of the map view once it is taken.
     */
    void onMapScreenShot(Bitmap bitmap);
}
