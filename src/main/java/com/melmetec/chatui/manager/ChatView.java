/*
 * A single shared facade that the chat UI calls in place of the chat, contacts, robot-plugin and
 * download components. Each component is looked up in the Base registry by its class-name key on
 * first use and kept in a field; a null lookup leaves the field null, so the next call tries
 * again. Most methods pass straight through to the TIM component. The display-name, group-name and
 * plugin-name helpers combine contact or plugin data with message fields and fall back to a
 * default. Building the singleton registers the version and places this object in the BaseUi
 * registry. It also holds the emoji expression groups and an emoji-ready flag for UI code to
 * share.
 */
package com.melmetec.chatui.manager;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.melmetec.baseui.BaseUi;
import com.melmetec.baseui.helper.ComponentCallInterface;
import com.melmetec.baseui.helper.RedPacketComponentInterface;
import com.melmetec.chatui.menu.emoji.EaseCommonExpression;
import com.melmetec.chatui.ui.conversation.ConversationListFragment;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.contacts.TContacts;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.message.SSDiscuss;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.download.ITDownloader;
import com.melmetec.tchat.im.TIM;
import com.melmetec.tchat.im.imviewmodel.ChatViewModel;
import com.melmetec.tchat.im.imviewmodel.CollectGifViewModel;
import com.melmetec.tchat.im.imviewmodel.ConversationViewModel;
import com.melmetec.tchat.im.message.ChatMessage;
import com.melmetec.tchat.im.message.ChatMessageForNetwork;
import com.melmetec.tchat.robotplugin.IRobotContact;
import com.melmetec.tchat.robotplugin.TRobotContact;
import com.melmetec.tchat.robotplugin.model.BaseApplet;
import com.melmetec.tchat.versionmgr.TVersion;
import com.melmetec.ui.AbstractParentFragment;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 提供给后台的类
 */
public class ChatView implements ComponentCallInterface{
	/**
	 * Handed to TVersion in the constructor and returned unchanged by getVersion.
	 */
	private String versionStr = "3.2.5";
	private TIM imMgr;// TIM ：聊天组件实体
	private ITContacts contactMgr;// ITContact ：联系人组件实体
	private IRobotContact appPluginMgr;
	private ITDownloader downloader;// ITDownloader ：下载组件实体

	/**
	 * Created eagerly at class load, so the constructor's BaseUi registration happens the first
	 * time anything touches ChatView.
	 */
	private static ChatView instance = new ChatView();

	/**
	 * LinkedHashMap keeps groups in the order they were put in. The map itself is handed out by
	 * getCommonExpressionGroup, so callers that add to it change this shared instance.
	 */
	private Map<String, EaseCommonExpression> commonExpressionGroup;
	
	/**
	 * Only written through setEmojInited and read through isEmojInited; nothing in this class sets
	 * it on its own.
	 */
	private boolean emojiInited = false;

	private ChatView() {
		new TVersion(versionStr, "ChatUi", 3);
		commonExpressionGroup = new LinkedHashMap<String, EaseCommonExpression>();
		// Registers this facade under the chat component's name, so lookups for
		// "com.melmetec.tchat.im.TIM" through BaseUi get this object, not the TIM held by the Base
		// registry.
		BaseUi.putComponent("com.melmetec.tchat.im.TIM", this);
	}

	public static ChatView getInstance() {
		return instance;
	}

	public void addFireMessageToCache(ChatViewModel msg) {
		getImMgr().addFireMessageToCache(msg);
	}

	public void asyncUpdateChatMessageStatus(String conversationId, int msg_uid) {

		getImMgr().asyncUpdateChatMessageStatus(conversationId, msg_uid);
	}

	public void clealDownLoadCache() {
		getDownloader().clealDownLoadCache();
	}

	/**
	 * 隐藏会话
	 * 
	 * @param conversionId
	 * @param deleteMessage
	 */
	public void deleteConversation(String conversionId, boolean deleteMessage) {

		// Forwards to the plural deleteConversations. The deleteMessage flag decides, inside TIM,
		// whether stored messages go along with the hidden conversation.
		getImMgr().deleteConversations(conversionId, deleteMessage);

	}

	/**
	 * 分页获取消息 loadAllUnReadMsg :获取所有未读消息
	 * 
	 * @param callback
	 *            异步加载回调
	 * @param conversation
	 *            会话id
	 * @param isGroup
	 *            是否为群
	 * @param pageSize
	 *            每页加载个数 return void
	 */
	public void getAllUnreadMsg(ChatViewModel callback, String conversation, boolean isGroup, int pageSize) {
		getImMgr().getAllUnreadMsg(callback, conversation, isGroup, pageSize);
	}

	/**
	 * Returns "" without consulting the plugin manager for ids of zero or below. Otherwise it
	 * returns the app name of the plugin matched by uaid, or "" when no plugin is found or its
	 * name is empty. For example, 0 gives "", and an id whose plugin has app name "Sign" gives
	 * "Sign".
	 */
	public String getAppPluginByAppid(long UaidOrRealUaid) {
		if (UaidOrRealUaid <= 0) return "";
		String pluginName = "";
		BaseApplet robotItem = getAppPluginItem(UaidOrRealUaid);
		if (robotItem != null && !TextUtils.isEmpty(robotItem.getRobotItem().getAppName())) {
			BaseApplet appPluginMgr = robotItem;
			pluginName = appPluginMgr.getRobotItem().getAppName();
		}
		return pluginName;
	}

	/**
	 * Lookup is scoped to the current company id taken from TIM. The result is null when the
	 * plugin component is not registered or has no match.
	 */
	public BaseApplet getAppPluginItem(long UaidOrRealUaid) {
		BaseApplet robotItem = null;
		if (getAppPluginMgr() != null) {
			robotItem = getAppPluginMgr().getAppPluginByUaid(UaidOrRealUaid, getCurrentCompanyId());
		}
		return robotItem;
	}

	public IRobotContact getAppPluginMgr() {
		if (appPluginMgr == null) {
			// The registered object is cast to TRobotContact. Any other type under this key throws
			// ClassCastException here.
			appPluginMgr = (TRobotContact) Base.getComponent("com.melmetec.tchat.robotplugin.TRobotContact");
		}
		return appPluginMgr;
	}

	/**
	 * 获取图片消息大图或缩略图名字
	 * 
	 * @param filename
	 * @param serverPath
	 * @param isOriginal
	 * @return
	 */
	public String getBigImgPath(String filename, String serverPath, boolean isOriginal) {
		return getImMgr().getFilePath(filename, serverPath, isOriginal);

	}

	/**
	 * 获取会话消息列表
	 * 
	 * @return
	 */
	public List<ChatViewModel> getChatMessages() {
		// Returns whatever list TIM holds for the current conversation; this class keeps no copy.
		return getImMgr().getConversationMessages();
	}

	/**
	 * 获取所有聊天界面收藏表情数据
	 * 
	 * @return
	 */
	public List<CollectGifViewModel> getCollectGif() {

		return getImMgr().getCollectGif();
	}

	public Map<String, EaseCommonExpression> getCommonExpressionGroup() {
		return commonExpressionGroup;
	}

	/**
	 * 获取头像路径
	 * 
	 * @param company
	 * @param uaid
	 * @return
	 */
	public String getContactAvatarPath(String company, String uaid) {

		return getContactMgr().getUserIcon(company, uaid);
	}

	/**
	 * getContactMgr : 获取contactMgr实例 return contactMgr
	 */
	public ITContacts getContactMgr() {
		if (contactMgr == null) {
			// The cast requires the object under this key to be a TContacts.
			contactMgr = (TContacts) Base.getComponent("com.melmetec.tchat.contacts.TContacts");
		}
		return contactMgr;
	}

	/**
	 * Resolves the sender's display name. Message type 1 is treated as a group message and asks
	 * for the member's nickname in the group given by the receiver ID. Any other type looks up the
	 * sender as a user in the message's company and takes uName. A null or empty result falls back
	 * to the message's own sender name. For example, a group message with no nickname set shows
	 * getSenderName().
	 */
	public String getContactName(ChatViewModel msgVM) {
		String senderName = null;
		// getInstance() returns this same singleton, so this is the shared contacts component.
		ITContacts mgr = getInstance().getContactMgr();
		if (msgVM.getMessageType() == 1) {
			if (mgr != null) {// 群消息
				senderName = mgr.getDisGroupMemberNickName(msgVM.getReceiverID(), msgVM.getSenderID());
			}
		} else if (mgr != null) {
			SSStaffContact contact = mgr.getUser(msgVM.getCompanyID(), msgVM.getSenderID());
			senderName = contact == null ? "" : contact.getuName();
		}
		return TextUtils.isEmpty(senderName) ? msgVM.getSenderName() : senderName;
	}

	/**
	 * 获取所有会话 getConversationListData :获取所有会话 return_type 返回数据类型
	 */
	public List<ConversationViewModel> getConversationListData(String callViewModelT) {

		return getImMgr().getConversations(callViewModelT);
	}

	public String getCurrentCompanyId() {
		return getImMgr().getCurrentCompanyId();
	}

	public String getCurrentUaid() {
		return getImMgr().getCurrentUaid();
	}

	public String getCurrentUserName() {
		return getImMgr().getCurrentUserName();
	}

	/**
	 * getDownloader :获取Downloader实例 return
	 */
	public ITDownloader getDownloader() {
		if (downloader == null) {
			downloader = (ITDownloader) Base.getComponent("com.melmetec.tchat.download.Tdownloader");
		}
		return downloader;
	}

	/**
	 * 根据groupid获取名字
	 * 
	 * @param groupId
	 * @return
	 */
	public String getGroupName(String groupId) {
		// Returns "" when the contacts component is absent or no group matches the id, never null.
		String strName = "";
		if (getContactMgr() != null) {
			SSDiscuss discuss = getContactMgr().getDiscuss(groupId);
			if (discuss != null) {
				strName = discuss.getgName();
			}
		}
		return strName;
	}

	public boolean getGroupNickSwitchOn(String conversationID) {
		return getImMgr().isShowNickName(conversationID);
	}

	public Bitmap getGroupPhoteBitmap(String groupId) {

		return getContactMgr().getDiscussIcon(groupId);
	}

	/**
	 * 获取聊天组件实例
	 * 
	 * @return com.melmetec.tchat.im.TIM
	 */
	public TIM getImMgr() {
		// Uses the same key under which the constructor puts this facade into BaseUi. Because the
		// lookup goes to the Base registry, it yields the real TIM and not ChatView.
		if (imMgr == null) {
			imMgr = (TIM) Base.getComponent("com.melmetec.tchat.im.TIM");
		}

		return imMgr;
	}

	/**
	 * 获取图片内容 getImageListData :获取图片内容
	 */
	public List<ChatViewModel> getImageListData() {
		return getImMgr().getImageListData();
	}

	/**
	 * getMsgFragment :获取消息界面实例 return 默认主界面
	 */
	public AbstractParentFragment getMessageFragment() {
		// A new fragment is built on every call; nothing is cached.
		return new ConversationListFragment();
	}

	/**
	 * 获取更多消息
	 * 
	 * @param listener
	 *            加载完成事件回调类
	 * @param conversationId
	 *            当前会话id
	 * @param startMsgId
	 *            加载起始位置id（若为空：忽略）
	 * @param isMore
	 * @param isGroup
	 *            是否为群 return int
	 */
	public int getMoreMessage(ChatViewModel listener, String conversationId, String startMsgId, boolean isMore,
			boolean isGroup) {

		return getImMgr().getMessages(listener, conversationId, startMsgId, isMore, isGroup);
	}

	/**
	 * 获取昵称
	 * 
	 * @param msgVM
	 * @return String
	 */
	public String getNickname(ChatViewModel msgVM) {
		String nickname = "";
		ITContacts mgr = getInstance().getContactMgr();
		if (msgVM.getMessageType() == 1) {
			if (mgr != null) {// 群消息
				nickname = mgr.getDisGroupMemberNickName(msgVM.getReceiverID(), msgVM.getSenderID());
			}
		} else if (msgVM.getCompanyID().equals("-1")) {
			if (mgr != null) {
				SSStaffContact contact = mgr.getUser(msgVM.getCompanyID(), msgVM.getSenderID());
				nickname = contact == null ? "" : contact.getAlias();
				if (TextUtils.isEmpty(nickname)) {
					nickname = msgVM.getSenderName();
				}
			}
		} else {
			nickname = msgVM.getSenderName();
		}

		return TextUtils.isEmpty(nickname) ? msgVM.getSenderName() : nickname;
	}

	/**
	 * 根据真实uaid获取数据
	 * 
	 * @param UaidOrRealUaid
	 * @return
	 */
	public BaseApplet getRobotItemByRealId(long UaidOrRealUaid) {
		BaseApplet robotItem = null;
		if (getAppPluginMgr() != null) {
			robotItem = getAppPluginMgr().getAppPluginByRealUaid(UaidOrRealUaid, getCurrentCompanyId());
		}
		return robotItem;
	}
	
	/**
	 * 根据真实uaid获取数据
	 * @param UaidOrRealUaid
	 * @return
	 */
	public BaseApplet getRobotItemByRealIdFromCache(long UaidOrRealUaid){
		BaseApplet robotItem = null;
		if (getAppPluginMgr() != null) {
			// Same lookup as getRobotItemByRealId, but through the FromCache method of the plugin
			// component.
			robotItem = getAppPluginMgr().getAppPluginByRealUaidFromCache(UaidOrRealUaid, getCurrentCompanyId());
		}
		return robotItem;
	}

	@Override
	public String getVersion() {
		return versionStr;
	}

	public boolean isEmojInited() {
		return emojiInited;
	}

	/**
	 * 定位查询位置数据到即时聊天界面 loadSearchMsgToNow :定位查询位置数据到即时聊天界面
	 * 
	 * @param callback
	 *            异步加载回调
	 * @param isGroup
	 *            是否为群
	 * @param conversation
	 *            会话id
	 * @param timeStamp
	 *            时间 void
	 */
	public void loadSearchMsgToNow(String callback, boolean isGroup,String conversation,long timeStamp) {
		// The callback is a String here, unlike the ChatViewModel callbacks of the other loaders;
		// it is passed to TIM as is.
		getImMgr().loadSearchMsgToNow(callback, isGroup,conversation,timeStamp);
	}

	/**
	 * 标记会话已读
	 * 
	 * @param companyId
	 *            公司id
	 * @param uaid
	 *            会话id
	 * @param isGroup
	 *            是否为 群 void
	 */
	public void markConversationReaded(String companyId, String uaid, boolean isGroup) {
		getImMgr().markConversationReaded(companyId, uaid, isGroup);
	}

	public void prepareConvCache() {
		// Forwards to TIM's asynchronous conversation-list cache preparation.
		getImMgr().prepareConversationListCacheAsync();
	}

	/**
	 * 重发消息
	 * 
	 * @param msg
	 */
	public boolean reSendChatMessage(ChatViewModel msg) {
		return getImMgr().reSendChatMessage(msg);
	}

	public void recordUnSendMsgInCache(ChatViewModel msg) {
		getImMgr().recordUnSendMsgInCache(msg);
	}

	/**
	 * 设置会话草稿
	 * 
	 * @param draft
	 * @param sessionId
	 * @param sender
	 */
	public void saveConversationDraft(String draft, String sessionId, String sender, boolean isAtMsg, String uaids) {
		// Argument order changes: draft is the first parameter here but goes fourth to TIM, after
		// sessionId, sender and isAtMsg.
		getImMgr().saveConversationDraft(sessionId, sender, isAtMsg, draft, uaids);

	}


	public int sendChatMessage(ChatMessage chatMsg, ChatMessageForNetwork chatMsgForNetwork) {
		return getImMgr().sendChatMessage(chatMsg, chatMsgForNetwork);
	}

	/**
	 * @param msg
	 * 发送阅后即焚已读
	 */
	public void sendFireAckRequest(ChatViewModel msg) {
		getImMgr().sendFireAckRequest(msg);		
	}

	public void sendHandlerReplyed(ChatViewModel msg) {
		// The method name differs from its target: it sends a chat-message ACK for the given
		// message.
		getImMgr().sendChatMessageACK(msg);
	}

	public void sendReplyFromCache() {
		getImMgr().sendReplyFromCache();
	}

	public void setEmojInited(boolean inited) {
		emojiInited = inited;

	}

	public int setStatus(String localKey, int status, int message_is_read_status) {
		// Forwards to TIM's updateMessageClickStatus and returns its int result unchanged.
		return getImMgr().updateMessageClickStatus(localKey, status, message_is_read_status);

	}

	public int snatchLuckyMoney(int luckyMoneyType, String method) {
		// The red-packet component is looked up by name in the BaseUi registry, not the Base one.
		// It must implement RedPacketComponentInterface or the cast below fails. When it is not
		// registered, the method returns 0.
		ComponentCallInterface redTacket = BaseUi
				.getComponentByName("com.melmetec.tchat.redpacket.TRedPacket");
		if (redTacket != null) {
			return ((RedPacketComponentInterface) redTacket).snatchLuckyMoney(luckyMoneyType, method);
		}
		return 0;

	}

	/**
	 * 更新聊天信息缓存 updateChatMsgCache :更新聊天信息缓存
	 * 
	 * @param msgUid
	 *            消息id
	 * @param value
	 * @param isNeedUpdate
	 *            void
	 */
	public void updateChatMsgCache(String msgUid, String value, boolean isNeedUpdate) {
		getImMgr().updateChatMsgCache(msgUid, value, isNeedUpdate);
	}

	/** 更新会话界面名字 */
	public void updateCurrentConversationName() {

		getImMgr().updateCurrentConversationName();
	}

	/**
	 * 发送聊天消息
	 * 
	 * @param receiverId
	 *            接收者id
	 * @param msgType
	 *            消息类型
	 * @param content
	 *            消息内容
	 * @param isGroup
	 *            是否为群
	 * @param fileName
	 *            文件名
	 * @param msgTransType
	 *            消息传输类型
	 * @param extra
	 *            附加内容
	 * @return int
	 */
	public int sendChatMessage(String receiverId, String content, boolean isGroup, String extra, int msgType,
			String fileName, String msgTransType) {
		// 发送普通消息
		return getImMgr().sendChatMessage(receiverId, content, isGroup, msgType, fileName, extra, msgTransType);
	}

	/**
	 * sendChatMessage :发送消息
	 * 
	 * @param receiverId
	 * @param receiverName
	 *            内容
	 * @param msgType
	 *            消息类型
	 * @param msgFormat
	 *            消息格式
	 * @param extra
	 *            附加信息
	 * @return int
	 */
	public int sendChatMessage(String receiverId, String content, boolean isGroup, String msgType, int msgFormat,
			String receiverName, int duration, String extra) {

		// Passes msgType as a String and msgFormat as an int, along with receiverName and
		// duration, to the matching TIM overload.
		return getImMgr().sendChatMessage(receiverId, content, isGroup, msgType, msgFormat, receiverName, duration,
				extra);

	}

	/**
	 * 发送聊天消息
	 * 
	 * @param receiverId
	 *            消息接收者
	 * @param senderName
	 *            接收名称
	 * @param msgType
	 *            消息正文
	 * @param isGroup
	 *            是否为群
	 * @param msgFormat
	 *            消息格式
	 * @param fileName
	 *            文件名称
	 * @param fileLength
	 *            文件长度
	 * @param durationS
	 *            播放时长
	 * @param thumbnail
	 *            缩略图
	 * @return int
	 */
	public int sendChatMessage(String receiverId, String senderName, boolean isGroup, String msgType, int msgFormat,
			String fileName, int fileLength, String durationS, String thumbnail) {

		return getImMgr().sendChatMessage(receiverId, senderName, isGroup, msgType, msgFormat, fileName, fileLength,
				durationS, thumbnail);

	}

	public int sendChatMessage(String receiverId, String senderName, boolean isGroup, String msgType, int msgFormat,
			String fileName, int fileLength, String durationS, String thumbnail, String extra) {

		// Same as the preceding overload, plus a trailing extra argument.
		return getImMgr().sendChatMessage(receiverId, senderName, isGroup, msgType, msgFormat, fileName, fileLength,
				durationS, thumbnail, extra);

	}

	public int sendChatMessage(String receiverId, String content, String extra, boolean isGroup, String[] atUaids,
			int msgType, String fileName) {
		// The atUaids array is handed to TIM for mention handling without being checked or copied
		// here.
		return getImMgr().sendChatMessage(receiverId, content, extra, isGroup, atUaids, msgType, fileName);
	}

	public int sendChatMessage(String receiverId, String content, String extra, boolean isGroup, int msgType) {
		return getImMgr().sendChatMessage(receiverId, content, extra, isGroup, msgType);
	}
}
