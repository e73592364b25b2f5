package com.melmetec.tchat.contacts;

import static com.melmetec.tchat.contacts.ContactsTestSupport.otherUserSends;
import static com.melmetec.tchat.contacts.ContactsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.melmetec.contactui.R;
import com.melmetec.standin.ContactsHandlers;
import com.melmetec.standin.MstpServer;
import com.melmetec.standin.SignInServer;
import com.melmetec.tchats.GroupListActivity;
import com.melmetec.tchats.UserFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The group list (the contacts page's group entry) shows the user's groups, and a group opens its chat. */
@RunWith(RobolectricTestRunner.class)
public class GroupListTest {

    @Test
    public void theGroupListShowsTheUsersGroupsAndOpensAGroupsChat() throws Exception {
        SignInServer.reset().addUser("13800030051", "Pass1234", "30051");
        MstpServer server = MstpServer.get();
        ContactsHandlers.addUser(server, "30051", "王五", "13800030051");
        ContactsHandlers.addUser(server, "30052", "张三", "13800030052");
        otherUserSends(server, "/group.createGroup", "{\"groupName\":\"项目组\",\"userId\":\"30052\",\"groupType\":2,"
                + "\"companyId\":\"-1\",\"groupCreateUserLists\":[{\"userId\":\"30051\"}]}");
        UserFlow.signedIn("13800030051", "Pass1234");
        // what the contacts page's group entry sends (ContactListFragment, ContactRecycleViewFragment)
        GroupListActivity groups = UserFlow.open(new Intent("IntentAction_GroupListActivity")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        ListView list = groups.findViewById(R.id.mListView);
        waitFor("the group listed", () -> UserFlow.texts(groups).contains("项目组"));

        UserFlow.clearStarted();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent chat = UserFlow.nextStarted();
        assertEquals("com.melmetec.chatui.ui.chat.ChatActivity", chat.getComponent().getClassName());
    }
}
