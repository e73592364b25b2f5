/*
 * Holds a named group of FileInfo entries; addInfo appends to a list that starts empty, and
 * setFileInfos replaces that list with the caller's, so later addInfo calls write into the
 * caller's list.
 */
package com.melmetec.tchats.extension.message.bean;

import com.melmetec.tchat.download.message.FileInfo;

import java.util.ArrayList;

public class MyFileGroupInfo {
	private String name;
	private ArrayList<FileInfo> fileInfos = new ArrayList<FileInfo>();
	
	public void addInfo(FileInfo info) {
		this.fileInfos.add(info);
	}
	
	public ArrayList<FileInfo> getFileInfos() {
		return fileInfos;
	}

	public String getName() {
		return name;
	}

	public void setFileInfos(ArrayList<FileInfo> fileInfos) {
		this.fileInfos = fileInfos;
	}

	public void setName(String name) {
		this.name = name;
	}
}
