/*
 * Builds a reusable title bar by inflating a layout into this RelativeLayout and wiring its back,
 * add, search, enterprise and three right-hand buttons to one click handler. Each click reports a
 * small index code to TitleBarClickListener and the view id to TitleBarApplyClickListener. The bar
 * swaps between a title row and a search row. The search row's edit text forwards normalized
 * keywords through KeyWordListener, Enter presses through OnKeyDownListener and focus changes
 * through FocusChangedListener. Display helpers toggle which buttons show for each screen.
 */
package com.melmetec.baseui.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmetec.baseui.R;
import com.melmetec.baseui.listener.FocusChangedListener;
import com.melmetec.baseui.listener.OnKeyDownListener;
import com.melmetec.baseui.listener.TitleBarApplyClickListener;
import com.melmetec.baseui.listener.TitleBarClickListener;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.DateUtil;

import java.util.List;
import java.util.Map;

/**
 * 
 * desc:公共标题
 * 
 */
public class TitleBarView extends RelativeLayout implements View.OnClickListener {
	public static final String TAG = "TitleBarView";
	/**
	 * Filled once by findViewsById from the inflated layout; most setters null-check them, but
	 * hideAppNext, setHiddenSearch and setSearchIcon use them directly.
	 */
	private ImageView mTitlehd, mTitleAdd, mTitleRight, mTitleSearch, mEnterpriseArrow, del, mTitleicon;
	private LinearLayout enterpriseLl;
	private TextView mRight, mForwarding, mSubmit, mTitleValue, mEnterpriseName, total;
	private RelativeLayout titleLayout;
	private RelativeLayout searchLayout;
	private TitleBarClickListener titleClickListener;
	private TitleBarApplyClickListener applyClickListener;
	private EditText contentEdit;
	private KeyWordListener keyWordListener;
	private InputMethodManager mInputMethodManager;
	private Context mContext;
	/**
	 * When true, the search button still notifies listeners but no longer swaps the title row for
	 * the search row.
	 */
	private boolean searchIsChange = false;

	// 显示“加号”旋转动画.
	private RotateAnimation mAddOpenAnim = null;
	// 隐藏“加号”旋转动画.
	private RotateAnimation mAddCloseAnim = null;
	/**
	 * 回车監聽
	 */
	private OnKeyListener onKeyListener = new OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() != KeyEvent.ACTION_UP) {
				if (contentEdit != null) {
					contentEdit.requestFocus();
				}
				if (onKeyDownListener != null) {
					onKeyDownListener.onKeyDownListener();
				}
				return true;
			} else {
				return false;
			}
		}
	};

	/**
	 * Default no-op so the focus handler has something to call; setFocusChangedListener may
	 * replace it with null, which the handler checks for.
	 */
	public FocusChangedListener focusListener = new FocusChangedListener() {
		@Override
		public void onChange(View v) {

		}
	};
	/**
	 * 回车键监听
	 */
	private OnKeyDownListener onKeyDownListener = new OnKeyDownListener() {

		@Override
		public boolean onKeyDownListener() {

			return false;
		}
	};

	public TitleBarView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// 装载布局
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as root attaches the layout's children here, which is what lets
		// findViewsById locate them; the order inflate, find, then setListener matters because
		// setListener dereferences the found views.
		inflater.inflate(R.layout.title_bar, this);
		mContext = context;
		mInputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		findViewsById();
		setListener();

	}

	/**
	 * findviewByid
	 */
	private void findViewsById() {
		mTitlehd = (ImageView) findViewById(R.id.titilebar_title_hd);
		mTitleAdd = (ImageView) findViewById(R.id.titilebar_title_add);
		mTitleRight = (ImageView) findViewById(R.id.titilebar_title_right);
		mTitleSearch = (ImageView) findViewById(R.id.titilebar_title_search_imageview);
		mEnterpriseArrow = (ImageView) findViewById(R.id.titilebar_title_enterpriseArrow);
		del = (ImageView) findViewById(R.id.titilebar_title_search_del);
		total = (TextView) findViewById(R.id.titilebar_title_total);
		searchLayout = (RelativeLayout) findViewById(R.id.rSs);
		titleLayout = (RelativeLayout) findViewById(R.id.rKj);
		contentEdit = (EditText) findViewById(R.id.titilebar_title_content_edit);
		// The Enter key listener is attached here, together with the lookups, rather than in
		// setListener.
		contentEdit.setOnKeyListener(onKeyListener);
		mTitleValue = (TextView) findViewById(R.id.titilebar_title_value);
		enterpriseLl = (LinearLayout) findViewById(R.id.mEnterprise_ll);
		mEnterpriseName = (TextView) findViewById(R.id.titilebar_title_enterpriseName);
		mTitleicon = (ImageView) findViewById(R.id.titilebar_title_icon);
		mRight = (TextView) findViewById(R.id.titilebar_title_right0);
		mForwarding = (TextView) findViewById(R.id.titilebar_title_right1);
		mSubmit = (TextView) findViewById(R.id.titilebar_title_right2);
	}

	/**
	 * set Listener
	 */
	private void setListener() {
		mTitlehd.setOnClickListener(this);
		mTitleAdd.setOnClickListener(this);
		mTitleSearch.setOnClickListener(this);
		mTitleRight.setOnClickListener(this);
		enterpriseLl.setOnClickListener(this);
		mRight.setOnClickListener(this);

		mForwarding.setOnClickListener(this);

		mSubmit.setOnClickListener(this);
		contentEdit.setInputType(InputType.TYPE_NULL);
		contentEdit.addTextChangedListener(new MyTextWatcher());
		// The input type is left as plain text after both calls, since the last call wins.
		contentEdit.setInputType(InputType.TYPE_CLASS_TEXT);
		del.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Routes the delete icon through the same two-stage clear logic as callers of
				// clean().
				clean();
			}
		});
		contentEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				FocusChangedListener listener = TitleBarView.this.focusListener;
				if (listener != null) {
					listener.onChange(v);
				}
			}
		});
	}

	/**
	 * Two-stage close: with text present it only empties the field and hides the keyboard; a
	 * second call on the now empty field hides the search row, restores the title row and reports
	 * code 3. Any exception is logged rather than thrown.
	 */
	public void clean() {
		try {
			if (TextUtils.isEmpty(contentEdit.getText())) {
				searchLayout.setVisibility(View.GONE);
				titleLayout.setVisibility(View.VISIBLE);
				if (titleClickListener != null) {
					titleClickListener.onClick(3);
				}
			} else {
				// Setting empty text also triggers MyTextWatcher, so the keyword listener receives
				// an empty key.
				contentEdit.setText("");
				if (mInputMethodManager.isActive()) {
					mInputMethodManager.hideSoftInputFromWindow(contentEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		} catch (Exception e) {
			PLog.e(TAG, e.toString());
		}
	}

	public TitleBarApplyClickListener getListener2() {
		return applyClickListener;
	}

	public OnKeyDownListener getOnKeyDownListener() {
		return onKeyDownListener;
	}

	/**
	 * 获取标题文字
	 */
	public String getTitle() {
		// Returns null only when the title view was not found; otherwise the current text,
		// possibly empty.
		String titleName = null;
		if (mTitleValue != null) {
			titleName = mTitleValue.getText().toString();
		}
		return titleName;
	}

	/**
	 * 隐藏“＋”和“搜索”按钮
	 */
	public void hideAddAndSearch() {
		if (mTitleAdd != null) {
			mTitleAdd.setVisibility(View.GONE);
		}
		if (mTitleSearch != null) {
			mTitleSearch.setVisibility(View.GONE);
		}
	}

	/**
	 * @Description:隐藏转发和完成按钮
	 */

	public void hideAppNext() {
		// Unlike setAppNext, these calls are not null-checked and rely on the constructor having
		// found every view.
		mForwarding.setVisibility(View.GONE);
		mSubmit.setVisibility(View.GONE);
		mTitleAdd.setVisibility(View.GONE);
		mTitleSearch.setVisibility(View.GONE);
		mTitleRight.setVisibility(View.GONE);
	}

	/**
	 * 隐藏搜索icon
	 */
	public void hideSearchIcon() {
		if (mTitleSearch != null) {
			mTitleSearch.setVisibility(View.GONE);
		}
	}

	// 控制加号动画.
	public void loadAddAnimation(boolean open) {
		if (null != mTitleAdd) {
			if (open) {
				if (null == mAddOpenAnim) {
					// Rotates 0 to 45 degrees about the icon's centre in 200 ms; fillAfter keeps
					// the final angle so the plus stays turned until the close animation runs.
					mAddOpenAnim = new RotateAnimation(0.0f, 45.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
					mAddOpenAnim.setDuration(200);
					mAddOpenAnim.setInterpolator(new AccelerateInterpolator());
					mAddOpenAnim.setFillAfter(true);
				}
				// Animations are built lazily on first use and reused on later calls.
				mTitleAdd.startAnimation(mAddOpenAnim);
			} else {
				if (null == mAddCloseAnim) {
					// Reverses the open animation from 45 back to 0 degrees with the same timing,
					// so alternating calls turn the icon back and forth.
					mAddCloseAnim = new RotateAnimation(45.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
					@SuppressWarnings("unused")
					RotateAnimation searchAnim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
							0.5f);
					mAddCloseAnim.setDuration(200);
					mAddCloseAnim.setInterpolator(new AccelerateInterpolator());
					mAddCloseAnim.setFillAfter(true);
				}
				mTitleAdd.startAnimation(mAddCloseAnim);
			}
		}
	}

	/**
	 * @Description:标题栏单机事件
	 */
	@Override
	public void onClick(View v) {
		// Every click returns early without notifying anyone when DateUtil.equalsTime() reports
		// true.
		if (DateUtil.equalsTime()) {
			return;
		}
		// Codes sent to TitleBarClickListener: back 0, add 1, right icon also 1, search 2,
		// enterprise 4, right0 5, right1 6, right2 7; code 3 comes only from clean(). The apply
		// listener receives the view id instead, after the title listener.
		int i = v.getId();
		if (i == R.id.titilebar_title_hd) {
			if (titleClickListener != null) {
				titleClickListener.onClick(0);
			}
			if (applyClickListener != null) {
				applyClickListener.onClick(R.id.titilebar_title_hd);
			}
		} else if (i == R.id.titilebar_title_add) {
			if (titleClickListener != null) {
				titleClickListener.onClick(1);
			}
			if (applyClickListener != null) {
				applyClickListener.onClick(R.id.titilebar_title_add);
			}
		} else if (i == R.id.titilebar_title_right) {
			if (titleClickListener != null) {
				titleClickListener.onClick(1);
			}
			if (applyClickListener != null) {
				applyClickListener.onClick(R.id.titilebar_title_right);
			}
		} else if (i == R.id.titilebar_title_search_imageview) {
			if (titleClickListener != null) {
				titleClickListener.onClick(2);
			}
			if (applyClickListener != null) {
				applyClickListener.onClick(R.id.titilebar_title_search_imageview);
			}
			// The listeners are notified before the swap, and the swap is skipped when
			// setSearchNoChange(true) was called.
			if (!searchIsChange) {
				searchLayout.setVisibility(View.VISIBLE);
				titleLayout.setVisibility(View.GONE);
			}
		} else if (i == R.id.mEnterprise_ll) {
			if (titleClickListener != null) {
				titleClickListener.onClick(4);
			}
			if (applyClickListener != null) {
				applyClickListener.onClick(R.id.mEnterprise_ll);
			}
		} else if (i == R.id.titilebar_title_right0) {
			if (titleClickListener != null) {
				titleClickListener.onClick(5);
			}
			if (applyClickListener != null) {
				applyClickListener.onClick(R.id.titilebar_title_right0);
			}
		} else if (i == R.id.titilebar_title_right1) {
			if (titleClickListener != null) {
				titleClickListener.onClick(6);
			}
			if (applyClickListener != null) {
				applyClickListener.onClick(R.id.titilebar_title_right1);
			}
		} else if (i == R.id.titilebar_title_right2) {
			if (titleClickListener != null) {
				titleClickListener.onClick(7);
			}
			if (applyClickListener != null) {
				applyClickListener.onClick(R.id.titilebar_title_right2);
			}
		}
	}

	/**
	 * 显示搜索框
	 */
	public void onClickSearch() {
		if (searchLayout != null) {
			searchLayout.setVisibility(View.VISIBLE);
		}
		if (titleLayout != null) {
			titleLayout.setVisibility(View.GONE);
		}
	}

	public void requestEditFocus() {
		if (contentEdit != null) {
			contentEdit.requestFocus();
			if (mInputMethodManager != null) {
				// toggleSoftInput flips the keyboard's current state, so it shows the keyboard
				// only when it was hidden.
				mInputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	public void setAddState() {
		if (mTitleAdd != null) {

			mTitleAdd.setVisibility(View.GONE);
		}

	}

	/**
	 * Shows the forward and submit texts and hides the add, search and right icons, so those two
	 * texts are the only right-side actions.
	 */
	public void setAppNext() {
		if (mForwarding != null) {
			mForwarding.setVisibility(View.VISIBLE);
		}
		if (mSubmit != null) {
			mSubmit.setVisibility(View.VISIBLE);
		}
		if (mTitleAdd != null) {
			mTitleAdd.setVisibility(View.GONE);
		}
		if (mTitleSearch != null) {
			mTitleSearch.setVisibility(View.GONE);
		}
		if (mTitleRight != null) {
			mTitleRight.setVisibility(View.GONE);
		}

	}

	/**
	 * Same pattern as setAppNext but reveals only the right0 text.
	 */
	public void setApply() {

		if (mRight != null) {
			mRight.setVisibility(View.VISIBLE);
		}
		if (mTitleAdd != null) {
			mTitleAdd.setVisibility(View.GONE);
		}
		if (mTitleSearch != null) {
			mTitleSearch.setVisibility(View.GONE);
		}
		if (mTitleRight != null) {
			mTitleRight.setVisibility(View.GONE);
		}

	}

	/**
	 * 设置企业名字 .
	 */
	public void setEnterpriseName(String text) {
		if (mEnterpriseName != null) {
			mEnterpriseName.setText(text);
		}
	}

	/**
	 * The list must be non-null because only its size is read; for 12 entries the text is the
	 * total string, then 12, then the article string.
	 */
	public void setFindResult(List<Map<String, String>> list) {
		if (total != null) {
			total.setText(mContext.getString(R.string.total) + list.size() + mContext.getString(R.string.article));
		}
	}

	/**
	 * 搜索框焦点改变设置监听
	 * 
	 * @param listener
	 */
	public void setFocusChangedListener(FocusChangedListener listener) {
		// Passing null disables focus callbacks, since the focus handler skips a null listener.
		focusListener = listener;
	}

	/**
	 * 隐藏搜索框
	 */
	public void setHiddenSearch() {
		// Clears the text first, which also sends an empty key to the keyword listener, then
		// restores the title row directly without the code 3 callback that clean() sends.
		contentEdit.setText("");
		searchLayout.setVisibility(View.GONE);
		titleLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 搜索关键字改变设置监听
	 * 
	 * @param listener
	 */
	public void setKeyWordChangedListener(KeyWordListener listener) {
		keyWordListener = listener;
	}

	public void setListener2(TitleBarApplyClickListener listener2) {
		applyClickListener = listener2;
	}

	public void setOnKeyDownListener(OnKeyDownListener onKeyDownListener) {
		this.onKeyDownListener = onKeyDownListener;
	}

	public void setOnTitleListener(TitleBarClickListener listener) {
		titleClickListener = listener;
	}

	/**
	 * 设置标题图标背景
	 * 
	 * @param resID
	 */
	public void setPic(int resID) {
		if (mTitleicon != null) {
			mTitleicon.setBackgroundResource(resID);
		}

	}

	public void setPicGone() {
		if (mTitleicon != null) {
			mTitleicon.setVisibility(View.GONE);
		}

	}

	/**
	 * The int parameters are string resource ids passed to TextView.setText.
	 */
	public void setRight0Text(int text) {
		if (mRight != null)
			mRight.setText(text);
	}

	/**
	 * Expects a View visibility constant such as View.VISIBLE or View.GONE.
	 */
	public void setRight0Visible(int vibility) {
		if (mRight != null)
			mRight.setVisibility(vibility);
	}

	public void setRight1Text(int text) {
		if (mForwarding != null) {
			mForwarding.setText(text);
		}
	}

	public void setRight1Visible(int vibility) {
		if (mForwarding != null) {
			mForwarding.setVisibility(vibility);
		}
	}

	public void setRight2Text(int text) {
		if (mSubmit != null) {
			mSubmit.setText(text);
		}
	}

	public void setRight2Visible(int vibility) {
		if (mSubmit != null) {
			mSubmit.setVisibility(vibility);
		}
	}

	public void setRightVisible(int visibility) {
		if (mTitleRight != null) {
			mTitleRight.setVisibility(visibility);
		}
	}

	/**
	 * 设置搜索icon
	 * 
	 * @param resID
	 */
	public void setSearchIcon(int resID) {
		// Not null-checked, so it depends on the constructor having found the search icon.
		mTitleSearch.setBackgroundResource(resID);
	}

	/**
	 * 为true时点击搜索按钮不切换到搜索框
	 * 
	 * @param change
	 */
	public void setSearchNoChange(boolean change) {
		searchIsChange = change;
	}

	/**
	 * 设置标题文字
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		if (mTitleValue != null) {
			mTitleValue.setText(title);
		}
	}

	/**
	 * 设置标题栏返回按钮的背景
	 * 
	 * @param resID
	 */
	public void setTitleBack(int resID) {

		if (mTitlehd != null) {
			mTitlehd.setBackgroundResource(resID);
		}
	}

	public void setTitlehdGone() {
		if (mTitlehd != null) {
			mTitlehd.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示通讯录按钮
	 */
	public void setTxlwhetherDisplay() {
		if (enterpriseLl != null) {
			enterpriseLl.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置“群成员”Activity中的标题栏元素：标题、返回按钮、搜索按钮，隐藏＋号和右侧按钮.
	 */
	public void setUIElementForGroupMemberActivity(String title, int titleBackID, int searchIconBgID) {

		// The enterprise arrow, the add icon, the right icon and the title view are changed
		// without null checks, unlike the other setters.
		mEnterpriseArrow.setVisibility(View.GONE);

		mTitleValue.setText(title);
		setTitleBack(titleBackID);
		mTitleAdd.setVisibility(View.GONE);
		mTitleRight.setVisibility(View.GONE);
		mTitleSearch.setVisibility(View.VISIBLE);
		mTitleSearch.setBackgroundResource(searchIconBgID);
	}

	/**
	 * Generic helper for any view, including ones outside this bar; a null view is ignored.
	 */
	public void setVisibleOrGone(View v, int visibility) {
		if (null != v) {
			v.setVisibility(visibility);
		}
	}

	public void setmTitleAddGone() {
		if (mTitleAdd != null) {
			mTitleAdd.setVisibility(View.GONE);
		}
	}

	/**
	 * Hides only the add icon, exactly as setmTitleAddGone does.
	 */
	public void setmTitleBarGone() {
		if (mTitleAdd != null) {
			mTitleAdd.setVisibility(View.GONE);
		}
	}

	public void setmTitleRightGone() {
		if (mTitleRight != null) {
			mTitleRight.setVisibility(View.GONE);
		}
	}

	/**
	 * Receives the search text after MyTextWatcher lower-cases it and strips spaces.
	 */
	public interface KeyWordListener {
		public void onChange(String key);
	}

	/**
	 * 软键盘按钮监听
	 * 
	 */
	public interface Onkeydownlistener {
		public void keyListener();
	}

	private class MyTextWatcher implements TextWatcher {
		@Override
		public void afterTextChanged(Editable arg0) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Only onTextChanged reacts; the before and after callbacks are empty, so the listener
			// sees every edit, including programmatic clears.
			KeyWordListener listener = keyWordListener;
			if (listener != null) {
				// Lower-cases, trims and removes every space, so "Foo Bar " becomes "foobar"; the
				// null check uses the local copy while the call goes through the field.
				String key = s.toString().toLowerCase().trim().replace(" ", "");
				keyWordListener.onChange(key);
			}
		}

	}

}
