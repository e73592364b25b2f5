/*
 * Carries a read-confirm notice for a discussion-group invite: the group id plus a nested
 * DiscussInfo holding the group name and the operating user's company id, id and name. Both levels
 * are plain holders filled by setters, and the outer toString embeds DiscussInfo's own toString.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 邀请阅读确认通知.
 */
public class ReceiveDiscussInviteConfirm extends WiMessage {

    private String gId; // 讨论组ID
    private DiscussInfo gInfo; // 讨论组资料

    public ReceiveDiscussInviteConfirm() {
        // Type code 536876806 is passed to WiMessage on every construction, and none of the
        // setters here touch it.
        super(536876806);
    }

    public String getgId() {
        return gId;
    }

    public DiscussInfo getgInfo() {
        return gInfo;
    }

    public void setgId(String gId) {
        this.gId = gId;
    }

    public void setgInfo(DiscussInfo gInfo) {
        this.gInfo = gInfo;
    }

    @Override
    public String toString() {
        // gInfo is printed through DiscussInfo.toString, or as null when it was never set.
        return "ReceiveDiscussInviteConfirm [gId=" + gId + ", gInfo=" + gInfo + "]";
    }

    /**
     * 讨论组资料 and the user who did the invite.
     */
    public static class DiscussInfo {

        /**
         * All four strings stay null until set, and toString then prints the word null for each of
         * them.
         */
        private String gName; // 讨论组名称
        private String optCpyId; // 操作用户的公司ID
        private String optUAId; // 操作者ID
        private String optUName; // 操作者名称

        public String getgName() {
            return gName;
        }

        public String getOptCpyId() {
            return optCpyId;
        }

        public String getOptUAId() {
            return optUAId;
        }

        public String getOptUName() {
            return optUName;
        }

        public void setgName(String gName) {
            this.gName = gName;
        }

        public void setOptCpyId(String optCpyId) {
            this.optCpyId = optCpyId;
        }

        public void setOptUAId(String optUAId) {
            this.optUAId = optUAId;
        }

        public void setOptUName(String optUName) {
            this.optUName = optUName;
        }

        @Override
        public String toString() {
            return "DiscussInfo [gName=" + gName + ", optCpyId=" + optCpyId + ", optUAId=" + optUAId + ", optUName=" + optUName + "]";
        }
    }
}
