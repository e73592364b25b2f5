/*
 * Maps one row of table_undecode_msg for Room. A row is keyed by msgId and holds a timestamp, the
 * message content as text, an int state and three spare text columns. Room fills and reads it
 * through the plain getters and setters.
 */
package com.melmetec.tchat.im.db.room.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 离线无法解密的消息表 table_undecode_msg 的一行.
 */
@Entity(tableName = "table_undecode_msg")
public class UnDecodeMsgEntity {

    /**
     * The primary key, so there is at most one row per msgId.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "msgId")
    private String msgId;

    /**
     * Field and column keep the spelling timeStampe. It is a long, so it sorts numerically.
     */
    @ColumnInfo(name = "timeStampe")
    private long timeStampe;

    @ColumnInfo(name = "msgContent")
    private String msgContent;

    /**
     * Reads 0 when never set. The code that writes it defines what its values mean.
     */
    @ColumnInfo(name = "state")
    private int state;

    @ColumnInfo(name = "ext0")
    private String ext0;

    @ColumnInfo(name = "ext1")
    private String ext1;

    @ColumnInfo(name = "ext2")
    private String ext2;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getTimeStampe() {
        return timeStampe;
    }

    public void setTimeStampe(long timeStampe) {
        this.timeStampe = timeStampe;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getExt0() {
        return ext0;
    }

    public void setExt0(String ext0) {
        this.ext0 = ext0;
    }

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public String getExt2() {
        return ext2;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }
}
