/*
 * Describes one download or upload job: whether it targets a thumbnail, its request type, local
 * path and key, and the callback to report to. It also holds a mutable state, a progress value and
 * the owner's user ID. The fields are package-private, so classes in this package can read and
 * write them without the accessors.
 */
package com.melmetec.tchat.download.message;

import com.melmetec.tchat.download.bean.AbstractDownUploadCallback;
import com.melmetec.tchat.download.constants.TdownloadConstants;

/**
 * 
* 类说明 下载或者上传请求对象
 */
public class DownUploadRequest {
	TdownloadConstants.DOWN_UP_STATUS state;
	int progress;
	boolean isThumb;// 是否是缩略图
	TdownloadConstants.REQ_TYPE requestType;// 请求标示
	String localPath;
	String key;
	AbstractDownUploadCallback callBack;// 请求回调
	String UAId;

	/**
	 * Leaves every field at its default: state, requestType, localPath, key, callBack and UAId are
	 * null, progress is 0 and isThumb is false.
	 */
	public DownUploadRequest() {
		super();
	}

	public AbstractDownUploadCallback getCallBack() {
		return callBack;
	}

	public String getKey() {
		return key;
	}

	public String getLocalPath() {
		return localPath;
	}

	public int getProgress() {
		return progress;
	}

	public TdownloadConstants.REQ_TYPE getRequestType() {
		return requestType;
	}

	public TdownloadConstants.DOWN_UP_STATUS getState() {
		return state;
	}

	public String getUAId() {
		return UAId;
	}

	public boolean isThumb() {
		return isThumb;
	}

	public void setCallBack(AbstractDownUploadCallback callBack) {
		this.callBack = callBack;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public void setRequestType(TdownloadConstants.REQ_TYPE requestType) {
		this.requestType = requestType;
	}

	public void setState(TdownloadConstants.DOWN_UP_STATUS state) {
		this.state = state;
	}

	public void setThumb(boolean isThumb) {
		this.isThumb = isThumb;
	}

	public void setUAId(String uAId) {
		UAId = uAId;
	}

	@Override
	public String toString() {
		// UAId is not included.
		return "DownUploadRequest [state=" + state + ", progress=" + progress + ", isThumb=" + isThumb
				+ ", requestType=" + requestType + ", localPath=" + localPath + ", key=" + key + ", callBack="
				+ callBack + "]";
	}

	/**
	 * 不带uaid的构造函数
	 */
	public DownUploadRequest(boolean isThumb, TdownloadConstants.REQ_TYPE requestType, String localPath, String key,
			AbstractDownUploadCallback callBack) {
		// UAId stays null unless setUAId is called. state starts null and progress starts at 0.
		this.isThumb = isThumb;
		this.requestType = requestType;
		this.localPath = localPath;
		this.key = key;
		this.callBack = callBack;
	}

}
