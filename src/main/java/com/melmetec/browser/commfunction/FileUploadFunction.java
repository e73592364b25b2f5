package com.melmetec.browser.commfunction;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.browser.BrowserUIInterface;
import com.melmetec.browser.bean.UploadFileBean;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.JsonTools;

/**
 * 功能：h5选择一个文件并上传到给定地址
 * The page names the upload address (UploadFileBean); the file picker is started under
 * BrowserFunctionMgr.FILE_CHOOSE, and BrowserFunctionMgr.onActivityResult uploads the picked file
 * and answers the page with an UploadData.
 */
public class FileUploadFunction implements BrowserXFunctionHandler {

    @Override
    public String getFunctionName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void handlerXFunction(String param, CallbackFunction callbackFunction) {
        // An empty param, or one that does not parse, ends in the failure answer below.
        UploadFileBean uploadFileBean = TextUtils.isEmpty(param) ? null
                : JsonTools.json2BeanObject(param, UploadFileBean.class);
        // Without an upload address there is nowhere to send the file, so the picker is never
        // opened.
        if (uploadFileBean == null || TextUtils.isEmpty(uploadFileBean.getGetUploadUrl())) {
            if (callbackFunction != null) {
                callbackFunction.onCallBack(JS_RET_FIALED, "");
            }
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        // The callback and the constraints travel with the request, because the answer comes later
        // in onActivityResult.
        BrowserUIInterface.CallbackParams callbackParams = new BrowserUIInterface.CallbackParams();
        callbackParams.callbackFunction = callbackFunction;
        callbackParams.getUploadUrl = uploadFileBean.getGetUploadUrl();
        callbackParams.ratio = uploadFileBean.getRatio();
        callbackParams.shouldClip = uploadFileBean.isShouldClip();
        // false means the picked file is to be uploaded, not only selected.
        callbackParams.onlySelect = false;
        callbackParams.fileTypeConstraint = uploadFileBean.getFileTypeConstraint();
        callbackParams.fileSizConstraint = uploadFileBean.getFileSizConstraint();
        BrowserFunctionMgr.getInstanse().startActivityForResult(BrowserFunctionMgr.FILE_CHOOSE,
                Intent.createChooser(intent, "文件选择"), callbackParams);
    }

    /**
     * The local path of a picked or captured file: a file Uri's own path, else the path that the
     * content provider gives (FileUtil.getPath). Null for a null Uri.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A Uri with no scheme is treated as a plain path, just like a file Uri.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || TextUtils.isEmpty(uri.getScheme())) {
            return uri.getPath();
        }
        return FileUtil.getPath(context, uri);
    }
}
