/*
 * Declares a Room DAO interface with no query methods.
 */
package com.melmetec.tchat.contacts.db.room.dao;

import androidx.room.Dao;

@Dao
public interface DepartmentDao {

}
