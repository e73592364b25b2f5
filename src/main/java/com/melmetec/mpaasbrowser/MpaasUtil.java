/*
 * Decides what back does on a Nebula H5 page: a page whose url parameter contains either close
 * marker is exited outright, and any other page gets its soft keyboard closed and the
 * h5ToolbarBack event. processBack returns false only for a null page, so callers can treat any
 * other page as handled.
 */
package com.melmetec.mpaasbrowser;

import android.app.Activity;
import android.content.Context;

import com.alipay.mobile.h5container.api.H5Page;
import com.melmetec.util.BaseActivityTools;

public class MpaasUtil {
    private static final String CLOSE_FLAG = "mPaas_close_browser=true";
    private static final String CLOSE_FLAG_TEMP = "notice/pages/noticedetail.html?noticeId=";

    public static boolean processBack(H5Page h5Page) {
        if (h5Page == null) {
            return false;
        }

        if (h5Page.getParams() != null) {
            String url = (String) h5Page.getParams().get("url");
            if (url != null && (url.contains(CLOSE_FLAG) || url.contains(CLOSE_FLAG_TEMP))) {
                h5Page.exitPage();
                return true;
            }
        }
        if (h5Page.getContext() != null) {
            Context activity = h5Page.getContext().getContext();
            if (activity instanceof Activity) {
                BaseActivityTools.closeInputMethod((Activity) activity);
            }
        }
        h5Page.sendEvent("h5ToolbarBack", null);
        return true;
    }

}
