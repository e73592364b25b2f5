/*
 * Robolectric tests that drive the chat screens against a standin server. Before each test the
 * server is reset and a user is logged in. Each test then opens the main activity by its intent
 * action and has the server deliver messages. It waits for the conversation row, clicks the row to
 * start ChatActivity, and checks what the screens show, what the server received or what the chat
 * database stored. The private helpers walk the shown view tree, either for a text view with an
 * exact text or for the first shown view of a type.
 */
package com.melmetec.chatui;

import static com.melmetec.chatui.ChatTestSupport.idle;
import static com.melmetec.chatui.ChatTestSupport.loggedIn;
import static com.melmetec.chatui.ChatTestSupport.nextStarted;
import static com.melmetec.chatui.ChatTestSupport.open;
import static com.melmetec.chatui.ChatTestSupport.rows;
import static com.melmetec.chatui.ChatTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.melmetec.chatui.ui.chat.ChatActivity;
import com.melmetec.chatui.widget.EaseChatMessageList;
import com.melmetec.chatui.widget.chatrow.EaseChatRowTravel;
import com.melmetec.standin.ChatHandlers;
import com.melmetec.standin.MstpServer;
import com.melmetec.tbrowser.BrowserActivity;
import com.melmetec.tchat.im.TIM;
import com.melmetec.tchat.im.message.ChatMessage;
import com.melmetec.tchats.MainActivity;
import com.melmetec.tchats.UserFlow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The message list and one-to-one chat: messages from the server, unread counts, sending text and emoji. */
@RunWith(RobolectricTestRunner.class)
public class ConversationTest {
    /**
     * A fresh server per test: tests push messages in through ChatHandlers and read what the app
     * sent through received().
     */
    private MstpServer server;
    /**
     * The logged-in instance; its chat database is read to check stored messages.
     */
    private TIM im;

    @Before
    public void setUp() {
        // Resetting empties received(), so the first item the server receives later is the message
        // the test sent.
        server = MstpServer.reset();
        im = loggedIn(server, "21001", "21002");
    }

    private static ListView conversations(Activity main) {
        return main.findViewById(R.id.conversation_list);
    }

    /**
     * Matches whole row texts only, since List.contains compares each string by equality: a row
     * ["Bob", "second", "2"] matches "second" but not "sec". Returns the first matching index, or
     * -1 when no row matches.
     */
    private static int rowOf(ListView list, String text) {
        List<List<String>> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(text)) return i;
        }
        return -1;
    }

    @Test
    public void messagesFromTheServerUpdateTheListAndItsUnreadCount() throws Exception {
        Activity main = open(new Intent("IntentAction_MainActivity"));
        ChatHandlers.text(server, "21002", "Bob", "21001", "first");
        ChatHandlers.text(server, "21002", "Bob", "21001", "second");
        ListView list = conversations(main);
        // The row must exist and must show "2" as one of its texts, so both messages land in one
        // row with their unread count.
        waitFor("the conversation with two unread", () -> rowOf(list, "second") >= 0
                && rows(list).get(rowOf(list, "second")).contains("2"));
        // Both messages come from the same sender, so they collapse into a single conversation.
        assertEquals(1, list.getAdapter().getCount());

        // opening the conversation reads it: the count goes
        int row = rowOf(list, "second");
        // A freshly built row view is clicked, with the row index passed as both position and id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        // The click starts an activity rather than showing it; nextStarted takes that intent and
        // open launches it.
        ChatActivity chat = open(nextStarted());
        chat.finish();
        // The row still shows "second" as its last message, so it can be found again after the
        // chat closes.
        waitFor("the unread count cleared", () -> !rows(list).get(rowOf(list, "second")).contains("2"));
        ChatHandlers.text(server, "21002", "Bob", "21001", "third");
        // The count is 1, not 3, so the earlier messages stayed read.
        waitFor("one unread again", () -> rowOf(list, "third") >= 0 && rows(list).get(rowOf(list, "third")).contains("1"));
    }

    @Test
    public void aConversationOpensFromTheListAndSendsAndReceivesTextWithEmoji() throws Exception {
        Activity main = open(new Intent("IntentAction_MainActivity"));
        ChatHandlers.text(server, "21002", "Bob", "21001", "hi [\u5fae\u7b11]");
        ListView list = conversations(main);
        // The conversation list shows the raw text, bracketed code included.
        waitFor("the conversation", () -> rowOf(list, "hi [\u5fae\u7b11]") >= 0);
        int row = rowOf(list, "hi [\u5fae\u7b11]");
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        ChatActivity chat = open(nextStarted());

        // the received text shows its emoji as an image
        TextView received = shownText(chat.findViewById(R.id.message_list), "hi [\u5fae\u7b11]");
        // In the chat, the same text carries exactly one ImageSpan, which draws the bracketed code
        // as an image.
        assertTrue(((Spanned) received.getText()).getSpans(0, received.length(), ImageSpan.class).length == 1);

        // an emoji picked from the emoji pager goes into the input, then out with the text
        EditText input = chat.findViewById(R.id.et_sendmessage);
        input.setText("hello ");
        // Puts the cursor at the end, so the picked emoji is inserted after "hello ".
        input.setSelection(input.length());
        chat.findViewById(R.id.rl_face).performClick();
        // Lets the emoji pager lay out its items before the search.
        idle();
        // firstShown skips any RecyclerView that has no children yet.
        RecyclerView emojis = firstShown(chat.findViewById(R.id.input_menu), RecyclerView.class);
        // the first item is the group's title, the emoji follow it
        emojis.getChildAt(1).performClick();
        // On failure, the message shows what the input actually holds; the emoji enters as its
        // bracketed code.
        assertTrue(input.getText().toString(), input.getText().toString().startsWith("hello ["));
        // Captured before sending, so the later checks compare against the exact text the input
        // held.
        String sent = input.getText().toString();
        chat.findViewById(R.id.btn_send).performClick();

        waitFor("the message at the server", () -> !server.received().isEmpty());
        // The payload's messageContent is itself a JSON string, so it is parsed again to reach its
        // content field.
        JSONObject out = ChatHandlers.chatMessage(server.received().get(0));
        assertEquals("21002", out.getString("receiverID"));
        assertEquals(sent, JSONObject.parseObject(out.getString("messageContent")).getString("content"));
        shownText(chat.findViewById(R.id.message_list), sent);
        List<ChatMessage> stored = im.getmChatDbHelper().getChatMessageListByConversationId("21002", "0", false);
        // One received message plus one sent message.
        assertEquals(2, stored.size());
        // The XOR holds only if exactly one of the two contains "hi": the received "hi ..." does,
        // and "hello ..." does not.
        assertTrue(stored.get(0).getMessageContent().contains("hi") ^ stored.get(1).getMessageContent().contains("hi"));
    }

    @Test
    public void aTravelCardWithoutContentShowsInTheChatWithTheMessagesAfterIt() throws Exception {
        Activity main = open(new Intent("IntentAction_MainActivity"));
        // Type 14 carrying template 11 with an empty displayData: a travel card with nothing to
        // show.
        ChatHandlers.deliver(server, "21002", "Bob", "21001", null, null, 14, "", 0, 0, null,
                "{\"templateType\":11,\"contentData\":{\"displayData\":{}}}");
        ChatHandlers.text(server, "21002", "Bob", "21001", "see you at the station");
        ListView list = conversations(main);
        waitFor("the conversation", () -> rowOf(list, "see you at the station") >= 0);
        int row = rowOf(list, "see you at the station");
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        ChatActivity chat = open(nextStarted());

        shownText(chat.findViewById(R.id.message_list), "see you at the station");
        // Only a travel row that has children counts, because firstShown passes over empty groups.
        assertTrue("the travel card is listed", firstShown(chat.findViewById(R.id.message_list), EaseChatRowTravel.class) != null);
    }

    /** A travel card (template 11) whose CONTENT text is the given travel display content. */
    private void travelCard(String travel) {
        // Serialises twice: the travel JSON becomes body.text, and body becomes a string under
        // CONTENT. The result is
        // {"templateType":11,"contentData":{"displayData":{"CONTENT":"{\"text\":\"...\"}"}}}.
        JSONObject body = new JSONObject();
        body.put("text", travel);
        JSONObject display = new JSONObject();
        display.put("CONTENT", body.toJSONString());
        JSONObject contentData = new JSONObject();
        contentData.put("displayData", display);
        JSONObject data = new JSONObject();
        data.put("templateType", 11);
        data.put("contentData", contentData);
        // The same delivery arguments as the content-less card, with this payload in the last
        // argument.
        ChatHandlers.deliver(server, "21002", "Bob", "21001", null, null, 14, "", 0, 0, null, data.toJSONString());
    }

    @Test
    public void aTravelCardRowReusedForAHotelCardShowsTheHotelNotTheTrain() throws Exception {
        Activity main = open(new Intent("IntentAction_MainActivity"));
        // The hotel card goes first and the train card second, so in the chat the train is the
        // last message and the hotel the one before it.
        travelCard("{\"template\":2,\"title\":\"Hotel booked\",\"details\":[{\"hotelName\":\"Lakeside\","
                + "\"hotelAddress\":\"1 Shore Road\",\"hotelType\":\"Double\"}],\"actions\":[]}");
        travelCard("{\"template\":3,\"title\":\"Train booked\",\"details\":[{\"passengerName\":\"Ann\","
                + "\"seatNo\":\"5A\",\"seatType\":\"Second\",\"wicket\":\"A1\"}],\"actions\":[]}");
        ListView list = conversations(main);
        // Both cards come from one sender, so the only conversation is row 0.
        waitFor("the conversation", () -> list.getCount() > 0);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ChatActivity chat = open(nextStarted());
        ListView messages = ((EaseChatMessageList) chat.findViewById(R.id.message_list)).getListView();
        // Finds the shown passenger name; the loop below climbs its parents to the travel row that
        // holds it.
        View row = shownText(messages, "Ann");
        while (!(row instanceof EaseChatRowTravel)) row = (View) row.getParent();

        // the list hands the train card's row, scrolled out of view, to the hotel card
        messages.getAdapter().getView(messages.getCount() - 2, row, messages);
        // The hotel name must show after its label prefix.
        shownText(row, "\u9152\u5e97\u540d\u79f0\uff1aLakeside");
        // No text view still reading "Ann" may remain shown in the rebound row.
        assertEquals(null, find(row, "Ann"));
    }

    @Test
    public void aTravelCardShowsWithoutActionsAndItsActionOpensItsPageInTheBrowser() throws Exception {
        Activity main = open(new Intent("IntentAction_MainActivity"));
        // A card with no actions key at all.
        travelCard("{\"template\":1,\"title\":\"Flight delayed\"}");
        ListView list = conversations(main);
        waitFor("the conversation", () -> list.getCount() > 0);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ChatActivity chat = open(nextStarted());
        // a card without actions shows; the next card's action opens its page
        shownText(chat.findViewById(R.id.message_list), "Flight delayed");
        // Delivered while the chat is open, so the list must pick up the new card by itself.
        travelCard("{\"template\":2,\"title\":\"Hotel booked\",\"actions\":[{\"urlName\":\"Open order\","
                + "\"url\":\"http://127.0.0.1:9/order\"}]}");
        shownText(chat.findViewById(R.id.message_list), "Open order");

        // Taps the shown view whose text is the action's urlName.
        UserFlow.tap(chat, "Open order");
        Intent page = nextStarted();
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        // The browser receives the action's url under key_url.
        assertEquals("http://127.0.0.1:9/order", page.getStringExtra("key_url"));
    }

    /** The shown text view of the message list whose text is the given one (waiting for it). */
    private static TextView shownText(View list, String text) {
        // A one-slot array, so the lambda can hand back what it finds.
        TextView[] found = new TextView[1];
        // Assigning inside the condition keeps the view from the check that succeeded.
        waitFor("the message \"" + text + "\" shown", () -> (found[0] = find(list, text)) != null);
        return found[0];
    }

    /**
     * Depth-first in child order, returning the first text view whose whole text equals the given
     * one.
     */
    private static TextView find(View v, String text) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped as a whole.
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /**
     * Uses the same walk as find but matches by type, returning the first shown match.
     */
    private static <T extends View> T firstShown(View v, Class<T> type) {
        if (!v.isShown()) return null;
        // A matching group with no children is passed over and the search goes on below it, so an
        // empty list before layout is never returned.
        if (type.isInstance(v) && (!(v instanceof ViewGroup) || ((ViewGroup) v).getChildCount() > 0)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = firstShown(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }
}
