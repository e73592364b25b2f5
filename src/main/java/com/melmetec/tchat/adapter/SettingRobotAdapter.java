/*
 * Lists applets as rows with an icon, the app name and a divider hidden on the last row; icons
 * load through Glide from the item's icon path with disk caching off, or use a default drawable
 * when the path is empty. setDataList replaces the contents without notifying the list.
 */
package com.melmetec.tchat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.melmetec.mainui.R;
import com.melmetec.tchat.robotplugin.model.BaseApplet;
import com.melmetec.tchat.robotplugin.model.RobotItem;

import java.util.List;

public class SettingRobotAdapter extends BaseAdapter {

	private List<BaseApplet> robotItemList;
	protected LayoutInflater inflater;
	private Context mContext;

	public SettingRobotAdapter(Context context,
                               List<BaseApplet> robotItemList) {
		this.mContext = context;
		this.robotItemList = robotItemList;

		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return robotItemList != null ? robotItemList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the BaseApplet; getView reads its RobotItem for the shown fields.
		return robotItemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.setting_robot_item, null);
			holder.icon = (ImageView)convertView.findViewById(R.id.icon);
			holder.title = (TextView)convertView.findViewById(R.id.tv_title);
			holder.devide = convertView.findViewById(R.id.devide_line);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		RobotItem item = robotItemList.get(position).getRobotItem();

		String icon = item.getIconPath();
		if (!TextUtils.isEmpty(icon)) {
			// DiskCacheStrategy.NONE keeps nothing in Glide's disk cache, so each load fetches and
			// decodes the image again, scaled with fitCenter.
			Glide.with(mContext).load(icon).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).fitCenter()).into(holder.icon);
		}else {
			holder.icon.setImageResource(R.drawable.icon_work_generaldefault);
		}
		holder.title.setText(item.getAppName());
		// Every row but the last shows the divider; both branches set it because rows are
		// recycled.
		if (position < robotItemList.size() - 1) {
			holder.devide.setVisibility(View.VISIBLE);
		}else {
			holder.devide.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * A null list is ignored; with no list yet the new one is adopted, otherwise its items are
	 * copied into the current list, which may be the caller's own list from the constructor.
	 */
	public void setDataList(List<BaseApplet> dataList){
		if(dataList == null){
			return;
		}
		if (robotItemList == null) {
			robotItemList = dataList;
		}else if (robotItemList != dataList) {
			robotItemList.clear();
			robotItemList.addAll(dataList);
		}
	}
	protected static class ViewHolder{
		public ImageView icon;
		public TextView title;
		public View devide;

	}
}
