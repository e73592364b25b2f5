/*
 * Runs download-manager commands on the thread of the Looper it is given. Each message's what code
 * picks one Tdownloader method, which receives arg1, the Bundle's transaction ID or obj as its
 * input. Both dispatchMessage and handleMessage catch exceptions and log them, so a failing
 * command is logged and does not propagate into the looper.
 */
package com.melmetec.tchat.download.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.melmetec.tchat.download.Tdownloader;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.message.WiMessage;

public class DownloadHandler extends Handler {
	private static final String TAG = "DownloadHandler";
	public static final String BUNDLE_TRANSACTION_ID = "transactionId";
	private Tdownloader tdownloaderMgr;

	public static final int MSG_PAUSE_DOWNLOAD_FILE = 1;// 暂停下载任务
	public static final int MSG_RESUME_DOWNLOAD_FILE = 2;// 重启下载任务
	/**
	 * INIT_DOWNLOAD has the same value, 3, as MSG_START_RES_DOWNLOAD, so a message sent with it
	 * starts resource downloading.
	 */
	public static final int INIT_DOWNLOAD = 3;
	public static final int MSG_START_RES_DOWNLOAD = 3; // 开启资源文件下载
	public static final int MSG_STOP_RES_DOWNLOAD = 4; // 停止资源文件下载
	public static final int MSG_ADD_RES_TASK = 5; // 添加一个资源地址
	public static final int MSG_REMOVE_RES_TASK = 6; // 从列表中删除一个资源地址

	/**
	 * The Looper decides which thread runs every command. tdownloaderMgr is not null-checked, so a
	 * null manager only shows up as logged exceptions.
	 */
	public DownloadHandler(Looper loop, Tdownloader tdownloaderMgr) {
		super(loop);
		this.tdownloaderMgr = tdownloaderMgr;
	}

	@Override
	public void dispatchMessage(Message msg) {
		try {
			// This catch also covers Runnables posted to this handler and message callbacks, which
			// never reach handleMessage.
			super.dispatchMessage(msg);
		} catch (Exception e) {
			PLog.e(TAG, "exception: " + e);
		}
	}

	@Override
	public void handleMessage(final Message msg) {
		try {
			switch (msg.what) {
			// For WIMESSAGE_SERVER, msg.obj must be a WiMessage, or the cast fails and the error is
			// only logged.
			case Tdownloader.WIMESSAGE_SERVER: // 服务端返回的消息，交给下载管理器处理
				tdownloaderMgr.handleWiMessage((WiMessage) msg.obj);
				break;
			case MSG_START_RES_DOWNLOAD:
				tdownloaderMgr.startResDownload();
				break;
			case MSG_STOP_RES_DOWNLOAD:
				tdownloaderMgr.pauseResDownload();
				break;
			case MSG_ADD_RES_TASK:
				tdownloaderMgr.addResTask(msg.arg1);
				break;
			case MSG_REMOVE_RES_TASK:
				tdownloaderMgr.removeResTask(msg.arg1);
				break;
			case MSG_PAUSE_DOWNLOAD_FILE:
				// A missing transaction ID arrives as an empty string. obj may be null, because
				// casting null to WiMessage succeeds.
				String transactionId = msg.getData().getString(BUNDLE_TRANSACTION_ID, "");
				tdownloaderMgr.doPauseDownloadFile(transactionId, (WiMessage) msg.obj);
				break;
			case MSG_RESUME_DOWNLOAD_FILE:
				String transId = msg.getData().getString(BUNDLE_TRANSACTION_ID, "");
				tdownloaderMgr.doResumeDownloadFile(transId, (WiMessage) msg.obj);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			PLog.e(TAG, e.toString());
		}
	}
}
