/*
 * Login request message built from phone number, password, verification code and a one-time token.
 * Both constructors fill the same fields the same way: terminal type 0, IMEI read from the app
 * context, the service name only when SSO is enabled, and a product id made from the keyboard
 * encryption type. The second constructor lets subclasses choose the command code, while the first
 * uses a fixed one. encryptMode and secAnswerList are left for their setters.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.util.SCPSystemUtil;

import java.util.List;

public class LoginRequest extends WiMessage
{
    /**
     * 服务名称：单点登陆
     */
    private static final String SERVICE = "tchat";
    /**
     * 手机号码
     */
    private String userPhone;

    /**
     * 加密后的登录密码
     */
    private String userPwd;

    /**
     * 终端标志：0无效
     */
    private int terType;

    // 终端IMEI或者Androidid或者mac地址
    private String IMEI;

    /**
     * 验证码
     */
    private String verifyCode;
    
    /**
     * Stays null unless SSO is enabled at construction; there is no setter, so it cannot be
     * changed afterwards.
     */
    private String service;
    /**
     * 输密码采用加密方式
     */
    private int encryptMode;
    private String prodId;
    /**
     * Null until setSecAnswerList is called; no constructor fills it.
     */
    private List<SSSecAnswer> secAnswerList;
    /**
     * 在线获取密码的初始化Token值
     */
    private String pwdOneTimepadToken ;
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
    public LoginRequest(String userPhone, String userPwd,String verifyCode,String pwdOneTimepadToken)
    {
        super(1028);
        this.userPhone = userPhone;
        this.userPwd = userPwd;
        this.verifyCode = verifyCode;
        terType = 0;
        IMEI = SCPSystemUtil.getImei(Base.getContext());
        if (SCPSystemUtil.getSsoenable()) {
        	service = SERVICE;
        }
        // Concatenating with an empty string turns the returned value into its string form; if the
        // call returns 2, prodId becomes "2".
        prodId = "" + SCPSystemUtil.getKeyboardCryptionType();
        this.pwdOneTimepadToken = pwdOneTimepadToken;
    }

    /**
     * @param command 命令码
     * @param userPhone
     *            手机号码
     * @param userPwd
     *            登录密码
     * @param verifyCode
     *            验证码
     * @param pwdOneTimepadToken
     *            在线输入密码初始化的Token
     */
    public LoginRequest(int command, String userPhone, String userPwd,String verifyCode,String pwdOneTimepadToken)
    {
        // Same setup as the fixed-code constructor; neither constructor calls the other, so a
        // change to one's field setup must be repeated in the other.
        super(command);
        this.userPhone = userPhone;
        this.userPwd = userPwd;
        this.verifyCode = verifyCode;
        terType = 0;
        IMEI = SCPSystemUtil.getImei(Base.getContext());
        if (SCPSystemUtil.getSsoenable()) {
        	service = SERVICE;
        }
        prodId = "" + SCPSystemUtil.getKeyboardCryptionType();
        this.pwdOneTimepadToken = pwdOneTimepadToken;
    }

    public int getEncryptMode() {
		return encryptMode;
	}

	public String getIMEI()
    {
        return IMEI;
    }

    public String getProdId() {
		return prodId;
	}

	public String getPwdOneTimepadToken() {
		return pwdOneTimepadToken;
	}

	public List<SSSecAnswer> getSecAnswerList() {
		return secAnswerList;
	}

	public int getTerType()
    {
        return terType;
    }

    public String getUserPhone()
    {
        return userPhone;
    }

    public String getUserPwd()
    {
        return userPwd;
    }

    public String getVerifyCode()
    {
		return verifyCode;
	}

    public void setEncryptMode(int encryptMode) {
		this.encryptMode = encryptMode;
	}

	public void setIMEI(String IMEI)
    {
        this.IMEI = IMEI;
    }

	public void setProdId(String prodId) {
		this.prodId = prodId;
	}

	public void setPwdOneTimepadToken(String pwdOneTimepadToken) {
		this.pwdOneTimepadToken = pwdOneTimepadToken;
	}

	public void setSecAnswerList(List<SSSecAnswer> secAnswerList) {
		this.secAnswerList = secAnswerList;
	}

	public void setTerType(int terType)
    {
        this.terType = terType;
    }

    public void setUserPhone(String userPhone)
    {
        this.userPhone = userPhone;
    }

    public void setUserPwd(String userPwd)
    {
        this.userPwd = userPwd;
    }

    public void setVerifyCode(String verifyCode)
    {
        this.verifyCode = verifyCode;
    }

    @Override
    public String toString()
    {
        // Only terType is printed; phone, password, code and token are left out.
        final StringBuilder sb = new StringBuilder("LoginRequest{");
        sb.append(", terType=").append(terType);
        sb.append('}');
        return sb.toString();
    }

}
