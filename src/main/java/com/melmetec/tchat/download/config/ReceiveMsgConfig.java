/*
 * Maps the numeric ids of reply messages to the result class used to deserialize each one. The
 * constructor fills the table once, and getMsgClassType then looks up an id in it.
 */
package com.melmetec.tchat.download.config;

import android.util.SparseArray;

import com.melmetec.tchat.download.message.FileDownloadMcancelResult;
import com.melmetec.tchat.download.message.FileDownloadPauseResult;
import com.melmetec.tchat.download.message.FileDownloadResult;
import com.melmetec.tchat.download.message.FileDownloadResumeResult;
import com.melmetec.tchat.download.message.FileSDKCancelResult;
import com.melmetec.tchat.download.message.FileSDKDownloadResult;
import com.melmetec.tchat.download.message.FileUploadResult;
import com.melmetec.tchat.download.message.ReceiveDownloadProgress;
import com.melmetec.tchat.download.message.UpdateTransctionId;

import java.lang.reflect.Type;

/**
 * 接收返回结果消息配置
 */
public class ReceiveMsgConfig {
	/**
	 * The SparseArray keys are ints, so there is no boxing. The values are Class objects held as
	 * reflect.Type.
	 */
	private SparseArray<Type> reciveMsgInfor;

	public ReceiveMsgConfig() {
		reciveMsgInfor = new SparseArray<Type>();
		configRevertMsg();
	}

	// 返回消息id与结果类型的对应关系
	private void configRevertMsg() {
		// The ids are stored exactly as written. Putting an id a second time replaces its earlier
		// class, and supporting a new reply type needs a put here.
		reciveMsgInfor.put(268435589, FileUploadResult.class);
		reciveMsgInfor.put(268435588, FileDownloadResult.class);
		reciveMsgInfor.put(536871042, ReceiveDownloadProgress.class);
		
		reciveMsgInfor.put(268435753, FileSDKDownloadResult.class);
		reciveMsgInfor.put(268435760, FileSDKCancelResult.class);
		
		reciveMsgInfor.put(536871173, UpdateTransctionId.class);
		
		reciveMsgInfor.put(268436002, FileDownloadPauseResult.class);		
		reciveMsgInfor.put(268436003, FileDownloadResumeResult.class);
		reciveMsgInfor.put(268436005, FileDownloadMcancelResult.class);		
		
	}

	/**获取消息对应Type对象*/
	public Type getMsgClassType(int requestMsgId) {
		// SparseArray.get returns null for an id that was never registered, so callers must handle
		// a null Type.
		return reciveMsgInfor.get(requestMsgId);
	}
}
