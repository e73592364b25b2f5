/*
 * Shows a web page as a tab fragment whose action bar starts transparent and turns white, with a
 * title and divider line, once the page is scrolled past a threshold. onCreateView hooks the
 * WebView's scroll listener to changeTitleBar, which records the chosen status-bar font in isDark;
 * onHiddenChanged and the drawer callback then reuse that value. An overscroll at the top starts a
 * two-second delayed reload, and isRefresh stops it from repeating. The web page sends title and
 * menu JSON through handlerFunction, registerTitle and registerMenu. Menus are cached in
 * BrowserFunctionMgr under the WebView's id, so a later action-bar click can look up the first
 * button item and send clickMenuCallBack back to the page.
 */
package com.melmetec.tchat.ebankfragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.browser.bean.MenuItem;
import com.melmetec.browser.bean.TitleBean;
import com.melmetec.emainui.R;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.ebank.EBankAdapter;
import com.melmetec.ui.view.dropdownmenu.DropDowmListBean;
import com.melmetec.view.actionbar.BrowserActionBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 自定义主tab fragment
 */
public class CustomBrowserMainFragment extends EBankBrowserMainFragment{

    /**
     * Status-bar font chosen by changeTitleBar: true once the bar is white, false while it is
     * transparent.
     */
    boolean isDark = true;
    /**
     * title标题
     */
    View title;

    /**
     * Filled in onCreateView from EBankAdapter and added to barHeight to give the scroll
     * threshold.
     */
    int statusBarHeight;

    /**
     * Set to 120 in onCreateView and compared with scrollY in the same units.
     */
    int barHeight;

    /**
     * Never set to true here, so initView always takes its else branch; both branches make the
     * action bar visible.
     */
    private boolean showStatusBar = false;

    /**
     * True from the start of an overscroll reload until its delayed runnable finishes.
     */
    private boolean isRefresh = false;

    public CustomBrowserMainFragment() {
        super();
    }

    public CustomBrowserMainFragment(Context context, String reqUrl) {
        super(context, reqUrl);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().setNavigationBarColor(Color.WHITE);
        }
        showRedpoint = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        if (mRootView == null) {
            mRootView = initView();
        }
        ImmersionBar.with(this)
                .navigationBarEnable(false)
                .statusBarDarkFont(true)
                .fitsSystemWindows(false)
                .init();
        // Unlike the Left fragment, a detached fragment fails here with NullPointerException
        // instead of a bare getActivity call.
        Objects.requireNonNull(getActivity()).getWindow().setNavigationBarColor(Color.WHITE);
        statusBarHeight = EBankAdapter.getInstance().getStatusBarHeight(getContext());
        // Example: statusBarHeight 60 gives a threshold of 180, so scrollY 181 turns the bar white
        // and 180 keeps it transparent.
        barHeight = 120;

        // mWebview must already exist, which initView above ensures on the first call; each
        // onCreateView replaces the listener.
        mWebview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                changeTitleBar(scrollY);
            }
        });

        getActivity().getWindow().setNavigationBarColor(Color.WHITE);
        return  mRootView;
    }

    private void changeTitleBar(int scrollY) {
            // A strict comparison, so a scroll exactly at the threshold stays in the transparent
            // state.
            if (scrollY > barHeight + statusBarHeight) {
                if(mActionBar != null) {
                    View view = mActionBar.findViewById(R.id.title_rl);
                    if (view != null) {
                        // White background with a visible title and divider line, paired with dark
                        // text so the status bar stays readable.
                        view.setBackgroundColor(Objects.requireNonNull(getActivity()).getResources().getColor(R.color.white));
                    }
                }
                //显示title
                title.setVisibility(View.VISIBLE);
                //状态栏文字变黑
                ImmersionBar.with(this)
                        .navigationBarEnable(false)
                        .statusBarDarkFont(true)
                        .fitsSystemWindows(false)
                        .init();
                // Stored so that onHiddenChanged and updateStatusBarWithLeftDrawer restore the
                // same font later.
                isDark = true;
                ((BrowserActionBar)mActionBar).showLine(true);
            } else {
                // Back at or above the threshold, the bar becomes transparent with light text, the
                // title stays as it was, and the line is hidden.
                if(mActionBar != null) {
                    View view = mActionBar.findViewById(R.id.title_rl);
                    if (view != null) {
                        view.setBackgroundColor(Color.TRANSPARENT);
                    }
                }
                ImmersionBar.with(this)
                    .navigationBarEnable(false)
                    .statusBarDarkFont(false)
                    .fitsSystemWindows(false)
                    .init();
                isDark = false;
                ((BrowserActionBar)mActionBar).showLine(false);
            }
            Objects.requireNonNull(getActivity()).getWindow().setNavigationBarColor(Color.WHITE);
    }

    @Override
    public View initView() {

        View rootView = inflateView(R.layout.ssui_lyt_base_custom_main);
        initActionBar(rootView);
        initContentView(rootView);
        //禁止刷新功能
        refreshLayout.setEnabled(false);
        if(mActionBar != null) {
            // The bar starts transparent with a black but hidden title, which matches the state
            // for scrollY 0.
            View view = mActionBar.findViewById(R.id.title_rl);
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

        if(showStatusBar){
            changeTopPadding(ImmersionBar.getStatusBarHeight(getActivity()));
            if(mActionBar != null) {mActionBar.setVisibility(View.VISIBLE);}//显示actionbar
        }else {
            if(mActionBar != null) {mActionBar.setVisibility(View.VISIBLE);}
        }

        // An argument of not_show_action_bar true hides the bar again after the branch above made
        // it visible.
        Bundle bundle =getArguments();
        if(bundle != null) {
            boolean res = bundle.getBoolean("not_show_action_bar",false);
            if (res) {
                showActionBar(false);
            }
        }
        return  rootView;
    }

    @Override
    public void onBackClick() {
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("com.melmetec.thcat.set.open_drawerlayout.broadcast"));
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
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
    public void updateStatusBarWithLeftDrawer(boolean open) {
        if (open) {
            ImmersionBar.with(this).statusBarDarkFont(true).init();
        } else {
            ImmersionBar.with(this).statusBarDarkFont(isDark).init();
        }
        if (getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow().setNavigationBarColor(Color.WHITE);
        }
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // Fires only when the page is at the top and clamped vertically; while isRefresh is set,
        // further overscrolls are ignored until the 2000 ms runnable reloads, stops the progress
        // and clears the flag.
        if(scrollY == 0 && clampedY && !isRefresh){
            mActionBar.startLoadingProgress();
            isRefresh = true;
            mMainThreadHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    reloadData();
                    mActionBar.stopLoadingProgress();
                    isRefresh = false;
                }
            },2000);
        }
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
        changeTopPadding(0);
        //发送广播如下：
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
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) lytContent.getLayoutParams();
        params.topMargin = paddingTop;
        lytContent.setLayoutParams(params);
    }

    @Override
    public boolean clickTab(boolean alreadySelected) {
        reloadData();//重新加载页面
        return alreadySelected;
    }

    @Override
    public void handlerFunction(String functionName, String callBackId) {
        super.handlerFunction(functionName, callBackId);
        // For SetTitleFunction the callBackId string is passed to registerTitle as the title JSON.
        if ("SetTitleFunction".equals(functionName)){//动态设置标题
            registerTitle(callBackId);
        }
    }

    @Override
    public void registerTitle(String json) {
        // Empty or null JSON leaves the title untouched; JSON that does not parse to a TitleBean
        // is ignored too.
        if(TextUtils.isEmpty(json)){
            return ;
        }
        final TitleBean titleBean = (TitleBean) EBankAdapter.getInstance().json2BeanObject(json,TitleBean.class);
        if(titleBean != null){
            // The action bar is updated in a runnable posted to Base's global handler, not inline.
            Base.getGlobalHandler().post(new Runnable() {
                @Override
                public void run() {
                    //当前标题
                    String title = titleBean.getTitle();
                    // These two titles are skipped, so the bar keeps its current title for them.
                    if ("我的".equals(title) || "首页".equals(title)){
                        //不需要设置标题
                        return;
                    }
                    mActionBar.setTitle(title);
                    mActionBar.showTitle(true);
                }
            });
        }
    }

    @Override
    public void registerMenu(String json) {
        if(TextUtils.isEmpty(json)){
            return ;
        }
        // A null list from the parser ends here, before anything is cached.
        ArrayList<MenuItem> setAppViewBean = (ArrayList<MenuItem>) EBankAdapter.getInstance().jsonToList(json,MenuItem.class);
        if (setAppViewBean == null) {
            return ;
        }
        //将注册的菜单缓存，通知web端函数回调需要使用
        BrowserFunctionMgr.getInstanse().putMenuListCache(mWebview.getId(), setAppViewBean);
        // Applies the items later through BaseApp's global handler, after the cache above has
        // already been updated.
        BaseApp.getGlobalHandler().post(new Runnable() {
            @Override
            public void run() {
                updateTitleView(setAppViewBean);
            }
        });
    }

    private void updateTitleView(ArrayList<MenuItem> setAppViewBean) {
        if (setAppViewBean == null) {
            return;
        }
        // Type 1 becomes an action button and type 3 sets the title; all other types are ignored.
        for (MenuItem item : setAppViewBean) {
            int type = item.getType();
            switch (type) {
                case 1://按钮
                    setCurrentActionBtn(item);
                    break;
                case 3://标题
                    setTitle(item.getName());
                    break;
            }
        }
    }

    private void setCurrentActionBtn(MenuItem appView) {
        if (appView == null) {
            return;
        }
        // A fragment that is not attached has no context, so the button is skipped.
        Context context = getContext();
        if (context == null) {
            return;
        }
        Log.d("browser_dev","setCurrentActionBtn: menu "+appView);
        String title = appView.getName();
        String pressImg = appView.getIconPressedBase64();
        String norImg = appView.getIconNormalBase64();
        //有图片时设置图片按钮，否则设置文字按钮
        if (!TextUtils.isEmpty(pressImg) || !TextUtils.isEmpty(norImg)) {
            // Either icon being present selects the image path; a missing one is passed to
            // StringToBitmap, which gives null for it.
            if (mActionBar instanceof BrowserActionBar) {
                ((BrowserActionBar)mActionBar).setSelectorDrawable(StringToBitmap(norImg),StringToBitmap(pressImg), context, 22, 22, View.VISIBLE);//设置按钮可以见
            }
        } else {
            // With no icons the name becomes a text action; an empty name adds nothing.
            if (!TextUtils.isEmpty(title)) {
                mActionBar.setAction(title,context,-2,-2,View.VISIBLE);
            }
        }
    }

    /**
     * Returns null for empty input, for bad base64 (the exception is caught), or when
     * BitmapFactory cannot decode the bytes.
     */
    private Bitmap StringToBitmap(String string){
        Bitmap bitmap = null;
        if (TextUtils.isEmpty(string)){
            return bitmap;
        }
        // Accepts a data URI such as "data:image/png;base64,...." and keeps the part after the
        // first comma; a string with no comma is used whole as plain base64.
        String substring = string.substring(string.indexOf(',') + 1);
        byte[] byteArray = null;
        try {
            byteArray = Base64.decode(substring,Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public void onActionClick() {
        super.onActionClick();
        // Type 1 matches the button items that updateTitleView placed on the action bar.
        processRegisterAction(1);
    }

    /**
     * 处理注册在action bar上面的action
     * @param type action的类型
     */
    private void processRegisterAction(int type){
        // Menus are looked up under the WebView id they were cached with in registerMenu; none of
        // this type means no callback.
        List<MenuItem> actionList = BrowserFunctionMgr.getInstanse().getMenuItemByType(mWebview.getId(),type);
        if (actionList == null || actionList.size() <= 0) {
            return ;
        }
        //只处理第一个
        MenuItem item = actionList.get(0);
        // The icons are copied into the bean, but sendMenuCallBack keeps only the id and name, so
        // the page receives just those two fields.
        DropDowmListBean bean = new DropDowmListBean();
        bean.setAppViewId(item.getMenuId());
        bean.setAppViewNormalBackground(item.getIconNormalBase64());
        bean.setAppViewPressedBackground(item.getIconPressedBase64());
        bean.setName(item.getName());
        sendMenuCallBack(bean);
    }

    private void sendMenuCallBack(DropDowmListBean dropBean) {
        if (dropBean == null){
            return;
        }
        MenuItem item = new MenuItem();
        item.setMenuId(dropBean.getAppViewId());
        item.setName(dropBean.getName());
        // fastjson turns the MenuItem into a JSONObject, which is sent to the page as the
        // clickMenuCallBack event.
        JSONObject jsonObject = (JSONObject) JSONObject.toJSON(item);
        sendDataToWeb("clickMenuCallBack",jsonObject);
    }

    @Override
    public void onWebViewTouchEvent(MotionEvent event) {

    }
}
