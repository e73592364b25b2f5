/*
 * Custom title bar for the contact screens. It inflates its own layout into itself, looks up the
 * back, title, right-hand, calendar, arrow and red-point views, and sends clicks to a single
 * TitleBarClickListener as integer codes: 0 for back, 1 for the right button, 2 for the title or
 * title area, and 3 for the calendar. Public setters change the visibility, text, images and
 * layout of those child views after construction. loadAddAnimation turns the right button between
 * 0 and 45 degrees. The focus and key-down listeners are only stored and exposed, and each starts
 * as a default that does nothing.
 */
package com.melmetec.contactui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melmetec.baseui.listener.FocusChangedListener;
import com.melmetec.baseui.listener.OnKeyDownListener;
import com.melmetec.baseui.listener.TitleBarClickListener;
import com.melmetec.contactui.R;
import com.melmetec.contactui.util.ContactUtil;
import com.melmetec.tchat.util.DateUtil;

/*
 * 标题栏
 */
public class ContactTitleBar extends RelativeLayout implements View.OnClickListener {

    /**
     * 返回键
     */
    public static final int BACK_KEY = 0;
    /**
     * 右边键
     */
    public static final int RIGHT_BTN_KEY = 1;

    /**
     * 返回按钮
     */
    protected ImageView mBack;
    /**
     * 标题
     */
    protected TextView mTitleValue;

    /**
     * 标题填充view
     */
    protected View mLytTitleView;

    /**
     * 右边新增按钮
     */
    protected TextView mTitleAdd;

    /**
     * 触发事件接口
     */
    private TitleBarClickListener listener;
    /**
     * Kept for dip2px conversions and for the Dialog lookup in setCompanyArrowIcon.
     */
    protected Context mContext;
    /**
     * 中间箭头
     */
    protected ImageView mEnterpriseArrow;
    /**
     * 红点
     */
    protected View mViewRedPoint;
    /**
     * Both rotations are created on first use in loadAddAnimation and then reused for every later
     * call.
     */
    private RotateAnimation mAddOpenAnim = null;
    private RotateAnimation mAddCloseAnim = null;
    protected ImageView mTitleCalendar;
    /**
     * 会议未读消息红点
     */
    protected ImageView mMeetingUnReadPoiont;

    /**
     * A do-nothing default until setFocusChangedListener replaces it.
     */
    public FocusChangedListener focusListener = new FocusChangedListener() {
        @Override
        public void onChange(View view) {
        }
    };
    /**
     * 按键监听接口
     */
    private OnKeyDownListener onKeyDownListener = new OnKeyDownListener() {
        // The default reports false until setOnKeyDownListener installs another listener.
        @Override
        public boolean onKeyDownListener() {
            return false;
        }
    };

    /**
     * 构造
     *
     * @param context
     * @param attrs
     */
    public ContactTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as the root attaches the layout's children directly, so
        // findViewsById must run afterwards or every lookup would return null.
        mInflater.inflate(R.layout.contactui_new_title_bar, this);
        mContext = context;
        findViewsById();
        setListener();
    }

    public ContactTitleBar(Context context) {
        super(context);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The same order as the two-argument constructor: inflate first, then find the views, then
        // attach the listeners.
        mInflater.inflate(R.layout.contactui_new_title_bar, this);
        mContext = context;
        findViewsById();
        setListener();
    }

    /**
     * 初始化控件
     */
    private void findViewsById() {
        mEnterpriseArrow = (ImageView) findViewById(R.id.new_titlebar_enterprisearrow);
        mBack = (ImageView) findViewById(R.id.new_titlebar_back_btn);
        mLytTitleView = findViewById(R.id.lyt_title_value);
        mTitleValue = (TextView) findViewById(R.id.new_titlebar_title_value);
        mViewRedPoint = findViewById(R.id.new_titlebar_icon_red_point);
        mTitleAdd = (TextView) findViewById(R.id.new_titlebar_add_btn);
        mTitleCalendar = (ImageView) findViewById(R.id.new_titlebar_calendar_btn);
        mMeetingUnReadPoiont = (ImageView) findViewById(R.id.new_titlebar_icon_meeting_red_point);
    }

    /**
     * Reports code 2, the same code as a tap on the title text itself.
     */
    private void setCenterClick() {
        if (listener != null) {
            listener.onClick(2);
        }
    }

    /**
     * 设置监听事件
     */
    private void setListener() {
        // In the layout editor preview no click handlers are attached.
        if (isInEditMode()) {
            return;
        }

        mTitleAdd.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mTitleCalendar.setOnClickListener(this);
        mTitleValue.setOnClickListener(this);

        // A tap anywhere in the title area goes straight to setCenterClick and skips the DateUtil
        // guard used in onClick.
        mLytTitleView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                setCenterClick();
            }
        });

    }

    public OnKeyDownListener getOnKeyDownListener() {
        return onKeyDownListener;
    }

    /**
     * 得到右边btn文本值。
     */
    public String getRightFontText() {
        return mTitleAdd.getText().toString();
    }

    /**
     * 执行动画
     *
     * @param isShow
     */
    public void loadAddAnimation(boolean isShow) {
        if (mTitleAdd != null) {
            if (isShow) {
                if (mAddOpenAnim == null) {
                    // Rotates from 0 to 45 degrees about the button's centre (0.5 of its own width
                    // and height) in 200 ms. Fill-after keeps the button at 45 degrees once the
                    // animation ends.
                    mAddOpenAnim = new RotateAnimation(0, 45, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                            0.5f);
                    mAddOpenAnim.setDuration(200);
                    mAddOpenAnim.setInterpolator(new AccelerateInterpolator());
                    mAddOpenAnim.setFillAfter(true);
                }
                mTitleAdd.startAnimation(mAddOpenAnim);
            } else {
                if (mAddCloseAnim == null) {
                    // The reverse turn, from 45 back to 0 degrees, with the same pivot, duration
                    // and fill-after.
                    mAddCloseAnim = new RotateAnimation(45, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                            0.5f);
                    new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                            0.5f);
                    mAddCloseAnim.setDuration(200);
                    mAddCloseAnim.setInterpolator(new AccelerateInterpolator());
                    mAddCloseAnim.setFillAfter(true);
                }
                mTitleAdd.startAnimation(mAddCloseAnim);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The title text is checked first, so its clicks are never dropped by the equalsTime guard
        // below.
        if (v.getId() == R.id.new_titlebar_title_value) {
            // 2：标题点击
            if (listener != null) {
                listener.onClick(2);
            }
        } else {
            // When DateUtil.equalsTime() returns true, back, right-button and calendar clicks are
            // dropped without reaching the listener.
            if (DateUtil.equalsTime()) {
                return;
            }
            // Any other id falls through with no callback. With no listener set, every click is
            // ignored.
            int id = v.getId();
            if (id == R.id.new_titlebar_back_btn) {
                if (listener != null) {
                    listener.onClick(BACK_KEY);
                }
            } else if (id == R.id.new_titlebar_add_btn) {
                if (listener != null) {
                    listener.onClick(RIGHT_BTN_KEY);
                }
            } else if (id == R.id.new_titlebar_calendar_btn) {
                // 3：日历按钮点击
                if (listener != null) {
                    listener.onClick(3);
                }
            }
        }

    }

    /**
     * 设置后退键不可见。
     */
    public void setBackGone() {
        if (mBack != null) {
            mBack.setVisibility(View.GONE);
        }
    }

    /**
     * 设置后退键可见。
     */
    public void setBackVisible() {
        if (mBack != null) {
            mBack.setVisibility(View.VISIBLE);
        }
    }

    public void setCalendarVisible() {
        if (mTitleCalendar != null) {
            mTitleCalendar.setVisibility(View.VISIBLE);
        }
    }

    public void setCalendarbg(int resId) {
        if (mTitleCalendar != null) {
            mTitleCalendar.setImageResource(resId);
        }
    }

    /**
     * 控制顶部导航栏·中间指引箭头隐藏。
     */
    public void setCenterViewHidden() {
        if (mEnterpriseArrow != null) {
            mEnterpriseArrow.setVisibility(View.GONE);
        }
    }

    /**
     * 控制顶部导航栏中间指引箭头显示。
     */
    public void setCenterViewShow() {
        if (mEnterpriseArrow != null) {
            mEnterpriseArrow.setVisibility(View.VISIBLE);
        }
    }

    public void setCompanyArrowIcon(int id) {
        // The value -1 means "no icon": it hides the arrow and calls closeShowCompanyDailog on the
        // Dialog instance for mContext. Any other value is used as a background drawable resource,
        // and the arrow is shown.
        if (id == -1) {
            mEnterpriseArrow.setVisibility(View.GONE);
            Dialog.getDialogInstance(mContext).closeShowCompanyDailog();
        } else {
            mEnterpriseArrow.setVisibility(View.VISIBLE);
            mEnterpriseArrow.setBackgroundResource(id);
        }
    }

    /**
     * 设置标题靠左
     */
    public void setCompanyTitlePosition() {
        // Replaces the title area's layout params outright, so any rules from the XML layout are
        // lost. The height is 50 dp and the left margin 10 dp, both converted to pixels with
        // ContactUtil.dip2px.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                ContactUtil.dip2px(mContext, 50));
        params.addRule(RelativeLayout.ALIGN_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.setMargins(ContactUtil.dip2px(mContext, 10), 0, 0, 0);

        mLytTitleView.setLayoutParams(params);
    }

    public void setFocusChangedListener(FocusChangedListener listener) {
        focusListener = listener;
    }

    /**
     * 注册键盘监听
     *
     * @param listener
     */
    public void setOnKeyDownListener(OnKeyDownListener listener) {
        onKeyDownListener = listener;
    }

    /**
     * 设置监听
     *
     * @param listener
     */
    public void setOnTitleListener(TitleBarClickListener listener) {
        this.listener = listener;
    }

    /**
     * 设置右边背景图片资源。
     *
     * @param resid
     */
    public void setRightBackground(int resid) {
        if (mTitleAdd != null) {
            mTitleAdd.setBackgroundResource(resid);
        }
    }

    /**
     * 设置右边按钮显示状态,并清除动画
     *
     * @param show
     */
    public void setRightButtonState(boolean show) {
        if (mTitleAdd != null) {
            // Clearing the animation drops any fill-after rotation from loadAddAnimation, so the
            // button shows upright again.
            mTitleAdd.clearAnimation();
            mTitleAdd.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置右边文字
     *
     * @param text
     */
    public void setRightFont(String text) {
        mTitleAdd.setText(text);
        // Resource 0 removes the background drawable, so only the text shows.
        mTitleAdd.setBackgroundResource(0);
    }

    /**
     * 设置新增按钮不可见。
     */
    public void setRightHidden() {
        if (mTitleAdd != null) {
            mTitleAdd.setVisibility(View.GONE);
        }

    }

    /**
     * 设置右边文字。
     *
     * @param text
     */
    public void setRightText(String text) {
        if (mTitleAdd != null) {

            mTitleAdd.setText(text);
            // Unlike setRightFont, this also resets the text colour to contact_detail_edit.
            mTitleAdd.setTextColor(ContextCompat.getColor(getContext(), R.color.contact_detail_edit));
            mTitleAdd.setBackgroundResource(0);
        }
    }

    public void setRightTextColor(int color) {
        if (mTitleAdd != null) {
            mTitleAdd.setTextColor(color);
        }
    }

    /**
     * 设置标题文字。
     *
     * @param title
     */
    public void setTitle(String title) {
        // A null or empty title leaves the current text in place instead of clearing it.
        if (mTitleValue != null && !TextUtils.isEmpty(title)) {
            mTitleValue.setText(title);
        }
    }

    /**
     * 动态设置控件显示和隐藏。
     *
     * @param e    控件
     * @param stat 状态
     */
    public void setVisibleOrGone(View e, int stat) {
        // stat goes straight to setVisibility, so it must be View.VISIBLE, View.INVISIBLE or
        // View.GONE. A null view is ignored.
        if (e != null) {
            e.setVisibility(stat);
        }
    }

    /**
     * 关键字监听接口.
     */
    public interface KeyWordListener {
        void onChange(String key);
    }
}
