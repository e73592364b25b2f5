package com.melmetec.tchat.admedia.message;

/**
 * 单图广告内容 (Advertisement.content): the image and the link it opens.
 */
public class AdMediaContent {
    private String image;
    /**
     * The link the ad image opens.
     */
    private String url;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
