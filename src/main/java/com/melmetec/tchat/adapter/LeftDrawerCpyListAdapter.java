package com.melmetec.tchat.adapter;

import android.content.Context;

import com.melmetec.tchat.contacts.message.SSCompany;

import java.util.List;

/**
 * The company list of the main screen's left drawer: the drawer list of
 * com.melmetec.ebanktchats.adapter.LeftDrawerCpyListAdapter under the name the tchat drawer
 * (ui.widget.LeftDrawerInfo) uses.
 */
public class LeftDrawerCpyListAdapter extends com.melmetec.ebanktchats.adapter.LeftDrawerCpyListAdapter {

    /**
     * Passes straight through; all drawer list behaviour is in the ebanktchats class.
     */
    public LeftDrawerCpyListAdapter(Context context, List<SSCompany> dataSource) {
        super(context, dataSource);
    }
}
