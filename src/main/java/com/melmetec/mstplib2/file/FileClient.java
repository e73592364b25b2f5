/*
 * Provides one file-transfer client per user id, each backed by a native handle created on
 * construction. Instances are cached in a static map, so repeated getInsatnce calls for the same
 * user id return the same object. upload and download block: they validate a parameter object,
 * pass its JSON text and a result holder to the native layer, and turn a nonzero result code into
 * MstpException. pause, resume and cancel address a transfer by file id, and transfer events reach
 * the registered FileCallback through isMyDuty and onEventCallback.
 */
package com.melmetec.mstplib2.file;

import com.melmetec.mstplib2.MstpException;
import com.melmetec.mstplib2.SdkContext;
import com.melmetec.mstplib2.impl.ClientCallback;
import com.melmetec.mstplib2.utils.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 文件相关功能接口
 */
public class FileClient implements ClientCallback {
    /**
     * 存储所有的FileClient实例
     */
    private static final Map<String, FileClient> fileClients = new ConcurrentHashMap<String, FileClient>();
    //app 运行环境
    private SdkContext mSdkContext = null;
    //文件回调接口
    private FileCallback mCallback = null;
    //c base handle
    private long mBaseHandle = -1;
    //是否匿名
    private boolean mIsAnonymous = false;

    /**
     * FileClient构造函数
     */
    private FileClient(String appKey, String userid) {

        // The literal user id "anonymous" turns on anonymous mode: downloads are tagged as
        // anonymous and upload is refused.
        if("anonymous".equals(userid)){
            mIsAnonymous = true;
        }

        // The native handle is obtained first, and then the instance registers itself as the
        // SdkContext callback for this app key and user; until nativeInit returns, the handle
        // field holds -1.
        mBaseHandle = this.nativeInit(appKey, userid);
        mSdkContext = SdkContext.getInsatnce(appKey, userid);
        mSdkContext.setCallback(FileClient.this);
    }

    /**
     * 获取匿名文件访问实例
     */
    public synchronized static FileClient getAnonymousFileClient() throws MstpException {
        // Uses "anonymous" as both app key and user id, so it shares the cache slot of any user
        // whose id is literally "anonymous".
        return FileClient.getInsatnce("anonymous","anonymous");
    }

    /**
     * 获取FileClient实例
     * <p>本接口支持多用户模式（和SdkMgr类的登录功能配合使用），每个用户返回一个FileClient实例，并且本函数是线程安全的</p>
     *
     * @param userid 用户名
     * @return 返回FileClient类的实例
     * @throws MstpException 请查看MstpException定义
     */
    public synchronized static FileClient getInsatnce(String appKey, String userid) throws MstpException {
        // Both ids are required; an empty one gives -201.
        if (TextUtils.isEmpty(userid) || TextUtils.isEmpty(appKey)) {
            throw new MstpException(-201, "param error");
        }

        // The cache is keyed by user id alone, so a later call with the same user id and a
        // different app key returns the instance built with the first app key. The method is
        // synchronized on the class, so two threads cannot both construct a client for one user.
        if (!fileClients.containsKey(userid)) {
            FileClient client = new FileClient(appKey, userid);
            fileClients.put(userid, client);
        }

        return fileClients.get(userid);
    }

    /// @cond JNI
    private native long nativeInit(String appKey, String userid);

    private native String nativeUpload(long baseHandle, String jsonParam,
                                       Object res);

    private native String nativeDownload(long baseHandle, String jsonParam,
                                         Object res);

    private native int nativePause(long baseHandle, String fileid);

    private native int nativeResume(long baseHandle, String fileid);

    private native int nativeCancel(long baseHandle, String fileid);

    /// @endcond

    /**
     * 取消下载文件（上传文件/下载文件/恢复下载的过程不允许取消）
     *
     * @param fileId fileId 字符串
     * @return 取消下载的错误码（0：成功，其他为错误码）
     */
    public int cancel(String fileId) {
        // An empty id returns -201 without calling the native layer; pause and resume follow the
        // same rule.
        if (TextUtils.isEmpty(fileId)) {
            return -201;
        }

        return this.nativeCancel(mBaseHandle, fileId);
    }

    /**
     * 下载文件（下载和上传均为同步接口，异步操作请将本接口置入子线程执行）
     * <p>请保证底层SDK处于正常登录状态</p>
     * <p>调用者需要确认下载文件不存在，否则抛出MstpException</p>
     * <p>下载文件的父目录不存在时会自动创建，创建失败抛出MstpException</p>
     * <p>取消或暂停下载文件时，上述函数立即返回，但是下载上传流程并未真正结束</p>
     *
     * @param param 文件下载参数
     * @return 下载文件的fileId
     * @throws MstpException 下载过程中可能抛出的异常
     */
    public String download(DownloadParam param) throws MstpException {
        // check runs before anything else, so a bad or already existing save path throws before
        // the native call, though check may already have created parent directories.
        param.check();
        Integer errno = new Integer(-1);
        if(mIsAnonymous){
            param.setIsAnonymous("anonymous");
        }

        // errno is handed to the native call as the result holder and read afterwards. Any value
        // other than 0 becomes the MstpException code; otherwise the id from the native call is
        // returned.
        String id = this.nativeDownload(mBaseHandle, param.toString(), errno);
        if (errno != 0) {
            throw new MstpException(errno, "download fail");
        }

        return id;
    }

    /// @cond INTERNAL

    /**
     * 获取文件客户端appKey
     *
     * @return 当前用户的appKey
     */
    public String getAppId() {
        return mSdkContext.getAppId();
    }

    /**
     * 获取当前实例设置的文件回调接口
     *
     * @return 回调接口
     */
    public FileCallback getCallback() {
        return mCallback;
    }

    /**
     * 获取用户运行环境信息
     *
     * @return SdkContext实例
     */
    public SdkContext getSdkContext() {
        return mSdkContext;
    }

    /**
     * 获取文件客户端username
     *
     * @return 当前用户的userId
     */
    public String getUserId() {
        return mSdkContext.getUserId();
    }
    /// @endcond

    /**
     * 是否匿名
     */
    public boolean isAnonymous(){
        return mIsAnonymous;
    }

    @Override
    public boolean isMyDuty(int eventType) {
        // Claims the six transfer events of EventCallback (values 1 to 6) and no others.
        switch (eventType) {
            case EVENT_DOWNLOAD_FAIL:
            case EVENT_DOWNLOAD_PROGRESS:
            case EVENT_DOWNLOAD_SUCCESS:
            case EVENT_UPLOAD_FAIL:
            case EVENT_UPLOAD_PROGRESS:
            case EVENT_UPLOAD_SUCCESS:
                return true;
            default:
                return false;
        }
    }

    @Override
    public int onEventCallback(int eventType, String msgId, int deviceId,
                               String content) {
        if (mCallback == null) {
            return 0;
        }
        // deviceId carries the progress value for progress events and the error code for failure
        // events. content is forwarded only for upload success, as the server path, and the method
        // returns 0 whatever the event.
        switch (eventType) {
            case EVENT_UPLOAD_PROGRESS:
                // With no callback set, events are ignored; setCallback should run before
                // transfers start to receive them.
                mCallback.onUploadProgress(msgId, deviceId);
                break;
            case EVENT_UPLOAD_SUCCESS:
                mCallback.onUploadSuccess(msgId, content);
                break;
            case EVENT_UPLOAD_FAIL:
                mCallback.onUploadFail(msgId, deviceId);
                break;
            case EVENT_DOWNLOAD_PROGRESS:
                mCallback.onDownloadProgress(msgId, deviceId);
                break;
            case EVENT_DOWNLOAD_SUCCESS:
                mCallback.onDownloadSuccess(msgId);
                break;
            case EVENT_DOWNLOAD_FAIL:
                mCallback.onDownloadFail(msgId, deviceId);
                break;
        }
        return 0;
    }

    /**
     * 暂停下载文件（上传文件/下载文件/恢复下载的过程不允许取消）
     *
     * @param fileId fileId 字符串
     * @return 暂停下载的错误码（0：成功，其他为错误码）
     */
    public int pause(String fileId) {
        if (TextUtils.isEmpty(fileId)) {
            return -201;
        }

        return this.nativePause(mBaseHandle, fileId);
    }

    /**
     * 恢复下载文件（上传文件/下载文件/下载恢复的过程不允许取消）
     *
     * @param fileId fileId 字符串
     * @return 恢复下载的错误码（0：成功，其他为错误码）
     */
    public int resume(String fileId) {
        if (TextUtils.isEmpty(fileId)) {
            return -201;
        }

        return this.nativeResume(mBaseHandle, fileId);
    }

    /**
     * 设置上传/下载文件回调接口
     *
     * @param callback 回调接口
     */
    public void setCallback(FileCallback callback) {
        mCallback = callback;
    }

    /**
     * 上传文件（下载和上传均为同步接口，异步操作请将本接口置入子线程执行）
     * <p>请保证底层SDK处于正常登录状态</p>
     * <p>需要确认上传文件存在，否则抛出MstpException</p>
     * <p>上传文件时不支持断点续传，上传失败重新上传只能重新调用本接口</p>
     * <p>取消或暂停上传文件时，上述函数立即返回，但是下载上传流程并未真正结束</p>
     *
     * @param param 文件上传参数
     * @return 上传成功文件在服务器上的存储路径
     * @throws MstpException 上传过程中可能抛出的异常
     */
    public String upload(UploadParam param) throws MstpException {

        // Anonymous clients are rejected with -408 before check, so the local file is not
        // examined.
        if(mIsAnonymous){
            throw new MstpException(-408, "cannot anonymous upload");
        }

        param.check();

        Integer errno = new Integer(-1);
        // Uses the same result-holder pattern as download: a nonzero errno throws with that code,
        // and otherwise the native return value is returned as the server path.
        String path = this.nativeUpload(mBaseHandle, param.toString(), errno);
        if (errno != 0) {
            throw new MstpException(errno, "upload fail");
        }

        return path;
    }

}
