package com.melmetec.terminal;

/**
 * 受管终端：本机在终端管理中的类型、标识与锁定、白名单等控制
 */
public interface ITTerminal {

    /**
     * @return 终端类型，-1 表示本机不是受管终端
     */
    int getTerminalType();

    /**
     * @return 终端设备标识
     */
    String getDeviceID();

    /**
     * @return 系统状态，0 表示正常（未锁定）
     */
    int querySystemState();

    /**
     * 锁定终端
     *
     * @param title   锁定界面标题
     * @param desc    锁定说明
     * @param type    锁定类型
     * @param seconds 锁定时长（秒）
     */
    void lockDevice(String title, String desc, int type, long seconds);

    /**
     * 解除锁定
     */
    void unLockDevice();

    /**
     * 注销终端
     */
    void logoff();

    /**
     * 写入服务器下发的白名单
     */
    void writeWhiteList(String whiteList);

    /**
     * @return 当前白名单的 MD5，用于判断是否需要下载
     */
    String getWhiteListMD5();
}
