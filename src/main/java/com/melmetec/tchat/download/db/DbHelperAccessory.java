/*
 * Saves, finds and deletes downloaded-attachment records through the Room AccessoryDao, converting
 * AccessoryEntity rows to Accessory beans and back. Each method fetches the DAO from
 * IDownloadRoomDbHelper on every call. When the DAO is missing, the method returns a neutral
 * value: 0, null, false or -1, depending on the method. Rows are scoped by company id, and the
 * boolean thumbnail flag reaches the DAO as 1 or 0.
 */
package com.melmetec.tchat.download.db;

import android.text.TextUtils;

import com.melmetec.tchat.db.constants.DBLog;
import com.melmetec.tchat.download.db.room.IDownloadRoomDbHelper;
import com.melmetec.tchat.download.db.room.dao.AccessoryDao;
import com.melmetec.tchat.download.db.room.entity.AccessoryEntity;
import com.melmetec.tchat.download.message.Accessory;

import java.util.ArrayList;
import java.util.List;

public class DbHelperAccessory implements IAccessoryDbHelper {

	private static final String CLASS_NAME = "DbHelperAccessory";
	private IDownloadRoomDbHelper mIDownloadRoomDbHelper;

	public DbHelperAccessory(IDownloadRoomDbHelper downloadRoomDbHelper) {
		mIDownloadRoomDbHelper = downloadRoomDbHelper;
	}

	/**
	 * Returns null for a null entity. It copies name, path, url, type and thumbnail flag; the
	 * company id stored on the row is not copied back.
	 */
	private Accessory parseAccessory(AccessoryEntity accessoryEntity) {
		if (accessoryEntity == null) {
			return null;
		}
		Accessory accessory = new Accessory();
		accessory.setAccessoryName(accessoryEntity.getAccessoryName());
		accessory.setAccessoryPath(accessoryEntity.getAccessoryPath());
		accessory.setAccessoryUrl(accessoryEntity.getAccessoryUrl());
		accessory.setAccessoryType(accessoryEntity.getAccessoryType());
		accessory.setIsThumbnail(accessoryEntity.getIsThumbnail());
		return accessory;
	}

	/**
	 * Never returns null: a null or empty input gives an empty list, and null entries are dropped.
	 */
	private ArrayList<Accessory> parseAccessoryList(
			List<AccessoryEntity> accessoryEntitys) {
		ArrayList<Accessory> accessoryList = new ArrayList<Accessory>();
		if (accessoryEntitys != null && accessoryEntitys.size() > 0) {
			for (AccessoryEntity accessoryEntity : accessoryEntitys) {
				Accessory accessory = parseAccessory(accessoryEntity);
				if (accessory != null) {
					accessoryList.add(accessory);
				}
			}
		}
		return accessoryList;
	}

	@Override
	public int cleanAccessory(String companyId) {
		AccessoryDao accessoryDao = mIDownloadRoomDbHelper.getAccessoryDao();
		if (accessoryDao == null) return 0;
		return accessoryDao.deleteAccessoryList(companyId);
	}

	@Override
	public int deleteAccessoryByUrl(String accessoryUrl, String companyId,
			boolean isThumbanil) {
		AccessoryDao accessoryDao = mIDownloadRoomDbHelper.getAccessoryDao();
		if (accessoryDao == null) return 0;
		// The DAO takes the thumbnail flag as an int, so true becomes 1 and false becomes 0.
		return accessoryDao.deleteAccessory(accessoryUrl, companyId, isThumbanil ? 1 : 0);
	}

	@Override
	public Accessory findAccessoryByUrl(String accessoryUrl, String companyId,
			boolean isThumbanil) {
		AccessoryDao accessoryDao = mIDownloadRoomDbHelper.getAccessoryDao();
		if (accessoryDao == null) return null;
		AccessoryEntity accessoryEntity=accessoryDao.getAccessory(accessoryUrl,companyId,isThumbanil ? 1 : 0);
		return parseAccessory(accessoryEntity);
	}

	@Override
	public ArrayList<Accessory> findAllAccessorys(
			String companyId) {
		AccessoryDao accessoryDao = mIDownloadRoomDbHelper.getAccessoryDao();
		// A missing DAO gives null, while a company with no rows gives an empty list, so callers
		// must handle both results.
		if (accessoryDao == null) return null;
		return parseAccessoryList(accessoryDao.getAccessoryList(companyId));

	}


	/**
	 * Loads the company's whole accessory list only to test whether it has at least one entry.
	 */
	public boolean isFileRecorded(String companyId) {
		AccessoryDao accessoryDao = mIDownloadRoomDbHelper.getAccessoryDao();
		if (accessoryDao == null) return false;
		List<AccessoryEntity> accessoryEntitys = accessoryDao.getAccessoryList(companyId);
		return accessoryEntitys != null && accessoryEntitys.size() > 0;
	}

	@Override
	public int saveAccessory(String companyId, Accessory bean) {
		// Both a null bean and an empty url return -1 before any DAO access. Only the url case is
		// logged.
		if (bean == null) {
			return -1;
		}
		if (TextUtils.isEmpty(bean.getAccessoryUrl())) {
			DBLog.loge(null, CLASS_NAME, "saveAccessory", "[saveAccessory] -- error : "
					+ "bean == null  || TextUtils.isEmpty(bean.getAccessoryUrl()) *** ");
			return -1;
		}
		AccessoryDao accessoryDao = mIDownloadRoomDbHelper.getAccessoryDao();
		if (accessoryDao == null) return -1;
		AccessoryEntity accessoryEntity=new AccessoryEntity();
		accessoryEntity.setAccessoryUrl(bean.getAccessoryUrl());
		accessoryEntity.setIsThumbnail(bean.getIsThumbnail());
		String accessoryName = bean.getAccessoryName();
		// Name and path are set only when they are non-null, so a null leaves the entity's own
		// default value in place.
		if (accessoryName != null) {
			accessoryEntity.setAccessoryName(accessoryName);
		}
		String accessoryPath = bean.getAccessoryPath();
		if (accessoryPath != null) {
			accessoryEntity.setAccessoryPath(accessoryPath);
		}
		accessoryEntity.setAccessoryType(bean.getAccessoryType());
		accessoryEntity.setCompanyId(companyId);
		//最后加入数据库
		long id = accessoryDao.saveAccessory(accessoryEntity);
		// The DAO's long result is cast to int, so a value above Integer.MAX_VALUE wraps; for
		// example, 2147483648 becomes -2147483648.
		return (int)id;
	}


}
