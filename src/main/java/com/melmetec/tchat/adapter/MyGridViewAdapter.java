/*
 * Shows one page of a paged grid of robot items. Every page shares the full list, and each adapter
 * maps its local positions to list indexes offset by mIndex * mPargerSize. A cell shows the item's
 * name, its icon loaded through Glide without disk caching, and a red dot when redPointStatus maps
 * the item's app id to true. Items that are null or have an empty name render as blank,
 * non-clickable cells. setDataList swaps the list and redraws, while setRedPointStatus only stores
 * the map.
 */
package com.melmetec.tchat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.melmetec.mainui.R;
import com.melmetec.tchat.robotplugin.model.RobotItem;

import java.util.HashMap;
import java.util.List;

/**
 * 
 * ContentComment：九宫格Adapter
 */
public class MyGridViewAdapter extends BaseAdapter {

	private List<RobotItem> lists;
	private Context mContext;
	/**
	 * Zero-based index of the page this adapter shows.
	 */
	private int mIndex;
	/**
	 * Number of cells on a full page; it is also the stride between pages in the list.
	 */
	private int mPargerSize; // pager几行几列的个数
	/**
	 * Maps app ids to whether a red dot is shown; null means no dots.
	 */
	private HashMap<Long, Boolean> redPointStatus = null;

	public MyGridViewAdapter(Context context, List<RobotItem>lists, int index, int pargerSize) {
		mContext = context;
		this.lists = lists;
		mIndex = index;
		mPargerSize = pargerSize;
	}

	/**
	 * Full pages hold mPargerSize cells and the last page holds the remainder. With 10 items and a
	 * page size of 8, page 0 gets 8 cells and page 1 gets 10 − 8 = 2.
	 */
	@Override
	public int getCount() {
		// 如果两个数量 一样 显示每页的数量 否则显示 剩下的数量
		return lists.size() <= (mIndex + 1) * mPargerSize ? (lists.size() - mIndex * mPargerSize) : mPargerSize;
	}

	@Override
	public RobotItem getItem(int position) {
		// Converts a page-local position to a list index: page 1, position 0, page size 8 gives
		// index 8.
		return lists.get(position + mIndex * mPargerSize);
	}

    @Override
	public long getItemId(int position) {
		return position + mIndex * mPargerSize;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder ;
		View view;
		if (convertView == null) {
			holder = new ViewHolder();
			view = View.inflate(mContext, R.layout.special_item_view, null);
			holder.tvName = (TextView) view.findViewById(R.id.item_name);
			holder.layoutItem = (RelativeLayout) view.findViewById(R.id.layout_img);
			holder.ivNul = (ImageView) view.findViewById(R.id.img_working_type);
			holder.nReadIcon = (ImageView) view.findViewById(R.id.nReadIcon);
			view.setTag(holder);
		}else{
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}

		int pos = position + mIndex * mPargerSize; //取得GridView对应的list下标
		RobotItem menu = lists.get(pos); // 获取对应到list的值
		// A null item or an empty name falls through to the blank placeholder cell.
		if (menu != null && !TextUtils.isEmpty(menu.getAppName())) {
			holder.tvName.setText("" + menu.getAppName());
			String path = menu.getIconPath();
			if (!TextUtils.isEmpty(path)) {
				// DiskCacheStrategy.NONE makes Glide skip the disk cache for these icons, and
				// fitCenter scales the icon inside the view.
				Glide.with(mContext).load(path).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).fitCenter()).into(holder.ivNul);
			}else{
 				Glide.with(mContext).load(menu.getIconPath()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).fitCenter()).into(holder.ivNul);
			}
			// The dot is reset first because a recycled cell may still be showing it from an
			// earlier item.
			holder.nReadIcon.setVisibility(View.INVISIBLE);
			// The dot appears only for an app id that is present with the value true. An absent id
			// or false leaves it hidden.
			if (redPointStatus!=null&&redPointStatus.size()>0){
				long appUAId = menu.getAppUAId();
				if (redPointStatus.containsKey(appUAId)){
					boolean status = redPointStatus.get(appUAId);
					if (status){
						holder.nReadIcon.setVisibility(View.VISIBLE);
					}
				}
			}
		} else {
			// The blank cell is made non-clickable, and both its image and background get the
			// a_5_6 color.
			holder.layoutItem.setClickable(false);
			holder.tvName.setText("");
			holder.ivNul.setImageResource(R.color.a_5_6);
			holder.nReadIcon.setVisibility(View.INVISIBLE);
			holder.layoutItem.setBackgroundColor(ContextCompat.getColor(mContext,
					R.color.a_5_6));
		}
		return view;
	}

	public void setDataList(List<RobotItem> list) {
		this.lists = list;
		notifyDataSetChanged();
	}

	public void setRedPointStatus(HashMap<Long,Boolean> redPointStatus){
		// There is no notifyDataSetChanged here, so the new map shows on the next redraw, such as
		// one from setDataList.
		this.redPointStatus = redPointStatus;
	}

	static class ViewHolder {
		private RelativeLayout layoutItem;
		private ImageView ivNul;
		private TextView tvName;
		private ImageView nReadIcon;
	}
}
