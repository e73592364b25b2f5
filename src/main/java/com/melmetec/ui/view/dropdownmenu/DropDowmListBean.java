/*
 * Holds the data for one drop-down menu row: an icon resource id, an icon path, the label text, a
 * red-point flag, and an app view id with two background strings for the normal and pressed
 * states. The four-argument constructor fills only the row fields, so the three app view fields
 * are set only through their setters.
 */
package com.melmetec.ui.view.dropdownmenu;

/**
 * 下拉列表菜单的数据bean
 *
 */
public class DropDowmListBean {

    /**
     * DropDownListAdapter shows the icon only when this id is greater than 0; 0 or a negative
     * value hides the icon view.
     */
    private int iconId;//Item的文字前面的icon资源
    private String iconPath;//Item的文字前面的icon路径
    private String name;//文字
    /**
     * When true, the adapter makes the row's btn_redPoint view visible; when false, that view is
     * set to GONE.
     */
    private boolean redPoint;//是否显示红点

    //appview 唯一id
    private String appViewId;

    /**
     * appView 正常状态时按钮背景
     */
    private String appViewNormalBackground;

    /**
     * appView 点击时按钮背景
     */
    private String appViewPressedBackground;


    public DropDowmListBean() {
    }

    /**
     * Leaves appViewId and both background strings null until their setters are called.
     */
    public DropDowmListBean(int iconId, String iconPath, String name, boolean redPoint) {
        this.iconId = iconId;
        this.iconPath = iconPath;
        this.name = name;
        this.redPoint = redPoint;
    }

    public String getAppViewId() {
        return appViewId;
    }

    public void setAppViewId(String appViewId) {
        this.appViewId = appViewId;
    }

    public String getAppViewNormalBackground() {
        return appViewNormalBackground;
    }

    public void setAppViewNormalBackground(String appViewNormalBackground) {
        this.appViewNormalBackground = appViewNormalBackground;
    }

    public String getAppViewPressedBackground() {
        return appViewPressedBackground;
    }

    public void setAppViewPressedBackground(String appViewPressedBackground) {
        this.appViewPressedBackground = appViewPressedBackground;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isRedPoint() {
        return redPoint;
    }

    public void setRedPoint(boolean redPoint) {
        this.redPoint = redPoint;
    }

    @Override
    public String toString() {
        // Prints only the four row fields; the app view id and the two backgrounds are left out.
        return "DropDowmListBean{" +
                "iconId=" + iconId +
                ", iconPath='" + iconPath + '\'' +
                ", name='" + name + '\'' +
                ", redPoint=" + redPoint +
                '}';
    }
}
