/*
 * Renders a list of strings as rows with a check mark and lets the user choose one of them. The
 * choice lives in chosedInfo: a tap on an unchosen row clears it and adds that row's string, and a
 * tap on the chosen row removes it. Either way onSwitched reports the position or -1, and the list
 * redraws. A value passed in at construction is marked as chosen when its row is first bound,
 * until the first tap clears it.
 */
package com.melmetec.tchat.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmetec.baseui.util.DensityUtil;
import com.melmetec.mainui.R;
import com.melmetec.tchat.util.StringUtil;

import java.util.ArrayList;

public class BankCardInfoListAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private Context mContext;

    private ArrayList<String> bankCardNumInfoList;

    private ArrayList<String> chosedInfo;


    private OnSwitchListener onSwitchListener;

    private String alreadyChosedInfo;
    

    public BankCardInfoListAdapter(Context context, ArrayList<String> list,
            OnSwitchListener onSwitchListener, String alreadyChosedInfo) {
        inflater = LayoutInflater.from(context);
        this.mContext = context;
        this.bankCardNumInfoList = list;
        chosedInfo = new ArrayList<String>();
        this.onSwitchListener = onSwitchListener;
        this.alreadyChosedInfo = alreadyChosedInfo;
    }

    public static class ViewHolder  {
        TextView name;
        TextView value;
        ImageView mSelect;
        RelativeLayout rSelect;
    }

    public interface OnSwitchListener {
        void onSwitched(int position);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.bank_card_info_list_item, null);
            // Inflating with a null parent drops the layout root's own parameters, so each row
            // gets full width and a fixed 65dp height, converted to pixels here.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 65.0F));
            convertView.setLayoutParams(params);            
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.value = (TextView) convertView.findViewById(R.id.value);    
            holder.mSelect = (ImageView) convertView.findViewById(R.id.mSelect);
            holder.rSelect = (RelativeLayout) convertView.findViewById(R.id.bankCardInfoListItem);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String info = bankCardNumInfoList.get(position);
        // A missing value is shown as empty text.
        if(StringUtil.isEmptyString(info)){
            info="";
        }
        holder.value.setText(info);
        // Adds the preselected value when its row is bound; the contains check stops it from being
        // added twice on later redraws.
        if (holder.value.getText().equals(alreadyChosedInfo) && !chosedInfo.contains(alreadyChosedInfo)) {
            chosedInfo.add(alreadyChosedInfo);
        }
        
        // Matches on the raw list entry, so choice is by string value: two rows with equal text
        // are marked together.
        if (chosedInfo.contains(bankCardNumInfoList.get(position))) {            
            holder.mSelect.setVisibility(View.VISIBLE);
            holder.mSelect.setImageResource(R.drawable.icon_select);            
        } else {
            holder.mSelect.setVisibility(View.INVISIBLE);
        }
        
        holder.rSelect.setOnClickListener(new View.OnClickListener() {            
            @Override
            public void onClick(View v) {
                // Clearing the preselected value keeps the binding step from adding it again on
                // later redraws, so deselecting it sticks.
                alreadyChosedInfo = "";
                if (chosedInfo.contains(bankCardNumInfoList.get(position))) {
                    chosedInfo.remove(bankCardNumInfoList.get(position));
                    // Example: tapping row 2 once gives onSwitched(2); tapping it again removes
                    // its value and gives onSwitched(-1), meaning nothing is chosen.
                    onSwitchListener.onSwitched(-1);
                } else {
                    chosedInfo.clear();
                    chosedInfo.add(bankCardNumInfoList.get(position));
                    onSwitchListener.onSwitched(position);
                }
                BankCardInfoListAdapter.this.notifyDataSetChanged();

            }
        });
        return convertView;
    }

    @Override
    public int getCount() {
        return bankCardNumInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the string at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Does not redraw the list; call notifyDataSetChanged afterwards.
     */
    public void setDataList(ArrayList<String> list) {
        this.bankCardNumInfoList = list;
    }
    
}
