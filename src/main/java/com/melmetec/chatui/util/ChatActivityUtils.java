/*
 * Static helpers that build Intents to open chat-related screens and to run the message-forwarding
 * flow. A forward starts in one of the forwarding overloads, which sets ChatFragment's forward
 * switch, saves the message as JSON in shared preferences and opens a contact picker for a result.
 * enterToGroupChatPage or enterToSingleChatPage then opens the target chat, first switching
 * company through a local broadcast and a delayed entry when the target company differs. Both
 * entry paths end in preProcessForwardData, which rewrites the cached forward messages for the new
 * target, sends them, resets the switch and clears the saved preferences. The remaining methods
 * are one-shot navigation helpers that fill extras and start a screen.
 */
package com.melmetec.chatui.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.baseui.BaseUi;
import com.melmetec.baseui.bean.ForwardMsgInfo;
import com.melmetec.baseui.helper.ComponentCallInterface;
import com.melmetec.baseui.helper.MeetingComponentInterface;
import com.melmetec.baseui.util.PageJumpUtils;
import com.melmetec.baseui.util.SystemUtil;
import com.melmetec.baseui.view.BaseViewDialog;
import com.melmetec.chatui.R;
import com.melmetec.chatui.manager.ChatView;
import com.melmetec.chatui.ui.chat.ChatFragment;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.constants.ConfigData;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.disgroup.message.GroupInfor;
import com.melmetec.tchat.im.imviewmodel.ChatViewModel;
import com.melmetec.tchat.im.message.ChatMessage;
import com.melmetec.tchat.im.message.SendRevokeMsgRequest;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.meeting.message.CommonForm;
import com.melmetec.tchat.meeting.message.SSMeetingInfo;
import com.melmetec.tchat.meeting.message.TelForm;
import com.melmetec.tchat.util.DateUtil;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSharedPreferencesUtils;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.util.BaseActivityTools;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static and nothing is kept per instance; shared state lives in ChatFragment,
 * ChatView, ConfigData and SCPSharedPreferencesUtils.
 */
public class ChatActivityUtils {

    /**
     * Log tag used when the voice/video screen class cannot be found in jumpToGroupChat.
     */
    public static final String TAG = "ChatActivityUtils";
    public static final int FROM_MESSAGE_DETAIL_ACTIVITY = 1;
    //切换企业后延迟进入聊天页面的时长(毫秒)
    public static final int SWITCH_CPY_DURATION = 2000;
    /**
     * 转发时传递目标企业ID的参数名
     */
    static String FORWARD_CPYID = "forward_cpyid";


    /**
     * 每次最多转发给${FORWARD_MAX_PEOPLE}个人
     */
    public static final int FORWARD_MAX_PEOPLE = 50;
    /*
     * 传过去的图片的路径集合
     */
    public static final String SELECT_IMG_PATHS = "imgPath";
    /*
     * 查看大图之隐藏右上角的选择按钮
     */
    public static final String HIDDEN_RIGHT_SELECT = "hiddentRightSelect";
    /**
     * 群组会议是否已取消
     */
    public static final String MEETING_CANCEL_FLAG = "meeting_cancel_flag";

    /**
     * Looks up the current user's contact record in company cpyId and returns silently when there
     * is none. Otherwise it may open the modify-name screen with the company id and name. Both
     * callers pass an empty company name.
     */
    private static void checkUsernameForCompany(Activity act, String cpyId, String cpyName) {
        SSStaffContact info = BaseApp.getContacts().getUser(cpyId, Base.getCurrentUserUaid());
        if (info == null) {
            return;
        }
        String uname = info.getuName();
        // Prompts when the name is empty, or when the name equals the current user's phone and the
        // stored modify-name status for this company and user is false. Example: the name equals
        // the phone and the status is false, so the screen opens; if the status were true, nothing
        // happens.
        if (TextUtils.isEmpty(uname) || (TextUtils.equals(uname, Base.getCurrentUserPhone()) && !SCPSharedPreferencesUtils.getModifyNameStatus(cpyId, Base.getCurrentUserUaid()))) {
            Intent intent = new Intent();
            // As in every helper here, the destination is picked by an action key string given to
            // BaseActivityTools.setDesIntent rather than by a class.
            BaseActivityTools.setDesIntent(act, "IntentAction_ModifyNameActivity", intent);
            intent.putExtra("ORG_ID", cpyId);
            intent.putExtra("ORG_NAME", cpyName);
            intent.putExtra("MODIFY_NAME_OPT_TYPE", "MODIFY_NAME_OPT_MODIFY_NAME");
            act.startActivity(intent);
        }
    }

    /**
     * 进入群聊天页面
     *
     * @param activity
     * @param cpyId
     * @param groupId
     * @param forwarding
     */
    public static void enterToGroupChatPage(final Activity activity, final String cpyId, final String groupId, final boolean forwarding) {
        // cpyId must not be null, since equals is called on it. A different company triggers a
        // switch: a local broadcast carries the target id under FORWARD_CPYID and the main screen
        // is started with a slide animation.
        if (!cpyId.equals(Base.getCurrentUserCompanyId())) {
            Intent intent = new Intent("action_forwarding_switch_cpyid");
            intent.putExtra(FORWARD_CPYID, cpyId);
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
            intent = new Intent();
            BaseActivityTools.setDesIntent(activity, "IntentAction_MainActivity", intent);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);

            //切换企业后延迟进入聊天页面
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    entryToGroupChat(activity, groupId, forwarding, cpyId);
                    // The name check starts after the chat screen, so a name prompt opens above
                    // the chat; it runs only on the company-switch path.
                    checkUsernameForCompany(activity, cpyId, "");
                }
            }, SWITCH_CPY_DURATION);
        } else {
            // Same company: the chat opens at once, with no delay and no name check.
            entryToGroupChat(activity, groupId, forwarding, cpyId);
        }
    }


    /**
     * 进入个人聊天页面
     *
     * @param activity
     * @param cpyId
     * @param info
     * @param forwarding
     */
    public static void enterToSingleChatPage(final Activity activity, final String cpyId, final SSStaffContact info, final boolean forwarding) {
        // Same company-switch logic as the group variant; info must be non-null by the time the
        // delayed entry runs, because its UAId and name are read then.
        if (!cpyId.equals(Base.getCurrentUserCompanyId())) {
            Intent intent = new Intent("action_forwarding_switch_cpyid");
            intent.putExtra(FORWARD_CPYID, cpyId);
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
            intent = new Intent();
            BaseActivityTools.setDesIntent(activity, "IntentAction_MainActivity", intent);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
            //切换企业后延迟进入聊天页面
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    entryToChatPage(activity, info, forwarding, cpyId);
                    checkUsernameForCompany(activity, cpyId, "");
                }
            }, SWITCH_CPY_DURATION);
        } else {
            entryToChatPage(activity, info, forwarding, cpyId);
        }
    }

    /**
     * 进入转发后的聊天页面
     *
     * @param activity
     * @param info
     * @param forwarding
     * @param cpyId
     */
    private static void entryToChatPage(Activity activity, final SSStaffContact info, final boolean forwarding, final String cpyId) {
        // The contact's UAId serves both as the conversation id and as the forward target;
        // EXTRA_IS_GROUP false later becomes channel type 0 in preProcessForwardData.
        Intent intent = new Intent();
        BaseActivityTools.setDesIntent(activity, "IntentAction_SSChatActivity", intent);
        intent.putExtra("forwarding", forwarding);
        intent.putExtra("EXTRA_CONV_ID", info.getUAId());
        intent.putExtra("EXTRA_FORWAR_DCONV_ID", info.getUAId());
        intent.putExtra("EXTRA_IS_GROUP", false);
        intent.putExtra("EXTRA_CONVER_NAME", info.getuName());
        intent.putExtra(FORWARD_CPYID, cpyId);
        intent.putExtra("IS_FROM_SHARED_SELECTED", true);
        // preProcessForwardData reads the target id, group flag and company id back from this
        // intent, so those extras must be set before this call.
        preProcessForwardData(intent);
        activity.startActivity(intent);
        try {
            // The class is loaded by name; when the caller is an instance of it, the method
            // returns and the caller stays open.
            Class<?> mMainActivity = Class.forName("com.melmetec.tchats.MainActivity");
            mMainActivity.newInstance();
            if (mMainActivity.isInstance(activity)) {
                return;
            }
        } catch (Exception e) {
        }
        // Any other caller is closed after the chat starts, using the same slide animation as the
        // company switch.
        activity.finish();
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    /**
     * 进入转发后的聊天页面
     *
     * @param activity
     * @param groupId
     * @param forwarding
     * @param cpyId
     */
    private static void entryToGroupChat(Activity activity, final String groupId, final boolean forwarding, final String cpyId) {
        // An empty name is used when the contact manager is missing or has no such group.
        String groupName = getGruopName(groupId);
        Intent intent = new Intent();
        BaseActivityTools.setDesIntent(activity, "IntentAction_SSChatActivity", intent);
        intent.putExtra("forwarding", forwarding);
        intent.putExtra("EXTRA_CONV_ID", groupId);
        intent.putExtra("EXTRA_FORWAR_DCONV_ID", groupId);
        intent.putExtra("EXTRA_IS_GROUP", true);
        intent.putExtra("EXTRA_CONVER_NAME", groupName);
        intent.putExtra(FORWARD_CPYID, cpyId);
        intent.putExtra("IS_FROM_SHARED_SELECTED", true);
        // The meeting component is optional. When it is present and returns info for the group id
        // (parsed to long, queried with type 2), a status equal to 4 sets EXTRA_MEETING_CANCEL
        // true and any other status sets it false. The meeting's mType is passed as
        // EXTRA_IS_MEETING.
        ComponentCallInterface component = BaseUi.getComponentByName("com.melmetec.tchat.meeting.TMeeting");
        if (component != null) {
            SSMeetingInfo ssMeetingInfo = ((MeetingComponentInterface) component).getMeetingInfoByIdForChatActivity(StringUtil.stringToLong(groupId), 2);
            if (null != ssMeetingInfo) {
                intent.putExtra("EXTRA_MEETING_CANCEL", (ssMeetingInfo.getStatus() == 4));
                intent.putExtra("EXTRA_IS_MEETING", ssMeetingInfo.getmType());
            }
        }
        // As in entryToChatPage, the forward extras must already be on the intent when this runs.
        preProcessForwardData(intent);
        activity.startActivity(intent);
        try {
            Class<?> mMainActivity = Class.forName("com.melmetec.tchats.MainActivity");
            mMainActivity.newInstance();
            if (mMainActivity.isInstance(activity)) {
                return;
            }
        } catch (Exception e) {
        }
        activity.finish();
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    /**
     * 转发
     *
     * @param activity
     * @param content
     * @param chatMessage
     */
    public static void forwarding(Activity activity, String content, ChatViewModel chatMessage) {
        // The switch must be set before the picker opens: preProcessForwardData reads it to take
        // the sender name from the target company, then resets it to false.
        ChatFragment.setSwitchByForward(true);
        Intent intent = new Intent();
        BaseActivityTools.setDesIntent(activity, "IntentAction_SelectContactWithOrgListActivity", intent);
        intent.putExtra("SHOW_COMPANY_LIST", true);
        intent.putExtra("IS_SINGLE_SELECT", true);
        intent.putExtra("IS_SWITCH_MODE", true);
        intent.putExtra("SHOW_CONFIRM_DIALOG", true);
        intent.putExtra("SET_ACTIVITY_RESULT_WHEN_BACK", true);
        intent.putExtra("DIALOG_MULTI_CONTACT_TITLE_NAME", activity.getString(R.string.transmit_to_multi));
        intent.putExtra("DIALOG_TITLE_NAME", activity.getString(R.string.transmit_to));
        intent.putExtra("forwarding", true);
        // The message type comes from the view model and is stored alongside the content in the
        // ForwardMsgInfo saved below.
        intent.putExtra("forward_msg_type", chatMessage.getMessageContentType());
        intent.putExtra("forward_msg_content", content);
        // The picker is capped at FORWARD_MAX_PEOPLE (50); the hint string is formatted with that
        // same number.
        intent.putExtra("MAX_CONTACT_COUNT", FORWARD_MAX_PEOPLE);
        intent.putExtra("REACH_MAX_COUNT_HINT", activity.getString(R.string.message_forward_max_peopke, FORWARD_MAX_PEOPLE));
        // The forward message is kept as JSON in shared preferences; preProcessForwardData clears
        // it after sending.
        SCPSharedPreferencesUtils.putForwardMessage(JsonTools.bean2Json(new ForwardMsgInfo(chatMessage.getMessageContentType(), content)));
        // The caller's onActivityResult sees this request under FORWARD_MESSAGE (111).
        activity.startActivityForResult(intent, FORWARD_MESSAGE);
    }

    /**
     * Request code used by both forwarding overloads.
     */
    public static final int FORWARD_MESSAGE = 111;
    public static final int OPEN_CHAT = 112;

    /**
     * Resolves the mstp id for group id. A group counts as a meeting only when the meeting
     * component is installed and groupIsMeeting returns non-null. Example: with no meeting
     * component installed, flag stays false, a debug line is logged and the id comes from the
     * contact manager.
     */
    public static String getGroupMstpId(String id) {
        boolean flag = false;
        ComponentCallInterface component = BaseUi.getComponentByName("com.melmetec.tchat.meeting.TMeeting");
        if (component != null) {
            if (((MeetingComponentInterface) component).groupIsMeeting(id) != null) {
                flag = true;
            }
        } else {
            Log.d("ChatMsgOperUtils", "getGroupMstpId -- getMeeting is not install");
        }
        // flag becomes true only inside the non-null branch, so component is non-null here.
        if (flag) { // 是不是会议
            SSMeetingInfo meetingInfo = ((MeetingComponentInterface) component).getMeetingInfoById(StringUtil.parseLong(id), 2);
            // CommonForm and TelForm each carry an mstp id; any other form, or missing info, gives
            // an empty string.
            if (meetingInfo != null && meetingInfo.getConferenceForm() != null) {
                if (meetingInfo.getConferenceForm() instanceof CommonForm) {
                    CommonForm commonForm = (CommonForm) meetingInfo.getConferenceForm();
                    return commonForm.getMstpId();
                } else if (meetingInfo.getConferenceForm() instanceof TelForm) {
                    TelForm telForm = (TelForm) meetingInfo.getConferenceForm();
                    return telForm.getMstpId();
                }
            }
            // A meeting group never falls through to the contact-manager lookup, even when its
            // form yields no id.
            return "";
        }
        // For ordinary groups the contact manager supplies the id; an empty string is returned
        // when the manager is absent.
        ITContacts groupMgr = ChatView.getInstance().getContactMgr();
        if (groupMgr != null) {
            return groupMgr.getMsgtpIdByGroupId(id);
        } else {
            Log.d("ChatMsgOperUtils", "GroupBase -- getGroup is not install");
        }
        return "";
    }

    /**
     * Returns an empty string when the contact manager is missing or does not know the group.
     */
    private static String getGruopName(String groupId) {
        GroupInfor groupInfor = null;
        if (ChatView.getInstance().getContactMgr() != null) {
            groupInfor = ChatView.getInstance().getContactMgr().getGroupInfo(groupId);
        }
        if (groupInfor != null) {
            return groupInfor.getgName();
        } else {
            return "";
        }
    }

    /**
     * 获取界面右上点发送时显示的总图片/文件大小
     *
     * @return
     */
    public static String getSendPicSize() {
        // The list must be non-null, since isEmpty is called on it. Sizes of all selected paths
        // are summed and formatted once; an empty selection gives an empty string instead of a
        // formatted zero.
        ArrayList<String> list = ConfigData.getInstance().getSelectedImagePathList();
        if (!list.isEmpty()) {
            long totolSize = 0;
            for (String mPath : list) {
                totolSize += FileUtil.getSingleFileSize(mPath);
            }
            return StringUtil.formatFileSize(totolSize);
        }
        return "";
    }

    /**
     * 跳转到接收未接收人员页面
     *
     * @param activity
     * @param info
     */
    public static void jumpAckPage(Activity activity, ChatViewModel info) {
        // The chat's receiver id is passed as the conversation id for the read/unread list of
        // msgId.
        Intent intent = new Intent();
        intent.putExtra("msgId", info.getMsgId());
        intent.putExtra("conversationId", info.getReceiverID());
        BaseActivityTools.setDesIntent(activity, "IntentAction_GroupUnReadActivity", intent);
        activity.startActivity(intent);
    }

    /**
     * 跳到联系人详情
     *
     * @param activity
     * @param item
     */
    public static void jumpContactDetail(Activity activity, final ChatViewModel item) {
        // Opens the sender's detail page; for group messages the receiver id is the group, passed
        // as discussionGroupId.
        Intent intent = PageJumpUtils.getContactDetailIntent(activity);
        intent.putExtra("uaId", item.getSenderID());
        intent.putExtra("chatMsgComein", true);
        intent.putExtra("isDiscussionGroup", item.isGroupMsg());
        intent.putExtra("discussionGroupId", item.getReceiverID());
        activity.startActivity(intent);
    }

    /**
     * 跳到转发页面
     *
     * @param activity
     * @param content
     */
    public static void forwarding(Activity activity, String content) {
        // Text-only variant: the message type is fixed to 0, both in the intent and in the saved
        // ForwardMsgInfo. The picker setup matches the other overload.
        ChatFragment.setSwitchByForward(true);
        Intent intent = new Intent();
        BaseActivityTools.setDesIntent(activity, "IntentAction_SelectContactWithOrgListActivity", intent);
        intent.putExtra("SHOW_COMPANY_LIST", true);
        intent.putExtra("IS_SINGLE_SELECT", true);
        intent.putExtra("IS_SWITCH_MODE", true);
        intent.putExtra("SHOW_CONFIRM_DIALOG", true);
        intent.putExtra("SET_ACTIVITY_RESULT_WHEN_BACK", true);
        intent.putExtra("DIALOG_MULTI_CONTACT_TITLE_NAME", activity.getString(R.string.transmit_to_multi));
        intent.putExtra("DIALOG_TITLE_NAME", activity.getString(R.string.transmit_to));
        intent.putExtra("forwarding", true);
        intent.putExtra("forward_msg_type", 0);
        intent.putExtra("forward_msg_content", content);
        intent.putExtra("MAX_CONTACT_COUNT", FORWARD_MAX_PEOPLE);
        intent.putExtra("REACH_MAX_COUNT_HINT", activity.getString(R.string.message_forward_max_peopke, FORWARD_MAX_PEOPLE));
        SCPSharedPreferencesUtils.putForwardMessage(JsonTools.bean2Json(new ForwardMsgInfo(0, content)));
        activity.startActivityForResult(intent, FORWARD_MESSAGE);
    }

    /**
     * 从搜索结果跳到聊天页面
     *
     * @param activity
     * @param conversName 标题
     * @param convId      会话id
     */
    public static void jumpToChatActivityForSearch(Activity activity, String conversName, long convId, long groupId, long uaid, boolean search) {
        // The conversation, group and user ids go in as long extras. No forward data is processed,
        // and the calling screen is not finished.
        Intent intent = new Intent();
        BaseActivityTools.setDesIntent(activity, "IntentAction_SSChatActivity", intent);
        intent.putExtra("EXTRA_CONV_ID", convId);
        intent.putExtra("EXTRA_CONVER_NAME", conversName);
        intent.putExtra("search", search);
        intent.putExtra("EXTRA_SEARCH_GROUP_ID", groupId);
        intent.putExtra("EXTRA_SEARCH_UAID", uaid);
        activity.startActivity(intent);
    }

    /**
     * 跳到消息管理页面
     *
     * @param activity        activity
     * @param isGroup         是否是群聊
     * @param conversionId    id
     * @param conversName     标题
     * @param publicDisgroupFlag 是否是公开群
     */
    public static void jupPage(Activity activity, final boolean isGroup, final String conversionId, final String conversName, int publicDisgroupFlag) {
        // Only the group branch adds the public-group flag and isGroup; both branches pass the
        // conversation id and name in one Bundle.
        Bundle bundle = new Bundle();
        bundle.putString("conversionId", conversionId);
        bundle.putString("conversName", conversName);
        Intent intent = new Intent();
        if (isGroup) {// 群聊跳到群信息设置界面
            bundle.putInt("flag_public_disgroup_list", publicDisgroupFlag);
            bundle.putBoolean("isGroup", isGroup);
            intent.putExtras(bundle);
            BaseActivityTools.setDesIntent(activity, "IntentAction_DiscussionInfoSetingActivity", intent);
        } else {// 单聊信息跳到联系人信息设置界面
            intent.putExtras(bundle);
            BaseActivityTools.setDesIntent(activity, "IntentAction_MessageInfoActivity", intent);
        }
        activity.startActivity(intent);
    }

    /**
     * 设置转发缓存中消息的发送信息并转发，然后清除缓存
     *
     * @param intent
     */
    private static void preProcessForwardData(Intent intent) {
        // The target id and company come from extras set by the entry methods, so this is meant to
        // be called only from them.
        String targetId = intent.getStringExtra("EXTRA_FORWAR_DCONV_ID");
        intent.getStringExtra("EXTRA_CONVER_NAME");
        // The group flag becomes channel type 1 for groups and 0 for single chats, and is written
        // as each message's type.
        int channelType = intent.getBooleanExtra("EXTRA_IS_GROUP", false) ? 1 : 0;
        String cpyId = intent.getStringExtra(FORWARD_CPYID); // 目标会话的cpyId
        // If the cache is null, no message is rewritten, but forwardChatMessage still runs and the
        // switch and preferences are still cleared.
        List<ChatViewModel> chatMessages = ChatView.getInstance().getImMgr().getForwardCache();

        // 重设转发消息的发送者、接收者等信息
        if (null != chatMessages) {
            for (int i = 0; i < chatMessages.size(); i++) {
                // Each cached message is rewritten as sent now by the current user to the target
                // conversation in the target company. The time is formatted as yyyyMMdd HH:mm:ss
                // and the replied flag is reset to 0.
                ChatMessage cm = chatMessages.get(i).getRawData();
                cm.setSenderID(SystemUtil.getUAID());
                cm.setReceiverID(targetId);
                cm.setIsSend(1);
                cm.setIsReplyed(0);
                cm.setCompanyID(cpyId);
                cm.setMsgTime(DateUtil.getCurrentTime("yyyyMMdd HH:mm:ss"));
                cm.setMessageType(channelType);
                // Read and unread counts from the source group are zeroed, so a forwarded group
                // message starts fresh.
                if (chatMessages.get(i).isGroupMsg()) {
                    cm.setHasreadCount(0);
                    cm.setUnreadCount(0);
                }
                // The switch is true when the forward began in a forwarding overload; the sender
                // name is then taken from the target company rather than the current one.
                if (ChatFragment.isSwitchByForward()) { // 设置发送者姓名
                    cm.setSenderName(ChatView.getInstance().getContactMgr().queryUserName(cpyId, ChatView.getInstance().getCurrentUaid()));
                } else {
                    cm.setSenderName(ChatView.getInstance().getContactMgr().queryUserName(ChatView.getInstance().getCurrentCompanyId(), ChatView.getInstance().getCurrentUaid()));
                }
            }
        }
        // The switch is reset only after every sender name has been chosen, and the saved forward
        // message and company id are cleared after the send.
        ChatView.getInstance().getImMgr().forwardChatMessage();
        ChatFragment.setSwitchByForward(false);
        SCPSharedPreferencesUtils.clearForwardMessage();
        SCPSharedPreferencesUtils.clearCpyId();
    }

    public static void jumpToPicturePreview(Activity activity, String fileUrl) {
        // Does nothing unless the path is non-empty and the file exists. A one-element list is
        // handed both to the intent and to ConfigData, and the top-right select button is hidden.
        if (!TextUtils.isEmpty(fileUrl) && FileUtil.exited(fileUrl)) {
            Intent intent = new Intent();
            BaseActivityTools.setDesIntent(activity, "IntentAction_Open_Photo_Detail_Activity", intent);
            intent.putExtra("from_key", 1);
            ArrayList<String> imgPaths = new ArrayList<String>();
            imgPaths.add(fileUrl);
            intent.putStringArrayListExtra(SELECT_IMG_PATHS, imgPaths);
            intent.putExtra(HIDDEN_RIGHT_SELECT, true);
            ConfigData.setPathLists(imgPaths);
            ConfigData.getInstance().addItem(fileUrl, true);
            activity.startActivity(intent);
        }
    }

    /**
     * An empty source message id sends nothing. For groups, revId is treated as the group id when
     * looking up the mstp id, and the request goes to the IM controller.
     */
    public static void sendRevokeRequest(String srcMsgId, boolean isGroup, String sendeId, String revId) {
        if (TextUtils.isEmpty(srcMsgId)) {
            return;
        }
        SendRevokeMsgRequest revokeMsgRequest = new SendRevokeMsgRequest(isGroup, srcMsgId, revId, String.valueOf(revId));
        if (isGroup) {
            String mstpId = ChatActivityUtils.getGroupMstpId(revId);
            revokeMsgRequest.setMstpId(mstpId);
        }
        ChatView.getInstance().getImMgr().postMsgToController(revokeMsgRequest);
    }

    /**
     * 视频通话
     *
     * @param context
     * @param isGroup
     * @param conversionId
     * @param conversName
     * @param meetingType  视频类型
     */
    public static void jumpToGroupChat(Context context, final boolean isGroup, final String conversionId, final String conversName, int meetingType) {
        // Acts only for groups; a single chat does nothing. The voice/video class is probed by
        // name, and if it is missing the error is logged, a not-installed toast is shown and no
        // screen opens.
        if (isGroup) {
            try {
                Class.forName("com.melmetec.voip.ui.SingleVideoChatActivity");
            } catch (ClassNotFoundException e) {
                PLog.e(TAG, e.toString());
                BaseViewDialog.showToast(com.melmetec.contactui.R.string.not_install_voip);
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("conversionId", conversionId);
            intent.putExtra("conversName", conversName);
            intent.putExtra("vedioType", meetingType);
            BaseActivityTools.setDesIntent(context, "IntentAction_GroupMessageVoiceChatSelectPeopleActivity", intent);
            context.startActivity(intent);
        }
    }

    /**
     * 跳到文件页面
     *
     * @param activity   Activity
     * @param isGroup    是否是群聊
     * @param discussGid 会话id
     */
    public static void jumpFile(Activity activity, final boolean isGroup, final String discussGid) {
        // Opens the conversation's file list; jumpFolder uses the same screen with extra chat and
        // path flags.
        Intent intent = new Intent();
        BaseActivityTools.setDesIntent(activity, "IntentAction_MyFileActivity", intent);
        intent.putExtra("conversationId", discussGid);
        intent.putExtra("isGroup", isGroup);
        intent.putExtra("isFromWorkListAdapter", false);
        activity.startActivity(intent);
    }

    /**
     * 跳到文件夹页面
     *
     * @param activity    Activity
     * @param isGroup     是否是群聊
     * @param discussGid  会话id
     * @param accessoryId 文件路径
     */
    public static void jumpFolder(Activity activity, boolean isGroup, String discussGid, String accessoryId) {
        // Same screen as jumpFile, plus isFromChat and filePath, which is set to accessoryId so
        // the folder view opens at that entry.
        Intent intent = new Intent();
        BaseActivityTools.setDesIntent(activity, "IntentAction_MyFileActivity", intent);
        intent.putExtra("conversationId", discussGid);
        intent.putExtra("isGroup", isGroup);
        intent.putExtra("isFromWorkListAdapter", false);
        intent.putExtra("isFromChat", true);
        intent.putExtra("filePath", accessoryId);
        activity.startActivity(intent);
    }

    /**
     * Opens the photo grid in gallery mode with selection shown, flagged as coming from a chat.
     */
    public static void jumpPhoto(Activity activity) {
        Intent intent = new Intent();
        BaseActivityTools.setDesIntent(activity, "IntentAction_PhotoGridViewActivity", intent);
        intent.putExtra("goGallery", true);
        intent.putExtra("chatMessageComeOn", true);
        intent.putExtra("isShowSelect", true);
        activity.startActivity(intent);
    }

    /**
     * 跳到红包页面
     *
     * @param context
     * @param isGroup
     * @param conversationId
     */
    public static void jumpRedBag(Activity context, final boolean isGroup, final String conversationId) {
        // Silent no-op unless the red-packet component is registered. The send screen gets the
        // conversation, the group flag and type 2.
        if (Base.getComponent("com.melmetec.tchat.redpacket.TRedPacket") != null) {
            Intent intent = new Intent();
            BaseActivityTools.setDesIntent(context, "IntentAction_RedEnvelopeSendBranchActivity", intent);
            intent.putExtra("isGroup", isGroup);
            intent.putExtra("conversationId", conversationId);
            intent.putExtra("isChatMessage", true);
            intent.putExtra("type_redenvelope", 2);
            context.startActivity(intent);

        }
    }

    /**
     * item must be non-null, since its file path is read first. Playback needs a non-empty path to
     * an existing file.
     */
    public static void jumpVideoPlay(Activity activity, final ChatViewModel item) {
        final String filePath = item.getFilePath();
        // File is built only for a non-empty path.
        final File file = TextUtils.isEmpty(filePath) ? null : new File(filePath);
        if (!TextUtils.isEmpty(filePath) && file.exists()) {
            // When DateUtil.equalsDelTime returns true, the method returns without opening the
            // player.
            if (DateUtil.equalsDelTime()) {
                return;
            }
            // An explicit class is used when one is registered for the action; otherwise the
            // intent falls back to an implicit action.
            Class<?> classes = Base.getClassByAction(activity, "IntentAction_Open_PlayAudio_Activity");
            Intent intent = new Intent();
            if (classes != null) {
                intent.setClass(activity, classes);
            } else {
                intent.setAction("IntentAction_Open_PlayAudio_Activity");
            }
            intent.putExtra("fileUrl", filePath);
            if (item != null) {
                // The duration string is parsed as a double, rounded, then turned back into an
                // int. Example: "12.6" becomes 12.6, Math.round gives 13, and parseInt("13") gives
                // 13.
                intent.putExtra("AudioDuration", StringUtil.parseInt(String.valueOf(Math.round(StringUtil.parseDouble(item.getAudioDuration())))));
                intent.putExtra("audiomute", true);
            }
            activity.startActivity(intent);
        }
    }

    /**
     * Opens the small-video screen with no extras; a plain Context is enough because no result or
     * transition is needed.
     */
    public static void jumpToVideoChat(Context context) {
        Intent intent = new Intent();
        BaseActivityTools.setDesIntent(context, "IntentAction_SmallVideoActvity", intent);
        context.startActivity(intent);
    }

    /**
     * 跳到消息管理页面
     *
     * @param activity           activity
     * @param isGroup            是否是群聊
     * @param conversionId       id
     * @param conversName        标题
     * @param meetingType        是否是会议 0 不是会议
     * @param publicDisgroupFlag 是否是公开群
     */
    public static void jupPage(Activity activity, final boolean isGroup, final String conversionId, final String conversName, int meetingType, boolean meetingCancelFlag, int publicDisgroupFlag) {
        // Only the group branch adds the group and meeting extras; a single chat gets just the id
        // and name, like the shorter jupPage overload.
        Bundle bundle = new Bundle();
        bundle.putString("conversionId", conversionId);
        bundle.putString("conversName", conversName);
        Intent intent = new Intent();
        if (isGroup) {// 群聊跳到群信息设置界面
            bundle.putBoolean("isGroup", isGroup);
            // The cancel flag travels under the MEETING_CANCEL_FLAG key, while entryToGroupChat
            // uses EXTRA_MEETING_CANCEL. The meeting type shares the EXTRA_IS_MEETING key with the
            // chat entry.
            bundle.putBoolean(MEETING_CANCEL_FLAG, meetingCancelFlag);
            bundle.putInt("EXTRA_IS_MEETING", meetingType);
            bundle.putInt("flag_public_disgroup_list", publicDisgroupFlag);
            intent.putExtras(bundle);
            BaseActivityTools.setDesIntent(activity, "IntentAction_DiscussionInfoSetingActivity", intent);
        } else {// 单聊信息跳到联系人信息设置界面
            intent.putExtras(bundle);
            BaseActivityTools.setDesIntent(activity, "IntentAction_MessageInfoActivity", intent);
        }
        activity.startActivity(intent);
    }
}
