/*
 * Static helpers that build explicit Intents for the chat, video call and contact screens,
 * resolving each target from an action name through BaseActivityTools, then start it from the
 * caller. The chat helpers share four extras: conversation id, group flag, name and unread count.
 * For group chats, several of them ask the meeting component, found by class name, for meeting
 * data and add a cancelled flag and a meeting type. The video helpers first check that the VoIP
 * activity class can be loaded and show a toast when it cannot. Some helpers finish the caller
 * after starting and others leave it open.
 */
package com.melmetec.baseui.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.baseui.BaseUi;
import com.melmetec.baseui.R;
import com.melmetec.baseui.helper.ComponentCallInterface;
import com.melmetec.baseui.helper.MeetingComponentInterface;
import com.melmetec.baseui.view.BaseViewDialog;
import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.meeting.message.SSMeetingInfo;
import com.melmetec.tchat.util.DateUtil;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.util.BaseActivityTools;

public class PageJumpUtils {
    public static final String TAG = "PageJumpUtils";


    /**
     * Delegates with no member count and isFromShared false, so no count extra is added and the
     * caller is finished.
     */
    public static void jumpToChatActivity(Activity fromActivity, String groupName,
                                          String groupID, String unreadNumber, boolean isfromGroup) {
        jumpToChatActivityWithGroupNum(fromActivity, groupName, groupID, unreadNumber,
                isfromGroup, 0);
    }

    /**
     * 跳转入聊界面
     *
     * @param fromActivity   当前上文
     * @param groupName      名字
     * @param groupID        ID
     * @param unreadNumber   未读数 只在GroupMessageChatActivity生效
     * @param isfromGroup    是否是组ID
     */
    public static void jumpToChatActivityForShared(Activity fromActivity, String groupName,
                                                   String groupID, String unreadNumber, boolean isfromGroup) {
        // Same as jumpToChatActivity but flags the chat as opened from forwarding; the caller is
        // also finished.
        jumpToChatActivityWithGroupNumForShared(fromActivity, groupName, groupID, unreadNumber,
                isfromGroup, 0, true);
    }

    /**
     * Used from the conversation list: sets EXTRA_FROMCONVERSATIONLIST to true and leaves the
     * caller open.
     */
    public static void jumpToChatActivityFormConversionList(Activity fromActivity, String groupName,
                                                            String groupID, String unreadNumber, boolean isfromGroup, int isMeeting, boolean isNoticeType, boolean mIsHasUnread,
                                                            boolean mIsShowNick) {
        Intent intent = new Intent();
        BaseActivityTools.setDesIntent(fromActivity, "IntentAction_SSChatActivity", intent);
        intent.putExtra("EXTRA_CONV_ID", groupID);
        intent.putExtra("EXTRA_IS_GROUP", isfromGroup);
        intent.putExtra("EXTRA_CONVER_NAME", groupName);
        intent.putExtra("EXTRA_CONV_UNREAD_NUMBER", unreadNumber);
        intent.putExtra("EXTRA_FROMCONVERSATIONLIST", true);
        intent.putExtra("IS_NOTICE_TYPE", isNoticeType);
        intent.putExtra("IS_HAS_UNREAD", mIsHasUnread);
        intent.putExtra("EXTRA_IS_SHOW_NICK", mIsShowNick);
        // The meeting lookup runs only for groups whose isMeeting is not 1; when isMeeting is 1,
        // neither meeting extra is added.
        if (isfromGroup && isMeeting != 1) {
            ComponentCallInterface meetingComponent = BaseUi.getComponentByName("com.melmetec.tchat.meeting.TMeeting");
            if (meetingComponent != null) {
                MeetingComponentInterface ssMeetingInfoI = (MeetingComponentInterface) meetingComponent;
                // If the meeting component is missing or returns no info, the chat opens without
                // meeting extras.
                SSMeetingInfo conversationMeetingInfo = ssMeetingInfoI.getMeetingInfoByIdForChatActivity(StringUtil.stringToLong(groupID), 2);
                if (conversationMeetingInfo != null) {
                    // Status 4 counts as cancelled; the type extra here echoes the caller's
                    // isMeeting rather than the meeting info's type.
                    intent.putExtra("EXTRA_MEETING_CANCEL", conversationMeetingInfo.getStatus() == 4 ? true : false);
                    intent.putExtra("EXTRA_IS_MEETING", isMeeting);
                }
            }
        }
        fromActivity.startActivity(intent);
    }

    public static void jumpToChatActivityWithGroupNum(Activity fromActivity, String groupName,
                                                      String groupID, String unreadNumber, boolean isfromGroup,
                                                      int disGroupNumber) {
        // Passes isFromShared false, so the shared flag extra is left out.
        jumpToChatActivityWithGroupNumForShared(fromActivity, groupName, groupID,
                unreadNumber, isfromGroup, disGroupNumber, false);
    }

    /**
     * 跳转入聊天界面
     *
     * @param fromActivity   当前上文
     * @param groupName      名字
     * @param groupID        ID
     * @param unreadNumber   未读数 只在GroupMessageChatActivity生效
     * @param isfromGroup    是否是组ID
     * @param disGroupNumber 指定需要跳的组里面人数
     * @param isFromShared   是否是转发消息
     */
    public static void jumpToChatActivityWithGroupNumForShared(Activity fromActivity, String groupName,
                                                               String groupID, String unreadNumber, boolean isfromGroup,
                                                               int disGroupNumber, boolean isFromShared) {
        Intent intent = new Intent();
        BaseActivityTools.setDesIntent(fromActivity, "IntentAction_SSChatActivity", intent);
        intent.putExtra("EXTRA_CONV_ID", groupID);
        intent.putExtra("EXTRA_IS_GROUP", isfromGroup);
        intent.putExtra("EXTRA_CONVER_NAME", groupName);
        intent.putExtra("EXTRA_CONV_UNREAD_NUMBER", unreadNumber);
        // The shared flag is added only when true; false leaves the key absent.
        if (isFromShared) {
            intent.putExtra("IS_FROM_SHARED_SELECTED", isFromShared);
        }
        // A count of 0 or less, or a non-group chat, adds no member count extra.
        if (isfromGroup && disGroupNumber > 0) {
            intent.putExtra("JUMP_TO_DISGROUP_USER_COUNT", disGroupNumber);
        }
        if (isfromGroup) {
            ComponentCallInterface meetingComponent = BaseUi.getComponentByName("com.melmetec.tchat.meeting.TMeeting");
            if (meetingComponent != null) {
                MeetingComponentInterface ssMeetingInfoI = (MeetingComponentInterface) meetingComponent;
                SSMeetingInfo conversationMeetingInfo = ssMeetingInfoI.getMeetingInfoByIdForChatActivity(StringUtil.stringToLong(groupID), 2);
                if (conversationMeetingInfo != null) {
                    intent.putExtra("EXTRA_MEETING_CANCEL", conversationMeetingInfo.getStatus() == 4);
                    // Unlike the conversation-list helper, the type extra here comes from the
                    // looked-up meeting info.
                    intent.putExtra("EXTRA_IS_MEETING", conversationMeetingInfo.getmType());
                }
            }
        }
        fromActivity.startActivity(intent);
        // Finishing after start removes the caller from the back stack, so back returns to the
        // screen beneath it.
        fromActivity.finish();
    }

    /**
     * Adds only the four shared extras, with no meeting lookup, and keeps the caller open.
     */
    public static void jumpToChatActivityWithoutFinish(Activity fromActivity, String groupName, String groupID, String unreadNumber, boolean isfromGroup) {
        Intent intent = new Intent();
        BaseActivityTools.setDesIntent(fromActivity, "IntentAction_SSChatActivity", intent);
        intent.putExtra("EXTRA_CONV_ID", groupID);
        intent.putExtra("EXTRA_IS_GROUP", isfromGroup);
        intent.putExtra("EXTRA_CONVER_NAME", groupName);
        intent.putExtra("EXTRA_CONV_UNREAD_NUMBER", unreadNumber);
        fromActivity.startActivity(intent);
    }

    public static void jumpToGroupChat(Context fromActivity, boolean vedioType, String conversionId, String conversName) {
        // When vedioType is false, the method does nothing.
        if (vedioType) {
            try {
                // Probes the single video chat class to tell whether the VoIP module is present;
                // if it is missing, the method logs, shows a toast and returns without starting
                // anything.
                Class.forName("com.melmetec.voip.ui.SingleVideoChatActivity");
            } catch (ClassNotFoundException e) {
                PLog.e(TAG, e.toString());
                BaseViewDialog.showToast(R.string.not_install_voip);
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("conversionId", conversionId);
            intent.putExtra("conversName", conversName);

            BaseActivityTools.setDesIntent(fromActivity,
                    "IntentAction_GroupMessageVoiceChatSelectPeopleActivity", intent);
            fromActivity.startActivity(intent);
        }
    }

    public static void jumpToSingleVideoChat(Context fromActivity, String conversionId, String conversName, int vedioType, boolean isCallEnterprise, String enterpriseId) {
        // Enterprise calls go to the five-argument overload, which adds the screen-recording time
        // check; the other branch skips that check.
        if (isCallEnterprise) {
            jumpToSingleVideoChat(fromActivity, conversionId, conversName, vedioType, enterpriseId);
        } else {
            try {
                Class.forName("com.melmetec.voip.ui.SingleVideoChatActivity");
            } catch (ClassNotFoundException e) {
                PLog.e(TAG, e.toString());
                BaseViewDialog.showToast(R.string.not_install_voip);
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("conversionId", conversionId);
            intent.putExtra("conversName", conversName);
            intent.putExtra("vedioType", vedioType);
            // companyId is added even on the non-enterprise path, carrying whatever enterpriseId
            // was passed.
            intent.putExtra("companyId", enterpriseId);
            BaseActivityTools.setDesIntent(fromActivity, "IntentAction_SingleVideoChatActivity", intent);
            fromActivity.startActivity(intent);

        }
    }

    /**
     * 获取contactDetailActivity的Intent
     */
    public static Intent getContactDetailIntent(Context context) {
        // Only the target class is set; callers add any extras before starting it.
        Class cObject = BaseActivityTools.getActionClass(context, "IntentAction_ContactDetailActivity");
        Intent intent = new Intent();
        //个人信息
        intent.setClass(context, cObject);
        return intent;
    }

    /**
     * 发送本地广播
     */
    public static void sendBroadcast(Intent intent) {
        // A null intent is ignored; LocalBroadcastManager delivers only to receivers registered in
        // this app process.
        if (null != intent) {
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(AbstractBase.getContext());
            broadcastManager.sendBroadcast(intent);
        }
    }


    /**
     * 跳转入聊界面
     *
     * @param fromActivity 当前上文
     * @param groupName    名字
     * @param groupID      ID
     * @param unreadNumber 未读数 只在GroupMessageChatActivity生效
     * @param isfromGroup  是否是组ID
     * @param bundle       打开聊天页面的 参数
     */
    public static void jumpToChatActivity(Activity fromActivity, String groupName,
                                          String groupID, String unreadNumber, boolean isfromGroup, Bundle bundle) {
        Intent intent = new Intent();
        BaseActivityTools.setDesIntent(fromActivity, "IntentAction_SSChatActivity", intent);
        intent.putExtra("EXTRA_CONV_ID", groupID);
        intent.putExtra("EXTRA_IS_GROUP", isfromGroup);
        intent.putExtra("EXTRA_CONVER_NAME", groupName);
        intent.putExtra("EXTRA_CONV_UNREAD_NUMBER", unreadNumber);
        // The bundle is merged after the four shared extras, so any bundle key with the same name
        // replaces them; the meeting extras added below replace bundle values too.
        intent.putExtras(bundle);
        if (isfromGroup) {
            ComponentCallInterface meetingComponent = BaseUi.getComponentByName("com.melmetec.tchat.meeting.TMeeting");
            if (meetingComponent != null) {
                MeetingComponentInterface ssMeetingInfoI = (MeetingComponentInterface) meetingComponent;
                SSMeetingInfo conversationMeetingInfo = ssMeetingInfoI.getMeetingInfoByIdForChatActivity(StringUtil.stringToLong(groupID), 2);
                if (conversationMeetingInfo != null) {
                    intent.putExtra("EXTRA_MEETING_CANCEL", conversationMeetingInfo.getStatus() == 4);
                    intent.putExtra("EXTRA_IS_MEETING", conversationMeetingInfo.getmType());
                }
            }
        }
        fromActivity.startActivity(intent);
        fromActivity.finish();
    }

    /**
     * 跳转入聊界面
     *
     * @param fromActivity   当前上文
     * @param groupName      名字
     * @param groupID        ID
     * @param unreadNumber   未读数 只在GroupMessageChatActivity生效
     * @param isfromGroup    是否是组ID
     * @param disGroupNumber 指定需要跳的组里面人数
     */

    public static void jumpToChatActivityWithoutFinish(Activity fromActivity, String groupName,
                                                       long groupID, boolean isfromGroup, String unreadNumber, int isMeeting, boolean isMettingCanCel, int disGroupNumber) {
        Intent intent = new Intent();
        BaseActivityTools.setDesIntent(fromActivity, "IntentAction_SSChatActivity", intent);
        // EXTRA_CONV_ID is a long here, while the other chat helpers put a String under the same
        // key.
        intent.putExtra("EXTRA_CONV_ID", groupID);//会话ID
        intent.putExtra("EXTRA_IS_GROUP", isfromGroup);//判断是否是群
        intent.putExtra("EXTRA_CONVER_NAME", groupName);
        // Meeting extras come straight from the caller; no meeting component lookup happens.
        intent.putExtra("EXTRA_IS_MEETING", isMeeting);
        intent.putExtra("EXTRA_MEETING_CANCEL", isMettingCanCel);
        intent.putExtra("EXTRA_CONV_UNREAD_NUMBER", unreadNumber);
        if (isfromGroup && disGroupNumber > 0) {
            intent.putExtra("JUMP_TO_DISGROUP_USER_COUNT", disGroupNumber);
        }
        // Request code 300 returns the chat's result to the caller's onActivityResult, and the
        // caller stays open.
        fromActivity.startActivityForResult(intent, 300);
    }


    public static void jumpToSingleVideoChat(Context fromActivity, String conversionId, String conversName, int vedioType, String enterpriseId) {
        // When this check returns true, nothing happens and no toast is shown.
        if (!DateUtil.equalsTimeRecoding()) {//判断录屏时间

            try {
                Class.forName("com.melmetec.voip.ui.SingleVideoChatActivity");
            } catch (ClassNotFoundException e) {
                PLog.e(TAG, e.toString());
                BaseViewDialog.showToast(R.string.not_install_voip);
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("conversionId", conversionId);
            intent.putExtra("conversName", conversName);
            intent.putExtra("vedioType", vedioType);
            intent.putExtra("companyId", enterpriseId);
            BaseActivityTools.setDesIntent(fromActivity, "IntentAction_SingleVideoChatActivity", intent);
            fromActivity.startActivity(intent);
        }
    }
}
