/*
 * Builds the list for a contact picker that shows the organization. Instead of filtering the input
 * in place, it returns a new filtered list and stores the number of kept rows in mContactCount. It
 * supplies a ContactListAdapter that carries the single-select flag, sets the picker title and
 * forces no-group-select mode.
 */
package com.melmetec.contactui.fragment;

import android.text.TextUtils;

import com.melmetec.contactui.R;
import com.melmetec.contactui.adapter.ContactListAdapter;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.SCPSystemUtil;

import java.util.ArrayList;

public class CustomSelectContactWithOrgListFragment extends SelectContactWithOrgListFragment {

	@Override
	protected ArrayList<SSStaffContact> customContactList(ArrayList<SSStaffContact> list) {
		ArrayList<SSStaffContact> alList = new ArrayList<>();
		int count = 0;
		SSStaffContact myContact = null;
		if (list != null && list.size() > 0) {
			// Filters run in this order: device users when isShowDevice is false, the current user
			// in a friend company, UA id "-5", rows isShowActived rejects, and contacts already in
			// the already-selected map. A null or empty input gives an empty list and a count of
			// zero.
			for (SSStaffContact sscontact : list) {
				// 设备类型的用户
				if (sscontact.getUserType() == 2) {
					if (!isShowDevice) {
						PLog.d("isShowDevice");
						continue;
					}
				}
				if (SCPSystemUtil.isFriendCompanyId(currentCompanyId)) {
					if (TextUtils.equals(sscontact.getUAId(), currentUaid)) {
						myContact = sscontact;
						continue;
					}
				}
				if (sscontact.getUAId() == "-5") {
					continue;
				}
				if (!isShowActived(sscontact)) {
					continue;
				}

				// 判断是否已经在 alreadyListMap里了
				if (isContactInAllreadyListMap(sscontact.getUAId())) {
					continue;
				}
				alList.add(sscontact);
				count++;
			}
		}
		// The user's own entry never reaches alList, and it is also removed from the caller's list
		// here, after the loop, so the for-each is not disturbed.
		if (myContact != null && list != null) {
			list.remove(myContact);
		}
		mContactCount = count;
		return alList;
	}

	/**
	 * Override point for the adapter; getContactListAdapter applies the single-select flag to
	 * whatever this returns.
	 */
	protected ContactListAdapter getAdapter() {
		return new ContactListAdapter(getActivity(), 1);
	}

	@Override
	public ContactListAdapter getContactListAdapter() {
		ContactListAdapter adapter = getAdapter();
		adapter.setmIsSingleSelect(mIsSingleSelect);
		return adapter;
	}

	@Override
	public void showFriendItem(ArrayList<SSStaffContact> list) {

	}

	@Override
	public void setTitle() {
		titleView.setTitle(getResources().getString(R.string.customer_contact_select_title));
	}

	@Override
	public void setSelectModel() {
		mIsNoGroupSelect = true;
	}
}
