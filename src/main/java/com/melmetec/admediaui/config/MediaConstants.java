/*
 * Shared keys and values for the ad screens: intent extras, local broadcast actions, handler
 * message codes, a delay and a class name. Both ad activities use the pause and resume timer
 * actions to coordinate their countdowns, and they use the web view class name and URL key to open
 * an ad link.
 */
package com.melmetec.admediaui.config;

public class MediaConstants {

    public static final String POP_WINDOW_TYPE_FULL = "全屏";

    /**
     * Both ad activities resolve this with Class.forName, so renaming that class does not fail the
     * build. Instead, a tap on the ad just logs the ClassNotFoundException and opens nothing.
     */
    public static final String CLASS_WEBVIEWBROWSERACTIVITYFORAD = "com.melmetec.tchats.WebViewBrowserActivityForAd";

    public static final String KEY_IS_DEAL_REDIRECT = "key_is_deal_redirect";

    /**
     * 链接类型-h转链
     */
    public static final String REDIRECTION_TYPE_H5 = "2";

    public static final String INTENT_KEY_WELCOME_AD_INFO = "welcomeAdInfo";

    public static final String AUTO_INTO_MAIN_ACTIVITY_KEY = "autoIntoMainActivity_key";
    public static final String HOME_KEY_FOR_AD = "home_key_for_ad";
    /**
     * Extra key for the ad link URL handed to the web view screen.
     */
    public static final String HOSTURL_KEY = "key_url";

    public static final int AD_FEED_BACK_ENTRY = 2;

    /**
     * 广告反馈-关闭
     */
    public static final int AD_FEED_BACK_CLOSE = 1;

    public static final String BR_KEY_POLICY_POLICY_ID = "br_key_policy_policyId";
    public static final String BR_KEY_POLICY_CONTENT_ID = "br_key_policy_contentId";
    public static final String BR_KEY_POLICY_CPY_ID = "br_key_policy_cpyId";
    public static final String BR_KEY_POLICY_TRIGGER_ID = "br_key_policy_triggerId";
    /**
     * 启动页展示时间
     */
    public static final long SHOW_POPUP_AD_DELAY_COMMON = 2000;
    /**
     * handler参数-展示弹窗广告
     */
    public static final int SHOW_POPUP_ADVERTISEMENT = 1;

    public static final String INTENT_KEY_AD_PIC_PATH = "advertisePicturePath";
    public static final String INTENT_KEY_AD_PIC_URL = "advertisePictureUrl";
    /**
     * PopupAdvertiseActivity sends this action from onDestroy, and AdvertiseActivity's receiver
     * restarts its countdown when it arrives.
     */
    public static final String INTENT_ACTION_RESUME_ADVERTISE_TIMER = "resumeAdvertiseTimer";
    /**
     * PopupAdvertiseActivity sends this action once its image is set up, and AdvertiseActivity's
     * receiver drops all pending countdown work when it arrives. The two action values must differ
     * because the receiver switches on them.
     */
    public static final String INTENT_ACTION_PAUSE_ADVERTISE_TIMER = "pauseAdvertiseTimer";

    /**
     * 反馈相关
     */
    public static final String ACTION_FEEDBACK_POP_WINDOW = "action_feedback_pop_window";
    public static final String BR_KEY_FEEDBACK_POP_WINDOW_IN_POP_WIN = "br_key_feedback_pop_window_in_pop_win";
    public static final String BR_KEY_FEEDBACK_POP_WINDOW_CLOSE = "br_key_feedback_pop_window_close";

}
