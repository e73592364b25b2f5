/*
 * Shows the user's collected GIF emoji in a grid and lets them delete a chosen subset. initViews
 * loads the list from the IM manager into a GifGridViewAdapter. The title-bar confirm text toggles
 * a manage mode, which shows the adapter's check boxes and the bottom bar. The adapter reports the
 * selected count back through CheckClickListener, and the delete button shows that count. Tapping
 * delete collects the checked models and opens a confirmation dialog bound to mHandler. Message
 * 101 then deletes them through the IM manager, reloads the list and sends a GIF_MANAGE local
 * broadcast.
 */
package com.melmetec.chatui.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmetec.baseui.helper.WeakReferenceHandler;
import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.chatui.R;
import com.melmetec.chatui.adapter.GifGridViewAdapter;
import com.melmetec.chatui.manager.ChatView;
import com.melmetec.chatui.widget.dialog.MessagePopupDialog;
import com.melmetec.tchat.im.imviewmodel.CollectGifViewModel;

import java.util.ArrayList;
import java.util.List;

public class GifGridViewActivity extends TchatBaseActivity{
	/**
	 * 收藏表情被删除后发送的广播
	 */
	public static final String GIF_MANAGE =  "Gif_Manage";

	private GridView gridView;
	private GifGridViewAdapter gifAdapter;
	/**
	 * The adapter is built on this same list reference, and each model keeps its own selected
	 * flag, which filterSelected reads from here.
	 */
	private List<CollectGifViewModel> collectGifs;

	private Context context;
	
	private RelativeLayout bottomBar; //底部操作栏(管理模式下)
	private TextView rightText; // 删除
	private boolean manageMode = false; //是否进入修改模式
	/**
	 * Captured on each delete click and read when the confirmation arrives, so the delete acts on
	 * the selection taken when the dialog opened.
	 */
	List<CollectGifViewModel> selectedGifs;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// When the base-class install check fails, onCreate stops before any layout or view is set
		// up.
		if (!checkInstallModelStatus()){
			return;
		}

		setContentView(R.layout.photo_wall_gif);
		
		initTitleBar(R.string.add_emoji);
		setLeftTextContent(getString(R.string.widget_close));
		setLeftTextContentShow(true);
		showAndSetRightText(getResources().getString(R.string.manage),15);
		
		initViews();
		
		bindDeleteButton();
	}
	
	@Override
	protected void onLeftTextClick() {
		
		// Closing returns RESULT_OK whether or not anything was deleted.
		setResult(RESULT_OK);
		finish();
	}

	
	/**
	 * The adapter calls this with the current selected count. Zero restores the plain delete
	 * label; 3 shows the delete label followed by "(3)". The null check covers calls made before
	 * initViews has found the button.
	 */
	private CheckClickListener checkClickListener =  new CheckClickListener(){
		@Override
		public void refreshSelectNumber(int number) {
			if(null==rightText){
				return;
			}
			if(number >0){
				rightText.setText(getString(R.string.delete)+"("+number+")");
			}else{
				rightText.setText(R.string.delete);
			}
		}
	};
	
	public interface  CheckClickListener{
		public abstract void refreshSelectNumber(int i);
	}
	

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	private void initViews(){
		context = this;
		// The list is shared with the adapter created below, and the title count is taken from its
		// size.
		collectGifs = ChatView.getInstance().getImMgr().getCollectGif();

		gridView = (GridView) findViewById(R.id.photo_wall_grid_gif);
		bottomBar = (RelativeLayout)findViewById(R.id.titlebar_gif_bottom);
		TextView leftText = (TextView)findViewById(R.id.leftTvB);
		rightText = (TextView)findViewById(R.id.rightTvB);

    	gifAdapter = new GifGridViewAdapter(context, collectGifs,checkClickListener);
		gridView.setAdapter(gifAdapter);

		setTitleBar(getString(R.string.gif_gridview_activity_added_emoji)+"("+collectGifs.size() +")");
		

	}
	
	
	/**
	 * 刷新数据
	 */
	private void refreshAfterDelete(){
		// Reloads the list after a delete and clears every model's selected flag. It also resets
		// the adapter's count, so the button label and the title count both match the remaining
		// GIFs.
		collectGifs = ChatView.getInstance().getImMgr().getCollectGif();
		
		for(CollectGifViewModel model:collectGifs){
			model.setSelected(false);
		}
		setTitleBar(getString(R.string.gif_gridview_activity_added_emoji)+"("+collectGifs.size() +")");		
		rightText.setText(R.string.delete);
		gifAdapter.clearSelectNumber();
		gifAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 点击删除时弹出确认对话框
	 */
	private void bindDeleteButton(){
		// The dialog gets mHandler so that its button results reach this activity.
		mHandler = new WeakReferenceHandler(this, null);
		rightText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedGifs = filterSelected(collectGifs);
				
				// An empty selection does nothing, so the dialog only opens when at least one GIF
				// is checked.
				if(selectedGifs.size()<=0){
					return;
				}
				if (null!=selectedGifs) {
					String delMessage = getString(R.string.gif_gridview_activity_delete_verification);
					MessagePopupDialog.showPopupDialog((Activity)context, delMessage, getString(R.string.tchat_cancel), getString(R.string.ok),mHandler);
				}
			}
		});
	}
	
	@Override
	public void handleTchatMessage(Message msg,Object notifyObject) {
		super.handleTchatMessage(msg, notifyObject);
		// 101: 确认对话框的确定按钮
		if (msg.what==101 ) {
			if(selectedGifs.size()>0){
				ChatView.getInstance().getImMgr().deleteCollectGif(selectedGifs);
				refreshAfterDelete();
				sendLocalBroadcast(new Intent(GIF_MANAGE));
			}
		}
	}
	

	/**
	 * 切换管理模式
	 */
	@Override
	protected void onConfirmTextViewClick() {
		super.onConfirmTextViewClick();
		// With no collected GIFs, entering manage mode is refused, but leaving it is still
		// allowed.
		if(collectGifs.size()==0&&!manageMode){
			return;
		}
		
		
		// Every toggle also goes through updateManageBar, which resets the delete label and the
		// adapter's selected count.
		manageMode = !manageMode;
		if (manageMode) {
			updateManageBar(getString(R.string.done),Color.WHITE,View.VISIBLE);
		} else {
			updateManageBar(getString(R.string.manage),Color.WHITE,View.GONE);
		}
		gifAdapter.setShowSelect(manageMode); 
		gifAdapter.notifyDataSetChanged();
	}
	
	
	
	private void updateManageBar(String rightTvStr,int color,int bottomVisibity){
		showAndSetRightText(rightTvStr);
		setRightTextColor(color);
		bottomBar.setVisibility(bottomVisibity);
		rightText.setText(R.string.delete);
		gifAdapter.clearSelectNumber();
	}
	
    /**
     * Returns a new list of the models whose selected flag is set, in list order, or an empty list
     * when none is set.
     */
    private List<CollectGifViewModel> filterSelected(List<CollectGifViewModel> list){
    	List<CollectGifViewModel> arrayList = new ArrayList<CollectGifViewModel>();
    	for(CollectGifViewModel model:list){
    		if(model.isSelected()){
    			arrayList.add(model);
    		}
    	}
    	return arrayList;
    }

}
