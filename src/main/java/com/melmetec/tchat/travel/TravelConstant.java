/*
 * Shared keys, action names and codes for the travel payment flow; TRavel uses KEY_WI_MESSAGE to
 * carry a reply's JSON in its broadcast Intents.
 */
package com.melmetec.tchat.travel;

public class TravelConstant {
    //查询一级钱包密码
    public static final String KEY_PAYMENT_PWD = "payment_pwd";
    public static final String KEY_LOGIN_PWD = "key_password";
    public static final int PAYMENT_REQUEST_CODE = 0x10; //询问设置支付密码

    public static final String ACTION_BOSS_PAY_RESULT = "action_boss_pay_result";
    public static final String KEY_WI_MESSAGE = "key_wi_message";
    public static final String KEY_WHETHER_SET_PAYMENT = "key_whether_set_payment";
    /**
     * Two possible values stored under KEY_WHETHER_SET_PAYMENT.
     */
    public static final int KEY_WHETHER_SET_PAYMENT_YES = 1;
    public static final int KEY_WHETHER_SET_PAYMENT_NO = 2;
}
