/*
 * Shows the current company's cloud files in two expandable lists, one grouped by creation time
 * and one by file type, switched by a two-tab control. onCreateView binds the views and resets
 * both adapters. It then loads the stored list through LoadFileListTask and asks the downloader to
 * refresh it. The task's background step calls updateData to rebuild both group lists, and its
 * main-thread step calls updateListView to create or refresh the adapters. onAttach must run
 * first, since mActivity feeds the tab adapter and both list adapters.
 */
package com.melmetec.tchat.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;

import com.google.android.material.tabs.TabLayout;
import com.melmetec.baseui.fragment.BaseFragment;
import com.melmetec.mainui.R;
import com.melmetec.tchat.adapter.MyCloudFileExpandAdapter;
import com.melmetec.tchat.app.TchatApp;
import com.melmetec.tchat.download.Tdownloader;
import com.melmetec.tchat.download.message.FileInfo;
import com.melmetec.tchat.ui.widget.SSControlBox;
import com.melmetec.tchat.user.TUser;
import com.melmetec.tchat.util.DateUtil;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchats.extension.message.bean.MyFileGroupInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 文件管理的云文件
 */
public class FileCloudFragment extends BaseFragment implements View.OnClickListener, MyCloudFileExpandAdapter.FragementCallback{



	private static final String FILE_CLOUD_PAGE_ID = "entryPage13";
	private static final String FILE_CLOUD_BURIDE_TITLE_SENVEN = "jstx-fjwj-07";
	private static final String FILE__CLOUD_BURIDE_TITLE_SIX = "jstx-fjwj-06";
	private static final String FILE_CLOUD_MODULE_NAME = "附件文件";
	private static final String FILE_CLOUD_MODULE_SHORT_NAME = "fjwj";

	private Activity mActivity;
	/** 按 时间  分组 显示的List*/
	private ExpandableListView listTime;
	/** 按 类型 分组 显示的List*/
	private ExpandableListView listType;

	private ArrayList<MyFileGroupInfo> mMyFileGroupInfosByTime = new ArrayList<MyFileGroupInfo>();
	private ArrayList<MyFileGroupInfo> mMyFileGroupInfosByType = new ArrayList<MyFileGroupInfo>();

	private MyCloudFileExpandAdapter myFileExpandTimeAdapter;
	private MyCloudFileExpandAdapter myFileExpandTypeAdapter;

	private SSControlBox controlBox;

	/**
	 * 分页显示中的 本周起始 基准时间戳
	 */
	private long mStarttime;
	/**
	 * 分页显示中的 本周结束 基准时间戳
	 */
	private long mEndtime;
	/**
	 * 分页显示中的 本周起始往前推21天 基准时间戳
	 */
	private long mBeforeWeektime;

	/**
	 * 当前 tab 是否为 按时间分页显示
	 */
	private boolean isTimeTabSelected = true;

	/**
	 * Days added to this Monday to reach the end of the week.
	 */
	private static final int WEEK_SIZE = 7;
	/**
	 * Days subtracted from this Monday to get the lower bound of the second time group.
	 */
	private static final int TIME_STAMP_SIZE = -21;
	/**
	 * Divisor from milliseconds to seconds, the unit in which createTime is compared.
	 */
	private static final int TIME_CONVERT_SIZE = 1000;

	/**
	 * Passed to both adapters when they are created, so it must be set before the first
	 * updateListView.
	 */
	private boolean mIsFormWork;

	private void findView(View view) {

		listTime = view.findViewById(R.id.list_file_time);
		listType = view.findViewById(R.id.list_file_type);
		controlBox = view.findViewById(R.id.control_box);

		initControlBox();
	}

	private void initControlBox() {
		List<String> titles = new ArrayList<>(2);
		titles.add(getResources().getString(R.string.my_file_time));
		titles.add(getResources().getString(R.string.my_file_type));
		// Tab positions follow the title order: 0 is time and 1 is type, as onTabSelected expects.
		controlBox.initTab(new SSControlBox.SimpleTabAdapter(mActivity, R.layout.ss_item_tablayout_tab, titles));
		controlBox.getTabLayout().addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				controlBox.updateTabStyle(tab, true);
				int position = tab.getPosition();
				if (position == 0) {
					// Recorded so getSelectItem asks the adapter of the visible list.
					isTimeTabSelected = true;
					listTime.setVisibility(View.VISIBLE);
					listType.setVisibility(View.GONE);
				} else if (position == 1) {
					isTimeTabSelected = false;
					listTime.setVisibility(View.GONE);
					listType.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
				controlBox.updateTabStyle(tab, false);
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});
		// Selecting tab 0 up front shows the time list first.
		controlBox.setSelected(0);
	}

	/**
	 * Reads the stored list first, then asks the downloader to refresh it for the current company;
	 * the refresh is skipped when the downloader or the user is missing.
	 */
	private void sendAndGetData() {

		//获取内容
		loadFilstList();

		//请求更新文件列表
		Tdownloader downloader = TchatApp.getDownloader();
		TUser user = TchatApp.getTUser();
		if (null != downloader && null != user) {
			downloader.updateFileList(user.getCurrentCompanyId());
		}
	}

	private void setListener() {
		listTime.setOnChildClickListener(listClick);
		listType.setOnChildClickListener(listClick);
	}

	private ExpandableListView.OnChildClickListener listClick = new ExpandableListView.OnChildClickListener() {
		@Override
		public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

			// Only a child whose row id matches the download button gets its label changed; the
			// event is consumed either way.
			if (id == R.id.btn_download) {

				((Button)v.findViewById(R.id.btn_download)).setText(R.string.downloading);

			}

			return true;
		}
	};

	/**
	 * Runs on the task's background thread. It places each FileInfo once by time and once by type,
	 * then replaces both group list fields. When the fragment is detached or mlist is null it
	 * returns early and keeps the previous lists.
	 */
	private void updateData(ArrayList<FileInfo> mlist) {

		if (this.isDetach){
			return;
		}

		if (mlist == null) {
			return;
		}
		Calendar cal = Calendar.getInstance();
		// With Monday as the first day, setting DAY_OF_WEEK stays within the current
		// Monday-to-Sunday week, so on a Sunday it goes back six days rather than forward one.
		cal.setFirstDayOfWeek(Calendar.MONDAY);
		// Sets the time to midnight; milliseconds are left as they are, but they drop out in the
		// division by 1000.
		cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal
				.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
		cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);

		Date date = cal.getTime();

		mStarttime = cal.getTime().getTime()/TIME_CONVERT_SIZE;
		cal.setTime(date);
		// Seven days after Monday midnight is the next Monday midnight, so all of Sunday falls
		// inside the first group.
		cal.add(Calendar.DAY_OF_WEEK, WEEK_SIZE);
		mEndtime = cal.getTime().getTime()/TIME_CONVERT_SIZE;

		cal.setTime(date);
		// For example, with no daylight-saving change, a Monday midnight of t seconds gives
		// mEndtime t+604800 and mBeforeWeektime t-1814400.
		cal.add(Calendar.DAY_OF_MONTH, TIME_STAMP_SIZE);
		mBeforeWeektime = cal.getTime().getTime()/TIME_CONVERT_SIZE;

		MyFileGroupInfo weekgroup  = new MyFileGroupInfo();
		MyFileGroupInfo beforeweekgroup = new MyFileGroupInfo();
		MyFileGroupInfo beforemongroup = new MyFileGroupInfo();

		MyFileGroupInfo textgroup = new MyFileGroupInfo();
		MyFileGroupInfo picgroup = new MyFileGroupInfo();
		MyFileGroupInfo voicegroup = new MyFileGroupInfo();
		MyFileGroupInfo videogroup = new MyFileGroupInfo();
		MyFileGroupInfo compressgroup = new MyFileGroupInfo();

		weekgroup.setName(TchatApp.getContext().getResources().getString(R.string.my_file_time_in_week));
		beforeweekgroup.setName(TchatApp.getContext().getResources().getString(R.string.my_file_time_before_week));
		beforemongroup.setName(TchatApp.getContext().getResources().getString(R.string.my_file_time_before_money));

		textgroup.setName(TchatApp.getContext().getResources().getString(R.string.my_file_type_text_file));
		picgroup.setName(TchatApp.getContext().getResources().getString(R.string.my_file_type_pic_file));
		voicegroup.setName(TchatApp.getContext().getResources().getString(R.string.my_file_type_voice_video_file));
		compressgroup.setName(TchatApp.getContext().getResources().getString(R.string.my_file_type_compress_file));
		videogroup.setName(TchatApp.getContext().getResources().getString(R.string.my_file_type_other_file));

		for (int i = 0; i < mlist.size(); i++) {
			FileInfo info = mlist.get(i);

			//获取时间分组 数据
			long createTime = DateUtil.milliSecondToSecond(info.getcTime());
			// Both bounds are exclusive; anything outside the two windows, future times included,
			// goes to the third group.
			if (mStarttime < createTime  && createTime < mEndtime) {
				weekgroup.addInfo(info);
			} else if (mBeforeWeektime < createTime && createTime < mStarttime){
				beforeweekgroup.addInfo(info);
			} else {
				beforemongroup.addInfo(info);
			}

			//获取按 类型分组 数据
			int code = FileUtil.getFileType(info.getfName());
			// Codes come from FileUtil.getFileType, and any code not listed falls to the default
			// bucket.
			switch (code) {
			case 1://文字文件
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
				textgroup.addInfo(info);
				break;
			case 0://图片文件
				picgroup.addInfo(info);
				break;
			case 3://音频或视频文件
			case 4:
				voicegroup.addInfo(info);
				break;
			case 2://压缩文件
				compressgroup.addInfo(info);
				break;
			default:
				videogroup.addInfo(info);
				break;
			}
		}

		if (mMyFileGroupInfosByTime != null) {
			// A new list replaces the field instead of changing the old one, so the adapters keep
			// their old data until updateListView hands them the new list.
			ArrayList<MyFileGroupInfo> byTime = new ArrayList<MyFileGroupInfo>();
			byTime.add(weekgroup);
			byTime.add(beforeweekgroup);
			byTime.add(beforemongroup);
			mMyFileGroupInfosByTime = byTime;
		}

		if (mMyFileGroupInfosByType != null) {
			ArrayList<MyFileGroupInfo> byType = new ArrayList<MyFileGroupInfo>();
			// This order is the group order in the type list, with the default bucket last.
			byType.add(textgroup);
			byType.add(picgroup);
			byType.add(voicegroup);
			byType.add(compressgroup);
			byType.add(videogroup);
			mMyFileGroupInfosByType = byType;
		}
	}

	/**
	 * 获取下载列表 数据
	 *
	 */
	private static class LoadFileListTask extends AsyncTask<Void, Void, Void> {

		/**
		 * Holds the fragment directly; updateData and updateListView check isDetach themselves.
		 */
		private FileCloudFragment mFragment;

		private LoadFileListTask(FileCloudFragment fragment) {
			this.mFragment = fragment;
		}

		@Override
		protected Void doInBackground(Void... params) {

			if (mFragment != null) {

				TUser tUser = TchatApp.getTUser();
				// Used when there is no user; the list is read only if isValidCompanyId accepts
				// the id.
				String uId = "0";
				if (tUser != null) {
					uId = tUser.getCurrentCompanyId();
				}
				Tdownloader tdownloader = TchatApp.getDownloader();
				if (tdownloader != null) {
					if (SCPSystemUtil.isValidCompanyId(uId)) {
						ArrayList<FileInfo> mlist = tdownloader.getFileList(uId);
						mFragment.updateData(mlist);
					}
				}
			}

			return null;
		}


		@Override
		protected void onPostExecute(Void v) {
			super.onPostExecute(v);

			if (mFragment != null) {
				// Called on the main thread even when the background step skipped updateData; the
				// adapters then show whatever lists the fields hold.
				mFragment.updateListView();
			}

		}
	}

	public void loadFilstList() {

		if (this.isDetach){
			return;
		}

		new LoadFileListTask(this).execute();
	}

	/** 显示数据 */
	private void updateListView() {

		if (this.isDetach){
			return;
		}

		// Adapters are created once per view, with 1 for time and 2 for type, the same values
		// clearClearSelectState receives; later calls only swap in data and notify.
		if (myFileExpandTimeAdapter == null) {
			// 1: 按时间分组
			myFileExpandTimeAdapter = new MyCloudFileExpandAdapter(mActivity,listTime,Boolean.valueOf(mIsFormWork), 1);
			myFileExpandTimeAdapter.setDataList(mMyFileGroupInfosByTime);
			myFileExpandTimeAdapter.setFragementCallback(this);


			listTime.setAdapter(myFileExpandTimeAdapter);
		} else {
			myFileExpandTimeAdapter.setDataList(mMyFileGroupInfosByTime);
			myFileExpandTimeAdapter.notifyDataSetChanged();
		}

		if (myFileExpandTypeAdapter == null) {
			// 2: 按类型分组
			myFileExpandTypeAdapter = new MyCloudFileExpandAdapter(mActivity,listType,Boolean.valueOf(mIsFormWork), 2);
			myFileExpandTypeAdapter.setDataList(mMyFileGroupInfosByType);
			myFileExpandTypeAdapter.setFragementCallback(this);

			listType.setAdapter(myFileExpandTypeAdapter);
		} else {
			myFileExpandTypeAdapter.setDataList(mMyFileGroupInfosByType);
			myFileExpandTypeAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public boolean onBack() {
		return false;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mActivity = (Activity)context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.my_file, null);
		findView(view);
		// A new view needs new adapters, and updateListView creates them only when these fields
		// are null.
		myFileExpandTimeAdapter = null;
		myFileExpandTypeAdapter = null;
		setListener();
		sendAndGetData();
		return view;
	}


	@Override
	public void onClick(View v) {
		v.getId();
	}

	public void setIsFromWorkType(boolean isFormWork) {
		mIsFormWork = isFormWork;
	}

	/**
	 * 清除多选状态
	 * @param viewType 列表类型（1 按时间，2 按类型）
	 */
	@Override
	public void clearSelectState(int viewType) {
		if (viewType == 1) {
			if (myFileExpandTimeAdapter != null) {
				myFileExpandTimeAdapter.clearItemSelectMap();
			}
		} else if (viewType == 2) {
			if (myFileExpandTypeAdapter != null) {
				myFileExpandTypeAdapter.clearItemSelectMap();
			}
		}
	}

	/**
	 * Reads from the adapter of the selected tab; both adapters exist only after updateListView
	 * has run once.
	 */
	public FileInfo getSelectItem() {
		return isTimeTabSelected ? myFileExpandTimeAdapter.getSelectItem() : myFileExpandTypeAdapter.getSelectItem();
	}

}
