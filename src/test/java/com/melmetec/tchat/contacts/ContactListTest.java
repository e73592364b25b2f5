package com.melmetec.tchat.contacts;

import static com.melmetec.tchat.contacts.ContactsTestSupport.loggedIn;
import static com.melmetec.tchat.contacts.ContactsTestSupport.rows;
import static com.melmetec.tchat.contacts.ContactsTestSupport.visibleText;
import static com.melmetec.tchat.contacts.ContactsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.melmetec.contactui.R;
import com.melmetec.contactui.adapter.ContactRecycleViewAdapter;
import com.melmetec.contactui.ui.BaseContactDetailEditActivity;
import com.melmetec.contactui.ui.ContactDetailActivity;
import com.melmetec.contactui.ui.ContactSearchActivity;
import com.melmetec.contactui.ui.ModifyInfoActivity;
import com.melmetec.contactui.ui.PersonDetailEditActivity;
import com.melmetec.standin.ContactsHandlers;
import com.melmetec.standin.MstpServer;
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

import java.util.Arrays;
import java.util.Collections;

/** The contacts list: the contacts tab's rows, the friends the server keeps searched by pinyin and number, and a
 * contact's detail. */
@RunWith(RobolectricTestRunner.class)
public class ContactListTest {
    private MstpServer server;
    private ITContacts contacts;

    private void loggedInWithFriends() {
        server = MstpServer.reset();
        ContactsHandlers.addUser(server, "30001", "王五", "13800030001");
        ContactsHandlers.addUser(server, "30002", "张三", "13800030002");
        ContactsHandlers.addUser(server, "30003", "李四", "13800030003");
        ContactsHandlers.befriend(server, "30001", "30002");
        ContactsHandlers.befriend(server, "30001", "30003");
        contacts = loggedIn(server, "30001");
        contacts.selectCompanyOnLoader("-1");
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
        input.setText("zs");
        waitFor("the pinyin match", () -> rows(list, R.id.name).equals(Collections.singletonList("张三")));
        input.setText("13800030003");
        waitFor("the number match", () -> rows(list, R.id.name).equals(Collections.singletonList("李四")));

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(ContactDetailActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<ContactDetailActivity> detailScreen = Robolectric.buildActivity(ContactDetailActivity.class, next).setup();
        Activity detail = detailScreen.get();
        assertTrue(visibleText(detail).toString(), visibleText(detail).contains("李四"));
        ListView rows = detail.findViewById(R.id.contactList);
        assertTrue(rows(rows, R.id.value).toString(), rows(rows, R.id.value).contains("13800030003"));
        detailScreen.pause().stop().destroy();
        searchScreen.pause().stop().destroy();
    }

    @Test
    public void myDetailsEmailRowOpensTheEmailEditor() throws Exception {
        loggedInWithFriends();
        // what the settings' user-info row opens: the user's own details
        PersonDetailEditActivity details = UserFlow.open(new Intent("IntentAction_PersonDetailEditActivity")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()).putExtra("uaId", "30001"));
        UserFlow.clearStarted();
        UserFlow.tap(details, details.getString(R.string.email));
        Intent edit = UserFlow.nextStarted();
        assertEquals(ModifyInfoActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(2, edit.getIntExtra(BaseContactDetailEditActivity.EDIT_TYPE, -1)); // the email's edit type
    }

    @Test
    public void theContactsTabShowsEachFriendAsARowThatOpensThatFriend() throws Exception {
        server = MstpServer.get();
        String[][] friends = {{"40002", "Bao Ning"}, {"40003", "Marta Quinn"}, {"40004", "上官婉儿"}};
        ContactsHandlers.addUser(server, "40001", "Lin Yue", "13800040001");
        for (String[] f : friends) {
            ContactsHandlers.addUser(server, f[0], f[1], "138000" + f[0]);
            ContactsHandlers.befriend(server, "40001", f[0]);
        }
        MainActivity main = ContactsTestSupport.onContactsTab("13800040001", "40001", "-1");
        RecyclerView list = main.findViewById(R.id.listview_contact_search);
        for (String[] f : friends) {
            // the user scrolls the list to the friend's row and taps it
            waitFor(f[1] + "'s row", () -> {
                list.scrollToPosition(position(list, f[0]));
                return UserFlow.texts(main).contains(f[1]);
            });
            UserFlow.clearStarted();
            UserFlow.tap(main, f[1]);
            Intent next = UserFlow.nextStarted();
            assertEquals(ContactDetailActivity.class.getName(), next.getComponent().getClassName());
            Activity detail = UserFlow.open(next);
            waitFor(f[1] + "'s details", () -> UserFlow.texts(detail).containsAll(Arrays.asList(f[1], "138000" + f[0])));
            detail.finish();
        }
    }

    /** The position of a contact's row in the contacts tab's list (its last, in the all-contacts part). */
    private static int position(RecyclerView list, String uaid) {
        ContactRecycleViewAdapter adapter = (ContactRecycleViewAdapter) list.getAdapter();
        int at = 0;
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            if (uaid.equals(((SSStaffContact) adapter.getItem(i)).getUAId())) at = i;
        }
        return at;
    }
}
