/*
 * Stand-in for Alipay mPaaS Nebula's APWebViewListener, which no registry serves: hooks of the
 * web view (embedded native views, over-scroll). These are the members the app implements.
 */
package com.alipay.mobile.nebula.webview;

import android.graphics.Bitmap;
import android.view.View;

import java.util.Map;

public interface APWebViewListener {
    Bitmap getSnapshot(int pageId, int nodeId, String type, String src, Map<String, String> customData);

    View getEmbedView(int pageId, int nodeId, String type, String src, Map<String, String> customData);

    void onEmbedViewVisibilityChanged(int pageId, int nodeId, String type, String src,
                                      Map<String, String> customData, int visibility);

    void onDetachedFromWindow();

    /**
     * Told before the web view scrolls past its edge; true keeps the web view from over-scrolling.
     */
    boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY);
}
