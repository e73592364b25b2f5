package com.melmetec.tchat.im.message.contextmessage.contextdata;

/**
 * 
 * 源数据结构暂定为json串的方式传输，在客户端会封装到这样的结构里，主要包括上下文的类型和json格式的具体内容。<br>
 * 
 * urlplugin 上下文 内容 {"url":"http://www.tencent.com/"}
 */
public class SSOAContext extends SSBaseContext {

	/**
	 * Leaves url and whereMsgFrom null and appId 0, so an empty JSON object maps to an instance
	 * with those defaults.
	 */
	public SSOAContext() {

	}

	/** The url. */
	private String url;

	/** The app id. */
	private long appId;
	
	//消息来源web-发送方通过网页点击发送新消息，send通过发送通道发送消息，asyn-接收消息异步同步
	/** The where msg from. */
	private String whereMsgFrom;

	/*
	 * (non-Javadoc).
	 *
	 * @return the long
	 */
	public long getAppId() {
		return appId;
	}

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
	 * @return the where msg from
	 */
	public String getWhereMsgFrom() {
		return whereMsgFrom;
	}

	/*
	 * (non-Javadoc).
	 *
	 * @param appId
	 *            the new app id
	 */
	public void setAppId(long appId) {
		this.appId = appId;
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
	 * @param whereMsgFrom
	 *            the new where msg from
	 */
	public void setWhereMsgFrom(String whereMsgFrom) {
		this.whereMsgFrom = whereMsgFrom;
	}

	@Override
	public String toString() {
		// appId is printed as a bare number and the strings in quotes, so a null url shows as
		// url='null'.
		return "SSOAContext{" + "url='" + url + '\'' + ", appId=" + appId
				+ ", whereMsgFrom='" + whereMsgFrom + '\'' + '}';
	}

	public SSOAContext(String url) {
		super();
		this.url = url;
	}

	/**
	 * Sets all three fields at once and leaves nothing to the other constructors or setters.
	 */
	public SSOAContext(String url, long appId, String whereMsgFrom) {
		super();
		this.url = url;
		this.appId = appId;
		this.whereMsgFrom = whereMsgFrom;
	}

}
