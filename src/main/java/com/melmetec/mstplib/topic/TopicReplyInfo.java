package com.melmetec.mstplib.topic;

/**
 * 话题回复信息
 */
public class TopicReplyInfo
{

    /**
     * Every field is null after this constructor, so the setters must fill the reply before it is
     * used.
     */
    public TopicReplyInfo() {
        this(null, null, null);
    }

    /**
     * @brief                   用户设置的回复类型。
     * @param parentId        被回复的父节点唯一标识。
     * @param content         回复内容描述。
     * @param replyType       话题回复类型。
     */
    public TopicReplyInfo(String parentId, String content, ReplyType replyType){
        mParentId = parentId;
        mContent = content;
        mReplyType = replyType;
    }

    //被回复的父节点唯一标识。
    private String mParentId;

    //回复内容描述。
    private String mContent;

    //回复类型。
    private ReplyType mReplyType;

    /**
     * @return   获取回复内容描述。
     */
    public String getContent() {
        return mContent;
    }

    /**
     * @return   获取被回复的父节点唯一标识。
     */
    public String getParentId() {
        return mParentId;
    }

    /**
     * @return   获取话题回复类型。
     */
    public ReplyType getReplyType() {
        return mReplyType;
    }

    /**
     * @param content       回复内容描述。
     */
    public void setContent(String content) {
        this.mContent = content;
    }

    /**
     * @param parentId       被回复的父节点唯一标识。
     */
    public void setParentId(String parentId) {
        this.mParentId = parentId;
    }

    /**
     * @param replyType     话题回复类型。
     */
    public void setReplyType(ReplyType replyType) {
        this.mReplyType = replyType;
    }

}
