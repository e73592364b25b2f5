/*
 * Mutable holder for an HTTP response message. It carries the result code, error code and message,
 * key and key type, description, sequence, time, message type, zip value and data. It only stores
 * values and does no parsing itself.
 */
package com.melmetec.tchat.communication.http.bean;

/**
 * @ClassName: HttpAckMessage
 * @Description: http 响应消息
 */
public class HttpAckMessage {

	String code;
	/*错误编码*/
	String ecode;
	
	/*错误信息*/
	String emsg;
	
	String key;
	
	/*秘钥加密类型*/
	private int keyType;
	
	String rdesc;

	/**
	 * Public, so it can be read or written without the setter.
	 */
	public String seq;
	String time;

	/**
	 * Public like seq; getType and setType give the same access.
	 */
	public int type;
	
	int zip;

	public String getCode() {
		return code;
	}

	public String getData() {
		return data;
	}
	public String getEcode() {
		return ecode;
	}
	public String getEmsg() {
		return emsg;
	}

	public String getKey() {
		return key;
	}
	public int getKeyType() {
		return keyType;
	}

	public String getRdesc() {
		return rdesc;
	}

	public String getSeq() {
		return seq;
	}

	public String getTime() {
		return time;
	}

	public int getType() {
		return type;
	}

	public int getZip() {
		return zip;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setData(String data) {
		this.data = data;
	}
	public void setEcode(String ecode) {
		this.ecode = ecode;
	}
	public void setEmsg(String emsg) {
		this.emsg = emsg;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public void setKeyType(int keyType) {
		this.keyType = keyType;
	}

	public void setRdesc(String rdesc) {
		this.rdesc = rdesc;
	}

	public void setSeq(String seq) {
		this.seq = seq;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setZip(int zip) {
		this.zip = zip;
	}

	/**
	 * Declared after the accessors. Java does not care about field order, so getData and setData
	 * still use it.
	 */
	String data;

	@Override
	public String toString() {
		// Leaves out ecode, emsg and keyType. type is printed in hex through Integer.toHexString,
		// e.g. 255 prints "0xff" and -1 prints "0xffffffff".
		return "HttpAckMessage [code=" + code + ", rdesc=" + rdesc + ", time=" + time + ", zip=" + zip + ", key="
				+ key + ", data=" + data + ", seq=" + seq + ", type=0x" + Integer.toHexString(type) + "]";
	}
	
}
