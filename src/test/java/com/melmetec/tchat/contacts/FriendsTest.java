/*
 * Drives the app's friend flows end to end under Robolectric against an MstpServer that setUp
 * resets and seeds with three users before each test. Other users' actions reach the server as
 * requests through otherUserSends. The logged-in user's actions go through real screens by
 * UserFlow taps and touches. Each outcome is awaited with waitFor and checked on both sides: in
 * the app's contacts through friendNames, and in the server's friendInvites and friends stores.
 * The PhoneBook content providers feed the import screen a fixed address book.
 */
package com.melmetec.tchat.contacts;

import static com.melmetec.tchat.contacts.ContactsTestSupport.friendNames;
import static com.melmetec.tchat.contacts.ContactsTestSupport.loggedIn;
import static com.melmetec.tchat.contacts.ContactsTestSupport.otherUserSends;
import static com.melmetec.tchat.contacts.ContactsTestSupport.rows;
import static com.melmetec.tchat.contacts.ContactsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.content.Intent;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.melmetec.baseui.view.TitleBar;
import com.melmetec.contactui.R;
import com.melmetec.contactui.ui.ContactDetailActivity;
import com.melmetec.contactui.ui.ContactListImportActivity;
import com.melmetec.contactui.ui.ContactMyFriendActivity;
import com.melmetec.contactui.ui.PartnerSearchActivity;
import com.melmetec.contactui.util.ContactUtil;
import com.melmetec.standin.ContactsHandlers;
import com.melmetec.standin.MstpServer;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.contacts.message.ContactMessage;
import com.melmetec.tchat.extendInterface.ExtendInterface;
import com.melmetec.tchats.MainActivity;
import com.melmetec.tchats.UserFlow;
import com.melmetec.userui.ui.InviteFriendListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** Friends: a user found by phone invited and the invitation answered, requests received listed under "Friends" and
 * answered there, one listed on the new friends screen and confirmed, a friend deleted, phone contacts imported and invited. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {
    /**
     * Taken from MstpServer.reset() in setUp, so each test begins from the server state that reset
     * leaves.
     */
    private MstpServer server;
    /**
     * Set only by loggedInAsWangWu; tests that start from onContactsTab read BaseApp.getContacts()
     * instead.
     */
    private ITContacts contacts;

    @Before
    public void setUp() {
        server = MstpServer.reset();
        // 30011 is the user who logs in in every test; 30012 and 30013 send or receive the
        // invitations, and their phone numbers are what the search and the address book match.
        ContactsHandlers.addUser(server, "30011", "王五", "13800030011");
        ContactsHandlers.addUser(server, "30012", "张三", "13800030012");
        ContactsHandlers.addUser(server, "30013", "李四", "13800030013");
    }

    /** 王五 is logged in and has the friends' circle's contacts (the user's own entry among them). */
    private void loggedInAsWangWu() {
        contacts = loggedIn(server, "30011");
        contacts.selectCompanyOnLoader("-1");
        // Waiting for the user's own entry shows the list has loaded, so later checks that a
        // friend is present or absent are not read from a list that is still empty.
        waitFor("the user's own entry", () -> friendNames(contacts).contains("王五"));
    }

    /** Friend requests from these users to 王五, who logs in and taps "Friends" on the Contacts tab: the screen started. */
    private Intent friendsScreenWithRequestsFrom(String... inviters) throws Exception {
        // Each request goes to the server before login, so the Friends screen finds all of them
        // when it first loads.
        for (String from : inviters) {
            otherUserSends(server, "/oaflow.startProcess", "{\"variables\":{\"inviterBizMateId\":\"" + from
                    + "\",\"inviteesUnique\":\"30011\",\"invitationType\":\"FRIEND\"}}");
        }
        MainActivity main = ContactsTestSupport.onContactsTab("13800030011", "30011", "-1");
        // Clearing the started intents first makes nextStarted return the screen started by this
        // tap, not one started during login.
        UserFlow.clearStarted();
        UserFlow.tap(main, "Friends");
        // Returned unopened so a caller can open it with UserFlow.open, or build it with a
        // controller when it must pause and resume the screen.
        return UserFlow.nextStarted(InviteFriendListActivity.class);
    }

    @Test
    public void aUserFoundByPhoneIsAddedWithAFingersTapAndIsAFriendOnceAccepted() throws Exception {
        MainActivity main = ContactsTestSupport.onContactsTab("13800030011", "30011", "-1");
        // the drawer's invite, "in the app", its search: the number is searched
        main.openDrawerLayout();
        // Cleared so that the next started intent is the invite screen opened by the drawer item.
        UserFlow.clearStarted();
        main.findViewById(com.melmetec.mainui.R.id.rr_user_invite).performClick();
        Activity invite = UserFlow.open(UserFlow.nextStarted());
        // The label is built from the same string resource and app title that the screen shows, so
        // the tap finds the item.
        UserFlow.tap(invite, invite.getString(com.melmetec.userui.R.string.addcontact_app, ExtendInterface.getInstance().getAppTitle()));
        Activity inner = UserFlow.open(UserFlow.nextStarted());
        UserFlow.tap(inner, "Search");
        Activity search = UserFlow.open(UserFlow.nextStarted(PartnerSearchActivity.class));
        // The input is found by position, as the second child of the content's first child, so a
        // change to that layout's order breaks this lookup.
        EditText input = (EditText) ((ViewGroup) ((ViewGroup) search.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        input.setText("13800030012");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH); // the keyboard's search key
        // The search result shows the name masked, so the wait looks for "张**" and not the full
        // name.
        waitFor("the found user, name hidden", () -> ContactsTestSupport.shownText(search, "张**") != null);
        // the row's add button, tapped by a finger, and "invite as a friend?" confirmed
        UserFlow.touch(ContactsTestSupport.shownText(search, search.getString(R.string.contact_myfriend_status_add)));
        // The dialog's positive button confirms the invitation.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_bt).performClick();
        // Invitation keys are inviter first, then invitee: 30011 invited 30012 here, and 30013
        // invited 30011 in the next test's "30013/30011".
        waitFor("the invitation on the server", () -> server.store("friendInvites").containsKey("30011/30012"));
        // 张三 answers the invitation from 30012 to 30011 through /connection.inviteResult, the way
        // the other client would.
        otherUserSends(server, "/connection.inviteResult", "{\"UAId\":\"30012\",\"toUAId\":\"30011\",\"isAgree\":3}");
        waitFor("the new friend", () -> friendNames(BaseApp.getContacts()).contains("张三"));
    }

    @Test
    public void requestsToMeAreListedUnderFriendsAndAcceptedOrRefusedOnBothSides() throws Exception {
        Activity requests = UserFlow.open(friendsScreenWithRequestsFrom("30012", "30013"));
        waitFor("the two requests", () -> UserFlow.texts(requests).containsAll(Arrays.asList("张三", "李四")));
        // The tap is scoped to the parent of the name's view, so each button pressed is the one in
        // that request's row.
        UserFlow.tap((View) ContactsTestSupport.shownText(requests, "张三").getParent(), "Accept");
        UserFlow.tap((View) ContactsTestSupport.shownText(requests, "李四").getParent(), "Reject");
        waitFor("张三 a friend in the app", () -> friendNames(BaseApp.getContacts()).contains("张三"));
        // The wait's label takes status 3 on the 30013/30011 invite to mean the request was
        // refused.
        waitFor("李四's request refused", () -> server.<JSONObject>store("friendInvites").get("30013/30011").getIntValue("status") == 3);
        // Acceptance links both sides: the server lists the user among the inviter's friends. The
        // refusal on the next lines adds nothing, either on the server or in the app.
        assertTrue(server.<List<String>>store("friends").get("30012").contains("30011")); // the inviter's contacts have the user
        assertFalse(server.<List<String>>store("friends").get("30013").contains("30011"));
        assertFalse(friendNames(BaseApp.getContacts()).contains("李四"));
        ListView list = requests.findViewById(com.melmetec.userui.R.id.lv_invite_list);
        waitFor("each row's answer in place of its buttons", () -> { // the refusal's reply may come after the server's change
            // Reads the status text of every row, which takes the place of the Accept and Reject
            // buttons once a request is answered.
            List<String> answered = rows(list, com.melmetec.userui.R.id.tv_invite_status);
            return answered.size() == 2 && answered.containsAll(Arrays.asList("Agreed", "Refused"));
        });
    }

    @Test
    public void aRequestRefusedWhileOnlyPendingOnesAreShownShowsItsAnswer() throws Exception {
        Activity requests = UserFlow.open(friendsScreenWithRequestsFrom("30012", "30013"));
        waitFor("the two requests", () -> UserFlow.texts(requests).containsAll(Arrays.asList("张三", "李四")));
        UserFlow.tap((View) ContactsTestSupport.shownText(requests, "张三").getParent(), "Accept");
        // The filter is applied only after one row has changed, so the pending list can leave that
        // row out.
        waitFor("张三's request shown as agreed", () -> UserFlow.texts(requests).contains("Agreed"));
        // the status filter: only the pending requests, 李四's, are shown; 李四's is refused there
        UserFlow.touch(requests.findViewById(com.melmetec.userui.R.id.tv_status_switch));
        // The status menu is a popup window, so it is reached through the application shadow's
        // latest popup and not through the activity's views.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        UserFlow.touch(UserFlow.shownWithText(menu, "Pending"));
        // 张三's request was accepted and is no longer pending, so it leaves the list while 李四's
        // stays.
        waitFor("only 李四's request", () -> !UserFlow.texts(requests).contains("张三") && UserFlow.texts(requests).contains("李四"));
        UserFlow.tap((View) ContactsTestSupport.shownText(requests, "李四").getParent(), "Reject");
        waitFor("李四's row shown as refused", () -> UserFlow.texts(requests).contains("Refused"));
    }

    @Test
    public void theStatusFilterStillHoldsWhenTheListIsLoadedAgainOnReturn() throws Exception {
        // Built with a controller instead of UserFlow.open, because the test must pause and resume
        // this same screen.
        ActivityController<InviteFriendListActivity> screen = Robolectric.buildActivity(InviteFriendListActivity.class,
                friendsScreenWithRequestsFrom("30012")).setup().visible();
        Activity requests = screen.get();
        waitFor("张三's request", () -> UserFlow.texts(requests).contains("张三"));
        UserFlow.tap((View) ContactsTestSupport.shownText(requests, "张三").getParent(), "Accept");
        waitFor("张三's request shown as agreed", () -> UserFlow.texts(requests).contains("Agreed"));
        UserFlow.touch(requests.findViewById(com.melmetec.userui.R.id.tv_status_switch));
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Selects "Agreed", so only answered requests should be listed.
        UserFlow.touch(UserFlow.shownWithText(menu, "Agreed"));
        TextView filter = requests.findViewById(com.melmetec.userui.R.id.tv_status_switch);
        // The switch's text shows the chosen filter, so the wait confirms the selection took
        // effect.
        waitFor("only agreed requests listed", () -> "Agreed".equals(filter.getText().toString()));
        // the user leaves the screen, 李四 sends a request meanwhile, and the user comes back: the list is loaded again
        screen.pause();
        // 李四's new request is pending, so it must stay out of a list filtered to agreed requests.
        otherUserSends(server, "/oaflow.startProcess", "{\"variables\":{\"inviterBizMateId\":\"30013\","
                + "\"inviteesUnique\":\"30011\",\"invitationType\":\"FRIEND\"}}");
        screen.resume();
        View list = requests.findViewById(com.melmetec.userui.R.id.lv_invite_list);
        // The wait passes once the list view is hidden after the reload; the assertions that
        // follow show that 李四's request is not listed and that the filter label still reads
        // "Agreed".
        waitFor("no agreed request left to list", () -> !list.isShown());
        assertFalse(UserFlow.texts(requests).contains("李四"));
        assertEquals("Agreed", filter.getText().toString());
    }

    @Test
    public void aReceivedInvitationIsListedOnTheNewFriendsScreenAndConfirmed() {
        loggedInAsWangWu();
        // Sent after login, so the invitation reaches the app as a notice and not as part of the
        // first load.
        otherUserSends(server, "/oaflow.startProcess", "{\"variables\":{\"inviterBizMateId\":\"30013\","
                + "\"inviteesUnique\":\"30011\",\"invitationType\":\"FRIEND\"}}");
        // Passes once the first invitation list holds an entry from 30013 with status 1, the state
        // that pendingFrom treats as pending.
        waitFor("the invitation in the notices", () -> pendingFrom(contacts.getInvitionList(0), "30013"));
        // the contacts list's "new friends" entry opens this screen with a plain intent
        ActivityController<ContactMyFriendActivity> screen = Robolectric.buildActivity(ContactMyFriendActivity.class).setup();
        ListView list = screen.get().findViewById(R.id.listview_contact_new_friend);
        // rows reads the name view of each adapter row, so the wait ends once the inviter is in
        // the adapter.
        waitFor("the inviter listed", () -> rows(list, R.id.mName).contains("李四"));
        rowOf(list, R.id.mName, "李四").findViewById(R.id.agree).performClick(); // the row's accept button
        // Accepting adds 李四 to the contacts of the logged-in user, and the next line checks that
        // the server's list for the inviter holds the user.
        waitFor("the confirmed friend", () -> friendNames(contacts).contains("李四"));
        assertTrue(server.<List<String>>store("friends").get("30013").contains("30011"));
        String agreed = screen.get().getString(R.string.contact_myfriend_status_agreed);
        // The label is read from the screen's own string resource, so the check matches whatever
        // text the row shows for an agreed invitation.
        waitFor("the row redrawn as agreed", () -> rows(list, R.id.mName).contains("李四") && rows(list, R.id.mAgree).contains(agreed));
        // The screen is torn down so it does not outlive the test.
        screen.pause().stop().destroy();
    }

    @Test
    public void phoneContactsAreImportedSortedAndAnUnaddedOneIsInvited() {
        loggedInAsWangWu();
        // Registers PhoneBook under the contacts authority, so the import screen's address-book
        // query reaches it.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS); // the user allows it
        ActivityController<ContactListImportActivity> screen = Robolectric.buildActivity(ContactListImportActivity.class).setup();
        ListView list = screen.get().findViewById(R.id.listview_contact_search);
        // a number that is no mobile number is left out; the rest are sorted by pinyin
        waitFor("the phone contacts", () -> rows(list, R.id.name).equals(Arrays.asList("李四", "张三")));
        // The button is found in a row that rowOf builds through the adapter, so the click runs
        // the listener that the adapter sets.
        rowOf(list, R.id.name, "张三").findViewById(R.id.agree).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_bt).performClick(); // "invite by SMS?" confirmed
        // The key names 30012, so the number "138 0003 0012", with its spaces, was matched to that
        // user.
        waitFor("the invitation on the server", () -> server.store("friendInvites").containsKey("30011/30012"));
        screen.pause().stop().destroy();
    }

    @Test
    public void anAddressBookEntryWithoutANumberIsLeftOutOfTheImport() {
        loggedInAsWangWu();
        // The same three rows plus one whose number is null.
        Robolectric.setupContentProvider(PhoneBookWithAnEntryWithoutANumber.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        ActivityController<ContactListImportActivity> screen = Robolectric.buildActivity(ContactListImportActivity.class).setup();
        ListView list = screen.get().findViewById(R.id.listview_contact_search);
        // The expected list is the same as in the previous test, so the numberless entry is
        // dropped without disturbing the others.
        waitFor("the phone contacts", () -> rows(list, R.id.name).equals(Arrays.asList("李四", "张三")));
        screen.pause().stop().destroy();
    }

    /** The same address book with one more entry that has no number. */
    public static final class PhoneBookWithAnEntryWithoutANumber extends PhoneBook {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cast holds because PhoneBook.query returns a MatrixCursor, which is what lets
            // this subclass add a row.
            MatrixCursor c = (MatrixCursor) super.query(uri, projection, selection, args, order);
            // Values follow PHONES_PROJECTION's column order, with the number column left null.
            c.addRow(new Object[]{"赵六", null, 0L, 4L});
            return c;
        }
    }

    /** The phone's address book: three contacts, one of them with a number that is no mobile number. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The columns come from the import screen's own PHONES_PROJECTION, so the cursor has
            // exactly the columns that screen reads.
            MatrixCursor c = new MatrixCursor(ContactListImportActivity.PHONES_PROJECTION);
            // Numbers are written in different formats (with spaces, with dashes, and a short
            // one), so the screen's number handling is tested on each.
            c.addRow(new Object[]{"张三", "138 0003 0012", 0L, 1L});
            c.addRow(new Object[]{"李四", "138-0003-0013", 0L, 2L});
            c.addRow(new Object[]{"门卫", "12345", 0L, 3L});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // The other operations report nothing: no type, no inserted row and zero rows changed.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Builds each row through the adapter with no view to reuse, and returns the first row whose
     * given view is a TextView with exactly this text. It throws an AssertionError when no row
     * matches, which fails the test at the lookup.
     */
    private static View rowOf(ListView list, int viewId, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // A null row is skipped rather than searched.
            View v = row == null ? null : row.findViewById(viewId);
            if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void aDeletedFriendLeavesTheListAndTheServer() {
        loggedInAsWangWu();
        // The friendship is made on the server after login, so the next selectCompanyOnLoader call
        // must reload the contacts to pick it up.
        ContactsHandlers.befriend(server, "30011", "30012");
        contacts.selectCompanyOnLoader("-1");
        // Waiting for the mobile number as well shows the friend's full details have loaded, not
        // just the entry.
        waitFor("the friend's details", () -> contacts.getUser("-1", "30012") != null
                && "13800030012".equals(contacts.getUser("-1", "30012").getMobile()));
        // the friend's detail (as the contacts list opens it), its menu's "delete friend"
        Intent intent = ContactUtil.getContactDetailIntent(RuntimeEnvironment.getApplication());
        // The same extras that the contacts list sets, so the detail screen opens in that mode.
        intent.putExtra("uaId", "30012");
        intent.putExtra("click_from_contact", true);
        ActivityController<ContactDetailActivity> screen = Robolectric.buildActivity(ContactDetailActivity.class, intent).setup();
        ((TitleBar) screen.get().findViewById(R.id.myTitleBar)).getRightFirstImage().performClick();
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.myDialogListC);
        int item = 0;
        while (!screen.get().getString(R.string.contact_detail_deletfrd).equals(menu.getAdapter().getItem(item))) item++;
        // Performs the click through a view built by the adapter, passing the found index as both
        // the position and the id.
        menu.performItemClick(menu.getAdapter().getView(item, null, menu), item, item);
        waitFor("the friend gone", () -> !friendNames(contacts).contains("张三"));
        screen.pause().stop().destroy();
        // The server's friend list for 30011 no longer holds 30012, so the delete reached the
        // server and not only the app.
        assertFalse(server.<List<String>>store("friends").get("30011").contains("30012"));
    }

    /**
     * Returns true only if some notice is from this uaid and has status 1; a null list gives
     * false.
     */
    private static boolean pendingFrom(List<ContactMessage> notices, String uaid) {
        for (int i = 0; notices != null && i < notices.size(); i++) {
            if (uaid.equals(notices.get(i).getUAId()) && notices.get(i).getStatus() == 1) return true;
        }
        return false;
    }
}
