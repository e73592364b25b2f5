package com.melmetec.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.melmetec.tbrowser.AppStart;
import com.melmetec.tbrowser.BrowserActivity;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.robotplugin.model.IntentParam;
import com.melmetec.webviewkit.jsbridge.JSMessage;
import com.melmetec.webviewkit.webview.SSWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import static org.robolectric.Shadows.shadowOf;

/**
 * A page's calls to the bridge functions (browser/commfunction): each reaches its handler through BrowserFunctionMgr and
 * its answer (H5ResponseData, QuickResponseData or plain data) goes back to the page as the response to its callbackId.
 */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

    @Test
    public void eachFunctionAnswersThePage() throws Exception {
        BaseApp app = AppStart.started();
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("t", "copied text"));
        SSWebView web = openPage(app);

        // The columns are: handler name, data JSON (null sends no data), expected retCode, and a
        // substring the response data must contain. An empty substring accepts any answer, as for
        // GetIdTokenFunction. An unknown name must get retCode -1 with ret 404 in its data.
        String[][] calls = {
                // function, data the page sends, retCode and a part of the answer the page must get
                {"ToastFunction", "{\"toastData\":\"Saved\"}", "0", "already toasted : Saved"},
                {"GetAppConfigFunction", "{\"key\":\"bankId\"}", "0", "\"value\":\"-1\""},
                {"PutPropertyFunction", "{\"fileName\":\"h5\",\"key\":\"k1\",\"type\":\"string\",\"value\":\"v1\"}", "0", "0"},
                {"GetPropertyFunction", "{\"fileName\":\"h5\",\"key\":\"k1\",\"type\":\"string\",\"value\":\"\"}", "0", "\"value\":\"v1\""},
                {"GetClipboardFunction", "{}", "0", "\"content\":\"copied text\""},
                {"GetDeviceInfoFunction", "{}", "0", "statusBarHeight"},
                {"CheckNetWorkFunction", "{}", "0", "netType"},
                {"QueryMicroAppInfoFunction", "{\"appUAId\":99,\"cpyId\":\"1\"}", "0", "\"isOpen\":0"},
                {"GetTitleBarThemeFunction", null, "0", "\"ret\":0"},
                {"GetIdTokenFunction", null, "-1", ""},
                {"NoSuchFunction", "{}", "-1", "\"ret\":404"},
        };
        // Callback ids run cb_1, cb_2 and so on, one per row, so an answer found under an id
        // cannot belong to an earlier row's call.
        int id = 0;
        for (String[] call : calls) {
            String callbackId = "cb_" + (++id);
            AppStart.pageCalls(web, call[0], call[1], callbackId);
            JSMessage answer = AppStart.answerTo(web, callbackId);
            assertEquals(call[0], call[2], answer.getRetCode());
            // String.valueOf turns a null response into "null", so a row with an empty expected
            // fragment still passes when no data comes back.
            assertTrue(call[0] + ": " + answer.getResponseData(), String.valueOf(answer.getResponseData()).contains(call[3]));
        }
        // After the loop, the latest toast must show Saved, the text sent by ToastFunction in the
        // table's first row.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(com.melmetec.baseui.R.id.toast_text);
        assertEquals("Saved", toast.getText().toString());
    }

    @Test
    public void pageSignallingByNavigatingToTheYySchemeIsAnswered() throws Exception {
        SSWebView web = openPage(AppStart.started());
        JSMessage call = new JSMessage();
        call.setHandlerName("GetAppConfigFunction");
        call.setData("{\"key\":\"bankId\"}");
        call.setCallbackId("cb_nav");
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A navigation to the queue-message URL must make the webview load the script that fetches
        // the page's queue. The test waits until that script is the last URL loaded.
        client.shouldOverrideUrlLoading(web, "yy://__QUEUE_MESSAGE__/");
        AppStart.waitFor(() -> "javascript:WebViewJavascriptBridge._fetchQueue();".equals(shadowOf(web).getLastLoadedUrl()));
        // The page's reply is simulated as the return URL carrying a URL-encoded JSON array of
        // messages. Here it holds one GetAppConfigFunction call, which must be answered just like
        // a direct call.
        client.shouldOverrideUrlLoading(web, "yy://return/_fetchQueue/" + URLEncoder.encode("[" + call.toJson() + "]", "UTF-8"));
        assertTrue(String.valueOf(AppStart.answerTo(web, "cb_nav").getResponseData()).contains("\"value\":\"-1\""));
    }

    @Test
    public void pageReplyThatNoCallbackWaitsForLeavesTheBridgeWorking() throws Exception {
        SSWebView web = openPage(AppStart.started());
        JSMessage reply = new JSMessage();
        reply.setResponseId("cb_nobody_waits");
        // A message carrying only a responseId is handed straight to JsCall.getData. The next call
        // must still get retCode 0 afterwards.
        web.new JsCall().getData("yy://return/_fetchQueue/" + URLEncoder.encode("[" + reply.toJson() + "]", "UTF-8"));
        AppStart.pageCalls(web, "GetAppConfigFunction", "{\"key\":\"bankId\"}", "cb_after");
        assertEquals("0", AppStart.answerTo(web, "cb_after").getRetCode());
    }

    static SSWebView openPage(BaseApp app) {
        // The browser is started from a plain activity: the URL goes in a bundle passed to
        // BaseApp.getBrowser().openBrowser. The BrowserActivity is then built from the intent that
        // call started.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString(IntentParam.KEY_URL, "file:///android_asset/notSupport.html");
        BaseApp.getBrowser().openBrowser(screen, 7L, bundle);
        BrowserActivity browser = AppStart.open(AppStart.nextStarted(BrowserActivity.class));
        SSWebView web = browser.getmCurrentFragment().getmWebview();
        // pageFinished runs on the webview before it is returned, so every test receives the
        // webview only after this step.
        AppStart.pageFinished(web);
        return web;
    }
}
