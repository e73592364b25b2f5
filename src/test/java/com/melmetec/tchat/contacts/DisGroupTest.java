package com.melmetec.tchat.contacts;

import static com.melmetec.tchat.contacts.ContactsTestSupport.friendNames;
import static com.melmetec.tchat.contacts.ContactsTestSupport.loggedIn;
import static com.melmetec.tchat.contacts.ContactsTestSupport.otherUserSends;
import static com.melmetec.tchat.contacts.ContactsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.melmetec.standin.ContactsHandlers;
import com.melmetec.standin.MstpServer;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.util.SSGroupPhotoCacheManager;
import com.melmetec.tchat.disgroup.message.DisGroupInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Discussion groups: created with friends, their members and icon, renamed, dismissed by the creator, left by a member. */
@RunWith(RobolectricTestRunner.class)
public class DisGroupTest {
    private MstpServer server;
    private ITContacts contacts;

    @Before
    public void setUp() {
        server = MstpServer.reset();
        ContactsHandlers.addUser(server, "30031", "王五", "13800030031");
        ContactsHandlers.addUser(server, "30032", "张三", "13800030032");
        ContactsHandlers.addUser(server, "30033", "李四", "13800030033");
        ContactsHandlers.befriend(server, "30031", "30032");
        ContactsHandlers.befriend(server, "30031", "30033");
        contacts = loggedIn(server, "30031");
        contacts.selectCompanyOnLoader("-1");
        waitFor("the friends", () -> friendNames(contacts).containsAll(Arrays.asList("张三", "李四")));
    }

    @Test
    public void aGroupIsCreatedRenamedAndDismissed() {
        contacts.createDiscuss("-1", "周会", 2, new ArrayList<>(Arrays.asList("30032", "30033")));
        waitFor("the new group", () -> group() != null);
        String gid = group().getGroupId();
        contacts.doQueryDisGroupInfoByNetwork(gid);
        waitFor("its members", () -> contacts.getDiscussMembers(gid, "-1") != null
                && contacts.getDiscussMembers(gid, "-1").size() == 3);
        // the group list asks for its icon: a default one now, while the group photo cache draws the members' photo
        List<String> drawn = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                drawn.addAll(intent.getStringArrayListExtra("groupIdList"));
            }
        }, new IntentFilter(SSGroupPhotoCacheManager.ACTION_REFRESH_GROUP_PHOTO));
        contacts.getDiscussIcon(gid);
        waitFor("its icon drawn from the members", () -> drawn.contains(gid));

        contacts.modifyDiscussName(gid, "周例会");
        waitFor("the new name", () -> "周例会".equals(contacts.getGroupInfo(gid).getGroupName()));
        Map<String, JSONObject> groups = server.store("disgroups");
        assertEquals("周例会", groups.get(gid).getString("groupName"));

        contacts.dismissDiscuss(gid);
        waitFor("the group gone", () -> group() == null);
        assertFalse(groups.containsKey(gid));
    }

    @Test
    public void aMemberLeavesAGroupAnotherCreated() {
        otherUserSends(server, "/group.createGroup", "{\"groupName\":\"项目组\",\"userId\":\"30032\",\"groupType\":2,"
                + "\"companyId\":\"-1\",\"groupCreateUserLists\":[{\"userId\":\"30031\"},{\"userId\":\"30033\"}]}");
        contacts.updateGroupList("-1");
        waitFor("the group", () -> group() != null);
        String gid = group().getGroupId();
        contacts.quitDiscuss(gid);
        waitFor("the group gone", () -> group() == null);
        Map<String, JSONObject> groups = server.store("disgroups");
        assertEquals(Arrays.asList("30032", "30033"), groups.get(gid).getJSONArray("members"));
    }

    private DisGroupInfo group() {
        ArrayList<DisGroupInfo> list = contacts.getGroupList("-1");
        return list == null || list.isEmpty() ? null : list.get(0);
    }
}
