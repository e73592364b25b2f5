/*
 * Holds a module's version string, name and type, and adds each new instance to the shared version
 * manager when it is built.
 */
package com.melmetec.tchat.versionmgr;

public class TVersion {
	/** 模块名称 */
	private String mModuleName;
	private int         mModuleType;
	private String mVersion;

	public TVersion(String version,String moduleName,int moduleType) {
		mVersion = version;
		mModuleName = moduleName;
		mModuleType = moduleType;
		
		// Constructing two objects for the same module name leaves two entries in the manager's
		// list.
		TVersionMgr.getInstance().addVersion(this);
	}

	public String getModuleName() {
		return mModuleName;
	}

	public String getVersion() {
		return mVersion;
	}

	/**
	 * 判断版本兼容判断规则
	 * 
	 * @param version
	 * @return true兼容 false 不兼容
	 */
	public boolean isCompatible(TVersion version) {
		return true;
	}
}
