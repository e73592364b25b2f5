/*
 * Groups the AdInfo entries shown for one advertisement with its publish date and its validity
 * window. The constructor creates an empty list, so the add methods work on a new object without
 * any setup. setAdList swaps in another list; if null is passed there, later adds throw
 * NullPointerException. isDefaultImages marks entries that the field comment describes as
 * client-made placeholders rather than server data.
 */
package com.melmetec.tchat.admedia.message;

import java.util.ArrayList;
import java.util.List;

/**
 * 该类包含了发布广告信息与广告的具体内容（图片）
 */
public class AdvertisementLike {

    /**
     * Advertisement 中的annId
     */
    long annId ;
    //发布时间
    private  long pubDate;
    // 这一段时间的有效广告  用于Json读取数据
    private long validBeginDate;
    private long  validEndDate ;


    /**
     * false:服务器数据有效；true:服务器过无广告,或数据无效,应该是客户端模拟的广告信息
     */
    private boolean isDefaultImages = false ;

    private List<AdInfo> adList;

    public AdvertisementLike() {
        if(adList == null)
            adList = new ArrayList<>();
    }

    public void addAdMediaInfo( AdInfo info){
        // Appends to whichever list is current, including one installed through setAdList.
        adList.add( info);
    }

    public void addAdMediaInfoList( List<AdInfo> infoList){
        // Appends all entries in their order; a null infoList throws NullPointerException.
        adList.addAll(infoList);
    }

    public List<AdInfo> getAdList() {
        return adList;
    }

    public long getAnnId() {
        return annId;
    }

    public long getPubDate() {
        return pubDate;
    }

    public long getValidBeginDate() {
        return validBeginDate;
    }

    public long getValidEndDate() {
        return validEndDate;
    }

    public boolean isDefaultImages() {
        return isDefaultImages;
    }

    public void setAdList(List<AdInfo> adList) {
        this.adList = adList;
    }

    public void setAnnId(long annId) {
        this.annId = annId;
    }

    public void setDefaultImages(boolean isDefaultImages) {
        this.isDefaultImages = isDefaultImages;
    }

    public void setPubDate(long pubDate) {
        this.pubDate = pubDate;
    }

    public void setValidBeginDate(long validBeginDate) {
        this.validBeginDate = validBeginDate;
    }

    public void setValidEndDate(long validEndDate) {
        this.validEndDate = validEndDate;
    }

    @Override
    public String toString() {
        // Prints only the list, under the label AdInfo.
        return "AdInfo{" +
                "adList=" + adList +
                '}';
    }
}
