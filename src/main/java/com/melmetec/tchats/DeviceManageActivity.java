/*
 * Shows the devices bound to the current account: the local device's details in a header and every
 * other device in a swipeable list, newest login first. onCreate asks the user object to download
 * the terminal list, and the broadcast announcing the download triggers refreshView, which reads
 * the stored list and rebuilds the adapter. Swiping an item and confirming the dialog sends a
 * delete request. The view and position are kept in fields until the matching broadcast arrives
 * and deleteTerFormUi removes the row, so only the most recent pending deletion is remembered.
 */
package com.melmetec.tchats;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.mainui.R;
import com.melmetec.tchat.adapter.DeviceListAdapter;
import com.melmetec.tchat.app.TchatApp;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.user.message.DownloadTerminalListResult.SSDeviceInfo;
import com.melmetec.tchat.util.DateUtil;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.tchat.view.SwipeListView;
import com.melmetec.tchat.view.ViewDialog;
import com.melmetec.util.BaseActivityTools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

/**
 * 类的详细说明 管理绑定的其他手机，PC设备界面
 */

public class DeviceManageActivity extends TchatBaseActivity implements
		OnClickListener {

	private SwipeListView listOtherDevice;

	/**
	 * Row view and list index of the last delete request, set by sendDelTerminal and read when the
	 * delete broadcast arrives.
	 */
	private View delView;

	private int delPosition;

	/**
	 * A device whose platform equals this value gets the PC icon, and any other platform gets the
	 * phone icon.
	 */
	public static final String OPERATEPLATFORM = "PC";

	private DeviceListAdapter mDeviceListAdapter;

	private ArrayList<SSDeviceInfo> mDeviceList = new ArrayList<SSDeviceInfo>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the check fails the method returns before any layout, receiver action or download
		// request is set up.
		if (!checkInstallModelStatus()) {
			return;
		}
		setContentView(R.layout.device_manage);
		iniView();
		setListener();
		setReceiveActions();// 设置广播接收的消息

		// The list is not shown here; it is filled only after the download broadcast triggers
		// refreshView.
		sendDownDeviceListRequest();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 功能详细描述:初始化控件
	 */
	private void iniView() {
		initTitleBar(getString(R.string.setting_device));
		listOtherDevice = (SwipeListView) findViewById(R.id.list_other_devices);
	}

	/**
	 * 功能详细描述:设置监听事件
	 */
	private void setListener() {

	}

	/**
	 * 功能详细描述:刷新View
	 */
	public void refreshView() {
		ArrayList<SSDeviceInfo> deviceArrayList = null;
		if (TchatApp.getTUser() != null) {
			deviceArrayList = TchatApp.getTUser().queryTerminalList();
		}

		// If there is no user or no stored list, the current list and adapter stay unchanged.
		if (deviceArrayList != null) {
			refreshList(deviceArrayList);
		}
	}

	/**
	 * 功能详细描述: SSDeviceInfo:deviceLis 设备列表信息
	 */
	@SuppressWarnings("unchecked")
	private void refreshList(final ArrayList<SSDeviceInfo> deviceLis) {

		Iterator<SSDeviceInfo> iterator = deviceLis.iterator();
		String imei = SCPSystemUtil.getImei(TchatApp.getContext());
		// Without an IMEI the local device can't be told apart, so the refresh is abandoned and
		// the old list remains.
		if (TextUtils.isEmpty(imei)) {
			loge("imei null");
			return;
		}
		mDeviceList.clear();
		for (; iterator.hasNext();) {
			SSDeviceInfo temDevice = iterator.next();

			// The entry whose IMEI matches this phone goes to the header and never into the list.
			if (imei.equals(temDevice.getImei())) {
				showMineDeviceInfo(temDevice);
			} else {
				// Other devices missing a platform or machine name are left out of the list.
				if (TextUtils.isEmpty(temDevice.getPlatform())
						|| TextUtils.isEmpty(temDevice.getMachine())) {
					continue;
				} else {
					mDeviceList.add(temDevice);
				}
			}
		}
		// A new adapter and click listener are built on every refresh.
		mDeviceListAdapter = new DeviceListAdapter(getApplicationContext());
		mDeviceListAdapter
				.setOnRightItemClickListener(new DeviceListAdapter.OnRightItemClickListener() {
					@Override
					public void onRightItemClick(final View item, final int position) {
						// The position given by the adapter is used to index mDeviceList, which
						// has been sorted before the adapter receives it.
						String msg = getString(R.string.setting_device_delete,mDeviceList.get(position).getMachine());
						ViewDialog.getDialogInstance().showSystemDialog(DeviceManageActivity.this, null, msg, new Handler(new Callback() {

							@Override
							public boolean handleMessage(Message msg) {
								// 101 is the value this handler treats as confirmation; for any
								// message the dialog is closed afterwards.
								if (msg.what == 101) {
									SSDeviceInfo sdeviceInfo = mDeviceList.get(position);
									if (!TextUtils.isEmpty(sdeviceInfo.getImei())) {
										sendDelTerminal(item, position, sdeviceInfo.getImei());
									}
								}

								ViewDialog.getDialogInstance().closePw();
								return true;
							}
						}));
					}
				});
		sortListViewByLoginTime();
		mDeviceListAdapter.setDataList(mDeviceList);
		listOtherDevice.setAdapter(mDeviceListAdapter);
	}

	/**
	 * 功能详细描述:删除终端
	 */
	public void sendDelTerminal(final View view, int position, String imei) {
		// Stored so that deleteTerFormUi can act once the deletion is confirmed by broadcast; a
		// second request before then overwrites them.
		delView = view;
		delPosition = position;
		if (TchatApp.getTUser() != null) {
			int res = TchatApp.getTUser()
					.deleteTerminal(imei);
			// A result of 0 only means the request was sent; the row is removed later, in the
			// broadcast handler.
			if (res == 0) {
				PLog.d("send request successed");
			}
		}
	}

	private void deleteTerFormUi(View view, int position) {
		if (listOtherDevice != null) {
			// The position passed in is used as a child index of the ListView and also as an index
			// into mDeviceList.
			View mView = listOtherDevice.getChildAt(position);
			listOtherDevice.deleteItem(mView);
			mDeviceList.remove(position);
			mDeviceListAdapter.setDataList(mDeviceList);
			// After the removal, every currently attached child is also passed to deleteItem.
			if (listOtherDevice.getChildCount() > 0) {
				for (int i = 0; i < listOtherDevice.getChildCount(); i++) {

					View mOtherView = listOtherDevice.getChildAt(i);
					listOtherDevice.deleteItem(mOtherView);
				}
			}
			mDeviceListAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void handleBroadcastReceiver(Context context, Intent intent) {
		super.handleBroadcastReceiver(context, intent);
		String retCode = intent.getStringExtra("WI_MSG_RET");

		// The intent action is a numeric string, parsed to an int to choose the case.
		int action = StringUtil.parseInt(intent.getAction());
		switch (action) {
		case 268436521:// 设备列表已下载
			refreshView();
			break;
		case 268436528:// 终端已删除
			deleteTerFormUi(delView, delPosition);
			break;
		default:
			break;
		}
	}

	private void setReceiveActions() {
		addReceiveAction(268436521);
		addReceiveAction(268436528);
	}

	/**
	 * 功能详细描述:下载设备列表
	 */
	private void sendDownDeviceListRequest() {
		if (TchatApp.getTUser() != null) {
			int res = TchatApp.getTUser().updateTerminalList();
			if (res == 0) {
				PLog.d("send request successed");
			}
		}
	}

	private void showMineDeviceInfo(SSDeviceInfo deviceInfo) {
		ImageView imgDeviceType = (ImageView) findViewById(R.id.img_device_type);
		TextView tvDeviceName = (TextView) findViewById(R.id.tv_device_name);
		TextView tvDeviceType = (TextView) findViewById(R.id.tv_device_type);
		TextView tvLastTime = (TextView) findViewById(R.id.tv_last_time);
		// Login time is stored in seconds and converted to milliseconds for formatting.
		long logintimel = DateUtil.secondToMillisecond(deviceInfo
				.getLoginTime());

		// If either field is null, the header falls back to this phone's Build.MODEL with a phone
		// icon, for example "Android X" and "X".
		if (deviceInfo.getPlatform() != null && deviceInfo.getMachine() != null) {

			if (deviceInfo.getPlatform().equals(OPERATEPLATFORM)) {
				imgDeviceType.setImageResource(R.drawable.icon_equipment_pc);
			} else {
				imgDeviceType.setImageResource(R.drawable.icon_equipment_phone);
			}
			tvDeviceName.setText(deviceInfo.getPlatform() + " "
					+ deviceInfo.getMachine());
			tvDeviceType.setText(deviceInfo.getMachine());
			tvLastTime.setText(DateUtil.returnLoginTimeByLong(logintimel));	
		} else {
			imgDeviceType.setImageResource(R.drawable.icon_equipment_phone);
			tvDeviceName.setText("Android " + android.os.Build.MODEL);
			tvDeviceType.setText(android.os.Build.MODEL);
			tvLastTime.setText(DateUtil.returnLoginTimeByLong(logintimel));	
		}
	}

	private void sortListViewByLoginTime() {
		Collections.sort(mDeviceList, new Comparator<SSDeviceInfo>() {

			@Override
			public int compare(SSDeviceInfo contact1, SSDeviceInfo contact2) {
				if ((contact1 != null) && (contact2 != null)) {

					// Sorts in descending order of login time. For example, times 100 and 200 put
					// the device with 200 first. Equal times also return -1, and a null entry
					// returns 0.
					if (contact1.getLoginTime() < contact2.getLoginTime())
						return 1;
					else
						return -1;
				} else
					return 0;
			}
		});
	}

	@Override
	public void onClick(View view) {
		int i = view.getId();
		// Closes the soft keyboard before finishing so it does not stay open over the previous
		// screen.
		if (i == R.id.topbar_back) {
			BaseActivityTools.closeInputMethod(this);
			// 关闭页面
			finish();
		} else {
		}

	}
}
