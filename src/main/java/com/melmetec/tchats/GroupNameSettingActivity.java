/*
 * Lets the user rename a discussion group and hands the new name back to the screen that opened
 * it. onCreate reads isDiscussion, groupId and groupName from the launching intent and fills the
 * edit box. It then registers one broadcast action and attaches a 30-character limit to the box.
 * Saving, by the Enter key or the title-bar confirm, trims the text. An empty name falls back to
 * one built from up to three member names, emoji are rejected, and for discussions the name goes
 * back through setResult before the screen closes. Broadcast handling either returns a
 * server-confirmed name, also announced by local broadcast, or closes the screen once the current
 * user's member level in the discussion reads 0.
 */
package com.melmetec.tchats;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.baseui.util.EmojiFilter;
import com.melmetec.baseui.util.ToastUtils;
import com.melmetec.baseui.view.BaseViewDialog;
import com.melmetec.contactui.ContactUi;
import com.melmetec.contactui.R;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.message.SSDiscussMember;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.util.BaseActivityTools;

import java.util.ArrayList;

/**
 * 修改讨论组名称页面
 */
public class GroupNameSettingActivity extends TchatBaseActivity {
    private EditText editGroupName;
    private String mModifyGroupId;
    private String mModifySrcGroupName = null;
    private ITContacts itContacts;
    private boolean isDiscussion;
    private static final int RESULT_CODE = 0;

    private View.OnKeyListener onKeyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only non-UP actions trigger a save, so one press of Enter saves once rather than on
            // both down and up. Returning true consumes the key, so no newline reaches the box.
            if (keyCode == KeyEvent.KEYCODE_ENTER
                    && event.getAction() != KeyEvent.ACTION_UP) {
                onSave();
                return true;
            }
            return false;
        }
    };


    /**
     * Builds a default name from the first three members' names, joined by commas, plus the
     * discuss_name_desc suffix. Example: members A, B, C, D give "A,B,C," and then "A,B,C" plus
     * the suffix. With no contacts manager or no members, the result is the suffix alone.
     */
    private String getGroupName() {
        ArrayList<SSDiscussMember> memberList = null;
        if (itContacts != null) {
            memberList = itContacts.getDiscussMembers(mModifyGroupId, String.valueOf(0));
        }
        StringBuffer sb = new StringBuffer();
        if (memberList != null && memberList.size() > 0) {
            for (int i = 0; i < memberList.size(); i++) {
                // The loop walks every member, but only indices 0 to 2 are appended.
                if (i < 3) {
                    sb.append(memberList.get(i).getgUName());
                    sb.append(",");
                }
            }
        }
        String groupName = sb.toString();
        // Drops the trailing comma. A buffer of length 1 (a lone ",") is left as it is.
        if (groupName.length() > 1) {
            groupName = groupName.substring(0, groupName.length() - 1);
        }
        groupName = groupName + getString(R.string.discuss_name_desc);
        return groupName;
    }


    /**
     * Takes the edit box text as it stands now, untrimmed, rather than the value onSave validated.
     * It sets the result, tells local listeners the name changed, then closes.
     */
    private void handleModifyGroupNameResult(final Intent intent) {
        String strGroupName = editGroupName.getText().toString();
        Intent mIntent = new Intent();
        mIntent.putExtra("groupId", mModifyGroupId);
        mIntent.putExtra("groupName", strGroupName);
        setResult(RESULT_CODE, mIntent);
        // 本地广播通知群名称已更新
        Intent upgroup = new Intent("com.melmetec.tchat.update.group.name");
        upgroup.putExtra("groupName", strGroupName);
        LocalBroadcastManager.getInstance(GroupNameSettingActivity.this).sendBroadcast(upgroup);

        finish();
    }

    private void iniView() {
        editGroupName = (EditText) findViewById(R.id.gnameset_edit);
        editGroupName.setOnKeyListener(onKeyListener);
        initTitleBar(getResources().getString(R.string.modifygoupname));
        showAndSetRightText(getResources()
                .getString(R.string.lockscreen_setps_save));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If this check fails, the method returns before setContentView, so editGroupName and
        // itContacts stay null for the life of this instance.
        if (!checkInstallModelStatus()) {
            return;
        }
        itContacts = ContactUi.getInstance().getContactMgr();
        setContentView(R.layout.message_update_group_info);

        // Defaults to false. In that case groupId and groupName are never read, and onSave returns
        // no result.
        isDiscussion = getIntent().getBooleanExtra("isDiscussion", false);

        iniView();
        if (isDiscussion) {
            mModifyGroupId = getIntent().getStringExtra("groupId");
            mModifySrcGroupName = getIntent().getStringExtra("groupName");
            editGroupName.setText(mModifySrcGroupName);
        }
        // The text watcher is added after setText, so an initial name over 30 characters is only
        // cut at the next edit.
        setReceiveActions();
        setListener();
    }

    private void setReceiveActions() {
        addReceiverActions(536876804);
    }

    @Override
    protected void handleBroadcastReceiver(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        // Both handled actions require WI_MSG_RET to be "0". Any other value, null included, is
        // passed to the server error display and handling stops.
        String status = intent.getStringExtra("WI_MSG_RET");
        if (!"0".equals(status)) {
            itContacts.getModelServerErrorCode().showServerErrorCode(status);
            return;
        }
        // Actions here are numeric strings, parsed to int for the switch.
        switch (StringUtil.parseInt(intent.getAction())) {
            case 268437253:
                handleModifyGroupNameResult(intent);
                break;
            case 536876804:
                // 讨论组中当前用户的管理员身份被取消时退出此界面
                if (isDiscussion
                        && itContacts.getDisGroupMemberLevel(mModifyGroupId, Base.getCurrentUserUaid()) == 0) {
                    BaseViewDialog.getInstance()
                            .toast(getString(R.string.disgroup_cacelmgr));
                    finish();
                }
        }
    }

    public void hideSoftKeyBoard() {
        BaseActivityTools.closeInputMethod(this);
    }

    @Override
    protected void onLeftButtonClick() {
        finish();
        hideSoftKeyBoard();
    }

    @Override
    protected void onConfirmTextViewClick() {
        super.onConfirmTextViewClick();
        onSave();
        hideSoftKeyBoard();
    }

    /**
     * The fallback name is produced before the emoji check, so a generated name is checked too. An
     * empty fallback just closes the screen without a result.
     */
    private void onSave() {
        String strGroupName = editGroupName.getText().toString().trim();
        if (TextUtils.isEmpty(strGroupName)) {
            strGroupName = getGroupName();
            if (TextUtils.isEmpty(strGroupName)) {
                finish();
                return;
            }
        }
        if (EmojiFilter.isContainEmoji(strGroupName)) {
            ToastUtils.getInstance().show(CPResourceUtil.getString(R.string.groupname_check_error));
            return;
        }
        // Only discussions return a name here. Otherwise the screen stays open after validation.
        if (isDiscussion) {
            Intent intent = new Intent();
            intent.putExtra("groupName", strGroupName);
            setResult(RESULT_CODE, intent);
            finish();
        }
    }

    private void setListener() {
        editGroupName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cuts the text to its first 30 characters. Example: pasting up to 35 characters
                // keeps 30, moves the cursor to the end (setText resets it) and shows a toast. The
                // nested setText call re-enters this method, but the length is then 30, so it
                // doesn't repeat.
                if (!TextUtils.isEmpty(editGroupName.getText())
                        && editGroupName.getText().length() > 30) {
                    editGroupName.setText(editGroupName.getText().toString().substring(0, 30));
                    Selection.setSelection(editGroupName.getText(), editGroupName.getText().length());
                    toast(R.string.chatlengthreached);
                }
            }
        });
    }
}
