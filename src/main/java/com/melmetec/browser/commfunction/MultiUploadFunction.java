/*
 * Uploads several files named by a web page, all at once, and answers once with each file's
 * result. handlerXFunction checks and parses the request, answers "-1" if there is nothing to
 * upload, and otherwise starts a MultiUploadTask that queues one OkHttp PUT per file. Every
 * failure path calls sendFail and a successful response calls sendSuccess; each marks the file,
 * adds it to a shared synchronized list and decrements a counter set to the file count, and the
 * call that brings it to zero sends the single "0" callback. ProgressRequestBody streams the file
 * or compressed bytes to the request and reports percentage progress.
 */
package com.melmetec.browser.commfunction;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.melmetec.browser.bean.FileInfo;
import com.melmetec.browser.bean.MultiUploadRequest;
import com.melmetec.browser.bean.QuickResponseData;
import com.melmetec.tchat.communication.IUploadFile;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.BitmapTools;
import com.melmetec.tchat.util.JsonTools;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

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

/**
 * H5多图上传处理类
 */
public class MultiUploadFunction implements BrowserXFunctionHandler
{

    public final static String TAG = "MultiUploadFunction";

    @Override
    public String getFunctionName()
    {
        return this.getClass().getSimpleName();
    }

    @Override
    public void handlerXFunction(String data, CallbackFunction function)
    {
        if (TextUtils.isEmpty(data))
        {
            // Empty data is rejected with "-1" and a null payload, before any parsing.
            function.onCallBack("-1", null);
            return;
        }
        // 参数解析
        MultiUploadRequest request = JsonTools.json2BeanObject(data, MultiUploadRequest.class);

        // A parse failure, a missing list or an empty list also gets "-1"; a non-empty list is
        // needed, because a zero count would never send a callback.
        if (request == null || request.getFileInfoList() == null || request.getFileInfoList().size() <= 0)
        {
            function.onCallBack("-1", null);
            return;
        }
        // A new task for each call, so every request has its own counter and result list.
        MultiUploadTask multiUploadTask = new MultiUploadTask(request.getFileInfoList(), function);
        multiUploadTask.doUpload();
    }

    /**
     * replace 替换
     */
    public static String replace(String oriUrl, String replaceParam, String replaceValue)
    {
        String replaceValue_new = replaceValue;
        replaceValue_new = replaceValue_new.replace("+", "%2B");
        if (!TextUtils.isEmpty(oriUrl) && !TextUtils.isEmpty(replaceParam))
        {
            String rege = "(" + replaceParam + "=[^&]*)";
            String re = replaceParam + "=" + replaceValue_new;
            return oriUrl.replaceAll(rege, re);
        }
        // With an empty URL or parameter name, the URL is returned unchanged.
        return oriUrl;
    }

    /**
     * CLass MultiUploadTask
     */
    public static class MultiUploadTask
    {

        List<FileInfo> reqfileInfoList;

        /**
         * Synchronized because OkHttp delivers enqueue callbacks on its own threads, which can add
         * results at the same time; results are kept in completion order, not request order.
         */
        List<FileInfo> rspfileInfos;

        CallbackFunction callbackFunction;

        /**
         * Number of files that have no result yet; the callback fires when it reaches zero.
         */
        private AtomicInteger count = new AtomicInteger();

        public MultiUploadTask(List<FileInfo> fileInfoList, CallbackFunction callbackFunction)
        {
            this.reqfileInfoList = fileInfoList;
            this.callbackFunction = callbackFunction;
            this.rspfileInfos = Collections.synchronizedList(new ArrayList<FileInfo>());
            // This must be set before doUpload, because failures found before a request is queued
            // decrement it right away on the calling thread.
            this.count.set(fileInfoList.size());
        }

        public void doUpload()
        {
            // Requests are queued one after another but run concurrently; if every file fails its
            // checks, the callback is sent before doUpload returns.
            int i = 0;
            for (i = 0; i < this.reqfileInfoList.size(); i++)
            {
                uploadFile(this.reqfileInfoList.get(i), this.callbackFunction);
            }
        }

        private void uploadFile(final FileInfo fileInfo, final CallbackFunction callbackFunction)
        {
            // A file with an empty upload URL fails before its path is checked.
            if (TextUtils.isEmpty(fileInfo.getUploadUrl()))
            {
                sendFail(fileInfo, callbackFunction);
                PLog.e(TAG, "uploadFile failed uploadUrl is null ");
                return;
            }

            final File file = new File(fileInfo.getPath());
            if (!file.exists())
            {
                sendFail(fileInfo, callbackFunction);
                return;
            }
            ProgressRequestBody progressRequestBody = null;
            // Compression turns the image into a thumbnail through getThumbnail with 800 and
            // re-encodes it as JPEG at quality 50; if the image cannot be decoded, the file fails.
            if (fileInfo.isCompress())
            {
                Bitmap bitmap = BitmapTools.getThumbnail(fileInfo.getPath(), 800);
                if (bitmap == null)
                {
                    sendFail(fileInfo, callbackFunction);
                    return;
                }
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                // The wrapped body only supplies the content type and length; with file set to
                // null, writeTo streams the bytes in content.
                progressRequestBody = new ProgressRequestBody(RequestBody.create(MediaType.parse(fileInfo.getContentType()), baos.toByteArray()), null, baos.toByteArray(),
                        new IUploadFile() {

                            @Override
                            public void onFail(String uuid, int code) {
                            }

                            @Override
                            public void onProgress(int progress) {
                            }

                            @Override
                            public void onSuccess(String filePath, String uuid, String url) {
                            }
                        });
            }
            else
            {
                // Uploads the file as it is; content is null, so writeTo reads from the file.
                progressRequestBody = new ProgressRequestBody(RequestBody.create(MediaType.parse(fileInfo.getContentType()), file), file, null, new IUploadFile()
                {

                    @Override
                    public void onFail(String uuid, int code) {
                    }

                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(String filePath, String uuid, String url) {
                    }
                });
            }

            // 设置文件的md5码
            Request.Builder requestBuilder = new Request.Builder();
            String contentMd5 = fileInfo.getContentMd5();
            // The Content-MD5 header is added only when the request gives a value.
            if (!TextUtils.isEmpty(contentMd5))
            {
                requestBuilder.addHeader("Content-MD5", contentMd5);
            }
            String uploadUrl = fileInfo.getUploadUrl();
            try
            {
                // Each query value is decoded by Uri and encoded again with URLEncoder before it
                // is written back; for example, "k=a/b" becomes "k=a%2Fb". If something throws,
                // the error is logged and the URL is used as rewritten so far.
                Uri uri = Uri.parse(uploadUrl);
                for (String name : uri.getQueryParameterNames())
                {
                    String qv = uri.getQueryParameter(name);
                    uploadUrl = replace(uploadUrl, name, URLEncoder.encode(qv, "utf-8"));
                }
            }
            catch (Exception e)
            {
                PLog.e(TAG, e.toString());
            }
            // The file is sent as the body of a PUT to the rewritten URL.
            Request request = requestBuilder.url(uploadUrl).put(progressRequestBody).build();
            // Each file gets its own OkHttpClient.
            OkHttpClient okHttpClient = new OkHttpClient();
            Call call = okHttpClient.newCall(request);
            // Asynchronous; the callbacks below run on OkHttp threads, not on the caller's thread.
            call.enqueue(new Callback()
            {
                @Override
                public void onFailure(Call call, IOException e)
                {
                    PLog.e(TAG, "uploadFile failed : " + e.toString());
                    sendFail(fileInfo, callbackFunction);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException
                {
                    // Any status outside 200–299 counts as a failure for this file.
                    if (!response.isSuccessful())
                    {
                        PLog.e(TAG, "uploadFile failed : " + response.code());
                        sendFail(fileInfo, callbackFunction);
                        return;
                    }
                    Log.d(TAG, "upload success");
                    sendSuccess(fileInfo, callbackFunction);
                    response.close();
                }
            });

        }

        /**
         * sendSuccess 上传成功返回前端
         */
        private void sendSuccess(FileInfo fileInfo, CallbackFunction callbackFunction)
        {
            // Result 0 marks this file as uploaded; the page learns each file's outcome from this
            // field.
            fileInfo.setUploadResult(0);
            this.rspfileInfos.add(fileInfo);
            // decrementAndGet is atomic, so only one thread sees zero and sends the callback; a
            // null callback still counts down.
            if (this.count.decrementAndGet() == 0 && callbackFunction != null)
            {
                QuickResponseData quickResponseData = new QuickResponseData();
                quickResponseData.setRet(0);
                quickResponseData.setResponseData(this.rspfileInfos);
                callbackFunction.onCallBack("0", JsonTools.bean2Json(quickResponseData));
            }
        }

        /**
         * sendFail 上传失败返回前端
         */
        private void sendFail(FileInfo fileInfo, CallbackFunction callbackFunction)
        {
            // Result -1 marks the file as failed, but the overall ret stays 0, so one failed file
            // does not fail the whole response.
            fileInfo.setUploadResult(-1);
            this.rspfileInfos.add(fileInfo);
            if (this.count.decrementAndGet() == 0 && callbackFunction != null)
            {
                QuickResponseData quickResponseData = new QuickResponseData();
                quickResponseData.setRet(0);
                quickResponseData.setResponseData(this.rspfileInfos);
                callbackFunction.onCallBack("0", JsonTools.bean2Json(quickResponseData));
            }
        }

        /**
         * 包装请求体用于监听上传进度
         */
        private static class ProgressRequestBody extends RequestBody
        {

            /**
             * Delegate body used only for contentType and contentLength.
             */
            private final RequestBody mRequestBody;

            private final IUploadFile iUploadFile;

            /**
             * The caller sets file or content; writeTo reads from file whenever it is non-null.
             */
            private File file;

            private byte[] content;

            public ProgressRequestBody(RequestBody requestBody, File file, byte[] content, IUploadFile iUploadFile)
            {
                this.mRequestBody = requestBody;
                this.iUploadFile = iUploadFile;
                this.file = file;
                this.content = content;
            }

            @Override
            public MediaType contentType()
            {
                return mRequestBody.contentType();
            }

            @Override
            public long contentLength() throws IOException
            {
                return mRequestBody.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException
            {
                Source source = null;
                try
                {
                    if (this.file != null)
                    {
                        source = Okio.source(file);
                    }
                    else
                    {
                        source = Okio.source(new ByteArrayInputStream(content));
                    }

                    long total = 0;
                    long read;
                    long process = 0;
                    long temp = process;// 防止频繁回调
                    Buffer buffer = new Buffer();
                    long contentLength = contentLength();

                    // Reads at most 2048 bytes at a time into the sink; for example, with a length
                    // of 10000, the first 2048 bytes give 2048*100/10000 = 20.
                    while ((read = source.read(buffer, 2048)) != -1)
                    {
                        sink.write(buffer, read);
                        total += read;
                        process = total * 100 / contentLength;// 算百分比
                        // temp keeps the last reported percentage, so onProgress runs only when
                        // the whole-number percentage goes up.
                        if (temp < process)
                        {// 进度不一样了才回调
                            temp = process;
                            this.iUploadFile.onProgress((int) process);
                        }
                    }
                    sink.flush();
                }
                catch (Exception e)
                {
                }
                finally
                {
                    // The source is closed on every path, including when copying throws.
                    Util.closeQuietly(source);
                }
            }
        }
    }
}
