/*
 * Declares Room queries over table_contact, where rows are identified by company (cpyId) and user
 * (uaId). The queries save contacts with replace-on-conflict, delete them, and select them by
 * company, user, org or friend flag. Others update single columns. Room builds the implementation
 * from these annotations. Update and delete queries return the number of rows affected, and a List
 * parameter inside "in (...)" expands to one placeholder per element.
 */
package com.melmetec.tchat.contacts.db.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.melmetec.tchat.contacts.db.room.entity.ContactInfoEntity;

import java.util.List;

@Dao
public interface ContactInfoDao {

    /**
     * Replaces any row that conflicts on a key and returns the stored row's id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long saveContact(ContactInfoEntity contactInfoEntity);

    /**
     * Returns one row id per contact, in the order of the input list.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] saveContactList(List<ContactInfoEntity> contactList);

    /**
     * 删除指定用户
     */
    @Query("delete from table_contact where uaId = :uaId")
    int deleteContactInfo(String uaId);

    /**
     * 删除指定公司的指定用户
     */
    @Query("delete from table_contact where cpyId = :cpyId and uaId = :uaId")
    int deleteContactInfo(String cpyId, String uaId);

    /**
     * 批量删除指定公司的用户
     */
    @Query("delete from table_contact where cpyId = :cpyId and uaId in (:uaIdList)")
    int deleteContactInfos(String cpyId, List<String> uaIdList);

    /**
     * 获取指定公司的通讯列表
     */
    @Query("select * from table_contact where cpyId = :cpyId")
    List<ContactInfoEntity> getContactList(String cpyId);


    /**
     * Narrows the company's contacts to rows whose is_friend equals the given flag, as stored by
     * setFriend.
     */
    @Query("select * from table_contact where cpyId = :cpyId and is_friend = :friend")
    List<ContactInfoEntity> getContactList(String cpyId,int friend);

    /**
     * Matches on uaId alone, so it returns that user's rows across every company.
     */
    @Query("select * from table_contact where uaId = :id")
    List<ContactInfoEntity> getContactInfo(String id);

    /**
     * 查询指定单位的用户信息
     */
    @Query("select * from table_contact where uaId = :uaId and cpyId = :cpyId")
    List<ContactInfoEntity> getContactInfo(String uaId,String cpyId);

    /**
     * 查询指定单位的用户列表信息
     */
    @Query("select * from table_contact where uaId in (:uaIds) and cpyId = :cpyId")
    List<ContactInfoEntity> getContactInfoByUaid(String cpyId,String uaIds);

    /**
     * 获取指定公司指定OrgId的用户列表数据
     */
    @Query("select * from table_contact where cpyId = :cpyId and org_id = :orgId order by c_user_name")
    List<ContactInfoEntity> getContactsListByCompanyIdAndOrgId(String cpyId, String orgId);

    /**
     * 获取指定公司多个OrgId的用户列表数据
     */
    @Query("select * from table_contact where cpyId = :cpyId and org_id in (:orgIds) order by c_user_name")
    List<ContactInfoEntity> getContactsListByCompanyIdAndOrgIdList(String cpyId, List<String> orgIds);

    /**
     * 根据uaId查询指定公司的用户头像id
     */
    @Query("select icon_id from table_contact where cpyId = :cpyId and uaId = :uaId")
    int queryIconIdByUaId(String cpyId, String uaId);

    /**
     * 修改指定公司指定用户的头像
     */
    @Query("update table_contact set icon_id = :iconId where cpyId = :cpyId and uaId = :uaId")
    int updateIconByUaId(String cpyId, String uaId, int iconId);

    /**
     * 单个修改指定公司的用户所属org_id
     */
    @Query("update table_contact set org_id = :orgId where cpyId = :cpyId and uaId = :ids")
    int updateOrgId(String cpyId, String ids, String orgId);

    /**
     * 批量修改指定公司的用户所属org_id
     */
    @Query("update table_contact set org_id = :orgId where cpyId = :cpyId and uaId in (:ids)")
    int updateOrgIds(String cpyId, List<String> ids, String orgId);

    /**
     * Renames the user in every row with that uaId, whatever the company, and returns the number
     * of rows changed.
     */
    @Query("update table_contact set c_user_name =:name where uaId =:uaId")
    int modifyUser(String uaId,String name);

    /**
     * Overwrites five columns at once for one user in one company; a null argument writes NULL
     * into its column.
     */
    @Query("update table_contact set c_user_name =:cuName,dept_name=:deptName,duty=:duty,phone_number=:phone,user_mail=:email where cpyId = :cpyId and uaId =:uaId")
    int updateCompanyUser(String cpyId,String uaId,String cuName,String deptName,String duty,String phone,String email);

    /**
     * Stores the status in the ext0 column for one user in one company.
     */
    @Query("update table_contact set ext0 = :status where cpyId = :cpyId and uaId = :uaId")
    int setUserWBStatus(String cpyId, String uaId, int status);

    /**
     * Sets is_friend for one user in one company; getContactList(cpyId, friend) later filters on
     * this value.
     */
    @Query("update table_contact set is_friend = :isFriend where cpyId = :cpyId and uaId = :uaId")
    int setFriend(String cpyId,String uaId,int isFriend);
}
