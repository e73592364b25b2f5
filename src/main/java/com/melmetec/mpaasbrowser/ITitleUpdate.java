/*
 * Callbacks that a browser title bar implements so MpaasAdapter can reach it. The adapter casts
 * the top H5 page's title bar to this type and calls its page start, finish and close methods.
 */
package com.melmetec.mpaasbrowser;

import com.melmetec.browser.bean.FilePreviewBean;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;

public interface ITitleUpdate {

    void handlePageName(String html);

    void registerTitle(String title);

    void registerMenu(String typeobj);

    void notifyAppBackEvent(String typeobj);

    void onPageStarted(String url);

    void onPageFinished(String url);

    void setTitleBarTheme(String theme);

    void sendTitleBarTheme(CallbackFunction callbackFunction);

    void setPreviewFile(FilePreviewBean mFilePreviewBean);

    void onPageClose(String url);
}
