package com.melmetec.chatui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.melmetec.chatui.ui.SelectMultiGroupMemberActivity;
import com.melmetec.chatui.ui.chat.ChatActivity;

import com.melmetec.contactui.R;
import com.melmetec.standin.ChatHandlers;
import com.melmetec.standin.ContactsHandlers;
import com.melmetec.standin.MstpServer;
import com.melmetec.standin.SignInServer;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchats.MainActivity;
import com.melmetec.tchats.UserFlow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** Chats of a user signed in on the sign-in page from the app's start, working in the friends' company. */
@RunWith(RobolectricTestRunner.class)
public class SignedInChatTest {
    private MstpServer server;
    private MainActivity main;

    /** Alice (31001) signs in; Bob (31002) and Carol (31003) are her friends; she picks the friends' company. */
    @Before
    public void setUp() throws Exception {
        server = MstpServer.reset();
        SignInServer.reset().addUser("13800031001", "Pass1234", "31001");
        for (String[] u : new String[][]{{"31001", "Alice"}, {"31002", "Bob"}, {"31003", "Carol"}}) {
            ContactsHandlers.addUser(server, u[0], u[1], "138000" + u[0]);
        }
        ContactsHandlers.befriend(server, "31001", "31002");
        ContactsHandlers.befriend(server, "31001", "31003");
        UserFlow.signedIn("13800031001", "Pass1234");
        main = UserFlow.open(UserFlow.nextStarted());
        // the user works in the friends' company, picked as the company chooser picks it
        assertTrue("no company list", UserFlow.waitFor(() -> BaseApp.getContacts().getCompanyBaseInfo("-1") != null));
        BaseApp.getContacts().switchCompany("-1");
        assertTrue("the friends' company picked", UserFlow.waitFor(() -> "-1".equals(Base.getCurrentUserCompanyId())));
        assertTrue("online", UserFlow.waitFor(() -> server.isOnline("31001")));
        UserFlow.clearStarted();
    }

    private static int rowOf(ListView list, String text) {
        List<List<String>> rows = ChatTestSupport.rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(text)) return i;
        }
        return -1;
    }

    @Test
    public void aFriendsMessageShowsInTheMessageList() {
        ChatHandlers.text(server, "31002", "Bob", "31001", "lunch at noon?");
        ListView list = main.findViewById(R.id.conversation_list);
        assertTrue("the message listed: " + ChatTestSupport.rows(list), UserFlow.waitFor(() -> rowOf(list, "lunch at noon?") >= 0));
    }

    /** Bob's group with Alice and Carol (in the friends' company), whose message opens the chat. */
    @Test
    public void anAtInAGroupChatInsertsThePickedMembersName() throws Exception {
        JSONObject g = new JSONObject();
        g.put("groupId", "g31001");
        g.put("mstpGroupId", "g31001");
        g.put("groupName", "Team");
        g.put("groupType", 2);
        g.put("createUserId", "31002");
        g.put("createCompanyId", "-1");
        g.put("members", Arrays.asList("31001", "31002", "31003"));
        g.put("version", 1);
        server.<JSONObject>store("disgroups").put("g31001", g);
        server.setGroup("g31001", Arrays.asList("31001", "31002", "31003"));
        ChatHandlers.deliver(server, "31002", "Bob", "31001", "g31001", null, 0, "{\"content\":\"standup at ten\"}");
        ListView list = main.findViewById(R.id.conversation_list);
        assertTrue("the group's message listed: " + ChatTestSupport.rows(list), UserFlow.waitFor(() -> rowOf(list, "standup at ten") >= 0));
        int row = rowOf(list, "standup at ten");
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        ChatActivity chat = UserFlow.open(UserFlow.nextStarted(ChatActivity.class));

        EditText input = chat.findViewById(R.id.et_sendmessage);
        input.setText("thanks ");
        input.setSelection(input.length());
        input.getText().append('@');
        Intent pick = UserFlow.nextStarted(SelectMultiGroupMemberActivity.class);
        Activity members = UserFlow.open(pick);
        ListView rows = members.findViewById(R.id.listview_members);
        // the members other than the user, by their names
        assertTrue("the members named: " + ChatTestSupport.rows(rows), UserFlow.waitFor(() -> rowOf(rows, "Carol") >= 0));
        int at = rowOf(rows, "Carol");
        rows.performItemClick(rows.getAdapter().getView(at, null, rows), at, at);
        UserFlow.tap(members, members.getString(com.melmetec.userui.R.string.confirm));
        shadowOf(chat).receiveResult(pick, shadowOf(members).getResultCode(), shadowOf(members).getResultIntent());
        UserFlow.waitFor(() -> true);
        assertEquals("thanks @Carol  ", input.getText().toString());
    }
}
