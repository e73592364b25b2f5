/*
 * The outer packet of a chat message, following the layout in the class header: command, sequence,
 * sender, receiver, session kind, content type, company and the data string, plus an optional
 * EncryptInfo. SessionType and MsgContentType gather the int codes that messageType and
 * messageContentType take. The class is a plain bean with no encoding, encryption or parsing of
 * its own, so whoever fills data must make it agree with encryptInfo.
 */
package com.melmetec.tchat.communication.protocol;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 消息数据包
 *$<terminalProtocolMessage>
 *$	<cmd>0x04027001</cmd>
 *	<msgInPlatformType>1</msgInPlatformType>
 *$	<sender>1</sender>                                        //对应终端的userId
 *$	<receiver>0</receiver>                                    //对应终端的userId,如果是群组则是群组id
 *$	<messageType>0</messageType>                              //0单聊，1是群聊(群组单聊复用0)
 *$	<companyID>1</companyID>                                  
 *$	<messageContentType>2001</messageContentType>              
 *$	<data>...</data>
 *	<encryptInfo>									//加密信息
 *		<encryptMethod>1</encryptMethod>			//加密类型
 *		<key>YOUR_KEY</key>							//加密密钥
 *		<zip>1</zip>								//压缩类型
 *	</encryptInfo>
 *</terminalProtocolMessage>
 */
public class TerminalProtocolMessage {

    /**
     * GROUP_TYPE marks a group session; per the layout above, a one-to-one chat inside a group
     * still uses P2P_TYPE.
     */
    public static class SessionType{
        //普通会话
        public static final int P2P_TYPE = 0;
        //群会话
        public static final int GROUP_TYPE = 1;

        @Retention(RetentionPolicy.SOURCE)
        public @interface SESSION_TYPE {
        }
    }

    /**
     * The codes are not contiguous: 8, 11 to 13 and 15 to 19 are unused here, and OTHER is 20
     * while SINOSUNNOTIFY_MSG is 21. OTHER is therefore not an upper bound; for example, 21 is a
     * named type even though it is above OTHER.
     */
    public static class MsgContentType {
        /*基础类型*/
        public static final int TEXT=0;//文本类
        public static final int IMAGE=1;//图片类
        public static final int AUDIO=2;//语音类
        public static final int VOICECALLS=9;//语音通话
        public static final int VOICEANDVIDEO=10;//视频通话

        /*界面上的卡分类型*/
        public static final int READENVELOPE_MSG=3;//红包类
        public static final int FILE_MSG=4;//文件类
        public static final int ANNOUNCEMENT_MSG=5;//公告类
        public static final int SCREENSHOT_MSG=6;//截屏提示消息
        public static final int CONTENT_TYPE_NOTICE=7;//通知消息类型
        public static final int CONTEXTCHATMSG=14;//上下文聊天类型
        public static final int SINOSUNNOTIFY_MSG=21;//同心活动类型

        /*默认其他类型*/
        public static final int OTHER=20;//其他类

        /**
         * With SOURCE retention and no members, this annotation is dropped at compile time and
         * checks nothing.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface MSG_TYPE {
        }
    }


    /**
     * The one non-private field, so subclasses and package classes can read it without the getter.
     */
    protected int msgInPlatformType;

    /**
     * A float that starts at 0.0f until setVersion is called.
     */
    private float version=0.0f;//协议版本

    private String cmd;//消息的命令字

    /**
     * Kept as a String, unlike the long seq in AppImMessageWrapper.
     */
    private String seq;//消息流水号

    private long sender;//发送者(userid)

    /**
     * Per the layout above, this is a user id in a one-to-one chat and a group id when messageType
     * is GROUP_TYPE.
     */
    private long receiver;//接收者(userid)

    /*消息类型 0.单聊；1.群组*/
    private int messageType;
    /*消息数据的类型 */
    private int messageContentType;

    private long companyID;//公司ID

    /**
     * Carries the payload exactly as set; any encryption or compression named in encryptInfo is
     * applied or reversed outside this class.
     */
    private String data;//消息数据

    /**
     * Null until setEncryptInfo is called, which stands for a packet with no encryptInfo element.
     */
    private EncryptInfo encryptInfo;//加密信息


    /*************************
     ****Getter/Setter方法begin
     *****************************/
    public String getCmd() {
        return cmd;
    }

    public long getCompanyID() {
        return companyID;
    }

    public String getData() {
        return data;
    }

    public EncryptInfo getEncryptInfo() {
        return encryptInfo;
    }

    public int getMessageContentType() {
        return messageContentType;
    }

    public int getMessageType() {
        return messageType;
    }

    public int getMsgInPlatformType() {
        return msgInPlatformType;
    }

    public void setMsgInPlatformType(int msgInPlatformType) {
        this.msgInPlatformType = msgInPlatformType;
    }

    public long getReceiver() {
        return receiver;
    }

    public long getSender() {
        return sender;
    }

    public String getSeq() {
        return seq;
    }

    public float getVersion() {
        return version;
    }


    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setCompanyID(long companyID) {
        this.companyID = companyID;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setEncryptInfo(EncryptInfo encryptInfo) {
        this.encryptInfo = encryptInfo;
    }

    public void setMessageContentType(int messageContentType) {
        this.messageContentType = messageContentType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setReceiver(long receiver) {
        this.receiver = receiver;
    }

    public void setSender(long sender) {
        this.sender = sender;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public void setVersion(float version) {
        this.version = version;
    }

/*************************
 ****Getter/Setter方法end
 *******************************/

    public static class EncryptInfo{
        /**
         * The compression code from the zip element of the layout, with 0 when unset.
         */
        private int zip;

        private String key;

        private int encryptMethod;

        /**
         * Leaves zip and encryptMethod at 0 and key null.
         */
        public EncryptInfo() {
            super();
        }

        /**
         * The parameter order is zip, key, encryptMethod, which is the reverse of the element
         * order in the layout above, so positional calls must follow this signature.
         */
        public EncryptInfo(int zip, String key, int encryptMethod) {
            super();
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

        public void setEncryptMethod(int encryptMethod) {
            this.encryptMethod = encryptMethod;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setZip(int zip) {
            this.zip = zip;
        }

        @Override
        public String toString() {
            return "EncryptInfo{zip=" + zip + ", key='" + key + "', encryptMethod=" + encryptMethod + "}";
        }

    }

    /**
     * Builds a flat one-line dump; encryptInfo prints through EncryptInfo.toString, and "null" is
     * printed when it is absent.
     */
    @Override
    public String toString() {
        return "TerminalProtocolMessage{" +
                "msgInPlatformType=" + msgInPlatformType +
                ", version=" + version +
                ", cmd='" + cmd + '\'' +
                ", seq='" + seq + '\'' +
                ", sender=" + sender +
                ", receiver=" + receiver +
                ", messageType=" + messageType +
                ", " +
                ", messageContentType=" + messageContentType +
                ", data='" + data + '\'' +
                ", encryptInfo=" + encryptInfo +
                '}';
    }
}
