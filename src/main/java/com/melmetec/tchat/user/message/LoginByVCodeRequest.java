package com.melmetec.tchat.user.message;

/**
 * 功能描述：手机号验证码登录请求参数
 */
public class LoginByVCodeRequest extends LoginRequest
{

    /**
     * @param userPhone
     *            手机号码
     * @param userPwd
     *            登录密码
     * @param verifyCode
     *            验证码
     * @param pwdOneTimepadToken
     *            在线输入密码初始化的Token
     */
    public LoginByVCodeRequest(String userPhone, String userPwd, String verifyCode,String pwdOneTimepadToken)
    {
        // Reuses the whole LoginRequest setup under its own command code, so the IMEI, SSO service
        // and prodId rules apply here as well.
        super(7951, userPhone, userPwd, verifyCode,pwdOneTimepadToken);
    }

}
