/*
 * Failure notice that adds a readable errorDesc to the inherited fields. toString prints only
 * errorDesc, so the inherited code and sequence are not shown in its text.
 */
package com.melmetec.tchat.communication.message;

/**
 * 随身盘操作失败通知：ret 为错误码，seq 为失败请求的序列号
 */
public class CommTpanOperationMsg extends CommBaseMessage {

    private String errorDesc; // 错误描述

    public CommTpanOperationMsg() {
        super(268435745);
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    @Override
    public String toString() {
        return "CommTpanOperationMsg{" + "errorDesc=" + errorDesc + "}";
    }
}
