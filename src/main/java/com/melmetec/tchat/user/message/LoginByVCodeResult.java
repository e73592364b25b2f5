/*
 * Login result for phone-plus-verification-code login under its own command code; the RegistResult
 * constructor copies only ret, seq, UAId, token and lgParam, leaving the other LoginResult fields
 * at their defaults.
 */
package com.melmetec.tchat.user.message;

/**
 * 功能描述：手机号验证码登录返回结果
 */
public class LoginByVCodeResult extends LoginResult
{

    public LoginByVCodeResult()
    {
        super(268443407);
    }

    public LoginByVCodeResult(RegistResult result)
    {
        super(268443407);
        setRet(result.getRet());
        setSeq(result.getSeq());
        setUAId(result.getUAId());
        setToken(result.getToken());
        setLgParam(result.getLgParam());
    }
}
