/*
 * Holds device and app details that are passed to the native crash handler. getSystemInfo fills
 * the device fields from Build, the platform constant and an environment-config log server
 * address; ApplicationCrashHandler.init then sets the dump path, project id, version and package
 * name, and replaces the server address with the text null. The rest is plain getters and setters
 * with no checks.
 */
package com.melmetec.crashHandler.entity;

import android.os.Build;

import com.melmetec.crashHandler.common.Constants;
import com.melmetec.tchat.extendInterface.ExtendInterface;

public class SystemInfo {
	private String mPackageName;
	private String mAppVersion;
	private String mDeviceType;
	private String mManufacture;
	/**
	 * SDK level from Build.VERSION.SDK_INT, the only int field.
	 */
	private int    mSDKInt;
	private String mVersionRelease;
	private String mPlatform;
	private String mProjectId;
	private String mDmpPath;
	private String mLogServerAddr;
	/** Environment setting holding the crash log upload address. */
	public static final String LOG_SERVER_ADDR_KEY = "CrashLogServerAddr";

	public SystemInfo() {
		
	}
	
	/**
	 * Each call builds a new instance; package, version, project id and dump path stay null until
	 * the caller sets them.
	 */
	public static SystemInfo getSystemInfo() {
		SystemInfo info = new SystemInfo();
		info.setManufacture(Build.MANUFACTURER);
		info.setSDKInt(android.os.Build.VERSION.SDK_INT);
		info.setVersionRelease(android.os.Build.VERSION.RELEASE);
		info.setDeviceType(android.os.Build.MODEL);
		info.setPlatform(Constants.PLATFORM);
		// ApplicationCrashHandler.init replaces this with the text "null". The address is the
		// environment setting CrashLogServerAddr (this machine's log server), not a fixed host.
		info.setLogServerAddr(ExtendInterface.getInstance().getEnvConfig(LOG_SERVER_ADDR_KEY));
		return info;
	}
	
	public String getAppVersion() {
		return mAppVersion;
	}
	public String getDeviceType() {
		return mDeviceType;
	}
	public String getDmpPath() {
		return mDmpPath;
	}
	public String getLogServerAddr() {
		return mLogServerAddr;
	}
	public String getManufacture() {
		return mManufacture;
	}
	public String getPackageName() {
		return mPackageName;
	}
	public String getPlatform() {
		return mPlatform;
	}
	public String getProjectId() {
		return mProjectId;
	}
	public int getSDKInt() {
		return mSDKInt;
	}
	public String getVersionRelease() {
		return mVersionRelease;
	}
	public void setAppVersion(String mAppVersion) {
		this.mAppVersion = mAppVersion;
	}
	public void setDeviceType(String mDeviceType) {
		this.mDeviceType = mDeviceType;
	}
	public void setDmpPath(String mDmpPath) {
		this.mDmpPath = mDmpPath;
	}
	public void setLogServerAddr(String mLogServerAddr) {
		this.mLogServerAddr = mLogServerAddr;
	}
	public void setManufacture(String mManufacture) {
		this.mManufacture = mManufacture;
	}
	public void setPackageName(String mPackageName) {
		this.mPackageName = mPackageName;
	}
	public void setPlatform(String mPlatform) {
		this.mPlatform = mPlatform;
	}
	public void setProjectId(String mProjectId) {
		this.mProjectId = mProjectId;
	}
	public void setSDKInt(int mSDKInt) {
		this.mSDKInt = mSDKInt;
	}
	public void setVersionRelease(String mVersionRelease) {
		this.mVersionRelease = mVersionRelease;
	}
	
}
