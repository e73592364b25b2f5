/*
 * Customizes the contact list. For a friend-type company, the current user's own entry is dropped
 * and mContactCount is reset to the remaining size. The new-friend item is suppressed, and a
 * tapped row opens that contact's detail page.
 */
package com.melmetec.contactui.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.util.SCPSystemUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义ContactList 过滤掉自己
 */
public class CustomContactListFragment extends ContactListFragment {

	@Override
	protected ArrayList<SSStaffContact> customContactList(ArrayList<SSStaffContact> list) {
		if (!SCPSystemUtil.isFriendCompanyId(currentCompanyId)) {
			return list;
		}

		// The loop stops after the first match, because removing an element inside the for-each
		// and then continuing would throw ConcurrentModificationException.
		for (SSStaffContact contact : list) {
			if (contact.getUAId().equals(currentUaid)) {
				list.remove(contact);
				break;
			}
		}
		mContactCount = list.size();
		return list;
	}

	@Override
	public void onAttach(Activity activity) {
		// Set before super.onAttach so that the parent's attach logic already runs in
		// no-group-select mode.
		mIsNoGroupSelect = true;
		super.onAttach(activity);
	}

	@Override
	protected void showFriendItem(ArrayList<SSStaffContact> list) {
		// 不显示新的联系人
	}

	@Override
	protected void onContactsItemClick(AdapterView<?> parent, View view, int position, long id) {
		List<SSStaffContact> dataList = mContactListAdapter.getDataList();
		// The ListView's position counts the search header before the adapter's rows; a position at
		// or past the list size is ignored, not passed to get.
		position -= mContactsListView.getHeaderViewsCount();
		if (dataList == null || position < 0 || dataList.size() <= position) {
			return;
		}
		SSStaffContact staffContact = dataList.get(position);
		if (staffContact == null) {
			return;
		}
		doJumpToContactDetailActivity(staffContact);
	}
}
