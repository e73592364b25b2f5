package com.melmetec.tchat.admedia.message;

import com.melmetec.tchat.message.WiMessage;

import java.util.List;

/**
 * 首页获取广告的返回. annType and cpyId are not sent by the server: they are copied from the
 * request that the reply answers.
 */
public class AdMediaResult extends WiMessage {
    /**
     * 广告总数, 0 表示该类型没有广告
     */
    private int total;
    private List<Advertisement> annList;
    /**
     * Set by the requester after the reply arrives, so a reply can be matched to the ad type and
     * company it answers.
     */
    private int annType;
    private String cpyId;

    public AdMediaResult() {
        // Message code of this reply. Receivers tell the message apart by it, so it must not
        // change.
        super(268435798);
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<Advertisement> getAnnList() {
        return annList;
    }

    public void setAnnList(List<Advertisement> annList) {
        this.annList = annList;
    }

    public int getAnnType() {
        return annType;
    }

    public void setAnnType(int annType) {
        this.annType = annType;
    }

    public String getCpyId() {
        return cpyId;
    }

    public void setCpyId(String cpyId) {
        this.cpyId = cpyId;
    }
}
