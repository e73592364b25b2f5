/*
 * Models a chat message as it travels over the network: sender, receiver, content type,
 * encryption, forwarding, reply receipt and burn-after-reading time. The nested bean classes
 * describe the JSON payload held in messageContent and are read and written through JsonTools. The
 * message kind (point-to-point or group) and the WiMessage wire type are kept in step: the int
 * constructor and setMessageType both map kind 0 to 128 and kind 1 to 129. getFilePath ties the
 * two layers together by parsing messageContent as a FileContent for file-like content types.
 */
package com.melmetec.tchat.communication.message;

import android.text.TextUtils;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.JsonTools;

//聊天的消息 业务逻辑消息
public class CommChatMessageForNetwork extends WiMessage {
    public static final int MSG_TYPE_P2P = 0;// 点对点消息
    public static final int MSG_TYPE_G2G = 1;// 讨论组消息

    protected String companyID;// 对应mstp中的企业代码
    protected String msgId; // 消息ID
    /**
     * isGroupMsg is true only when this is exactly 1, and setMessageType changes the wire type
     * only for 0 or 1.
     */
    protected int messageType;// 消息类型 0 P2P 消息，1 G2G 消息
    protected String senderID;// 消息发送者代码
    protected String senderName;// 消息发送者名字
    protected String receiverID;// 消息的接受者代码
    protected String companyName;// 企业名称
    protected String messageContent;// 消息内容，根据消息类型，承载不同的数据结构，具体见 FileContent
    protected int messageContentType;// 消息的内容类型 0文本 1图片 2语音 3视频 4文件
    protected String chatContentData;// 聊天内容json
    protected int chatMessageType;// 聊天消息类型 1普通消息 2上下文消息
    protected int messageAtType;// 0x00 非@消息 0x01 @自己的消息 0x02 @ALL 消息
    /**
     * needReply compares with exactly 1, so any other value, including 0 when never set, means no
     * receipt is needed.
     */
    protected int isReply;// 是否需要回执 0不用回执 1需要回执
    protected String msgEncryptContent;// 加密后的消息
    protected int encryptMethod;// 消息加密方式
    protected int isForward;// 是否转发消息 O非转发 1 转发
    /**
     * isSendMsg is true only for exactly 1; the default 0 counts as a received message.
     */
    protected int isSend;// 是否为发送的消息 1表示发送
    protected String forwardTime;// 转发时间
    protected int fireReadTime;// 阅后即焚=阅后销毁，时间。0还是表示不阅后即焚
    protected String sessionKey;// 会话组key
    /**
     * When set through setValidReceivers, an empty string is stored as null, so "all members see
     * it" shows up as null.
     */
    protected String validReceivers;// 群聊里 可见成员的id号(逗号分隔)，如果为空，全部可见
    protected String replyMsgId;// 被回复的msgid

    protected String authorId;// 原消息作者id
    protected String authorName;// 原消息作者名字
    /**
     * Private, unlike the other fields, and not carried over by the copy constructor.
     */
    private int originalMessageType;// 原消息类型

    /**
     * Holds only a notice category string; unlike the other content beans it has no JSON helper of
     * its own.
     */
    public static class TextAtContent {
        private String noticeCategory; // 1:消息审批 2:任务通知 3:@群员通知

        public String getNoticeCategory() {
            return noticeCategory;
        }

        public void setNoticeCategory(String noticeCategory) {
            this.noticeCategory = noticeCategory;
        }

    }

    /**
     * Text payload bean: json2BeanObject parses a messageContent string into it and toJson writes
     * it back, both through JsonTools.
     */
    public static class TextContent {
        private String content;

        public static TextContent json2BeanObject(String json) {
            return JsonTools.json2BeanObject(json, TextContent.class);
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String toJson() {
            return JsonTools.bean2Json(this);
        }
    }

    /**
     * Base payload bean for file-backed content; ImageContent, AudioContent and VideoContent
     * extend it, so their JSON carries these fields too.
     */
    public static class FileContent {

        protected String fileName;// 文件名字
        protected String fileID;// 文件在文件服务器上返回的 uuid
        protected String fileSize;// 文件的大小
        /**
         * Derived from fileName by setFileName; setFileType can overwrite it afterwards, and a
         * later setFileName recomputes it again.
         */
        protected int fileType;// 文件类型，由文件名得出
        protected String thumbFileId;// 缩略图的 id

        public static FileContent json2BeanObject(String json) {
            return JsonTools.json2BeanObject(json,
                    FileContent.class);
        }


        public String getFileID() {
            return fileID;
        }

        public String getFileName() {
            return fileName;
        }

        public String getFileSize() {
            return fileSize;
        }

        public int getFileType() {
            return fileType;
        }

        public String getThumbFileId() {
            return thumbFileId;
        }

        public void setFileID(String fileID) {
            this.fileID = fileID;
        }

        /**
         * Setting the name also recomputes fileType through FileUtil.getFileServerType, so name
         * and type change together unless setFileType runs afterwards.
         */
        public void setFileName(String fileName) {
            this.fileName = fileName;
            this.fileType = FileUtil.getFileServerType(fileName);
        }

        public void setFileSize(String fileSize) {
            this.fileSize = fileSize;
        }

        public void setFileType(int fileType) {
            this.fileType = fileType;
        }

        public void setThumbFileId(String thumbFileId) {
            this.thumbFileId = thumbFileId;
        }

        /**
         * thumbFileId is not included in this text.
         */
        @Override
        public String toString() {
            return "FileContent [fileSize=" + fileSize + ", fileName="
                    + fileName + ", fileID=" + fileID + ", fileType=" + fileType
                    + "]";
        }
    }


    /**
     * Adds a display name for the image that is kept apart from fileName, which is what drives
     * fileType.
     */
    public static class ImageContent extends FileContent{

        private String fileShowName;// 展示的图片文件名

        /**
         * Static, so it hides FileContent.json2BeanObject rather than overriding it; the class
         * named at the call site decides which parser runs and which type comes back.
         */
        public static ImageContent json2BeanObject(String json) {
            return JsonTools.json2BeanObject(json,
                    ImageContent.class);
        }

        public String getFileShowName() {
            return fileShowName;
        }


        public void setFileShowName(String fileShowName) {
            this.fileShowName = fileShowName;
        }

    }

    /**
     * Adds a duration string. It declares no parser of its own, so AudioContent.json2BeanObject
     * resolves to FileContent's and yields a FileContent; the outer class's json2BeanObject is the
     * one that parses into AudioContent.
     */
    public static class AudioContent extends FileContent{

        private String duration;// 时长

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }
    }

    /**
     * Adds no fields of its own, only a parser that returns the VideoContent type.
     */
    public static class VideoContent extends AudioContent {


        public static VideoContent json2BeanObject(String json) {
            return JsonTools.json2BeanObject(json,
                    VideoContent.class);
        }

    }


    // 聊天消息类型 1普通消息 2上下文消息
    public static class ChatMessageType {
        public static final int CHAT_MESSAGE_TYPE_NOMAL = 1;// 普通消息
        public static final int CHAT_MESSAGE_TYPE_CONTEXT = 2;// 上下文消息
    }

    public CommChatMessageForNetwork() {
        super(128);
        // New messages default to the normal chat message type; messageType stays 0 by field
        // default, which matches the 128 wire type from super.
        chatMessageType = ChatMessageType.CHAT_MESSAGE_TYPE_NOMAL;
    }

    public CommChatMessageForNetwork(int messageType) {

        super(128);
        // Picks the wire type from the kind: 0 gives 128, 1 gives 129, and any other value keeps
        // the 128 already set by super.
        if (messageType == MSG_TYPE_P2P) {
            setWiType(128);
        } else if (messageType == MSG_TYPE_G2G) {
            setWiType(129);
        }
        chatMessageType = ChatMessageType.CHAT_MESSAGE_TYPE_NOMAL;
    }

    /** 复制消息内容及转发信息 */
    public CommChatMessageForNetwork(CommChatMessageForNetwork chatMessageForNetwork) {
        super(128);
        this.messageContent = chatMessageForNetwork.messageContent;
        // Goes through setMessageType instead of copying the field, so the wire type follows the
        // source's kind; for example, a group source (1) makes this copy 129.
        setMessageType(chatMessageForNetwork.messageType);
        this.messageContentType = chatMessageForNetwork.messageContentType;

        // Only the content and the forwarding details are carried over; message id, sender,
        // receiver, session key, encryption and reply fields start unset on the copy.
        this.isForward = chatMessageForNetwork.isForward;
        this.authorId = chatMessageForNetwork.authorId;
        this.authorName = chatMessageForNetwork.authorName;
        this.forwardTime = chatMessageForNetwork.forwardTime;
    }

    // 将json解析为语音内容
    public static AudioContent json2BeanObject(String json) {
        return JsonTools.json2BeanObject(json, AudioContent.class);
    }

    public String getAuthorId() {
        return authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getChatContentData() {
        return chatContentData;
    }

    public int getChatMessageType() {
        return chatMessageType;
    }

    public String getCompanyID() {
        return companyID;
    }

    public String getCompanyName() {
        return companyName;
    }

    public int getEncryptMethod() {
        return encryptMethod;
    }

    /**
     * Returns the fileName stored inside the JSON payload, and only for content types 1, 2 and 4.
     * Type 0, type 3 and a parse that yields null all return null. Example: content type 2 with
     * payload {"fileName":"a.amr"} returns "a.amr", while type 3 with the same payload returns
     * null.
     */
    public String getFilePath() {
        if (messageContentType == 1
                || messageContentType == 2
                || messageContentType == 4) {
            FileContent fileContent = FileContent
                    .json2BeanObject(getMessageContent());
            if (fileContent != null) {
                return fileContent.getFileName();
            }
        }
        return null;
    }

    public int getFireReadTime() {
        return fireReadTime;
    }

    public String getForwardTime() {
        return forwardTime;
    }
    public int getIsForward() {
        return isForward;
    }

    public int getIsReply() {
        return isReply;
    }

    public int getIsSend() {
        return isSend;
    }

    public int getMessageAtType() {
        return messageAtType;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public int getMessageContentType() {
        return messageContentType;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getMsgEncryptContent() {
        return msgEncryptContent;
    }

    public String getMsgId() {
        return msgId;
    }

    public int getOriginalMessageType() {
        return originalMessageType;
    }

    public String getReceiverID() {
        return receiverID;
    }

    public String getReplyMsgId() {
        return replyMsgId;
    }

    public String getSenderID() {
        return senderID;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public String getValidReceivers() {
        return validReceivers;
    }

    /**
     * Any kind other than 1, including values outside 0 and 1, counts as not a group message.
     */
    public boolean isGroupMsg() {
        if (messageType == MSG_TYPE_G2G) {
            return true;
        }
        return false;
    }
    public boolean isSendMsg(){
        return isSend==1;
    }
    public boolean needReply() {
        if (isReply == 1) {
            return true;
        }
        return false;
    }


    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setChatContentData(String chatContentData) {
        this.chatContentData = chatContentData;
    }

    public void setChatMessageType(int chatMessageType) {
        this.chatMessageType = chatMessageType;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setEncryptMethod(int encryptMethod) {
        this.encryptMethod = encryptMethod;
    }

    public void setFireReadTime(int fireReadTime) {
        this.fireReadTime = fireReadTime;
    }

    public void setForwardTime(String forwardTime) {
        this.forwardTime = forwardTime;
    }

    public void setIsForward(int isForward) {
        this.isForward = isForward;
    }

    public void setIsReply(int isReply) {
        this.isReply = isReply;
    }

    public void setIsSend(int isSend) {
        this.isSend = isSend;
    }

    public void setMessageAtType(int messageAtType) {
        this.messageAtType = messageAtType;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public void setMessageContentType(int messageContentType) {
        this.messageContentType = messageContentType;
    }

    /**
     * Stores the kind and keeps the wire type in step with it; for values other than 0 and 1 the
     * wire type is left as it was.
     */
    public void setMessageType(int messageType) {
        this.messageType = messageType;
        if (messageType == MSG_TYPE_P2P) {
            setWiType(128);
        } else if (messageType == MSG_TYPE_G2G) {
            setWiType(129);
        }
    }

    public void setMsgEncryptContent(String msgEncryptContent) {
        this.msgEncryptContent = msgEncryptContent;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setOriginalMessageType(int originalMessageType) {
        this.originalMessageType = originalMessageType;
    }

    public void setReceiverID(String receiverID) {
        this.receiverID = receiverID;
    }

    public void setReplyMsgId(String replyMsgId) {
        this.replyMsgId = replyMsgId;
    }

    public void setSenderID(String senderID) {
        this.senderID = senderID;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setValidReceivers(String validReceivers) {
        // TextUtils.isEmpty is true for both null and "", so both are stored as null and readers
        // only need a null check.
        if (TextUtils.isEmpty(validReceivers)){
            this.validReceivers = null;
        }else {
            this.validReceivers = validReceivers;
        }
    }

    /**
     * Only ids, content and type fields are printed; encryption, forwarding, session and
     * burn-after-reading fields are left out.
     */
    @Override
    public String toString() {
        return "CommChatMessageForNetwork [msgId=" + msgId + ", messageType="
                + messageType + ", senderID=" + senderID + ", senderName="
                + senderName + ", receiverID=" + receiverID
                + ", , messageContent=" + messageContent
                + ", messageContentType=" + messageContentType
                + ", chatContentData=" + chatContentData
                + ", chatMessageType=" + chatMessageType + "]";
    }
}
