package com.melmetec.tchat.policyengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.melmetec.standin.MstpServer;
import com.melmetec.tchat.download.ServicesFlow;
import com.melmetec.tchat.log.bean.UIContent;
import com.melmetec.tchat.policyengine.manager.PolicyManager;
import com.melmetec.tchat.policyengine.utils.Utils;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchats.UserFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Policy engine: a policy the server pushes, whose event trigger waits for the shipped UI action "openMainScreen",
 * pops its content up when the user's main screen opens; the engine's time helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class PolicyEngineTest {

    @Test
    public void aPushedPolicyPopsItsContentUpWhenTheMappedScreenOpens() throws Exception {
        MstpServer server = ServicesFlow.signedIn("13800000016", "10116");
        Intent next = UserFlow.nextStarted();
        List<Intent> popups = new CopyOnWriteArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                popups.add(intent);
            }
        }, new IntentFilter("action_update_policy_pop_window"));
        String policyId;
        try (ServicesFlow.FileServer files = new ServicesFlow.FileServer()) {
            policyId = ServicesFlow.startPolicy(server, "10116", files, "5", "<content><contentId>c1</contentId>"
                    + "<contentType>0</contentType><title>Welcome</title><message>Try the new wallet</message></content>");
            // the user's main screen opens: its page view is the mapped UI action
            @SuppressWarnings("unchecked")
            Class<Activity> screen = (Class<Activity>) Class.forName(next.getComponent().getClassName());
            ActivityController<Activity> main = Robolectric.buildActivity(screen, next).setup().visible();
            assertTrue("no pop-up for the policy", UserFlow.waitFor(() -> !popups.isEmpty()));
            main.pause().stop().destroy();
        }
        Intent popup = popups.get(0);
        assertEquals(policyId, popup.getStringExtra("br_key_policy_policyId"));
        UIContent shown = popup.getParcelableExtra("br_key_policy_ui_content");
        assertEquals("Welcome", shown.getTitle());
        assertEquals("Try the new wallet", shown.getMessage());
    }

    @Test
    public void aPolicyForThisVersionOnwardsPopsUpOnALaterVersion() throws Exception {
        MstpServer server = ServicesFlow.signedIn("13800000017", "10117");
        Intent next = UserFlow.nextStarted();
        List<Intent> popups = new CopyOnWriteArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                popups.add(intent);
            }
        }, new IntentFilter("action_update_policy_pop_window"));
        try (ServicesFlow.FileServer files = new ServicesFlow.FileServer()) {
            // as ServicesFlow.startPolicy, for app versions 1.0 and later (the app is 1.0.1: version 1.0, code 1)
            String policyId = "p" + System.nanoTime();
            String contentUrl = files.put("/policy/" + policyId + "-c1.xml", ("<content><contentId>c1</contentId>"
                    + "<contentType>0</contentType><title>Hi</title><message>New</message></content>").getBytes(StandardCharsets.UTF_8));
            String policy = files.put("/policy/" + policyId + ".xml", ("<policy><policyId>" + policyId + "</policyId>"
                    + "<version>1</version><startTime>2020-01-01T00:00:00.000+00:00</startTime>"
                    + "<endTime>2099-01-01T00:00:00.000+00:00</endTime><postChannel><channel>5</channel></postChannel>"
                    + "<contents><message><operationCondition><eventCondition id=\"e1\"><action><UIAction>openMainScreen"
                    + "</UIAction></action></eventCondition><appVer op=\".gte.\">1.0</appVer></operationCondition>"
                    + "<content link=\"" + contentUrl + "\">c1</content></message></contents></policy>").getBytes(StandardCharsets.UTF_8));
            JSONObject start = new JSONObject();
            start.put("companyId", "-1");
            start.put("policyId", policyId);
            start.put("executeTime", 0);
            start.put("policyXmlDownloadUrl", policy);
            assertTrue("the user is not online", UserFlow.waitFor(() -> server.isOnline("10117")));
            server.pushFromAppServer(server.mstpIdOf("10117"), String.valueOf(SCPSystemUtil.getTid()),
                    "policyengine", "startPolicy", start.toJSONString());
            assertTrue("the pushed policy was not loaded",
                    UserFlow.waitFor(() -> PolicyManager.getInstance().getPolicy("-1", policyId) != null));
            @SuppressWarnings("unchecked")
            Class<Activity> screen = (Class<Activity>) Class.forName(next.getComponent().getClassName());
            ActivityController<Activity> main = Robolectric.buildActivity(screen, next).setup().visible();
            assertTrue("no pop-up for the policy", UserFlow.waitFor(() -> !popups.isEmpty()));
            main.pause().stop().destroy();
        }
    }

    @Test
    public void aWeekdayTimeFallsOnThatWeekday() {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.setTimeInMillis(Utils.getZeroTime(1));
        tomorrow.set(Calendar.HOUR_OF_DAY, 8);
        tomorrow.set(Calendar.MINUTE, 30);
        String weekday = String.valueOf(tomorrow.get(Calendar.DAY_OF_WEEK));
        assertEquals(tomorrow.getTimeInMillis(), Utils.getWeekDayTimes(weekday, "08:30:00"));
    }
}
