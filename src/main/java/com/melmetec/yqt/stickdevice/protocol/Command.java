/*
 * Mutable holder for a queued command's name, type and int payload; CommandQueue dispatches on the
 * name. setData stores the caller's array itself, so later edits to that array show through.
 */
package com.melmetec.yqt.stickdevice.protocol;

import java.util.Arrays;

public class Command {
	private String mName;
	private int[] mData;
	private int mType;

	public int[] getData() {
		return mData;
	}

	public String getName() {
		return mName;
	}

	public int getType(){return mType;}
	
	public void setData(int[] mData) {
		this.mData = mData;
	}

	public void setName(String mName) {
		this.mName = mName;
	}

	public void setType(int mType){
		this.mType = mType;
	}
	@Override
	public String toString() {
		return "Command [name=" + mName + ", type="+mType+", data=" + Arrays.toString(mData) + "]";
	}
	
	
}
