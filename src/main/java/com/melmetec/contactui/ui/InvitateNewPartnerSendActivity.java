package com.melmetec.contactui.ui;

import android.content.Intent;
import android.os.Bundle;

import com.melmetec.userui.ui.InviteFriendActivity;

/**
 * 发送加好友请求: the contacts screens open it with member_uaid, member_name and companyId. The
 * invite itself is the one InviteFriendActivity sends, so this screen hands those extras on under
 * the names that InviteFriendActivity reads.
 */
public class InvitateNewPartnerSendActivity extends InviteFriendActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The extras are copied before super.onCreate so they are already on the intent when the
        // parent's onCreate runs. A missing source extra is copied as null.
        Intent intent = getIntent();
        intent.putExtra("ORG_ID", intent.getStringExtra("companyId"));
        intent.putExtra("ORG_BIZMATE_ID", intent.getStringExtra("member_uaid"));
        intent.putExtra("ORG_NAME", intent.getStringExtra("member_name"));
        super.onCreate(savedInstanceState);
    }
}
