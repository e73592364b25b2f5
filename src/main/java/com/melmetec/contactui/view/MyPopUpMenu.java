/*
 * Builds a full-screen popup menu whose bottom panel slides up when shown and slides down before
 * it is dismissed. Construction inflates the whole view tree at once: an optional title row, then
 * one row per MenuItem, a cancel button, and a back-key handler. Taps on rows, on the cancel
 * button and on the empty area outside the panel are all reported through a single MenuClick
 * callback, and none of them closes the popup by itself. Calling hide plays the slide-out
 * animation and then drops the PopupWindow, so the next show rebuilds it from the same menu list
 * and title.
 */
package com.melmetec.contactui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

import com.melmetec.contactui.R;

import java.util.ArrayList;

public class MyPopUpMenu {
	public static final int ANIM_DURATION = 200;
	/**
	 * Set back to null when the hide animation ends. Because of that, show and initPopupWindow can
	 * recreate the window later.
	 */
	private PopupWindow mPopupWindow;
	private MenuClick mCallback;
	private Context mContext;
	private ArrayList<MenuItem> mMenus;
	private int mRequestCode;
	private boolean mHasTitle = false;
	private TitleItem mTitle;
	private TranslateAnimation mShowAnim;
	private TranslateAnimation mHideAnim;
	/**
	 * The panel that the show and hide animations move. It is assigned only when the menu list is
	 * non-empty.
	 */
	private View mLytContentMenus;

	/**
	 * Builds the window immediately, so the list and the title must be ready before this
	 * constructor is called. The list is read again only when show rebuilds a window that hide has
	 * dropped.
	 */
	public MyPopUpMenu(Context context, ArrayList<MenuItem> menus,
			MenuClick callback, int requestCode, boolean hasTitle, TitleItem title) {
		super();
		this.mContext = context;
		this.mMenus = menus;
		this.mCallback = callback;
		this.mRequestCode = requestCode;
		this.mHasTitle = hasTitle;
		this.mTitle = title;
		this.initPopupWindow();
	}

	/**
	 * Leaves mHasTitle false and mTitle null, so the popup has no title row.
	 */
	public MyPopUpMenu(Context context, ArrayList<MenuItem> menus,
			MenuClick callback, int requestCode) {
		this.mContext = context;
		this.mMenus = menus;
		this.mCallback = callback;
		this.mRequestCode = requestCode;
		this.initPopupWindow();
	}

	private void hideAnimation(View con) {
		if (con == null)
			return;
		if (mHideAnim == null) {
			// Moves the panel from its resting place down by exactly its own height (Y goes from 0
			// to 1.0 of itself). The animation is built once and reused on later calls.
			mHideAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, 
					Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, 
					Animation.RELATIVE_TO_SELF, 1.0f);
			mHideAnim.setDuration(ANIM_DURATION);
			mHideAnim.setInterpolator(new AccelerateInterpolator());
			mHideAnim.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// The window is dismissed only here, when the slide-out animation finishes, so
					// it stays visible for about ANIM_DURATION ms after hide is called.
					if (mPopupWindow != null) {
						mPopupWindow.dismiss();
						mPopupWindow = null;
					}
				}
			});
		}
		con.startAnimation(mHideAnim);
	}

	private View initMenus(Context context) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View content = layoutInflater.inflate(R.layout.contactui_popup_menu,
				null);
		content.setSystemUiVisibility(1024);
		// With a null or empty list, the bare layout is returned early. It then has no click
		// handlers, no back-key handler, and mLytContentMenus is not set.
		if (mMenus == null || mMenus.isEmpty())
			return content;
		// A tap on the root area reports onClickBlank. Whether the menu closes is up to the
		// callback.
		content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mCallback != null) {
					mCallback.onClickBlank();
				}
			}
		});

		mLytContentMenus = content.findViewById(R.id.lyt_content);
		ViewGroup cmd_ctn = (ViewGroup) content.findViewById(R.id.lyt_menus);
		// Removes whatever rows the layout template already holds, so only the title and the item
		// rows remain.
		cmd_ctn.removeAllViews();
		if (mHasTitle && mTitle != null) { // add title View
			View titleView = layoutInflater.inflate(R.layout.contactui_title_popup_menu, null);

			cmd_ctn.addView(titleView);
			// The title row gets its id in the same way item rows do, so setEnabelMenu can also
			// match it by id.
			titleView.setId(mTitle.getTitleId());
			titleView.setTag(mTitle);
			Button btnTitle = (Button) titleView.findViewById(R.id.btn_menu);
			ImageView iconTitle = (ImageView) titleView.findViewById(R.id.icon);
			btnTitle.setText(mTitle.getLabel());
			if (mTitle.getTextColor() != -1) {
				btnTitle.setTextColor(mTitle.getTextColor());
			}
			if (mTitle.getTextSize() != -1) {
				btnTitle.setTextSize( mTitle.getTextSize());
			}
			
			// A titleImg above 0 is treated as a drawable resource. A value of 0 hides the icon.
			if(mTitle.getTitleImg()>0){
				iconTitle.setBackground(ContextCompat.getDrawable(mContext, mTitle.getTitleImg()));
				iconTitle.setVisibility(View.VISIBLE);
			}else{
				iconTitle.setVisibility(View.GONE);
			}
		}

		int size = mMenus.size();
		for (int i = 0; i < size; i++) {
			final MenuItem item = mMenus.get(i);

			View itemView = layoutInflater.inflate(
					R.layout.contactui_item_popup_menu, null);

			cmd_ctn.addView(itemView);
			itemView.setId(item.menuId);
			itemView.setTag(item);
			// Only the first row hides its separator line, so lines appear only between rows.
			if(i == 0){
				View lineView = itemView.findViewById(R.id.line);
				lineView.setVisibility(View.GONE);
			}
			
			final Button content1 = (Button) itemView
					.findViewById(R.id.btn_menu);
			content1.setText(item.label);
			if (item.textColor != -1) {
				content1.setTextColor(item.textColor);
			}
			if (item.textSize != -1) {
				// A value of -1 keeps the text size from the layout. Any other value is applied in
				// sp, so 16 becomes 16sp.
				content1.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.textSize);
			}

			content1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mCallback != null) {
						mCallback.onClick(mRequestCode, item);
					}

				}
			});
			// An enable value of 0 removes the listener that was just set, so a disabled row never
			// reaches onClick. Any other value keeps the row clickable.
			if (item.enable == 0) { // disable item
				itemView.setClickable(false);
				content1.setClickable(false);
				content1.setOnClickListener(null);
			} else {
				itemView.setClickable(true);
				content1.setClickable(true);
			}
		}

		content.findViewById(R.id.btn_cancel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mCallback != null) {
							mCallback.onCancel();
						}
					}
				});
		relativeBack(context, content);
		return content;
	}

	/**
	 * Does nothing while a window already exists. MATCH_PARENT on both sides lets the root cover
	 * the screen. Focusable is needed for the back-key listener to receive key events.
	 */
	private void initPopupWindow() {
		if (mPopupWindow == null) {
			mPopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			View content = initMenus(mContext); 
			content.setContentDescription("myPopUpMenu");
			mPopupWindow.setFocusable(true);
			mPopupWindow.setContentView(content);
			mPopupWindow.setClippingEnabled(false);
		}
	}

	private void relativeBack(Context context, View contentview){
		LinearLayout lytPopMenu = (LinearLayout) contentview.findViewById(R.id.lyt_popmenu);
		// The empty bitmap drawable is replaced right away by the background color set on the next
		// line.
		lytPopMenu.setBackground(new BitmapDrawable(context.getResources(), (Bitmap) null));
		lytPopMenu.setBackgroundColor(ContextCompat.getColor(context, R.color.btm));
		lytPopMenu.setFocusable(true);
		lytPopMenu.setFocusableInTouchMode(true);
		lytPopMenu.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the first ACTION_DOWN of the back key triggers hide. The listener returns
				// true for every key, so all key events that reach this layout are consumed.
				if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
					hide();
				}
				return true;
			}
		});
	}
	
	private void showAnimation(View menusCon) {
		if (menusCon == null)
			return;
		if (mShowAnim == null) {
			// Moves the panel up from one full panel height below its resting place.
			mShowAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
					Animation.RELATIVE_TO_SELF, 0.0f);
			mShowAnim.setDuration(ANIM_DURATION);
			mShowAnim.setInterpolator(new AccelerateInterpolator());
		}
		menusCon.startAnimation(mShowAnim);
	}

	public void hide() {
		hideAnimation(mLytContentMenus);
	}

	/**
	 * Searches the rows of lyt_menus by id and stops at the first match. It has no effect after
	 * hide has dropped the window. A rebuild reads MenuItem.enable, so a state set here does not
	 * survive into a rebuilt window.
	 */
	public void setEnabelMenu(int menuId, boolean enable) {
		if (mPopupWindow != null) {

			View contentview = mPopupWindow.getContentView();
			if (contentview != null) {

				ViewGroup group = (ViewGroup) contentview
						.findViewById(R.id.lyt_menus);
				int count = group.getChildCount();
				for (int i = 0; i < count; i++) {
					View viewC = group.getChildAt(i);
					if (viewC.getId() == menuId) {
						viewC.setEnabled(enable);
						View content1 = viewC
								.findViewById(R.id.btn_menu);
						content1.setEnabled(enable);
						break;
					}
				}

			}
		}
	}

	/**
	 * Rebuilds the window if hide dropped it. Returning early while the window is already showing
	 * keeps the slide-in animation from restarting.
	 */
	public void show(View parent) {
		this.initPopupWindow();
		if (mPopupWindow.isShowing())
			return;
		mPopupWindow.showAtLocation(parent, Gravity.TOP, 0, 0);
		showAnimation(mLytContentMenus);
	}

	/**
	 * Text color and size default to -1, which means the layout's own styling is kept.
	 */
	public static class TitleItem {
		private int titleId;
		private String tag;
		private String label;
		private int textColor = -1;
		private int textSize = -1;
		private int titleImg;

		public String getLabel() {
			return label;
		}

		public String getTag() {
			return tag;
		}

		public int getTextColor() {
			return textColor;
		}

		public int getTextSize() {
			return textSize;
		}

		public int getTitleId() {
			return titleId;
		}

		public int getTitleImg() {
			return titleImg;
		}

		public void setLabel(String label) {
			this.label = label;
		}

		public void setTag(String tag) {
			this.tag = tag;
		}

		public void setTextColor(int textColor) {
			this.textColor = textColor;
		}

		public void setTextSize(int textSize) {
			this.textSize = textSize;
		}

		public void setTitleId(int titleId) {
			this.titleId = titleId;
		}

		public void setTitleImg(int titleImg) {
			this.titleImg = titleImg;
		}
	}

	/**
	 * The constructor that takes a label and a listener leaves menuId at 0. The popup reads only
	 * the id, label, text color, text size and enable values. The item is passed whole to
	 * MenuClick.onClick.
	 */
	public static class MenuItem {
		private int menuId;
		private String label; // menu shown label
		private int textColor = -1;
		private int textSize = -1;
		private int enable = 1; /* 0:disable 1:enable */

		private Object tag;
		private int phoneType;
		private OnMenuClickListener onMenuClickListener;

		public MenuItem(int id, String label) {
			super();
			this.menuId = id;
			this.label = label;
		}

		public MenuItem(int id, String label, int textColor) {
			super();
			this.menuId = id;
			this.label = label;
			this.textColor = textColor;
		}

		public MenuItem(String label, OnMenuClickListener onMenuClickListener) {
			super();
			this.label = label;
			this.onMenuClickListener = onMenuClickListener;
		}

		public MenuItem(int id, String label, int textColor, int textSize) {
			super();
			this.menuId = id;
			this.label = label;
			this.textColor = textColor;
			this.textSize = textSize;
		}

		public int getEnable() {
			return enable;
		}

		public String getLabel() {
			return label;
		}

		public int getMenuId() {
			return menuId;
		}

		public OnMenuClickListener getOnMenuClickListener() {
			return onMenuClickListener;
		}

		public int getPhoneType() {
			return phoneType;
		}

		public Object getTag() {
			return tag;
		}

		public int getTextColor() {
			return textColor;
		}

		public int getTextSize() {
			return textSize;
		}

		/**
		 * @param enable
		 *            0: disable menu, 1: enable
		 */
		public void setEnable(int enable) {
			this.enable = enable;
		}

		public void setLabel(String label) {
			this.label = label;
		}

		public void setMenuId(int menuId) {
			this.menuId = menuId;
		}

		public void setOnMenuClickListener(
				OnMenuClickListener onMenuClickListener) {
			this.onMenuClickListener = onMenuClickListener;
		}

		public void setPhoneType(int phoneType) {
			this.phoneType = phoneType;
		}

		public void setTag(Object tag) {
			this.tag = tag;
		}

		public void setTextColor(int textColor) {
			this.textColor = textColor;
		}

		public void setTextSize(int textSize) {
			this.textSize = textSize;
		}

		@Override
		public String toString() {
			return "MenuItem [id=" + menuId + ", label=" + label + "]";
		}

	}

	/**
	 * The request code passed to onClick is the one given to the MenuPopUp constructor. The caller
	 * must call hide to close the menu after any of these callbacks.
	 */
	public interface MenuClick {
		/**
		 * @param request
		 *            request code
		 * @param item
		 */
		void onClick(int request, MenuItem item);

		void onClickBlank();

		void onCancel();
	}

	public interface OnMenuClickListener {
		void onMenuClick(MenuItem item);
	}
}
