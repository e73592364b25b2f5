/*
 * Lets the user choose up to nine members of one group and returns them to the caller. onCreate
 * reads the group id, builds the list with a search-box header, registers two broadcast actions
 * and starts LoadMembersTask. That task turns locally stored group members into sorted UserInfors
 * rows off the main thread and passes them to refreshList. Each tap toggles a member in
 * selectedMembers and in the adapter's checked ids. Confirm returns the joined ids and names with
 * RESULT_OK, or RESULT_CANCELED if nothing was chosen. Search text goes to the adapter, which
 * reports match counts back through onResultCount.
 */
package com.melmetec.chatui.ui;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.baseui.util.SystemUtil;
import com.melmetec.baseui.util.ToastUtils;
import com.melmetec.baseui.view.SearchListView;
import com.melmetec.baseui.widget.SSSearchBox;
import com.melmetec.chatui.R;
import com.melmetec.chatui.manager.ChatView;
import com.melmetec.contactui.ContactUi;
import com.melmetec.contactui.adapter.ContactSearchListAdapter;
import com.melmetec.tchat.adapter.SelectMultiGroupMemberAdapter;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.base.PinyinManager;
import com.melmetec.tchat.contacts.message.SSDiscussMember;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.contacts.message.UserInfors;
import com.melmetec.tchat.filter.StringComparator;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.util.BaseActivityTools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/***
 * 
 * 多人会话选择成员
 */
public class SelectMultiGroupMemberActivity extends TchatBaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, ContactSearchListAdapter.SearchResultCallback {

    /**
     * Intent extra key. When it is empty or missing, initViews uses the default title resource.
     */
    public static final String FLAG_TITLE = "flag_title";
    public static final String FROM_KEY = "from_key";

    private SearchListView memberListView;
    private SelectMultiGroupMemberAdapter adapter;
    private TextView noResultView;
    // 当前打开的群的id
    private String groupId;

    /** 搜索内容的长度 **/
    private int searchLength = 0;

    @Override
    protected void handleBroadcastReceiver(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }

        // Icon updates are handled before the return-code check, so they need no WI_MSG_RET extra.
        if ("action_contact_icon_uodated".equals(intent.getAction())) {
            String companyId = intent.getStringExtra("companyId");
            String uaId = intent.getStringExtra("uaId");
            String iConPath = intent.getStringExtra("iConPath");
            updateIcon(companyId, uaId, iConPath);
            return;
        }

        int action = StringUtil.parseInt(intent.getAction());
        String retCode = intent.getStringExtra("WI_MSG_RET");

        // Every other broadcast must carry WI_MSG_RET equal to "0". Otherwise the server error is
        // shown and the list is left as it is. A success for the registered numeric action reloads
        // the members from scratch.
        if (!"0".equals(retCode)) {
            BaseApp.getContacts().getModelServerErrorCode().showServerErrorCode(retCode);
            return;
        }

        switch (action) {
        case 268441103:
            new LoadMembersTask().execute();
            break;
        }
    }

    @Override
    protected boolean onBack() {
        // Back and the left title button both return RESULT_CANCELED with no data and pop this
        // activity from the app's activity stack.
        this.setResult(RESULT_CANCELED, null);
        MyActivityManager.getActivityManager().popCurretentActivity();
        return super.onBack();
    }

    @Override
    protected void onConfirmTextViewClick() {
        Intent resultIntent = null;
        if (selectedMembers.size() > 0) {
            // 有选择的成员
            resultIntent = new Intent();
            // Every id and name is followed by a comma, including the last one, so members with
            // ids "a" and "b" give "a,b,".
            String memberUaids = joinUaIds(selectedMembers);
            resultIntent.putExtra("member_name", joinNames(selectedMembers));
            resultIntent.putExtra("member_uaid", memberUaids);
            // action_start and action_type are copied from the launching intent, or -1 when they
            // are absent.
            resultIntent.putExtra("action_start", this.getIntent().getIntExtra("action_start", -1));
            resultIntent.putExtra("action_type", this.getIntent().getIntExtra("action_type", -1));
            this.setResult(RESULT_OK, resultIntent);
        } else {
            this.setResult(RESULT_CANCELED, resultIntent);
        }

        MyActivityManager.getActivityManager().popCurretentActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the check fails, the method returns before setContentView, so no views, receivers
        // or load task exist for this instance.
        if (!checkInstallModelStatus()) {
            return;
        }
        setContentView(R.layout.lyt_select_multi_group_member);
        groupId = getIntent().getStringExtra("groupId");
        initViews();

        // 添加广播
        addReceiveAction(268441103);
        // Registers the numeric reload action and the icon-update action that
        // handleBroadcastReceiver handles.
        addReceiveAction("action_contact_icon_uodated");

        // 查询群成员
        new LoadMembersTask().execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter exists only after the first load, so it is null-checked before its callback
        // is unregistered.
        if (adapter != null) {
            adapter.unregisterCallBack();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
        // SearchListView already takes its header off the position. The cast is only safe while
        // the adapter returns UserInfors items.
        UserInfors user = (UserInfors) adapter.getItem(position);
        toggleSelect(user, position);
    }

    @Override
    protected void onLeftButtonClick() {
        this.setResult(RESULT_CANCELED, null);
        MyActivityManager.getActivityManager().popCurretentActivity();
    }

    @Override
    public void onResultCount(int count) {
        if (noResultView != null) {
            // The empty-result label shows only when search text has been typed and nothing
            // matched. Example: count 0 with searchLength 3 shows it, while count 0 with an empty
            // box hides it.
            noResultView.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
            if (searchLength <= 0) {
                noResultView.setVisibility(View.GONE);
            }
        }
    }

    private String joinNames(List<UserInfors> list) {
        StringBuilder builder = new StringBuilder();
        for (UserInfors user : list) {
            builder.append(user.getgUName());
            builder.append(",");
        }
        return builder.toString();
    }

    private void initViews() {
        noResultView = (TextView) findViewById(R.id.tv_no_result);
        // Initialize ListView
        memberListView = (SearchListView) findViewById(R.id.listview_members);
        memberListView.setHeadHidden();

        // add Header
        SSSearchBox searchBox = new SSSearchBox(this);
        // Add Search Box
        searchBox.getSearchView().addTextChangedListener(new Watcher());
        memberListView.addHeaderView(searchBox);

        if (TextUtils.isEmpty(this.getIntent().getStringExtra(SelectMultiGroupMemberActivity.FLAG_TITLE))) {
            String title = getResources().getString(R.string.selectNotifyContacter);
            initTitleBar(title);
        } else {
            initTitleBar("title");
        }

        showAndSetRightText(getResources().getString(com.melmetec.userui.R.string.confirm));

        memberListView.setOnItemClickListener(this);

        // Any touch closes the keyboard, and returning false lets scrolling and item clicks still
        // reach the list.
        memberListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                BaseActivityTools.closeInputMethod(SelectMultiGroupMemberActivity.this);
                return false;
            }
        });
    }

    private String joinUaIds(List<UserInfors> list) {
        StringBuilder builder = new StringBuilder();
        for (UserInfors user : list) {
            builder.append(user.getUAId());
            builder.append(",");
        }
        return builder.toString();
    }

    // 已选择的成员
    private List<UserInfors> selectedMembers = new ArrayList<UserInfors>();

    /***
     * 切换选中状态
     * 
     * @param user
     * @param position
     */
    private void toggleSelect(UserInfors user, int position) {
        if (user != null) {

            // Membership uses List.contains, so UserInfors equality decides whether a tapped row
            // is already chosen.
            if (selectedMembers.contains(user)) {
                selectedMembers.remove(user);
                adapter.delCheckId(user);
            } else {
                // The cap applies only to adding. With nine chosen, a tenth tap shows a toast and
                // changes nothing, while tapping a chosen member still removes it.
                if (selectedMembers.size() >= 9) {
                    ToastUtils.getInstance().show(getString(R.string.max_select_num));
                    return;
                }
                selectedMembers.add(user);
                adapter.addCheckId(user);
            }
        }

    }

    /***
     * 刷新群成员列表
     * 
     * @param list
     */
    private void refreshList(ArrayList<UserInfors> list) {
        // The adapter is created lazily on the first load. Until then it is null, and typing in
        // the search box does not filter.
        if (adapter == null) {
            adapter = new SelectMultiGroupMemberAdapter(this, this);
            memberListView.setAdapter(adapter);
        }
        // The group id is set on every refresh, before the new list is handed over.
        adapter.setGroupId(groupId);
        adapter.updateListView(list);
    }

    /***
     * 群成员排序
     */
    private static class MemberComparator implements Comparator<UserInfors> {
        private StringComparator pinyinComparator = null;

        // 排序
        public MemberComparator() {
            pinyinComparator = new StringComparator();
        }

        @Override
        public int compare(UserInfors a, UserInfors b) {
            // Nulls sort after all non-null members. Others are ordered by the pinyin of gUName,
            // which by then holds the remark name or phone value set in LoadMembersTask.
            if (a == null) {
                return (b != null) ? 1 : 0;
            }
            if (b == null) {
                return -1;
            }
            String pinyinA = PinyinManager.getPinyinManager().getPinyin(a.getgUName());
            String pinyinB = PinyinManager.getPinyinManager().getPinyin(b.getgUName());

            return this.pinyinComparator.compare(pinyinA, pinyinB);

        }
    }

    /***
     * 获取群成员
     * 
     */
    protected class LoadMembersTask extends AsyncTask<Void, Void, ArrayList<UserInfors>> {

        @Override
        protected ArrayList<UserInfors> doInBackground(Void... params) {
            String cpyId = ChatView.getInstance().getCurrentCompanyId();
            // Without a contact manager the task returns null, and onPostExecute then leaves the
            // list untouched.
            if (ChatView.getInstance().getContactMgr() != null) {

                ArrayList<SSDiscussMember> lis = ChatView.getInstance().getContactMgr().getDiscussMembers("" + groupId, "0");
                ArrayList<UserInfors> memberList = new ArrayList<UserInfors>();
                // When no members are stored, it asks the manager to update them and returns an
                // empty list, which still goes to refreshList.
                if (lis == null || lis.size() == 0) {
                    ChatView.getInstance().getContactMgr().updateGroupMembers(groupId);
                } else {
                    for (SSDiscussMember info : lis) {
                        /**
                         * 本地有群成员信息，直接更新列表，不用每次请求群成员
                         */

                        final String uid = info.getUAId();
                        String groupMemberNickName = info.getgUName();
                        String phone = "";
                        // The current user's own id is left out of the list.
                        if (uid.equals(SystemUtil.getUAID())) {
                            continue;
                        }
                        SSStaffContact baseInfo = ContactUi.getInstance().getContactBaseInfo(cpyId, uid);
                        // When no contact record is found, a minimal one is built from the
                        // member's id and stored name, so the steps below always have a name
                        // source.
                        if (baseInfo == null)// 获取联系人信息失败
                        {
                            baseInfo = new SSStaffContact();
                            baseInfo.setUAId(info.getUAId());
                            baseInfo.setuName(info.getgUName() == null ? "" : info.getgUName());
                        }
                        if (null != baseInfo) {
                            groupMemberNickName = baseInfo.getuName();
                            phone = baseInfo.getuPhone();
                            // The member's stored name is replaced by the contact name, or by the
                            // id when that name is empty. This changes the SSDiscussMember objects
                            // that getDiscussMembers returned.
                            if (!TextUtils.isEmpty(groupMemberNickName)) {
                                info.setgUName(groupMemberNickName);
                            } else {
                                info.setgUName("" + baseInfo.getUAId());
                            }

                        }
                        // Phone falls back to the id, so the display-name fallback below is never
                        // empty.
                        if (TextUtils.isEmpty(phone)) {
                            phone = "" + uid;
                        }
                        // The stored pinyin comes from the contact name, while the display name
                        // chosen below is the group remark name or the phone value.
                        String pinyin = PinyinManager.getPinyinManager().getPinyin(groupMemberNickName);
                        UserInfors user = new UserInfors();
                        user.setUAId(uid);
                        user.setPhone(phone);
                        // 获取的是存在本地的备注成员名称
                        groupMemberNickName = info.getgUName();
                        // 去获取连系人模块的成员备注名称
                        String discutMemberNickName = ContactUi.getInstance().getDisGroupMemberNickName(groupId, uid);
                        if (TextUtils.isEmpty(discutMemberNickName)) {
                            // 如果没有则用手机号
                            discutMemberNickName = phone + "";
                        }

                        // 优先使用成员备注名，否则使用手机号
                        user.setgUName(discutMemberNickName);
                        user.setIsGMgr(info.getIsGMgr());
                        user.setIsSilc(info.getIsSilc());
                        if (pinyin == null) {
                            pinyin = "";
                        }
                        user.setPinyin(pinyin);
                        memberList.add(user);
                    }
                    Collections.sort(memberList, new MemberComparator());
                }

                return memberList;
            }
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<UserInfors> result) {

            // A null result, from a missing contact manager, skips the refresh.
            if (result != null) {
                refreshList(result);
            }
        }

    }

    /***
     * 搜索框监听
     * 
     */
    private class Watcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The length is kept for onResultCount, which hides the empty-result label while the
            // box is empty.
            searchLength = s.length();
            if (adapter != null) {
                adapter.afterTextChanged(s);
            }
        }

    }

    private void updateIcon(String companyId, String uaId, String iConPath) {
        // Updates are applied only for valid ids in the currently active company. Others are
        // ignored, as is any update that arrives before the adapter exists.
        if (SCPSystemUtil.isValidCompanyId(companyId) && SCPSystemUtil.isValidUaid(uaId) && companyId.equals(ChatView.getInstance().getCurrentCompanyId())) {

            if (null != adapter) {
                adapter.updateIcon(companyId, uaId, iConPath);
            }

        }
    }
}
