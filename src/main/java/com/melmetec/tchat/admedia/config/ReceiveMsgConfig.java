/*
 * Maps incoming message type keys to the classes used for their payloads; the table is filled once
 * in the constructor, and getMsgClassType returns null for any key that was not registered.
 */
package com.melmetec.tchat.admedia.config;

import android.util.SparseArray;

import com.melmetec.tchat.admedia.message.AdMediaResult;
import com.melmetec.tchat.admedia.message.ReceiveAdMediaInfo;

import java.lang.reflect.Type;

public class ReceiveMsgConfig {
	private SparseArray<Type> reciveMsgInfor;

	public ReceiveMsgConfig() {
		reciveMsgInfor = new SparseArray<Type>();
		configRevertMsg();
	}

	private void configRevertMsg() {
		reciveMsgInfor.put(268435798, AdMediaResult.class);
		reciveMsgInfor.put(536871106, ReceiveAdMediaInfo.class);
	}

	public Type getMsgClassType(int tKey) {
		return reciveMsgInfor.get(tKey);
	}
}
