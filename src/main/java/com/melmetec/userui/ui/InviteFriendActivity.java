/*
 * Shows an invitation prompt for a contact named in the intent and sends a friend request through
 * the contacts module. onCreate reads the organisation, contact, name and phone extras, disables
 * the confirm button and registers two broadcast actions. Each onResume fills the prompt from the
 * extras and then from the stored non-friend contact if one exists, and a contact-update broadcast
 * refreshes it again. Pressing confirm calls addUsers, and the result broadcast shows a success or
 * failure toast and closes the screen.
 */
package com.melmetec.userui.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.baseui.view.TitleBar;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.userui.R;

/**
 *
 * 邀请加好友
 *
 */
public class InviteFriendActivity extends TchatBaseActivity implements View.OnClickListener {

    private ITContacts itContacts;
    /**
     * Intent extras read in onCreate; any of them may be null when the extra is missing.
     */
    private String cpyId, bizmateId, uName, uPhone;

    /**
     * Set only by refreshUserUI and used by the request and the success toast.
     */
    private String inviteesName, inviteesPhone;

    private TextView tvInviteTips;
    private Button btnConfirm;

    private void iniView() {
        tvInviteTips = (TextView) findViewById(R.id.tv_invite_tips);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);
        initTitleBar("");
        TitleBar myTitleBar = findViewById(R.id.myTitleBar);
        myTitleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Kept disabled until refreshUserUI has a name to show, so a request cannot go out without
        // inviteesPhone.
        setConfirmBtnState(false);
        btnConfirm.setOnClickListener(this);
    }

    //发送邀请
    private void processInvite() {
        // The reply comes back as action 268441349 and is handled by processInviteFriend.
        itContacts.addUsers(bizmateId, "BIZMATE", "FRIEND", inviteesPhone);
    }

    //处理邀请
    private void processInviteFriend(boolean isSuc) {
        if (isSuc) {
            toast(String.format(getResources().getString(R.string.invite_friend_success_tips), inviteesName));
        } else {
            toast(getResources().getString(R.string.invite_friend_failed_tips));
        }
        // Closes whether or not the invite succeeded.
        finish();
    }

    /**
     * 查询用户详情
     */
    private void queryUserInfo() {
        // Extras fill the prompt first; a stored contact found next overwrites both name and
        // phone.
        if (!TextUtils.isEmpty(uPhone)) {
            refreshUserUI();
        }

        SSStaffContact noFriendUser = itContacts.getNoFriendUser(cpyId, bizmateId, true);
        if (noFriendUser != null) {
            refreshUserUI(noFriendUser);
        }

    }

    private void refreshUserUI(SSStaffContact staffContact) {
        if (staffContact == null) {
            return;
        }

        // An empty name falls back to the phone, so a contact with name "" and phone p shows p as
        // both name and number.
        refreshUserUI(TextUtils.isEmpty(staffContact.getName()) ? staffContact.getuPhone() : staffContact.getName(), staffContact.getuPhone());
    }

    private void refreshUserUI() {
        refreshUserUI(TextUtils.isEmpty(uName) ? uPhone : uName, uPhone);
    }

    private void refreshUserUI(String name, String phone) {
        // Any refresh enables the button, even if the phone is empty.
        setConfirmBtnState(true);
        inviteesName = name;
        inviteesPhone = phone;
        tvInviteTips.setText(String.format(getResources().getString(R.string.invite_friend_tips), inviteesName));
    }

    protected void setConfirmBtnState(boolean isEnable) {
        if (isEnable) {
            btnConfirm.setBackgroundResource(R.drawable.login_btn_submit);
        } else {
            btnConfirm.setBackgroundResource(R.drawable.login_btn_disable);
        }
        btnConfirm.setEnabled(isEnable);
    }

    private void setActions() {
        addReceiveAction(268441349);
        addReceiveAction(268441348);
    }

    @Override
    protected void handleBroadcastReceiver(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        // Success is a "0" return code; only the invite result uses it.
        boolean isOc = "0".equals(intent.getStringExtra("WI_MSG_RET"));
        int action = StringUtil.parseInt(intent.getAction());
        switch (action) {
            case 268441348:
                // refreshUserUI ignores a null contact, so the prompt keeps its earlier values.
                refreshUserUI(itContacts.getNoFriendUser(cpyId, bizmateId));
                break;
            case 268441349:
                processInviteFriend(isOc);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {
            processInvite();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friend);
        // Must be set before iniView and onResume, which use the contacts module.
        itContacts = BaseApp.getContacts();
        cpyId = getIntent().getStringExtra("ORG_ID");
        bizmateId = getIntent().getStringExtra("ORG_BIZMATE_ID");
        uName = getIntent().getStringExtra("ORG_NAME");
        uPhone = getIntent().getStringExtra("ORG_USER_PHONE");
        iniView();
        setActions();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the prompt is rebuilt each time the screen comes back.
        queryUserInfo();
    }
}
