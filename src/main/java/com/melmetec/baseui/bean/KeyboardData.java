package com.melmetec.baseui.bean;

/**
 * 安全键盘加密后提交的数据：加密的对称密钥、加密的输入内容和摘要类型
 */
public class KeyboardData {
    /** 非对称加密后的对称密钥（Base64） */
    private String key;
    /** 对称加密后的输入摘要（Base64） */
    private String data;
    /** 摘要类型 */
    private int type;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
