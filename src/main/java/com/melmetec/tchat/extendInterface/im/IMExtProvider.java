package com.melmetec.tchat.extendInterface.im;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.List;

/**
 * An implementation can add its own message rows and menus; returning false from
 * handlerPopMenuItemClick leaves the click to the default handling.
 */
public interface IMExtProvider {

	/**获取当前消息的最后显示内容
	 * @param message
	 * @return 最后显示内容
	 */
	String getLastMessageContent(ChatMessageModel message);
	
	/**当前消息气泡对应的长按功能列表
	 * @return 功能列表
	 */
	List<String> getPopMenuItem(ChatMessageModel message);
	
	/**长按功能列表中功能点击事件
	 * @param item 长按的气泡单元
	 * @param name 功能名称
	 * @return 如果当前长按未被处理，则返回false 否则返回true
	 */
	boolean handlerPopMenuItemClick(ChatMessageModel item,String name);
	
	/**创建自定义聊天行
	 * @param cxt 界面上下文
	 * @param msg 聊天数据
	 * @param msgType 消息类型
	 * @return 聊天行视图
	 */
	LinearLayout createCustomChatRow(Context cxt,ChatMessageModel msg,int msgType);
}
