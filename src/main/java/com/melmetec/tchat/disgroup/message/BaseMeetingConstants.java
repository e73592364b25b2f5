/*
 * Integer codes telling an ordinary group (1) from a regular meeting (2) and a telephone meeting
 * (3).
 */
package com.melmetec.tchat.disgroup.message;

public class BaseMeetingConstants {


    /**
     * 非会议
     */
    public static final int GROUP_NOT_MEETING = 1;
    /**
     * 常规会议
     */
    public static final int GROUP_COMMON_MEETING = 2;
    /**
     * 电话会议
     */
    public static final int GROUP_COMMON_TELMEETING = 3;
}
