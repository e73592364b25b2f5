/*
 * Feeds a list of ReceiveMelmetecNotify items to a list view, one row per item showing its title
 * and description. getView inflates melmetec_notify_item once per recycled row, keeps its two
 * TextViews in a ViewHolder stored as the view tag, and the private setData fills them on every
 * call. The list is shared with the caller by reference and can be swapped through the public
 * setData.
 */
package com.melmetec.tchat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melmetec.mainui.R;
import com.melmetec.tchat.im.message.ReceiveMelmetecNotify;
import com.melmetec.tchat.util.SCPSystemUtil;

import java.util.List;

/**
 *说明：系统消息适配器
 */

public class MelmetecNotifyAdapter extends BaseAdapter{

    /**
     * Held by reference, not copied, so changes the caller makes to this list appear after the
     * next redraw.
     */
    private List<ReceiveMelmetecNotify> melmetecNotifyList;
    private LayoutInflater inflater;
    private Context mContext;
    public MelmetecNotifyAdapter(Context context,List<ReceiveMelmetecNotify> melmetecNotifyList){
        inflater = LayoutInflater.from(context);
        mContext = context;
        this.melmetecNotifyList = melmetecNotifyList;
    }

    private void findView(View convertView,ViewHolder holder){
        holder.mName = (TextView) convertView.findViewById(R.id.mName);
        holder.mContent = (TextView) convertView.findViewById(R.id.mContent);
    }

    @Override
    public int getCount() {
        // A null list reports no rows, so the view asks for nothing.
        if(melmetecNotifyList != null){
            return melmetecNotifyList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return melmetecNotifyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; ids carry no meaning for this adapter.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            // Inflated without a parent, so the layout's own root params are dropped; the next
            // lines give the row full width and a fixed height of 76 dp converted to pixels by
            // dip2px.
            convertView = inflater.inflate(R.layout.melmetec_notify_item,null);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    SCPSystemUtil.dip2px(mContext,76.0F));
            convertView.setLayoutParams(params);
            findView(convertView,holder);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        setData(holder,melmetecNotifyList.get(position));
        return convertView;
    }
    public static class ViewHolder{
        //名称
        TextView mName;
        //内容
        TextView mContent;
    }

    /**
     * 数据
     *
     * @param melmetecNotifyList
     */
    public void setData(List<ReceiveMelmetecNotify> melmetecNotifyList) {
        // Only swaps the reference; the list view redraws with the new data once the adapter is
        // notified.
        this.melmetecNotifyList = melmetecNotifyList;
    }

    /**
     * 数据
     */
    private void setData(ViewHolder holder, ReceiveMelmetecNotify mReceiveMelmetecNotify) {
        // A null item returns early, so a recycled row keeps the text of whatever item it showed
        // before.
        if (mReceiveMelmetecNotify == null) {
            return;
        }
        holder.mName.setText(mReceiveMelmetecNotify.getTitle());
        holder.mContent.setText(mReceiveMelmetecNotify.getDesc());
    }
}
