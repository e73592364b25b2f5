package com.melmetec.tchat.extendInterface.browser;

/**
 * The answer of a native function to a web page: result code, message and data, sent as JSON.
 */
public class ResponseData {
    /**
     * There are only setters. A JSON serializer reads the fields directly, so renaming them
     * changes the keys the page receives.
     */
    private String retCode;
    private String msg;
    private String data;

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(String data) {
        this.data = data;
    }
}
