/*
 * Runs the screen for creating a discussion group, starting from members passed as JSON in the
 * launching intent plus the current user. Two lists are kept in step by index, uaIds in
 * mAlreadySelectedMembers and names in mSelectedMembersName; the adapter rows and the default
 * group icon are rebuilt from them. Members are appended from the contact picker result, replaced
 * from the member list page result and removed by a delete broadcast. submit validates the name
 * and picks the group type, then either opens a one-to-one chat or calls createDiscuss. The
 * creation result arrives later as a broadcast, which opens the group chat and posts a delayed
 * name-update broadcast.
 */
package com.melmetec.tchats;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.baseui.listener.TitleBarClickListener;
import com.melmetec.baseui.ui.AbstractActivity;
import com.melmetec.baseui.util.DensityUtil;
import com.melmetec.baseui.util.DrawableUtil;
import com.melmetec.baseui.util.EmojiFilter;
import com.melmetec.baseui.util.PageJumpUtils;
import com.melmetec.baseui.util.ToastUtils;
import com.melmetec.baseui.view.BaseViewDialog;
import com.melmetec.baseui.view.MySlipSwitch;
import com.melmetec.baseui.view.TitleBar;
import com.melmetec.contactui.ContactUi;
import com.melmetec.contactui.R;
import com.melmetec.contactui.fragment.SelectContactWithOrgListFragment;
import com.melmetec.contactui.util.ContactUtil;
import com.melmetec.tchat.adapter.BaseMemberAdapter;
import com.melmetec.tchat.adapter.DiscussionMemberAdapter;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.message.SSDiscussMember;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.disgroup.message.QueryGroupResult;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.DateUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.tchat.view.ListViewNoMove;
import com.melmetec.util.BaseActivityTools;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 创建讨论组
 */
public class DiscussionCreateActivity extends AbstractActivity implements BaseMemberAdapter.ClickUserListener, MySlipSwitch.OnSwitchListener, View.OnClickListener {
    /**************************************************
     * 内存优化弱引用内部类
     **************************************************/
    private abstract static class AbstractWeakRunnable implements Runnable {
        /**
         * Held weakly so a runnable waiting in the handler queue does not keep the activity
         * strongly reachable.
         */
        private final WeakReference<DiscussionCreateActivity> reference;

        AbstractWeakRunnable(DiscussionCreateActivity ref) {
            this.reference = new WeakReference<>(ref);
        }

        /**
         * Subclasses receive the activity only after run() has confirmed it is still alive.
         */
        public abstract void run(DiscussionCreateActivity ref);

        @Override
        public void run() {
            DiscussionCreateActivity ref = reference.get();
            // Skips the work when the activity was collected or is finishing, e.g. the screen is
            // closed during the 1000 ms delay.
            if (ref != null && !ref.isFinishing()) {
                run(ref);
            }
        }
    }

    /**
     * Delay in milliseconds before entryToGroupChatPage broadcasts the group name update.
     */
    private static final long HANDLER_POST_DELAY_TIME = 1000L;

    /**
     * 调用成员列表页面的requestcode
     */
    private static final int REQUEST_CODE_SELECT_ADD_DELETE_USER = 100;
    /**
     * 调用选择联系人页面的requestcode
     */
    private static final int REQUEST_CODE_SELECT_ADD_USER = 200;
    /**
     * 传入的已选联系人（JSON）
     */
    public static final String SELECT_PEOPLE = "select_people";

    /**
     * Name input; the watcher in setListener caps it at 30 characters.
     */
    private EditText mDiscussionName;

    /**
     * Contact manager from ContactUi, used for the default group icon and for createDiscuss; every
     * use is guarded by a null check.
     */
    private ITContacts groupMgr;
    /**
     * 集合
     */
    private ArrayList<QueryGroupResult.UserInfor> mDataList;
    /**
     * uaIds of the chosen members in display order, paired by index with mSelectedMembersName;
     * created in init.
     */
    private ArrayList<String> mAlreadySelectedMembers = null;
    /**
     * Member names at the same indexes as mAlreadySelectedMembers; getGroupPeople reads both lists
     * by one index.
     */
    private ArrayList<String> mSelectedMembersName = new ArrayList<>();
    private ImageView mIcons;

    private DiscussionMemberAdapter mAdapter;
    private ListViewNoMove peopleList;
    private MySlipSwitch isPublicDiscussion;
    private Button createBtn;
    private TitleBar vTitleBar;
    private RelativeLayout rDiscussionPeople;
    private RelativeLayout rDiscussionPublic;

    /**
     * 创建讨论组成员数量
     */
    private TextView mMemberNumber;
    /**
     * 讨论组名称
     */
    private String groupName;

    /**
     * 是否是开放的讨论组，默认不开放。
     */
    private boolean isDiscussionPublic = false;

    /**
     * 当前公司ID
     */
    private String mCompanyId = "0";

    @Override
    protected int loadLayout() {
        return R.layout.discussion_create;
    }

    @Override
    protected void findView() {
        vTitleBar = (TitleBar) findViewById(R.id.myTitleBar);
        vTitleBar.setTitle(getResources().getString(R.string.discussion_create));
        vTitleBar.setRightButtonState(false);
        vTitleBar.setCenterViewHidden();
        peopleList = (ListViewNoMove) findViewById(R.id.peopleList);
        isPublicDiscussion = (MySlipSwitch) findViewById(R.id.isPublicDiscussion);
        createBtn = (Button) findViewById(R.id.createBtn);
        rDiscussionPeople = (RelativeLayout) findViewById(R.id.rDiscussionPeople);
        rDiscussionPublic = (RelativeLayout) findViewById(R.id.rDiscussionPublic);
        mIcons = (ImageView) findViewById(R.id.mIcons);
        mMemberNumber = (TextView) findViewById(R.id.tv_discussion_membernumber_create);
        mDiscussionName = (EditText) findViewById(R.id.mDiscussionName);
        // Background drawable built from a theme colour and 10 dp converted to pixels for this
        // screen's density.
        mDiscussionName.setBackground(DrawableUtil.getRectDrawable(getResources().getColor(R.color.sscolor_a_7_1),
                DensityUtil.dip2px(this, 10)));
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void setListener() {
        vTitleBar.setOnTitleListener(new TitleBarClickListener() {
            @Override
            public boolean onClick(int index) {

                // Index 0 hides the keyboard before finishing so it does not stay open over the
                // previous screen; index 1 is ignored, and the click is always reported as
                // handled.
                switch (index) {
                    case 0:
                        hideSoftKeyBoard();
                        finish();
                        break;

                    case 1:
                        break;
                }

                return true;
            }
        });
        rDiscussionPeople.setOnClickListener(this);
        rDiscussionPublic.setOnClickListener(this);
        createBtn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When DateUtil.equalsTime() returns true the tap is dropped and submit is not
                // called.
                if (DateUtil.equalsTime()) {
                    return;
                }
                submit();
            }
        });
        isPublicDiscussion.setOnSwitchListener(this);
        mDiscussionName.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Truncates to the first 30 characters and moves the cursor to the end. The
                    // setText call re-enters this method, but the text is then exactly 30 long and
                    // no longer passes the check. Example: pasting 35 characters keeps 30 and
                    // shows the toast.
                    int maxLength = 30;
                    if (!TextUtils.isEmpty(mDiscussionName.getText())
                            && mDiscussionName.getText().length() > maxLength) {
                        mDiscussionName.setText(mDiscussionName.getText()
                                .toString().substring(0, maxLength));
                        Selection.setSelection(mDiscussionName.getText(),
                                mDiscussionName.getText().length());
                        toast(R.string.chatlengthreached);
                        return;
                    }
                }
            });

    }

    @Override
    public void onClickUser(SSDiscussMember userInfo) {
        // Read before branching so every branch sees the mode as it was when the tap happened.
        boolean isEditMode = mAdapter.isEditMode();
        if (userInfo != null) {
            // The adapter uses uaId "-1" for the add button and "-2" for the remove button; every
            // other uaId is a real member.
            if (userInfo.getUAId().equals("-1")) {
                // 点击 + 按钮
                if (isEditMode) {
                    mAdapter.setEditMode(false);
                } else {
                    logd("[onClickUser] -- click add *** ");
                    Intent intent = new Intent(this,
                            SelectContactWithOrgListActivity.class);
                    intent.putExtra("SHOW_MY_GROUP", false);
                    // Passes the current uaIds so the picker can show them as already chosen.
                    intent.putExtra("selected_list", mAlreadySelectedMembers);
                    startActivityForResult(intent, REQUEST_CODE_SELECT_ADD_USER);
                }
            } else if (userInfo.getUAId().equals(
                    "-2")) {
                // 点击 - 按钮
                Intent intent = new Intent(this, DiscussionMemberListActivity.class);
                // Members are serialised to JSON from getGroupPeople, so the two lists must still
                // be paired at this point.
                String selectpers = JsonTools.bean2Json(getGroupPeople());
                intent.putExtra("from_key", 1);
                // Opens the member page in delete mode; onActivityResult handles its
                // RESULT_CANCELED return, which carries "deleteusers".
                intent.putExtra("extra_delete_mode", true);
                intent.putExtra("selectusers",
                        selectpers);
                startActivityForResult(intent, REQUEST_CODE_SELECT_ADD_DELETE_USER);
            } else {
                logd("[onClickUser] -- click user ： " + userInfo.toString());
                // A real member opens the contact detail page with type_key 3.
                Intent intent = PageJumpUtils
                        .getContactDetailIntent(DiscussionCreateActivity.this);
                intent.putExtra("uaId",
                        userInfo.getUAId());
                intent.putExtra("type_key",
                        3);
                startActivity(intent);
            }
        } else {
            // A tap that carries no user only ends edit mode.
            logd("[onClickUser] -- click null user *** ");
            if (isEditMode) {
                mAdapter.setEditMode(false);
            }
        }
    }

    @Override
    public void onDeleteUser(SSDiscussMember userInfo) {
    }

    /**
     * Same page and request code as the remove button, but without extra_delete_mode.
     */
    private void clickDiscussionMember() {
        Intent intent = new Intent(this, DiscussionMemberListActivity.class);
        String selectpers = JsonTools.bean2Json(getGroupPeople());
        intent.putExtra("from_key", 1);
        intent.putExtra("selectusers",
                selectpers);
        startActivityForResult(intent, REQUEST_CODE_SELECT_ADD_DELETE_USER);
    }

    private void init() {
        // 获取本地缓存的当前公司ID
        mCompanyId = Base.getCurrentUserCompanyId();

        groupMgr = ContactUi.getInstance().getContactMgr();
        mDataList = new ArrayList<>();
        mAlreadySelectedMembers = new ArrayList<String>();
        // Same key as SELECT_PEOPLE.
        String jsonData = getIntent().getStringExtra("select_people");
        String[] selectedUserUAIDArray = null;
        if (!TextUtils.isEmpty(jsonData)) {
            // start with select list.
            List<SSStaffContact> userInfos = JsonTools.jsonToList(jsonData,
                    SSStaffContact.class);
            if (userInfos != null && !userInfos.isEmpty()) {
                // 已选联系人之后追加当前用户的uaId
                boolean isHasCurrentUser = false;
                // One slot more than the list. The last slot gets the current user's uaId unless
                // the list already held it, in which case it gets "". Example: [A, B] with current
                // user C gives [A, B, C]; [A, C] gives [A, C, ""].
                selectedUserUAIDArray = new String[userInfos.size() + 1];
                for (int i = 0; i < selectedUserUAIDArray.length; i++) {
                    if (i == userInfos.size()) {
                        // isHasCurrentUser is set while the earlier indexes are visited, so at the
                        // last index it reflects the whole list.
                        if (isHasCurrentUser) {
                            selectedUserUAIDArray[i] = "";
                        } else {
                            selectedUserUAIDArray[i] = Base.getCurrentUserUaid();
                        }
                    } else {
                        selectedUserUAIDArray[i] =  userInfos.get(i).getUAId();
                        if (userInfos.get(i).getUAId().equals(Base.getCurrentUserUaid())) {
                            isHasCurrentUser = true;
                        }
                    }
                }
            }
        }
        // With no extra or an empty list the array is null; then only the icon is loaded and no
        // adapter is created. The views from findView must already exist because this call uses
        // them.
        onSelectAddMembersResult(selectedUserUAIDArray);
    }

    /**
     * Replaces the whole selection with the uaIds returned by the member list page.
     */
    private void onSelectMembersResult(String[] selectUserUAIDArray) {
        if (selectUserUAIDArray != null && selectUserUAIDArray.length > 0) {
            ArrayList<SSDiscussMember> selectedMembers = new ArrayList<>();
            if (mAlreadySelectedMembers != null) {
                // Created if absent so setDataList below has an adapter to fill.
                if (mAdapter == null) {
                    mAdapter = new DiscussionMemberAdapter(this, this, peopleList);
                }
                // 新的讨论组，清空已经选择的成员集合。
                if (mAlreadySelectedMembers != null && mAlreadySelectedMembers.size() > 0) {
                    this.mAlreadySelectedMembers.clear();
                }
                if (mSelectedMembersName != null && mSelectedMembersName.size() > 0){
                    this.mSelectedMembersName.clear();
                }
                for (String uaId : selectUserUAIDArray) {
                    if (SCPSystemUtil.isValidUaid(uaId)) {
                        SSDiscussMember userInfor = new SSDiscussMember();
                        userInfor.setUAId(uaId);
                        SSStaffContact contactInfor = ContactUi
                                .getInstance().getContactBaseInfo(mCompanyId, uaId);
                        String userName = contactInfor.getuName();
                        userInfor.setgUName(userName);

                        selectedMembers.add(userInfor);
                        mAlreadySelectedMembers.add(uaId);
                        mSelectedMembersName.add(userName);
                    }
                }
                // setDataList replaces all rows, unlike addDataList in onSelectAddMembersResult.
                mAdapter.setDataList(selectedMembers);
                if (mAlreadySelectedMembers != null && mMemberNumber != null) {
                    mMemberNumber.setText(getString(R.string.disgroup_member_count,
                            mAlreadySelectedMembers.size()));
                }
            }
        } else {
            // A null or empty array clears the selection, and the count shows 0.
            if (mAlreadySelectedMembers != null) {
                mAlreadySelectedMembers.clear();
                mSelectedMembersName.clear();
                ArrayList<SSDiscussMember> selectedMembers = new ArrayList<>();
                // Only reached when the member page returns an empty or missing array. mAdapter is
                // created in onSelectAddMembersResult only when members were added, so it may be
                // null here.
                if (mAdapter != null) {
                    mAdapter.setDataList(selectedMembers);
                }
                mMemberNumber.setText(getString(R.string.disgroup_member_count,
                        mAlreadySelectedMembers.size()));
            }
        }
        // The icon is rebuilt on both paths so it matches the new selection.
        iConPro();
    }

    /**
     * Appends each valid uaId and its name to the existing selection, then refreshes the adapter,
     * the count and the icon.
     */
    private void onSelectAddMembersResult(String[] selectUserUAIDArray) {
        if (selectUserUAIDArray != null && selectUserUAIDArray.length > 0) {
            ArrayList<SSDiscussMember> selectedMembers = new ArrayList<>();
            //update mAdapter
            for (String uaId : selectUserUAIDArray) {
                if (SCPSystemUtil.isValidUaid(uaId)) {
                    SSStaffContact contactInfor = ContactUi
                            .getInstance()
                            .getContactBaseInfo(mCompanyId, uaId);
                    // Contacts without base info are skipped entirely, so the uaId list and the
                    // name list only grow together.
                    if (contactInfor != null){
                        SSDiscussMember userInfor = new SSDiscussMember();
                        userInfor.setUAId(uaId);
                        String userName = contactInfor.getuName();
                        userInfor.setgUName(userName);
                        selectedMembers.add(userInfor);
                        mAlreadySelectedMembers.add(uaId);
                        mSelectedMembersName.add(userName);
                    }
                }
            }
            if (mAlreadySelectedMembers != null) {
                // On first use the adapter is created with the current user at level 2.
                if (mAdapter == null) {
                    mAdapter = new DiscussionMemberAdapter(this, this, peopleList);
                    // 设置当前用户在讨论组内的等级
                    mAdapter.setCurrentUserLevel(2);
                }
                mAdapter.addDataList(selectedMembers);
                // The adapter is attached on every call, so the list is bound even when it was
                // first created in onSelectMembersResult.
                peopleList.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
                mMemberNumber.setText(getString(R.string.disgroup_member_count,
                        mAlreadySelectedMembers.size()));
            }
        }
        // The icon is built from the whole selection, not only the added members, using the screen
        // width and height.
        if (groupMgr != null) {
            Bitmap bitmap = groupMgr.loadDefaultGroupIcon(getGroupPeople(),
                    (int) ContactUtil.getScreenWidth(Base.getContext()),
                    (int) ContactUtil.getScreenHeight(Base.getContext()), getCurrentCompanyId());
            mIcons.setImageBitmap(bitmap);
        }
    }

    /**
     * Rebuilds the default icon from the current selection; unlike the copy in
     * onSelectAddMembersResult, it skips the update if mIcons is null.
     */
    private void iConPro() {
        if (groupMgr != null) {
            Bitmap bitmap = groupMgr.loadDefaultGroupIcon(getGroupPeople(),
                    (int) ContactUtil.getScreenWidth(Base.getContext()),
                    (int) ContactUtil.getScreenHeight(Base.getContext()), getCurrentCompanyId());
            if (mIcons != null) {
                mIcons.setImageBitmap(bitmap);
            }
        }
    }

    private void submit() {
        // Shadows the field; the field is set only after all checks pass, at the assignment below.
        String groupName = mDiscussionName.getText().toString();
        // An empty input falls back to the joined member names from getGroupName, cut to at most
        // 30 characters by StringUtil.subMaxString.
        if (TextUtils.isEmpty(groupName)) {
            // 如果群名称为空，默认是群成员的名称拼接起来的
            groupName = StringUtil.subMaxString(
                    getGroupName(), 30);
        }

        // Each failed check shows a toast and returns without creating anything.
        if (StringUtil.isEmpty(groupName)) {// 群组名称为空，请输入群组名称
            ToastUtils.getInstance().show(
                    CPResourceUtil.getString(R.string.disgroup_input_null));
            return;
        }
        if (EmojiFilter.isContainEmoji(groupName)) {// 群组名称不能包含表情
            ToastUtils.getInstance().show(
                    CPResourceUtil.getString(R.string.groupname_check_error));
            return;
        }
        // A separate copy of the uaIds is handed to createDiscuss; an empty selection stops
        // submission with a tip.
        ArrayList<String> mContactIds = null;
        // 群成员集合
        if (mAlreadySelectedMembers != null && mAlreadySelectedMembers.size() > 0) {
            mContactIds = new ArrayList<String>();
            for (String contactId : mAlreadySelectedMembers) {
                mContactIds.add(contactId);
            }
        } else {
            toast(getString(R.string.tip_to_select_members));
            return;
        }
        // Type 2 when the switch is off, 1 when the discussion is public.
        int groupType = 2;
        if (isDiscussionPublic) {
            groupType = 1;
        }
        this.groupName = groupName;
        // The value from getCurrentCompanyId is what is passed as the first argument of
        // createDiscuss.
        String userUaid = getCurrentCompanyId();

        // 群成员只有当前用户，即转为和自己聊天
        if (mAlreadySelectedMembers.size() == 1
                && mAlreadySelectedMembers.get(0).equals(Base.getCurrentUserUaid())) {
            SSStaffContact staffContactInfor = ContactUi
                    .getInstance().getContactBaseInfo(mCompanyId,
                            mAlreadySelectedMembers.get(0));
            gotoSingChat(staffContactInfor);
            return;
        }
        if (groupMgr != null) {
            // No result is returned here; success or failure arrives as the numeric broadcast
            // handled in handleBroadcastReceiver.
            groupMgr.createDiscuss(userUaid, groupName, groupType, mContactIds);
        }
    }

    /**
     * Joins up to the first three names with "、", drops the trailing separator and adds the
     * discuss_name_desc suffix. Example: [A, B, C, D] gives "A、B、C" plus the suffix; [A] gives
     * "A"; an empty list gives only the suffix.
     */
    private String getGroupName() {
        String groupName = "";

        StringBuffer userNamesBuffer = new StringBuffer();
        if (mSelectedMembersName != null && mSelectedMembersName.size() > 0) {
            for (int index = 0; index < mSelectedMembersName.size(); index++) {
                if (index < 3 ){
                    userNamesBuffer.append(mSelectedMembersName.get(index));
                    userNamesBuffer.append("、");
                }
            }
        }
        groupName = userNamesBuffer.toString();
        if (groupName.length() > 1) {
            groupName = groupName.substring(0, groupName.length() - 1);
        }
        return groupName + getString(R.string.discuss_name_desc);
    }

    /**
     * Pairs each uaId with the name at the same index; the result feeds the icon builder and the
     * JSON sent to the member list page.
     */
    private ArrayList<QueryGroupResult.UserInfor> getGroupPeople() {
        ArrayList<QueryGroupResult.UserInfor> mList = new ArrayList<QueryGroupResult.UserInfor>();
        if (mAlreadySelectedMembers != null && mAlreadySelectedMembers.size() > 0) {
            for (int i = 0; i < mAlreadySelectedMembers.size(); i++) {
                QueryGroupResult.UserInfor groupPeople = new QueryGroupResult.UserInfor();
                groupPeople.setUAId(mAlreadySelectedMembers.get(i));
                // This relies on mSelectedMembersName having at least as many entries as
                // mAlreadySelectedMembers. Removals in handleDelUsersBroadcast remove a uaId and
                // its name at the same index, keeping both lists paired.
                groupPeople.setgUName(mSelectedMembersName.get(i));
                mList.add(groupPeople);
            }
        }
        return mList;
    }

    public void hideSoftKeyBoard() {
        BaseActivityTools.closeInputMethod(DiscussionCreateActivity.this);
    }

    @Override
    protected void setReceiveActions() {
        // Registers the numeric action that carries the creation result and the member-deletion
        // action.
        addReceiveAction(268441089);
        addReceiveAction("action_broadtcast_delete_user");
    }

    @Override
    protected void onCreate() {
        // The selection and adapter are initialised here, not in loadData.
        init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data is ignored, including a member page return without extras.
        if (data != null) {
            if (requestCode == REQUEST_CODE_SELECT_ADD_USER && resultCode == RESULT_OK) {
                onSelectAddMembersResult(SelectContactWithOrgListFragment.getSelectContactArray(data));
            }
            // The member page returns RESULT_CANCELED with the updated uaIds, which replace the
            // whole selection.
            if (requestCode == REQUEST_CODE_SELECT_ADD_DELETE_USER && resultCode == RESULT_CANCELED) {
                onSelectMembersResult(data.getStringArrayExtra("deleteusers"));
            }
        }
    }

    @Override
    protected void handleBroadcastReceiver(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        String action = intent.getAction();
        // The deletion action is handled before any numeric parsing of the action string.
        if ("action_broadtcast_delete_user".equals(action)) {
            // 删除成员
            handleDelUsersBroadcast(intent);
            return;
        }

        // The action is parsed as a number; unless WI_MSG_RET equals "0" the broadcast is dropped
        // without feedback.
        int code = StringUtil.parseInt(action);
        String resultCode = intent.getStringExtra("WI_MSG_RET");
        if (!"0".equals(resultCode)) {
            return;
        }
        if (code == 268441089) {
            String groupID = intent
                    .getStringExtra("groupId");
            // A valid group id broadcasts select_page_finish and opens the group chat; otherwise a
            // creation-failure toast is shown.
            if (SCPSystemUtil.isValidGroupId(groupID)) {
                sendLocalBroadcast(new Intent("select_page_finish"));
                entryToGroupChatPage(groupID);
            } else {
                BaseViewDialog.getInstance().toast(
                        getString(R.string.disgroup_createfail));
            }
            return;
        }
    }

    /**
     * 处理成员删除
     * @param intent
     */
    protected void handleDelUsersBroadcast(Intent intent) {
        // Ignored unless the broadcast's company id is valid and matches getCurrentCompanyId.
        String discussCompanyId = intent.getStringExtra("cpyId");
        if (!SCPSystemUtil.isValidCompanyId(discussCompanyId)) {
            return;
        }
        // 检验数据是否正确
        if (!discussCompanyId.equals(getCurrentCompanyId())) {
            return;
        }

        // A missing or empty deletion array changes nothing.
        String[] del_users = intent.getStringArrayExtra("del_users");
        if (del_users == null || del_users.length <= 0) {
            return;
        }

        for (String uaId : del_users) {
            // 从已选择列表中移除
            if (mAlreadySelectedMembers != null) {
                // The uaId and its name are removed at the same index.
                int delIndex = mAlreadySelectedMembers.indexOf(uaId);
                if (delIndex >= 0) {
                    mAlreadySelectedMembers.remove(delIndex);
                    mSelectedMembersName.remove(delIndex);
                }
            }
            // 从mAdapter中移除
            if (mAdapter != null && mAdapter.getDataList() != null) {
                // Every adapter row whose uaId equals the deleted one is passed to removeData.
                for (int index = 0; index < mAdapter.getDataList().size(); index++) {
                    SSDiscussMember userInfor = mAdapter.getDataList().get(index);
                    if (userInfor != null && uaId.equals(userInfor.getUAId())) {
                        mAdapter.removeData(uaId);
                    }
                }
            }
        }

        // mAdapter刷新实时有效，再依据是否可以刷新当前讨论组人数以及讨论组头像
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            if (mMemberNumber != null) {
                mMemberNumber.setText(getString(R.string.disgroup_member_count,
                        mAlreadySelectedMembers.size()));
            }
        }
        iConPro();
    }

    @Override
    public void onSwitched(boolean switchState) {
        // Only this flag is read by submit; the switch view itself is not consulted there.
        isDiscussionPublic = switchState;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rDiscussionPeople) {
            clickDiscussionMember();
        } else if (id == R.id.rDiscussionPublic) {
            // Tapping the row flips the switch's current state and stores the new value in
            // isDiscussionPublic.
            isDiscussionPublic = !isPublicDiscussion.getSwitchState();
            isPublicDiscussion.setSwitchState(isDiscussionPublic);
        }
    }

    private void entryToGroupChatPage(String groupID) {
        // 延时通知讨论组名称更新
        if (mHandler != null) {
            mHandler.postDelayed(new AbstractWeakRunnable(this) {
                @Override
                public void run(DiscussionCreateActivity ref) {
                    Intent updateNameIntent = new Intent("com.melmetec.tchat.update.group.name");
                    updateNameIntent.putExtra("groupName", groupName);
                    LocalBroadcastManager.getInstance(Base.getContext()).sendBroadcast(updateNameIntent);
                }
            }, HANDLER_POST_DELAY_TIME);
        }

        Bundle bundle = new Bundle();
        // 进入群聊页面
        if (isPublicDiscussion.getSwitchState()) {
            bundle.putInt("EXTRA_SELECT_PEPOLE_NUM", 1);
        } else {
            if (mAlreadySelectedMembers.contains(Base.getCurrentUserUaid())) {
                bundle.putInt("EXTRA_SELECT_PEPOLE_NUM", mAlreadySelectedMembers.size());
            } else {
                bundle.putInt("EXTRA_SELECT_PEPOLE_NUM", mAlreadySelectedMembers.size() + 1);
            }
        }
        // Opens the group chat titled with the name from submit, using groupID and the fixed
        // arguments "0" and true.
        PageJumpUtils.jumpToChatActivity(this, groupName, groupID, "0", true, bundle);

    }

    private void gotoSingChat(SSStaffContact staffContactInfor) {
        // A null contact aborts without feedback.
        if (staffContactInfor == null) {
            return;
        }
        String userName = staffContactInfor.getuName();
        String uaid = staffContactInfor.getUAId();
        PageJumpUtils.jumpToChatActivity(this, userName, uaid, null, false);
    }


    /**
     * A touch that reaches the activity closes the soft keyboard of the focused view before normal
     * handling continues.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        return super.onTouchEvent(event);
    }

}
