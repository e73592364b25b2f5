/*
 * Listener for file transfer events: progress percentages, success, and failure with error codes
 * for uploads and downloads, plus an ownership test by callback tag.
 */
package com.melmetec.mstplib.impl;

public interface FileEventDelegate {
	int fileUploadProgressCallback(String jsonStr, int percent);

	int fileUploadSuccessCallback(String localFilePath, String fileId);

	int fileUploadFailureCallback(String jsonStr, int errorCode);

	int fileDownloadProgressCallback(String filePath, int percent);

	int fileDownloadSuccessCallback(String localSaveFile);

	int fileDownloadFailureCallback(String filePath, int errorCode);

	boolean isMyDuty(String callbackTag);
}
