/*
 * Provides a search field with a cancel button that slides in from the right and two states, view
 * and edit. Touching the field while in view state switches to edit: the overlay picture is
 * hidden, a magnifier icon is drawn inside the field, the field takes focus, the soft keyboard is
 * toggled, and the cancel button slides in. Pressing cancel while in edit state goes back to view:
 * the text is cleared, the button slides out, focus is dropped, and the keyboard is toggled again
 * 300 ms later. The button moves because a Scroller drives its right margin from computeScroll.
 * Text changes show or hide a clear icon and are forwarded to a listener.
 */
package com.melmetec.contactui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import androidx.core.content.ContextCompat;

import com.melmetec.contactui.R;

public class SearchBar extends RelativeLayout implements TextWatcher {

	private static final int DURATION = 300;
	/**
	 * The measured width of the cancel button. It is both the negative margin that hides the
	 * button and the length of each scroll.
	 */
	private int distance;
	private int screenWidth;

	private static final int STATE_VIEW = 1;
	private static final int STATE_EDIT = 2;
	private int state = STATE_VIEW;
	private Scroller mScroller;

	private RelativeLayout rSearchPic;
	private Button btnCancle;
	public EditText etSearch;

	private ImageView clearMsg;
	private SearchBarFilterListener searchListener;

	private Context mContext;
	public interface SearchBarFilterListener {
		void afterTextChanged(Editable s);
	}

	public SearchBar(Context context) {
		super(context);
		init();
		// mContext is set only here and in setContext. The attribute constructor leaves it null,
		// and changeState then skips the magnifier icon and the keyboard toggle.
		mContext = context;
	}

	public SearchBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	/**
	 * 状态转换
	 */
	private void changeState() {
		switch (state) {
		case STATE_VIEW:
			// Clearing the text fires afterTextChanged with empty text, which hides the clear icon
			// when a listener is set.
			etSearch.setText("");
			mScroller.startScroll(btnCancle.getLeft(), 0, distance, 0, DURATION);
			rSearchPic.setVisibility(View.VISIBLE);
			etSearch.setCompoundDrawables(null, null, null, null);
			setTextEditable(false);
			invalidate();
			break;
		case STATE_EDIT:
			mScroller.startScroll(btnCancle.getLeft(), 0, -distance, 0, DURATION);
			rSearchPic.setVisibility(View.GONE);
			if(mContext != null) {
				Drawable img= ContextCompat.getDrawable(mContext, R.drawable.icon_search_glass);
				if(img != null){
					// setCompoundDrawables draws a drawable only when its bounds are set, so the
					// bounds must be set first.
					img.setBounds(1, 1, img.getIntrinsicWidth(), img.getIntrinsicHeight());
				}
				etSearch.setCompoundDrawables(img, null, null, null);
			}
			setTextEditable(true);
			if (mContext != null) {
				InputMethodManager m = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
				m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				etSearch.setFocusable(true);
			}
			invalidate();
			break;
		default:
			break;
		}
	}

	/**
	 * Toggles the soft keyboard. newTimer removes any pending run before posting a new one, so
	 * leaving edit state twice quickly toggles the keyboard only once.
	 */
	Runnable mTimerTask = new Runnable() {

		@Override
		public void run() {
			Context context = etSearch.getContext();
			InputMethodManager m = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

		}
	};

	private void closeTimer() {
		removeCallbacks(mTimerTask);
	}

	private void newTimer() {
		closeTimer();
		postDelayed(mTimerTask, 300);
	}

	/**
	 * 初始化
	 */
	private void init() {
		mScroller = new Scroller(getContext(), new DecelerateInterpolator()); // DecelerateInterpolator
																				// 减速曲线
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		RelativeLayout.inflate(getContext(), R.layout.contactui_model_search_bar, this);
		clearMsg = (ImageView) findViewById(R.id.clearMsg);
		btnCancle = (Button) findViewById(R.id.btnSearchBarCancle);
		btnCancle.setOnClickListener(cancelClickListener);
		etSearch = (EditText) findViewById(R.id.etSearchBarSearch);
		rSearchPic = (RelativeLayout) findViewById(R.id.rSearchPic);
		measureView(btnCancle);
		// The button is measured before any layout pass so that its width can be read during init.
		// A right margin of -distance pushes it just past the right edge.
		distance = btnCancle.getMeasuredWidth();
		RelativeLayout.LayoutParams params = (LayoutParams) btnCancle.getLayoutParams();
		params.setMargins(0, 0, -distance, 0);
		btnCancle.setLayoutParams(params);
		setListener();
	}

	/**
	 * [重新绘制视图用于取得宽高]<br/>
	 * 
	 */
	private void measureView(View view) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params == null)
			params = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// A parent spec of 0 is UNSPECIFIED, so a wrap-content width is measured freely. The
		// height is exact only when the layout gives a positive size.
		int childWidth = getChildMeasureSpec(0, 0, params.width);
		int childHeight;
		if (params.height > 0)
			childHeight = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
		else
			childHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		view.measure(childWidth, childHeight);
	}

	public void setContext(Context context) {
		this.mContext = context;
	}

	/**
	 * 设置监听器
	 */
	private void setListener() {
		etSearch.setOnTouchListener(editTextOnTouchListener);
		etSearch.addTextChangedListener(this);
		clearMsg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				etSearch.setText("");
			}
		});
	}

	/**
	 * 许可编辑
	 */
	private void setTextEditable(boolean press) {
		if (press) {
			etSearch.setFocusableInTouchMode(true);
			etSearch.setFocusable(true);
			etSearch.requestFocus();
		} else {
			etSearch.clearFocus();
			etSearch.setFocusable(press);
		}
		// Entering edit state cancels any pending keyboard toggle, so an earlier exit cannot
		// toggle the keyboard while the user is typing.
		if (!press)
			newTimer();
		else
			closeTimer();
	}

	/**
	 * [改变布局] 每调用一次computeScroll()方法， view的绘制就执行一次
	 * 
	 */
	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			RelativeLayout.LayoutParams params = (LayoutParams) btnCancle.getLayoutParams();
			// With a screen width of 1080 and a distance of 150, and a bar that fills the screen,
			// the hidden button's left edge is 1080. Entering edit scrolls currX from 1080 to 930,
			// so the margin goes from 1080-1080-150 = -150 to 1080-930-150 = 0 and the button is
			// fully visible.
			params.setMargins(0, 0, screenWidth - mScroller.getCurrX() - distance, 0);
			btnCancle.setLayoutParams(params);
			postInvalidate();
		}
		super.computeScroll();
	}

	/**
	 * 取消点击事件<br/>
	 */
	private View.OnClickListener cancelClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (state == STATE_EDIT) {
				state = STATE_VIEW;
				changeState();
			}
		}
	};

	/**
	 * 文本框Touch事件<br/>
	 */
	private View.OnTouchListener editTextOnTouchListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View arg0, MotionEvent arg1) {
			if (state == STATE_VIEW) {
				state = STATE_EDIT;
				changeState();
			}
			// Returning false lets the EditText handle the touch itself as well.
			return false;
		}
	};

	public Button getSearchCancelButton() {
		return this.btnCancle;
	}

	public EditText getSearchEditText() {
		return this.etSearch;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void setSearchBarFilterListener(SearchBarFilterListener l) {
		searchListener = l;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The clear icon is updated only when a listener is set.
		if (searchListener != null) {
			if (s.length() >= 1) {
				clearMsg.setVisibility(View.VISIBLE);
			} else {
				clearMsg.setVisibility(View.GONE);
			}
			searchListener.afterTextChanged(s);
		}
	}

	public EditText getEditText() {
		return etSearch;
	}
}
