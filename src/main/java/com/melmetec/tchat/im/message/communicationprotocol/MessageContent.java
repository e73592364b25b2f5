/*
 * Gathers the body types a chat message can carry as static nested beans under one empty
 * MessageBody base: text, call, vote, announcement, web link, OA notice, reply, file, image,
 * audio, expiry notice, red envelope and template bodies. Several of them offer a static
 * json2BeanObject that passes the JSON text and the class token to JsonTools to build an instance.
 * Image and audio bodies extend the file body, so they share its file id, name, size, type and
 * thumbnail fields, and setting a file name also recomputes the file type. The template body pairs
 * a template type code with an SSContextMessageContent that holds context data plus display
 * entries stored as JSON text.
 */
package com.melmetec.tchat.im.message.communicationprotocol;

import com.melmetec.tchat.im.message.contextmessage.SSChatMessageTemplate;
import com.melmetec.tchat.im.message.contextmessage.contextdata.SSChatMessageContext;
import com.melmetec.tchat.im.message.contextmessage.contextui.AbstractContextMessageBody;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.JsonTools;

import java.util.HashMap;

/**
 * 消息内容定义
 */

public class MessageContent {

    //消息内容
    public static class MessageBody{

    }

    /**
     * Plain text body with a single content field.
     */
    public static class TextMessageContent extends MessageBody{
        private String content;

        /**
         * Builds the body from JSON by passing this class to JsonTools; how malformed or empty
         * input is handled is up to JsonTools.
         */
        public static TextMessageContent json2BeanObject(String beanJsonString){
            return JsonTools.json2BeanObject(beanJsonString, TextMessageContent.class);
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * Call, vote and announcement bodies have the same three fields but are separate classes, so
     * the class the caller names decides how a JSON body is read.
     */
    public static class VoipMessageContent extends MessageBody {
        private String title;
        private String content;
        private int type;

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    public static class VoteMessageContent extends MessageBody {
        private String title;
        private String content;
        private int type;

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    public static class AnnounceMessageContent extends MessageBody {
        private String title;
        private String content;
        private int type;

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Link body holding only a type code and the content text.
     */
    public static class WebLinkMessageContent extends MessageBody {
        private int type;
        private String content;

        public String getContent() {
            return content;
        }

        public int getType() {
            return type;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setType(int type) {
            this.type = type;
        }
    }


    /**
     * Notice body whose noticeType and appUaid are longs, unlike the int type codes in the other
     * bodies.
     */
    public static class OAMessageContent extends MessageBody {
        private String content;
        private String title;
        private long noticeType;
        private long appUaid;

        public long getAppUaid() {
            return appUaid;
        }

        public String getContent() {
            return content;
        }

        public long getNoticeType() {
            return noticeType;
        }

        public String getTitle() {
            return title;
        }

        public void setAppUaid(long appUaid) {
            this.appUaid = appUaid;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setNoticeType(long noticeType) {
            this.noticeType = noticeType;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Quoted-message summary used by replies; time is kept as a String, not parsed into a date.
     */
    public static class ReplyMessageContext extends MessageBody{
        private String content;
        private String url;
        private String time;
        private String sender;
        private int type;

        /**
         * Same JsonTools delegation as the other json2BeanObject methods, with this class as the
         * target.
         */
        public static ReplyMessageContext json2BeanObject(String jsonStr){
            return JsonTools.json2BeanObject(jsonStr,ReplyMessageContext.class);
        }

        public String getContent() {
            return content;
        }

        public String getSender() {
            return sender;
        }

        public String getTime() {
            return time;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setSender(String sender) {
            this.sender = sender;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Base for file-backed bodies; its fields are protected so ImageMessageContent and
     * AudioMessageContent use them directly, and fileSize is text, not a number.
     */
    public static class FileMessageContent extends MessageBody {
        protected String fileSize;
        protected String fileName;
        protected String fileID;
        /**
         * Stays 0 until setFileName or setFileType assigns it.
         */
        protected int fileType;
        protected String thumbFileId;

        /**
         * Builds a plain file body; ImageMessageContent and AudioMessageContent declare their own
         * static json2BeanObject, which hides this one, so call the one on the class whose extra
         * fields are needed.
         */
        public static FileMessageContent json2BeanObject(String beanJsonString){
            return JsonTools.json2BeanObject(beanJsonString, FileMessageContent.class);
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
         * Sets the name and then derives fileType from it, so the two stay in step. If setFileType
         * runs first, a later setFileName replaces that value; call setFileType afterwards to keep
         * an explicit type.
         */
        public void setFileName(String fileName) {
            this.fileName = fileName;

            // The derived type comes from FileUtil.getFileServerType, based only on the name
            // passed in.
            fileType = FileUtil.getFileServerType(fileName);
        }

        public void setFileSize(String fileSize) {
            this.fileSize = fileSize;
        }

        public void setFileType(int fileType) {
            this.fileType = fileType;
        }

        public void setThumbFileId(String thumbFileId){
            this.thumbFileId = thumbFileId;

        }

        @Override
        public String toString() {
            // Omits thumbFileId, so a thumbnail id never shows in this text.
            return "FileMessageContent{" +
                    "fileSize='" + fileSize + '\'' +
                    ", fileName='" + fileName + '\'' +
                    ", fileID='" + fileID + '\'' +
                    ", fileType=" + fileType +
                    '}';
        }
    }

    /**
     * Expiry notice body: the message id is a String while the chat and sender ids are longs, and
     * localStorageId ties it to a locally stored message.
     */
    public static class MessageFiredContent extends MessageBody{

        private String messageID;
        private long chatID;
        private int operateType;
        private long sendID;
        private long localStorageId;

        public long getChatID() {
            return chatID;
        }

        public long getLocalStorageId() {
            return localStorageId;
        }

        public String getMessageID() {
            return messageID;
        }

        public int getOperateType() {
            return operateType;
        }

        public long getSendID() {
            return sendID;
        }

        public void setChatID(long chatID) {
            this.chatID = chatID;
        }

        public void setLocalStorageId(long localStorageId) {
            this.localStorageId = localStorageId;
        }

        public void setMessageID(String messageID) {
            this.messageID = messageID;
        }

        public void setOperateType(int operateType) {
            this.operateType = operateType;
        }

        public void setSendID(long sendID) {
            this.sendID = sendID;
        }
    }

    /**
     * Adds a display name and a thumbnail path to the inherited file fields.
     */
    public static class ImageMessageContent extends FileMessageContent {
        private String fileShowName;
        private String thumbPath;

        public static ImageMessageContent json2BeanObject(String beanJsonString){
            return JsonTools.json2BeanObject(beanJsonString, ImageMessageContent.class);
        }

        public String getFileShowName() {
            return fileShowName;
        }

        public String getThumbPath() {
            return thumbPath;
        }

        public void setFileShowName(String fileShowName) {
            this.fileShowName = fileShowName;
        }

        public void setThumbPath(String thumbPath) {
            this.thumbPath = thumbPath;
        }
    }

    /**
     * Adds a duration, kept as text, to the inherited file fields.
     */
    public static class AudioMessageContent extends  FileMessageContent{
        private String duration;

        public static AudioMessageContent json2BeanObject(String beanJsonString){
            return JsonTools.json2BeanObject(beanJsonString, AudioMessageContent.class);
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }
    }


    //红包消息内容类
    public static class RedEnvelopeMessageContent extends  MessageBody{
        /**
         * Values for redStatus: 1 means already grabbed, 2 means not yet grabbed.
         */
        public static final int HASROB = 1; //已抢
        public static final int NORUSH = 2; //未抢
        private String mark;   //红包备注
        /**
         * A body made by the no-arg constructor starts at NORUSH (2) rather than 0, so it reads as
         * not yet grabbed until set.
         */
        private int redStatus = NORUSH;  //红包状态,已抢或者未抢，已抢的话直接查询当前余额(1,2),
        private int rpId;			//红包ID
        private int amount;       //红包总金额
        private int rpType;       //红包类型:0拼手气:1，普通:2
        private int rangType;     //0个人，1群聊
        private int totalCount;   //可以领取的总人数
        private String sendID;		   //红包发送人ID
        private String sendName;		   //红包发送人姓名
        /**
         * Kept apart from totalCount; nothing here updates it when an envelope is grabbed.
         */
        private int leftCount;    //剩余数量

        public int getAmount() {
            return amount;
        }

        public int getLeftCount() {
            return leftCount;
        }

        public String getMark() {
            return mark;
        }

        public int getRangType() {
            return rangType;
        }

        public int getRedStatus() {
            return redStatus;
        }

        public int getRpId() {
            return rpId;
        }

        public int getRpType() {
            return rpType;
        }

        public String getSendID() {
            return sendID;
        }

        public String getSendName() {
            return sendName;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public void setLeftCount(int leftCount) {
            this.leftCount = leftCount;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        public void setRangType(int rangType) {
            this.rangType = rangType;
        }

        public void setRedStatus(int redStatus) {
            this.redStatus = redStatus;
        }

        public void setRpId(int rpId) {
            this.rpId = rpId;
        }

        public void setRpType(int rpType) {
            this.rpType = rpType;
        }

        public void setSendID(String sendID) {
            this.sendID = sendID;
        }

        public void setSendName(String sendName) {
            this.sendName = sendName;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }
        @Override
        public String toString() {
            // Prints every field of the red envelope body.
            return "RedEnvelopeMessageContent [mark=" + mark + ", redStatus="
                    + redStatus + ", rpId=" + rpId + ", amount=" + amount
                    + ", rpType=" + rpType + ", rangType=" + rangType
                    + ", totalCount=" + totalCount + ", sendID=" + sendID
                    + ", sendName=" + sendName + ", leftCount=" + leftCount
                    + "]";
        }
    }




    /**
     * Template payload pairing context data with a map of display entries.
     */
    public static class SSContextMessageContent extends MessageBody {
        private SSChatMessageContext contextData;
        /**
         * Starts as an empty map so addDisplayContent works without setDisplayData; after
         * setDisplayData(null), addDisplayContent throws NullPointerException.
         */
        private HashMap<String,String> displayData = new HashMap<>();

        /**
         * Stores the body object as JSON text under the given key. HashMap.put means a repeated
         * key replaces the earlier entry.
         */
        public void addDisplayContent(String body , AbstractContextMessageBody abstractContextMessageBody){
            displayData.put(body,JsonTools.bean2Json(abstractContextMessageBody));
        }

        public SSChatMessageContext getContextData() {
            return contextData;
        }

        /**
         * Returns the live map, so changes the caller makes are seen here.
         */
        public HashMap<String, String> getDisplayData() {
            return displayData;
        }

        public void setContextData(SSChatMessageContext contextData) {
            this.contextData = contextData;
        }

        public void setDisplayData(HashMap<String, String> displayData) {
            this.displayData = displayData;
        }
    }


    //模板消息内容
    public static class IMContextMessageContent extends MessageBody{
        /**
         * The source-only annotation marks which constants belong here but does not limit the int
         * at run time.
         */
        private @ContextMessageTemplateType.CONTEXT_MESSAGE_TEMPLATE_TYPE int templateType;
        private SSContextMessageContent contentData;

        public SSContextMessageContent getContentData() {
            return contentData;
        }

        public int getTemplateType() {
            return templateType;
        }

        public void setContentData(SSContextMessageContent contentData) {
            this.contentData = contentData;
        }

        public void setTemplateType(int templateType) {
            this.templateType = templateType;
        }

        /**
         * Leaves templateType at 0 and contentData null until the setters run.
         */
        public IMContextMessageContent(){

        }

        @Override
        public String toString() {
            return "IMContextMessageContent{" +
                    "templateType=" + templateType +
                    ", contentData=" + contentData +
                    '}';
        }

        /**
         * Stores both values as given, with no check on the template type.
         */
        public IMContextMessageContent(int templateType, SSContextMessageContent contentData) {
            this.templateType = templateType;
            this.contentData = contentData;
        }

        /**
         * Copies the template type and content from the given template; a null template throws
         * NullPointerException.
         */
        public IMContextMessageContent(SSChatMessageTemplate ssChatMessageTemplate){
            this.templateType = ssChatMessageTemplate.getTemplateType();
            this.contentData = ssChatMessageTemplate.getContentData();
        }
    }
}
