package com.melmetec.tchat.policyengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.standin.MstpServer;
import com.melmetec.tchat.download.ServicesFlow;
import com.melmetec.tchat.log.bean.UIContent;
import com.melmetec.tchat.policyengine.utils.Utils;
import com.melmetec.tchats.UserFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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
        List<Intent> popups = popupsShown();
        String policyId;
        try (ServicesFlow.FileServer files = new ServicesFlow.FileServer()) {
            policyId = ServicesFlow.startPolicy(server, "10116", files, "5", "<content><contentId>c1</contentId>"
                    + "<contentType>0</contentType><title>Welcome</title><message>Try the new wallet</message></content>");
            // the user's main screen opens: its page view is the mapped UI action
            ActivityController<Activity> main = openMainScreen(next);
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
        List<Intent> popups = popupsShown();
        try (ServicesFlow.FileServer files = new ServicesFlow.FileServer()) {
            // for app versions 1.0 and later (the app is 1.0.1: version 1.0, code 1)
            ServicesFlow.startPolicy(server, "10117", files, "5", "<content><contentId>c1</contentId><contentType>0"
                    + "</contentType><title>Hi</title><message>New</message></content>", "<appVer op=\".gte.\">1.0</appVer>");
            // the app's version is among the user's attributes, which the engine takes once the contacts are in
            assertTrue("no user attributes", UserFlow.waitFor(() -> PolicyEngine.getInstance().getEventAttr() != null));
            ActivityController<Activity> main = openMainScreen(next);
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

    /** The pop-up broadcasts the engine sends from now on. */
    private static List<Intent> popupsShown() {
        List<Intent> popups = new CopyOnWriteArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                popups.add(intent);
            }
        }, new IntentFilter("action_update_policy_pop_window"));
        return popups;
    }

    /** Opens the screen the signed-in app goes to next, its main screen. */
    @SuppressWarnings("unchecked")
    private static ActivityController<Activity> openMainScreen(Intent next) throws ClassNotFoundException {
        Class<Activity> screen = (Class<Activity>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().visible();
    }
}
