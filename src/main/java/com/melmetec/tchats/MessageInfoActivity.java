/*
 * Runs the settings page for a one-to-one chat whose peer id arrives in the "conversionId" extra:
 * pin to top, do-not-disturb, clear history, chat background, and turning the chat into a group by
 * picking more contacts. onCreate registers the activity as an IM message callback, reads extras,
 * binds views, wires listeners and registers a local receiver, and onResume rereads pin, silence
 * and avatar state on each return. The switches are kept in step from user taps, from broadcasts
 * in handleBroadcastReceiver and from IM pushes in onMessageCallback. Adding members returns
 * through onActivityResult, builds a name, asks contacts to create a discussion group, and a later
 * group-id broadcast opens that group's chat.
 */
package com.melmetec.tchats;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.baseui.listener.TitleBarClickListener;
import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.baseui.util.PageJumpUtils;
import com.melmetec.baseui.view.MySlipSwitch;
import com.melmetec.baseui.view.TitleBar;
import com.melmetec.chatui.ui.ChatBackgroundSelectActivity;
import com.melmetec.contactui.ContactUi;
import com.melmetec.mainui.R;
import com.melmetec.tchat.adapter.MessageSearchListAdapter;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.app.TchatApp;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.im.ITIM;
import com.melmetec.tchat.im.message.ChatMessage;
import com.melmetec.tchat.im.message.deprecatedmessage.ReceiveUserSilentSettingRemind;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.util.ImageUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSharedPreferencesUtils;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.tchat.view.ViewDialog;
import com.melmetec.util.BaseActivityTools;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MessageInfoActivity extends TchatBaseActivity implements ITIM.MessageCallback {

    /**
     * Separator appended after every member name in createGroup; sureGroupName trims one trailing
     * copy.
     */
    private static final String SUFFIX = ",";
    /**
     * Request code for the contact picker opened by addUserIcon; onActivityResult does not compare
     * it and acts on any RESULT_OK reply that carries select_contacts.
     */
    private  final static  int ADD_USER_CODE = 100;

    /**
     * Peer uaid used as the key for every IM call on this page; stays "0" when the intent has no
     * extras, and becomes null if extras exist without "conversionId".
     */
    private String conversationid = "0";
    //标题

    private TitleBar titleView;

    /**
     * vtop mirrors pin-to-top and mdnd mirrors do-not-disturb; each can change through its own
     * switch listener or through a tap on its row.
     */
    private MySlipSwitch vtop, mdnd;
    private RelativeLayout rqcltjl, rLtzd, rmdr,llytSetChatBg;
    private TextView mUserIcon,addUserIcon;  //用户提示
    private List<ChatMessage> chatMsgs;
    private MessageSearchListAdapter msgSearchListAdapter;

    /**
     * While true, the back key and title back button leave search mode instead of closing the
     * page.
     */
    private boolean isSearch = false;
    private TextView tvUserName;
    private String userName = "";

    private View userInfoView;
    private boolean isAppChat = false;
    private Map<String, String> mUserIdToNameMaps;

    private static int IS_SILENT_STATUS = 2;//消音

    private DndReceiver dndReceiver;
    /**
     * Set by createGroup before the create request, then read when the group-id broadcast arrives
     * to open and rename the new chat.
     */
    private String groupName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returns before layout, callbacks, listeners or receivers are set up when
        // checkInstallModelStatus fails.
        if(!checkInstallModelStatus()){
            return;
        }
        setContentView(R.layout.message_info);
        // Order matters: iniInface must fill userName before findView writes it into tvUserName,
        // and setListener needs the views from findView; registBroadCast runs at the end of
        // setListener.
        registerMsgCallBack();
        iniInface();
        findView();
        setListener();
        customRequirements();
        reportAction2Logbeat("eventHandler", "entryPage20", "jstx-dlxq-01", "单聊详情", "dlxq", null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes registerMsgCallBack and registBroadCast; LocalBroadcastManager.getInstance
        // returns one process-wide instance, so unregistering through Base.getContext() reaches
        // the receiver registered with this activity.
        App.getIM().unregistMessageCallback(this);
        LocalBroadcastManager.getInstance(Base.getContext()).unregisterReceiver(dndReceiver);
    }

    private void iniInface() {
        // Subscribes the base activity's receiver to these actions; handleBroadcastReceiver turns
        // numeric actions back into ints with parseInt to dispatch them.
        super.addReceiveAction(268436529);
        super.addReceiveAction(536872466);
        this.addReceiveAction("action_contact_icon_uodated");
        this.addReceiveAction(268441089);
        // Extras are read only when present; otherwise conversationid stays "0" and userName stays
        // empty, and iniData then closes the page unless a contact or app plugin matches that id.
        if (null != getIntent().getExtras()) {
            conversationid = getIntent().getStringExtra("conversionId");
            userName = getIntent().getStringExtra("conversName");
        }
    }

    private void registerMsgCallBack() {
        ITIM tim = App.getIM();
        if (null != tim) {
            tim.registMessageCallback(this);
        }
    }

    public void registBroadCast() {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
                .getInstance(this);
        // The receiver object exists only after this runs, so dndReceiver stays null until
        // setListener has finished.
        dndReceiver = new DndReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("set_dnd_fail");
        localBroadcastManager.registerReceiver(dndReceiver, intentFilter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key returns true, so all key presses are reported as handled; back routes through
        // setBack so search mode is left before the page closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setBack();
        }
        return true;
    }

    private void setBack() {

        if (isSearch) {
            // 退出搜索，清空记录数据
            clealSearchData();
            isSearch = false;
        } else {
            finish();
        }
    }

    private void findView() {
        titleView = (TitleBar) findViewById(R.id.titleView);
        titleView.setTitle(getString(R.string.messageinfo));
        titleView.hideRightAll();
        titleView.setCenterViewHidden();
        titleView.processWhiteTitleBarBg(this);

        vtop = (MySlipSwitch) findViewById(R.id.single_chat_set_top);
        mdnd = (MySlipSwitch) findViewById(R.id.single_chat_set_no_interrupt);
        rqcltjl = (RelativeLayout) findViewById(R.id.rqcltjl);
        rLtzd = (RelativeLayout) findViewById(R.id.rLtzd);
        rmdr = (RelativeLayout) findViewById(R.id.rmdr);
        mUserIcon = (TextView) findViewById(R.id.single_chat_set_photo);
        addUserIcon = (TextView) findViewById(R.id.single_chat_add);
        userInfoView = (View) findViewById(R.id.userInfo);
        llytSetChatBg = (RelativeLayout) findViewById(R.id.llyt_set_chat_bg);

        tvUserName = (TextView) findViewById(R.id.tv_user_name);
        tvUserName.setText(userName);
        tvUserName.setVisibility(View.GONE);

    }


    private void customRequirements() {
        // The add-member entry is shown only when product config App_IM_ContactGroup equals "0";
        // any other value, including a missing one, hides it.
        if ("0".equals(SCPSystemUtil.getProductConfig("App_IM_ContactGroup"))) {
            addUserIcon.setVisibility(View.VISIBLE);
        } else {
            addUserIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Draws the avatar from the icon path stored for this uaid in the current company; pushed icon
     * updates go through UpdateItemAttartRunnable instead.
     */
    private void iConDownLoad(String uaid) {
        String cpyid = TchatApp.getTUser().getCurrentCompanyId();
        String iConPath = TchatApp.getContacts().getUserIcon(cpyid, uaid);
        Bitmap bitmap = ImageUtil.getContactThumail(cpyid, userName, uaid, iConPath, true);
        mUserIcon.setBackground(new BitmapDrawable(this.getResources(), bitmap));
    }

    private void setListener() {
        mUserIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = PageJumpUtils.getContactDetailIntent(MessageInfoActivity.this);
                intent.putExtra("uaId", conversationid);
                intent.putExtra("type_key", 3);//聊天消息页
                MessageInfoActivity.this.startActivity(intent);
            }
        });

        addUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MessageInfoActivity.this, SelectContactWithOrgListActivity.class);
                i.putExtra("SHOW_MY_GROUP", false);
                // Hands the picker the current user and the peer, the same list processAddUser
                // later appends to the chosen contacts.
                i.putExtra("selected_list", getAlreadySelectedMembers());
                startActivityForResult(i, ADD_USER_CODE);
            }
        });

        titleView.setOnTitleListener(new TitleBarClickListener() {

            @Override
            public boolean onClick(int buttonid) {
                // Only button id 0 (back) has an action; every other id is still reported as
                // handled by returning true.
                switch (buttonid) {
                    case 0:
                        setBack();
                        break;
                }
                return true;
            }

        });

        rLtzd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String cpyId = TchatApp.getTUser().getCurrentCompanyId();
                // A row tap inverts the switch's current state, sends it to IM and then moves the
                // switch, with no check of a result, unlike the do-not-disturb row.
                boolean isTop = !vtop.getSwitchState();
                if (isTop) {
                    reportAction2Logbeat("click", "entryPage20", "jstx-dlxq-02", "单聊详情", "dlxq", null);
                } else {
                    reportAction2Logbeat("click", "entryPage20", "jstx-dlxq-03", "单聊详情", "dlxq", null);
                }
                App.getIM().topConversation(conversationid, TchatApp.getTUser().getCurrentCompanyId(), isTop, false);
                vtop.setSwitchState(isTop);
            }
        });
        vtop.setOnSwitchListener(new MySlipSwitch.OnSwitchListener() {

            @Override
            public void onSwitched(boolean isSwitchOn) {
                // Here the switch has already moved, so the listener only logs and forwards the
                // new state to IM.
                if (isSwitchOn) {
                    reportAction2Logbeat("click", "entryPage20", "jstx-dlxq-02", "单聊详情", "dlxq", null);
                } else {
                    reportAction2Logbeat("click", "entryPage20", "jstx-dlxq-03", "单聊详情", "dlxq", null);
                }
                String cpyId = TchatApp.getTUser().getCurrentCompanyId();
                App.getIM().topConversation(conversationid, TchatApp.getTUser().getCurrentCompanyId(), isSwitchOn, false);
            }
        });

        rmdr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //conversationid为单聊的用户uaid
                boolean isSlient = !mdnd.getSwitchState();
                if (isSlient) {
                    reportAction2Logbeat("click", "entryPage20", "jstx-dlxq-04", "单聊详情", "dlxq", null);
                } else {
                    reportAction2Logbeat("click", "entryPage20", "jstx-dlxq-05", "单聊详情", "dlxq", null);
                }
                // The switch moves only when setSilent returns 1; any other value leaves it where
                // it was.
                int ret = App.getIM().setSilent(TchatApp.getTUser().getCurrentCompanyId(), conversationid, false, isSlient);
                if (ret == 1) {
                    mdnd.setSwitchState(isSlient);
                }
            }
        });

        mdnd.setOnSwitchListener(new MySlipSwitch.OnSwitchListener() {

            @Override
            public void onSwitched(boolean isSwitchOn) {
                if (isSwitchOn) {
                    reportAction2Logbeat("click", "entryPage20", "jstx-dlxq-04", "单聊详情", "dlxq", null);
                } else {
                    reportAction2Logbeat("click", "entryPage20", "jstx-dlxq-05", "单聊详情", "dlxq", null);
                }
                int ret = App.getIM().setSilent(TchatApp.getTUser().getCurrentCompanyId(), conversationid, false, isSwitchOn);
                if (ret == 1) {
                    mdnd.setSwitchState(isSwitchOn);
                }
            }
        });

        rqcltjl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //聊天记录
                reportAction2Logbeat("click", "entryPage20", "jstx-dlxq-06", "单聊详情", "dlxq", null);
                // The confirmation text wraps userName and is passed through subMaxString with 16;
                // the dialog gets mHandler, whose messages reach handleTchatMessage.
                String tip = getString(R.string.clealtipone) + userName + getString(R.string.clealtiptwo);
                tip = StringUtil.subMaxString(tip, 16);
                ViewDialog.getDialogInstance().showSystemDialog(MessageInfoActivity.this,
                        rqcltjl, tip,
                        getString(R.string.tchat_cancel),
                        getString(R.string.register_pw_ok),
                        mHandler);
            }
        });

        llytSetChatBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportAction2Logbeat("click", "entryPage20", "jstx-dlxq-07", "单聊详情", "dlxq", null);
                jumpToSetChatBg();
            }
        });

        // Registered last, after all views and listeners exist.
        registBroadCast();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // State is reread on every resume, so changes made on other pages show up when the user
        // comes back.
        iniData();
    }

    private void iniData() {
        String cpyId = TchatApp.getTUser().getCurrentCompanyId();
        // The peer is looked up first as a contact, then as an app plugin by its id parsed as a
        // long; a match on neither closes the page, a plugin match marks the chat as an app chat.
        if (null == ContactUi.getInstance().getContactBaseInfo(cpyId, conversationid)) {
            if (null == TchatApp.getContacts().getAppPluginByUaid(StringUtil.parseLong(conversationid), cpyId)) {
                finish(); //聊天对象id无效
                return;
            }
            isAppChat = true;

        }
        //应用会话不显示头像和名字
        if (isAppChat) {
            userInfoView.setVisibility(View.GONE);
        }

        // Only a return of 1 counts as pinned; every other value shows the switch off.
        int isTop = App.getIM().isTopConversation(cpyId, conversationid, false);
        if (isTop == 1) {
            vtop.setSwitchState(true);
        } else {
            vtop.setSwitchState(false);
        }
        iConDownLoad(conversationid);
        boolean res = App.getIM().isSingleChatDnd(conversationid, getCurrentCompanyId());
        mdnd.setSwitchState(!res);
    }


    private void onUpdateIconId(final String cpyId, final String uaId, final String iConPath) {
        // An icon update is applied only when both ids are valid, the company is the current one
        // and uaId is this chat's peer; all other updates are ignored.
        if (SCPSystemUtil.isValidCompanyId(cpyId) && SCPSystemUtil.isValidUaid(uaId) &&
                TchatApp.getTUser().getCurrentCompanyId().equals(cpyId) && conversationid.equals(uaId)) {
            // new Handler() binds to the looper of the thread running this code, so the redraw is
            // queued on that thread rather than run inline.
            Handler handler = new Handler();
            handler.post(new UpdateItemAttartRunnable(cpyId, uaId, iConPath));
        }
    }

    private void setImgHead(Bitmap bitmap) {
        // Rounds with radius 2; the pushed-update path has already rounded with 10, so that bitmap
        // is rounded twice.
        mUserIcon.setBackground(new BitmapDrawable(this.getResources(), ImageUtil.getRoundedCornerBitmap(bitmap, 2)));
    }

    public void clealSearchData() {
        // The list object is kept and only emptied, so the adapter is refreshed with an empty
        // list; a null list is passed on as null.
        if (null != chatMsgs && chatMsgs.size() > 0) {
            chatMsgs.clear();
        }
        if (null != msgSearchListAdapter)
            msgSearchListAdapter.refresh(chatMsgs, false, mUserIdToNameMaps);//false表示并未搜索消息记录
    }


    @Override
    protected void handleBroadcastReceiver(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        // Icon updates are handled before the return-code check because they carry no WI_MSG_RET
        // extra.
        if ("action_contact_icon_uodated".equals(intent.getAction())) {
            String cpyId = intent.getStringExtra("companyId");
            String uaId = intent.getStringExtra("uaId");
            String iConPath = intent.getStringExtra("iConPath");
            onUpdateIconId(cpyId, uaId, iConPath);
            return;
        }
        String retid = intent.getStringExtra("WI_MSG_RET");
        //若返回码返回错误 则直接打印错误信息
        if (!(TextUtils.isEmpty(retid) || "0".equals(retid))) {
            BaseApp.getContacts().getModelServerErrorCode().showServerErrorCode(retid);
            return;
        }
        // 1,根据返回类型来执行相应的UI处理
        String netAction = intent.getAction();
        int nettype = StringUtil.parseInt(netAction);

        if (536872466 == nettype) {
            if (mdnd != null && App.getIM() != null) {
                // Rereads the cached silent status from IM for this peer and shows it on the
                // switch.
                mdnd.setSwitchState(App.getIM().getSilentStatus(getCurrentCompanyId(), conversationid));
            }
        } else if (268441089 == nettype) {
            String groupId = intent.getStringExtra("groupId");
            createGroupSuccess(groupId);
        }
    }

    private void createGroupSuccess(String groupId) {
        // Only a groupId that passes isValidUaid opens the new group chat; others are dropped.
        if (SCPSystemUtil.isValidUaid(groupId)) {
            entryToGroupChatPage(groupId);
        }
    }

    private void entryToGroupChatPage(String groupId) {

        if (mHandler != null) {
            // The rename broadcast fires one second after the jump below starts, carrying the name
            // chosen in createGroup; if mHandler is null it is skipped while the jump still
            // happens.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent refreshGroupName = new Intent("com.melmetec.tchat.update.group.name");
                    refreshGroupName.putExtra("groupName", groupName);
                    LocalBroadcastManager.getInstance(MessageInfoActivity.this).sendBroadcast(refreshGroupName);
                }
            }, 1000);
        }
        PageJumpUtils.jumpToChatActivity(this, groupName, groupId, "", true);
    }

    /**
     * Keeps the ids and path captured when posted, but reads userName from the activity when it
     * runs.
     */
    private class UpdateItemAttartRunnable implements Runnable {
        String cpyId;
        String userId;
        String iConPath;

        private UpdateItemAttartRunnable(String cpyId, String uId, String iConPath) {
            this.cpyId = cpyId;
            this.userId = uId;
            this.iConPath = iConPath;
        }

        @Override
        public void run() {
            Bitmap bitmap = ImageUtil.getContactThumail(cpyId, userName, userId, iConPath, true);
            if (bitmap != null) {
                setImgHead(ImageUtil.getRoundedCornerBitmap(bitmap, 10));
            }
        }
    }

    @Override
    public void handleTchatMessage(Message msg, Object obj) {
        super.handleTchatMessage(msg, obj);
        // Code 100 only logs an event; code 101 performs the clear.
        switch (msg.what) {
            //清空聊天记录
            case 100:
                reportAction2Logbeat("click", "entryPage20", "jstx-dlxq-08", "单聊详情", "dlxq", null);
                break;
            case 101:
                reportAction2Logbeat("click", "entryPage20", "jstx-dlxq-07", "单聊详情", "dlxq", null);
                // Cached files are deleted only when the peer is not the current user, but the
                // conversation itself is deleted in both cases.
                if (!TextUtils.equals(conversationid, TchatApp.getTUser().getCurrentUaid())) { // 删除已缓存的聊天相关文件（图片、语音、视频等）
                    App.getIM().deleteFileCache(conversationid, TchatApp.getTUser().getCurrentCompanyId(), false);
                }
                int result = App.getIM().deleteConversations(conversationid, TchatApp.getTUser().getCurrentCompanyId(), false);
                // A negative result skips the broadcasts and toast, while the conversation status
                // below is still saved as 0.
                if (result >= 0) {
                    LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(MessageInfoActivity.this);
                    Intent intent = new Intent("com.melmetec.tchat.deleteconversion.broadCast");
                    intent.putExtra("conversionId", conversationid);
                    localBroadcastManager.sendBroadcast(intent);
                    BaseActivityTools.sendMessageBroadCast(this, "com.melmetec.tchat.msg.broadCast");
                    ViewDialog.getDialogInstance().toast(this, getResources().getString(R.string.delsuccess));
                }
                //将清空过的会话缀赋值０
                SCPSharedPreferencesUtils.saveConversationStatus(conversationid, 0);
                break;
        }
    }

    @Override
    public void onMessageCallback(WiMessage msg) {
        if (null == msg) {
            return;
        }
        switch (msg.getWiType()) {
            case 536872466:
                // The cast relies on type 536872466 always arriving as
                // ReceiveUserSilentSettingRemind.
                ReceiveUserSilentSettingRemind p = (ReceiveUserSilentSettingRemind) msg;
                int status = p.getStatus();
                if (mdnd != null) {
                    // Status 2 turns the switch on; every other status turns it off.
                    mdnd.setSwitchState(status == IS_SILENT_STATUS ? true : false);

                    // The cached status is stored for the company and uaid named in the message,
                    // and only when mdnd exists.
                    App.getIM().addUserToSlientMap(p.getCpyId(), p.getSetUAId(), status);
                }
                break;
        }
    }

    /**
     * Always two entries, current user then peer; the same list is the picker's preselection and
     * the members added to every new group.
     */
    private ArrayList<String> getAlreadySelectedMembers() {
        ArrayList<String> selectedMembers = new ArrayList<>();
        selectedMembers.add(TchatApp.getTUser().getCurrentUaid());
        selectedMembers.add(conversationid);
        return selectedMembers;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a reply with no data does nothing.
        if (data == null || resultCode != RESULT_OK) {
            return;
        }

        String resultData = data.getStringExtra("select_contacts");
        if (!TextUtils.isEmpty(resultData)) {
            List<SSStaffContact> resultCons = JsonTools.jsonToList(resultData, SSStaffContact.class);
            if (resultCons != null) {
                processAddUser((ArrayList<SSStaffContact>) resultCons);
            }
        }
    }

    private void processAddUser(ArrayList<SSStaffContact> selectedContacts) {
        if (selectedContacts == null || selectedContacts.isEmpty()) {
            return;
        }

        // Appends the looked-up records for self and the peer, so picking A and B gives the member
        // list A, B, current user, peer.
        ArrayList<String> alreadySelectedMembers = getAlreadySelectedMembers();
        if (alreadySelectedMembers != null && alreadySelectedMembers.size() > 0) {
            for (String uaid : alreadySelectedMembers) {
                if (TchatApp.getContacts() != null) {
                    selectedContacts.add(TchatApp.getContacts().getUser(Base.getCurrentUserCompanyId(), uaid));
                }
            }
        }
        createGroup(selectedContacts);
    }

    private void createGroup(ArrayList<SSStaffContact> selectedContacts) {
        Iterator<SSStaffContact> cons = selectedContacts.iterator();
        String name = "";
        // Each name falls back from uName to uPhone to the uaid; a contact "Ann" and one with no
        // name but phone "123" give "Ann,123,".
        StringBuffer names = new StringBuffer();
        final ArrayList<String> uaids = new ArrayList<String>();
        while (cons.hasNext()) {
            SSStaffContact con = cons.next();
            uaids.add(con.getUAId());
            name = con.getuName();
            if (TextUtils.isEmpty(name)) {
                name = con.getuPhone();
                if (TextUtils.isEmpty(name)) {
                    name = "" + con.getUAId();
                }
            }
            names.append(name);
            names.append(SUFFIX);
        }

        name = sureGroupName(names.toString());
        createGroup(uaids, name);
    }

    private void createGroup(final ArrayList<String> uaids, final String name) {
        // Stored before the request so createGroupSuccess can later open and rename the chat with
        // it.
        groupName = name;
        String cpyId = Base.getCurrentUserCompanyId();
        if (TchatApp.getContacts() != null) {
            TchatApp.getContacts().createDiscuss(cpyId, name, 2, uaids);
        }
    }

    /**
     * Empty input gives the literal "groupName"; otherwise one trailing comma is cut, and anything
     * over 30 chars keeps its first 27 plus "...", exactly 30.
     */
    private String sureGroupName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "groupName";
        } else {
            if (name.endsWith(SUFFIX)) {
                name = name.substring(0, name.length() - 1);
            }
            if (name.length() > 30) {
                String prefix = name.substring(0, 27);
                name = prefix + "...";
            }
        }
        logd("[sureGroupName] -- gName : " + name + ", length : " + name.length());
        return name;
    }

    private void jumpToSetChatBg() {
        Intent intent = new Intent(this, ChatBackgroundSelectActivity.class);
        intent.putExtra("EXTRA_CONV_ID", conversationid);
        startActivity(intent);
    }

    class DndReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            //设置免打扰失败
            if ("set_dnd_fail".equals(action)) {
                // Undoes one toggle by inverting the switch's current state; it is not told which
                // value failed, so each failure inverts again.
                mdnd.setSwitchState(!mdnd.getSwitchState());
            }
        }
    }
}
