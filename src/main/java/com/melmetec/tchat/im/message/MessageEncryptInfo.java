/*
 * Holds the encryption data of a backed-up message, an integer encryption method and the message
 * key string; MessageBackupInfo fills both from the ChatMessage encryption getters.
 */
package com.melmetec.tchat.im.message;

/**
 * 消息加密
 *
 */
public class MessageEncryptInfo {

    /**
     * 加密方式
     */
    private int encryptMethod;
    /**
     * 消息密钥
     */
    private String msgEncryptContent;


    public int getEncryptMethod() {
        return encryptMethod;
    }

    /**
     * The key is stored exactly as given; nothing in this class encrypts or decrypts anything.
     */
    public String getMsgEncryptContent() {
        return msgEncryptContent;
    }

    public void setEncryptMethod(int encryptMethod) {
        this.encryptMethod = encryptMethod;
    }

    public void setMsgEncryptContent(String msgEncryptContent) {
        this.msgEncryptContent = msgEncryptContent;
    }

    @Override
    public String toString() {
        return "MessageEncryptInfo{" +
                "encryptMethod=" + encryptMethod +
                ", msgEncryptContent='" + msgEncryptContent + '\'' +
                '}';
    }
}
