package com.melmetec.tchat.constants;

/**
 * 插件类常量
 *
 */
public class Plugin {

    /** 银行 插件类路径*/
    public static final String BANK = "com.melmetec.bank.RealBankPlugin";
    /** 会议 插件类路径*/
    public static final String MEET = "com.melmetec.tchats.meeting.MeetingPlugin";
    /**appstore插件类*/
    public static final String APPSTORE = "com.melmetec.appstoreplugin.AppStorePlugin";

    /**
     * 微信支付
     */
    public static final String WXPAY = "com.melmetec.tchats.wxpayx.WXPayPlugin";

    /**
     * 支付宝支付
     */
    public static final String ALIPAY = "com.melmetec.tchats.alipayx.ALiPayPlugin";
    
    /**
     * t付
     */
    public static final String TPAY = "com.melmetec.tpayuniversalx.TPayUniversalX";

    /**
     * 通讯录
     */
    public static final String CONTACTS = "com.melmetec.plugin.contacts.ContactsPlugin";

    /**
     * 智能手表
     */
    public static final String SMARTWEAR = "com.melmetec.plugin.smartband.SmartWearPlugin";
    
    /**
     * AI人脸
     */
    public static final String AI = "com.melmetec.tchats.face.MelmetecAiPlugin";
    
}
