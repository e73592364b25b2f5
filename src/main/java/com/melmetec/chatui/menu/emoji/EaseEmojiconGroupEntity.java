/*
 * Carries one emoji group for a picker page: its emojis, a tab icon as resource or path, a display
 * name, a type, an int tag and a recent-emoji list. EaseEmojIconPage reads the emoji list, name
 * and type, and shows its delete key only for NORMAL groups. Plain getters and setters share the
 * fields with no checks.
 */
package com.melmetec.chatui.menu.emoji;

import java.util.List;

/**
 * the emoji gridview data entity
 *
 */
public class EaseEmojiconGroupEntity {
    /**
     * Read by the page without a null check, so it must be set before the group is shown.
     */
    private List<EaseEmojicon> emojiconList;
    /**表情图标*/
    private int icon;
    /**表情图标路径*/
    private String iconPath;
    private String name;
    private EaseEmojicon.Type type;
    private int tag = 0;

    private List<EaseEmojicon> recentEmojiList;

    /**
     * Leaves type null, so the page treats the group as non-NORMAL and hides the delete key unless
     * setType is called.
     */
    public EaseEmojiconGroupEntity() {
    }

    /**
     * Defaults the type to NORMAL.
     */
    public EaseEmojiconGroupEntity(int resource, List<EaseEmojicon> emojiconList){
        this.icon = resource;
        this.emojiconList = emojiconList;
        this.type = EaseEmojicon.Type.NORMAL;
    }

    public EaseEmojiconGroupEntity(int resource, List<EaseEmojicon> emojiconList, EaseEmojicon.Type type){
        this.icon = resource;
        this.emojiconList = emojiconList;
        this.type = type;
    }
    public List<EaseEmojicon> getEmojiconList() {
        return emojiconList;
    }
    public int getIcon(){
        return icon;
    }
    public String getIconPath() {
        return iconPath;
    }
    public String getName() {
        return name;
    }
    public List<EaseEmojicon> getRecentEmojiList() {
        return recentEmojiList;
    }
    public int getTag() {
        return tag;
    }
    public EaseEmojicon.Type getType() {
        return type;
    }
    public void setEmojiconList(List<EaseEmojicon> emojiconList) {
        this.emojiconList = emojiconList;
    }
    public void setIcon(int icon) {
        this.icon = icon;
    }
    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setRecentEmojiList(List<EaseEmojicon> recentEmojiList) {
        this.recentEmojiList = recentEmojiList;
    }
    public void setTag(int tag) {
        this.tag = tag;
    }
    public void setType(EaseEmojicon.Type type) {
        this.type = type;
    }

    /**
     * Leaves out both emoji lists, so the output stays one short line.
     */
    @Override
    public String toString() {
        return "EaseEmojiconGroupEntity{" +
                "icon=" + icon +
                ", iconPath='" + iconPath + '\'' +
                ", name='" + name + '\'' +
                ", type=" + type +
                ", tag=" + tag +
                '}';
    }
}
