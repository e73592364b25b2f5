/*
 * Bean describing a stored file: numeric id, a URL and a separate authorised URL, owning company,
 * sender id and name, size, name, type code, extension and creation time. Five int constants from
 * 0 to 4 are declared alongside, and no method here checks fType against them. Every field is a
 * plain getter and setter pair with no derivation.
 */
package com.melmetec.tchat.download.message;

public class FileInfo {
	
	public static final int DEFAULT = 0;
	
	public static final int TXT = 1;
	
	public static final int PIC = 2;
	
	public static final int MEDIA = 3;
	
	public static final int RAR = 4;
	
	/**
	 * An int here, unlike the String file ids used by the message classes in this package, so it
	 * has to be converted when passed to them.
	 */
	private int fileId;
	
	private String url;
	
	/**
	 * Kept separately from url; both are plain strings and nothing here links or checks them
	 * against each other.
	 */
	private String urlAuth;
	
	private String companyId;

	private long fromUAId;
	
	private String fromUName;
	
	private long fSize;
	
	private String fName;
	
	private int fType;
	
	private String fForm;//文件扩展，如：pdf
	
	private long cTime;


	public int getFileId() {
		return fileId;
	}

	public String getUrl() {
		return url;
	}
	
	public String getUrlAuth() {
		return urlAuth;
	}

	public String getCompanyId() {
		return companyId;
	}

	public long getFromUAId() {
		return fromUAId;
	}

	public String getFromUName() {
		return fromUName;
	}

	public long getfSize() {
		return fSize;
	}

	public String getfName() {
		return fName;
	}

	public int getfType() {
		return fType;
	}

	public String getfForm() {
		return fForm;
	}

	public long getcTime() {
		return cTime;
	}

	public void setFileId(int fileId) {
		this.fileId = fileId;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public void setFromUAId(long fromUAId) {
		this.fromUAId = fromUAId;
	}

	public void setFromUName(String fromUName) {
		this.fromUName = fromUName;
	}

	public void setfSize(long fSize) {
		this.fSize = fSize;
	}

	public void setfName(String fName) {
		this.fName = fName;
	}

	public void setfType(int fType) {
		this.fType = fType;
	}

	public void setfForm(String fForm) {
		this.fForm = fForm;
	}

	public void setcTime(long cTime) {
		this.cTime = cTime;
	}

	public void setUrlAuth(String urlAuth) {
		this.urlAuth = urlAuth;
	}

	@Override
	public String toString() {
		return "FileInfo [fileId=" + fileId + ", url=" + url + ", urlAuth=" + urlAuth + ", fSize=" + fSize + ", fName=" + fName + ", fType=" + fType + ", fForm=" + fForm
				+ ", fromUName=" + fromUName + ", cTime=" + cTime + ", ]";
	}
	
}
