/*
 * Switches a search bar between a browsing state and an editing state. Touching the field enters
 * editing: a Scroller slides the cancel button in from beyond the right edge through its right
 * margin, and the overlay search icon is swapped for one inside the field. The field then takes
 * focus and the soft keyboard is toggled. Cancel reverses this, clears the text and hides the
 * keyboard after a 300 ms delay. Text changes update the clear icon and reach
 * SearchBarFilterListener only when one has been set.
 */
package com.melmetec.baseui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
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

import com.melmetec.baseui.R;

public class SearchBar extends RelativeLayout implements TextWatcher {

    public EditText etSearch;
    private ImageView clearMsg;
    private RelativeLayout rSearchPic;
    private Button btnCancle;
    /**
     * Measured width of the cancel button, used as both the slide distance and the hidden right
     * margin.
     */
    private int distance;
    private static final int DURATION = 300;//滑动时长
    private static final int STATE_VIEW = 1;//浏览状态
    private static final int STATE_EDIT = 2;//编辑状态
    private int state = STATE_VIEW;//当前状态
    private Scroller mScroller;//滑动对象
    private int screenWidth;
    /**
     * Set only by the one-argument constructor or by setContext; while null, entering editing adds
     * no icon in the field and does not toggle the keyboard.
     */
    private Context mContext;
    private SearchBarFilterListener searchListener;

    public SearchBar(Context context) {
        super(context);
        init();
        mContext = context;
    }

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Leaves mContext null, so a bar inflated from XML needs setContext for the edit-state
        // icon and keyboard.
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        mScroller = new Scroller(getContext(), new DecelerateInterpolator());
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        inflate(getContext(), R.layout.model_search_bar, this);
        clearMsg = (ImageView) findViewById(R.id.clearMsg);
        btnCancle = (Button) findViewById(R.id.btnSearchBarCancle);
        btnCancle.setOnClickListener(cancelClickListener);
        etSearch = (EditText) findViewById(R.id.etSearchBarSearch);
        rSearchPic = (RelativeLayout) findViewById(R.id.rSearchPic);
        // The button is measured here because it has not been laid out yet, and its measured width
        // would otherwise still be 0.
        measureView(btnCancle);
        distance = btnCancle.getMeasuredWidth();
        LayoutParams params = (LayoutParams) btnCancle.getLayoutParams();
        // A negative right margin equal to the button width pushes it just past the right edge,
        // hiding it in the browsing state.
        params.setMargins(0, 0, -distance, 0);
        btnCancle.setLayoutParams(params);
        setListener();
    }

    /**
     * 计算滑动控件的宽度
     *
     * @param view 将要进行滑动的控件
     */
    private void measureView(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Without params the view is treated as match-parent width and wrap-content height.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(-1, -2);
        }
        // With an unspecified parent spec, a fixed width gives an exact spec while match or wrap
        // content give an unspecified one, so the button measures to its content width.
        int width = ViewGroup.getChildMeasureSpec(0, 0, layoutParams.width);
        int height = layoutParams.height;
        // A positive fixed height is measured exactly; wrap or match content heights are measured
        // unbounded.
        view.measure(width, height > 0 ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY) :
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    /**
     * 监听事件
     */
    private void setListener() {
        etSearch.setOnTouchListener(editTextOnTouchListener);
        etSearch.addTextChangedListener(this);
        clearMsg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Triggers afterTextChanged with empty text, which hides this icon when a listener
                // is set.
                etSearch.setText("");
            }
        });
    }

    /**
     * 搜索EditText的触摸监听
     */
    private OnTouchListener editTextOnTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Fires on every touch, but the state check lets only the first one switch to editing.
            if (state == STATE_VIEW) {
                state = STATE_EDIT;
                changeState();
            }
            // Returning false lets the EditText handle the touch as usual, such as placing the
            // cursor.
            return false;
        }
    };

    /**
     * 取消按钮的点击监听
     */
    private OnClickListener cancelClickListener = new OnClickListener() {
        @Override
        public void onClick(View arg0) {
            if (state == STATE_EDIT) {
                state = STATE_VIEW;
                changeState();
            }
        }
    };

    /**
     * 改变状态
     */
    private void changeState() {
        // For a bar as wide as the screen, say 1080 px with distance 120, editing scrolls x from
        // the button's left at 1080 to 960 and browsing scrolls from 960 back to 1080;
        // computeScroll turns each step into a right margin.
        switch (state) {
            case STATE_VIEW:
                // Clearing first leaves the bar empty when it returns to browsing.
                etSearch.setText("");
                //启动滑动
                mScroller.startScroll(btnCancle.getLeft(), 0, distance, 0, DURATION);
                //显示搜索图标
                rSearchPic.setVisibility(View.VISIBLE);
                // Removes the in-field icon set while editing, since rSearchPic is shown again.
                etSearch.setCompoundDrawables(null, null, null, null);
                setTextEditable(false);
                invalidate();
                break;
            case STATE_EDIT:
                // 启动滑动动画
                mScroller.startScroll(btnCancle.getLeft(), 0, -distance, 0, DURATION);
                //隐藏搜索图标
                rSearchPic.setVisibility(View.GONE);
                //在输入框左侧显示搜索图标
                if (mContext != null) {
                    Drawable d = null;
                    d = ContextCompat.getDrawable(mContext, R.drawable.icon_search_glass);
                    if (d != null) {
                        // 设置边界
                        d.setBounds(1, 1, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                    }
                    etSearch.setCompoundDrawables(d, null, null, null);
                }
                setTextEditable(true);
                //打开输入框
                if (mContext != null) {
                    // toggleSoftInput flips the keyboard, showing it if it is hidden.
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // 打开或关闭软键盘，第二个参数为软键盘显示的形式
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    etSearch.setFocusable(true);
                }
                invalidate();
                break;
            default:
                break;
        }
    }

    /**
     * 设置搜索框是否可编辑
     */
    private void setTextEditable(boolean boo) {
        if (boo) {
            // Focus in touch mode must be enabled before requestFocus can take effect while the
            // device is in touch mode.
            etSearch.setFocusableInTouchMode(true);
            etSearch.setFocusable(true);
            etSearch.requestFocus();
        } else {
            etSearch.clearFocus();
            etSearch.setFocusable(false);
        }
        // Leaving editing hides the keyboard after DURATION, letting the slide run first; entering
        // editing cancels a hide still pending so the keyboard just opened stays up.
        if (!boo) {
            newTimer();
        } else {
            closeTimer();
        }
    }

    @Override
    public void computeScroll() {
        // While the scroller runs, each frame sets the right margin to screenWidth - currX -
        // distance: with 1080 and 120, x 1080 gives -120 (hidden) and x 960 gives 0 (fully shown);
        // postInvalidate requests the next frame until the scroll finishes.
        if (mScroller.computeScrollOffset()) {
            LayoutParams params = (LayoutParams) btnCancle.getLayoutParams();
            params.setMargins(0, 0, screenWidth - mScroller.getCurrX() - distance, 0);
            btnCancle.setLayoutParams(params);
            postInvalidate();
        }
        super.computeScroll();
    }

    /**
     * 获取EditText控件
     *
     * @return 返回等同于搜索编辑框的控件
     */
    public EditText getEditText() {
        return etSearch;
    }

    /**
     * 获取取消按钮
     *
     * @return 返回取消按钮
     */
    public Button getSearchCancelButton() {
        return this.btnCancle;
    }

    /**
     * 获取搜索栏主控件
     *
     * @return 返回搜索栏主控件
     */
    public EditText getSearchEditText() {
        return this.etSearch;
    }

    /**
     * 延时器
     */
    Runnable mTimerTask = new Runnable() {
        // Posted by newTimer on this view and removed by closeTimer.
        public void run() {
            InputMethodManager inputManager = (InputMethodManager) etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
        }
    };

    /**
     * 打开延时器
     */
    private void newTimer() {
        // Removing first keeps only one hide pending when browsing is entered repeatedly.
        this.closeTimer();
        this.postDelayed(mTimerTask, DURATION);
    }

    /**
     * 关闭延时器
     */
    private void closeTimer() {
        this.removeCallbacks(mTimerTask);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // With no listener set, the clear icon is not updated either.
        if (searchListener != null) {
            // Any non-empty text shows the clear icon.
            if (s.length() >= 1) {
                clearMsg.setVisibility(VISIBLE);
            } else {
                clearMsg.setVisibility(GONE);
            }
            searchListener.afterTextChanged(s);
        }
    }

    public interface SearchBarFilterListener {
        void afterTextChanged(Editable s);
    }

    /**
     * Also enables the edit-state icon and keyboard for bars built from XML.
     */
    public void setContext(Context context) {
        mContext = context;
    }

    public void setSearchBarFilterListener(SearchBarFilterListener listener) {
        this.searchListener = listener;
    }
}
