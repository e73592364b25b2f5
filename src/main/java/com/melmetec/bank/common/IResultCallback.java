package com.melmetec.bank.common;

/**
 * 银行管理功能的回调
 */
public interface IResultCallback {
    /**
     * 成功时调用的函数
     */
    void onSuccess(String rsp);
    /**
     * 失败时调用的函数
     */
    void onFail();
    /**
     * 用户取消时调用的函数
     */
    void onCancel();
}
