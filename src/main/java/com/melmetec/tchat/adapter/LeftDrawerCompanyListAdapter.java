package com.melmetec.tchat.adapter;

import android.content.Context;

import com.melmetec.tchat.contacts.message.SSCompany;

import java.util.ArrayList;

/**
 * The left drawer's company list under the name that ActivityUtils and the product variants
 * (CustomLeftDrawerCompanyListAdapter) use: the drawer list of
 * com.melmetec.ebanktchats.adapter.LeftDrawerCpyListAdapter, whose company name a variant can
 * change.
 */
public class LeftDrawerCompanyListAdapter extends com.melmetec.ebanktchats.adapter.LeftDrawerCpyListAdapter {

    /**
     * Passes straight to the ebanktchats drawer list; the row behaviour is all in that class.
     */
    public LeftDrawerCompanyListAdapter(Context context, ArrayList<SSCompany> dataList) {
        super(context, dataList);
    }
}
