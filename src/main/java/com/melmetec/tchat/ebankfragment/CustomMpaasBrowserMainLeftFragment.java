/*
 * Hosts an H5 page as a main screen whose action bar starts transparent and turns white, with a
 * visible title and divider, once the summed scroll passes the status bar height plus a fixed bar
 * height. Messages from the web page arrive through handlerFunction, handleSetTitleFunction and
 * registerMenu: they are parsed on the calling thread and applied to the action bar through the
 * global handler. Registered menus are cached per web view id so a later action click can send the
 * first type-1 item back to the page. Local broadcasts for company selection and switching reload
 * the page or leave for the main activity. The status bar font darkness is remembered in isDark
 * and restored when the fragment is shown again or the left drawer closes.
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
import com.melmetec.ui.view.dropdownmenu.DropDowmListBean;
import com.melmetec.util.BaseActivityTools;
import com.melmetec.view.actionbar.BrowserActionBar;
import com.melmetec.view.actionbar.SSActionbar;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CustomMpaasBrowserMainLeftFragment extends EBankMpassMainFragment {

    /**
     * Recomputed on every onCreateView; added to barHeight to form the scroll threshold used by
     * changeTitleBar.
     */
    int statusBarHeight;

    /**
     * Set to 120 in onCreateView, so with a status bar of 60 the title bar switches once offset
     * exceeds 180.
     */
    int barHeight;

    /**
     * Found in initView and hidden there; changeTitleBar makes it visible without a null check, so
     * it must have been found.
     */
    View title;

    /**
     * Last font darkness chosen by changeTitleBar, reapplied by onHiddenChanged and
     * updateStatusBarWithLeftDrawer.
     */
    boolean isDark = true;

    /**
     * Running sum of every scrollY passed to updateView, never reset here.
     */
    private int offset;

    private boolean showStatusBar = false;//控制是否需要加状态栏高度(true是需要加)

    /**
     * Copied into homeResAppid by setHomeResAppid.
     */
    private String resAppId = "00000340";

    @Override
    protected void setHomeResAppid() {
        homeResAppid = resAppId;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window.setNavigationBarColor exists only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            Objects.requireNonNull(getActivity()).getWindow().setNavigationBarColor(Color.WHITE);
        }

        // onCreateView later switches to a dark font and onResume back to a light one, so after
        // the first resume the light font is in effect.
        ImmersionBar.with(this)
                .navigationBarEnable(false)
                .statusBarDarkFont(false)
                .fitsSystemWindows(false)
                .init();
    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        /**第一次进入H5页面加载的路径*/
        if( mRootView == null) {
            mRootView = initView();
        }
        ImmersionBar.with(this)
                .navigationBarEnable(false)
                .statusBarDarkFont(true)
                .fitsSystemWindows(false)
                .init();
        Objects.requireNonNull(getActivity()).getWindow().setNavigationBarColor(Color.WHITE);
        statusBarHeight = EBankAdapter.getInstance().getStatusBarHeight(Objects.requireNonNull(getContext()));
        barHeight = 120;
        return mRootView;
    }

    private boolean isRefresh = false;

    @Override
    protected void webViewScrollY(int scrollY) {
        // A negative scrollY acts as a pull-down; isRefresh blocks further pulls until the delayed
        // reload runs 2000 ms later and clears it.
        if (scrollY < 0 && !isRefresh) {
            mActionBar.startLoadingProgress();
            isRefresh = true;
            mMainThreadHandler.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            reloadData();
                            mActionBar.stopLoadingProgress();
                            isRefresh = false;
                        }
                    }, 2000
            );
        }
    }

    @Override
    protected void updateView(int scrollX, int scrollY) {
        // Example: calls with 100 and then 90 give offset 190, which passes a threshold of 180.
        offset += scrollY;
        changeTitleBar(offset);
    }

    @Override
    public void changeTitleBar(int offset) {
        PLog.i("CustomMpaasBro", "" + (barHeight + statusBarHeight) + ",  " + offset);
        // Strictly greater: an offset equal to the threshold keeps the transparent style.
        if(offset > (barHeight + statusBarHeight)) {
            if(mActionBar != null) {
                View view = mActionBar.findViewById(R.id.title_rl);
                if(view != null) {
                    view.setBackgroundColor(Objects.requireNonNull(getActivity()).getResources().getColor(R.color.white));
                }
            }
            title.setVisibility(View.VISIBLE);
            ImmersionBar.with(this).navigationBarEnable(false).statusBarDarkFont(true).fitsSystemWindows(false).init();
            isDark = true;
            ((BrowserActionBar)mActionBar).showLine(true);
        } else {
            if(mActionBar != null) {
                View view = mActionBar.findViewById(R.id.title_rl);
                if(view != null) {
                    // Zero alpha, so the title area becomes fully transparent.
                    view.setBackgroundColor(0x0000000);
                }
            }
            ImmersionBar.with(this).navigationBarEnable(false).statusBarDarkFont(false).fitsSystemWindows(false).init();
            isDark = false;
            ((BrowserActionBar)mActionBar).showLine(false);
        }
        Objects.requireNonNull(getActivity()).getWindow().setNavigationBarColor(Color.WHITE);
    }

    @Override
    public View initView() {
        /*1. 初始化根布局*/
        View rootView = inflateView(R.layout.ssui_lyt_base_custom_main);
        /*2. 初始化ActionBar*/
        initActionBar(rootView);
        /*3. 初始化内容视图*/
        initContentView(rootView);
        // The layout's own pull-to-refresh is off; reloading is driven from webViewScrollY
        // instead.
        refreshLayout.setEnabled(false);
        if(mActionBar != null) {
            View view = mActionBar.findViewById(R.id.title_rl);
            if(view != null) {
                view.setBackgroundColor(0x00000000);
            }
            // The title stays hidden until changeTitleBar passes the scroll threshold.
            title = mActionBar.findViewById(R.id.tv_title);
            if(title != null) {
                ((TextView)title).setTextColor(getResources().getColor(R.color.black));
                title.setVisibility(View.GONE);
            }
        }

        // Both branches show the action bar; the only difference is the status-bar-high top margin
        // on the content.
        if (showStatusBar) {
            changeTopPadding(ImmersionBar.getStatusBarHeight(getActivity()));
            if(mActionBar != null) {
                mActionBar.setVisibility(View.VISIBLE);//显示标题栏
            }
        } else {
            if(mActionBar != null) {
                mActionBar.setVisibility(View.VISIBLE);//显示标题栏
            }
        }

        //不带actionbar
        Bundle b = getArguments();
        // This argument hides the action bar even though it was just made visible above.
        if (b != null && b.getBoolean("not_show_action_bar", false)) {
            showActionBar(false);
        }

        return rootView;
    }

    @Override
    public void onActionClick() {
        // Type 1 is the same type that updateTitleView treats as a button.
        super.onActionClick();
        /*默认行为为新增*/
        processRegisterAction(1);
    }

    private void processRegisterAction(int type){

        if( mH5Page == null ){
            return;
        }

        // Reads the cache filled by registerMenu for this web view; only the first matching item
        // is sent.
        List<MenuItem> list = BrowserFunctionMgr.getInstanse().getMenuItemByType(mH5Page.getWebViewId(),type);
        if( list != null &&list.size() > 0 ){
            MenuItem bean = list.get(0);
            DropDowmListBean mDrowMenu = new DropDowmListBean();
            mDrowMenu.setAppViewId(bean.getMenuId());
            mDrowMenu.setAppViewNormalBackground(bean.getIconNormalBase64());
            mDrowMenu.setAppViewPressedBackground(bean.getIconPressedBase64());
            mDrowMenu.setName(bean.getName());
            // Only the menu id and name reach the page; sendMenuCallBack copies no icons into the
            // MenuItem.
            sendMenuCallBack(mDrowMenu);
        }

    }

    /**
     * 发送菜单回调给web
     * */
    private void sendMenuCallBack( DropDowmListBean mDrowMenu ){

        if( mH5Page == null ){
            return;
        }

        //deal with callback
        if( mDrowMenu != null ){
            MenuItem menuItem = new MenuItem();
            menuItem.setMenuId(mDrowMenu.getAppViewId());
            menuItem.setName(mDrowMenu.getName());
            // fastjson turns the bean into a JSONObject, which the bridge sends as
            // "clickMenuCallBack".
            JSONObject jsonObject = (JSONObject) JSONObject.toJSON(menuItem);
            mH5Page.getBridge().sendDataWarpToWeb("clickMenuCallBack", jsonObject,null);
        }

    }

    @Override
    protected void addReceiverActions() {
        super.addReceiverActions();
        // These actions are handled in handleLocalBroadcastReceive below.
        addReceiverActions("action_select_company_success");
        addReceiverActions("action_logout_h5");
    }

    @Override
    public void handlerFunction(String function, String jsonMsg) {
        super.handlerFunction(function, jsonMsg);
        // Every other function is handled only by the superclass.
        if("browser_showbutton".equals(function)) {
            showButton(jsonMsg);
        }
    }

    private void showButton(String json) {
        if(!TextUtils.isEmpty(json)){
            final ShowButtonBean bean = (ShowButtonBean) EBankAdapter.getInstance().json2BeanObject(json, ShowButtonBean.class);
            // Parsing runs on the calling thread and the UI change is posted to the main handler.
            // A null bean from a failed parse leaves the action as it is.
            BaseApp.getGlobalHandler().post(
                    new Runnable() {
                        @Override
                        public void run() {
                            if(bean != null && mActionBar instanceof BrowserActionBar) {
                                mActionBar.showAction(bean.isShow());
                            }
                        }
                    }
            );
        }
    }

    /*********************************************actionbar 事件处理实现**********************************************************/
    /*返回按钮行为实现：打开侧边栏*/
    @Override
    public void onBackClick() {
        // The back button does not navigate back; it asks the drawer to open through a local
        // broadcast.
        LocalBroadcastManager.getInstance(Objects.requireNonNull(getContext()))
                .sendBroadcast(new Intent("com.melmetec.thcat.set.open_drawerlayout.broadcast"));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // While hidden the font is forced light; on showing again the darkness from the last
        // scroll state comes back.
        if(hidden) {
            ImmersionBar.with(this).navigationBarEnable(false).statusBarDarkFont(false).fitsSystemWindows(false).init();
        }
        else {
            ImmersionBar.with(this).navigationBarEnable(false).statusBarDarkFont(isDark).fitsSystemWindows(false).init();
        }
        if(Build.VERSION.SDK_INT >= 21) {
            Objects.requireNonNull(getActivity()).getWindow().setNavigationBarColor(Color.WHITE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume resets to a light font regardless of isDark.
        ImmersionBar.with(this).navigationBarEnable(false).statusBarDarkFont(false).fitsSystemWindows(false).init();
    }

    /*********************************************业务实现**********************************************************/
    @Override
    protected ITitleUpdate getH5MpassTitleViewImpl() {
        return null;
    }

    @Override
    public void updateStatusBarWithLeftDrawer(boolean isOpen) {
        // An open drawer always gets a dark font; closing it restores the scroll-based choice.
        if(isOpen) {
            ImmersionBar.with(CustomMpaasBrowserMainLeftFragment.this)
                    .statusBarDarkFont(true)
                    .init();
        } else {
            ImmersionBar.with(CustomMpaasBrowserMainLeftFragment.this)
                    .statusBarDarkFont(isDark)
                    .init();
        }
    }

    private void changeTopPadding(int topPadding){
        // The cast requires lytContent to sit in a FrameLayout; other parents would throw
        // ClassCastException.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) lytContent.getLayoutParams();
        lp.topMargin = topPadding;
        lytContent.setLayoutParams(lp);
    }

    @Override
    public boolean clickTab(boolean isReturn) {
        // Any tab click reloads the page; the argument is returned unchanged.
        reloadData();
        return isReturn;
    }

    @Override
    public void setCpyIcon(SSActionbar mActionBar) {
        super.setCpyIcon(mActionBar);
        // Shows the left layout after the superclass has set the company icon.
        if(this.mActionBar instanceof BrowserActionBar) {
            ((BrowserActionBar)this.mActionBar).showLeftLayout(true);
        }
    }

    @Override
    protected void handleLocalBroadcastReceive(Intent intent) {
        super.handleLocalBroadcastReceive(intent);
        if (null == intent) {
            return;
        }
        String action = intent.getAction();
        // The page is told to resume through the bridge before the reload; the bridge call is
        // skipped when there is no page or bridge.
        if ("action_select_company_success".equals(action)) {
            if  (mH5Page != null && mH5Page.getBridge() != null){
                mH5Page.getBridge().sendDataWarpToWeb("resumePage",null,null);
            }
            reloadData();
        } else if("action_switch_company".equals(action) && LeftDrawerInfo.CLICK){
            String isLogined= EBankAdapter.getInstance().getLastUserType(Base.getCurrentUserUaid(), Base.getCurrentUserCompanyId());
            if("1".equals(isLogined)){
                reloadData();
            }else {
                //未登录时跳转到主界面
                Intent mIntent = new Intent();
                BaseActivityTools.setDesIntent(getActivity(), "IntentAction_MainActivity", mIntent);
                startActivity(mIntent);
            }

        }
    }


    /**
     * 设置标题
     * */
    @Override
    protected void handleSetTitleFunction( String msg ){

        // A failed parse or an empty title leaves the current title alone.
        TitleBean mTtileVo =(TitleBean) EBankAdapter.getInstance().json2BeanObject(msg, TitleBean.class);
        if( mTtileVo == null ){
            return;
        }
        String title = mTtileVo.getTitle();
        Log.d("duwenjun", "handleSetTitleFunction: " + title);
        if( TextUtils.isEmpty(title) ){
            return;
        }
        //“我的”和“首页”的标题不显示
        if( "\u6211\u7684".equals(title) || "\u9996\u9875".equals(title)){
            return;
        }

        // The parse runs on the calling thread; the view update is posted to the global handler.
        BaseApp.getGlobalHandler().post(
                new Runnable() {
                    @Override
                    public void run() {
                        mActionBar.setTitle(title);
                        mActionBar.showTitle(true);//显示标题
                    }
                }
        );
    }


    /**
     * 注册菜单
     * */
    @Override
    protected void registerMenu( String msg ){

        if( TextUtils.isEmpty(msg) ){
            return;
        }

        // A null list from a failed parse stops here, before the cache is touched.
        final ArrayList<MenuItem> setAppViewBean =(ArrayList<MenuItem>) EBankAdapter.getInstance().jsonToList( msg,MenuItem.class );
        if( setAppViewBean == null ){
            return;
        }

        //缓存菜单列表
        BrowserFunctionMgr.getInstanse().putMenuListCache(mH5Page.getWebViewId(),setAppViewBean);
        // The cache is written at once on the calling thread, so processRegisterAction can use it
        // before the title view is updated.
        BaseApp.getGlobalHandler().post(
                new Runnable() {
                    @Override
                    public void run() {

                        updateTitleView( setAppViewBean );
                    }
                }
        );
    }

    /**
     * 设置标题上的按钮
     * */
    private void updateTitleView( ArrayList<MenuItem> list ){

        if( list != null ){
            for (  MenuItem object : list ) {
                // Only types 1 and 3 are applied; items of any other type are ignored.
                int type = object.getType();
                switch (type){
                    case 1://按钮
                        setCurrentActionBtn(object);
                        break;
                    case 3://标题
                        setTitle(object.getName());//设置标题
                        break;
                }
            }
        }
    }

    /**
     * 设置menu中的按钮
     * */
    private void setCurrentActionBtn(MenuItem bean){

        if( bean == null ){
            return;
        }
        Context mContext = this.getContext();
        if( mContext == null ){
            return;
        }
        Log.d("duwenjun", "setCurrentActionBtn: menu " + bean);

        String name = bean.getName();
        String pressedIcon = bean.getIconPressedBase64();
        String normalIcon = bean.getIconNormalBase64();
        //显示图片
        if( !TextUtils.isEmpty(pressedIcon) || !TextUtils.isEmpty(normalIcon) ){
            if (mActionBar instanceof BrowserActionBar) {
                ((BrowserActionBar) mActionBar).setSelectorDrawable(StringToBitmap(normalIcon), StringToBitmap(pressedIcon), mContext, 22, 22, 8);
            }
        }else if(!TextUtils.isEmpty(name)){//显示文本
            mActionBar.setAction(
                    name,mContext, ViewGroup.LayoutParams.WRAP_CONTENT
                    ,ViewGroup.LayoutParams.WRAP_CONTENT,  8);
        }
    }

    /**
     * Expects a data-URI style string such as "data:image/png;base64,XXXX": the part after the
     * first comma is Base64-decoded. An empty or null input gives null. A string with no comma
     * is decoded whole as plain Base64.
     */
    private Bitmap StringToBitmap(String encodedString) {
        if (TextUtils.isEmpty(encodedString)) {
            return null;
        }
        String pictureStr = encodedString.substring(encodedString.indexOf(',') + 1);
        Bitmap bitmap = null;
        // Invalid Base64 throws and is caught, giving null; bytes that are not an image make
        // decodeByteArray return null too.
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(pictureStr, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 设置标题名称
     * */
    private void setTitle(String title) {

        // The loop body runs exactly once; each return leaves the method.
        do {
            if (title == null) {
                return;
            }

            String title_decode = "";
            try {
                // Example: "a%20b" becomes "a b". If decoding throws, title_decode stays empty and
                // the empty title is still set.
                title_decode = URLDecoder.decode(title, "utf-8");
            } catch (Exception e) {
            }

            //不解析 http类型的title
            if (title_decode.startsWith("http")) {
                return;
            }

            mActionBar.setTitle(title_decode);
        } while (false);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The page is told to exit after the superclass teardown.
        if( mH5Page != null ){
            mH5Page.exitPage();
        }

    }
}
