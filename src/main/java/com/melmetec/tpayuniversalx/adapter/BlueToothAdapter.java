/*
 * Feeds a ListView with Bluetooth device names, one row per name, and gives every row a permission
 * icon. The caller supplies the names through setDataList and the authorized names through
 * setHasPermissionDev. getView then compares each row's name against the authorized list by string
 * equality. Both lists are kept by reference, not copied, so later changes to them show up on the
 * next redraw.
 */
package com.melmetec.tpayuniversalx.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetec.tchat.util.Device;
import com.melmetec.tpayuniversalx.R;

import java.util.ArrayList;
import java.util.List;

public class BlueToothAdapter extends BaseAdapter {

    public class ViewHolder {
        TextView mTextView;
        View mLine;
        ImageView mImgPermission;     //已授权图片
    }

    private Context mContext;
    /**
     * When this is null or empty, no device is marked as unauthorized and every row gets the
     * normal icon.
     */
    private  ArrayList<String> mHasPermissionDev;  //存储已被添加授权的蓝牙设备

    public  ArrayList<String> getHasPermissionDev() {
        return mHasPermissionDev;
    }

    public void setHasPermissionDev( ArrayList<String> mHasPermissionDev) {
        this.mHasPermissionDev = mHasPermissionDev;
    }

    public BlueToothAdapter(Context ctx) {
        mContext = ctx;
    }

    private List<String> lists;

    public void setDataList(List<String> list) {
        lists = list;
    }

    public List<String> getDataList() {
        return lists;
    }

    /**
     * Returning 0 for a null list keeps getView from being asked for rows before setDataList has
     * been called.
     */
    public int getCount() {
        return lists == null ? 0 : lists.size();
    }

    /**
     * Items are not exposed here; callers read the names through getDataList instead.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_bluetooth, null);
            holder.mTextView = (TextView) convertView.findViewById(R.id.mTextView);
            holder.mLine = convertView.findViewById(R.id.mLine);
            holder.mImgPermission = (ImageView)convertView.findViewById(R.id.img_permission);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The layout params are applied on every call, recycled rows included, so each row gets
        // the height from Device.dpToPixel(50) whatever the inflated layout says.
        convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) Device
                .dpToPixel(50)));
        String msg = lists.get(position);
        // An empty or null name skips both the text update and the icon update.
        if (!TextUtils.isEmpty(msg)) {
            holder.mTextView.setText(msg);
            // Example: names [A, B] with authorized [B] give A the disabled icon and B the normal
            // one. With an empty authorized list, both rows get the normal icon.
            if ((mHasPermissionDev!=null) && (mHasPermissionDev.size() > 0)) {
                if (mHasPermissionDev.contains(msg)) {      //若该蓝牙在已授权列表中
                    holder.mImgPermission.setImageResource(R.drawable.icon_modal_uspk_nor);
                } else {
                    holder.mImgPermission.setImageResource(R.drawable.icon_modal_uspk_dis);
                } ;
                holder.mImgPermission.setVisibility(View.VISIBLE);
            } else {
                holder.mImgPermission.setImageResource(R.drawable.icon_modal_uspk_nor);
                holder.mImgPermission.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }
}
