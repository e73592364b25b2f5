/*
 * String keys for a received app-terminal packet and for the show, progress-update and close steps
 * of the upgrade dialog. Each is a compile-time constant, so callers compare them by value.
 */
package com.melmetec.backup;

public class UserConstant {

    /**
     * 用户协议包中收到appterminal包
     */
    public static final String USER_RECEIVE_APPTERMINAL_MSG = "RECEIVE_APPTERMINAL_MSG";

    /**
     * 显示升级框
     */
    public static final String SHOW_UPDATE_DIALOG = "show_update_dialog";


    /**
     * 更新升级框进度
     */
    public static final String UPDATE_UPDATE_DIALOG = "update_update_dialog";
    /**
     * 关闭升级框广播
     */
    public static final String CLOSE_UPDATE_DIALOG = "close_update_dialog";
}
