/*
 * Shows a list of the current user's companies, each row with a name, a tip and a switch for
 * hiding the phone number. onCreate takes the contact manager and sets up the title bar. loadData
 * turns each SSCompany into a CompanyInfo and binds the list through CompanyInfoAdapter. The
 * activity's companyInfoList and the adapter's list are the same object, so changes to an entry
 * show on the next redraw.
 */
package com.melmetec.tchats;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melmetec.baseui.ui.AbstractActivity;
import com.melmetec.baseui.view.MySlipSwitch;
import com.melmetec.contactui.ContactUi;
import com.melmetec.mainui.R;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.message.SSCompany;
import com.melmetec.tchat.util.SCPSystemUtil;

import java.util.ArrayList;
import java.util.List;

public class HidePhonenumActivity extends AbstractActivity {
	private ListView companyListView;
	private List<CompanyInfo> companyInfoList = new ArrayList<CompanyInfo>();
	/**
	 * Set in onCreate(); loadData builds nothing while it is null.
	 */
	private ITContacts mITContacts;
	private CompanyInfoAdapter adapter;

	@Override
	protected void findView() {
		companyListView = (ListView) findViewById(R.id.company_list);
	}

	@Override
	protected void loadData() {
		// With no contact manager the adapter is never set and the list stays blank.
		if (mITContacts != null) {
			List<SSCompany> companies = mITContacts.getCompanies();
			// Entries are appended to the existing list, which is not cleared first, and each
			// starts with hiding off.
			for (SSCompany company : companies) {
				CompanyInfo info = new CompanyInfo(company.getCpyName(),
						company.getCpyId(), false);
				companyInfoList.add(info);
			}
			adapter = new CompanyInfoAdapter(HidePhonenumActivity.this,
					companyInfoList);
			companyListView.setAdapter(adapter);
		}

	}

	/**
	 * Binds CompanyInfo rows to hide_phonenum_item views, reusing recycled rows through ViewHolder
	 * tags.
	 */
	class CompanyInfoAdapter extends BaseAdapter {
		List<CompanyInfo> companyInfoList;
		private Context mContext;
		private LayoutInflater inflater;

		public CompanyInfoAdapter(Context mContext,
				List<CompanyInfo> companyInfoList) {
			super();
			this.mContext = mContext;
			this.companyInfoList = companyInfoList;
			this.inflater = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
			return companyInfoList.size();
		}

		@Override
		public CompanyInfo getItem(int position) {
			return companyInfoList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is just the row position.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Only a new row inflates and looks up its children; a recycled row reads them back
			// from its tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.hide_phonenum_item,
						null);
				holder.name = (TextView) convertView
						.findViewById(R.id.company_name);
				holder.tip = (TextView) convertView.findViewById(R.id.tip_text);
				holder.slipSwitch = (MySlipSwitch) convertView
						.findViewById(R.id.hide_slipSwitch);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			CompanyInfo companyInfo = getItem(position);
			// The friend pseudo-company shows a fixed label and the circle tip instead of its own
			// name and the company tip.
			if (SCPSystemUtil.isFriendCompanyId(companyInfo.getCpyId())) {
				holder.name.setText(mContext.getResources().getString(
						R.string.friend));
				holder.tip.setText(mContext.getResources().getString(
						R.string.hide_phone_tip_circle));
			} else {
				holder.name.setText(companyInfo.getName());
				holder.tip.setText(mContext.getResources().getString(
						R.string.hide_phone_tip_company));
			}
			// Set on every bind so a recycled row does not keep the previous company's switch
			// state.
			holder.slipSwitch.setSwitchState(companyInfo.isHidePhone);
			return convertView;
		}

		/**
		 * Caches a row's child views so getView looks them up only once per inflated row.
		 */
		class ViewHolder {
			TextView name;
			TextView tip;
			MySlipSwitch slipSwitch;
		}
	}

	@Override
	protected void onCreate() {
		// Must run before loadData, because loadData reads mITContacts.
		mITContacts = ContactUi.getInstance().getContactMgr();
		initTitleBar(getResources().getString(R.string.hide_phonenum));
		setTitleBarBg();

	}

	@Override
	protected int loadLayout() {
		return R.layout.hide_phone_layout;
	}

	@Override
	protected void setListener() {

	}

	private void setTitleBarBg() {
		// Gives the title bar the white background style.
		vTitleBar.processWhiteTitleBarBg(this);
	}

	/**
	 * Row model: display name, company id and whether that company's phone number is hidden.
	 */
	class CompanyInfo {
		String name;
		String cpyId = null;
		boolean isHidePhone = false;

		public CompanyInfo(String name, String cpyId, boolean isHidePhone) {
			super();
			this.name = name;
			this.cpyId = cpyId;
			this.isHidePhone = isHidePhone;
		}

		public String getCpyId() {
			return cpyId;
		}

		public String getName() {
			return name;
		}

		public boolean isHidePhone() {
			return isHidePhone;
		}

		public void setCpyId(String cpyId) {
			this.cpyId = cpyId;
		}

		public void setHidePhone(boolean isHidePhone) {
			this.isHidePhone = isHidePhone;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

}
