/*
 * Pulls stored messages from the MSTP client's local store on a dedicated handler thread, sorts
 * them into server push messages, status receipts (read or revoke) and P2P or group chat messages,
 * decrypts them and posts the results to components through CommunicationManager. Each GET_MESSAGE
 * runs getMessage, which reads from startIndex and advances it per message. While batches come
 * back full, getMessage schedules the next pull itself, and it grows or shrinks pullCount between
 * 2 and 31. Push messages and status receipts are deleted from the SDK store once handled, and
 * receipts are reported in delayed batches. Nothing is pulled until setCallback or release has set
 * mClient, and local broadcasts can pause forwarding of SDK events to MessagePullPolicy.
 */
package com.melmetec.tchat.communication;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.cryption.IMstpCryptionImpl;
import com.melmetec.cryption.MstpCryptionImpl;
import com.melmetec.mstplib.EventType;
import com.melmetec.mstplib.MessageListener;
import com.melmetec.mstplib.MstpClient;
import com.melmetec.mstplib.MstpException;
import com.melmetec.mstplib.SdkEventListener;
import com.melmetec.mstplib.message.ChatType;
import com.melmetec.mstplib.message.CmdMessageBody;
import com.melmetec.mstplib.message.FileMessageBody;
import com.melmetec.mstplib.message.Message;
import com.melmetec.mstplib.message.MessageBody;
import com.melmetec.mstplib.message.MessageStatus;
import com.melmetec.mstplib.message.MessageType;
import com.melmetec.mstplib.message.TextMessageBody;
import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.communication.bean.CommMstpChatMessage;
import com.melmetec.tchat.communication.bean.CommMstpChatMessageList;
import com.melmetec.tchat.communication.bean.CommPushMessage;
import com.melmetec.tchat.communication.bean.CommunicationUpMessage;
import com.melmetec.tchat.communication.constants.CommunicationLog;
import com.melmetec.tchat.communication.http.bean.HttpPushMessage;
import com.melmetec.tchat.communication.message.CommBaseMessage;
import com.melmetec.tchat.communication.message.CommReceiveMsgStatusChange;
import com.melmetec.tchat.communication.message.CommReceiveMsgStatusChangeList;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSystemUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Serves as the client's SDK event and message listener, as the MSTP event callback registered
 * with CommunicationManager, and as a communication receiver; messages read by getMessage are
 * processed on messagePullHandler's thread.
 */
public class ChatMessagePullHandler implements SdkEventListener, MessageListener, CommunicationManager.MstpEventCallback, ICommunicationReceiver {

    /**
     * Values of android.os.Message.what for MessagePullHandler: QUIT stops its looper, GET_MESSAGE
     * runs one pull.
     */
    public static final int MESSAGEPULLHANDLER_QUIT = 0;
    public static final int GET_MESSAGE = 1;
    /**
     * Pull intervals: autoInterval starts at 3000 ms, drops to two seconds after
     * THREEMIN_INTERVAL, then to one second after a further TWOMIN_INTERVAL, that is five minutes
     * after construction.
     */
    private static final int ONESECOND_INTERVAL = 1000;// 1s
    private static final int TWOSECOND_INTERVAL = 2000;// 2s
    private static final int TWOMIN_INTERVAL = 120000;// 2min
    private static final int THREEMIN_INTERVAL = 180000;// 3min
    /**
     * Lower bound for pullCount; adjustPullCount stops shrinking once this is reached.
     */
    private static final int MIN_COUNT = 2;
    private static final String TAG = "ChatMessagePullHandler";
    /**
     * How long status receipts buffered by processRelpyMsgDelay wait before they are reported
     * together.
     */
    private final int reportDelayTime = 5000;// 5s
    /**
     * Delay used whenever getMessage reschedules a pull; changed over time by
     * doInitMessagePullHandler.
     */
    private int autoInterval = 3000;
    private MessagePullHandler messagePullHandler;
    private HandlerThread messagePullhandlerThread;
    /**
     * Push-command filter; entries are either "classify_" to drop a whole classify or
     * "classify_method" to drop one method.
     */
    private ArrayList<String> filterCmdList;
    /**
     * Sender id that marks a message as a server push; filled lazily by checkTSMstpId.
     */
    protected String appServerMstpId = null;

    /**
     * Local broadcast actions to listen for; must be filled before registBroadcast, which returns
     * early on an empty list.
     */
    private ArrayList<String> mReceiveActions;
    private LocalBroadcastReceiver mLocalReceiver = null;
    /**
     * Status receipts waiting for the delayed batch report; a Vector so adds and the flush share a
     * synchronized list.
     */
    private Vector<Message> msgStatusListTemp;

    /**
     * Upper bound for pullCount; one slot of every full read is only used to learn that more
     * messages remain, so at most 30 are handled per pull.
     */
    private static final int MAX_COUNT = 31;
    /**
     * Current read size, always within MIN_COUNT..MAX_COUNT.
     */
    private int pullCount = MAX_COUNT;
    /**
     * Highest local storage id seen so far and the start index of the next store read; reset to 0
     * by getSDKDbTempMsg and release.
     */
    private long startIndex = 0;
    private IMstpCryptionImpl mCryptionImpl;
    /**
     * Null until setCallback or release fetches it; getMessage does nothing while it is null.
     */
    private MstpClient mClient = null;
    /**
     * Set by the pause broadcast; it only blocks forwarding of SDK events to the pull policy, not
     * pulls already scheduled.
     */
    private boolean pausePullMsg = false;

    private CommunicationManager communicationManager;
    private MessagePullPolicy chatMessagePullPolicy;

    /**
     * Order matters: the crypto helper and pull policy are built first, the handler thread must
     * exist before anything can schedule pulls, and initActions must run before registBroadcast.
     */
    public ChatMessagePullHandler(CommunicationManager communicationManager, long cryptNum) {
        mReceiveActions = new ArrayList<String>();
        msgStatusListTemp = new Vector<Message>();

        this.communicationManager = communicationManager;
        mCryptionImpl = new MstpCryptionImpl(communicationManager.getCryption(), cryptNum);
        chatMessagePullPolicy = new MessagePullPolicy(this);
        communicationManager.registMstpEventCallback(this);
        doOnBinded();
        doInitMessagePullHandler();
        this.initActions();
        this.registBroadcast();
    }

    /**
     * Changes pullCount for the next read and returns false when it is already at the bound in
     * that direction. Success moves about halfway up toward 31: 2 to 17, 25, 29, 31. Failure moves
     * about halfway down toward 2 (Java division truncates toward zero): 31 to 16, 8, 4, 2.
     */
    private boolean adjustPullCount(boolean success) {
        if (success && pullCount >= MAX_COUNT) {
            return false;
        }

        if (!success && pullCount <= MIN_COUNT) {
            return false;
        }

        // Example for failure at 16: (2 - 16) / 2 - 1 = -8, so pullCount becomes 8.
        int count = success ? (MAX_COUNT - pullCount) / 2 + 1 : (MIN_COUNT - pullCount) / 2 - 1;
        pullCount += count;
        return true;

    }

    /**
     * Always returns true after making sure appServerMstpId holds the tid as a string.
     */
    private boolean checkTSMstpId() {
        // 初始化appServerMstpId
        if (appServerMstpId == null) {
            appServerMstpId = SCPSystemUtil.getTid() + "";
        }
        return true;
    }

    /**
     * Decrypts each message in order, drops those that yield null, and logs the ids of the ones
     * kept; null or empty input gives an empty list.
     */
    private List<CommMstpChatMessage> decryptMstpChatMessage(List<Message> msgList) {

        List<CommMstpChatMessage> mstpChatMessage = new ArrayList<CommMstpChatMessage>();
        StringBuffer msgName = new StringBuffer();
        if (msgList != null && !msgList.isEmpty()) {
            for (Message chatMsg : msgList) {
                CommMstpChatMessage item = decryptMstpChatMessage(chatMsg);
                if (item != null) {
                    mstpChatMessage.add(item);
                    msgName.append("msgId = " + item.getMsgId() + ";");
                }
            }
        }
        logd(msgName.toString());
        return mstpChatMessage;
    }

    private void doInitMessagePullHandler() {
        // The thread's looper backs messagePullHandler, so every pull and delayed runnable below
        // runs on this one thread.
        this.messagePullhandlerThread = new HandlerThread("ChatMessagePullHandler");
        this.messagePullhandlerThread.start();
        this.messagePullHandler = new MessagePullHandler(messagePullhandlerThread.getLooper());
        // Two chained timers step autoInterval from the initial 3000 ms to 2000 ms at three
        // minutes and to 1000 ms at five minutes.
        this.messagePullHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                autoInterval = TWOSECOND_INTERVAL;
                messagePullHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        autoInterval = ONESECOND_INTERVAL;

                    }
                }, TWOMIN_INTERVAL);// 恢复1S的拉消息

            }
        }, THREEMIN_INTERVAL);

    }

    private void doOnBinded() {

        onBinded();
    }

    /**
     * Parses the text body as JSON into HttpPushMessage; any parse exception is logged and yields
     * null.
     */
    private HttpPushMessage getHttpServerPlatformMessage(TextMessageBody txtBody) {
        HttpPushMessage tcTSMessage =
                null;
        try {
            tcTSMessage =

                    JsonTools.json2BeanObject(txtBody.getContent(),
                            HttpPushMessage.class);

        } catch (Exception e) {
            loge("getHttpServerPlatformMessage -- json2BeanObject error!");

            return null;
        }

        return tcTSMessage;

    }

    /**
     * Builds a status change from the MSTPCMD bodies: cmd code READ or REVOKE picks the status and
     * the body content becomes the result. Any other code deletes the message from the SDK store
     * and returns null.
     */
    private CommBaseMessage getMessageStatus(Message message) {

        MessageStatus messageStatus = MessageStatus.READ;
        String result = "";

        String groupId = message.getGroupId();
        String from = message.getFrom();
        // An empty group id is passed on as null so single-chat receipts carry no group.
        if (TextUtils.isEmpty(groupId)) {
            groupId = null;
        }

        List<MessageBody> bodies = message.getBodies();
        for (MessageBody messageBody : bodies) {
            if (messageBody.getMsgType() == MessageType.MSTPCMD) {
                CmdMessageBody txtBody = (CmdMessageBody) messageBody;
                result = txtBody.getContent();
                if (txtBody.getCmdCode() == MessageStatus.READ.value()) {
                    messageStatus = MessageStatus.READ;
                } else if (txtBody.getCmdCode() == MessageStatus.REVOKE.value()) {
                    messageStatus = MessageStatus.REVOKE;
                } else {
                    CommunicationLog
                            .logd("ChatMessagePullHandler-->handleRecevSingleMsg single msg ,msgStatus is error!");
                    /** 由于此消息错误，要从数据库中删除此消息 */
                    communicationManager.deleteSdkDbMsg(message.getLocalStorageId());
                    return null;
                }
            }
        }

        // With no MSTPCMD body, the result is READ with an empty result string.
        return new CommReceiveMsgStatusChange(result, messageStatus.value(), groupId, from);
    }

    /**
     * Splits a batch into three buckets; returns null only for an empty list, and a bucket stays
     * null when no message falls into it.
     */
    private ValidMessages getValidMsg(List<Message> msgList) {
        int size = msgList.size();
        if (size <= 0) {
            return null;
        }

        List<Message> chatMsgList = null;
        List<Message> otherMsgList = null;
        List<Message> msgStatusList = null;

        ValidMessages validMessages = new ValidMessages();

        for (Message message : msgList) {
            // The index is saved before validation, so skipped and deleted messages still move
            // startIndex past them.
            saveMsgIndex(message);
            if (TextUtils.isEmpty(message.getFrom()) || TextUtils.isEmpty(message.getMsgId())) {
                printMsgErrorLog(message);
                communicationManager.deleteSdkDbMsg(message.getLocalStorageId());
                continue;
            }

            // Checks run in order: sender equal to appServerMstpId wins over body types, then
            // all-MSTPCMD receipts, then chat; anything else is deleted from the store.
            if (message.getFrom().equals(appServerMstpId)) {
                if (otherMsgList == null) {
                    otherMsgList = new ArrayList<Message>();
                }
                otherMsgList.add(message);
            } else if (isStatusMsg(message)) {
                if (msgStatusList == null) {
                    msgStatusList = new ArrayList<Message>();
                }
                msgStatusList.add(message);
            } else if (isChatMsg(message)) {
                if (chatMsgList == null) {
                    chatMsgList = new ArrayList<Message>();
                }
                chatMsgList.add(message);
            } else {
                CommunicationLog.logd("ChatMessagePullHandler-->getValidMsg，msg error = " + message);
                /** 由于此消息错误，要从数据库中删除此消息 */
                communicationManager.deleteSdkDbMsg(message.getLocalStorageId());
            }
        }

        validMessages.setChatMsgList(chatMsgList);
        validMessages.setOtherMsgList(otherMsgList);
        validMessages.setMsgStatusList(msgStatusList);
        return validMessages;
    }

    /**
     * Copies classify, method and the already decrypted data from the push payload, plus id and
     * timestamp from the store message.
     */
    private CommPushMessage getWiPushMessage(Message message, HttpPushMessage msg) {
        String classifyName = msg.getClassify();
        String method = msg.getMethod();
        String data = msg.getBdata().getData();
        String msgId = message.getMsgId();
        long msgTime = message.getTimestamp();

        CommPushMessage tcMsg = new CommPushMessage();
        tcMsg.setClassify(classifyName);
        tcMsg.setData(data);
        tcMsg.setMethod(method);
        tcMsg.setMsgId(msgId);
        tcMsg.setMessageTime(msgTime);

        return tcMsg;

    }

    /**
     * Reports a batch's receipts one second later on the pull thread, after its chat messages have
     * been posted.
     */
    private void handleMsgStatusListDelay(final List<Message> msgStatusList) {
        messagePullHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                handleRecevMsgStatusList(msgStatusList);

            }
        }, ONESECOND_INTERVAL);
    }

    /**
     * Converts a server message and posts it unless it is a CommPushMessage whose classify or
     * classify plus method is in filterCmdList.
     */
    private void handlePushMessage(Message message) {

        if (message == null) {
            return;
        }

        CommunicationUpMessage commMsg = handleTSPushMessage(message);
        if (commMsg instanceof CommPushMessage) {
            if (filterCmdList != null && !filterCmdList.isEmpty()) {
                // 当设置了过滤的指令时,才执行判断
                CommPushMessage commPushMsg = ((CommPushMessage) commMsg);
                // Example: classify "order" with method "new" is dropped if the list holds
                // "order_" or "order_new".
                String cmdCode = commPushMsg.getClassify() + "_";
                String cmdAction = commPushMsg.getMethod();
                if (filterCmdList.contains(cmdCode) || filterCmdList.contains(cmdCode + cmdAction)) {
                    // 不需要处理的消息
                    return;
                }

            }
        }
        communicationManager.postMsgToComponent(commMsg);
    }

    /**
     * Expects a non-empty list: a single message goes through handleRecevSingleMsg, larger batches
     * are bucketed and handled together.
     */
    private boolean handleRecevMsgList(List<Message> messageList) {

        if (messageList.size() <= 1) {
            return handleRecevSingleMsg(messageList.get(0));
        }

        ValidMessages validMessages = getValidMsg(messageList);

        handleValidMessages(validMessages);

        return true;
    }

    /**
     * Turns receipts into status changes with ret "0", deletes them all from the SDK store in one
     * call, and posts one list if any change was built.
     */
    private void handleRecevMsgStatusList(List<Message> msgStatusList) {

        ArrayList<CommReceiveMsgStatusChange> listMsg = new ArrayList<CommReceiveMsgStatusChange>();

        ArrayList<Long> deleteMsgList = new ArrayList<Long>();
        for (Message message : msgStatusList) {
            CommBaseMessage msg = getMessageStatus(message);
            if (msg != null) {
                msg.setRet("0");
                listMsg.add((CommReceiveMsgStatusChange) msg);
            }

            // Every receipt is deleted, including those getMessageStatus rejected.
            deleteMsgList.add(message.getLocalStorageId());
        }
        if (deleteMsgList.size() > 0) {
            communicationManager.deleteSdkDbMsg(deleteMsgList);
        }

        if (listMsg.size() > 0) {
            CommReceiveMsgStatusChangeList msgStatusChangeList = new CommReceiveMsgStatusChangeList();
            msgStatusChangeList.setMsgList(listMsg);
            communicationManager.postMsgToComponent(msgStatusChangeList);
        }

    }

    /**
     * Returns false only for a message missing sender or message id, which is logged and deleted;
     * every other path returns true.
     */
    private boolean handleRecevSingleMsg(Message message) {

        // Saving the index first keeps startIndex moving even when the message is rejected below.
        saveMsgIndex(message);

        if (TextUtils.isEmpty(message.getFrom()) || TextUtils.isEmpty(message.getMsgId())) {
            printMsgErrorLog(message);
            communicationManager.deleteSdkDbMsg(message.getLocalStorageId());
            return false;
        }

        CommunicationLog.logd("recv msg ," + "msgId = " + message.getMsgId());
        // Push messages are deleted after handling; chat messages are only posted and stay in the
        // SDK store.
        if (message.getFrom().equals(appServerMstpId)) {
            // 若消息来自的是服务器
            handlePushMessage(message);

            // 推送消息处理后，从SDK数据库中删除此消息
            communicationManager.deleteSdkDbMsg(message.getLocalStorageId());

        } else if (isStatusMsg(message)) {

            // 延时5秒后，再上报消息回执
            processRelpyMsgDelay(message);

        } else if (isChatMsg(message)) {

            // 解析消息
            CommMstpChatMessage commMsg = decryptMstpChatMessage(message);
            // 转发消息
            communicationManager.postMsgToComponent(commMsg);

        } else {

            CommunicationLog.logd("handleRecevSingleMsg-->msg error = " + message);
            /** 由于此消息错误，要从数据库中删除此消息 */
            communicationManager.deleteSdkDbMsg(message.getLocalStorageId());
        }

        return true;

    }

    /**
     * Uses the first TXT body that parses into HttpPushMessage with a bdata section, decrypts its
     * data with the key, zip flag and key type, and wraps it; returns null if no body qualifies.
     */
    private CommunicationUpMessage handleTSPushMessage(Message message) {
        HttpPushMessage tcTSMessage = null;

        CommunicationUpMessage msg = null;

        List<MessageBody> bodies = message.getBodies();
        if (null == bodies)
            return msg;

        if (0 == bodies.size())
            return msg;

        for (MessageBody messageBody : bodies) {
            if (messageBody.getMsgType() == MessageType.TXT) {
                TextMessageBody textBody = (TextMessageBody) messageBody;
                tcTSMessage = getHttpServerPlatformMessage(textBody);
                if (null == tcTSMessage)
                    continue;
                if (tcTSMessage.getBdata() == null) {
                    tcTSMessage = null;
                    continue;
                }
                String pushKey = tcTSMessage.getBdata().getKey();
                String decrytBdtaStr = tcTSMessage.getBdata().getData();
                // The decrypted text replaces bdata's data so getWiPushMessage copies plain data.
                String data =
                        mCryptionImpl.decryptionPushMessage(pushKey, decrytBdtaStr, tcTSMessage
                                .getBdata().getZip(), tcTSMessage.getBdata().getKeyType());
                tcTSMessage.getBdata().setData(data);
                msg = getWiPushMessage(message, tcTSMessage);
                break;
            }
        }

        return msg;
    }

    /**
     * Posts chat messages first, as one message or a CommMstpChatMessageList, then handles server
     * messages one by one, then schedules the receipts.
     */
    private void handleValidMessages(ValidMessages validMessages) {
        List<Message> chatMsgList = validMessages.getChatMsgList();
        List<Message> otherMsgList = validMessages.getOtherMsgList();
        List<Message> msgStatusList = validMessages.getMsgStatusList();

        // 处理SDK要求解密的消息
        if (chatMsgList != null && chatMsgList.size() > 0) {
            // A single chat message is posted on its own rather than as a list of one.
            if (chatMsgList.size() == 1) {
                // 解析消息
                CommMstpChatMessage commMstpChatMessage = decryptMstpChatMessage(chatMsgList.get(0));

                communicationManager.postMsgToComponent(commMstpChatMessage);

            } else {

                List<CommMstpChatMessage> srcList = decryptMstpChatMessage(chatMsgList);

                CommMstpChatMessageList chatMessageList = new CommMstpChatMessageList(srcList);

                communicationManager.postMsgToComponent(chatMessageList);

            }
        }

        // 处理服务器推送消息
        if (otherMsgList != null && otherMsgList.size() > 0) {
            // Each server message goes through the single-message path, which also deletes it from
            // the store.
            for (Message msg : otherMsgList) {
                handleRecevSingleMsg(msg);
            }

        }

        // 处理回复的消息回执
        if (msgStatusList != null && msgStatusList.size() > 0) {
            handleMsgStatusListDelay(msgStatusList);
        }
    }

    /**
     * These strings must match the actions checked in handleBroadcastReceiver.
     */
    private void initActions() {
        mReceiveActions.add("pause_pull_message");
        mReceiveActions.add("restart_pull_message");
    }

    /**
     * True only for P2P or GROUP chats whose bodies include no MSTPCMD or USERCMD body.
     */
    private boolean isChatMsg(Message message) {
        boolean ret = false;

        ChatType chatType = message.getChatType();
        boolean isP2pOrGroup = chatType == ChatType.P2P || chatType == ChatType.GROUP;
        if (isP2pOrGroup) {
            ret = true;
        }

        if (ret == false) {
            return false;
        }

        List<MessageBody> bodies = message.getBodies();
        for (MessageBody messageBody : bodies) {
            if (messageBody.getMsgType() == MessageType.MSTPCMD
                    || messageBody.getMsgType() == MessageType.USERCMD) {
                ret = false;
                break;
            }
        }
        return ret;
    }

    /**
     * True when every body is MSTPCMD; a message with an empty body list also counts as a receipt.
     */
    private boolean isStatusMsg(Message message) {
        boolean ret = true;

        List<MessageBody> bodies = message.getBodies();
        for (MessageBody messageBody : bodies) {
            if (messageBody.getMsgType() != MessageType.MSTPCMD) {
                ret = false;
                break;
            }
        }

        return ret;
    }

    private void logd(String msg) {
        PLog.d("CommunicationTAG", "ChatMessagePullHandler -- " + msg);
    }

    private void loge(String msg) {
        PLog.e("CommunicationTAG", "ChatMessagePullHandler -- " + msg);
    }

    /**
     * Exceptions are caught so that failing accessors or toJson cannot break processing of the
     * rest of the batch.
     */
    private void printMsgErrorLog(Message message) {
        try {
            StringBuilder sb = new StringBuilder();

            sb.append("message error--->From====");
            sb.append(message.getFrom());
            sb.append("----MsgId====");
            sb.append(message.getMsgId());
            sb.append("-----chatType====");
            sb.append(message.getChatType());
            sb.append("-----pushType====");
            sb.append(message.getPushType());
            sb.append("------businessType====");
            sb.append(message.getBusinessType());
            sb.append("----toJson=====");
            sb.append(message.toJson());

            CommunicationLog.logd(sb.toString());
        } catch (Exception e) {
            CommunicationLog.logd(e.toString());
        }

    }

    /**
     * The first receipt arriving into an empty buffer schedules one flush after reportDelayTime;
     * later receipts join that flush. Example: receipts at 0 s, 2 s and 4 s are reported together
     * at 5 s, and one at 6 s starts a new flush at 11 s.
     */
    private void processRelpyMsgDelay(Message message) {
        if (msgStatusListTemp.size() == 0) {
            messagePullHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (msgStatusListTemp != null && msgStatusListTemp.size() > 0) {
                        handleRecevMsgStatusList(msgStatusListTemp);
                        msgStatusListTemp.clear();
                    }

                }
            }, reportDelayTime);
        }
        // Added after scheduling, so the flush sees it when it runs.
        msgStatusListTemp.add(message);
    }

    /**
     * Registers one receiver for all actions with LocalBroadcastManager on the app context; a
     * second call is ignored because mLocalReceiver is set.
     */
    private void registBroadcast() {
        if (mReceiveActions == null || mReceiveActions.isEmpty()) {
            return;
        }
        if (mLocalReceiver != null) {
            return;
        }
        LocalBroadcastManager broadcastManager =
                LocalBroadcastManager.getInstance(AbstractBase.getContext());

        // 注册本地广播接收器mLocalReceiver
        mLocalReceiver = new LocalBroadcastReceiver();
        IntentFilter filterReceiver = new IntentFilter();
        for (String action : mReceiveActions) {

            filterReceiver.addAction(action);
        }
        broadcastManager.registerReceiver(mLocalReceiver, filterReceiver);

    }

    /**
     * Keeps the maximum local storage id: with startIndex 40, ids 38 then 45 leave it at 45.
     */
    private void saveMsgIndex(Message message) {
        long newIndex = message.getLocalStorageId();

        if (newIndex > startIndex) {
            startIndex = newIndex;
        }
    }

    /**
     * Decrypts a message handed over by the SDK callback and posts it only when decryption
     * succeeded; failures are only logged.
     */
    @Override
    public void decryptMessage(long timeStamp, String messageId, String mstpMessage, String fileID) {

        // Passes -1 as the local storage id because this callback supplies none.
        CommMstpChatMessage baseMessage = handleDecryptCommMessage(timeStamp, -1, messageId, mstpMessage, fileID);

        if (baseMessage == null) {
            PLog.e(TAG, "decryptMessage failed");
        } else {
            boolean isOk = baseMessage.isDecryptOk();
            if (isOk) {
                communicationManager.postMsgToComponent(baseMessage);
            }
        }
    }

    /**
     * One pull on the handler thread: reads up to pullCount messages from startIndex, handles
     * them, and reschedules itself only when the read was full or failed.
     */
    public void getMessage() {
        if (!checkTSMstpId()) {
            receiveMessage(autoInterval);
            return;
        }

        List<Message> msgList;

        boolean hasMessage = false;
        try {
            if (mClient == null) {
                return;
            }
            // Each handled message advances startIndex through saveMsgIndex, so the next read
            // starts after them.
            msgList = mClient.getLocalMessage(startIndex, pullCount);

            if (msgList != null && msgList.size() > 0) {
                // A full read means more may remain: with pullCount 31 and 40 waiting, 31 come
                // back, the 31st is dropped and not handled now, 30 are handled, and another pull
                // follows after autoInterval.
                if (msgList.size() >= pullCount) {
                    msgList.remove(pullCount - 1);
                    hasMessage = true;
                }

                handleRecevMsgList(msgList);
                // A read below pullCount ends the loop; the next pull comes from another trigger
                // such as the pull policy or getMessages.
                if (hasMessage) {
                    adjustPullCount(true);
                    receiveMessage(autoInterval);
                }

            }

        } catch (MstpException e) {
            e.printStackTrace();
            // On a store error the read size shrinks and the pull retries, until pullCount has
            // reached MIN_COUNT.
            if (adjustPullCount(false)) {
                receiveMessage(autoInterval);
            }

        }

    }

    /**
     * Restarts reading from the start of the SDK store.
     */
    @Override
    public void getMessages() {
        getSDKDbTempMsg();
    }

    public void getSDKDbTempMsg() {
        startIndex = 0;
        // Sent at once without the hasMessages check in receiveMessage, so it can queue beside a
        // pending delayed pull.
        messagePullHandler.obtainMessage(GET_MESSAGE, null).sendToTarget();
    }

    /**
     * Toggles pausePullMsg for the two registered actions; other actions and null arguments are
     * ignored.
     */
    protected void handleBroadcastReceiver(Context context, Intent intent) {

        if (context != null && intent != null) {

            String action = intent.getAction();
            if ("pause_pull_message".equals(action)) {
                // 暂停拉消息
                CommunicationLog
                        .logd("onSdkEventArrive... broadcast pausePullMsg = true");
                pausePullMsg = true;
            } else if ("restart_pull_message".equals(action)) {
                // 取消暂停拉消息
                CommunicationLog
                        .logd("onSdkEventArrive... broadcast pausePullMsg = true");
                pausePullMsg = false;
            }

        }
    }

    /**
     * Same as the six-argument version with no thumbnail URL.
     */
    public CommMstpChatMessage handleDecryptCommMessage(long timeStamp, long localStorageId,
            String messageId, String mstpMessage, String fileID) {
        return handleDecryptCommMessage(timeStamp, localStorageId, messageId, mstpMessage, fileID, null);
    }

    /**
     * Runs the constructor's setup again: a new thread, a new handler and a new interval schedule.
     */
    protected void initMessagePullHandler() {
        doInitMessagePullHandler();
    }

    /**
     * A token expiry triggers a new token request and is not forwarded to the pull policy.
     */
    @Override
    public void onSdkEventArrive(EventType eventType, String data) {

        if (EventType.TOKEN_EXPIRED == eventType) {
            // token过期,则尝试重新拿一次
            Log.e("CommunicationTAG", "onSdkEventArrive TOKEN_EXPIRED");
            communicationManager.getToken(AbstractBase.getMstpClientId(), "mstp", true);
            return;
        }

        // Other SDK events go to MessagePullPolicy unless pulling was paused by broadcast.
        if (!pausePullMsg) {
            chatMessagePullPolicy.setSdkEventArrive();

        }

    }

    /**
     * Schedules a pull after interval milliseconds unless one is already queued, so repeated
     * triggers collapse into one pending pull.
     */
    public void receiveMessage(int interval) {
        android.os.Message message = messagePullHandler.obtainMessage(GET_MESSAGE, null);
        if (!messagePullHandler.hasMessages(GET_MESSAGE)) {
            messagePullHandler.sendMessageDelayed(message, interval);

        }
    }

    @Override
    public void release() {
        // Fetching the client again means getMessage works after release even if setCallback was
        // not called.
        mClient = communicationManager.getMstpClient();
        // Drops queued pulls and delayed status flushes. msgStatusListTemp is cleared too, so the
        // next status message schedules a new flush; buffered ones stay in the store and are read again.
        messagePullHandler.removeCallbacksAndMessages(null);
        msgStatusListTemp.clear();
        // With startIndex back at 0, the next pull starts from the beginning of the store.
        startIndex = 0;
    }

    @Override
    public int getReceiveType() {
        return 0;
    }

    /**
     * Runs on messagePullhandlerThread's looper, so getMessage and the delayed runnables never run
     * concurrently with each other.
     */
    public class MessagePullHandler extends Handler {

        public MessagePullHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            int what = msg.what;
            super.handleMessage(msg);
            switch (what) {
                case MESSAGEPULLHANDLER_QUIT:

                    // Quitting the looper ends the pull thread; later sends to this handler are
                    // not processed.
                    messagePullHandler.getLooper().quit();
                    break;
                case GET_MESSAGE:
                    getMessage();
                    break;
            }

        }

    }

    /**
     * Forwards the pause and restart actions to handleBroadcastReceiver.
     */
    private class LocalBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // 收到广播后的响应实现
            logd("[LocalBroadcastReceiver] -- onReceive *** " + intent.getAction());
            handleBroadcastReceiver(context, intent);

        }
    }

    /**
     * Fetches the client and registers this object for SDK events and incoming messages; until
     * this runs getMessage returns at once.
     */
    @Override
    public void setCallback() {
        mClient = communicationManager.getMstpClient();
        if (null != mClient) {
            mClient.setSdkEventListener(this);
            mClient.setMessageListener(this);
        }
    }

    @Override
    public void onUnBind() {
    }

    @Override
    public void onMessageStatus(String from, MessageStatus status, String groupId,
            List<String> toMstpIds, String msgStatusJson) {
    }

    /**
     * Ignores the delivered list; messages are handled when getMessage reads them from the store.
     */
    @Override
    public boolean onMessageRecv(List<Message> msgList) {
        return true;
    }

    @Override
    public void onBinded() {
    }

    /**
     * Buckets filled by getValidMsg; a null list means no message of that kind.
     */
    static class ValidMessages {

        List<Message> chatMsgList;

        List<Message> otherMsgList;

        List<Message> msgStatusList;

        public List<Message> getChatMsgList() {
            return chatMsgList;
        }

        public List<Message> getMsgStatusList() {
            return msgStatusList;
        }

        public List<Message> getOtherMsgList() {
            return otherMsgList;
        }

        public void setChatMsgList(List<Message> chatMsgList) {
            this.chatMsgList = chatMsgList;
        }

        public void setMsgStatusList(List<Message> msgStatusList) {
            this.msgStatusList = msgStatusList;
        }

        public void setOtherMsgList(List<Message> otherMsgList) {
            this.otherMsgList = otherMsgList;
        }

        @Override
        public String toString() {
            return "ValidMessages [chatMsgList=" + chatMsgList + ", otherMsgList=" + otherMsgList
                    + ", msgStatusList=" + msgStatusList + "]";
        }
    }

    /**
     * Replaces the filter used by handlePushMessage; null or empty disables filtering.
     */
    @Override
    public void setFilterCmd(ArrayList<String> filterCmdList) {
        this.filterCmdList = filterCmdList;
    }

    /**
     * Parses the raw payload, decrypts it when the version is supported, and stamps the result
     * with time, storage id, message id and optional file and thumbnail; returns null for empty
     * input or an unparsable payload.
     */
    public CommMstpChatMessage handleDecryptCommMessage(long timeStamp, long localStorageId,
                                                        String messageId, String mstpMessage, String fileID, String thumbUrl) {

        if (TextUtils.isEmpty(mstpMessage)) {
            loge("handleDecryptCommMessage -- parse srcData is null ... ");
            return null;
        }

        AppTerminalPlatformMessage appTerminalPlatformMessage =
                AppTerminalPlatformMessage.getAppTerminalPlatformMessage(mstpMessage);

        CommMstpChatMessage mstpChatMsg = null;

        if (appTerminalPlatformMessage != null) {

            mstpChatMsg = appTerminalPlatformMessage.getCommMstpChatMessage();

            // Only supported versions are decrypted; others keep the raw payload.
            boolean checkVersion = checkPlatformMessageVersion(appTerminalPlatformMessage.getVersion());

            if (checkVersion) {// 支持的消息版本，进行解密
                String data;
                data = mCryptionImpl.decryptionChatMessage(appTerminalPlatformMessage);

                if (!TextUtils.isEmpty(data)) {
                    mstpChatMsg.setData(data);
                    // Decrypt status 0 means data holds decrypted text.
                    mstpChatMsg.setDecryptStatus(0);
                } else {
                    mstpChatMsg.setData(mstpMessage);
                    // Status -2: decryption gave nothing, so the raw payload is kept.
                    mstpChatMsg.setDecryptStatus(-2);
                }

            } else {// 不支持的消息版本，不解密
                mstpChatMsg.setData(mstpMessage);
                // Status -1: unsupported version, raw payload kept.
                mstpChatMsg.setDecryptStatus(-1);
            }

        }

        if (mstpChatMsg == null) {
            loge("handleDecryptCommMessage -- parse srcData error : mstpChatMsg == null ... ");
            return null;
        }

        mstpChatMsg.setTimeStamp(timeStamp);
        mstpChatMsg.setLocalStorageId(localStorageId);
        mstpChatMsg.setMsgId(messageId);

        // Empty file id or thumbnail URL leaves the fields as the parsed message set them.
        if (!TextUtils.isEmpty(fileID)) {
            mstpChatMsg.setFileId(fileID);
        }

        if (!TextUtils.isEmpty(thumbUrl)) {
            mstpChatMsg.setThumbUrl(thumbUrl);
        }

        return mstpChatMsg;
    }

    /**
     * Collects text and attachment from the bodies, extracts file id and image thumbnail URL,
     * decrypts through handleDecryptCommMessage and adds group version and member count; returns
     * null without bodies or when decryption returns null.
     */
    protected CommMstpChatMessage decryptMstpChatMessage(Message message) {
        CommMstpChatMessage mstpChatMsg = null;

        String data = null;
        List<MessageBody> messageBodies = message.getBodies();
        if (null == messageBodies)
            return mstpChatMsg;

        if (0 == messageBodies.size())
            return mstpChatMsg;

        String fileId = null;
        String thumbUrl = null;
        String msgId = message.getMsgId();
        long timeStamp = message.getTimestamp();
        MessageBody fileBody = null;
        // With several text or non-text bodies, the last one of each kind wins.
        for (MessageBody messageBody : messageBodies) {
            if (messageBody.getMsgType() == MessageType.TXT) {
                TextMessageBody textBody = (TextMessageBody) messageBody;
                data = textBody.getContent();
            } else {
                fileBody = messageBody;
            }

        }

        ChatType chatType = message.getChatType();
        boolean isP2pOrGroup = chatType == ChatType.P2P || chatType == ChatType.GROUP;
        // File id is taken only for P2P or group chats whose attachment is a file, image, audio or
        // video body.
        if (null != fileBody && isP2pOrGroup
                && (fileBody.getMsgType() == MessageType.FILE
                || fileBody.getMsgType() == MessageType.IMAGE
                || fileBody.getMsgType() == MessageType.AUDIO
                || fileBody.getMsgType() == MessageType.VIDEO)) {
            FileMessageBody fileMessageBody = (FileMessageBody) fileBody;
            fileId = fileMessageBody.getFileId();

            if (fileBody.getMsgType() == MessageType.IMAGE) {
                String extInfo = fileMessageBody.getExtInfo();
                // The thumbnail URL is read from the "thumbUrl" key of the image body's ext info
                // JSON.
                thumbUrl = JsonTools.getJsonData(extInfo, "thumbUrl");
            }
        }

        // With no text body, data is null and this returns null.
        mstpChatMsg = handleDecryptCommMessage(timeStamp, message.getLocalStorageId(), msgId,
                data, fileId, thumbUrl);

        if (mstpChatMsg == null)
            return null;

        mstpChatMsg.setGroupVersion(message.getGroupVersion());
        mstpChatMsg.setGroupMemberCount(message.getGroupMemberCount());

        return mstpChatMsg;
    }

    /**
     * 检查消息版本号的合法性，版本号不大于6或整数部分不大于6时合法
     *
     * @param version
     * @return <code>true</code> 说明版本号合法
     */
    private boolean checkPlatformMessageVersion(float version) {
        boolean isLegal = false;
        if (version <= 6.0F) {
            isLegal = true;
        } else {
            // Examples: 6.0 passes the first test; 6.9 truncates to 6 and passes; 7.0 truncates to
            // 7, and 7 - 6 = 1 is not below 1, so it fails.
            if ((int) version <= 6
                    || (int) version - 6 < 1) {
                isLegal = true;
            }
        }
        return isLegal;
    }

}
