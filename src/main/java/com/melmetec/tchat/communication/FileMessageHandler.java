/*
 * Moves files between the app and HTTP servers and reports each outcome as a message posted
 * through the communication manager. An upload first asks for presigned URLs with doRequest,
 * keeping the pending request in presignMap under a tagged key. respond then routes the reply to
 * processGetPresignUrls, which calls uploadFile. uploadFile may run a HEAD check in detectFile,
 * then PUTs the data through ProgressRequestBody; when a thumbnail is requested, the thumbnail
 * stage runs first and then restarts getUploadUrl for the main file. A download is registered in
 * FileTaskCache and streamed by downloadFile into a suffixed temporary file, using a Range header
 * to resume. Its OkHttp Call is kept in disposableMap, guarded by synchronized(this), so pause and
 * cancel can stop it.
 */
package com.melmetec.tchat.communication;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.mstplib.FileCallback;
import com.melmetec.mstplib.MstpClient;
import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.communication.adapter.BaseCommunicationAdapter;
import com.melmetec.tchat.communication.constants.CommunicationLog;
import com.melmetec.tchat.communication.constants.CommunicationMsgCacheMap;
import com.melmetec.tchat.communication.constants.MessageStatus;
import com.melmetec.tchat.communication.error.CommunicationErrorCodeEnum;
import com.melmetec.tchat.communication.message.CommFileDownloadCancelRequest;
import com.melmetec.tchat.communication.message.CommFileDownloadCancelResult;
import com.melmetec.tchat.communication.message.CommFileDownloadMcancelRequest;
import com.melmetec.tchat.communication.message.CommFileDownloadMcancelResult;
import com.melmetec.tchat.communication.message.CommFileDownloadPauseRequest;
import com.melmetec.tchat.communication.message.CommFileDownloadPauseResult;
import com.melmetec.tchat.communication.message.CommFileDownloadRequest;
import com.melmetec.tchat.communication.message.CommFileDownloadResult;
import com.melmetec.tchat.communication.message.CommFileDownloadResumeRequest;
import com.melmetec.tchat.communication.message.CommFileDownloadResumeResult;
import com.melmetec.tchat.communication.message.CommFileUploadRequest;
import com.melmetec.tchat.communication.message.CommFileUploadResult;
import com.melmetec.tchat.communication.message.CommReceiveDownloadProgress;
import com.melmetec.tchat.communication.message.CommReceiveUploadProgress;
import com.melmetec.tchat.communication.message.CommUpdateTransctionId;
import com.melmetec.tchat.communication.message.GetPresignUrlsResult;
import com.melmetec.tchat.communication.message.GetPresingUrlsRequest;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.BitmapTools;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.HttpUtil;
import com.melmetec.tchat.util.JsonTools;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.Util;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import org.json.JSONObject;

public class FileMessageHandler extends BaseCommunicationAdapter implements FileCallback,
                                                                            CommunicationManager.MstpEventCallback
{

    /**
     * Result codes that match the 0 and -1 literals downloadFile passes to onDownloadResultEvent.
     */
    public static final int DOWNLOAD_RESULT_FAIL = -1;
    public static final int DOWNLOAD_RESULT_SUCCESS = 0;
    private static final String TAG = "FileMessageHandler";
    /**
     * Intent actions for the local receiver; registBroadcast registers nothing while this list is
     * empty.
     */
    private ArrayList<String> mReceiveActions = new ArrayList<>();
    private LocalBroadcastReceiver mLocalReceiver = null;
    /**
     * In-flight download calls keyed by transactionId, always accessed under synchronized(this). A
     * present key means a download is running, so downloadFile refuses to start a second one for
     * the same task.
     */
    private HashMap<String, Call> disposableMap = new HashMap<>(4);
    /**
     * Suffix of the temporary download file. Data lands in filePath plus this suffix and is
     * renamed to filePath only after the whole body is written, and the temporary file's length
     * becomes the Range start on resume.
     */
    private static final String UNDOWNLOADFIX = "_bizmatebak";
    /**
     * Shared client with 60 second connect, read and write timeouts, used for the HEAD check and
     * the PUT upload; downloadFile builds its own default client instead.
     */
    private final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    private CommunicationManager communicationManager;

    /**
     * Upload requests waiting to be replayed; reSendMessage drains it, removing each entry before
     * re-running doFileUpload with the saved arguments.
     */
    private Map<String, FileMessageCache> messageCache;
    /**
     * Presign requests waiting for their doRequest reply, keyed by the tag passed to doRequest. An
     * entry leaves the map when processGetPresignUrls handles the reply, or at once when doRequest
     * reports failure.
     */
    private Map<String, GetPresingUrlsRequest> presignMap;
    /**
     * Prefix of every presign request tag, so respond can tell these replies apart from other
     * doRequest replies.
     */
    private static final String GET_PRESIGNURLS_FLAG = "GET_PRESIGNURLS_FLAG";

    /**
     * Setup order matters: the maps and the download cache are made before installAdapter exposes
     * this handler, so no callback or request reaches null state.
     */
    public FileMessageHandler(CommunicationManager manager)
    {
        // 保存传入的管理器
        communicationManager = manager;
        // Concurrent maps because entries are added on the caller's thread and removed from reply
        // and OkHttp callback threads without taking the object lock.
        messageCache = new ConcurrentHashMap<>();
        presignMap = new ConcurrentHashMap<>();

        // 注册MSTP事件回调
        communicationManager.registMstpEventCallback(this);

        // Creates the per-user download cache. If no current user id is set,
        // mDownloadFileTaskCache stays null and every download, pause, resume and cancel request
        // returns without doing anything until onBinded runs again.
        doOnBinded();
        // initActions adds no actions, so registBroadcast below finds an empty list and registers
        // no receiver.
        initActions();
        registBroadcast();

        communicationManager.installAdapter(this);//注册adapter
    }

    /**
     * Stops a running download and returns 0, or returns 1 when no Call is stored for the id. The
     * entry is removed under the lock before cancel(), and downloadFile's callbacks check
     * isCanceled(), so a cancelled call posts no failure result of its own.
     */
    private int cancelTask(String transactionId)
    {
        int ret = Integer.parseInt("1");
        Call call;
        synchronized (this)
        {
            call = disposableMap.remove(transactionId);
        }
        if (null != call)
        {
            call.cancel();
            ret = Integer.parseInt("0");
        }
        return ret;
    }

    /**
     * Sends a HEAD request to the presigned head URL to see whether the object is already stored.
     * On a successful response the PUT is skipped and the download URL is reported as if it had
     * just been uploaded. On failure or an error status, the head URL is cleared and uploadFile
     * runs again; because head is now empty, that second call goes straight to the PUT instead of
     * looping back here.
     */
    private void detectFile(GetPresignUrlsResult.PresignParam presignParam, Map<String, Object> mParams, CommFileUploadRequest commFileUploadRequest, String fileId, IUploadFile iUploadFile, boolean isThumb, byte[] finalBytes) {

        Request request = new Request.Builder()
                .url(presignParam.getHead())
                .head()
                .build();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                presignParam.setHead("");
                uploadFile(presignParam, mParams, commFileUploadRequest, fileId, iUploadFile, isThumb, finalBytes);
            }

            @Override
            public void onResponse(Call call, Response response) {

                if (!response.isSuccessful()) {
                    presignParam.setHead("");
                    uploadFile(presignParam, mParams, commFileUploadRequest, fileId, iUploadFile, isThumb, finalBytes);
                    return;
                }

                // Thumbnail stage done: record its URL on the request and start the main-file
                // stage with isThumb false.
                if (isThumb) {
                    commFileUploadRequest.setThumbFileUrl(presignParam.getDownload());
                    getUploadUrl(commFileUploadRequest, fileId, iUploadFile, false);
                } else if (iUploadFile != null) {
                    iUploadFile.onSuccess(fileId, presignParam.getDownload(), commFileUploadRequest.getThumbFileUrl());
                } else {
                    sendUploadResult(null, 0, commFileUploadRequest.getSeq(), presignParam.getDownload(), commFileUploadRequest.getFilePath());
                }
                response.close();
            }
        });
    }

    /**
     * Builds the download task cache for the current user id. With an empty id the previous cache,
     * or null, is kept.
     */
    private void doOnBinded()
    {
        // 按当前用户创建下载任务缓存
        if (!TextUtils.isEmpty(AbstractBase.getCurrentUserUaid()))
        {
            synchronized (this)
            {
                mDownloadFileTaskCache = new FileTaskCache(AbstractBase.getCurrentUserUaid());
            }
        }
    }

    /**
     * Starts or resumes one download on OkHttp's dispatcher threads. The whole setup runs under
     * the lock so that the containsKey check and the put at the end cannot interleave with another
     * start of the same transactionId.
     */
    private void downloadFile(FileTaskCache.FileTaskInfo fileTaskInfo)
    {
        if (fileTaskInfo == null)
            return;
        synchronized (this)
        {
            String transactionId = fileTaskInfo.getTransactionId();
            if (disposableMap.containsKey(transactionId))
            {
                return;
            }
            String fileId = fileTaskInfo.getFileId();
            String filePath = fileTaskInfo.getFilePath();
            String fileNameNotExists = filePath + UNDOWNLOADFIX;
            File file = new File(fileNameNotExists);
            // Resume offset from the temporary file. For example, 1000 bytes already saved gives
            // "bytes=1000-", and no file gives "bytes=0-".
            String fileSize = "bytes=" + (file.exists() ? file.length() : 0) + "-";

            Request request = new Request.Builder().url(fileId).addHeader("Range", fileSize).build();
            OkHttpClient okHttpClient = new OkHttpClient();
            Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    PLog.e(TAG, "doFileDownload failed: " + e.toString());
                    // A call cancelled by pause or cancel ends here without a result event, so a
                    // paused task stays in the cache, ready to resume.
                    if (call.isCanceled()) {
                        return;
                    }
                    onDownloadResultEvent(transactionId, -1);
                }

                @Override
                public void onResponse(Call call, Response response) {

                    // Any non-2xx status, such as a 416 when the Range start is past the end of
                    // the resource, is reported as -1.
                    if (!response.isSuccessful()) {
                        Log.e(TAG, "doFileDownload failed: " + response.code());
                        onDownloadResultEvent(transactionId, -1);
                        return;
                    }
                    InputStream is = null;
                    byte[] buf = new byte[2048];
                    int len;
                    FileOutputStream fos = null;
                    // 储存下载文件的目录
                    File file = new File(fileNameNotExists);

                    int lastDownload = 0;
                    try {
                        is = response.body().byteStream();
                        // Length of this response only, so after a 206 the progress counts the
                        // remaining bytes and not the whole file. When the length is unknown (-1),
                        // progress comes out negative, never exceeds lastDownload, and no progress
                        // is posted.
                        long total = response.body().contentLength();
                        // Append mode is used only for a partial (206) reply. The bytes returned for
                        // the Range request are added after the partial data that was already saved.
                        fos = new FileOutputStream(file, response.code() == 206);
                        // A 200 reply opens the file without append, so the earlier partial data
                        // is overwritten and the download restarts from byte 0.
                        long sum = 0;
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            // Integer percent of this response. For example, 512 of 2048 bytes
                            // gives 25, and a message is posted only when the percent goes up, at
                            // most about 100 per download.
                            int progress = (int) (sum * 1.0f / total * 100);
                            if (progress > lastDownload) {
                                sendDownloadProgress(fileId, filePath, progress);
                                lastDownload = progress;
                            }
                        }
                        fos.flush();
                        Log.d(TAG, "doFileDownload success");

                        // The temporary file becomes the real file only after a complete write; a
                        // failed rename reports -1 and leaves the temporary data in place.
                        if (file.renameTo(new File(filePath))) {
                            onDownloadResultEvent(transactionId, 0);
                        } else {
                            PLog.e(TAG, "doFileDownload rename failed ");
                            onDownloadResultEvent(transactionId, -1);
                        }
                    } catch (Exception e) {
                        PLog.e(TAG, "doFileDownload failed: " + e.toString());
                        // An exception thrown while reading a cancelled call is expected from
                        // pause or cancel, so it posts no failure.
                        if (!call.isCanceled()) {
                            onDownloadResultEvent(transactionId, -1);
                        }
                    } finally {
                        try {
                            if (is != null)
                                is.close();
                            if (fos != null)
                                fos.close();
                            response.close();
                        } catch (IOException e) {
                        }
                    }
                }
            });

            // Stored while still holding the lock. A fast callback that reaches
            // onDownloadResultEvent blocks on the same lock until this put is done, so its removal
            // cannot run first and leave a stale entry.
            disposableMap.put(transactionId, call);
        }
    }

    /**
     * MIME type guessed from the file name extension, falling back to application/octet-stream for
     * unknown or missing extensions.
     */
    private String getContentType(String fileName) {
        String contentType = URLConnection.guessContentTypeFromName(fileName);
        if (contentType == null || contentType.isEmpty()) {
            contentType = "application/octet-stream";
        }
        return contentType;
    }

    /**
     * Thumbnail bytes for the thumbnail upload stage: the bitmap from BitmapTools compressed as
     * JPEG at quality 50. Returns null when no bitmap could be produced, which both callers treat
     * as a stage failure.
     */
    private byte[] getThumbBytes(String filePath) {
        Bitmap bitmap = BitmapTools.getThumbnail(filePath, 800);
        if (null == bitmap) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        return baos.toByteArray();
    }

    /**
     * OkHttp media type built from the guessed content type string.
     */
    private MediaType getMediaType(String fileName) {
        String contentType = getContentType(fileName);
        return MediaType.parse(contentType);
    }

    /**
     * 获取上传文件的url
     */
    private void getUploadUrl(CommFileUploadRequest commFileUploadRequest, String fileId, IUploadFile iUploadFile, boolean isThumb) {
        // A request-supplied upload URL is used as is; the presign type is then ignored and no
        // contentMd5 is added.
        String uploadUrl = commFileUploadRequest.getGetUploadUrl();
        // File name is the last path segment, so "dir/sub/photo.jpg" gives "photo.jpg".
        String[] pathParts = commFileUploadRequest.getFilePath().split("/");
        String fileName = pathParts[pathParts.length - 1];
        Map<String, Object> mParams = new HashMap<>();
        mParams.put("contentType", getContentType(FileUtil.getFileNameByString(commFileUploadRequest.getFilePath())));
        mParams.put("fileName", fileName);
        byte[] finalBytes = null;
        if (TextUtils.isEmpty(uploadUrl)) {
            String getPresignUrlPath = null;
            // The presign type picks the endpoint. Only type 4 adds a content MD5, and for the
            // thumbnail stage it also builds the thumbnail bytes; any other unlisted type leaves
            // the path null.
            int type = commFileUploadRequest.getPresignType();
            switch (type) {
                case 2:
                    getPresignUrlPath = "/presign.getAvatarUploadPresignUrls";
                    break;
                case 5:
                    getPresignUrlPath = "/presign.getFeedbackUploadPresignUrls";
                    break;
                case 6:
                    getPresignUrlPath = "/presign.getLogUploadPresignUrls";
                    break;
                case 4:
                    getPresignUrlPath  = "/presign.getMessageUploadPresignUrls";
                    String fileHash;

                    // The thumbnail bytes are made once, hashed, and carried to uploadFile through
                    // finalBytes, so the bytes sent match the Content-MD5 header.
                    if (isThumb) {
                        finalBytes = getThumbBytes(commFileUploadRequest.getFilePath());
                        if (null == finalBytes){
                            uploadFileException(commFileUploadRequest, fileId, iUploadFile, isThumb);
                            return;
                        }
                        fileHash = FileUtil.getMD5(finalBytes);
                    } else {
                        fileHash = FileUtil.getMD5(commFileUploadRequest.getFilePath());
                    }

                    // An empty hash leaves contentMd5 out, and uploadFile then sends no
                    // Content-MD5 header.
                    if (!TextUtils.isEmpty(fileHash)) {
                        mParams.put("contentMd5", fileHash);
                    }
                    break;
                default:
                    break;
            }

            // Unknown type: in the thumbnail stage getUploadUrlException retries with isThumb
            // false, which hits this branch again and then reports the failure for the main file.
            if (TextUtils.isEmpty(getPresignUrlPath)) {
                getUploadUrlException(commFileUploadRequest, fileId, iUploadFile, isThumb);
                return;
            }

            uploadUrl = HttpUtil.getInstance().getCheckUrl(getPresignUrlPath);
        }
        // The parameters become the JSON body of the presign request; if a put throws, the keys
        // after it are silently left out.
        JSONObject json = new JSONObject();
        try {
            Set<String> keys = mParams.keySet();
            for (String key : keys) {
                json.put(key, mParams.get(key));
            }
        } catch (Exception ignore) {
        }

        GetPresingUrlsRequest getPresingUrlsRequest = new GetPresingUrlsRequest();
        getPresingUrlsRequest.setFileId(fileId);
        getPresingUrlsRequest.setFinalBytes(finalBytes);
        getPresingUrlsRequest.setiUploadFile(iUploadFile);
        getPresingUrlsRequest.setmParams(mParams);
        getPresingUrlsRequest.setThumb(isThumb);
        getPresingUrlsRequest.setRequest(commFileUploadRequest);

        // Tag is the prefix plus this request object's hashCode; the reply carries it back to
        // respond, which finds the stored request under the same key.
        String flagUrl = GET_PRESIGNURLS_FLAG + getPresingUrlsRequest.hashCode();
        presignMap.put(flagUrl, getPresingUrlsRequest);

        // A negative status means the request was not sent and no reply will come, so the stored
        // entry is dropped here and the failure path runs at once.
        int getMPresignSts = doRequest(uploadUrl, json.toString(), flagUrl);
        if (getMPresignSts < 0) {
            presignMap.remove(flagUrl);
            getUploadUrlException(commFileUploadRequest, fileId, iUploadFile, isThumb);
        }
    }

    /**
     * Failure of the presign step. A thumbnail-stage failure does not fail the upload: the
     * thumbnail URL is set empty and the main file is tried. A main-file failure goes to the
     * caller's callback with 0, or else is posted as an upload result with the unknown-error code.
     */
    private void getUploadUrlException(CommFileUploadRequest commFileUploadRequest, String fileId, IUploadFile iUploadFile, boolean isThumb) {
        if (isThumb) {
            commFileUploadRequest.setThumbFileUrl("");
            getUploadUrl(commFileUploadRequest, fileId, iUploadFile, false);
        } else if (iUploadFile != null) {
            iUploadFile.onFail(fileId, 0);
        } else {
            sendUploadResult(null, CommunicationErrorCodeEnum.ERR_UNKNOW_ERROR.getCode(), commFileUploadRequest.getSeq(), null, commFileUploadRequest.getFilePath());
        }
    }

    /**
     * Debug and error log helpers that prefix the handler tag.
     */
    private void logd(String params)
    {
        CommunicationLog.logd(TAG + " --  " + params);
    }

    private void loge(String params)
    {
        CommunicationLog.loge(TAG + " --  " + params);
    }

    /**
     * Progress from the MSTP callback, resolved to file id and path through the task cache;
     * unknown transactionIds are dropped.
     */
    private void onDownloadProgressEvent(String transactionId, int progress)
    {
        if (null != mDownloadFileTaskCache)
        {
            FileTaskCache.FileTaskInfo fileTaskInfo = mDownloadFileTaskCache.findTask(transactionId);
            if (null != fileTaskInfo)
            {
                sendDownloadProgress(fileTaskInfo.getFileId(), fileTaskInfo.getFilePath(), progress);
            }

        }
    }

    /**
     * Final step of every download: posts the result, then drops the task and its Call, so a later
     * event for the same id finds nothing and posts nothing.
     */
    private void onDownloadResultEvent(String transactionId, int downloadResult)
    {
        if (null != mDownloadFileTaskCache)
        {
            FileTaskCache.FileTaskInfo fileTaskInfo = mDownloadFileTaskCache.findTask(transactionId);
            if (null != fileTaskInfo)
            {
                sendDownloadResult(fileTaskInfo.getFileId(), fileTaskInfo.getFilePath(), downloadResult,
                                   transactionId);

                mDownloadFileTaskCache.removeTask(transactionId);
                synchronized (this)
                {
                    disposableMap.remove(transactionId);
                }
            }

        }
    }

    /**
     * Handles a presign reply. Removing the entry first means each request is handled once, and a
     * missing entry (an unknown or already handled tag) is only logged.
     */
    private void processGetPresignUrls(String body, String what, int ret) {
        GetPresingUrlsRequest getPresingUrlsRequest = presignMap.remove(what);

        if (null == getPresingUrlsRequest) {
            PLog.e(TAG, "getPresingUrlsRequest is null");
            return;
        }

        CommFileUploadRequest commFileUploadRequest = getPresingUrlsRequest.getRequest();
        String fileId = getPresingUrlsRequest.getFileId();
        IUploadFile iUploadFile = getPresingUrlsRequest.getiUploadFile();
        boolean isThumb = getPresingUrlsRequest.isThumb();
        Map<String, Object> mParams = getPresingUrlsRequest.getmParams();
        byte[] finalBytes = getPresingUrlsRequest.getFinalBytes();

        // Any non-zero status from the request layer takes the presign failure path.
        if (ret != 0) {
            PLog.e(TAG, "getUploadUrl fail : " + ret);
            getUploadUrlException(commFileUploadRequest, fileId, iUploadFile, isThumb);
            return;
        }
        try {
            // Only the first presigned object is used; an empty list or an unparsable body throws,
            // and the catch below turns that into the failure path.
            GetPresignUrlsResult.PresignObject presignObject = JsonTools.json2BeanObject(body, GetPresignUrlsResult.PresignObject.class);
            List<GetPresignUrlsResult.PresignUrl> list = presignObject.getPresignedObjects();
            GetPresignUrlsResult.PresignParam uploadUrl;
            uploadUrl = list.get(0).getPresignedUrls();
            uploadFile(uploadUrl, mParams, commFileUploadRequest, fileId, iUploadFile, isThumb, finalBytes);
        } catch (Exception e) {
            PLog.e(TAG, e.getMessage());
            getUploadUrlException(commFileUploadRequest, fileId, iUploadFile, isThumb);
        }
    }

    /**
     * Registers one local receiver for all listed actions; the mLocalReceiver check keeps a second
     * call from registering it twice.
     */
    private void registBroadcast()
    {
        if (null != mReceiveActions && !mReceiveActions.isEmpty())
        {
            if (null != mLocalReceiver)
            {
                return;
            }
            mLocalReceiver = new LocalBroadcastReceiver();
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(AbstractBase.getContext());
            IntentFilter intentFilter = new IntentFilter();
            for (String receiveAction : this.mReceiveActions)
            {
                intentFilter.addAction(receiveAction);
            }
            broadcastManager.registerReceiver(mLocalReceiver, intentFilter);
        }
    }

    /**
     * Posts the outcome of a cancel by URL and path, echoing the request's seq, URL and path along
     * with the task's transactionId.
     */
    private void sendCancelDownloadFileResult(CommFileDownloadMcancelRequest commFileDownloadMcancelRequest, int ret,
                                              String transactionId)
    {
        CommFileDownloadMcancelResult commFileDownloadMcancelResult = new CommFileDownloadMcancelResult();
        commFileDownloadMcancelResult.setRet(String.valueOf(ret));
        commFileDownloadMcancelResult.setSeq(commFileDownloadMcancelRequest.getSeq());
        commFileDownloadMcancelResult.setTransactionId(transactionId);
        commFileDownloadMcancelResult.setFileUrl(commFileDownloadMcancelRequest.getFileUrl());
        commFileDownloadMcancelResult.setFilePath(commFileDownloadMcancelRequest.getFilePath());
        communicationManager.postMsgToComponent(commFileDownloadMcancelResult);
    }

    /**
     * Posts download progress with ret always "0"; the percent is in progress.
     */
    private void sendDownloadProgress(String fileId, String filePath, int progress)
    {
        CommReceiveDownloadProgress commReceiveDownloadProgress = new CommReceiveDownloadProgress();
        commReceiveDownloadProgress.setRet("0");
        commReceiveDownloadProgress.setFileId(fileId);
        commReceiveDownloadProgress.setFilePath(filePath);
        commReceiveDownloadProgress.setProgress(progress);
        communicationManager.postMsgToComponent(commReceiveDownloadProgress);
    }

    /**
     * Posts the pause outcome: ret 0 when the call was cancelled, 1 when none was running.
     */
    private void sendPauseDownloadFileResult(CommFileDownloadPauseRequest commFileDownloadPauseRequest, int ret)
    {
        CommFileDownloadPauseResult commFileDownloadPauseResult = new CommFileDownloadPauseResult();
        commFileDownloadPauseResult.setRet(String.valueOf(ret));
        commFileDownloadPauseResult.setSeq(commFileDownloadPauseRequest.getSeq());
        commFileDownloadPauseResult.setTransactionId(commFileDownloadPauseRequest.getTransactionId());
        communicationManager.postMsgToComponent(commFileDownloadPauseResult);
    }

    /**
     * Posts the resume outcome for the request's seq and transactionId.
     */
    private void sendResumeDownloadFileResult(CommFileDownloadResumeRequest commFileDownloadResumeRequest, int ret)
    {
        CommFileDownloadResumeResult commFileDownloadResumeResult = new CommFileDownloadResumeResult();
        commFileDownloadResumeResult.setRet(String.valueOf(ret));
        commFileDownloadResumeResult.setSeq(commFileDownloadResumeRequest.getSeq());
        commFileDownloadResumeResult.setTransactionId(commFileDownloadResumeRequest.getTransactionId());
        communicationManager.postMsgToComponent(commFileDownloadResumeResult);
    }

    /**
     * Tells components which transactionId now belongs to their downloadId, so later progress and
     * result messages can be matched back.
     */
    private void sendUpdateTransactionId(long downloadId, String transactionId)
    {
        CommUpdateTransctionId commUpdateTransctionId = new CommUpdateTransctionId();
        commUpdateTransctionId.setDownloadId(downloadId);
        commUpdateTransctionId.setTransactionId(transactionId);
        communicationManager.postMsgToComponent(commUpdateTransctionId);
    }

    /**
     * Posts upload progress with ret always "0"; seq links it to the original request and may be
     * null.
     */
    private void sendUploadProgress(String fileId, String filePath, int progress, String seq)
    {

        CommunicationLog.logd("onUploadMessageAttachmentProgressEvent");
        CommReceiveUploadProgress commReceiveUploadProgress = new CommReceiveUploadProgress();
        commReceiveUploadProgress.setRet("0");
        commReceiveUploadProgress.setFileId(fileId);
        commReceiveUploadProgress.setProgress(progress);
        commReceiveUploadProgress.setFilePath(filePath);
        commReceiveUploadProgress.setSeq(seq);
        communicationManager.postMsgToComponent(commReceiveUploadProgress);
    }

    /**
     * 实现通信文件上传
     */
    private void uploadFile(GetPresignUrlsResult.PresignParam presignParam, Map<String, Object> mParams, CommFileUploadRequest commFileUploadRequest, String fileId, IUploadFile iUploadFile, boolean isThumb, byte[] finalBytes) {
        // A head URL means existence is checked first; detectFile clears it before calling back
        // here, so the second pass continues below.
        if (!TextUtils.isEmpty(presignParam.getHead())) {
            detectFile(presignParam, mParams, commFileUploadRequest, fileId, iUploadFile, isThumb, finalBytes);
            return;
        }

        // Without an upload URL nothing can be sent, which counts as a stage failure.
        if (TextUtils.isEmpty(presignParam.getUpload())) {
            PLog.e(TAG, "uploadFile failed uploadUrl is null ");
            uploadFileException(commFileUploadRequest, fileId, iUploadFile, isThumb);
            return;
        }

        RequestBody requestBody;
        File file = null;
        // Thumbnail stage: reuse the bytes made in getUploadUrl, or build them now when the
        // presign type did not build them.
        if (isThumb) {
            if (null == finalBytes) {
                finalBytes = getThumbBytes(commFileUploadRequest.getFilePath());
                if (null == finalBytes) {
                    uploadFileException(commFileUploadRequest, fileId, iUploadFile, isThumb);
                    return;
                }
            }
            // The content type comes from the original file's name, not from the thumbnail bytes.
            requestBody = RequestBody.create(getMediaType(FileUtil.getFileNameByString(commFileUploadRequest.getFilePath())), finalBytes);
        } else {
            // Main-file stage: a missing file fails the stage before any request is made.
            file = new File(commFileUploadRequest.getFilePath());
            if (!file.exists()) {
                uploadFileException(commFileUploadRequest, fileId, iUploadFile, isThumb);
                return;
            }
            requestBody = RequestBody.create(getMediaType(file.getName()), file);
        }

        // Wraps the body to count bytes as they are written. Only onProgress is used here; success
        // and failure come from the HTTP callback below.
        RequestBody progressRequestBody = new ProgressRequestBody(requestBody, isThumb, finalBytes, file, new IUploadFile() {
            @Override
            public void onProgress(int progress) {
                if (iUploadFile != null) {
                    iUploadFile.onProgress(progress);
                } else {
                    sendUploadProgress(fileId, commFileUploadRequest.getFilePath(), progress, commFileUploadRequest.getSeq());
                }
            }

            @Override
            public void onSuccess(String fileId, String download, String thumbFileUrl) {

            }

            @Override
            public void onFail(String fileId, int result) {

            }
        });

        Request.Builder builder = new Request.Builder();
        // Content-MD5 is sent only when getUploadUrl stored a string hash, which happens for
        // presign type 4 with a non-empty hash.
        Object hash = mParams.get("contentMd5");
        if (hash instanceof String) {
            String fileHash = (String) mParams.get("contentMd5");
            builder.addHeader("Content-MD5", fileHash);
        }
        // upload file
        Request request = builder.url(presignParam.getUpload()).put(progressRequestBody).build();
        // PUT to the presigned upload URL on OkHttp's dispatcher threads; both outcomes route to
        // the same stage handlers used by detectFile and getUploadUrl.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                PLog.e(TAG, "uploadFile failed : " + e.toString());
                uploadFileException(commFileUploadRequest, fileId, iUploadFile, isThumb);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    PLog.e(TAG, "uploadFile failed : " + response.code());
                    uploadFileException(commFileUploadRequest, fileId, iUploadFile, isThumb);
                    return;
                }
                Log.d(TAG, "upload success");
                // Success moves to the next stage: the main file after the thumbnail, or the final
                // report after the main file.
                uploadFileSuccess(presignParam, commFileUploadRequest, fileId, iUploadFile, isThumb);
                response.close();
            }
        });

    }

    /**
     * Failure of the PUT stage, with the same three outcomes as getUploadUrlException: the
     * thumbnail stage falls through to the main file with an empty thumbnail URL, while the main
     * stage reports to the callback or as an upload result.
     */
    private void uploadFileException(CommFileUploadRequest commFileUploadRequest, String fileId, IUploadFile iUploadFile, boolean isThumb) {
        if (isThumb) {
            commFileUploadRequest.setThumbFileUrl("");
            getUploadUrl(commFileUploadRequest, fileId, iUploadFile, false);
        } else if (iUploadFile != null) {
            iUploadFile.onFail(fileId, 0);
        } else {
            sendUploadResult(null, CommunicationErrorCodeEnum.ERR_UNKNOW_ERROR.getCode(), commFileUploadRequest.getSeq(), null, commFileUploadRequest.getFilePath());
        }
    }

    /**
     * A finished thumbnail stage records its download URL and starts the main file. A finished
     * main file reports its download URL together with the thumbnail URL, which stays null when no
     * thumbnail stage ran.
     */
    private void uploadFileSuccess(GetPresignUrlsResult.PresignParam presignParam, CommFileUploadRequest commFileUploadRequest, String fileId, IUploadFile iUploadFile, boolean isThumb) {
        if (isThumb) {
            commFileUploadRequest.setThumbFileUrl(presignParam.getDownload());
            getUploadUrl(commFileUploadRequest, fileId, iUploadFile, false);
        } else if (iUploadFile != null) {
            iUploadFile.onSuccess(fileId, presignParam.getDownload(), commFileUploadRequest.getThumbFileUrl());
        } else {
            sendUploadResult(null, 0, commFileUploadRequest.getSeq(), presignParam.getDownload(), commFileUploadRequest.getFilePath());
        }
    }

    /**
     * Request body that writes the data itself so it can report percent progress. It takes length
     * and type from the wrapped body but streams from the file, or from the byte array for
     * thumbnails, so one of file and bytes must be non-null to match isThumb.
     */
    private static class ProgressRequestBody extends RequestBody {

        private final RequestBody mRequestBody;
        private final IUploadFile iUploadFile;
        private final File file;
        private final boolean isThumb;
        private final byte[] bytes;

        public ProgressRequestBody(RequestBody requestBody, boolean isThumb, byte[] bytes, File file, IUploadFile iUploadFile) {
            this.mRequestBody = requestBody;
            this.iUploadFile = iUploadFile;
            this.isThumb = isThumb;
            this.bytes = bytes;
            this.file = file;
        }

        /**
         * Length of the wrapped body, which is the file length or the byte array length; it is
         * used as the progress total.
         */
        @Override
        public long contentLength() throws IOException {
            return mRequestBody.contentLength();
        }

        @Override
        public MediaType contentType() {
            return mRequestBody.contentType();
        }

        /**
         * Progress is reported only when the integer percent rises, so each value from 1 to 100
         * fires at most once per write.
         */
        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long lastProgress = 0;
            Source source = null;
            try {
                if (!isThumb) {
                    source = Okio.source(file);
                    Buffer buffer = new Buffer();
                    long total = contentLength();
                    long read;
                    long sum = 0;
                    // Copies the file in chunks of up to 2048 bytes. For a 10000-byte file the
                    // first chunk gives 2048*100/10000 = 20 percent. An empty file returns -1 on
                    // the first read, so no division happens.
                    while ((read = source.read(buffer, 2048)) != -1) {
                        sink.write(buffer, read);
                        sum += read;
                        int progress = (int) (sum * 100 / total);
                        if (lastProgress < progress) {
                            iUploadFile.onProgress(progress);
                            lastProgress = progress;
                        }
                    }
                } else {
                    long size = bytes.length;
                    long sum = 0;
                    // Writes the bytes in chunks of at most 2048, with sum as the offset. For 5000
                    // bytes the chunks are 2048, 2048 and 904, giving 40, 81 and 100 percent.
                    while (size > 0) {
                        long writeLength;
                        if (size > 2048) {
                            writeLength = 2048;
                        } else {
                            writeLength = size;
                        }
                        sink.write(bytes, (int) sum, (int) writeLength);
                        sum += writeLength;
                        size -= writeLength;
                        int progress = (int) (sum * 100 / bytes.length);
                        if (lastProgress < progress) {
                            iUploadFile.onProgress(progress);
                            lastProgress = progress;
                        }
                    }
                }
                sink.flush();
            } catch (Exception e) {
            } finally {
                Util.closeQuietly(source);
            }
        }
    }

    /**
     * Saved arguments of one doFileUpload call, kept in messageCache so reSendMessage can replay
     * the upload unchanged.
     */
    private static class FileMessageCache {

        public CommFileUploadRequest getCommFileUploadRequest() {
            return commFileUploadRequest;
        }

        public void setCommFileUploadRequest(CommFileUploadRequest commFileUploadRequest) {
            this.commFileUploadRequest = commFileUploadRequest;
        }

        public String getFileId() {
            return fileId;
        }

        public void setFileId(String fileId) {
            this.fileId = fileId;
        }

        public IUploadFile getiUploadFile() {
            return iUploadFile;
        }

        public void setiUploadFile(IUploadFile iUploadFile) {
            this.iUploadFile = iUploadFile;
        }

        FileMessageCache(CommFileUploadRequest commFileUploadRequest, String fileId, IUploadFile iUploadFile) {
            this.commFileUploadRequest = commFileUploadRequest;
            this.fileId = fileId;
            this.iUploadFile = iUploadFile;
        }

        private CommFileUploadRequest commFileUploadRequest;
        private String fileId;
        private IUploadFile iUploadFile;
    }

    /**
     * Receiver registered by registBroadcast; it logs the action and hands the intent to
     * handleBroadcastReceiver.
     */
    private class LocalBroadcastReceiver extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            logd("[LocalBroadcastReceiver] -- onReceive *** " + intent.getAction());
            handleBroadcastReceiver(context, intent);
        }
    }

    /**
     * Hook for broadcast handling; it does nothing here, so received intents have no effect unless
     * a subclass overrides it.
     */
    protected void handleBroadcastReceiver(Context context, Intent intent)
    {
    }

    /** 保存当前正在下载的任务信息 */
    private FileTaskCache mDownloadFileTaskCache;

    /**
     * Reply entry point for doRequest calls; only tags carrying the presign prefix are handled,
     * and empty tags are ignored.
     */
    @Override
    public void respond(String body, String what, int ret) {
        if (TextUtils.isEmpty(what)) {
            return;
        }
        if (what.startsWith(GET_PRESIGNURLS_FLAG)) {
            processGetPresignUrls(body, what, ret);
        }
    }

    /**
     * MSTP download failure, forwarded with its own reason code as the download result.
     */
    @Override
    public void onDownloadFail(String transactionId, int result)
    {
        CommunicationLog.logd("onDownloadFail -- transactionId : " + transactionId + ", reason : " + result);
        onDownloadResultEvent(transactionId, result);
    }

    @Override
    public void onDownloadPause(String transactionId, int progress)
    {

    }

    /**
     * MSTP download progress, resolved through the task cache by transactionId.
     */
    @Override
    public void onDownloadProgress(String transactionId, int progress)
    {
        onDownloadProgressEvent(transactionId, progress);
    }

    @Override
    public void onDownloadResume(String transactionId, int progress)
    {

    }

    /**
     * MSTP download success, reported as result 0.
     */
    @Override
    public void onDownloadSuccess(String transactionId)
    {
        onDownloadResultEvent(transactionId, 0);
    }

    /**
     * MSTP upload failure, matched to its message through CommunicationMsgCacheMap. Param1 of the
     * cached message is used as the file path, and without a cached entry nothing is posted.
     */
    @Override
    public void onUploadFail(String transactionId, int reason)
    {

        CommunicationLog.logd("FileCallback-->onUploadFail " +transactionId + ", reason = " + reason);


        MessageStatus msgStatus = CommunicationMsgCacheMap.get(transactionId);
        if (null == msgStatus)
        {
            CommunicationLog.logd("onUploadFail-->msgStatus is null... +transactionId = " + transactionId);
            return;
        }

        String seq = msgStatus.getSeq();
        String filePath = msgStatus.getMsgParam().getParam1();

        sendUploadResult(transactionId, reason, seq, null, filePath);
    }

    @Override
    public void onUploadPause(String transactionId, int progress)
    {

    }

    /**
     * MSTP upload progress, passed to onUploadProgressEvent.
     */
    @Override
    public void onUploadProgress(String transactionId, int progress)
    {
        onUploadProgressEvent(transactionId, progress);

    }

    @Override
    public void onUploadResume(String transactionId, int progress)
    {

    }

    /**
     * Progress for an MSTP upload. The cached file path is sent as both file id and path, with no
     * seq; unknown transactionIds are dropped.
     */
    public void onUploadProgressEvent(String transactionId, int progress)
    {
        MessageStatus status = CommunicationMsgCacheMap.get(transactionId);
        if (null == status)
        {
            CommunicationLog.logd("onUploadMessageAttachmentProgressEvent-->msgStatus is null...");
            return;
        }
        String filePath = status.getMsgParam().getParam1();

        sendUploadProgress(filePath, filePath, progress, null);
    }

    /**
     * MSTP upload success, reported with the server's fileId. sendUploadResult also drops the
     * cache entry, so later callbacks for this id are ignored.
     */
    @Override
    public void onUploadSuccess(String transactionId, String fileId)
    {

        CommunicationLog.logd("FileCallback-->onUploadSuccess = " + transactionId);

        MessageStatus msgStatus = CommunicationMsgCacheMap.get(transactionId);
        if (null == msgStatus)
        {
            CommunicationLog.logd("onUploadSuccess-->msgStatus is null... +transactionId = " + transactionId);
            return;
        }

        String seq = msgStatus.getSeq();
        String filePath = msgStatus.getMsgParam().getParam1();

        sendUploadResult(transactionId, 0, seq, fileId, filePath);
    }

    @Override
    public void setCallback()
    {

    }

    private void initActions()
    {

    }

    /**
     * Rebuilds the download task cache for whichever user is current at bind time.
     */
    @Override
    public void onBinded()
    {
        doOnBinded();
    }

    public void updateClient(MstpClient mstpClient)
    {

    }

    @Override
    public void onUnBind()
    {
    }

    /**
     * Cancels a download found by file id and path. cancelTask returns 1 when no Call is stored
     * for the task, and then the task stays cached; a result carrying ret is posted whenever the
     * task was found, and nothing is posted when it was not.
     */
    public void doDownloadCancel(CommFileDownloadCancelRequest commFileDownloadCancelRequest)
    {

        if (TextUtils.isEmpty(commFileDownloadCancelRequest.getFileId()))
        {
            CommunicationLog.loge("doDownloadCancel request url is null");
            return;
        }

        String fileId = commFileDownloadCancelRequest.getFileId();

        CommunicationLog.logd("doDownloadCancel request : " + commFileDownloadCancelRequest);
        if (null != mDownloadFileTaskCache)
        {
            FileTaskCache.FileTaskInfo fileTaskInfo = mDownloadFileTaskCache.findTask(fileId,
                                                                                      commFileDownloadCancelRequest.getFilePath());
            CommunicationLog.logd("doDownloadCancel find task : " + fileTaskInfo);
            if (null != fileTaskInfo)
            {
                int ret = cancelTask(fileTaskInfo.transactionId);
                // ret is compared as text, so only 0 counts as success.
                if (!"0".equals("" + ret))
                {
                    CommunicationLog.loge("doDownloadCancel fail");
                }
                else
                {
                    Log.d(TAG, "doDownloadCancel success ");
                    synchronized (this)
                    {
                        if (null != mDownloadFileTaskCache)
                        {
                            // The task leaves the cache only after its call was cancelled, so a
                            // later resume cannot find it.
                            mDownloadFileTaskCache.removeTask(fileId, commFileDownloadCancelRequest.getFilePath());
                        }
                    }
                }
                sendCancelDownloadResult(fileId, commFileDownloadCancelRequest.getFilePath(), ret,
                                         commFileDownloadCancelRequest.getSeq());
            }
            else
            {
                CommunicationLog.loge("doDownloadCancel find task is null *** ");
            }
        }
    }

    /**
     * Same cancel flow keyed by URL and path; the posted result also echoes the URL, path and the
     * task's transactionId.
     */
    public void doDownloadFileCancel(CommFileDownloadMcancelRequest commFileDownloadMcancelRequest)
    {
        if (null == commFileDownloadMcancelRequest)
        {
            CommunicationLog.logd("doDownloadFileCancel  params is null");
            return;
        }

        String fileUrl = commFileDownloadMcancelRequest.getFileUrl();
        String filePath = commFileDownloadMcancelRequest.getFilePath();

        if (null != mDownloadFileTaskCache)
        {
            FileTaskCache.FileTaskInfo fileTaskInfo = mDownloadFileTaskCache.findTask(fileUrl, filePath);
            CommunicationLog.logd("doDownloadFileCancel find task : " + fileTaskInfo);
            if (null != fileTaskInfo)
            {
                int ret = cancelTask(fileTaskInfo.transactionId);
                if (ret != Integer.parseInt("0"))
                {
                    CommunicationLog.loge("doDownloadFileCancel fail");
                }
                else
                {
                    Log.d(TAG, "doDownloadFileCancel success ");
                    synchronized (this)
                    {
                        if (null != mDownloadFileTaskCache)
                        {
                            mDownloadFileTaskCache.removeTask(fileUrl, filePath);
                        }
                    }
                }
                sendCancelDownloadFileResult(commFileDownloadMcancelRequest, ret, fileTaskInfo.transactionId);
            }
            else
            {
                CommunicationLog.loge("doDownloadFileCancel find task is null *** ");
            }
        }
    }

    /**
     * Pause stops the HTTP call but keeps the task and its temporary file, so a later resume sends
     * a Range header starting at the saved length. The cancelled call posts no result, because
     * downloadFile's callbacks check isCanceled().
     */
    public void doDownloadFilePause(CommFileDownloadPauseRequest commFileDownloadPauseRequest)
    {
        if (null == commFileDownloadPauseRequest)
        {
            CommunicationLog.logd("doDownloadFilePause  params is null");
            return;
        }

        String fileUrl = commFileDownloadPauseRequest.getFileUrl();
        String filePath = commFileDownloadPauseRequest.getFilePath();

        if (null != mDownloadFileTaskCache)
        {
            FileTaskCache.FileTaskInfo fileTaskInfo = mDownloadFileTaskCache.findTask(fileUrl, filePath);
            if (null != fileTaskInfo)
            {
                int ret = cancelTask(fileTaskInfo.transactionId);
                if (ret != Integer.parseInt("0"))
                {
                    PLog.e(TAG, "doDownloadFilePause fail");
                }
                else
                {
                    Log.d(TAG, "doDownloadFilePause success ");
                    synchronized (this)
                    {
                        if (null != mDownloadFileTaskCache)
                        {
                            // The task is passed back to addTask so it stays registered for resume
                            // after its call is dropped.
                            mDownloadFileTaskCache.addTask(fileTaskInfo);
                        }
                    }
                }
                sendPauseDownloadFileResult(commFileDownloadPauseRequest, ret);
            }
            else
            {
                PLog.e(TAG, "doDownloadFilePause find task is null *** ");
            }
        }
    }

    /**
     * Resume restarts the HTTP download from the temporary file's length. downloadFile returns at
     * once if a call is already stored for the task, and the posted ret is 0 in every case.
     */
    public void doDownloadFileResume(CommFileDownloadResumeRequest commFileDownloadResumeRequest)
    {
        if (null == commFileDownloadResumeRequest)
        {
            CommunicationLog.logd("doDownloadFileResume  params is null");
            return;
        }

        String fileUrl = commFileDownloadResumeRequest.getFileUrl();
        String filePath = commFileDownloadResumeRequest.getFilePath();
        CommunicationLog.logd("doDownloadFileResume request : " + commFileDownloadResumeRequest);
        if (null != mDownloadFileTaskCache)
        {
            FileTaskCache.FileTaskInfo fileTaskInfo = mDownloadFileTaskCache.findTask(fileUrl, filePath);
            CommunicationLog.logd("doDownloadFileResume find task : " + fileTaskInfo);
            if (null != fileTaskInfo)
            {
                downloadFile(fileTaskInfo);
                int ret = Integer.parseInt("0");
                if (ret != Integer.parseInt("0"))
                {
                    CommunicationLog.loge("doDownloadFileResume fail");
                }
                sendResumeDownloadFileResult(commFileDownloadResumeRequest, ret);
            }
            else
            {
                CommunicationLog.loge("doDownloadFileResume find task is null *** ");
            }
        }
    }

    /**
     * Starts a new download. It needs a file path and a download cache, and refuses when the same
     * URL and path are already cached unless reDownload asks to replace the task.
     */
    public void doFileDownload(CommFileDownloadRequest pCommFileDownloadRequest)
    {

        if (pCommFileDownloadRequest == null || pCommFileDownloadRequest.getFilePath() == null)
        {
            CommunicationLog.loge("doFileDownload -- error : params is error : " + pCommFileDownloadRequest);
            return;
        }

        if (mDownloadFileTaskCache == null)
        {
            return;
        }

        if (pCommFileDownloadRequest.isReDownload()) // 重新下载， 先删除任务缓存
        {
            mDownloadFileTaskCache.removeTask(pCommFileDownloadRequest.getFileUrl(),
                                              pCommFileDownloadRequest.getFilePath());
        }
        else // 判断当前任务列表是否已存在这个任务
        {
            FileTaskCache.FileTaskInfo taskInfo = mDownloadFileTaskCache.findTask(pCommFileDownloadRequest.getFileUrl(),
                                                                                  pCommFileDownloadRequest.getFilePath());

            if (taskInfo != null)
            {
                CommunicationLog.loge("doFileDownload -- download task already exist, return *** ");
                return;
            }
        }

        // 文件下载
        String transactionId = pCommFileDownloadRequest.getFileUrl() + "_" + pCommFileDownloadRequest.getFilePath();

        // 更新添加任务缓存
        sendUpdateTransactionId(pCommFileDownloadRequest.getDownloadId(), transactionId);
        // The transactionId is the URL, an underscore and the path, for example "u" and "/d/a.pdf"
        // give "u_/d/a.pdf". The same URL and path always give the same id, which keeps
        // disposableMap and the cache in step.
        FileTaskCache.FileTaskInfo fileTaskInfo = new FileTaskCache.FileTaskInfo(pCommFileDownloadRequest.getFileUrl(),
                                                                                 pCommFileDownloadRequest.getFilePath(),
                                                                                 transactionId);
        mDownloadFileTaskCache.addTask(fileTaskInfo);
        downloadFile(fileTaskInfo);
    }

    /**
     * 重新上传缓存中的文件消息
     */
    public void reSendMessage () {
        if (messageCache.isEmpty()) {
            return;
        }
        // Each entry is removed before its upload is replayed, so a replay that fails is not kept
        // for a later pass.
        Iterator<Map.Entry<String, FileMessageCache>> iterator = messageCache.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, FileMessageCache> itemPair = iterator.next();
            FileMessageCache fileMessageCache = itemPair.getValue();
            iterator.remove();
            doFileUpload(fileMessageCache.getCommFileUploadRequest(), fileMessageCache.getFileId(), fileMessageCache.getiUploadFile());
        }
    }

    /**
     * Entry for uploads. It rejects a request whose path and file id are both empty, reporting
     * ERR_PARAM_ERROR when there is no callback. When isUploadThumb is true, the thumbnail stage
     * runs first and the main file follows.
     */
    public void doFileUpload(CommFileUploadRequest commFileUploadRequest, String fileId, IUploadFile iUploadFile)
    {
        if (TextUtils.isEmpty(commFileUploadRequest.getFilePath()) && TextUtils.isEmpty(commFileUploadRequest.getFileId())) {
            if (null != iUploadFile) {
                iUploadFile.onFail(fileId, 0);
            } else {
                sendUploadResult(null, CommunicationErrorCodeEnum.ERR_PARAM_ERROR.getCode(),
                        commFileUploadRequest.getSeq(), null, commFileUploadRequest.getFilePath());
            }
            return;
        }
        getUploadUrl(commFileUploadRequest, fileId, iUploadFile, commFileUploadRequest.isUploadThumb());
    }

    /**
     * Upload without a callback: the file path doubles as the file id, and every outcome is posted
     * as a message.
     */
    public void doFileUpload(CommFileUploadRequest commFileUploadRequest)
    {
        doFileUpload(commFileUploadRequest, commFileUploadRequest.getFilePath(), null);
    }

    /**
     * Posts a cancel outcome with ret, file id and seq; filePath is accepted but not placed in the
     * message.
     */
    public void sendCancelDownloadResult(String fileId, String filePath, int ret, String seq)
    {
        CommFileDownloadCancelResult commFileDownloadCancelResult = new CommFileDownloadCancelResult();
        commFileDownloadCancelResult.setRet(String.valueOf(ret));
        commFileDownloadCancelResult.setFileId(fileId);
        commFileDownloadCancelResult.setSeq(seq);
        communicationManager.postMsgToComponent(commFileDownloadCancelResult);
    }

    /**
     * ret is "0" for result 0 and "1" for any other code, while the raw code goes into
     * downloadResult; for example -1 gives ret "1" with downloadResult -1.
     */
    public void sendDownloadResult(String fileId, String filePath, int downloadResult, String transactionId)
    {
        CommFileDownloadResult pCommFileDownloadFileEvent = new CommFileDownloadResult();
        pCommFileDownloadFileEvent.setFileId(fileId);
        pCommFileDownloadFileEvent.setFilePath(filePath);

        if (downloadResult == 0)
        {
            pCommFileDownloadFileEvent.setRet(String.valueOf("0"));
        }
        else
        {
            pCommFileDownloadFileEvent.setRet(String.valueOf("1"));
        }

        pCommFileDownloadFileEvent.setDownloadResult(downloadResult);
        pCommFileDownloadFileEvent.setTransctionId(transactionId);
        communicationManager.postMsgToComponent(pCommFileDownloadFileEvent);
    }

    /**
     * The message's ret is always "0", and the real outcome code is in result. A non-empty
     * transactionId also removes the cached message status, so later MSTP callbacks for it are
     * ignored.
     */
    public void sendUploadResult(String transactionId, int ret, String seq, String fileId, String filePath)
    {
        CommFileUploadResult pCommFileUploadResult = new CommFileUploadResult();
        if(!TextUtils.isEmpty(transactionId)){
            pCommFileUploadResult.setTransactionId(transactionId);

            CommunicationMsgCacheMap.remove(transactionId);
        }

        if(!TextUtils.isEmpty(fileId)){
            pCommFileUploadResult.setFileId(fileId);
        }

        if(!TextUtils.isEmpty(filePath)){
            pCommFileUploadResult.setFilePath(filePath);
        }

        pCommFileUploadResult.setRet("0");
        pCommFileUploadResult.setResult(ret);
        pCommFileUploadResult.setSeq(seq);


        communicationManager.postMsgToComponent(pCommFileUploadResult);
    }

}
