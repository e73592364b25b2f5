package com.melmetec.plugin.contacts.functionBean;

/**
 * Reply body of QueryUserIconFunction: the user's icon as Base64 text.
 */
public class QueryUserIconResult {

    /**
     * Base64 text, not raw bytes; decode it before building an image.
     */
    private String iconData; // Base64 编码的头像

    public String getIconData() {
        return iconData;
    }

    public void setIconData(String iconData) {
        this.iconData = iconData;
    }

    @Override
    public String toString() {
        // Prints the whole Base64 text, which may be long.
        return "QueryUserIconResult [iconData=" + iconData + "]";
    }
}
