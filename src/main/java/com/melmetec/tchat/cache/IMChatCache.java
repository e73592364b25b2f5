package com.melmetec.tchat.cache;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melmetec.mstplib.message.MessageStatus;
import com.melmetec.tchat.base.ScpThreadFactory;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.communication.ITCommunication;
import com.melmetec.tchat.communication.bean.CommMstpChatMessage;
import com.melmetec.tchat.communication.bean.CommMstpChatMessageList;
import com.melmetec.tchat.contacts.ITContactsBase;
import com.melmetec.tchat.extendInterface.ExtendInterface;
import com.melmetec.tchat.im.TIM;
import com.melmetec.tchat.im.constant.IMConstants;
import com.melmetec.tchat.im.db.Conversation;
import com.melmetec.tchat.im.db.DbHelperChatMessage;
import com.melmetec.tchat.im.db.IChatMessageDbHelper;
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
import com.melmetec.tchat.im.message.ImageChatMessageInfo;
import com.melmetec.tchat.im.message.ReceiveUploadProgress;
import com.melmetec.tchat.im.message.SendChatMessageResult;
import com.melmetec.tchat.im.message.SendHasReadMsgResult;
import com.melmetec.tchat.im.message.SendRevokeMsgResult;
import com.melmetec.tchat.im.message.UpdateIMCacheInfor;
import com.melmetec.tchat.im.message.UserIconModel;
import com.melmetec.tchat.im.message.communicationprotocol.MessageContent;
import com.melmetec.tchat.im.message.contextmessage.SSChatMessageTemplate;
import com.melmetec.tchat.im.message.deprecatedmessage.ErrorSrcChatMsg;
import com.melmetec.tchat.im.message.deprecatedmessage.ReceiveMsgStatusChange;
import com.melmetec.tchat.im.operation.IMOperation;
import com.melmetec.tchat.im.util.IMExtendUtil;
import com.melmetec.tchat.im.util.IMSharedPreferencesUtils;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.FrequentContact;
import com.melmetec.tchat.redpoint.RedPointMgr;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.DateUtil;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 这个类，用来缓存用户的所有聊天消息。 通知需要更新界面时，直接更新本地缓存，再通知页面刷新。
 */
public class IMChatCache {

    /** 全部的消息放在这里，一个key-value 对为一个会话的消息。消息按数组下标由旧到新排序。 */
    private Map<String, List<ChatViewModel>> allChatMsgCache = new ConcurrentHashMap<>();

    /**
     * 会话缓存，按企业ID存放。
     */
    private Map<String, List<ConversationViewModel>> companyConversationData = new ConcurrentHashMap<>();

    /**
     * 单个会话明细缓存。消息按数组下标由旧到新排序。
     */
    private Vector<ChatViewModel> detailCache = new Vector<ChatViewModel>(MESSAGE_CACHE_COUNT);

    /**
     * 回复缓存。
     */
    private List<ChatViewModel> replayCache = new ArrayList<ChatViewModel>();

    /**
     * 阅后即焚计时缓存
     */
    private List<ChatViewModel> fireMessageCache = Collections.synchronizedList(new ArrayList<ChatViewModel>());

    private List<ChatViewModel> forwardCache = new ArrayList<ChatViewModel>();

    private List<FrequentModel> frequentCache = new ArrayList<FrequentModel>();

    private List<FrequentContact> frequentList = new ArrayList<>();

    private List<String> hasReadMsgIdList = new ArrayList<>();

    private Map<String, String> urlMap = new HashMap<>();

    private Map<String, String> commonExpression = new HashMap<>();

    private TIM imMgr;

    private volatile boolean running = false;
    private String recentEmoji;
    private String bigEmoji;
    private String gifEmoji;
    private String tusijiEmoji;
    private final static int MESSAGE_CACHE_COUNT = 16;

    private SparseArray<String> atStringArray = new SparseArray<>();

    private ArrayList<String> hasPrepareChatMsgCacheCpyIdList = new ArrayList<>();// 避免频繁连续切换企业，频繁更新缓存。这里定义一个集合，记录下已经做过缓存的企业ID。

    private List<String> fileMsgs = new ArrayList<>();// 图片文件大小只计入一次
    private final RedPointMgr redPointMgr;
    private IMOperation imOperation;

    // 阅后即焚定时器
    private Runnable dealFireMessageLeftTime;

    private IChatMessageDbHelper mChatDbHelper;

    private ITContactsBase mITContactBase;

    private ITContactsBase  getContact() {
        if ( mITContactBase == null ) {
            ITBusiness business = Base.getComponent("com.melmetec.tchat.contacts.TContacts");
            if ( business != null ) {
                mITContactBase = (ITContactsBase)business;
            }
        }
        return mITContactBase;
    }

    public void setmChatDbHelper(DbHelperChatMessage mChatDbHelper) {
        this.mChatDbHelper = mChatDbHelper;
    }

    public IMChatCache(
            TIM tim,
            IMOperation mOpertion) {
        imMgr = tim;
        imOperation = mOpertion;
        redPointMgr = RedPointMgr.getInstance();

        //初始化@的字符
        atStringArray.put(1, "[有人@了您]");
        atStringArray.put(2, "[有人私信了您]");
        atStringArray.put(3, "[有人提醒了您]");

    }

    /**
     * 获取会话数据
     *
     * @param companyId 企业号码,每个企业有唯一的会话集合
     * @param uaid      我的UAID
     * @return 所有会话数据
     */
    public List<Conversation> getConversationList(String companyId, String uaid) {
        return mChatDbHelper.getSessionList(companyId, uaid);
    }

    /**
     * 将所有的获取到的聊天消息放入缓存。
     *
     * @param key              缓存的key
     * @param conversationList 获取到的聊天消息列表。
     */
    public void putAllChatCache(String key, List<ChatViewModel> conversationList) {
        putAllChatCacheRunable(key, conversationList);
    }

    private void putAllChatCacheRunable(String key, List<ChatViewModel> conversationList) {
        allChatMsgCache.put(key, conversationList);
    }

    /**
     * 创建用于缓存的唯一key <br>
     * 标识规则： 企业ID_会话ID_会话类型
     *
     * @param cpyId   企业ID
     * @param convID  会话ID
     * @param msgType 会话类型
     * @return 缓存的key
     */
    public String generateSaveKey(String cpyId, String convID, int msgType) {
        return cpyId + "_" + convID + "_" + msgType;
    }

    /**
     * 清除该企业下所有的聊天缓存 清除聊天列表缓存 清除常用联系人表
     *
     * @param cpyId 企业ID
     */
    public void clearSessionListAndMsglist(String cpyId) {
        // 删除该企业下的所有聊天消息缓存集合数据
        Set<String> keys = allChatMsgCache.keySet();
        for (String key : keys) {
            if (key.contains(cpyId)) {
                allChatMsgCache.remove(key);
            }
        }

        // 删除常用联系人
        String filePath = WiCacheTools.getFrequentPath() + cpyId + "_" + Base.getCurrentUserUaid() + "_"
                + IMConstants.frequentFileName;
        File frequentFile = new File(filePath);
        if (frequentFile.exists()) {
            frequentFile.delete();
        }
        // 删除会话缓存
        companyConversationData.remove(cpyId);
        mChatDbHelper.clearSessionListAndMsglist(cpyId);

    }

    /**
     * 清除表cp_company_chat_conversation_message中部分冗余数据
     */
    public void cleanRobotDirtyData() {
        mChatDbHelper.cleanRobotDirtyData();
    }

    /**
     * 清除所有聊天缓存
     */
    public void clearAllChatCache() {
        clearAllChatCacheRunable();
    }

    /**
     * 记录需要处理的会话数 将会话List插入到公司会话缓存中。
     *
     * @param cpyID 企业ID
     * @return 大于0：需要处理的会话数 <= 0：无需要处理的会话
     */
    public int prepareConversationListCacheAccordComapnyID(final String cpyID) {
        int needHandleSessions = 0; // 记录需要处理的会话数

        List<ConversationViewModel> conversationList = getAllConversations(cpyID);

        filterConversation(cpyID, conversationList);

        // 将会话List插入到公司会话缓存中。
        if (conversationList != null && conversationList.size() > 0) {
            companyConversationData.put(cpyID, conversationList);
            needHandleSessions = conversationList.size();
        }

        return needHandleSessions;
    }

    private void filterConversation(String cpyId, List<ConversationViewModel> conversationList) {
        if (conversationList == null || conversationList.isEmpty())
            return;
        for (int i = conversationList.size() - 1; i >= 0; i--) {
            ConversationViewModel conversationViewModel = conversationList.get(i);
            if (conversationViewModel.isMeetingChat()) {
                if (!IMSharedPreferencesUtils.getMeetChatShowSwticher()) {//关闭了tim中显示
                    RedPointMgr.getInstance().configRedPoint(cpyId, "-9223372036854775808", conversationViewModel.getConversationId(), false, false);
                    RedPointMgr.getInstance().setRedPoint(cpyId, "-9223372036854775808", conversationViewModel.getConversationId(), conversationViewModel.getUnReadMsgNum(), false);
                    conversationList.remove(i);
                } else {
                    RedPointMgr.getInstance().configRedPoint(cpyId, "-9223372036854775808", conversationViewModel.getConversationId(), true, false);
                }
            }
        }
    }

    /**
     * 获取缓存，按时间先后序排列。
     *
     * @param key
     * @return 缓存数据
     */
    public List<ChatViewModel> getChatCache(String key) {
        return allChatMsgCache.get(key);
    }

    /**
     * 更新聊天缓存 将一页数据加入到 聊天缓存列表中
     *
     * @param data 聊天数据列表
     * @param bAtFirst 是否在聊天列表前插入新数据。不是插入到新旧数据的border处
     */
    public void addChatMsgToCache(List<ChatMessage> data, boolean bAtFirst) {
        List<ChatViewModel> list = imOperation.convertDetailData(data);
        if ( list.size() > 0 && (imMgr.getConversation().equals(list.get(0).getConversionId()) || "-1".equals(imMgr.getConversation()))) {
            if (bAtFirst) {
                detailCache.addAll(0, list);
            } else {
                detailCache.addAll(list);
            }
        }
    }

    /**
     * 更新聊天缓存 清除当前聊天缓存，将一页数据加入到 聊天缓存列表中
     *
     * @param data 聊天数据列表
     * @param bAtFirst 是否在聊天列表前插入新数据。不是插入到新旧数据的border处
     */
    public void addChatMsgToCacheClean(List<ChatMessage> data, boolean bAtFirst) {
        detailCache.clear();
        addChatMsgToCache(data, bAtFirst);
    }

    /**
     * 转发后获取到的数据
     *
     * @param list
     */
    public void putForwardCache(List<ChatViewModel> list) {
        forwardCache.clear();
        forwardCache.addAll(list);
    }

    /**
     * 获取明细数据
     *
     * @return
     */
    public List<ChatViewModel> getDetailCache() {
        return detailCache;
    }

    public List<ChatViewModel> getForwardCache() {
        return forwardCache;
    }

    public void clearForwardCache() {
        forwardCache.clear();
    }

    public void setFrequentCache(List<FrequentModel> list) {
        frequentCache = list;
    }

    public List<FrequentContact> getFrequentList() {
        return frequentList;
    }

    public void setFrequentList(List<FrequentContact> frequentList) {
        this.frequentList = frequentList;
    }

    public List<FrequentModel> getFrequentCache() {
        return frequentCache;
    }

    private final static int MSG_STATUS_TEN = 10;
    private final static int INT_THREE = 3;

    // 返回当前页面更新数据类型
    public boolean processMsgStatus(ReceiveMsgStatusChange msgStatusChange) {
        boolean isNeedUpdateUI = false;
        if (detailCache.size() == 0) {
            return isNeedUpdateUI;
        }
        String msgId = msgStatusChange.getMsgId();

        // 更新一下缓存状态
        if (msgStatusChange.getStatus() == MessageStatus.READ.value()) {
            for (int i = detailCache.size() - 1; i >= 0; i--) {
                ChatViewModel msg = detailCache.get(i);
                if (msg.getMsgId().equals(msgId)) {
                    if (TextUtils.isEmpty(msgStatusChange.getGroupId())) {// p2p
                        msg.setIsReplyed(1);
                    } else {// group
                        if (msgStatusChange.getUnreadCount() == 0) {
                            //群操作 撤回不改
                            if (msg.getMsgStatus() != 6) {
                                msg.setIsReplyed(1);
                                msg.setMsgStatus(2);
                            }
                        } else {//非操作逻辑
                            msg.setIsReplyed(0);
                        }
                    }

                    if (msgStatusChange.isbValidMsg() && isMsgStateValid(msgStatusChange)) {
                        msg.setUnreadCount(msgStatusChange.getUnreadCount());
                        msg.setHasreadCount(msgStatusChange.getHasreadCount());
                        msg.setGroupMemberCount(msgStatusChange.getServiceGroupCount());
                    }
                    isNeedUpdateUI = true;
                }
            }
        } else if (msgStatusChange.getStatus() == MessageStatus.REVOKE.value()) { // 需要更新撤回状态
            for (int i = detailCache.size() - 1; i >= 0; i--) {
                ChatViewModel msg = detailCache.get(i);
                if ( msg.getMsgId().equals(msgId) ) {
                    msg.setMsgStatus(6);
                    isNeedUpdateUI = true;
                    break;
                }
            }
        }

        return isNeedUpdateUI;
    }

    private boolean isMsgStateValid(ReceiveMsgStatusChange msgStatusChange) {
        return !(msgStatusChange.getUnreadCount() == 0 && msgStatusChange.getHasreadCount() == 0);
    }

    /**
     * 获取当前未读数据
     * @param cpyId
     * @param conId
     * @return
     */
    public int getGroupUnReadCount(String cpyId, String conId) {
        return mChatDbHelper.getGroupUnReadCount(cpyId, conId);
    }

    /**
     * 缓存入库后，将最新的全部数据加入到缓存中。
     * 
     * @param resultMsg
     * @return
     */
    public boolean refreshMessageHasSendSuccessInCache(SendHasReadMsgResult resultMsg) {
        String msgId = resultMsg.getMsgId();

        updateCacheInfor(msgId);

        // 更新一下缓存
        for (ChatViewModel msg : detailCache) {
            if (!msg.isSendMsg() && msgId.equals(msg.getMsgId())) {
                msg.setIsReplyed(1);
                return true;
            }
        }

        return false;
    }

    /**
     * 缓存入库后，将最新的全部数据加入到缓存中。
     * 
     * @param resultMsg
     * @return
     */
    public boolean refreshMessageSendStatuInCache(SendChatMessageResult resultMsg) {
        String seq = resultMsg.getSeq();
        String msgId = resultMsg.getWiMsgId();
        long rowId = resultMsg.getRowId();
        int result = resultMsg.getResult();
        String fileUrl = resultMsg.getFileURL();

        updateCacheInfor(msgId);

        // 更新一下缓存
        for (ChatViewModel msg : detailCache) {
            if ((msg.getMsgSeq().equals(seq)) || (msg.isSendMsg() && msgId.equals(msg.getMsgId()))) {
                msg.setMsgStatus(result);
                msg.setMsgId(msgId);
                msg.setRowId(rowId);
                msg.getRawData().setMsgId(msgId);
                msg.getRawData().setRowId(rowId);

                int msgType = msg.getMessageContentType();
                boolean isFile = (msgType == 4)
                        || (msgType == 1)
                        || ((msgType == 14) && (msg.getTemplateType() == 3));

                if (isFile && !TextUtils.isEmpty(fileUrl)) {
                    msg.setFileUrl(fileUrl);
                }

                if (msg.isGroupMsg() && result == 2) {
                    //sdk入库完成时通过回调修改内存消息
                    msg.setGroupVersion(resultMsg.getGroupVersion());
                    msg.setUnreadCount(resultMsg.getGroupMemberCount() - 1);//自己发出去的消息先设置这两个字段（未读设为群成员数-1，已读数量为0）
                    msg.setHasreadCount(0);
                    msg.setGroupMemberCount(resultMsg.getGroupMemberCount() - 1);

                }

                return true;
            }
        }
        return false;
    }

    /**
     * 清空会话聊天缓存
     *
     * @param key
     */
    public void deleteChatCache(String key) {
        if (allChatMsgCache.containsKey(key)) {
            allChatMsgCache.remove(key);
        }
    }

    public void cleanDetialCache() {
        detailCache.clear();
    }

    /**
     * 根据消息ID从当前会话明细缓存中获取消息
     * 
     * @param msgId
     * @return
     */
    public ChatViewModel getChatViewModelByMsgId(String msgId) {
        for (ChatViewModel chat : detailCache) {
            if (chat.getMsgId().equals(msgId)) {
                return chat;
            }
        }

        return null;
    }

    /**
     * 更新会话缓存中对应消息的文件路径
     *
     * @param chat
     *            聊天数据
     */
    private void updateConversationCache(ChatViewModel chat) {
        String key = getSaveKey(chat);

        List<ChatViewModel> list;
        if (!checkConversionValid(chat.getConversionId())) {
            return;
        }

        if (TextUtils.isEmpty(key)) {
            return;
        }

        list = allChatMsgCache.get(key);

        for (int i = list.size() - 1; i >= 0; i--) {
            ChatViewModel msg = list.get(i);
            if (msg.getMsgId().equals(chat.getMsgId()) && msg.getIsSend() == chat.getIsSend()) {
                msg.setFilePath(chat.getFilePath());
                break;
            }
        }

    }

    /**
     * 删除细节更改缓存
     *
     * @param chat
     *            聊天数据
     */
    public void processRemoveMessageFromCache(ChatViewModel chat) {
        detailCache.remove(chat);
        clearLingleCache(getSaveKey(chat), chat);
    }

    /**
     * 批量刪除聊天记录
     *
     * @param chatList
     */
    public void processRemoveMessageListFromCache(List<ChatViewModel> chatList) {
        detailCache.removeAll(chatList);
        deleteAllChatCache(chatList);
    }

    /**
     * 从会话缓存中删除一条消息
     *
     * @param key
     *            缓存的key
     * @param chat
     *            聊天数据
     */
    private void clearLingleCache(String key, ChatViewModel chat) {
        clearLingleCacheRunable(key, chat);
    }

    /**
     * 从会话缓存中删除一批消息
     *
     * @param chatList
     *            聊天数据列表
     */
    private void deleteAllChatCache(List<ChatViewModel> chatList) {
        String key = getSaveKey(chatList.get(0));
        for (ChatViewModel msg : chatList) {
            clearLingleCache(key, msg);
        }
    }

    /**
     * 更新会话缓存和明细缓存中的文件路径，明细缓存中没有时加入当前会话
     *
     * @param chat
     *            聊天数据
     */
    public void processUpdateIMCache(ChatViewModel chat) {
        updateConversationCache(chat);

        boolean isChange = false;

        for (int i = detailCache.size() - 1; i >= 0; i--) {
            ChatViewModel msg = detailCache.get(i);
            if (msg.getMsgId().equals(chat.getMsgId()) && msg.getIsSend() == chat.getIsSend()) {
                msg.setFilePath(chat.getFilePath());
                if (chat.isSendMsg() && chat.getMessageContentType() == 4) {
                    MessageContent.FileMessageContent content = new MessageContent.FileMessageContent();
                    content.setFileID(chat.getFileUrl());
                    content.setFileName(chat.getFilePath());
                    content.setFileSize(StringUtil.covertFileSize(chat.getFileSize()));
                    mChatDbHelper.updateChatmessageFilePath(chat.getRowId(), JsonTools.bean2Json(content));
                }

                isChange = true;
                break;
            }
        }

        if (!isChange) {
            // 当前聊则加入到详情缓存
            if (imMgr.getConversation().equals(chat.getConversionId())) {
                detailCache.add(chat); // 后续升序
            }
        }

    }

    private synchronized void clearLingleCacheRunable(final String key, final ChatViewModel chat) {
        List<ChatViewModel> list;

        list = allChatMsgCache.get(key);

        if (list == null || list.size() <= 0) {
            return;
        }

        for (Iterator<ChatViewModel> it = list.iterator(); it.hasNext();) {
            ChatViewModel msg = (it.next());
            if (msg.getMsgId().equals(chat.getMsgId()) && msg.getIsSend() == chat.getIsSend()) {
                it.remove();
                break;
            }
        }
    }

    /**
     * 收到消息，更新会话缓存 将数据库中的消息加入到会话缓存和明细缓存中
     *
     * @param infor
     *            更新信息
     */
    public void processUpdateIMCache(UpdateIMCacheInfor infor) {
        if (infor == null) {
            return;
        }
        String cpyId = infor.getCompanyId();
        String uaid = imOperation.getCurrentUaid();

        List<ChatMessage> data = null;
        String convID = infor.getConvID();

        boolean isGroup = infor.isGroup();

        String key = infor.getSaveKey();

        if (checkConversionValid(convID)) {
            // 查询本地数据库全部聊天记录
            data = mChatDbHelper.querySessionDetail(cpyId, convID, MESSAGE_CACHE_COUNT - 1, 0, isGroup, uaid);
        }

        if (data == null) {
            data = new ArrayList<ChatMessage>();
        }

        // 更新会话缓存
        if (checkConversionValid(convID)) {
            List<ChatViewModel> lastData = new ArrayList<ChatViewModel>();

            lastData.addAll(imOperation.convertDetailData(data));
            putAllChatCache(key, lastData);
            detailCache.addAll(lastData);
        }
    }

    /**
     * 更新会话缓存 将一条新数据加入到会话缓存列表中
     *
     * @param chat
     *            聊天数据
     * @param isBatch
     *            是否批量
     */
    public void updateChatMsgCache(ChatViewModel chat, boolean isBatch) {
        updateChatMsgCacheRunable(chat, isBatch);
    }

    public void updateChatMsgCacheByAvatarInfo(ChatViewModel chat, boolean isBatch) {
        if ( chat == null ) {
            return;
        }
        imMgr.prepareAvatarInfo(chat);
        updateChatMsgCache(chat, isBatch);
    }

    public void addChatMsgToCurrentConversionCache(ChatViewModel chat, boolean isHead) {
        imMgr.prepareAvatarInfo(chat);
        if (imMgr.getConversation().equals(chat.getConversionId()) && (chat.getCompanyID().equals(Base.getCurrentUserCompanyId()))) {
            if (isHead) {
                detailCache.add(0, chat);
            } else {
                detailCache.add(chat);
            }
        }
        updateChatMsgCache(chat, false);
    }

    /**
     * 更新会话缓存 将一条新数据加入到会话缓存列表中，超出缓存条数时移除最旧的一条
     *
     * @param chat
     *            聊天数据
     * @param isBatch
     *            是否批量
     */
    private void updateChatMsgCacheRunable(ChatViewModel chat, boolean isBatch) {
        String key = getSaveKey(chat);
        if (!checkConversionValid(chat.getConversionId()) || TextUtils.isEmpty(key)) {
            return;
        }

        List<ChatViewModel> list = allChatMsgCache.get(key);

        if (list != null && list.size() > 0) {
            list.add(chat);// 后续升序

            if (list.size() > MESSAGE_CACHE_COUNT) {
                list.remove(0);
            }

        }
        else {
            list = new ArrayList<ChatViewModel>();

            list.add(chat);// 后续升序

            allChatMsgCache.put(key, list);
        }
    }

    public void prepareFireMessageCache(ChatViewModel chat) {
        // 如果是阅后即焚的自己发送的，不处理
        if (!chat.isSendMsg() && chat.isFireMsg() && !chat.isFired()) {
            fireMessageCache.add(chat);
            removeMsgFromIM(50);
            if (!running) {
                if (fireMessageService == null || fireMessageService.isShutdown()) {
                    fireMessageService = new ScheduledThreadPoolExecutor(1, new ScpThreadFactory());
                }

                fireMessageService.scheduleAtFixedRate(dealFireMessageLeftTime, 0, 1110, TimeUnit.MILLISECONDS);
                running = true;
            }
        }
    }

    /**
     * 清除登录用户的指定状态的消息记录
     */
    public void deleteSpecialMessage() {
        mChatDbHelper.deleteSpecialMessage();
    }

    // 文件消息没有文件地址时，从已发送消息内容中补上
    private void checkSendChatMessageResult(SendChatMessageResult chatMessageResult) {
        ChatMessageForNetwork hasSendChatMsg = chatMessageResult.getHasSendChatMsg();
        if (hasSendChatMsg != null && hasSendChatMsg.getMessageContentType() == 4
                && TextUtils.isEmpty(chatMessageResult.getFileURL())) {
            ChatMessageForNetwork sendMsg = getSendChatMessageByMsgId(chatMessageResult.getWiMsgId());
            if (sendMsg != null) {
                MessageContent.FileMessageContent fileMessageContent = JsonTools.json2BeanObject(
                        sendMsg.getMessageContent(), MessageContent.FileMessageContent.class);
                if (fileMessageContent == null) {
                    return;
                }
                chatMessageResult.setFileURL(fileMessageContent.getFileID());
            }
        }
    }

    // 更新消息发送结果(SendChatMessageResult 只存了一条消息的硬盘存储ID)
    public void processChatMessageSendResult(SendChatMessageResult chatMessageResult) {
        long rowId = chatMessageResult.getRowId();
        String msgId = chatMessageResult.getWiMsgId();
        String fileSrc = chatMessageResult.getFileURL();
        int sendStatus = chatMessageResult.getResult();

        checkSendChatMessageResult(chatMessageResult);
        if (rowId <= 0) {// 没有存储ID，从数据库查询
            ChatMessage sendMsg = getSendChatMessageByMsgId(msgId);
            if (sendMsg == null) {
                return;
            }
            chatMessageResult.setHasSendChatMsg(sendMsg);
            if (sendMsg != null) {
                chatMessageResult.setRowId(sendMsg.getRowId());
                boolean isFile = (sendMsg.getMessageContentType() == 4)
                        || (sendMsg.getMessageContentType() == 1);
                if (isFile && TextUtils.isEmpty(fileSrc)) {
                    MessageContent.FileMessageContent fileMessageContent = JsonTools.json2BeanObject(
                            sendMsg.getMessageContent(), MessageContent.FileMessageContent.class);
                    if (fileMessageContent != null) {
                        fileSrc = fileMessageContent.getFileID();
                        chatMessageResult.setFileURL(fileSrc);
                    }
                }
            }

            //写入消息状态表
            if (sendMsg != null && sendMsg.isGroupMsg() && sendMsg.isSendMsg()) {
                imMgr.setGroupMsgUnreadStatus(sendMsg, sendMsg.getMsgId(), sendMsg.getReceiverID(), chatMessageResult.getGroupVersion(), chatMessageResult.getGroupMemberCount());
            }

            // 状态为10的消息不再更新数据库
            if (sendMsg != null && sendMsg.getMsgStatus() == 10)
                return;
        }

        if (sendStatus == 2 && !TextUtils.isEmpty(fileSrc)) {
            // 发送成功且有文件地址时一并更新
            updateChatMessageStatus(msgId, fileSrc, sendStatus);
        } else {
            // 只更新消息状态
            updateChatMessageStatus(msgId, sendStatus);
        }

    }

    public void sendFireAckRequest(ChatViewModel chat) {
        String msgId = chat.getMsgId();

        //更新视图
        chat.setFireReadTime(0);// 阅后即焚值从计时器那里有效值到0
        chat.setIsFired(3);// 更新状态

        ChatMessageFiredAckRequest requestFiredAck = new ChatMessageFiredAckRequest(msgId, 0, chat.getSenderID(), chat.getReceiverID());
        imMgr.postMsgToController(requestFiredAck);
    }

    private void dealFiredMsg(String msgId) {
        ChatMessage msg = getChatMessageByMsgIdFromDB(msgId);
        if (msg != null) {
            List<ChatMessage> idList = new ArrayList<>();
            idList.add(msg);
            // 区分私聊和群聊ID
            String recordId = "";
            if (msg.isGroupMsg()) {// 群聊
                recordId = msg.getReceiverID();
            } else if ( msg.isSendMsg() ) {
                recordId = msg.getReceiverID();
            } else {
                recordId = msg.getSenderID();
            }
            // 把DB记录删除
            deleteMessageByMsgIdList(msg.getCompanyID(), idList, recordId, msg.isGroupMsg(), imOperation.getCurrentCompanyId(), imOperation.getCurrentUaid());

            // 刷新会话记录
            prepareConversationListCacheAccordComapnyID(msg.getCompanyID());

            Message message = Message.obtain();
            message.what = 9;
            message.arg1 = 2;
            imMgr.getImServerMsgHandler().sendMessage(message);
        }
    }

    public void shutdownFireThread() {
        // 关闭定时器。
        if (fireMessageCache.size() == 0 && running) {
            fireMessageService.shutdown();
            running = false;
        }
    }

    public boolean receiveListChatMSG(WiMessage chatMsg, String originData) {
        boolean isNeedUpdateNewMSG = false;

        if (chatMsg.getRet().equals("0")) {
            ChatMessageList listMsg = (ChatMessageList) chatMsg;

            // 保存多条接口
            final ArrayList<ChatMessage> allChatMSGList = listMsg.getChatMessageList();
            if (allChatMSGList != null && allChatMSGList.size() >= 1) {

                Set<String> conversions = new HashSet<String>();// 记录涉及的企业ID，后面统一刷新会话缓存
                HashMap<String, ArrayList<ChatMessage>> needUpdateMsg = saveMutliMsgInDB(allChatMSGList);

                processChatMsgSync(listMsg, originData);
                // 更新p2p消息接收人已读信息
                processP2PHasReadInfo(allChatMSGList);
                for (final ChatMessage chat : listMsg.getChatMessageList()) {
                    conversions.add(chat.getCompanyID());// 后面处理
                    if (updateChatCache(chat, true)) {
                        isNeedUpdateNewMSG = true;
                    }
                }

                // 按企业批量刷新会话缓存，避免重复查询数据库。
                for (String cpyId : conversions) {
                    prepareConversationListCacheAccordComapnyID(cpyId);
                }

                if (needUpdateMsg != null && !needUpdateMsg.isEmpty()) {
                    for (String cpyId : needUpdateMsg.keySet()) {
                        ArrayList<ChatMessage> cacheMsg = needUpdateMsg.get(cpyId);
                        List<ConversationViewModel> convCacheList = companyConversationData.get(cpyId);
                        if (cacheMsg != null && !cacheMsg.isEmpty() && convCacheList != null && !convCacheList.isEmpty()) {
                            ArrayList<ConversationViewModel> needUpdateRedPointList = new ArrayList<> ();
                            for (int i = cacheMsg.size() - 1; i >= 0; i--) {
                                ChatMessage msg = cacheMsg.get(i);
                                for (ConversationViewModel conv : convCacheList) {
                                    if (conv.getConversationId().equals(getConversationId(msg))) {
                                        needUpdateRedPointList.add(conv);
                                        cacheMsg.remove(i);
                                        break;
                                    }
                                }
                            }

                            // 该会话消息不在会话列表
                            if (!cacheMsg.isEmpty()) {// 直接从数据库获取
                                for (ChatMessage msg : cacheMsg) {
                                    String convId = getConversationId(msg);
                                    Conversation con = getConversation(cpyId, convId, msg.isGroupMsg());
                                    if (con != null) {
                                        con.setUnReadNum(getGroupUnReadCount(cpyId, convId));
                                        needUpdateRedPointList.add(new ConversationViewModel(con));//刷新缓存
                                    }
                                }
                            }
                            //更新红点数字
                            updateRedPoint(cpyId, needUpdateRedPointList, false);

                        }
                    }
                }

            }
        }

        return isNeedUpdateNewMSG;
    }

    /**
     * 处理单聊的已读信息：已记录为已读的消息更新已读标记并写入数据库，同时更新@信息。
     * 
     * @param message
     */
    private void processP2PHasReadInfo(ArrayList<ChatMessage> message) {
        ArrayList<String> needUpdateMSGs = new ArrayList<String>();
        for (Iterator<ChatMessage> iter = message.iterator(); iter.hasNext();) {
            ChatMessage msg = iter.next();

            if (!msg.isGroupMsg() && hasReadMsgIdList.contains(msg.getMsgId())) {
                msg.setIsReplyed(1);
                needUpdateMSGs.add(msg.getMsgId());
            }
            updateAtMsg(msg.getMessageAtType(), getConversationId(msg), msg);
        }

        if (needUpdateMSGs.size() > 0) {
            // 更新已读消息表
            mChatDbHelper.changeReadedReplyStatusForSendMsgs(needUpdateMSGs);

        }
    }

    /**
     * 将会话中的消息状态更新为1
     * 
     * @param convId
     * @param companyId
     * @param isGroup
     */
    public void updateChatMessageStatusByConversationId(String convId, String companyId, boolean isGroup) {
        mChatDbHelper.updateChatMessageStatusByConversationId(convId, companyId,
                1, isGroup);
    }

    public int changeFiredAckStatus(String msgId, int fireAck, int isSend) {
        // 根据msgId更改
        return mChatDbHelper.changeFiredAckStatus(msgId, fireAck, isSend);
    }

    public int changeReadedReplyStatusForSendMsgs(ArrayList<String> msgId) {
        hasReadMsgIdList.addAll(msgId);
        return mChatDbHelper.changeReadedReplyStatusForSendMsgs(msgId);
    }

    public int changeReadedReplyStatusForSendMsg(String msgId, int changeReadFlag) {
        return mChatDbHelper.changeReadedReplyStatusForSendMsg(msgId, changeReadFlag);
    }

    public int changeReadedReplyStatusForReceiveMsg(String msgId, int changeReadFlag) {
        return mChatDbHelper.changeReadedReplyStatusForReceiveMsg(msgId, changeReadFlag);
    }

    public int deleteConversationRecord(String convId, String cpyId) {
        List<ConversationViewModel> list = companyConversationData.get(cpyId);
        if (list != null) {
            for (ConversationViewModel conversation : list) {
                if (conversation.getConversationId().equals(convId)) {
                    list.remove(conversation);
                    break;
                }
            }
        }
        return mChatDbHelper.deleteConversationRecord(cpyId, convId);
    }

    public String getCompanyIdByMsgId(String msgID) {
        return mChatDbHelper.getCompanyIdByMsgId(msgID);
    }

    /**
     * 查找所有企业的会话信息
     * 
     * @return
     */
    public List<Conversation> getAllCompanySessionList() {
        return mChatDbHelper.getAllCompanySessionList();
    }

    public int setMsgStatusByConversId(String cpyId, String conId, int status, boolean isGroup) {
        int ret = mChatDbHelper.updateChatMessageStatusByConversationId(cpyId, conId, status, isGroup);
        if (status == 1) {
            redPointMgr.deleteRedPoint(cpyId, "-9223372036854775808", conId);
        }
        return ret;
    }

    public void setMsgStatusByConversIdList(String coverId, ArrayList<String> coversList, int status, boolean isGroup) {
        mChatDbHelper.updateChatMessageStatusByConversationIdList(coverId, coversList, status, isGroup);
        if (status == 1 && coversList != null && !coversList.isEmpty()) {
            int count = coversList.size();
            String[] convs = new String[count];
            for (int i = 0; i < count; i++) {
                convs[i] = coversList.get(i);
            }
            redPointMgr.deleteRedPoint(coverId, "-9223372036854775808", convs);
        }
    }

    /**
     * 收到一条消息
     * 
     * @param chat
     * @param originData
     */
    public void receiveChatMsg(ChatMessage chat, String originData) {
        // 单条消息入库
        boolean isOk = saveSingleMsgInDB(chat);

        if (!TextUtils.isEmpty(originData)) {
            processChatMsgSync(chat, originData);
        }

        // 聊天缓存
        boolean isChangeNewMsg = updateChatCache(chat, false);
        // 入库成功且不是当前会话时更新红点
        if (isOk && !isChangeNewMsg) {
            // 1.会话缓存更新
            String companyId = chat.getCompanyID();
            String convID = getConversationId(chat);
            // 获取当前缓存数据
            List<ConversationViewModel> conversationCache = companyConversationData.get(companyId);

            boolean isFind = false;
            // 更新当前会话缓存

            if (conversationCache != null && !conversationCache.isEmpty()) {
                for (ConversationViewModel conversation : conversationCache) {
                    if (conversation.getConversationId().equals(convID)) {
                        updateRedPoint(companyId, conversation);

                        //消息免打扰，通知会话列表刷新
                        if ( conversation.isMsgDnd() ) { //通知刷新
                            imOperation.sendBroadCastToRefreshConversation(2);
                        }
                        isFind = true;
                        break;
                    }
                }
            }
            // 缓存中没有找到，从数据库获取
            if (!isFind) {
                Conversation dbConv = getConversation(companyId, convID, chat.isGroupMsg());
                if (dbConv != null) {
                    dbConv.setUnReadNum(getGroupUnReadCount(companyId, convID));
                    updateRedPoint(companyId, new ConversationViewModel(dbConv));//刷新缓存
                }
            }

            if (chat.getSenderID().equals(imMgr.getCurrentUaid())) {
                imOperation.sendBroadCastToRefreshConversation(2);
            }

        }
    }

    private int updateConversationATMessage(String convID, int atType, String mReceiverIDs, String msgId, int atMsgType, boolean isGroup) {
        if (msgId != null)
            return updateConversationATMessage(convID, atType, mReceiverIDs, msgId, atMsgType, isGroup, "".equals(msgId) ? imMgr.getCurrentCompanyId() : getCompanyIdByMsgId(msgId));
        return updateConversationATMessage(convID, atType, mReceiverIDs, "", atMsgType, isGroup, imMgr.getCurrentCompanyId());
    }

    private void updateAtMsg(int msgType, String convID, ChatMessage msg) {
        if (msg == null)
            return;
        switch (msgType) {
            case 1: // at一个人
                updateConversationATMessage(convID, 1, msg.getValidReceivers(), msg.getMsgId(), 0, msg.isGroupMsg());
                break;
            case 3: // 提醒
                updateConversationATMessage(convID, 3, msg.getValidReceivers(), msg.getMsgId(), 0, msg.isGroupMsg());
                break;
            case 2: // 私信
                updateConversationATMessage(convID, 2, msg.getValidReceivers(), msg.getMsgId(), 0, msg.isGroupMsg());
                break;
            default:

                break;
        }
    }

    /**
     * 刷新会话缓存中单聊会话的名称，并保存到本地数据库
     * 
     * @param companyId
     * @param fromUI
     */
    public void updateConversationName(String companyId, boolean fromUI) {
        if (!SCPSystemUtil.isValidCompanyId(companyId)) {
            return;
        }
        List<ConversationViewModel> list = companyConversationData.get(companyId);

        if (list != null && list.size() > 0) {
            for (ConversationViewModel conv : list) {
                if (conv.getSessionType() == 0) {
                    String name = getContact().queryUserName(companyId, conv.getConversationId());
                    if (!TextUtils.isEmpty(name) && !name.equals("" + conv.getConversationId())) {
                        conv.setConversationName(name);
                        updateConversationName(companyId, conv.getConversationId(), name, false);
                    }

                }
            }

            if (fromUI) {
                imOperation.sendBroadCastToRefreshConversation(2);
            } else if (imMgr.isNeedUpdateName()) {
                imMgr.setNeedUpdateName(false);
                imMgr.getImServerMsgHandler().sendEmptyMessageDelayed(25, 8000);//延时更新
            }
        }
    }

    /************************ 会话有关 ************************/
    public int updateConversationName(String cpyId, String convId, String convName, boolean isGroup) {
        List<ConversationViewModel> convs = companyConversationData.get(cpyId);
        for (ConversationViewModel conv : convs) {
            if (conv.getConversationId().equals(convId)) {
                conv.setConversationName(convName);
            }
        }
        return mChatDbHelper.updateConversationName(cpyId, convId, convName, isGroup);
    }

    // 获取当前会话中已选中的消息
    public List<ChatViewModel> getSelectToDeleteMessage() {
        List<ChatViewModel> msg = new ArrayList<>();
        for (ChatViewModel chat : detailCache) {
            if (chat.isMarked()) {
                msg.add(chat);
            }
        }

        return msg;
    }

    /**
     * 清除会话记录
     * 
     * @param cpyID
     * @return
     */
    public int clearConversations(String cpyID) {
        return mChatDbHelper.clearConversations(cpyID);
    }

    /**
     * 从缓存中清除会话记录
     *
     * @param cpyID
     */
    public void clearCurCompanyConversations(String cpyID) {
        List<ConversationViewModel> list = getConversationData(cpyID);
        list.clear();
    }

    /**
     * 清除所有企业的会话缓存
     */
    public void clearAllCompanyConversations() {
        companyConversationData.clear();
    }

    /**
     * 更新会话的最后一条消息ID
     *
     * @param convId
     * @return
     */
    public int updateCoversionLastMsgId(final String convId, final String lastMsgId) {
        return mChatDbHelper.updateCoversionLastMsgId(convId, lastMsgId);
    }

    /**
     * 更新会话的消息状态
     *
     * @param convId
     * @return
     */
    public int updateConversation(String convId, int tryTime) {
        return mChatDbHelper.updateConversationMsgStatus(convId, tryTime);
    }

    public void updateCompanyConversationData(ChatMessage chat) {
        // 模板消息和普通消息处理不一样
        if (chat.getMessageContentType() == 14) {
            SSChatMessageTemplate templateMsg = (SSChatMessageTemplate) chat;
            int tmpType = templateMsg.getTemplateType();

            switch (tmpType) {
                case 9:
                    String convID = chat.getReceiverID();
                    List<ConversationViewModel> list = companyConversationData.get(chat.getCompanyID());
                    if (list != null) {
                        for (ConversationViewModel conversation : list) {
                            if (conversation.getConversationId().equals(convID)) {
                                if (!isCurrentCpyAndCurrentConver(chat)) {
                                    int unReadNum = conversation.getUnReadMsgNum() + 1;
                                    conversation.setUnReadMsgNum(unReadNum);
                                    conversation.setUnReadNum(String.valueOf(unReadNum));
                                }

                                handleContent(conversation, chat);
                                conversation.setConversationMsgCategory(chat.getMessageContentType());
                                conversation.setLastTemplateType(0);
                                conversation.setConversationTime(DateUtil.convertTime(chat.getMsgTime()));

                                sortConversationList(list, conversation);
                                return;
                            }
                        }
                    }
                    prepareConversationListCacheAccordComapnyID(chat.getCompanyID());
                    break;
                default:
                    prepareConversationListCacheAccordComapnyID(chat.getCompanyID());
                    break;
            }
            // 普通消息缓存更新
        } else {
            String companyId = chat.getCompanyID();
            List<ConversationViewModel> list = companyConversationData.get(companyId);
            String convID = getConversationId(chat);

            if (list != null && list.size() > 0) {
                for (ConversationViewModel conversation : list) {
                    if (conversation.getConversationId().equals(convID)) {
                        conversation.setConversationTime(DateUtil.convertTime(chat.getMsgTime()));

                        // 会话是否包含@我
                        boolean isAtMe = imMgr.getCurrentUaid().equals(chat.getValidReceivers());
                        if (isAtMe) {// @我的
                            conversation.setAtMe(isAtMe);
                        }

                        if (imMgr.getCurrentUaid().equals(chat.getValidReceivers())) {
                            conversation.setAtTypeStr(atStringArray.indexOfKey(chat.getMessageAtType()) != -1 ? atStringArray.get(chat.getMessageAtType()) : "");
                        }
                        conversation.setConversationMsgType(chat.getEncryptMethod());

                        if (chat.getMessageContentType() != 9
                                && chat.getMessageContentType() != 10
                                && chat.getIsSend() == 0
                                && !isCurrentCpyAndCurrentConver(chat)
                                && chat.getMsgStatus() != 10) {
                            int unReadNum = conversation.getUnReadMsgNum() + 1;
                            conversation.setUnReadMsgNum(unReadNum);
                            conversation.setUnReadNum(String.valueOf(unReadNum));
                        }

                        handleContent(conversation, chat);
                        conversation.setConversationMsgCategory(chat.getMessageContentType());
                        conversation.setLastTemplateType(0);
                        conversation.setLastContent(chat.getMessageContent());

                        conversation.setLastMsgStatus(chat.getMsgStatus());
                        sortConversationList(list, conversation);
                        return;
                    }
                }
                prepareConversationListCacheAccordComapnyID(chat.getCompanyID());
            } else {
                // 后续处理
                prepareConversationListCacheAccordComapnyID(chat.getCompanyID());
            }
        }
    }

    private boolean isCurrentCpyAndCurrentConver(ChatMessage chat) {
        return chat.getCompanyID().equals(imMgr.getCurrentCompanyId()) && imMgr.getConversationId(chat).equals(imMgr.getConversation());
    }

    // 将非置顶会话移动到所有置顶会话之后的第一位
    private void sortConversationList(List<ConversationViewModel> list, ConversationViewModel conversation) {
        if (conversation.isTop()) {
            return;
        }
        int topCount = 0;
        for (ConversationViewModel conv : list) {
            if (conv.isTop()) {
                topCount++;
            }
        }
        int index = list.indexOf(conversation);
        if (index == topCount) {
            return;
        }
        for (; index > topCount; index--) {
            int prevIndex = index - 1;
            ConversationViewModel prevConv = list.get(prevIndex);
            list.set(prevIndex, conversation);
            list.set(index, prevConv);
        }
    }

    // 更新一下会话缓存
    public void updateChatMsgCache(final String conId, final String cpyId, final boolean isGroup, final String uaid) {
        // 查询本地数据库全部聊天记录
        List<ChatMessage> data = mChatDbHelper.querySessionDetail(cpyId, conId, MESSAGE_CACHE_COUNT, 0, isGroup, uaid);
        String key = generateSaveKey(cpyId, conId, isGroup ? 1 : 0);
        allChatMsgCache.put(key, imOperation.convertDetailData(data));
    }

    /**
     * 更新会话缓存 将一条新数据加入到会话缓存列表中
     * 
     * @param newChat
     *            聊天数据
     * @param isBatch
     *            是否批量
     * @return 是否更新了当前会话
     */
    private boolean updateChatCache(ChatMessage newChat, boolean isBatch) {
        boolean isChangeData = false;

        // 如果为当前企业则处理
        if (newChat.getCompanyID().equals(imMgr.getCurrentCompanyId())) {
            String convId = imMgr.getConversationId(newChat);
            if (convId.equals(imMgr.getConversation())) {
                ChatViewModel convModel = prepareProcessChatMessage(newChat);

                addChatMsgToCurrentConversionCache(convModel, false);
                isChangeData = true;
                if (!isBatch) {
                    dealInputModelChange(newChat);
                    sendMsgToIM(1, 15);
                    mChatDbHelper.updateChatMessageStatus(newChat.getMsgId(), 1);
                }

            } else {//更新缓存
                processUnCurrentConverMsg(convId, newChat, newChat.isbListMsg());
            }

        } else {//非当前企业的消息
            ChatViewModel convModel = prepareProcessChatMessage(newChat);
            imMgr.prepareAvatarInfo(convModel);

            updateChatMsgCache(convModel, newChat.isbListMsg());
        }

        return isChangeData;
    }

    private void processUnCurrentConverMsg(String convId, ChatMessage newChat, boolean isBatch) {
        ChatViewModel chatViewModel = new ChatViewModel(newChat);
        imMgr.processNickFileGroup(chatViewModel);
        updateChatMsgCacheByAvatarInfo(chatViewModel, isBatch);
        //自动缓存
        if (newChat.getEncryptMethod() == 1 && !newChat.isGroupMsg()) {
            IMSharedPreferencesUtils.setAutoSwitchMsg(convId, true, imMgr.getCurrentCompanyId());
        }
    }

    private void dealInputModelChange(ChatMessage newChat) {
        if (newChat.getEncryptMethod() == 1 && !newChat.isGroupMsg()) {
            imOperation.sendBroadcast(new Intent("AUTO_CHANGE_INPUT_MODE"));
        }
    }

    /**
     * 处理消息同步 单群同步和离线同步
     *
     * @param chat
     * @param originData
     */
    private void processChatMsgSync(WiMessage chat, String originData) {
        CommMstpChatMessage chatMsgSync = null;
        CommMstpChatMessageList mChatMstpData = null;

        HashMap<ChatMessage, CommMstpChatMessage> msgList = null;

        if (chat.getWiType() == 8320) {
            chatMsgSync = JsonTools.json2BeanObject(originData, CommMstpChatMessage.class);
            if (chatMsgSync == null) {
                return;
            }
        } else if (chat.getWiType() == 536871047) {
            mChatMstpData = JsonTools.json2BeanObject(originData, CommMstpChatMessageList.class);
            if (mChatMstpData == null) {
                return;
            }
            msgList = new HashMap<ChatMessage, CommMstpChatMessage>(MESSAGE_CACHE_COUNT);
            ArrayList<ChatMessage> msgs = ((ChatMessageList) chat).getChatMessageList();
            for (ChatMessage msg : msgs) {
                for (CommMstpChatMessage cmm : mChatMstpData.getMsgList()) {
                    if (msg.getMsgId().equals(cmm.getMsgId())) {
                        msgList.put(msg, cmm);
                    }
                }
            }
        }

        // 根据收到消息中的群信息，更新自己发送的群消息的发送结果
        if (chat != null) {
            if (chat.getWiType() == 8320) {
                if (chat.getRet() != null && chat.getRet().equals("0")) {
                    dealSyncGroupMessage(chatMsgSync, chat);
                }
                // 消息合法性检查
                if (imMgr.checkMsg(chat)) {
                    imMgr.sendCommNotifyToUi(((ChatMessage) chat).getCompanyID(), chat);
                }
            } else if (chat.getWiType() == 536871047) {
                if (msgList.size() > 0) {
                    dealSyncGroupMessageList(msgList);
                }
                ArrayList<ChatMessage> msgLst = ((ChatMessageList) chat).getChatMessageList();
                if (msgLst == null || msgLst.size() < 1) {
                    return;
                }
                ChatMessageForNetwork baseMsg = null;
                int i = msgLst.size() - 1;
                // 获取消息，供界面显示
                for (; i >= 0; i--) {
                    baseMsg = msgLst.get(i);
                    // 消息合法性检查
                    if (imMgr.checkMsg(baseMsg)) {
                        break;
                    }
                }
                if (i >= 0 && baseMsg != null) {
                    imMgr.sendCommNotifyToUi(baseMsg.getCompanyID(), baseMsg);
                }
            }
        }

    }

    /**
     * 自己发送的群消息同步回来时，按发送成功处理并设置群成员数
     * 
     * @param cmm
     * @param chatMsg
     */
    private void dealSyncGroupMessage(CommMstpChatMessage cmm, WiMessage chatMsg) {
        ChatMessage msg = (ChatMessage) chatMsg;
        if (msg.isGroupMsg() && msg.getSenderID().equals(imMgr.getCurrentUaid())) {
            String msgId = msg.getMsgId();
            SendChatMessageResult chatModel = new SendChatMessageResult();
            if (msgId != null) {
                chatModel.setWiMsgId(msgId);
            }
            chatModel.setResult(2);
            chatModel.setSeq("-1");
            chatModel.setRowId(-1);
            chatModel.setFileURL(msg.getFileUrl());
            chatModel.setEncryptContent(null);
            if (cmm != null) {
                chatModel.setGroupVersion(cmm.getGroupVersion());
                chatModel.setGroupMemberCount(cmm.getGroupMemberCount());
                processChatMessageSendResult(chatModel);
                msg.setUnreadCount(cmm.getGroupMemberCount() - 1);
                msg.setHasreadCount(0);
                msg.setServiceGroupCount(cmm.getGroupMemberCount() - 1);
            }

        }

    }

    /**
     * 处理多条同步回来的群消息
     * 
     * @param msgList
     */
    private void dealSyncGroupMessageList(HashMap<ChatMessage, CommMstpChatMessage> msgList) {
        for (ChatMessage msg : msgList.keySet()) {
            // 根据返回的离线消息列表，进行消息发送回执状态处理
            dealSyncGroupMessage(msgList.get(msg), msg);
        }
    }

    private void removeMsgFromIM(int msgType) {
        Message msg = Message.obtain();
        msg.what = msgType;
        imMgr.getImServerMsgHandler().removeMessages(msgType);
    }

    private boolean saveSingleMsgInDB(ChatMessage chat) {
        if (!chat.isbListMsg()) {// 如果是单条接口，则存入数据库中

            int result = insertNewMessage(chat, imMgr.getCurrentCompanyId());
            PLog.d("Base", "insertSigleChatMessage insertResult = " + result + ",msgId = " + chat.getMsgId());

            //本地数据库入库，通过接口删除sdk数据库数据
            if (result > 0) {
                ITCommunication tcomm = imMgr.getmITCommunication();
                if (tcomm != null) {
                    tcomm.deleteSdkDbMsg(chat.getLocalStorageId());
                }
            }

            String conId = getConversationId(chat);
            updateAtMsg(chat.getMessageAtType(), conId, chat);

            updateCompanyConversationData(chat);
            if (result > 0) {
                return true;
            }
        }
        return false;
    }

    private String getConversationId(ChatMessage chat) {
        // 解析id
        if (chat.getIsSend() == 0) {
            if (chat.isGroupMsg()) { // 收消息--群会话
                return chat.getReceiverID();
            }

            return chat.getSenderID();
        } else {// 发送消息 对方是群 需要显示群名字
            if (chat.isGroupMsg()) {
                return chat.getReceiverID();
            }

            return chat.getReceiverID();// 显示对方ID
        }
    }

    /**
     * 保存多条消息，返回按企业ID分组的入库成功消息
     *
     * @param chatList
     */
    private HashMap<String, ArrayList<ChatMessage>> saveMutliMsgInDB(ArrayList<ChatMessage> chatList) {
        int result = insertNewMessage(chatList, imMgr.getCurrentUaid());

        //本地数据库入库，通过接口删除SDK数据库数据
        if (result > 0) {
            HashMap<String, ArrayList<ChatMessage>> needUpdateUnreadList = new HashMap<> (4);
            ArrayList<Long> needDeleteSDKMsg = new ArrayList<Long>();
            for (ChatMessage msg : chatList) {
                if (msg.getRet().equals("0")) {
                    needDeleteSDKMsg.add(msg.getLocalStorageId());
                    String cpyId = msg.getCompanyID();
                    ArrayList<ChatMessage> msgNeedToProList = needUpdateUnreadList.get(cpyId); //根据企业ID
                    if (msgNeedToProList == null) {
                        msgNeedToProList = new ArrayList<ChatMessage>();
                        needUpdateUnreadList.put(cpyId, msgNeedToProList);
                    }
                    msgNeedToProList.add(msg);
                }
            }
            if (needDeleteSDKMsg.size() > 0) {
                ITCommunication tcomm = imMgr.getmITCommunication();
                if (tcomm != null) {
                    tcomm.deleteSdkDbMsg(needDeleteSDKMsg);
                }
            }
            Intent intent = new Intent("com.melmetec.tchat.main.unread.broadCast");
            LocalBroadcastManager.getInstance(Base.getContext()).sendBroadcast(intent);
            return needUpdateUnreadList;

        }

        return null;
    }

    /**** 以下为ChatFragment 界面需要用到的相应数据处理 *********/

    public List<ConversationViewModel> getAllConversations(String companyId) {
        List<Conversation> allConvers = mChatDbHelper.getSessionList(companyId, imOperation.getCurrentUaid());
        if (allConvers == null || allConvers.size() == 0) {
            // 清除这一个companyID中的缓存会话列表
            companyConversationData.remove(companyId);
            return null;
        }

        return imOperation.convertConversationData(allConvers);
    }

    public List<ConversationViewModel> getAllConversationsFirst(String companyId) {
        List<Conversation> allConvers = mChatDbHelper.getSessionList(companyId, imOperation.getCurrentUaid());
        if (allConvers == null || allConvers.size() == 0) {
            // 清除这一个companyID中的缓存会话列表
            companyConversationData.remove(companyId);
            return null;
        }

        return imOperation.convertConversationDataFirst(allConvers);
    }

    /**
     * 获取展示会话页面的数据
     * 
     * @param cpyId
     * @return
     */
    public List<ConversationViewModel> getConversationData(String cpyId) {
        if (TextUtils.isEmpty(cpyId)) {
            return null;
        }

        return companyConversationData.get(cpyId);
    }

    public int updateConversationListCacheAccordComapnyIDFirst(String cpyID) {
        int needHandleSessions = 0; // 记录需要处理的会话数

        List<ConversationViewModel> conversationList = getAllConversationsFirst(cpyID);

        filterConversation(cpyID, conversationList);
        // 将会话List插入到公司会话缓存中。
        if (conversationList != null && conversationList.size() > 0) {
            companyConversationData.put(cpyID, conversationList);
            needHandleSessions = conversationList.size();
        }

        return needHandleSessions;

    }

    /** 消息体初始化处理 */
    private ChatViewModel prepareProcessChatMessage(ChatMessage chat) {
        ChatViewModel chatViewModel = new ChatViewModel(chat);

        imMgr.processNickFileGroup(chatViewModel);

        // 自己发送给自己的消息，特殊处理
        if (chatViewModel.getSenderID().equals(chatViewModel.getReceiverID())) {// 发给自己的消息，强制为对方
            if (chatViewModel.getSenderID().equals(imMgr.getCurrentUaid())) {// 更新一下为对方的
                chatViewModel.setIsSend(0);
            }

        }

        return chatViewModel;
    }

    /** 会话处理 **/
    /** 置顶会话 **/
    public int topMessage(String cpyID, String conversationId, String topTime, boolean isGroup) {
        return mChatDbHelper.topMessage(cpyID, conversationId, topTime, isGroup);
    }

    /** 删除会话 **/
    public int deleteConversation(String cpyID, String conversationId, boolean isGroup, String uaid) {
        if (spaceMap != null) {
            spaceMap.remove(conversationId);
            updateConverSpace(cpyID);
        }
        if (conversationId.equals(imMgr.getConversation())) {
            getDetailCache().clear();
        }
        List<ChatViewModel> list = allChatMsgCache.get(generateSaveKey(cpyID, conversationId, isGroup ? 1 : 0));
        if (list != null)
            list.clear();
        return mChatDbHelper.deleteConversationRecord(cpyID, conversationId, isGroup, uaid);
    }

    /** 重置会话置顶 **/
    public void resetTopTime() {
        mChatDbHelper.resetTopTime();
    }

    /** 是否置顶 **/
    public int isTopConversation(String cpyID, String convId, boolean isGroup) {
        return mChatDbHelper.isTopConversation(cpyID, convId, isGroup);
    }

    /** 是否需要亮红点 **/
    private boolean isShowRedNum(ConversationViewModel conversationModel) {
        return !conversationModel.isMsgDnd();
    }

    public void setRedPointStatus(boolean hasRedPoint, String companyId, String conversationId) {
        mChatDbHelper.setRedPointStatus(hasRedPoint, companyId, conversationId);
        if (!hasRedPoint) {
            List<ChatMessage> unReadMessage = querySessionDetailUnRead(companyId, "" + conversationId, false, Base.getCurrentUserUaid());
            if (unReadMessage != null && !unReadMessage.isEmpty()) {
                for (ChatMessage message : unReadMessage) {
                    updateRecvChatMessageStatus(message.getMsgId());
                }
            }

        }
    }

    public List<ChatMessage> querySessionDetailUnRead(String companyId, String uaid, boolean isGroup, String accountId) {
        return mChatDbHelper.querySessionDetailUnRead(companyId, uaid, isGroup, accountId);
    }

    public void updateRecvChatMessageStatus(String msgId) {
        mChatDbHelper.updateRecvChatMessageStatus(msgId);

    }

    // 统计非免打扰单聊会话的未读数
    private int statisticsUnRead(List<ConversationViewModel> conversationList, int count) {
        if (conversationList != null && conversationList.size() > 0) {
            for (ConversationViewModel conversation : conversationList) {
                if (SCPSystemUtil.isValidUaid(conversation.getConversationId()) && !conversation.isMsgDnd()
                        && conversation.getNoticeType() != 10) {
                    count += StringUtil.parseInt(conversation.getUnReadNum());
                }
            }
        }
        return count;
    }

    /************************ 会话有关 *****************************/

    /** 会话明细处理 */

    /**
     * 获取单个会话的总消息数量
     *
     * @param convId
     * @param cpyId
     * @param isGroup
     * @return
     */
    public int getMessageCount(String convId, String cpyId, boolean isGroup, String account) {
        return mChatDbHelper.querySessionDetailCount(convId, cpyId, isGroup, account);
    }

    /**
     * 获取 全部消息即所有的会话总未读
     * 
     * @param cpyId
     * @param uaid
     * @return
     */
    public int getAllUnreadMessageCount(String cpyId, String uaid) {
        return mChatDbHelper.getUnreadNumByAllConversation(cpyId, uaid);
    }

    public ImageChatMessageInfo querySessionImgDetailNew(String convId, String cpyId, int count, int offset, boolean isGroup, long rowId, String currentAccount) {
        return mChatDbHelper.querySessionImgDetailNew(convId, cpyId, count, offset, isGroup, rowId, currentAccount);
    }

    public String getSaveKey(ChatViewModel chat) {
        return generateSaveKey(chat.getCompanyID(), chat.getConversionId(), chat.getRawData().getMessageType());
    }

    /** 根据键值，获取当前会话详情 **/
    public boolean getDetailFromCache(String key, boolean clearMarks) {
        cleanDetialCache();
        List<ChatViewModel> convers = getChatCache(key);
        if (convers == null) {
            return false;
        }
        // 清空当前已选择的消息
        if (clearMarks) {
            for (ChatViewModel conv : convers) {
                if (conv != null) {
                    conv.setMarked(false);
                }
            }
        }
        detailCache.addAll(convers);
        return true;
    }

    public int deleteDecryptFailMsg() {
        int rtn = mChatDbHelper.deleteDecryptFailMsg();
        if (rtn > 0) {
            imMgr.updateCurrentConversationList(imMgr.getCurrentCompanyId());
        }
        return rtn;
    }

    /**
     * 搜索会话消息
     */
    public List<ChatMessage> getMessageDetailListForSearch(String convId, String cpyId, String query, long rowId, String currentAccount) {
        return mChatDbHelper.getMsgRecordsByConversIdAndRowIdForSearch(convId, cpyId, query, rowId, currentAccount);
    }

    /**
     * 根据会话ID和rowID获取消息明细
     * 
     * @param convId
     * @param count
     * @return
     */
    public List<ChatMessage> getMessageDetailList(String convId, String cpyId, int count, String currentAccount, long rowIndex, boolean isGroup) {
        return mChatDbHelper.getMsgRecordsByConversIdAndRowId(convId, cpyId, count, currentAccount, rowIndex, isGroup, imOperation.getCurrentUaid());
    }

    /**
     * 根据提供的ROWID获取数据
     * 
     * @param convId
     * @param cpyId
     * @param count
     * @param currentAccount
     * @param rowIndex
     * @param isGroup
     * @return
     */
    public List<ChatMessage> getMessageDetailListFromRowID(String convId, String cpyId, int count, String currentAccount, long rowIndex, boolean isGroup) {
        return mChatDbHelper.getMsgRecordsByRowId(convId, cpyId, count, currentAccount, rowIndex, isGroup, imOperation.getCurrentUaid());
    }

    /** 消息处理 **/

    /** 根据cpyId获取消息 **/
    public List<ChatMessage> getChatMessageByCompanyId(String cpyId) {
        return mChatDbHelper.getChatMessageByCompanyId(cpyId);
    }

    /** 获取特定类型的消息记录 **/
    public List<ChatMessage> getMessagesByFileType(String convId, String uaid, boolean isGroup, int type) {
        return mChatDbHelper.getMessagesByFileType(convId, uaid, isGroup, type);
    }

    /** 根据消息ID获取消息 **/
    public ChatMessage getChatMessageByMsgIdFromDB(String msgId) {
        return mChatDbHelper.getChatMessageByMsgId(msgId);
    }

    /** 根据rowId删除消息 **/
    public int deleteMessageByRowIds(String cpyId, List<Long> msgRowId, String uaid, boolean isGroup, String companyId, String account) {
        return mChatDbHelper.delMessageByRowIds(cpyId, msgRowId, uaid, isGroup, companyId, account);
    }

    /** 删除加密表中的消息 **/
    public int delMsgInEncryptTableByMsgId(String msgId) {
        return mChatDbHelper.delMsgInEncryptTableByMsgId(msgId);
    }

    public void updateCacheInfor(String cpyId) {
        updateCacheInforeRunable(null, cpyId);
    }

    public void updateMsgIdCacheInfor(String oldConMsg, String newConMsg) {
        updateCacheInforeRunable(oldConMsg, newConMsg);
    }

    private void updateCacheInforeRunable(String oldConMsg, String newConMsg) {
        String cpyId = newConMsg;

        if (TextUtils.isEmpty(cpyId)) {
            return;
        }
        List<ChatMessage> needUpdateChats = mChatDbHelper.getListChatMessageByMsgId(cpyId);

        if (needUpdateChats == null || needUpdateChats.size() <= 0) {
            return;
        }

        List<ChatViewModel> chatList = imOperation.convertDetailData(needUpdateChats);

        if (chatList != null && chatList.size() > 0) {
            for (ChatViewModel chat : chatList) {
                String key = getSaveKey(chat);

                List<ChatViewModel> list;

                list = allChatMsgCache.get(key);

                if (list == null || list.size() == 0) {// 防止处理过程缓存被清
                    continue;
                }

                for (int i = list.size() - 1; i >= 0; i--) {
                    ChatViewModel msg = list.get(i);
                    String checkMsgId = chat.getMsgId();
                    if (oldConMsg != null) {
                        checkMsgId = oldConMsg;

                    }
                    if (checkMsgId.equals(msg.getMsgId()) && chat.getIsSend() == msg.getIsSend()) {
                        if (chat.isFired()) { // 已经阅后即焚的消息，删除
                            allChatMsgCache.get(key).remove(msg);
                        } else {
                            allChatMsgCache.get(key).set(i, chat);
                        }

                        sendMsgToIM(1, 15);
                        break;

                    }
                }
            }
        }
    }

    public ChatMessage getSendChatMessageByMsgId(String wiMsgId) {
        return mChatDbHelper.getSendChatMessageByMsgId(wiMsgId);
    }

    public ChatMessage getRecvChatMessageByMsgId(String wiMsgId) {
        return mChatDbHelper.getRecvChatMessageByMsgId(wiMsgId);
    }

    public List<ChatViewModel> getReplayCache() {
        return replayCache;
    }

    public int revokeChatMessage(String msgId) {
        return mChatDbHelper.revokeChatMessage(msgId, mChatDbHelper.getCompanyIdByMsgId(msgId));
    }

    public List<ChatMessage> queryContainsMsg(String queryKey, String cpyId, String keyWord, boolean isGroup) {
        return mChatDbHelper.queryContainsMsg(queryKey, cpyId, keyWord, isGroup);
    }

    private String getFireMsg(ChatMessage chat, String retContent) {
        if (chat.getEncryptMethod() == 4 && chat.getMessageType() == 0) {// 阅后即焚
            if (chat.getIsFired() == 3) {
                if (chat.getMessageContentType() == 1) {
                    retContent = CPResourceUtil.getStringContent("msg_img_fireing");
                } else {
                    retContent = CPResourceUtil.getStringContent("msg_msg_fireing");
                }
            } else {
                retContent = CPResourceUtil.getStringContent("friremsg");
            }
        }
        return retContent;
    }

    private String msgNotDisturb(ChatMessage chat, ConversationViewModel convers, boolean isAtMe, String ret) {
        if (chat == null) {
            return "";
        }

        String uaid = chat.isGroupMsg() ? ("-1".equals(chat.getSenderID()) ? "" : imMgr.getDisGroupMemberNickName(convers.getConversationId(), chat.getSenderID())) : chat.getSenderName();

        if (chat.isGroupMsg() && !"-1".equals(chat.getSenderID()) && TextUtils.isEmpty(uaid)) {
            uaid = chat.getSenderName();
        }

        int unReadNum = convers.getUnReadMsgNum();

        if (convers.isMsgDnd()) {
            convers.setShowRedPoint(true);

            ret = getStringResult(chat, convers, isAtMe, ret, "%1$s%2$s%3$s ", uaid);
            if (unReadNum <= 0) {
                if (chat.isGroupMsg() && !imMgr.getCurrentUaid().equals(chat.getSenderID())) {// 群消息，非自己发的消息
                    ret = String.format("%1$s%2$s%3$s ", "", uaid + ":", ret);
                } else {
                    ret = String.format("%1$s%2$s%3$s ", "", "", ret);
                }

            }
        } else {

            ret = getContent(chat, convers, isAtMe, ret, "%1$s%2$s%3$s ", uaid);
        }
        return ret;
    }

    private String getStringResult(ChatMessage chat, ConversationViewModel convers, boolean isAtMe, String ret, String fromat, String uaId) {
        int unReadNum = convers.getUnReadMsgNum();
        String uaid = imMgr.getCurrentUaid();

        if (convers.getSessionType() == 1&&!uaid.equals(chat.getSenderID())) {// 群消息，非自己发的消息
            if (isAtMe) {
                if (uaid.equals(chat.getSenderID()) && imMgr.getCurrentCompanyId().equals(SCPSystemUtil.getFriendCpyId() + "") || TextUtils.isEmpty(uaId)) {
                    ret = String.format(fromat, "", "", ret);
                } else {
                    ret = String.format(fromat, "", uaId + ":", ret);
                }
            } else {
                if (imMgr.getCurrentUaid().equals(chat.getSenderID()) && imMgr.getCurrentCompanyId().equals(SCPSystemUtil.getFriendCpyId() + "")) {
                    ret = String.format(fromat, "[" + unReadNum + "条]", "", ret);
                } else if (TextUtils.isEmpty(uaId)) {
                    ret = String.format(fromat, "", "", ret);
                } else {
                    ret = String.format(fromat, "[" + unReadNum + "条]", uaId + ":", ret);
                }
            }

        } else {
            if (isAtMe) {
                ret = String.format(fromat, "", "", ret);
            } else {
                ret = String.format(fromat, "[" + unReadNum + "条]", "", ret);
            }
        }
        return ret;
    }

    private String getContent(ChatMessage chat, ConversationViewModel convers, boolean isAtMe, String ret, String uaState, String uaId) {
        int unReadNum = convers.getUnReadMsgNum();
        if (unReadNum > 0) {
            if (chat.isGroupMsg()&&!imMgr.getCurrentUaid().equals(chat.getSenderID())) {// 群消息，非自己发的消息
                if (!TextUtils.isEmpty(uaId) && !uaId.equals("-11") && !uaId.equals("-12") && chat.getMsgStatus() != 6) {
                    ret = String.format(uaState, "", uaId + ":", ret);
                } else {
                    ret = String.format(uaState, "", "", ret);
                }
            } else {
                ret = String.format(uaState, "", "", ret);
            }
        } else {
            if (chat.isGroupMsg()&&!imMgr.getCurrentUaid().equals(chat.getSenderID())) {// 群消息，非自己发的消息
                if (!TextUtils.isEmpty(uaId) && !uaId.equals("-11") && !uaId.equals("-12")) {
                    ret = String.format(uaState, "", uaId + ":", ret);
                } else {
                    ret = String.format(uaState, "", "", ret);
                }
            } else {
                ret = String.format(uaState, "", "", ret);
            }
        }
        return ret;
    }

    // 根据消息类型生成会话列表中显示的最后一条消息内容
    private void handleContent(ConversationViewModel conversation, ChatMessage chat) {
        int encryptMethod = chat.getEncryptMethod();
        String ret = "";
        String encryptContent;
        if (encryptMethod == 1) {
            encryptContent = chat.getMsgEncryptContent();
        } else {
            encryptContent = "";
        }
        if (!TextUtils.isEmpty(encryptContent)) {
            conversation.setConversationMessage(encryptContent);
            return;
        }
        String fireMsg = getFireMsg(chat, encryptContent);
        if (!TextUtils.isEmpty(fireMsg)) {
            conversation.setConversationMessage(fireMsg);
            return;
        }
        int contentType = chat.getMessageContentType();
        String content;
        if (chat.getMessageContent() == null) {
            content = "";
        } else {
            content = chat.getMessageContent();
        }
        switch (contentType) {
            case 0:
            case 6:
            case 7:
                ret = processNoticeContent(fireMsg, content);
                break;
            case 1:
                if (!TextUtils.isEmpty(content)) {
                    try {
                        JsonObject jsonObject = new JsonParser().parse(content).getAsJsonObject();
                        if (jsonObject.has("fileShowName")) {
                            String showName = jsonObject.get("fileShowName").getAsString();
                            if (!TextUtils.isEmpty(showName)) {
                                ret = "[" + showName + "]";
                            } else {
                                ret = fireMsg;
                            }
                        } else {
                            ret = fireMsg;
                        }
                    } catch (Exception e) {
                        ret = fireMsg;
                    }
                } else {
                    ret = fireMsg;
                }
                if (TextUtils.isEmpty(ret)) {
                    ret = CPResourceUtil.getStringContent("image_tag");
                }
                break;
            case 2:
                ret = "[语音]";
                break;
            case 3:
                MessageContent.RedEnvelopeMessageContent redContent = JsonTools.json2BeanObject(content,
                        MessageContent.RedEnvelopeMessageContent.class);
                ret = "[T信红包]" + (redContent != null ? redContent.getMark() : "");
                break;
            case 4:
                ret = "[文件]";
                break;
            case 5:
                MessageContent.AnnounceMessageContent announceContent = JsonTools.json2BeanObject(content,
                        MessageContent.AnnounceMessageContent.class);
                ret = announceContent != null ? announceContent.getTitle() : "";
                break;
            case 9:
            case 10: {
                MessageContent.VoipMessageContent voipContent = JsonTools.json2BeanObject(content,
                        MessageContent.VoipMessageContent.class);
                if (voipContent == null) {
                    ret = fireMsg;
                } else if (voipContent.getContent() != null) {
                    ret = voipContent.getContent();
                }
                break;
            }
            default:
                ret = fireMsg;
                break;
        }
        String lastMessage = msgNotDisturb(chat, conversation, conversation.isAtMe(), ret);
        conversation.setConversationMessage(ExtendInterface.getInstance().getImProvider() != null
                && !TextUtils.isEmpty(ExtendInterface.getInstance().getImProvider()
                .getLastMessageContent(IMExtendUtil.ChatMessage2ChatMessageModel(chat)))
                ? ExtendInterface.getInstance().getImProvider()
                .getLastMessageContent(IMExtendUtil.ChatMessage2ChatMessageModel(chat)) : lastMessage);
    }

    // 解析文本类消息内容，位置消息显示为[地理位置]
    private String processNoticeContent(String fireMsg, String content) {
        MessageContent.VoipMessageContent noticeContent = JsonTools.json2BeanObject(content,
                MessageContent.VoipMessageContent.class);
        if (noticeContent != null) {
            if (noticeContent.getContent() == null) {
                content = "";
            } else {
                content = noticeContent.getContent();
            }
        }
        return content.startsWith("[location],") && content.split(",").length == 4 ? "[地理位置]" : content;
    }

    private void logd(String msg) {
        PLog.d("IMChatCache", "[IMChatCache] " + msg);
    }

    public int insertMessage(ChatMessage chatMessageInfo) {
        return mChatDbHelper.insertMessage(chatMessageInfo, chatMessageInfo.getCompanyID());
    }

    public int insertMessageToEncryptTable(ErrorSrcChatMsg msg, int status) {
        return mChatDbHelper.insertMessageToEncryptTable(msg, status);
    }

    public int insertNewMessage(List<ChatMessage> chatList, String uaid) {
        return mChatDbHelper.insertNewMessage(chatList, uaid);
    }

    public int insertNewMessage(ChatMessage chat, String cpyId) {
        return mChatDbHelper.insertNewMessage(chat, cpyId);
    }

    public int getRedPointStatus(String companyId, long rowID) {
        return mChatDbHelper.getRedPointStatus(companyId, rowID + "");
    }

    public Conversation getConversation(String cpyId, String converId, boolean isGroup) {
        return mChatDbHelper.getConversation(cpyId, converId, isGroup);
    }

    public int updateConvertionBurnReading(String cpyId, String converId, int fireRead) {
        return mChatDbHelper.updateConvertionBurnReading(cpyId, converId, fireRead);
    }

    public int updateMessage(long rowId, int fireRead) {
        return mChatDbHelper.updateFireTime(rowId, fireRead);
    }

    public int updateConvertMessageDnd(String cpyId, String converId, int dnd, boolean isGroup) {
        return mChatDbHelper.updateConvertMessageDnd(cpyId, converId, dnd, isGroup);
    }

    public int updateDisGroupNotifyConvers(String cpyId, String converId, long disnotify, long enableTime) {
        return mChatDbHelper.updateDisGroupNotifyConvers(cpyId, converId, disnotify, enableTime);
    }

    public ConversationAt getConversationAt(String cpyId, boolean isGroup, String currentAccount) {
        return mChatDbHelper.getConversationAt(cpyId, isGroup, currentAccount);
    }

    public int updateConversationATMessage(String convId, int atType, String uaid, String msgId, int atMsgType, boolean isGroup, String cpyId) {
        return mChatDbHelper.updateConversationATMessage(convId, atType, uaid, msgId, atMsgType, isGroup, cpyId);
    }

    public int updateConversationContent(String convId, String cpyId, String content, boolean isGroup) {
        return mChatDbHelper.updateConversationContent(convId, cpyId, content, isGroup);
    }

    public int updateConversationFiredStatus(String convId, int firedStatus) {
        return mChatDbHelper.updateConversationFiredStatus(convId, firedStatus);
    }

    public List<ChatMessage> getChatMessageListByConversationId(String convId, String cpyId, boolean isGroup) {
        return mChatDbHelper.getChatMessageListByConversationId(convId, cpyId, isGroup);
    }

    public List<ChatMessage> getAllChatMessage() {
        return mChatDbHelper.getAllChatMessage();
    }

    public List<CollectGifViewModel> getCollectGif() {
        return mChatDbHelper.getCollectGif();
    }

    public int deleteCollectGif(List<CollectGifViewModel> list) {
        return mChatDbHelper.deleteCollectGif(list);
    }

    public int insertFavorGif(String url) {
        return mChatDbHelper.insertFavorGif(url);
    }

    public int deleteMessageByMsgIdList(String cpyId, List<ChatMessage> needDeleteMsgIdList, String uaid, boolean isGroup, String companyId, String account) {
        return mChatDbHelper.delMessageByIds(cpyId, needDeleteMsgIdList, uaid, isGroup, companyId, account);
    }

    public void searchGroupChatByName(String companyId, String convId, String keyWord) {
        detailCache.clear();
        List<ChatMessage> chats = mChatDbHelper.searchGroupChatByName(companyId, convId, keyWord);
        List<ChatViewModel> lastData = new ArrayList<ChatViewModel>();

        lastData.addAll(imOperation.convertDetailData(chats));
        detailCache.addAll(lastData);

        Intent intent = new Intent();
        intent.setAction("updatecache_search_chat_detail_message_done");
        intent.putExtra("conversationId", convId);
        intent.putExtra("SEARCH_MSG_NUM", detailCache.size());// 搜到记录条数
        imOperation.sendBroadcast(intent);

    }

    public int replaceMessages(final List<ChatMessage> chatList) {
        return mChatDbHelper.replaceMessages(chatList);
    }

    public void replaceConversations(final List<Conversation> conversationList) {
        mChatDbHelper.replaceConversations(conversationList);
    }

    public String getBigEmoji() {
        return bigEmoji;
    }

    public String getGifEmoji() {
        return gifEmoji;
    }

    public String getTusijiEmoji() {
        return tusijiEmoji;
    }

    // 会话文件占用空间缓存
    private Map<String, Long> spaceMap;

    public boolean dealFileDownloadProgress(String downloadUrl, int process) {
        boolean isDone = false;
        if (TextUtils.isEmpty(downloadUrl)) {
            return isDone;
        }

        for (ChatViewModel chat : detailCache) {
            if (downloadUrl.equals(chat.getFileUrl())) {
                isDone = true;
                chat.setFileDownloading(true);
                chat.setFileProcess(process);
                break;
            }
        }

        return isDone;
    }

    public boolean dealFileDownloadResult(String downloadUrl, int status) {
        boolean isDone = false;
        if (TextUtils.isEmpty(downloadUrl)) {
            return isDone;
        }

        for (ChatViewModel chat : detailCache) {
            if (downloadUrl.equals(chat.getFileUrl())) {
                if (status == 0) {
                    chat.setFileProcess(100);
                    if (spaceMap != null) {
                        long size = 0L;
                        if (chat.getFileUrl() != null) {

                            boolean isImg = chat.getMessageContentType() == 1;

                            String srcPath = imMgr.getFilePath(chat.getMsgId(), chat.getFileUrl(), false);

                            size += FileUtil.getFileSizeLengthChat(srcPath);

                            if (isImg) {
                                srcPath = imMgr.getFilePath(chat.getMsgId(), chat.getFileUrl(), true);
                                if (!fileMsgs.contains(downloadUrl)) {//如果图片已经有文件下载过，就不双倍计入
                                    size += FileUtil.getFileSizeLengthChat(srcPath);
                                    fileMsgs.add(downloadUrl);
                                }
                            }
                        }
                        String conId = chat.getConversionId();
                        if (spaceMap != null && spaceMap.containsKey(conId)) {

                            Long before = spaceMap.get(conId);
                            spaceMap.put(conId, before + size);
                        } else {
                            spaceMap.put(conId, size);
                        }
                        updateConverSpace(chat.getCompanyID());
                    }

                } else {
                    chat.setFileProcess(-1);
                    chat.setFileDownloading(false);
                }

                isDone = true;
            }
        }

        return isDone;
    }

    public boolean fileUploadProessMsg(WiMessage chatMsg) {
        if (chatMsg == null) {
            return false;
        }

        if (chatMsg.getRet().equals("0")) {
            ReceiveUploadProgress fileUploadProgress = ((ReceiveUploadProgress) chatMsg);
            String seq = fileUploadProgress.getSeq();
            String msgId = fileUploadProgress.getWiMsgId();

            if (fileUploadProgress != null) {
                for (ChatViewModel chat : detailCache) {
                    if (seq.equals(chat.getMsgSeq()) || (chat.isSendMsg() && msgId.equals(chat.getMsgId()))) {
                        chat.setFileProcess(fileUploadProgress.getProgress());

                        chat.setMsgId(msgId);
                        return true;
                    }
                }

            }
        }
        return false;
    }

    public void processClearCacheMsg(boolean isContinueRun) {
        cleanDetialCache();
        clearAllChatCache();
        hasReadMsgIdList.clear();
        mChatDbHelper.setCollectGifNone(false);
    }

    public static final boolean SHOW_DND = true;

    private static ScheduledExecutorService fireMessageService;

    public void changeImgDelStatus(long rowID, int delFlag) {
        mChatDbHelper.changeImgDelStatus(rowID, delFlag);
    }

    /**
     * 读取保存的会话文件大小数据
     * 
     * @param cpyID
     */
    public void initConverFIleSpace(String cpyID) {
        String fileSize = IMSharedPreferencesUtils.getConverFileSpace(cpyID);
        if (fileSize.contains(";")) {
            String[] sizes = fileSize.split(";");
            spaceMap = new HashMap<>(16);
            for (String convSize : sizes) {
                String[] sizeobject = convSize.split(":");
                spaceMap.put(sizeobject[0], Long.parseLong(sizeobject[1]));
            }
        }
    }

    public void updateConverSpace(String cpyId) {
        StringBuilder sb = new StringBuilder();
        for (String key : spaceMap.keySet()) {// 拼成 会话ID:大小; 的字符串存入SP中
            sb.append(key).append(":").append(spaceMap.get(key)).append(";");
        }
        IMSharedPreferencesUtils.setConverFileSpace(sb.toString(), cpyId);
    }

    public Map<String, Long> getSpaceMap() {
        return spaceMap;
    }

    public void setSpaceMap(Map<String, Long> spaceMap) {
        this.spaceMap = spaceMap;
    }

    // 标记消息已焚毁，并从会话文件大小中扣除图片大小
    public void modifyFireStatus(String msgId) {
        if (TextUtils.isEmpty(msgId)) {
            return;
        }

        for (ChatViewModel chat : detailCache) {
            if (msgId.equals(chat.getMsgId())) {
                chat.setIsFired(3);

                if (spaceMap != null) {
                    long size = 0L;
                    if (chat.getFileUrl() != null && chat.getMessageContentType() == 1) {
                        String srcPath = imMgr.getFilePath(chat.getMsgId(), chat.getFileUrl(), false);
                        size += FileUtil.getFileSizeLengthChat(srcPath);
                        srcPath = imMgr.getFilePath(chat.getMsgId(), chat.getFileUrl(), true);
                        size += FileUtil.getFileSizeLengthChat(srcPath);
                        fileMsgs.add(msgId);// 去重
                    }

                    String conId = chat.getConversionId();
                    if (spaceMap.containsKey(conId)) {
                        Long before = spaceMap.get(conId);
                        before = before - size;
                        if (before < 0L) {
                            before = 0L;
                        }
                        spaceMap.put(conId, before);
                        updateConverSpace(chat.getCompanyID());
                    }
                }
            }
        }
    }

    public void modifyFireTime(String msgId, int fireTime) {
        if (TextUtils.isEmpty(msgId)) {
            return;
        }

        for (ChatViewModel chat : detailCache) {
            if (msgId.equals(chat.getMsgId())) {
                chat.setFireReadTime(fireTime);
            }
        }
    }

    public void initRecetnEmoji() {
        recentEmoji = IMSharedPreferencesUtils.getRecentEmoji();
        bigEmoji = IMSharedPreferencesUtils.getRecentBig();
        gifEmoji = IMSharedPreferencesUtils.getRecentGif();
        tusijiEmoji = IMSharedPreferencesUtils.getRecentTusiji();

        String commonExpresssion = IMSharedPreferencesUtils.getCommonExpressRecent();
        String[] express = commonExpresssion.split("!");
        for (String expre : express) {
            String[] pair = expre.split(":");
            if (pair.length == 2) {
                commonExpression.put(pair[0], pair[1]);
            }
        }
    }

    public Map<String, String> getCommonExpression() {
        if (commonExpression.size() == 0) {
            String[] express = IMSharedPreferencesUtils.getCommonExpressRecent().split("!");
            for (String expre : express) {
                String[] pair = expre.split(":");
                if (pair.length == 2) {
                    commonExpression.put(pair[0], pair[1]);
                }
            }
        }
        return commonExpression;
    }

    public String getRecentEmoji() {
        return recentEmoji;
    }

    public void setRecentEmoji(String recent) {
        boolean isEmpty = TextUtils.isEmpty(recent);
        if (!isEmpty) {
            IMSharedPreferencesUtils.setRecentEmoji(recent);
        }
    }

    public void setRecentBigEmoji(String gif, String bigemo, String tusiji, String commonExpress) {
        boolean isGif = TextUtils.isEmpty(gif);
        if (!isGif) {
            IMSharedPreferencesUtils.setRecentGif(gif);
        }

        boolean isBig = TextUtils.isEmpty(bigemo);
        if (!isBig) {
            IMSharedPreferencesUtils.setRecentBig(bigemo);
        }

        boolean isTusiji = TextUtils.isEmpty(tusiji);
        if (!isTusiji) {
            IMSharedPreferencesUtils.setRecentTusiji(tusiji);
        }

        boolean isCommonExpress = TextUtils.isEmpty(commonExpress);
        if (!isCommonExpress) {
            IMSharedPreferencesUtils.saveCommonExpressRecent(commonExpress);
        }

        initRecetnEmoji();

    }

    public Map<String, String> getUrlMap() {
        return urlMap;
    }

    public void initUrlMap(Map<String, String> urlMap) {
        this.urlMap = urlMap;
    }

    private void sendMsgToIM(int type, int msgType) {
        Message msg = Message.obtain();
        msg.what = msgType;
        msg.arg1 = type;
        imMgr.getImServerMsgHandler().sendMessage(msg);
    }

    private void sendBroadCastToRefreshFireMessageTime() {
        Message msg = Message.obtain();
        msg.what = 20;
        imMgr.getImServerMsgHandler().sendMessage(msg);
    }

    public List<ChatViewModel> getFireMessageCache() {
        return fireMessageCache;
    }

    public void initWorkThread() {
        dealFireMessageLeftTime = new Runnable() {

            @Override
            public void run() {
                List<ChatViewModel> dealFiredMsgList = null; // 记录已到时的阅后即焚消息
                boolean isCurConv = false;
                // 阅后即焚消息倒计时，到时发送焚毁回执
                if (getFireMessageCache().size() > 0) {
                    for (Iterator<ChatViewModel> iter = getFireMessageCache().iterator(); iter.hasNext();) {
                        ChatViewModel element = iter.next();
                        int fireTime = element.getFireReadTime() - 1;
                        if (fireTime <= 0) {
                            if (dealFiredMsgList == null) {
                                dealFiredMsgList = new ArrayList<ChatViewModel>();
                            }
                            sendFireAckRequest(element);
                            iter.remove();

                            // 标记消息已焚毁
                            setStatus(element.getMsgId(), 1, INT_THREE);
                            dealFiredMsgList.add(element);
                        } else {
                            element.setFireReadTime(fireTime);
                        }

                        if (element.getConversionId().equals(imMgr.getConversation())) {
                            isCurConv = true;
                        }
                    }

                    if (fireMessageCache.size() == 0) {// 没有阅后即焚消息时，延时通知关闭计时
                        sendMsgToIMDelayed(0, 50, 60000);
                    }

                    if (isCurConv) {// 当前会话阅后即焚在读，则需要刷新计时时间
                        sendBroadCastToRefreshFireMessageTime();
                    }

                    // handle Fire Msg
                    if (dealFiredMsgList != null) {
                        for (ChatViewModel chatViewModel : dealFiredMsgList) {
                            dealFiredMsg(chatViewModel.getMsgId());
                        }
                    }
                }

            }

        };

    }

    private void sendMsgToIMDelayed(int type, int msgType, int delay) {
        Message msg = Message.obtain();
        msg.what = msgType;
        msg.arg1 = type;
        imMgr.getImServerMsgHandler().sendMessageDelayed(msg, delay);
    }

    public boolean checkAnnounceConverID(String convId) {
        return TextUtils.equals(convId, "-14") || Objects.equals(convId, "9223372036854775807");
    }

    public boolean checkConversionValid(String convId) {
        if (Objects.equals(convId, "-998")) {
            return true;
        }
        return !checkAnnounceConverID(convId);
    }

    public void updateUserIcon(UserIconModel model) {
        if (model == null) {
            return;
        }

        String cpyID = model.getCpyId();
        if (cpyID == null) {
            return;
        }

        boolean isSuccess = false;
        for (int i = 0; i < detailCache.size(); i++) {
            ChatViewModel chat = detailCache.get(i);
            if (!chat.getCompanyID().equals(cpyID)) {
                break;
            }
            if (model.getUaId().equals(chat.getSenderID())) {
                detailCache.get(i).setPhotoPath(model.getPath());
                isSuccess = true;
            }
        }

        List<ConversationViewModel> list = companyConversationData.get(cpyID);
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (Objects.equals(list.get(i).getConversationId(), model.getUaId())) {
                    list.get(i).setPhotoPath(model.getPath());
                    isSuccess = true;
                    break;
                }
            }
        }

        if (isSuccess) {
            if (imMgr.isNeedUpdateUserIcon()) {
                imMgr.setNeedUpdateUserIcon(false);
                imMgr.getImServerMsgHandler().sendEmptyMessageDelayed(45, 8000);//延时更新
            }

        }

    }

    public DisGroupChatMsgInfo queryDisGroupFilterMsgByPage(String groupId, String cpyId, String uaId, int pageStart, int pageCount, boolean isAsc) {
        return null;
    }

    private void clearAllChatCacheRunable() {
        allChatMsgCache.clear();
        hasPrepareChatMsgCacheCpyIdList.clear();
    }

    public void prepareChatMsgCachePro(String cpyId) {
        prepareChatMsgCacheProRunable(cpyId);
    }

    private void prepareChatMsgCacheProRunable(String cpyId) {
        for (String key : hasPrepareChatMsgCacheCpyIdList) {
            if (key.equals(cpyId)) {
                return;
            }
        }
        hasPrepareChatMsgCacheCpyIdList.add(cpyId);

        List<ConversationViewModel> converList = getConversationData(cpyId);

        String uaid = imOperation.getCurrentUaid();

        if (converList != null && converList.size() > 0) {
            for (ConversationViewModel convers : converList) {
                String converId = convers.getConversationId();
                if (!checkConversionValid(converId)) { // 公告号等不处理
                    continue;
                }

                int msgType = convers.getSessionType() == 1 ? 1 : 0;

                // 查询会话消息记录
                List<ChatMessage> data = mChatDbHelper.querySessionDetail(cpyId, converId, MESSAGE_CACHE_COUNT, 0, msgType != 0, uaid);
                String key = generateSaveKey(cpyId, converId, msgType);
                allChatMsgCache.put(key, imOperation.convertDetailData(data));

            }
        }

    }

    public void updateRedPoint(String cpyId, ConversationViewModel conversionViewModel) {
        updateRedPoint(cpyId, conversionViewModel, true);
    }

    public void updateRedPoint(String cpyId, ConversationViewModel convers, boolean isAll) {
        long unReadNum = convers.getUnReadMsgNum();

        boolean flag = false;

        if (convers.isMsgDnd() || convers.getNoticeType() == 10) {
            unReadNum = convers.isShowRedPoint() ? 1 : 0;
            flag = true;
        }

        redPointMgr.setRedPoint(cpyId, "-9223372036854775808", convers.getConversationId(), unReadNum, flag, isAll);

    }

    public void updateRedPoint(String cpyId, String convId, boolean showRedPoint) {
        long redPointNum;
        if (showRedPoint) {
            redPointNum = 1L;
        } else {
            redPointNum = 0L;
        }
        if (redPointNum == 0L) {
            redPointMgr.deleteRedPoint(cpyId, "-9223372036854775808", convId);
        } else {
            redPointMgr.setRedPoint(cpyId, "-9223372036854775808", convId, redPointNum, true);
        }
    }

    /**
     * @param isAll
     *            是否批量加载
     */
    public void updateRedPoint(String cpyId, List<ConversationViewModel> convers, boolean isAll) {
        if (convers == null || convers.isEmpty() || !SCPSystemUtil.isValidCompanyId(cpyId)) {
            return;
        }

        int count = convers.size();

        String[] convsIds = new String[count];
        long[] unReadNums = new long[count];
        boolean[] isDnds = new boolean[count];

        ConversationViewModel convModel;

        for (int i = 0; i < convers.size(); i++) {
            convModel = convers.get(i);
            convsIds[i] = convModel.getConversationId();

            if (((StringUtil.parseLong(convsIds[i]) < 0 && !convsIds[i].equals("-998")) || convModel.isMsgDnd() || convModel.getNoticeType() == 10)) { // 公告号不处理
                unReadNums[i] = (convModel.isShowRedPoint() ? 1 : 0);
                isDnds[i] = true;
            } else {
                unReadNums[i] = convModel.getUnReadMsgNum();
                isDnds[i] = false;
            }

        }
        if (isAll) {
            redPointMgr.loadRedPoint(cpyId, "-9223372036854775808", convsIds, unReadNums, isDnds);
        } else {
            redPointMgr.setRedPoint(cpyId, "-9223372036854775808", convsIds, unReadNums, isDnds);
        }

    }

    // 删除会话红点，返回删除前是否有红点
    public boolean deleteRedPoint(String cpyId, String convId) {
        long redPointNum = redPointMgr.queryRedPoint(cpyId, "-9223372036854775808", convId, true);
        long redPointNum1 = redPointMgr.queryRedPoint(cpyId, "-9223372036854775808", convId, false);
        boolean hasRedPoint = redPointNum != 0L || redPointNum1 != 0L;
        redPointMgr.deleteRedPoint(cpyId, "-9223372036854775808", convId);
        List<ConversationViewModel> list = companyConversationData.get(cpyId);
        if (list != null && list.size() > 0) {
            for (ConversationViewModel conversation : list) {
                if (conversation.getConversationId().equals(convId)) {
                    conversation.setUnReadMsgNum(0);
                    conversation.setUnReadNum("0");
                    if (conversation.isMsgDnd()) {
                        String[] parts = conversation.getConversationMessage().split("条]");
                        if (parts.length == 2) {
                            conversation.setConversationMessage(parts[1]);
                        }
                    }
                    break;
                }
            }
        }
        return hasRedPoint;
    }

    public boolean processReceiveFiredChatAck(WiMessage chatMsg) {
        ChatMessageFiredAckRequest request = (ChatMessageFiredAckRequest) chatMsg;
        boolean isChange = false;
        if (request.getOperateType() == 0) {
            for (List<ChatViewModel> list : allChatMsgCache.values()) {
                for (ChatViewModel chat : list) {
                    if (!chat.getMsgId().equals(request.getMessageID()) || !chat.isSendMsg()
                            || chat.getIsFiredAck() == 1) {
                        continue;
                    }
                    chat.setIsFiredAck(1);
                    if (detailCache != null && detailCache.size() != 0) {
                        detailCache.remove(chat);
                    }
                    String key = getSaveKey(chat);
                    List<ChatMessage> data = mChatDbHelper.querySessionDetail(chat.getCompanyID(),
                            chat.getConversionId(), MESSAGE_CACHE_COUNT, 0, chat.isGroupMsg(), imOperation.getCurrentUaid());
                    allChatMsgCache.put(key, imOperation.convertDetailData(data));
                    break;
                }
                isChange = true;
            }
        }
        dealFiredMsg(request.getMessageID());
        return isChange;
    }

    public ArrayList<ErrorSrcChatMsg> queryAllMsgInEncryptTableByMsgStatus(int status) {
        return mChatDbHelper.queryAllMsgInEncryptTableByMsgStatus(status);
    }

    public ErrorSrcChatMsg queryMsgInEncryptTableByMsgId(String msgId, int status) {
        return mChatDbHelper.queryMsgInEncryptTableByMsgId(msgId, status);
    }

    public List<ChatMessage> queryMsgsByStatus(String cpyId, int status) {
        return mChatDbHelper.queryMsgsByStatus(cpyId, status);
    }

    public void removeMsgFromFireCache(String msgId) {
        for (ChatViewModel chat : fireMessageCache) {
            if (!chat.getMsgId().equals(msgId)) {
                continue;
            }
            fireMessageCache.remove(chat);
            if (fireMessageCache.size() == 0) {
                sendMsgToIMDelayed(0, 50, 60000);
            }
            String key = getSaveKey(chat);
            if (allChatMsgCache.get(key).contains(chat)) {
                allChatMsgCache.get(key).remove(chat);
            }
            break;
        }
    }

    // 删除指定机器人的消息，并更新红点、会话和缓存
    public void removeRobotMsg(List<String> appUaids, String cpyId, String convId) {
        int removeCount = mChatDbHelper.removeRobotMsg(appUaids, cpyId, convId);
        long redPointNum = redPointMgr.queryRedPoint(cpyId, "-9223372036854775808", "-998", true);
        if (removeCount != 0) {
            redPointMgr.setRedPoint(cpyId, "-9223372036854775808", "-998", redPointNum - removeCount, true);
        }
        String key = generateSaveKey(cpyId, convId, 0);
        List<ChatViewModel> list = allChatMsgCache.get(key);
        if (list != null && list.size() > 0) {
            Iterator<ChatViewModel> it = list.iterator();
            while (it.hasNext()) {
                if (appUaids.contains("" + it.next().getRawData().getAppUaid())) {
                    it.remove();
                }
            }
            List<ChatMessage> data = mChatDbHelper.querySessionDetail(cpyId, "-998", MESSAGE_CACHE_COUNT, 0, false, imMgr.getCurrentUaid());
            List<ConversationViewModel> convList = companyConversationData.get(cpyId);
            if (data.size() == 0) {
                for (ConversationViewModel conv : convList) {
                    if (conv.getConversationId().equals("-998")) {
                        convList.remove(conv);
                        break;
                    }
                }
                mChatDbHelper.deleteConversationRecord(cpyId, "-998");
            } else {
                for (ConversationViewModel conv : convList) {
                    if (conv.getConversationId().equals("-998")) {
                        mChatDbHelper.updateConversion(data, cpyId);
                    }
                }
            }
            if (imMgr.getConversation().equals("-998") && detailCache.size() > 0) {
                Iterator<ChatViewModel> detailIt = detailCache.iterator();
                while (detailIt.hasNext()) {
                    if (appUaids.contains(detailIt.next().getRawData().getAppUaid())) {
                        detailIt.remove();
                    }
                }
                Intent intent = new Intent();
                intent.setAction("im_refresh_chatmsg_status");
                intent.setFlags(1);
                imOperation.sendBroadcast(intent);
            }
        }
    }

    public int saveDraft(String cpyId, String convId, boolean isGroup, String draft, String account) {
        return mChatDbHelper.updateConversationDraftContent(convId, cpyId, draft, isGroup, account);
    }

    public void setConversationNameFromUI(String convId, String convName) {
        mChatDbHelper.getUiConversationNameMap().put(convId, convName);
    }

    // type 0：消息状态，1：阅后即焚状态，2：录音播放状态
    public int setStatus(String msgId, int type, int status) {
        return type == 0 ? mChatDbHelper.updateChatMessageStatus(msgId, status)
                : type == 1 ? mChatDbHelper.updateChatMessageBurnReading(msgId, status)
                : type == 2 ? mChatDbHelper.updateChatMessageRecodingState(msgId, status) : 0;
    }

    public int updateChatMessageRedState(String msgId, int redState) {
        return mChatDbHelper.updateChatMessageRedState(msgId, redState);
    }

    public int updateChatMessageStatus(String msgId, String fileUrl, int status) {
        return mChatDbHelper.updateChatMessageStatus(msgId, fileUrl, status);
    }

    public int updateChatMessageStatus(String msgId, int status) {
        return mChatDbHelper.updateChatMessageStatus(msgId, status);
    }

    private void updateFrequentFile() {
        imMgr.getImHelpHandler().sendEmptyMessage(58);
    }

    // 记录当天联系过的人
    public void updateFrequentContact(String uaid) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        for (FrequentModel model : frequentCache) {
            if (model.getTime().equals(today)) {
                if (!model.getUaidList().contains(uaid)) {
                    model.getUaidList().add(uaid);
                    updateFrequentFile();
                }
                return;
            }
        }
        FrequentModel model = new FrequentModel();
        model.setTime(today);
        List<String> uaidList = new ArrayList<>();
        uaidList.add(uaid);
        model.setUaidList(uaidList);
        frequentCache.add(model);
        updateFrequentFile();
    }

    public void updateSendChatMessageMsgId(String oldMsgId, String newMsgId, int status, String uaid) {
        updateMsgIdCacheInfor(oldMsgId, newMsgId);
        if (SCPSystemUtil.isValidUaid(uaid) && detailCache.size() > 0) {
            for (int i = detailCache.size() - 1; i >= 0; i--) {
                ChatViewModel chat = detailCache.get(i);
                if (chat.getMsgId().equals(oldMsgId)) {
                    chat.setMsgId(newMsgId);
                    chat.setMsgStatus(status);
                    return;
                }
            }
        }
    }

    public int updateSendChatMessageMsgId(String oldMsgId, String newMsgId, int status) {
        return mChatDbHelper.updateSendChatMessageMsgId(oldMsgId, newMsgId, status);
    }

    public boolean withdrawalProccess(WiMessage chatMsg, TIM tim) {
        boolean isChange = false;
        if (chatMsg != null && chatMsg instanceof SendRevokeMsgResult) {
            SendRevokeMsgResult result = (SendRevokeMsgResult) chatMsg;
            String msgId = result.getMsgId();
            prepareConversationListCacheAccordComapnyID(getCompanyIdByMsgId(msgId));
            if (result.getSendStatus() == 0) {
                updateCacheInfor(msgId);
                for (ChatViewModel chat : detailCache) {
                    if (msgId.equals(chat.getMsgId())) {
                        chat.setMsgStatus(6);
                        chat.getRawData().setMsgStatus(6);
                        tim.revokeMessage(msgId);
                        isChange = true;
                    }
                }
            }
        }
        return isChange;
    }

}
