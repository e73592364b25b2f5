/*
 * Lists company names in a dialog, one row each, and opens an invite-confirmation screen for the
 * tapped company. getView reuses rows through ViewHolder tags, binds the name, hides the divider
 * on the last row, and attaches a debounced click handler. That handler looks up the company's
 * invite list from the contact manager before launching the screen. setList swaps the backing list
 * and redraws, while the Handler passed in is only stored and returned by getmHandler.
 */
package com.melmetec.tchat.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmetec.contactui.ContactUi;
import com.melmetec.contactui.R;
import com.melmetec.tchat.contacts.message.InviteInfo;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.util.BaseActivityTools;

import java.util.ArrayList;
import java.util.List;

public class ChooseCompanyToEnterDialogAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<String> companyList;
    private Context mContext;
    /** 防止重复运行 */
    private long lastClickTime = 0;
    /**
     * Minimum gap in milliseconds between two accepted row clicks; lastClickTime is shared by
     * every row, so a tap on one company also blocks taps on the others for this window.
     */
    private static final int FAST_CLICK_DELAY_TIME = 500;
    private Handler mHandler;
    public static final int REFRESH = 1234;

    public ChooseCompanyToEnterDialogAdapter(Context context, List<String> list, Handler handler) {
        inflater = LayoutInflater.from(context);
        this.mContext = context;
        this.companyList = list;
        this.mHandler = handler;
    }

    @Override
    public int getCount() {
        if (companyList == null) {
            return 0;
        }
        return companyList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position index itself rather than the company name; names are read from
        // companyList in getView.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        ViewHolder holder;
        View contentView;
        if (convertView == null) {
            holder = new ViewHolder();
            contentView = inflater.inflate(R.layout.choose_company_to_enter_item, null);
            // The row is inflated with a null parent, so it gets explicit params here: full width
            // and 45dp converted to pixels.
            contentView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SCPSystemUtil
                    .dip2px(mContext, 45)));
            holder.companyName = (TextView) contentView.findViewById(R.id.companyName);
            holder.rrlayout = (RelativeLayout) contentView.findViewById(R.id.rrlayout);
            holder.mLine = contentView.findViewById(R.id.mLine);
            contentView.setTag(holder);
        } else {
            contentView = convertView;
            holder = (ViewHolder) contentView.getTag();
        }
        final String cpyName = companyList.get(position);
        holder.companyName.setText(cpyName);
        // The listener is replaced on every bind, so a recycled row always opens the company it
        // currently shows.
        holder.rrlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click within 500 ms after the previous accepted one is dropped: with the last
                // click at 10000 and now 10300 the gap is 300 and the click is ignored, while
                // 10600 passes. A gap of zero or less is let through.
                if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME
                        && System.currentTimeMillis() - lastClickTime > 0) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                ArrayList<InviteInfo> list = ContactUi.getInstance().getContactMgr().getCompanyInviteList(cpyName);
                // Companies with no invites in the contact manager do nothing on tap.
                if (list == null || list.size() == 0) {
                    return;
                }
                Intent intent = new Intent();
                // The target activity is resolved by BaseActivityTools from the action key; the
                // invite list travels as JSON with a flag marking the multi-company case.
                BaseActivityTools.setDesIntent(mContext, "IntentAction_ConfirmInviteActivity", intent);
                intent.putExtra("invite_info", JsonTools.bean2Json(list));
                intent.putExtra("isMulitCompany", true);
                mContext.startActivity(intent);
            }
        });
        // With 3 companies only position 2 hides its divider; the else branch restores it on
        // recycled rows.
        if (companyList.size() - 1 == position) {
            holder.mLine.setVisibility(View.GONE);
        } else {
            holder.mLine.setVisibility(View.VISIBLE);
        }
        return contentView;
    }

    public Handler getmHandler() {
        return mHandler;
    }

    public static class ViewHolder {
        TextView companyName;
        RelativeLayout rrlayout;
        View mLine;
    }

    public void refreshUi(){
        this.notifyDataSetChanged();
    }

    public void setList(List<String> companyList) {
        this.companyList = companyList;
        refreshUi();
    }
}
