/*
 * Acts as the entry point of the contacts UI through a lazily created singleton. The constructor
 * sets the app name, creates the contact cache singleton and a fragment factory, and registers
 * itself with BaseUi under the contacts component key. Contact and organisation lookups go to the
 * cache manager singleton. Permission and nickname calls go to an ITContacts component resolved
 * lazily from Base under that same key. getOrgList merges custom groups and departments and
 * applies an optional external sorter, and getDepartmentNodeList and getOrgnizationNodeList filter
 * its result.
 */
package com.melmetec.contactui;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.melmetec.baseui.BaseUi;
import com.melmetec.baseui.helper.ComponentCallInterface;
import com.melmetec.baseui.util.SystemUtil;
import com.melmetec.contactui.cache.ContactCacheManagerUi;
import com.melmetec.contactui.fragment.ContactFragmentFactory;
import com.melmetec.contactui.fragment.ContactTabFragment;
import com.melmetec.contactui.helper.ContactUiHelper;
import com.melmetec.contactui.util.ContactUtil;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.message.OrgnizationNode;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.extendInterface.ExtendInterface;
import com.melmetec.tchat.extendInterface.contact.OrgsSrot;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.versionmgr.TVersion;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录DU接口实现主类
 */
public class ContactUi implements ComponentCallInterface {

    /** 当前版本号 **/
    private String version = "3.2.5";
    /**
     * Created only inside the synchronized getInstance.
     */
    private static ContactUi instance;

    /**
     * Field initializers run in textual order, so version is already set when this is built.
     */
    private TVersion mTVersion = new TVersion(version, "ChatUi", 3);

    private ContactCacheManagerUi contactCacheManagerUI;
    private ITContacts contactMgr;
    private ContactUiHelper contactUiHelper;
    private ContactFragmentFactory contactFragmentFactory;

    /**
     * 私有
     */
    private ContactUi() {
        ContactUtil.setAppName(SCPSystemUtil.getAppName());
        // Creates the cache singleton early; the result is not kept, and getContactCacheManagerUI
        // fetches the singleton again on each call.
        ContactCacheManagerUi.getInstance();
        contactFragmentFactory = new ContactFragmentFactory();
        // 注册组件
        BaseUi.putComponent("com.melmetec.tchat.contacts.TContacts", this);
    }

    /**
     * 获取通讯录按钮节点
     */
    private OrgnizationNode getBtnNode() {
        OrgnizationNode node = new OrgnizationNode();
        // Orgtype 11 is the value the tree adapter's getView renders with the manage-group button
        // layout.
        node.setOrgtype(11);
        return node;
    }

    public synchronized static ContactUi getInstance() {
        // Because the method is synchronized, concurrent first calls still create only one
        // instance.
        if (instance == null) {
            instance = new ContactUi();

        }
        return instance;
    }

    /**
     * 获取联系人基本信息
     *
     * @param uaid
     * @param userid
     */
    public SSStaffContact getContactBaseInfo(String uaid, String userid) {
        return getContactCacheManagerUI().getContactsBaseInfo(uaid, userid);
    }

    /**
     * 获取联系人cache管理器 为localcachbar来获取数据的
     */
    public ContactCacheManagerUi getContactCacheManagerUI() {
        return ContactCacheManagerUi.getInstance();
    }

    /**
     * 显示联系人管理 接口
     */

    public ITContacts getContactMgr() {
        // The component is looked up until it is found as an ITContacts, then kept.
        // getDisGroupMemberNickName and hasOrgEditRight dereference the result directly, so the
        // component must be registered before they are called.
        if (null == contactMgr) {
            ITBusiness object = Base.getComponent("com.melmetec.tchat.contacts.TContacts");
            if (object instanceof ITContacts) {
                contactMgr = (ITContacts) object;
            }
        }
        return contactMgr;
    }

    /**
     * 获取联系人基本信息 不含头像、部门信息
     *
     * @param uaid
     * @param userid
     */
    public SSStaffContact getContactRealBaseInfo(String uaid, String userid) {
        return getContactCacheManagerUI().getContactsBaseInfoReal(uaid, userid);
    }

    /**
     * get the op for contact manager adapter.
     */
    public ContactUiHelper getContactUiHelper() {
        if (null == this.contactUiHelper) {
            // Created by class name; if that yields null the field stays unset and the lookup is
            // retried on the next call. setContactUiHelper can supply the helper instead.
            Object obj = SystemUtil.getClassInstanceByName("com.melmetec.tchat.helper.ContactUiHelperUtils");
            if (null != obj) {
                this.contactUiHelper = (ContactUiHelper) obj;
            }
        }
        return this.contactUiHelper;
    }

    public List<OrgnizationNode> getDepartmentNodeList(String cpyid, boolean mIsSelectFriend) {
        List<OrgnizationNode> list = new ArrayList<OrgnizationNode>();
        // Selecting friends asks only for custom groups, otherwise only for the department tree;
        // of these only org nodes are kept.
        List<OrgnizationNode> orglist = ContactUi.getInstance().getOrgList(cpyid, !mIsSelectFriend, mIsSelectFriend);
        for (OrgnizationNode node : orglist) {
            if (node.isOrgNode()) {
                list.add(node);
            }
        }
        return list;
    }

    /**
     * Resolves the contact manager through getContactMgr before use.
     */
    public String getDisGroupMemberNickName(String groupId, String staffId) {
        return getContactMgr().getDisGroupMemberNickName(groupId, staffId);
    }

    /**
     * 获取 fragment 片段
     *
     * @param type 1 : 部门树+联系人列表 FRAGMENT<br>
     *             2 ：部门树 FRAGMENT<br>
     *             3 : 选择联系人片段，含有部门选择和“已选联系人”展示等功能<br>
     *             4 : 自定义联系人列表<br>
     *             5 : 通讯录标签页
     */
    public Fragment getFragment(int type) {
        if (contactFragmentFactory == null) {
            return null;
        }
        Fragment fragment = null;
        // Any type other than 1 to 5 returns null. Type 5 builds a new tab fragment on every call,
        // while the others come from the factory.
        switch (type) {
            case 2:
                fragment = contactFragmentFactory.getOrgListFragment();
                break;
            case 1:
                fragment = contactFragmentFactory.getContactListFragment();
                break;
            case 3:
                fragment = contactFragmentFactory.getSelectContactWithOrgListFragment();
                break;
            case 4:
                fragment = contactFragmentFactory.getCustomContactListFragment();
                break;
            case 5:
                fragment = new ContactTabFragment();
                break;
        }
        return fragment;
    }

    /**
     * 获取部门列表
     *
     * @param cpyid
     * @param needDpt 是否包含部门树
     * @param needUserDefined 是否包含自定义群组
     */
    public ArrayList<OrgnizationNode> getOrgList(String cpyid, boolean needDpt, boolean needUserDefined) {
        ArrayList<OrgnizationNode> orgList = new ArrayList<OrgnizationNode>();
        // Groups are added before departments, and that order stays unless a sorter is installed.
        if (needUserDefined) {// 获取自定义群组
            orgList.addAll(getContactCacheManagerUI().getGroupList(cpyid));
        }
        if (needDpt) {// 获取部门树
            orgList.addAll(getContactCacheManagerUI().getDeptList(cpyid));
        }
        OrgsSrot orgsSrot = ExtendInterface.getInstance().getOrgsSort();
        if (orgsSrot != null) {
            // The sorter's result is cast to ArrayList, so the sorter must return one.
            orgList = (ArrayList<OrgnizationNode>) orgsSrot.sort(orgList);
        }
        return orgList;
    }

    /**
     * 获取模糊查询代办的部门名称， 为查询加喜做区分
     *
     * @param key
     */
    public List<OrgnizationNode> getOrgnizationNodeList(String cpyid, String parentOrgId, String key, boolean mIsSelectFriend) {
        List<OrgnizationNode> list = new ArrayList<OrgnizationNode>();
        // Selects the same source list as getDepartmentNodeList.
        List<OrgnizationNode> orglist = ContactUi.getInstance().getOrgList(cpyid, !mIsSelectFriend, mIsSelectFriend);
        for (OrgnizationNode node : orglist) {
            // An empty parentOrgId, or one equal to cpyid, accepts every parent, and an empty key
            // accepts every name. When a key is given, nodes with a null name are dropped. E.g.
            // parentOrgId "" and key "Sales" keeps each node whose name contains "Sales".
            if ((TextUtils.isEmpty(parentOrgId) || parentOrgId.equals(node.getParentOrgId()) || TextUtils.equals(cpyid, parentOrgId))
                    && (TextUtils.isEmpty(key) || (node.getOrgName() != null && node.getOrgName().contains(key)))) {
                list.add(node);
            }
        }

        return list;
    }

    /**
     * 获取版本信息
     */
    @Override
    public String getVersion() {
        return version;
    }

    /**
     * 返回是否拥有通讯录的管理权限
     */
    public boolean hasOrgEditRight(String companyId) {
        // The companyId argument is not used; the check runs against the current user's company
        // id.
        return getContactMgr().checkAuth(Base.getCurrentUserCompanyId(), "2_-1_address");
    }

    /**
     * 释放
     */
    public void release() {
        // Only the cache is released; the singleton and its lazily resolved fields stay as they
        // are.
        getContactCacheManagerUI().release();
    }

    public void setContactUiHelper(ContactUiHelper contactUiHelper) {
        this.contactUiHelper = contactUiHelper;
    }
}
