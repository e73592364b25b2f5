/*
 * Data holder for a topic's payload: its identifier, name and content text, plus an attachment's
 * file id and message type. Every field starts as null and is read and written only through plain
 * accessors.
 */
package com.melmetec.mstplib.topic;

/**
 * 话题数据体内容。
 */
public class TopicInfo {

    /**
     * 话题唯一标识。
     */
    private String mVisibleId = null;

    /**
     * 话题名称。
     */
    private String mTopicName = null;

    /**
     * 观点内容。
     */
    private String mContent = null;

    /**
     * 话题附件的fileId。
     */
    private String mFileId = null;

    /**
     * 话题附件信息类型。
     */
    private Integer mMessageType = null;

    /**
     * 获取话题唯一标识。
     */
    public String getVisibleId() {
        return mVisibleId;
    }

    public void setVisibleId(String mVisibleId) {
        // The parameter has the same name as the field, so the this qualifier is what makes the
        // assignment reach the field; the other setters here work the same way.
        this.mVisibleId = mVisibleId;
    }

    /**
     * 获取话题名称。
     */
    public String getTopicName() {
        return mTopicName;
    }

    public void setTopicName(String mTopicName) {
        this.mTopicName = mTopicName;
    }

    /**
     * 获取话题内容。
     */
    public String getContent() {
        return mContent;
    }

    public void setContent(String mContent) {
        this.mContent = mContent;
    }

    /**
     * 获取话题附件的fileId。
     */
    public String getFileId() {
        return mFileId;
    }

    public void setFileId(String mFileId) {
        this.mFileId = mFileId;
    }

    /**
     * 获取话题附件信息类型。
     */
    public Integer getMessageType() {
        // Because this is an Integer and not an int, it returns null until a type is set, which is
        // distinct from any numeric type.
        return mMessageType;
    }

    public void setMessageType(Integer mMessageType) {
        this.mMessageType = mMessageType;
    }
}
