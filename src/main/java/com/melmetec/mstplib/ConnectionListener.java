package com.melmetec.mstplib;

/**
 * Callbacks for connection state changes. The order is onConnecting, then onConnected once login
 * succeeds. onDisconnected reports the disconnect cause.
 */
public interface ConnectionListener {
    /**
     * 链接MSTP中（连接成功，执行登录）
     */
    void onConnecting();

    /**
     * 成功登录到MSTP（用户已验证通过）
     */
    void onConnected();

    /**
     * MSTP断开链接
     */
    void onConnectionLost();

    /**
     * 终端设置状态发生改变
     * 
     * @param deviceType
     *            终端设备类型
     * @param deviceStatus
     *            终端设备状态
     * @param presentStatus
     *            终端在线状态
     */
    void onOtherDeviceStatusChanged(DeviceType deviceType, DeviceStatus deviceStatus, PresentStatus presentStatus);

    /**
     * 链接已断开，并指明链接断开的原因
     * 
     * @param dissCause
     *            链接断开原因
     */
    void onDisconnected(int dissCause);

}
