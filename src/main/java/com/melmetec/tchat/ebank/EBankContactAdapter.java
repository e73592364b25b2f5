/*
 * Wraps the contacts component from BaseApp for EBankAdapter: company switching, company lists,
 * staff lookup, icons and per-company loading go to that component, while the last-used company
 * and user type come from ContactsSPUtils and company logos are set through ContactUtil.
 */
package com.melmetec.tchat.ebank;

import android.widget.ImageView;

import com.melmetec.contactui.util.ContactUtil;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.message.SSCompany;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.contacts.util.ContactsSPUtils;

import java.util.ArrayList;

class EBankContactAdapter {

    /**
     * Fetches the component from BaseApp on every call rather than caching it, so each method sees
     * whichever instance BaseApp holds at that moment.
     */
    public ITContacts getContacts() {
        return BaseApp.getContacts();
    }

    /**
     * @param groupId
     * @切换到指定企业
     */
    public void switchCompany(String groupId) {
        // Calls BaseApp.getContacts() directly, the same lookup getContacts performs.
        BaseApp.getContacts().switchCompany(groupId);
    }

    /**
     * @return ArrayList<SSCompany> 切换企业列表
     * @获取切换企业列表
     */
    public ArrayList<SSCompany> getCompanies() {
        return getContacts().getCompanies();
    }

    /**
     * @param groupId 企业id
     * @param userId  用户uaid
     * @return SSStaffContact
     * @获得用户对象信息
     */
    public SSStaffContact getUser(String groupId, String userId) {
        return getContacts().getUser(groupId, userId);
    }

    /**
     * @param staffUaId 用户uaid
     * @param staffCpyId 用户企业id
     * @return String  icon path
     * @指定用户的头像
     */
    public String getUserIcon(String staffUaId, String staffCpyId) {
        return getContacts().getUserIcon(staffUaId, staffCpyId);
    }

    /**
     * 获得最后所使用的公司的companyId
     */
    public String getLastCompanyId(String uaiId) {
        return ContactsSPUtils.getLastCompanyId(uaiId);
    }

    /**
     * 获得最后所使用的用户类型
     */
    public String getLastUserType(String companyId, String userId) {
        // Arguments go on to ContactsSPUtils in the order received, companyId first.
        return ContactsSPUtils.getLastUserType(companyId, userId);
    }

    public void setCpyIcon(SSCompany scpSrCompany, ImageView ivLogo) {
        ContactUtil.setCpyIcon(scpSrCompany, ivLogo);
    }

    /**
     * @param companyId 公司Id
     * @加载指定公司的数据
     */
    public void selectCompanyOnLoader(String companyId) {
        getContacts().selectCompanyOnLoader(companyId);
    }

    /**
     * 根据企业id获取企业对象
     * @param companyId
     * @return
     */
    public SSCompany getCompanyBaseInfo(String companyId) {
        return getContacts().getCompanyBaseInfo(companyId);
    }
}
