/*
 * Opens the chat screen registered under an intent action, passing the conversation id, name,
 * search flag, group id and person id as extras.
 */
package com.melmetec.contactui.util;

import android.app.Activity;
import android.content.Intent;

import com.melmetec.util.BaseActivityTools;

/**
 * 页面跳转工具类
 */
public class ContactActivityUtil {

    public static void jumpToChatActivityForSearch(Activity mActivity,String contactName,long conversationId,String groupId,String personID,boolean isSearch) {
        Intent intent = new Intent();
        BaseActivityTools.setDesIntent(mActivity, "IntentAction_SSChatActivity", intent);
        // The long id is sent as a string extra.
        intent.putExtra("EXTRA_CONV_ID", ""+conversationId);
        intent.putExtra("EXTRA_CONVER_NAME", contactName);
        intent.putExtra("search", isSearch);
        intent.putExtra("EXTRA_SEARCH_GROUP_ID", groupId);
        intent.putExtra("EXTRA_SEARCH_UAID", personID);
        mActivity.startActivity(intent);
    }
}
