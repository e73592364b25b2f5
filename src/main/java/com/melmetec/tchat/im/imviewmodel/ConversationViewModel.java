/*
 * Turns one Conversation record into the values a conversation list row shows. The constructor
 * copies most fields and derives others: the unread count is kept both as text and as an int,
 * integer flags become booleans by comparing them with 0, the last message time is formatted
 * through DateUtil.convertTime, and the pinned state is worked out from the top time text.
 * handleRedPoint runs after construction to decide the red dot, and it may rewrite the unread
 * text. It relies on isMsgDnd, which the constructor or setMsgDnd has already set. photoPath,
 * atTypeStr, isAtMe, conversationMessage and isShowNickName are filled only through setters.
 */
package com.melmetec.tchat.im.imviewmodel;

import android.text.TextUtils;

import com.melmetec.tchat.im.db.Conversation;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.DateUtil;

/**
 * Description : 会话记录列表 ViewModel
 * PackageName : com.melmetec.tchat.im.imviewmodel
 */
public class ConversationViewModel {

    // 聊天ID
    private String conversationId;

    // 最后一条消息类型
    private int conversationMsgCategory;

    // 消息的状态信息 已发送，发送中，发送失败
    private int lastMsgStatus;

    // 消息未读的条数
    private String unReadNum;

    // 消息未读的条数 int型
    private int unReadMsgNum;

    // 聊天名称
    private String conversationName;
    // 群消息免打扰设置
    private boolean isMsgDnd;
    /**
     * Set only through setAtMe, so the constructor leaves it false.
     */
    private boolean isAtMe;
    private boolean isPublicGroup;
    /**
     * Written by handleRedPoint, by handleRedPointStatus or directly by setShowRedPoint; it stays
     * false until one of them runs.
     */
    private boolean isShowRedPoint;

    /**
     * Only set through setAtTypeStr, so it is null after construction.
     */
    private String atTypeStr;

    // 会话时间
    private String conversationTime;

    // 加密方式
    private int conversationMsgType;

    // 头像路径
    private String photoPath;

    // 置顶时间
    private String conversationTopTime;

    // 是否置顶
    private boolean isTop;

    private String companyId;

    /**
     * Copied from the conversation as an int, with no conversion to a boolean.
     */
    private int isFired;

    /**
     * The constructor does not fill this, so it is null until setConversationMessage is called.
     */
    private String conversationMessage;

    // 最后一条消息内容
    private String lastContent;

    // 最后一条消息类型
    private int lastMessageContentType;

    // 加密方式为1时的加密内容
    private String encryptContent;

    // 会话分类
    private int sessionType;

    /**
     * Only changed through setShowNickName.
     */
    private boolean isShowNickName = false;

    // 会话的最后消息ID
    private String lastMsgId;

    /**
     * The constructor overwrites this initial 0 with the conversation's notice type.
     */
    private int noticeType = 0;

    private String noticeParam;

    // 是否为会议会话列表数据
    private boolean isMeetingChat;

    // 会议类型
    private int meetingType;

    // 最后一条消息的模板类型
    private int lastTemplateType;

    /**
     * 构造方法
     *
     * @param conversation 会话
     */
    public ConversationViewModel(Conversation conversation) {
        conversationId = conversation.getConversationId();
        conversationMsgCategory = conversation.getLastContentType();
        // The unread count is held twice: unReadNum as text and unReadMsgNum as a number.
        // handleRedPoint may later replace only the text, so the two can disagree afterwards.
        unReadNum = String.valueOf(conversation.getUnReadNum());
        unReadMsgNum = conversation.getUnReadNum();

        // 状态为通知消息
        if (conversationMsgCategory == 5) {
            // When the last content type is 5, the row title comes from the string resource keyed
            // "noticemmessage" instead of the conversation's own name.
            conversationName = CPResourceUtil.getStringContent("noticemmessage");
        } else {
            conversationName = conversation.getConversationName();
        }

        noticeType = conversation.getNoticeType();
        noticeParam = conversation.getNoticeParam();

        // Any non-zero value counts as set: 2 gives true and 0 gives false. The same rule applies
        // to isPublicGroup on the next line.
        isMsgDnd = 0 != conversation.getMessageDnd();
        isPublicGroup = 0 != conversation.getIsPublic();
        // The raw last message time goes through DateUtil.convertTime, and only the formatted
        // string is kept.
        conversationTime = DateUtil.convertTime(conversation.getLastMsgTime());
        conversationMsgType = conversation.getEncryptMethod();
        conversationTopTime = conversation.getTopTime();
        // The encrypted content is kept only when the encryption method is 1. For any other method
        // the constructor stores an empty string, not null.
        encryptContent = (1 == conversation.getEncryptMethod()) ? conversation.getEncryptContent() : "";
        // Calls the private isTop(Conversation) overload, which shares its name with the field and
        // with the public getter.
        isTop = isTop(conversation);
        lastMsgStatus = conversation.getMsgStatus();
        companyId = conversation.getCompanyId();
        lastTemplateType = conversation.getLastTemplateType();
        isFired = conversation.getIsFired();
        lastContent = conversation.getLastContent();
        sessionType = conversation.getCategory();
        // Both lastMessageContentType and conversationMsgCategory receive getLastContentType, so
        // they start equal, but each has its own setter.
        lastMessageContentType = conversation.getLastContentType();
        lastMsgId = conversation.getLastMsgId();
        isMeetingChat = conversation.isMeetingChat();
        meetingType = conversation.getMeetingType();
    }

    /**
     * 免打扰或系统会话有未读时显示小红点
     * @param unReadCount 未读条数
     */
    private void handleRedPointStatus(int unReadCount) {
        // Resets the dot first so that an earlier true cannot survive. The dot shows only when
        // unReadCount is above 0 and either do-not-disturb is on or the id is "-11", "-12" or "5".
        // For example, id "-11" with a count of 3 gives true, and with a count of 0 gives false.
        // conversationId must be non-null because equals is called on it.
        isShowRedPoint = false;
        if ((isMsgDnd || conversationId.equals("-11") || conversationId.equals("-12") || conversationId.equals("5"))
                && unReadCount > 0) {
            isShowRedPoint = true;
        }
    }


    public String getAtTypeStr() {
        return atTypeStr;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getConversationMessage() {
        return conversationMessage;
    }

    public int getConversationMsgCategory() {
        return conversationMsgCategory;
    }

    public int getConversationMsgType() {
        return conversationMsgType;
    }

    public String getConversationName() {
        return conversationName;
    }

    public String getConversationTime() {
        return conversationTime;
    }

    public String getConversationTopTime() {
        return conversationTopTime;
    }

    public String getEncryptContent() {
        return encryptContent;
    }

    public int getIsFired() {
        return isFired;
    }

    public String getLastContent() {
        return lastContent;
    }

    public int getLastMessageContentType() {
        return lastMessageContentType;
    }

    public String getLastMsgId() {
        return lastMsgId;
    }

    public int getLastMsgStatus() {
        return lastMsgStatus;
    }

    public int getLastTemplateType() {
        return lastTemplateType;
    }

    public int getMeetingType() {
        return meetingType;
    }

    public String getNoticeParam() {
        return noticeParam;
    }

    public int getNoticeType() {
        return noticeType;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public int getSessionType() {
        return sessionType;
    }

    public int getUnReadMsgNum() {
        return unReadMsgNum;
    }

    public String getUnReadNum() {
        return unReadNum;
    }

    public boolean isAtMe() {
        return isAtMe;
    }

    public boolean isMeetingChat() {
        return isMeetingChat;
    }

    /**
     * 群消息免打扰设置
     */
    public boolean isMsgDnd() {
        return isMsgDnd;
    }

    public boolean isPublicGroup() {
        return isPublicGroup;
    }

    public boolean isShowNickName() {
        return isShowNickName;
    }

    /**
     * 群消息显示小红点
     */
    public boolean isShowRedPoint() {
        return isShowRedPoint;
    }

    /**
     * @ 我
     * @param atMe 是否被@
     */
    public void setAtMe(boolean atMe) {
        isAtMe = atMe;
    }

    public void setAtTypeStr(String atTypeStr) {
        this.atTypeStr = atTypeStr;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setConversationMessage(String conversationMessage) {
        this.conversationMessage = conversationMessage;
    }

    public void setConversationMsgCategory(int conversationMsgCategory) {
        this.conversationMsgCategory = conversationMsgCategory;
    }

    public void setConversationMsgType(int conversationMsgType) {
        this.conversationMsgType = conversationMsgType;
    }

    public void setConversationName(String conversationName) {
        this.conversationName = conversationName;
    }

    public void setConversationTime(String conversationTime) {
        this.conversationTime = conversationTime;
    }

    public void setConversationTopTime(String conversationTopTime) {
        this.conversationTopTime = conversationTopTime;
    }

    public void setEncryptContent(String encryptContent) {
        this.encryptContent = encryptContent;
    }

    public void setIsFired(int isFired) {
        this.isFired = isFired;
    }

    public void setLastContent(String lastContent) {
        this.lastContent = lastContent;
    }

    public void setLastMessageContentType(int lastMessageConnectType) {
        this.lastMessageContentType = lastMessageConnectType;
    }

    public void setLastMsgId(String lastMsgId) {
        this.lastMsgId = lastMsgId;
    }

    public void setLastMsgStatus(int lastMsgStatus) {
        this.lastMsgStatus = lastMsgStatus;
    }

    public void setLastTemplateType(int lastTemplateType) {
        this.lastTemplateType = lastTemplateType;
    }

    public void setMeetingChat(boolean meetingChat) {
        isMeetingChat = meetingChat;
    }

    public void setMeetingType(int meetingType) {
        this.meetingType = meetingType;
    }


    /**
     * 设置免打扰
     * @param msgDnd 是否免打扰
     */
    public void setMsgDnd(boolean msgDnd) {
        isMsgDnd = msgDnd;
    }

    public void setNoticeParam(String noticeParam) {
        this.noticeParam = noticeParam;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    /**
     * 设置是否公开
     * @param publicGroup 是否公开
     */
    public void setPublicGroup(boolean publicGroup) {
        isPublicGroup = publicGroup;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public void setShowNickName(boolean showNickName) {
        isShowNickName = showNickName;
    }

    /**
     * 群消息显示小红点
     * @param showRedPoint 是否显示
     */
    public void setShowRedPoint(boolean showRedPoint) {
        isShowRedPoint = showRedPoint;
    }

    /**
     * 设置置顶
     * @param top 是否置顶
     */
    public void setTop(boolean top) {
        isTop = top;
    }

    public void setUnReadMsgNum(int unReadMsgNum) {
        this.unReadMsgNum = unReadMsgNum;
    }

    public void setUnReadNum(String unReadNum) {
        this.unReadNum = unReadNum;
    }

    @Override
    public String toString() {
        // Builds a debug string in which text fields are wrapped in single quotes and numbers and
        // booleans are printed bare.
        return "ConversationViewModel{" +
                "conversationId=" + conversationId +
                ", conversationMsgCategory=" + conversationMsgCategory +
                ", unReadNum='" + unReadNum + '\'' +
                ", unReadMsgNum=" + unReadMsgNum +
                ", conversationName='" + conversationName + '\'' +
                ", isMsgDnd=" + isMsgDnd +
                ", isPublicGroup=" + isPublicGroup +
                ", isAtMe=" + isAtMe +
                ", isShowRedPoint=" + isShowRedPoint +
                ", atTypeStr='" + atTypeStr + '\'' +
                ", conversationTime='" + conversationTime + '\'' +
                ", conversationMessage='" + conversationMessage + '\'' +
                ", conversationMsgType=" + conversationMsgType +
                ", conversationTopTime='" + conversationTopTime + '\'' +
                ", photoPath='" + photoPath + '\'' +
                ", isTop=" + isTop +
                ", encryptContent='" + encryptContent + '\'' +
                ", lastMsgStatus=" + lastMsgStatus +
                ", " + ", lastTemplateType=" + lastTemplateType +
                ", isFired=" + isFired +
                ", lastContent='" + lastContent + '\'' +
                ", lastMessageContentType=" + lastMessageContentType +
                ", sessionType=" + sessionType +
                ", lastMsgId='" + lastMsgId + '\'' +
                ", noticeType=" + noticeType +
                ", noticeParam='" + noticeParam + '\'' +
                ", isMeetingChat=" + isMeetingChat +
                ", meetingType=" + meetingType +
                '}';
    }

    /**
     * 显示小红点
     * @param conversation 会话
     * @param isAtmToFalse 通知消息时未读数是否置为1
     */
    public void handleRedPoint(Conversation conversation, boolean isAtmToFalse) {
        // 不显示小红点，先设置为false
        isShowRedPoint = false;
        // 免打扰或系统会话：有未读时显示小红点
        if (isMsgDnd
                || conversation.getConversationId().equals("-11")
                || conversation.getConversationId().equals("-12")) {
            // In the do-not-disturb branch, or for ids "-11" and "-12", the dot depends only on
            // the unread count read again from the passed Conversation, not on unReadMsgNum.
            // unReadNum is left unchanged, and the conversation's id must be non-null.
            if (conversation.getUnReadNum() > 0) {
                isShowRedPoint = true;
            }
        } else {
            // 通知消息显示小红点
            if (conversation.getLastContentType() == 5) {
                // Outside that branch, a last content type of 5 always shows the dot, whatever the
                // unread count, and forces the unread text. For example, a conversation with id
                // "100", do-not-disturb off, type 5 and 7 unread ends with the dot on and
                // unReadNum "1" when isAtmToFalse is true or "0" when it is false, while
                // unReadMsgNum stays 7.
                isShowRedPoint = true;
                if (isAtmToFalse) unReadNum = "1";
                else unReadNum = "0";
            }
        }
    }


    public boolean isTop() {
        // Returns the value fixed in the constructor or set by setTop; it does not check the top
        // time again.
        return isTop;
    }

    /**
     * 是否置顶
     * @param conversation 会话
     * @return 置顶时间有效时为true
     */
    private boolean isTop(Conversation conversation) {
        String topTime = conversation.getTopTime();
        // getTopTime is read twice, and a null result becomes "" so that the check below treats it
        // as not pinned.
        if (conversation.getTopTime() == null) {
            topTime = "";
        }
        // A conversation is pinned only if the top time is non-empty and is neither the text
        // "null" nor "0". So "0" and "" give false, while "123" gives true.
        return !TextUtils.isEmpty(topTime) && !"null".equals(topTime)
                && !"0".equals(topTime);
    }

}
