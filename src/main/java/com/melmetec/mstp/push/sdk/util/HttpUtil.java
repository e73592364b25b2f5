package com.melmetec.mstp.push.sdk.util;

import com.melmetec.mstp.ups.sdk.Topic;

/**
 * 推送服务器接口（token、别名、主题、免打扰、开关）。
 * Stand-in: the push server behind these calls is an outside service that is not rebuilt. This
 * plain stand-in answers as a push server that issues no token: no token for a registration id,
 * no topics, and every change is refused (20011 is the code the adapters use for "no push token").
 */
public class HttpUtil {

    private static final int ERROR_NO_TOKEN = 20011;

    private HttpUtil() {
    }

    /**
     * Always null, so no push token is ever issued for a registration id.
     */
    public static String getPushToken(String regId) {
        return null;
    }

    /**
     * The alias, silent-time and on/off calls always return false.
     */
    public static boolean bindAlias(String pushToken, String alias) {
        return false;
    }

    public static boolean unBindAlias(String pushToken, String alias) {
        return false;
    }

    /**
     * Returns an empty array, not null.
     */
    public static Topic[] getTopic(String pushToken) {
        return new Topic[0];
    }

    /**
     * setTopic and delTopic always return ERROR_NO_TOKEN.
     */
    public static int setTopic(String pushToken, Topic[] topic, String domain) {
        return ERROR_NO_TOKEN;
    }

    public static int delTopic(String pushToken, Topic[] topic, String domain) {
        return ERROR_NO_TOKEN;
    }

    public static boolean setSilentTime(String pushToken, int startTime, int endTime) {
        return false;
    }

    public static boolean turnOffPush(String pushToken) {
        return false;
    }

    public static boolean turnOnPush(String pushToken) {
        return false;
    }
}
