/*
 * Holds the shared constants of the communication module: a log tag, an upload size limit, string
 * codes for message kinds and modes, integer command and connection-state codes, setting keys, and
 * expiry times in seconds. The interface has no methods, so callers read its fields directly.
 */
package com.melmetec.tchat.communication.constants;

import com.melmetec.tchat.business.define.AbstractBase;

/**
 * 上报消息对外统一的常量定义
 */
public interface CommunicationConstants {
    public final static String TAG = "CommunicationTAG";

    /**
     * 100 * 1024 * 1024 = 104857600 bytes, that is 100 MiB, and the product fits in an int.
     */
    public final static int MAX_UPLOADFILESIZE = 100 * (1024 * 1024);

    //--------------------------------------错误消息定义
    public final static String ACTION_ERR_NETWORK_DISCONNECTED = "err_network_disconnected";

    /**
     * Message kind codes are strings, not ints: text is "1", AMR audio "2", image "4" and file
     * "5"; no kind here uses "3".
     */
    public final static String AMR_VAULE = "2";
    public final static String TXT_VALUE = "1";
    public final static String IMAGE_VAULE = "4";
    public final static String FILE_VAULE = "5";
    public final static String DEFAULT_MSTPHTTPMODEL_VALUE = "0";
    public final static String SDK_VOIP_DEFAULT_MODE_KEY = "0";
    public final static String SDK_VOIP_MIXED_MODE_KEY = "1";


    /**
     * Each code from 0x1 to 0xE stands for one SDK step or state, so a new code needs a value not
     * already used here.
     */
    public final static int SDK_INIT = 0x1;
    public final static int SDK_BIND = 0x2;
    public final static int SDK_STICKFOREGROUND = 0x3;
    public final static int SDK_GETMESSAGESYNC = 0x4;
    public final static int CONFIGBIND_CLIENT = 0x5;
    public final static int SDK_RELEASE = 0x6;
    public final static int SDK_DISCONNECT = 0x7;
    public final static int SDK_CONNECTING = 0x8;
    public final static int SDK_CONNECTED = 0x9;
    public final static int SDK_LOST = 0xA;
    public final static int START_DAEMON = 0xB; //启动守护进程
    public final static int QUERY_DEVICE_STATUS = 0xC; //查询本设备状态
    public final static int REFRESH_TOKEN = 0xD; //刷新Token
    public final static int CHECK_SDKSTATUS = 0xE; //检测SDK状态

    public final static int BIND_COUNT = 3;
    public final static String BIND_PHONE = "bind_phone_number";
    public final static String BIND_SEQ = "bind_seq";

    public final static boolean DEFAULT_REPLAY = false;


    public final static String CONNECTION_SCHEMA = "Env_SDK_CONNECTION_SCHEMA";
    public final static String MSTP_HTTPMODEL = "Env_SDK_HTTPMode";
    /**
     * Unlike the other fields, this is not a compile-time constant. It is built when the interface
     * is initialized, and it reads AbstractBase.getContext() at that moment.
     */
    public final static String MSTP_IBC_PARAM_FILE = "/data/data/" + AbstractBase.getContext().getPackageName() + "/files/mstp.se";
    public final static String MSTP_IBC_PARAM_NAME = "mstp.se";

    public final static int MSTP_MSGMODEL_PULL = 1;
    public final static String MSTP_POLLING_INTERVAL_REFRESH_TIME = "Env_SDK_Polling_Interval";

    public final static String EXT_SDK_KEY = "PTId";

    public final static int SDK_MSG_EXP_TIME = 120;//单位秒
    public final static int SDK_VOIP_EXP_TIME = 45;//单位秒
}
