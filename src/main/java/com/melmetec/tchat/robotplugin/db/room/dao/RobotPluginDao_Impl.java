/*
 * Saves, reads, updates and deletes robot plugin rows in the SQLite table table_robotcontact
 * through Room, mapping each row to a RobotPluginEntity of 36 columns. The constructor builds one
 * insertion adapter and nine shared statements on the same RoomDatabase. Each write method borrows
 * one of them, binds its arguments by position, runs it inside a database transaction and hands it
 * back, returning a row count or row ids. The read methods take a pooled RoomSQLiteQuery, walk the
 * cursor and copy every column into a new entity, converting the two list columns through
 * RobotRoomTypeConverter. Every filter is written as "in (?)" with one bound value, so it acts as
 * a plain equality test.
 */
package com.melmetec.tchat.robotplugin.db.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melmetec.tchat.robotplugin.db.room.RobotRoomTypeConverter;
import com.melmetec.tchat.robotplugin.db.room.entity.RobotPluginEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 机器人表数据库dao实现
 */
public final class RobotPluginDao_Impl implements RobotPluginDao {

    /**
     * Database that every statement and query runs against; it also owns the transactions that
     * each write method begins and ends.
     */
    private final RoomDatabase __db;
    /**
     * Binds and runs the INSERT OR REPLACE used by saveAppPlugin and saveAppPluginList; the slot
     * numbers in its bind method must follow the column order written in its query.
     */
    private final EntityInsertionAdapter __insertionAdapterOfRobotPluginEntity;
    /**
     * Deletes every row matching one gId and one category; only deleteAllAppPlugin uses it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllAppPlugin;
    /**
     * Deletes the rows matching one appUAId and one gId; only deleteAppPlugin uses it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAppPlugin;
    /**
     * Sets showVerifyTip on the row matching one gId and appUAId.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateRobotShowVerifyTipStatus;
    /**
     * Sets the rednum column on the row matching one gId and appUAId; used by updateContactStatus.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateContactStatus;
    /**
     * Sets isshow on the row matching one gId and appUAId.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdatePluginShowStatus;
    /**
     * Sets showDisclaimer on the row matching one gId and appUAId.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateRobotShowDisclaimerStatus;
    /**
     * Sets showVerify on the row matching one gId and appUAId.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateRobotShowVerifyStatus;
    /**
     * Sets showVerify on every row of one category, ignoring gId and appUAId.
     */
    private final SharedSQLiteStatement __preparedStmtOfResetRobotShowVerifyStatus;
    /**
     * Sets showDisclaimer on every row of one category; resetRobotShowStatus is its only user.
     */
    private final SharedSQLiteStatement __preparedStmtOfResetRobotShowStatus;

    /**
     * Only creates the statement wrappers and keeps the database; no SQL runs here, and each query
     * string is supplied later through createQuery.
     */
    public RobotPluginDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfRobotPluginEntity = new EntityInsertionAdapter<RobotPluginEntity>(__db) {

            // Fills the 36 placeholders in the order of the column list in createQuery. For
            // example, slot 1 is appUAId, slot 25 is the gId column taken from getCompanyId and
            // slot 26 is rednum taken from getRedpointNum. Moving a column in the query without
            // moving its bind call would store values in the wrong columns.
            @Override
            public void bind(SupportSQLiteStatement statement, RobotPluginEntity value) {
                statement.bindLong(1, value.getAppUAId());
                // A null String field is bound as SQL NULL through bindNull, because the Android
                // statement bindString does not accept null; every nullable text column below
                // follows the same pattern.
                if (value.getVersionNum() == null) statement.bindNull(2);
                else statement.bindString(2, value.getVersionNum());

                if (value.getAppName() == null) statement.bindNull(3);
                else statement.bindString(3, value.getAppName());

                if (value.getLogoUrl() == null) statement.bindNull(4);
                else statement.bindString(4, value.getLogoUrl());

                if (value.getRemark() == null) statement.bindNull(5);
                else statement.bindString(5, value.getRemark());

                if (value.getAppFileUrl() == null) statement.bindNull(6);
                else statement.bindString(6, value.getAppFileUrl());

                if (value.getGroupName() == null) statement.bindNull(7);
                else statement.bindString(7, value.getGroupName());

                // Numeric fields such as this one go straight to bindLong with no null check.
                statement.bindLong(8, value.getIsNeedLoginAuth());

                if (value.getSecretKey() == null) statement.bindNull(9);
                else statement.bindString(9, value.getSecretKey());

                statement.bindLong(10, value.getIsVisible());

                if (value.getBackAddr() == null) statement.bindNull(11);
                else statement.bindString(11, value.getBackAddr());

                if (value.getHomeAddr() == null) statement.bindNull(12);
                else statement.bindString(12, value.getHomeAddr());

                if (value.getPcHomeAddr() == null) statement.bindNull(13);
                else statement.bindString(13, value.getPcHomeAddr());

                if (value.getAppTag() == null) statement.bindNull(14);
                else statement.bindString(14, value.getAppTag());

                statement.bindLong(15, value.getAppletId());
                statement.bindLong(16, value.getClassId());
                // The question list is folded into one string by
                // RobotRoomTypeConverter.questionToString; a null result is stored as NULL. The
                // readers turn it back with toQuestionList.
                String converted = RobotRoomTypeConverter.questionToString(value.getQuestionList());
                if (converted == null) statement.bindNull(17);
                else statement.bindString(17, converted);

                statement.bindLong(18, value.getIsInternalLink());
                // The local converted is reused for the locations list, folded by integerToString
                // and read back by toIntegerList.
                converted = RobotRoomTypeConverter.integerToString(value.getLocations());
                if (converted == null) statement.bindNull(19);
                else statement.bindString(19, converted);

                statement.bindLong(20, value.getCategory());
                if (value.getDisclaimer() == null) statement.bindNull(21);
                else statement.bindString(21, value.getDisclaimer());

                statement.bindLong(22, value.getIsNeedVerify());
                if (value.getGroupTitle() == null) statement.bindNull(23);
                else statement.bindString(23, value.getGroupTitle());

                statement.bindLong(24, value.getIsshow());
                // The gId column is filled from getCompanyId; the readers copy gId back through
                // setCompanyId, and every gid argument in this class is compared against this
                // column.
                if (value.getCompanyId() == null) statement.bindNull(25);
                else statement.bindString(25, value.getCompanyId());

                // The rednum column holds getRedpointNum; updateContactStatus rewrites only this
                // column for one row.
                statement.bindLong(26, value.getRedpointNum());
                statement.bindLong(27, value.getParentUAId());
                statement.bindLong(28, value.getShowDisclaimer());
                statement.bindLong(29, value.getShowVerify());
                statement.bindLong(30, value.getShowVerifyTip());
                statement.bindLong(31, value.getExt0());
                if (value.getExt1() == null) statement.bindNull(32);
                else statement.bindString(32, value.getExt1());

                if (value.getExt2() == null) statement.bindNull(33);
                else statement.bindString(33, value.getExt2());

                statement.bindLong(34, value.getExt3());
                statement.bindLong(35, value.getExt4());
                statement.bindLong(36, value.getExt5());
            }

            @Override
            public String createQuery() {
                // With OR REPLACE, an insert that would break a uniqueness or primary key
                // constraint removes the conflicting row and writes this one instead of aborting.
                // The 36 question marks must stay equal in number to the listed columns and to the
                // slots bound above.
                return "INSERT OR REPLACE INTO `table_robotcontact`(`appUAId`,`versionNum`,`appName`,`logoUrl`,`remark`,`appFileUrl`,`groupName`,`isNeedLoginAuth`,`secretKey`,`isVisible`,`backAddr`,`homeAddr`,`pcHomeAddr`,`appTag`,`appletId`,`classID`,`questionList`,`isInternalLink`,`locations`,`category`,`disclaimer`,`isNeedVerify`,`groupTitle`,`isshow`,`gId`,`rednum`,`parentUAId`,`showDisclaimer`,`showVerify`,`showVerifyTip`,`ext0`,`ext1`,`ext2`,`ext3`,`ext4`,`ext5`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.__preparedStmtOfDeleteAllAppPlugin = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Slot 1 is gId and slot 2 is category, matching the binding order in
                // deleteAllAppPlugin.
                return "delete from table_robotcontact where gId in (?) and category in (?)";
            }
        };
        this.__preparedStmtOfDeleteAppPlugin = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The slot order here is appUAId first, then gId, which is the reverse of the
                // previous statement and matches the argument order of deleteAppPlugin.
                return "delete from table_robotcontact where appUAId in (?) and gId in (?)";
            }
        };
        this.__preparedStmtOfUpdateRobotShowVerifyTipStatus = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // This statement and the next four single-row updates share one slot layout: slot
                // 1 is the new value, slot 2 is gId and slot 3 is appUAId. Their callers bind in
                // that order, not in their own parameter order.
                return "update table_robotcontact set showVerifyTip = (?) where gId in (?) and appUAId in (?) ";
            }
        };
        this.__preparedStmtOfUpdateContactStatus = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Row-level update of rednum, run by updateContactStatus.
                return "update table_robotcontact set rednum = (?) where gId in (?) and appUAId in (?) ";
            }
        };
        this.__preparedStmtOfUpdatePluginShowStatus = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Row-level update of isshow, run by updatePluginShowStatus.
                return "update table_robotcontact set isshow = (?) where gId in (?) and appUAId in (?) ";
            }
        };
        this.__preparedStmtOfUpdateRobotShowDisclaimerStatus = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Row-level update of showDisclaimer, run by updateRobotShowDisclaimerStatus.
                return "update table_robotcontact set showDisclaimer = (?) where gId in (?) and appUAId in (?) ";
            }
        };
        this.__preparedStmtOfUpdateRobotShowVerifyStatus = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Row-level update of showVerify, run by updateRobotShowVerifyStatus.
                return "update table_robotcontact set showVerify = (?) where gId in (?) and appUAId in (?) ";
            }
        };
        this.__preparedStmtOfResetRobotShowVerifyStatus = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Category-wide update: slot 1 is the showVerify value and slot 2 the category;
                // rows of every gId in that category change.
                return "update table_robotcontact set showVerify = (?) where category in (?)";
            }
        };
        this.__preparedStmtOfResetRobotShowStatus = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Category-wide update of showDisclaimer: slot 1 is the value and slot 2 the
                // category.
                return "update table_robotcontact set showDisclaimer = (?) where category in (?)";
            }
        };
    }

    /**
     * Deletes every row whose gId equals gid and whose category equals category, returning the
     * number removed, or 0 when nothing matches. A null gid is bound as NULL, and since "gId in
     * (NULL)" is never true in SQL, such a call removes nothing and returns 0.
     */
    @Override
    public int deleteAllAppPlugin(String gid, int category) {
        // The borrowed statement is handed back in the finally block so the shared compiled
        // statement can be given out again to later calls.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAllAppPlugin.acquire();
        // If executeUpdateDelete throws, setTransactionSuccessful is skipped, endTransaction rolls
        // the delete back and the exception propagates without a return value.
        this.__db.beginTransaction();
        int result;

        try {
            // i first holds the bind slot and is then reused for the affected row count returned
            // by executeUpdateDelete.
            int i = 1;
            if (gid == null) _stmt.bindNull(i);
            else _stmt.bindString(i, gid);
            i = 2;
            _stmt.bindLong(i, category);
            i = _stmt.executeUpdateDelete();
            // Marks the work to be committed; endTransaction in the finally block then commits it.
            // Without this call the delete would be rolled back while the count was still
            // returned.
            this.__db.setTransactionSuccessful();
            result = i;
        } finally {
            // Ends the transaction before releasing the statement; this runs on both the normal
            // and the exception path.
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAllAppPlugin.release(_stmt);
        }

        return result;
    }

    /**
     * Deletes the rows holding appUAId within gid and returns how many went. For example,
     * deleteAppPlugin(42, "g1") binds slot 1 to 42 and slot 2 to "g1" and returns 1 when such a
     * row existed, 0 otherwise. A null gid matches no row and returns 0.
     */
    @Override
    public int deleteAppPlugin(long appUAId, String gid) {
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAppPlugin.acquire();
        this.__db.beginTransaction();
        int result;

        try {
            int i = 1;
            _stmt.bindLong(i, appUAId);
            i = 2;
            if (gid == null) _stmt.bindNull(i);
            else _stmt.bindString(i, gid);
            i = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            result = i;
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAppPlugin.release(_stmt);
        }

        return result;
    }

    /**
     * Returns the entity stored for appUAId within gid, or null when no row matches, which
     * includes a null gid. If several rows match, only the first row the cursor yields is mapped,
     * and no ordering is requested.
     */
    @Override
    public RobotPluginEntity getAppPluginByUAid(long appUAId, String gid) {
        int i;
        // The 2 given to acquire is the argument count and must equal the placeholders in the SQL.
        // The query object comes from Room's pool and goes back through release in the finally
        // block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from table_robotcontact where appUAId in (?) and gId in (?)",2);
        i=1;
        _statement.bindLong(i, appUAId);
        i=2;
        if (gid == null) _statement.bindNull(i);
        else _statement.bindString(i, gid);

        // The query runs before the try, so the cursor used inside it is already open when the
        // column lookups start.
        Cursor cursor = this.__db.query(_statement);

        RobotPluginEntity result = null;
        try {
            // Column positions are looked up by name once before reading. getColumnIndexOrThrow
            // throws IllegalArgumentException if the table lacks any of these names, so this list
            // must track the table's columns.
            int cursorIndexOfAppUAId = cursor.getColumnIndexOrThrow("appUAId");
            int cursorIndexOfVersionNum = cursor.getColumnIndexOrThrow("versionNum");
            int cursorIndexOfAppName = cursor.getColumnIndexOrThrow("appName");
            int cursorIndexOfLogoUrl = cursor.getColumnIndexOrThrow("logoUrl");
            int cursorIndexOfRemark = cursor.getColumnIndexOrThrow("remark");
            int cursorIndexOfAppFileUrl = cursor.getColumnIndexOrThrow("appFileUrl");
            int cursorIndexOfGroupName = cursor.getColumnIndexOrThrow("groupName");
            int cursorIndexOfIsNeedLoginAuth = cursor.getColumnIndexOrThrow("isNeedLoginAuth");
            int cursorIndexOfSecretKey = cursor.getColumnIndexOrThrow("secretKey");
            int cursorIndexOfIsVisible = cursor.getColumnIndexOrThrow("isVisible");
            int cursorIndexOfBackAddr = cursor.getColumnIndexOrThrow("backAddr");
            int cursorIndexOfHomeAddr = cursor.getColumnIndexOrThrow("homeAddr");
            int cursorIndexOfPcHomeAddr = cursor.getColumnIndexOrThrow("pcHomeAddr");
            int cursorIndexOfAppTag = cursor.getColumnIndexOrThrow("appTag");
            int cursorIndexOfAppletId = cursor.getColumnIndexOrThrow("appletId");
            int cursorIndexOfClassId = cursor.getColumnIndexOrThrow("classID");
            int cursorIndexOfQuestionList = cursor.getColumnIndexOrThrow("questionList");
            int cursorIndexOfIsInternalLink = cursor.getColumnIndexOrThrow("isInternalLink");
            int cursorIndexOfLocations = cursor.getColumnIndexOrThrow("locations");
            int cursorIndexOfCategory = cursor.getColumnIndexOrThrow("category");
            int cursorIndexOfDisclaimer = cursor.getColumnIndexOrThrow("disclaimer");
            int cursorIndexOfIsNeedVerify = cursor.getColumnIndexOrThrow("isNeedVerify");
            int cursorIndexOfGroupTitle = cursor.getColumnIndexOrThrow("groupTitle");
            int cursorIndexOfIsshow = cursor.getColumnIndexOrThrow("isshow");
            // The gId column is read into the entity's companyId, rednum into redpointNum and
            // classID into classId; these names differ between table and entity.
            int cursorIndexOfCompanyId = cursor.getColumnIndexOrThrow("gId");
            int cursorIndexOfRedpointNum = cursor.getColumnIndexOrThrow("rednum");
            int cursorIndexOfParentUAId = cursor.getColumnIndexOrThrow("parentUAId");
            int cursorIndexOfShowDisclaimer = cursor.getColumnIndexOrThrow("showDisclaimer");
            int cursorIndexOfShowVerify = cursor.getColumnIndexOrThrow("showVerify");
            int cursorIndexOfShowVerifyTip = cursor.getColumnIndexOrThrow("showVerifyTip");
            int cursorIndexOfExt0 = cursor.getColumnIndexOrThrow("ext0");
            int cursorIndexOfExt1 = cursor.getColumnIndexOrThrow("ext1");
            int cursorIndexOfExt2 = cursor.getColumnIndexOrThrow("ext2");
            int cursorIndexOfExt3 = cursor.getColumnIndexOrThrow("ext3");
            int cursorIndexOfExt4 = cursor.getColumnIndexOrThrow("ext4");
            int cursorIndexOfExt5 = cursor.getColumnIndexOrThrow("ext5");
            // moveToFirst returns false on an empty result, which leaves result null.
            if (cursor.moveToFirst()) {
                RobotPluginEntity entity = new RobotPluginEntity();
                entity.setAppUAId(cursor.getLong(cursorIndexOfAppUAId));
                // Text columns are copied as getString returns them, so a NULL column becomes a
                // null field.
                String value = cursor.getString(cursorIndexOfVersionNum);
                entity.setVersionNum(value);
                value = cursor.getString(cursorIndexOfAppName);
                entity.setAppName(value);
                value = cursor.getString(cursorIndexOfLogoUrl);
                entity.setLogoUrl(value);
                value = cursor.getString(cursorIndexOfRemark);
                entity.setRemark(value);
                value = cursor.getString(cursorIndexOfAppFileUrl);
                entity.setAppFileUrl(value);
                value = cursor.getString(cursorIndexOfGroupName);
                entity.setGroupName(value);
                entity.setIsNeedLoginAuth(cursor.getInt(cursorIndexOfIsNeedLoginAuth));
                value = cursor.getString(cursorIndexOfSecretKey);
                entity.setSecretKey(value);
                entity.setIsVisible(cursor.getInt(cursorIndexOfIsVisible));
                value = cursor.getString(cursorIndexOfBackAddr);
                entity.setBackAddr(value);
                value = cursor.getString(cursorIndexOfHomeAddr);
                entity.setHomeAddr(value);
                value = cursor.getString(cursorIndexOfPcHomeAddr);
                entity.setPcHomeAddr(value);
                value = cursor.getString(cursorIndexOfAppTag);
                entity.setAppTag(value);
                entity.setAppletId(cursor.getLong(cursorIndexOfAppletId));
                entity.setClassId(cursor.getLong(cursorIndexOfClassId));
                // The stored text goes back through toQuestionList, the reverse of
                // questionToString in the insert binding; the raw List it returns is assigned
                // without a type check.
                String rawValue = cursor.getString(cursorIndexOfQuestionList);
                List questionList = RobotRoomTypeConverter.toQuestionList(rawValue);
                entity.setQuestionList(questionList);
                entity.setIsInternalLink(cursor.getInt(cursorIndexOfIsInternalLink));
                rawValue = cursor.getString(cursorIndexOfLocations);
                List locations = RobotRoomTypeConverter.toIntegerList(rawValue);
                entity.setLocations(locations);
                entity.setCategory(cursor.getInt(cursorIndexOfCategory));
                value = cursor.getString(cursorIndexOfDisclaimer);
                entity.setDisclaimer(value);
                entity.setIsNeedVerify(cursor.getInt(cursorIndexOfIsNeedVerify));
                value = cursor.getString(cursorIndexOfGroupTitle);
                entity.setGroupTitle(value);
                entity.setIsshow(cursor.getInt(cursorIndexOfIsshow));
                value = cursor.getString(cursorIndexOfCompanyId);
                entity.setCompanyId(value);
                entity.setRedpointNum(cursor.getInt(cursorIndexOfRedpointNum));
                entity.setParentUAId(cursor.getLong(cursorIndexOfParentUAId));
                entity.setShowDisclaimer(cursor.getInt(cursorIndexOfShowDisclaimer));
                entity.setShowVerify(cursor.getInt(cursorIndexOfShowVerify));
                entity.setShowVerifyTip(cursor.getInt(cursorIndexOfShowVerifyTip));
                entity.setExt0(cursor.getInt(cursorIndexOfExt0));
                value = cursor.getString(cursorIndexOfExt1);
                entity.setExt1(value);
                value = cursor.getString(cursorIndexOfExt2);
                entity.setExt2(value);
                entity.setExt3(cursor.getInt(cursorIndexOfExt3));
                entity.setExt4(cursor.getInt(cursorIndexOfExt4));
                entity.setExt5(cursor.getInt(cursorIndexOfExt5));
                result = entity;
            }
        } finally {
            // The cursor is closed and the pooled query released even when a lookup or mapping
            // step throws.
            cursor.close();
            _statement.release();

        }

        return result;
    }

    /**
     * Returns every row with this gId and category, in the order SQLite yields them. The result is
     * an empty list, not null, when nothing matches or gid is null.
     */
    @Override
    public List<RobotPluginEntity> getAppPluginList(String gid, int category) {

        // Two arguments: slot 1 is gId, slot 2 is category.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from table_robotcontact where gId in (?) and category in (?)",2);
        int  i=1;
        if (gid == null) _statement.bindNull(i);
        else _statement.bindString(i, gid);
        i=2;
        _statement.bindLong(i, category);
        // As in getAppPluginByUAid, the query runs before the try, so the finally block only ever
        // sees an open cursor.
        final Cursor cursor = this.__db.query(_statement);

        final List<RobotPluginEntity> result;

        try {
            int cursorIndexOfAppUAId = cursor.getColumnIndexOrThrow("appUAId");
            int cursorIndexOfVersionNum = cursor.getColumnIndexOrThrow("versionNum");
            int cursorIndexOfAppName = cursor.getColumnIndexOrThrow("appName");
            int cursorIndexOfLogoUrl = cursor.getColumnIndexOrThrow("logoUrl");
            int cursorIndexOfRemark = cursor.getColumnIndexOrThrow("remark");
            int cursorIndexOfAppFileUrl = cursor.getColumnIndexOrThrow("appFileUrl");
            int cursorIndexOfGroupName = cursor.getColumnIndexOrThrow("groupName");
            int cursorIndexOfIsNeedLoginAuth = cursor.getColumnIndexOrThrow("isNeedLoginAuth");
            int cursorIndexOfSecretKey = cursor.getColumnIndexOrThrow("secretKey");
            int cursorIndexOfIsVisible = cursor.getColumnIndexOrThrow("isVisible");
            int cursorIndexOfBackAddr = cursor.getColumnIndexOrThrow("backAddr");
            int cursorIndexOfHomeAddr = cursor.getColumnIndexOrThrow("homeAddr");
            int cursorIndexOfPcHomeAddr = cursor.getColumnIndexOrThrow("pcHomeAddr");
            int cursorIndexOfAppTag = cursor.getColumnIndexOrThrow("appTag");
            int cursorIndexOfAppletId = cursor.getColumnIndexOrThrow("appletId");
            int cursorIndexOfClassId = cursor.getColumnIndexOrThrow("classID");
            int cursorIndexOfQuestionList = cursor.getColumnIndexOrThrow("questionList");
            int cursorIndexOfIsInternalLink = cursor.getColumnIndexOrThrow("isInternalLink");
            int cursorIndexOfLocations = cursor.getColumnIndexOrThrow("locations");
            int cursorIndexOfCategory = cursor.getColumnIndexOrThrow("category");
            int cursorIndexOfDisclaimer = cursor.getColumnIndexOrThrow("disclaimer");
            int cursorIndexOfIsNeedVerify = cursor.getColumnIndexOrThrow("isNeedVerify");
            int cursorIndexOfGroupTitle = cursor.getColumnIndexOrThrow("groupTitle");
            int cursorIndexOfIsshow = cursor.getColumnIndexOrThrow("isshow");
            int cursorIndexOfCompanyId = cursor.getColumnIndexOrThrow("gId");
            int cursorIndexOfRedpointNum = cursor.getColumnIndexOrThrow("rednum");
            int cursorIndexOfParentUAId = cursor.getColumnIndexOrThrow("parentUAId");
            int cursorIndexOfShowDisclaimer = cursor.getColumnIndexOrThrow("showDisclaimer");
            int cursorIndexOfShowVerify = cursor.getColumnIndexOrThrow("showVerify");
            int cursorIndexOfShowVerifyTip = cursor.getColumnIndexOrThrow("showVerifyTip");
            int cursorIndexOfExt0 = cursor.getColumnIndexOrThrow("ext0");
            int cursorIndexOfExt1 = cursor.getColumnIndexOrThrow("ext1");
            int cursorIndexOfExt2 = cursor.getColumnIndexOrThrow("ext2");
            int cursorIndexOfExt3 = cursor.getColumnIndexOrThrow("ext3");
            int cursorIndexOfExt4 = cursor.getColumnIndexOrThrow("ext4");
            int cursorIndexOfExt5 = cursor.getColumnIndexOrThrow("ext5");
            // Sized to getCount so the list does not grow while filling; with zero rows it stays
            // empty and is still returned.
            List<RobotPluginEntity> list = new ArrayList<>(cursor.getCount());

            // moveToNext starts before the first row, so each row is visited exactly once. The
            // per-row mapping is the same as in getAppPluginByUAid, including gId into companyId
            // and rednum into redpointNum.
            while(cursor.moveToNext()) {
                RobotPluginEntity entity = new RobotPluginEntity();
                entity.setAppUAId(cursor.getLong(cursorIndexOfAppUAId));
                String value = cursor.getString(cursorIndexOfVersionNum);
                entity.setVersionNum(value);
                value = cursor.getString(cursorIndexOfAppName);
                entity.setAppName(value);
                value = cursor.getString(cursorIndexOfLogoUrl);
                entity.setLogoUrl(value);
                value = cursor.getString(cursorIndexOfRemark);
                entity.setRemark(value);
                value = cursor.getString(cursorIndexOfAppFileUrl);
                entity.setAppFileUrl(value);
                value = cursor.getString(cursorIndexOfGroupName);
                entity.setGroupName(value);
                entity.setIsNeedLoginAuth(cursor.getInt(cursorIndexOfIsNeedLoginAuth));
                value = cursor.getString(cursorIndexOfSecretKey);
                entity.setSecretKey(value);
                entity.setIsVisible(cursor.getInt(cursorIndexOfIsVisible));
                value = cursor.getString(cursorIndexOfBackAddr);
                entity.setBackAddr(value);
                value = cursor.getString(cursorIndexOfHomeAddr);
                entity.setHomeAddr(value);
                value = cursor.getString(cursorIndexOfPcHomeAddr);
                entity.setPcHomeAddr(value);
                value = cursor.getString(cursorIndexOfAppTag);
                entity.setAppTag(value);
                entity.setAppletId(cursor.getLong(cursorIndexOfAppletId));
                entity.setClassId(cursor.getLong(cursorIndexOfClassId));
                String rawValue = cursor.getString(cursorIndexOfQuestionList);
                List questionList = RobotRoomTypeConverter.toQuestionList(rawValue);
                entity.setQuestionList(questionList);
                entity.setIsInternalLink(cursor.getInt(cursorIndexOfIsInternalLink));
                rawValue = cursor.getString(cursorIndexOfLocations);
                List locations = RobotRoomTypeConverter.toIntegerList(rawValue);
                entity.setLocations(locations);
                entity.setCategory(cursor.getInt(cursorIndexOfCategory));
                value = cursor.getString(cursorIndexOfDisclaimer);
                entity.setDisclaimer(value);
                entity.setIsNeedVerify(cursor.getInt(cursorIndexOfIsNeedVerify));
                value = cursor.getString(cursorIndexOfGroupTitle);
                entity.setGroupTitle(value);
                entity.setIsshow(cursor.getInt(cursorIndexOfIsshow));
                value = cursor.getString(cursorIndexOfCompanyId);
                entity.setCompanyId(value);
                entity.setRedpointNum(cursor.getInt(cursorIndexOfRedpointNum));
                entity.setParentUAId(cursor.getLong(cursorIndexOfParentUAId));
                entity.setShowDisclaimer(cursor.getInt(cursorIndexOfShowDisclaimer));
                entity.setShowVerify(cursor.getInt(cursorIndexOfShowVerify));
                entity.setShowVerifyTip(cursor.getInt(cursorIndexOfShowVerifyTip));
                entity.setExt0(cursor.getInt(cursorIndexOfExt0));
                value = cursor.getString(cursorIndexOfExt1);
                entity.setExt1(value);
                value = cursor.getString(cursorIndexOfExt2);
                entity.setExt2(value);
                entity.setExt3(cursor.getInt(cursorIndexOfExt3));
                entity.setExt4(cursor.getInt(cursorIndexOfExt4));
                entity.setExt5(cursor.getInt(cursorIndexOfExt5));
                list.add(entity);
            }

            // Assigned only after the loop ends, so a mapping exception leaves no half-filled list
            // returned.
            result = list;
        } finally {
            // Cursor and pooled query are freed on both the normal and the exception path.
            cursor.close();
            _statement.release();
        }

        return result;
    }

    /**
     * Sets showDisclaimer to the given value on every row of category, across all gIds, and
     * returns the number of rows the update touched. For example, resetRobotShowStatus(0, 3) sets
     * showDisclaimer to 0 on all category 3 rows. Rows already holding that value are still
     * counted, because SQLite counts every row matched by the WHERE clause.
     */
    @Override
    public int resetRobotShowStatus(int showDisclaimer, int category) {
        // Uses the category-wide showDisclaimer statement; slot 1 is the value, slot 2 the
        // category.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfResetRobotShowStatus.acquire();
        this.__db.beginTransaction();
        int result;

        try {
            int i = 1;
            _stmt.bindLong(i, showDisclaimer);
            i = 2;
            _stmt.bindLong(i, category);
            i = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            result = i;
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfResetRobotShowStatus.release(_stmt);
        }

        return result;
    }

    /**
     * Sets showVerify on every row of category, across all gIds, and returns how many rows were
     * updated. updateRobotShowVerifyStatus changes the same column for a single row instead.
     */
    @Override
    public int resetRobotShowVerifyStatus(int showVerify, int category) {
        SupportSQLiteStatement _stmt = this.__preparedStmtOfResetRobotShowVerifyStatus.acquire();
        this.__db.beginTransaction();
        int result;

        try {
            int i = 1;
            _stmt.bindLong(i, showVerify);
            i = 2;
            _stmt.bindLong(i, category);
            i = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            result = i;
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfResetRobotShowVerifyStatus.release(_stmt);
        }

        return result;
    }

    /**
     * Inserts or replaces one entity in its own transaction and returns the SQLite row id of the
     * row written. The entity is bound through the adapter's bind method. If the insert throws,
     * the transaction is rolled back and no id is returned.
     */
    @Override
    public long saveAppPlugin(RobotPluginEntity plugin) {
        this.__db.beginTransaction();
        long result;

        try {
            // insertAndReturnId compiles or reuses the adapter's statement, binds the entity and
            // executes the insert.
            result = this.__insertionAdapterOfRobotPluginEntity.insertAndReturnId(plugin);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

        return result;
    }

    /**
     * Writes every entity of plugins inside one transaction, so either all rows commit or, if any
     * insert throws, none do. The returned array holds one row id per entity, in the order of the
     * list; an empty list yields an empty array.
     */
    @Override
    public long[] saveAppPluginList(List<RobotPluginEntity> plugins) {
        this.__db.beginTransaction();
        long[] result;

        try {
            // Each entity reuses the same compiled insert with new bindings. Because OR REPLACE is
            // used, a later entity that conflicts on a unique key with an earlier one replaces it
            // within the same transaction.
            result = this.__insertionAdapterOfRobotPluginEntity.insertAndReturnIdsArray(plugins);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

        return result;
    }

    /**
     * Sets rednum to redpointNum for the row matching gid and appUAId, returning the number of
     * rows changed. For example, updateContactStatus("g1", 42, 5) binds slot 1 to 5, slot 2 to
     * "g1" and slot 3 to 42, and returns 1 if that row exists, else 0. A null gid matches nothing.
     */
    @Override
    public int updateContactStatus(String gid, long appUAId, int redpointNum) {
        SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateContactStatus.acquire();
        this.__db.beginTransaction();
        int result;

        try {
            int i = 1;
            // The new value is bound first even though it is the last parameter, because the SQL
            // places "set rednum = (?)" before the WHERE clause.
            _stmt.bindLong(i, redpointNum);
            i = 2;
            if (gid == null) _stmt.bindNull(i);
            else _stmt.bindString(i, gid);
            i = 3;
            _stmt.bindLong(i, appUAId);
            i = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            result = i;
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateContactStatus.release(_stmt);
        }

        return result;
    }

    /**
     * Sets isshow for the row matching gid and appUAId, binding value, gid, appUAId in slots 1 to
     * 3; returns 0 when the row is absent or gid is null.
     */
    @Override
    public int updatePluginShowStatus(String gid, long appUAId, int isshow) {
        SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdatePluginShowStatus.acquire();
        this.__db.beginTransaction();
        int result;

        try {
            int i = 1;
            _stmt.bindLong(i, isshow);
            i = 2;
            if (gid == null) _stmt.bindNull(i);
            else _stmt.bindString(i, gid);
            i = 3;
            _stmt.bindLong(i, appUAId);
            i = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            result = i;
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdatePluginShowStatus.release(_stmt);
        }

        return result;
    }

    /**
     * Sets showDisclaimer for one row matching gid and appUAId. resetRobotShowStatus writes the
     * same column for a whole category instead.
     */
    @Override
    public int updateRobotShowDisclaimerStatus(String gid, long appUAId, int showDisclaimer) {
        SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateRobotShowDisclaimerStatus.acquire();
        this.__db.beginTransaction();
        int result;

        try {
            int i = 1;
            _stmt.bindLong(i, showDisclaimer);
            i = 2;
            if (gid == null) _stmt.bindNull(i);
            else _stmt.bindString(i, gid);
            i = 3;
            _stmt.bindLong(i, appUAId);
            i = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            result = i;
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateRobotShowDisclaimerStatus.release(_stmt);
        }

        return result;
    }

    /**
     * Sets showVerify for one row matching gid and appUAId; the binding order is value, gid,
     * appUAId, as in the other row-level updates.
     */
    @Override
    public int updateRobotShowVerifyStatus(String gid, long appUAId, int showVerify) {
        SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateRobotShowVerifyStatus.acquire();
        this.__db.beginTransaction();
        int result;

        try {
            int i = 1;
            _stmt.bindLong(i, showVerify);
            i = 2;
            if (gid == null) _stmt.bindNull(i);
            else _stmt.bindString(i, gid);
            i = 3;
            _stmt.bindLong(i, appUAId);
            i = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            result = i;
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateRobotShowVerifyStatus.release(_stmt);
        }

        return result;
    }

    /**
     * Sets showVerifyTip for one row matching gid and appUAId and returns the number of rows
     * changed. Unlike showVerify and showDisclaimer, this column has no category-wide setter in
     * this class.
     */
    @Override
    public int updateRobotShowVerifyTipStatus(String gid, long appUAId, int showVerifyTip) {
        SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateRobotShowVerifyTipStatus.acquire();
        this.__db.beginTransaction();
        int result;

        try {
            int i = 1;
            _stmt.bindLong(i, showVerifyTip);
            i = 2;
            if (gid == null) _stmt.bindNull(i);
            else _stmt.bindString(i, gid);
            i = 3;
            _stmt.bindLong(i, appUAId);
            i = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            result = i;
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateRobotShowVerifyTipStatus.release(_stmt);
        }

        return result;
    }

    /**
     * Overload without gid: returns the rows of category from every gId, an empty list when none
     * match. The mapping matches the other readers.
     */
    @Override
    public List<RobotPluginEntity> getAppPluginList(int category) {
        // A single placeholder, so the argument count passed to acquire is 1 and only slot 1 is
        // bound.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from table_robotcontact where category in (?)", 1);
        _statement.bindLong(1, category);

        Cursor cursor = this.__db.query(_statement);
        List<RobotPluginEntity> result;

        try {
            int cursorIndexOfAppUAId = cursor.getColumnIndexOrThrow("appUAId");
            int cursorIndexOfVersionNum = cursor.getColumnIndexOrThrow("versionNum");
            int cursorIndexOfAppName = cursor.getColumnIndexOrThrow("appName");
            int cursorIndexOfLogoUrl = cursor.getColumnIndexOrThrow("logoUrl");
            int cursorIndexOfRemark = cursor.getColumnIndexOrThrow("remark");
            int cursorIndexOfAppFileUrl = cursor.getColumnIndexOrThrow("appFileUrl");
            int cursorIndexOfGroupName = cursor.getColumnIndexOrThrow("groupName");
            int cursorIndexOfIsNeedLoginAuth = cursor.getColumnIndexOrThrow("isNeedLoginAuth");
            int cursorIndexOfSecretKey = cursor.getColumnIndexOrThrow("secretKey");
            int cursorIndexOfIsVisible = cursor.getColumnIndexOrThrow("isVisible");
            int cursorIndexOfBackAddr = cursor.getColumnIndexOrThrow("backAddr");
            int cursorIndexOfHomeAddr = cursor.getColumnIndexOrThrow("homeAddr");
            int cursorIndexOfPcHomeAddr = cursor.getColumnIndexOrThrow("pcHomeAddr");
            int cursorIndexOfAppTag = cursor.getColumnIndexOrThrow("appTag");
            int cursorIndexOfAppletId = cursor.getColumnIndexOrThrow("appletId");
            int cursorIndexOfClassId = cursor.getColumnIndexOrThrow("classID");
            int cursorIndexOfQuestionList = cursor.getColumnIndexOrThrow("questionList");
            int cursorIndexOfIsInternalLink = cursor.getColumnIndexOrThrow("isInternalLink");
            int cursorIndexOfLocations = cursor.getColumnIndexOrThrow("locations");
            int cursorIndexOfCategory = cursor.getColumnIndexOrThrow("category");
            int cursorIndexOfDisclaimer = cursor.getColumnIndexOrThrow("disclaimer");
            int cursorIndexOfIsNeedVerify = cursor.getColumnIndexOrThrow("isNeedVerify");
            int cursorIndexOfGroupTitle = cursor.getColumnIndexOrThrow("groupTitle");
            int cursorIndexOfIsshow = cursor.getColumnIndexOrThrow("isshow");
            int cursorIndexOfCompanyId = cursor.getColumnIndexOrThrow("gId");
            int cursorIndexOfRedpointNum = cursor.getColumnIndexOrThrow("rednum");
            int cursorIndexOfParentUAId = cursor.getColumnIndexOrThrow("parentUAId");
            int cursorIndexOfShowDisclaimer = cursor.getColumnIndexOrThrow("showDisclaimer");
            int cursorIndexOfShowVerify = cursor.getColumnIndexOrThrow("showVerify");
            int cursorIndexOfShowVerifyTip = cursor.getColumnIndexOrThrow("showVerifyTip");
            int cursorIndexOfExt0 = cursor.getColumnIndexOrThrow("ext0");
            int cursorIndexOfExt1 = cursor.getColumnIndexOrThrow("ext1");
            int cursorIndexOfExt2 = cursor.getColumnIndexOrThrow("ext2");
            int cursorIndexOfExt3 = cursor.getColumnIndexOrThrow("ext3");
            int cursorIndexOfExt4 = cursor.getColumnIndexOrThrow("ext4");
            int cursorIndexOfExt5 = cursor.getColumnIndexOrThrow("ext5");
            // Presized from getCount; for a result of zero rows the empty list is returned as is.
            final List<RobotPluginEntity> list = new ArrayList<>(cursor.getCount());

            // Visits each row once from the position before the first row, building a new entity
            // per row.
            while (cursor.moveToNext()) {
                RobotPluginEntity entity = new RobotPluginEntity();
                entity.setAppUAId(cursor.getLong(cursorIndexOfAppUAId));
                String value = cursor.getString(cursorIndexOfVersionNum);
                entity.setVersionNum(value);
                value = cursor.getString(cursorIndexOfAppName);
                entity.setAppName(value);
                value = cursor.getString(cursorIndexOfLogoUrl);
                entity.setLogoUrl(value);
                value = cursor.getString(cursorIndexOfRemark);
                entity.setRemark(value);
                value = cursor.getString(cursorIndexOfAppFileUrl);
                entity.setAppFileUrl(value);
                value = cursor.getString(cursorIndexOfGroupName);
                entity.setGroupName(value);
                entity.setIsNeedLoginAuth(cursor.getInt(cursorIndexOfIsNeedLoginAuth));
                value = cursor.getString(cursorIndexOfSecretKey);
                entity.setSecretKey(value);
                entity.setIsVisible(cursor.getInt(cursorIndexOfIsVisible));
                value = cursor.getString(cursorIndexOfBackAddr);
                entity.setBackAddr(value);
                value = cursor.getString(cursorIndexOfHomeAddr);
                entity.setHomeAddr(value);
                value = cursor.getString(cursorIndexOfPcHomeAddr);
                entity.setPcHomeAddr(value);
                value = cursor.getString(cursorIndexOfAppTag);
                entity.setAppTag(value);
                entity.setAppletId(cursor.getLong(cursorIndexOfAppletId));
                entity.setClassId(cursor.getLong(cursorIndexOfClassId));
                String rawValue = cursor.getString(cursorIndexOfQuestionList);
                List questionList = RobotRoomTypeConverter.toQuestionList(rawValue);
                entity.setQuestionList(questionList);
                entity.setIsInternalLink(cursor.getInt(cursorIndexOfIsInternalLink));
                rawValue = cursor.getString(cursorIndexOfLocations);
                List locations = RobotRoomTypeConverter.toIntegerList(rawValue);
                entity.setLocations(locations);
                entity.setCategory(cursor.getInt(cursorIndexOfCategory));
                value = cursor.getString(cursorIndexOfDisclaimer);
                entity.setDisclaimer(value);
                entity.setIsNeedVerify(cursor.getInt(cursorIndexOfIsNeedVerify));
                value = cursor.getString(cursorIndexOfGroupTitle);
                entity.setGroupTitle(value);
                entity.setIsshow(cursor.getInt(cursorIndexOfIsshow));
                value = cursor.getString(cursorIndexOfCompanyId);
                entity.setCompanyId(value);
                entity.setRedpointNum(cursor.getInt(cursorIndexOfRedpointNum));
                entity.setParentUAId(cursor.getLong(cursorIndexOfParentUAId));
                entity.setShowDisclaimer(cursor.getInt(cursorIndexOfShowDisclaimer));
                entity.setShowVerify(cursor.getInt(cursorIndexOfShowVerify));
                entity.setShowVerifyTip(cursor.getInt(cursorIndexOfShowVerifyTip));
                entity.setExt0(cursor.getInt(cursorIndexOfExt0));
                value = cursor.getString(cursorIndexOfExt1);
                entity.setExt1(value);
                value = cursor.getString(cursorIndexOfExt2);
                entity.setExt2(value);
                entity.setExt3(cursor.getInt(cursorIndexOfExt3));
                entity.setExt4(cursor.getInt(cursorIndexOfExt4));
                entity.setExt5(cursor.getInt(cursorIndexOfExt5));
                list.add(entity);
            }

            // Assigned after the loop, so the caller only gets a fully mapped list.
            result = list;
        } finally {
            // Closes the cursor and returns the query to Room's pool whether or not mapping
            // succeeded.
            cursor.close();
            _statement.release();
        }

        return result;
    }
}
