/*
 * Holds one message attachment's name, URL, local path, size text, type, and its download progress
 * and state. getAccessoryInfor reads the file at accessoryPath each time it is called, formats
 * that length with formatFileSize, and wraps path, name, size and type in brace-delimited text.
 * The stored accessorySize is not used there. The nested AccessoryInfor holds the same four values
 * as plain strings.
 */
package com.melmetec.tchat.download.message;

import android.text.TextUtils;

import java.io.File;
import java.text.DecimalFormat;

public class Accessory {
	private String accessoryName = ""; // 附件名字
	private String accessoryUrl = ""; // 附件的下载地址
	private String accessoryPath = "";// 附件已经下载到本地的地址
	private String accessorySize = "";// 附件大小
	private String accessoryContent = "";// 附件请求返回的全部数据
	/**
	 * Stays -1 until setDownloadProcess is called, so a negative value means no progress has been
	 * reported yet.
	 */
	private int process = -1;// //1.可见调用进度回调用 2.从数据库查询出空知道怎么显示用户的下载状态
	/**
	 * Starts at DOWNLOADINIT, the unknown state, until setDownloadState stores DOWNLOADING,
	 * DOWNLOADSUCCESS or DOWNLOADFAILED.
	 */
	private int downloadState = -100;
	/**
	 * Holds one of the TYPE_ constants below. Until it is set it stays 0, which is TYPE_IMAGE.
	 */
	private int accessoryType; // type = 0图片或1视频或2语音或3text或4普通文件
	/**
	 * Defaults to 0, which is IsThumbnail.NO.
	 */
	private int isThumbnail; // 是否发送小图（默认否）1是，0否
	private int duration;// 时长

	public static class IsThumbnail {
		public static final int YES = 1;
		public static final int NO = 0;
	}

	public static final int DOWNLOADING = 0;
	public static final int DOWNLOADSUCCESS = 1;
	public static final int DOWNLOADFAILED = 2;
	public static final int DOWNLOADINIT = -100;

	public static final int TYPE_IMAGE = 0;
	public static final int TYPE_AUDIO = 2;
	public static final int TYPE_VEDIO = 1;
	public static final int TYPE_TEXT = 3;
	public static final int TYPE_OTHER = 4;

	/**
	 * 格式化文件长度
	 * 
	 * @param length
	 * @return
	 */
	private static String formatFileSize(long length) {
		// Zero gets the fixed text "0.00B". The other cases go through DecimalFormat with the
		// default locale, so the decimal separator may not be a dot.
		if (length == 0) {
			return "0.00B";
		}
		String result = null;
		String formatstring = "0.00";
		DecimalFormat df = new DecimalFormat(formatstring);
		// Each band divides by the unit just below its upper limit. For example, 1536 bytes gives
		// 1536/1024 = "1.50K", and 3145728 gives "3.00M". A negative length falls into the byte
		// band.
		if (length < 1024) {
			result = df.format((double) length) + "B";
		} else if (length < 1048576) {
			result = df.format((double) length / 1024) + "K";
		} else if (length < 1073741824) {
			result = df.format((double) length / 1048576) + "M";
		} else {
			result = df.format((double) length / 1073741824) + "G";
		}
		return result;
	}

	private static String getFileSize(String name) {
		// A null or empty path, and a path with no file behind it, both yield "" instead of a
		// size.
		if (TextUtils.isEmpty(name)) {
			return "";
		} else {
			File f = new File(name);
			if (f.exists()) {
				return formatFileSize(f.length());
			} else {
				return "";
			}
		}
	}

	public String getAccessoryContent() {
		return accessoryContent;
	}

	/**
	 * 获取附件下载文件的信息
	 * 
	 * @return
	 */
	public String getAccessoryInfor() {
		// The size is read from disk at call time, so it is "" whenever nothing exists at
		// accessoryPath.
		String size = getFileSize(accessoryPath);
		String tempPath = accessoryPath;
		String tempName = accessoryName;
		String tempType = accessoryType + "";
		// Produces text such as {path:"/a.jpg",name:"a.jpg",size:"1.50K",type:"0"}. The keys are
		// unquoted and the values are inserted as they are.
		StringBuilder sb = new StringBuilder("{");
		sb.append("path:\"").append(tempPath).append("\",name:\"").append(tempName).append("\",size:\"").append(size)
				.append("\",type:\"").append(tempType).append("\"}");
		return sb.toString();
	}

	public String getAccessoryName() {
		return accessoryName;
	}

	public String getAccessoryPath() {
		return accessoryPath;
	}

	public String getAccessorySize() {
		return accessorySize;
	}

	public int getAccessoryType() {
		return accessoryType;
	}

	public String getAccessoryUrl() {
		return accessoryUrl;
	}
	
	/**
	 * 获得进度
	 * @return
	 */
	public int getDownloadProcess(){
		return process;
	}

	/**
	 * 获得附件下载状态
	 * 
	 * @return DOWNLOADINIT 表示下载状态未知
	 */
	public int getDownloadState() {
		return downloadState;
	}

	public int getDuration() {
		return duration;
	}

	public int getIsThumbnail() {
		return isThumbnail;
	}

	public void setAccessoryContent(String content) {
		this.accessoryContent = content;
	}

	public void setAccessoryName(String name) {
		this.accessoryName = name;
	}

	public void setAccessoryPath(String path) {
		this.accessoryPath = path;
	}

	public void setAccessorySize(String size) {
		this.accessorySize = size;
	}

	public void setAccessoryType(int type) {
		this.accessoryType = type;
	}

	public void setAccessoryUrl(String url) {
		this.accessoryUrl = url;
	}
	
	/**
	 * 设置下载进度
	 * @param process 0-100
	 */
	public void setDownloadProcess(int process){
		this.process = process;
	}

	/**
	 * 设置下载状态
	 * 
	 * @param downloadState
	 */
	public void setDownloadState(int downloadState) {
		this.downloadState = downloadState;
	}

	// 设置附件时长
	public void setDuration(int time) {
		this.duration = time;
	}

	/**
	 * 设置附件是否发送小图
	 * 
	 * @param value
	 *            1为是，0为否
	 */
	public void setIsThumbnail(int value) {
		this.isThumbnail = value;
	}

	@Override
	public String toString() {
		// Leaves out the size, content, progress and download state.
		return "Accessory [accessoryName=" + accessoryName + ", accessoryUrl=" + accessoryUrl + ", accessoryType="
				+ accessoryType + ", accessoryPath=" + accessoryPath + ", isThumbnail=" + isThumbnail + ", duration="
				+ duration + "]";
	}

	/**
	 * Plain holder for path, name, size and type as strings, the same four values
	 * getAccessoryInfor writes.
	 */
	public static class AccessoryInfor {
		String path;// 文件路径
		String name;// 文件名字
		String size;// 文件大小
		String type;// 文件类别

		public AccessoryInfor(String path, String name, String size, String type) {
			super();
			this.path = path;
			this.name = name;
			this.size = size;
			this.type = type;
		}

		public String getName() {
			return name;
		}

		public String getPath() {
			return path;
		}

		public String getSize() {
			return size;
		}

		public String getType() {
			return type;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setPath(String path) {
			this.path = path;
		}

		public void setSize(String size) {
			this.size = size;
		}

		public void setType(String type) {
			this.type = type;
		}

		@Override
		public String toString() {
			return "AccessoryInfor [path=" + path + ", name=" + name + ", size=" + size + ", type=" + type + "]";
		}

	}
}
