/*
 * Shows a list of string options in which at most one row shows a check icon, tracked as a 1-based
 * selection index. getView inflates proper_list_item rows once and reuses them through a
 * ViewHolder kept in the view tag. It rebinds the text and the icon on every call. The adapter
 * does not refresh itself after setSelectItem, so the list must be redrawn (for example through
 * notifyDataSetChanged) before a new selection shows.
 */
package com.melmetec.tchats.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melmetec.contactui.R;

import java.util.ArrayList;

/**
 * 公司性质选择
 **/
public class SelectCompanyProperAdapter extends BaseAdapter {

	private Activity mActivity;
	private ArrayList<String> datas;
	private ListView mListView;
	/**
	 * Stays 0 until setSelectItem is called; a value n above 0 marks row n - 1.
	 */
	private int selectItem;

	public SelectCompanyProperAdapter(Activity activity, ArrayList<String> list, ListView listview) {
		super();
		this.mActivity = activity;
		this.datas = list;
		this.mListView = listview;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	};

	public int getSelectItem() {
		return selectItem;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(mActivity);
			// The ListView is passed as parent with attachToRoot false, so the row gets layout
			// params from the list without being added to it; the ListView attaches the row
			// itself.
			view = inflater.inflate(R.layout.proper_list_item, mListView, false);
			holder.proIcon = (ImageView) view.findViewById(R.id.iv_pro_select);
			holder.proName = (TextView) view.findViewById(R.id.tv_pro);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		holder.proName.setText(datas.get(position));
		// The icon is reset first because a recycled row may still show the icon from the position
		// it displayed before.
		holder.proIcon.setVisibility(View.GONE);
		if (selectItem > 0) {
			// selectItem 从1开始计数，0表示未选择
			if (position == (selectItem -1)) {
				holder.proIcon.setVisibility(View.VISIBLE);
			}
		}
		return view;
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	public static class ViewHolder {
		TextView proName;
		ImageView proIcon;
	}

}
