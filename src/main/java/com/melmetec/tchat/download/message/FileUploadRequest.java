package com.melmetec.tchat.download.message;

import com.melmetec.mstplib.FilePolicy;
import com.melmetec.tchat.message.WiMessage;

public class FileUploadRequest extends WiMessage {

	//静态资源上传预签名（头像，文件模板等）
	public static final int PRESIGN_STATICRESOURCE_UPLOAD = 1;

	//用户头像上传预签名
	public static final int PRESIGN_AVATAR_UPLOAD = 2;

	//文件下载请求预签名
	public static final int PRESIGN_MESSAGE_DOWNLOAD = 3;
	//文件上传请求预签名
	public static final int PRESIGN_MESSAGE_UPLOAD = 4;

	//客户端登陆反馈信息上传预签名
	public static final int PRESIGN_FEEDBACK_UPLOAD = 5;

	//日志上传预签名
	public static final int PREGISN_LOG_UPLOAD = 6;

	/**
	 * Should hold one of the PRESIGN_ or PREGISN_ constants, numbered 1 to 6. It is not checked,
	 * and it stays 0 if never set.
	 */
	private int presignType;
	
	private String filePath;
	
	private FilePolicy filePolicy;

	/**
	 * 是否是匿名上传,默认为否
	 */
	private boolean anonymous;
	/**
	 * Only the fixed code is set here; the other fields keep their defaults.
	 */
	public FileUploadRequest(){
		super(133);
	}
	
	/**
	 * @return the filePath
	 */
	public String getFilePath() {
		return filePath;
	}

	/**
	 * @return the filePolicy
	 */
	public FilePolicy getFilePolicy() {
		return filePolicy;
	}


	
	/**
	 * @return the fileTimeStamp
	 */
	public long getFileTimeStamp() {
		// The field is declared at the bottom of the class, and it is 0 until set.
		return fileTimeStamp;
	}
	
	

	/**
	 * @return the getUploadUrl
	 */
	public String getGetUploadUrl() {
		// The name is prefixed with get, so the accessor reads getGetUploadUrl.
		return getUploadUrl;
	}

	public boolean isAnonymous() {
		return anonymous;
	}

	/**
	 *
	 * @return the presignType
     */
	public int getPresignType() {
		return presignType;
	}

	/**
	 * @param anonymous the anonymous to set
	 */
	public void setAnonymous(boolean anonymous) {
		this.anonymous = anonymous;
	}

	/**
	 * @param presignType 文件上传预签名类型
	 *        取值如下：
	 *        PRESIGN_STATICRESOURCE_UPLOAD 静态资源上传
	 *        PRESIGN_AVATAR_UPLOAD 用户头像上传
	 *        PRESIGN_MESSAGE_DOWNLOAD 文件下载
	 *        PRESIGN_MESSAGE_UPLOAD 文件上传
	 *        PRESIGN_FEEDBACK_UPLOAD 反馈信息上传
	 *        PREGISN_LOG_UPLOAD 日志上传
	 */
	public void setPresignType(int presignType) {
		this.presignType = presignType;
	}

	/**
	 * @param filePath the filePath to set
	 */
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	
	/**
	 * @param filePolicy the filePolicy to set
	 */
	public void setFilePolicy(FilePolicy filePolicy) {
		this.filePolicy = filePolicy;
	}

	/**
	 * @param fileTimeStamp the fileTimeStamp to set
	 */
	public void setFileTimeStamp(long fileTimeStamp) {
		this.fileTimeStamp = fileTimeStamp;
	}

	/**
	 * @param getUploadUrl the getUploadUrl to set
	 */
	public void setGetUploadUrl(String getUploadUrl) {
		this.getUploadUrl = getUploadUrl;
	}

	@Override
	public String toString() {
		// presignType and getUploadUrl are not printed here.
		return "Download$FileUploadRequest{" +
                "filePath='" + filePath + '\'' +
                ", filePolicy=" + filePolicy +
                ", fileTimeStamp=" + fileTimeStamp +
                ", anonymous=" + anonymous +
                '}';
	}

	//文件时间戳
	private long fileTimeStamp;
	
	//获取上传地址的URL
	private String getUploadUrl;
	
	
}
