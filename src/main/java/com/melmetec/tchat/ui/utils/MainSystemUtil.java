/*
 * Shows a toast saying the user lacks permission. The message names the contact linked to the
 * current company through that company's cUAID, which is looked up in the app's contacts data.
 */
package com.melmetec.tchat.ui.utils;

import com.melmetec.baseui.util.SystemUtil;
import com.melmetec.contactui.ContactUi;
import com.melmetec.mainui.R;
import com.melmetec.tchat.app.TchatApp;
import com.melmetec.tchat.contacts.message.SSCompany;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.view.ViewDialog;

import java.util.ArrayList;

/**
 * 功能：系统相关操作类
 */

public class MainSystemUtil extends SystemUtil {
    /**
     * 显示无权限tip
     */
    public static void showNoPermissionTip() {
        ArrayList<SSCompany> companyList = null;
        if (TchatApp.getContacts() != null) {
            companyList = TchatApp.getContacts().getCompanies();
        }
        // Stays empty when the contacts, company list, matching company or contact is missing, so
        // the tip is still shown with a blank name.
        String name = "";
        if (companyList != null) {
            for (SSCompany obj : companyList) {
                // Uses the first company whose id equals the current company id.
                if (obj.getCpyId().equals(TchatApp.getTUser().getCurrentCompanyId())) {
                    String uid = obj.getcUAID();

                    SSStaffContact u = ContactUi.getInstance().getContactBaseInfo(TchatApp.getTUser().getCurrentCompanyId(), uid);
                    if (u != null) {
                        name = u.getuName();
                    }
                    // Stops at the first matching company even when its contact was not found.
                    break;
                }
            }
        }
        // The name fills the placeholder in the work_author_fail string.
        String tip = String.format(TchatApp.getContext().getString(R.string.work_author_fail), name);
        ViewDialog.getDialogInstance(). toast(TchatApp.getContext(), tip);
    }
}
