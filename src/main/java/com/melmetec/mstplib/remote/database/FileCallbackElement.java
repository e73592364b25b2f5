/*
 * Holds one row of fileCallbackTable in memory as it passes between FileCallbackDao and its
 * callers. It performs no checks and makes no copies.
 */
package com.melmetec.mstplib.remote.database;

import com.melmetec.mstplib.remote.FileActionType;

/**
 * 文件回调结果
 * @package com.melmetec.mstplib.remote.database
 */
public class FileCallbackElement {

	// fields
	private int 			mId 			= 0;		// id
	/**
	 * Stored in the fileCallbackType column as its integer value. addFileCallback needs it to be
	 * non-null.
	 */
	private FileActionType 	mType 			= null;
	/**
	 * Maps to the transactionId column.
	 */
	private String 			mTaskId 		= null;
	private String 			mContent 		= null;
	private String			mExtra			= null;
	private String			mApp			= null;

	// methods
	public String getApp() {
		return mApp;
	}

	public String getContent() {
		return mContent;
	}

	public String getExtra() {
		return mExtra;
	}

	public FileActionType getFileActionType() {
		return mType;
	}

	public int getId() {
		return mId;
	}

	public String getTaskId() {
		return mTaskId;
	}

	public void setApp(String pApp) {
		mApp = pApp;
	}

	public void setContent(String pContent) {
		mContent = pContent;
	}

	public void setExtra(String pExtra) {
		mExtra = pExtra;
	}

	public void setFileActionType(FileActionType pType) {
		mType = pType;
	}

	/**
	 * The id is assigned by the database. Setting it before addFileCallback does not affect the
	 * inserted row.
	 */
	public void setId(int pId) {
		mId = pId;
	}
	
	public void setTaskId(String pTaskId) {
		mTaskId = pTaskId;
	}
}
