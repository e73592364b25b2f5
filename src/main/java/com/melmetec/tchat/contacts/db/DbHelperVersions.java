/*
 * Reads and writes contact version numbers keyed by company id and version type through the
 * ContactVersionDao from the shared Room helper. Each method fetches the DAO first and returns 0
 * if it is missing. DbHelperFriend extends this class to reuse the helper and saveVersion.
 */
package com.melmetec.tchat.contacts.db;

import com.melmetec.tchat.contacts.db.room.IContactRoomDbHelper;
import com.melmetec.tchat.contacts.db.room.dao.ContactVersionDao;
import com.melmetec.tchat.contacts.db.room.entity.ContactVersionEntity;

/**
 * 联系人版本信息数据库操作类
 *
 */
public class DbHelperVersions implements IVersionsDbHelper {

	/**
	 * Protected so subclasses such as DbHelperFriend can reach other DAOs through the same helper.
	 */
	protected final IContactRoomDbHelper mContactRoomDbHelper;
	
	public DbHelperVersions(IContactRoomDbHelper contactRoomDbHelper) {
		this.mContactRoomDbHelper = contactRoomDbHelper;
	}

	/**
	 * Returns 0 when the DAO is missing, which callers cannot tell apart from a stored version of
	 * 0.
	 */
	@Override
	public int getVersion(String companyId ,int type)	{
		ContactVersionDao contactVersionDao = mContactRoomDbHelper.getContactVerionDao();
		if (null == contactVersionDao) return 0;

		return contactVersionDao.getVerion(companyId, type);
	}

	/**
	 * Returns the DAO's save result narrowed to int, or 0 when the DAO is missing.
	 */
	@Override
	public int saveVersion(String companyId, int versionType, int versionValue)	{
		int id = 0;

		ContactVersionEntity entity = new ContactVersionEntity();
		entity.setCompanyId(companyId);
		entity.setType(versionType);
		entity.setVersion(versionValue);
		ContactVersionDao contactVersionDao = mContactRoomDbHelper.getContactVerionDao();
		if (null == contactVersionDao) return 0;

		id = (int) contactVersionDao.saveVersion(entity);

		return id;
	}

	/**
	 * Returns the DAO's delete result for that company, or 0 when the DAO is missing.
	 */
	@Override
	public int delVersionByCompanyId(String companyId)	{

		ContactVersionDao contactVerionDao = mContactRoomDbHelper.getContactVerionDao();
		if (null == contactVerionDao) return 0;

		return contactVerionDao.deleteVersion(companyId);
	}

	@Override
	public int delAllVersion()	{
		ContactVersionDao contactVerionDao = mContactRoomDbHelper.getContactVerionDao();
		if (null == contactVerionDao) return 0;

		return contactVerionDao.deleteAllVersion();
	}
}
