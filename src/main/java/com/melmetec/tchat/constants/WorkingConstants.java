/*
 * Holds the string keys the workbench module uses for group, red-packet and announcement
 * parameters. GRABMSGID is "msgid" in lower case, so it is a different key from
 * ScpBaseConstant.MSGID, which is "msgId".
 */
package com.melmetec.tchat.constants;

/**
 * 工作台模块的常量类
 */
public class WorkingConstants {

    /***群组ID的key***/
    public static final String GID = "gid";

    /***红包ID的key***/
    public static final String RPID = "rpId";

    /***红包金额的key***/
    public static final String RPAMOUNT = "amount";

    /***抢包消息ID的key***/
    public static final String GRABMSGID = "msgid";
    
    /***公告传入参数标识**/
    public static final String ANN_COMPANY_ID = "companyId";
    public static final String ANN_SEND_ID = "annSendID";
}
