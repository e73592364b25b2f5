/*
 * Keeps one process-wide list of module versions that callers add to, clear, search by module
 * name, copy or print. Every method that reads or changes the list synchronizes on the list object
 * itself, so lookups, copies and printing each see a consistent state. TVersion constructors feed
 * this list automatically.
 */
package com.melmetec.tchat.versionmgr;

import java.util.ArrayList;

/**
 * 版本管理器
 * 
 */
public class TVersionMgr {
	public static final int MODULE_TYPE_OTHERS = 0;
	/** 模块类型SCP */
	public static final int MODULE_TYPE_SCP = 1;
	/** 模块类型SCPUI */
	public static final int MODULE_TYPE_SCPUI = 2;
	/** 模块类型TCHATUI */
	public static final int MODULE_TYPE_TCHATUI = 3;

	/**
	 * Created lazily by getInstance with a check both outside and inside a class-level lock, so
	 * only the first callers pay for synchronization.
	 */
	private static TVersionMgr instance;

	private ArrayList<TVersion> versionList = new ArrayList<TVersion>();

	public static TVersionMgr getInstance() {
		if (instance == null) {
			synchronized (TVersionMgr.class) {
				if (instance == null) {
					instance = new TVersionMgr();
				}
			}
		}
		return instance;
	}

	/**
	 * Null arguments are dropped silently rather than stored.
	 */
	public void addVersion(TVersion version) {
		if (version != null) {
			synchronized (versionList) {
				versionList.add(version);
			}
		}
	}

	/**
	 * 清空版本号信息
	 */
	public void clearVerInfo() {
		synchronized (versionList) {
			versionList.clear();
		}
	}

	/**
	 * 获取指定的版本号
	 * 
	 * @param moduleName
	 * @return
	 */
	public TVersion getVersion(String moduleName) {
		// A linear scan returns the first entry whose name matches, so with duplicate names the
		// earliest registration wins; no match gives null.
		synchronized (versionList) {
			for (TVersion version : versionList) {
				if (version != null && version.getModuleName().equals(moduleName)) {
					return version;
				}
			}
		}
		return null;
	}

	public ArrayList<TVersion> getVersionList() {
		// Returns a copy, so callers can iterate or modify it without holding the lock or
		// affecting the manager's list.
		ArrayList<TVersion> list = new ArrayList<TVersion>();
		synchronized (versionList) {
			list.addAll(versionList);
		}
		return list;
	}

	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		result.append("VersionList:\n");
		synchronized (versionList) {
			for (TVersion version : versionList) {
				// Each entry prints as name[version] on its own line, for example a module "scp"
				// at "1.0" gives "scp[1.0]".
				result.append(version.getModuleName()).append("[").append(version.getVersion()).append("]\n");
			}
		}
		return result.toString();
	}
}
