/*
 * An immutable value holder filled once through the constructor. With no setters, a changed album
 * needs a new item.
 */
package com.melmetec.tchats.extension.message.bean;

/**
 * 相册目录列表的一项：目录路径（首项为“最近图片”的标题）、图片个数和第一张图片的路径。
 */
public class PhotoAlbumListViewItem {

	/** 目录路径 */
	private String pathName;
	/** 图片个数 */
	private int fileCount;
	/** 第一张图片路径 */
	private String firstImagePath;

	public PhotoAlbumListViewItem(String pathName, int fileCount, String firstImagePath) {
		this.pathName = pathName;
		this.fileCount = fileCount;
		this.firstImagePath = firstImagePath;
	}

	public String getPathName() {
		return pathName;
	}

	public int getFileCount() {
		return fileCount;
	}

	public String getFirstImagePath() {
		return firstImagePath;
	}
}
