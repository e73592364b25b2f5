/*
 * Shows a pending invitation to join a company, built from a JSON list of invites passed in the
 * launching intent, and lets the user either accept with a display name or reject. initData parses
 * the list and fills in the company fields and the bolded inviter-name HTML before iniView binds
 * the views, so their order in onCreate matters. Accepting or rejecting sends each distinct task
 * id through ITContacts.joinCompanyBatch and remembers the chosen operation. A later broadcast for
 * the same company id clears the invite map with that operation and closes the screen. Leaving
 * through the title bar or the back key clears the invites with an empty operation instead.
 */
package com.melmetec.userui.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.baseui.util.ToastUtils;
import com.melmetec.baseui.view.TitleBar;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.constants.UserConstants;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.message.InviteInfo;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.NetStatusUtil;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.userui.R;

import java.util.ArrayList;
import java.util.List;

public class ConfirmInviteActivity extends TchatBaseActivity implements View.OnClickListener {
    private EditText etName;
    private View btnNameClear;//清除姓名EditText的文本内容
    private Button btnConfirm;
    private TextView btnReject;

    private ITContacts itContacts;
    private TextView tvCpyName;
    private TextView ivCpyAuth;
    private ImageView ivCpyLogo;
    private TextView inviteNames;

    /**
     * Only the first entry supplies the company fields; every entry contributes an inviter name
     * and a task id.
     */
    List<InviteInfo> infos;
    /**
     * HTML fragment of inviter names wrapped in <b> tags, rebuilt by initData and showOrHideNames
     * and rendered through Html.fromHtml.
     */
    StringBuffer names = new StringBuffer();
    boolean isMulitCompany = false;
    /**
     * Number of distinct inviter names shown before the list is cut off with "...".
     */
    int maxNum = 3;
    List<String> nameList = new ArrayList<>();
    /**
     * True once initData met an entry beyond the first three distinct names; only then do taps on
     * the names toggle the list.
     */
    boolean isMore = false;
    /**
     * Read and then flipped by showOrHideNames, so successive taps alternate between the two
     * renderings.
     */
    boolean isExpand =  false;
    String cpyLogo;
    String cpyName;
    String cpyState;
    String cpyId;
    /**
     * Distinct task ids sent with accept or reject, and reused by the broadcast handler to clear
     * the same invites.
     */
    List<String> taskIdList = new ArrayList<>();
    /**
     * AGREED or REJECTED, whichever was last sent; passed to cleanInviteMap when the matching
     * broadcast arrives.
     */
    String opetartion;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        itContacts = BaseApp.getContacts();
        setContentView(R.layout.confirm_invite_layout);
        // initData must run before iniView, which reads names, isMore, cpyName, cpyState and
        // cpyLogo.
        initData();
        iniView();
        addReceiveAction(268436504);
        }

    private void iniView(){
        // Reset to false while the invite screen is open; the accept, reject and both back paths
        // set it to true again.
        UserConstants.isInviteFinish = false;
        etName = (EditText) findViewById(R.id.et_name);
        btnNameClear = findViewById(R.id.img_name_clear);
        btnConfirm = (Button)findViewById(R.id.btn_confirm);
        btnReject = (TextView) findViewById(R.id.btn_reject);
        tvCpyName = (TextView) findViewById(R.id.tv_company_name);
        ivCpyAuth = (TextView) findViewById(R.id.iv_company_auth);
        ivCpyLogo = (ImageView) findViewById(R.id.iv_company_logo);
        inviteNames = (TextView) findViewById(R.id.invite_names);

        TitleBar mTitleBar = (TitleBar)findViewById(R.id.myTitleBar);
        mTitleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserConstants.isInviteFinish = true;
                // Gathers each task id once, skipping duplicates before clearing.
                List<String> list = new ArrayList<>();
                for (InviteInfo info : infos) {
                    if (!list.contains(info.getTaskId())) {
                        list.add(info.getTaskId());
                    }
                }
                // Clears with an empty operation, unlike the broadcast path, which passes AGREED
                // or REJECTED.
                itContacts.cleanInviteMap(list, "", cpyName, isMulitCompany);
                hideSoftKeyboard();
                finish();
            }
        });

        // The suffix depends on whether the list was cut off: "等人邀请你加入" (and others invited you to
        // join) when isMore is true, "邀请你加入" otherwise.
        if (isMore) {
            inviteNames.setText(Html.fromHtml(String.format(getResources().getString(R.string.invite_names), names.toString(), "等人邀请你加入")));
        } else {
            inviteNames.setText(Html.fromHtml(String.format(getResources().getString(R.string.invite_names), names.toString(), "邀请你加入")));
        }
        // Confirm starts disabled and MyTextWatcher enables it only while the name field is
        // non-empty; reject is not gated.
        setLoginBtnState(false);
        //设置企业名
        tvCpyName.setText(cpyName);
        etName.addTextChangedListener(new MyTextWatcher());
        btnNameClear.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        // Only the exact state SIGNED shows the enabled "已签约" badge; any other value, including
        // null, shows a disabled "未签约".
        if("SIGNED".equals(cpyState)) {
            ivCpyAuth.setEnabled(true);
            ivCpyAuth.setText("已签约");
    }else {
            ivCpyAuth.setEnabled(false);
            ivCpyAuth.setText("未签约");
        }
        Glide.with(this).load(cpyLogo).apply(new RequestOptions()
                .placeholder(R.drawable.icon_my_qiyemoren)
                .circleCrop()).into(ivCpyLogo);
        btnNameClear.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        btnReject.setOnClickListener(this);
        inviteNames.setOnClickListener(this);

    }

    private void initData(){
        String inviteInfoJson = getIntent().getStringExtra("invite_info");
        isMulitCompany = getIntent().getBooleanExtra("isMulitCompany", false);
        // Precondition: the extra must hold a JSON array with at least one InviteInfo, since the
        // first entry is read directly.
        infos = JsonTools.jsonToList(inviteInfoJson, InviteInfo.class);
        cpyLogo = infos.get(0).getCpyLogo();
        cpyName = infos.get(0).getInviterOrgName();
        cpyState = infos.get(0).getCpyState();
        cpyId = infos.get(0).getInviterOrgId();


        // Builds up to maxNum distinct names joined by "、", skipping repeats without counting
        // them. Example: inviters A, B, A, C, D give <b>A、B、C...</b> with isMore true, while A, B,
        // C alone give <b>A、B、C</b> with isMore false.
        names.append("<b>");
        int i = 0;
        for (InviteInfo info : infos) {
            // Reached only when another entry follows three distinct names, even if that entry
            // repeats an earlier name.
            if (i == maxNum) {
                names.append("...");
                isMore = true;
                break;
            } else {
                if (i == 0) {
                    names.append(info.getInviterName());
                    nameList.add(info.getInviterName());
                } else {
                    if (!nameList.contains(info.getInviterName())) {
                        names.append("、").append(info.getInviterName());
                        nameList.add(info.getInviterName());
                    } else {
                        continue;
                    }
                }
                i++;
            }
            }
        names.append("</b>");


    }

    /**
     * Starts from an empty buffer and an empty nameList, so the duplicate check begins fresh on
     * each call.
     */
    private void showOrHideNames() {
        nameList.clear();
        names.setLength(0);

        names.append("<b>");
        int i = 0;
        for (InviteInfo info : infos) {
            // With isExpand true every distinct name is listed; otherwise the loop stops at maxNum
            // with "...", as in initData.
            if (isExpand || i != maxNum) {
                if (i == 0) {
                    names.append(info.getInviterName());
                    nameList.add(info.getInviterName());
        } else {
                    if (!nameList.contains(info.getInviterName())) {
                        names.append("、").append(info.getInviterName());
                        nameList.add(info.getInviterName());
                    } else {
                        continue;
                    }
                }
                ++i;
                continue;
            } else {
                names.append("...");
                break;
                }
            }
        names.append("</b>");
        // The suffix follows the same flag: the full list reads "邀请你加入" and the cut-off list
        // "等人邀请你加入".
        if (isExpand) {
            inviteNames.setText(Html.fromHtml(String.format(getResources().getString(R.string.invite_names), names.toString(), "邀请你加入")));
        } else {
            inviteNames.setText(Html.fromHtml(String.format(getResources().getString(R.string.invite_names), names.toString(), "等人邀请你加入")));
        }
        // Flipped after rendering, so the next tap builds the other form.
        isExpand = !isExpand;
    }

    protected class MyTextWatcher implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text disables confirm and hides the clear button; any character enables
            // confirm and shows the button.
            if ((s==null || s.length() == 0)) {
                setLoginBtnState(false);
                btnNameClear.setVisibility(View.GONE);
            }else{
                setLoginBtnState(true);
                btnNameClear.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Changes the background drawable together with the enabled flag, so the look always matches
     * whether the button can be clicked.
     */
    protected void setLoginBtnState(boolean enable){
        if(enable){
            btnConfirm.setBackgroundResource(R.drawable.login_btn_submit);
        }else{
            btnConfirm.setBackgroundResource(R.drawable.login_btn_disable);
        }

        btnConfirm.setEnabled(enable);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.img_name_clear) {
            // Clearing the text fires MyTextWatcher, which disables confirm and hides this button.
            etName.setText("");

        } else if (id == R.id.btn_confirm) {
            hideSoftKeyboard();
            // When offline, a toast is shown and the method returns before any flag or request
            // changes.
            if (!NetStatusUtil.isOnline(ConfirmInviteActivity.this)) {
                ToastUtils.getInstance().show(getString(R.string.no_connection_service));
                return;
            }
            UserConstants.isInviteFinish = true;
            // taskIdList is a field, so a second tap appends only the ids that are not already
            // present.
            for (InviteInfo info : infos) {
                if (!taskIdList.contains(info.getTaskId())) {
                    taskIdList.add(info.getTaskId());
                }
            }
            opetartion = "AGREED";
            // The screen stays open after this call; it closes when the broadcast for this company
            // arrives. Reject passes an empty name instead of the typed one.
            itContacts.joinCompanyBatch(taskIdList, "AGREED", cpyId, cpyName, etName.getText().toString(), isMulitCompany);

        } else if (id == R.id.btn_reject) {
            hideSoftKeyboard();
            if (!NetStatusUtil.isOnline(ConfirmInviteActivity.this)) {
                ToastUtils.getInstance().show(getString(R.string.no_connection_service));
                return;
            }
            UserConstants.isInviteFinish = true;
            for (InviteInfo info : infos) {
                if (!taskIdList.contains(info.getTaskId())) {
                    taskIdList.add(info.getTaskId());
                }
            }
            opetartion = "REJECTED";
            itContacts.joinCompanyBatch(taskIdList, "REJECTED", cpyId, cpyName, "", isMulitCompany);

        } else if (id == R.id.invite_names) {
            // A list that was never cut off ignores taps.
            if (isMore) {
                showOrHideNames();
            }
        }
    }

    @Override
    protected void handleBroadcastReceiver(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        // Broadcasts are ignored unless this activity is the one MyActivityManager reports as
        // current.
        Activity currentActivity = MyActivityManager.getActivityManager()
                .currentActivity();
        if (null == currentActivity || !currentActivity.equals(this)) {
            return;
        }

        // The action string is parsed as an int and matched against the constant registered in
        // onCreate.
        switch (StringUtil.parseInt(intent.getAction())) {
            case 268436504:
                String cId = intent.getExtras().getString("companyId");
                // Only a result for this invite's company clears the invites with the stored
                // operation and closes the screen.
                if (cId.equals(cpyId)) {
                    itContacts.cleanInviteMap(taskIdList, opetartion, cpyName, isMulitCompany);
                    finish();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key clears the invites the same way the title bar back button does,
        // then defers to the default key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hideSoftKeyboard();
            UserConstants.isInviteFinish = true;
            List<String> list = new ArrayList<>();
            for (InviteInfo info : infos) {
                if (!list.contains(info.getTaskId())) {
                    list.add(info.getTaskId());
                }
            }
            itContacts.cleanInviteMap(list, "", cpyName, isMulitCompany);
        }
        return super.onKeyDown(keyCode, event);
    }
}
