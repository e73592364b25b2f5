/*
 * Carries a group-membership change: the group and company ids, the operator's id, an operation
 * type, the group version and a list of UserInfo entries, one per changed member. The type code
 * comes from whoever constructs the object, so a subclass such as ReceiveDiscussUserUpdate reuses
 * all these fields under its own code. toString nests each UserInfo's toString through the list's
 * own printing.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;
import java.util.ArrayList;

/**
 * 组成员信息改变通知: the members that joined (sysValId 2) or left (sysValId 1).
 */
public class ReceiveGroupUserUpdate extends WiMessage {

    private String gId; // 组ID
    private String cpyId; // 公司ID
    private String optUAId; // 操作者ID
    /**
     * A bare int with no check, separate from the per-member sysValId kept in each UserInfo.
     */
    private int optType; // 操作类型
    private int groupVersion; // 组版本
    /**
     * Null until setUserList runs, so a reader must check it before iterating.
     */
    private ArrayList<UserInfo> userList; // 变化的成员

    /**
     * Protected, so only subclasses and classes in this package can construct it, and each caller
     * supplies the type code passed on to WiMessage.
     */
    protected ReceiveGroupUserUpdate(int wiType) {
        super(wiType);
    }

    public String getgId() {
        return gId;
    }

    public String getCpyId() {
        return cpyId;
    }

    public String getOptUAId() {
        return optUAId;
    }

    public int getOptType() {
        return optType;
    }

    public int getGroupVersion() {
        return groupVersion;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this message.
     */
    public ArrayList<UserInfo> getUserList() {
        return userList;
    }

    public void setgId(String gId) {
        this.gId = gId;
    }

    public void setCpyId(String cpyId) {
        this.cpyId = cpyId;
    }

    public void setOptUAId(String optUAId) {
        this.optUAId = optUAId;
    }

    public void setOptType(int optType) {
        this.optType = optType;
    }

    public void setGroupVersion(int groupVersion) {
        this.groupVersion = groupVersion;
    }

    public void setUserList(ArrayList<UserInfo> userList) {
        this.userList = userList;
    }

    @Override
    public String toString() {
        return "ReceiveGroupUserUpdate [gId=" + gId + ", cpyId=" + cpyId + ", optUAId=" + optUAId + ", optType=" + optType + ", groupVersion=" + groupVersion + ", userList=" + userList + "]";
    }

    /**
     * One member change.
     */
    public static class UserInfo {

        private String UAId; // 成员ID
        private String gUName; // 成员在组中的名称
        private int isGMgr; // 管理员标志
        private int isSilc; // 消息接收方式
        /**
         * The setter stores any int, so values other than 1 and 2 can reach readers.
         */
        private int sysValId; // 1 离开, 2 加入

        public String getUAId() {
            return UAId;
        }

        public String getgUName() {
            return gUName;
        }

        public int getIsGMgr() {
            return isGMgr;
        }

        public int getIsSilc() {
            return isSilc;
        }

        public int getSysValId() {
            return sysValId;
        }

        public void setUAId(String UAId) {
            this.UAId = UAId;
        }

        public void setgUName(String gUName) {
            this.gUName = gUName;
        }

        public void setIsGMgr(int isGMgr) {
            this.isGMgr = isGMgr;
        }

        public void setIsSilc(int isSilc) {
            this.isSilc = isSilc;
        }

        public void setSysValId(int sysValId) {
            this.sysValId = sysValId;
        }

        @Override
        public String toString() {
            return "UserInfo [UAId=" + UAId + ", gUName=" + gUName + ", isGMgr=" + isGMgr + ", isSilc=" + isSilc + ", sysValId=" + sysValId + "]";
        }
    }
}
