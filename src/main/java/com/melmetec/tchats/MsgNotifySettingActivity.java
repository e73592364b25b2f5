/*
 * Shows the new-message notification settings: three switches (all messages, vibrate, ringtone)
 * saved through SCPSharedPreferencesUtils, and a list of per-component notification ringtones made
 * of one chat entry plus robot app plugins. onCreate builds the views, wires the listeners,
 * restores the switch states, fills index-aligned name and uaid lists plus name-keyed title and
 * URI maps, then binds them to the adapter. Tapping a row opens RingtonePickerActivity for a
 * result, which updates the maps and is stored through IRobotContact. A matching broadcast clears
 * and rebuilds the list. On the first load after a preference flag is set, stored ringtones are
 * copied into RobotSpUtils.
 */
package com.melmetec.tchats;

import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.baseui.view.MySlipSwitch;
import com.melmetec.mainui.R;
import com.melmetec.tchat.adapter.RingtoneSettingListAdapter;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.app.TchatApp;
import com.melmetec.tchat.im.ITIM;
import com.melmetec.tchat.notify.WiNotifactionManager;
import com.melmetec.tchat.robotplugin.IRobotContact;
import com.melmetec.tchat.robotplugin.model.BaseApplet;
import com.melmetec.tchat.robotplugin.model.RobotItem;
import com.melmetec.tchat.robotplugin.util.RobotSpUtils;
import com.melmetec.tchat.util.SCPSharedPreferencesUtils;
import com.melmetec.tchat.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/** 新消息通知设置activity
 * 
 *
 */
public class MsgNotifySettingActivity extends TchatBaseActivity implements View.OnClickListener, MySlipSwitch.OnSwitchListenerEx{

	/** 消息通知的开关布局 **/
	protected RelativeLayout allMsgSetSwitchLayout;
	/** 震动的开关布局 **/
	protected RelativeLayout vibrateSetSwitchLayout;
	/** 消息铃声的开关布局 **/
	protected RelativeLayout voiceSetSwitchLayout;
	/** 消息通知的开关 **/
	protected MySlipSwitch allMsgSetSwitch;
	/** 震动的开关 **/
	protected MySlipSwitch vibratSetSwitch;
	/** 消息铃声的开关 **/
	protected MySlipSwitch voiceSetSwitch;
	/**
	 * Shown only while the ringtone switch is on; row positions index componentNames and
	 * componentUaid.
	 */
	protected ListView ringtoneListview;
	protected RingtoneSettingListAdapter adapter;
	protected RingtoneManager ringtoneManager;
	/**
	 * Index-aligned with componentNames: entry i is the uaid of the row named
	 * componentNames.get(i).
	 */
	protected ArrayList<Long> componentUaid;
	/** 用来存储机器人的组件名称 **/
	protected ArrayList<String> componentNames;
	/** 机器人组建名称与对应铃声的题目 **/
	protected HashMap<String, String> componentNameToRingTitle;
	/** 机器人组建名称与对应铃声的地址 **/
	protected HashMap<String, String> componentNameToRingUri;
	/** 铃声类型（通知铃声） **/
	protected static final int RINGTONETYPE = 2;
	/** 铃声选择的请求码 --start铃声选择页面 **/
	protected static final int RINGTONE_LISTVIEW = 100; 
	
	/**
	 * Row last tapped, saved before the picker starts so finishRingtonePicker knows which entry to
	 * update.
	 */
	protected int currPosistion;
	
	/**
	 * Preference key whose value defaults to true until initAppList clears it, which selects the
	 * one-time copy of stored ringtones.
	 */
	private final String IsFirst = "is_firsh_run_in_new_version";
	
	/**
	 * uaid used for the chat entry, both in the lists and when its ringtone is saved.
	 */
	public static final long TIM_ID = 1;
	/**
	 * Resolved once at class load, so BaseApp's context must already be available when this class
	 * is first used.
	 */
	protected static final String CHATMSG_PLUGINNAME = BaseApp.getContext().getString(R.string.function_chat_volume);
	
	protected List<BaseApplet> workList = null;
	
	/**
	 * The order matters: setListener needs ringtoneListview from iniView, initSwitchStatus needs
	 * the switches from setListener, and updateListView needs the lists created by initRingtone.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// When this check fails, onCreate returns before any view exists, so none of the later
		// setup runs.
		if (!checkInstallModelStatus()) {
            return;
        }
		
		setContentView(R.layout.new_msg_inform);
		
		iniView();
		setListener();
		initSwitchStatus();
		initRingtone();
		updateListView();
		setReceiveActions();
	}
	/** <p> 注册需要响应的广播接收者</P> */
	protected void setReceiveActions(){
		// handleBroadcastReceiver reacts only to this same action number.
		addReceiveAction(268436551); 
	}
	
	/**
	 * With the main switch off, the stored vibrate and voice values are not read; handleAllSwitch
	 * turns both off and hides the ringtone list instead.
	 */
	protected void initSwitchStatus(){
		
		// 更新开关状态
		boolean allMsgNotify = SCPSharedPreferencesUtils.getAllMsgNotifySwticher();
			if(allMsgNotify){
				allMsgSetSwitch.setSwitchState(allMsgNotify);
				vibratSetSwitch.setSwitchState(SCPSharedPreferencesUtils.getViberateNotifySwticher());
				voiceSetSwitch.setSwitchState(SCPSharedPreferencesUtils.getVoiceNotifySwticher());
				setRingtoneSelectStatus(SCPSharedPreferencesUtils.getVoiceNotifySwticher());
			}else{//关闭主开关，关闭其他开关
				handleAllSwitch(allMsgNotify);
			}
			
		}
	
	/**
	 * Recreates the lists and maps, so it must run before updateListView hands them to the
	 * adapter.
	 */
	protected void initRingtone(){
		componentNames = new ArrayList<String> ();
		componentUaid = new ArrayList<Long>();
		componentNameToRingTitle = new HashMap<String, String>(21);
		componentNameToRingUri = new HashMap<String, String>(21);
		ringtoneManager = new RingtoneManager(this);
		ringtoneManager.setType(RingtoneManager.TYPE_NOTIFICATION);
		initAppList();
	}

	/**
	 * Builds the rows: the chat entry first (only when the IM exists), then the robot plugins
	 * sorted by uaid. On the first load the stored values are copied into RobotSpUtils and the
	 * plugins are not filtered; on later loads the plugins are filtered and read by uaid.
	 */
	protected void initAppList() {
		Uri defaultUri = RingtoneManager.getActualDefaultRingtoneUri(this,
				RingtoneManager.TYPE_NOTIFICATION);
		
		ITIM im = App.getIM();
		// The flag is cleared only inside the IM branch, so with no IM the robot copy below runs
		// again on the next load.
		boolean isFirshOpen = SCPSharedPreferencesUtils.getBoolean(IsFirst, true);
		if(im!=null){
			//升级后第一次开启新消息通知设置页面
			if (isFirshOpen) {
				SCPSharedPreferencesUtils.putBoolean(IsFirst, false);
				String ringtoneUri = im.getRingtoneUri();
				String uri = getRingtoneUri(ringtoneUri,defaultUri);
		        String title = getRingtoneTitle(ringtoneUri);
		        componentNames.add(CHATMSG_PLUGINNAME);
		        componentUaid.add(TIM_ID);
		        componentNameToRingTitle.put(CHATMSG_PLUGINNAME, title);
		        componentNameToRingUri.put(CHATMSG_PLUGINNAME, uri);	
		        // Stores the raw IM value, not the default-filled uri, so an empty value stays
		        // empty here.
		        RobotSpUtils.setComponetRingUri(TIM_ID, ringtoneUri);
		        RobotSpUtils.setComponetRingName(TIM_ID, title);
		        
			}else{
				String uri = getRingtoneUri(TIM_ID,defaultUri);
				componentNameToRingUri.put(CHATMSG_PLUGINNAME, uri);
				String title = getRingtoneTitle(TIM_ID);
				componentNames.add(CHATMSG_PLUGINNAME);
		        componentUaid.add(TIM_ID);
				componentNameToRingTitle.put(CHATMSG_PLUGINNAME, title);
			}
		}
		
		if(TchatApp.getRobotContact()!=null){
			 // Filtering and sorting change this list in place, and the result is kept in
			 // workList.
			 workList = TchatApp.getRobotContact().getAppPluginList(TchatApp.getTUser().getCurrentCompanyId(), -1L);					
			 sortList(workList);	
			 if (isFirshOpen) {
				initNewDataFromOldData(workList);
			 }else{
						
					filterRobotList(workList);//remove plugins that are invisible or not shown
					if(workList!=null&&workList.size()>0){
						 for(BaseApplet applet:workList){
							 RobotItem robotItem = applet.getRobotItem();
							 String appName = robotItem.getAppName();
							 String uri = getRingtoneUri(robotItem.getAppUAId(),defaultUri);
							 String title = getRingtoneTitle(robotItem.getAppUAId());
							 componentNames.add(appName);
							 componentUaid.add(robotItem.getAppUAId());
							 componentNameToRingTitle.put(appName, title);
							 componentNameToRingUri.put(appName, uri);	
						 }
					}
				}
		}

	}

	/**
	 * For each applet, reads the ringtone stored under its uaid and company, fills an empty value
	 * with the system default, and writes both title and URI to RobotSpUtils.
	 */
	private void initNewDataFromOldData(List<BaseApplet> list) {
		Uri defaultUri = RingtoneManager.getActualDefaultRingtoneUri(this,
				RingtoneManager.TYPE_NOTIFICATION);	
		if(list!=null&&list.size()>0){
			 for(BaseApplet applet:list){
				 RobotItem robotItem = applet.getRobotItem();
				 String appName = robotItem.getAppName();
				 String appUri = getAppUri(robotItem);
				 String uri = getRingtoneUri(appUri,defaultUri);
				 String title = getRingtoneTitle(appUri);
				 componentNames.add(appName);
				 componentUaid.add(robotItem.getAppUAId());
				 componentNameToRingTitle.put(appName, title);
				 componentNameToRingUri.put(appName, uri);	 
				 
				 RobotSpUtils.setComponetRingName(robotItem.getAppUAId(), title);
					RobotSpUtils.setComponetRingUri(robotItem.getAppUAId(), uri);
			 }
		}		
	}
	
	/**
     * 状态键中的应用铃声的 RingtoneURI
     */
    protected String getAppUri(RobotItem robotItem){
    	IRobotContact robotContact  = TchatApp.getRobotContact();			
		// Returns null when either the item or the robot contact is missing, which
		// getRingtoneUri(String, Uri) turns into the default URI.
		return robotItem != null && robotContact != null ? robotContact.getRingtoneUri(robotItem.getAppUAId(), robotItem.getCompanyId()) : null;
    	
    }
    
	/**
	 * 铃声Uri，如果未设定则使用系统默认铃声
	 * @param uaid 应用UaId
	 * @param defaultUri 系统默认铃声地址
	 * @return
	 */
	protected String getRingtoneUri(long uaid, Uri defaultUri) {

		IRobotContact robotContact = TchatApp.getRobotContact();
		// initAppList checks the robot contact only after the chat entry is built, so a null
		// contact here is treated as no stored URI.
		String ringtoneUri = robotContact != null ? robotContact.getAppRingtoneUri(uaid) : null;

		// If both the stored value and the default are missing, the result stays null or empty.
		if (TextUtils.isEmpty(ringtoneUri) && defaultUri != null) {
			ringtoneUri = defaultUri.toString();
		}
		return ringtoneUri;
	}
	/**
	 * 铃声名称，如果未设定则返回默认铃声名称
	 * 
	 * @param uaid 应用UaId
	 * @return
	 */
	private String getRingtoneTitle(long uaid) {

		IRobotContact robotContact = TchatApp.getRobotContact();
		String title = robotContact != null ? robotContact.getRingtoneName(uaid) : null;
		// An empty or missing name, including when no robot contact exists, gives the default
		// title.
		return TextUtils.isEmpty(title) ? RingtonePickerActivity.DEFAULT_RINGTONE_TITLE : title;
	}
	/**
	 * Example: (null, null) gives "", and ("", default) gives default.toString().
	 */
	protected String getRingtoneUri(String ringtoneUri, Uri defaultUri){
		String uri ="";
		if(ringtoneUri!=null&&!"".equals(ringtoneUri)){
			uri = ringtoneUri;
		}else{
			if(defaultUri!=null){
				uri = defaultUri.toString();
			}else{
				uri = "";
			}
		}
		return uri;
	}
	protected String getRingtoneTitle(String ringtoneUri){
		// Starts as the URI itself, so a URI that no Ringtone can be built from is shown as its
		// own text.
		String title = ringtoneUri;
		if(ringtoneUri!=null&&!"".equals(ringtoneUri)){
			Uri uri = Uri.parse(ringtoneUri);
			Ringtone currentRingtone = RingtoneManager.getRingtone(this,
					uri);
			if(currentRingtone!=null){
				title = currentRingtone.getTitle(this);
			}
		}else{
			title = RingtonePickerActivity.DEFAULT_RINGTONE_TITLE;
		}
		return title;
	}
	
	protected void iniView() {
		initTitleBar(getResources().getString(R.string.setting_new_msg));
		ringtoneListview = (ListView)findViewById(R.id.ringtone_listview);
	}

	/**
	 * 处理按钮点击事件
	 * @param v 当前按钮view
	 */
	@Override
	public void onClick(View v) {
		// Each row layout toggles its switch; the switch widgets report their own changes through
		// onSwitched.
		if(v.getId()==R.id.system_notify){
			openSystemNotifySetting();
		}else if(v.getId()==R.id.layout_all_msg_inform){
			//处理全局开关
			handleAllMsgInformSwitch(!allMsgSetSwitch.getSwitchState());
			allMsgSetSwitch.setSwitchState(allMsgSetSwitch.getSwitchState());
		}else if(v.getId()==R.id.layout_vibrate){
			//处理震动开关
			handleVibrateSwitch(!vibratSetSwitch.getSwitchState());
			vibratSetSwitch.setSwitchState(!vibratSetSwitch.getSwitchState());
		}else if(v.getId()==R.id.layout_voice){
			//铃声开关
			handleVoiceSwitch(!voiceSetSwitch.getSwitchState());
			voiceSetSwitch.setSwitchState(!voiceSetSwitch.getSwitchState());
		}
	
	}
	
	//处理铃声变化
	private void handleVoiceSwitch(boolean isOpen){
		//铃声默认不用全选中，设置只有在app铃声开关情况下才能操作
		setRingtoneSelectStatus(isOpen);
		//更新数据
		saveAndUpdateSwitchStatus();
	}
	//处理震动变化
	private void handleVibrateSwitch(boolean isOpen){
		//更新数据
		saveAndUpdateSwitchStatus();
	}
	//处理全局开关变化
	private void handleAllMsgInformSwitch(boolean isOpen){
		handleAllSwitch(isOpen);
		//更新数据
		saveAndUpdateSwitchStatus();
	}
	/**
	 * Only the vibrate and voice controls are enabled or disabled; the main switch and its layout
	 * stay usable so the user can turn everything back on.
	 */
	protected void handleAllSwitch(boolean isOpen){
		setRingtoneSelectStatus(isOpen);
		allMsgSetSwitch.setSwitchState(isOpen);
		vibratSetSwitch.setSwitchState(isOpen);
		voiceSetSwitch.setSwitchState(isOpen);
		vibratSetSwitch.setEnabled(isOpen);
		voiceSetSwitch.setEnabled(isOpen);
		vibrateSetSwitchLayout.setEnabled(isOpen);
		voiceSetSwitchLayout.setEnabled(isOpen);
	}
	/**
	 * The adapter keeps the same list and map objects, so later calls only need
	 * notifyDataSetChanged after those objects change.
	 */
	protected void updateListView(){
		if(adapter==null){
			adapter = new RingtoneSettingListAdapter(this);
			ringtoneListview.setAdapter(adapter);
			adapter.setComponentNames(componentNames);
			adapter.setComponentTitleMap(componentNameToRingTitle);
		}else{
			adapter.setComponentNames(componentNames);
			adapter.setComponentTitleMap(componentNameToRingTitle);
			adapter.notifyDataSetChanged();
		}
	}
	protected void setRingtoneSelectStatus(boolean enable){
		// GONE rather than INVISIBLE, so the list takes no space while ringtones are off.
		ringtoneListview.setVisibility(enable?View.VISIBLE:View.GONE);
		ringtoneListview.setEnabled(enable);
	}
	
	/**
	 * Saves what the widgets currently show and then makes the notification manager reload it, so
	 * it must run after the switch states are updated.
	 */
	protected void saveAndUpdateSwitchStatus(){
		SCPSharedPreferencesUtils.setAllMsgNotifySwticher(allMsgSetSwitch.getSwitchState());
		SCPSharedPreferencesUtils.setViberateNotifySwticher(vibratSetSwitch.getSwitchState());
		SCPSharedPreferencesUtils.setVoiceNotifySwticher(voiceSetSwitch.getSwitchState());
		WiNotifactionManager.getInstance(TchatApp.getContext()).loadNotifyMsgSetStatus();
	}

	protected void setListener() {
		findViewById(R.id.system_notify).setOnClickListener(this);

		allMsgSetSwitchLayout = (RelativeLayout) findViewById(R.id.layout_all_msg_inform);
		allMsgSetSwitch = (MySlipSwitch) findViewById(R.id.chk_all_msg_inform);
		allMsgSetSwitchLayout.setOnClickListener(this);
		allMsgSetSwitch.setOnSwitchListenerEx(this);
		
		vibrateSetSwitchLayout = (RelativeLayout) findViewById(R.id.layout_vibrate);
		vibratSetSwitch = (MySlipSwitch) findViewById(R.id.chk_vibrate);
		vibrateSetSwitchLayout.setOnClickListener(this);
		vibratSetSwitch.setOnSwitchListenerEx(this);
		
		voiceSetSwitchLayout = (RelativeLayout) findViewById(R.id.layout_voice);
		voiceSetSwitch = (MySlipSwitch) findViewById(R.id.chk_voice);
		voiceSetSwitchLayout.setOnClickListener(this);
		voiceSetSwitch.setOnSwitchListenerEx(this);
		
		ringtoneListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Titles and URIs are looked up by name, so two rows with the same name share one
				// map entry.
				String appName = componentNames.get(position);
				Long appUaid = componentUaid.get(position);
				Intent ringtoneIntent = new Intent(MsgNotifySettingActivity.this, RingtonePickerActivity.class);				
				ringtoneIntent.putExtra("ringtone_uri", componentNameToRingUri.get(appName));
				ringtoneIntent.putExtra("ringtone_uaid", appUaid);
				ringtoneIntent.putExtra("ringtone_title", componentNameToRingTitle.get(appName));
				MsgNotifySettingActivity.this.currPosistion = position;
				// The result comes back in onActivityResult under RINGTONE_LISTVIEW.
				MsgNotifySettingActivity.this.startActivityForResult(ringtoneIntent,RINGTONE_LISTVIEW);
			}
		});

	}



	@Override
	protected void handleBroadcastReceiver(Context context, Intent intent) {
		Log.e("handleBroadcastReceiver","handleBroadcastReceiver");
		if(context==null||intent==null){
			return;
		}
		// The action string is parsed as the message type number; the broadcast is acted on only
		// when its WI_MSG_RET extra is "0".
		int msgType = StringUtil.parseInt(intent.getAction());
		String resultType = intent.getStringExtra("WI_MSG_RET");
		if (!"0".equals(resultType)) {
			return;
		}
		if(msgType==268436551){
			Log.e("handleBroadcastReceiver","msgType="+msgType);
			// All four collections are cleared before initAppList refills them, so rows are never
			// added twice.
			componentNames.clear();
			componentUaid.clear();
			if(componentNameToRingTitle!=null){
				componentNameToRingTitle.clear();
				componentNameToRingUri.clear();
			}
			initAppList();
			updateListView();
		}
		
		
	}
	
	/**
	 * Called by the MySlipSwitch widgets with the new state, keyed by view id.
	 */
	@Override
	public void onSwitched(int viewId, boolean checkState) {
		if(viewId == R.id.chk_all_msg_inform){
			handleAllMsgInformSwitch(checkState);
		}else if(viewId == R.id.chk_vibrate){
			handleVibrateSwitch(checkState);
		}else if(viewId == R.id.chk_voice){
			handleVoiceSwitch(checkState);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker or one that returns no data leaves everything unchanged.
		if(data!=null&&resultCode==RESULT_OK){
			if(requestCode==RINGTONE_LISTVIEW){
				finishRingtonePicker(data,requestCode);
			}
		}

	}

	/**
	 * 铃声选择结束
	 * @param data 传输到当前页面的数据
	 * @param requestCode 请求码
	 */
	protected void finishRingtonePicker(Intent data, int requestCode) {
		String title =  data.getStringExtra("ringtone_title");
		// A missing uaid extra reads as 0.
		long appUaid = data.getLongExtra("ringtone_uaid", 0);
		String uri = data.getStringExtra("ringtone_uri");
		// A result with no title is ignored, so the current row keeps its values.
		if(title!=null){
			switch (requestCode) {
			case RINGTONE_LISTVIEW:
				String appName = componentNames.get(currPosistion);
				componentNameToRingTitle.put(appName, title);
				componentNameToRingUri.put(appName, uri);
				updateListView();
				//保存选择的铃声
				savaRingtone(appUaid,title.equals(RingtonePickerActivity.DEFAULT_RINGTONE_TITLE)?"":uri,title);
			}	
		}
	}

	//保存选择的铃声
	protected void savaRingtone(long uaid, String uri, String title){
		setAppUri(uaid, uri, title);
	}
	
	/** 存储APP的铃声地址和铃声名称 */
	protected void setAppUri(long uaId, String uri, String title) {
		// Without a robot contact the choice is kept only in the in-memory maps and is lost when
		// the list is rebuilt.
		IRobotContact robotContact = TchatApp.getRobotContact();
		if (robotContact != null) {
			robotContact.setAppRingtoneUri(uaId, uri);
			robotContact.setAppRingtoneName(uaId, title);
			// The uaid is narrowed to int; for the chat entry this gives 1.
			SCPSharedPreferencesUtils.setComponentNotificationChannelIndex((int)uaId);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	private void openSystemNotifySetting() {
		// API 21 and up opens the app's notification settings page; API 19 opens the app details
		// page; any other version does nothing.
		int sysVersion = Build.VERSION.SDK_INT;
		if(sysVersion>=Build.VERSION_CODES.LOLLIPOP){
			Intent intent = new Intent();
			intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
			intent.putExtra("app_package", getPackageName());
			intent.putExtra("app_uid", getApplicationInfo().uid);
			startActivity(intent);
		}else if(sysVersion == Build.VERSION_CODES.KITKAT){
			Intent intent = new Intent();
			intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.setData(Uri.parse("package:" + getPackageName()));
			startActivity(intent);
		}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back saves the switch states before closing; the method returns false for every key
		// without calling super.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			saveAndUpdateSwitchStatus();
			finish();
		}
		return false;
	}

	@Override
	protected void onLeftButtonClick() {
		// Saves the switch states before closing, the same as the back key.
		saveAndUpdateSwitchStatus();
		finish();
	}
	
	/**
     * filter the plugins which not visible
     */
    private void filterRobotList(List<BaseApplet> list) {
		// Removes applets whose item has isVisible 2 or isshow 0; an empty or null list is left as
		// is.
		if (list == null || list.size() == 0) {
			return;
		}

		// Removal goes through the iterator so the list can shrink during the loop without a
		// ConcurrentModificationException.
		Iterator<BaseApplet> it = list.iterator();
		while (it.hasNext()) {
			BaseApplet applet = it.next();
			RobotItem robotItem = applet.getRobotItem();
			if (robotItem.getIsVisible() == 2) {
				it.remove();
			} else if (robotItem.getIsshow() == 0) {
				it.remove();
			}
		}
	}
    
    private void sortList(List<BaseApplet> list) {
        if (list == null) {
            return;
        }

        // Ascending by uaid; Long.compare avoids the overflow a subtraction could give, and equal
        // uaids keep their order because Collections.sort is stable.
        Collections.sort(list, new Comparator<BaseApplet>() {
            @Override
            public int compare(BaseApplet obj1, BaseApplet obj2) {
                return Long.compare(obj1.getRobotItem()
                        .getAppUAId(), obj2.getRobotItem().getAppUAId());
            }
        });
    }
    
 
}
