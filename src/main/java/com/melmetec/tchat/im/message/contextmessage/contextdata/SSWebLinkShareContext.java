package com.melmetec.tchat.im.message.contextmessage.contextdata;

/**
 * 
 * 源数据结构暂定为json串的方式传输，在客户端会封装到这样的结构里，主要包括上下文的类型和json格式的具体内容。<br>
 * 
 * WebLinkShareContext 上下文 内容
 * {"url":"http://www.tencent.com/","bizUrl":"www.tencent.com", "whereMsgFrom":"web-通过网页点击发送新消息，
 * mstp-通过发送通道发送消息，asyn-接收消息异步同步"}
 */
public class SSWebLinkShareContext extends SSBaseContext {

	/**
	 * Here appId is a String, while SSOAContext keeps appId as a long, so code that moves values
	 * between the two must convert.
	 */
	public SSWebLinkShareContext() {
		super();
	}

	/** The url. */
	private String url;

	/** The app id. */
	private String appId;

	/** The where msg from. */
	private String whereMsgFrom;

	/*
	 * (non-Javadoc).
	 *
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}

	/*
	 * (non-Javadoc).
	 *
	 * @param url
	 *            the new url
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/*
	 * (non-Javadoc).
	 *
	 * @return the where msg from
	 */
	public String getWhereMsgFrom() {
		return whereMsgFrom;
	}

	/*
	 * (non-Javadoc).
	 *
	 * @param whereMsgFrom
	 *            the new where msg from
	 */
	public void setWhereMsgFrom(String whereMsgFrom) {
		this.whereMsgFrom = whereMsgFrom;
	}

	/*
	 * (non-Javadoc).
	 *
	 * @return the app id
	 */
	public String getAppId() {
		return appId;
	}

	/*
	 * (non-Javadoc).
	 *
	 * @param appId
	 *            the new app id
	 */
	public void setAppId(String appId) {
		this.appId = appId;
	}

}
