/*
 * Shows a web page as a tab fragment built on EBankBrowserMainFragment, with its action bar hidden
 * and its title made black but gone. Each lifecycle or drawer change reapplies the ImmersionBar
 * status-bar font and sets the navigation bar to white again. When the page shows a full-screen
 * custom view, the content's top margin is set to zero and a local broadcast carries
 * bottomViewStatus false; hiding that view sends true. The back button sends a drawer broadcast
 * instead of going back, and tapping the tab reloads the page.
 */
package com.melmetec.tchat.ebankfragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.gyf.immersionbar.ImmersionBar;
import com.melmetec.emainui.R;
import com.melmetec.tchat.business.define.Base;

/**
 * 自定义主tab fragment
 */
public class CustomBrowserLeftFragment extends EBankBrowserMainFragment{

    /**
     * Status-bar font used when the fragment is shown again or the drawer closes; true gives dark
     * text.
     */
    boolean isDark = true;

    /**
     * title标题
     */
    View title;

    /**
     * The action bar's title_rl container, kept after initView makes it transparent; null if the
     * layout has no such view.
     */
    private View titleBackground;

    public CustomBrowserLeftFragment() {
        super();
    }

    public CustomBrowserLeftFragment(Context context, String reqUrl) {
        super(context, reqUrl);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window.setNavigationBarColor exists only from API 21 (Lollipop), hence the version
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().setNavigationBarColor(Color.WHITE);
        }
        showRedpoint = true;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        // The view tree is built once and the same instance, including its web content, is
        // returned on later onCreateView calls.
        if (mRootView == null) {
            mRootView = initView();
        }
        // Dark status-bar text, no navigation-bar handling, and content drawn under the status bar
        // because fitsSystemWindows is false.
        ImmersionBar.with(this)
                .navigationBarEnable(false)
                .statusBarDarkFont(true)
                .fitsSystemWindows(false)
                .init();
        // Called after ImmersionBar.init so white is the last navigation-bar colour set.
        getActivity().getWindow().setNavigationBarColor(Color.WHITE);
        return  mRootView;
    }

    @Override
    public View initView() {

        View rootView = inflateView(R.layout.ssui_lyt_base_custom_main);
        // initActionBar must run before the mActionBar lookups below; the null check covers a
        // layout without an action bar.
        initActionBar(rootView);
        initContentView(rootView);
        if(mActionBar != null) {
            //隐藏action bar
            mActionBar.setVisibility(View.GONE);
            // The title container is made transparent even though the whole bar is gone, so it
            // stays transparent if the bar is shown later.
            View view = mActionBar.findViewById(R.id.title_rl);
            titleBackground = view;
            if (view != null) {
                view.setBackgroundColor(Color.TRANSPARENT);
            }
            // title
            View titleView = mActionBar.findViewById(R.id.tv_title);
            title = titleView;
            if (titleView != null) {
                ((TextView) titleView).setTextColor(getResources().getColor(R.color.black));
                titleView.setVisibility(View.GONE);
            }
        }

        return rootView;
    }

    @Override
    public void onBackClick() {
        // Back is turned into a local broadcast with the drawer action; the fragment itself is not
        // popped.
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("com.melmetec.thcat.set.open_drawerlayout.broadcast"));
        Toast.makeText(getActivity(),"todo-1",Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hidden gives light status-bar text; shown restores whatever isDark holds.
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
    protected boolean thisBrowserFuncEnable() {
        return false;
    }

    @Override
    public void onWebViewTouchEvent(MotionEvent event) {

    }

    @Override
    public void updateStatusBarWithLeftDrawer(boolean open) {
        // An open drawer forces dark text; a closed one restores isDark. getActivity is checked
        // because it is null while the fragment is detached.
        if (open) {
            ImmersionBar.with(this).statusBarDarkFont(true).init();
        } else {
            ImmersionBar.with(this).statusBarDarkFont(isDark).init();
        }
        if (getActivity()!= null && getActivity().getWindow() != null) {
            getActivity().getWindow().setNavigationBarColor(Color.WHITE);
        }
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
        changeTopPadding(0);

        Intent intent = new Intent("com.melmetec.thcat.set.bottom.viewstatus.broadcast");
        intent.putExtra("bottomViewStatus",false);
        LocalBroadcastManager.getInstance(Base.getContext()).sendBroadcast(intent);
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        //发送广播如下：
        Intent intent = new Intent("com.melmetec.thcat.set.bottom.viewstatus.broadcast");
        intent.putExtra("bottomViewStatus",true);
        LocalBroadcastManager.getInstance(Base.getContext()).sendBroadcast(intent);
    }

    private void changeTopPadding(int paddingTop){
        // The cast requires lytContent to sit in a FrameLayout; any other parent's params throw
        // ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) lytContent.getLayoutParams();
        params.topMargin = paddingTop;
        lytContent.setLayoutParams(params);
    }

    @Override
    public boolean clickTab(boolean alreadySelected) {
        // Reloads whether or not the tab was already selected, and returns the flag unchanged.
        reloadData();//重新加载页面
        return alreadySelected;
    }

}
