/*
 * Holds one chat picture for display: original-image URL, display path, download progress, a
 * thumbnail marker, the ChatMessage it came from, and flags for flash message and own-sent. Values
 * arrive through the six-argument constructor or the setters.
 */
package com.melmetec.tchats.extension.message.bean;

import com.melmetec.tchat.im.message.ChatMessage;

/**
 * 图片对象
 *
 */
public class PhotoBean {

	/** 取原图*/
	private String fileUrl;
	/** 取显现图*/
	private String imgPath;
	/** 图片下载进度(百分比) 100,表示已下载完成*/
	private int proccess;
	/** 是否是缩略图*/
	private int thumb;
	
	/**
	 * Only stored and returned here; nothing in this class reads it.
	 */
	private ChatMessage chatMessage;
	/** 闪信图片 （true 闪信  false 非闪信）*/
	private boolean isFireMsg;
	/** 是否是自己发的图片 */
	private boolean isSend;
	
	public ChatMessage getChatMessage() {
		return chatMessage;
	}
	public String getFileUrl() {
		return fileUrl;
	}
	public String getImgPath() {
		return imgPath;
	}
	public int getProccess() {
		return proccess;
	}
	public int getThumb() {
		return thumb;
	}
	public boolean isFireMsg() {
		return isFireMsg;
	}
	public boolean isSend() {
		return isSend;
	}
	public void setChatMessage(ChatMessage chatMessage) {
		this.chatMessage = chatMessage;
	}
	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}
	public void setFireMsg(boolean isFireMsg) {
		this.isFireMsg = isFireMsg;
	}
	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}
	public void setProccess(int proccess) {
		this.proccess = proccess;
	}
	public void setSend(boolean isSend) {
		this.isSend = isSend;
	}
	public void setThumb(int thumb) {
		this.thumb = thumb;
	}
	
	
	/**
	 * Prints only the four image fields, not the message or the two flags.
	 */
	@Override
	public String toString() {
		return "PhotoBean [fileUrl=" + fileUrl + ", imgPath=" + imgPath + ", proccess=" + proccess + ", thumb=" + thumb + "]";
	}
	
	public PhotoBean(){
	}
	/**
	 * Sets every field except isSend, which stays false until setSend is called.
	 */
	public PhotoBean(String fileUrl, String imgPath, int proccess, int thumb,ChatMessage chatMessage,boolean isFireMsg) {
		super();
		this.fileUrl = fileUrl;
		this.imgPath = imgPath;
		this.proccess = proccess;
		this.thumb = thumb;
		this.chatMessage=chatMessage;
		this.isFireMsg=isFireMsg;
	}

}
