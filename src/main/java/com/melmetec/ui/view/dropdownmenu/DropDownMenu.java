/*
 * Builds a popup drop-down menu over the given Activity and lists the beans through
 * DropDownListAdapter. The constructor builds the whole window at once. show() then places it at
 * the top right, 60dp down. Tapping a row sends a Message whose what is the row index to the
 * handler and closes the window. Dismissing the window, or a tap reaching its root view, closes it
 * and calls the dismiss listener. closePw nulls the window, so after any close, show returns false
 * and a new DropDownMenu is needed. dismisMenu drops every reference and clears the shared list.
 */
package com.melmetec.ui.view.dropdownmenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.melmetec.sinosunuilib.R;
import com.melmetec.tchat.util.Device;
import com.melmetec.ui.view.commdialog.MyPopupWindow;

import java.util.ArrayList;

public class DropDownMenu {
	
	private Activity context;
	private View anchor;//UI View
	private ArrayList<DropDowmListBean> listData;
	private Handler handler;
	private OnDropMenuDismissListener dissmissListener;
	private int width;
	private int height;
	private MyPopupWindow dropDownWindow;
	
	/**
	 * Limits only the height of the list background; the adapter still holds every item.
	 */
	private int maxShowSize= 6;//最多显示的条目数
	
	public DropDownMenu(Activity context,View anchor,
						ArrayList<DropDowmListBean> listData,
						int width,int height,
						OnDropMenuDismissListener dissmissListener,
						Handler handler) {
		super();
		this.context = context;
		this.anchor = anchor;
		this.listData = listData;
		this.width = width;
		this.height = height;
		this.dissmissListener = dissmissListener;
		this.handler = handler;
		// The window is fully built here, so show() can be called right after construction.
		initView();
	}
	
	private void initView(){
		LayoutInflater factory = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = factory.inflate(R.layout.drop_down_menu, null, false);
		view.setFocusableInTouchMode(true);
		dropDownWindow = new MyPopupWindow(context, view,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,true);
		dropDownWindow.setFocusable(true);
		// 设置允许在外点击消失
		dropDownWindow.setBackgroundDrawable(new BitmapDrawable());
		dropDownWindow.setOutsideTouchable(true);
		
		// 动画效果
		dropDownWindow.setAnimationStyle(R.style.Animation_DWAWER);
		
		//给listView添加数据
		ListView mList = (ListView) view.findViewById(R.id.myDialogList);
		final DropDownListAdapter mAdapter = new DropDownListAdapter(context, listData);
		
		RelativeLayout mListBg = (RelativeLayout) view.findViewById(R.id.myListBg);
		LayoutParams mBgParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// One item gets a fixed 55dp. Otherwise the height is min(count, 6) × 35dp plus 10dp top
		// and bottom. Three items give 3 × 35 + 20 = 125dp, and nine items are capped at 6 × 35 +
		// 20 = 230dp.
		if(mAdapter.getCount() == 1){
			mBgParams.height = Device.dip2px(context, 55);
		}else{
			int max = mAdapter.getCount()>maxShowSize?maxShowSize:mAdapter.getCount();//筛选最大显示数目
			float margin = 10f;//顶部和底部的间距
			mBgParams.height = Device.dip2px(context, max * 35 + 2*margin);//每个条目高35dp
		}
		// The background is a fixed 105dp wide and pinned to the right edge.
		mBgParams.width = Device.dip2px(context, 105);
		mBgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		mListBg.setLayoutParams(mBgParams);
		
		mList.setAdapter(mAdapter);
		//注册监听
		mList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> view, View view1, int position, long id) {
				//条目的点击事件
				Message msg = new Message();
				// The receiver maps msg.what back to an index in listData. The handler must still
				// be set when a row is tapped, which stops being true after dismisMenu.
				msg.what = position;
				handler.sendMessage(msg);
				closePw();
			}
		});
		
		//窗口消失监听
		dropDownWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// closePw does nothing once the window field is null, so running it here after a
				// row click has already closed the menu is harmless.
				closePw();
				if(dissmissListener != null){
					dissmissListener.onDismiss();
				}
			}
		});
		
		// 空白背景
		 RelativeLayout cj_popup = (RelativeLayout) view
		 .findViewById(R.id.cj_popup);
		cj_popup.setBackgroundDrawable(new BitmapDrawable());
		// This color replaces the empty drawable set on the previous line.
		cj_popup.setBackgroundColor(context.getResources().getColor(R.color.btm));
		 
		// Only taps that reach the root view itself land here, which closes the menu and notifies
		// the listener.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				closePw();
				if(dissmissListener != null){
					dissmissListener.onDismiss();
				}
			}
		});

	}
	
	private void closePw(){
		// Nothing is closed when the activity is finishing or the context has been released; in
		// that case the window field stays set.
		if (dropDownWindow != null && context != null && !context.isFinishing()) {
			dropDownWindow.closePopupWindow();
			dropDownWindow = null;
		}
	}
	/**
	 * 设置到anchor并开始展示
	 * @return true 成功，false 失败
     */
	public boolean show(){
		if(dropDownWindow != null){
			// The anchor supplies the window token. With TOP|RIGHT gravity the popup sits at the
			// right edge, offset 60dp from the top.
			dropDownWindow.showAtLocation(anchor, Gravity.TOP|Gravity.RIGHT, 0, Device.dip2px(context, 60));
			return true;
		}else{
			return false;
		}
	}
	
	public void dismisMenu(){
		// Runs before context is nulled, because closePw needs a live context to close the window.
		closePw();
		this.context = null;
		this.anchor = null;
		// This is the same list object the caller passed in, so the caller's list is emptied too.
		this.listData.clear();
		this.listData = null;
		this.dissmissListener = null;
		this.handler = null;
	}

	@Override
	public String toString() {
		return "DropDownMenu{" +
				"context=" + context +
				", anchor=" + anchor +
				", handler=" + handler +
				", dissmissListener=" + dissmissListener +
				", width=" + width +
				", height=" + height +
				'}';
	}
}
