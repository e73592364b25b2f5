package com.melmetec.mstplib;

/**
 * the interface of IMA event notification.
 */
public interface SdkCmdEventListener {

    /**
     * the callback of sdk event.
     * 
     * @param eventType event type.
     * @param result execed result.
     * @param result_status result status.
     * @param data event value in json format.
     */
    void onSdkEvent(int eventType, String result, int result_status ,String data);

    /**
     * MSTP 命令通道event回调
     * 
     * @param cmd mstp command.
     * @param data event value in json format.
     */
    void onMstpBusinessCmdArrived(int cmd, String data);

    /**
     * Business 命令通道event回调
     * 
     * @param cmd mstp command.
     * @param subCmd mstp sub command.
     * @param data event value in json format.
     */
    void onBusinessCmdArrived(int cmd, int subCmd, String data);
}
