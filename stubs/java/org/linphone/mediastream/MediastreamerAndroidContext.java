/*
 * Stand-in for the linphone mediastreamer Java layer (org.linphone.mediastream), which no registry
 * serves here. A plain stand-in for a media engine: it tracks the video surfaces and tells the
 * listener when they are ready or gone, but renders nothing.
 */
package org.linphone.mediastream;

import android.content.Context;

public class MediastreamerAndroidContext {
    private static Context sContext;

    public static void setContext(Context context) {
        sContext = context;
    }

    public static Context getContext() {
        return sContext;
    }
}
