package com.melmetec.mstp.ups.sdk;

/**
 * 推送通道类型，由 AdapterFactory 按设备厂商选择
 */
public enum ChannelType {
    /** 华为 HMS 推送 */
    HUAWEI_HMS,
    /** 小米推送 */
    XIAOMI,
    /** 魅族推送 */
    MEIZU,
    /** 自有推送通道 */
    SINOPUSH
}
