/*
 * Stores and loads company detail records in table_company_detail through Room's low-level API.
 * The constructor builds one insertion adapter whose bind method maps each entity field to a
 * numbered SQL placeholder. saveCompanyDetailList runs that adapter over a whole list inside one
 * transaction. getCompanyDetail goes the other way, reading one row by company id and copying each
 * column back through the entity's setters. On write, the two type converter classes turn
 * list-valued fields into strings, and on read they parse them back, so both directions depend on
 * matching converter pairs.
 */
package com.melmetec.tchat.contacts.db.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melmetec.tchat.contacts.db.room.ContactRoomTypeConverter;
import com.melmetec.tchat.contacts.db.room.entity.CompanyDetailEntity;
import com.melmetec.tchat.db.wcdb.RoomTypeConverter;

import java.util.ArrayList;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CompanyDetailDao_Impl implements CompanyDetailDao {
  // All transactions and queries in this class run against this database.
  private final RoomDatabase __db;

  // Built once in the constructor and reused for every save; it prepares the statement from
  // createQuery and calls bind for each entity in the list.
  private final EntityInsertionAdapter __insertionAdapterOfCompanyDetailEntity;

  public CompanyDetailDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // createQuery supplies the SQL, and bind fills its 29 placeholders from one entity.
    this.__insertionAdapterOfCompanyDetailEntity = new EntityInsertionAdapter<CompanyDetailEntity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes a row whose key or unique column clashes with a stored row
        // replace that row instead of failing, so saving a company that is already stored
        // overwrites every one of its columns. The 29 columns listed here are matched by position
        // to the bind indexes below, so adding, removing or reordering a column means changing
        // both together.
        return "INSERT OR REPLACE INTO `table_company_detail`(`companyId`,`companyName`,`createUserUaid`,`createrUserName`,`createrUserPhone`,`companyAddr`,`companyEmail`,`companyPhone`,`companyUserCount`,`isFullAddress`,`logoUrl`,`companyType`,`summary`,`companyStatus`,`homepageUrl`,`companyLabelList`,`industryType`,`contactList`,`ext0`,`prov_name`,`city_name`,`cpy_prod_list`,`cpy_license`,`uscc`,`legal_name`,`legal_phone`,`ext1`,`ext2`,`ext3`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CompanyDetailEntity value) {
        // Each nullable string is bound as SQL NULL rather than passed to bindString, which does
        // not accept null; the same check repeats for every string field below.
        if (value.getCpyId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCpyId());
        }
        if (value.getCpyName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCpyName());
        }
        if (value.getCrtUAId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCrtUAId());
        }
        if (value.getCrtName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCrtName());
        }
        if (value.getCrtPhone() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCrtPhone());
        }
        if (value.getCpyAddr() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCpyAddr());
        }
        if (value.getCpyEmail() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCpyEmail());
        }
        if (value.getCpyPhone() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCpyPhone());
        }
        // The user count, address flag, type, status and industry type are bound straight with
        // bindLong, with no null check, so these columns are written as numbers.
        stmt.bindLong(9, value.getCpyUNum());
        stmt.bindLong(10, value.getIsFullAddr());
        if (value.getLogoUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLogoUrl());
        }
        stmt.bindLong(12, value.getCpyType());
        if (value.getSummary() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSummary());
        }
        stmt.bindLong(14, value.getStatus());
        if (value.getHomePageUrl() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getHomePageUrl());
        }
        // The label list is flattened to one string by the shared converter. A null result is
        // stored as NULL, and getCompanyDetail parses the column back with the matching
        // toStringArrayList.
        final String _tmp = RoomTypeConverter.toString(value.getLabelList());
        if (_tmp == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp);
        }
        stmt.bindLong(17, value.getIndustryType());
        // The contact, product and licence lists each have their own ContactRoomTypeConverter
        // method. On read they are paired with toCompanyDetailList, toCompnayProductList and
        // toCompanyLicenceList, so changing one format without its partner breaks the round trip.
        final String _tmp_1 = ContactRoomTypeConverter.companyDetailListToString(value.getContactList());
        if (_tmp_1 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_1);
        }
        // The company number is written to the column named ext0 and is read back from ext0 into
        // the same field, not from a column of its own.
        if (value.getCompanyNo() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getCompanyNo());
        }
        if (value.getProvName() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getProvName());
        }
        if (value.getCityName() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getCityName());
        }
        final String _tmp_2 = ContactRoomTypeConverter.companyProcuctListToString(value.getCpyProdList());
        if (_tmp_2 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_2);
        }
        final String _tmp_3 = ContactRoomTypeConverter.companyLicenceListToString(value.getBLicensePics());
        if (_tmp_3 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_3);
        }
        if (value.getUscc() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getUscc());
        }
        if (value.getLegalName() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getLegalName());
        }
        if (value.getLegalPhone() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getLegalPhone());
        }
        if (value.getExt1() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getExt1());
        }
        if (value.getExt2() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getExt2());
        }
        if (value.getExt3() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getExt3());
        }
      }
    };
  }

  @Override
  public long[] saveCompanyDetailList(ArrayList<CompanyDetailEntity> array) {
    // The whole batch runs in one transaction. If any insert throws, setTransactionSuccessful is
    // skipped and endTransaction in the finally block rolls the batch back, so a save stores
    // either every entity or none.
    __db.beginTransaction();
    try {
      // Returns one SQLite row id per entity, in list order; saving a list of three entities gives
      // an array of length three.
      long[] _result = __insertionAdapterOfCompanyDetailEntity.insertAndReturnIdsArray(array);
      // Marks the transaction for commit. It has to come after the insert and before
      // endTransaction, or the inserted rows are rolled back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public CompanyDetailEntity getCompanyDetail(String companyId) {
    // IN with a single placeholder matches like equality here. A null id is bound as NULL, and
    // because companyId IN (NULL) is never true in SQL, a null argument finds no row and the
    // method returns null.
    final String _sql = "select * from table_company_detail where companyId in (?)";
    // Takes a pooled query object sized for one argument; release in the finally block hands it
    // back once the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (companyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, companyId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before any row is read. getColumnIndexOrThrow
      // throws if the table lacks one of these columns, for example after a schema change drops
      // it.
      final int _cursorIndexOfCpyId = _cursor.getColumnIndexOrThrow("companyId");
      final int _cursorIndexOfCpyName = _cursor.getColumnIndexOrThrow("companyName");
      final int _cursorIndexOfCrtUAId = _cursor.getColumnIndexOrThrow("createUserUaid");
      final int _cursorIndexOfCrtName = _cursor.getColumnIndexOrThrow("createrUserName");
      final int _cursorIndexOfCrtPhone = _cursor.getColumnIndexOrThrow("createrUserPhone");
      final int _cursorIndexOfCpyAddr = _cursor.getColumnIndexOrThrow("companyAddr");
      final int _cursorIndexOfCpyEmail = _cursor.getColumnIndexOrThrow("companyEmail");
      final int _cursorIndexOfCpyPhone = _cursor.getColumnIndexOrThrow("companyPhone");
      final int _cursorIndexOfCpyUNum = _cursor.getColumnIndexOrThrow("companyUserCount");
      final int _cursorIndexOfIsFullAddr = _cursor.getColumnIndexOrThrow("isFullAddress");
      final int _cursorIndexOfLogoUrl = _cursor.getColumnIndexOrThrow("logoUrl");
      final int _cursorIndexOfCpyType = _cursor.getColumnIndexOrThrow("companyType");
      final int _cursorIndexOfSummary = _cursor.getColumnIndexOrThrow("summary");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("companyStatus");
      final int _cursorIndexOfHomePageUrl = _cursor.getColumnIndexOrThrow("homepageUrl");
      final int _cursorIndexOfLabelList = _cursor.getColumnIndexOrThrow("companyLabelList");
      final int _cursorIndexOfIndustryType = _cursor.getColumnIndexOrThrow("industryType");
      final int _cursorIndexOfContactList = _cursor.getColumnIndexOrThrow("contactList");
      final int _cursorIndexOfCompanyNo = _cursor.getColumnIndexOrThrow("ext0");
      final int _cursorIndexOfProvName = _cursor.getColumnIndexOrThrow("prov_name");
      final int _cursorIndexOfCityName = _cursor.getColumnIndexOrThrow("city_name");
      final int _cursorIndexOfCpyProdList = _cursor.getColumnIndexOrThrow("cpy_prod_list");
      final int _cursorIndexOfBLicensePics = _cursor.getColumnIndexOrThrow("cpy_license");
      final int _cursorIndexOfUscc = _cursor.getColumnIndexOrThrow("uscc");
      final int _cursorIndexOfLegalName = _cursor.getColumnIndexOrThrow("legal_name");
      final int _cursorIndexOfLegalPhone = _cursor.getColumnIndexOrThrow("legal_phone");
      final int _cursorIndexOfExt1 = _cursor.getColumnIndexOrThrow("ext1");
      final int _cursorIndexOfExt2 = _cursor.getColumnIndexOrThrow("ext2");
      final int _cursorIndexOfExt3 = _cursor.getColumnIndexOrThrow("ext3");
      final CompanyDetailEntity _result;
      // Only the first row is copied into the entity. If the id matches nothing, the method
      // returns null rather than an empty entity.
      if (_cursor.moveToFirst()) {
        _result = new CompanyDetailEntity();
        final String _tmpCpyId;
        _tmpCpyId = _cursor.getString(_cursorIndexOfCpyId);
        _result.setCpyId(_tmpCpyId);
        final String _tmpCpyName;
        _tmpCpyName = _cursor.getString(_cursorIndexOfCpyName);
        _result.setCpyName(_tmpCpyName);
        final String _tmpCrtUAId;
        _tmpCrtUAId = _cursor.getString(_cursorIndexOfCrtUAId);
        _result.setCrtUAId(_tmpCrtUAId);
        final String _tmpCrtName;
        _tmpCrtName = _cursor.getString(_cursorIndexOfCrtName);
        _result.setCrtName(_tmpCrtName);
        final String _tmpCrtPhone;
        _tmpCrtPhone = _cursor.getString(_cursorIndexOfCrtPhone);
        _result.setCrtPhone(_tmpCrtPhone);
        final String _tmpCpyAddr;
        _tmpCpyAddr = _cursor.getString(_cursorIndexOfCpyAddr);
        _result.setCpyAddr(_tmpCpyAddr);
        final String _tmpCpyEmail;
        _tmpCpyEmail = _cursor.getString(_cursorIndexOfCpyEmail);
        _result.setCpyEmail(_tmpCpyEmail);
        final String _tmpCpyPhone;
        _tmpCpyPhone = _cursor.getString(_cursorIndexOfCpyPhone);
        _result.setCpyPhone(_tmpCpyPhone);
        final int _tmpCpyUNum;
        _tmpCpyUNum = _cursor.getInt(_cursorIndexOfCpyUNum);
        _result.setCpyUNum(_tmpCpyUNum);
        final int _tmpIsFullAddr;
        _tmpIsFullAddr = _cursor.getInt(_cursorIndexOfIsFullAddr);
        _result.setIsFullAddr(_tmpIsFullAddr);
        final String _tmpLogoUrl;
        _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
        _result.setLogoUrl(_tmpLogoUrl);
        final int _tmpCpyType;
        _tmpCpyType = _cursor.getInt(_cursorIndexOfCpyType);
        _result.setCpyType(_tmpCpyType);
        final String _tmpSummary;
        _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
        _result.setSummary(_tmpSummary);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _result.setStatus(_tmpStatus);
        final String _tmpHomePageUrl;
        _tmpHomePageUrl = _cursor.getString(_cursorIndexOfHomePageUrl);
        _result.setHomePageUrl(_tmpHomePageUrl);
        final ArrayList<String> _tmpLabelList;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfLabelList);
        _tmpLabelList = RoomTypeConverter.toStringArrayList(_tmp);
        _result.setLabelList(_tmpLabelList);
        final int _tmpIndustryType;
        _tmpIndustryType = _cursor.getInt(_cursorIndexOfIndustryType);
        _result.setIndustryType(_tmpIndustryType);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfContactList);
        _result.setContactList(ContactRoomTypeConverter.toCompanyDetailList(_tmp_1));
        final String _tmpCompanyNo;
        _tmpCompanyNo = _cursor.getString(_cursorIndexOfCompanyNo);
        _result.setCompanyNo(_tmpCompanyNo);
        final String _tmpProvName;
        _tmpProvName = _cursor.getString(_cursorIndexOfProvName);
        _result.setProvName(_tmpProvName);
        final String _tmpCityName;
        _tmpCityName = _cursor.getString(_cursorIndexOfCityName);
        _result.setCityName(_tmpCityName);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfCpyProdList);
        _result.setCpyProdList(ContactRoomTypeConverter.toCompnayProductList(_tmp_2));
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfBLicensePics);
        _result.setBLicensePics(ContactRoomTypeConverter.toCompanyLicenceList(_tmp_3));
        final String _tmpUscc;
        _tmpUscc = _cursor.getString(_cursorIndexOfUscc);
        _result.setUscc(_tmpUscc);
        final String _tmpLegalName;
        _tmpLegalName = _cursor.getString(_cursorIndexOfLegalName);
        _result.setLegalName(_tmpLegalName);
        final String _tmpLegalPhone;
        _tmpLegalPhone = _cursor.getString(_cursorIndexOfLegalPhone);
        _result.setLegalPhone(_tmpLegalPhone);
        final String _tmpExt1;
        _tmpExt1 = _cursor.getString(_cursorIndexOfExt1);
        _result.setExt1(_tmpExt1);
        final String _tmpExt2;
        _tmpExt2 = _cursor.getString(_cursorIndexOfExt2);
        _result.setExt2(_tmpExt2);
        final String _tmpExt3;
        _tmpExt3 = _cursor.getString(_cursorIndexOfExt3);
        _result.setExt3(_tmpExt3);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even when mapping a column throws, so
      // neither the rows nor the pooled query object are left held.
      _cursor.close();
      _statement.release();
    }
  }
}
