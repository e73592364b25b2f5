/*
 * Compact action menu with five clickable slots, inflated from the item_more_menu layout.
 * Construction inflates the layout into this view, looks up the slot containers and their icon and
 * label views, then registers this object as their click handler. The public configure methods
 * only switch slot visibility or swap icons and labels, so each screen picks a preset by calling
 * one of them. A tap becomes one of the ONE_KEY to FIVE_KEY codes and is passed to the single
 * registered MoreMenuClickListener, if one is set.
 */
package com.melmetec.baseui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmetec.baseui.R;
import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.util.DateUtil;

/**
 * 更多菜单(短按文件列表)
 */
public class ItemMoreMenu extends RelativeLayout implements View.OnClickListener{

	/**
	 * Codes sent to the listener. Each names the slot container that was tapped, from downLoad (1)
	 * to rName (5), whatever icon or label a preset has put there.
	 */
	public static final int ONE_KEY = 1;
	public static final int TWO_KEY = 2;
	public static final int THREE_KEY = 3;
	public static final int FOUR_KEY = 4;
	public static final int FIVE_KEY = 5;

	/**
	 * Icon and label views addressed by slot number; presets overwrite them, so what they show
	 * depends on the last configure call.
	 */
	private android.widget.ImageView oneIconId, twoIconId, threeIconId, fourIconId, fiveIconId;
	private TextView oneFontId,twoFontId, threeFontId, fourFontId, fiveFontId;
	/**
	 * topRelative is only recoloured; the other five are the clickable slot containers whose
	 * visibility the presets switch.
	 */
	private LinearLayout topRelative, downLoad, shared, delete, moveTo, rName;
	/**
	 * Null until setMoreMenuClickListener is called, and taps before that are dropped.
	 */
	private MoreMenuClickListener moreMenuClickListener;
	
	public ItemMoreMenu(Context context, AttributeSet attrs) {
		super(context, attrs);

		iniView(context);
	}

	public ItemMoreMenu(Context context) {
		super(context);

		iniView(context);
	}

	private void findViewsById(){
		topRelative	= this.findViewById(R.id.topRelative);
		downLoad = this.findViewById(R.id.downLoad);
		shared = this.findViewById(R.id.shared);
		delete = this.findViewById(R.id.delete);
		moveTo = this.findViewById(R.id.moveTo);
		rName = this.findViewById(R.id.rName);

		oneFontId = this.findViewById(R.id.oneFontId);
		oneIconId = this.findViewById(R.id.oneIconId);
		twoFontId = this.findViewById(R.id.twoFontId);
		twoIconId = this.findViewById(R.id.twoIconId);
		threeFontId = this.findViewById(R.id.threeFontId);
		threeIconId = this.findViewById(R.id.threeIconId);
		fourFontId = this.findViewById(R.id.fourFontId);
		fourIconId = this.findViewById(R.id.fourIconId);
		fiveFontId = this.findViewById(R.id.fiveFontId);
		fiveIconId = this.findViewById(R.id.fiveIconId);
	}
	
	/**
	 * The order matters: the child views exist only after inflation, and setListener uses the
	 * containers that findViewsById assigned, so swapping the steps would hit null references.
	 */
	private void iniView(Context context) {

		LayoutInflater inflater = (LayoutInflater)context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

		// Passing this view as the root attaches the inflated layout as children of the menu.
		inflater.inflate(R.layout.item_more_menu, this);

		findViewsById();
		setListener();
	}

	private void setListener(){
		downLoad.setOnClickListener(this);
		shared.setOnClickListener(this);
		delete.setOnClickListener(this);
		moveTo.setOnClickListener(this);
		rName.setOnClickListener(this);
	}

	/**
	 * The boolean the listener returns is not read here.
	 */
	private void setOnClick(int key){
		if(moreMenuClickListener != null){
			moreMenuClickListener.onClick(key);
		}
	}

	/**
	 * 隐藏左边和右边：只保留中间的分享和删除
	 */
	public void hiddenLeftAndRight(){
		downLoad.setVisibility(GONE);
		shared.setVisibility(VISIBLE);
		delete.setVisibility(VISIBLE);
		moveTo.setVisibility(GONE);
		rName.setVisibility(GONE);
	}

	/**
	 * 隐藏左边和右边：只保留中间文件删除
	 */
	public void hiddenKeepOne(){
		downLoad.setVisibility(GONE);
		shared.setVisibility(GONE);
		delete.setVisibility(VISIBLE);
		moveTo.setVisibility(GONE);
		rName.setVisibility(GONE);
	}

	/**
	 * 隐藏右边文件名修改
	 */
	public void hiddenRNameView(){
		// Guarded so the call does nothing when the layout supplied no rName view.
		if(rName != null){
			rName.setVisibility(GONE);
		}
	}
	
	/**
	 * 只保留左边； :下载和文件缓存存储
	 */
	public void keepDownAndCacheSave(){
		downLoad.setVisibility(VISIBLE);
		shared.setVisibility(GONE);
		delete.setVisibility(GONE);
		moveTo.setVisibility(GONE);
		rName.setVisibility(GONE);
	}

	/**
	 * 长按设置群文件权限
	 */
	public void longPressSetGroupFileAuthority(){
		// Unlike setGroupFileAuthority, this leaves rName at whatever visibility it had before.
		downLoad.setVisibility(View.VISIBLE);
		shared.setVisibility(View.GONE);
		delete.setVisibility(View.VISIBLE);
		moveTo.setVisibility(View.VISIBLE);
	}
	
	public void setGroupFileAuthority(){
		downLoad.setVisibility(VISIBLE);
		shared.setVisibility(GONE);
		delete.setVisibility(VISIBLE);
		moveTo.setVisibility(VISIBLE);
		rName.setVisibility(VISIBLE);
	}

	/***********以下为各个地方的设置***************/
	/**
	 * 传输列表中菜单
	 */
	public void setTransportListMenu(){
		oneIconId.setImageResource(R.drawable.icon_tpan_share);
		oneFontId.setText(getResources().getString(R.string.t_share));

		twoIconId.setImageResource(R.drawable.icon_tpan_forward);
		twoFontId.setText(getResources().getString(R.string.send_give));

		threeIconId.setImageResource(R.drawable.icon_tpan_delect);
		threeFontId.setText(getResources().getString(R.string.delete));
	}

	/**
	 * 传输列表中下载列表菜单
	 */
	public void setDownLoadListMenu(){
		// Shows shared, moveTo and rName and relabels icon slots two, four and five, while slots
		// one and three keep their earlier contents.
		downLoad.setVisibility(GONE);
		rName.setVisibility(VISIBLE);
		delete.setVisibility(GONE);
		shared.setVisibility(VISIBLE);
		moveTo.setVisibility(VISIBLE);

		twoIconId.setImageResource(R.drawable.icon_tpan_detail);
		twoFontId.setText(getResources().getString(R.string.download_file_detail));

		fourIconId.setImageResource(R.drawable.icon_tpan_delect);
		fourFontId.setText(getResources().getString(R.string.delete));

		fiveIconId.setImageResource(R.drawable.icon_download_filepath);
		fiveFontId.setText(getResources().getString(R.string.open_folder));
	}

	/**
	 * 传输列表中下载控制界面
	 */
	public void setDownloadManagerListMenu(){
		// Same relabelling as setDownLoadListMenu without slot five, and rName stays hidden.
		downLoad.setVisibility(GONE);
		rName.setVisibility(GONE);
		delete.setVisibility(GONE);
		shared.setVisibility(VISIBLE);
		moveTo.setVisibility(VISIBLE);

		twoIconId.setImageResource(R.drawable.icon_tpan_detail);
		twoFontId.setText(getResources().getString(R.string.download_file_detail));

		fourIconId.setImageResource(R.drawable.icon_tpan_delect);
		fourFontId.setText(getResources().getString(R.string.delete));
	}

	/**
	 * 设置分享列表上方布局菜单：分享列表短按
	 */
	public void setShsreListMenu(){
		
		oneIconId.setImageResource(R.drawable.icon_tpan_linkshare);
		oneFontId.setText(getResources().getString(R.string.link_share));

		// shared is shown with the QR-code label only when AbstractBase resolves the TQrCode
		// component; otherwise it is hidden and slot two keeps its earlier content.
		if(AbstractBase.getComponent("com.melmetec.tchat.qrcode.TQrCode") == null){
			shared.setVisibility(View.GONE);
		}
		else{
			shared.setVisibility(View.VISIBLE);
			twoIconId.setImageResource(R.drawable.icon_tpan_qrshare);
			twoFontId.setText(getResources().getString(R.string.qrcode_share));
		}

		threeIconId.setImageResource(R.drawable.icon_tpan_unshare);
		threeFontId.setText(getResources().getString(R.string.cancel_share));
		
		fourIconId.setImageResource(R.drawable.icon_tpan_sharedetail);
		fourFontId.setText(getResources().getString(R.string.share_detail));
				
		rName.setVisibility(GONE);
	}

	public void setShareEnable(boolean set){
		shared.setEnabled(set);
	}
	
	/**
	 * 设置默认主题皮肤：
	 * 
	 * @param color
	 */
	public void setTitleBarColor(int color) {
		// The argument goes to setBackgroundResource, so it must be a resource id, not a packed
		// ARGB value.
		topRelative.setBackgroundResource(color);
	}

	/**
	 * 设置左边的字体颜色
	 * 
	 * @param color
	 */
	public void setDownLoadFontColor(int color) {
		// Here the argument is a packed color value, unlike setTitleBarColor.
		oneFontId.setTextColor(color);
	}

	/**
	 * 设置左边的图标
	 * 
	 * @param icon
	 */
	public void setDownLoadIcon(int icon) {
		oneIconId.setImageResource(icon);
	}

	/***********以下为五个菜单按钮的触发事件***************/
	@Override
	public void onClick(View v) {
		// Dispatch goes by view id, so only the five containers registered in setListener reach
		// the listener.
		int viewId = v.getId();
		if (viewId == R.id.downLoad) {// 下载
			setOnClick(ONE_KEY);
		} else if (viewId == R.id.shared) {// 链接分享
			// A shared tap is forwarded only when DateUtil.equalsTimeRecoding returns false.
			if (!DateUtil.equalsTimeRecoding()) {// 防错点选
				setOnClick(TWO_KEY);
			}
		} else if (viewId == R.id.delete) {// 删除
			setOnClick(THREE_KEY);
		} else if (viewId == R.id.moveTo) {// 移动到_传输列表中有用
			setOnClick(FOUR_KEY);
		} else if (viewId == R.id.rName) {// 重命名
			setOnClick(FIVE_KEY);
		}
	}
	
	/**
	 * keycode is one of ONE_KEY to FIVE_KEY.
	 */
	public interface MoreMenuClickListener{
		boolean onClick(int keycode);
	}
	
	/**
	 * 点击监听
	 * @param clickListener
	 */
	public void setMoreMenuClickListener(MoreMenuClickListener clickListener){
		moreMenuClickListener = clickListener;
	}
}
