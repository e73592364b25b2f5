/*
 * Stand-in for the linphone mediastreamer Java layer (org.linphone.mediastream), which no registry
 * serves here. A plain stand-in for a media engine: it tracks the video surfaces and tells the
 * listener when they are ready or gone, but renders nothing.
 */
package org.linphone.mediastream.video.display;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class GL2JNIView extends GLSurfaceView {
    public GL2JNIView(Context context) {
        // No renderer is set, so the view draws nothing. The library's view sets its own GL
        // renderer.
        super(context);
    }
}
