/*
 * Describes one advertisement image, given either as a drawable resource id or as an image path,
 * together with a link and a file id. validModel tells getValidImg which of the two to return, so
 * callers should set it alongside the matching image field.
 */
package com.melmetec.baseui.bean;

import com.melmetec.tchat.util.CPResourceUtil;

public class AdInfo {
    private AdMediaInfoModel validModel;
    private String imgPath;
    private int imgId;
    private String linkUrl;
    private boolean isDefaultImg = false;
    private String imageFileId;

    public AdInfo() {
    }

    public AdInfo(AdMediaInfoModel adMediaInfoModel) {
        validModel = adMediaInfoModel;
    }

    public String getImageFileId() {
        return imageFileId;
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

    public Object getValidImg() {
        // Only IMG_ID yields the int id. IMG_PATH and an unset model both yield the path, which
        // may itself be null.
        if (validModel == AdMediaInfoModel.IMG_ID) {
            return imgId;
        } else {
            return imgPath;
        }
    }

    public AdMediaInfoModel getValidModel() {
        return validModel;
    }

    public boolean isDefaultImg() {
        return isDefaultImg;
    }

    public void setDefaultImg(boolean defaultImg) {
        isDefaultImg = defaultImg;
    }

    public void setImageFileId(String imageFileId) {
        this.imageFileId = imageFileId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }


    /**
     * Resolves a drawable name to its resource id through CPResourceUtil. The field keeps the
     * looked-up int, not the name.
     */
    public void setImgId(String imgId) {
        this.imgId = CPResourceUtil.getDrawableId(imgId);
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setValidModel(AdMediaInfoModel validModel) {
        this.validModel = validModel;
    }

    @Override
    public String toString() {
        return "AdMediaInfo{" +
                "validModel=" + validModel +
                ", imgPath='" + imgPath + '\'' +
                ", imgId=" + imgId +
                ", linkUrl='" + linkUrl + '\'' +
                ", isDefaultImg=" + isDefaultImg +
                ", imageFileId='" + imageFileId + '\'' +
                '}';
    }

    /**
     * Selects which image field of AdInfo getValidImg returns.
     */
    public enum AdMediaInfoModel {
        IMG_ID, IMG_PATH
    }
}
