/*
 * Result of a login, holding the token, UAId, key list, manager and first-login flags, login and
 * SSO parameters, last OS info, a remind value and the user phone. Three constructors exist: the
 * no-argument one uses a fixed command code, the int one lets subclasses supply theirs, and the
 * RegistResult one builds a result from a registration reply under a different fixed code. Each
 * field can be filled through its setter.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.communication.bean.Token;
import com.melmetec.tchat.cryption.message.SimpleKeyInfo;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;
import com.melmetec.tchat.message.bean.SsoParam;

import java.util.ArrayList;

public class LoginResult extends WiMessage
{
	/**
	 * token 类
	 */
    private Token token;
    /**
     * 唯一标识 - user agent id
     */
    private String UAId;
    
    /**
     * 安全密钥
     */
    private ArrayList<SimpleKeyInfo> keyList;
    
    /**
     * 是否是管理员：0：否，1：是
     */
    private int isManager;
    /**
     * 是否首次登录：0：否，1：是
     */
    private int firstLogin;
    
    private LoginParam lgParam;
    private SsoParam ssoParam;
    private LastOSInfo lastOSInfo;
    private int remindBand;
    private String userPhone;

    public LoginResult()
    {
        super(268436484);
    }
    
    /**
     * Used by subclasses such as LoginByVCodeResult so the same fields travel under their own
     * command code.
     */
    public LoginResult(int command)
    {
        super(command);
    }

    public int getFirstLogin() {
		return firstLogin;
	}

	public int getIsManager() {
		return isManager;
	}

	public ArrayList<SimpleKeyInfo> getKeyList() {
		return keyList;
	}

	public LastOSInfo getLastOSInfo() {
		return lastOSInfo;
	}

	public LoginParam getLgParam() {
		return lgParam;
	}

	public int getRemindBand() {
		return remindBand;
	}

	public SsoParam getSsoParam() {
		return ssoParam;
	}

	public Token getToken()
    {
        return token;
    }

    public String getUAId()
    {
        return UAId;
    }

    public String getUserPhone() {
		return userPhone;
	}

	public void setFirstLogin(int firstLogin) {
		this.firstLogin = firstLogin;
	}

	public void setIsManager(int isManager) {
		this.isManager = isManager;
	}

	public void setKeyList(ArrayList<SimpleKeyInfo> keyList) {
		this.keyList = keyList;
	}

	public void setLastOSInfo(LastOSInfo lastOSInfo)
    {
        this.lastOSInfo = lastOSInfo;
    }

    public void setLgParam(LoginParam lgParam)
    {
        this.lgParam = lgParam;
    }

    public void setRemindBand(int remindBand)
    {
        this.remindBand = remindBand;
    }

    public void setSsoParam(SsoParam ssoParam)
    {
        this.ssoParam = ssoParam;
    }

    public void setToken(Token token)
    {
        this.token = token;
    }

    public void setUAId(String UAId)
    {
        this.UAId = UAId;
    }

    public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder("LoginResult [");
        // Prints token, keyList and isManager only; the remaining fields are not shown.
        sb.append(", token=").append(token);
        sb.append(", keyList=").append(keyList);
        sb.append(", isManager=").append(isManager);
        sb.append("]");
        return sb.toString();
    }

    public LoginResult(RegistResult registResult)
    {
        // This code differs from the no-argument constructor's, so results built from a
        // registration reply carry a different command than ones built empty.
        super(268436483);
        setRet(registResult.getRet());
        setSeq(registResult.getSeq());
        // Fields are assigned directly here, while LoginByVCodeResult copies the same five values
        // through setters; keyList, ssoParam, lastOSInfo and the int flags stay at null or 0.
        UAId = registResult.getUAId();
        token = registResult.getToken();
        lgParam = registResult.getLgParam();
    }
}
