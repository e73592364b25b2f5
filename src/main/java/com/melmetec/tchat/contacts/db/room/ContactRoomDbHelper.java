/*
 * Opens the contact Room database through the AbstractRoomDbHelper base and hands out its DAOs.
 * initDb must run first: it normalizes the file name and registers create and open callbacks.
 * After that, getDatabase lazily takes the base class's RoomDatabase and keeps it only if it is an
 * AbstractContactRoomDatabase, and each DAO getter forwards to it. closeDb drops the cached
 * instance so the next DAO request fetches it again. While no matching database is available,
 * every DAO getter returns null, so callers must check for null.
 */
package com.melmetec.tchat.contacts.db.room;

import android.os.Handler;
import android.text.TextUtils;

import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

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
import com.melmetec.tchat.db.helper.AbstractRoomDbHelper;

import java.lang.ref.WeakReference;

public class ContactRoomDbHelper extends AbstractRoomDbHelper implements IContactRoomDbHelper {

    private static final String TAG = "ContactRoomDbHelper";

    /**
     * Cached database instance. It is null until getDatabase finds a matching instance, and null
     * again after closeDb.
     */
    private AbstractContactRoomDatabase db;

    public ContactRoomDbHelper(WeakReference<Handler> contextHandler) {
        super(contextHandler);
    }

    /**
     * Returns the cached instance if one is set. Otherwise it asks the base class and caches the
     * result only when it is an AbstractContactRoomDatabase. A null or differently typed result
     * leaves db null, so the lookup is retried on the next call instead of failing for good.
     */
    private AbstractContactRoomDatabase getDatabase() {
        if (db != null) return db;
        RoomDatabase rdb = getRoomDatabase();
        if (rdb instanceof AbstractContactRoomDatabase) {
            db = (AbstractContactRoomDatabase) rdb;
        }
        return db;
    }

    /**
     * Clears only the cached reference, which forces the next getDatabase call to fetch whatever
     * the base class now holds instead of reusing the previous instance.
     */
    @Override
    protected void closeDb() {
        db = null;
    }

    /**
     * All DAO getters below follow this pattern: resolve the database, return null when none is
     * available, and otherwise delegate to the matching abstract accessor.
     */
    @Override
    public CompanyDetailDao getCompanyDetailDao() {
        db = getDatabase();
        if (db == null) return null;
        return db.getCompanyDetailDao();
    }

    @Override
    public CompanyInfoDao getCompanyInfoDao() {
        db = getDatabase();
        if (db == null) return null;
        return db.getCompanyInfoDao();
    }

    @Override
    public ContactInfoDao getContactInfoDao() {
        db = getDatabase();
        if (db == null) return null;
        return db.getContactInfoDao();
    }

    @Override
    public ContactMessageDao getContactMessageDao() {
        db = getDatabase();
        if (db == null) return null;
        return db.getContactMessageDao();
    }

    /**
     * Delegates to getContactVersionDao on the database and follows the same null rule as the
     * other getters.
     */
    @Override
    public ContactVersionDao getContactVerionDao() {
        db = getDatabase();
        if (db == null) return null;
        return db.getContactVersionDao();
    }

    @Override
    public DisgroupAnnoInfoDao getDisgroupAnnoInfoDao() {
        db = getDatabase();
        if (db == null) return null;
        return db.getDisgroupAnnoInfoDao();
    }

    @Override
    public DisgroupDetailDao getDisgroupDetailDao() {
        db = getDatabase();
        if (db == null) return null;
        return db.getDisgroupDetailDao();
    }

    @Override
    public DisgroupInfoDao getDisgroupInfoDao() {
        db = getDatabase();
        if (db == null) return null;
        return db.getDisgroupInfoDao();
    }

    @Override
    public DisgroupMemberDao getDisgroupMemberDao() {
        db = getDatabase();
        if (db == null) return null;
        return db.getDisgroupMemberDao();
    }

    @Override
    public DisgroupNickNameDao getDisgroupNickNameDao() {
        db = getDatabase();
        if (db == null) return null;
        return db.getDisgroupNickNameDao();
    }

    @Override
    public DisgroupVersionDao getDisgroupVersionDao() {
        db = getDatabase();
        if (db == null) return null;
        return db.getDisgroupVersionDao();
    }

    @Override
    public GroupItemDao getGroupItemDao() {
        db = getDatabase();
        if (db == null) return null;
        return db.getGroupItemDao();
    }

    @Override
    public MemberItemDao getMemberItemDao() {
        db = getDatabase();
        if (db == null) return null;
        return db.getMemberItemDao();
    }

    @Override
    public OrgInfoDao getOrgInfoDao() {
        db = getDatabase();
        if (db == null) return null;
        return db.getOrgInfoDao();
    }

    @Override
    public OwnedAuthDao getOwnedAuthDao() {
        db = getDatabase();
        if (db == null) return null;
        return db.getOwnedAuthDao();
    }

    @Override
    public RoleSetsDao getRoleSetsDao() {
        db = getDatabase();
        if (db == null) return null;
        return db.getRoleSetsDao();
    }

    /**
     * Supplies zero as the delay value that the base class asks for.
     */
    @Override
    protected long getDelay() {
        return 0;
    }

    /**
     * Example: "u100" becomes "u100_contact.db", while "u100_contact.db" is left as is. A null or
     * empty path is passed through unchanged. The database class, the callbacks and an empty
     * Migration array then go to initRoom.
     */
    @Override
    public void initDb(String filePath, String dbName) {
        if (!TextUtils.isEmpty(filePath) && !filePath.endsWith(AbstractContactRoomDatabase.CONTACTDB_POSFIX)) {
            filePath += AbstractContactRoomDatabase.CONTACTDB_POSFIX;
        }
        initRoom(filePath, dbName, AbstractContactRoomDatabase.class, new RoomDatabase.Callback() {
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // Hands first-time creation of the database file to the base class's onRoomCreate
                // hook.
                super.onCreate(db);
                onRoomCreate(db);
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                super.onOpen(db);
            }
        }, new Migration[0]);
    }

    /**
     * Calls the base class's onRoomOpen hook and then returns true unconditionally, whether or not
     * getDatabase would find an instance.
     */
    @Override
    public boolean isOpened() {
        onRoomOpen();
        return true;
    }
}
