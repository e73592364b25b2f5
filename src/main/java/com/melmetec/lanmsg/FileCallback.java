package com.melmetec.lanmsg;

public interface FileCallback
{
    
    /**
     * Operation type passed to both callbacks: 1 for upload, 2 for download.
     */
    public int FILE_OPT_TYPE_UPLOAD = 1;
    
    public int FILE_OPT_TYPE_DOWNLOAD = 2;
    
    /**
     * 
     * @param eOPType  正常返回1 or 2;
     * @param file_trans_id 文件对应的传输ID
     * @param nCurrentPersent 当前进度
     * @param nTotalPersent 总进度
     * @return 返回给底层的处理结果
     */
    public int onProgress(int eOPType, String file_trans_id, long nCurrentPersent, long nTotalPersent);
    
    /**
     * Called when a transfer finishes; code is one of the ErrorCode values. The return value goes
     * back to the native layer.
     */
    public int onResult(int eOpType, String file_trans_id, int code);
}
