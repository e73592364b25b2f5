/*
 * Turns list-valued fields of company detail, licence, product and role data into JSON text and
 * back through JsonTools, so each list can be held as a single string. Each pair of methods
 * handles null the same way: a null list becomes a null string, and null or empty text becomes a
 * null list. Parsing errors are logged and yield null instead of propagating.
 */
package com.melmetec.tchat.contacts.db.room;

import android.text.TextUtils;

import com.melmetec.tchat.contacts.message.CompanyLicence;
import com.melmetec.tchat.contacts.message.CompnayProduct;
import com.melmetec.tchat.contacts.message.RoleSets;
import com.melmetec.tchat.contacts.message.SSCompanyDetailInfo;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.JsonTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人room数据库字段类型转换类
 */
public class ContactRoomTypeConverter {
    private static final String TAG = "ContactRoomTypeConverter";

    public static String companyDetailListToString(List<SSCompanyDetailInfo.ContactList> list){
        if (list == null) return null;
        return JsonTools.bean2Json(list);
    }

    /**
     * An empty string is treated like null, so an empty stored value reads back as null and not as
     * an empty list.
     */
    public static List<SSCompanyDetailInfo.ContactList> toCompanyDetailList(String text){
        if (TextUtils.isEmpty(text)) return null;
        try {
            return JsonTools.jsonToList(text, SSCompanyDetailInfo.ContactList.class);
        } catch (Exception e) {
            PLog.e(TAG, "toCompanyDetailList error: " + e);
        }
        return null;
    }

    public static String companyLicenceListToString(ArrayList<CompanyLicence> list){
        if (list == null) return null;
        return JsonTools.bean2Json(list);
    }

    /**
     * The cast assumes jsonToList returns an ArrayList. A ClassCastException would be caught below
     * like any parse failure, so the stored value would read back as null.
     */
    public static ArrayList<CompanyLicence> toCompanyLicenceList(String text){
        if (TextUtils.isEmpty(text)) return null;
        try {
            return (ArrayList<CompanyLicence>) JsonTools.jsonToList(text, CompanyLicence.class);
        } catch (Exception e) {
            PLog.e(TAG, "toCompanyLicenceList error: " + e);
        }
        return null;
    }

    public static String companyProcuctListToString(ArrayList<CompnayProduct> list){
        if (list == null) return null;
        return JsonTools.bean2Json(list);
    }

    public static ArrayList<CompnayProduct> toCompnayProductList(String text){
        if (TextUtils.isEmpty(text)) return null;
        try {
            return (ArrayList<CompnayProduct>) JsonTools.jsonToList(text, CompnayProduct.class);
        } catch (Exception e) {
            PLog.e(TAG, "toCompnayProductList error: " + e);
        }
        return null;
    }

    /**
     * Role entries are stored the same way as the company lists, and toRoleInfoList reverses this
     * conversion.
     */
    public static String roleInfoToString(ArrayList<RoleSets.RoleInfo> list){
        if (list == null) return null;
        return JsonTools.bean2Json(list);
    }

    public static ArrayList<RoleSets.RoleInfo> toRoleInfoList(String text){
        if (TextUtils.isEmpty(text)) return null;
        try {
            return (ArrayList<RoleSets.RoleInfo>) JsonTools.jsonToList(text, RoleSets.RoleInfo.class);
        } catch (Exception e) {
            PLog.e(TAG, "toRoleInfoList error: " + e);
        }
        return null;
    }

}
