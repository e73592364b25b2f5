package com.melmetec.tchat.contacts;

import static com.melmetec.tchat.contacts.ContactsTestSupport.friendNames;
import static com.melmetec.tchat.contacts.ContactsTestSupport.loggedIn;
import static com.melmetec.tchat.contacts.ContactsTestSupport.otherUserSends;
import static com.melmetec.tchat.contacts.ContactsTestSupport.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melmetec.standin.ContactsHandlers;
import com.melmetec.standin.MstpServer;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.message.ContactMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Friends: an invitation sent and answered, one received and confirmed, a friend deleted. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {
    private MstpServer server;
    private ITContacts contacts;

    @Before
    public void setUp() {
        server = MstpServer.reset();
        ContactsHandlers.addUser(server, "30011", "王五", "13800030011");
        ContactsHandlers.addUser(server, "30012", "张三", "13800030012");
        ContactsHandlers.addUser(server, "30013", "李四", "13800030013");
        contacts = loggedIn(server, "30011");
        contacts.selectCompanyOnLoader("-1");
        waitFor("the user's own entry", () -> friendNames(contacts).contains("王五"));
    }

    @Test
    public void anInvitationSentToAFoundUserMakesAFriendOnceAccepted() {
        // the add-friend screen: the number is searched, then the found user is invited (as ContactDetailActivity)
        contacts.queryUsers("13800030012");
        contacts.addUsers("30012", "BIZMATE", "FRIEND", "13800030012");
        waitFor("the invitation on the server", () -> server.store("friendInvites").containsKey("30011/30012"));
        otherUserSends(server, "/connection.inviteResult", "{\"UAId\":\"30012\",\"toUAId\":\"30011\",\"isAgree\":3}");
        waitFor("the new friend", () -> friendNames(contacts).contains("张三"));
    }

    @Test
    public void aReceivedInvitationIsListedAndConfirmed() {
        otherUserSends(server, "/oaflow.startProcess", "{\"variables\":{\"inviterBizMateId\":\"30013\","
                + "\"inviteesUnique\":\"30011\",\"invitationType\":\"FRIEND\"}}");
        waitFor("the invitation in the notices", () -> pendingFrom(contacts.getInvitionList(0), "30013"));
        // the accept button of the new friends screen (MyFriendAdapter)
        contacts.feedBackInvitation("-1", 3, "30013", 1, "");
        waitFor("the confirmed friend", () -> friendNames(contacts).contains("李四"));
        assertTrue(server.<List<String>>store("friends").get("30013").contains("30011"));
    }

    @Test
    public void aDeletedFriendLeavesTheListAndTheServer() {
        ContactsHandlers.befriend(server, "30011", "30012");
        contacts.selectCompanyOnLoader("-1");
        waitFor("the friend", () -> friendNames(contacts).contains("张三"));
        contacts.deleteUser("-1", "30012");
        waitFor("the friend gone", () -> !friendNames(contacts).contains("张三"));
        assertFalse(server.<List<String>>store("friends").get("30011").contains("30012"));
    }

    private static boolean pendingFrom(List<ContactMessage> notices, String uaid) {
        for (int i = 0; notices != null && i < notices.size(); i++) {
            if (uaid.equals(notices.get(i).getUAId()) && notices.get(i).getStatus() == 1) return true;
        }
        return false;
    }
}
