package com.melmetec.tchat.user.message;

/**
 * Holds the inputs for a login attempt: account, password, an optional verification code and an
 * auto-login flag. Nothing is validated here; unset strings stay null.
 */
public class LoginArguments
{
    private String account;

    private String passWd;
    
    /**
     * 验证码登录时可以使用验证码
     */
    private String verfyCode;

	public String getVerfyCode() {
		return verfyCode;
	}


	public void setVerfyCode(String verfyCode) {
		this.verfyCode = verfyCode;
	}

	/**
	 * Defaults to false, so a new instance describes a manual login until setAutoLogin(true) is
	 * called.
	 */
	private boolean isAutoLogin = false;

    public String getAccount()
    {
        return account;
    }

    public String getPassWd()
    {
        return passWd;
    }

    public boolean isAutoLogin()
    {
        return isAutoLogin;
    }

    public void setAccount(String account)
    {
        this.account = account;
    }

    public void setAutoLogin(boolean isAutoLogin)
    {
        this.isAutoLogin = isAutoLogin;
    }

    public void setPassWd(String passWd)
    {
        this.passWd = passWd;
    }
    
}
