package com.melmetec.browser.bean;

/**
 * A title-bar menu entry that a page registers; type 2 is a drop-down entry, 3 the title action; a click sends name and menuId back.
 */
public class MenuItem {
    private String menuId;
    private String name;
    /**
     * type defaults to 0, which is neither the drop-down entry (2) nor the title action (3).
     */
    private int type;
    /**
     * Each icon is Base64 text, one for the normal and one for the pressed state.
     */
    private String iconNormalBase64;
    private String iconPressedBase64;

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIconNormalBase64() {
        return iconNormalBase64;
    }

    public void setIconNormalBase64(String iconNormalBase64) {
        this.iconNormalBase64 = iconNormalBase64;
    }

    public String getIconPressedBase64() {
        return iconPressedBase64;
    }

    public void setIconPressedBase64(String iconPressedBase64) {
        this.iconPressedBase64 = iconPressedBase64;
    }
}
