/*
 * Builds, once at class load, a single list of ControllerMessage definitions and hands it out
 * through getControllerMessage. Each definition ties a numeric message type to a name, a message
 * class, a boolean and a number. Requests sent to the server also carry a URL from
 * MessageTypeDefine. Their acknowledgements, and the attachment and file SDK pairs built in the
 * static block, use the constructor form without a URL. Every request in the list has a response
 * with the same name, the same boolean and the same trailing number.
 */
package com.melmetec.tchat.download.operation;

import com.melmetec.tchat.base.ControllerMessage;
import com.melmetec.tchat.download.message.AddUserStatisticsInfoRequest;
import com.melmetec.tchat.download.message.CollectFileRequest;
import com.melmetec.tchat.download.message.CollectFileResult;
import com.melmetec.tchat.download.message.DelCollectFileRequest;
import com.melmetec.tchat.download.message.DownloadCollectFileListRequest;
import com.melmetec.tchat.download.message.DownloadCollectFileListResult;
import com.melmetec.tchat.download.message.FileDownloadCancelRequest;
import com.melmetec.tchat.download.message.FileDownloadCancelResult;
import com.melmetec.tchat.download.message.FileDownloadMcancelRequest;
import com.melmetec.tchat.download.message.FileDownloadMcancelResult;
import com.melmetec.tchat.download.message.FileDownloadPauseRequest;
import com.melmetec.tchat.download.message.FileDownloadPauseResult;
import com.melmetec.tchat.download.message.FileDownloadRequest;
import com.melmetec.tchat.download.message.FileDownloadResult;
import com.melmetec.tchat.download.message.FileDownloadResumeRequest;
import com.melmetec.tchat.download.message.FileDownloadResumeResult;
import com.melmetec.tchat.download.message.FileSDKCancelRequest;
import com.melmetec.tchat.download.message.FileSDKCancelResult;
import com.melmetec.tchat.download.message.FileSDKDownLoadRequest;
import com.melmetec.tchat.download.message.FileSDKDownloadResult;
import com.melmetec.tchat.download.message.FileUploadRequest;
import com.melmetec.tchat.download.message.FileUploadResult;
import com.melmetec.tchat.download.message.SaveLogFileInfoRequest;
import com.melmetec.tchat.message.WiMessage;

import java.util.ArrayList;

/**
 * 中控消息定义和处理类
 * 
 * 
 */
public class ControllerMessageDefine {
	
	// 消息定义（第一个参数：1 为请求，3 为响应）
	private static ControllerMessage[] sArrayControlCmdMsg_Recv = new ControllerMessage[] {
	};

	/**
	 * Empty, like the Recv and RecvFromUser arrays, so its loop in the static block adds nothing.
	 * Entries placed in any of the three would land after the server acknowledgements and before
	 * the pairs built in the static block.
	 */
	private static ControllerMessage[] sArrayControlCmdMsg_SendToUser = new ControllerMessage[] {
	};

	private static ControllerMessage[] sArrayControlCmdMsg_RecvFromUser = new ControllerMessage[] {
	};

	/**
	 * Each entry passes its own type id to MessageTypeDefine.getMessageUrl, so every URL is
	 * computed while this class initializes. A new entry must repeat the same id in both places.
	 * The id must also match the code the message class passes to its super constructor, as 5378
	 * does for SaveLogFileInfoRequest.
	 */
	private static ControllerMessage[] sArrayControlCmdMsg_SendToServer = new ControllerMessage[] {
			new ControllerMessage(
					1,
					1076,
					"MSG_CMD_COLLECTFILE",
					CollectFileRequest.class,
					true,
					30,
					MessageTypeDefine.getMessageUrl(1076)),
			new ControllerMessage(
					1,
					1077,
					"MSG_CMD_DOWNLOAD_COLLECTFILELIST",
					DownloadCollectFileListRequest.class,
					true,
					30,
					MessageTypeDefine.getMessageUrl(1077)),
			new ControllerMessage(
					1,
					1088,
					"MSG_CMD_DEL_COLLECTFILE",
					DelCollectFileRequest.class,
					true,
					30,
					MessageTypeDefine.getMessageUrl(1088)),
			new ControllerMessage(
					1,
					133,
					"MSG_CMD_ATTACHMENT_UPLOAD_REQUEST",
					FileUploadRequest.class, false,
					4,
					MessageTypeDefine.getMessageUrl(133)),
			new ControllerMessage(
					1,
					5377,
					"MSG_CMD_ADD_USERSTATISTICS_INFO",
					AddUserStatisticsInfoRequest.class,
					true,
					30,
					MessageTypeDefine.getMessageUrl(5377)),
			new ControllerMessage(
					1,
					5378,
					"MSG_CMD_SAVELOGFILE_INFO",
					SaveLogFileInfoRequest.class,
					true,
					30,
					MessageTypeDefine.getMessageUrl(5378)) };
	

	/**
	 * Every response id in this file equals its request id plus 268435456; for example, 1076 gives
	 * 268436532 and 5378 gives 268440834. Three of these acknowledgements use WiMessage itself as
	 * their message class.
	 */
	private static ControllerMessage[] sArrayControlCmdMsg_ServerAck = new ControllerMessage[] {
			new ControllerMessage(
					3,
					268436532,
					"MSG_CMD_COLLECTFILE",
					CollectFileResult.class,
					true,
					30),
			new ControllerMessage(
					3,
					268436533,
					"MSG_CMD_DOWNLOAD_COLLECTFILELIST",
					DownloadCollectFileListResult.class,
					true,
					30),
			new ControllerMessage(
					3,
					268436544,
					"MSG_CMD_DEL_COLLECTFILE",
					WiMessage.class,
					true,
					30),
			new ControllerMessage(
					3,
					268435589,
					"MSG_CMD_ATTACHMENT_UPLOAD_RESULT",
					FileUploadResult.class, false,
					4),
			new ControllerMessage(
					3,
					268440833,
					"MSG_CMD_ADD_USERSTATISTICS_INFO",
					WiMessage.class,
					true,
					30),
			new ControllerMessage(
					3,
					268440834,
					"MSG_CMD_SAVELOGFILE_INFO",
					WiMessage.class,
					true,
					30)
			};

	// 控制消息映射表
	private static ArrayList<ControllerMessage> sControlAllMsgList = new ArrayList<ControllerMessage>();

	static {
		// Runs after the arrays above exist, because static initializers execute in textual order.
		// The resulting list order is: send-to-server, acknowledgements, the three empty arrays,
		// then the pairs built below.
		for (ControllerMessage msg : sArrayControlCmdMsg_SendToServer) {
			sControlAllMsgList.add(msg);
		}

		for (ControllerMessage msg : sArrayControlCmdMsg_ServerAck) {
			sControlAllMsgList.add(msg);
		}

		for (ControllerMessage msg : sArrayControlCmdMsg_Recv) {
			sControlAllMsgList.add(msg);
		}

		for (ControllerMessage msg : sArrayControlCmdMsg_SendToUser) {
			sControlAllMsgList.add(msg);
		}
		for (ControllerMessage msg : sArrayControlCmdMsg_RecvFromUser) {
			sControlAllMsgList.add(msg);
		}

		// The download, pause, resume, fileMCancel and cancel pairs are built here rather than in
		// the arrays. They take the constructor form without a URL, and each shares its trailing
		// number with its response, for example 3 for download.
		ControllerMessage filedownload = new ControllerMessage(
				1,
				132,
				"MSG_CMD_ATTACHMENT_DOWNLOAD", FileDownloadRequest.class, false,
				3);
		ControllerMessage filedownloadrsp = new ControllerMessage(
				3,
				268435588,
				"MSG_CMD_ATTACHMENT_DOWNLOAD", FileDownloadResult.class, false,
				3);

		ControllerMessage filePause = new ControllerMessage(
				1,
				546,
				"MSG_CMD_ATTACHMENT_PAUSE_DOWNLOAD", FileDownloadPauseRequest.class, false,
				60);
		ControllerMessage filePauseRsp = new ControllerMessage(
				3,
				268436002,
				"MSG_CMD_ATTACHMENT_PAUSE_DOWNLOAD", FileDownloadPauseResult.class, false,
				60);

		ControllerMessage fileResume = new ControllerMessage(
				1,
				547,
				"MSG_CMD_ATTACHMENT_RESUME_DOWNLOAD", FileDownloadResumeRequest.class, false,
				61);
		ControllerMessage fileResumeRsp = new ControllerMessage(
				3,
				268436003,
				"MSG_CMD_ATTACHMENT_RESUME_DOWNLOAD", FileDownloadResumeResult.class, false,
				61);

		ControllerMessage fileMCancel = new ControllerMessage(
				1,
				549,
				"MSG_CMD_ATTACHMENT_M_CANCEL_DOWNLOAD", FileDownloadMcancelRequest.class, false,
				62);
		ControllerMessage fileMCancelRsp = new ControllerMessage(
				3,
				268436005,
				"MSG_CMD_ATTACHMENT_M_CANCEL_DOWNLOAD", FileDownloadMcancelResult.class, false,
				62);

		ControllerMessage filedcancel = new ControllerMessage(
				1,
				135,
				"MSG_CMD_ATTACHMENT_CANCEL_DOWNLOAD", FileDownloadCancelRequest.class, false,
				9);
		ControllerMessage filedcancelRsp = new ControllerMessage(
				3,
				268435591,
				"MSG_CMD_ATTACHMENT_CANCEL_DOWNLOAD", FileDownloadCancelResult.class, false,
				9);

		// Each request is added directly before its response. After these ten adds the list holds
		// 22 entries.
		sControlAllMsgList.add(filedownload);
		sControlAllMsgList.add(filedownloadrsp);

		sControlAllMsgList.add(filePause);
		sControlAllMsgList.add(filePauseRsp);

		sControlAllMsgList.add(fileResume);
		sControlAllMsgList.add(fileResumeRsp);

		sControlAllMsgList.add(fileMCancel);
		sControlAllMsgList.add(fileMCancelRsp);

		sControlAllMsgList.add(filedcancel);
		sControlAllMsgList.add(filedcancelRsp);

		// The file SDK download and cancel pairs follow the same pattern, with 120 and 122 shared
		// by each request and its response.
		ControllerMessage fileSDkDownload = new ControllerMessage(
				1,
				297,
				"MSG_CMD_FILESDK_DOWNLOAD", FileSDKDownLoadRequest.class, false,
				120);
		ControllerMessage fileSDkDownloadRsp = new ControllerMessage(
				3,
				268435753,
				"MSG_CMD_FILESDK_DOWNLOAD", FileSDKDownloadResult.class, false,
				120);
		
		ControllerMessage fileSDkCancel = new ControllerMessage(
				1,
				304,
				"MSG_CMD_FILESDK_CANCEL", FileSDKCancelRequest.class, false,
				122);
		ControllerMessage fileSDkCancelRsp = new ControllerMessage(
				3,
				268435760,
				"MSG_CMD_FILESDK_CANCEL", FileSDKCancelResult.class, false,
				122);
		// After these four adds the list is complete at 26 entries, forming 13 request and
		// response pairs.
		sControlAllMsgList.add(fileSDkDownload);
		sControlAllMsgList.add(fileSDkDownloadRsp);
		
		sControlAllMsgList.add(fileSDkCancel);
		sControlAllMsgList.add(fileSDkCancelRsp);
	}

	/**
	 * 获取控制消息定义
	 * 
	 * @return 中控消息定义
	 */
	public static ArrayList<ControllerMessage> getControllerMessage() {
		// Returns the shared static list itself, so any change a caller makes to it is seen by
		// every later caller.
		return sControlAllMsgList;
	}

}
