/*
 * Holds a uaid string, a display name and a group flag, with a plain getter and setter for each.
 */
package com.melmetec.tchat.im.message;

/**
 * Description : 聊天联系人Bean
 * PackageName : com.melmetec.tchat.im.message
 */
public class ChatBean {
    private String uaid;
    private String name;
    private boolean isGroup;

    public String getName() {
        return name;
    }

    public String getUaid() {
        return uaid;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUaid(String uaid) {
        this.uaid = uaid;
    }

    @Override
    public String toString() {
        // Prints only name and isGroup; uaid is not part of the output.
        return "ChatBean{" +
                ", name='" + name + '\'' +
                ", isGroup=" + isGroup +
                '}';
    }
}
