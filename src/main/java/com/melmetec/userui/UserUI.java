/*
 * Singleton, created lazily, that registers itself with BaseUi under the TUser component name and
 * serves user features to the UI layer. On first need it looks up the user and contacts business
 * components from Base and caches them once found. The UI helper, by contrast, is looked up by
 * class name on every call. Most methods delegate to UserUtils or to the user component. When no
 * user component is registered they fall back to false, 0, an empty string or no action.
 */
package com.melmetec.userui;

import android.app.Activity;

import com.melmetec.baseui.BaseUi;
import com.melmetec.baseui.helper.UserComponentInterface;
import com.melmetec.baseui.imp.UserUiHelper;
import com.melmetec.baseui.util.SystemUtil;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.user.ITUser;
import com.melmetec.tchat.user.TUser;
import com.melmetec.tchat.versionmgr.TVersion;
import com.melmetec.userui.util.UserUtils;
import com.melmetec.util.BaseActivityTools;

import java.util.concurrent.ConcurrentHashMap;

public class UserUI implements UserComponentInterface {

    private static final String USER_KEY = "userUI";
    private static UserUI instance = null;
    /**
     * Static, and only replaced by a non-null lookup, so it keeps the last helper found.
     */
    private static UserUiHelper userUiHelper = null;

    private ITUser ituser = null;

    private ITContacts itContacts = null;

    private String version = "3.2.5";
    private TVersion mTVersion = new TVersion(version,
            USER_KEY, 3);

    private UserUI(){
        doPutActionClass(BaseActivityTools.getActionClassMap());
        // BaseUi lookups under the TUser class name return this UI object.
        BaseUi.putComponent("com.melmetec.tchat.user.TUser", this);
    }

    public static UserUI getInstance() {
        // Created on the first call; every later call returns that same object.
        if (instance == null) {
            instance = new UserUI();
        }
        return instance;
    }

    private void doPutActionClass(ConcurrentHashMap<String, Class> clazs) {
    }

    public void putActionClass(ConcurrentHashMap<String, Class> clazs) {
        doPutActionClass(clazs);
    }

    public ITContacts getContacts() {
        // Cached after the first non-null lookup. Until then, each call repeats the lookup and may
        // return null.
        if (itContacts == null) {
            ITBusiness tmp = Base.getComponent("com.melmetec.tchat.contacts.TContacts");
            if (tmp != null){
                itContacts = (ITContacts) tmp;
            }
        }
        return itContacts;
    }

    /**
     * 获取用户相关对象
     * @return ITUser
     */
    public ITUser getUser() {
        // Same caching as getContacts: looked up until found, then reused.
        if (ituser == null) {
            ITBusiness tmp = Base.getComponent("com.melmetec.tchat.user.TUser");
            if (tmp != null){
                ituser = (ITUser) tmp;
            }
        }
        return ituser;
    }
    public UserUiHelper getUserUiHelper() {
        Object object = SystemUtil.getClassInstanceByName("com.melmetec.tchat.helper.UserUiHelperImp");
        // A null lookup keeps the previously stored helper, which may itself still be null.
        if (object!=null){
            userUiHelper = (UserUiHelper) object;
        }
        return userUiHelper;
    }

    @Override
    public String getVersion() {
        return version;
    }

    /** 是否进入手势密码 */
    @Override
    public boolean isIntoGesture() {
        return UserUtils.isIntoGesture();
    }

    /** 设置是否进入手势密码 */
    @Override
    public void setIsIntoGesture(boolean isIntoGesture) {
        UserUtils.setIsIntoGesture(isIntoGesture);
    }

    @Override
    public boolean isFingerprintEnable(String username) {
        if (getUser()!=null){
            // Casts to TUser because isFingerprintEnable belongs to the concrete class, so the
            // registered component must be a TUser.
            return ((TUser)getUser()).isFingerprintEnable(username);
        }
        return false;
    }

    /** 设置屏幕保护
     * @param mContext 上下文
     * @param isON     设置true为开启，false为关闭
     **/
    @Override
    public boolean startScreenProtect(Activity mContext, boolean isON) {
        return UserUtils.startScreenProtect(mContext , isON);
    }

    @Override
    public int getScreenProtectTypeForAI() {
        if (getUser() != null){
            return getUser().getScreenProtectTypeForAI();
        }
        // 0 is returned when no user component is registered.
        return 0;
    }

    @Override
    public void delUserImg(String uaId) {
        if (getUser()!=null){
            ((TUser)getUser()).delUserImg(uaId);
        }
    }

    @Override
    public String getCurrentPhoneNumber() {
        if (getUser()!=null){
            return ((TUser)getUser()).getCurrentPhoneNumber();
        }
        // Without a user component the phone number is an empty string, not null.
        return "";
    }
}
