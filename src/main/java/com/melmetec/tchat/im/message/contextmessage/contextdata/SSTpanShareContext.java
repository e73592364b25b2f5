package com.melmetec.tchat.im.message.contextmessage.contextdata;

/**
 * 
 * 源数据结构暂定为json串的方式传输，在客户端会封装到这样的结构里，主要包括上下文的类型和json格式的具体内容。<br>
 * 
 * TpanShareContext 上下文 内容 {"shareId":"1FF4DCCE63F0923FE03"}
 */
public class SSTpanShareContext extends SSBaseContext {

	/**
	 * Empty constructor, so the JSON mapper can fill shareId and ownerMstpId through the setters.
	 */
	public SSTpanShareContext() {
	}

	/** The owner mstp id. */
	private String ownerMstpId;

	/** The share id. */
	private String shareId;

	/*
	 * (non-Javadoc).
	 *
	 * @return the owner mstp id
	 */
	public String getOwnerMstpId() {
		return ownerMstpId;
	}

	/*
	 * (non-Javadoc).
	 *
	 * @return the share id
	 */
	public String getShareId() {
		return shareId;
	}

	/*
	 * (non-Javadoc).
	 *
	 * @param ownerMstpId
	 *            the new owner mstp id
	 */
	public void setOwnerMstpId(String ownerMstpId) {
		this.ownerMstpId = ownerMstpId;
	}

	/*
	 * (non-Javadoc).
	 *
	 * @param shareId
	 *            the new share id
	 */
	public void setShareId(String shareId) {
		this.shareId = shareId;
	}

	@Override
	public String toString() {
		// Only shareId is printed; ownerMstpId does not show in logs.
		return "SSTpanShareContext{" + "shareId='" + shareId + '\'' + '}';
	}

	public SSTpanShareContext(String shareId) {
		super();
		this.shareId = shareId;
	}
	
	
}
