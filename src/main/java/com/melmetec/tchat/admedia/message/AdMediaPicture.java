package com.melmetec.tchat.admedia.message;

/**
 * One picture of a multi-image ad: its image and its size type ("small" or "big").
 */
public class AdMediaPicture {
    private String image;
    /**
     * The picture's size type, "small" or "big".
     */
    private String type;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
