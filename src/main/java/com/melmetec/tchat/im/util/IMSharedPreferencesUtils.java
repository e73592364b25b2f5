/*
 * Persists instant-messaging settings and small caches in several named SharedPreferences files,
 * with one file per feature. Most keys embed the current user's uaid, and some also embed a
 * company id, so switching accounts reads a separate set of values. Nearly every writer uses a
 * synchronous commit on the calling thread. Drafts are the exception: they go into an in-memory
 * map at once and are committed later on an executor. The generic
 * put/get/remove/clear/contains/getAll group works on the package-named default preferences file
 * and writes through SharedPreferencesCompat.
 */
package com.melmetec.tchat.im.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.SCPSystemUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class IMSharedPreferencesUtils {

	/**
	 * Used only as the log tag when the reflective apply call in SharedPreferencesCompat throws.
	 */
	public static final String TAG = "IMSharedPreferenceUtils";

	/**
	 * This file holds both the conversation drafts and the encrypt-message switch that
	 * getEncryptMsgSwticher reads.
	 */
	public static final String MESSAGE_PREFERENCE_FILE_KEY = "sharepreference_message_detail";

	//群组公告
	public static final String MESSAGE_PREFERENCE_FILE_GROUP_ANNOUNCE = "sharepreference_message_detail_group_announce";

	//通知次数的存储
	public static final String GROUP_NOTICE_NUM = "sharepreference_group_notice_num";

	/**
	 * Read-through cache of drafts, using the same keys as the draft preferences file. Entries are
	 * only ever added or overwritten and are never removed, so a draft saved in this process is
	 * served from memory from then on.
	 */
	private static Map<String, String> draftCache = new HashMap<>(32);

	/**
	 * Key suffix, not a file name: it is stored in the NEG_MSG file after uaid + companyId.
	 */
	private static String ENCRYPT_MSG_AUTO_SWITCH = "encrypt_msg_auto_switch";

	private static String ENCRYPT_MSG_WITCH="encrypt_msg_switch";

	//通讯助手关闭状态
	private static final String  CLEAN_ROBOT_TAG= "CLEAN_ROBOT_TAG";

	/**
	 * Key prefix joined to the current uaid inside the MEETING_CHAT_SHOW_SWITCH_FILE file.
	 */
	private static String MEETING_CHAT_SHOW_SWITCH= "meeting_chat_show_switch";


	private static String MEETING_CHAT_SHOW_SWITCH_FILE="meeting_chat_show_switch_file";

	/**
	 * File name shared by the new-message flag and the encrypt auto-switch flag.
	 */
	private static String NEG_MSG = "new_msg";

	/**
	 * Key suffix, e.g. uaid "u1" and company "c1" give the key "u1c1new_msg_flag", with no
	 * separator between the parts.
	 */
	private static String NEG_MSG_FLAG = "new_msg_flag";

	//群聊常用表情的文件名
	private static final String COMMON_EXPRESSION_RECENT = "COMMON_EXPRESSION_RECENT";

	/**
	 * Used as both the file name and the single key for the ';'-joined expression path list.
	 */
	private static final String SAVE_EXPRESS = "SAVE_EXPRESS";

	/**
	 * Used as both the file name and the single key for the ';'-joined version list.
	 */
	private static final String SAVE_EXPRESS_VERSION = "SAVE_EXPRESS_VERSION";
	//最近使用emoji表情
	private static final String  RECENT_EMOJI="recent_emoji";

	//缓存梯子卡
	private static final String  RECENT_TUSIJI_EXAMPLE="RECENT_TUSIJI_EXAMPLE";

	//缓存gif
	private static final String  RECENT_GIF_EXAMPLE="RECENT_GIF_EXAMPLE";

	//缓存大表情
	private static final String  RECENT_BIG_EXAMPLE="RECENT_BIG_EXAMPLE";

	//EmojiPath
	private static final String  EMOJI_UNZIP_PATH="EMOJI_UNZIP_PATH";
	//EmojiUPDATE
	private static final String  EMOJI_VERSION_UPDATE="EMOJI_VERSION_UPDATE";

	/**
	 * Stored in the package default preferences file, not in a file of its own.
	 */
	private static String AUTO_LOGIN_SWITCHER="auto_login_switcher";

    /**
     * File name; inside it the key is just the current uaid as a string.
     */
    private static final String DECRYPT_FAIL_MSG_STATUS = "decrypt_fail_msg_status";

    /**
     * File name; inside it each tusikID is used directly as a boolean key.
     */
    private static final String TUSIK_UNZIP_FLAG = "tusik_unzip";

    private static final String CONVER_FILE_SPACE = "file_space";

    private static final String CHATMSG_RINGTONE_URI = "chatmsg_ringtone_uri";

    private static final String MSG_RINGTONE_FILE = "msg_ringtone_file";

    /**
     * Used only by getConverFileSpace; it equals the literal "_" in setConverFileSpace, so both
     * build the same key.
     */
    private static final String SEPARATOR_FLAG = "_";

	/**
	 * 保存草稿到本地存储
	 * @param converId 会话的ID
	 * @param content 草稿的内容
     */
	public static void saveMessageContentByConversationId(final String converId,final String content){
		final String companyId = AbstractBase.getCurrentUserCompanyId();
		// Key layout, e.g. uaid "u1", company "c1", conversation "g9" give "u1_c1_g9Conversation";
		// getMessageContent must build exactly the same string.
		final String key = AbstractBase.getCurrentUserUaid() + "_" + companyId + "_" + converId +"Conversation";
		//缓存一份草稿，再异步写入本地存储
		draftCache.put(key,content);
		Base.runInExecutorService(new Runnable() {
			@Override
			public void run() {
				// Runs on the executor, so the blocking commit does not hold up the caller. Two
				// quick saves may commit in either order, while the cache always keeps the last
				// value put.
				SharedPreferences meSharedPreferences = Base.getContext().getSharedPreferences(
						MESSAGE_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
				Editor meEditor = meSharedPreferences.edit();
				meEditor.putString(key,content);
				meEditor.commit();
			}
		});
	}

	/**
	 * 从本地存储中获取草稿数据
	 * @param converId 会话的ID
     * @return
     */
	public static String getMessageContent(String converId){
		SharedPreferences meSharedPreferences = Base.getContext().getSharedPreferences(
				MESSAGE_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);

		String companyId = AbstractBase.getCurrentUserCompanyId();
		String key = AbstractBase.getCurrentUserUaid() + "_" + companyId + "_" + converId +"Conversation";
		// The cache wins over the file, including when an empty draft was cached. A key never
		// saved in either place yields "".
		if (draftCache.containsKey(key)){
			return draftCache.get(key);
		}else {
			return meSharedPreferences.getString(key, "");
		}
	}

	/**
	 * 保存某个群消息置顶的记录
	 * @param groupId 群ID
	 * @param messageId 置顶消息的ID
	 * @param timestamp 置顶消息的时间戳
     */
	public static void saveGroupAnnounce(String groupId,String messageId,long timestamp) {
		SharedPreferences meSharedPreferences = Base.getContext().getSharedPreferences(
				MESSAGE_PREFERENCE_FILE_GROUP_ANNOUNCE,Context.MODE_PRIVATE);
		Editor meEditor = meSharedPreferences.edit();
		//为0 则表示取消了置顶消息
		if (timestamp <= 0){
			meEditor.remove(groupId + "_" + messageId);
			meEditor.commit();
			return;
		}
		// The stored value is the message id under the key groupId_messageId, so
		// checkGroupAnnounceId only tests for a non-empty value.
		meEditor.putString(groupId + "_" + messageId,messageId);
		meEditor.commit();
	}
	/**
	 * 根据群组和消息ＩＤ判断是否之前是否有存在过置顶消息
	 * @param groupId 群ID
	 * @param messageId 置顶消息的ID
	 * @return
     */
	public static boolean checkGroupAnnounceId(String groupId,String messageId){
		SharedPreferences meSharedPreferences = Base.getContext().getSharedPreferences(
				MESSAGE_PREFERENCE_FILE_GROUP_ANNOUNCE,Context.MODE_PRIVATE);
		// Despite the variable name, the value read is the message id written by
		// saveGroupAnnounce; a missing or removed key gives "" and so false.
		String timestampStr = meSharedPreferences.getString(groupId + "_" + messageId,"");
		if (TextUtils.isEmpty(timestampStr)){
			return false;
		}
		return true;
	}

	/**
	 * 保存某人在某个群的@次数
	 * @param groupId
	 * @param userId
     */
	public static void setGroupNoticeNum(String groupId,String userId,int count){
		SharedPreferences meSharedPreferences = Base.getContext().getSharedPreferences(
				GROUP_NOTICE_NUM,Context.MODE_PRIVATE);
		Editor meEditor = meSharedPreferences.edit();
		// A negative count is ignored and the previous value stays; zero is stored, which resets
		// the count.
		if ( count >= 0){
			meEditor.putInt(groupId + "_" + userId,count);
			meEditor.commit();
		}

	}

	/**
	 * 获取某人在某个群的@次数，默认值为０
	 * @param groupId
	 * @param userId
     * @return
     */
	public static int getGroupNoticeNum(String groupId,String userId){
		SharedPreferences meSharedPreferences = Base.getContext().getSharedPreferences(
				GROUP_NOTICE_NUM,Context.MODE_PRIVATE);
		// Key is groupId_userId; a pair never set reads as 0.
		return meSharedPreferences.getInt(groupId + "_" + userId,0);
	}

	/**
	 * 获取通讯助手的标签状态
	 * @return
     */
	public static int getCleanRobotTag(){
		String myCompanyId = Base.getCurrentUserUaid();
		SharedPreferences meSharedPreferences = Base.getContext().getSharedPreferences(CLEAN_ROBOT_TAG,Context.MODE_PRIVATE);
		// The key is a constant in a file of the same name, so the tag is device-wide, not per
		// user: 0 until setCleanRobotTag runs, then 1.
		return meSharedPreferences.getInt(CLEAN_ROBOT_TAG, 0);
	}

	/**
	 * 用于标记通讯助手是否添加过首页通讯助手消息
	 */
	public static void setCleanRobotTag(){
		SharedPreferences meSharedPreferences = Base.getContext().getSharedPreferences(CLEAN_ROBOT_TAG,Context.MODE_PRIVATE);
		Editor meEditor = meSharedPreferences.edit();
		// Only ever writes 1; nothing here sets it back to 0.
		meEditor.putInt(CLEAN_ROBOT_TAG, 1);
		meEditor.commit();
	}

	/**
	 * 获取会议聊天的开关状态
	 * @return
     */
	public static boolean getMeetChatShowSwticher(){
		String mCompanyId = Base.getCurrentUserUaid();
		SharedPreferences preferences=Base.getContext().getSharedPreferences(MEETING_CHAT_SHOW_SWITCH_FILE,Context.MODE_PRIVATE);
		// The key is the prefix followed by the current uaid; a user who never toggled the switch
		// reads true.
		return preferences.getBoolean(MEETING_CHAT_SHOW_SWITCH +mCompanyId , true);
	}

	/**
	 * 设置会议聊天的开关状态
	 */
	public static void setMeetChatShowSwticher(boolean isOn){
		String mCompanyId = Base.getCurrentUserUaid();
		SharedPreferences preferences=Base.getContext().getSharedPreferences(MEETING_CHAT_SHOW_SWITCH_FILE,Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putBoolean(MEETING_CHAT_SHOW_SWITCH +mCompanyId , isOn);
		editor.commit();
	}


	public static boolean isHaveNewMsg(String uaid,String companyId) {
	    // Invalid ids return false without opening the file, the same value as an unset flag.
	    if (!SCPSystemUtil.isValidUaid(uaid) || !SCPSystemUtil.isValidCompanyId(companyId)){
	        return false;
        }
		SharedPreferences shared = Base.getContext().getSharedPreferences(NEG_MSG,Context.MODE_PRIVATE);
		return shared.getBoolean(uaid + companyId + NEG_MSG_FLAG,false);
	}

	public static void setHaveNewMsg(String uaid ,boolean isHave,String companyId){
        // Invalid ids leave the stored flag untouched rather than clearing it.
        if (!SCPSystemUtil.isValidUaid(uaid) || !SCPSystemUtil.isValidCompanyId(companyId)){
            return;
        }
		SharedPreferences shared = Base.getContext().getSharedPreferences(NEG_MSG,Context.MODE_PRIVATE);
		Editor shareEdit = shared.edit();
		shareEdit.putBoolean(uaid + companyId + NEG_MSG_FLAG,isHave);
		shareEdit.commit();
	}

	public static void setAutoSwitchMsg(String uaid ,boolean isAuto,String companyId){
        if (!SCPSystemUtil.isValidUaid(uaid) || !SCPSystemUtil.isValidCompanyId(companyId)){
            return;
        }
		SharedPreferences shared = Base.getContext().getSharedPreferences(NEG_MSG,Context.MODE_PRIVATE);
		Editor shareEdit = shared.edit();
		// Same file as the new-message flag, with a different suffix, so the two flags never
		// collide for the same uaid and company.
		shareEdit.putBoolean(uaid + companyId + ENCRYPT_MSG_AUTO_SWITCH,isAuto);
		shareEdit.commit();
	}

	public static boolean getAutoSwitchMsg(String uaid,String companyId) {
	    if (!SCPSystemUtil.isValidUaid(uaid) || !SCPSystemUtil.isValidCompanyId(companyId)){
	        return false;
        }
		SharedPreferences shared = Base.getContext().getSharedPreferences(NEG_MSG,Context.MODE_PRIVATE);
		return shared.getBoolean(uaid + companyId + ENCRYPT_MSG_AUTO_SWITCH,false);
	}

	public static boolean getEncryptMsgSwticher(Context context, String key) {
		SharedPreferences shared = context.getSharedPreferences(MESSAGE_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
		// The key is the prefix followed by the caller's key, in the draft file; it defaults to
		// true when absent. No writer for this key appears here.
		return shared.getBoolean(ENCRYPT_MSG_WITCH + key, true);
	}

    public static boolean getDectyptFailMsgStatus() {
        SharedPreferences shared = Base.getContext().getSharedPreferences(
                DECRYPT_FAIL_MSG_STATUS, Context.MODE_PRIVATE);
        // The "" + concatenation turns the uaid into a string key, so a null uaid becomes the key
        // "null".
        return shared.getBoolean("" + Base.getCurrentUserUaid(), false);
    }

    public static void setDecryptFailMsgStatus(boolean fail) {
        SharedPreferences shared = Base.getContext().getSharedPreferences(
                DECRYPT_FAIL_MSG_STATUS, Context.MODE_PRIVATE);
        SharedPreferences.Editor shareEdit = shared.edit();
        shareEdit.putBoolean("" + Base.getCurrentUserUaid(), fail);
        shareEdit.commit();
    }


	/**
	 * 保存常用语表情路径
	 * @param commonExpress
	 */
	public static void saveCommonExpressRecent(String commonExpress) {
		SharedPreferences meSharedPreferences = Base.getContext().getSharedPreferences(COMMON_EXPRESSION_RECENT,Context.MODE_PRIVATE);
		Editor meEditor = meSharedPreferences.edit();
		// Per-user key "<uaid>_commonRecent"; the string is stored as given, with no parsing.
		meEditor.putString(Base.getCurrentUserUaid() + "_commonRecent",commonExpress);
		meEditor.commit();

	}
	/**
	 * 获取常用语表情路径
	 * @return
	 */
	public static String getCommonExpressRecent() {
		SharedPreferences shared = Base.getContext().getSharedPreferences(COMMON_EXPRESSION_RECENT, Context.MODE_PRIVATE);
		return shared.getString(Base.getCurrentUserUaid() + "_commonRecent", "");
	}

	/**
	 * 保存emoji表情的路径
     */
	public static void setEmojiPath(String RecentEmoji) {
		SharedPreferences meSharedPreferences = Base.getContext().getSharedPreferences(EMOJI_UNZIP_PATH,Context.MODE_PRIVATE);
		Editor meEditor = meSharedPreferences.edit();
		// Key and file share one name and no uaid is involved, so the path is shared by every
		// account on the device.
		meEditor.putString(EMOJI_UNZIP_PATH,RecentEmoji);
		meEditor.commit();
	}
	/**
	 * 读取emoji表情的路径
	 */
	public static String getEmojiPath() {
		SharedPreferences shared = Base.getContext().getSharedPreferences(EMOJI_UNZIP_PATH, Context.MODE_PRIVATE);
		return shared.getString(EMOJI_UNZIP_PATH, "");
	}

	/**
	 * 保存emoji版本
     */
	public static void setEmojiUpdate(int RecentEmoji) {
		SharedPreferences meSharedPreferences = Base.getContext().getSharedPreferences(EMOJI_VERSION_UPDATE,Context.MODE_PRIVATE);
		Editor meEditor = meSharedPreferences.edit();
		// Device-wide like the emoji path; getEmojiUpdate returns 0 before the first write.
		meEditor.putInt(EMOJI_VERSION_UPDATE,RecentEmoji);
		meEditor.commit();
	}

	/**
	 * 读取emoji版本是否需要升级
	 */
	public static int getEmojiUpdate() {
		SharedPreferences shared = Base.getContext().getSharedPreferences(EMOJI_VERSION_UPDATE, Context.MODE_PRIVATE);
		return shared.getInt(EMOJI_VERSION_UPDATE, 0);
	}

	/**
	 * 保存最近使用的emoji表情
	 * @param emojiRecent
	 */
	public static void setRecentEmoji(String emojiRecent) {
		SharedPreferences meSharedPreferences = Base.getContext().getSharedPreferences(RECENT_EMOJI,Context.MODE_PRIVATE);
		Editor meEditor = meSharedPreferences.edit();
		// Each recent-item store in this group uses the file named by its constant and a per-user
		// key "<uaid>_<suffix>" (here "_emoji"), and missing entries read as "".
		meEditor.putString(Base.getCurrentUserUaid() + "_emoji",emojiRecent);
		meEditor.commit();

	}
	/**
	 * 获取最近使用的emoji表情
	 * @return
	 */
	public static String getRecentEmoji() {
		SharedPreferences shared = Base.getContext().getSharedPreferences(RECENT_EMOJI, Context.MODE_PRIVATE);
		return shared.getString(Base.getCurrentUserUaid() + "_emoji", "");
	}

    /**
	 * 保存最近使用的gif表情
	 * @param recentGif
	 */
	public static void setRecentGif(String recentGif) {
		SharedPreferences meSharedPreferences = Base.getContext().getSharedPreferences(RECENT_GIF_EXAMPLE,Context.MODE_PRIVATE);
		Editor meEditor = meSharedPreferences.edit();
		meEditor.putString(Base.getCurrentUserUaid() + "_savegif",recentGif);
		meEditor.commit();

	}
	/**
	 * 获取最近使用的Gif表情
	 * @return
	 */
	public static String getRecentGif() {
		SharedPreferences shared = Base.getContext().getSharedPreferences(RECENT_GIF_EXAMPLE, Context.MODE_PRIVATE);
		return shared.getString(Base.getCurrentUserUaid() + "_savegif", "");
	}


	/**
	 * 保存最近使用的梯子卡
	 * @param Message
	 */
	public static void setRecentTusiji(String Message) {
		SharedPreferences meSharedPreferences = Base.getContext().getSharedPreferences(RECENT_TUSIJI_EXAMPLE,Context.MODE_PRIVATE);
		Editor meEditor = meSharedPreferences.edit();
		// Per-user key "<uaid>_tusiji"; the whole string is overwritten on every call.
		meEditor.putString(Base.getCurrentUserUaid() + "_tusiji",Message);
		meEditor.commit();

	}
	/**
	 * 获取最近使用的梯子卡
	 * @return
	 */
	public static String getRecentTusiji() {
		SharedPreferences shared = Base.getContext().getSharedPreferences(RECENT_TUSIJI_EXAMPLE, Context.MODE_PRIVATE);
		return shared.getString(Base.getCurrentUserUaid() + "_tusiji", "");
	}

	/**
	 * 追加保存梯子卡表情路径，已存在则不保存
	 * @param item
	 */
	public static void setExpression(String item) {
		SharedPreferences meSharedPreferences = Base.getContext().getSharedPreferences(SAVE_EXPRESS,Context.MODE_PRIVATE);
		Editor meEditor = meSharedPreferences.edit();
		// Reads the current list before appending, so two concurrent callers can each write a list
		// missing the other's item.
		String message = getExpression();
		// The check is a substring test on the whole joined string, so an item already present
		// anywhere in it is skipped.
		if(message.contains(item)) return;
		// Every item gets a leading ';', e.g. "" then "x" gives ";x", then "y" gives ";x;y".
		message += ";" + item;
		meEditor.putString(SAVE_EXPRESS,message);
		meEditor.commit();
	}
	/**
	 * 覆盖保存梯子卡表情路径
	 * @param RecentEmoji
	 */
	public static void setExp(String RecentEmoji) {
		SharedPreferences meSharedPreferences = Base.getContext().getSharedPreferences(SAVE_EXPRESS,Context.MODE_PRIVATE);
		Editor meEditor = meSharedPreferences.edit();
		meEditor.putString(SAVE_EXPRESS,RecentEmoji);
		meEditor.commit();

	}
	/**
	 * 获取梯子卡表情路径
	 * @return
	 */
	public static String getExpression() {
		SharedPreferences shared = Base.getContext().getSharedPreferences(SAVE_EXPRESS, Context.MODE_PRIVATE);
		return shared.getString(SAVE_EXPRESS, "");
	}

	/**
	 * 追加保存梯子卡版本
	 * @param version
	 */
	public static void setExpressionVersion(String version) {
		SharedPreferences meSharedPreferences = Base.getContext().getSharedPreferences(SAVE_EXPRESS_VERSION,Context.MODE_PRIVATE);
		Editor meEditor = meSharedPreferences.edit();
		// Appends without any duplicate check, e.g. "" then "1" gives ";1", then "1" again gives
		// ";1;1". setExpVersion replaces the whole list instead.
		meEditor.putString(SAVE_EXPRESS_VERSION, getExpressionVersion() + ";" + version);
		meEditor.commit();

	}
	/**
	 * 覆盖保存梯子卡版本
	 * @param ExRecentEmoji
	 */
	public static void setExpVersion(String ExRecentEmoji) {
		SharedPreferences meSharedPreferences = Base.getContext().getSharedPreferences(SAVE_EXPRESS_VERSION,Context.MODE_PRIVATE);
		Editor meEditor = meSharedPreferences.edit();
		meEditor.putString(SAVE_EXPRESS_VERSION,ExRecentEmoji);
		meEditor.commit();

	}
	/**
	 * 获取梯子卡版本
	 * @return
	 */
	public static String getExpressionVersion() {
		SharedPreferences shared = Base.getContext().getSharedPreferences(SAVE_EXPRESS_VERSION, Context.MODE_PRIVATE);
		return shared.getString(SAVE_EXPRESS_VERSION, "");
	}

	/**
	 * 保存最近使用大表情
	 * @param recentBig
     */
	public static void setRecentBig(String recentBig) {
		SharedPreferences meSharedPreferences = Base.getContext().getSharedPreferences(RECENT_BIG_EXAMPLE,Context.MODE_PRIVATE);
		Editor meEditor = meSharedPreferences.edit();
		meEditor.putString(Base.getCurrentUserUaid() + "_big",recentBig);
		meEditor.commit();

	}
	/**
	 * 获取最近使用的Big表情
	 * @return
	 */
	public static String getRecentBig() {
		SharedPreferences shared = Base.getContext().getSharedPreferences(RECENT_BIG_EXAMPLE, Context.MODE_PRIVATE);
		return shared.getString(Base.getCurrentUserUaid() + "_big", "");
	}

	/**
	 * 标记梯子卡解压状态
	 * @param flag
	 * @param tusikID
     */
	public static void setTusikUnzipFlag(String tusikID, boolean flag){
		SharedPreferences  sharePref = Base.getContext().getSharedPreferences(TUSIK_UNZIP_FLAG,
				Context.MODE_PRIVATE);
		Editor meEditor = sharePref.edit();
		// The flag is keyed by tusikID alone, not by user, and getTusikUnzipFlag reads false for
		// an id never set.
		meEditor.putBoolean(tusikID,flag);
		meEditor.commit();
	}

	/**
	 * 获取梯子卡解压状态
	 * @param tusikID
	 * @return
     */
	public static boolean getTusikUnzipFlag(String tusikID){
		SharedPreferences  sharePref = Base.getContext().getSharedPreferences(TUSIK_UNZIP_FLAG,
				Context.MODE_PRIVATE);
		return sharePref.getBoolean(tusikID, false);
	}
    /**
     * 保存会话对应文件空间的ID
     * @param fileSpace
     * @param conversationId
     */
    public static void setConverFileSpace(String fileSpace,String conversationId){
        SharedPreferences shared = Base.getContext().getSharedPreferences(CONVER_FILE_SPACE,Context.MODE_PRIVATE);
        Editor shareEdit = shared.edit();
        // Key layout "<conversationId>_<uaid>_fileSpace", e.g. "g9_u1_fileSpace".
        shareEdit.putString(conversationId+ "_"+Base.getCurrentUserUaid() + "_fileSpace",fileSpace);
        shareEdit.commit();
    }
    /**
     * 获取会话对应文件空间的ID
     * @param conversationId
     * @return
     */
    public static String  getConverFileSpace(String conversationId){
        SharedPreferences shared = Base.getContext().getSharedPreferences(CONVER_FILE_SPACE,Context.MODE_PRIVATE);
		String companyId = Base.getCurrentUserUaid();
        // Builds the same key as setConverFileSpace: the local named companyId holds the current
        // uaid. Returns "" when nothing was saved.
        return shared.getString(conversationId + SEPARATOR_FLAG + companyId + "_fileSpace","");
    }

    /**
     * 保存消息铃声标记
     * @param ringtoneUri
     */
    public static void setMsgRingtoneUri(String key, String ringtoneUri){
        SharedPreferences  sharePref = Base.getContext().getSharedPreferences(MSG_RINGTONE_FILE,
                Context.MODE_PRIVATE);
        Editor meEditor = sharePref.edit();
        // The key is the fixed prefix followed by the caller's key, with no separator and no uaid,
        // so callers choose how settings are scoped.
        meEditor.putString(CHATMSG_RINGTONE_URI + key,ringtoneUri);
        meEditor.commit();
    }
    /**
     * 获取消息铃声标记
     * @return
     */
    public static String getMsgRingtoneUri(String key){
        SharedPreferences  sharePref = Base.getContext().getSharedPreferences(MSG_RINGTONE_FILE,
                Context.MODE_PRIVATE);
        return sharePref.getString(CHATMSG_RINGTONE_URI + key, "");
    }

    //登录状态
    public static void setAutoLoginSwitcherState( Context mContext,boolean status){
        // Written to the package default file through getSpName, the same file used by putAndApply
        // and get; it reads false when unset.
        SharedPreferences sp = mContext.getSharedPreferences(getSpName(mContext), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(AUTO_LOGIN_SWITCHER, status);
        editor.commit();
    }

    /**
     *拿到自动登录的开关设置状态
     */
    public static boolean getAutoLoginSwitcherState(Context mContext){
        SharedPreferences sp = mContext.getSharedPreferences(getSpName(mContext), Context.MODE_PRIVATE);
        return sp.getBoolean(AUTO_LOGIN_SWITCHER,false);
    }


    /**
     * 保存数据的方法，根据类型调用不同的保存方法
     */
    public static void putAndApply(Context mContext,String key, Object object){

        SharedPreferences sp = mContext.getSharedPreferences(getSpName(mContext), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The branch order matters only for the boxed types listed; anything else falls through to
        // the string branch.
        if (object instanceof String){
            editor.putString(key, (String) object);
        }else if(object instanceof Integer){
            editor.putInt(key, (Integer) object);
        }else if(object instanceof Float){
            editor.putFloat(key, (Float) object);
        }else if(object instanceof Long){
            editor.putLong(key, (Long) object);
        }else if(object instanceof Boolean){
            editor.putBoolean(key, (Boolean) object);
        }else{
            // Any other type is stored as its toString() text, so it comes back from get only as a
            // String. The object must be non-null, since this call dereferences it.
            editor.putString(key, object.toString());
        }

        // Unlike the other writers here, this goes through SharedPreferencesCompat, which falls
        // back to commit.
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 得到保存数据的方法，根据默认值得到保存的数据的具体类型，然后调用相对于的方法获取值
     */
    public static Object get(Context mContext,String key, Object defaultObject){
        SharedPreferences sp = mContext.getSharedPreferences(getSpName(mContext), Context.MODE_PRIVATE);

        // The runtime type of defaultObject picks the getter, so it must match the stored type;
        // SharedPreferences throws ClassCastException on a mismatch, e.g. reading an int key with
        // a String default.
        if (defaultObject instanceof String){
            return sp.getString(key, (String) defaultObject);
        }else if(defaultObject instanceof Integer){
            return sp.getInt(key, (Integer) defaultObject);
        }else if(defaultObject instanceof Boolean){
            return sp.getBoolean(key, (Boolean) defaultObject);
        }else if(defaultObject instanceof Float){
            return sp.getFloat(key, (Float) defaultObject);
        }else if(defaultObject instanceof Long){
            return sp.getLong(key, (Long) defaultObject);
        }
        // A null default or an unsupported type such as Double returns null without reading the
        // file.
        return null;
    }

    /**
     * 移除某个key值已经对应的值
     * @param context
     * @param key
     */
    public static void remove(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(getSpName(context), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 清除所有数据
     * @param context
     */
    public static void clear(Context context) {
        SharedPreferences sp = context.getSharedPreferences(getSpName(context), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Empties the whole package default file, including the auto-login switch and every key
        // written by putAndApply.
        editor.clear();
        SharedPreferencesCompat.apply(editor);
    }

	/**
	 * 查询某个key是否已经存在
	 * @param context
	 * @param key
	 * @return
	 */
    public static boolean contains(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(getSpName(context), Context.MODE_PRIVATE);
        return sp.contains(key);
    }

	/**
	 * 返回所有的键值对
	 * @param context
	 * @return
	 */
    public static Map<String, ?> getAll(Context context) {
        SharedPreferences sp = context.getSharedPreferences(getSpName(context), Context.MODE_PRIVATE);

        // Returns the platform's map for the default file; callers should not modify it.
        return sp.getAll();
    }


	/**
	 * 获取sp的名称
	 * @param context
	 * @return
	 */
    private static String getSpName(Context context) {
        // "<package>_preferences" is the same file name that Android's default shared preferences
        // use, so these methods share that file with any code reading it.
        return context.getPackageName() + "_preferences";
    }

    /**
     * 创建一个解决SharedPreferencesCompat.apply方法的一个兼容类
     *
     */
    private static class SharedPreferencesCompat {
        /**
         * Resolved once, when the class is first used; a failed lookup stores null and every apply
         * call then commits.
         */
        private static final Method SAPPLY_METHOD = findApply();

        private static Method findApply() {
            try {
                Class<SharedPreferences> cls = SharedPreferences.class;
                return cls.getMethod("apply");
            } catch (NoSuchMethodException unused) {
                return null;
            }
        }

        /**
         * 如果找到则使用apply执行，否则使用commit
         */
        public static void apply(SharedPreferences.Editor editor) {
            // If the reflective call throws an access or invocation error, the error is logged and
            // the code falls through to commit, so the edit is still written.
            try {
                if (SAPPLY_METHOD != null) {
                    SAPPLY_METHOD.invoke(editor);
                    return;
                }
            } catch (IllegalAccessException e) {
                PLog.e(TAG,e.toString());
            } catch (InvocationTargetException e) {
                PLog.e(TAG,e.toString());
            }
            // Reached when no method was found or the invocation failed; commit writes
            // synchronously on the calling thread.
            editor.commit();
        }
    }

}
