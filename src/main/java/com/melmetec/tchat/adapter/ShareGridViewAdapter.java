/*
 * Supplies a grid of share targets, each cell showing an icon from imageres and a label from
 * shareData at the same index. Cells are inflated from share_item once and reused through a
 * ViewHolder kept in the view tag.
 */
package com.melmetec.tchat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetec.mainui.R;

/**
 * 说明：分享自定义GridView适配器
 */

public class ShareGridViewAdapter extends BaseAdapter {

    private String[] shareData;

    /**
     * Drawable ids matched by index to shareData; the array must be at least as long, since
     * getCount uses shareData's length.
     */
    private int[] imageres;
    private LayoutInflater inflater;

    public ShareGridViewAdapter(Context context, String[] shareData, int[] imageres){

        this.inflater = LayoutInflater.from(context);
        this.shareData = shareData;
        this.imageres = imageres;
    }

    @Override
    public int getCount() {
        return shareData.length;
    }

    @Override
    public Object getItem(int position) {
        return shareData[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){

            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.share_item, null);
            // image、content关联每项信息item
            holder.itemImage = (ImageView) convertView.findViewById(R.id.itemImage);
            holder.shareFont = (TextView) convertView.findViewById(R.id.shareFont);
            convertView.setTag(holder);
        }else{

            holder = (ViewHolder) convertView.getTag();
        }

        // Set as the background rather than the image source, so the icon is stretched to the
        // ImageView's bounds.
        holder.itemImage.setBackgroundResource(imageres[position]);
        holder.shareFont.setText(shareData[position]);
        return convertView;
    }

    public static class ViewHolder{

        ImageView itemImage;
        TextView shareFont;
    }

}
