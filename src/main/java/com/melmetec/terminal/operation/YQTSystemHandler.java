package com.melmetec.terminal.operation;

/**
 * 受管终端的系统广播
 */
public class YQTSystemHandler {

    /** 终端锁定 */
    public static final String INTENT_ACTION_LOCKDEVICE = "com.melmetec.terminal.action.LOCKDEVICE";

    /** 终端解锁 */
    public static final String INTENT_ACTION_UNLOCKDEVICE = "com.melmetec.terminal.action.UNLOCKDEVICE";
}
