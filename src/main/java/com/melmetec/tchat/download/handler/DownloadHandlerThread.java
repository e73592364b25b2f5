/*
 * A named HandlerThread with no added behaviour, whose Looper can drive a DownloadHandler.
 */
package com.melmetec.tchat.download.handler;

import android.os.HandlerThread;

public class DownloadHandlerThread extends HandlerThread {

	public DownloadHandlerThread(String name) {
		super(name);
	}

}
