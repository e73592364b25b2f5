/*
 * Relays backup and recovery commands between the communication layer and a PC client through the
 * LAN Client library. A CommunicationDownMessage arrives through sendMessage or as JSON in a
 * Handler Message. Its commContent is parsed as an MstpMessage, and that message's content is sent
 * to a handler chosen by sendType. Verify and recovery-verify requests store the PC address, port
 * and uaid in static fields and forward the request synchronously. Upload and download requests
 * reuse those static values, pause message pulling, cache a send-info JSON by file name and start
 * a transfer, whose outcome returns through onResult. Every result, success or error, reaches the
 * component through communicationManager.postMsgToComponent.
 */
package com.melmetec.tchat.communication;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Message;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.lanmsg.Client;
import com.melmetec.lanmsg.FileCallback;
import com.melmetec.lanmsg.Log;
import com.melmetec.lanmsg.SendResult;
import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.communication.bean.CommunicationDownMessage;
import com.melmetec.tchat.communication.message.CommLanDownloadRequest;
import com.melmetec.tchat.communication.message.CommLanFinishRecovery;
import com.melmetec.tchat.communication.message.CommLanRespond;
import com.melmetec.tchat.communication.message.CommLanUploadRequest;
import com.melmetec.tchat.communication.message.CommLanUploadSendInfo;
import com.melmetec.tchat.communication.message.CommTlanBackUpVerifyRequest;
import com.melmetec.tchat.communication.message.CommTlanRecoveryVerifyRequest;
import com.melmetec.tchat.communication.message.UploadData;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.JsonTools;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class BackupMessageHandler implements FileCallback, ICommunicationSender {

    /**
     * The upload-finish task reads the file for its MD5 from this directory, joined with the bare
     * file name.
     */
    public static final String BACKUP_PATH = FileUtil.APP_ROOT_DIR + "back/";
    private static final String TAG = "BackupMessageHandler";
    /**
     * ERROR_RESULT reports a failed local transfer or an exception while starting one.
     * ERROR_NETWORK_RESULT reports any failure of the synchronous exchange with the PC.
     */
    public static final int ERROR_RESULT = -1;
    public static final int ERROR_NETWORK_RESULT = -2;
    public static final int SUCCESS_RESULT = 0;
    /**
     * A PC reply is treated as success only when its code equals SUCCESS_RESPONSE.
     */
    public static final int SUCCESS_RESPONSE = 1;
    public static final int SEND_MSG_TO_PC_TYPE = 0;
    /**
     * These result types are stamped onto successful responses, so the component can tell which
     * step a response answers.
     */
    public static final int BACKUP_VERIFY_RESULT_TYPE = 1;
    public static final int BACKUP_FINISHUPLOAD_RESULT_TYPE = 4;
    public static final int RECOVERY_VERIFY_RESULT_TYPE = 5;
    public static final int RECOVERY_FINISHDOWNLOAD_RESULT_TYPE = 6;
    public static final int RECOVERY_FINISH_TYPE = 7;
    public static final String RECOVERY_DONWLOAD = "recovery.download";
    /**
     * Maps a file name to the JSON of its CommLanUploadSendInfo. An entry is added when a transfer
     * starts and removed when a successful result arrives. On failure the entry stays in the map.
     */
    private Map<String, String> uploadCache = new HashMap<String, String>();
    /**
     * These are static, so every instance shares them. Verify and recovery-verify requests write
     * them; upload and download requests read them, so a verify must come first.
     */
    private static String uaid;
    private static String ipAddr;
    private static int port;

    private CommunicationManager communicationManager;

    public BackupMessageHandler(CommunicationManager communicationManager) {
        this.communicationManager = communicationManager;
        // Lines logged by the LAN library go to PLog at error level whatever their own level, with
        // verbose and stdout logging switched on; this handler is then registered through Client's
        // static setter to receive transfer callbacks.
        Log.setLogCallback(new Log.LogCallback() {

            @Override
            public void log(Log.Level level, String info) {
                PLog.e("LANMSG", info);
            }
        });

        Log.setLevel(Log.Level.VERBOSE);
        Log.setSwitchStdOutLog(true);
        Client.setFileCallback(this);
    }

    /**
     * 处理下载请求
     * 
     * @param download
     */
    private void handleDownloadRequest(final CommLanDownloadRequest download) {
        try {
            String fileName = download.getFileName();
            String storePath = download.getStorePath();
            Client.setRemoteAddr(ipAddr, port);
            Client.setClientId(uaid + "");
            // The route string joins toCommand and cmd with a dot; for example toCommand "a" and
            // cmd "b" give "a.b".
            CommLanUploadSendInfo sendInfo = new CommLanUploadSendInfo(storePath,
                    download.getToCommand() + "." + download.getCmd(), uaid);
            // The entry is cached before the download starts, so handleDownloadResult can remove
            // it when onResult reports success.
            uploadCache.put(fileName, JsonTools.bean2Json(sendInfo));
            Client.download(fileName, storePath, "");
        } catch (Exception e) {
            // Any exception while preparing or starting the download becomes ERROR_RESULT.
            sendErrorResponseToMgr(ERROR_RESULT);
        }
    }

    /**
     * 处理下载结果
     * 
     * @param fileName
     */
    private void handleDownloadResult(String fileName) {
        // The cached JSON is dropped without being read; the component receives a fixed response
        // with cmd RECOVERY_DONWLOAD, code SUCCESS_RESPONSE and result type
        // RECOVERY_FINISHDOWNLOAD_RESULT_TYPE.
        uploadCache.remove(fileName);
        CommLanRespond responseMsg = new CommLanRespond();
        responseMsg.setCmd(RECOVERY_DONWLOAD);
        responseMsg.setCode(SUCCESS_RESPONSE);
        responseMsg.setResultType(RECOVERY_FINISHDOWNLOAD_RESULT_TYPE);
        // 向backup下发恢复完成通知
        communicationManager.postMsgToComponent(responseMsg);
    }

    /**
     * 处理完成恢复请求
     * 
     * @param finishRecovery
     */
    private void handleFinishRecovery(CommLanFinishRecovery finishRecovery) {
        // The PC's reply to this forwarded JSON reaches the component tagged RECOVERY_FINISH_TYPE.
        String data = JsonTools.bean2Json(finishRecovery);
        // 命令透传给pc client
        sendCommonMsgToPc(data, RECOVERY_FINISH_TYPE);
    }

    private void handleRecoveryRequest(final CommTlanRecoveryVerifyRequest verifyRequest) {
        // The values are saved for later download requests and also applied to the Client at once,
        // before the request is forwarded.
        ipAddr = verifyRequest.getIp();
        port = verifyRequest.getPort();
        uaid = verifyRequest.getUaid();
        Client.setRemoteAddr(verifyRequest.getIp(), verifyRequest.getPort());
        Client.setClientId(verifyRequest.getUaid() + "");
        String data = JsonTools.bean2Json(verifyRequest);
        // 命令透传给pc client
        sendCommonMsgToPc(data, RECOVERY_VERIFY_RESULT_TYPE);
    }

    /**
     * 处理上传请求
     * 
     * @param upload
     */
    private void handleUploadRequest(final CommLanUploadRequest upload) {
        try {
            String filePath = upload.getFilePath();
            // The cache key is file.getName(), the bare name without directories; for example
            // "/x/y/a.zip" gives the key "a.zip". Unlike a download, the uaid here comes from the
            // request itself, not from the static field.
            File file = new File(filePath);
            Client.setRemoteAddr(ipAddr, port);
            Client.setClientId(uaid + "");
            CommLanUploadSendInfo sendInfo = new CommLanUploadSendInfo(upload.getFilePath(),
                    upload.getToCommand() + "." + upload.getCmd(), upload.getUaid());
            // The entry is cached only when the file exists, but Client.upload is called either
            // way; without an entry, a later success produces no finish message.
            if (file.exists()) {
                uploadCache.put(file.getName(), JsonTools.bean2Json(sendInfo));
            }
            Client.upload(filePath);
        } catch (Exception e) {
            sendErrorResponseToMgr(ERROR_RESULT);
        }
    }

    /**
     * 处理上传结果
     * 
     * @param fileName
     * @param uploadCacheJson
     */
    private void handleUploadResult(String fileName, String uploadCacheJson) {
        // A null or empty cache JSON ends the upload silently, with neither a finish message nor
        // an error.
        if (!TextUtils.isEmpty(uploadCacheJson)) {
            // The MD5 calculation and the blocking exchange with the PC run in a background
            // AsyncTask that holds this handler only weakly.
            new WeakUploadAsyncTask(this, fileName, uploadCacheJson).execute();
        }
    }

    /**
     * 处理验证请求
     * 
     * @param verifyRequest
     */
    private void handleVerifyRequest(final CommTlanBackUpVerifyRequest verifyRequest) {
        ipAddr = verifyRequest.getIp();
        port = verifyRequest.getPort();
        uaid = verifyRequest.getUaid();
        Client.setRemoteAddr(verifyRequest.getIp(), verifyRequest.getPort());
        Client.setClientId(verifyRequest.getUaid() + "");
        String data = JsonTools.bean2Json(verifyRequest);
        // 命令透传给pc client
        sendCommonMsgToPc(data, BACKUP_VERIFY_RESULT_TYPE);

    }

    /**
     * Case 45 sends the request to handleVerifyRequest, 46 to handleUploadRequest, 48 to
     * handleDownloadRequest, 49 to handleRecoveryRequest and 50 to handleFinishRecovery. Any other
     * type, empty content or JSON that fails to parse is dropped without a response.
     */
    private void handleWiMessageSend(int sendType, String commContect) {
        if (TextUtils.isEmpty(commContect))
            return;
        switch (sendType) {
            case 45:
                CommTlanBackUpVerifyRequest verifyRequest = JsonTools.json2BeanObject(commContect,
                        CommTlanBackUpVerifyRequest.class);
                if (verifyRequest != null)
                    handleVerifyRequest(verifyRequest);
                break;
            case 46:
                CommLanUploadRequest upload = JsonTools.json2BeanObject(commContect,
                        CommLanUploadRequest.class);
                if (upload != null) {
                    // A true argument broadcasts the pause action, so pulling stops before the
                    // upload starts.
                    sendActionToPullMessage(true);
                    handleUploadRequest(upload);
                }
                break;
            case 48:
                CommLanDownloadRequest download = JsonTools.json2BeanObject(commContect,
                        CommLanDownloadRequest.class);
                if (download != null) {
                    // 暂停拉取消息
                    sendActionToPullMessage(true);
                    handleDownloadRequest(download);
                }
                break;
            case 49:
                CommTlanRecoveryVerifyRequest commTlanRecoveryVerifyRequest = JsonTools
                        .json2BeanObject(commContect, CommTlanRecoveryVerifyRequest.class);
                if (commTlanRecoveryVerifyRequest != null)
                    handleRecoveryRequest(commTlanRecoveryVerifyRequest);
                break;
            case 50:
                CommLanFinishRecovery commLanFinishRecovery = JsonTools.json2BeanObject(commContect,
                        CommLanFinishRecovery.class);
                if (commLanFinishRecovery != null) {
                    handleFinishRecovery(commLanFinishRecovery);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 发送通知给AT，true为暂停拉取消息，false为重新开始拉取消息
     */
    private void sendActionToPullMessage(boolean isStart) {
        // true gives "pause_pull_message" and false gives "restart_pull_message". They go out
        // through LocalBroadcastManager, so only receivers inside this process see them.
        String action = "pause_pull_message";
        if (!isStart) {
            action = "restart_pull_message";
        }
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
                .getInstance(AbstractBase.getContext());
        Intent intent = new Intent(action);
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * 透传命令给pc client
     * 
     * @param data
     * @param backupType
     */
    private void sendCommonMsgToPc(String data, int backupType) {

        try {
            data = JsonTools.removeWiMsgData(data);
            // A null result, a nonzero code, an empty body, a reply that fails to parse or lacks
            // SUCCESS_RESPONSE, and any exception all report ERROR_NETWORK_RESULT, so the
            // component gets one error code for all of these.
            SendResult result = Client.sendSync(SEND_MSG_TO_PC_TYPE, data.getBytes("UTF-8"), 20);
            if (result == null) {
                sendErrorResponseToMgr(ERROR_NETWORK_RESULT);
                return;
            }
            if (result.getCode() != 0) {
                sendErrorResponseToMgr(ERROR_NETWORK_RESULT);
                return;
            }

            String resultData = new String(result.getData());
            if (TextUtils.isEmpty(resultData)) {
                sendErrorResponseToMgr(ERROR_NETWORK_RESULT);

                return;
            }
            CommLanRespond commLanRespond = JsonTools.json2BeanObject(resultData,
                    CommLanRespond.class);
            if (commLanRespond == null || commLanRespond.getCode() != SUCCESS_RESPONSE) {
                sendErrorResponseToMgr(ERROR_NETWORK_RESULT);
            } else {
                // On success the PC's own reply object goes on to the component, stamped with
                // backupType.
                commLanRespond.setResultType(backupType);
                communicationManager.postMsgToComponent(commLanRespond);
            }
        } catch (Exception e) {
            PLog.e(TAG, e.toString());
            sendErrorResponseToMgr(ERROR_NETWORK_RESULT);
        }
    }

    /**
     * 发送错误结果给组件
     * 
     * @param result
     */
    private void sendErrorResponseToMgr(int result) {
        // An error response carries only the code, with no cmd and no result type.
        CommLanRespond resultMsg = new CommLanRespond();
        resultMsg.setCode(result);
        communicationManager.postMsgToComponent(resultMsg);
    }

    public void handleCommunicaitonSDKModelMessage(Message msg) {
        // msg.obj must be a String holding JSON; any other type makes the cast throw.
        String commInfoString = (String) msg.obj;
        CommunicationDownMessage communicationDownMessage = JsonTools
                .json2BeanObject(commInfoString, CommunicationDownMessage.class);
        if (communicationDownMessage != null) {
            handleCommunicaitonSDKModelMessage(communicationDownMessage);
        }

    }

    public void handleCommunicaitonSDKModelMessage(CommunicationDownMessage commInfo) {
        // Two JSON layers are parsed: commContent holds an MstpMessage, and that message's content
        // holds the specific request.
        CommunicationDownMessage.MstpMessage mstpMessage = JsonTools.json2BeanObject(commInfo.getCommContent(),
                CommunicationDownMessage.MstpMessage.class);
        if (mstpMessage != null) {
            handleWiMessageSend(commInfo.getSendType(), mstpMessage.getContent());
        }
    }

    @Override
    public int onProgress(int resultType, String fileTransId, long currentProgress, long totalProgress) {
        // Progress is ignored.
        return 0;
    }

    @Override
    public int onResult(int resultType, String filePathOrName, int status) {
        // Status 0 means success. Result type 1 is an upload and 2 a download; any other type with
        // status 0 does nothing. Any nonzero status sends ERROR_RESULT, whatever the type.
        if (status == 0) {
            String uploadCacheJson = uploadCache.get(filePathOrName);
            // 1: 上传, 2: 下载
            if (resultType == 1) {
                handleUploadResult(filePathOrName, uploadCacheJson);
            } else if (resultType == 2) {
                handleDownloadResult(filePathOrName);
            }
        } else {
            sendErrorResponseToMgr(ERROR_RESULT);
        }
        return 0;
    }

    @Override
    public int getSendType() {
        // Returns the fixed value 4 as this sender's send type.
        return 4;
    }

    @Override
    public void reSendMessage() {
    }

    @Override
    public void sendMessage(CommunicationDownMessage messageInfo) {
        handleCommunicaitonSDKModelMessage(messageInfo);
    }

    @Override
    public void release() {
    }



    /**
     * The task is static and holds a WeakReference, so a pending task does not keep the handler
     * alive. If the handler has been collected, the task does nothing.
     */
    private static class WeakUploadAsyncTask extends AsyncTask<Void, Void, Void> {

        private final WeakReference<BackupMessageHandler> reference;
        private final String filePathOrName;
        private final String uploadCacheJson;


        WeakUploadAsyncTask(BackupMessageHandler communicationReSendManager,
                String filePathOrName, String uploadCacheJson) {
            this.reference = new WeakReference<>(communicationReSendManager);
            this.filePathOrName = filePathOrName;
            this.uploadCacheJson = uploadCacheJson;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            BackupMessageHandler reSendManager = reference.get();
            if (reSendManager != null) {
                // The cache entry is removed before the work starts. The MD5 is taken from
                // BACKUP_PATH plus the name, for example BACKUP_PATH + "a.zip", not from the path
                // given in the upload request.
                reSendManager.uploadCache.remove(filePathOrName);
                String fileMd5 = FileUtil.getFileMD5(BACKUP_PATH + filePathOrName);
                CommLanUploadSendInfo resendInfo = JsonTools.json2BeanObject(uploadCacheJson,
                        CommLanUploadSendInfo.class);
                if (resendInfo != null) {
                    // The UploadData, with route "backup.upload" and the MD5, is embedded as a
                    // JSON string in the cached send-info. The PC's reply is then tagged
                    // BACKUP_FINISHUPLOAD_RESULT_TYPE.
                    UploadData uploadData = new UploadData(filePathOrName,
                            "backup.upload");
                    uploadData.setFileVerifyCode(fileMd5);
                    resendInfo.setData(JsonTools.bean2Json(uploadData));
                    reSendManager.sendCommonMsgToPc(JsonTools.bean2Json(resendInfo),
                            BACKUP_FINISHUPLOAD_RESULT_TYPE);
                } else {
                    reSendManager.sendErrorResponseToMgr(ERROR_RESULT);
                }
            }
            return null;
        }
    }
}
