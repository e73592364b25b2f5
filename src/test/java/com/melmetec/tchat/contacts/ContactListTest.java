/*
 * Exercises the contact screens against an MstpServer whose users and friendships ContactsHandlers
 * sets up before the user logs in. loggedInWithFriends resets the server, logs in through loggedIn
 * and waits until the friends are loaded into ITContacts. The tab tests instead take
 * MstpServer.get() and open MainActivity on the contacts tab with onContactsTab. Screens are
 * driven through UserFlow and waitFor polling, with clearStarted called before a tap so that
 * nextStarted returns the activity that tap started. position maps a user id to an adapter index
 * so the list can be scrolled to that row.
 */
package com.melmetec.tchat.contacts;

import static com.melmetec.tchat.contacts.ContactsTestSupport.loggedIn;
import static com.melmetec.tchat.contacts.ContactsTestSupport.otherUserSends;
import static com.melmetec.tchat.contacts.ContactsTestSupport.rows;
import static com.melmetec.tchat.contacts.ContactsTestSupport.visibleText;
import static com.melmetec.tchat.contacts.ContactsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.melmetec.baseui.view.SideBar;
import com.melmetec.contactui.R;
import com.melmetec.contactui.adapter.ContactRecycleViewAdapter;
import com.melmetec.contactui.ui.BaseContactDetailEditActivity;
import com.melmetec.contactui.ui.ContactDetailActivity;
import com.melmetec.contactui.ui.ContactSearchActivity;
import com.melmetec.contactui.ui.DocumentTypeActivity;
import com.melmetec.contactui.ui.ModifyInfoActivity;
import com.melmetec.contactui.ui.PersonDetailEditActivity;
import com.melmetec.standin.ContactsHandlers;
import com.melmetec.standin.MstpServer;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchats.MainActivity;
import com.melmetec.tchats.UserFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The contacts list: the contacts tab's rows and its index bar, the friends the server keeps searched by pinyin and
 * number, and a contact's detail (kept open while another user's friend request arrives). */
@RunWith(RobolectricTestRunner.class)
public class ContactListTest {
    /**
     * Set by each test, either by loggedInWithFriends or directly.
     */
    private MstpServer server;
    /**
     * The contacts facade returned by loggedIn; the search and detail tests read the loaded
     * friends through it.
     */
    private ITContacts contacts;

    /**
     * User 30001 with two friends, 30002 and 30003, each with a mobile number built from the id.
     */
    private void loggedInWithFriends() {
        server = MstpServer.reset();
        ContactsHandlers.addUser(server, "30001", "王五", "13800030001");
        ContactsHandlers.addUser(server, "30002", "张三", "13800030002");
        ContactsHandlers.addUser(server, "30003", "李四", "13800030003");
        ContactsHandlers.befriend(server, "30001", "30002");
        ContactsHandlers.befriend(server, "30001", "30003");
        contacts = loggedIn(server, "30001");
        // Loads company "-1", the id under which getUser finds the friends below.
        contacts.selectCompanyOnLoader("-1");
        // Checks the mobile as well, so the wait ends only once 李四's number is loaded, which the
        // number search below needs.
        waitFor("the friends", () -> contacts.getUser("-1", "30003") != null
                && "13800030003".equals(contacts.getUser("-1", "30003").getMobile()));
    }

    @Test
    public void searchFindsFriendsByPinyinAndNumberAndOpensTheDetail() {
        loggedInWithFriends();
        ActivityController<ContactSearchActivity> searchScreen = Robolectric.buildActivity(ContactSearchActivity.class).setup();
        ContactSearchActivity search = searchScreen.get();
        EditText input = search.findViewById(R.id.content_edit);
        ListView list = search.findViewById(R.id.pingyin_lv_search);
        // The initials of 张三's pinyin; exactly one row must match.
        input.setText("zs");
        waitFor("the pinyin match", () -> rows(list, R.id.name).equals(Collections.singletonList("张三")));
        // The full mobile number matches 李四 alone.
        input.setText("13800030003");
        waitFor("the number match", () -> rows(list, R.id.name).equals(Collections.singletonList("李四")));

        // Row 0 is 李四, the only row left by the number search.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // The detail intent, which is then built into its own screen.
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(ContactDetailActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<ContactDetailActivity> detailScreen = Robolectric.buildActivity(ContactDetailActivity.class, next).setup();
        Activity detail = detailScreen.get();
        assertTrue(visibleText(detail).toString(), visibleText(detail).contains("李四"));
        ListView rows = detail.findViewById(R.id.contactList);
        // The detail's value rows must include the friend's mobile.
        assertTrue(rows(rows, R.id.value).toString(), rows(rows, R.id.value).contains("13800030003"));
        // Both screens are taken down, so neither outlives the test.
        detailScreen.pause().stop().destroy();
        searchScreen.pause().stop().destroy();
    }

    @Test
    public void myDetailsEmailRowOpensTheEmailEditor() throws Exception {
        loggedInWithFriends();
        // what the settings' user-info row opens: the user's own details
        PersonDetailEditActivity details = UserFlow.open(new Intent("IntentAction_PersonDetailEditActivity")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()).putExtra("uaId", "30001"));
        // Clears earlier starts, so nextStarted returns the editor this tap opens.
        UserFlow.clearStarted();
        UserFlow.tap(details, details.getString(R.string.email));
        Intent edit = UserFlow.nextStarted();
        assertEquals(ModifyInfoActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(2, edit.getIntExtra(BaseContactDetailEditActivity.EDIT_TYPE, -1)); // the email's edit type
    }

    @Test
    public void aHouseholdRegisterChosenAsMyDocumentTypeIsKept() throws Exception {
        loggedInWithFriends();
        PersonDetailEditActivity details = UserFlow.open(new Intent("IntentAction_PersonDetailEditActivity")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()).putExtra("uaId", "30001"));
        UserFlow.clearStarted();
        UserFlow.tap(details, details.getString(R.string.credential)); // the document row
        // Opens the editor the document row started.
        Activity edit = UserFlow.open(UserFlow.nextStarted(ModifyInfoActivity.class));
        UserFlow.clearStarted();
        UserFlow.tap(edit, edit.getString(R.string.document_type));
        Intent pick = UserFlow.nextStarted(DocumentTypeActivity.class);
        // The list of document types opened from the editor's type row.
        Activity types = UserFlow.open(pick);
        UserFlow.tap(types, "Hukou book");
        // Picking a type finishes the list at once.
        assertTrue(types.isFinishing());
        // Hands the list's result to the editor by hand, since the two screens were built
        // separately and Robolectric does not pass results between them.
        shadowOf(edit).receiveResult(pick, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        ((EditText) edit.findViewById(R.id.et_type_value_content)).setText("H12345678");
        // The tap after which the editor must report RESULT_OK with the chosen type.
        UserFlow.tap(edit, edit.getString(R.string.paysuccessed));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // "Hukou book" comes back as CHINA_OTHER_CARD under DocumentTypeActivity.TYPE.
        assertEquals("CHINA_OTHER_CARD", shadowOf(edit).getResultIntent().getStringExtra(DocumentTypeActivity.TYPE));
    }

    @Test
    public void theContactsTabShowsEachFriendAsARowThatOpensThatFriend() throws Exception {
        server = MstpServer.get();
        String[][] friends = {{"40002", "Bao Ning"}, {"40003", "Marta Quinn"}, {"40004", "上官婉儿"}};
        ContactsHandlers.addUser(server, "40001", "Lin Yue", "13800040001");
        for (String[] f : friends) {
            // Each friend's mobile is "138000" plus the id, e.g. 40002 gives 13800040002.
            ContactsHandlers.addUser(server, f[0], f[1], "138000" + f[0]);
            ContactsHandlers.befriend(server, "40001", f[0]);
        }
        // Logs in with mobile and user id and shows the contacts tab for company "-1".
        MainActivity main = ContactsTestSupport.onContactsTab("13800040001", "40001", "-1");
        RecyclerView list = main.findViewById(R.id.listview_contact_search);
        for (String[] f : friends) {
            // the user scrolls the list to the friend's row and taps it
            waitFor(f[1] + "'s row", () -> {
                // The scroll runs on every poll: position gives 0 until the row is listed, and
                // once it is listed the list moves to that row and its name appears.
                list.scrollToPosition(position(list, f[0]));
                return UserFlow.texts(main).contains(f[1]);
            });
            UserFlow.clearStarted();
            // Taps the row by its visible name.
            UserFlow.tap(main, f[1]);
            Intent next = UserFlow.nextStarted();
            assertEquals(ContactDetailActivity.class.getName(), next.getComponent().getClassName());
            Activity detail = UserFlow.open(next);
            // The detail must show both the name and the mobile of the friend tapped.
            waitFor(f[1] + "'s details", () -> UserFlow.texts(detail).containsAll(Arrays.asList(f[1], "138000" + f[0])));
            // Finished before the next friend, so each detail is checked on its own.
            detail.finish();
        }
    }

    @Test
    public void aFriendsDetailsStayOpenWhenAnotherUsersFriendRequestArrives() throws Exception {
        server = MstpServer.get();
        ContactsHandlers.addUser(server, "40011", "Lin Yue", "13800040011");
        ContactsHandlers.addUser(server, "40012", "Bao Ning", "13800040012");
        ContactsHandlers.addUser(server, "40013", "Marta Quinn", "13800040013");
        ContactsHandlers.befriend(server, "40011", "40012");
        MainActivity main = ContactsTestSupport.onContactsTab("13800040011", "40011", "-1");
        waitFor("the friend's row", () -> UserFlow.texts(main).contains("Bao Ning"));
        UserFlow.clearStarted();
        UserFlow.tap(main, "Bao Ning");
        Activity detail = UserFlow.open(UserFlow.nextStarted(ContactDetailActivity.class));
        // User 40013 sends a FRIEND invitation to the logged-in user 40011 while the detail of
        // 40012 is open.
        otherUserSends(server, "/oaflow.startProcess", "{\"variables\":{\"inviterBizMateId\":\"40013\","
                + "\"inviteesUnique\":\"40011\",\"invitationType\":\"FRIEND\"}}");
        // the request reaches the app, which tells the open screens (the details ask for a request of the friend shown)
        waitFor("the request in the app", () -> BaseApp.getContacts().getInvitionList(0) != null
                && BaseApp.getContacts().getInvitionList(0).stream().anyMatch(m -> "40013".equals(m.getUAId())));
        // A wait whose condition already holds; the screen is checked only after it returns.
        UserFlow.waitFor(() -> true);
        // The detail of the friend must neither close nor lose its content because of the other
        // user's request.
        assertFalse(detail.isFinishing());
        assertTrue(UserFlow.texts(detail).toString(), UserFlow.texts(detail).containsAll(Arrays.asList("Bao Ning", "13800040012")));
    }

    @Test
    public void aFingerOnAnIndexBarsLetterJumpsTheContactsListToIt() throws Exception {
        server = MstpServer.get();
        ContactsHandlers.addUser(server, "40021", "Lin Yue", "13800040021");
        String[] friends = {"Ada Bell", "Ben Cole", "Cara Dunn", "Dov Eck", "Eli Fox", "Fay Gil", "Gus Hale", "Ivo Lark", "Wu Zhen"};
        for (int i = 0; i < friends.length; i++) {
            // Ids 40030 to 40038 with mobile "1380004003" plus the index, e.g. index 8 gives 40038
            // and 13800040038.
            ContactsHandlers.addUser(server, "4003" + i, friends[i], "1380004003" + i);
            ContactsHandlers.befriend(server, "40021", "4003" + i);
        }
        MainActivity main = ContactsTestSupport.onContactsTab("13800040021", "40021", "-1");
        View list = main.findViewById(R.id.listview_contact_search);
        // The index bar is a sibling of the list, found through the list's parent.
        SideBar bar = ((View) list.getParent()).findViewById(R.id.sidrbar);
        List<String> letters = ReflectionHelpers.getField(bar, "contactSidebar"); // the letters it draws, top to bottom
        waitFor("the friends listed, W on the bar", () -> UserFlow.texts(main).contains("Ada Bell") && letters.contains("W"));
        // Wu Zhen must not be visible before the touch, so its appearance afterwards comes from
        // the touch.
        assertFalse(UserFlow.texts(main).contains("Wu Zhen"));
        // Touches the middle of W's slot, with the bar's height split evenly among its letters: a
        // 1000-pixel bar with 20 letters and W at index 18 gives (18 + 0.5) × 1000 / 20 = 925.
        UserFlow.touchAt(bar, bar.getWidth() / 2f, (letters.indexOf("W") + 0.5f) * bar.getHeight() / letters.size());
        waitFor("the list at W", () -> UserFlow.texts(main).contains("Wu Zhen"));
    }

    /** The position of a contact's row in the contacts tab's list (its last, in the all-contacts part). */
    private static int position(RecyclerView list, String uaid) {
        ContactRecycleViewAdapter adapter = (ContactRecycleViewAdapter) list.getAdapter();
        // Stays 0 when no row matches or there is no adapter, so the scroll then goes to the top.
        int at = 0;
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // Does not stop at the first match, so the last matching index wins; every item is
            // cast to SSStaffContact.
            if (uaid.equals(((SSStaffContact) adapter.getItem(i)).getUAId())) at = i;
        }
        return at;
    }
}
