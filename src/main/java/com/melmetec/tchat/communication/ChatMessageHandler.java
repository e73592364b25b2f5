/*
 * Sends IM component requests through the MSTP client and posts their outcomes back to the
 * component. handleCommunicaitonSDKModelMessage unpacks each CommunicationDownMessage and picks
 * one of two paths. Requests flagged for a platform envelope are encrypted by mCryptionImpl and
 * built into SDK messages with text, image, audio, video or file bodies; any attachment is
 * uploaded through FileMessageHandler before the message is sent. The other requests are
 * downloads, uploads, revokes, read receipts or group member queries. Accepted sends store a
 * MessageStatus in CommunicationMsgCacheMap keyed by the SDK message id, and the
 * MessageSendCallback methods look that entry up to choose the result and then remove it; chat
 * sends and callback handling share this handler's lock.
 */
package com.melmetec.tchat.communication;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melmetec.cryption.IMstpCryptionImpl;
import com.melmetec.cryption.MstpCryptionImpl;
import com.melmetec.mstplib.FileCallback;
import com.melmetec.mstplib.MessageSendCallback;
import com.melmetec.mstplib.MstpClient;
import com.melmetec.mstplib.MstpException;
import com.melmetec.mstplib.group.GroupMember;
import com.melmetec.mstplib.message.AudioMessageBody;
import com.melmetec.mstplib.message.ChatType;
import com.melmetec.mstplib.message.FileMessageBody;
import com.melmetec.mstplib.message.ImageMessageBody;
import com.melmetec.mstplib.message.MessageBody;
import com.melmetec.mstplib.message.MessagePriority;
import com.melmetec.mstplib.message.MessageType;
import com.melmetec.mstplib.message.TextMessageBody;
import com.melmetec.mstplib.message.VideoMessageBody;
import com.melmetec.tchat.base.VDialogAdapter;
import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.cache.WiCacheTools;
import com.melmetec.tchat.communication.bean.CommunicationDownMessage;
import com.melmetec.tchat.communication.constants.CommunicationConstants;
import com.melmetec.tchat.communication.constants.CommunicationLog;
import com.melmetec.tchat.communication.constants.CommunicationMsgCacheMap;
import com.melmetec.tchat.communication.constants.CommunicationRequestToResultMap;
import com.melmetec.tchat.communication.constants.MessageParam;
import com.melmetec.tchat.communication.constants.MessageStatus;
import com.melmetec.tchat.communication.message.CommAppTerminalEvent;
import com.melmetec.tchat.communication.message.CommBaseMessage;
import com.melmetec.tchat.communication.message.CommChatMessage;
import com.melmetec.tchat.communication.message.CommChatMessageFiredAckRequest;
import com.melmetec.tchat.communication.message.CommChatMessageFiredAckResult;
import com.melmetec.tchat.communication.message.CommChatMessageForNetwork;
import com.melmetec.tchat.communication.message.CommFileDownloadCancelRequest;
import com.melmetec.tchat.communication.message.CommFileDownloadMcancelRequest;
import com.melmetec.tchat.communication.message.CommFileDownloadPauseRequest;
import com.melmetec.tchat.communication.message.CommFileDownloadRequest;
import com.melmetec.tchat.communication.message.CommFileDownloadResumeRequest;
import com.melmetec.tchat.communication.message.CommFileUploadRequest;
import com.melmetec.tchat.communication.message.CommLocalFilePolicy;
import com.melmetec.tchat.communication.message.CommQueryGroupMemberByVersionRequest;
import com.melmetec.tchat.communication.message.CommQueryGroupMemberByVersionResult;
import com.melmetec.tchat.communication.message.CommReceiveUploadProgress;
import com.melmetec.tchat.communication.message.CommSendChatMessageResult;
import com.melmetec.tchat.communication.message.CommSendHasReadMsgRequest;
import com.melmetec.tchat.communication.message.CommSendHasReadMsgResult;
import com.melmetec.tchat.communication.message.CommSendRevokeMsgRequest;
import com.melmetec.tchat.communication.message.CommSendRevokeMsgResult;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.util.DateUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.MimeType;
import com.melmetec.tchat.util.NetStatusUtil;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * IM 组件的消息处理器
 * 通过 MSTP 发送组件产生的消息，并将发送结果回传给组件
 */
public class ChatMessageHandler implements CommunicationManager.MstpEventCallback,ICommunicationSender,
        CommunicationConstants,MessageSendCallback {

    /**
     * Does the download start, pause, resume, cancel and upload work for component requests and
     * chat attachments; it is also returned as the FileCallback and receives reSendMessage and
     * updateClient.
     */
    private FileMessageHandler fileMessageHandler=null;

    /**
     * Resolves user ids to MSTP ids, supplies the client and cipher, and carries every result
     * built here back to the component through postMsgToComponent.
     */
    private CommunicationManager communicationManager=null;

    /**
     * Wraps outgoing WiMessage payloads into the encrypted AppTerminalPlatformMessage envelope
     * that every builder embeds as its text body; built once in the constructor from the manager's
     * cipher and the dockey.
     */
    private IMstpCryptionImpl mCryptionImpl;

    /** IM 发往平台消息的模板类型 */
    public static class CommChatMessageTemplateType {
        /**
         * These are the values of the templateType field read from chatContentData in
         * setContextSDKMsg; video and location have their own builders, while the other listed
         * types and any unlisted value go through the plain text builder.
         */
        public static final int DEFAULT_TEMPLATETYPE = 1;
        public static final int OA_TEMPLATETYPE = 2;
        public static final int VIDEO_TEMPLATETYPE = 3;
        public static final int TPAN_SHARE_TEMPLATETYPE = 4;
        // 位置消息
        public static final int LOCATION_TEMPLATETYPE = 5;
        // 简易视频会议消息
        public static final int MEET_TEMPLATETYPE = 100;
        //投票消息
        public static final int VOTE_TEMPLATETYPE = 6;
        //网页链接消息
        public static final int WEB_LINK_TEMPLATETYPE = 101;
    }

    /**
     * Key under displayData that holds the video content JSON of a rich message, read by
     * setContextVideoSDKMsg.
     */
    public static final String VIDEO_KEY="ContentVideo";

    /**
     * Ext-info key for the thumbnail file id, written for images when they are built and written
     * again when an upload returns a thumbnail id.
     */
    public static final String THUMB_URL="thumbUrl";

    /**
     * Ext-info key for an image's display name, merged into whatever ext info the thumbnail step
     * already wrote.
     */
    public static final String FILE_SHOW_NAME = "fileShowName";

    /**
     * Holds the current MSTP client. It stays null until setCallback, release or updateClient
     * assigns it, and the entry points log and return while it is null.
     */
    private MstpClient mClient = null;

    /**
     * Retries a chat send whose SDK message could not be built. processChatMSG posts RE_SEND with
     * both objects serialized to JSON in the bundle, and this handler parses them back and calls
     * processChatMSG with isNeedReSend false, so each message gets at most one retry. The
     * no-argument Handler constructor binds it to the looper of the thread that constructs this
     * object.
     */
    private Handler reSendHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == RE_SEND){
                Bundle bundle=msg.getData();
                AppTerminalPlatformMessage appTerminalPlatformMessage = JsonTools.json2BeanObject(bundle.getString("AppTerminalPlatformMessage"),AppTerminalPlatformMessage.class);
                CommunicationDownMessage.MstpMessage mstpMessage = JsonTools.json2BeanObject(bundle.getString("MstpMessage"),CommunicationDownMessage.MstpMessage.class);
                // If either JSON string fails to parse back, the retry ends here and no failure
                // result is posted.
                if(appTerminalPlatformMessage==null || mstpMessage==null){
                    return;
                }
                processChatMSG(appTerminalPlatformMessage,mstpMessage,false);
            }
        }

    };

    /**
     * The what code for the delayed retry; only processChatMSG posts it and only reSendHandler
     * reads it.
     */
    private int RE_SEND=1111;

    /**
     * Registers for MSTP events before it creates the file handler and the cipher wrapper. mClient
     * is still null at this point, so setCallback or updateClient must run before anything can be
     * sent.
     */
    public ChatMessageHandler(CommunicationManager communicationManager, long dockey) {
        this.communicationManager=communicationManager;
        communicationManager.registMstpEventCallback(this);
        doOnBinded();
        fileMessageHandler = new FileMessageHandler(communicationManager);
        mCryptionImpl = new MstpCryptionImpl(communicationManager.getCryption(),dockey);
    }

    private void doOnBinded(){
        onBinded();
    }

    /**
     * Builds the SDK message for a chat. setCustomSdkInfor fills in the sender, the receiver and
     * the defaults, then messageContentType picks the body builder. Returns null when the client
     * is missing, when no receiver MSTP id resolves, or when a typed builder fails; processChatMSG
     * treats null as a build failure.
     */
    private com.melmetec.mstplib.message.Message getChatSDKMsg(CommChatMessageForNetwork commChatMessage, AppTerminalPlatformMessage appTerminalPlatformMessage,String receiverMstpID) {
        if (mClient == null) {
            CommunicationLog.loge("getChatSDKMsg mClient null  ");
            return null;
        }
        com.melmetec.mstplib.message.Message msgSDK=new com.melmetec.mstplib.message.Message();

        // The receiver id may be replaced here. For P2P an empty id is looked up from receiverID;
        // for any wiType other than 128 or 129 it becomes empty, which ends the build at the check
        // below.
        receiverMstpID = setCustomSdkInfor(msgSDK,commChatMessage, appTerminalPlatformMessage, receiverMstpID);
        if(TextUtils.isEmpty(receiverMstpID)){
            CommunicationLog.logd("查询mstpId失败");
            return null;
        }
        // Case 1 is image, 2 voice, 4 file and 14 rich text; every other value is sent as a text
        // body only.
        int messageType = commChatMessage.getMessageContentType();
        switch (messageType) {
            //图片
            case 1:{
                if(!setImgSDKMsg(msgSDK,commChatMessage, appTerminalPlatformMessage)){
                    return null;
                }
                break;
            }

            //语音文件
            case 2:{
                if(!setAudioSDKMsg(msgSDK, commChatMessage, appTerminalPlatformMessage)){
                    return null;
                }
                break;
            }

            //文件
            case 4:{
                if(!setFileSDKMsg(msgSDK, commChatMessage, appTerminalPlatformMessage)){
                    return null;
                }
                break;
            }

            //富文本消息
            case 14: {
                if(!setContextSDKMsg(msgSDK,commChatMessage,
                        appTerminalPlatformMessage)){
                    return null;
                }

                break;
            }

            //其余按文本消息处理
            default:{
                setTxtSDKMsg(msgSDK, commChatMessage, appTerminalPlatformMessage);
                break;
            }
        }
        return msgSDK;
    }


    /**
     * Builds a P2P text message that carries the encrypted acknowledgement envelope to the MSTP id
     * of the request's chatID. Returns null when there is no client, when the sender MSTP id is
     * empty, when the content's wiType is not 136, or when the resolved receiver is empty.
     */
    private com.melmetec.mstplib.message.Message getFiredMsgAckSDKMsg(String content, AppTerminalPlatformMessage appTerminalPlatformMessage) {

        com.melmetec.mstplib.message.Message msgSDK=new com.melmetec.mstplib.message.Message();
        if (mClient == null) {
            CommunicationLog.loge("getChatSDKMsg mClient null  ");
            return null;
        }

        // The sender is the MSTP id of the current user; an empty value aborts the build.
        String mFrom = communicationManager.getMstpID(AbstractBase.getCurrentUserUaid());


        msgSDK.setFrom(mFrom);
        if (TextUtils.isEmpty(msgSDK.getFrom())) {
            CommunicationLog.loge("getFiredMsgAckSDKMsg------ mFrom is null");
            return null;
        }

        // The content is parsed twice: first as a WiMessage to check its type, then as the
        // acknowledgement request to read its chatID.
        WiMessage wiMessage = JsonTools.json2BeanObject(content, WiMessage.class);
        if(wiMessage.getWiType()==136){
            CommChatMessageFiredAckRequest commChatMessageFiredAckRequest = JsonTools.json2BeanObject(content, CommChatMessageFiredAckRequest.class);
            String chatID = commChatMessageFiredAckRequest.getChatID();
            String mstpID = communicationManager.getMstpID(chatID);

            msgSDK.setChatType(ChatType.P2P);
            msgSDK.addTo(mstpID);

            if (TextUtils.isEmpty(mstpID)) {
                return null;
            }
            // 默认值
            msgSDK.setPriority(MessagePriority.NORMAL);
            msgSDK.setNeedReply(false);
            // 设置离线消息的有效时间
            msgSDK.setExpTime(120);
            // 设置消息的生成时间
            msgSDK.setTimestamp(System.currentTimeMillis());
            // 设置透传
            msgSDK.setPushType(1);

            // The only body is the envelope serialized to JSON, marked with the same PTId 1 that
            // plain text chats use.
            TextMessageBody body = new TextMessageBody(MimeType.TEXT_PLAIN.toString(), JsonTools.bean2Json(appTerminalPlatformMessage));

            msgSDK.addMessageBody(body);
            msgSDK.putExtAttr("PTId","1");

            return msgSDK;
        }
        return null;
    }


    /**
     * Built the same way as getFiredMsgAckSDKMsg, but it accepts only wiType 139 and addresses the
     * MSTP id of the request's event sender.
     */
    private com.melmetec.mstplib.message.Message getTerminalEventSDKMsg(String content, AppTerminalPlatformMessage appTerminalPlatformMessage) {

        com.melmetec.mstplib.message.Message msgSDK=new com.melmetec.mstplib.message.Message();
        if (mClient == null) {
            CommunicationLog.loge("getChatSDKMsg mClient null  ");
            return null;
        }

        String mFrom = communicationManager.getMstpID(AbstractBase.getCurrentUserUaid());

        msgSDK.setFrom(mFrom);
        if (TextUtils.isEmpty(msgSDK.getFrom())) {
            CommunicationLog.loge("getTerminalEventSDKMsg------ mFrom is null");
            return null;
        }

        WiMessage wiMessage = JsonTools.json2BeanObject(content, WiMessage.class);
        if(wiMessage.getWiType()==139){
            CommAppTerminalEvent commAppTerminalEvent = JsonTools.json2BeanObject(content, CommAppTerminalEvent.class);
            String eventSenderID = commAppTerminalEvent.getEventSenderId();
            String mstpID = communicationManager.getMstpID(eventSenderID);

            msgSDK.setChatType(ChatType.P2P);
            msgSDK.addTo(mstpID);

            if (TextUtils.isEmpty(mstpID)) {
                return null;
            }
            // 默认值
            msgSDK.setPriority(MessagePriority.NORMAL);
            msgSDK.setNeedReply(false);
            // 设置离线消息的有效时间
            msgSDK.setExpTime(120);
            // 设置消息的生成时间
            msgSDK.setTimestamp(System.currentTimeMillis());
            // 设置透传
            msgSDK.setPushType(1);

            TextMessageBody body = new TextMessageBody(MimeType.TEXT_PLAIN.toString(), JsonTools.bean2Json(appTerminalPlatformMessage));

            msgSDK.addMessageBody(body);
            msgSDK.putExtAttr("PTId","1");

            return msgSDK;
        }
        return null;
    }

    /**
     * Re-parses the content into the concrete request class for its wiType, so the cipher wrapper
     * receives that type rather than a bare WiMessage. It then routes by sendType: 2 goes to chat,
     * 14 to the acknowledgement and 16 to the terminal event; any other value is logged and
     * dropped.
     */
    private void handlePlatformMsgSend(int sendType,String cmd,CommunicationDownMessage.MstpMessage msg) {
        if(mClient==null){
            PLog.e("CommunicationTAG","mClient is null");
            return;
        }
        WiMessage wiMessage = JsonTools.json2BeanObject(msg.getContent(),WiMessage.class);
        if(wiMessage.getWiType()==128
                || wiMessage.getWiType() ==129){

            wiMessage = JsonTools.json2BeanObject(msg.getContent(),CommChatMessageForNetwork.class);
        }else if(wiMessage.getWiType()==136){
            wiMessage = JsonTools.json2BeanObject(msg.getContent(),CommChatMessageFiredAckRequest.class);
        }else if(wiMessage.getWiType()==139){
            wiMessage = JsonTools.json2BeanObject(msg.getContent(),CommAppTerminalEvent.class);
        }

        // Encrypts the typed request for the current user into the envelope that the builders
        // below embed as their text body.
        AppTerminalPlatformMessage appTerminalPlatformMessage=mCryptionImpl.encryptionChatMessageMessage(sendType, cmd, wiMessage,AbstractBase.getCurrentUserUaid());
        switch (sendType) {
            //聊天消息
            case 2:
                processChatMSG(appTerminalPlatformMessage,msg ,true);
                break;
            case 14:
                processFireChatMsgAckSend(appTerminalPlatformMessage, msg);
                break;
            case 16:
                processTerminalEventSend(appTerminalPlatformMessage, msg);
                break;
            default:
                CommunicationLog.logd("unkown message event msg = " + msg);
                break;
        }
    }


    /**
     * 处理外部模块发往im 组件的消息
     * @param sendType 发送给IM 的消息类型
     * @param jsonString 消息json实体
     */
    private void handleWiMessageSend(int sendType, String jsonString) {
        // Null JSON or a missing client drops the request, and no result is posted to the
        // component.
        if(jsonString==null){
            return;
        }
        if(mClient==null){
            PLog.e("CommunicationTAG","mClient is null");
            return;
        }
        // Cases 3, 60, 61, 62 and 9 start, pause, resume and cancel downloads; 4 is an upload, 12
        // a revoke, 11 a read receipt and 15 a group member query. Only the upload and the group
        // query check the parsed request for null before passing it on.
        switch (sendType) {
            case 3:
                CommFileDownloadRequest filedownloadRequest = JsonTools.json2BeanObject(jsonString, CommFileDownloadRequest.class);
                fileMessageHandler.doFileDownload(filedownloadRequest);

                break;
            case 60:
                CommFileDownloadPauseRequest commFileDownloadPauseRequest = JsonTools.json2BeanObject(jsonString, CommFileDownloadPauseRequest.class);
                fileMessageHandler.doDownloadFilePause(commFileDownloadPauseRequest);
                break;
            case 61:
                CommFileDownloadResumeRequest commFileDownloadResumeRequest = JsonTools.json2BeanObject(jsonString, CommFileDownloadResumeRequest.class);
                fileMessageHandler.doDownloadFileResume(commFileDownloadResumeRequest);
                break;
            case 62:
                CommFileDownloadMcancelRequest commFileDownloadMcancelRequest = JsonTools.json2BeanObject(jsonString, CommFileDownloadMcancelRequest.class);
                fileMessageHandler.doDownloadFileCancel(commFileDownloadMcancelRequest);
                break;


            //取消下载
            case 9:
                CommFileDownloadCancelRequest commFileDownloadCancelRequest = JsonTools.json2BeanObject(jsonString, CommFileDownloadCancelRequest.class);
                fileMessageHandler.doDownloadCancel(commFileDownloadCancelRequest);
                break;

            //文件上传
            case 4:
                CommFileUploadRequest commFileUploadRequest = JsonTools.json2BeanObject(jsonString, CommFileUploadRequest.class);
                if (commFileUploadRequest != null)
                    fileMessageHandler.doFileUpload(commFileUploadRequest);
                break;
            //撤销消息
            case 12:
                processSendRevokeMsg(jsonString);
                break;
            //已读消息的请求
            case 11:
                processSendHasReadMsg(jsonString);
                break;
            case 15:
                CommQueryGroupMemberByVersionRequest commQueryGroupMemberByVersionRequest = JsonTools.json2BeanObject(jsonString, CommQueryGroupMemberByVersionRequest.class);
                if(commQueryGroupMemberByVersionRequest!=null){
                    processGroupMemberByVersionRequest(commQueryGroupMemberByVersionRequest);
                }
                break;
            default:
                CommunicationLog.logd("handleWiMessageSend not found deal handler *** sendType : "+sendType+", "+jsonString);
                break;
        }
    }

    private void logd(String msg) {
        PLog.d("CommunicationTAG","ChatMessageHandler -- "+msg);
    }

    private void loge(String msg) {
        PLog.e("CommunicationTAG","ChatMessageHandler -- "+msg);
    }

    /**
     * Builds the SDK message and sends it, uploading an attachment first when one is needed. If
     * the build fails on the first attempt (isNeedReSend true), the request is posted again after
     * 5000 ms. If it fails on the retry, a failed result is posted through generateFailChatMsg.
     */
    private void processChatMSG(AppTerminalPlatformMessage appTerminalPlatformMessage,
                                CommunicationDownMessage.MstpMessage msg,boolean isNeedReSend) {
        String commChatMessageFornetworkJson = msg.getContent();
        String mRecvMstpID = msg.getMstpId();
        CommChatMessageForNetwork commChatMessage = JsonTools.json2BeanObject(commChatMessageFornetworkJson, CommChatMessageForNetwork.class);
        com.melmetec.mstplib.message.Message msgSDK = getChatSDKMsg(commChatMessage, appTerminalPlatformMessage, mRecvMstpID);
        // A message built with an empty sender counts as a build failure too.
        if(msgSDK == null || TextUtils.isEmpty(msgSDK.getFrom())){
            if(isNeedReSend){
                loge("msgSDK is null,resend message later");
                Message message=Message.obtain();
                message.what=RE_SEND;
                Bundle bundle=new Bundle();
                bundle.putString("AppTerminalPlatformMessage",JsonTools.bean2Json(appTerminalPlatformMessage));
                bundle.putString("MstpMessage",JsonTools.bean2Json(msg));
                message.setData(bundle);
                // Both objects travel as JSON strings in the Bundle, and reSendHandler parses them
                // back before calling this method again.
                reSendHandler.sendMessageDelayed(message,5000);
            }else {
                // On a failed retry, an empty sender is only logged. Otherwise, when the device is
                // online, a toast says the account is not activated and cannot send messages. A
                // failed result is posted in either case.
                if(msgSDK != null && TextUtils.isEmpty(msgSDK.getFrom())){
                    CommunicationLog.loge("send message fail-->mFrom is null");
                }else if (NetStatusUtil.isOnline(AbstractBase.getContext())) {
                    VDialogAdapter.getDialogInstance().toast("该账号未激活不能发送消息");
                }
                CommunicationLog.loge("生成msgSDK失败");
                generateFailChatMsg(commChatMessage);
            }
            return;
        }

        // uploadFile returns false while an attachment upload is running. Its success callback
        // calls sendChatMsg later, so sending here as well would send the message twice.
        boolean canSendNow = uploadFile(commChatMessage, msgSDK);
        if (!canSendNow) {
            //附件上传中，上传完成后再发送
            return;
        }
        sendChatMsg(commChatMessage, msgSDK);
    }

    /**
     * Answers a group member query at once with the member names from the manager's versioned
     * query. A missing client, a null list or an empty list gives a null member list. The
     * request's msgId is echoed in the result's fileId field.
     */
    private void processGroupMemberByVersionRequest(CommQueryGroupMemberByVersionRequest commQueryGroupMemberByVersionRequest) {
        String mstpId = commQueryGroupMemberByVersionRequest.getMstpId();
        String groupVersion = commQueryGroupMemberByVersionRequest.getGroupVersion();
        List<GroupMember> groupMembers = null;
        if (mClient != null) {
            groupMembers = communicationManager.queryGroupMemberByVersion(mstpId, groupVersion);
        }
        CommQueryGroupMemberByVersionResult result = new CommQueryGroupMemberByVersionResult();
        if (groupMembers != null && groupMembers.size() > 0) {
            ArrayList<String> memberList = new ArrayList<>();
            for (GroupMember groupMember : groupMembers) {
                memberList.add(groupMember.getMember());
            }
            if (memberList.size() > 0) {
                result.setMemberList(memberList);
            }
        } else {
            result.setMemberList(null);
        }
        result.setFileId(commQueryGroupMemberByVersionRequest.getMsgId());
        communicationManager.postMsgToComponent(result);
    }



    /**
     * Marks a chat as failed (status 3) without sending it. The new message id is the current time
     * in milliseconds as a decimal string. The manager remaps the component's original id to this
     * id, and a status 3 result carrying the new id is posted.
     */
    public void generateFailChatMsg(CommChatMessageForNetwork commChatMessageFornetwork) {
        CommChatMessage commChatMessage = new CommChatMessage(commChatMessageFornetwork);

        commChatMessage.setMsgStatus(3);
        long currentTimeMillis=System.currentTimeMillis();
        String msgId = "" + currentTimeMillis;
        commChatMessage.setMsgId(msgId);
        commChatMessage.setMsgTime(DateUtil.getCurrentTime("yyyyMMdd HH:mm:ss"));
        commChatMessage.setIsSend(1);
        communicationManager.updateMsgId(commChatMessageFornetwork.getMsgId(), commChatMessage.getMsgId(), commChatMessage.getMsgStatus());
        sendChatResult(null,commChatMessage.getMsgId(), 3, commChatMessage.getSeq(),
                commChatMessage.getRowId(),null, commChatMessage.getSimpleEncryptContent(), commChatMessageFornetwork);
    }



    /**
     * Returns the file id of the first file, audio, image or video body in body order, casting
     * that body to FileMessageBody; returns null when there is no such body or the body list is
     * null.
     */
    public String getFileId(com.melmetec.mstplib.message.Message msg){
        if(msg.getBodies()!=null){
            for (MessageBody body : msg.getBodies()){
                if(body.getMsgType()==MessageType.FILE||body.getMsgType()==MessageType.AUDIO
                        ||body.getMsgType()==MessageType.IMAGE||body.getMsgType()==MessageType.VIDEO){
                    FileMessageBody fileMessageBody=(FileMessageBody)body;
                    return fileMessageBody.getFileId();
                }
            }
        }
        return null;
    }

    /**
     * Entry point for Android Messages whose obj is a JSON CommunicationDownMessage string; JSON
     * that does not parse is ignored.
     */
    public void handleCommunicaitonSDKModelMessage(Message msg) {
        CommunicationDownMessage communicationSDKModel = JsonTools.json2BeanObject((String)msg.obj, CommunicationDownMessage.class);
        if(communicationSDKModel!=null){
            handleCommunicaitonSDKModelMessage(communicationSDKModel);
        }
    }

    /**
     * Routes a failed send into the shared result path with no SDK message, so the result can
     * carry no file id or group data.
     */
    @Override
    public void onFail(String msgID, int code) {
        CommunicationLog.logd("MessageSendCallbac-->onFail,msgID = "+msgID+" ,reason = "+code);
        onSendMessageResult(msgID,code,null);
    }

    /**
     * Upload progress reported by the SDK reaches the component only for ids still in the status
     * cache.
     */
    @Override
    public void onProgress(String msgID, int progress) {
        onUploadProgressEvent(msgID,progress);
    }




    /**
     * Turns a send outcome into a component result. Code -206 sets the bind status to 5 and
     * resends the SDK status, leaving the cache untouched. For any other code, the cached
     * MessageStatus for the id is looked up under the handler's lock and its wiType chooses the
     * result. The entry is then removed, so a second callback for the same id finds nothing and
     * returns.
     */
    public void onSendMessageResult(String msgID, int ret, com.melmetec.mstplib.message.Message msg){
        com.melmetec.mstplib.message.Message msgSDK=msg;
        CommunicationLog.logd("onSendMessageEvent "+msgID+", sendResult = "+ret);
        if(ret== -206){
            communicationManager.setSdkBindStatus(5);
            communicationManager.sendSDKStatus(null, null);

        }else {
            synchronized (this){
                MessageStatus msgStatus = CommunicationMsgCacheMap.get(msgID);
                if(msgStatus == null){
                    return;
                }
                if(msgStatus!= null){
                    switch (msgStatus.getMsgType()) {
                        case 128:
                        case 129:
                            // For chats, ret 0 maps to status 2 and looks up the attachment file
                            // id, which is passed in the url argument. Any other ret maps to
                            // status 3 with a null file id; for example, ret -1 posts status 3.
                            String fileID = null;
                            // 2 发送成功，3 发送失败
                            int sendStatus = 2;
                            if(ret==0){
                                fileID = getFileId(msgID, msgSDK);

                            }else {
                                sendStatus = 3;
                            }
                            sendChatResult(msgSDK,msgID, sendStatus, msgStatus.getSeq(), 0, fileID, null, null);
                            break;
                        case 136:
                            // Acknowledgements report 1 for success and 2 for any failure.
                            sendFireMsgAckResult(msgStatus, ret == 0 ? 1 : 2);
                            break;
                        case 130:
                            sendHasReadMsgResult(msgStatus,ret);
                            break;
                        case 131:
                            sendRevokeMsgResult(msgStatus,ret);
                            break;
                        default:
                            // Other cached types post a generic result only on failure, with ret
                            // as a decimal string; a success posts nothing.
                            if(ret!=0){
                                sendWiMessage(msgStatus.getMsgType(),String.valueOf(ret));
                            }
                            break;
                    }
                    CommunicationMsgCacheMap.remove(msgID);
                }
            }
        }
    }

    @Override
    public void onSuccess(String msgID, com.melmetec.mstplib.message.Message msg) {
        CommunicationLog.logd("MessageSendCallbac-->onSuccess,msgID = "+msgID);
        onSendMessageResult(msgID,0,msg);
    }

    /**
     * Reads the file path from param1 and the seq from the cached status; for chats, sendChatMsg
     * stores the attachment path in param1.
     */
    public void onUploadProgressEvent(String msgID, int progress){
        MessageStatus msgStatus = CommunicationMsgCacheMap.get(msgID);
        if(msgStatus==null){
            CommunicationLog.logd("onUploadMessageAttachmentProgressEvent-->msgStatus is null...");
            return;
        }
        String filePath = msgStatus.getMsgParam().getParam1();
        sendUploadProgress(msgStatus.getMsgID(),filePath, progress,msgStatus.getSeq());
    }

    @Override
    public void reSendMessage() {
        fileMessageHandler.reSendMessage();
    }

    /**
     * 重新获取当前的 MstpClient
     */
    @Override
    public void release() {
        // Only refreshes the client reference; registering this handler as the client's message
        // callback happens in setCallback.
        mClient = communicationManager.getMstpClient();
    }

    /**
     * Posts a chat send result to the component. Only 2 (success), 3 (failure) and 4 (sending) are
     * accepted; any other value is logged and dropped. A status 4 is dropped once the id is no
     * longer in the status cache.
     */
    public void sendChatResult(com.melmetec.mstplib.message.Message msgSDK,
                               String msgId, int sendResult, String seq, long rowId,
                               String url, String encryptContent, CommChatMessageForNetwork commChatMessageForNetwork) {
        logd("sendChatResult msgId = " + msgId+",sendResult = "+sendResult);
        // 2 发送成功，4 发送中，3 发送失败
        if (sendResult == 2) {
            logd("sendChatResult " + msgId + ", send success!");
        } else if(sendResult == 4){
            logd("msgId = " + msgId + ", sending...");
        } else if(sendResult == 3){
            logd("msgId = " + msgId + " send fail!");
        } else {
            logd("msgId = " + msgId + " sendResult = " + sendResult);
            return;
        }
        if(sendResult == 4){
            //发送中的结果只在仍有缓存状态时通知
            MessageStatus msgStatus = CommunicationMsgCacheMap.get(msgId);
            if(msgStatus == null){
                return;
            }
        }
        CommSendChatMessageResult result = new CommSendChatMessageResult();
        if(msgId!=null){
            result.setFileId(msgId);
        }
        // Group reply data comes from the cached status entry. This works because
        // onSendMessageResult removes the entry only after its switch has called this method.
        if (sendResult == 2) {
            setUnreadInforInChatResult(result, msgId);
        }

        result.setResult(sendResult);
        result.setSeq(seq);
        result.setRowId(rowId);
        result.setFileURL(url);
        result.setEncryptContent(encryptContent);
        // Only onSendMessageResult passes an SDK message here, and it is non-null only when the
        // call comes from onSuccess, so group version and member count appear only in those
        // results.
        if(msgSDK!=null){
            result.setGroupVersion(msgSDK.getGroupVersion());
            result.setGroupMemberCount(msgSDK.getGroupMemberCount());
            logd("sendChatResult "+msgId+",groupVer = "+msgSDK.getGroupVersion()
                    +",groupMemCount = "+msgSDK.getGroupMemberCount());
        }

        // The cache also tracks result ids: if this id is already marked, the mark is cleared;
        // otherwise this result is stored under the id.
        if(CommunicationMsgCacheMap.hasMsgId(msgId)){
            CommunicationMsgCacheMap.deleteMsgId(msgId);
        } else {
            CommunicationMsgCacheMap.addResult(msgId,result);
        }

        communicationManager.postMsgToComponent(result);
    }



    /**
     * Reports a read-receipt outcome for the message id stored in param1. ret is carried through,
     * the top-level ret is set to "0", and sendStatus is 0 when ret is 0 and 1 for any other code.
     */
    public void sendHasReadMsgResult(MessageStatus msgStatus, int ret){
        CommSendHasReadMsgResult commSendHasReadMsgResult = new CommSendHasReadMsgResult(msgStatus.getMsgParam().getParam1(),ret);
        commSendHasReadMsgResult.setRet("0");
        if(ret==0){
            commSendHasReadMsgResult.setSendStatus(0);
        }else {
            commSendHasReadMsgResult.setSendStatus(1);
        }
        communicationManager.postMsgToComponent(commSendHasReadMsgResult);
    }

    /**
     * The fileId field carries the message id, in the same way that sendChatResult fills it.
     */
    private void sendUploadProgress(String msgId,String filepath, int progress,String seq){
        CommReceiveUploadProgress commReceiveUploadProgress = new CommReceiveUploadProgress();
        commReceiveUploadProgress.setRet("0");
        commReceiveUploadProgress.setSeq(seq);
        commReceiveUploadProgress.setFileId(msgId);
        commReceiveUploadProgress.setProgress(progress);
        commReceiveUploadProgress.setFilePath(filepath);
        communicationManager.postMsgToComponent(commReceiveUploadProgress);
    }

    /**
     * Maps a request type to its result type through CommunicationRequestToResultMap; a type
     * mapped to 0 posts nothing. ret is copied into the generic result.
     */
    private void sendWiMessage(int type,String ret) {
        if(ret==null) return;
        if(CommunicationRequestToResultMap.get(type)!=0){
            int newType = CommunicationRequestToResultMap.get(type);
            if(newType!=0){
                CommBaseMessage commBaseMessage = new CommBaseMessage(newType);
                commBaseMessage.setRet(ret);
                communicationManager.postMsgToComponent(commBaseMessage);
            }

        }

    }

    @Override
    public void sendMessage(CommunicationDownMessage communicationDownMessage) {
        handleCommunicaitonSDKModelMessage(communicationDownMessage);
    }

    /**
     * Fetches the current client and registers this handler as its message callback, which is how
     * onSuccess, onFail and onProgress get wired to this object.
     */
    @Override
    public void setCallback() {
        MstpClient mstpClient = communicationManager.getMstpClient();
        mClient = mstpClient;
        if(mstpClient!=null){
            mstpClient.setMessageCallback(this);
        }
    }

    /**
     * Swaps the client here and in the file handler but does not register the send callback on the
     * new client.
     */
    public void updateClient(MstpClient mstpClient){
        mClient = mstpClient;
        fileMessageHandler.updateClient(mstpClient);
    }

    @Override
    public void onBinded() {
    }

    @Override
    public void onUnBind() {
    }

    @Override
    public int getSendType() {
        return 1;
    }

    /**
     * Unpacks commContent into the MSTP message and picks the path. Requests flagged for a
     * platform envelope are encrypted and sent as MSTP messages; the rest are handled as component
     * requests keyed by sendType.
     */
    public void handleCommunicaitonSDKModelMessage(CommunicationDownMessage msg) {
        CommunicationDownMessage.MstpMessage newMessage = JsonTools.json2BeanObject(msg.getCommContent(),CommunicationDownMessage.MstpMessage.class);
        if(newMessage.isbNeedInstallPlatformMessage()){
            handlePlatformMsgSend(msg.getSendType(),msg.getCmd(),newMessage);
        }else {
            handleWiMessageSend(msg.getSendType(), newMessage.getContent());
        }
    }

    /**
     * Returns an attachment file id only when the cached param2 is 1, 2, 4 or 14; sendChatMsg
     * stores messageContentType in param2. For example, param2 "4" with a FILE body returns that
     * body's id, while param2 "0" returns null whatever the bodies are.
     */
    public String getFileId(String msgId, com.melmetec.mstplib.message.Message msg){
        MessageStatus msgStatus = CommunicationMsgCacheMap.get(msgId);
        if(msgStatus!=null){
            int settype = StringUtil.parseInt(msgStatus.getMsgParam().getParam2());
            // 图片、语音、文件、富文本消息才带附件
            if(settype==1
                    ||settype==2
                    ||settype==4
                    ||settype==14
                    ){
                if(msg.getBodies()!=null){
                    for (MessageBody body : msg.getBodies()){
                        if(body.getMsgType()==MessageType.FILE||body.getMsgType()==MessageType.AUDIO
                                ||body.getMsgType()==MessageType.IMAGE||body.getMsgType()==MessageType.VIDEO){
                            FileMessageBody fileMessageBody=(FileMessageBody)body;
                            return fileMessageBody.getFileId();
                        }
                    }
                }
            }
        }
        return null;
    }

    public FileCallback getFileCallback() {
        return fileMessageHandler;
    }

    //-------------------------------------ChatSDKModelDealTool

    /**
     * 设置SDK需要的自定义属性的信息
     */
    private String setCustomSdkInfor(com.melmetec.mstplib.message.Message msgSDK,CommChatMessageForNetwork commChatMessage, AppTerminalPlatformMessage appTerminalPlatformMessage, String receiverMstpID) {
        // Only ids that contain a dash are copied to the SDK message, and only for non-forwards
        // (see setMsgId). Other ids leave the SDK id unset, and sendChatMsg later adopts the id
        // the client returns.
        String msgId = commChatMessage.getMsgId();
        if(!TextUtils.isEmpty(msgId)&&msgId.contains("-")){
            setMsgId(msgId,commChatMessage,msgSDK);
        }
        // The sender is set even when it is empty; processChatMSG checks for an empty sender after
        // the build.
        String mFrom = communicationManager.getMstpID(AbstractBase.getCurrentUserUaid());
        msgSDK.setFrom(mFrom);
        // wiType 128 is P2P: an empty receiver id is resolved from receiverID. wiType 129 is
        // group: the receiver must already be the group MSTP id, and for messageAtType 2 or 3 a
        // single valid uaid in validReceivers is also added as a direct recipient.
        if(commChatMessage.getWiType()==128){
            if(TextUtils.isEmpty(receiverMstpID)){
                receiverMstpID = communicationManager.getMstpID(commChatMessage.getReceiverID());
            }
            msgSDK.setChatType(ChatType.P2P);
            msgSDK.addTo(receiverMstpID);

        }else if (commChatMessage.getWiType()==129){
            if(TextUtils.isEmpty(receiverMstpID)){
                CommunicationLog.loge("setCustomSdkInfor-->receiverMstpID null-->receiverID = " + commChatMessage.getReceiverID());
                return null;
            }
            msgSDK.setChatType(ChatType.GROUP);
            msgSDK.setGroupId(receiverMstpID);
            if(commChatMessage.getMessageAtType() == 2
                    || commChatMessage.getMessageAtType() == 3){
                String validReceivers = commChatMessage.getValidReceivers();
                if(SCPSystemUtil.isValidUaid(validReceivers)){
                    String mstpID = communicationManager.getMstpID(validReceivers);
                    msgSDK.addTo(mstpID);
                }
            }
        }else {
            receiverMstpID = "";
        }

        // Returning the empty id makes getChatSDKMsg abandon the build before any defaults are
        // applied.
        if(TextUtils.isEmpty(receiverMstpID)){
            return receiverMstpID;
        }

        // 默认值
        msgSDK.setPriority(MessagePriority.NORMAL);
        // 设置消息不需要回执
        msgSDK.setNeedReply(false);

        // 设置离线消息的有效时间
        msgSDK.setExpTime(120);

        // 设置透传
        msgSDK.setPushType(1);
        return receiverMstpID;
    }

    /**
     * For forwarded messages (isForward 1) the SDK message id is left untouched.
     */
    private void setMsgId(String msgId,CommChatMessageForNetwork commChatMessage,com.melmetec.mstplib.message.Message msgSDK) {
        int isForward = commChatMessage.getIsForward();
        if(isForward!=1){
            msgSDK.setMsgId(msgId);
        }
    }

    /**文件消息*/
    private boolean setFileSDKMsg(com.melmetec.mstplib.message.Message msgSDK,CommChatMessageForNetwork commChatMessage, AppTerminalPlatformMessage appTerminalPlatformMessage) {
        FileMessageBody fileMessageBody =null;
        CommChatMessageForNetwork.FileContent fileContent = JsonTools.json2BeanObject(commChatMessage.getMessageContent(), CommChatMessageForNetwork.FileContent.class);
        if(fileContent==null){
            return false;
        }
        //没有生成fileID才需要上传
        if(TextUtils.isEmpty(fileContent.getFileID())){
            fileMessageBody =new FileMessageBody(MimeType.getMimeType(fileContent.getFileName()),fileContent.getFileName());
            fileMessageBody.setFileName(WiCacheTools.getFileNameByFilePath(fileContent.getFileName()));
            fileMessageBody.setSize(new File(fileContent.getFileName()).length());
        }

        // 设置消息的体
        TextMessageBody body = new TextMessageBody(MimeType.TEXT_PLAIN.toString(), JsonTools.bean2Json(appTerminalPlatformMessage));

        // 将会话摘要和内容放入到多消息体中
        msgSDK.addMessageBody(body);
        if(fileMessageBody!=null){
            msgSDK.addMessageBody(fileMessageBody);
        }
        // 设置消息的结构
        msgSDK.putExtAttr("PTId", "5");
        return true;
    }



    /**图片消息*/
    private boolean setImgSDKMsg(com.melmetec.mstplib.message.Message msgSDK,CommChatMessageForNetwork commChatMessage, AppTerminalPlatformMessage appTerminalPlatformMessage) {
        CommChatMessageForNetwork.ImageContent imageContent = JsonTools.json2BeanObject(commChatMessage.getMessageContent(), CommChatMessageForNetwork.ImageContent.class);
        if(imageContent==null){
            return false;
        }

        ImageMessageBody fileMessageBody = new ImageMessageBody(MimeType.getMimeType(imageContent.getFileName()), imageContent.getFileName());
        fileMessageBody.setFileId(imageContent.getFileID());
        fileMessageBody.setFileName(WiCacheTools.getFileNameByFilePath(imageContent.getFileName()));
        fileMessageBody.setSize(new File(imageContent.getFileName()).length());
        fileMessageBody.setImagePolicy(CommLocalFilePolicy.getDefaultChatImgThumbFilePolicy().getImagePolicy());
        fileMessageBody.setEncrypt(CommLocalFilePolicy.getDefaultChatImgThumbFilePolicy().isEncrypt());
        //缩略图fileid 放入扩展信息
        String thumbFileId = imageContent.getThumbFileId();
        if (!TextUtils.isEmpty(thumbFileId)) {
            String putJsonData = JsonTools.putJsonData(null, THUMB_URL, thumbFileId);
            fileMessageBody.setExtInfo(putJsonData);
        }
        //文件显示名放入扩展信息
        String fileShowName = imageContent.getFileShowName();
        if(!TextUtils.isEmpty(fileShowName)){
            String fileShowNameData = JsonTools.putJsonData(fileMessageBody.getExtInfo(), FILE_SHOW_NAME, fileShowName);
            fileMessageBody.setExtInfo(fileShowNameData);
        }

        // 设置消息的内容
        TextMessageBody body = new TextMessageBody(MimeType.TEXT_PLAIN.toString(), JsonTools.bean2Json(appTerminalPlatformMessage));
        // 将会话摘要和内容放入到多消息体中
        msgSDK.addMessageBody(body);
        msgSDK.addMessageBody(fileMessageBody);
        // 设置消息的结构
        msgSDK.putExtAttr("PTId", "4");
        return true;
    }



    /**语音消息*/
    private boolean setAudioSDKMsg(com.melmetec.mstplib.message.Message msgSDK,CommChatMessageForNetwork commChatMessage, AppTerminalPlatformMessage appTerminalPlatformMessage) {
        CommChatMessageForNetwork.AudioContent imageContent = JsonTools.json2BeanObject(commChatMessage.getMessageContent(), CommChatMessageForNetwork.AudioContent.class);
        if(imageContent==null){
            return false;
        }
        AudioMessageBody audioFileMessageBody = new AudioMessageBody(MimeType.getMimeType(imageContent.getFileName()), imageContent.getFileName());
        audioFileMessageBody.setFileName(WiCacheTools.getFileNameByFilePath(imageContent.getFileName()));
        audioFileMessageBody.setSize(new File(imageContent.getFileName()).length());
        audioFileMessageBody.setDuration(DateUtil.convetSecondToMillSecond(imageContent.getDuration()));
        // 设置消息的内容
        TextMessageBody body = new TextMessageBody(MimeType.TEXT_PLAIN.toString(), JsonTools.bean2Json(appTerminalPlatformMessage));
        // 将会话摘要和内容放入到多消息体中
        msgSDK.addMessageBody(body);
        msgSDK.addMessageBody(audioFileMessageBody);
        // 设置消息的结构
        msgSDK.putExtAttr("PTId", "2");
        return true;
    }


    /**
     * Reuses an existing fileID only for forwarded messages. For any other message, the local
     * video is attached for upload even when a fileID exists. The PTId here is 2, the same value
     * the voice builder uses.
     */
    private void setVideoSDKMsg(com.melmetec.mstplib.message.Message msgSDK, CommChatMessageForNetwork.VideoContent videoContent, AppTerminalPlatformMessage appTerminalPlatformMessage, CommChatMessageForNetwork commChatMessage) {
        VideoMessageBody fileMessageBody =null;
        String mFileID = "";
        if(commChatMessage.getIsForward()==1 && !TextUtils.isEmpty(videoContent.getFileID())){
            mFileID = videoContent.getFileID();
        }

        //没有生成fileID才需要上传
        if(TextUtils.isEmpty(mFileID)){
            fileMessageBody =new VideoMessageBody(MimeType.getMimeType(videoContent.getFileName()),videoContent.getFileName());
            fileMessageBody.setFileName(WiCacheTools.getFileNameByFilePath(videoContent.getFileName()));
            fileMessageBody.setSize(new File(videoContent.getFileName()).length());
            fileMessageBody.setDuration(DateUtil.convetSecondToMillSecond(videoContent.getDuration()));
        }

        // 设置消息的体
        TextMessageBody body = new TextMessageBody(MimeType.TEXT_PLAIN.toString(), JsonTools.bean2Json(appTerminalPlatformMessage));

        // 将会话摘要和内容放入到多消息体中
        msgSDK.addMessageBody(body);
        if(fileMessageBody!=null){
            msgSDK.addMessageBody(fileMessageBody);
        }
        // 设置消息的结构
        msgSDK.putExtAttr("PTId", "2");

    }



    /**
     * Serves plain text and several rich templates. Push templates are made only for unencrypted
     * messages (encryptMethod 0): messageType 0 gets a single push template, messageType 1 gets a
     * group template with an empty second argument, and other values get none.
     */
    private void setTxtSDKMsg(com.melmetec.mstplib.message.Message msgSDK,CommChatMessageForNetwork commChatMessage, AppTerminalPlatformMessage appTerminalPlatformMessage) {
        // 设置消息的内容
        TextMessageBody body = new TextMessageBody(MimeType.TEXT_PLAIN.toString(), JsonTools.bean2Json(appTerminalPlatformMessage));
        // 将会话摘要和内容放入到多消息体中
        msgSDK.addMessageBody(body);
        // 设置消息的结构
        msgSDK.putExtAttr("PTId", "1");
        // 未加密的消息才生成推送模板
        if(commChatMessage.getEncryptMethod()==0){
            CommChatMessageForNetwork.TextContent messageContent = JsonTools.json2BeanObject(commChatMessage.getMessageContent(), CommChatMessageForNetwork.TextContent.class);
            String commContent = null;
            if(messageContent!=null){
                commContent = messageContent.getContent();
            }
            String senderName = commChatMessage.getSenderName();
            if(commChatMessage.getMessageType() == 0){
                msgSDK.makePushTemplet(senderName, commContent, null);
            }else if(commChatMessage.getMessageType() == 1){
                msgSDK.makeGroupPushTemplet(senderName, "", commContent, null);
            }
        }
    }

    /**富文本消息，按模板类型组装*/
    private boolean setContextSDKMsg(com.melmetec.mstplib.message.Message msgSDK,CommChatMessageForNetwork commChatMessage, AppTerminalPlatformMessage appTerminalPlatformMessage) {
        String chatContentData = commChatMessage.getChatContentData();
        try {
            int templateType = JSON.parseObject(chatContentData).getInteger("templateType");
            if(templateType == CommChatMessageTemplateType.OA_TEMPLATETYPE
                    || templateType == CommChatMessageTemplateType.TPAN_SHARE_TEMPLATETYPE
                    || templateType == CommChatMessageTemplateType.VOTE_TEMPLATETYPE
                    || templateType == CommChatMessageTemplateType.WEB_LINK_TEMPLATETYPE
                    || templateType == CommChatMessageTemplateType.MEET_TEMPLATETYPE){
                setTxtSDKMsg(msgSDK, commChatMessage, appTerminalPlatformMessage);
            }else if(templateType == CommChatMessageTemplateType.VIDEO_TEMPLATETYPE){
                return setContextVideoSDKMsg(msgSDK, commChatMessage, appTerminalPlatformMessage);
            }else if(templateType == CommChatMessageTemplateType.LOCATION_TEMPLATETYPE){
                return setContextLocationSDKMsg(msgSDK, commChatMessage, appTerminalPlatformMessage);
            }else {
                setTxtSDKMsg(msgSDK, commChatMessage, appTerminalPlatformMessage);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**富文本中的视频消息*/
    private boolean setContextVideoSDKMsg(com.melmetec.mstplib.message.Message msgSDK,CommChatMessageForNetwork commChatMessage, AppTerminalPlatformMessage appTerminalPlatformMessage) {
        JSONObject chatContentData = JSON.parseObject(commChatMessage.getChatContentData());
        if(chatContentData==null){
            return false;
        }
        JSONObject contentData = JSON.parseObject(chatContentData.getString("contentData"));
        if(contentData==null){
            return false;
        }
        JSONObject displayData = JSON.parseObject(contentData.getString("displayData"));
        if(displayData==null){
            return false;
        }
        CommChatMessageForNetwork.VideoContent videoContent = JsonTools.json2BeanObject(displayData.getString(VIDEO_KEY), CommChatMessageForNetwork.VideoContent.class);
        if(videoContent==null){
            return false;
        }
        setVideoSDKMsg(msgSDK, videoContent, appTerminalPlatformMessage, commChatMessage);
        return true;
    }

    /**富文本中的位置消息，有截图时附带图片*/
    private boolean setContextLocationSDKMsg(com.melmetec.mstplib.message.Message msgSDK,CommChatMessageForNetwork commChatMessage, AppTerminalPlatformMessage appTerminalPlatformMessage) {
        JSONObject messageContent = JSON.parseObject(commChatMessage.getMessageContent());
        if(messageContent==null){
            return false;
        }
        String filePath = messageContent.getString("filePath");
        if(!TextUtils.isEmpty(filePath)){
            File file = new File(filePath);
            ImageMessageBody imageMessageBody = new ImageMessageBody();
            imageMessageBody.setFilePath(filePath);
            imageMessageBody.setFileName(file.getName());
            imageMessageBody.setSize(file.length());
            imageMessageBody.setMimeType(MimeType.getMimeType(filePath));
            msgSDK.addMessageBody(imageMessageBody);
        }
        // 设置消息的内容
        TextMessageBody body = new TextMessageBody(MimeType.TEXT_PLAIN.toString(), JsonTools.bean2Json(appTerminalPlatformMessage));
        msgSDK.addMessageBody(body);
        // 设置消息的结构
        msgSDK.putExtAttr("PTId", "1");
        return true;
    }


    /**
     * 上传消息中待上传的附件
     * @return true 可以直接发送消息；false 附件上传中（上传完成后发送）或消息为空
     */
    private boolean uploadFile(final CommChatMessageForNetwork commChatMessage, final com.melmetec.mstplib.message.Message msgSDK) {
        // Only the first FileMessageBody with a non-empty path counts. If it already has a file
        // id, its path is cleared and the loop stops, so the message is sent at once. Otherwise
        // one upload starts and the method returns false. Bodies without a path are skipped, and
        // an empty body list returns true.
        boolean isUploading = false;
        if (msgSDK == null)
            return false;
        List<MessageBody> list = msgSDK.getBodies();
        if (list != null && !list.isEmpty()) {
            for (MessageBody messageBody : list) {
                if (messageBody instanceof FileMessageBody) {
                    final FileMessageBody fileMessageBody = (FileMessageBody) messageBody;
                    if(TextUtils.isEmpty(fileMessageBody.getFilePath())){
                        continue;
                    }
                    final CommFileUploadRequest commFileUploadRequest = new CommFileUploadRequest();
                    //如果fileBodyID存在，则不上传，直接发送消息体
                    if(!TextUtils.isEmpty(fileMessageBody.getFileId())){
                        fileMessageBody.setFilePath("");
                        break;
                    }
                    // 配置需要上传的聊天会话的里面的文件
                    commFileUploadRequest.setPresignType(4);
                    //缩略图的配置
                    if(messageBody instanceof ImageMessageBody &&
                            !fileMessageBody.getFileName().endsWith("gif")){//gif图不生成缩略图
                        commFileUploadRequest.setUploadThumb(true);
                    }
                    commFileUploadRequest.setFilePath(fileMessageBody.getFilePath());
                    commFileUploadRequest.setSeq(commChatMessage.getSeq());
                    final String msgId=commChatMessage.getMsgId();
                    // The callbacks finish the send. Failure posts a status 3 result, and progress
                    // goes straight to the component under the message id. Success stores the new
                    // file id, plus the thumbnail id in ext info, clears the path and calls
                    // sendChatMsg.
                    fileMessageHandler.doFileUpload(commFileUploadRequest,msgId,new IUploadFile() {
                        @Override
                        public void onFail(String msgID, int errorCode) {
                            sendFailMsg(commChatMessage);
                        }

                        @Override
                        public void onProgress(int progress) {
                            sendUploadProgress(msgId, commFileUploadRequest.getFilePath(), progress, commFileUploadRequest.getSeq());
                        }

                        @Override
                        public void onSuccess(String msgID, String fileId, String thumbFileId) {
                            fileMessageBody.setFilePath("");
                            fileMessageBody.setFileId(fileId);
                            if(!TextUtils.isEmpty(thumbFileId)){
                                String putJsonData = JsonTools.putJsonData(fileMessageBody.getExtInfo(), THUMB_URL, thumbFileId);
                                fileMessageBody.setExtInfo(putJsonData);
                            }
                            sendChatMsg(commChatMessage, msgSDK);
                        }
                    });
                    isUploading = true;
                    break;
                }
            }
            return !isUploading;
        }
        return true;
    }


    /**
     * 发送消息到平台
     * @param msgSDK
     */
    private void sendChatMsg(CommChatMessageForNetwork commChatMessageForNetwork, com.melmetec.mstplib.message.Message msgSDK) {
        // Sends under the handler's lock, so the id and the status cache entry are written before
        // a callback for the same message can enter onSendMessageResult. The id returned by the
        // client replaces the component's id; if the send throws or returns nothing, the component
        // id is kept.
        CommChatMessage commChatMessage = new CommChatMessage(commChatMessageForNetwork);
        String msgId = null;
        synchronized (this) {
            boolean isSendSuccess = true;
            try {
                msgId = mClient.sendMessage(msgSDK);
            } catch (MstpException e) {
                isSendSuccess = false;
                e.printStackTrace();

                CommunicationLog.loge("mstp send fail  errorCode = " + e.getErrorCode() + "/n" + e.getMessage());
            }
            if (TextUtils.isEmpty(msgId)) {
                msgId = commChatMessage.getMsgId();
            } else {
                commChatMessage.setMsgId(msgId);
            }

            // MessageSendCallback 回调时根据 MsgId 查找缓存的发送状态
            msgSDK.setMsgId(msgId);
            String filepath = commChatMessageForNetwork.getFilePath();
            commChatMessage.setIsSend(1);
            commChatMessage.setMsgTime(DateUtil.getCurrentTime("yyyyMMdd HH:mm:ss"));
            // A successful call only means the send was accepted. Status 4 is cached with the file
            // path in param1 and messageContentType in param2; for group messages the whole
            // CommChatMessage is also stored in obj, which setUnreadInforInChatResult reads later.
            if (isSendSuccess) {
                // 发送中，等待回调
                commChatMessage.setMsgStatus(4);
                MessageParam messageParam = new MessageParam(filepath,String.valueOf(commChatMessage.getMessageContentType()));
                if(commChatMessage.isGroupMsg()){
                    messageParam.setObj(commChatMessage);
                }
                MessageStatus messageStatus = new MessageStatus(msgSDK.getMsgId(), commChatMessage.getWiType(), commChatMessage.getSeq(),messageParam);
                CommunicationMsgCacheMap.saveMsgStatus(messageStatus);

            } else {
                // 发送失败
                commChatMessage.setMsgStatus(3);
            }
            // In both cases the manager remaps the component's original id to the final id and
            // status, but only a failure posts a result now; status 4 waits for onSuccess or
            // onFail.
            communicationManager.updateMsgId(commChatMessageForNetwork.getMsgId(), commChatMessage.getMsgId(),commChatMessage.getMsgStatus());
            if(commChatMessage.getMsgStatus()!=4){
                sendChatResult(null, msgSDK.getMsgId(), commChatMessage.getMsgStatus(), commChatMessage.getSeq(), commChatMessage.getRowId(), null, commChatMessage.getSimpleEncryptContent(), commChatMessageForNetwork);
            }
        }
    }



    /**
     * Called from the upload failure callback; posts status 3 unless the status copied into the
     * new CommChatMessage is 4.
     */
    private void sendFailMsg(CommChatMessageForNetwork commChatMessageForNetwork) {
        CommChatMessage commChatMessage = new CommChatMessage(commChatMessageForNetwork);
        synchronized (this) {
            if(commChatMessage.getMsgStatus()!=4){
                sendChatResult(null, commChatMessage.getMsgId(), 3, commChatMessage.getSeq(), commChatMessage.getRowId(), null, commChatMessage.getSimpleEncryptContent(), commChatMessageForNetwork);
            }
        }
    }


    /**
     * Builds a failure acknowledgement (sendAckResult 2) straight from the request JSON, copying
     * seq, message id and operate type, without touching the status cache.
     */
    private void sendFireMsgAckFailResult(String content){
        CommChatMessageFiredAckRequest commChatMessageFiredAckRequest = JsonTools.json2BeanObject(content, CommChatMessageFiredAckRequest.class);

        CommChatMessageFiredAckResult commChatMessageFiredAckResult = new CommChatMessageFiredAckResult();
        commChatMessageFiredAckResult.setRet("0");
        commChatMessageFiredAckResult.setSeq(commChatMessageFiredAckRequest.getSeq());
        commChatMessageFiredAckResult.setSendAckResult(2);
        commChatMessageFiredAckResult.setMessageID(commChatMessageFiredAckRequest.getMessageID());
        commChatMessageFiredAckResult.setOperateType(commChatMessageFiredAckRequest.getOperateType());
        communicationManager.postMsgToComponent(commChatMessageFiredAckResult);
    }



    /**
     * Called from onSendMessageResult with 1 for success and 2 for failure; the operate type is
     * parsed back from its string form.
     */
    private void sendFireMsgAckResult(MessageStatus msgStatus, int sendAckResult) {
        CommChatMessageFiredAckResult commChatMessageFiredAckResult = new CommChatMessageFiredAckResult();
        commChatMessageFiredAckResult.setRet("0");
        //param1 为被操作消息的 Id，param2 为操作类型
        commChatMessageFiredAckResult.setMessageID(msgStatus.getMsgParam().getParam1());
        commChatMessageFiredAckResult.setSendAckResult(sendAckResult);
        commChatMessageFiredAckResult.setSeq(msgStatus.getSeq());
        commChatMessageFiredAckResult.setOperateType(StringUtil.parseInt(msgStatus.getMsgParam().getParam2()));
        communicationManager.postMsgToComponent(commChatMessageFiredAckResult);
    }



    /**
     * A null envelope, a failed build or a send exception is only logged or ignored. Nothing is
     * cached for wiType 139, so onSendMessageResult finds no entry and no result ever reaches the
     * component.
     */
    private void processTerminalEventSend(AppTerminalPlatformMessage message, CommunicationDownMessage.MstpMessage msg) {

        String jsonString = msg.getContent();

        if(message==null){
            return;
        }

        com.melmetec.mstplib.message.Message msgSDK = getTerminalEventSDKMsg(jsonString, message);

        if (msgSDK == null) {
            CommunicationLog.loge("processFireChatMsgAckSend-->getTerminalEventSDKMsg fail!");
            return;
        }

        String msgId = null;
        try {
            msgId = mClient.sendMessage(msgSDK);
        } catch (MstpException e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(msgId)) {
            msgSDK.setMsgId(msgId);
        }
    }



    /**
     * A burn acknowledgement reports failure immediately when the envelope, the build or the send
     * fails. On success it caches the status so that onSendMessageResult posts sendAckResult 1
     * later, or 2 when the send fails.
     */
    private void processFireChatMsgAckSend(AppTerminalPlatformMessage message, CommunicationDownMessage.MstpMessage msg) {
        String jsonString = msg.getContent();

        if(message==null){
            sendFireMsgAckFailResult(jsonString);
            return;
        }

        com.melmetec.mstplib.message.Message msgSDK = getFiredMsgAckSDKMsg(jsonString, message);

        if (msgSDK == null) {
            CommunicationLog.loge("processFireChatMsgAckSend-->getFiredMsgAckSDKMsg fail!");
            sendFireMsgAckFailResult(jsonString);
            return;
        }

        String msgId = null;
        boolean isSendSuccess = true;
        try {
            msgId = mClient.sendMessage(msgSDK);
        } catch (MstpException e) {
            isSendSuccess = false;
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(msgId)) {
            msgSDK.setMsgId(msgId);
        }

        // An empty returned id counts as failure, because the status entry below is keyed by that
        // id.
        if (!isSendSuccess || TextUtils.isEmpty(msgId)) {
            sendFireMsgAckFailResult(jsonString);
        } else {
            CommChatMessageFiredAckRequest commChatMessageFiredAckRequest = JsonTools.json2BeanObject(jsonString, CommChatMessageFiredAckRequest.class);
            // param1 is the acknowledged message id and param2 is the operate type as a string.
            // sendFireMsgAckResult parses these back in that order.
            MessageParam messageParam = new MessageParam(commChatMessageFiredAckRequest.getMessageID(),""+ commChatMessageFiredAckRequest.getOperateType());

            // The seq and wiType come from the base WiMessage parse; wiType 136 selects the
            // acknowledgement branch in onSendMessageResult.
            WiMessage wiMessage = JsonTools.json2BeanObject(jsonString, WiMessage.class);
            MessageStatus messageStatus = new MessageStatus(msgSDK.getMsgId(), wiMessage.getWiType(), wiMessage.getSeq(),messageParam);
            CommunicationMsgCacheMap.saveMsgStatus(messageStatus);
        }

    }



    /**
     * Mirrors sendHasReadMsgResult for revokes: param1 is the revoked message id, and sendStatus
     * is 0 when ret is 0 and 1 otherwise.
     */
    private void sendRevokeMsgResult(MessageStatus msgStatus, int ret){
        CommSendRevokeMsgResult commSendRevokeMsgResult = new CommSendRevokeMsgResult(msgStatus.getMsgParam().getParam1(),ret);
        commSendRevokeMsgResult.setRet("0");
        if(ret==0){
            commSendRevokeMsgResult.setSendStatus(0);
        }else {
            commSendRevokeMsgResult.setSendStatus(1);
        }
        communicationManager.postMsgToComponent(commSendRevokeMsgResult);
    }

    /**
     * Group revokes use the request's group MSTP id; single revokes use the MSTP id resolved from
     * the request's UAId. The id the client returns keys the cached status, so onSendMessageResult
     * can answer through sendRevokeMsgResult. An empty MSTP id or an exception posts nothing to
     * the component.
     */
    private void processSendRevokeMsg(String jsonString) {
        CommSendRevokeMsgRequest commSendHasReadMsgRequest = JsonTools.json2BeanObject(jsonString, CommSendRevokeMsgRequest.class);
        if(commSendHasReadMsgRequest==null){
            return;
        }
        try {

            String msgId = null;
            if(commSendHasReadMsgRequest.isGroup()){
                String mstpId = commSendHasReadMsgRequest.getMstpId();
                if(TextUtils.isEmpty(mstpId)){
                    loge("processSendRevokeMsg-->group Msg get groupMstpId null : " + commSendHasReadMsgRequest);
                    return;
                }
                msgId = mClient.revokeGroupMessage(commSendHasReadMsgRequest.getMsgId(), mstpId);
            }else {
                String mFrom = communicationManager.getMstpID(commSendHasReadMsgRequest.getUAId());
                if(TextUtils.isEmpty(mFrom)){
                    loge("processSendRevokeMsg-->single Msg get myMstpId is null : " + commSendHasReadMsgRequest);
                    return;
                }
                msgId = mClient.revokeMessage(commSendHasReadMsgRequest.getMsgId(), mFrom);
            }

            MessageStatus messageStatus = new MessageStatus(msgId, commSendHasReadMsgRequest.getWiType(), commSendHasReadMsgRequest.getSeq(),new MessageParam(commSendHasReadMsgRequest.getMsgId(),null));
            CommunicationMsgCacheMap.saveMsgStatus(messageStatus);
        } catch (MstpException e) {
            loge("processSendRevokeMsg " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 向平台发送已读回执
     */
    private void processSendHasReadMsg(String jsonString) {
        if(mClient==null){
            return;
        }
        CommSendHasReadMsgRequest commSendHasReadMsgRequest = JsonTools.json2BeanObject(jsonString, CommSendHasReadMsgRequest.class);
        if(commSendHasReadMsgRequest==null){
            return;
        }
        ArrayList<String> msgIds = new ArrayList<>();
        msgIds.add(commSendHasReadMsgRequest.getMsgId());
        try {

            String msgId = null;
            if(commSendHasReadMsgRequest.isGroup()){
                String mstpId = commSendHasReadMsgRequest.getMstpId();
                if(TextUtils.isEmpty(mstpId)){
                    loge("processSendHasReadMsg-->group Msg get groupMstpId null : " + commSendHasReadMsgRequest);
                    return;
                }
                String mFrom = communicationManager.getMstpID(commSendHasReadMsgRequest.getUAId());
                if(TextUtils.isEmpty(mFrom)){
                    loge("processSendHasReadMsg-->group Msg get myMstpId is null : " + commSendHasReadMsgRequest);
                    return;
                }
                msgId = mClient.haveReadMessage(msgIds,mFrom,mstpId);
            }else {
                String mFrom = communicationManager.getMstpID(commSendHasReadMsgRequest.getUAId());
                if(TextUtils.isEmpty(mFrom)){
                    loge("processSendHasReadMsg--> single msg get myMstpId is null : " + commSendHasReadMsgRequest);
                    return;
                }
                msgId = mClient.haveReadMessage(msgIds,mFrom);
            }

            MessageStatus messageStatus = new MessageStatus(msgId, commSendHasReadMsgRequest.getType(), commSendHasReadMsgRequest.getSeq(),new MessageParam(commSendHasReadMsgRequest.getMsgId(),null));
            CommunicationMsgCacheMap.saveMsgStatus(messageStatus);
        } catch (MstpException e) {
            loge("processSendHasReadMsg exception: "+e.toString());
        }
    }

    /**
     * Attaches the cached group CommChatMessage to a success result only when it is a sent group
     * message with isReply 1. The cast works because sendChatMsg stores a CommChatMessage in obj
     * for group messages.
     */
    private void setUnreadInforInChatResult(CommSendChatMessageResult result, String msgid) {
        MessageStatus msgStatus = CommunicationMsgCacheMap.get(msgid);
        if(msgStatus != null && msgStatus.getMsgParam().getObj()!=null){
            CommChatMessage commChatMessage = (CommChatMessage) msgStatus.getMsgParam().getObj();
            if(commChatMessage.isSendMsg() && commChatMessage.isGroupMsg() && commChatMessage.getIsReply()==1){
                result.setHasSendChatMsg(commChatMessage);
            }
        }
    }


}
