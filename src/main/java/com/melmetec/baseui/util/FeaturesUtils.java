/*
 * Keeps per-user on/off switches for new features in memory and in shared preferences, grouped
 * under a fingerprint master switch and an encrypted-message master switch, each with its own
 * child display flags. newFeaturesUtilsInit must run before the other members because it builds
 * userNewFeaturesKey and fills newFeaturesMap, which the remove methods read and write. On the
 * first run for a key, flags come from the properties asset and are copied into preferences; later
 * runs read them back from preferences. The remove methods switch a group off in both stores, then
 * removeCommonIndex hides the shared Me-page entries once both master switches are off.
 */
package com.melmetec.baseui.util;

import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.SCPSharedPreferencesUtils;
import com.melmetec.tchat.util.SCPSystemUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

public class FeaturesUtils {
    public static final String TAG = "FeaturesUtils";
    // 获取 assets下的 properties属性 配置文件
    public static final String CONFIG_NEW_FEATURES = "config_new_features.properties";
    // 指纹特征
    public static final String FINGERPRINT_FEATURE = "fingerprint_feature";
    // 加密消息特征
    public static final String ENCRYPTED_MESSAGE_FEATURE = "encrypted_message_feature";

    // 特征属性值
    public static final String TRUE = "true";
    public static final String FALSE = "false";
    // 是否读取资源文件
    public static final String IS_LOADED = "isLoaded";
    // 个人资料指纹特征显示
    public static final String ACCOUNT_SECURITY_SHOW = "ACCOUNT_SECURITY_SHOW";
    public static final String FINGERPRINT_SETTINGS_SHOW = "FINGERPRINT_SETTINGS_SHOW";

    // 个人资料加密消息显示
    public static final String MESSAGE_SETTINGS_SHOW = "MESSAGE_SETTINGS_SHOW";
    public static final String ENCRYPTED_MESSAGE_SHOW = "ENCRYPTED_MESSAGE_SHOW";

    // 个人资料显示
    public static final String ME_SHOW = "ME_SHOW";
    public static final String SETTINGS_SHOW = "SETTINGS_SHOW";

    /**
     * Assigned only as a side effect of isSDKSupportFingerPrint, and only on API 23 or higher.
     */
    private FingerprintManager fingerprintManager;

    // 获取每个user的key
    public String userNewFeaturesKey;

    // 新功能总开关的特征
    public HashMap<String, Boolean> newFeaturesMap = new HashMap<>();
    private static FeaturesUtils util;

    public static synchronized FeaturesUtils getInstance() {
        if (null == util) {
            util = new FeaturesUtils();
        }
        return util;
    }

    private static final String NEW_FEATURES = "_new_features";

    /**
     * Child display flags that removeFingerPrintFeatures forces to false along with
     * FINGERPRINT_FEATURE.
     */
    public static ArrayList<String> fingerprintFeatures = new ArrayList<String>() {
        {
            add(ACCOUNT_SECURITY_SHOW);
            add(FINGERPRINT_SETTINGS_SHOW);
        }
    };

    public static ArrayList<String> encryptedMessageFeatures = new ArrayList<String>() {
        {
            add(MESSAGE_SETTINGS_SHOW);
            add(ENCRYPTED_MESSAGE_SHOW);
        }
    };
    //同时关闭，则ME页里的配置项隐藏
    public static ArrayList<String> commonIndex = new ArrayList<String>() {
        {
            add(ME_SHOW);
            add(SETTINGS_SHOW);
        }
    };

    /**
     * True only with API 23 or higher, a FingerprintManager instance and hardware reported as
     * present; lower API levels return false without asking the system service.
     */
    private  boolean isSDKSupportFingerPrint() {
        if (Build.VERSION.SDK_INT >= 23) {
            fingerprintManager = BaseApp.getContext().getSystemService(FingerprintManager.class);
            if (fingerprintManager != null && fingerprintManager.isHardwareDetected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * @Description: 初始化新功能特性的开关
     */
    public void newFeaturesUtilsInit() {
        // Without fingerprint hardware nothing is loaded, so the map stays empty and both remove
        // methods return at once.
        if (!isSDKSupportFingerPrint()) {
            return;
        }
        Properties propertity = new Properties();
        // uaid+version+_new_features
        userNewFeaturesKey = SystemUtil.getUAID() + "_" + SCPSystemUtil.getAppVersion() + NEW_FEATURES;
        try {
            String isLoaded = SCPSharedPreferencesUtils.getUserNewFeature(userNewFeaturesKey, IS_LOADED);
            // The loaded marker is stored under the same per-user key as the flags, so a new user
            // or app version reads the asset again.
            if (!isLoaded.equals(TRUE)) {
                propertity.load(BaseApp.getContext().getAssets().open(CONFIG_NEW_FEATURES));
                Iterator iterator = propertity.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Object, Object> entry = (Map.Entry<Object, Object>) iterator.next();
                    Object key = entry.getKey();
                    Object value = entry.getValue();
                    // Other values, such as "yes", stay out of the map but are still written to
                    // preferences as strings on the next line.
                    if (TRUE.equals(value) || FALSE.equals(value)) {
                        boolean flag = Boolean.valueOf((String) value);
                        newFeaturesMap.put((String) key, flag);
                    }
                    //存入sp里
                    SCPSharedPreferencesUtils.setUserNewFeature(userNewFeaturesKey, (String) key, (String) value);
                }
                //把properties属性已经读入sp里
                SCPSharedPreferencesUtils.setUserNewFeature(userNewFeaturesKey, IS_LOADED, TRUE);
            } else {
                //直接存入map里
                newFeaturesMap = SCPSharedPreferencesUtils.getNewFeatureMap(userNewFeaturesKey);
            }
        } catch (Exception e) {
            // Any failure (missing asset, bad value) is only logged; the map keeps whatever was
            // added before the failure.
            PLog.e(TAG, e.toString());
        }
    }

    /**
     * Goes on only when both master switches are false; for example, fingerprint true and
     * encrypted false returns without touching ME_SHOW or SETTINGS_SHOW.
     */
    public void removeCommonIndex() {
        if (newFeaturesMap.get(FINGERPRINT_FEATURE) || newFeaturesMap.get(ENCRYPTED_MESSAGE_FEATURE)) {
            return;
        }
        for (int i = 0; i < commonIndex.size(); i++) {
            newFeaturesMap.put(commonIndex.get(i), false);
            SCPSharedPreferencesUtils.setUserNewFeature(userNewFeaturesKey, commonIndex.get(i), FALSE);
        }
    }

    /**
     * @Description: 移除加密消息的特性
     */
    public void removeEncryptedMessageFeatures() {
        if (newFeaturesMap.isEmpty()) {
            return;
        }
        // The master switch is cleared before removeCommonIndex runs, because that method reads it
        // to decide whether the shared entries go too.
        newFeaturesMap.put(ENCRYPTED_MESSAGE_FEATURE, false);
        SCPSharedPreferencesUtils.setUserNewFeature(userNewFeaturesKey, ENCRYPTED_MESSAGE_FEATURE, FALSE);
        for (int i = 0; i < encryptedMessageFeatures.size(); i++) {
            newFeaturesMap.put(encryptedMessageFeatures.get(i), false);
            SCPSharedPreferencesUtils.setUserNewFeature(userNewFeaturesKey, encryptedMessageFeatures.get(i), FALSE);
        }
        removeCommonIndex();
    }

    public void removeFingerPrintFeatures() {
        if (newFeaturesMap.isEmpty()) {
            return;
        }
        // Same order as the encrypted-message path: master switch, then child flags, then the
        // shared-entry check.
        newFeaturesMap.put(FINGERPRINT_FEATURE, false);
        SCPSharedPreferencesUtils.setUserNewFeature(userNewFeaturesKey, FINGERPRINT_FEATURE, FALSE);
        for (int i = 0; i < fingerprintFeatures.size(); i++) {
            newFeaturesMap.put(fingerprintFeatures.get(i), false);
            SCPSharedPreferencesUtils.setUserNewFeature(userNewFeaturesKey, fingerprintFeatures.get(i), FALSE);
        }
        removeCommonIndex();
    }
}
