/*
 * Tests the travel component through the app. One test opens the browser on a local page and has
 * the page call the GetTravelCriterionFunction bridge function, then checks that the answer
 * carries the criteria the server stored. The other test asks whether a payment password is set,
 * sets one while the set-password screen is showing, and asks again. Answers to the question come
 * back as local broadcasts, caught by a receiver registered before the first call. Each test
 * resets the server first, so its stores begin empty.
 */
package com.melmetec.tchat.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.melmetec.mainui.R;
import com.melmetec.standin.MstpServer;
import com.melmetec.tbrowser.AppStart;
import com.melmetec.tbrowser.BrowserActivity;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.robotplugin.model.IntentParam;
import com.melmetec.tchats.SetTravelPwdActivity;
import com.melmetec.webviewkit.jsbridge.JSMessage;
import com.melmetec.webviewkit.webview.SSWebView;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The travel module (TRavel) against the server stand-in (BrowserHandlers): the travel criteria a page asks for, and the
 * travel payment password that the set-password screen sets.
 */
@RunWith(RobolectricTestRunner.class)
public class TRavelTest {
    private MstpServer server;

    @Before
    public void serverStandIn() {
        server = MstpServer.reset();
    }

    @Test
    public void pageGetsTheTravelCriteriaOfTheServer() throws Exception {
        BaseApp app = AppStart.started();
        // Stored under cpyId/uaid, the same pair (1001 and 10086) that the page's call passes
        // below.
        server.store("travelCriteria").put("1001/10086", JSON.parseObject("{\"flightCabinTypes\":[2,3]}"));
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString(IntentParam.KEY_URL, "file:///android_asset/notSupport.html");
        BaseApp.getBrowser().openBrowser(screen, 0L, bundle);
        // openBrowser starts the browser instead of returning it, so the test takes the started
        // intent and builds the activity from it.
        BrowserActivity browser = AppStart.open(AppStart.nextStarted(BrowserActivity.class));
        SSWebView web = browser.getmCurrentFragment().getmWebview();
        // The page is brought to finished loading before it calls into the bridge.
        AppStart.pageFinished(web);

        AppStart.pageCalls(web, "GetTravelCriterionFunction", "{\"cpyId\":\"1001\",\"uaid\":\"10086\"}", "cb_t");
        // The answer is looked up by the callback id cb_t that the call named.
        JSMessage answer = AppStart.answerTo(web, "cb_t");
        assertEquals("0", answer.getRetCode());
        assertTrue(answer.getResponseData(), answer.getResponseData().contains("\"ret\":0"));
        // Spaces are removed first, so the check does not depend on how the criteria are spaced
        // when serialized.
        assertTrue(answer.getResponseData(), answer.getResponseData().replace(" ", "").contains("\"flightCabinTypes\":[2,3]"));
    }

    @Test
    public void paymentPasswordSetOnItsScreenIsThenFoundSet() {
        BaseApp app = AppStart.started();
        AbstractBase.setCurrentUserUaid("10086");
        // Looked up in the component registry by class name and cast to its interface.
        ITRavel travel = (ITRavel) Base.getComponent("com.melmetec.tchat.travel.TRavel");
        AtomicReference<Intent> reply = new AtomicReference<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                reply.set(intent);
            }
        }, new IntentFilter("268443682"));
        // The call returns 1, but its result comes by broadcast: result 0 here, and result 1 after
        // the password is set below.
        assertEquals(1, travel.queryWhetherSetPaymentPwd());
        AppStart.waitFor(() -> reply.get() != null);
        assertTrue(reply.get().getStringExtra(TravelConstant.KEY_WI_MESSAGE).contains("\"result\":0"));

        // The set screen sends both entries of the new password with the login password, as its second entry does.
        SetTravelPwdActivity screen = Robolectric.buildActivity(SetTravelPwdActivity.class,
                new Intent(app, SetTravelPwdActivity.class).putExtra("key_password", "login-pwd")).setup().visible().get();
        View done = screen.findViewById(R.id.ll_set_result);
        // The success panel starts hidden and becomes visible only through the set call's outcome,
        // which is how the screen's reaction is seen.
        assertEquals(View.GONE, done.getVisibility());
        // Uses the same login password that the screen was opened with in key_password.
        assertEquals(1, travel.setPaymentPwd(36, "login-pwd", "135790"));
        AppStart.waitFor(() -> done.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, done.getVisibility());

        // Cleared so that the wait below sees only the reply to the second question.
        reply.set(null);
        travel.queryWhetherSetPaymentPwd();
        AppStart.waitFor(() -> reply.get() != null);
        assertTrue(reply.get().getStringExtra(TravelConstant.KEY_WI_MESSAGE).contains("\"result\":1"));
    }
}
