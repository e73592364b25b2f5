package com.melmetec.chatui;

import static com.melmetec.chatui.ChatTestSupport.idle;
import static com.melmetec.chatui.ChatTestSupport.loggedIn;
import static com.melmetec.chatui.ChatTestSupport.open;
import static com.melmetec.chatui.ChatTestSupport.texts;
import static com.melmetec.chatui.ChatTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melmetec.chatui.ui.chat.ChatActivity;
import com.melmetec.standin.MstpServer;
import com.melmetec.tchat.im.TIM;
import com.melmetec.tchat.im.message.ChatMessage;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What a user does to a message already sent: recall it, delete it. */
@RunWith(RobolectricTestRunner.class)
public class AttachmentTest {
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

    private void send(String text) {
        EditText input = chat.findViewById(R.id.et_sendmessage);
        input.setText(text);
        chat.findViewById(R.id.btn_send).performClick();
        waitFor("\"" + text + "\" sent", () -> stored().stream().anyMatch(m -> m.getMessageContent().contains(text)
                && m.getMsgStatus() == 2));
        idle();
    }

    private List<ChatMessage> stored() {
        return im.getmChatDbHelper().getChatMessageListByConversationId("21002", "0", false);
    }

    /** Long-presses a message and picks an entry of the menu that opens (a second after the last tap). */
    private void menu(String message, String entry) throws InterruptedException {
        View bubble = find(chat.findViewById(R.id.message_list), message);
        assertNotNull(message + " shown", bubble);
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
        waitFor("the recall shown", () -> find(chat.findViewById(R.id.message_list), tip) != null);
        assertEquals(null, find(chat.findViewById(R.id.message_list), "take it back"));
        assertEquals(6, stored().get(0).getMsgStatus());
    }

    @Test
    public void aDeletedMessageLeavesTheListAndTheStore() throws Exception {
        send("keep me");
        send("drop me");
        menu("drop me", chat.getString(R.string.del_msg));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull("the delete is asked first", confirm);
        View ok = find(confirm.getWindow().getDecorView(), chat.getString(R.string.ok));
        assertNotNull("OK in " + texts(confirm.getWindow().getDecorView()), ok);
        while (!ok.hasOnClickListeners()) ok = (View) ok.getParent();
        ok.performClick();
        idle();
        waitFor("the message gone", () -> find(chat.findViewById(R.id.message_list), "drop me") == null);
        assertNotNull(find(chat.findViewById(R.id.message_list), "keep me"));
        assertEquals(1, stored().size());
        assertTrue(stored().get(0).getMessageContent().contains("keep me"));
    }

    private static TextView find(View v, String text) {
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
