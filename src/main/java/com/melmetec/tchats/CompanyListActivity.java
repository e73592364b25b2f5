/*
 * Lists the user's companies other than the current one, showing only each company's name. It gets
 * the contact manager in onCreate, reads the companies in loadData, removes inactive ones and the
 * one whose id matches the current user's company, and binds the rest to a ListView. The back icon
 * closes the screen.
 */
package com.melmetec.tchats;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melmetec.baseui.adapter.BaseCommonAdapter;
import com.melmetec.baseui.adapter.ViewHolder;
import com.melmetec.baseui.ui.AbstractActivity;
import com.melmetec.contactui.ContactUi;
import com.melmetec.contactui.R;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.message.SSCompany;

import java.util.ArrayList;
import java.util.Iterator;

public class CompanyListActivity extends AbstractActivity implements View.OnClickListener {


    private int fromKey;
    private ListView mListView;
    private Context mContext;
    private ArrayList<SSCompany> companyList;
    private ITContacts mITContacts;
    private ImageView mback;

    @Override
    protected int loadLayout() {
        return R.layout.company_list_layout;
    }

    @Override
    protected void onCreate() {
        mContext = this;
        // The contact manager may be null; loadData then falls back to an empty list.
        mITContacts = ContactUi.getInstance().getContactMgr();
    }

    @Override
    protected void findView() {
        mListView = (ListView) findViewById(R.id.myList);
        mback = (ImageView) findViewById(R.id.back);
        fromKey = getIntent().getIntExtra("from_key", 0);
    }

    @Override
    protected void setListener() {
        mback.setOnClickListener(this);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    @Override
    protected void loadData() {

        if (mITContacts != null) {
            // The contact manager supplies the companies here; if it is missing, the else branch
            // uses an empty list.
            companyList = mITContacts.getCompanies();
        } else {
            companyList = new ArrayList<SSCompany>();
        }
        // Removing through the iterator filters the returned list in place without a
        // ConcurrentModificationException. An inactive company is dropped first; otherwise it is
        // dropped when its id equals the current user's company id.
        Iterator<SSCompany> iterator = companyList.iterator();
        while (iterator.hasNext()) {
            SSCompany company = iterator.next();
            if (!company.getIsActive()) {
                iterator.remove();
            } else if (Base.getCurrentUserCompanyId().equals(company.getCpyId())) {
                iterator.remove();
            }
        }

        // Each row uses lyt_item_invitate_newpartner and sets only the company_value text to the
        // company name.
        BaseCommonAdapter<SSCompany> mAdapter = new BaseCommonAdapter<SSCompany>(mContext, companyList, R.layout.lyt_item_invitate_newpartner) {
            @Override
            public void convert(ViewHolder viewHolder, SSCompany company) {
                ((TextView) viewHolder.getView(R.id.company_value)).setText(company.getCpyName());
            }
        };

        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is registered with this listener, and it closes the screen.
        if (v.getId() == R.id.back) {
            finish();
        }
    }


}
