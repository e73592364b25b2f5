package com.melmetec.tchat.robotplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melmetec.standin.MstpServer;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.download.ServicesFlow;
import com.melmetec.tchat.robotplugin.model.BaseApplet;
import com.melmetec.tchats.UserFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Robot assistant: the company's applets come from the server; those placed in the settings page are listed there. */
@RunWith(RobolectricTestRunner.class)
public class RobotPluginTest {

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
        server.store("robotApps").put(company + "/2", list);

        robots.downloadAppPluginList(company); // what the settings page's pull to refresh asks for
        assertTrue("no applets came", UserFlow.waitFor(() -> !robots.getSettingRobotList().isEmpty()));
        assertEquals("[Expense helper]", names(robots.getSettingRobotList()).toString());
    }
}
