package com.melmetec.browser.bean;

/**
 * One extra of SendAction, or of a page's OpenAction: key, type ("string", "int", "long", "bool",
 * "float", "double", "uri") and value as text.
 */
public class Param {
    /**
     * The fields are public as well as having accessors; value is always text and is read as type
     * says.
     */
    public String key;
    public String type;
    public String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "Param{key=" + key + ", type=" + type + ", value=" + value + "}";
    }
}
