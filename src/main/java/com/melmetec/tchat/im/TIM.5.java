package com.melmetec.tchat.im;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import com.melmetec.mstplib.message.MessageStatus;
import com.melmetec.tchat.apploader.LoadCallback;
import com.melmetec.tchat.apploader.LoadItem;
import com.melmetec.tchat.base.ControllerMessage;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.cache.IMChatCache;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.databackup.ExcuteStep;
import com.melmetec.tchat.databackup.IExeStepEvent;
import com.melmetec.tchat.databackup.SyncDataExcutor;
import com.melmetec.tchat.disgroup.message.DisGroupInfo;
import com.melmetec.tchat.disgroup.message.GroupInfor;
import com.melmetec.tchat.disgroup.message.QueryGroupResult;
import com.melmetec.tchat.im.config.ControllerMessageDefine;
import com.melmetec.tchat.im.config.ReceiveMsgConfig;
import com.melmetec.tchat.im.constant.SSIMConstant;
import com.melmetec.tchat.im.db.Conversation;
import com.melmetec.tchat.im.imviewmodel.ChatViewModel;
import com.melmetec.tchat.im.imviewmodel.CollectGifViewModel;
import com.melmetec.tchat.im.imviewmodel.ConversationViewModel;
import com.melmetec.tchat.im.message.ChatMessage;
import com.melmetec.tchat.im.message.ChatMessageForNetwork;
import com.melmetec.tchat.im.message.ConversationAt;
import com.melmetec.tchat.im.message.ImageChatMessageInfo;
import com.melmetec.tchat.im.message.PhotoParams;
import com.melmetec.tchat.im.message.UpdateIMCacheInfor;
import com.melmetec.tchat.im.message.deprecatedmessage.ReceiveMsgStatusChange;
import com.melmetec.tchat.im.operation.IMOperation;
import com.melmetec.tchat.im.operation.TIMForOperation;
import com.melmetec.tchat.im.util.IMAssistant;
import com.melmetec.tchat.im.util.IMHelper;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.CommonNotifyInfo;
import com.melmetec.tchat.message.bean.FrequentContact;
import com.melmetec.tchat.robotplugin.IRobotContact;
import com.melmetec.tchat.robotplugin.model.BaseApplet;
import com.melmetec.tchat.robotplugin.model.RobotItem;
import com.melmetec.tchat.user.IMInterface;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.SCPSharedPreferencesUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TIM extends Base implements ITIM, TIMForOperation, IExeStepEvent, LoadCallback, IMAssistant, IMInterface {
    public static String           INVALID_COMAPNY_ID = "-999";

    private String                 currentCompanyId;                       // 记录当前选中的公司

    private ImServerMsgHandler     imServerMsgHandler;
    private ImServerHelpHandler    imHelpHandler;

    private IMOperation            imMessageOperation;
    private IMChatCache            mCache;
    private IMHelper               mImHelper;

    private String                 currentConvId;                          // 离开聊天界面后置为"-1"
    private boolean                needMark;

    private HashMap<String, String> mSilicUserMap = new HashMap<>();

    private ChatMessageForNetwork  cacheCharMsg       = null;

    private ArrayList<ChatMessageForNetwork> cacheCharMsgList  = null;
    private ReceiveMsgConfig       receiveMsgConfig = new ReceiveMsgConfig();

    private void updateHasReadStatus(ReceiveMsgStatusChange receiveMsgStatusChange) {
        String MsgID = receiveMsgStatusChange.getMsgId();
        String GroupID = receiveMsgStatusChange.getGroupId();
        int iRet = setGroupMsghasReadStatus(MsgID, receiveMsgStatusChange.getUaid(), GroupID, receiveMsgStatusChange);
        // A negative result from the read-status update marks the change as invalid, so later
        // handling can skip it.
        if (iRet < 0) {
            receiveMsgStatusChange.setbValidMsg(false);
        }
    }

    /*
     * 更新当前conversation的离线消息的已读或者未读状态
     */
    private void updateHasReadStatusBatch(String currentSelectWorkId, List<ReceiveMsgStatusChange> receiveMsgStatusChangesList) {
        // The group id is taken only from the first entry, so every change in the list must belong
        // to the same group. An empty list throws here rather than doing nothing.
        String GroupID = receiveMsgStatusChangesList.get(0).getGroupId();
        setGroupMsghasReadStatusBatch(currentSelectWorkId, GroupID, receiveMsgStatusChangesList);
    }


    private void updateIMCache(UpdateIMCacheInfor updateIMCacheInfor) {
        Message imHelpMsg = Message.obtain();
        // The work is queued on imServerMsgHandler with what = 2, so the cache update runs on that
        // handler's thread and not on the caller's.
        imHelpMsg.what = 2;
        imHelpMsg.obj = updateIMCacheInfor;
        imServerMsgHandler.sendMessage(imHelpMsg);
    }

    // 更新讨论组标题
    private void updateImDiscussTitle(String companyId, int groupPeopleCount, String groupId) {
        int periodCount = groupPeopleCount;
        // A count of zero or less means the caller did not know the member count. The member list
        // is then counted, and a missing list gives 0. The broadcast is sent only when group info
        // exists for groupId.
        if (groupPeopleCount <= 0) {
            ArrayList<QueryGroupResult.UserInfor> userInfoList = getmITContactBase().getGroupMembers(companyId);
            if (userInfoList != null) {
                periodCount = userInfoList.size();
            } else {
                periodCount = 0;
            }
        }

        GroupInfor groupInfor = getmITContactBase().getGroupInfo(groupId);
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
        // A null change is ignored. Only a revoke status touches the conversation; every other
        // status change is dropped here without any cache update.
        if (iChatMessageChangeStatus == null) {
            return;
        }
        String msgId = iChatMessageChangeStatus.getMsgId();
        int status = iChatMessageChangeStatus.getStatus();

        if (status == MessageStatus.REVOKE.value()) {
            // The value 6 is passed for revoked messages. getImageListData also hides images whose
            // status is 6, so the two places share this code.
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
        if (mSilicUserMap == null) {
            return;
        }

        // Keys are companyId + "_" + uaid, for example company "c1" and user "u9" give "c1_u9", so
        // the same user can be silenced in one company only. Flag 2 adds the user; any other flag
        // removes the entry.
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
        // The type is inverted twice. Here a group gives 0, and checkConversationCache turns type
        // 0 into key type 1. A group therefore ends on key type 1 and a single chat on 0, the same
        // mapping deleteConversations uses with isGroup ? 1 : 0.
        return checkConversationCache(belongId, (isGroupMsg) ? 0 : 1);
    }

    public boolean checkConversationCache(String convId, int type) {
        // 检查会话的聊天缓存是否已加载
        List<ChatViewModel> data = null;
        int tmp = 0;
        if (type == 0) {
            tmp = 1;
        }

        if (mCache != null) {
            // The key always uses the currently selected company, not the company of the message.
            // After finishConversation the company is INVALID_COMAPNY_ID, so the key will differ
            // from any key built while a chat was open.
            String key = mCache.generateSaveKey(getCurrentCompanyId(), convId, tmp);
            data = mCache.getChatCache(key);
        }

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
        // Only wiType 8320 is treated as a chat message and cast to ChatMessage. Every other type
        // passes the filter unchanged. A true result keeps the message and false filters it out.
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
                // In a single chat a silenced sender filters the message. Otherwise the
                // do-not-disturb check decides the result.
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
                        // In a group chat only a group whose gMsgType is 2 filters the message. A
                        // missing contacts base or missing group info lets the message through.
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
        mCache.clearAllCompanyConversations();
        mCache.clearAllChatCache();
    }

    @Override
    public void clearAnnounceRedPointAndConv(String workId) {
        Message msg = Message.obtain();
        msg.what = 49;
        msg.obj = workId;
        getImServerMsgHandler().sendMessage(msg);
    }

    @Override
    public int clearConversations(String workId) {
        int iOpCount = 0;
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
        message.what = 43;
        message.obj = applet;
        getImServerMsgHandler().sendMessage(message);
    }

    @Override
    public void clearSelectForwardCache() {
        clearForwardCache();
    }

    @Override
    public int collectGif(String sourDir, String newName) {
        int count = -1;
        String collectPath = FileUtil.moveFile(SSIMConstant.GIF_DOWNLOAD_PATH, sourDir, newName, getCurrentUaid());
        if (!TextUtils.isEmpty(collectPath)) {
            count = mCache.insertFavorGif(collectPath);
        }

        return count;
    }

    @Override
    public CommonNotifyInfo createNotifyData(String companyId, int cmdtype, String title, String message, WiMessage wiMessage) {
        Intent intent = new Intent();
        return new CommonNotifyInfo(message, intent, title, getRingtoneUri(), cmdtype, 4, wiMessage);
    }

    @Override
    public void dealTempDb() {
        getImServerMsgHandler().sendEmptyMessage(51);
    }

    @Override
    public int deleteCollectGif(List<CollectGifViewModel> urlList) {
        return mCache.deleteCollectGif(urlList);
    }

    @Override
    public int deleteConversations(String conversationId, String companyId, boolean isGroup) {

        List<ConversationViewModel> viewList = mCache.getConversationData(companyId);

        // The space-usage entry is removed even when the conversation is not found in the view
        // list, so the occupied size is recalculated later.
        Map<String, Long> map = mCache.getSpaceMap();
        if (map != null) {
            map.remove(conversationId);
        }

        if (viewList != null && viewList.size() > 0) {
            // The loop stops right after the first removal, so the list is not iterated again
            // after being changed. Only the first matching conversation is removed.
            for (ConversationViewModel model : viewList) {
                if (TextUtils.equals(model.getConversationId(), conversationId)) {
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
        mCache.deleteChatCache(saveKey);

        IMOperation imOp = imMessageOperation;
        imOp.deleteConversations(companyId, conversationId, isGroup ? 1 : 0);

        // The result is always 0, whatever the cache and database steps did.
        return 0;

    }

    @Override
    public void deleteFileCache(String conversationId, String companyId, boolean isGrp) {
        Message msg = Message.obtain();
        msg.what = 32;
        Bundle bd = new Bundle();
        bd.putString("cpyId", companyId);
        bd.putString("convid", conversationId);
        bd.putBoolean("isGroup", isGrp);
        msg.setData(bd);
        getImServerMsgHandler().sendMessage(msg);
    }

    @Override
    public int deleteMessageByMsgIdList(String companyId, List<ChatMessage> msgList, String conversationId,
                                        boolean isGroupMsg) {
        return mCache.deleteMessageByMsgIdList(companyId, msgList, conversationId, isGroupMsg, getCurrentCompanyId(),
                getCurrentUaid());
    }

    @Override
    public int deleteMessageByRowIds(String companyId, List<Long> rowids, String conversationId, boolean isGroupMsg) {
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

        // Freed space is subtracted only when this conversation already has a size entry. All
        // items are assumed to share the first item's conversation, company and group flag.
        if (mCache.getSpaceMap() != null && mCache.getSpaceMap().keySet().contains(one.getConversionId())) {
            for (final ChatViewModel chatViewModel : list) {

                String path = chatViewModel.getFilePath();

                if (TextUtils.isEmpty(path)) {
                    continue;
                }

                // Sent messages and messages without a local file are not counted, so only
                // received files reduce the stored size.
                if (chatViewModel.isSendMsg()) {
                    continue;
                }
                messageLength = messageLength + FileUtil.getFileSizeLengthChat(path);

                // Content type 1 counts a second file as well, the one found through getFilePath.
                // For example, a received 200 KB file plus a 50 KB second file lowers the entry by
                // 250 KB.
                if (chatViewModel.getMessageContentType() == 1) {
                    path = getFilePath(chatViewModel.getMsgId(), chatViewModel.getFileUrl(), false);
                    if (!TextUtils.isEmpty(path)) {
                        messageLength = messageLength + FileUtil.getFileSizeLengthChat(path);
                    }
                }
            }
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

        // The memory cache is changed only when the database reports at least one deleted row. An
        // empty or null list counts as success without touching anything.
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
        // needMark is only ever set to true here, never cleared, so once one conversation had
        // unread messages the mark stays until something else resets it.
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

        // Both ids are reset after the unread check, because the check needs the values of the
        // conversation being left.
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
        // Forwarding runs asynchronously on imServerMsgHandler with what 40. The 0 returned does
        // not reflect the result of the forward.
        Message msg = Message.obtain(imServerMsgHandler, 40);
        msg.sendToTarget();

        return 0;
    }

    @Override
    public void forwardMultiChatMessage(Map<String, SSStaffContact> map) {

        // 加入消息队列，进行转发
        Message msg = Message.obtain(imServerMsgHandler, 30, map);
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
    public void getAllUnreadMsg(final ChatViewModel chatModel, String companyID, boolean groups, int count) {

        imMessageOperation.sendMsgGetAllUnreadMsg(chatModel, companyID, groups, count);
    }

    protected String getAppUri(RobotItem item) {

        IRobotContact contacts = getRobotContact();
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
            // A value that starts with '#' is a colour and not an image path, so no drawable is
            // made for it. A missing file also gives null.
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
        msg.what = 37;
        Bundle bd = new Bundle();
        bd.putString("cpyId", companyId);
        msg.setData(bd);

        // The caller's map travels in msg.obj and the company in the bundle. The work runs on
        // imHelpHandler and not on the server handler.
        msg.obj = map;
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
        // A copy of the list is returned, so callers can change it without changing the cached
        // list. Null stays null.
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
        // companyId is ignored; the lookup uses only the receiver id.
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
        message.what = 47;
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

}
