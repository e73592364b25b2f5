/*
 * Declares operations on the stored key pairs: clear all rows, read one row, save one and return
 * its row id.
 */
package com.melmetec.tchat.user.db.room.dao;

import com.melmetec.tchat.user.db.room.entity.PubPrivateKeysEntity;

public interface PubPrivateKeysDao {

    void deletePubPrivateKey();

    PubPrivateKeysEntity getPubPrivateKeys();

    long savePubPrivateKey(PubPrivateKeysEntity entity);

}
