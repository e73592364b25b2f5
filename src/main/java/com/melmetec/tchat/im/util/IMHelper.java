/*
 * Keeps a chat cache, an assistant and the current user's id together to run chat-side
 * housekeeping: exporting all conversations and messages to a JSON backup file, merging such a
 * file back into the cache, choosing free local download paths, looking up ids in batches, keeping
 * per-company frequent-contact counts that expire after ten days, and unpacking bundled or
 * downloaded sticker and emoji archives. Backup work enters through doExcute, which runs either
 * exportBackupData or recoveryIMData on an AsyncTask and then reports the step back to the
 * executor. Recovery must prune, merge, replace messages, then replace conversations and rebuild
 * the cache per company, in that order. Shared mutable state is the cache and the message serial
 * counter, and no method here takes a lock.
 */
package com.melmetec.tchat.im.util;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.cache.IMChatCache;
import com.melmetec.tchat.cache.WiCacheTools;
import com.melmetec.tchat.communication.ITCommunication;
import com.melmetec.tchat.databackup.DataBackupConstant;
import com.melmetec.tchat.databackup.ExcuteStep;
import com.melmetec.tchat.databackup.SyncDataExcutor;
import com.melmetec.tchat.download.ITDownloader;
import com.melmetec.tchat.download.message.Accessory;
import com.melmetec.tchat.im.constant.IMConstants;
import com.melmetec.tchat.im.constant.SSEmojiDataConstant;
import com.melmetec.tchat.im.constant.SSIMConstant;
import com.melmetec.tchat.im.db.Conversation;
import com.melmetec.tchat.im.imviewmodel.ChatViewModel;
import com.melmetec.tchat.im.imviewmodel.FrequentModel;
import com.melmetec.tchat.im.message.AtDetailContent;
import com.melmetec.tchat.im.message.ChatBackupInfo;
import com.melmetec.tchat.im.message.ChatMessage;
import com.melmetec.tchat.im.message.GroupMsgStatus;
import com.melmetec.tchat.im.message.IMBackup;
import com.melmetec.tchat.im.message.ImRedPacketChatMessage;
import com.melmetec.tchat.im.message.MessageAtInfo;
import com.melmetec.tchat.im.message.MessageBackupInfo;
import com.melmetec.tchat.im.message.MessageEncryptInfo;
import com.melmetec.tchat.im.message.MessageFireInfo;
import com.melmetec.tchat.im.message.MessageForwardInfo;
import com.melmetec.tchat.im.message.MessageReplyInfo;
import com.melmetec.tchat.im.message.communicationprotocol.MessageContent;
import com.melmetec.tchat.im.message.deprecatedmessage.ReceiveMsgStatusChange;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.message.bean.FrequentContact;
import com.melmetec.tchat.util.DateUtil;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSharedPreferencesUtils;
import com.melmetec.tchat.util.SCPSystemUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class IMHelper {

    /**
     * Batch size for queryUaidFromSDK: at most this many ids are sent to getUAIds per call.
     */
    private final int MAX = 200;

    /**
     * Exact number of .gif files isbroken expects in the sticker directory; any other count, more
     * or fewer, triggers a fresh copy and unzip.
     */
    private final int GIF_NUM = 16;

    private IMChatCache mCache;

    private IMAssistant mImAssistant;

    /**
     * Incremented before use, so the first id created carries serial 0002; it wraps to 0 after
     * 9999.
     */
    private int messageSerial = 1;

    /**
     * Current user's id; generateConversationByChatBackupInfo compares the last sender against it
     * so a conversation is not named after the user's own last message.
     */
    private String uaid;

    /**
     * The same list instance is returned by readFrequentContact every time no frequent file
     * exists, so anything a caller adds to it is seen by later callers.
     */
    private List<FrequentModel> empty = new ArrayList<>();

    public IMHelper(IMChatCache cache, IMAssistant assistant, String mUaid) {
        this.mCache = cache;
        this.mImAssistant = assistant;
        this.uaid = mUaid;
    }

    /*
     * 清除本地已经不存在的会话
     */
    private void cleanConversation(List<ChatMessage> imMessages, List<Conversation> conversations) {
        // Removes, in place through the iterator, every conversation that no message maps to; a
        // match needs both the derived conversation id and the company id to be equal. Cost is
        // conversations times messages, and an empty message list removes all conversations.
        Iterator<Conversation> it = conversations.iterator();
        while (it.hasNext()) {
            Conversation conversation = it.next();
            boolean exist = false;
            for (ChatMessage chatMessage : imMessages) {
                // getConversationId gives the peer or group id for each message, which is what a
                // conversation's id is compared with here.
                if (TextUtils.equals(getConversationId(chatMessage), conversation.getConversationId()) &&
                        TextUtils.equals(chatMessage.getCompanyID(), conversation.getCompanyId())) {
                    exist = true;
                    break;
                }
            }
            if (!exist) {
                it.remove();
            }
        }
    }

    /**
     * Builds one IMBackup from every cached conversation and message and writes it as JSON to the
     * backup directory under the given name. Null or empty cache lists simply give empty lists in
     * the JSON rather than an error.
     */
    private void exportBackupData(String fileName) {
        List<Conversation> conversations = mCache.getAllCompanySessionList();
        List<ChatMessage> messages = mCache.getAllChatMessage();
        List<ChatBackupInfo> backupConversations = new ArrayList<>();
        if (conversations != null && conversations.size() > 0) {
            for (Conversation conversation : conversations) {
                ChatBackupInfo chatBackupInfo = new ChatBackupInfo(conversation);
                backupConversations.add(chatBackupInfo);
            }
        }
        List<MessageBackupInfo> backupMessages = new ArrayList<>();
        if (messages != null && messages.size() > 0) {
            for (ChatMessage message : messages) {
                MessageBackupInfo messageBackupInfo = new MessageBackupInfo(message);
                // One group-status lookup per message; only a status whose group id passes
                // isValidGroupId replaces the reader lists in the backup record.
                GroupMsgStatus status = mImAssistant.queryGroupMsgStatusByMsgId(message.getMsgId(), null);
                if (status != null && SCPSystemUtil.isValidGroupId(status.getGroupId())) {
                    messageBackupInfo.getReplyInfo().setReaders(status.getHasreadUAIds());
                    messageBackupInfo.getReplyInfo().setPlanReaders(status.getUnreadUAIds());
                }
                backupMessages.add(messageBackupInfo);
            }
        }
        IMBackup imBackup = new IMBackup();
        imBackup.setChatList(backupConversations);
        imBackup.setMessageList(backupMessages);
        String json = JsonTools.bean2Json(imBackup);
        // Creates the backup directory tree first, because createNewFile below fails when the
        // parent directory is missing.
        File file = new File(DataBackupConstant.BACKUP_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        String dataPath = DataBackupConstant.BACKUP_PATH + fileName;
        File dataFile = new File(dataPath);
        // Any earlier file of the same name is removed so the new JSON starts from an empty file;
        // if createNewFile then throws, the export stops and nothing is written.
        if (dataFile.exists()) {
            dataFile.delete();
        }
        try {
            dataFile.createNewFile();
        } catch (IOException e) {
            PLog.e("doExcute", "doExcute createNewFile error");
            return;
        }
        // Write errors are only logged inside writeFileSdcard, so a failed write can leave the
        // just-created empty file behind.
        writeFileSdcard(DataBackupConstant.BACKUP_PATH + fileName, json);
    }

    /**
     * Returns the "fileID" entry of the display data only for template types 3 and 5; every other
     * type, a missing content object or a missing display map gives "". A null or empty result
     * makes the caller fall back to the backup record's own file URL.
     */
    private String fillContextContentData(String fileUrl, MessageContent.IMContextMessageContent contextContent) {
        int templateType = contextContent.getTemplateType();
        String filUrl = "";
        if (templateType == 3 || templateType == 5) {
            MessageContent.SSContextMessageContent ssContextMessageContent = contextContent.getContentData();
            if (ssContextMessageContent != null) {
                HashMap<String, String> displayData = ssContextMessageContent.getDisplayData();
                if (displayData != null) {
                    filUrl = displayData.get("fileID");
                }
            }
        }
        return filUrl;
    }

    /**
     * Rebuilds a local ChatMessage from one backup record, converting content formats where a type
     * needs it, and copies optional reply, encryption, forward, fire and mention details only when
     * present.
     */
    private ChatMessage generateChatMessgaeByMessageBackupInfo(MessageBackupInfo info) {
        ChatMessage message = new ChatMessage();
        message.setMsgId(info.getMessageId());
        message.setSenderID(info.getSenderId());
        message.setReceiverID(info.getReceiveId());
        message.setCompanyID(info.getCompanyId());
        // A version of "", null or the literal text "null" becomes 0; a value Integer.valueOf
        // cannot parse, such as "2.5", also falls back to 0, while "3" becomes 3.
        if (!TextUtils.isEmpty(info.getVersion()) && !"null".equals(info.getVersion())) {
            try {
                message.setVersion(Integer.valueOf(info.getVersion()));
            } catch (Exception e) {
                message.setVersion(0.0f);
            }
        } else {
            message.setVersion(0.0f);
        }
        message.setCreatedTime(info.getCreateTime());
        // The display time is derived from createTime in "yyyyMMdd HH:mm:ss", the same pattern the
        // merge code parses later.
        message.setMsgTime(DateUtil.longToString(info.getCreateTime(), "yyyyMMdd HH:mm:ss"));
        message.setIsSend(info.getIsSend());
        message.setMessageContentType(info.getMessageContentType());
        MessageContent.FileMessageContent fileMessageContent = null;
        int messageContentType = info.getMessageContentType();
        String messageContent = info.getMessageContent();
        String fileUrl = "";
        // Types 1 and 4 carry a FileMessageContent whose fileID becomes the message's file URL
        // below.
        if (messageContentType == 4 ||
                messageContentType == 1) {
            fileMessageContent = JsonTools.json2BeanObject(messageContent,
                    MessageContent.FileMessageContent.class);
        } else if (messageContentType == 2) {
            // Type 2 is parsed as audio content and then read as file content, so its fileID goes
            // through the same path as types 1 and 4.
            fileMessageContent = (MessageContent.FileMessageContent) JsonTools.json2BeanObject(messageContent,
                    MessageContent.AudioMessageContent.class);
        } else if (messageContentType == 14) {
            // Type 14 takes its file id from the chat content data, not from the message content
            // string.
            MessageContent.IMContextMessageContent imContextMessageContent = JsonTools.json2BeanObject(info.getChatContentData(), MessageContent.IMContextMessageContent.class);
            if (imContextMessageContent != null) {//context 时使用
                fileUrl = fillContextContentData(info.getChatContentData(), imContextMessageContent);
            }
        } else if (messageContentType == 3) {
            // Type 3 content is read as the iOS red-packet layout; only when that yields a
            // non-zero lmID is the content rewritten into the Android red-envelope JSON, otherwise
            // the original string is kept.
            IMBackup.RedPacketIOS redPacketIOS = JsonTools.json2BeanObject(messageContent, IMBackup.RedPacketIOS.class);
            if (redPacketIOS != null && redPacketIOS.getLmID() != 0) {
                MessageContent.RedEnvelopeMessageContent redEnvelopeMessageContent = new MessageContent.RedEnvelopeMessageContent();
                redEnvelopeMessageContent.setAmount(redPacketIOS.getLmTotalAmount());
                redEnvelopeMessageContent.setTotalCount(redPacketIOS.getLmCount());
                redEnvelopeMessageContent.setMark(redPacketIOS.getLmBlessings());
                // Shifts the snatched flag by one, so 0 becomes status 1 and 1 becomes status 2.
                redEnvelopeMessageContent.setRedStatus(redPacketIOS.getHasSnatched() + 1);
                redEnvelopeMessageContent.setRpId(redPacketIOS.getLmID());
                redEnvelopeMessageContent.setRpType(redPacketIOS.getLmPlayStyle());
                redEnvelopeMessageContent.setRangType(redPacketIOS.getLmRangeType());
                messageContent = JsonTools.bean2Json(redEnvelopeMessageContent);
            }
        } else if (messageContentType == 9 ||
                messageContentType == 10) {
            //ios转为安卓格式
            IMBackup.VoipContentIOS voipContentIOS = JsonTools.json2BeanObject(messageContent, IMBackup.VoipContentIOS.class);
            // Types 9 and 10 are rewritten as plain text content holding voipText; when that text
            // is empty or the parse fails the original content is kept.
            if (voipContentIOS != null && !TextUtils.isEmpty(voipContentIOS.getVoipText())) {
                MessageContent.TextMessageContent textMessageContent = new MessageContent.TextMessageContent();
                textMessageContent.setContent(voipContentIOS.getVoipText());
                messageContent = JsonTools.bean2Json(textMessageContent);
            }
        }
        // File URL priority: parsed fileID, then the context file id, then the record's fileUrl.
        // When file content parses but has no fileID, the URL is set to that missing value and the
        // record's fileUrl is not used.
        if (fileMessageContent != null) {
            message.setFileUrl(fileMessageContent.getFileID());
        } else if (!TextUtils.isEmpty(fileUrl)) {
            message.setFileUrl(fileUrl);
        } else {
            message.setFileUrl(info.getFileUrl());
        }
        // messageContent may by now be the converted red-envelope or text JSON rather than the raw
        // backup string.
        message.setMessageContent(messageContent);
        message.setMessageType(info.getMessageType());
        message.setChatMessageType(info.getChatMessageType());
        message.setSenderName(info.getSenderName());
        message.setReceiverName(info.getReceiveName());
        message.setMsgStatus(info.getStatus());
        message.setChatContentData(info.getChatContentData());
        MessageReplyInfo replyInfo = info.getReplyInfo();
        if (replyInfo != null) {
            // Member count follows the same rule as version: empty, "null" or unparseable text
            // gives 0.
            if (!TextUtils.isEmpty(replyInfo.getGroupMemberCount()) &&
                    !"null".equals(replyInfo.getGroupMemberCount())) {
                try {
                    message.setServiceGroupCount(Integer.valueOf(replyInfo.getGroupMemberCount()));
                } catch (Exception e) {
                    message.setServiceGroupCount(0);
                }
            } else {
                message.setServiceGroupCount(0);
            }
            message.setIsReplyed(replyInfo.getIsReplyed());
            message.setIsReply(replyInfo.getIsReply());
            message.setReaders(replyInfo.getReaders());
            message.setUnReaders(replyInfo.getPlanReaders());
        }
        // Encryption, forward, fire and mention blocks are each optional; when a block is absent
        // those fields keep the defaults of a new ChatMessage.
        MessageEncryptInfo encryptInfo = info.getEncryptInfo();
        if (encryptInfo != null) {
            message.setEncryptMethod(encryptInfo.getEncryptMethod());
            message.setMsgEncryptContent(encryptInfo.getMsgEncryptContent());
        }
        MessageForwardInfo forwardInfo = info.getForwardInfo();
        if (forwardInfo != null) {
            message.setAuthorId(forwardInfo.getAuthorId());
            message.setAuthorName(forwardInfo.getAuthorName());
            message.setIsForward(forwardInfo.getIsForward());
            // The forward time is stored as text by concatenating it onto an empty string.
            message.setForwardTime("" + forwardInfo.getForwardTime());
        }
        MessageFireInfo fireInfo = info.getFireInfo();
        if (fireInfo != null) {
            message.setFireReadTime(fireInfo.getFireReadTime());
            message.setIsFired(fireInfo.getIsFired());
        }
        MessageAtInfo atInfo = info.getAtInfo();
        if (atInfo != null) {
            message.setMessageAtType(atInfo.getMessageAtType());
            message.setValidReceivers(atInfo.getValidReceivers());
        }
        return message;
    }

    /**
     * Builds a new Conversation from a backup chat record, used for backup chats that have no
     * local counterpart.
     */
    private Conversation generateConversationByChatBackupInfo(ChatBackupInfo info) {
        Conversation imConversation = new Conversation();
        // A top time of 0 leaves the conversation's top time unset; any other value is formatted
        // in "yyyyMMdd HH:mm:ss".
        if (info.getTopTime() != 0) {
            imConversation.setTopTime(DateUtil.longToString(info.getTopTime(), "yyyyMMdd HH:mm:ss"));
        }
        imConversation.setCompanyId(info.getCompanyId());
        // Name fallback: conversationName, else receiverName, else lastSenderName only when the
        // last sender is not the current user. With an empty name and receiver, a last message
        // from the user leaves the name empty.
        String name = info.getConversationName();
        if (TextUtils.isEmpty(name)) {
            name = info.getReceiverName();
            if (TextUtils.isEmpty(name) && !TextUtils.equals(info.getLastSender(), uaid)) {
                name = info.getLastSenderName();
            }
        }
        imConversation.setConversationName(name);
        imConversation.setConversationId(info.getChatId());
        imConversation.setCategory(info.getMsgCategory());
        imConversation.setEncryptMethod(info.getEncryptType());
        imConversation.setDraftContent(info.getDraftContent());
        imConversation.setEncryptContent(info.getEncryptContent());
        imConversation.setIsFired(info.getIsFired());
        imConversation.setLastSender(info.getLastSender());
        imConversation.setLastSenderName(info.getLastSenderName());
        imConversation.setReceiverName(info.getReceiverName());
        // Last content of type 3 is converted into an ImRedPacketChatMessage JSON when it parses
        // with a non-zero lmID; unlike message conversion, no snatched status is carried over.
        if (info.getLastContentType() == 3) {
            String lastcontent = info.getLastContent();
            IMBackup.RedPacketIOS redPacketIOS = JsonTools.json2BeanObject(lastcontent, IMBackup.RedPacketIOS.class);
            if (redPacketIOS != null && redPacketIOS.getLmID() != 0) {
                ImRedPacketChatMessage redPacketChatMessage = new ImRedPacketChatMessage();
                redPacketChatMessage.setAmount(redPacketIOS.getLmTotalAmount());
                redPacketChatMessage.setCount(redPacketIOS.getLmCount());
                redPacketChatMessage.setMark(redPacketIOS.getLmBlessings());
                redPacketChatMessage.setRedID(redPacketIOS.getLmID());
                redPacketChatMessage.setRpType(redPacketIOS.getLmPlayStyle());
                redPacketChatMessage.setRangType(redPacketIOS.getLmRangeType());
                lastcontent = JsonTools.bean2Json(redPacketChatMessage);
            }
            imConversation.setLastContent(lastcontent);
        } else if (info.getLastContentType() == 9 ||
                info.getLastContentType() == 10) {
            String lastcontent = info.getLastContent();
            //ios转为安卓格式
            IMBackup.VoipContentIOS voipContentIOS = JsonTools.json2BeanObject(lastcontent, IMBackup.VoipContentIOS.class);
            if (voipContentIOS != null && !TextUtils.isEmpty(voipContentIOS.getVoipText())) {
                MessageContent.TextMessageContent textMessageContent = new MessageContent.TextMessageContent();
                textMessageContent.setContent(voipContentIOS.getVoipText());
                lastcontent = JsonTools.bean2Json(textMessageContent);
            }
            imConversation.setLastContent(lastcontent);
        } else {
            imConversation.setLastContent(info.getLastContent());
        }

        imConversation.setLastContentType(info.getLastContentType());
        imConversation.setLastTemplateType(info.getLastTemplateType());
        imConversation.setLastMsgTime(info.getLastMsgTime());
        // Every meeting type other than 1 marks the conversation as a meeting chat.
        imConversation.setMeetingChat(info.getMeetingType() != 1);
        imConversation.setMeetingType(info.getMeetingType());
        AtDetailContent atDetailContent = info.getAtDetailContent();
        if (atDetailContent != null) {
            imConversation.setAtValue(atDetailContent.getAtContent());
            imConversation.setAtMsgId(atDetailContent.getAtMsgID());
            imConversation.setAtType(atDetailContent.getAtType());
            imConversation.setAtIsShow(atDetailContent.getAtStatus());
        }
        return imConversation;
    }

    /**
     * Returns the distinct company ids of the given conversations; a null company id is kept once
     * as a null entry.
     */
    private Set<String> getCompanyList(final List<Conversation> conversations) {
        Set<String> companyIds = new HashSet<>();
        for (Conversation conversation : conversations) {
            companyIds.add(conversation.getCompanyId());
        }
        return companyIds;
    }

    /**
     * For a received message (isSend 0) a group message maps to its receiver id and a direct one
     * to its sender id; for every other isSend value the receiver id is used whether or not it is
     * a group message.
     */
    private String getConversationId(ChatMessage chatMessage) {
        String conversationId;
        if (chatMessage.getIsSend() == 0) {
            conversationId = chatMessage.isGroupMsg() ?
                    chatMessage.getReceiverID() : chatMessage.getSenderID();
        } else {
            conversationId = chatMessage.isGroupMsg() ?
                    chatMessage.getReceiverID() : chatMessage.getReceiverID();
        }
        return conversationId;
    }

    /**
     * Returns whole days between two "yyyy-MM-dd" strings, truncated by integer division; a begin
     * ten days before the end gives 10, a later begin gives a negative count, and any parse
     * failure returns 0.
     */
    private long getDaySub(String beginDateStr, String endDateStr) {
        long day = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date beginDate;
        Date endDate;
        try {
            beginDate = format.parse(beginDateStr);
            endDate = format.parse(endDateStr);
            day = (endDate.getTime() - beginDate.getTime()) / (24 * 60 * 60 * 1000);
        } catch (ParseException e) {
            Log.d(TAG, "getDaySub: "+Log.getStackTraceString(e));
        }

        return day;
    }

    /**
     * Returns the file's text decoded as UTF-8, or null when the file is missing or reading
     * throws. The whole file is read with one read call into a buffer sized by available().
     */
    private String getFrequentFile(String path) {
        File file = new File(path);
        String jsonData;

        if (!file.exists()) {
            return null;
        }

        FileInputStream in;
        try {
            in = new FileInputStream(file);
            int size = in.available();
            byte[] buffer = new byte[size];
            in.read(buffer);
            in.close();
            jsonData = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.d(TAG, "getFrequentFile: "+Log.getStackTraceString(e));
            return null;
        }
        return jsonData;
    }

    /**
     * Counts regular files whose path ends in "gif" and reports the directory broken unless that
     * count is exactly GIF_NUM. The only caller checks that the directory exists first, because
     * listFiles gives null for a missing path.
     */
    private boolean isbroken(final String path){
        File file = new File(path);
        File[] files = file.listFiles();
        int orgin = 0;
        for (File f : files){
            if (f.isDirectory() || !f.getPath().endsWith("gif")){
                continue;
            }
            orgin++;
        }

        if (orgin == GIF_NUM){
            return false;
        }

        Log.d(TAG, "tusiji is broken need unzip: ");
        return true;
    }

    /**
     * Log tag for the android.util.Log calls in this class.
     */
    private static final String TAG = "IMHelper";

    /**
     * Merges backup chats into local conversations and returns one list sorted by last message
     * time. Local Conversation objects that match a backup chat are updated in place, not copied.
     */
    private List<Conversation> mergeConversations(List<Conversation> imConversations, List<ChatBackupInfo> backupConversations) {
        List<Conversation> mergeConversations = new ArrayList<>();

        if (backupConversations != null && backupConversations.size() > 0) {
            for (ChatBackupInfo info : backupConversations) {
                // Three fixed backup chat ids are rewritten to other fixed ids before any
                // matching, so the id comparisons below see the rewritten values. This mutates the
                // backup records themselves.
                if (info.getChatId().equals("-987")) {
                    info.setChatId("-11");
                } else if (info.getChatId().equals("-988")) {
                    info.setChatId("-12");
                } else if (info.getChatId().equals("-887")) {
                    info.setChatId("-14");
                }
            }
        }
        // With no backup list the result holds only the local conversations, added after this
        // branch.
        if (backupConversations == null) {
            // Without backup conversations, only the local ones are kept.
        } else if (imConversations == null || imConversations.size() == 0) {
            //通过备份数据生成会话集合
            for (ChatBackupInfo info : backupConversations) {
                // With no local conversations every backup chat becomes a new Conversation.
                mergeConversations.add(generateConversationByChatBackupInfo(info));
            }
        } else {
            // Each backup chat is looked up among local conversations by conversation id and
            // company id with a linear scan; the first match wins.
            for (ChatBackupInfo backupConversation : backupConversations) {
                boolean isExist = false;
                for (int i = 0; i < imConversations.size(); i++) {
                    Conversation imConversation = imConversations.get(i);
                    if (TextUtils.equals(imConversation.getConversationId(), backupConversation.getChatId())
                            && TextUtils.equals(imConversation.getCompanyId(), backupConversation.getCompanyId())) {
                        isExist = true;
                        // Backup fields replace local ones only when the backup's last message
                        // time is strictly later, for example a local 10:00 against a backup
                        // 10:05; equal times keep the local values.
                        if (DateUtil.stringToLong(imConversation.getLastMsgTime(), "yyyyMMdd HH:mm:ss") <
                                DateUtil.stringToLong(backupConversation.getLastMsgTime(), "yyyyMMdd HH:mm:ss")) {
                            imConversation.setEncryptType(backupConversation.getEncryptType());
                            imConversation.setEncryptContent(backupConversation.getEncryptContent());
                            imConversation.setDraftContent(backupConversation.getDraftContent());
                            imConversation.setIsFired(backupConversation.getIsFired());
                            imConversation.setLastMsgId(backupConversation.getLastMsgId());
                            imConversation.setLastSender(backupConversation.getLastSender());
                            imConversation.setConversationName(backupConversation.getConversationName());
                            imConversation.setLastSenderName(backupConversation.getLastSenderName());
                            imConversation.setReceiverName(backupConversation.getReceiverName());
                            imConversation.setLastContent(backupConversation.getLastContent());
                            imConversation.setLastContentType(backupConversation.getLastContentType());
                            imConversation.setLastTemplateType(backupConversation.getLastTemplateType());
                            imConversation.setLastMsgTime(backupConversation.getLastMsgTime());
                            // Here the meeting type comes from the backup's chat property cast to
                            // int, while a new conversation built from backup uses its meeting
                            // type field.
                            imConversation.setMeetingType((int) backupConversation.getChatProperty());
                            AtDetailContent atDetailContent = backupConversation.getAtDetailContent();
                            if (atDetailContent != null) {
                                imConversation.setAtValue(atDetailContent.getAtContent());
                                imConversation.setAtMsgId(atDetailContent.getAtMsgID());
                                imConversation.setAtIsShow(atDetailContent.getAtStatus());
                                imConversation.setAtType(atDetailContent.getAtType());
                            }
                        }
                        // The top time is checked apart from the last-message test and keeps the
                        // later of the two pin times, but only when the local conversation already
                        // has a top time.
                        String topTime = imConversation.getTopTime();
                        if (!TextUtils.isEmpty(topTime)) {
                            if (DateUtil.stringToLong(topTime, "yyyyMMdd HH:mm:ss") < backupConversation.getTopTime()) {
                                imConversation.setTopTime(DateUtil.longToString(backupConversation.getTopTime(), "yyyyMMdd HH:mm:ss"));
                            }
                        }
                        break;
                    }
                }
                // A backup chat with no local match is added as a new conversation.
                if (!isExist) {
                    mergeConversations.add(generateConversationByChatBackupInfo(backupConversation));
                }

            }
        }
        // Local conversations, including the ones updated above, are appended after the new ones
        // before sorting.
        if (imConversations != null && imConversations.size() > 0) {
            mergeConversations.addAll(imConversations);
        }
        // Ascending by last message time, so the oldest comes first and the newest last.
        // Collections.sort is stable, so conversations with equal times keep new-from-backup
        // before local.
        Collections.sort(mergeConversations, new Comparator<Conversation>() {
            @Override
            public int compare(final Conversation c1, final Conversation c2) {
                if (c1 == null) {
                    return -1;
                } else if (c2 == null) {
                    return 1;
                } else {
                    long l1 = DateUtil.stringToLong(c1.getLastMsgTime(), "yyyyMMdd HH:mm:ss");
                    long l2 = DateUtil.stringToLong(c2.getLastMsgTime(), "yyyyMMdd HH:mm:ss");
                    if (l1 > l2) {
                        return 1;
                    } else if (l1 < l2) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            }

        });
        return mergeConversations;
    }

    /**
     * Merges backup messages into local ones and returns a list sorted by created time. Both lists
     * must be non-null, since neither is checked before iterating, and matched local messages are
     * changed in place.
     */
    private List<ChatMessage> mergeMessages(List<ChatMessage> imMessages, List<MessageBackupInfo> backupMessages) {
        List<ChatMessage> mergeMessage = new ArrayList<>();
        for (MessageBackupInfo info : backupMessages) {
            boolean isExist = false;
            for (int i = 0; i < imMessages.size(); i++) {
                ChatMessage imMessage = imMessages.get(i);
                // Messages match by message id only; the company is not compared.
                if (imMessage.getMsgId().equals(info.getMessageId())) {
                    isExist = true;
                    // Only statuses 7 and 8 are carried over from the backup; any other backup
                    // status leaves the local status as it is.
                    if (info.getStatus() == 7) {
                        imMessage.setMsgStatus(7);
                    } else if (info.getStatus() == 8) {
                        imMessage.setMsgStatus(8);
                    }
                    MessageReplyInfo replyInfo = info.getReplyInfo();
                    if (replyInfo != null) {
                        // Reader and unread lists are overwritten from the backup whenever reply
                        // info exists, even if the backup lists are empty.
                        imMessage.setReaders(info.getReplyInfo().getReaders());
                        imMessage.setUnReaders(info.getReplyInfo().getPlanReaders());
                        // The replied flag can only be raised to 1 by the backup and is never
                        // cleared here.
                        if (replyInfo.getIsReplyed() == 1) {
                            imMessage.setIsReplyed(1);
                        }
                        String groupMemberCount = replyInfo.getGroupMemberCount();
                        if (!TextUtils.isEmpty(groupMemberCount)) {
                            try {
                                // Member count only grows: a backup "12" over a local 10 gives 12,
                                // a backup "8" keeps 10, and non-numeric text is logged and
                                // ignored.
                                int count = Integer.valueOf(groupMemberCount);
                                if (count > imMessage.getServiceGroupCount()) {
                                    imMessage.setServiceGroupCount(count);
                                }
                            } catch (NumberFormatException e) {
                                PLog.e("IM", "mergeMessages groupMemberCount error");
                            }
                        }
                    }
                    MessageFireInfo messageFireInfo = info.getFireInfo();
                    if (messageFireInfo != null) {
                        // Only a backup fire state of 3 is copied onto the local message.
                        if (messageFireInfo.getIsFired() == 3) {
                            imMessage.setIsFired(3);
                        }
                    }
                    break;
                }
            }
            if (!isExist) {
                mergeMessage.add(generateChatMessgaeByMessageBackupInfo(info));
            }
        }
        // Local messages are appended after the new ones, so with equal created times the stable
        // sort keeps backup-only messages first.
        mergeMessage.addAll(imMessages);
        Collections.sort(mergeMessage, new Comparator<ChatMessage>() {
            @Override
            public int compare(ChatMessage c1, ChatMessage c2) {
                if (c1 == null) {
                    return -1;
                } else if (c2 == null) {
                    return 1;
                } else {
                    long l1 = c1.getCreatedTime();
                    long l2 = c2.getCreatedTime();
                    // A created time with exactly 10 digits is treated as seconds and multiplied
                    // by 1000 so it compares correctly with 13-digit millisecond values from other
                    // sources.
                    if (("" + l1).length() == 10) {
                        l1 = l1 * 1000;
                    }
                    if (("" + l2).length() == 10) {
                        l2 = l2 * 1000;
                    }
                    if (l1 > l2) {
                        return 1;
                    } else if (l1 < l2) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            }

        });
        return mergeMessage;
    }

    /**
     * Reads the whole file as UTF-8 and returns null on any error, logging which kind of error
     * occurred; the finally block closes the stream again if it is still open.
     */
    private String readFileSdFile(String fileName) {
        String res = null;
        File file = new File(fileName);
        FileInputStream fin = null;
        try {
            fin = new FileInputStream(file);
            byte[] buffer = new byte[fin.available()];
            fin.read(buffer);
            res = new String(buffer, "UTF-8");
            fin.close();
        } catch (FileNotFoundException e) {
            PLog.e("IM", "writeFileSdcard FileNotFoundException error");
        } catch (UnsupportedEncodingException e) {
            PLog.e("IM", "writeFileSdcard UnsupportedEncodingException error");
        } catch (IOException e) {
            PLog.e("IM", "writeFileSdcard IOException error");
        } finally {
            if (fin != null) {
                try {
                    fin.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return res;
    }

    /**
     * Restores data from a recovery file: reads it, prunes local conversations, merges backup into
     * local, writes messages, then conversations, then rebuilds the in-memory cache per company.
     */
    private void recoveryIMData(String fileName) {
        String json = readFileSdFile(DataBackupConstant.RECOVERY_PATH + fileName);
        // A missing or empty file returns here, before the delete at the end, so the recovery file
        // is left in place.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        List<Conversation> imConversations = mCache.getAllCompanySessionList();
        List<ChatMessage> imMessages = mCache.getAllChatMessage();

        // Conversations with no local message are dropped before merging, so they are neither
        // merged nor written back.
        cleanConversation(imMessages, imConversations);

        // JSON that does not parse leaves the pruned local lists to be written back unchanged.
        IMBackup imBackup = JsonTools.json2BeanObject(json, IMBackup.class);
        List<Conversation> mergeConversations;
        List<ChatMessage> mergeMessages;
        if (imBackup != null) {
            mergeConversations = mergeConversations(imConversations, imBackup.getChatList());
            mergeMessages = mergeMessages(imMessages, imBackup.getMessageList());
        } else {
            mergeConversations = imConversations;
            mergeMessages = imMessages;
        }

        // Conversations are written and the cache rebuilt only when the message replace reports a
        // positive result; otherwise the stored conversations stay as they were.
        int recoverResult = mCache.replaceMessages(mergeMessages);
        if (recoverResult > 0) {
            mCache.replaceConversations(mergeConversations);
            // All chat cache is cleared first and then rebuilt per company found in the merged
            // conversations, so companies with no conversation are not prepared again.
            mCache.clearAllChatCache();
            Set<String> companyList = getCompanyList(mergeConversations);
            for (String companyId : companyList) {
                mCache.prepareConversationListCacheAccordComapnyID(companyId);
                mCache.prepareChatMsgCachePro(companyId);
            }
            // Asks the server message handler to refresh the conversation list once the caches are
            // rebuilt.
            mImAssistant.getImServerMsgHandler().sendEmptyMessage(SSIMConstant.IM_REFRESH_CONVERSATION);
        }

        // The recovery file is deleted whatever the merge result was, once the JSON was read.
        File file = new File(DataBackupConstant.RECOVERY_PATH + fileName);
        file.delete();
    }

    /**
     * Sends a local broadcast that all contacts of the given company changed; without an
     * application context nothing is sent.
     */
    private void sendUpdateContact(String companyid) {
        Context context = Base.getContext();
        if (null != context) {
            Intent intent = new Intent("contactui_cache_update_contact");
            intent.putExtra("which_updated", "all_updated");
            intent.putExtra("companyId", companyid);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * Counts how often each uaid appears across the models rather than sorting: each occurrence
     * adds 1, and the first model seen sets the contact's time. For models A[u1,u2] and B[u1], u1
     * gets 2 with A's time and u2 gets 1. The result comes from HashMap values, so its order is
     * unspecified.
     */
    private void sortFrequentContact(List<FrequentModel> frequentData) {
        Map<String, FrequentContact> contactMap = new HashMap<>();
        for (FrequentModel frequentModel : frequentData) {
            for (String actualUaid : frequentModel.getUaidList()) {
                if (contactMap.containsKey(actualUaid)) {
                    FrequentContact contact = contactMap.get(actualUaid);
                    contact.setFrequent(contact.getFrequent() + 1);
                } else {
                    FrequentContact contact = new FrequentContact(actualUaid, frequentModel.getTime());
                    contact.setFrequent(1);
                    contactMap.put(actualUaid, contact);
                }
            }
        }
        List<FrequentContact> frequentList = new ArrayList<>(contactMap.values());
        // The counted list replaces the cache's frequent list and a contact-update broadcast goes
        // out for the current user's company.
        mCache.setFrequentList(frequentList);
        sendUpdateContact(Base.getCurrentUserCompanyId());
    }

    /**
     * Writes the string's bytes in the platform default charset, which is UTF-8 on Android,
     * replacing any existing content; failures are only logged.
     */
    private void writeFileSdcard(String fileName, String message) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(fileName);
            //将要写入的字符串转换为byte数组
            byte[] bytes = message.getBytes();
            fos.write(bytes);
            fos.close();
        } catch (Exception e) {
            PLog.e("IM", "writeFileSdcard error");
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 生产消息ID
     */
    public String createMessageId() {
        // Builds "<uaid>-<unix seconds>-<4-digit serial>"; with the counter at 41 the next id ends
        // in "-0042", and after 9999 the counter wraps to 0000.
        String userId = Base.getCurrentUserUaid();
        messageSerial++;
        if (messageSerial > 9999) {
            messageSerial = 0;
        }
        return String.format(Locale.US, "%s-%d-%04d", userId, System.currentTimeMillis() / 1000, messageSerial);
    }

    //删除这个会话中文件
    public void deleteFile(ITDownloader tDownloader, String conversationId,
                           String companyId, boolean isGroup) {
        // Gathers the local paths of every file attached to the conversation's messages, then
        // deletes them; the message records themselves are untouched.
        List<ChatMessage> imMessages = mCache.getChatMessageListByConversationId(conversationId, companyId, isGroup);
        List<String> files = new ArrayList<>();
        if (imMessages != null && imMessages.size() != 0) {
            for (ChatMessage im : imMessages) {
                ChatViewModel chatViewModel = new ChatViewModel(im);
                if (chatViewModel.getFileUrl() != null) {
                    // Type 1 messages also have a thumbnail copy, so both the full and the
                    // thumbnail paths are deleted.
                    boolean isThumbFileNeedDelete = im.getMessageContentType() == 1;
                    files.add(getFilePath(tDownloader, im.getMsgId(), chatViewModel.getFileUrl(), false));
                    if (isThumbFileNeedDelete) {
                        files.add(getFilePath(tDownloader, im.getMsgId(), chatViewModel.getFileUrl(), true));
                    }
                }
            }
        }

        for (String file : files) {
            FileUtil.deleteFile(file);
        }
    }

    /**
     * Runs the executor's command on an AsyncTask: "appTerminal.doBackup" exports and
     * "appTerminal.recovery" restores, using the executor's file name. Any other command is only
     * logged, but the step is still reported as finished.
     */
    public void doExcute(final SyncDataExcutor excutor, final ExcuteStep step) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(final Void... arg0) {
                if ("appTerminal.doBackup".equals(excutor.getActiveCommand())) {
                    exportBackupData(excutor.getFileName());
                } else if ("appTerminal.recovery".equals(excutor.getActiveCommand())) {
                    //数据恢复
                    recoveryIMData(excutor.getFileName());
                } else {
                    PLog.e("IM", "doExcute error");
                }

                return null;
            }

            @Override
            protected void onPostExecute(final Void result) {
                super.onPostExecute(result);
                // Runs on the main thread and passes the step's own state back unchanged, since
                // nothing in the background work sets it.
                excutor.didFinishStep(step, step.getState());
            }

        }.execute();
    }

    /**
     * 获取下载文件的路径
     *
     * @param fileId   缩略图缓存目录所用的标识
     * @param fileUrl  文件的url
     * @param isThumbs 是否是缩略图
     */
    public String getDownloadFilePath(String fileId, String fileUrl, boolean isThumbs, ITDownloader tDownloader) {
        // Returns a path under the thumbnail cache or the IM file directory that neither exists on
        // disk nor is recorded by the downloader, adding a counter in parentheses when needed:
        // "a.jpg" becomes "a(1).jpg", then "a(2).jpg".
        String fileName = FileUtil.getFileNameByString(fileUrl);
        String localPath;
        if (isThumbs) {
            localPath = WiCacheTools.generateMsgThumbCachePathForSpecifyContact(fileId);
        } else {
            localPath = WiCacheTools.getIMFilePath() + File.separator;
        }

        String filePath = localPath + fileName;
        // Checking the downloader's records as well keeps two pending downloads with the same name
        // from getting the same path.
        if (FileUtil.isExists(filePath) || tDownloader.isFIleRecorded(filePath)) {
            int i = 0;
            String exname = getExtensionName(fileName);
            String filenoex = getFileNameNoEx(fileName);
            do {
                i++;
                // A name with no extension gets the counter appended with no dot, for example
                // "readme(1)".
                if (TextUtils.isEmpty(exname)) {
                    filePath = localPath + filenoex + "(" + i + ")";
                } else {
                    filePath = localPath + filenoex + "(" + i + ")" + "." + exname;
                }
            } while (FileUtil.isExists(filePath) || tDownloader.isFIleRecorded(filePath));
        }

        return filePath;
    }

    /**
     * 获取扩展名
     */
    public String getExtensionName(String filename) {
        // Text after the last dot: "a.tar.gz" gives "gz"; a name with no dot, a trailing dot as in
        // "a.", null or empty gives "".
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            if ((dot > -1) && (dot < (filename.length() - 1))) {
                return filename.substring(dot + 1);
            }
        }
        return "";
    }

    /**
     * 获取文件不带扩展名
     */
    public String getFileNameNoEx(String filename) {
        // Text before the last dot: "a.tar.gz" gives "a.tar", "a." gives "a" and ".hidden" gives
        // ""; with no dot, or for null or empty input, the input is returned as it is.
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            if ((dot > -1) && (dot < (filename.length()))) {
                return filename.substring(0, dot);
            }
        }
        return filename;
    }

    /**
     * Returns the stored accessory path for the message's file URL, or "" when there is no
     * downloader or no matching accessory.
     */
    public String getFilePath(ITDownloader tDownloader, String msgId, String fileUrl, boolean isThumb) {
        if (tDownloader == null) {
            return "";
        }
        String filePath = "";

        Accessory accessory = tDownloader.findAccessoryByUrl(msgId, fileUrl, isThumb);
        if (accessory != null) {
            filePath = accessory.getAccessoryPath();
        }
        return filePath;
    }

    /**
     * Resolves ids to uaids in batches of MAX and writes each result onto the matching status
     * changes. Nothing happens when the list is empty or communication is null.
     */
    public void queryUaidFromSDK(ITCommunication communication, ArrayList<String> uaidList, List<ReceiveMsgStatusChange> statusChangeList) {
        if (uaidList.size() > 0) { //如果最近联系人表要更新的条数
            if (communication != null) {

                Map<String, String> uaidMap = null;
                int size = uaidList.size();
                // For 450 ids: pages 2 and rest 50, giving calls for [0,200), [200,400) and
                // [400,450). For exactly 400 ids the last call gets the empty range [400,400).
                int pages = size / MAX;
                int rest = size % MAX;
                // 按 MAX 条分批查询
                for (int i = 0; i <= pages; i++) {
                    int start = i * MAX;
                    int end = start + (i == pages ? rest : MAX);
                    uaidMap = communication.getUAIds(uaidList.subList(start, end));
                    // A null map stops all remaining batches, but uaids set from earlier batches
                    // stay in place.
                    if (uaidMap == null) {
                        PLog.e("[IM]", "[TIM]mITCommunication.getUAIds  is null");
                        return;
                    }
                    for (ReceiveMsgStatusChange statusChange : statusChangeList) {

                        if (uaidMap.containsKey(statusChange.getMstpId())) {
                            String uaid = uaidMap.get(statusChange.getMstpId());
                            // Only uaids that pass isValidUaid and differ from the current user's
                            // uaid are written.
                            if (SCPSystemUtil.isValidUaid(uaid) && !uaid.equals(Base.getCurrentUserUaid())) {
                                statusChange.setUaid(uaid);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the company's frequent file for the current user, drops entries ten or more days old,
     * refreshes the cached counts and broadcasts, then returns the pruned list. The pruned list is
     * not written back to the file here.
     */
    public List<FrequentModel> readFrequentContact(String companyId) {
        String path = WiCacheTools.getFrequentPath() + companyId + "_" + Base.getCurrentUserUaid() + "_" +
                IMConstants.frequentFileName;
        String json = getFrequentFile(path);
        if (!TextUtils.isEmpty(json)) {
            List<FrequentModel> frequentData = JsonTools.jsonToList(json, FrequentModel.class);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String today = sdf.format(new Date());
            Iterator<FrequentModel> it = frequentData.iterator();
            while (it.hasNext()) {
                FrequentModel model = it.next();
                long dayLeft = getDaySub(model.getTime(), today);
                // An age of 9 days is kept and 10 is dropped; a time that fails to parse gives an
                // age of 0 and is always kept.
                if (dayLeft >= 10) {
                    it.remove();
                }
            }
            sortFrequentContact(frequentData);
            return frequentData;
        } else {
            mCache.getFrequentList().clear();
            return empty;
        }
    }

    /**
     * Same reading, ten-day filtering and counting as readFrequentContact, but returns the counts
     * without changing the cache or broadcasting. When no file exists it clears the cached list
     * and returns null, not an empty list.
     */
    public List<FrequentContact> readFrequentContactForSelect(String companyId) {
        String path = WiCacheTools.getFrequentPath() + companyId + "_" + Base.getCurrentUserUaid() + "_" +
                IMConstants.frequentFileName;
        String json = getFrequentFile(path);
        if (!TextUtils.isEmpty(json)) {
            List<FrequentModel> frequentData = JsonTools.jsonToList(json, FrequentModel.class);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String today = sdf.format(new Date());
            Iterator<FrequentModel> it = frequentData.iterator();
            while (it.hasNext()) {
                FrequentModel model = it.next();
                long dayLeft = getDaySub(model.getTime(), today);
                if (dayLeft >= 10) {
                    it.remove();
                }
            }
            Map<String, FrequentContact> contactMap = new HashMap<>();
            for (FrequentModel frequentModel : frequentData) {
                for (String actualUaid : frequentModel.getUaidList()) {
                    if (contactMap.containsKey(actualUaid)) {
                        FrequentContact contact = contactMap.get(actualUaid);
                        contact.setFrequent(contact.getFrequent() + 1);
                    } else {
                        FrequentContact contact = new FrequentContact(actualUaid, frequentModel.getTime());
                        contact.setFrequent(1);
                        contactMap.put(actualUaid, contact);
                    }
                }
            }
            return new ArrayList<>(contactMap.values());
        } else {
            mCache.getFrequentList().clear();
            return null;
        }
    }

    /**
     * Unpacks a downloaded common resource once per version: the name is the first "_" part and
     * the version is the first two parts joined, so "stickers_2_full" gives name "stickers" and
     * version "stickers2".
     */
    public void unZipCommonResouce(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        String fileName = FileUtil.getFileName(filePath);
        String[] values = fileName.split("_");
        if (values.length < 2) {
            return;
        }
        String name = values[0];

        String version = values[0] + values[1];
        // A stored version string that already contains this version skips the unpack.
        if (IMSharedPreferencesUtils.getExpressionVersion().contains(version)) {
            return;
        }

        String jsonPath = WiCacheTools.getCommonResoucePath(name) + File.separator;
        File index = new File(jsonPath);
        FileUtil.checkResouceHasExists(jsonPath);
        // A target directory that already exists also skips the unpack, so the name and version
        // are not recorded.
        if (index.exists()) {
            return;
        }
        //解压资源
        boolean unZipResult = FileUtil.unzip(filePath, jsonPath);
        if (!unZipResult) {
            return;
        }
        // Name and version are recorded, and new expressions flagged, only after a successful
        // unzip, so a failed unzip is tried again on a later call.
        IMSharedPreferencesUtils.setExpression(name);
        IMSharedPreferencesUtils.setExpressionVersion(version);
        SSEmojiDataConstant.setHasNewExpression(true);
    }

    /**
     * With an empty argument, unpacks the bundled GIF set from app assets unless the product
     * config "App_IM_RabbitGif" is "1"; otherwise unpacks the given downloaded file once, tracked
     * by a flag kept for each file.
     */
    public void unZipResouce(String tusikFile) {
        if (TextUtils.isEmpty(tusikFile)) {
            //使用自带的兔子表情
            if (!("1".equals(SCPSystemUtil.getProductConfig("App_IM_RabbitGif")))) {
                // Short-circuit evaluation means isbroken only runs when the storage directory
                // exists; a missing directory or a wrong GIF count re-extracts the set.
                if (!new File(FileUtil.STORAGE_PATH).exists() || isbroken(FileUtil.STORAGE_PATH)) {
                    //拷贝资源到指定目录
                    FileUtil.copyResouceToDir(Base.getContext());
                    //解压资源
                    boolean unZipResult = FileUtil.unzip(FileUtil.STORAGE_PATH
                            + FileUtil.ASSETS_NAME, FileUtil.STORAGE_PATH);
                    if (unZipResult) {
                        SCPSharedPreferencesUtils.putString("RABBITRESOUCE_VERSION", "1_0_0");
                    }
                }
            }
        } else {
            //下载的兔子.tusij解析
            if (IMSharedPreferencesUtils.getTusikUnzipFlag(tusikFile)) return;
            // When the downloaded file is missing nothing happens and the flag stays unset, so the
            // next call tries again.
            File index = new File(tusikFile);
            if (index.exists()) {
                //复制资源文件到特定目录
                FileUtil.copyFile(tusikFile, FileUtil.STORAGE_PATH + FileUtil.ASSETS_NAME);
                //解压资源
                boolean unZipResult = FileUtil.unzip(FileUtil.STORAGE_PATH
                        + FileUtil.ASSETS_NAME, FileUtil.STORAGE_PATH);
                // The per-file flag is set only on a successful unzip, so a failed extraction is
                // retried on the next call with the same file.
                if (unZipResult) {
                    IMSharedPreferencesUtils.setTusikUnzipFlag(tusikFile, true);
                }
            }
        }
    }

    /**
     * Unpacks emoji only while the update flag is 0: the default pack when no emoji path is
     * stored, otherwise the downloaded pack at that path. Success sets the flag to 1 and clears
     * the path, so later calls do nothing.
     */
    public void unzipEmojis() {
        if (IMSharedPreferencesUtils.getEmojiUpdate() == 0) {
            String emojiPath = IMSharedPreferencesUtils.getEmojiPath();
            if (TextUtils.isEmpty(emojiPath)) {
                //默认表情包
                File index = new File(WiCacheTools.getEmojiResoucePath() + "/emotion.plist");
                // An existing emotion.plist counts as already unpacked, so the flag is set without
                // copying or unzipping.
                if (!index.exists()) {
                    FileUtil.copyEmojiResouceToDir(Base.getContext());
                    //解压资源
                    boolean unZipResult = FileUtil.unzip(FileUtil.STORAGE_EMOJI_PATH
                            + FileUtil.ASSETS_EMOJI, FileUtil.STORAGE_EMOJI_PATH);
                    if (unZipResult) {
                        IMSharedPreferencesUtils.setEmojiUpdate(1);
                        IMSharedPreferencesUtils.setEmojiPath("");
                    }
                } else {
                    IMSharedPreferencesUtils.setEmojiUpdate(1);
                    IMSharedPreferencesUtils.setEmojiPath("");
                }
            } else {
                //下载的表情包解析
                File index = new File(emojiPath);
                // A stored path whose file is missing leaves the flag at 0 and the path kept, so a
                // later call tries again.
                if (index.exists()) {
                    FileUtil.checkResouceHasExists(FileUtil.STORAGE_EMOJI_PATH);
                    //复制表情包到特定目录
                    FileUtil.copyFile(emojiPath, FileUtil.STORAGE_EMOJI_PATH + FileUtil.ASSETS_EMOJI);
                    //解压资源
                    boolean unZipResult = FileUtil.unzip(FileUtil.STORAGE_EMOJI_PATH
                            + FileUtil.ASSETS_EMOJI, FileUtil.STORAGE_EMOJI_PATH);
                    if (unZipResult) {
                        IMSharedPreferencesUtils.setEmojiUpdate(1);
                        IMSharedPreferencesUtils.setEmojiPath("");
                    }
                }
            }
        }
    }

    /**
     * Recounts the given models into the cache and broadcasts, then writes them as JSON to the
     * current company's file. Reading takes a company id argument, but writing always uses the
     * current company; IO errors are only logged.
     */
    public void updateFrequentFile(List<FrequentModel> frequentData) {
        sortFrequentContact(frequentData);
        String json = JsonTools.bean2Json(frequentData);
        try {
            String path = WiCacheTools.getFrequentPath() + Base.getCurrentUserCompanyId()
                    + "_" + Base.getCurrentUserUaid() + "_" + IMConstants.frequentFileName;
            File file = new File(path);
            if (!file.exists()) {
                file.createNewFile();
            }
            BufferedWriter bw = new BufferedWriter(new FileWriter(path));
            bw.write(json);
            bw.close();
        } catch (IOException e) {
            Log.d(TAG, "updateFrequentFile: "+Log.getStackTraceString(e));
        }
    }
}
