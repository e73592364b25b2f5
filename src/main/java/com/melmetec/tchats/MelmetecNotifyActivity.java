/*
 * Shows the notification list for the user's current company in a ListView and reloads it from the
 * IM manager each time the screen resumes. onCreate obtains the manager, findView sets up the
 * title bar and list, and setListener binds the back button and item taps. onResume then calls
 * iniData, which fetches the list and binds it to a single reused adapter. Tapping a row asks the
 * manager for that notification's detail by company id and sender id.
 */
package com.melmetec.tchats;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melmetec.baseui.listener.TitleBarClickListener;
import com.melmetec.baseui.ui.AbstractActivity;
import com.melmetec.baseui.view.TitleBar;
import com.melmetec.mainui.R;
import com.melmetec.tchat.adapter.MelmetecNotifyAdapter;
import com.melmetec.tchat.app.TchatApp;
import com.melmetec.tchat.im.ITIM;
import com.melmetec.tchat.im.message.ReceiveMelmetecNotify;

import java.util.List;

/**
 * 综合信息提醒；
 */
public class MelmetecNotifyActivity extends AbstractActivity {

	/** 聊天管理器 */
	private ITIM imMgr;

	private TitleBar vTitleBar = null;

	/** 消息列表保存  */
	private ListView dataList;
	private MelmetecNotifyAdapter mMelmetecNotifyAdapter;
	/** UI显示的消息列表 */
	private List<ReceiveMelmetecNotify> melmetecNotifyList;
	
	
	@Override
	protected void findView() {
		this.vTitleBar=(TitleBar) findViewById(R.id.myTitleBar);
		this.vTitleBar.setTitle(getResources().getString(R.string.melmetec_notify_title));
		vTitleBar.setRightButtonState(false);
		vTitleBar.setCenterViewHidden();
		this.vTitleBar.setRightImageFirstBg(R.drawable.ss_titlebar_moreicon_bg);
		dataList = (ListView) findViewById(R.id.melmetec_notify_dataList);
	}

	@Override
	protected void loadData() {
	}

	@Override
	protected int loadLayout() {
		return R.layout.melmetec_notify;
	}

	@Override
	protected void onCreate() {
		imMgr = App.getIM();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume picks up notifications that changed while another screen was
		// in front.
		iniData();
	}

	@Override
	protected void setListener() {
		/**
		 * 返回事件
		 */
		vTitleBar.setOnTitleListener(new TitleBarClickListener() {
			@Override
			public boolean onClick(int index) {
				// Index 0 of the title bar finishes the screen; every index, handled or not, is
				// reported as consumed by returning true.
				if(index==0){
					finish();
				}
				return true;
			}
		});
		
		/**
		 * 绑定点击事件
		 */
		this.dataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// The position is checked against the current list, which iniData may have
				// replaced; a null list or an out-of-range position is ignored.
				if(null!=melmetecNotifyList&&melmetecNotifyList.size()>position){
					ReceiveMelmetecNotify mNotify=melmetecNotifyList.get(position);
					if(null!=mNotify){
						jumpToMelmetecNotify(mNotify);
					}
				}
			}
		});
		/**
		 * 绑定长按事件
		 */
		this.dataList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() { 	
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position,long arg3) {
				if(null!=melmetecNotifyList&&melmetecNotifyList.size()>position){
					ReceiveMelmetecNotify mNotify=melmetecNotifyList.get(position);
				}
				return true;
			}
		});
	}

	@Override
	protected void setReceiveActions() {
		
	}
	
	/**
	 * 重新加载列表数据；
	 */
	private void iniData(){
		// If onCreate got no manager, nothing is loaded and the list keeps whatever it showed
		// before.
		if(null!=imMgr){
		this.melmetecNotifyList =imMgr.getMelmetecNotifyList(TchatApp.getTUser().getCurrentCompanyId());
			// A null result from the manager leaves the previous list and adapter on screen.
			if(null!=melmetecNotifyList){
				// The adapter is created once; later reloads pass the new list through setData and
				// set the same adapter on the ListView again.
				if(null==mMelmetecNotifyAdapter){
					mMelmetecNotifyAdapter = new MelmetecNotifyAdapter(this, melmetecNotifyList);
				}else{
					mMelmetecNotifyAdapter.setData(melmetecNotifyList);
				}
				dataList.setAdapter(mMelmetecNotifyAdapter);
			}
		}
	}

	
	/**
	 * 获取综合信息详情；
	 */
	private ReceiveMelmetecNotify jumpToMelmetecNotify(ReceiveMelmetecNotify receive_notify ){
		// The detail is looked up by the tapped item's company id and sender account id, and the
		// manager's result is returned as is.
		ReceiveMelmetecNotify mNotify=imMgr.getMelmetecNotifyDetail(receive_notify.getCpyId(),receive_notify.getFromUAId());
		return mNotify;
	} 
}
