package com.melmetec.tchat.business.impl;

import com.melmetec.tchat.base.ControllerMessage;

import java.util.ArrayList;

/**
 * 跟业务消息对接接口
 */
public interface MessageBusInterface {
	
	/**
	 * 获取各业务模块处理的所有消息类型<br>
	 * （具体业务在实现此方法时，最好把本业务所有需要处理的消息类型全部放入此中，不要逐一注册）
	 * 
	 * @param modelType
	 *            各业务定义的模块
	 * @return
	 */
	public int[] getBussinessMsgTypes(int modelType);

	/**
	 * 获取业务模块Model类型
	 * 
	 * @return ModelTypeDefine
	 */
	public int getModelType();

	/**
	 * 消息处理<br>
	 * 业务模块从此接口接收到分配过来的消息.业务处理可以根据BIndex, SubType等参数做分配处理
	 * 
	 * @param data
	 */
	public void handleMessage(String data);

	/**
	 * Returns the controller messages this module contributes; the shown code puts no rule on
	 * order or emptiness.
	 */
	public ArrayList<ControllerMessage> getControllerMessage();
}
