/*
 * Keeps discussion-group version numbers per company id and type, with the same four operations as
 * DbHelperVersions but through the DisgroupVersionDao. It is not a subclass of DbHelperVersions
 * and holds its own helper reference. Each method fetches the DAO first and returns 0 if it is
 * missing.
 */
package com.melmetec.tchat.contacts.db;

import com.melmetec.tchat.contacts.db.room.IContactRoomDbHelper;
import com.melmetec.tchat.contacts.db.room.dao.DisgroupVersionDao;
import com.melmetec.tchat.contacts.db.room.entity.DisgroupVersionEntity;

public class DbHelperVersionsDisGroup implements IVersionsDbHelper {

	/**
	 * The only state; every method reaches the DisgroupVersionDao through it on each call.
	 */
	protected final IContactRoomDbHelper mContactRoomDbHelper;
	
	public DbHelperVersionsDisGroup(IContactRoomDbHelper contactRoomDbHelper) {
		this.mContactRoomDbHelper = contactRoomDbHelper;
	}

	/**
	 * A missing DAO gives 0, the same value as a stored version of 0.
	 */
	@Override
	public int getVersion(String companyId ,int type)	{
		DisgroupVersionDao disgroupVersionDao = mContactRoomDbHelper.getDisgroupVersionDao();
		if (null == disgroupVersionDao) return 0;

		int verion = disgroupVersionDao.getVersion(companyId, type);

		return verion;
	}

	/**
	 * The DAO's save result is narrowed from long to int; 0 comes back when the DAO is missing.
	 */
	@Override
	public int saveVersion(String companyId, int versionType, int versionValue)	{
		int id = 0;

		DisgroupVersionEntity disgroupVersionEntity = new DisgroupVersionEntity();
		disgroupVersionEntity.setCompanyId(companyId);
		disgroupVersionEntity.setType(versionType);
		disgroupVersionEntity.setVersion(versionValue);
		DisgroupVersionDao disgroupVersionDao = mContactRoomDbHelper.getDisgroupVersionDao();
		if (null == disgroupVersionDao) return 0;

		id = (int) disgroupVersionDao.saveVersion(disgroupVersionEntity);

		return id;
	}

	/**
	 * Deletes only that company's discussion-group versions through the DAO; the contact versions
	 * in DbHelperVersions are untouched.
	 */
	@Override
	public int delVersionByCompanyId(String companyId)	{
		DisgroupVersionDao disgroupVersionDao = mContactRoomDbHelper.getDisgroupVersionDao();
		if (null == disgroupVersionDao) return 0;

		return disgroupVersionDao.deleteVersion(companyId);
	}

	/**
	 * Returns the DAO's delete result, or 0 when the DAO is missing.
	 */
	@Override
	public int delAllVersion()	{
		DisgroupVersionDao disgroupVersionDao = mContactRoomDbHelper.getDisgroupVersionDao();
		if (null == disgroupVersionDao) return 0;

		return disgroupVersionDao.deleteAllVersion();
	}
}
