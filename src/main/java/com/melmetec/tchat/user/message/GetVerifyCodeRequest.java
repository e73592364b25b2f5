/*
 * Request message for a verification code. The constructor tags it with a fixed command code,
 * reads the device IMEI from the app context and stores the template code. The phone number is not
 * a constructor argument and must be supplied afterwards through setPhoneNum. The nested
 * VerifyCodeRequestType class groups the numeric purposes a code can be requested for.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.util.SCPSystemUtil;

public class GetVerifyCodeRequest extends WiMessage
{

    private String IMEI;

    private String phoneNum;

    private String templateCode;

    public GetVerifyCodeRequest(String templateCode)
    {
        super(1026);
        // The IMEI is read once here, when the request is built, not when it is sent; setIMEI can
        // override it before sending.
        this.IMEI = SCPSystemUtil.getImei(Base.getContext());
        this.templateCode = templateCode;
    }

    public String getIMEI()
    {
        return IMEI;
    }

    public String getPhoneNum()
    {
        return phoneNum;
    }

    public String getTemplateCode()
    {
        return templateCode;
    }

    public void setIMEI(String IMEI)
    {
        this.IMEI = IMEI;
    }

    public void setPhoneNum(String phoneNum)
    {
        this.phoneNum = phoneNum;
    }

    public void setTemplateCode(String templateCode)
    {
        this.templateCode = templateCode;
    }

    @Override
    public String toString()
    {
        // Only templateCode is printed; IMEI and phoneNum are left out of the log string.
        final StringBuilder sb = new StringBuilder("GetVerifyCodeRequest{");
        sb.append(", templateCode=").append(templateCode);
        sb.append('}');
        return sb.toString();
    }

    
    /**
     * Taken values are 1 to 9, 11, 12 and 106, with 5 declared last and out of order; any new
     * purpose needs a number outside that set.
     */
    public static class VerifyCodeRequestType {
        
        /**
         * 注册验证码
         */
        public static final int RIGISTER_VERIFY_CODE = 1;
        
        /**
         * 登录验证码
         */
        public static final int LOGIN_VERIFY_CODE = 2;
        
        /**
         * 设置安全密码验证码
         */
        public static final int SETTING_SAFETY_VERIFY_CODE = 3;
        
        /**
         * 重置密码验证码
         */
        public static final int RESET_PW_VERIFY_CODE = 4;
        
        
        /**
         * 企业注册验证码
         */
        public static final int COMPANY_REGISTER_VERIFY_CODE = 6;
        
        /**
         * 绑定手机验证码
         */
        public static final int BOUND_PHONE_CODE = 7;
        
        /**
         * 修改用户登录手机号码验证码
         */
        public static final int UPDATE_USER_PHONENUMBER_CODE = 8;
        
        /**
         * 解锁设备验证码
         */
        public static final int UNLOCK_DEVICE_CODE = 9;
        
        /**
         * 忘记安全码验证码
         */
        public static final int FORGET_SECURITY_PWD = 11;
        
        /**
         * 依据旧密码重置新密码的验证码
         */
        public static final int RESET_PASSWORD = 12;
        
        /**
         * 更新用户安全手机号码验证码
         */
        public static final int UPDATE_PHONE_NUMBER = 106;
        
        /**
         * 外部联系人 导入验证码
         */
        public static final int IMPORTCONTACT = 5;
        
        
        
    }

}
