/*
 * Answers questions about the device and its system bars: whether a navigation bar exists, how
 * tall the status and navigation bars are, which vendor ROM is running, and whether the app may
 * draw floating windows. Vendor checks read system/build.prop through the nested BuildProperties
 * wrapper or probe hidden APIs by reflection, and failures there resolve to a default answer
 * instead of an exception. The class also holds app-wide static state. Status and navigation bar
 * colors go through plain setters and getters, while a navigation-bar flag and a last-seen screen
 * height are written both by setters and by the window-insets listener.
 */
package com.melmetec.baseui.util;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import com.melmetec.baseui.listener.OnNavigationStateListener;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.AppUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * 虚拟按键栏辅助工具类
 */

public class DeviceUtils {
    public static final String TAG = "AlterWindowUtil";

    private static final String ANDROID = "android";
    private static final String NAVIGATION = "navigationBarBackground";
    private static final String DIMEN = "dimen";
    private static final String STATUS_BAR_HEIGHT = "status_bar_height";
    /**
     * Colors kept for the whole app; the code here only stores them for the getters and does not
     * apply them.
     */
    private static int statusBarColor;
    private static int navigationBarColor;
    /**
     * Last known navigation-bar visibility, set by setNavigationBarExist or by the insets listener
     * when it reports a change.
     */
    private static boolean isNavigationBarExist =false;
    private static final String CHECKOP= "checkOp";


    /**
     * Screen height recorded at the last listener notification; a callback fires only when the
     * current screen height differs from this value.
     */
    private static int heightPixels;
    private static final String HASSMARTBAR="hasSmartBar";
    private static final String HUAWEI = "huawei";
    private static final String XIAOMI = "xiaomi";
    //小米手机判断方法所需的属性
    private static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";
    private static final String BUILD_PROP = "build.prop";
    private static final String COOLPADBASE="ro.com.google.clientidbase";
    private static final String COOLPADBASE_AM="ro.com.google.clientidbase.am";
    private static final String COOLPADBASE_GMM="ro.com.google.clientidbase.gmm";
    private static final String COOLPADBASE_YT="ro.com.google.clientidbase.yt";
    private static final String ANDROID_COOLPAD="android-coolpad";
    /**
     * 设置整个应用状态栏的颜色
     * */
    public static void setAppStatusBarColor(int colorid)
    {
        statusBarColor = colorid;
    }

    public static void setAppNavigationBarColor(int colorid)
    {
        navigationBarColor = colorid;
    }

    public static int getAppStatusBarColor()
    {
        return statusBarColor;
    }

    public static int getAppNavigationBarColor()
    {
        return navigationBarColor;
    }

    public static boolean checkDeviceHasNavigationBar() {
        boolean hasMenuKey = false;
        // The current activity's resources are read directly, so a current activity must be
        // present when this is called.
        Activity currentActivity = MyActivityManager.getActivityManager().currentActivity();
        Resources rs = currentActivity.getResources();
        //先读取系统配置 config_showNavigationBar
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if(id > 0){
            hasMenuKey = rs.getBoolean(id);
        }

        //qemu.hw.mainkeys 属性存在时以它为准
        try {
            // SystemProperties is a hidden framework class reached by reflection; if any step
            // fails, the exception is swallowed and the config value decides.
            Class serviceManagerClazz = Class.forName("android.os.SystemProperties");
            Method method = serviceManagerClazz.getMethod("get", String.class);
            String isBottomBarExist = (String) method.invoke(serviceManagerClazz, "qemu.hw.mainkeys");
            // A value of "1" returns false and "0" returns true; any other value falls through to
            // the config_showNavigationBar result.
            if("1".equals(isBottomBarExist)){
                return false;
            }
            if("0".equals(isBottomBarExist)){
                return true;
            }
        } catch (Exception e) {
        }

        return hasMenuKey;
    }


    public static int getNavBarHeight( Context context)
    {
        int navBarHeight=0;
        int resourceId = 0;
        Resources rs = context.getResources();

        // Uses the same name lookup as the status bar height and returns 0 when the framework
        // defines no navigation_bar_height dimen.
        resourceId = rs.getIdentifier("navigation_bar_height",DIMEN, ANDROID);

        if (resourceId > 0)
        {
            navBarHeight = rs.getDimensionPixelSize(resourceId);
        }
        return navBarHeight;
    }
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        Resources resources=context.getResources();
        int resourceId = resources.getIdentifier(STATUS_BAR_HEIGHT, DIMEN, ANDROID);
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static String getPhoneModel( ) {
        return android.os.Build.MODEL;
    }

    public static String getPhoneBrand( ) {
        return android.os.Build.BRAND;
    }

    public static boolean isMIUI(){
        try {
            final BuildProperties prop = BuildProperties.newInstance();
            // Any one of the three MIUI keys being present is enough; if build.prop could not be
            // read, the properties are empty, every lookup returns null and the result is false.
            return prop.getProperty(KEY_MIUI_VERSION_CODE, null) != null
                    || prop.getProperty(KEY_MIUI_VERSION_NAME, null) != null
                    || prop.getProperty(KEY_MIUI_INTERNAL_STORAGE, null) != null;
        } catch (final IOException e) {
            return false;
        }
    }

    public static boolean isFlyme(){
        try {
            // Invoke Build.hasSmartBar()
            final Method method = Build.class.getMethod(HASSMARTBAR);
            // The answer rests on whether Build declares hasSmartBar; getMethod throws when it
            // does not, and the catch turns that into false.
            return method != null;
        } catch (final Exception e) {
            return false;
        }
    }

    public static boolean isHuaWei() {
        // The brand is lowercased before comparing, so "HUAWEI" and "Huawei" both match.
        if (HUAWEI.equals(getPhoneBrand().toLowerCase()))
            return true;
        else
            return false;
    }

    public static boolean isXiaoMi() {
        if  (XIAOMI.equals(getPhoneBrand().toLowerCase()))
            return true;
        else
            return false;
    }

    public static boolean isCOOLPAD(){
        try {
            final BuildProperties prop = BuildProperties.newInstance();
            // The four client-id keys are tried in order, and the first whose value equals
            // "android-coolpad" returns true; a key present with another value just moves on to
            // the next.
            if (prop.getProperty(COOLPADBASE, null) != null
                    && ANDROID_COOLPAD.equals(prop.getProperty(COOLPADBASE))) {
                return true;
            } else if (prop.getProperty(COOLPADBASE_AM, null) != null
                    && ANDROID_COOLPAD.equals(prop.getProperty(COOLPADBASE_AM))) {
                return true;
            } else if (prop.getProperty(COOLPADBASE_GMM, null) != null
                    && ANDROID_COOLPAD.equals(prop.getProperty(COOLPADBASE_GMM))) {
                return true;
            } else if (prop.getProperty(COOLPADBASE_YT, null) != null
                    && ANDROID_COOLPAD.equals(prop.getProperty(COOLPADBASE_YT))) {
                return true;
            }
        } catch (final IOException e) {
        }

        return false;
    }
    /**
     * 检测悬浮窗权限
     *
     * @param context
     * @return
     */
    public static boolean isFloatWindowOpAllowed(Context context) {
        final int version = Build.VERSION.SDK_INT;
        // Devices that are neither Flyme nor MIUI are reported as allowed without any check.
        if (!isFlyme() && !isMIUI()) {
            return true;
        }
        if (version >= 19) {
            return checkOp(context, 24); // 24 == AppOpsManager.OP_SYSTEM_ALERT_WINDOW
        } else {
            // Below API 19 only MIUI gets a check, which tests one bit of the application flags; a
            // Flyme device at such a level falls through to true.
            if (isMIUI()) {
                // 4.4以下小米机型通过应用标志位判断悬浮窗权限
                return (context.getApplicationInfo().flags & 0x8000000) == 0x8000000;
            }
        }
        return true;
    }

    /**
     * 反射调用 AppOpsManager.checkOp 检查权限
     *
     * @param context
     * @param op      权限操作常量（24：浮窗）
     * @return
     */
    public static boolean checkOp(Context context, int op) {
        final int version = Build.VERSION.SDK_INT;
        if (version >= 19) {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            try {
                Class clazz = manager.getClass();
                // checkOp(int, int, String) is looked up on the manager's runtime class and
                // invoked for the calling uid and this package; only MODE_ALLOWED counts as
                // granted, so any other mode gives false.
                Method method = clazz.getDeclaredMethod(CHECKOP, int.class,
                        int.class, String.class);
                return AppOpsManager.MODE_ALLOWED == (int) method.invoke(manager, op,
                        Binder.getCallingUid(), context.getPackageName());
            } catch (Exception e) {
                // Reflection or invocation failures are logged and reach the false return below,
                // as does any API level below 19.
                PLog.e(TAG, e.toString());
            }
        }
        return false;
    }

    /**
     * Read-only view over system/build.prop; each instance loads the file once, and every accessor
     * delegates to the underlying Properties.
     */
    public static class BuildProperties {
        private final Properties properties;

        private BuildProperties() throws IOException {
            properties = new Properties();
            try {
                // Load failures are caught and logged here, so although the constructor declares
                // IOException it leaves the properties empty, and callers see every key as
                // missing.
                properties.load(new FileInputStream(new File(Environment.getRootDirectory(), BUILD_PROP)));
            }catch (Exception e){
                PLog.e(e.getMessage());
            }
        }

        public boolean containsKey(final Object key) {
            return properties.containsKey(key);
        }

        public boolean containsValue(final Object value) {
            return properties.containsValue(value);
        }

        public Set<Map.Entry<Object, Object>> entrySet() {
            return properties.entrySet();
        }

        public String getProperty(final String name) {
            return properties.getProperty(name);
        }

        public String getProperty(final String name, final String defaultValue) {
            return properties.getProperty(name, defaultValue);
        }

        public boolean isEmpty() {
            return properties.isEmpty();
        }

        public Enumeration<Object> keys() {
            return properties.keys();
        }

        public Set<Object> keySet() {
            return properties.keySet();
        }

        public int size() {
            return properties.size();
        }

        public Collection<Object> values() {
            return properties.values();
        }

        /**
         * Each call rereads the file, so every isMIUI or isCOOLPAD call parses build.prop again.
         */
        public static BuildProperties newInstance() throws IOException {
            return new BuildProperties();
        }
    }

    public static void  setNavigationBarExist(boolean isExist){
        isNavigationBarExist =isExist;
    }

    public static void setHeightPixels(int pixels){
        // Seeds the height the insets listener compares against; setting it to the current screen
        // height suppresses callbacks until the height changes.
        heightPixels =pixels;
    }

    public static boolean isNavigationBarExist(){
        return isNavigationBarExist;
    }

    public static boolean isNavigationBarExist(Activity activity) {


        MyActivityManager.getActivityManager().currentActivity();
        // Scans the decor view's direct children for one whose id resource is named
        // navigationBarBackground, which is found only when the window holds such a view.
        ViewGroup vp = (ViewGroup) activity.getWindow().getDecorView();
        if (vp != null) {
            for (int i = 0; i < vp.getChildCount(); i++) {
                vp.getChildAt(i).getContext().getPackageName();


                    // Children without an id (-1) are skipped before getResourceEntryName, which
                    // throws for ids it cannot resolve.
                    if (((vp.getChildAt(i).getId() != -1) && NAVIGATION.equals(activity.getResources().getResourceEntryName(vp.getChildAt(i).getId())))) {
                        return true;
                    }
            }
        }
        return false;
    }

    public static void isNavigationBarExist(Activity activity, final OnNavigationStateListener onNavigationStateListener){
        if(activity==null){
            return;
        }
        if(onNavigationStateListener==null){
            // A null listener detaches any insets listener installed by an earlier call and
            // returns.
            activity.getWindow().getDecorView().setOnApplyWindowInsetsListener(null);
            return;
        }
        // The expected bar height is read once, when the listener is installed, and captured by
        // it.
        final int height=getNavBarHeight(activity);
        activity.getWindow().getDecorView().setOnApplyWindowInsetsListener(
                new View.OnApplyWindowInsetsListener() {
                    @Override
                    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {

                        boolean visible=true;
                        int bottom=0;
                        if(insets!=null){
                            bottom=insets.getSystemWindowInsetBottom();
                            // The bar counts as visible only when the bottom inset equals the bar
                            // height: with a 126 px bar, an inset of 126 reports visible and 0
                            // reports hidden; null insets leave visible true with bottom 0.
                            visible=(bottom!=height?false:true);
                        }
                        // Insets taller than the bar, such as 600, are ignored, and a callback
                        // fires only when the screen height has changed since the last one, so
                        // repeated insets at one height notify once.
                        if(onNavigationStateListener!=null&&bottom<=height&&heightPixels!= AppUtil.getScreenHeight()){
                            onNavigationStateListener.onNavigationState(visible,bottom);
                            isNavigationBarExist=visible;
                            // Storing the new height here is what suppresses duplicate callbacks
                            // until the next change.
                            heightPixels=AppUtil.getScreenHeight();
                        }
                        // Passing the insets on to the view's own handling keeps normal inset
                        // dispatch working after the listener has seen them.
                        return v.onApplyWindowInsets(insets);
                    }
                });
    }



}
