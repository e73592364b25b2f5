/*
 * Per-user file transfer client that hands uploads, downloads, and cancel, pause and resume
 * requests to a JniFileClient, and relays native progress and result events to the application's
 * FileCallback. Instances are cached in a static map keyed by user id and are only created through
 * getInsatnce. The native layer reaches this object through the FileEventDelegate methods at the
 * end. Each of those reads mCallback, so events reach the application only after setCallback has
 * stored one. The anonymous user id "anonymous" sets a flag that initializeClient and download
 * pass to the native side.
 */
package com.melmetec.mstplib;

import com.melmetec.mstplib.impl.FileEventDelegate;
import com.melmetec.mstplib.jni.JniConfig;
import com.melmetec.mstplib.jni.JniFileClient;
import com.melmetec.mstplib.util.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 文件传输客户端，支持上传、下载、取消、暂停与继续下载<br>
 */
public class FileClient implements FileEventDelegate {

    private static final String TAG = FileClient.class.getSimpleName();

    /**
     * The only tag for which isMyDuty answers true.
     */
    private static final String FILE_CALLBACK_TAG = "AndroidCallbackTag";

    /**
     * Cache of clients keyed by user id alone, shared by both getInsatnce overloads; those are
     * synchronized so two threads cannot create two clients for one id.
     */
    private static final Map<String, FileClient> FILE_CLIENTS = new ConcurrentHashMap<>();

    private FileCallback mCallback = null;

    private long mBaseHandle = -1;
    private String mMstpId = null;
    private String mAppId = null;

    // 匿名用户支持
    private static final String ANONYMOUS_ID = "anonymous";
    /**
     * Set once in the constructor; download reads it to mark the request and to choose the native
     * anonymous flag.
     */
    private boolean mIsAnonymous;

    private JniFileClient mJniFileClient;
    private final Map<Integer, String> mConfigs
            = new ConcurrentHashMap<Integer, String>();

    /**
     * 构造函数
     *
     * @param appid 应用标识id
     * @param uid   用户标识id
     */
    private FileClient(String appid, String uid) {

        // uid must not be null here. Only the exact id "anonymous" marks the client anonymous.
        if (uid.equals(ANONYMOUS_ID)) {
            mIsAnonymous = true;
            uid = ANONYMOUS_ID;
        } else {
            mIsAnonymous = false;
        }

        UserInfo userInfo = new UserInfo(appid, uid);
        mJniFileClient = new JniFileClient(userInfo);

        mAppId = appid;
        mMstpId = uid;

    }

    /**
     * Returns the shared anonymous client, creating it on first use with "anonymous" as both its
     * app id and its user id.
     */
    public static synchronized FileClient getInsatnce() throws MstpException {

        if (!FILE_CLIENTS.containsKey(ANONYMOUS_ID)) {
            FileClient fileClient = new FileClient(ANONYMOUS_ID,
                    ANONYMOUS_ID);
            FILE_CLIENTS.put(ANONYMOUS_ID, fileClient);
        }
        return FILE_CLIENTS.get(ANONYMOUS_ID);
    }

    /**
     * Looks up by mstpId only, so once a client exists for an id, later calls return it with its
     * original app id whatever appId they pass.
     */
    public static synchronized FileClient getInsatnce(String appId, String mstpId) throws MstpException {

        if (!FILE_CLIENTS.containsKey(mstpId)) {
            FileClient fileClient = new FileClient(appId, mstpId);
            FILE_CLIENTS.put(mstpId, fileClient);
        }
        return FILE_CLIENTS.get(mstpId);
    }

    /**
     * 设置签名信息
     *
     * @param signature
     * @param appID
     * @param appChannel
     */
    public void setSignatureInfo(String signature, long appID,
                                 long appChannel) {

        mJniFileClient.setSignatureInfo(signature, appID,
                appChannel);
    }

    /**
     * 文件传输服务初始化
     *
     * @return 0 即成功，否则为错误码
     */
    public int initializeClient() {
        // The flag is 1 for the anonymous user and 0 otherwise; for example, the client from
        // getInsatnce() initializes with 1.
        int anonymodeFlag = 0;
        if (mMstpId.equals(ANONYMOUS_ID)) {
            anonymodeFlag = 1;
        }
        // 判断当前用户是否为匿名用户,如果不是，正常初始化，如果是，初始化成匿名
        return mJniFileClient.initializeClient(anonymodeFlag);
    }

    /**
     * 获取启动配置参数
     *
     * @param option int,见配置参数
     * @return String，返回配置参数，错误为空
     */
    public String getConfig(int option) {
        // Settings live in the per-user JniConfig instance, not in this object; the empty string
        // is passed as the second argument.
        JniConfig jniConfig = JniConfig.getInstance(this.mMstpId);
        return jniConfig.getConfig(option, "");
    }

    /**
     * 设置启动配置参数
     *
     * @param option param
     * @return 错误码
     */
    public int setConfig(int option, String param) {

        JniConfig jniConfig = JniConfig.getInstance(this.mMstpId);
        jniConfig.setConfig(option, param);
        // Returns 0 whatever JniConfig.setConfig did.
        return 0;

    }

    /**
     * 设置业务回调。后续下载、上传命令的结果，以及其他主动消息都以此回调返回。
     *
     * @param callback FileCallback
     */
    public void setCallback(FileCallback callback) {

        // The callback is kept for the delegate methods below and is also registered with the
        // native client under "CommonFileTag".
        mCallback = callback;
        mJniFileClient.setFileCallback(callback,
                "CommonFileTag");

    }

    public FileCallback getCallback() {
        return this.mCallback;
    }

    /**
     * 返回应用id
     */
    public String getAppId() {
        return mAppId;
    }

    /**
     * 返回用户id
     */
    public String getUserId() {
        return mMstpId;
    }

    /**
     * 上传文件
     *
     * @param param 上传参数，为空时抛出错误码为-201的MstpException
     * @return 文件id
     * @throws MstpException 参数错误或上传失败
     */
    public String upload(UploadParam param, boolean needReport) throws MstpException {

        // Same as the three-argument form with an empty cookie.
        return upload(param, needReport, "");
    }

    public String upload(UploadParam param, boolean needReport, String cookie) throws MstpException {

        if (param == null) {
            throw new MstpException(-201, "param is null");
        }

        // Validation runs before the native call.
        param.check();

        int ret;

        // 初始化所需要的参数
        String fileID[] = new String[1];

        // The one-element array is an out-parameter that the native call fills with the file id;
        // needReport becomes 1 or 0, so true passes 1.
        ret = mJniFileClient.uploadFile(param.getPath(),
                param.getFilePolicy(), null, fileID, needReport
                        ? 1 : 0, cookie, "CommonFileTag", "");

        // Any non-zero native result is rethrown with that code, so a file id is returned only
        // when the call yields 0.
        if (ret != 0) {
            throw new MstpException(ret, "upload fail");
        }

        return fileID[0];
    }

    /**
     * 下载文件
     *
     * @param param 下载参数
     * @return 文件id
     * @throws MstpException 参数错误或下载失败
     */
    public String download(DownloadParam param) throws MstpException {

        if (param == null) {
            throw new MstpException(-201, "param is null");
        }

        param.check();
        // The param is told whether this client is anonymous, and the same state becomes the 1 or
        // 0 flag passed to the native download.
        param.setAnonymous(mIsAnonymous);
        int anonymodeFlag = 0;
        if (mIsAnonymous) {
            anonymodeFlag = 1;
        }

        String fileID[] = new String[1];
        int ret = mJniFileClient.downloadFile(param.getFileId(),
                param.getSavePath(), param.getFilePolicy(),
                null, fileID, "CommonFileTag", anonymodeFlag);

        if (ret != 0) {
            throw new MstpException(ret, "download fail");
        }

        return fileID[0];
    }

    /**
     * 取消下载
     *
     * @param fileId ：下载时的成功返回结果，下载的fid
     * @return 错误码，参数为空时为-201
     */
    public int cancel(String fileId) {

        int ret;
        // An id that TextUtils.isEmpty rejects gets -201, the same code upload and download use
        // for a null param, and the native layer is not called; pause and resume follow the same
        // rule.
        if (TextUtils.isEmpty(fileId)) {
            ret = -201;
        } else {

            ret = mJniFileClient.cancelDownloadFile(fileId);

        }
        return ret;
    }

    /**
     * 暂停下载
     *
     * @param fileId ：下载时的成功返回结果，下载的fid
     * @return 错误码，参数为空时为-201
     */
    public int pause(String fileId) {

        int ret;
        if (TextUtils.isEmpty(fileId)) {
            ret = -201;
        } else {

            ret = mJniFileClient.pauseDownloadFile(fileId);

        }
        return ret;

    }

    /**
     * 继续下载
     *
     * @param fileId ：下载时的成功返回结果，下载的fid
     * @return 错误码，参数为空时为-201
     */
    public int resume(String fileId) {
        int ret;
        if (TextUtils.isEmpty(fileId)) {

            ret = -201;
        } else {
            ret = mJniFileClient.resumeDownloadFile(fileId);

        }

        return ret;

    }

    @Override
    public boolean isMyDuty(String sdkTag) {

        // sdkTag must not be null; only an exact match on FILE_CALLBACK_TAG claims the event.
        if (sdkTag.equals(FILE_CALLBACK_TAG)) {
            return true;
        }
        return false;

    }

    /**
     * 上传进度回调
     */
    @Override
    public int fileUploadProgressCallback(String fileId, int progress) {

        // The field is read once into a local, so a setCallback(null) on another thread between
        // the null check and the call cannot cause a NullPointerException; every callback below
        // repeats this pattern.
        FileCallback callback = mCallback;
        if (callback != null) {
            callback.onUploadProgress(fileId, progress);
        }

        // Each delegate callback returns 0, whether or not a callback was registered.
        return 0;

    }

    /**
     * 上传成功回调
     */
    @Override
    public int fileUploadSuccessCallback(String fileId, String errorMsg) {

        FileCallback callback = mCallback;
        if (callback != null) {
            callback.onUploadSuccess(fileId, errorMsg);
        }

        return 0;
    }

    /**
     * 上传失败回调
     */
    @Override
    public int fileUploadFailureCallback(String fileId, int errorMsg) {

        FileCallback callback = mCallback;
        if (callback != null) {
            callback.onUploadFail(fileId, errorMsg);
        }
        return 0;

    }

    /**
     * 下载进度回调
     */
    @Override
    public int fileDownloadProgressCallback(String fileId, int progress) {

        FileCallback callback = mCallback;
        if (callback != null) {
            callback.onDownloadProgress(fileId, progress);
        }

        return 0;

    }

    /**
     * 下载成功回调
     */
    @Override
    public int fileDownloadSuccessCallback(String fileId) {

        FileCallback callback = mCallback;
        if (callback != null) {
            callback.onDownloadSuccess(fileId);
        }

        return 0;

    }

    /**
     * 下载失败回调
     */
    @Override
    public int fileDownloadFailureCallback(String fileId, int errorMsg) {

        FileCallback callback = mCallback;
        if (callback != null) {
            callback.onDownloadFail(fileId, errorMsg);
        }

        return 0;
    }

}
