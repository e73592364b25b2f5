/*
 * Uploads local files without a logged-in session through one shared file SDK client built from
 * the anonymous token. If the client already exists, uploadFile starts the upload at once.
 * Otherwise it parks the path and broadcasts a token request; when the token-ready action arrives,
 * the local receiver builds the client and retries the parked path. The SDK callbacks match task
 * ids to paths through taskMap and report success or failure as local broadcasts. The instance is
 * a lazy singleton whose constructor registers the receiver, and the client is static.
 */
package com.melmetec.tchat.download.unlogin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.mstplib.DeviceType;
import com.melmetec.mstplib.FileCallback;
import com.melmetec.mstplib.FileClient;
import com.melmetec.mstplib.MstpException;
import com.melmetec.mstplib.UploadParam;
import com.melmetec.mstplib.jni.JniContext;
import com.melmetec.mstplib.util.MstpLog;
import com.melmetec.mstplib.util.SdkBackGround;
import com.melmetec.mstplib.util.SdkContext;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.communication.bean.Token;
import com.melmetec.tchat.extendInterface.ExtendInterface;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LocalFilePolicy;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.tchat.util.Util;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class UnLoginFileTransaction {

    private final String TAG = "UnLoginFileTransaction";

    private static UnLoginFileTransaction instance;

    private BroadcastReceiver localReceiver;

    private Map<String, WiMessage> requestMap = Collections.synchronizedMap(new HashMap<String, WiMessage>());

    /**
     * Created at most once by makeNoAnyFileClient; whether it is null decides if uploadFile
     * uploads or asks for a token.
     */
    private static FileClient fileClient;
    /**
     * key=taskid,value=filepath
     */
    private Map<String, String> taskMap = Collections.synchronizedMap(new HashMap<String, String>());

    // 加载文件SDK依赖的本地库，加密库加载失败时仅记录日志
    static {
        System.loadLibrary("gnustl_shared");
        try {
            System.loadLibrary("SinoCryptoLib");
            System.loadLibrary("SinoCryptoLib4j");
        } catch (Throwable e) {
            PLog.e(e.toString());
        }
        // Unlike the crypto libraries, a failure loading this or the following libraries is not
        // caught, so class initialisation fails and the first getInstance call throws.
        System.loadLibrary("MstpCommon");
        System.loadLibrary("MstpFile");
        System.loadLibrary("MstpMessage");
    }

    /**
     * Lazy singleton with a double check; the first call also registers the local receiver, so
     * Base.getContext() must already return a usable context.
     */
    public static UnLoginFileTransaction getInstance() {
        if (instance == null) {
            synchronized (UnLoginFileTransaction.class) {
                if (instance == null) {
                    instance = new UnLoginFileTransaction();
                }
            }
        }
        return instance;
    }

    private UnLoginFileTransaction() {
        initBroadcastReceiver();
    }

    private void initBroadcastReceiver() {
        localReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                String action = intent.getAction();
                // The action is the decimal text of a message type code and must stay equal to the
                // filter action registered below, or the receiver never fires.
                if (String.valueOf(268435977).equals(action)) {
                    Token token = Base.getUnloginToken();
                    // No anonymous token means no client can be built, so the upload is reported
                    // as failed and the parked path is left in place.
                    if (token == null) {
                        Intent in = new Intent("DOWNLOAD_UNLOGIN_UPLOAD_FAIL");
                        sendLocalBroadcast(in);
                    } else {
                        // Builds the client if it is still absent, then retries the parked path;
                        // if building failed, fileClient is still null and uploadFile sends
                        // another token request instead of uploading.
                        makeNoAnyFileClient();
                        uploadFile(filePath);
                    }
                    return;
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(String.valueOf(268435977));
        // Registered with the local broadcast manager, so only broadcasts sent inside this app
        // process reach it.
        LocalBroadcastManager.getInstance(Base.getContext()).registerReceiver(localReceiver, filter);
    }

    /**
     * Holds one pending path; each uploadFile call made while no client exists overwrites it, so
     * only the last such path is uploaded when the token arrives.
     */
    private String filePath;

    private void sendLocalBroadcast(Intent intent) {
        LocalBroadcastManager.getInstance(Base.getContext()).sendBroadcast(intent);
    }

    /**
     * 提供给未登录上传文件使用，尚无上传client时先请求未登录的token
     * 
     * @param path
     */
    public void uploadFile(String path) {
        if (fileClient != null) {
            // Every upload uses the default source file policy.
            UploadParam param = new UploadParam(path, LocalFilePolicy.getDefaultSrcFilePolicy());
            try {
                String taskID = fileClient.upload(param, true);
                // 将上传taskId与文件路径对应
                taskMap.put(taskID, path);
            } catch (MstpException e) {
                // On failure nothing goes into taskMap and a fail broadcast is sent for this path.
                PLog.e(TAG, "uploadFile MstpException");
                Intent in = new Intent("DOWNLOAD_UNLOGIN_UPLOAD_FAIL");
                sendLocalBroadcast(in);
            }
        } else {
            // With no client yet, remember the path and ask for the anonymous token by local
            // broadcast; the receiver above resumes the upload when the token-ready action
            // arrives.
            filePath = path;
            Intent intent = new Intent("getUnLoginTokenRequest");
            sendLocalBroadcast(intent);
        }

    }

    // 使用已有的匿名token生成上传client,上传文件
    private void makeNoAnyFileClient() {
        // The early return keeps one client for the whole process, so later token broadcasts
        // neither rebuild nor reconfigure it.
        if (fileClient != null)
            return;

        // The SDK log database lives in the app's database directory under the name mstp_file.
        String dbFile = Base.getContext().getDatabasePath("mstp_file").getAbsolutePath();

        // 设置数据库文件路径
        MstpLog.setDbPath(dbFile); // 本地配置参数（设置数据库）
        // Process-wide SDK settings are applied before the client is obtained from the token's
        // ids.
        JniContext.getInstance().setContext(9, MstpLog.getDbPath()); // JNI配置参数（数据库路径）
        JniContext.getInstance().setContext(11, MstpLog.getLogPath()); // JNI配置参数（日志路径）
        JniContext.getInstance().setContext(12, SdkBackGround.getPlatform()); // JNI配置参数（应用平台）
        SdkContext.setDeviceType(DeviceType.DEVICE_TYPE_5); // 设置设备类型

        Token token = Base.getUnloginToken();
        
        try {
            // On failure the method returns with fileClient null, so the receiver's retry falls
            // back to a new token request.
            fileClient = FileClient.getInsatnce(token.getAppId(), token.getMstpID());
        } catch (MstpException e) {
            PLog.e(TAG, "FileClient init MstpException");
            fileClient = null;
            return;
        }

        // Host, port, secret file path, public key and the value 2 are set under numbered keys
        // before initializeClient is called.
        fileClient.setConfig(5, ExtendInterface.getInstance().getEnvConfig("MstpHost"));
        fileClient.setConfig(6, ExtendInterface.getInstance().getEnvConfig("MstpPort"));
        String secretfilePath = Base.getContext().getFilesDir().getPath() + Util.SYMBOL_SLASH + ExtendInterface.getInstance().getEnvConfig("MstpSecretFile");
        File f = new File(secretfilePath);
        // The secret file's presence is only logged; its path is passed to the client either way.
        if (f.exists()) {
            Log.e(TAG, "se file exists");
        } else {
            Log.e(TAG, "se file not exists");
        }
        fileClient.setConfig(8, secretfilePath);
        fileClient.setConfig(11, SCPSystemUtil.getProductConfig("Env_MSTP_PublicKey"));
        fileClient.setConfig(12, "2");

        // The creation time is used as given, while the expiry is parsed from its string form by
        // StringUtil.stringToLong.
        long signatureTime = token.getCreationTime();
        long expTime = StringUtil.stringToLong(token.getExptime());
        fileClient.setSignatureInfo(token.getSignature(), signatureTime, expTime);
        fileClient.initializeClient();
        // On the receiver path, uploadFile runs after this method returns, so the callback is
        // attached before that upload starts.
        fileClient.setCallback(fileCallback);
    }

    /**
     * Only the upload success, fail and progress hooks act; the pause, resume and download hooks
     * are empty.
     */
    FileCallback fileCallback = new FileCallback() {

        /**
         * 文件上传成功
         **/
        @Override
        public void onUploadSuccess(String taskId, String fileId) {
            PLog.i(TAG, "onUploadSuccess: " + taskId + " - " + fileId);

            // Removing the entry means each task is reported at most once; ids not started by
            // uploadFile are only logged.
            String upPath = taskMap.remove(taskId);
            if (upPath != null) {
                Intent intent = new Intent("DOWNLOAD_UNLOGIN_UPLOAD_SUCCESS");
                intent.putExtra("DATA_DOWNLOAD_UNLOGIN_UPLOAD_PATH", upPath);
                intent.putExtra("DATA_DOWNLOAD_UNLOGIN_UPLOAD_FILEDID", fileId);
                sendLocalBroadcast(intent);
            } else {
                PLog.i(TAG, taskId + " not exist");
            }

        }

        /**
         * 文件上传失败
         **/
        @Override
        public void onUploadFail(String taskId, int errCode) {
            PLog.i(TAG, "onUploadFail: " + taskId + " - " + errCode);

            String upPath = taskMap.remove(taskId);
            if (upPath != null) {
                // The failure broadcast carries no extras; it is the same intent sent when the
                // token is missing or the upload call throws.
                Intent intent = new Intent("DOWNLOAD_UNLOGIN_UPLOAD_FAIL");
                sendLocalBroadcast(intent);
            } else {
                PLog.i(TAG, taskId + " not exist");
            }

        }

        /**
         * 文件上传进度变化
         **/
        @Override
        public void onUploadProgress(String taskId, int progress) {
            PLog.i(TAG, "onUploadProgress: " + taskId + " - " + progress);
        }

        /**
         * 文件上传恢复
         **/
        @Override
        public void onUploadResume(String taskId, int progress) {

        }

        /**
         * 文件上传暂停
         **/
        @Override
        public void onUploadPause(String taskId, int progress) {

        }

        /**
         * 文件下载成功
         **/
        @Override
        public void onDownloadSuccess(String taskId) {

        }

        /**
         * 文件下载失败
         **/
        @Override
        public void onDownloadFail(String taskId, int errCode) {

        }

        /**
         * 文件下载进度变化
         **/
        @Override
        public void onDownloadProgress(String taskId, int progress) {

        }

        /**
         * 文件下载恢复
         **/
        @Override
        public void onDownloadResume(String taskId, int progress) {

        }

        /**
         * 文件下载暂停
         **/
        @Override
        public void onDownloadPause(String taskId, int progress) {

        }
    };

}
