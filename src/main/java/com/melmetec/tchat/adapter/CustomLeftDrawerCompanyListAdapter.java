/*
 * Reuses LeftDrawerCompanyListAdapter but labels every company row with the customer_manager
 * string resource, ignoring the SSCompany passed to getCompanyName.
 */
package com.melmetec.tchat.adapter;

import android.content.Context;

import com.melmetec.contactui.R;
import com.melmetec.tchat.contacts.message.SSCompany;

import java.util.ArrayList;

public class CustomLeftDrawerCompanyListAdapter extends LeftDrawerCompanyListAdapter {

    public CustomLeftDrawerCompanyListAdapter(Context context, ArrayList<SSCompany> dataList) {
        super(context, dataList);
    }

    @Override
    public String getCompanyName(SSCompany ssCompany) {
        return mContext.getString(R.string.customer_manager);
    }
}
