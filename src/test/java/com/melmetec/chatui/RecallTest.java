/*
 * Recalls a sent message from its long-press menu and checks the result on the screen, in the
 * local database and at the server; it also handles a recall sent by Bob. Before each test the
 * server is reset, user 21001 is logged in, and a chat with Bob (21002) is opened. send returns
 * only after the server has the message, a list row shows it, and its stored status is 2 (reported
 * sent), since only then does the menu offer the recall. menu then long-presses the message and
 * picks the entry. Fixed one-second sleeps keep every gesture clear of the app's tap guard.
 */
package com.melmetec.chatui;

import static com.melmetec.chatui.ChatTestSupport.idle;
import static com.melmetec.chatui.ChatTestSupport.loggedIn;
import static com.melmetec.chatui.ChatTestSupport.open;
import static com.melmetec.chatui.ChatTestSupport.rows;
import static com.melmetec.chatui.ChatTestSupport.texts;
import static com.melmetec.chatui.ChatTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melmetec.chatui.ui.chat.ChatActivity;
import com.melmetec.chatui.widget.EaseChatMessageList;
import com.melmetec.standin.ChatHandlers;
import com.melmetec.standin.MstpServer;
import com.melmetec.tchat.im.TIM;
import com.melmetec.tchat.im.message.ChatMessage;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A message already sent, recalled from its long-press menu: shown as recalled, and the recall goes to the peer. */
@RunWith(RobolectricTestRunner.class)
public class RecallTest {
    private MstpServer server;
    private TIM im;
    private ChatActivity chat;

    @Before
    public void setUp() throws Exception {
        server = MstpServer.reset();
        im = loggedIn(server, "21001", "21002");
        Intent intent = new Intent("IntentAction_SSChatActivity");
        intent.putExtra("EXTRA_CONV_ID", "21002");
        intent.putExtra("EXTRA_IS_GROUP", false);
        intent.putExtra("EXTRA_CONVER_NAME", "Bob");
        chat = open(intent);
    }

    private void send(String text) throws InterruptedException {
        EditText input = chat.findViewById(R.id.et_sendmessage);
        input.setText(text);
        // The sleep lets more than a second pass since the last tap, so the click on Send is not
        // ignored.
        Thread.sleep(1100);
        chat.findViewById(R.id.btn_send).performClick();
        // at the server, and shown
        waitFor("\"" + text + "\" sent", () -> server.received().stream().map(ChatHandlers::chatMessage)
                .anyMatch(m -> m.getString("messageContent").contains(text)) && shown(text));
        // and its success reported (only a sent message offers the recall)
        waitFor("\"" + text + "\" acknowledged", () -> !stored().isEmpty() && stored().get(0).getMsgStatus() == 2);
        idle();
    }

    /** Whether a row of the chat's list shows the text (as its adapter shows it). */
    private boolean shown(String text) {
        ListView list = ((EaseChatMessageList) chat.findViewById(R.id.message_list)).getListView();
        // Each row is the list of strings its adapter shows, and a row matches only when one of
        // those strings equals the text exactly, not when it merely contains it.
        return rows(list).stream().anyMatch(row -> row.contains(text));
    }

    private List<ChatMessage> stored() {
        return im.getmChatDbHelper().getChatMessageListByConversationId("21002", "0", false);
    }

    /** Long-presses a message and picks an entry of the menu that opens (a second after the last tap). */
    private void menu(String message, String entry) throws InterruptedException {
        // find does not wait, so the message must already be visible; send has waited for it.
        View bubble = find(chat.findViewById(R.id.message_list), message);
        assertNotNull(message + " shown", bubble);
        // Both sleeps give the long-press and the entry's click each a second clear of the
        // previous tap.
        Thread.sleep(1100);
        while (bubble.getId() != R.id.bubble) bubble = (View) bubble.getParent();
        bubble.performLongClick();
        idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("the menu opens", popup != null && popup.isShowing());
        View item = find(popup.getContentView(), entry);
        assertNotNull(entry + " in " + texts(popup.getContentView()), item);
        while (!item.hasOnClickListeners()) item = (View) item.getParent();
        Thread.sleep(1100);
        item.performClick();
        idle();
    }

    @Test
    public void aRecalledMessageShowsAsRecalledAndIsStoredSo() throws Exception {
        send("take it back");
        menu("take it back", chat.getString(R.string.withdraw_msg));
        String tip = chat.getString(R.string.withdrew_a_message);
        waitFor("the recall shown", () -> shown(tip));
        assertFalse(shown("take it back"));
        // The stored message keeps its row but its status becomes 6, the value the last test also
        // waits for on a recalled message.
        assertEquals(6, stored().get(0).getMsgStatus());
    }

    @Test
    public void aRecallReachesTheOtherEnd() throws Exception {
        send("wrong chat");
        // The message id is taken before the recall, since it is what the recall names.
        String msgId = stored().get(0).getMsgId();
        menu("wrong chat", chat.getString(R.string.withdraw_msg));
        // the server passes Bob the recall of that message (REVOKE, 2), after the message itself
        waitFor("the recall at the server", () -> server.received().stream().anyMatch(m -> m.getIntValue("status") == 2
                && msgId.equals(m.getString("optMessageID")) && m.getJSONArray("mstpIdList").contains("21002")));
        // Two messages wait for Bob at the server: the message itself and then its recall.
        assertEquals(2, server.waiting("21002"));
    }

    @Test
    public void aRecallFromTheOtherEndMarksTheMessageRecalled() throws Exception {
        // ChatHandlers.text returns the id of the message it delivers, and the recall below names
        // that id.
        String msgId = ChatHandlers.text(server, "21002", "Bob", "21001", "ignore this");
        waitFor("the message shown", () -> shown("ignore this"));
        ChatHandlers.recall(server, "21002", "21001", msgId);
        waitFor("the message stored as recalled", () -> stored().stream()
                .anyMatch(m -> msgId.equals(m.getMsgId()) && m.getMsgStatus() == 6));
        // shown as Bob's recall, with no re-edit (only the sender may edit a recalled message again)
        String tip = chat.getString(R.string.withdrew_a_message_without_name);
        ListView list = ((EaseChatMessageList) chat.findViewById(R.id.message_list)).getListView();
        // The recall's row shows Bob's name followed directly by the tip, with no space between
        // them.
        waitFor("the recall shown", () -> rows(list).stream().anyMatch(r -> r.contains("Bob" + tip)));
        // Each row's view is built afresh from the adapter, and the check fails on any row where
        // the re-edit view and its parent are both visible.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View reEdit = list.getAdapter().getView(i, null, list).findViewById(R.id.reEdit);
            assertFalse("re-edit offered: " + rows(list), reEdit.getVisibility() == View.VISIBLE
                    && ((View) reEdit.getParent()).getVisibility() == View.VISIBLE);
        }
    }

    private static TextView find(View v, String text) {
        // The same depth-first search as in MessageMenuTest: hidden views are skipped and a match
        // needs the whole text to be equal.
        if (v == null || !v.isShown()) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }
}
