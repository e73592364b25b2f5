package com.melmetec.tchat.robotplugin.message.bean;

import java.util.List;

/**
 * 服务号问题菜单: a first-level entry of the chat input menu. An entry with a url opens it; any
 * other entry shows its second-level menu, whose entries open their url or send their name.
 */
public class RootMenu {
    /** 所属应用 */
    private String appId;
    private String name;
    private String url;
    private List<RootMenu> secondMenuList;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<RootMenu> getSecondMenuList() {
        return secondMenuList;
    }

    public void setSecondMenuList(List<RootMenu> secondMenuList) {
        this.secondMenuList = secondMenuList;
    }
}
