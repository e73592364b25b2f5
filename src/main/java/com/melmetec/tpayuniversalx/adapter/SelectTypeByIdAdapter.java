/*
 * Lists a fixed array of option strings as checkbox rows for picking one value. getView shows the
 * text of each entry, hides the divider under the last row and checks the row whose full entry
 * equals selectValue. Changing the selection only updates the stored value, and the list reflects
 * it on its next redraw.
 */
package com.melmetec.tpayuniversalx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmetec.tpayuniversalx.R;

/**
 * 选框类型
 */
public class SelectTypeByIdAdapter  extends BaseAdapter {

    private Context mContext;
    private String[] names;
    /**
     * Starts empty, so no row is checked until a value is set. It must not be null, because
     * getView calls equals on it.
     */
    private String selectValue="";

    public SelectTypeByIdAdapter(Context ctx, String[] menu_names) {
        mContext = ctx;
        names=menu_names;
    }

    public int getCount() {
        return names.length;
    }

    public String getSelectValue() {
        return selectValue;
    }

    public void setSelectValue(String selectValue) {
        this.selectValue = selectValue;
    }

    public Object getItem(int position) {
        // Returns the position itself, boxed as an Integer, not the entry text.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        TextView name;
        RelativeLayout rSel;
        View vFgx;
        ImageView mIcon;
    }

    public View getView(final int position, final View convertView2, ViewGroup parent) {
        final ViewHolder holder;
        View convertView = null;
        if (convertView2 == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.tpay_select_type_item, null);
            // The height is set only when a row is first inflated; recycled rows keep the height
            // they already have.
            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SelectTypeByIdAdapter.dip2px(mContext,46)));
            holder.name = (TextView) convertView.findViewById(R.id.mMenuName);
            holder.vFgx = convertView.findViewById(R.id.vFgx);
            holder.rSel = (RelativeLayout) convertView.findViewById(R.id.rSel);
            holder.mIcon=(ImageView) convertView.findViewById(R.id.mIcon);
            convertView.setTag(holder);
        } else {
            convertView = convertView2;
            holder = (ViewHolder) convertView.getTag();
        }

        if (names!=null && names.length>0){
            if (position < names.length) {
                String name=names[position];
                // Only the part after the first dash is shown: "A-B" shows "B", and "A-B-C" also
                // shows "B". Entries without a dash show the whole entry.
                holder.name.setText(name);
                if (name.contains("-")){
                    // This local array shadows the names field only inside this block.
                    String[] names=name.split("-");
                    if (names!=null && names.length>1){
                        holder.name.setText(names[1]);
                    }
                }
            }
        }
        // The divider is reset to visible first, because a recycled row may have been the last row
        // before.
        holder.vFgx.setVisibility(View.VISIBLE);
        if (names!=null && position ==names.length-1) {
            holder.vFgx.setVisibility(View.GONE);
        }

        // Compares the whole entry, prefix included. With entries 01-Cash and 02-Card, selectValue
        // 02-Card checks the second row, while Card checks none.
        if (names!=null && selectValue.equals(names[position])){
            holder.mIcon.setBackgroundResource(R.drawable.btn_common_checkbox_sel);
        }else{
            holder.mIcon.setBackgroundResource(R.drawable.btn_common_checkbox_nor);
        }
        return convertView;
    }
    /**
     * Rounds to the nearest pixel for positive input: 46 dp at density 2.75 is 126.5, and adding
     * 0.5 gives 127.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
