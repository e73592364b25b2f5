/*
 * Maps incoming business message command numbers to the Java type each payload decodes into,
 * filled once in the constructor.
 */
package com.melmetec.tchat.contacts.constants;

import android.util.SparseArray;

import com.melmetec.tchat.contacts.message.QueryGroupMemberByVersionResult;

import java.lang.reflect.Type;

public class ReceiveMsgConfig 
{
	/**业务消息map集合*/
	private SparseArray<Type> reciveMsgInfor = new SparseArray<Type>();
	
	public ReceiveMsgConfig()
	{
		//注册Android终端业务消息映射
		configRevertMsg();
	}
	
	//注册Android终端业务消息
	private void configRevertMsg()
	{
		//按版本号查询群成员的返回结果
		reciveMsgInfor.put(268435593, QueryGroupMemberByVersionResult.class);
	}
	
	/**
	 * Returns null for any command that configRevertMsg did not register, since SparseArray.get
	 * yields null for a missing key.
	 */
	public Type getMsgClassType(int msgCmd)
	{
		return reciveMsgInfor.get(msgCmd);
	}
	
}
