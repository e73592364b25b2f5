/*
 * Binds a list of ChatBgColorItem to the rows of the chat background colour picker, each showing a
 * round swatch, a description and a marker for an item whose selected flag is 1. The superclass is
 * given no list, so count and item lookups are overridden to read items directly.
 */
package com.melmetec.chatui.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmetec.chatui.R;

import java.util.List;

/**
 * @Description:会话背景色选择器选择内容的区域的adapter
 */
class ChatBgColorAdapter extends ArrayAdapter<ChatBgColorItem> {
    
    protected LayoutInflater inflater;
    
    private List<ChatBgColorItem> items;
    
    static class ColorViewHolder{
        RoundImageView colorView;
        TextView descView;
        RelativeLayout selectView;
    }

    public ChatBgColorAdapter(Context context, int textViewResourceId, List<ChatBgColorItem> items) {
        super(context, textViewResourceId);
        
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ChatBgColorItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ColorViewHolder holder = null;
        
        // A row is inflated only when none is recycled, and the holder kept in its tag avoids
        // repeated findViewById calls on reuse.
        if (convertView == null) {
            holder = new ColorViewHolder();
            convertView = inflater.inflate(R.layout.chat_bg_color_select_item, null);
            holder.colorView = (RoundImageView) convertView.findViewById(R.id.chat_color);
            holder.descView = (TextView) convertView.findViewById(R.id.color_des);
            holder.selectView = (RelativeLayout) convertView.findViewById(R.id.rlyt_select_state);
            convertView.setTag(holder);
        } else {
            holder = (ColorViewHolder) convertView.getTag();
        }
        
        String color = getItem(position).getColor();
        // Only the exact, case-sensitive string "#FFFFFF" gets a stroke, so "#ffffff" would be
        // drawn without one.
        boolean isShowBorder = (!TextUtils.isEmpty(color))&&("#FFFFFF".equals(color));
        // Color.parseColor throws for a null or malformed string, so every item needs a value such
        // as "#RRGGBB".
        holder.colorView.setColorAndStroke(Color.parseColor(getItem(position).getColor()),isShowBorder);
        holder.descView.setText(getItem(position).getDescription());
        // Both branches set visibility because a recycled row may still show the marker of its
        // previous item.
        if(getItem(position).getSelected()==1){
            //选中状态
            holder.selectView.setVisibility(View.VISIBLE);
        }else{
            holder.selectView.setVisibility(View.GONE);
        }
        return convertView;
    }
}
