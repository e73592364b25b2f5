/*
 * Defines the SQLite schema for the contacts, company, organisation, role, permission and
 * discussion-group data kept on the device, and hands out the data-access objects that read and
 * write it. Opening the database goes through createOpenHelper, whose delegate creates all sixteen
 * tables on a fresh file, drops them when a destructive rebuild is needed, and, after a migration,
 * checks that every table has exactly the columns, key positions and indices listed here. onOpen
 * stores the open database and starts the invalidation tracker, which watches the same sixteen
 * tables that clearAllTables empties. Each DAO getter builds its object once per database instance
 * and shares it across threads. Any change to a table here must change four places together: the
 * create statement, the drop list, the validation block and the tracker's table list.
 */
package com.melmetec.tchat.contacts.db.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.melmetec.tchat.contacts.db.room.dao.CompanyDetailDao;
import com.melmetec.tchat.contacts.db.room.dao.CompanyDetailDao_Impl;
import com.melmetec.tchat.contacts.db.room.dao.CompanyInfoDao;
import com.melmetec.tchat.contacts.db.room.dao.CompanyInfoDao_Impl;
import com.melmetec.tchat.contacts.db.room.dao.ContactInfoDao;
import com.melmetec.tchat.contacts.db.room.dao.ContactInfoDao_Impl;
import com.melmetec.tchat.contacts.db.room.dao.ContactMessageDao;
import com.melmetec.tchat.contacts.db.room.dao.ContactMessageDao_Impl;
import com.melmetec.tchat.contacts.db.room.dao.ContactVersionDao;
import com.melmetec.tchat.contacts.db.room.dao.ContactVersionDao_Impl;
import com.melmetec.tchat.contacts.db.room.dao.DisgroupAnnoInfoDao;
import com.melmetec.tchat.contacts.db.room.dao.DisgroupAnnoInfoDao_Impl;
import com.melmetec.tchat.contacts.db.room.dao.DisgroupDetailDao;
import com.melmetec.tchat.contacts.db.room.dao.DisgroupDetailDao_Impl;
import com.melmetec.tchat.contacts.db.room.dao.DisgroupInfoDao;
import com.melmetec.tchat.contacts.db.room.dao.DisgroupInfoDao_Impl;
import com.melmetec.tchat.contacts.db.room.dao.DisgroupMemberDao;
import com.melmetec.tchat.contacts.db.room.dao.DisgroupMemberDao_Impl;
import com.melmetec.tchat.contacts.db.room.dao.DisgroupNickNameDao;
import com.melmetec.tchat.contacts.db.room.dao.DisgroupNickNameDao_Impl;
import com.melmetec.tchat.contacts.db.room.dao.DisgroupVersionDao;
import com.melmetec.tchat.contacts.db.room.dao.DisgroupVersionDao_Impl;
import com.melmetec.tchat.contacts.db.room.dao.GroupItemDao;
import com.melmetec.tchat.contacts.db.room.dao.GroupItemDao_Impl;
import com.melmetec.tchat.contacts.db.room.dao.MemberItemDao;
import com.melmetec.tchat.contacts.db.room.dao.MemberItemDao_Impl;
import com.melmetec.tchat.contacts.db.room.dao.OrgInfoDao;
import com.melmetec.tchat.contacts.db.room.dao.OrgInfoDao_Impl;
import com.melmetec.tchat.contacts.db.room.dao.OwnedAuthDao;
import com.melmetec.tchat.contacts.db.room.dao.OwnedAuthDao_Impl;
import com.melmetec.tchat.contacts.db.room.dao.RoleSetsDao;
import com.melmetec.tchat.contacts.db.room.dao.RoleSetsDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Concrete subclass of AbstractContactRoomDatabase. It holds no state beyond one lazily created
 * DAO per getter, plus whatever the inherited base class keeps, such as mDatabase and mCallbacks.
 * Every DAO receives this instance, so all of them share one open helper, one transaction state
 * and one invalidation tracker.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AbstractContactRoomDatabase_Impl extends AbstractContactRoomDatabase {
  // Cache for the DAO returned by getOwnedAuthDao, and the model for the fifteen fields below it.
  // Each field starts null and is set at most once, inside synchronized(this). Being volatile lets
  // the unlocked first read in the getter see a fully constructed object published by another
  // thread, so readers skip the lock after the first call.
  private volatile OwnedAuthDao _ownedAuthDao;

  private volatile RoleSetsDao _roleSetsDao;

  private volatile ContactVersionDao _contactVersionDao;

  private volatile OrgInfoDao _orgInfoDao;

  private volatile ContactInfoDao _contactInfoDao;

  private volatile CompanyInfoDao _companyInfoDao;

  private volatile CompanyDetailDao _companyDetailDao;

  private volatile ContactMessageDao _contactMessageDao;

  private volatile GroupItemDao _groupItemDao;

  private volatile MemberItemDao _memberItemDao;

  private volatile DisgroupInfoDao _disgroupInfoDao;

  private volatile DisgroupDetailDao _disgroupDetailDao;

  private volatile DisgroupMemberDao _disgroupMemberDao;

  private volatile DisgroupVersionDao _disgroupVersionDao;

  private volatile DisgroupNickNameDao _disgroupNickNameDao;

  private volatile DisgroupAnnoInfoDao _disgroupAnnoInfoDao;

  // Called once by the base class while the database is being set up. It builds the callback that
  // creates, drops, validates and opens the schema, then wraps that callback in a SQLite open
  // helper. The file is only touched later, when the helper is first asked for a readable or
  // writable database.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to Delegate is the schema version recorded in the SQLite file. Raising it
    // without a migration that leaves the tables exactly as validateMigration expects makes the
    // open fail, unless destructive fallback was configured elsewhere, in which case dropAllTables
    // and createAllTables rebuild an empty schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Permission rows keyed by four columns. A second row with the same companyId, typeId,
        // appId and authId collides with the first, and the DAO's conflict strategy decides
        // whether it replaces it or fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_owned_auth` (`companyId` TEXT NOT NULL, `typeId` INTEGER NOT NULL, `appId` INTEGER NOT NULL, `authId` INTEGER NOT NULL, `authCodeList` TEXT, `authName` TEXT, `authMark` TEXT, `authSetName` TEXT, `ext0` TEXT, `ext1` TEXT, `ext2` TEXT, PRIMARY KEY(`companyId`, `typeId`, `appId`, `authId`))");
        // Role-set rows keyed by (companyId, roleSetsId, roleId). One role set therefore spans
        // several rows, one per role, and roleSetsName and roleSetsCreatetime are repeated on each
        // of them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_rolesets` (`companyId` TEXT NOT NULL, `roleSetsId` TEXT NOT NULL, `roleSetsName` TEXT, `roleSetsCreatetime` TEXT, `roleId` TEXT NOT NULL, `roleName` TEXT, `mark` TEXT, `createTime` TEXT, `ext0` TEXT, `ext1` TEXT, `ext2` TEXT, PRIMARY KEY(`companyId`, `roleSetsId`, `roleId`))");
        // One version counter per (companyId, type) pair. version is a NOT NULL integer, so a row
        // can never exist without a number; table_versions_disgroup at the end has the identical
        // shape.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_versions_contacts` (`companyId` TEXT NOT NULL, `type` INTEGER NOT NULL, `version` INTEGER NOT NULL, `ext0` TEXT, `ext1` TEXT, `ext2` TEXT, PRIMARY KEY(`companyId`, `type`))");
        // The primary key lists orgId before companyId even though companyId is declared first.
        // validateMigration below encodes this as orgId at key position 1 and companyId at
        // position 2, so a migration that rebuilds the key in declaration order would fail
        // validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_orgs` (`companyId` TEXT NOT NULL, `orgId` TEXT NOT NULL, `orgName` TEXT, `parentId` TEXT, `childerns` TEXT, `people` TEXT, `type` INTEGER NOT NULL, `ext0` TEXT, `ext1` TEXT, `ext2` TEXT, PRIMARY KEY(`orgId`, `companyId`))");
        // The widest table, with 42 columns: 31 named ones plus ext0 through ext10. Every INTEGER
        // column is NOT NULL, so entity fields mapped to them must be primitives or always filled.
        // Only companyId and uaid, the key, are required among the TEXT columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_contacts` (`companyId` TEXT NOT NULL, `uaid` TEXT NOT NULL, `phone_num` TEXT, `user_name` TEXT, `orgId` TEXT, `orgName` TEXT, `group_level` INTEGER NOT NULL, `iconId` INTEGER NOT NULL, `photo` TEXT, `authentication` TEXT, `attribute` TEXT, `position` TEXT, `rankSeq` INTEGER NOT NULL, `isActive` INTEGER NOT NULL, `sex` TEXT, `birthday` TEXT, `work_tel` TEXT, `work_email` TEXT, `work_no` TEXT, `custom_info` TEXT, `is_friend` INTEGER NOT NULL, `wb_status` INTEGER NOT NULL, `pinyin` TEXT, `pysx` TEXT, `nickName` TEXT, `is_myfriend` INTEGER NOT NULL, `role_list` TEXT, `work_number` TEXT, `nationality` TEXT, `groupId` TEXT, `groupName` TEXT, `ext0` TEXT, `ext1` TEXT, `ext2` TEXT, `ext3` TEXT, `ext4` TEXT, `ext5` TEXT, `ext6` TEXT, `ext7` TEXT, `ext8` TEXT, `ext9` TEXT, `ext10` TEXT, PRIMARY KEY(`companyId`, `uaid`))");
        // A non-unique index on the same two columns that form the primary key, in the same order.
        // It is listed again in validateMigration's index set, so removing it here without also
        // removing it there makes migrated databases fail validation.
        _db.execSQL("CREATE  INDEX `index_table_contacts_companyId_uaid` ON `table_contacts` (`companyId`, `uaid`)");
        // A non-unique index for lookups that filter a company's contacts by the is_myfriend flag.
        // It is also declared in the validation set, so its name and column order must match
        // exactly.
        _db.execSQL("CREATE  INDEX `index_table_contacts_companyId_is_myfriend` ON `table_contacts` (`companyId`, `is_myfriend`)");
        // Single-column key on companyId, so at most one summary row per company. createTime is an
        // INTEGER here, while table_rolesets stores its createTime as TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_company` (`companyId` TEXT NOT NULL, `companyName` TEXT, `isActive` INTEGER NOT NULL, `icreater_user_uaid` TEXT, `creater_user_name` TEXT, `company_employee_num` INTEGER NOT NULL, `is_full_address` INTEGER NOT NULL, `is_company_mgr` INTEGER NOT NULL, `gid` TEXT, `summary` TEXT, `logo_url` TEXT, `cpytype` INTEGER NOT NULL, `homepageurl` TEXT, `industrytype` INTEGER NOT NULL, `status` TEXT, `createTime` INTEGER NOT NULL, `srcType` INTEGER NOT NULL, `ext0` TEXT, `ext1` TEXT, `ext2` TEXT, `ext3` TEXT, `ext4` TEXT, `ext5` TEXT, `ext6` TEXT, PRIMARY KEY(`companyId`))");
        // Also keyed only by companyId, so each company has at most one detail row alongside its
        // table_company row. The two tables are linked only by that shared value, as neither
        // declares a foreign key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_company_detail` (`companyId` TEXT NOT NULL, `companyName` TEXT, `createUserUaid` TEXT, `createrUserName` TEXT, `createrUserPhone` TEXT, `companyAddr` TEXT, `companyEmail` TEXT, `companyPhone` TEXT, `companyUserCount` INTEGER NOT NULL, `isFullAddress` INTEGER NOT NULL, `logoUrl` TEXT, `companyType` INTEGER NOT NULL, `summary` TEXT, `companyStatus` INTEGER NOT NULL, `homepageUrl` TEXT, `companyLabelList` TEXT, `industryType` INTEGER NOT NULL, `contactList` TEXT, `ext0` TEXT, `prov_name` TEXT, `city_name` TEXT, `cpy_prod_list` TEXT, `cpy_license` TEXT, `uscc` TEXT, `legal_name` TEXT, `legal_phone` TEXT, `ext1` TEXT, `ext2` TEXT, `ext3` TEXT, PRIMARY KEY(`companyId`))");
        // Keyed by company, business type, operator and friend. Repeating the same pair of people
        // in the same business type and company hits the same key, so only one such row can be
        // stored at a time.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_contact_message` (`businessType` INTEGER NOT NULL, `cpyId` TEXT NOT NULL, `title` TEXT, `optId` TEXT NOT NULL, `friendId` TEXT NOT NULL, `result` INTEGER NOT NULL, `time` INTEGER NOT NULL, `content` TEXT, `ext0` TEXT, `ext1` TEXT, `ext2` TEXT, `ext3` TEXT, `ext4` TEXT, `ext5` TEXT, PRIMARY KEY(`cpyId`, `businessType`, `optId`, `friendId`))");
        // The key is (parentGId, gId), so the same gId may appear under several parents. searchKey
        // is the only column outside the ext fields that may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_group` (`searchKey` TEXT, `gId` TEXT NOT NULL, `parentGId` TEXT NOT NULL, `ext0` TEXT, `ext1` TEXT, `ext2` TEXT, PRIMARY KEY(`parentGId`, `gId`))");
        // Membership keyed by (gId, UAId). Note the column spelling UAId here against uaid in
        // other tables; SQL names are case-insensitive, but validateMigration compares the exact
        // string.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_member` (`searchKey` TEXT, `gId` TEXT NOT NULL, `UAId` TEXT NOT NULL, `ext0` TEXT, `ext1` TEXT, `ext2` TEXT, PRIMARY KEY(`gId`, `UAId`))");
        // Unlike almost every other table, ext0 and ext2 here are INTEGER NOT NULL, not nullable
        // TEXT. A migration that adds them as TEXT, or allows nulls, fails validation for this
        // table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_groups` (`companyId` TEXT NOT NULL, `gId` TEXT NOT NULL, `gType` INTEGER NOT NULL, `mstpGId` TEXT, `gName` TEXT, `gMsgType` INTEGER NOT NULL, `gUserNum` INTEGER NOT NULL, `disType` INTEGER NOT NULL, `gUserVersion` INTEGER NOT NULL, `ext0` INTEGER NOT NULL, `ext1` TEXT, `ext2` INTEGER NOT NULL, `ext3` TEXT, `ext4` TEXT, `ext5` TEXT, PRIMARY KEY(`companyId`, `gId`))");
        // One detail row per discussion group, keyed by gId alone with no company column, so a gId
        // is treated as unique across companies here.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_group_detail` (`gId` TEXT NOT NULL, `gCreateUAID` TEXT, `gCrtCpyId` TEXT, `gCrtDate` INTEGER NOT NULL, `gLevel` INTEGER NOT NULL, `gAncment` TEXT, `ext0` TEXT, `ext1` TEXT, `ext2` TEXT, PRIMARY KEY(`gId`))");
        // Member rows keyed by (gId, uaid). ext0 is again INTEGER NOT NULL, matching table_groups
        // rather than the TEXT ext columns used elsewhere.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_group_members` (`gId` TEXT NOT NULL, `uaid` TEXT NOT NULL, `gUName` TEXT, `isGMgr` INTEGER NOT NULL, `isSilc` INTEGER NOT NULL, `disLevel` INTEGER NOT NULL, `ext0` INTEGER NOT NULL, `ext1` TEXT, `ext2` TEXT, `ext3` TEXT, PRIMARY KEY(`gId`, `uaid`))");
        // Same layout as table_versions_contacts, which keeps a separate version counter per
        // (companyId, type) for discussion-group data.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_versions_disgroup` (`companyId` TEXT NOT NULL, `type` INTEGER NOT NULL, `version` INTEGER NOT NULL, `ext0` TEXT, `ext1` TEXT, `ext2` TEXT, PRIMARY KEY(`companyId`, `type`))");
        // Keyed by groupId alone, while companyId is nullable and not part of the key. One flag
        // row exists per group whatever the company value is.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_group_show_nickname` (`companyId` TEXT, `groupId` TEXT NOT NULL, `isShow` INTEGER NOT NULL, `ext0` TEXT, `ext1` TEXT, `ext2` TEXT, PRIMARY KEY(`groupId`))");
        // The key (cpyId, gId) allows at most one stored operation row per group in a company.
        // Whether a newer operation replaces the older one depends on the DAO's insert strategy.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_discuss_operation` (`gId` TEXT NOT NULL, `actiontype` INTEGER NOT NULL, `createtime` INTEGER NOT NULL, `content` TEXT, `msgfromtype` INTEGER NOT NULL, `result` INTEGER NOT NULL, `gName` TEXT, `contentdesc` TEXT, `cpyId` TEXT NOT NULL, `optUAId` TEXT, `ext0` TEXT, `ext1` TEXT, `ext2` TEXT, `ext3` TEXT, PRIMARY KEY(`cpyId`, `gId`))");
        // Bookkeeping table for the schema identity. It is never listed in dropAllTables,
        // clearAllTables or the invalidation tracker, so it survives clears and rebuilds.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row under the fixed id, so recreating the tables
        // overwrites the row instead of adding another. On each open the stored value is compared
        // with the identity string passed to RoomOpenHelper below; the library also accepts the
        // second string passed there. Editing any table definition without updating these strings
        // makes existing files fail that check.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"4c77ba78d3b954416943074cb18c8196\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `table_owned_auth`");
        _db.execSQL("DROP TABLE IF EXISTS `table_rolesets`");
        _db.execSQL("DROP TABLE IF EXISTS `table_versions_contacts`");
        _db.execSQL("DROP TABLE IF EXISTS `table_orgs`");
        // Dropping table_contacts also removes its two indices, since SQLite drops a table's
        // indices with it. That is why no separate DROP INDEX is needed before createAllTables
        // recreates them.
        _db.execSQL("DROP TABLE IF EXISTS `table_contacts`");
        _db.execSQL("DROP TABLE IF EXISTS `table_company`");
        _db.execSQL("DROP TABLE IF EXISTS `table_company_detail`");
        _db.execSQL("DROP TABLE IF EXISTS `table_contact_message`");
        _db.execSQL("DROP TABLE IF EXISTS `table_group`");
        _db.execSQL("DROP TABLE IF EXISTS `table_member`");
        _db.execSQL("DROP TABLE IF EXISTS `table_groups`");
        _db.execSQL("DROP TABLE IF EXISTS `table_group_detail`");
        _db.execSQL("DROP TABLE IF EXISTS `table_group_members`");
        _db.execSQL("DROP TABLE IF EXISTS `table_versions_disgroup`");
        _db.execSQL("DROP TABLE IF EXISTS `table_group_show_nickname`");
        _db.execSQL("DROP TABLE IF EXISTS `table_discuss_operation`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were registered. The guard makes the loop a no-op
        // in that case, and the size is read once before looping.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open database in the inherited field that the base class and DAOs use. It is
        // set before anything else in onOpen, so later steps and callbacks see the current
        // connection.
        mDatabase = _db;
        // Prepares change tracking for the tables named in createInvalidationTracker. Skipping it
        // would leave observers and live queries without notifications of writes.
        internalInitInvalidationTracker(_db);
        // Same null guard and forwarding loop as onCreate, but invoking onOpen on each registered
        // callback.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each map is sized to its table's column count: 11 here. Each Column takes the name,
        // declared type, whether it is NOT NULL, and its 1-based position in the primary key, with
        // 0 meaning it is not a key column.
        final HashMap<String, TableInfo.Column> _columnsTableOwnedAuth = new HashMap<String, TableInfo.Column>(11);
        // companyId is key position 1, and typeId, appId and authId follow as 2, 3 and 4. This
        // matches PRIMARY KEY(companyId, typeId, appId, authId) in createAllTables.
        _columnsTableOwnedAuth.put("companyId", new TableInfo.Column("companyId", "TEXT", true, 1));
        _columnsTableOwnedAuth.put("typeId", new TableInfo.Column("typeId", "INTEGER", true, 2));
        _columnsTableOwnedAuth.put("appId", new TableInfo.Column("appId", "INTEGER", true, 3));
        _columnsTableOwnedAuth.put("authId", new TableInfo.Column("authId", "INTEGER", true, 4));
        // Type TEXT, nullable and key position 0 reflect the plain `authCodeList` TEXT
        // declaration. Adding NOT NULL to the create statement would require true here too.
        _columnsTableOwnedAuth.put("authCodeList", new TableInfo.Column("authCodeList", "TEXT", false, 0));
        _columnsTableOwnedAuth.put("authName", new TableInfo.Column("authName", "TEXT", false, 0));
        _columnsTableOwnedAuth.put("authMark", new TableInfo.Column("authMark", "TEXT", false, 0));
        _columnsTableOwnedAuth.put("authSetName", new TableInfo.Column("authSetName", "TEXT", false, 0));
        _columnsTableOwnedAuth.put("ext0", new TableInfo.Column("ext0", "TEXT", false, 0));
        _columnsTableOwnedAuth.put("ext1", new TableInfo.Column("ext1", "TEXT", false, 0));
        _columnsTableOwnedAuth.put("ext2", new TableInfo.Column("ext2", "TEXT", false, 0));
        // Empty sets mean the expected table has no foreign keys and no indices. An index created
        // on this table by a migration would make the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableOwnedAuth = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableOwnedAuth = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableOwnedAuth = new TableInfo("table_owned_auth", _columnsTableOwnedAuth, _foreignKeysTableOwnedAuth, _indicesTableOwnedAuth);
        // Reads the real structure of the table from the open file. For a missing table the result
        // holds no columns, so the comparison below fails and the open is stopped.
        final TableInfo _existingTableOwnedAuth = TableInfo.read(_db, "table_owned_auth");
        // Equality covers the table name, every column's name, type, nullability and key position,
        // the foreign keys and the indices. One extra, missing or changed column is enough to
        // throw.
        if (! _infoTableOwnedAuth.equals(_existingTableOwnedAuth)) {
          // Throwing here aborts opening the database. The message prints the expected and found
          // structures so the differing column can be seen, and names the entity class the table
          // belongs to.
          throw new IllegalStateException("Migration didn't properly handle table_owned_auth(com.melmetec.tchat.contacts.db.room.entity.AuthInfoEntity).\n"
                  + " Expected:\n" + _infoTableOwnedAuth + "\n"
                  + " Found:\n" + _existingTableOwnedAuth);
        }
        // For table_rolesets, roleId is key position 3 even though it is declared after
        // roleSetsName and roleSetsCreatetime. Positions follow the PRIMARY KEY clause, not column
        // order.
        final HashMap<String, TableInfo.Column> _columnsTableRolesets = new HashMap<String, TableInfo.Column>(11);
        _columnsTableRolesets.put("companyId", new TableInfo.Column("companyId", "TEXT", true, 1));
        _columnsTableRolesets.put("roleSetsId", new TableInfo.Column("roleSetsId", "TEXT", true, 2));
        _columnsTableRolesets.put("roleSetsName", new TableInfo.Column("roleSetsName", "TEXT", false, 0));
        _columnsTableRolesets.put("roleSetsCreatetime", new TableInfo.Column("roleSetsCreatetime", "TEXT", false, 0));
        _columnsTableRolesets.put("roleId", new TableInfo.Column("roleId", "TEXT", true, 3));
        _columnsTableRolesets.put("roleName", new TableInfo.Column("roleName", "TEXT", false, 0));
        _columnsTableRolesets.put("mark", new TableInfo.Column("mark", "TEXT", false, 0));
        _columnsTableRolesets.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0));
        _columnsTableRolesets.put("ext0", new TableInfo.Column("ext0", "TEXT", false, 0));
        _columnsTableRolesets.put("ext1", new TableInfo.Column("ext1", "TEXT", false, 0));
        _columnsTableRolesets.put("ext2", new TableInfo.Column("ext2", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableRolesets = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableRolesets = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableRolesets = new TableInfo("table_rolesets", _columnsTableRolesets, _foreignKeysTableRolesets, _indicesTableRolesets);
        final TableInfo _existingTableRolesets = TableInfo.read(_db, "table_rolesets");
        if (! _infoTableRolesets.equals(_existingTableRolesets)) {
          throw new IllegalStateException("Migration didn't properly handle table_rolesets(com.melmetec.tchat.contacts.db.room.entity.RoleSetsEntity).\n"
                  + " Expected:\n" + _infoTableRolesets + "\n"
                  + " Found:\n" + _existingTableRolesets);
        }
        // Six columns. Only companyId and type carry key positions, 1 and 2.
        final HashMap<String, TableInfo.Column> _columnsTableVersionsContacts = new HashMap<String, TableInfo.Column>(6);
        _columnsTableVersionsContacts.put("companyId", new TableInfo.Column("companyId", "TEXT", true, 1));
        _columnsTableVersionsContacts.put("type", new TableInfo.Column("type", "INTEGER", true, 2));
        // version is NOT NULL but has position 0, since it is data rather than part of the key.
        _columnsTableVersionsContacts.put("version", new TableInfo.Column("version", "INTEGER", true, 0));
        _columnsTableVersionsContacts.put("ext0", new TableInfo.Column("ext0", "TEXT", false, 0));
        _columnsTableVersionsContacts.put("ext1", new TableInfo.Column("ext1", "TEXT", false, 0));
        _columnsTableVersionsContacts.put("ext2", new TableInfo.Column("ext2", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableVersionsContacts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableVersionsContacts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableVersionsContacts = new TableInfo("table_versions_contacts", _columnsTableVersionsContacts, _foreignKeysTableVersionsContacts, _indicesTableVersionsContacts);
        final TableInfo _existingTableVersionsContacts = TableInfo.read(_db, "table_versions_contacts");
        if (! _infoTableVersionsContacts.equals(_existingTableVersionsContacts)) {
          throw new IllegalStateException("Migration didn't properly handle table_versions_contacts(com.melmetec.tchat.contacts.db.room.entity.ContactVersionEntity).\n"
                  + " Expected:\n" + _infoTableVersionsContacts + "\n"
                  + " Found:\n" + _existingTableVersionsContacts);
        }
        // Worked example of key order: createAllTables declares PRIMARY KEY(orgId, companyId), so
        // orgId gets position 1 and companyId position 2, although companyId is put into the map
        // first. Map insertion order plays no part in the comparison.
        final HashMap<String, TableInfo.Column> _columnsTableOrgs = new HashMap<String, TableInfo.Column>(10);
        _columnsTableOrgs.put("companyId", new TableInfo.Column("companyId", "TEXT", true, 2));
        _columnsTableOrgs.put("orgId", new TableInfo.Column("orgId", "TEXT", true, 1));
        _columnsTableOrgs.put("orgName", new TableInfo.Column("orgName", "TEXT", false, 0));
        _columnsTableOrgs.put("parentId", new TableInfo.Column("parentId", "TEXT", false, 0));
        _columnsTableOrgs.put("childerns", new TableInfo.Column("childerns", "TEXT", false, 0));
        _columnsTableOrgs.put("people", new TableInfo.Column("people", "TEXT", false, 0));
        // type is the only NOT NULL column here outside the key, and the only INTEGER.
        _columnsTableOrgs.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsTableOrgs.put("ext0", new TableInfo.Column("ext0", "TEXT", false, 0));
        _columnsTableOrgs.put("ext1", new TableInfo.Column("ext1", "TEXT", false, 0));
        _columnsTableOrgs.put("ext2", new TableInfo.Column("ext2", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableOrgs = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableOrgs = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableOrgs = new TableInfo("table_orgs", _columnsTableOrgs, _foreignKeysTableOrgs, _indicesTableOrgs);
        final TableInfo _existingTableOrgs = TableInfo.read(_db, "table_orgs");
        if (! _infoTableOrgs.equals(_existingTableOrgs)) {
          throw new IllegalStateException("Migration didn't properly handle table_orgs(com.melmetec.tchat.contacts.db.room.entity.OrgInfoEntity).\n"
                  + " Expected:\n" + _infoTableOrgs + "\n"
                  + " Found:\n" + _existingTableOrgs);
        }
        // Capacity 42 equals the 31 named columns plus ext0 through ext10 of table_contacts.
        final HashMap<String, TableInfo.Column> _columnsTableContacts = new HashMap<String, TableInfo.Column>(42);
        _columnsTableContacts.put("companyId", new TableInfo.Column("companyId", "TEXT", true, 1));
        _columnsTableContacts.put("uaid", new TableInfo.Column("uaid", "TEXT", true, 2));
        _columnsTableContacts.put("phone_num", new TableInfo.Column("phone_num", "TEXT", false, 0));
        _columnsTableContacts.put("user_name", new TableInfo.Column("user_name", "TEXT", false, 0));
        _columnsTableContacts.put("orgId", new TableInfo.Column("orgId", "TEXT", false, 0));
        _columnsTableContacts.put("orgName", new TableInfo.Column("orgName", "TEXT", false, 0));
        // group_level, iconId, rankSeq, isActive, is_friend, wb_status and is_myfriend are the
        // INTEGER columns of this table, and all are checked as NOT NULL.
        _columnsTableContacts.put("group_level", new TableInfo.Column("group_level", "INTEGER", true, 0));
        _columnsTableContacts.put("iconId", new TableInfo.Column("iconId", "INTEGER", true, 0));
        _columnsTableContacts.put("photo", new TableInfo.Column("photo", "TEXT", false, 0));
        _columnsTableContacts.put("authentication", new TableInfo.Column("authentication", "TEXT", false, 0));
        _columnsTableContacts.put("attribute", new TableInfo.Column("attribute", "TEXT", false, 0));
        _columnsTableContacts.put("position", new TableInfo.Column("position", "TEXT", false, 0));
        _columnsTableContacts.put("rankSeq", new TableInfo.Column("rankSeq", "INTEGER", true, 0));
        _columnsTableContacts.put("isActive", new TableInfo.Column("isActive", "INTEGER", true, 0));
        _columnsTableContacts.put("sex", new TableInfo.Column("sex", "TEXT", false, 0));
        _columnsTableContacts.put("birthday", new TableInfo.Column("birthday", "TEXT", false, 0));
        _columnsTableContacts.put("work_tel", new TableInfo.Column("work_tel", "TEXT", false, 0));
        _columnsTableContacts.put("work_email", new TableInfo.Column("work_email", "TEXT", false, 0));
        _columnsTableContacts.put("work_no", new TableInfo.Column("work_no", "TEXT", false, 0));
        _columnsTableContacts.put("custom_info", new TableInfo.Column("custom_info", "TEXT", false, 0));
        _columnsTableContacts.put("is_friend", new TableInfo.Column("is_friend", "INTEGER", true, 0));
        _columnsTableContacts.put("wb_status", new TableInfo.Column("wb_status", "INTEGER", true, 0));
        _columnsTableContacts.put("pinyin", new TableInfo.Column("pinyin", "TEXT", false, 0));
        _columnsTableContacts.put("pysx", new TableInfo.Column("pysx", "TEXT", false, 0));
        _columnsTableContacts.put("nickName", new TableInfo.Column("nickName", "TEXT", false, 0));
        _columnsTableContacts.put("is_myfriend", new TableInfo.Column("is_myfriend", "INTEGER", true, 0));
        _columnsTableContacts.put("role_list", new TableInfo.Column("role_list", "TEXT", false, 0));
        _columnsTableContacts.put("work_number", new TableInfo.Column("work_number", "TEXT", false, 0));
        _columnsTableContacts.put("nationality", new TableInfo.Column("nationality", "TEXT", false, 0));
        _columnsTableContacts.put("groupId", new TableInfo.Column("groupId", "TEXT", false, 0));
        _columnsTableContacts.put("groupName", new TableInfo.Column("groupName", "TEXT", false, 0));
        _columnsTableContacts.put("ext0", new TableInfo.Column("ext0", "TEXT", false, 0));
        _columnsTableContacts.put("ext1", new TableInfo.Column("ext1", "TEXT", false, 0));
        _columnsTableContacts.put("ext2", new TableInfo.Column("ext2", "TEXT", false, 0));
        _columnsTableContacts.put("ext3", new TableInfo.Column("ext3", "TEXT", false, 0));
        _columnsTableContacts.put("ext4", new TableInfo.Column("ext4", "TEXT", false, 0));
        _columnsTableContacts.put("ext5", new TableInfo.Column("ext5", "TEXT", false, 0));
        _columnsTableContacts.put("ext6", new TableInfo.Column("ext6", "TEXT", false, 0));
        _columnsTableContacts.put("ext7", new TableInfo.Column("ext7", "TEXT", false, 0));
        _columnsTableContacts.put("ext8", new TableInfo.Column("ext8", "TEXT", false, 0));
        _columnsTableContacts.put("ext9", new TableInfo.Column("ext9", "TEXT", false, 0));
        _columnsTableContacts.put("ext10", new TableInfo.Column("ext10", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableContacts = new HashSet<TableInfo.ForeignKey>(0);
        // Unlike the other tables, this set is expected to hold two indices, mirroring the two
        // CREATE INDEX statements.
        final HashSet<TableInfo.Index> _indicesTableContacts = new HashSet<TableInfo.Index>(2);
        // The second argument false marks the index as non-unique. The column list order companyId
        // then uaid must match the created index exactly.
        _indicesTableContacts.add(new TableInfo.Index("index_table_contacts_companyId_uaid", false, Arrays.asList("companyId", "uaid")));
        // Lists the is_myfriend index under the same name and column order as createAllTables. A
        // migration must create it with this exact name.
        _indicesTableContacts.add(new TableInfo.Index("index_table_contacts_companyId_is_myfriend", false, Arrays.asList("companyId", "is_myfriend")));
        final TableInfo _infoTableContacts = new TableInfo("table_contacts", _columnsTableContacts, _foreignKeysTableContacts, _indicesTableContacts);
        final TableInfo _existingTableContacts = TableInfo.read(_db, "table_contacts");
        if (! _infoTableContacts.equals(_existingTableContacts)) {
          throw new IllegalStateException("Migration didn't properly handle table_contacts(com.melmetec.tchat.contacts.db.room.entity.ContactInfoEntity).\n"
                  + " Expected:\n" + _infoTableContacts + "\n"
                  + " Found:\n" + _existingTableContacts);
        }
        // table_company has 24 columns: 17 named ones plus ext0 through ext6.
        final HashMap<String, TableInfo.Column> _columnsTableCompany = new HashMap<String, TableInfo.Column>(24);
        _columnsTableCompany.put("companyId", new TableInfo.Column("companyId", "TEXT", true, 1));
        _columnsTableCompany.put("companyName", new TableInfo.Column("companyName", "TEXT", false, 0));
        _columnsTableCompany.put("isActive", new TableInfo.Column("isActive", "INTEGER", true, 0));
        _columnsTableCompany.put("icreater_user_uaid", new TableInfo.Column("icreater_user_uaid", "TEXT", false, 0));
        _columnsTableCompany.put("creater_user_name", new TableInfo.Column("creater_user_name", "TEXT", false, 0));
        _columnsTableCompany.put("company_employee_num", new TableInfo.Column("company_employee_num", "INTEGER", true, 0));
        _columnsTableCompany.put("is_full_address", new TableInfo.Column("is_full_address", "INTEGER", true, 0));
        _columnsTableCompany.put("is_company_mgr", new TableInfo.Column("is_company_mgr", "INTEGER", true, 0));
        _columnsTableCompany.put("gid", new TableInfo.Column("gid", "TEXT", false, 0));
        _columnsTableCompany.put("summary", new TableInfo.Column("summary", "TEXT", false, 0));
        _columnsTableCompany.put("logo_url", new TableInfo.Column("logo_url", "TEXT", false, 0));
        _columnsTableCompany.put("cpytype", new TableInfo.Column("cpytype", "INTEGER", true, 0));
        _columnsTableCompany.put("homepageurl", new TableInfo.Column("homepageurl", "TEXT", false, 0));
        _columnsTableCompany.put("industrytype", new TableInfo.Column("industrytype", "INTEGER", true, 0));
        _columnsTableCompany.put("status", new TableInfo.Column("status", "TEXT", false, 0));
        // createTime is checked as INTEGER NOT NULL here, so a migration copying text timestamps
        // into it fails the type check.
        _columnsTableCompany.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0));
        _columnsTableCompany.put("srcType", new TableInfo.Column("srcType", "INTEGER", true, 0));
        _columnsTableCompany.put("ext0", new TableInfo.Column("ext0", "TEXT", false, 0));
        _columnsTableCompany.put("ext1", new TableInfo.Column("ext1", "TEXT", false, 0));
        _columnsTableCompany.put("ext2", new TableInfo.Column("ext2", "TEXT", false, 0));
        _columnsTableCompany.put("ext3", new TableInfo.Column("ext3", "TEXT", false, 0));
        _columnsTableCompany.put("ext4", new TableInfo.Column("ext4", "TEXT", false, 0));
        _columnsTableCompany.put("ext5", new TableInfo.Column("ext5", "TEXT", false, 0));
        _columnsTableCompany.put("ext6", new TableInfo.Column("ext6", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableCompany = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableCompany = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableCompany = new TableInfo("table_company", _columnsTableCompany, _foreignKeysTableCompany, _indicesTableCompany);
        final TableInfo _existingTableCompany = TableInfo.read(_db, "table_company");
        if (! _infoTableCompany.equals(_existingTableCompany)) {
          throw new IllegalStateException("Migration didn't properly handle table_company(com.melmetec.tchat.contacts.db.room.entity.CompanyInfoEntity).\n"
                  + " Expected:\n" + _infoTableCompany + "\n"
                  + " Found:\n" + _existingTableCompany);
        }
        // table_company_detail has 29 columns. Note that ext0 sits between contactList and
        // prov_name, while ext1 to ext3 come last; map order does not matter, only the names and
        // attributes.
        final HashMap<String, TableInfo.Column> _columnsTableCompanyDetail = new HashMap<String, TableInfo.Column>(29);
        _columnsTableCompanyDetail.put("companyId", new TableInfo.Column("companyId", "TEXT", true, 1));
        _columnsTableCompanyDetail.put("companyName", new TableInfo.Column("companyName", "TEXT", false, 0));
        _columnsTableCompanyDetail.put("createUserUaid", new TableInfo.Column("createUserUaid", "TEXT", false, 0));
        _columnsTableCompanyDetail.put("createrUserName", new TableInfo.Column("createrUserName", "TEXT", false, 0));
        _columnsTableCompanyDetail.put("createrUserPhone", new TableInfo.Column("createrUserPhone", "TEXT", false, 0));
        _columnsTableCompanyDetail.put("companyAddr", new TableInfo.Column("companyAddr", "TEXT", false, 0));
        _columnsTableCompanyDetail.put("companyEmail", new TableInfo.Column("companyEmail", "TEXT", false, 0));
        _columnsTableCompanyDetail.put("companyPhone", new TableInfo.Column("companyPhone", "TEXT", false, 0));
        _columnsTableCompanyDetail.put("companyUserCount", new TableInfo.Column("companyUserCount", "INTEGER", true, 0));
        _columnsTableCompanyDetail.put("isFullAddress", new TableInfo.Column("isFullAddress", "INTEGER", true, 0));
        _columnsTableCompanyDetail.put("logoUrl", new TableInfo.Column("logoUrl", "TEXT", false, 0));
        _columnsTableCompanyDetail.put("companyType", new TableInfo.Column("companyType", "INTEGER", true, 0));
        _columnsTableCompanyDetail.put("summary", new TableInfo.Column("summary", "TEXT", false, 0));
        _columnsTableCompanyDetail.put("companyStatus", new TableInfo.Column("companyStatus", "INTEGER", true, 0));
        _columnsTableCompanyDetail.put("homepageUrl", new TableInfo.Column("homepageUrl", "TEXT", false, 0));
        _columnsTableCompanyDetail.put("companyLabelList", new TableInfo.Column("companyLabelList", "TEXT", false, 0));
        _columnsTableCompanyDetail.put("industryType", new TableInfo.Column("industryType", "INTEGER", true, 0));
        _columnsTableCompanyDetail.put("contactList", new TableInfo.Column("contactList", "TEXT", false, 0));
        _columnsTableCompanyDetail.put("ext0", new TableInfo.Column("ext0", "TEXT", false, 0));
        _columnsTableCompanyDetail.put("prov_name", new TableInfo.Column("prov_name", "TEXT", false, 0));
        _columnsTableCompanyDetail.put("city_name", new TableInfo.Column("city_name", "TEXT", false, 0));
        _columnsTableCompanyDetail.put("cpy_prod_list", new TableInfo.Column("cpy_prod_list", "TEXT", false, 0));
        _columnsTableCompanyDetail.put("cpy_license", new TableInfo.Column("cpy_license", "TEXT", false, 0));
        _columnsTableCompanyDetail.put("uscc", new TableInfo.Column("uscc", "TEXT", false, 0));
        _columnsTableCompanyDetail.put("legal_name", new TableInfo.Column("legal_name", "TEXT", false, 0));
        _columnsTableCompanyDetail.put("legal_phone", new TableInfo.Column("legal_phone", "TEXT", false, 0));
        _columnsTableCompanyDetail.put("ext1", new TableInfo.Column("ext1", "TEXT", false, 0));
        _columnsTableCompanyDetail.put("ext2", new TableInfo.Column("ext2", "TEXT", false, 0));
        _columnsTableCompanyDetail.put("ext3", new TableInfo.Column("ext3", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableCompanyDetail = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableCompanyDetail = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableCompanyDetail = new TableInfo("table_company_detail", _columnsTableCompanyDetail, _foreignKeysTableCompanyDetail, _indicesTableCompanyDetail);
        final TableInfo _existingTableCompanyDetail = TableInfo.read(_db, "table_company_detail");
        if (! _infoTableCompanyDetail.equals(_existingTableCompanyDetail)) {
          throw new IllegalStateException("Migration didn't properly handle table_company_detail(com.melmetec.tchat.contacts.db.room.entity.CompanyDetailEntity).\n"
                  + " Expected:\n" + _infoTableCompanyDetail + "\n"
                  + " Found:\n" + _existingTableCompanyDetail);
        }
        // Fourteen columns, with four of them forming the key.
        final HashMap<String, TableInfo.Column> _columnsTableContactMessage = new HashMap<String, TableInfo.Column>(14);
        // businessType is declared first but is key position 2, because the PRIMARY KEY clause
        // starts with cpyId (position 1), then businessType, optId (3) and friendId (4).
        _columnsTableContactMessage.put("businessType", new TableInfo.Column("businessType", "INTEGER", true, 2));
        _columnsTableContactMessage.put("cpyId", new TableInfo.Column("cpyId", "TEXT", true, 1));
        _columnsTableContactMessage.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsTableContactMessage.put("optId", new TableInfo.Column("optId", "TEXT", true, 3));
        _columnsTableContactMessage.put("friendId", new TableInfo.Column("friendId", "TEXT", true, 4));
        _columnsTableContactMessage.put("result", new TableInfo.Column("result", "INTEGER", true, 0));
        _columnsTableContactMessage.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
        _columnsTableContactMessage.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsTableContactMessage.put("ext0", new TableInfo.Column("ext0", "TEXT", false, 0));
        _columnsTableContactMessage.put("ext1", new TableInfo.Column("ext1", "TEXT", false, 0));
        _columnsTableContactMessage.put("ext2", new TableInfo.Column("ext2", "TEXT", false, 0));
        _columnsTableContactMessage.put("ext3", new TableInfo.Column("ext3", "TEXT", false, 0));
        _columnsTableContactMessage.put("ext4", new TableInfo.Column("ext4", "TEXT", false, 0));
        _columnsTableContactMessage.put("ext5", new TableInfo.Column("ext5", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableContactMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableContactMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableContactMessage = new TableInfo("table_contact_message", _columnsTableContactMessage, _foreignKeysTableContactMessage, _indicesTableContactMessage);
        final TableInfo _existingTableContactMessage = TableInfo.read(_db, "table_contact_message");
        if (! _infoTableContactMessage.equals(_existingTableContactMessage)) {
          throw new IllegalStateException("Migration didn't properly handle table_contact_message(com.melmetec.tchat.contacts.db.room.entity.ContactMessageEntity).\n"
                  + " Expected:\n" + _infoTableContactMessage + "\n"
                  + " Found:\n" + _existingTableContactMessage);
        }
        // table_group has six columns: parentGId is key position 1 and gId position 2, matching
        // PRIMARY KEY(parentGId, gId).
        final HashMap<String, TableInfo.Column> _columnsTableGroup = new HashMap<String, TableInfo.Column>(6);
        _columnsTableGroup.put("searchKey", new TableInfo.Column("searchKey", "TEXT", false, 0));
        _columnsTableGroup.put("gId", new TableInfo.Column("gId", "TEXT", true, 2));
        _columnsTableGroup.put("parentGId", new TableInfo.Column("parentGId", "TEXT", true, 1));
        _columnsTableGroup.put("ext0", new TableInfo.Column("ext0", "TEXT", false, 0));
        _columnsTableGroup.put("ext1", new TableInfo.Column("ext1", "TEXT", false, 0));
        _columnsTableGroup.put("ext2", new TableInfo.Column("ext2", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableGroup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableGroup = new TableInfo("table_group", _columnsTableGroup, _foreignKeysTableGroup, _indicesTableGroup);
        final TableInfo _existingTableGroup = TableInfo.read(_db, "table_group");
        if (! _infoTableGroup.equals(_existingTableGroup)) {
          throw new IllegalStateException("Migration didn't properly handle table_group(com.melmetec.tchat.contacts.db.room.entity.GroupItemEntity).\n"
                  + " Expected:\n" + _infoTableGroup + "\n"
                  + " Found:\n" + _existingTableGroup);
        }
        // The column is checked under the exact name UAId. Renaming it to uaid in a migration
        // would be accepted by SQLite but fail this comparison.
        final HashMap<String, TableInfo.Column> _columnsTableMember = new HashMap<String, TableInfo.Column>(6);
        _columnsTableMember.put("searchKey", new TableInfo.Column("searchKey", "TEXT", false, 0));
        _columnsTableMember.put("gId", new TableInfo.Column("gId", "TEXT", true, 1));
        _columnsTableMember.put("UAId", new TableInfo.Column("UAId", "TEXT", true, 2));
        _columnsTableMember.put("ext0", new TableInfo.Column("ext0", "TEXT", false, 0));
        _columnsTableMember.put("ext1", new TableInfo.Column("ext1", "TEXT", false, 0));
        _columnsTableMember.put("ext2", new TableInfo.Column("ext2", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableMember = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableMember = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableMember = new TableInfo("table_member", _columnsTableMember, _foreignKeysTableMember, _indicesTableMember);
        final TableInfo _existingTableMember = TableInfo.read(_db, "table_member");
        if (! _infoTableMember.equals(_existingTableMember)) {
          throw new IllegalStateException("Migration didn't properly handle table_member(com.melmetec.tchat.contacts.db.room.entity.MemberItemEntity).\n"
                  + " Expected:\n" + _infoTableMember + "\n"
                  + " Found:\n" + _existingTableMember);
        }
        // table_groups has 15 columns keyed by (companyId, gId).
        final HashMap<String, TableInfo.Column> _columnsTableGroups = new HashMap<String, TableInfo.Column>(15);
        _columnsTableGroups.put("companyId", new TableInfo.Column("companyId", "TEXT", true, 1));
        _columnsTableGroups.put("gId", new TableInfo.Column("gId", "TEXT", true, 2));
        _columnsTableGroups.put("gType", new TableInfo.Column("gType", "INTEGER", true, 0));
        _columnsTableGroups.put("mstpGId", new TableInfo.Column("mstpGId", "TEXT", false, 0));
        _columnsTableGroups.put("gName", new TableInfo.Column("gName", "TEXT", false, 0));
        _columnsTableGroups.put("gMsgType", new TableInfo.Column("gMsgType", "INTEGER", true, 0));
        _columnsTableGroups.put("gUserNum", new TableInfo.Column("gUserNum", "INTEGER", true, 0));
        _columnsTableGroups.put("disType", new TableInfo.Column("disType", "INTEGER", true, 0));
        _columnsTableGroups.put("gUserVersion", new TableInfo.Column("gUserVersion", "INTEGER", true, 0));
        // ext0 and ext2 are expected as INTEGER NOT NULL, while ext1, ext3, ext4 and ext5 are
        // nullable TEXT, mirroring the create statement.
        _columnsTableGroups.put("ext0", new TableInfo.Column("ext0", "INTEGER", true, 0));
        _columnsTableGroups.put("ext1", new TableInfo.Column("ext1", "TEXT", false, 0));
        _columnsTableGroups.put("ext2", new TableInfo.Column("ext2", "INTEGER", true, 0));
        _columnsTableGroups.put("ext3", new TableInfo.Column("ext3", "TEXT", false, 0));
        _columnsTableGroups.put("ext4", new TableInfo.Column("ext4", "TEXT", false, 0));
        _columnsTableGroups.put("ext5", new TableInfo.Column("ext5", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableGroups = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableGroups = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableGroups = new TableInfo("table_groups", _columnsTableGroups, _foreignKeysTableGroups, _indicesTableGroups);
        final TableInfo _existingTableGroups = TableInfo.read(_db, "table_groups");
        if (! _infoTableGroups.equals(_existingTableGroups)) {
          throw new IllegalStateException("Migration didn't properly handle table_groups(com.melmetec.tchat.contacts.db.room.entity.DisgroupInfoEntity).\n"
                  + " Expected:\n" + _infoTableGroups + "\n"
                  + " Found:\n" + _existingTableGroups);
        }
        // table_group_detail has nine columns with gId as the sole key column.
        final HashMap<String, TableInfo.Column> _columnsTableGroupDetail = new HashMap<String, TableInfo.Column>(9);
        _columnsTableGroupDetail.put("gId", new TableInfo.Column("gId", "TEXT", true, 1));
        _columnsTableGroupDetail.put("gCreateUAID", new TableInfo.Column("gCreateUAID", "TEXT", false, 0));
        _columnsTableGroupDetail.put("gCrtCpyId", new TableInfo.Column("gCrtCpyId", "TEXT", false, 0));
        _columnsTableGroupDetail.put("gCrtDate", new TableInfo.Column("gCrtDate", "INTEGER", true, 0));
        _columnsTableGroupDetail.put("gLevel", new TableInfo.Column("gLevel", "INTEGER", true, 0));
        _columnsTableGroupDetail.put("gAncment", new TableInfo.Column("gAncment", "TEXT", false, 0));
        _columnsTableGroupDetail.put("ext0", new TableInfo.Column("ext0", "TEXT", false, 0));
        _columnsTableGroupDetail.put("ext1", new TableInfo.Column("ext1", "TEXT", false, 0));
        _columnsTableGroupDetail.put("ext2", new TableInfo.Column("ext2", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableGroupDetail = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableGroupDetail = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableGroupDetail = new TableInfo("table_group_detail", _columnsTableGroupDetail, _foreignKeysTableGroupDetail, _indicesTableGroupDetail);
        final TableInfo _existingTableGroupDetail = TableInfo.read(_db, "table_group_detail");
        if (! _infoTableGroupDetail.equals(_existingTableGroupDetail)) {
          throw new IllegalStateException("Migration didn't properly handle table_group_detail(com.melmetec.tchat.contacts.db.room.entity.DisgroupDetailEntity).\n"
                  + " Expected:\n" + _infoTableGroupDetail + "\n"
                  + " Found:\n" + _existingTableGroupDetail);
        }
        // table_group_members has ten columns keyed by (gId, uaid). isGMgr, isSilc, disLevel and
        // ext0 are all INTEGER NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsTableGroupMembers = new HashMap<String, TableInfo.Column>(10);
        _columnsTableGroupMembers.put("gId", new TableInfo.Column("gId", "TEXT", true, 1));
        _columnsTableGroupMembers.put("uaid", new TableInfo.Column("uaid", "TEXT", true, 2));
        _columnsTableGroupMembers.put("gUName", new TableInfo.Column("gUName", "TEXT", false, 0));
        _columnsTableGroupMembers.put("isGMgr", new TableInfo.Column("isGMgr", "INTEGER", true, 0));
        _columnsTableGroupMembers.put("isSilc", new TableInfo.Column("isSilc", "INTEGER", true, 0));
        _columnsTableGroupMembers.put("disLevel", new TableInfo.Column("disLevel", "INTEGER", true, 0));
        _columnsTableGroupMembers.put("ext0", new TableInfo.Column("ext0", "INTEGER", true, 0));
        _columnsTableGroupMembers.put("ext1", new TableInfo.Column("ext1", "TEXT", false, 0));
        _columnsTableGroupMembers.put("ext2", new TableInfo.Column("ext2", "TEXT", false, 0));
        _columnsTableGroupMembers.put("ext3", new TableInfo.Column("ext3", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableGroupMembers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableGroupMembers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableGroupMembers = new TableInfo("table_group_members", _columnsTableGroupMembers, _foreignKeysTableGroupMembers, _indicesTableGroupMembers);
        final TableInfo _existingTableGroupMembers = TableInfo.read(_db, "table_group_members");
        if (! _infoTableGroupMembers.equals(_existingTableGroupMembers)) {
          throw new IllegalStateException("Migration didn't properly handle table_group_members(com.melmetec.tchat.contacts.db.room.entity.DisgroupMemberEntity).\n"
                  + " Expected:\n" + _infoTableGroupMembers + "\n"
                  + " Found:\n" + _existingTableGroupMembers);
        }
        // Same expected structure as table_versions_contacts under a different table name, so the
        // two tables must be migrated in step if their shape changes.
        final HashMap<String, TableInfo.Column> _columnsTableVersionsDisgroup = new HashMap<String, TableInfo.Column>(6);
        _columnsTableVersionsDisgroup.put("companyId", new TableInfo.Column("companyId", "TEXT", true, 1));
        _columnsTableVersionsDisgroup.put("type", new TableInfo.Column("type", "INTEGER", true, 2));
        _columnsTableVersionsDisgroup.put("version", new TableInfo.Column("version", "INTEGER", true, 0));
        _columnsTableVersionsDisgroup.put("ext0", new TableInfo.Column("ext0", "TEXT", false, 0));
        _columnsTableVersionsDisgroup.put("ext1", new TableInfo.Column("ext1", "TEXT", false, 0));
        _columnsTableVersionsDisgroup.put("ext2", new TableInfo.Column("ext2", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableVersionsDisgroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableVersionsDisgroup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableVersionsDisgroup = new TableInfo("table_versions_disgroup", _columnsTableVersionsDisgroup, _foreignKeysTableVersionsDisgroup, _indicesTableVersionsDisgroup);
        final TableInfo _existingTableVersionsDisgroup = TableInfo.read(_db, "table_versions_disgroup");
        if (! _infoTableVersionsDisgroup.equals(_existingTableVersionsDisgroup)) {
          throw new IllegalStateException("Migration didn't properly handle table_versions_disgroup(com.melmetec.tchat.contacts.db.room.entity.DisgroupVersionEntity).\n"
                  + " Expected:\n" + _infoTableVersionsDisgroup + "\n"
                  + " Found:\n" + _existingTableVersionsDisgroup);
        }
        // groupId is the only key column.
        final HashMap<String, TableInfo.Column> _columnsTableGroupShowNickname = new HashMap<String, TableInfo.Column>(6);
        // companyId is expected nullable and outside the key, so rows with a null companyId are
        // valid.
        _columnsTableGroupShowNickname.put("companyId", new TableInfo.Column("companyId", "TEXT", false, 0));
        _columnsTableGroupShowNickname.put("groupId", new TableInfo.Column("groupId", "TEXT", true, 1));
        _columnsTableGroupShowNickname.put("isShow", new TableInfo.Column("isShow", "INTEGER", true, 0));
        _columnsTableGroupShowNickname.put("ext0", new TableInfo.Column("ext0", "TEXT", false, 0));
        _columnsTableGroupShowNickname.put("ext1", new TableInfo.Column("ext1", "TEXT", false, 0));
        _columnsTableGroupShowNickname.put("ext2", new TableInfo.Column("ext2", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableGroupShowNickname = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableGroupShowNickname = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableGroupShowNickname = new TableInfo("table_group_show_nickname", _columnsTableGroupShowNickname, _foreignKeysTableGroupShowNickname, _indicesTableGroupShowNickname);
        final TableInfo _existingTableGroupShowNickname = TableInfo.read(_db, "table_group_show_nickname");
        if (! _infoTableGroupShowNickname.equals(_existingTableGroupShowNickname)) {
          throw new IllegalStateException("Migration didn't properly handle table_group_show_nickname(com.melmetec.tchat.contacts.db.room.entity.DisgroupNicknameEntity).\n"
                  + " Expected:\n" + _infoTableGroupShowNickname + "\n"
                  + " Found:\n" + _existingTableGroupShowNickname);
        }
        // table_discuss_operation has 14 columns.
        final HashMap<String, TableInfo.Column> _columnsTableDiscussOperation = new HashMap<String, TableInfo.Column>(14);
        // gId is key position 2 and cpyId, added further down, is position 1, following PRIMARY
        // KEY(cpyId, gId).
        _columnsTableDiscussOperation.put("gId", new TableInfo.Column("gId", "TEXT", true, 2));
        _columnsTableDiscussOperation.put("actiontype", new TableInfo.Column("actiontype", "INTEGER", true, 0));
        _columnsTableDiscussOperation.put("createtime", new TableInfo.Column("createtime", "INTEGER", true, 0));
        _columnsTableDiscussOperation.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsTableDiscussOperation.put("msgfromtype", new TableInfo.Column("msgfromtype", "INTEGER", true, 0));
        _columnsTableDiscussOperation.put("result", new TableInfo.Column("result", "INTEGER", true, 0));
        _columnsTableDiscussOperation.put("gName", new TableInfo.Column("gName", "TEXT", false, 0));
        _columnsTableDiscussOperation.put("contentdesc", new TableInfo.Column("contentdesc", "TEXT", false, 0));
        _columnsTableDiscussOperation.put("cpyId", new TableInfo.Column("cpyId", "TEXT", true, 1));
        _columnsTableDiscussOperation.put("optUAId", new TableInfo.Column("optUAId", "TEXT", false, 0));
        _columnsTableDiscussOperation.put("ext0", new TableInfo.Column("ext0", "TEXT", false, 0));
        _columnsTableDiscussOperation.put("ext1", new TableInfo.Column("ext1", "TEXT", false, 0));
        _columnsTableDiscussOperation.put("ext2", new TableInfo.Column("ext2", "TEXT", false, 0));
        _columnsTableDiscussOperation.put("ext3", new TableInfo.Column("ext3", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableDiscussOperation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableDiscussOperation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableDiscussOperation = new TableInfo("table_discuss_operation", _columnsTableDiscussOperation, _foreignKeysTableDiscussOperation, _indicesTableDiscussOperation);
        final TableInfo _existingTableDiscussOperation = TableInfo.read(_db, "table_discuss_operation");
        if (! _infoTableDiscussOperation.equals(_existingTableDiscussOperation)) {
          throw new IllegalStateException("Migration didn't properly handle table_discuss_operation(com.melmetec.tchat.contacts.db.room.entity.DisgroupAnnoInfoEntity).\n"
                  + " Expected:\n" + _infoTableDiscussOperation + "\n"
                  + " Found:\n" + _existingTableDiscussOperation);
        }
      }
    }, "4c77ba78d3b954416943074cb18c8196", "3d160f6ad861c2ed82c0aea0a63dc6cc");
    // The helper configuration uses the application context and file name from the builder's
    // configuration, with the schema callback built above. That callback is what runs creation,
    // migration, validation and open in the order described there.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The SQLite implementation comes from the factory in the configuration, so a different
    // factory changes how the file is opened without touching this schema code.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The sixteen names match createAllTables one for one. room_master_table is left out, as it
    // holds no application data.
    return new InvalidationTracker(this, "table_owned_auth","table_rolesets","table_versions_contacts","table_orgs","table_contacts","table_company","table_company_detail","table_contact_message","table_group","table_member","table_groups","table_group_detail","table_group_members","table_versions_disgroup","table_group_show_nickname","table_discuss_operation");
  }

  @Override
  public void clearAllTables() {
    // Stops the call on the main thread, unless the builder allowed main-thread queries, because
    // deleting all rows and vacuuming can take long.
    super.assertNotMainThread();
    // Obtaining the writable database may open or create the file, running createOpenHelper's
    // callbacks first if it is not open yet.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All sixteen deletes run in one transaction, so either every table is emptied or, if a
      // statement throws, none of them are.
      super.beginTransaction();
      // Order is not significant here because no table declares a foreign key to another.
      _db.execSQL("DELETE FROM `table_owned_auth`");
      _db.execSQL("DELETE FROM `table_rolesets`");
      _db.execSQL("DELETE FROM `table_versions_contacts`");
      _db.execSQL("DELETE FROM `table_orgs`");
      _db.execSQL("DELETE FROM `table_contacts`");
      _db.execSQL("DELETE FROM `table_company`");
      _db.execSQL("DELETE FROM `table_company_detail`");
      _db.execSQL("DELETE FROM `table_contact_message`");
      _db.execSQL("DELETE FROM `table_group`");
      _db.execSQL("DELETE FROM `table_member`");
      _db.execSQL("DELETE FROM `table_groups`");
      _db.execSQL("DELETE FROM `table_group_detail`");
      _db.execSQL("DELETE FROM `table_group_members`");
      _db.execSQL("DELETE FROM `table_versions_disgroup`");
      _db.execSQL("DELETE FROM `table_group_show_nickname`");
      _db.execSQL("DELETE FROM `table_discuss_operation`");
      // Marks the transaction for commit. If any DELETE threw before this, endTransaction rolls
      // all of them back.
      super.setTransactionSuccessful();
    } finally {
      // Commits or rolls back, and the steps after it run in the finally block whether or not the
      // deletes succeeded.
      super.endTransaction();
      // Forces a full write-ahead-log checkpoint so the deletions reach the main database file
      // before vacuuming. The returned cursor is closed at once, as only the side effect is
      // wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it only runs when no outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        // Rebuilds the file to release the space freed by the deletes.
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public OwnedAuthDao getOwnedAuthDao() {
    // Fast path: after the first creation this volatile read is all that runs.
    if (_ownedAuthDao != null) {
      return _ownedAuthDao;
    } else {
      // Locks on the database instance itself, the same monitor used by every other DAO getter
      // here, so concurrent first calls to different getters also wait on each other.
      synchronized(this) {
        // Rechecked under the lock because another thread may have created the DAO between the
        // unlocked read and acquiring the lock; without this a second instance could replace the
        // first.
        if(_ownedAuthDao == null) {
          // The DAO is bound to this database, so it uses its open helper and transactions.
          _ownedAuthDao = new OwnedAuthDao_Impl(this);
        }
        // Returned while still holding the lock, so the caller sees the value set either by this
        // thread or by the thread that won the race.
        return _ownedAuthDao;
      }
    }
  }

  @Override
  public RoleSetsDao getRoleSetsDao() {
    if (_roleSetsDao != null) {
      return _roleSetsDao;
    } else {
      synchronized(this) {
        if(_roleSetsDao == null) {
          _roleSetsDao = new RoleSetsDao_Impl(this);
        }
        return _roleSetsDao;
      }
    }
  }

  @Override
  public ContactVersionDao getContactVersionDao() {
    if (_contactVersionDao != null) {
      return _contactVersionDao;
    } else {
      synchronized(this) {
        if(_contactVersionDao == null) {
          _contactVersionDao = new ContactVersionDao_Impl(this);
        }
        return _contactVersionDao;
      }
    }
  }

  @Override
  public OrgInfoDao getOrgInfoDao() {
    if (_orgInfoDao != null) {
      return _orgInfoDao;
    } else {
      synchronized(this) {
        if(_orgInfoDao == null) {
          _orgInfoDao = new OrgInfoDao_Impl(this);
        }
        return _orgInfoDao;
      }
    }
  }

  @Override
  public ContactInfoDao getContactInfoDao() {
    if (_contactInfoDao != null) {
      return _contactInfoDao;
    } else {
      synchronized(this) {
        if(_contactInfoDao == null) {
          _contactInfoDao = new ContactInfoDao_Impl(this);
        }
        return _contactInfoDao;
      }
    }
  }

  @Override
  public CompanyInfoDao getCompanyInfoDao() {
    if (_companyInfoDao != null) {
      return _companyInfoDao;
    } else {
      synchronized(this) {
        if(_companyInfoDao == null) {
          _companyInfoDao = new CompanyInfoDao_Impl(this);
        }
        return _companyInfoDao;
      }
    }
  }

  @Override
  public CompanyDetailDao getCompanyDetailDao() {
    if (_companyDetailDao != null) {
      return _companyDetailDao;
    } else {
      synchronized(this) {
        if(_companyDetailDao == null) {
          _companyDetailDao = new CompanyDetailDao_Impl(this);
        }
        return _companyDetailDao;
      }
    }
  }

  @Override
  public ContactMessageDao getContactMessageDao() {
    if (_contactMessageDao != null) {
      return _contactMessageDao;
    } else {
      synchronized(this) {
        if(_contactMessageDao == null) {
          _contactMessageDao = new ContactMessageDao_Impl(this);
        }
        return _contactMessageDao;
      }
    }
  }

  @Override
  public GroupItemDao getGroupItemDao() {
    if (_groupItemDao != null) {
      return _groupItemDao;
    } else {
      synchronized(this) {
        if(_groupItemDao == null) {
          _groupItemDao = new GroupItemDao_Impl(this);
        }
        return _groupItemDao;
      }
    }
  }

  @Override
  public MemberItemDao getMemberItemDao() {
    if (_memberItemDao != null) {
      return _memberItemDao;
    } else {
      synchronized(this) {
        if(_memberItemDao == null) {
          _memberItemDao = new MemberItemDao_Impl(this);
        }
        return _memberItemDao;
      }
    }
  }

  @Override
  public DisgroupInfoDao getDisgroupInfoDao() {
    if (_disgroupInfoDao != null) {
      return _disgroupInfoDao;
    } else {
      synchronized(this) {
        if(_disgroupInfoDao == null) {
          _disgroupInfoDao = new DisgroupInfoDao_Impl(this);
        }
        return _disgroupInfoDao;
      }
    }
  }

  @Override
  public DisgroupDetailDao getDisgroupDetailDao() {
    if (_disgroupDetailDao != null) {
      return _disgroupDetailDao;
    } else {
      synchronized(this) {
        if(_disgroupDetailDao == null) {
          _disgroupDetailDao = new DisgroupDetailDao_Impl(this);
        }
        return _disgroupDetailDao;
      }
    }
  }

  @Override
  public DisgroupMemberDao getDisgroupMemberDao() {
    if (_disgroupMemberDao != null) {
      return _disgroupMemberDao;
    } else {
      synchronized(this) {
        if(_disgroupMemberDao == null) {
          _disgroupMemberDao = new DisgroupMemberDao_Impl(this);
        }
        return _disgroupMemberDao;
      }
    }
  }

  @Override
  public DisgroupVersionDao getDisgroupVersionDao() {
    if (_disgroupVersionDao != null) {
      return _disgroupVersionDao;
    } else {
      synchronized(this) {
        if(_disgroupVersionDao == null) {
          _disgroupVersionDao = new DisgroupVersionDao_Impl(this);
        }
        return _disgroupVersionDao;
      }
    }
  }

  @Override
  public DisgroupNickNameDao getDisgroupNickNameDao() {
    if (_disgroupNickNameDao != null) {
      return _disgroupNickNameDao;
    } else {
      synchronized(this) {
        if(_disgroupNickNameDao == null) {
          _disgroupNickNameDao = new DisgroupNickNameDao_Impl(this);
        }
        return _disgroupNickNameDao;
      }
    }
  }

  @Override
  public DisgroupAnnoInfoDao getDisgroupAnnoInfoDao() {
    if (_disgroupAnnoInfoDao != null) {
      return _disgroupAnnoInfoDao;
    } else {
      synchronized(this) {
        if(_disgroupAnnoInfoDao == null) {
          _disgroupAnnoInfoDao = new DisgroupAnnoInfoDao_Impl(this);
        }
        return _disgroupAnnoInfoDao;
      }
    }
  }
}
