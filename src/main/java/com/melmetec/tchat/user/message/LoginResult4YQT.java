/*
 * Login result for the YQT login path, carrying the token, UAId, security key list and login
 * parameters under a fixed command code. It does not extend LoginResult, so code typed on
 * LoginResult cannot take it directly even though these four fields share names and types.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.communication.bean.Token;
import com.melmetec.tchat.cryption.message.SimpleKeyInfo;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

import java.util.ArrayList;

public class LoginResult4YQT extends WiMessage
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

	private LoginParam lgParam;

	public LoginResult4YQT()
	{
		super(268463362);
	}

	public ArrayList<SimpleKeyInfo> getKeyList() {
		return keyList;
	}

	public LoginParam getLgParam() {
		return lgParam;
	}

	public Token getToken()
	{
		return token;
	}

	public String getUAId()
	{
		return UAId;
	}

	public void setKeyList(ArrayList<SimpleKeyInfo> keyList) {
		this.keyList = keyList;
	}

	public void setLgParam(LoginParam lgParam)
	{
		this.lgParam = lgParam;
	}

	public void setToken(Token token)
	{
		this.token = token;
	}

	public void setUAId(String UAId)
	{
		this.UAId = UAId;
	}

	@Override
	public String toString()
	{
		final StringBuilder sb = new StringBuilder("LoginResult4YQT [");
		// Only token and keyList are printed.
		sb.append(", token=").append(token);
		sb.append(", keyList=").append(keyList);
		sb.append("]");
		return sb.toString();
	}

}
