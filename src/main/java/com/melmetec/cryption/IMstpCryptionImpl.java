package com.melmetec.cryption;

import com.melmetec.tchat.communication.AppTerminalPlatformMessage;
import com.melmetec.tchat.message.WiMessage;

/**
 * Decrypts push and chat messages and encrypts outgoing chat messages.
 */
public interface IMstpCryptionImpl {
    /**
     * <p>
     * 解密push到来的消息的通用方法
     * 
     * @param encryptKey
     *            加密的key的串
     * @param writeData
     *            消息的加密的主体部分
     * @param type
     *            push的消息中的type类型，根据此type进行不同的解析
     * @param mstpVersion
     *            MSTP的工程版本号
     * @return 解密后的字符串
     *         </p>
     */
    public String decryptionPushMessage(String encryptKey, String writeData, int type);
    /**
     * Same as the three-argument form but with the MSTP version number that the javadoc above
     * describes.
     */
    public String decryptionPushMessage(String encryptKey, String writeData, int type, int mstpVersion);

    /**
     * <p>
     * 解密chat消息到来的消息的通用方法<br>
     * 
     * @param basicMessage
     *            IM通道基础的消息对象，包括此条消息的KeyInfor,MsgInfor字段的对应json对象
     * @return 解密后的字符串
     *         </p>
     */
    public String decryptionChatMessage(AppTerminalPlatformMessage basicMessage);

    /**
     * 加密发送消息的WiMessage的通用方法
     * 
     * @param msgType
     *            加密协议的版本号和加密版本号
     * @return 加密后的AppTerminalPlatformMessage对象
     */
    public AppTerminalPlatformMessage encryptionChatMessageMessage(int msgType, String msgId, WiMessage wiMsg, String gid);

}
