/*
 * Robolectric tests of the app's message search, run against in-process sign-in and messaging
 * servers that each test resets before use. Each test registers its users on those servers, signs
 * in, waits for the contact and message state it needs, and then types a term into the search
 * screen's content field. Results are checked only through the texts that UserFlow reads off the
 * screen, except in one test, which watches the result list's visibility. The first test reaches
 * the search screen through the message tab's icon and goes on into the chat. The other tests open
 * the search screen directly by its intent action.
 */
package com.melmetec.tchats;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.melmetec.chatui.ui.chat.ChatActivity;
import com.melmetec.standin.ChatHandlers;
import com.melmetec.standin.ContactsHandlers;
import com.melmetec.standin.MstpServer;
import com.melmetec.standin.SignInServer;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.im.TIM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The message search: a received message is found by a word it holds and opens its chat there; a word nothing holds finds nothing. */
@RunWith(RobolectricTestRunner.class)
public class MessageSearchTest {

    @Test
    public void aReceivedMessageIsFoundByAWordItHolds() throws Exception {
        // Each test starts from a reset server so that no users, friendships or messages are left
        // over from an earlier test.
        MstpServer server = MstpServer.reset();
        SignInServer.reset().addUser("13800000012", "Pass1234", "10114");
        ContactsHandlers.addUser(server, "10114", "Alice", "13800000012");
        ContactsHandlers.addUser(server, "10115", "Bob", "13800010115");
        ContactsHandlers.befriend(server, "10114", "10115");
        // Sign-in needs the account that SignInServer registered just above, with the same phone
        // number and password.
        UserFlow.signedIn("13800000012", "Pass1234");
        MainActivity main = UserFlow.open(UserFlow.nextStarted());
        // Switching to company "-1" is only done after its base info has loaded; otherwise the
        // switch would have nothing to pick.
        assertTrue("no company list", UserFlow.waitFor(() -> BaseApp.getContacts().getCompanyBaseInfo("-1") != null));
        BaseApp.getContacts().switchCompany("-1"); // Bob's messages are in the friends' company
        // Messages are only pushed once the client is both in the friends' company and reported
        // online by the server, so none of them arrive before the client can receive them.
        assertTrue("the user is not online", UserFlow.waitFor(() -> "-1".equals(Base.getCurrentUserCompanyId())
                && server.isOnline("10114")));
        // The keyword message is sent first, and twelve plain notes follow it. The match is then
        // an older message and not the newest, so the chat must open at a position inside its
        // history.
        ChatHandlers.text(server, "10115", "Bob", "10114", "the invoice number is 4711");
        // The IM component is looked up by its class name and cast, and is used only to count what
        // the client has stored.
        TIM im = (TIM) Base.getComponent("com.melmetec.tchat.im.TIM");
        for (int i = 1; i <= 12; i++) ChatHandlers.text(server, "10115", "Bob", "10114", "later note " + i);
        // The fourth argument to getMessages filters by text. The wait ends only when "4711"
        // matches exactly one stored message and "later note" matches all twelve, so both batches
        // have arrived before the UI is used.
        assertTrue("the messages were not received", UserFlow.waitFor(
                () -> im.getMessages(BaseApp.getTUser().getCurrentCompanyId(), "10115", false, "4711").size() == 1
                        && im.getMessages(BaseApp.getTUser().getCurrentCompanyId(), "10115", false, "later note").size() == 12));

        // the message tab's search icon
        View tab = main.findViewById(com.melmetec.mainui.R.id.conversation_list);
        while (tab.findViewById(com.melmetec.mainui.R.id.title_bar) == null) tab = (View) tab.getParent();
        // The loop above climbs from the conversation list to the first ancestor that holds the
        // title bar, and the search icon is looked up inside that ancestor.
        View icon = tab.findViewById(com.melmetec.mainui.R.id.new_titlebar_calendar_btn);
        // A non-zero width and height prove that the icon is laid out and visible, not merely
        // present in the view tree.
        assertTrue("the search icon shown", icon.isShown() && icon.getWidth() > 0 && icon.getHeight() > 0);
        icon.performClick();
        // nextStarted with a class waits for, or picks, the started intent for that screen, which
        // UserFlow.open then creates.
        ConversationMessageSearchActivity search = UserFlow.open(UserFlow.nextStarted(ConversationMessageSearchActivity.class));
        ((EditText) search.findViewById(com.melmetec.mainui.R.id.content_edit)).setText("invoice");
        // the result row shows the sender and the start of the message
        assertTrue("the message was not found: " + UserFlow.texts(search), UserFlow.waitFor(() -> {
            // The condition reads the screen's texts again on every check, so the result may
            // appear after the search finishes asynchronously.
            List<String> shown = UserFlow.texts(search);
            return shown.contains("Bob") && shown.stream().anyMatch(t -> t.startsWith("the invoice"));
        }));
        // The "No result" text must be absent even though a match was shown.
        assertFalse(UserFlow.texts(search).contains("No result"));

        // a tap on the result opens Bob's chat at that message (the later ones below it), and the app goes on
        UserFlow.tap(search, "Bob");
        // The tap on the sender's name must start the chat screen.
        ChatActivity chat = UserFlow.open(UserFlow.nextStarted(ChatActivity.class));
        // The chat has to show the keyword message itself, although twelve newer messages follow
        // it.
        assertTrue("the chat is not at the message: " + UserFlow.texts(chat),
                UserFlow.waitFor(() -> UserFlow.texts(chat).contains("the invoice number is 4711")));
        // The deadline lies two seconds ahead, and the wait below runs until it has passed (its
        // result is not asserted). A chat that closes itself shortly after opening is then seen as
        // finishing.
        long later = System.currentTimeMillis() + 2000;
        UserFlow.waitFor(() -> System.currentTimeMillis() > later);
        assertFalse(chat.isFinishing());
    }

    @Test
    public void aMessageIsFoundByAWordWithASlash() throws Exception {
        // The setup matches the first test with a new pair of users, a single message that
        // contains a slash, and no main screen.
        MstpServer server = MstpServer.reset();
        SignInServer.reset().addUser("13800000019", "Pass1234", "10119");
        ContactsHandlers.addUser(server, "10119", "Alice", "13800000019");
        ContactsHandlers.addUser(server, "10120", "Carl", "13800010120");
        ContactsHandlers.befriend(server, "10119", "10120");
        UserFlow.signedIn("13800000019", "Pass1234");
        assertTrue("no company list", UserFlow.waitFor(() -> BaseApp.getContacts().getCompanyBaseInfo("-1") != null));
        BaseApp.getContacts().switchCompany("-1");
        assertTrue("the user is not online", UserFlow.waitFor(() -> "-1".equals(Base.getCurrentUserCompanyId())
                && server.isOnline("10119")));
        // The search term "docs/2024" includes the slash, so a search that splits or drops that
        // character would find nothing.
        ChatHandlers.text(server, "10120", "Carl", "10119", "the report is in docs/2024");
        TIM im = (TIM) Base.getComponent("com.melmetec.tchat.im.TIM");
        assertTrue("the message was not received", UserFlow.waitFor(
                () -> im.getMessages(BaseApp.getTUser().getCurrentCompanyId(), "10120", false, "report").size() == 1));

        // The search screen is opened by its intent action, limited to the app's own package.
        ConversationMessageSearchActivity search = UserFlow.open(new Intent("IntentAction_ConversationMessageSearchActivity")
                .setPackage(BaseApp.getContext().getPackageName()));
        ((EditText) search.findViewById(com.melmetec.mainui.R.id.content_edit)).setText("docs/2024");
        // The message is found when any text on the screen begins with the message's opening
        // words.
        assertTrue("the message was not found: " + UserFlow.texts(search), UserFlow.waitFor(
                () -> UserFlow.texts(search).stream().anyMatch(t -> t.startsWith("the report"))));
    }

    @Test
    public void aWordNothingHoldsFindsNothing() throws Exception {
        // No contacts, friendships or messages are set up, so no source can match the term.
        MstpServer server = MstpServer.reset();
        SignInServer.reset().addUser("13800000013", "Pass1234", "10116");
        UserFlow.signedIn("13800000013", "Pass1234");
        // Only the online state is awaited, because no company switch is needed for an empty
        // result.
        assertTrue("the user is not online", UserFlow.waitFor(() -> server.isOnline("10116")));

        ConversationMessageSearchActivity search = UserFlow.open(new Intent("IntentAction_ConversationMessageSearchActivity")
                .setPackage(BaseApp.getContext().getPackageName()));
        ((EditText) search.findViewById(com.melmetec.mainui.R.id.content_edit)).setText("locksmith");
        // the contacts, groups and messages are searched in turn; with nothing found the result list goes
        View results = search.findViewById(com.melmetec.mainui.R.id.search_recycler_view);
        // The result list turning GONE marks the end of the search, since it happens only after
        // the last source has returned nothing.
        assertTrue("the search did not end: " + UserFlow.texts(search),
                UserFlow.waitFor(() -> results.getVisibility() == View.GONE));
        // Once the search has ended, the screen must show "No result".
        assertTrue(UserFlow.texts(search).contains("No result"));
    }

    @Test
    public void aContactIsFoundByPartOfALatinName() throws Exception {
        // Only the friend's name matters here, so no messages are sent.
        MstpServer server = MstpServer.reset();
        SignInServer.reset().addUser("13800000017", "Pass1234", "10117");
        ContactsHandlers.addUser(server, "10117", "Alice", "13800000017");
        // The name contains a space and capitals, while the search term is a lowercase prefix of
        // its first word.
        ContactsHandlers.addUser(server, "10118", "Dora Lee", "13800010118");
        ContactsHandlers.befriend(server, "10117", "10118");
        UserFlow.signedIn("13800000017", "Pass1234");
        assertTrue("no company list", UserFlow.waitFor(() -> BaseApp.getContacts().getCompanyBaseInfo("-1") != null));
        BaseApp.getContacts().switchCompany("-1");
        assertTrue("the friends' company picked", UserFlow.waitFor(() -> "-1".equals(Base.getCurrentUserCompanyId())));
        // getUsers may return null before the company's contacts load, so that is checked before
        // streaming over the list for the friend's exact name.
        assertTrue("the friend not loaded", UserFlow.waitFor(() -> BaseApp.getContacts().getUsers("-1") != null
                && BaseApp.getContacts().getUsers("-1").stream().anyMatch(c -> "Dora Lee".equals(c.getuName()))));

        ConversationMessageSearchActivity search = UserFlow.open(new Intent("IntentAction_ConversationMessageSearchActivity")
                .setPackage(BaseApp.getContext().getPackageName()));
        ((EditText) search.findViewById(com.melmetec.mainui.R.id.content_edit)).setText("dora");
        // "dora" must match "Dora Lee", so the contact search is expected to ignore case and match
        // part of the name.
        assertTrue("the contact was not found: " + UserFlow.texts(search),
                UserFlow.waitFor(() -> UserFlow.texts(search).contains("Dora Lee")));
    }
}
