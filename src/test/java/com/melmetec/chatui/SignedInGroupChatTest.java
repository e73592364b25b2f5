package com.melmetec.chatui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.melmetec.chatui.manager.ChatView;
import com.melmetec.chatui.ui.SelectMultiGroupMemberActivity;
import com.melmetec.chatui.ui.chat.ChatActivity;
import com.melmetec.contactui.R;
import com.melmetec.standin.ChatHandlers;
import com.melmetec.standin.MstpServer;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchats.MainActivity;
import com.melmetec.tchats.UserFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;


/** A group chat of a user signed in on the sign-in page from the app's start, working in the friends' company. */
@RunWith(RobolectricTestRunner.class)
public class SignedInGroupChatTest {
    /** Bob's group with Alice and Carol (in the friends' company), whose message opens the chat. */
    @Test
    public void anAtInAGroupChatInsertsThePickedMembersName() throws Exception {
        // A fresh server for each test.
        ChatActivity chat = groupChat(MstpServer.reset());

        EditText input = chat.findViewById(R.id.et_sendmessage);
        input.setText("thanks ");
        input.setSelection(input.length());
        // A single '@' typed at the end, after the caret was moved there.
        input.getText().append('@');
        Intent pick = UserFlow.nextStarted(SelectMultiGroupMemberActivity.class);
        Activity members = UserFlow.open(pick);
        ListView rows = members.findViewById(R.id.listview_members);
        // the members other than the user, by their names
        assertTrue("the members named: " + ChatTestSupport.rows(rows), UserFlow.waitFor(() -> SignedInChatTest.rowOf(rows, "Carol") >= 0));
        // The members must not have "No result" shown over them.
        assertFalse("\"No result\" over the members", members.findViewById(R.id.tv_no_result).isShown());
        int at = SignedInChatTest.rowOf(rows, "Carol");
        rows.performItemClick(rows.getAdapter().getView(at, null, rows), at, at);
        // The confirm button is found by its text from the user module's strings.
        UserFlow.tap(members, members.getString(com.melmetec.userui.R.string.confirm));
        shadowOf(chat).receiveResult(pick, shadowOf(members).getResultCode(), shadowOf(members).getResultIntent());
        UserFlow.waitFor(() -> true);
        // The picked name, then two spaces, after the text that was there.
        assertEquals("thanks @Carol  ", input.getText().toString());
    }

    /** Bob's avatar by his message, long-pressed, offers At, which puts his name in the input once. */
    @Test
    public void anAtFromAMembersAvatarInsertsHisNameOnce() throws Exception {
        ChatActivity chat = groupChat(MstpServer.reset());
        View row = UserFlow.shownWithText(chat.findViewById(R.id.message_list), "standup at ten");
        while (row.findViewById(R.id.iv_userhead) == null) row = (View) row.getParent();
        row.findViewById(R.id.iv_userhead).performLongClick();
        ChatTestSupport.idle();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("the avatar's menu opens", menu != null && menu.isShowing());
        UserFlow.tap(menu.getContentView(), "At");
        // The whole input must be exactly one "@Bob  ": nothing else in it and no second insert.
        assertEquals("@Bob  ", chat.<EditText>findViewById(R.id.et_sendmessage).getText().toString());
    }

    /** A company app's notice to Alice's group (an app that is not among her applets) shows in the group's chat. */
    @Test
    public void anAppsNoticeToTheGroupShowsInTheGroupsChat() throws Exception {
        MstpServer server = MstpServer.reset();
        ReflectionHelpers.setStaticField(ChatView.class, "instance", ReflectionHelpers.callConstructor(ChatView.class)); // not the last App's
        MainActivity main = SignedInChatTest.aliceSignsIn(server, "31012", "13800031012");
        // Made by 31002 in company "-1", the company the notice below names.
        ChatTestSupport.serverGroup(server, "g31012", "31002", "-1", "31012", "31002", "31003");
        JSONObject notice = new JSONObject();
        notice.put("cpyId", "-1");
        notice.put("fromUAId", "9077");
        notice.put("toGroupId", "g31012");
        notice.put("desc", "Lunch is served");
        // The notice's content names 31002 as its user.
        notice.put("content", "{\"userId\":\"31002\"}");
        notice.put("time", System.currentTimeMillis());
        // Pushed to 31012 under the app's tid, with the class and method names the notice is sent
        // with.
        server.pushFromAppServer("31012", String.valueOf(SCPSystemUtil.getTid()), "commonClass", "commonMethod", notice.toJSONString());
        ListView list = main.findViewById(R.id.conversation_list);
        // The desc must show in Alice's conversation list before the chat is opened from it.
        assertTrue("the notice listed: " + ChatTestSupport.rows(list), UserFlow.waitFor(() -> SignedInChatTest.rowOf(list, "Lunch is served") >= 0));
        int row = SignedInChatTest.rowOf(list, "Lunch is served");
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        ChatActivity chat = UserFlow.open(UserFlow.nextStarted(ChatActivity.class));
        assertTrue("the notice in the chat", UserFlow.waitFor(() -> ChatTestSupport.texts(chat.findViewById(R.id.message_list)).contains("Lunch is served")));
    }

    /** Alice signed in, and Bob's message in his group with her and Carol opened from the Messages tab. */
    private static ChatActivity groupChat(MstpServer server) throws Exception {
        MainActivity main = SignedInChatTest.aliceSignsIn(server, "31011", "13800031011");
        // Bob's group in company "-1" with Alice, him and Carol.
        ChatTestSupport.serverGroup(server, "g31001", "31002", "-1", "31011", "31002", "31003");
        ChatHandlers.deliver(server, "31002", "Bob", "31011", "g31001", null, 0, "{\"content\":\"standup at ten\"}");
        ListView list = main.findViewById(R.id.conversation_list);
        // The chat is opened from the row showing the message's content, once it is listed.
        assertTrue("the group's message listed: " + ChatTestSupport.rows(list), UserFlow.waitFor(() -> SignedInChatTest.rowOf(list, "standup at ten") >= 0));
        int row = SignedInChatTest.rowOf(list, "standup at ten");
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        ChatActivity chat = UserFlow.open(UserFlow.nextStarted(ChatActivity.class));
        ChatTestSupport.idle(); // the chat shown (its draft put in the input), then the user types
        return chat;
    }
}
