/*
 * Gives ebank code one shared object through which it reaches the host app's services. Most
 * methods pass straight to static helpers for app info, screen sizes, files, product config, JSON,
 * images, dialogs and string parsing. Contact, IM and user calls are handed to three
 * package-private adapters held as fields, while two id checks and a local broadcast are done
 * here. The adapters fetch their components from BaseApp or Base on each call, so this class keeps
 * no state of its own beyond those three fields.
 */
package com.melmetec.tchat.ebank;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.baseui.util.DensityUtil;
import com.melmetec.baseui.util.DeviceUtils;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.constants.ConfigData;
import com.melmetec.tchat.contacts.message.SSCompany;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.util.AppUtil;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.ImageUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.tchat.view.ViewDialog;
import com.melmetec.tchats.App;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class EBankAdapter {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static EBankAdapter instance = new EBankAdapter();

    private EBankAdapter() {

    }

    public static EBankAdapter getInstance() {
        return instance;
    }

    /**
     * The constructor is private and is only called for the single instance, so exactly one of
     * each adapter exists.
     */
    EBankContactAdapter contactAdapter = new EBankContactAdapter();
    EBankImAdapter imAdapter = new EBankImAdapter();
    EBankUserAdapter userAdapter = new EBankUserAdapter();

    public String getAppName(Context context) {
        return AppUtil.getAppName(context);
    }

    public int dip2px(Context context,float dipValue){
        return DensityUtil.dip2px(context,dipValue);
    }

    /**
     * get status bar height
     *
     * @param context
     * @return
     */
    public int getStatusBarHeight(Context context) {
        return DeviceUtils.getStatusBarHeight(context);
    }

    /**
     * Uses a different DeviceUtils class, from com.melmetec.util, than getStatusBarHeight does.
     */
    public int getTitleBarHeight(Context petActivity) {
        return com.melmetec.util.DeviceUtils.getTitleBarHeight(petActivity);
    }

    /**
     * 机器人：解压路径
     */
    public String getRobotUnZipPackagePath() {
        return FileUtil.getRobotUnZipPackagePath();
    }

    /**
     * 获得产品配置对象
     */
    public String getProductConfig(String key) {
        return SCPSystemUtil.getProductConfig(key);
    }

    /**
     * 判断企业id是否有效
     *
     * @param companyId
     * @return
     */
    public boolean isValidCompanyId(String companyId) {
        // Valid means non-empty and not exactly "0": null, "" and "0" give false, while "00" or
        // "-1" give true because only the literal "0" is rejected.
        if (!TextUtils.isEmpty(companyId)) {
            if ("0".equals(companyId)) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Same as isValidCompanyId plus a sign check: "0", null and "" are false, "-5" is false
     * because of the leading minus, and "5" is true.
     */
    public boolean isValidUaid(String uaid) {
        if (!TextUtils.isEmpty(uaid)) {
            if ("0".equals(uaid)) {
                return false;
            } else {
                if (uaid.startsWith("-")) {
                    return false;
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    public <T> T json2BeanObject(String json, Type type) {
        return JsonTools.json2BeanObject(json, type);
    }

    public <T> List<T> jsonToList(String json, Class<T> cls) {
        return JsonTools.jsonToList(json, cls);
    }

    public <T> String bean2Json(T bean){
        return JsonTools.bean2Json(bean);
    }

    /**
     * is has backstage
     *
     * @return
     */
    public boolean isHasBackstage() {
        return ConfigData.isHasBackstage();
    }

    public boolean isIconModelCircle() {
        return ImageUtil.isIconModelCircle();
    }

    public Bitmap getContactThumail(String uaId, String companyId, String name, String sex, boolean isFilterSquare, int size) {
        return ImageUtil.getContactThumail(uaId, companyId, name, sex, isFilterSquare, size);
    }

    public void closeAllPw() {
        ViewDialog.getDialogInstance().closeAllPw();
    }

    /**
     * The extra always goes under the fixed name "key", and the broadcast is local, so only
     * receivers registered with LocalBroadcastManager in this process get it.
     */
    public void sendMessageBroadCast(String action, String extraKey) {
        Intent intent = new Intent(action);
        intent.putExtra("key", extraKey);
        LocalBroadcastManager.getInstance(Base.getContext()).sendBroadcast(intent);
    }

    public int parseInt(String str) {
        return StringUtil.parseInt(str);
    }

    public int parseInt(long value) {
        return StringUtil.parseInt(value);
    }

    /**
     * The cast requires the application object to be an App; otherwise a ClassCastException is
     * thrown.
     */
    public void backToLogin() {
        ((App) App.getApplication()).backToLogin();
    }

    /**
     * Returns the contacts component typed as Object, so callers must cast it; EBankContactAdapter
     * returns the same component typed as ITContacts.
     */
    public Object getContacts() {
        return BaseApp.getContacts();
    }

    public void switchCompany(String cyId) {
        contactAdapter.switchCompany(cyId);
    }

    public ArrayList<SSCompany> getCompanies() {
        return contactAdapter.getCompanies();
    }

    public SSStaffContact getUser(String groupId, String userId) {
        return contactAdapter.getUser(groupId, userId);
    }

    /**
     * Comes from stored preferences via ContactsSPUtils, not from the live contacts component.
     */
    public String getLastCompanyId(String userId) {
        return contactAdapter.getLastCompanyId(userId);
    }

    public String getLastUserType(String userId, String groupId) {
        return contactAdapter.getLastUserType(userId, groupId);
    }

    public void setCpyIcon(SSCompany srCompany, android.widget.ImageView ivLogo) {
        contactAdapter.setCpyIcon(srCompany, ivLogo);
    }

    public void selectCompanyOnLoader(String curComNum) {
        contactAdapter.selectCompanyOnLoader(curComNum);
    }

    public SSCompany getCompanyBaseInfo(String companyId) {
        return contactAdapter.getCompanyBaseInfo(companyId);
    }

    public void clearAllShareData() {
        imAdapter.clearAllShareData();
    }

    public void clearAllCompanyConversations() {
        imAdapter.clearAllCompanyConversations();
    }

    public void logoutClearCacheMsg(boolean disconnect) {
        imAdapter.logoutClearCacheMsg(disconnect);
    }

    /**
     * Returns the ITUser component typed as Object.
     */
    public Object getUser() {
        return userAdapter.getUser();
    }

    public int getLoginState() {
        return userAdapter.getLoginState();
    }

    public void logOut() {
        userAdapter.logOut();
    }
}
