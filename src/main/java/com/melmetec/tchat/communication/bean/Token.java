/*
 * Holds a token's fields as a mutable bean: an ID, an expiry time kept as a string, a signature
 * and an app ID, plus a creation time as a long. The string fields start empty rather than null,
 * and creationTime starts at 0. The bean does no parsing or checking, so callers must interpret
 * exptime themselves.
 */
package com.melmetec.tchat.communication.bean;

public class Token {

        /**
         * The fields have package access, so other classes in this package can read and write them
         * directly without the accessors.
         */
        long creationTime;
        String mstpId = "";
        String exptime = "";
        String signature = "";
        String appId = "";

        public String getAppId() {
                return appId;
        }

        public long getCreationTime() {
                return creationTime;
        }

        public String getExptime() {
                return exptime;
        }

        /**
         * The accessor names spell the field as mstpID, while the field itself is mstpId.
         */
        public String getMstpID() {
                return mstpId;
        }

        public String getSignature() {
                return signature;
        }

        public void setAppId(String appId) {
                this.appId = appId;
        }

        public void setCreationTime(long creationTime) {
                this.creationTime = creationTime;
        }

        public void setExptime(String exptime) {
                this.exptime = exptime;
        }

        public void setMstpID(String mstpID) {
                this.mstpId = mstpID;
        }

        public void setSignature(String signature) {
                this.signature = signature;
        }

        @Override
        public String toString() {
                // Omits signature and creationTime, so neither appears when a token is printed.
                return "Token{" +
                        "mstpId='" + mstpId + '\'' +
                        ", exptime='" + exptime + '\'' +
                        ", appId='" + appId + '\'' +
                        '}';
        }
}
