package com.melmetec.tchat.adapter;

import android.content.Context;
import android.widget.TextView;

import com.melmetec.baseui.adapter.BaseCommonAdapter;
import com.melmetec.baseui.adapter.ViewHolder;
import com.melmetec.mainui.R;
import com.melmetec.tchat.contacts.message.SSCompany;

import java.util.List;

/**
 * The companies (or the friends entry) a new partner can be invited into
 * (AppInnerInviteActivity), one name a row.
 */
public class InvitateNewPartnerAdapter extends BaseCommonAdapter<SSCompany> {

    public InvitateNewPartnerAdapter(Context context, List<SSCompany> companies) {
        super(context, companies, R.layout.lyt_item_invitate_newpartner);
    }

    public void setDataList(List<SSCompany> companies) {
        // The given list replaces the shown one by reference, without a copy. Later changes to it
        // show after notifyDataSetChanged.
        mDatas = companies;
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder helper, SSCompany item) {
        ((TextView) helper.getView(R.id.company_value)).setText(item.getCpyName());
    }
}
