/*
 * Supplies the option labels for a message's long-press menu as a list adapter. The constructor
 * picks a fixed, ordered set of localized labels from the message type code. getView then renders
 * one label per row, with a divider under every row except the last.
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
import com.melmetec.tchat.util.SCPSystemUtil;

/**
 * <p>ContentComment：消息长按弹窗选项</p>
 */
public class MessageDialogAdapter extends BaseAdapter {

	/**
	 * Type codes are compared against the constructor's msgType argument. Each code selects its
	 * own label list, and the list order is the row order.
	 */
	public static final String NOTICETYPE = "6";//通告
	public static final String TEXT_MSG_TYPE = "0";
	public static final String IMG_MSG_TYPE = "1";
	public static final String AUDIO_MSG_TYPE = "2";
	public static final String PICTURE_FORWARDING = "3";
	public static final String SEND_PHONE = "4";
	public static final String SEND_OFFICE_PHONE = "5";
	public static final String FILEAPPLY = "7";
	private Context context;
	/**
	 * The index of a label in this array is its row position. Code that maps a clicked position to
	 * an action relies on this order staying the same.
	 */
	private String[] names;

	public MessageDialogAdapter(Context context, String msgType) {
		this.context = context;
		// equals is called on the constant, so a null msgType matches no branch instead of
		// throwing here.
		if (TEXT_MSG_TYPE.equals(msgType)) {
			names = new String[]{context.getString(R.string.copy), context.getString(R.string.del), context.getString(R.string.forwarding), context.getString(R.string.batchdelete), context.getString(R.string.messagecancel)};
		} else if (IMG_MSG_TYPE.equals(msgType)) {
			names = new String[]{context.getString(R.string.del), context.getString(R.string.batchdelete), context.getString(R.string.forwarding)};
		} else if (AUDIO_MSG_TYPE.equals(msgType)) {
			names = new String[]{context.getString(R.string.del), context.getString(R.string.batchdelete)};
		} else if (PICTURE_FORWARDING.equals(msgType)) {
			names = new String[]{context.getString(R.string.forwarding), context.getString(R.string.save_picture)};
		} else if (SEND_PHONE.equals(msgType)) {
			names = new String[]{context.getString(R.string.send_phone), context.getString(R.string.send_msg), context.getString(R.string.copy)};
		} else if (SEND_OFFICE_PHONE.equals(msgType)) {
			names = new String[]{context.getString(R.string.send_phone), context.getString(R.string.copy)};
		} else if (NOTICETYPE.equals(msgType)) {
			names = new String[]{context.getString(R.string.copy), context.getString(R.string.forwarding)};
		}else if (FILEAPPLY.equals(msgType)) {
			names = new String[]{context.getString(R.string.mark_read),context.getString(R.string.mark_noread)};
		}
	}

	@Override
	public int getCount() {
		return names.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the label, so callers resolve the chosen option by
		// index.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view;
		if (null == convertView) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.message_dialog_item, null);
			// Inflating with a null parent gives the view no list layout params, so the row height
			// of 50dp is set here, converted to pixels.
			view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SCPSystemUtil.dip2px(context, 50)));
			holder.name = (TextView) view.findViewById(R.id.mMenuName);
			holder.vFgx = view.findViewById(R.id.vFgx);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		holder.name.setText(names[position]);
		// Both branches are needed because rows are recycled: a view that was the last row can
		// come back at another position and must show its divider again. With three labels, row 2
		// hides the divider and rows 0 and 1 show it.
		if (position == names.length - 1){
			holder.vFgx.setVisibility(View.GONE);
		}else{
			holder.vFgx.setVisibility(View.VISIBLE);
		}

		return view;
	}

	static class ViewHolder {
		TextView name;
		View vFgx;
	}
}
