/*
 * Holds what is saved from a login for later automatic login: the login reply as JSON text, the
 * last login time, the password MD5, the last account and the previous UAID. Each is a plain field
 * set through its setter, with no parsing or checks.
 */
package com.melmetec.tchat.user.message;

/**
 * 功能描述：登录时的登录信息，用于自动登录使用
 */
public class LoginResultInfor
{

    /**
     * 登录反馈信息表述的JSON字符串
     */
    private String loginResultJson;

    /**
     * 最后登录的时间
     */
    private long lastLoginTime;

    /**
     * 用户登录密码，md5加密 USER_PWD
     */
    private String passwordMd5;

    /**
     * 用户登录的手机号码
     */
    private String lastAccount;
    
    /**
     * 用户老的UAID
     */
    private String lastUAID;

	public String getLastUAID() {
		return lastUAID;
	}

	public void setLastUAID(String lastUAID) {
		this.lastUAID = lastUAID;
	}

	public String getLoginResultJson()
    {
        return loginResultJson;
    }

    public void setLoginResultJson(String resultJson)
    {
        this.loginResultJson = resultJson;
    }

    public long getLastLoginTime()
    {
        return lastLoginTime;
    }

    public void setLastLoginTime(long lastLoginTime)
    {
        this.lastLoginTime = lastLoginTime;
    }

    public String getPasswordMd5()
    {
        return passwordMd5;
    }

    public void setPasswordMd5(String passwordMd5)
    {
        this.passwordMd5 = passwordMd5;
    }

    public String getLastAccount()
    {
        return lastAccount;
    }

    public void setLastAccount(String lastAccount)
    {
        this.lastAccount = lastAccount;
    }

    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder("LoginResultInfor{");
        // Prints every field except lastUAID.
        sb.append("loginResultJson='").append(loginResultJson).append('\'');
        sb.append(", lastLoginTime=").append(lastLoginTime);
        sb.append(", passwordMd5='").append(passwordMd5).append('\'');
        sb.append(", lastAccount='").append(lastAccount).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
