/*
 * Three distinct int codes, 1 to 3, that tell the red-packet kinds apart by the kind of chat they
 * are sent in.
 */
package com.melmetec.tchat.im.config;

public class ImRedPacketTypeDefine {
    /** 点对点红包 */
    public static final int SINGLE_RED = 1;

    /** 部门群红包 */
    public static final int GROUP_RED = 2;

    /** 自建群/项目群红包 */
    public static final int CROWD_RED = 3;

}
