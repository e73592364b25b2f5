/*
 * Lists the companies the current user can invite a partner into. Tapping one opens
 * SelectContactWithOrgListActivity in single-select invite mode for that company, and tapping the
 * search bar opens partner search. Companies come from the contact manager fetched in onCreate,
 * and loadData builds the list in one of two ways, chosen by whether the user's company ID is
 * "-1".
 */
package com.melmetec.tchats;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.melmetec.baseui.ui.AbstractActivity;
import com.melmetec.contactui.ContactUi;
import com.melmetec.contactui.ui.PartnerSearchActivity;
import com.melmetec.mainui.R;
import com.melmetec.tchat.adapter.InvitateNewPartnerAdapter;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.message.SSCompany;
import com.melmetec.tchat.extendInterface.ExtendInterface;
import com.melmetec.util.BaseActivityTools;

import java.util.ArrayList;
import java.util.Iterator;

public class AppInnerInviteActivity extends AbstractActivity {
    private RelativeLayout mSearBarrLayout;
    private ListView invitalistView;
    private InvitateNewPartnerAdapter invitateNewPartnerAdapter;
    private ArrayList<SSCompany> companyList;
    private ITContacts mITContacts;

    private void setTitleBarBg() {
        vTitleBar.processWhiteTitleBarBg(this);
    }

    @Override
    protected void findView() {
        mSearBarrLayout = (RelativeLayout) findViewById(R.id.mSearBarrLayout);
        invitalistView = (ListView) findViewById(R.id.invitalistView);
        // The title text is formatted with the app title from ExtendInterface, which
        // App.initAppTitle sets.
        initTitleBar(getResources().getString(com.melmetec.contactui.R.string.invitate_inner, ExtendInterface.getInstance().getAppTitle()));
        setTitleBarBg();
    }

    @Override
    protected void loadData() {
        // 公司ID为"-1"时列出已激活的企业（不含好友项），否则只加入好友项
        if (Base.getCurrentUserCompanyId().equals("-1")) {
            if (mITContacts != null) {
                companyList = mITContacts.getCompanies();
            }

            // Entries are removed through the iterator, which is the way to change an ArrayList
            // while walking it without a ConcurrentModificationException.
            Iterator<SSCompany> iterator = companyList.iterator();
            while (iterator.hasNext()) {
                SSCompany company = iterator.next();
                // Drops the "-1" friend entry and any inactive company, so [friend "-1", A active,
                // B inactive] becomes [A].
                if (company.getCpyId().equals("-1")) {
                    iterator.remove();
                    continue;
                }
                if (!company.getIsActive()) {
                    iterator.remove();
                }
            }
        } else {
            if (companyList == null) {
                companyList = new ArrayList<>();
            }
            // A single pseudo-company with ID "-1" and the localized friend name; it is appended
            // to whatever companyList already holds.
            SSCompany company = new SSCompany();
            company.setCpyId("-1");
            company.setCpyName(getResources().getString(R.string.friend));
            companyList.add(company);
        }
        // The adapter is created and bound once; later calls only hand it the rebuilt list.
        if (invitateNewPartnerAdapter == null) {
            invitateNewPartnerAdapter = new InvitateNewPartnerAdapter(this, companyList);
            invitalistView.setAdapter(invitateNewPartnerAdapter);
        } else {
            invitateNewPartnerAdapter.setDataList(companyList);
        }

    }

    @Override
    protected int loadLayout() {
        return R.layout.app_inner_invite_layout;
    }

    @Override
    protected void onCreate() {
        // Fetches the contact manager that loadData reads when the user's company ID is "-1".
        mITContacts = ContactUi.getInstance().getContactMgr();
    }

    @Override
    protected void setListener() {
        mSearBarrLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(AppInnerInviteActivity.this, BaseActivityTools.getActionClass(AppInnerInviteActivity.this,"IntentAction_PartnerSearchActivity", PartnerSearchActivity.class));
                startActivity(intent);
            }
        });

        invitalistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The position indexes companyList directly, because the adapter shows that same
                // list; the friend entry passes "-1" as the company ID.
                String cpyId = companyList.get(position).getCpyId();
                Intent mIntent = new Intent(AppInnerInviteActivity.this, SelectContactWithOrgListActivity.class);
                // These extras set up the selector to hide my groups, allow one selection, and
                // show an invite button instead of a confirm button.
                mIntent.putExtra("SHOW_MY_GROUP", false);
                mIntent.putExtra("IS_SINGLE_SELECT", true);
                mIntent.putExtra("SHOW_BUTTON_CONFIRM", false);
                mIntent.putExtra("SHOW_BUTTON_INVITE", true);
                mIntent.putExtra("TITLE_NAME", companyList.get(position).getCpyName());
                mIntent.putExtra("select_company_id", cpyId);
                startActivity(mIntent);
            }
        });

    }
}
