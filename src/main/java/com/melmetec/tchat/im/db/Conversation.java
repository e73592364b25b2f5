/*
 * Holds the state of one chat conversation as a mutable bean: its identity and name, a snapshot of
 * the last message, the unread count, the pin time and draft, encryption settings, @-mention data,
 * meeting and notice details, and the owning company id. There is no constructor and no
 * validation, so each field starts at its Java default (null, 0 or false) until a setter runs.
 * Each getter returns its field unchanged, except isGroup(), which is computed from category.
 * Times such as lastMsgTime and topTime are kept as strings and never parsed here.
 */
package com.melmetec.tchat.im.db;

/**
 * Setters write fields directly, with no range checks and no synchronization, so any int or
 * String, null included, is accepted as given.
 */
public class Conversation {

    /**
     * 会话id
     */
    private String conversationId;
    /**
     * 会话名称
     */
    private String conversationName;
    /**
     * 群标记
     */
    private boolean isGroup;

    /**
     * 单聊:0,群聊:1
     */
    private int category;
    /**
     * 最后一条消息id
     */
    private String lastMsgId;
    /**
     * 最后一条消息发送者id
     */
    private String lastSender;
    /**
     * 最后一条消息发送者名称
     */
    private String lastSenderName;
    /**
     * 最后一条消息接收者名称
     */
    private String receiverName;
    /**
     * 最后一条消息内容
     */
    private String lastContent;
    /**
     * 最后一条消息类型
     */
    private int lastContentType;
    /**
     * 最后一条消息模板类型或转换后显示的类型
     */
    private int lastTemplateType;
    /**
     * 最后一条消息的发送时间
     */
    private String lastMsgTime;
    /**
     * 会话置顶时间
     */
    private String topTime;
    /**
     * 未读消息数
     */
    private int unReadNum;
    /**
     * 会话图标
     */
    private int icon;


    /**
     * 会话发送草稿
     */
    private String draftContent;

    /**
     * -1:单聊
     * 0:加密群组,自己创建,属于高级群组
     * 1:普通群组
     * 2:被邀请加入的群组
     */
    private int encryptType;

    /**
     * 0:单聊
     * 1:默认加密方式,首次创建
     * 2:加密方式2,首次邀请他人加入
     * 3:加密方式3
     * 4:加密方式4
     */
    private int encryptMethod;
    /**
     * 是否是阅后即焚
     */
    private int isFired;

    /**
     * 群名字,群加密成员,冒号分隔
     * 收到消息存入,第一次创建群解密
     */
    private String encryptContent;

    /**
     * 消息免打扰
     */
    private int messageDnd;

    /**
     * 消息@提醒
     */
    private int messageAtType;

    /**
     * 有效接收者
     * 群会使用此字段进行显示
     * 自己不在群内,其他成员还在群内,productId-<userid>-<corpid>,多个以","分割
     * 群全部退出,有效接收者为空
     */
    private String validReceivers;


    /**
     * 消息发送状态
     */
    private int msgStatus;

    /**
     * es中
     * 点击 @XXX，会跳到这个消息 的上下文， @类型 1.@ 2.@ 全员  3.@ 全公司
     */
    private int atType;
    /**
     * es中
     * @我的人 的信息 是个Json
     */
    private String atValue;
    /**
     * es中
     * 如果不为空，点击 @XXX，会跳到这个消息 的上下文
     */
    private String atMsgId;
    /**
     * es中
     * 消息是否显示，如果是 0则显示
     */
    private int atIsShow;

    /**
     * 会话属性
     * 默认0，单聊
     * 1为不可以直接加入的企业群
     * 2为可以直接加入的企业群
     */
    private int isPublic;

    /**
     * 是否为会议聊天
     */
    private boolean isMeetingChat = false;

    /**
     * 会议类型,会议类型不为公开会议时,显示被邀请加入会议
     */
    private int meetingType = 0;

    /**
     * 通知 消息类型
     */
    private int noticeType = 0;
    /**
     * 通知 消息参数
     */
    private String noticeParam;

    /**
     * 该会话是否属于当前用户的当前公司
     */
    private String companyId;

    /**
     * Per the field's own meaning, 0 means shown, and 0 is also the default, so a conversation
     * counts as shown until setAtIsShow stores a non-zero value.
     */
    public int getAtIsShow() {
        return atIsShow;
    }

    public String getAtMsgId() {
        return atMsgId;
    }

    public int getAtType() {
        return atType;
    }

    public String getAtValue() {
        return atValue;
    }

    /**
     * This value alone decides isGroup(); setCategory accepts values other than 0 and 1, and
     * isGroup() reads all of them as not a group.
     */
    public int getCategory() {
        return category;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getConversationName() {
        return conversationName;
    }

    public String getDraftContent() {
        return draftContent;
    }

    public String getEncryptContent() {
        return encryptContent;
    }

    /**
     * The default of 0 matches the single-chat value, so a conversation whose encryptMethod is
     * never set reads as single chat.
     */
    public int getEncryptMethod() {
        return encryptMethod;
    }

    /**
     * The default of 0 does not mean single chat here: 0 is the self-created encrypted group, and
     * single chat is -1, so a single-chat conversation must have -1 set explicitly.
     */
    public int getEncryptType() {
        return encryptType;
    }

    public int getIcon() {
        return icon;
    }

    public int getIsFired() {
        return isFired;
    }

    /**
     * The default of 0 matches the single-chat value in the field's scale, so an unset
     * conversation reads as a single chat.
     */
    public int getIsPublic() {
        return isPublic;
    }

    public String getLastContent() {
        return lastContent;
    }

    public int getLastContentType() {
        return lastContentType;
    }

    public String getLastMsgId() {
        return lastMsgId;
    }

    /**
     * Returned exactly as stored, because setLastMsgTime enforces no format; ordering or comparing
     * times depends on whatever format callers write.
     */
    public String getLastMsgTime() {
        return lastMsgTime;
    }

    public String getLastSender() {
        return lastSender;
    }

    public String getLastSenderName() {
        return lastSenderName;
    }

    public int getLastTemplateType() {
        return lastTemplateType;
    }

    public int getMeetingType() {
        return meetingType;
    }

    public int getMessageAtType() {
        return messageAtType;
    }

    public int getMessageDnd() {
        return messageDnd;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    public String getNoticeParam() {
        return noticeParam;
    }

    public int getNoticeType() {
        return noticeType;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getTopTime() {
        return topTime;
    }

    /**
     * There is no increment or reset helper, so callers read this value, change it and write it
     * back through setUnReadNum, which also accepts negative values.
     */
    public int getUnReadNum() {
        return unReadNum;
    }

    /**
     * Returns the raw comma-joined string; splitting it into single receivers is left to callers,
     * and a null value means the setter was never called.
     */
    public String getValidReceivers() {
        return validReceivers;
    }

    /**
     * Computed from category, not from the isGroup field: category 1 gives true, while 0 or any
     * other value such as 2 gives false.
     */
    public boolean isGroup() {
        return 1 == category;
    }

    public boolean isMeetingChat() {
        return isMeetingChat;
    }

    public void setAtIsShow(int atIsShow) {
        this.atIsShow = atIsShow;
    }

    public void setAtMsgId(String atMsgId) {
        this.atMsgId = atMsgId;
    }

    public void setAtType(int atType) {
        this.atType = atType;
    }

    public void setAtValue(String atValue) {
        this.atValue = atValue;
    }

    /**
     * Changes the result of isGroup() at once, since that method reads category on every call.
     */
    public void setCategory(int category) {
        this.category = category;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setConversationName(String conversationName) {
        this.conversationName = conversationName;
    }

    public void setDraftContent(String draftContent) {
        this.draftContent = draftContent;
    }

    public void setEncryptContent(String encryptContent) {
        this.encryptContent = encryptContent;
    }

    public void setEncryptMethod(int encryptMethod) {
        this.encryptMethod = encryptMethod;
    }

    public void setEncryptType(int encryptType) {
        this.encryptType = encryptType;
    }

    /**
     * Stores the isGroup field, which in this class only toString reads; isGroup() keeps following
     * category, so a caller that wants isGroup() to return true must call setCategory(1).
     */
    public void setGroup(boolean isGroup) {
        this.isGroup = isGroup;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setIsFired(int isFired) {
        this.isFired = isFired;
    }

    public void setIsPublic(int isPublic) {
        this.isPublic = isPublic;
    }

    public void setLastContent(String lastContent) {
        this.lastContent = lastContent;
    }

    public void setLastContentType(int lastContentType) {
        this.lastContentType = lastContentType;
    }

    public void setLastMsgId(String lastMsgId) {
        this.lastMsgId = lastMsgId;
    }

    public void setLastMsgTime(String lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
    }

    public void setLastSender(String lastSender) {
        this.lastSender = lastSender;
    }

    public void setLastSenderName(String lastSenderName) {
        this.lastSenderName = lastSenderName;
    }

    public void setLastTemplateType(int lastTemplateType) {
        this.lastTemplateType = lastTemplateType;
    }

    /**
     * The field is initialised to false in its declaration, so conversations are not meeting chats
     * until this setter is called with true.
     */
    public void setMeetingChat(boolean isMeetingChat) {
        this.isMeetingChat = isMeetingChat;
    }

    /**
     * The declaration starts this at 0; the stored value is not checked against any list of
     * meeting types.
     */
    public void setMeetingType(int meetingType) {
        this.meetingType = meetingType;
    }

    public void setMessageAtType(int messageAtType) {
        this.messageAtType = messageAtType;
    }

    public void setMessageDnd(int messageDnd) {
        this.messageDnd = messageDnd;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    public void setNoticeParam(String noticeParam) {
        this.noticeParam = noticeParam;
    }

    /**
     * The declaration starts this at 0, and it is stored as given, with no check against known
     * notice types.
     */
    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public void setTopTime(String topTime) {
        this.topTime = topTime;
    }

    /**
     * Overwrites the count outright, with no clamp at zero or other bound.
     */
    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }

    public void setValidReceivers(String validReceivers) {
        this.validReceivers = validReceivers;
    }

    /**
     * Builds a one-line text of the fields for logging; string values are mostly wrapped in single
     * quotes, conversationId and lastSender are not, a null prints as null, and companyId is not
     * included.
     */
    @Override
    public String toString() {
        // The isGroup value printed is the stored field, not the result of isGroup(), so category
        // 1 with the field never set prints isGroup=false.
        return "Conversation{" +
                "conversationId=" + conversationId +
                ", conversationName='" + conversationName + '\'' +
                ", isGroup=" + isGroup +
                ", category=" + category +
                ", lastMsgId='" + lastMsgId + '\'' +
                ", lastSender=" + lastSender +
                ", lastSenderName='" + lastSenderName + '\'' +
                ", receiverName='" + receiverName + '\'' +
                ", lastContent='" + lastContent + '\'' +
                ", lastContentType=" + lastContentType +
                ", lastTemplateType=" + lastTemplateType +
                ", lastMsgTime='" + lastMsgTime + '\'' +
                ", topTime='" + topTime + '\'' +
                ", unReadNum=" + unReadNum +
                ", icon=" + icon +
                ", " +
                ", draftContent='" + draftContent + '\'' +
                ", encryptType=" + encryptType +
                ", encryptMethod=" + encryptMethod +
                ", isFired=" + isFired +
                ", encryptContent='" + encryptContent + '\'' +
                ", messageDnd=" + messageDnd +
                ", messageAtType=" + messageAtType +
                ", validReceivers='" + validReceivers + '\'' +
                ", msgStatus=" + msgStatus +
                ", atType=" + atType +
                ", atValue='" + atValue + '\'' +
                ", atMsgId='" + atMsgId + '\'' +
                ", atIsShow=" + atIsShow +
                ", isPublic=" + isPublic +
                ", isMeetingChat=" + isMeetingChat +
                ", meetingType=" + meetingType +
                ", noticeType=" + noticeType +
                ", noticePara='" + noticeParam + '\'' +
                '}';
    }
}
