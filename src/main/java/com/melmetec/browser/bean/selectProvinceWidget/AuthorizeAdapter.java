/*
 * Adapts a list of AuthorizedInfo records to authorization rows in a ListView. Each bind shows the
 * authorization number, either an unlimited tag or the remaining balance, the validity range, the
 * purpose and a selected state, then recolors the text by availability. isEnabled marks
 * unavailable records as disabled, so the list does not deliver clicks for them. Selection state
 * is read from each record's flag, which callers change before calling notifyDataSetChanged.
 */
package com.melmetec.browser.bean.selectProvinceWidget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.melmetec.browser.R;
import com.melmetec.tchat.travel.message.AuthorizedInfo;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AuthorizeAdapter extends BaseAdapter {
    private Context mContext;
    private List<AuthorizedInfo> authList = null;
    private String vip = "-1";

    public AuthorizeAdapter(Context context, List<AuthorizedInfo> authList) {
        this.mContext = context;
        this.authList = authList;
    }

    @Override
    public int getCount() {
        return authList != null ? authList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return authList != null ? authList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A null record counts as enabled; only a non-null record reporting unavailable is disabled.
     */
    @Override
    public boolean isEnabled(int position) {
        AuthorizedInfo authorizedInfo = authList.get(position);
        if (authorizedInfo != null && !authorizedInfo.isAvailable()) {
            return false;
        }
        return super.isEnabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_authorize_item, null);
            viewHolder.itemRootView = convertView.findViewById(R.id.item_authorize);
            viewHolder.tvAuthNo = convertView.findViewById(R.id.tv_auth_no);
            viewHolder.tvAvailableAccount = convertView.findViewById(R.id.tv_available_account);
            viewHolder.tvValidTime = convertView.findViewById(R.id.tv_valid_time);
            viewHolder.tvRemark = convertView.findViewById(R.id.tv_remark);
            viewHolder.tvVip = convertView.findViewById(R.id.vip_tag);
            viewHolder.ivSelected = convertView.findViewById(R.id.iv_selected);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        AuthorizedInfo auth = authList.get(position);
        viewHolder.tvAuthNo.setText("授权编号 " + auth.getAuthorizedNo());
        // an amount of -1 means the authorization has no limit
        if (-1 == (auth.getAmount() != null ? auth.getAmount().longValue() : 0)) {
            // Unlimited authorizations show the vip tag instead of a balance; a null amount is
            // read as 0 and so takes the limited branch.
            viewHolder.tvVip.setVisibility(View.VISIBLE);
            viewHolder.tvAvailableAccount.setText("不限额度");
        } else {
            // A null available amount displays as 0.00.
            long amount = auth.getAvailableAmount() != null ? auth.getAvailableAmount().longValue() : 0;
            viewHolder.tvVip.setVisibility(View.GONE);
            viewHolder.tvAvailableAccount.setText("剩余余额: " + transformAmount(amount) + "元");
        }
        viewHolder.tvValidTime.setText("有效时间: " + transformValidTime(auth.getStartTime(), auth.getEndTime()));
        String remark = auth.getPurpose();
        // An empty or null purpose is shown as 无.
        if (TextUtils.isEmpty(remark)) {
            remark = "无";
        }
        viewHolder.tvRemark.setText("用途: " + remark);
        // Sets the selected state rather than hiding the image, so the icon keeps its place in
        // every row.
        if (auth.isSelected()) {
            viewHolder.ivSelected.setSelected(true);
        } else {
            viewHolder.ivSelected.setSelected(false);
        }
        // Colors are reset on every bind because a recycled row may still carry the colors of a
        // record with the other availability.
        updateTextColor(viewHolder, auth.isAvailable());
        return convertView;
    }

    public static class ViewHolder {
        ConstraintLayout itemRootView;
        TextView tvAuthNo;
        TextView tvAvailableAccount;
        TextView tvValidTime;
        TextView tvRemark;
        ImageView tvVip;
        ImageView ivSelected;
    }

    /**
     * Available rows get the sscolor_a_5 pair, with the number in one shade and the other texts in
     * another; unavailable rows get sscolor_a_8_1 on all four texts.
     */
    private void updateTextColor(ViewHolder viewHolder, boolean available) {
        if (viewHolder == null) {
            return;
        }
        if (available) {
            viewHolder.tvAuthNo.setTextColor(mContext.getResources().getColor(R.color.sscolor_a_5_1));
            viewHolder.tvAvailableAccount.setTextColor(mContext.getResources().getColor(R.color.sscolor_a_5_3));
            viewHolder.tvValidTime.setTextColor(mContext.getResources().getColor(R.color.sscolor_a_5_3));
            viewHolder.tvRemark.setTextColor(mContext.getResources().getColor(R.color.sscolor_a_5_3));
        } else {
            viewHolder.tvAuthNo.setTextColor(mContext.getResources().getColor(R.color.sscolor_a_8_1));
            viewHolder.tvAvailableAccount.setTextColor(mContext.getResources().getColor(R.color.sscolor_a_8_1));
            viewHolder.tvValidTime.setTextColor(mContext.getResources().getColor(R.color.sscolor_a_8_1));
            viewHolder.tvRemark.setTextColor(mContext.getResources().getColor(R.color.sscolor_a_8_1));
        }
    }

    /**
     * Same formatting as the account rows: hundredths to two decimals, grouped from 1000 up, so
     * 250000 gives 2,500.00.
     */
    private String transformAmount(long amount) {
        float realAmount = amount / 100.0F;
        DecimalFormat fnum;
        if(realAmount >= 1000) {
            fnum = new DecimalFormat("#0,000.00");
        } else {
            fnum = new DecimalFormat("#0.00");
        }
        return fnum.format(realAmount);
    }

    /**
     * Start and end are seconds and are multiplied by 1000 for Date. If either one is negative, an
     * empty string is returned and the row shows only its label. Both ends are formatted as
     * year/month/day in the device time zone and locale.
     */
    private String transformValidTime(long start, long end) {
        if (start < 0 || end < 0) {
            return "";
        }
        Date startDate = new Date(start * 1000);
        Date endDate = new Date(end * 1000);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return simpleDateFormat.format(startDate) + " — " + simpleDateFormat.format(endDate);
    }
}
