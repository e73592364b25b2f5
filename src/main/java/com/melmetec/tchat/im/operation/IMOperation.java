/*
 * Turns stored conversations and chat messages into view models for the conversation list and chat
 * detail screens, and forwards IM actions as Android Handler messages to the handler returned by
 * the shared IMAssistant. Each conversation passes through the same steps: @-mention flag,
 * last-message summary, red point, avatar path, and for session type 1 the group nickname flag.
 * The summary is built in this order: withdrawn-message text, encrypted content,
 * burn-after-reading text, then text chosen by content type. That text then gets a sender or
 * unread-count prefix and may be replaced by an external IM provider. The remaining public methods
 * each pack their arguments into a Bundle, obj or arg1 under an SSIMConstant code and send it, so
 * the receiving handler decides what happens next.
 */
package com.melmetec.tchat.im.operation;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melmetec.tchat.base.BaseOperation;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.extendInterface.ExtendInterface;
import com.melmetec.tchat.im.constant.SSIMConstant;
import com.melmetec.tchat.im.db.Conversation;
import com.melmetec.tchat.im.imviewmodel.ChatViewModel;
import com.melmetec.tchat.im.imviewmodel.ConversationViewModel;
import com.melmetec.tchat.im.message.ChatMessage;
import com.melmetec.tchat.im.message.GroupMsgStatus;
import com.melmetec.tchat.im.message.SendHasReadMsgRequest;
import com.melmetec.tchat.im.message.UserIconModel;
import com.melmetec.tchat.im.message.communicationprotocol.MessageContent;
import com.melmetec.tchat.im.message.contextmessage.SSChatMessageTemplate;
import com.melmetec.tchat.im.message.contextmessage.contextdata.SSChatMessageContext;
import com.melmetec.tchat.im.message.contextmessage.contextdata.SSOAContext;
import com.melmetec.tchat.im.message.contextmessage.contextui.AbstractContextMessageBody;
import com.melmetec.tchat.im.message.contextmessage.contextui.SSContextPictureBody;
import com.melmetec.tchat.im.message.contextmessage.contextui.SSContextTextBody;
import com.melmetec.tchat.im.util.IMAssistant;
import com.melmetec.tchat.im.util.IMExtendUtil;
import com.melmetec.tchat.im.util.IMSharedPreferencesUtils;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSystemUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * IM处理类
 */
public class IMOperation extends BaseOperation {

    /**
     * IM助手
     */
    private IMAssistant assistant;
    /**
     * @类型对应的提示文字
     */
    private SparseArray<String> atTypeStrings = new SparseArray<String>();

    /**
     * 模板类型对应的标签文字
     */
    private SparseArray<String> tagStrings = new SparseArray<String>();

    /**
     * Builds both lookup tables once, so the resource strings are read only when the operation is
     * created. @-types 1 to 3 map to hint texts. Template types 3, 4, 6, 100 and 101 map to tag
     * texts used by resolveTemplateText.
     */
    public IMOperation(IMAssistant assistant) {
        this.assistant = assistant;
        atTypeStrings.put(1, CPResourceUtil.getStringContent("has_at_msg"));
        atTypeStrings.put(2, CPResourceUtil.getStringContent("has_sixin_msg"));
        atTypeStrings.put(3, CPResourceUtil.getStringContent("has_tixing_msg"));

        tagStrings.put(3, CPResourceUtil.getStringContent("video_tag"));
        tagStrings.put(4, CPResourceUtil.getStringContent("share_file_tag"));
        tagStrings.put(100, CPResourceUtil.getStringContent("meet_invite_tag"));
        tagStrings.put(6, CPResourceUtil.getStringContent("vote_tag"));
        tagStrings.put(101, CPResourceUtil.getStringContent("share_web_link_tag"));
    }


    /**
     * 会话信息绑定ViewModel
     * 
     * @param conversationList 会话
     * @return 展示ViewModel
     */
    public List<ConversationViewModel> convertConversationData(List<Conversation> conversationList) {

        // 把conversation model转换为viewModel
        List<ConversationViewModel> list = new ArrayList<ConversationViewModel>();
        // A null or empty list gives an empty result. The new-message flag is read once, using the
        // first conversation's company id, and is applied to every conversation in the list.
        if ((null != conversationList) && (conversationList.size() > 0)) {
            String uaid = getCurrentUaid();
            boolean isHaveNewMsg =
                    IMSharedPreferencesUtils.isHaveNewMsg(uaid, conversationList.get(0).getCompanyId());
            // fillAtInfo must run before fillLastMessage, because the summary formatting reads
            // viewModel.isAtMe(), which fillAtInfo sets.
            for (Conversation model : conversationList) {
                // 1.会话列表数据需要转换为列表的VM对象
                ConversationViewModel viewModel = new ConversationViewModel(model);

                // 2.处理at信息
                fillAtInfo(viewModel, model);
                // 3.处理最后一条消息的文字显示
                fillLastMessage(viewModel, model);

                // 4.处理有未读红点标识
                viewModel.handleRedPoint(model, isHaveNewMsg);
                // 填充头像路径
                fillPhotoPath(viewModel, model);

                // Only session type 1 gets the group nickname display flag; other view models keep
                // their default.
                if (viewModel.getSessionType() == 1) {
                    fillNickName(viewModel);
                }

                list.add(viewModel);
            }
        }

        return list;
    }

    /**
     * 会话信息绑定ViewModel
     * 
     * @param conversationList 会话
     * @return 展示ViewModel
     */
    public List<ConversationViewModel> convertConversationDataFirst(List<Conversation> conversationList) {

        // 把conversation model转换为viewModel
        List<ConversationViewModel> list = new ArrayList<ConversationViewModel>();
        // Runs the same steps, in the same order, as convertConversationData.
        if ((null != conversationList) && (conversationList.size() > 0)) {
            String uaid = getCurrentUaid();
            boolean isHaveNewMsg =
                    IMSharedPreferencesUtils.isHaveNewMsg(uaid, conversationList.get(0).getCompanyId());
            for (Conversation model : conversationList) {
                // 1.会话列表数据需要转换为列表的VM对象
                ConversationViewModel viewModel = new ConversationViewModel(model);


                // 2.处理at信息
                fillAtInfo(viewModel, model);
                fillLastMessage(viewModel, model);

                // 4.处理有未读红点标识
                viewModel.handleRedPoint(model, isHaveNewMsg);
                // 填充头像路径
                fillPhotoPath(viewModel, model);

                if (viewModel.getSessionType() == 1) {
                    fillNickName(viewModel);
                }

                list.add(viewModel);
            }
        }

        return list;
    }

    /**
     * 把消息绑定viewModel
     * 
     * @param chatMessages 消息的数据库对象
     * @return UI展示ViewModel
     */
    public List<ChatViewModel> convertDetailData(List<ChatMessage> chatMessages) {
        // 把ChatMessage model转换为viewModel
        List<ChatViewModel> list = new ArrayList<ChatViewModel>();
        if ((null != chatMessages) && (chatMessages.size() > 0)) {
            for (ChatMessage model : chatMessages) {
                // A burn-after-reading message already in the assistant's cache keeps its existing
                // view model instead of getting a fresh one. The later preparation steps then
                // update that cached object.
                ChatViewModel viewModel = assistant.checkFireMessageIsInCache(model);// 查看阅后即焚的消息是否已经在缓存队列中
                if (viewModel == null) {// 不在缓存队列中
                    viewModel = new ChatViewModel(model);// 初始化ViewModel类
                }
                // 1.准备消息附件信息
                assistant.prepareMessageAccessoryInfo(viewModel);

                // 2.处理群消息已读/未读信息
                fillGroupReadStatus(viewModel);

                // 3.绑定头像
                assistant.prepareAvatarInfo(viewModel);

                // 判断是否是好友，是否好友身份标识
                prepareFriendGruopIdentification(viewModel);

                // Output order matches the input order of chatMessages.
                list.add(viewModel);
            }
        }

        return list;
    }

    /**************************************************** 分割线 *******************************************************/

    /**
     * 更新聊天记录所有消息的读取状态
     * 
     * @param companyId
     *            企业id
     * @param conversId
     *            会话id
     * @param isGroup
     * @param isAtMe
     */
    public void markConversationAllMsgRead(String companyId, String conversId, boolean isGroup,
            boolean isAtMe) {
        // Nothing is sent unless isAtMe is true. The Bundle travels in message.obj, not setData,
        // so the handler must read it from obj.
        if (isAtMe) {
            Message message = Message.obtain();
            message.what = SSIMConstant.IM_MARK_CONVERSATION_READ;
            Bundle bundle = new Bundle();
            bundle.putBoolean("isGroup", isGroup);
            bundle.putString("companyId", companyId);
            bundle.putString("conversId", conversId);
            message.obj = bundle;
            assistant.getImServerMsgHandler().sendMessage(message);
        }
    }

    /**
     * 更新消息的发送状态
     * 
     * @param msgId
     * @param status
     */
    public void updateChatMessageStatus(String msgId, int status) {
        // The Bundle is carried in obj, like markConversationAllMsgRead.
        Message message = Message.obtain();
        message.what = SSIMConstant.IM_UPDATE_MSG_STATUS;
        Bundle bundle = new Bundle();
        bundle.putString("msgId", msgId);
        bundle.putInt("status", status);
        message.obj = bundle;
        assistant.getImServerMsgHandler().sendMessage(message);
    }

    /**
     * 图片文件传输进度
     * 
     * @param bundle
     */
    public void dealFileDownLoadProgress(Bundle bundle) {
        // The Bundle is attached with setData. A delay of 0 queues the message like a plain
        // sendMessage.
        Message message = Message.obtain();
        message.what = SSIMConstant.IM_DEAL_FILE_DOWNLOAD_PROGRESS;
        message.setData(bundle);
        assistant.getImServerMsgHandler().sendMessageDelayed(message, 0);
    }

    /**
     * 图片文件接收回调
     * 
     * @param bundle
     */
    public void dealFileDownLoadResult(Bundle bundle) {
        Message message = Message.obtain();
        message.what = SSIMConstant.IM_DEAL_FILE_DOWNLOAD_RESULT;
        message.setData(bundle);
        assistant.getImServerMsgHandler().sendMessage(message);
    }

    /**
     * Uses setData, with keys prefixed im_delconversion_, and carries the message type as an int.
     */
    public void deleteConversations(String selectedCompnayId, String selectedrtUaId, int messageType) {
        Message message = Message.obtain();
        message.what = SSIMConstant.IM_DELCONVERSION;
        Bundle bundle = new Bundle();
        bundle.putString("im_delconversion_cpyid", selectedCompnayId);
        bundle.putString("im_delconversion_conversationid", selectedrtUaId);
        bundle.putInt("im_delconversion_messagetype", messageType);
        message.setData(bundle);
        assistant.getImServerMsgHandler().sendMessage(message);
    }

    /**
     * 通知刷新会话列表
     * 
     * @param closeUaid
     *            作为消息的arg1传递
     */
    public void sendBroadCastToRefreshConversation(int closeUaid) {
        // The only payload is arg1; no Bundle is attached.
        Message message = Message.obtain();
        message.what = SSIMConstant.IM_REFRESH_CONVERSATION;
        message.arg1 = closeUaid;
        assistant.getImServerMsgHandler().sendMessage(message);
    }


    /**
     * Shares the IM_PREPARE_ALL_UNREAD_MSG code with loadSearchMsgToNow. Here arg1 stays 0 and
     * msgCount is the caller's unread count, taken with msgId and rowId from the given view model.
     */
    public void sendMsgGetAllUnreadMsg(ChatViewModel model, String friendic, boolean isGroup, int unreadCount) {
        Message message = Message.obtain();
        message.what = SSIMConstant.IM_PREPARE_ALL_UNREAD_MSG;
        Bundle datas = new Bundle();
        String msgId = model.getMsgId();
        long rowId = model.getRowId();
        datas.putString("msgId", msgId);
        datas.putLong("rowId", rowId);
        datas.putString("conversationId", friendic);
        datas.putBoolean("isGroup", isGroup);
        datas.putInt("msgCount", unreadCount);
        message.setData(datas);
        assistant.getImServerMsgHandler().sendMessage(message);
    }

    public void loadSearchMsgToNow(String friendic, boolean isGroup, String msgId, long rowId) {
        Message message = Message.obtain();
        message.what = SSIMConstant.IM_PREPARE_ALL_UNREAD_MSG;
        Bundle datas = new Bundle();
        datas.putString("msgId", msgId);
        datas.putLong("rowId", rowId);
        datas.putString("conversationId", friendic);
        datas.putBoolean("isGroup", isGroup);
        // Uses a fixed count of 50000 in place of an unread count. arg1 = 1 is what separates this
        // request from sendMsgGetAllUnreadMsg, which uses the same what code.
        datas.putInt("msgCount", 50000);
        message.setData(datas);
        message.arg1 = 1;
        assistant.getImServerMsgHandler().sendMessage(message);
    }



    /**
     * The login uaid String itself is the obj payload.
     */
    public void firstEntryUpdateMsgStatus(String loginUaid) {
        Message message = Message.obtain();
        message.what = SSIMConstant.IM_FIRSTENTRY_UPDATEMSG_STATUS;
        message.obj = loginUaid;
        assistant.getImServerMsgHandler().sendMessage(message);
    }

    /**
     * Sends synchronously through Base.sendRequest and returns its int result unchanged.
     */
    public int sendChatMessageWithMstpId(WiMessage request, String sendMstpId) {
        return Base.sendRequest(request, sendMstpId);
    }

    public void prepareFriendGruopIdentification(ChatViewModel model) {
        // Only messages whose company id equals the friend company id, compared as strings, are
        // touched. Messages from other companies keep their isFriends value as it was.
        if (model.getCompanyID().equals("" + SCPSystemUtil.getFriendCpyId())) {
            // The sender counts as a friend exactly when the assistant finds user info for it
            // under the friend company id.
            if (assistant.queryUserInfo("" + SCPSystemUtil.getFriendCpyId(), model.getSenderID()) != null) {
                model.setIsFriends(true);
            } else {
                model.setIsFriends(false);
            }
        }

    }

    /**
     * The ChatMessage object is passed by reference in obj.
     */
    public void sendHandlerReplyed(ChatMessage chatMessage) {
        Message message = Message.obtain();
        message.what = SSIMConstant.IM_SENDREPLYED;
        message.obj = chatMessage;
        assistant.getImServerMsgHandler().sendMessage(message);
    }

    public void sendReplyed(ChatMessage lastMsg) {
        if (null == lastMsg) {
            return;
        }
        // A reply is posted only when the message asks for one (isReply is 1), has not been
        // replied to (isReplyed is not 1) and getIsSend() is 0. A null message returns early.
        if ((lastMsg.getIsReply() == 1) && (lastMsg.getIsReplyed() != 1)) {
            if (lastMsg.getIsSend() == 0) {
                SendHasReadMsgRequest replyMessage;
                if (lastMsg.isGroupMsg()) {
                    // Group messages need the group's mstp id, looked up from the receiver id and
                    // the current uaid. Private messages pass null instead. In both cases the
                    // receiver id is turned into a String by concatenation.
                    String groupMstpId = assistant.getGroupMstpId(lastMsg.getReceiverID(), this.getCurrentUaid());
                    replyMessage =
                            new SendHasReadMsgRequest(lastMsg.isGroupMsg(), lastMsg.getMsgId(), lastMsg.getSenderID(), lastMsg.getReceiverID()
                                    + "", groupMstpId);
                } else {
                    replyMessage =
                            new SendHasReadMsgRequest(lastMsg.isGroupMsg(), lastMsg.getMsgId(), lastMsg.getSenderID(), lastMsg.getReceiverID()
                                    + "", null);
                }
                assistant.postMsgToController(replyMessage, 0);
            }
        }
    }


    /**
     * 更新群消息读取状态
     * 
     * @param viewModel
     */
    private void fillGroupReadStatus(ChatViewModel viewModel) {
        String msgId = viewModel.getMsgId();
        // Read counts apply only to group messages sent by this user that have a non-empty msgId.
        // If no stored status is found, the view model's counts are left unchanged.
        if (!TextUtils.isEmpty(msgId) && viewModel.isGroupMsg() && viewModel.isSendMsg()) {
            GroupMsgStatus status = assistant.queryGroupMsgStatusByMsgId(msgId, "");
            if (null != status) {
                viewModel.setUnreadCount(status.getUnreadCount());
                viewModel.setHasreadCount(status.getHasreadCount());
                viewModel.setServiceGroupCount(status.getServerGroupCount());
            }
        }
    }

    /**
     * 绑定头像
     * 
     * @param viewModel
     * @param dbModel
     */
    private void fillPhotoPath(ConversationViewModel viewModel, Conversation dbModel) {
        String sessionId = viewModel.getConversationId();
        String photoPath = "";
        // Groups get an empty photo path set explicitly. Private chats look up the peer's icon by
        // company id and session id.
        if (dbModel.isGroup()) {
            photoPath = "";
        } else {
            // When the session id equals the current token's app id, the method returns before
            // setPhotoPath. The view model then keeps whatever path its constructor gave it.
            if ((null != getCurrentToken()) && sessionId.equals(getCurrentToken().getAppId())) {
                return;
            }
            photoPath = assistant.queryUserIcon(dbModel.getCompanyId(), sessionId);
        }
        viewModel.setPhotoPath(photoPath);
    }

    /**
     * 设置是否显示群昵称
     * 
     * @param viewModel
     */
    private void fillNickName(ConversationViewModel viewModel) {
        boolean isShow = assistant.isShowGroupNickName(viewModel.getConversationId());
        viewModel.setShowNickName(isShow);
    }


    /**
     * 根据codetype获取对应的消息列表提示语句
     * 
     * @param viewModel
     *            会话栏展示对象
     * @param db
     *            数据模型
     */
    private void fillLastMessage(ConversationViewModel viewModel, Conversation db) {


        // Precedence of the summary text: withdrawn (status 6), then encrypted (method 1), then
        // burn-after-reading (method 4, private only), then the content-type switch. Each of the
        // first three sets the text directly and returns. That skips the sender prefix, the unread
        // formatting and the provider override.
        int msgStatus = db.getMsgStatus();

        String showText = "";


        showText = resolveWithdrawText(db, msgStatus, showText);
        if (!TextUtils.isEmpty(showText)) {
            viewModel.setConversationMessage(showText);
            return;
        }

        // With encrypt method 1 but empty encrypted content, the method falls through to the later
        // steps.
        showText = db.getEncryptMethod() == 1 ? db.getEncryptContent() : "";
        if (!TextUtils.isEmpty(showText)) {
            viewModel.setConversationMessage(showText);
            return;
        }

        // showText is empty at this point, so fillFireMessageText returns empty for anything other
        // than a private method-4 conversation.
        showText = fillFireMessageText(db, showText);
        if (!TextUtils.isEmpty(showText)) {
            viewModel.setConversationMessage(showText);
            return;
        }

        String msg = null;
        int codeType = db.getLastContentType();
        // Null content becomes "", so the JSON parsing and startsWith calls below never see null.
        msg = (db.getLastContent()) == null ? "" : db.getLastContent();

        MessageContent.AnnounceMessageContent announceContent = null;
        // When control reaches the switch, showText is empty. Any content type not handled below
        // therefore yields an empty body, and only the prefixes remain.
        switch (codeType) {
            case 0:
            case 6:
            case 7:
                showText = resolveVoipText(showText, msg);
                break;
            case 1:// 图片消息
                showText = "";

                // 如果json格式的字符串为用户自定义文件名，则在以下获取出来替换[]里面的内容
                if (!TextUtils.isEmpty(msg)) {
                    // For image content such as {"fileShowName":"a.png"} the text becomes
                    // "[a.png]". Input that is not JSON, not an object, or has an empty or missing
                    // name leaves showText empty, and the image tag is used instead.
                    try {
                        JsonParser parser = new JsonParser();
                        JsonObject jelement = parser.parse(msg).getAsJsonObject();
                        if (jelement.has("fileShowName")) {
                            String temp = jelement.get("fileShowName").getAsString();
                            if (!TextUtils.isEmpty(temp)) {
                                temp = "[" + temp + "]";
                                showText = temp;
                            }
                        }
                    } catch (Exception e) {
                        // 解析失败时使用默认的图片标签
                    }

                }

                if (TextUtils.isEmpty(showText)) {
                    showText = CPResourceUtil.getStringContent("image_tag");
                }
                break;
            case 2:// 语音消息
                showText = CPResourceUtil.getStringContent("record_tag");
                break;
            case 3:// 红包消息
                // When the content does not parse, only the red-envelope tag is shown.
                MessageContent.RedEnvelopeMessageContent redEnvelopeContent =
                        JsonTools.json2BeanObject(msg,
                                MessageContent.RedEnvelopeMessageContent.class);
                showText = CPResourceUtil.getStringContent("red_tag")
                        + ((redEnvelopeContent != null) ? redEnvelopeContent.getMark() : "");
                break;
            case 5:// 公告消息
                announceContent =
                        JsonTools.json2BeanObject(msg,
                                MessageContent.AnnounceMessageContent.class);

                // An announcement shows its title. If the content does not parse as an
                // announcement, the body is empty.
                showText = (announceContent != null) ? announceContent.getTitle() : "";
                break;
            case 4:// 文件消息
                showText = CPResourceUtil.getStringContent("file_tag");
                break;
            case 9:
            case 10:
                // Types 9 and 10 show the VoIP content text. If parsing fails, showText stays
                // empty.
                MessageContent.VoipMessageContent voipContent =
                        JsonTools.json2BeanObject(msg,
                                MessageContent.VoipMessageContent.class);
                if (voipContent != null) {
                    showText = (voipContent.getContent() != null) ? voipContent.getContent() : "";
                }
                break;
            case 14:// 图文混合消息
                showText = resolveTemplateText(db, msg, showText);
                break;
            default:
                break;
        }

        // The chosen body text now gets its sender prefix and any unread-count prefix, according
        // to group, do-not-disturb and @ state.
        String msgContent = buildSummaryText(db, viewModel.isAtMe(), showText);

        // When an external IM provider is registered, the last message is loaded by lastMsgId and
        // handed to it. A non-empty result replaces the built summary; null or empty keeps it.
        if (ExtendInterface.getInstance().getImProvider() != null) {
            ChatMessage chatMessageByMsgIdFromDB = assistant.getChatMessageByMsgIdFromDB(db.getLastMsgId());
            String lastMessageContent =
                    ExtendInterface.getInstance().getImProvider()
                            .getLastMessageContent(IMExtendUtil.ChatMessage2ChatMessageModel(chatMessageByMsgIdFromDB));
            if (!TextUtils.isEmpty(lastMessageContent)) {
                msgContent = lastMessageContent;
            }
        }
        viewModel.setConversationMessage(msgContent);
    }

    /**
     * If msg parses as VoIP content, its content field replaces msg (null becomes ""). Otherwise
     * the raw msg is checked. The incoming showText is overwritten in both branches.
     */
    private String resolveVoipText(String showText, String msg) {
        MessageContent.VoipMessageContent contentVoip =
                JsonTools.json2BeanObject(msg,
                        MessageContent.VoipMessageContent.class);
        if (contentVoip != null) {
            msg = (null == contentVoip.getContent()) ? "" : contentVoip.getContent();
        }

        // "[location],a,b,c" splits into 4 parts, so it shows the location tag. "[location],a,b"
        // gives 3 parts and is shown raw. String.split drops trailing empty strings, so
        // "[location],a,b," also gives 3 parts.
        if (msg.startsWith("[location],") && (msg.split(",").length == 4)) {
            showText = CPResourceUtil.getStringContent("location_tag");
        } else {
            showText = msg;
        }
        return showText;
    }

    private String resolveTemplateText(Conversation db, String msg, String showText) {
        // The steps below run in order, and each later match overrides the earlier one. Type 2
        // first serializes an OA content object to JSON as the text. A mapped template type then
        // replaces the text with its tag. Types 6 and 101 may finally replace the tag with parsed
        // content.
        if (db.getLastTemplateType() == 2) {
            MessageContent.OAMessageContent content = buildOAContent(msg, db);
            showText = JsonTools.bean2Json(content);
        }

        // indexOfKey returns a negative value for absent keys. Only template types 3, 4, 6, 100
        // and 101 are mapped in the constructor.
        if (tagStrings.indexOfKey(db.getLastTemplateType()) >= 0) {
            showText = tagStrings.get(db.getLastTemplateType());
        }

        // A vote whose content parses replaces the tag with its content. If parsing fails, the tag
        // from the table stays.
        if (db.getLastTemplateType() == 6) {
            MessageContent.VoteMessageContent content =
                    JsonTools.json2BeanObject(db.getLastContent(),
                            MessageContent.VoteMessageContent.class);
            if (content != null) {
                showText = content.getContent();
            }
        }

        // A web link replaces the tag only with a non-empty title, so the tag remains the
        // fallback.
        if (db.getLastTemplateType() == 101) {
            MessageContent.WebLinkMessageContent content =
                    JsonTools.json2BeanObject(db.getLastContent(),
                            MessageContent.WebLinkMessageContent.class);
            if (content != null) {
                String title = content.getContent();
                if (!TextUtils.isEmpty(title)) {
                    showText = title;
                }
            }
        }
        return showText;
    }

    private String fillFireMessageText(Conversation db, String showText) {
        // Applies only to private conversations with encrypt method 4. Burn state 3 picks an
        // image-specific or a general text by last content type. Any other burn state shows the
        // generic burn notice. Every other conversation gets showText back unchanged.
        if ((db.getEncryptMethod() == 4) && !db.isGroup()) {
            if (db.getIsFired() == 3) {
                if (db.getLastContentType() == 1) {
                    showText = CPResourceUtil.getStringContent("msg_img_fireing");
                } else {
                    showText = CPResourceUtil.getStringContent("msg_msg_fireing");
                }
            } else {
                showText = CPResourceUtil.getStringContent("friremsg");
            }
        }
        return showText;
    }

    private MessageContent.OAMessageContent buildOAContent(String msg, Conversation db) {
        // The raw msg is the default content. It stays the content when neither fill path finds an
        // OA_Title text body. msg is never null here, because fillLastMessage maps null to "".
        MessageContent.OAMessageContent content = new MessageContent.OAMessageContent();
        content.setContent(msg);
        // Content that mentions OA_Icon is parsed from the JSON itself. Otherwise the stored
        // message is loaded by the conversation's last message id.
        if (msg.contains("OA_Icon")) {
            fillOAContentFromJson(content, msg);
        } else {
            fillOAContentFromDb(content, db);
        }
        return content;
    }

    private void fillOAContentFromDb(MessageContent.OAMessageContent content, Conversation db) {
        ChatMessage chatMessage = assistant.getChatMessageByMsgIdFromDB(db.getLastMsgId());
        // Only a stored message of type SSChatMessageTemplate is used. Any other type, or no
        // message, leaves the content as the raw msg.
        if ((null != chatMessage) && (chatMessage instanceof SSChatMessageTemplate)) {
            SSChatMessageTemplate post = (SSChatMessageTemplate)chatMessage;
            if (post != null) {
                HashMap<String, AbstractContextMessageBody> postItem = post.getChatMessageContentMap();
                if (null != postItem) {
                    SSContextPictureBody picItem = (SSContextPictureBody)postItem.get("OA_Icon");
                    SSContextTextBody textItem = (SSContextTextBody)postItem.get("OA_Title");
                    // Without an OA_Title body nothing is changed. With one, its text becomes the
                    // content, and the app uaid and title are then filled from the context info
                    // when that JSON parses into SSOAContext.
                    if (textItem != null) {
                        content.setContent(textItem.getText());
                        SSChatMessageContext contextData = post.getContentData().getContextData();
                        if (contextData != null) {
                            String contextInforJson = contextData.getContextInfor();

                            if (!TextUtils.isEmpty(contextInforJson)) {
                                SSOAContext ssOAContext =
                                        JsonTools.json2BeanObject(contextInforJson,
                                                SSOAContext.class);
                                if (ssOAContext != null) {
                                    content.setAppUaid(ssOAContext.getAppId());
                                    content.setTitle(ssOAContext.getWhereMsgFrom());
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private void fillOAContentFromJson(MessageContent.OAMessageContent content, String msg) {
        MessageContent.IMContextMessageContent postContent =
                JsonTools.json2BeanObject(msg,
                        MessageContent.IMContextMessageContent.class);
        // A fresh template is filled from the JSON so its body map can be read. Unlike the
        // database path, only the content text is set here; app uaid and title stay unset.
        SSChatMessageTemplate post = new SSChatMessageTemplate();
        post.addChatContextDataByJson(msg);
        HashMap<String, AbstractContextMessageBody> postItem = post.getChatMessageContentMap();
        if (null != postItem) {
            SSContextPictureBody picItem = (SSContextPictureBody)postItem.get("OA_Icon");
            SSContextTextBody textItem = (SSContextTextBody)postItem.get("OA_Title");
            if (textItem != null) {
                content.setContent(textItem.getText());
            }
        }
    }

    private String buildSummaryText(Conversation db, boolean isAt, String contentText) {

        String lastSender;

        // A null conversation gives an empty summary.
        if (db == null)
            return "";

        int messageDnd = db.getMessageDnd();

        // In groups a last sender of "-1" means no name. Otherwise the displayed group member
        // nickname is looked up. Private chats use the stored sender name, or the conversation id
        // as text when that name is null.
        if (db.isGroup()) {
            if ("-1".equals(db.getLastSender())) {
                lastSender = "";
            } else {
                lastSender =
                        assistant.getDisGroupMemberNickName(db.getConversationId(), db.getLastSender());
            }
        } else {
            lastSender = db.getLastSenderName() == null ? "" + db.getConversationId() : db.getLastSenderName();
        }


        String sessionMessageTxt = "";
        int unReadNum = db.getUnReadNum();

        // Content type 14 always uses the normal formatting, ignoring do-not-disturb. Every format
        // yields prefix, then sender with ":", then body, then a trailing space.
        if (db.getLastContentType() == 14) {
            sessionMessageTxt = buildFormattedText(db, isAt, contentText, "%1$s%2$s%3$s ", lastSender);
        } else {
            // With do-not-disturb (messageDnd 1), the count-prefixed text from messageFreeEffect
            // is used only while unReadNum is above 0. At 0 it is rebuilt without a count, keeping
            // the sender prefix only for group messages from someone else.
            if (messageDnd == 1) {
                sessionMessageTxt = messageFreeEffect(db, isAt, contentText, "%1$s%2$s%3$s ", lastSender);
                if (!(unReadNum > 0)) {
                    if (db.isGroup() && !getCurrentUaid().equals(db.getLastSender())) {
                        if (!TextUtils.isEmpty(lastSender)) {
                            sessionMessageTxt = String.format("%1$s%2$s%3$s ", "", lastSender + ":", contentText);
                        } else {
                            sessionMessageTxt = String.format("%1$s%2$s%3$s ", "", "", contentText);
                        }
                    } else {
                        sessionMessageTxt = String.format("%1$s%2$s%3$s ", "", "", contentText);
                    }
                }
            } else {
                sessionMessageTxt = buildFormattedText(db, isAt, contentText, "%1$s%2$s%3$s ", lastSender);
            }
        }
        return sessionMessageTxt;
    }

    private String resolveWithdrawText(Conversation db, int msgStatus, String showText) {
        // Only status 6 produces withdraw text; any other status returns showText unchanged. The
        // current user's own withdrawal uses a fixed text. Anyone else's uses their name followed
        // by a suffix string; in groups that name is the group nickname.
        if (msgStatus == 6) {
            if (TextUtils.equals(db.getLastSender(), this.getCurrentUaid())) {
                showText = CPResourceUtil.getStringContent("withdrew_a_message");
            } else {
                String withdrawMessageWithName = "";

                String lastSenderName;
                if (db.isGroup()) {
                    lastSenderName =
                            assistant.getDisGroupMemberNickName(db.getConversationId(), db.getLastSender());

                } else {
                    lastSenderName = db.getLastSenderName();
                }
                withdrawMessageWithName =
                        lastSenderName + CPResourceUtil.getStringContent("withdrew_a_message_without_name");
                showText = withdrawMessageWithName;
            }
        }
        return showText;
    }

    /**
     * 拼接消息
     * 
     * @param db
     * @param isAt
     *            是否@我
     * @param contentText
     * @param format
     * @param lastSender
     *            最后发送消息人的名称
     */
    private String buildFormattedText(Conversation db, boolean isAt, String contentText, String format,
            String lastSender) {
        // The first format argument is always empty, so this path never shows an unread count. A
        // sender prefix appears only for group messages whose last sender is not the current user
        // and whose name is non-empty and not "-11" or "-12".
        String formatStr = "";

        int unReadNum = db.getUnReadNum();


        if ((unReadNum > 0)) {
            // With unread messages, a withdrawn last message (status 6) also drops the sender
            // prefix. That extra check is the only difference from the branch for zero unread.
            if (db.isGroup() && !TextUtils.equals(getCurrentUaid(), db.getLastSender())) {
                if (TextUtils.isEmpty(lastSender) || lastSender.equals("-11") || lastSender.equals("-12")
                        || (db.getMsgStatus() == 6)) {
                    formatStr = String.format(format, "", "", contentText);
                } else {
                    formatStr = String.format(format, "", lastSender + ":", contentText);
                }
            } else {
                formatStr = String.format(format, "", "", contentText);
            }
        } else {
            if (db.isGroup() && !getCurrentUaid().equals(db.getLastSender())) {
                if (TextUtils.isEmpty(lastSender) || lastSender.equals("-11") || lastSender.equals("-12")) {
                    formatStr = String.format(format, "", "", contentText);
                } else {
                    formatStr = String.format(format, "", lastSender + ":", contentText);
                }
            } else {
                formatStr = String.format(format, "", "", contentText);
            }
        }
        return formatStr;
    }

    // 消息免打扰
    private String messageFreeEffect(Conversation db, boolean isAt, String contentText, String format,
            String lastSender) {
        int unReadNum = db.getUnReadNum();
        String currentUaid = getCurrentUaid();

        // For another member's group message the text carries the sender, and, unless the user is
        // @-mentioned, an unread-count prefix. Example with unReadNum 3, sender "Ann" and body
        // "hi": "[3" + num_tag text + "Ann:hi ".
        if (db.isGroup() && !TextUtils.equals(currentUaid, db.getLastSender())) {
            if (isAt) {
                // Inside this branch the last sender is never the current user, so only an empty
                // lastSender drops the sender prefix.
                if ((TextUtils.equals(currentUaid, db.getLastSender())
                        && getCurrentCompanyId().equals("" + SCPSystemUtil.getFriendCpyId()))
                        || TextUtils.isEmpty(lastSender)) {
                    return String.format(format, "", "", contentText);
                }
                return String.format(format, "", lastSender + ":", contentText);
            }
            // 未读条数前缀
            String countText = "[" + unReadNum + CPResourceUtil.getStringContent("num_tag");
            if (TextUtils.equals(getCurrentUaid(), db.getLastSender())
                    && getCurrentCompanyId().equals("" + SCPSystemUtil.getFriendCpyId())) {
                return String.format(format, countText, "", contentText);
            }
            return String.format(format, countText, lastSender + ":", contentText);
        }

        // Private chats, and group messages from the current user, never get a sender prefix.
        // Being @-mentioned removes the count prefix, otherwise the text becomes "[" + unReadNum +
        // num_tag text + body + " ".
        if (isAt) {
            return String.format(format, "", "", contentText);
        }
        return String.format(format, "[" + unReadNum + CPResourceUtil.getStringContent("num_tag"), "", contentText);
    }


    /**
     * 根据是否@我了 填充显示 类型
     * 
     * @param vm
     *            viewModel对象
     * @param conversation
     *            会话数据库实体
     */
    private void fillAtInfo(ConversationViewModel vm, Conversation conversation) {
        // The conversation is treated as @-me when its stored @ value equals the current uaid.
        // Only then is the hint text set. An @ type not registered in the constructor gives "",
        // and atType 2, for example, gives the second registered string.
        boolean isAtMe = getCurrentUaid().equals(conversation.getAtValue());
        vm.setAtMe(isAtMe);
        if (vm.isAtMe()) {

            String strType =
                    (atTypeStrings.indexOfKey(conversation.getAtType()) == -1) ? "" : atTypeStrings.get(conversation
                            .getAtType());

            vm.setAtTypeStr(strType);
        }
    }

    @Override
    public int[] getBussinessMsgTypes(int topic) {
        // Returns the same two message type codes whatever topic is passed, in a new array on each
        // call.
        return new int[] {
                268436547,
                268436548
        };
    }

    /**
     * 处理@消息
     * 
     * @param conversationId
     * @param isGroup
     * @param dealMsgId
     */
    public void dealAtMsg(String conversationId, boolean isGroup, String dealMsgId) {
        // The Bundle goes in obj, holding the conversation id, the group flag and the msgId to
        // handle.
        Message message = Message.obtain();
        message.what = SSIMConstant.IM_UPDATE_AT_MSG;
        Bundle bundle = new Bundle();
        bundle.putString("conversationId", conversationId);
        bundle.putBoolean("isGroup", isGroup);
        bundle.putString("msgId", dealMsgId);
        message.obj = bundle;
        assistant.getImServerMsgHandler().sendMessage(message);
    }


    /**
     * 更新用户头像
     * 
     * @param cpyId
     * @param uaId
     * @param path
     */
    public void updateUserIcon(String cpyId, String uaId, String path) {
        Message message = Message.obtain();
        message.what = SSIMConstant.IM_REFRESH_USER_ICON;

        // The company id, user id and icon path travel together as one UserIconModel in obj rather
        // than as a Bundle.
        UserIconModel userIconModel = new UserIconModel();
        userIconModel.setCpyId(cpyId);
        userIconModel.setUaId(uaId);
        userIconModel.setPath(path);
        message.obj = userIconModel;
        assistant.getImServerMsgHandler().sendMessage(message);
    }
}
