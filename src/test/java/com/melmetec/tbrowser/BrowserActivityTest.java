/*
 * Robolectric tests of the in-app browser screen, driven through the helpers in AppStart. Each
 * test waits for the app's modules, then opens BrowserActivity from an Intent the app started:
 * from the work tab, from a deep link, or from BaseApp's browser module. It then plays the page's
 * side of the JS bridge by feeding messages through SSWebView's JsCall and reads back what native
 * code loads into the WebView. The WebView runs no JavaScript here, so page load and bridge calls
 * are triggered by hand, with a wait on the main looper before each assertion.
 */
package com.melmetec.tbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.robotplugin.model.IntentParam;
import com.melmetec.tchat.robotplugin.model.RobotItem;
import com.melmetec.tchat.ui.utils.WorkingUtil;
import com.melmetec.util.SchemeManager;
import com.melmetec.webviewkit.jsbridge.JSMessage;
import com.melmetec.webviewkit.webview.SSWebView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The in-app browser: a page opened from the work tab or a link, its title bar and menu, back and close. */
@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {
    /**
     * A bundled asset page, so each WebView load resolves to a local file without any network.
     */
    private static final String PAGE = "file:///android_asset/notSupport.html";

    @Test
    public void workAppOpensWithTitleAndMenuAndBackCloses() throws Exception {
        AppStart.started();
        // A plain created Activity gives workOpenAppletAction a context to start the browser from.
        Activity workTab = Robolectric.buildActivity(Activity.class).setup().get();
        RobotItem app = new RobotItem();
        app.setAppName("Expenses");
        app.setAppUAId(4660L);
        app.setShowVerify(1);
        IntentParam param = new IntentParam();
        param.setUrlParam(PAGE);
        app.setIntentParam(param);

        WorkingUtil.workOpenAppletAction(workTab, app, 0);
        // nextStarted drains the app's started Intents and skips other screens, such as the
        // gesture lock, until it reaches the BrowserActivity one.
        Intent started = AppStart.nextStarted(BrowserActivity.class);
        BrowserActivity browser = AppStart.open(started);
        SSWebView web = browser.getmCurrentFragment().getmWebview();
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        // pageFinished replays onPageFinished with the last loaded URL; after that the title bar
        // shows the app name given to the RobotItem.
        AppStart.pageFinished(web);
        assertTrue(AppStart.visibleText(browser).contains("Expenses"));

        // The page registers a one-entry menu with a null callbackId, so no answer is awaited; the
        // entry's name then has to appear among the screen's visible texts.
        AppStart.pageCalls(web, "RegisterMenuFunction", "[{\"menuId\":\"m1\",\"name\":\"Save\",\"type\":1}]", null);
        AppStart.waitFor(() -> AppStart.visibleText(browser).contains("Save"));
        assertTrue(AppStart.visibleText(browser).contains("Save"));
        // Tapping the action makes native code call the page's clickMenuCallBack handler;
        // lastMessageToPage reads it back by unescaping the last _handleMessageFromNative URL, and
        // the data must carry the registered menuId.
        browser.onActionClick();
        AppStart.waitFor(() -> AppStart.lastMessageToPage(web) != null);
        JSMessage click = AppStart.lastMessageToPage(web);
        assertEquals("clickMenuCallBack", click.getHandlerName());
        assertTrue(click.getData().contains("\"menuId\":\"m1\""));

        // With a single page loaded, back finishes the screen instead of navigating.
        browser.onBackPressed();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void linkWithAddressOfThePrivateServerAndPageWindows() throws Exception {
        AppStart.started();
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();

        // A bare path with no scheme or host; the regex below checks that the opened URL is this
        // path placed under some http or https server address.
        SchemeManager.getInstance().openDeepLink("/notice/list.html");
        Intent started = AppStart.nextStarted(BrowserActivity.class);
        assertNotNull(started);
        String url = started.getStringExtra(IntentParam.KEY_URL);
        assertTrue(url, url.matches("https?://[^/]+(/.*)?/notice/list\\.html"));

        BrowserActivity browser = AppStart.open(started);
        SSWebView first = browser.getmCurrentFragment().getmWebview();
        AppStart.pageFinished(first);
        // pushWindow opens a second page in the same screen, so the wait compares the current
        // fragment's WebView against the first one.
        AppStart.pageCalls(first, "pushWindow", "{\"url\":\"" + PAGE + "\",\"title\":\"Detail\"}", null);
        AppStart.waitFor(() -> browser.getmCurrentFragment().getmWebview() != first
                && browser.getmCurrentFragment().getmWebview() != null);
        SSWebView second = browser.getmCurrentFragment().getmWebview();
        assertEquals(PAGE, shadowOf(second).getLastLoadedUrl());

        // popWindow returns to the first page's WebView and leaves the screen open.
        AppStart.pageCalls(second, "popWindow", null, null);
        AppStart.waitFor(() -> browser.getmCurrentFragment().getmWebview() == first);
        assertEquals(first, browser.getmCurrentFragment().getmWebview());
        assertFalse(browser.isFinishing());

        // goBackFunction with CLOSE_BROWSER as its url finishes the whole browser.
        AppStart.pageCalls(first, "goBackFunction", "{\"url\":\"" + BrowserActivity.CLOSE_BROWSER + "\"}", null);
        AppStart.waitFor(browser::isFinishing);
        assertTrue(browser.isFinishing());
    }

    @Test
    public void linkWithAPercentSignInItsQueryIsKeptAsSent() throws Exception {
        AppStart.started();
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString(IntentParam.KEY_URL, PAGE);
        BaseApp.getBrowser().openBrowser(chat, 7L, bundle);
        BrowserActivity browser = AppStart.open(AppStart.nextStarted(BrowserActivity.class));
        SSWebView web = browser.getmCurrentFragment().getmWebview();
        AppStart.pageFinished(web);

        // The query holds a bare percent sign not followed by hex digits, next to an already
        // encoded value; the link must load in the WebView (false) and be recorded unchanged, so
        // nothing decoded or re-encoded it.
        String link = "https://example.com/offer?discount=20%&next=%2Fcart%3Fa%3D1%26b%3D2";
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        assertEquals(link, browser.getmCurrentFragment().getUrl());
    }
}
