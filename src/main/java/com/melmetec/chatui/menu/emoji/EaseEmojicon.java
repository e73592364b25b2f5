package com.melmetec.chatui.menu.emoji;

/**
 * 表情实体: one emoji or expression shown in the emoji pager. A small icon shows in the grid and a
 * big icon in the preview and in the sent message; each can be a drawable id or a file path.
 * emojiText is what a normal emoji puts into the text (for example "[微笑]"), identityCode is the
 * key a big expression is sent and looked up by.
 */
public class EaseEmojicon {

    /**
     * NORMAL: a small emoji written into the text; BIG_EXPRESSION: a picture sent as its own
     * message; GIF: a collected gif; TITLE: a group's heading in the pager.
     */
    public enum Type {
        NORMAL,
        BIG_EXPRESSION,
        GIF,
        TITLE
    }

    /** The small icon's drawable id, 0 when the icon is a file (iconPath). */
    private int icon;

    /** The big icon's drawable id, 0 when the big icon is a file (bigIconPath). */
    private int bigIcon;

    private String iconPath;

    private String bigIconPath;

    private String emojiText;

    private String name;

    private Type type;

    private String identityCode;

    private String groupName;

    public EaseEmojicon() {
    }

    /**
     * @param icon      the small icon's drawable id
     * @param emojiText the text of a normal emoji, null for expressions
     * @param type      the kind of emoji
     */
    public EaseEmojicon(int icon, String emojiText, Type type) {
        this.icon = icon;
        this.emojiText = emojiText;
        this.type = type;
    }

    /**
     * @param iconPath  the small icon's file path
     * @param emojiText the text of a normal emoji, null for expressions
     * @param type      the kind of emoji
     */
    public EaseEmojicon(String iconPath, String emojiText, Type type) {
        this.iconPath = iconPath;
        this.emojiText = emojiText;
        this.type = type;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getBigIcon() {
        return bigIcon;
    }

    public void setBigIcon(int bigIcon) {
        this.bigIcon = bigIcon;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getBigIconPath() {
        return bigIconPath;
    }

    public void setBigIconPath(String bigIconPath) {
        this.bigIconPath = bigIconPath;
    }

    public String getEmojiText() {
        return emojiText;
    }

    public void setEmojiText(String emojiText) {
        this.emojiText = emojiText;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String getIdentityCode() {
        return identityCode;
    }

    public void setIdentityCode(String identityCode) {
        this.identityCode = identityCode;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
