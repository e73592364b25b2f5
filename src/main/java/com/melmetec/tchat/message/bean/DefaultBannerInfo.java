package com.melmetec.tchat.message.bean;

/**
 * Both fields come only from the constructor or the setters. There is no toString, so logs show
 * only the default object identity.
 */
public class DefaultBannerInfo {
	
	//图标
	private String bannerIcon;
	
	//链接
	
	private String linkUrl;

	
	/**
	 * @param bannerIcon
	 * @param linkUrl
	 */
	public DefaultBannerInfo(String bannerIcon, String linkUrl) {
		super();
		this.bannerIcon = bannerIcon;
		this.linkUrl = linkUrl;
	}

	/**
	 * @return bannerIcon
	 */
	public String getBannerIcon() {
		return bannerIcon;
	}

	/**
	 * @return linkUrl
	 */
	public String getLinkUrl() {
		return linkUrl;
	}

	/**
	 * @param bannerIcon
	 */
	public void setBannerIcon(String bannerIcon) {
		this.bannerIcon = bannerIcon;
	}

	/**
	 * @param linkUrl
	 */
	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
	
	

}
