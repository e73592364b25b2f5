/*
 * Lets the user pick the new-message notification sound and returns the choice to the caller. The
 * caller passes the current uri, title and an id under RINGTONE_URI, RINGTONE_TITLE and
 * RINGTONE_UAID. A list of titles and a title-to-uri map are built from RingtoneManager, with a
 * "follow system" entry for the actual default first when one exists, and are kept in static
 * fields so later instances reuse them. The entry whose title and uri both match the caller's
 * values is preselected; tapping an entry plays a preview. Save returns RESULT_OK with title, uri
 * and the unchanged id, while Back finishes without a result, which the caller receives as
 * cancelled.
 */
package com.melmetec.tchats;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.baseui.view.TitleBar;
import com.melmetec.mainui.R;
import com.melmetec.tchat.adapter.RingtonePickerAdapter;
import com.melmetec.tchat.business.define.Base;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 *管理“新消息通知”模块铃声选择
 */
public class RingtonePickerActivity extends TchatBaseActivity implements OnClickListener{

	//铃声类型
	private static final int  RINGTONETYPE = RingtoneManager.TYPE_NOTIFICATION;

	//保存系统/用户选择后的默认提示音的uri路径
	public static final String RINGTONE_URI="ringtone_uri";
	
	//保存系统/用户选择后的默认提示音的的title
	public static final String RINGTONE_TITLE="ringtone_title";
	
	//保存系统/用户选择后的默认提示音的uaid
	public static final String RINGTONE_UAID="ringtone_uaid";
	
	// 当前选中的铃声
	public int mPosition;
	
	// 铃声列表
	private static ArrayList<String> ringtoneList = null;
	/**
	 * Titles are the keys, so two ringtones with the same title share one entry and the later uri
	 * wins, while the list holds both titles.
	 */
	private static HashMap<String, String> ringtoneTitleToUri=null;
	
	private ListView ringtoneListView;
	private RingtoneManager ringtoneManager = null;
	private RingtonePickerAdapter adapter;
	private MediaPlayer mMediaPlayer;
	
	//当前 的标题栏
	private  TitleBar mTitleBar;
	private String currRingtoneTitle;
	private String currRingtoneUri;
	/**
	 * Read with a default of 0 when the caller sends none; it is only handed back unchanged.
	 */
	private Long currUaid;
	//系统默认铃声的title
	public static final String DEFAULT_RINGTONE_TITLE = Base.getContext().getString(R.string.follow_system);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if(!checkInstallModelStatus()){
			return ;
		}
		currRingtoneUri = getIntent().getStringExtra(RINGTONE_URI);
		currUaid = getIntent().getLongExtra(RINGTONE_UAID,0);
		currRingtoneTitle = getIntent().getStringExtra(RINGTONE_TITLE);
		setContentView(R.layout.ringtone_select);
		initView();
		setListener();
		getRingtoneList();
		updateListView();
	}

	private void initView(){
		mTitleBar = (TitleBar) findViewById(R.id.titleView);
		mTitleBar.setCenterViewHidden();
		mTitleBar.showBack();
		mTitleBar.showAndSetRightText(getString(R.string.save_ringtone));
		mTitleBar.setTitle(getString(R.string.setting_new_msg));
		ringtoneListView = (ListView) findViewById(R.id.listview_select_ringtone);
	}
	
	
	
	/**
	 * 设置点击事件
	 */
	private void setListener() {
		mTitleBar.setBackClickListener(new  OnClickListener() {
			@Override
			public void onClick(View v) {
				stopRingtong();
				finish();
			}
		});
		mTitleBar.setRightTextClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				stopRingtong();
				confirmRingtoneSelect();
			}
		});
		ringtoneListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped index is stored before the list refresh, and any running preview is
				// stopped before the new one starts.
				mPosition = position;
				updateListView();
				stopRingtong();
				currRingtoneTitle = ringtoneList.get(position);
				currRingtoneUri = ringtoneTitleToUri.get(currRingtoneTitle);
				playRingtone();
			}
		});
	}

	/**
	 * 停止当前铃声的播放
	 */
	private void stopRingtong() {
		if(mMediaPlayer!=null && mMediaPlayer.isPlaying()){
			mMediaPlayer.stop();
			mMediaPlayer.release();
		}
	}
	
	
	/**
	 * 播放对应uri的铃声
	 */
	private void playRingtone() {
		Uri uri = Uri.parse(currRingtoneUri);
		if(uri !=null){
			// create returns null when the uri cannot be opened, in which case no preview plays.
			mMediaPlayer = MediaPlayer.create(this,uri);  
			if(mMediaPlayer==null){
				return;
			}
			mMediaPlayer.setLooping(false);
			try {
				mMediaPlayer.prepare();
			} catch (IllegalStateException e) {
			} catch (IOException e) {
			}
			mMediaPlayer.start();
		}
	}

	/**
	 * 更新铃声列表
	 */
	private void updateListView() {
		// The first call creates and attaches the adapter; later calls push the same list and
		// notify it of changes.
		if(adapter==null){
			adapter=new RingtonePickerAdapter(this);
			ringtoneListView.setAdapter(adapter);
			adapter.setDataList(ringtoneList);
		}else{
			adapter.setDataList(ringtoneList);
			adapter.notifyDataSetChanged();
		}
	}
	

	/**
	 * 获得铃声列表
	 */
	public ArrayList<String> getRingtoneList(){
		// Once any instance has built the list, it is reused for the life of the process and only
		// the preselected position is recomputed.
		if(ringtoneList!=null){
			findCurrPosistion();
			return ringtoneList;
		}
		ringtoneList = new ArrayList<String>();
		ringtoneTitleToUri = new HashMap<String, String>(21);
		// With no actual default set, the "follow system" entry is left out and index 0 is the
		// first system ringtone.
		Uri uriDefault = RingtoneManager.getActualDefaultRingtoneUri(this, RINGTONETYPE);
		if(uriDefault!=null){
			ringtoneList.add(DEFAULT_RINGTONE_TITLE);
			ringtoneTitleToUri.put(DEFAULT_RINGTONE_TITLE, uriDefault.toString());
		}
		ringtoneManager = new RingtoneManager(this);  
		ringtoneManager.setType(RINGTONETYPE);
		Cursor cursor = ringtoneManager.getCursor();  
		int ringtoneCount = cursor.getCount();
		// Example: a cursor of 3 ringtones plus a default gives a list of 4 with the default at
		// index 0.
		for (int i = 0; i < ringtoneCount; i++) {
			Uri uri = ringtoneManager.getRingtoneUri(i);
			Ringtone ringtone = ringtoneManager.getRingtone(i);
			// Entries with a null uri or Ringtone are skipped, so list indices need not match
			// cursor indices.
			if(uri!=null &&ringtone!=null){
				String title = ringtone.getTitle(this);
				String uriString = uri.toString();
				ringtoneList.add(title);
				ringtoneTitleToUri.put(title, uriString);
			}
		}
		findCurrPosistion();
		return ringtoneList;
	}

	/**
	 * 找到当前对应Uri的铃声的位置
	 */
	private void findCurrPosistion() {
		if(ringtoneList==null || ringtoneTitleToUri==null){
			return;
		}
		int size=ringtoneList.size();
		// The first entry matching both uri and title wins; with no match mPosition keeps its
		// previous value, 0 for a new instance.
		for(int i=0;i<size;i++){
			String title = ringtoneList.get(i);
			String currUri =  ringtoneTitleToUri.get(title);
			if(currUri.equals(currRingtoneUri) &&title.equals(currRingtoneTitle)){
				mPosition=i;
				break;
			}
		}
	}
	
	
	private void confirmRingtoneSelect() {
		Intent intent = new Intent();
		int resultCode = 0;
		// With an empty list or an out-of-range index, the result code stays 0, which is
		// RESULT_CANCELED, with an empty intent; e.g. size 4 and mPosition 4 cancels.
		if(ringtoneList!=null && ringtoneList.size()>0 && mPosition< ringtoneList.size()){
			currRingtoneTitle = ringtoneList.get(mPosition);
			// The uri is re-read from the map by title, so the saved pair always comes from the
			// built list.
			currRingtoneUri = ringtoneTitleToUri.get(currRingtoneTitle);
			resultCode = Activity.RESULT_OK;
			intent.putExtra(RINGTONE_TITLE, currRingtoneTitle);
			intent.putExtra(RINGTONE_URI, currRingtoneUri);
			intent.putExtra(RINGTONE_UAID, currUaid);
		}
		setResult(resultCode, intent);
		finish();
	}
	
	
	@Override
	public void onClick(View v) {
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the preview player when the screen is destroyed.
		if (mMediaPlayer != null)  mMediaPlayer.release(); 
	}
	
	
}
