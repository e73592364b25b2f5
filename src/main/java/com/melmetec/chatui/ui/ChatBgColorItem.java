package com.melmetec.chatui.ui;

/**
 * @Description: 会话背景色选择器中，各选项的view对应的数据模型
 */
class ChatBgColorItem {
    /** 色值 */
    String color;
    /** 颜色说明 */
    String description;
    /** 选择状态，1:选中, 0 未选中 */
    int selected;

    public ChatBgColorItem(String color, String description) {
        super();
        this.color = color;
        this.description = description;
        // New items always start out not selected.
        this.selected = 0;
    }

    /**
     * @Description: 设置选择状态
     * @param selected
     */
    public void setSelected(int selected) {
        this.selected = selected;
    }

    /**
     * @Description: 获取颜色说明
     * @return
     */
    public String getDescription() {
        return this.description;
    }

    /**
     * @Description: 获取选择状态
     * @return
     */
    public int getSelected() {
        return this.selected;
    }

    /**
     * @Description:获取色值
     * @return
     */
    public String getColor() {
        return color;
    }
}
