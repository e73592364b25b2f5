/*
 * Carries one contacts update: the new contacts version and a list of operations. Each
 * OperationOption gives an opType and the contacts it affects; AddOption holds the two opType
 * codes, delete (1) and add or change (2).
 */
package com.melmetec.tchat.contacts.message;

import java.util.ArrayList;

/**
 * 更新通讯录的消息
 */
public class ContactUpdateInfo {

    private int addrVersion; //最新版本号
    private ArrayList<OperationOption> opList; //操作选项

    public int getAddrVersion() {
        return addrVersion;
    }

    public ArrayList<OperationOption> getOpList() {
        return opList;
    }

    public void setAddrVersion(int addrVersion) {
        this.addrVersion = addrVersion;
    }

    public void setOpList(ArrayList<OperationOption> opList) {
        this.opList = opList;
    }

    @Override
    public String toString() {
        // The log label reads addVersion although the field is addrVersion.
        return "ContactUpdateInfo [addVersion=" + addrVersion + ", opList=" + opList + "]";
    }

    public static final class OperationOption {

        private int opType; //操作类型
        /**
         * Per its comment, this list is filled only for op types 1 and 2.
         */
        private ArrayList<SSStaffContact> userList; //操作类型为1或2：变更的联系人列表

        public int getOpType() {
            return opType;
        }

        public ArrayList<SSStaffContact> getUserList() {
            return userList;
        }

        public void setOpType(int opType) {
            this.opType = opType;
        }

        public void setUserList(ArrayList<SSStaffContact> userList) {
            this.userList = userList;
        }

        @Override
        public String toString() {
            // Labels its output AddOption rather than OperationOption.
            return "AddOption [opType=" + opType + ", userList=" + userList + "]";
        }

        public static final class AddOption {
            /**
             * opType is compared with these values: 1 removes the users, and 2 adds or replaces
             * them with the full data in userList.
             */
            public static final int OPT_DEL = 1;// 删除用户-删除用户全部信息，对联系人表、订阅表进行更新
            public static final int OPT_ADD = 2;// 添加变更用户-用户列表中返回全部信息，对联系人表、订阅表进行更新
        }
    }
}
