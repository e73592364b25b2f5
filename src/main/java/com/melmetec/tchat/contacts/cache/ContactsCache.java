/*
 * Keeps in-memory caches of per-company contacts, companies, departments and groups, discussion
 * groups and their members, roles, permissions and icon paths, in front of the database helpers
 * built in the constructor. Most writes change the cached object first and then forward the change
 * to the matching helper. Reads check the cache and fall back to the database, sometimes storing
 * what they load. Many maps are keyed by company id, while member, icon and unknown-user maps use
 * compound keys joined with underscores. Contact-list changes re-sort the company's list by pinyin
 * and send a local broadcast so listeners can refresh.
 */
package com.melmetec.tchat.contacts.cache;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.tchat.base.PinyinManager;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.constants.GroupConstants;
import com.melmetec.tchat.contacts.db.ContactGroupDataHelper;
import com.melmetec.tchat.contacts.db.ContactsUpdateAdapter;
import com.melmetec.tchat.contacts.db.DbHelperContacts;
import com.melmetec.tchat.contacts.db.DbHelperDisGroups;
import com.melmetec.tchat.contacts.db.DbHelperFriend;
import com.melmetec.tchat.contacts.db.IContactGroupDataHelper;
import com.melmetec.tchat.contacts.db.IContactMessageDataHelper;
import com.melmetec.tchat.contacts.db.IContactsDbHelper;
import com.melmetec.tchat.contacts.db.IGroupDbHelper;
import com.melmetec.tchat.contacts.db.room.ContactRoomDbHelper;
import com.melmetec.tchat.contacts.db.room.IContactRoomDbHelper;
import com.melmetec.tchat.contacts.filter.PinyinComparator;
import com.melmetec.tchat.contacts.message.AddCompanyUserResult;
import com.melmetec.tchat.contacts.message.AddUserSuccessInfor;
import com.melmetec.tchat.contacts.message.CompanyIDInfor;
import com.melmetec.tchat.contacts.message.CompanyUserInforForAdd;
import com.melmetec.tchat.contacts.message.ContactBaseInforInOrg;
import com.melmetec.tchat.contacts.message.ContactMessage;
import com.melmetec.tchat.contacts.message.DepartUserInfo;
import com.melmetec.tchat.contacts.message.DisGroupAnnoInfo;
import com.melmetec.tchat.contacts.message.DisGroupMemberInfo;
import com.melmetec.tchat.contacts.message.DisGroupOpList;
import com.melmetec.tchat.contacts.message.DisOpList;
import com.melmetec.tchat.contacts.message.DisUserList;
import com.melmetec.tchat.contacts.message.DownloadJoinedDisGroupListByPageResult;
import com.melmetec.tchat.contacts.message.DownloadJoinedDisGroupListResult;
import com.melmetec.tchat.contacts.message.GroupItem;
import com.melmetec.tchat.contacts.message.GroupListInfo;
import com.melmetec.tchat.contacts.message.GroupUserInfo;
import com.melmetec.tchat.contacts.message.InviteHisInfo;
import com.melmetec.tchat.contacts.message.LimitHashMap;
import com.melmetec.tchat.contacts.message.MemberItem;
import com.melmetec.tchat.contacts.message.OrgListInfo;
import com.melmetec.tchat.contacts.message.PermissionInfo;
import com.melmetec.tchat.contacts.message.QueryDisGroupInfoResult;
import com.melmetec.tchat.contacts.message.QueryDisGroupMembersResult;
import com.melmetec.tchat.contacts.message.ReceiveDiscussUserUpdate;
import com.melmetec.tchat.contacts.message.ReceiveGroupUserUpdate;
import com.melmetec.tchat.contacts.message.RoleSets;
import com.melmetec.tchat.contacts.message.RoleUserInfo;
import com.melmetec.tchat.contacts.message.SSCompany;
import com.melmetec.tchat.contacts.message.SSCompanyDetailInfo;
import com.melmetec.tchat.contacts.message.SSOrganization;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.db.constants.DBLog;
import com.melmetec.tchat.disgroup.message.DisGroupInfo;
import com.melmetec.tchat.disgroup.message.QueryGroupResult;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.redpoint.RedPointMgr;
import com.melmetec.tchat.util.SCPSystemUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Central cache object; one instance owns its helpers and maps, and only the contact lists, the
 * company map and the two concurrent organization maps have any thread-safety measure.
 */
public class ContactsCache {
    private static final String CLASS_NAME = "ContactsCache.";
    private static final String TAG = "ContactsCache";

    /**
     * Guards puts, removes and snapshots on the per-company LinkedHashMaps stored in contactList;
     * replacing a company's whole map in contactList is done without this lock.
     */
    private final Object contactListLock = new Object();
    /**
     * Guards companyListMap in deleteCompany, getSyncCompanyList and setSyncCompanyList;
     * getCompany reads the map without it.
     */
    private final Object companyListLock = new Object();
    private final Object departListLock = new Object();

    /**
     * Capacity given to every LimitHashMap of group members: the shared member cache and the
     * temporary batches built while syncing members.
     */
    private static final int MAX_DISGROUP_MEMBER_SIZE = 1000;

    /**
     * Created first because every other helper below receives it in its constructor.
     */
    private final IContactRoomDbHelper mContactRoomDbHelper;
    private IContactsDbHelper mContactDbHelper;
    private IContactMessageDataHelper mContactMessageDataHelper;
    private IContactGroupDataHelper mContactGroupDataHelper;
    private IGroupDbHelper mGroupDbHelper;

    private Map<String, SSCompanyDetailInfo> companyDetailMap;
    private Map<String, ArrayList<RoleSets>> roleSetsCache;
    private Map<String, ArrayList<String>> roleCache;
    private Map<String, ArrayList<PermissionInfo>> ownedAuthCache;

    private HashMap<String, HashMap<String, String>> allIconPath;
    private HashMap<String, String> appPluginIconPath;

    private HashMap<String, HashMap<String, DisGroupInfo>> groupInforListCache; //公司ID->群组ID->群组基本信息
    private Map<String, Boolean> groupNickSwitchCache;
    /**
     * Keys are built as gId + "_" + uaId, for example "g1_u2"; a database miss is stored as a null
     * value, and get then returns null, so the next lookup still reaches the database.
     */
    private LimitHashMap<String, DisGroupMemberInfo> mCacheDisGroupMember;  //gid+uaid作为key
    /**
     * Keys are iconType + "_" + companyId; only presence matters, the stored value is always 1.
     */
    private HashMap<String, Integer> requestCompanyDownloadMap;
    /**
     * Company id to contacts keyed by uaid; iteration order is the pinyin order set by
     * sortContactList, so after any addition the whole map is rebuilt and replaced rather than
     * edited in place.
     */
    private HashMap<String, LinkedHashMap<String, SSStaffContact>> contactList;
    /**
     * Company id to SSCompany, filled by setSyncCompanyList and read by getCompany and
     * getSyncCompanyList.
     */
    private HashMap<String, SSCompany> companyListMap = null;
    /**
     * Kept in step with mstpidMap by saveMstpIdAndUaId, which writes both directions together.
     */
    private HashMap<String, String> uaidMap;    //mstpid->uaid
    private HashMap<String, String> mstpidMap;  //uaid->mstpid
    /**
     * Per-company list of departed staff sorted newest departure first; replaced whole by
     * putDepartUserList.
     */
    private Map<String, ArrayList<SSStaffContact>> departUserMap = null; // 离职人员缓存

    /**
     * Company id to the flat department list that getDepartment searches by org id; the stored
     * list is the one that addOrgInfo and deleteOrgRecursive mutate in place.
     */
    private ConcurrentHashMap<String, List<SSOrganization>> departmentsMap = null;
    /**
     * Company id to the flat group list, mutated in place by addOrgGroupInfo and
     * deleteOrgGroupInfo and copied by getSyncRootGroup.
     */
    private ConcurrentHashMap<String, List<SSOrganization>> groupsMap = null;

    /**
     * Operation codes passed to operateGroupInfoFromCache to choose between reloading, removing or
     * reading a cached group.
     */
    private final static int ADD = 1;
    private final static int DELETE = 2;
    private final static int QUERY = 3;

    /**
     * Role id compared in upadteRoleList; users holding it are collected into roleCache.
     */
    private String BOSS_ROLE = "-1";        //记录老板的roleid

    /**
     * uaId to a time value; this class only stores, returns and removes it.
     */
    private HashMap<String, Long> downloadUserIconTime;
    /**
     * Static, so shared by every instance; saveKeyGid fills it and getGidFromKey consults it
     * before parsing the key.
     */
    private static final Map<String, String> KEY_CONVERT_TO_GID = new HashMap<>();
    //缓存未知的用户
    private HashMap<String, SSStaffContact> unknownUserMap;     //key:companyid_uaid

    /**
     * Builds the database helpers around one shared Room helper and creates every cache empty;
     * nothing is loaded until the update and get methods are called.
     */
    public ContactsCache(Context context, ContactsUpdateAdapter contactsUpdateAdapter,
                         WeakReference<Handler> handlerWeakReference) {
        mContactRoomDbHelper = new ContactRoomDbHelper(handlerWeakReference);
        mContactDbHelper = new DbHelperContacts(context, contactsUpdateAdapter, mContactRoomDbHelper);
        mContactMessageDataHelper = new DbHelperFriend(mContactRoomDbHelper);
        mContactGroupDataHelper = new ContactGroupDataHelper(mContactRoomDbHelper);
        mGroupDbHelper = new DbHelperDisGroups(context, mContactRoomDbHelper);

        //Contacts
        companyDetailMap = new HashMap<>();
        roleSetsCache = new HashMap<>();
        roleCache = new HashMap<>();
        ownedAuthCache = new HashMap<>();
        allIconPath = new HashMap<>();
        appPluginIconPath = new HashMap<>();
        //Groups
        groupInforListCache = new HashMap<>();
        groupNickSwitchCache = new HashMap<>();
        // Bounded by MAX_DISGROUP_MEMBER_SIZE so member lookups cannot grow the cache without
        // limit.
        mCacheDisGroupMember = new LimitHashMap<>(MAX_DISGROUP_MEMBER_SIZE);
        requestCompanyDownloadMap = new HashMap<>();
        contactList = new HashMap<>();

        uaidMap = new HashMap<>(16);
        mstpidMap = new HashMap<>(16);
        departUserMap = new HashMap<>(4);
        downloadUserIconTime = new HashMap<>(16);
        // 线程安全考虑
        departmentsMap = new ConcurrentHashMap<String, List<SSOrganization>>(16);
        groupsMap = new ConcurrentHashMap<String, List<SSOrganization>>(16);
        unknownUserMap = new HashMap<>(4);
        companyListMap = new HashMap<String, SSCompany>(4);
    }

    /**
     * 增加Contact至缓存
     */
    private void addContact(String companyId, SSStaffContact contact) {
        // Contacts with isActive 2 are never cached, matching the filter in updateContactList; a
        // contact is added only when its company's list was already loaded, otherwise the cache is
        // left unchanged.
        if (null != contact && contact.getIsActive() != 2) {

            LinkedHashMap<String, SSStaffContact> list = contactList.get(companyId);
            if (null != list) {

                // A new uaid is appended at the end of the LinkedHashMap and an existing one keeps
                // its old position, so callers re-sort afterwards to restore pinyin order.
                synchronized (contactListLock) {
                    list.put(contact.getUAId(), contact);
                }
            }
        }
    }

    /**
     * 删除company缓存
     */
    private void deleteCompany(String companyId) {
        synchronized (companyListLock) {
            companyListMap.remove(companyId);
        }
    }

    /**
     * 从缓存中删除Contact
     */
    private void deleteContact(String companyId, String uaId) {

        // Goes through getContact, so nothing is removed when the company has no loaded list or
        // the uaid is absent; removal uses the stored contact's own uaid.
        SSStaffContact staffContact = getContact(companyId, uaId);
        LinkedHashMap<String, SSStaffContact> list = contactList.get(companyId);
        if (null != staffContact && null != list) {
            synchronized (contactListLock) {
                list.remove(staffContact.getUAId());
            }
        }
    }

    /**
     * Deletes a department and, recursively, its children: each one's people are appended to the
     * root department (org id equal to the company id), their department fields are repointed to
     * the root, and the department leaves the flat list and the database. For D1 with child D2,
     * D1's people move to root, D1 is removed, then the same happens for D2. Both the department
     * and the root are expected to be in departmentsMap; the root's own row is saved once
     * afterwards by deleteOrgInfo.
     */
    private void deleteOrgRecursive(String companyId, String orgId) {

        SSOrganization department = this.getDepartment(companyId, orgId);
        SSOrganization rootDepartment = this.getDepartment(companyId, companyId);
        if (null != department.getPeople()) {
            rootDepartment.getPeople().addAll(department.getPeople());  //人员合并到根部门

            for (String uaId : department.getPeople())//将人员对应的部门ID和部门name换成根部门的
            {
                // Each call goes through updateContactInfo, so every moved person is written to
                // the database and triggers its own broadcast.
                modifyUserDepartment(companyId, uaId,
                        rootDepartment.getOrgId(), rootDepartment.getOrgName());
            }
        }
        // getRootDepartment returns the stored list, so this removal changes the cache directly.
        this.getRootDepartment(companyId).remove(department);
        mContactDbHelper.deleteOrgInfo(companyId, orgId);
        //递归处理子部门
        if (null != department.getChildren()) {
            for (String subOrgId : department.getChildren()) {
                deleteOrgRecursive(companyId, subOrgId);
            }
        }
    }

    /**
     * Creates a new SSCompany when given null, otherwise overwrites the given one in place;
     * integer flags become booleans only when equal to 1, so 0 or 2 both give false.
     */
    private SSCompany fillSSCompany(SSCompany sSCompany, CompanyIDInfor infor) {
        if (sSCompany == null) {
            sSCompany = new SSCompany();
        }
        sSCompany.setCpyId(infor.getOrgId());
        sSCompany.setCpyName(infor.getOrgName());
        sSCompany.setcUAID(infor.getcUAId());
        sSCompany.setIsActive(infor.getIsActive() == 1);

        sSCompany.setLogoUrl(infor.getLogoUrl());
        sSCompany.setIsCpyMgr(infor.getIsCpyMgr() == 1);
        sSCompany.setStatus(infor.getStatus());
        sSCompany.setCreateTime(infor.getCreateTime());
        sSCompany.setCustomerNo(infor.getCustomerNo());
        return sSCompany;
    }

    /**
     * Cache-only lookup with no database fallback; returns null when the company's list is not
     * loaded, is empty or lacks the uaid.
     */
    private SSStaffContact getContact(String companyId, String uaId) {
        LinkedHashMap<String, SSStaffContact> list = contactList.get(companyId);
        if (null != list && !list.isEmpty()) {
            return list.get(uaId);
        } else {
            return null;
        }
    }

    /**
     * Resolves a group id from a colon-separated key unless a mapping was saved: "a:g7:b" gives
     * "g7", "g7:x" gives "g7", while a key with no colon or with four parts gives "0".
     */
    public static String getGidFromKey(String key) {
        String gid = KEY_CONVERT_TO_GID.get(key);
        if (gid == null) {
            String[] split = key.split(":");
            if (split != null && split.length > 0) {
                int length = split.length;
                if (length == 3) {
                    gid = split[1];
                } else if (length == 2) {
                    gid = split[0];
                }
            }
        }
        if (gid == null) {
            gid = "0";
        }
        return gid;
    }

    /**
     * The contact must be found by getContactsBaseInfoByUaId; the change is saved and broadcast
     * through updateContactInfo.
     */
    private void modifyUserDepartment(String companyId, String uaId, String orgId, String orgName) {
        SSStaffContact ssContact = getContactsBaseInfoByUaId(companyId, uaId);
        ssContact.setDeptId(orgId);
        ssContact.setDeptName(orgName);
        updateContactInfo(ssContact);
    }

    /**
     * Same as modifyUserDepartment but sets the group fields, used when a group's members are
     * moved to the root.
     */
    private void modifyUserGroup(String companyId, String uaId, String orgId, String orgName) {
        SSStaffContact ssContact = getContactsBaseInfoByUaId(companyId, uaId);
        ssContact.setGroupId(orgId);
        ssContact.setGroupName(orgName);
        updateContactInfo(ssContact);
    }

    //operateGroupInfo：操作GroupInfo缓存
    // 操作类型 add delete query
    private DisGroupInfo operateGroupInfoFromCache(String companyId, String gId, int type) {
        // Acts only when the company already has a group map, so calls for a company never loaded
        // by getAllGroupList return null and change nothing. ADD reloads the row from the database
        // and stores it; DELETE removes one gId, or the whole company map when gId is empty; QUERY
        // only reads. Only ADD and a QUERY hit return an object.
        HashMap<String, DisGroupInfo> disGroupList = groupInforListCache.get(companyId);
        if (disGroupList == null) { //该公司没有缓存时返回null
            return null;
        }

        DisGroupInfo disGroupInfo = null;
        if (type == ADD) {      //新增缓存，从DB读取数据
            // ADD expects the database to return a row; a missing pinyin name is computed and
            // written back so later loads already have it.
            disGroupInfo = mGroupDbHelper.getDisGroupBasicInfo(gId, companyId);
            if (TextUtils.isEmpty(disGroupInfo.getNamePinyin())) {
                String namePinyin = PinyinManager.getPinyinManager().getPinyin(disGroupInfo.getgName());
                disGroupInfo.setNamePinyin(namePinyin);
                mGroupDbHelper.updateDisGroupNamePinYin(gId, namePinyin);
            }

            disGroupList.put(gId, disGroupInfo);
        } else if (type == DELETE) {

            // Clearing the whole company map makes the next getAllGroupList reload every group
            // from the database.
            if (Objects.equals(gId, "")) {
                groupInforListCache.remove(companyId);
            } else {
                disGroupList.remove(gId);
            }

        } else if (type == QUERY) {
            disGroupInfo = disGroupList.get(gId);
        }
        return disGroupInfo;
    }

    /**
     * The first gid stored for a key wins; later calls with the same key keep the earlier value.
     */
    private synchronized void saveKeyGid(String key, String gid) {
        if (KEY_CONVERT_TO_GID.get(key) == null) {
            KEY_CONVERT_TO_GID.put(key, gid);
        }
    }

    /**
     * Sends the "contactui_cache_update_contact" local broadcast with the company id; it is
     * skipped silently when no application context is available.
     */
    private void sendUpdateContact(String companyId) {
        Context context = Base.getContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent("contactui_cache_update_contact");
        intent.putExtra("which_updated", "all_updated");
        intent.putExtra("companyId", companyId);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Sorts the list in place with PinyinComparator and copies it into mapList in that order;
     * mapList should be empty, because keys already present would keep their earlier position.
     */
    private void sortContactList(String companyId, ArrayList<SSStaffContact> list, LinkedHashMap<String, SSStaffContact> mapList) {
        Collections.sort(list, new PinyinComparator(companyId));
        for (SSStaffContact baseInfo : list) {
            mapList.put(baseInfo.getUAId(), baseInfo);
        }
    }

    /**
     * Reads the detail from the database and caches it under the detail's own cpyId; a null result
     * is not cached, so the next getCompanyDetail queries again.
     */
    private SSCompanyDetailInfo updateCompanyDetail(String companyId) {
        SSCompanyDetailInfo detailInfo = mContactDbHelper.getCompanyDetail(companyId);
        if (null != detailInfo) {
            companyDetailMap.put(detailInfo.getCpyId(), detailInfo);
        }
        return detailInfo;
    }

    /**
     * Adds orgId to the cached contact's org list with rankSeq 1 only when the contact exists, its
     * org list is non-null and no entry already has that id, so repeated calls add one entry at
     * most.
     */
    private void updateContactOrg(String cpyId, String uaId, String orgId) {
        SSStaffContact ssContact = getContact(cpyId, uaId);

        if (ssContact != null) {
            ArrayList<SSStaffContact.ContactOrgInfo> orgList = ssContact.getOrgList();
            boolean hasSameOrg = false;
            if (null != orgList) {
                for (SSStaffContact.ContactOrgInfo contactOrgInfo : orgList) {
                    if (Objects.equals(contactOrgInfo.getOrgId(), orgId)) {
                        hasSameOrg = true;
                        break;
                    }
                }
                if (!hasSameOrg) {
                    SSStaffContact.ContactOrgInfo contactOrgInfo = new SSStaffContact.ContactOrgInfo();
                    contactOrgInfo.setOrgId(orgId);
                    contactOrgInfo.setRankSeq(1);
                    orgList.add(contactOrgInfo);
                }

            }
        }
    }

    /**
     * getAllGroupList runs first so the company's group map exists and operateGroupInfoFromCache
     * can act on it; each listed gId then gets the requested operation.
     */
    private void updateGroupInfoListCache(String companyId, List<GroupListInfo> list, int operateType) {
        if (list == null || list.isEmpty()) {
            return;
        }
        getAllGroupList(companyId);
        for (GroupListInfo groupListInfo : list) {
            operateGroupInfoFromCache(companyId, groupListInfo.getgId(), operateType);
        }
    }

    /**
     * 通过手机号码添加用户
     */
    public int addCompanyUserInfor(String companyId,
                                   ArrayList<CompanyUserInforForAdd> companyUserInforForAddArrayList, AddCompanyUserResult result) {
        // Returns 0 without touching the database when either list is empty; otherwise the
        // database result is returned after the cache is refreshed. Each success entry is matched
        // to request entries by phone, so with requests A and B and success A only, just A's
        // contact is reloaded.
        if (companyUserInforForAddArrayList == null || companyUserInforForAddArrayList.isEmpty() ||
                result == null || result.getSuccList() == null || result.getSuccList().isEmpty()) {
            return 0;
        }
        int res = mContactDbHelper.addCompanyUserInfor(companyId, companyUserInforForAddArrayList, result);

        ArrayList<AddUserSuccessInfor> succList = result.getSuccList();
        boolean notify = false;
        boolean changed = false;
        // The guard above has already rejected an empty success list, so this branch always runs
        // and a broadcast always follows.
        if (!succList.isEmpty()) {
            notify = true;  //增加成功人数不为0，通知联系人列表更新
            for (AddUserSuccessInfor addUserSuccessInfor : succList) {

                for (CompanyUserInforForAdd companyUserInforForAdd : companyUserInforForAddArrayList) {
                    // Nested scan over both lists; a phone repeated in the request list reloads
                    // the same user once per repeat.
                    if (addUserSuccessInfor.getuPhone().equals(companyUserInforForAdd.getuPhone())) {

                        String userId = addUserSuccessInfor.getUAId();
                        // The cached entry is dropped first so the lookup below cannot return the
                        // stale object and must read the departed list or the database row just
                        // written.
                        deleteContact(companyId, userId);
                        SSStaffContact ssContact = getContactsBaseInfoByUaId(companyId, userId);
                        addContact(companyId, ssContact);
                        changed = true;
                    }
                }

            }
        }
        //更新联系人列表
        if (changed) {
            // A fresh LinkedHashMap is built because re-putting existing keys into the old map
            // would not change their order.
            LinkedHashMap<String, SSStaffContact> list = contactList.get(companyId);
            if (list != null && list.size() > 0) {
                ArrayList<SSStaffContact> listString = new ArrayList<SSStaffContact>(list.values());
                LinkedHashMap<String, SSStaffContact> sortedContactList = new LinkedHashMap<String, SSStaffContact>(16);
                sortContactList(companyId, listString, sortedContactList);
                contactList.put(companyId, sortedContactList);
            }
        }
        if (notify) {
            sendUpdateContact(companyId);
        }
        return res;
    }

    /**
     * Inserts before the last element, for example [A, B, C] becomes [A, B, new, C], and an empty
     * list becomes [new]; when the company has no loaded group list only the database write and
     * broadcast happen.
     */
    public int addOrgGroupInfo(String companyId, SSOrganization group) {
        List<SSOrganization> groups = getRootGroup(companyId);
        if (groups != null) {
            if (groups.isEmpty()) {
                groups.add(group);
            } else {
                groups.add(groups.size() - 1, group);
            }
        }
        int res = mContactDbHelper.updateOrgGroupInfo(companyId, group);
        sendUpdateContact(companyId);

        return res;
    }

    /**
     * Same insertion rule as addOrgGroupInfo applied to the stored department list, followed by
     * the database write and a broadcast.
     */
    public int addOrgInfo(String companyId, SSOrganization department) {
        List<SSOrganization> departmentList = getRootDepartment(companyId);
        if (departmentList != null) {
            if (departmentList.isEmpty()) {
                departmentList.add(department);
            } else {
                departmentList.add(departmentList.size() - 1, department);
            }
        }
        int res = mContactDbHelper.updateOrgInfo(companyId, department);
        sendUpdateContact(companyId);

        return res;
    }

    /**
     * Does nothing unless the company's role sets are cached; the new entry reuses the first
     * existing role group whose id matches, stays without a group when roleGroupId is empty, and
     * the whole list is then saved.
     */
    public void addRoleInfo(String cpyId, String roleGroupId, RoleSets.RoleInfo roleInfoEntity) {
        ArrayList<RoleSets> roleSets = roleSetsCache.get(cpyId);
        if (null == roleSets) {
            return;
        }
        RoleSets newRoleSet = new RoleSets();
        newRoleSet.setRoleInfoEntity(roleInfoEntity);
        if (!TextUtils.isEmpty(roleGroupId)) {
            for (RoleSets roleSet : roleSets) {
                RoleSets.RoleGroup roleGroup = roleSet.getRoleGroupEntity();
                if (roleGroup != null && roleGroup.getRoleGroupId().equals(roleGroupId)) {
                    newRoleSet.setRoleGroupEntity(roleGroup);
                    break;
                }
            }
        }

        roleSets.add(newRoleSet);
        mContactDbHelper.saveRoleList(cpyId, roleSets);
    }

    /**
     * Creates the company's path map on first use and returns true only when the path is new or
     * changed: stored "a.png" with new "a.png" gives false, new "b.png" replaces it and gives
     * true.
     */
    public boolean allIconPathCacheUpdate(String cpyId, String uAId, String iConPath) {
        boolean result = false;
        if (null == allIconPathGet(cpyId)) {
            allIconPathPut(cpyId, new HashMap<String, String>(16));
        }
        HashMap<String, String> iconPathHashMap = allIconPathGet(cpyId);
        String path = null;
        if (iconPathHashMap.containsKey(uAId)) {
            path = iconPathHashMap.get(uAId);
        }

        if (path == null || !iConPath.equals(path)) {
            iconPathHashMap.remove(uAId);
            iconPathHashMap.put(uAId, iConPath);
            result = true;
        }
        return result;
    }

    public HashMap<String, String> allIconPathGet(String cpyId) {
        return allIconPath.get(cpyId);
    }

    public void allIconPathPut(String cpyId, HashMap<String, String> hashMap) {
        allIconPath.put(cpyId, hashMap);
    }

    /**
     * Returns false when no permissions are cached for the company; they are filled by
     * saveOwnedAuth or updateAuthInfoListDatabyCpyId. An entry with code "1_-1_root" matches every
     * requested code, and entries with empty codes are skipped.
     */
    public Boolean checkAuth(String companyId, String code) {
        ArrayList<PermissionInfo> permissionInfos = ownedAuthCache.get(companyId);
        if (null == permissionInfos || permissionInfos.isEmpty()) {
            return false;
        }
        for (PermissionInfo permissionInfo : permissionInfos) {
            String authCode = permissionInfo.getBisCode();
            if (!TextUtils.isEmpty(authCode)) {
                if ("1_-1_root".equals(authCode) ||
                        code.equals(authCode)) {
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * Key format matches setDoenloadResult, so this reports whether that method has already
     * recorded the pair.
     */
    public Boolean checkIfHasDownload(String companyId, int type) {
        String key = type + "_" + companyId;
        return requestCompanyDownloadMap.containsKey(key);
    }

    public boolean checkUnGroupOrgInfo(String cpyId) {
        return mContactDbHelper.checkUnGroupOrgInfo(cpyId);
    }

    /**
     * Empties the contact, group, role, icon and user maps and deletes the stored versions through
     * the group helper; departmentsMap, groupsMap and the static key map are left as they are.
     */
    public void clearAll() {
        //Contacts
        companyDetailMap.clear();
        roleSetsCache.clear();
        roleCache.clear();
        ownedAuthCache.clear();
        allIconPath.clear();
        appPluginIconPath.clear();
        //Groups
        groupInforListCache.clear();
        groupNickSwitchCache.clear();
        mCacheDisGroupMember.clear();
        requestCompanyDownloadMap.clear();
        contactList.clear();
        companyListMap.clear();
        uaidMap.clear();
        mstpidMap.clear();
        departUserMap.clear();
        unknownUserMap.clear();
        downloadUserIconTime.clear();
        mGroupDbHelper.delAllVersion();
    }

    /**
     * Returns null for null input; fillGroupUserFromMemberItem does the reverse conversion.
     */
    public MemberItem converToMemberItem(GroupUserInfo groupUserInfo) {
        MemberItem memberItem = null;
        if (groupUserInfo != null) {
            memberItem = new MemberItem();
            memberItem.setgId(groupUserInfo.getGid());
            memberItem.setUAId(groupUserInfo.getUaid());
            memberItem.setSearchKey(groupUserInfo.getSearchKey());
        }
        return memberItem;
    }

    /**
     * Cache first, then database, then a broadcast, so listeners read the list without the user.
     */
    public int delCompanyUser(String companyId, String uaId) {
        deleteContact(companyId, uaId);
        int res = mContactDbHelper.delCompanyUser(companyId, uaId);
        sendUpdateContact(companyId);
        return res;
    }

    /**
     * Dropping the company's list lets the next updateContactList reload it from the database; no
     * broadcast is sent here.
     */
    public int delContactsByCompanyId(String companyId) {
        contactList.remove(companyId);
        allIconPath.remove(companyId);
        return mContactDbHelper.delContactsByCompanyId(companyId);
    }

    public int delVersionByCompanyId(String companyId) {
        return mContactDbHelper.delVersionByCompanyId(companyId);
    }

    /**
     * Clears the company's red-point setting and its cached SSCompany before deleting the database
     * record.
     */
    public int deleteCompanyInfo(String cpyId) {
        RedPointMgr.getInstance().configRedPoint(cpyId, false);
        deleteCompany(cpyId);
        return mContactDbHelper.deleteCompanyInfo(cpyId);
    }

    /**
     * Removes each non-null uaid's gId_uaId entry from the member cache, then hands the full list,
     * including any null entries, to the database delete.
     */
    public int deleteDisGroupMembers(String gId, ArrayList<String> userNames) {

        if (userNames != null && !userNames.isEmpty()) {
            for (String uaId : userNames) {
                if (uaId != null) {
                    String key = gId + "_" + uaId;
                    mCacheDisGroupMember.remove(key);
                }
            }
        }
        return mGroupDbHelper.deleteGroupMemberList(gId, userNames);
    }

    public int deleteDisGroupNotice(String gId, String messageId, boolean isMine) {
        return mGroupDbHelper.deleteDisGroupNotice(gId, messageId, isMine);
    }

    public int deleteDisGroupNotification(String companyId, int userMsgId) {
        return mGroupDbHelper.deleteDisGroupNotification(companyId, userMsgId);
    }

    public int deleteFriendCircelNotifications(ArrayList<ContactMessage> contactMessages) {
        return mContactMessageDataHelper.deleteFriendCircelNotifications(contactMessages);
    }

    /**
     * Cache removal happens before the database delete; nothing is removed from the cache when the
     * company's group map was never loaded.
     */
    public int deleteGroupInfo(String companyId, String gId) {
        operateGroupInfoFromCache(companyId, gId, DELETE);
        return mGroupDbHelper.deleteGroupInfo(companyId, gId);
    }

    public int deleteGroupItem(String groupId) {
        return mContactGroupDataHelper.deleteGroupItem(groupId);
    }

    /**
     * Cache entry is removed so the next getDisGroupMemberInfo reads the database.
     */
    public int deleteGroupMember(String gId, String uaId) {
        String key = gId + "_" + uaId;
        mCacheDisGroupMember.remove(key);
        return mGroupDbHelper.deleteGroupMember(gId, uaId);
    }

    public int deleteGroupNotifications(ArrayList<DisGroupAnnoInfo> disGroupAnnoInfos) {
        return mGroupDbHelper.deleteGroupNotifications(disGroupAnnoInfos);
    }

    /**
     * The root is the group whose id equals the company id for friend companies, otherwise the
     * root department; only friend companies merge the group's people into that root. Each
     * member's group fields are repointed and saved, and the group is removed from the stored
     * list. getGroup searches a copy of that list, but the copy holds the same objects, so the
     * remove below finds it.
     */
    public int deleteOrgGroupInfo(String companyId, String orgDeptId) {
        SSOrganization groupInfo = this.getGroup(companyId, orgDeptId);
        SSOrganization rootGroup;
        if (SCPSystemUtil.isFriendCompanyId(companyId)) {
            rootGroup = this.getGroup(companyId, companyId);
        } else {
            rootGroup = this.getDepartment(companyId, companyId);
        }

        if (rootGroup != null && groupInfo.getPeople() != null) {
            //好友组需要向上级组合并人员
            if (SCPSystemUtil.isFriendCompanyId(companyId)) {
                rootGroup.getPeople().addAll(groupInfo.getPeople());
            }
            mContactDbHelper.updateOrgInfo(companyId, rootGroup);

            for (String uaId : groupInfo.getPeople())//将人员对应的信息更新
            {
                modifyUserGroup(companyId, uaId,
                        rootGroup.getOrgId(), rootGroup.getOrgName());
            }
        }
        this.getRootGroup(companyId).remove(groupInfo);
        mContactDbHelper.deleteOrgInfo(companyId, orgDeptId);

        return mContactDbHelper.deleteOrgInfo(companyId, orgDeptId);
    }

    /**
     * After recursion the root department, which now holds the moved people, is saved once; the
     * method always returns 1 whatever the database calls return.
     */
    public int deleteOrgInfo(String companyId, String orgId) {
        this.deleteOrgRecursive(companyId, orgId);
        SSOrganization rootDepartment = this.getDepartment(companyId, companyId);
        mContactDbHelper.updateOrgInfo(companyId, rootDepartment);
        return 1;
    }

    public void deleteOrganizations(String companyId, int type) {
        mContactDbHelper.deleteOrganizations(companyId, type);
    }

    /**
     * isMeeting is written to both gType and fromMeetingChatType.
     */
    public DisGroupInfo fillDisGroupInfo(QueryDisGroupInfoResult result, int isMeeting) {
        DisGroupInfo groupInfo = new DisGroupInfo();
        groupInfo.setgId(result.getgId());
        groupInfo.setgMsgType(result.getgMsgType());
        groupInfo.setMstpGId(result.getMstpGId());
        groupInfo.setgName(result.getgName());
        groupInfo.setgType(isMeeting);
        groupInfo.setgUserNum(result.getgUserNum());
        groupInfo.setFromMeetingChatType(isMeeting);
        groupInfo.setDisType(result.getGroupType());
        return groupInfo;
    }

    /**
     * Logs and returns when either argument is null; otherwise updates sSCompany in place through
     * fillSSCompany.
     */
    public void fillGroupInfoFromCompanyIdInfo(SSCompany sSCompany, CompanyIDInfor info) {
        if (sSCompany == null || info == null) {
            PLog.e(CLASS_NAME, "fillGroupInfoFromCompanyIdInfo info is null or cpyinfo is null");
            return;
        }
        fillSSCompany(sSCompany, info);

    }

    //把MemberItem转成GroupUserInfo
    public GroupUserInfo fillGroupUserFromMemberItem(MemberItem memberItem, String companyId) {
        // Returns null for null input; the company id is supplied separately because MemberItem
        // does not carry it.
        GroupUserInfo groupUserInfo = null;
        if (memberItem != null) {
            groupUserInfo = new GroupUserInfo(memberItem.getUAId(), memberItem.getgId(), companyId);
            groupUserInfo.setSearchKey(memberItem.getSearchKey());
        }
        return groupUserInfo;
    }

    public CompanyIDInfor findCompanyInfo(String cpyId) {
        return mContactDbHelper.findCompanyInfo(cpyId);
    }

    public ArrayList<CompanyIDInfor> findCompanyInfoList() {
        return mContactDbHelper.findCompanyInfoList();
    }
    //getAllGroupList:获取所有的群
    public ArrayList<DisGroupInfo> getAllGroupList(String companyId) {
        HashMap<String, DisGroupInfo> disGroupInfoHashMap = groupInforListCache.get(companyId);
        if (null == disGroupInfoHashMap || disGroupInfoHashMap.isEmpty()) {
            disGroupInfoHashMap = new HashMap<>(8);
            ArrayList<DisGroupInfo> disGroupInfoList = mGroupDbHelper.getGroupListByCompanyId(companyId);
            if (null != disGroupInfoList && !disGroupInfoList.isEmpty()) {
                for (DisGroupInfo disGroupInfo : disGroupInfoList) {
                    String gId = disGroupInfo.getgId();

                    if (TextUtils.isEmpty(disGroupInfo.getNamePinyin())) {
                        String namePinyin = PinyinManager.getPinyinManager().getPinyin(disGroupInfo.getgName());
                        disGroupInfo.setNamePinyin(namePinyin);
                        mGroupDbHelper.updateDisGroupNamePinYin(gId, namePinyin);
                    }

                    disGroupInfoHashMap.put(gId, disGroupInfo);
                }
            }
            groupInforListCache.put(companyId, disGroupInfoHashMap);
        }

        return new ArrayList<>(disGroupInfoHashMap.values());
    }

    public String getAppPluginIconPath(String id) {
        return appPluginIconPath.get(id);
    }

    /**
     * Returns the first entry of the list built by upadteRoleList, which holds user ids of
     * boss-role holders, or "" when none are cached.
     */
    public String getBossRoleId(String cpyId) {
        ArrayList<String> list = roleCache.get(cpyId);
        if (null != list && 0 != list.size()) {
            return list.get(0);
        } else {
            return "";
        }
    }

    /**
     * Invalid company ids return null without touching the map.
     */
    public SSCompany getCompany(String companyId) {
        if (!SCPSystemUtil.isValidCompanyId(companyId)) {
            return null;
        } else {
            return companyListMap.get(companyId);
        }
    }

    /**
     * Cache first; on a miss updateCompanyDetail reads the database and caches a non-null result.
     */
    public SSCompanyDetailInfo getCompanyDetail(String cpyId) {
        SSCompanyDetailInfo detailInfo = companyDetailMap.get(cpyId);
        if (null == detailInfo) {
            detailInfo = updateCompanyDetail(cpyId);
        }

        return detailInfo;
    }

    public int getContactVersion(String companyId, int versionType) {
        return mContactDbHelper.getVersion(companyId, versionType);
    }

    /**
     * Empty phone returns null. Otherwise the cached contacts are scanned linearly and the first
     * exact phone match wins; on no match the database is queried and its result is not cached.
     */
    public SSStaffContact getContactsBaseInfo(String companyId, String phoneNumber) {
        SSStaffContact contactsBaseInfo = null;
        if (TextUtils.isEmpty(phoneNumber)) {
            return contactsBaseInfo;
        }
        LinkedHashMap<String, SSStaffContact> contactList = this.contactList.get(companyId);

        if (null != contactList) {
            Collection<SSStaffContact> list = contactList.values();
            for (SSStaffContact baseInfo : list) {
                if (baseInfo.getuPhone() != null && baseInfo.getuPhone().equals(phoneNumber)) {
                    return baseInfo;
                }
            }
        }

        if (contactsBaseInfo == null) {
            contactsBaseInfo = mContactDbHelper.getContactsBaseInfo(companyId, phoneNumber);
        }
        return contactsBaseInfo;
    }

    /**
     * Invalid ids return null. Lookup order is active contacts, then departed staff, then the
     * database; a database result is not put into the cache.
     */
    public SSStaffContact getContactsBaseInfoByUaId(String companyId, String uaId) {
        if (!SCPSystemUtil.isValidUaid(uaId) || !SCPSystemUtil.isValidCompanyId(companyId)) {
            return null;
        }
        SSStaffContact contactsBaseInfo = getContact(companyId, uaId);
        if (contactsBaseInfo == null) {
            contactsBaseInfo = getDepartUser(companyId, uaId);
        }
        if (contactsBaseInfo != null) {
            return contactsBaseInfo;
        }

        contactsBaseInfo = mContactDbHelper.getContactsBaseInfoByUaId(companyId, uaId);

        return contactsBaseInfo;
    }

    /**
     * Copies the values without taking contactListLock; getContactsListByCompanyIdAsync is the
     * locked variant.
     */
    public ArrayList<SSStaffContact> getContactsListByCompanyId(String companyId) {
        LinkedHashMap<String, SSStaffContact> contactList = this.contactList.get(companyId);
        if (null == contactList) {
            return null;
        }

        return new ArrayList<SSStaffContact>(contactList.values());
    }

    public ArrayList<ContactBaseInforInOrg> getContactsListByCompanyIdAndOrgId(String companyId, String orgId) {
        return mContactDbHelper.getContactsListByCompanyIdAndOrgId(companyId, orgId);
    }

    /**
     * The copy is taken under contactListLock so it does not interleave with addContact or
     * deleteContact on the same map.
     */
    public ArrayList<SSStaffContact> getContactsListByCompanyIdAsync(String companyId) {
        LinkedHashMap<String, SSStaffContact> contacts = contactList.get(companyId);

        if (null == contacts) {
            return null;
        }
        synchronized (contactListLock) {
            return new ArrayList<>(contacts.values());
        }
    }

    public String getContactsUserNameByPhoneNum(String orgId, String phoneNum) {
        return mContactDbHelper.getContactsUserNameByPhoneNum(orgId, phoneNum);
    }

    /**
     * Invalid ids return null; otherwise the departed list is scanned linearly for the uaid.
     */
    public SSStaffContact getDepartUser(String companyId, String userid) {
        if (!SCPSystemUtil.isValidUaid(userid) || !SCPSystemUtil.isValidCompanyId(companyId)) {
            return null;
        }
        ArrayList<SSStaffContact> staffList = getDepartUserList(companyId);
        if (null == staffList || staffList.isEmpty()) {
            return null;
        }
        for (SSStaffContact staffContact : staffList) {

            if (TextUtils.equals(userid, staffContact.getUAId())) {
                return staffContact;
            }
        }
        return null;
    }

    public ArrayList<SSStaffContact> getDepartUserList(String cpyID) {
        return departUserMap.get(cpyID);
    }

    /**
     * Iterates the stored list itself, not a copy; getSyncDepartment does the same search on a
     * copy.
     */
    public SSOrganization getDepartment(String companyId, String departmentId) {
        List<SSOrganization> departs = getRootDepartment(companyId);
        if (departs != null) {
            for (SSOrganization group : departs) {
                if (TextUtils.equals(group.getOrgId(), departmentId)) {
                    return group;
                }
            }
        }
        return null;
    }

    /**
     * Cache first, then the database; a database result is not put into the cache here.
     */
    public DisGroupInfo getDisGroupBasicInfo(String gId, String companyId) {
        DisGroupInfo disGroupInfo = operateGroupInfoFromCache(companyId, gId, QUERY);
        if (disGroupInfo != null) {
            return disGroupInfo;
        }
        return mGroupDbHelper.getDisGroupBasicInfo(gId, companyId);
    }

    /**
     * Cache first; on a miss the database result is cached even when null.
     */
    public DisGroupMemberInfo getDisGroupMemberInfo(String gId, String uaId) {
        String key = gId + "_" + uaId;
        DisGroupMemberInfo disGroupMemberInfo = mCacheDisGroupMember.get(key);
        if (disGroupMemberInfo != null) { //缓存中找到
            return disGroupMemberInfo;
        }
        disGroupMemberInfo = mGroupDbHelper.getDisGroupMemberInfo(gId, uaId);
        mCacheDisGroupMember.put(key, disGroupMemberInfo); //不管是不是为 null，都先缓存
        return disGroupMemberInfo;
    }

    /**
     * Returns "" when no member info is found.
     */
    public String getDisGroupMemberNickName(String gId, String uaId) {
        DisGroupMemberInfo disGroupMemberInfo = getDisGroupMemberInfo(gId, uaId);
        if (disGroupMemberInfo == null) {
            return "";
        }
        return disGroupMemberInfo.getNickName();
    }

    public ArrayList<QueryGroupResult.UserInfor> getDisGroupMembersByLevel(String gId, int level) {
        return mGroupDbHelper.getDisGroupMembersByLevel(gId, level);
    }

    public int getDisGroupVersion(String companyId, int versionType) {
        return mGroupDbHelper.getVersion(companyId, versionType);
    }

    /**
     * Example: ("c1", "u2", 3) gives "c1_u2_3"; the two-argument overload near the end gives
     * "c1_u2".
     */
    public String getDownloadIconKey(String companyId, String uaId, int iconId) {
        return companyId + "_" + uaId + "_" + iconId;
    }

    public Long getDownloadIconTime(String uaId) {
        return downloadUserIconTime.get(uaId);
    }

    /**
     * Searches a copy made by getSyncRootGroup, so concurrent changes to the stored list do not
     * disturb the loop; returns the stored object itself.
     */
    public SSOrganization getGroup(String companyId, String groupId) {
        List<SSOrganization> groups = getSyncRootGroup(companyId);

        if (null != groups && groups.size() > 0) {
            for (SSOrganization group : groups) {
                if (TextUtils.equals(group.getOrgId(), groupId)) {
                    return group;
                }
            }
        }
        return null;
    }

    /**
     * Scans every company whose groups are cached and returns the first that holds gId, falling
     * back to the database when none do.
     */
    public String getGroupCompanyID(String gId) {
        // 从 groupInforListCache 缓存中获取
        String companyId;
        Set<String> companyIdSet = groupInforListCache.keySet();
        if (!companyIdSet.isEmpty()) {
            for (String id : companyIdSet) {
                DisGroupInfo groupInfo = operateGroupInfoFromCache(id, gId, QUERY);
                if (groupInfo != null) { //缓存中找到
                    companyId = id;
                    return companyId;
                }
            }
        }
        return mGroupDbHelper.getGroupCompanyID(gId);
    }

    public String getGroupIdByMsgtpId(String gId) {
        return mGroupDbHelper.getGroupIdByMsgtpId(gId);
    }

    /**
     * Resolves the company first so getDisGroupBasicInfo can try that company's cache before the
     * database.
     */
    public DisGroupInfo getGroupInfor(String gId) {
        String companyId = getGroupCompanyID(gId);
        return getDisGroupBasicInfo(gId, companyId);
    }

    public GroupItem getGroupItem(String groupId) {
        return mContactGroupDataHelper.getGroupItem(groupId);
    }

    public ArrayList<GroupItem> getGroupItemBySearchKey(String Key) {
        return mContactGroupDataHelper.getGroupItemBySearchKey(Key);
    }

    public ArrayList<GroupItem> getGroupItemsByCpyGId(String companyGrpId) {
        return mContactGroupDataHelper.getGroupItemsByCpyGId(companyGrpId);
    }

    /**
     * Keeps only groups whose gType is not 3 and whose fromMeetingChatType is 1.
     */
    public ArrayList<DisGroupInfo> getGroupListExceptMeeting(String companyId) {
        List<DisGroupInfo> allGroupList = getAllGroupList(companyId);
        ArrayList<DisGroupInfo> resultList = new ArrayList<>();
        if (allGroupList.isEmpty()) {
            return resultList;
        } else {
            for (DisGroupInfo disGroupInfo : allGroupList) {
                if (disGroupInfo.getgType() != 3
                        && disGroupInfo.getFromMeetingChatType() == 1) {
                    resultList.add(disGroupInfo);
                }
            }
            return resultList;
        }
    }

    public ArrayList<QueryGroupResult.UserInfor> getGroupMembers(String gId) {
        return mGroupDbHelper.getGroupMembers(gId);
    }

    public int getGroupMembersCount(String gid) {
        return mGroupDbHelper.getGroupMembersCount(gid);
    }

    /**
     * Cache first, then the database name.
     */
    public String getGroupName(String companyId, String gId) {
        DisGroupInfo disGroupInfo = operateGroupInfoFromCache(companyId, gId, QUERY);
        if (disGroupInfo != null) {
            return disGroupInfo.getgName();
        }
        return mGroupDbHelper.getGroupName(companyId, gId);
    }

    public DisGroupAnnoInfo getGroupNotification(String companyId, String sourceId) {
        return mGroupDbHelper.getGroupNotification(companyId, sourceId);
    }

    public ArrayList<DisGroupAnnoInfo> getGroupNotifications(String companyId) {
        return mGroupDbHelper.getGroupNotifications(companyId);
    }

    public ContactMessage getInvitionContactMessage(String companyId, String cUAId, int type) {
        return mContactMessageDataHelper.getInvitionContactMessage(companyId, cUAId, type);
    }

    public ArrayList<ContactMessage> getInvitionList(int showNumber) {
        return mContactMessageDataHelper.getInvitionList(showNumber);
    }

    public List<MemberItem> getMemberItems(String groupId) {
        return mContactGroupDataHelper.getMemberItems(groupId);
    }

    public List<MemberItem> getMemberItemsByGId(String groupId) {
        return mContactGroupDataHelper.getMemberItemsByGId(groupId);
    }

    public String getMsgtpIdByGroupId(String groupId) {
        return mGroupDbHelper.getMsgtpIdByGroupId(groupId);
    }

    public String getMstpIdByUaId(String uaId) {
        return mstpidMap.get(uaId);
    }

    public String getNotificationCpyId(String sourceId, int notificationType) {
        return mGroupDbHelper.getNotificationCpyId(sourceId, notificationType);
    }

    public SSOrganization getOrgInfoById(String companyId, String orgDeptId) {
        return mContactDbHelper.getOrgInfoById(companyId, orgDeptId);
    }

    public ArrayList<SSOrganization> getOrgListByCompanyId(String companyId, int type) {
        return mContactDbHelper.getOrgListByCompanyId(companyId, type);
    }

    /**
     * Returns the stored map itself, so changes made by callers affect isBossRole and
     * getBossRoleId.
     */
    public Map<String, ArrayList<String>> getRoleCache() {
        return roleCache;
    }

    /**
     * Returns the id of the first cached role set whose group name equals roleName, or null for an
     * empty name, no cached sets or no match.
     */
    public String getRoleGroupId(String cpyId, String roleName) {

        if (TextUtils.isEmpty(roleName)) {
            return null;
        }

        ArrayList<RoleSets> roleSets = roleSetsCache.get(cpyId);

        if (null == roleSets || roleSets.isEmpty()) {
            return null;

        }

        for (RoleSets roleSet : roleSets) {

            RoleSets.RoleGroup roleGroup = roleSet.getRoleGroupEntity();

            if (roleGroup != null && roleGroup.getRoleGroupName().equals(roleName)) {

                return roleSet.getRoleGroupEntity().getRoleGroupId();
            }
        }

        return null;
    }

    /**
     * Collects the role info of every cached set whose group name equals roleName; returns an
     * empty list, not null, when nothing is cached.
     */
    public ArrayList<RoleSets.RoleInfo> getRoleList(String cpyId, String roleName) {

        ArrayList<RoleSets> roleSets = roleSetsCache.get(cpyId);
        ArrayList<RoleSets.RoleInfo> roleInfoArrayList = new ArrayList<>();
        if (null == roleSets || roleSets.isEmpty()) {
            return roleInfoArrayList;
        }

        for (RoleSets roleSet : roleSets) {

            RoleSets.RoleGroup roleGroup = roleSet.getRoleGroupEntity();

            if (roleGroup != null && roleGroup.getRoleGroupName().equals(roleName)) {

                roleInfoArrayList.add(roleSet.getRoleInfoEntity());
            }
        }

        return roleInfoArrayList;
    }

    /**
     * Returns the stored list, so callers that add or remove elements change the cache directly.
     */
    public List<SSOrganization> getRootDepartment(String cpyId) {
        return departmentsMap.get(cpyId);
    }

    public List<SSOrganization> getRootGroup(String companyId) {
        return groupsMap.get(companyId);
    }

    /**
     * Snapshot taken under companyListLock; later changes to the map do not affect the returned
     * list.
     */
    public ArrayList<SSCompany> getSyncCompanyList() {
        ArrayList<SSCompany> companies;
        synchronized (companyListLock) {
            companies = new ArrayList<>(companyListMap.values());
        }
        return companies;
    }

    public SSOrganization getSyncDepartment(String companyId, String departmentId) {
        List<SSOrganization> departs = getSyncRootDepartment(companyId);
        if (departs != null) {
            for (SSOrganization group : departs) {
                if (TextUtils.equals(group.getOrgId(), departmentId)) {
                    return group;
                }
            }
        }
        return null;
    }

    /**
     * Returns a copy of the list, or null when the company has none; the elements are the cached
     * objects.
     */
    public List<SSOrganization> getSyncRootDepartment(String companyId) {

        List<SSOrganization> departments = departmentsMap.get(companyId);

        if (null == departments) {
            return null;
        }

        return new ArrayList<>(departments);
    }

    public List<SSOrganization> getSyncRootGroup(String companyId) {
        List<SSOrganization> groups = groupsMap.get(companyId);

        if (null == groups) {
            return null;
        }
        return new ArrayList<>(groups);
    }

    /**
     * The argument is looked up as an mstpid; a miss returns the string "0", not null.
     */
    public String getUaIdByMstpId(String messageId) {
        String uaid = uaidMap.get(messageId);
        if (uaid != null) {
            return uaid;
        }
        return "0";
    }

    /**
     * Empty ids return null; the key format matches putUnknownUser.
     */
    public SSStaffContact getUnknownUser(String cpyId, String uaId) {
        if (TextUtils.isEmpty(cpyId) || TextUtils.isEmpty(uaId)) {
            return null;
        }
        String key = cpyId + "_" + uaId;
        return unknownUserMap.get(key);
    }

    /**
     * For a cached contact the name is chosen as alias, then name, then phone, then ""; the alias
     * is skipped for the current user. Uncached users are resolved by the database helper.
     */
    public String getUserNameAiasByUaId(String companyID, String userId) {
        String userName = null;
        SSStaffContact ssContact = getContact(companyID, userId);
        if (ssContact != null) {
            if (!TextUtils.equals(userId, Base.getCurrentUserUaid()))            //昵称优先级：备注--名字--号码
            {
                userName = ssContact.getAlias();
            }
            if (TextUtils.isEmpty(userName)) {
                userName = ssContact.getuName();
                if (TextUtils.isEmpty(userName)) {
                    userName = ssContact.getuPhone();
                    if (TextUtils.isEmpty(userName)) {
                        userName = "";
                    }
                }
            }
        } else {
            userName = mContactDbHelper.getUserNameAiasByUaId(companyID, userId);
        }

        return userName;
    }

    /**
     * True only when the user id is in the list built by upadteRoleList; false when no list is
     * cached.
     */
    public boolean isBossRole(String companyId, String userId) {
        ArrayList<String> list = roleCache.get(companyId);

        if (null != list && 0 != list.size()) {
            return list.contains(userId);
        } else {
            return false;
        }
    }

    public boolean isCompanyCreater(String companyId, String uaId) {
        return mContactDbHelper.isCompanyCreater(companyId, uaId);
    }
    //查找管理员是否拥有管理员权限
    public boolean isCompanyManager(String cpyId) {
        return mContactDbHelper.isCompanyManager(cpyId);
    }

    /**
     * Loads the flag from the database once per gid and caches it.
     */
    public boolean isGroupShowNickname(String gid) {
        Boolean showNickname = groupNickSwitchCache.get(gid);
        if (showNickname == null) {
            showNickname = mGroupDbHelper.isGroupShowNickname(gid);
            groupNickSwitchCache.put(gid, showNickname);
        }
        return showNickname;
    }

    /**
     * The ADD reload copies the database row just written into the cache when the company's groups
     * are loaded.
     */
    public int modifyDisGroupInfo(String companyId, String groupId, String value, int type) {
        int res = mGroupDbHelper.modifyDisGroupInfo(companyId, groupId, value, type);
        operateGroupInfoFromCache(companyId, groupId, ADD);
        return res;
    }

    public int modifyUserPhone(String companyId, String uaid) {
        return mContactDbHelper.modifyUser(companyId, uaid);
    }

    /**
     * Empty or null input leaves the previous list unchanged. Each entry becomes an SSStaffContact
     * with isActive 1, and the list is sorted by departure time descending: times 100, 300, 200
     * become 300, 200, 100.
     */
    public void putDepartUserList(String cpyID, ArrayList<DepartUserInfo> sSStaffContact) {
        if (null == sSStaffContact || sSStaffContact.isEmpty()) {
            return;
        }
        ArrayList<SSStaffContact> staffContactArray = new ArrayList<>();
        for (DepartUserInfo staffContact : sSStaffContact) {

            SSStaffContact contact = new SSStaffContact();
            contact.setDepartTime(staffContact.getResignedTime());
            contact.setPhoto(staffContact.getPhoto());
            contact.setUAId(staffContact.getBizMateId());
            contact.setuName(staffContact.getName());
            contact.setuPhone(staffContact.getMobile());
            contact.setwNO(staffContact.getEmployeeNo());
            contact.setwPhone(staffContact.getPhone());
            contact.setCpyId(cpyID);
            contact.setIsActive(1);
            staffContactArray.add(contact);
        }
        // 按离职时间倒序排列
        Collections.sort(staffContactArray, new Comparator<SSStaffContact>() {

            @Override
            public int compare(SSStaffContact o1, SSStaffContact o2) {
                // Negating Long.compare, which yields -1, 0 or 1 for Long arguments, reverses the
                // order without overflow.
                return -(Long.compare(o1.getDepartTime(), o2.getDepartTime()));
            }
        });
        departUserMap.put(cpyID, staffContactArray);
    }

    /**
     * Empty ids or null contact are ignored; an existing entry for the same key is replaced.
     */
    public void putUnknownUser(String cpyId, String uaId, SSStaffContact staffContact) {
        if (TextUtils.isEmpty(cpyId) || TextUtils.isEmpty(uaId) || staffContact == null) {
            return;
        }
        String key = cpyId + "_" + uaId;

        unknownUserMap.put(key, staffContact);
    }

    /**
     * Cache first, then the database icon id.
     */
    public int queryIconIdByUaId(String companyId, String userId) {
        SSStaffContact staffContact = getContact(companyId, userId);
        if (null != staffContact) {
            return staffContact.getIconId();
        }
        return mContactDbHelper.queryIconIdByUaId(companyId, userId);
    }

    public void removeDownloadIconTime(String uaId) {
        downloadUserIconTime.remove(uaId);
    }

    /**
     * Returns 0 for an empty list; null entries are skipped for the cache but the full list goes
     * to the database.
     */
    public int saveCompanyDetailList(ArrayList<SSCompanyDetailInfo> companyDetailInfoList) {
        if (null == companyDetailInfoList || 0 == companyDetailInfoList.size()) {
            return 0;
        }

        for (SSCompanyDetailInfo sSCompanyDetailInfo : companyDetailInfoList) {
            if (null != sSCompanyDetailInfo) {
                companyDetailMap.put(sSCompanyDetailInfo.getCpyId(), sSCompanyDetailInfo);
            }
        }

        return mContactDbHelper.saveCompanyDetailList(companyDetailInfoList);
    }

    public int saveCompanyList(ArrayList<CompanyIDInfor> companyIDInfors) {
        return mContactDbHelper.saveCompanyList(companyIDInfors);
    }

    public int saveContactMessageList(String companyId, InviteHisInfo inviteHisInfo) {
        return mContactMessageDataHelper.saveContactMessageList(companyId, inviteHisInfo);
    }

    public int saveDisGroupVersion(String companyId, int versionType, int value) {
        return mGroupDbHelper.saveVersion(companyId, versionType, value);
    }

    public int saveGroupItem(GroupItem groupItem) {
        return mContactGroupDataHelper.saveGroupItem(groupItem);
    }

    public int saveGroupItemList(List<GroupItem> groupItemList) {
        return mContactGroupDataHelper.saveGroupItemList(groupItemList);
    }

    public int saveMemberItem(MemberItem memberItem) {
        return mContactGroupDataHelper.saveMemberItem(memberItem);
    }

    /**
     * Returns -1 when mstpId is empty; otherwise both direction maps are updated and 0 is
     * returned.
     */
    public int saveMstpIdAndUaId(String uaId, String mstpId) {
        if (mstpId == null || TextUtils.isEmpty(mstpId)) {
            return -1;
        }
        uaidMap.put(mstpId, uaId);
        mstpidMap.put(uaId, mstpId);
        return 0;
    }

    /**
     * Cache is replaced before the database write, so checkAuth sees the new permissions even when
     * the write fails.
     */
    public int saveOwnedAuth(String companyId, ArrayList<PermissionInfo> permissionInfos) {
        ownedAuthCache.put(companyId, permissionInfos);
        return mContactDbHelper.saveOwnedAuth(companyId, permissionInfos);
    }

    /**
     * Sends the cached icon path, or "" when none is stored for the user.
     */
    public void sendIconUpdated(SSStaffContact ssStaffContact) {
        if (ssStaffContact == null) {
            return;
        }
        String UAId = ssStaffContact.getUAId();
        int iconId = ssStaffContact.getIconId();
        String cpyId = ssStaffContact.getCpyId();
        String iconPath = "";
        HashMap<String, String> iconPathMap = allIconPathGet(cpyId);
        if (iconPathMap != null && iconPathMap.containsKey(UAId)) {
            iconPath = iconPathMap.get(UAId);
        }
        sendIconUpdatedBroadcast(cpyId, UAId, iconId, iconPath);
    }

    /**
     * Broadcasts company, user, icon id and path under "action_contact_icon_uodated"; skipped when
     * no context is available.
     */
    public void sendIconUpdatedBroadcast(String cpyID, String uaId, int iconId, String iconPath) {
        Context context = Base.getContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent("action_contact_icon_uodated");
        intent.putExtra("companyId", cpyID);
        intent.putExtra("uaId", uaId);
        intent.putExtra("iconId", iconId);
        intent.putExtra("iConPath", iconPath);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void sendUpdateCompanyList() {
        Context context = Base.getContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent("contact_update_company_list");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void setAppPluginIconPath(String id, String filePath) {
        appPluginIconPath.put(id, filePath);
    }

    // 如果下载过返回false
    public Boolean setDoenloadResult(String cpyid, int iconType) {
        String key = iconType + "_" + cpyid;
        if (requestCompanyDownloadMap.containsKey(key)) {
            return false;
        }
        requestCompanyDownloadMap.put(key, 1);
        return true;
    }

    public void setDownloadIconTime(String uaId, long time) {
        downloadUserIconTime.put(uaId, time);
    }

    /**
     * Updates the cached flag as 1 or 0 when the contact is loaded, then the database, then
     * broadcasts.
     */
    public int setFriend(String companyId, String uaId, boolean isFriend) {
        SSStaffContact ssStaffContact = getContact(companyId, uaId);
        if (null != ssStaffContact) {
            ssStaffContact.setIsFriend(isFriend ? 1 : 0);
        }
        int res = mContactDbHelper.setFriend(companyId, uaId, isFriend);
        sendUpdateContact(companyId);
        return res;
    }

    /**
     * The cache is changed only when an entry exists and differs; when absent, the next
     * isGroupShowNickname reads the value just written to the database.
     */
    public int setGroupShowNickname(String gid, boolean showFlag) {
        Boolean nickSwitch = groupNickSwitchCache.get(gid);
        if (nickSwitch != null && nickSwitch != showFlag) { //缓存中存在且改变状态了，更新缓存
            groupNickSwitchCache.put(gid, showFlag);
        }
        return mGroupDbHelper.setGroupShowNickname(gid, showFlag);
    }

    public void setRootDepartment(String cpyId, List<SSOrganization> subDepartmentList) {
        departmentsMap.put(cpyId, subDepartmentList);
    }

    /**
     * Null arguments are ignored; the given list is stored itself, not copied.
     */
    public void setRootGroup(String companyId, List<SSOrganization> groups) {
        if (null == companyId || null == groups) {
            return;
        }
        groupsMap.put(companyId, groups);
    }

    /**
     * Null or empty input clears the map. Otherwise each company is added or replaced by id, and
     * companies missing from the input stay cached.
     */
    public void setSyncCompanyList(ArrayList<CompanyIDInfor> companyIDInfors) {
        synchronized (companyListLock) {
            if (companyIDInfors == null || companyIDInfors.isEmpty()) {
                companyListMap.clear();
                return;
            }

            for (CompanyIDInfor cpyInfo : companyIDInfors) {
                SSCompany company = fillSSCompany(null, cpyInfo);
                companyListMap.put(company.getCpyId(), company);
            }
        }
    }

    public int setUserWBStatus(String cpyId, String userId, int detailStatus) {
        SSStaffContact contact = getContact(cpyId, userId);
        if (null != contact) {
            contact.setIsWorB(detailStatus);
        }

        return mContactDbHelper.setUserWBStatus(cpyId, userId, detailStatus);
    }

    /**
     * Empty input leaves the previous list; otherwise the list is rebuilt with the user ids whose
     * role id equals BOSS_ROLE.
     */
    public void upadteRoleList(String cpyId, ArrayList<RoleUserInfo> list) {
        if (null == list || 0 >= list.size()) {
            return;
        }
        ArrayList<String> roles = new ArrayList<String>();
        for (RoleUserInfo sSCompanyRoleUserInfo : list) {
            if (sSCompanyRoleUserInfo.getRoleInfoEntity().getRoleId().equals(BOSS_ROLE)) {
                roles.add(sSCompanyRoleUserInfo.getOrgUserContact().getBizMateId());
            }
        }
        roleCache.put(cpyId, roles);

    }

    /**
     * Loads from the database only when nothing is cached for the company; a null result is stored
     * as such.
     */
    public void updateAuthInfoListDatabyCpyId(String companyId) {
        ArrayList<PermissionInfo> list = ownedAuthCache.get(companyId);
        if (list == null) {
            list = mContactDbHelper.getOwnedAuth(companyId);
            ownedAuthCache.put(companyId, list);
        }
    }

    public int updateCompanyInfo(CompanyIDInfor companyIDInfor) {
        return mContactDbHelper.updateCompanyInfo(companyIDInfor);
    }

    /**
     * A cached company is updated in place before the database; an uncached one is only written to
     * the database.
     */
    public int updateCompanyInfoContainCache(CompanyIDInfor cpyinfo) {
        SSCompany sSCompany = getCompany(cpyinfo.getOrgId());
        if (sSCompany != null) {
            fillGroupInfoFromCompanyIdInfo(sSCompany, cpyinfo);
        }

        return mContactDbHelper.updateCompanyInfo(cpyinfo);
    }

    /**
     * Re-sorts only when the contact is new to the cache; see the two-argument overload.
     */
    public int updateContactInfo(SSStaffContact contactsBaseInfo) {
        return updateContactInfo(contactsBaseInfo, false);
    }

    /**
     * Only loads when the company has no cached list. Contacts with isActive 2 are dropped, the
     * rest are sorted by pinyin, stored and broadcast; a null database result leaves the cache
     * unloaded.
     */
    public void updateContactList(String companyId) {
        LinkedHashMap<String, SSStaffContact> list = contactList.get(companyId);
        if (null == list) {

            ArrayList<SSStaffContact> listInfroAll =
                    mContactDbHelper.getContactsListByCompanyId(companyId);

            if (null != listInfroAll) {

                LinkedHashMap<String, SSStaffContact> latestList = new LinkedHashMap<>(16);
                ArrayList<SSStaffContact> listInfrofiltered = new ArrayList<>();
                for (int i = 0; i < listInfroAll.size(); i++) {

                    SSStaffContact contact = listInfroAll.get(i);

                    if (contact.getIsActive() != 2) {

                        listInfrofiltered.add(contact);
                    }
                }
                sortContactList(companyId, listInfrofiltered, latestList);

                contactList.put(companyId, latestList);
                sendUpdateContact(companyId);
            }
        }
    }

    public int updateContactMessage(ContactMessage contactMessage) {
        return mContactMessageDataHelper.updateContactMessage(contactMessage);
    }

    /**
     * Fills the current user's empty name or phone from the current phone, removes delUaids from
     * the cache, computes pinyin for each updated contact and adds it, re-sorts when anything was
     * added, then writes the database and broadcasts if anything changed.
     */
    public int updateContactsList(String companyId, ArrayList<String> delUaids,
                                  ArrayList<SSStaffContact> updateContactBaseInforList, int latestUpdTime) {
        if (null != updateContactBaseInforList && !updateContactBaseInforList.isEmpty()) {
            for (SSStaffContact contact : updateContactBaseInforList) {

                if (Base.getCurrentUserUaid().equals(contact.getBizMateId())) {
                    if (TextUtils.isEmpty(contact.getuName())) {
                        contact.setuName(Base.getCurrentUserPhone());
                    }

                    if (TextUtils.isEmpty(contact.getuPhone())) {
                        contact.setuPhone(Base.getCurrentUserPhone());
                    }
                }
            }
        }

        boolean notify = false;
        boolean added = false;
        if (null != delUaids && !delUaids.isEmpty()) {
            notify = true;
            for (String uaId : delUaids) {

                deleteContact(companyId, uaId);
            }
        }
        if (null != updateContactBaseInforList && !updateContactBaseInforList.isEmpty()) {
            notify = true;
            added = true;
            for (SSStaffContact contact : updateContactBaseInforList) {

                // Pinyin is set before addContact so PinyinComparator can order the new contact.
                String firstLetters = PinyinManager.getPinyinManager().getPinyin(contact.getuName());
                String[] firstLetterArr = PinyinManager.getPinyinManager().getPinyinArray(contact.getuName());

                contact.setNamePinyin(firstLetters);
                contact.setNamePinyinArr(firstLetterArr);

                addContact(companyId, contact);
            }
        }

        if (added) {

            LinkedHashMap<String, SSStaffContact> list = contactList.get(companyId);
            if (null != list && list.size() > 0) {
                ArrayList<SSStaffContact> listString = new ArrayList<SSStaffContact>(list.values());
                LinkedHashMap<String, SSStaffContact> sortedContactList = new LinkedHashMap<String, SSStaffContact>(16);
                sortContactList(companyId, listString, sortedContactList);

                contactList.put(companyId, sortedContactList);
            }
        }
        int res = mContactDbHelper.updateContactsList(companyId, delUaids, updateContactBaseInforList, latestUpdTime);

        if (notify) {
            sendUpdateContact(companyId);
        }

        return res;
    }

    public int updateDepartments(String cpyId, SSOrganization companyDepartmentInfo) {
        return mContactDbHelper.updateDepartments(cpyId, companyDepartmentInfo);
    }

    public int updateDisGroupDetailInfo(String companyId, QueryDisGroupInfoResult disGroupInfoResult) {
        return mGroupDbHelper.updateDisGroupDetailInfo(companyId, disGroupInfoResult);
    }

    public int updateDisGroupInfo(String companyId, DisGroupInfo disGroupInfo) {
        int res = mGroupDbHelper.updateDisGroupInfo(companyId, disGroupInfo);
        operateGroupInfoFromCache(companyId, disGroupInfo.getgId(), ADD);
        return res;
    }

    public int updateDisGroupInfoForMeeting(String companyId, DisGroupInfo disGroupInfo) {
        int res = mGroupDbHelper.updateDisGroupInfoForMeeting(companyId, disGroupInfo);
        operateGroupInfoFromCache(companyId, disGroupInfo.getgId(), ADD);
        return res;
    }

    public void updateDisGroupMemberInfo(String gId, String uAId) {
        String key = gId + "_" + uAId;
        DisGroupMemberInfo disGroupMemberInfo = mCacheDisGroupMember.get(key);
        if (disGroupMemberInfo != null) {
            mCacheDisGroupMember.remove(key);
        }
        disGroupMemberInfo = mGroupDbHelper.getDisGroupMemberInfo(gId, uAId);
        mCacheDisGroupMember.put(key, disGroupMemberInfo); //不管是不是为 null，都先缓存
    }

    /**
     * Op type 1 lists members to remove and op type 2 members to add, each with level and nickname
     * for the cache. Deletes run before saves, and the returned value is the last database result,
     * or 0 when neither ran. Removed keys leave the cache before added entries are copied in.
     */
    public int updateDisGroupMembers(String gId, QueryDisGroupMembersResult mQueryDisGroupMembersResult) {
        if (mQueryDisGroupMembersResult == null
                || mQueryDisGroupMembersResult.getOpList() == null
                || mQueryDisGroupMembersResult.getOpList().size() <= 0) {
            return 0;
        }

        int res = 0;
        LimitHashMap<String, DisGroupMemberInfo> map = new LimitHashMap<>(MAX_DISGROUP_MEMBER_SIZE);
        ArrayList<String> keys = new ArrayList<>();
        List<String> delAsJoinlist = new ArrayList<>(); // 要删除的群成员
        List<QueryGroupResult.UserInfor> addAsJoinlist = new ArrayList<>(); // 增量同步后要处理为加入群成员的。

        List<DisOpList> opList = mQueryDisGroupMembersResult.getOpList();
        for (DisOpList disOpList : opList) {

            if (disOpList.getOpType() == 1) { // 删除群成员
                List<DisUserList> disUserLists = disOpList.getUserList();
                for (DisUserList disUserList : disUserLists) {
                    String uaId = disUserList.getUAId();
                    delAsJoinlist.add(uaId);
                    keys.add(gId + "_" + uaId);
                }
            } else if (disOpList.getOpType() == 2) {
                List<DisUserList> disUserLists = disOpList.getUserList();
                for (DisUserList disUserList : disUserLists) {
                    addAsJoinlist.add(new QueryGroupResult.UserInfor(disUserList.getUAId(),
                            disUserList.getgUName(),disUserList.getIsGMgr(),disUserList.getIsSilc()));

                    // getDisLevel maps the manager flag 1 to level 2, 2 to level 1, and any other
                    // value to 0.
                    map.put(gId + "_" + disUserList.getUAId(), new DisGroupMemberInfo(getDisLevel(disUserList.getIsGMgr()), disUserList.getgUName()));
                }
            }
        }

        if (delAsJoinlist.size() > 0)
            res = mGroupDbHelper.deleteGroupMemberList(gId, delAsJoinlist);

        if (addAsJoinlist.size() > 0)
            res = ((DbHelperDisGroups) mGroupDbHelper).saveGroupMemberListByCompanyId(gId, addAsJoinlist);

        if (keys != null && keys.size() > 0) { // 同时删除缓存中数据，重新读取缓存
            for (String key : keys) {
                mCacheDisGroupMember.remove(key);
            }
        }

        if (map.size() > 0) { // 一起缓存起来，以提升下次获取率
            mCacheDisGroupMember.putAll(map);
        }

        return res;
    }
    
    /**
     * Returns the first id from the database update, or 0. Only members already cached are
     * changed, and an empty nickname or an invalid level leaves that field unchanged.
     */
    public int updateDisGroupMembersInfo(DisGroupMemberInfo mQueryInfo, String gId, ArrayList<String> uaids) {
        int res = 0;
        long[] arrayId = mGroupDbHelper.updateDisGroupMemberInfoList(mQueryInfo, uaids, gId);
        if (arrayId != null && arrayId.length > 0) {
            res = (int) arrayId[0];
            for (int i = 0; i < uaids.size(); i++) {

                String key = gId + "_" + uaids.get(i);
                boolean bFind = mCacheDisGroupMember.containsKey(key);
                if (bFind) {
                    String nickName = mQueryInfo.getNickName();
                    int disLevel = mQueryInfo.getDisLevel();
                    DisGroupMemberInfo disGroupMemberInfo = mCacheDisGroupMember.get(key);
                    if (disGroupMemberInfo != null) {
                        if (!TextUtils.isEmpty(nickName)) {
                            disGroupMemberInfo.setNickName(nickName);
                        }

                        if (GroupConstants.DisGroupMemberLevelType.isVaildLevel(disLevel)) {
                            disGroupMemberInfo.setDisLevel(disLevel);
                        }
                    }
                }
            }
        }
        return res;
    }

    public int updateDisGroupOperationTable(WiMessage message, String cpyId, String gId, String operatorName, String memberName, String newName) {
        return mGroupDbHelper.updateDisGroupOperationTable(message, cpyId, gId, operatorName, memberName, newName);
    }

    /**
     * Same flow as updateDisGroupMembers, with sysValId 1 meaning the member left and 2 meaning
     * they joined.
     */
    public int updateDisGroupUserInfor(ReceiveDiscussUserUpdate gpUserUpdate) {
        int res = 0;
        String gid = gpUserUpdate.getgId();
        ArrayList<ReceiveGroupUserUpdate.UserInfo> diffUserList = gpUserUpdate.getUserList();
        if (diffUserList == null || diffUserList.size() <= 0) {
            return 0;
        }

        LimitHashMap<String, DisGroupMemberInfo> map = new LimitHashMap<>(MAX_DISGROUP_MEMBER_SIZE);
        ArrayList<String> keys = new ArrayList<>();
        List<String> delAsJoinlist = new ArrayList<>(); // 要删除的群成员
        List<QueryGroupResult.UserInfor> addAsJoinlist = new ArrayList<>(); // 增量同步后要处理为加入群成员的。
        for (ReceiveGroupUserUpdate.UserInfo userInfo : diffUserList) {
            //成员离开;
            if (userInfo.getSysValId() == 1) {
                String uaid = userInfo.getUAId();
                delAsJoinlist.add(uaid);
                keys.add(gid + "_" + uaid);
            } else if (userInfo.getSysValId() == 2) {// 成员加入;
                addAsJoinlist.add(new QueryGroupResult.UserInfor(
                        userInfo.getUAId(), userInfo.getgUName(),userInfo.getIsGMgr(),userInfo.getIsSilc()));

                map.put(gid + "_" + userInfo.getUAId(),
                        new DisGroupMemberInfo(getDisLevel(userInfo.getIsGMgr()), userInfo.getgUName()));
            }
        }

        if (delAsJoinlist.size() > 0)
            res = mGroupDbHelper.deleteGroupMemberList(gid, delAsJoinlist);

        if (addAsJoinlist.size() > 0)
            res = ((DbHelperDisGroups) mGroupDbHelper).saveGroupMemberListByCompanyId(gid, addAsJoinlist);

        if (keys != null && keys.size() > 0) { // 同时删除缓存中数据，重新读取缓存
            for (String key : keys) {
                mCacheDisGroupMember.remove(key);
            }
        }

        if (map.size() > 0) { // 一起缓存起来，以提升下次获取率
            mCacheDisGroupMember.putAll(map);
        }

        return res;
    }

    /**
     * The cached group's version is updated when present, then the database.
     */
    public int updateDisGroupUserVersion(String companyId, String gId, int version) {
        int res = 0;
        DisGroupInfo disGroupInfo;
        disGroupInfo = operateGroupInfoFromCache(companyId, gId, QUERY);
        if (disGroupInfo != null) {
            disGroupInfo.setGroupUserVersion(version);
        }
        res = mGroupDbHelper.updateDisGroupUserVersion(gId, version);
        return res;
    }

    /**
     * Example: 1 gives 2, 2 gives 1, 5 gives 0.
     */
    private int getDisLevel(int optType) {
        int level = 0;
        if (optType == 1) {
            level = 2;
        } else if (optType == 2) {
            level = 1;
        }
        return level;
    }

    public int updateGroupMember(String groupId, String uAId, String nickName) {
        return mGroupDbHelper.updateGroupMember(groupId, uAId, nickName);
    }

    /**
     * Updates the cached count when the group is cached, then the database.
     */
    public int updateGroupMembersNum(String companyId, String gId, int memberCount) {
        DisGroupInfo disGroupInfo = operateGroupInfoFromCache(companyId, gId, QUERY);
        if (disGroupInfo != null) {
            disGroupInfo.setgUserNum(memberCount);
        }
        return mGroupDbHelper.updateGroupMembersNum(gId, memberCount);
    }

    public int updateGroupName(String companyId, String gId, String newName) {
        DisGroupInfo disGroupInfo = operateGroupInfoFromCache(companyId, gId, QUERY);
        if (disGroupInfo != null) {
            disGroupInfo.setgName(newName);
        }
        return mGroupDbHelper.updateGroupName(companyId, gId, newName);
    }

    public int updateGroupNotificationResultAndActionType(String companyId, String attachMentID,
                                                          int resultId, int usrMsgId) {
        return mGroupDbHelper.updateGroupNotificationResultAndActionType(companyId, attachMentID, resultId, usrMsgId);
    }

    /**
     * Finds the owning company first because the group cache is keyed by company id.
     */
    public int updateGroupNotifySettings(String gId, int gMsgType) {
        DisGroupInfo disGroupInfo = operateGroupInfoFromCache(getGroupCompanyID(gId), gId, QUERY);
        if (disGroupInfo != null) {
            disGroupInfo.setgMsgType(gMsgType);
        }
        return mGroupDbHelper.updateGroupNotifySettings(gId, gMsgType);
    }

    public int updateGroupRedPoint(String gId, boolean isShowRedPoint) {
        DisGroupInfo disGroupInfo = operateGroupInfoFromCache(getGroupCompanyID(gId), gId, QUERY);
        if (disGroupInfo != null) {
            disGroupInfo.setShowRedPoint(isShowRedPoint);
        }
        return mGroupDbHelper.updateGroupRedPoint(gId, isShowRedPoint);
    }

    public int updateGroups(String cpyId, SSOrganization companyDepartmentInfo) {
        return mContactDbHelper.updateGroups(cpyId, companyDepartmentInfo);
    }

    public int updateIconByUaId(String companyId, String uaId, int iconId) {
        SSStaffContact ssStaffContact = getContact(companyId, uaId);
        if (null != ssStaffContact) {
            ssStaffContact.setIconId(iconId);
        }

        return mContactDbHelper.updateIconByUaId(companyId, uaId, iconId);
    }

    /**
     * Writes the page to the database and then reloads each listed group into the cache with ADD;
     * an empty page returns 0 and a null page -1.
     */
    public int updateJoinedDisGroupList(String companyId, DownloadJoinedDisGroupListByPageResult bean) {
        if (bean == null) {
            DBLog.loge(null, CLASS_NAME, "updateJoinedDisGroupList", "[updateJoinedDisGroupList] -- params error: bean == null *** ");
            return -1;
        }

        int res = 0;
        List<GroupListInfo> list = bean.getGroupList();
        if (list != null && list.size() > 0) {
            res = mGroupDbHelper.updateDisGroupInfoList(companyId, list);
            updateGroupInfoListCache(companyId, list, ADD);
        } else {
            DBLog.loge(null, CLASS_NAME, "updateJoinedDisGroupList", "[updateJoinedDisGroupList] -- params error: getGroupList == null *** ");
            return 0;
        }
        return res;
    }

    /**
     * Renames the cached group object found by getGroup, then the database.
     */
    public int updateOrgGroupName(String companyId, String orgDeptId, String orgName) {
        SSOrganization group = this.getGroup(companyId, orgDeptId);
        if (group != null) {
            group.setOrgName(orgName);
        }

        return mContactDbHelper.updateOrgName(companyId, orgDeptId, orgName);
    }

    public int updateOrgInfos(String companyId, OrgListInfo orgListInfo) {
        return mContactDbHelper.updateOrgInfos(companyId, orgListInfo);
    }

    /**
     * Renames the cached department in the stored list, then the database.
     */
    public int updateOrgName(String companyId, String orgId, String orgName) {
        SSOrganization department = this.getDepartment(companyId, orgId);
        if (department != null) {
            department.setOrgName(orgName);
        }
        return mContactDbHelper.updateOrgName(companyId, orgId, orgName);
    }

    /**
     * Replaces the cached sets and saves them.
     */
    public void updateRoleSetsList(String cpyId, ArrayList<RoleSets> roleSetsList) {
        roleSetsCache.put(cpyId, roleSetsList);
        mContactDbHelper.saveRoleList(cpyId, roleSetsList);
    }

    public void updateRoleSetsListDataByCpyId(String companyId) {
        ArrayList<RoleSets> roleSets = roleSetsCache.get(companyId);
        if (roleSets == null) {
            roleSets = mContactDbHelper.getRoleList(companyId);
            roleSetsCache.put(companyId, roleSets);
        }
    }

    public String getDownloadIconKey(String companyId, String uaId) {
        return companyId + "_" + uaId;
    }

    /**
     * Fills the current user's empty name or phone, adds the contact when not cached, sets pinyin,
     * re-sorts when notify is set, then saves and always broadcasts.
     */
    public int updateContactInfo(SSStaffContact contactsBaseInfo, boolean notify) {
        if (Base.getCurrentUserUaid().equals(contactsBaseInfo.getBizMateId())) {
            if (TextUtils.isEmpty(contactsBaseInfo.getuName())) {
                contactsBaseInfo.setuName(Base.getCurrentUserPhone());
            }

            if (TextUtils.isEmpty(contactsBaseInfo.getuPhone())) {
                contactsBaseInfo.setuPhone(Base.getCurrentUserPhone());
            }
        }
        String companyId = contactsBaseInfo.getCpyId();
        SSStaffContact ssContact = getContact(companyId, contactsBaseInfo.getUAId());

        // notify is set even when addContact skipped the contact, so a re-sort may run without
        // changes.
        if (ssContact == null) {
            addContact(companyId, contactsBaseInfo);
            notify = true;
        }

        // Pinyin is set on the same object that addContact stored, so the cached entry gets it
        // before the sort.
        String firstLetters = PinyinManager.getPinyinManager().getPinyin(contactsBaseInfo.getuName());
        String[] nameArr = PinyinManager.getPinyinManager().getPinyinArray(contactsBaseInfo.getuName());
        contactsBaseInfo.setNamePinyin(firstLetters);
        contactsBaseInfo.setNamePinyinArr(nameArr);
        ArrayList<SSStaffContact> list = new ArrayList<>();
        list.add(contactsBaseInfo);

        if (notify) {
            LinkedHashMap<String, SSStaffContact> map = contactList.get(companyId);
            if (null != map && map.size() > 0) {
                ArrayList<SSStaffContact> listString = new ArrayList<SSStaffContact>(map.values());
                LinkedHashMap<String, SSStaffContact> sortedContactList = new LinkedHashMap<String, SSStaffContact>(16);
                sortContactList(companyId, listString, sortedContactList);

                contactList.put(companyId, sortedContactList);
            }
        }
        // Saved as a one-element update with no deletions and latestUpdTime 0.
        int res = mContactDbHelper.updateContactsList(companyId, null, list, 0);
        sendUpdateContact(companyId);
        return res;
    }

    /**
     * Resolves the owning company first, then removes from cache and database.
     */
    public int deleteGroupInfo(String gId) {
        String companyId = getGroupCompanyID(gId);
        return deleteGroupInfo(companyId, gId);
    }

    /**
     * Like the two-argument overload, but on a delta refresh it captures the group ids from
     * getAllNoticedGroup before deleting and then sets showRedPoint on re-added groups in that
     * list.
     */
    public int updateJoinedDisGroupList(String companyId, DownloadJoinedDisGroupListResult bean, boolean isDeltaRefresh) {
        if (bean == null) {
            DBLog.loge(null, CLASS_NAME, "updateJoinedDisGroupList增量下载", "[updateJoinedDisGroupList增量下载] -- params error: bean == null *** ");
            return -1;
        }

        int res = 0;
        List<DisGroupOpList> list = bean.getOpList();
        if (list != null && list.size() > 0) {
            List<String> deleteGroupIdList = new ArrayList<>(); //删除
            List<GroupListInfo> deleteGroupInfoList = new ArrayList<>(); //删除
            List<GroupListInfo> updateGroupInfoList = new ArrayList<>(); //更新

            ArrayList<String> noNoticingGroupIdList = null;
            if (isDeltaRefresh) {
                noNoticingGroupIdList = mGroupDbHelper.getAllNoticedGroup(companyId);
                deleteGroupInfo(companyId, "-1");
            }

            for (DisGroupOpList m : list) {
                List<GroupListInfo> aList = m.getGroupList();
                for (GroupListInfo d : aList) {
                    if (m.getOpType() == 1) { // 退出群的情况
                        deleteGroupIdList.add(d.getgId());
                        deleteGroupInfoList.add(d); // for memory cache
                    } else if (m.getOpType() == 2) { // 加入群或更新群
                        updateGroupInfoList.add(d);
                        //恢复有关小红点等缓存信息
                        if (isDeltaRefresh) {
                            if (noNoticingGroupIdList != null && noNoticingGroupIdList.contains(d.getgId())) {
                                d.setShowRedPoint(true);
                            }
                        }
                    }
                }
            }

            if (deleteGroupIdList.size() > 0) {
                res = mGroupDbHelper.deleteGroupInfoList(companyId, deleteGroupIdList);
            }

            if (updateGroupInfoList.size() > 0) {
                res = mGroupDbHelper.updateDisGroupInfoList(companyId, updateGroupInfoList);
            }

            // Collapses the last database result: any non-negative value becomes 1, a negative one
            // -1.
            if (res >= 0) {
                res = 1;
            } else {
                res = -1;
            }

            // Cache updates run after the database writes so ADD reloads the rows just stored.
            if (deleteGroupInfoList.size() > 0) {
                updateGroupInfoListCache(companyId, deleteGroupInfoList, DELETE);
            }

            if (updateGroupInfoList.size() > 0) {
                updateGroupInfoListCache(companyId, updateGroupInfoList, ADD);
            }
        } else {
            DBLog.loge(null, CLASS_NAME, "updateJoinedDisGroupList增量下载", "[updateJoinedDisGroupList增量下载] -- params error: getOpList() == null *** ");
            return 0;
        }
        return res;
    }

    /**
     * Op type 1 removes groups and op type 2 adds or updates them, in the database first and then
     * in the cache; null input returns -1 and an empty op list 0.
     */
    public int updateJoinedDisGroupList(String companyId, DownloadJoinedDisGroupListResult bean) {
        if (bean == null) {
            DBLog.loge(null, CLASS_NAME, "updateJoinedDisGroupList增量下载", "[updateJoinedDisGroupList增量下载] -- params error: bean == null *** ");
            return -1;
        }

        int res = 0;
        List<DisGroupOpList> list = bean.getOpList();
        if (list != null && list.size() > 0) {
            List<String> deleteGroupIdList = new ArrayList<>(); //删除
            List<GroupListInfo> deleteGroupInfoList = new ArrayList<>(); //删除
            List<GroupListInfo> updateGroupInfoList = new ArrayList<>(); //更新

            for (DisGroupOpList m : list) {
                List<GroupListInfo> aList = m.getGroupList();
                for (GroupListInfo d : aList) {
                    if (m.getOpType() == 1) { // 退出群的情况
                        deleteGroupIdList.add(d.getgId());
                        deleteGroupInfoList.add(d); // for memory cache
                    } else if (m.getOpType() == 2) { // 加入群或更新群
                        updateGroupInfoList.add(d);
                    }
                }
            }

            if (deleteGroupIdList.size() > 0) {
                res = mGroupDbHelper.deleteGroupInfoList(companyId, deleteGroupIdList);
            }

            if (updateGroupInfoList.size() > 0) {
                res = mGroupDbHelper.updateDisGroupInfoList(companyId, updateGroupInfoList);
            }

            if (res >= 0) {
                res = 1;
            } else {
                res = -1;
            }

            if (deleteGroupInfoList.size() > 0) {
                updateGroupInfoListCache(companyId, deleteGroupInfoList, DELETE);
            }

            if (updateGroupInfoList.size() > 0) {
                updateGroupInfoListCache(companyId, updateGroupInfoList, ADD);
            }
        } else {
            DBLog.loge(null, CLASS_NAME, "updateJoinedDisGroupList增量下载", "[updateJoinedDisGroupList增量下载] -- params error: getOpList() == null *** ");
            return 0;
        }
        return res;
    }

    public int updateCompanyInfoForAuth(String companyId) {
        return 0;
    }
}
