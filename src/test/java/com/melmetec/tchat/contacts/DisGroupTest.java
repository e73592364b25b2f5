/*
 * Runs two tests, each on a server rebuilt by aliceAndFriends before it. The first signs in with
 * loggedIn and works the contacts module directly: it creates a group, fetches its members, asks
 * for its icon and renames it, then compares the module with the server's store. The second goes
 * through the screens: Alice leaves Bob's group and dismisses her own, and each step is checked on
 * the server, in the module and against a crash time stamp.
 */
package com.melmetec.tchat.contacts;

import static com.melmetec.tchat.contacts.ContactsTestSupport.friendNames;
import static com.melmetec.tchat.contacts.ContactsTestSupport.loggedIn;
import static com.melmetec.tchat.contacts.ContactsTestSupport.waitFor;
import static com.melmetec.tchat.contacts.DisGroupSteps.groupChat;
import static com.melmetec.tchat.contacts.DisGroupSteps.groupMadeBy;
import static com.melmetec.tchat.contacts.DisGroupSteps.groupSettings;
import static com.melmetec.tchat.contacts.DisGroupSteps.signsIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.melmetec.standin.MstpServer;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.util.SSGroupPhotoCacheManager;
import com.melmetec.tchat.disgroup.message.DisGroupInfo;
import com.melmetec.tchat.util.SCPSharedPreferencesUtils;
import com.melmetec.tchats.MainActivity;
import com.melmetec.tchats.UserFlow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Discussion groups: created with friends, their members and icon, renamed; left by a member and dismissed by the creator
 * on the group's settings screen. */
@RunWith(RobolectricTestRunner.class)
public class DisGroupTest {
    /**
     * Replaced before each test, so no group or login from another test is on it.
     */
    private MstpServer server;
    /**
     * Set only by the first test; group() reads it.
     */
    private ITContacts contacts;

    @Before
    public void setUp() {
        server = DisGroupSteps.aliceAndFriends();
    }

    @Test
    public void aGroupIsCreatedAndRenamed() {
        contacts = loggedIn(server, "30031");
        contacts.selectCompanyOnLoader("-1");
        waitFor("the friends", () -> friendNames(contacts).containsAll(Arrays.asList("张三", "李四")));
        // Alice creates the group with 张三 and 李四, type 2 as groupMadeBy sends, which makes three
        // members with her.
        contacts.createDiscuss("-1", "周会", 2, new ArrayList<>(Arrays.asList("30032", "30033")));
        // The fresh server has no groups, so the first group of company -1 is this new one.
        waitFor("the new group", () -> group() != null);
        String gid = group().getGroupId();
        contacts.doQueryDisGroupInfoByNetwork(gid);
        waitFor("its members", () -> contacts.getDiscussMembers(gid, "-1") != null
                && contacts.getDiscussMembers(gid, "-1").size() == 3);
        // the group list asks for its icon: a default one now, while the group photo cache draws the members' photo
        List<String> drawn = new ArrayList<>();
        // The receiver is registered before getDiscussIcon so that a broadcast sent during the
        // call is still caught.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                drawn.addAll(intent.getStringArrayListExtra("groupIdList"));
            }
        }, new IntentFilter(SSGroupPhotoCacheManager.ACTION_REFRESH_GROUP_PHOTO));
        // The returned icon is ignored; the test waits for the refresh broadcast that names this
        // group.
        contacts.getDiscussIcon(gid);
        waitFor("its icon drawn from the members", () -> drawn.contains(gid));

        contacts.modifyDiscussName(gid, "周例会");
        waitFor("the new name", () -> "周例会".equals(contacts.getGroupInfo(gid).getGroupName()));
        Map<String, JSONObject> groups = server.store("disgroups");
        // The rename is checked on the server too, not only in the module's group info.
        assertEquals("周例会", groups.get(gid).getString("groupName"));
    }

    /**
     * Alice, from the app's start, leaves Bob's group by its settings' shown button, then goes on to the group she
     * created and dismisses it there (the left group's members are asked for no more: the app goes on).
     */
    @Test
    public void aMemberLeavesAGroupAndTheCreatorDismissesOneThroughTheirSettings() throws Exception {
        MainActivity main = signsIn(server, "13800030031", "30031");
        // Both groups also get 30033; Bob (30032) creates the first with Alice and Alice creates
        // the second with him.
        String bobs = groupMadeBy(server, "30032", "30031", "项目组"), hers = groupMadeBy(server, "30031", "30032", "月会");
        Activity settings = groupSettings(groupChat(server, main, bobs));
        UserFlow.tap(settings, "Leave group");
        // Leaving asks for confirmation in a dialog, and OK is tapped in the latest one.
        UserFlow.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
        waitFor("the settings closed", settings::isFinishing);
        // Only Alice (30031) is gone, and the other members keep their order.
        assertEquals(Arrays.asList("30032", "30033"), server.<JSONObject>store("disgroups").get(bobs).getJSONArray("members"));
        assertNull(BaseApp.getContacts().getGroupInfo(bobs));

        Activity own = groupSettings(groupChat(server, main, hers));
        UserFlow.tap(own, "Dismiss group");
        UserFlow.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
        waitFor("the settings closed", own::isFinishing);
        // Unlike leaving, dismissing removes the group from the server's store entirely.
        assertFalse(server.store("disgroups").containsKey(hers));
        waitFor("the group gone", () -> BaseApp.getContacts().getGroupInfo(hers) == null);
        // A stored crash time stamp is taken as a crash during the steps.
        assertNull("the app crashed", SCPSharedPreferencesUtils.getCrashTimeStamp());
    }

    /**
     * Returns the first group of company -1, or null when the list is null or empty.
     */
    private DisGroupInfo group() {
        ArrayList<DisGroupInfo> list = contacts.getGroupList("-1");
        return list == null || list.isEmpty() ? null : list.get(0);
    }
}
