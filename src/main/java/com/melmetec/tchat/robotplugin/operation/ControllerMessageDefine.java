package com.melmetec.tchat.robotplugin.operation;

import com.melmetec.tchat.base.ControllerMessage;
import com.melmetec.tchat.robotplugin.message.DownloadBusinessTravellersRequest;
import com.melmetec.tchat.robotplugin.message.DownloadBusinessTravellersResult;
import com.melmetec.tchat.robotplugin.message.DownloadRobotListRequest;
import com.melmetec.tchat.robotplugin.message.DownloadRobotListResult;
import com.melmetec.tchat.robotplugin.message.PushAppUpdate;
import com.melmetec.tchat.robotplugin.message.QueryAppletQuestionMenuRequest;
import com.melmetec.tchat.robotplugin.message.QueryAppletQuestionMenuResult;

import java.util.ArrayList;

/**
 * Control messages of the robot/applet module: requests, their replies and the app update push.
 */
public class ControllerMessageDefine {

	public static final String MSG_CMD_DOWNLOAD_ROBOT_LIST = "MSG_CMD_DOWNLOAD_ROBOT_LIST";
	public static final String MSG_CMD_DOWNLOAD_BUSINESS_LIST = "MSG_CMD_DOWNLOAD_BUSINESS_LIST";
	public static final String MSG_CMD_QUERY_APPLET_QUESTION_MENU = "MSG_CMD_QUERY_APPLET_QUESTION_MENU";
	/** push: classify_method */
	public static final String MSG_CMD_PUSH_APP_UPDATE = "app_pushAppUpdate";

	protected static ArrayList<ControllerMessage> sControlAllMsgList = new ArrayList<ControllerMessage>();

	private static ControllerMessage[] controlMessages = {
			// 发送到服务器的请求消息
			new ControllerMessage(1, 1095, MSG_CMD_DOWNLOAD_ROBOT_LIST, DownloadRobotListRequest.class, true, 30,
					"/app.downloadAppList"),
			new ControllerMessage(1, 1096, MSG_CMD_DOWNLOAD_BUSINESS_LIST, DownloadBusinessTravellersRequest.class, true, 30,
					"/app.downloadBusinessList"),
			new ControllerMessage(1, 1097, MSG_CMD_QUERY_APPLET_QUESTION_MENU, QueryAppletQuestionMenuRequest.class, true, 30,
					"/app.queryAppletQuestionMenu"),
			// 服务器返回的响应消息
			new ControllerMessage(3, 268436551, MSG_CMD_DOWNLOAD_ROBOT_LIST, DownloadRobotListResult.class, true, 30),
			new ControllerMessage(3, 268436552, MSG_CMD_DOWNLOAD_BUSINESS_LIST, DownloadBusinessTravellersResult.class, true, 30),
			new ControllerMessage(3, 268436024, MSG_CMD_QUERY_APPLET_QUESTION_MENU, QueryAppletQuestionMenuResult.class, true, 30),
			// 服务器推送过来的消息
			new ControllerMessage(4, 536872468, MSG_CMD_PUSH_APP_UPDATE, PushAppUpdate.class, true, 30), };

	static {
		for (ControllerMessage controllerMessage : controlMessages) {
			sControlAllMsgList.add(controllerMessage);
		}
	}

	public static ArrayList<ControllerMessage> getControllerMessage() {
		return sControlAllMsgList;
	}
}
