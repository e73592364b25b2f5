/*
 * Holds certificate settings: a flag saying whether a KBS file exists, that file's name and
 * password word, and an array of cer file names. All of them are given at construction and can be
 * replaced through setters.
 */
package com.melmetec.tchat.message.bean;

import java.util.Arrays;

public class CertInfo {

	private int hasCertificate; // 是否有KBS文件，0无，1有

	private String kbsFileName;

	private String kbsPwdWord;

	/**
	 * The array is stored by reference, so later changes the caller makes to its elements show
	 * through here.
	 */
	private String[] cerFileNames;

	public CertInfo(int hasCertificate, String kbsFileName, String kbsPwdWord,
			String[] cerFileNames) {
		super();
		this.hasCertificate = hasCertificate;
		this.kbsFileName = kbsFileName;
		this.kbsPwdWord = kbsPwdWord;
		this.cerFileNames = cerFileNames;
	}

	public String[] getCerFileNames() {
		return cerFileNames;
	}

	public int getHasCertificate() {
		return hasCertificate;
	}

	public String getKbsFileName() {
		return kbsFileName;
	}

	public String getKbsPwdWord() {
		return kbsPwdWord;
	}

	public void setCerFileNames(String[] cerFileNames) {
		this.cerFileNames = cerFileNames;
	}

	public void setHasCertificate(int hasCertificate) {
		this.hasCertificate = hasCertificate;
	}

	public void setKbsFileName(String kbsFileName) {
		this.kbsFileName = kbsFileName;
	}

	public void setKbsPwdWord(String kbsPwdWord) {
		this.kbsPwdWord = kbsPwdWord;
	}

	@Override
	public String toString() {
		// Arrays.toString prints the names one by one, or "null" for a null array; kbsPwdWord
		// appears in the text as well.
		return "CertInfo{" + "hasCertificate=" + hasCertificate
				+ ", kbsFileName='" + kbsFileName + '\'' + ", kbsPwdWord='"
				+ kbsPwdWord + '\'' + ", cerFileNames="
				+ Arrays.toString(cerFileNames) + '}';
	}
}
