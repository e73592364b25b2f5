/*
 * Keeps the contacts directory's departments and groups in step with the server. The public
 * request methods build a request message, pass it to sendRequest and, when that returns 1, show a
 * processing dialog. Each process handler takes requestOk and the reply, fetches the matching
 * request object through findWiMessageFromMap, applies the change to the shared ContactsCache and
 * sends broadcasts. The tree handlers drop the cached department nodes (type 2) or group nodes
 * (type 1) for a company, rebuild them from the reply and replace the cached root list. Load items
 * from the download methods are saved under the message sequence number that the tree handlers
 * later pass to removeAndNotifyOnLoadItem.
 */
package com.melmetec.tchat.contacts.operation;

import android.content.Intent;
import android.text.TextUtils;

import com.melmetec.tchat.apploader.LoadItem;
import com.melmetec.tchat.base.BaseOperation;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.contacts.cache.ContactsCache;
import com.melmetec.tchat.contacts.message.AddDepartmentRequest;
import com.melmetec.tchat.contacts.message.AddDepartmentResult;
import com.melmetec.tchat.contacts.message.AddGroupMembersRequest;
import com.melmetec.tchat.contacts.message.AddGroupRequest;
import com.melmetec.tchat.contacts.message.AddGroupResult;
import com.melmetec.tchat.contacts.message.AddMembersRequest;
import com.melmetec.tchat.contacts.message.AddOrganizationGroupMembersRequest;
import com.melmetec.tchat.contacts.message.AddOrganizationGroupRequest;
import com.melmetec.tchat.contacts.message.AddOrganizationGroupResult;
import com.melmetec.tchat.contacts.message.DeleteDepartmentRequest;
import com.melmetec.tchat.contacts.message.DeleteGroupRequest;
import com.melmetec.tchat.contacts.message.DeleteOrganizationGroupRequest;
import com.melmetec.tchat.contacts.message.DepartProfile;
import com.melmetec.tchat.contacts.message.GetDepartmentTreeRequest;
import com.melmetec.tchat.contacts.message.GetDepartmentTreeResult;
import com.melmetec.tchat.contacts.message.GetGroupTreeRequest;
import com.melmetec.tchat.contacts.message.GetGroupTreeResult;
import com.melmetec.tchat.contacts.message.GetOrganizationGroupTreeRequest;
import com.melmetec.tchat.contacts.message.GetOrganizationGroupTreeResult;
import com.melmetec.tchat.contacts.message.GroupProfile;
import com.melmetec.tchat.contacts.message.RemoveGroupMembersRequest;
import com.melmetec.tchat.contacts.message.RemoveMembersRequest;
import com.melmetec.tchat.contacts.message.RemoveOrganizationGroupMembersRequest;
import com.melmetec.tchat.contacts.message.SSOrganization;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.contacts.message.UpdateDepartmentRequest;
import com.melmetec.tchat.contacts.message.UpdateGroupRequest;
import com.melmetec.tchat.contacts.message.UpdateOrganizationGroupRequest;
import com.melmetec.tchat.contacts.message.UserProfile;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.SCPSystemUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The only state of its own is the cache reference. Cache changes go through contactsCache, and
 * screens are told to refresh by broadcasting the "action_contact_departments_update" intent,
 * either directly or through notifyDepartmentsUpdated.
 */
public class DepartmentOperation extends BaseOperation {

    /**
     * The cache shared by every handler below. Its null default is replaced by the constructor, so
     * each method assumes an instance was passed in.
     */
    private ContactsCache contactsCache = null;

    public DepartmentOperation(ContactsCache contactsCache) {
        this.contactsCache = contactsCache;
    }

    /**
     * Walks a department reply depth first and stores one type 2 SSOrganization per node. A node's
     * children list holds only the ids of its direct sub-departments, and its people list holds
     * the bizMateIds of its direct users. Children are stored before their parent. For a root R
     * with children A (which has child A1) and B, the nodes reach the root list in the order A1,
     * A, B, R. Every visited node is added, not only the top one.
     */
    private void buildDepartmenetTree(String companyId, DepartProfile departProfile) {
        ArrayList<String> chidren = new ArrayList<String>();
        ArrayList<String> people = new ArrayList<String>();

        List<DepartProfile> departProfile_list = departProfile.getDepartmentList();
        if (departProfile_list != null) {
            for (DepartProfile child_departProfile : departProfile_list) {
                // The parent id is set before recursing, so the child's stored node records this
                // department as its parent.
                child_departProfile.setParentId(departProfile.getDepartmentId());
                // When a child wraps a nested DepartProfile, its id and name are copied from that
                // inner profile. This happens before the id is added to chidren and before the
                // recursive call, so the parent's children list and the child's stored node both
                // use the same id.
                if (child_departProfile.getDepartProfile() != null) {
                    child_departProfile.setDepartmentId(child_departProfile.getDepartProfile().getDepartmentId());
                    child_departProfile.setDepartmentName(child_departProfile.getDepartProfile().getDepartmentName());
                }
                // Only the id goes into the parent's list. The child's own node, with its people,
                // is stored by the recursive call on the next line.
                chidren.add(child_departProfile.getDepartmentId());

                buildDepartmenetTree(companyId, child_departProfile);
            }
        }

        List<UserProfile> user_list = departProfile.getUserList();
        if (user_list != null) {
            for (UserProfile userProfile : user_list) {
                // The cached contact is looked up by company and bizMateId. A miss leaves the
                // cache alone, but the id is still added to people below.
                SSStaffContact staffContact = contactsCache.getContactsBaseInfoByUaId(companyId,
                        userProfile.getBizMateId());
                if (staffContact != null) {
                    // The contact is rewritten only when its department differs, so contacts
                    // already filed under this department cause no cache write.
                    if (!TextUtils.equals(staffContact.getDeptId(), departProfile.getDepartmentId())) {
                        staffContact.setDeptId(departProfile.getDepartmentId());
                        staffContact.setDeptName(departProfile.getDepartmentName());
                        contactsCache.updateContactInfo(staffContact);
                    }
                }
                // Every listed user is counted as a member, whether or not the cache knows them.
                people.add(userProfile.getBizMateId());
            }
        }
        SSOrganization ssOrg = new SSOrganization();
        ssOrg.setCompanyId(companyId);
        ssOrg.setOrgId(departProfile.getDepartmentId());
        ssOrg.setOrgName(departProfile.getDepartmentName());
        ssOrg.setParentId(departProfile.getParentId());
        // Type 2 marks department nodes. processGetDepartmentTree deletes this type before the
        // walk, and syncOrganizations reads it back.
        ssOrg.setType(2);
        ssOrg.setChildren(chidren);
        ssOrg.setPeople(people);

        // 根结点保存下来
        List<SSOrganization> rootDepartments = contactsCache.getRootDepartment(companyId);
        // The list returned by getRootDepartment is changed in place. processGetDepartmentTree
        // installs a fresh empty list before starting the walk, so the list collects every node of
        // a single download.
        rootDepartments.add(ssOrg);
        contactsCache.updateDepartments(companyId, ssOrg);
    }

    /**
     * Returns sendRequest's code unchanged. Only a result of 1 opens the processing dialog, and
     * the dialog is tagged with a message type that getBussinessMsgTypes lists. The cache is not
     * touched here; processAddDepartment adds the node once a reply arrives.
     */
    public int addDepartment(String companyId, String parentDeptId, String deptName) {
        AddDepartmentRequest request = new AddDepartmentRequest(companyId, parentDeptId, deptName);
        int ret = sendRequest(request);
        if (ret == 1) {
            showDlg(CPResourceUtil.getStringId("processing"), 268435970);
        }
        return ret;
    }

    /**
     * Takes no company id. processAddGroup files the new group under the fixed key "-1", which is
     * used as both its company and its parent.
     */
    public int addGroup(String newGroupName) {
        AddGroupRequest request = new AddGroupRequest(newGroupName);
        int ret = sendRequest(request);
        if (ret == 1) {
            showDlg(CPResourceUtil.getStringId("processing"), 268436008);
        }
        return ret;
    }

    /**
     * Follows the same pattern as addDepartment: the returned code decides whether the dialog
     * appears, and processAddGroupMembers moves the contacts in the cache.
     */
    public int addGroupMembers(String targetGroupId, List<String> targetBizMateIdList) {
        AddGroupMembersRequest request = new AddGroupMembersRequest(targetGroupId, targetBizMateIdList);
        int ret = sendRequest(request);
        if (ret == 1) {
            showDlg(CPResourceUtil.getStringId("processing"), 268436009);
        }
        return ret;
    }

    /**
     * processAddMembers uses the same orgId and targetDeptId, read back from the request, to find
     * the department in the cache.
     */
    public int addMembers(String orgId, String targetDeptId, List<String> targetBizMateIdList) {
        AddMembersRequest request = new AddMembersRequest(orgId, targetDeptId, targetBizMateIdList);
        int ret = sendRequest(request);
        if (ret == 1) {
            showDlg(CPResourceUtil.getStringId("processing"), 268435971);
        }
        return ret;
    }

    /**
     * The new group's id is only known from the reply. processAddOrganizationGroup reads it there
     * and takes the name from this request.
     */
    public int addOrganizationGroup(String orgId, String newOrganizationGroupName) {
        AddOrganizationGroupRequest request = new AddOrganizationGroupRequest(orgId, newOrganizationGroupName);
        int ret = sendRequest(request);
        if (ret == 1) {
            showDlg(CPResourceUtil.getStringId("processing"), 268435981);
        }
        return ret;
    }

    /**
     * The id list is handed to the request as given. The removal methods further down copy their
     * lists first.
     */
    public int addOrganizationGroupMembers(String orgId, String targetGroupId, List<String> targetBizMateIdList) {
        AddOrganizationGroupMembersRequest request = new AddOrganizationGroupMembersRequest(orgId, targetGroupId,
                targetBizMateIdList);
        int ret = sendRequest(request);
        if (ret == 1) {
            showDlg(CPResourceUtil.getStringId("processing"), 268435982);
        }
        return ret;
    }

    /**
     * Unlike the other edit methods, no dialog is shown whatever sendRequest returns.
     */
    public int deleteDepartment(String orgId, String targetDeptId) {
        DeleteDepartmentRequest request = new DeleteDepartmentRequest(orgId, targetDeptId);
        return sendRequest(request);
    }

    /**
     * processDeleteGroup removes and reports only the first id in this list.
     */
    public int deleteGroup(List<String> targetGroupIdList) {
        DeleteGroupRequest request = new DeleteGroupRequest(targetGroupIdList);
        int ret = sendRequest(request);
        if (ret == 1) {
            showDlg(CPResourceUtil.getStringId("processing"), 268436016);
        }
        return ret;
    }

    /**
     * As with deleteGroup, only the list's first id is removed from the cache when the reply is
     * handled.
     */
    public int deleteOrganizationGroup(String orgId, List<String> targetGroupIdList) {
        DeleteOrganizationGroupRequest request = new DeleteOrganizationGroupRequest(orgId, targetGroupIdList);
        int ret = sendRequest(request);
        if (ret == 1) {
            showDlg(CPResourceUtil.getStringId("processing"), 268435983);
        }
        return ret;
    }

    /**
     * Changes only the cache and sends nothing to the server. If the contact's group or department
     * is found, its bizMateId is dropped from that node's people, the node is saved and a
     * departments update is broadcast. If no node is found, nothing changes and nothing is
     * broadcast.
     */
    public void deleteUer(SSStaffContact contact) {
        String bizMateId = contact.getBizMateId();
        SSOrganization org = null;
        // The choice between group and department depends on the current user's company, not on
        // the contact's orgId. The lookup itself, however, uses the contact's orgId.
        if (SCPSystemUtil.isFriendCompanyId(Base.getCurrentUserCompanyId())) {
            org = contactsCache.getGroup(contact.getOrgId(), contact.getGroupId());
        } else {
            org = contactsCache.getDepartment(contact.getOrgId(), contact.getDeptId());
        }
        if (org != null) {
            List<String> people = org.getPeople();
            // List.remove(Object) drops only the first matching entry, and does nothing when the
            // id is absent.
            people.remove(bizMateId);
            contactsCache.updateDepartments(contact.getOrgId(), org);
            notifyDepartmentsUpdated();
        }
    }// end deleteUer

    /**
     * There are three outcomes. An invalid current uaid, or a friend company id, finishes the load
     * item at once with false and returns -1. A sendRequest result of 0 also finishes it at once
     * with false. Any other result saves the item under the message's sequence number, which
     * processGetDepartmentTree later passes to removeAndNotifyOnLoadItem with
     * "download_companyorganization".
     */
    public int downloadCompanyDepartments(LoadItem loadItem) {
        if (!SCPSystemUtil.isValidUaid(Base.getCurrentUserUaid())) {
            loadItem.getCallbackResult().onLoadFinish(loadItem.getDesc(), false, true);
            return -1;
        }

        int ret;
        String companyId = getCurrentCompanyId();
        if (SCPSystemUtil.isFriendCompanyId(companyId)) {
            loadItem.getCallbackResult().onLoadFinish(loadItem.getDesc(), false, true);
            return -1;
        } else {

            WiMessage wiMessage = new GetDepartmentTreeRequest(companyId);
            ret = sendRequest(wiMessage);
            if (ret == 0) {
                loadItem.getCallbackResult().onLoadFinish(loadItem.getDesc(), false, true);
            } else {
                // getSeq is read after sendRequest, so it is the same value the reply carries into
                // the handler's removeAndNotifyOnLoadItem call.
                saveOnLoadItem(wiMessage.getSeq(), loadItem);
            }
            return ret;
        }
    }

    /**
     * Unlike downloadCompanyDepartments, there is no friend-company check, so the group tree is
     * requested for any company once the uaid is valid.
     */
    public int downloadCompanyGroups(LoadItem loadItem) {
        if (!SCPSystemUtil.isValidUaid(Base.getCurrentUserUaid())) {
            loadItem.getCallbackResult().onLoadFinish(loadItem.getDesc(), false, true);
            return -1;
        }

        int ret;
        String companyId = getCurrentCompanyId();

        // The reply is handled by processGetOrganizationGroupTree, which finishes the saved item
        // under "download_companyorganization_group".
        WiMessage wiMessage = new GetOrganizationGroupTreeRequest(companyId);

        ret = sendRequest(wiMessage);
        if (ret == 0) {
            loadItem.getCallbackResult().onLoadFinish(loadItem.getDesc(), false, true);
        } else {
            saveOnLoadItem(wiMessage.getSeq(), loadItem);
        }
        return ret;
    }

    /**
     * Asks for the group tree with no company id. processGetGroupTree files every group under the
     * fixed key "-1" and finishes the item under the same description as downloadCompanyGroups.
     */
    public int downloadGroups(LoadItem loadItem) {
        if (!SCPSystemUtil.isValidUaid(Base.getCurrentUserUaid())) {
            loadItem.getCallbackResult().onLoadFinish(loadItem.getDesc(), false, true);
            return -1;
        }

        int ret;
        getCurrentCompanyId();

        WiMessage wiMessage = new GetGroupTreeRequest();

        ret = sendRequest(wiMessage);
        if (ret == 0) {
            loadItem.getCallbackResult().onLoadFinish(loadItem.getDesc(), false, true);
        } else {
            saveOnLoadItem(wiMessage.getSeq(), loadItem);
        }
        return ret;
    }

    /**
     * Returns a new array of the same 18 codes whatever module is passed. Each dialog code used by
     * the request methods here appears in this list.
     */
    @Override
    public int[] getBussinessMsgTypes(int module) {
        return new int[]{268436001, 268435970, 268435971, 268435972, 268435979, 268435980, 268435981, 268435982,
                268435983, 268435988, 268435989, 268436006, 268436008, 268436009, 268436016, 268436017, 268436018,
                268436019};
    }

    /**
     * A plain request with no dialog and no saved load item. processGetDepartmentTree still
     * rebuilds the cache when the reply arrives.
     */
    public int getDepartmentTree(String companyId) {
        WiMessage wiMessage = new GetDepartmentTreeRequest(companyId);

        return sendRequest(wiMessage);
    }

    /**
     * Used by requestOrganizations for friend company ids. The reply is handled by
     * processGetGroupTree.
     */
    public int getGroupTree() {
        WiMessage wiMessage = new GetGroupTreeRequest();

        return sendRequest(wiMessage);
    }

    /**
     * Used by requestOrganizations alongside getDepartmentTree for companies that are not friend
     * companies.
     */
    public int getOrganizationGroupTree(String companyId) {
        GetOrganizationGroupTreeRequest request = new GetOrganizationGroupTreeRequest(companyId);

        return sendRequest(request);
    }

    /**
     * The do-while(false) block lets each failed check break out of the cache work while still
     * reaching the broadcast at the end. The base notify intent is therefore sent for failed
     * replies as well as successful ones.
     */
    public void processAddDepartment(boolean requestOk, String operatId, WiMessage wiMessage) {
        AddDepartmentRequest request = (AddDepartmentRequest) findWiMessageFromMap(wiMessage);
        do {
            if (!requestOk) {
                break;
            }

            if (request == null) {
                break;
            }

            // The reply is cast to the result type only after requestOk and the request lookup
            // have passed.
            AddDepartmentResult result = (AddDepartmentResult) wiMessage;

            String orgid = request.getOrgId();
            String targetDeptId = request.getTargetDeptId();

            String newDeptId = result.getNewDeptId();
            String newDeptName = request.getNewDeptName();

            SSOrganization ssOrg = new SSOrganization();
            // The company key for the new node is the request's orgId. Its parent is the
            // department the user chose, and it starts with no people list set here.
            ssOrg.setCompanyId(orgid);
            ssOrg.setOrgId(newDeptId);
            ssOrg.setOrgName(newDeptName);
            ssOrg.setParentId(targetDeptId);
            ssOrg.setType(2);

            SSOrganization ssOrgParent = contactsCache.getDepartment(orgid, targetDeptId);
            // If the parent is not cached, the new node is still added but does not appear in any
            // node's children. When the parent is found, its children list is changed in place.
            if (ssOrgParent != null) {
                ssOrgParent.getChildren().add(newDeptId);
            }

            contactsCache.addOrgInfo(orgid, ssOrg);
        } while (false);
        sendBroadcast(getBaseNotifyIntent(wiMessage));
    }

    /**
     * Uses "-1" as both company key and parent id, the same key that processGetGroupTree and the
     * other group handlers use. Type 1 marks group nodes.
     */
    public void processAddGroup(boolean requestOk, String operatId, WiMessage wiMessage) {
        AddGroupRequest request = (AddGroupRequest) findWiMessageFromMap(wiMessage);
        do {
            if (!requestOk) {
                break;
            }

            if (request == null) {
                break;
            }

            AddGroupResult result = (AddGroupResult) wiMessage;

            String orgid = "-1";
            String newDeptId = result.getNewGroupId();
            String newDeptName = request.getNewGroupName();

            SSOrganization ssOrg = new SSOrganization();
            ssOrg.setCompanyId(orgid);
            ssOrg.setOrgId(newDeptId);
            ssOrg.setOrgName(newDeptName);
            ssOrg.setParentId(orgid);
            ssOrg.setType(1);

            contactsCache.addOrgGroupInfo(orgid, ssOrg);
        } while (false);
        sendBroadcast(getBaseNotifyIntent(wiMessage));
    }

    /**
     * Moves each cached contact from its old group to the target group. For contact X in G1 moved
     * to G2, X's group becomes G2, G2's people gains X, and G1's people loses X and is saved
     * inside the loop. G2 is saved once after the loop. Ids with no cached contact are skipped and
     * not added to G2. A success sends two broadcasts: the update notice, then the base notify
     * intent.
     */
    public void processAddGroupMembers(boolean requestOk, String operatId, WiMessage wiMessage) {
        AddGroupMembersRequest request = (AddGroupMembersRequest) findWiMessageFromMap(wiMessage);
        do {
            if (!requestOk) {
                break;
            }

            if (request == null) {
                break;
            }

            String companyId = "-1";
            String groupId = request.getTargetGroupId();
            List<String> targerBizMateIdList = request.getTargetBizMateIdList();

            SSOrganization sSOrganization = contactsCache.getGroup(companyId, groupId);

            for (String bizMateId : targerBizMateIdList) {
                SSStaffContact staffContact = contactsCache.getContactsBaseInfoByUaId(companyId, bizMateId);
                if (staffContact != null) {
                    // The old group id must be read before setGroupId overwrites it, or the
                    // previous group could not be found to remove the member.
                    String oldGroupId = staffContact.getGroupId();
                    SSOrganization oldSSOrganization = contactsCache.getGroup(companyId, oldGroupId);

                    staffContact.setGroupId(sSOrganization.getOrgId());
                    staffContact.setGroupName(sSOrganization.getOrgName());
                    contactsCache.updateContactInfo(staffContact);

                    // People are added to the target node's own list, which is why the node is
                    // saved again after the loop.
                    sSOrganization.getPeople().add(bizMateId);

                    if (oldSSOrganization != null) {
                        oldSSOrganization.getPeople().remove(bizMateId);
                        contactsCache.updateDepartments(companyId, oldSSOrganization);
                    }
                }
            }
            contactsCache.updateDepartments(companyId, sSOrganization);

            notifyDepartmentsUpdated();
        } while (false);
        sendBroadcast(getBaseNotifyIntent(wiMessage));
    }

    /**
     * The department counterpart of processAddMembers' group version. Both the target and the old
     * department are looked up under the request's orgId, and contacts missing from the cache are
     * skipped.
     */
    public void processAddMembers(boolean requestOk, String operatId, WiMessage wiMessage) {
        AddMembersRequest request = (AddMembersRequest) findWiMessageFromMap(wiMessage);
        do {
            if (!requestOk) {
                break;
            }

            if (request == null) {
                break;
            }

            String orgid = request.getOrgId();
            String targetDeptId = request.getTargetDeptId();
            List<String> targerBizMateIdList = request.getTargetBizMateIdList();

            SSOrganization sSOrganization = contactsCache.getDepartment(orgid, targetDeptId);

            for (String bizMateId : targerBizMateIdList) {
                SSStaffContact staffContact = contactsCache.getContactsBaseInfoByUaId(orgid, bizMateId);
                if (staffContact != null) {
                    // The old department id is captured before setDeptId so the contact can be
                    // taken out of that department's people.
                    String oldDeptId = staffContact.getDeptId();
                    SSOrganization oldSSOrganization = contactsCache.getDepartment(orgid, oldDeptId);

                    staffContact.setDeptId(sSOrganization.getOrgId());
                    staffContact.setDeptName(sSOrganization.getOrgName());
                    contactsCache.updateContactInfo(staffContact);

                    sSOrganization.getPeople().add(bizMateId);

                    if (oldSSOrganization != null) {
                        oldSSOrganization.getPeople().remove(bizMateId);
                        contactsCache.updateDepartments(orgid, oldSSOrganization);
                    }
                }
            }
            contactsCache.updateDepartments(orgid, sSOrganization);

            notifyDepartmentsUpdated();
        } while (false);
        sendBroadcast(getBaseNotifyIntent(wiMessage));
    }

    /**
     * Like processAddGroup, but the node is keyed under the request's orgId, which is also used as
     * its parent id.
     */
    public void processAddOrganizationGroup(boolean requestOk, String operatId, WiMessage wiMessage) {
        AddOrganizationGroupRequest request = (AddOrganizationGroupRequest) findWiMessageFromMap(wiMessage);
        do {
            if (!requestOk) {
                break;
            }

            if (request == null) {
                break;
            }

            AddOrganizationGroupResult result = (AddOrganizationGroupResult) wiMessage;

            String orgid = request.getOrgId();
            String newDeptId = result.getNewGroupId();
            String newDeptName = request.getNewOrganizationGroupName();

            SSOrganization ssOrg = new SSOrganization();
            ssOrg.setCompanyId(orgid);
            ssOrg.setOrgId(newDeptId);
            ssOrg.setOrgName(newDeptName);
            ssOrg.setParentId(orgid);
            ssOrg.setType(1);

            contactsCache.addOrgGroupInfo(orgid, ssOrg);
        } while (false);
        sendBroadcast(getBaseNotifyIntent(wiMessage));
    }

    /**
     * Unlike processAddGroupMembers, every requested id joins the group's people even when the
     * cache has no contact for it. Contacts are not removed from any group they were in before;
     * only their group id and name are overwritten.
     */
    public void processAddOrganizationGroupMembers(boolean requestOk, String operatId, WiMessage wiMessage) {
        AddOrganizationGroupMembersRequest request = (AddOrganizationGroupMembersRequest) findWiMessageFromMap(wiMessage);
        do {
            if (!requestOk) {
                break;
            }

            if (request == null) {
                break;
            }

            String orgid = request.getOrgId();
            String targetDeptId = request.getTargetGroupId();

            // 群下的员工列表
            List<String> targerBizMateIdList = request.getTargetBizMateIdList();

            SSOrganization sSOrganization = contactsCache.getGroup(orgid, targetDeptId);

            // 添加群员
            for (String tmpBizMateId : targerBizMateIdList) {
                // 群下的人
                sSOrganization.getPeople().add(tmpBizMateId);
                SSStaffContact staffContact = contactsCache.getContactsBaseInfoByUaId(orgid, tmpBizMateId);
                if (staffContact != null) {
                    staffContact.setGroupId(sSOrganization.getOrgId());
                    staffContact.setGroupName(sSOrganization.getOrgName());
                    contactsCache.updateContactInfo(staffContact);
                }
            }
            contactsCache.updateDepartments(orgid, sSOrganization);

            notifyDepartmentsUpdated();
        } while (false);
        sendBroadcast(getBaseNotifyIntent(wiMessage));
    }

    /**
     * deleteGroupId and deleteCompanyId start as empty strings. A failed reply, or one with no
     * matching request, still broadcasts the base notify intent, but with empty DEPARTMENT_ID and
     * companyId extras.
     */
    public void processDeleteDepartment(boolean requestOk, String operatId, WiMessage wiMessage) {
        DeleteDepartmentRequest request = (DeleteDepartmentRequest) findWiMessageFromMap(wiMessage);
        String deleteGroupId = "";
        String deleteCompanyId = "";
        do {
            if (!requestOk) {
                break;
            }
            if (request == null) {
                break;
            }

            deleteCompanyId = request.getOrgId();
            deleteGroupId = request.getTargetDeptId();
            contactsCache.deleteOrgInfo(deleteCompanyId, deleteGroupId);
            // On success, the departments update is broadcast before the base notify intent that
            // carries the deleted id.
            sendBroadcast(new Intent("action_contact_departments_update"));
        } while (false);
        Intent intent = getBaseNotifyIntent(wiMessage);
        intent.putExtra("DEPARTMENT_ID", deleteGroupId);
        intent.putExtra("companyId", deleteCompanyId);
        sendBroadcast(intent);
    }

    /**
     * Reads only the first id, so the request's list must hold at least one id. For a list [g7,
     * g9], only g7 is deleted from the "-1" groups and reported as DEPARTMENT_ID.
     */
    public void processDeleteGroup(boolean requestOk, String operatId, WiMessage wiMessage) {
        DeleteGroupRequest request = (DeleteGroupRequest) findWiMessageFromMap(wiMessage);
        String deleteGroupId = "";
        String deleteCompanyId = "";
        do {
            if (!requestOk) {
                break;
            }
            if (request == null) {
                break;
            }

            List<String> grouIdList = request.getTargetGroupIdList();
            deleteGroupId = grouIdList.get(0);
            deleteCompanyId = "-1";
            contactsCache.deleteOrgGroupInfo(deleteCompanyId, deleteGroupId);
            sendBroadcast(new Intent("action_contact_departments_update"));
        } while (false);
        Intent intent = getBaseNotifyIntent(wiMessage);
        intent.putExtra("DEPARTMENT_ID", deleteGroupId);
        intent.putExtra("companyId", deleteCompanyId);
        sendBroadcast(intent);
    }

    /**
     * Same flow as processDeleteGroup, but the company key comes from the request's orgId rather
     * than "-1".
     */
    public void processDeleteOrganizationGroup(boolean requestOk, String operatId, WiMessage wiMessage) {
        DeleteOrganizationGroupRequest request = (DeleteOrganizationGroupRequest) findWiMessageFromMap(wiMessage);
        String deleteGroupId = "";
        String deleteCompanyId = "";
        do {
            if (!requestOk) {
                break;
            }
            if (request == null) {
                break;
            }

            deleteCompanyId = request.getOrgId();
            List<String> grouIdList = request.getTargetGroupIdList();
            deleteGroupId = grouIdList.get(0);
            contactsCache.deleteOrgGroupInfo(deleteCompanyId, deleteGroupId);
            sendBroadcast(new Intent("action_contact_departments_update"));
        } while (false);
        Intent intent = getBaseNotifyIntent(wiMessage);
        intent.putExtra("DEPARTMENT_ID", deleteGroupId);
        intent.putExtra("companyId", deleteCompanyId);
        sendBroadcast(intent);
    }

    /**
     * If no matching request is found, it returns without a broadcast or a load item notice. On
     * failure, the cache is left as it was and only the load item is finished with false. On
     * success, the item is finished with true before the cache is rebuilt.
     */
    public void processGetDepartmentTree(boolean requestOk, String operatId, WiMessage wiMessage) {
        GetDepartmentTreeRequest request = (GetDepartmentTreeRequest) findWiMessageFromMap(wiMessage);
        if (request == null) {
            return;
        }

        String companyId = request.getOrgId();
        if (requestOk) {
            removeAndNotifyOnLoadItem(wiMessage.getSeq(), "download_companyorganization", true, true);

            GetDepartmentTreeResult result = (GetDepartmentTreeResult) wiMessage;
            DepartProfile departProfile = result.getRoot();
            // 最顶层的部门没有上级部门
            departProfile.setParentId(companyId);
            // The top node may wrap a nested profile, just like the children handled in
            // buildDepartmenetTree. Its id and name are copied out before the walk stores it.
            if (departProfile.getDepartProfile() != null) {
                departProfile.setDepartmentId(departProfile.getDepartProfile().getDepartmentId());
                departProfile.setDepartmentName(departProfile.getDepartProfile().getDepartmentName());
            }

            // All cached type 2 nodes for the company are cleared first, so departments absent
            // from the new tree do not survive the rebuild.
            contactsCache.deleteOrganizations(companyId, 2);

            List<SSOrganization> rootDepartments = new ArrayList<SSOrganization>();
            // The fresh root list must be installed before buildDepartmenetTree runs, because the
            // walk appends each node to the list that getRootDepartment returns.
            contactsCache.setRootDepartment(companyId, rootDepartments);

            buildDepartmenetTree(companyId, departProfile);

            sendBroadcast(new Intent("action_contact_departments_update"));
        } else {
            removeAndNotifyOnLoadItem(wiMessage.getSeq(), "download_companyorganization", false, true);
        }
    }

    // 获取群组树形结构，组织群员工树
    public void processGetGroupTree(boolean requestOk, String operatId, WiMessage wiMessage) {
        // Rebuilds the "-1" groups from the reply. Type 1 nodes are cleared, then one node is
        // built per entry that has a group profile, with its members' cached contacts moved into
        // it. Ungrouped members go into one more node. Entries whose group profile is null are
        // skipped, together with their members.
        GetGroupTreeRequest request = (GetGroupTreeRequest) findWiMessageFromMap(wiMessage);
        if (request == null) {
            return;
        }

        if (requestOk) {
            removeAndNotifyOnLoadItem(wiMessage.getSeq(), "download_companyorganization_group", true, true);

            GetGroupTreeResult result = (GetGroupTreeResult) wiMessage;

            List<GetGroupTreeResult.GroupNodesBean> groupNodes = result.getGroupNodes();
            List<UserProfile> noGroupMemberList = result.getNoGroupMemberList();

            List<SSOrganization> rootGroups = new ArrayList<SSOrganization>();

            String comanyId = "-1";
            contactsCache.deleteOrganizations(comanyId, 1);

            if (groupNodes != null) {
                for (GetGroupTreeResult.GroupNodesBean bean : groupNodes) {
                    GroupProfile groupProfile = bean.getGroupProfile();
                    List<UserProfile> groupMemberList = bean.getGroupMemberList();

                    SSOrganization sSOrganization = new SSOrganization();
                    ArrayList<String> people = new ArrayList<String>();
                    if (groupProfile != null) {
                        if (groupMemberList != null && groupMemberList.size() > 0) {
                            for (UserProfile userProfile : groupMemberList) {
                                // Each listed member's cached contact is filed under this group,
                                // and its bizMateId is taken from that contact for the people
                                // list.
                                SSStaffContact staffContact = contactsCache.getContactsBaseInfoByUaId(comanyId,
                                        userProfile.getBizMateId());
                                staffContact.setGroupId(groupProfile.getGroupId());
                                staffContact.setGroupName(groupProfile.getGroupName());
                                people.add(staffContact.getBizMateId());
                                contactsCache.updateContactInfo(staffContact);
                            }
                        }
                        // 所属群组赋值
                        sSOrganization.setCompanyId(comanyId);
                        sSOrganization.setOrgId(groupProfile.getGroupId());
                        sSOrganization.setOrgName(groupProfile.getGroupName());
                        sSOrganization.setParentId(comanyId);
                        sSOrganization.setType(1);
                        sSOrganization.setPeople(people);

                        contactsCache.updateGroups(comanyId, sSOrganization);

                        rootGroups.add(sSOrganization);
                    }
                }
            }

            // Ungrouped members are collected into a node whose org id is "-1", the same as the
            // company key. processRemoveGroupMembers later looks up this node with getGroup("-1",
            // "-1").
            if (noGroupMemberList != null) {
                SSOrganization sSOrganization = new SSOrganization();
                ArrayList<String> people = new ArrayList<String>();
                for (UserProfile userProfile : noGroupMemberList) {
                    SSStaffContact staffContact = contactsCache.getContactsBaseInfoByUaId(comanyId,
                            userProfile.getBizMateId());
                    staffContact.setGroupId(comanyId);
                    // The contact's group id becomes "-1" and its group name is cleared, matching
                    // the ungrouped node.
                    staffContact.setGroupName("");
                    people.add(staffContact.getBizMateId());
                    contactsCache.updateContactInfo(staffContact);
                }
                // 所属群组赋值
                sSOrganization.setCompanyId(comanyId);
                sSOrganization.setOrgId(comanyId);
                sSOrganization.setParentId(comanyId);
                sSOrganization.setType(1);
                sSOrganization.setPeople(people);

                contactsCache.updateGroups(comanyId, sSOrganization);

                rootGroups.add(sSOrganization);
            }

            // The root list is replaced in one step: the groups in reply order, followed by the
            // ungrouped node last when the reply has an ungrouped list.
            contactsCache.setRootGroup(comanyId, rootGroups);

            sendBroadcast(new Intent("action_contact_departments_update"));
        } else {
            removeAndNotifyOnLoadItem(wiMessage.getSeq(), "download_companyorganization_group", false, true);
        }
    }

    public void processGetOrganizationGroupMembers(boolean requestOk, String operatId, WiMessage wiMessage) {
    }

    /**
     * Same rebuild as processGetGroupTree, but keyed under the request's orgId, and the saved load
     * item is finished under "download_companyorganization_group". Members with no cached contact
     * are left out of people, and no node for ungrouped members is built.
     */
    public void processGetOrganizationGroupTree(boolean requestOk, String operatId, WiMessage wiMessage) {
        GetOrganizationGroupTreeRequest request = (GetOrganizationGroupTreeRequest) findWiMessageFromMap(wiMessage);
        if (request == null) {
            return;
        }

        String organizationId = request.getOrgId();// 主ID
        if (requestOk) {
            removeAndNotifyOnLoadItem(wiMessage.getSeq(), "download_companyorganization_group", true, true);

            GetOrganizationGroupTreeResult result = (GetOrganizationGroupTreeResult) wiMessage;

            // 组群条目列表
            List<GetOrganizationGroupTreeResult.OrganizationGroupNodesBean> groupNodes = result.getOrganizationGroupNodes();

            List<SSOrganization> rootGroups = new ArrayList<SSOrganization>();

            contactsCache.deleteOrganizations(organizationId, 1);

            if (groupNodes != null) {
                for (GetOrganizationGroupTreeResult.OrganizationGroupNodesBean bean : groupNodes) {
                    GroupProfile groupProfile = bean.getGroupProfile();
                    List<UserProfile> groupMemberList = bean.getGroupMemberList();

                    SSOrganization sSOrganization = new SSOrganization();
                    ArrayList<String> people = new ArrayList<String>();
                    if (groupProfile != null) {
                        if (groupMemberList != null && groupMemberList.size() > 0) {
                            for (UserProfile userProfile : groupMemberList) {
                                SSStaffContact staffContact = contactsCache.getContactsBaseInfoByUaId(organizationId,
                                        userProfile.getBizMateId());
                                if (staffContact != null) {
                                    staffContact.setGroupId(groupProfile.getGroupId());
                                    staffContact.setGroupName(groupProfile.getGroupName());
                                    people.add(staffContact.getBizMateId());
                                    contactsCache.updateContactInfo(staffContact);
                                }
                            }
                        }
                        // 所属群组赋值
                        sSOrganization.setCompanyId(organizationId);
                        sSOrganization.setOrgId(groupProfile.getGroupId());
                        sSOrganization.setOrgName(groupProfile.getGroupName());
                        sSOrganization.setParentId(organizationId);
                        sSOrganization.setType(1);
                        sSOrganization.setPeople(people);

                        contactsCache.updateGroups(organizationId, sSOrganization);
                        rootGroups.add(sSOrganization);
                    }
                }
            }

            // Only groups that have a profile reach the root list. An empty or absent node list
            // leaves the company with an empty root list.
            contactsCache.setRootGroup(organizationId, rootGroups);
            sendBroadcast(new Intent("action_contact_departments_update"));
        } else {
            removeAndNotifyOnLoadItem(wiMessage.getSeq(), "download_companyorganization_group", false, true);
        }
    }// end processGetOrganizationGroupTree

    /**
     * Moves each id from the target group to the ungrouped node stored under id "-1". Each
     * contact's group id and name are copied from that node. For X removed from G2, G2's people
     * loses X, the ungrouped node's people gains X, and X's group id becomes "-1". Both nodes are
     * saved once after the loop.
     */
    public void processRemoveGroupMembers(boolean requestOk, String operatId, WiMessage wiMessage) {
        RemoveGroupMembersRequest request = (RemoveGroupMembersRequest) findWiMessageFromMap(wiMessage);
        do {
            if (!requestOk) {
                break;
            }

            if (request == null) {
                break;
            }

            String companyId = "-1";
            String targetGroupId = request.getTargetGroupId();
            List<String> targetBizMateIdList = request.getTargetBizMateIdList();

            SSOrganization sSOrganization = contactsCache.getGroup(companyId, targetGroupId);

            // 未分组
            SSOrganization noGroup = contactsCache.getGroup(companyId, companyId);

            for (String bizMateId : targetBizMateIdList) {
                // Removal and addition act on the two nodes' own lists. Their saved state is
                // written by the two updateDepartments calls after the loop.
                sSOrganization.getPeople().remove(bizMateId);
                noGroup.getPeople().add(bizMateId);

                SSStaffContact staffContact = contactsCache.getContactsBaseInfoByUaId(companyId, bizMateId);

                staffContact.setGroupId(noGroup.getOrgId());
                staffContact.setGroupName(noGroup.getOrgName());
                contactsCache.updateContactInfo(staffContact);
            }
            contactsCache.updateDepartments(companyId, sSOrganization);
            contactsCache.updateDepartments(companyId, noGroup);
            notifyDepartmentsUpdated();
        } while (false);
        sendBroadcast(getBaseNotifyIntent(wiMessage));
    }

    /**
     * The department version of processRemoveGroupMembers. Removed people move to the department
     * whose id equals the request's orgId, and each contact takes that department's id and name.
     */
    public void processRemoveMembers(boolean requestOk, String operatId, WiMessage wiMessage) {
        RemoveMembersRequest request = (RemoveMembersRequest) findWiMessageFromMap(wiMessage);
        do {
            if (!requestOk) {
                break;
            }

            if (request == null) {
                break;
            }

            String orgid = request.getOrgId();
            String targetDeptId = request.getTargetDeptId();
            List<String> targetBizMateIdList = request.getTargetBizMateIdList();

            SSOrganization sSOrganization = contactsCache.getDepartment(orgid, targetDeptId);

            // 未分组
            SSOrganization noDepartment = contactsCache.getDepartment(orgid, orgid);

            for (String bizMateId : targetBizMateIdList) {
                sSOrganization.getPeople().remove(bizMateId);
                noDepartment.getPeople().add(bizMateId);

                SSStaffContact staffContact = contactsCache.getContactsBaseInfoByUaId(orgid, bizMateId);
                staffContact.setDeptId(noDepartment.getOrgId());
                staffContact.setDeptName(noDepartment.getOrgName());
                contactsCache.updateContactInfo(staffContact);
            }
            contactsCache.updateDepartments(orgid, sSOrganization);
            contactsCache.updateDepartments(orgid, noDepartment);
            notifyDepartmentsUpdated();
        } while (false);
        sendBroadcast(getBaseNotifyIntent(wiMessage));
    }

    /**
     * No fallback node is used here. Ids are only taken out of the target group, and each
     * contact's group id is set to the company id with an empty group name.
     */
    public void processRemoveOrganizationGroupMembers(boolean requestOk, String operatId, WiMessage wiMessage) {
        RemoveOrganizationGroupMembersRequest request = (RemoveOrganizationGroupMembersRequest) findWiMessageFromMap(wiMessage);
        do {
            if (!requestOk) {
                break;
            }

            if (request == null) {
                break;
            }

            String companyId = request.getOrgId();
            String targetGroupId = request.getTargetGroupId();
            List<String> targetBizMateIdList = request.getTargetBizMateIdList();

            SSOrganization sSOrganization = contactsCache.getGroup(companyId, targetGroupId);

            for (String bizMateId : targetBizMateIdList) {
                sSOrganization.getPeople().remove(bizMateId);
                SSStaffContact staffContact = contactsCache.getContactsBaseInfoByUaId(companyId, bizMateId);

                staffContact.setGroupId(companyId);
                staffContact.setGroupName("");
                contactsCache.updateContactInfo(staffContact);
            }
            contactsCache.updateDepartments(companyId, sSOrganization);
            notifyDepartmentsUpdated();
        } while (false);
        sendBroadcast(getBaseNotifyIntent(wiMessage));
    }

    /**
     * A reply with no matching request returns without a broadcast. Otherwise the base notify
     * intent is sent whether or not the rename succeeded, and the name changes only when requestOk
     * is true.
     */
    public void processUpdateDepartment(boolean requestOk, String operatId, WiMessage wiMessage) {
        UpdateDepartmentRequest request = (UpdateDepartmentRequest) findWiMessageFromMap(wiMessage);
        if (request == null) {
            return;
        }

        String orgId = request.getOrgId();
        String targetDeptId = request.getTargetDeptId();
        String newDeptName = request.getNewDeptName();

        if (requestOk) {
            contactsCache.updateOrgName(orgId, targetDeptId, newDeptName);
        }

        sendBroadcast(getBaseNotifyIntent(wiMessage));
    }

    /**
     * Renames within the "-1" groups, the same key used by the other group handlers.
     */
    public void processUpdateGroup(boolean requestOk, String operatId, WiMessage wiMessage) {
        UpdateGroupRequest request = (UpdateGroupRequest) findWiMessageFromMap(wiMessage);
        if (request == null) {
            return;
        }

        String targetGroupId = request.getTargetGroupId();
        String newGroupName = request.getNewGroupName();

        if (requestOk) {
            String groupCompanyId = "-1";
            contactsCache.updateOrgGroupName(groupCompanyId, targetGroupId, newGroupName);
        }

        sendBroadcast(getBaseNotifyIntent(wiMessage));
    }

    /**
     * Renames under the request's orgId. The broadcast rule is the same as in
     * processUpdateDepartment.
     */
    public void processUpdateOrganizationGroup(boolean requestOk, String operatId, WiMessage wiMessage) {
        UpdateOrganizationGroupRequest request = (UpdateOrganizationGroupRequest) findWiMessageFromMap(wiMessage);
        if (request == null) {
            return;
        }

        String orgId = request.getOrgId();
        String targetGroupId = request.getTargetGroupId();
        String newGroupName = request.getNewGroupName();

        if (requestOk) {
            contactsCache.updateOrgGroupName(orgId, targetGroupId, newGroupName);
        }

        sendBroadcast(getBaseNotifyIntent(wiMessage));
    }

    /**
     * The ids are copied into a new ArrayList, so the request does not share the caller's list
     * object.
     */
    public int removeGroupMembers(String targetGroupId, List<String> targetBizMateIdList) {
        List<String> targetBizMateIdArray = new ArrayList<String>(targetBizMateIdList);
        RemoveGroupMembersRequest request = new RemoveGroupMembersRequest(targetGroupId, targetBizMateIdArray);
        int ret = sendRequest(request);
        if (ret == 1) {
            showDlg(CPResourceUtil.getStringId("processing"), 268436017);
        }
        return ret;
    }

    /**
     * The ids are copied as in removeGroupMembers. processRemoveMembers later reads this copy to
     * move the people in the cache.
     */
    public int removeMembers(String orgId, String targetDeptId, List<String> targetBizMateIdList) {
        List<String> targetBizMateIdArray = new ArrayList<String>(targetBizMateIdList);
        RemoveMembersRequest request = new RemoveMembersRequest(orgId, targetDeptId, targetBizMateIdArray);
        int ret = sendRequest(request);
        if (ret == 1) {
            showDlg(CPResourceUtil.getStringId("processing"), 268435979);
        }
        return ret;
    }

    /**
     * The ids are copied as in the other removal methods. processRemoveOrganizationGroupMembers
     * later reads this copy to update the cache.
     */
    public int removeOrganizationGroupMembers(String orgId, String targetGroupId, List<String> targetBizMateIdList) {
        List<String> targetArrayList = new ArrayList<String>(targetBizMateIdList);
        RemoveOrganizationGroupMembersRequest request = new RemoveOrganizationGroupMembersRequest(orgId, targetGroupId,
                targetArrayList);
        int ret = sendRequest(request);
        if (ret == 1) {
            showDlg(CPResourceUtil.getStringId("processing"), 268435988);
        }
        return ret;
    }

    /**
     * An invalid company id sends nothing. A friend company id fetches only the group tree. Any
     * other company fetches both the department tree and the organization group tree. No dialog is
     * shown and no load item is saved.
     */
    public void requestOrganizations(String companyId) {
        if (!SCPSystemUtil.isValidCompanyId(companyId)) {
            return;
        }

        if (SCPSystemUtil.isFriendCompanyId(companyId)) {
            getGroupTree();
        } else {
            getDepartmentTree(companyId);
            getOrganizationGroupTree(companyId);
        }
    }

    /**
     * Rebuilds the root lists from nodes the cache already holds, with no server request. Type 1
     * groups are always reloaded. Type 2 departments are reloaded only for companies that are not
     * friend companies.
     */
    public void syncOrganizations(String companyId) {
        if (SCPSystemUtil.isFriendCompanyId(companyId)) {
            List<SSOrganization> rang = contactsCache.getOrgListByCompanyId(companyId, 1);
            contactsCache.setRootGroup(companyId, rang);
        } else {
            List<SSOrganization> rang = contactsCache.getOrgListByCompanyId(companyId, 1);
            contactsCache.setRootGroup(companyId, rang);
            rang = contactsCache.getOrgListByCompanyId(companyId, 2);
            contactsCache.setRootDepartment(companyId, rang);
        }
    }

    /**
     * processUpdateDepartment renames the cached node using this request's orgId, targetDeptId and
     * newDeptName once the reply arrives.
     */
    public int updateDepartment(String orgId, String targetDeptId, String newDeptName) {
        UpdateDepartmentRequest request = new UpdateDepartmentRequest(orgId, targetDeptId, newDeptName);
        int ret = sendRequest(request);
        if (ret == 1) {
            showDlg(CPResourceUtil.getStringId("processing"), 268435980);
        }
        return ret;
    }

    /**
     * processUpdateGroup applies the new name under the "-1" key, since this request carries no
     * company id.
     */
    public int updateGroup(String targetGroupId, String newGroupName) {
        UpdateGroupRequest request = new UpdateGroupRequest(targetGroupId, newGroupName);
        int ret = sendRequest(request);
        if (ret == 1) {
            showDlg(CPResourceUtil.getStringId("processing"), 268436018);
        }
        return ret;
    }

    /**
     * processUpdateOrganizationGroup applies the rename under this request's orgId.
     */
    public int updateOrganizationGroup(String orgId, String targetGroupId, String newOrganizationGroupName) {
        UpdateOrganizationGroupRequest request = new UpdateOrganizationGroupRequest(orgId, targetGroupId,
                newOrganizationGroupName);
        int ret = sendRequest(request);
        if (ret == 1) {
            showDlg(CPResourceUtil.getStringId("processing"), 268435989);
        }
        return ret;
    }

    /**
     * Sends the same action string that the delete and tree handlers broadcast directly.
     */
    private void notifyDepartmentsUpdated() {
        Intent intentt = new Intent("action_contact_departments_update");
        sendBroadcast(intentt);
    }

}
