/*
 * Declares Room queries that store, delete and read a version number per companyId and type in
 * table_versions_contacts.
 */
package com.melmetec.tchat.contacts.db.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.melmetec.tchat.contacts.db.room.entity.ContactVersionEntity;

@Dao
public interface ContactVersionDao {

  /**
   * Replaces any row that conflicts on a key and returns the new rowid.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  long saveVersion(final ContactVersionEntity contactVersionEntity);

  @Query("delete from table_versions_contacts where companyId in (:companyId)")
  int deleteVersion(final String companyId);

  /**
   * Clears every company's versions and returns the count of rows removed.
   */
  @Query("delete from table_versions_contacts")
  int deleteAllVersion();

  //--------------- 查询 ----------------

  @Query("select version from table_versions_contacts where companyId in (:companyId) and type in (:type)")
  int getVerion(final String companyId, final int type);
}
