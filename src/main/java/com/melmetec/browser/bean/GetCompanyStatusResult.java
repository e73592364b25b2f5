package com.melmetec.browser.bean;

/**
 * Whether the user's company has signed up for the service (status 1 means not), with a message.
 */
public class GetCompanyStatusResult {
    /**
     * The default 0 is not 1, so an unset status does not read as not signed up.
     */
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
