/*
 * Shows a list of strings in a ListView, one text row each, with data supplied through setDataList
 * or updateListView.
 */
package com.melmetec.tchat.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melmetec.mainui.R;

import java.util.ArrayList;

public class SelectAnnRangeListAdapter extends BaseAdapter {
	private Activity mActivity;
	private ArrayList<String> mAnnRInforList = null;
	
	public SelectAnnRangeListAdapter(Activity activity){
		mActivity = activity;
	}
	
	@Override
	public int getCount() {
		// Counts zero while no list is set, so the view shows no rows.
		return mAnnRInforList != null ?  mAnnRInforList.size(): 0;
	}

	@Override
	public Object getItem(int position) {
		// Needs a list to have been set; only positions below getCount are valid.
		return mAnnRInforList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		ViewHolder viewHolder;
		
		// A recycled row keeps its ViewHolder in the view tag, so only new rows are inflated.
		if(view == null){
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mActivity).inflate(R.layout.select_annrange_listitem, null);
			view.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) view.getTag();
		}
		
		viewHolder.tvRange = (TextView) view.findViewById(R.id.tvitem_select_annrange);
		viewHolder.tvRange.setText(mAnnRInforList.get(position));
		
		return view;
	}
	
	public void setDataList(ArrayList<String> annRangeList) {
		// Replaces the list without notifying, so it suits setup before the adapter is attached;
		// updateListView also triggers a redraw.
		mAnnRInforList = annRangeList;
	}

	public void updateListView(ArrayList<String> annRangeList) {
		mAnnRInforList = annRangeList;
		notifyDataSetChanged();
	}

	public static class ViewHolder {
		TextView tvRange;
	}
}
