/*
 * Holds a named group of MyLocalFileInfo entries; add and addInfo both append to the same list.
 * setFileInfos swaps in the caller's list, which later additions then modify directly.
 */
package com.melmetec.tchats.extension.message.bean;

import java.util.ArrayList;

public class MyLocalFileGroupInfo {
	private String name;
	private ArrayList<MyLocalFileInfo> fileInfos = new ArrayList<MyLocalFileInfo>();
	
	public void add(MyLocalFileInfo info){
		this.fileInfos.add(info);
	}
	
	public void addInfo(MyLocalFileInfo info) {
		this.fileInfos.add(info);
	}
	
	public ArrayList<MyLocalFileInfo> getFileInfos() {
		return fileInfos;
	}

	public String getName() {
		return name;
	}

	public void setFileInfos(ArrayList<MyLocalFileInfo> fileInfos) {
		this.fileInfos = fileInfos;
	}

	public void setName(String name) {
		this.name = name;
	}
}
