/*
 * Builds a browser title bar from the lyt_browser_actionbar layout: a status-bar spacer, a back
 * button, a title, a text or image action button, a menu button, an applet group with menu and
 * close buttons, and a looping loading animation. Construction inflates the layout, caches the
 * child views, sizes the spacer and the title row from the status bar height, and seeds the H5
 * background color. Clicks on the children all go through onClick, either to the event callback
 * or, for the applet buttons and a title double click, to mAppletActionEvent. setIconColor and
 * setStatusBarColor also drive the system status bar through ImmersionBar, so they need the
 * hosting Activity, which onDestroy clears.
 */
package com.melmetec.view.actionbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import com.gyf.immersionbar.ImmersionBar;
import com.melmetec.sinosunuilib.R;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.util.DensityUtil;
import com.melmetec.tchat.util.Device;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.util.DeviceUtils;

public class BrowserActionBar extends SSActionbar implements View.OnClickListener{
    /**
     * Default H5 background color in #RRGGBB form. setOpacity blends alpha into it until
     * setH5BgColor replaces it.
     */
    private static final String MAIN_COLOR = "#262DD9";

    /**
     * Hosting Activity, obtained by casting the construction Context. It is used for window and
     * status bar changes, and onDestroy sets it to null.
     */
    private Activity activity;
    private TextView mTvTitle;
    private ImageView mBtnBack;
    private TextView mBtnAction;
    private ImageView mBtnMenu;
    /**
     * Looping frame animation taken from loading_img's background. setIconColor tints it, and it
     * is started or stopped together with the loading indicator.
     */
    private AnimationDrawable mAnimationDrawable;
    private ImageView mProgressImg;
    private TextView mRedPoint;
    private RelativeLayout leftLayout;
    private View lytContainer;
    private ImageView leftRedPoint;
    /**
     * Color string last given by setH5BgColor, or MAIN_COLOR at first. Only setOpacity reads it,
     * and it expects a leading '#' followed by the RGB digits.
     */
    private String backGroundColor;
    /**
     * Root row of the bar. The overridden setBackgroundColor, setBackground and
     * setBackgroundResource all target it, and setTitleBarHeight sizes it.
     */
    private RelativeLayout mTitleBarRl;
    private View mTitleContainer;
    private View statusView;
    /**
     * Applet group holding btnAppletMenu, appletDivider and btnAppletClose. Its visibility is
     * exclusive with mBtnMenu, and it also hides the action button placed by setActionBarToRight.
     */
    private View llAppletMenu;
    private ImageView btnAppletMenu;
    private ImageView btnAppletClose;
    private View appletDivider;

    public BrowserActionBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public BrowserActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BrowserActionBar(Context context) {
        super(context);
        init(context);
    }

    /**
     * Restores the stock look: the theme background, the title color, light icons with light
     * status-bar text, and a white navigation bar.
     */
    @Override
    public void setTitleDefault() {
        setBackgroundColor(getResources().getColor(R.color.sscolor_a_1));
        setTextColor(getResources().getColor(R.color.title_bar_center_font_color));
        setIconColor("light");
        if(activity.getWindow().getNavigationBarColor() != Color.WHITE){
            activity.getWindow().setNavigationBarColor(Color.WHITE);
        }
    }
    @Override
    public void setTitleArcColor(int arcColor, int arcSize) {

    }
    @Override
    public void setBackgroundColor(int color) {
        this.mTitleBarRl.setBackgroundColor(color);
    }

    @Override
    public void setBackground(Drawable drawable) {
        this.mTitleBarRl.setBackground(drawable);
    }

    @Override
    public void setH5BgColor(String color) {
        this.backGroundColor = color;
    }

    @Override
    public void setBackgroundResource(int resid) {
        this.mTitleBarRl.setBackgroundResource(resid);
    }


    @Override
    public void setTextColor(int color) {
        mTvTitle.setTextColor(color);
        mBtnAction.setTextColor(color);
    }

    /**
     * @param theme    light分别为白色图标 dark则为暗色图标
     */
    @Override
    public void setIconColor(String theme) {
        // After onDestroy the Activity is gone, so the call returns without changing any icon or
        // the status bar.
        if (null == activity) {
            return;
        }
        // Light theme: white back, more and applet icons, white action text and tint, and light
        // status-bar text for use over a dark background.
        if ("light".equals(theme)) {
            mBtnBack.setImageResource(R.drawable.back_arrow_on_theme_color);
            mBtnMenu.setImageResource(R.drawable.action_more_clicik);
            this.setTextColor(getResources().getColor(R.color.title_bar_center_font_color));
            DrawableCompat.setTint(DrawableCompat.wrap(mAnimationDrawable), Color.WHITE);

            ImmersionBar.with(activity)
                    .statusBarDarkFont(false)
                    .init();
            int mColor = Color.WHITE;
            mBtnAction.setTextColor(mColor);
            // Tints any image set as the action background by setActionBitmap, setSelectorDrawable
            // or setActionBkg so it follows the theme. After setAction the background is null, so
            // text-only actions are skipped.
            Drawable drawable = mBtnAction.getBackground();
            if(drawable != null){
                DrawableCompat.setTint(drawable, mColor);
            }

            btnAppletClose.setImageResource(R.drawable.btn_nav_systemwclose);
            btnAppletMenu.setImageResource(R.drawable.btn_nav_systemwmore);
            appletDivider.setBackgroundColor(Color.parseColor("#33ffffff"));
            llAppletMenu.setBackgroundResource(R.drawable.bg_ll_applet_menu_white);

        } else if ("dark".equals(theme)) {
            int mColor = Color.parseColor("#525969");
            mBtnBack.setImageResource(R.drawable.back_arrow_black);
            mBtnMenu.setImageResource(R.drawable.action_more_click_black);
            this.setTextColor(getResources().getColor(R.color.tchat_message_item_name));

            DrawableCompat.setTint(DrawableCompat.wrap(mAnimationDrawable), mColor);

            ImmersionBar.with(activity)
                    .statusBarDarkFont(true)
                    .init();
            mBtnAction.setTextColor(mColor);

            Drawable drawable = mBtnAction.getBackground();
            if(drawable != null){
                DrawableCompat.setTint(drawable, mColor);
            }

            btnAppletClose.setImageResource(R.drawable.btn_nav_systemclose);
            btnAppletMenu.setImageResource(R.drawable.btn_nav_systemmore);

            appletDivider.setBackgroundColor(Color.parseColor("#33222222"));
            llAppletMenu.setBackgroundResource(R.drawable.bg_ll_applet_menu);
        }
        // Runs for every theme value, including unknown ones that change nothing else, so the
        // navigation bar always ends up white.
        if(activity.getWindow().getNavigationBarColor() != Color.WHITE){
            activity.getWindow().setNavigationBarColor(Color.WHITE);
        }

    }

    @Override
    public void setOpacity(float opacity) {
        if (opacity < 1) {
            setBackgroundResource(0);
            setTitleBackgroundColor(0);
            setTitleBackgroundImage(0);
            // Rebuilds the stored #RRGGBB string as #AARRGGBB, with alpha equal to opacity × 255,
            // truncated. For example, 0.5 gives 127, which is 7f, so the default color becomes
            // #7f262DD9. An opacity of 0.02 gives 5, which is padded to 05 so the alpha keeps two
            // hex digits.
            if (opacity > 0 && !TextUtils.isEmpty(backGroundColor)) {
                String one = backGroundColor.substring(0,1);
                String two = backGroundColor.substring(1,backGroundColor.length());
                String opca = Integer.toHexString((int) (opacity * 255));
                setBackgroundColor(Color.parseColor(one + (opca.length() == 1 ? "0"+opca : opca) + two));
            }
        }
    }

    @Override
    public void setContentOpacity(float opacity) {
        this.mTitleContainer.setAlpha(opacity);
    }

    private void init(Context context) {
        // The Context must be an Activity, or this cast throws.
        activity = (Activity) context;
        // Installs a handler whose callbacks do nothing, so early clicks reach empty methods. Any
        // replacement must also implement BrowserActionbarEvent, because onClick casts the
        // callback to that type for the menu button.
        setActionbarEventHandler(new BrowserActionbarEvent() {
            @Override
            public void onBtnMenuClick() {
            }

            @Override
            public void onTitleClick() {

            }

            @Override
            public void onBackClick() {

            }

            @Override
            public void onActionClick() {

            }
        });
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates into this view so that initView can find the children. initView must run before
        // startImmersion and setTitleBarHeight, because both use the cached views.
        inflater.inflate(R.layout.lyt_browser_actionbar, this);
        initView();
        startImmersion();
        // The title row height is the status bar height plus 44 dp, because the row holds the
        // status-bar spacer above the title content.
        setTitleBarHeight(DeviceUtils.getStatusBarHeight(Base.getContext()) + DensityUtil.dip2px(getContext(), 44));
        this.backGroundColor = MAIN_COLOR;
    }

    public void startImmersion() {
        // Sizes the spacer to the status bar height so the title content is laid out below the
        // system status bar.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) statusView.getLayoutParams();
        params.height = DeviceUtils.getStatusBarHeight(Base.getContext());
        statusView.setLayoutParams(params);
    }

    public void showLine(boolean isShow) {

        // Looked up on each call instead of being cached.
        View line = (View) this.findViewById(R.id.bar_line);
        if (isShow) {
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }
    }

    private void initView() {
        mTitleContainer = findViewById(R.id.title_container);
        mTitleBarRl = (RelativeLayout) findViewById(R.id.title_rl);
        statusView = findViewById(R.id.status_view);
        leftLayout = (RelativeLayout) findViewById(R.id.left_image);
        mBtnBack = (ImageView) findViewById(R.id.img_back);
        leftRedPoint = (ImageView) findViewById(R.id.actionbar_icon_left_red_point);
        lytContainer = findViewById(R.id.lyt_container);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mBtnAction = (TextView) findViewById(R.id.btn_action);
        mRedPoint = (TextView) findViewById(R.id.btn_redPoint);
        mBtnMenu = (ImageView) findViewById(R.id.btn_menu);
        mProgressImg = (ImageView) findViewById(R.id.loading_img);
        // The loading_img background must be an AnimationDrawable. The animation loops and starts
        // right away, so the loading indicator runs until stopLoadingProgress is called.
        mAnimationDrawable = (AnimationDrawable) mProgressImg.getBackground();
        mAnimationDrawable.setOneShot(false);
        mAnimationDrawable.start();
        // The action button stays hidden until a setAction, setActionBitmap, setSelectorDrawable
        // or setActionBkg variant shows it.
        mBtnAction.setVisibility(GONE);
        mBtnBack.setOnClickListener(this);
        mBtnMenu.setOnClickListener(this);
        mBtnAction.setOnClickListener(this);
        mTvTitle.setOnClickListener(this);

        // Applet views. Their clicks go to mAppletActionEvent rather than to the event callback.
        llAppletMenu = findViewById(R.id.ll_applet_menu);
        btnAppletMenu = (ImageView) findViewById(R.id.btn_applet_menu);
        btnAppletClose = (ImageView) findViewById(R.id.btn_applet_close);
        appletDivider = findViewById(R.id.divider);

        btnAppletMenu.setOnClickListener(this);
        btnAppletClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no callback set, every click is dropped, including clicks on the applet buttons.
        if (null == mEventCallback) {
            return;
        }
        if (v.getId() == R.id.img_back) {
            mEventCallback.onBackClick();
        } else if (v.getId() == R.id.tv_title) {
            // The plain title callback fires on every tap. When StringUtil.isDoubleClick reports a
            // double click for this id, the double-click callback runs as well.
            mEventCallback.onTitleClick();
            if (StringUtil.isDoubleClick(R.id.tv_title) && null != mAppletActionEvent) {
                this.mAppletActionEvent.onTitleDoubleClick();
            }
        } else if (v.getId() == R.id.btn_action) {
            mEventCallback.onActionClick();
        } else if (v.getId() == R.id.btn_menu) {
            ((BrowserActionbarEvent) mEventCallback).onBtnMenuClick();
        } else if (v.getId()==R.id.btn_applet_close){
            // The applet buttons do nothing unless an applet event handler is set.
            if(null != mAppletActionEvent)
                this.mAppletActionEvent.onAppletClose();
        } else if (v.getId()==R.id.btn_applet_menu){
            if(null != mAppletActionEvent)
                this.mAppletActionEvent.onAppletMenu();
        }
    }

    @Override
    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setTitleBarCenterColor(int color) {
        mTvTitle.setTextColor(color);
    }

    @Override
    public void setTitleBackgroundColor(int color) {
        lytContainer.setBackgroundColor(color);
    }

    @Override
    public void setTitleBackgroundImage(int res) {
        lytContainer.setBackgroundResource(res);
    }

    public void setTitleBarRootBg(int res) {
        lytContainer.setBackgroundResource(res);
    }

    @Override
    public void setTitle(int res) {
        mTvTitle.setText(res);
    }

    @Override
    public void setAction(String action) {
        mBtnAction.setBackgroundResource(0);
        mBtnAction.setText(action);
        mBtnAction.setVisibility(View.VISIBLE);
    }

    @Override
    public void setAction(String action, Context context, int width, int height, int margin) {
        mBtnAction.setBackgroundResource(0);
        mBtnAction.setText(action);
        mBtnAction.setVisibility(View.VISIBLE);
        setActionBarToRight(context, width, height, margin, mBtnAction);
    }

    public void setActionBitmap(Bitmap bitmap, Context context, int width, int height, int margin){
        // Shows the bitmap as the action's background and clears the text, so only the image is
        // drawn.
        mBtnAction.setText("");
        Drawable drawable = new BitmapDrawable(bitmap);
        mBtnAction.setBackgroundDrawable(drawable);
        mBtnAction.setVisibility(View.VISIBLE);
        setActionBarToRight(context, width, height, margin, mBtnAction);
    }

    public void setSelectorDrawable(Bitmap bitmapEnable, Bitmap bitmapDisable, Context context, int width, int height, int margin) {
        // Builds a state selector for the action button from two bitmaps. Nothing changes when
        // both bitmaps are null.
        if (null == bitmapEnable && null == bitmapDisable){
            return;
        }

        // StateListDrawable picks the first entry whose states match, so the highlight entries go
        // first. A pressed, unchecked button skips state_checked, matches state_pressed and shows
        // bitmapDisable. An idle button fails all three highlight entries and matches
        // -state_checked, which shows bitmapEnable. With only bitmapDisable, an idle button
        // matches no entry and draws nothing.
        StateListDrawable selector = new StateListDrawable();
        if (null != bitmapDisable){
            selector.addState(new int[]{android.R.attr.state_checked}, new BitmapDrawable(bitmapDisable));// 高亮
            selector.addState(new int[]{android.R.attr.state_pressed}, new BitmapDrawable(bitmapDisable));// 高亮
            selector.addState(new int[]{android.R.attr.state_selected}, new BitmapDrawable(bitmapDisable));
        }

        if (null != bitmapEnable){
            selector.addState(new int[]{-android.R.attr.state_checked}, new BitmapDrawable(bitmapEnable));// 非高亮
            selector.addState(new int[]{-android.R.attr.state_pressed}, new BitmapDrawable(bitmapEnable));// 非高亮
            selector.addState(new int[]{-android.R.attr.state_selected}, new BitmapDrawable(bitmapEnable));
        }


        mBtnAction.setText("");
        mBtnAction.setBackgroundDrawable(selector);
        mBtnAction.setVisibility(View.VISIBLE);
        setActionBarToRight(context, width, height, margin, mBtnAction);
    }

    @Override
    public void setActionBkg(int res) {
        mBtnAction.setText("");
        mBtnAction.setVisibility(View.VISIBLE);
        mBtnAction.setBackgroundResource(res);
    }

    public void setMenuActionBkg(int res) {
        mBtnMenu.setImageResource(res);
    }


    @Override
    public void setActionBkgAndSize(Context context, int res, int width, int height, int margin) {
        mBtnAction.setText("");
        mBtnAction.setBackgroundResource(res);
        mBtnAction.setVisibility(View.VISIBLE);
        setActionBarLaylout(context, width, height, margin, mBtnAction);
    }

    private void setActionBarToRight(Context context, int width, int height, int margin, View view) {
        // Converts width, height and right margin from dp and centers the view vertically. It then
        // hides the view whenever the applet group is visible, overriding the VISIBLE its callers
        // set just before, so these callers never show the action beside the applet group.
        if (null != view) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
            lp.width = Device.dip2px(context, width);
            lp.height = Device.dip2px(context, height);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            lp.setMargins(0, 0, Device.dip2px(context, margin), 0);
            view.setLayoutParams(lp);
            boolean isVisible = llAppletMenu.getVisibility() == View.VISIBLE;
            view.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        }
    }

    private void setActionBarLaylout(Context context, int width, int height, int margin, View view) {
        // Rules are added to the existing params, so any rule set earlier, such as CENTER_VERTICAL
        // from setActionBarToRight, stays in place.
        if (null != view) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
            lp.width = Device.dip2px(context, width);
            lp.height = Device.dip2px(context, height);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            lp.setMargins(0, 0, Device.dip2px(context, margin), 0);
            view.setLayoutParams(lp);
        }
    }

    public void setBackLaylout(Context context, int width, int height) {
        // Resizes the back icon from dp and anchors it on the left. Margins are 20 dp left, 6 dp
        // top and 11 dp bottom, and FIT_XY stretches the image to fill that size.
        if (null != mBtnBack) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mBtnBack.getLayoutParams();
            lp.width = Device.dip2px(context, width);
            lp.height = Device.dip2px(context, height);
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lp.setMargins(Device.dip2px(context, 20), Device.dip2px(context, 6), Device.dip2px(context, 0), Device.dip2px(context, 11));
            mBtnBack.setLayoutParams(lp);
            mBtnBack.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

    @Override
    public void showAction(boolean enable) {
        mBtnAction.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showMenuAction(boolean enable) {
        llAppletMenu.setVisibility(View.GONE);
        mBtnMenu.setVisibility(enable ? View.VISIBLE : View.GONE);
    }
    @Override
    public void showAppletMenuAction(boolean enable) {
        mBtnMenu.setVisibility(View.GONE);
        llAppletMenu.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    @Override
    public View getAction() {
        return mBtnAction;
    }

    public View getMenuAction() {
        return mBtnMenu;
    }


    public void showSecondRedPoint(boolean enable) {
        mRedPoint.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showBack(boolean enable) {
        mBtnBack.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showTitle(boolean enable) {
        mTvTitle.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setBackDrawable(int res) {
        mBtnBack.setImageResource(res);
    }

    @Override
    public void setBackDrawable(Drawable drawable) {
        mBtnBack.setImageDrawable(drawable);
    }

    @Override
    public ImageView getBackImageView() {
        return mBtnBack;
    }

    @Override
    public void showLeftRedPoint(boolean enable) {
        if (null != leftRedPoint) {
            leftRedPoint.setVisibility(enable ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void stopLoadingProgress() {
        mProgressImg.setVisibility(View.GONE);
        mAnimationDrawable.stop();
    }

    @Override
    public void startLoadingProgress() {
        mProgressImg.setVisibility(View.VISIBLE);
        mAnimationDrawable.start();
    }

    @Override
    public void showTitleBar(boolean enable) {
        mTitleContainer.setVisibility(enable ? View.VISIBLE : View.GONE);
        if (enable){
            setTitleBarHeight(DeviceUtils.getStatusBarHeight(Base.getContext()) + DensityUtil.dip2px(getContext(), 44));
        }else {
            setTitleBarHeight(DeviceUtils.getStatusBarHeight(Base.getContext()));
        }
    }

    @Override
    public void showStatusBar(boolean enable) {
        this.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void showLeftLayout(boolean enable) {
        if (null != leftLayout) {
            leftLayout.setVisibility(enable ? View.VISIBLE : View.GONE);
        }
    }

    public void setStatusBarColor(boolean isBoss) {
        // Sets dark status-bar text through ImmersionBar when isBoss is true and light text
        // otherwise, with navigation bar handling and system-window fitting turned off. It needs
        // the Activity, so it must be called before onDestroy.
        ImmersionBar.with(activity)
                .navigationBarEnable(false)
                .statusBarDarkFont(isBoss)
                .fitsSystemWindows(false).init();
    }

    private void setTitleBarHeight(int height){
        // The title row's params must be RelativeLayout params, as this cast requires.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTitleBarRl.getLayoutParams();
        layoutParams.height = height;
        mTitleBarRl.setLayoutParams(layoutParams);
    }

    public void onDestroy(){
        // Drops the Activity reference so the bar no longer holds it. From then on, setIconColor
        // returns early.
        this.activity = null;
    }
}
