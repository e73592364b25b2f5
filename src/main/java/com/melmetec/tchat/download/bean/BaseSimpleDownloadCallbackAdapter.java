/*
 * Gives empty bodies for progress, start, pause and resume, so a subclass has to implement only
 * onSuccess and onFailed.
 */
package com.melmetec.tchat.download.bean;

import com.melmetec.tchat.download.IdownloadCallBack;

public abstract class BaseSimpleDownloadCallbackAdapter implements IdownloadCallBack{
	@Override
	public void onProcess(long downId,int progress) {

	}

	@Override
	public void onStart(long downId) {

	}

	@Override
	public void onPause(long downId) {

	}

	@Override
	public void onResume(long downId) {
	}
}
