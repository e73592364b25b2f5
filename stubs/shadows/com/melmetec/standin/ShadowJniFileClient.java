package com.melmetec.standin;

import com.alibaba.fastjson.JSONObject;
import com.melmetec.mstplib.MstpInteger;
import com.melmetec.mstplib.UserInfo;
import com.melmetec.mstplib.jni.JniFileClient;
import com.melmetec.mstplib.remote.database.BusinessAppDao;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Stand-in of the native file client (libMstpFile): an upload stores the file's bytes on {@link MstpServer} and
 * answers the new file id; a download writes the stored bytes to the local path. Each transfer returns its task id at
 * once and reports progress and the result through JniFileClient's nativeCallbackFile* methods under that task id.
 */
@Implements(JniFileClient.class)
public class ShadowJniFileClient {
    private static final int ERR_READ_STORAGE = -106;
    private static final int ERR_WRITE_STORAGE = -105;
    private static final int ERR_RESOURCE_NOT_FOUND = -217;

    @RealObject
    private JniFileClient real;
    private UserInfo user;

    @Implementation
    protected long nativeInit(UserInfo userInfo) {
        user = userInfo;
        return 1;
    }

    @Implementation
    protected void nativeInitializeClient(long ptr, int endPoint) {
    }

    @Implementation
    protected void nativeRelease(long ptr) {
    }

    @Implementation
    protected void nativeSetSignatureInfo(String mstpId, String appId, String sig, long beginTime, long endTime) {
    }

    @Implementation
    protected void nativeRegisterFileCallback(long ptr, String tag) {
    }

    @Implementation
    protected void nativeUnregisterFileCallback(long ptr, String tag) {
    }

    @Implementation
    protected String nativeUploadFile(long ptr, String filePath, String encodeInfo, Object errCode, int chunkIndex,
                                      String imageIndex, String uploadTaskTag, String callbackTag) {
        final String taskId = MstpServer.get().newId("u");
        // the library hands the callback tag as uploadTaskTag ("CommonFileTag", "CloudDiskFileTag"); its last argument
        // is the cloud disk's business info (the node to make: fileNodeName, diskId, parentFolderNodeId, ...), else ""
        final String tag = uploadTaskTag;
        ((MstpInteger) errCode).setValue(0);
        MstpServer.get().callbacks.execute(() -> {
            awaitRecorded(taskId);
            File file = new File(filePath);
            byte[] data;
            try {
                data = Files.readAllBytes(file.toPath());
            } catch (IOException e) {
                callback("nativeCallbackFileUploadFail", taskId, ERR_READ_STORAGE, tag);
                return;
            }
            callback("nativeCallbackFileUploadProgress", taskId, 100, tag);
            String fileId = MstpServer.get().putFile(file.getName(), data);
            JSONObject head = callbackTag == null || callbackTag.isEmpty() ? new JSONObject() : JSONObject.parseObject(callbackTag);
            head.put("fileName", file.getName());
            head.put("fileSize", data.length);
            ReflectionHelpers.callInstanceMethod(real, "nativeCallbackFileUploadSuccess",
                    ClassParameter.from(String.class, taskId), ClassParameter.from(String.class, fileId),
                    ClassParameter.from(String.class, tag), ClassParameter.from(String.class, head.toJSONString()));
        });
        return taskId;
    }

    @Implementation
    protected String nativeDownloadFile(long ptr, String fileId, String filePath, String decodeInfo, Object errCode,
                                        String callbackTag, int chunkSize) {
        final String taskId = MstpServer.get().newId("d");
        ((MstpInteger) errCode).setValue(0);
        MstpServer.get().callbacks.execute(() -> {
            awaitRecorded(taskId);
            byte[] data = MstpServer.get().file(fileId);
            if (data == null) {
                callback("nativeCallbackFileDownloadFail", taskId, ERR_RESOURCE_NOT_FOUND, callbackTag);
                return;
            }
            try {
                Files.write(new File(filePath).toPath(), data);
            } catch (IOException e) {
                callback("nativeCallbackFileDownloadFail", taskId, ERR_WRITE_STORAGE, callbackTag);
                return;
            }
            callback("nativeCallbackFileDownloadProgress", taskId, 100, callbackTag);
            ReflectionHelpers.callInstanceMethod(real, "nativeCallbackFileDownloadSuccess",
                    ClassParameter.from(String.class, taskId), ClassParameter.from(String.class, callbackTag));
        });
        return taskId;
    }

    @Implementation
    protected String nativeGetFilePreviewUrl(long ptr, String fileId, Object errCode) {
        boolean known = MstpServer.get().file(fileId) != null;
        ((MstpInteger) errCode).setValue(known ? 0 : ERR_RESOURCE_NOT_FOUND);
        return known ? "/files/" + fileId : null;
    }

    /**
     * A transfer's answers come after a round trip: not before the library's service has recorded the task id it
     * returns for the asking app (else the service drops them). Waits up to 2 s.
     */
    static void awaitRecorded(String id) {
        for (int i = 0; i < 200 && BusinessAppDao.getBusinessAppByBusinessId(RuntimeEnvironment.getApplication(), id) == null; i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    private void callback(String method, String taskId, int value, String tag) {
        ReflectionHelpers.callInstanceMethod(real, method, ClassParameter.from(String.class, taskId),
                ClassParameter.from(int.class, value), ClassParameter.from(String.class, tag));
    }
}
