package com.melmetec.tchat.download.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 收藏文件的返回: the id the server gave the collected file.
 */
public class CollectFileResult extends WiMessage {
    /**
     * An int, as in FileInfoEntity.fileId. It reads 0 when the reply does not set it.
     */
    private int fileId;

    public CollectFileResult() {
        super(268436532);
    }

    public int getFileId() {
        return fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }
}
