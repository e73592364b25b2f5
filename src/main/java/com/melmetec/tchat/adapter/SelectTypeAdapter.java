/*
 * Lists a fixed array of option names as 46 dp rows, each with a divider, hidden on the last row,
 * and a checkbox icon that is checked only where the name equals selectValue, so at most one
 * distinct name shows as selected.
 */
package com.melmetec.tchat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetec.mainui.R;
import com.melmetec.tchat.util.SCPSystemUtil;

public class SelectTypeAdapter extends BaseAdapter {
    private Context mContext;
    private String selectValue = "";

    private String[] names;

    public SelectTypeAdapter(Context context,String[] param) {
        mContext = context;
        names = param;
    }

    static class ViewHolder {
        TextView name;
        View vFgx;
        ImageView mIcon;
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the name; callers read names from their own
        // array.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public String getSelectValue() {
        return selectValue;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.select_type_item, null);
            // Inflated without a parent, so the row height is set here in pixels converted from 46
            // dp.
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    SCPSystemUtil.dip2px(mContext, 46)));
            holder.name = (TextView) convertView.findViewById(R.id.mMenuName);
            holder.vFgx = convertView.findViewById(R.id.vFgx);
            holder.mIcon = (ImageView) convertView.findViewById(R.id.mIcon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(names[position]);
        // Reset to visible first because a recycled view may come from the last row, where the
        // divider was hidden.
        holder.vFgx.setVisibility(View.VISIBLE);
        if(position == names.length -1){
            holder.vFgx.setVisibility(View.GONE);
        }

        // selectValue starts as "", so no row is checked until setSelectValue is called; that
        // setter does not refresh, so the mark changes on the next redraw.
        if(selectValue.equals(names[position])){
            holder.mIcon.setBackgroundResource(R.drawable.btn_common_checkbox_sel);
        }else {
            holder.mIcon.setBackgroundResource(R.drawable.btn_common_checkbox_nor);
        }
        return convertView;
    }

    public void setSelectValue(String selectValue) {
        this.selectValue = selectValue;
    }
}
