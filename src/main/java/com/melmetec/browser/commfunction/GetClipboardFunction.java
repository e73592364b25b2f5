/*
 * Reads the first item of the system clipboard as text and returns it to the page in an
 * H5ResponseData with ret 0, under the "content" key. The empty string is sent when the clipboard
 * is empty or the item has no text.
 */
package com.melmetec.browser.commfunction;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.melmetec.browser.bean.H5ResponseData;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.util.JsonTools;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取剪切板内容
 */

public class GetClipboardFunction implements BrowserXFunctionHandler {


    @Override
    public String getFunctionName() {
        // The simple class name is the name pages call this handler by.
        return this.getClass().getSimpleName();
    }

    @Override
    public void handlerXFunction(String jsMsg, CallbackFunction callbackFunction) {

        ClipboardManager clipboardManager = (ClipboardManager) Base.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboardManager.getPrimaryClip();
        CharSequence text = null;
        // 剪切板为空时返回空内容
        if (clip != null && clip.getItemCount() > 0) {
            ClipData.Item item = clip.getItemAt(0);
            // getText can return null for a non-text item; the map entry below then falls back to
            // the empty string.
            text = item.getText();
        }

        Map<String,String> map = new HashMap<>();
        map.put("content",text != null ? text.toString() : "");
        H5ResponseData h5ResponseData = new H5ResponseData();
        h5ResponseData.setRet(0);
        h5ResponseData.setResponseData(map);
        callbackFunction.onCallBack("0",JsonTools.bean2Json(h5ResponseData));
    }
}
