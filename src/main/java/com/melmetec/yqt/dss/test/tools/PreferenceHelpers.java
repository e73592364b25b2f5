/*
 * Wraps one private-mode SharedPreferences file as a process-wide singleton. getInstance builds it
 * from the first context it is given, without locking, and returns that same instance afterwards.
 * The getters default to false and null for absent keys.
 */
package com.melmetec.yqt.dss.test.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存应用配置信息的类
 */
public class PreferenceHelpers {
    private final String PREFERENCE_NAME = "MelmetecSDK";

    public static final String KEY_BLUEOOTH_IS_ENABLED="key_blueooth_is_enabled";


    private SharedPreferences sharedPrefs;
    private SharedPreferences.Editor mEditor;
    private static PreferenceHelpers mHelpers;

    private PreferenceHelpers(Context mContext) {
        sharedPrefs = mContext.getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        // One editor serves every write, and each setter commits at once and synchronously, so no
        // change waits for a later call.
        mEditor = sharedPrefs.edit();
    }

    public static PreferenceHelpers getInstance(Context mContext) {
        if (mHelpers == null)
            mHelpers = new PreferenceHelpers(mContext);
        return mHelpers;
    }


    public  boolean getBoolean(String key)
    {
        return sharedPrefs.getBoolean(key,false);
    }

    public  String getString(String key)
    {
        return sharedPrefs.getString(key,null);
    }

    public void setBoolean(String key,boolean state)
    {
        mEditor.putBoolean(key,state);
        mEditor.commit();
    }

    public void setString(String key,String value)
    {
        mEditor.putString(key,value);
        mEditor.commit();
    }

}
