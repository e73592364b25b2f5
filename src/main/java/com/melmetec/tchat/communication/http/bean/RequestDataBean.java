/*
 * Wraps a single WiMessage as request data. toString delegates to the message and prints "null"
 * when none is set.
 */
package com.melmetec.tchat.communication.http.bean;

import com.melmetec.tchat.message.WiMessage;

/**
 * 服务器连接请求
 * 
 */
public class RequestDataBean {
	/**
	 * 数据
	 */
	private WiMessage data;

	public WiMessage getData() {
		return data;
	}

	public void setData(WiMessage data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "RequestDataBean{" +
				"data=" + data +
				'}';
	}
}
