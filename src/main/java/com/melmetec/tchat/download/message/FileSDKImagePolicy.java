/*
 * Value object giving target image width and height and whether scaling is forced;
 * FileSDKDownLoadRequest carries one as its imgPolicy. Three constructors set none, two or all
 * three values, and unset values stay 0 or false.
 */
package com.melmetec.tchat.download.message;

/**
 * <b>Description:</b> 图片下载策略
 *
 */
public class FileSDKImagePolicy {

	/**
	 * 宽度
	 */
	private int mWith;

	/**
	 * 高度
	 */
	private int mHeight;

	/**
	 * 是否强制缩放
	 */
	boolean mIsForceScaling = false;


	public int getmHeight() {
		return mHeight;
	}

	public int getmWith() {
		return mWith;
	}

	/**
	 * Accessor names keep the m prefix, so bean introspection sees properties named mWith, mHeight
	 * and mIsForceScaling.
	 */
	public boolean ismIsForceScaling() {
		return mIsForceScaling;
	}

	public void setmHeight(int mHeight) {
		this.mHeight = mHeight;
	}

	public void setmIsForceScaling(boolean mIsForceScaling) {
		this.mIsForceScaling = mIsForceScaling;
	}

	public void setmWith(int mWith) {
		this.mWith = mWith;
	}

	@Override
	public String toString() {
		return "FileSDKImagePolicy{" + "mWith=" + mWith + ", mHeight=" + mHeight + ", mIsForceScaling=" + mIsForceScaling + '}';
	}

	/**
	 * Leaves width and height at 0 and force scaling false.
	 */
	public FileSDKImagePolicy() {
	}

	/**
	 * Leaves mIsForceScaling false, e.g. new FileSDKImagePolicy(200, 100) gives 200 by 100 without
	 * forced scaling.
	 */
	public FileSDKImagePolicy(int mWith, int mHeight) {
		this.mWith = mWith;
		this.mHeight = mHeight;
	}

	public FileSDKImagePolicy(int mWith, int mHeight, boolean mIsForceScaling) {
		this.mWith = mWith;
		this.mHeight = mHeight;
		this.mIsForceScaling = mIsForceScaling;
	}
}
