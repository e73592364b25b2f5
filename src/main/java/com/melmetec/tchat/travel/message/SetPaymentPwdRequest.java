/*
 * Request that sets a payment password, carrying account and company ids, the login password, the
 * new payment password, a password keyboard type and login parameters. Its message type 8225 is
 * the one ControllerMessageDefine registers for this class, and MessageTypeDefine maps that type
 * to /bosspay.addPaymentPwd.
 */
package com.melmetec.tchat.travel.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

/**
 * 设置支付密码
 * 
 */
public class SetPaymentPwdRequest extends WiMessage
{
    private String UAId;// 账号Id
    
    private String cpyId;// 公司Id
    
    private String loginPwd;// 登录密码
    
    private String paymentPwd;// 支付密码
    
    private int secKeybrdType;// 密码键盘类型
    
    /**
     * Filled from LoginParam.getLoginParam() each time an instance is built; setLgParam can
     * replace it afterwards.
     */
    private LoginParam lgParam = LoginParam.getLoginParam();// 登录参数
    
    public SetPaymentPwdRequest()
    {
        // Type 8225 must match the registry entry for this class; its reply arrives as type
        // 268443681.
        super(8225);
    }
    
    public String getCpyId()
    {
        return cpyId;
    }
    
    public LoginParam getLgParam()
    {
        return lgParam;
    }
    
    public String getLoginPwd()
    {
        return loginPwd;
    }
    
    public String getPaymentPwd()
    {
        return paymentPwd;
    }
    
    public int getSecKeybrdType()
    {
        return secKeybrdType;
    }
    
    public String getUAId()
    {
        return UAId;
    }
    
    public void setCpyId(String cpyId)
    {
        this.cpyId = cpyId;
    }
    
    public void setLgParam(LoginParam lgParam)
    {
        this.lgParam = lgParam;
    }
    
    public void setLoginPwd(String loginPwd)
    {
        this.loginPwd = loginPwd;
    }
    
    public void setPaymentPwd(String paymentPwd)
    {
        this.paymentPwd = paymentPwd;
    }
    
    public void setSecKeybrdType(int secKeybrdType)
    {
        this.secKeybrdType = secKeybrdType;
    }
    
    public void setUAId(String uAId)
    {
        UAId = uAId;
    }
}
