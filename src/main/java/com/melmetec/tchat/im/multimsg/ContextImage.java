/*
 * An image item with a link URL and a source URL. The constructor sets the image type code, so the
 * type is set even before JSON fills the fields.
 */
package com.melmetec.tchat.im.multimsg;

/**
 * 对应我方的json用于匹配言
 * 
 * 图片数据实体
 */
public class ContextImage extends ContextItem{
	
	String  linkUrl;
	String sourceUrl;
	public ContextImage(){
		type = MultiType.IMG;
	}
	
	
	
	public String getLinkUrl() {
		return linkUrl;
	}
	public String getSourceUrl() {
		return sourceUrl;
	}
	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
	public void setSourceUrl(String sourceUrl) {
		this.sourceUrl = sourceUrl;
	}
}
