/*
 * Maps the read state of one group message in table_group_msgstatus for Room, keyed by msgId
 * alone. A row holds the group id, the uaids that have and have not read the message as text,
 * their counts as ints, and three spare text columns.
 */
package com.melmetec.tchat.im.db.room.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 群消息已读未读状态表 table_group_msgstatus 的一行: readers and non-readers of one group message.
 */
@Entity(tableName = "table_group_msgstatus")
public class GroupMsgStatusEntity {

    /**
     * msgId alone is the key, so there is one row per message. Writing status for the same msgId
     * again meets the existing row, and the caller's insert strategy decides what happens.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "msgId")
    private String msgId;

    @ColumnInfo(name = "groupId")
    private String groupId;

    /**
     * Each uaid list is a single string whose format this class does not define. The column names
     * use underscores, for example unread_uaids.
     */
    @ColumnInfo(name = "unread_uaids")
    private String unreadUaids;

    @ColumnInfo(name = "hasread_uaids")
    private String hasreadUaids;

    /**
     * The counts are separate columns. Nothing here keeps unreadCount equal to the number of uaids
     * in unreadUaids, so a writer must update both.
     */
    @ColumnInfo(name = "unread_count")
    private int unreadCount;

    @ColumnInfo(name = "hasread_count")
    private int hasreadCount;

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

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getUnreadUaids() {
        return unreadUaids;
    }

    public void setUnreadUaids(String unreadUaids) {
        this.unreadUaids = unreadUaids;
    }

    public String getHasreadUaids() {
        return hasreadUaids;
    }

    public void setHasreadUaids(String hasreadUaids) {
        this.hasreadUaids = hasreadUaids;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public int getHasreadCount() {
        return hasreadCount;
    }

    public void setHasreadCount(int hasreadCount) {
        this.hasreadCount = hasreadCount;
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
