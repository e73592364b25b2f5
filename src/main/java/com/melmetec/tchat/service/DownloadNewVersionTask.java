/*
 * Downloads one file over HTTP on a background thread into a fixed file under external storage and
 * reports through a Handler given by the caller. doInBackground passes the first parameter to
 * downloadFile, which streams the response in 1024-byte chunks and posts DOWNLOAD_PROGRESS
 * messages with the percent under the "progress" bundle key. onPostExecute posts DOWNLOAD_COMPLETE
 * with the absolute path as the message object only when downloadFile returned a non-empty path;
 * failures return an empty string and post nothing.
 */
package com.melmetec.tchat.service;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.melmetec.tchat.log.PLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadNewVersionTask extends AsyncTask<String, Integer, String> {

    private static final String TAG = "DownloadNewVersionTask";
    
    // downloadFile 消息类型标识
    public final static int DOWNLOAD_PROGRESS = 0;
    public final static int DOWNLOAD_COMPLETE = 1;

    /**
     * Receives both message types; progress messages are sent from the worker thread, the
     * completion message from onPostExecute.
     */
    private Handler handler;

    public DownloadNewVersionTask(Handler handler) {
        this.handler = handler;
    }

    @Override
    protected String doInBackground(String... params) {
        // Only the first parameter is downloaded; any further ones are ignored.
        return downloadFile(params[0]);
    }

    @Override
    protected void onPostExecute(String result) {
        // An empty result means the download failed, so no completion message is sent.
        if (!TextUtils.isEmpty(result)) {
            handler.sendMessage(handler.obtainMessage(DOWNLOAD_COMPLETE, result));
        }
        super.onPostExecute(result);
    }

    /**
     * 下载文件
     *
     * @param src 下载路径
     * @return 下载成功返回文件完整路径 <br/>
     * 下载失败返回空字符串 <br/>
     */
    private String downloadFile(String src) {

        URL url;
        HttpURLConnection connection = null;
        BufferedInputStream inputStream = null;
        BufferedOutputStream outputStream = null;
        File file = null;

        try {
            url = new URL(src);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(10000);
            connection.connect();

            int fileLen = connection.getContentLength();

            String dirName = "simulation/download";
            // Every download writes to the same name in the same folder, so any earlier copy is
            // removed first.
            file = new File(createDownloadDir(dirName), "some.apk");
            if (file.exists()) {
                file.delete();
            }
            inputStream = new BufferedInputStream(connection.getInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(file));

            byte[] bytes = new byte[1024];
            int count;
            int len = 0;
            int progress = 0;
            int tnpProgress;
            while ((count = inputStream.read(bytes)) != -1) {
                outputStream.write(bytes, 0, count);
                len += count;
                // Multiplying by 100L makes the product a long, so large byte counts cannot
                // overflow int before the division.
                tnpProgress = (int) (len * 100L / fileLen);
                // Throttles messages: with fileLen 10240, the first chunk always sends 10 and sets
                // progress to 10; at 20 percent 20-10 is not above 10, so nothing is sent; at 30
                // percent it sends 30 and progress becomes 20.
                if (progress == 0 || tnpProgress - 10 > progress) {
                    progress += 10;
                    Message message = handler.obtainMessage(DOWNLOAD_PROGRESS);
                    Bundle bundle = new Bundle();
                    bundle.putString("fileName", "some.apk");
                    bundle.putInt("progress", tnpProgress);
                    message.setData(bundle);
                    handler.sendMessage(message);
                }
            }
            // Buffered bytes are flushed before the path is returned; the streams are closed in
            // the finally block.
            outputStream.flush();
            return file.getAbsolutePath();
        } catch (MalformedURLException e) {
        	PLog.e(TAG, e.toString());
            // A failed download removes the partial file and falls through to return an empty
            // string.
            deleteFile(file);
        } catch (IOException e) {
            Log.e(TAG, "下载文件异常：" + e.getLocalizedMessage());
            deleteFile(file);
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
                if (connection != null) { // 关闭连接
                    connection.disconnect();
                }
            } catch (IOException e1) {
                // A failure while closing is logged and the downloaded file is deleted.
                Log.e(TAG, e1.getMessage());
                deleteFile(file);
            }
        }
        return "";
    }

    /**
     * 根据文件夹名称创建文件夹
     */
    protected File createDownloadDir(String dirName) {
        // The folder sits under the external storage root; mkdirs also creates any missing parent
        // folders.
        File file = new File(Environment.getExternalStorageDirectory(),
                dirName);

        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    protected boolean deleteFile(File file) {
        // Returns true when an existing file was found and deleted, false for null or a missing
        // file.
        if (file != null && file.exists()) {
            file.delete();
            return true;
        }
        return false;
    }

    protected String getFileExtension(String url) {
        // Takes everything from the last dot to the end, lowercased: "a/b.APK" gives ".apk".
        return url.substring(url.lastIndexOf("."), url.length()).toLowerCase();
    }

    protected String getFileName(String url) {
        // Takes the text between the last separator and the first "?", lowercased, so the URL must
        // contain a "?" after its last "/": "x/y/App.APK?v=2" gives "app.apk".
        return url.substring(url.lastIndexOf(File.separator) + 1,
                url.indexOf("?")).toLowerCase();
    }
}
