/*
 * Hosts one chat conversation screen. It reads the conversation id, name, group flag and batch,
 * search and meeting options from the launching intent, attaches a ChatFragment that does the
 * message-list work, and acts as that fragment's presenter by passing delete, forward, revoke,
 * at-message and collect calls to the IM manager. onCreate parses the extras first, then creates
 * the fragment, then registers a local broadcast receiver. onStart starts the first message load
 * and shows a loading dialog until a matching "messages loaded" broadcast arrives. The receiver
 * sends string actions and numeric event codes to fragment refreshes, or closes the screen when
 * the conversation, group or contact goes away; on exit, recent emoji, drafts and cache are saved
 * and the conversation list is told to refresh.
 */
package com.melmetec.chatui.ui.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.baseui.BaseUi;
import com.melmetec.baseui.helper.ComponentCallInterface;
import com.melmetec.baseui.helper.MeetingComponentInterface;
import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.baseui.util.PageJumpUtils;
import com.melmetec.baseui.util.ToastUtils;
import com.melmetec.baseui.view.BaseViewDialog;
import com.melmetec.baseui.widget.AbstractWeakRunnable;
import com.melmetec.chatui.R;
import com.melmetec.chatui.manager.ChatView;
import com.melmetec.chatui.menu.emoji.EaseCommonExpression;
import com.melmetec.chatui.menu.emoji.EaseEmojicon;
import com.melmetec.chatui.menu.emoji.EaseEmojiconPagerView;
import com.melmetec.chatui.menu.emoji.EaseSavedEmojiconDatas;
import com.melmetec.chatui.menu.emoji.EmojiconExampleGroupData;
import com.melmetec.chatui.menu.emoji.EmojiconExemptingData;
import com.melmetec.chatui.ui.EaseAmapActivity;
import com.melmetec.chatui.ui.SelectGroupMemberActivity;
import com.melmetec.chatui.ui.SelectMultiGroupMemberActivity;
import com.melmetec.chatui.util.ChatActivityUtils;
import com.melmetec.chatui.util.EaseTextUtils;
import com.melmetec.chatui.widget.dialog.ChatPopupMenuProvider;
import com.melmetec.chatui.widget.dialog.MessageListTitleBarDialog;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.base.BaseOperation;
import com.melmetec.tchat.base.WiNotifactionManagerAdapter;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.cache.WiCacheTools;
import com.melmetec.tchat.constants.ConfigData;
import com.melmetec.tchat.contacts.message.GroupConversationName;
import com.melmetec.tchat.disgroup.message.GroupInfor;
import com.melmetec.tchat.download.ITDownloader;
import com.melmetec.tchat.download.message.FileInfo;
import com.melmetec.tchat.im.ITIM;
import com.melmetec.tchat.im.imviewmodel.ChatViewModel;
import com.melmetec.tchat.im.message.ConversationAt;
import com.melmetec.tchat.im.message.communicationprotocol.MessageContent;
import com.melmetec.tchat.im.operation.SSIMMessageFactory;
import com.melmetec.tchat.im.util.IMSharedPreferencesUtils;
import com.melmetec.tchat.meeting.message.SSMeetingInfo;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.NetStatusUtil;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.ui.view.commdialog.CommonDialog;
import com.melmetec.util.BaseActivityTools;

import java.util.ArrayList;
import java.util.List;

public class ChatActivity extends TchatBaseActivity implements ChatContract.Presenter{

    /**
     * True while a message load started by onStart has not finished. The two "loaded" broadcast
     * handlers pass data to the fragment and hide the loading dialog only while this is true, so a
     * later duplicate broadcast does nothing.
     */
    private boolean waitingForMessages = false;
    /**
     * Set at the end of the first onStart, so the initial load, the search-jump load and the
     * search load run once per instance and are skipped on later starts.
     */
    protected boolean started = false;

    /**
     * Local broadcast action whose extras "discussion_name" and "discussion_people_num" are pushed
     * straight into the fragment's title bar.
     */
    public static final String CHAT_TITLEBAR_REFRESH = "chat_titleBar_refresh";
    /**
     * Broadcast sent after the meeting list update that onKeyDown posts for meeting chats.
     */
    public static final String REFRESH_READED_DATA = "REFRESH_READED_DATA";

    private String conversationName;
    private String conversationId;
    private boolean isGroup;
    private boolean fromConversationList = false;

    /**
     * IM manager taken from ChatView in onCreate. onCreate's read-marking and finish() check it
     * for null before use.
     */
    private ITIM im;

    /**
     * Batch mode from the extras. When true, onCreate does not mark the conversation read and
     * onStart does not load messages.
     */
    boolean batch = false;
    /**
     * Search mode from the extras. onStart loads messages by searchGroupId and searchUaId instead
     * of conversationId, and Back reopens that group's chat instead of finishing.
     */
    boolean search = false;

    /**
     * Defaults to true in readIntentExtras, so a caller that omits the extra still gets the
     * conversation marked read.
     */
    boolean hasUnread = false;
    /**
     * Chooses what onDestroy does. When true the IM manager rebuilds the conversation list;
     * otherwise only a refresh broadcast is sent.
     */
    boolean hasDeleteMsg = false;

    private ChatFragment chatFragment;
    private ChatReceiver receiver;
    String searchUaId, searchGroupId;

    /**
     * The default 1 means an ordinary chat. Any other value makes updateGroupInfo load meeting
     * group info and makes onKeyDown post the meeting-list update.
     */
    public int fromMeetingType = 1;

    /**
     * Member count given at launch. handleGroupUpdate compares it with the count in each update
     * broadcast to decide whether to refresh the cached member list.
     */
    private int disGroupNum;

    /**search param begin*/
    private Boolean jumpFromSearch;

    /**
     * Read only when jumpFromSearch is true. onStart passes it to loadSearchMsgToNow so the list
     * is loaded from that message onward.
     */
    private String searchMsgId;
    /**search param end*/

    private Bundle extras;


    /**
     * The order matters here. Extras must be parsed before initFragment because the fragment is
     * built from them, and the receiver is registered after the fragment exists because nearly
     * every broadcast branch calls chatFragment.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the check fails, the method returns before the layout, IM manager, extras, fragment
        // and receiver are set up, so those fields stay null.
        if(!checkInstallModelStatus())
            return;

        // The layout must be set before initFragment, because the fragment is looked up in and
        // added to its R.id.container.
        setContentView(R.layout.ss_em_activity_chat);
        //获取IMMgr对象
        im = ChatView.getInstance().getImMgr();

        //获取所有的Intent信息
        extras = getIntent().getExtras();

        //解析部分Intent中参数用做私有变量，保存留着一起使用
        readIntentExtras();

        initFragment();

        setupReceiver();

        // Read state is sent only for an ordinary (non-batch) entry that the caller marked as
        // having unread messages.
        if (im != null && !batch) {
            //只对未读的消息发送已读
            if (hasUnread)
                im.markConversationReaded(getCurrentCompanyId(), conversationId, isGroup);
        }


        //打点
        reportAction2Logbeat("eventHandler", "entryPage9", "jstx-ltym-01",
                "聊天页面", "ltym", null);

    }

    /**
     * Runs on every resume, so the auto-switch setting and the auto-encrypt state are picked up
     * again after returning from other screens.
     */
    @Override
    protected void onResume() {
        super.onResume();

        //自动切换输入模式
        if (IMSharedPreferencesUtils.getAutoSwitchMsg(conversationId, Base.getCurrentUserCompanyId())) {
            // When the saved per-conversation, per-company setting is on, the fragment switches
            // input mode after each send.
            chatFragment.setChangeInputModeAfterSend(true);
        }

        //自动加密处理
        chatFragment.processAutoEncrypt();

        //刷新红点
        ChatView.getInstance().getImMgr().getImServerMsgHandler().post(new AbstractWeakRunnable<ChatActivity>(this) {
            @Override
            public void run(ChatActivity activity) {
                // This runs on the IM server message handler, not the UI thread. The group lookup
                // happens there, and only the red-point update is posted back with runOnUiThread.
                // For a conversation with no group info (a null result) nothing is refreshed.
                GroupInfor groupInfor = ChatView.getInstance().getContactMgr().getGroupInfo(conversationId);
                if (groupInfor != null) {
                    ChatActivity.this.runOnUiThread(new AbstractWeakRunnable<ChatActivity>(activity) {
                        @Override
                        protected void run(ChatActivity activity) {
                            chatFragment.refreshTitleBarRedPoint(groupInfor.isShowRedPoint());
                        }
                    });
                }
            }
        });


    }

    /**
     * Two first-start paths exist. If getMessages returns false the data is not ready yet, so a
     * loading dialog is shown and the "loaded" broadcast finishes the job. If it returns true the
     * fragment processes the messages at once.
     */
    @Override
    protected void onStart() {
        super.onStart();
        //首次启动时加载会话消息
        if (!started && !batch && !search) {
            if (!im.getMessages(getCurrentCompanyId(), conversationId, isGroup)) {
                waitingForMessages = true;
                // The dialog tag -123 is the same tag the loaded handlers pass to
                // hideTopLoadingDialog, which is how the dialog shown here gets closed.
                BaseViewDialog.getInstance()
                        .showTopLoadingDialog(getResources().getString(R.string.preparing_data), true, false, -123);
            } else {
                if (chatFragment != null) {
                    chatFragment.dealAllMessagePrepareDoneBrdCast();
                }
            }
        }
        // Notifications are closed on every start, not only the first.
        WiNotifactionManagerAdapter.getInstance().closeNotification();
        // jumpFromSearch is a boxed Boolean that readIntentExtras always assigns, so unboxing it
        // here relies on onCreate having run to that point.
        if (jumpFromSearch && !started) {
            ChatView.getInstance().loadSearchMsgToNow(conversationId, isGroup, searchMsgId, 0L);
        }
        // The search load uses the company id plus searchGroupId and searchUaId. Its result
        // arrives as "updatecache_search_chat_detail_message_done", which clears
        // waitingForMessages.
        if (search && !started) {
            waitingForMessages = true;
            BaseViewDialog.getInstance()
                    .showTopLoadingDialog(getResources().getString(R.string.preparing_data), true, false, -123);
            im.getMessages(Base.getCurrentUserCompanyId(), searchGroupId, searchUaId);
        }
        started = true;
    }


    /**
     * A new intent is not applied in place. The fragment handler and receivers are torn down first
     * so the old instance stops reacting, then the activity finishes and restarts with the new
     * intent so every extra is read again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (chatFragment != null) {
            chatFragment.destroyHandler();
        }
        unregistLocalBroadcastReceiver();
        //结束该界面，再重新启动
        this.teardownReceiver();
        this.finish();
        this.startActivity(intent);
    }

    /**
     * Permission results are forwarded to the fragment, which issues the requests.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        chatFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 设置沉浸式状态栏颜色
     */
    public void initStatusBar(int colorResId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //半透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // The height comes from the framework's own "status_bar_height" dimension resource.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            View statusBarView = new View(this);
            statusBarView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight));
            statusBarView.setBackgroundColor(getResources().getColor(colorResId));
            ((ViewGroup) getWindow().getDecorView()).addView(statusBarView);
            ViewGroup rootView = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
            rootView.setFitsSystemWindows(true);
            rootView.setClipToPadding(true);
        }
    }

    /**
     * The null check covers the case where onCreate returned early before setupReceiver ran.
     */
    private void teardownReceiver() {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(BaseApp.getContext()).unregisterReceiver(receiver);
        }
    }

    /**
     * The extras bundle must be non-null here, because every read goes through it directly.
     * Missing keys fall back to the given defaults (false, 1, true or 0) or to null for strings.
     */
    private void readIntentExtras() {
        conversationName = extras.getString("EXTRA_CONVER_NAME");
        conversationId = extras.getString("EXTRA_CONV_ID");
        isGroup = extras.getBoolean("EXTRA_IS_GROUP", false);
        fromMeetingType = extras.getInt("EXTRA_IS_MEETING", 1);
        fromConversationList = extras.getBoolean("EXTRA_FROMCONVERSATIONLIST", false);

        /**
         * 批量操作及搜索相关参数
         */
        batch = extras.getBoolean("batch", false);
        search = extras.getBoolean("search", false);
        hasUnread = extras.getBoolean("IS_HAS_UNREAD", true);
        searchGroupId = extras.getString("EXTRA_SEARCH_GROUP_ID");
        searchUaId = extras.getString("EXTRA_SEARCH_UAID");

        // updateGroupInfo reads fromMeetingType, so it must run after that field is set above.
        if (isGroup) {
            updateGroupInfo();
            disGroupNum = extras.getInt("JUMP_TO_DISGROUP_USER_COUNT",0);
        }

        jumpFromSearch = extras.getBoolean("JUMP_TO_CHAT_FROM_SEARCH", false);
        if(jumpFromSearch) {
            searchMsgId = extras.getString("JUMP_TO_CHAT_FROM_SEARCH_MSGID");
        }

        // Entries from anywhere other than the conversation list broadcast a change so the main
        // screen can switch to the conversation view.
        if (!fromConversationList) {
            sendConversationChange();
        }

    }

    /**
     * Registers one receiver for all actions in ChatActions.broadcastActions plus three extra
     * ones. It is unregistered in teardownReceiver, which both onNewIntent and onDestroy call.
     */
    private void setupReceiver() {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(BaseApp.getContext());
        receiver = new ChatReceiver();
        IntentFilter intentFilter = new IntentFilter();
        for (String action : ChatActions.broadcastActions) {
            intentFilter.addAction(action);
        }
        //打开详情聊天，瞬间切消息
        intentFilter.addAction("msg_conversion_msg_detail_switch");
        //切换cpyId
        intentFilter.addAction("action_shared_switch_cpyid");

        // This action is built from the same code that the receiver's numeric branch compares
        // against to set the question menu.
        intentFilter.addAction(BaseOperation.getStringByWiMsgType(268436024));

        localBroadcastManager.registerReceiver(receiver, intentFilter);
    }


    public int getDisGroupNum() {
        return disGroupNum;
    }

    public void setDisGroupNum(int disGroupNum) {
        this.disGroupNum = disGroupNum;
    }

    /**
     * Called by the fragment after messages are deleted, so onDestroy rebuilds the conversation
     * list instead of only broadcasting a refresh.
     */
    public void setHasDeleteMsg(boolean hasDeleteMsg) {
        this.hasDeleteMsg = hasDeleteMsg;
    }

    /**
     * Passes true to the fragment, the same value the "seek to bottom" broadcast uses.
     */
    public void refreshChatMessageList() {
        chatFragment.refreshChatMessageList(true);
    }

    /**
     * After a configuration change the fragment manager already holds a ChatFragment, so it is
     * reused rather than added twice. The presenter is set in both cases because a restored
     * fragment does not keep it.
     */
    private void initFragment() {
        chatFragment = (ChatFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (chatFragment == null) {
            chatFragment = ChatFragment.newInstance(extras);
            getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
        }
        chatFragment.setPresenter(this);
    }

    @Override
    public void start() {
    }

    /**
     * Back is handled in steps. An open popup menu consumes the press, search mode reopens the
     * group chat, and otherwise the draft and message cache are saved before the fragment decides
     * whether to finish.
     */
    @Override
    public void onBackPressed() {

        if (chatFragment.hidePopupMenu())
            return;

        //从搜索进入时，返回到对应群的聊天界面
        if (search) {
            // The group chat is opened by searchGroupId with its name looked up for the current
            // company. The method returns without saving a draft or finishing here.
            PageJumpUtils.jumpToChatActivity(ChatActivity.this, ChatView.getInstance().getContactMgr().getGroupName(Base.getCurrentUserCompanyId(),
                    searchGroupId), searchGroupId, "", true);
            return;
        }
        // Draft and cache are saved before the finish check, so they are written even when the
        // press only closes the extended menu.
        chatFragment.saveOrDeleteDraft();
        /**
         * 更新历史消息缓存
         */
        chatFragment.updateChatMsgCache();
        hideSoftKeyboard();
        // The activity finishes only when the fragment returns true; on false the press is
        // consumed and the screen stays open.
        if (chatFragment.onBackPressedToHiddenExtendMenu()) {
            ChatActivity.this.finish();

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideSoftKeyboard();

        this.teardownReceiver();

        // After deletions the IM manager rebuilds the conversation list for the company. Otherwise
        // an "im_refresh_conversation" broadcast with no flags asks listeners to refresh.
        if (hasDeleteMsg) {
            ChatView.getInstance().getImMgr().updateCurrentConversationList(getCurrentCompanyId());
        } else {
            Intent intent = new Intent();
            intent.setAction("im_refresh_conversation");
            intent.setFlags(0);
            LocalBroadcastManager.getInstance(Base.getContext()).sendBroadcast(intent);
        }

        // The question URL list is stored on every destroy.
        EaseTextUtils.storeQuestionUrlList();
    }

    /**
     * The meeting update is posted for any key in a meeting chat, not only Back. It runs on the IM
     * handler with no delay and is followed by the REFRESH_READED_DATA broadcast.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (fromMeetingType != 1) {
            ChatView.getInstance().getImMgr().getImServerMsgHandler().postDelayed(new AbstractWeakRunnable<ChatActivity>(ChatActivity.this) {
                @Override
                public void run(ChatActivity activity) {
                    handleFinish();
                    LocalBroadcastManager.getInstance(BaseApp.getContext()).sendBroadcast(new Intent(REFRESH_READED_DATA));
                }
            }, 0);
        }

        // In batch mode Back goes to the fragment, so the press leaves multi-select and the emoji
        // saving below is skipped.
        if (chatFragment != null && chatFragment.isBatch && keyCode == KeyEvent.KEYCODE_BACK) {
            return chatFragment.onKeyDown();
        }

        //保存最近表情
        StringBuilder recentEmojiIds = new StringBuilder();
        StringBuilder groupEmojiIds = new StringBuilder();
        StringBuilder exemptingIds = new StringBuilder();
        StringBuilder expressionIds = new StringBuilder();

        // On Back, the recent emoji of each source are joined into "|"-terminated strings. For
        // example, saved icons with paths p1 and p2 give "p1|p2|", and an expression group with
        // code g and one recent item e1 adds "!g:e1|" to expressionIds. An empty source gives an
        // empty string.
        if(keyCode == KeyEvent.KEYCODE_BACK){

            /**
             * 退出时更新最新表情列表
             */
            ArrayList<EaseEmojicon> emojis = EaseEmojiconPagerView.emojiRecent;
            // The pager's recent list is stored as JSON only when it holds at least one emoji, so
            // an empty list leaves the stored value unchanged.
            if(emojis!=null && emojis.size()>0)
            {
                String sRecentEmoji = JsonTools.bean2Json(EaseEmojiconPagerView.emojiRecent);
                ChatView.getInstance().getImMgr().setRecentEmoji(sRecentEmoji);
            }


            if(EaseSavedEmojiconDatas.recentEmoji.size()>0){
                for(EaseEmojicon e:EaseSavedEmojiconDatas.recentEmoji){
                    recentEmojiIds.append(e.getIconPath()).append("|");
                }
            }

            if(EmojiconExampleGroupData.recentEmoji.size()>0){
                for(EaseEmojicon e:EmojiconExampleGroupData.recentEmoji){
                    groupEmojiIds.append(e.getIdentityCode()).append("|");
                }
            }

            if(EmojiconExemptingData.recentEmoji.size()>0){
                for(EaseEmojicon e:EmojiconExemptingData.recentEmoji){
                    exemptingIds.append(e.getIdentityCode()).append("|");
                }
            }

            // Each common expression group writes its "!code:" prefix even when its recent list is
            // empty, e.g. "!g:".
            for(EaseCommonExpression expression:ChatView.getInstance().getCommonExpressionGroup().values()){
                expressionIds.append("!").append(expression.getIdentityCode()).append(":");
                ArrayList<EaseEmojicon> list = expression.getRecentEmoji();
                if(list.size() > 0){
                    for(EaseEmojicon e:list){
                        expressionIds.append(e.getIdentityCode()).append("|");
                    }
                }
            }

            // All four strings are stored together on every Back, including empty ones, which
            // replace the earlier values.
            ChatView.getInstance().getImMgr().setRecentBigEmoji(recentEmojiIds.toString(), groupEmojiIds.toString(),
                    exemptingIds.toString(),expressionIds.toString());
        }

        // The superclass still receives every key, so normal Back handling goes on after the emoji
        // are saved.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Works only when the meeting component is registered under that name. It looks up the meeting
     * by the numeric conversation id and marks that meeting and its group id for a list update in
     * the current company.
     */
    public void handleFinish() {
        ComponentCallInterface meetingComponment = BaseUi.getComponentByName("com.melmetec.tchat.meeting.TMeeting");
        if (meetingComponment != null) {
            MeetingComponentInterface mci = (MeetingComponentInterface) meetingComponment;

            SSMeetingInfo meetingInfo = mci.getMeetingInfoById(StringUtil.parseLong(conversationId), 2);
            if (meetingInfo != null) {
                // The update takes a two-element array holding the meeting id and then the parsed
                // group id.
                long[] ids = {meetingInfo.getmId(), StringUtil.parseLong(meetingInfo.getgId())};
                mci.setMeetingListUpdate(Base.getCurrentUserCompanyId(), ids, 0);
            }
        }
    }


    /**
     * The showing-system-activity flag is cleared before the result is forwarded, because
     * returning here means any launched system screen has closed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ConfigData.setShowingSystemActivity(false);
        chatFragment.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 处理广播消息类
     */
    private class ChatReceiver extends BroadcastReceiver {

        /**
         * 处理聊天相关的本地广播
         *
         * @param context
         * @param intent
         */
        @Override
        public void onReceive(Context context, Intent intent) {

            // A null context or intent is ignored before the action is read.
            if (null == context || intent == null)
                return;

            String action = intent.getAction();

            // The actions are checked in three separate if-chains. The first and second hold
            // string actions; a match in one chain does not stop the next chain from being
            // checked, unless a branch returns.
            if ("com.melmetec.tchat.deleteconversion.broadCast".equals(action)) {
                chatFragment.refresh();
            } else if ("emoji_menu_open".equals(action)) {
                chatFragment.hidePopupMenu();
            }else if ("msg_conversion_msg_detail_switch".equals(action)) {
                String conversationID = intent.getStringExtra("groupid_key");
                chatFragment.clearDraft(conversationID);
                finish();
                return;
            } else if ("im_refresh_chatmsg_status".equals(action)) {
                chatFragment.refreshMsgListWhenRecvMsg(intent);
            } else if ("im_refresh_chatmsg_fileprocess".equals(action)) {
                chatFragment.refreshMsgListWhenRecvMsgs(intent);
            } else if ("im_refresh_chatmsg_file_download_result".equals(action)) {
                chatFragment.refreshFileDownloadResult();
            }else if ("com.melmetec.tchat.send.file.broadCast".equals(action)) {
                chatFragment.sendFileChatMsg(intent);
            } else if ("com.melmetec.tchat.send.video.broadCast".equals(action)) {
                chatFragment.sendVideoChatMsg(intent);
            } else if ("update_discuss_title".equals(action)) {
                handleTitleUpdate(intent);
            } else if ("refresh_unread_newmsg_number".equals(action)){
                chatFragment.refreshNewMsgUnreadNumber(intent);
            } else if ("im_refresh_unread_msg_tip".equals(action)) {
                // The old-unread tip count travels in the intent's flags, not in an extra.
                chatFragment.refreshOldUnreadMsgTip(intent.getFlags());
            } else if ("com.melmetec.thcat.update.fire.img.broadcast".equals(action)) {
                chatFragment.refreshFireMessageTime(1);
            } else if ("com.melmetec.tchat.send.image.broadCast".equals(action)) {
                chatFragment.sendIMGMessageInBroadCast(intent);
            }else if ("seek_chatmsg_to_bottom".equals(action)) {
                chatFragment.refreshChatMessageList(true);
            }else if ("updatecache_chat_detail_message_done".equals(action)) {
                // Loaded-data broadcasts are only acted on while onStart is waiting; see
                // handleMessagesLoaded.
                this.handleMessagesLoaded(intent);
            }
            // search
            else if ("updatecache_search_chat_detail_message_done".equals(action)) {
                this.handleSearchMessagesLoaded(intent);
            }

            // The second chain is checked for every action, including those already matched above.
            if ("refresh_fire_message_time".equals(action)) {
                chatFragment.refreshFireMessageTime(0);
            } else if ("AUTO_CHANGE_INPUT_MODE".equals(action)) {
                chatFragment.setInputModeToEncrypt();
            } else if ("LAST_CHANGE_INPUT_MODE".equals(action)) {
                chatFragment.processAutoEncrypt();
            } else if (CHAT_TITLEBAR_REFRESH.equals(action)) {
                String discussName = intent.getStringExtra("discussion_name");
                int discussPeopleNum = intent.getIntExtra("discussion_people_num", 0);
                chatFragment.refreshTitleBar(discussName, discussPeopleNum);
            } else if ("com.melmetec.thcat.update.group.nick.broadcast".equals(action)) {
                // A missing extra counts as the group-nickname switch being on. The list is
                // redrawn so the nicknames change at once.
                boolean isSwitchOn = intent.getBooleanExtra("group_nick_switch_on", true);
                chatFragment.setGroupNick(isSwitchOn);
                chatFragment.refreshChatMessageList(true);
            } else if ("refresh_revoke_msg".equals(action)) {
                handleRevokeMsg(intent);
            } else if ("get_more_chat".equals(action)) {
                chatFragment.getMoreChatResult(intent);
            }

            // The third chain is also checked for every action. Its final else turns the action
            // into a number and compares it with event codes; the delete-user action is tested by
            // its string inside that else.
            if ("action_contact_icon_uodated".equals(action)) {
                handleIconUpdate(intent);
            } else if ("action_shared_switch_cpyid".equals(action)) {
                finish();
            } else if ("Gif_Manage".equals(action)) {
                chatFragment.refreshCollectGif();
            } else if ("init_emoj".equals(action)) {
                chatFragment.initEmoj();
            } else {
                // Only actions that match one of the codes below, or the delete-user string, do
                // anything; any other result is ignored.
                int evenCode = StringUtil.parseInt(action);
                if (536876803 == evenCode) {
                    handleDiscussDissolved(intent);
                } else if (536876802 == evenCode) {
                    handleGroupDissolved(intent);
                } else if ("action_broadtcast_delete_user".equals(action)) {
                    handleDeleteUsers(intent);
                } else if (268436532 == evenCode) {
                    handleSaveResult(intent);
                } else if (536876805 == evenCode
                        || 268441103 == evenCode
                        || 536876804 == evenCode) {
                    // For these three codes the title is refreshed with a count of 0, and only
                    // when the group is the one shown.
                    String groupId = intent.getStringExtra("groupid_key");
                    if (isCurrentGroup(groupId))
                        updateDiscussTitle(groupId, 0);
                } else if (536873991 == evenCode) {
                    handleGroupDeleted(intent);
                } else if (268441102 == evenCode) {
                    handleGroupUpdate(intent);
                } else if (536872457 == evenCode) {
                    // The popup is closed before finishing so it does not outlive the screen.
                    BaseViewDialog.getInstance().closePw();
                    ChatActivity.this.finish();
                }else if (268436551 == evenCode) {
                    chatFragment.refreshExtendMenuItem();
                }else if (268436024 == evenCode) {
                    String questionStr = intent.getStringExtra("appQuestion");
                    chatFragment.setQuestionMenu(questionStr);
                } else if(268438019 == evenCode) {
                    handleRedPacket(intent);
                }
            }

        }

        /**
         * A null or empty id is treated as "" so equals cannot throw, and the broadcast is ignored
         * unless it names this conversation. The fragment gets the data, and the loading dialog is
         * hidden, only while onStart is waiting.
         */
        private void handleMessagesLoaded(Intent intent) {

            String conversationId = intent.getStringExtra("conversationId");
            conversationId = TextUtils.isEmpty(conversationId) ? "" : conversationId;

            if (!conversationId.equals(ChatActivity.this.conversationId)) {
                return;
            }
            if (waitingForMessages) {
                chatFragment.dealAllMessagePrepareDoneBrdCast();
                waitingForMessages = false;
                BaseViewDialog.getInstance().hideTopLoadingDialog(-123);
            }


        }

        /**
         * The id must equal searchGroupId and the handler must be waiting. Example: search is
         * true, waiting is true and SEARCH_MSG_NUM is 0, so the no-result view is shown, waiting
         * is cleared and the dialog tagged -123 is hidden. A count of 3 would hand the messages to
         * the fragment instead.
         */
        private void handleSearchMessagesLoaded(Intent intent) {
            String groupId = intent.getStringExtra("conversationId");
            int messageCount = intent.getIntExtra("SEARCH_MSG_NUM", 0);

            if (!groupId.equals(searchGroupId))
                return;

            // 1.搜索进入ChatActivity时，waitingForMessages为true
            if (waitingForMessages) {
                // 2.搜索聊天消息时，若messageCount是0，表明没有搜索到消息
                if (search && messageCount == 0) {
                    chatFragment.showSearchNoMsg();
                } else {
                    chatFragment.dealAllMessagePrepareDoneBrdCast();
                }
                waitingForMessages = false;

                BaseViewDialog.getInstance().hideTopLoadingDialog(-123);
            }

        }
    }

    /**
     * Reads the new name, member count and red-point flag from the extras. Missing keys give null,
     * 0 and false.
     */
    private void handleTitleUpdate(Intent intent) {
        Bundle bundle = intent.getExtras();
        String discussName = bundle.getString("groupName");
        int discussPeopleNum = bundle.getInt("groupPeopleCount");
        boolean isShowRedPoint = bundle.getBoolean("isShowRedPoint");
        chatFragment.refreshTitleBar(discussName, discussPeopleNum);
        chatFragment.refreshTitleBarRedPoint(isShowRedPoint);
    }

    /**
     * The icon update is sent only when a local icon path is present. The company and user ids are
     * passed through as received.
     */
    private void handleIconUpdate(Intent intent) {

        String companyId = intent.getStringExtra("companyId");
        String uaId      = intent.getStringExtra("uaId");
        String localIconPath = intent.getStringExtra("iConPath");

        if (!TextUtils.isEmpty(localIconPath)){
            ChatView.getInstance().getImMgr().updateUserIcon(companyId, uaId, localIconPath);
        }
    }


    /**
     * Acts only for the current company and a non-empty list. Example: del_users ["a","b"] with
     * conversationId "b" finds the match on the second id, shows the "not friend" toast, finishes,
     * clears the draft and returns.
     */
    private void handleDeleteUsers(Intent intent) {
        String companyId = intent.getStringExtra("cpyId");
        String[] delUsers = intent.getStringArrayExtra("del_users");
        if (Base.getCurrentUserCompanyId().equals(companyId) && delUsers != null && delUsers.length > 0) {
            for (String id : delUsers) {
                if (id.equals(conversationId)) {
                    ToastUtils.getInstance().show(getString(R.string.not_friend));
                    hideSoftKeyboard();
                    finish();
                    chatFragment.clearDraft(conversationId);
                    return;
                }
            }
        }
    }

    /**
     * Closes the screen only when the dissolved group is the one shown, clearing its draft after
     * the toast.
     */
    private void handleGroupDissolved(Intent intent) {
        String groupId = intent.getStringExtra("groupid_key");
        if (isCurrentGroup(groupId)) {
            hideSoftKeyboard();
            ToastUtils.getInstance().show(getString(R.string.discussion_group_dissolved));
            finish();
            chatFragment.clearDraft(groupId);
        }
    }


    /**
     * Same steps as handleGroupDissolved: for the group shown, hide the keyboard, show the
     * dissolved toast, finish and clear the draft.
     */
    private void handleDiscussDissolved(Intent intent) {
        String groupId = intent.getStringExtra("groupid_key");
        if (isCurrentGroup(groupId)) {
            hideSoftKeyboard();
            ToastUtils.getInstance().show(getResources().getString(R.string.discussion_group_dissolved));
            finish();
            chatFragment.clearDraft(groupId);
        }
    }

    /**
     * Same as the dissolved handlers but without a toast.
     */
    private void handleGroupDeleted(Intent intent) {
        String groupId = intent.getStringExtra("groupid_key");
        if (isCurrentGroup(groupId)) {
            hideSoftKeyboard();
            finish();
            chatFragment.clearDraft(groupId);
        }
    }


    /**
     * Posted to the IM server message handler so the group member refresh runs off the UI thread.
     */
    private class UpdateDiscussRunnable extends AbstractWeakRunnable<ChatActivity> {
        String groupId;

        public UpdateDiscussRunnable(ChatActivity obj, String groupId) {
            super(obj);
            this.groupId = groupId;
        }

        @Override
        public void run(ChatActivity activity) {
            ChatView.getInstance().getContactMgr().updateGroupMembers(groupId);
        }
    }

    /**
     * Acts only for the current group and a positive count. Example: disGroupNum 5 and opt_userNum
     * 6 update the title to 6 and post a member refresh. disGroupNum is not changed here, so it
     * keeps its launch value unless setDisGroupNum is called.
     */
    private void handleGroupUpdate(Intent intent) {
        int userNum = intent.getIntExtra("opt_userNum", 0);
        String groupId = intent.getStringExtra("groupid_key");
        if (isCurrentGroup(groupId)) {
            if (userNum > 0) {
                updateDiscussTitle(groupId, userNum);
                if (disGroupNum != userNum) {//人数有变化的情况下更新一下缓存的数据
                    ChatView.getInstance().getImMgr().getImServerMsgHandler().post(new UpdateDiscussRunnable(ChatActivity.this, groupId));
                }
                String nameStr = intent.getStringExtra("groupname_key");//新的名字

                // A rename is broadcast only when a name is already known and the new one differs;
                // conversationName itself is left as it was.
                if (!TextUtils.isEmpty(conversationName) && !conversationName.equals(nameStr)) {
                    sendGroupNameUpdate(Base.getCurrentUserCompanyId(), conversationId, nameStr, true);
                }
            }
        }
    }

    /**
     * Code "353" shows the repeat-save toast and "508" the save-failed toast; any other code is
     * silent.
     */
    private void handleSaveResult(Intent intent) {
        String resCode = intent.getStringExtra("WI_MSG_RET");
        if (resCode.equals("353")) {
            ToastUtils.getInstance().show(getString(R.string.repeat_save));
        } else if (resCode.equals("508")) {
            ToastUtils.getInstance().show(getString(R.string.save_fail));
        }
    }

    /**
     * The id is checked again here because handleGroupUpdate also calls this method.
     */
    private void updateDiscussTitle(String groupId, int userNum) {
        if (isCurrentGroup(groupId)) {
            ChatView.getInstance().getImMgr().updateDiscussTitle(groupId, userNum, conversationId);
        }
    }

    /**
     * True only for a valid group id, a group conversation, and an id equal to conversationId.
     */
    private boolean isCurrentGroup(String groupId) {
        return SCPSystemUtil.isValidGroupId(groupId) && isGroup && conversationId.equals(groupId);
    }

    /**
     * Member data is always refreshed. Group details then come from meeting info when
     * fromMeetingType is not 1, or from the discussion query otherwise.
     */
    private void updateGroupInfo() {
        ChatView.getInstance().getContactMgr().updateGroupMembers(conversationId);
        /**
         * 会议聊天时更新会议群信息，否则查询讨论组
         */
        if (fromMeetingType != 1) {
            ChatView.getInstance().getContactMgr().updateGroupInfoForMeetingChat(conversationId, fromMeetingType);
        } else {
            ChatView.getInstance().getContactMgr().queryDiscuss(conversationId);
        }
    }

    /**
     * These presenter methods pass the fragment's calls straight to the IM manager.
     */
    @Override
    public boolean deleteMessages(List<ChatViewModel> viewModels) {
        return im.deleteMessages(viewModels);
    }

    /**
     * IM接口方法回调
     */
    @Override
    public void putForwardMessage(List<ChatViewModel> msgList) {
        im.putForwardCache(msgList);
    }

    /**
     * The single message goes into the forward cache before the forwarding screen opens, so that
     * screen can read it back; clearForwardMessage empties the cache.
     */
    @Override
    public void forwardMessage(ChatViewModel message) {
        String forwardContent = SSIMMessageFactory.getForwardContent(this, message);
        List<ChatViewModel> forwardModel = new ArrayList<ChatViewModel>();
        forwardModel.add(message);
        putForwardMessage(forwardModel);
        ChatActivityUtils.forwarding(this, forwardContent, message);
    }

    /**
     * Runnables given to schedule run on the IM server message handler, not the main thread.
     */
    @Override
    public void schedule(Runnable runnable, long delayMillis) {
        ChatView.getInstance().getImMgr().getImServerMsgHandler().postDelayed(runnable, delayMillis);
    }

    @Override
    public void sendRevokeRequest(ChatViewModel viewModel) {
        ChatActivityUtils.sendRevokeRequest(viewModel.getMsgId(), viewModel.isGroupMsg(), viewModel.getSenderID(), viewModel.getReceiverID());
    }

    @Override
    public ConversationAt getConversationAtMessageEntity(String groupId, boolean isGroup) {
        return im.getConversationAt(groupId, isGroup);
    }

    @Override
    public void updateAtMsg(String conversationId, boolean isGroup, String atMsgInfo) {
        im.updateConversationListAtMsgInfo(conversationId, isGroup, atMsgInfo);
    }

    /**
     * Offline shows a toast and stops. A network type other than the localized Wi-Fi name asks for
     * confirmation first, and on Wi-Fi the group chat opens at once.
     */
    @Override
    public void jumpToGroupChatByNet() {

        if (!NetStatusUtil.isOnline(BaseApp.getContext())) {
            BaseViewDialog.getInstance().toast(getResources().getString(R.string.no_connection_service));
            return;
        }

        if (!getResources().getString(R.string.network_type_wifi).equals(NetStatusUtil.getNetworkType(this))) {

            CommonDialog dialog = new CommonDialog(this);
            dialog.setMessage(getString(R.string.chat_no_wifi_tip));
            dialog.setOnKeyListener(dialog.keylistener);
            dialog.setPositiveBtColor(ContextCompat.getColor(this, R.color.a_1));

            ChatActivity activity = ChatActivity.this;

            dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    dialog.dismiss();
                    PageJumpUtils.jumpToGroupChat(activity, isGroup, conversationId, conversationName);

                }
            });
            dialog.setNegativeButton(R.string.tchat_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            PageJumpUtils.jumpToGroupChat(this, isGroup, conversationId, conversationName);
        }
    }


    /**
     * Same checks as jumpToGroupChatByNet, but it opens a single video chat for this conversation,
     * passing type through unchanged.
     */
    @Override
    public void jumpToSingleChatByNet(final int type) {

        if (!NetStatusUtil.isOnline(BaseApp.getContext())) {
            BaseViewDialog.getInstance().toast(getResources().getString(R.string.no_connection_service));
            return;
        }

        if (!getResources().getString(R.string.network_type_wifi).equals(NetStatusUtil.getNetworkType(this))) {

            CommonDialog dialog = new CommonDialog(this);
            dialog.setMessage(getString(R.string.chat_no_wifi_tip));
            dialog.setOnKeyListener(dialog.keylistener);
            dialog.setPositiveBtColor(ContextCompat.getColor(this, R.color.a_1));

            ChatActivity activity = ChatActivity.this;

            dialog.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    dialog.dismiss();
                    PageJumpUtils.jumpToSingleVideoChat(activity, conversationId, conversationName, type, Base.getCurrentUserCompanyId());

                }
            });
            dialog.setNegativeButton(R.string.tchat_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            PageJumpUtils.jumpToSingleVideoChat(this, conversationId, conversationName, type, Base.getCurrentUserCompanyId());
        }
    }

    /**
     * @param actionType
     * @param actionStart
     */
    @Override
    public void gotoSelectGroupMember(final int actionType, int actionStart) {

        Intent intent = new Intent(this, SelectGroupMemberActivity.class);

        if (actionType == 1) {//多选Intent
            intent = new Intent(this, SelectMultiGroupMemberActivity.class);
        }
        intent.putExtra("groupId", conversationId);
        intent.putExtra("from_key", 1);

        intent.putExtra("action_type", actionType);
        intent.putExtra("action_start", actionStart);

        startActivityForResult(intent, ChatFragment.SELECT_GROUP_MEMBER);
    }


    @Override
    public void jumpToSmallVideo() {
        ChatActivityUtils.jumpToVideoChat(this);
    }

    @Override
    public void jumpToLocationActivity() {
        // The result returns under request code 3 and is handled by the fragment through
        // onActivityResult.
        startActivityForResult(new Intent(this, EaseAmapActivity.class), 3);
    }

    /**
     * Content type 1 is parsed as image content, 2 as audio and 4 as file; any other type returns
     * without collecting. The message URL is used first, and the content's file id is used when
     * that URL is empty. Only type 1 stops with a toast if both are empty.
     */
    private void collectFile(ChatViewModel viewModel) {
        if (viewModel == null)
            return;
        FileInfo info = new FileInfo();

        String fileURL = viewModel.getFileUrl();
        info.setUrl(fileURL);

        int typeStr = viewModel.getMessageContentType();
        String contentStr = viewModel.getRawData().getMessageContent();
        /**
         * 按消息类型填充收藏的文件信息
         */
        switch(typeStr) {
            case 1:
                MessageContent.FileMessageContent gifMsgContent = MessageContent.ImageMessageContent.json2BeanObject(contentStr);
                String gifName = WiCacheTools.getFileNameByFilePath(gifMsgContent.getFileName());
                info.setfName(gifName);
                info.setfSize(StringUtil.parseSizeToB(gifMsgContent.getFileSize()));
                info.setfType(2);
                if(TextUtils.isEmpty(fileURL)) {
                    fileURL = gifMsgContent.getFileID();
                    info.setUrl(fileURL);
                }
                if(TextUtils.isEmpty(fileURL)) {
                    ToastUtils.getInstance().show(getString(R.string.save_gif_fail));
                    return;
                }
                break;
            case 2:
                MessageContent.FileMessageContent msgContent = MessageContent.AudioMessageContent.json2BeanObject(contentStr);
                info.setfName(WiCacheTools.getFileNameByFilePath(msgContent.getFileName()));
                info.setfSize(StringUtil.parseSizeToB(msgContent.getFileSize()));
                info.setfType(3);
                if(TextUtils.isEmpty(fileURL)) {
                    info.setUrl(msgContent.getFileID());
                }
                break;
            case 4:
                MessageContent.FileMessageContent fileMsgContent = MessageContent.FileMessageContent.json2BeanObject(contentStr);
                String fileName = WiCacheTools.getFileNameByFilePath(fileMsgContent.getFileName());
                info.setfName(fileName);
                info.setfSize(StringUtil.parseSizeToB(fileMsgContent.getFileSize()));
                // A file that FileUtil classifies as type 2 is stored with file type 4; every
                // other file gets 1.
                if(FileUtil.getFileType(fileName) == 2) {
                    info.setfType(4);
                } else {
                    info.setfType(1);
                }
                if(TextUtils.isEmpty(fileURL)) {
                    info.setUrl(fileMsgContent.getFileID());
                }
                break;
            default:
                return;
        }
        // With no downloader available the file is not collected.
        ITDownloader downloader = ChatView.getInstance().getDownloader();
        if(null != downloader) {
            downloader.collectFile(Base.getCurrentUserCompanyId(), info);
        }
    }

    /**
     * Every finish path, including the receiver-triggered ones, also ends the IM manager's current
     * conversation when the manager exists.
     */
    @Override
    public void finish() {
        super.finish();
        if( null != im){
            im.finishConversation();
        }
    }

    /**
     * 发送联系人会话界面改变广播
     */
    private void sendConversationChange() {
        Intent _intent = new Intent();
        _intent.setAction("com.melmetec.thcat.main.fragment.change.broadcast");
        LocalBroadcastManager.getInstance(BaseApp.getContext()).sendBroadcast(_intent);
    }


    /**
     * The conversation name is sent as JSON of a GroupConversationName in the
     * "COMMPENT_MSG_INTENT_DATA" extra.
     */
    private void sendGroupNameUpdate(String cpyId, String groupId, String groupName, boolean isGroup) {
        GroupConversationName conversName = new GroupConversationName();
        conversName.setCompanyId(cpyId);
        conversName.setConversId(groupId);
        conversName.setConversName(groupName);
        conversName.setIsGroup(isGroup);
        Intent _intent = new Intent();
        final String stringByAction = "GroupUpdateConversationName";
        _intent.setAction(stringByAction);
        _intent.putExtra("COMMPENT_MSG_INTENT_DATA", JsonTools.bean2Json(conversName));
        LocalBroadcastManager.getInstance(this).sendBroadcast(_intent);
    }

    @Override
    public int collectGif(String gifPath, String gifName){
        return im.collectGif(gifPath, gifName);

    }

    @Override
    public List<ChatViewModel> getSelectToDeleteMessage() {
        return im.getSelectToDeleteMessage();
    }

    @Override
    public void clearForwardMessage() {
        im.clearForwardCache();
    }

    @Override
    public void favoriteFile(ChatViewModel viewModel) {
        this.collectFile(viewModel);
    }

    /**
     * Losing focus to this screen's own title-bar dialog, popup menu or at-dialog is ignored. Any
     * other loss of focus restores the encrypted message state.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {
            /**
             * 有弹窗显示时不处理
             */
            if (MessageListTitleBarDialog.getInstance().isShow()) {
                return;
            }
            ChatPopupMenuProvider provider = chatFragment.getPopupMenuProvider();

            if (provider != null && provider.isShow()) {
                return;
            }
            if (chatFragment.isAtDialogShow()) {
                return;
            }
            //恢复加密消息状态
            chatFragment.restoreEncryptMessage();
        }
    }

    /**
     * Does nothing unless the red packet component is registered. A missing "rpId" extra sends id
     * 0 to the query screen.
     */
    private void handleRedPacket(Intent intent) {
        if (Base.getComponent("com.melmetec.tchat.redpacket.TRedPacket") == null) {
            return;
        }

        int rpId = intent.getIntExtra("rpId", 0);
        Intent redPacketQueryIntent = new Intent();
        BaseActivityTools.setDesIntent(this, "com.melmetec.RedEnvelopeQuery.intent", redPacketQueryIntent);
        redPacketQueryIntent.putExtra("redBagID", rpId);
        startActivity(redPacketQueryIntent);
    }

    /**
     * All three steps target the revoked message id and run only when the fragment exists.
     */
    private void handleRevokeMsg(Intent intent) {
        String revokeNpID = intent.getStringExtra("msgId");
        /**隐藏提示,停止播放*/
        if (chatFragment != null) {
            chatFragment.removeBannerTip(revokeNpID);
            //撤回消息停止正在播放的语音
            chatFragment.stopVoice(revokeNpID);
            //如果菜单显示则隐藏
            chatFragment.hidePopupMenu();
        }
    }
}
