/*
 * Serves a list of strings to a ListView as centred TextView rows of fixed height, built in code.
 * A recycled view is reused only when it is a TextView, and then only its text is rewritten for
 * the new position.
 */
package com.melmetec.contactui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melmetec.contactui.util.ContactUtil;

import java.util.List;

/**
 * 联系人详情右上角菜单的列表: one centred text row per menu entry, 50dp high like the list height
 * that Dialog computes for it.
 */
public class ContactDetailListButtonAdapter extends BaseAdapter {

    private static final int ITEM_HEIGHT_DP = 50;
    private static final int TEXT_SIZE_SP = 16;

    private Context mContext;
    private List<String> mDataList;

    public ContactDetailListButtonAdapter(Context context, List<String> dataList) {
        this.mContext = context;
        this.mDataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // Height, gravity and text size are set only when a new row is made, because a recycled
        // row from convertView already carries them.
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = new TextView(mContext);
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ContactUtil.dip2px(mContext, ITEM_HEIGHT_DP)));
            textView.setGravity(Gravity.CENTER);
            // The one-argument setTextSize takes scaled pixels (sp), so TEXT_SIZE_SP is 16sp.
            textView.setTextSize(TEXT_SIZE_SP);
        }
        textView.setText(mDataList.get(position));
        return textView;
    }
}
