/*
 * An mPaaS-based browser tab with the same transparent-to-white title bar as the plain browser
 * variant, but it is driven by scroll deltas that updateView adds into offset instead of by a
 * WebView listener. changeTitleBar reapplies colors, title visibility and the status-bar font on
 * every call, with no check for a change of state. Two extra receiver actions are registered on
 * top of those of the parent. isDark is restored on resume, on show and when the drawer closes.
 */
package com.melmetec.tchat.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.gyf.immersionbar.ImmersionBar;
import com.melmetec.baseui.util.DeviceUtils;
import com.melmetec.mainui.R;
import com.melmetec.mpaasbrowser.MpassMainFragment;
import com.melmetec.tchat.view.DragLayout;
import com.melmetec.tchats.MainActivity;
import com.melmetec.view.actionbar.BrowserActionBar;

import java.util.Objects;

public class CustomMpaasBrowserMainFragment extends MpassMainFragment {

    boolean isDark = true;
    int statusBarHeight;
    int barHeight;
    private DragLayout drawerLayout;
    View title;

    /**
     * Running sum of the vertical deltas; with steps of 50, 50 and 100 it reaches 200, which
     * passes a threshold of 120 plus a status bar of 60.
     */
    private int offset = 0;
    private boolean showStatusBar = true;

    @Override
    public boolean clickTab(boolean isClick) {
        reloadData();
        return isClick;
    }

    @Override
    public String getPageName() {
        return CustomMpaasBrowserMainFragment.class.getName();
    }

    @Override
    public View initView() {
        View rootView = inflateView(R.layout.ssui_lyt_base_custom_main);
        initActionBar(rootView);
        initContentView(rootView);

        showTurnButton();

        if (mActionBar != null) {
            View titleBackground = mActionBar.findViewById(R.id.title_rl);
            if (titleBackground != null) {
                titleBackground.setBackgroundColor(0);
            }
            title = mActionBar.findViewById(R.id.tv_title);
            if (title != null) {
                ((TextView) title).setTextColor(getResources().getColor(R.color.black));
                title.setVisibility(View.GONE);
            }
        }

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

    private void showTurnButton() {
    }

    @Override
    public void onBackClick() {
        // requireNonNull throws if the fragment is not attached to a context.
        LocalBroadcastManager.getInstance(Objects.requireNonNull(getContext())).sendBroadcast(new Intent("com.melmetec.thcat.set.open_drawerlayout.broadcast"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Objects.requireNonNull(getActivity()).getWindow().setNavigationBarColor(Color.WHITE);
        }
        if(getActivity() instanceof MainActivity){
            drawerLayout =  ((MainActivity)getActivity()).getmDrawerLayout();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Read before initView so that the margin decision there sees the argument.
        Bundle arguments = getArguments();
        if(arguments!=null){
            showStatusBar = arguments.getBoolean("show_status_bar",true);
        }
        mInflater = inflater;
        // Built once and reused on later onCreateView calls.
        if (mRootView == null) {
            mRootView = initView();
        }
        ImmersionBar.with(this)
                .navigationBarEnable(false)
                .statusBarDarkFont(true)
                .fitsSystemWindows(false)
                .init();

        Objects.requireNonNull(getActivity()).getWindow().setNavigationBarColor(Color.WHITE);
        statusBarHeight = DeviceUtils.getStatusBarHeight(Objects.requireNonNull(getContext()));
        barHeight = 120;
        return mRootView;
    }

    @Override
    protected void updateView(int scrollX, int dy) {
        // offset holds an absolute position rebuilt from deltas, so missed or doubled deltas shift
        // the threshold point.
        offset = offset + dy;
        changeTitleBar(offset);
    }

    @Override
    public void changeTitleBar(int scrollY) {
        if (scrollY > (barHeight + statusBarHeight)) {
            if (mActionBar != null) {
                // The background is found again on each call rather than kept in a field.
                View titleBackground = mActionBar.findViewById(R.id.title_rl);
                if (titleBackground != null) {
                    titleBackground.setBackgroundColor(Objects.requireNonNull(getActivity()).getResources().getColor(R.color.white));
                }
            }
            title.setVisibility(View.VISIBLE);
            ImmersionBar.with(this)
                    .navigationBarEnable(false)
                    .statusBarDarkFont(true)
                    .fitsSystemWindows(false)
                    .init();
            isDark = true;
            ((BrowserActionBar) mActionBar).showLine(true);
        } else {
            if (mActionBar != null) {
                View titleBackground = mActionBar.findViewById(R.id.title_rl);
                if (titleBackground != null) {
                    titleBackground.setBackgroundColor(0);
                }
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
        // The navigation bar is forced white after each title change, on any API level.
        Objects.requireNonNull(getActivity()).getWindow().setNavigationBarColor(Color.WHITE);
    }

    @Override
    protected void addReceiverActions() {
        super.addReceiverActions();
        // These action strings are added to the parent's receiver actions, so
        // handleLocalBroadcastReceive also receives them.
        addReceiverActions("268436499");
        addReceiverActions("268441348");
    }

    @Override
    protected void handleLocalBroadcastReceive(Intent intent) {
        // The parent handles the intent before the null check.
        super.handleLocalBroadcastReceive(intent);
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if ("action_switch_company".equals(action) || "268436499".equals(action)) {
        } else if ("268441348".equals(action)){
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hidden uses a light font; shown restores the last choice from changeTitleBar.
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
            Objects.requireNonNull(getActivity()).getWindow().setNavigationBarColor(Color.WHITE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while hidden, so a background tab does not override the status bar.
        if (isVisible()) {
            ImmersionBar.with(this)
                    .navigationBarEnable(false)
                    .statusBarDarkFont(isDark)
                    .fitsSystemWindows(false)
                    .init();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Objects.requireNonNull(getActivity()).getWindow().setNavigationBarColor(Color.WHITE);
            }
        }
    }

    @Override
    public void updateStatusBarWithLeftDrawer(boolean showDrawer) {
        // An open drawer forces a dark font; closing it restores isDark. Unlike onResume, the
        // navigation-bar color is left unchanged here.
        if (showDrawer) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .statusBarDarkFont(isDark)
                    .init();
        }
    }

    /**
     * Sets the content's top margin; the cast expects a FrameLayout parent.
     */
    private void changeTopPadding(int topMargin){
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) lytContent.getLayoutParams();
        params.topMargin=topMargin;
        lytContent.setLayoutParams(params);
    }

    /**
     * Public no-argument constructor used when the framework recreates the fragment.
     */
    public CustomMpaasBrowserMainFragment() {
    }

    public CustomMpaasBrowserMainFragment(Context activity, String url) {
        super(activity, url);
    }
}
