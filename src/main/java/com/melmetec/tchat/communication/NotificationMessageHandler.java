/*
 * Turns raw MstpClient notifications into decrypted push messages and hands them to the
 * communication manager. onNotificationRecv wraps the notification text in a one-body PUBSUB
 * Message. handlePushMessage parses that body as an HttpPushMessage, decrypts its bdata through
 * mCryptionImpl, builds a CommPushMessage and posts it unless the filter list drops it. The
 * handler only receives notifications after setCallback has found a client and set it as listener.
 * The list stored by setFilterCmd applies to every later notification.
 */
package com.melmetec.tchat.communication;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melmetec.cryption.MstpCryptionImpl;
import com.melmetec.mstplib.MstpClient;
import com.melmetec.mstplib.NotificationListener;
import com.melmetec.mstplib.message.ChatType;
import com.melmetec.mstplib.message.Message;
import com.melmetec.mstplib.message.MessageBody;
import com.melmetec.mstplib.message.MessageType;
import com.melmetec.mstplib.message.TextMessageBody;
import com.melmetec.tchat.communication.bean.CommPushMessage;
import com.melmetec.tchat.communication.bean.CommunicationUpMessage;
import com.melmetec.tchat.communication.http.bean.HttpPushMessage;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.JsonTools;

import java.util.ArrayList;
import java.util.List;

public class NotificationMessageHandler implements NotificationListener, CommunicationManager.MstpEventCallback, ICommunicationReceiver {
    private static final String TAG = "NotificationMessageHandler";
    private final CommunicationManager communicationManager;
    private final MstpCryptionImpl mCryptionImpl;
    /**
     * Filled from the manager by setCallback and release; it stays null until one of them runs and
     * finds a client.
     */
    private MstpClient mClient;
    /**
     * Each entry is either "classify_", which drops every method of that classify, or
     * "classify_method", which drops one method. A null or empty list turns filtering off. The
     * caller's list object is kept as given.
     */
    private ArrayList<String> filterCmdList;

    public NotificationMessageHandler(final CommunicationManager communicationManager, final long checkCryptId) {
        this.communicationManager = communicationManager;

        mCryptionImpl = new MstpCryptionImpl(communicationManager.getCryption(), checkCryptId);

        // Registers this handler with the manager as its MstpEventCallback.
        communicationManager.registMstpEventCallback(this);
        doOnBinded();
    }

    private void doOnBinded(){
        onBinded();

    }

    /**
     * Returns null instead of throwing when the body content cannot be mapped to HttpPushMessage,
     * so the caller skips that body.
     */
    private HttpPushMessage getHttpServerPlatformMessage(TextMessageBody msgBody) {
        HttpPushMessage message = null;
        try {
            message = JsonTools.json2BeanObject(msgBody.getContent(), HttpPushMessage.class);
        } catch (Exception e) {
            PLog.e(TAG, "getHttpServerPlatformMessage -- json2BeanObject error!");
        }
        return message;
    }

    /**
     * Takes classify, method and the already decrypted data from the server message, and msgId and
     * timestamp from the transport message. Needs getBdata() to be non-null, which
     * handleTSPushMessage checks first.
     */
    private CommPushMessage getWiPushMessage(Message message, HttpPushMessage serverMessage){
        CommPushMessage pushMessage = new CommPushMessage();
        pushMessage.setClassify(serverMessage.getClassify());
        pushMessage.setData(serverMessage.getBdata().getData());
        pushMessage.setMethod(serverMessage.getMethod());
        pushMessage.setMsgId(message.getMsgId());
        pushMessage.setMessageTime(message.getTimestamp());

        return pushMessage;
    }

    private void handlePushMessage(Message message){
        if (message != null) {
            CommunicationUpMessage communicationMessage = handleTSPushMessage(message);
            //针对部分广播消息进行过滤
            if(filterCmdList != null && !filterCmdList.isEmpty() && (communicationMessage instanceof CommPushMessage)){
                CommPushMessage commMessage = (CommPushMessage)communicationMessage;
                // Example: classify "A" and method "b" give prefix "A_", and the message is
                // dropped if the list holds "A_" or "A_b".
                String prefix = commMessage.getClassify() + "_";
                String method = commMessage.getMethod();

                if(filterCmdList.contains(prefix) || filterCmdList.contains(prefix + method)){
                    return;
                }
            }

            communicationManager.postMsgToComponent(communicationMessage);
        }
    }

    /**
     * Skips bodies that are not text and returns a result for the first text body that parses and
     * has bdata, ignoring any later bodies. Returns null for a null or empty body list, or when no
     * body qualifies.
     */
    private CommunicationUpMessage handleTSPushMessage(Message message) {
        List<MessageBody> msgBodyList = message.getBodies();
        if (msgBodyList == null || msgBodyList.size() == 0) {
            return null;
        }

        for (MessageBody messageBody : msgBodyList) {
            if (MessageType.TXT == messageBody.getMsgType()) {
                HttpPushMessage serverMessage = getHttpServerPlatformMessage((TextMessageBody) messageBody);
                if (serverMessage != null && serverMessage.getBdata() != null) {
                    String keyEncoded = serverMessage.getBdata().getKey();
                    String data = serverMessage.getBdata().getData();
                    String originMsgPlainText = mCryptionImpl.decryptionPushMessage(keyEncoded, data,
                            serverMessage.getBdata().getZip(), serverMessage.getBdata().getKeyType());
                    // The plaintext overwrites the encrypted data in place, so getWiPushMessage
                    // copies decrypted content.
                    serverMessage.getBdata().setData(originMsgPlainText);

                    return getWiPushMessage(message, serverMessage);
                }
            }
        }

        return null;
    }

    @Override
    public int getReceiveType() {
        return 1;
    }

    @Override
    public void onBinded() {

    }

    @Override
    public void onUnBind() {

    }

    @Override
    public void onNotificationRecv(String notification, String from, String ext) {
        // Falls back to the raw notification when it is not JSON. JSON without a "text" field
        // yields null content.
        String text = notification;
        try {
            // 通知内容为JSON时取其中的text字段
            JSONObject jo = JSON.parseObject(notification);
            text = jo.getString("text");
        } catch (Exception e) {

        }

        TextMessageBody messageBody = new TextMessageBody();
        messageBody.setContent(text);

        List<MessageBody> messageBodies = new ArrayList<>();
        messageBodies.add(messageBody);

        Message message = new Message();
        message.setBodies(messageBodies);
        message.setFrom(from);
        // The notification carries no time, so local receipt time is used; it becomes the push
        // message's messageTime.
        message.setTimestamp(System.currentTimeMillis());
        message.setChatType(ChatType.PUBSUB);

        handlePushMessage(message);
    }

    @Override
    public void decryptMessage(long seqId, String keyEncoded, String data, String keyEncrypType) {

    }

    @Override
    public void release() {
        mClient = communicationManager.getMstpClient();
    }

    @Override
    public void setCallback() {
        mClient = communicationManager.getMstpClient();
        // With no client yet nothing is registered, and this must be called again once a client
        // exists.
        if (mClient != null) {
            mClient.setNotificationListener(this);
        }
    }

    @Override
    public void setFilterCmd(ArrayList<String> filterCmdList) {
        this.filterCmdList = filterCmdList;
    }

    @Override
    public void getMessages() {

    }


}
