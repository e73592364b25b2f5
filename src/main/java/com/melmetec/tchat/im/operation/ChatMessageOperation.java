/*
 * Turns packets from the messaging transport into WiMessage objects, and builds chat messages for
 * sends, red packets, VoIP calls, announcements, votes and unsupported packets. decryptData is the
 * entry for incoming packets: it gets the ControllerMessage for the packet's cmd from
 * timOperation, returns an error message for flagged chat packets, otherwise maps the JSON data
 * onto the registered bean class, converts chat payloads into ChatMessage, remaps the wiType and
 * then fills encryption filler and file fields. checkMsg runs on parsed messages and drops chats
 * without a receiver and group chats whose @ list excludes the current user. The class also
 * registers one optional load item that downloads the silent user list through onLoad. The company
 * name cache, the Random with its two counters and the local id counter are static, so every
 * instance shares them.
 */
package com.melmetec.tchat.im.operation;

import android.text.TextUtils;

import com.melmetec.tchat.apploader.LoadCallback;
import com.melmetec.tchat.apploader.LoadItem;
import com.melmetec.tchat.base.BaseOperation;
import com.melmetec.tchat.base.ControllerMessage;
import com.melmetec.tchat.base.WiNotifactionManagerAdapter;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.communication.bean.CommMstpChatMessage;
import com.melmetec.tchat.contacts.ITContactsBase;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.message.SSCompany;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.im.config.ReceiveMsgConfig;
import com.melmetec.tchat.im.message.ChatMessage;
import com.melmetec.tchat.im.message.ChatMessageFiredAckRequest;
import com.melmetec.tchat.im.message.ChatMessageForNetwork;
import com.melmetec.tchat.im.message.DownloadSilentUserListRequest;
import com.melmetec.tchat.im.message.IMPlatformMessage;
import com.melmetec.tchat.im.message.ImReceiveAnnInfo;
import com.melmetec.tchat.im.message.ImReceiveVoteInfo;
import com.melmetec.tchat.im.message.ImRedPacketChatMessage;
import com.melmetec.tchat.im.message.ImVoipChatMessage;
import com.melmetec.tchat.im.message.communicationprotocol.MessageContent;
import com.melmetec.tchat.im.message.contextmessage.SSChatMessage;
import com.melmetec.tchat.im.message.contextmessage.SSChatMessageTemplate;
import com.melmetec.tchat.im.message.contextmessage.contextui.SSContextPictureBody;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.model.ErrorChatMsg;
import com.melmetec.tchat.robotplugin.model.AppTerminalEvent;
import com.melmetec.tchat.robotplugin.model.SyncRobotRead;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.DateUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSystemUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description Im模块消息解析.
 */
public class ChatMessageOperation extends BaseOperation implements LoadCallback {

    /**
     * 在手机状态栏显示的Notification的唯一标识
     */
    public static final int CHAT_NOTIFICATION_KEY = 1;

    /**
     * 缓存的企业名称，key：企业 id，value：企业名称
     */
    private static HashMap<String, String> companyNameCache = new HashMap<String, String>();

    /**
     * 加密
     */
    private static String randomCharSet = "@#$%^&*!+_-~√≈¨ˆ¨†πø∑œƒß∫";

    /**
     * 随机发生数
     */
    private static Random random = new Random();

    /**
     * Working values of createEncryptRandomContent, static and so shared by every instance: the
     * length of the filler being built and the last index drawn from randomCharSet.
     */
    private static int randomContentLength = 0;
    private static int lastRandomIndex = 0;

    /**
     * Gives decryptData the ControllerMessage for a packet's cmd; without a match the packet is
     * dropped and null is returned.
     */
    private TIMForOperation timOperation;
    private ITContactsBase contactsBase;//通讯录模块，未传入时按需获取


    /**
     * Both maps are synchronized wrappers keyed by long; within this class the only operation on
     * them is the clearing in release.
     */
    private Map<Long, Integer> pendingStatusMap = Collections.synchronizedMap(new HashMap<Long, Integer>());
    private Map<Long, Integer> pendingTypeMap = Collections.synchronizedMap(new HashMap<Long, Integer>());

    /**
     * contactsBase may be null here; getContactsBase then resolves the contacts module on first
     * use.
     */
    public ChatMessageOperation(TIMForOperation timOperation, ITContactsBase contactsBase) {

        this.timOperation = timOperation;
        this.contactsBase = contactsBase;
    }

    /**
     * Resolves the component through Base.getComponent only while the field is still null; a
     * failed lookup leaves it null, so the next call tries again, and every caller must handle a
     * null result.
     */
    private ITContactsBase getContactsBase() {

        if (null == contactsBase) {
            ITBusiness businessContacts = Base.getComponent("com.melmetec.tchat.contacts.TContacts");
            if (null != businessContacts) {
                // The component is cast to ITContacts and kept in the field, so later calls reuse
                // it without another registry lookup.
                contactsBase = ((ITContacts) businessContacts);
            }
        }
        return contactsBase;
    }

    /**
     * 解析com.melmetec.tchat.im下面的Message消息
     *
     * @param commMstpChatMessage
     * @param msg                 ControllerMessage 中wiType对应的Message
     * @return
     */
    private WiMessage parseWiMessage(CommMstpChatMessage commMstpChatMessage, ControllerMessage msg) {
        // The wiType registered for this cmd decides below whether the payload is handled as a
        // chat message (128, 129) or as an ack (136).
        final int messageType = msg.getWiMsgType();

        // The data JSON is mapped onto the bean class registered with the controller message; a
        // null result means the JSON did not map, and buildWiMessage then logs and returns null.
        WiMessage wiMessage = (WiMessage) JsonTools.json2BeanObject(commMstpChatMessage.getData(),
                msg.getClassTtype());

        if (null == wiMessage) return null;

        // Every parsed message starts with ret "0"; decryptData only post-processes messages whose
        // ret is "0".
        wiMessage.setRet("0");
        //设置每条消息的服务器创建时间（秒）
        wiMessage.setCreatedTime(commMstpChatMessage.getTimeStamp());
        // Types 128 and 129 carry a ChatMessageForNetwork, which is converted into the ChatMessage
        // stored by the module, keyed by the transport's message id and remembering the local
        // storage id for the receipt.
        if (messageType == 128
                || messageType == 129) {
            ChatMessageForNetwork chatMsg = (ChatMessageForNetwork) wiMessage;
            ChatMessage sendChatMessage = toChatMessage(commMstpChatMessage.getMsgId(), chatMsg);
            sendChatMessage.setLocalStorageId(commMstpChatMessage.getLocalStorageId()); //记住本地的id，用于回执


            String messageContent = sendChatMessage.getMessageContent();
            // The appIconPath from the content JSON becomes the URL of the "OA_Icon" picture body;
            // invalid JSON or a missing key makes getString throw JSONException, and the picture
            // stays unchanged.
            if (!TextUtils.isEmpty(messageContent) && messageContent.contains("appIconPath")) {//应用号附带icon地址信息进行头像替换
                try {
                    JSONObject obj = new JSONObject(chatMsg.getMessageContent());
                    String iconPath = obj.getString("appIconPath");
                    String key = "OA_Icon";
                    SSContextPictureBody body = (SSContextPictureBody) ((SSChatMessage) sendChatMessage).getChatMessageContentMap().get(key);
                    body.setUrl(iconPath);
                } catch (JSONException e) {
                    // 图标信息无效时保持原头像
                }
            }
            // The converted ChatMessage replaces the parsed bean, so callers receive the stored
            // form rather than the network form.
            wiMessage = sendChatMessage;
        } else if (messageType == 136) {
            //回执的WiMessage需要记录对应的CommMstp自身消息id
            handleChatMessageFiredAckRequest(commMstpChatMessage, wiMessage);
        }

        return wiMessage;
    }

    /**
     * Empty data gives a failure message with ret "803" instead of parsing; otherwise a null parse
     * ends with null. Both non-null paths go through applyWiType, so failure messages are remapped
     * too.
     */
    private WiMessage buildWiMessage(CommMstpChatMessage commMstpChatMessage, ControllerMessage msg) {
        String data = commMstpChatMessage.getData();
        int wiType = msg.getWiMsgType();
        WiMessage wiMessage;
        if (TextUtils.isEmpty(data)) {
            wiMessage = buildFailedMessage(commMstpChatMessage, wiType);
        } else {
            wiMessage = parseWiMessage(commMstpChatMessage, msg);
            if (null == wiMessage) {
                PLog.e("ChatMessageOperation", "getWiMessage return null ");
                return null;
            }
        }
        //设置wiType
        applyWiType(msg, wiType, wiMessage);
        return wiMessage;
    }

    /**
     * 设置wiType
     *
     * @param msg
     * @param messageType
     * @param wiMessage
     */
    private void applyWiType(ControllerMessage msg, int messageType, WiMessage wiMessage) {
        // Only controller messages of type 5 are remapped, 128 and 129 to 8320 and 136 to 8326;
        // every other case leaves the wiType unchanged here.
        if (msg.getControllerMsgType() == 5) {
            if (128 == messageType ||
                    129 == messageType) {
                wiMessage.setWiType(8320);
            } else if (136 == messageType) {
                wiMessage.setWiType(8326);
            }
        }
    }


    /**
     * 消息解密
     *
     * @param commMstpChatMessage
     * @return
     */
    public WiMessage decryptData(CommMstpChatMessage commMstpChatMessage) {
        // Steps run in a fixed order: controller lookup, error check, build, encryption filler,
        // file fields. For example a type-128 packet flagged with a version error returns ret
        // "804" before its data is parsed.
        ControllerMessage controllerMsg = timOperation.getControllerMessage(commMstpChatMessage.getCmd());
        if (null == controllerMsg) {
            PLog.e(ChatMessageOperation.class.getSimpleName(), "error controllerMsg = null ");
            return null;
        }

        // A non-null result here is a finished error reply for a flagged 128/129 packet, and it
        // skips every later step.
        WiMessage wiMessage = buildErrorMessage(commMstpChatMessage, controllerMsg);
        if (wiMessage != null) {
            return wiMessage;
        }

        wiMessage = buildWiMessage(commMstpChatMessage, controllerMsg);
        // Only successful 8320 chat messages with encryptMethod 1 and no encrypted text get filler
        // from createEncryptRandomContent, which yields null for non-text content.
        if (wiMessage != null && wiMessage.getWiType() == 8320
                && wiMessage.getRet().equals("0")) {
            ChatMessage chatMessage = (ChatMessage) wiMessage;
            if (chatMessage.getEncryptMethod() == 1 && TextUtils.isEmpty(chatMessage.getMsgEncryptContent()))
                chatMessage.setMsgEncryptContent(createEncryptRandomContent(chatMessage));
        }

        // For any message with ret "0", the transport's file id becomes the file URL, and a
        // non-empty thumb URL is written into the content JSON under thumbFileId through
        // JsonTools.putJsonData; both steps treat the message as a ChatMessage.
        if (wiMessage != null && "0".equals(wiMessage.getRet())) {
            String thumbUrl = null;
            if (commMstpChatMessage.getFileId() != null) {
                ((ChatMessage) wiMessage).setFileUrl(commMstpChatMessage.getFileId());
            }
            if (!TextUtils.isEmpty(commMstpChatMessage.getThumbUrl())) {
                thumbUrl = JsonTools.putJsonData(((ChatMessage) wiMessage).getMessageContent(), "thumbFileId", commMstpChatMessage.getThumbUrl());
                ((ChatMessage) wiMessage).setMessageContent(thumbUrl);
            }
        }
        return wiMessage;
    }

    /**
     * 生成要加密的内容
     *
     * @param chatMessage
     * @return
     */
    public String createEncryptRandomContent(ChatMessage chatMessage) {

        /**
         * 仅获取类型为文本的内容信息
         */
        if (null == chatMessage || chatMessage.getMessageContentType() != 0)
            return null;

        // Only content type 0 reaches this point; the text is read from the content JSON as
        // TextMessageContent, and an unmappable body gives null.
        MessageContent.TextMessageContent content = JsonTools.json2BeanObject(chatMessage.getMessageContent(), MessageContent.TextMessageContent.class);
        if (null == content) return null;
        return createEncryptRandomContent(content.getContent());
    }


    /**
     * 生成要加密的内容
     *
     * @return
     */
    public String createEncryptRandomContent(String content) {

        // Null or empty content gives "" rather than null, and in that case the shared Random and
        // counters are left untouched.
        StringBuilder stringBuilder = new StringBuilder();
        if (TextUtils.isEmpty(content)) {
            return "";
        }

        //随机数种子
        random.setSeed(System.currentTimeMillis());
        try {
            // Filler length is 1.5 times the GBK byte length, truncated: "abc" is 3 bytes and
            // gives 4 characters, and two Chinese characters are 4 GBK bytes and give 6. If GBK
            // encoding throws, the platform default charset is used instead.
            randomContentLength = (int) (content.getBytes("GBK").length * 1.5);
        } catch (Exception e) {
            randomContentLength = (int) (content.getBytes().length * 1.5);
        }

        lastRandomIndex = 0;
        // Each pass appends one character of randomCharSet, so the result has exactly
        // randomContentLength characters, all taken from that set.
        for (int i = 0; i < randomContentLength; i++) {
            lastRandomIndex = nextRandomIndex();
            stringBuilder.append(randomCharSet.substring(lastRandomIndex, lastRandomIndex + 1));
        }

        return stringBuilder.toString();
    }

    /**
     * Returns an index from 0 to 24 inclusive from the shared Random; the caller uses it as the
     * start of a one-character substring.
     */
    private int nextRandomIndex() {
        return random.nextInt(25);
    }

    /**
     * 构建错误的wiMessage
     *
     * @param commMstpChatMessage
     * @param messageType
     * @return
     */
    private WiMessage buildFailedMessage(CommMstpChatMessage commMstpChatMessage, int messageType) {
        // The failure message carries only the wiType it was created with, ret "803" and the
        // transport's message id, which is enough to match it to the original packet.
        WiMessage return_msg = new WiMessage(messageType);
        return_msg.setRet("803");
        return_msg.setWiMsgId(commMstpChatMessage.getMsgId());
        return return_msg;
    }


    /**
     * 构建错误的wiMessage
     *
     * @param commMstpChatMessage
     * @param controllerMessage
     * @return
     */
    private WiMessage buildErrorMessage(CommMstpChatMessage commMstpChatMessage, ControllerMessage controllerMessage) {
        WiMessage returnMessage;
        int messageType = controllerMessage.getWiMsgType();
        // Only chat types 128 and 129 are checked; any other type returns null and is parsed
        // normally.
        if (messageType != 128 && messageType != 129) {
            return null;
        }
        // The version error is tested first, so a packet flagged with both a version and a decrypt
        // error gets "804".
        if (commMstpChatMessage.isVersionError()) { // 版本错误
            returnMessage = new WiMessage(messageType);
            returnMessage.setWiMsgId(commMstpChatMessage.getMsgId());
            returnMessage.setRet("804");
            return returnMessage;
        }
        // A decrypt error counts only for packets whose encryptMethod is 1; an unencrypted packet
        // with the flag set is parsed normally.
        if (commMstpChatMessage.getEncryptMethod() == 1 && commMstpChatMessage.isDecryptError()) {
            returnMessage = new WiMessage(messageType);
            returnMessage.setWiMsgId(commMstpChatMessage.getMsgId());
            returnMessage.setRet("803");
            return returnMessage;
        }
        return null;
    }

    /**
     * Closes the notification registered under CHAT_NOTIFICATION_KEY, and does nothing when no
     * notification manager adapter instance exists.
     */
    public void closeNotification() {
        if (null != WiNotifactionManagerAdapter.getInstance())
            WiNotifactionManagerAdapter.getInstance().closeNotification(CHAT_NOTIFICATION_KEY);
    }

    /**
     * 处理版本不支持的数据包，构建一条与未处理消息相同消息id的消息
     *
     * @param commMstpChatMessage
     * @param msgStatus
     * @param sendMessage
     * @return 返回和未处理消息相同消息id的消息
     */
    public ChatMessage commMstpChatMessageChangeChatMessage(CommMstpChatMessage commMstpChatMessage, int msgStatus, ErrorChatMsg sendMessage) {


        // The placeholder takes its sender, receiver, company, type and version from the packet's
        // platform header, and its id and timestamp from the ErrorChatMsg, so it matches the
        // unsupported message.
        IMPlatformMessage imPlatformMessage = IMPlatformMessage.getAppTerminalPlatformMessage(commMstpChatMessage.getData());

        ChatMessage returnMessage = new ChatMessage();
        returnMessage.setRet("0");
        returnMessage.setMsgId(sendMessage.getMsgId());
        returnMessage.setLocalStorageId(commMstpChatMessage.getLocalStorageId());
        // isSend is 1 when the packet's sender is the current user, otherwise 0.
        if (imPlatformMessage.getSender().equals(Base.getCurrentUserUaid())) {
            returnMessage.setIsSend(1);
        } else {
            returnMessage.setIsSend(0);
        }
        returnMessage.setSenderID(imPlatformMessage.getSender());
        returnMessage.setReceiverID(imPlatformMessage.getReceiver());
        returnMessage.setCompanyID(imPlatformMessage.getCompanyId());
        returnMessage.setMessageType(imPlatformMessage.getMessageType());
        returnMessage.setVersion(imPlatformMessage.getVersion());
        // msgStatus -2 marks the placeholder as encrypted (encryptMethod 1); any other status
        // marks it unencrypted.
        if (msgStatus == -2) {
            returnMessage.setEncryptMethod(1);//加密
        } else {
            returnMessage.setEncryptMethod(0);//不加密

        }
        returnMessage.setCreatedTime(sendMessage.getTimeStamp());
        // createdTime is in seconds, so it is converted to milliseconds before being formatted as
        // "yyyyMMdd HH:mm:ss".
        returnMessage.setMsgTime(DateUtil.returnSecondTime(DateUtil.secondToMillisecond(returnMessage.getCreatedTime()), "yyyyMMdd HH:mm:ss"));

        MessageContent.TextMessageContent text = new MessageContent.TextMessageContent();
        // The body is the version_not_support_message resource text, replaced by
        // terminal_see_on_sender when the current user is the sender; the encrypted content is
        // cleared to "".
        text.setContent(CPResourceUtil.getStringContent("version_not_support_message"));
        if (imPlatformMessage.getSender().equals(Base.getCurrentUserUaid())) {
            text.setContent(CPResourceUtil.getStringContent("terminal_see_on_sender"));
        }
        returnMessage.setMessageContent(JsonTools.bean2Json(text));
        returnMessage.setMsgEncryptContent("");
        returnMessage.setMsgStatus(msgStatus);
        // Only the first of the error message's file URLs is kept; a null or empty list leaves the
        // file URL unset.
        if (sendMessage.getFileUrls() != null && !sendMessage.getFileUrls().isEmpty()) {
            returnMessage.setFileUrl(sendMessage.getFileUrls().get(0));
        }

        // The placeholder is typed 8320 like parsed chat messages, so checkMsg and the other chat
        // handling treat it the same way.
        returnMessage.setWiType(8320);
        return returnMessage;
    }


    /**
     * Cache hits return at once; on a miss the contacts module is queried and a found name is
     * cached. A company that is not found is not cached, so later calls query again, and null is
     * returned when neither source has a name.
     */
    public String getCompanyNameByComId(String cpyId) {
        String cpyName = companyNameCache.get(cpyId);
        ITContactsBase contactsBase = getContactsBase();
        if (null == cpyName && null != contactsBase) {
            SSCompany company = contactsBase.getCompanyBaseInfo(cpyId);
            if (company != null) {
                companyNameCache.put(cpyId, company.getCpyName());
                cpyName = company.getCpyName();
            }
        }
        return cpyName;
    }


    /**
     * 把网络消息与发送消息相互转换
     *
     * @param messageId
     * @param chatMsg
     * @return
     */
    private ChatMessage toChatMessage(String messageId, ChatMessageForNetwork chatMsg) {
        ChatMessage sendChatMessage;
        // Content type 14 becomes an SSChatMessageTemplate through getSSChatMessageTemplate, any
        // other type a plain ChatMessage built from the network message; both get the transport id
        // passed in.
        if (chatMsg.getMessageContentType() == 14) {//模板消息特殊处理
            sendChatMessage = getSSChatMessageTemplate(chatMsg);
        } else {
            sendChatMessage = new ChatMessage(chatMsg);
        }
        sendChatMessage.setMsgId(messageId);

        boolean isForwardContent = false;
        // Forwarded voice messages (type 1 with isForward 1) and file messages (type 4) carry a
        // file id in their content JSON, which is copied to the file URL when present; voice
        // messages that were not forwarded get no file URL here.
        if (chatMsg.getMessageContentType() == 1 && chatMsg.getIsForward() == 1) {//转发的语音消息
            isForwardContent = true;
        } else if (chatMsg.getMessageContentType() == 4) {//文件消息
            isForwardContent = true;
        }

        if (isForwardContent) {
            //从消息内容中取出FileId
            MessageContent.FileMessageContent voiceContent = JsonTools.json2BeanObject(chatMsg.getMessageContent(), MessageContent.FileMessageContent.class);
            if (voiceContent != null && !TextUtils.isEmpty(voiceContent.getFileID())) {
                sendChatMessage.setFileUrl(voiceContent.getFileID());
            }
        }
        return sendChatMessage;
    }

    /**
     * The last local id given to a sent message; ids only grow, so two messages created in the
     * same millisecond still get different ids.
     */
    private static final java.util.concurrent.atomic.AtomicLong lastLocalMsgId = new java.util.concurrent.atomic.AtomicLong();

    /**
     * 获取要保存的发送消息: a sent message is stored under a local id, the time it was created, until
     * the server gives it its own (UpdateMsgId). The id and the local time are set on the message
     * passed in, so the network form sent after it carries the same id.
     *
     * @param chatMessage 要发送的消息
     * @return the message to store
     */
    public ChatMessage getSaveSendChatMessage(ChatMessage chatMessage) {
        // Example: two calls at now=1000 with the counter at 0; the first swaps 0 to 1000 and gets
        // id 1000, the second reads last=1000 and gets max(1000, 1001)=1001. If another thread
        // moves the counter between get and compareAndSet, the loop reads again. An existing id or
        // msgTime is kept, and isSend is always set to 1.
        long now = System.currentTimeMillis();
        if (TextUtils.isEmpty(chatMessage.getMsgId())) {
            long id = now;
            long last;
            do {
                last = lastLocalMsgId.get();
                id = Math.max(now, last + 1);
            } while (!lastLocalMsgId.compareAndSet(last, id));
            chatMessage.setMsgId(String.valueOf(id));
        }
        if (TextUtils.isEmpty(chatMessage.getMsgTime())) {
            chatMessage.setMsgTime(DateUtil.longToString(now, "yyyyMMdd HH:mm:ss"));
        }
        chatMessage.setIsSend(1);
        return chatMessage;
    }

    /**
     * 根据后台返回的message构建成SSChatMessage
     *
     * @param chatMessage 需要转换的message
     * @return
     */
    public ChatMessage getSSChatMessageTemplate(ChatMessageForNetwork chatMessage) {
        // Wraps the network message in the template subclass; toChatMessage calls this for content
        // type 14.
        return new SSChatMessageTemplate(chatMessage);
    }


    @Override
    public int[] getBussinessMsgTypes(int msgType) {
        // The same IM_MSG_TYPE array is returned for any msgType argument.
        return ReceiveMsgConfig.IM_MSG_TYPE;
    }

    /**
     * 下载静默名单的加载项
     */
    @Override
    public List<LoadItem> getLoadItems() {
        // A single optional item (must false, level 5, company "0", no failures yet) whose
        // description "download_silentuserlist" is the key onLoad matches, with this operation as
        // its callback.
        List<LoadItem> loadItems = new ArrayList<LoadItem>();
        LoadItem loadItem = new LoadItem();
        loadItem.setCallback(this);
        loadItem.setCompanyId("0");
        loadItem.setDesc("download_silentuserlist");
        loadItem.setFailedTimes(0);
        loadItem.setLevel(5);
        loadItem.setMust(false); //非必要
        loadItem.setState(0);
        loadItems.add(loadItem);
        return loadItems;
    }

    @Override
    public int onLoad(LoadItem paramLoadItem) {
        // Dispatches on the item's description; any other description returns -1 without touching
        // the item.
        String desc = paramLoadItem.getDesc();
        if ("download_silentuserlist".equals(desc)) {
            return downloadSilentUserList(paramLoadItem);
        }
        return -1;
    }

    /**
     * Sends a silent-list request for the given id and returns the raw sendRequest result, with
     * none of the load-item bookkeeping.
     */
    public int doDownloadSilentUserList(String resId) {
        DownloadSilentUserListRequest downloadSilentUserListRequest = new DownloadSilentUserListRequest(resId);
        return sendRequest(downloadSilentUserListRequest);
    }

    /**
     * 下载静默名单
     *
     * @param item
     * @return
     */
    private int downloadSilentUserList(LoadItem item) {
        // An invalid current user id or company id finishes the item at once and returns -1, so no
        // request is sent.
        String userUaid = Base.getCurrentUserUaid();
        if (!SCPSystemUtil.isValidUaid(userUaid)) {
            item.getCallbackResult().onLoadFinish(item.getDesc(), false, true);
            return -1;
        }
        String cpyId = getCurrentCompanyId();
        if (!SCPSystemUtil.isValidCompanyId(cpyId)) {
            item.getCallbackResult().onLoadFinish(item.getDesc(), false, true);
            return -1;
        }

        WiMessage wiMessage = new DownloadSilentUserListRequest(cpyId);
        // A sendRequest result of 0 finishes the item immediately; any other result stores the
        // item under the request's seq through saveOnLoadItem so a later reply can be matched to
        // it.
        int sendRet = sendRequest(wiMessage);
        if (sendRet == 0) {
            item.getCallbackResult().onLoadFinish(item.getDesc(), false, true);
        } else {
            saveOnLoadItem(wiMessage.getSeq(), item);
        }
        return sendRet;
    }

    /**
     * Empties both pending maps; the static cache, the Random and the id counter are left as they
     * are.
     */
    public void release() {
        pendingStatusMap.clear();
        pendingTypeMap.clear();
    }


    /**
     * 获取RedPacketOperation对应的chatMessage
     *
     * @return
     */
    public ChatMessageForNetwork getRedPacketChatMessage(ImRedPacketChatMessage imRedPacketChatMessage) {
        // Builds a content-type-3 message whose content JSON is a RedEnvelopeMessageContent filled
        // from the packet; its sendName is the current user's staff name in the current company,
        // or "" when the contacts module or the staff entry is missing.
        ChatMessageForNetwork chatMessage = new ChatMessageForNetwork();
        chatMessage.setMessageContentType(3);
        chatMessage.setSenderID(imRedPacketChatMessage.getUAId());
        final String currentCompanyId = getCurrentCompanyId();
        String staffName = "";
        ITContactsBase contactsBase = getContactsBase();
        SSStaffContact staff = null;
        if (null != contactsBase) {
            staff = contactsBase.getUser(currentCompanyId, Base.getCurrentUserUaid());
        }
        if (staff != null) {
            staffName = staff.getuName();

        }
        chatMessage.setSenderName(staffName);
        chatMessage.setCompanyID(imRedPacketChatMessage.getCpyId());
        MessageContent.RedEnvelopeMessageContent redEnvelopeMessageContent = new MessageContent.RedEnvelopeMessageContent();
        redEnvelopeMessageContent.setRpId(imRedPacketChatMessage.getRedID());
        redEnvelopeMessageContent.setAmount(imRedPacketChatMessage.getAmount());
        redEnvelopeMessageContent.setRpType(imRedPacketChatMessage.getRpType());
        redEnvelopeMessageContent.setRangType(imRedPacketChatMessage.getRangType());
        redEnvelopeMessageContent.setSendName(staffName);
        redEnvelopeMessageContent.setTotalCount(imRedPacketChatMessage.getCount());
        redEnvelopeMessageContent.setSendID(imRedPacketChatMessage.getUAId());
        redEnvelopeMessageContent.setMark(imRedPacketChatMessage.getMark());
        final String json = JsonTools.bean2Json(redEnvelopeMessageContent);
        chatMessage.setMessageContent(json);

        String senderID = imRedPacketChatMessage.getUAId();

        // The sender name set earlier is replaced by queryUserName for the packet's sender in the
        // current company, or "" without a contacts module; sender and company ids are set again
        // to the same values.
        String userName = "";
        if (null != contactsBase)
            userName = contactsBase.queryUserName(currentCompanyId, senderID);

        chatMessage.setSenderName(userName);
        chatMessage.setSenderID(imRedPacketChatMessage.getUAId());
        chatMessage.setCompanyID(imRedPacketChatMessage.getCpyId());
        chatMessage.setIsReply(0);
        return chatMessage;
    }


    /**
     * 根据Voip消息构建chatMessage
     *
     * @return
     */
    public ChatMessageForNetwork getVoipChatMessage(ImVoipChatMessage imVoipChatMessage, String userId, int state) {
        final String companyID = imVoipChatMessage.getCallerCpyId();
        MessageContent.VoipMessageContent messageContent = imVoipChatMessage.getText();
        int contentType = imVoipChatMessage.getMsgType();
        final String receiverID = imVoipChatMessage.getReceiverID();

        // The caller's company id is used when valid, otherwise the current company; the VoIP
        // payload is serialized to JSON as the message content.
        final String currentCompanyId = SCPSystemUtil.isValidCompanyId(companyID) ? companyID : getCurrentCompanyId();
        ChatMessageForNetwork chatMessage = new ChatMessageForNetwork();
        final String json = JsonTools.bean2Json(messageContent);
        chatMessage.setMessageContent(json);

        chatMessage.setMessageContentType(contentType);
        chatMessage.setCompanyID(currentCompanyId);
        chatMessage.setIsReply(0);

        ITContactsBase contactsBase = getContactsBase();
        String userName = "";
        if (null != contactsBase) {
            userName = contactsBase.queryUserName(currentCompanyId, userId);
        }
        // The sender name is the queried name, "" when there is no contacts module, or the
        // "unknown" resource text when the query returns null.
        if (userName != null) {
            userName = userName == null ? "" : userName;
            chatMessage.setSenderName(userName);
        } else {
            chatMessage.setSenderName(CPResourceUtil.getStringContent("unknown"));
        }
        chatMessage.setSenderID(userId);
        chatMessage.setReceiverID(receiverID);
        // state 0 gives messageType 0, and any other state gives 1.
        int msgType = (state == 0 ? 0 : 1);
        chatMessage.setMessageType(msgType);

        return chatMessage;
    }


    /**
     * 根据后台推送的公告消息获取的ChatMessage
     *
     * @return
     */
    public ChatMessage getReceiveAnnInfo(ImReceiveAnnInfo info) {
        // The announcement becomes a received content-type-5 message from sender "-14" to the
        // current user, named after the current company, with its id and time taken from the
        // current clock.
        ChatMessage announceChatMessage = new ChatMessage();
        announceChatMessage.setReceiverID(getCurrentUaid());
        announceChatMessage.setSenderID("-14");
        announceChatMessage.setSenderName(getCurrentCompanyName());
        announceChatMessage.setMsgId(System.currentTimeMillis() + "");
        announceChatMessage.setCompanyID(info.getCpyId());
        announceChatMessage.setMsgStatus(0);
        announceChatMessage.setIsSend(0);
        announceChatMessage.setMessageType(0);
        announceChatMessage.setMessageContentType(5);
        String msgTime = DateUtil.getCurrentTime("yyyyMMdd HH:mm:ss");
        announceChatMessage.setMsgTime(msgTime);
        MessageContent.AnnounceMessageContent text = new MessageContent.AnnounceMessageContent();
        // With announcement info, the title and content are copied and "\r\n" becomes "\n";
        // without it, only a resource title is set.
        if (info.getAnnInfo() != null) {
            text.setTitle(info.getAnnInfo().getTitle());
            text.setContent(info.getAnnInfo().getContent().replace("\r\n", "\n"));
        } else {
            text.setTitle(CPResourceUtil.getStringContent("controller_recvnewannomentmsg"));
        }
        announceChatMessage.setMessageContent(JsonTools.bean2Json(text));
        return announceChatMessage;
    }

    /**
     * 根据后台推送的投票消息获取的ChatMessage
     *
     * @return
     */
    public ChatMessage getReceiveVoteInfo(ImReceiveVoteInfo info) {
        // Built like an announcement but from sender "-19"; the info supplies only the company id,
        // and the content is always the generic vote title resource.
        ChatMessage voteChatMessage = new ChatMessage();
        voteChatMessage.setReceiverID(getCurrentUaid());
        voteChatMessage.setSenderID("-19");
        voteChatMessage.setSenderName(getCurrentCompanyName());
        voteChatMessage.setMsgId(System.currentTimeMillis() + "");
        voteChatMessage.setCompanyID(info.getCpyId());
        voteChatMessage.setMsgStatus(0);
        voteChatMessage.setIsSend(0);
        voteChatMessage.setMessageType(0);
        voteChatMessage.setMessageContentType(5);
        String msgTime = DateUtil.getCurrentTime("yyyyMMdd HH:mm:ss");
        voteChatMessage.setMsgTime(msgTime);
        MessageContent.VoteMessageContent text = new MessageContent.VoteMessageContent();

        text.setTitle(CPResourceUtil.getStringContent("controller_recvnewvotemsg"));

        voteChatMessage.setMessageContent(JsonTools.bean2Json(text));
        return voteChatMessage;
    }


    /**
     * 发送终端回执事件命令
     *
     * @param cpyId
     * @return 发送成功返回0，否则返回1
     */
    public int sendTerminalEvent(String cpyId, long appId) {

        // Event type 139 with command "appTerminal.syncRobotRead" carries a SyncRobotRead for the
        // app and company, sent from terminal type 0 to terminal type 1.
        AppTerminalEvent event = new AppTerminalEvent(139);
        SyncRobotRead read = new SyncRobotRead();
        read.setAppUaid(appId);
        read.setCpyId(cpyId);
        event.setEventCmd("appTerminal.syncRobotRead");
        event.setEventSenderId(getCurrentUaid());
        event.setReceiveTerminalType(1);
        event.setSendTerminalType(0);
        event.setEventData(read);
        // A sendRequest result of 1 is returned as 0, and any other result is returned as 1.
        return sendRequest(event) == 1 ? 0 : 1;
    }


    /**
     * 处理回执消息,记录自身消息id
     */
    public void handleChatMessageFiredAckRequest(CommMstpChatMessage commMstpChatMessage, WiMessage wiMessage) {
        ((ChatMessageFiredAckRequest) wiMessage).setMstpMsgId(commMstpChatMessage.getMsgId());
        ((ChatMessageFiredAckRequest) wiMessage).setLocalStorageId(commMstpChatMessage.getLocalStorageId());
    }

    /**
     * 过滤聊天消息：没有接收者的消息不接收，群组消息按@类型判断当前用户能否接收
     *
     * @param msg
     * @return
     */
    public boolean checkMsg(WiMessage msg) {
        // Anything other than a successful (ret "0") 8320 chat passes unchecked; a chat with an
        // empty receiver is rejected, and only group chats go through isAtCurrentUser.
        boolean ret = true;
        if (msg.getRet() != null && msg.getRet().equals("0") && msg.getWiType() == 8320) {
            ChatMessage chatMessage = (ChatMessage) msg;
            if (TextUtils.isEmpty(chatMessage.getReceiverID())) {
                ret = false;
            } else if (chatMessage.isGroupMsg()) {//群组消息才进行过滤
                ret = isAtCurrentUser(chatMessage);
            }
        }

        return ret;

    }

    /**
     * 当前用户能否接收该消息：自己发的消息或@类型不为2、3的消息都接收，否则根据当前用户是否包含在有效接收者中返回相应的值
     *
     * @param chatMessage
     * @return
     */
    private boolean isAtCurrentUser(ChatMessage chatMessage) {

        String uAId = getCurrentUaid();
        //如果是自己的消息，那么是可以接收的
        if (TextUtils.equals(chatMessage.getSenderID(), uAId)) {
            return true;
        }
        int messageTayType = chatMessage.getMessageAtType();

        //@类型不为2、3时都接收
        if (messageTayType != 2 && messageTayType != 3) {
            return true;
        }

        // For @-types 2 and 3 the current user must appear in the comma-separated validReceivers
        // and be a valid uaid: "u1,u2,u3" with current user "u2" gives true, while an empty list
        // gives false.
        String atStrs = chatMessage.getValidReceivers();
        if (!TextUtils.isEmpty(atStrs)) {
            String[] settes = atStrs.split(",");
            for (String str : settes) {
                if (str.equals(uAId) && SCPSystemUtil.isValidUaid(uAId)) {
                    return true;
                }
            }
        }
        return false;

    }


}
