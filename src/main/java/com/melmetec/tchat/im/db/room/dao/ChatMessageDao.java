/*
 * Declares the chat message operations that ImRoomDbHelper.getChatMessageDao returns from
 * AbstractImRoomDatabase. Reads return single ChatMessageEntity objects or lists of them. Most
 * operations are narrowed by a companyId, a session or group id and an int msgCategory, and the
 * paged reads take limit and offset. Some names are overloaded, so the argument types pick the
 * form. Numbered variants share identical parameter lists and cannot be told apart by signature.
 * If a deletion reaches table_messages, the trigger from onRoomCreate first removes the group
 * status rows with the same msgId.
 */
package com.melmetec.tchat.im.db.room.dao;

import com.melmetec.tchat.im.db.room.entity.ChatMessageEntity;

import java.util.List;

/**
 * Function: IM消息聊天记录持久化数据访问层接口
 */
public interface ChatMessageDao {
    /**
     * Takes one entity and returns a long. migrateChatMessage takes a whole list and returns
     * nothing, so a per-row result is available only here.
     */
    long insertChatMessage(ChatMessageEntity entity);

    void migrateChatMessage(List<ChatMessageEntity> list);

    void cleanRobotDirtyData(String companyId);

    int removeRobotMsg(List<String> msgIdList, String companyId, String tip2);

    /**
     * Another overload takes an extra int isSend after msgId. This form passes only the status and
     * the msgId.
     */
    int updateChatMessageStatus(int msgStatus, String msgId);

    void replaceMessages();

    List<ChatMessageEntity> getListChatMessageByMsgId(String msgId);

    ChatMessageEntity queryChatMessageByMsgID(String msgId);

    boolean isDataExist(String msgId, int isSend);

    int changeFiredAckStatus(int isFiredAck, String companyId, int msgCategory);

    int updateChatmessageFilePath(long rowId, String filePath);

    String getCompanyIdByMsgId(String msgId);

    /**
     * Takes the ids as a List and returns void, so no count of changed rows comes back to the
     * caller.
     */
    void changeReadedReplyStatusForSendMsgs(int readedStatus, int msgCategory, int isSend, int replyStatus, List<String> msgIds);

    int updateChatMessageBurnReading(int burnReading, int isSend, String msgId);

    /**
     * This method and the next three return entity lists, not numbers. Any count must be taken
     * from the list, for example with size().
     */
    List<ChatMessageEntity> calAllMeetingUnreadMsgNumber(String companyId, String gId);

    List<ChatMessageEntity> calAllMeetingUnreadMsgNumberGroup(String companyId, String gId);

    List<ChatMessageEntity> calAllUnreadMsgNumberGroup(String companyId, String gId);

    List<ChatMessageEntity> calAllUnreadMsgNumber(String companyId, String gId);

    /**
     * Overloaded on the first argument. A long selects this rowId form and a String selects the
     * msgId form, so a numeric literal picks this one.
     */
    int delMessageByIds(long rowId, int isSend, int msgCategory);

    void delMessageByRowIds(List<Long> rowIds);

    int delMessageByIds(String msgId, int isSend, int msgCategory);

    int updateSendChatMessageMsgId(String oldMsgId, int isSend, String newMsgId, String companyId);

    /**
     * This method and the next two share one parameter list. Only the name selects between them.
     */
    List<ChatMessageEntity> getMsgRecordsByConversIdAndRowId(String companyId, long rowId, String sessionId, int msgCategory, int limit, int offset);

    List<ChatMessageEntity> getMsgRecordsByConversIdAndRowId2(String companyId, long rowId, String sessionId, int msgCategory, int limit, int offset);

    List<ChatMessageEntity> getMsgRecordsByConversIdAndRowId3(String companyId, long rowId, String sessionId, int msgCategory, int limit, int offset);

    List<ChatMessageEntity> getMsgRecordsByConversIdAndRowIdForSearch(String companyId, long rowId, String sessionId, String contentText, int msgCategory, int limit, int offset);

    List<ChatMessageEntity> getMsgRecordsByRowId(String companyId, long rowId, String sessionId, int limit, int offset);

    List<ChatMessageEntity> getMsgRecordsByRowId2(String companyId, long rowId, String sessionId, int limit, int offset);

    List<ChatMessageEntity> getMsgRecordsByRowId3(String companyId, long rowId, String sessionId, int limit, int offset);

    ChatMessageEntity getRecvChatMessageByMsgId(String msgId);

    ChatMessageEntity getChatMessageByMsgId(String msgId);

    /**
     * Overloaded with queryChatMessage(String, String). The type of the second argument picks the
     * form: int isSend here, or String companyId.
     */
    ChatMessageEntity queryChatMessage(String msgId, int isSend);

    int updateRecviverChatMessageStatus(int msgStatus, int isSend, String msgId, int msgCategory);

    List<ChatMessageEntity> querySessionDetail2(String companyId, String sessionID, int msgCategory, int limit, int offset);

    List<ChatMessageEntity> querySessionDetail3(String companyId, String sessionID, int msgCategory, int limit, int offset);

    public int updateChatMessageRecodingState(int recodingState, String msgId);

    int updateChatMessageRedState(String redState, String msgId);

    ChatMessageEntity queryChatMessage(String msgId, String companyId);

    int updateFireTime(int fireTime, long rowid);

    int changeReadedReplyStatusForSendMsg(int readedStatus, int msgCategory, String companyId, int replyStatus, int isSend);

    int changeReadedReplyStatusForReceiveMsg(int msgCategory, String msgId, int isSend);

    List<ChatMessageEntity> getChatMessageByCompanyId(String companyId, String gId);

    List<ChatMessageEntity> getUnreadMessageByConversationId(String companyId, String gId, int msgCategory);

    List<ChatMessageEntity> querySessionDetail(String companyId, String sessionID, int msgCategory, int limit, int offset);

    void clearSessionListAndMsgList(String companyId);

    List<ChatMessageEntity> getAllChatMessage();

    int getAllMessagaNum();

    /**
     * Returns an int, while rowId parameters elsewhere in this interface are long. Passing the
     * result to them widens it without loss.
     */
    int getMaxRowid();

    List<ChatMessageEntity> getChatMessageEntity(String companyId, int msgCategory);

    int clearSingleChatMessage(int msgCategory, String companyId, String sessionId);

    int clearSingleChatMessage2(int msgCategory, String companyId, String sessionId);

    int clearSingleGroupChatMessage(int msgCategory, String groupId);

    int setRedPointStatus(int isRead, String sessionId, int msgCategory);

    public int updateChatMessageStatus(int msgStatus, String msgId, int isSend);

    int queryMsgStatus(String msgId);

    int deleteDecryptFailMsg(int msgCategory, int isSend);

    int queryRowIdByMsgId(String msgId);

    /**
     * The overload below adds a trailing senderId. Both take a limit but no offset, unlike
     * querySessionDetail.
     */
    List<ChatMessageEntity> querySessionDetailUnRead(String companyId, String sessionId, int msgCategory, int limit);

    List<ChatMessageEntity> querySessionDetailUnRead(String companyId, String sessionId, int msgCategory, int limit, String senderId);

    List<ChatMessageEntity> querySessionDetailUnRead2(String companyId, String sessionId, int msgCategory, int limit);

    /**
     * Returns a List of entities rather than a count, so callers derive the number themselves.
     */
    List<ChatMessageEntity> getGroupUnReadCount(String companyId, String groupId, int isSend, int msgCategory, String tojid);

    /**
     * Unlike the three-argument changeFiredAckStatus, this form takes an int isSend before
     * companyId.
     */
    int changeFiredAckStatus(int firedAckStatus, int isSend, String companyId, int msgCategory);

    int changeImgDelStatus(long rowId, int imgDelStatus);

    public void deleteSpecialMessage(List<String> msgId);

    public void clearAllMessage(String companyId);

    int updateChatMessageBurnReading(int burnReading, String msgId);

    /**
     * This method and the next two add msgType and otherMsgType filters on top of session,
     * category and send direction.
     */
    List<ChatMessageEntity> querySessionImgDetailNew(String companyId, String sessionID, int msgCategory, int msgType, int otherMsgType, int isSend, int limit, int offset);

    List<ChatMessageEntity> querySessionImgDetailNew2(String companyId, String sessionID, int msgCategory, int msgType, int otherMsgType, int isSend, int limit, int offset);

    List<ChatMessageEntity> querySessionImgDetailNew3(String companyId, String sessionID, int msgCategory, int msgType, int otherMsgType, int isSend, int limit, int offset);

    int queryGroupSessionDetailCount(String companyId, String clId, int msgCategory);

    int queryP2pSessionDetailCount(String companyId, String userId, int msgCategory);

    int getRedPointStatus(String userId, int msgCategory);

    int querySessionDetailCount(String companyId, String clId, int msgCategory);

    /**
     * The overload below also takes a sessionId and an isSend. This form searches across the
     * company.
     */
    List<ChatMessageEntity> queryContainsMsg(String companyId, String contentText, int msgCategory, int limit, int offset);

    List<ChatMessageEntity> queryContainsMsg(String companyId, String sessionId, String contentText, int msgCategory, int isSend, int limit, int offset);

    List<ChatMessageEntity> searchGroupChatByName(String comapnyId, String sessionId, String identity, int msgCategory, int limit, int offset);

    List<ChatMessageEntity> queryMsgByStatus(String companyId, int msgStatus);

    /**
     * The overload below drops companyId and keeps only groupId and msgCategory.
     */
    List<ChatMessageEntity> getChatMessageListByConversationId(String groupId, int msgCategory, String companyId);

    List<ChatMessageEntity> getChatMessageListByConversationId(String groupId, int msgCategory);

    int updateUnreadG2GMessageByConversationId(int isReadedReply, String companyId, String sessionId, int msgCategory);

    /**
     * Takes the session ids as one String, not a List, and returns void. Unlike the single-session
     * form above, no int result comes back.
     */
    void updateUnreadG2GMessageByConversationListId(int isReadedReply, String companyId, String sessionIds, int msgCategory);

}
