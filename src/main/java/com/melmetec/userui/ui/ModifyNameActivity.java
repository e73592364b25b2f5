/*
 * Asks the user for a display name in the company whose id, name, bizmate id and operation type
 * arrive as intent extras. The typed name either adds the user to that organization or renames
 * them there, depending on optType. A card with the company logo, name and signed state is shown
 * for valid non-friend companies and updated when company details arrive by broadcast. When one of
 * the result broadcasts arrives, the screen records the name status for the company, may forward a
 * company switch or open the main screen, and finishes.
 */
package com.melmetec.userui.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.baseui.util.ToastUtils;
import com.melmetec.baseui.view.TitleBar;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.message.DownloadCompanyDetailResult;
import com.melmetec.tchat.contacts.message.SSCompany;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.util.DensityUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.RegexUtil;
import com.melmetec.tchat.util.SCPSharedPreferencesUtils;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.userui.R;
import com.melmetec.util.BaseActivityTools;

public class ModifyNameActivity extends TchatBaseActivity implements View.OnClickListener {
    private String bizmateId;
    private Button btnConfirm;
    private View btnNameClear;
    private View companyContainer;
    private String cpyId;
    private String cpyName;
    private EditText etName;
    private ITContacts itContacts;
    private TextView ivCpyAuth;
    private ImageView ivCpyLogo;
    private View nameContainer;
    /**
     * The operation type decides whether processName adds or renames the user, and in
     * handleBroadcastReceiver whether a company switch is forwarded and the main screen opened.
     */
    private String optType;
    private TextView tvCpyName;

    protected class MyTextWatcher implements TextWatcher {
        protected MyTextWatcher() {
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        /**
         * The confirm button and the clear icon are enabled only while the field holds text.
         */
        public void afterTextChanged(Editable editable) {
            if (editable == null || editable.length() == 0) {
                ModifyNameActivity.this.setLoginBtnState(false);
                ModifyNameActivity.this.btnNameClear.setVisibility(View.GONE);
                return;
            }
            ModifyNameActivity.this.setLoginBtnState(true);
            ModifyNameActivity.this.btnNameClear.setVisibility(View.VISIBLE);
        }
    }

    private void iniView() {
        this.etName = findViewById(R.id.et_name);
        this.btnNameClear = findViewById(R.id.img_name_clear);
        this.btnConfirm = findViewById(R.id.btn_confirm);
        this.tvCpyName = findViewById(R.id.tv_company_name);
        this.ivCpyAuth = findViewById(R.id.iv_company_auth);
        this.ivCpyLogo = findViewById(R.id.iv_company_logo);
        this.companyContainer = findViewById(R.id.company_container);
        this.nameContainer = findViewById(R.id.name_container);
        initTitleBar("");
        ((TitleBar) findViewById(R.id.myTitleBar)).setBackClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ModifyNameActivity.this.hideSoftKeyboard();
                ModifyNameActivity.this.finish();
            }
        });
        // Confirm stays disabled until text is typed, and the auth badge shows the unsigned label
        // until company details arrive.
        setLoginBtnState(false);
        this.ivCpyAuth.setEnabled(false);
        this.ivCpyAuth.setText("未签约");
        this.tvCpyName.setText(this.cpyName);
        this.etName.addTextChangedListener(new MyTextWatcher());
        this.btnNameClear.setOnClickListener(this);
        this.btnConfirm.setOnClickListener(this);
        // The company card is shown only for a valid, non-friend company id. The name block's top
        // margin becomes 30dp under the card and 70dp without it.
        if (SCPSystemUtil.isValidCompanyId(this.cpyId) && !SCPSystemUtil.isFriendCompanyId(this.cpyId)) {
            this.companyContainer.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.nameContainer.getLayoutParams();
            layoutParams.topMargin = DensityUtil.dip2px(this, 30.0f);
            this.nameContainer.setLayoutParams(layoutParams);
        } else {
            this.companyContainer.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.nameContainer.getLayoutParams();
            layoutParams.topMargin = DensityUtil.dip2px(this, 70.0f);
            this.nameContainer.setLayoutParams(layoutParams);
        }
        SSStaffContact user = this.itContacts.getUser(Base.getCurrentUserCompanyId(), Base.getCurrentUserUaid());
        if (user != null) {
            // A name equal to the mobile number is treated as no real name. In that case the
            // user's entry in the last company is tried, under the same rule.
            if (!TextUtils.equals(user.getName(), user.getMobile())) {
                this.etName.setText(user.getName());
                return;
            }
            SSStaffContact lastCompanyUser = this.itContacts.getUser(Base.getLastUserCompanyId(), Base.getCurrentUserUaid());
            if (lastCompanyUser != null && !TextUtils.equals(lastCompanyUser.getName(), lastCompanyUser.getMobile())) {
                this.etName.setText(lastCompanyUser.getName());
            }
        }
    }

    private void processName(String name) {
        if ("MODIFY_NAME_OPT_ADD_USER".equals(this.optType)) {
            this.itContacts.addOrganizationUser(this.cpyId, this.bizmateId, Base.getCurrentUserUaid(), name);
        } else {
            this.itContacts.modifyUserName(this.cpyId, Base.getCurrentUserUaid(), name);
        }
    }

    /**
     * The cached detail may be null, which refreshCompanyUI ignores. The company-detail broadcast
     * can fill in the card later.
     */
    private void queryCompanyInfo() {
        refreshCompanyUI(this.itContacts.getCompanyDetailInfo(this.cpyId, true));
    }

    private void refreshCompanyUI(SSCompany sSCompany) {
        // Details are applied only when their id is empty or equals cpyId, so details for another
        // company leave the card unchanged.
        if (sSCompany != null && (TextUtils.isEmpty(sSCompany.getCpyId()) || TextUtils.equals(sSCompany.getCpyId(), this.cpyId))) {
            this.tvCpyName.setText(sSCompany.getCpyName());
            // Only the exact status "SIGNED" enables the badge and shows the signed label.
            if ("SIGNED".equals(sSCompany.getStatus())) {
                this.ivCpyAuth.setEnabled(true);
                this.ivCpyAuth.setText("已签约");
            } else {
                this.ivCpyAuth.setEnabled(false);
                this.ivCpyAuth.setText("未签约");
            }
            String logoUrl = sSCompany.getLogoUrl();
            // Glide shows the placeholder while the logo loads or when the URL fails, and crops
            // the logo to a circle.
            Glide.with(this).load(logoUrl).apply(new RequestOptions().placeholder(R.drawable.icon_my_qiyemoren).circleCrop()).into(this.ivCpyLogo);
        }
    }

    private void setActions() {
        addReceiveAction(268435993);
        addReceiveAction(268436000);
        addReceiveAction(268435992);
        addReceiveAction(268437858);
    }

    @Override
    protected void handleBroadcastReceiver(Context context, Intent intent) {
        if (context != null && intent != null) {
            int action = StringUtil.parseInt(intent.getAction());
            // The three name-result actions fall through to the shared tail below. The
            // company-detail action only refreshes the card and returns, and any other action
            // returns.
            if (action != 268435992) {
                if (action != 268435993) {
                    if (action != 268436000) {
                        if (action == 268437858) {
                            DownloadCompanyDetailResult downloadCompanyDetailResult = JsonTools.json2BeanObject(intent.getStringExtra("companyDetail"), DownloadCompanyDetailResult.class);
                            if (downloadCompanyDetailResult != null) {
                                SSCompany sSCompany = new SSCompany();
                                sSCompany.setCpyId(downloadCompanyDetailResult.getOrgId());
                                sSCompany.setLogoUrl(downloadCompanyDetailResult.getLogo());
                                sSCompany.setStatus(downloadCompanyDetailResult.getStatus());
                                sSCompany.setCpyName(downloadCompanyDetailResult.getOrgName());
                                refreshCompanyUI(sSCompany);
                            }
                            return;
                        }
                        return;
                    }
                } else if ("MODIFY_NAME_OPT_SWITCH_COMPANY".equals(this.optType)) {
                    // For a switch-company operation, the add-or-modify result is forwarded as a
                    // local broadcast that carries this company id.
                    Intent switchIntent = new Intent("action_forwarding_switch_cpyid");
                    switchIntent.putExtra("forward_cpyid", this.cpyId);
                    sendLocalBroadcast(switchIntent);
                }
            }
            // For every operation type except MODIFY_NAME, the main screen is opened. A result
            // code other than "0" first shows the server error, but navigation still goes ahead.
            if (!"MODIFY_NAME_OPT_MODIFY_NAME".equals(this.optType)) {
                String retCode = intent.getStringExtra("WI_MSG_RET");
                if (!"0".equals(retCode)) {
                    this.itContacts.getModelServerErrorCode().showServerErrorCode(retCode);
                }
                Intent mainIntent = new Intent();
                BaseActivityTools.setDesIntent(this, "IntentAction_MainActivity", mainIntent);
                startActivity(mainIntent);
            }
            // Records the name status and finishes for every result action, whatever its return
            // code.
            SCPSharedPreferencesUtils.setModifyNameStatus(this.cpyId, Base.getCurrentUserUaid());
            finish();
        }
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_confirm) {
            String name = this.etName.getEditableText().toString();
            // The regex check runs first. A name that passes it but is empty still gets the
            // invalid-input toast and is not sent.
            if (!RegexUtil.isUserNameValid(name)) {
                ToastUtils.getInstance().show(getString(com.melmetec.contactui.R.string.username_check_error));
            } else if (!TextUtils.isEmpty(name)) {
                hideSoftKeyboard();
                processName(name);
            } else {
                ToastUtils.getInstance().show("输入不合法");
            }
        } else if (id == R.id.img_name_clear) {
            // Clearing the text also makes the watcher disable confirm and hide this icon.
            this.etName.setText("");
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.modify_name_layout);
        this.itContacts = BaseApp.getContacts();
        // The extras are read before iniView, because iniView uses cpyName and cpyId.
        this.cpyId = getIntent().getStringExtra("ORG_ID");
        this.cpyName = getIntent().getStringExtra("ORG_NAME");
        this.bizmateId = getIntent().getStringExtra("ORG_BIZMATE_ID");
        this.optType = getIntent().getStringExtra("MODIFY_NAME_OPT_TYPE");
        iniView();
        setActions();
        queryCompanyInfo();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is not processed; the user is only told that the name step is unfinished.
        ToastUtils.getInstance().show(getString(R.string.modify_name_not_finish_info));
    }

    protected void setLoginBtnState(boolean enabled) {
        if (enabled) {
            // The background is swapped together with the enabled state, so the look always
            // matches whether taps are accepted.
            this.btnConfirm.setBackgroundResource(R.drawable.login_btn_submit);
        } else {
            this.btnConfirm.setBackgroundResource(R.drawable.login_btn_disable);
        }
        this.btnConfirm.setEnabled(enabled);
    }
}
