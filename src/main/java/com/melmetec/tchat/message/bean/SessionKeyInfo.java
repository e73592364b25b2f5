/*
 * Groups three session key strings, one plain and two labelled for the receive and send
 * directions, into one mutable holder. The object is built with all three values at once, each can
 * be replaced later through its setter, and toString prints every value in full.
 */
package com.melmetec.tchat.message.bean;

public class SessionKeyInfo {
    private String sessionkey;
    private String encryRecvSessionkey;
    private String encrySendSessionkey;

    /**
     * No argument is checked, so a null or empty string is stored as given and returned unchanged
     * by the matching getter.
     */
    public SessionKeyInfo(String sessionkey, String encryRecvSessionkey, String encrySendSessionkey) {
        this.sessionkey = sessionkey;
        this.encryRecvSessionkey = encryRecvSessionkey;
        this.encrySendSessionkey = encrySendSessionkey;
    }

    public String getEncryRecvSessionkey() {
        return encryRecvSessionkey;
    }

    public String getEncrySendSessionkey() {
        return encrySendSessionkey;
    }

    public String getSessionkey() {
        return sessionkey;
    }

    public void setEncryRecvSessionkey(String encryRecvSessionkey) {
        this.encryRecvSessionkey = encryRecvSessionkey;
    }

    public void setEncrySendSessionkey(String encrySendSessionkey) {
        this.encrySendSessionkey = encrySendSessionkey;
    }

    public void setSessionkey(String sessionkey) {
        this.sessionkey = sessionkey;
    }


    /**
     * All three key strings appear verbatim in the result, so any log line built from it carries
     * the full values.
     */
    @Override
    public String toString() {
        return "SessionKeyInfo{" +
                "sessionkey='" + sessionkey + '\'' +
                ", encryRecvSessionkey='" + encryRecvSessionkey + '\'' +
                ", encrySendSessionkey='" + encrySendSessionkey + '\'' +
                '}';
    }
}
