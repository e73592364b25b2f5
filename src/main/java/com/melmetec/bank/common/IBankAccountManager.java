package com.melmetec.bank.common;

/**
 * 银行账户管理接口
 */
public interface IBankAccountManager {
    //制单 函数
    void makeFormFunction(String phoneNo, String bankId, IResultCallback resultCallback);

    //查看 函数
    void reviewFormFunction(String phoneNo, String bankId, IResultCallback resultCallback);

}
