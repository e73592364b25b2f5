/*
 * Keeps one process-wide holder for the contacts picked on selection screens, and builds flat node
 * lists for department and group trees. The selection lives in a map keyed by long id. Clear, get,
 * set and update go through a private lock, while release clears the map directly. Contact lookups
 * and tree data come from the contact manager held by ContactUi's singleton. Both list builders
 * walk the root units and add each unit followed by its members.
 */
package com.melmetec.contactui.cache;

import android.text.TextUtils;

import com.melmetec.contactui.ContactUi;
import com.melmetec.tchat.contacts.ITContactsBase;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.message.OrgnizationNode;
import com.melmetec.tchat.contacts.message.SSOrganization;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.util.SCPSystemUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 存储选择与联系人的界面数据
 */
public class ContactCacheManagerUi {
	/**
	 * setSelectContactsMap replaces this reference outright, so a map obtained earlier from
	 * getSelectContactMap stops being the live selection after a set call.
	 */
	private HashMap<Long, SSStaffContact> selectedContactMap = new HashMap<Long, SSStaffContact>();
	private static ContactCacheManagerUi contactCacheManagerUi;

	private ContactCacheManagerUi() {
	}

	/**
	 * Creates the single instance on first call. The static synchronized modifier locks the class
	 * object, so two first callers cannot build two instances.
	 */
	public synchronized static ContactCacheManagerUi getInstance() {
		if (contactCacheManagerUi == null) {
			contactCacheManagerUi = new ContactCacheManagerUi();
		}
		return contactCacheManagerUi;
	}

	/**
	 * Builds the id by string concatenation, not arithmetic: uaId "12" and companyId "5" give
	 * "125100000".
	 */
	public static String uaid2NodeId(String uaId,String companyId) {
		return uaId + companyId + "100000";
	}

	/**
	 * Plain long arithmetic: companyId 5 and nodeId 100017 give 100017 - 100005 = 12. The result
	 * goes negative when nodeId is below companyId + 100000.
	 */
	public static long nodeId2Uaid(long companyId,long nodeId) {
		return nodeId - (companyId + 100000L);
	}

	/**
	 * This lock object is never reassigned, while the map it guards can be. Synchronizing on the
	 * map itself would therefore not hold across a swap.
	 */
	private Object selectedContactLock = new Object();

	public void clearSelectContactMap() {
		synchronized (selectedContactLock) {
			selectedContactMap.clear();
		}
	}

	/**
	 * Returns null without touching the contact manager when SCPSystemUtil rejects the company id.
	 * Otherwise it delegates to getContactsBaseInfoReal.
	 */
	public final SSStaffContact getContactsBaseInfo(String uaid,String companyId) 
	{
		if (!SCPSystemUtil.isValidCompanyId(companyId))
		{
			return null;
		}
		return getContactsBaseInfoReal(uaid,companyId);
	}
	
	/**
	 * Skips the company-id check. Returns null both when ContactUi has no contact manager and when
	 * the manager finds no user.
	 */
	public final SSStaffContact getContactsBaseInfoReal(String uaid,String companyId) {
		ITContactsBase contactMgr = ContactUi.getInstance().getContactMgr();
		SSStaffContact item = null;
		if (contactMgr != null) {
			item = contactMgr.getUser(uaid,companyId);
		}
		return item;
	}	

	/** 获取组织架构列表的二级数据 */
	public ArrayList<OrgnizationNode> getDeptList(String companyId) {
		// The result is flat: each department node (type 1) comes first, then its members (type
		// 2), whose parent id is that department's id. Callers rebuild the tree from parent ids.
		ArrayList<OrgnizationNode> orgNodes = new ArrayList<OrgnizationNode>();
		ITContacts contactMgrImpl = ContactUi.getInstance().getContactMgr();
		List<SSOrganization> mdepartments = contactMgrImpl.getRootDepartment(companyId);
		if (mdepartments != null){
			// The loop runs over a snapshot list, so later changes to the manager's list do not
			// disturb it.
			List<SSOrganization> copyMdepartments = new ArrayList<SSOrganization>(mdepartments); 
			for (SSOrganization item : copyMdepartments) {
				OrgnizationNode node = new OrgnizationNode();
				node.setOrgId(item.getOrgId());
				node.setParentOrgId(item.getParentId());
				node.setOrgtype(1);
				node.setOrgName(item.getOrgName());
				// A unit whose id equals its parent id is left out, but its members are still
				// added below with that id as their parent.
				if (!TextUtils.equals(item.getOrgId(), item.getParentId())) {
					orgNodes.add(node);
				}

				List<String> peopleList = item.getPeople();
				if (peopleList != null){
					List<String> tmp = new ArrayList<String>(peopleList);
					for (String people : tmp) {
						SSStaffContact staffContact = contactMgrImpl.getUser(item.getCompanyId(),people);
						// People with no contact record are skipped, so a unit can yield fewer
						// member nodes than getPeople holds.
						if (staffContact == null) {
							continue;
						}
						OrgnizationNode userOrgnizationNode = new OrgnizationNode();
						userOrgnizationNode.setOrgId(staffContact.getBizMateId());
						userOrgnizationNode.setParentOrgId(item.getOrgId());
						userOrgnizationNode.setOrgtype(2);
						userOrgnizationNode.setOrgName(staffContact.getName());

						userOrgnizationNode.setUaid(staffContact.getBizMateId());
						userOrgnizationNode.setPhoneName(staffContact.getMobile());
						orgNodes.add(userOrgnizationNode);
					}
				}
			}
		}
		return orgNodes;
	}

	/** 获取群组架构列表的二级数据 */
	public ArrayList<OrgnizationNode> getGroupList(String companyId)
    {
        ArrayList<OrgnizationNode> orgNodes = new ArrayList<OrgnizationNode>();
        ITContacts contactMgrImpl = ContactUi.getInstance().getContactMgr();
        // A missing contact manager gives an empty list rather than an exception.
        if (contactMgrImpl != null)
        {
            List<SSOrganization> mdepartments = contactMgrImpl.getRootGroup(companyId);
            if (mdepartments != null)
            {
            	List<SSOrganization> copyMdepartments = new ArrayList<SSOrganization>(mdepartments); 
                for (SSOrganization item : copyMdepartments)
                {
                    OrgnizationNode node = new OrgnizationNode();
                    node.setOrgId(item.getOrgId());
                    node.setParentOrgId(item.getParentId());
                    node.setOrgtype(1);
                    node.setOrgName(item.getOrgName());
                    if (!TextUtils.equals(item.getOrgId(), item.getParentId()))
                    {
                        orgNodes.add(node);
                    }

                    List<String> peopleList = item.getPeople();
                    if (peopleList != null){
                    	List<String> tmp = new ArrayList<String>(peopleList);
                    	for (String people : tmp)
                        {
                            SSStaffContact staffContact = contactMgrImpl.getUser(item.getCompanyId(),people);
                            if (staffContact == null)
                            {
                                continue;
                            }
                            OrgnizationNode userOrgnizationNode = new OrgnizationNode();
                            userOrgnizationNode.setOrgId(staffContact.getBizMateId());
                            userOrgnizationNode.setParentOrgId(item.getOrgId());
                            userOrgnizationNode.setOrgtype(2);
                            userOrgnizationNode.setOrgName(staffContact.getName());

                            userOrgnizationNode.setUaid(staffContact.getBizMateId());
                            userOrgnizationNode.setPhoneName(staffContact.getMobile());
                            orgNodes.add(userOrgnizationNode);
                        }
                    }
                }
            }
        }
        return orgNodes;
    }

	public HashMap<Long, SSStaffContact> getSelectContactMap() {
		synchronized (selectedContactLock) {
			// Returns the live map, not a copy. The lock covers only the return, so anything the
			// caller later does with the map runs outside it.
			return selectedContactMap;
		}
	}

	public void release() {
		selectedContactMap.clear();

	}

	public void setSelectContactsMap(Map<Long, SSStaffContact> contacts) {
		synchronized (selectedContactLock) {
			// The argument must be a HashMap, or the cast throws ClassCastException. It is stored
			// by reference, so the caller's later edits show up here.
			selectedContactMap = (HashMap<Long, SSStaffContact>) contacts;
		}
	}

	public void updateContactSelectMap(long key, SSStaffContact item) {
		synchronized (selectedContactLock) {
			// Any existing entry for the key is dropped before the put, so each id keeps only its
			// latest contact. HashMap also stores a null item as the value.
			if (selectedContactMap.containsKey(key)) {
				selectedContactMap.remove(key);
			}
			selectedContactMap.put(key, item);
		}
	}
}
