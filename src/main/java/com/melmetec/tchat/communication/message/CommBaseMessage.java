/*
 * Standalone message header holding a type, creation time, sequence string, receipt string and an
 * id. Every constructor runs initMsg, which stamps the current time, sets ret to "0" and builds
 * seq from that time plus a counter shared by all instances.
 */
package com.melmetec.tchat.communication.message;

public class CommBaseMessage {
    // 消息类型
    private int type;
    // 创建时间
    private long createdTime;
    // 消息序列号
    private String seq;
    // 回执 默认为0
    private String ret;

    private String wiMsgId;

    private static long seqId;

    public CommBaseMessage() {
        initMsg();
    }

    public CommBaseMessage(int type) {
        this.type = type;
        initMsg();
    }

    /**
     * Adds the class-wide counter to createdTime and then increments the counter. At time 1000
     * with counter 5 the seq is "1005" and the counter becomes 6, so a second message in the same
     * millisecond gets "1006".
     */
    private String generateSeqId() {
        long id = createdTime;
        id += (seqId++);
        return String.valueOf(id);
    }

    /**
     * createdTime must be stamped before generateSeqId runs, because the sequence is computed from
     * it.
     */
    private void initMsg() {
        ret = "0";
        createdTime = System.currentTimeMillis();
        setSeq(generateSeqId());
    }

    public long getCreatedTime() {
        return createdTime;
    }

    /**
     * Reads wiMsgId, the same field that setFileId writes and toString prints.
     */
    public String getFileId() {
        return wiMsgId;
    }

    public String getRet() {
        return ret;
    }

    public String getSeq() {
        return seq;
    }

    public int getType() {
        return type;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setFileId(String fileId) {
        this.wiMsgId = fileId;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "WiMessage [type=" + type + ", createdTime=" + createdTime + ", seq=" + seq + ", ret=" + ret + ", wiMsgId=" + wiMsgId + "]";
    }
}
