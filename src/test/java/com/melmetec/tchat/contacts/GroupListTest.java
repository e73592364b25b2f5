/*
 * Checks that the contacts tab's Group chat row opens the group list and that touching a group
 * opens its chat. Two users are added and befriended on the server. 30052 creates two groups that
 * include 30051, and 30051 then logs in and walks the screens through UserFlow.
 */
package com.melmetec.tchat.contacts;

import static com.melmetec.tchat.contacts.ContactsTestSupport.otherUserSends;
import static com.melmetec.tchat.contacts.ContactsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.melmetec.standin.ContactsHandlers;
import com.melmetec.standin.MstpServer;
import com.melmetec.tchats.GroupListActivity;
import com.melmetec.tchats.MainActivity;
import com.melmetec.tchats.UserFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The contacts tab's Group chat row opens the group list, which shows the user's groups, and a group tapped by a finger
 * opens its chat. */
@RunWith(RobolectricTestRunner.class)
public class GroupListTest {

    @Test
    public void theGroupChatRowListsTheUsersGroupsAndAGroupOpensItsChat() throws Exception {
        // Uses MstpServer.get() and not reset(), so these users are added to whatever state the
        // server holds now; their ids are not the ones FriendsTest uses.
        MstpServer server = MstpServer.get();
        ContactsHandlers.addUser(server, "30051", "王五", "13800030051");
        ContactsHandlers.addUser(server, "30052", "张三", "13800030052");
        ContactsHandlers.befriend(server, "30051", "30052");
        for (String name : new String[]{"项目组", "读书会"}) {
            // Each group is created by 30052 with 30051 in groupCreateUserLists, which gives two
            // members and the "(2)" awaited below.
            otherUserSends(server, "/group.createGroup", "{\"groupName\":\"" + name + "\",\"userId\":\"30052\",\"groupType\":2,"
                    + "\"companyId\":\"-1\",\"groupCreateUserLists\":[{\"userId\":\"30051\"}]}");
        }
        MainActivity main = ContactsTestSupport.onContactsTab("13800030051", "30051", "-1");
        // Cleared so the next started intent is the one that comes from the Group chat tap.
        UserFlow.clearStarted();
        UserFlow.tap(main, "Group chat");
        Intent next = UserFlow.nextStarted();
        // The started screen is checked by class name before it is opened.
        assertEquals(GroupListActivity.class.getName(), next.getComponent().getClassName());
        GroupListActivity groups = UserFlow.open(next);
        waitFor("the groups listed", () -> UserFlow.texts(groups).containsAll(Arrays.asList("项目组", "读书会")));

        UserFlow.clearStarted();
        UserFlow.touch(ContactsTestSupport.shownText(groups, "项目组")); // a finger on the row's name
        // The tap must start ChatActivity, which is checked by its fully qualified class name.
        Intent chat = UserFlow.nextStarted();
        assertEquals("com.melmetec.chatui.ui.chat.ChatActivity", chat.getComponent().getClassName());
        Activity chatScreen = UserFlow.open(chat);
        waitFor("the group's chat", () -> UserFlow.texts(chatScreen).contains("项目组(2)")); // its name and member count
    }
}
