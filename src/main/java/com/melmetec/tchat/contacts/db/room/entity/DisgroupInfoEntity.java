/*
 * Holds one group's summary as a mutable bean with getters that return fields unchanged and
 * setters that store values without checks. groupMsgType and fromMeetingChatType start at 1 and
 * isShowRedPoint starts at NO_REDPOINT, so a fresh object reads as messages on with no red point,
 * while the other ints read 0 and the strings null.
 */
package com.melmetec.tchat.contacts.db.room.entity;

/**
 * @Description: 企业群
 */
public class DisgroupInfoEntity {
    /**
     * 群id
     */
    private  String groupId;
    /**
     * 群类型
     */
    private  int    groupType;
    /**
     * 所属企业id
     */
    private  String companyId;
    /**
     * 群名字
     */
    private  String groupName;
    /**
     * 'groupMember' table 'group_user_version' , for create UUID
     */
    private  int    groupUserVersion;
    /**
     * 群成员数量
     */
    private  int    groupUserNum;
    /**
     * 群消息开启或关闭类型 0: 关闭 1:开启  默认是1（开启）
     */
    private  int    groupMsgType = 1;
    /**
     * 会议群详情的 匿名 开启或关闭
     */
    private  int    fromMeetingChatType = 1;
    /**
     * 群标识 用于消息接口”GROUP_MEMBER_IN“,”GROUP_MEMBER_OUT“ 标志为 1 或者 2
     */
    private  String mstpGId;
    /**
     * 群名字拼音
     */
    protected String namePinyin = null;
    /**
     * 群红点类型 0: 没有红点 1:有红点   默认是没有红点：0
     */
    public  static final int NO_REDPOINT      = 0;
    /**
     * NO_REDPOINT and HAS_REDPOINT are public constants for isShowRedPoint; setIsShowRedPoint does
     * not restrict its argument to them.
     */
    public  static final int HAS_REDPOINT     = 1;
    private  int    isShowRedPoint = NO_REDPOINT;

    /**
     * 保留字段 是否对外发布 0-否 1-是
     */
    private String ext3;
    /**
     * ext4 and ext5 start null and, like ext3, are stored as given.
     */
    private String ext4;//保留字段
    private String ext5;//保留字段

    /**
     * disType and namePinyin are protected, so subclasses and classes in this package can change
     * them without going through the setters.
     */
    protected int           disType; /*群类型 0 - 内部群  1 - 企业群 */


    public String getCompanyId() {
        return companyId;
    }

    public int getDisType() {
        return disType;
    }

    public String getExt3() {
        return ext3;
    }

    public String getExt4() {
        return ext4;
    }

    public String getExt5() {
        return ext5;
    }

    public int getFromMeetingChatType() {
        return fromMeetingChatType;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getGroupMsgType() {
        return groupMsgType;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getGroupType() {
        return groupType;
    }

    public int getGroupUserNum() {
        return groupUserNum;
    }

    /**
     * groupUserVersion is an int returned exactly as stored; nothing here increments it.
     */
    public int getGroupUserVersion() {
        return groupUserVersion;
    }

    public int getIsShowRedPoint() {
        return isShowRedPoint;
    }

    public String getMstpGId() {
        return mstpGId;
    }

    /**
     * Returns null until setNamePinyin is called, since the field is explicitly initialised to
     * null; it is not derived from groupName.
     */
    public String getNamePinyin() {
        return namePinyin;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setDisType(int disType) {
        this.disType = disType;
    }

    public void setExt3(String ext3) {
        this.ext3 = ext3;
    }

    public void setExt4(String ext4) {
        this.ext4 = ext4;
    }

    public void setExt5(String ext5) {
        this.ext5 = ext5;
    }

    public void setFromMeetingChatType(int fromMeetingChatType) {
        this.fromMeetingChatType = fromMeetingChatType;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Any int is stored, so values besides the documented 0 and 1 pass through unchanged.
     */
    public void setGroupMsgType(int groupMsgType) {
        this.groupMsgType = groupMsgType;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    /**
     * groupUserNum is set on its own and is not recalculated from any member list.
     */
    public void setGroupUserNum(int groupUserNum) {
        this.groupUserNum = groupUserNum;
    }

    public void setGroupUserVersion(int groupUserVersion) {
        this.groupUserVersion = groupUserVersion;
    }

    public void setIsShowRedPoint(int isShowRedPoint) {
        this.isShowRedPoint = isShowRedPoint;
    }

    public void setMstpGId(String mstpGId) {
        this.mstpGId = mstpGId;
    }

    public void setNamePinyin(String namePinyin) {
        this.namePinyin = namePinyin;
    }
}
