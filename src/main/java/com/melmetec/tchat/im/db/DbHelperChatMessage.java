/*
 * Maps messages, conversations, undecryptable messages and collected GIFs between app objects and
 * Room entities, using the DAOs of one IImRoomDbHelper. Storing a message through insertMessage
 * normally also rewrites its conversation row through updateConversationByMessage. Deletes call
 * refreshConversationLastMessage so the list shows the newest message left. Conversation rows are
 * read back through toConversation, which applies UI-set names and counts unread messages, and
 * then sortConversations orders them. The silence map is shared with the caller and only read
 * here.
 */
package com.melmetec.tchat.im.db;

import android.text.TextUtils;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.db.constants.DBLog;
import com.melmetec.tchat.download.ITDownloader;
import com.melmetec.tchat.im.db.room.IImRoomDbHelper;
import com.melmetec.tchat.im.db.room.dao.ChatMessageDao;
import com.melmetec.tchat.im.db.room.dao.ConversationsDao;
import com.melmetec.tchat.im.db.room.dao.FavoriteGifDao;
import com.melmetec.tchat.im.db.room.dao.UnDecodeMsgDao;
import com.melmetec.tchat.im.db.room.entity.ChatMessageEntity;
import com.melmetec.tchat.im.db.room.entity.ConversationsEntity;
import com.melmetec.tchat.im.db.room.entity.FavoriteGifEntity;
import com.melmetec.tchat.im.db.room.entity.UnDecodeMsgEntity;
import com.melmetec.tchat.im.imviewmodel.CollectGifViewModel;
import com.melmetec.tchat.im.message.ChatMessage;
import com.melmetec.tchat.im.message.ConversationAt;
import com.melmetec.tchat.im.message.DisGroupChatMsgInfo;
import com.melmetec.tchat.im.message.ImageChatMessageInfo;
import com.melmetec.tchat.im.message.deprecatedmessage.ErrorSrcChatMsg;
import com.melmetec.tchat.util.DateUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息数据库帮助类: stores messages (table_messages), conversations (table_conversations), messages
 * that could not be decrypted (table_undecode_msg) and collected gifs (table_favorite_gif) through
 * the Room DAOs of the IM database.
 * <p>
 * A message belongs to the conversation it is shown in: the group id for a group message, the
 * receiver for a message this client sent and the sender for a received one. A conversation is
 * identified by its id, its category (0 single chat, 1 group) and its company. A received message
 * is unread while its msgStatus is 0 and read at 1. Every method returns 0 (or an empty result)
 * while the database is not open.
 */
public class DbHelperChatMessage implements IChatMessageDbHelper {

    /**
     * Class name written to DBLog when a message insert fails.
     */
    private static final String CLASS_NAME = "DbHelperChatMessage";

    /** Received message states. */
    private static final int MSG_UNREAD = 0;
    /**
     * Written by updateRecvChatMessageStatus and setRedPointStatus to mark received messages read.
     */
    private static final int MSG_READ = 1;
    /** The state IMChatCache shows a revoked message with. */
    private static final int MSG_REVOKED = 6;

    /** Image messages, the content type the picture browser pages through. */
    private static final int MSG_TYPE_IMAGE = 1;

    /** How many rows a query without its own limit reads at most. */
    private static final int QUERY_MAX = 100000;

    /**
     * Used only when a new single-chat conversation row needs its first name; may be null, and
     * then the message's own names are used.
     */
    private final ITContacts mITContactBase;
    /**
     * Called for each stored group message this client sent (isSend 1), right after the insert. A
     * null helper is skipped.
     */
    private final DbHelperGroupMsgStatus mGroupMsgStatusHelper;
    /** key: companyId_uaid of silenced contacts, shared with TIM. */
    private final HashMap<String, String> mSilicUserMap;
    /**
     * Source of every DAO. When it is null, each method returns 0, null or an empty result, as if
     * the database were closed.
     */
    private final IImRoomDbHelper mRoomDbHelper;
    private ITDownloader itDownloader;

    /** Names the UI set for conversations, used over the stored ones until a stored name changes. */
    private final Map<String, String> uiConversationNameMap = new HashMap<String, String>();

    /**
     * While true, getCollectGif returns an empty list; insertFavorGif sets it back to false.
     */
    private boolean collectGifNone = false;

    /**
     * Stores the collaborators as given. silicUserMap is kept by reference, so entries the caller
     * adds later are seen when new conversation rows are created.
     */
    public DbHelperChatMessage(ITContacts contacts, DbHelperGroupMsgStatus groupMsgStatusHelper,
                               HashMap<String, String> silicUserMap, IImRoomDbHelper roomDbHelper) {
        this.mITContactBase = contacts;
        this.mGroupMsgStatusHelper = groupMsgStatusHelper;
        this.mSilicUserMap = silicUserMap;
        this.mRoomDbHelper = roomDbHelper;
    }

    public void setItDownloader(ITDownloader itDownloader) {
        this.itDownloader = itDownloader;
    }

    /**
     * Drops the in-memory state; the database itself is closed by ImRoomDbHelper.
     */
    public void release() {
        // Clears the UI name overrides, so conversation names fall back to the stored ones, and
        // drops the downloader reference.
        uiConversationNameMap.clear();
        itDownloader = null;
    }

    // ------------------------------------------------------------------ DAO access

    private ChatMessageDao msgDao() {
        // Null when no Room helper was given; every caller checks for null before use.
        return mRoomDbHelper == null ? null : mRoomDbHelper.getChatMessageDao();
    }

    private ConversationsDao convDao() {
        return mRoomDbHelper == null ? null : mRoomDbHelper.getConversationsDao();
    }

    private static int category(boolean isGroup) {
        // Category value written to and queried from the rows: 1 for group, 0 for single chat.
        return isGroup ? 1 : 0;
    }

    private static String conversationIdOf(ChatMessage msg) {
        // For example, a group message to group G gives G; a single message this client sent to B
        // (isSend 1) gives B; a message received from B gives B.
        if (msg.isGroupMsg() || msg.getIsSend() == 1) {
            return msg.getReceiverID();
        }
        return msg.getSenderID();
    }

    // ------------------------------------------------------------------ conversions

    private static ChatMessageEntity toEntity(ChatMessage msg) {
        ChatMessageEntity e = new ChatMessageEntity();
        e.setRowId(msg.getRowId());
        e.setMsgId(msg.getMsgId());
        // A message without a time gets the current time formatted as yyyyMMdd HH:mm:ss, so every
        // stored message row has a msgTime.
        e.setMsgTime(TextUtils.isEmpty(msg.getMsgTime()) ? DateUtil.getCurrentTime("yyyyMMdd HH:mm:ss") : msg.getMsgTime());
        e.setMsgStatus(msg.getMsgStatus());
        e.setMsgType(msg.getMessageContentType());
        e.setMsgContent(msg.getMessageContent());
        e.setMsgEncryptContent(msg.getMsgEncryptContent());
        e.setSenderId(msg.getSenderID());
        e.setReceiverId(msg.getReceiverID());
        e.setSenderName(msg.getSenderName());
        e.setReceiverName(msg.getReceiverName());
        // The message type (0 single, 1 group) goes into the category column, while the content
        // type goes into msgType; toMessage swaps them back.
        e.setMsgCategory(msg.getMessageType());
        e.setEncryptMethod(msg.getEncryptMethod());
        e.setCompanyId(msg.getCompanyID());
        e.setCompanyName(msg.getCompanyName());
        e.setValidReceivers(msg.getValidReceivers());
        e.setIsFired(msg.getIsFired());
        e.setFireReadTime(msg.getFireReadTime());
        e.setIsForwardMsg(msg.getIsForward());
        e.setAuthorId(msg.getAuthorId());
        e.setAuthorName(msg.getAuthorName());
        e.setForwardTime(msg.getForwardTime());
        e.setIsReply(msg.getIsReply());
        e.setIsReplyed(msg.getIsReplyed());
        e.setReaders(msg.getReaders());
        e.setIsAudioPlayed(msg.getIsArcPlayed());
        e.setIsSend(msg.getIsSend());
        e.setFileUrl(msg.getFileUrl());
        e.setIsImgDel(msg.getIsImgDel());
        e.setIsFiredAck(msg.getIsFiredAck());
        e.setMessageAtType(msg.getMessageAtType());
        e.setChatContentData(msg.getChatContentData());
        e.setChatMessageType(msg.getChatMessageType());
        // The reply id and the mstp id ride in the generic ext1 and ext2 columns, and the
        // unreaders go into extAttrs; toMessage reads them back from the same columns.
        e.setExt1(msg.getReplyMsgId());
        e.setExt2(msg.getMstpId());
        // Derived rather than copied, so conversation queries can find the row by the conversation
        // it is shown in.
        e.setConversationId(conversationIdOf(msg));
        e.setAppUaid(msg.getAppUaid());
        e.setExtAttrs(msg.getUnReaders());
        return e;
    }

    private static ChatMessage toMessage(ChatMessageEntity e) {
        ChatMessage msg = new ChatMessage();
        msg.setRowId(e.getRowId());
        msg.setMsgId(e.getMsgId());
        msg.setMsgTime(e.getMsgTime());
        msg.setMessageType(e.getMsgCategory());
        msg.setMessageContentType(e.getMsgType());
        msg.setMessageContent(e.getMsgContent());
        msg.setMsgEncryptContent(e.getMsgEncryptContent());
        msg.setSenderID(e.getSenderId());
        msg.setReceiverID(e.getReceiverId());
        msg.setSenderName(e.getSenderName());
        msg.setReceiverName(e.getReceiverName());
        msg.setEncryptMethod(e.getEncryptMethod());
        msg.setCompanyID(e.getCompanyId());
        msg.setCompanyName(e.getCompanyName());
        msg.setValidReceivers(e.getValidReceivers());
        msg.setIsFired(e.getIsFired());
        msg.setFireReadTime(e.getFireReadTime());
        msg.setIsForward(e.getIsForwardMsg());
        msg.setAuthorId(e.getAuthorId());
        msg.setAuthorName(e.getAuthorName());
        msg.setForwardTime(e.getForwardTime());
        msg.setIsReply(e.getIsReply());
        msg.setIsReplyed(e.getIsReplyed());
        msg.setReaders(e.getReaders());
        msg.setIsArcPlayed(e.getIsAudioPlayed());
        msg.setIsSend(e.getIsSend());
        msg.setFileUrl(e.getFileUrl());
        msg.setIsImgDel(e.getIsImgDel());
        msg.setIsFiredAck(e.getIsFiredAck());
        msg.setMessageAtType(e.getMessageAtType());
        msg.setChatContentData(e.getChatContentData());
        msg.setChatMessageType(e.getChatMessageType());
        msg.setReplyMsgId(e.getExt1());
        msg.setMstpId(e.getExt2());
        msg.setAppUaid(e.getAppUaid());
        msg.setUnReaders(e.getExtAttrs());
        // The status is set last: the message type setter above may reset it.
        msg.setMsgStatus(e.getMsgStatus());
        // Every message read from the database gets ret "0".
        msg.setRet("0");
        return msg;
    }

    private static List<ChatMessage> toMessages(List<ChatMessageEntity> entities) {
        // Never returns null: a null entity list becomes an empty list.
        List<ChatMessage> result = new ArrayList<ChatMessage>();
        if (entities != null) {
            for (ChatMessageEntity e : entities) {
                result.add(toMessage(e));
            }
        }
        return result;
    }

    private Conversation toConversation(ConversationsEntity e) {
        Conversation c = new Conversation();
        c.setConversationId(e.getConversId());
        // A non-empty name the UI placed in uiConversationNameMap wins over the stored name.
        // updateConversationName removes that override.
        String uiName = uiConversationNameMap.get(e.getConversId());
        c.setConversationName(TextUtils.isEmpty(uiName) ? e.getConveresName() : uiName);
        c.setCategory(e.getMsgCategory());
        // Only category 1 counts as a group; any other value is treated as single chat.
        c.setGroup(e.getMsgCategory() == 1);
        c.setLastMsgId(e.getLastMsgId());
        c.setLastSender(e.getLastSender());
        c.setLastSenderName(e.getLastSenderName());
        c.setLastContent(e.getLastContent());
        c.setLastContentType(e.getLastContentType());
        c.setLastMsgTime(e.getLastMsgTime());
        c.setTopTime(e.getTopTime());
        c.setCompanyId(e.getCompanyId());
        c.setDraftContent(e.getDraftContent());
        c.setEncryptType(e.getEncryptType());
        c.setEncryptMethod(e.getEncryptMethod());
        c.setEncryptContent(e.getEncryptContent());
        c.setMessageDnd(e.getMessageDnd());
        c.setMessageAtType(e.getMessageAtType());
        c.setValidReceivers(e.getValidReceivers());
        c.setIsFired(e.getIsFired());
        c.setMsgStatus(e.getMsgStatus());
        c.setAtType(e.getAtType());
        c.setAtValue(e.getAtValue());
        c.setAtMsgId(e.getAtMsgId());
        c.setAtIsShow(e.getAtIsShow());
        c.setLastTemplateType(e.getLastTemplateType());
        c.setIsPublic(e.getIsPublic());
        c.setNoticeType(e.getNoticeType());
        c.setNoticeParam(e.getNoticeParam());
        // The unread count runs one DAO query per row, so building a list of n conversations costs
        // n extra queries.
        c.setUnReadNum(countUnread(e.getCompanyId(), e.getConversId(), e.getMsgCategory()));
        return c;
    }

    /**
     * The reverse of toConversation, except that the unread count and the group flag are not
     * stored; both are derived again on read.
     */
    private static ConversationsEntity toEntity(Conversation c) {
        ConversationsEntity e = new ConversationsEntity();
        e.setConversId(c.getConversationId());
        e.setConveresName(c.getConversationName());
        e.setMsgCategory(c.getCategory());
        e.setLastMsgId(c.getLastMsgId());
        e.setLastSender(c.getLastSender());
        e.setLastSenderName(c.getLastSenderName());
        e.setLastContent(c.getLastContent());
        e.setLastContentType(c.getLastContentType());
        e.setLastMsgTime(c.getLastMsgTime());
        e.setTopTime(c.getTopTime());
        e.setCompanyId(c.getCompanyId());
        e.setDraftContent(c.getDraftContent());
        e.setEncryptType(c.getEncryptType());
        e.setEncryptMethod(c.getEncryptMethod());
        e.setEncryptContent(c.getEncryptContent());
        e.setMessageDnd(c.getMessageDnd());
        e.setMessageAtType(c.getMessageAtType());
        e.setValidReceivers(c.getValidReceivers());
        e.setIsFired(c.getIsFired());
        e.setMsgStatus(c.getMsgStatus());
        e.setAtType(c.getAtType());
        e.setAtValue(c.getAtValue());
        e.setAtMsgId(c.getAtMsgId());
        e.setAtIsShow(c.getAtIsShow());
        e.setLastTemplateType(c.getLastTemplateType());
        e.setIsPublic(c.getIsPublic());
        e.setNoticeType(c.getNoticeType());
        e.setNoticeParam(c.getNoticeParam());
        return e;
    }

    /**
     * Counts by fetching the unread rows and taking the size of the list. Returns 0 when the DAO
     * is missing or returns null.
     */
    private int countUnread(String companyId, String convId, int category) {
        ChatMessageDao dao = msgDao();
        if (dao == null) {
            return 0;
        }
        List<ChatMessageEntity> unread = dao.getUnreadMessageByConversationId(companyId, convId, category);
        return unread == null ? 0 : unread.size();
    }

    /**
     * Top conversations first (latest top time first), then by the time of the last message.
     */
    private static void sortConversations(List<Conversation> list) {
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation c1, Conversation c2) {
                // Higher top time first: for example, tops 200 and 100 put the 200 row first.
                // Equal tops, such as two untopped rows, fall back to the newest last message
                // time. Rows equal on both keep their order, because Collections.sort is stable.
                long top1 = StringUtil.parseLong(c1.getTopTime());
                long top2 = StringUtil.parseLong(c2.getTopTime());
                if (top1 != top2) {
                    return top2 > top1 ? 1 : -1;
                }
                long t1 = StringUtil.parseLong(c1.getLastMsgTime());
                long t2 = StringUtil.parseLong(c2.getLastMsgTime());
                return t2 > t1 ? 1 : (t2 < t1 ? -1 : 0);
            }
        });
    }

    /**
     * The stored rows of a conversation: of the given category, or of any category when
     * category is below 0.
     */
    private List<ConversationsEntity> findConversations(String companyId, String convId, int category) {
        List<ConversationsEntity> result = new ArrayList<ConversationsEntity>();
        ConversationsDao dao = convDao();
        // A null id gives an empty list without querying.
        if (dao == null || convId == null) {
            return result;
        }
        // A category of 0 or more narrows the query to that category. A negative one reads every
        // category of the id in the company; the burn-after-reading, red point and notice paths
        // use that.
        if (category >= 0) {
            List<ConversationsEntity> list = dao.getConversation(convId, category, companyId);
            if (list != null) {
                result.addAll(list);
            }
        } else {
            List<ConversationsEntity> list = dao.loadConversList(companyId, convId);
            if (list != null) {
                result.addAll(list);
            }
        }
        return result;
    }

    /**
     * The rows with this conversation id in any company and category.
     */
    private List<ConversationsEntity> findConversationsInAllCompanies(String convId) {
        List<ConversationsEntity> result = new ArrayList<ConversationsEntity>();
        ConversationsDao dao = convDao();
        if (dao == null) {
            return result;
        }
        // Scans every stored conversation and filters by id in memory. TextUtils.equals treats two
        // nulls as equal, so a null convId matches rows with a null id.
        List<ConversationsEntity> all = dao.getAllCompanySessionList();
        if (all != null) {
            for (ConversationsEntity e : all) {
                if (TextUtils.equals(convId, e.getConversId())) {
                    result.add(e);
                }
            }
        }
        return result;
    }

    private int saveConversations(List<ConversationsEntity> list) {
        ConversationsDao dao = convDao();
        if (dao == null) {
            return 0;
        }
        int count = 0;
        for (ConversationsEntity e : list) {
            // Counts only inserts that returned a positive row id. The list must not be null; an
            // empty list writes nothing and returns 0.
            if (dao.insert(e) > 0) {
                count++;
            }
        }
        return count;
    }

    /**
     * Makes the message the last one of its conversation, creating the conversation if needed.
     */
    private int updateConversationByMessage(ChatMessage msg) {
        ConversationsDao dao = convDao();
        String convId = conversationIdOf(msg);
        // Writes no conversation row for a message that lacks a conversation id or a company id.
        if (dao == null || TextUtils.isEmpty(convId) || TextUtils.isEmpty(msg.getCompanyID())) {
            return 0;
        }
        // Uses the message type as the category, so the same id can have both a single-chat row
        // and a group row.
        List<ConversationsEntity> list = findConversations(msg.getCompanyID(), convId, msg.getMessageType());
        ConversationsEntity e;
        if (list.isEmpty()) {
            e = new ConversationsEntity();
            e.setConversId(convId);
            e.setMsgCategory(msg.getMessageType());
            e.setCompanyId(msg.getCompanyID());
            e.setTopTime("");
            String key = msg.getCompanyID() + "_" + convId;
            // A new row starts silenced (messageDnd 1) when the shared map holds companyId_convId,
            // for example "c1_u7".
            e.setMessageDnd(mSilicUserMap != null && mSilicUserMap.containsKey(key) ? 1 : 0);
        } else {
            e = list.get(0);
            // An older message (a sync arriving late) does not replace a newer last message.
            if (StringUtil.parseLong(e.getLastMsgTime()) > StringUtil.parseLong(msg.getMsgTime())) {
                // Reports 1 although nothing was written, so updateConversion still counts the
                // message. For example, a stored time of 20 against a message time of 10 keeps the
                // row; equal times do replace it.
                return 1;
            }
        }
        // Only an empty name is filled here; a name already set is kept through later messages.
        if (TextUtils.isEmpty(e.getConveresName())) {
            e.setConveresName(conversationNameOf(msg));
        }
        e.setLastMsgId(msg.getMsgId());
        e.setLastSender(msg.getSenderID());
        e.setLastSenderName(msg.getSenderName());
        e.setLastContent(msg.getMessageContent());
        e.setLastContentType(msg.getMessageContentType());
        // Without a message time, the current epoch milliseconds are used, while toEntity uses a
        // formatted date for the message row itself.
        e.setLastMsgTime(TextUtils.isEmpty(msg.getMsgTime()) ? String.valueOf(System.currentTimeMillis()) : msg.getMsgTime());
        e.setEncryptMethod(msg.getEncryptMethod());
        e.setEncryptContent(msg.getMsgEncryptContent());
        e.setIsFired(msg.getIsFired());
        e.setMsgStatus(msg.getMsgStatus());
        e.setValidReceivers(msg.getValidReceivers());
        e.setMessageAtType(msg.getMessageAtType());
        return dao.insert(e) > 0 ? 1 : 0;
    }

    private String conversationNameOf(ChatMessage msg) {
        // For a single chat, the contact directory name wins when it is not empty. Otherwise the
        // receiver name is used for groups and sent messages, and the sender name for received
        // ones, following the same rule as conversationIdOf.
        String convId = conversationIdOf(msg);
        if (!msg.isGroupMsg() && mITContactBase != null) {
            String name = mITContactBase.queryUserName(msg.getCompanyID(), convId);
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }
        if (msg.isGroupMsg() || msg.getIsSend() == 1) {
            return msg.getReceiverName();
        }
        return msg.getSenderName();
    }

    /**
     * After messages were removed, the conversation shows its newest remaining message.
     */
    private void refreshConversationLastMessage(String companyId, String convId, boolean isGroup) {
        ChatMessageDao dao = msgDao();
        if (dao == null) {
            return;
        }
        // Asks the DAO for one row at offset 0, which is taken as the newest message left in the
        // conversation.
        List<ChatMessageEntity> last = dao.querySessionDetail(companyId, convId, category(isGroup), 1, 0);
        List<ConversationsEntity> list = findConversations(companyId, convId, category(isGroup));
        for (ConversationsEntity e : list) {
            // With no messages left, the id, content and sender fields are blanked. lastMsgTime,
            // lastContentType and msgStatus keep their old values, so the row keeps its place in
            // the sorted list.
            if (last == null || last.isEmpty()) {
                e.setLastMsgId("");
                e.setLastContent("");
                e.setLastSender("");
                e.setLastSenderName("");
            } else {
                ChatMessageEntity m = last.get(0);
                e.setLastMsgId(m.getMsgId());
                e.setLastContent(m.getMsgContent());
                e.setLastContentType(m.getMsgType());
                e.setLastSender(m.getSenderId());
                e.setLastSenderName(m.getSenderName());
                e.setLastMsgTime(m.getMsgTime());
                e.setMsgStatus(m.getMsgStatus());
            }
        }
        saveConversations(list);
    }

    /**
     * Rewrites one message row; the row keeps its rowId, so REPLACE updates it in place.
     */
    private int saveEntity(ChatMessageEntity e) {
        // Returns 1 for a positive row id from the insert and 0 otherwise, including for a null
        // entity.
        ChatMessageDao dao = msgDao();
        if (dao == null || e == null) {
            return 0;
        }
        return dao.insertChatMessage(e) > 0 ? 1 : 0;
    }

    // ------------------------------------------------------------------ messages

    @Override
    public void cleanRobotDirtyData() {
        ChatMessageDao dao = msgDao();
        if (dao != null) {
            // Limited to the current user's company.
            dao.cleanRobotDirtyData(Base.getCurrentUserCompanyId());
        }
    }

    @Override
    public int insertMessage(ChatMessage msg, String receiverId) {
        return insertMessage(msg, true, receiverId);
    }

    /**
     * Stores the message unless the same message (msgId and direction) is already stored; the
     * stored rowId is set on msg. Returns the rowId, or 0 when nothing was written.
     */
    @Override
    public int insertMessage(ChatMessage msg, boolean isUpdateConversation, String receiverId) {
        ChatMessageDao dao = msgDao();
        if (dao == null || msg == null) {
            return 0;
        }
        // Duplicates are matched by msgId and direction, so the same id can be stored once as sent
        // and once as received. A message without an id is never checked and is always inserted.
        if (!TextUtils.isEmpty(msg.getMsgId()) && dao.isDataExist(msg.getMsgId(), msg.getIsSend())) {
            return 0;
        }
        ChatMessageEntity e = toEntity(msg);
        // Clears any row id the message carried, so the database gives the stored message its own
        // new row id.
        e.setRowId(0);
        long rowId = dao.insertChatMessage(e);
        if (rowId <= 0) {
            DBLog.loge(null, CLASS_NAME, "insertMessage", "db.insert-->error-->");
            return 0;
        }
        // The caller's object receives the new row id, which the paging and image position lookups
        // match against.
        msg.setRowId(rowId);
        if (isUpdateConversation) {
            updateConversationByMessage(msg);
        }
        if (msg.isGroupMsg() && msg.getIsSend() == 1 && mGroupMsgStatusHelper != null) {
            mGroupMsgStatusHelper.recoveryGroupMsghasReadStatus(msg);
        }
        return (int) rowId;
    }

    @Override
    public int updateChatMessageStatus(String msgId, int msgStatus) {
        ChatMessageDao dao = msgDao();
        return dao == null ? 0 : dao.updateChatMessageStatus(msgStatus, msgId);
    }

    /**
     * Sets the status of the message, and its file url when one is given (an upload finished).
     */
    @Override
    public int updateChatMessageStatus(String msgId, String fileUrl, int msgStatus) {
        ChatMessageDao dao = msgDao();
        if (dao == null) {
            return 0;
        }
        // Without a file url, only the status column is updated. With one, each row of the msgId
        // is loaded and rewritten whole; for example, a sent and a received copy give a result of
        // 2.
        if (TextUtils.isEmpty(fileUrl)) {
            return dao.updateChatMessageStatus(msgStatus, msgId);
        }
        int count = 0;
        for (ChatMessageEntity e : dao.getListChatMessageByMsgId(msgId)) {
            e.setMsgStatus(msgStatus);
            e.setFileUrl(fileUrl);
            count += saveEntity(e);
        }
        return count;
    }

    /**
     * A sent message is stored under a local id until the server gives it its id.
     */
    @Override
    public int updateSendChatMessageMsgId(String oldMsgId, String newMsgId, int status) {
        ChatMessageDao dao = msgDao();
        if (dao == null) {
            return 0;
        }
        // The company is read while oldMsgId still matches, because after the id update it no
        // longer does. The status update then targets newMsgId in the sent direction (1).
        String companyId = dao.getCompanyIdByMsgId(oldMsgId);
        int count = dao.updateSendChatMessageMsgId(oldMsgId, 1, newMsgId, companyId);
        dao.updateChatMessageStatus(status, newMsgId, 1);
        // Returns only the id update count; the result of the status update is not added.
        return count;
    }

    @Override
    public int insertNewMessage(List<ChatMessage> chatmessages, String receiverId) {
        int count = 0;
        if (chatmessages != null) {
            for (ChatMessage msg : chatmessages) {
                // Counts only messages actually written; duplicates and failed inserts return 0
                // and are not counted.
                if (insertMessage(msg, true, receiverId) > 0) {
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    public int insertNewMessage(ChatMessage chatmessage, String receiverId) {
        return insertMessage(chatmessage, true, receiverId);
    }

    @Override
    public int updateRecvChatMessageStatus(String msgId) {
        ChatMessageDao dao = msgDao();
        // Direction 0 limits the change to received messages.
        return dao == null ? 0 : dao.updateChatMessageStatus(MSG_READ, msgId, 0);
    }

    @Override
    public ChatMessage getChatMessageByMsgId(String msgId) {
        ChatMessageDao dao = msgDao();
        ChatMessageEntity e = dao == null ? null : dao.getChatMessageByMsgId(msgId);
        return e == null ? null : toMessage(e);
    }

    @Override
    public List<ChatMessage> getListChatMessageByMsgId(String msgId) {
        ChatMessageDao dao = msgDao();
        return dao == null ? new ArrayList<ChatMessage>() : toMessages(dao.getListChatMessageByMsgId(msgId));
    }

    @Override
    public String getCompanyIdByMsgId(String msgId) {
        ChatMessageDao dao = msgDao();
        return dao == null ? null : dao.getCompanyIdByMsgId(msgId);
    }

    @Override
    public ChatMessage getRecvChatMessageByMsgId(String msgId) {
        ChatMessageDao dao = msgDao();
        ChatMessageEntity e = dao == null ? null : dao.getRecvChatMessageByMsgId(msgId);
        return e == null ? null : toMessage(e);
    }

    @Override
    public ChatMessage getSendChatMessageByMsgId(String msgId) {
        ChatMessageDao dao = msgDao();
        // Direction 1 selects the copy this client sent.
        ChatMessageEntity e = dao == null ? null : dao.queryChatMessage(msgId, 1);
        return e == null ? null : toMessage(e);
    }

    @Override
    public List<ChatMessage> queryMsgsByStatus(String companyId, int msgStatus) {
        ChatMessageDao dao = msgDao();
        return dao == null ? new ArrayList<ChatMessage>() : toMessages(dao.queryMsgByStatus(companyId, msgStatus));
    }

    @Override
    public List<ChatMessage> getAllChatMessage() {
        ChatMessageDao dao = msgDao();
        return dao == null ? new ArrayList<ChatMessage>() : toMessages(dao.getAllChatMessage());
    }

    @Override
    public List<ChatMessage> getChatMessageByCompanyId(String companyId) {
        ChatMessageDao dao = msgDao();
        List<ChatMessage> result = new ArrayList<ChatMessage>();
        if (dao == null) {
            return result;
        }
        // Two queries, with 0 and then 1, are joined in that order without re-sorting.
        result.addAll(toMessages(dao.getChatMessageEntity(companyId, 0)));
        result.addAll(toMessages(dao.getChatMessageEntity(companyId, 1)));
        return result;
    }

    @Override
    public List<ChatMessage> getChatMessageListByConversationId(String converId, String companyId, boolean isGroup) {
        ChatMessageDao dao = msgDao();
        return dao == null ? new ArrayList<ChatMessage>()
                : toMessages(dao.getChatMessageListByConversationId(converId, category(isGroup), companyId));
    }

    /**
     * The messages from rowId on (the first unread one) to the newest, oldest first, at most
     * recordOffset of them.
     */
    @Override
    public List<ChatMessage> getMsgRecordsByRowId(String companyId, String converId, int recordOffset, String dynamicTable,
                                                  long rowId, boolean isGroup, final String receiverId) {
        ChatMessageDao dao = msgDao();
        return dao == null ? new ArrayList<ChatMessage>()
                : toMessages(dao.getMsgRecordsByConversIdAndRowId3(companyId, rowId, converId, category(isGroup), recordOffset, 0));
    }

    /**
     * The page of recordOffset messages older than rowId (0: the newest page), oldest first, to
     * be put above what the chat shows.
     */
    @Override
    public List<ChatMessage> getMsgRecordsByConversIdAndRowId(String companyId, String converId, int recordOffset,
                                                              String dynamicTable, long rowId, boolean isGroup, final String receiverId) {
        ChatMessageDao dao = msgDao();
        if (dao == null) {
            return new ArrayList<ChatMessage>();
        }
        List<ChatMessage> page = toMessages(dao.getMsgRecordsByConversIdAndRowId(companyId, rowId, converId, category(isGroup), recordOffset, 0));
        // Reverses the DAO page in place so the oldest message comes first, ready to go above what
        // the chat shows.
        Collections.reverse(page);
        return page;
    }

    /**
     * The messages of one content type (image, voice, file...) of a conversation, oldest first.
     */
    @Override
    public List<ChatMessage> getMessagesByFileType(String companyId, String converId, boolean isGroup, int converType) {
        List<ChatMessage> result = new ArrayList<ChatMessage>();
        // Loads the whole conversation and filters it in memory by content type.
        for (ChatMessage msg : getChatMessageListByConversationId(converId, companyId, isGroup)) {
            if (msg.getMessageContentType() == converType) {
                result.add(msg);
            }
        }
        return result;
    }

    /**
     * Messages containing conKey, in one conversation, or in the whole company when converId is
     * empty or "-1" (the search over all conversations); newest first.
     */
    @Override
    public List<ChatMessage> queryContainsMsg(String converId, String tenantId, String conKey, boolean isGroup) {
        ChatMessageDao dao = msgDao();
        if (dao == null || TextUtils.isEmpty(conKey)) {
            return new ArrayList<ChatMessage>();
        }
        // A company-wide search runs once per category and appends the second category's hits
        // after the first; each query is capped at QUERY_MAX rows.
        if (TextUtils.isEmpty(converId) || "-1".equals(converId)) {
            List<ChatMessage> result = toMessages(dao.queryContainsMsg(tenantId, conKey, 0, QUERY_MAX, 0));
            result.addAll(toMessages(dao.queryContainsMsg(tenantId, conKey, 1, QUERY_MAX, 0)));
            return result;
        }
        return toMessages(dao.queryContainsMsg(tenantId, converId, conKey, category(isGroup), -1, QUERY_MAX, 0));
    }

    /**
     * The found message (rowId) and the ones after it, so the chat can open at a search hit.
     */
    @Override
    public List<ChatMessage> getMsgRecordsByConversIdAndRowIdForSearch(String companyId, String converId, String conKey,
                                                                       long rowId, String dynamicTable) {
        ChatMessageDao dao = msgDao();
        if (dao == null) {
            return new ArrayList<ChatMessage>();
        }
        // Reads from the hit's row id onward, capped at QUERY_MAX rows.
        return toMessages(dao.getMsgRecordsByRowId3(companyId, rowId, converId, QUERY_MAX, 0));
    }

    @Override
    public int delMessageByIds(String companyId, List<ChatMessage> msgList, String converId, boolean isGroup,
                               String userAccountId, String dynamicTable) {
        ChatMessageDao dao = msgDao();
        if (dao == null || msgList == null) {
            return 0;
        }
        int count = 0;
        for (ChatMessage msg : msgList) {
            // Each message is deleted by its id, direction and message type, so a sent copy and a
            // received copy with the same id are handled separately.
            count += dao.delMessageByIds(msg.getMsgId(), msg.getIsSend(), msg.getMessageType());
        }
        // The conversation is refreshed even when nothing was deleted.
        refreshConversationLastMessage(companyId, converId, isGroup);
        return count;
    }

    @Override
    public int delMessageByRowIds(String companyId, List<Long> rowIds, String converId, boolean isGroup,
                                  String userAccountId, String dynamicTable) {
        ChatMessageDao dao = msgDao();
        if (dao == null || rowIds == null || rowIds.isEmpty()) {
            return 0;
        }
        // The deleted count is the drop in total stored messages; for example, 120 before and 117
        // after gives 3.
        int before = dao.getAllMessagaNum();
        dao.delMessageByRowIds(rowIds);
        refreshConversationLastMessage(companyId, converId, isGroup);
        return before - dao.getAllMessagaNum();
    }

    @Override
    public int deleteDecryptFailMsg() {
        ChatMessageDao dao = msgDao();
        if (dao == null) {
            // Here a closed database gives -1, unlike the 0 the other methods return.
            return -1;
        }
        // Two DAO calls, with 0 and then 1 as the first value; their counts are added.
        return dao.deleteDecryptFailMsg(0, 0) + dao.deleteDecryptFailMsg(1, 0);
    }

    @Override
    public int removeRobotMsg(List<String> msgIds, String companyId, String converId) {
        ChatMessageDao dao = msgDao();
        return dao == null ? 0 : dao.removeRobotMsg(msgIds, companyId, converId);
    }

    @Override
    public int updateChatmessageFilePath(long rowId, String msgContent) {
        ChatMessageDao dao = msgDao();
        return dao == null ? 0 : dao.updateChatmessageFilePath(rowId, msgContent);
    }

    @Override
    public int updateChatMessageBurnReading(String msgId, int fireReadTime) {
        ChatMessageDao dao = msgDao();
        return dao == null ? 0 : dao.updateChatMessageBurnReading(fireReadTime, msgId);
    }

    /**
     * The messages of a group sent by one member (data: the member's uaid), newest first.
     */
    @Override
    public List<ChatMessage> searchGroupChatByName(String companyId, String converId, String data) {
        ChatMessageDao dao = msgDao();
        return dao == null ? new ArrayList<ChatMessage>()
                : toMessages(dao.searchGroupChatByName(companyId, converId, data, 1, QUERY_MAX, 0));
    }

    @Override
    public int updateChatMessageRecodingState(String msgId, int state) {
        ChatMessageDao dao = msgDao();
        return dao == null ? 0 : dao.updateChatMessageRecodingState(state, msgId);
    }

    @Override
    public int updateChatMessageRedState(String msgId, int state) {
        ChatMessageDao dao = msgDao();
        // The red state column holds text, so the int is converted with String.valueOf.
        return dao == null ? 0 : dao.updateChatMessageRedState(String.valueOf(state), msgId);
    }

    @Override
    public List<ChatMessage> querySessionDetailUnRead(String companyId, String converId, boolean isGroup, String accountId) {
        ChatMessageDao dao = msgDao();
        return dao == null ? new ArrayList<ChatMessage>()
                : toMessages(dao.querySessionDetailUnRead(companyId, converId, category(isGroup), QUERY_MAX));
    }

    /**
     * The newest pageNum messages of the conversation (skipping pageSize), oldest first.
     */
    @Override
    public List<ChatMessage> querySessionDetail(String companyId, String converId, int pageNum, int pageSize,
                                                boolean isGroup, String filedId) {
        ChatMessageDao dao = msgDao();
        return dao == null ? new ArrayList<ChatMessage>()
                : toMessages(dao.querySessionDetail2(companyId, converId, category(isGroup), pageNum, pageSize));
    }

    /**
     * The image messages of a conversation, oldest first, and the position of the one with rowId.
     */
    @Override
    public ImageChatMessageInfo querySessionImgDetailNew(String converId, String companyId, int pageNum, int pageSize,
                                                         boolean isGroup, long rowId, String receiverId) {
        ImageChatMessageInfo info = new ImageChatMessageInfo();
        ChatMessageDao dao = msgDao();
        List<ChatMessage> images = dao == null ? new ArrayList<ChatMessage>()
                : toMessages(dao.querySessionImgDetailNew2(companyId, converId, category(isGroup), MSG_TYPE_IMAGE, MSG_TYPE_IMAGE, -1, QUERY_MAX, 0));
        // If no image has the given row id, the index stays 0, so the first image is the one
        // selected.
        int index = 0;
        for (int i = 0; i < images.size(); i++) {
            if (images.get(i).getRowId() == rowId) {
                index = i;
                break;
            }
        }
        info.setListMsg(images);
        info.setMsgIndex(index);
        return info;
    }

    @Override
    public int querySessionDetailCount(String converId, String companyId, boolean isGroup, String filedId) {
        ChatMessageDao dao = msgDao();
        return dao == null ? 0 : dao.querySessionDetailCount(companyId, converId, category(isGroup));
    }

    @Override
    public int updateFireTime(long rowId, int fireTime) {
        ChatMessageDao dao = msgDao();
        return dao == null ? 0 : dao.updateFireTime(fireTime, rowId);
    }

    @Override
    public int changeImgDelStatus(long rowId, int isImgDel) {
        ChatMessageDao dao = msgDao();
        return dao == null ? 0 : dao.changeImgDelStatus(rowId, isImgDel);
    }

    /**
     * Marks the burn-after-reading receipt of one message (msgId, direction isSend) as sent.
     */
    @Override
    public int changeFiredAckStatus(String msgId, int isFiredAck, int isSend) {
        ChatMessageDao dao = msgDao();
        if (dao == null) {
            return 0;
        }
        // Only the row with this msgId and direction is changed; when none exists, the result is
        // 0.
        ChatMessageEntity e = dao.queryChatMessage(msgId, isSend);
        if (e == null) {
            return 0;
        }
        e.setIsFiredAck(isFiredAck);
        return saveEntity(e);
    }

    /**
     * Removes the stored messages no screen can show (content types outside 0 to 20), the same
     * filter received messages go through.
     */
    @Override
    public void deleteSpecialMessage() {
        ChatMessageDao dao = msgDao();
        if (dao == null) {
            return;
        }
        List<String> msgIds = new ArrayList<String>();
        for (ChatMessageEntity e : dao.getAllChatMessage()) {
            // For example, types -1 and 21 are removed while 0 through 20 stay. A row without a
            // msgId is never removed, since the delete goes by id.
            if ((e.getMsgType() < 0 || e.getMsgType() > 20) && e.getMsgId() != null) {
                msgIds.add(e.getMsgId());
            }
        }
        dao.deleteSpecialMessage(msgIds);
    }

    /**
     * A page (pageNum from 0, pageSize a page) of a group's messages, newest first, optionally
     * only those containing contentType; total is the number of matches.
     */
    @Override
    public DisGroupChatMsgInfo queryDisGroupFilterMsgByPage(String conversId, String accountId, String contentType,
                                                            int pageSize, int pageNum, boolean isGroup) {
        List<ChatMessage> all;
        // accountId acts as the company id here. Without a filter, the conversation is read oldest
        // first and reversed to newest first; with one, the search results are used in the order
        // returned.
        if (TextUtils.isEmpty(contentType)) {
            all = getChatMessageListByConversationId(conversId, accountId, isGroup);
            Collections.reverse(all);
        } else {
            all = queryContainsMsg(conversId, accountId, contentType, isGroup);
        }
        ArrayList<ChatMessage> page = new ArrayList<ChatMessage>();
        // A pageSize of 0 or less makes one page of everything, and a negative pageNum counts as
        // 0. For example, 25 matches with pageSize 10 and pageNum 2 give start 20 and items 20 to
        // 24.
        int size = pageSize <= 0 ? all.size() : pageSize;
        int start = Math.max(0, pageNum) * size;
        for (int i = start; i < all.size() && i < start + size; i++) {
            page.add(all.get(i));
        }
        return new DisGroupChatMsgInfo(page, all.size());
    }

    @Override
    public int replaceMessages(List<ChatMessage> list) {
        ChatMessageDao dao = msgDao();
        if (dao == null || list == null) {
            return 0;
        }
        List<ChatMessageEntity> entities = new ArrayList<ChatMessageEntity>();
        for (ChatMessage msg : list) {
            entities.add(toEntity(msg));
        }
        // All entities go to the migration call first, then the DAO's replaceMessages runs. The
        // result is the size of the list handed over, not a count from the database.
        dao.migrateChatMessage(entities);
        dao.replaceMessages();
        return entities.size();
    }

    @Override
    public int changeReadedReplyStatusForSendMsg(String msgId, int replyStatus) {
        ArrayList<String> ids = new ArrayList<String>();
        ids.add(msgId);
        return changeReadedReplyStatusForSendMsgs(ids, replyStatus);
    }

    /**
     * Marks single-chat messages this client sent as read by the other party.
     */
    @Override
    public int changeReadedReplyStatusForSendMsgs(ArrayList<String> msgIdList, int replyStatus) {
        ChatMessageDao dao = msgDao();
        if (dao == null || msgIdList == null || msgIdList.isEmpty()) {
            return 0;
        }
        // The fourth value is 0 when replyStatus is 1 and 1 for any other status. The result is
        // the list size, not a count from the database.
        dao.changeReadedReplyStatusForSendMsgs(replyStatus, 0, 1, replyStatus == 1 ? 0 : 1, msgIdList);
        return msgIdList.size();
    }

    @Override
    public int changeReadedReplyStatusForSendMsgs(ArrayList<String> msgIdList) {
        return changeReadedReplyStatusForSendMsgs(msgIdList, 1);
    }

    @Override
    public int changeReadedReplyStatusForGroupSendMsg(String msgId, int replyStatus) {
        ChatMessageDao dao = msgDao();
        if (dao == null) {
            return 0;
        }
        ArrayList<String> ids = new ArrayList<String>();
        ids.add(msgId);
        dao.changeReadedReplyStatusForSendMsgs(replyStatus, 1, 1, replyStatus == 1 ? 0 : 1, ids);
        // Returns 1 whenever the DAO exists, whatever the update changed.
        return 1;
    }

    /**
     * The read receipt for a received message was sent to the server.
     */
    @Override
    public int changeReadedReplyStatusForReceiveMsg(String msgId, int replyStatus) {
        ChatMessageDao dao = msgDao();
        if (dao == null) {
            return 0;
        }
        // Only the received copy of the message (direction 0) is changed.
        ChatMessageEntity e = dao.getRecvChatMessageByMsgId(msgId);
        if (e == null) {
            return 0;
        }
        e.setIsReplyed(replyStatus);
        return saveEntity(e);
    }

    /**
     * Sets msgStatus on every received message of the conversation (msgStatus 1: all read).
     */
    @Override
    public int updateChatMessageStatusByConversationId(String companyId, String convId, int msgStatus, boolean isGroup) {
        ChatMessageDao dao = msgDao();
        if (dao == null) {
            return 0;
        }
        int count = 0;
        for (ChatMessageEntity e : dao.getChatMessageListByConversationId(convId, category(isGroup), companyId)) {
            // Skips sent messages, rows already at the target status and revoked rows, so a
            // revoked message keeps status 6. Each update goes by msgId, limited to direction 0.
            if (e.getIsSend() == 0 && e.getMsgStatus() != msgStatus && e.getMsgStatus() != MSG_REVOKED) {
                count += dao.updateChatMessageStatus(msgStatus, e.getMsgId(), 0);
            }
        }
        return count;
    }

    @Override
    public void updateChatMessageStatusByConversationIdList(String companyId, ArrayList<String> converIds, int msgStatus, boolean isGroup) {
        if (converIds == null) {
            return;
        }
        for (String convId : converIds) {
            updateChatMessageStatusByConversationId(companyId, convId, msgStatus, isGroup);
        }
    }

    /**
     * 撤回消息: the message stays, shown as revoked.
     */
    @Override
    public int revokeChatMessage(String msgId, final String companyId) {
        ChatMessageDao dao = msgDao();
        if (dao == null) {
            return 0;
        }
        // All message rows with this id get status 6. The conversation row whose last message is
        // this id gets the same status, so the list shows the revoke.
        int count = dao.updateChatMessageStatus(MSG_REVOKED, msgId);
        ConversationsDao cDao = convDao();
        if (cDao != null) {
            ConversationsEntity e = cDao.queryByMsgId(msgId);
            if (e != null) {
                e.setMsgStatus(MSG_REVOKED);
                cDao.insert(e);
            }
        }
        return count;
    }

    // ------------------------------------------------------------------ conversations

    /**
     * Sets the status of every stored row of the conversation (all companies).
     */
    @Override
    public int updateConversationMsgStatus(String converId, int converType) {
        // Not limited to one company or category: every row with the id is updated.
        List<ConversationsEntity> list = findConversationsInAllCompanies(converId);
        for (ConversationsEntity e : list) {
            e.setMsgStatus(converType);
        }
        return saveConversations(list);
    }

    @Override
    public int updateConversationFiredStatus(String converId, int converType) {
        List<ConversationsEntity> list = findConversationsInAllCompanies(converId);
        for (ConversationsEntity e : list) {
            e.setIsFired(converType);
        }
        return saveConversations(list);
    }

    /**
     * Puts the conversation on top (topTime: when it was put there) or takes it off (empty
     * topTime).
     */
    @Override
    public int topMessage(String companyId, String converId, String topTime, boolean isGroup) {
        ConversationsDao dao = convDao();
        // A null topTime is stored as the empty string, taking the conversation off top.
        return dao == null ? 0 : (int) dao.updateTopMessage(companyId, converId, topTime == null ? "" : topTime, category(isGroup));
    }

    @Override
    public List<Conversation> getSessionList(String companyId, String accountId) {
        List<Conversation> result = new ArrayList<Conversation>();
        ConversationsDao dao = convDao();
        if (dao == null) {
            return result;
        }
        // Each row becomes a Conversation with its name override and unread count filled in, and
        // the list is then sorted.
        List<ConversationsEntity> list = dao.loadConversList(companyId);
        if (list != null) {
            for (ConversationsEntity e : list) {
                result.add(toConversation(e));
            }
        }
        sortConversations(result);
        return result;
    }

    /**
     * isTop true lists only the conversations put on top.
     */
    @Override
    public List<Conversation> getSessionList(String companyId, boolean ext1, boolean isTop, String accountId) {
        List<Conversation> result = new ArrayList<Conversation>();
        for (Conversation c : getSessionList(companyId, accountId)) {
            // A row counts as on top when its top time parses above 0; with isTop false, every row
            // is kept.
            if (!isTop || StringUtil.parseLong(c.getTopTime()) > 0) {
                result.add(c);
            }
        }
        return result;
    }

    @Override
    public List<Conversation> getAllCompanySessionList() {
        List<Conversation> result = new ArrayList<Conversation>();
        ConversationsDao dao = convDao();
        if (dao == null) {
            return result;
        }
        List<ConversationsEntity> list = dao.getAllCompanySessionList();
        if (list != null) {
            for (ConversationsEntity e : list) {
                result.add(toConversation(e));
            }
        }
        sortConversations(result);
        return result;
    }

    @Override
    public Conversation getConversation(String companyId, String converId, boolean isGroup) {
        List<ConversationsEntity> list = findConversations(companyId, converId, category(isGroup));
        // Returns the first match only, or null when there is none.
        return list.isEmpty() ? null : toConversation(list.get(0));
    }

    @Override
    public int updateMeetingConversation(String convertId, String tenantId, String convertName, boolean isGroup, int converType) {
        List<ConversationsEntity> list = findConversations(tenantId, convertId, category(isGroup));
        for (ConversationsEntity e : list) {
            // An empty name keeps the stored name, while the template type is always written.
            if (!TextUtils.isEmpty(convertName)) {
                e.setConveresName(convertName);
            }
            e.setLastTemplateType(converType);
        }
        return saveConversations(list);
    }

    @Override
    public int updateConversationName(String companyId, String converId, String converName, boolean isGroup) {
        uiConversationNameMap.remove(converId); // the new name, not the one a chat screen showed before
        List<ConversationsEntity> list = findConversations(companyId, converId, category(isGroup));
        for (ConversationsEntity e : list) {
            e.setConveresName(converName);
        }
        return saveConversations(list);
    }

    /**
     * The conversation whose last message was stored under oldMsgId now names newMsgId.
     */
    @Override
    public int updateCoversionLastMsgId(final String oldMsgId, final String newMsgId) {
        ConversationsDao dao = convDao();
        if (dao == null) {
            return 0;
        }
        ConversationsEntity e = dao.queryByMsgId(oldMsgId);
        if (e == null) {
            return 0;
        }
        e.setLastMsgId(newMsgId);
        return dao.insert(e) > 0 ? 1 : 0;
    }

    @Override
    public int updateConvertMessageDnd(final String companyId, final String converId, final int messageDnd, final boolean isGroup) {
        List<ConversationsEntity> list = findConversations(companyId, converId, category(isGroup));
        for (ConversationsEntity e : list) {
            e.setMessageDnd(messageDnd);
        }
        return saveConversations(list);
    }

    @Override
    public int updateConversion(List<ChatMessage> chatmessages, String receiverId) {
        int count = 0;
        if (chatmessages != null) {
            for (ChatMessage msg : chatmessages) {
                // Sums the results of updateConversationByMessage, which counts an older, skipped
                // message as 1.
                count += updateConversationByMessage(msg);
            }
        }
        return count;
    }

    @Override
    public int clearConversations(String tenantId) {
        ConversationsDao dao = convDao();
        // Removes only the company's conversation rows; its messages are not touched here.
        return dao == null ? 0 : dao.deleteByCompanyId(tenantId);
    }

    /**
     * The @ state of the conversation converId (third argument: its company when known).
     */
    @Override
    public ConversationAt getConversationAt(final String converId, final boolean isGroup, final String companyId) {
        // Looks in the given company first. When nothing is found there, it falls back to the same
        // id and category in any company and takes the first row.
        List<ConversationsEntity> list = findConversations(companyId, converId, category(isGroup));
        if (list.isEmpty()) {
            for (ConversationsEntity e : findConversationsInAllCompanies(converId)) {
                if (e.getMsgCategory() == category(isGroup)) {
                    list.add(e);
                }
            }
        }
        if (list.isEmpty()) {
            return null;
        }
        ConversationsEntity e = list.get(0);
        ConversationAt at = new ConversationAt();
        at.setAtType(e.getAtType());
        at.setAtValue(e.getAtValue());
        at.setAtMsgId(e.getAtMsgId());
        at.setAtIsShow(e.getAtIsShow());
        return at;
    }

    /**
     * Unread received messages in every conversation of the company that is not silenced.
     */
    @Override
    public int getUnreadNumByAllConversation(String tenantId, String accountId) {
        int count = 0;
        for (Conversation c : getSessionList(tenantId, accountId)) {
            // Silenced conversations (messageDnd 1) add nothing. For example, unread counts of 3
            // and 5 with the second one silenced give 3.
            if (c.getMessageDnd() != 1) {
                count += c.getUnReadNum();
            }
        }
        return count;
    }

    @Override
    public int getGroupUnReadCount(String companyId, String conversId) {
        // Adds the unread counts of both categories, so a single-chat row and a group row with the
        // same id are summed.
        return countUnread(companyId, conversId, 0) + countUnread(companyId, conversId, 1);
    }

    @Override
    public int clearSessionListAndMsglist(String tenantId) {
        ChatMessageDao dao = msgDao();
        if (dao == null) {
            return 0;
        }
        dao.clearSessionListAndMsgList(tenantId);
        // Returns 1 whenever the DAO exists.
        return 1;
    }

    /**
     * Burn after reading of the conversation (fireReadingTime 0: off).
     */
    @Override
    public int updateConvertionBurnReading(String companyId, String converId, int fireReadingTime) {
        // Every category row of the id in the company gets the same value.
        List<ConversationsEntity> list = findConversations(companyId, converId, -1);
        for (ConversationsEntity e : list) {
            e.setIsFired(fireReadingTime);
        }
        return saveConversations(list);
    }

    @Override
    public int updateConversationATMessage(String conversationId, int atType, String atValue, String atMessageId,
                                           int isAtShow, boolean isGroup, String tenantId) {
        List<ConversationsEntity> list = findConversations(tenantId, conversationId, category(isGroup));
        for (ConversationsEntity e : list) {
            e.setAtType(atType);
            // The at type is written to both atType and messageAtType.
            e.setMessageAtType(atType);
            e.setAtValue(atValue);
            e.setAtMsgId(atMessageId);
            e.setAtIsShow(isAtShow);
        }
        return saveConversations(list);
    }

    /**
     * Top times are stored as milliseconds; a value that is no number is cleared.
     */
    @Override
    public void resetTopTime() {
        ConversationsDao dao = convDao();
        if (dao == null) {
            return;
        }
        List<ConversationsEntity> changed = new ArrayList<ConversationsEntity>();
        List<ConversationsEntity> all = dao.getAllCompanySessionList();
        if (all != null) {
            for (ConversationsEntity e : all) {
                // For example, "12345" stays while "12a" is cleared; empty values are left alone.
                if (!TextUtils.isEmpty(e.getTopTime()) && !TextUtils.isDigitsOnly(e.getTopTime())) {
                    e.setTopTime("");
                    changed.add(e);
                }
            }
        }
        // Only the rows that changed are written back.
        saveConversations(changed);
    }

    @Override
    public int updateConversationContent(String cid, String companyId, String content, boolean isGroup) {
        List<ConversationsEntity> list = findConversations(companyId, cid, category(isGroup));
        for (ConversationsEntity e : list) {
            e.setLastContent(content);
        }
        return saveConversations(list);
    }

    /**
     * The red point of a conversation is kept in its ext2 ("1" shown); hiding it also marks the
     * conversation's received messages read.
     */
    @Override
    public int setRedPointStatus(boolean isShowRedPoint, String companyId, String convId) {
        List<ConversationsEntity> list = findConversations(companyId, convId, -1);
        for (ConversationsEntity e : list) {
            e.setExt2(isShowRedPoint ? "1" : "0");
        }
        if (!isShowRedPoint) {
            ChatMessageDao dao = msgDao();
            if (dao != null) {
                // The read marking is called with 0 and then 1 as the last value, and goes by
                // conversation id without a company.
                dao.setRedPointStatus(MSG_READ, convId, 0);
                dao.setRedPointStatus(MSG_READ, convId, 1);
            }
        }
        return saveConversations(list);
    }

    @Override
    public int setRedPointStatus(boolean isShowRedPoint, String sendId) {
        // Uses the current user's company.
        return setRedPointStatus(isShowRedPoint, Base.getCurrentUserCompanyId(), sendId);
    }

    /**
     * 1 while the red point of the conversation is shown, else 0.
     */
    @Override
    public int getRedPointStatus(String companyId, String convId) {
        for (ConversationsEntity e : findConversations(companyId, convId, -1)) {
            if ("1".equals(e.getExt2())) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * Writes a notice conversation (applet and system notices) with its latest content.
     */
    @Override
    public int updateMelmetecConvers(String noticeId, String accountId, long rowId, String conversName, String conversContent, String extra) {
        ConversationsDao dao = convDao();
        if (dao == null) {
            return 0;
        }
        String companyId = Base.getCurrentUserCompanyId();
        List<ConversationsEntity> list = findConversations(companyId, noticeId, 0);
        // Notice conversations always live in the current company as category 0 rows, created on
        // first use.
        ConversationsEntity e = list.isEmpty() ? newConversation(companyId, noticeId, 0) : list.get(0);
        if (!TextUtils.isEmpty(conversName)) {
            e.setConveresName(conversName);
        }
        e.setLastContent(conversContent);
        // A positive rowId serves as the last message time; otherwise the current milliseconds are
        // used.
        e.setLastMsgTime(String.valueOf(rowId > 0 ? rowId : System.currentTimeMillis()));
        e.setNoticeParam(extra);
        return dao.insert(e) > 0 ? 1 : 0;
    }

    private static ConversationsEntity newConversation(String companyId, String convId, int category) {
        ConversationsEntity e = new ConversationsEntity();
        e.setConversId(convId);
        e.setCompanyId(companyId);
        e.setMsgCategory(category);
        e.setTopTime("");
        return e;
    }

    @Override
    public Map<String, String> getUiConversationNameMap() {
        // Returns the live map, not a copy: entries the caller puts there override conversation
        // names on the next read.
        return uiConversationNameMap;
    }

    /**
     * The notify settings of a group conversation: notify state and the time it takes effect.
     */
    @Override
    public int updateDisGroupNotifyConvers(String companyId, String converId, long notify, long enableTime) {
        List<ConversationsEntity> list = findConversations(companyId, converId, 1);
        for (ConversationsEntity e : list) {
            // notify is narrowed to int, and enableTime is kept as text in noticeParam.
            e.setNoticeType((int) notify);
            e.setNoticeParam(String.valueOf(enableTime));
        }
        return saveConversations(list);
    }

    /**
     * Shows a notice in a group conversation as its last content, creating the conversation.
     */
    @Override
    public int insertNotifyInConversation(String companyId, String converId, long time, String notifyContent, String receiverId) {
        ConversationsDao dao = convDao();
        if (dao == null || TextUtils.isEmpty(converId)) {
            return 0;
        }
        List<ConversationsEntity> list = findConversations(companyId, converId, 1);
        // Group category rows only; a missing one is created with an empty top time.
        ConversationsEntity e = list.isEmpty() ? newConversation(companyId, converId, 1) : list.get(0);
        e.setLastContent(notifyContent);
        e.setLastMsgTime(String.valueOf(time));
        e.setLastSender(receiverId);
        return dao.insert(e) > 0 ? 1 : 0;
    }

    @Override
    public int updateConversationDraftContent(String converId, String tenantId, String draftContext, boolean isGroup, String receiverId) {
        List<ConversationsEntity> list = findConversations(tenantId, converId, category(isGroup));
        // A missing conversation is created only for a non-empty draft, with the current time as
        // its last message time so it sorts as recent.
        if (list.isEmpty() && !TextUtils.isEmpty(draftContext)) {
            ConversationsEntity e = newConversation(tenantId, converId, category(isGroup));
            e.setLastMsgTime(String.valueOf(System.currentTimeMillis()));
            list.add(e);
        }
        for (ConversationsEntity e : list) {
            e.setDraftContent(draftContext);
        }
        return saveConversations(list);
    }

    @Override
    public int replaceConversations(List<Conversation> list) {
        List<ConversationsEntity> entities = new ArrayList<ConversationsEntity>();
        if (list != null) {
            for (Conversation c : list) {
                entities.add(toEntity(c));
            }
        }
        // A null list writes nothing and returns 0.
        return saveConversations(entities);
    }

    @Override
    public int isTopConversation(String companyId, String converId, boolean isGroup) {
        for (ConversationsEntity e : findConversations(companyId, converId, category(isGroup))) {
            if (StringUtil.parseLong(e.getTopTime()) > 0) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * Removes the conversation from the list (its messages stay).
     */
    @Override
    public int deleteConversationRecord(String companyId, final String converId) {
        ConversationsDao dao = convDao();
        // Deletes by id and company across all categories.
        return dao == null ? 0 : dao.delete(converId, companyId);
    }

    @Override
    public int deleteConversationRecord(String converId, final String companyId, boolean isGroup) {
        ConversationsDao dao = convDao();
        return dao == null ? 0 : dao.delete(converId, category(isGroup), companyId);
    }

    @Override
    public int deleteConversationRecord(String companyId, final String converId, boolean isGroup, String sendId) {
        ConversationsDao dao = convDao();
        // Deletes by id, category and company, like the three-argument overload.
        return dao == null ? 0 : dao.delete(converId, category(isGroup), companyId);
    }

    // ------------------------------------------------------------------ undecodable messages

    @Override
    public int insertMessageToEncryptTable(ErrorSrcChatMsg undecodeMessage, int method) {
        UnDecodeMsgDao dao = mRoomDbHelper == null ? null : mRoomDbHelper.getUnDecodeMsgDao();
        // The whole message is stored as JSON, and method goes into the state column so queries by
        // state can find it.
        if (dao == null || undecodeMessage == null || undecodeMessage.getMsgId() == null) {
            return 0;
        }
        UnDecodeMsgEntity e = new UnDecodeMsgEntity();
        e.setMsgId(undecodeMessage.getMsgId());
        e.setTimeStampe(undecodeMessage.getTimeStamp());
        e.setMsgContent(JsonTools.bean2Json(undecodeMessage));
        e.setState(method);
        return dao.insert(e) > 0 ? 1 : 0;
    }

    @Override
    public ErrorSrcChatMsg queryMsgInEncryptTableByMsgId(String msgId, int method) {
        UnDecodeMsgDao dao = mRoomDbHelper == null ? null : mRoomDbHelper.getUnDecodeMsgDao();
        if (dao == null) {
            return null;
        }
        List<UnDecodeMsgEntity> list = dao.queryByMsgId(msgId, method);
        return list == null || list.isEmpty() ? null : toErrorMsg(list.get(0));
    }

    @Override
    public ArrayList<ErrorSrcChatMsg> queryAllMsgInEncryptTableByMsgStatus(int msgStatus) {
        ArrayList<ErrorSrcChatMsg> result = new ArrayList<ErrorSrcChatMsg>();
        UnDecodeMsgDao dao = mRoomDbHelper == null ? null : mRoomDbHelper.getUnDecodeMsgDao();
        if (dao == null) {
            return result;
        }
        List<UnDecodeMsgEntity> list = dao.queryByState(msgStatus);
        if (list != null) {
            for (UnDecodeMsgEntity e : list) {
                ErrorSrcChatMsg msg = toErrorMsg(e);
                if (msg != null) {
                    result.add(msg);
                }
            }
        }
        return result;
    }

    private static ErrorSrcChatMsg toErrorMsg(UnDecodeMsgEntity e) {
        // A row whose JSON does not parse gives null, which the state query skips. The state
        // column overrides the status inside the JSON.
        ErrorSrcChatMsg msg = JsonTools.json2BeanObject(e.getMsgContent(), ErrorSrcChatMsg.class);
        if (msg != null) {
            msg.setStatus(e.getState());
        }
        return msg;
    }

    @Override
    public int delMsgInEncryptTableByMsgId(String msgId) {
        UnDecodeMsgDao dao = mRoomDbHelper == null ? null : mRoomDbHelper.getUnDecodeMsgDao();
        return dao == null ? 0 : dao.deleteByMsgId(msgId);
    }

    // ------------------------------------------------------------------ collected gifs

    @Override
    public int insertFavorGif(String gifUrl) {
        FavoriteGifDao dao = mRoomDbHelper == null ? null : mRoomDbHelper.getFavoriteGifDao();
        if (dao == null || TextUtils.isEmpty(gifUrl)) {
            return 0;
        }
        FavoriteGifEntity e = new FavoriteGifEntity();
        e.setCompanyId(Base.getCurrentUserCompanyId());
        e.setGifurl(gifUrl);
        // The url is stored as the path too. The name is the last path segment, for example
        // ".../a/b.gif" gives "b.gif", which is what deleteCollectGif matches on.
        e.setGifpath(gifUrl);
        e.setGifname(new File(gifUrl).getName());
        e.setCollecttime(System.currentTimeMillis());
        // Collecting a gif makes the list visible again.
        collectGifNone = false;
        return dao.insert(e) > 0 ? 1 : 0;
    }

    /**
     * Newest first; empty once setCollectGifNone(true) was called, until a gif is collected.
     */
    @Override
    public List<CollectGifViewModel> getCollectGif() {
        List<CollectGifViewModel> result = new ArrayList<CollectGifViewModel>();
        FavoriteGifDao dao = mRoomDbHelper == null ? null : mRoomDbHelper.getFavoriteGifDao();
        if (dao == null || collectGifNone) {
            return result;
        }
        List<FavoriteGifEntity> list = dao.query();
        if (list != null) {
            for (FavoriteGifEntity e : list) {
                result.add(new CollectGifViewModel(e.getGifpath(), e.getCollecttime()));
            }
        }
        Collections.sort(result, new Comparator<CollectGifViewModel>() {
            @Override
            public int compare(CollectGifViewModel g1, CollectGifViewModel g2) {
                // Newest collect time first; equal times return 0 and keep their relative order.
                return g2.getTimeStamp() > g1.getTimeStamp() ? 1 : (g2.getTimeStamp() < g1.getTimeStamp() ? -1 : 0);
            }
        });
        return result;
    }

    @Override
    public int deleteCollectGif(List<CollectGifViewModel> gifList) {
        FavoriteGifDao dao = mRoomDbHelper == null ? null : mRoomDbHelper.getFavoriteGifDao();
        if (dao == null || gifList == null || gifList.isEmpty()) {
            return 0;
        }
        List<String> names = new ArrayList<String>();
        for (CollectGifViewModel gif : gifList) {
            // Deletion matches on file name only, the same name insertFavorGif stored.
            names.add(new File(gif.getFilePath()).getName());
        }
        return dao.delete(names);
    }

    @Override
    public void setCollectGifNone(boolean isNone) {
        // Set to true to hide the list until the next insertFavorGif.
        collectGifNone = isNone;
    }
}
