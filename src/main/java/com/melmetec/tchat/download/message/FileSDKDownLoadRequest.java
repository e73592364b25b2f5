/*
 * Request message to download a file by id into a local path, optionally carrying a
 * FileSDKImagePolicy with target width, height and a force-scaling flag. All three values are set
 * after construction and none is checked.
 */
package com.melmetec.tchat.download.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * <b>Description:</b> 下载的请求
 * 
 */
public class FileSDKDownLoadRequest extends WiMessage {

	/**
	 * 文件本地路径
	 */
	private String path;

	/**
	 * 文件id
	 */
	private String fileId;
	
	
	/**
	 * Null unless setImgPolicy is called, in which case toString prints imgPolicy=null.
	 */
	private FileSDKImagePolicy imgPolicy;

	public FileSDKDownLoadRequest() {
		super(297);
	}

	public String getFileId() {
		return fileId;
	}

	/**
	 * @return the imgPolicy
	 */
	public FileSDKImagePolicy getImgPolicy() {
		return imgPolicy;
	}

	public String getPath() {
		return path;

	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	/**
	 * @param imgPolicy the imgPolicy to set
	 */
	public void setImgPolicy(FileSDKImagePolicy imgPolicy) {
		this.imgPolicy = imgPolicy;
	}

	public void setPath(String path) {
		this.path = path;
	}

	@Override
	public String toString() {
		return "FileSDKDownLoadRequest{" + "path='" + path + '\'' + ", fileId='" + fileId + '\'' + ", imgPolicy=" + imgPolicy + '}' + " " + super.toString();
	}
}
