package com.melmetec.tchat.im;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import com.melmetec.tchat.apploader.LoadCallback;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.cache.IMChatCache;
import com.melmetec.tchat.communication.bean.CommMstpChatMessage;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.databackup.IExeStepEvent;
import com.melmetec.tchat.download.ITDownloader;
import com.melmetec.tchat.download.message.Accessory;
import com.melmetec.tchat.im.db.DbHelperChatMessage;
import com.melmetec.tchat.im.db.DbHelperGroupMsgStatus;
import com.melmetec.tchat.im.imviewmodel.ChatViewModel;
import com.melmetec.tchat.im.imviewmodel.ConversationViewModel;
import com.melmetec.tchat.im.message.ChatMessage;
import com.melmetec.tchat.im.message.ChatMessageForNetwork;
import com.melmetec.tchat.im.message.SendChatMessageResult;
import com.melmetec.tchat.im.message.SendHasReadMsgResult;
import com.melmetec.tchat.im.message.communicationprotocol.MessageContent;
import com.melmetec.tchat.im.message.contextmessage.SSChatMessageTemplate;
import com.melmetec.tchat.im.message.deprecatedmessage.ReceiveMsgStatusChange;
import com.melmetec.tchat.im.message.deprecatedmessage.SendAppQuestionRequest;
import com.melmetec.tchat.im.message.deprecatedmessage.SetSilentUserListRequest;
import com.melmetec.tchat.im.operation.ChatMessageOperation;
import com.melmetec.tchat.im.operation.IMOperation;
import com.melmetec.tchat.im.operation.TIMForOperation;
import com.melmetec.tchat.im.util.IMAssistant;
import com.melmetec.tchat.im.util.IMHelper;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.robotplugin.IRobotContact;
import com.melmetec.tchat.robotplugin.model.BaseApplet;
import com.melmetec.tchat.user.IMInterface;
import com.melmetec.tchat.util.DateUtil;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSharedPreferencesUtils;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 客户端IM插件入口类
 */
public class TIM extends Base
		implements ITIM, TIMForOperation, IExeStepEvent, LoadCallback, IMAssistant, IMInterface {

	private ChatMessageOperation chatMessageOperation;
	private IMOperation imMessageOperation;
	private ImServerMsgHandler imServerMsgHandler;
	private IMChatCache mCache;
	private DbHelperChatMessage mChatDbHelper;
	private DbHelperGroupMsgStatus mGroupMsgStatusHelper;
	private IMHelper mImHelper;

	private IRobotContact robotContact;
	private SetSilentUserListRequest siletUserListRequest;

	private HashMap<String, String> mSilicUserMap = new HashMap<String, String>();
	private String sdcardPath;
	HashMap<String, String> mstpIdCache;
	private HashMap<String, Integer> requestCompanyDownloadMap;

	private void queryUaidFromeContact(ArrayList<String> mstpIdlist, List<String> numbers,
			List<ReceiveMsgStatusChange> changelist) {
		String mstpId;
		for (ReceiveMsgStatusChange msgStatus : changelist) {
			mstpId = msgStatus.getMstpId();
			if (!mstpIdlist.contains(mstpId)) {
				mstpIdlist.add(mstpId);
			}
			if (SCPSystemUtil.isValidUaid("0"))
				if (!"0".equals(Base.getCurrentUserUaid())) {
					msgStatus.setUaid("0");
				}
		}
	}

	private boolean receiveListChatMSG(WiMessage wiMsg, String uaid) {
		return mCache.receiveListChatMSG(wiMsg, uaid);
	}

	private void refreshCompanyRedPoint(String companyId) {
		String currentCompanyId = getCurrentCompanyId();
		// The red point is only re-evaluated for companies other than the current one, and the
		// broadcasts fire only when none of that company's conversations has an unread count above
		// zero.
		if (!currentCompanyId.equals(companyId)) {
			List<ConversationViewModel> effGroups = getConversationData(companyId);

			int count = 0;
			for (ConversationViewModel mConversationViewModel : effGroups) {
				if (StringUtil.parseInt(mConversationViewModel.getUnReadNum()) > 0) {
					count++;
				}
			}
			if (count == 0) {
				Intent intent = new Intent(String.valueOf(536872467));
				this.notifyUI(intent);

				intent = new Intent("im_refresh_titlebar");
				this.notifyUI(intent);
			}
		}
	}

	/**
	 * 更新发送确认回执得到的发送状态
	 * 
	 * @param statusResult
	 * @return
	 */

	private boolean refreshMessageHasSendStatusInCache(SendHasReadMsgResult statusResult) {
		// Only status 0 updates the cache; any other status returns false without touching it.
		return statusResult.getSendStatus() == 0
				? mCache.refreshMessageHasSendSuccessInCache(statusResult) : false;
	}

	private boolean refreshMessageSendStatuInCache(SendChatMessageResult sendResult) {
		return mCache.refreshMessageSendStatuInCache(sendResult);
	}

	private void removeAllnotificationChannel() {
		// Channels exist from API 26, but this check is strict, so API 26 itself is skipped.
		if (Build.VERSION.SDK_INT > 26) {
			String DaemonService = "DaemonService";
			String LocalDaemonService = "LocalDaemonService";
			NotificationManager notificationManager = (NotificationManager) Base.getContext()
					.getSystemService(Context.NOTIFICATION_SERVICE);
			List<NotificationChannel> channelGroups = notificationManager.getNotificationChannels();
			for (NotificationChannel group : channelGroups) {
				String groupId = group.getId();
				// The two daemon channels are kept so the services using them can keep posting
				// notifications; all other channels are deleted.
				if (!DaemonService.equals(groupId) && !LocalDaemonService.equals(groupId)) {
					notificationManager.deleteNotificationChannel(groupId);
				}
			}
		}
	}

	private void removeMessageFromCache(ChatViewModel chatViewModel) {
		// 更新缓存
		Message msg = Message.obtain(imServerMsgHandler, 4, chatViewModel);
		msg.sendToTarget();
	}

	private void removeMsgFromFireCache(String msgId) {
		mCache.removeMsgFromFireCache(msgId);
	}

	private void resetChatBg() {
		// Only a background that is a local file path, not a "#" color, exists on disk and lies
		// outside "/.revitionImage" is cleared back to the empty string; colors and missing files
		// are kept.
		String backUrl = SCPSharedPreferencesUtils.getChatBackColor(Base.getCurrentUserUaid());
		if (!TextUtils.isEmpty(backUrl)) {
			if ((!backUrl.startsWith("#")) && FileUtil.isExists(backUrl) && (!backUrl.contains("/.revitionImage"))) {
				SCPSharedPreferencesUtils.setChatBackColor(Base.getCurrentUserUaid(), "");
			}
		}
	}

	/**
	 * 更新消息撤回状态
	 * 
	 * @param msgId
	 *            消息Id
	 */
	private int revokeChatMessage(String msgId) {
		return mCache.revokeChatMessage(msgId);
	}

	private void saveAccessoryPathToDB(ChatViewModel chatVMsg, boolean isThumbnail) {
		String dbFilePath = chatVMsg.getFilePath();
		ITDownloader mITDownloader = this.getmITDownloaderBase();
		boolean isExistIt = false; // 是否存在点击的文件
		// A file counts as present when no downloader is available, or when the stored path is
		// non-empty and lies under sdcardPath; present files of sent messages need no new record.
		if (mITDownloader != null && (TextUtils.isEmpty(dbFilePath) || (!dbFilePath.contains(sdcardPath)))) {
			isExistIt = false;
		} else {
			isExistIt = true;
		}
		if (isExistIt && chatVMsg.isSendMsg()) {
			return;
		}

		// The path is always built with the non-thumbnail flag, while the isThumbnail argument
		// only marks the saved Accessory record.
		String thumbnailAttrPath = mImHelper.getDownloadFilePath(chatVMsg.getMsgId(),
				chatVMsg.getFileName(), false /* 是否是缩略图 */, mITDownloader);

		Accessory accessory = new Accessory();
		accessory.setAccessoryUrl(chatVMsg.getFileUrl());
		accessory.setIsThumbnail(isThumbnail ? (0x01) : (0x00)); /* 缩略图 */
		accessory.setAccessoryPath(thumbnailAttrPath);
		accessory.setAccessoryName(chatVMsg.getFileName());
		accessory.setAccessorySize(chatVMsg.getFileSize());
		(mITDownloader).saveAccessory(chatVMsg.getMsgId(), accessory);

		chatVMsg.setFilePath(thumbnailAttrPath);
		// trim() guards against surrounding whitespace so File.getName() returns just the last
		// path segment.
		String realName = new File(thumbnailAttrPath.trim()).getName();
		chatVMsg.setFileRealName(realName);
	}

	private void saveDraft(Bundle data) {
		String msgId = data.getString("converID");
		String companyId = data.getString("cpyID");
		boolean group = data.getBoolean("isGroup");
		mCache.saveDraft(msgId, companyId, group, data.getString("draft"), data.getString("name"));

		updateConversationListCacheAccordComapnyID(data.getString("cpyID"), true);
	}

	/**
	 * Type 4 and 2 store the full file; type 1 or template 5 store a thumbnail record; type 14
	 * stores a file only with template 3. Other types save nothing.
	 */
	private void saveFileMessageAccessoryInfoToDB(ChatViewModel chatVMsg) {
		if (4 == chatVMsg.getMessageContentType()) {
			saveAccessoryPathToDB(chatVMsg, false);
		} else if (1 == chatVMsg.getMessageContentType()
				|| chatVMsg.getTemplateType() == 5) {
			saveAccessoryPathToDB(chatVMsg, true); // 保存缩略图
		} else if (2 == chatVMsg.getMessageContentType()) {
			saveAccessoryPathToDB(chatVMsg, false);
		} else if (14 == chatVMsg.getMessageContentType()
				&& chatVMsg.getTemplateType() == 3) {
			saveAccessoryPathToDB(chatVMsg, false);
		}
	}

	private void saveSendChatMessage(ChatMessage chatMessagePara) {
		if (chatMessagePara == null) {
			return;
		}

		/* 获取并保存发送消息 */
		ChatMessage chatMessage = chatMessageOperation.getSaveSendChatMessage(chatMessagePara);
		// A reply snapshot is built from the cached original; if the original is no longer cached
		// the reply carries no quoted content.
		if (!TextUtils.isEmpty(chatMessage.getReplyMsgId())) {
			ChatViewModel replyMsg = mCache.getChatViewModelByMsgId(chatMessage.getReplyMsgId());
			if (replyMsg != null) {
				MessageContent.ReplyMessageContext replyMsgContext = new MessageContent.ReplyMessageContext();
				switch (replyMsg.getMessageContentType()) {
				case 0:
					replyMsgContext.setContent(replyMsg.getTextContent());
					replyMsgContext.setType(0);
					break;
				case 1:
					replyMsgContext.setContent("[图片]");
					replyMsgContext.setType(1);
					replyMsgContext.setUrl(replyMsg.getFilePath());
					break;
				case 14:
					// Only type 14 with template 3 is treated as video; other type 14 messages get
					// an empty reply context.
					if (replyMsg.getTemplateType() == 3) {
						replyMsgContext.setContent("[视频]");
						replyMsgContext.setType(2);
						replyMsgContext.setUrl(replyMsg.getFilePath());
						double videoLength = StringUtil.parseDouble(replyMsg.getAudioDuration());
						// The duration string is rounded to whole units, e.g. "12.6" becomes "13".
						replyMsgContext.setTime(String.valueOf(Math.round(videoLength)));
					}
					break;
				}
				// Group replies use the group-aware nickname; one-to-one replies use the plain
				// sender name.
				if (replyMsg.isGroupMsg()) {
					String showName = prepareNickNameInfo(replyMsg);
					replyMsgContext.setSender(showName);
				} else {
					replyMsgContext.setSender(replyMsg.getSenderName());
				}
				chatMessage.setReplyContent(JsonTools.bean2Json(replyMsgContext));
			}
		}
		mCache.insertMessage(chatMessage);
	}

	private void searchGroupChatMessageByName(String groupId, String inputName, String companyId) {
		mCache.searchGroupChatByName(groupId, inputName, companyId);
	}

	// 发送应用问答消息
	private void sendAppQuestionRequest(ChatMessage msg, ChatViewModel chatVMsg) {
		SendAppQuestionRequest requestMessage = new SendAppQuestionRequest(msg.getSenderID(),
				msg.getCompanyID(), msg.getReceiverID(), chatVMsg.getTextContent());
		int res = chatMessageOperation.sendRequest(requestMessage);
		// A request result of 1 maps to status 2, anything else to 3; the status is written to
		// both the view model and the cache before the refresh.
		int send_status = (res == 1) ? 2 : 3;
		// 更新消息发送状态到客户端缓存和db
		chatVMsg.setMsgStatus(send_status);
		mCache.updateChatMessageStatus(msg.getMsgId(), send_status);

		sendBrdCastToRefreshMsgStatus(0);
	}

	// 发送企业终端消息 RECEIVE_APPTERMINAL_MSG
	private void sendAppTerminalMsg(CommMstpChatMessage msg, String string) {
		Intent intent = new Intent(string);
		intent.putExtra("RECEIVE_APPTERMINAL_MSG", msg.getData());
		imMessageOperation.sendBroadcast(intent);

	}

	// 刷新消息发送状态
	private void sendBrdCastToRefreshMsgStatus(int what) {
		// Status refreshes go through the handler as what 15, with the caller's code in arg1.
		Message msg = Message.obtain();
		msg.what = 15;
		msg.arg1 = what;
		getImServerMsgHandler().sendMessage(msg);
	}

	// 刷新会话列表
	private void sendBroadCastToRefreshConversation(int what) {
		// Conversation refreshes go through the handler as what 9; arg1 2 is the value used
		// throughout this class.
		Message msg = Message.obtain();
		msg.what = 9;
		msg.arg1 = what;
		getImServerMsgHandler().sendMessage(msg);
	}

	private ChatMessage sendChatMessageForNetwork(ChatMessageForNetwork chatMessageForNetwork, String companyId,
			String receiverId) {
		// Both builders mark the message with status 4 and isSend 1 before sending; upateStatus
		// later picks up status 4 messages for resending.
		ChatMessage chatMessage = new ChatMessage(chatMessageForNetwork);
		chatMessage.setMsgStatus(4);
		chatMessage.setIsSend(1);
		chatMessage.setPlaintextStatus(1);

		// Without a contacts service the receiver name falls back to the empty string instead of
		// null.
		ITContacts mITGroupMngService = getmITContactBase();
		if (mITGroupMngService != null) {
			// 从群通讯录表中查询群信息
			if (chatMessageForNetwork.isGroupMsg()) {
				chatMessage.setReceiverName(mITGroupMngService.getGroupName(receiverId, companyId));
			} else {
				chatMessage.setReceiverName(mITGroupMngService.queryUserName(receiverId, companyId));

			}
		} else {
			chatMessage.setReceiverName("");
		}
		chatMessage.setIsReply(1);
		sendChatMessage(chatMessage, chatMessageForNetwork);
		return chatMessage;
	}

	// 发送模板消息
	private void sendChatTemplateMsg(ChatMessageForNetwork chatMessageForNetwork, String companyId, String receiverId) {
		ChatMessage chatMessage = new SSChatMessageTemplate(chatMessageForNetwork);
		chatMessage.setMsgStatus(4);
		chatMessage.setIsSend(1);
		chatMessage.setPlaintextStatus(1);
		ITContacts mITGroupMngService = getmITContactBase();
		if (mITGroupMngService != null) {
			// 从群通讯录表中查询群信息
			if (chatMessageForNetwork.isGroupMsg()) {
				chatMessage.setReceiverName(mITGroupMngService.getGroupName(receiverId, companyId));
			} else {
				chatMessage.setReceiverName(mITGroupMngService.queryUserName(receiverId, companyId));
			}
		} else {
			chatMessage.setReceiverName("");
		}
		chatMessage.setIsReply(1);
		sendChatMessage(chatMessage, chatMessageForNetwork);

	}

	private void sendCommNotifyToUi(String Alertmsg, String subject, String bodyTitle, String fromUser, String module) {
		this.notify(bodyTitle, Alertmsg, subject, module, fromUser);
	}

	private void sendForwardMsg(Map<String, SSStaffContact> map) {
		if (map != null) {
			// Only the last non-null contact's company is refreshed; "-1" is kept when no contact
			// qualifies and is expected to fail isValidCompanyId.
			String currentCompanyId = "-1";
			for (String uaId : map.keySet()) {
				SSStaffContact tempContacts = map.get(uaId);
				if (tempContacts != null) {
					currentCompanyId = tempContacts.getCpyId();
					sendForwardMsgInback(uaId, tempContacts, tempContacts.getCpyId());
				}
			}
			updateConversationListCacheAccordComapnyID(currentCompanyId, false);
			clearForwardCache();
		}
	}

	/**
	 * 转发的实现，重新组装ChatMessage发送给服务器端
	 * 
	 * @param uaId
	 * @param contact
	 */
	private void sendForwardMsgInback(String uaId, SSStaffContact contact, String companyId) {
		String userNmae = contact.getuName();
		boolean mGroup = contact.isGroup();

		// Groups are forwarded under the group's own name keyed by the map key; users are
		// forwarded under the contact's UAId.
		if (mGroup) {
			String nickName = getGruopName(uaId);
			processForwardData(uaId, mGroup, nickName, companyId);
		} else {
			processForwardData(contact.getUAId(), mGroup, userNmae, companyId);
		}

	}

	/**
	 * 发送企业终端应用事件
	 * 
	 * @param msgId
	 * @param eventId
	 */
	private int sendImTerminalEvent(String msgId, String eventId) {
		// The event id arrives as text and is parsed to a long before sending.
		return chatMessageOperation.sendTerminalEvent(msgId, StringUtil.parseLong(eventId));
	}

	/**
	 * Saves the message first so its msgId can be copied onto the network form before sending; the
	 * outgoing network message always carries the locally stored id.
	 */
	private int sendMsgInBackThread(ChatMessage chatMessage, ChatMessageForNetwork chatMessageForNetwork) {

		String mstpId = null;
		if (chatMessage == null) {
			ChatMessage newMessage = new ChatMessage(chatMessageForNetwork);
			this.saveSendChatMessage(newMessage);
			chatMessageForNetwork.setMsgId(newMessage.getMsgId());
		} else {
			this.saveSendChatMessage(chatMessage);
			chatMessageForNetwork.setMsgId(chatMessage.getMsgId());
		}
		// Group sends need an mstpId; the in-memory cache is tried first, then the database, and
		// the database result is cached only when non-empty. An empty id aborts the send with -1
		// after the message is already saved locally.
		if (chatMessageForNetwork.isGroupMsg()) {
			String gruopId = chatMessageForNetwork.getReceiverID();
			if (mstpIdCache.containsKey(gruopId)) {
				mstpId = mstpIdCache.get(gruopId);
				chatMessageForNetwork.setMstpId(mstpId);
			} else {
				mstpId = mGroupMsgStatusHelper.getGroupMstpId(gruopId);
				if (TextUtils.isEmpty(mstpId)) {
					loge("sendMsg -- get group mstpId is empty ... ");
					return -1;
				}
				chatMessageForNetwork.setMstpId(mstpId);
				mstpIdCache.put(gruopId, mstpId);
			}
		}
		ChatViewModel chatVMsg = null;
		// chatMessage is dereferenced here before the null check below, so the null branch above
		// only works if this lookup is reached with a non-null chatMessage.
		BaseApplet appApplet = robotContact.getAppPluginByUaid(StringUtil.parseLong(chatMessage.getReceiverID()),
				Base.getCurrentUserCompanyId());
		/* 更新数据库中的消息显示至前台 */
		if (chatMessage != null) {
			chatVMsg = new ChatViewModel(chatMessage);
			prepareMessageAccessoryInfo(chatVMsg);
			this.addChatMsgToCache(chatVMsg, false);
			mCache.updateCompanyConversationData(chatMessage);
		}
		/* 发送消息到消息中心 */

		/* 如果该消息为应用订阅插件消息 */
		int returnEvent = 0;
		if (appApplet != null) {
			/* 发送应用问题反馈消息 */
			sendAppQuestionRequest(chatMessage, chatVMsg);
		} else {
			returnEvent = imMessageOperation.sendChatMessageWithMstpId(chatMessageForNetwork, mstpId);
		}
		// 同步获取发送结果
		return (returnEvent != 1) ? 1 : 0;
	}

	/**
	 * Returns true only for the first request of a given type and company; nothing here ever
	 * removes a key.
	 */
	private Boolean setDoenloadResult(String getCurrentCompanyId, int requestType) {

		// The map doubles as its own lock, so each requestType/company pair is granted at most
		// once across threads. Example: type 3 for company "100" uses key "3_100"; the first call
		// returns true, later calls false.
		synchronized (requestCompanyDownloadMap) {
			String key = requestType + "_" + getCurrentCompanyId;
			if (requestCompanyDownloadMap.containsKey(key)) {
				return false;
			} else {
				requestCompanyDownloadMap.put(key, 1);
				return true;
			}
		}
	}

	private void setGroupBase(ITContacts mITGroupMngService) {
		if (mITGroupMngService != null) {
			mGroupMsgStatusHelper.setGroupBase(mITGroupMngService);
		}
	}

	private int setGroupMsghasReadStatus(String companyId, String receiverId, String msgId,
			ReceiveMsgStatusChange messageStatus) {
		return mGroupMsgStatusHelper.setGroupMsghasReadStatus(companyId, receiverId, msgId, messageStatus);
	}

	private int setGroupMsghasReadStatusBatch(String companyId, String receiverId,
			List<ReceiveMsgStatusChange> messageStatuss) {
		return mGroupMsgStatusHelper.setGroupMsghasReadStatusBatch(companyId, receiverId, messageStatuss);
	}

	private int setImRedPointStatus(boolean isHasRed, String companyId, String uaid) {

		// The cache red-point status is set only when the check allows it, but updateRedPoint
		// always runs; -1 signals the status was not set.
		boolean needSetRedPoint = checkNeedSetRedPoint(isHasRed, companyId, uaid);
		int value = -1;
		if (needSetRedPoint) {
			value = 1;
			mCache.setRedPointStatus(isHasRed, companyId, uaid);
		}
		mCache.updateRedPoint(companyId, uaid, isHasRed);
		return value;
	}

	private int setSilentUserListProccess(boolean accessResultAsBoolean, String responsExactString,
			WiMessage wiBaseMsg) {
		if (accessResultAsBoolean) {

			int dnd;
			// Silent status 2 means do-not-disturb on (dnd 1); every other value turns it off.
			if (siletUserListRequest.getSilentStatus() == 2) {
				dnd = 1;
			} else {

				dnd = 0;
			}
			if (mChatDbHelper != null) {
				mCache.updateConvertMessageDnd(getCurrentCompanyId(), siletUserListRequest.getSetUAId(), dnd, false);
			}
			if (siletUserListRequest.getSilentStatus() == 2) {

				// Silent users are keyed by company and user, e.g. "100_u1", so the same user can
				// be silenced per company.
				mSilicUserMap.put(siletUserListRequest.getCpyId() + "_" + siletUserListRequest.getSetUAId(),
						siletUserListRequest.getSetUAId());
			} else {
				if (mSilicUserMap != null) {
					mSilicUserMap.remove(siletUserListRequest.getCpyId() + "_" + siletUserListRequest.getSetUAId());
				}
			}

			List<ConversationViewModel> effGroups = mCache.getConversationData(siletUserListRequest.getCpyId());
			// Only the first matching conversation's flag is updated.
			for (ConversationViewModel mConversationViewModel : effGroups) {
				if (TextUtils.equals(mConversationViewModel.getConversationId(), siletUserListRequest.getSetUAId())) {
					mConversationViewModel.setMsgDnd(
							(siletUserListRequest.getSilentStatus() == 2) ? true : false);
					break;
				}
			}
			sendBroadCastToRefreshConversation(2);

		} else {
			// 提示
			this.chatMessageOperation.toast("设置免打扰失败!");
			// 设置免打扰失败
			Intent intent = new Intent();
			intent.setAction("set_dnd_fail");
			imMessageOperation.sendBroadcast(intent);
		}

		// The base notify intent is sent on both success and failure, and the method always
		// returns 1.
		Intent intent = chatMessageOperation.getBaseNotifyIntent(wiBaseMsg);
		notifyUI(intent);
		return 1;
	}

	// 存储消息及其发送状态
	private void storeChatMessage(ChatMessage chatMessagePara, int isSend) {
		// isSend 1 stores status 1; every other value stores status 0.
		if (isSend == 1) {
			chatMessagePara.setMsgStatus(1);
		} else {
			chatMessagePara.setMsgStatus(0);
		}
		chatMessagePara.setIsSend(isSend);

		// 直接保存消息
		insertMessage(chatMessagePara);
	}

	/**
	 * 置顶页面
	 * 
	 * @param msgId
	 *            消息Id
	 * @param isTop
	 *            是否置顶
	 */
	private void topConversationImp(String msgId, String companyId, boolean isTop, boolean savemsg) {
		if (isTop) {
			// Topping stores the current time as the sort key; an empty time removes the top mark.
			mCache.topMessage(companyId, msgId, DateUtil.getCurrentTime("yyyyMMdd HH:mm:ss"), savemsg);
		} else {

			mCache.topMessage(companyId, msgId, "", savemsg);
		}
		updateConversationListCacheAccordComapnyID(companyId, true);
	}

	private void upateStatus(String uaid) {
		List<ChatMessage> netList = mCache.queryMsgsByStatus(uaid, 4);
		if (netList != null) {

			int size = netList.size();
			for (int i = 0; i < size; i++) {
				ChatMessage data = netList.get(i);

				// Text, image, type 4, type 2 and video messages left in status 4 are resent; all
				// others are marked with status 3.
				if (data.getMessageContentType() == 0
						|| data.getMessageContentType() == 1
						|| data.getMessageContentType() == 4
						|| data.getMessageContentType() == 2 || data.checkVideoMsg()) {
					ChatViewModel sender = new ChatViewModel(data);
					reSendChatMessage(sender);
				} else {
					// 首先更新数据库和缓存 然后更新到界面
					mCache.setStatus(data.getMsgId(), 0, 3);
				}
			}
		}
	}

	private void updateCacheInfor(String phoneNumber) {
		if (mCache != null) {
			mCache.updateCacheInfor(phoneNumber);
		}
	}

	private int updateChatMessageStatusFromcache(String uaid, int status) {
		return mCache.updateChatMessageStatus(uaid, status);
	}

	/** 更新聊天信息 */
	private void updateChatMsgCache(Bundle data) {
		String msgId = data.getString("converID");
		String companyId = data.getString("cpyID");
		boolean group = data.getBoolean("isGroup");
		mCache.updateChatMsgCache(msgId, companyId, group, this.getCurrentUaid());
	}

	private void updateConversationList(String companyId) {
		prepareCompanyConversationList(companyId, 0);
	}

	private void updateConversationListCacheAccordComapnyID(String companyId, boolean sendBroadCastToRefreshConversation) {

		// Invalid company ids are ignored, so no cache rebuild or broadcast happens.
		if (!SCPSystemUtil.isValidCompanyId(companyId))
			return;
		mCache.prepareConversationListCacheAccordComapnyID(companyId);
		if (sendBroadCastToRefreshConversation) {
			sendBroadCastToRefreshConversation(2);
		}
	}

	private void updateConversationListCacheAccordComapnyIDFirst(String companyId,
			boolean refreshConversationFrist) {
		if (!SCPSystemUtil.isValidCompanyId(companyId))
			return;
		mCache.updateConversationListCacheAccordComapnyIDFirst(companyId);
		if (refreshConversationFrist) {
			sendBroadCastToRefreshConversation(2);
		}
	}

	/**
	 * 更新会话红点状况
	 */
	private void updateConversationRedPoint(String companyId, String conversationId, boolean isHasRedPoint) {
		List<ConversationViewModel> effGroups = mCache.getConversationData(companyId);
		// Nothing is changed when the company has no cached conversations.
		if (effGroups == null || effGroups.isEmpty())
			return;
		for (ConversationViewModel model : effGroups) {
			if (TextUtils.equals(model.getConversationId(), conversationId)) {
				model.setShowRedPoint(isHasRedPoint);
				break;
			}
		}
	}

	private int updateCoversionLastMsgId(String msgId, String msgContent) {
		return mCache.updateCoversionLastMsgId(msgId, msgContent);
	}

}
