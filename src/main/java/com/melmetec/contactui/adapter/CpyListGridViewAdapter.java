/*
 * Shows companies in a grid, each cell holding an icon set by ContactUtil.setCpyIcon and the
 * company name, and outlines the cell whose company id equals currentCpyId. setDataList replaces
 * both the list and the marked id, then redraws every cell. selectPosition changes the marked id
 * and repaints only the cells currently attached to the grid, without reporting a data-set change.
 */
package com.melmetec.contactui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmetec.baseui.util.DensityUtil;
import com.melmetec.baseui.util.DrawableUtil;
import com.melmetec.contactui.R;
import com.melmetec.contactui.util.ContactUtil;
import com.melmetec.tchat.contacts.message.SSCompany;

import java.util.ArrayList;

/**
 * @Description: 单位列表，自定义头像的 gridview adapter
 * @Packages: com.melmetec.contactui.adapter
 */
public class CpyListGridViewAdapter extends BaseAdapter {
    public static class ViewHolder {
        ImageView cpyIcon;
        RelativeLayout rCpyIconBG;
        TextView cpyName;
    }

    private Context mContext;
    private LayoutInflater inflater;
    private ArrayList<SSCompany> cpyList;
    /**
     * Compared with each company's id in getView; the constructor replaces this default.
     */
    private String currentCpyId = "0";

    public CpyListGridViewAdapter(Context context, ArrayList<SSCompany> cpyList, String currentCpyId) {
        this.inflater = LayoutInflater.from(context);
        this.mContext = context;
        this.cpyList = cpyList;
        this.currentCpyId = currentCpyId;
    }

    @Override
    public int getCount() {
        if (this.cpyList == null) {
            return 0;
        }
        return cpyList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.cpyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View retView = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = this.inflater.inflate(R.layout.contactui_cpy_list_icon_item, null);
            holder.cpyIcon = convertView.findViewById(R.id.cpyIcon);
            holder.cpyName = convertView.findViewById(R.id.cpyName);
            holder.rCpyIconBG = convertView.findViewById(R.id.rCpyIconBG);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        retView = convertView;
        SSCompany cpy = cpyList.get(position);
        if (!TextUtils.isEmpty(cpy.getCpyName())){
            holder.cpyName.setText(cpy.getCpyName());
        }
        ContactUtil.setCpyIcon(cpy, holder.cpyIcon);
        // Recycled cells must have the outline cleared explicitly; resource 0 removes the
        // background. getCpyId must be non-null here.
        if (cpy.getCpyId().equals(currentCpyId)) {
            setDrawableBg(holder);
        } else {
            holder.rCpyIconBG.setBackgroundResource(0);
        }
        return retView;
    }

    private void setDrawableBg(ViewHolder holder) {
        // With a null holder or no background view there is nothing to draw.
        View rCpyIconBG = holder == null ? null : holder.rCpyIconBG;
        if (rCpyIconBG == null) {
            return;
        }
        // The drawable is built from the view's current width and height, plus fixed color
        // arguments and a 1 dip size converted to pixels.
        rCpyIconBG.setBackground(DrawableUtil.getDrawable(rCpyIconBG.getWidth(), rCpyIconBG.getHeight(),
                mContext.getResources().getColor(R.color.transparent_all), 1, DensityUtil.dip2px(mContext, 1),
                mContext.getResources().getColor(R.color.sscolor_a_1)));
    }

    public void setDataList(ArrayList<SSCompany> cpyList, String currentCpyId) {
        this.cpyList = cpyList;
        this.currentCpyId = currentCpyId;
        notifyDataSetChanged();
    }

    public void selectPosition(GridView gridView, int position) {
        // Positions past the end are ignored. currentCpyId is updated so that later getView calls
        // outline the same cell.
        if (position >= cpyList.size()) {
            return;
        }
        this.currentCpyId = cpyList.get(position).getCpyId();
        int sum = cpyList.size();

        // GridView children are indexed from the first visible item. So the first visible
        // position is added to ii to get the adapter position.
        for (int ii = 0; ii < sum; ++ii) {
            // The loop runs up to the list size, but getChildAt returns null once ii passes the
            // attached children, and those are skipped. For example, first visible position 8 and
            // ii 2 map to position 10.
            View view = gridView.getChildAt(ii);
            if (view != null && view.getTag() instanceof ViewHolder) {
                ViewHolder holder = (ViewHolder) view.getTag();
                if (gridView.getFirstVisiblePosition() + ii == position) {
                    setDrawableBg(holder);
                } else {
                    holder.rCpyIconBG.setBackgroundResource(0);
                }
            }
        }
    }
}
