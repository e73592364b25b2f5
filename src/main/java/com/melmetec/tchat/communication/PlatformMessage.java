/*
 * Base class for platform messages: it holds the platform type a message belongs to, which
 * defaults to terminal (6). It also defines the encryption-method constants and a nested
 * EncryptInfo that holds method, zip and key.
 */
package com.melmetec.tchat.communication;

/**
 * 消息平台，消息基类﹔<p>
 *     定义消息归属的平台类型，以及消息加密描述信息{@link EncryptInfo}
 */
public class PlatformMessage {
    /**************************************
     消息归属的TSP平台标识：
     应用服务器：该消息的具体内容需要进入具体应用服务器进行处理
     终端：该消息只是需要传递到终端即可，客户端根据消息内容进行分发
     **************************************/
    /**
     * 该消息的具体内容需要进入具体应用服务器进行处理
     */
    public static final int MSG_PLATFORM_TYPE_APP_SERVER = 1;
    /**
     * 该消息只是需要传递到终端即可，客户端根据消息内容进行分发
     */
    public static final int MSG_PLATFORM_TYPE_APP_TERMINAL = 6;

    /**
     * 消息归属的平台类型
     */
    protected int msgInPlatformType = MSG_PLATFORM_TYPE_APP_TERMINAL;

    /*************************************
     加密方式：默认为0，即无需加密进行传输，加密方式有两种：
     0：无加密
     1：一级商密方式加密
     *************************************/
    /**
     * 无加密
     */
    public static final int ENCRYPT_METHOD_NO_ENCRYPT = 0;
    /**
     * 一级商密方式
     */
    public static final int ENCRYPT_METHOD_ENCRYPT_LVEL_1 = 1;

    public PlatformMessage() {
    }

    /**
     * Holds a message's encryption details; the no-argument constructor leaves encryptMethod at 0,
     * which means no encryption.
     */
    public static class EncryptInfo {
        /**
         * 该字段缺省值为0，该属性表示本条消息的加密方式，目前有两种可能性：
         * 0：无加密；
         * 1：商密等级1级进行加密传输；
         */
        private int encryptMethod;
        /**
         * 压缩比
         */
        private int zip;
        /**
         * 该字段用于描述本条消息加密过程中的秘钥信息
         */
        private String key;

        public EncryptInfo() {

        }

        /**
         * The parameters come in the order zip, key, method, which is not the order in which the
         * fields are declared.
         */
        public EncryptInfo(final int zip, final String key, final int encryptMethod) {
            this.zip = zip;
            this.key = key;
            this.encryptMethod = encryptMethod;
        }

        public int getEncryptMethod() {
            return encryptMethod;
        }

        public String getKey() {
            return key;
        }

        public int getZip() {
            return zip;
        }

        /**
         * True only for method 1; method 0 and any other value count as not encrypted.
         */
        public boolean isEncryptSingleMsg() {
            return (ENCRYPT_METHOD_ENCRYPT_LVEL_1 == encryptMethod);
        }

        public void setEncryptMethod(int encryptMethod) {
            this.encryptMethod = encryptMethod;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setZip(int mZip) {
            this.zip = mZip;
        }

        @Override
        public String toString() {
            return "EncryptInfo [zip=" + zip + ", key=" + key + ", encryptMethod=" + encryptMethod + "]";
        }
    }

    public int getMsgInPlatformType() {
        return msgInPlatformType;
    }

    /**
     * Any int is accepted; nothing checks it against the two platform constants.
     */
    public void setMsgInPlatformType(int msgInPlatformType) {
        this.msgInPlatformType = msgInPlatformType;
    }

    @Override
    public String toString() {
        return "PlatformMessage [msgInPlatformType=" + msgInPlatformType + "]";
    }
}
