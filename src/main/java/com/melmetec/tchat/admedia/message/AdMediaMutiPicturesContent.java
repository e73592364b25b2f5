/*
 * Describes a multi-image ad as a list of AdMediaPicture items plus one url string. Both fields
 * stay null until their setters are called.
 */
package com.melmetec.tchat.admedia.message;

import java.util.List;

/**
 * 获取多张图片URL信息,
 * AnnType：8	MultilImages
 */
public class AdMediaMutiPicturesContent {


    private List<AdMediaPicture> imageList ;
    private String url ;

    public List<AdMediaPicture> getImageList() {
        return imageList;
    }

    public String getUrl() {
        return url;
    }

    public void setImageList(List<AdMediaPicture> imageList) {
        this.imageList = imageList;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
