/*
 * Persists simple key/value settings for the communication layer in one private SharedPreferences
 * file named by COM_SP_FILE. init stores a Context in a static field, and every put and get method
 * afterwards reopens that same file through it. Each put edits and commits a single key. Each get
 * reads a single key with a caller-supplied fallback.
 */
package com.melmetec.tchat.communication.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 
 * 存储
 * 
 */
public class CommSpTools {

    /**
     * Set only by init and used by every other method, so init must run first; until then each
     * call throws NullPointerException.
     */
    private static Context mContext;
    /**
     * Every method names the same file, so values written by any put are visible to the matching
     * get.
     */
    private final static String COM_SP_FILE = "com_sp_file";


    /**
     * Later calls replace the stored Context.
     */
    public static void init(Context context) {
        mContext = context;
    }
    

    /**
     * commit writes to disk synchronously before returning. Its boolean success result is ignored
     * here, as in the other put methods.
     */
    public static void putBoolean(String key, boolean value) {
        SharedPreferences sharedPreferencesObj =mContext.getSharedPreferences(COM_SP_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferencesObj.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }
    
    public static void putFloat(String key, float value) {
        SharedPreferences sharedPreferencesObj =mContext.getSharedPreferences(COM_SP_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferencesObj.edit();
        editor.putFloat(key, value);
        editor.commit();
    }
    
    public static void putInt(String key, int value) {
        SharedPreferences sharedPreferencesObj =mContext.getSharedPreferences(COM_SP_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferencesObj.edit();
        editor.putInt(key, value);
        editor.commit();
    }
    
    public static void putLong(String key, long value) {
        SharedPreferences sharedPreferencesObj =mContext.getSharedPreferences(COM_SP_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferencesObj.edit();
        editor.putLong(key, value);
        editor.commit();
    }
    /**
     * A null value removes the key from the file, so a later getString returns its defValue.
     */
    public static void putString(String key, String value) {
        SharedPreferences sharedPreferencesObj =mContext.getSharedPreferences(COM_SP_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferencesObj.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Returns defValue when the key is absent. If the key was stored with another type, for
     * example through putInt, the platform throws ClassCastException; the same holds for the other
     * getters.
     */
    public static boolean getBoolean(String key, boolean defValue) {
        SharedPreferences sharedPreferencesObj =mContext.getSharedPreferences(COM_SP_FILE, Context.MODE_PRIVATE);
        return sharedPreferencesObj.getBoolean( key, defValue );
    }
    
    public static float getFloat(String key, float defValue) {
        SharedPreferences sharedPreferencesObj =mContext.getSharedPreferences(COM_SP_FILE, Context.MODE_PRIVATE);
        return sharedPreferencesObj.getFloat(key, defValue);
    }
    
    public static int getInt(String key, int defValue) {
        SharedPreferences sharedPreferencesObj =mContext.getSharedPreferences(COM_SP_FILE, Context.MODE_PRIVATE);
        return sharedPreferencesObj.getInt( key, defValue );
    }
    
    public static long getLong(String key, long defValue) {
        SharedPreferences sharedPreferencesObj =mContext.getSharedPreferences(COM_SP_FILE, Context.MODE_PRIVATE);
        return sharedPreferencesObj.getLong(key, defValue);
    }
    
    public static String getString(String key, String defValue) {
        SharedPreferences sharedPreferencesObj =mContext.getSharedPreferences(COM_SP_FILE, Context.MODE_PRIVATE);
        return sharedPreferencesObj.getString( key, defValue );
    }

}
