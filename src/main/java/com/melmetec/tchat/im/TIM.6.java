package com.melmetec.tchat.im;

import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melmetec.tchat.apploader.LoadCallback;
import com.melmetec.tchat.base.MessageBusModeType;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.IServerErrorCode;
import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.cache.IMChatCache;
import com.melmetec.tchat.communication.ITCommunication;
import com.melmetec.tchat.communication.bean.CommMstpChatMessage;
import com.melmetec.tchat.communication.bean.CommMstpChatMessageList;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.message.ContactConstant;
import com.melmetec.tchat.databackup.IExeStepEvent;
import com.melmetec.tchat.download.ITDownloader;
import com.melmetec.tchat.im.constant.SSIMConstant;
import com.melmetec.tchat.im.db.DbHelperChatMessage;
import com.melmetec.tchat.im.db.DbHelperGroupMsgStatus;
import com.melmetec.tchat.im.db.room.ImRoomDbHelper;
import com.melmetec.tchat.im.imviewmodel.ChatViewModel;
import com.melmetec.tchat.im.message.ChatMessage;
import com.melmetec.tchat.im.message.ChatMessageFiredAckRequest;
import com.melmetec.tchat.im.message.ChatMessageList;
import com.melmetec.tchat.im.message.GroupMsgStatus;
import com.melmetec.tchat.im.message.IMServerMessage;
import com.melmetec.tchat.im.message.ReceiveMelmetecNotify;
import com.melmetec.tchat.im.message.UserIconModel;
import com.melmetec.tchat.im.operation.ChatMessageOperation;
import com.melmetec.tchat.im.operation.IMOperation;
import com.melmetec.tchat.im.operation.IMMelmetecNotify;
import com.melmetec.tchat.im.operation.TIMForOperation;
import com.melmetec.tchat.im.util.IMAssistant;
import com.melmetec.tchat.im.util.IMHelper;
import com.melmetec.tchat.im.util.IMSharedPreferencesUtils;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.robotplugin.IRobotContact;
import com.melmetec.tchat.robotplugin.model.BaseApplet;
import com.melmetec.tchat.user.IMInterface;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.StringUtil;
import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * IM module component. It receives socket, component and notify messages and moves most of the
 * work onto imServerMsgHandler. It also holds the chat cache, the database helpers and the
 * operations that init() creates.
 */
public class TIM extends Base implements ITIM, TIMForOperation, IExeStepEvent, LoadCallback,
        IMAssistant, IMInterface {

    ImRoomDbHelper mRoomDbHelper;
    private ITBusiness.ModelInfo mModelInfo = new ITBusiness.ModelInfo("im", "1.0");
    private ChatMessageOperation chatMessageOperation;
    private IMOperation imMessageOperation;
    private IMMelmetecNotify melmetecNotify;
    private ImServerHelpHandler imHelpHandler;
    private ImServerMsgHandler imServerMsgHandler;

    private ITCommunication itCommunication;

    private DbHelperChatMessage mChatDbHelper;
    private DbHelperGroupMsgStatus mGroupMsgStatusHelper;
    private IMHelper mImHelper;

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
     * Keys are built as companyId + "_" + uaid, for example "c1_100". A key that is present means
     * notifications from that contact are silenced. The map is handed to DbHelperChatMessage in
     * init().
     */
    private HashMap<String, String> mSilicUserMap = new HashMap<>();

    private String sdcardPath;
    private String flowSystem;
    private IMChatCache mCache;
    private IRobotContact robotContact;

    private boolean needUpdateUserIcon = true;
    private ITContacts mITContactBase;
    private boolean needUpdateName = true;
    private JsonParser jsonParser = new JsonParser();
    private boolean needMark;

    @Override
    public GroupMsgStatus getMessageReaders(String msgId) {
        return mGroupMsgStatusHelper.queryGroupMsgStatusByMsgId(msgId);
    }

    @Override
    public List<ChatMessage> getMessages(String companyId, String conversationId, boolean isGroup, String key) {
        return mCache.queryContainsMsg(companyId, conversationId, key, isGroup);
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

    /**
     * A null or empty tone gives flowSystem. Otherwise the tone is parsed as a Uri. If the
     * ringtone cannot be resolved, the URI string itself is returned instead of a title.
     */
    protected String getRingtoneTitle(String tone) {
        Ringtone ringtone;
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

    /**
     * Returns false when the map is null or empty. Otherwise it tests for the key "cpyId_uaid",
     * e.g. cpyId "c1" and uaid "100" give "c1_100". Null arguments become the text "null" in the
     * key.
     */
    @Override
    public boolean getSilentStatus(String cpyId, String uaid) {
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

    /**
     * Only a null or empty tone is replaced. It falls back to defaultUri, or to "" when defaultUri
     * is null as well.
     */
    protected String getWorkRingtoneUri(String tone, Uri defaultUri) {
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

    /**
     * Looked up lazily and cached after the first lookup that succeeds. A null lookup is retried
     * on the next call, so callers must handle a null return.
     */
    public ITCommunication getmITCommunication() {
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

    /**
     * msgType 3 parses a single chat message and 4 parses a list. Any other type leaves wiMessage
     * null and returns null. Unparsable JSON is logged and also returns null. The result is
     * dispatched on its WiType, and only the three listed types are processed.
     */
    @Override
    public WiMessage handleCommMstpChatMessage(int msgType, String jsonStr) {
        WiMessage wiMessage = null;
        if (msgType == 3) {
            CommMstpChatMessage message = (CommMstpChatMessage) JsonTools.json2BeanObject(jsonStr,
                    CommMstpChatMessage.class);

            if (null == message) {
                PLog.e("ChatMessageOperation", "error josn = null, comMsgType = " + msgType);
                return null;
            }
            wiMessage = getSingleChatMsg(message);
        } else if (msgType == 4) {
            CommMstpChatMessageList messageList = (CommMstpChatMessageList) JsonTools
                    .json2BeanObject(jsonStr, CommMstpChatMessageList.class);

            if (null == messageList) {
                PLog.e("ChatMessageOperation", "error messageList = null, comMsgType = " + msgType);
                return null;
            }
            wiMessage = getListChatMsg(messageList);
        }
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

    /**
     * Empty bodies are logged and dropped. Everything else is queued to imServerMsgHandler as what
     * 1, so handling runs on that handler's thread and not on the caller's.
     */
    @Override
    public void handleMessage(int socketType, int msgType, String body) {
        if (TextUtils.isEmpty(body)) {
            loge("handleMessage -- receive jsonStr = null");
            return;
        }
        IMServerMessage wiMessage = new IMServerMessage(socketType, msgType, body);
        Message.obtain(imServerMsgHandler, 1, wiMessage).sendToTarget();
    }

    /**
     * The first group of actions is handled inline and never reaches the handler. Every other
     * action is posted as what 7, carrying "action" and "srcData" plus the per-action extras
     * below. The numeric branches compare the parsed action, so they can only match when the
     * action string is a number.
     */
    @Override
    public void handleRecvComponentMessage(String action, String msgJsonAction, Intent intent) {
        final Message msg = Message.obtain();
        msg.what = 7;
        Bundle dataBundle = new Bundle();
        dataBundle.putString("action", action);
        dataBundle.putString("srcData", msgJsonAction);
        int msgType = StringUtil.parseInt(action);
        // action must not be null here, because equals is called on it directly.
        if (action.equals("ACTION_MPAAS_MELMETEC_PUSH_NOTIFY")) {
            mpaasMelmetecPushNotify = intent.getBooleanExtra("MPAAS_MELMETEC_PUSH_NOTIFY", true);
        } else if ("sdk_devices_status_chanage".equals(action)) {
            pcOnline = intent.getBooleanExtra("sdk_devices_status_code", false);
        } else if (action.equals(String.valueOf(536871042))) {
            // Download progress and result broadcasts skip the handler and go straight to
            // imMessageOperation.
            imMessageOperation.dealFileDownLoadProgress(intent.getExtras());
        } else if (action.equals(String.valueOf(268435588))) {
            imMessageOperation.dealFileDownLoadResult(intent.getExtras());
        } else if (action.equals("must_permission_granted")) {
            imHelpHandler.sendEmptyMessage(53);

        } else if (action.equals("mark_conversation_readed")) {
            markConversationReaded(intent.getStringExtra("companyId"),
                    intent.getStringExtra("conversId"),
                    intent.getBooleanExtra("isGroup", false));
        } else {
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
                // An empty or missing robot_default_appuaid is replaced by the sentinel "-998"
                // before it is put in the bundle.
                String appListStr = intent.getStringExtra("appUaid");
                String addCpyId = intent.getStringExtra("companyId");
                String tempDefaultUaid = intent.getStringExtra("robot_default_appuaid");
                tempDefaultUaid = TextUtils.isEmpty(tempDefaultUaid) ? "-998" : tempDefaultUaid;
                dataBundle.putString("defaultUaid", tempDefaultUaid);
                dataBundle.putString("cpyId", addCpyId);
                dataBundle.putString("appList", appListStr);
            } else if (536873991 == msgType) {
                String msgJson = intent.getStringExtra("SRC_MSG_JSON");
                dataBundle.putLong("convId", intent.getLongExtra("groupid_key", 0));
                dataBundle.putString("srcMsgJson", msgJson);
                // Falls back to -2 when the intent has no cpyId.
                dataBundle.putLong("cpyId",
                        intent.getLongExtra("cpyId", -2));
            } else if (536874498 == msgType) {
                dataBundle.putString("data", intent.getStringExtra("data"));
            } else if ("action_login_state".equals(action)) {
                dataBundle.putInt("login_state", intent.getIntExtra("login_state", 0));
            }

            msg.setData(dataBundle);
            imServerMsgHandler.sendMessage(msg);
        }
    }

    /**
     * Only type 536871091 notifications are turned into UI notifications. They are skipped while
     * the push flag is set and when they come from the conversation that is currently open. They
     * are also skipped when no applet is found for the sender, when the description is empty, or
     * when the contact is silenced.
     */
    @Override
    public void handleRecvNotifyMessage(WiMessage wiMessage) {
        super.handleRecvNotifyMessage(wiMessage);
        if (wiMessage == null) {
            return;
        }
        getCurrentCompanyId();
        if (wiMessage.getWiType() == 536871091) {
            if (mpaasMelmetecPushNotify) {
                return;
            }
            ReceiveMelmetecNotify notify = (ReceiveMelmetecNotify) wiMessage;
            if (!TextUtils.equals(getConversation(), notify.getFromUAId())) {
                String title = notify.getTitle();
                String desc = notify.getDesc();
                IRobotContact robotContact=getRobotContact();
                BaseApplet mBaseApplet=null;
                if (robotContact != null) {
                    mBaseApplet = robotContact.getAppPluginByUaid(
                            StringUtil.parseLong(notify.getFromUAId()), notify.getCpyId());
                }
                if (mBaseApplet == null) {
                    return;
                }

                String fromUaid = notify.getFromUAId();
                notify.getToGroupId();
                String cpyId = notify.getCpyId();

                if (TextUtils.isEmpty(desc)) {
                    return;
                }
                // Keeps only the first line of the description. A CRLF at index 0 keeps the whole
                // text, because index must be greater than 0.
                int index = desc.indexOf("\r\n");
                desc = index > 0 ? desc.substring(0, index) : desc;
                String contentName = notify.getContent();
                String descTemp = desc;
                String titleTemp = null;
                try {
                    // Parses the full, untruncated description. Text that is not JSON throws, and
                    // the catch falls back to the plain title.
                    JsonObject descJsonObject = jsonParser.parse(notify.getDesc()).getAsJsonObject();
                    // JSON needs all three keys to be treated as structured. Otherwise the first
                    // line of the description stays as the text.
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
                boolean isSilent = getSilentStatus(notify.getCpyId(), notify.getFromUAId());
                if (!isSilent) {
                    sendCommNotifyToUi(descTemp, titleTemp, cpyId, fromUaid, contentName);
                }
            }
        }

    }

    /**
     * Runs the queued IM work keyed by msg.what. Cases 11, 17 and 18 read a Bundle from msg.obj,
     * while the others read from msg.getData().
     */
    public void imMsgHandle(Message msg) {
        Bundle data;
        switch (msg.what) {
            case 9:
                Intent intent = new Intent();
                intent.setAction("im_refresh_conversation");
                intent.setFlags(msg.arg1);
                imMessageOperation.sendBroadcast(intent);
                break;
            case 10:
                imMessageOperation.sendBroadcast(new Intent("im_tip_pc_login"));
                break;
            case 11:
                data = (Bundle) msg.obj;
                boolean isGroup = data.getBoolean("isGroup", false);
                String msgId = data.getString("msgId");
                // Clears the conversation's @ marker and then refreshes the current company's
                // conversation list cache.
                updateConversationATMessage(data.getString("conversationId"), 0, "", msgId, 1, isGroup);
                updateConversationListCacheAccordComapnyID(getCurrentCompanyId(), true);
                break;
            case 12:
                //更新合会话列表缓存
                prepareAllCompanyConversationListCache();
                break;
            case 14:
                imMessageOperation.sendReplyed((ChatMessage) msg.obj);
                break;
            case 15:
                intent = new Intent("im_refresh_chatmsg_status");
                intent.setFlags(msg.arg1);
                imMessageOperation.sendBroadcast(intent);
                break;
            case 16:
                imMessageOperation.sendBroadcast(new Intent("im_refresh_chatmsg_fileprocess"));
                break;
            case 17:
                data = (Bundle) msg.obj;
                String companyId = data.getString("companyId");
                String conversationId = data.getString("conversId");
                isGroup = data.getBoolean("isGroup");
                // Cleared before the cache update, so the flag is already false while that update
                // runs.
                this.needMark = false;
                mCache.updateChatMessageStatusByConversationId(companyId, conversationId, isGroup);
                break;
            case 18:
                data = (Bundle) msg.obj;
                updateChatMessageStatusFromcache(data.getString("msgId", ""), data.getInt("status", -999));
                break;

            case 19: {
                Bundle bundleUnRead = msg.getData();
                String curMsgId = bundleUnRead.getString("msgId");
                long curRowId = bundleUnRead.getLong("rowId");
                String curConvId = bundleUnRead.getString("conversationId");
                boolean curIsGroup = bundleUnRead.getBoolean("isGroup");
                int curUnReadCount = bundleUnRead.getInt("msgCount");
                // When arg1 is 1, the row-ID-based count is used and the broadcast carries flag 1.
                // The early return skips the arg1 0 path below. Any other arg1 uses
                // getAllUnreadMsg and flag 0.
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
            case 20:
                imMessageOperation.sendBroadcast(new Intent("refresh_fire_message_time"));
                break;
            case 21: {
                Bundle progressBundle = msg.getData();
                // Broadcasts only when dealFileDownloadProgress returns true. The extras carry the
                // message id, the progress value and whether it is a thumbnail.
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
            case 22: {
                Bundle downloadResultBundle = msg.getData();
                if (dealFileDownloadResult(downloadResultBundle.getString("msgId"),
                        downloadResultBundle.getInt("file_download_result"))) {
                    imMessageOperation.sendBroadcast(new Intent(
                            "im_refresh_chatmsg_file_download_result"));
                }
                break;
            }
            case 23:
                upateStatus((String) msg.obj);
                break;
            case 24:
                updateUserIcon((UserIconModel) msg.obj);
                break;
            case 25:
                // Set back to true so that the next conversation refresh reloads the names.
                needUpdateName = true;
                Intent refreshNameIntent = new Intent();
                refreshNameIntent.setAction("im_refresh_conversation");
                refreshNameIntent.setFlags(msg.arg1);
                imMessageOperation.sendBroadcast(refreshNameIntent);
                break;
            case 26:
                Bundle delConverData = msg.getData();
                processDeleteConversations(delConverData.getString("im_delconversion_cpyid"),
                        delConverData.getString("im_delconversion_conversationid"),
                        delConverData.getInt("im_delconversion_messagetype"));
                break;
            case 31:
                updateChatMsgCache(msg.getData());
                break;
            case 32:
                Bundle stopData = msg.getData();
                String cpyId = stopData.getString("cpyId");
                String convId = stopData.getString("convid");
                isGroup = stopData.getBoolean("isGroup");
                mImHelper.deleteFile(getmITDownloaderBase(), convId, cpyId, isGroup);
                break;
            case 34:
                mCache.updateConversationName(getCurrentCompanyId(), true);
                break;
            case 35:
                Bundle gifBundle = msg.getData();
                String gifEmoji = gifBundle.getString("emoji");
                mCache.setRecentEmoji(gifEmoji);
                break;
            case 36:
                Bundle nickNameBundle = msg.getData();
                String cid = nickNameBundle.getString("companyId");
                String conid = nickNameBundle.getString("convId");
                String uaid = nickNameBundle.getString("uaid");
                searchGroupChatMessageByName(cid, conid, uaid);
                break;
            case 38:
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

    /**
     * Order matters. The server handler must exist before ImRoomDbHelper takes a weak reference to
     * it. chatMessageOperationInit runs only after chatMessageOperation is built. The chat DB
     * helper is given the group-status helper and the silence map. The cache is created after
     * imMessageOperation and before initCacheData. mImHelper needs mCache. Always returns 0.
     */
    public int init() {
        initServerMsgHandler();
        ITContacts mITContactBase = getmITContactBase();
        ITDownloader mITDownloaderBase = getmITDownloaderBase();
        chatMessageOperation = new ChatMessageOperation(this, mITContactBase);
        mRoomDbHelper=new ImRoomDbHelper(new WeakReference<>(imServerMsgHandler));
        chatMessageOperationInit();
        imMessageOperation = new IMOperation(this);
        setGroupBase(mITContactBase);
        mChatDbHelper = new DbHelperChatMessage(mITContactBase, mGroupMsgStatusHelper, mSilicUserMap,mRoomDbHelper);
        mChatDbHelper.setItDownloader(mITDownloaderBase);
        mCache = new IMChatCache(this, imMessageOperation);
        initCacheData();
        // The group-status helper is linked back to the chat DB helper only after that helper has
        // been created.
        mGroupMsgStatusHelper.setChatDbHelper(mChatDbHelper);
        addOperation(chatMessageOperation);
        addOperation(imMessageOperation);
        melmetecNotify = new IMMelmetecNotify(Base.mContext, this, mITContactBase, getRobotContact());
        boolean isSDcardOK = FileUtil.isSDcardOK();
        // Falls back to the data directory when external storage is not available.
        File tmpDir = isSDcardOK ? Environment.getExternalStorageDirectory() : Environment.getDataDirectory();
        sdcardPath = tmpDir.getPath();
        installCommpentActions();

        mImHelper = new IMHelper(mCache, this, getCurrentUaid());
        // Queues what 53 on imHelpHandler. The must_permission_granted action posts the same
        // message again later.
        imHelpHandler.sendEmptyMessage(53);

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

    /**
     * Returns false while mITContactBase is null. init() assigns only a local variable of the same
     * name, not this field.
     */
    @Override
    public boolean isShowNickName(String converId) {
        if (mITContactBase != null) {
            return mITContactBase.isShowNickName(converId);
        }
        return false;
    }
}
