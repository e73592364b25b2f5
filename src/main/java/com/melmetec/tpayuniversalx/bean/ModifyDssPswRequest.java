/*
 * Carries the user code and the old and new passwords through setters. No field is checked here,
 * and toString writes all three values as they are.
 */
package com.melmetec.tpayuniversalx.bean;

/**
 * Request to change a device user's password; codeUserId -1 means the manager.
 */
public class ModifyDssPswRequest {
    /**
     * An int field defaults to 0 when never set, so the manager value -1 must be set explicitly.
     */
    private int codeUserId;  //识别码
    private String originalPsw;  //原密码
    private String newPsw;  //新密码

    public int getCodeUserId() {
        return codeUserId;
    }

    public void setCodeUserId(int codeUserId) {
        this.codeUserId = codeUserId;
    }

    public String getOriginalPsw() {
        return originalPsw;
    }

    public void setOriginalPsw(String originalPsw) {
        this.originalPsw = originalPsw;
    }

    public String getNewPsw() {
        return newPsw;
    }

    public void setNewPsw(String newPsw) {
        this.newPsw = newPsw;
    }

    @Override
    public String toString() {
        return "ModifyDssPswRequest{" +
                "codeUserId=" + codeUserId + ", " +
                "originalPsw=" + originalPsw + ", " +
                "newPsw=" + newPsw +
                '}';
    }
}
