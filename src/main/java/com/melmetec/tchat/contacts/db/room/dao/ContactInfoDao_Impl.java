/*
 * Stores and queries contact rows in table_contacts through Room, one ContactInfoEntity per row.
 * Whole entities are written by an insertion adapter that replaces conflicting rows. Fixed-arity
 * deletes and updates reuse shared precompiled statements, which each method acquires and then
 * releases. Methods that take a list build their SQL on each call, with one placeholder per
 * element. List reads bind a pooled RoomSQLiteQuery, copy the same 42 columns of each cursor row
 * into a new entity, then close the cursor and release the query. Each write runs in its own
 * transaction on the RoomDatabase given to the constructor, so a throw before
 * setTransactionSuccessful rolls that write back.
 */
package com.melmetec.tchat.contacts.db.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melmetec.tchat.contacts.db.room.entity.ContactInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ContactInfoDao over a single RoomDatabase. The insertion adapter and the eight
 * fixed-text statements are created once per instance and reused by every call. The three
 * list-taking methods compile fresh SQL each time because their placeholder count varies. Every
 * WHERE clause compares with `in (...)`, which with one bound value behaves like `=`. A null
 * argument therefore binds SQL NULL and matches no row, since a comparison with NULL is never
 * true.
 */
public final class ContactInfoDao_Impl implements ContactInfoDao {
  /**
   * Database handle used by every method: it opens and ends transactions, compiles the per-call
   * statements and runs queries. It is also the owner passed to the adapter and to each shared
   * statement.
   */
  private final RoomDatabase __db;

  /**
   * Binds and runs the INSERT OR REPLACE for one entity at a time. saveContact and saveContactList
   * both go through it, so changing its column list or bind order changes single and batch saves
   * alike.
   */
  private final EntityInsertionAdapter<ContactInfoEntity> __insertionAdapterOfContactInfoEntity;

  /**
   * Shared statement that deletes one uaid of one company. deleteContactInfo(String, String) must
   * release it after each use so later calls can reuse the compiled form.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteContactInfo;

  /**
   * Shared statement that deletes all rows of one companyId and backs the single-argument
   * deleteContactInfo. The _1 suffix only keeps it apart from the field used by the two-argument
   * overload.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteContactInfo_1;

  /**
   * Shared statement that moves rows of one company from one orgId to another. updateOrgId binds
   * the new id first because the SET placeholder comes before the WHERE ones.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateOrgId;

  /**
   * Shared statement that writes iconId for one uaid of one company; it is used by
   * updateIconByUaId, and queryIconIdByUaId reads the same column back.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateIconByUaId;

  /**
   * Shared statement that replaces phone_num, filtered by uaid alone; modifyUser uses it.
   */
  private final SharedSQLiteStatement __preparedStmtOfModifyUser;

  /**
   * Shared statement that writes wb_status for one uaid of one company; setUserWBStatus uses it.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetUserWBStatus;

  /**
   * Shared statement that writes is_friend for one uaid of one company; setFriend uses it. It does
   * not touch is_myfriend, which is the column getContactList(String, int) filters on.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetFriend;

  /**
   * Shared statement that rewrites five profile columns at once for one uaid of one company;
   * updateCompanyUser uses it.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateCompanyUser;

  /**
   * Only wires the adapter and the statements to __db. Room reads each createQuery string when a
   * statement is first acquired, so constructing this DAO compiles no SQL.
   */
  public ContactInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The anonymous subclass supplies both the SQL text and the per-field binding.
    // EntityInsertionAdapter drives them whenever insertAndReturnId or insertAndReturnIdsArray is
    // called.
    this.__insertionAdapterOfContactInfoEntity = new EntityInsertionAdapter<ContactInfoEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a new row that clashes with an existing one on a unique or primary-key
        // constraint replaces it: SQLite deletes the old row and inserts the new one. The whole
        // row then takes the entity's values, nulls included, instead of merging with what was
        // stored. The 42 columns listed here must stay in the same order as bind indexes 1 to 42
        // in bind().
        return "INSERT OR REPLACE INTO `table_contacts`(`companyId`,`uaid`,`phone_num`,`user_name`,`orgId`,`orgName`,`group_level`,`iconId`,`photo`,`authentication`,`attribute`,`position`,`rankSeq`,`isActive`,`sex`,`birthday`,`work_tel`,`work_email`,`work_no`,`custom_info`,`is_friend`,`wb_status`,`pinyin`,`pysx`,`nickName`,`is_myfriend`,`role_list`,`work_number`,`nationality`,`groupId`,`groupName`,`ext0`,`ext1`,`ext2`,`ext3`,`ext4`,`ext5`,`ext6`,`ext7`,`ext8`,`ext9`,`ext10`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactInfoEntity value) {
        // Indexes 1 and 2 hold companyId and uaid, the pair that most lookups, deletes and
        // per-user updates filter on.
        if (value.getCompanyId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCompanyId());
        }
        if (value.getUaid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUaid());
        }
        // phone_num at index 3 is the column both getContactInfo overloads search by and the one
        // modifyUser rewrites.
        if (value.getPhoneNum() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPhoneNum());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserName());
        }
        // orgId at index 5 is the column the org-based queries filter on and both updateOrgId
        // variants rewrite. orgName at index 6 sits beside it, but none of the update statements
        // here change it.
        if (value.getOrgId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getOrgId());
        }
        if (value.getOrgName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getOrgName());
        }
        // group_level and iconId are bound as integers. iconId is the column updateIconByUaId
        // overwrites and queryIconIdByUaId returns.
        stmt.bindLong(7, value.getGroupLevel());
        stmt.bindLong(8, value.getIconId());
        if (value.getPhoto() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPhoto());
        }
        if (value.getAuthentication() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAuthentication());
        }
        if (value.getAttribute() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAttribute());
        }
        if (value.getPosition() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPosition());
        }
        // rankSeq and isActive are integers. isActive also drives the descending sort in the
        // phone-number-only getContactInfo.
        stmt.bindLong(13, value.getRankSeq());
        stmt.bindLong(14, value.getIsActive());
        if (value.getSex() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSex());
        }
        if (value.getBirthday() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getBirthday());
        }
        // work_tel at index 17, work_email at 18 and sex at 15 are among the five columns
        // updateCompanyUser can later rewrite.
        if (value.getWorkTel() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getWorkTel());
        }
        if (value.getWorkEmail() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getWorkEmail());
        }
        if (value.getWorkNo() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getWorkNo());
        }
        if (value.getCustomInfo() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getCustomInfo());
        }
        // is_friend and wb_status are integers that setFriend and setUserWBStatus change in place
        // without rewriting the rest of the row.
        stmt.bindLong(21, value.getIsFriend());
        stmt.bindLong(22, value.getWbStatus());
        if (value.getPinyin() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getPinyin());
        }
        if (value.getPysx() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getPysx());
        }
        if (value.getNickName() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getNickName());
        }
        // is_myfriend at index 26 is the integer getContactList(String, int) filters on. It is a
        // separate column from is_friend at index 21.
        stmt.bindLong(26, value.getIsMyfriend());
        if (value.getRoleList() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getRoleList());
        }
        if (value.getWorkNumber() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getWorkNumber());
        }
        if (value.getNationality() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getNationality());
        }
        if (value.getGroupId() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getGroupId());
        }
        if (value.getGroupName() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getGroupName());
        }
        // From index 32 the field names no longer match the column names: userType is stored in
        // ext0, credentials in ext1 and mstpId in ext2. Every read maps those columns back to the
        // same setters. The ext1 argument of updateCompanyUser therefore overwrites the value that
        // is read back as credentials.
        if (value.getUserType() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getUserType());
        }
        if (value.getCredentials() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getCredentials());
        }
        if (value.getMstpId() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getMstpId());
        }
        // ext3 to ext10 match their getters by name. ext10 at index 42 fills the last placeholder,
        // so adding a column means extending both the SQL column list and this sequence.
        if (value.getExt3() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getExt3());
        }
        if (value.getExt4() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getExt4());
        }
        if (value.getExt5() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getExt5());
        }
        if (value.getExt6() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getExt6());
        }
        if (value.getExt7() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getExt7());
        }
        if (value.getExt8() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getExt8());
        }
        if (value.getExt9() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getExt9());
        }
        if (value.getExt10() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getExt10());
        }
      }
    };
    this.__preparedStmtOfDeleteContactInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Each `in (?)` takes exactly one value and compares like `=`. companyId binds at index 1
        // and uaid at index 2.
        final String _query = "delete from table_contacts where companyId in (?) and uaid in (?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteContactInfo_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Drops every contact of one company, whatever its uaid or orgId.
        final String _query = "delete from table_contacts where companyId in (?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateOrgId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder order is new orgId, companyId, old orgId. For example, updateOrgId('c1',
        // 'o1', 'o2') leaves the rows of c1 whose orgId was o1 with orgId o2.
        final String _query = "update table_contacts set orgId = (?) where companyId in (?) and orgId in (?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateIconByUaId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets the integer iconId on rows matching both companyId and uaid; other columns keep
        // their values.
        final String _query = "update table_contacts set iconId = (?) where companyId in (?) and uaid in (?)";
        return _query;
      }
    };
    this.__preparedStmtOfModifyUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Filters on uaid alone, so the new phone_num is written to every row with that uaid, in
        // any company.
        final String _query = "update table_contacts set phone_num = (?) where uaid in (?)";
        return _query;
      }
    };
    this.__preparedStmtOfSetUserWBStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The new wb_status value binds first, then companyId, then uaid.
        final String _query = "update table_contacts set wb_status = (?) where companyId in (?) and uaid in (?)";
        return _query;
      }
    };
    this.__preparedStmtOfSetFriend = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same placeholder layout as the wb_status statement: the new is_friend value, then
        // companyId, then uaid.
        final String _query = "update table_contacts set is_friend = (?) where companyId in (?) and uaid in (?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCompanyUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Seven placeholders: five new values in the order work_tel, work_email, sex, user_name,
        // ext1, then companyId and uaid for the WHERE clause. All five columns are always
        // overwritten, so a null for one of them stores NULL rather than keeping the old value.
        final String _query = "update table_contacts set work_tel = (?), work_email = (?), sex = (?), user_name = (?), ext1 = (?) where companyId in (?) and uaid in (?)";
        return _query;
      }
    };
  }

  /**
   * Inserts or replaces one contact and returns the row id that insertAndReturnId reports for it.
   */
  @Override
  public long saveContact(final ContactInfoEntity contactInfo) {
    // The transaction gives all-or-nothing behaviour. endTransaction in finally commits only if
    // setTransactionSuccessful ran, so an exception from the insert leaves the table unchanged and
    // propagates to the caller.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfContactInfoEntity.insertAndReturnId(contactInfo);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Saves the whole list in one transaction and returns row ids in list order, one per entity. If
   * any insert throws, setTransactionSuccessful is skipped and endTransaction rolls back the
   * entire batch, so no partial list is stored. Two entities in the same list that clash on a
   * unique key are both inserted in turn, and the later one replaces the earlier.
   */
  @Override
  public long[] saveContactList(final List<ContactInfoEntity> contactInfoList) {
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfContactInfoEntity.insertAndReturnIdsArray(contactInfoList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the contact identified by companyId and uaid and returns the number of rows removed,
   * which is 0 when nothing matched.
   */
  @Override
  public int deleteContactInfo(final String companyId, final String uaid) {
    // acquire returns the cached compiled statement unless another call is holding it, in which
    // case it compiles a separate one. release in finally hands the statement back, so every exit
    // path, exceptions included, must reach that block.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteContactInfo.acquire();
    __db.beginTransaction();
    try {
      // Indexes follow the placeholder order in the shared query text: companyId first, uaid
      // second.
      int _argIndex = 1;
      if (companyId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, companyId);
      }
      _argIndex = 2;
      if (uaid == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, uaid);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Commit or rollback happens here. The statement is then released whether or not the delete
      // succeeded.
      __db.endTransaction();
      __preparedStmtOfDeleteContactInfo.release(_stmt);
    }
  }

  /**
   * Deletes several uaids of one company in one statement and returns the total number of rows
   * removed. The placeholder count depends on the list size, so the SQL is built and compiled on
   * each call instead of being kept as a shared statement.
   */
  @Override
  public int deleteContactInfos(final String companyId, final List<String> uaidList) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("delete from table_contacts where companyId in (");
    _stringBuilder.append("?");
    _stringBuilder.append(") and uaid in (");
    // uaidList must not be null, since size() is called on it directly. For a list of three ids,
    // appendPlaceholders writes `?,?,?`, so the text ends `uaid in (?,?,?)`. companyId then sits
    // at index 1 and the ids at 2, 3 and 4.
    final int _inputSize = uaidList.size();
    // An empty list leaves `uaid in ()`. SQLite accepts an empty IN list as matching nothing, so
    // the call deletes no rows and returns 0.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    if (companyId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, companyId);
    }
    // The index advances once per element, null elements included, so the nth entry always lands
    // at index n + 1. A null entry binds NULL and cannot match any row.
    _argIndex = 2;
    for (String _item : uaidList) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Binding finishes before the transaction opens, so only the execution sits inside it. A throw
    // there rolls back and propagates to the caller.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes every contact of one company and returns how many rows were removed; a null companyId
   * removes nothing.
   */
  @Override
  public int deleteContactInfo(final String companyId) {
    // Uses the _1 statement, whose single placeholder is companyId.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteContactInfo_1.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (companyId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, companyId);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteContactInfo_1.release(_stmt);
    }
  }

  /**
   * Finds the contacts of one company by exact phone_num. The result is a list because the query
   * does not restrict matches to one row. It is empty, never null, when nothing matches.
   */
  @Override
  public List<ContactInfoEntity> getContactInfo(final String companyId, final String phoneNumber) {
    // With one bound value, `in (?)` compares like `=`, so the phone number must match the stored
    // text exactly; no normalisation is applied.
    final String _sql = "select * from table_contacts where companyId in (?) and phone_num in (?)";
    // Takes a query object from Room's pool with room for two arguments; this count must equal the
    // number of placeholders in _sql. The object is released in finally, only after the cursor is
    // closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (companyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, companyId);
    }
    _argIndex = 2;
    if (phoneNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, phoneNumber);
    }
    // Because of select *, the cursor carries every column of table_contacts, which is why each
    // named column lookup below is expected to succeed.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop, rather than for each row.
      // getColumnIndexOrThrow throws if a column the entity needs is missing from the result.
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("companyId");
      final int _cursorIndexOfUaid = _cursor.getColumnIndexOrThrow("uaid");
      final int _cursorIndexOfPhoneNum = _cursor.getColumnIndexOrThrow("phone_num");
      final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("user_name");
      final int _cursorIndexOfOrgId = _cursor.getColumnIndexOrThrow("orgId");
      final int _cursorIndexOfOrgName = _cursor.getColumnIndexOrThrow("orgName");
      final int _cursorIndexOfGroupLevel = _cursor.getColumnIndexOrThrow("group_level");
      final int _cursorIndexOfIconId = _cursor.getColumnIndexOrThrow("iconId");
      final int _cursorIndexOfPhoto = _cursor.getColumnIndexOrThrow("photo");
      final int _cursorIndexOfAuthentication = _cursor.getColumnIndexOrThrow("authentication");
      final int _cursorIndexOfAttribute = _cursor.getColumnIndexOrThrow("attribute");
      final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
      final int _cursorIndexOfRankSeq = _cursor.getColumnIndexOrThrow("rankSeq");
      final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("isActive");
      final int _cursorIndexOfSex = _cursor.getColumnIndexOrThrow("sex");
      final int _cursorIndexOfBirthday = _cursor.getColumnIndexOrThrow("birthday");
      final int _cursorIndexOfWorkTel = _cursor.getColumnIndexOrThrow("work_tel");
      final int _cursorIndexOfWorkEmail = _cursor.getColumnIndexOrThrow("work_email");
      final int _cursorIndexOfWorkNo = _cursor.getColumnIndexOrThrow("work_no");
      final int _cursorIndexOfCustomInfo = _cursor.getColumnIndexOrThrow("custom_info");
      final int _cursorIndexOfIsFriend = _cursor.getColumnIndexOrThrow("is_friend");
      final int _cursorIndexOfWbStatus = _cursor.getColumnIndexOrThrow("wb_status");
      final int _cursorIndexOfPinyin = _cursor.getColumnIndexOrThrow("pinyin");
      final int _cursorIndexOfPysx = _cursor.getColumnIndexOrThrow("pysx");
      final int _cursorIndexOfNickName = _cursor.getColumnIndexOrThrow("nickName");
      final int _cursorIndexOfIsMyfriend = _cursor.getColumnIndexOrThrow("is_myfriend");
      final int _cursorIndexOfRoleList = _cursor.getColumnIndexOrThrow("role_list");
      final int _cursorIndexOfWorkNumber = _cursor.getColumnIndexOrThrow("work_number");
      final int _cursorIndexOfNationality = _cursor.getColumnIndexOrThrow("nationality");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("groupId");
      final int _cursorIndexOfGroupName = _cursor.getColumnIndexOrThrow("groupName");
      // The ext0, ext1 and ext2 positions are kept under the names UserType, Credentials and
      // MstpId, matching the setters they feed below.
      final int _cursorIndexOfUserType = _cursor.getColumnIndexOrThrow("ext0");
      final int _cursorIndexOfCredentials = _cursor.getColumnIndexOrThrow("ext1");
      final int _cursorIndexOfMstpId = _cursor.getColumnIndexOrThrow("ext2");
      final int _cursorIndexOfExt3 = _cursor.getColumnIndexOrThrow("ext3");
      final int _cursorIndexOfExt4 = _cursor.getColumnIndexOrThrow("ext4");
      final int _cursorIndexOfExt5 = _cursor.getColumnIndexOrThrow("ext5");
      final int _cursorIndexOfExt6 = _cursor.getColumnIndexOrThrow("ext6");
      final int _cursorIndexOfExt7 = _cursor.getColumnIndexOrThrow("ext7");
      final int _cursorIndexOfExt8 = _cursor.getColumnIndexOrThrow("ext8");
      final int _cursorIndexOfExt9 = _cursor.getColumnIndexOrThrow("ext9");
      final int _cursorIndexOfExt10 = _cursor.getColumnIndexOrThrow("ext10");
      // Capacity comes from the cursor's row count, so the list does not need to grow while rows
      // are copied.
      final List<ContactInfoEntity> _result = new ArrayList<ContactInfoEntity>(_cursor.getCount());
      // The cursor starts before the first row and moveToNext returns false after the last. The
      // loop therefore visits each row once and runs zero times on an empty result.
      while(_cursor.moveToNext()) {
        final ContactInfoEntity _item;
        // A new entity is built for every row, so a caller can keep or change one without
        // affecting the others.
        _item = new ContactInfoEntity();
        _item.setCompanyId(_cursor.getString(_cursorIndexOfCompanyId));
        _item.setUaid(_cursor.getString(_cursorIndexOfUaid));
        _item.setPhoneNum(_cursor.getString(_cursorIndexOfPhoneNum));
        _item.setUserName(_cursor.getString(_cursorIndexOfUserName));
        _item.setOrgId(_cursor.getString(_cursorIndexOfOrgId));
        _item.setOrgName(_cursor.getString(_cursorIndexOfOrgName));
        // Numeric columns come back through getInt. On Android's SQLite cursor a NULL stored there
        // reads as 0, so the entity cannot tell a missing value from zero.
        _item.setGroupLevel(_cursor.getInt(_cursorIndexOfGroupLevel));
        _item.setIconId(_cursor.getInt(_cursorIndexOfIconId));
        _item.setPhoto(_cursor.getString(_cursorIndexOfPhoto));
        _item.setAuthentication(_cursor.getString(_cursorIndexOfAuthentication));
        _item.setAttribute(_cursor.getString(_cursorIndexOfAttribute));
        _item.setPosition(_cursor.getString(_cursorIndexOfPosition));
        _item.setRankSeq(_cursor.getInt(_cursorIndexOfRankSeq));
        _item.setIsActive(_cursor.getInt(_cursorIndexOfIsActive));
        _item.setSex(_cursor.getString(_cursorIndexOfSex));
        _item.setBirthday(_cursor.getString(_cursorIndexOfBirthday));
        _item.setWorkTel(_cursor.getString(_cursorIndexOfWorkTel));
        _item.setWorkEmail(_cursor.getString(_cursorIndexOfWorkEmail));
        _item.setWorkNo(_cursor.getString(_cursorIndexOfWorkNo));
        _item.setCustomInfo(_cursor.getString(_cursorIndexOfCustomInfo));
        _item.setIsFriend(_cursor.getInt(_cursorIndexOfIsFriend));
        _item.setWbStatus(_cursor.getInt(_cursorIndexOfWbStatus));
        _item.setPinyin(_cursor.getString(_cursorIndexOfPinyin));
        _item.setPysx(_cursor.getString(_cursorIndexOfPysx));
        _item.setNickName(_cursor.getString(_cursorIndexOfNickName));
        _item.setIsMyfriend(_cursor.getInt(_cursorIndexOfIsMyfriend));
        _item.setRoleList(_cursor.getString(_cursorIndexOfRoleList));
        _item.setWorkNumber(_cursor.getString(_cursorIndexOfWorkNumber));
        _item.setNationality(_cursor.getString(_cursorIndexOfNationality));
        _item.setGroupId(_cursor.getString(_cursorIndexOfGroupId));
        _item.setGroupName(_cursor.getString(_cursorIndexOfGroupName));
        // ext0, ext1 and ext2 feed setUserType, setCredentials and setMstpId, mirroring the
        // binding order in the insertion adapter.
        _item.setUserType(_cursor.getString(_cursorIndexOfUserType));
        _item.setCredentials(_cursor.getString(_cursorIndexOfCredentials));
        _item.setMstpId(_cursor.getString(_cursorIndexOfMstpId));
        _item.setExt3(_cursor.getString(_cursorIndexOfExt3));
        _item.setExt4(_cursor.getString(_cursorIndexOfExt4));
        _item.setExt5(_cursor.getString(_cursorIndexOfExt5));
        _item.setExt6(_cursor.getString(_cursorIndexOfExt6));
        _item.setExt7(_cursor.getString(_cursorIndexOfExt7));
        _item.setExt8(_cursor.getString(_cursorIndexOfExt8));
        _item.setExt9(_cursor.getString(_cursorIndexOfExt9));
        _item.setExt10(_cursor.getString(_cursorIndexOfExt10));
        _result.add(_item);
      }
      // Returns the filled list; finally then closes the cursor and releases the pooled query,
      // whether the mapping succeeded or threw.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists the contacts of one company whose is_myfriend column equals the given integer. For
   * example, isMyfriend = 1 returns only rows stored with is_myfriend = 1.
   */
  @Override
  public List<ContactInfoEntity> getContactList(final String companyId, final int isMyfriend) {
    final String _sql = "select * from table_contacts where companyId in (?) and is_myfriend in (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (companyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, companyId);
    }
    _argIndex = 2;
    // bindLong widens the int and the column is compared numerically, so this argument needs no
    // null check.
    _statement.bindLong(_argIndex, isMyfriend);
    // From here the mapping matches getContactInfo(String, String): column positions first, then
    // one entity per row.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("companyId");
      final int _cursorIndexOfUaid = _cursor.getColumnIndexOrThrow("uaid");
      final int _cursorIndexOfPhoneNum = _cursor.getColumnIndexOrThrow("phone_num");
      final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("user_name");
      final int _cursorIndexOfOrgId = _cursor.getColumnIndexOrThrow("orgId");
      final int _cursorIndexOfOrgName = _cursor.getColumnIndexOrThrow("orgName");
      final int _cursorIndexOfGroupLevel = _cursor.getColumnIndexOrThrow("group_level");
      final int _cursorIndexOfIconId = _cursor.getColumnIndexOrThrow("iconId");
      final int _cursorIndexOfPhoto = _cursor.getColumnIndexOrThrow("photo");
      final int _cursorIndexOfAuthentication = _cursor.getColumnIndexOrThrow("authentication");
      final int _cursorIndexOfAttribute = _cursor.getColumnIndexOrThrow("attribute");
      final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
      final int _cursorIndexOfRankSeq = _cursor.getColumnIndexOrThrow("rankSeq");
      final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("isActive");
      final int _cursorIndexOfSex = _cursor.getColumnIndexOrThrow("sex");
      final int _cursorIndexOfBirthday = _cursor.getColumnIndexOrThrow("birthday");
      final int _cursorIndexOfWorkTel = _cursor.getColumnIndexOrThrow("work_tel");
      final int _cursorIndexOfWorkEmail = _cursor.getColumnIndexOrThrow("work_email");
      final int _cursorIndexOfWorkNo = _cursor.getColumnIndexOrThrow("work_no");
      final int _cursorIndexOfCustomInfo = _cursor.getColumnIndexOrThrow("custom_info");
      final int _cursorIndexOfIsFriend = _cursor.getColumnIndexOrThrow("is_friend");
      final int _cursorIndexOfWbStatus = _cursor.getColumnIndexOrThrow("wb_status");
      final int _cursorIndexOfPinyin = _cursor.getColumnIndexOrThrow("pinyin");
      final int _cursorIndexOfPysx = _cursor.getColumnIndexOrThrow("pysx");
      final int _cursorIndexOfNickName = _cursor.getColumnIndexOrThrow("nickName");
      final int _cursorIndexOfIsMyfriend = _cursor.getColumnIndexOrThrow("is_myfriend");
      final int _cursorIndexOfRoleList = _cursor.getColumnIndexOrThrow("role_list");
      final int _cursorIndexOfWorkNumber = _cursor.getColumnIndexOrThrow("work_number");
      final int _cursorIndexOfNationality = _cursor.getColumnIndexOrThrow("nationality");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("groupId");
      final int _cursorIndexOfGroupName = _cursor.getColumnIndexOrThrow("groupName");
      // ext0 to ext2 again feed userType, credentials and mstpId.
      final int _cursorIndexOfUserType = _cursor.getColumnIndexOrThrow("ext0");
      final int _cursorIndexOfCredentials = _cursor.getColumnIndexOrThrow("ext1");
      final int _cursorIndexOfMstpId = _cursor.getColumnIndexOrThrow("ext2");
      final int _cursorIndexOfExt3 = _cursor.getColumnIndexOrThrow("ext3");
      final int _cursorIndexOfExt4 = _cursor.getColumnIndexOrThrow("ext4");
      final int _cursorIndexOfExt5 = _cursor.getColumnIndexOrThrow("ext5");
      final int _cursorIndexOfExt6 = _cursor.getColumnIndexOrThrow("ext6");
      final int _cursorIndexOfExt7 = _cursor.getColumnIndexOrThrow("ext7");
      final int _cursorIndexOfExt8 = _cursor.getColumnIndexOrThrow("ext8");
      final int _cursorIndexOfExt9 = _cursor.getColumnIndexOrThrow("ext9");
      final int _cursorIndexOfExt10 = _cursor.getColumnIndexOrThrow("ext10");
      // An empty cursor yields an empty list, not null.
      final List<ContactInfoEntity> _result = new ArrayList<ContactInfoEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ContactInfoEntity _item;
        _item = new ContactInfoEntity();
        _item.setCompanyId(_cursor.getString(_cursorIndexOfCompanyId));
        _item.setUaid(_cursor.getString(_cursorIndexOfUaid));
        _item.setPhoneNum(_cursor.getString(_cursorIndexOfPhoneNum));
        _item.setUserName(_cursor.getString(_cursorIndexOfUserName));
        _item.setOrgId(_cursor.getString(_cursorIndexOfOrgId));
        _item.setOrgName(_cursor.getString(_cursorIndexOfOrgName));
        // group_level and iconId read with getInt, so NULL arrives as 0.
        _item.setGroupLevel(_cursor.getInt(_cursorIndexOfGroupLevel));
        _item.setIconId(_cursor.getInt(_cursorIndexOfIconId));
        _item.setPhoto(_cursor.getString(_cursorIndexOfPhoto));
        _item.setAuthentication(_cursor.getString(_cursorIndexOfAuthentication));
        _item.setAttribute(_cursor.getString(_cursorIndexOfAttribute));
        _item.setPosition(_cursor.getString(_cursorIndexOfPosition));
        _item.setRankSeq(_cursor.getInt(_cursorIndexOfRankSeq));
        _item.setIsActive(_cursor.getInt(_cursorIndexOfIsActive));
        _item.setSex(_cursor.getString(_cursorIndexOfSex));
        _item.setBirthday(_cursor.getString(_cursorIndexOfBirthday));
        _item.setWorkTel(_cursor.getString(_cursorIndexOfWorkTel));
        _item.setWorkEmail(_cursor.getString(_cursorIndexOfWorkEmail));
        _item.setWorkNo(_cursor.getString(_cursorIndexOfWorkNo));
        _item.setCustomInfo(_cursor.getString(_cursorIndexOfCustomInfo));
        _item.setIsFriend(_cursor.getInt(_cursorIndexOfIsFriend));
        _item.setWbStatus(_cursor.getInt(_cursorIndexOfWbStatus));
        _item.setPinyin(_cursor.getString(_cursorIndexOfPinyin));
        _item.setPysx(_cursor.getString(_cursorIndexOfPysx));
        _item.setNickName(_cursor.getString(_cursorIndexOfNickName));
        _item.setIsMyfriend(_cursor.getInt(_cursorIndexOfIsMyfriend));
        _item.setRoleList(_cursor.getString(_cursorIndexOfRoleList));
        _item.setWorkNumber(_cursor.getString(_cursorIndexOfWorkNumber));
        _item.setNationality(_cursor.getString(_cursorIndexOfNationality));
        _item.setGroupId(_cursor.getString(_cursorIndexOfGroupId));
        _item.setGroupName(_cursor.getString(_cursorIndexOfGroupName));
        _item.setUserType(_cursor.getString(_cursorIndexOfUserType));
        _item.setCredentials(_cursor.getString(_cursorIndexOfCredentials));
        _item.setMstpId(_cursor.getString(_cursorIndexOfMstpId));
        _item.setExt3(_cursor.getString(_cursorIndexOfExt3));
        _item.setExt4(_cursor.getString(_cursorIndexOfExt4));
        _item.setExt5(_cursor.getString(_cursorIndexOfExt5));
        _item.setExt6(_cursor.getString(_cursorIndexOfExt6));
        _item.setExt7(_cursor.getString(_cursorIndexOfExt7));
        _item.setExt8(_cursor.getString(_cursorIndexOfExt8));
        _item.setExt9(_cursor.getString(_cursorIndexOfExt9));
        _item.setExt10(_cursor.getString(_cursorIndexOfExt10));
        _result.add(_item);
      }
      // finally closes the cursor before releasing the query back to the pool, on success and on
      // exceptions alike.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds contacts by phone number across all companies, in a fixed order.
   */
  @Override
  public List<ContactInfoEntity> getContactInfo(final String phoneNumber) {
    // Rows with larger isActive come first, and ties are broken by companyId ascending. For rows
    // (isActive 0, 'b'), (1, 'c') and (1, 'a'), the list comes back as (1, 'a'), (1, 'c'), (0,
    // 'b'). A caller taking the first element therefore gets the match with the highest isActive
    // and, among those, the lowest companyId.
    final String _sql = "select * from table_contacts where phone_num in (?) order by isActive desc, companyId asc";
    // One argument slot, for phone_num.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (phoneNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, phoneNumber);
    }
    // No companyId filter applies, so rows from several companies can come back for the same
    // number.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("companyId");
      final int _cursorIndexOfUaid = _cursor.getColumnIndexOrThrow("uaid");
      final int _cursorIndexOfPhoneNum = _cursor.getColumnIndexOrThrow("phone_num");
      final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("user_name");
      final int _cursorIndexOfOrgId = _cursor.getColumnIndexOrThrow("orgId");
      final int _cursorIndexOfOrgName = _cursor.getColumnIndexOrThrow("orgName");
      final int _cursorIndexOfGroupLevel = _cursor.getColumnIndexOrThrow("group_level");
      final int _cursorIndexOfIconId = _cursor.getColumnIndexOrThrow("iconId");
      final int _cursorIndexOfPhoto = _cursor.getColumnIndexOrThrow("photo");
      final int _cursorIndexOfAuthentication = _cursor.getColumnIndexOrThrow("authentication");
      final int _cursorIndexOfAttribute = _cursor.getColumnIndexOrThrow("attribute");
      final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
      final int _cursorIndexOfRankSeq = _cursor.getColumnIndexOrThrow("rankSeq");
      // isActive is read like any other integer column. The ORDER BY has already arranged the
      // rows, and the loop keeps that order.
      final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("isActive");
      final int _cursorIndexOfSex = _cursor.getColumnIndexOrThrow("sex");
      final int _cursorIndexOfBirthday = _cursor.getColumnIndexOrThrow("birthday");
      final int _cursorIndexOfWorkTel = _cursor.getColumnIndexOrThrow("work_tel");
      final int _cursorIndexOfWorkEmail = _cursor.getColumnIndexOrThrow("work_email");
      final int _cursorIndexOfWorkNo = _cursor.getColumnIndexOrThrow("work_no");
      final int _cursorIndexOfCustomInfo = _cursor.getColumnIndexOrThrow("custom_info");
      final int _cursorIndexOfIsFriend = _cursor.getColumnIndexOrThrow("is_friend");
      final int _cursorIndexOfWbStatus = _cursor.getColumnIndexOrThrow("wb_status");
      final int _cursorIndexOfPinyin = _cursor.getColumnIndexOrThrow("pinyin");
      final int _cursorIndexOfPysx = _cursor.getColumnIndexOrThrow("pysx");
      final int _cursorIndexOfNickName = _cursor.getColumnIndexOrThrow("nickName");
      final int _cursorIndexOfIsMyfriend = _cursor.getColumnIndexOrThrow("is_myfriend");
      final int _cursorIndexOfRoleList = _cursor.getColumnIndexOrThrow("role_list");
      final int _cursorIndexOfWorkNumber = _cursor.getColumnIndexOrThrow("work_number");
      final int _cursorIndexOfNationality = _cursor.getColumnIndexOrThrow("nationality");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("groupId");
      final int _cursorIndexOfGroupName = _cursor.getColumnIndexOrThrow("groupName");
      final int _cursorIndexOfUserType = _cursor.getColumnIndexOrThrow("ext0");
      final int _cursorIndexOfCredentials = _cursor.getColumnIndexOrThrow("ext1");
      final int _cursorIndexOfMstpId = _cursor.getColumnIndexOrThrow("ext2");
      final int _cursorIndexOfExt3 = _cursor.getColumnIndexOrThrow("ext3");
      final int _cursorIndexOfExt4 = _cursor.getColumnIndexOrThrow("ext4");
      final int _cursorIndexOfExt5 = _cursor.getColumnIndexOrThrow("ext5");
      final int _cursorIndexOfExt6 = _cursor.getColumnIndexOrThrow("ext6");
      final int _cursorIndexOfExt7 = _cursor.getColumnIndexOrThrow("ext7");
      final int _cursorIndexOfExt8 = _cursor.getColumnIndexOrThrow("ext8");
      final int _cursorIndexOfExt9 = _cursor.getColumnIndexOrThrow("ext9");
      final int _cursorIndexOfExt10 = _cursor.getColumnIndexOrThrow("ext10");
      // The ArrayList keeps cursor order, so the sort from the SQL reaches the caller unchanged.
      final List<ContactInfoEntity> _result = new ArrayList<ContactInfoEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ContactInfoEntity _item;
        _item = new ContactInfoEntity();
        _item.setCompanyId(_cursor.getString(_cursorIndexOfCompanyId));
        _item.setUaid(_cursor.getString(_cursorIndexOfUaid));
        _item.setPhoneNum(_cursor.getString(_cursorIndexOfPhoneNum));
        _item.setUserName(_cursor.getString(_cursorIndexOfUserName));
        _item.setOrgId(_cursor.getString(_cursorIndexOfOrgId));
        _item.setOrgName(_cursor.getString(_cursorIndexOfOrgName));
        _item.setGroupLevel(_cursor.getInt(_cursorIndexOfGroupLevel));
        _item.setIconId(_cursor.getInt(_cursorIndexOfIconId));
        _item.setPhoto(_cursor.getString(_cursorIndexOfPhoto));
        _item.setAuthentication(_cursor.getString(_cursorIndexOfAuthentication));
        _item.setAttribute(_cursor.getString(_cursorIndexOfAttribute));
        _item.setPosition(_cursor.getString(_cursorIndexOfPosition));
        _item.setRankSeq(_cursor.getInt(_cursorIndexOfRankSeq));
        _item.setIsActive(_cursor.getInt(_cursorIndexOfIsActive));
        _item.setSex(_cursor.getString(_cursorIndexOfSex));
        _item.setBirthday(_cursor.getString(_cursorIndexOfBirthday));
        _item.setWorkTel(_cursor.getString(_cursorIndexOfWorkTel));
        _item.setWorkEmail(_cursor.getString(_cursorIndexOfWorkEmail));
        _item.setWorkNo(_cursor.getString(_cursorIndexOfWorkNo));
        _item.setCustomInfo(_cursor.getString(_cursorIndexOfCustomInfo));
        _item.setIsFriend(_cursor.getInt(_cursorIndexOfIsFriend));
        _item.setWbStatus(_cursor.getInt(_cursorIndexOfWbStatus));
        _item.setPinyin(_cursor.getString(_cursorIndexOfPinyin));
        _item.setPysx(_cursor.getString(_cursorIndexOfPysx));
        _item.setNickName(_cursor.getString(_cursorIndexOfNickName));
        _item.setIsMyfriend(_cursor.getInt(_cursorIndexOfIsMyfriend));
        _item.setRoleList(_cursor.getString(_cursorIndexOfRoleList));
        _item.setWorkNumber(_cursor.getString(_cursorIndexOfWorkNumber));
        _item.setNationality(_cursor.getString(_cursorIndexOfNationality));
        _item.setGroupId(_cursor.getString(_cursorIndexOfGroupId));
        _item.setGroupName(_cursor.getString(_cursorIndexOfGroupName));
        _item.setUserType(_cursor.getString(_cursorIndexOfUserType));
        _item.setCredentials(_cursor.getString(_cursorIndexOfCredentials));
        _item.setMstpId(_cursor.getString(_cursorIndexOfMstpId));
        _item.setExt3(_cursor.getString(_cursorIndexOfExt3));
        _item.setExt4(_cursor.getString(_cursorIndexOfExt4));
        _item.setExt5(_cursor.getString(_cursorIndexOfExt5));
        _item.setExt6(_cursor.getString(_cursorIndexOfExt6));
        _item.setExt7(_cursor.getString(_cursorIndexOfExt7));
        _item.setExt8(_cursor.getString(_cursorIndexOfExt8));
        _item.setExt9(_cursor.getString(_cursorIndexOfExt9));
        _item.setExt10(_cursor.getString(_cursorIndexOfExt10));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Fetches the rows matching one companyId and uaid. The list is empty when the pair is unknown;
   * otherwise it holds every matching row, since the SQL does not limit it to one.
   */
  @Override
  public List<ContactInfoEntity> getContactInfoByUaid(final String companyId, final String uaid) {
    final String _sql = "select * from table_contacts where companyId in (?) and uaid in (?)";
    // Two argument slots: companyId at index 1, uaid at index 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (companyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, companyId);
    }
    // uaid binds at index 2; a null uaid binds NULL and yields an empty list.
    _argIndex = 2;
    if (uaid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uaid);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("companyId");
      final int _cursorIndexOfUaid = _cursor.getColumnIndexOrThrow("uaid");
      final int _cursorIndexOfPhoneNum = _cursor.getColumnIndexOrThrow("phone_num");
      final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("user_name");
      final int _cursorIndexOfOrgId = _cursor.getColumnIndexOrThrow("orgId");
      final int _cursorIndexOfOrgName = _cursor.getColumnIndexOrThrow("orgName");
      final int _cursorIndexOfGroupLevel = _cursor.getColumnIndexOrThrow("group_level");
      final int _cursorIndexOfIconId = _cursor.getColumnIndexOrThrow("iconId");
      final int _cursorIndexOfPhoto = _cursor.getColumnIndexOrThrow("photo");
      final int _cursorIndexOfAuthentication = _cursor.getColumnIndexOrThrow("authentication");
      final int _cursorIndexOfAttribute = _cursor.getColumnIndexOrThrow("attribute");
      final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
      final int _cursorIndexOfRankSeq = _cursor.getColumnIndexOrThrow("rankSeq");
      final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("isActive");
      final int _cursorIndexOfSex = _cursor.getColumnIndexOrThrow("sex");
      final int _cursorIndexOfBirthday = _cursor.getColumnIndexOrThrow("birthday");
      final int _cursorIndexOfWorkTel = _cursor.getColumnIndexOrThrow("work_tel");
      final int _cursorIndexOfWorkEmail = _cursor.getColumnIndexOrThrow("work_email");
      final int _cursorIndexOfWorkNo = _cursor.getColumnIndexOrThrow("work_no");
      final int _cursorIndexOfCustomInfo = _cursor.getColumnIndexOrThrow("custom_info");
      final int _cursorIndexOfIsFriend = _cursor.getColumnIndexOrThrow("is_friend");
      final int _cursorIndexOfWbStatus = _cursor.getColumnIndexOrThrow("wb_status");
      final int _cursorIndexOfPinyin = _cursor.getColumnIndexOrThrow("pinyin");
      final int _cursorIndexOfPysx = _cursor.getColumnIndexOrThrow("pysx");
      final int _cursorIndexOfNickName = _cursor.getColumnIndexOrThrow("nickName");
      final int _cursorIndexOfIsMyfriend = _cursor.getColumnIndexOrThrow("is_myfriend");
      final int _cursorIndexOfRoleList = _cursor.getColumnIndexOrThrow("role_list");
      final int _cursorIndexOfWorkNumber = _cursor.getColumnIndexOrThrow("work_number");
      final int _cursorIndexOfNationality = _cursor.getColumnIndexOrThrow("nationality");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("groupId");
      final int _cursorIndexOfGroupName = _cursor.getColumnIndexOrThrow("groupName");
      final int _cursorIndexOfUserType = _cursor.getColumnIndexOrThrow("ext0");
      final int _cursorIndexOfCredentials = _cursor.getColumnIndexOrThrow("ext1");
      final int _cursorIndexOfMstpId = _cursor.getColumnIndexOrThrow("ext2");
      final int _cursorIndexOfExt3 = _cursor.getColumnIndexOrThrow("ext3");
      final int _cursorIndexOfExt4 = _cursor.getColumnIndexOrThrow("ext4");
      final int _cursorIndexOfExt5 = _cursor.getColumnIndexOrThrow("ext5");
      final int _cursorIndexOfExt6 = _cursor.getColumnIndexOrThrow("ext6");
      final int _cursorIndexOfExt7 = _cursor.getColumnIndexOrThrow("ext7");
      final int _cursorIndexOfExt8 = _cursor.getColumnIndexOrThrow("ext8");
      final int _cursorIndexOfExt9 = _cursor.getColumnIndexOrThrow("ext9");
      final int _cursorIndexOfExt10 = _cursor.getColumnIndexOrThrow("ext10");
      // The list is sized from getCount, and each row becomes its own entity in cursor order.
      final List<ContactInfoEntity> _result = new ArrayList<ContactInfoEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ContactInfoEntity _item;
        _item = new ContactInfoEntity();
        _item.setCompanyId(_cursor.getString(_cursorIndexOfCompanyId));
        _item.setUaid(_cursor.getString(_cursorIndexOfUaid));
        _item.setPhoneNum(_cursor.getString(_cursorIndexOfPhoneNum));
        _item.setUserName(_cursor.getString(_cursorIndexOfUserName));
        _item.setOrgId(_cursor.getString(_cursorIndexOfOrgId));
        _item.setOrgName(_cursor.getString(_cursorIndexOfOrgName));
        _item.setGroupLevel(_cursor.getInt(_cursorIndexOfGroupLevel));
        _item.setIconId(_cursor.getInt(_cursorIndexOfIconId));
        _item.setPhoto(_cursor.getString(_cursorIndexOfPhoto));
        _item.setAuthentication(_cursor.getString(_cursorIndexOfAuthentication));
        _item.setAttribute(_cursor.getString(_cursorIndexOfAttribute));
        _item.setPosition(_cursor.getString(_cursorIndexOfPosition));
        _item.setRankSeq(_cursor.getInt(_cursorIndexOfRankSeq));
        _item.setIsActive(_cursor.getInt(_cursorIndexOfIsActive));
        _item.setSex(_cursor.getString(_cursorIndexOfSex));
        _item.setBirthday(_cursor.getString(_cursorIndexOfBirthday));
        _item.setWorkTel(_cursor.getString(_cursorIndexOfWorkTel));
        _item.setWorkEmail(_cursor.getString(_cursorIndexOfWorkEmail));
        _item.setWorkNo(_cursor.getString(_cursorIndexOfWorkNo));
        _item.setCustomInfo(_cursor.getString(_cursorIndexOfCustomInfo));
        _item.setIsFriend(_cursor.getInt(_cursorIndexOfIsFriend));
        _item.setWbStatus(_cursor.getInt(_cursorIndexOfWbStatus));
        _item.setPinyin(_cursor.getString(_cursorIndexOfPinyin));
        _item.setPysx(_cursor.getString(_cursorIndexOfPysx));
        _item.setNickName(_cursor.getString(_cursorIndexOfNickName));
        _item.setIsMyfriend(_cursor.getInt(_cursorIndexOfIsMyfriend));
        _item.setRoleList(_cursor.getString(_cursorIndexOfRoleList));
        _item.setWorkNumber(_cursor.getString(_cursorIndexOfWorkNumber));
        _item.setNationality(_cursor.getString(_cursorIndexOfNationality));
        _item.setGroupId(_cursor.getString(_cursorIndexOfGroupId));
        _item.setGroupName(_cursor.getString(_cursorIndexOfGroupName));
        // ext0, ext1 and ext2 map to userType, credentials and mstpId, the same pairing the insert
        // uses.
        _item.setUserType(_cursor.getString(_cursorIndexOfUserType));
        _item.setCredentials(_cursor.getString(_cursorIndexOfCredentials));
        _item.setMstpId(_cursor.getString(_cursorIndexOfMstpId));
        _item.setExt3(_cursor.getString(_cursorIndexOfExt3));
        _item.setExt4(_cursor.getString(_cursorIndexOfExt4));
        _item.setExt5(_cursor.getString(_cursorIndexOfExt5));
        _item.setExt6(_cursor.getString(_cursorIndexOfExt6));
        _item.setExt7(_cursor.getString(_cursorIndexOfExt7));
        _item.setExt8(_cursor.getString(_cursorIndexOfExt8));
        _item.setExt9(_cursor.getString(_cursorIndexOfExt9));
        _item.setExt10(_cursor.getString(_cursorIndexOfExt10));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every contact of one company. The query has no ORDER BY, so the order is whatever
   * SQLite yields.
   */
  @Override
  public List<ContactInfoEntity> getContactList(final String companyId) {
    final String _sql = "select * from table_contacts where companyId in (?)";
    // One argument slot, for companyId.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (companyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      // A null companyId binds NULL, which matches no row and gives an empty list.
      _statement.bindString(_argIndex, companyId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("companyId");
      final int _cursorIndexOfUaid = _cursor.getColumnIndexOrThrow("uaid");
      final int _cursorIndexOfPhoneNum = _cursor.getColumnIndexOrThrow("phone_num");
      final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("user_name");
      final int _cursorIndexOfOrgId = _cursor.getColumnIndexOrThrow("orgId");
      final int _cursorIndexOfOrgName = _cursor.getColumnIndexOrThrow("orgName");
      final int _cursorIndexOfGroupLevel = _cursor.getColumnIndexOrThrow("group_level");
      final int _cursorIndexOfIconId = _cursor.getColumnIndexOrThrow("iconId");
      final int _cursorIndexOfPhoto = _cursor.getColumnIndexOrThrow("photo");
      final int _cursorIndexOfAuthentication = _cursor.getColumnIndexOrThrow("authentication");
      final int _cursorIndexOfAttribute = _cursor.getColumnIndexOrThrow("attribute");
      final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
      final int _cursorIndexOfRankSeq = _cursor.getColumnIndexOrThrow("rankSeq");
      final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("isActive");
      final int _cursorIndexOfSex = _cursor.getColumnIndexOrThrow("sex");
      final int _cursorIndexOfBirthday = _cursor.getColumnIndexOrThrow("birthday");
      final int _cursorIndexOfWorkTel = _cursor.getColumnIndexOrThrow("work_tel");
      final int _cursorIndexOfWorkEmail = _cursor.getColumnIndexOrThrow("work_email");
      final int _cursorIndexOfWorkNo = _cursor.getColumnIndexOrThrow("work_no");
      final int _cursorIndexOfCustomInfo = _cursor.getColumnIndexOrThrow("custom_info");
      final int _cursorIndexOfIsFriend = _cursor.getColumnIndexOrThrow("is_friend");
      final int _cursorIndexOfWbStatus = _cursor.getColumnIndexOrThrow("wb_status");
      final int _cursorIndexOfPinyin = _cursor.getColumnIndexOrThrow("pinyin");
      final int _cursorIndexOfPysx = _cursor.getColumnIndexOrThrow("pysx");
      final int _cursorIndexOfNickName = _cursor.getColumnIndexOrThrow("nickName");
      final int _cursorIndexOfIsMyfriend = _cursor.getColumnIndexOrThrow("is_myfriend");
      final int _cursorIndexOfRoleList = _cursor.getColumnIndexOrThrow("role_list");
      final int _cursorIndexOfWorkNumber = _cursor.getColumnIndexOrThrow("work_number");
      final int _cursorIndexOfNationality = _cursor.getColumnIndexOrThrow("nationality");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("groupId");
      final int _cursorIndexOfGroupName = _cursor.getColumnIndexOrThrow("groupName");
      final int _cursorIndexOfUserType = _cursor.getColumnIndexOrThrow("ext0");
      final int _cursorIndexOfCredentials = _cursor.getColumnIndexOrThrow("ext1");
      final int _cursorIndexOfMstpId = _cursor.getColumnIndexOrThrow("ext2");
      final int _cursorIndexOfExt3 = _cursor.getColumnIndexOrThrow("ext3");
      final int _cursorIndexOfExt4 = _cursor.getColumnIndexOrThrow("ext4");
      final int _cursorIndexOfExt5 = _cursor.getColumnIndexOrThrow("ext5");
      final int _cursorIndexOfExt6 = _cursor.getColumnIndexOrThrow("ext6");
      final int _cursorIndexOfExt7 = _cursor.getColumnIndexOrThrow("ext7");
      final int _cursorIndexOfExt8 = _cursor.getColumnIndexOrThrow("ext8");
      final int _cursorIndexOfExt9 = _cursor.getColumnIndexOrThrow("ext9");
      final int _cursorIndexOfExt10 = _cursor.getColumnIndexOrThrow("ext10");
      // Capacity equals the row count, and the list stays empty when the company has no contacts.
      final List<ContactInfoEntity> _result = new ArrayList<ContactInfoEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ContactInfoEntity _item;
        _item = new ContactInfoEntity();
        _item.setCompanyId(_cursor.getString(_cursorIndexOfCompanyId));
        _item.setUaid(_cursor.getString(_cursorIndexOfUaid));
        _item.setPhoneNum(_cursor.getString(_cursorIndexOfPhoneNum));
        _item.setUserName(_cursor.getString(_cursorIndexOfUserName));
        _item.setOrgId(_cursor.getString(_cursorIndexOfOrgId));
        _item.setOrgName(_cursor.getString(_cursorIndexOfOrgName));
        _item.setGroupLevel(_cursor.getInt(_cursorIndexOfGroupLevel));
        _item.setIconId(_cursor.getInt(_cursorIndexOfIconId));
        _item.setPhoto(_cursor.getString(_cursorIndexOfPhoto));
        _item.setAuthentication(_cursor.getString(_cursorIndexOfAuthentication));
        _item.setAttribute(_cursor.getString(_cursorIndexOfAttribute));
        _item.setPosition(_cursor.getString(_cursorIndexOfPosition));
        _item.setRankSeq(_cursor.getInt(_cursorIndexOfRankSeq));
        _item.setIsActive(_cursor.getInt(_cursorIndexOfIsActive));
        _item.setSex(_cursor.getString(_cursorIndexOfSex));
        _item.setBirthday(_cursor.getString(_cursorIndexOfBirthday));
        _item.setWorkTel(_cursor.getString(_cursorIndexOfWorkTel));
        _item.setWorkEmail(_cursor.getString(_cursorIndexOfWorkEmail));
        _item.setWorkNo(_cursor.getString(_cursorIndexOfWorkNo));
        _item.setCustomInfo(_cursor.getString(_cursorIndexOfCustomInfo));
        _item.setIsFriend(_cursor.getInt(_cursorIndexOfIsFriend));
        _item.setWbStatus(_cursor.getInt(_cursorIndexOfWbStatus));
        _item.setPinyin(_cursor.getString(_cursorIndexOfPinyin));
        _item.setPysx(_cursor.getString(_cursorIndexOfPysx));
        _item.setNickName(_cursor.getString(_cursorIndexOfNickName));
        // is_myfriend comes back through getInt like the other flags, so NULL reads as 0.
        _item.setIsMyfriend(_cursor.getInt(_cursorIndexOfIsMyfriend));
        _item.setRoleList(_cursor.getString(_cursorIndexOfRoleList));
        _item.setWorkNumber(_cursor.getString(_cursorIndexOfWorkNumber));
        _item.setNationality(_cursor.getString(_cursorIndexOfNationality));
        _item.setGroupId(_cursor.getString(_cursorIndexOfGroupId));
        _item.setGroupName(_cursor.getString(_cursorIndexOfGroupName));
        _item.setUserType(_cursor.getString(_cursorIndexOfUserType));
        _item.setCredentials(_cursor.getString(_cursorIndexOfCredentials));
        _item.setMstpId(_cursor.getString(_cursorIndexOfMstpId));
        _item.setExt3(_cursor.getString(_cursorIndexOfExt3));
        _item.setExt4(_cursor.getString(_cursorIndexOfExt4));
        _item.setExt5(_cursor.getString(_cursorIndexOfExt5));
        _item.setExt6(_cursor.getString(_cursorIndexOfExt6));
        _item.setExt7(_cursor.getString(_cursorIndexOfExt7));
        _item.setExt8(_cursor.getString(_cursorIndexOfExt8));
        _item.setExt9(_cursor.getString(_cursorIndexOfExt9));
        _item.setExt10(_cursor.getString(_cursorIndexOfExt10));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists the contacts of one company whose orgId equals the given value. orgId is the column
   * updateOrgId and updateOrgIds rewrite, so results reflect the latest move.
   */
  @Override
  public List<ContactInfoEntity> getContactsListByCompanyIdAndOrgId(final String companyId,
      final String orgId) {
    // Each filter compares against one bound value, so this is equality on companyId and on orgId.
    final String _sql = "select * from table_contacts where companyId in (?) and orgId in (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (companyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, companyId);
    }
    // orgId binds at index 2; a null orgId matches nothing.
    _argIndex = 2;
    if (orgId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orgId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("companyId");
      final int _cursorIndexOfUaid = _cursor.getColumnIndexOrThrow("uaid");
      final int _cursorIndexOfPhoneNum = _cursor.getColumnIndexOrThrow("phone_num");
      final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("user_name");
      final int _cursorIndexOfOrgId = _cursor.getColumnIndexOrThrow("orgId");
      final int _cursorIndexOfOrgName = _cursor.getColumnIndexOrThrow("orgName");
      final int _cursorIndexOfGroupLevel = _cursor.getColumnIndexOrThrow("group_level");
      final int _cursorIndexOfIconId = _cursor.getColumnIndexOrThrow("iconId");
      final int _cursorIndexOfPhoto = _cursor.getColumnIndexOrThrow("photo");
      final int _cursorIndexOfAuthentication = _cursor.getColumnIndexOrThrow("authentication");
      final int _cursorIndexOfAttribute = _cursor.getColumnIndexOrThrow("attribute");
      final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
      final int _cursorIndexOfRankSeq = _cursor.getColumnIndexOrThrow("rankSeq");
      final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("isActive");
      final int _cursorIndexOfSex = _cursor.getColumnIndexOrThrow("sex");
      final int _cursorIndexOfBirthday = _cursor.getColumnIndexOrThrow("birthday");
      final int _cursorIndexOfWorkTel = _cursor.getColumnIndexOrThrow("work_tel");
      final int _cursorIndexOfWorkEmail = _cursor.getColumnIndexOrThrow("work_email");
      final int _cursorIndexOfWorkNo = _cursor.getColumnIndexOrThrow("work_no");
      final int _cursorIndexOfCustomInfo = _cursor.getColumnIndexOrThrow("custom_info");
      final int _cursorIndexOfIsFriend = _cursor.getColumnIndexOrThrow("is_friend");
      final int _cursorIndexOfWbStatus = _cursor.getColumnIndexOrThrow("wb_status");
      final int _cursorIndexOfPinyin = _cursor.getColumnIndexOrThrow("pinyin");
      final int _cursorIndexOfPysx = _cursor.getColumnIndexOrThrow("pysx");
      final int _cursorIndexOfNickName = _cursor.getColumnIndexOrThrow("nickName");
      final int _cursorIndexOfIsMyfriend = _cursor.getColumnIndexOrThrow("is_myfriend");
      final int _cursorIndexOfRoleList = _cursor.getColumnIndexOrThrow("role_list");
      final int _cursorIndexOfWorkNumber = _cursor.getColumnIndexOrThrow("work_number");
      final int _cursorIndexOfNationality = _cursor.getColumnIndexOrThrow("nationality");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("groupId");
      final int _cursorIndexOfGroupName = _cursor.getColumnIndexOrThrow("groupName");
      final int _cursorIndexOfUserType = _cursor.getColumnIndexOrThrow("ext0");
      final int _cursorIndexOfCredentials = _cursor.getColumnIndexOrThrow("ext1");
      final int _cursorIndexOfMstpId = _cursor.getColumnIndexOrThrow("ext2");
      final int _cursorIndexOfExt3 = _cursor.getColumnIndexOrThrow("ext3");
      final int _cursorIndexOfExt4 = _cursor.getColumnIndexOrThrow("ext4");
      final int _cursorIndexOfExt5 = _cursor.getColumnIndexOrThrow("ext5");
      final int _cursorIndexOfExt6 = _cursor.getColumnIndexOrThrow("ext6");
      final int _cursorIndexOfExt7 = _cursor.getColumnIndexOrThrow("ext7");
      final int _cursorIndexOfExt8 = _cursor.getColumnIndexOrThrow("ext8");
      final int _cursorIndexOfExt9 = _cursor.getColumnIndexOrThrow("ext9");
      final int _cursorIndexOfExt10 = _cursor.getColumnIndexOrThrow("ext10");
      // One entity per row, added in cursor order; the list is empty when nothing matches.
      final List<ContactInfoEntity> _result = new ArrayList<ContactInfoEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ContactInfoEntity _item;
        _item = new ContactInfoEntity();
        _item.setCompanyId(_cursor.getString(_cursorIndexOfCompanyId));
        _item.setUaid(_cursor.getString(_cursorIndexOfUaid));
        _item.setPhoneNum(_cursor.getString(_cursorIndexOfPhoneNum));
        _item.setUserName(_cursor.getString(_cursorIndexOfUserName));
        _item.setOrgId(_cursor.getString(_cursorIndexOfOrgId));
        _item.setOrgName(_cursor.getString(_cursorIndexOfOrgName));
        _item.setGroupLevel(_cursor.getInt(_cursorIndexOfGroupLevel));
        _item.setIconId(_cursor.getInt(_cursorIndexOfIconId));
        _item.setPhoto(_cursor.getString(_cursorIndexOfPhoto));
        _item.setAuthentication(_cursor.getString(_cursorIndexOfAuthentication));
        _item.setAttribute(_cursor.getString(_cursorIndexOfAttribute));
        _item.setPosition(_cursor.getString(_cursorIndexOfPosition));
        _item.setRankSeq(_cursor.getInt(_cursorIndexOfRankSeq));
        _item.setIsActive(_cursor.getInt(_cursorIndexOfIsActive));
        _item.setSex(_cursor.getString(_cursorIndexOfSex));
        _item.setBirthday(_cursor.getString(_cursorIndexOfBirthday));
        _item.setWorkTel(_cursor.getString(_cursorIndexOfWorkTel));
        _item.setWorkEmail(_cursor.getString(_cursorIndexOfWorkEmail));
        _item.setWorkNo(_cursor.getString(_cursorIndexOfWorkNo));
        _item.setCustomInfo(_cursor.getString(_cursorIndexOfCustomInfo));
        _item.setIsFriend(_cursor.getInt(_cursorIndexOfIsFriend));
        _item.setWbStatus(_cursor.getInt(_cursorIndexOfWbStatus));
        _item.setPinyin(_cursor.getString(_cursorIndexOfPinyin));
        _item.setPysx(_cursor.getString(_cursorIndexOfPysx));
        _item.setNickName(_cursor.getString(_cursorIndexOfNickName));
        _item.setIsMyfriend(_cursor.getInt(_cursorIndexOfIsMyfriend));
        _item.setRoleList(_cursor.getString(_cursorIndexOfRoleList));
        _item.setWorkNumber(_cursor.getString(_cursorIndexOfWorkNumber));
        _item.setNationality(_cursor.getString(_cursorIndexOfNationality));
        _item.setGroupId(_cursor.getString(_cursorIndexOfGroupId));
        _item.setGroupName(_cursor.getString(_cursorIndexOfGroupName));
        // ext0, ext1 and ext2 feed userType, credentials and mstpId, as in the other reads.
        _item.setUserType(_cursor.getString(_cursorIndexOfUserType));
        _item.setCredentials(_cursor.getString(_cursorIndexOfCredentials));
        _item.setMstpId(_cursor.getString(_cursorIndexOfMstpId));
        _item.setExt3(_cursor.getString(_cursorIndexOfExt3));
        _item.setExt4(_cursor.getString(_cursorIndexOfExt4));
        _item.setExt5(_cursor.getString(_cursorIndexOfExt5));
        _item.setExt6(_cursor.getString(_cursorIndexOfExt6));
        _item.setExt7(_cursor.getString(_cursorIndexOfExt7));
        _item.setExt8(_cursor.getString(_cursorIndexOfExt8));
        _item.setExt9(_cursor.getString(_cursorIndexOfExt9));
        _item.setExt10(_cursor.getString(_cursorIndexOfExt10));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists the contacts of one company whose orgId is any of the given ids, in a single query. The
   * placeholder count depends on the list, so the SQL is assembled on each call.
   */
  @Override
  public List<ContactInfoEntity> getContactsListByCompanyIdAndOrgIdList(final String companyId,
      final List<String> orgIdList) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from table_contacts where companyId in (");
    _stringBuilder.append("?");
    _stringBuilder.append(") and orgId in (");
    // orgIdList must not be null. For ['o1', 'o2'], the text becomes `... orgId in (?,?)` and the
    // pooled query needs 3 slots: companyId at 1, o1 at 2 and o2 at 3.
    final int _inputSize = orgIdList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // _inputSize + 1 counts the fixed companyId placeholder plus one per list element, and it must
    // equal the number of `?` in _sql.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize + 1);
    int _argIndex = 1;
    if (companyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, companyId);
    }
    _argIndex = 2;
    // Each element takes the next index from 2 upward, and a null element binds NULL and matches
    // nothing. An empty list leaves `orgId in ()`, which SQLite treats as matching no row, so the
    // result is empty.
    for (String _item : orgIdList) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Unlike the list-taking delete and update, this read goes through a pooled RoomSQLiteQuery
    // and uses no transaction.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("companyId");
      final int _cursorIndexOfUaid = _cursor.getColumnIndexOrThrow("uaid");
      final int _cursorIndexOfPhoneNum = _cursor.getColumnIndexOrThrow("phone_num");
      final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("user_name");
      final int _cursorIndexOfOrgId = _cursor.getColumnIndexOrThrow("orgId");
      final int _cursorIndexOfOrgName = _cursor.getColumnIndexOrThrow("orgName");
      final int _cursorIndexOfGroupLevel = _cursor.getColumnIndexOrThrow("group_level");
      final int _cursorIndexOfIconId = _cursor.getColumnIndexOrThrow("iconId");
      final int _cursorIndexOfPhoto = _cursor.getColumnIndexOrThrow("photo");
      final int _cursorIndexOfAuthentication = _cursor.getColumnIndexOrThrow("authentication");
      final int _cursorIndexOfAttribute = _cursor.getColumnIndexOrThrow("attribute");
      final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
      final int _cursorIndexOfRankSeq = _cursor.getColumnIndexOrThrow("rankSeq");
      final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("isActive");
      final int _cursorIndexOfSex = _cursor.getColumnIndexOrThrow("sex");
      final int _cursorIndexOfBirthday = _cursor.getColumnIndexOrThrow("birthday");
      final int _cursorIndexOfWorkTel = _cursor.getColumnIndexOrThrow("work_tel");
      final int _cursorIndexOfWorkEmail = _cursor.getColumnIndexOrThrow("work_email");
      final int _cursorIndexOfWorkNo = _cursor.getColumnIndexOrThrow("work_no");
      final int _cursorIndexOfCustomInfo = _cursor.getColumnIndexOrThrow("custom_info");
      final int _cursorIndexOfIsFriend = _cursor.getColumnIndexOrThrow("is_friend");
      final int _cursorIndexOfWbStatus = _cursor.getColumnIndexOrThrow("wb_status");
      final int _cursorIndexOfPinyin = _cursor.getColumnIndexOrThrow("pinyin");
      final int _cursorIndexOfPysx = _cursor.getColumnIndexOrThrow("pysx");
      final int _cursorIndexOfNickName = _cursor.getColumnIndexOrThrow("nickName");
      final int _cursorIndexOfIsMyfriend = _cursor.getColumnIndexOrThrow("is_myfriend");
      final int _cursorIndexOfRoleList = _cursor.getColumnIndexOrThrow("role_list");
      final int _cursorIndexOfWorkNumber = _cursor.getColumnIndexOrThrow("work_number");
      final int _cursorIndexOfNationality = _cursor.getColumnIndexOrThrow("nationality");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("groupId");
      final int _cursorIndexOfGroupName = _cursor.getColumnIndexOrThrow("groupName");
      final int _cursorIndexOfUserType = _cursor.getColumnIndexOrThrow("ext0");
      final int _cursorIndexOfCredentials = _cursor.getColumnIndexOrThrow("ext1");
      final int _cursorIndexOfMstpId = _cursor.getColumnIndexOrThrow("ext2");
      final int _cursorIndexOfExt3 = _cursor.getColumnIndexOrThrow("ext3");
      final int _cursorIndexOfExt4 = _cursor.getColumnIndexOrThrow("ext4");
      final int _cursorIndexOfExt5 = _cursor.getColumnIndexOrThrow("ext5");
      final int _cursorIndexOfExt6 = _cursor.getColumnIndexOrThrow("ext6");
      final int _cursorIndexOfExt7 = _cursor.getColumnIndexOrThrow("ext7");
      final int _cursorIndexOfExt8 = _cursor.getColumnIndexOrThrow("ext8");
      final int _cursorIndexOfExt9 = _cursor.getColumnIndexOrThrow("ext9");
      final int _cursorIndexOfExt10 = _cursor.getColumnIndexOrThrow("ext10");
      // Capacity comes from the row count; rows whose orgId appears in the list more than once are
      // still returned once each, since each row is visited once.
      final List<ContactInfoEntity> _result = new ArrayList<ContactInfoEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // _item_1 holds each entity; _item was the string variable of the binding loop above.
        final ContactInfoEntity _item_1;
        _item_1 = new ContactInfoEntity();
        _item_1.setCompanyId(_cursor.getString(_cursorIndexOfCompanyId));
        _item_1.setUaid(_cursor.getString(_cursorIndexOfUaid));
        _item_1.setPhoneNum(_cursor.getString(_cursorIndexOfPhoneNum));
        _item_1.setUserName(_cursor.getString(_cursorIndexOfUserName));
        _item_1.setOrgId(_cursor.getString(_cursorIndexOfOrgId));
        _item_1.setOrgName(_cursor.getString(_cursorIndexOfOrgName));
        _item_1.setGroupLevel(_cursor.getInt(_cursorIndexOfGroupLevel));
        _item_1.setIconId(_cursor.getInt(_cursorIndexOfIconId));
        _item_1.setPhoto(_cursor.getString(_cursorIndexOfPhoto));
        _item_1.setAuthentication(_cursor.getString(_cursorIndexOfAuthentication));
        _item_1.setAttribute(_cursor.getString(_cursorIndexOfAttribute));
        _item_1.setPosition(_cursor.getString(_cursorIndexOfPosition));
        _item_1.setRankSeq(_cursor.getInt(_cursorIndexOfRankSeq));
        _item_1.setIsActive(_cursor.getInt(_cursorIndexOfIsActive));
        _item_1.setSex(_cursor.getString(_cursorIndexOfSex));
        _item_1.setBirthday(_cursor.getString(_cursorIndexOfBirthday));
        _item_1.setWorkTel(_cursor.getString(_cursorIndexOfWorkTel));
        _item_1.setWorkEmail(_cursor.getString(_cursorIndexOfWorkEmail));
        _item_1.setWorkNo(_cursor.getString(_cursorIndexOfWorkNo));
        _item_1.setCustomInfo(_cursor.getString(_cursorIndexOfCustomInfo));
        _item_1.setIsFriend(_cursor.getInt(_cursorIndexOfIsFriend));
        _item_1.setWbStatus(_cursor.getInt(_cursorIndexOfWbStatus));
        _item_1.setPinyin(_cursor.getString(_cursorIndexOfPinyin));
        _item_1.setPysx(_cursor.getString(_cursorIndexOfPysx));
        _item_1.setNickName(_cursor.getString(_cursorIndexOfNickName));
        _item_1.setIsMyfriend(_cursor.getInt(_cursorIndexOfIsMyfriend));
        _item_1.setRoleList(_cursor.getString(_cursorIndexOfRoleList));
        _item_1.setWorkNumber(_cursor.getString(_cursorIndexOfWorkNumber));
        _item_1.setNationality(_cursor.getString(_cursorIndexOfNationality));
        _item_1.setGroupId(_cursor.getString(_cursorIndexOfGroupId));
        _item_1.setGroupName(_cursor.getString(_cursorIndexOfGroupName));
        // ext0, ext1 and ext2 feed userType, credentials and mstpId here too.
        _item_1.setUserType(_cursor.getString(_cursorIndexOfUserType));
        _item_1.setCredentials(_cursor.getString(_cursorIndexOfCredentials));
        _item_1.setMstpId(_cursor.getString(_cursorIndexOfMstpId));
        _item_1.setExt3(_cursor.getString(_cursorIndexOfExt3));
        _item_1.setExt4(_cursor.getString(_cursorIndexOfExt4));
        _item_1.setExt5(_cursor.getString(_cursorIndexOfExt5));
        _item_1.setExt6(_cursor.getString(_cursorIndexOfExt6));
        _item_1.setExt7(_cursor.getString(_cursorIndexOfExt7));
        _item_1.setExt8(_cursor.getString(_cursorIndexOfExt8));
        _item_1.setExt9(_cursor.getString(_cursorIndexOfExt9));
        _item_1.setExt10(_cursor.getString(_cursorIndexOfExt10));
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Writes a new phone_num to every row with the given uaid and returns the number of rows
   * changed. The parameters come as (uaid, phoneNum), but the SQL binds phoneNum first: index 1 is
   * the SET value and index 2 the WHERE value.
   */
  @Override
  public int modifyUser(final String uaid, final String phoneNum) {
    // Acquires the shared phone_num statement; finally releases it after the transaction ends.
    final SupportSQLiteStatement _stmt = __preparedStmtOfModifyUser.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (phoneNum == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, phoneNum);
      }
      _argIndex = 2;
      if (uaid == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, uaid);
      }
      // The count covers all companies, since the WHERE clause has no companyId.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfModifyUser.release(_stmt);
    }
  }

  /**
   * Returns the iconId of the first row matching companyId and uaid, or 0 when no row matches. A
   * stored 0 and a missing contact therefore return the same value. If several rows match, only
   * the first one the cursor yields counts, and there is no ORDER BY to fix which one that is.
   */
  @Override
  public int queryIconIdByUaId(final String companyId, final String uaid) {
    final String _sql = "select iconId from table_contacts where companyId in (?) and uaid in (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (companyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, companyId);
    }
    _argIndex = 2;
    if (uaid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uaid);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // moveToFirst returns false on an empty result, which selects the 0 fallback.
      if(_cursor.moveToFirst()) {
        // Column 0 is iconId, the only column selected; a NULL there reads as 0 through getInt.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Sets wb_status for one companyId and uaid pair and returns how many rows changed. It returns 0
   * when the pair is unknown, and no row is created in that case.
   */
  @Override
  public int setUserWBStatus(final String companyId, final String uaid, final int wbStatus) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetUserWBStatus.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // The status value goes first because its placeholder sits in the SET clause, before the
      // WHERE ones.
      _stmt.bindLong(_argIndex, wbStatus);
      _argIndex = 2;
      if (companyId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, companyId);
      }
      _argIndex = 3;
      if (uaid == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, uaid);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetUserWBStatus.release(_stmt);
    }
  }

  /**
   * Stores the is_friend flag for one companyId and uaid pair and returns the number of rows
   * changed. It writes is_friend, not is_myfriend, so results of getContactList(String, int) do
   * not change through this call.
   */
  @Override
  public int setFriend(final String companyId, final String uaid, final int isFriend) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetFriend.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // isFriend binds at index 1 for the SET clause; companyId and uaid follow at 2 and 3.
      _stmt.bindLong(_argIndex, isFriend);
      _argIndex = 2;
      if (companyId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, companyId);
      }
      _argIndex = 3;
      if (uaid == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, uaid);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetFriend.release(_stmt);
    }
  }

  /**
   * Overwrites work_tel, work_email, sex, user_name and ext1 of one contact and returns the number
   * of rows changed. ext1 is the column the reads map to credentials, so the ext1 argument
   * replaces that value. A null argument stores NULL, because the statement never keeps an old
   * value.
   */
  @Override
  public int updateCompanyUser(final String companyId, final String uaid, final String workTel,
      final String workEmail, final String sex, final String userName, final String ext1) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCompanyUser.acquire();
    __db.beginTransaction();
    try {
      // Bind order follows the SQL, not the parameter list. The five new values take indexes 1 to
      // 5, and companyId and uaid take 6 and 7, even though they come first in the signature.
      int _argIndex = 1;
      if (workTel == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, workTel);
      }
      _argIndex = 2;
      if (workEmail == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, workEmail);
      }
      _argIndex = 3;
      if (sex == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, sex);
      }
      _argIndex = 4;
      if (userName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, userName);
      }
      _argIndex = 5;
      if (ext1 == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, ext1);
      }
      _argIndex = 6;
      if (companyId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, companyId);
      }
      _argIndex = 7;
      if (uaid == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, uaid);
      }
      // Returns 0 when no row has this companyId and uaid; nothing is inserted in that case.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCompanyUser.release(_stmt);
    }
  }

  /**
   * Sets iconId for one companyId and uaid pair. queryIconIdByUaId reads the value back and
   * returns 0 if the pair does not exist.
   */
  @Override
  public int updateIconByUaId(final String companyId, final String uaid, final int iconId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateIconByUaId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // iconId binds at 1 for the SET clause, then companyId at 2 and uaid at 3.
      _stmt.bindLong(_argIndex, iconId);
      _argIndex = 2;
      if (companyId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, companyId);
      }
      _argIndex = 3;
      if (uaid == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, uaid);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateIconByUaId.release(_stmt);
    }
  }

  /**
   * Moves every contact of one company from orgId to rOrgId and returns how many rows changed. For
   * example, updateOrgId('c1', 'o1', 'o2') binds 'o2' at 1, 'c1' at 2 and 'o1' at 3. Rows of c1 in
   * o1 then have orgId o2, while rows of other companies keep o1.
   */
  @Override
  public int updateOrgId(final String companyId, final String orgId, final String rOrgId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOrgId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // rOrgId is the last parameter but binds first, because the SET placeholder comes before the
      // WHERE placeholders in the shared query.
      if (rOrgId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, rOrgId);
      }
      _argIndex = 2;
      if (companyId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, companyId);
      }
      _argIndex = 3;
      if (orgId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, orgId);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateOrgId.release(_stmt);
    }
  }

  /**
   * Moves the contacts of one company from any orgId in orgList to rOrgId in one statement and
   * returns the total number of rows changed. The SQL is compiled on each call because its
   * placeholder count follows the list.
   */
  @Override
  public int updateOrgIds(final String companyId, final List<String> orgList,
      final String rOrgId) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("update table_contacts set orgId = (");
    _stringBuilder.append("?");
    _stringBuilder.append(") where companyId in (");
    _stringBuilder.append("?");
    _stringBuilder.append(") and orgId in (");
    // orgList must not be null. With ['o1', 'o2'], the text ends `orgId in (?,?)`: rOrgId binds at
    // 1, companyId at 2, o1 at 3 and o2 at 4. An empty list gives `orgId in ()`, which SQLite
    // treats as matching nothing, so 0 rows change.
    final int _inputSize = orgList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    if (rOrgId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, rOrgId);
    }
    _argIndex = 2;
    if (companyId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, companyId);
    }
    _argIndex = 3;
    // The list starts at index 3, after the two fixed values, and advances once per element, null
    // ones included. A null element binds NULL and matches no row.
    for (String _item : orgList) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // As in deleteContactInfos, binding happens before the transaction and only the execution runs
    // inside it. The update is committed only if setTransactionSuccessful is reached.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
