package com.melmetec.baseui.helper;

/**
 * WeakReferenceHandler携带的模式标记，用来区分同一页面上的不同弹窗/操作的回调
 */
public enum TchatModeFlagEnum {
    ONE_MODE_FLAG,
    TWO_MODE_FLAG,
    THREE_MODE_FLAG,
    FOUR_MODE_FLAG,
    FIVE_MODE_FLAG,
    SIX_MODE_FLAG,
    SEVEN_MODE_FLAG,
    EIGHT_MODE_FLAG
}
