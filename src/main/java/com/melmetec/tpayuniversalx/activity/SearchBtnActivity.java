/*
 * Lists nearby Bluetooth LE devices by name and returns the one the user taps. initView creates
 * the scan helper with its callback, clears the list and checks that Bluetooth is on, asking the
 * system to enable it when needed. Scanning starts only once mIsOpenBt is 0. Scan results go
 * through a handler that adds unique names and refreshes the adapter. A tap stops the scan and
 * finishes with the chosen name under key_btn.
 */
package com.melmetec.tpayuniversalx.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melmetec.tchat.log.PLog;
import com.melmetec.tpayuniversalx.R;
import com.melmetec.tpayuniversalx.adapter.BlueToothAdapter;
import com.melmetec.tpayuniversalx.utils.SearchBtUtil;
import com.melmetec.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/*** 蓝牙ukey，搜索页面 */
public class SearchBtnActivity extends BaseActivity {
	
	/**
	 * Request code for the system enable-Bluetooth dialog, matched again in onActivityResult.
	 */
	private static final int RQF_OPEN_BT = 999;
	private static final int MSG_REFRESH = 1;

	private ListView mBlueList;
	private View mRsearch;
	private BlueToothAdapter mListAdapter;
	private List<String> mBtList = new ArrayList<String>();
	private SearchBtUtil mSearch = null;
	protected BluetoothAdapter mBluetoothAdapter;
	private long mOpenBeginTime = 0;
	private int mIsOpenBt = -1; //-1:待确认    	0:同意打开蓝牙	1:拒绝打开蓝牙
	private String tag = SearchBtnActivity.class.getSimpleName();

	@Override
	protected int loadLayoutId() {
		return R.layout.lyt_activity_searchbtn;
	}

	@Override
	public void initView(View contentView) {

		mBlueList = (ListView)contentView.findViewById(R.id.myListView);
		
		mRsearch = (View)contentView.findViewById(R.id.rSearch);
		mActionBar.setTitle(getResources().getString(R.string.tpay_tips_btn_search));
		mRsearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reSearch();
			}
		});
		
		mBlueList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions beyond the current list are ignored. The scan is stopped and mSearch
				// set to null before finishing, so onDestroy does not stop it a second time.
				if(mBtList !=null && mBtList.size()>position){
					if(mSearch != null){
						mSearch.stopLeScan();
						mSearch = null;
					}
					String btn = mBtList.get(position);
					Intent intent = new Intent();
					intent.putExtra("key_btn", btn);
					setResult(Activity.RESULT_OK,intent);
					finish();	
				}
			}
		});
		
		mListAdapter = new BlueToothAdapter(this);
		mListAdapter.setDataList(mBtList);
		mBlueList.setAdapter(mListAdapter);
		
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		searchBtn();
	}

	/**
	 * Created as a field, so it binds to the looper of the thread that constructs the activity;
	 * scan results reach mBtList only through this handler.
	 */
	Handler mRefreshHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == MSG_REFRESH){
				String bt = (String)msg.obj;
				// The callback can report the same name many times, so a name already in the list
				// is dropped and only logged.
				if(!mBtList.contains(bt) && !TextUtils.isEmpty(bt)){
					mBtList.add(bt);
					refreshList(mBtList);
				} else {
					PLog.e(tag, "contains");
				}
			}
		};
	};
	
	private void refreshList(List<String> list){
		if (mListAdapter == null) {
			mListAdapter = new BlueToothAdapter(SearchBtnActivity.this);//刷新
			if(mBlueList != null) {
				mBlueList.setAdapter(mListAdapter);
				mListAdapter.setDataList(list);
			}
		} else {
			mListAdapter.setDataList(list);
		}
		mListAdapter.notifyDataSetChanged();

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case RQF_OPEN_BT:
			if (resultCode == Activity.RESULT_OK) {
				logd("startup : ok click");
				mIsOpenBt = 0;
			} else if (resultCode == Activity.RESULT_CANCELED) {
				long curSys = System.currentTimeMillis();
				// Example: a cancel that arrives 150 ms after the request counts as accepted, and
				// one after 800 ms counts as refused, after which startScanBluetooth does nothing.
				// Any other result code leaves mIsOpenBt at -1, which also blocks the scan.
				if (curSys-mOpenBeginTime < 200){
					mIsOpenBt = 0; //从蓝牙设置菜单中，打开直接返回了（不是打开设置然后点击返回）。
				} else {
					mIsOpenBt = 1;
				}
			}
			startScanBluetooth();
			break;
		}
	}
	protected void onDestroy() {
		if(mSearch != null){
			mSearch.stopLeScan();
			mSearch = null;
		}
		super.onDestroy();
	};
	
	private void searchBtn(){
		if(mSearch == null){
			BluetoothAdapter.LeScanCallback cb = new BluetoothAdapter.LeScanCallback() {
				@Override
				public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
					// The callback may run off the main thread and ignores devices without a name;
					// names are passed to the handler with a 100 ms delay instead of touching the
					// list here.
					if(!TextUtils.isEmpty(device.getName())) {
						//刷新状态
						Message msg = new Message();
						msg.obj = device.getName();
						msg.what = MSG_REFRESH;
						mRefreshHandler.sendMessageDelayed(msg,100);
					}
				}
			};
			
			mSearch = new SearchBtUtil(cb);
		}
		
		// The helper is created only once, but the list is cleared on every search.
		if(mBtList != null){
			mBtList.clear();
		}
		openBt();
	}
	
	private void openBt() {
		if(!mBluetoothAdapter.isEnabled()) {
			// mIsOpenBt goes back to -1 and the start time is recorded, so onActivityResult can
			// judge how quickly the dialog came back.
			mIsOpenBt = -1;
			mOpenBeginTime = System.currentTimeMillis();
			Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			startActivityForResult(enableIntent, RQF_OPEN_BT);
		} else {
			mIsOpenBt = 0;
			startScanBluetooth();
		}
	}
	
	/**
	 * Unlike searchBtn, this does not ask to enable Bluetooth, so it rescans only if mIsOpenBt is
	 * already 0.
	 */
	private void reSearch(){
		mBtList.clear();
		refreshList(mBtList);
		startScanBluetooth();
	}
	
	private void startScanBluetooth(){
		// Scanning needs both an existing helper and a confirmed-on state, that is mIsOpenBt equal
		// to 0.
		if(mSearch != null && mIsOpenBt == 0){
			mSearch.stopLeScan();//先停止（已经启动了，在次启动也无妨）
			mSearch.scanLeDevice(SearchBtnActivity.this);//搜索；
		}
	}
	
}
