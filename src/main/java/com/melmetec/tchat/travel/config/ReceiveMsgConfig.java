/*
 * Maps integer command ids to reflection Types in a SparseArray; the constructor runs
 * configRevertMsg once, and getMsgClassType reads that map.
 */
package com.melmetec.tchat.travel.config;

import android.util.SparseArray;

import java.lang.reflect.Type;

public class ReceiveMsgConfig {
	
	private SparseArray<Type> reciveMsgInfor = new SparseArray<Type>();
	
	public ReceiveMsgConfig(){
	    configRevertMsg();
	}
	
	public Type getMsgClassType(int cmdId) {
		return reciveMsgInfor.get(cmdId);
	}

	private void configRevertMsg() {
	}
}
