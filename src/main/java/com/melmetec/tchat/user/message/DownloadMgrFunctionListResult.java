/*
 * Result message with code 268437849 (request code 2393 plus 268435456) holding a two-level
 * permission tree. The outer list holds FunInfo entries, each pairing a list of organisation ids
 * with a list of Fun entries, and each Fun pairs a function type with a list of function ids. All
 * lists stay null until their setters are called, and the toString methods nest, so printing the
 * result prints every level.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;

import java.util.ArrayList;

/*
 *  下载行长助理功能权限
 */
public class DownloadMgrFunctionListResult extends WiMessage {
    private ArrayList<FunInfo> funList;

    public DownloadMgrFunctionListResult() {
        super(268437849);
    }

    public ArrayList<FunInfo> getFunList() {
        return funList;
    }

    public void setFunList(ArrayList<FunInfo> funList) {
        this.funList = funList;
    }

    /**
     * One function type and the ids of the functions under it; funType reads 0 when it was never
     * set.
     */
    public static class Fun {

        private int funType;
        private ArrayList<Long> funIdList;

        public ArrayList<Long> getFunIdList() {
            return funIdList;
        }

        public int getFunType() {
            return funType;
        }

        public void setFunIdList(ArrayList<Long> funIdList) {
            this.funIdList = funIdList;
        }

        public void setFunType(int funType) {
            this.funType = funType;
        }

        @Override
        public String toString() {
            return "Fun{" +
                    "funType=" + funType +
                    ", funIdList=" + funIdList +
                    '}';
        }
    }

    /**
     * Ties a set of organisation ids to the Fun entries listed with them.
     */
    public static class FunInfo {
        private ArrayList<Long> orgIdList;
        private ArrayList<Fun> funList;

        public ArrayList<Fun> getFunList() {
            return funList;
        }

        public ArrayList<Long> getOrgIdList() {
            return orgIdList;
        }

        public void setFunList(ArrayList<Fun> funList) {
            this.funList = funList;
        }

        public void setOrgIdList(ArrayList<Long> orgIdList) {
            this.orgIdList = orgIdList;
        }

        @Override
        public String toString() {
            return "FunInfo{" +
                    "orgIdList=" + orgIdList +
                    ", funList=" + funList +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "DownloadMgrFunctionListResult{" +
                "funList=" + funList +
                '}';
    }
}
