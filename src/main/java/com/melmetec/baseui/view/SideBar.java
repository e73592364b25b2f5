/*
 * Draws a vertical index bar of labels (by default a star, A to Z and #) and maps touches to the
 * label under the finger. onMeasure derives a row height from the view width and shrinks it when
 * all rows do not fit. onDraw and dispatchTouchEvent both use that row height, one to place labels
 * and the other to turn a touch y into a list index. The touched index is kept in choose, and each
 * change of index calls the listener, whose answer decides whether the attached TextView shows the
 * label. Lifting or cancelling the touch clears the selection and hides that TextView.
 */
package com.melmetec.baseui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melmetec.baseui.R;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.util.SCPSystemUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

/**
 * 侧边栏
 * 
 */
public class SideBar extends View {

	// 定义默认的26个字母的列表【缺省】
	private static String[] defaultSidebar = { "★", "A", "B",
			"C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
			"P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
	/** 侧边栏的显示项目列表 */
	protected ArrayList<String> contactSidebar = new ArrayList<String>();

	/**
	 * Index in contactSidebar of the touched label, or -1 when none; onDraw highlights it, and
	 * dispatchTouchEvent compares against it so the listener fires only when the index changes.
	 */
	private int choose = -1;
	private Paint paint = new Paint();
	private Paint wordBgPaint = new Paint();


	/**
	 * Row height and bar width in pixels, set in onMeasure; touch mapping and drawing use
	 * charHeight, so both depend on a measure pass having run.
	 */
	private int charHeight;
	private int charWidth;
	private TextView mTextDialog;
	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	private final static String STAR_NAME = "★";
	private final static String DEPART_NAME = "离";  //离线部门
	/**
	 * When false, onDraw skips entry 0 (the star), but the list and the measured height still
	 * include it.
	 */
	private boolean hasStar = true;

	private int mWordFontColorNormal;
	private int mSelectWordFontColor;
	private int mSelectWordBgColor;

	/**
	 * 每项高度与侧边栏宽度的比例
	 */
	private float charHeightScale = 0.95f;

	public SideBar(Context context) {
		this(context, null);
	}

	public SideBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * sideBarInit runs before the colours are read, and initPaint runs after them because the
	 * background paint takes mSelectWordBgColor.
	 */
	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		sideBarInit();
		mWordFontColorNormal = ContextCompat.getColor(BaseApp.getContext(), R.color.font_color_contacts_sidebar_pinyin);
		mSelectWordFontColor = ContextCompat.getColor(BaseApp.getContext(), R.color.a_5_6);
		mSelectWordBgColor = ContextCompat.getColor(BaseApp.getContext(), R.color.a_1);
		initPaint();
	}

	private void initPaint() {
		paint = new Paint();
		wordBgPaint = new Paint();
		paint.setAntiAlias(true);
		wordBgPaint.setAntiAlias(true);
		wordBgPaint.setColor(mSelectWordBgColor);
	}

	/**
	 * 侧边栏初始化
	 */
	private void sideBarInit() {
		contactSidebar.clear();
		contactSidebar.addAll(Arrays.asList(defaultSidebar));
	}

	/**
	 * 根据触摸位置选中对应的索引项，并通知监听器
	 * 
	 * @param event
	 * @return 始终返回 true
	 */
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();
		final int oldChoose = choose;
		final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
		// Row under the finger: with charHeight 28, a touch at y 100 gives 100/28 = 3, the fourth
		// entry; indexes outside the list, from touches beyond the bar, are rejected by the range
		// check below.
		final int c = (int) (y / charHeight);
		switch (action) {
		case MotionEvent.ACTION_UP:
			setBackgroundColor(Color.TRANSPARENT);
			choose = -1;
			if (mTextDialog != null && mTextDialog.getVisibility() != View.INVISIBLE) {
				mTextDialog.setVisibility(View.INVISIBLE);
			}
			invalidate();
			break;
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// Acts only when the finger reaches a different valid row, so moving within one row
			// does not call the listener again.
			if (oldChoose != c && c >= 0 && c < contactSidebar.size()) {
				boolean doSelectContactEvent = false;
				if (listener != null) {
					doSelectContactEvent = listener.onTouchingLetterChanged(contactSidebar.get(c));
				}
				// The listener's return value decides whether the floating TextView shows the
				// label; with no listener it stays hidden.
				if (doSelectContactEvent) {
					// 更新侧边栏和选中联系人
					if (mTextDialog != null) {
						mTextDialog.setText(contactSidebar.get(c));
						mTextDialog.setVisibility(View.VISIBLE);
					}
				} else {
					if (mTextDialog != null && mTextDialog.getVisibility() != View.INVISIBLE) {
						mTextDialog.setVisibility(View.INVISIBLE);
					}
				}
				// choose is updated even when the listener declined, so the row is still
				// highlighted.
				choose = c;
				invalidate();
			}

			break;
		case MotionEvent.ACTION_CANCEL:
			setBackgroundColor(Color.TRANSPARENT);
			choose = -1;
			if (mTextDialog != null) {
				mTextDialog.setVisibility(View.INVISIBLE);
			}
			invalidate();
			break;
		}
		return true;
	}

	public void hideTextDialog() {
		if (mTextDialog != null) {
			mTextDialog.setVisibility(View.INVISIBLE);
		}
	}

	public boolean isHasStar() {
		return hasStar;
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = charWidth;
		int height = charHeight;
		// Starting at 1 hides the star but leaves every other label in the row its touch maps to.
		int sidebarStartIndex = 0;
		if (!hasStar) {
			sidebarStartIndex = 1;
		}
		for (int i = sidebarStartIndex; i < contactSidebar.size(); i++) {
			// Nothing is drawn in the layout editor preview.
			if (!isInEditMode()) {
				if (i == choose) {
					paint.setColor(mSelectWordFontColor);
					paint.setTextSize(getResources().getDimension(R.dimen.ssfont_b3_b_2_3));
				} else {
					paint.setColor(mWordFontColorNormal);
					paint.setTextSize(getResources().getDimension(R.dimen.ssfont_f3_b_3_3));
				}
				String currentText = contactSidebar.get(i);
				// Centres the label horizontally; vertically it is placed at the row centre plus
				// half of the text's measured width.
				float xPos = (width - paint.measureText(currentText)) / 2;
				float yPos = i * height + height / 2.0f + paint.measureText(currentText)/2;
				if (i == choose) {
					// The selected label sits on a filled circle of 8dp radius centred in its row.
					canvas.drawCircle(width / 2.0f, height * i + (height / 2.0f), SCPSystemUtil.dip2px(getContext(), 8), wordBgPaint);
				}
				canvas.drawText(currentText, xPos, yPos, paint);
			}
		}
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = View.MeasureSpec.getSize(heightMeasureSpec);
		// Reads the width from the current measure spec, the same width that is set as measured.
		charWidth = View.MeasureSpec.getSize(widthMeasureSpec);
		charHeight = (int) (charWidth * charHeightScale);
		// Example: width 40 gives charHeight (int)(40*0.95) = 38; 28 entries then need 1064 px, so
		// in 800 px charHeight becomes 800/28 = 28.
		if (height < charHeight * contactSidebar.size()) {
			charHeight = height / contactSidebar.size();
		}
		// The measured height is a whole number of rows, 784 px in that example, while the width
		// is kept from the spec.
		int newHeight = charHeight * contactSidebar.size();
		int newWidthMeasureSpec = widthMeasureSpec;
		int newSize = View.MeasureSpec.getSize(newWidthMeasureSpec);
		setMeasuredDimension(newSize, newHeight);
	}

	public void setHasStar(boolean hasStar) {
		this.hasStar = hasStar;
		// Re-measures so the row layout is recomputed.
		requestLayout();
	}

	/**
	 * A null or empty collection is ignored and the current list stays; otherwise the list becomes
	 * the star followed by the given labels in iteration order, and a re-layout recomputes the row
	 * height for the new count.
	 */
	public void setLetterList(Collection<String> collection) {
		if (null == collection || collection.isEmpty()) {
			return;
		}
		contactSidebar.clear();
		contactSidebar.add(STAR_NAME);
		contactSidebar.addAll(collection);
		requestLayout();
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		onTouchingLetterChangedListener = listener;
	}

	public void setTextView(TextView dialog) {
		mTextDialog = dialog;
	}

	/**
	 * 显示或隐藏离线部门索引项
	 * 
	 * @param isShow
	 */
	public void showDepart(boolean isShow){
		// The offline-department label is appended at the end at most once, and removing it when
		// absent does nothing; no layout or redraw is requested here.
		if(isShow){
			if(!contactSidebar.contains(DEPART_NAME)){
				contactSidebar.add(DEPART_NAME);
			}
		}else{
			contactSidebar.remove(DEPART_NAME);
		}

	}

	public interface OnTouchingLetterChangedListener {
		/**
		 * @param letter 当前触摸的索引项
		 * @return 是否显示提示框
		 */
		boolean onTouchingLetterChanged(String letter);
	}

}
