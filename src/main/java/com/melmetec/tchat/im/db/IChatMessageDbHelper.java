package com.melmetec.tchat.im.db;

import com.melmetec.tchat.im.imviewmodel.CollectGifViewModel;
import com.melmetec.tchat.im.message.ChatMessage;
import com.melmetec.tchat.im.message.ConversationAt;
import com.melmetec.tchat.im.message.DisGroupChatMsgInfo;
import com.melmetec.tchat.im.message.ImageChatMessageInfo;
import com.melmetec.tchat.im.message.deprecatedmessage.ErrorSrcChatMsg;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 消息数据库相关操作接口
 */
public interface IChatMessageDbHelper {

    /**
     * 清除脏数据
     */
    void cleanRobotDirtyData();

    /**
     * 将发送的信息插入数据库中表table_messages中，同时更新会话表中的记录
     *
     * @param msg
     */
    int insertMessage(ChatMessage msg, String receiverId);

    /**
     * 将信息插入数据库中表table_messages中
     */
    int insertMessage(ChatMessage msg, boolean isUpdateConversation, String receiverId);

    /**
     * 更新消息的状态, 根据消息id
     *
     * @param msgId
     * @param msgStatus
     * @return
     */
    int updateChatMessageStatus(String msgId, int msgStatus);

    /**
     * 更新消息的状态, 根据消息id, 增加公司id过滤
     *
     * @param msgId
     * @param msgStatus
     * @return
     */
    int updateChatMessageStatus(String msgId, String tenantId, int msgStatus);

    /**
     * 更新发送消息的消息ID,msgID其实是时间戳，将时间戳改为服务端返回的msgID，根据时间戳
     *
     * @param oldMsgId
     * @param newMsgId
     * @param status
     * @return
     */
    int updateSendChatMessageMsgId(String oldMsgId, String newMsgId, int status);

    /**
     * 插入最新的收到的信息
     *
     * @param chatmessages
     * @return
     */
    int insertNewMessage(List<ChatMessage> chatmessages, String receiverId);

    /**
     * 插入最新的收到的信息
     *
     * @param chatmessage
     * @return
     */
    int insertNewMessage(ChatMessage chatmessage, String receiverId);

    /**
     * 更新接收的信息阅读状态，表table_message中
     *
     * @param msgId
     */
    int updateRecvChatMessageStatus(String msgId);

    /**
     * Looks up one message by msgId. The same msgId can appear on a sent row and a received row
     * (see the idxChatMsg1 index on msgId plus isSend), so use getRecvChatMessageByMsgId or
     * getSendChatMessageByMsgId when direction matters, and getListChatMessageByMsgId when every
     * match is needed.
     */
    ChatMessage getChatMessageByMsgId(String msgId);

    /**
     * 根据消息ID查询消息列表,在表table_message中
     *
     * @param msgId
     * @return
     */
    List<ChatMessage> getListChatMessageByMsgId(String msgId);

    /**
     * 根据消息ID取得公司id，在表table_message中
     *
     * @param msgId
     * @return
     */
    String getCompanyIdByMsgId(String msgId);

    /**
     * 返回接收消息,根据消息ID,在表table_message中
     *
     * @param msgId
     */
    ChatMessage getRecvChatMessageByMsgId(String msgId);

    /**
     * 返回发送消息,根据消息ID,在表table_message中
     *
     * @param msgId
     */
    ChatMessage getSendChatMessageByMsgId(String msgId);

    /**
     * 按状态查询消息
     */
    List<ChatMessage> queryMsgsByStatus(String companyId, int msgStatus);

    /**
     * 更新会话表中某条会话的状态，更新为确认,同时更新消息的状态为确认
     *
     * @param converId
     *            会话ID
     * @param converType
     *            会话状态
     * @return
     */
    int updateConversationMsgStatus(String converId, int converType);

    /**
     * Takes the same conversation id and type pair as updateConversationMsgStatus, but updates the
     * burn-after-reading state of the conversation instead of its read state.
     */
    int updateConversationFiredStatus(String converId, int converType);

    /**
     * 取消或者设置置顶,在会话表table_conversations中
     *
     * @param converId
     * @param companyId
     * @param accountId
     * @param isTop
     * @return
     */
    int topMessage(String converId, String companyId, String accountId, boolean isTop);

    /**
     * 获取会话列表
     *
     * @param companyId
     * @return
     */
    List<Conversation> getSessionList(String companyId, String accountId);

    /**
     * 会话列表，在会话表table_conversations中
     *
     * @param companyId
     * @return
     */
    List<Conversation> getSessionList(String companyId, boolean ext1, boolean isTop, String accountId);

    /**
     * 获取所有会话列表
     * @return
     */
    List<Conversation> getAllCompanySessionList();
    /**
     * 获取会话
     *
     * @param converId
     * @return
     */
    Conversation getConversation(String converId, String companyId, boolean isGroup);

    /**
     * 取得所有消息
     *
     * @return
     */
    List<ChatMessage> getAllChatMessage();

    /**
     * 取得表table_message中的所有符合条件的信息
     *
     * @param companyId
     * @return
     */
    List<ChatMessage> getChatMessageByCompanyId(String companyId);

    /**
     * 取得table_message表中的根据session id查找消息
     *
     * @param converId
     * @return
     */
    List<ChatMessage> getChatMessageListByConversationId(String converId, String companyId, boolean isGroup);

    /**
     * 取得table_message表中的滚动读取消息
     *
     * @param converId
     *            convertId,gid group ID or sender ID, isSend,isGroup
     * @param companyId
     *            租户id
     * @param recordOffset
     *            增加的偏移量，是向上滚动
     * @param dynamicTable
     *            表名
     * @param rowId
     *            定位的起始rowId
     * @return
     */
    List<ChatMessage> getMsgRecordsByRowId(String converId, String companyId, int recordOffset, String dynamicTable,
                                           long rowId, boolean isGroup, final String receiverId);

    /**
     * 取得table_message表中的滚动读取消息
     *
     * @param converId
     *            convertId,gid group ID or sender ID, isSend,isGroup
     * @param companyId
     *            租户id
     * @param recordOffset
     *            增加的偏移量，是向上滚动
     * @param dynamicTable
     *            表名
     * @param rowId
     *            定位的起始rowId
     * @return
     */
    List<ChatMessage> getMsgRecordsByConversIdAndRowId(String converId, String companyId, int recordOffset,
                                                                      String dynamicTable, long rowId, boolean isGroup, final String receiverId);

    /**
     * 查找某个类型的消息
     *
     * @param converId
     * @param companyId
     *            租户id，可以不填
     * @param converType
     *            显示方式
     * @return
     */
    List<ChatMessage> getMessagesByFileType(String converId, String companyId, boolean isGroup, int converType);

    /**
     * 查找包含关键字的信息
     *
     * @param converId
     *            转换Id，为接收人accountId或者群成员为群id
     * @param tenantId
     *            租户id
     * @param conKey
     *            关键字
     * @param isGroup
     *            群聊为true，单聊为false
     * @return
     */
    List<ChatMessage> queryContainsMsg(String converId, String tenantId, String conKey, boolean isGroup);

    /**
     * 查询含有关键字的信息
     *
     * @param converId 转换Id，为接收人accountId或者群成员为群id
     * @param companyId 租户id
     * @param conKey 关键字
     * @param rowId 定位的起始rowId
     * @param dynamicTable 表名
     * @return 含有关键字的信息列表
     */
    List<ChatMessage> getMsgRecordsByConversIdAndRowIdForSearch(String converId, String companyId,
                                                                                  String conKey,
                                                                                  long rowId, String dynamicTable);

    /**
     * 删除消息记录
     *
     * @return
     */
    int delMessageByIds(String companyId, List<ChatMessage> msgList, String converId, boolean isGroup, String userAccountId, String dynamicTable);

    /**
     * 删除消息记录
     *
     * @return
     */
    int delMessageByRowIds(String companyId, List<Long> rowIds, String converId, boolean isGroup, String userAccountId, String dynamicTable);

    /**
     * 删除解密失败的消息
     *
     * @return
     */
    int deleteDecryptFailMsg();

    /**
     * 删除机器人消息
     */
    int removeRobotMsg(List<String> msgIds, String converId, String companyId);


    /**
     * 更新put模板类型
     *
     * @param convertId
     * @param tenantId
     * @param convertName
     * @param isGroup
     * @param converType
     * @return
     */
    int updateMeetingConversation(String convertId, String tenantId, String convertName, boolean isGroup, int converType);

    /**
     * 更新会话表名称
     *
     * @param convertId
     * @param converName
     * @param tenantId
     * @param isGroup
     * @return
     */
    int updateConversationName(String convertId, String converName, String tenantId, boolean isGroup);

    /**
     * 更新会话的最新消息id
     *
     * @param convertId
     * @param lastMsgId
     * @return
     */
    int updateCoversionLastMsgId(final String convertId, final String lastMsgId);

    /**
     * 设置消息免打扰状态
     * @param convertId
     * @param tenantId
     * @param messageDnd
     * @param isGroup
     * @return
     */
    int updateConvertMessageDnd(final String convertId, final String tenantId, final int messageDnd, final boolean isGroup);

    /**
     * 更新会话记录表
     * @param chatmessages
     * @return
     */
    int updateConversion(List<ChatMessage> chatmessages, String receiverId);

    /**
     * 清除记录录表
     * @param tenantId
     * @return
     */
    int clearConversations(String tenantId);

    /**
     * 获取会话中@当前用户的信息
     *
     * @param chatMsgId
     * @return
     */
    ConversationAt getConversationAt(final String chatMsgId, final boolean isSend, final String tenantId);

    /**
     * 获取所有未读会话的未读消息数
     * @param tenantId
     * @param accountId
     * @return
     */
    int getUnreadNumByAllConversation(String tenantId, String accountId);

    /**
     * 获取群会话的未读消息数
     */
    int getGroupUnReadCount(String conversId, String accountId);

    /**
     * 清除所有会话和消息列表
     * @param tenantId
     * @return
     */
    int clearSessionListAndMsglist(String tenantId);

    /**
     * 修改聊天消息的文件路径
     *
     * @param rowId
     * @param msgContent
     * @return
     */
    int updateChatmessageFilePath(long rowId, String msgContent);

    /**
     * 更新会话的阅后即焚阅读时间
     *
     * @param msgId
     * @param fireReadingTime
     * @return
     */
    int updateConvertionBurnReading(String msgId, String account, int fireReadingTime);

    /**
     * 修改阅读消息状态
     * @param msgId
     * @param fireReadTime
     * @return
     */
    int updateChatMessageBurnReading(String msgId, int fireReadTime);

    /**更新会话的@消息信息*/
    int updateConversationATMessage(String conversationId, int atType, String atMessageId, String atValue, int isAtShow, boolean isSend, String tenantId);

    /** 重置置顶聊天的时间 */
    void resetTopTime();

    /**
     * Searches group conversations by name for one account within one tenant; data is the search
     * text.
     */
    List<ChatMessage> searchGroupChatByName(String accountId, String tenantId, String data);

    /**
     * 修改上次发布模版消息的内容
     *
     * @param cid
     * @param companyId
     */
    int updateConversationContent(String cid, String topicId, String companyId, boolean isGroup);

    /**
     * 修改消息的录音状态
     *
     * @param msgId
     * @return
     */
    int updateChatMessageRecodingState(String msgId, int state);

    /**
     * 修改消息的红点状态
     *
     * @param msgId
     * @return
     */
    int updateChatMessageRedState(String msgId, int state);

    /**
     * 更新会话列表未读消息
     *
     * @param isShowRedPoint
     * @param convId
     */
    int setRedPointStatus(boolean isShowRedPoint, String convId, String sendId);

    /**
     * 更新会话列表未读消息
     *
     * @param isShowRedPoint
     */
    int setRedPointStatus(boolean isShowRedPoint, String sendId);

    /**
     * 查询记录
     *
     * @param sendid
     * @return
     */
    int getRedPointStatus(String sendid, String convId);

    /** 查询批量未读消息数据 */
    List<ChatMessage> querySessionDetailUnRead(String conversationId, String accountId, boolean isGroup, String filedId);

    /** 查询会话详细聊天内容 */
    List<ChatMessage> querySessionDetail(String conversationId, String accountId, int pageNum, int pageSize, boolean isGroup, String filedId);

    /** 查询会话详细图片聊天内容 */
    ImageChatMessageInfo querySessionImgDetailNew(String conversationId, String accountId, int pageNum, int pageSize, boolean isGroup, long rowId, String receiverId);

    /**
     * Counts the rows that querySessionDetail pages through, using the same conversation, account,
     * group flag and field filter. Keep the filters of both methods identical or page counts will
     * not match the pages returned.
     */
    int querySessionDetailCount(String conversationId, String accountId, boolean isGroup, String filedId);

    /** 更新阅后即焚时间 */
    int updateFireTime(long rowId, int fireTime);

    /** 更新图片的删除状态 */
    int changeImgDelStatus(long rowId, int isImgDel);

    /** 更细若需要阅后即焚则变为2 */
    int changeFiredAckStatus(String msgId, int isFired, int isFiredAck);

    /** 标记删除假消息 */
    void deleteSpecialMessage();

    /** 分页查询讨论组过滤消息 */
    DisGroupChatMsgInfo queryDisGroupFilterMsgByPage(String conversId, String accountId, String contentType, int pageSize, int pageNum, boolean isGroup);

    /** 更新暂存服务端消息(讨论组留言、最新通知等) */
    int updateMelmetecConvers(String noticeId, String accountId, long rowId, String conversName, String conversContent, String extra);

    /** 获取会话名称表 */
    Map<String, String> getUiConversationNameMap();

    /** 更新查看讨论组留言服务端消息(讨论组留言、最新通知等) */
    int updateDisGroupNotifyConvers(String noticeId, String extra, long time, long rowId);

    /** 在会话中插入通知 */
    int insertNotifyInConversation(String converId, String companyId, long time, String notifyContent, String receiverId);


    /** 收藏表情表中增加一条新内容 */
    int insertFavorGif(String gifUrl);

    /** 更新会话的草稿内容 */
    int updateConversationDraftContent(String converId, String tenantId, String draftContext, boolean isSend, String receiverId);

    /**
     * Bulk writes conversation rows and returns the number written. A conversation's identity is
     * the triple conversId, msgCategory and companyId, the primary key of table_conversations, not
     * conversId alone.
     */
    int replaceConversations(List<Conversation> list);

    /**
     * Bulk writes message rows and returns the number written. rowId is an AUTOINCREMENT key, so
     * it identifies a stored row, while msgId may be shared by a sent and a received copy.
     */
    int replaceMessages(List<ChatMessage> list);

    /**
     * Returns the favourite-gif entries held in table_favorite_gif.
     */
    List<CollectGifViewModel> getCollectGif();

    /**
     * Removes the given favourite-gif entries and returns the number removed.
     */
    int deleteCollectGif(List<CollectGifViewModel> gifList);

    /** 设置收藏表情是否为空 */
    void setCollectGifNone(boolean isNone);

    /** 阅读标记已阅读 */
    int changeReadedReplyStatusForSendMsg(String msgId, int replyStatus);

    /** 阅读标记已阅读 */
    int changeReadedReplyStatusForSendMsgs(ArrayList<String> msgIdList, int replyStatus);

    /** 阅读标记已阅读,不需要isSend判断 */
    int changeReadedReplyStatusForSendMsgs(ArrayList<String> msgIdList);

    /** 阅读标记已阅读 */
    int changeReadedReplyStatusForGroupSendMsg(String msgId, int replyStatus);

    /** 阅读标记已阅读 */
    int changeReadedReplyStatusForReceiveMsg(String msgId, int replyStatus);

    /**
     * 发送不想读此会话消息给服务端之后,就将该会话的新消息标识改为0
     *
     * @param convId
     *            会话Id
     * @return
     */
    int updateChatMessageStatusByConversationId(String convId, String companyId, int msgStatus, boolean isGroup);


    /**
     * 发送不想读此讨论组会话消息给服务端之后,就将该讨论组会话的新消息标识改为0
     *
     * @param companyId     租户id
     * @param converIds     会话id数组
     */
    void updateChatMessageStatusByConversationIdList(String companyId, ArrayList<String> converIds, int msgStatus, boolean isGroup);
    /**
     * 插入未解密消息
     *
     * @param undecodeMessage
     * @return
     */
    int insertMessageToEncryptTable(ErrorSrcChatMsg undecodeMessage, int method);

    /**
     * 查询未解密消息
     *
     * @param msgId
     * @return
     */
    ErrorSrcChatMsg queryMsgInEncryptTableByMsgId(String msgId, int method);

    /**
     * 按消息状态查询所有未解密消息
     *
     * @param msgStatus
     * @return
     */
    ArrayList<ErrorSrcChatMsg> queryAllMsgInEncryptTableByMsgStatus(int msgStatus);


    /**
     * 删除未解密消息
     *
     * @param msgId
     * @return
     */
    int delMsgInEncryptTableByMsgId(String msgId);

    /**
     * 取得会话表中的是否置顶
     *
     * @param converId
     *            会话Id 单聊的为accountId,群聊的为groupId
     * @return
     */
    int isTopConversation(String converId, String companyId, boolean isGroup);

    /**
     * 撤回消息，置状态为撤回成功状态4
     *
     * @param msgId
     *            消息id
     * @return int    0 means fail,otherwise success
     */
    int revokeChatMessage(String msgId, final String converId);

    /**
     * 删除会话记录semanticId
     *
     * @param msgId
     *            消息id
     * @return int    0 means fail,otherwise success
     */
    int deleteConversationRecord(String msgId, final String companyId);

    /**
     * 删除会话记录semanticId
     *
     * @param converId
     *            converId id
     * @param companyId
     *            companyId id
     * @param isOrgAccount
     *            isOrgAccount, is Send ,has not value
     * @return int    0 means fail,otherwise success
     */
    int deleteConversationRecord(String converId, final String companyId, boolean isOrgAccount);

    /**
     * Same as the three-argument overload, with sendId narrowing which records of the conversation
     * are removed. Like the other overloads, it returns 0 on failure.
     */
    int deleteConversationRecord(String converId, final String companyId, boolean isOrgAccount, String sendId);
}
