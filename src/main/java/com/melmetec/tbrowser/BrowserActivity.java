/*
 * Hosts a stack of BrowserFragment windows in one container: initView pushes the first window,
 * page functions push, pop and preview through the public methods, each moving to the UI thread,
 * and back presses unwind page history before windows. mFragments is the stack with the top at its
 * end, and mCurrentFragment is its last element; the title bar is rebuilt from the top window's
 * registered menu items. The activity registers itself with BrowserFunctionMgr on creation and
 * each resume, and it answers WebView file choosers itself before forwarding other results.
 */
package com.melmetec.tbrowser;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.browser.IBrowserFunc;
import com.melmetec.browser.bean.FilePreviewBean;
import com.melmetec.browser.bean.GoBackBean;
import com.melmetec.browser.bean.MenuItem;
import com.melmetec.browser.bean.NewWindowBean;
import com.melmetec.browser.bean.RefreshPageData;
import com.melmetec.browser.bean.SetAppViewBean;
import com.melmetec.browser.commfunction.ShareFunction;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.business.define.IBrowser;
import com.melmetec.tchat.contacts.TContacts;
import com.melmetec.tchat.robotplugin.model.IntentParam;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.ui.BaseActivity;
import com.melmetec.ui.view.dropdownmenu.DropDowmListBean;
import com.melmetec.ui.view.dropdownmenu.DropDownMenu;
import com.melmetec.view.actionbar.BrowserActionBar;
import com.melmetec.view.actionbar.SSActionbar;
import com.melmetec.webviewkit.jsbridge.JsNotifyFunction;
import com.melmetec.webviewkit.webview.SSWebResourceResponse;
import com.melmetec.webviewkit.webview.SSWebView;
import com.melmetec.webviewkit.webview.SSWebViewClientCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 浏览器界面
 * Shows web pages in a stack of BrowserFragments ("windows"), each with its own title bar, whose
 * clicks come here. TBrowser.openBrowser starts it with the address (IntentParam.KEY_URL), the
 * app's name (HOST_APPName) and id (HOST_APPUAIUD); pages push and pop windows, go back, preview
 * files and close it with data through the JS bridge functions. Results of screens that page
 * functions start come back here and go to BrowserFunctionMgr.
 */
public class BrowserActivity extends BaseActivity implements SSWebViewClientCallback {
    private static final String TAG = "BrowserActivity";

    /** GoBackBean url that closes the browser instead of going back. */
    public static final String CLOSE_BROWSER = "sswbv_close_browser";
    /** Extra of the result that finishWithData returns, as BrowserMainFragment reads it. */
    public static final String DATA_CURRENT_CONTENT = "data_current_content";

    /**
     * Name of the page's JavaScript function that reloadDataCurrentFragment calls with a
     * RefreshPageData JSON.
     */
    private static final String REFRESH_PAGE_FUNCTION = "refreshPage";
    /**
     * Page function that sendMenuClick calls with the clicked item's id and name as JSON.
     */
    private static final String CLICK_MENU_CALLBACK = "clickMenuCallBack";
    /**
     * Menu item types a page registers: 1 fills the right button, 2 the drop-down list, 3 the
     * title.
     */
    private static final int MENU_TYPE_ACTION = 1;
    private static final int MENU_TYPE_DROP_DOWN = 2;
    private static final int MENU_TYPE_TITLE = 3;
    /**
     * Request code of the file chooser; onActivityResult keeps results with this code and forwards
     * all others to BrowserFunctionMgr.
     */
    private static final int REQUEST_FILE_CHOOSER = 0x5100;

    /**
     * Window stack: index 0 is the first window, and the last element is the one shown.
     */
    private final ArrayList<BrowserFragment> mFragments = new ArrayList<>();
    private BrowserFragment mCurrentFragment;
    private int mContainerId;
    /**
     * 0 when the intent has no app id; BrowserFunctionMgr's app id is then left unchanged.
     */
    private long mAppUaid;
    /**
     * Which menu item type fills the drop-down list; setBrowserNativeView updates it.
     */
    private int mDropMenuType = MENU_TYPE_DROP_DOWN;
    /**
     * Pending file-chooser answers, one for multi-file and one for single-file requests; each is
     * answered once and then cleared.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    private ValueCallback<Uri> mUploadMessage;

    @Override
    protected int loadLayoutId() {
        return R.layout.lyt_browser_activity;
    }

    /**
     * Each window has its own title bar.
     */
    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    public void initView(View view) {
        mContainerId = R.id.lyt_browser_container;
        Intent intent = getIntent();
        mAppUaid = intent.getLongExtra(IntentParam.HOST_APPUAIUD, 0L);
        // Registered here as well as in onResume, before the first window is pushed.
        BrowserFunctionMgr.getInstanse().setCurrentBrowserActivity(this);
        if (mAppUaid != 0) {
            BrowserFunctionMgr.getInstanse().setCurAppUaid(mAppUaid);
        }
        // First window, titled with the app name and not a file preview.
        pushFragment(intent.getStringExtra(IntentParam.KEY_URL),
                intent.getStringExtra(IntentParam.HOST_APPName), false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page functions act on the browser and activity registered last; the main tab registers
        // its own while it is shown.
        BrowserFunctionMgr.getInstanse().setCurrentBrowserActivity(this);
        // The app's browser is handed over only if it implements IBrowserFunc.
        IBrowser browser = BaseApp.getBrowser();
        if (browser instanceof IBrowserFunc) {
            BrowserFunctionMgr.getInstanse().setBrowser((IBrowserFunc) browser);
        }
        if (mAppUaid != 0) {
            BrowserFunctionMgr.getInstanse().setCurAppUaid(mAppUaid);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initView and onResume.
        BrowserFunctionMgr.getInstanse().clearCurrentBrowserActivity(this);
    }

    public BrowserFragment getmCurrentFragment() {
        return mCurrentFragment;
    }

    /* ========== windows ========== */

    private void pushFragment(String url, String title, boolean filePreview) {
        // The second argument is the stack size before adding, so it equals this window's index in
        // mFragments.
        BrowserFragment fragment = new BrowserFragment(this, mFragments.size());
        fragment.setUrl(url);
        fragment.setTitle(title == null ? "" : title);
        fragment.setAppuaid(mAppUaid);
        fragment.setFilePreviewFragment(filePreview);
        fragment.setBrowserHandler(BrowserFunctionMgr.getInstanse());
        // The old top is hidden, not removed, so its page and history are kept for when it is
        // shown again.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurrentFragment != null) {
            transaction.hide(mCurrentFragment);
        }
        transaction.add(mContainerId, fragment);
        // commitAllowingStateLoss lets this run after the state is saved, at the cost of the
        // change being lost if the activity is restored.
        transaction.commitAllowingStateLoss();
        // The list and the current window are updated at once, although the commit runs later, so
        // a new window may not yet be attached.
        mFragments.add(fragment);
        mCurrentFragment = fragment;
    }

    /**
     * Closes the top window; closing the last one closes the browser.
     */
    public void popFragment() {
        // Posted to the UI thread because fragment transactions and views must be changed there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                popFragments(1);
            }
        });
    }

    private void popFragments(int count) {
        if (count <= 0) {
            return;
        }
        // Popping every window, or more, closes the activity instead, e.g. 3 windows and count 3.
        if (count >= mFragments.size()) {
            finish();
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < count; i++) {
            // Removes from the top down; with 4 windows and count 2, indexes 3 and 2 go and index
            // 1 is shown.
            transaction.remove(mFragments.remove(mFragments.size() - 1));
        }
        mCurrentFragment = mFragments.get(mFragments.size() - 1);
        transaction.show(mCurrentFragment);
        transaction.commitAllowingStateLoss();
        // The revealed window's bar is rebuilt from its own registered items, with the default
        // menu types.
        setBrowserNativeView(null, MENU_TYPE_ACTION, MENU_TYPE_DROP_DOWN);
    }

    /**
     * Opens a new window: a NewWindowBean (url, title).
     */
    public void pushWindow(String param) {
        // Empty text, unparsable JSON or a bean without url do nothing.
        final NewWindowBean bean = TextUtils.isEmpty(param) ? null
                : JsonTools.json2BeanObject(param, NewWindowBean.class);
        if (bean == null || TextUtils.isEmpty(bean.getUrl())) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pushFragment(bean.getUrl(), bean.getTitle(), false);
            }
        });
    }

    /**
     * Closes windows down to the one named by {"index": n} (from the bottom, 0 first; a negative
     * index counts back from the top) or by {"url": part} (the topmost window whose address holds
     * it).
     */
    public void popTo(String param) {
        // Both keys are read on the calling thread; only the window changes run on the UI thread.
        final String index = JsonTools.getJsonData(param, "index");
        final String url = JsonTools.getJsonData(param, "url");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int target = -1;
                if (!TextUtils.isEmpty(index)) {
                    int i = StringUtil.parseInt(index);
                    // A negative index counts from the top: with 5 windows, -1 gives 5 - 1 - 1 =
                    // 3, the window under the top; 0 keeps only the first window.
                    target = i < 0 ? mFragments.size() - 1 + i : i;
                } else if (!TextUtils.isEmpty(url)) {
                    // Searched from the top down, so the topmost window whose address contains the
                    // text wins; a match on the top window pops nothing.
                    for (int i = mFragments.size() - 1; i >= 0; i--) {
                        String fragmentUrl = mFragments.get(i).getUrl();
                        if (fragmentUrl != null && fragmentUrl.contains(url)) {
                            target = i;
                            break;
                        }
                    }
                }
                // An index takes priority over url; a target outside the stack, e.g. 7 with 5
                // windows, is ignored.
                if (target >= 0 && target < mFragments.size()) {
                    // Pops everything above the target: 5 windows and target 1 pop 3.
                    popFragments(mFragments.size() - 1 - target);
                }
            }
        });
    }

    /**
     * Shows a file in a new window: a FilePreviewBean, its preview address or, without one, the
     * address the server gives for its file id.
     */
    public void filePreview(String param) {
        final FilePreviewBean bean = TextUtils.isEmpty(param) ? null
                : JsonTools.json2BeanObject(param, FilePreviewBean.class);
        if (bean == null) {
            return;
        }
        String url = bean.getPreviewUrl();
        // The server address is used only when the bean has no preview URL and a communication
        // object exists.
        if (TextUtils.isEmpty(url) && BaseApp.getCommunication() != null) {
            url = BaseApp.getCommunication().getFilePreviewUrl(bean.getFileId());
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Copied to a final local for the runnable, since url is reassigned above.
        final String previewUrl = url;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Marked as a file preview window and titled with the file name.
                pushFragment(previewUrl, bean.getFileName(), true);
            }
        });
    }

    /**
     * True when the browser holds just the window opened for this link, so it has nothing else to
     * show once the link is handed to the download manager.
     */
    public boolean isTopPageFileLinks(String url) {
        // False unless exactly one window is open.
        if (TextUtils.isEmpty(url) || mFragments.size() != 1 || mCurrentFragment == null) {
            return false;
        }
        SSWebView webView = mCurrentFragment.getmWebview();
        // A window without a web view counts as having no earlier page.
        boolean noOtherPage = webView == null || !webView.canGoBack();
        // True when the link is the window's own address, or the web view shows nothing yet or a
        // blank page.
        return noOtherPage && (url.equals(mCurrentFragment.getUrl())
                || webView == null || TextUtils.isEmpty(webView.getUrl())
                || SSWebView.BLANK_ABOUT.equals(webView.getUrl()));
    }

    /* ========== page functions ========== */

    /**
     * Goes back as a GoBackBean says: url CLOSE_BROWSER closes the browser; another url goes back
     * to that page of the window's history; else backSteps pages back (one when not given). Then
     * loadData is sent to the page's loadName function.
     */
    public void goback(String param) {
        // Empty text still goes back, using a fresh GoBackBean; JSON that fails to parse does
        // nothing.
        final GoBackBean bean = TextUtils.isEmpty(param) ? new GoBackBean()
                : JsonTools.json2BeanObject(param, GoBackBean.class);
        if (bean == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (CLOSE_BROWSER.equals(bean.getUrl())) {
                    finish();
                    return;
                }
                // The top window at the time the runnable runs, which may differ from the one on
                // top when goback was called.
                BrowserFragment fragment = mCurrentFragment;
                SSWebView webView = fragment == null ? null : fragment.getmWebview();
                if (webView == null) {
                    return;
                }
                // A url found in history gives its distance; otherwise backSteps is used, or 1
                // when it is 0 or less.
                int steps = stepsBackTo(webView, bean.getUrl());
                if (steps <= 0) {
                    steps = bean.getBackSteps() > 0 ? bean.getBackSteps() : 1;
                }
                // All or nothing: if the history cannot go that far, e.g. 3 steps from index 1,
                // the window is closed instead, or the browser when it is the last.
                if (webView.canGoBackOrForward(-steps)) {
                    webView.goBackOrForward(-steps);
                } else if (mFragments.size() > 1) {
                    popFragments(1);
                } else {
                    finish();
                    return;
                }
                // After a pop mCurrentFragment is the revealed window, so loadData goes to the
                // page now shown; the finish branch returned before this.
                if (!TextUtils.isEmpty(bean.getLoadName())) {
                    mCurrentFragment.send(bean.getLoadName(), bean.getLoadData(), null);
                }
            }
        });
    }

    private int stepsBackTo(SSWebView webView, String url) {
        if (TextUtils.isEmpty(url)) {
            return 0;
        }
        WebBackForwardList list = webView.copyBackForwardList();
        if (list == null) {
            return 0;
        }
        // Starts just below the current entry, so the current page never matches and the newest
        // older match wins; with current index 4 and a match at 1 the result is 3.
        for (int i = list.getCurrentIndex() - 1; i >= 0; i--) {
            if (url.equals(list.getItemAtIndex(i).getUrl())) {
                return list.getCurrentIndex() - i;
            }
        }
        // 0 tells goback to fall back to backSteps.
        return 0;
    }

    /**
     * Closes the browser and hands the data to the screen that opened it.
     */
    public void finishWithData(String param) {
        Intent data = new Intent();
        // The text goes back unparsed under DATA_CURRENT_CONTENT with RESULT_OK.
        data.putExtra(DATA_CURRENT_CONTENT, param);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * Tells the top window's page to refresh, with the pushed content.
     */
    public void reloadDataCurrentFragment(String content) {
        if (mCurrentFragment == null) {
            return;
        }
        RefreshPageData refreshPageData = new RefreshPageData();
        refreshPageData.setRefreshData(content);
        // The content is wrapped in RefreshPageData and sent as JSON with no callback.
        mCurrentFragment.send(REFRESH_PAGE_FUNCTION, JsonTools.bean2Json(refreshPageData), null);
    }

    /* ========== title bar ========== */

    public void startWebLoadingProgress() {
        SSActionbar actionBar = currentActionBar();
        // Only the top window's bar shows progress; without a bar nothing happens.
        if (actionBar != null) {
            actionBar.startLoadingProgress();
        }
    }

    public void stopWebLoadingProgress() {
        SSActionbar actionBar = currentActionBar();
        if (actionBar != null) {
            actionBar.stopLoadingProgress();
        }
    }

    private SSActionbar currentActionBar() {
        // Null when there is no window or the window has no bar.
        return mCurrentFragment == null ? null : mCurrentFragment.getmActionBar();
    }

    /**
     * Lays out the top window's title bar from what its page registered: the title (a menu item
     * of type 3, else the window's title) and the right button (appView when given, else the first
     * menu item of actionMenuType). The items of dropMenuType go into the menu button's list.
     */
    public void setBrowserNativeView(SetAppViewBean appView, int actionMenuType, int dropMenuType) {
        BrowserFragment fragment = mCurrentFragment;
        SSActionbar actionBar = currentActionBar();
        if (fragment == null || actionBar == null) {
            return;
        }
        MenuItem titleItem = fragment.getMenuItem(MENU_TYPE_TITLE);
        String title = titleItem != null ? titleItem.getName() : fragment.getTitle();
        // An empty title leaves the bar's current text.
        if (!TextUtils.isEmpty(title)) {
            actionBar.setTitle(title);
        }
        String name = null;
        String normalIcon = null;
        String pressedIcon = null;
        if (appView != null) {
            name = appView.getAppViewName();
            normalIcon = appView.getAppViewNormalBackground();
            pressedIcon = appView.getAppViewPressedBackground();
        } else {
            MenuItem action = fragment.getMenuItem(actionMenuType);
            if (action != null) {
                name = action.getName();
                normalIcon = action.getIconNormalBase64();
                pressedIcon = action.getIconPressedBase64();
            }
        }
        // Icons beat the text name and one of the two icons is enough; icons are drawn only on a
        // BrowserActionBar, but the button is shown on any bar, and Base64 text that fails to
        // decode gives a null bitmap.
        if (!TextUtils.isEmpty(normalIcon) || !TextUtils.isEmpty(pressedIcon)) {
            if (actionBar instanceof BrowserActionBar) {
                ((BrowserActionBar) actionBar).setSelectorDrawable(base64ToBitmap(normalIcon),
                        base64ToBitmap(pressedIcon), this, 22, 22, View.VISIBLE);
            }
            actionBar.showAction(true);
        } else if (!TextUtils.isEmpty(name)) {
            // Text only: the name becomes the button label.
            actionBar.setAction(name, this, -2, -2, View.VISIBLE);
            actionBar.showAction(true);
        } else {
            // Neither icon nor name: the right button is hidden.
            actionBar.showAction(false);
        }
        // Kept for showDefaultBrowserDropMenu, which lists only items of this type.
        mDropMenuType = dropMenuType;
    }

    /**
     * An icon as the page sends it: Base64, optionally as a data URI ("data:image/png;base64,...").
     */
    private static Bitmap base64ToBitmap(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        // Keeps the text after the first comma, so a data URI prefix is dropped while plain Base64
        // passes unchanged.
        String data = base64.contains(",") ? base64.substring(base64.indexOf(',') + 1) : base64;
        try {
            // Bad Base64 throws IllegalArgumentException, caught below; bytes that are not an
            // image make decodeByteArray return null.
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public void onBackClick() {
        // The bar's back arrow behaves exactly like the system back key.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        BrowserFragment fragment = mCurrentFragment;
        if (fragment != null) {
            // A page that asked to handle back itself is told instead.
            if (fragment.getNotifyAppBackRequest() != null) {
                fragment.notifyJSAppBack();
                return;
            }
            // Next comes page history within the window.
            if (fragment.canGoBack()) {
                fragment.goBack();
                return;
            }
            // Then windows; the last window without history falls through to the default back
            // handling, which finishes the activity.
            if (mFragments.size() > 1) {
                popFragments(1);
                return;
            }
        }
        super.onBackPressed();
    }

    /**
     * The right button reports its menu item to the page.
     */
    @Override
    public void onActionClick() {
        if (mCurrentFragment != null) {
            // The page learns which control was clicked through the menu type sent.
            mCurrentFragment.sendJSMenuClickCallBack(MENU_TYPE_ACTION);
        }
    }

    /**
     * The title reports its menu item to the page.
     */
    @Override
    public void onTitleClick() {
        if (mCurrentFragment != null) {
            mCurrentFragment.sendJSMenuClickCallBack(MENU_TYPE_TITLE);
        }
    }

    /**
     * The menu button's list: refresh, then the items the page registered; a registered item
     * with the name of a built-in one takes its place.
     */
    public void showDefaultBrowserDropMenu() {
        BrowserFragment fragment = mCurrentFragment;
        SSActionbar actionBar = currentActionBar();
        if (fragment == null || actionBar == null || isFinishing()) {
            return;
        }
        // Refresh starts as entry 0 unless a registered item with the same name replaces it.
        final ArrayList<DropDowmListBean> listData = new ArrayList<>();
        DropDowmListBean refresh = new DropDowmListBean();
        refresh.setName(getString(R.string.refresh));
        listData.add(refresh);
        List<MenuItem> menuItems = fragment.getMenuListCache();
        if (menuItems != null) {
            for (MenuItem item : menuItems) {
                // Skips nulls, items of another type and items without a menu id.
                if (item == null || item.getType() != mDropMenuType || TextUtils.isEmpty(item.getMenuId())) {
                    continue;
                }
                DropDowmListBean bean = new DropDowmListBean();
                bean.setAppViewId(item.getMenuId());
                bean.setName(item.getName());
                bean.setAppViewNormalBackground(item.getIconNormalBase64());
                bean.setAppViewPressedBackground(item.getIconPressedBase64());
                // Same name replaces, otherwise appends: for items A, B and A where B carries the
                // refresh string's name, B takes slot 0 and the second A replaces the first at
                // slot 1.
                int same = indexOfName(listData, item.getName());
                if (same >= 0) {
                    listData.set(same, bean);
                } else {
                    listData.add(bean);
                }
            }
        }
        new DropDownMenu(this, actionBar.getAction(), listData, 160, 100, null, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // msg.what is the clicked row's index into listData; anything out of range, or no
                // window, is ignored.
                if (msg.what < 0 || msg.what >= listData.size() || mCurrentFragment == null) {
                    return;
                }
                DropDowmListBean clicked = listData.get(msg.what);
                // Rows with a menu id are page items, even in slot 0; the built-in refresh row has
                // none and reloads the window.
                if (!TextUtils.isEmpty(clicked.getAppViewId())) {
                    sendMenuClick(clicked.getAppViewId(), clicked.getName());
                } else {
                    mCurrentFragment.refreshAfterClick();
                }
            }
        }).show();
    }

    private static int indexOfName(List<DropDowmListBean> list, String name) {
        for (int i = 0; i < list.size(); i++) {
            // An empty or null name never matches, so unnamed items are always appended.
            if (!TextUtils.isEmpty(name) && name.equals(list.get(i).getName())) {
                return i;
            }
        }
        return -1;
    }

    private void sendMenuClick(String menuId, String name) {
        // Only id and name are sent; icons and type are left out.
        MenuItem item = new MenuItem();
        item.setMenuId(menuId);
        item.setName(name);
        mCurrentFragment.send(CLICK_MENU_CALLBACK, JsonTools.bean2Json(item), null);
    }

    /**
     * The work app's menu: sharing to where the page registered share data, and refresh.
     */
    public void showAppletMenu() {
        // Captured now, so a click acts on this window even if another is on top by then.
        final BrowserFragment fragment = mCurrentFragment;
        SSActionbar actionBar = currentActionBar();
        if (fragment == null || actionBar == null || isFinishing()) {
            return;
        }
        final ArrayList<DropDowmListBean> listData = new ArrayList<>();
        final ArrayList<String> sharingTypes = new ArrayList<>();
        // Share rows come first in this fixed order, each only if the page registered share data
        // of that type; refresh is always last.
        addShareEntry(listData, sharingTypes, "bizmate", "分享给同事");
        addShareEntry(listData, sharingTypes, "wechat", "分享给微信好友");
        addShareEntry(listData, sharingTypes, "wechatTimeline", "分享到朋友圈");
        DropDowmListBean refresh = new DropDowmListBean();
        refresh.setName(getString(R.string.refresh));
        listData.add(refresh);
        new DropDownMenu(this, actionBar.getAction(), listData, 160, 100, null, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what < 0 || msg.what >= listData.size()) {
                    return;
                }
                // Rows below the count of share types are share rows, in the same order as
                // sharingTypes.
                if (msg.what < sharingTypes.size()) {
                    new ShareFunction().handleXFunction(fragment.getShareDataList(), sharingTypes.get(msg.what));
                } else {
                    fragment.refreshAfterClick();
                }
            }
        }).show();
    }

    private void addShareEntry(List<DropDowmListBean> listData, List<String> sharingTypes,
                               String sharingType, String label) {
        if (mCurrentFragment == null) {
            return;
        }
        // Only the first ShareData of a type adds a row, then the method returns.
        for (com.melmetec.browser.bean.ShareData data : mCurrentFragment.getShareDataList()) {
            if (sharingType.equals(data.getSharingType())) {
                DropDowmListBean bean = new DropDowmListBean();
                bean.setName(label);
                // Inserting at the number of share rows so far keeps each row at the same index as
                // its type in sharingTypes.
                listData.add(sharingTypes.size(), bean);
                sharingTypes.add(sharingType);
                return;
            }
        }
    }

    /* ========== results ========== */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FILE_CHOOSER) {
            // Both pending callbacks are answered and cleared; parseResult gives null for a
            // cancelled pick.
            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                mFilePathCallback = null;
            }
            if (mUploadMessage != null) {
                // The single-file form gets the picked URI, or null on cancel or without data.
                mUploadMessage.onReceiveValue(resultCode == Activity.RESULT_OK && data != null ? data.getData() : null);
                mUploadMessage = null;
            }
            // File chooser results never reach BrowserFunctionMgr.
            return;
        }
        BrowserFunctionMgr.getInstanse().onActivityResult(requestCode, resultCode, data);
    }

    /* ========== SSWebViewClientCallback ========== */

    @Override
    public boolean shouldOverrideUrlLoading(SSWebView webView, String url) {
        // false leaves every URL to the web view itself.
        return false;
    }

    /**
     * A page's own title goes on its window's bar, unless the page set one or reports its address.
     */
    @Override
    public void onReceivedTitle(SSWebView view, String title) {
        BrowserFragment fragment = fragmentOf(view);
        // A page that registered a title item keeps it, and the page's own title is then ignored.
        if (fragment == null || TextUtils.isEmpty(title) || fragment.getMenuItem(MENU_TYPE_TITLE) != null) {
            return;
        }
        String url = view.getUrl();
        // The part of the title before the first ? is checked against the address, so a title like
        // host/path?x=1 is taken as the address and skipped.
        if (url != null && url.contains(title.split("\\?")[0])) {
            return;
        }
        SSActionbar actionBar = fragment.getmActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    private BrowserFragment fragmentOf(SSWebView view) {
        // Matches by web view, so events from a window no longer in the stack return null and are
        // dropped.
        for (BrowserFragment fragment : mFragments) {
            if (fragment.isMyWebview(view)) {
                return fragment;
            }
        }
        return null;
    }

    @Override
    public void onShowFileChooser(ValueCallback<Uri[]> callback) {
        // An earlier request still waiting is answered with null before the new one replaces it,
        // so it is not left pending.
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
        }
        mFilePathCallback = callback;
        startFileChooser();
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
        }
        mUploadMessage = valueCallback;
        startFileChooser();
    }

    private void startFileChooser() {
        // Any openable file of any type, offered through the system chooser.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        try {
            startActivityForResult(Intent.createChooser(intent, "文件选择"), REQUEST_FILE_CHOOSER);
        } catch (RuntimeException e) {
            // With no app to pick files this is handled as a cancel, so the pending callbacks get
            // null.
            onActivityResult(REQUEST_FILE_CHOOSER, Activity.RESULT_CANCELED, null);
        }
    }

    @Override
    public void onWebViewTouchEvent(MotionEvent event) {
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
    }

    /**
     * The page moved on to another address: what the old page registered is dropped.
     */
    @Override
    public void loadUrlInCurrentFragment(SSWebView webView, String url) {
        BrowserFragment fragment = fragmentOf(webView);
        if (fragment != null) {
            // Drops what the old page registered and stores the new address, which popTo and
            // isTopPageFileLinks compare against.
            fragment.clearAllRegisterData();
            fragment.setUrl(url);
        }
    }

    /**
     * A contact's icon for ".../communication_icon/UAID" addresses: the icon file kept for the
     * contact, else the app's default icon.
     */
    @Override
    public SSWebResourceResponse getUserIcon(String url) {
        // The last path segment is taken as the uaid, e.g. .../communication_icon/123 gives 123.
        String[] parts = url.split(File.separator);
        String uaid = parts.length > 0 ? parts[parts.length - 1] : null;
        // Used only for a valid uaid when the contacts object is TContacts; the icon is looked up
        // in the current company.
        if (SCPSystemUtil.isValidUaid(uaid) && BaseApp.getContacts() instanceof TContacts) {
            TContacts contacts = (TContacts) BaseApp.getContacts();
            String filePath = contacts.getUserIcon(contacts.getCurrentCompanyId(), uaid);
            if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
                // Any failure opening the file falls through to the default icon.
                try {
                    return new SSWebResourceResponse("image/*", "utf-8", new FileInputStream(filePath));
                } catch (Exception e) {
                    // the default icon below
                }
            }
        }
        // The default is looked up by name; the id is 0 when the app has no icon_c drawable, and
        // then null is returned.
        int resId = getResources().getIdentifier("icon_c", "drawable", getPackageName());
        if (resId > 0) {
            InputStream input = getResources().openRawResource(resId);
            return new SSWebResourceResponse("image/*", "utf-8", input);
        }
        return null;
    }

    @Override
    public void registNotifyFunction(String message, JsNotifyFunction function) {
        // JS notify functions are kept by BrowserFunctionMgr, not by this activity.
        BrowserFunctionMgr.getInstanse().registNotifyFunction(message, function);
    }

    @Override
    public void unRegistNotifyFunction(String message) {
        BrowserFunctionMgr.getInstanse().unRegistNotifyFunction(message);
    }
}
