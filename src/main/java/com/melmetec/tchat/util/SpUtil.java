/*
 * Stores and reads string, int and boolean settings through Android SharedPreferences, using the
 * application context from AbstractBase. Overloads without a file name use app_sp_config;
 * overloads with one fall back to it when the name is null or empty. Every method first checks
 * that the context exists: without it, writes and removals do nothing and reads return the given
 * default. Writes use commit, so they finish on the calling thread before returning. Two further
 * helpers turn a string into Base64 text of its symmetrically encrypted bytes and back, through
 * the cryption object from SCPSystemUtil.
 */
package com.melmetec.tchat.util;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.communication.ITCryption;

/**
 * SharedPref wrapper.application 配置
 */
public class SpUtil {
    /**
     * Default preference file, opened with mode 0, which is Context.MODE_PRIVATE.
     */
    private static final String SP_FILE = "app_sp_config";

    /**
     * Key strings for download flags; nothing in this class reads them itself.
     */
    public static String DOWNLOAD_REDPOINT = "DOWNLOAD_REDPOINT";
    public static String DOWNLOAD_MANAGER_REDPOINT = "DOWNLOAD_MANAGER_REDPOINT";
    public static String DOWNLOAD ="DOWNLOAD";

    public static void putString(String key, String value){
        if (null == AbstractBase.getContext())
            return;
        SharedPreferences configPref = AbstractBase.getContext().getSharedPreferences(SP_FILE, 0);
        SharedPreferences.Editor editor = configPref.edit();
        editor.putString(key, value);
        // commit writes to storage synchronously and returns whether it succeeded; that result is
        // discarded here.
        editor.commit();
    }

    public static void putInt(String key, int value){
        if (null == AbstractBase.getContext())
            return;
        SharedPreferences configPref = AbstractBase.getContext().getSharedPreferences(SP_FILE, 0);
        SharedPreferences.Editor editor = configPref.edit();
        editor.putInt(key, value);
        editor.commit();
    }
    
    public static void putBoolean(String key, boolean value){
        if (null == AbstractBase.getContext())
            return;
        SharedPreferences configPref = AbstractBase.getContext().getSharedPreferences(SP_FILE, 0);
        SharedPreferences.Editor editor = configPref.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }
    
    public static String getString(String key) {
        // Through these one-argument forms a missing key reads as the empty string, 0 or false.
        return getString(key, "");
    }
    
    public static int getInt(String key) {
        return getInt(key, 0);
    }
    
    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static String getString(String key, String defaultValue) {
        String value = defaultValue;
        if (null == AbstractBase.getContext())
            return value;
        SharedPreferences configPref = AbstractBase.getContext().getSharedPreferences(SP_FILE, 0);
        // The default comes back both when the context is null and when the key is absent; a key
        // stored under another type makes the SharedPreferences getter throw ClassCastException.
        value = configPref.getString(key, defaultValue);
        return value;
    }

    public static int getInt(String key, int defaultValue) {
        int value = defaultValue;
        if (null == AbstractBase.getContext())
            return value;
        SharedPreferences configPref = AbstractBase.getContext().getSharedPreferences(SP_FILE, 0);
        value = configPref.getInt(key, defaultValue);
        return value;
    }
    
    public static boolean getBoolean(String key, boolean defaultValue) {
        boolean value = defaultValue;
        if (null == AbstractBase.getContext())
            return value;
        SharedPreferences configPref = AbstractBase.getContext().getSharedPreferences(SP_FILE, 0);
        value = configPref.getBoolean(key, defaultValue);
        return value;
    }
    
    public static void putString(String spName, String key, String value){
        // A null or empty file name selects the default file, so putString("", k, v) and
        // putString(k, v) write to the same place.
        if (TextUtils.isEmpty(spName))
            spName = SP_FILE;
        if (null == AbstractBase.getContext())
            return;
        SharedPreferences configPref = AbstractBase.getContext().getSharedPreferences(spName, 0);
        SharedPreferences.Editor editor = configPref.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void putInt(String spName, String key, int value){
        if (TextUtils.isEmpty(spName))
            spName = SP_FILE;
        if (null == AbstractBase.getContext())
            return;
        SharedPreferences configPref = AbstractBase.getContext().getSharedPreferences(spName, 0);
        SharedPreferences.Editor editor = configPref.edit();
        editor.putInt(key, value);
        editor.commit();
    }
    
    public static void putBoolean(String spName, String key, boolean value){
        if (TextUtils.isEmpty(spName))
            spName = SP_FILE;
        if (null == AbstractBase.getContext())
            return;
        SharedPreferences configPref = AbstractBase.getContext().getSharedPreferences(spName, 0);
        SharedPreferences.Editor editor = configPref.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }
    
    public static String getString(String spName, String key, String defaultValue) {
        String value = defaultValue;
        if (TextUtils.isEmpty(spName))
            spName = SP_FILE;
        if (null == AbstractBase.getContext())
            return value;
        SharedPreferences configPref = AbstractBase.getContext().getSharedPreferences(spName, 0);
        value = configPref.getString(key, defaultValue);
        return value;
    }

    public static int getInt(String spName, String key, int defaultValue) {
        int value = defaultValue;
        if (TextUtils.isEmpty(spName))
            spName = SP_FILE;
        if (null == AbstractBase.getContext())
            return value;
        SharedPreferences configPref = AbstractBase.getContext().getSharedPreferences(spName, 0);
        value = configPref.getInt(key, defaultValue);
        return value;
    }
    
    public static boolean getBoolean(String spName, String key, boolean defaultValue) {
        boolean value = defaultValue;
        if (TextUtils.isEmpty(spName))
            spName = SP_FILE;
        if (null == AbstractBase.getContext())
            return value;
        SharedPreferences configPref = AbstractBase.getContext().getSharedPreferences(spName, 0);
        value = configPref.getBoolean(key, defaultValue);
        return value;
    }

    /**
     *  删除key
     * @param key
     */
    public static void removeKey(String key){
        // Null or empty keys are skipped here, while the put and get methods pass any key through.
        if (null == AbstractBase.getContext() || TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences configPref = AbstractBase.getContext().getSharedPreferences(SP_FILE, 0);
        SharedPreferences.Editor edit = configPref.edit();
        edit.remove(key);
        edit.commit();
    }

    public static void removeKey(String spName,String key){
        if (TextUtils.isEmpty(spName))
            spName = SP_FILE;
        if (null == AbstractBase.getContext() || TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences configPref = AbstractBase.getContext().getSharedPreferences(spName, 0);
        SharedPreferences.Editor edit = configPref.edit();
        edit.remove(key);
        edit.commit();
    }

    /**
     * 对字符串进行加密
     * @param value 加密的值
     * @return 加密后的值，加密失败，返回null
     */
    public static String getCryptionStr(String value){
        // Returns null when no cryption object is available, when the input is null or empty, or
        // when encryption itself returns null.
        ITCryption itCryption = SCPSystemUtil.getItCryption();
        if (itCryption==null|| TextUtils.isEmpty(value)){
            return null;
        }
        // The package name is the first argument to both encrypt and decrypt, so text made here
        // decrypts only with the same package name; getBytes uses the platform default charset.
        byte[] bytes = itCryption.symmetricEncryptData(AbstractBase.getContext().getPackageName(), value.getBytes());
        if (bytes==null){
            return null;
        }
        // Base64 turns the binary cipher output into text that can be stored as a preference
        // string.
        return WiBASE64Encoder.encode(bytes);
    }

    /**
     * 对加密的字符串进行解密
     * @param value
     * @return 解密后的字符串，解密失败，返回null
     */
    public static String getDecryptStr(String value){
        ITCryption itCryption = SCPSystemUtil.getItCryption();
        if (itCryption==null|| TextUtils.isEmpty(value)){
            return null;
        }
        // The input is Base64-decoded before decryption, reversing the order of steps in
        // getCryptionStr.
        byte[] bytes = itCryption.symmetricDecryptData(AbstractBase.getContext().getPackageName(), WiBASE64Encoder.decode(value));
        if (bytes==null){
            return null;
        }
        // Decodes with the platform default charset, matching getBytes in getCryptionStr.
        return new String(bytes);
    }

}
