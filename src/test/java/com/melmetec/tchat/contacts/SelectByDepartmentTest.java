/*
 * Builds an organisation on the server with ContactsHandlers (company c1, head department d1,
 * child department d2 and their members) or a set of friends, logs in, and drives the picker
 * screens. positionOf finds contact rows by user id among the adapter's items. row finds tree rows
 * by the label of each row view it builds. shown and click let the department walk open one level
 * at a time. tapAccepted waits out DateUtil's tap guard by reading its lastClickTime. Picker
 * results are read from the picker's shadow; for a forward they are passed back to the chat with
 * receiveResult and then checked in the messages the server received.
 */
package com.melmetec.tchat.contacts;

import static com.melmetec.tchat.contacts.ContactsTestSupport.loggedIn;
import static com.melmetec.tchat.contacts.ContactsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melmetec.chatui.manager.ChatView;
import com.melmetec.contactui.R;
import com.melmetec.contactui.ui.SelectContactArchActivity;
import com.melmetec.standin.ChatHandlers;
import com.melmetec.standin.ContactsHandlers;
import com.melmetec.standin.MstpServer;
import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.util.DateUtil;
import com.melmetec.tchats.MainActivity;
import com.melmetec.tchats.SelectContactWithOrgListActivity;
import com.melmetec.tchats.UserFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The contact picker: members picked by department, as creating a discussion group does (org tree, a department, a
 * colleague), and a friend picked for a forwarded message. */
@RunWith(RobolectricTestRunner.class)
public class SelectByDepartmentTest {
    @Test
    public void aColleagueChosenInsideADepartmentIsHandedBack() {
        MstpServer server = MstpServer.reset();
        ContactsHandlers.addUser(server, "30031", "王五", "13800030031");
        ContactsHandlers.addUser(server, "30032", "张三", "13800030032");
        // d1 has no parent, making it the head department; d2 sits under it.
        ContactsHandlers.addDepartment(server, "c1", "示例公司", "d1", "总部", null);
        ContactsHandlers.addDepartment(server, "c1", "示例公司", "d2", "研发部", "d1");
        // The user 30031 is in d1 and the colleague 30032 is in d2, so picking 30032 needs a walk
        // two levels deep.
        ContactsHandlers.addToDepartment(server, "c1", "d1", "30031", "经理");
        ContactsHandlers.addToDepartment(server, "c1", "d2", "30032", "工程师");
        ITContacts contacts = loggedIn(server, "30031");
        // The company must be known before it is made current and loaded.
        waitFor("the company", () -> contacts.getCompanyBaseInfo("c1") != null);
        AbstractBase.setCurrentUserCompanyId("c1"); // the user works in the company
        contacts.selectCompanyOnLoader("c1");
        // Waits for both the department and the colleague, since the walk below ends at that
        // colleague's row.
        waitFor("the department", () -> contacts.getDepartment("c1", "d2") != null && contacts.getUser("c1", "30032") != null);

        // the conversation list's "create discussion" menu item
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SelectContactWithOrgListActivity.class);
        intent.putExtra("SHOW_MY_GROUP", false);
        intent.putExtra("NO_SELECT_HINT", "none");
        ActivityController<SelectContactWithOrgListActivity> screen = Robolectric.buildActivity(
                SelectContactWithOrgListActivity.class, intent).setup();
        Activity picker = screen.get();
        ListView contactsPage = picker.findViewById(R.id.listview_contact_select);
        // positionOf matches on user id, so the org entry is a list item whose id is "-2".
        waitFor("the org entry", () -> positionOf(contactsPage, "-2") >= 0);
        click(contactsPage, positionOf(contactsPage, "-2"));
        ListView tree = picker.findViewById(R.id.dir_list);
        String[] path = {"示例公司", "总部", "研发部"}; // the tree opens level by level
        for (int i = 0; i < path.length; i++) {
            final int step = i;
            // shown gives the deepest name of the remaining path that the tree shows.
            waitFor(path[i], () -> shown(tree, path, step) >= 0);
            // Clicks only when the tree is exactly at this step. If it already shows a deeper
            // level, e.g. 研发部 while step is 0, steps 0 and 1 skip their clicks and step 2 clicks
            // 研发部.
            if (shown(tree, path, step) == step) click(tree, row(tree, path[step]));
        }
        // The colleague's row appears inside 研发部 once that level is open.
        waitFor("the colleague", () -> row(tree, "张三") >= 0);
        click(tree, row(tree, "张三"));
        picker.findViewById(R.id.tv_right_title).performClick(); // the tree's confirm: back to the contacts page
        picker.findViewById(R.id.tv_right_title).performClick(); // the picker's confirm
        // The picker finishes after the second confirm; the wait covers its handling of that tap.
        waitFor("the result", picker::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        String json = shadowOf(picker).getResultIntent().getStringExtra("select_contacts");
        // Only the picked colleague 30032 may be in the result, not the logged-in user 30031.
        assertTrue(json, json != null && json.contains("30032") && !json.contains("30031"));
        screen.pause().stop().destroy();
    }

    @Test
    public void aDepartmentsLevelOfTheOrganisationPickerShowsThatDepartment() throws Exception {
        MstpServer server = MstpServer.reset();
        ContactsHandlers.addUser(server, "30051", "王五", "13800030051");
        ContactsHandlers.addDepartment(server, "c1", "示例公司", "d1", "总部", null);
        ContactsHandlers.addDepartment(server, "c1", "示例公司", "d2", "研发部", "d1");
        ContactsHandlers.addToDepartment(server, "c1", "d1", "30051", "经理");
        ITContacts contacts = loggedIn(server, "30051");
        waitFor("the company", () -> contacts.getCompanyBaseInfo("c1") != null);
        AbstractBase.setCurrentUserCompanyId("c1"); // the user works in the company
        contacts.selectCompanyOnLoader("c1");
        waitFor("the department", () -> contacts.getDepartment("c1", "d2") != null);

        // the picker's level for the head department, as opening its node starts it (its id and name)
        Activity level = UserFlow.open(new Intent("IntentAction_SelectContactArchActivity")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(SelectContactArchActivity.INTENT_KEY_PARENT_ID, "d1")
                .putExtra(SelectContactArchActivity.INTENT_KEY_TITLE, "总部"));
        ListView tree = level.findViewById(R.id.dir_list);
        // The level must list d1's child department and d1's own member.
        waitFor("the department's own rows", () -> row(tree, "研发部") >= 0 && row(tree, "王五") >= 0);
        // The company row belongs to the level above, so it must be absent here.
        assertEquals(-1, row(tree, "示例公司"));
    }

    @Test
    public void aMessageForwardedThroughThePickerArrivesAtThePickedFriend() throws Exception {
        MstpServer server = MstpServer.get();
        ContactsHandlers.addUser(server, "30041", "Lin Yue", "13800030041");
        ContactsHandlers.addUser(server, "30042", "Bao Ning", "13800030042");
        ContactsHandlers.addUser(server, "30043", "Marta Quinn", "13800030043");
        ContactsHandlers.befriend(server, "30041", "30042");
        ContactsHandlers.befriend(server, "30041", "30043");
        // Each peer's messaging id equals its user id.
        for (String peer : new String[]{"30042", "30043"}) server.addAccount(peer, peer); // their messaging accounts
        // a new process starts without the chat screens' facade of an earlier test's App (it caches that App's TIM)
        ReflectionHelpers.setStaticField(ChatView.class, "instance", ReflectionHelpers.callConstructor(ChatView.class));
        // a message to Bao Ning, from the contacts tab's row and the detail's send-message button
        MainActivity main = ContactsTestSupport.onContactsTab("13800030041", "30041", "-1");
        // Waits until the server sees the user online, before the message is sent.
        waitFor("the user online", () -> server.isOnline("30041"));
        waitFor("Bao Ning's row", () -> UserFlow.texts(main).contains("Bao Ning"));
        UserFlow.clearStarted();
        UserFlow.tap(main, "Bao Ning");
        Activity detail = UserFlow.open(UserFlow.nextStarted());
        UserFlow.clearStarted();
        // The detail's send-message button opens the chat with Bao Ning.
        UserFlow.tap(detail, detail.getString(R.string.contact_detail_sendmessage));
        Activity chat = UserFlow.open(UserFlow.nextStarted());
        ((EditText) chat.findViewById(com.melmetec.chatui.R.id.et_sendmessage)).setText("pass it on");
        chat.findViewById(com.melmetec.chatui.R.id.btn_send).performClick();
        // The sent message must appear in the chat before its bubble can be long-pressed.
        waitFor("the message shown", () -> UserFlow.texts(chat).contains("pass it on"));

        // its long-press menu's forward opens the picker
        View bubble = UserFlow.tap(chat, "pass it on");
        while (bubble.getId() != com.melmetec.chatui.R.id.bubble) bubble = (View) bubble.getParent();
        // The tap just made to find the bubble counts for the guard, so the long press waits out
        // its second.
        tapAccepted();
        bubble.performLongClick();
        // The latest popup is the long-press menu that opened.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Waits out the guard's second again before the menu tap.
        tapAccepted();
        UserFlow.clearStarted();
        UserFlow.tap(menu.getContentView(), chat.getString(com.melmetec.chatui.R.string.forward_msg));
        // Kept so the picker's result can be handed back to the chat as the answer to this intent.
        Intent pick = UserFlow.nextStarted();
        Activity picker = UserFlow.open(pick);
        ListView list = picker.findViewById(R.id.listview_contact_select);
        // The entry labelled contact_select_contact must be listed before it is tapped.
        waitFor("the picker's entries", () -> UserFlow.texts(picker).contains(picker.getString(R.string.contact_select_contact)));
        ContactsTestSupport.tapRow(list, picker.getString(R.string.contact_select_contact)); // all contacts
        // Marta Quinn is found by her user id, 30043.
        waitFor("Marta Quinn listed", () -> positionOf(list, "30043") >= 0);
        ContactsTestSupport.tapRow(list, "Marta Quinn");
        // Picking her opens a confirmation popup, which the OK tap closes.
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        UserFlow.tap(confirm.getContentView(), picker.getString(R.string.ok));
        waitFor("the picker answers", picker::isFinishing);
        // Hands the picker's result to the chat by hand, since the two screens were opened
        // separately.
        shadowOf(chat).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Parses each message the server received with ChatHandlers.chatMessage and looks for one
        // to 30043 that holds the forwarded text.
        waitFor("the forward at the server", () -> server.received().stream().map(ChatHandlers::chatMessage).anyMatch(m ->
                "30043".equals(m.getString("receiverID")) && m.getString("messageContent").contains("pass it on")));
    }

    /** Waits until the app takes a tap again: its guard ignores a tap within a second of the last one it took. */
    private static void tapAccepted() {
        // Done once now minus lastClickTime reaches 1000 ms: a tap taken at time t lets this
        // return from t + 1000.
        waitFor("the tap guard's second", () -> System.currentTimeMillis()
                - (long) ReflectionHelpers.getStaticField(DateUtil.class, "lastClickTime") >= 1000);
    }

    /** The list position of a contact. */
    private static int positionOf(ListView list, String key) {
        // Null-safe on the list and its adapter; items that are not SSStaffContact are skipped.
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof SSStaffContact && key.equals(((SSStaffContact) item).getUAId())) return i;
        }
        // -1 when no item has the id, which waitFor conditions compare against.
        return -1;
    }

    /** The first name of the path from step on that the tree shows, as its index, or -1. */
    private static int shown(ListView tree, String[] path, int step) {
        // Checks from the end of the path back to step, so the deepest visible name wins; with
        // three names and step 1 it checks 研发部, then 总部.
        for (int i = path.length - 1; i >= step; i--) {
            if (row(tree, path[i]) >= 0) return i;
        }
        return -1;
    }

    /** The position of the tree's row that shows the name, or -1. */
    private static int row(ListView tree, String name) {
        // Builds each row view from the adapter without a recycled view and reads its
        // select_contact_dirname label; rows without that label are skipped and the first match
        // wins.
        for (int i = 0; tree.getAdapter() != null && i < tree.getAdapter().getCount(); i++) {
            View row = tree.getAdapter().getView(i, null, tree);
            TextView label = row == null ? null : row.findViewById(R.id.select_contact_dirname);
            if (label != null && name.equals(label.getText().toString())) return i;
        }
        return -1;
    }

    private static void click(ListView list, int position) {
        // Passes the row's view, position and item id as a real tap would, then runs an
        // always-true wait before returning.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        waitFor("the click handled", () -> true);
    }
}
