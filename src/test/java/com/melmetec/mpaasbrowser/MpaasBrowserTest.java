package com.melmetec.mpaasbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.nebula.util.H5ServiceUtils;
import com.alipay.mobile.nebulacore.ui.H5Activity;
import com.alipay.mobile.nebulacore.web.H5WebView;
import com.melmetec.tbrowser.AppStart;
import com.melmetec.tbrowser.BrowserActivity;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.robotplugin.model.IntentParam;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * H5 tiny apps through mPaaS: MpaasBrowser opens the app's page in the container's screen with the app's title bar
 * (H5ViewProviderImpl), and the page's bridge calls reach the app's functions through MpaasAdapter; the auth page
 * hands its address to the app's browser.
 */
@RunWith(RobolectricTestRunner.class)
public class MpaasBrowserTest {
    private static final String PAGE = "file:///android_asset/notSupport.html";

    @Test
    public void tinyAppOpensInH5PageAndItsBridgeCallIsAnswered() throws Exception {
        Intent started = openedTinyApp();
        Robolectric.buildActivity(H5Activity.class, started).setup().visible();
        H5Page page = H5ServiceUtils.getH5Service().getTopH5Page();
        assertTrue(page.getH5TitleBar() instanceof H5TitleViewImpl);
        WebView web = ((H5WebView) page.getWebView()).getInternalContentView();
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().onPageFinished(web, PAGE);
        AppStart.waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("WebViewJavascriptBridge"));
        assertTrue("bridge script injected", String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("window.WebViewJavascriptBridge = bridge"));

        // What index.min.js does for callHandler("GetAppConfigFunction", {key: "AppUaid"}, callback) in an mPaaS page.
        Object nativeBridge = shadowOf(web).getJavascriptInterface("AlipayJSBridgeNative");
        Method call = nativeBridge.getClass().getMethod("call", String.class, String.class, String.class);
        call.setAccessible(true);
        call.invoke(nativeBridge, "mPaaSAdapterEvent",
                "{\"handlerName\":\"GetAppConfigFunction\",\"data\":\"{\\\"key\\\":\\\"AppUaid\\\"}\",\"callbackId\":\"cb_1\"}",
                "__wvjb_cb_2");
        AppStart.waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("__wvjb_cb_2"));
        String answer = String.valueOf(shadowOf(web).getLastEvaluatedJavascript());
        assertTrue(answer, answer.contains("\"responseId\":\"cb_1\""));
        assertTrue(answer, answer.contains("\\\"value\\\":\\\"4660\\\""));
    }

    @Test
    public void tinyAppScreenIsRecreatedWhenTheDeviceTurns() {
        Intent started = openedTinyApp();
        org.robolectric.android.controller.ActivityController<H5Activity> screen =
                Robolectric.buildActivity(H5Activity.class, started).setup().visible();
        // the user turns the device: the screen is made again with its saved fragments, and its page's title bar again
        screen.recreate();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(H5ServiceUtils.getH5Service().getTopH5Page().getH5TitleBar() instanceof H5TitleViewImpl);
        assertEquals(1, screen.get().getFragmentManager().getFragments().stream().filter(f -> f instanceof RequestManagerFragment).count());
    }

    /** The browser module of a build on mPaaS, made and created as BaseApp makes an installed module, opens the page. */
    private static Intent openedTinyApp() {
        BaseApp app = AppStart.started();
        MpaasBrowser browser = new MpaasBrowser();
        browser.onCreate();
        Bundle bundle = new Bundle();
        bundle.putString(IntentParam.KEY_URL, PAGE);
        bundle.putLong(IntentParam.HOST_APPUAIUD, 4660L);
        browser.openBrowser(app, 4660L, bundle);
        return AppStart.nextStarted(H5Activity.class);
    }

    @Test
    public void authPageOpensItsAddressInTheBrowserAndClosesOnReturn() {
        BaseApp app = AppStart.started();
        Intent intent = new Intent(app, AuthActivity.class).putExtra("key_url", PAGE);
        org.robolectric.android.controller.ActivityController<AuthActivity> auth = Robolectric.buildActivity(AuthActivity.class, intent).setup();

        Intent started = AppStart.nextStarted(BrowserActivity.class);
        assertEquals(PAGE, started.getStringExtra(IntentParam.KEY_URL));
        auth.pause().stop().restart();
        assertTrue(auth.get().isFinishing());
    }
}
