/*
 * Provides app-wide helpers for navigation, login and company state, as a singleton that registers
 * itself with ActivityUtilsAdapter plus a set of static utilities. Login checks read TchatApp's
 * user and contacts objects and treat login state 2 as logged in. Company selection builds the
 * list in getCompanyList, picks one in getValidCompany, and hands its id to the contacts loader in
 * checkSelectCompany. Navigation helpers build intents from the activity tracked by
 * MyActivityManager and log failures instead of throwing them. Several instance methods return
 * fixed defaults such as false.
 */
package com.melmetec.tchats;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.mainui.R;
import com.melmetec.tchat.adapter.LeftDrawerCompanyListAdapter;
import com.melmetec.tchat.app.TchatApp;
import com.melmetec.tchat.base.ActivityUtilsAdapter;
import com.melmetec.tchat.base.ActivityUtilsInterface;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.constants.ConfigData;
import com.melmetec.tchat.contacts.message.SSCompany;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.contacts.util.ContactsSPUtils;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.SCPSharedPreferencesUtils;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.view.DragLayout;
import com.melmetec.tchat.view.MessageToolView;
import com.melmetec.util.BaseActivityTools;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Stack;

/**
 * The constructor is private and the static field is filled when the class loads, so getInstance
 * normally returns that eagerly created object.
 */
public class ActivityUtils implements ActivityUtilsInterface {
    private static final String TAG = "ActivityUtils";
    //手机型号
    public static final String XIAOMI = "Xiaomi";
    public static final String LETV = "Letv";
    public static final String SAMSUNG = "samsung";
    public static final String HUAWEI = "HUAWEI";
    public static final String VIVO = "vivo";
    public static final String MEIZU = "Meizu";
    public static final String OPPO = "OPPO";
    public static final String ULONG = "ulong";

    private static ActivityUtils instance = new ActivityUtils();

    public static ActivityUtils getInstance() {
        if (instance == null) {
            instance = new ActivityUtils();
        }
        return instance;
    }

    /**
    * 私有单例类.
    */
    private ActivityUtils() {
        // Creating the singleton, whether through class loading or getInstance, makes this object
        // the implementation held by ActivityUtilsAdapter.
        ActivityUtilsAdapter.getInstance().setInterface(this);
    }

    private String[] mDeleteFunBuf = {
            MessageToolView.RED_KEY,
            MessageToolView.FILE_KEY,
            MessageToolView.AUDIO_KEY,
            MessageToolView.VIDEO_KEY,
            MessageToolView.VOICE_KEY
    };
    //删除红点缓存
    private String[] mDeleteRedFunBuf = {
            MessageToolView.RED_KEY,
    };

    
    /**
     * 启动 login 页面
     *
     * @param activity
     * @param activityClazz
     */
    public static void backToLogin(Activity activity, Class<?> activityClazz) {
        Bundle bundle = new Bundle();
        // Sets flag_back_login to true for the target to read. finishSelf is false, so the calling
        // activity stays on the stack.
        bundle.putBoolean("flag_back_login", true);
        startActivityAnimation(activity, activityClazz, bundle, false);
    }

    /**
     * 启动 login 页面，并带上手机号
     *
     * @param activity
     * @param activityClazz
     * @param phoneNumber
     */
    public static void backToLogin(Activity activity, Class<?> activityClazz, String phoneNumber) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("flag_back_login", true);
        // Same as the one-argument overload, plus the phone number under the phoneNumber key.
        bundle.putString("phoneNumber", phoneNumber);
        startActivityAnimation(activity, activityClazz, bundle, false);
    }

    /**
     *
     * @param forceEnterLogin 退出App
     * @param forceEnterMain 登陆成功且切换成功后进入MAIN activity
     */
    public static void checkLoginAndSelectCompany(boolean forceEnterLogin, boolean forceEnterMain) {
        // Does nothing when both flags are false, or when TchatApp has no user or no contacts yet.
        if (forceEnterLogin || forceEnterMain) {
            if (TchatApp.getTUser() == null || TchatApp.getContacts() == null) {
                return;
            }
            try {
                // State 2 is the value checkLoginStatus treats as logged in. A logged-in user may
                // be routed to company selection, and any other state may be sent back to login,
                // each only when its own flag is set.
                if (TchatApp.getTUser().getLoginState() == 2) {
                    if (forceEnterMain) {
                        Activity activity = MyActivityManager.getActivityManager().currentActivity();
                        if (activity != null) {
                            ActivityUtils.getInstance().checkSelectCompany(activity);
                        }
                    }
                } else {
                    if (forceEnterLogin) {
                        Activity activity = MyActivityManager.getActivityManager().currentActivity();

                        // The current activity is only checked for null, and the navigation itself
                        // goes through the application object cast to App. Any exception is logged
                        // by the catch below rather than thrown.
                        if (activity != null) {
                            ((App) TchatApp.getApplication()).backToLogin();
                        }
                    }
                }
            } catch (Exception e) {
                PLog.e(TAG, "checkLoginAndSelectCompany error: " + e.getMessage());
            }
        }
    }

    public static boolean checkLoginStatus() {
        if (TchatApp.getTUser() == null) {
            return false;
        }
        return TchatApp.getTUser().getLoginState() == 2;
    }

    /**
     * Returns an empty string, never null, when the package info lookup fails.
     */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            PLog.e(TAG, e.toString());
            return "";
        }
    }

    /**
     * 读取 assets 中的 ActivityConfig 配置
     */
    public static Properties getProperties(Context context) {
        // If the ActivityConfig asset can't be opened or parsed, the error is only logged and
        // callers get an empty Properties object.
        Properties properties = new Properties();
        try {
            properties.load(context.getAssets().open("ActivityConfig"));
        } catch (Exception e) {
            PLog.e(TAG, e.toString());
        }
        return properties;
    }

    public boolean checkOnItemLongClick() {
        if (isInFriendCircel()) {
            return true;
        }
        return false;
    }

    public boolean checkShowUserGuide() {
        return !SCPSharedPreferencesUtils.hasShowUserGuide();
    }

    /**
     * 当某个App需要根据用户后台权限判断是否显示认证图标的时候，需要重写该方法
     * @param hasShowRights
     * @return
     */
    public boolean checkUserShowRights(boolean hasShowRights){
        //默认为false ,不根据认证状态来判断是否显示认证图标
        return false;
    }
    /**
     * 如果有扫一扫功能，根据该方法来判断是否显示认证图标
     * @param ssStaffContact
     * @return
     */
    public boolean checkUserShowRights(SSStaffContact ssStaffContact){
        // Maps user type 2 to having show rights and passes that to the boolean overload, which
        // returns false for any argument. A null contact also yields false.
        if (ssStaffContact != null) {
            boolean hasShowRights = false;
            SSStaffContact staffContact = ssStaffContact;
            if (staffContact.getUserType() == 2) {
                hasShowRights = true;
            }
            return checkUserShowRights(hasShowRights);
        }
        return false;
    }

    /**
     * Returns null when contacts are missing or the user is not logged in, and returns a null or
     * empty list unchanged. When App_FriendSwitch is set to anything other than empty or "0", only
     * the first company with id "-1" is removed from the list that getCompanies returned. For
     * example, switch "1" and ids [A, -1, B] give [A, B].
     */
    public static ArrayList<SSCompany> getCompanyList() {
        if (TchatApp.getContacts() == null || !checkLoginStatus()) {
            return null;
        }
        ArrayList<SSCompany> companies = TchatApp.getContacts().getCompanies();
        if (companies == null || companies.isEmpty()) {
            return companies;
        }
        String switchStatus = SCPSystemUtil.getProductConfig("App_FriendSwitch");
        if (!TextUtils.isEmpty(switchStatus) && !"0".equals(switchStatus)) {
            Iterator<SSCompany> iterator = companies.iterator();
            while (iterator.hasNext()) {
                SSCompany company = iterator.next();
                if (company.getCpyId().equals("-1")) {
                    iterator.remove();
                    break;
                }
            }
        }
        return companies;
    }
    public boolean isInFriendCircel(){
        String compnayId =  Base.getCurrentUserCompanyId();
        if (SCPSystemUtil.isFriendCompanyId(compnayId)){
            return true;
        }
        return false;
    }
    /**
     * VISIBLE only inside the friend company, GONE otherwise.
     */
    public int getShowQrCodeStatus() {
        return isInFriendCircel() ? View.VISIBLE : View.GONE;
    }



    public boolean handleChatMode(String cpyId, int weChatBusinessCode) {
        return false;
    }

    /**
     * checkUserShowRights(boolean) returns false, so this returns VISIBLE for any argument.
     */
    public int getShowModeSwitchBtnStatus(boolean isNeedShow) {
        return checkUserShowRights(isNeedShow) ? View.GONE : View.VISIBLE;
    }

    public String getContactRadioText() {
        return TchatApp.getContext().getResources().getString(R.string.contacts);
    }

    public String getRadioName() {
        return TchatApp.getContext().getResources().getString(R.string.multi_identify_friendCircel);
    }

    /**
     * True when the current user's uaid equals the creator uaid (getcUAID) of the current company.
     * It returns false when there is no user or when the company's base info is not found.
     */
    public boolean isCpyCreater() {
        if (TchatApp.getTUser() == null ) {
            return false;
        }
        if (TchatApp.getTUser() == null )  {
            return false;
        }
        String cpyId = TchatApp.getTUser().getCurrentCompanyId();
        String uaid = TchatApp.getTUser().getCurrentUaid();
        SSCompany company = TchatApp.getContacts().getCompanyBaseInfo(cpyId);
        if (company != null) {
            return uaid.equals(company.getcUAID());
        }
        return false;
    }

    /**
     * Returns false whenever it returns, and the call to isCpyCreater does not change that.
     */
    public boolean isCustomCpyCreate() {
        if (TchatApp.getContacts() == null || TchatApp.getTUser() == null ) {
            return false;
        }
        isCpyCreater();
        return false;
    }

    /**
     * Picks a company in one pass. If the last-used company id is valid, the entry matching it
     * wins at once and ends the loop. Otherwise the first entry is kept, a non-friend entry
     * replaces a friend pick, a friend entry never replaces a pick, and among non-friends the
     * earlier create time wins, with ties keeping the earlier entry. For example, with no valid
     * last id and [F friend t=1, A t=50, B t=20], F is kept, A replaces F, and B replaces A
     * because 50 > 20, giving B.
     */
    public static SSCompany getValidCompany(List<SSCompany> companies) {
        SSCompany company = null;
        if (companies != null && !companies.isEmpty()) {
            String lastCompanyId = ContactsSPUtils.getLastCompanyId(Base.getCurrentUserUaid());
            Iterator<SSCompany> iterator = companies.iterator();
            while (iterator.hasNext()) {
                SSCompany next = iterator.next();
                if (SCPSystemUtil.isValidCompanyId(lastCompanyId) && next.getCpyId().equals(lastCompanyId)) {
                    company = next;
                    break;
                } else {
                    if (company == null) {
                        company = next;
                    } else if (SCPSystemUtil.isFriendCompanyId(next.getCpyId())) {
                        // 好友公司不替换已选中的公司
                    } else if (SCPSystemUtil.isFriendCompanyId(company.getCpyId())) {
                        company = next;
                    } else if (company.getCreateTime() > next.getCreateTime()) {
                        company = next;
                    }
                }
            }
        }
        return company;
    }
    @Override
    public void checkSelectCompany( Activity activity) {
        String companyId = Base.getCurrentUserCompanyId();
        String cnt = SCPSystemUtil.getProductConfig("App_FriendSwitch");
        // A company is chosen only when the current id is invalid, or when it is "-1" while
        // App_FriendSwitch is on, the same condition under which getCompanyList drops "-1".
        // Nothing happens if no list or company is found, which includes the logged-out case,
        // where getCompanyList returns null.
        boolean flag = (!SCPSystemUtil.isValidCompanyId(companyId)) || (companyId.equals("-1") && !TextUtils.isEmpty(cnt) && !"0".equals(cnt));
        if (flag) {
            ArrayList<SSCompany> companies = getCompanyList();
            SSCompany company = getValidCompany(companies);
            if (company != null) {
                TchatApp.getContacts().selectCompanyOnLoader(company.getCpyId());
            }
        }
    }
    private static void activeCompany(String cpyId) {
    }

    /**
     * True only when the contact with this id in the current company has user type 2. It returns
     * false without contacts or when no such contact exists.
     */
    public boolean isDssUser(String userId) {
        if (TchatApp.getContacts() != null) {
            SSStaffContact contact = null;
            if (TchatApp.getContacts() != null) {
                contact = TchatApp.getContacts().getUser(TchatApp.getTUser().getCurrentCompanyId(), userId);
            }
            return !(contact == null || contact.getUserType() != 2);
        }
        return false;
    }

    /**
     * If no activity resolves for the intent, the method returns silently, and any exception from
     * starting it is logged, so callers never see a failure. The caller is finished only after
     * startActivity returns normally.
     */
    private static void startActivityAnimation(Activity context, Class<?> clazz, Bundle bundle, boolean finishSelf) {
        try {
            Intent intent = new Intent(context, clazz);
            intent.putExtras(bundle);
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                return;
            }
            context.startActivity(intent);
            if (finishSelf) {
                context.finish();
            }
        } catch (Exception e) {
            PLog.e(TAG, e.toString());
        }
    }

    @Override
    public Class<?> getClassByActionName(Context context, String action) {
        return BaseActivityTools.getActionClass(context, action);
    }


    /**
     * Page 1 resolves the register verify-code screen, 2 the login page (looked up with Base's
     * context), and 4 the main activity with has_runing_key set. Index 3 and any other value leave
     * the class null, so nothing starts. Nothing starts either when no current activity is
     * tracked.
     */
    public void switchPage(int pageIndex) {
        Activity currentActivity = MyActivityManager.getActivityManager().currentActivity();
        Bundle bundle = new Bundle();
        Class clazz = null;
        switch (pageIndex) {
            case 1:
                clazz = BaseActivityTools.getActionClass(currentActivity, "IntentAction_SetRegisterVerifyCodeActivity");
                break;
            case 2:
                clazz = BaseActivityTools.getActionClass(Base.getContext(), "IntentAction_LoginPage");
                break;
            case 3:
                break;
            case 4:
                clazz = BaseActivityTools.getActionClass(currentActivity, "IntentAction_MainActivity");
                bundle.putBoolean("has_runing_key", true);
                break;
            default:
                break;
        }
        if (currentActivity == null || clazz == null) {
            return;
        }
        BaseActivityTools.startActivityBundle(currentActivity, clazz, bundle, false);
    }

    public LeftDrawerCompanyListAdapter getLeftDrawerCompanyListAdapter(Context context,
                                                                        ArrayList<SSCompany> companies,
                                                                        DragLayout mDragContainer) {
        return new LeftDrawerCompanyListAdapter(context, companies);
    }

    private static String getMobileType() {
        return Build.MANUFACTURER;
    }
    /**
     * Tries the maker's own autostart or startup-manager screen, chosen by an exact match on
     * Build.MANUFACTURER; other makers get this app's details page in system settings.
     * FLAG_ACTIVITY_NEW_TASK allows starting from a non-activity context. If the start throws, for
     * instance ActivityNotFoundException when the vendor screen is absent, the catch opens general
     * system settings instead.
     */
    public static void jumpStartInterface(Context mContext) {
        Intent intent = new Intent();

        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName componentName = null;
            if (XIAOMI.equals(getMobileType())) {
                componentName = new ComponentName("com.miui.securitycenter",
                        "com.miui.permcenter.autostart" + ".AutoStartManagementActivity");
            }else if (LETV.equals(getMobileType())) {
                // Letv sets only an action and componentName stays null, so setComponent below
                // leaves the intent to resolve by that action.
                intent.setAction("com.letv.android.permissionautoboot");
            } else if (SAMSUNG.equals(getMobileType())) {
                componentName = ComponentName.unflattenFromString("com.samsung.android.sm/" +
                        ".app.dashboard.SmartManagerDashBoardActivity");
            } else if (HUAWEI.equals(getMobileType())) {
                componentName = ComponentName.unflattenFromString(
                        "com.huawei.systemmanager/" +
                                ".startupmgr.ui.StartupNormalAppListActivity");
            } else if (VIVO.equals(getMobileType())) {
                componentName = ComponentName.unflattenFromString("com.iqoo.secure/" +
                        ".safeguard.PurviewTabActivity");
            } else if (MEIZU.equals(getMobileType())) {
                componentName = ComponentName.unflattenFromString("com.meizu.safe/" +
                        ".permission.SmartBGActivity");
            } else if (OPPO.equals(getMobileType())) {
                componentName = ComponentName.unflattenFromString("com.oppo.safe/" +
                        ".permission.startup.StartupAppListActivity");
            } else if (ULONG.equals(getMobileType())) {
                componentName =
                        new ComponentName("com.yulong.android.coolsafe",
                                ".ui.activity.autorun.AutoRunListActivity");
            } else if (Build.VERSION.SDK_INT >= 9) {
                // Any other maker on API 9 or later opens the details page, addressed by a
                // package: URI for this app.
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                intent.setData(uri);
            } else if (Build.VERSION.SDK_INT <= 8) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setClassName("com.android.settings", "com.android.settings" +
                        ".InstalledAppDetails");
                intent.putExtra("com.android.settings" + ".ApplicationPkgName",mContext.getPackageName());
            }
            intent.setComponent(componentName);
            mContext.startActivity(intent);
        } catch (Exception e) {
            Intent mIntent = new Intent(Settings.ACTION_SETTINGS);
            mContext.startActivity(mIntent);
        }
    }
    /**
     * 保留一个MainActivity,入口为LoginActvity,退出登录后,需要关闭其他的Activity,仅保留一个MainActivity
     */
    public static void popAllActivityExceptMainActivity() {
        // Iterates over a copy so popActivity can change the real stack without breaking the loop.
        // Activities are kept only by simple class name, so any class named MainActivity survives
        // and every other tracked activity is popped.
        Stack<Activity> sSactivityStack = MyActivityManager.getActivityManager().getActivityStack();
        if (sSactivityStack != null && !sSactivityStack.isEmpty()) {
            List<Activity> sSactivityStackCopy = new ArrayList<>();
            sSactivityStackCopy.addAll(sSactivityStack);
            while (!sSactivityStackCopy.isEmpty()) {
                Activity ac = sSactivityStackCopy.remove(0);
                if (ac != null && !ac.getClass().getSimpleName().equals("MainActivity")) {
                    MyActivityManager.getActivityManager().popActivity(ac);
                }
            }
        }
    }


    public static void sendChatBigPicMessageBroadCast(Context context, String action) {
        // The selected image paths from ConfigData travel under BUNDLE_KDY only when the list
        // exists. LocalBroadcastManager delivers the intent only to receivers registered in this
        // process.
        Intent bigPicIntent = new Intent(action);
        ArrayList<String> bigPicPathList = ConfigData.getInstance().getSelectedImagePathList();
        if (bigPicPathList != null) {
            Bundle pathBundle = new Bundle();
            pathBundle.putStringArrayList(ActivityConstants.BUNDLE_KDY, bigPicPathList);
            bigPicIntent.putExtras(pathBundle);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(bigPicIntent);
    }

}
