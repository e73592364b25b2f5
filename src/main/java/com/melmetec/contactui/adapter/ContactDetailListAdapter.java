/*
 * Binds a list of ContactDetailBean rows to a ListView and reuses inflated rows through a
 * ViewHolder kept in each row's tag. Each row shows a name and a value. When isTelCome is true,
 * rows of type 3 and 4 get a checkbox: clicking one marks it, unmarks its neighbour, writes
 * selectIndex on the hosting ContactDetailActivity and redraws the list. When isTelCome is false,
 * rows of type 3, 4 and 5 get a trailing icon if they have a value. The context must be a
 * ContactDetailActivity, because getView casts it to read isEdit, getUaId and getLevel.
 */
package com.melmetec.contactui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmetec.contactui.R;
import com.melmetec.contactui.bean.ContactDetailBean;
import com.melmetec.contactui.ui.ContactDetailActivity;
import com.melmetec.contactui.util.ContactUtil;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.util.StringUtil;

import java.util.List;

public class ContactDetailListAdapter extends BaseAdapter {

	private Context mContext;
	private List<ContactDetailBean> contactDetailList;
	private LayoutInflater inflater;
	private boolean isTelCome;//是否通话来电
	/**
	 * Replaced in the constructor by ContactUtil.getCurrentUaid(). It is compared with the
	 * activity's uaId to decide the icon on type 6 rows.
	 */
	private String currentUaid = "0";


	/**
	 * The list is kept by reference, so changes made to it later, including the clickStatus flags
	 * set by row clicks, are seen by this adapter.
	 */
	public ContactDetailListAdapter(Context context,
			List<ContactDetailBean> contactDetailList,
			boolean isTelCome) {
		this.inflater = LayoutInflater.from(context);
		mContext = context;
		this.contactDetailList = contactDetailList;
		this.isTelCome = isTelCome;
		currentUaid = ContactUtil.getCurrentUaid();
	}

	@Override
	public int getCount() {
		return contactDetailList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position boxed as an Integer, not the ContactDetailBean at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating with a null parent drops the layout params of the XML root. So the row is
			// given full width and a fixed height of 65dp, converted to pixels by dip2px.
			convertView = inflater.inflate(R.layout.contactui_contact_detail_list_item, null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ContactUtil.dip2px(mContext, 65)));
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.value = (TextView) convertView.findViewById(R.id.value);
			holder.mSelect = (ImageView) convertView.findViewById(R.id.mSelect);
			holder.rSelect = (RelativeLayout) convertView.findViewById(R.id.rSelect);
			holder.rightIcon = (ImageView) convertView.findViewById(R.id.rightIcon);
			// Stores the layout's original rightIcon drawable. A recycled row can then be reset to
			// it before a type-specific icon is applied.
			holder.defaultIcon = holder.rightIcon.getDrawable();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final ContactDetailBean contactDetail = contactDetailList.get(position);
		holder.name.setText(contactDetail.getName());
		String value = contactDetail.getValue();
		// Values that StringUtil.isEmptyString reports as empty become "". The equals and
		// TextUtils.isEmpty checks below then work on a non-null string.
		if(StringUtil.isEmptyString(value)){
			value = "";
		}
		// Values equal to the "no group" or "not set" placeholder strings are drawn in
		// sscolor_a_5_3_nor.
		if(value.equals(holder.value.getResources().getString(R.string.contact_detail_nogroup))
				|| value.equals(holder.value.getResources().getString(R.string.noset))){
			holder.value.setTextColor(holder.value.getResources().getColor(R.color.sscolor_a_5_3_nor));
		}
		holder.value.setText(value);

		if (isTelCome) {
			if (contactDetail.getType() == 3 || contactDetail.getType() == 4) {
				if (contactDetail.isClickStatus()) {
					holder.mSelect.setBackgroundResource(R.drawable.btn_common_checkbox_sel);
				} else {
					holder.mSelect.setBackgroundResource(R.drawable.btn_common_checkbox_nor);
				}
				// In edit mode the selector shows on both rows. Otherwise it shows only for a row
				// with a non-empty value whose clickStatus is true, and then it is drawn with the
				// unchecked image.
				if (((ContactDetailActivity)mContext).isEdit) {
					holder.rSelect.setVisibility(View.VISIBLE);
				}else {
					holder.rSelect.setVisibility(View.INVISIBLE);
					if (TextUtils.isEmpty(value)){
						holder.rSelect.setVisibility(View.INVISIBLE);
					}else {
						if (contactDetail.isClickStatus()){
							holder.rSelect.setVisibility(View.VISIBLE);
							holder.mSelect.setBackgroundResource(R.drawable.btn_common_checkbox_nor);
						}
					}
				}
			} else {
				holder.rSelect.setVisibility(View.GONE);
			}
			// The listener is bound again on every getView call, so a recycled row captures the
			// position and bean of its current item.
			holder.rSelect.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// A type 3 click marks this row and unmarks the row at position + 1, setting
					// selectIndex to 1. A type 4 click unmarks the row at position - 1 and sets
					// selectIndex to 2. At most one of the two rows stays marked.
					if (contactDetail.getType() == 3) {
						// An empty value, or the no_bind_phone_number text, leaves the selection
						// unchanged.
						if(TextUtils.isEmpty(contactDetailList.get(position).getValue()) ||
								Base.getContext().getString(R.string.no_bind_phone_number).equals(contactDetailList.get(position).getValue())){
							return;
						}
						(contactDetailList.get(position)).setClickStatus(true);
						(contactDetailList.get(position + 1)).setClickStatus(false);
						((ContactDetailActivity) mContext).selectIndex = 1;
					} else if (contactDetail.getType() == 4) {
						if(TextUtils.isEmpty(contactDetailList.get(position).getValue())){
							return;
						}
						(contactDetailList.get(position)).setClickStatus(true);
						(contactDetailList.get(position - 1)).setClickStatus(false);
						((ContactDetailActivity) mContext).selectIndex = 2;
					}
					// Redraws every row so the checkbox images follow the new clickStatus values.
					notifyDataSetChanged();
				}
			});
		} else {
			// The icon is first hidden and given its default drawable. Without this, a recycled
			// row would keep the phone, call or mail icon of the item it showed before.
			holder.rightIcon.setVisibility(View.GONE);
			holder.rightIcon.setImageDrawable(holder.defaultIcon);
			if (contactDetail.getType() == 3) {
				// Compares the text just set on the view, which is the normalised value, with the
				// "unbundled phone" string. Only a value that differs gets the phone icon.
				if (mContext.getResources().getString(R.string.contact_detail_unbundledphone)
						.equals(holder.value.getText())) {
					holder.rightIcon.setVisibility(View.GONE);
				} else {
					holder.rightIcon.setVisibility(View.VISIBLE);
					holder.rightIcon.setImageDrawable(mContext.getResources()
							.getDrawable(R.drawable.btn_contacts_phone));
				}
			} else if (contactDetail.getType() == 4) {
				if (TextUtils.isEmpty(contactDetail.getValue())){
					holder.rightIcon.setVisibility(View.GONE);
				}else {
					holder.rightIcon.setVisibility(View.VISIBLE);
					holder.rightIcon.setImageDrawable(mContext.getResources()
							.getDrawable(R.drawable.btn_contacts_call));
				}
			} else if (contactDetail.getType() == 5) {
				if (TextUtils.isEmpty(contactDetail.getValue())){
					holder.rightIcon.setVisibility(View.GONE);
				}else {
					holder.rightIcon.setVisibility(View.VISIBLE);
					holder.rightIcon.setImageDrawable(mContext.getResources()
							.getDrawable(R.drawable.btn_contacts_mail));
				}
			}
		}

		String uaId =((ContactDetailActivity)mContext).getUaId();
		// This runs after both isTelCome branches and overrides them. Example: for a type 6 row
		// with level 3 and a uaId different from currentUaid, the icon is hidden.
		if (contactDetail.getType() == 6){
			int level =((ContactDetailActivity)mContext).getLevel();
			if(level == 2|| level == 1 || currentUaid.equals(uaId)){
				holder.rightIcon.setVisibility(View.VISIBLE);
			}else {
				holder.rightIcon.setVisibility(View.GONE);
			}
		}

		// Types 7 and 9 always show the icon, whatever the branches above decided.
		if (contactDetail.getType() == 7 || contactDetail.getType() == 9){
			holder.rightIcon.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	/**
	 * Only swaps the reference. The caller must call notifyDataSetChanged for the list to refresh.
	 */
	public void setDataList(List<ContactDetailBean> contactDetailList) {
		this.contactDetailList = contactDetailList;
	}

	/**
	 * Holds the row's child views, looked up once when the row is inflated. defaultIcon is the
	 * layout's own drawable for rightIcon.
	 */
	public static class ViewHolder {
		TextView name;
		TextView value;

		ImageView mSelect;
		RelativeLayout rSelect;
		ImageView rightIcon;
		Drawable defaultIcon;
	}
}
