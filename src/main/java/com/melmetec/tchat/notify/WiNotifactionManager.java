/*
 * Decides whether incoming messages and other events should raise Android status-bar
 * notifications, and then builds and posts them. The public entry points are notify,
 * checkAndNotify/otherMsgNotify and closeRemindAlarmNotice. The message paths first pass global
 * gates (the all-messages switch and PC login status), then per-type checks: the conversation is
 * already open, a call screen is present, the chat is muted, or a particular screen is on top.
 * updateNotification then picks a silent, default or per-id ringtone channel, and sendNotification
 * posts the result on a private HandlerThread. The static switches and the channel cache are
 * shared state; the constructor starts the thread, registers the device-status receiver and loads
 * the switches from preferences.
 */
package com.melmetec.tchat.notify;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Vibrator;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.melmetec.baseui.BaseUi;
import com.melmetec.baseui.helper.ComponentCallInterface;
import com.melmetec.baseui.helper.MeetingComponentInterface;
import com.melmetec.chatui.ui.chat.ChatActivity;
import com.melmetec.chatui.ui.chat.ChatFragment;
import com.melmetec.contactui.ContactUi;
import com.melmetec.mainui.R;
import com.melmetec.tchat.app.TchatApp;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.base.WiNotifactionManagerAdapter;
import com.melmetec.tchat.base.WiNotifactionManagerInterface;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.communication.ITCommunication;
import com.melmetec.tchat.constants.ConfigData;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.disgroup.message.GroupInfor;
import com.melmetec.tchat.im.ITIM;
import com.melmetec.tchat.im.imviewmodel.ChatViewModel;
import com.melmetec.tchat.im.message.ChatMessage;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.meeting.message.SSMeetingInfo;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.CommonNotifyInfo;
import com.melmetec.tchat.message.bean.ReceiveRedEnvelope;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSharedPreferencesUtils;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.tchats.App;
import com.melmetec.tchats.MainActivity;
import com.melmetec.tchats.PhotoDetailActivity;
import com.melmetec.util.BaseActivityTools;
import com.melmetec.util.BroadcastHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * notification manager
 */
public class WiNotifactionManager implements WiNotifactionManagerInterface {

    /**
     * Also the name of the notification HandlerThread, since initThread passes the same literal.
     */
    public static final String TAG = "NOTIFACTION_INTERVER";

    // 新的通知Intent传递的消息
    public static final String MESSAGE_INFO = "MESSAGE_INFO";

    // 新通知的ID
    private static final int NEW_MSG_NOTIFICATION_ID = 1;

    /**
     * Notification id for meeting reminders; closeRemindAlarmNotice posts under it, so a newer
     * reminder replaces the one already shown.
     */
    public static final int NEW_REMINDNOTICE_ID = 2;
    public static final int NEW_MEETINGNOTICE_ID = 3;



    public static final int NEW_WEBVIEW_ID = 5;

    // 新的聊天消息的Intent标志位
    public static final String CHATMESSAGE_FLAG = "CHATMESSAGE_FLAG";

    /**
     * Both updateNotification overloads put these extras on every content intent, so the launched
     * screen can tell it was opened from a notification and read the text it showed.
     */
    public static final String FROM_NOTIFACATION = "form_notifaction";
    public static final String FROM_NOTIFACATION_DESCRIPTION = "form_notifaction_description";

    /**
     * processChatMessageNotify sets these only when the message belongs to a company other than
     * the current one; the id extra carries the company to switch to.
     */
    public static final String SWITCH_COMPANY = "SWITCH_COMPANY";
    public static final String SWITCH_COMPANY_ID = "SWITCH_COMPANY_ID";

    /**
     * Created lazily by getInstance(Context) and cleared by release, after which the next
     * getInstance builds a new instance with its own thread and receiver.
     */
    private static WiNotifactionManager myInstance;
    private MyActivityManager activityManager;
    private Context context;
    private NotificationManager manager;


    /**
     * Request code for the reminder PendingIntent only; it stays 0 unless a caller assigns it,
     * because the field is public.
     */
    public int requestCode = 0;

    // 设备pc/web状态
    private static boolean pcLoginStatus = false;
    //定义不同类型消息是否需要通知的配置及默认值
    private static boolean msgNotifyAllMsgSetSwitch = true;
    /**
     * Read in two places: sendNotification vibrates directly for 1000 ms, and updateNotification
     * adds DEFAULT_VIBRATE. Turning this one switch on drives both.
     */
    private static boolean msgNotifyVibratSetSwitche = false;
    /**
     * When false, both updateNotification overloads post on the no-voice channel and return early,
     * so the indexed ringtone channels are never touched.
     */
    private static boolean msgNotifyVoiceSetSwitch = true;
    private static boolean msgDetailNotifyShowSetSwitch = true;


    /**
     * Every notify and cancel call is posted here, so they run one at a time on the background
     * thread in the order they were posted. initThread sets it, and the constructor calls
     * initThread before anything can post.
     */
    private Handler notificationHandler;
    private HandlerThread notificationThread;

    /**
     * Created lazily on API 26+ by the create methods; null means this instance has not yet
     * registered the channel with the system.
     */
    NotificationChannel defaultChannel;
    NotificationChannel defaultNoVoiceChannel;

    private String channelName = "默认通知";
    private String defaultChannelId = "defaultNotify";
    private String channelNoVoiceName = "静默通知";
    private String defaultNoVoiceChannelId = "defaultNoVoiceNotify";
    /**
     * Indexed channel ids are this prefix + notifyId + NOTIFICATION_CHANNEL_ID_END + channelIndex.
     * For example, notifyId 1 and index 3 give prefix + "1_INDEX_3".
     */
    private static final String NOTIFICATION_CHANNEL_ID_HEAD = "Tchat_notification_channelId_UAID_";

    /**
     * The trailing separator keeps prefix matches exact per id: deleteUselessChannel for notifyId
     * 1 matches prefix + "1_INDEX_", which is not a prefix of notifyId 12's ids (prefix +
     * "12_INDEX_").
     */
    private static final String NOTIFICATION_CHANNEL_ID_END = "_INDEX_";

    /**
     * Appended to the display name of every indexed channel in createNotificationChannel.
     */
    private String extName = "消息通知";
    /**
     * A static cache keyed by channel id and shared by all instances. Both createChannel and the
     * indexed-channel path fill it, and systemContains adopts system channels into it.
     */
    private static Map<String, NotificationChannel> channels = new HashMap<>(16);

    /**
     * Stays null until registLocalBroadcastReceiver runs; once it is non-null, a second
     * registration call returns early.
     */
    private BroadcastReceiver mLocalReceiver = null;
    /**
     * Must be filled before registLocalBroadcastReceiver is called, because that method returns
     * early when the set is empty.
     */
    private Set<String> mLocalBroadcastActions = new HashSet<>();

    /**
     * Compared with contains() against the short class name of the top activity, so any class
     * whose name includes this text matches.
     */
    private static final String WEB_VIEW_BROWSER_ACTIVITY = "BrowserActivity";
    /**
     * Compared with equals() against the current activity's simple class name in
     * processRedEnvelopeMessageNotify.
     */
    private static final String RED_ENVELOPE_SEND_BRANCH_ACTIVITY =
            "RedEnvelopeSendBranchActivity";

    /**
     * True when any of the four named activities is present according to isActivityContains.
     * checkNeedNotify uses it to suppress every message notification while one of these screens
     * exists.
     */
    private boolean checkIsVoipUi() {
        boolean isSingleVoipUi = activityManager.isActivityContains("SingleVideoChatActivity");
        boolean isSelectPeopleUi = activityManager.isActivityContains(
                "GroupMessageVoiceChatSelectPeopleActivity");
        boolean isGroupVoipUi = activityManager.isActivityContains("GroupVoiceChatInvitateActivity");
        boolean isGroupVedioChatUi = activityManager.isActivityContains("GroupVedioChatDetail");

        return isSingleVoipUi || isSelectPeopleUi || isGroupVoipUi || isGroupVedioChatUi;
    }

    /**
     * True only when the message belongs to the conversation given by conversationId and the app's
     * current activity is a ChatActivity or PhotoDetailActivity. Type 8320 is read as a
     * ChatMessage and its conversation is derived by getConversionId; type 536873474 is read as a
     * ReceiveRedEnvelope, using its group id. Any other type returns false, so it never counts as
     * the open conversation.
     */
    private boolean checkMsgDetail(WiMessage wiMessage, String conversationId) {
        String msgConversationId;
        if (wiMessage.getWiType() == 8320) {
            msgConversationId = getConversionId((ChatMessage) wiMessage);
        } else if (wiMessage.getWiType() == 536873474) {
            msgConversationId = ((ReceiveRedEnvelope) wiMessage).getgId();
        } else {
            return false;
        }

        // Objects.equals treats two nulls as equal, so a message with no conversation id matches
        // when conversationId is also null.
        if (!Objects.equals(msgConversationId, conversationId)) {
            return false;
        }

        Activity currentActivity = activityManager.currentActivity();
        // When ConfigData.isHasBackstage() is true the result is false whatever the top activity
        // is, so the notification goes ahead.
        return !ConfigData.isHasBackstage() && currentActivity != null && (
                currentActivity instanceof ChatActivity
                        || currentActivity instanceof PhotoDetailActivity);
    }

    /**
     * False, which suppresses the notification, when the message's conversation is on screen or a
     * call screen exists; true otherwise.
     */
    private boolean checkNeedNotify(WiMessage wiMessage, String conversationId) {
        if (checkMsgDetail(wiMessage, conversationId)) {
            return false;
        }

        return !checkIsVoipUi();
    }

    /**
     * Returns true (suppress) when the first running task's top activity has a short class name
     * containing BrowserActivity. It returns false whenever isHasBackstage() is true.
     */
    private boolean checkOAActivity(long NOTIFACATION_ID) {
        if (ConfigData.isHasBackstage()) {
            return false;
        }

        ActivityManager activityManage =
                ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        // 获得当前运行的task
        List<ActivityManager.RunningTaskInfo> taskInfoList = activityManage.getRunningTasks(1);

        // This local holds the running-task record, not the MyActivityManager field of the same
        // name.
        ActivityManager.RunningTaskInfo activityManager = taskInfoList.get(0);
        if (activityManager != null) {
            // 找到task当前的activity
            String activityName = activityManager.topActivity.getShortClassName();
            if (!TextUtils.isEmpty(activityName) && activityName.contains(
                    WEB_VIEW_BROWSER_ACTIVITY)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks the IM layer whether the sender is muted within the message's company. When the IM
     * layer is absent it returns false and the notification proceeds.
     */
    private boolean checkP2PChatIsSilic(ChatMessage chatMessage) {
        if (App.getIM() != null) {
            return App.getIM().getSilentStatus(chatMessage.getCompanyID(),
                    chatMessage.getSenderID());
        }
        return false;
    }

    /**
     * Uses the ringtone URI string itself as the channel id and returns the cached id when one
     * exists. Below API 26 it returns an empty id, which NotificationCompat does not use on those
     * versions.
     */
    private String createChannel(Uri notificationRingtone) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = notificationRingtone.toString();
            if (channels.keySet().contains(channelId)) {
                return channelId;
            }
            NotificationChannel channel =
                    new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            channel.setSound(notificationRingtone, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            manager.createNotificationChannel(channel);
            channels.put(channelId, channel);
            return channelId;
        }
        return "";
    }

    /**
     * Registers the channel once per instance without setting a sound, so the system's default
     * sound for the channel applies. Callers use it when no custom ringtone or index is
     * configured.
     */
    private String createDefaultChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (defaultChannel == null) {
                defaultChannel =
                        new NotificationChannel(defaultChannelId, channelName, NotificationManager.IMPORTANCE_HIGH);
                manager.createNotificationChannel(defaultChannel);
            }
            return defaultChannelId;
        }
        return "";
    }

    /**
     * setSound(null, null) gives this channel no sound. Every notification posted while the voice
     * switch is off goes through it.
     */
    private String createNoVoiceChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (defaultNoVoiceChannel == null) {
                defaultNoVoiceChannel = new NotificationChannel(defaultNoVoiceChannelId,
                        channelNoVoiceName, NotificationManager.IMPORTANCE_HIGH);
                defaultNoVoiceChannel.setSound(null, null);
                manager.createNotificationChannel(defaultNoVoiceChannel);
            }
            return defaultNoVoiceChannelId;
        }
        return "";
    }

    /**
     * The display name is name + extName; a null name becomes the text "null" followed by extName
     * through string concatenation. Callers pass ringtone URIs only after checking them non-empty,
     * because Uri.parse needs a non-null string.
     */
    private void createNotificationChannel(String name, String channelId, String notificationRingtone) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel channel =
                    new NotificationChannel(channelId, name + extName, NotificationManager.IMPORTANCE_HIGH);
            channel.setSound(Uri.parse(notificationRingtone), Notification.AUDIO_ATTRIBUTES_DEFAULT);
            manager.createNotificationChannel(channel);
            channels.put(channelId, channel);
        }
    }

    /**
     * Deletes every system channel whose id starts with the given prefix. It is called only when
     * the target indexed id is neither cached nor on the system, so it clears the older indexes of
     * the same notifyId before the new one is created.
     */
    private void deleteUselessChannel(String dataChannelId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            List<NotificationChannel> ChannelLists = manager.getNotificationChannels();
            for (NotificationChannel o : ChannelLists) {
                String id = o.getId();
                if (id.startsWith(dataChannelId)) {
                    manager.deleteNotificationChannel(o.getId());
                }
            }
        }
    }

    /**
     * Copies four preference values into the static switches. pcLoginStatus is not stored in
     * preferences; it comes only from the device-status broadcast.
     */
    private void doLoadNotifyMsgSetStatus() {
        WiNotifactionManager.setMsgNotifyAllMsgSetSwitch(
                SCPSharedPreferencesUtils.getAllMsgNotifySwticher());

        WiNotifactionManager.setMsgNotifyVibratSetSwitche(
                SCPSharedPreferencesUtils.getViberateNotifySwticher());

        WiNotifactionManager.setMsgNotifyVoiceSetSwitch(
                SCPSharedPreferencesUtils.getVoiceNotifySwticher());

        WiNotifactionManager.setMsgDetailNotifyShowSetSwitch(
                SCPSharedPreferencesUtils.getMsgDetailShowSwticher());
    }

    /**
     * Returns null when the IM layer is unavailable. The Intent-based updateNotification guards
     * that null before calling Uri.parse.
     */
    private String getChatMsgUri() {
        ITIM iim = App.getIM();
        String notifycationRingtone = null;

        if (iim != null) {
            notifycationRingtone = iim.getRingtoneUri();
        }
        return notifycationRingtone;
    }

    /**
     * The result is the id of the other side: a group message uses the receiver (the group), a
     * sent single message uses the receiver, and a received one uses the sender. For example, a
     * message from X received on this device gives X.
     */
    private String getConversionId(ChatMessage chatMessage) {
        String conversationId;
        if (chatMessage.isGroupMsg()) {
            conversationId = chatMessage.getReceiverID();
        } else {
            if (chatMessage.isSendMsg()) {
                conversationId = chatMessage.getReceiverID();
            } else {
                conversationId = chatMessage.getSenderID();
            }
        }
        return conversationId;
    }

    // 单例模式
    public static WiNotifactionManager getInstance() {
        return getInstance(Base.getContext());
    }

    /**
     * Points the intent at the main activity when it is already in the stack, otherwise at the
     * launcher entry, so a tap either returns to the running app or starts it.
     * processChatMessageNotify may later retarget the same intent to the chat screen.
     */
    private Intent getTitleMsgIntent() {
        Intent intent = new Intent();
        Class<?> mActivity = BaseActivityTools
                .getActionClass(Base.getContext(), "IntentAction_MainActivity",
                        MainActivity.class);
        if (activityManager.isActivityContains(mActivity.getSimpleName())) {
            BaseActivityTools.setDesIntent(context, "IntentAction_MainActivity", intent);

        } else {
            BaseActivityTools.setDesIntent(context, "IntentAction_MainLauncher", intent);
        }
        return intent;
    }

    /**
     * With no activities in the stack, the message goes to notifyAutoRunMessage. Otherwise only
     * type 8320 chat messages continue, and those in meeting groups are dropped when notifications
     * are off or a PC is logged in.
     */
    private void handleMsgNotify(CommonNotifyInfo commonNotifyInfo, WiMessage wiMessage) {
        if (wiMessage == null) {
            return;
        }
        if (activityManager.getActivitySize() == 0) {
            notifyAutoRunMessage(wiMessage);
            return;
        }

        if (wiMessage.getWiType() == 8320) {
            ChatMessage message = (ChatMessage) wiMessage;
            // 以下是特殊处理
            boolean isMeetingGroup = false;

            // The group is looked up by receiver id and company; without a contacts module or a
            // matching group, the message is treated as not belonging to a meeting group.
            if (TchatApp.getContacts() != null) {
                GroupInfor groupInfor = TchatApp.getContacts()
                        .getDisGroupBasicInfo(message.getReceiverID(), message.getCompanyID());
                if (groupInfor != null) {
                    isMeetingGroup = groupInfor.isMeeting();
                }
            }
            if (message.isGroupMsg() && isMeetingGroup) {
                // 是视频会议群,通知关闭或PC已登录时不通知
                if (!msgNotifyAllMsgSetSwitch || pcLoginStatus) {
                    return;
                }
            }
            notifyChatModelMessage(wiMessage);
        }
    }

    /**
     * Returning true tells notify() to stop, either because the event was suppressed or because it
     * was fully handled here; false lets notify() post the generic notification. A missing message
     * or a ret other than "0" stops. Type 1 uses the red-envelope checks, type 5 stops only while
     * the browser activity is on top, type 4 runs the chat path itself and stops, and other types
     * fall through.
     */
    private boolean handleSpecialNotify(CommonNotifyInfo commonNotifyInfo) {
        WiMessage wiMessage = commonNotifyInfo.getMesssage();
        if (wiMessage == null || (wiMessage.getRet() == null || !wiMessage.getRet().equals("0"))) {
            return true;
        }

        switch (commonNotifyInfo.getNotifyType()) {
            case 1://1：正常通知
                if (!checkNeedNotify(wiMessage, App.getIM().getConversation())) {
                    return true;
                }
                return processRedEnvelopeMessageNotify(wiMessage, commonNotifyInfo.getIntent());
            case 5://5：webview通知
                return checkOAActivity(commonNotifyInfo.getNotifyId());
            case 4:
                checkAndNotify(commonNotifyInfo, wiMessage);
                return true;
            default:
                return false;
        }
    }

    /**
     * The thread must be started before getLooper is called, since HandlerThread.getLooper returns
     * null for a thread that was never started. The null check keeps this to one thread per
     * instance.
     */
    private void initThread() {
        if (notificationThread == null) {
            notificationThread = new HandlerThread("NOTIFACTION_INTERVER");
            notificationThread.start();
            notificationHandler = new Handler(notificationThread.getLooper());
        }
    }

    public static boolean isMsgDetailNotifyShowSetSwitch() {
        return msgDetailNotifyShowSetSwitch;
    }

    public static boolean isMsgNotifyAllMsgSetSwitch() {
        return msgNotifyAllMsgSetSwitch;
    }

    public static boolean isMsgNotifyVibratSetSwitche() {
        return msgNotifyVibratSetSwitche;
    }

    public static boolean isMsgNotifyVoiceSetSwitch() {
        return msgNotifyVoiceSetSwitch;
    }

    public static boolean isPcLoginStatus() {
        return pcLoginStatus;
    }

    /**
     * Checks the in-memory cache only. systemContains is the fallback that asks the platform.
     */
    private boolean locatContains(String channelId) {
        return channels.keySet().contains(channelId);
    }

    /**
     * Used when the app has no activities. Chat messages get a text ticker and the IM ringtone
     * unless processChatMessageNotify suppresses them; other types are posted with empty text.
     * Everything is posted under id 1, so each new message replaces the previous notification.
     */
    private void notifyAutoRunMessage(WiMessage wiMessage) {
        Intent intent = getTitleMsgIntent();
        String ticker = "";
        String notificationRingtone = "";
        String content = "";
        if (wiMessage.getWiType() == 8320) {
            if (processChatMessageNotify(wiMessage, intent)) {
                return;
            }
            notificationRingtone = getChatMsgUri();
            ticker = processChatMsgDescription(wiMessage);
            content = ticker;
        }
        String title = context.getString(R.string.controller_recvnewmsg);
        updateNotification(intent, content, android.R.drawable.stat_notify_chat, ticker,
                System.currentTimeMillis(), title, NEW_MSG_NOTIFICATION_ID, notificationRingtone);
    }

    /**
     * The path for chat messages while activities exist. It shares id 1 and the same suppression
     * rules as notifyAutoRunMessage, but the caller has already checked the type.
     */
    private void notifyChatModelMessage(WiMessage wiMessage) {
        Intent intent = getTitleMsgIntent();
        String notificationRingtone;

        // 判断该联系人或群聊是否被设置为消息接收(是否为"消息免打扰")
        // 如果是免打扰,则不显示notification,否则显示
        String ticker;
        String content;
        if (processChatMessageNotify(wiMessage, intent)) {
            return;
        }
        notificationRingtone = getChatMsgUri();
        ticker = processChatMsgDescription(wiMessage);
        content = ticker;
        String title = context.getString(R.string.controller_recvnewmsg);
        nofitySwearMsgPush(100, content);
        updateNotification(intent, content, android.R.drawable.stat_notify_chat,
                ticker, System.currentTimeMillis(), title, NEW_MSG_NOTIFICATION_ID,
                notificationRingtone);
    }

    /**
     * Posts a notification with an empty body that always opens the launcher entry, using id 1
     * like the chat notifications.
     */
    private void notifyWorkModelMessage(WiMessage wiMessage) {
        if (wiMessage == null) {
            return;
        }
        String notificationRingtone = getChatMsgUri();
        String ticker = "";
        String content = ticker;
        String title = context.getString(R.string.controller_recvnewmsg);
        Intent intent = new Intent();
        BaseActivityTools.setDesIntent(context, "IntentAction_MainLauncher", intent);
        nofitySwearMsgPush(100, content);

        updateNotification(intent, content, android.R.drawable.stat_notify_chat, ticker,
                System.currentTimeMillis(), title, NEW_MSG_NOTIFICATION_ID, notificationRingtone);
    }

    /**
     * Returns true to suppress. A message from another company marks the intent for a company
     * switch with the message serialized as JSON, and returns false at once, skipping the
     * own-message and mute checks. For the current company, the intent is retargeted to the chat
     * screen when activities exist. Messages with getIsSend() == 1 are suppressed, and the group
     * or single check adds conversation extras and applies its mute rule.
     */
    private boolean processChatMessageNotify(WiMessage wiMessage, Intent intent) {
        ChatMessage chatMessage = (ChatMessage) wiMessage;
        ChatFragment.setSwitchByForward(false);
        if (!Objects.equals(chatMessage.getCompanyID(),
                TchatApp.getTUser().getCurrentCompanyId())) {
            intent.putExtra(SWITCH_COMPANY, true);
            intent.putExtra(SWITCH_COMPANY_ID, chatMessage.getCompanyID());

            intent.putExtra(CHATMESSAGE_FLAG, true);
            intent.putExtra(MESSAGE_INFO, JsonTools.bean2Json(chatMessage));
            return false;
        }

        if (activityManager.getActivitySize() > 0) {
            BaseActivityTools.setDesIntent(TchatApp.getContext(), "IntentAction_SSChatActivity",
                    intent);
        }
        // 自己发送的消息不通知
        if (chatMessage.getIsSend() == 1) {
            return true;
        }
        if (chatMessage.isGroupMsg()) {
            if (processGroupChatMessageNotify(chatMessage, intent)) {
                return true;
            }
        } else if (processSingleChatMessageNotify(chatMessage, intent)) {
            return true;
        }
        return false;
    }

    /**
     * Returns true to suppress. When the meeting component is registered and reports the group as
     * a meeting, the name and meeting extras are set and the notification is never suppressed
     * here. Otherwise the group must be known and not muted. EXTRA_MEETING_CANCEL is true exactly
     * when the meeting status equals 4.
     */
    private boolean processGroupChatMessageNotify(ChatMessage chatMessage, Intent intent) {
        intent.putExtra("EXTRA_CONV_ID", chatMessage.getReceiverID());
        intent.putExtra("EXTRA_IS_GROUP", true);
        String conversationId = chatMessage.getReceiverID();
        GroupInfor groupInfor = null;
        SSMeetingInfo meetingInfo = null;
        ComponentCallInterface cComponentInterface =
                BaseUi.getComponentByName("com.melmetec.tchat.meeting.TMeeting");
        if (cComponentInterface != null) {
            MeetingComponentInterface meetingComponertInterface =
                    (MeetingComponentInterface) cComponentInterface;
            meetingInfo = meetingComponertInterface.groupIsMeeting(conversationId);
        }

        if (meetingInfo != null) {
            intent.putExtra("EXTRA_CONVER_NAME", meetingInfo.getTitle());
            intent.putExtra("EXTRA_IS_MEETING", meetingInfo.getmType());
            intent.putExtra("EXTRA_MEETING_CANCEL",
                    meetingInfo.getStatus() == 4);
        } else {
            if (TchatApp.getContacts() != null) {
                groupInfor = TchatApp.getContacts().getGroupInfo(chatMessage.getReceiverID());
            }

            if (groupInfor == null) {
                return true;
            }

            intent.putExtra("EXTRA_CONVER_NAME", groupInfor.getgName());
            if (!groupInfor.isNeedNotifyMsg()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true to suppress. For the current company, range type 2 adds the meeting extra and
     * other types add the sender's name. A muted group known by the envelope's group id then
     * suppresses it regardless of company. The last step is described by the comment near the end
     * of this method.
     */
    private boolean processRedEnvelopeMessageNotify(WiMessage wiMessage, Intent intent) {
        GroupInfor groupInfor = null;
        SSStaffContact staffContact = null;
        ReceiveRedEnvelope receiveRedEnvelope = (ReceiveRedEnvelope) wiMessage;

        if (receiveRedEnvelope.getCpyId().equals(TchatApp.getTUser().getCurrentCompanyId())) {
            if (receiveRedEnvelope.getRangType() == 2) {
                String conversationId = receiveRedEnvelope.getgId();
                ComponentCallInterface cComponentInterface =
                        BaseUi.getComponentByName("com.melmetec.tchat.meeting.TMeeting");
                if (cComponentInterface != null) {
                    MeetingComponentInterface meetingComponertInterface =
                            (MeetingComponentInterface) cComponentInterface;
                    SSMeetingInfo meetingInfo =
                            meetingComponertInterface.groupIsMeeting(conversationId);
                    if (meetingInfo != null) {
                        intent.putExtra("EXTRA_IS_MEETING", meetingInfo.getmType());
                    }
                }
            } else {
                if (TchatApp.getContacts() != null) {
                    staffContact = ContactUi.getInstance().getContactBaseInfo(
                            receiveRedEnvelope.getCpyId(), receiveRedEnvelope.getUAId());

                    if (staffContact != null) {
                        intent.putExtra("EXTRA_CONVER_NAME", staffContact.getuName());
                    }
                }

            }
        }

        if (TchatApp.getContacts() != null) {
            groupInfor = TchatApp.getContacts().getGroupInfo(receiveRedEnvelope.getgId());
        }

        // A group that is unknown or not muted falls through to the screen check below; only a
        // known, muted group stops here.
        if (groupInfor != null && !groupInfor.isNeedNotifyMsg()) {

            intent.putExtra("EXTRA_CONVER_NAME", groupInfor.getgName());

            return true;
        }

        // While the send-envelope screen is on top, the notification is suppressed. With no
        // current activity, the notification is shown.
        Activity currentActivity = activityManager.currentActivity();
        return currentActivity != null && RED_ENVELOPE_SEND_BRANCH_ACTIVITY
                .equals(currentActivity.getClass().getSimpleName());
    }

    /**
     * Sets the conversation to the sender and adds the contact's name when it is known. A missing
     * contact leaves the name extra unset but does not suppress the notification.
     */
    private boolean processSingleChatMessageNotify(ChatMessage chatMessage, Intent intent) {

        intent.putExtra("EXTRA_CONV_ID", chatMessage.getSenderID());
        intent.putExtra("EXTRA_IS_GROUP", false);
        SSStaffContact staffContact = null;
        if (TchatApp.getContacts() != null) {
            staffContact = TchatApp.getContacts()
                    .getUser(chatMessage.getCompanyID(), chatMessage.getSenderID());
        }
        if (staffContact != null) {

            intent.putExtra("EXTRA_CONVER_NAME", staffContact.getuName());
        }

        // 单聊消息，如果是设置了免打扰,不进行通知
        if (checkP2PChatIsSilic(chatMessage)) {
            return true;
        }
        return false;
    }

    /**
     * Returns without doing anything when it has already run or no actions are queued. It skips
     * empty action strings and registers only if at least one usable action remains.
     */
    private void registLocalBroadcastReceiver() {
        if (mLocalBroadcastActions == null || mLocalBroadcastActions.isEmpty()) {
            return;
        }

        if (mLocalReceiver != null) {
            return;
        }
        mLocalReceiver = new LocalReceiver();
        IntentFilter intentFilter = new IntentFilter();
        boolean ifNeedRegistReceiver = false;
        for (String action : mLocalBroadcastActions) {
            if (!TextUtils.isEmpty(action)) {
                intentFilter.addAction(action);
                ifNeedRegistReceiver = true;
            }
        }
        if (ifNeedRegistReceiver) {
            BroadcastHelper.registLocalBroadcastReceiver(mLocalReceiver, intentFilter);
        }
    }

    /**
     * The work runs on the notification thread, so it happens after any earlier posted notify or
     * cancel. When the vibrate switch is on, the device vibrates for 1000 ms here, separately from
     * any vibration in the notification's defaults.
     */
    private void sendNotification(final int notificationId, final Notification notification) {
        notificationHandler.post(new Runnable() {
            @Override
            public void run() {

                if (msgNotifyVibratSetSwitche) {
                    Vibrator vibrator =
                            (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // On API 21+ the vibration carries alarm-usage audio attributes; older
                        // versions use the plain one-argument call.
                        vibrator.vibrate(1000, new AudioAttributes.Builder()
                                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                .setUsage(AudioAttributes.USAGE_ALARM)
                                .build());
                    }else {
                        vibrator.vibrate(1000);
                    }
                }

                manager.notify(notificationId, notification);
            }
        });
    }

    public static void setMsgDetailNotifyShowSetSwitch(boolean msgDetailNotifyShowSetSwitch) {
        WiNotifactionManager.msgDetailNotifyShowSetSwitch = msgDetailNotifyShowSetSwitch;
    }

    public static void setMsgNotifyAllMsgSetSwitch(boolean msgNotifyAllMsgSetSwitch) {
        WiNotifactionManager.msgNotifyAllMsgSetSwitch = msgNotifyAllMsgSetSwitch;
    }

    public static void setMsgNotifyVibratSetSwitche(boolean msgNotifyVibratSetSwitche) {
        WiNotifactionManager.msgNotifyVibratSetSwitche = msgNotifyVibratSetSwitche;
    }

    public static void setMsgNotifyVoiceSetSwitch(boolean msgNotifyVoiceSetSwitch) {
        WiNotifactionManager.msgNotifyVoiceSetSwitch = msgNotifyVoiceSetSwitch;
    }

    /**
     * Set from the device-status broadcast. While true, notify and both checkAndNotify methods
     * return before doing any work.
     */
    public static void setPcLoginStatus(boolean pcLoginStatus) {
        WiNotifactionManager.pcLoginStatus = pcLoginStatus;
    }

    /**
     * Looks for a system channel whose id contains the target as a substring. The first match is
     * stored in the cache under its own id and ends the search. Always false below API 26.
     */
    private boolean systemContains(String channelId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            List<NotificationChannel> ChannelLists = manager.getNotificationChannels();
            for (NotificationChannel o : ChannelLists) {
                String id = o.getId();
                //有则添加到channels进行管理
                if (!TextUtils.isEmpty(id) && id.contains(channelId)) {
                    channels.put(id, o);
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * notifyId serves both as the PendingIntent request code, giving each id its own pending
     * intent, and as the notification id, so a repost replaces the earlier one. With the voice
     * switch off, the no-voice channel is used and nothing below runs.
     */
    private void updateNotification(CommonNotifyInfo cNotifyInfo, String notifycationRingtone) {
        int notifyId = cNotifyInfo.getNotifyId();
        Intent intent = cNotifyInfo.getIntent();
        String msgContent = cNotifyInfo.getDescription();
        String title = cNotifyInfo.getTitle();

        intent.putExtra(FROM_NOTIFACATION, true);
        intent.putExtra(FROM_NOTIFACATION_DESCRIPTION, msgContent);

        intent.setPackage(TchatApp.getContext().getApplicationContext().getPackageName());
        PendingIntent pendingIntent =
                PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Bitmap largetmap = BitmapFactory.decodeResource((TchatApp.getContext().getResources()),
                R.drawable.icon_notification);

        // Index 0 or an empty ringtone selects the default channel; otherwise an indexed channel
        // is used. For example, notifyId 7 with index 2 and a set ringtone gives prefix +
        // "7_INDEX_2".
        long channelIndex = SCPSharedPreferencesUtils.getComponentNotificationChannelIndex(notifyId);
        String ringtoneUri = TchatApp.getRobotContact().getAppRingtoneUri(notifyId);
        if (!msgNotifyVoiceSetSwitch) {
            String channelId = createNoVoiceChannel();
            Notification notification =
                    new NotificationCompat.Builder(context, channelId)
                            .setSmallIcon(R.drawable.logo_small)
                            .setSound(Uri.parse(notifycationRingtone))
                            .setLargeIcon(largetmap)
                            .setTicker(msgContent).setContentTitle(title)
                            .setContentText(msgContent)
                            .setContentIntent(pendingIntent)
                            .setAutoCancel(true).build();
            sendNotification(notifyId, notification);
            return;
        }
        String channelId ;
        if (channelIndex == 0) {
            channelId = createDefaultChannel();
        }else if (TextUtils.isEmpty(ringtoneUri)) {
            channelId = createDefaultChannel();
        } else {
            channelId = NOTIFICATION_CHANNEL_ID_HEAD + notifyId + NOTIFICATION_CHANNEL_ID_END +
                    channelIndex;
            // A new channel is created only when the id is neither cached nor on the system. Older
            // indexes for the same notifyId are deleted first. Id 1 gets a fixed chat name; other
            // ids are named after the intent's EXTRA_CONVER_NAME.
            if (!locatContains(channelId) && !systemContains(channelId)) {
                deleteUselessChannel(NOTIFICATION_CHANNEL_ID_HEAD + notifyId + NOTIFICATION_CHANNEL_ID_END);
                if (1 == notifyId) {
                    createNotificationChannel("聊天",channelId,ringtoneUri);
                } else {
                    createNotificationChannel(intent.getStringExtra("EXTRA_CONVER_NAME"),channelId,ringtoneUri);
                }
            }
        }
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context, channelId)
                        .setSmallIcon(R.drawable.logo_small)
                        .setLargeIcon(largetmap)
                        .setTicker(msgContent).setContentTitle(title)
                        .setContentText(msgContent)
                        .setContentIntent(pendingIntent).setAutoCancel(true);

        // On API 26+ the channel's sound governs and this builder sound matters only on older
        // versions.
        if (!TextUtils.isEmpty(ringtoneUri))
            builder.setSound(Uri.parse(ringtoneUri));
        // For example, with voice on, an empty ringtone and vibrate on, defaults are DEFAULT_SOUND
        // | DEFAULT_VIBRATE. With a custom ringtone they are DEFAULT_VIBRATE only, so the
        // default-sound flag does not compete with the custom sound.
        int defaults = Notification.DEFAULT_SOUND;
        if (!msgNotifyVoiceSetSwitch) {
            defaults = 0;
            builder.setSound(null);
        } else if (!TextUtils.isEmpty(ringtoneUri)) {
            defaults = 0;
        }

        if (msgNotifyVibratSetSwitche) {
            defaults = defaults | Notification.DEFAULT_VIBRATE;
        }
        builder.setDefaults(defaults);

        // The constructor normally sets this; it is fetched again only if it is null, because
        // sendNotification calls it.
        if (manager == null) {
            manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        sendNotification(notifyId, builder.build());
    }

    /**
     * Every notification from this overload uses request code 0, so FLAG_UPDATE_CURRENT updates
     * the existing matching PendingIntent with the latest extras instead of creating a new one per
     * notification. The channel and defaults rules match the CommonNotifyInfo overload.
     */
    private void updateNotification(Intent intent, CharSequence content, int iconId,
            CharSequence ticker, long when, CharSequence title, int notifyId,
            String notificationRingtone) {
        intent.putExtra(FROM_NOTIFACATION, true);
        intent.putExtra(FROM_NOTIFACATION_DESCRIPTION, content.toString());

        intent.setPackage(TchatApp.getContext().getApplicationContext().getPackageName());
        PendingIntent pendingIntent =
                PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Bitmap largetmap = BitmapFactory.decodeResource((TchatApp.getContext().getResources()),
                R.drawable.icon_notification);

        long channelIndex = SCPSharedPreferencesUtils.getComponentNotificationChannelIndex(notifyId);
        String ringtoneUri = TchatApp.getRobotContact().getAppRingtoneUri(notifyId);
        if (!msgNotifyVoiceSetSwitch) {
            String channelId = createNoVoiceChannel();
            Notification notification =
                    new NotificationCompat.Builder(context, channelId)
                            .setSmallIcon(R.drawable.logo_small)
                            .setSound(notificationRingtone == null ? null : Uri.parse(notificationRingtone))
                            .setLargeIcon(largetmap)
                            .setTicker(ticker).setContentTitle(title)
                            .setContentText(content)
                            .setContentIntent(pendingIntent)
                            .setAutoCancel(true).build();
            sendNotification(notifyId, notification);
            return;
        }
        String channelId ;
        if (channelIndex == 0) {
            channelId = createDefaultChannel();
        }else if (TextUtils.isEmpty(ringtoneUri)) {
            channelId = createDefaultChannel();
        } else {
            channelId = NOTIFICATION_CHANNEL_ID_HEAD + notifyId + NOTIFICATION_CHANNEL_ID_END +
                    channelIndex;
            if (!locatContains(channelId) && !systemContains(channelId)) {
                deleteUselessChannel(NOTIFICATION_CHANNEL_ID_HEAD + notifyId + NOTIFICATION_CHANNEL_ID_END);
                if (1 == notifyId) {
                    createNotificationChannel("聊天",channelId,ringtoneUri);
                } else {
                    createNotificationChannel(intent.getStringExtra("EXTRA_CONVER_NAME"),channelId,ringtoneUri);
                }
            }
        }
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context, channelId)
                        .setSmallIcon(R.drawable.logo_small)
                        .setSound(notificationRingtone == null ? null : Uri.parse(notificationRingtone))
                        .setLargeIcon(largetmap)
                        .setTicker(ticker).setContentTitle(title)
                        .setContentText(content)
                        .setContentIntent(pendingIntent).setAutoCancel(true);

        // A configured app ringtone replaces the chat ringtone set on the builder above.
        if (!TextUtils.isEmpty(ringtoneUri))
            builder.setSound(Uri.parse(ringtoneUri));
        // The same rule as the other overload: sound off gives 0, voice on with no custom ringtone
        // gives DEFAULT_SOUND, and a custom ringtone gives 0. The vibrate flag is ORed in
        // afterwards.
        int defaults;
        if (!msgNotifyVoiceSetSwitch) {
            builder.setSound(null);
            defaults = 0;
        } else if (TextUtils.isEmpty(ringtoneUri)) {
            defaults = Notification.DEFAULT_SOUND;
        } else {
            defaults = 0;
        }
        builder.setDefaults(msgNotifyVibratSetSwitche ? defaults | Notification.DEFAULT_VIBRATE : defaults);

        if (manager == null) {
            manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        sendNotification(notifyId, builder.build());
    }

    private void nofitySwearMsgPush(int notifyType, String content) {
    }

    /**
     * Falls back to the generic new-message text. Only plain content (type 0, encrypt method 0)
     * with the detail switch on shows text; the sender name is cut by subMaxString with limit 8
     * and joined with a colon, so sender N with text hi gives "N:hi". An empty name shows the text
     * alone.
     */
    public String processChatMsgDescription(WiMessage wiMessage) {
        String content = context.getString(R.string.controller_recvnewsinglechatmsg);
        if (wiMessage != null && msgDetailNotifyShowSetSwitch) {
            if (wiMessage instanceof ChatMessage) {
                ChatMessage cMessage = (ChatMessage) wiMessage;
                ChatViewModel cvVModel = new ChatViewModel(cMessage);
                if (cvVModel.getMessageContentType() == 0 &&
                        cvVModel.getEncryptMethod() == 0) {
                    final String name = StringUtil.subMaxString(cvVModel.getSenderName(), 8);
                    if (TextUtils.isEmpty(name)) {
                        content = cvVModel.getTextContent();
                    } else {
                        content = name + ":" + cvVModel.getTextContent();
                    }
                }
            }
        }

        return content;
    }

    /**
     * The cancel-all is queued on the notification thread, and the singleton is cleared
     * immediately without waiting for it.
     */
    public void release() {
        myInstance.closeNotification();
        myInstance = null;
    }

    /**
     * Lazily builds the single instance. On first creation it asks the communication layer, when
     * one exists, to query device status.
     */
    public static WiNotifactionManager getInstance(Context context) {
        if (myInstance == null) {
            myInstance = new WiNotifactionManager();
            // 查询设备状态
            ITCommunication iCommunication = TchatApp.getCommunication();
            if (iCommunication != null) {
                iCommunication.queryDeviceStatus();
            }
        }
        return myInstance;
    }

    /**
     * Returns before anything else when notifications are off, the message is null or a PC is
     * logged in. Types 8320 and 536871428 notify only when no activities exist; three other types
     * use the work notification; all other types are ignored.
     */
    @Override
    public void checkAndNotify(WiMessage wiMessage) {
        if (!msgNotifyAllMsgSetSwitch || wiMessage == null || pcLoginStatus) {
            return;
        }
        PLog.d(TAG, "OtherMsg checkAndNotify-->msgType = 0x" + Integer
                .toHexString(wiMessage.getWiType()));
        switch (wiMessage.getWiType()) {
            case 8320:
            case 536871428:
                if (activityManager.getActivitySize() == 0) {
                    notifyAutoRunMessage(wiMessage);
                }
                break;
            case 536871065:
            case 536871105:
            case 536871432:
                notifyWorkModelMessage(wiMessage);
                break;
            default:
                break;
        }
    }

    /**
     * Applies the global gates, then checkNeedNotify against the IM layer's current conversation,
     * and only then handleMsgNotify.
     */
    private void checkAndNotify(CommonNotifyInfo commonNotifyInfo, WiMessage wiMessage) {
        if (!msgNotifyAllMsgSetSwitch || pcLoginStatus) {
            return;
        }
        if (!checkNeedNotify(wiMessage, App.getIM().getConversation())) {
            return;
        }
        PLog.d(TAG, "checkAndNotify-->msgType = 0x" + Integer
                .toHexString(wiMessage.getWiType()));
        handleMsgNotify(commonNotifyInfo, wiMessage);
    }

    /**
     * Posted to the notification thread, so it runs after notifications queued before it. It does
     * nothing when manager is null.
     */
    @Override
    public void closeNotification() {
        if (manager != null) {
            notificationHandler.post(new Runnable() {
                @Override
                public void run() {
                    manager.cancelAll();
                }
            });
        }
    }

    /**
     * Removes only the notification with that id; for example, 1 clears the chat notification.
     */
    @Override
    public void closeNotification(final int intType) {
        if (manager != null) {
            notificationHandler.post(new Runnable() {
                @Override
                public void run() {
                    manager.cancel(intType);
                }
            });
        }

    }

    /**
     * Builds a custom-layout meeting reminder only when the meeting component is registered and
     * MiddleActivity can be loaded by name. A reminder-screen setup sends meeting type 2 with the
     * remind type and a who-reminded-you text; otherwise type 1 with the begin time.
     */
    public void closeRemindAlarmNotice(final String whose, String beginTime) {
        RemoteViews remoteViews =
                new RemoteViews(context.getPackageName(), R.layout.remindalarm_layout);
        ComponentCallInterface cComponentInterface =
                BaseUi.getComponentByName("com.melmetec.tchat.meeting.TMeeting");
        Intent i = null;
        if (ConfigData.isRemindActivity()) {
            if (cComponentInterface != null) {
                try {
                    Class MiddleActivity =
                            Class.forName("com.melmetec.meetingui.ui.MiddleActivity");
                    i = new Intent(context, MiddleActivity);
                    i.putExtra("key_meeting_id", ConfigData.getmMeetingId());
                    i.putExtra("key_meeting_remind_type",
                            ConfigData.getmMeetingType());
                    i.putExtra("meetIngType", 2);
                    remoteViews.setTextViewText(R.id.tv_title_remind_alarm_close,
                            context.getString(R.string.meeting_whose, whose));
                    remoteViews.setTextViewText(R.id.tv_content_remind_alarm_close,
                            context.getString(R.string.meeting_remind_who2u, whose));

                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (cComponentInterface != null) {
                try {
                    Class MiddleActivity =
                            Class.forName("com.melmetec.meetingui.ui.MiddleActivity");
                    i = new Intent(context, MiddleActivity);
                    i.putExtra("key_meeting_id", ConfigData.getmMeetingId());
                    i.putExtra("meetIngType", 1);
                    remoteViews.setTextViewText(R.id.tv_title_remind_alarm_close,
                            context.getString(R.string.meeting_whose, whose));
                    remoteViews.setTextViewText(R.id.tv_content_remind_alarm_close,
                            context.getString(R.string.meeting_time_to_begin, beginTime));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        // When neither branch above sets i, there is nothing to open, so no reminder is posted.
        if (i == null) {
            return;
        }
        if (TchatApp.getContext() != null) {
            i.setPackage(TchatApp.getContext().getApplicationContext().getPackageName());
        }

        PendingIntent pendingIntent =
                PendingIntent.getActivity(context, requestCode, i, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.layout_remind_closenotice, pendingIntent);


        // NotificationCompat uses this channel id only on API 26+, where it must name an existing
        // channel.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "Tchat");
        builder.setOngoing(false);
        builder.setAutoCancel(false);
        builder.setContent(remoteViews);
        builder.setTicker(context.getString(R.string.meeting_remind));
        builder.setSmallIcon(R.drawable.logo_small);
        Notification basicNotification = builder.build();
        // These assignments after build() replace the builder's defaults and all its flags;
        // FLAG_NO_CLEAR keeps the reminder from being cleared by the user. Setting contentIntent
        // makes a tap on the whole notification fire the same intent as the close area.
        basicNotification.defaults = Notification.DEFAULT_SOUND;
        basicNotification.flags = Notification.FLAG_NO_CLEAR;
        basicNotification.contentIntent = pendingIntent;
        sendNotification(NEW_REMINDNOTICE_ID, basicNotification);
    }

    /**
     * Only the device-status action is handled. A missing status extra reads as false, which marks
     * the PC as logged out.
     */
    protected void handleBroadcastReceiver(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String intentAction = intent.getAction();
        if ("sdk_devices_status_chanage".equals(intentAction)) {
            if (intent.getBooleanExtra("sdk_devices_status_code", false)) {
                setPcLoginStatus(true);
            } else {
                setPcLoginStatus(false);
            }
        }
    }

    /**
     * Call after the user changes notification settings; the new values apply to the next
     * notification posted.
     */
    @Override
    public void loadNotifyMsgSetStatus() {
        doLoadNotifyMsgSetStatus();
    }

    /**
     * The order is: null check, the all-messages and PC-login gates, special per-type handling,
     * then a generic notification using the info's own id, intent and ringtone.
     */
    @Override
    public void notify(CommonNotifyInfo commonNotifyInfo) {
        if (commonNotifyInfo == null) {
            return;
        }

        if (!msgNotifyAllMsgSetSwitch || pcLoginStatus) {
            return;
        }

        if (handleSpecialNotify(commonNotifyInfo)) {
            return;
        }
        nofitySwearMsgPush(100, commonNotifyInfo.getDescription());
        updateNotification(commonNotifyInfo, commonNotifyInfo.getNotifyUri());
    }

    /**
     * Goes straight to the public checkAndNotify with its global gates and type switch.
     */
    @Override
    public void otherMsgNotify(WiMessage wiMessage) {
        checkAndNotify(wiMessage);
    }

    /**
     * An inner class so the broadcast reaches this instance's handleBroadcastReceiver.
     */
    private class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleBroadcastReceiver(context, intent);
        }
    }

    /**
     * The order matters: the thread starts before anything can post, context is set before the
     * NotificationManager is fetched, the action is added before registration (which skips an
     * empty set), and the switches are loaded last.
     */
    private WiNotifactionManager() {
        initThread();
        context = Base.getContext();
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        WiNotifactionManagerAdapter.getInstance().setInterface(this);
        activityManager = MyActivityManager.getActivityManager();

        mLocalBroadcastActions.add("sdk_devices_status_chanage");
        registLocalBroadcastReceiver();
        doLoadNotifyMsgSetStatus();
    }
}
