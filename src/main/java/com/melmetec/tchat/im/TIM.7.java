package com.melmetec.tchat.im;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import com.melmetec.tchat.apploader.LoadCallback;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.IComponentCallback;
import com.melmetec.tchat.cache.IMChatCache;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.databackup.IExeStepEvent;
import com.melmetec.tchat.im.db.DbHelperChatMessage;
import com.melmetec.tchat.im.db.DbHelperGroupMsgStatus;
import com.melmetec.tchat.im.imviewmodel.ChatViewModel;
import com.melmetec.tchat.im.imviewmodel.ConversationViewModel;
import com.melmetec.tchat.im.message.ChatMessage;
import com.melmetec.tchat.im.message.ChatMessageForNetwork;
import com.melmetec.tchat.im.message.DisGroupChatMsgInfo;
import com.melmetec.tchat.im.message.GroupMsgStatus;
import com.melmetec.tchat.im.message.UserIconModel;
import com.melmetec.tchat.im.operation.ChatMessageOperation;
import com.melmetec.tchat.im.operation.IMOperation;
import com.melmetec.tchat.im.operation.SSIMMessageFactory;
import com.melmetec.tchat.im.operation.TIMForOperation;
import com.melmetec.tchat.im.util.IMAssistant;
import com.melmetec.tchat.im.util.IMSharedPreferencesUtils;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.user.IMInterface;
import com.melmetec.tchat.util.SCPSystemUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TIM extends Base implements ITIM, TIMForOperation,
		IExeStepEvent, LoadCallback, IMAssistant, IMInterface {

	private DbHelperChatMessage mChatDbHelper;

	private IMOperation imMessageOperation;

	private ChatMessageOperation chatMessageOperation;

	private IMChatCache mCache;

	private HashMap<String, String> mSilicUserMap = new HashMap<String, String>();

	private ChatMessageForNetwork cacheCharMsg = null;
	private ArrayList<ChatMessageForNetwork> cacheCharMsgList = null;

	/** 集中所有处理im业务的消息接口 **/
	private Set<MessageCallback> mMsgCallback = new HashSet<ITIM.MessageCallback>();


	// 消息总代理
	private IComponentCallback componentCallback;

	private DbHelperGroupMsgStatus mGroupMsgStatusHelper;

	private boolean needUpdateUserIcon = true;

	private boolean needUpdateName = true;

	public void setNeedUpdateUserIcon(boolean needUpdate) {
		this.needUpdateUserIcon = needUpdate;
	}

	public void setNeedUpdateName(boolean needUpdate) {
		this.needUpdateName = needUpdate;
	}


	private String currentConvId;


	private ImServerHelpHandler imHelpHandler;

	private ImServerMsgHandler imServerMsgHandler;

	@Override
	public void onCreate() {
		init();
	}

	@Override
	public int postMsgToController(WiMessage sendReqMsg) {
		int result = chatMessageOperation.sendRequest(sendReqMsg);
		// sendRequest reports success as 1, but this interface reports success as 0, so the code
		// is inverted: 1 becomes 0 and any other value becomes 1.
		return result == 1 ? 0 : 1;
	}

	@Override
	public int release() {
		// The order matters: listeners are dropped and pending handler work is cancelled before
		// the DB is released and the caches are cleared, so no queued message touches a released
		// helper.
		mMsgCallback.clear();
		chatMessageOperation.release();
		imServerMsgHandler.removeCallbacksAndMessages(null);
		imHelpHandler.removeCallbacksAndMessages(null);
		this.releaseDB();
		clearAllCompanyConversations();
		// Passing true asks the handler to clear all cached data. This runs after
		// removeCallbacksAndMessages, so this clear message is still delivered.
		logoutClearCacheMsg(true);
		return 0;
	}

	@Override
	public void registMessageCallback(MessageCallback callback) {
		mMsgCallback.add(callback);
	}


	@Override
	public void unregistMessageCallback(MessageCallback callback) {
		mMsgCallback.remove(callback);
	}


	@Override
	public void releaseDB() {
		logd("logout reset db index");
		if (mChatDbHelper != null) {
			mChatDbHelper.release();
		}
	}


	@Override
	public int setSilent(String cpyId, String userId, boolean isSingleChat,
			boolean isSilence) {
		return doSetSlientUserListRequest(userId, isSilence);
	}

	@Override
	public boolean isSingleChatDnd(String conversationID, String companyId) {
		List<ConversationViewModel> cvmList = mCache
				.getConversationData(companyId);

		if (cvmList != null) {
			for (ConversationViewModel cvm : cvmList) {
				if (TextUtils.equals(cvm.getConversationId(), conversationID)) {
					// The answer is the inverse of the conversation's DND flag: true means
					// notifications are allowed. The first cached conversation whose id matches
					// decides it.
					return !cvm.isMsgDnd();
				}
			}
		} else {
			// The silent-user map is checked only when no conversation list is cached for the
			// company. Its keys are companyId + "_" + conversationId, e.g. "12_u34".
			if(mSilicUserMap != null && mSilicUserMap.containsKey(companyId + "_" + conversationID)){
				return false;
			}
		}
		// Returns true (not silenced) when nothing matches, including when a cached list exists
		// but holds no such conversation.
		return true;
	}

	@Override
	public void updateUserIcon(String cpyId, String usrId, String photoPath) {
		imMessageOperation.updateUserIcon(cpyId, usrId, photoPath);
	}

	public void processNickFileGroup(ChatViewModel vm) {
		this.saveFileMessageAccessoryInfoToDB(vm);

		this.prepareFriendGruopIdentification(vm);

	}

	/**
	 * 准备消息附件信息，如果包含在内存中，直接设置，如果不包含，将产生一个路径。 此方法 用于设置附件位置。
	 * 
	 */
	@Override
	public void prepareMessageAccessoryInfo(ChatViewModel vm) {


		int messageContentType = vm.getMessageContentType();

		boolean needInsertFilePathDb = false; // 是否有需要将path信息插入资源表
		boolean needInsertThumbnailFilePathDb = false;
		String accessoryFilePatch;
		// Content types 4 and 2, and type 14 with template 3, keep a full file path. Type 1, and
		// type 14 with template 5, keep a thumbnail path instead. The full-file check wins if both
		// apply.
		if (messageContentType == 4
				|| messageContentType == 2
				|| (messageContentType == 14 && vm
				.getTemplateType() == 3)) {
			needInsertFilePathDb = true;
		}

		if(messageContentType == 1
				|| (messageContentType == 14 && vm
				.getTemplateType() == 5)){
			needInsertThumbnailFilePathDb = true;
		}

		if (needInsertFilePathDb) {

			// Only received messages are handled here; sent messages keep whatever path they
			// already have.
			if (!vm.isSendMsg()) {
				accessoryFilePatch = getAccessoryFilePath(vm,false);
				// If no stored path is found, a path is saved to the DB; otherwise the found path
				// is set on the view model.
				if(TextUtils.isEmpty(accessoryFilePatch)){
					saveAccessoryPathToDB(vm,false);
				}else{
					vm.setFilePath(accessoryFilePatch);
				}
			}

		}else if(needInsertThumbnailFilePathDb){
			if(!vm.isSendMsg()){
				accessoryFilePatch = getAccessoryFilePath(vm,true);
				if(TextUtils.isEmpty(accessoryFilePatch)){
					saveAccessoryPathToDB(vm,true);
				}else{
					vm.setFilePath(accessoryFilePatch);
				}
			}
		}

	}

	@Override
	public void prepareAvatarInfo(ChatViewModel vm) {

		String senderId = vm.getSenderID();
		String cpyId = vm.getCompanyID();

		ITContacts iCon = getmITContactBase();
		if (iCon != null) {
			vm.setPhotoPath(iCon.getUserIcon(cpyId, senderId));
		}

	}

	@Override
	public String prepareNickNameInfo(ChatViewModel vm) {

		String nickName = "";
		if (vm == null) {
			return nickName;
		}

		ITContacts iCon = this.getmITContactBase();
		// For message type 1, company id "-1" uses the sender name. Other companies use the
		// discussion-group nickname, looked up by receiver and sender. Without the contacts
		// component, the name stays "".
		if (vm.getMessageType() == 1) {
			if (iCon != null) {
				if ("-1".equals(vm.getCompanyID())) {

					nickName = vm.getSenderName();
				} else {
					nickName = iCon.getDisGroupMemberNickName(vm
							.getReceiverID(), vm.getSenderID());

				}
			}
		} else {
			// For other message types, company "-1" prefers the staff alias and falls back to the
			// sender name when the alias is empty. Other companies always use the sender name.
			if ("-1".equals(vm.getCompanyID())) {
				if (iCon != null) {
					// 从staff表取出别名

					SSStaffContact staffContact = iCon.getUser(vm
							.getCompanyID(), vm.getSenderID());
					if (staffContact != null) {
						nickName = staffContact.getAlias();
					}
					if (TextUtils.isEmpty(nickName)) {
						nickName = vm.getSenderName();
					}
				}
			} else {
				nickName = vm.getSenderName();
			}

		}

		return nickName;
	}

	@Override
	public void prepareCompanyConversationList(String cpyId, int mode) {
		updateConversationListCacheAccordComapnyID(cpyId, false);
		// Only the current company triggers the refresh broadcast and the chat-cache preparation.
		// The cache list above is updated for any company.
		if (TextUtils.equals(cpyId, getCurrentCompanyId())) {
			if(SCPSystemUtil.isValidCompanyId(cpyId)){

				Intent intent = new Intent();
				intent.setAction("im_refresh_conversation");
				intent.setFlags(2);
				imMessageOperation.sendBroadcast(intent);

				prepareChatCache(cpyId);
			}
		}
	}

	@Override
	public int switchCompany(String cpyId) {

		// The silent-user list is downloaded only when the 1074 flag shows it has not been fetched
		// yet for this company. The chat cache is prepared in both cases.
		boolean hasDownloadFlag = checkIfHasDownload(cpyId, 1074);
		if(!hasDownloadFlag){
			chatMessageOperation.doDownloadSilentUserList(cpyId);
		}

		prepareChatCache(cpyId);


		return 0;
	}

	@Override
	public int revokeMessage(String msgId) {
		return revokeChatMessage(msgId);
	}

	/**
	 * 异步刷新会话列表缓存
	 */
	@Override
	public void prepareConversationListCacheAsync() {
		// Message 12 rebuilds the conversation list cache on the handler thread. The call returns
		// before that work is done.
		getImServerMsgHandler().sendEmptyMessage(12);
	}

	@Override
	public int updateFireMessageTime(long time, int convType) {
		return updateMessage(time, convType);
	}

	@Override
	public void modifyFireStatus(String converId) {
		mCache.modifyFireStatus(converId);
	}

	@Override
	public void modifyFireTime(String converId, int convType, long time) {
		// The conversation's fire time is changed first, then the stored message time is updated
		// for the same conversation type.
		modifyFireTime(converId, convType);
		updateFireMessageTime(time, convType);
	}

	@Override
	public void updateCurrentConversationList(String companyId) {
		Message msg = Message.obtain();
		msg.what = 38;
		msg.obj = companyId;
		getImServerMsgHandler().sendMessage(msg);
	}



	@Override
	public void updateConversationNikcName(String companyId, String conveId,
			boolean isSetNickName) {

		List<ConversationViewModel> convesList = mCache
				.getConversationData(companyId);
		if (convesList != null && convesList.size() > 0) {
			for (ConversationViewModel convers : convesList) {

				if (TextUtils.equals(convers.getConversationId(), conveId)) {
					convers.setShowNickName(isSetNickName);
					break;
				}
			}
		}

	}

	/**
	 * 查询在数据库中所有的未读消息
	 *
	 * @param fromId
	 *            获取的消息警起始位置。0 时候获取起始位未读的消息
	 * @param companyId
	 * @param upDirection
	 *            拉取之后列表如何摆刻 ture 表示将在列表前端 false 表示列表的后段
	 * @param pagesize
	 * @return 加入缓存的消息条数
	 */
	private int getAllUnreadMsg(String fromId, long msgCt, String companyId,
			boolean upDirection, int pagesize) {
		List<ChatMessage> list = mCache.getMessageDetailList(
				getCurrentCompanyId(), companyId, pagesize, fromId, msgCt,
				upDirection);

		// An empty or null page returns 0 and adds nothing to the cache. Otherwise every fetched
		// message is added and their count is returned.
		if (list == null || list.size() == 0) {
			return 0;
		}
		addChatMsgToCache(list, true);

		return list.size();

	}


	@Override
	public void markConversationReaded(String cvId, String cpyId,
			boolean isBurn) {
		// Red-point removal runs first, and its result tells the operation whether anything
		// changed in memory.
		boolean isChange = mCache.deleteRedPoint(cvId, cpyId) ? true : false;
		imMessageOperation.markConversationAllMsgRead(cvId, cpyId, isBurn, isChange);
	}

	private void removeMessageFromCache(List<ChatViewModel> cvmlList) {
		// The list is handed to the handler as message 5 and removed later on the handler thread,
		// not during this call.
		Message msg = Message.obtain(imServerMsgHandler, 5, cvmlList);
		msg.sendToTarget();

	}

	private void updateSendChatMessageMsgId(String msgId, String conversationId,
			int operateCmd, String newMsgId) {
		mCache.updateSendChatMessageMsgId(msgId, conversationId, operateCmd, newMsgId);
	}

	/** 更新缓存中的用户头像 */
	private void updateUserIcon(UserIconModel model) {
		mCache.updateUserIcon(model);
	}



	@Override
	public int updateConversationATMessage(String convers, int type,
			String content, String senderID, int isAtStatus,
			boolean isNeedCheckHastBeenAt) {
		// A null sender uses the current company and passes "" as sender. An empty sender also
		// uses the current company. Any other value is used to look up the company through the
		// cache.
		if (senderID != null) {
			String cpyId = "";
			if ("".equals(senderID)) {
				cpyId = this.getCurrentCompanyId();
			} else {
				cpyId = mCache.getCompanyIdByMsgId(senderID);
			}
			return mCache.updateConversationATMessage(convers, type, content,
					senderID, isAtStatus, isNeedCheckHastBeenAt, cpyId);
		} else {
			String cpyId = this.getCurrentCompanyId();
			return mCache.updateConversationATMessage(convers, type, content,
					"", isAtStatus, isNeedCheckHastBeenAt, cpyId);
		}
	}

	@Override
	public void updateConversationListAtMsgInfo(String cpyId,
			boolean isNeedCheckMsgExist, String msgContent) {
		imMessageOperation.dealAtMsg(cpyId, isNeedCheckMsgExist, msgContent);
	}

	/**
	 * put the forward content in the memory cache
	 *
	 * @param vm
	 */
	@Override
	public void putForwardCache(List<ChatViewModel> vm) {
		mCache.putForwardCache(vm);

	}

	@Override
	public boolean reSendChatMessage(ChatViewModel msg) { // 重发
		String companyId = msg.getCompanyID();
		List<ChatMessage> msgList = new ArrayList<ChatMessage>();
		msgList.add(msg.getRawData());
		// The old copy is deleted before resending. A result of 0 means nothing was deleted, and
		// the resend is abandoned with false.
		int ret = deleteMessageByMsgIdList(companyId,msgList,
				msg.getConversionId(), msg.isGroupMsg());
		if (ret == 0) {
			return false;
		} else {

			ChatMessage chatMessage = msg.getRawData();
			// The raw message is updated in place: the receiver becomes the conversation id and
			// the forward flag is stored as 1 or 0, before the network message is built from it.
			chatMessage.setReceiverID(msg.getConversionId());
			chatMessage.setIsForward(msg.isForward() ? 1 : 0);
			ChatMessageForNetwork networkMessage = SSIMMessageFactory
					.getResendMessage(msg.getRawData());

			// The view model is removed from the cache before sending, so the resent message is
			// not shown twice.
			mCache.processRemoveMessageFromCache(msg);

			sendChatMessage(chatMessage, networkMessage);

			return true;
		}
	}

	public void receiveChatMSG(ChatMessage msg, String cpyId) {
		mCache.receiveChatMsg(msg, cpyId);
	}

	@Override
	public GroupMsgStatus queryGroupMsgStatusByMsgId(String msgID, String cpyId) {
		return getMessageReaders(msgID);
	}

	@Override
	public String queryUserIcon(String cpyId, String userId) {
		ITContacts iCon = getmITContactBase();
		if (iCon != null) {
			return iCon.getUserIcon(cpyId, userId);
		}
		 return "";
	}

	@Override
	public SSStaffContact queryUserInfo(String cpyId,
			String userId) {
		ITContacts iCon = getmITContactBase();
		if (iCon != null) {
			return iCon.getUser(cpyId, userId);
		}
		return null;
	}

	@Override
	public DisGroupChatMsgInfo queryDisGroupFilterMsgByPage(String userID,
			String chatID, String keyWords, int desc, int currentPage,
			boolean isuseKeyWords) {
		return mCache.queryDisGroupFilterMsgByPage(userID, chatID, keyWords, desc,
				currentPage,isuseKeyWords);
	}

	public void recordUnSendMsgInCache(ChatViewModel vm) {
		mCache.getReplayCache().add(vm);
	}

	public void sendUnreadMeeingBroadcast(String cpyId, long streamId,
			boolean hasUnreadMsg) {
		Intent intent = new Intent("action_meeting_unread_msg");
		intent.putExtra("companyId", cpyId);
		intent.putExtra("meetingId", streamId);
		intent.putExtra("has_unread", hasUnreadMsg);
		imMessageOperation.sendBroadcast(intent);
	}


	@Override
	public int sendChatMessage(ChatMessage msg, final ChatMessageForNetwork msgOut) {
		int ret = sendMsg(msg,msgOut);
		// sendMsg always returns 0, so this inversion makes sendChatMessage always return 1, even
		// though the send is only queued in the background.
		return ret == 1 ? 0 : 1;
	}

	
	
	
	@Override
	public int sendMsg(ChatMessage msg,
			final ChatMessageForNetwork msgOut){
		sendMsgInBackThread(msg,msgOut);
		return 0;
	}
	


	@Override
	public int queryAppQuestionMenus(String appUaid) {
		if (getRobotContact() != null) {
			return getRobotContact().queryAppQuestionMenus(appUaid);
		}
		return -1;
	}


	public void sendReplyFromCache() {
		// Every deferred reply is acknowledged, then the list is cleared. The clear happens after
		// the loop, so the list is not changed while it is being iterated.
		if (mCache.getReplayCache().size() > 0) {
			for (ChatViewModel curMsg : mCache.getReplayCache()) {
				sendChatMessageACK(curMsg);
			}
		}
		mCache.getReplayCache().clear();

	}

	@Override
	public void sendChatMessageACK(final ChatViewModel msg) {
		final ChatMessage msg1 = msg.getRawData();
		imMessageOperation.sendHandlerReplyed(msg1);
	}



	@Override
	public void logoutClearCacheMsg(boolean isloginout) {
		// Local preference caches and the silent map are cleared right away. The rest of the cache
		// is cleared on the handler thread through message 8.
		mCache.getCollectGif().clear();

		mCache.getCommonExpression().clear();
		mCache.getFrequentCache().clear();
		mCache.getFrequentList().clear();

		mSilicUserMap.clear();

		Message msg = Message.obtain();
		msg.what = 8;
		Bundle bd = new Bundle();

		bd.putBoolean("ClearAllCache", isloginout);
		msg.setData(bd);
		imServerMsgHandler.sendMessage(msg);
	}





	@Override
	public int updateChatMessageStatus(String msgId, int stat) {

		return mCache.updateChatMessageStatus(msgId, stat);

	}

	@Override
	public int updateChatMessageRedState(String msgId, int redState) {
		return mCache.updateChatMessageRedState(msgId, redState);
	}

	@Override
	public int updateDisGroupNotifyConvers(String conversationId, String cpyId,
			long RecvId, long sendId) {
		return mCache.updateDisGroupNotifyConvers(conversationId, cpyId, RecvId, sendId);
	}

	@Override
	public int updateMessageClickStatus(String msgId, int clickStatus, int operateCmd) {
		return mCache.setStatus(msgId, clickStatus, operateCmd);

	}

	public void setConversationNameFromUI(String name, String cvId) {
		mCache.setConversationNameFromUI(name, cvId);
	}

	@Override
	public void updateCurrentConversationName() {
		Message msg = Message.obtain();
		msg.what = 34;
		getImServerMsgHandler().sendMessage(msg);
	}

	@Override
	public void setCacheCharMsg(ChatMessageForNetwork cacheCharMsg) {
		this.cacheCharMsg = cacheCharMsg;
	}

	@Override
	public void setCacheCharMsgList(ArrayList<ChatMessageForNetwork> list) {
		this.cacheCharMsgList = list;
	}

	@Override
	public void setCallback(IComponentCallback callback) {
		this.componentCallback = callback;
	}

	@Override
	public void setMsgStatusByConversIdList(String cpyId,
			ArrayList<String> list, int type, boolean isGroup) {
		mCache.setMsgStatusByConversIdList(cpyId, list, type, isGroup);
	}

	@Override
	public int saveConversationDraft(String conversationId, String cpyId,
			boolean isgroup, String conversationDraft,
			String conversationDraftDB) {
		Message msg = Message.obtain();
		// The draft fields go through a Bundle under the keys the handler reads for message 28.
		// The method returns 0 as soon as the message is queued.
		msg.what = 28;
		Bundle bd = new Bundle();
		bd.putString("converID", conversationId);
		bd.putString("cpyID", cpyId);
		bd.putBoolean("isGroup", isgroup);
		bd.putString("draft", conversationDraft);
		bd.putString("name", conversationDraftDB);
		msg.setData(bd);
		getImServerMsgHandler().sendMessage(msg);
		return 0;
	}

	@Override
	public void setRecentEmoji(String emoji) {
		Message msg = Message.obtain();
		msg.what = 35;
		Bundle bd = new Bundle();
		bd.putString("emoji", emoji);
		msg.setData(bd);
		getImServerMsgHandler().sendMessage(msg);

	}

	@Override
	public void setRecentBigEmoji(String tuzi_smile, String liutoubao_smile, String nice, String ok) {
		Message msg = Message.obtain();
		msg.what = 48;
		Bundle bd = new Bundle();
		bd.putString("gif", tuzi_smile);// tuzi_smile
		bd.putString("big", liutoubao_smile);// liutoubao_smile
		bd.putString("tusiji", nice);// nice
		bd.putString("common", ok);// ok
		msg.setData(bd);
		getImServerMsgHandler().sendMessage(msg);

	}

	@Override
	public String getGroupMstpId(String groupId) {
		ITContacts iCon = getmITContactBase();
		if (iCon != null) {
			return iCon.getMsgtpIdByGroupId(groupId);
		} else {
			Log.d("ChatMsgOperUtils", "GroupBase -- getGroup is not install");
			return "";
		}

	}

	@Override
	public void setCurrentUaid(String uaid) {
		super.setCurrentUaid(uaid);
	}

	@Override
	public void setCurrentCompanyId(String cpyId) {
		super.setCurrentCompanyId(cpyId);
	}

	@Override
	public void setCurrentCompanyName(String cpyName) {
		super.setCurrentCompanyName(cpyName);
	}

	@Override
	public void setRingtoneUri(String uri) {
		IMSharedPreferencesUtils.setMsgRingtoneUri(getCurrentUaid(), uri);

	}

	@Override
	public void setCurrentLoginParam(String loginParam) {
		super.setCurrentLoginParam(loginParam);
	}

	public int setGroupMsgUnreadStatus(ChatMessage msgBody,
			String unreadToken, String flagId, String cpyId, int operType) {
		return mGroupMsgStatusHelper.setGroupMsgUnreadStatus(msgBody,
				unreadToken, flagId, cpyId, operType, getCurrentUaid());
	}

	@Override
	public long setIsShowNickName(String userId, boolean isNickName) {
		ITContacts iCon = getmITContactBase();
		if (iCon != null) {
			return iCon.setIsShowNickName(userId, isNickName);
		}
		return 0;
	}

	@Override
	public String getConversation() {
		return currentConvId;
	}

	@Override
	public int setRedPointStatus(boolean isShow, String companyId,
			String isInterest) {
		Message msg = Message.obtain();
		msg.what = 41;
		Bundle bd = new Bundle();
		bd.putBoolean("isShow", isShow);
		bd.putString("companyId", companyId);
		bd.putString("msgType", isInterest);
		msg.setData(bd);
		getImServerMsgHandler().sendMessage(msg);
		// The request is only queued on the handler, and the method always returns -1.
		return -1;
	}

	@Override
	public void sendFireAckRequest(ChatViewModel vm) {
		mCache.sendFireAckRequest(vm);

	}

	@Override
	public int updateConversation(String converID, String cpyId, int type,
			int time, boolean isAsc) {
		// Only type 1, burn-after-reading, changes anything. Type 0 and any other type return 0
		// without doing anything.
		if (type == 0) {

		} else if (type == 1) {
			return mCache.updateConvertionBurnReading(converID, cpyId, time);

		}
		return 0;
	}

	@Override
	public int updateConversationName(String cvId, String cpyId,
			String conversationName, boolean isNamenull) {
		return mCache.updateConversationName(cvId, cpyId, conversationName, isNamenull);
	}

	/**
	 * 讨论组更新人数和标题
	 *
	 * @param converID
	 * @param num
	 * @param title
	 */
	@Override
	public void updateDiscussTitle(String converID, int num, String title) {
		Message msg = Message.obtain();
		msg.what = 44;
		Bundle bd = new Bundle();
		bd.putString("groupId", converID);
		// The int count is stored as a long. The title goes under the key "conversationId", and
		// the handler reads these keys.
		bd.putLong("num", num);
		bd.putString("conversationId", title);
		msg.setData(bd);
		getImServerMsgHandler().sendMessage(msg);

	}

	@Override
	public void loadSearchMsgToNow(String fromID, boolean isGroupMsg,
			String companyId, long msgStreamID) {

		imMessageOperation.loadSearchMsgToNow(fromID, isGroupMsg, companyId, msgStreamID);

	}

	@Override
	public int updateConvertMessageDnd(String conversationID, String companyId,
			int time, boolean isAsc) {
		return mCache.updateConvertMessageDnd(conversationID, companyId, time, isAsc);

	}

	@Override
	public int sendTerminalEvent(String cpyId, String appUaid) {
		Message msg = Message.obtain();
		msg.what = 42;
		Bundle bd = new Bundle();
		bd.putString("cpyId", cpyId);
		bd.putString("appUaid", appUaid);
		msg.setData(bd);
		getImServerMsgHandler().sendMessage(msg);
		return 0;
	}

	@Override
	public int isTopConversation(String converId, String cpyId,
			boolean isGroup) {
		return mCache.isTopConversation(converId, cpyId, isGroup);
	}

	@Override
	public int topConversation(String conversationID, String cpyID,
			boolean isTOP, boolean isGroup) {

		Message msg = Message.obtain();
		msg.what = 52;
		Bundle bd = new Bundle();
		bd.putString("conversationID", conversationID);
		bd.putString("cpyID", cpyID);
		bd.putBoolean("isTop", isTOP);
		bd.putBoolean("isGroup", isGroup);
		msg.setData(bd);
		// This posts straight to the imServerMsgHandler field, unlike most methods, which use
		// getImServerMsgHandler(). It always returns 1 once the message is queued.
		imServerMsgHandler.sendMessage(msg);

		return 1;
	}
}
