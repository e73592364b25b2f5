/*
 * Checks the bank plugin's form functions end to end under Robolectric. A page call to
 * MakeFormFunction or ReviewFormFunction must start a form window for a result, and that window's
 * URL carries the request's data. The result the window hands back to the browser activity then
 * becomes the answer to the page's callback. Before each test, bankPageOpen creates the plugin and
 * opens the browser on a local asset page. The tests check three outcomes: OK with content answers
 * ret 0, cancel answers ret -2, and OK without content answers ret -1.
 */
package com.melmetec.bank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.tbrowser.AppStart;
import com.melmetec.tbrowser.BrowserActivity;
import com.melmetec.tchat.robotplugin.model.IntentParam;
import com.melmetec.webviewkit.webview.SSWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The bank plugin's form functions as a bank page in the in-app browser calls them: the form page opens in a new
 * browser window, and what that window returns answers the page (the result callbacks).
 */
@RunWith(RobolectricTestRunner.class)
public class BankFormFunctionTest {
    private static final String PAGE = "file:///android_asset/notSupport.html";
    /**
     * The form JSON that MakeFormFunction receives; the first test expects BrowserFunctionMgr to
     * hold it unchanged while the form page is open.
     */
    private static final String FORM = "{\"payee\":\"6222000099998888\",\"amount\":\"100.00\"}";
    private BrowserActivity browser;
    private SSWebView web;

    @Before
    public void bankPageOpen() {
        AppStart.started();
        new RealBankPlugin(); // a bank's build installs its plugin, which registers its functions with the browser
        browser = AppStart.open(new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class)
                .putExtra(IntentParam.KEY_URL, PAGE));
        // Every test calls the page and reads its answers through this webview, taken from the
        // browser's current fragment.
        web = browser.getmCurrentFragment().getmWebview();
        AppStart.pageFinished(web);
    }

    private ShadowActivity.IntentForResult formWindow() {
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // A one-slot array holds the intent because a lambda cannot assign a local variable.
        // getNextStartedActivityForResult consumes what it returns, so each test sees only its own
        // form window. The test fails if that window was started under any request code other than
        // 6.
        AppStart.waitFor(() -> (started[0] = shadowOf(browser).getNextStartedActivityForResult()) != null);
        assertEquals(6, started[0].requestCode);
        return started[0];
    }

    private static String request(String data) {
        // JSONObject.quote escapes the data into a JSON string. For example, request("B001") gives
        // {"data":"B001","sign":"c2lnbg=="}, and FORM's own quotes become \" inside the string.
        return "{\"data\":" + org.json.JSONObject.quote(data) + ",\"sign\":\"c2lnbg==\"}";
    }

    @Test
    public void makeFormOpensTheTransferPageAndAnswersWithItsResult() throws Exception {
        AppStart.pageCalls(web, "MakeFormFunction", request(FORM), "cb-make");
        ShadowActivity.IntentForResult form = formWindow();
        String url = form.intent.getStringExtra(IntentParam.KEY_URL);
        assertTrue(url, url.endsWith("/ebank/static/transfer/pages/transfer.html#/?data=bizmateTransfer"));
        assertEquals("the form data waits for the form page", FORM, BrowserFunctionMgr.getInstanse().getMakeFormData());

        // The shadow delivers the window's result to the browser activity. The page's content goes
        // under data_current_content, and the answer must carry ret 0 together with the bill
        // number.
        shadowOf(browser).receiveResult(form.intent, Activity.RESULT_OK,
                new Intent().putExtra("data_current_content", "{\"billNo\":\"B001\"}"));
        String answer = AppStart.answerTo(web, "cb-make").getResponseData();
        assertTrue(answer, answer.contains("\"ret\":0") && answer.contains("B001"));
    }

    @Test
    public void reviewFormCarriesItsDataAndACancelAnswersMinusTwo() throws Exception {
        AppStart.pageCalls(web, "ReviewFormFunction", request("B001"), "cb-review");
        ShadowActivity.IntentForResult form = formWindow();
        assertTrue(form.intent.getStringExtra(IntentParam.KEY_URL).endsWith("/bizmate/static/ebank/pages/index.html#reviewForm?data=B001"));

        // A cancelled window with no data intent must answer the page with ret -2.
        shadowOf(browser).receiveResult(form.intent, Activity.RESULT_CANCELED, null);
        assertTrue(AppStart.answerTo(web, "cb-review").getResponseData().contains("\"ret\":-2"));
    }

    @Test
    public void aFormWindowThatFailsAnswersMinusOne() throws Exception {
        AppStart.pageCalls(web, "MakeFormFunction", request(FORM), "cb-fail");
        ShadowActivity.IntentForResult form = formWindow();
        shadowOf(browser).receiveResult(form.intent, Activity.RESULT_OK, null); // OK without the page's content
        assertTrue(AppStart.answerTo(web, "cb-fail").getResponseData().contains("\"ret\":-1"));
    }
}
