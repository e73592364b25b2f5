/*
 * Declares one getter for each data access object of the contacts Room database, so code holding
 * this interface can reach every table's DAO without naming a concrete database class. The sixteen
 * getters take no arguments and come in blocks: authorization, roles, groups, members and
 * organizations first, then contacts, then Disgroup records, then companies.
 */
package com.melmetec.tchat.contacts.db.room;

import com.melmetec.tchat.contacts.db.room.dao.CompanyDetailDao;
import com.melmetec.tchat.contacts.db.room.dao.CompanyInfoDao;
import com.melmetec.tchat.contacts.db.room.dao.ContactInfoDao;
import com.melmetec.tchat.contacts.db.room.dao.ContactMessageDao;
import com.melmetec.tchat.contacts.db.room.dao.ContactVersionDao;
import com.melmetec.tchat.contacts.db.room.dao.DisgroupAnnoInfoDao;
import com.melmetec.tchat.contacts.db.room.dao.DisgroupDetailDao;
import com.melmetec.tchat.contacts.db.room.dao.DisgroupInfoDao;
import com.melmetec.tchat.contacts.db.room.dao.DisgroupMemberDao;
import com.melmetec.tchat.contacts.db.room.dao.DisgroupNickNameDao;
import com.melmetec.tchat.contacts.db.room.dao.DisgroupVersionDao;
import com.melmetec.tchat.contacts.db.room.dao.GroupItemDao;
import com.melmetec.tchat.contacts.db.room.dao.MemberItemDao;
import com.melmetec.tchat.contacts.db.room.dao.OrgInfoDao;
import com.melmetec.tchat.contacts.db.room.dao.OwnedAuthDao;
import com.melmetec.tchat.contacts.db.room.dao.RoleSetsDao;

public interface IContactRoomDbHelper {

    OwnedAuthDao getOwnedAuthDao();
    RoleSetsDao getRoleSetsDao();
    GroupItemDao getGroupItemDao();
    MemberItemDao getMemberItemDao();
    OrgInfoDao getOrgInfoDao();

    ContactVersionDao getContactVerionDao();
    ContactInfoDao getContactInfoDao();
    ContactMessageDao getContactMessageDao();

    DisgroupVersionDao getDisgroupVersionDao();
    DisgroupInfoDao getDisgroupInfoDao();
    DisgroupDetailDao getDisgroupDetailDao();
    DisgroupMemberDao getDisgroupMemberDao();
    DisgroupNickNameDao getDisgroupNickNameDao();
    DisgroupAnnoInfoDao getDisgroupAnnoInfoDao();

    /**
     * The company getters return the DAO for the company list and the DAO for the per-company
     * detail table, which is implemented in CompanyDetailDao_Impl.
     */
    CompanyInfoDao getCompanyInfoDao();
    CompanyDetailDao getCompanyDetailDao();
}
