/*
 * Stand-in for the linphone mediastreamer Java layer (org.linphone.mediastream), which no registry
 * serves here. A plain stand-in for a media engine: it tracks the video surfaces and tells the
 * listener when they are ready or gone, but renders nothing.
 */
package org.linphone.mediastream.video;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class AndroidVideoWindowImpl {

    public interface VideoWindowListener {
        void onVideoRenderingSurfaceReady(AndroidVideoWindowImpl vw, SurfaceView surface);

        void onVideoRenderingSurfaceDestroyed(AndroidVideoWindowImpl vw);

        void onVideoPreviewSurfaceReady(AndroidVideoWindowImpl vw, SurfaceView surface);

        void onVideoPreviewSurfaceDestroyed(AndroidVideoWindowImpl vw);
    }

    public AndroidVideoWindowImpl(final SurfaceView renderingSurface, final SurfaceView previewSurface,
            final VideoWindowListener listener) {
        if (renderingSurface != null) {
            renderingSurface.getHolder().addCallback(new SurfaceHolder.Callback() {
                public void surfaceCreated(SurfaceHolder holder) {
                }

                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                    if (listener != null) {
                        listener.onVideoRenderingSurfaceReady(AndroidVideoWindowImpl.this, renderingSurface);
                    }
                }

                public void surfaceDestroyed(SurfaceHolder holder) {
                    if (listener != null) {
                        listener.onVideoRenderingSurfaceDestroyed(AndroidVideoWindowImpl.this);
                    }
                }
            });
        }
        if (previewSurface != null) {
            previewSurface.getHolder().addCallback(new SurfaceHolder.Callback() {
                public void surfaceCreated(SurfaceHolder holder) {
                }

                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                    if (listener != null) {
                        listener.onVideoPreviewSurfaceReady(AndroidVideoWindowImpl.this, previewSurface);
                    }
                }

                public void surfaceDestroyed(SurfaceHolder holder) {
                    if (listener != null) {
                        listener.onVideoPreviewSurfaceDestroyed(AndroidVideoWindowImpl.this);
                    }
                }
            });
        }
    }
}
