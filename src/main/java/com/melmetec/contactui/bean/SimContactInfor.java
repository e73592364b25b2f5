package com.melmetec.contactui.bean;

/**
 * 选中的手机联系人, returned as JSON to the screen that asked for SIM/phone contacts.
 */
public class SimContactInfor {

    /**
     * Both stay null until set.
     */
    private String name; // 姓名
    private String phone; // 手机号

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * An unset name or phone prints as "null".
     */
    @Override
    public String toString() {
        return "SimContactInfor [name=" + name + ", phone=" + phone + "]";
    }
}
