/*
 * Stores and reads robot plugin settings in two private SharedPreferences files through static
 * setter/getter pairs, each pair building the same key from its arguments or from the current
 * user. Per-robot values (local sort, resource versions, asset path, downloading flag) are keyed
 * by robot code. The common list, sort rule, auto-sort switch and clear-data flag are keyed by the
 * current user's uaid and company id, read from AbstractBase on every call, so they follow
 * whichever account is active. Ringtone values go to a second file keyed by robot, component code
 * and component id. Every write goes through commit(), so it reaches disk before the setter
 * returns, and every getter falls back to an empty string, false or 0 when its key is absent.
 */
package com.melmetec.tchat.robotplugin.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.melmetec.tchat.business.define.AbstractBase;

/**
 * Each method fetches the context from AbstractBase.getContext() anew rather than keeping it in a
 * field.
 */
public class RobotSpUtils {

    /**
     * Name of the preferences file holding every key in this class except the ringtone and
     * component ring keys, which use MSG_RINGTONE_FILE.
     */
    private static String ROBOT_LOCAL_SORT_FILE = "robot_local_sort_file";
    /**
     * These suffixes go after the robot code, so robot "r1" gets keys such as
     * "r1_robot_local_sort" and "r1_robot_res_version".
     */
    private static String ROBOT_LOCAL_SORT = "_robot_local_sort";
    private static String ROBOT_LOCAL_VERSION = "_robot_res_version";
    private static String ROBOT_LOCAL_ASSERT_VERSION = "_robot_assert_res_version";
    private static String ROBOT_LOCAL_IS_DOWNLOADING = "_robot_is_downloading";  // 机器人资源是否正在下载
    /**
     * Unlike the suffixes above, this one is used as a prefix: robot "r1" gives
     * "_robot_assert_res_pathr1".
     */
    private static String ROBOT_LOCAL_ASSERT_PATH= "_robot_assert_res_path";  // 机器人本地资源路径
    /**
     * Used twice as a separator inside one ringtone key, between robot code, component code and
     * component id.
     */
    private static String RINGTONE_URI = "_ringtone_uri_";
    /**
     * Separate preferences file for the per-robot message ringtones and the per-component ring
     * names and URIs.
     */
    private static String MSG_RINGTONE_FILE = "msg_ringtone_file";
    /**
     * These suffixes go after "uaid_companyId", for example "u1_c1_robot_common_list".
     */
    private static String ROBOT_COMMON_LIST = "_robot_common_list";
    private static String ROBOT_COMMON_LIST_HAS_SET = "_robot_common_list_has_set";
    /**
     * These prefixes go before "uaid_companyId" with no extra separator, for example
     * "comuse_robot_sort_ruleu1_c1".
     */
    private static String COMUSE_ROBOT_SORT_RULE = "comuse_robot_sort_rule";
    private static String ROBOT_SORT_RULE = "robot_sort_rule_";
    private static String ROBOT_SORT_AUTO_SWITCH = "robot_sort_auto_switch_";  // 机器人自动排序开关
    private static String ROBOT_CLEAR_DATA = "robot_clear_data_5.1.2_";  // 机器人排序恢复默认删除标记
    /**
     * Prefixes placed directly before a component id, so id 42 gives "new_name_key_42" and
     * "new_ring_key_42".
     */
    private static final String RING_NAME_HEAD = "new_name_key_";
    private static final String RING_URI_HEAD = "new_ring_key_";

    /**
     * Overwrites any earlier value for this robot; commit() writes synchronously, so a getter
     * called right after sees the new string.
     */
    public static void setRobotLocalSortInfo(String robotCode, String localSort){

        SharedPreferences sharedPreferences = AbstractBase.getContext().getSharedPreferences(ROBOT_LOCAL_SORT_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(robotCode + ROBOT_LOCAL_SORT,localSort);
        edit.commit();
    }

    /**
     * Returns "" for a robot that was never stored; a null robotCode is concatenated as the text
     * "null", giving "null_robot_local_sort".
     */
    public static String getRobotLocalSortInfo(String robotCode){
        SharedPreferences sharedPreferences = AbstractBase.getContext().getSharedPreferences(ROBOT_LOCAL_SORT_FILE, Context.MODE_PRIVATE);
        return sharedPreferences.getString(robotCode + ROBOT_LOCAL_SORT,"");
    }

    /**
     * The second argument is stored as this robot's resource version under robotCode +
     * "_robot_res_version".
     */
    public static void setRobotResVersion(String robotCode, String localSort){

        SharedPreferences sharedPreferences = AbstractBase.getContext().getSharedPreferences(ROBOT_LOCAL_SORT_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(robotCode + ROBOT_LOCAL_VERSION,localSort);
        edit.commit();
    }

    /**
     * Uses a different key from setRobotResVersion, so the asset version and the downloaded
     * version for the same robot never overwrite each other.
     */
    public static void setLocalAssertRobotResVersion(String robotCode, String localSort){

        SharedPreferences sharedPreferences = AbstractBase.getContext().getSharedPreferences(ROBOT_LOCAL_SORT_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(robotCode + ROBOT_LOCAL_ASSERT_VERSION,localSort);
        edit.commit();
    }

    /**
     * Returns "" when no asset version has been stored for this robot.
     */
    public static String getLocalAssertRobotResVersion(String robotCode){

        SharedPreferences sharedPreferences = AbstractBase.getContext().getSharedPreferences(ROBOT_LOCAL_SORT_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        return sharedPreferences.getString(robotCode + ROBOT_LOCAL_ASSERT_VERSION,"");
    }

    /**
     * Reads the key written by setRobotResVersion, returning "" if absent.
     */
    public static String getRobotResVersion(String robotCode){
        SharedPreferences sharedPreferences = AbstractBase.getContext().getSharedPreferences(ROBOT_LOCAL_SORT_FILE, Context.MODE_PRIVATE);
        return sharedPreferences.getString(robotCode + ROBOT_LOCAL_VERSION,"");
    }

    /**
     * The path is keyed as prefix + robotCode, the reverse of the other per-robot keys, so it
     * cannot clash with them.
     */
    public static void setLocalAssertRobotResPath(String robotCode, String localSort){

        SharedPreferences sharedPreferences = AbstractBase.getContext().getSharedPreferences(ROBOT_LOCAL_SORT_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(ROBOT_LOCAL_ASSERT_PATH + robotCode,localSort);
        edit.commit();
    }

    /**
     * Must build the same prefix-first key as the setter; returns "" when no path was stored.
     */
    public static String getLocalAssertRobotResPath(String robotCode){

        SharedPreferences sharedPreferences = AbstractBase.getContext().getSharedPreferences(ROBOT_LOCAL_SORT_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        return sharedPreferences.getString(ROBOT_LOCAL_ASSERT_PATH + robotCode,"");
    }

    /**
     * The flag persists in the file, so it stays true across process restarts until it is written
     * false again.
     */
    public static void setRobotResDownloadingFlag(String robotCode, boolean isDownloading){
        SharedPreferences sharedPreferences = AbstractBase.getContext().getSharedPreferences(ROBOT_LOCAL_SORT_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(robotCode + ROBOT_LOCAL_IS_DOWNLOADING,isDownloading);
        edit.commit();
    }

    /**
     * Defaults to false, so a robot with no stored flag counts as not downloading.
     */
    public static boolean getRobotResDownloadingFlag(String robotCode){
        SharedPreferences sharedPreferences = AbstractBase.getContext().getSharedPreferences(ROBOT_LOCAL_SORT_FILE, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(robotCode + ROBOT_LOCAL_IS_DOWNLOADING,false);
    }

    /**
     * Key example: robotCode "r1", compCode "c2", cmptId 7 give
     * "r1_ringtone_uri_c2_ringtone_uri_7".
     */
    public static void setMsgRingtoneUri(String robotCode, String compCode, long cmptId, String uri){
        SharedPreferences sharedPreferences = AbstractBase.getContext().getSharedPreferences(MSG_RINGTONE_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();

        edit.putString(robotCode + RINGTONE_URI + compCode + RINGTONE_URI + cmptId ,uri);
        edit.commit();
    }

    /**
     * Rebuilds the setter's key from the same three values; any one differing yields "".
     */
    public static String getMsgRingtoneUri(String robotCode, String compCode, long cmptId){
        SharedPreferences sharedPreferences = AbstractBase.getContext().getSharedPreferences(MSG_RINGTONE_FILE, Context.MODE_PRIVATE);
        return sharedPreferences.getString(robotCode + RINGTONE_URI + compCode+ RINGTONE_URI + cmptId,"");
    }

    /**
     * The JSON text is stored verbatim and scoped to the current user and company, for example
     * "u1_c1_robot_common_list"; another account reads its own key.
     */
    public static void setRobotCommonList(String robotJson){
        String tuaid = AbstractBase.getCurrentUserUaid();
        String companyId = AbstractBase.getCurrentUserCompanyId();
        SharedPreferences sharedPreferences = AbstractBase.getContext().getSharedPreferences(ROBOT_LOCAL_SORT_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(tuaid + "_" + companyId + ROBOT_COMMON_LIST,robotJson);
        edit.commit();
    }

    /**
     * Kept as its own key beside the list, so a reader can tell "never set" from a stored list.
     */
    public static void setHasSetRobotCommonList(boolean hasSet){
        String tuaid = AbstractBase.getCurrentUserUaid();
        String companyId = AbstractBase.getCurrentUserCompanyId();
        SharedPreferences sharedPreferences = AbstractBase.getContext().getSharedPreferences(ROBOT_LOCAL_SORT_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(tuaid + "_" + companyId + ROBOT_COMMON_LIST_HAS_SET,hasSet);
        edit.commit();
    }

    /**
     * Returns false for a user and company combination that has never called the setter.
     */
    public static boolean getHasSetRobotCommonList(){
        String tuaid = AbstractBase.getCurrentUserUaid();
        String companyId = AbstractBase.getCurrentUserCompanyId();
        SharedPreferences sharedPreferences = AbstractBase.getContext().getSharedPreferences(ROBOT_LOCAL_SORT_FILE, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(tuaid + "_" + companyId + ROBOT_COMMON_LIST_HAS_SET, false);
    }

    /**
     * Returns "" when the current user and company have no stored list.
     */
    public static String getRobotCommonList(){
        String tuaid = AbstractBase.getCurrentUserUaid();
        String companyId = AbstractBase.getCurrentUserCompanyId();
        SharedPreferences sharedPreferences = AbstractBase.getContext().getSharedPreferences(ROBOT_LOCAL_SORT_FILE, Context.MODE_PRIVATE);

        return sharedPreferences.getString(tuaid + "_" + companyId + ROBOT_COMMON_LIST,"");
    }

    /**
     * Key form "comuse_robot_sort_rule" + uaid + "_" + companyId, with no separator after the
     * prefix.
     */
    public static void setCommonUseAppRule(boolean isShow){
        String tuaid = AbstractBase.getCurrentUserUaid();
        String companyId = AbstractBase.getCurrentUserCompanyId();
        SharedPreferences sharedPreferences = AbstractBase.getContext().getSharedPreferences(ROBOT_LOCAL_SORT_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(COMUSE_ROBOT_SORT_RULE + tuaid + "_" + companyId, isShow);
        edit.commit();
    }

    /**
     * Defaults to false when nothing is stored for the current user and company.
     */
    public static boolean getCommonUseAppRule(){
        String tuaid = AbstractBase.getCurrentUserUaid();
        String companyId = AbstractBase.getCurrentUserCompanyId();
        SharedPreferences sharedPreferences = AbstractBase.getContext().getSharedPreferences(ROBOT_LOCAL_SORT_FILE, Context.MODE_PRIVATE);

        return sharedPreferences.getBoolean(COMUSE_ROBOT_SORT_RULE + tuaid + "_" + companyId, false);
    }

    /**
     * Key form "robot_sort_auto_switch_" + uaid + "_" + companyId, for example
     * "robot_sort_auto_switch_u1_c1".
     */
    public static void setSortAutoSwticher(boolean isEnable){
        String tuaid = AbstractBase.getCurrentUserUaid();
        String companyId = AbstractBase.getCurrentUserCompanyId();
        SharedPreferences sharedPreferences = AbstractBase.getContext().getSharedPreferences(ROBOT_LOCAL_SORT_FILE,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(ROBOT_SORT_AUTO_SWITCH + tuaid + "_" + companyId, isEnable);
        edit.commit();
    }

    /**
     * Reads the same user-scoped key as the setter, defaulting to false.
     */
    public static boolean getSortAutoSwticher(){
        String tuaid = AbstractBase.getCurrentUserUaid();
        String companyId = AbstractBase.getCurrentUserCompanyId();
        SharedPreferences sharedPreferences = AbstractBase.getContext().getSharedPreferences(ROBOT_LOCAL_SORT_FILE, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(ROBOT_SORT_AUTO_SWITCH + tuaid + "_" + companyId, false);
    }

    /**
     * Stores an int under "robot_sort_rule_" + uaid + "_" + companyId for the current account.
     */
    public static void setRobotSortRule(int sortRule){
        String tuaid = AbstractBase.getCurrentUserUaid();
        String companyId = AbstractBase.getCurrentUserCompanyId();
        SharedPreferences sharedPreferences = AbstractBase.getContext().getSharedPreferences(ROBOT_LOCAL_SORT_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt(ROBOT_SORT_RULE + tuaid + "_" + companyId ,sortRule);
        edit.commit();
    }

    /**
     * Returns 0 both when no rule was ever stored and after removeRobotSortRule, so a stored 0
     * cannot be told apart from an absent one.
     */
    public static int getRobotSortRule(){
        String tuaid = AbstractBase.getCurrentUserUaid();
        String companyId = AbstractBase.getCurrentUserCompanyId();
        SharedPreferences sharedPreferences = AbstractBase.getContext().getSharedPreferences(ROBOT_LOCAL_SORT_FILE, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(ROBOT_SORT_RULE + tuaid + "_" + companyId, 0);
    }

    /**
     * Removes only the current user and company's sort rule; other accounts' rules stay in the
     * file.
     */
    public static void removeRobotSortRule(){
        String tuaid = AbstractBase.getCurrentUserUaid();
        String companyId = AbstractBase.getCurrentUserCompanyId();
        SharedPreferences sharedPreferences = AbstractBase.getContext().getSharedPreferences(ROBOT_LOCAL_SORT_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.remove(ROBOT_SORT_RULE + tuaid + "_" + companyId);
        edit.commit();
    }

    /**
     * The key prefix "robot_clear_data_5.1.2_" is followed by uaid + "_" + companyId, so the flag
     * is kept per account.
     */
    public static void setRobotClearData(boolean enable){
        String tuaid = AbstractBase.getCurrentUserUaid();
        String companyId = AbstractBase.getCurrentUserCompanyId();
        SharedPreferences sharedPreferences = AbstractBase.getContext().getSharedPreferences(ROBOT_LOCAL_SORT_FILE,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(ROBOT_CLEAR_DATA + tuaid + "_" + companyId, enable);
        edit.commit();
    }

    /**
     * Defaults to false when the flag was never written for this account.
     */
    public static boolean getRobotClearData(){
        String tuaid = AbstractBase.getCurrentUserUaid();
        String companyId = AbstractBase.getCurrentUserCompanyId();
        SharedPreferences sharedPreferences = AbstractBase.getContext().getSharedPreferences(ROBOT_LOCAL_SORT_FILE, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(ROBOT_CLEAR_DATA + tuaid + "_" + companyId, false);
    }

    /**
     * Keyed only by component id, so every robot and user on the device shares the name stored for
     * that id.
     */
    public static void setComponetRingName(long cmptId, String name){
        SharedPreferences sharedPreferences = AbstractBase.getContext().getSharedPreferences(MSG_RINGTONE_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();

        edit.putString(RING_NAME_HEAD + cmptId ,name);
        edit.commit();
    }

    /**
     * Returns "" when no name was stored for this component id.
     */
    public static String getComponetRingName(long cmptId){
        SharedPreferences sharedPreferences = AbstractBase.getContext().getSharedPreferences(MSG_RINGTONE_FILE, Context.MODE_PRIVATE);
        return sharedPreferences.getString(RING_NAME_HEAD + cmptId,"");
    }

    /**
     * Like the name, keyed only by component id under "new_ring_key_" + cmptId, in the ringtone
     * file.
     */
    public static void setComponetRingUri(long cmptId, String uri){
        SharedPreferences sharedPreferences = AbstractBase.getContext().getSharedPreferences(MSG_RINGTONE_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();

        edit.putString(RING_URI_HEAD + cmptId ,uri);
        edit.commit();
    }

    /**
     * Returns "" when no URI was stored for this component id.
     */
    public static String getComponetRingUri(long cmptId){
        SharedPreferences sharedPreferences = AbstractBase.getContext().getSharedPreferences(MSG_RINGTONE_FILE, Context.MODE_PRIVATE);
        return sharedPreferences.getString(RING_URI_HEAD + cmptId,"");
    }

}
