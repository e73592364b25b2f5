/*
 * Holds one published advertisement record as plain fields. One group describes the publish
 * strategy: its ids, range type and range ids, publish status and time. The other describes the ad
 * itself: its title, type, summary, comment flag, begin and end times, expiry status, JSON content
 * and author. Values pass through paired getters and setters with no checks, so codes such as
 * publishType, annType and publishStatus are kept exactly as given. Per their comments, channelId
 * and operSource are filled locally rather than read from the table.
 */
package com.melmetec.tchat.admedia.message;

import java.util.List;

/**
 *
 * 广告发布信息列表,如消息模块(or 公告)里面显示的内容.一般不显示图片
 */
public class Advertisement {

    /**
     * 投放策略ID值    table_publishAd ContentID
     */
    private  long annPubId;
    /**
     * 投放广告策略      table_publishAd PublishID
     */
    private  long publishId;

  /*  当AnnRange=-1 egegen 策略（全员）
    当AnnRange=0  OrgId＝PublishID；
    当AnnRange=1  OrgId＝部门节点  通信录级别
    当AnnRange=2  OrgId＝部门节点   群组级别
    当AnnRange=3  OrgId＝成员ID
    */
    private int publishType;
    /**
     * The ids are read according to publishType, following the range table above; the list stays
     * null until setRangeIdList is called.
     */
    private List<Long> rangeIdList;

    // 1审核中
    // 2	审核成功，即吊起页面
    // 3审核失败
    private int publishStatus;
    /**
     * 广告编号
     */
    private long annId;
    /**
     * 广告所属公司ID
     */
    private String companyId;
    private String userId;
    /**
     * 本地自己保存
     */
    private String channelId;
    /**
     * 发布时间
     */
    private long publishTime;

    /**
     * Stored as a plain String and not printed by toString.
     */
    private String backPicture;
    /**
     * 数据库并没有此字段,本地自己添加
     */
    private int operSource;




    //===========下面字段跟广告关联

    //广告标题
    private String title;
    //	广告类型（4:AD	5:商机	6:活动	7:会议	8:MultilImages	9:HtmlContent）
    private int annType;
    //	广告摘要,广告备注
    private String summary;

    /**
     *  1:允许评论0：不允许评论
     */
    private int isVisible ;

    //过期时间
    private long endTime;
    //开始时间
    private long beginTime;

    // 过期状态(1过期0未 过期)
    private int  expireStatus;
    //广告内容（JSON字符串 格式：[{"text":"文本内容","url":"链接地址"},{"text":"文本内容","url":""},{"text":"文本内容","url":" "}]），
    // 该内容包含一个或多个元素，每个元素包含两个子元素，一个是文本内容，一个是url地址，如果无url地址则为空
    private String content;
    //发布者ID
    private String author;

    public long getAnnId() {
        return annId;
    }

    public long getAnnPubId() {
        return annPubId;
    }

    public int getAnnType() {
        return annType;
    }

    public String getAuthor() {
        return author;
    }

    public String getBackPicture() {
        return backPicture;
    }

    /**
     * beginTime and endTime are raw longs; nothing here compares them or derives expireStatus from
     * them, so expireStatus has to be set on its own.
     */
    public long getBeginTime() {
        return beginTime;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getCompanyId() {
        return companyId;
    }

    /**
     * Returns the raw JSON text; splitting it into text and url elements is left to the caller.
     */
    public String getContent() {
        return content;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getExpireStatus() {
        return expireStatus;
    }

    /**
     * Per the field comment, 1 allows comments and 0 does not.
     */
    public int getIsVisible() {
        return isVisible;
    }

    public int getOperSource() {
        return operSource;
    }

    public long getPublishId() {
        return publishId;
    }

    public int getPublishStatus() {
        return publishStatus;
    }

    public long getPublishTime() {
        return publishTime;
    }

    /**
     * This value decides how the ids from getRangeIdList are read, following the AnnRange table on
     * the field.
     */
    public int getPublishType() {
        return publishType;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this object.
     */
    public List<Long> getRangeIdList() {
        return rangeIdList;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public String getUserId() {
        return userId;
    }

    public void setAnnId(long annId) {
        this.annId = annId;
    }

    public void setAnnPubId(long annPubId) {
        this.annPubId = annPubId;
    }

    public void setAnnType(int annType) {
        this.annType = annType;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setBackPicture(String backPicture) {
        this.backPicture = backPicture;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setExpireStatus(int expireStatus) {
        this.expireStatus = expireStatus;
    }

    public void setIsVisible(int isVisible) {
        this.isVisible = isVisible;
    }

    public void setOperSource(int operSource) {
        this.operSource = operSource;
    }

    public void setPublishId(long publishId) {
        this.publishId = publishId;
    }

    public void setPublishStatus(int publishStatus) {
        this.publishStatus = publishStatus;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public void setPublishType(int publishType) {
        this.publishType = publishType;
    }

    /**
     * Keeps the list it is given rather than a copy, so later changes by the caller are seen here.
     */
    public void setRangeIdList(List<Long> rangeIdList) {
        this.rangeIdList = rangeIdList;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Prints only seven fields; the ids annPubId and publishId, companyId, content and the
        // time range are left out.
        return "Advertisement{" +
                ", annId=" + annId +
                ", annType=" + annType +
                ", summary='" + summary + '\'' +
                ", title='" + title + '\'' +
                ", publishTime=" + publishTime +
                ", isVisible=" + isVisible +
                ", expireStatus=" + expireStatus +
                '}';
    }
}
