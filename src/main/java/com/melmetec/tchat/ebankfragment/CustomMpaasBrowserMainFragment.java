/*
 * Hosts the post-login H5 home page inside the parent browser fragment and restyles the
 * surrounding window to match it. The action bar starts transparent with light status bar text and
 * a hidden title. Scroll deltas are summed, and past a threshold the bar turns white with dark
 * text and a divider. Bridge calls from the page register menus, set the title and toggle the
 * action button. Local broadcasts for company selection, company switching and red points are
 * turned into page reloads or bridge events. The isDark field remembers the chosen status bar font
 * so that showing the fragment again or closing the drawer can restore it.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.browser.bean.MenuItem;
import com.melmetec.browser.bean.TitleBean;
import com.melmetec.ebanktchats.view.LeftDrawerInfo;
import com.melmetec.emainui.R;
import com.melmetec.mpaasbrowser.ITitleUpdate;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.bean.ShowButtonBean;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.ebank.EBankAdapter;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.redpoint.RedPointMgr;
import com.melmetec.ui.view.dropdownmenu.DropDowmListBean;
import com.melmetec.util.BaseActivityTools;
import com.melmetec.view.actionbar.BrowserActionBar;
import com.melmetec.view.actionbar.SSActionbar;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 自定义h5页面 登录后界面
 */

public class CustomMpaasBrowserMainFragment extends com.melmetec.tchat.ebankfragment.EBankMpassMainFragment {

    /**
     * Passes the context and home resource URL to the parent; the no-argument constructor below is
     * the one Android uses when it re-creates the fragment.
     */
    public CustomMpaasBrowserMainFragment(Context context, String homeResAppUrl) {
        super(context, homeResAppUrl);
    }

    public CustomMpaasBrowserMainFragment() {
    }

    @Override
    protected void setHomeResAppid() {
        // Copies this class's resource app id into the parent's homeResAppid field.
        homeResAppid = resAppId;
    }

    public boolean hasClear = false;
    private String resAppId = "00000117";

    /**
     * Set to a fixed 120 in onCreateView; added to statusBarHeight, it gives the scroll offset at
     * which the title bar turns opaque.
     */
    int barHeight;//bar的高度
    int statusBarHeight;
    View title;

    /**
     * Records whether the status bar font is currently dark, so onHiddenChanged and
     * updateStatusBarWithLeftDrawer can put it back.
     */
    boolean isDark=true;
    /**
     * While false, initView leaves the content's top margin unchanged instead of pushing it below
     * the status bar.
     */
    private boolean showStatusBar = false;  //是否添加状态栏的高度

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setNavigationBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Objects.requireNonNull(getActivity()).getWindow().setNavigationBarColor(Color.WHITE);
        }
        ImmersionBar.with(this)
                .navigationBarEnable(false)
                .statusBarDarkFont(false)
                .fitsSystemWindows(false)
                .init();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mInflater = inflater;
        // The root view is cached, so initView runs only on the first call and later calls return
        // the same tree.
        if (null == mRootView) {
            mRootView = initView();
        }
        ImmersionBar.with(this)
                .navigationBarEnable(false)
                .statusBarDarkFont(true)
                .fitsSystemWindows(false)
                .init();
        Objects.requireNonNull(getActivity()).getWindow().setNavigationBarColor(Color.WHITE);
        // Recomputed on every call, unlike the cached view, so the threshold in changeTitleBar
        // uses the current status bar height.
        statusBarHeight= EBankAdapter.getInstance().getStatusBarHeight(Objects.requireNonNull(getContext()));
        barHeight=120;
        return mRootView;

    }

    /**
     * Running total of vertical scroll deltas, never reset; for example deltas of 50, 80 and -20
     * leave it at 110.
     */
    private int offset;
    @Override
    protected void updateView(int dx, int dy) {
        offset += dy;
        changeTitleBar(offset);
    }

    @Override
    protected void webViewScrollY(int scrollY) {
           // A negative scrollY means the page was pulled past its top. The isRefresh guard stops
           // repeated pulls from queuing more reloads until the delayed task clears it.
           if (scrollY < 0 && !isRefresh) {
                mActionBar.startLoadingProgress();
                isRefresh = true;
                // The reload runs 2000 ms later, and the loading progress stays visible until
                // then.
                mMainThreadHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reloadData();
                        mActionBar.stopLoadingProgress();
                        isRefresh = false;
                    }
                }, 2000);
           }
    }

    private boolean isRefresh = false;

    @Override
    public void changeTitleBar(int offset) {
        PLog.i("CustomMpaasBro",barHeight + statusBarHeight + ",  "+ offset);
        // With statusBarHeight 60 the threshold is 180. An offset of 200 takes the opaque branch:
        // white background, visible title, dark font and divider line. An offset of 180 or less
        // takes the transparent branch with light font and no line.
        if(offset> barHeight+statusBarHeight){
            if(mActionBar!=null ) {
                View title = mActionBar.findViewById(R.id.title_rl);
                if (title != null)
                    title.setBackgroundColor(Objects.requireNonNull(getActivity()).getResources().getColor(R.color.white));
            }
            this.title.setVisibility(View.VISIBLE);
            ImmersionBar.with(this)
                    .navigationBarEnable(false)
                    .statusBarDarkFont(true)
                    .fitsSystemWindows(false)
                    .init();
            isDark=true;
            ((BrowserActionBar)mActionBar).showLine(true);
        }else {
            if(mActionBar!=null ) {
                View title = mActionBar.findViewById(R.id.title_rl);
                if (title != null)
                    title.setBackgroundColor(Color.TRANSPARENT);
            }
            ImmersionBar.with(this)
                    .navigationBarEnable(false)
                    .statusBarDarkFont(false)
                    .fitsSystemWindows(false)
                    .init();
            isDark=false;
            ((BrowserActionBar)mActionBar).showLine(false);
        }
        Objects.requireNonNull(getActivity()).getWindow().setNavigationBarColor(Color.WHITE);
    }

    @Override
    public View initView() {
        View rootView = inflateView(R.layout.ssui_lyt_base_custom_main);
        initActionBar(rootView);
        initContentView(rootView);
        // Pull-to-refresh on the layout is turned off; refreshing here is driven by
        // webViewScrollY.
        refreshLayout.setEnabled(false);
        if(mActionBar!=null ) {
            View title = mActionBar.findViewById(R.id.title_rl);
            if (title != null)
                title.setBackgroundColor(Color.TRANSPARENT);
            // The title text is black so it reads on the white bar, and it stays hidden until
            // changeTitleBar passes the scroll threshold.
            this.title=mActionBar.findViewById(R.id.tv_title);
            if (this.title!= null) {
                ((TextView)this.title).setTextColor(getResources().getColor(R.color.black));
                this.title.setVisibility(View.GONE);
            }
        }

        // Both branches show the action bar; the only difference is whether the content gets a
        // status-bar-height top margin.
        if (this.showStatusBar) {
            //适配沉侵式策略，给Content设置topMargin
            changeTopPadding(ImmersionBar.getStatusBarHeight(getActivity()));
            if (null != mActionBar)
                mActionBar.setVisibility(View.VISIBLE);
        } else {
            if (null != mActionBar)
                mActionBar.setVisibility(View.VISIBLE);
        }

        //设置是否要actionbar
        Bundle bundle = getArguments();
        // The action bar is hidden only when the arguments carry "not_show_action_bar" as true; no
        // bundle or no key leaves it shown.
        if (null != bundle) {
            boolean hideActionbar = bundle.getBoolean("not_show_action_bar", false);
            if (hideActionbar)
                showActionBar(false);
        }
        return rootView;
    }

    @Override
    public void onActionClick() {
        super.onActionClick();
        // After the parent's handling, reports the first registered menu of type 1 back to the
        // page.
        processRegisterAction(1);
    }

    /**
     * 将已注册的第一个对应类型菜单回调给h5页面
     */
    private void processRegisterAction(int menuType) {

        if (mH5Page == null) {
            return;
        }
        // Reads the items that registerMenu cached for this web view id; only the first is used,
        // and a null or empty list sends nothing.
        List<MenuItem> listBeans = BrowserFunctionMgr.getInstanse().getMenuItemByType(mH5Page.getWebViewId(), menuType);
        if (listBeans != null && listBeans.size() > 0) {
            MenuItem itemBean = listBeans.get(0);
            // The icons copied here are dropped again in sendMenuCallBack, so only the menu id and
            // name reach the page.
            DropDowmListBean bean = new DropDowmListBean();
            bean.setAppViewId(itemBean.getMenuId());
            bean.setAppViewNormalBackground(itemBean.getIconNormalBase64());
            bean.setAppViewPressedBackground(itemBean.getIconPressedBase64());
            bean.setName(itemBean.getName());
            sendMenuCallBack(bean);
        }
    }

    /**
     * h5页面 menu点击回调
     */
    private void sendMenuCallBack(DropDowmListBean bean) {
        if (mH5Page == null) {
            return;
        }
        if (bean != null) {
            MenuItem menuBean = new MenuItem();
            menuBean.setMenuId(bean.getAppViewId());
            menuBean.setName(bean.getName());
            // The menu item is converted to JSON and sent to the page under "clickMenuCallBack".
            mH5Page.getBridge().sendDataWarpToWeb("clickMenuCallBack", (JSONObject) JSONObject.toJSON(menuBean), null);
        }
    }

    @Override
    protected void addReceiverActions() {
        // These three actions are added to the parent's set; the ones handled here are dispatched
        // in handleLocalBroadcastReceive.
        super.addReceiverActions();
        addReceiverActions("action_select_company_success");
        addReceiverActions("action_logout_h5");
        addReceiverActions("UPDATE_REDPOINT");
    }

    @Override
    public void handlerFunction(String functionName, String tag) {
        super.handlerFunction(functionName, tag);
        // For "browser_showbutton" the tag carries the JSON that says whether to show the action
        // button.
        if ("browser_showbutton".equals(functionName)) {
            showButton(tag);
        }
    }

    private void showButton(String json) {
        if (!TextUtils.isEmpty(json)) {
           // bean is read inside the posted Runnable. If json fails to parse into a bean,
           // the Runnable does nothing.
           ShowButtonBean bean= (ShowButtonBean) EBankAdapter.getInstance().json2BeanObject(json,ShowButtonBean.class);
            // The action bar change is posted to the global handler instead of running on the
            // caller's thread.
            BaseApp.getGlobalHandler().post(new Runnable() {
                @Override
                public void run() {
                    if(bean != null && mActionBar instanceof BrowserActionBar ) {
                        mActionBar.showAction(bean.isShow());
                    }
                }
            });
        }
    }

    @Override
    public void onBackClick() {
        // Back does not leave the page; it broadcasts a request to open the drawer layout.
        LocalBroadcastManager.getInstance(Objects.requireNonNull(getContext())).
                sendBroadcast(new Intent("com.melmetec.thcat.set.open_drawerlayout.broadcast"));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // While hidden the status bar font is light; when shown again the remembered isDark value
        // is applied.
        if(hidden){
            ImmersionBar.with(this)
                    .navigationBarEnable(false)
                    .statusBarDarkFont(false)
                    .fitsSystemWindows(false)
                    .init();
        }else {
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
        // Resuming always applies the light font without consulting isDark.
        ImmersionBar.with(this)
                .navigationBarEnable(false)
                .statusBarDarkFont(false)
                .fitsSystemWindows(false)
                .init();
    }

    @Override
    public void updateStatusBarWithLeftDrawer(boolean open) {
        // An open drawer forces dark status bar text; closing it restores whatever changeTitleBar
        // last chose.
        if (open) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .statusBarDarkFont(this.isDark)
                    .init();
        }
    }

    private void changeTopPadding(int height) {
        // Requires lytContent's layout params to be FrameLayout.LayoutParams; other types would
        // fail the cast.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) lytContent.getLayoutParams();
        params.topMargin = height;
        lytContent.setLayoutParams(params);
    }

    @Override
    public boolean clickTab(boolean unitype) {
        //刷新h5
        reloadData();
        return unitype;
    }

    @Override
    public void setCpyIcon(SSActionbar actionbar) {
        super.setCpyIcon(actionbar);
        // The left layout is shown only when the bar is a BrowserActionBar.
        if(mActionBar instanceof BrowserActionBar) {
            ((BrowserActionBar) mActionBar).showLeftLayout(true);
        }
    }

    @Override
    protected void handleLocalBroadcastReceive(Intent intent) {
        super.handleLocalBroadcastReceive(intent);
        if (null == intent) {
            return;
        }
        String action = intent.getAction();
        // After a company is chosen the page first gets "resumePage" and is then reloaded.
        if ("action_select_company_success".equals(action)) {
            // notify h5 page
            if (null != mH5Page) {
                if (null != mH5Page.getBridge()) {
                    mH5Page.getBridge().sendDataWarpToWeb("resumePage", null, null);
                }
            }
            reloadData();
        } else if ("action_switch_company".equals(action)) {
            // Switch events are acted on only while LeftDrawerInfo.CLICK is true; otherwise they
            // are ignored.
            if (!LeftDrawerInfo.CLICK) {
                return;
            }
            // A user type of "1" for the current user and company reloads in place; any other
            // value, including null, opens the main activity.
            String type = EBankAdapter.getInstance().getLastUserType(Base.getCurrentUserUaid(), Base.getCurrentUserCompanyId());
            if (!"1".equals(type)) {
                Intent desintent = new Intent();
                BaseActivityTools.setDesIntent(getActivity(), "IntentAction_MainActivity", desintent);
                startActivity(desintent);
            } else {
                reloadData();
            }
        }else if("UPDATE_REDPOINT".equals(action)) {
            // Any positive count becomes "1" and zero becomes "0"; for example a count of 3 sends
            // "isRedPoint":"1".
            long redPoint = RedPointMgr.getInstance().queryRedPoint(true);
            boolean isShow = redPoint>0;
            JSONObject json=new JSONObject();
            json.put("isRedPoint",isShow?"1":"0");
            // mH5Page is checked here, as in the company-selection branch above.
            if (null != mH5Page) {
                mH5Page.getBridge().sendDataWarpToWeb("notifyOAredPointEvent",json,null);
            }
        }
    }

    @Override
    protected void handleSetTitleFunction(String json) {

        // A JSON string that fails to parse gives null, and the title is left alone.
        final TitleBean beanobject = (TitleBean) EBankAdapter.getInstance().json2BeanObject(json, TitleBean.class);
        if (beanobject != null) {
            final String title = beanobject.getTitle();
            Log.d("devuser", "handleSetTitleFunction: "+title);
            // Empty titles and the two tab titles "我的" and "首页" are skipped, so the bar keeps its
            // current text for them.
            if(!TextUtils.isEmpty(title) && !"我的".equals(title) && !"首页".equals(title)) {
                BaseApp.getGlobalHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            mActionBar.setTitle(title);
                            mActionBar.showTitle(true);
                        }
                });
            }
        }
    }

    /**
     * h5页面 注册右上角按钮
     */
    @Override
    protected void registerMenu(String json) {
        // Parsed items are cached per web view id for processRegisterAction, then applied to the
        // bar on the global handler.
        if (!TextUtils.isEmpty(json)) {
            final ArrayList<MenuItem> setAppViewBean = (ArrayList)EBankAdapter.getInstance().jsonToList(json,MenuItem.class);
            if (null == setAppViewBean) {
                return;
            }
            BrowserFunctionMgr.getInstanse().putMenuListCache(mH5Page.getWebViewId(),setAppViewBean);
            BaseApp.getGlobalHandler().post(new Runnable() {
                @Override
                public void run() {
                    updateTitleView(setAppViewBean);
                }
            });
        }
    }

    private void updateTitleView(ArrayList<MenuItem> setAppViewBean) {
        if (null == setAppViewBean) {
            return;
        }
        for (MenuItem appView : setAppViewBean) {
            int funcType = appView.getType();
            // Type 1 items set the action button and type 3 items set the title; other types are
            // ignored.
            switch (funcType) {
                case 1:
                    setCurrentActionBtn(appView);
                    break;
                case 3:
                    setTitle(appView.getName());
                    break;
                default:
                    break;
            }
        }
    }

    private void setCurrentActionBtn(MenuItem appView) {
        if (null == appView) {
            return;
        }
        Context ctx = getContext();
        if (null == ctx) {
            return;
        }
        Log.d("devuser", "setCurrentActionBtn: menu "+appView);
        String label = appView.getName();
        String pressedImageURL = appView.getIconPressedBase64();
        String normalImageURL = appView.getIconNormalBase64();
        // With no icon in either state, the text label becomes the action, and an empty label adds
        // nothing.
        if (TextUtils.isEmpty(pressedImageURL) && TextUtils.isEmpty(normalImageURL)) {
            if (!TextUtils.isEmpty(label)) {
                mActionBar.setAction(label, ctx, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, View.GONE);
            }
        } else {
            // Icons are decoded at a size of 22 by 22 and only on a BrowserActionBar; an empty
            // icon string yields a null bitmap for that state.
            if (mActionBar instanceof BrowserActionBar) {
                ((BrowserActionBar) mActionBar).setSelectorDrawable(StringToBitmap(normalImageURL), StringToBitmap(pressedImageURL), ctx, 22, 22, View.GONE);
            }
        }
    }

    /**
     * Returns null for empty input, for text Base64 rejects (the exception is caught), and for
     * bytes BitmapFactory cannot decode.
     */
    private Bitmap StringToBitmap(String stringValue) {
        Bitmap bitmap = null;
        if (TextUtils.isEmpty(stringValue)) {
            return null;
        }
        // Accepts a data URI such as "data:image/png;base64,AAAA": only the part after the first
        // comma is decoded. A value without a comma is decoded whole.
        String normalData = stringValue.substring(stringValue.indexOf(',') + 1);
        try {
            byte[] imageBytes = Base64.decode(normalData, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private void setTitle(String title) {
        if (title == null) {
            return;
        }
        String deCodeTitle = "";
        try {
            // A title such as "My%20Account" decodes to "My Account"; if decoding throws, the
            // empty string stays and is set as the title.
            deCodeTitle = URLDecoder.decode(title, "utf-8");
        } catch (Exception e) {
        }
        // Decoded values starting with "http" are not shown, so a URL never replaces the title.
        if (deCodeTitle.startsWith("http")) {
            return;
        }
        mActionBar.setTitle(deCodeTitle);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mH5Page) {
            // After the parent's teardown the H5 page is told to exit, if one was created.
            mH5Page.exitPage();
        }
    }

    @Override
    protected ITitleUpdate getH5MpassTitleViewImpl() {
        // No title updater is supplied to the parent.
        return null;
    }
}
