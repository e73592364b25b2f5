package com.melmetec.mstplib;

/**
 * Integer keys for configuration entries. The values are not contiguous and two ranges sit apart
 * (0-49, 60, 101-108), so a new key must be checked against every value here for collisions.
 */
public final class Constants {

    //mstp push message token type
    public static final int CONFIG_PUSH_TOKEN = 105;
    //get file server ip
    public static final int CONFIG_FILE_SERVER_IP = 5;
    //get file server port
    public static final int CONFIG_FILE_SERVER_PORT = 6;
    //get the mstp server operate time out
    public static final int CONFIG_OPERATION_TIME_OUT = 7;
    //mstp config encrypt file initialize relate config key file absolute path
    public static final int MSTP_CONFIG_ENCRYPT_FILE_PATH = 8;
    //get cds server ip,port
    public static final int CONFIG_CDS_SERVER_IP = 13;
    /**
     * Each server address is split into an IP key and a port key with adjacent values, as in
     * 13/14, 26/27, 24/25, 28/29 and 30/31.
     */
    public static final int CONFIG_CDS_SERVER_PORT = 14;
    //get the buddy server ip ,port
    public static final int CONFIG_BUDDY_SERVER_IP = 26;
    public static final int CONFIG_BUDDY_SERVER_PORT = 27;
    //pull or push message mode
    public static final int MSTP_CONFIG_MESSAGE_PULL_PUSH_MODE = 15;
    //set if is carry user information
    public static final int MSTP_CONFIG_WEB_REQUEST_IS_CARRY_USER_IDENTIFIER_INFO = 16;
    //mstp config ca cert path
    public static final int MSTP_CONFIG_CA_CERT_PATH = 17;
    //mstp app cert path
    public static final int MSTP_CONFIG_APP_CERT_PATH = 18;
    //http request mode
    public static final int CONFIG_WEB_REQUEST_MODE = 12;
    //http polling interval
    public static final int CONFIG_HTTP_POLLING_INTERVAL = 22;

    /**
     * Key 20 sits among keys in the 20s, away from the other connection keys 0-2 and 36.
     */
    public static final int CONFIG_CONNECTION_SCHEMA = 20;

    //for topic.
    public static final int CONFIG_TOPIC_SERVER_IP = 24;
    public static final int CONFIG_TOPIC_SERVER_PORT = 25;

    //for file preview.
    public static final int CONFIG_FILE_PREVIEW_SERVER_IP = 28;
    public static final int CONFIG_FILE_PREVIEW_SERVER_PORT = 29;

    //for rtcs and rtc.
    public static final int CONFIG_RTCS_SERVER_IP = 30;
    public static final int CONFIG_RTCS_SERVER_PORT = 31;
    public static final int CONFIG_RTCS_COMPATIBLE_SWITCH = 32;

    //mstp_config_mqtt_open_ssl
    public static final int MSTP_CONFIG_MQTT_OPENSSL = 21;

    //file chunk transfer size.
    public static final int CONFIG_FILE_CHUNKSIZE = 23;

    //config http url.
    public static final int CONFIG_SERVER_URL_MODE = 34;

    //config symmetric encrypt type.
    public static final int CONFIG_SYM_ENCRYPT_POLICY = 35;

    //config mstp client keep alive interval.
    public static final int CONFIG_CONNECTION_KEEPALIVE_TIME = 36;

    /**
     * Key 37 follows the keep-alive key 36 in the same sequence.
     */
    public static final int MSTP_CONFIG_RTC_AGORA_AUTHMODE = 37;

    //cert
    public static final int MSTP_CONFIG_ENCRYPT_POLICY = 19;
	public static final int MSTP_CONFIG_ENCRYPT_PUBKEY = 11;

    /**
     * Keys 38-49 form one consecutive run covering certificate, HTTP, token and client-credential
     * settings; a new key in this run takes 50 or higher and must skip 60.
     */
    public static final int MSTP_CONFIG_CLIENT_CERT_CONTENT = 38;
    public static final int MSTP_CONFIG_CLIENT_CERT_PATH = 39;
    public static final int MSTP_CONFIG_KEY_PASSWORD = 40;
    public static final int MSTP_CONFIG_APP_CA_CERT_CONTENT = 41;
    public static final int MSTP_CONFIG_HTTP_SSL_VERIFYHOST = 42;

    public static final int MSTP_CONFIG_HTTP_REQUEST_MODE_DETAIL = 43;
    public static final int MSTP_CONFIG_HTTP_URL_PREFIX = 44;

    public static final int MSTP_CONFIG_ACCESS_TOKEN = 45;
    public static final int MSTP_CONFIG_AUTHORIZATION_CODE = 46;

    public static final int MSTP_CONFIG_SDK_CLIENT_ID = 47;
    public static final int MSTP_CONFIG_SDK_CLIENT_SECRET = 48;
    public static final int MSTP_CONFIG_REALM = 49;
    //set the second mstp host and port
    public static final int CONFIG_MSTP_HOST_STANDBY = 33;
    //Database config.
    public static final int MSTP_CONFIG_DATABASE_PASSWORD = 60;
	
    /**
     * Keys 101-103 share the hundreds range with the push token (105), the bundle ID (107) and key
     * 108, so 104 is the only free value below 109.
     */
    public static final int MSTP_CONFIG_SECRET_KEY = 101;
    public static final int MSTP_CONFIG_SESSION_KEY = 102;
    public static final int MSTP_CONFIG_TOKEN = 103;
	//set the host,port
    public static final int CONFIG_MSTP_HOST = 0;
	/**
	 * Host, port and connection timeout take 0, 1 and 2, the lowest keys in the table.
	 */
	public static final int CONFIG_MSTP_PORT = 1;
    public static final int CONFIG_MSTP_CONNECTION_TIME_OUT = 2;
    public static final int MSTP_CONFIG_THE_REAL_MSTPID = 108;
    //Bundle ID
    public static final int MSTP_CONFIG_BUNDLE_ID = 107;

    //iOS
    public static final int CONFIG_PUSHKIT_TOKEN = 106;

    /**
     * String keys, unlike the int keys above, so they cannot collide with the numeric keys.
     */
    public static final String USER_INFO = "userInfo";

    //create group
    public static final String CREATE_SERVICE_TYPE = "createServiceType";

    /**
     * These two tags tell common files and cloud-disk files apart, so their strings must stay
     * distinct.
     */
    public static final String COMMON_FILE_TAG = "CommonFileTag";
    public static final String CLOUDDISK_FILE_TAG = "CloudDiskFileTag";

}
