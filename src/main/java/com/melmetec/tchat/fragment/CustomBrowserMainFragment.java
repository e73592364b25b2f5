/*
 * A browser tab fragment that shows web content under an action bar which starts transparent with
 * its title hidden, then turns white with a visible title and dark status-bar icons once the page
 * scrolls past a threshold. onCreateView reads the "show_status_bar" argument, builds the view
 * once through initView and installs a WebView scroll listener that drives changeTitleBar and an
 * optional ad component. isDark remembers the last status-bar font choice so that onResume,
 * onHiddenChanged and updateStatusBarWithLeftDrawer can restore it. Full-screen custom views hide
 * the bottom bar by broadcast and lock the MainActivity drawer until they are hidden again.
 */
package com.melmetec.tchat.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.gyf.immersionbar.ImmersionBar;
import com.melmetec.baseui.BaseUi;
import com.melmetec.baseui.helper.AdMediaComponentInterface;
import com.melmetec.baseui.util.DeviceUtils;
import com.melmetec.baseui.util.PageJumpUtils;
import com.melmetec.mainui.R;
import com.melmetec.tbrowser.BrowserMainFragment;
import com.melmetec.tchat.view.DragLayout;
import com.melmetec.tchats.MainActivity;
import com.melmetec.view.actionbar.BrowserActionBar;

public class CustomBrowserMainFragment extends BrowserMainFragment {

    /**
     * Last status-bar font choice made by changeTitleBar; starts true to match the dark font
     * applied in onCreateView.
     */
    boolean isDark = true;
    /**
     * Summed with barHeight to form the scroll threshold in changeTitleBar; both are set in
     * onCreateView.
     */
    int statusBarHeight;
    int barHeight;
    /**
     * Only set when the host is MainActivity; while null, the touch and overscroll hooks do
     * nothing.
     */
    private DragLayout drawerLayout;
    private View titleBackground;
    /**
     * Its visibility doubles as the title-bar state: GONE means the transparent mode, VISIBLE
     * means the opaque white mode.
     */
    View title;
    /**
     * When true, the content is pushed down by the status-bar height in initView and again after a
     * custom view closes.
     */
    private boolean showStatusBar = true;

    @Override
    public boolean clickTab(boolean isClick) {
        // Reloads the page on every tab click and returns the flag unchanged.
        reloadData();
        return isClick;
    }

    @Override
    public String getPageName() {
        return CustomBrowserMainFragment.class.getName();
    }

    @Override
    public View initView() {

        View rootView = inflateView(R.layout.ssui_lyt_base_custom_main);
        // The action bar and content are set up before the title views are looked up and before
        // the content margin is changed below.
        initActionBar(rootView);
        initContentView(rootView);
        if (mActionBar != null) {
            titleBackground = mActionBar.findViewById(R.id.title_rl);
            if (titleBackground != null) {
                // Color 0 is fully transparent, so the page shows through the bar until the
                // threshold is passed.
                titleBackground.setBackgroundColor(0);
            }
            title = mActionBar.findViewById(R.id.tv_title);
            if (title != null) {
                ((TextView) title).setTextColor(getResources().getColor(R.color.black));
                title.setVisibility(View.GONE);
            }
        }

        // Both branches show the action bar; the flag only decides whether the content gets a top
        // margin equal to the status-bar height.
        if(showStatusBar){
            changeTopPadding(ImmersionBar.getStatusBarHeight(getActivity()));
            if(mActionBar!=null){
                mActionBar.setVisibility(View.VISIBLE);
            }
        }else{
            if(mActionBar!=null){
                mActionBar.setVisibility(View.VISIBLE);
            }
        }

        return rootView;
    }

    @Override
    public void onBackClick() {
        // Back does not navigate: it broadcasts a local request for the drawer to open.
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("com.melmetec.thcat.set.open_drawerlayout.broadcast"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().setNavigationBarColor(Color.WHITE);
        }
        if(getActivity() instanceof MainActivity){
            // Kept so that WebView touches can stop the drawer from stealing horizontal gestures.
            drawerLayout =  ((MainActivity)getActivity()).getmDrawerLayout();
        }
        showRedpoint = true;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Read before initView runs, so the margin decision in initView sees the caller's value;
        // missing arguments keep the default true.
        Bundle arguments = getArguments();
        if(arguments!=null){
            showStatusBar = arguments.getBoolean("show_status_bar",true);
        }

        mInflater = inflater;
        // The view tree is built only once; later onCreateView calls reuse it.
        if (mRootView == null) {
            mRootView = initView();
        }

        ImmersionBar.with(this)
                .navigationBarEnable(false)
                .statusBarDarkFont(true)
                .fitsSystemWindows(false)
                .init();

        getActivity().getWindow().setNavigationBarColor(Color.WHITE);

        statusBarHeight = DeviceUtils.getStatusBarHeight(getContext());
        // With a status bar of 63, the title bar flips once scrollY passes 183.
        barHeight = 120;


        // Set on every onCreateView call, replacing any earlier listener.
        mWebview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                changeTitleBar(scrollY);

                // The ad component is looked up by name on each scroll event and may be absent.
                AdMediaComponentInterface admediaComponent = (AdMediaComponentInterface) BaseUi.getComponentByName("com.melmetec.tchat.admedia.AdMedia");
                if (admediaComponent != null) {
                    // Only moves larger than the touch slop count: with a slop of 24, scrolling
                    // from 100 to 130 (delta 30) reports an upward pull, and 130 to 100 reports a
                    // downward one; smaller jitters are ignored.
                    if (scrollY - oldScrollY > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                        //上拉
                        admediaComponent.pageScroll(true, (ViewGroup) getView());
                    } else if (oldScrollY - scrollY > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                        //下拉
                        admediaComponent.pageScroll(false, (ViewGroup) getView());
                    }
                }

            }
        });

        getActivity().getWindow().setNavigationBarColor(Color.WHITE);
        return mRootView;
    }

    /**
     * Acts only on a change of state, judged by the title's visibility, so repeated scroll events
     * on the same side of the threshold do not reapply colors or reinitialize ImmersionBar.
     * Example: a threshold of 183 with scrollY 184 switches to white and a dark font, and going
     * back to 183 switches to transparent and a light font.
     */
    public void changeTitleBar(int scrollY) {
        if (scrollY > (barHeight + statusBarHeight)) {
            if (title.getVisibility() == View.GONE) {
                if (titleBackground != null) {
                    titleBackground.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                }
                title.setVisibility(View.VISIBLE);
                ImmersionBar.with(this)
                        .navigationBarEnable(false)
                        .statusBarDarkFont(true)
                        .fitsSystemWindows(false)
                        .init();
                isDark = true;
                ((BrowserActionBar) mActionBar).showLine(true);
            }
        } else {
            if (title.getVisibility() == View.VISIBLE) {
                if (titleBackground != null) {
                    titleBackground.setBackgroundColor(0);
                }
                title.setVisibility(View.GONE);
                ImmersionBar.with(this)
                        .navigationBarEnable(false)
                        .statusBarDarkFont(false)
                        .fitsSystemWindows(false)
                        .init();
                isDark = false;
                ((BrowserActionBar) mActionBar).showLine(false);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A hidden tab resets to a light font; a shown tab restores whatever changeTitleBar last
        // chose.
        if (hidden) {
            ImmersionBar.with(this)
                    .navigationBarEnable(false)
                    .statusBarDarkFont(false)
                    .fitsSystemWindows(false)
                    .init();

        } else {
            ImmersionBar.with(this)
                    .navigationBarEnable(false)
                    .statusBarDarkFont(isDark)
                    .fitsSystemWindows(false)
                    .init();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().setNavigationBarColor(Color.WHITE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while the fragment is hidden, so a background tab does not override the visible
        // tab's status bar.
        if (isVisible()) {
            ImmersionBar.with(this)
                    .navigationBarEnable(false)
                    .statusBarDarkFont(isDark)
                    .fitsSystemWindows(false)
                    .init();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getActivity().getWindow().setNavigationBarColor(Color.WHITE);
            }
        }
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
        // The margin is removed so the custom view fills the screen from the top.
        changeTopPadding(0);
        Intent intent = new Intent("com.melmetec.thcat.set.bottom.viewstatus.broadcast");
        intent.putExtra("bottomViewStatus", false);
        // false asks the listener to hide the bottom bar while the custom view is shown.
        PageJumpUtils.sendBroadcast(intent);//通知隐藏底部栏
        if(getActivity() instanceof MainActivity){
            ((MainActivity)getActivity()).disableDrawer(true);
        }
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        // The margin is restored only under the same condition initView used, keeping the layout
        // consistent.
        if(showStatusBar) {
            changeTopPadding(ImmersionBar.getStatusBarHeight(getActivity()));
        }
        Intent intent = new Intent("com.melmetec.thcat.set.bottom.viewstatus.broadcast");
        intent.putExtra("bottomViewStatus", true);
        PageJumpUtils.sendBroadcast(intent);//通知显示底部栏
        if(getActivity() instanceof MainActivity){
            ((MainActivity)getActivity()).disableDrawer(false);
        }
    }

    @Override
    public void onWebViewTouchEvent(MotionEvent event) {
        // On each new touch the drawer is told not to intercept, so the WebView gets horizontal
        // gestures first; onOverScrolled hands them back.
        if(drawerLayout==null){
            return;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                drawerLayout.requestDisallowInterceptTouchEvent(true);
                break;
        }
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        if(drawerLayout==null){
            return;
        }
        // A horizontal scroll clamped at the page edge lets the drawer intercept again, so a swipe
        // past the edge can open it.
        if (clampedX) {
            drawerLayout.requestDisallowInterceptTouchEvent(false);
        }
    }



    @Override
    public void updateStatusBarWithLeftDrawer(boolean showDrawer) {
        // An open drawer forces a dark font; closing it restores the page's own choice.
        if (showDrawer) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .statusBarDarkFont(isDark)
                    .init();
        }
        // These checks guard only the navigation-bar color; the ImmersionBar calls above already
        // ran.
        if (getActivity() == null) {
            return;
        }
        if (getActivity().getWindow() == null) {
            return;
        }
        getActivity().getWindow().setNavigationBarColor(Color.WHITE);
    }

    /**
     * Sets the content's top margin; the cast expects the content to sit in a FrameLayout.
     */
    private void changeTopPadding(int topMargin){
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) lytContent.getLayoutParams();
        params.topMargin=topMargin;
        lytContent.setLayoutParams(params);
    }

    /**
     * Fragments need a public no-argument constructor so that the framework can recreate them.
     */
    public CustomBrowserMainFragment() {
    }

    /**
     * Passes the context and start URL on to the parent browser fragment.
     */
    public CustomBrowserMainFragment(Context activity, String url) {
        super(activity, url);
    }
}
