/*
 * Singleton that keeps the name of the current search table and a map from table name to its
 * column type array. initUserCache delegates to WiCacheTools to build and create the per-user
 * cache and save directories.
 */
package com.melmetec.tchat.cache;

import com.melmetec.tchat.log.PLog;

import java.util.HashMap;

public class WiCacheManagement {
	private static WiCacheManagement sCacheInstance;
	private String curSearchTable;
	private HashMap<String, String[]> tableColumsType = new HashMap<String, String[]>();

	private WiCacheManagement() {
	}

	/**
	 * Synchronized, so concurrent first calls share one instance.
	 */
	public synchronized static WiCacheManagement getInstance() {
		if (null == sCacheInstance) {
			sCacheInstance = new WiCacheManagement();
		}
		return sCacheInstance;
	}

	private static void logi(String msg) {
		PLog.e("WiCacheManagement", msg);
	}

	public String getCurSearchTable() {
		return curSearchTable;
	}

	/**
	 * Returns null for a table that has never been put; a later put for the same table replaces
	 * the earlier array.
	 */
	public String[] getTableColumsTypeCache(String tableName) {
		if (null != tableColumsType) {
			return tableColumsType.get(tableName);
		}
		return null;
	}

	/**
	 * Both calls store their paths in static WiCacheTools fields and create the directories, so
	 * this must run before WiCacheTools' generate methods.
	 */
	public void initUserCache(String loginUser) {
		WiCacheTools.getCachePathForLoginUser(loginUser);
		WiCacheTools.getSavePathForLoginUser(loginUser);
	}

	public void putTableColumsTypeCache(String tableName, String[] colums) {
		if (null != tableColumsType) {
			tableColumsType.put(tableName, colums);
		}
	}

	public void setCurSearchTable(String curSearchTable) {
		this.curSearchTable = curSearchTable;
	}
}
