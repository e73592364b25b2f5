/*
 * Adjusts the contact detail screen for custom contacts by overriding hooks of
 * ContactDetailActivity and working on its fields, such as titleBar, menuItems, companyId and
 * contact. The call button is hidden, and star menu entries are removed. Several overrides hide
 * the title bar's right actions for company "-1". Tapping the more icon opens a menu dialog whose
 * choice comes back to DetailHandler, which triggers the edit icon when the edit entry is picked.
 */
package com.melmetec.contactui.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.melmetec.contactui.ContactUi;
import com.melmetec.contactui.R;
import com.melmetec.contactui.util.ContactUtil;
import com.melmetec.contactui.view.Dialog;
import com.melmetec.tchat.contacts.message.SSCompany;
import com.melmetec.tchat.contacts.message.SSStaffContact;

import java.lang.ref.WeakReference;

/**
 * 联系人界面activity（个人用户）
 */
public class CustomContactDetailActivity extends ContactDetailActivity {

	@Override
	protected void updateForStatus(int status) {
		// The contact is reloaded on each status update before the list is refreshed from
		// detailBeans.
		contact = ContactUi.getInstance().getContactBaseInfo(companyId, uaId);
		callButton.setVisibility(View.GONE);
		if (companyId.equals("-1")) {
			titleBar.hideRightAll();
		} else {
			titleBar.setRightImageFirstBg(R.drawable.ss_titlebar_moreicon_bg);
			titleBar.showOnlyRightImageFirst();
		}


		sendMsgButton.setText(getString(R.string.contact_detail_sendmessage));

		if (listAdapter != null) {
			listAdapter.setDataList(detailBeans);
			listAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Holds the activity through a weak reference so a pending dialog message does not keep it
	 * reachable. msg.what is used as the index of the chosen entry in menuItems. Only the edit
	 * entry, compared ignoring case, has an effect, by clicking editDetailIcon.
	 */
	private static class DetailHandler extends Handler {

		private final WeakReference<CustomContactDetailActivity> activityRef;

		DetailHandler(CustomContactDetailActivity activity) {
			activityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			CustomContactDetailActivity activity = activityRef.get();
			if (null != activity) {
				int viewID = msg.what;
				String argValue = activity.menuItems.get(viewID);

				if (argValue.equalsIgnoreCase(activity.getString(R.string.contact_detail_editstring))) {
					activity.editDetailIcon.performClick();
				}
			}
		}
	}

	@Override
	protected void updateStarMenu(boolean addStarMenuItem) {
	}
	
	@Override
	public void initContactBtnVisibleStatu() {
		boolean cpyMgrOfSelf = false;
		if (null != contactsApi) {
			SSCompany company = contactsApi.getCompanyBaseInfo(companyId);
			if (null != company) {
				cpyMgrOfSelf = company.getIsCpyMgr();
			}
		}
		if (companyId.equals("-1")) {
			titleBar.hideRightAll();
		} else if( (!ContactUtil.checkUserShowRights(companyId, contact))&&(cpyMgrOfSelf) ){
			titleBar.showOnlyRightImageFirst();
			titleBar.setRightImageFirstBg(R.drawable.ss_titlebar_moreicon_bg);
		} else{
			titleBar.hideRightAll();
		}
		
	}
	
	@Override
	public void setContactEditBtnListener() {
		// At most one star entry is removed, the add entry first when both are present.
		if (menuItems.contains(getString(R.string.contact_detail_addstarfrd))) {
			menuItems.remove(getString(R.string.contact_detail_addstarfrd));
		} else if(menuItems.contains(getString(R.string.contact_detail_delstarfrd))) {
			menuItems.remove(getString(R.string.contact_detail_delstarfrd));
		}

			this.titleBar.setRightImageFirstClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The dialog opens only while the right image carries the more icon that this
					// class sets.
					if (titleBar.getRightImageFirstBg() == R.drawable.ss_titlebar_moreicon_bg) {
						
						Dialog.getDialogInstance(activity).messageListFragmentDialogForContact(
								activity,titleBar.getRightFirstImage(), new DetailHandler(CustomContactDetailActivity.this), new Dialog.OnDialogDismissListener() {
								@Override
								public void onDismiss() {

								}
						}, menuItems
						);
					}
				}
			});
	}
	/**
	 * 设置 发送更新 按钮状态
	 */
	@Override
	public void setSendLayoutStatu() {

		// For company "-1" the send button stays and its text is reset; for any other company the
		// whole send layout is hidden.
		if (companyId.equals("-1")) {
			callButton.setVisibility(View.GONE);
			
			titleBar.hideRightAll();
			sendMsgButton.setText(getString(R.string.contact_detail_sendmessage));
		} else {
			titleBar.hideRightAll();
			sendLayout.setVisibility(View.GONE);
		}

	}


	@Override
	public void addGroupInfoDetailBean(SSStaffContact contact) {
		//自定义联系人,团队分组时不展示所属群组/部门信息
	}
}
