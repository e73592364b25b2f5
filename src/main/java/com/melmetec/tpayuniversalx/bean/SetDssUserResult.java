/*
 * Holds the outcome of a user setting: a result code, the user id it concerns and an error text.
 */
package com.melmetec.tpayuniversalx.bean;

public class SetDssUserResult {
    private int ret; //结果码
    private int codeUserId;

    /**
     * Null until set, while the result code and the id read 0 by default.
     */
    private String strError;

    public String getStrError() {
        return strError;
    }

    public void setStrError(String strError) {
        this.strError = strError;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public int getCodeUserId() {
        return codeUserId;
    }

    public void setCodeUserId(int codeUserId) {
        this.codeUserId = codeUserId;
    }

    @Override
    public String toString() {
        return "SetDssUserResult{" +
                "ret=" + ret +
                ", codeUserId=" + codeUserId +
                ", strError='" + strError + '\'' +
                '}';
    }
}
