package com.melmetec.tchat.policyengine;

import android.content.Context;

import com.melmetec.tchat.log.bean.UIContent;

/**
 * One implementation per content type and post channel is obtained from ExhibitManager;
 * PolicyEngine only calls stopExhibit, with the application context.
 */
public interface PolicyExhibit {

	/**
	 * 功能描述：弹出信息内容信息
	 * @param context 上下文
	 * @param policyId 策略Id
	 * @param msgId 策略消息Id
	 * @param actionPath 动作文件所在文件夹
	 * @param eventType 事件类型
	 */
	public void doExhibit(Context context, String policyId, String msgId, String actionPath, String eventType);

	/**
	 * 功能描述：隐藏弹出信息内容信息
	 * @param context 上下文
	 * @param cpyId 公司Id
	 * @param policyId 策略Id
	 * @param contentId 内容Id
	 */
	public void stopExhibit(Context context, String cpyId, String policyId, String contentId);

	/**
	 * @param cpyId 公司id
	 * @param msgId PolicyMessage对应id
	 * @return
	 */
	public UIContent getExhibitContent(String cpyId, String msgId);
}
