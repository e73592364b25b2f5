/*
 * Static server facade over the same native library. The application registers callbacks and then
 * calls start. Native code calls the private nativeJni and nativeCheckCallback methods, which
 * build Java objects where needed, forward to the registered listener or callback, and return that
 * listener's answer. Each setter stores its value in a static field before telling the native side
 * to use it.
 */
package com.melmetec.lanmsg;

public class Server
{
    
    private static CheckCallback checkCallback;
    
    /**
     * Java-side default only; the native side learns a directory only when setFileDir is called.
     */
    private static String fileDir = ".";
    
    private static MessageListener msgListener;
    
    private static FileCallback fileCallback;
    
    /**
     * Loads the library and resolves classes before any static method runs.
     */
    static
    {
        NativeLoad.load();
        nativeFindClass();
        
    }
    
    private Server()
    {
        
    }
    
    /**
     * Only null is rejected; the native result is returned without being turned into an exception.
     */
    public static int cancel(String cancelId) throws LanmsgException
    {
        if (cancelId == null)
        {
            throw new LanmsgException(ErrorCode.EC_PARA_ERROR);
        }
        
        return nativeCancel(cancelId);
    }
    
    public static String getFileDir()
    {
        return fileDir;
    }
    
    public static MessageListener getMessageListener()
    {
        return msgListener;
    }
    
    private static native int nativeCancel(String cancelId);
    
    /**
     * Returns the application's verdict on a file request, or 0 when no CheckCallback is set.
     * notifyRequestCheckResult is a separate way to report a result by request id.
     */
    private static int nativeCheckCallback(String requestId, String fileName, String token)
    {
        int ret = 0;
        CheckCallback callback = checkCallback;
        
        if (null != callback)
        {
            ret = callback.RequestCheckCallback(requestId, fileName, token);
        }
        
        return ret;
    }
    
    private static native void nativeFindClass();
    
    /**
     * Wraps the incoming data in a Message whose timestamp is the arrival time in seconds and
     * whose data is a copy. The listener's reply, possibly null, goes back to native code, and
     * null is returned when no listener is set.
     */
    private static byte[] nativeJniMessageCallback(String id, int dataType, byte[] data)
    {
        if (msgListener != null)
        {
            Message recvMsg = new Message();
            recvMsg.setDataType(dataType);
            recvMsg.setData(data);
            recvMsg.setId(id);
            
            byte[] ret = msgListener.onMessageArrived(recvMsg);
            
            return ret;
        }
        
        return null;
    }
    
    /**
     * Copies the field into a local before the null check, so a concurrent setFileCallback(null)
     * cannot cause a NullPointerException; returns 0 with no callback.
     */
    private static int nativeJniSProgressCallback(int optType, String id, long current, long total)
    {
        Log.verbose("Server", "optType=" + optType + ",id=" + id + ",current=" + current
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
     * Same pattern as the progress callback, applied to the final result of a transfer.
     */
    private static int nativeJniSResultCallback(int optType, String id, int result)
    {
        Log.verbose("Server", "optType=" + optType + ",id=" + id + ",result" + result);
        int ret = 0;
        FileCallback callback = fileCallback;
        
        if (null != callback)
        {
            ret = callback.onResult(optType, id, result);
        }
        
        return ret;
    }
    
    private static native void nativeNotifyRequestCheckResult(String requestId, int result);
    
    private static native void nativeSetCallback();
    
    private static native void nativeSetCheckCallback();
    
    private static native void nativeSetFileCallback();
    
    private static native void nativeSetFileDir(String fileDir);
    
    private static native int nativeStart(int port);
    
    private static native int nativeStop();
    
    /**
     * A null id is sent to the native side as an empty string.
     */
    public static void notifyRequestCheckResult(String requestId, int result)
    {
        nativeNotifyRequestCheckResult(requestId == null ? "" : requestId, result);
    }
    
    public static void setCheckCallback(CheckCallback checkCb)
    {
        checkCallback = checkCb;
        
        nativeSetCheckCallback();
    }
    
    public static void setFileCallback(FileCallback fileCb)
    {
        fileCallback = fileCb;
        
        nativeSetFileCallback();
    }
    
    /**
     * The path is not checked before being stored and forwarded.
     */
    public static void setFileDir(String path)
    {
        fileDir = path;
        
        nativeSetFileDir(path);
    }
    
    /**
     * 设置消息监听
     * 
     * @param msgListen
     */
    public static void setMessageListener(MessageListener msgListen)
    {
        msgListener = msgListen;
        nativeSetCallback();
    }
    
    /**
     * 服务启动
     * 
     * @param port
     * @throws LanmsgException
     */
    public static void start(int port) throws LanmsgException
    {
        // Only ports of zero or less are rejected here; any other failure comes from the native
        // start and is thrown with its code.
        if (port <= 0)
        {
            throw new LanmsgException(ErrorCode.EC_PARA_ERROR);
        }
        
        int ret = nativeStart(port);
        if (ret != ErrorCode.EC_SUCCESS)
        {
            throw new LanmsgException(ret);
        }
    }
    
    /**
     * 服务停止
     * 
     * @throws LanmsgException
     */
    public static void stop() throws LanmsgException
    {
        // Any nonzero native result is thrown as a LanmsgException carrying that code.
        int ret = nativeStop();
        if (ret != ErrorCode.EC_SUCCESS)
        {
            throw new LanmsgException(ret);
        }
    }
    
}
