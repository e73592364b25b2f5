/*
 * A name and value pair, both strings, for one variable of an OA flow entry. Neither value is
 * checked, and toString prints both for logging.
 */
package com.melmetec.tchat.contacts.message;

/**
 * One named variable of an OA flow entry.
 */
public class OaFlowVar {

    private String name; // 变量名
    private String value; // 变量值

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "OaFlowVar [name=" + name + ", value=" + value + "]";
    }
}
