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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
