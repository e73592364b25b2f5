/*
 * Declares Room access to table_contact_message: replace-on-conflict inserts of one or many
 * entities, deletes by entity or of the whole table, and lookups by user, business type, company
 * and message id.
 */
package com.melmetec.tchat.contacts.db.room.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.melmetec.tchat.contacts.db.room.entity.ContactMessageEntity;

import java.util.List;

@Dao
public interface ContactMessageDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long saveContactMessage(ContactMessageEntity entity);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] saveContactMessageList(List<ContactMessageEntity> list);

    /**
     * Room matches the row to delete by the entity's primary key and returns how many rows were
     * removed, which is 0 if none matched.
     */
    @Delete
    int deleteContactMessage(ContactMessageEntity entity);

    @Delete
    int deleteContactMessage(List<ContactMessageEntity> list);

    /**
     * Clears the whole table and returns the number of rows removed.
     */
    @Query("delete from table_contact_message")
    int deleteContactMessage();

    /**
     * All four keys must match. Room returns null when no row matches.
     */
    @Query("select * from table_contact_message where uaId = :uaId and b_type = :businessType and cpyId = :cpyId and msgId = :msgId")
    ContactMessageEntity getContactMessage(String uaId, int businessType, String cpyId, String msgId);

    /**
     * Filters by user and business type only, so the result can span several companies and
     * messages.
     */
    @Query("select * from table_contact_message where uaId = :uaId and b_type = :businessType")
    List<ContactMessageEntity> getContactMessageListByBusinessType(String uaId, int businessType);
}
