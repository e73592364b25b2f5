/*
 * Five storage categories, each with an int code and a lowercase tag string. valueOf(int) maps
 * codes 0 to 4 back to constants and returns null for anything else. For example valueOf(2) gives
 * VIDEO and valueOf(5) gives null.
 */
package com.melmetec.mstplib.clouddisk;

/**
 * 节点tag
 * 
 *
 */
public enum CategoryTag {

    IMAGE(0), // 图片
    AUDIO(1), // 音频
    VIDEO(2), // 视频
    DOCUMENT(3), // 文档
    OTHER(4); // 其他

    private int mValue;

    private CategoryTag(int value) {
        mValue = value;
    }

    /**
     * 根据tag值，创建CategoryTag 
     * @param tag 节点tag
     * @return CategoryTag
     */
    public static CategoryTag valueOf(int tag) {
        CategoryTag categoryTag = null;

        switch (tag) {
            case 0:
                categoryTag = IMAGE;
                break;
            case 1:
                categoryTag = AUDIO;
                break;
            case 2:
                categoryTag = VIDEO;
                break;
            case 3:
                categoryTag = DOCUMENT;
                break;
            case 4:
                categoryTag = OTHER;
                break;
            default:
                break;
        }

        return categoryTag;
    }

    /**
     * Example: DOCUMENT.getTagStr() returns "document". The default branch only matters if a
     * constant is added without a case here.
     */
    public String getTagStr() {
        String tag;

        switch (this) {
            case IMAGE:
                tag = "image";
                break;
            case AUDIO:
                tag = "audio";
                break;
            case VIDEO:
                tag = "video";
                break;
            case DOCUMENT:
                tag = "document";
                break;
            case OTHER:
                tag = "other";
                break;
            default:
                tag = "";
        }

        return tag;
    }
    
    /**
     * Returns the code given at declaration. Adding a constant also needs a case in valueOf and in
     * getTagStr to stay consistent.
     */
    public int value() {
        return this.mValue;
    }

}
