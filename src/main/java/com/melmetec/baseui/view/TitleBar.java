/*
 * A custom title bar that inflates new_title_bar into itself and exposes a left area (back button,
 * text or icon), a centre area (title, file title, search icon, loading spinner, arrow) and a
 * right area (two icons, text and red points). The constructor runs a fixed sequence: inflate,
 * look up the child views, attach this class as their click listener, grow the bar by the status
 * bar height, create the arc view and apply the white colour scheme. Clicks on the child views
 * reach onClick, which maps each view id to an int key and forwards it to the one
 * TitleBarClickListener set by setOnTitleListener. The public show and hide methods switch groups
 * of child views between VISIBLE and GONE, and several groups are kept mutually exclusive.
 */
package com.melmetec.baseui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.melmetec.baseui.R;
import com.melmetec.baseui.listener.FocusChangedListener;
import com.melmetec.baseui.listener.OnKeyDownListener;
import com.melmetec.baseui.listener.TitleBarClickListener;
import com.melmetec.baseui.util.DensityUtil;
import com.melmetec.baseui.util.DeviceUtils;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.redpoint.RedPointMgr;
import com.melmetec.tchat.util.DateUtil;
import com.melmetec.tchat.util.NetStatusUtil;
import com.melmetec.tchat.util.SCPSystemUtil;

/**
 * 新的标题栏：需要引入immersionbar 和 baseui
 */
public class TitleBar extends RelativeLayout implements View.OnClickListener {

    /**
     * Public and possibly null when the inflated layout has no goto_wangyin view, which is why
     * setGoEbankBtn and setGoEbankVisibility check it before use.
     */
    public View goEbankBtn;
    private android.widget.ImageView mBack;

    private View mLytTitleView;

    // 标题
    private TextView mTitleValue;

    // 更多菜单
    private View mViewRedPoint;

    // 更多菜单:会议未读消息红点
    private android.widget.ImageView mMeetingUnReadPoiont;

    // 添加联系人
    private android.widget.ImageView mTitleRightFirstImg;
    private android.widget.ImageView mTitleRightSecondImg;
    // 添加联系人红点
    private android.widget.ImageView mTitleRightFirstRedPointImg;
    // 日历红点
    private android.widget.ImageView mTitleRightSecondRedPointImg;
    // 标题栏整体
    private RelativeLayout mTitleRl;
    // 图片包裹层1
    private RelativeLayout mTitleRightFirstImgRl;
    // 图片包裹层2
    private RelativeLayout mTitleRightSecondImgRl;
    private RelativeLayout mCommonTitleRl;
    private RelativeLayout mSercahTitleRl;
    private RelativeLayout mSercahImgCenter;
    private TextView mLeftText;
    private RelativeLayout mLeftImageRl;
    private android.widget.ImageView mTitleLeftImg;
    //红点
    private View mLeftRedPoint;
    // 文件界面
    private LinearLayout mFileTitleLl;
    private TextView mRightText;
    private android.widget.ImageView progressImg;
    // 该标题栏的Context
    private Context mContext;
    // 企业箭头
    private android.widget.ImageView mEnterpriseArrow;

    /**
     * Milliseconds after which the runnable posted by setCenterLoading hides the spinner again.
     */
    private static final int DELAY_TIME = 4000;
    /**
     * Frame animation taken from the spinner's background in findViewsById; setCenterLoading
     * starts and stops it.
     */
    private AnimationDrawable mAnimationDrawable;
    // 开启
    private RotateAnimation mAddOpenAnim = null;
    // 关闭
    private RotateAnimation mAddCloseAnim = null;

    /**
     * Default listener that does nothing; setFocusChangedListener replaces it, and no code in this
     * class calls onChange.
     */
    public FocusChangedListener focusListener = new FocusChangedListener() {
        
        @Override
        public void onChange(View view) {
        }
    };

    /**
     * 返回键标识符
     */
    public static final int BACK_KEY = 0;

    /**
     * These keys are the ints that onClick passes to TitleBarClickListener.onClick: 0 back, 1
     * first right icon, 3 second right icon, 4 left text, 7 left icon, 8 right text. A title click
     * sends the literal 2, which no constant names.
     */
    public static final int RIGHT_FIRST_IMAGE_KEY = 1;

    public static final int RIGHT_SCECOND_IMAGE_KEY = 3;

    public static final int LEFT_TEXT_KEY = 4;

    public static final int LEFT_IMG_KEY = 7;

    public static final int RIGHT_TEXT_KEY = 8;

    /**
     * The default reports the key as not consumed. This class only stores the listener and hands
     * it back through getOnKeyDownListener, so the host decides when to ask it.
     */
    private OnKeyDownListener onKeyDownListener = new OnKeyDownListener() {
        
        @Override
        public boolean onKeyDownListener() {
            // 默认不消耗此事件
            return false;
        }
    };


 // 底部圆弧    
    private ImageView imageView ;
    /**
     * 标题栏点击监听
     */
    private TitleBarClickListener titleListener;

    /**
     * Both constructors run the same initResouce. The attribute set goes only to the superclass,
     * so no custom XML attributes are read here.
     */
    public TitleBar(Context context) {
        super(context);
        initResouce(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResouce(context);
    }

    /**
     * 初始化各个View
     */
    private void findViewsById() {
        // 企业箭头
        mEnterpriseArrow = (ImageView) findViewById(R.id.new_titlebar_enterprisearrow);
        // 返回按钮
        mBack = (ImageView) findViewById(R.id.new_titlebar_back_btn);
        // 标题
        mLytTitleView = findViewById(R.id.lyt_title_value);
        mTitleValue = (TextView) findViewById(R.id.new_titlebar_title_value);
        // 更多按钮 红色的点
        mViewRedPoint = (View) findViewById(R.id.new_titlebar_icon_red_point);
        // 会议未读消息
        mMeetingUnReadPoiont = (ImageView) findViewById(R.id.new_titlebar_icon_meeting_red_point);
        // 添加联系人
        mTitleRightFirstImg = (ImageView) findViewById(R.id.new_titlebar_add_btn);
        // 日历
        mTitleRightSecondImg = (ImageView) findViewById(R.id.new_titlebar_calendar_btn);
        // 添加联系人红点
        mTitleRightFirstRedPointImg = (ImageView) findViewById(R.id.titlebar_icon_right_red_point1);
        // 日历红点
        mTitleRightSecondRedPointImg = (ImageView) findViewById(R.id.titlebar_icon_right_red_point2);
        // 整体
        mTitleRl = (RelativeLayout) findViewById(R.id.title_rl);
        // 右侧图片包裹层1
        mTitleRightFirstImgRl = (RelativeLayout) findViewById(R.id.right_image1);
        // 右侧图片包裹层2
        mTitleRightSecondImgRl = (RelativeLayout) findViewById(R.id.right_image2);
        // 右侧文字
        mRightText = (TextView) findViewById(R.id.tv_right_title);
        // 左侧文字
        mLeftText = (TextView) findViewById(R.id.left_text);
        // 左侧图标包裹区域
        mLeftImageRl = (RelativeLayout) findViewById(R.id.left_image);
        // 左侧图标
        mTitleLeftImg = (ImageView) findViewById(R.id.titilebar_title_hd_fragment);
        // 左侧图标右侧红色点
        mLeftRedPoint = (View) findViewById(R.id.new_titlebar_icon_red_point_fragment);
        mFileTitleLl = (LinearLayout) findViewById(R.id.myfile_title_value);
        mCommonTitleRl = (RelativeLayout) findViewById(R.id.common_title);
        mSercahTitleRl = (RelativeLayout) findViewById(R.id.lyt_search);
        mSercahImgCenter = (RelativeLayout) findViewById(R.id.content_search_img);
        // 中央加载动画
        progressImg = (ImageView) findViewById(R.id.loading_img_img);
        // The cast needs the background of loading_img_img to be an AnimationDrawable, or
        // construction fails. The looping animation starts here whatever the spinner's visibility
        // is, until setCenterLoading stops it.
        mAnimationDrawable = (AnimationDrawable) progressImg.getBackground();
        mAnimationDrawable.setOneShot(false);
        mAnimationDrawable.start();

        goEbankBtn = findViewById(R.id.goto_wangyin);
    }

    /**
     * Builds the arc bitmap, which is screen wide and 10dp tall. It is filled with bgColor, and a
     * rounded rectangle is then cut out of it, so bgColor remains only in the two upper corners
     * outside the quarter-circle arcs and the middle is transparent.
     */
    private Bitmap getBitmap(int bgColor){
        int screenWidth = DensityUtil.getScreenWidth(this.getContext()) ;
        int cricleHeight = SCPSystemUtil.dip2px(this.getContext(),10);
        Bitmap tempBitmap = Bitmap.createBitmap(screenWidth, cricleHeight, Bitmap.Config.ARGB_8888);
        // The rectangle is twice the bitmap height, so only its upper half lands in the bitmap.
        // With corner radius equal to cricleHeight, the corner arcs span exactly the bitmap's
        // height. Example: 1080px screen at density 3 gives a 1080x30 bitmap, a 1080x60 rect and a
        // 30px radius.
        RectF rectF = new RectF(0,0,screenWidth,2*cricleHeight);
        Canvas canvas = new Canvas(tempBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(bgColor);
        //画背景矩形
        canvas.drawRect(rectF,paint);

        //设置xfermode的模式为XOR
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
        //画圆角矩形
        paint.setColor(Color.WHITE);
        // In Porter-Duff XOR mode, pixels where both the opaque fill and the opaque white shape
        // are present become transparent. The white colour therefore never shows, and only the
        // shape's outline matters.
        canvas.drawRoundRect(rectF,cricleHeight,cricleHeight,paint);//矩形边框xCorner横向椭圆h半径，yCorner纵向椭圆y轴半径
        return tempBitmap ;

    }

    /**
     * Only creates the arc view. It is attached to a parent only by setImage, yet it must exist
     * before processWhiteTitleBarBg runs, because setArcVisibility uses imageView without a null
     * check.
     */
    private void iniArcView(){
        imageView = new ImageView(this.getContext());
    }

    /**
     * The order matters. The layout must be inflated into this view before findViewById can find
     * anything; views must be looked up before setListener and startImmersion use them; and
     * iniArcView must run before processWhiteTitleBarBg hides the arc.
     */
    private void initResouce(Context context) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.new_title_bar, this);
        this.mContext = context;
        findViewsById();
        setListener();
        startImmersion();
        iniArcView();
        processWhiteTitleBarBg();
    }

    /**
     * Sends the same key 2 that onClick sends for a title tap, and does nothing while no listener
     * is set.
     */
    private void setCenterClick() {

        if (titleListener == null) {
            return;
        }

        // 点击标题
        titleListener.onClick(2);
    }

    /**
     * Attaches the arc view below the bar, using centerY as its top margin in pixels. The first
     * ancestor that is not a LinearLayout receives the view, so the arc can overlap sibling
     * content instead of being stacked inside a linear list.
     */
    private void setImage(Context context,int centerY){
        ViewGroup container  = (ViewGroup)getParent();
        // Climbs past every LinearLayout ancestor. When the chain ends, getParent returns a
        // non-ViewGroup or null, and the check below then skips the attach.
        while(container instanceof LinearLayout){
            container = (ViewGroup) container.getParent();
        }
        // A centerY of 0 means nothing is attached. The bitmap is drawn in the a_1 colour, and
        // setImgBitmap can recolour it later.
        if(container != null && centerY != 0){
            imageView.setImageBitmap(getBitmap(
                    this.getResources().getColor(R.color.a_1)));
            // Only RelativeLayout and FrameLayout containers get the MATCH_PARENT by 10dp params
            // with the top margin. Any other container receives the view without the params being
            // set here.
            if(container instanceof RelativeLayout){
                RelativeLayout.LayoutParams layoutParams =
                        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                SCPSystemUtil.dip2px(context,10));
                layoutParams.topMargin = centerY;
                imageView.setLayoutParams(layoutParams);
            }else if(container instanceof FrameLayout){
                FrameLayout.LayoutParams layoutParams =
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                SCPSystemUtil.dip2px(context,10));
                layoutParams.topMargin = centerY;
                imageView.setLayoutParams(layoutParams);
            }
            // Must run at most once per arc view, because addView throws for a view that already
            // has a parent.
            container.addView(imageView);
            imageView.bringToFront();
        }
    }

    /**
     * 设置各控件的点击监听，编辑模式下不设置
     */
    private void setListener() {

        // In the layout editor no listeners are attached, so previews do not depend on click
        // wiring.
        if (isInEditMode()) {
            return;
        }

        // Each of these views reports to onClick until one of the set...ClickListener methods
        // below replaces its listener. After that, taps on that view no longer reach
        // titleListener.
        mTitleRightFirstImg.setOnClickListener(this);
        mRightText.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mTitleRightSecondImg.setOnClickListener(this);
        mTitleValue.setOnClickListener(this);
        mLeftText.setOnClickListener(this);
        mTitleLeftImg.setOnClickListener(this);

    }

    /**
     * 设置标题区域的显示位置
     */
    public void setCompanyTitlePosition() {
        // 宽度随内容改变，高度50dp
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, SCPSystemUtil.dip2px(mContext, 50));
        // Replaces the title container's params outright. Rules from the inflated layout, such as
        // centring, are dropped, leaving wrap-content width, 50dp height, vertical centring and a
        // 10dp left margin.
        params.addRule(RelativeLayout.ALIGN_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.setMargins(SCPSystemUtil.dip2px(mContext, 10), 0, 0, 0);
        mLytTitleView.setLayoutParams(params);
    }

    /**
     * 是否需要有底部圆弧,将圆弧加在parent中的
     */
    public void setArcVisibility(boolean isVisible){
        // Has a visible effect only after setImage has put the arc view into a container; before
        // that it changes only the detached view's flag.
        if(isVisible){
            imageView.setVisibility(VISIBLE);
        }else{
            imageView.setVisibility(GONE);
        }

    }

    /**
     * 设置 顶部背景条 的背景颜色，设置 底部圆弧 的背景颜色
     */
    public void setImgBitmap(int bgColor){
        // Redraws the whole arc bitmap in the given colour on every call. For example, passing a
        // colour draws a new screen-wide by 10dp bitmap with that colour in the top corners.
        if(imageView == null){
            return;
        }
        imageView.setImageBitmap(getBitmap(bgColor));

    }

    /**
     * 隐藏左侧所有状控件
     */
    public void hideLeftAll() {
        if (mBack != null) {
            mBack.setVisibility(View.GONE);
        }
        // 左侧文字
        if (mLeftText != null) {
            mLeftText.setVisibility(View.GONE);
        }
        // 左侧图片
        if (mTitleLeftImg != null) {
            mTitleLeftImg.setVisibility(View.GONE);
        }
    }

    /**
     * 设置标题栏左侧功能
     */
    public void setTitleLeft(int key) {
        // These cases use their own numbering (0 back, 1 text, 2 icon), not the click key
        // constants. Any other value leaves the left area unchanged.
        switch (key) {
        case 0:
            // 显示返回模块
            showBack();
            break;
        case 1:
            // 显示TExt模块
            showLeftText();
            break;
        case 2:
            // 显示Image模块
            showLeftLayout();
            break;
        }
    }

    /**
     * 设置背景颜色
     */
    public void setTitleBg(int resId) {
        mTitleRl.setBackgroundResource(resId);
    }

    /**
     * 设置标题栏背景色
     */
    public void setTitleBgColor(int color) {
        mTitleRl.setBackgroundColor(color);
    }

    /**
     * 设置TitleBar总体背景，当前不做任何操作
     */
    public void setTitleBarRootBg(int bg) {
    }

    /**
     * The common title and the search title are mutually exclusive; each of the two methods shows
     * one and hides the other.
     */
    public void showCommonTitle() {
        if (mCommonTitleRl != null) {
            mCommonTitleRl.setVisibility(View.VISIBLE);
        }
        if (mSercahTitleRl != null) {
            mSercahTitleRl.setVisibility(View.GONE);
        }
    }

    /**
     * 文件界面
     */
    public void showSearchTitle() {
        if (mCommonTitleRl != null) {
            mCommonTitleRl.setVisibility(View.GONE);
        }

        if (mSercahTitleRl != null) {
            mSercahTitleRl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 文件界面-中央
     */
    public void showLytTitleCenter() {
        // 文件界面
        if (mFileTitleLl != null) {
            // The file title and the normal title container are shown one at a time;
            // showFileTitleCenter is the reverse of this.
            mFileTitleLl.setVisibility(View.GONE);
        }

        if (mLytTitleView != null) {
            mLytTitleView.setVisibility(View.VISIBLE);
        }
        
    }

    /**
     * 文件界面-中央
     */
    public void showFileTitleCenter() {
        // 文件界面
        if (mFileTitleLl != null) {
            mFileTitleLl.setVisibility(View.VISIBLE);
        }

        if (mLytTitleView != null) {
            mLytTitleView.setVisibility(View.GONE);
        }
        
    }

    /**
     * 中央设置自动滚动叠加，自动隐藏
     */
    public void setCenterLoading(boolean isShow) {

        // When the device is offline, the spinner is hidden and stopped whatever isShow is, and no
        // timer is posted.
        boolean isOnline = NetStatusUtil.isOnline(BaseApp.getContext());

        if (!isOnline) {
            progressImg.setVisibility(View.GONE);
            mAnimationDrawable.stop();
            return;
        }

        progressImg.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (isShow) {
            mAnimationDrawable.start();
        } else {
            mAnimationDrawable.stop();
        }

        // Each call that shows the spinner posts its own hide runnable, and earlier ones are not
        // removed. If the spinner is shown, hidden and shown again within 4 s, the first runnable
        // hides it early.
        if (progressImg.getVisibility() == View.VISIBLE) {
            // A Handler made without arguments binds to the calling thread's Looper, so this
            // method must be called from a thread with a Looper, normally the UI thread.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    progressImg.setVisibility(View.GONE);
                    mAnimationDrawable.stop();
                }
            }, DELAY_TIME);
        }
    }

    /**
     * 中央加搜索图标
     */
    public void showCenterSearchImg(boolean isShow) {
        mSercahImgCenter.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 企业样式显示中央箭头
     */
    public void setCenterViewShow() {
        if (mEnterpriseArrow != null) {
            mEnterpriseArrow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 企业样式中央箭头隐藏
     */
    public void setCenterViewHidden() {
        if (mEnterpriseArrow != null) {
            mEnterpriseArrow.setVisibility(View.GONE);
        }
    }

    /**
     * 获取返回按钮
     */
    public ImageView getBackImage() {
        return mBack;
    }

    /**
     * 设置返回按钮资源
     */
    public void setBackImgRes(int resId) {
        mBack.setImageResource(resId);
    }

    /**
     * 获取搜索图标
     */
    public View getCenterSearchImg() {
        return mSercahImgCenter;
    }

    /**
     * 获取标题对应的TextView
     */
    public TextView getTitleTextView() {
        return mTitleValue;
    }

    /**
     * 获取标题的内容
     */
    public String getTitleTextContent() {
        return mTitleValue.getText().toString();
    }

    /**
     * 是否显示标题
     */
    public void setTitleTextViewVisible(boolean isVisible) {
        mTitleValue.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 改变标题栏文本，传进去的参数需要用到多语言
     */
    public void setTitle(String title) {
        if ((mTitleValue != null) && !TextUtils.isEmpty(title)) {
            mTitleValue.setText(title);
        }
    }

    /**
     * 改变标题的字体颜色
     */
    public void setTitleColor(int color) {
        mTitleValue.setTextColor(color);
    }

    /**
     * 根据未读数显示标题栏更多按钮的红点
     */
    public void showRedPoint() {

        // The more-menu red point is shown only while RedPointMgr reports an unread count above
        // zero for queryRedPoint(true).
        boolean isunReadExit = (RedPointMgr.getInstance().queryRedPoint(true) > 0);
        mViewRedPoint.setVisibility(isunReadExit ? View.VISIBLE : View.GONE);

    }

    public void setRightImageFirstRedPointVisible(boolean isVisible) {
        mTitleRightFirstRedPointImg.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
    public void setRightImageSecondRedPointbg(int resid){
        if(mTitleRightSecondRedPointImg != null){
            mTitleRightSecondRedPointImg.setBackgroundResource(R.drawable.t_disk_tip);
        }
    }

    public void setRightImageSecondRedPointVisible(boolean isVisible) {
        mTitleRightSecondRedPointImg.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示会议的未读消息红点
     */
    public void showMeetingRedPoint(boolean isShow) {
        mMeetingUnReadPoiont.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 隐藏会议的未读消息红点
     */
    public void hideMeetingRedPoint() {
        mMeetingUnReadPoiont.setVisibility(View.GONE);
    }

    public ImageView getMeetingUnReadPoiont() {
        return mMeetingUnReadPoiont;
    }

    public void setMeetingUnReadPoiont(ImageView mMeetingUnReadPoiont) {
        this.mMeetingUnReadPoiont = mMeetingUnReadPoiont;
    }

    /**
     * clearAnimation also removes the fill-after rotation left by loadAddAnimation, so the icon is
     * unrotated when it is shown again.
     */
    public void setRightButtonState(boolean isVisible) {
        if (mTitleRightFirstImg != null) {
            // 停止动画，避免副作用
            mTitleRightFirstImg.clearAnimation();
            mTitleRightFirstImg.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 获取右侧第一张图片 ,图标添加好友
     */
    public ImageView getRightFirstImage() {
        return mTitleRightFirstImg;
    }

    /**
     * 显示左侧 Text 文字
     */
    public void showLeftText() {
        // showLeftText, showLeftLayout and showBack each make exactly one of back, left text and
        // left icon visible; hideLeftAll hides all three.
        if (mBack != null) {
            mBack.setVisibility(View.GONE);
        }
        if (mLeftText != null) {
            mLeftText.setVisibility(View.VISIBLE);
        }
        if (mTitleLeftImg != null) {
            mTitleLeftImg.setVisibility(View.GONE);
        }
    }

    /**
     * 显示左侧 Image 图标
     */
    public void showLeftLayout() {
        if (mBack != null) {
            mBack.setVisibility(View.GONE);
        }
        if (mLeftText != null) {
            mLeftText.setVisibility(View.GONE);
        }
        if (mTitleLeftImg != null) {
            mTitleLeftImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示左侧红点
     */
    public void setLeftLayoutRedPointVisible(int state) {
        // Takes a raw View visibility constant such as View.VISIBLE, View.INVISIBLE or View.GONE.
        mLeftRedPoint.setVisibility(state);
    }

    /**
     * 根据未读数显示左侧红点，传入的View可见时隐藏红点
     */
    public void showLeftLayoutRedPoint(View view) {
        boolean isunReadExit = (RedPointMgr.getInstance().queryRedPoint(true) > 0);
        // A visible view passed in overrides the unread count and keeps the left red point hidden.
        // A null or non-visible view falls back to the count from RedPointMgr.
        if (view != null && view.getVisibility() == View.VISIBLE) {
            mLeftRedPoint.setVisibility(View.GONE);
        } else {
            mLeftRedPoint.setVisibility(isunReadExit ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 显示左侧 Back 返回按钮
     */
    public void showBack() {

        if (mBack != null) {
            mBack.setVisibility(View.VISIBLE);
        }
        if (mLeftText != null) {
            mLeftText.setVisibility(View.GONE);
        }
        if (mTitleLeftImg != null) {
            mTitleLeftImg.setVisibility(View.GONE);
        }
    }

    /**
     * 获取标题栏左内容
     */
    public String getLeftTextContent() {
        return mLeftText.getText().toString();
    }

    /**
     * 设置标题栏左内容
     */
    public void setLeftTextContent(String leftTextContent) {
        if (mLeftText != null) {
            mLeftText.setText(leftTextContent);
        }
    }

    /**
     * 是否显示左侧文字
     */
    public void setLeftTextContentShow(boolean isShow) {
        // false does not hide the left text alone; it switches the left area to the back button.
        if (isShow) {
            showLeftText();
        } else {
            showBack();
        }
    }

    /**
     * 设置右侧文字颜色
     */
    public void setRightTextColor(int color) {
        if (mRightText != null) {
            mRightText.setTextColor(color);
        }
    }

    /**
     * 获取标题栏左内容 View
     */
    public TextView getLeftTextView() {
        return mLeftText;
    }

    /**
     * 获取标题栏右内容
     */
    public String getRightTextContent() {
        if (mRightText != null) {
            return mRightText.getText().toString();
        }
        // Returns an empty string instead of failing when the right text view is missing.
        return "";

    }

    /**
     * 获取标题栏右内容View
     */
    public TextView getRightTextView() {
        return mRightText;
    }

    /**
     * 设置标题栏右内容
     */
    public void setRightTextContent(String rightTextContent) {
        if (mRightText != null) {
            mRightText.setText(rightTextContent);
        }
    }

    /**
     * 右侧文字的显示与否
     */
    public boolean isRightTextShown() {
        // Unlike the setters next to it, this does not check mRightText for null.
        return mRightText.getVisibility() == View.VISIBLE;
    }

    /**
     * 右侧文字显示出来
     */
    public void setRightTextVisible() {
        if (mRightText != null) {
            mRightText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 右侧文字隐藏
     */
    public void setRightTextHide() {
        if (mRightText != null) {
            mRightText.setVisibility(View.GONE);
        }
    }

    /**
     * 左侧红点的显示与否
     */
    public boolean isLeftLayoutRedPointShown() {
        return mLeftRedPoint.getVisibility() == View.VISIBLE;
    }

    public ImageView getLeftImage() {
        return mTitleLeftImg;
    }

    /**
     * 设置左侧图标点击事件
     */
    public void setLeftLayoutClickListener(View.OnClickListener listener) {
        // Replaces this bar as the icon's listener, so titleListener no longer gets LEFT_IMG_KEY
        // for it. The setters below do the same for their views and keys.
        mTitleLeftImg.setOnClickListener(listener);
    }

    /**
     * 设置右侧图标点击事件
     */
    public void setRightImageFirstClickListener(View.OnClickListener listener) {
        mTitleRightFirstImg.setOnClickListener(listener);
    }

    /**
     * 设置右侧图标点击事件
     */
    public void setRightImageSecondClickListener(View.OnClickListener listener) {
        mTitleRightSecondImg.setOnClickListener(listener);
    }

    /**
     * 设置右侧文字点击事件
     */
    public void setRightTextClickListener(View.OnClickListener listener) {
        mRightText.setOnClickListener(listener);
    }

    public void setGoEbankBtn(View.OnClickListener listener) {
        if (goEbankBtn != null)
            goEbankBtn.setOnClickListener(listener);
    }

    /**
     * 设置返回按钮点击事件
     */
    public void setBackClickListener(View.OnClickListener listener) {
        mBack.setOnClickListener(listener);
    }

    /**
     * 设置左侧文字点击事件
     */
    public void setLeftTextClickListener(View.OnClickListener listener) {
        mLeftText.setOnClickListener(listener);
    }

    /**
     * 设置第一个界面的添加图标资源标识
     */
    public void setRightImageFirstBg(int value) {
        if (mTitleRightFirstImg != null) {
            mTitleRightFirstImg.setBackgroundResource(value);
            // The resource id is stored in the tag so getRightImageFirstBg can read it back. The
            // 4-argument overload and loadAddAnimation change the background without updating this
            // tag.
            mTitleRightFirstImg.setTag(value);
        }
    }

    /**
     * 获得第一个界面的添加图标资源标识
     */
    public int getRightImageFirstBg() {
        // Unboxes the tag directly, so it throws a NullPointerException unless
        // setRightImageFirstBg(int) has stored a value first.
        return (Integer) mTitleRightFirstImg.getTag();
    }

    /**
     * 设置第二个界面的添加按钮图标
     */
    public void setRightImageSecondBg(int value) {
        if (mTitleRightSecondImg != null) {
            mTitleRightSecondImg.setBackgroundResource(value);
        }
    }

    public void setGoEbankVisibility(boolean visible) {
        if (goEbankBtn != null) {
            goEbankBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 显示右侧第一个图标
     */
    public void setImageFirstVisible() {
        if (mTitleRightFirstImg != null) {
            mTitleRightFirstImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示右侧第二个图标
     */
    public void setImageSecondVisible() {
        // The second icon is shown and hidden through its wrapper layout, whereas the first icon
        // toggles the ImageView itself. The first wrapper therefore keeps its space when the first
        // icon is hidden.
        if (mTitleRightSecondImgRl != null) {
            mTitleRightSecondImgRl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏右侧第一个图标
     */
    public void setImageFirstHide() {
        if (mTitleRightFirstImg != null) {
            mTitleRightFirstImg.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏右侧第二个图标
     */
    public void setImageSecondHide() {
        if (mTitleRightSecondImgRl != null) {
            mTitleRightSecondImgRl.setVisibility(View.GONE);
        }
    }

    /**
     * 设置添加加号动画
     */
    public void loadAddAnimation(boolean isOpen, boolean isNormalStyle) {
        // Rotates the first right icon around its centre: 0 to 45 degrees when opening and 45 back
        // to 0 when closing, each over 200 ms. It also swaps the background between the pressed
        // and normal drawables in the normal or w style.
        if (mTitleRightFirstImg != null) {
            if (isOpen) {
                // Both animations are created once on first use and reused, so the duration and
                // interpolator set here apply to every later call.
                if (mAddOpenAnim == null) {
                    mAddOpenAnim = new RotateAnimation(0, 45, Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    mAddOpenAnim.setDuration(200);
                    mAddOpenAnim.setInterpolator(new AccelerateInterpolator());
                    // Fill-after keeps the icon at 45 degrees after opening, until the close
                    // animation or setRightButtonState clears it.
                    mAddOpenAnim.setFillAfter(true);
                }
                if (isNormalStyle) {
                    mTitleRightFirstImg.setBackgroundResource(R.drawable.btn_nav_add_pre);
                } else {
                    mTitleRightFirstImg.setBackgroundResource(R.drawable.btn_nav_wadd_pre);
                }

                mTitleRightFirstImg.startAnimation(mAddOpenAnim);
            } else {
                if (mAddCloseAnim == null) {
                    mAddCloseAnim = new RotateAnimation(45, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    mAddCloseAnim.setDuration(200);
                    mAddCloseAnim.setInterpolator(new AccelerateInterpolator());
                    mAddCloseAnim.setFillAfter(true);
                }
                if (isNormalStyle) {
                    mTitleRightFirstImg.setBackgroundResource(R.drawable.btn_nav_add_nor);
                } else {
                    mTitleRightFirstImg.setBackgroundResource(R.drawable.btn_nav_wadd_nor);
                }
                mTitleRightFirstImg.startAnimation(mAddCloseAnim);
            }

        }
    }

    /**
     * 设置只显示1个图标
     */
    public void showOnlyRightImageFirst() {
        // Hides the right text and second icon before showing the first icon, so only one
        // right-side control is visible.
        setRightTextHide();
        setImageSecondHide();

        setImageFirstVisible();
    }

    /**
     * 隐藏右侧所有图片和文字
     */
    public void hideRightAll() {
        setImageFirstHide();
        setImageSecondHide();
        setRightTextHide();

    }

    /**
     * 显示右侧文字
     */
    public void showAndSetRightText(String value) {
        // Hides both right icons and then shows the text, even when value is null or empty.
        setImageFirstHide();
        setImageSecondHide();

        if (mRightText != null) {
            mRightText.setVisibility(View.VISIBLE);
            mRightText.setText(value);
        }
    }

    public void showOnlyRightText() {
        setImageFirstHide();
        setImageSecondHide();

        setRightTextVisible();
    }

    /**
     * 设置右侧文字
     */
    public void showAndSetRightText(String value, float textSize) {
        // textSize is applied with setTextSize(float), which treats the value as scaled pixels
        // (sp).
        showAndSetRightText(value);
        mRightText.setTextSize(textSize);
    }

    /**
     * 设置沉浸状
     */
    public void startImmersion() {
        // Enlarges title_rl by the status bar height so its content sits below a transparent
        // status bar. The params are changed in place without setLayoutParams, which works here
        // because this runs during construction, before the first layout pass.
        mTitleRl = (RelativeLayout) findViewById(R.id.title_rl);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTitleRl.getLayoutParams();
        // 标题栏的高度需要加上状态栏的高度
        int height = layoutParams.height;
        // Each call adds the status bar height again and assumes height is a fixed pixel size. For
        // example, 150px plus a 72px status bar gives 222px, and a second call would give 294px.
        height = height + DeviceUtils.getStatusBarHeight(AbstractBase.getContext());
        layoutParams.height = height;
    }

    @Override
    public void onClick(View v) {

        // Title taps are handled before the debounce check below, so rapid title taps all reach
        // the listener.
        if (v.getId() == R.id.new_titlebar_title_value) {
            if (titleListener != null) {
                // 点击标题
                titleListener.onClick(2);
            }
            return;
        }

        // When DateUtil.equalsTime() returns true, the tap is dropped and no key is sent.
        if (DateUtil.equalsTime()) { // 判断时间间隔.太快了就返回
            return;
        }

        // Maps the clicked view's id to its key constant. Ids with no branch, and any click while
        // titleListener is null, are ignored.
        int idFeid = v.getId();

        if (idFeid == R.id.new_titlebar_back_btn) { // 返回

            if (titleListener != null) {
                titleListener.onClick(BACK_KEY);
            }

        } else if (idFeid == R.id.new_titlebar_add_btn) { // 右侧图标
            if (titleListener != null) {
                titleListener.onClick(RIGHT_FIRST_IMAGE_KEY);
            }

        } else if (idFeid == R.id.new_titlebar_calendar_btn) {
            if (titleListener != null) {
                titleListener.onClick(RIGHT_SCECOND_IMAGE_KEY);
            }

        } else if (idFeid == R.id.left_text) {// 左侧文字
            if (titleListener != null) {
                titleListener.onClick(LEFT_TEXT_KEY);
            }

        } else if (idFeid == R.id.titilebar_title_hd_fragment) { // 左侧图标
            if (titleListener != null) {
                titleListener.onClick(LEFT_IMG_KEY);
            }

        } else if (idFeid == R.id.tv_right_title) { // 右侧文字
            if (titleListener != null) {
                titleListener.onClick(RIGHT_TEXT_KEY);
            }
        }
    }

    /**
     * Only one listener is kept; setting a new one replaces the old, and null turns click
     * forwarding off.
     */
    public void setOnTitleListener(TitleBarClickListener listener) {
        titleListener = listener;
    }

    public void setOnKeyDownListener(OnKeyDownListener listener) {
        onKeyDownListener = listener;
    }

    public OnKeyDownListener getOnKeyDownListener() {
        return onKeyDownListener;
    }

    public void setFocusChangedListener(FocusChangedListener listener) {
        focusListener = listener;
    }

    /**
     * 设置View的visibility
     */
    public void setVisibleOrGone(View view, int visibility){
        if(view != null){
            view.setVisibility(visibility);
        }
    }

    /**
     * 设置右侧第一个按钮背景,设置rightMargin
     */
    public void setRightImageFirstBg(int resId ,int width,int height,int rightMargin) {
        if(mTitleRightFirstImg != null){
            // The casts need the icon's parent to be a RelativeLayout and the wrapper's parent to
            // be a LinearLayout. Width, height and rightMargin are given in dp.
            LayoutParams layoutParams = (LayoutParams) mTitleRightFirstImg.getLayoutParams();
            layoutParams.width = DensityUtil.dip2px(mContext,width);
            layoutParams.height = DensityUtil.dip2px(mContext,height);
            mTitleRightFirstImg.setBackgroundResource(resId);

            layoutParams.addRule(CENTER_VERTICAL);
            layoutParams.setMargins(0,0,0,0);
            mTitleRightFirstImg.setLayoutParams(layoutParams);
        }

        // The wrapper is 5dp wider than the icon. For example, width 24 gives a 24dp icon in a
        // 29dp wrapper, which is 72px and 87px at density 3, and any earlier icon margins are
        // cleared to 0.
        if(mTitleRightFirstImgRl != null){
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)mTitleRightFirstImgRl.getLayoutParams();
            // 包裹层比图片宽5dp
            layoutParams.width = DensityUtil.dip2px(mContext,width+5);
            layoutParams.setMargins(0,0,DensityUtil.dip2px(mContext,rightMargin),0);
            mTitleRightFirstImgRl.setLayoutParams(layoutParams);
            mTitleRightFirstImgRl.setLayoutParams(layoutParams);
        }
    }

    /**
     * 设置不透明主题的颜色
     */
    public void processWhiteTitleBarBg(Activity activity){
        // Applies the same colours as the private overload, except that the left text colour is
        // left unchanged. It then switches the activity's status bar to dark icons through
        // ImmersionBar.
        setArcVisibility(false);
        setTitleBgColor(getResources().getColor(R.color.a_5_6));
        // 内容字体
        setTitleColor(getResources().getColor(R.color.a_5_1));
        // 返回背景
        setBackImgRes(R.drawable.btn_nav_back_nor);
        // 如果有右侧文字①
        setRightTextColor(getResources().getColor(R.color.a_5_1));
        // 沉浸式
        ImmersionBar.with(activity).statusBarDarkFont(true).init();
        // getNavigationBarColor and setNavigationBarColor exist only from API 21, so older devices
        // skip the white navigation bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (activity.getWindow().getNavigationBarColor() != Color.WHITE) {
                activity.getWindow().setNavigationBarColor(Color.WHITE);
            }
        }
    }

    /**
     * 设置不透明主题的颜色（本类方法）
     */
    private void processWhiteTitleBarBg() {
        // Runs at the end of construction, so every bar starts with the white scheme and a hidden
        // arc until the host changes them. It uses mLeftText without a null check, so the layout
        // must contain left_text.
        setArcVisibility(false);
        setTitleBgColor(getResources().getColor(R.color.a_5_6));
        // 内容字体
        setTitleColor(getResources().getColor(R.color.a_5_1));
        // 返回背景
        setBackImgRes(R.drawable.btn_nav_back_nor);
        // 如果有右侧文字①
        setRightTextColor(getResources().getColor(R.color.a_5_1));
        // 左侧文字
        mLeftText.setTextColor(getResources().getColor(R.color.a_5_1));
    }


}
