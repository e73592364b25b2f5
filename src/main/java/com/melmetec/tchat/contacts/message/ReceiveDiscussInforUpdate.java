/*
 * Notification that a discussion group's data changed. The outer message carries the group id and
 * version. The nested DiscussInfo carries the new name, the type, the creator's company and the id
 * of the user who made the change. The outer toString prints gInfo through DiscussInfo's own
 * toString.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 讨论组信息改变通知.
 */
public class ReceiveDiscussInforUpdate extends WiMessage {

    private String gId; // 讨论组ID
    private int groupVersion; // 讨论组版本
    /**
     * This stays null until it is set, so reading fields through getgInfo() without a check throws
     * NullPointerException when the message has no info object.
     */
    private DiscussInfo gInfo; // 讨论组资料

    public ReceiveDiscussInforUpdate() {
        super(536876805);
    }

    public String getgId() {
        return gId;
    }

    public int getGroupVersion() {
        return groupVersion;
    }

    public DiscussInfo getgInfo() {
        return gInfo;
    }

    public void setgId(String gId) {
        this.gId = gId;
    }

    public void setGroupVersion(int groupVersion) {
        this.groupVersion = groupVersion;
    }

    public void setgInfo(DiscussInfo gInfo) {
        this.gInfo = gInfo;
    }

    @Override
    public String toString() {
        return "ReceiveDiscussInforUpdate [gId=" + gId + ", groupVersion=" + groupVersion + ", gInfo=" + gInfo + "]";
    }

    /**
     * The group's new data and who changed it.
     */
    public static class DiscussInfo {

        private String gName; // 讨论组名称
        /**
         * An int code whose values this class does not interpret.
         */
        private int gType; // 讨论组类型
        private String gCrtCpyId; // 创建者公司ID
        /**
         * Only the modifier's id is carried, not a name, whereas ReceiveDiscussDel also carries
         * optUName.
         */
        private String operUserId; // 修改者ID

        public String getgName() {
            return gName;
        }

        public int getgType() {
            return gType;
        }

        public String getgCrtCpyId() {
            return gCrtCpyId;
        }

        public String getOperUserId() {
            return operUserId;
        }

        public void setgName(String gName) {
            this.gName = gName;
        }

        public void setgType(int gType) {
            this.gType = gType;
        }

        public void setgCrtCpyId(String gCrtCpyId) {
            this.gCrtCpyId = gCrtCpyId;
        }

        public void setOperUserId(String operUserId) {
            this.operUserId = operUserId;
        }

        @Override
        public String toString() {
            // This text appears nested inside the outer message's toString.
            return "DiscussInfo [gName=" + gName + ", gType=" + gType + ", gCrtCpyId=" + gCrtCpyId + ", operUserId=" + operUserId + "]";
        }
    }
}
