/*
 * Holds announcement constants: publish-status values 2 for valid and 4 for invalid, plus string
 * keys for the operation type and the announcement id.
 */
package com.melmetec.tchat.im.config;

public class IMAnnConfig {
    /**
     * 公告状态, 有效
     */
    public static final long NOTICE_OPER_TYPE_VALID = 2L;

    /**
     * 公告状态, 无效
     */
    public static final long NOTICE_OPER_TYPE_INVALID = 4L;

    /**
     * 公告操作类型
     */
    public final static String OPER_TYPE = "publishStatus";

    /**
     * 公告id
     */
    public final static String ANN_ID = "annId";

}
