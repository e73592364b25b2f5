/*
 * Plain holder for one local file's metadata: id, plain and authenticated URLs, size, name, type
 * code, sender name and id, company id, and a cTime value. It has no behaviour beyond accessors
 * and toString. MyFileTimeComparator sorts these objects by cTime, and MyLocalFileGroupInfo
 * collects them into named groups.
 */
package com.melmetec.tchats.extension.message.bean;

/**
 * 本地文件对象
 * 
 */
public class MyLocalFileInfo {
	/**
	 * Type codes meant for fType; setfType accepts any int, so nothing here enforces that one of
	 * these is used.
	 */
	public static final int TXT = 1;
	public static final int PIC = 2;
	public static final int AMR = 3;
	public static final int VIDEO = 4;
	public static final int RAR = 5;

	/** 文件标识 */
	private int fileId;
	/** 文件链接 */
	private String url;
	/** 带认证的地址 */
	private String urlAuth;
	/** 文件大小 */
	private long fSize;
	/** 文件名称 */
	private String fName;
	/** 文件类型 */
	private int fType;
	private String fForm;
	/** 来源联系人名称 */
	private String fromUName;
	/** 发信人UAID */
	private long fromUAId;
	/** 公司ID */
	private long companyId;

	/**
	 * The key MyFileTimeComparator sorts on; larger values come first.
	 */
	private long cTime;

	public long getCompanyId() {
		return companyId;
	}

	public int getFileId() {
		return fileId;
	}

	public long getFromUAId() {
		return fromUAId;
	}

	public String getFromUName() {
		return fromUName;
	}

	public String getUrl() {
		return url;
	}

	public String getUrlAuth() {
		return urlAuth;
	}

	public long getcTime() {
		return cTime;
	}

	public String getfForm() {
		return fForm;
	}

	public String getfName() {
		return fName;
	}

	public long getfSize() {
		return fSize;
	}

	public int getfType() {
		return fType;
	}

	public void setCompanyId(long companyId) {
		this.companyId = companyId;
	}

	public void setFileId(int fileId) {
		this.fileId = fileId;
	}

	public void setFromUAId(long fromUAId) {
		this.fromUAId = fromUAId;
	}

	public void setFromUName(String fromUName) {
		this.fromUName = fromUName;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUrlAuth(String urlAuth) {
		this.urlAuth = urlAuth;
	}

	public void setcTime(long cTime) {
		this.cTime = cTime;
	}

	public void setfForm(String fForm) {
		this.fForm = fForm;
	}

	public void setfName(String fName) {
		this.fName = fName;
	}

	public void setfSize(long fSize) {
		this.fSize = fSize;
	}

	public void setfType(int fType) {
		this.fType = fType;
	}

	@Override
	public String toString() {
		// The text starts with "FileInfo" and omits fromUAId and companyId, so objects that differ
		// only in those print the same.
		return "FileInfo [fileId=" + fileId + ", url=" + url + ", urlAuth=" + urlAuth + ", fSize=" + fSize + ", fName=" + fName + ", fType=" + fType
				+ ", fForm=" + fForm + ", fromUName=" + fromUName + ", cTime=" + cTime + "]";
	}

}
