/*
 * Holds the three strings that describe a share: its id, a password and a source id. The
 * no-argument constructor leaves them null for filling through the setters. The three-argument
 * constructor sets them all at once, in the order sharedId, password, sourceMstpId.
 */
package com.melmetec.baseui.bean;

public class TpanShareInfo {
    private String sharedId;
    private String password;
    private String sourceMstpId;

    public TpanShareInfo() {
    }
    public String getPassword() {
        return password;
    }

    public String getSharedId() {
        return sharedId;
    }

    public String getSourceMstpId() {
        return sourceMstpId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSharedId(String sharedId) {
        this.sharedId = sharedId;
    }

    public void setSourceMstpId(String sourceMstpId) {
        this.sourceMstpId = sourceMstpId;
    }

    public TpanShareInfo(String sharedId, String password, String sourceMstpId) {
        this.sharedId = sharedId;
        this.password = password;
        this.sourceMstpId = sourceMstpId;
    }
}
