/*
 * Adapts a list of Auth objects to account rows in a ListView. getView inflates a row once, caches
 * its views in a ViewHolder tag, and on each call rebinds the masked account number, description,
 * amount, balance and selection mark. Amounts arrive as long values in hundredths and are
 * formatted with two decimals by transformAmount. The selection mark only reflects each Auth's
 * selected flag, so whoever changes those flags must call notifyDataSetChanged to see it.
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

import com.melmetec.browser.R;
import com.melmetec.tchat.travel.message.Auth;

import java.text.DecimalFormat;
import java.util.List;

public class AccountsAdapter extends BaseAdapter {
    private Context mContext;
    private List<Auth> authList = null;

    public AccountsAdapter(Context context, List<Auth> authList) {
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row already carries its ViewHolder in the tag, so lookups by id run only for
        // newly inflated rows.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_account_item, null);
            viewHolder.tvAccount = convertView.findViewById(R.id.tv_account);
            viewHolder.tvDesc = convertView.findViewById(R.id.tv_desc);
            viewHolder.tvAmount = convertView.findViewById(R.id.tv_amount);
            viewHolder.tvBalance = convertView.findViewById(R.id.tv_balance);
            viewHolder.ivSelected = convertView.findViewById(R.id.iv_selected);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Auth auth = authList.get(position);
        String subAccount = auth.getSubAccount();
        // Only the last four characters are kept, so 6222021234 shows as 1234; empty, null or
        // short values pass through unchanged.
        if (!TextUtils.isEmpty(subAccount) && subAccount.length() > 4) {
            subAccount = subAccount.substring(subAccount.length() - 4);
        }
        viewHolder.tvAccount.setText(String.format(mContext.getString(R.string.account_id), subAccount));
        viewHolder.tvDesc.setText(mContext.getString(R.string.pay_desc));
        viewHolder.tvAmount.setText(transformAmount(auth.getAmount()));
        viewHolder.tvBalance.setText(transformAmount(auth.getBalance()));
        if (auth.isSelected()) {
            viewHolder.ivSelected.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivSelected.setVisibility(View.GONE);
        }
        return convertView;
    }

    public static class ViewHolder {
        TextView tvAccount;
        TextView tvDesc;
        TextView tvAmount;
        TextView tvBalance;
        ImageView ivSelected;
    }

    /**
     * Divides by 100 and switches to a grouped pattern at 1000 or more: 123456 gives 1,234.56 and
     * 5 gives 0.05. Negative amounts always take the ungrouped pattern.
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
}
