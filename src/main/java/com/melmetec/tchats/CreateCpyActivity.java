/*
 * Prompt screen for a user without a company, with a button that opens the configured
 * company-creation page in the app browser. Each time the screen resumes, it re-reads the company
 * list, ignoring an entry whose id is "-1", and closes once any company remains, so returning
 * after creating one dismisses it. It also closes when it receives its registered numeric
 * broadcast action. The hardware back key is consumed, so only the screen's own controls leave it.
 * The acknowledge link stores a per-user flag before closing.
 */
package com.melmetec.tchats;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.baseui.util.SystemUtil;
import com.melmetec.contactui.R;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.business.define.IBrowser;
import com.melmetec.tchat.contacts.message.SSCompany;
import com.melmetec.tchat.extendInterface.ExtendInterface;
import com.melmetec.tchat.robotplugin.model.IntentParam;
import com.melmetec.tchat.util.SCPSharedPreferencesUtils;
import com.melmetec.tchat.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 很看到提示前往创建企业界面
 */
public class CreateCpyActivity extends TchatBaseActivity {

    protected ImageView mBack;
    protected Button createCpy;
    private TextView roger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.not_add_cpy_layout);

        findView();
        setListener();
        setReceiveActions();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check runs on every resume, including the return from the browser, so a newly
        // created company closes this prompt.
        ArrayList<SSCompany> companies = getCompanyList();
        if (companies != null && companies.size() > 0) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so the prompt stays open. Other keys return false
        // without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }


    protected void findView() {
        mBack = (ImageView) findViewById(R.id.activate_back);
        createCpy = (Button) findViewById(R.id.activate_success);
        roger = (TextView) findViewById(R.id.roger);
        createCpy.setCursorVisible(true);
    }

    protected void setListener() {

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onBackPressed runs first and finish() follows, so the screen closes even if the
                // base class handles back in some other way.
                CreateCpyActivity.this.onBackPressed();
                CreateCpyActivity.this.finish();
            }
        });


        roger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key includes the user's UAID, so the "open" flag is stored separately for
                // each user.
                SCPSharedPreferencesUtils.putString("openCreateCpyUi_" + SystemUtil.getUAID(), "open");
                CreateCpyActivity.this.finish();

            }
        });

        createCpy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button works like processCreateCompany in CreateAndAddCompanyActivity and
                // also turns off the download manager display. It does nothing when the address is
                // empty or no browser is registered.
                String url = ExtendInterface.getInstance().getEnvConfig("PrivateCreateCpyAddr");
                if (!TextUtils.isEmpty(url)) {
                    //2.h5跳转
                    IBrowser iBrowser = BaseApp.getBrowser();
                    if (iBrowser != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString(IntentParam.KEY_URL, url);
                        bundle.putBoolean("key_is_deal_redirect", false);
                        // The launch uses getBaseContext(), which is not an activity; on Android,
                        // starting an activity from such a context needs FLAG_ACTIVITY_NEW_TASK,
                        // which the bundle carries.
                        bundle.putInt(IntentParam.INTENT_FALG, Intent.FLAG_ACTIVITY_NEW_TASK);
                        bundle.putBoolean("SHOW_DOWNLOAD_MANAGER", false);
                        iBrowser.openBrowser(getBaseContext(), 0, bundle);
                    }

                }
            }
        });

    }

    protected void setReceiveActions() {
        // handleBroadcastReceiver compares incoming actions with this same number after parsing
        // them as int.
        addReceiveAction(268437831);
    }

    private ArrayList<SSCompany> getCompanyList() {
        ArrayList<SSCompany> companys = BaseApp.getContacts().getCompanies();
        // A null or empty list is returned unchanged, and onResume handles both cases.
        if (companys == null || companys.isEmpty()) {
            return companys;
        }
        Iterator<SSCompany> iterator = companys.iterator();
        while (iterator.hasNext()) {
            SSCompany ssCompany = iterator.next();
            // Only the first company with id "-1" is removed, because of the break; the list is
            // changed in place through the iterator.
            if (ssCompany.getCpyId().equals("-1")) {
                iterator.remove();
                break;
            }
        }
        return companys;
    }

    @Override
    protected void handleBroadcastReceiver(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        String action = intent.getAction();
        // Action strings arrive as text and are parsed to int before being compared with the
        // registered value.
        if (StringUtil.parseInt(action) == 268437831) {
            finish();
            return;
        }

    }

    @Override
    protected boolean needLogin() {
        return false;
    }

    @Override
    protected boolean needSelectCompany() {
        return false;
    }
}
