/*
 * Lists the device's phone contacts with a search header and a letter side bar, and returns, or
 * deletes, contacts in one of several modes. onCreate reads the mode from the intent extras,
 * builds the views and listeners, then loads data on a background AsyncTask: loadFriendNotify and
 * loadPhoneContacts fill the fields, and updateView binds contactModels to the adapter on the main
 * thread. The title bar's right button picks the action by mode. fromKey 9 returns SIM contacts,
 * isPhoneUi returns meeting users, isDeletePhone asks for confirmation through uiHandler and then
 * runs ContactsDeleteTask, and any other mode opens the manual add screen. Broadcasts received
 * while registered either add looked-up users or refresh the list.
 */
package com.melmetec.contactui.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.melmetec.baseui.util.PermissionUtils;
import com.melmetec.baseui.view.SideBar;
import com.melmetec.baseui.view.TitleBar;
import com.melmetec.contactui.ContactUi;
import com.melmetec.contactui.R;
import com.melmetec.contactui.adapter.LocalContactListAdapter;
import com.melmetec.contactui.bean.MyContactModel;
import com.melmetec.contactui.bean.MyFriendContactModel;
import com.melmetec.contactui.bean.SimContactInfor;
import com.melmetec.contactui.bean.TelMeetingUserInfoForAdd;
import com.melmetec.contactui.util.ContactUtil;
import com.melmetec.contactui.view.SearchBar;
import com.melmetec.tchat.base.PinyinManager;
import com.melmetec.tchat.base.VDialogAdapter;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.filter.PinyinComparator;
import com.melmetec.tchat.contacts.message.SSContactInviteInfo;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.contacts.message.SearchMembersResult;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.RegexUtil;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.ui.view.SSSearchListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 本地手机联系人列表
 */
public class ContactListImportActivity extends ContactBaseActivity implements View.OnClickListener,
        AbsListView.OnScrollListener, SearchBar.SearchBarFilterListener {
    // 单选选择用户(返回)
    public static final String RESULT_SINGLE_CONTACT_SELECT = "result_contact_select";
    public static final String PHONE_UI_COME = "phoneUiKey";
    public static final String PHONE_LIST = "phoneList";
    public static final String CONTACT_DETAIL_JSON = "contact_detail_json";
    public static final String ADD_NEW_FRIEND = "addFirendCome";
    public static final String ISSINGLESELECT = "isSingleSelect";
    /**
     * Column order here fixes the cursor indexes below, so the PHONES_*_INDEX constants must
     * change together with this array.
     */
    public static final String[] PHONES_PROJECTION = new String[]{"display_name",
            "data1", "photo_id", "contact_id"};
    /**
     * Positions into PHONES_PROJECTION used with Cursor getters: 0 is display_name, 1 is data1
     * (the number), 2 is photo_id and 3 is contact_id.
     */
    public static final int PHONES_DISPLAY_NAME_INDEX = 0;
    public static final int PHONES_NUMBER_INDEX = 1;
    public static final int PHONES_PHOTO_ID_INDEX = 2;
    public static final int PHONES_CONTACT_ID_INDEX = 3;
    /**
     * 本地联系人集合
     */
    private ArrayList<MyContactModel> contactModels = new ArrayList<MyContactModel>();
    private LocalContactListAdapter contactAdapter;
    private SSSearchListView contactListView;
    private SearchBar searchBar;
    /**
     * Selected contacts keyed by string; the SIM return, meeting return and delete paths all read
     * this same map.
     */
    private HashMap<String, MyContactModel> selectedContacts = new HashMap<String, MyContactModel>();
    // 是否是手动新增联系人过来的
    private boolean addNewFriend;
    // 是否是手机联系人列表页{true:并且去除已选择的人员}
    private boolean isPhoneUi;
    // 列表中的手机号
    private ArrayList<String> phoneList;
    private Activity hostActivity;
    private ITContacts contactMgr;
    private TitleBar titleBar;
    private SideBar sideBar;
    private TextView dialogText;
    // 搜索
    private LinearLayout relativeContainer;
    private String companyId;
    /**
     * Overwritten in readIntentExtras, where a missing "from_key" extra gives -1, so this 0 only
     * holds before onCreate.
     */
    private int fromKey = 0;
    /**
     * 是否删除手机联系人
     */
    private boolean isDeletePhone;
    /**
     * Invitations whose operator id equals the current user's uaid; loadFriendNotify clears and
     * refills it on each load.
     */
    private ArrayList<SSContactInviteInfo> inviteInfos = new ArrayList<SSContactInviteInfo>();
    /**
     * Bound to the main looper, so work started from a message, such as the delete task's execute,
     * begins on the UI thread whatever thread posts it.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 101 is the only code acted on; the delete-confirmation dialog in setListener is
            // given this handler, and any other code is ignored.
            switch (msg.what) {
                // 对话框确认
                case 101:
                    deleteDeselectedContacts();
                    break;
            }
        }
    };

    /**
     * Must run after setContentView and before setListener, which uses titleBar, sideBar and
     * contactListView found here.
     */
    private void initView() {
        titleBar = findViewById(R.id.myTitleBar);
        titleBar.setCenterViewHidden();
        titleBar.hideRightAll();
        titleBar.showBack();
        titleBar.processWhiteTitleBarBg(this);
        titleBar.setArcVisibility(false);

        contactListView = (SSSearchListView) findViewById(R.id.listview_contact_search);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialogText = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialogText);
        // 搜索
        relativeContainer = (LinearLayout) findViewById(R.id.relative_mcontact);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) relativeContainer
                .getLayoutParams();
        int statusBarHeight = ImmersionBar.getStatusBarHeight(this);
        // Places the search container just under the status bar plus the title bar, overlapping by
        // 20 pixels; for example, a 60 px status bar and 144 px title height give a top margin of
        // 184.
        layoutParams.topMargin = statusBarHeight + getResources().getDimensionPixelSize(R.dimen.all_title_height) - 20;
        relativeContainer.setLayoutParams(layoutParams);

        updateTitle();
    }

    /**
     * 加载沟通好友添加通知
     */
    private void loadFriendNotify() {
        // The local copy shadows the field, and the method returns early when the manager is null
        // or has no invitations, leaving this.inviteInfos untouched.
        ITContacts contactMgr = this.contactMgr;
        if (contactMgr == null) {
            return;
        }
        ArrayList<SSContactInviteInfo> inviteInfos = contactMgr.getInvitions();
        if (inviteInfos == null || inviteInfos.isEmpty()) {
            return;
        }
        int size = inviteInfos.size();
        ArrayList<SSContactInviteInfo> notifyFriendList = new ArrayList<SSContactInviteInfo>();
        // Cleared only after a non-empty invitation list is confirmed, so an empty fetch keeps the
        // previous entries.
        this.inviteInfos.clear();
        for (int i = 0; i < size; i++) {
            SSContactInviteInfo info = inviteInfos.get(i);
            // Invitations made by the current user go to the field; everyone else's become
            // friend-notification items.
            if (TextUtils.equals(info.getOptId(), Base.getCurrentUserUaid())) {
                this.inviteInfos.add(info);
            } else {
                notifyFriendList.add(info);
            }
        }
        if (notifyFriendList.isEmpty()) {
            return;
        }
        PinyinManager pinyinManager = PinyinManager.getPinyinManager();
        for (SSContactInviteInfo inviteInfo : notifyFriendList) {
            MyFriendContactModel item = new MyFriendContactModel();
            item.setTxinUser(true);
            String uname = inviteInfo.getuName();
            item.setPhoneContact(false);
            item.setFriendUaid(inviteInfo.getOptId());
            item.setFriendName(uname);
            item.setInviteMessage(inviteInfo.getMark());
            item.setShowInviteButton(false);
            item.setNamePinyin(pinyinManager.getPinyin(uname));
            item.setNamePinyinArr(pinyinManager.getPinyinArray(uname));
            // Result 1 shows the invite button with the "agree" status, 2 shows "agreed", 3 shows
            // "refused"; any other value leaves the status unset and the button hidden.
            int result = inviteInfo.getResult();
            switch (result) {
                case 1:
                    item.setShowInviteButton(true);
                    item.setFriendStatus(getResources().getString(R.string.contact_myfriend_status_agree));
                    break;
                case 2:
                    item.setFriendStatus(getResources().getString(R.string.contact_myfriend_status_agreed));
                    break;
                case 3:
                    item.setFriendStatus(getResources().getString(R.string.contact_myfriend_status_refused));
                    break;
            }
        }
    }

    /**
     * Runs on the AsyncTask background thread; it rebuilds contactModels from the phone data rows
     * and sorts it, and updateView later binds the result.
     */
    private void loadPhoneContacts() {
        if (contactModels != null) {
            contactModels.clear();
        }

        ArrayList<String> phoneNumbers = new ArrayList<String>();

        Cursor phoneCursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                PHONES_PROJECTION, null, null, null);

        PinyinManager pinyinManager = PinyinManager.getPinyinManager();
        if (phoneCursor != null) {
            // Synthetic ids for the list rows, given only to rows that are kept: if the first two
            // kept rows come after one skipped row, they get "1000" and "1001".
            long uaid = 1000;
            while (phoneCursor.moveToNext()) {
                MyContactModel item = new MyContactModel();
                String phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX);
                if (phoneNumber == null)
                    continue;
                phoneNumber = phoneNumber.replace(" ", "");
                // In phone-list or delete mode the raw number, with spaces removed, is used as is;
                // otherwise it is normalized by checkIsValidPhoneNumber and dropped when it
                // matches an existing company user.
                if (isPhoneUi || isDeletePhone) {
                    // 如果是手机列表不需要验证手机格式、已存在用户过滤、重复的用户过滤
                } else {
                    phoneNumber = ContactUtil
                            .checkIsValidPhoneNumber(phoneNumber);
                    // 是否是已经存在的用户
                    if (isExistingUser(phoneNumber)) {
                        continue;
                    }
                }
                // Catches numbers that normalization turned empty, and empty raw numbers in the
                // unvalidated modes.
                if (TextUtils.isEmpty(phoneNumber))
                    continue;

                String contactName = phoneCursor
                        .getString(PHONES_DISPLAY_NAME_INDEX);
                Long contactId = phoneCursor.getLong(PHONES_CONTACT_ID_INDEX);// 联系人的Id
                Long photoId = phoneCursor.getLong(PHONES_PHOTO_ID_INDEX);// 联系人头像Id
                // 有头像时记录联系人Uri
                if (photoId > 0) {
                    // A contact Uri is stored only when photo_id is positive, so rows without a
                    // photo keep no local Uri.
                    Uri uri = ContentUris.withAppendedId(
                            ContactsContract.Contacts.CONTENT_URI, contactId);
                    if (uri != null) {
                        item.setLocalContactUri(uri);
                    }
                }

                // Each number that passes the checks is collected for queryUsers, including those
                // later left out of the list because they are already in phoneList.
                phoneNumbers.add(phoneNumber);
                item.setuName(contactName);
                item.setuPhone(phoneNumber);
                item.setPhoneContact(true);
                item.setUAId(uaid + "");
                uaid++;
                item.setNamePinyin(pinyinManager.getPinyin(contactName));
                item.setNamePinyinArr(pinyinManager.getPinyinArray(contactName));
                item.setShowInviteButton(true);
                item.setFriendStatus(getString(R.string.contact_myfriend_status_invite));
                // In phone-list mode, numbers already passed in through PHONE_LIST are left out of
                // the displayed list.
                if (isPhoneUi) {
                    if (!isInPhoneList(phoneNumber)) {
                        contactModels.add(item);
                    }
                } else {
                    contactModels.add(item);
                }
            }

            // Sorting happens after the cursor is closed and before updateView runs in
            // onPostExecute, so the adapter receives the list already in pinyin order.
            phoneCursor.close();

            // 对联系人列表进行排序
            Collections.sort(contactModels, new PinyinComparator());
            // The collected numbers are sent to the contact manager only when a manager exists;
            // nothing is sent if the query returned a null cursor.
            if (contactMgr != null) {
                contactMgr.queryUsers(phoneNumbers);
            }
        }
    }

    private void setListener() {
        titleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
        titleBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 关闭键盘
                ContactUtil.closeInputMethod(ContactListImportActivity.this);
                // Mode order matters: fromKey 9 is checked before isPhoneUi and isDeletePhone, so
                // it wins when several are set.
                if (fromKey == 9) {
                    returnSimContacts();
                } else if (isPhoneUi) {
                    returnMeetingUsers();
                } else if (isDeletePhone) {
                    if (selectedContacts == null
                            || selectedContacts.isEmpty()) {
                        return;
                    }
                    // Deletion does not start here; the dialog is given uiHandler, and confirming
                    // it leads to message 101 and deleteDeselectedContacts.
                    VDialogAdapter.getDialogInstance().showSystemDialog(ContactListImportActivity.this,
                            null,
                            CPResourceUtil
                                    .getStringContent("delete_phone_message"),
                            uiHandler);
                } else {
                    Intent intent = new Intent(ContactListImportActivity.this,
                            ContactGestuAddContactActivity.class);
                    startActivity(intent);
                }
            }
        });

        sideBar.setOnTouchingLetterChangedListener(new SideBarTouchListener());

        // 搜索
        searchBar = new SearchBar(this);
        // The search bar is added as the list's first header, so list positions are shifted by
        // one; the side bar listener adds 1 for this reason.
        searchBar.setSearchBarFilterListener(this);
        contactListView.addHeaderView(searchBar);
        contactListView.setOnScrollListener(this);

        // Any touch on the list hides the keyboard; returning false lets the list still scroll and
        // handle clicks.
        contactListView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ContactUtil.closeInputMethod(ContactListImportActivity.this);
                return false;
            }

        });
    }

    /**
     * Registers the numeric broadcast actions this screen listens for; handleBroadcastReceiver
     * switches on the same numbers parsed back from the intent action.
     */
    private void setReceiveActions() {
        super.addReceiveAction(268437777);
        addReceiveAction(268441349);
        addReceiveAction(268441345);
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (contactAdapter != null) {
            contactAdapter.afterTextChanged(s);
        }
    }

    @Override
    protected void handleBroadcastReceiver(Context context, Intent intent) {
        // Null arguments are ignored; the action string is turned back into the numeric code
        // registered in setReceiveActions.
        if (context == null || intent == null) {
            return;
        }
        int action = StringUtil.parseInt(intent.getAction());
        String errorCode = intent.getStringExtra("WI_MSG_RET");
        switch (action) {
            case 268441345:
                if (errorCode.equals("0")) {
                    // Position is "FRIEND" when the current company id is a friend company,
                    // otherwise "COLLEAGUE".
                    String position = SCPSystemUtil.isFriendCompanyId(Base
                            .getCurrentUserCompanyId()) ? "FRIEND" : "COLLEAGUE";
                    String resultJson = intent.getStringExtra("userList");
                    String uaid = intent.getStringExtra("USERMOBILE");
                    // When "userList" parses into a SearchMembersResult, its bizMateId is used as
                    // the user id; when it is empty or does not parse, the "USERMOBILE" value is
                    // used as both id and number.
                    if (!TextUtils.isEmpty(resultJson)) {
                        SearchMembersResult searchMembersResult = JsonTools.json2BeanObject(resultJson,
                                SearchMembersResult.class);
                        if (searchMembersResult != null) {
                            ContactUi.getInstance().getContactMgr().addUsers(searchMembersResult.getBizMateId(), "SMS", position, uaid);
                        } else {
                            ContactUi.getInstance().getContactMgr().addUsers(uaid, "SMS", position, uaid);
                        }
                    } else {
                        ContactUi.getInstance().getContactMgr().addUsers(uaid, "SMS", position, uaid);
                    }
                }
                break;
            case 268441349:
                if (contactAdapter != null) {
                    contactAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        ContactUtil.closeInputMethod(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contactui_contact_import);
        readIntentExtras();
        initView();
        setListener();
        loadContacts();
        setReceiveActions();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the adapter's registered callback and empties the received phone list when the
        // screen is destroyed.
        if (contactAdapter != null) {
            contactAdapter.unregisterCallBack();
        }
        if (phoneList != null) {
            phoneList.clear();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Clears focus, such as from the search field, as soon as the user starts a touch scroll.
        if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
            View currentFocus = getCurrentFocus();
            if (currentFocus != null) {
                currentFocus.clearFocus();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Broadcasts stop arriving once the screen is no longer visible.
        unRegistBroadcast();
    }

    /**
     * The first call creates the adapter and attaches it to the list; later calls reuse it, give
     * it the list again and refresh. In both cases the select box is hidden afterwards.
     */
    public void updateView() {
        if (contactAdapter == null) {
            contactAdapter = new LocalContactListAdapter(
                    ContactListImportActivity.this);
            contactAdapter.setListView(contactListView);
            contactAdapter.setDataList(contactModels);
            contactAdapter.setCheckBox(true);
            contactListView.setAdapter(contactAdapter);
        } else {
            contactAdapter.setCheckBox(true);
            contactAdapter.setDataList(contactModels);
            contactAdapter.notifyDataSetChanged();
        }
        contactAdapter.setHideSelectBox(true);
    }

    /**
     * Called only in the validating mode of loadPhoneContacts; a true result makes that row be
     * skipped.
     */
    private boolean isExistingUser(String phone) {
        // An empty number starts out as existing, so it is treated as a match when there is no
        // manager, no company users, or no equal phone.
        boolean result = TextUtils.isEmpty(phone);
        if (contactMgr != null) {
            ArrayList<SSStaffContact> contacts = contactMgr
                    .getUsers(companyId);
            // Looks only at users of the current companyId; a match needs exactly the same phone
            // string.
            if (contacts == null || contacts.size() <= 0) {
                return result;
            }

            int size = contacts.size();
            for (int i = 0; i < size; i++) {
                SSStaffContact contact = contacts.get(i);
                if (phone.equals(contact.getuPhone())) {
                    return true;
                }
            }
        }

        return result;
    }

    /**
     * @方法：deleteDeselectedContacts
     * @描述：删除手机通讯录中的联系人
     */
    private void deleteDeselectedContacts() {
        // An empty selection starts nothing, so the screen stays open.
        if (selectedContacts == null || selectedContacts.isEmpty()) {
            return;
        }
        new ContactsDeleteTask(selectedContacts, contactModels, this)
                .execute();
    }

    /**
     * @方法：readIntentExtras
     * @描述：获取Intent中传递过来的参数
     */
    private void readIntentExtras() {
        // Fills the mode flags that later steps rely on: updateTitle, loadPhoneContacts and the
        // right button all read them.
        hostActivity = this;
        contactMgr = ContactUi.getInstance().getContactMgr();
        companyId = ContactUtil.getCurrentCompanyId();
        addNewFriend = getIntent()
                .getBooleanExtra(ContactListImportActivity.ADD_NEW_FRIEND,
                        false);
        isPhoneUi = getIntent().getBooleanExtra(
                ContactListImportActivity.PHONE_UI_COME, false);
        phoneList = getIntent().getStringArrayListExtra(
                ContactListImportActivity.PHONE_LIST);
        // 选择人员最大个数
        getIntent().getIntExtra("peopleCount", 0);
        getIntent().getBooleanExtra(ContactListImportActivity.ISSINGLESELECT,
                false);
        isDeletePhone = getIntent().getBooleanExtra("isDeletePhone", false);
        // The value 9 selects the SIM contact return in the right button handler.
        fromKey = getIntent().getIntExtra("from_key", -1);
        if (fromKey == 9) {
            String select_model = getIntent().getStringExtra("select_model");
            if (select_model != null) {
                select_model.equals("0");
            }
        }
    }

    /**
     * @方法：returnSimContacts
     * @描述：返回Sim短信提醒
     */
    private void returnSimContacts() {
        // Each selected number is checked with checkIsValidPhoneNumber, but the stored phone is
        // the original one; the normalized value only decides whether the entry is kept.
        MyContactModel contactModel = null;
        if (selectedContacts != null && !selectedContacts.isEmpty()) {
            ArrayList<SimContactInfor> simContactInfors = new ArrayList<SimContactInfor>();
            Iterator<Map.Entry<String, MyContactModel>> iterator = selectedContacts
                    .entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, MyContactModel> entry = iterator.next();
                contactModel = entry.getValue();
                String phoneNumber = contactModel.getuPhone();
                String simPhoneNumber = ContactUtil
                        .checkIsValidPhoneNumber(phoneNumber);
                if (TextUtils.isEmpty(simPhoneNumber)) {
                    continue;
                }
                SimContactInfor item = new SimContactInfor();
                item.setName(contactModel.getuName());
                item.setPhone(contactModel.getuPhone());
                simContactInfors.add(item);
            }

            // A result is set and the screen finishes only when at least one entry passes the
            // check; if none does, the screen stays open without a message.
            if (simContactInfors.size() >= 1) {
                Intent data = new Intent();
                String simContactJson = JsonTools.bean2Json(simContactInfors);
                data.putExtra("simContacts", simContactJson);
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        } else {
            toast(hostActivity, R.string.selectcontacttip);
        }
    }

    /*
     * 加载手机通讯录
     */
    private void loadContacts() {
        // Without contacts permission nothing loads and updateView is never called, so no adapter
        // is created.
        if (!PermissionUtils.checkContactsPermission(this)) {
            return;
        }
        // Both loaders run in order on the background thread, and updateView runs on the main
        // thread after both finish.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // 加载沟通好友添加通知
                loadFriendNotify();
                loadPhoneContacts();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                updateView();
            }
        }.execute();
    }

    /**
     * @方法：returnMeetingUsers
     * @描述：返回电话会议人员
     */
    private void returnMeetingUsers() {
        MyContactModel contactModel = null;
        if (selectedContacts != null && !selectedContacts.isEmpty()) {
            ArrayList<TelMeetingUserInfoForAdd> meetingAddUserInfos = new ArrayList<TelMeetingUserInfoForAdd>();
            Iterator<Map.Entry<String, MyContactModel>> iterator = selectedContacts
                    .entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, MyContactModel> entry = iterator.next();
                contactModel = entry.getValue();

                TelMeetingUserInfoForAdd item = new TelMeetingUserInfoForAdd();
                item.setuName(contactModel.getuName());
                String uPhone = contactModel.getuPhone();
                item.setuPhone(uPhone);

                // Phone type is 1 when RegexUtil.isPhone accepts the number and 2 otherwise; every
                // selected entry is included, whatever its number.
                if (RegexUtil.isPhone(uPhone)) {
                    item.setPhoneType(1);
                } else {
                    item.setPhoneType(2);
                }

                meetingAddUserInfos.add(item);
            }
            Intent data = new Intent();
            data.putExtra("addusers", JsonTools.bean2Json(meetingAddUserInfos));
            // Result code 0 with the JSON list under "addusers", then the screen finishes.
            setResult(0, data);
            finish();
        } else {
            toast(hostActivity, R.string.selectcontacttip);
        }
    }

    /**
     * Later calls override earlier ones: addNewFriend beats isPhoneUi, which beats the default
     * title, and only addNewFriend shows the right text button.
     */
    private void updateTitle() {
        titleBar.setTitle(getResources().getString(R.string.selectcontacter));

        if (isPhoneUi) {
            titleBar.setTitle(getResources().getString(
                    R.string.contact_detail_contactor));
        }

        if (addNewFriend) {
            titleBar.setTitle(getResources().getString(
                    R.string.phone_contact));
            titleBar.showAndSetRightText("手动添加");
        }
    }

    /**
     * @方法：isInPhoneList
     * @描述：判断邀请联系人是否是已经邀请的联系人
     * @param phone
     * @return
     */
    private boolean isInPhoneList(String phone) {
        // A null phone list means no number is excluded from the displayed list.
        if (this.phoneList == null) {
            return false;
        }

        // Linear scan with exact string equality, so the numbers must match in the same format,
        // already without spaces.
        for (int i = 0; i < phoneList.size(); i++) {
            if (phoneList.get(i).equals(phone)) {
                // 如果拥有
                return true;
            }
        }

        return false;
    }

    /**
     * @方法：closeActivity
     * @描述：关闭当前页面
     */
    private void closeActivity() {
        finish();
    }

    /**
     * Static task with a weak reference, so a pending delete does not keep the activity alive; it
     * holds the same map and list objects given to the constructor.
     */
    private static class ContactsDeleteTask extends AsyncTask<Void,Void,Void> {
        private HashMap<String, MyContactModel> selectedContacts;
        private ArrayList<MyContactModel> contactModels;
        private WeakReference<ContactListImportActivity> activityRef;

        @Override
        protected Void doInBackground(Void... voids) {
            // Values of selectedContacts are compared by name with every row of contactModels.
            Collection<MyContactModel> models = selectedContacts.values();
            final ContactListImportActivity activity = activityRef.get();
            if (activity == null) {return null;}
            // Names of rows that match no selected contact are collected, so with rows A, B and C
            // and only B selected, A and C are deleted.
            ArrayList<String> deletedUsers = new ArrayList<String>();
            // 要删除的用户名
            for (SSStaffContact contactModel : contactModels) {
                boolean has = false;
                for (MyContactModel model : models) {
                    if (model.getuName().equals(contactModel.getuName())) {
                        // 已拥有
                        has = true;
                        break;
                    }
                }
                if (!has) {
                    deletedUsers.add(contactModel.getuName());
                }
            }
            // 开始删除
            for (String deletedUser : deletedUsers) {
                // Deletions run one at a time on the background thread, each with its own query.
                deleteRawContact(activity, deletedUser);
            }
            return null;
        }

        /**
         * Stores the given map and list as they are, plus a weak reference to the activity.
         */
        private ContactsDeleteTask(HashMap<String, MyContactModel> selectedContacts, ArrayList<MyContactModel> contactModels,  ContactListImportActivity activity) {
            this.selectedContacts = selectedContacts;
            this.contactModels = contactModels;
            this.activityRef = new WeakReference<ContactListImportActivity>(activity);
        }

        /**
         * Deletes the device raw contacts whose primary display name equals name, then the data
         * rows of the first matching raw contact id.
         */
        private void deleteRawContact(ContactListImportActivity activity, String name) {
            final ContentResolver cr = activity.getContentResolver();
            String[] projection = { ContactsContract.RawContacts._ID};// 根据projection来查询，就不用查全部了，这样查询速度会快些。
            // Only the _ID column is requested; the selection argument binds the name, so any
            // characters in it are passed as a value.
            Cursor cur = cr.query(ContactsContract.RawContacts.CONTENT_URI, projection,
                    ContactsContract.RawContacts.DISPLAY_NAME_PRIMARY + "=?",
                    new String[] { name }, null);
            if (cur == null) {
                return;
            }
            try {
                if (cur.moveToFirst()) {
                    // The id is read before the delete so the data rows of that raw contact can
                    // still be found afterwards.
                    int id = cur.getInt(0);
                    // Removes every raw contact with this display name, not only the first one
                    // found.
                    cr.delete(
                            ContactsContract.RawContacts.CONTENT_URI,
                            ContactsContract.RawContacts.DISPLAY_NAME_PRIMARY + "=?",
                            new String[] { name });
                    // Data rows are deleted only for the first raw contact id, even when several
                    // raw contacts share the name.
                    Uri uri = ContactsContract.Data.CONTENT_URI;
                    cr.delete(uri, ContactsContract.Data.RAW_CONTACT_ID + "=?",
                            new String[] { id + "" });
                }
            } finally {
                cur.close();
            }

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // If the activity still exists, it reports RESULT_OK with an empty intent and
            // finishes; if it has been destroyed, the result is dropped.
            ContactListImportActivity contactListImportActivity= activityRef.get();
            if (contactListImportActivity != null) {
                contactListImportActivity.setResult(Activity.RESULT_OK,
                        new Intent());
                contactListImportActivity.finish();
            }
        }
    }

    /**
     * Jumps the list to the first contact of the touched side-bar letter.
     */
    private class SideBarTouchListener implements SideBar.OnTouchingLetterChangedListener {
        @Override
        public boolean onTouchingLetterChanged(String letter) {
            if (contactAdapter == null) {
                return false;
            }
            // Only the first character of the letter string is used; -1 means no contact in that
            // section, and the list is not moved.
            int position = contactAdapter.getPositionForSection(letter.charAt(0));
            boolean flag = false;
            if (position != -1) {
                // The +1 skips the search bar header, so adapter position 5 is selected as list
                // position 6.
                contactListView.setSelection(position + 1);
                flag = true;
            }
            return flag;
        }
    }
}
