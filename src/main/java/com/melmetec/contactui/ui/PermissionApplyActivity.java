/*
 * Builds a fixed screen in code: a title bar with only a back action, a message naming the
 * administrator, and a confirm button. Both back and confirm just finish the screen. start
 * launches it from any Context, and getAdminName looks the administrator up synchronously through
 * the contact manager while the message is built.
 */
package com.melmetec.contactui.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmetec.baseui.view.TitleBar;
import com.melmetec.contactui.ContactUi;
import com.melmetec.contactui.util.ContactUtil;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.message.SSCompany;
import com.melmetec.tchat.contacts.message.SSStaffContact;

/**
 * 通讯录管理权限申请: shown when the user opens an address-book edit without the right to. It names
 * the company's administrator (its creator), who grants that right.
 */
public class PermissionApplyActivity extends Activity {

    private static final int PADDING_DP = 20;

    /**
     * Starting from a non-Activity context, such as the application or a service, needs
     * FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PermissionApplyActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = ContactUtil.dip2px(this, PADDING_DP);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        TitleBar titleBar = new TitleBar(this);
        titleBar.showBack();
        titleBar.hideRightAll();
        titleBar.setTitle("权限申请");
        titleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(titleBar);

        TextView message = new TextView(this);
        message.setPadding(padding, padding, padding, padding);
        // getAdminName returns either a bracketed name or "", so when the administrator is unknown
        // the sentence simply reads without a name.
        message.setText("您暂无通讯录管理权限，请联系企业管理员" + getAdminName() + "开通。");
        root.addView(message);

        Button confirm = new Button(this);
        confirm.setText("知道了");
        confirm.setGravity(Gravity.CENTER);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Side margins equal the message padding, so the button lines up with the text.
        params.setMargins(padding, 0, padding, 0);
        root.addView(confirm, params);

        setContentView(root);
    }

    /**
     * 企业创建者的名字, in brackets, or "" when it is not known.
     */
    private String getAdminName() {
        ITContacts contacts = ContactUi.getInstance().getContactMgr();
        if (contacts == null) {
            return "";
        }
        // The company is the one ContactUtil reports as current, and its cUAID is used as the
        // creator's user id. Each missing step (no manager, no company, no cUAID, no user, no
        // name) returns "".
        String companyId = ContactUtil.getCurrentCompanyId();
        SSCompany company = contacts.getCompanyBaseInfo(companyId);
        if (company == null || TextUtils.isEmpty(company.getcUAID())) {
            return "";
        }
        SSStaffContact admin = contacts.getUser(companyId, company.getcUAID());
        if (admin == null || TextUtils.isEmpty(admin.getuName())) {
            return "";
        }
        // Full-width brackets match the Chinese sentence the name is placed into.
        return "（" + admin.getuName() + "）";
    }
}
