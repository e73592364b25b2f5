/*
 * Feeds a list of DropDowmListBean to a ListView, with one drop_down_menu_item row per bean.
 * getView either inflates a new row or reuses a recycled one, then sets the label and switches the
 * icon and the red point on or off. The list is held by reference, so the caller and this adapter
 * share the same list object. Two helpers build a state-based drawable from two bitmaps and decode
 * a Base64 string into a Bitmap.
 */
package com.melmetec.ui.view.dropdownmenu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetec.sinosunuilib.R;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.Device;

import java.util.ArrayList;

public class DropDownListAdapter extends BaseAdapter {

	public static final String TAG = "DropDownListAdapter";
	private LayoutInflater inflater;
	private Context mContext;
	// 列表数据
	private ArrayList<DropDowmListBean> listData;

	public DropDownListAdapter(Context context, ArrayList<DropDowmListBean> listData) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.mContext = context;
		// Stored without copying, so DropDownMenu.dismisMenu clearing its list also empties this
		// adapter's data.
		this.listData = listData;
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, so row data has to be read from the list itself.
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as its id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View mItemView = null;
		ViewHolder mViewHolder = null;
		if(convertView == null){//首次加载
			mViewHolder = new ViewHolder();
			// Inflated with a null parent, so the row gets no layout params from the layout file;
			// they are set explicitly below.
			mItemView = inflater.inflate(R.layout.drop_down_menu_item, null);
			mViewHolder.mIcon = (ImageView) mItemView.findViewById(R.id.myIcon);
			mViewHolder.mValue = (TextView) mItemView.findViewById(R.id.myValue);
			mViewHolder.mRed = (TextView) mItemView.findViewById(R.id.btn_redPoint);
			// -1 is MATCH_PARENT for the width. The height is 35dp converted to pixels, the same
			// 35dp per row that DropDownMenu uses to size the list background.
			mItemView.setLayoutParams(new AbsListView.LayoutParams(-1, Device.dip2px(mContext, 35)));
			mItemView.setTag(mViewHolder);
		}else{
			mItemView = convertView;
			// A recycled row carries the holder stored in its tag when it was first inflated.
			mViewHolder = (ViewHolder) mItemView.getTag();
		}
		DropDowmListBean itemData = listData.get(position);
		mViewHolder.mValue.setText(itemData.getName());
		// Both branches set visibility because a recycled row keeps the previous row's state. For
		// example, reusing a row that showed an icon for a bean with iconId 0 must hide it again.
		if (itemData.getIconId() > 0) {
			mViewHolder.mIcon.setVisibility(View.VISIBLE);
			mViewHolder.mIcon.setBackgroundResource(itemData.getIconId());
		} else {
			mViewHolder.mIcon.setVisibility(View.GONE);
		}
		if (itemData.isRedPoint()) {
			mViewHolder.mRed.setVisibility(View.VISIBLE);
		} else {
			mViewHolder.mRed.setVisibility(View.GONE);
		}
		return mItemView;
	}

	public static class ViewHolder{
		ImageView mIcon;
		TextView mValue;
		TextView mRed;
	}

	/**
	 * @param normal
	 *            普通状态下的图片
	 * @param selected
	 *            选中状态下的图片
	 * @return 构建图片选择器
	 */
	private StateListDrawable getSelector(Bitmap normal, Bitmap selected) {
		// With no bitmaps at all there is no drawable, and null is returned.
		if (normal == null && selected == null) {
			return null;
		}

		StateListDrawable mListBg = new StateListDrawable();

		// StateListDrawable picks the first entry whose state set matches, so the selected bitmap
		// entries are added first and take priority. A pressed row matches state_pressed before
		// any of the negated entries.
		if (selected != null) {
			mListBg.addState(new int[] { android.R.attr.state_checked },
					new BitmapDrawable(selected));
			mListBg.addState(new int[] { android.R.attr.state_pressed },
					new BitmapDrawable(selected));
			mListBg.addState(new int[] { android.R.attr.state_selected },
					new BitmapDrawable(selected));
		}
		if (normal != null) {
			// A negated attribute id matches when that state is absent.
			mListBg.addState(new int[] { -android.R.attr.state_checked },
					new BitmapDrawable(normal));
			mListBg.addState(new int[] { -android.R.attr.state_pressed },
					new BitmapDrawable(normal));
			mListBg.addState(new int[] { -android.R.attr.state_selected },
					new BitmapDrawable(normal));
		}

		return mListBg;
	}

	/**
	 * base64字符串转化成Bitmap
	 *
	 * @param string
	 *            base64字符串
	 * @return bitmap
	 */
	public Bitmap StringToBitmap(String string) {
		// 将字符串转换成Bitmap类型
		if (TextUtils.isEmpty(string)) {
			// A null or empty string gives null without attempting a decode.
			return null;
		}
		Bitmap bitmap = null;
		try {
			byte[] bitmapArray;
			bitmapArray = Base64.decode(string, Base64.DEFAULT);
			// decodeByteArray returns null when the bytes are not an image. A malformed Base64
			// string throws, is logged below, and also leaves the result null.
			bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
					bitmapArray.length);
		} catch (Exception e) {
			PLog.e(DropDownListAdapter.TAG, e.toString());
		}
		return bitmap;
	}

}
