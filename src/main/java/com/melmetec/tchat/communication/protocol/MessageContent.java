/*
 * Defines the payload beans that a message's content is decoded into: text, file, image, audio,
 * video, announcement, voice conference, red envelope and shared file, all under the empty
 * MessageBody marker. Several of them carry a static json2BeanObject that passes a JSON string and
 * its own class to JsonTools, so the caller picks the subclass and gets back that exact type.
 * Kinds built on files share FileMessageContent's fields; AudioMessageContent adds duration and
 * VideoMessageContent inherits it. FileMessageContent also updates fileType on each setFileName
 * call.
 */
package com.melmetec.tchat.communication.protocol;

import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.JsonTools;

/**内容类协议包*/
public class MessageContent {

    /***消息类型msg content*/
    public static class MessageBody{

    }

    /**语音会议*/
    public static class VoipMessageContent extends MessageBody {

        private String content;
        private String title;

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

    /**文本类消息*/
    public static class TextMessageContent extends MessageBody {

        private String content;

        /**
         * Static methods are hidden, not overridden, so the class named at the call site decides
         * the result type; FileMessageContent.json2BeanObject on image JSON still yields a plain
         * FileMessageContent.
         */
        public static TextMessageContent json2BeanObject(String json) {
            return JsonTools.json2BeanObject(json, TextMessageContent.class);
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }



    }

    /***文件类消息*/
    public static class FileMessageContent extends MessageBody {

        /**
         * Size is kept as a string, exactly as received, and is not parsed into a number here.
         */
        protected String fileSize;

        protected String fileName;

        protected String fileID;

        // 文件类型 ,业务自定义
        protected int fileType;

        /**
         * Returns whatever JsonTools builds for FileMessageContent.class; a failed or empty parse
         * is handled there, not here.
         */
        public static FileMessageContent json2BeanObject(String json) {
            return JsonTools.json2BeanObject(json, FileMessageContent.class);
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

        public void setFileID(String fileID) {
            this.fileID = fileID;
        }

        /**
         * Each call to setFileName also resets fileType from FileUtil.getFileServerType. Order
         * matters: a setFileType call followed by setFileName loses the explicit type, while
         * setFileName followed by setFileType keeps the explicit value.
         */
        public void setFileName(String fileName) {
            this.fileName = fileName;
            this.fileType = FileUtil.getFileServerType(fileName);
        }

        public void setFileSize(String fileSize) {
            this.fileSize = fileSize;
        }

        /**
         * Sets the type directly without looking at fileName; the next setFileName call replaces
         * it.
         */
        public void setFileType(int fileType) {
            this.fileType = fileType;
        }

        @Override
        public String toString() {
            return "FileMessageContent{" +
                    "fileSize='" + fileSize + '\'' +
                    ", fileName='" + fileName + '\'' +
                    ", fileID='" + fileID + '\'' +
                    ", fileType=" + fileType +
                    '}';
        }
    }

    /**广告公告类消息*/
    public static class AnnounceMessageContent extends MessageBody {

        private String content;

        private String title;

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

    /** image消息*/
    public static class ImageMessageContent extends FileMessageContent {
        /**
         * Adds no fields to FileMessageContent; it exists so decoding returns an
         * ImageMessageContent.
         */
        public static ImageMessageContent json2BeanObject(String json) {
            return JsonTools.json2BeanObject(json, ImageMessageContent.class);
        }
    }

    /**音频*/
    public static class AudioMessageContent extends FileMessageContent {

        /**
         * Duration is kept as a string and never parsed here; VideoMessageContent inherits it.
         */
        private String duration;

        public static AudioMessageContent json2BeanObject(String json) {
            return JsonTools.json2BeanObject(json, AudioMessageContent.class);
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

    }

    /**视频*/
    public static class VideoMessageContent extends AudioMessageContent{

        /**
         * Because it extends AudioMessageContent, a video carries the file fields and duration but
         * adds nothing of its own.
         */
        public static VideoMessageContent json2BeanObject(String json) {
            return JsonTools.json2BeanObject(json, VideoMessageContent.class);
        }
    }

    /**红包消息*/
    public static class RedEnvelopeMessageContent extends MessageBody{

        /**
         * NORUSH is 2 and HASROB is 1, so redStatus 0 matches neither; the field starts at NORUSH
         * to avoid that for a newly constructed bean.
         */
        public static final int NORUSH = 2;  //未抢
        public static final int HASROB=1;  //已抢
        /**祝福语*/
        private String mark;

        /**
         * A bean made with the no-arg constructor starts as NORUSH until setRedStatus is called.
         */
        private int redStatus=NORUSH;

        private int rpId;

        /**
         * Held as an int with no unit or range check in this class.
         */
        private int amount;

        private int rpType;

        private int rangType;

        private int totalCount;

        private long sendID;

        private String sendName;

        //剩余个数
        private int leftCount;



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

        public long getSendID() {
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

        /**
         * Not checked against totalCount, so a leftCount larger than totalCount or below zero is
         * stored as given.
         */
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

        public void setSendID(long sendID) {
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
            return "RedEnvelopeMessageContent [mark=" + mark + ", redStatus=" + redStatus + ", rpId=" + rpId + ", amount=" + amount + ", rpType=" + rpType + ", rangType=" + rangType + ", totalCount=" + totalCount + ", sendID=" + sendID + ", sendName=" + sendName + ", leftCount=" + leftCount + "]";
        }

    }

    /**共享文件消息*/
    public static class TpanShareMessageContent extends FileMessageContent{

        /**
         * Like the other decoders, it names its own class, so the result keeps shareId,
         * ownerMstpId and iconId along with the inherited file fields.
         */
        public static TpanShareMessageContent json2BeanObject(String json) {
            return JsonTools.json2BeanObject(json, TpanShareMessageContent.class);
        }
        /**分享的Id*/
        private String shareId;
        /**分享人*/
        private String ownerMstpId;

        /**
         * A file ID kept as a plain string, separate from the inherited fileID of the shared file
         * itself.
         */
        private String iconId;//头像fileID

        public String getIconId() {
            return iconId;
        }

        public String getOwnerMstpId() {
            return ownerMstpId;
        }

        public String getShareId() {
            return shareId;
        }

        public void setIconId(String iconId) {
            this.iconId = iconId;
        }

        public void setOwnerMstpId(String ownerMstpId) {
            this.ownerMstpId = ownerMstpId;
        }

        public void setShareId(String shareId) {
            this.shareId = shareId;
        }
    }



}
