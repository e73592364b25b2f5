/*
 * Binds a list of ContactDetailBean rows to a RecyclerView with the same per-type rules as the
 * ListView adapter: name and value text, placeholder colouring, a checkbox pair for type 3 and 4
 * rows when isTelCome is true, and trailing icons that depend on the row type and value. In
 * addition, a tap on any row is passed to an optional OnItemClickListener together with the row's
 * position and bean. The hosting context must be a ContactDetailActivity, because binding reads
 * isEdit, getUaId and getLevel from it and the checkbox clicks write its selectIndex. Binding
 * state lives only in the bean list and the activity fields, so after changing either the list
 * must be notified.
 */
package com.melmetec.contactui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melmetec.contactui.R;
import com.melmetec.contactui.bean.ContactDetailBean;
import com.melmetec.contactui.ui.ContactDetailActivity;
import com.melmetec.contactui.util.ContactUtil;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.util.StringUtil;

import java.util.List;

public class ContactDetailRecyclerViewAdapter extends RecyclerView.Adapter<ContactDetailRecyclerViewAdapter.ViewHolder>{

	private Context mContext;
	private List<ContactDetailBean> contactDetailList;
	private boolean isTelCome;//是否通话来电
	private OnItemClickListener itemClickListener;
	/**
	 * Overwritten in the constructor with Base.getCurrentUserUaid(). It decides the icon on type 6
	 * rows.
	 */
	private String currentUaid = "0";

	public ContactDetailRecyclerViewAdapter(Context context,
			List<ContactDetailBean> contactDetailList,
			boolean isTelCome) {
		mContext = context;
		this.contactDetailList = contactDetailList;
		this.isTelCome = isTelCome;
		currentUaid = Base.getCurrentUserUaid();
	}

	@Override
	public int getItemCount() {
		// A null list counts as zero items, so the adapter can be attached before any data is set.
		return contactDetailList == null?0:contactDetailList.size();
	}

	/**
	 * Replaces the reference without notifying. The caller must call notifyDataSetChanged for the
	 * rows to update.
	 */
	public void setDataList(List<ContactDetailBean> contactDetailList) {
		this.contactDetailList = contactDetailList;
	}

	public void setItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		final ContactDetailBean contactDetail = contactDetailList.get(position);
		// The listener is set again on each bind and captures that bind's position and bean. If no
		// itemClickListener is set, a tap does nothing.
		holder.itemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemClickListener != null){
					itemClickListener.onItemClick(position,contactDetail);
				}
			}
		});
		holder.name.setText(contactDetail.getName());
		String value = contactDetail.getValue();
		// A value that StringUtil.isEmptyString reports as empty becomes "", so later checks never
		// see null.
		if(StringUtil.isEmptyString(value)){
			value = "";
		}
		// The colour is set in both branches: sscolor_a_5_5 for the placeholders, sscolor_a_5_1
		// otherwise. A reused holder therefore never keeps the colour of its previous row.
		if(holder.value.getResources().getString(R.string.contact_detail_nogroup).equals(value)
				|| holder.value.getResources().getString(R.string.noset).equals(value)){
			holder.value.setTextColor(holder.value.getResources().getColor(R.color.sscolor_a_5_5));
		}else{
			holder.value.setTextColor(holder.value.getResources().getColor(R.color.sscolor_a_5_1));
		}
		holder.value.setText(value);
		// The right arrow is the baseline icon on every bind. The isTelCome branch keeps it, and
		// the other branch may hide it or replace it.
		holder.rightIcon.setImageDrawable(holder.rightIcon.getResources()
				.getDrawable(R.drawable.icon_common_rightarrow));
		if (isTelCome) {
			if (contactDetail.getType() == 3 || contactDetail.getType() == 4) {
				if (contactDetail.isClickStatus()) {
					holder.mSelect.setBackgroundResource(R.drawable.btn_common_checkbox_sel);
				} else {
					holder.mSelect.setBackgroundResource(R.drawable.btn_common_checkbox_nor);
				}
				// In edit mode the selector is visible. Otherwise it shows only for a non-empty
				// value that is already marked, and then with the unchecked image.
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
			holder.rSelect.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Marking a type 3 row unmarks the row at position + 1 and sets selectIndex to
					// 1. Marking a type 4 row unmarks position - 1 and sets selectIndex to 2. Rows
					// with an empty value, and a type 3 row holding no_bind_phone_number, are
					// ignored.
					if (contactDetail.getType() == 3) {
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
					// Rebinds all rows so both checkboxes show the updated clickStatus values.
					notifyDataSetChanged();
				}
			});
		} else {
			// Hidden by default and shown only by the type 3, 4 and 5 cases below.
			holder.rightIcon.setVisibility(View.GONE);
			if (contactDetail.getType() == 3) {
				// Checks the raw bean value, not the normalised one. A null value does not equal
				// the "unbundled phone" string, so the phone icon shows.
				if (mContext.getResources().getString(R.string.contact_detail_unbundledphone)
						.equals(contactDetail.getValue())) {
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

		// Applied after the branches above, so it decides type 6 rows in either mode. The icon is
		// visible for level 1 or 2, or when the activity's uaId equals currentUaid.
		if (contactDetail.getType() == 6){
			int level =((ContactDetailActivity)mContext).getLevel();
			if(level == 2 || level == 1 || currentUaid.equals(uaId)){
				holder.rightIcon.setVisibility(View.VISIBLE);
			}else {
				holder.rightIcon.setVisibility(View.GONE);
			}
		}

		// Types 7 and 9 always show the icon, still carrying the drawable set earlier in this
		// bind.
		if (contactDetail.getType() == 7 || contactDetail.getType() == 9){
			holder.rightIcon.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater layoutInflater = LayoutInflater.from(mContext);
		// Inflated without a parent, so the row size is set here: full width and 65dp high,
		// converted to pixels by ContactUtil.dip2px.
		View itemView = layoutInflater.inflate(R.layout.contactui_contact_detail_list_item,null);
		itemView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ContactUtil.dip2px(mContext, 65)));
		ViewHolder viewHolder = new ViewHolder(itemView);
		return viewHolder;
	}

	/**
	 * Looks up each row's child views once, when the holder is created. itemLayout is the
	 * messageListItem container that receives row taps.
	 */
	static class ViewHolder extends RecyclerView.ViewHolder {
		TextView name;
		TextView value;

		ImageView mSelect;
		RelativeLayout rSelect;
		ImageView rightIcon;
		RelativeLayout itemLayout;

		public ViewHolder(View view) {
			super(view);
			itemLayout = (RelativeLayout) view.findViewById(R.id.messageListItem);
			name = (TextView) view.findViewById(R.id.name);
			value = (TextView) view.findViewById(R.id.value);
			mSelect = (ImageView) view.findViewById(R.id.mSelect);
			rSelect = (RelativeLayout) view.findViewById(R.id.rSelect);
			rightIcon = (ImageView) view.findViewById(R.id.rightIcon);
		}
	}

	/**
	 * Receives the position captured at bind time and the bean shown at that position.
	 */
	public interface OnItemClickListener{
		void onItemClick(int position, ContactDetailBean contactDetailBean);
	}
}
