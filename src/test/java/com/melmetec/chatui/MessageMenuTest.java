/*
 * Exercises what a one-to-one chat offers on a single message: deleting and forwarding from the
 * long-press menu, and opening and closing the text preview. Before each test the server is reset,
 * user 21001 is logged in, and a chat with Bob (21002) is opened. The helpers share that chat.
 * send and shown poll the visible views for a message. menu climbs from a message's text to its
 * bubble, long-presses it and clicks an entry of the popup. tapAccepted waits out the app's tap
 * guard before each of those gestures. stored reads the conversation back from the local database,
 * so a test can check the stored state as well as the screen.
 */
package com.melmetec.chatui;

import static com.melmetec.chatui.ChatTestSupport.idle;
import static com.melmetec.chatui.ChatTestSupport.loggedIn;
import static com.melmetec.chatui.ChatTestSupport.nextStarted;
import static com.melmetec.chatui.ChatTestSupport.open;
import static com.melmetec.chatui.ChatTestSupport.texts;
import static com.melmetec.chatui.ChatTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

import com.melmetec.chatui.ui.chat.ChatActivity;
import com.melmetec.chatui.ui.chat.TextPreviewUI;
import com.melmetec.standin.ChatHandlers;
import com.melmetec.standin.MstpServer;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.im.TIM;
import com.melmetec.tchat.im.message.ChatMessage;
import com.melmetec.tchat.util.DateUtil;
import com.melmetec.tchat.util.JsonTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** What a chat offers on its messages: the long-press menu (forward) and the text preview. */
@RunWith(RobolectricTestRunner.class)
public class MessageMenuTest {
    private MstpServer server;
    private TIM im;
    private ChatActivity chat;

    @Before
    public void setUp() throws Exception {
        server = MstpServer.reset();
        // 21001 is the user whose chat this is, since Bob's texts below are addressed to it; 21003
        // serves as Carol when a message is forwarded.
        im = loggedIn(server, "21001", "21002", "21003");
        // The intent action opens ChatActivity; the extras make it Bob's one-to-one conversation
        // rather than a group.
        Intent intent = new Intent("IntentAction_SSChatActivity");
        intent.putExtra("EXTRA_CONV_ID", "21002");
        intent.putExtra("EXTRA_IS_GROUP", false);
        intent.putExtra("EXTRA_CONVER_NAME", "Bob");
        chat = open(intent);
    }

    private void send(String text) {
        EditText input = chat.findViewById(R.id.et_sendmessage);
        input.setText(text);
        chat.findViewById(R.id.btn_send).performClick();
        // send returns only once the text is visible in the message list.
        shown(text);
    }

    private TextView shown(String text) {
        TextView[] found = new TextView[1];
        // The one-element array lets the polled lambda keep the view it found; the assignment
        // inside the condition stores it on the same check that ends the wait.
        waitFor("\"" + text + "\" shown", () -> (found[0] = find(chat.findViewById(R.id.message_list), text)) != null);
        return found[0];
    }

    /** Long-presses a message and picks an entry of the menu that opens. */
    private void menu(String message, String entry) {
        View bubble = shown(message);
        while (bubble.getId() != R.id.bubble) bubble = (View) bubble.getParent();
        tapAccepted();
        bubble.performLongClick();
        idle();
        // Robolectric keeps the popup window shown last; the long-press menu is expected to be it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("the menu opens", popup != null && popup.isShowing());
        View item = find(popup.getContentView(), entry);
        assertNotNull(entry + " in " + texts(popup.getContentView()), item);
        while (!item.hasOnClickListeners()) item = (View) item.getParent();
        tapAccepted();
        item.performClick();
        idle();
    }

    /** Waits until the app takes a tap again: its guard ignores a tap within a second of the last one it took. */
    private static void tapAccepted() {
        // The app's last accepted tap time is read through reflection from DateUtil's private
        // static field. For example, a last tap at 5000 ms lets the next one through from 6000 ms
        // on.
        waitFor("the tap guard's second", () -> System.currentTimeMillis()
                - (long) ReflectionHelpers.getStaticField(DateUtil.class, "lastClickTime") >= 1000);
    }

    @Test
    public void theLongPressMenuDeletesAMessageOnceConfirmed() throws Exception {
        ChatHandlers.text(server, "21002", "Bob", "21001", "keep this");
        ChatHandlers.text(server, "21002", "Bob", "21001", "drop this");
        shown("keep this");
        // Both messages must be in the database first, so the count of 1 afterwards shows that
        // exactly one was removed.
        waitFor("both stored", () -> stored().size() == 2);
        menu("drop this", chat.getString(R.string.del_msg));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue("the delete is asked", confirm != null && confirm.isShowing());
        // The confirm dialog's OK is found by its text in the dialog's decor view, then climbed to
        // its clickable ancestor like a menu entry.
        View ok = find(confirm.getWindow().getDecorView(), chat.getString(R.string.ok));
        while (!ok.hasOnClickListeners()) ok = (View) ok.getParent();
        ok.performClick();
        waitFor("the message gone from the list", () -> find(chat.findViewById(R.id.message_list), "drop this") == null);
        assertNotNull(find(chat.findViewById(R.id.message_list), "keep this"));
        assertEquals(1, stored().size());
        // The one row left in storage must be the kept message, not the deleted one.
        assertTrue(stored().get(0).getMessageContent().contains("keep this"));
    }

    private List<ChatMessage> stored() {
        return im.getmChatDbHelper().getChatMessageListByConversationId("21002", "0", false);
    }

    @Test
    public void theLongPressMenuForwardsAMessage() throws Exception {
        send("pass it on");
        menu("pass it on", chat.getString(R.string.forward_msg));
        // the contact picker (the contacts part's screen) answers with the one contact chosen
        Intent pick = nextStarted();
        assertTrue(pick.getComponent().getClassName().endsWith("SelectContactWithOrgListActivity"));
        Activity picker = open(pick);
        assertTrue(texts(picker.getWindow().getDecorView()).contains(picker.getString(R.string.contact_select_user_or_group)));
        // The contact picker's answer is built by hand: one contact, Carol (21003), in company
        // "0", as a JSON list under "select_contacts".
        SSStaffContact carol = new SSStaffContact();
        carol.setUAId("21003");
        carol.setName("Carol");
        carol.setCpyId("0");
        Intent picked = new Intent();
        picked.putExtra("select_contacts", JsonTools.bean2Json(Collections.singletonList(carol)));
        // The picker is never used for the choice; its result is handed straight to the chat that
        // started it.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, picked);
        // The forward opens a new chat with Carol, and the forwarded text must show in it.
        ChatActivity toCarol = open(nextStarted());
        // Each message the server received is parsed as a chat message; one addressed to 21003
        // with the text proves the forward left the app.
        waitFor("the forward at the server", () -> server.received().stream().map(ChatHandlers::chatMessage)
                .anyMatch(m -> "21003".equals(m.getString("receiverID")) && m.getString("messageContent").contains("pass it on")));
        assertTrue(texts(toCarol.findViewById(R.id.message_list)).contains("pass it on"));
    }

    @Test
    public void aDoubleTapOnATextOpensItsPreview() throws Exception {
        ChatHandlers.text(server, "21002", "Bob", "21001", "read me in full");
        View bubble = shown("read me in full");
        while (bubble.getId() != R.id.bubble) bubble = (View) bubble.getParent();
        // Two clicks in immediate succession, with no wait for the tap guard between them, make up
        // the double tap.
        bubble.performClick();
        bubble.performClick();
        Activity preview = open(nextStarted());
        assertEquals("com.melmetec.chatui.ui.chat.TextPreviewUI", preview.getClass().getName());
        assertTrue(texts(preview.getWindow().getDecorView()).contains("read me in full"));
    }

    @Test
    public void aTapOnThePreviewedTextClosesThePreview() throws Exception {
        // The preview is opened directly with its "text" extra, without going through the chat.
        Activity preview = open(new Intent(chat, TextPreviewUI.class).putExtra("text", "read me and go back"));
        // a finger's tap moves a little between down and up
        View text = preview.findViewById(R.id.content);
        // A down at (40, 20) and an up 80 ms later at (41, 22) move the finger 1 and 2 pixels, as
        // a real tap does.
        long t = SystemClock.uptimeMillis();
        text.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40f, 20f, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 41f, 22f, 0));
        idle();
        assertTrue(preview.isFinishing());
    }

    private static TextView find(View v, String text) {
        // A null or hidden view ends the search, so text in hidden views is never matched.
        // Otherwise the search is depth first and returns the first TextView whose whole text
        // equals the given one.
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
