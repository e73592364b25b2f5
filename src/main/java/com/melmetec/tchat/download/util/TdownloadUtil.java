/*
 * Builds the TDownload directory path by appending the download subpath to the app's old root
 * directory.
 */
package com.melmetec.tchat.download.util;

import com.melmetec.tchat.util.FileUtil;

public class TdownloadUtil {

	/**
	 * get TDownload path
	 */
	public static String getTDownloadPath() {
        return FileUtil.APP_OLD_ROOT_DIR + FileUtil.TDOWNLOAD_PATH;
	}
}
