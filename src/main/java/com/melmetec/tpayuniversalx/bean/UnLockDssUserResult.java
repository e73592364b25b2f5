/*
 * A mutable bean of a result code and an error text. ret defaults to 0 and strError to null until
 * set, and toString joins both.
 */
package com.melmetec.tpayuniversalx.bean;

/**
 * Reply of the user unlock.
 */
public class UnLockDssUserResult {
    private int ret;  //结果码
    private String strError;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getStrError() {
        return strError;
    }

    public void setStrError(String strError) {
        this.strError = strError;
    }

    @Override
    public String toString() {
        return "UnLockDssUserResult{" +
                "ret=" + ret + ", " +
                "strError=" + strError +
                '}';
    }
}
