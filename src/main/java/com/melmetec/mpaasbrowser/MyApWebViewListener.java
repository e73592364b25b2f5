/*
 * Provides an APWebViewListener that does nothing: it offers no snapshot and no embedded view, and
 * ignores each embed lifecycle callback.
 */
package com.melmetec.mpaasbrowser;

import android.graphics.Bitmap;
import android.view.View;

import com.alipay.mobile.nebula.webview.APWebViewListener;

import java.util.Map;

public class MyApWebViewListener implements APWebViewListener {
    public MyApWebViewListener() {
    }

    /**
     * Null means no snapshot bitmap is offered for any page, node or type.
     */
    @Override
    public Bitmap getSnapshot(int pageId, int nodeId, String type, String src, Map<String, String> customData) {
        return null;
    }

    /**
     * No native view is supplied for any embedded node.
     */
    @Override
    public View getEmbedView(int pageId, int nodeId, String type, String src, Map<String, String> customData) {
        return null;
    }

    /**
     * These embed callbacks have empty bodies, so attach, detach, parameter and destroy events
     * have no effect here.
     */
    public void onEmbedViewAttachedToWebView(int pageId, int nodeId, String type, String src, Map<String, String> customData) {

    }

    public void onEmbedViewDetachedFromWebView(int pageId, int nodeId, String type, String src, Map<String, String> customData) {

    }

    public void onEmbedViewParamChanged(int pageId, int nodeId, String type, String bizType, Map<String, String> customData, String[] paramNames, String[] paramValues) {

    }

    public void onEmbedViewDestory(int pageId, int nodeId, String type, String src, Map<String, String> customData) {
    }

    @Override
    public void onEmbedViewVisibilityChanged(int pageId, int nodeId, String type, String src, Map<String, String> customData, int visibility) {

    }

    @Override
    public void onDetachedFromWindow() {

    }

    /**
     * Returns false for every delta and scroll position, adding no handling of its own.
     */
    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY) {
        return false;
    }
}
