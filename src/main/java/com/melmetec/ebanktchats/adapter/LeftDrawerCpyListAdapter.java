package com.melmetec.ebanktchats.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.melmetec.emainui.R;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.contacts.message.SSCompany;
import com.melmetec.tchat.ebank.EBankAdapter;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.redpoint.RedPointMgr;

import java.util.List;

/**
 * Lists the user's organisations in the left drawer, marking the current one and showing red
 * points.
 */
public class LeftDrawerCpyListAdapter extends BaseAdapter {

	private static final String TAG = "LeftDrawerCpyListAdapter";

	protected Context mContext;
	private LayoutInflater mInflater;
	private List<SSCompany> mDataSourceList;

	public LeftDrawerCpyListAdapter(Context context, List<SSCompany> dataSource) {
		mContext = context;
		this.mInflater = LayoutInflater.from(context);
		mDataSourceList = dataSource;
	}

	@Override
	public int getCount() {
		return mDataSourceList == null ? 0 : mDataSourceList.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike getView, this tolerates a null list; an out-of-range position still throws.
		return mDataSourceList == null ? null : mDataSourceList.get(position);
	}

	public String getCompanyName(SSCompany company) {
		return company.getCpyName();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.main_left_drawer_cpy_list_item, null);
			holder.rCpyListItem = (ViewGroup) view.findViewById(R.id.r_cpy_list_item);
			holder.ivCpySelectedBg = (ImageView) view.findViewById(R.id.iv_cpy_selected_bg);
			holder.ivCpyLogo = (ImageView) view.findViewById(R.id.iv_cpy_logo);
			holder.ivRedPoint = (ImageView) view.findViewById(R.id.iv_red_point);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		SSCompany company = mDataSourceList.get(position);

		EBankAdapter.getInstance().setCpyIcon(company, holder.ivCpyLogo);

		if (company.getCpyId().equals(Base.getCurrentUserCompanyId())) {
			holder.ivCpySelectedBg.setVisibility(View.VISIBLE);
		} else {
			holder.ivCpySelectedBg.setVisibility(View.GONE);
		}

		// Red points are always hidden on bind and shown only by refreshRedPoint.
		holder.ivRedPoint.setVisibility(View.GONE);
		return view;
	}

	public void refreshRedPoint(ListView listView) {
		if (listView == null) {
			return;
		}

		if (getCount() <= 0) {
			return;
		}

		// Child views are indexed from the first visible row, so child i - startPos shows item i.
		int startPos = listView.getFirstVisiblePosition();
		int endPos = listView.getLastVisiblePosition();
		for (int i = startPos; i <= endPos; ++i) {
			try {
				View view = listView.getChildAt(i - startPos);
				if (view == null) {
					// A missing view or tag ends the whole pass, not just the current row.
					return;
				}

				Object view_obj = view.getTag();
				if (view_obj == null) {
					return;
				}

				ViewHolder item_view = (ViewHolder) view_obj;
				Object item_obj = getItem(i);
				if (item_obj != null) {
					SSCompany department = (SSCompany) item_obj;
					// Any count above zero shows the point.
					boolean bVisible = (0 < RedPointMgr.getInstance().queryRedPoint(department.getCpyId(), true)) ? true : false;
					item_view.ivRedPoint.setVisibility(bVisible ? View.VISIBLE : View.GONE);
				}
			} catch (Exception e) {
				PLog.e(TAG, e.getMessage());
				// One failure stops the rest of the visible rows from being updated.
				break;
			}
		}
	}

	private static class ViewHolder {
		ViewGroup rCpyListItem;
		ImageView ivCpySelectedBg, ivCpyLogo, ivRedPoint;
	}

}
