/*
 * Plain payload object, not a message subclass, whose cmd is "finishUpload" after either
 * constructor. The three-argument constructor wraps producerId and fileUrl in an UploadData,
 * serialises it with JsonTools into the data string, and stores uaid. As a result, data holds JSON
 * text rather than a nested object.
 */
package com.melmetec.tchat.communication.message;

import com.melmetec.tchat.util.JsonTools;

/**
 * 局域网上传文件请求信息
 * 
 */
public class CommLanUploadSendInfo {

	private String cmd; // 命令
	private String data;
	private String uaid;

	public String getCmd() {
		return cmd;
	}

	public String getData() {
		return data;
	}

	public String getUaid() {
		return uaid;
	}

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setUaid(String uaid) {
		this.uaid = uaid;
	}

	@Override
	public String toString() {
		return "CommLanUploadSendInfo{" + "cmd='" + cmd + '\'' + ", data="
				+ data + '}';
	}

	public CommLanUploadSendInfo() {
		this.cmd = "finishUpload";
	}

	public CommLanUploadSendInfo(String producerId, String fileUrl, String uaid) {
		this.cmd = "finishUpload";
		UploadData uploadData = new UploadData(producerId, fileUrl);
		this.data = JsonTools.bean2Json(uploadData);
		this.uaid = uaid;
	}

}
