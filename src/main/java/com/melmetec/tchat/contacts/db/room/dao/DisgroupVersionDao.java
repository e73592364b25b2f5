/*
 * Declares saving group version records, looking one up by group id and type, and deleting them
 * per group or all at once.
 */
package com.melmetec.tchat.contacts.db.room.dao;

import com.melmetec.tchat.contacts.db.room.entity.DisgroupVersionEntity;

public interface DisgroupVersionDao {

    long saveVersion(DisgroupVersionEntity version);

    int deleteVersion(String groupId);

    int getVersion(String groupId, int type);

    int deleteAllVersion();
}
