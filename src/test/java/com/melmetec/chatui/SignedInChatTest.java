package com.melmetec.chatui;

import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.melmetec.contactui.R;
import com.melmetec.standin.ChatHandlers;
import com.melmetec.standin.ContactsHandlers;
import com.melmetec.standin.MstpServer;
import com.melmetec.standin.SignInServer;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchats.MainActivity;
import com.melmetec.tchats.UserFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Chats of a user signed in on the sign-in page from the app's start, working in the friends' company. */
@RunWith(RobolectricTestRunner.class)
public class SignedInChatTest {
    /**
     * Alice signs in (a user of her own in each test class); Bob (31002) and Carol
     * (31003) are her friends; she picks the friends' company.
     */
    static MainActivity aliceSignsIn(MstpServer server, String uaid, String phone) throws Exception {
        // Every user in these tests signs in with the same password.
        SignInServer.reset().addUser(phone, "Pass1234", uaid);
        ContactsHandlers.addUser(server, uaid, "Alice", phone);
        for (String[] u : new String[][]{{"31002", "Bob"}, {"31003", "Carol"}}) {
            // A friend's phone is "138000" followed by the uaid, e.g. 31002 gives 13800031002.
            ContactsHandlers.addUser(server, u[0], u[1], "138000" + u[0]);
            ContactsHandlers.befriend(server, uaid, u[0]);
        }
        UserFlow.signedIn(phone, "Pass1234");
        MainActivity main = UserFlow.open(UserFlow.nextStarted());
        // the user works in the friends' company, picked as the company chooser picks it
        assertTrue("no company list", UserFlow.waitFor(() -> BaseApp.getContacts().getCompanyBaseInfo("-1") != null));
        BaseApp.getContacts().switchCompany("-1");
        assertTrue("the friends' company picked", UserFlow.waitFor(() -> "-1".equals(Base.getCurrentUserCompanyId())));
        assertTrue("online", UserFlow.waitFor(() -> server.isOnline(uaid)));
        // Forgets the screens started so far, so a test's nextStarted sees only what it starts
        // itself.
        UserFlow.clearStarted();
        return main;
    }

    /**
     * Index of the first row with a string equal to the text (not a substring), or -1 if no row
     * has one.
     */
    static int rowOf(ListView list, String text) {
        List<List<String>> rows = ChatTestSupport.rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(text)) return i;
        }
        return -1;
    }

    @Test
    public void aFriendsMessageShowsInTheMessageList() throws Exception {
        MstpServer server = MstpServer.reset();
        MainActivity main = aliceSignsIn(server, "31001", "13800031001");
        ChatHandlers.text(server, "31002", "Bob", "31001", "lunch at noon?");
        ListView list = main.findViewById(R.id.conversation_list);
        assertTrue("the message listed: " + ChatTestSupport.rows(list), UserFlow.waitFor(() -> rowOf(list, "lunch at noon?") >= 0));
    }
}
