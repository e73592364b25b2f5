/*
 * Wraps a native file-transfer client addressed by the handle mPtr, which is -1 while no native
 * client exists. The constructor calls init to create the handle; release frees it and resets it
 * to -1. After that, the upload, download, cancel, pause, resume, remove and preview calls return
 * -220 until init runs again. Callers register FileCallback objects under string tags, and
 * transfers pass a tag to native code. The private nativeCallback methods, reached from native
 * code, look the tag up in mCallbackMap and forward the event. Results come back through
 * one-element arrays and a MstpInteger error code that native code fills in.
 */
package com.melmetec.mstplib.jni;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melmetec.mstplib.FileCallback;
import com.melmetec.mstplib.FilePolicy;
import com.melmetec.mstplib.MstpInteger;
import com.melmetec.mstplib.UserInfo;
import com.melmetec.mstplib.util.MstpLog;
import com.melmetec.mstplib.util.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class JniFileClient {
    private static final String ENCRYPT = "encrypt";
    private static final String IMAGE_POLICY = "imagePolicy";
    /**
     * Native client handle; -1 means not created or already released, and it is tested before each
     * native call that takes it.
     */
    private long mPtr = -1;
    /**
     * Tag-to-callback registry that may hold null values: hasContainTag reports such tags as
     * present, but dispatch skips them.
     */
    private Map<String, FileCallback> mCallbackMap = null;
    private UserInfo mUserInfo = null;

    public JniFileClient(UserInfo userInfo) {
        mUserInfo = userInfo;
        mCallbackMap = new HashMap<String, FileCallback>();
        init();
    }

    /**
     * Does not check mPtr; the native call is keyed by the user's mstp id and app id instead of
     * the handle.
     */
    public void setSignatureInfo(String Sig, long startTimestamp, long endTimestamp) {
        MstpLog.info("JniFileClient Sig is set");
        nativeSetSignatureInfo(mUserInfo.getMstpId(), mUserInfo.getAppId(), Sig, startTimestamp, endTimestamp);
    }

    /**
     * Returns -3 without a native client; otherwise returns 0, because the native call returns
     * nothing to report.
     */
    public int initializeClient(int endPoint) {
        if (-1 == mPtr) {
            return -3;
        }

        nativeInitializeClient(mPtr, endPoint);
        return 0;
    }

    /**
     * A live handle is kept, so repeated calls never create a second native client; after release,
     * a call creates a new one.
     */
    public void init() {
        if (-1 != mPtr) {
            return;
        }
        mPtr = nativeInit(mUserInfo);
    }

    /**
     * A second call returns at once because mPtr is already -1.
     */
    public void release() {
        if (-1 == mPtr) {
            return;
        }
        nativeRelease(mPtr);
        mPtr = -1;
    }

    /**
     * The map entry is stored first, even for a null callback or a missing handle. A null callback
     * therefore silences any earlier one under that tag. Native registration happens only for a
     * non-null callback with a live handle, and a later init does not register tags stored
     * earlier.
     */
    public void setFileCallback(FileCallback callback, String tag) {
        mCallbackMap.put(tag, callback);
        if (null == callback) {
            return;
        }
        if (mPtr == -1) {
            return;
        }
        nativeRegisterFileCallback(mPtr, tag);
    }

    public void unregisterFileCallback(String tag) {
        // Removed locally first, so dispatch for the tag stops even when there is no native client
        // to unregister from.
        mCallbackMap.remove(tag);
        if (mPtr == -1) {
            return;
        }
        nativeUnregisterFileCallback(mPtr, tag);
    }

    /**
     * Returns -220 without a native client and -201 for an empty path. Otherwise it returns the
     * code native code writes into nok, and the new file id is placed in fileId[0], so fileId
     * needs at least one slot.
     */
    public int uploadFile(String filePath, FilePolicy encodeInfo, String reserve, String fileId[], int chunkSize, String imageIndexString, String uploadTaskTag, String tag) {
        if (mPtr == -1) {
            return -220;
        }
        if (TextUtils.isEmpty(filePath)) {
            return -201;
        }

        // Policy JSON for native code: imagePolicy only when non-empty, encrypt always; a null
        // policy yields {"encrypt":false}.
        JSONObject jsonObj = new JSONObject();
        if (encodeInfo != null) {
            if (!TextUtils.isEmpty(encodeInfo.getImagePolicy())) {
                //用户有图片策略，就设置此参数
                jsonObj.put(IMAGE_POLICY, encodeInfo.getImagePolicy());
            }
            //策略是否需要加密
            jsonObj.put(ENCRYPT, encodeInfo.isEncrypt());
        } else {
            jsonObj.put(ENCRYPT, false);
        }

        // A null image index is sent as an empty string.
        String indexStr = imageIndexString == null ? "" : imageIndexString;

        // native层通过该对象回写错误码
        MstpInteger nok = new MstpInteger(-1);
        // If native code never writes nok, the method returns its initial -1.
        fileId[0] = nativeUploadFile(mPtr, filePath, jsonObj.toString(), nok, chunkSize, indexStr, uploadTaskTag, tag);
        return nok.getValue();
    }

    /**
     * Uploads are cancelled by local file path; downloads are cancelled by file id.
     */
    public int cancelUploadFile(String filePath) {
        if (mPtr == -1) {
            return -220;
        }
        if (TextUtils.isEmpty(filePath)) {
            return -201;
        }
        return nativeCancelUploadFile(mPtr, filePath);
    }

    public int deleteFile(String filePath) {
        return 0;
    }

    public int downloadFile(String fileId, String localPath, FilePolicy decodeInfo, String reserve, String[] errorMsg, String tag) {
        // Uses chunkSize 0.
        return downloadFile(fileId, localPath, decodeInfo, reserve, errorMsg, tag, 0);
    }

    /**
     * Same guards as uploadFile, except both fileId and localPath must be non-empty; native code's
     * returned string goes into errorMsg[0] and the code into nok.
     */
    public int downloadFile(String fileId, String localPath, FilePolicy decodeInfo, String reserve, String[] errorMsg, String tag, int chunkSize) {
        if (mPtr == -1) {
            return -220;
        }
        if (TextUtils.isEmpty(fileId) || TextUtils.isEmpty(localPath)) {
            return -201;
        }

        JSONObject jsonObj = new JSONObject();
        if (decodeInfo != null) {
            if (!TextUtils.isEmpty(decodeInfo.getImagePolicy())) {
                jsonObj.put(IMAGE_POLICY, decodeInfo.getImagePolicy());
            }
            jsonObj.put(ENCRYPT, decodeInfo.isEncrypt());
        }else{
            jsonObj.put(ENCRYPT, false);
        }


        MstpInteger nok = new MstpInteger(-1);
        errorMsg[0] = nativeDownloadFile(mPtr, fileId, localPath, jsonObj.toJSONString(), nok, tag, chunkSize);
        return nok.getValue();
    }

    public int cancelDownloadFile(String fileId) {
        if (mPtr == -1) {
            return -220;
        }
        if (TextUtils.isEmpty(fileId)) {
            return -201;
        }
        return nativeCancelDownloadFile(mPtr, fileId);
    }

    //暂停指定上传任务
    public int pauseUploadFile(String fileId) {
        // This method and the pause, resume and remove methods below share one pattern: -220
        // without a native client, -201 for an empty id, otherwise the native result.
        if (mPtr == -1) {
            return -220;
        }
        if (TextUtils.isEmpty(fileId)) {
            return -201;
        }
        return nativePauseUploadFile(mPtr, fileId);
    }

    //恢复指定上传任务
    public int resumeUploadFile(String fileId) {
        if (mPtr == -1) {
            return -220;
        }
        if (TextUtils.isEmpty(fileId)) {
            return -201;
        }
        return nativeResumeUploadFile(mPtr, fileId);
    }

    //移除指定上传任务中数据
    public int removeUploadFileInfo(String fileId) {
        if (mPtr == -1) {
            return -220;
        }
        if (TextUtils.isEmpty(fileId)) {
            return -201;
        }
        return nativeRemoveUploadFileInfo(mPtr, fileId);
    }

    //暂停指定下载任务
    public int pauseDownloadFile(String fileId) {
        if (mPtr == -1) {
            return -220;
        }
        if (TextUtils.isEmpty(fileId)) {
            return -201;
        }
        return nativePauseDownloadFile(mPtr, fileId);
    }

    //恢复指定下载任务
    public int resumeDownloadFile(String fileId) {
        if (mPtr == -1) {
            return -220;
        }
        if (TextUtils.isEmpty(fileId)) {
            return -201;
        }
        return nativeResumeDownloadFile(mPtr, fileId);
    }

    //获取文件预览地址
    public int getFilePreviewUrl(String filePath, String previewUrl[]) {
        if (mPtr == -1) {
            return -220;
        }
        if (TextUtils.isEmpty(filePath)) {
            return -201;
        }

        // previewUrl[0] receives the native string; the returned code stays -1 unless native code
        // writes nOk.
        MstpInteger nOk = new MstpInteger(-1);
        previewUrl[0] = nativeGetFilePreviewUrl(mPtr, filePath, nOk);
        return nOk.getValue();
    }

    //移除指定下载任务中数据
    public int removeDownloadFileInfo(String fileId) {
        if (mPtr == -1) {
            return -220;
        }
        if (TextUtils.isEmpty(fileId)) {
            return -201;
        }
        return nativeRemoveDownloadFileInfo(mPtr, fileId);
    }

    private native long nativeInit(UserInfo userInfo);

    private native void nativeInitializeClient(long ptr, int endPoint);

    private native void nativeRelease(long ptr);

    private native void nativeSetSignatureInfo(String mstpId, String appId, String Sig, long beginTime, long endTime);

    private native void nativeRegisterFileCallback(long ptr, String tag);

    private native void nativeUnregisterFileCallback(long ptr, String tag);

    private native String nativeUploadFile(long ptr, String filePath, String encodeInfo, Object errCode, int curChunkIndex, String imageIndex, String uploadTaskTag, String callbackTag);

    private native int nativeCancelUploadFile(long ptr, String filePath);

    private native String nativeDownloadFile(long ptr, String fileId, String filePath, String decodeInfo, Object errCode, String callbackTag, int chunkSize);

    private native int nativeCancelDownloadFile(long ptr, String fileId);

    private native int nativePauseUploadFile(long ptr, String filePath);

    private native int nativeResumeUploadFile(long ptr, String filePath);

    private native int nativeRemoveUploadFileInfo(long ptr, String filePath);

    private native int nativePauseDownloadFile(long ptr, String filePath);

    private native int nativeResumeDownloadFile(long ptr, String filePath);

    private native String nativeGetFilePreviewUrl(long ptr, String filePath, Object errCode);

    private native int nativeRemoveDownloadFileInfo(long ptr, String filePath);

    /**
     * Returns null both for unknown tags and for tags stored with a null callback; hasContainTag
     * tells the two apart.
     */
    public FileCallback getFileCallbackByTag(String callbackTag) {
        return mCallbackMap.get(callbackTag);
    }

    public boolean hasContainTag(String callbackTag) {
        return mCallbackMap.containsKey(callbackTag);
    }

    private boolean isExistCallback(String callbackTag) {
        // The null check is needed because setFileCallback can store null under a tag.
        return mCallbackMap.containsKey(callbackTag) && null != mCallbackMap.get(callbackTag);
    }

    //jni调用接口
    private void nativeCallbackFileUploadProgress(String jsonStr, int percent, String callbackTag) {
        // Each dispatcher forwards to the callback under its tag and silently drops events whose
        // tag has no non-null callback.
        if (isExistCallback(callbackTag)) {
            mCallbackMap.get(callbackTag).onUploadProgress(jsonStr, percent);
        }
    }

    private void nativeCallbackFileUploadSuccess(String localFilePath, String fileId, String callbackTag, String httpHead) {

        // Only for the CloudDiskFileTag tag, the id passed on becomes the HTTP header JSON with a
        // fileId field added. For example, a null header and id X give {"fileId":"X"}. Other tags
        // pass the plain id through.
        if (callbackTag.equals("CloudDiskFileTag")) {
            JSONObject headerJson = JSON.parseObject(httpHead);
            // fastjson returns null for null or empty text, so an empty object is started instead.
            if (null == headerJson) {
                headerJson = new JSONObject();
            }
            headerJson.put("fileId", fileId);
            fileId = headerJson.toJSONString();
        }

        if (isExistCallback(callbackTag)) {
            mCallbackMap.get(callbackTag).onUploadSuccess(localFilePath, fileId);
        }
    }

    private void nativeCallbackFileUploadFail(String jsonStr, int errorCode, String callbackTag) {
        if (isExistCallback(callbackTag)) {
            mCallbackMap.get(callbackTag).onUploadFail(jsonStr, errorCode);
        }
    }
    
    private void nativeCallbackFileUploadPause(String jsonStr, int errorCode, String callbackTag) {
        if (isExistCallback(callbackTag)) {
            mCallbackMap.get(callbackTag).onUploadPause(jsonStr, errorCode);
        }
    }
    
    private void nativeCallbackFileUploadResume(String jsonStr, int errorCode, String callbackTag) {
        if (isExistCallback(callbackTag)) {
            mCallbackMap.get(callbackTag).onUploadResume(jsonStr, errorCode);
        }
    }

    private void nativeCallbackFileDownloadProgress(String filePath, int percent, String callbackTag) {
        if (isExistCallback(callbackTag)) {
            mCallbackMap.get(callbackTag).onDownloadProgress(filePath, percent);
        }
    }

    private void nativeCallbackFileDownloadSuccess(String localSaveFile, String callbackTag) {
        if (isExistCallback(callbackTag)) {
            mCallbackMap.get(callbackTag).onDownloadSuccess(localSaveFile);
        }
    }

    private void nativeCallbackFileDownloadFail(String filePath, int errorCode, String callbackTag) {
        if (isExistCallback(callbackTag)) {
            mCallbackMap.get(callbackTag).onDownloadFail(filePath, errorCode);
        }
    }
    
    private void nativeCallbackFileDownloadPause(String filePath, int errorCode, String callbackTag) {
        if (isExistCallback(callbackTag)) {
            mCallbackMap.get(callbackTag).onDownloadPause(filePath, errorCode);
        }
    }
    
    private void nativeCallbackFileDownloadResume(String filePath, int errorCode, String callbackTag) {
        if (isExistCallback(callbackTag)) {
            mCallbackMap.get(callbackTag).onDownloadResume(filePath, errorCode);
        }
    }
}
