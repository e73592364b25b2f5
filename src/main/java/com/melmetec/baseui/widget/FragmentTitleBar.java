/*
 * A title bar view for fragments hosted in an activity. It inflates title_bar_fragment and sends
 * clicks on the left icon or back arrow to a TitleBarClickListener as TWO, and clicks on the right
 * icon or edit text as ONE. Most setters toggle paired views so that one of each pair shows. A
 * product config value decides whether the rBack row is visible. A red-point badge follows the
 * count from RedPointMgr. The right icon can turn 45 degrees open or back closed.
 */
package com.melmetec.baseui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmetec.baseui.R;
import com.melmetec.baseui.listener.TitleBarClickListener;
import com.melmetec.tchat.redpoint.RedPointMgr;
import com.melmetec.tchat.util.DateUtil;
import com.melmetec.tchat.util.SCPSystemUtil;

/**
 * 非activity继承，用于fragment和activity运用在同一个activity上
 */
public class FragmentTitleBar extends RelativeLayout implements View.OnClickListener {

    private static final String KEY_1 = "1";
    /**
     * Code sent to the listener for the right image or the edit text.
     */
    public static final int ONE = 1;
    /**
     * Code sent to the listener for the left icon or the back arrow.
     */
    public static final int TWO = 2;
    /**
     * Both animations are built on first use and reused; each turns around the icon's centre over
     * 200 ms and holds its end angle.
     */
    private RotateAnimation mAddOpenAnim = null; // 打开+动画
    private RotateAnimation mAddCloseAnim = null; // 关闭+动画
    private View mTitlebar;
    public ImageView mTitleRightImg;
    private ImageView titleBackImg; // 返回button
    private ImageView mTitleLeftImg;// hd icon
    private TextView titleRightText;
    private TextView mTitleValue;
    private View mViewRedPoint;
    private TitleBarClickListener titleBarClickListener; // 监听
    private RelativeLayout leftLayout;
    private RelativeLayout rBack;

    public FragmentTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates into this layout as root, so findViewsById can find the children; setListener
        // must come after the lookups because it uses them.
        LayoutInflater.from(context).inflate(R.layout.title_bar_fragment, this);

        this.findViewsById();
        this.setListener();


    }

    private void findViewsById() {
        leftLayout = (RelativeLayout) findViewById(R.id.left_layout);
        mTitleLeftImg = (ImageView) findViewById(R.id.titilebar_title_hd_fragment);
        titleBackImg = (ImageView) findViewById(R.id.titilebar_title_back_image);
        mTitleRightImg = (ImageView) findViewById(R.id.titilebar_title_add_fragment);
        titleRightText = (TextView) findViewById(R.id.titilebar_title_edit_text);
        mTitleValue = (TextView) findViewById(R.id.titilebar_title_value_fragment);
        mViewRedPoint = (View) findViewById(R.id.new_titlebar_icon_red_point_fragment);
        mTitlebar = findViewById(R.id.layout_titlebar);
        rBack = (RelativeLayout) findViewById(R.id.rBack);

        String  App_TitleBarReturn=  SCPSystemUtil.getProductConfig("App_TitleBarReturn");
        // Only the value "1" shows rBack; null, empty or any other value hides it.
        if(!TextUtils.isEmpty(App_TitleBarReturn)&& "1".equals(App_TitleBarReturn)){
            rBack.setVisibility(VISIBLE);
        }else{
            rBack.setVisibility(GONE);
        }
    }

    /**
     * A visible v hides the badge whatever the count: with v visible and a count of 3 it is GONE,
     * and with v null and a count of 3 it is VISIBLE.
     */
    private void readPoint(View v) {
        boolean isRed = false;
        if (RedPointMgr.getInstance().queryRedPoint(true) > 0) {
            isRed = true;
        }

        if (v != null && v.getVisibility() == View.VISIBLE) {
            mViewRedPoint.setVisibility(View.GONE);
        } else {
            mViewRedPoint.setVisibility(isRed ? View.VISIBLE : View.GONE);
        }
    }

    private void setListener() {
        mTitleLeftImg.setOnClickListener(this);
        titleBackImg.setOnClickListener(this);
        mTitleRightImg.setOnClickListener(this);
        titleRightText.setOnClickListener(this);
    }

    public int getRightVibility() {
        return mTitleRightImg.getVisibility();
    }

    public ImageView getmTitleLeftImg() {
        return mTitleLeftImg;
    }


    public void hideRedPoint() {
        mViewRedPoint.setVisibility(View.GONE);
    }


    public boolean isRedPointShown() {
        // Needs both the badge's own VISIBLE flag and isShown, which also requires every ancestor
        // to be visible and the view to be attached.
        return mViewRedPoint.getVisibility() == View.VISIBLE && mViewRedPoint.isShown();
    }

    /**
     * Open turns 0 to 45 degrees and close turns 45 to 0; because of setFillAfter the icon rests
     * at 45 after opening until close runs or setRightButtonState clears it.
     */
    public void loadAddAnimation(boolean isOpen) {
        if (mTitleRightImg != null) {
            if (isOpen) {
                if (mAddOpenAnim == null) {
                    mAddOpenAnim = new RotateAnimation(0, 45, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                    mAddOpenAnim.setDuration(200);
                    mAddOpenAnim.setInterpolator(new AccelerateInterpolator());
                    mAddOpenAnim.setFillAfter(true);
                }
                mTitleRightImg.startAnimation(mAddOpenAnim);
            } else {
                if (mAddCloseAnim == null) {
                    mAddCloseAnim = new RotateAnimation(45, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                    new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                    mAddCloseAnim.setDuration(200);
                    mAddCloseAnim.setInterpolator(new AccelerateInterpolator());
                    mAddCloseAnim.setFillAfter(true);
                }
                mTitleRightImg.startAnimation(mAddCloseAnim);
            }
        }

    }


    @Override
    public void onClick(View v) {
        // Clicks are forwarded only when DateUtil.equalsTime() returns false; otherwise they are
        // dropped.
        if (!DateUtil.equalsTime()) {
            int id = v.getId();
            if (id == R.id.titilebar_title_hd_fragment || id == R.id.titilebar_title_back_image) {
                if (this.titleBarClickListener != null) {
                    this.titleBarClickListener.onClick(TWO);
                }
            } else if (id == R.id.titilebar_title_add_fragment || id == R.id.titilebar_title_edit_text) {
                if (this.titleBarClickListener != null) {
                    this.titleBarClickListener.onClick(ONE);
                }
            }
        }
    }

    /**
     * Static, so shared by every title bar; it blocks a refresh that starts while another one is
     * querying the count.
     */
    private static boolean isRefresh = false;

    /**
     * Unlike readPoint, ignores any other view and sets the badge only from the count.
     */
    public void refreshRedPoint() {
        if (isRefresh) {
            return;
        }
        isRefresh = true;
        boolean isRed = false;
        if (RedPointMgr.getInstance().queryRedPoint(true) > 0) {
            isRed = true;
        }
        isRefresh = false;
        mViewRedPoint.setVisibility(isRed ? View.VISIBLE : View.GONE);
    }

    /**
     * The listener goes on rBack, which stays hidden unless App_TitleBarReturn is "1".
     */
    public void setBackClickListener(View.OnClickListener onClickListener) {
        rBack.setOnClickListener(onClickListener);
    }

    /**
     * Swaps the left icon for the back arrow; both send TWO to the listener.
     */
    public void setBackImgVisible() {
        if (mTitleLeftImg != null) {
            this.mTitleLeftImg.setVisibility(View.GONE);
        }
        if (this.titleBackImg != null) {
            this.titleBackImg.setVisibility(View.VISIBLE);
        }
    }

    public void setFragmentTitleBarText(String text) {
        if (this.mTitleValue != null) {
            this.mTitleValue.setText(text);
        }
    }

    public void setLeftImgBackground(int resId) {
        if (mTitleLeftImg != null) {
            this.mTitleLeftImg.setBackgroundResource(resId);
        }
    }

    public void setLeftLayoutGone() {
        if (leftLayout != null) {
            this.leftLayout.setVisibility(View.GONE);
        }
    }

    public void setOnTitleListener(TitleBarClickListener titleBarListener) {
        this.titleBarClickListener = titleBarListener;
    }

    public void setRightButtonState(boolean state) {
        if (this.mTitleRightImg != null) {
            // Clearing first drops a held open rotation, so the icon reappears unturned.
            mTitleRightImg.clearAnimation();
            this.mTitleRightImg.setVisibility(state ? View.VISIBLE : View.GONE);
        }
    }

    public void setRightImgBackground(int resId) {
        if (this.mTitleRightImg != null) {
            this.mTitleRightImg.setBackgroundResource(resId);
        }
    }

    public void setRightImgWidthOrHeight(int width, int height) {
        if (null == this.mTitleRightImg) {
            return;
        }

        // Edits the params the inflated view already has; sizes are in pixels and may be
        // LayoutParams constants.
        ViewGroup.LayoutParams params = this.mTitleRightImg.getLayoutParams();
        params.width = width;
        params.height = height;
        this.mTitleRightImg.setLayoutParams(params);
    }


    /**
     * Shows the edit text in place of the right image; setmTitleRightImgVisible does the reverse.
     */
    public void setRightTextVisible() {
        if (this.mTitleRightImg != null) {
            this.mTitleRightImg.setVisibility(View.GONE);
        }
        if (this.titleRightText != null) {
            this.titleRightText.setVisibility(View.VISIBLE);
        }
    }

    public void setTitilBarBackgroung(int resid) {
        if (null != mTitlebar) {
            this.mTitlebar.setBackgroundResource(resid);
        }

    }

    public void setTitle(String title) {
        if (this.mTitleValue != null) {
            this.mTitleValue.setText(title);
        }
    }

    public void setTitleLeftImgGone() {
        if (this.titleBackImg != null) {
            this.titleBackImg.setVisibility(View.GONE);
        }
        if (this.mTitleLeftImg != null) {
            this.mTitleLeftImg.setVisibility(View.GONE);
        }
    }

    public void setTitleLeftImgVisible() {
        if (this.titleBackImg != null) {
            this.titleBackImg.setVisibility(View.GONE);
        }
        if (this.mTitleLeftImg != null) {
            this.mTitleLeftImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces only the field: the new view gets no click listener here, and the inflated icon
     * keeps its own.
     */
    public void setmTitleLeftImg(ImageView mTitleLeftImg) {
        this.mTitleLeftImg = mTitleLeftImg;
    }

    public void setmTitleRightImgGone() {
        if (this.titleRightText != null) {
            this.titleRightText.setVisibility(View.GONE);
        }
        if (this.mTitleRightImg != null) {
            this.mTitleRightImg.setVisibility(View.GONE);
        }
    }

    public void setmTitleRightImgVisible() {
        if (this.titleRightText != null) {
            this.titleRightText.setVisibility(View.GONE);
        }
        if (this.mTitleRightImg != null) {
            this.mTitleRightImg.setVisibility(View.VISIBLE);
        }
    }

    public void showRedPoint() {
        // A null view leaves the count alone to decide.
        readPoint(null);
    }

    /**
     * Same badge update as refreshRedPoint, without the static guard.
     */
    public void showRedPointWhenCompanySwitch() {
        boolean isRed = false;
        if (RedPointMgr.getInstance().queryRedPoint(true) > 0) {
            isRed = true;
        }
        mViewRedPoint.setVisibility(isRed ? View.VISIBLE : View.GONE);
    }

    public void showRedPoint(View v) {
        readPoint(v);
    }
}
