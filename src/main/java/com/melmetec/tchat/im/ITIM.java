/*
 * Declares what other modules can ask of the IM module. The contact helper reaches it through
 * App.getIM() and checks for null first. On top of ITIMBase it adds conversation listing and
 * upkeep, message storage, sending and status updates, a forward cache, silence and
 * do-not-disturb, burn-after-reading, emoji and collected GIFs, notify records, and a
 * MessageCallback listener for business messages. Many calls return an int whose meaning is set by
 * the implementation.
 */
package com.melmetec.tchat.im;

import android.graphics.drawable.Drawable;

import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.im.db.Conversation;
import com.melmetec.tchat.im.imviewmodel.ChatViewModel;
import com.melmetec.tchat.im.imviewmodel.CollectGifViewModel;
import com.melmetec.tchat.im.imviewmodel.ConversationViewModel;
import com.melmetec.tchat.im.message.ChatMessage;
import com.melmetec.tchat.im.message.ChatMessageForNetwork;
import com.melmetec.tchat.im.message.ConversationAt;
import com.melmetec.tchat.im.message.DisGroupChatMsgInfo;
import com.melmetec.tchat.im.message.GroupMsgStatus;
import com.melmetec.tchat.im.message.ImageChatMessageInfo;
import com.melmetec.tchat.im.message.PhotoParams;
import com.melmetec.tchat.im.message.ReceiveMelmetecNotify;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.robotplugin.model.BaseApplet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * IM模块对外接口: what the screens and the other components call on the chat component (TIM)
 * when they hold it as ITIM. Conversations, messages, forwarding, silence, fire (burn after
 * reading) messages, emoji, collected GIFs and notify records.
 */
public interface ITIM extends ITIMBase {

    /**
     * Told about IM business messages; registered with registMessageCallback.
     */
    interface MessageCallback {
        /**
         * Receives business messages as WiMessage. Registration with registMessageCallback is
         * paired with unregistMessageCallback, both taking the same callback object.
         */
        void onMessageCallback(WiMessage msg);
    }

    void addFireMessageToCache(ChatViewModel messageInfo);
    /**
     * Silence is keyed by company and uaid. Here the state is an int flag, setSilent takes a
     * single-chat flag and a silence flag as booleans, and getSilentStatus reads the state back as
     * a boolean.
     */
    void addUserToSlientMap(String companyId, String uaid, int flag);
    void asyncUpdateChatMessageStatus(String fileUrl, int status);
    void changeImgDelStatus(long msgId, int isDel);
    boolean checkCache(String belongId, boolean isGroupMsg);
    void clearAllCompanyConversations();
    void clearAnnounceRedPointAndConv(String workId);
    /**
     * Takes the company id as workId and returns an int; clearAllCompanyConversations and
     * clearCurCompanyConversations take no company and return nothing.
     */
    int clearConversations(String workId);
    void clearCurCompanyConversations();
    /**
     * The forward cache is written with putForwardCache, read with getForwardCache and emptied
     * here. forwardChatMessage takes no arguments, so it acts on state the module already holds,
     * while forwardMultiChatMessage receives its targets as a map of contacts.
     */
    void clearForwardCache();
    int clearGroupMessage(String mBelongId, String cpyId);
    void clearRedPoint(BaseApplet applet);
    int collectGif(String sourDir, String newName);
    void dealTempDb();
    int deleteCollectGif(List<CollectGifViewModel> urlList);
    /**
     * One of three deleteConversations forms: this one, by id, company and group flag, is what the
     * contact helper calls, ignoring the int result; another takes a list of ids in one company
     * and returns nothing; the last takes no company.
     */
    int deleteConversations(String conversationId, String companyId, boolean isGroup);
    void deleteFileCache(String conversationId, String companyId, boolean isGrp);
    /**
     * Messages can be deleted either by message list or by database row ids. Both forms scope the
     * delete to a company, a conversation and a group flag, matching the two delete paths of the
     * message store.
     */
    int deleteMessageByMsgIdList(String companyId, List<ChatMessage> msgList, String conversationId, boolean isGroupMsg);
    int deleteMessageByRowIds(String companyId, List<Long> rowids, String conversationId, boolean isGroupMsg);
    boolean deleteMessages(List<ChatViewModel> list);
    void finishConversation();
    void firstEntryUpdateMsgStatus(String xMsgId);
    int forwardChatMessage();
    void forwardMultiChatMessage(Map<String, SSStaffContact> map);
    void getAllUnreadMsg(ChatViewModel chatModel, String conversationId, boolean groups, int count);
    /**
     * Get and set pairs for one cached ChatMessageForNetwork and for a list of them; the setters
     * replace whatever was cached.
     */
    ChatMessageForNetwork getCacheCharMsg();
    ArrayList<ChatMessageForNetwork> getCacheCharMsgList();
    Drawable getChatBg(String belongId);
    void getChatsOccupySize(Map<String, Boolean> map, String companyId);
    List<CollectGifViewModel> getCollectGif();
    Map<String, String> getCommonExpression();
    /**
     * Looks up one conversation by company, id and group flag. The message store's getConversation
     * returns null when no such row exists.
     */
    Conversation getConversation(String companyId, String conversationId, boolean isGrp);
    ConversationAt getConversationAt(String conversationId, boolean isGrp);
    /**
     * The contact helper passes a company id, treats a null result as no conversations, and skips
     * null entries inside the list.
     */
    List<Conversation> getConversationList(String companyId);
    List<ChatViewModel> getConversationMessages();
    List<ConversationViewModel> getConversations(String companyId);
    String getCurrentUserName();
    String getFilePath(String msgId, String url, boolean multiMsg);
    List<ChatViewModel> getForwardCache();
    int getGroupUnReadCount(String workId, String conversationId);
    List<ChatViewModel> getImageListData();
    void getImgMessageDetailList(PhotoParams mPhotoInfo);
    /**
     * Takes a company, a conversation, a starting row id, a page limit, a group flag and a
     * visibility value. It returns the image messages and a position together, as the message
     * store's ImageChatMessageInfo carries them.
     */
    ImageChatMessageInfo getImgMessageDetailListNew(String companyId, String convId, int oldRowId, int limit, boolean isGroup, long isReadVisibility);
    int getMessageCount(String beLongId, String cpyId, boolean isGroup);
    List<ChatMessage> getMessageDetailList(String companyId, String msgId, int count, String beLongId, long message_type, boolean sms);
    GroupMsgStatus getMessageReaders(String msgId);
    /**
     * getMessages comes in five forms with different results: a list filtered by key here, a
     * boolean, an int that fills a ChatViewModel, a list by type, and a void form. The return type
     * follows from the arguments given.
     */
    List<ChatMessage> getMessages(String companyId, String conversationId, boolean isGroup, String key);
    int getModelType();
    String getRecentBig();
    String getRecentEmoji();
    String getRecentGif();
    String getRecentTusiji();
    String getRingtoneUri();
    List<ChatViewModel> getSelectToDeleteMessage();
    boolean getSilentStatus(String cpyId, String uaid);
    Map<String, String> getUrlMap();
    int insertMessage(ChatMessage msg);
    /**
     * initUrlMap receives the starting url map and getUrlMap returns the map the module holds.
     */
    void initUrlMap(Map<String, String> originMap);
    boolean isShowNickName(String converId);
    /**
     * Adds a listener for MessageCallback; remove it with unregistMessageCallback using the same
     * object.
     */
    void registMessageCallback(MessageCallback callback);
    void unregistMessageCallback(MessageCallback callback);
    void releaseDB();
    int setSilent(String cpyId, String userId, boolean isSingleChat, boolean isSilence);
    boolean isSingleChatDnd(String conversationID, String companyId);
    void updateUserIcon(String cpyId, String usrId, String photoPath);
    void prepareCompanyConversationList(String cpyId, int mode);
    int revokeMessage(String msgId);
    void prepareConversationListCacheAsync();
    int updateFireMessageTime(long time, int convType);
    void modifyFireStatus(String converId);
    void modifyFireTime(String converId, int convType, long time);
    void updateCurrentConversationList(String companyId);
    void updateConversationNikcName(String companyId, String conveId, boolean isSetNickName);
    void markConversationReaded(String cvId, String cpyId, boolean isBurn);
    int updateConversationATMessage(String convers, int type, String content, String senderID, int isAtStatus, boolean isNeedCheckHastBeenAt);
    void updateConversationListAtMsgInfo(String conversationId, boolean isNeedCheckMsgExist, String msgContent);
    void putForwardCache(List<ChatViewModel> vm);
    boolean reSendChatMessage(ChatViewModel msg);
    DisGroupChatMsgInfo queryDisGroupFilterMsgByPage(String userID, String chatID, String keyWords, int desc, int currentPage, boolean isuseKeyWords);
    /**
     * sendChatMessage comes in seven forms: a prepared ChatMessage with its network form, text to
     * one destination with a reply id, text with an @ list and a reply id, a bare type, and three
     * file forms that add fileParam and then fileExtParam in turn. sendMsg takes the same pair as
     * this form.
     */
    int sendChatMessage(ChatMessage msg, ChatMessageForNetwork msgOut);
    int sendMsg(ChatMessage msg, ChatMessageForNetwork msgOut);
    int queryAppQuestionMenus(String appUaid);
    void sendChatMessageACK(ChatViewModel msg);
    void logoutClearCacheMsg(boolean isloginout);
    int updateChatMessageStatus(String msgId, int stat);
    int updateChatMessageRedState(String msgId, int redState);
    int updateDisGroupNotifyConvers(String conversationId, String cpyId, long RecvId, long sendId);
    int updateMessageClickStatus(String msgId, int clickStatus, int operateCmd);
    void updateCurrentConversationName();
    void setCacheCharMsg(ChatMessageForNetwork cacheCharMsg);
    void setCacheCharMsgList(ArrayList<ChatMessageForNetwork> list);
    void setMsgStatusByConversIdList(String cpyId, ArrayList<String> list, int type, boolean isGroup);
    int saveConversationDraft(String conversationId, String cpyId, boolean isgroup, String conversationDraft, String conversationDraftDB);
    /**
     * setRecentEmoji takes one value, while setRecentBigEmoji takes four at once. Each has a
     * getter among getRecentEmoji, getRecentBig, getRecentGif and getRecentTusiji.
     */
    void setRecentEmoji(String emoji);
    void setRecentBigEmoji(String tuzi_smile, String liutoubao_smile, String nice, String ok);
    void setRingtoneUri(String uri);
    long setIsShowNickName(String userId, boolean isNickName);
    /**
     * Unlike the other getConversation, this one takes no arguments and returns a String rather
     * than a Conversation.
     */
    String getConversation();
    /**
     * Two setRedPointStatus forms: this one carries an extra isInterest string; the other takes
     * only the flag and the company.
     */
    int setRedPointStatus(boolean isShow, String companyId, String isInterest);
    void sendFireAckRequest(ChatViewModel vm);
    int updateConversation(String converID, String cpyId, int type, int time, boolean isAsc);
    int updateConversationName(String cvId, String cpyId, String conversationName, boolean isNamenull);
    void updateDiscussTitle(String groupId, int num, String conversationId);
    void loadSearchMsgToNow(String fromID, boolean isGroupMsg, String msgId, long msgStreamID);
    int updateConvertMessageDnd(String conversationID, String companyId, int time, boolean isAsc);
    int sendTerminalEvent(String cpyId, String appUaid);
    /**
     * Returns an int; the message store's isTopConversation answers 1 when the stored top time
     * parses above 0, and 0 otherwise. topConversation sets or clears the top state through isTOP.
     */
    int isTopConversation(String converId, String cpyId, boolean isGroup);
    int topConversation(String conversationID, String cpyID, boolean isTOP, boolean isGroup);
    boolean getMessages(String companyId, String conversationId, boolean isGroup);
    int sendChatMessage(String companyId, String conversationId, boolean isGroup, int type, String content, String destUaid, String replyMsgId);
    void updateChatMsgCache(String conversationId, String companyId, boolean isGroup);
    int getMessages(ChatViewModel chatViewModel, String conversationId, String uaid, boolean isGroup, boolean isSearch);
    int sendChatMessage(String companyId, String conversationId, String atMsgData, boolean isGroup, String[] destatUaid, int type, String replyMsgId);
    void deleteConversations(List<String> conversationIds, String companyId, boolean isGroup);
    int sendChatMessage(String cpyID, String conversationID, String destUaid, boolean isGroup, int type);
    int deleteConversations(String conversationId, boolean isGroup);
    void setChatBg();
    List<ChatMessage> getMessages(String companyId, String targetId, boolean isCurrentGroup, int type);
    void getMessages(String comanyId, String conversationId, String uaid);
    int sendChatMessage(String cpyID, String conversationID, boolean isGroup, String destUaid, int type, String filePath, int fileLength, String fileName);
    int sendChatMessage(String cpyID, String conversationID, boolean isGroup, String destUaid, int type, String filePath, int fileLength, String fileName, String fileParam);
    int sendChatMessage(String cpyID, String conversationID, boolean isGroup, String destUaid, int type, String filePath, int fileLength, String fileName, String fileParam, String fileExtParam);
    int setRedPointStatus(boolean isShow, String companyId);
    int getMeetingChatSwitch(String companyId, ArrayList<Integer> meetingIds);
    int setMeetingChatSwitch(String companyId, int param1, int param2);
    /**
     * Notify records are read one at a time by company and uaid, listed by uaid, and deleted by
     * company and notice id.
     */
    ReceiveMelmetecNotify getMelmetecNotifyDetail(String companyId, String uaid);
    List<ReceiveMelmetecNotify> getMelmetecNotifyList(String uaid);
    int deleteMelmetecNotify(String companyId, String notifiId);
    int postMsgToController(WiMessage sendReqMsg);
    String getGroupMstpId(String groupId);
}
