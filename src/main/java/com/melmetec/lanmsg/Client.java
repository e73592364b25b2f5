/*
 * Static facade over the native library for sending messages and transferring files to a remote
 * host. The static block loads the library and runs nativeFindClass before any other native method
 * can be reached. Each configuration setter stores its value in a static field and then pushes it
 * to the native side. The public operations check their arguments in Java before calling native
 * code. download and upload pack their parameters into a JSON string and turn any nonzero native
 * result into a LanmsgException. Native progress and result reports arrive through the private
 * nativeJni callbacks, which hand them to the registered FileCallback.
 */
package com.melmetec.lanmsg;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class Client
{
    /**
     * 4 * 1024 * 1024 = 4,194,304 bytes is the largest data array sendSync accepts; an array of
     * 4,194,305 bytes fails with EC_MESSAGE_EXCEED_MAX_SIZE.
     */
    private static final long MESSAGE_MAX_LENGTH = 4 * 1024 * 1024;
    
    /**
     * The 4096L literal makes the multiplication long; in int arithmetic 4096 * 1024 * 1024 =
     * 4,294,967,296 would overflow past Integer.MAX_VALUE.
     */
    private static final long FILE_MAX_SIZE = 4096L * 1024 * 1024;
    
    private static final String PARA_PATH = "path";
    
    private static final String PARA_FILE_NAME = "fileName";
    
    private static final String PARA_TIMEOUT = "timeout";
    
    /**
     * Timeout value used by the download, sendSync and upload overloads that take none.
     */
    private static final int TIMEOUT_DEFAULT = 60;
    
    /**
     * host and port keep the last values given to setRemoteAddr so that the getters can return
     * them without calling native code.
     */
    private static String host;
    
    private static int port;
    
    private static String clientId;
    
    /**
     * Read by both native callbacks; setFileCallback replaces it.
     */
    private static FileCallback fileCallback;
    
    /**
     * Loading the library and resolving classes here guarantees they are ready before the first
     * call to any static method of this class.
     */
    static
    {
        NativeLoad.load();
        nativeFindClass();
    }
    
    private Client()
    {
        
    }
    
    /**
     * Only a null id is rejected; an empty id is passed on. Unlike download and upload, the native
     * result is returned as is, not thrown.
     */
    public static int cancelFile(String fileId, long currOffset)
            throws LanmsgException
    {
        if (fileId == null)
        {
            throw new LanmsgException(ErrorCode.EC_PARA_ERROR);
        }
        
        return nativeCancelFile(fileId, currOffset);
    }
    
    public static int download(String fileName, String path, String token)
            throws LanmsgException
    {
        return download(fileName, path, token, TIMEOUT_DEFAULT);
    }
    
    public static int download(String fileName, String path, String token, int timeout)
            throws LanmsgException
    {
        // A null or empty file name or path, or a timeout of zero or less, fails with
        // EC_PARA_ERROR before any JSON is built.
        if (isEmpty(fileName) || isEmpty(path))
        {
            throw new LanmsgException(ErrorCode.EC_PARA_ERROR);
        }
        
        if (timeout <= 0)
        {
            throw new LanmsgException(ErrorCode.EC_PARA_ERROR);
        }
        
        JSONObject jsonPara = new JSONObject();
        
        try
        {
            jsonPara.put(PARA_PATH, path);
            jsonPara.put(PARA_FILE_NAME, fileName);
            // The file name is also sent as the request id.
            jsonPara.put("requestId", fileName);
            jsonPara.put("timeout", timeout);
            // A null token is sent as an empty string, because putting null into a JSONObject
            // removes the key instead of storing a value.
            jsonPara.put("token", null == token ? "" : token);
        }
        catch (JSONException e)
        {
            throw new LanmsgException(ErrorCode.EC_JSON_WRITE_FAIL, e);
        }
        
        // A nonzero native code becomes the exception's error code, so a normal return always
        // yields EC_SUCCESS (0).
        int result = nativeDownload(jsonPara.toString());
        
        if (result != ErrorCode.EC_SUCCESS)
        {
            throw new LanmsgException(result);
        }
        
        return result;
    }
    
    public static FileCallback getFileCallback()
    {
        return fileCallback;
    }
    
    public static String getHost()
    {
        return host;
    }
    
    public static int getPort()
    {
        return port;
    }
    
    public static String getVersion()
    {
        return nativeGetVersion();
    }
    
    private static boolean isEmpty(String str)
    {
        return null == str || str.length() == 0;
    }
    
    private static native int nativeCancelFile(String fileId, long currOffset);
    
    private static native int nativeDownload(String jsonPara);
    
    private static native void nativeFindClass();
    
    private static native String nativeGetVersion();
    
    /**
     * Entry point for native progress reports. The field is copied into a local first, so a
     * concurrent setFileCallback(null) cannot null it between the check and the call. With no
     * callback set, it returns 0.
     */
    private static int nativeJniProgressCallback(int optType, String id, long current, long total)
    {
        Log.verbose(TAG, "optType=" + optType + ",id=" + id + ",current=" + current
                + ",total=" + total);
        int ret = 0;
        FileCallback callback = fileCallback;
        
        if (null != callback)
        {
            ret = callback.onProgress(optType, id, current, total);
        }
        
        return ret;
    }
    
    /**
     * Same pattern as the progress callback: the callback's return value goes back to the native
     * side, or 0 when none is set.
     */
    private static int nativeJniResultCallback(int optType, String id, int code)
    {
        Log.verbose(TAG, "optType=" + optType + ",id=" + id + ",result" + code);
        int ret = 0;
        FileCallback callback = fileCallback;
        
        if (null != callback)
        {
            ret = callback.onResult(optType, id, code);
        }
        
        return ret;
    }
    
    private static native SendResult nativeSend(int dataType, byte[] data, int timeout);
    
    private static native void nativeSetCallback();
    
    private static native void nativeSetClientId(String id);
    
    private static native void nativeSetRemoteAddr(String host, int port);
    
    private static native int nativeUpload(String jsonPara);
    
    public static SendResult sendSync(int dataType, byte[] data) throws LanmsgException
    {
        return sendSync(dataType, data, TIMEOUT_DEFAULT);
    }
    
    /**
     * A null or empty array fails with EC_PARA_ERROR, not EC_MESSAGE_EMPTY. Arrays over 4,194,304
     * bytes and timeouts of zero or less are rejected. The native SendResult is returned without
     * checking its code.
     */
    public static SendResult sendSync(int dataType, byte[] data, int timeout)
            throws LanmsgException
    {
        if (data == null || data.length == 0)
        {
            throw new LanmsgException(ErrorCode.EC_PARA_ERROR);
        }
        
        if (data.length > MESSAGE_MAX_LENGTH)
        {
            throw new LanmsgException(ErrorCode.EC_MESSAGE_EXCEED_MAX_SIZE);
        }
        
        if (timeout <= 0)
        {
            throw new LanmsgException(ErrorCode.EC_PARA_ERROR);
        }
        
        return nativeSend(dataType, data, timeout);
    }
    
    /**
     * No validation is done; null is stored and forwarded as is.
     */
    public static void setClientId(String clientId)
    {
        Client.clientId = clientId;
        nativeSetClientId(clientId);
    }
    
    /**
     * The field is assigned before nativeSetCallback, so native code that reports progress right
     * away already finds the new callback.
     */
    public static void setFileCallback(FileCallback fileCallback)
    {
        Client.fileCallback = fileCallback;
        nativeSetCallback();
    }
    
    /**
     * Host and port are not checked here; the native side receives them unchanged.
     */
    public static void setRemoteAddr(String host, int port)
    {
        Client.host = host;
        Client.port = port;
        nativeSetRemoteAddr(host, port);
    }
    
    public static int upload(String path) throws LanmsgException
    {
        return upload(path, TIMEOUT_DEFAULT);
    }
    
    /**
     * 上传文件
     * @param path
     * @param timeout
     * @return int 成功时返回0
     * @throws LanmsgException
     * 
     */
    public static int upload(String path, int timeout) throws LanmsgException
    {
        // The checks run in this order. The existence check must come before the zero-size check
        // because File.length() returns 0 for a missing file, which would otherwise report
        // EC_FILE_ZERO_SIZE instead of EC_PATH_NOT_FOUND.
        if (isEmpty(path))
        {
            throw new LanmsgException(ErrorCode.EC_PARA_ERROR);
        }
        
        if (timeout <= 0)
        {
            throw new LanmsgException(ErrorCode.EC_PARA_ERROR);
        }
        
        File uploadFile = new File(path);
        if (!uploadFile.exists())
        {
            throw new LanmsgException(ErrorCode.EC_PATH_NOT_FOUND);
        }
        
        if (uploadFile.length() == 0)
        {
            throw new LanmsgException(ErrorCode.EC_FILE_ZERO_SIZE);
        }
        
        if (uploadFile.length() > FILE_MAX_SIZE)
        {
            throw new LanmsgException(ErrorCode.EC_FILE_EXCEED_MAX_SIZE);
        }
        
        if (!uploadFile.canRead())
        {
            throw new LanmsgException(ErrorCode.EC_FILE_CANNOT_READ_OR_WRITE);
        }
        
        // Unlike download, the JSON holds only the path and the timeout.
        JSONObject jsonPara = new JSONObject();
        
        try
        {
            jsonPara.put(PARA_PATH, path);
            jsonPara.put(PARA_TIMEOUT, timeout);
        }
        catch (JSONException e)
        {
            throw new LanmsgException(ErrorCode.EC_JSON_WRITE_FAIL, e);
        }
        
        int result = nativeUpload(jsonPara.toString());
        
        if (result != ErrorCode.EC_SUCCESS)
        {
            throw new LanmsgException(result);
        }
        
        return result;
    }
    
    /**
     * Used as the log tag of the callback trace lines.
     */
    private static final String TAG = Client.class.getSimpleName();
}
