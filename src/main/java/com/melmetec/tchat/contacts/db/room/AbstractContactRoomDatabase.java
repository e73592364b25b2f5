/*
 * Declares the contact Room database on top of WcdbRoomDatabase. It has one abstract accessor per
 * DAO, which a concrete subclass implements, plus the file-name suffix and schema version used
 * when the database is opened. ContactRoomDbHelper reaches every table only through these
 * accessors, so a new table needs a DAO accessor here and a forwarding getter on the helper.
 */
package com.melmetec.tchat.contacts.db.room;

import com.melmetec.tchat.contacts.db.room.dao.CompanyDetailDao;
import com.melmetec.tchat.contacts.db.room.dao.CompanyInfoDao;
import com.melmetec.tchat.contacts.db.room.dao.ContactInfoDao;
import com.melmetec.tchat.contacts.db.room.dao.ContactMessageDao;
import com.melmetec.tchat.contacts.db.room.dao.ContactVersionDao;
import com.melmetec.tchat.contacts.db.room.dao.DisgroupAnnoInfoDao;
import com.melmetec.tchat.contacts.db.room.dao.DisgroupDetailDao;
import com.melmetec.tchat.contacts.db.room.dao.DisgroupInfoDao;
import com.melmetec.tchat.contacts.db.room.dao.DisgroupMemberDao;
import com.melmetec.tchat.contacts.db.room.dao.DisgroupNickNameDao;
import com.melmetec.tchat.contacts.db.room.dao.DisgroupVersionDao;
import com.melmetec.tchat.contacts.db.room.dao.GroupItemDao;
import com.melmetec.tchat.contacts.db.room.dao.MemberItemDao;
import com.melmetec.tchat.contacts.db.room.dao.OrgInfoDao;
import com.melmetec.tchat.contacts.db.room.dao.OwnedAuthDao;
import com.melmetec.tchat.contacts.db.room.dao.RoleSetsDao;
import com.melmetec.tchat.db.wcdb.WcdbRoomDatabase;

/**
 * 联系人room数据库模型
 */
public abstract class AbstractContactRoomDatabase extends WcdbRoomDatabase {
    /**
     * ContactRoomDbHelper.initDb appends this to any non-empty path that does not already end with
     * it, so contact database files share this ending.
     */
    public final static String CONTACTDB_POSFIX = "_contact.db";//数据库文件名后缀

    /**
     * Schema version of the contact database. ContactRoomDbHelper.initDb passes an empty Migration
     * array, so no upgrade steps are defined alongside this number.
     */
    public static final int VERSION = 1;

    /**
     * Each accessor returns the DAO for one table group. ContactRoomDbHelper forwards to these
     * only after it has resolved a non-null database instance.
     */
    public abstract CompanyDetailDao getCompanyDetailDao();
    public abstract CompanyInfoDao getCompanyInfoDao();
    public abstract ContactInfoDao getContactInfoDao();
    public abstract ContactMessageDao getContactMessageDao();
    public abstract ContactVersionDao getContactVersionDao();
    public abstract DisgroupAnnoInfoDao getDisgroupAnnoInfoDao();
    public abstract DisgroupDetailDao getDisgroupDetailDao();
    public abstract DisgroupInfoDao getDisgroupInfoDao();
    public abstract DisgroupMemberDao getDisgroupMemberDao();
    public abstract DisgroupNickNameDao getDisgroupNickNameDao();
    public abstract DisgroupVersionDao getDisgroupVersionDao();
    public abstract GroupItemDao getGroupItemDao();
    public abstract MemberItemDao getMemberItemDao();
    public abstract OrgInfoDao getOrgInfoDao();
    public abstract RoleSetsDao getRoleSetsDao();
    public abstract OwnedAuthDao getOwnedAuthDao();
}
