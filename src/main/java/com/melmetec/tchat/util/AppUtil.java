package com.melmetec.tchat.util;

import android.content.Context;

/**
 * Screen size as last measured by the application and the activities, and the app's name.
 */
public class AppUtil {

    /**
     * Both sizes are 0 until a screen has been measured. BitmapTools.getSmallRate then falls back
     * to 1280.
     */
    private static int screenWidth;
    private static int screenHeight;

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static void setScreenWidth(int width) {
        screenWidth = width;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static void setScreenHeight(int height) {
        screenHeight = height;
    }

    /** The app's name, as the product settings give it (SCPSystemUtil). */
    public static String getAppName(Context context) {
        // context is not used. The name comes from the product settings.
        return SCPSystemUtil.getAppName();
    }
}
