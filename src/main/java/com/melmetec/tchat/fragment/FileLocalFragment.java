/*
 * Lists the files under the directory at WiCacheTools.SAVE_LOGIN_USER_PATH in two expandable
 * lists, one grouped by modification time and one by file type, and a two-tab control switches
 * which list is visible. onCreateView builds the views and starts MyTask. Its doInBackground runs
 * getFileList, which scans the directory and refills the two group lists held in fields. Its
 * onPostExecute then runs updateListView, which binds those lists to the two adapters.
 * isTimeTabSelected, kept by the tab listener, decides which adapter getSelectItemPath asks, and
 * clearSelectState lets a caller reset selection on either adapter.
 */
package com.melmetec.tchat.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.melmetec.tchat.adapter.MyLocalFileExpandAdapter;
import com.melmetec.tchat.app.TchatApp;
import com.melmetec.tchat.cache.WiCacheTools;
import com.melmetec.tchat.ui.widget.SSControlBox;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.tchats.extension.message.bean.MyLocalFileGroupInfo;
import com.melmetec.tchats.extension.message.bean.MyLocalFileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FileLocalFragment extends BaseFragment implements View.OnClickListener,MyLocalFileExpandAdapter.FragementCallback{
	/**
	 * Once loaded it holds three groups in fixed order: this week, the three weeks before, and
	 * everything else. This list is what the time adapter receives through setDataList.
	 */
	private ArrayList<MyLocalFileGroupInfo> mMyFileGroupInfosByTime = new ArrayList<MyLocalFileGroupInfo>();//按时间排序
	/**
	 * Once loaded it holds five groups in fixed order, built from the type code of each file. This
	 * list is what the type adapter receives through setDataList.
	 */
	private ArrayList<MyLocalFileGroupInfo> mMyFileGroupInfosByType = new ArrayList<MyLocalFileGroupInfo>();//按文件类型排序

	/**
	 * Tab position 0 sets this true and position 1 sets it false, so it tracks the visible list.
	 */
	private boolean isTimeTabSelected = true;//时间选项卡是否选中

	private MyLocalFileExpandAdapter myFileExpandTimeAdapter;//文件树形列表适配器
	private MyLocalFileExpandAdapter myFileExpandTypeAdapter;
	private ExpandableListView listTime;
	private ExpandableListView listType;
	private SSControlBox controlBox; //文件排序TabLayout选项卡视图

	/**
	 * All three bounds are in seconds since the epoch, so they compare directly with lastModified
	 * divided by TIME_CONVERT_SIZE.
	 */
	private long mStarttime;//本周的开始时间
	private long mEndtime;//本周的结束时间
	private long mBeforeWeektime;//本周一之前三周的开始时间
	private List<String> mFilePath;

	/**
	 * Only passed to the adapter constructors, so it affects only adapters created after
	 * setIsFromWorkType is called.
	 */
	private boolean mIsFormWork = false;//是否从工作入口进入
	private Activity mActivity;

	/**
	 * Applied with Calendar.DATE, so it moves the date back 21 days.
	 */
	private final static int TIME_STAMP_SIZE = -3*7;//往前推三周
	private final static int TIME_CONVERT_SIZE = 1000;//毫秒时间戳转为秒
	/**
	 * Days added to Monday to reach the end of the week: Monday 00:00 plus 7 days is the next
	 * Monday 00:00.
	 */
	private final static int WEEK_SIZE = 7;

	/**
	 * Must run before setListener and loading, because both use listTime and listType.
	 */
	private void findView(View rootView) {
		listTime = (ExpandableListView) rootView.findViewById(R.id.list_file_time);
		listType = (ExpandableListView) rootView.findViewById(R.id.list_file_type);
		controlBox = (SSControlBox) rootView.findViewById(R.id.control_box);

		initControlBox();
	}

	/**
	 * The tab order must match the switch in the listener below: position 0 is the time list and
	 * position 1 the type list.
	 */
	private void initControlBox() {
		List<String> tabNames = new ArrayList<String>(2);
		tabNames.add(getResources().getString(R.string.my_file_time));
		tabNames.add(getResources().getString(R.string.my_file_type));
		SSControlBox.SimpleTabAdapter tabAdapter = new SSControlBox.SimpleTabAdapter(mActivity,R.layout.ss_item_tablayout_tab, tabNames);
		controlBox.initTab(tabAdapter);

		controlBox.getTabLayout().addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				controlBox.updateTabStyle(tab, true);

				switch (tab.getPosition()) {
					case 0:
						isTimeTabSelected = true;
						listTime.setVisibility(View.VISIBLE);
						listType.setVisibility(View.GONE);

						break;

					case 1:
						isTimeTabSelected = false;

						listTime.setVisibility(View.GONE);
						listType.setVisibility(View.VISIBLE);

						break;

					default:
						break;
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

		// Starts on the time tab, which agrees with isTimeTabSelected starting true.
		controlBox.setSelected(0);
	}

	/**
	 * Each call makes a fresh MyTask. The directory scan runs off the main thread, and the
	 * adapters are updated back on it in onPostExecute. The single empty string passed in is never
	 * read by doInBackground.
	 */
	private void loadFilstList() {
		// Loading is skipped while BaseFragment's isDetach is true.
		if (isDetach) {
			return;
		}

		MyTask myTask = new MyTask();
		if (myTask.getStatus() == AsyncTask.Status.RUNNING) {
			myTask.cancel(true);
		}
		String[] array = new String[1];
		array[0] = "";
		myTask.execute(array);
	}

	/**
	 * 获取文件
	 */
	private void getFileList(){
		// Runs on MyTask's background thread. One pass over the files fills both the time groups
		// and the type groups, and then replaces the previous contents of both field lists.
		if (isDetach) {
			return;
		}

		Calendar calendar = Calendar.getInstance();
		// Monday must be the first day of the week before DAY_OF_WEEK is set below. That way a
		// Sunday resolves to the Monday six days earlier, not to the following day.
		calendar.setFirstDayOfWeek(Calendar.MONDAY);

		// Resets hour, minute and second to midnight. Milliseconds are left as they were, and the
		// division by TIME_CONVERT_SIZE drops them.
		calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DATE), 0, 0, 0);
		// Moves to the Monday of the current week, with weeks starting on Monday.
		calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);// 获取本周一

		Date nowDate = calendar.getTime();//本周一零点

		// Example: on a Wednesday, starDate is the Monday two days earlier at 00:00. The end bound
		// is the next Monday at 00:00, and mBeforeWeektime is the Monday 21 days before starDate.
		Date starDate = calendar.getTime();
		mStarttime= starDate.getTime() / TIME_CONVERT_SIZE;

		// Each bound restarts from nowDate because calendar.add changes the calendar in place.
		calendar.setTime(nowDate);
		// The end bound is the next Monday 00:00, so the whole of Sunday falls inside this
		// week.
		calendar.add(Calendar.DAY_OF_WEEK, WEEK_SIZE);//到下周一零点，包含整个周日

		Date endDate =  calendar.getTime();
		mEndtime = endDate.getTime() / TIME_CONVERT_SIZE;

		calendar.setTime(nowDate);
		calendar.add(Calendar.DATE, TIME_STAMP_SIZE);
		mBeforeWeektime = calendar.getTime().getTime() / TIME_CONVERT_SIZE;

		MyLocalFileGroupInfo weekGroupInfo = new MyLocalFileGroupInfo();
		MyLocalFileGroupInfo BeforeWeekGroupInfo = new MyLocalFileGroupInfo();
		MyLocalFileGroupInfo LastBeforeGroupInfo = new MyLocalFileGroupInfo();
		weekGroupInfo.setName(getResources().getString(R.string.my_file_time_in_week));
		BeforeWeekGroupInfo.setName(getResources().getString(R.string.my_file_time_before_week));
		LastBeforeGroupInfo.setName(getResources().getString(R.string.my_file_time_before_money));

		ArrayList<MyLocalFileInfo> weekGroupList = new ArrayList<>();
		ArrayList<MyLocalFileInfo> fileCompressGroupList = new ArrayList<>();
		ArrayList<MyLocalFileInfo> fileSocialGroupList = new ArrayList<>();
		ArrayList<MyLocalFileInfo> videoGroupList = new ArrayList<>();
		ArrayList<MyLocalFileInfo> fileTxtGroupList = new ArrayList<>();
		ArrayList<MyLocalFileInfo> BeforeWeekGroupList = new ArrayList<>();
		ArrayList<MyLocalFileInfo> LastBeforeGroupList = new ArrayList<>();
		ArrayList<MyLocalFileInfo> picGroupList = new ArrayList<>();

		mFilePath = FileUtil.getAllFile(WiCacheTools.SAVE_LOGIN_USER_PATH);
		for (int i = 0; i < mFilePath.size(); i++) {
			File file = new File(mFilePath.get(i));
			long fileTime = file.lastModified();//文件最后的修改时间戳
			// Truncating to whole seconds matches the units of the three bounds.
			fileTime = fileTime/TIME_CONVERT_SIZE;
			int fType = FileUtil.getIconType(file);
			MyLocalFileInfo fileItem = newFileItem(file, fType);

			if(fileItem !=null) {
			// A file goes to the week group when strictly between mStarttime and mEndtime. It goes
			// to the three-week group when strictly between mBeforeWeektime and mStarttime. Any
			// other time, including one after mEndtime, puts it in the earlier group.
			if (mStarttime < fileTime && fileTime < mEndtime ){//本周的文件
				weekGroupList.add(fileItem);
			}else if(mBeforeWeektime < fileTime && fileTime < mStarttime){//本周之前三周内的文件
				BeforeWeekGroupList.add(fileItem);
			}else {
				LastBeforeGroupList.add(fileItem);//更早的文件
			}
			}

			// The type code from FileUtil.getIconType picks the type group. A code not listed here
			// leaves the file out of the type view, though it still sits in one of the time
			// groups.
			switch (fType) {
				case 1:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
				case 12:
				case 13:
				case 15:
					if (fileItem != null) {
						fileTxtGroupList.add(fileItem);
					}
					break;
				case 2:
					if (fileItem != null) {
						fileSocialGroupList.add(fileItem);
					}
					break;
				case 0:
					if (fileItem != null) {
						picGroupList.add(fileItem);
					}
					break;
				case 3:
				case 4:
					if (fileItem != null) {
						videoGroupList.add(fileItem);
					}
					break;
				case 10:
					if (fileItem != null) {
						fileCompressGroupList.add(fileItem);
					}
					break;
				default:
					break;
			}
		}

		// Cleared so that a reload replaces the groups instead of appending a second set.
		if (mMyFileGroupInfosByType != null) {
			mMyFileGroupInfosByType.clear();
		}

		if (mMyFileGroupInfosByTime != null) {
			mMyFileGroupInfosByTime.clear();
		}

		weekGroupInfo.setFileInfos(weekGroupList);
		BeforeWeekGroupInfo.setFileInfos(BeforeWeekGroupList);
		LastBeforeGroupInfo.setFileInfos(LastBeforeGroupList);
		if (mMyFileGroupInfosByTime != null) {
			mMyFileGroupInfosByTime.add(weekGroupInfo);
			mMyFileGroupInfosByTime.add(BeforeWeekGroupInfo);
			mMyFileGroupInfosByTime.add(LastBeforeGroupInfo);
		}

		//文档
		MyLocalFileGroupInfo fileTxtInfo = new MyLocalFileGroupInfo();
		fileTxtInfo.setFileInfos(fileTxtGroupList);
		fileTxtInfo.setName(TchatApp.getContext().getResources().getString(R.string.my_file_type_text_file));
		if (mMyFileGroupInfosByType != null) {
			mMyFileGroupInfosByType.add(fileTxtInfo);
		}

		//图片
		MyLocalFileGroupInfo picInfo = new MyLocalFileGroupInfo();
		picInfo.setFileInfos(picGroupList);
		picInfo.setName(TchatApp.getContext().getResources().getString(R.string.my_file_type_pic_file));
		if (mMyFileGroupInfosByType != null) {
			mMyFileGroupInfosByType.add(picInfo);
		}

		//语音视频
		MyLocalFileGroupInfo fileAudio = new MyLocalFileGroupInfo();
		fileAudio.setFileInfos(videoGroupList);
		fileAudio.setName(TchatApp.getContext().getResources().getString(R.string.my_file_type_voice_video_file));
		if (mMyFileGroupInfosByType != null) {
			mMyFileGroupInfosByType.add(fileAudio);
		}

		//压缩文件
		MyLocalFileGroupInfo fileCompressInfo = new MyLocalFileGroupInfo();
		fileCompressInfo.setFileInfos(fileSocialGroupList);
		fileCompressInfo.setName(TchatApp.getContext().getResources().getString(R.string.my_file_type_compress_file));
		if (mMyFileGroupInfosByType != null) {
			mMyFileGroupInfosByType.add(fileCompressInfo);
		}

		//其他文件
		MyLocalFileGroupInfo fileSocialInfo = new MyLocalFileGroupInfo();
		fileSocialInfo.setFileInfos(fileCompressGroupList);
		fileSocialInfo.setName(TchatApp.getContext().getResources().getString(R.string.my_file_type_other_file));
		if (mMyFileGroupInfosByType != null) {
			mMyFileGroupInfosByType.add(fileSocialInfo);
		}
	}

	/**
	 * Copies the path, name, modification time, length and type code into a new item, and returns
	 * null only for a null file. cTime keeps milliseconds, unlike the second-based bounds above.
	 */
	private MyLocalFileInfo newFileItem(File file, int fType) {
		if (file != null) {
			String fPath = file.getPath();
			String fName = file.getName();
			long mTime = file.lastModified();
			long fSize = file.length();

			MyLocalFileInfo item = new MyLocalFileInfo();
			item.setcTime(mTime);
			item.setfName(fName);
			item.setUrl(fPath);
			item.setfSize(fSize);
			item.setfType(fType);

			return item;
		}
		return null;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The cast requires the host context to be an Activity. mActivity is later used by the tab
		// adapter, the list adapters and the click listener.
		mActivity = (Activity) context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.my_file, null);
		findView(view);
		// Reset so that updateListView builds new adapters for the freshly inflated lists instead
		// of updating ones tied to the old views.
		myFileExpandTimeAdapter = null;
		myFileExpandTypeAdapter = null;
		setListener();
		// Loading starts here, so every view creation triggers a new scan.
		sendAndGetData();
		return view;
	}

	private void sendAndGetData() {
		loadFilstList();
	}

	private void setListener() {
		listTime.setOnChildClickListener(listClick);
		listType.setOnChildClickListener(listClick);
	}

	private void setReceiveActions() {
		addReceiverActions(268436533);
		addReceiverActions(268436544);
	}

	private ExpandableListView.OnChildClickListener listClick = new ExpandableListView.OnChildClickListener() {

		@Override
		public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
									int childPosition, long id) {
			// Every child click is consumed by returning true. The button text changes only when
			// the reported id equals R.id.btn_download.
			if (id == R.id.btn_download) {
				Button button = (Button) v.findViewById(R.id.btn_download);
				button.setText(mActivity.getString(R.string.downloading));
			}
			return true;

		}
	};

	/**
	 * Runs on the main thread from onPostExecute. The first call creates each adapter and attaches
	 * it to its list; later calls pass in the refilled list and notify.
	 */
	private void updateListView() {
		
		if (isDetach) {
			return;
		}

		if (myFileExpandTimeAdapter == null) {
			// The last argument is 1 for the time list and 2 for the type list, the same values
			// that clearSelectState tests.
			myFileExpandTimeAdapter = new MyLocalFileExpandAdapter(mActivity, listTime, mIsFormWork, 1);
			myFileExpandTimeAdapter.setDataList(mMyFileGroupInfosByTime);
			myFileExpandTimeAdapter.setFragementCallback(FileLocalFragment.this);
			listTime.setAdapter(myFileExpandTimeAdapter);
		}else {
			myFileExpandTimeAdapter.setDataList(mMyFileGroupInfosByTime);
			myFileExpandTimeAdapter.notifyDataSetChanged();
		}

		if (myFileExpandTypeAdapter == null) {
			myFileExpandTypeAdapter = new MyLocalFileExpandAdapter(mActivity, listType, mIsFormWork, 2);
			myFileExpandTypeAdapter.setDataList(mMyFileGroupInfosByType);
			myFileExpandTypeAdapter.setFragementCallback(FileLocalFragment.this);
			listType.setAdapter(myFileExpandTypeAdapter);
		}else {
			myFileExpandTypeAdapter.setDataList(mMyFileGroupInfosByType);
			myFileExpandTypeAdapter.notifyDataSetChanged();
		}
		
	}

	class MyTask extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			getFileList();
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			updateListView();
		}
	}

    //onView Clicked;
	@Override
	public void onClick(View v) {
		v.getId();
	}

	public void setIsFromWorkType(boolean IsFormWork) {
		this.mIsFormWork = IsFormWork;
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

    @Override
    public boolean onBack() {
        return false;
    }

    @Override
    public void clearSelectState(int selectTpe) {
	    // Only one adapter is cleared: 1 selects the time list and 2 the type list. Other values,
	    // and adapters not yet built, are ignored.
	    if(selectTpe==1){//time
            if(myFileExpandTimeAdapter!=null){
                myFileExpandTimeAdapter.clearItemSelectMap();
            }
        }else if(selectTpe==2){//type
            if(myFileExpandTypeAdapter!=null){
                myFileExpandTypeAdapter.clearItemSelectMap();
            }
        }
    }

    public String getSelectItemPath() {
        // Both adapters stay null until the first load has finished, so this must not be called
        // before then.
        if(isTimeTabSelected){
          return myFileExpandTimeAdapter.getSelectItemPath();
        }else{
            return myFileExpandTypeAdapter.getSelectItemPath();
        }
    }

    @Override
    protected void handleLocalBroadcastReceive(Intent intent) {
        if (intent != null) {
            StringUtil.parseInt(intent.getAction());
        }
    }
}
