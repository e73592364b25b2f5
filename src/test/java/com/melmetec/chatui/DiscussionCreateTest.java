/*
 * Drives a discussion group end to end through the UI. Alice signs in and opens the message tab's
 * "+" menu, picks Bob and Carol in the contact picker and creates the group, then sends into the
 * group's chat; a message Bob sends to the group must then show beside hers. Each activity the app
 * starts is fetched with UserFlow.nextStarted and brought up with UserFlow.open, so the steps must
 * run in this order. The server object both delivers Bob's message and counts what is held for
 * each member.
 */
package com.melmetec.chatui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melmetec.baseui.view.TitleBar;
import com.melmetec.chatui.ui.chat.ChatActivity;
import com.melmetec.chatui.widget.EaseChatMessageList;
import com.melmetec.contactui.R;
import com.melmetec.standin.ChatHandlers;
import com.melmetec.standin.MstpServer;
import com.melmetec.tchats.DiscussionCreateActivity;
import com.melmetec.tchats.MainActivity;
import com.melmetec.tchats.SelectContactWithOrgListActivity;
import com.melmetec.tchats.UserFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A discussion group a signed-in user creates from the message tab's "+" menu (a test class of its own, as
 * SignedInGroupChatTest: a user's app state stays between tests of one JVM). */
@RunWith(RobolectricTestRunner.class)
public class DiscussionCreateTest {
    /**
     * Alice's "+" on the message tab, "create discussion", Bob and Carol picked, "Create": the group's chat opens, her
     * message goes to both, and Bob's answer in the group shows to her.
     */
    @Test
    public void aDiscussionCreatedFromTheMessageTabCarriesItsMembersMessages() throws Exception {
        MstpServer server = MstpServer.reset();
        MainActivity main = SignedInChatTest.aliceSignsIn(server, "31021", "13800031021");
        View tab = main.findViewById(R.id.conversation_list);
        while (tab.findViewById(R.id.title_bar) == null) tab = (View) tab.getParent();
        View plus = ((TitleBar) tab.findViewById(R.id.title_bar)).getRightFirstImage();
        // Checking visibility and a non-zero size before the click shows the "+" is actually laid
        // out on screen, not just present in the view tree.
        assertTrue("the + shown", plus.isShown() && plus.getWidth() > 0 && plus.getHeight() > 0);
        plus.performClick();
        UserFlow.waitFor(() -> true);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("the + menu opens", menu != null && menu.isShowing());
        UserFlow.tap(menu.getContentView(), main.getString(R.string.discussion_create));

        Intent pick = UserFlow.nextStarted(SelectContactWithOrgListActivity.class);
        Activity picker = UserFlow.open(pick);
        ListView friends = picker.findViewById(R.id.listview_contact_select);
        for (String name : new String[]{"Bob", "Carol"}) {
            // Rows can load after the picker opens, so each name is waited for; its index is then
            // read again for the click.
            assertTrue(name + " offered: " + ChatTestSupport.rows(friends), UserFlow.waitFor(() -> SignedInChatTest.rowOf(friends, name) >= 0));
            int at = SignedInChatTest.rowOf(friends, name);
            // The click goes through the adapter's own view for that row, with the row index as
            // both position and id.
            friends.performItemClick(friends.getAdapter().getView(at, null, friends), at, at);
        }
        UserFlow.tap(picker, ((TextView) picker.findViewById(R.id.tv_right_title)).getText().toString());
        // Robolectric does not pass an activity's result back to its caller by itself, so the
        // picker's result code and intent are handed to MainActivity, which then starts
        // DiscussionCreateActivity.
        shadowOf(main).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        DiscussionCreateActivity create = UserFlow.open(UserFlow.nextStarted(DiscussionCreateActivity.class));
        UserFlow.tap(create, "Create");

        ChatActivity chat = UserFlow.open(UserFlow.nextStarted(ChatActivity.class));
        ChatTestSupport.idle();
        // The group's conversation id, read from the chat's intent, is what Bob's reply is
        // addressed to below.
        String gid = chat.getIntent().getStringExtra("EXTRA_CONV_ID");
        // Counts held at the server for Bob and Carol before sending, so the wait below checks
        // that each count grew, not that it reached a fixed number.
        int bob = server.waiting("31002"), carol = server.waiting("31003");
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("kick-off at nine");
        // Waits past the one-second window in which the app's tap guard ignores a tap (see
        // MessageMenuTest.tapAccepted), so Send is taken.
        Thread.sleep(1100);
        UserFlow.tap(chat, "Send");
        // the message kept for both (offline) members
        assertTrue("sent to the group", UserFlow.waitFor(() -> server.waiting("31002") > bob && server.waiting("31003") > carol));

        ChatHandlers.deliver(server, "31002", "Bob", "31021", gid, null, 0, "{\"content\":\"see you there\"}");
        ListView messages = ((EaseChatMessageList) chat.findViewById(R.id.message_list)).getListView();
        // Both texts must be rows of the chat's list: Bob's reply is added and Alice's own message
        // is still there.
        assertTrue("Bob's answer shown: " + ChatTestSupport.rows(messages), UserFlow.waitFor(
                () -> SignedInChatTest.rowOf(messages, "see you there") >= 0 && SignedInChatTest.rowOf(messages, "kick-off at nine") >= 0));
    }
}
