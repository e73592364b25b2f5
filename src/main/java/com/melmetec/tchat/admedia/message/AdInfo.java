/*
 * Carries one advertisement entry: an image given either as an int resource id or as a path
 * string, plus link, content, policy and open-mode strings. The validModel field picks which image
 * form getValidImg returns, so callers set the model and fill the matching image field. Entries
 * are Serializable and are kept in lists by AdMediaCache and AdvertisementLike.
 */
package com.melmetec.tchat.admedia.message;

import com.melmetec.tchat.util.CPResourceUtil;

import java.io.Serializable;

/**
 * 广告信息对象.
 */
public class AdInfo implements Serializable {

    private  String imageFileId;
    /**
     * Stays null after the no-argument constructor, and getValidImg then returns imgPath, because
     * only IMG_ID selects imgId.
     */
    private AdMediaInfoModel validModel ;
    private String imgPath ;
    private int imgId ;
    private String linkUrl ;
    private boolean isDefaultImg = false ;
    //广告ID
    private  String contentId;
    //广告策略ID
    private String policyId;
    //打开方式
    private String openMode;

    public AdInfo() {
    }

    /**
     *
     * @param model 设置数据属于哪一种类型
     */
    public AdInfo(AdMediaInfoModel model) {
        // Only the model is set here, so the matching image field still has to be filled through a
        // setter.
        this.validModel = model;
    }

    public String getImageFileId() {
        return imageFileId;
    }

    /**
     * 允许的广告图片数据模型
     */
    public enum AdMediaInfoModel {
        IMG_ID,
        IMG_PATH;
    }

    public AdMediaInfoModel getValidModel() {
        return validModel;
    }

    /**
     *
     * @return 根据数据模型,获取有效的显示图片,"IMG_ID"则返回imgId,否则返回imgPath
     */
    public Object getValidImg() {
        // Returns an Integer boxed from imgId for IMG_ID and otherwise the imgPath String, so
        // callers must check the model or the type before casting.
        if (validModel == AdMediaInfoModel.IMG_ID)
            return imgId;
        else
            return imgPath;
    }

    public int getImgId() {
        return imgId;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public boolean isDefaultImg() {
        return isDefaultImg;
    }

    public void setImageFileId(String imageFileId) {
        this.imageFileId = imageFileId;
    }


    public void setValidModel(AdMediaInfoModel validModel) {
        this.validModel = validModel;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public void setImgId(String name) {
        // Resolves a drawable name to its id through CPResourceUtil and stores it in the same
        // field that setImgId(int) writes.
        this.imgId = CPResourceUtil.getDrawableId( name);
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setDefaultImg(boolean isDefaultImg) {
        this.isDefaultImg = isDefaultImg;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getPolicyId() {
        return policyId;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    public String getOpenMode() {
        return openMode;
    }

    public void setOpenMode(String openMode) {
        this.openMode = openMode;
    }

    @Override
    public String toString() {
        // Leaves out contentId, policyId and openMode, and labels the text AdMediaInfo.
        return "AdMediaInfo{" +
                "validModel=" + validModel +
                ", imgPath='" + imgPath + '\'' +
                ", imgId=" + imgId +
                ", linkUrl='" + linkUrl + '\'' +
                ", isDefaultImg=" + isDefaultImg +
                ", imageFileId='" + imageFileId + '\'' +
                '}';
    }
}
