/*
 * Adapts the shared contact list for a tab: it inserts a synthetic row with UA id "-2" at the
 * index getPosition picks and, when isShowFooter is set, appends a footer row "-12". It also turns
 * on the adapter's search box. Taps on the "-2" row go to the registered OnContactClickListener
 * instead of the parent's item handling.
 */
package com.melmetec.contactui.fragment;

import android.view.View;

import com.melmetec.contactui.adapter.ContactRecycleViewAdapter;
import com.melmetec.contactui.ui.OnContactClickListener;
import com.melmetec.tchat.contacts.message.SSStaffContact;

import java.util.ArrayList;

public class ContactTabFragment extends ContactRecycleViewFragment {

	private OnContactClickListener onContactClickListener;

	@Override
	protected void customFindView(View view) {
		// Set before super.customFindView so that the parent's view setup already runs in
		// no-group-select mode.
		mIsNoGroupSelect = true;
		super.customFindView(view);
	}

	@Override
	protected ArrayList<SSStaffContact> customContactList(ArrayList<SSStaffContact> list) {
		// A null list is passed back as null and gets neither synthetic row.
		if (list == null) {
			return null;
		}
		{
			// 企业通讯录 节点
			SSStaffContact scontact = new SSStaffContact();
			scontact.setUAId("-2");
			scontact.setIsFriend(0);
			scontact.setIsTrueItem(false);
			list.add(getPosition("-2", list), scontact);
		}
		if (isShowFooter) {
			// 脚布局
			SSStaffContact ffScontact = new SSStaffContact();
			ffScontact.setUAId("-12");
			ffScontact.setIsFriend(0);
			ffScontact.setIsTrueItem(false);
			list.add(ffScontact);
		}
		return list;
	}

	@Override
	protected void onContactsItemClick(int position) {
		if (mContactListAdapter == null) {
			return;
		}
		SSStaffContact ssStaffContact = (SSStaffContact) mContactListAdapter.getItem(position);
		if (ssStaffContact != null) {
			// Only this row is intercepted; if no listener is set, the tap is swallowed rather
			// than passed to the parent.
			if (ssStaffContact.getUAId() == "-2") {
				// 点击了 企业通讯录
				if (onContactClickListener != null) {
					onContactClickListener.onOrgNodeClick();
				}

				return;
			}
		}
		super.onContactsItemClick(position);

	}

	@Override
	protected ContactRecycleViewAdapter getContactListAdapter() {
		ContactRecycleViewAdapter adapter = super.getContactListAdapter();
		adapter.setShowSearchBox(true);
		return adapter;
	}

	public void setContactClickListener(OnContactClickListener listener) {
		onContactClickListener = listener;
	}
}
