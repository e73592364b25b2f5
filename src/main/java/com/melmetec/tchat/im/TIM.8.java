package com.melmetec.tchat.im;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import com.melmetec.tchat.apploader.LoadCallback;
import com.melmetec.tchat.apploader.LoadItem;
import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.cache.IMChatCache;
import com.melmetec.tchat.cache.MemoryCache;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.databackup.IExeStepEvent;
import com.melmetec.tchat.im.emoji.IMExpressionManager;
import com.melmetec.tchat.im.imviewmodel.ChatViewModel;
import com.melmetec.tchat.im.imviewmodel.ConversationViewModel;
import com.melmetec.tchat.im.imviewmodel.FrequentModel;
import com.melmetec.tchat.im.message.ChatMessage;
import com.melmetec.tchat.im.message.ChatMessageForNetwork;
import com.melmetec.tchat.im.message.IMServerMessage;
import com.melmetec.tchat.im.message.PhotoParams;
import com.melmetec.tchat.im.message.ReceiveMelmetecNotify;
import com.melmetec.tchat.im.message.UpdateIMCacheInfor;
import com.melmetec.tchat.im.operation.ChatMessageOperation;
import com.melmetec.tchat.im.operation.IMOperation;
import com.melmetec.tchat.im.operation.IMMelmetecNotify;
import com.melmetec.tchat.im.operation.SSIMMessageFactory;
import com.melmetec.tchat.im.operation.TIMForOperation;
import com.melmetec.tchat.im.util.IMAssistant;
import com.melmetec.tchat.im.util.IMHelper;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.CommonNotifyInfo;
import com.melmetec.tchat.message.bean.FrequentContact;
import com.melmetec.tchat.robotplugin.model.BaseApplet;
import com.melmetec.tchat.user.IMInterface;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.StringUtil;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TIM extends Base implements ITIM, TIMForOperation,IExeStepEvent,LoadCallback, IMAssistant,IMInterface{


	private ImServerMsgHandler imServerMsgHandler;

	private IMChatCache mCache;
	private IMHelper mImHelper;
	private IMOperation imMessageOperation;
	private ChatMessageOperation chatMessageOperation;
	private IMMelmetecNotify melmetecNotify;

	private String currentCompanyId;
	private String currentConvId;
	private boolean needUpdateUserIcon = true;

	@Override
	public boolean getMessages(String companyId, String conversationId, boolean isGroup) {
		int isChat = 0;
		if (isGroup) {
			isChat = 0;
		} else {
			isChat = 1;
		}
		return prepareChatCache(companyId, conversationId, isChat);
	}

	/**
	 * 发送文本格式的聊天
	 * @param companyId
	 * @param conversationId
	 * @param isGroup
	 * @param type
	 * @param content
	 * @param destUaid
	 * @param replyMsgId
	 * @return
	 */
	@Override
	public int sendChatMessage(String companyId, String conversationId, boolean isGroup, int type, String content, String destUaid, String replyMsgId) {
		ChatMessageForNetwork message = SSIMMessageFactory.createTextMessage(isGroup, conversationId, companyId, type, content, destUaid,
				AbstractBase.getCurrentUserUaid(), getCurrentUserName());
		if (!TextUtils.isEmpty(replyMsgId)) {
			message.setReplyMsgId(replyMsgId);
		}
		sendChatMessageForNetwork(message, conversationId, destUaid);
		return 0;
	}

	/**
	 * The notify type is 1, meaning a single-chat message notification. The titles come from
	 * string resources.
	 */
	public void sendCommNotifyToUi(String companyId, WiMessage message) {
		notify(companyId, CPResourceUtil.getStringContent("controller_recvnewsinglechatmsg"),
				CPResourceUtil.getStringContent("controller_recvnewmsg"), 1, message);
	}

	@Override
	public void updateChatMsgCache(String conversationId, String companyId, boolean isGroup) {
		Message msg = Message.obtain();
		msg.what = 31;
		Bundle bundle = new Bundle();
		bundle.putString("converID", conversationId);
		bundle.putString("cpyID", companyId);
		bundle.putBoolean("isGroup", isGroup);
		msg.setData(bundle);
		getImServerMsgHandler().sendMessage(msg);
	}

	private void addChatMsgToCache(List<ChatMessage> msgs, boolean isGroup) {
		mCache.addChatMsgToCache(msgs, isGroup);
	}

	/**
	 * Returns null when the contacts module or the applet for appUaid is missing, so callers must
	 * handle no notification. appUaid is parsed as long for lookups but as int for the
	 * notification id.
	 */
	private CommonNotifyInfo createNotifyData(String companyId, String msgData, String content, String title, String appUaid) {
		Intent intent = new Intent();
		String notifyTitle = TextUtils.isEmpty(title) ? CPResourceUtil.getStringContent("controller_recvnewmsg") : title;
		ITContacts contacts = getmITContactBase();
		if (contacts == null) {
			return null;
		}
		BaseApplet applet = contacts.getAppPluginByUaid(StringUtil.parseLong(appUaid), companyId);
		if (applet == null) {
			return null;
		}
		Bundle bundle = new Bundle();
		bundle.putString("EXTRA_CONV_ID", appUaid);
		bundle.putBoolean("EXTRA_IS_GROUP", false);
		bundle.putString("EXTRA_CONVER_NAME", applet.getRobotItem().getAppName());
		bundle.putBoolean("IS_NOTICE_TYPE", true);
		// For the current company the intent opens the chat directly. For another company it opens
		// the launcher with switch extras, and the chat action is carried in the bundle.
		if (TextUtils.equals(companyId, getCurrentCompanyId())) {
			chatMessageOperation.setDesIntent(mContext, "IntentAction_SSChatActivity", intent);
			intent.putExtras(bundle);
		} else {
			// 通知来自其他公司时，先切换公司再进入聊天界面
			chatMessageOperation.setDesIntent(mContext, "IntentAction_MainLauncher", intent);
			intent.putExtra("SWITCH_COMPANY", true);
			intent.putExtra("SWITCH_COMPANY_ID", companyId);
			bundle.putString("EXTRA_ACTION", "IntentAction_SSChatActivity");
			intent.putExtras(bundle);
		}
		WiMessage message = new WiMessage();
		return new CommonNotifyInfo(notifyTitle, intent, content, contacts.getRingtoneUri(StringUtil.parseLong(appUaid), companyId),
				StringUtil.parseInt(appUaid), 5, message);
	}

	private void modifyFireTime(String msgId, int fireTime) {
		mCache.modifyFireTime(msgId, fireTime);
	}

	@Override
	public ChatViewModel checkFireMessageIsInCache(ChatMessage message) {
		// Only received messages match. A sent message always returns null even when its id is
		// cached.
		for (ChatViewModel model : mCache.getFireMessageCache()) {
			// getMsgId on the cached model must be non-null, since equals is called on it.
			if (!message.isSendMsg() && model.getMsgId().equals(message.getMsgId())) {
				return model;
			}
		}
		return null;
	}

	@Override
	public int getMessages(ChatViewModel chatViewModel, String conversationId, String uaid, boolean isGroup, boolean isSearch) {
		Message msg = Message.obtain();
		msg.what = 39;
		msg.obj = chatViewModel;
		Bundle bundle = new Bundle();
		bundle.putString("conversationId", conversationId);
		bundle.putString("uaid", uaid);
		bundle.putBoolean("isGroup", isGroup);
		bundle.putBoolean("isSearch", isSearch);
		msg.setData(bundle);
		getImServerMsgHandler().sendMessage(msg);
		return 0;
	}

	private void getImgMessageDetailList(Message msg) {
		if (msg == null) {
			return;
		}
		PhotoParams params = (PhotoParams) msg.obj;
		if (params == null) {
			return;
		}
		// The last argument is the file-type filter passed to getMessagesByFileType. The result is
		// handed over through MemoryCache under CHAT_MESSAGES_LIST, for whoever reads that key.
		List<ChatMessage> messages = getMessages(getCurrentUserCompanyId(), params.getConversationId(), params.isGroup(), 1);
		MemoryCache.getInstance().setValue("CHAT_MESSAGES_LIST", messages);
	}

	/**
	 * Chat is 1 for a single chat and 0 for a group. groupFlag inverts it for the save key, so
	 * chat 0 gives flag 1. Returns true when the detail comes from the cache, and false when a
	 * cache rebuild was queued.
	 */
	private boolean prepareChatCache(String companyId, String convId, int isChat) {
		boolean isGroup = isChat != 1;
		this.currentConvId = convId;
		this.currentCompanyId = companyId;
		int groupFlag = isChat == 0 ? 1 : 0;
		String saveKey;
		if (mCache != null) {
			saveKey = mCache.generateSaveKey(companyId, convId, groupFlag);
			// On a cache hit with an empty detail list, no broadcast is sent and the caller just
			// gets true. With entries, the done broadcast fires at once, as it does after an async
			// rebuild.
			if (getdetailFromCache(saveKey, true)) {
				if (mCache.getDetailCache().size() == 0) {
					return true;
				}
				Intent intent = new Intent();
				intent.setAction("updatecache_chat_detail_message_done");
				intent.putExtra("conversationId", convId);
				imMessageOperation.sendBroadcast(intent);
				return true;
			}
		} else {
			// With no cache the key is empty. The update request is still queued, so a reload is
			// attempted anyway.
			saveKey = "";
		}
		// The old detail is cleared before the rebuild is queued, so stale messages from the
		// previous conversation are not shown while it loads.
		if (mCache != null) {
			mCache.cleanDetialCache();
		}
		updateIMCache(new UpdateIMCacheInfor(companyId, convId, isGroup, saveKey));
		return false;
	}

	/**
	 * 发送文本格式的聊天 ,@或者@all 重载函数
	 * @param companyId
	 * @param conversationId
	 * @param isGroup
	 * @param atMsgData
	 * @param destatUaid
	 * @param type
	 * @return
	 */
	@Override
	public int sendChatMessage(final String companyId, final String conversationId, final String atMsgData, final boolean isGroup, final String[] destatUaid, int type,
			String replyMsgId) {
		String mDestatUaid;
		// With more than one target the ids are joined with a trailing comma, so a, b gives
		// "a,b,". A single id is used as is. An empty array throws ArrayIndexOutOfBoundsException.
		if (destatUaid.length > 1) {
			StringBuilder uaids = new StringBuilder();
			for (int index = 0; index < destatUaid.length; index++) {
				uaids.append(destatUaid[index]);
				uaids.append(",");
			}
			mDestatUaid = uaids.toString();
		} else {
			mDestatUaid = String.valueOf(destatUaid[0]);
		}
		ChatMessageForNetwork message = SSIMMessageFactory.createATMessage(isGroup, conversationId, companyId, type, mDestatUaid, atMsgData, getCurrentUserUaid(), getCurrentUserName());
		if (!TextUtils.isEmpty(replyMsgId)) {
			message.setReplyMsgId(replyMsgId);
		}
		// atMsgData, not a uaid, is passed as the third argument here, unlike the other send
		// overloads.
		this.sendChatMessageForNetwork(message, conversationId, atMsgData);
		return 0;
	}

	@Override
	public void deleteConversations(List<String> conversationIds, String companyId, boolean isGroup) {
		// Matching conversations are removed through the iterator, because removing from the list
		// inside a for-each loop throws ConcurrentModificationException. The open conversation's
		// detail cache is emptied when it is among those deleted.
		List<ConversationViewModel> conversationData = mCache.getConversationData(companyId);
		if (conversationData != null && conversationData.size() > 0) {
			Iterator<ConversationViewModel> iterator = conversationData.iterator();
			while (iterator.hasNext()) {
				ConversationViewModel model = iterator.next();
				if (conversationIds.contains(model.getConversationId())) {
					iterator.remove();
					if (TextUtils.equals(getConversation(), model.getConversationId())) {
						mCache.getDetailCache().clear();
					}
				}
			}
		}
		for (String conversationId : conversationIds) {
			// The key flag here is 1 for a group, the same value prepareChatCache derives from
			// chat 0. Keys from both paths must match, or the stored chat cache is not the one
			// deleted.
			String saveKey = mCache.generateSaveKey(companyId, conversationId, isGroup ? 1 : 0);
			mCache.deleteChatCache(saveKey);
			deleteConversation(companyId, conversationId, isGroup);
		}
		sendBroadCastToRefreshConversation(2);
	}

	/**
	 * 名片发送的方法
	 * 
	 * @param cpyID 公司ID
	 * @param conversationID conversationId
	 * @param destUaid 认证码
	 * @param isGroup 是否是群组和讨论组 true-群组和讨论组，false-单人聊天
	 * @param type
	 * @return
	 */
	@Override
	public int sendChatMessage(String cpyID, String conversationID, String destUaid, boolean isGroup, int type) {
		ITContacts i = this.getmITContactBase();
		String displayName = "";
		if (i != null) {
			if (isGroup) {
				displayName = i.getGroupName(destUaid, conversationID);
			} else {
				displayName = i.queryUserName(destUaid, conversationID);
			}
		}
		// Contact-card message. When the contacts module is missing, the display name stays empty
		// and the card is still sent.
		ChatMessageForNetwork message = SSIMMessageFactory.createContextMessage(isGroup, conversationID, cpyID, 0, 14, type, displayName, destUaid, AbstractBase.getCurrentUserUaid(),
				this.getCurrentUserName());
		sendChatTemplateMsg(message, conversationID, destUaid);
		return 1;
	}

	@Override
	public int deleteConversations(String conversationId, boolean isGroup) {
		Message msg = Message.obtain();
		msg.what = 29;
		Bundle bundle = new Bundle();
		bundle.putString("conversationID", conversationId);
		bundle.putBoolean("isGroup", isGroup);
		msg.setData(bundle);
		getImServerMsgHandler().sendMessage(msg);
		return 0;
	}

	@Override
	public int postMsgToController(WiMessage message, long milliseconds) {
		// Maps the operation's result to this interface: 1 becomes 0, and anything else becomes 1.
		// milliseconds is not used.
		return chatMessageOperation.sendRequest(message) == 1 ? 0 : 1;
	}

	private class ImServerMsgHandler extends Handler {
		ImServerMsgHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = null;
			String action = null;
			try {
				switch (msg.what) {
					case 1:
						IMServerMessage iMServerMessage = (IMServerMessage) msg.obj;
						int messageObjComtype = iMServerMessage.getMsgType();
						int netCommonType = iMServerMessage.getComMsgType();
						String jsonSource = iMServerMessage.getJsonStr();
						handleWiMessage(messageObjComtype, netCommonType, jsonSource);
						break;
					case 2:
						if (imMessageOperation != null) {
							UpdateIMCacheInfor updateIMCacheInfor = (UpdateIMCacheInfor) msg.obj;
							String conversationID = updateIMCacheInfor.getConvID();
							mCache.processUpdateIMCache(updateIMCacheInfor);
							Intent intent = new Intent();
							intent.setAction("updatecache_chat_detail_message_done");
							intent.putExtra("conversationId", conversationID);
							imMessageOperation.sendBroadcast(intent);
						}
						break;
					case 3:
						if (mCache != null) {
							ChatViewModel messageInCache = (ChatViewModel) msg.obj;
							mCache.processUpdateIMCache(messageInCache);
						}
						break;
					case 4:
						if (mCache != null) {
							ChatViewModel messageInCache = (ChatViewModel) msg.obj;
							mCache.processRemoveMessageFromCache(messageInCache);
						}
						break;
					case 5:
						if (mCache != null) {
							List msgs = (List) msg.obj;
							mCache.processRemoveMessageListFromCache(msgs);
						}
						break;
					case 6:
						if (mCache != null) {
							mCache.prepareChatMsgCachePro((String) msg.obj);
							mCache.setSpaceMap(null);
							mCache.initConverFIleSpace((String) msg.obj);
						}
						break;
					case 7:
						bundle = msg.getData();
						action = bundle.getString("action");
						String srcData = bundle.getString("srcData");
						// Company messages get their own try so the log line can carry the action.
						// A failure here then never reaches the outer catch.
						try {
							handleCompMsg(bundle, action, srcData);
						} catch(Exception e) {
							PLog.e("TIM", "handleMessage messageError,msgWhat = " + msg.what + " ,action = " + action + " ,exception = " + Log.getStackTraceString(e));
						}
						break;
					case 8:
						if (imMessageOperation != null) {
							Bundle data = msg.getData();
							processClearCacheMsg(data.getBoolean("ClearAllCache", false));
						}
						break;
					case 28:
						saveDraft(msg.getData());
						break;
					case 29:
						Bundle bundle1 = msg.getData();
						String convId = bundle1.getString("conversationID");
						boolean isGroup = bundle1.getBoolean("isGroup");
						deleteConversationRecord(convId, isGroup);
						break;
					case 30:
						Map contactsMap = (Map) msg.obj;
						sendForwardMsg(contactsMap);
						break;
					case 39:
						ChatViewModel chatViewModel = (ChatViewModel) msg.obj;
						Bundle bundle2 = msg.getData();
						getMoreChatMessage(chatViewModel, bundle2);
						break;
					case 40:
						forwardChatMessageForSingle();
						break;
					case 41:
						Bundle data = msg.getData();
						boolean isShow = data.getBoolean("isShow", false);
						String companyIdStr = data.getString("companyId");
						String msgTypeStr = data.getString("msgType");
						setImRedPointStatus(isShow, companyIdStr, msgTypeStr);
						break;
					case 42:
						Bundle data1 = msg.getData();
						String cpyId = data1.getString("cpyId");
						String appUaid = data1.getString("appUaid");
						sendImTerminalEvent(cpyId, appUaid);
						break;
					case 43:
						BaseApplet app = (BaseApplet) msg.obj;
						clearImRedPoint(app);
						break;
					case 44:
						Bundle data_bundle = msg.getData();
						String groupId = data_bundle.getString("groupId");
						// num is stored as a long and narrowed to int, so values above
						// Integer.MAX_VALUE wrap.
						int memberNum = (int) data_bundle.getLong("num");
						String conversationId = data_bundle.getString("conversationId");
						updateImDiscussTitle(groupId, memberNum, conversationId);
						break;
					case 45:
						needUpdateUserIcon = true;
						sendBrdCastToRefreshMsgStatus(1);
						sendBroadCastToRefreshConversation(2);
						break;
					case 47:
						getImgMessageDetailList(msg);
						break;
					case 48:
						Bundle bundle3 = msg.getData();
						String gif = bundle3.getString("gif");
						String big = bundle3.getString("big");
						String tusiji = bundle3.getString("tusiji");
						String common = bundle3.getString("common");
						mCache.setRecentBigEmoji(gif, big, tusiji, common);
						break;
					case 49:
						clearAnnounceRedPoint((String) msg.obj);
						break;
					case 50:
						mCache.shutdownFireThread();
						break;
					case 51:
						handleVersionErrorMsg(-1, null);
						break;
					case 52:
						Bundle bundle4 = msg.getData();
						String conversationIdStr = bundle4.getString("conversationID");
						String cpyIDStr = bundle4.getString("cpyID");
						boolean isTop = bundle4.getBoolean("isTop");
						boolean isGroupConv = bundle4.getBoolean("isGroup");
						topConversationImp(conversationIdStr, cpyIDStr, isTop, isGroupConv);
						break;
					// Codes without a case here go to imMsgHandle. When checkNeedRemoveMsg says
					// so, every message still queued with the same what is dropped, which
					// collapses repeated requests of that kind into one.
					default:
						imMsgHandle(msg);
						if (checkNeedRemoveMsg(msg)) {
							removeMessages(msg.what);
						}
				}
			} catch(Exception e) {
				PLog.e("TIM", "handleMessage messageError,msgWhat = " + msg.what + " ,exception = " + Log.getStackTraceString(e));
			}
		}
	}

	/**
	 * 交给消息处理线程更新缓存中的消息
	 *
	 * @param chatViewModel
	 * @return void
	 */
	public void updateIMCache(ChatViewModel chatViewModel) {
		// Cache updates run on the handler thread, so IMChatCache is changed from a single thread.
		Message.obtain(imServerMsgHandler, 3, chatViewModel).sendToTarget();
	}

	private class ImServerHelpHandler extends Handler {
		ImServerHelpHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			// Slower helper work runs on its own looper: unpacking resources, file sizes,
			// frequent-contact files and notify retries. Codes without a case are only logged.
			try {
				switch (msg.what) {
					case 53:
						if (mImHelper != null) {
							mImHelper.unZipResouce("");
						}
						//初始化表情
						IMExpressionManager.getInstance().prepareExpression(mContext);
						break;
					case 37:
						Bundle bundle = msg.getData();
						String companyid = bundle.getString("cpyId");
						Map<String, Boolean> result = (Map<String, Boolean>) msg.obj;
						// 计算会话文件大小
						countConverstionFileSize(result, companyid);
						break;
					case 57:
						List<FrequentModel> list = mImHelper.readFrequentContact(getCurrentUserCompanyId());
						if (list == null) {
							break;
						}
						mCache.setFrequentCache(list);
						Intent intent = new Intent();
						intent.setAction("FREQUENT_UPDATE_BROADCAST");
						// Runs only when the frequent list was read, so a null read leaves the
						// cache and listeners untouched.
						imMessageOperation.sendBroadcast(intent);
						break;
					case 58:
						List<FrequentModel> list1 = mCache.getFrequentCache();
						mImHelper.updateFrequentFile(list1);
						break;
					case 59:
						melmetecNotify.retrySaveNotify();
						break;
					default:
						PLog.e("TIM", "not process this msg   " + msg.what);
				}
			} catch(Exception e) {
				PLog.e("TIM", "handleMessage messageError,msgWhat = " + msg.what + " ,exception = " + Log.getStackTraceString(e));
			}
		}
	}

	@Override
	public void setChatBg() {

	}

	@Override
	public String getModelFlag() {
		return "im";
	}

	@Override
	public List<ChatMessage> getMessages(String companyId, String targetId, boolean isCurrentGroup, int type) {
		return mCache.getMessagesByFileType(companyId, targetId, isCurrentGroup, type);
	}

	@Override
	public void getMessages(String comanyId, String conversationId, String uaid) {
		Message msg = Message.obtain();
		msg.what = 36;
		Bundle bundle = new Bundle();
		bundle.putString("companyId", comanyId);
		bundle.putString("convId", conversationId);
		bundle.putString("uaid", uaid);
		msg.setData(bundle);
		getImServerMsgHandler().sendMessage(msg);
	}

	/**
	 * @note 发送文件类消息
	 */
	@Override
	public int sendChatMessage(String cpyID, String conversationID, boolean isGroup, String destUaid, int type, String filePath, int fileLength, String fileName) {
		ChatMessageForNetwork message = SSIMMessageFactory.createFileMessage(isGroup, conversationID, cpyID, fileLength, type, filePath, destUaid, getCurrentUserUaid(),
				getCurrentUserName(), cpyID);
		this.sendChatMessageForNetwork(message, conversationID, destUaid);
		return 1;
	}

	@Override
	public int sendChatMessage(String cpyID, String conversationID, boolean isGroup, String destUaid, int type, String filePath, int fileLength, String fileName,
			String fileParam) {
		ChatMessageForNetwork message = SSIMMessageFactory.createFileMessage(isGroup, conversationID, cpyID, fileLength, type, filePath, destUaid, getCurrentUserUaid(),
				getCurrentUserName(), fileParam);
		this.sendChatMessageForNetwork(message, conversationID, destUaid);
		return 1;
	}

	@Override
	public int sendChatMessage(String cpyID, String conversationID, boolean isGroup, String destUaid, int type, String filePath, int fileLength, String fileName,
			String fileParam, String fileExtParam) {
		ChatMessageForNetwork message = SSIMMessageFactory.createFileMessage(isGroup, conversationID, cpyID, fileLength, type, filePath, destUaid, getCurrentUserUaid(),
				getCurrentUserName(), fileParam, fileExtParam);
		this.sendChatMessageForNetwork(message, conversationID, destUaid);
		return 1;
	}

	@Override
	public int setRedPointStatus(boolean isShow, String companyId) {
		// The database is written only when checkNeedSetRedPoint allows it, while the in-memory
		// red point is always updated. Returns 1 on a write and -1 otherwise.
		boolean isNeedSetDb = checkNeedSetRedPoint(isShow, companyId, "-12");
		int result = -1;
		if (isNeedSetDb) {
			result = 1;
			mCache.setRedPointStatus(isShow, companyId, "-12");
		}
		mCache.updateRedPoint(companyId, "-12", isShow);
		return result;
	}

	@Override
	public int getMeetingChatSwitch(String companyId, ArrayList<Integer> meetingIds) {
		return 0;
	}

	@Override
	public int setMeetingChatSwitch(String companyId, int param1, int param2) {
		return 0;
	}

	@Override
	public void onStart() {

	}

	@Override
	public ReceiveMelmetecNotify getMelmetecNotifyDetail(String companyId, String uaid) {
		return null;
	}

	@Override
	public List<ReceiveMelmetecNotify> getMelmetecNotifyList(String uaid) {
		return null;
	}

	@Override
	public int deleteMelmetecNotify(String companyId, String notifiId) {
		return -1;
	}

	@Override
	public int onLoad(LoadItem item) {
		return 1;
	}

	@Override
	public List<FrequentContact> getFrequentContactForSelect(String cpyId) {
		return null;
	}

}
