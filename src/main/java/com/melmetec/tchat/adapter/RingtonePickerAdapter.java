/*
 * Lists ringtone titles, one per row, with a check mark only on the row whose index equals the
 * hosting RingtonePickerActivity's mPosition. The adapter keeps no selection of its own and reads
 * that field on each bind, so the host changes the mark by updating mPosition and redrawing the
 * list.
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
import com.melmetec.tchats.RingtonePickerActivity;

import java.util.ArrayList;

public class RingtonePickerAdapter extends BaseAdapter {

    private static final String TAG = "RingtonePickerAdapter";

    /**
     * Must be a RingtonePickerActivity, because getView casts it to read mPosition.
     */
    private Context mContext;

    private ArrayList<String> mRingtoneList = null;

    public RingtonePickerAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Stores the caller's list by reference; rows change only after the adapter is told the data
     * changed.
     */
    public void setDataList(ArrayList<String> titleLists) {
        this.mRingtoneList = titleLists;
    }

    @Override
    public int getCount() {
        return mRingtoneList == null ? 0 : mRingtoneList.size();
    }

    @Override
    public Object getItem(int position) {
        // A null list yields null instead of throwing, matching getCount's 0.
        return mRingtoneList == null ? null : mRingtoneList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ringtone_selected_item, null);
            viewHolder.ringtoneTitle = convertView.findViewById(R.id.ringtone_title);
            viewHolder.checkBox = convertView.findViewById(R.id.ringtone_item_selected);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // When there is no list the title is not set, so a recycled row keeps its previous text.
        if (mRingtoneList != null) {
            viewHolder.ringtoneTitle.setText(mRingtoneList.get(position));
        }
        // Re-evaluated on every bind so exactly the matching row shows the mark after scrolling
        // recycles views.
        if (((RingtonePickerActivity)mContext).mPosition == position) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkBox.setVisibility(View.GONE);
        }

        return convertView;
    }

    static final class ViewHolder {

        TextView ringtoneTitle;

        ImageView checkBox;
    }
}
