package com.melmetec.mstplib;

/**
 * 注销回调接口
 *
 */
public interface LogoutResultCallback {

    /**
     * 注销回调方法
     *
     * @param errCode
     */
    void onLogoutResult(int errCode);


}
