/*
 * Drives the robot plugin component against the test server. Each test signs in a new user, stores
 * the company's applet list in the server's robotApps store under the company id followed by /2,
 * asks the component to download it, and polls until the component reflects it. The tests check
 * which applets the settings list keeps, that every business application's own app list is
 * fetched, and that a robot's chat shows that robot's menu and opens the page of a tapped entry. A
 * single helper builds each applet as the server's JSON.
 */
package com.melmetec.tchat.robotplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melmetec.standin.MstpServer;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.download.ServicesFlow;
import com.melmetec.chatui.manager.ChatView;
import com.melmetec.tchat.robotplugin.model.BaseApplet;
import com.melmetec.tchat.robotplugin.model.IntentParam;
import com.melmetec.tchats.UserFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Robot assistant: the company's applets come from the server; those placed in the settings page are listed there; a
 * robot's chat shows the robot's menu, whose entries lead to their pages.
 */
@RunWith(RobolectricTestRunner.class)
public class RobotPluginTest {

    /**
     * Builds one applet as the server sends it: tag "1", show and visible flags at 1, one
     * location, and one question whose id is the uaid times ten, for example 90010 for 9001.
     */
    private static JSONObject app(long uaid, String name, int location) {
        JSONObject o = new JSONObject();
        o.put("appUAId", uaid);
        o.put("appName", name);
        o.put("appTag", "1");
        o.put("isshow", 1);
        o.put("isVisible", 1);
        JSONArray locations = new JSONArray();
        locations.add(location);
        o.put("locations", locations);
        JSONObject question = new JSONObject(); // the applet's question menu
        question.put("questionId", uaid * 10);
        question.put("questionDesc", "How do I start?");
        o.put("questionList", new JSONArray(java.util.Collections.singletonList(question)));
        return o;
    }

    /**
     * Reads each applet's name from its robot item in list order, so an assert can compare the
     * whole list as one string.
     */
    private static List<String> names(List<BaseApplet> applets) {
        List<String> out = new ArrayList<>();
        for (BaseApplet a : applets) out.add(a.getRobotItem().getAppName());
        return out;
    }

    @Test
    public void theSettingsPageListsTheCompanysSettingsApplets() throws Exception {
        MstpServer server = ServicesFlow.signedIn("13800000013", "10113");
        IRobotContact robots = BaseApp.getRobotContact();
        String company = BaseApp.getTUser().getCurrentCompanyId();
        JSONArray list = new JSONArray();
        list.add(app(9001, "Expense helper", -2));
        list.add(app(9002, "Leave desk", 1));
        // The key is the company id followed by /2, which is where the download finds the list in
        // these tests.
        server.store("robotApps").put(company + "/2", list);

        robots.downloadAppPluginList(company); // what the settings page's pull to refresh asks for
        // The download finishes later than the call, so the test polls until the settings list
        // fills.
        assertTrue("no applets came", UserFlow.waitFor(() -> !robots.getSettingRobotList().isEmpty()));
        // Only the applet at location -2 is kept; the one at location 1 stays out of the settings
        // list.
        assertEquals("[Expense helper]", names(robots.getSettingRobotList()).toString());
    }

    @Test
    public void theAppsOfEveryBusinessApplicationAreListed() throws Exception {
        MstpServer server = ServicesFlow.signedIn("13800000015", "10115");
        IRobotContact robots = BaseApp.getRobotContact();
        String company = BaseApp.getTUser().getCurrentCompanyId();
        JSONArray list = new JSONArray();
        for (int i = 1; i <= 2; i++) { // two business applications, each holding apps of its own
            JSONObject business = app(9020 + i, "Business " + i, -2);
            // With tag "2" and a home address, the entry is a business application, and its own
            // apps are fetched by the separate request handled below.
            business.put("appTag", "2");
            business.put("homeAddr", "https://127.0.0.1/business/" + i);
            list.add(business);
        }
        server.store("robotApps").put(company + "/2", list);
        // Answers each business application's list request with one app: 9031 when the requestUrl
        // ends in 1, otherwise 9032, wrapped in the resultCode and result envelope.
        server.on("/app.downloadBusinessList", req -> {
            String home = req.json().getString("requestUrl");
            JSONObject result = new JSONObject();
            result.put("appList", new JSONArray(java.util.Collections.singletonList(app(home.endsWith("1") ? 9031 : 9032, "App", -2))));
            return "{\"resultCode\":\"0\",\"resultMessage\":\"\",\"result\":" + result + "}";
        });

        robots.downloadAppPluginList(company);
        // Both ids must turn up, which shows that the apps of each business application are
        // fetched, not just those of the first.
        assertTrue("an app of a business application is missing", UserFlow.waitFor(() ->
                robots.getAppPluginByUaid(9031, company) != null && robots.getAppPluginByUaid(9032, company) != null));
    }

    @Test
    public void aRobotsChatShowsItsMenuAndAnEntryOpensItsPage() throws Exception {
        MstpServer server = ServicesFlow.signedIn("13800000014", "10114");
        // Puts a newly constructed ChatView in the static instance field before any chat opens.
        ReflectionHelpers.setStaticField(ChatView.class, "instance", ReflectionHelpers.callConstructor(ChatView.class)); // not the last App's
        String company = BaseApp.getTUser().getCurrentCompanyId();
        JSONObject robot = app(9011, "Travel helper", -3);
        JSONObject trip = new JSONObject();
        trip.put("name", "Book a trip");
        trip.put("url", "https://127.0.0.1/trip");
        robot.put("menuList", new JSONArray(java.util.Collections.singletonList(trip))); // the robot's menu, kept by the server
        JSONArray list = new JSONArray();
        list.add(robot);
        server.store("robotApps").put(company + "/2", list);
        IRobotContact robots = BaseApp.getRobotContact();
        robots.downloadAppPluginList(company);
        assertTrue("no applets came", UserFlow.waitFor(() -> robots.getAppPluginByUaid(9011, company) != null));

        // the chat of an applet the server no longer holds (a mistake: it has no menu), then the robot's chat
        Activity gone = UserFlow.open(robotChat("9099", "Old helper"));
        // The conversation id is the applet's uaid as a string, read back from the downloaded
        // applet.
        Activity chat = UserFlow.open(robotChat(String.valueOf(robots.getAppPluginByUaid(9011, company).getRobotItem().getAppUAId()), "Travel helper"));
        // The robot's own chat must show its menu entry, while the chat opened for uaid 9099,
        // which the server does not list, must not.
        assertTrue("no menu shows", UserFlow.waitFor(() -> UserFlow.texts(chat).contains("Book a trip")));
        assertFalse("the other robot's menu shows", UserFlow.texts(gone).contains("Book a trip"));

        // Started intents are cleared, so the next one read is the one this tap causes.
        UserFlow.clearStarted();
        UserFlow.tap(chat, "Book a trip");
        Intent page = UserFlow.nextStarted();
        assertTrue("the entry opened no page", page != null);
        // The entry's url reaches the page under the browser's URL key.
        assertEquals("https://127.0.0.1/trip", page.getStringExtra(IntentParam.KEY_URL));
    }

    /** The robot's chat as the app opens it for the robot's notices (TIM's notification, the conversation list). */
    private static Intent robotChat(String appUaid, String name) {
        // Sets the app's own package so that the action resolves only within this app; the
        // conversation id carries the applet's uaid.
        return new Intent("IntentAction_SSChatActivity").setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("EXTRA_CONV_ID", appUaid).putExtra("EXTRA_IS_GROUP", false)
                .putExtra("EXTRA_CONVER_NAME", name).putExtra("IS_NOTICE_TYPE", true);
    }
}
