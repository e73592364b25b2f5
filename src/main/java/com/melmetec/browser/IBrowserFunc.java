/*
 * Bridge calls between native code and the web page; BaseBrowser implements them as empty methods.
 */
package com.melmetec.browser;

public interface IBrowserFunc {
    public void refreshTitleBarRedPoint();
    public void sendDataToWeb(String handlerName, Object data);
    public void handlerFunction(String handlerName, String json);
}
