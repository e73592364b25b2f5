package com.melmetec.tchat.business.impl;

import com.melmetec.tchat.message.WiMessage;

/**
 * 消息总线对外提供的消息访问接口
 */
public interface IMessageBusModel {

	/**
	 * 注册业务模块处理对象
	 * 
	 * @param model
	 */
	public void register(MessageBusInterface model);

	/**
	 * 注销业务模块处理对象
	 * 
	 * @param model
	 */
	public void unRegister(MessageBusInterface model);

	/**
	 * 通信模块通过消息总线把消息发送到应用
	 * 
	 * @param msg
	 * @return
	 */
	public boolean postMsgToComponent(String msg);

	/**
	 * 通信模块通过消息总线把消息发送到应用
	 * 
	 * @param wimessage
	 * @return
	 */
	public boolean postMsgToComponent(WiMessage wimessage);
	
	/**
	 * 将消息分配到进程.用于跨进程发送消息到应用
	 * 
	 * @param msg
	 * @return
	 */
	public boolean postMsgToComponentByLocal(String msg) ;
	

	/**
	 * 推送消息到通信模块处理
	 * 
	 * @param map
	 * @return
	 */
	public int postMsgToCommunicationModel(WiMessage map);
	
	
	/**
	 * 推送消息到通信模块处理
	 * 
	 * @param map
	 * @return
	 */
	public int postMsgToCommunicationModel(WiMessage map,String action);
	
	/**
	 * 设置远程消息转发器
	 * @param remoteDispatcher
	 */
	public void setRemoteDispatcher(RemoteDispatcher remoteDispatcher);
	
}
