/*
 * Central IM component: socket payloads enter through handleMessage, are wrapped in
 * IMServerMessage and queued as what 1 to the IM_SERVERMSG_THREAD handler. There handleWiMessage
 * parses them, applies status changes and passes chat results to dealIMMsg, which updates
 * IMChatCache and posts refresh requests. Component broadcasts enter through
 * handleRecvComponentMessage: a few actions are handled inline and the rest are queued as
 * IM_COMPENTMSG to handleCompMsg on the same thread. Most public methods only post a Message and
 * return, so their work runs later in queue order. init() must run first, because it starts both
 * handler threads and creates the operations, database helpers and cache that nearly every other
 * method uses without a null check.
 */
package com.melmetec.tchat.im;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melmetec.mstplib.message.MessageStatus;
import com.melmetec.tchat.apploader.LoadCallback;
import com.melmetec.tchat.apploader.LoadItem;
import com.melmetec.tchat.base.ControllerMessage;
import com.melmetec.tchat.base.MessageBusModeType;
import com.melmetec.tchat.base.WiNotifactionManagerAdapter;
import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.IComponentCallback;
import com.melmetec.tchat.business.define.IServerErrorCode;
import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.cache.IMChatCache;
import com.melmetec.tchat.cache.MemoryCache;
import com.melmetec.tchat.communication.ITCommunication;
import com.melmetec.tchat.communication.bean.CommMstpChatMessage;
import com.melmetec.tchat.communication.bean.CommMstpChatMessageList;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.message.ContactConstant;
import com.melmetec.tchat.contacts.message.DisGroupMemberUpdateInfo;
import com.melmetec.tchat.contacts.message.GroupConvertMessageDnd;
import com.melmetec.tchat.contacts.message.SSCompany;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.contacts.util.ContactsSPUtils;
import com.melmetec.tchat.databackup.ExcuteStep;
import com.melmetec.tchat.databackup.IExeStepEvent;
import com.melmetec.tchat.databackup.SyncDataExcutor;
import com.melmetec.tchat.disgroup.message.DisGroupInfo;
import com.melmetec.tchat.disgroup.message.GroupInfor;
import com.melmetec.tchat.disgroup.message.QueryGroupResult;
import com.melmetec.tchat.download.ITDownloader;
import com.melmetec.tchat.download.message.Accessory;
import com.melmetec.tchat.im.config.ControllerMessageDefine;
import com.melmetec.tchat.im.config.ImConversationName;
import com.melmetec.tchat.im.config.ImGroupConversation;
import com.melmetec.tchat.im.config.ReceiveMsgConfig;
import com.melmetec.tchat.im.constant.SSIMConstant;
import com.melmetec.tchat.im.db.Conversation;
import com.melmetec.tchat.im.db.DbHelperChatMessage;
import com.melmetec.tchat.im.db.DbHelperGroupMsgStatus;
import com.melmetec.tchat.im.db.room.ImRoomDbHelper;
import com.melmetec.tchat.im.emoji.IMExpressionManager;
import com.melmetec.tchat.im.imviewmodel.ChatViewModel;
import com.melmetec.tchat.im.imviewmodel.CollectGifViewModel;
import com.melmetec.tchat.im.imviewmodel.ConversationViewModel;
import com.melmetec.tchat.im.imviewmodel.FrequentModel;
import com.melmetec.tchat.im.message.ChatMessage;
import com.melmetec.tchat.im.message.ChatMessageFiredAckRequest;
import com.melmetec.tchat.im.message.ChatMessageForNetwork;
import com.melmetec.tchat.im.message.ChatMessageList;
import com.melmetec.tchat.im.message.ConversationAt;
import com.melmetec.tchat.im.message.DisGroupChatMsgInfo;
import com.melmetec.tchat.im.message.DownloadSilentUserListRequest;
import com.melmetec.tchat.im.message.DownloadSilentUserListResult;
import com.melmetec.tchat.im.message.FailChatMessageInfor;
import com.melmetec.tchat.im.message.GetMeetingChatSwitchResult;
import com.melmetec.tchat.im.message.GroupMsgStatus;
import com.melmetec.tchat.im.message.IMServerMessage;
import com.melmetec.tchat.im.message.ImConversationRecord;
import com.melmetec.tchat.im.message.ImDisGroupNotifyConvers;
import com.melmetec.tchat.im.message.ImReceiveVoteInfo;
import com.melmetec.tchat.im.message.ImRedPacketChatMessage;
import com.melmetec.tchat.im.message.ImRedPacketState;
import com.melmetec.tchat.im.message.ImRedPointStatus;
import com.melmetec.tchat.im.message.ImVoipChatMessage;
import com.melmetec.tchat.im.message.ImageChatMessageInfo;
import com.melmetec.tchat.im.message.MeetingChatSwitchRequest;
import com.melmetec.tchat.im.message.PhotoParams;
import com.melmetec.tchat.im.message.ReceiveMelmetecNotify;
import com.melmetec.tchat.im.message.SendChatMessageResult;
import com.melmetec.tchat.im.message.SendHasReadMsgResult;
import com.melmetec.tchat.im.message.SendRevokeMsgResult;
import com.melmetec.tchat.im.message.UpdateIMCacheInfor;
import com.melmetec.tchat.im.message.UpdateMsgId;
import com.melmetec.tchat.im.message.UserIconModel;
import com.melmetec.tchat.im.message.communicationprotocol.MessageContent;
import com.melmetec.tchat.im.message.contextmessage.SSChatMessageTemplate;
import com.melmetec.tchat.im.message.deprecatedmessage.ErrorSrcChatMsg;
import com.melmetec.tchat.im.message.deprecatedmessage.ReceiveMsgStatusChange;
import com.melmetec.tchat.im.message.deprecatedmessage.ReceiveMsgStatusChangeList;
import com.melmetec.tchat.im.message.deprecatedmessage.ReceiveUserSilentSettingRemind;
import com.melmetec.tchat.im.message.deprecatedmessage.SendAppQuestionRequest;
import com.melmetec.tchat.im.message.deprecatedmessage.SetSilentUserListRequest;
import com.melmetec.tchat.im.operation.ChatMessageOperation;
import com.melmetec.tchat.im.operation.IMMelmetecNotify;
import com.melmetec.tchat.im.operation.IMOperation;
import com.melmetec.tchat.im.operation.SSIMMessageFactory;
import com.melmetec.tchat.im.operation.TIMForOperation;
import com.melmetec.tchat.im.util.IMAssistant;
import com.melmetec.tchat.im.util.IMHelper;
import com.melmetec.tchat.im.util.IMSharedPreferencesUtils;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.CommonNotifyInfo;
import com.melmetec.tchat.message.bean.FrequentContact;
import com.melmetec.tchat.message.model.ErrorChatMsg;
import com.melmetec.tchat.redpoint.RedPointMgr;
import com.melmetec.tchat.robotplugin.IRobotContact;
import com.melmetec.tchat.robotplugin.model.BaseApplet;
import com.melmetec.tchat.robotplugin.model.RobotItem;
import com.melmetec.tchat.robotplugin.util.RobotSpUtils;
import com.melmetec.tchat.user.IMInterface;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.DateUtil;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSharedPreferencesUtils;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;
import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 功能描述: IM功能模块的入口
 * 客户端IM插件入口类
 * IM module component. It receives socket, component and notify messages and moves most of the
 * work onto imServerMsgHandler. It also holds the chat cache, the database helpers and the
 * operations that init() creates.
 */
public class TIM extends Base implements ITIM,TIMForOperation,IExeStepEvent,LoadCallback,IMAssistant,IMInterface {
    //缓存类
    private IMChatCache mCache;
    //消息相关具体逻辑类
    private ChatMessageOperation chatMessageOperation;
    /**
     * Created in init() right after chatMessageOperation. Most broadcasts to the chat and
     * conversation screens go through its sendBroadcast. Conversation deletion, mark-all-read,
     * user icon updates and the unread-page request are also handed to it.
     */
    private IMOperation imMessageOperation;

    /**
     * 静默用户uaid组成
     * key: companyId_uaid,value:uaid
     * Keys are built as companyId + "_" + uaid, for example "c1_100". A key that is present means
     * notifications from that contact are silenced. The map is handed to DbHelperChatMessage in
     * init().
     */
    private HashMap<String, String> mSilicUserMap = new HashMap<>();
    /**
     * Filled lazily by getmITDownloaderBase from the component registry and then reused. It stays
     * null while that component is not registered, so getAccessoryFilePath and getMessageFileSize
     * check for null before using it.
     */
    private ITDownloader mITDownloaderBase;
    /**
     * Filled lazily by getRobotContact. It is used to look up applets by uaid (sending,
     * notifications, ringtones). A null result means the robot component is not registered, and
     * the lookup is tried again on the next call.
     */
    private IRobotContact robotContact;

    /**
     * Filled lazily by getmITContactBase. isShowNickName reads this field directly instead of
     * calling the getter, so it answers false until some other call has filled it.
     */
    private ITContacts mITContactBase;

    /**
     * Built near the end of init() with the cache and the current uaid. Several methods
     * dereference it without a check; only the IM_UNZIP_ACTION branch of the help handler tests it
     * for null.
     */
    private IMHelper mImHelper;
    /**
     * 记录发出的网络请求，key为消息流水号
     */
    private Map<String, WiMessage> httpRequstMap = Collections.synchronizedMap(new HashMap<String, WiMessage>());
    /**
     * Holds the last request sent by doSetSlientUserListRequest. When the reply of type 268436529
     * arrives, setSilentUserListProccess reads this field rather than a request matched by
     * sequence number, so the reply is applied to whichever request was sent last.
     */
    private SetSilentUserListRequest siletUserListRequest;
    /**
     * Handler on the IM_SERVERMSG_THREAD looper, created by initServerMsgHandler as the first step
     * of init(). Socket payloads, component messages and most API calls are posted here, so their
     * work runs one at a time in send order.
     */
    private ImServerMsgHandler imServerMsgHandler;
    /**
     * Created in init() with the contacts component, the group status helper, the silent-user map
     * and the Room helper. handlePlaceholder, markConversionHasRead and setSilentUserListProccess
     * skip their database work while it is null.
     */
    private DbHelperChatMessage mChatDbHelper;
    /**
     * Kept with its handler; it is started in initServerMsgHandler before the handler is built on
     * its looper.
     */
    private HandlerThread imServerMsgThread;
    /**
     * Second worker thread. It runs resource unzipping, file-space counting and the
     * frequent-contact file reads and writes, which keeps that file work off the server-message
     * thread.
     */
    private HandlerThread imHelpThread;
    /**
     * Handles IM_UNZIP_ACTION, IM_CHAT_FILE_SPACE and the plain codes 57, 58 and 59 on
     * imHelpThread. Any other code only produces a log line.
     */
    private ImServerHelpHandler imHelpHandler;


	// 消息总代理
	private IComponentCallback componentCallback;
    public static String TAG = "TIM";

    /**
     * Only set back to null in processInitIm. getChatBg decodes the stored background again on
     * each call instead of reading this field.
     */
    private Drawable chatBg;

    /**
     * Not the company held by Base (getCurrentCompanyId). It is set by prepareChatCache when a
     * chat opens and is reset to INVALID_COMAPNY_ID by finishConversation, which also reads it to
     * find the conversation being left.
     */
    private String                 currentCompanyId;                       // 记录当前选中的公司

    /**
     * Notify helper built in init() with the context, this object, the contacts component and the
     * robot component. processMelmetecPush hands type 536871091 messages to it, and help-handler
     * code 59 calls its retrySaveNotify.
     */
    private IMMelmetecNotify melmetecNotify;
	/**
	 * Group read-status helper. It is created before mChatDbHelper because the chat helper's
	 * constructor takes it, and it is linked back with setChatDbHelper once the chat helper
	 * exists.
	 */
	private DbHelperGroupMsgStatus mGroupMsgStatusHelper;
	/**
	 * Root of external storage when FileUtil reports it usable, otherwise the data directory, set
	 * in init(). saveAccessoryPathToDB treats a stored file path containing it as an already
	 * present file.
	 */
	private String sdcardPath;
	/**
	 * Group id to mstpId, filled by sendMsgInBackThread after a database lookup so later sends to
	 * the same group skip that lookup. It is a plain HashMap re-created by
	 * chatMessageOperationInit.
	 */
	HashMap<String, String> mstpIdCache;
	/**
	 * Keys are requestType + "_" + companyId, for example "1074_c1". Both readers lock on this map
	 * object, so checkIfHasDownload and setDoenloadResult never interleave.
	 */
	private HashMap<String, Integer> requestCompanyDownloadMap;
    /**
     * Value written into currentCompanyId by finishConversation once no chat is open.
     */
    public static String           INVALID_COMAPNY_ID = "-999";

    /**
     * Set by prepareChatCache when a conversation opens and returned by getConversation. It is
     * null until the first chat opens; in that state addChatMsgToCache drops every message and
     * handleRecvNotifyMessage treats no conversation as open.
     */
    private String                 currentConvId;                          // 离开聊天界面后置为"-1"
    /**
     * Set to true by finishConversation when the conversation being left still has unread
     * messages. The IM_MARK_CONVERSATION_READ branch of imMsgHandle sets it back to false.
     */
    private boolean                needMark;

    /**
     * Holds a network message given to setCacheCharMsg until getCacheCharMsg reads it; nothing
     * else in this class touches it.
     */
    private ChatMessageForNetwork  cacheCharMsg       = null;

    /**
     * List counterpart of cacheCharMsg, stored by setCacheCharMsgList and returned unchanged by
     * getCacheCharMsgList.
     */
    private ArrayList<ChatMessageForNetwork> cacheCharMsgList  = null;
    /**
     * Maps an IM message type to the class getCustomMessage uses when it converts a JSON string
     * with converCustomMsg.
     */
    private ReceiveMsgConfig       receiveMsgConfig = new ReceiveMsgConfig();

    /**
     * Room database helper. init() builds it with a WeakReference to imServerMsgHandler, so the
     * helper does not keep that handler alive by itself.
     */
    ImRoomDbHelper mRoomDbHelper;
    /**
     * Name "im" and version "1.0"; getModelInfo returns its toString.
     */
    private ITBusiness.ModelInfo mModelInfo = new ITBusiness.ModelInfo("im", "1.0");

    /**
     * Filled lazily by getmITCommunication from the registry. Many paths skip deleting SDK rows
     * when it is still null.
     */
    private ITCommunication itCommunication;

    /**
     * Set from the ACTION_MPAAS_MELMETEC_PUSH_NOTIFY broadcast, with a default of true when the
     * extra is absent. While it is true, handleRecvNotifyMessage drops type 536871091
     * notifications.
     */
    private boolean mpaasMelmetecPushNotify = false;
    /**
     * PC端登录状态，true：在线
     */
    private boolean pcOnline = false;
    /**
     * getRingtoneTitle returns this value when it is given a null or empty tone.
     */
    private String flowSystem;

    /**
     * Read through isNeedUpdateUserIcon and changed through setNeedUpdateUserIcon. The
     * IM_UPDATE_ICON_DELAY branch sets it to true before posting both refreshes.
     */
    private boolean needUpdateUserIcon = true;
    /**
     * Read through isNeedUpdateName. The IM_CONVERSATION_NAME branch of imMsgHandle sets it to
     * true before broadcasting the conversation refresh.
     */
    private boolean needUpdateName = true;
    /**
     * Gson parser kept for handleRecvNotifyMessage, which uses it to test whether a notification
     * description is a JSON object.
     */
    private JsonParser jsonParser = new JsonParser();

    /**
     * 本组件接收的组件消息: the actions handleRecvComponentMessage and handleCompMsg handle.
     */
    private String[] commpentActions = new String[]{
            "ACTION_MPAAS_MELMETEC_PUSH_NOTIFY", "sdk_devices_status_chanage",
            String.valueOf(536871042), String.valueOf(268435588), "must_permission_granted",
            "mark_conversation_readed", ContactConstant.BROADCAST_COMPANY_DEL, "action_switch_company",
            "UPDATE_REDPOINT", "DROP_ROBOT_INTENT_ACTION", "contactui_cache_update_contact",
            "ADD_ROBOT_INTENT_ACTION", String.valueOf(536873991), String.valueOf(536874498),
            "action_login_state", "action_initdb_ok_first_broadcast", "VoteInsertMessage",
            "DeleteConversationRecord", "UpdateDisGroupNotifyConvers", "GroupUpdateConversationName",
            "GroupUpdateConvertMessageDnd", "GroupDeleteConversation", "SetRedPointStatus",
            "UpdateChatMessageRedPacketState", "GenerateRedPacketChatMessage",
            "group_mmebers_update_action", "ReceiveRedPacketChatMessage", "GenerateVoipChatMessage",
            "ProcessBankReconciliationMsg", "update_appplugin_cache"};

	/** 集中所有处理im业务的消息接口 **/
	private Set<MessageCallback> mMsgCallback = new HashSet<ITIM.MessageCallback>();

    /**
     * 将一条消息加入当前聊天明细缓存: appended (or put first) only while its conversation is the
     * one that is open, like IMChatCache.addChatMsgToCache does for a page.
     */
    private void addChatMsgToCache(ChatViewModel chatViewModel, boolean bAtFirst) {
        // Reading currentConvId once keeps the null check and the comparison on the same value
        // even if another thread changes the field meanwhile.
        String openConversation = getConversation();
        if (chatViewModel == null || openConversation == null) {
            return;
        }
        // "-1" is what finishConversation leaves behind, so messages are still kept while no chat
        // is open. For example, with "100" open, a message for "100" is added and one for "200" is
        // dropped.
        if (openConversation.equals(chatViewModel.getConversionId()) || "-1".equals(openConversation)) {
            // true inserts at index 0, above the shown page; false appends at the end.
            // sendMsgInBackThread passes false so a newly sent message appears last.
            if (bAtFirst) {
                mCache.getDetailCache().add(0, chatViewModel);
            } else {
                mCache.getDetailCache().add(chatViewModel);
            }
        }
    }

    /**
     * 清除当前聊天明细缓存后加入一页消息
     */
    private void addChatMsgToCacheWithCleanNew(List<ChatMessage> msgs, boolean bAtFirst) {
        mCache.addChatMsgToCacheClean(msgs, bAtFirst);
    }

    /**
     * The flags are passed through unchanged; processFiredChatMessageAck calls this with fireAck 1
     * and isSend 1 when the operate type is 0.
     */
    private int changeFiredAckStatus(String msgId, int fireAck, int isSend) {
        return mCache.changeFiredAckStatus(msgId, fireAck, isSend);
    }

    private int changeReadedReplyStatusForReceiveMsg(String msgId, int changeReadFlag) {
        return mCache.changeReadedReplyStatusForReceiveMsg(msgId, changeReadFlag);
    }

    /**
     * 单聊发送的消息对方已读: the database and the open chat are updated, then the chat screen is
     * told to redraw the read marks.
     */
    private int changeReadedReplyStatusForSendMsg(String msgId, int changeReadFlag) {
        // The cache and database are updated first, then matching view models in the open chat,
        // and only then is the refresh posted. The refresh goes through the handler queue, so it
        // runs after the current message has finished.
        int result = mCache.changeReadedReplyStatusForSendMsg(msgId, changeReadFlag);
        markSendMsgReadInCache(msgId);
        sendBrdCastToRefreshMsgStatus(0);
        return result;
    }

    /**
     * Marks each id in the open chat but posts a single refresh for the whole batch, where calling
     * the single-id version in a loop would post one refresh per id.
     */
    private int changeReadedReplyStatusForSendMsgs(ArrayList<String> msgIds) {
        int result = mCache.changeReadedReplyStatusForSendMsgs(msgIds);
        for (String msgId : msgIds) {
            markSendMsgReadInCache(msgId);
        }
        sendBrdCastToRefreshMsgStatus(0);
        return result;
    }

    /**
     * Walks the live detail list. Only sent messages whose id matches are marked replied; a
     * received message with the same id is left alone. The list must not be changed by another
     * thread during this loop.
     */
    private void markSendMsgReadInCache(String msgId) {
        for (ChatViewModel model : mCache.getDetailCache()) {
            if (model.isSendMsg() && TextUtils.equals(msgId, model.getMsgId())) {
                model.setIsReplyed(1);
            }
        }
    }

    /**
     * Sets up what the chat message operation's requests rely on: the per-company download flags
     * (checkIfHasDownload / setDoenloadResult) and the group mstpId cache used when sending.
     */
    private void chatMessageOperationInit() {
        // Both maps are created new, so running this again drops all earlier download flags and
        // cached group mstpIds.
        requestCompanyDownloadMap = new HashMap<String, Integer>();
        mstpIdCache = new HashMap<String, String>();
        // Hands the component's server error codes to the operation before any request is sent
        // through it.
        chatMessageOperation.setServerErrorCode(getServerErrorCode());
    }

    /**
     * Whether the list of the given request type was already fetched for the company; the key is
     * type + "_" + companyId, as setDoenloadResult writes it.
     */
    private boolean checkIfHasDownload(String companyId, int type) {
        // Example: switchCompany("c1") checks the key "1074_c1", which exists only after a
        // successful download called setDoenloadResult with that company.
        synchronized (requestCompanyDownloadMap) {
            return requestCompanyDownloadMap.containsKey(type + "_" + companyId);
        }
    }

    /**
     * Refresh requests (conversation list 9, all conversation caches 12, message status 15, file
     * progress 16, fire time 20) are idempotent, so once one has run the same requests still
     * queued are dropped.
     */
    private boolean checkNeedRemoveMsg(Message msg) {
        switch (msg.what) {
            case SSIMConstant.IM_REFRESH_CONVERSATION:
            case SSIMConstant.IM_PREPARE_CONVERSATION_CACHE:
            case SSIMConstant.IM_REFRESH_MSG_DETAIL:
            case SSIMConstant.IM_REFRESH_MSG_FILEPROCESS:
            case SSIMConstant.IM_REFRESH_FIRE_MESSAGE_TIME:
                // Returning true makes the default branch of ImServerMsgHandler call
                // removeMessages(msg.what) after handling, so further refreshes of the same kind
                // already in the queue are discarded.
                return true;
            default:
                return false;
        }
    }

    /**
     * The red point is written to the database only when it changes what is stored: showing it
     * when it is not shown yet, or hiding it when it is.
     */
    private boolean checkNeedSetRedPoint(boolean isHasRed, String companyId, String uaid) {
        // An invalid company id returns false, so nothing is written to the database, though
        // setImRedPointStatus still updates the in-memory red point.
        if (!SCPSystemUtil.isValidCompanyId(companyId)) {
            return false;
        }
        int stored = mCache.getRedPointStatus(companyId, StringUtil.parseLong(uaid));
        // Example: stored 0 and isHasRed true gives true (write needed); stored 1 and isHasRed
        // true gives false; stored 1 and isHasRed false gives true.
        return isHasRed ? stored <= 0 : stored > 0;
    }

    /**
     * 检查WE(PC端)在线状态: while the PC client is online the chat screens show the "logged in on
     * PC" tip (what 10).
     */
    private void checkPcStatus() {
        // pcOnline is taken from the sdk_devices_status_chanage broadcast in
        // handleRecvComponentMessage, with false when the extra is missing.
        if (pcOnline) {
            getImServerMsgHandler().sendEmptyMessage(SSIMConstant.IM_TIP_PC_LOGIN);
        }
    }

    /**
     * 清除公告红点: the announcement conversation of a company is kept under the id "-12".
     */
    private void clearAnnounceRedPoint(String companyId) {
        // The stored status is cleared before the in-memory red point is deleted, and the
        // conversation list refresh is posted last so it sees both changes.
        setImRedPointStatus(false, companyId, "-12");
        mCache.deleteRedPoint(companyId, "-12");
        sendBroadCastToRefreshConversation(2);
    }

    private void clearIMChatMsgCache() {
        mCache.clearAllChatCache();
    }

    /**
     * 清除应用(机器人)会话的红点: the applet's conversation id is its app uaid.
     */
    private void clearImRedPoint(BaseApplet app) {
        // A missing applet or robot item returns before anything is changed, and no refresh is
        // posted.
        if (app == null || app.getRobotItem() == null) {
            return;
        }
        String companyId = app.getRobotItem().getCompanyId();
        // An applet without its own company is treated as belonging to the current company.
        if (TextUtils.isEmpty(companyId)) {
            companyId = getCurrentCompanyId();
        }
        String convId = String.valueOf(app.getRobotItem().getAppUAId());
        // The database status is cleared only when the cache really held a red point; the
        // conversation list refresh below is posted in both cases.
        if (mCache.deleteRedPoint(companyId, convId)) {
            setImRedPointStatus(false, companyId, convId);
        }
        sendBroadCastToRefreshConversation(2);
    }

    private void clearSessionListAndMsglist(String companyId) {
        mCache.clearSessionListAndMsglist(companyId);
        sendBroadCastToRefreshConversation(2);
    }

    private void cleanRobotDirtyData() {
        mCache.cleanRobotDirtyData();
    }

    /**
     * 计算会话文件大小: adds up the downloaded files of each conversation in the map (conversation
     * id to isGroup), keeps the sizes for the company and sends them as "convId:size;..." with
     * the CONVERSATION_SPACE_COUNT broadcast.
     */
    private void countConverstionFileSize(Map<String, Boolean> conversations, String companyId) {
        // Runs on imHelpThread through IM_CHAT_FILE_SPACE. Example: {"a": true} with two group
        // messages whose files total 2000 bytes gives spaceMap {"a": 2000} and the string
        // "a:2000;". A null isGroup value counts as false.
        Map<String, Long> spaceMap = new HashMap<String, Long>(16);
        StringBuilder result = new StringBuilder();
        if (conversations != null) {
            for (Map.Entry<String, Boolean> entry : conversations.entrySet()) {
                String convId = entry.getKey();
                boolean isGroup = entry.getValue() != null && entry.getValue();
                long size = 0;
                List<ChatMessage> messages = mCache.getChatMessageListByConversationId(convId, companyId, isGroup);
                if (messages != null) {
                    for (ChatMessage message : messages) {
                        size += getMessageFileSize(message);
                    }
                }
                spaceMap.put(convId, size);
                result.append(convId).append(":").append(size).append(";");
            }
        }
        // The new map replaces the previous one before updateConverSpace applies it to the
        // company. deleteMessages later subtracts deleted file sizes from this same map.
        mCache.setSpaceMap(spaceMap);
        mCache.updateConverSpace(companyId);
        Intent intent = new Intent("CONVERSATION_SPACE_COUNT");
        intent.putExtra("result", result.toString());
        imMessageOperation.sendBroadcast(intent);
    }

    /**
     * Both the plain and the multi-message file path are checked and their sizes added. A path
     * that is empty or not an existing file adds 0; for example, 500 bytes at the first path and
     * nothing at the second gives 500.
     */
    private long getMessageFileSize(ChatMessage message) {
        if (message == null || TextUtils.isEmpty(message.getFileUrl())) {
            return 0;
        }
        ITDownloader downloader = getmITDownloaderBase();
        if (downloader == null || mImHelper == null) {
            return 0;
        }
        long size = 0;
        String[] paths = new String[]{
                mImHelper.getFilePath(downloader, message.getMsgId(), message.getFileUrl(), false),
                mImHelper.getFilePath(downloader, message.getMsgId(), message.getFileUrl(), true)};
        for (String path : paths) {
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                if (file.isFile()) {
                    size += file.length();
                }
            }
        }
        return size;
    }

    private boolean dealFileDownloadProgress(String msgId, int progress) {
        return mCache.dealFileDownloadProgress(msgId, progress);
    }

    private boolean dealFileDownloadResult(String msgId, int status) {
        return mCache.dealFileDownloadResult(msgId, status);
    }

    /**
     * 阅后即焚消息: starts its count-down in the fire cache.
     */
    private void dealFireMessageProperty(ChatViewModel messageInfo) {
        // A null model is skipped, so only real messages enter the fire cache.
        if (messageInfo != null) {
            prepareFireMessageCache(messageInfo);
        }
    }

    /**
     * 处理服务端消息: stores and caches received chat messages, applies send results, read
     * receipts, upload progress, fire acks and revokes to the cache, and tells the chat screen and
     * the conversation list to redraw when something changed. originData is the message's JSON as
     * received, kept for the multi-terminal sync.
     */
    private void dealIMMsg(WiMessage wiMessage, String originData) {
        if (wiMessage == null) {
            return;
        }
        boolean isChatChanged = false;
        boolean isConversationChanged = false;
        switch (wiMessage.getWiType()) {
            // Type 8320 arrives as a ChatMessage. A ret other than "0" returns at once, so nothing
            // is stored and no refresh is posted.
            case 8320: {
                ChatMessage chatMessage = (ChatMessage) wiMessage;
                if (!"0".equals(chatMessage.getRet())) {
                    return;
                }
                receiveChatMSG(chatMessage, originData);
                // Runs after the message is in the cache, so the unread count it checks already
                // includes the new message.
                refreshCompanyRedPoint(chatMessage.getCompanyID());
                isChatChanged = true;
                isConversationChanged = true;
                break;
            }
            // The chat refresh depends on whether receiveListChatMSG changed the cache; the
            // conversation list is refreshed for every list message.
            case 536871047:
                isChatChanged = receiveListChatMSG(wiMessage, originData);
                isConversationChanged = true;
                break;
            // The send result goes to the cache here, after handleWiMessage has already passed it
            // to processChatMessageSendResult.
            case 4225:
                isChatChanged = refreshMessageSendStatuInCache((SendChatMessageResult) wiMessage);
                isConversationChanged = true;
                break;
            // Only the chat screen is refreshed for a read-receipt result; the conversation list
            // is left alone.
            case 4226:
                isChatChanged = refreshMessageHasSendStatusInCache((SendHasReadMsgResult) wiMessage);
                break;
            // Upload progress returns early with the lighter IM_REFRESH_MSG_FILEPROCESS refresh,
            // and only when the cache reports a change; the two flags are never read on this path.
            case 536871043:
                if (fileUploadProessMsg(wiMessage)) {
                    getImServerMsgHandler().sendEmptyMessage(SSIMConstant.IM_REFRESH_MSG_FILEPROCESS);
                }
                return;
            case 8326:
                isChatChanged = processReceiveFiredChatAck(wiMessage);
                break;
            // A revoke refreshes the conversation list only when it also changed the chat cache.
            case 268435587:
                isChatChanged = withdrawalProccess(wiMessage);
                isConversationChanged = isChatChanged;
                break;
            default:
                break;
        }
        // Both refreshes are queued, not run here. Their codes are in checkNeedRemoveMsg, so a
        // burst of incoming messages collapses into one redraw of each screen.
        if (isChatChanged) {
            sendBrdCastToRefreshMsgStatus(0);
        }
        if (isConversationChanged) {
            sendBroadCastToRefreshConversation(2);
        }
    }

    /**
     * 批量处理消息状态变更(已读、撤回等)
     */
    private void dealMsgStatuList(List<ReceiveMsgStatusChange> statusList) {
        processMsgStatuList(statusList);
    }

    /**
     * 解密出错，进行重新解密
     * @param failChat
     */
    private void decryptEncryFailChatMsg(FailChatMessageInfor failChat){
        List<ErrorSrcChatMsg> errorList = new ArrayList<>();
        // Status -1 retries every stored row with that status; status -2 retries one message by id
        // and needs that id; any other status returns without doing anything.
        if(failChat.getMsgStatus() == -1){
            //从数据库查询该状态的全部消息
            errorList = queryAllMsgInEncryptTableByMsgStatus(failChat.getMsgStatus());
        }else if(failChat.getMsgStatus() == -2){
            //从数据库按消息ID查询
            if(TextUtils.isEmpty(failChat.getMsgID())){
                return;
            }
            ErrorSrcChatMsg msg = queryMsgInEncryptTableByMsgId(failChat.getMsgID(),failChat.getMsgStatus());
            errorList.add(msg);
        }else{
            return;
        }
        if(errorList.isEmpty()){
            return;
        }
        //循环重新解密
        for (ErrorSrcChatMsg err: errorList) {
            // The error row's timestamp is handed to the communication component as the temporary
            // database id of the message to decrypt again.
            long tempDbId = err.getTimeStamp();
            String msgId = err.getMsgId();
            // When the stored content is empty, the raw data field is tried instead.
            String content = TextUtils.isEmpty(err.getContent())
                    ?err.getData():err.getContent();
            // Only the first attachment URL is passed on; a row with no URLs passes null.
            String firstUrl = null;
            if (err.getFileUrls() != null && !err.getFileUrls().isEmpty()) {
                firstUrl = err.getFileUrls().get(0);
            }
            ITCommunication communication = getmITCommunication();

            // Without the communication component the rows are skipped and stay in the encrypt
            // table for a later attempt.
            if(communication != null){
                communication.handleReDecryptCommMessage(tempDbId,-1,msgId,content, firstUrl);
            }
        }
    }

    private int delMsgInEncryptTableByMsgId(String msgId) {
        return mCache.delMsgInEncryptTableByMsgId(msgId);
    }

    private int deleteConversation(String conversationId, String companyId, boolean isGroup) {
        // The current user's uaid is added so the cache can build the right database query for
        // that user.
        return mCache.deleteConversation(conversationId, companyId, isGroup, getCurrentUaid());
    }

    /**
     * 会话中没有消息时删除会话记录
     */
    private int deleteConversationRecord(String conversationId, boolean isGroup) {
        List<ChatMessage> messages = mCache.getChatMessageListByConversationId(conversationId,
                getCurrentCompanyId(), isGroup);
        int result;
        // Returns 0 and changes nothing while the conversation still holds messages. Otherwise the
        // record is deleted and the list refresh is posted only when at least one row was removed.
        if (messages != null && messages.size() != 0) {
            result = 0;
        } else {
            result = mCache.deleteConversationRecord(conversationId, getCurrentCompanyId());
            if (result > 0) {
                sendBroadCastToRefreshConversation(2);
            }
        }
        return result;
    }

    private void deleteDecryptFailMsg(){
        // The preference flag makes this a one-time cleanup. It is set only when the delete
        // reports a count of 0 or more, so a negative result leads to another attempt after the
        // next processInitIm.
        if(!IMSharedPreferencesUtils.getDectyptFailMsgStatus()){
            if(mCache.deleteDecryptFailMsg() >= 0){
                IMSharedPreferencesUtils.setDecryptFailMsgStatus(true);
            }
        }

    }

    /**
     * 插入静默用户
     *
     * @param uaid
     * @param enableSilicMsg true代表开启，false代表取消
     * @return
     */
    private int doSetSlientUserListRequest(String uaid, boolean enableSilicMsg) {
        // The field is replaced on each call, and the reply handler reads it back. Enabling
        // silence sends status 2, disabling sends 1, the same values the reply handler maps to DND
        // 1 and 0.
        siletUserListRequest = new SetSilentUserListRequest();
        siletUserListRequest.setSetUAId(uaid);
        siletUserListRequest.setCpyId(getCurrentCompanyId());
        siletUserListRequest.setSilentCompanyId(getCurrentCompanyId());
        int status = enableSilicMsg ? 2 : 1;
        siletUserListRequest.setSilentStatus(status);
        int res = 0;
        // sendRequest returning 1 shows a waiting dialog keyed with 268436529; handleWiMessage
        // hides it with hideDlg when the reply of that type arrives.
        res = chatMessageOperation.sendRequest(siletUserListRequest);
        if (res == 1) {
            //弹出等待框
            chatMessageOperation.showDlg(CPResourceUtil.getStringId("we_are_set"), 268436529);
        }
        //记录网络请求
        httpRequstMap.put(siletUserListRequest.getSeq(), siletUserListRequest);
        return res;
    }

    /**
     * 下载静默用户列表的回调
     *
     * @param success
     * @param filePath
     * @param message
     */
    private int downloadSilentUserListProccess(boolean success, String filePath, WiMessage message) {
        //根据消息流水号找到请求，http请求
        DownloadSilentUserListRequest tempRequest = (DownloadSilentUserListRequest) chatMessageOperation.findWiMessageFromMap(message);
        // The request is found by the reply's sequence number. A null result means no matching
        // request was recorded, so 0 is returned and no UI is touched.
        if (tempRequest != null) {
            String companyId = tempRequest.getCpyId();
            // Read before removeAndNotifyOnLoadItem removes the load item, so it still reports
            // whether this sequence belongs to a load in progress.
            boolean canShow = chatMessageOperation.isApploaderOnload(message.getSeq());
            //成功
            if (success) {
                DownloadSilentUserListResult result = (DownloadSilentUserListResult) message;
                ArrayList<String> uaids = result.getUserIdList();
                // Example: company "c1" with uaids ["7", "8"] adds "c1_7" and "c1_8". Existing
                // keys are not removed, so a download only adds silent users.
                if (uaids != null && uaids.size() > 0) {
                    for (String uaid : uaids) {
                        //置入cache
                        mSilicUserMap.put(companyId + "_" + uaid, uaid);
                    }
                }
                //发送通知
                chatMessageOperation.removeAndNotifyOnLoadItem(message.getSeq(), "download_silentuserlist", true, true);
                // The flag is set only on success, so a failed download is requested again the
                // next time the company is switched to.
                setDoenloadResult(companyId, tempRequest.getWiType());
            } else {
                chatMessageOperation.removeAndNotifyOnLoadItem(message.getSeq(), "download_silentuserlist", false, true);
            }

            // When the reply is not part of a load, the screens are told directly and the
            // conversation list is refreshed so it shows the new silent state.
            if (!canShow) {
                Intent intent = chatMessageOperation.getBaseNotifyIntent(message);
                notifyUI(intent);
                //刷新界面，更新静默状态
                sendBroadCastToRefreshConversation(2);
            }
            return 1;
        }
        PLog.d("[IM]", "[TIM]{downloadSilentUserListProccess} request is null");
        return 0;
    }

    private boolean fileUploadProessMsg(WiMessage message) {
        return mCache.fileUploadProessMsg(message);
    }

    /**
     * 将转发缓存中的消息逐条发送到网络
     */
    private void forwardChatMessageForSingle() {
        // Runs on imServerMsgHandler through IM_SEND_SINGLE_FORWARDMSG. The @ type is set to 0 on
        // both the stored and the network copy before each send, and the forward cache is cleared
        // only after the last message is sent.
        List<ChatViewModel> forwardList = mCache.getForwardCache();
        for (ChatViewModel model : forwardList) {
            ChatMessage rawData = model.getRawData();
            ChatMessageForNetwork tempMsg = SSIMMessageFactory.getForwardMessage(rawData, model);
            rawData.setMessageAtType(0);
            tempMsg.setMessageAtType(0);
            sendChatMessage(rawData, tempMsg);
        }
        mCache.clearForwardCache();
    }

    /**
     * Returns an empty string when the downloader is missing or has no accessory for the URL;
     * prepareMessageAccessoryInfo takes that as the signal to save a new path.
     */
    private String getAccessoryFilePath(ChatViewModel viewModel, boolean isShared) {
        String pathTemp = "";
        ITDownloader mITDownloaderBase = getmITDownloaderBase();
        if (null == mITDownloaderBase) {
            return pathTemp;
        }
        Accessory accessory = mITDownloaderBase.findAccessoryByUrl(viewModel.getMsgId(), viewModel.getFileUrl(), isShared);
        if (null != accessory) {
            pathTemp = accessory.getAccessoryPath();
        }
        return pathTemp;
    }

    private int getAllUnreadMsgFromRowID(String aContactID,
                                         long rowID, String dbName, boolean isGroup, int needCount) {

        // The loaded page replaces the detail cache and is placed first. An empty or null result
        // returns 0 and leaves the cache as it was.
        List<ChatMessage> list = mCache.getMessageDetailListFromRowID(
                getCurrentCompanyId(), dbName, needCount, aContactID, rowID, isGroup);

        if (list == null || list.size() == 0)
            return 0;

        addChatMsgToCacheWithCleanNew(list, true);

        return list.size();
    }

    private List<ConversationViewModel> getConversationData(String tabType) {
        return mCache.getConversationData(tabType);
    }

    private String getGruopName(String gruopId) {
        // Returns an empty string when the contacts component or the group is missing, so callers
        // get a name without a null check.
        ITContacts mITContactBase = getmITContactBase();
        if (mITContactBase != null) {
            GroupInfor infors = mITContactBase.getGroupInfo(gruopId);
            if (infors != null) {
                return infors.getgName();
            }
        }
        return "";
    }

    /**
     * 处理集合消息
     *
     */
    private WiMessage getListChatMsg(CommMstpChatMessageList commList) {
        List<CommMstpChatMessage> list = commList.getMsgList();
        // Each item is decrypted on its own. The result holds only the type 8320 messages that
        // passed every check, or null when none did, in which case handleCommMstpChatMessage does
        // no further processing.
        if (list != null && list.size() > 0) {
            ChatMessageList chatMessageList = new ChatMessageList();
            ArrayList<ChatMessage> messages = new ArrayList<>();
            WiMessage message = null;
            ITCommunication ccommunication = getmITCommunication();
            for (CommMstpChatMessage commMstpChatMessage : list) {
                message = chatMessageOperation.decryptData(commMstpChatMessage);
                // A message that cannot be decrypted at all is deleted from the SDK database so it
                // is not parsed again.
                if (message == null) {
                    if (ccommunication != null) {
                        ccommunication.deleteSdkDbMsg(commMstpChatMessage.getLocalStorageId());
                    }
                    continue;
                }
                //解密失败
                if (message.getRet() != null
                        && ("803".equals(message.getRet()) || "804".equals(message.getRet()))) {
                    message = handleDecryptError(commMstpChatMessage, message);
                    if (message == null){
                        PLog.e("ChatMessageOperation","error handleDecryptError return null msgid: " + commMstpChatMessage.getMsgId() );
                        continue;
                    }
                } else if ("appTerminal.doBackup".equals(commMstpChatMessage.getCmd())
                        || "appTerminal.recovery".equals(commMstpChatMessage.getCmd())
                        || "appTerminal.syncRobotRead".equals(commMstpChatMessage.getCmd())) {
                    //多端操作消息 不进入缓存
                    if(ccommunication != null) {
                        PLog.d("TIM", "del sync msg msgid = " + commMstpChatMessage.getMsgId());
                        ccommunication.deleteSdkDbMsg(commMstpChatMessage.getLocalStorageId());
                    }
                    Intent intent = new Intent(commMstpChatMessage.getCmd());
                    intent.putExtra("RECEIVE_APPTERMINAL_MSG",commMstpChatMessage.getData());
                    imMessageOperation.sendBroadcast(intent);
                    continue;
                }

                // A message filtered out by checkMsg, for example from a silenced contact, is
                // deleted from the SDK database so it is not parsed twice.
                if(!chatMessageOperation.checkMsg(message)){
                    //更新数据库的状态 防止二次解析
                    if(ccommunication != null){
                        ccommunication.deleteSdkDbMsg(commMstpChatMessage.getLocalStorageId());
                    }
                    continue;
                }

                // Only type 8320 results are collected; any other decrypted type is dropped from
                // the list.
                if (message.getRet() != null && message.getWiType() == 8320){
                    ChatMessage supMsg = (ChatMessage) message;
                    messages.add(supMsg);
                }
            }
            // An empty result becomes null rather than an empty list.
            if (messages.size() > 0){
                chatMessageList.setChatMessageList(messages);
            }else {
                chatMessageList = null;
            }
            return chatMessageList;
        } else {
            return null;
        }
    }

    private void getMoreChatMessage(final ChatViewModel model,Bundle bundle) {
        // Runs on imServerMsgHandler through IM_GET_MORE_CHAT. With a model and a non-empty detail
        // cache it loads an older page above the first cached message, otherwise it performs the
        // first load. Either way it ends with a get_more_chat broadcast whose chat_num tells the
        // screen how many messages arrived.
        final String conversationId = bundle.getString("conversationId");
        final String uaId = bundle.getString("uaid");
        final boolean isGroup = bundle.getBoolean("isGroup", false);
        final boolean isSearch = bundle.getBoolean("isSearch", false);
        Intent intent = new Intent("get_more_chat");
        //查询结束刷新UI
        if (model != null && getDetailCache().size() > 0) {
            // The first cached entry is the oldest one shown, so its id and row id mark where the
            // older page must start.
            final String msgID = getDetailCache().get(0).getMsgId();
            final long rowId = getDetailCache().get(0).getRowId();
            List<ChatMessage> listTemp;
            if (isSearch) {
                listTemp = mCache.getMessageDetailListForSearch(getCurrentCompanyId(), conversationId, msgID, rowId, uaId);
            } else {
                // Normal paging asks for 15 messages; an empty page broadcasts chat_num 0 and
                // returns without touching the cache.
                listTemp = getMessageDetailList(getCurrentCompanyId(), conversationId, 15, msgID, rowId, isGroup);
                if (listTemp == null || listTemp.size() == 0) {
                    intent.putExtra("chat_num", 0);
                    imMessageOperation.sendBroadcast(intent);
                    return;
                }
            }
            addChatMsgToCache(listTemp, true);
            // Example: 40 messages cached and 15 older ones found gives chat_num 15, and the
            // detail cache then holds 55.
            intent.putExtra("chat_num", listTemp.size());//判断当前查询条数
            imMessageOperation.sendBroadcast(intent);
        } else {
            if (isSearch) {
                mCache.searchGroupChatByName(getCurrentCompanyId(), conversationId, uaId);
            } else {
                mCache.updateChatMsgCache(conversationId, getCurrentCompanyId(), isGroup, getCurrentUaid());

                // The key is built the same way as in prepareChatCache, with 1 for groups and 0
                // for single chats, so the load reads back the cache just filled.
                String savekey = mCache.generateSaveKey(getCurrentCompanyId(),
                        conversationId, isGroup ? 1 : 0);
                getdetailFromCache(savekey, true);
            }
            // On a first load chat_num is the whole detail cache size, not the size of a page.
            intent.putExtra("chat_num", mCache.getDetailCache().size());//查询第一次时有数据刷新UI
            imMessageOperation.sendBroadcast(intent);
        }
    }

    private IRobotContact getRobotContact() {
        // Like the other lazy getters, a failed lookup leaves the field null and is tried again on
        // the next call.
        if (robotContact == null) {
            ITBusiness bus = Base.getComponent("com.melmetec.tchat.robotplugin.TRobotContact");
            if (bus != null) {
                robotContact = (IRobotContact) bus;
            }
        }
        return robotContact;
    }

    private WiMessage getSingleChatMsg(CommMstpChatMessage commMstpChatMessage) {
        ITCommunication ccommunication = getmITCommunication();
        // Terminal commands are checked before decryption here; they are broadcast and deleted
        // from the SDK database, and null is returned so nothing reaches the cache.
        if ("appTerminal.doBackup".equals(commMstpChatMessage.getCmd())
                || "appTerminal.recovery".equals(commMstpChatMessage.getCmd())
                || "appTerminal.syncRobotRead".equals(commMstpChatMessage.getCmd())) {
            sendAppTerminalMsg(commMstpChatMessage, commMstpChatMessage.getCmd());
            //多端操作消息 不进入缓存
            if (ccommunication != null) {
                ccommunication.deleteSdkDbMsg(commMstpChatMessage.getLocalStorageId());
            }
            return null;
        }
        WiMessage message = null;
        message = chatMessageOperation.decryptData(commMstpChatMessage);
        // A message that cannot be decrypted at all is deleted from the SDK database and dropped.
        if (message == null) {
            if (ccommunication != null) {
                ccommunication.deleteSdkDbMsg(commMstpChatMessage.getLocalStorageId());
            }
            return null;
        }
        //解密出错
        String retCode = message.getRet();
        if(!TextUtils.isEmpty(retCode)){
            // Rets 803 and 804 become stored placeholders. If no placeholder could be stored, the
            // SDK row is deleted and null returned.
            if ("803".equals(retCode) || "804".equals(retCode)){
                message = handleDecryptError(commMstpChatMessage, message);
                if (message == null){
                    if (ccommunication != null) {
                        ccommunication.deleteSdkDbMsg(commMstpChatMessage.getLocalStorageId());
                    }
                    return null;
                }
            }
        }
        // Filtered messages are deleted from the SDK database so they are not decrypted again on
        // the next pull.
        if(!chatMessageOperation.checkMsg(message)){
            //更新数据库的状态 防止二次解析
            if(ccommunication != null){
                ccommunication.deleteSdkDbMsg(commMstpChatMessage.getLocalStorageId());
            }
            return null;
        }
        return message;
    }

    private boolean getdetailFromCache(String aContactId, boolean newMessage) {
        return mCache.getDetailFromCache(aContactId, newMessage);
    }

    private ITContacts getmITContactBase() {
        // The registry is asked again on every call until it returns the contacts component; after
        // that the stored reference is reused.
        if (null == mITContactBase) {
            ITBusiness bus = Base.getComponent("com.melmetec.tchat.contacts.TContacts");
            if (null != bus) {
                mITContactBase = (ITContacts) bus;
            }
        }
        return mITContactBase;
    }

    private ITDownloader getmITDownloaderBase() {
        // Same lazy lookup as the other components: a null result is not cached.
        if (null == mITDownloaderBase) {
            ITBusiness bus = Base.getComponent("com.melmetec.tchat.download.Tdownloader");
            if (null != bus) {
                mITDownloaderBase = (ITDownloader) bus;
            }
        }
        return mITDownloaderBase;
    }

    private void handleCompMsg(Bundle b, String action, String info){
        // Runs on imServerMsgHandler inside its own try/catch in the IM_COMPENTMSG branch. b is
        // the bundle filled by handleRecvComponentMessage and info its srcData string, which most
        // group and red-packet actions parse as JSON.
        if (ContactConstant.BROADCAST_COMPANY_DEL.equals(action)) {
            processCompanyDel(b.getString("delCompanyId"));
        } else if ("action_initdb_ok_first_broadcast".equals(action)) {
            processInitIm();
        } else if ("action_switch_company".equals(action)) {
            switchCompany(b.getString("companyId"));
        } else if(action.equals("VoteInsertMessage")){
            processReceiveVoteInfo(info);
        }else if(action.equals("DeleteConversationRecord")){
            processDeleteConversationRecord(info);
        }else if(action.equals("UpdateDisGroupNotifyConvers")){
            processUpdateDisGroupNotifyConvers(info);
        }else if(action.equals("GroupUpdateConversationName")){
            processUpdateConversationName(info);
        }else if(action.equals("GroupUpdateConvertMessageDnd")){
            processUpdateConvertMessageDnd(info);
        }else if(action.equals("GroupDeleteConversation")){
            processDeleteConversation(info);
        }else if(action.equals("SetRedPointStatus")){
            processSetRedPointStatus(info);
        }else if(action.equals("UpdateChatMessageRedPacketState")){
            processUpdateChatMessageRedState(info);
        }else if(action.equals("GenerateRedPacketChatMessage")){
            processGenerateRedPacketChatMessage(info);
        }else if(action.equals("group_mmebers_update_action")){
            processGenerateDisGroupMembersUpdateChatMessage(info);
        }else if(action.equals("ReceiveRedPacketChatMessage")){
            processReceivePushRedPacket(info);
        }else if(action.equals("GenerateVoipChatMessage")){
            processGenerateVoipChatMessage(info);
        }else if (action.equals("ProcessBankReconciliationMsg")){
            //结算消息不做处理
        }else if("DROP_ROBOT_INTENT_ACTION".equals(action)){
            // Dropping an applet rebuilds the conversation list of the applet's company and
            // refreshes the screen.
            updateConversationListCacheAccordComapnyID(b.getString("appCpyId"),true);
        }else if(action.equals("contactui_cache_update_contact")){
            //更新缓存中的会话名称
            mCache.updateConversationName(b.getString("updateCpyId"),false);
        }else if("ADD_ROBOT_INTENT_ACTION".equals(action)){
            // appList is a JSON array of strings taken from the appUaid extra; defaultUaid is
            // "-998" when the broadcast carried none.
            String appList = b.getString("appList");
            String cpyId = b.getString("cpyId");
            String defaultUaid = b.getString("defaultUaid");
            List<String> appEntryctity =  JsonTools.jsonToList(appList,String.class);
            mCache.removeRobotMsg(appEntryctity,cpyId,defaultUaid);
            updateConversationListCacheAccordComapnyID(cpyId,true);

        }else if(536873991 == StringUtil.parseInt(action)){
            // convId and cpyId were turned from long extras into strings, so missing extras arrive
            // as "0" and "-2".
            String conversationId = b.getString("convId");

            String companyId = b.getString("cpyId");

            mCache.deleteConversationRecord(conversationId,companyId);
            sendBroadCastToRefreshConversation(2);
        }else if(536874498 == StringUtil.parseInt(action)){
            // data is a JSON object of company id to conversation id. Each pair is deleted, and
            // one refresh is posted after the whole map.
            String dataJson = b.getString("data");

            if(!TextUtils.isEmpty(dataJson)){
                HashMap<String, String> companies = (HashMap<String, String>)JsonTools.json2BeanObject(dataJson,
                        new HashMap<String, String>().getClass());

                if(companies != null){
                    for (Map.Entry<String, String> entry:companies.entrySet() ) {

                        String cpyid = entry.getKey();  //获得map的key
                        String cnvid = entry.getValue();  //获得map的Value

                        mCache.deleteConversationRecord(cnvid,cpyid);
                    }

                    sendBroadCastToRefreshConversation(2);
                }
            }
        }
        else if(action.equals("action_login_state")){
            int state = b.getInt("login_state",0);
            // Only login state 2 leads to a switch query, for the current user with type list [1].
            if (state == 2){
                ArrayList<Integer> listType = new ArrayList<Integer>();
                listType.add(1);
                getMeetingChatSwitch(Base.getCurrentUserUaid(), listType);
            }

        }else if(action.equals("update_appplugin_cache")){
            // Code 59 on the help thread makes the notify helper retry saving notifications.
            imHelpHandler.sendEmptyMessage(59);
        }
    }

    /**
     * 处理解密出错的消息
     *
     * @param message
     * @param commMstpChatMessage
     */
    private WiMessage handleDecryptError(CommMstpChatMessage message, WiMessage commMstpChatMessage) {
        // Rets map to the placeholder statuses that decryptEncryFailChatMsg later looks up: 803
        // gives -2 and 804 gives -1. Any other ret returns null.
        int status = -2;
        if ("803".equals(commMstpChatMessage.getRet())) {
            status = -2;
        } else if ("804".equals(commMstpChatMessage.getRet())) {
            status = -1;
        } else {
            return null;
        }

        int commMsgType = message.getCommMsgtype();
        // Only commMsgtype 3 messages get a placeholder; others return null and are dropped by the
        // caller.
        if (commMsgType == 3) {
            return handlePlaceholder(message, status, ErrorChatMsg.getTempDbChatMsg(message));
        } else{
           return null;
        }
    }

    /**
     * 按消息ID分组处理已读状态的变化
     *
     * @param list
     */
    private void handleG2GHasReadStatusList(List<ReceiveMsgStatusChange> list) {
        List<String> msgIds = new ArrayList<String>();
        for (ReceiveMsgStatusChange tempRequest : list) {
            // Collects each distinct mstpId once, in first-seen order.
            if(!msgIds.contains(tempRequest.getMstpId())){
                msgIds.add(tempRequest.getMstpId());
            }
        }
        ArrayList<String> uaidslist = new ArrayList<String>();

        queryUaidFromeContact(uaidslist, msgIds, list);
        ITCommunication mITCommunication = getmITCommunication();

        // The communication component fills in the reader uaids that the contacts step could not
        // resolve.
        mImHelper.queryUaidFromSDK(mITCommunication, uaidslist, list);

        //重组数据

        Map<String, List<ReceiveMsgStatusChange>> msgidSet = new HashMap<String, List<ReceiveMsgStatusChange>>(16);
        for (ReceiveMsgStatusChange tempRequest : list) {
            // Changes whose uaid is still invalid after both lookups are skipped.
            if (!SCPSystemUtil.isValidUaid(tempRequest.getUaid())) {
                continue;
            }

            // Groups changes by message id. Example: two readers of "m1" and one of "m2" give
            // {"m1": 2 entries, "m2": 1 entry}.
            if (msgidSet.containsKey(tempRequest.getMsgId()) ){

                msgidSet.get(tempRequest.getMsgId()).add(tempRequest);

            } else {

                List<ReceiveMsgStatusChange> list2 = new ArrayList<ReceiveMsgStatusChange>();
                list2.add(tempRequest);
                msgidSet.put(tempRequest.getMsgId(), list2);
            }

        }

        Set<String> keySet = msgidSet.keySet();
        for (String key : keySet) {
            // A message with one reader takes the single update; a message with several is written
            // in one batch call.
            if (msgidSet.get(key).size() == 1) {

                this.updateHasReadStatus(msgidSet.get(key).get(0));

            } else {

                List<ReceiveMsgStatusChange> changelist = msgidSet.get(key);

                this.updateHasReadStatusBatch(key, changelist);
            }

        }

    }

    private void handleIMMessageOperation(WiMessage wiMessage,String scpMsgId){
        dealIMMsg(wiMessage,scpMsgId);
    }

    /**
     * The placeholder is written to both the message table and the encrypt table. The SDK row is
     * deleted only when both inserts return a positive id; otherwise null is returned and the SDK
     * row stays.
     */
    private WiMessage handlePlaceholder(CommMstpChatMessage commMstpChatMessage, int id, ErrorChatMsg tempChatMessage) {
        if (null == tempChatMessage) {
            PLog.e("handlePlaceholder", "params error TempDbChatMsg == null ... ");
            return null;
        }
        ChatMessage chatMessage = chatMessageOperation.commMstpChatMessageChangeChatMessage(commMstpChatMessage, id, tempChatMessage);

        // Without the chat database helper nothing is stored and null is returned.
        if (null != mChatDbHelper) {
            int insertId = mCache.insertMessage(chatMessage);
            int encryptResult = mCache.insertMessageToEncryptTable(ErrorSrcChatMsg.getEncrySrcChatMsg(tempChatMessage, id), id);
            if (0 < insertId && 0 < encryptResult) {
                ITCommunication commuBase = getmITCommunication();
                if (null != commuBase) {
                    commuBase.deleteSdkDbMsg(commMstpChatMessage.getLocalStorageId() );
                }
                return chatMessage;
            }
        }
        return null;
    }

    private void handleVersionErrorMsg(int msgType, String companyID) {
        // Only statuses -1 and -2 are handled; other values do nothing.
        if (msgType == -1 || msgType == -2) {

            if (null == companyID) {
                // With no company given, the current company's messages in status 4, which
                // sendChatMessageForNetwork gives a message before it is sent, are set to click
                // status 0 with command 3.
                List<ChatMessage> mTempChatUnSendList = mCache.queryMsgsByStatus(getCurrentCompanyId(), 4);
                if (null != mTempChatUnSendList)
                {
                    int nsize = mTempChatUnSendList.size();
                    for (int i = 0; i < nsize; i++) {
                        updateMessageClickStatus(mTempChatUnSendList.get(i).getMsgId() ,0 ,3);
                    }
                }
            }
            // dealTempDb reaches this with (-1, null), so every row stored with status -1 is
            // decrypted again.
            decryptEncryFailChatMsg(new FailChatMessageInfor(msgType, companyID));
        }
    }

    private void handleWiMessage(int mMsgType, int msgType, String scpMsgId) {
        // Runs on imServerMsgHandler for what 1; the third argument is the JSON body from
        // handleMessage.
        WiMessage wiMessage = getWiMessage(mMsgType, msgType, scpMsgId);
        // Types 8321, 8322 and 536871043 are not logged here.
        if (mMsgType != 8321 && mMsgType != 8322 && mMsgType != 536871043) {
            PLog.d("Base", "IM recv msg = " + wiMessage + ",msgType = " + mMsgType + ",comMsgType = " + msgType);
        }
        if (null == wiMessage && mMsgType != 8321) {
            PLog.d("message is null, msgType = " + mMsgType + ",comMsgType = " + msgType);
            return;
        }

        String retcode = wiMessage.getRet();
        // The intent is built before the switch so the meeting switch branches can add their
        // extras before broadcasting it.
        boolean isProcessOk = "0".equals(retcode);
        Intent intent = imMessageOperation.getBaseNotifyIntent(wiMessage);

        switch (wiMessage.getWiType()){
            // Besides this call, dealIMMsg later applies the same result through
            // refreshMessageSendStatuInCache.
            case 4225:
                mCache.processChatMessageSendResult((SendChatMessageResult) wiMessage);
                break;
            case 4226:
                processChatMessageHasReadSendResult((SendHasReadMsgResult) wiMessage);
                break;
            case 8321:
                processChatMessageStatusChange((ReceiveMsgStatusChange) wiMessage);
                break;
            // A status list is applied here and then passed to dealMsgStatuList; it returns
            // without reaching dealIMMsg.
            case 8322:
                List<ReceiveMsgStatusChange> stausList = processChatMessageStatusChangeList((ReceiveMsgStatusChangeList) wiMessage);
                if (null != stausList && stausList.size() > 0) {
                    dealMsgStatuList(stausList);
                }
                return;
            case 536871091:
                processMelmetecPush((ReceiveMelmetecNotify) wiMessage);
                break;
            // Replaces the source id with the destination id on the stored message and on the
            // conversation's last message.
            case 1879048193:
                UpdateMsgId updateMsgId = (UpdateMsgId) wiMessage;
                updateSendChatMessageMsgId(updateMsgId.getSrcMsgId(), updateMsgId.getDstMsgId(), updateMsgId.getMsgStatus());
                updateCoversionLastMsgId(updateMsgId.getSrcMsgId(), updateMsgId.getDstMsgId());
                break;
            case 268436547:
                processMeetingChatSwitchResult(wiMessage, isProcessOk, intent);
                imMessageOperation.sendBroadcast(intent);
                break;
            case 268436548:
                processGetMeeingChatSwitchResult(wiMessage, isProcessOk, intent);
                imMessageOperation.sendBroadcast(intent);
                break;
            // The silent-user replies hide the waiting dialog, are processed, remove their request
            // from the map and return without reaching dealIMMsg.
            case 268436529:
                chatMessageOperation.hideDlg(mMsgType);
                setSilentUserListProccess(isProcessOk, retcode, wiMessage);
                chatMessageOperation.removeWiMessageRequestFromMap(wiMessage);
                return;
            case 268436530:
                chatMessageOperation.hideDlg(mMsgType);
                downloadSilentUserListProccess(isProcessOk, retcode, wiMessage);
                chatMessageOperation.removeWiMessageRequestFromMap(wiMessage);
                return;
            case 536872466:
                chatMessageOperation.hideDlg(mMsgType);
                proccessReceiveUserSilentRemind(wiMessage);
                chatMessageOperation.removeWiMessageRequestFromMap(wiMessage);
                return;

            case 268435587:
                processChatMessageSendRevokeResult((SendRevokeMsgResult) wiMessage);
                break;
            default:
                break;
        }
        // Every type that did not return above, including 4225, 4226 and 8321, continues to
        // dealIMMsg with the JSON body.
        handleIMMessageOperation(wiMessage,scpMsgId);
    }

    //IM模块初始化完成
    private void imInitCompleted(){
        // The callback is dropped after the first call, so the several calls in processInitIm
        // report completion once.
        if (null != componentCallback){
            componentCallback.initCompleted(this);
            componentCallback = null;
        }
    }

    private void initCacheData() {
        // The database helper is handed to the cache before its worker thread starts.
        mCache.setmChatDbHelper(mChatDbHelper);
        mCache.initWorkThread();
    }

    private void initServerMsgHandler() {
        HandlerThread thread = new HandlerThread("IM_SERVERMSG_THREAD");
        imServerMsgThread = thread;
        // HandlerThread.getLooper blocks until the thread has prepared its looper, so each handler
        // can be built right after start.
        thread.start();
        imServerMsgHandler = new ImServerMsgHandler(thread.getLooper());

        HandlerThread help = new HandlerThread("IM_HELP_THREAD");
        imHelpThread = help;
        help.start();
        imHelpHandler = new ImServerHelpHandler(help.getLooper());
    }

    private void installCommpentActions(){
        // Each action is added first, then registerComponentMessage registers them all at once.
        for (String action : commpentActions){
            addReceiveComponentMessageAction(action);
        }
        registerComponentMessage();
    }

    private boolean isCurrentCompanyMessage(String scpMsgId){
        // An empty id is never treated as belonging to the current company.
        if (TextUtils.isEmpty(scpMsgId)){
            return false;
        }
        String msgCompanyId = mCache.getCompanyIdByMsgId(scpMsgId);
        // A company id of "-521" from the cache never counts as current, even when the current
        // company id has that value.
        if (!"-521".equals(msgCompanyId) && TextUtils.equals(msgCompanyId,getCurrentCompanyId())){
            return true;
        }else {
            return false;
        }
    }

    private void markConversionHasRead(ReceiveMsgStatusChange receiveMsgStatusChange){
        ITCommunication itCommuBase = getmITCommunication();
        // Nothing happens before the communication component and the chat database helper are both
        // available.
        if (null == itCommuBase || mChatDbHelper == null)
            return;

        String selfMstpId = itCommuBase.getMstpID(getCurrentUaid());

        if (TextUtils.isEmpty(selfMstpId))
            return;
        // Only changes whose mstpId equals the current user's own mstpId are handled; other
        // readers are ignored.
        if (!selfMstpId.equals(receiveMsgStatusChange.getMstpId())){
            return;
        }

        checkPcStatus();//检查一下WE在线状态
        ChatMessage chatMsg = mCache.getRecvChatMessageByMsgId(receiveMsgStatusChange.getMsgId());
        if (null != chatMsg){
            String companyId = chatMsg.getCompanyID();
            String convertId = getConversationId(chatMsg);
            boolean isGroup = !TextUtils.isEmpty(receiveMsgStatusChange.getGroupId());
            // Every unread received message in the conversation is marked read, not only the one
            // named in the change.
            List<ChatMessage> mCacheMessages = mCache.querySessionDetailUnRead(companyId, convertId,isGroup, getCurrentUaid());
            if ( null == mCacheMessages || mCacheMessages.isEmpty() )
                return;
            for (ChatMessage temp :mCacheMessages) {
                mCache.updateRecvChatMessageStatus(temp.getMsgId());
            }
            if (isGroup) {
                // Group conversations also get an im_refresh_meetting broadcast carrying the
                // conversation id.
                Intent intent = new Intent("im_refresh_meetting");
                //获取会话id
                intent.putExtra("convid", convertId);
                imMessageOperation.sendBroadcast(intent);
            }
            // The list is rebuilt without a broadcast, then prepareChatCache is posted, and the
            // conversation's red point is removed last.
            updateConversationListCacheAccordComapnyID(companyId, false);//刷新一下，清除未读数
            prepareChatCache(companyId);
            RedPointMgr.getInstance().deleteRedPoint(companyId,"-9223372036854775808",convertId);//keep msg consitent with red point number
        }
    }

    private void notify(String sendUAID, String groupId, String tips, String content,String mstpId) {
        // The five-argument private createNotifyData builds the data from these values in its own
        // parameter order.
        if (WiNotifactionManagerAdapter.getInstance() != null)
            WiNotifactionManagerAdapter.getInstance().notify(createNotifyData(sendUAID, content, groupId, tips,mstpId));
    }

    private void notifyUI(Intent intent) {
        // A null intent is ignored; others go out through LocalBroadcastManager within this app.
        if (intent != null)
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    private void prepareAllCompanyConversationListCache() {
        // Rebuilds only the current company's list, then posts a refresh.
        updateConversationListCacheAccordComapnyID(getCurrentCompanyId() ,true);

    }

    private void prepareChatCache(String companyId) {
        // The handler runs prepareChatMsgCachePro for the company, then clears the space map and
        // computes file space again.
        Message msg = new Message();
        msg.what = SSIMConstant.IM_PREPARECHATCACHE;
        msg.obj = companyId;
        imServerMsgHandler.sendMessage(msg);
    }

    private void prepareCompanyConversationListFirst(String cpyId, int userId) {
        // The first build does not broadcast; the broadcast below follows only for a valid
        // company, together with the completion callback and the chat cache load.
        updateConversationListCacheAccordComapnyIDFirst(cpyId, false);
        if (SCPSystemUtil.isValidCompanyId(cpyId)) {
            imInitCompleted();
            Intent intent = new Intent();
            intent.setAction("im_refresh_conversation");
            intent.setFlags(2);
            imMessageOperation.sendBroadcast(intent);
            prepareChatCache(cpyId);
        }
    }


    private void prepareFireMessageCache(ChatViewModel chatMsg) {
        mCache.prepareFireMessageCache(chatMsg);
    }


    private void prepareFriendGruopIdentification(ChatViewModel chatMsg) {
        //如果消息发送到老友公司，加一个标志到消息内部
        if ((SCPSystemUtil.getFriendCpyId()).equals(chatMsg.getCompanyID())) {
           ITContacts friendContact = getmITContactBase();
           if (null != friendContact){
               if (null != friendContact.getUser(SCPSystemUtil.getFriendCpyId(), chatMsg.getSenderID())) {
                   chatMsg.setIsFriends(true);
               } else {
                   chatMsg.setIsFriends(false);
               }
            }
        }
    }



    private void proccessReceiveUserSilentRemind(WiMessage wiMessage){
        if (null != wiMessage){
            ReceiveUserSilentSettingRemind remind = (ReceiveUserSilentSettingRemind)wiMessage;
            // Status 2 means silenced: the silent map, the conversation's DND flag and the stored
            // DND value 1 all follow from it.
            int silent = remind.getStatus();
            addUserToSlientMap(remind.getCpyId(), remind.getSetUAId(), silent);
            List<ConversationViewModel> conversationlist = mCache.getConversationData(remind.getCpyId());
            for (ConversationViewModel conversation : conversationlist){
                // Only the first conversation with the matching id is changed.
                if (TextUtils.equals(conversation.getConversationId(),remind.getSetUAId())){
                    conversation.setMsgDnd(remind.getStatus() == 2);
                    break;
                }
            }
            sendBroadCastToRefreshConversation(2);
            int msgDnd = (remind.getStatus() == 2) ? 1 : 0;
            updateConvertMessageDnd(remind.getCpyId() ,remind.getSetUAId(), msgDnd ,false);
            notifyUI(chatMessageOperation.getBaseNotifyIntent(wiMessage));
            // The reminder is shown to the screens through both the broadcast intent and the
            // registered callbacks.
            notifyMessageCallbacks(wiMessage);
        }
    }

    /**
     * Hands an IM business message to the screens registered with registMessageCallback, on the
     * main thread since they update their views.
     */
    private void notifyMessageCallbacks(final WiMessage wiMessage) {
        // The set is copied before posting, so callbacks registered or removed while delivery runs
        // do not disturb the loop.
        final List<MessageCallback> callbacks = new ArrayList<MessageCallback>(mMsgCallback);
        getGlobalHandler().post(new Runnable() {
            @Override
            public void run() {
                for (MessageCallback callback : callbacks) {
                    callback.onMessageCallback(wiMessage);
                }
            }
        });
    }

    private void proccessRinftoneData(){
        boolean isFirstRun = SCPSharedPreferencesUtils.getBoolean(
                "is_firsh_run_in_new_version", true);
        Uri defaultRingUri = RingtoneManager.getActualDefaultRingtoneUri(Base.getContext(), RingtoneManager.TYPE_NOTIFICATION);
        if (isFirstRun) {
            SCPSharedPreferencesUtils.putBoolean("is_firsh_run_in_new_version", false);
            String defaultRingtoneUri = getRingtoneUri();

            String ringtoneTitle = getRingtoneTitle(defaultRingtoneUri);
            // The default entry under key 1 gets the user's message ringtone and its title, and
            // notification channel index 1.
            RobotSpUtils.setComponetRingUri(1L,defaultRingtoneUri);
            RobotSpUtils.setComponetRingName(1L,ringtoneTitle);
            SCPSharedPreferencesUtils.setComponentNotificationChannelIndex(1);
            List<BaseApplet> appPluginList = getRobotContact().getAppPluginList(getCurrentCompanyId(),-1L);
            if (null != appPluginList && appPluginList.size() > 0){
                for (BaseApplet bapp : appPluginList){
                    RobotItem robotItem = bapp.getRobotItem();
                    String uri = getAppUri(robotItem);
                    // Applets without their own ringtone are skipped. Others get their URI, or the
                    // system default notification URI when theirs is empty, plus its title and a
                    // channel index equal to the applet uaid cast to int.
                    if (!TextUtils.isEmpty(uri)){
                        String defaultapp = getWorkRingtoneUri(uri, defaultRingUri);
                        String robotAppRingtoneName = getRingtoneTitle(uri);
                        RobotSpUtils.setComponetRingName(robotItem.getAppUAId(), robotAppRingtoneName);
                        RobotSpUtils.setComponetRingUri(robotItem.getAppUAId(), defaultapp);
                        SCPSharedPreferencesUtils.setComponentNotificationChannelIndex((int)robotItem.getAppUAId());
                    }
                }
            }
        }
    }


    private void processChatMessageHasReadSendResult(SendHasReadMsgResult sendHasReadMsgResult) {
        int msg_status = sendHasReadMsgResult.getSendStatus();
        String scpMsgId = sendHasReadMsgResult.getMsgId();
        // Only send status 0 marks the message read-replied; other statuses are ignored.
        if (msg_status == 0){
            changeReadedReplyStatusForReceiveMsg(scpMsgId, 1);
        }

    }

    private void processChatMessageSendRevokeResult(SendRevokeMsgResult sendRevokeMsgResult) {
        int msg_status = sendRevokeMsgResult.getSendStatus();
        String scpMsgId = sendRevokeMsgResult.getMsgId();
        // Status 0 revokes the message in the cache and database; status 1 sets message status 7;
        // anything else is ignored.
        if (msg_status == 0){
            revokeChatMessage(scpMsgId);// get cache update db
        }else if (msg_status == 1){
            updateChatMessageStatus(scpMsgId,7);
        }
    }

    private void processChatMessageStatusChange(ReceiveMsgStatusChange receiveMsgStatusChange) {
        //单推

        int msg_status = receiveMsgStatusChange.getStatus();
        String scpMsgId = receiveMsgStatusChange.getMsgId();
        String groupId = receiveMsgStatusChange.getGroupId();
        ChatMessage message = mCache.getChatMessageByMsgIdFromDB(scpMsgId);

        // A read change is applied only to a message stored in the database whose status is not 3.
        if (msg_status == MessageStatus.READ.value() && message != null && message.getMsgStatus() != 3){
            // An empty group id is a single chat and updates the sender's read mark; a group id
            // sends the change through the group read-status path.
            if (TextUtils.isEmpty(groupId)) {//G2P在线
                changeReadedReplyStatusForSendMsg(scpMsgId, 1);
            } else {// G2G
                List<ReceiveMsgStatusChange> statushaslist = new ArrayList<>();
                statushaslist.add(receiveMsgStatusChange);
                handleG2GHasReadStatusList(statushaslist);
            }
            markConversionHasRead(receiveMsgStatusChange);

        } else if(msg_status == MessageStatus.REVOKE.value()){

            revokeChatMessage(scpMsgId);// get cache update db
            delMsgInEncryptTableByMsgId(scpMsgId);
        }
    }

    private List<ReceiveMsgStatusChange> processChatMessageStatusChangeList(ReceiveMsgStatusChangeList receiveMsgStatusChangeList) {
        List<ReceiveMsgStatusChange> statuslist = receiveMsgStatusChangeList.getMsgList();
        // A null or empty list returns null, so handleWiMessage skips dealMsgStatuList.
        if (statuslist == null || statuslist.size() <= 0) {
            return null;
        }
        ArrayList<String> hadreadsendmsglist =  null;
        HashMap<String, ReceiveMsgStatusChange> hadreadsendmsgredpoin = new HashMap<>(16);
        List<ReceiveMsgStatusChange> REVOKEStatusList = null;
        List<ReceiveMsgStatusChange> hasreadreceivemsg = null;
        for (ReceiveMsgStatusChange statusChange: statuslist) {
            int msg_status = statusChange.getStatus();
            String scpMsgId = statusChange.getMsgId();
            String groupId = statusChange.getGroupId();

            ChatMessage message = mCache.getChatMessageByMsgIdFromDB(scpMsgId);
            if (msg_status == MessageStatus.READ.value() && message != null && message.getMsgStatus() != 3) {
                if (TextUtils.isEmpty(groupId)) {
                    if (hadreadsendmsglist == null)
                        hadreadsendmsglist = new ArrayList<>();
                    hadreadsendmsglist.add(statusChange.getMsgId());
                    // Read changes are keyed by mstpId for single chats and by group id for
                    // groups. Example: three changes from one mstpId leave one entry, the last
                    // one, so markConversionHasRead runs once for it.
                    hadreadsendmsgredpoin.put(statusChange.getMstpId(), statusChange);
                }else {
                   if (hasreadreceivemsg == null) hasreadreceivemsg = new ArrayList<>();
                   hasreadreceivemsg.add(statusChange);
                   hadreadsendmsgredpoin.put(groupId, statusChange);
                }

            }else if(msg_status == MessageStatus.REVOKE.value()){
                if (REVOKEStatusList == null) REVOKEStatusList = new ArrayList<>();
                REVOKEStatusList.add(statusChange);
            }
        }
        // Single-chat read ids are applied in one batch, then group reads, then the per-key
        // conversation reads.
        if (hadreadsendmsglist != null && hadreadsendmsglist.size() > 0){
            changeReadedReplyStatusForSendMsgs(hadreadsendmsglist);
        }
        if (hasreadreceivemsg != null && hasreadreceivemsg.size() > 0) {
            handleG2GHasReadStatusList(hasreadreceivemsg);
        }
        if (hadreadsendmsgredpoin.size() > 0) {
            Set<String> keySet = hadreadsendmsgredpoin.keySet();
            for (String convid : keySet) {
                ReceiveMsgStatusChange receiveMsgStatusChange = hadreadsendmsgredpoin.get(convid);
                markConversionHasRead(receiveMsgStatusChange);
            }
        }

        // Revokes are handled after all read changes.
        if (REVOKEStatusList != null && REVOKEStatusList.size() > 0) {

            for (ReceiveMsgStatusChange msgStatusChange : REVOKEStatusList
                    ) {
                String scpMsgId = msgStatusChange.getMsgId();
                revokeChatMessage(scpMsgId);
                delMsgInEncryptTableByMsgId(scpMsgId);
            }
        }

        // The whole list is returned, including entries that matched no branch, so
        // dealMsgStatuList sees every change.
        return statuslist;
    }


    private void processClearCacheMsg(boolean needreacnnect) {
        mCache.processClearCacheMsg(needreacnnect) ;
    }

    private void processCompanyDel(String companyID) {

        // An invalid company id is ignored, so nothing is cleared.
        if (!SCPSystemUtil.isValidCompanyId(companyID)) {
            return;
        }
        clearSessionListAndMsglist(companyID);
    }

    private void processDeleteConversation(String deleteconver) {
        // Unparseable JSON gives null and nothing is deleted.
        ImGroupConversation conversation = JsonTools.json2BeanObject(deleteconver, ImGroupConversation.class);
        if (conversation != null)
            deleteConversations(conversation.getConversId(),conversation.getCompanyId(),conversation.getIsGroup());
    }

    private void processDeleteConversationRecord(String deleteparames) {
        ImConversationRecord deleteConversationRecord = JsonTools.json2BeanObject(deleteparames, ImConversationRecord.class);
        // The record's uaid field is used as the conversation id.
        if (deleteConversationRecord != null)
            deleteConversations(deleteConversationRecord.getUaid() ,deleteConversationRecord.getCompanyId() ,deleteConversationRecord.getIsGroup());
    }

    private void processDeleteConversations(String cpyid, String uaid, int isGoup) {
        deleteConversation(cpyid,uaid,isGoup==1);
        // "-1" clears every chat cache; any other id only drops the cache of that conversation.
        if ("-1".equals(uaid)){//全部清除
            clearIMChatMsgCache();
        }else {
            if (null != mCache) {
                String saveKey = mCache.generateSaveKey(cpyid, uaid, isGoup);
                mCache.deleteChatCache(saveKey);
            }
        }
        sendBroadCastToRefreshConversation(2);
    }

    private void processFiredChatMessageAck(ChatMessageFiredAckRequest ackRequest) {
        // Operate type 0 marks the message fire-acked. The SDK row is deleted in every case once
        // the communication component is available.
        if (ackRequest.getOperateType() == 0) {
            changeFiredAckStatus(ackRequest.getMessageID(), 1, 1);
        }
        ITCommunication itCommuBase = getmITCommunication();
        if (null == itCommuBase){
            return ;
        }
        itCommuBase.deleteSdkDbMsg(ackRequest.getLocalStorageId());
    }

    /**
     * 转发消息
     */
    private void processForwardData(String sessionId, boolean isGroup, String sessionName, String companyId) {
        // The forwarded messages are rewritten in place: sender is the current user, receiver the
        // target, time now, type 1 for groups and 0 otherwise.
        List<ChatViewModel> forwardList = mCache.getForwardCache();
        if (null == forwardList) {
            return;
        }

        // The same cached objects are rewritten for every target, so each target's rewrite and
        // send must finish before the next one starts, as sendForwardMsg does.
        for (int i = 0; i < forwardList.size(); i++) {
            ChatMessage chatMsg = forwardList.get(i).getRawData();
            chatMsg.setSenderID(this.getCurrentUaid());
            chatMsg.setReceiverID(sessionId);
            chatMsg.setIsSend(1);
            chatMsg.setIsReplyed(0);
            chatMsg.setMsgTime(DateUtil.getCurrentTime("yyyyMMdd HH:mm:ss"));
            if (isGroup) {
                chatMsg.setMessageType(1);
            } else {
                chatMsg.setMessageType(0);
            }
            // 原消息为群消息时，清空已读未读计数
            if (forwardList.get(i).isGroupMsg()) {
                chatMsg.setHasreadCount(0);
                chatMsg.setUnreadCount(0);
            }
            chatMsg.setCompanyID(companyId);

            ITContacts itContacts = getmITContactBase();
            if (null != itContacts) {
                chatMsg.setSenderName(itContacts.queryUserName(companyId, this.getCurrentUaid()));
            } else {
                chatMsg.setSenderName("");
            }
        }

        for (ChatViewModel chatViewModel : forwardList) {
            ChatMessage tempMsg = chatViewModel.getRawData();
            ChatMessageForNetwork tempMsgNetwork = SSIMMessageFactory.getForwardMessage(tempMsg, chatViewModel);
            tempMsg.setMessageAtType(0);
            tempMsgNetwork.setMessageAtType(0);
            this.sendChatMessage(tempMsg, tempMsgNetwork);
        }
    }

    /**
     * 处理生成群成员变动本地消息
     */
    private void processGenerateDisGroupMembersUpdateChatMessage(String jsonParam) {
        // Builds a local system message: sender "-1", group type 1, a JSON text body, a new id and
        // status 10. It is not stored here; it is only published to the other components as type
        // 8320.
        ChatMessageForNetwork chatMessageFN = new ChatMessageForNetwork();
        DisGroupMemberUpdateInfo mDisGroupMemberUpdateInfo = JsonTools.json2BeanObject(jsonParam, DisGroupMemberUpdateInfo.class);
        if (mDisGroupMemberUpdateInfo != null) {
            chatMessageFN.setCompanyID(mDisGroupMemberUpdateInfo.getCpyId());
            chatMessageFN.setIsReply(0);
            chatMessageFN.setMessageContentType(0);
            chatMessageFN.setReceiverID(mDisGroupMemberUpdateInfo.getgId());
            chatMessageFN.setMessageType(1);

            MessageContent.TextMessageContent messageContent = new MessageContent.TextMessageContent();
            messageContent.setContent(mDisGroupMemberUpdateInfo.getContent());
            String messageConentString = JsonTools.bean2Json(messageContent);
            chatMessageFN.setMessageContent(messageConentString);

            chatMessageFN.setCreatedTime(System.currentTimeMillis());
            ChatMessage chatMessage = new ChatMessage(chatMessageFN);
            chatMessage.setSenderID("-1");
            chatMessage.setWiType(8320);
            // checkMsg rejects status 10, so this message does not pass that filter.
            chatMessage.setMsgStatus(10);
            chatMessage.setMsgId(StringUtil.createMessageId());
            chatMessage.setIsSend(0);
            Base.sendRequestToCompent(chatMessage);
        }
    }

    /**
     * 处理生成红包本地消息
     */
    private void processGenerateRedPacketChatMessage(String jsonParam) {
        ImRedPacketChatMessage redPacket = JsonTools.json2BeanObject(jsonParam, ImRedPacketChatMessage.class);
        if (null != redPacket) {
            ChatMessageForNetwork chatNetworkMessage = chatMessageOperation.getRedPacketChatMessage(redPacket);
            ChatMessage chatMsg = null;

            // Range type 1 goes to a single receiver with message type 0; types 2 and 3 go to the
            // group with type 1. Any other range stores nothing, and chatMsg stays null so nothing
            // is published.
            if (redPacket.getRangType() == 1) {
                chatNetworkMessage.setReceiverID(redPacket.getRcvUAId());
                chatNetworkMessage.setMessageType(0);

                chatMsg = new ChatMessage(chatNetworkMessage);
                chatMsg.setMsgId(mImHelper.createMessageId());

                // Stored as a sent message with status 1 through storeChatMessage.
                storeChatMessage(chatMsg, 1);
            } else if (redPacket.getRangType() == 2 || redPacket.getRangType() == 3) {
                chatNetworkMessage.setReceiverID(redPacket.getgId());
                chatNetworkMessage.setMessageType(1);

                chatMsg = new ChatMessage(chatNetworkMessage);
                chatMsg.setMsgId(mImHelper.createMessageId());
                storeChatMessage(chatMsg, 1);

            }
            // Published as type 8320 only when the packet asks for a refresh and a message was
            // built.
            if (redPacket.getRefresh() && chatMsg != null) {
                chatMsg.setWiType(8320);
                Base.sendRequestToCompent(chatMsg);
            }
        }
    }

    /**
     * 处理生成语音聊天本地消息
     */
    private void processGenerateVoipChatMessage(String jsonParam) {
        ImVoipChatMessage imVoipChatMessage = JsonTools.json2BeanObject(jsonParam, ImVoipChatMessage.class);
        if (null != imVoipChatMessage) {
            String callerUaid = imVoipChatMessage.getSendId();
            int conferenceType = imVoipChatMessage.getP2PorG2G();
            boolean isRead = imVoipChatMessage.getIsRead();
            ChatMessageForNetwork chatMessageFN = chatMessageOperation.getVoipChatMessage(imVoipChatMessage, callerUaid, conferenceType);
            ChatMessage chatMessage = new ChatMessage(chatMessageFN);
            chatMessage.setMsgId(mImHelper.createMessageId());
            // Conference type 1 is a group call and gets status 8. Otherwise the read flag picks
            // status 0 (read) or 1 (unread).
            if (1 == conferenceType) {
                chatMessage.setMsgStatus(8);
                String senderId = imVoipChatMessage.getReceiverID();
                ITContacts im = getmITContactBase();
                // Continues when the contacts component is missing or knows the group; only a
                // known component that lacks the group stops here.
                if (im == null || im.getDisGroupBasicInfo(imVoipChatMessage.getCallerCpyId(), senderId) != null) {
                } else {
                    return;
                }
            } else if (isRead) {
                chatMessage.setMsgStatus(0);
            } else {
                chatMessage.setMsgStatus(1);
            }
            // An invalid receiver uaid stores nothing.
            if (!SCPSystemUtil.isValidUaid(imVoipChatMessage.getReceiverID())) {
                return;
            }
            String userId = Base.getCurrentUserUaid();
            // Marked as sent when the caller is the current user, otherwise as received.
            if (userId.equals(callerUaid)) {
                chatMessage.setIsSend(1);
            } else {
                chatMessage.setIsSend(0);
            }
            logd("storeChatMessage chatMsg msgId = " + chatMessage.getMsgId());
            chatMessage.setRet("0");
            // ret is set to "0" before insert and publish, so receivers handle it like a
            // successful chat message.
            int dbResult = this.insertMessage(chatMessage);
            logd("processGenerateVoipChatMessage dbResult " + dbResult);
            chatMessage.setWiType(8320);
            Base.sendRequestToCompent(chatMessage);
        }
    }

    private void processGetMeeingChatSwitchResult(WiMessage messageBase, boolean isResult, Intent intent) {
        // 移除对应的请求
        this.imMessageOperation.removeWiMessageRequestFromMap(messageBase);
        if (isResult) {
            GetMeetingChatSwitchResult bean = (GetMeetingChatSwitchResult) messageBase;
            String paramInfo = JsonTools.bean2Json(bean.getParamInfo());
            intent.putExtra("switch_info", paramInfo);
        }
    }

    private void processInitIm() {
        try {
            // The current company is prepared first, with the completion callback and refresh, so
            // its list appears before the other companies are cached.
            String currentCompayId = ContactsSPUtils.getLastCompanyId(Base.getCurrentUserUaid());
            prepareCompanyConversationListFirst(currentCompayId, 0);
            if (SCPSystemUtil.isValidCompanyId(currentCompayId)) {
                mCache.updateRedPoint(currentCompayId, mCache.getConversationData(currentCompayId), true);
                firstEntryUpdateMsgStatus(currentCompayId);
            }
            this.cleanRobotDirtyData();
            this.mImHelper.unzipEmojis();
            this.mCache.initRecetnEmoji();
            this.mCache.initConverFIleSpace(currentCompayId);
            chatBg = null;
            this.resetChatBg();
            this.setChatBg();

            // 获取所有企业列表
            ITContacts itContacts = this.getmITContactBase();
            if (null != itContacts) {
                List<SSCompany> ssCompanylist = itContacts.getCompanies();
                // Every other company is cached without a broadcast and gets its red points
                // computed.
                for (SSCompany ssCompany : ssCompanylist) {
                    String tempCompanyId = ssCompany.getCpyId();
                    if (!TextUtils.equals(tempCompanyId, currentCompayId)) {
                        // 遍历所有企业，缓存各企业的数据，处理红点信息等
                        prepareCompanyConversationList(tempCompanyId, 0);
                        mCache.updateRedPoint(tempCompanyId, mCache.getConversationData(tempCompanyId), true);
                    }
                }
            }

            // 判断IM初始化工作是否已经全部执行完毕
            imInitCompleted();
            // 5分钟后删除解密失败的消息
            imServerMsgHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    deleteDecryptFailMsg();
                }
            }, 5 * 60 * 1000L);
            proccessRinftoneData();
        } catch (Exception e) {
            // The completion callback is also fired on failure, so whoever waits for
            // initialisation is not left waiting.
            imInitCompleted();
            PLog.e(TAG, "processInitIm exception: " + e.toString());
        }
    }

    // IM批量消息处理
    private void processListChatMessage(ChatMessageList chatMsgList) {
        List<ChatMessage> chatMessageList = chatMsgList.getChatMessageList();
        for (ChatMessage chatMsg : chatMessageList) {
            // Only entries with ret "0" are processed; each is flagged as part of a list before
            // the single-message handling.
            if ("0".equals(chatMsg.getRet())) {
                chatMsg.setbListMsg(true);
                processSingleChatMessage(chatMsg);
            }
        }
    }

    private void processMeetingChatSwitchResult(WiMessage messageBase, boolean isRequest, Intent intent) {
        MeetingChatSwitchRequest bean = (MeetingChatSwitchRequest) this.imMessageOperation.findWiMessageFromMap(messageBase);
        // Reads the switch value from the original request found by sequence number: 1 means on,
        // other values off.
        if (isRequest && bean != null) {
            boolean isON = bean.getParamValue() == 1 ? true : false;
            intent.putExtra("switch_state", isON);
        }
    }

    private void processMsgStatuList(List<ReceiveMsgStatusChange> msgStatusList) {
        boolean isRevoked = false;
        boolean isRefresh = false;
        for (ReceiveMsgStatusChange statusChange : msgStatusList) {
            // The cache info is refreshed for every change before its status is checked.
            this.updateCacheInfor(statusChange.getMsgId());
            // A revoke updates the conversation's last message, drops the message from the fire
            // cache, tells the chat screen which message was revoked and rebuilds that company's
            // list.
            if (statusChange.getStatus() == MessageStatus.REVOKE.value()) {
                this.updateMsgStatus(statusChange);
                this.removeMsgFromFireCache(statusChange.getMsgId());
                // 发广播到界面刷新消息
                Intent rvIntent = new Intent("refresh_revoke_msg");
                rvIntent.putExtra("msgId", statusChange.getMsgId());
                this.imMessageOperation.sendBroadcast(rvIntent);
                isRevoked = true;
                String companyID = this.mCache.getCompanyIdByMsgId(statusChange.getMsgId());
                this.updateConversationListCacheAccordComapnyID(companyID, false);
            }

            // Only changes for messages in the current company reach processMsgStatus and cause a
            // chat refresh.
            if (!this.isCurrentCompanyMessage(statusChange.getMsgId())) {
                continue;
            }
            this.processMsgStatus(statusChange);
            isRefresh = true;
        }
        // After the loop, any revoke leads to one rebuild of the current company's list and red
        // points plus one refresh, instead of one per change.
        if (isRevoked) {
            String currentCompanyID = this.getCurrentCompanyId();
            this.updateConversationListCacheAccordComapnyID(currentCompanyID, false);
            this.mCache.updateRedPoint(currentCompanyID, mCache.getConversationData(currentCompanyID), true);
            this.sendBroadCastToRefreshConversation(2);
        }
        if (isRefresh) {
            this.sendBrdCastToRefreshMsgStatus(0);
        }
    }

    /**
     * 处理消息状态变更，交由IMChatCache 处理
     */
    private boolean processMsgStatus(ReceiveMsgStatusChange rms) {
        return this.mCache.processMsgStatus(rms);
    }

    /**
     * 收到安全聊天确认消息，交由IMChatCache 处理
     */
    private boolean processReceiveFiredChatAck(WiMessage wiMessage) {
        return mCache.processReceiveFiredChatAck(wiMessage);
    }

    /**
     * 处理收到红包通知
     */
    private void processReceivePushRedPacket(String jsonParam) {
        ChatMessage chatMsg = JsonTools.json2BeanObject(jsonParam, ChatMessage.class);
        if (null != chatMsg) {
            // The sender decides the stored status: the current user gives sent status 1, anyone
            // else received status 0. The message is published whether or not the insert
            // succeeded.
            if (TextUtils.equals(chatMsg.getSenderID(), Base.getCurrentUserUaid())) {
                this.storeChatMessage(chatMsg, 1);
            } else {
                this.storeChatMessage(chatMsg, 0);
            }

            Base.sendRequestToCompent(chatMsg);
        }
    }

    private void processReceiveVoteInfo(String jsonParam) {
        ImReceiveVoteInfo bean = JsonTools.json2BeanObject(jsonParam, ImReceiveVoteInfo.class);
        if (null != bean) {
            ChatMessage chatMessage = chatMessageOperation.getReceiveVoteInfo(bean);
            // The vote message is stored first, then the red point under id "-19" for the company
            // is shown and the new-message flag is set.
            this.insertMessage(chatMessage);
            // 收到调研问卷，更新红点状态
            String data = "-19";
            mCache.updateRedPoint(bean.getCpyId(), data, true);
            // 收到新消息，开启小红点
            IMSharedPreferencesUtils.setHaveNewMsg(this.getCurrentUaid(), true, bean.getCpyId());
        }
    }

    /**
     * 设置会话的小红点状态
     */
    private void processSetRedPointStatus(String jsonParam) {
        ImRedPointStatus bean = JsonTools.json2BeanObject(jsonParam, ImRedPointStatus.class);
        if (null != bean) {
            String companyId = bean.getCompanyId();
            String sessionId = bean.getTypeId();
            boolean isShow = bean.getIsShow();
            // A positive result means the stored status really changed; only then are the view
            // model and, for the current company, the list updated.
            int result = this.setImRedPointStatus(isShow, companyId, sessionId);
            if (result > 0) {
                this.updateConversationRedPoint(companyId, sessionId, isShow);
                // 当红点状态变化后，如果是当前企业，刷新当前会话
                if (TextUtils.equals(companyId, this.getCurrentCompanyId())) {
                    this.updateConversationListCacheAccordComapnyID(getCurrentCompanyId(), true);
                }
            }
        }
    }

    /***
     * 1.处理IM服务器发送的普通聊天消息 2.处理批量消息中的单条消息
     */
    private void processSingleChatMessage(ChatMessage chatMsg) {
        // 判断该条消息状态码，如果不为零，则不做任何操作
        if (!"0".equals(chatMsg.getRet())) {
            return;
        }
        // 消息状态为-1或-2的消息不处理
        if (chatMsg.getMsgStatus() == -2 || chatMsg.getMsgStatus() == -1) {
            return;
        }
        // 处理消息类型，进行消息的过滤，将本地不可显示消息直接排除
        int messageType = chatMsg.getMessageContentType();
        // Content types outside 0 to 20 are deleted from the SDK database and not handled; for
        // example type 21 is dropped.
        if (messageType < 0 || messageType > 20) {
            ITCommunication itCommunication = getmITCommunication();
            if (null != itCommunication) {
                itCommunication.deleteSdkDbMsg(chatMsg.getLocalStorageId());
            }
            return;
        }

        // A message sent to oneself is treated as received.
        if (!TextUtils.equals(chatMsg.getSenderID(), chatMsg.getReceiverID())) {
            if (TextUtils.equals(chatMsg.getSenderID(), Base.getCurrentUserUaid())) { // 本人消息
                chatMsg.setIsSend(1);
            } else { // 他人消息
                chatMsg.setIsSend(0);
            }
        } else {
            chatMsg.setIsSend(0);
        }

        ITContacts itContacts = getmITContactBase();

        // 处理收到的@消息
        if (chatMsg.getMessageAtType() == 3) {
            String atUesrId = chatMsg.getValidReceivers();
            String atTemplate = "remindme";
            String atNickName = "";
            MessageContent.TextMessageContent msgBean = new MessageContent.TextMessageContent();
            boolean isSendMsg = chatMsg.isSendMsg();
            if (isSendMsg) { // 自己发送消息
                // 如果是自己艾特自己，则展示消息内容
                if (TextUtils.equals(chatMsg.getSenderID(), this.getCurrentUaid())) {
                    MessageContent.TextMessageContent func = JsonTools.json2BeanObject(chatMsg.getMessageContent(), MessageContent.TextMessageContent.class);
                    if (func != null && !TextUtils.isEmpty(func.getContent())) {
                        msgBean.setContent(func.getContent());
                    }
                } else { // 自己艾特了别人，展示昵称
                    if (chatMsg.isGroupMsg()) {
                        if (null != itContacts) {
                            atNickName = itContacts.getDisGroupMemberNickName(chatMsg.getReceiverID(), atUesrId);
                        }
                    } else {
                        if (null != itContacts) {
                            atNickName = itContacts.queryUserName(this.getCurrentCompanyId(), getCurrentUaid());
                        }
                    }
                    msgBean.setContent(atNickName + CPResourceUtil.getStringContent(atTemplate));
                }
            } else {
                if (chatMsg.isGroupMsg()) { // 如果是组群消息，根据发送id来查询所属的昵称
                    if (null != itContacts) {
                        atNickName = itContacts.getDisGroupMemberNickName(chatMsg.getReceiverID(), chatMsg.getSenderID());
                    }
                    msgBean.setContent(atNickName + CPResourceUtil.getStringContent(atTemplate));
                } else {
                    msgBean.setContent(chatMsg.getSenderName() + CPResourceUtil.getStringContent(atTemplate));
                }
            }
            chatMsg.setMessageContent(JsonTools.bean2Json(msgBean));
        }

        // 处理阅后即焚的情况，设置为阅后即焚会话
        if (chatMsg.getEncryptMethod() == 4) {
            chatMsg.setIsFired(1);
        }
        String sessionId;
        if (chatMsg.getIsSend() == 0) { //消息为接收消息，对方发送给自己的
            if (chatMsg.isGroupMsg()) {
                sessionId = chatMsg.getReceiverID();
            } else {
                sessionId = chatMsg.getSenderID();
            }
        } else { //消息为发送消息，自己发送给对方的
            if (chatMsg.isGroupMsg()) {
                sessionId = chatMsg.getReceiverID();
            } else {
                sessionId = chatMsg.getReceiverID();
            }
            // Messages the current user sent are given status 2.
            chatMsg.setMsgStatus(2);
        }

        // 企业名称为空时，根据企业ID补全
        if (TextUtils.isEmpty(chatMsg.getCompanyName())) {
            // A missing company name is filled from the company id.
            String companyId = chatMsg.getCompanyID();
            String companyName = this.chatMessageOperation.getCompanyNameByComId(companyId);
            chatMsg.setCompanyName(companyName);
        }
    }

    private int processMelmetecPush(ReceiveMelmetecNotify receiveMelmetec) {
        // Returns -1 for null; otherwise 1, even when the notify helper has not been created.
        if (receiveMelmetec == null) {
            PLog.d(TIM.class.getName(), "[processMelmetecPush] bean is null ");
            return -1;
        }
        if (melmetecNotify != null) {
            melmetecNotify.processMelmetecPush(receiveMelmetec, this.getmITContactBase());
        }
        return 1;
    }

    /**
     * 处理更新聊天消息红包状态本地消息
     */
    private void processUpdateChatMessageRedState(String jsonParam) {
        ImRedPacketState bean = JsonTools.json2BeanObject(jsonParam, ImRedPacketState.class);
        if (null != bean) {
            this.updateChatMessageRedState(bean.getMsgId(), bean.getStatus());
        }
    }

    /**
     * 处理修改会话名称
     */
    private void processUpdateConversationName(String jsonParam) {
        ImConversationName bean = JsonTools.json2BeanObject(jsonParam, ImConversationName.class);
        if (null != bean) {
            // After the name change the refresh is broadcast through IMOperation directly instead
            // of being posted to the handler.
            this.updateConversationName(bean.getCompanyId(), bean.getConversId(), bean.getConversName(),
                    bean.getIsGroup());
            imMessageOperation.sendBroadCastToRefreshConversation(2);
        }
    }

    /**
     * 处理修改会话是否需要消息免打扰
     */
    private void processUpdateConvertMessageDnd(String jsonParam) {
        // Empty JSON returns before parsing.
        if (TextUtils.isEmpty(jsonParam)) {
            return;
        }
        GroupConvertMessageDnd bean = JsonTools.json2BeanObject(jsonParam, GroupConvertMessageDnd.class);
        if (null != bean) {
            this.updateConvertMessageDnd(bean.getCompanyId(), bean.getConversId(), bean.getStatus(), bean.getIsGroup());

            // 更新当前界面，消息免打扰
            List<ConversationViewModel> conversationViews = this.mCache.getConversationData(bean.getCompanyId());
            if (null == conversationViews || conversationViews.isEmpty()) {
                return;
            }
            for (ConversationViewModel conversationViewModel : conversationViews) {
                int sessionType = conversationViewModel.getSessionType();
                // 只有会话类型为1时才更新当前显示的免打扰状态
                if (sessionType == 1) {
                    if (TextUtils.equals(conversationViewModel.getConversationId(), bean.getConversId())) {
                        boolean isDnd = bean.getStatus() == 0 ? false : true;
                        conversationViewModel.setMsgDnd(isDnd);
                        break;
                    }
                }
            }
        }
    }

    /**
     * 处理修改会话的更新消息
     */
    private void processUpdateDisGroupNotifyConvers(String jsonParam) {
        ImDisGroupNotifyConvers bean = JsonTools.json2BeanObject(jsonParam, ImDisGroupNotifyConvers.class);
        if (null != bean) {
            String content = bean.getContent();
            long convType = bean.getType();
            // 内容为空时，取已有会话的最后一条内容
            if (TextUtils.isEmpty(content) && convType == -12L) {
                Conversation conversation = this.getConversation("-1", "-12", true);
                if (conversation != null) {
                    String lastContent = conversation.getLastContent();
                    if (!TextUtils.isEmpty(lastContent)) {
                        MessageContent.VoipMessageContent func = JsonTools.json2BeanObject(lastContent, MessageContent.VoipMessageContent.class);
                        content = func.getContent();
                    }
                }
            }
            this.updateDisGroupNotifyConvers(bean.getCompanyId(), content, bean.getTime(), convType);
            // The list rebuild is posted to the handler after the stored update.
            this.updateCurrentConversationList(bean.getCompanyId());
        }
    }

    /**
     * 查询本地数据库指定企业、会话中的图片消息
     *
     * @param startIndex 分页开始编号
     * @param size       分页大小
     * @param isDesc     是否降序排列
     */
    private ImageChatMessageInfo querySessionImgDetailNew(String companyId, String sessionId, int startIndex, int size, boolean isDesc, long firstImgMessageTime) {
        return mCache.querySessionImgDetailNew(companyId, sessionId, startIndex, size, isDesc, firstImgMessageTime, this.getCurrentUaid());
    }

    /**
     * 根据消息状态码查询本地解密失败的消息列表
     */
    private ArrayList<ErrorSrcChatMsg> queryAllMsgInEncryptTableByMsgStatus(int errorCode) {
        return this.mCache.queryAllMsgInEncryptTableByMsgStatus(errorCode);
    }

    private ErrorSrcChatMsg queryMsgInEncryptTableByMsgId(String msgId, int startIndex) {
        return this.mCache.queryMsgInEncryptTableByMsgId(msgId, startIndex);
    }

	private void queryUaidFromeContact(ArrayList<String> mstpIdlist, List<String> numbers,
			List<ReceiveMsgStatusChange> changelist) {
		String mstpId;
		for (ReceiveMsgStatusChange msgStatus : changelist) {
			mstpId = msgStatus.getMstpId();
			// Fills mstpIdlist with each distinct mstpId in first-seen order;
			// handleG2GHasReadStatusList then passes that list to queryUaidFromSDK.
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
		// Only a company other than the current one is checked.
		if (!currentCompanyId.equals(companyId)) {
			List<ConversationViewModel> effGroups = getConversationData(companyId);

			int count = 0;
			// Counts conversations with a positive unread number; none left means the company no
			// longer needs its badge, so two broadcasts are sent.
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
		// Only send status 0 is applied to the cache; any other status reports no change.
		return statusResult.getSendStatus() == 0
				? mCache.refreshMessageHasSendSuccessInCache(statusResult) : false;
	}

	private boolean refreshMessageSendStatuInCache(SendChatMessageResult sendResult) {
		return mCache.refreshMessageSendStatuInCache(sendResult);
	}

	private void removeAllnotificationChannel() {
		// The check is strictly above API 26, so on API 26 itself nothing is deleted.
		if (Build.VERSION.SDK_INT > 26) {
			String DaemonService = "DaemonService";
			String LocalDaemonService = "LocalDaemonService";
			NotificationManager notificationManager = (NotificationManager) Base.getContext()
					.getSystemService(Context.NOTIFICATION_SERVICE);
			List<NotificationChannel> channelGroups = notificationManager.getNotificationChannels();
			for (NotificationChannel group : channelGroups) {
				String groupId = group.getId();
				// Every notification channel except "DaemonService" and "LocalDaemonService" is
				// deleted; init() runs this last.
				if (!DaemonService.equals(groupId) && !LocalDaemonService.equals(groupId)) {
					notificationManager.deleteNotificationChannel(groupId);
				}
			}
		}
	}

	private void removeMessageFromCache(ChatViewModel chatViewModel) {
		// 更新缓存
		Message msg = Message.obtain(imServerMsgHandler, SSIMConstant.IM_REMOVEMSGFROMCACHE, chatViewModel);
		msg.sendToTarget();
	}

	private void removeMsgFromFireCache(String msgId) {
		mCache.removeMsgFromFireCache(msgId);
	}

	private void resetChatBg() {
		String backUrl = SCPSharedPreferencesUtils.getChatBackColor(Base.getCurrentUserUaid());
		if (!TextUtils.isEmpty(backUrl)) {
			// Clears the stored background when it is a file path rather than a "#" colour,
			// exists, and is not under "/.revitionImage". Example: "#FFFFFF" is kept and an
			// existing "/sdcard/bg.jpg" is cleared.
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
		// The file counts as missing when the downloader is present and the stored path is empty
		// or outside sdcardPath; a sent message whose file is present returns without saving.
		if (mITDownloader != null && (TextUtils.isEmpty(dbFilePath) || (!dbFilePath.contains(sdcardPath)))) {
			isExistIt = false;
		} else {
			isExistIt = true;
		}
		if (isExistIt && chatVMsg.isSendMsg()) {
			return;
		}

		// A new download path is built for the message and stored as an accessory keyed by message
		// id, with the thumbnail flag 1 or 0.
		String thumbnailAttrPath = mImHelper.getDownloadFilePath(chatVMsg.getMsgId(),
				chatVMsg.getFileName(), false /* 是否是缩略图 */, mITDownloader);

		Accessory accessory = new Accessory();
		accessory.setAccessoryUrl(chatVMsg.getFileUrl());
		accessory.setIsThumbnail(isThumbnail ? (0x01) : (0x00)); /* 缩略图 */
		accessory.setAccessoryPath(thumbnailAttrPath);
		accessory.setAccessoryName(chatVMsg.getFileName());
		accessory.setAccessorySize(chatVMsg.getFileSize());
		(mITDownloader).saveAccessory(chatVMsg.getMsgId(), accessory);

		// The view model then points at the new path, and its real name is the last path segment.
		chatVMsg.setFilePath(thumbnailAttrPath);
		String realName = new File(thumbnailAttrPath.trim()).getName();
		chatVMsg.setFileRealName(realName);
	}

	private void saveDraft(Bundle data) {
		String msgId = data.getString("converID");
		String companyId = data.getString("cpyID");
		boolean group = data.getBoolean("isGroup");
		// The draft is saved under the conversation id from "converID", then the company's list is
		// rebuilt and refreshed.
		mCache.saveDraft(msgId, companyId, group, data.getString("draft"), data.getString("name"));

		updateConversationListCacheAccordComapnyID(data.getString("cpyID"), true);
	}

	private void saveFileMessageAccessoryInfoToDB(ChatViewModel chatVMsg) {
		// Types 4 and 2 and type 14 with template 3 (shown as "[视频]" in reply text) store a full
		// file path; type 1 (shown as "[图片]") or template 5 store a thumbnail path.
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
		// When the message replies to another, a summary of the cached original is attached as
		// JSON; an original not in the cache adds nothing.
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
					if (replyMsg.getTemplateType() == 3) {
						replyMsgContext.setContent("[视频]");
						replyMsgContext.setType(2);
						replyMsgContext.setUrl(replyMsg.getFilePath());
						// The video length is rounded, for example "12.6" gives "13".
						double videoLength = StringUtil.parseDouble(replyMsg.getAudioDuration());
						replyMsgContext.setTime(String.valueOf(Math.round(videoLength)));
					}
					break;
				}
				// Group replies name the sender by group nickname; single chats use the sender
				// name.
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
		// sendRequest returning 1 gives status 2, anything else 3; both the view model and the
		// stored message get it before the refresh is posted.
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
		// arg1 becomes the flags of the im_refresh_chatmsg_status intent in imMsgHandle; refreshes
		// already queued are dropped after one runs.
		Message msg = Message.obtain();
		msg.what = SSIMConstant.IM_REFRESH_MSG_DETAIL;
		msg.arg1 = what;
		getImServerMsgHandler().sendMessage(msg);
	}

	// 刷新会话列表
	private void sendBroadCastToRefreshConversation(int what) {
		// arg1 becomes the intent flags of im_refresh_conversation; each caller here passes 2.
		Message msg = Message.obtain();
		msg.what = SSIMConstant.IM_REFRESH_CONVERSATION;
		msg.arg1 = what;
		getImServerMsgHandler().sendMessage(msg);
	}

	private ChatMessage sendChatMessageForNetwork(ChatMessageForNetwork chatMessageForNetwork, String companyId,
			String receiverId) {
		ChatMessage chatMessage = new ChatMessage(chatMessageForNetwork);
		// Status 4 marks the message as not yet sent, the state handleVersionErrorMsg and
		// upateStatus later look for.
		chatMessage.setMsgStatus(4);
		chatMessage.setIsSend(1);
		chatMessage.setPlaintextStatus(1);

		ITContacts mITGroupMngService = getmITContactBase();
		// The receiver name is looked up in groups or users by the message's group flag; it is
		// empty without the contacts component.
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
		// Same steps as sendChatMessageForNetwork, but the local copy is an SSChatMessageTemplate.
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
		// The arguments are passed to notify by position, not by name.
		this.notify(bodyTitle, Alertmsg, subject, module, fromUser);
	}

	private void sendForwardMsg(Map<String, SSStaffContact> map) {
		if (map != null) {
			String currentCompanyId = "-1";
			// The company used for the final list rebuild is that of the last non-null contact, or
			// "-1" if there is none.
			for (String uaId : map.keySet()) {
				SSStaffContact tempContacts = map.get(uaId);
				if (tempContacts != null) {
					currentCompanyId = tempContacts.getCpyId();
					sendForwardMsgInback(uaId, tempContacts, tempContacts.getCpyId());
				}
			}
			updateConversationListCacheAccordComapnyID(currentCompanyId, false);
			// The forward cache is cleared only after every target has been handled.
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

		// Groups are forwarded to the given id; single contacts to the contact's own UAId.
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
		// The event id string is parsed to a long before sending.
		return chatMessageOperation.sendTerminalEvent(msgId, StringUtil.parseLong(eventId));
	}

	private int sendMsgInBackThread(ChatMessage chatMessage, ChatMessageForNetwork chatMessageForNetwork) {

		String mstpId = null;
		// A local copy is always stored first: a new ChatMessage when none is given. Its id is
		// copied to the network message so server replies can find the stored row.
		if (chatMessage == null) {
			ChatMessage newMessage = new ChatMessage(chatMessageForNetwork);
			this.saveSendChatMessage(newMessage);
			chatMessageForNetwork.setMsgId(newMessage.getMsgId());
		} else {
			this.saveSendChatMessage(chatMessage);
			chatMessageForNetwork.setMsgId(chatMessage.getMsgId());
		}
		if (chatMessageForNetwork.isGroupMsg()) {
			String gruopId = chatMessageForNetwork.getReceiverID();
			// Example: the first send to group "g1" reads its mstpId from the group status table
			// and caches it; later sends reuse the cached value. An empty mstpId returns -1
			// without sending, though the message is already stored.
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
		// The applet lookup needs the local message and the robot component; without either the
		// message is sent over the network.
		BaseApplet appApplet = null;
		/* 更新数据库中的消息显示至前台 */
		if (chatMessage != null) {
			IRobotContact robot = getRobotContact();
			if (robot != null) {
				appApplet = robot.getAppPluginByUaid(StringUtil.parseLong(chatMessage.getReceiverID()),
						Base.getCurrentUserCompanyId());
			}
			// With a local message, the view model gets its attachment path, is appended to the
			// open chat and updates the conversation list before anything goes out.
			chatVMsg = new ChatViewModel(chatMessage);
			prepareMessageAccessoryInfo(chatVMsg);
			this.addChatMsgToCache(chatVMsg, false);
			mCache.updateCompanyConversationData(chatMessage);
		}
		/* 发送消息到消息中心 */

		/* 如果该消息为应用订阅插件消息 */
		int returnEvent = 0;
		// A receiver that is an applet gets an app question request instead of a network send;
		// returnEvent then stays 0.
		if (appApplet != null) {
			/* 发送应用问题反馈消息 */
			sendAppQuestionRequest(chatMessage, chatVMsg);
		} else {
			returnEvent = imMessageOperation.sendChatMessageWithMstpId(chatMessageForNetwork, mstpId);
		}
		// 同步获取发送结果
		return (returnEvent != 1) ? 1 : 0;
	}

	private Boolean setDoenloadResult(String getCurrentCompanyId, int requestType) {

		synchronized (requestCompanyDownloadMap) {
			String key = requestType + "_" + getCurrentCompanyId;
			// Returns true only for the first call with a given key, so the flag is written once.
			if (requestCompanyDownloadMap.containsKey(key)) {
				return false;
			} else {
				requestCompanyDownloadMap.put(key, 1);
				return true;
			}
		}
	}

	private void setGroupBase(ITContacts mITGroupMngService) {
		// A missing contacts component leaves the group helper without its group base.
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

		// Writes the database only when the status changes, but always updates the in-memory red
		// point. Returns 1 after a write and -1 otherwise.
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
			// Silent status 2 becomes DND 1 in the database and adds the user to the silent map;
			// any other status becomes DND 0 and removes the user.
			if (siletUserListRequest.getSilentStatus() == 2) {
				dnd = 1;
			} else {

				dnd = 0;
			}
			if (mChatDbHelper != null) {
				mCache.updateConvertMessageDnd(getCurrentCompanyId(), siletUserListRequest.getSetUAId(), dnd, false);
			}
			if (siletUserListRequest.getSilentStatus() == 2) {

				mSilicUserMap.put(siletUserListRequest.getCpyId() + "_" + siletUserListRequest.getSetUAId(),
						siletUserListRequest.getSetUAId());
			} else {
				if (mSilicUserMap != null) {
					mSilicUserMap.remove(siletUserListRequest.getCpyId() + "_" + siletUserListRequest.getSetUAId());
				}
			}

			List<ConversationViewModel> effGroups = mCache.getConversationData(siletUserListRequest.getCpyId());
			// Only the first conversation with the matching id gets the new DND flag.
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

		Intent intent = chatMessageOperation.getBaseNotifyIntent(wiBaseMsg);
		notifyUI(intent);
		return 1;
	}

	// 存储消息及其发送状态
	private void storeChatMessage(ChatMessage chatMessagePara, int isSend) {
		if (isSend == 1) {
			// Sent messages get status 1, received ones status 0, before the insert.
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
			// Topping stores the current time and untopping stores an empty string; the first
			// argument carries the conversation id from IM_TOP_CONVERSATION.
			mCache.topMessage(companyId, msgId, DateUtil.getCurrentTime("yyyyMMdd HH:mm:ss"), savemsg);
		} else {

			mCache.topMessage(companyId, msgId, "", savemsg);
		}
		updateConversationListCacheAccordComapnyID(companyId, true);
	}

	private void upateStatus(String uaid) {
		// Messages still in status 4 are resent when they are text-like types 0, 1, 2 or 4 or
		// video; others are marked with status 0 and command 3, as handleVersionErrorMsg does.
		List<ChatMessage> netList = mCache.queryMsgsByStatus(uaid, 4);
		if (netList != null) {

			int size = netList.size();
			for (int i = 0; i < size; i++) {
				ChatMessage data = netList.get(i);

				if (data.getMessageContentType() == 0
						|| data.getMessageContentType() == 1
						|| data.getMessageContentType() == 4
						|| data.getMessageContentType() == 2 || data.checkVideoMsg()) {
					ChatViewModel sender = new ChatViewModel(data);
					// Each resend deletes the old row and sends a new copy through
					// reSendChatMessage.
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
		String conversationId = data.getString("converID");
		String companyId = data.getString("cpyID");
		boolean group = data.getBoolean("isGroup");
		// Runs on imServerMsgThread for what 31 with the keys put by the public
		// updateChatMsgCache.
		mCache.updateChatMsgCache(conversationId, companyId, group, this.getCurrentUaid());
	}

	private void updateConversationList(String companyId) {
		prepareCompanyConversationList(companyId, 0);
	}

	private void updateConversationListCacheAccordComapnyID(String companyId, boolean sendBroadCastToRefreshConversation) {

		// An invalid company returns before any work, and no refresh is posted.
		if (!SCPSystemUtil.isValidCompanyId(companyId))
			return;
		mCache.prepareConversationListCacheAccordComapnyID(companyId);
		if (sendBroadCastToRefreshConversation) {
			sendBroadCastToRefreshConversation(2);
		}
	}

	private void updateConversationListCacheAccordComapnyIDFirst(String companyId,
			boolean refreshConversationFrist) {
		// Same guard as above; the first build differs only in the cache method it calls.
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
		// Changes only the in-memory view model; nothing is written to the database.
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

    private void updateHasReadStatus(ReceiveMsgStatusChange receiveMsgStatusChange) {
        String MsgID = receiveMsgStatusChange.getMsgId();
        String GroupID = receiveMsgStatusChange.getGroupId();
        int iRet = setGroupMsghasReadStatus(MsgID, receiveMsgStatusChange.getUaid(), GroupID, receiveMsgStatusChange);
        // A negative result marks the change as not valid.
        if (iRet < 0) {
            receiveMsgStatusChange.setbValidMsg(false);
        }
    }

    /*
     * 更新当前conversation的离线消息的已读或者未读状态
     */
    private void updateHasReadStatusBatch(String currentSelectWorkId, List<ReceiveMsgStatusChange> receiveMsgStatusChangesList) {
        // The group id is read from the first entry; callers pass lists that hold at least two
        // entries.
        String GroupID = receiveMsgStatusChangesList.get(0).getGroupId();
        setGroupMsghasReadStatusBatch(currentSelectWorkId, GroupID, receiveMsgStatusChangesList);
    }


    private void updateIMCache(UpdateIMCacheInfor updateIMCacheInfor) {
        Message imHelpMsg = Message.obtain();
        imHelpMsg.what = SSIMConstant.IM_UPDATECACHE;
        imHelpMsg.obj = updateIMCacheInfor;
        // The handler loads the cache and then broadcasts updatecache_chat_detail_message_done for
        // the conversation.
        imServerMsgHandler.sendMessage(imHelpMsg);
    }

    // 更新讨论组标题
    private void updateImDiscussTitle(String companyId, int groupPeopleCount, String groupId) {
        int periodCount = groupPeopleCount;
        // A count of zero or less is replaced by the size of the member list, or 0 when none is
        // returned.
        if (groupPeopleCount <= 0) {
            ArrayList<QueryGroupResult.UserInfor> userInfoList = getmITContactBase().getGroupMembers(companyId);
            if (userInfoList != null) {
                periodCount = userInfoList.size();
            } else {
                periodCount = 0;
            }
        }

        GroupInfor groupInfor = getmITContactBase().getGroupInfo(groupId);
        // The title broadcast is sent only when group info is found.
        if (groupInfor != null) {
            String mGroupName = groupInfor.getgName();
            boolean isShow = groupInfor.isShowRedPoint();

            Intent intent = new Intent("update_discuss_title");
            Bundle bd = new Bundle();
            bd.putString("groupName", mGroupName);
            bd.putInt("groupPeopleCount", periodCount);
            bd.putBoolean("isShowRedPoint", isShow);
            intent.putExtras(bd);
            imMessageOperation.sendBroadcast(intent);
        }
    }

    private int updateMessage(long msgRowId, int status) {
        return mCache.updateMessage(msgRowId, status);
    }

    /**
     * 消息被撤回时更新对应会话
     */
    private void updateMsgStatus(ReceiveMsgStatusChange iChatMessageChangeStatus) {
        if (iChatMessageChangeStatus == null) {
            return;
        }
        String msgId = iChatMessageChangeStatus.getMsgId();
        int status = iChatMessageChangeStatus.getStatus();

        // Only revokes update the conversation, with status 6.
        if (status == MessageStatus.REVOKE.value()) {
            mCache.updateConversation(msgId, 6);
        }
    }

    /**
     * 更新消息ID
     */
    private int updateSendChatMessageMsgId(String oldMsgId, String newMsgId, int ostatus) {
        return mCache.updateSendChatMessageMsgId(oldMsgId, newMsgId, ostatus);
    }

    /**
     * 消息撤回处理
     */
    private boolean withdrawalProccess(WiMessage wiMessage) {
        return mCache.withdrawalProccess(wiMessage, this);
    }

    @Override
    public void addFireMessageToCache(ChatViewModel messageInfo)
    {
        dealFireMessageProperty(messageInfo);
    }

    @Override
    public void addUserToSlientMap(String companyId, String uaid, int flag) {
        // Flag 2 adds the user and any other flag removes it; adding an existing key or removing a
        // missing one changes nothing.
        if (mSilicUserMap == null) {
            return;
        }

        if (flag == 2) {
            if (!mSilicUserMap.containsKey(companyId + "_" + uaid)) {
                mSilicUserMap.put(companyId + "_" + uaid, uaid);
            }
        } else {
            if (mSilicUserMap.containsKey(companyId + "_" + uaid)) {
                mSilicUserMap.remove(companyId + "_" + uaid);
            }
        }
    }

    @Override
    public void asyncUpdateChatMessageStatus(String fileUrl, int status) {
        imMessageOperation.updateChatMessageStatus(fileUrl, status);
    }

    @Override
    public void changeImgDelStatus(long msgId, int isDel) {
        mCache.changeImgDelStatus(msgId, isDel);
    }

    @Override
    public boolean checkCache(String belongId, boolean isGroupMsg) {
        // A group message maps to type 0, which checkConversationCache turns into group flag 1 in
        // the key.
        return checkConversationCache(belongId, (isGroupMsg) ? 0 : 1);
    }

    public boolean checkConversationCache(String convId, int type) {
        // 检查会话的聊天缓存是否已加载
        List<ChatViewModel> data = null;
        int msgType = 0;
        if (type == 0) {
            msgType = 1;
        }

        if (mCache != null) {
            // Example: a group conversation "g1" looks up generateSaveKey(currentCompany, "g1",
            // 1); a single chat uses 0.
            String key = mCache.generateSaveKey(getCurrentCompanyId(), convId, msgType);
            data = mCache.getChatCache(key);
        }

        // Only the presence of a cached list counts, so an empty list still returns true.
        return data == null ? false : true;
    }

    /**
     * 新消息是否过滤判断处理
     */
    public boolean checkMsg(WiMessage message) {
        // 消息命令过滤
        if (message == null) {
            return false;
        }

        int wiType = message.getWiType();
        // Only chat messages (type 8320) are filtered; every other type passes.
        if (wiType != 8320) {
            return true;
        }

        ChatMessage chatMessage = (ChatMessage) message;
        if (chatMessage != null) {
            // 特定状态的消息过滤
            if (chatMessage.getMsgStatus() == 10) {
                return false;
            }

            String belongId = getConversationId(chatMessage);

            // 单聊
            if (!chatMessage.isGroupMsg()) {
                // A silenced single chat is rejected; otherwise isSingleChatDnd decides, returning
                // false when the conversation has DND on.
                boolean mIsEnabled = getSilentStatus(chatMessage.getCompanyID(), belongId);
                if (mIsEnabled) {
                    return false;
                } else {
                    return isSingleChatDnd(belongId, chatMessage.getCompanyID());
                }

            } else {
                // 群聊
                String receiverId = chatMessage.getReceiverID();
                ITContacts contactsBase = getmITContactBase();
                if (contactsBase != null) {
                    DisGroupInfo disGroupInfo = contactsBase.getDisGroupBasicInfo(receiverId, chatMessage.getCompanyID());
                    if (disGroupInfo != null) {
                        // A group whose message type is 2 has its messages rejected; unknown
                        // groups pass.
                        if (disGroupInfo.getgMsgType() == 2) {
                            return false;
                        }
                    }
                }
            }
        }

        return true;
    }

    @Override
    public void clearAllCompanyConversations() {
        // Conversation lists are cleared before the chat caches.
        mCache.clearAllCompanyConversations();
        mCache.clearAllChatCache();
    }

    @Override
    public void clearAnnounceRedPointAndConv(String workId) {
        Message msg = Message.obtain();
        msg.what = SSIMConstant.IM_CLEAR_NOTICE_RED_POINT;
        msg.obj = workId;
        // Handled on imServerMsgThread by clearAnnounceRedPoint.
        getImServerMsgHandler().sendMessage(msg);
    }

    @Override
    public int clearConversations(String workId) {
        int iOpCount = 0;
        // Returns 0 when the cache has not been created.
        if (mCache != null) {
            iOpCount = mCache.clearConversations(workId);
        }

        return iOpCount;
    }

    @Override
    public void clearCurCompanyConversations() {
        if (mCache != null) {
            mCache.clearCurCompanyConversations(getCurrentCompanyId());
        }
    }

    @Override
    public void clearForwardCache() {
        mCache.clearForwardCache();
    }

    @Override
    public int clearGroupMessage(String mBelongId, String cpyId) {

        return deleteConversation(mBelongId, cpyId, true);
    }

    @Override
    public void clearRedPoint(BaseApplet applet) {
        Message message = Message.obtain();
        message.what = SSIMConstant.IM_CLEAR_RED_POINT;
        message.obj = applet;
        // Handled on imServerMsgThread by clearImRedPoint.
        getImServerMsgHandler().sendMessage(message);
    }

    @Override
    public void clearSelectForwardCache() {
        clearForwardCache();
    }

    @Override
    public int collectGif(String sourDir, String newName) {
        int count = -1;
        // The GIF is moved into the collection folder; an empty path means the move failed and -1
        // is returned.
        String collectPath = FileUtil.moveFile(SSIMConstant.GIF_DOWNLOAD_PATH, sourDir, newName, getCurrentUaid());
        if (!TextUtils.isEmpty(collectPath)) {
            count = mCache.insertFavorGif(collectPath);
        }

        return count;
    }

    @Override
    public CommonNotifyInfo createNotifyData(String companyId, int cmdtype, String title, String message, WiMessage wiMessage) {
        Intent intent = new Intent();
        // The intent carries no target; the current message ringtone and type 4 are used.
        return new CommonNotifyInfo(message, intent, title, getRingtoneUri(), cmdtype, 4, wiMessage);
    }

    @Override
    public void dealTempDb() {
        // Handled by handleVersionErrorMsg(-1, null).
        getImServerMsgHandler().sendEmptyMessage(SSIMConstant.IM_TEMPORARY_DATA_PROCESS);
    }

    @Override
    public int deleteCollectGif(List<CollectGifViewModel> urlList) {
        return mCache.deleteCollectGif(urlList);
    }

    @Override
    public int deleteConversations(String conversationId, String companyId, boolean isGroup) {

        List<ConversationViewModel> viewList = mCache.getConversationData(companyId);

        Map<String, Long> map = mCache.getSpaceMap();
        if (map != null) {
            // The conversation's file size entry is removed so storage totals no longer include
            // it.
            map.remove(conversationId);
        }

        if (viewList != null && viewList.size() > 0) {
            for (ConversationViewModel model : viewList) {
                if (TextUtils.equals(model.getConversationId(), conversationId)) {
                    // The loop breaks right after the remove, so the for-each loop never reads the
                    // list after it changed.
                    viewList.remove(model);

                    // 判断是否是当前打开的会话(如果是就清空缓存)
                    if (TextUtils.equals(getConversation(), conversationId)) {
                        mCache.getDetailCache().clear();
                    }

                    // 刷新会话
                    sendBroadCastToRefreshConversation(2);
                    break;
                }
            }
        }

        // 清除缓存
        String saveKey = mCache.generateSaveKey(companyId, conversationId, isGroup ? 1 : 0);
        // The chat cache key uses 1 for groups and 0 otherwise; the database delete is then handed
        // to IMOperation, and 0 is returned whatever it reports.
        mCache.deleteChatCache(saveKey);

        IMOperation imOp = imMessageOperation;
        imOp.deleteConversations(companyId, conversationId, isGroup ? 1 : 0);

        return 0;

    }

    @Override
    public void deleteFileCache(String conversationId, String companyId, boolean isGrp) {
        Message msg = Message.obtain();
        msg.what = SSIMConstant.IM_DELETE_RECEIVE_FILE;
        Bundle bd = new Bundle();
        bd.putString("cpyId", companyId);
        bd.putString("convid", conversationId);
        bd.putBoolean("isGroup", isGrp);
        msg.setData(bd);
        // Handled on imServerMsgThread, where mImHelper deletes the received files for the
        // conversation.
        getImServerMsgHandler().sendMessage(msg);
    }

    @Override
    public int deleteMessageByMsgIdList(String companyId, List<ChatMessage> msgList, String conversationId,
                                        boolean isGroupMsg) {
        // The current company and uaid are added for the cache's own checks.
        return mCache.deleteMessageByMsgIdList(companyId, msgList, conversationId, isGroupMsg, getCurrentCompanyId(),
                getCurrentUaid());
    }

    @Override
    public int deleteMessageByRowIds(String companyId, List<Long> rowids, String conversationId, boolean isGroupMsg) {
        // Same as the id-list version, but rows are chosen by row id.
        return mCache.deleteMessageByRowIds(companyId, rowids, conversationId, isGroupMsg, getCurrentCompanyId(), getCurrentUaid());
    }

    /**
     * 消息 批量 删除
     */
    @Override
    public boolean deleteMessages(List<ChatViewModel> list) {
        boolean isSuccess;
        if (list == null || list.size() == 0) {
            return true;
        }

        ArrayList<ChatMessage> messages = new ArrayList<ChatMessage>();
        long messageLength = 0;

        ChatViewModel one = list.get(0);    // 每次批量删除 合集都是相同的 聊天消息实体

        // File sizes are subtracted only when the space map already has the conversation; sent
        // messages and messages without a path are not counted.
        if (mCache.getSpaceMap() != null && mCache.getSpaceMap().keySet().contains(one.getConversionId())) {
            for (final ChatViewModel chatViewModel : list) {

                String path = chatViewModel.getFilePath();

                if (TextUtils.isEmpty(path)) {
                    continue;
                }

                if (chatViewModel.isSendMsg()) {
                    continue;
                }
                messageLength = messageLength + FileUtil.getFileSizeLengthChat(path);

                // Images also subtract the file at their non-multi path.
                if (chatViewModel.getMessageContentType() == 1) {
                    path = getFilePath(chatViewModel.getMsgId(), chatViewModel.getFileUrl(), false);
                    if (!TextUtils.isEmpty(path)) {
                        messageLength = messageLength + FileUtil.getFileSizeLengthChat(path);
                    }
                }
            }
            // Example: stored 5000 bytes, two received files of 1000 and 500 bytes leave 3500.
            mCache.getSpaceMap().put(one.getConversionId(),
                    mCache.getSpaceMap().get(one.getConversionId()) - messageLength);
            mCache.updateConversationName(one.getCompanyID(), true);

        }


        for (ChatViewModel chatViewModel : list) {
            messages.add(chatViewModel.getRawData());
        }

        // 数据库中 删除消息
        int rs = deleteMessageByMsgIdList(one.getCompanyID(), messages, one.getConversionId(),
                one.isGroupMsg());

        // The view models leave the detail cache only after the database reports at least one
        // deleted row.
        if (rs > 0) {
            // 删除 缓存队列 的显示消息
            removeMessageFromCache(list);
            isSuccess = true;
        } else {
            isSuccess = false;
        }

        return isSuccess;
    }

    @Override
    public void doExcute(SyncDataExcutor excutor, ExcuteStep step) {
        mImHelper.doExcute(excutor, step);
    }

    /*
     * 离开会话时判断当前会话是否还有未读消息，并重置当前会话
     */
    @Override
    public void finishConversation() {
        // needMark is checked before the ids are reset, because the lookup below needs the
        // conversation being left.
        if (!needMark) {
            List<ConversationViewModel> ll = mCache.getConversationData(currentCompanyId);
            if (ll != null) {
                for (ConversationViewModel lt : ll) {
                    if (TextUtils.equals(lt.getConversationId(), currentConvId)) {
                        if (lt.getUnReadMsgNum() > 0) {
                            needMark = true;
                            break;
                        }
                    }
                }
            }
        }

        // After this, getConversation returns "-1", which addChatMsgToCache accepts.
        currentCompanyId = INVALID_COMAPNY_ID;
        currentConvId = "-1";
        if (mCache != null) {
            mCache.cleanDetialCache();
        }
    }

    @Override
    public void firstEntryUpdateMsgStatus(String xMsgId) {
        imMessageOperation.firstEntryUpdateMsgStatus(xMsgId);
    }

    @Override
    public int forwardChatMessage() {
        // Posted to the server thread; 0 is returned before forwarding starts.
        Message msg = Message.obtain(imServerMsgHandler, SSIMConstant.IM_SEND_SINGLE_FORWARDMSG);
        msg.sendToTarget();

        return 0;
    }

    @Override
    public void forwardMultiChatMessage(Map<String, SSStaffContact> map) {

        // 加入消息队列，进行转发
        Message msg = Message.obtain(imServerMsgHandler, SSIMConstant.IM_SEND_FORWARDMSG, map);
        msg.sendToTarget();

    }

    /**
     * 获取所有的单聊和群聊列表的会话数据
     */
    @Override
    public List<ConversationViewModel> getAllConversationList(String companyId) {
        return mCache.getAllConversations(companyId);
    }

    /**
     * 获取群会话消息未读数
     */
    @Override
    public void getAllUnreadMsg(final ChatViewModel chatModel, String conversationId, boolean groups, int count) {

        imMessageOperation.sendMsgGetAllUnreadMsg(chatModel, conversationId, groups, count);
    }

    protected String getAppUri(RobotItem item) {

        IRobotContact contacts = getRobotContact();
        // Returns null when the item or the robot component is missing.
        if (item != null && contacts != null) {
            return contacts.getRingtoneUri(item.getAppUAId(), item.getCompanyId());
        }
        return null;
    }

    @Override
    public ChatMessageForNetwork getCacheCharMsg() {
        return cacheCharMsg;
    }

    @Override
    public ArrayList<ChatMessageForNetwork> getCacheCharMsgList() {
        return cacheCharMsgList;
    }

    @Override
    public Drawable getChatBg(String belongId) {
        String path = SCPSharedPreferencesUtils.getChatBackColor(belongId);

        if (!TextUtils.isEmpty(path)) {
            // Colour values starting with "#" and missing files return null; an existing file is
            // decoded again on every call.
            if (!path.startsWith(String.valueOf('#'))) {
                if (FileUtil.isExists(path)) {
                    Bitmap bm = BitmapFactory.decodeFile(path);
                    return new BitmapDrawable(bm);
                }
            }
        }

        return null;
    }

    @Override
    public ChatMessage getChatMessageByMsgIdFromDB(String msgId) {
        return mCache.getChatMessageByMsgIdFromDB(msgId);
    }

    /**
     * 获取聊天消息占用的空间大小
     */
    @Override
    public void getChatsOccupySize(final Map<String, Boolean> map, String companyId) {
        Message msg = Message.obtain();
        msg.what = SSIMConstant.IM_CHAT_FILE_SPACE;
        Bundle bd = new Bundle();
        bd.putString("cpyId", companyId);
        msg.setData(bd);

        msg.obj = map;
        // Posted to the help thread, where countConverstionFileSize computes and broadcasts the
        // sizes.
        getImHelpHandler().sendMessage(msg);
    }

    @Override
    public List<CollectGifViewModel> getCollectGif() {
        return mCache.getCollectGif();
    }

    // 获取表情数据
    @Override
    public Map<String, String> getCommonExpression() {
        return mCache.getCommonExpression();
    }

    @Override
    public ArrayList<ControllerMessage> getControllerMessage() {
        return ControllerMessageDefine.getControllerMessage();
    }

    /*
     * 根据会话ID获取当前单条会话
     */
    @Override
    public Conversation getConversation(String companyId, String conversationId, boolean isGrp) {
        return mCache.getConversation(companyId, conversationId, isGrp);
    }

    @Override
    public ConversationAt getConversationAt(String conversationId, boolean isGrp) {
        return mCache.getConversationAt(conversationId, isGrp, getCurrentCompanyId());
    }

    public String getConversationId(ChatMessage message) {

        String beLongId = null;

        // 根据消息判断是哪个会话(群会话唯一、单会话根据发送者ID和接收者ID进行取值)
        if (message.isGroupMsg()) {
            beLongId = message.getReceiverID();
        } else {
            if (message.isSendMsg()) {
                beLongId = message.getReceiverID();
            } else {
                beLongId = message.getSenderID();
            }
        }

        return beLongId;
    }

    @Override
    public List<Conversation> getConversationList(String companyId) {
        return mCache.getConversationList(companyId, getCurrentUaid());
    }

    /**
     * 获取临时列表数据
     */
    @Override
    public List<ChatViewModel> getConversationMessages() {
        return getDetailCache();
    }

    @Override
    public List<ConversationViewModel> getConversations(String companyId) {

        List<ConversationViewModel> viewModels = getConversationData(companyId);
        List<ConversationViewModel> conversations = null;
        // A copy is returned, so callers can change the list without touching the cache; null when
        // the cache has no data.
        if (viewModels != null) {
            conversations = new ArrayList<ConversationViewModel>();
            conversations.addAll(viewModels);
        }

        return conversations;
    }

    @Override
    public String getCurrentUserName() {
        String userName = "";
        ITContacts contacts = getmITContactBase();
        if (contacts != null) {
            userName = contacts.queryUserName(getCurrentCompanyId(), getCurrentUaid());
        }

        return userName;
    }

    @Override
    public WiMessage getCustomMessage(int imMsgType, String content) {
        // The class registered for the type decides how the content is converted.
        return converCustomMsg(content, receiveMsgConfig.getMsgClassType(imMsgType));
    }

    /**
     * 获取详细列表的消息缓存数据
     */
    public List<ChatViewModel> getDetailCache() {
        return mCache.getDetailCache();
    }

    @Override
    public String getDisGroupMemberNickName(String cpyId, String uaid) {
        String name = "";
        ITContacts contacts = getmITContactBase();
        if (contacts != null) {
            name = contacts.getDisGroupMemberNickName(cpyId, uaid);
        }

        return name;
    }

    /**
     * 查询文件存放路径
     *
     */
    @Override
    public String getFilePath(String msgId, String url, boolean multiMsg) {
        return mImHelper.getFilePath(getmITDownloaderBase(), msgId, url, multiMsg);
    }

    @Override
    public List<ChatViewModel> getForwardCache() {
        return mCache.getForwardCache();
    }

    @Override
    public List<FrequentContact> getFrequentContact() {
        return mCache.getFrequentList();
    }

    @Override
    public String getGroupMstpId(String receiverID, String companyId) {
        return getGroupMstpId(receiverID);
    }

    /**
     * 获取群组消息未读消息数
     */
    @Override
    public int getGroupUnReadCount(String workId, String conversationId) {

        return mCache.getGroupUnReadCount(workId, conversationId);
    }

    @Override
    public Handler getImHelpHandler() {
        return imHelpHandler;
    }

    @Override
    public Handler getImServerMsgHandler() {
        return imServerMsgHandler;
    }

    @Override
    public List<ChatViewModel> getImageListData() {
        List<ChatViewModel> mData = new ArrayList<ChatViewModel>();
        List<ChatViewModel> originData = getDetailCache();
        for (ChatViewModel chViewModel : originData) {
            // Only content type 1 is kept, in detail-cache order.
            int contentType = chViewModel.getMessageContentType();
            if (1 == contentType) {
                // 跳过接收到的阅后即焚图片和状态为6的图片
                boolean visible = (chViewModel.isSendMsg() || !chViewModel.getRawData().isFireMsg())
                        && chViewModel.getMsgStatus() != 6;
                if (!visible) {
                    continue;
                }

                mData.add(chViewModel);
            }
        }

        return mData;
    }

    @Override
    public void getImgMessageDetailList(PhotoParams mPhotoInfo) {
        Message message = Message.obtain();
        // Handled by getImgMessageDetailList(Message), which puts the list into MemoryCache.
        message.what = SSIMConstant.IM_GET_ALL_IMAGE__LIST;
        message.obj = mPhotoInfo;
        getImServerMsgHandler().sendMessage(message);
    }

    @Override
    public ImageChatMessageInfo getImgMessageDetailListNew(final String companyId, final String convId, final int oldRowId,
                                                           final int limit, final boolean isGroup, long isReadVisibility) {
        return querySessionImgDetailNew(companyId, convId, oldRowId, limit, isGroup, isReadVisibility);
    }

    @Override
    public List<LoadItem> getLoadItems() {
        return super.getLoadItems();
    }

    /**
     * 获取聊天消息条数
     */
    @Override
    public int getMessageCount(String beLongId, String cpyId, boolean isGroup) {

        return mCache.getMessageCount(beLongId, cpyId, isGroup, getCurrentUaid());
    }

    /**
     * 获取聊天消息列表 （增量加载方式）
     */
    @Override
    public List<ChatMessage> getMessageDetailList(String companyId, String msgId, int count, String beLongId,
                                                  long message_type, boolean sms) {
        return mCache.getMessageDetailList(companyId, msgId, count, beLongId, message_type, sms);
    }

    @Override
    public GroupMsgStatus getMessageReaders(String msgId) {
        return mGroupMsgStatusHelper.queryGroupMsgStatusByMsgId(msgId);
    }

    @Override
    public List<ChatMessage> getMessages(String companyId, String conversationId, boolean isGroup, String key) {
        return mCache.queryContainsMsg(conversationId, companyId, key, isGroup);
    }

    @Override
    public String getModelInfo() {
        return mModelInfo.toString();
    }

    @Override
    public IServerErrorCode getModelServerErrorCode() {
        return getServerErrorCode();
    }

    @Override
    public int getModelType() {
        return MessageBusModeType.MODEL_TYPE_IM;
    }

    @Override
    public String getRecentBig() {
        return mCache.getBigEmoji();
    }

    @Override
    public String getRecentEmoji() {
        return mCache.getRecentEmoji();
    }

    @Override
    public String getRecentGif() {
        return mCache.getGifEmoji();
    }

    @Override
    public String getRecentTusiji() {
        return mCache.getTusijiEmoji();
    }

    protected String getRingtoneTitle(String tone) {
        Ringtone ringtone;
        // A non-empty tone is parsed as a URI and replaced by the ringtone's title when one is
        // found; otherwise the URI string itself is returned.
        if (tone != null && !"".equals(tone)) {
            ringtone = RingtoneManager.getRingtone(Base.getContext(), Uri.parse(tone));
            if (ringtone != null) {
                tone = ringtone.getTitle(Base.getContext());
            }
        } else {
            tone = flowSystem;
        }
        return tone;
    }

    @Override
    public String getRingtoneUri() {
        return IMSharedPreferencesUtils.getMsgRingtoneUri(getCurrentUaid());
    }

    @Override
    public List<ChatViewModel> getSelectToDeleteMessage() {
        return mCache.getSelectToDeleteMessage();
    }

    public ChatMessage getSendChatMessageByMsgId(String msgId) {
        return mCache.getSendChatMessageByMsgId(msgId);
    }

    @Override
    public boolean getSilentStatus(String cpyId, String uaid) {
        // Example: company "c1" and user "7" checks the key "c1_7"; an empty map returns false.
        String flag = cpyId + "_" + uaid;
        if (mSilicUserMap == null || mSilicUserMap.size() == 0) {
            return false;
        } else {
            return mSilicUserMap.containsKey(flag);
        }

    }

    @Override
    public Map<String, String> getUrlMap() {
        return mCache.getUrlMap();
    }

    protected String getWorkRingtoneUri(String tone, Uri defaultUri) {
        // An empty tone falls back to the default URI as a string, or an empty string when there
        // is no default.
        if (tone == null || "".equals(tone)) {
            if (defaultUri != null) {
                tone = defaultUri.toString();
            } else {
                tone = "";
            }
        }
        return tone;
    }

    public DbHelperChatMessage getmChatDbHelper() {
        return mChatDbHelper;
    }

    public ITCommunication getmITCommunication() {
        // Lazy lookup that retries while the registry returns null.
        if (itCommunication == null) {
            ITBusiness busness = Base.getComponent("com.melmetec.tchat.communication.CommunicationManager");
            if (busness != null) {
                itCommunication = (ITCommunication) busness;
            }
        }
        return itCommunication;
    }

    public ImRoomDbHelper getmRoomDbHelper() {
        return mRoomDbHelper;
    }

    public HashMap<String, String> getmSilicUserMap() {
        return mSilicUserMap;
    }

    @Override
    public WiMessage handleCommMstpChatMessage(int msgType, String jsonStr) {
        WiMessage wiMessage = null;
        // Type 3 is a single message and type 4 a list; any other type returns null.
        if (msgType == 3) {
            CommMstpChatMessage message = JsonTools.json2BeanObject(jsonStr,
                    CommMstpChatMessage.class);

            if (null == message) {
                PLog.e("ChatMessageOperation", "error josn = null, comMsgType = " + msgType);
                return null;
            }
            wiMessage = getSingleChatMsg(message);
        } else if (msgType == 4) {
            CommMstpChatMessageList messageList = JsonTools
                    .json2BeanObject(jsonStr, CommMstpChatMessageList.class);

            if (null == messageList) {
                PLog.e("ChatMessageOperation", "error messageList = null, comMsgType = " + msgType);
                return null;
            }
            wiMessage = getListChatMsg(messageList);
        }
        // Parsed results are prepared before they are returned: chat messages and lists are
        // normalised and fire acks are applied.
        if (null != wiMessage) {
            if (wiMessage.getWiType() == 8320) {
                processSingleChatMessage((ChatMessage) wiMessage);
            } else if (wiMessage.getWiType() == 536871047) {
                processListChatMessage((ChatMessageList) wiMessage);
            } else if (wiMessage.getWiType() == 8326) {
                processFiredChatMessageAck((ChatMessageFiredAckRequest) wiMessage);
            }
        }
        return wiMessage;
    }

    @Override
    public void handleMessage(int socketType, int msgType, String body) {
        // Empty bodies are logged and dropped; others are wrapped and queued as what 1, so parsing
        // runs on imServerMsgThread.
        if (TextUtils.isEmpty(body)) {
            loge("handleMessage -- receive jsonStr = null");
            return;
        }
        IMServerMessage wiMessage = new IMServerMessage(socketType, msgType, body);
        Message.obtain(imServerMsgHandler, 1, wiMessage).sendToTarget();
    }

    @Override
    public void handleRecvComponentMessage(String action, String msgJsonAction, Intent intent) {
        final Message msg = Message.obtain();
        msg.what = SSIMConstant.IM_COMPENTMSG;
        Bundle dataBundle = new Bundle();
        dataBundle.putString("action", action);
        dataBundle.putString("srcData", msgJsonAction);
        int msgType = StringUtil.parseInt(action);
        // The first six actions are handled right away on the calling thread and are not queued.
        if (action.equals("ACTION_MPAAS_MELMETEC_PUSH_NOTIFY")) {
            mpaasMelmetecPushNotify = intent.getBooleanExtra("MPAAS_MELMETEC_PUSH_NOTIFY", true);
        } else if ("sdk_devices_status_chanage".equals(action)) {
            pcOnline = intent.getBooleanExtra("sdk_devices_status_code", false);
        } else if (action.equals(String.valueOf(536871042))) {
            imMessageOperation.dealFileDownLoadProgress(intent.getExtras());
        } else if (action.equals(String.valueOf(268435588))) {
            imMessageOperation.dealFileDownLoadResult(intent.getExtras());
        } else if (action.equals("must_permission_granted")) {
            imHelpHandler.sendEmptyMessage(SSIMConstant.IM_UNZIP_ACTION);

        } else if (action.equals("mark_conversation_readed")) {
            // Marks the conversation read at once using the intent's extras.
            markConversationReaded(intent.getStringExtra("companyId"),
                    intent.getStringExtra("conversId"),
                    intent.getBooleanExtra("isGroup", false));
        } else {
            // All remaining actions copy their extras into the bundle and are queued as
            // IM_COMPENTMSG for handleCompMsg.
            if (ContactConstant.BROADCAST_COMPANY_DEL.equals(action)) {
                dataBundle.putString("delCompanyId",
                        intent.getStringExtra(ContactConstant.KEY_COMPANY_DEL_COMPANYID));
            } else if ("action_switch_company".equals(action)) {
                dataBundle.putString("companyId", intent.getStringExtra("companyId"));
            } else if ("UPDATE_REDPOINT".equals(action)) {
                dataBundle.putLong("XAPP_ID", intent.getLongExtra("XAPP_ID", 0));
            } else if ("DROP_ROBOT_INTENT_ACTION".equals(action)) {
                long tempUaid = intent.getLongExtra("appUaid", 0);
                String tempCpyId = intent.getStringExtra("companyId");
                dataBundle.putLong("appUaid", tempUaid);
                dataBundle.putString("appCpyId", tempCpyId);
            } else if (action.equals("contactui_cache_update_contact")) {
                dataBundle.putString("updateCpyId", intent.getStringExtra("companyId"));
            } else if ("ADD_ROBOT_INTENT_ACTION".equals(action)) {
                String appListStr = intent.getStringExtra("appUaid");
                String addCpyId = intent.getStringExtra("companyId");
                String tempDefaultUaid = intent.getStringExtra("robot_default_appuaid");
                // A missing default applet uaid becomes "-998".
                tempDefaultUaid = TextUtils.isEmpty(tempDefaultUaid) ? "-998" : tempDefaultUaid;
                dataBundle.putString("defaultUaid", tempDefaultUaid);
                dataBundle.putString("cpyId", addCpyId);
                dataBundle.putString("appList", appListStr);
            } else if (536873991 == msgType) {
                String msgJson = intent.getStringExtra("SRC_MSG_JSON");
                // Long extras are stored as strings; missing ones become "0" and "-2".
                dataBundle.putString("convId", String.valueOf(intent.getLongExtra("groupid_key", 0)));
                dataBundle.putString("srcMsgJson", msgJson);
                dataBundle.putString("cpyId",
                        String.valueOf(intent.getLongExtra("cpyId", -2)));
            } else if (536874498 == msgType) {
                dataBundle.putString("data", intent.getStringExtra("data"));
            } else if ("action_login_state".equals(action)) {
                dataBundle.putInt("login_state", intent.getIntExtra("login_state", 0));
            }

            msg.setData(dataBundle);
            imServerMsgHandler.sendMessage(msg);
        }
    }

    @Override
    public void handleRecvNotifyMessage(WiMessage wiMessage) {
        super.handleRecvNotifyMessage(wiMessage);
        if (wiMessage == null) {
            return;
        }
        getCurrentCompanyId();
        // Only type 536871091 raises a notification here.
        if (wiMessage.getWiType() == 536871091) {
            if (mpaasMelmetecPushNotify) {
                return;
            }
            ReceiveMelmetecNotify notify = (ReceiveMelmetecNotify) wiMessage;
            // No notification is shown while the sender's conversation is the one open.
            if (!TextUtils.equals(getConversation(), notify.getFromUAId())) {
                String title = notify.getTitle();
                String desc = notify.getDesc();
                IRobotContact robotContact=getRobotContact();
                BaseApplet mBaseApplet=null;
                if (robotContact != null) {
                    mBaseApplet = robotContact.getAppPluginByUaid(
                            StringUtil.parseLong(notify.getFromUAId()), notify.getCpyId());
                }
                // Notifications from senders that are not applets are dropped.
                if (mBaseApplet == null) {
                    return;
                }

                String fromUaid = notify.getFromUAId();
                notify.getToGroupId();
                String cpyId = notify.getCpyId();

                if (TextUtils.isEmpty(desc)) {
                    return;
                }
                int index = desc.indexOf("\r\n");
                // The description is cut at its first CRLF; for example "Hi\r\nthere" gives "Hi".
                // A CRLF at index 0 keeps the whole string.
                desc = index > 0 ? desc.substring(0, index) : desc;
                String contentName = notify.getContent();
                String descTemp = desc;
                String titleTemp = null;
                try {
                    // The original description is parsed, not the shortened one; any parse failure
                    // leaves the plain title.
                    JsonObject descJsonObject = jsonParser.parse(notify.getDesc()).getAsJsonObject();
                    if (descJsonObject != null&&descJsonObject.has("displayMode")&&descJsonObject.has("version")&&descJsonObject.has("item")) {
                        // structured description: show the title as text and the applet name as title
                        descTemp = title;
                        titleTemp=mBaseApplet.getRobotItem().getAppName();
                    } else {
                        titleTemp = title;
                    }
                } catch (Exception e) {
                    titleTemp = title;
                }
                // Silenced senders produce no notification.
                boolean isSilent = getSilentStatus(notify.getCpyId(), notify.getFromUAId());
                if (!isSilent) {
                    sendCommNotifyToUi(descTemp, titleTemp, cpyId, fromUaid, contentName);
                }
            }
        }

    }

    /**
     * Default branch of ImServerMsgHandler, so these cases run on imServerMsgThread.
     */
    public void imMsgHandle(Message msg) {
        Bundle data;
        switch (msg.what) {
            case SSIMConstant.IM_REFRESH_CONVERSATION:
                Intent intent = new Intent();
                intent.setAction("im_refresh_conversation");
                intent.setFlags(msg.arg1);
                imMessageOperation.sendBroadcast(intent);
                break;
            case SSIMConstant.IM_TIP_PC_LOGIN:
                imMessageOperation.sendBroadcast(new Intent("im_tip_pc_login"));
                break;
            case SSIMConstant.IM_UPDATE_AT_MSG:
                // The bundle arrives in obj; the conversation's @ state is cleared for the message
                // id, then the current list is rebuilt and refreshed.
                data = (Bundle) msg.obj;
                boolean isGroup = data.getBoolean("isGroup", false);
                String msgId = data.getString("msgId");
                updateConversationATMessage(data.getString("conversationId"), 0, "", msgId, 1, isGroup);
                updateConversationListCacheAccordComapnyID(getCurrentCompanyId(), true);
                break;
            case SSIMConstant.IM_PREPARE_CONVERSATION_CACHE:
                //更新合会话列表缓存
                prepareAllCompanyConversationListCache();
                break;
            case SSIMConstant.IM_SENDREPLYED:
                imMessageOperation.sendReplyed((ChatMessage) msg.obj);
                break;
            case SSIMConstant.IM_REFRESH_MSG_DETAIL:
                intent = new Intent("im_refresh_chatmsg_status");
                intent.setFlags(msg.arg1);
                imMessageOperation.sendBroadcast(intent);
                break;
            case SSIMConstant.IM_REFRESH_MSG_FILEPROCESS:
                imMessageOperation.sendBroadcast(new Intent("im_refresh_chatmsg_fileprocess"));
                break;
            case SSIMConstant.IM_MARK_CONVERSATION_READ:
                data = (Bundle) msg.obj;
                String companyId = data.getString("companyId");
                String conversationId = data.getString("conversId");
                isGroup = data.getBoolean("isGroup");
                // needMark is cleared before every message in the conversation is marked read.
                this.needMark = false;
                mCache.updateChatMessageStatusByConversationId(companyId, conversationId, isGroup);
                break;
            case SSIMConstant.IM_UPDATE_MSG_STATUS:
                data = (Bundle) msg.obj;
                // Missing keys become "" and -999.
                updateChatMessageStatusFromcache(data.getString("msgId", ""), data.getInt("status", -999));
                break;

            case SSIMConstant.IM_PREPARE_ALL_UNREAD_MSG: {
                Bundle bundleUnRead = msg.getData();
                String curMsgId = bundleUnRead.getString("msgId");
                long curRowId = bundleUnRead.getLong("rowId");
                String curConvId = bundleUnRead.getString("conversationId");
                boolean curIsGroup = bundleUnRead.getBoolean("isGroup");
                int curUnReadCount = bundleUnRead.getInt("msgCount");
                // arg1 1 loads from a row id, replacing the detail cache and flagging the tip with
                // 1; otherwise the page is added to the front without clearing and the tip uses
                // flag 0.
                if (msg.arg1 == 1) {
                    /*------------------------未读消息更新的提醒-----------------------------------*/
                    int unReadMsgCount = getAllUnreadMsgFromRowID(curMsgId, curRowId, curConvId, curIsGroup, curUnReadCount);
                    if (unReadMsgCount > 0) {
                        Intent unReadIntent = new Intent("im_refresh_unread_msg_tip");
                        unReadIntent.addFlags(1);
                        imMessageOperation.sendBroadcast(unReadIntent);
                    }
                    return;
                }
                int unReadMsgCount = getAllUnreadMsg(curMsgId, curRowId, curConvId, curIsGroup, curUnReadCount);
                if (unReadMsgCount > 0) {

                    Intent unReadIntent = new Intent("im_refresh_unread_msg_tip");
                    unReadIntent.addFlags(0);
                    imMessageOperation.sendBroadcast(unReadIntent);
                }
                break;
            }
            case SSIMConstant.IM_REFRESH_FIRE_MESSAGE_TIME:
                imMessageOperation.sendBroadcast(new Intent("refresh_fire_message_time"));
                break;
            case SSIMConstant.IM_DEAL_FILE_DOWNLOAD_PROGRESS: {
                Bundle progressBundle = msg.getData();
                // The progress broadcast is sent only when the cache accepted the update.
                if (dealFileDownloadProgress(progressBundle.getString("msgId"),
                        progressBundle.getInt("file_download_progress"))) {
                    Intent progressIntent = new Intent("im_refresh_chatmsg_fileprocess");
                    progressIntent.putExtra("file_download_isThumb",
                            progressBundle.getBoolean("file_download_isThumb", false));
                    progressIntent.putExtra(SSIMConstant.FILE_PROGRESS_RESULT,
                            progressBundle.getInt("file_download_progress"));
                    progressIntent.putExtra("msgid", progressBundle.getString("msgId"));
                    imMessageOperation.sendBroadcast(progressIntent);
                }
                break;
            }
            case SSIMConstant.IM_DEAL_FILE_DOWNLOAD_RESULT: {
                Bundle downloadResultBundle = msg.getData();
                // The result broadcast is sent only when the cache changed.
                if (dealFileDownloadResult(downloadResultBundle.getString("msgId"),
                        downloadResultBundle.getInt("file_download_result"))) {
                    imMessageOperation.sendBroadcast(new Intent(
                            "im_refresh_chatmsg_file_download_result"));
                }
                break;
            }
            case SSIMConstant.IM_FIRSTENTRY_UPDATEMSG_STATUS:
                upateStatus((String) msg.obj);
                break;
            case SSIMConstant.IM_REFRESH_USER_ICON:
                updateUserIcon((UserIconModel) msg.obj);
                break;
            case SSIMConstant.IM_CONVERSATION_NAME:
                needUpdateName = true;
                Intent refreshNameIntent = new Intent();
                refreshNameIntent.setAction("im_refresh_conversation");
                refreshNameIntent.setFlags(msg.arg1);
                imMessageOperation.sendBroadcast(refreshNameIntent);
                break;
            case SSIMConstant.IM_DELCONVERSION:
                Bundle delConverData = msg.getData();
                processDeleteConversations(delConverData.getString("im_delconversion_cpyid"),
                        delConverData.getString("im_delconversion_conversationid"),
                        delConverData.getInt("im_delconversion_messagetype"));
                break;
            // What 31 comes from the public updateChatMsgCache.
            case 31:
                updateChatMsgCache(msg.getData());
                break;
            case SSIMConstant.IM_DELETE_RECEIVE_FILE:
                Bundle stopData = msg.getData();
                String cpyId = stopData.getString("cpyId");
                String convId = stopData.getString("convid");
                isGroup = stopData.getBoolean("isGroup");
                // Received files are deleted through the download component.
                mImHelper.deleteFile(getmITDownloaderBase(), convId, cpyId, isGroup);
                break;
            case SSIMConstant.IM_UPDATE_CONV_NAME:
                mCache.updateConversationName(getCurrentCompanyId(), true);
                break;
            case SSIMConstant.IM_SAVE_RECENT_EMOJI:
                Bundle gifBundle = msg.getData();
                String gifEmoji = gifBundle.getString("emoji");
                mCache.setRecentEmoji(gifEmoji);
                break;
            case SSIMConstant.IM_SEARCH_GROUP_CHAT:
                Bundle nickNameBundle = msg.getData();
                String cid = nickNameBundle.getString("companyId");
                String conid = nickNameBundle.getString("convId");
                String uaid = nickNameBundle.getString("uaid");
                searchGroupChatMessageByName(cid, conid, uaid);
                break;
            case SSIMConstant.IM_UPDATE_CURRENT_CONVERSATION_LIST:
                updateConversationList((String) msg.obj);
                break;
            default:
                break;
        }
    }

    @Override
    public int insertMessage(ChatMessage msg) {
        return mCache.insertMessage(msg);
    }

    public int init() {
        // The threads start first because the Room helper below needs imServerMsgHandler.
        initServerMsgHandler();
        ITContacts mITContactBase = getmITContactBase();
        ITDownloader mITDownloaderBase = getmITDownloaderBase();
        // The operation is created before chatMessageOperationInit, which sets its server error
        // codes.
        chatMessageOperation = new ChatMessageOperation(this, mITContactBase);
        mRoomDbHelper=new ImRoomDbHelper(new WeakReference<>(imServerMsgHandler));
        // The group helper is created before the chat helper, which takes it, and is linked back
        // on the line that calls setChatDbHelper.
        mGroupMsgStatusHelper = new DbHelperGroupMsgStatus(this);
        chatMessageOperationInit();
        imMessageOperation = new IMOperation(this);
        setGroupBase(mITContactBase);
        mChatDbHelper = new DbHelperChatMessage(mITContactBase, mGroupMsgStatusHelper, mSilicUserMap,mRoomDbHelper);
        mChatDbHelper.setItDownloader(mITDownloaderBase);
        // The cache takes IMOperation in its constructor, and initCacheData hands it the chat
        // helper created above.
        mCache = new IMChatCache(this, imMessageOperation);
        initCacheData();
        mGroupMsgStatusHelper.setChatDbHelper(mChatDbHelper);
        addOperation(chatMessageOperation);
        addOperation(imMessageOperation);
        melmetecNotify = new IMMelmetecNotify(Base.mContext, this, mITContactBase, getRobotContact());
        boolean isSDcardOK = FileUtil.isSDcardOK();
        // External storage when usable, otherwise the data directory; the result becomes
        // sdcardPath.
        File tmpDir = isSDcardOK ? Environment.getExternalStorageDirectory() : Environment.getDataDirectory();
        sdcardPath = tmpDir.getPath();
        installCommpentActions();

        mImHelper = new IMHelper(mCache, this, getCurrentUaid());
        // Resource unzipping is queued to the help thread.
        imHelpHandler.sendEmptyMessage(SSIMConstant.IM_UNZIP_ACTION);

        removeAllnotificationChannel();
        return 0;
    }

    @Override
    public void initUrlMap(Map<String, String> originMap) {
        mCache.initUrlMap(originMap);
    }

    public boolean isNeedUpdateName() {
        return needUpdateName;
    }

    public boolean isNeedUpdateUserIcon() {
        return needUpdateUserIcon;
    }

    @Override
    public boolean isShowGroupNickName(String s) {
        return isShowNickName(s);
    }

    @Override
    public boolean isShowNickName(String converId) {
        // Reads the field, not the lazy getter, so it returns false until the contacts component
        // was fetched elsewhere.
        if (mITContactBase != null) {
            return mITContactBase.isShowNickName(converId);
        }
        return false;
    }

	public void setNeedUpdateUserIcon(boolean needUpdate) {
		this.needUpdateUserIcon = needUpdate;
	}

	public void setNeedUpdateName(boolean needUpdate) {
		this.needUpdateName = needUpdate;
	}

	@Override
	public void onCreate() {
		// Component creation runs the full init().
		init();
	}

	@Override
	public int postMsgToController(WiMessage sendReqMsg) {
		int result = chatMessageOperation.sendRequest(sendReqMsg);
		// A send result of 1 is returned as 0 and anything else as 1.
		return result == 1 ? 0 : 1;
	}

	@Override
	public int release() {
		// Queued work is dropped before the database is released. logoutClearCacheMsg posts its
		// clear after removeCallbacksAndMessages, so that message is not dropped.
		mMsgCallback.clear();
		chatMessageOperation.release();
		imServerMsgHandler.removeCallbacksAndMessages(null);
		imHelpHandler.removeCallbacksAndMessages(null);
		this.releaseDB();
		clearAllCompanyConversations();
		logoutClearCacheMsg(true);
		return 0;
	}

	@Override
	public void registMessageCallback(MessageCallback callback) {
		// A HashSet, so registering the same callback twice keeps one entry.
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
		// Returns true when the message may be shown and false when the conversation has DND on.
		List<ConversationViewModel> cvmList = mCache
				.getConversationData(companyId);

		if (cvmList != null) {
			for (ConversationViewModel cvm : cvmList) {
				if (TextUtils.equals(cvm.getConversationId(), conversationID)) {
					// Example: a conversation with DND on returns false; one not in the list
					// returns true.
					return !cvm.isMsgDnd();
				}
			}
		} else {
			// Without a cached list, a silenced user returns false.
			if(mSilicUserMap != null && mSilicUserMap.containsKey(companyId + "_" + conversationID)){
				return false;
			}
		}
		return true;
	}

	@Override
	public void updateUserIcon(String cpyId, String usrId, String photoPath) {
		imMessageOperation.updateUserIcon(cpyId, usrId, photoPath);
	}

	public void processNickFileGroup(ChatViewModel vm) {
		// The attachment path is saved first, then the friend flag is set.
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
		// Types 4 and 2 and template 3 need a full file path; type 1 and template 5 need a
		// thumbnail path.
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

			// Sent messages are skipped. A received message reuses a known accessory path and
			// otherwise saves a new one.
			if (!vm.isSendMsg()) {
				accessoryFilePatch = getAccessoryFilePath(vm,false);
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
		// Without the contacts component the photo path is left unchanged.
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
		// Group messages in company "-1" use the sender name, others the group nickname; without
		// contacts the result is empty.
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
			// Single messages in company "-1" prefer the contact's alias and fall back to the
			// sender name; other companies use the sender name.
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
		// The list is rebuilt without a broadcast; for the current valid company a refresh with
		// flag 2 follows and the chat cache is loaded.
		updateConversationListCacheAccordComapnyID(cpyId, false);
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

		// The silent list is downloaded once per company; its flag is set only after a successful
		// reply, so a failed download is tried again on the next switch.
		boolean hasDownloadFlag = checkIfHasDownload(cpyId, 1074);
		if(!hasDownloadFlag){
			chatMessageOperation.doDownloadSilentUserList(cpyId);
		}

		// The chat cache of the new company is loaded on imServerMsgThread.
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
		// Queued; earlier identical requests are dropped after one runs.
		getImServerMsgHandler().sendEmptyMessage(SSIMConstant.IM_PREPARE_CONVERSATION_CACHE);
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
		modifyFireTime(converId, convType);
		updateFireMessageTime(time, convType);
	}

	@Override
	public void updateCurrentConversationList(String companyId) {
		// Handled by updateConversationList, which rebuilds the list for the company.
		Message msg = Message.obtain();
		msg.what = SSIMConstant.IM_UPDATE_CURRENT_CONVERSATION_LIST;
		msg.obj = companyId;
		getImServerMsgHandler().sendMessage(msg);
	}



	@Override
	public void updateConversationNikcName(String companyId, String conveId,
			boolean isSetNickName) {

		// Changes only the in-memory flag of the first matching conversation.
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
		// Unlike getAllUnreadMsgFromRowID, the page is added to the front without clearing the
		// cache.
		List<ChatMessage> list = mCache.getMessageDetailList(
				getCurrentCompanyId(), companyId, pagesize, fromId, msgCt,
				upDirection);

		if (list == null || list.size() == 0) {
			return 0;
		}
		addChatMsgToCache(list, true);

		return list.size();

	}


	@Override
	public void markConversationReaded(String cvId, String cpyId,
			boolean isBurn) {
		// isChange reports whether a red point was actually removed.
		boolean isChange = mCache.deleteRedPoint(cvId, cpyId) ? true : false;
		imMessageOperation.markConversationAllMsgRead(cvId, cpyId, isBurn, isChange);
	}

	private void removeMessageFromCache(List<ChatViewModel> cvmlList) {
		// Posted so removal runs on imServerMsgThread.
		Message msg = Message.obtain(imServerMsgHandler, SSIMConstant.IM_REMOVEMSGLISTFROMCACHE, cvmlList);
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
		// senderID carries a message id used to find the company; "" or null use the current
		// company.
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
	public void updateConversationListAtMsgInfo(String conversationId,
			boolean isNeedCheckMsgExist, String msgContent) {
		imMessageOperation.dealAtMsg(conversationId, isNeedCheckMsgExist, msgContent);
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
		// The old row is deleted first; when nothing was deleted, false is returned and nothing is
		// sent.
		String companyId = msg.getCompanyID();
		List<ChatMessage> msgList = new ArrayList<ChatMessage>();
		msgList.add(msg.getRawData());
		int ret = deleteMessageByMsgIdList(companyId,msgList,
				msg.getConversionId(), msg.isGroupMsg());
		if (ret == 0) {
			return false;
		} else {

			ChatMessage chatMessage = msg.getRawData();
			chatMessage.setReceiverID(msg.getConversionId());
			chatMessage.setIsForward(msg.isForward() ? 1 : 0);
			ChatMessageForNetwork networkMessage = SSIMMessageFactory
					.getResendMessage(msg.getRawData());

			// The old view model leaves the cache before the resend stores and shows a new copy.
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
		// Messages waiting for a receipt; sendReplyFromCache sends an ACK for each and then clears
		// the list.
		mCache.getReplayCache().add(vm);
	}

	public void sendUnreadMeeingBroadcast(String cpyId, long streamId,
			boolean hasUnreadMsg) {
		// Extras carry the company, meeting id and unread flag.
		Intent intent = new Intent("action_meeting_unread_msg");
		intent.putExtra("companyId", cpyId);
		intent.putExtra("meetingId", streamId);
		intent.putExtra("has_unread", hasUnreadMsg);
		imMessageOperation.sendBroadcast(intent);
	}


	@Override
	public int sendChatMessage(ChatMessage msg, final ChatMessageForNetwork msgOut) {
		int ret = sendMsg(msg,msgOut);
		return ret == 1 ? 0 : 1;
	}

	
	
	
	@Override
	public int sendMsg(ChatMessage msg,
			final ChatMessageForNetwork msgOut){
		// Runs the whole send in the caller's thread.
		sendMsgInBackThread(msg,msgOut);
		return 0;
	}
	


	@Override
	public int queryAppQuestionMenus(String appUaid) {
		// Returns -1 without the robot component.
		if (getRobotContact() != null) {
			return getRobotContact().queryAppQuestionMenus(appUaid);
		}
		return -1;
	}


	public void sendReplyFromCache() {
		// Each cached message gets an ACK, then the list is emptied.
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
		// Memory collections are cleared at once on the calling thread; the rest is posted, with
		// isloginout passed on as ClearAllCache.
		mCache.getCollectGif().clear();

		mCache.getCommonExpression().clear();
		mCache.getFrequentCache().clear();
		mCache.getFrequentList().clear();

		mSilicUserMap.clear();

		Message msg = Message.obtain();
		msg.what = SSIMConstant.IM_REMOVEALLCACHE;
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
		// Delegates with the click status and operate command.
		return mCache.setStatus(msgId, clickStatus, operateCmd);

	}

	public void setConversationNameFromUI(String name, String cvId) {
		mCache.setConversationNameFromUI(name, cvId);
	}

	@Override
	public void updateCurrentConversationName() {
		// Handled by updating the current company's conversation names.
		Message msg = Message.obtain();
		msg.what = SSIMConstant.IM_UPDATE_CONV_NAME;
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
		// Kept until imInitCompleted reports completion.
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
		// Returns 0 at once; saveDraft later reads these keys on imServerMsgThread.
		Message msg = Message.obtain();
		msg.what = SSIMConstant.IM_SAVE_DRAFT_CONVERSATION;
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
		// Saved by the cache on imServerMsgThread.
		Message msg = Message.obtain();
		msg.what = SSIMConstant.IM_SAVE_RECENT_EMOJI;
		Bundle bd = new Bundle();
		bd.putString("emoji", emoji);
		msg.setData(bd);
		getImServerMsgHandler().sendMessage(msg);

	}

	@Override
	public void setRecentBigEmoji(String tuzi_smile, String liutoubao_smile, String nice, String ok) {
		// The four strings are saved as gif, big, tusiji and common.
		Message msg = Message.obtain();
		msg.what = SSIMConstant.IM_SAVE_BIG_RECENT;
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
		// Returns "" when the contacts component is missing.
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
		// Stored per current user.
		IMSharedPreferencesUtils.setMsgRingtoneUri(getCurrentUaid(), uri);

	}

	@Override
	public void setCurrentLoginParam(String loginParam) {
		super.setCurrentLoginParam(loginParam);
	}

	public int setGroupMsgUnreadStatus(ChatMessage msgBody,
			String unreadToken, String flagId, String cpyId, int operType) {
		// Adds the current user's uaid before delegating.
		return mGroupMsgStatusHelper.setGroupMsgUnreadStatus(msgBody,
				unreadToken, flagId, cpyId, operType, getCurrentUaid());
	}

	@Override
	public long setIsShowNickName(String userId, boolean isNickName) {
		ITContacts iCon = getmITContactBase();
		// Returns 0 without the contacts component.
		if (iCon != null) {
			return iCon.setIsShowNickName(userId, isNickName);
		}
		return 0;
	}

	@Override
	public String getConversation() {
		// Null before any chat opens, "-1" after finishConversation.
		return currentConvId;
	}

	@Override
	public int setRedPointStatus(boolean isShow, String companyId,
			String isInterest) {
		// The change runs later on imServerMsgThread, so -1 is returned before the real result
		// exists.
		Message msg = Message.obtain();
		msg.what = SSIMConstant.IM_SET_RED_POINT;
		Bundle bd = new Bundle();
		bd.putBoolean("isShow", isShow);
		bd.putString("companyId", companyId);
		bd.putString("msgType", isInterest);
		msg.setData(bd);
		getImServerMsgHandler().sendMessage(msg);
		return -1;
	}

	@Override
	public void sendFireAckRequest(ChatViewModel vm) {
		mCache.sendFireAckRequest(vm);

	}

	@Override
	public int updateConversation(String converID, String cpyId, int type,
			int time, boolean isAsc) {
		// Only type 1 updates burn-reading time; other types return 0.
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
	 * @param groupId
	 * @param num
	 * @param conversationId
	 */
	@Override
	public void updateDiscussTitle(String groupId, int num, String conversationId) {
		// Handled by updateImDiscussTitle with these keys.
		Message msg = Message.obtain();
		msg.what = SSIMConstant.IM_UPDATE_DISCUSS_TITLE;
		Bundle bd = new Bundle();
		bd.putString("groupId", groupId);
		// The int count is stored as a long, and the handler reads these keys.
		bd.putLong("num", num);
		bd.putString("conversationId", conversationId);
		msg.setData(bd);
		getImServerMsgHandler().sendMessage(msg);

	}

	@Override
	public void loadSearchMsgToNow(String fromID, boolean isGroupMsg,
			String msgId, long msgStreamID) {

		imMessageOperation.loadSearchMsgToNow(fromID, isGroupMsg, msgId, msgStreamID);

	}

	@Override
	public int updateConvertMessageDnd(String conversationID, String companyId,
			int time, boolean isAsc) {
		return mCache.updateConvertMessageDnd(conversationID, companyId, time, isAsc);

	}

	@Override
	public int sendTerminalEvent(String cpyId, String appUaid) {
		// Handled by sendImTerminalEvent on imServerMsgThread.
		Message msg = Message.obtain();
		msg.what = SSIMConstant.IM_SEND_TERMINAL_EVENT;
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

		// Posted; 1 is returned at once.
		Message msg = Message.obtain();
		msg.what = SSIMConstant.IM_TOP_CONVERSATION;
		Bundle bd = new Bundle();
		bd.putString("conversationID", conversationID);
		bd.putString("cpyID", cpyID);
		bd.putBoolean("isTop", isTOP);
		bd.putBoolean("isGroup", isGroup);
		msg.setData(bd);
		imServerMsgHandler.sendMessage(msg);

		return 1;
	}

	@Override
	public boolean getMessages(String companyId, String conversationId, boolean isGroup) {
		int isChat = 0;
		// Groups map to isChat 0, single chats to 1; the result is true on a cache hit.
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
		// Builds a text message, attaches a reply id when one is given, sends it and returns 0.
		ChatMessageForNetwork message = SSIMMessageFactory.createTextMessage(isGroup, conversationId, companyId, type, content, destUaid,
				AbstractBase.getCurrentUserUaid(), getCurrentUserName());
		if (!TextUtils.isEmpty(replyMsgId)) {
			message.setReplyMsgId(replyMsgId);
		}
		sendChatMessageForNetwork(message, conversationId, destUaid);
		return 0;
	}

	public void sendCommNotifyToUi(String companyId, WiMessage message) {
		// Uses the resource strings for a new single-chat message.
		notify(companyId, CPResourceUtil.getStringContent("controller_recvnewsinglechatmsg"),
				CPResourceUtil.getStringContent("controller_recvnewmsg"), 1, message);
	}

	@Override
	public void updateChatMsgCache(String conversationId, String companyId, boolean isGroup) {
		// Handled by updateChatMsgCache(Bundle).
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

	private CommonNotifyInfo createNotifyData(String companyId, String msgData, String content, String title, String appUaid) {
		Intent intent = new Intent();
		// Missing title falls back to the resource string.
		String notifyTitle = TextUtils.isEmpty(title) ? CPResourceUtil.getStringContent("controller_recvnewmsg") : title;
		ITContacts contacts = getmITContactBase();
		// Returns null when the contacts component or the applet is missing.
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
		// Same company opens the chat screen at once; another company opens the launcher with
		// switch extras and EXTRA_ACTION so the chat opens after the switch.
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
		// The applet ringtone is used and the notification id is the applet uaid as an int.
		return new CommonNotifyInfo(notifyTitle, intent, content, contacts.getRingtoneUri(StringUtil.parseLong(appUaid), companyId),
				StringUtil.parseInt(appUaid), 5, message);
	}

	private void modifyFireTime(String msgId, int fireTime) {
		mCache.modifyFireTime(msgId, fireTime);
	}

	@Override
	public ChatViewModel checkFireMessageIsInCache(ChatMessage message) {
		// Only received messages can match; a sent message returns null.
		for (ChatViewModel model : mCache.getFireMessageCache()) {
			if (!message.isSendMsg() && model.getMsgId().equals(message.getMsgId())) {
				return model;
			}
		}
		return null;
	}

	@Override
	public int getMessages(ChatViewModel chatViewModel, String conversationId, String uaid, boolean isGroup, boolean isSearch) {
		// Queued as IM_GET_MORE_CHAT for getMoreChatMessage.
		Message msg = Message.obtain();
		msg.what = SSIMConstant.IM_GET_MORE_CHAT;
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
		// Content type 1 messages are stored in MemoryCache under "CHAT_MESSAGES_LIST".
		PhotoParams params = (PhotoParams) msg.obj;
		if (params == null) {
			return;
		}
		List<ChatMessage> messages = getMessages(getCurrentUserCompanyId(), params.getConversationId(), params.isGroup(), 1);
		MemoryCache.getInstance().setValue("CHAT_MESSAGES_LIST", messages);
	}

	private boolean prepareChatCache(String companyId, String convId, int isChat) {
		// isChat 1 is a single chat; other values are groups, which use key flag 1.
		boolean isGroup = isChat != 1;
		this.currentConvId = convId;
		this.currentCompanyId = companyId;
		int groupFlag = isChat == 0 ? 1 : 0;
		String saveKey;
		if (mCache != null) {
			saveKey = mCache.generateSaveKey(companyId, convId, groupFlag);
			// A hit broadcasts the done event only when the detail cache is non-empty, and returns
			// true.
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
			saveKey = "";
		}
		if (mCache != null) {
			// A miss clears the detail cache and posts IM_UPDATECACHE, which loads and then
			// broadcasts; false is returned.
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
		// Several uaids are joined with a trailing comma, for example ["1", "2"] gives "1,2,"; one
		// uaid is used as it is.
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
		this.sendChatMessageForNetwork(message, conversationId, atMsgData);
		return 0;
	}

	@Override
	public void deleteConversations(List<String> conversationIds, String companyId, boolean isGroup) {
		List<ConversationViewModel> conversationData = mCache.getConversationData(companyId);
		if (conversationData != null && conversationData.size() > 0) {
			// The iterator's remove avoids a ConcurrentModificationException; the open chat is
			// cleared when deleted.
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
		// Each id's cache and database row are removed, then one refresh is posted.
		for (String conversationId : conversationIds) {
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
		// The display name comes from groups or users; it is empty without the contacts component.
		ITContacts i = this.getmITContactBase();
		String displayName = "";
		if (i != null) {
			if (isGroup) {
				displayName = i.getGroupName(destUaid, conversationID);
			} else {
				displayName = i.queryUserName(destUaid, conversationID);
			}
		}
		ChatMessageForNetwork message = SSIMMessageFactory.createContextMessage(isGroup, conversationID, cpyID, 0, 14, type, displayName, destUaid, AbstractBase.getCurrentUserUaid(),
				this.getCurrentUserName());
		sendChatTemplateMsg(message, conversationID, destUaid);
		return 1;
	}

	@Override
	public int deleteConversations(String conversationId, boolean isGroup) {
		// Handled as code 29 by deleteConversationRecord.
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
		// Returns 0 on send result 1 and 1 otherwise.
		return chatMessageOperation.sendRequest(message) == 1 ? 0 : 1;
	}

	/**
	 * Handles messages on imServerMsgThread; the outer try/catch logs any failure so the looper
	 * keeps running.
	 */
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
					// What 1 comes from handleMessage.
					case 1:
						IMServerMessage iMServerMessage = (IMServerMessage) msg.obj;
						int messageObjComtype = iMServerMessage.getMsgType();
						int netCommonType = iMServerMessage.getComMsgType();
						String jsonSource = iMServerMessage.getJsonStr();
						handleWiMessage(messageObjComtype, netCommonType, jsonSource);
						break;
					// Skipped while IMOperation is null.
					case SSIMConstant.IM_UPDATECACHE:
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
					case SSIMConstant.IM_UPDATECACHE_CURRENTCONVERSIONMSG:
						if (mCache != null) {
							ChatViewModel messageInCache = (ChatViewModel) msg.obj;
							mCache.processUpdateIMCache(messageInCache);
						}
						break;
					case SSIMConstant.IM_REMOVEMSGFROMCACHE:
						if (mCache != null) {
							ChatViewModel messageInCache = (ChatViewModel) msg.obj;
							mCache.processRemoveMessageFromCache(messageInCache);
						}
						break;
					case SSIMConstant.IM_REMOVEMSGLISTFROMCACHE:
						if (mCache != null) {
							List msgs = (List) msg.obj;
							mCache.processRemoveMessageListFromCache(msgs);
						}
						break;
					// The space map is cleared and then computed again for the company.
					case SSIMConstant.IM_PREPARECHATCACHE:
						if (mCache != null) {
							mCache.prepareChatMsgCachePro((String) msg.obj);
							mCache.setSpaceMap(null);
							mCache.initConverFIleSpace((String) msg.obj);
						}
						break;
					// Its own try/catch also logs the action.
					case SSIMConstant.IM_COMPENTMSG:
						bundle = msg.getData();
						action = bundle.getString("action");
						String srcData = bundle.getString("srcData");
						try {
							handleCompMsg(bundle, action, srcData);
						} catch(Exception e) {
							PLog.e("TIM", "handleMessage messageError,msgWhat = " + msg.what + " ,action = " + action + " ,exception = " + Log.getStackTraceString(e));
						}
						break;
					case SSIMConstant.IM_REMOVEALLCACHE:
						if (imMessageOperation != null) {
							Bundle data = msg.getData();
							processClearCacheMsg(data.getBoolean("ClearAllCache", false));
						}
						break;
					case SSIMConstant.IM_SAVE_DRAFT_CONVERSATION:
						saveDraft(msg.getData());
						break;
					// Code 29 deletes a conversation record.
					case 29:
						Bundle bundle1 = msg.getData();
						String convId = bundle1.getString("conversationID");
						boolean isGroup = bundle1.getBoolean("isGroup");
						deleteConversationRecord(convId, isGroup);
						break;
					case SSIMConstant.IM_SEND_FORWARDMSG:
						Map contactsMap = (Map) msg.obj;
						sendForwardMsg(contactsMap);
						break;
					case SSIMConstant.IM_GET_MORE_CHAT:
						ChatViewModel chatViewModel = (ChatViewModel) msg.obj;
						Bundle bundle2 = msg.getData();
						getMoreChatMessage(chatViewModel, bundle2);
						break;
					case SSIMConstant.IM_SEND_SINGLE_FORWARDMSG:
						forwardChatMessageForSingle();
						break;
					case SSIMConstant.IM_SET_RED_POINT:
						Bundle data = msg.getData();
						boolean isShow = data.getBoolean("isShow", false);
						String companyIdStr = data.getString("companyId");
						String msgTypeStr = data.getString("msgType");
						setImRedPointStatus(isShow, companyIdStr, msgTypeStr);
						break;
					case SSIMConstant.IM_SEND_TERMINAL_EVENT:
						Bundle data1 = msg.getData();
						String cpyId = data1.getString("cpyId");
						String appUaid = data1.getString("appUaid");
						sendImTerminalEvent(cpyId, appUaid);
						break;
					case SSIMConstant.IM_CLEAR_RED_POINT:
						BaseApplet app = (BaseApplet) msg.obj;
						clearImRedPoint(app);
						break;
					case SSIMConstant.IM_UPDATE_DISCUSS_TITLE:
						Bundle data_bundle = msg.getData();
						String groupId = data_bundle.getString("groupId");
						// The count was stored as a long and is read back as int.
						int memberNum = (int) data_bundle.getLong("num");
						String conversationId = data_bundle.getString("conversationId");
						updateImDiscussTitle(groupId, memberNum, conversationId);
						break;
					// Sets the icon flag, then refreshes the chat with arg1 1 and the list.
					case SSIMConstant.IM_UPDATE_ICON_DELAY:
						needUpdateUserIcon = true;
						sendBrdCastToRefreshMsgStatus(1);
						sendBroadCastToRefreshConversation(2);
						break;
					case SSIMConstant.IM_GET_ALL_IMAGE__LIST:
						getImgMessageDetailList(msg);
						break;
					case SSIMConstant.IM_SAVE_BIG_RECENT:
						Bundle bundle3 = msg.getData();
						String gif = bundle3.getString("gif");
						String big = bundle3.getString("big");
						String tusiji = bundle3.getString("tusiji");
						String common = bundle3.getString("common");
						mCache.setRecentBigEmoji(gif, big, tusiji, common);
						break;
					case SSIMConstant.IM_CLEAR_NOTICE_RED_POINT:
						clearAnnounceRedPoint((String) msg.obj);
						break;
					case SSIMConstant.IM_SHUTDOWN_FIRE_THREAD:
						mCache.shutdownFireThread();
						break;
					// Retries decryption for all status -1 rows.
					case SSIMConstant.IM_TEMPORARY_DATA_PROCESS:
						handleVersionErrorMsg(-1, null);
						break;
					case SSIMConstant.IM_TOP_CONVERSATION:
						Bundle bundle4 = msg.getData();
						String conversationIdStr = bundle4.getString("conversationID");
						String cpyIDStr = bundle4.getString("cpyID");
						boolean isTop = bundle4.getBoolean("isTop");
						boolean isGroupConv = bundle4.getBoolean("isGroup");
						topConversationImp(conversationIdStr, cpyIDStr, isTop, isGroupConv);
						break;
					// Other codes go to imMsgHandle, then queued duplicates are removed.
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
		// Posted to imServerMsgThread.
		Message.obtain(imServerMsgHandler, SSIMConstant.IM_UPDATECACHE_CURRENTCONVERSIONMSG, chatViewModel).sendToTarget();
	}

	/**
	 * Handles messages on imHelpThread, with the same logging catch.
	 */
	private class ImServerHelpHandler extends Handler {
		ImServerHelpHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
					// Unzips resources, then prepares expressions.
					case SSIMConstant.IM_UNZIP_ACTION:
						if (mImHelper != null) {
							mImHelper.unZipResouce("");
						}
						//初始化表情
						IMExpressionManager.getInstance().prepareExpression(mContext);
						break;
					case SSIMConstant.IM_CHAT_FILE_SPACE:
						Bundle bundle = msg.getData();
						String companyid = bundle.getString("cpyId");
						Map<String, Boolean> result = (Map<String, Boolean>) msg.obj;
						// 计算会话文件大小
						countConverstionFileSize(result, companyid);
						break;
					// Code 57 reads frequent contacts; null leaves the cache as it is and sends no
					// broadcast.
					case 57:
						List<FrequentModel> list = mImHelper.readFrequentContact(getCurrentUserCompanyId());
						if (list == null) {
							break;
						}
						mCache.setFrequentCache(list);
						Intent intent = new Intent();
						intent.setAction("FREQUENT_UPDATE_BROADCAST");
						imMessageOperation.sendBroadcast(intent);
						break;
					// Code 58 writes the frequent cache to file.
					case 58:
						mImHelper.updateFrequentFile(mCache.getFrequentCache());
						break;
					// Code 59 retries saving notifications.
					case 59:
						melmetecNotify.retrySaveNotify();
						break;
					// Unknown codes are logged.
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
		// Filtered by file type.
		return mCache.getMessagesByFileType(companyId, targetId, isCurrentGroup, type);
	}

	@Override
	public void getMessages(String comanyId, String conversationId, String uaid) {
		// Handled by searchGroupChatMessageByName.
		Message msg = Message.obtain();
		msg.what = SSIMConstant.IM_SEARCH_GROUP_CHAT;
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
		// Builds a file message and sends it; returns 1.
		ChatMessageForNetwork message = SSIMMessageFactory.createFileMessage(isGroup, conversationID, cpyID, fileLength, type, filePath, destUaid, getCurrentUserUaid(),
				getCurrentUserName(), cpyID);
		this.sendChatMessageForNetwork(message, conversationID, destUaid);
		return 1;
	}

	@Override
	public int sendChatMessage(String cpyID, String conversationID, boolean isGroup, String destUaid, int type, String filePath, int fileLength, String fileName,
			String fileParam) {
		// Same, with a file parameter.
		ChatMessageForNetwork message = SSIMMessageFactory.createFileMessage(isGroup, conversationID, cpyID, fileLength, type, filePath, destUaid, getCurrentUserUaid(),
				getCurrentUserName(), fileParam);
		this.sendChatMessageForNetwork(message, conversationID, destUaid);
		return 1;
	}

	@Override
	public int sendChatMessage(String cpyID, String conversationID, boolean isGroup, String destUaid, int type, String filePath, int fileLength, String fileName,
			String fileParam, String fileExtParam) {
		// Same, with an extra parameter.
		ChatMessageForNetwork message = SSIMMessageFactory.createFileMessage(isGroup, conversationID, cpyID, fileLength, type, filePath, destUaid, getCurrentUserUaid(),
				getCurrentUserName(), fileParam, fileExtParam);
		this.sendChatMessageForNetwork(message, conversationID, destUaid);
		return 1;
	}

	@Override
	public int setRedPointStatus(boolean isShow, String companyId) {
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

	/**
	 * Returns 1 for any item.
	 */
	@Override
	public int onLoad(LoadItem item) {
		return 1;
	}

	@Override
	public List<FrequentContact> getFrequentContactForSelect(String cpyId) {
		return null;
	}

}
