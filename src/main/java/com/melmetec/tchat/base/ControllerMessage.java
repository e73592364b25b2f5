/*
 * Describes how one message type is routed between the app, the controller and the server. It
 * holds the controller direction (one of the five CONTROLLER_MSG_TYPE constants), the message
 * type, the server command and the Java Type used to map the JSON body. It also holds whether the
 * platform message body is added, a send type and an optional download URL. The constructors set
 * every field, and only the URL can change afterwards, through setUrl.
 */
package com.melmetec.tchat.base;

import java.lang.reflect.Type;

/**
 * 转发消息对象
 */
public class ControllerMessage {

	/**
	 * 发送给Server的请求消息
	 */
	public static final int CONTROLLER_MSG_TYPE_SENDTO_SERVER = 1;
	/**
	 * 返回到应用的消息
	 */
	public static final int CONTROLLER_MSG_TYPE_SENDTO_USER = 2;
	/**
	 * 服务器返回响应消息
	 */
	public static final int CONTROLLER_MSG_TYPE_RECVFROM_SERVERACK = 3;
	/**
	 * Andriod推送消息<br/>
	 * 主备均已返回确认消息
	 */
	public static final int CONTROLLER_MSG_TYPE_RECVFROM_SERVERPUSH = 4;
	/**
	 * 推送/响应消息<br/>
	 * 点对点方式接收来自终端的消息，消息的处理类型为第3种或第2种
	 */
	public static final int CONTROLLER_MSG_TYPE_RECVFROM_USER = 5;

	/**
	 * 消息类型
	 */
	private int controllerMsgType = 0;
	/**
	 * 指令集
	 */
	private int wiMsgType = 0;
	/**
	 * 服务器命令，只用于请求/响应， push消息由Server特定生成与下发
	 */
	private String serverCmdType = null;
	/**
	 * 业务数据JSON解析类型，JSON与JAVA映射类型
	 */
	private Type classTtype = null;

	/**
	 * 是否安装平台消息体 true安装平台消息，false--只安装业务JSON数据，不安装平台消息体
	 */
	private boolean bNeedInstallPlatformMsg = true;

	/**
	 * 传输方式
	 */
	private int uLibSendType = 0;

	/**
	 * 下载地址
	 */
	private String url;

    /**
     * 构造器:ControllerMessage 发送到Server的ControllerMessage构造器<br/>
     * 
     * 参数:@param controllerMsgType
     * 参数:@param wiMsgType
     * 参数:@param serverCmdType
     * 参数:@param classTtype
     * 参数:@param bNeedInstallPlatformMsg
     * 参数:@param uLibSendType
     */
    public ControllerMessage(int controllerMsgType, int wiMsgType,
            String serverCmdType, Type classTtype, boolean bNeedInstallPlatformMsg, int uLibSendType) {
        // The six-argument form leaves url null; the seven-argument form below sets it as well.
        super();
        this.controllerMsgType = controllerMsgType;
        this.wiMsgType = wiMsgType;
        this.serverCmdType = serverCmdType;
        this.classTtype = classTtype;
        this.bNeedInstallPlatformMsg = bNeedInstallPlatformMsg;
        this.uLibSendType = uLibSendType;
    }

    /**
     * 构造器:ControllerMessage 发送到Server的ControllerMessage构造器<br/>
     *
     * 参数:@param controllerMsgType
     * 参数:@param wiMsgType
     * 参数:@param serverCmdType
     * 参数:@param classTtype
     * 参数:@param bNeedInstallPlatformMsg
     * 参数:@param uLibSendType
     * 参数:@param url
     */
    public ControllerMessage(int controllerMsgType, int wiMsgType, String serverCmdType, Type classTtype
                            , boolean bNeedInstallPlatformMsg, int uLibSendType, String url) {
        super();
        this.controllerMsgType = controllerMsgType;
        this.wiMsgType = wiMsgType;
        this.serverCmdType = serverCmdType;
        this.classTtype = classTtype;
        this.bNeedInstallPlatformMsg = bNeedInstallPlatformMsg;
        this.uLibSendType = uLibSendType;
        this.url = url;
    }

    public Type getClassTtype() {
		return classTtype;
	}

	public int getControllerMsgType() {
		return controllerMsgType;
	}

	/**
	 * Returns the same field as getServerCmdType, read under a push-message name.
	 */
	public String getPushMessageCmd() {
		return serverCmdType;
	}

	public String getServerCmdType() {
		return serverCmdType;
	}

	public String getUrl() {
		return url;
	}

	public int getWiMsgType() {
		return wiMsgType;
	}

	public int getuLibSendType() {
		return uLibSendType;
	}

	/**
	 * True only for CONTROLLER_MSG_TYPE_RECVFROM_SERVERPUSH (4); the other four directions give
	 * false.
	 */
	public boolean isPushMessage() {
		return ControllerMessage.CONTROLLER_MSG_TYPE_RECVFROM_SERVERPUSH == controllerMsgType;
	}

	public boolean isbNeedInstallPlatformMsg() {
		return bNeedInstallPlatformMsg;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		// Prints the message type in hex, so 4097 shows as 0x1001; the URL is not included.
		return "ControllerMessage [controllerMsgType=" + controllerMsgType
				+ ", wiMsgType= 0x" + Integer.toHexString(wiMsgType)
				+ ", serverCmdType=" + serverCmdType + ", classTtype="
				+ classTtype + ", bNeedInstallPlatformMsg="
				+ bNeedInstallPlatformMsg + ", uLibSendType=" + uLibSendType
				+ "]";
	}
	
	
}
