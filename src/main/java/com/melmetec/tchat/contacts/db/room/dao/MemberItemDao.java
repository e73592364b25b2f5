/*
 * Declares the reads, the save and the deletes for member rows, found by parent group id and
 * member id. deleteMemberItem also has a form that takes both ids.
 */
package com.melmetec.tchat.contacts.db.room.dao;

import com.melmetec.tchat.contacts.db.room.entity.MemberItemEntity;

import java.util.List;

public interface MemberItemDao {

    List<MemberItemEntity> getMemberList();

    List<MemberItemEntity> getMemberList(String parentGId);

    MemberItemEntity getMemberItem(String parentGId, String memberId);

    long saveMemberItem(MemberItemEntity memberItemEntity);

    int deleteMemberItem(String memberId);

    int deleteMemberItem(String parentGId, String memberId);
}
