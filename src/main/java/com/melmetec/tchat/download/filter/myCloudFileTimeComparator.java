/*
 * Sorts FileInfo entries newest first by getcTime: with times 200 and 100, compare returns -1, so
 * the entry with 200 comes first.
 */
package com.melmetec.tchat.download.filter;

import com.melmetec.tchat.download.message.FileInfo;

import java.io.Serializable;
import java.util.Comparator;

/**
 * 
* 类说明 云盘文件列表自定义排序。根据时间排序。
 */
public class myCloudFileTimeComparator implements Comparator<FileInfo>, Serializable {

	/**
	 * 云盘列表排序实现
	 */
	@Override
	public int compare(FileInfo file1, FileInfo file2) {
		// A null on either side compares as equal instead of throwing.
		if (file1 == null || file2 == null) {
			return 0;
		}

		// 根据时间倒序排序
		if (file1.getcTime() > file2.getcTime()) {
			return -1;
		} else if (file1.getcTime() < file2.getcTime()) {
			return 1;
		} else {
			return 0;
		}
	}
}
