/*
 * Describes one custom view, such as a menu item, and through appChildList any number of child
 * items, forming a tree. Constants give the view ids (right menu item, title view, action button),
 * the click and long-click action names, and the callback message name appViewCallBack. Each field
 * is declared just below its accessors. All of them are strings except the child list, and none is
 * checked.
 */
package com.melmetec.browser.bean;

import java.util.ArrayList;

/**
 * 自定义View，目前指菜单选项
 */
public class SetAppViewBean {

    public static final String APPVIEWACTION_LONGCLICK="appViewAction_longClick";

    public static final String APPVIEWACTION_CLICK="appViewAction_click";

    public static final String APPVIEWID_MENUITEM_RIGHT="appView_menuItem_right";

    public static final String APPVIEWID_TILTEVIEW="appView_titleView";

    public static final String APPVIEWID_ACTIONBTN="appView_actionBtn";

    public static final String JS_APPVIEWLISTENER_CALLBACK="appViewCallBack";//回调消息名

    public String getAppViewOperator() {
        return appViewOperator;
    }

    public void setAppViewOperator(String appViewOperator) {
        this.appViewOperator = appViewOperator;
    }

    /**
     * Kept as free text; unlike appViewId and appViewAction, this class defines no constants for
     * it.
     */
    private String appViewOperator;//操作

    public String getAppViewId() {
        return appViewId;
    }

    public void setAppViewId(String appViewId) {
        this.appViewId = appViewId;
    }

    private String appViewId;

    public String getAppViewAction() {
        return appViewAction;
    }

    public void setAppViewAction(String appViewAction) {
        this.appViewAction = appViewAction;
    }

    private String appViewAction;

    public String getAppViewName() {
        return appViewName;
    }

    public void setAppViewName(String appViewName) {
        this.appViewName = appViewName;
    }

    private String appViewName;

    public String getAppViewTip() {
        return appViewTip;
    }

    public void setAppViewTip(String appViewTip) {
        this.appViewTip = appViewTip;
    }

    private String appViewTip;

    public String getAppViewNormalBackground() {
        return appViewNormalBackground;
    }

    public void setAppViewNormalBackground(String appViewNormalBackground) {
        this.appViewNormalBackground = appViewNormalBackground;
    }

    private String appViewNormalBackground;

    public String getAppViewPressedBackground() {
        return appViewPressedBackground;
    }

    public void setAppViewPressedBackground(String appViewPressedBackground) {
        this.appViewPressedBackground = appViewPressedBackground;
    }

    private String appViewPressedBackground;

    /**
     * Returns the stored ArrayList itself. It is null until set, so an item without children may
     * have no list at all, and code walking the tree needs a null check at every level.
     */
    public ArrayList<SetAppViewBean> getAppChildList() {
        return appChildList;
    }

    public void setAppChildList(ArrayList<SetAppViewBean> appChildList) {
        this.appChildList = appChildList;
    }

    private ArrayList<SetAppViewBean> appChildList;//子菜单选项

}
