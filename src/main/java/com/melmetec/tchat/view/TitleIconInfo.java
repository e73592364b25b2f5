package com.melmetec.tchat.view;

/**
 * Titles of the chat tool grid with their icon ids, paired by index.
 */
public class TitleIconInfo {
    String[] datas;
    int[] iconData;

    /**
     * Stored as passed. datas entry i pairs with iconData entry i.
     */
    public void setDatas(String[] datas) {
        this.datas = datas;
    }

    public void setIconData(int[] iconData) {
        this.iconData = iconData;
    }
}
