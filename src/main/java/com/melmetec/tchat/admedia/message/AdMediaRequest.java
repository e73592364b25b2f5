/*
 * Builds the request for the home-screen ad list, passing 342 to the WiMessage base constructor.
 * The constructor takes the user id and the ad-type list and then fills the paging and status
 * filters with defaults. Callers can override these through setters before the message is used.
 * The channel, company, org and discussion fields stay at zero or null unless they are set.
 */
package com.melmetec.tchat.admedia.message;

import com.melmetec.tchat.message.WiMessage;

import java.util.List;

/**
 * 首页获取广告的信息
 */
public class AdMediaRequest extends WiMessage {

    private String userId;
    // 4:AD 11:weixin	user findHomeAdvertList
    private List<Integer> annTypeList;

    //AnnRange＝2  RangIdList=群ID，                              OrgId＝0
    //AnnRange＝1  RangIdList=部门跟节点 或 具体群ID,          OrgId＝公司ID

    // not necessary Value
    private long channelId ;
    private String companyId;
    /**
     * 0 全部
     * 1已过期广告
     * 2未过期广告
     */
    private int expireStatus ;
    /**
     * 0 未发布广告
     * 1 已经发布广告
     * 2 都获取
     */
    private int publishStatus;
    // 页码
    private int pageNum;
    // 一页返回多少条数据
    private int pageSize;


    // not necessary Value （公网）
    // 指公告范围，partner 公网时的公告可见范围合作方(partner
    // 服务)传值，目前只有AssistantRequest接口有该参数
    private  List<Long> orgIdList;
    // 	群ID(公网),fetchTeamAnnounce接口 可能需要这个参数
    private List<Long> discussIdList;


    /**
     *
     * @param userId
     * @param annTypeList
     *
     */
    public AdMediaRequest(String userId, List<Integer> annTypeList) {
        super(342);
        this.userId = userId;
        this.annTypeList = annTypeList;
        // Runs after userId and annTypeList are assigned, so the defaults apply to every new
        // request until a setter changes them.
        initDefaultValue();
    }

    private void initDefaultValue() {
        // The value 2 asks for both published and unpublished ads, per the field comment.
        publishStatus = 2;
        // The value 1 is the filter that the field comment lists as expired ads, not the value 0
        // for all ads.
        expireStatus = 1;
        // Together with pageNum 1, a default request covers the first page of at most 200 ads.
        pageSize = 200;
        pageNum = 1;
    }

    public List<Integer> getAnnTypeList() {
        return annTypeList;
    }

    public long getChannelId() {
        return channelId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public List<Long> getDiscussIdList() {
        return discussIdList;
    }

    public int getExpireStatus() {
        return expireStatus;
    }

    public List<Long> getOrgIdList() {
        return orgIdList;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPublishStatus() {
        return publishStatus;
    }

    public String getUserId() {
        return userId;
    }

    public void setAnnTypeList(List<Integer> annTypeList) {
        this.annTypeList = annTypeList;
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    /**
     * Writes the same channelId field as setChannelId, so the two setters can be used in place of
     * each other.
     */
    public void settId(long channelId) {
        this.channelId = channelId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setDiscussIdList(List<Long> discussIdList) {
        this.discussIdList = discussIdList;
    }

    public void setExpireStatus(int expireStatus) {
        this.expireStatus = expireStatus;
    }

    public void setOrgIdList(List<Long> orgIdList) {
        this.orgIdList = orgIdList;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPublishStatus(int publishStatus) {
        this.publishStatus = publishStatus;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Returns an empty string, so logging this request shows none of its fields.
        return "";
    }

}
