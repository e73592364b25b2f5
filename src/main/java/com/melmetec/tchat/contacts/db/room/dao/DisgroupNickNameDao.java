/*
 * Declares saving a group nickname-display record, reading it by string group id, and reading its
 * isShow value by numeric group id.
 */
package com.melmetec.tchat.contacts.db.room.dao;

import com.melmetec.tchat.contacts.db.room.entity.DisgroupNicknameEntity;

public interface DisgroupNickNameDao {

    long saveShowNickName(DisgroupNicknameEntity showNickNameEntity);

    DisgroupNicknameEntity getShowNickName(String groupId);
    int getIsShow(long groupId);
}
