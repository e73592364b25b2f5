/*
 * Lists ActionBar entries as rows of an icon and a text. Row views are cached in a holder kept in
 * the view tag, so recycled rows skip the lookups.
 */
package com.melmetec.chatui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetec.chatui.R;
import com.melmetec.tchat.extendInterface.view.ActionBar;

import java.util.List;

/**
 * 消息列表对话框 显示的条目适配器
 */
public class MessageListDialogAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<ActionBar> actionBarList;
    private Context mContext;

    public MessageListDialogAdapter(Context context, List<ActionBar> list) {
        this.inflater = LayoutInflater.from(context);
        this.mContext = context;
        this.actionBarList = list;
    }

    @Override
    public int getCount() {
        // The list must be non-null, because the count reads it directly.
        return actionBarList.size();
    }


    @Override
    public Object getItem(int position) {
        // Always null, so callers take the entry from their own list by position.
        return null;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.ss_message_list_dialog_item, null);

            holder.mIcon = (ImageView) convertView.findViewById(R.id.myIcon);
            holder.mValue = (TextView) convertView.findViewById(R.id.myValue);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The resource is set as the icon's background, not as its image source.
        holder.mIcon.setBackgroundResource(actionBarList.get(position).getBarRes());
        // The entry's data string is the row text, read again from the list by position.
        holder.mValue.setText(actionBarList.get(position).getData());

        return convertView;
    }

    public static class ViewHolder {
        ImageView mIcon;
        TextView mValue;
    }
}
