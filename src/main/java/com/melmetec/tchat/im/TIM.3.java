package com.melmetec.tchat.im;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import com.melmetec.mstplib.message.MessageStatus;
import com.melmetec.tchat.apploader.LoadCallback;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.cache.IMChatCache;
import com.melmetec.tchat.communication.ITCommunication;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.message.DisGroupMemberUpdateInfo;
import com.melmetec.tchat.contacts.message.GroupConvertMessageDnd;
import com.melmetec.tchat.contacts.message.SSCompany;
import com.melmetec.tchat.contacts.util.ContactsSPUtils;
import com.melmetec.tchat.databackup.IExeStepEvent;
import com.melmetec.tchat.im.config.ImConversationName;
import com.melmetec.tchat.im.db.Conversation;
import com.melmetec.tchat.im.imviewmodel.ChatViewModel;
import com.melmetec.tchat.im.imviewmodel.ConversationViewModel;
import com.melmetec.tchat.im.message.ChatMessage;
import com.melmetec.tchat.im.message.ChatMessageForNetwork;
import com.melmetec.tchat.im.message.ChatMessageList;
import com.melmetec.tchat.im.message.GetMeetingChatSwitchResult;
import com.melmetec.tchat.im.message.ImDisGroupNotifyConvers;
import com.melmetec.tchat.im.message.ImReceiveVoteInfo;
import com.melmetec.tchat.im.message.ImRedPacketChatMessage;
import com.melmetec.tchat.im.message.ImRedPacketState;
import com.melmetec.tchat.im.message.ImRedPointStatus;
import com.melmetec.tchat.im.message.ImVoipChatMessage;
import com.melmetec.tchat.im.message.ImageChatMessageInfo;
import com.melmetec.tchat.im.message.MeetingChatSwitchRequest;
import com.melmetec.tchat.im.message.ReceiveMelmetecNotify;
import com.melmetec.tchat.im.message.communicationprotocol.MessageContent;
import com.melmetec.tchat.im.message.deprecatedmessage.ErrorSrcChatMsg;
import com.melmetec.tchat.im.message.deprecatedmessage.ReceiveMsgStatusChange;
import com.melmetec.tchat.im.operation.ChatMessageOperation;
import com.melmetec.tchat.im.operation.IMOperation;
import com.melmetec.tchat.im.operation.IMMelmetecNotify;
import com.melmetec.tchat.im.operation.SSIMMessageFactory;
import com.melmetec.tchat.im.operation.TIMForOperation;
import com.melmetec.tchat.im.util.IMAssistant;
import com.melmetec.tchat.im.util.IMHelper;
import com.melmetec.tchat.im.util.IMSharedPreferencesUtils;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.user.IMInterface;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.DateUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;
import java.util.ArrayList;
import java.util.List;

public class TIM extends Base implements ITIM, TIMForOperation, IExeStepEvent, LoadCallback, IMAssistant, IMInterface {
    public static String TAG = "TIM";

    private ImServerMsgHandler imServerMsgHandler;

    private IMChatCache mCache;

    private Drawable chatBg;

    private ChatMessageOperation chatMessageOperation;

    private String currentCompanyId;

    private IMOperation imMessageOperation;

    private IMHelper mImHelper;

    private IMMelmetecNotify melmetecNotify;

    /**
     * 转发消息
     */
    private void processForwardData(String sessionId, boolean isGroup, String sessionName, String companyId) {
        // A null forward cache means nothing is queued for forwarding, and the method sends
        // nothing.
        List<ChatViewModel> forwardList = mCache.getForwardCache();
        if (null == forwardList) {
            return;
        }

        // The first loop rewrites every cached message in place as a new outgoing message from the
        // current user. It must finish before the second loop, which builds the network copies
        // from these same objects.
        for (int i = 0; i < forwardList.size(); i++) {
            ChatMessage chatMsg = forwardList.get(i).getRawData();
            chatMsg.setSenderID(this.getCurrentUaid());
            chatMsg.setReceiverID(sessionId);
            chatMsg.setIsSend(1);
            chatMsg.setIsReplyed(0);
            chatMsg.setMsgTime(DateUtil.getCurrentTime("yyyyMMdd HH:mm:ss"));
            if (isGroup) {
                chatMsg.setMessageType(1);
            } else {
                chatMsg.setMessageType(0);
            }
            // 原消息为群消息时，清空已读未读计数
            if (forwardList.get(i).isGroupMsg()) {
                chatMsg.setHasreadCount(0);
                chatMsg.setUnreadCount(0);
            }
            chatMsg.setCompanyID(companyId);

            ITContacts itContacts = getmITContactBase();
            if (null != itContacts) {
                // When there is no contacts module the sender name becomes an empty string rather
                // than null.
                chatMsg.setSenderName(itContacts.queryUserName(companyId, this.getCurrentUaid()));
            } else {
                chatMsg.setSenderName("");
            }
        }

        // The @ type is cleared on both the local and the network copy, so a forwarded mention
        // does not notify anyone again.
        for (ChatViewModel chatViewModel : forwardList) {
            ChatMessage tempMsg = chatViewModel.getRawData();
            ChatMessageForNetwork tempMsgNetwork = SSIMMessageFactory.getForwardMessage(tempMsg, chatViewModel);
            tempMsg.setMessageAtType(0);
            tempMsgNetwork.setMessageAtType(0);
            this.sendChatMessage(tempMsg, tempMsgNetwork);
        }
    }

    /**
     * 处理生成群成员变动本地消息
     */
    private void processGenerateDisGroupMembersUpdateChatMessage(String jsonParam) {
        ChatMessageForNetwork chatMessageFN = new ChatMessageForNetwork();
        DisGroupMemberUpdateInfo mDisGroupMemberUpdateInfo = (DisGroupMemberUpdateInfo) JsonTools.json2BeanObject(jsonParam, DisGroupMemberUpdateInfo.class);
        if (mDisGroupMemberUpdateInfo != null) {
            chatMessageFN.setCompanyID(mDisGroupMemberUpdateInfo.getCpyId());
            chatMessageFN.setIsReply(0);
            chatMessageFN.setMessageContentType(0);
            chatMessageFN.setReceiverID(mDisGroupMemberUpdateInfo.getgId());
            chatMessageFN.setMessageType(1);

            MessageContent.TextMessageContent messageContent = new MessageContent.TextMessageContent();
            messageContent.setContent(mDisGroupMemberUpdateInfo.getContent());
            String messageConentString = JsonTools.bean2Json(messageContent);
            chatMessageFN.setMessageContent(messageConentString);

            chatMessageFN.setCreatedTime(System.currentTimeMillis());
            ChatMessage chatMessage = new ChatMessage(chatMessageFN);
            // Sender "-1" with isSend 0 makes this local notice show as a system entry rather than
            // from any member. It gets a fresh message id and is only sent to the component, never
            // inserted here.
            chatMessage.setSenderID("-1");
            chatMessage.setWiType(8320);
            chatMessage.setMsgStatus(10);
            chatMessage.setMsgId(StringUtil.createMessageId());
            chatMessage.setIsSend(0);
            Base.sendRequestToCompent(chatMessage);
        }
    }

    /**
     * 处理生成红包本地消息
     */
    private void processGenerateRedPacketChatMessage(String jsonParam) {
        ImRedPacketChatMessage redPacket = (ImRedPacketChatMessage) JsonTools.json2BeanObject(jsonParam, ImRedPacketChatMessage.class);
        if (null != redPacket) {
            ChatMessageForNetwork chatNetworkMessage = chatMessageOperation.getRedPacketChatMessage(redPacket);
            ChatMessage chatMsg = null;

            // Range type 1 is a one-to-one packet sent to the receiver's uaid. Types 2 and 3 go to
            // the group id. Any other type builds no ChatMessage, so nothing is stored and the
            // refresh below is skipped.
            if (redPacket.getRangType() == 1) {
                chatNetworkMessage.setReceiverID(redPacket.getRcvUAId());
                chatNetworkMessage.setMessageType(0);

                chatMsg = new ChatMessage(chatNetworkMessage);
                chatMsg.setMsgId(mImHelper.createMessageId());

                storeChatMessage(chatMsg, 1);
            } else if (redPacket.getRangType() == 2 || redPacket.getRangType() == 3) {
                chatNetworkMessage.setReceiverID(redPacket.getgId());
                chatNetworkMessage.setMessageType(1);

                chatMsg = new ChatMessage(chatNetworkMessage);
                chatMsg.setMsgId(mImHelper.createMessageId());
                storeChatMessage(chatMsg, 1);

            }
            // The UI is notified only when the request asks for a refresh and a message was
            // actually built.
            if (redPacket.getRefresh() && chatMsg != null) {
                chatMsg.setWiType(8320);
                Base.sendRequestToCompent(chatMsg);
            }
        }
    }

    /**
     * 处理生成语音聊天本地消息
     */
    private void processGenerateVoipChatMessage(String jsonParam) {
        ImVoipChatMessage imVoipChatMessage = (ImVoipChatMessage) JsonTools.json2BeanObject(jsonParam, ImVoipChatMessage.class);
        if (null != imVoipChatMessage) {
            String callerUaid = imVoipChatMessage.getSendId();
            int conferenceType = imVoipChatMessage.getP2PorG2G();
            boolean isRead = imVoipChatMessage.getIsRead();
            ChatMessageForNetwork chatMessageFN = chatMessageOperation.getVoipChatMessage(imVoipChatMessage, callerUaid, conferenceType);
            ChatMessage chatMessage = new ChatMessage(chatMessageFN);
            chatMessage.setMsgId(mImHelper.createMessageId());
            if (1 == conferenceType) {
                chatMessage.setMsgStatus(8);
                String senderId = imVoipChatMessage.getReceiverID();
                ITContacts im = getmITContactBase();
                // A group call is recorded only when the group is still known locally, or when no
                // contacts module is available to check. Otherwise the method returns before
                // anything is stored or sent.
                if (im == null || im.getDisGroupBasicInfo(imVoipChatMessage.getCallerCpyId(), senderId) != null) {
                } else {
                    return;
                }
            } else if (isRead) {
                chatMessage.setMsgStatus(0);
            } else {
                chatMessage.setMsgStatus(1);
            }
            // An invalid receiver id ends processing here, after the status was set but before the
            // insert. So nothing reaches the database or the UI for it.
            if (!SCPSystemUtil.isValidUaid(imVoipChatMessage.getReceiverID())) {
                return;
            }
            String userId = Base.getCurrentUserUaid();
            // The current user is read through the Base accessor, and direction comes only from
            // the caller id. The caller side is marked as sent, every other party as received.
            if (userId.equals(callerUaid)) {
                chatMessage.setIsSend(1);
            } else {
                chatMessage.setIsSend(0);
            }
            logd("storeChatMessage chatMsg msgId = " + chatMessage.getMsgId());
            // The ret code is set to "0" because processSingleChatMessage and
            // processListChatMessage drop any message whose ret is not "0".
            chatMessage.setRet("0");
            int dbResult = this.insertMessage(chatMessage);
            logd("processGenerateVoipChatMessage dbResult " + dbResult);
            chatMessage.setWiType(8320);
            Base.sendRequestToCompent(chatMessage);
        }
    }

    private void processGetMeeingChatSwitchResult(WiMessage messageBase, boolean isResult, Intent intent) {
        // 移除对应的请求
        this.imMessageOperation.removeWiMessageRequestFromMap(messageBase);
        if (isResult) {
            GetMeetingChatSwitchResult bean = (GetMeetingChatSwitchResult) messageBase;
            String paramInfo = JsonTools.bean2Json(bean.getParamInfo());
            intent.putExtra("switch_info", paramInfo);
        }
    }

    private void processInitIm() {
        try {
            String currentCompayId = ContactsSPUtils.getLastCompanyId(Base.getCurrentUserUaid());
            // The last used company is prepared first, before the emoji, background and
            // other-company work, so its conversation list and red points are ready earliest.
            prepareCompanyConversationListFirst(currentCompayId, 0);
            if (SCPSystemUtil.isValidCompanyId(currentCompayId)) {
                mCache.updateRedPoint(currentCompayId, mCache.getConversationData(currentCompayId), true);
                firstEntryUpdateMsgStatus(currentCompayId);
            }
            this.cleanRobotDirtyData();
            this.mImHelper.unzipEmojis();
            this.mCache.initRecetnEmoji();
            this.mCache.initConverFIleSpace(currentCompayId);
            chatBg = null;
            this.resetChatBg();
            this.setChatBg();

            // 获取所有企业列表
            ITContacts itContacts = this.getmITContactBase();
            if (null != itContacts) {
                List<SSCompany> ssCompanylist = itContacts.getCompanies();
                for (SSCompany ssCompany : ssCompanylist) {
                    String tempCompanyId = ssCompany.getCpyId();
                    // The current company is skipped because it was already prepared above.
                    // TextUtils.equals treats two nulls as equal.
                    if (!TextUtils.equals(tempCompanyId, currentCompayId)) {
                        // 遍历所有企业，缓存各企业的数据，处理红点信息等
                        prepareCompanyConversationList(tempCompanyId, 0);
                        mCache.updateRedPoint(tempCompanyId, mCache.getConversationData(tempCompanyId), true);
                    }
                }
            }

            // 判断IM初始化工作是否已经全部执行完毕
            imInitCompleted();
            // 5分钟后删除解密失败的消息
            imServerMsgHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    deleteDecryptFailMsg();
                }
            }, 5 * 60 * 1000L);
            proccessRinftoneData();
        } catch (Exception e) {
            imInitCompleted();
            PLog.e(TAG, "processInitIm exception: " + e.toString());
        }
    }

    // IM批量消息处理
    private void processListChatMessage(ChatMessageList chatMsgList) {
        List<ChatMessage> chatMessageList = chatMsgList.getChatMessageList();
        for (ChatMessage chatMsg : chatMessageList) {
            // Only entries with ret "0" are passed on, and each is flagged as part of a batch
            // first. processSingleChatMessage checks ret again, so single messages get the same
            // filter.
            if ("0".equals(chatMsg.getRet())) {
                chatMsg.setbListMsg(true);
                processSingleChatMessage(chatMsg);
            }
        }
    }

    private void processMeetingChatSwitchResult(WiMessage messageBase, boolean isRequest, Intent intent) {
        MeetingChatSwitchRequest bean = (MeetingChatSwitchRequest) this.imMessageOperation.findWiMessageFromMap(messageBase);
        if (isRequest && bean != null) {
            // A param value of 1 means on, and any other value means off. The original request is
            // looked up from the map, so a reply with no matching request adds no extra.
            boolean isON = bean.getParamValue() == 1 ? true : false;
            intent.putExtra("switch_state", isON);
        }
    }

    private void processMsgStatuList(List<ReceiveMsgStatusChange> msgStatusList) {
        boolean isRevoked = false;
        boolean isRefresh = false;
        for (ReceiveMsgStatusChange statusChange : msgStatusList) {
            // Cache info is updated for every status change, including those from other companies.
            // Status processing and the refresh flag below apply only to current-company messages.
            this.updateCacheInfor(statusChange.getMsgId());
            if (statusChange.getStatus() == MessageStatus.REVOKE.value()) {
                this.updateMsgStatus(statusChange);
                this.removeMsgFromFireCache(statusChange.getMsgId());
                // 发广播到界面刷新消息
                Intent rvIntent = new Intent("refresh_revoke_msg");
                rvIntent.putExtra("msgId", statusChange.getMsgId());
                this.imMessageOperation.sendBroadcast(rvIntent);
                isRevoked = true;
                // The revoked message's own company list is refreshed here. The current company is
                // refreshed once after the loop, and red points are updated, only if some revoke
                // occurred.
                String companyID = this.mCache.getCompanyIdByMsgId(statusChange.getMsgId());
                this.updateConversationListCacheAccordComapnyID(companyID, false);
            }

            if (!this.isCurrentCompanyMessage(statusChange.getMsgId())) {
                continue;
            }
            this.processMsgStatus(statusChange);
            isRefresh = true;
        }
        if (isRevoked) {
            String currentCompanyID = this.getCurrentCompanyId();
            this.updateConversationListCacheAccordComapnyID(currentCompanyID, false);
            this.mCache.updateRedPoint(currentCompanyID, mCache.getConversationData(currentCompanyID), true);
            this.sendBroadCastToRefreshConversation(2);
        }
        if (isRefresh) {
            this.sendBrdCastToRefreshMsgStatus(0);
        }
    }

    /**
     * 处理消息状态变更，交由IMChatCache 处理
     */
    private boolean processMsgStatus(ReceiveMsgStatusChange rms) {
        return this.mCache.processMsgStatus(rms);
    }

    /**
     * 收到安全聊天确认消息，交由IMChatCache 处理
     */
    private boolean processReceiveFiredChatAck(WiMessage wiMessage) {
        return mCache.processReceiveFiredChatAck(wiMessage);
    }

    /**
     * 处理收到红包通知
     */
    private void processReceivePushRedPacket(String jsonParam) {
        ChatMessage chatMsg = (ChatMessage) JsonTools.json2BeanObject(jsonParam, ChatMessage.class);
        if (null != chatMsg) {
            // Direction is stored from the sender id: 1 when the current user sent the packet, 0
            // otherwise. The message is forwarded to the component either way.
            if (TextUtils.equals(chatMsg.getSenderID(), Base.getCurrentUserUaid())) {
                this.storeChatMessage(chatMsg, 1);
            } else {
                this.storeChatMessage(chatMsg, 0);
            }

            Base.sendRequestToCompent(chatMsg);
        }
    }

    private void processReceiveVoteInfo(String jsonParam) {
        ImReceiveVoteInfo bean = (ImReceiveVoteInfo) JsonTools.json2BeanObject(jsonParam, ImReceiveVoteInfo.class);
        if (null != bean) {
            ChatMessage chatMessage = chatMessageOperation.getReceiveVoteInfo(bean);
            this.insertMessage(chatMessage);
            // 收到调研问卷，更新红点状态
            String data = "-19";
            mCache.updateRedPoint(bean.getCpyId(), data, true);
            // 收到新消息，开启小红点
            IMSharedPreferencesUtils.setHaveNewMsg(this.getCurrentUaid(), true, bean.getCpyId());
        }
    }

    /**
     * 设置会话的小红点状态
     */
    private void processSetRedPointStatus(String jsonParam) {
        ImRedPointStatus bean = (ImRedPointStatus) JsonTools.json2BeanObject(jsonParam, ImRedPointStatus.class);
        if (null != bean) {
            String companyId = bean.getCompanyId();
            String sessionId = bean.getTypeId();
            boolean isShow = bean.getIsShow();
            int result = this.setImRedPointStatus(isShow, companyId, sessionId);
            // A zero or negative result means no red point row changed. Then neither the
            // conversation nor the list is refreshed.
            if (result > 0) {
                this.updateConversationRedPoint(companyId, sessionId, isShow);
                // 当红点状态变化后，如果是当前企业，刷新当前会话
                if (TextUtils.equals(companyId, this.getCurrentCompanyId())) {
                    this.updateConversationListCacheAccordComapnyID(getCurrentCompanyId(), true);
                }
            }
        }
    }

    /***
     * 1.处理IM服务器发送的普通聊天消息 2.处理批量消息中的单条消息
     */
    private void processSingleChatMessage(ChatMessage chatMsg) {
        // 判断该条消息状态码，如果不为零，则不做任何操作
        if (!"0".equals(chatMsg.getRet())) {
            return;
        }
        // 消息状态为-1或-2的消息不处理
        if (chatMsg.getMsgStatus() == -2 || chatMsg.getMsgStatus() == -1) {
            return;
        }
        // 处理消息类型，进行消息的过滤，将本地不可显示消息直接排除
        int messageType = chatMsg.getMessageContentType();
        // Content types outside 0 to 20 cannot be shown locally. They are removed from the SDK
        // database by local storage id and go no further.
        if (messageType < 0 || messageType > 20) {
            ITCommunication itCommunication = getmITCommunication();
            if (null != itCommunication) {
                itCommunication.deleteSdkDbMsg(chatMsg.getLocalStorageId());
            }
            return;
        }

        // A message whose sender equals its receiver, such as one sent to oneself, is always
        // treated as received.
        if (!TextUtils.equals(chatMsg.getSenderID(), chatMsg.getReceiverID())) {
            if (TextUtils.equals(chatMsg.getSenderID(), Base.getCurrentUserUaid())) { // 本人消息
                chatMsg.setIsSend(1);
            } else { // 他人消息
                chatMsg.setIsSend(0);
            }
        } else {
            chatMsg.setIsSend(0);
        }

        ITContacts itContacts = getmITContactBase();

        // 处理收到的@消息
        if (chatMsg.getMessageAtType() == 3) {
            String atUesrId = chatMsg.getValidReceivers();
            String atTemplate = "remindme";
            String atNickName = "";
            MessageContent.TextMessageContent msgBean = new MessageContent.TextMessageContent();
            boolean isSendMsg = chatMsg.isSendMsg();
            if (isSendMsg) { // 自己发送消息
                // 如果是自己艾特自己，则展示消息内容
                if (TextUtils.equals(chatMsg.getSenderID(), this.getCurrentUaid())) {
                    MessageContent.TextMessageContent func = (MessageContent.TextMessageContent) JsonTools.json2BeanObject(chatMsg.getMessageContent(), MessageContent.TextMessageContent.class);
                    if (func != null && !TextUtils.isEmpty(func.getContent())) {
                        msgBean.setContent(func.getContent());
                    }
                } else { // 自己艾特了别人，展示昵称
                    if (chatMsg.isGroupMsg()) {
                        if (null != itContacts) {
                            atNickName = itContacts.getDisGroupMemberNickName(chatMsg.getReceiverID(), atUesrId);
                        }
                    } else {
                        if (null != itContacts) {
                            atNickName = itContacts.queryUserName(this.getCurrentCompanyId(), getCurrentUaid());
                        }
                    }
                    msgBean.setContent(atNickName + CPResourceUtil.getStringContent(atTemplate));
                }
            } else {
                if (chatMsg.isGroupMsg()) { // 如果是组群消息，根据发送id来查询所属的昵称
                    if (null != itContacts) {
                        atNickName = itContacts.getDisGroupMemberNickName(chatMsg.getReceiverID(), chatMsg.getSenderID());
                    }
                    msgBean.setContent(atNickName + CPResourceUtil.getStringContent(atTemplate));
                } else {
                    msgBean.setContent(chatMsg.getSenderName() + CPResourceUtil.getStringContent(atTemplate));
                }
            }
            // For @ messages the stored content is replaced by the built preview text. If no
            // nickname is found, only the template text is left.
            chatMsg.setMessageContent(JsonTools.bean2Json(msgBean));
        }

        // 处理阅后即焚的情况，设置为阅后即焚会话
        if (chatMsg.getEncryptMethod() == 4) {
            // Encrypt method 4 marks the message as burn-after-reading.
            chatMsg.setIsFired(1);
        }
        String sessionId;
        if (chatMsg.getIsSend() == 0) { //消息为接收消息，对方发送给自己的
            if (chatMsg.isGroupMsg()) {
                sessionId = chatMsg.getReceiverID();
            } else {
                sessionId = chatMsg.getSenderID();
            }
        } else { //消息为发送消息，自己发送给对方的
            if (chatMsg.isGroupMsg()) {
                sessionId = chatMsg.getReceiverID();
            } else {
                sessionId = chatMsg.getReceiverID();
            }
            // Outgoing messages are forced to status 2 whatever status arrived.
            chatMsg.setMsgStatus(2);
        }

        // 企业名称为空时，根据企业ID补全
        if (TextUtils.isEmpty(chatMsg.getCompanyName())) {
            String companyId = chatMsg.getCompanyID();
            String companyName = this.chatMessageOperation.getCompanyNameByComId(companyId);
            chatMsg.setCompanyName(companyName);
        }
    }

    private int processMelmetecPush(ReceiveMelmetecNotify receiveMelmetec) {
        // A null bean returns -1. A non-null bean returns 1 even when no notify handler is set and
        // nothing was processed.
        if (receiveMelmetec == null) {
            PLog.d(TIM.class.getName(), "[processMelmetecPush] bean is null ");
            return -1;
        }
        if (melmetecNotify != null) {
            melmetecNotify.processMelmetecPush(receiveMelmetec, this.getmITContactBase());
        }
        return 1;
    }

    /**
     * 处理更新聊天消息红包状态本地消息
     */
    private void processUpdateChatMessageRedState(String jsonParam) {
        ImRedPacketState bean = (ImRedPacketState) JsonTools.json2BeanObject(jsonParam, ImRedPacketState.class);
        if (null != bean) {
            this.updateChatMessageRedState(bean.getMsgId(), bean.getStatus());
        }
    }

    /**
     * 处理修改会话名称
     */
    private void processUpdateConversationName(String jsonParam) {
        ImConversationName bean = (ImConversationName) JsonTools.json2BeanObject(jsonParam, ImConversationName.class);
        if (null != bean) {
            this.updateConversationName(bean.getCompanyId(), bean.getConversId(), bean.getConversName(),
                    bean.getIsGroup());
            imMessageOperation.sendBroadCastToRefreshConversation(2);
        }
    }

    /**
     * 处理修改会话是否需要消息免打扰
     */
    private void processUpdateConvertMessageDnd(String jsonParam) {
        // Empty input returns at once, before any JSON parsing.
        if (TextUtils.isEmpty(jsonParam)) {
            return;
        }
        GroupConvertMessageDnd bean = (GroupConvertMessageDnd) JsonTools.json2BeanObject(jsonParam, GroupConvertMessageDnd.class);
        if (null != bean) {
            this.updateConvertMessageDnd(bean.getCompanyId(), bean.getConversId(), bean.getStatus(), bean.getIsGroup());

            // 更新当前界面，消息免打扰
            List<ConversationViewModel> conversationViews = this.mCache.getConversationData(bean.getCompanyId());
            if (null == conversationViews || conversationViews.isEmpty()) {
                return;
            }
            for (ConversationViewModel conversationViewModel : conversationViews) {
                int sessionType = conversationViewModel.getSessionType();
                // 只有会话类型为1时才更新当前显示的免打扰状态
                if (sessionType == 1) {
                    if (TextUtils.equals(conversationViewModel.getConversationId(), bean.getConversId())) {
                        boolean isDnd = bean.getStatus() == 0 ? false : true;
                        conversationViewModel.setMsgDnd(isDnd);
                        break;
                    }
                }
            }
        }
    }

    /**
     * 处理修改会话的更新消息
     */
    private void processUpdateDisGroupNotifyConvers(String jsonParam) {
        ImDisGroupNotifyConvers bean = (ImDisGroupNotifyConvers) JsonTools.json2BeanObject(jsonParam, ImDisGroupNotifyConvers.class);
        if (null != bean) {
            String content = bean.getContent();
            long convType = bean.getType();
            // 内容为空时，取已有会话的最后一条内容
            if (TextUtils.isEmpty(content) && convType == -12L) {
                // This looks up the fixed conversation with id "-12" under company "-1", the same
                // value as the type checked above, and only when the pushed content is empty.
                Conversation conversation = this.getConversation("-1", "-12", true);
                if (conversation != null) {
                    String lastContent = conversation.getLastContent();
                    if (!TextUtils.isEmpty(lastContent)) {
                        MessageContent.VoipMessageContent func = (MessageContent.VoipMessageContent) JsonTools.json2BeanObject(lastContent, MessageContent.VoipMessageContent.class);
                        // The last content is stored as a VoIP content JSON, so it is parsed with
                        // that type to pull out the plain text instead of showing the raw JSON
                        // string.
                        content = func.getContent();
                    }
                }
            }
            this.updateDisGroupNotifyConvers(bean.getCompanyId(), content, bean.getTime(), convType);
            this.updateCurrentConversationList(bean.getCompanyId());
        }
    }

    /**
     * 查询本地数据库指定企业、会话中的图片消息
     *
     * @param startIndex 分页开始编号
     * @param size       分页大小
     * @param isDesc     是否降序排列
     */
    private ImageChatMessageInfo querySessionImgDetailNew(String companyId, String sessionId, int startIndex, int size, boolean isDesc, long firstImgMessageTime) {
        return mCache.querySessionImgDetailNew(companyId, sessionId, startIndex, size, isDesc, firstImgMessageTime, this.getCurrentUaid());
    }

    /**
     * 根据消息状态码查询本地解密失败的消息列表
     */
    private ArrayList<ErrorSrcChatMsg> queryAllMsgInEncryptTableByMsgStatus(int errorCode) {
        return this.mCache.queryAllMsgInEncryptTableByMsgStatus(errorCode);
    }

    private ErrorSrcChatMsg queryMsgInEncryptTableByMsgId(String msgId, int startIndex) {
        return this.mCache.queryMsgInEncryptTableByMsgId(msgId, startIndex);
    }

}
