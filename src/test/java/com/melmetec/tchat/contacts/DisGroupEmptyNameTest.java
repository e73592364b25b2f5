package com.melmetec.tchat.contacts;

import static com.melmetec.tchat.contacts.ContactsTestSupport.waitFor;
import static com.melmetec.tchat.contacts.DisGroupSteps.groupChat;
import static com.melmetec.tchat.contacts.DisGroupSteps.groupMadeBy;
import static com.melmetec.tchat.contacts.DisGroupSteps.groupSettings;
import static com.melmetec.tchat.contacts.DisGroupSteps.renames;
import static com.melmetec.tchat.contacts.DisGroupSteps.signsIn;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.melmetec.standin.MstpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A group whose name its creator leaves empty on the rename screen. */
@RunWith(RobolectricTestRunner.class)
public class DisGroupEmptyNameTest {
    /** Alice saves her group's name empty: the group is named after its first members, in words that read. */
    @Test
    public void anEmptyNameGivesTheGroupAReadableName() throws Exception {
        // Each test gets a fresh server: Alice (30031) and her friends 张三, 李四 and 赵六.
        MstpServer server = DisGroupSteps.aliceAndFriends();
        String gid = groupMadeBy(server, "30031", "30032", "周会");
        Activity settings = groupSettings(groupChat(server, signsIn(server, "13800030031", "30031"), gid));
        renames(settings, "");
        // The wait below reads this same object each time, so it sees the rename only if the
        // server changes the stored object rather than storing a new one.
        JSONObject group = server.<JSONObject>store("disgroups").get(gid);
        // This waits for any change from the old name, so a wrong new name fails at the assertion
        // with its text instead of timing out.
        waitFor("renamed on the server", () -> !"周会".equals(group.getString("groupName")));
        // The members' names in the group's order (creator 王五, then 张三 and 李四).
        assertEquals("王五,张三,李四 and others", group.getString("groupName"));
    }
}
