/*
 * Builds its layout in code: a title bar whose right text and the keyboard's search key both call
 * search, a number box, a hidden empty-state text and a list backed by the shared results list.
 * search hands the trimmed key to the contact manager's queryUsers. The answer comes back later as
 * a broadcast, which handleBroadcastReceiver routes by action either to showResult or to an invite
 * toast. showResult rebuilds results in place, so the adapter and the activity keep reading the
 * same list object.
 */
package com.melmetec.contactui.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melmetec.baseui.view.TitleBar;
import com.melmetec.contactui.ContactUi;
import com.melmetec.contactui.adapter.PartnerSearchAdapter;
import com.melmetec.contactui.util.ContactUtil;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.contacts.message.SearchMembersResult;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.StringUtil;

import java.util.ArrayList;

/**
 * 合作伙伴搜索: looks a user up by mobile number and lists the hit in PartnerSearchAdapter, whose
 * row button sends the friend or colleague invite. A number with no account is listed without an
 * id, so the row offers to invite the number instead.
 */
public class PartnerSearchActivity extends ContactBaseActivity {

    private static final int PADDING_DP = 12;

    /**
     * Contact manager taken from ContactUi in onCreate; when it is null, search does nothing.
     */
    private ITContacts contacts;
    private EditText searchEdit;
    private TextView emptyView;
    private PartnerSearchAdapter adapter;
    /**
     * The one list handed to PartnerSearchAdapter at construction; showResult clears and refills
     * it instead of replacing it, and final keeps the reference fixed.
     */
    private final ArrayList<SSStaffContact> results = new ArrayList<SSStaffContact>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contacts = ContactUi.getInstance().getContactMgr();
        int padding = ContactUtil.dip2px(this, PADDING_DP);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        TitleBar titleBar = new TitleBar(this);
        titleBar.showBack();
        titleBar.setTitle("搜索");
        titleBar.showAndSetRightText("搜索");
        titleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        root.addView(titleBar);

        searchEdit = new EditText(this);
        searchEdit.setHint("请输入手机号");
        searchEdit.setSingleLine(true);
        // The phone input type brings up the dial pad, and IME_ACTION_SEARCH turns the enter key
        // into a search key that the listener below catches.
        searchEdit.setInputType(EditorInfo.TYPE_CLASS_PHONE);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false for any other action lets
                // the edit box handle it as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        root.addView(searchEdit);

        emptyView = new TextView(this);
        emptyView.setPadding(padding, padding, padding, padding);
        emptyView.setVisibility(View.GONE);
        root.addView(emptyView);

        ListView listView = new ListView(this);
        adapter = new PartnerSearchAdapter(this, results);
        listView.setAdapter(adapter);
        // A height of 0 with weight 1 lets the list take all the space left under the title bar,
        // the edit box and the empty text.
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        setContentView(root);

        // 查找结果
        addReceiveAction(268441345);
        // 邀请结果
        addReceiveAction(268441349);
    }

    /**
     * Blank input (after trimming) or a missing contact manager returns without a query. Otherwise
     * the soft keyboard is closed before queryUsers, whose result arrives later as a broadcast
     * rather than as a return value.
     */
    private void search() {
        String key = searchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(key) || contacts == null) {
            return;
        }
        ContactUtil.closeInputMethod(this);
        contacts.queryUsers(key);
    }

    @Override
    protected void handleBroadcastReceiver(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        // Only a WI_MSG_RET of "0" counts as success; a missing extra reads as null and so counts
        // as failure.
        boolean success = "0".equals(intent.getStringExtra("WI_MSG_RET"));
        // The action string is parsed as a number to pick the case; an action matching neither
        // code falls to default and is ignored.
        switch (StringUtil.parseInt(intent.getAction())) {
            case 268441345:
                showResult(success, intent.getStringExtra("userList"), intent.getStringExtra("USERMOBILE"));
                break;
            case 268441349:
                toast(this, success ? "邀请已发送" : "邀请发送失败");
                // Redraws the rows once the invite reply arrives.
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * On failure the list stays empty and the empty text shows. On success exactly one row is
     * added. It starts with the typed number as both its number and its name. Only if the JSON
     * parses and has a non-empty bizMateId does the row get that id as UAId and bizMateId, and
     * then the found name if there is one. For example, a successful query with an empty userList
     * gives one row named after the number and with no id.
     */
    private void showResult(boolean success, String userListJson, String mobile) {
        results.clear();
        if (success) {
            SSStaffContact contact = new SSStaffContact();
            contact.setMobile(mobile);
            contact.setuPhone(mobile);
            contact.setuName(mobile);
            if (!TextUtils.isEmpty(userListJson)) {
                SearchMembersResult result = JsonTools.json2BeanObject(userListJson, SearchMembersResult.class);
                if (result != null && !TextUtils.isEmpty(result.getBizMateId())) {
                    contact.setUAId(result.getBizMateId());
                    contact.setBizMateId(result.getBizMateId());
                    if (!TextUtils.isEmpty(result.getName())) {
                        contact.setuName(result.getName());
                    }
                }
            }
            results.add(contact);
        }
        // The text is set every time but shows only when results is empty, which happens only
        // after a failed query.
        emptyView.setText("未找到该用户");
        emptyView.setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE);
        // The adapter is given the same list object it already holds, and then told to redraw.
        adapter.setData(results);
        adapter.notifyDataSetChanged();
    }
}
