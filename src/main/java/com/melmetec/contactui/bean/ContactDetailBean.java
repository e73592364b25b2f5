package com.melmetec.contactui.bean;

/**
 * 联系人详情的一行: a label, its value, the row type that decides what a tap does (3 mobile,
 * 4 fixed telephone, 8 group, 9 post, 10 work number, ...) and whether the row is selected or
 * clickable.
 */
public class ContactDetailBean {

    /** 名称 **/
    private String name;
    /** 内容 **/
    private String value;
    /** 类型 **/
    private int type;
    /** 选中/可点击状态 **/
    private boolean clickStatus;

    /**
     * There is no constructor with arguments. Fields stay null, 0 or false until set.
     */
    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public int getType() {
        return type;
    }

    public boolean isClickStatus() {
        return clickStatus;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setClickStatus(boolean clickStatus) {
        this.clickStatus = clickStatus;
    }

    /**
     * Prints all four fields, with an unset name or value shown as "null".
     */
    @Override
    public String toString() {
        return "ContactDetailBean [name=" + name + ", value=" + value + ", type=" + type
                + ", clickStatus=" + clickStatus + "]";
    }
}
