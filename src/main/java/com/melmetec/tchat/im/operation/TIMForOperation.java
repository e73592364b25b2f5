package com.melmetec.tchat.im.operation;

import com.melmetec.tchat.base.ControllerMessage;

/**
 * Action:IM 工厂类
 */
public interface TIMForOperation {

	/**
	 * 得到工厂返回的数据
	 * @param controllerCode 内部控制命令
	 * @return ControllerMessage
	 */
	public ControllerMessage getControllerMessage(String controllerCode);

}
