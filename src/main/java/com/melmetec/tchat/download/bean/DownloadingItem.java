/*
 * Wraps a FileDownloader BaseDownloadTask together with a changeable priority taken from the
 * DOWNLOAD_PRIORITY_* levels. The id is read live from the wrapped task.
 */
package com.melmetec.tchat.download.bean;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.melmetec.tchat.download.constants.TdownloadConstants;

public class DownloadingItem {
	private BaseDownloadTask realTask;
	private int priority;

	public DownloadingItem(BaseDownloadTask realTask,int priority) {
		this.realTask = realTask;
		this.priority = priority;
	}
	/**
	 * Delegates to realTask, so the call throws a NullPointerException if the task was set to
	 * null.
	 */
	public int getId(){
		return realTask.getId();
	}
	public int getPriority(){
		return priority;
	}

	public BaseDownloadTask getRealTask() {
		return realTask;
	}

	public void setPriority(int priority){
		this.priority = priority;
	}
	public void setRealTask(BaseDownloadTask realTask) {
		this.realTask = realTask;
	}

	/**
	 * Defaults the priority to DOWNLOAD_PRIORITY_LOW (1).
	 */
	public DownloadingItem(BaseDownloadTask realTask) {
		this(realTask,TdownloadConstants.DOWNLOAD_PRIORITY_LOW);
	}
}
