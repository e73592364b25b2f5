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

/** Robot assistant: the company's applets come from the server and those placed in the settings page are listed there. */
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
        org.robolectric.shadows.ShadowLog.stream = System.out; // DBGLOG
        MstpServer server = ServicesFlow.signedIn("13800000013", "10113");
        IRobotContact robots = BaseApp.getRobotContact();
        String company = BaseApp.getTUser().getCurrentCompanyId();
        JSONArray list = new JSONArray();
        list.add(app(9001, "Expense helper", -2));
        list.add(app(9002, "Leave desk", 1));
        server.store("robotApps").put(("-1".equals(company) ? "-1" : company) + "/2", list);

        System.out.println("DBG company=" + company + " valid=" + ((com.melmetec.tchat.contacts.TContacts) BaseApp.getContacts()).queryValidCompanyIds());
        robots.downloadAppPluginList(company); // what the settings page's pull to refresh asks for
        UserFlow.waitFor(() -> !robots.getSettingRobotList().isEmpty());
        try {
            java.lang.reflect.Field f = TRobotContact.class.getDeclaredField("appPluginListMap"); f.setAccessible(true);
            Object m = f.get(robots);
            System.out.println("DBG map=" + m + " cur=" + ((TRobotContact) robots).getCurrentCompanyId());
            java.lang.reflect.Field h = TRobotContact.class.getDeclaredField("appPluginDbHelper"); h.setAccessible(true);
            Object helper = h.get(robots);
            Thread t = new Thread(() -> { try {
                System.out.println("DBG db list=" + ((com.melmetec.tchat.robotplugin.db.IRobotPluginDbHelper) helper).getAppPluginList("-1", 2).size());
                java.lang.reflect.Field rh = helper.getClass().getDeclaredField("mRoomHelper"); rh.setAccessible(true);
                System.out.println("DBG dao=" + ((com.melmetec.tchat.robotplugin.db.room.RobotRoomDbHelper) rh.get(helper)).getRobotPluginDao());
            } catch (Exception e) { e.printStackTrace(System.out); } });
            t.start(); t.join();
            if (m instanceof java.util.Map) for (Object v : ((java.util.Map<?, ?>) m).values()) for (Object a : (List<?>) v) { BaseApplet b = (BaseApplet) a; System.out.println("DBG item " + b.getRobotItem().getAppName() + " loc=" + b.getRobotItem().getLocations() + " vis=" + b.getRobotItem().getIsVisible() + " show=" + b.getRobotItem().getIsshow() + " tag=" + b.getRobotItem().getAppTag() + " cpy=" + b.getRobotItem().getCompanyId()); }
        } catch (Exception e) { e.printStackTrace(); }
        assertTrue("no applets came", !robots.getSettingRobotList().isEmpty());
        assertEquals("[Expense helper]", names(robots.getSettingRobotList()).toString());
    }
}
