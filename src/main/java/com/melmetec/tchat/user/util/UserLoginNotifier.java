/*
 * Callback that receives a boolean init status when user login data is reported.
 */
package com.melmetec.tchat.user.util;

/**
 * 用户登录数据通知回调
 */
public interface UserLoginNotifier {

    public void notifyUserLoginData(boolean init_status);

}
