package com.melmetec.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melmetec.contactui.adapter.ContactRecycleViewAdapter;
import com.melmetec.contactui.ui.PersonDetailEditActivity;
import com.melmetec.mainui.R;
import com.melmetec.standin.ContactsHandlers;
import com.melmetec.standin.MstpServer;
import com.melmetec.standin.SignInServer;
import com.melmetec.tchat.app.AppTestSupport;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.communication.CommunicationManager;
import com.melmetec.tchat.contacts.message.SSCompany;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.view.DragLayout;
import com.melmetec.tchats.CreateAndAddCompanyActivity;
import com.melmetec.tchats.MainActivity;
import com.melmetec.tchats.SettingsGuideActivity;
import com.melmetec.tchats.UserFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

/** Signed in, the app shows its main screen: the message page, the tabs that switch pages, the left drawer; a first
 * sign-in makes a company (or the friends circle) current, and a company tapped in the drawer (by a finger too) becomes
 * current; on the default screen a finger reaches the drawer's create-company button and its settings. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void signedInTheMainScreenSwitchesPagesByTabAndOpensTheDrawer() throws Exception {
        AppTestSupport.newProcess();
        SignInServer.reset().addUser("13800000001", "Pass1234", "10086");
        UserFlow.signedIn("13800000001", "Pass1234");
        Activity top = UserFlow.open(UserFlow.nextStarted());   // the screen the app opens once signed in
        // The cast on the next line holds only while NewMainActivity is a MainActivity.
        assertEquals(NewMainActivity.class, top.getClass());
        MainActivity main = (MainActivity) top;
        assertEquals(MainActivity.PAGE_MESSAGE, main.getCurrentPage());
        // The connection comes up after the page shows, so the bind status is polled rather than
        // read once.
        assertTrue("the messaging connection comes up", UserFlow.waitFor(() -> ((CommunicationManager) Base.getComponent(
                "com.melmetec.tchat.communication.CommunicationManager")).getSdkBindStatus() == 4));

        main.findViewById(R.id.main_tab_contacts).performClick();
        assertEquals(MainActivity.PAGE_CONTACTS, main.getCurrentPage());
        assertTrue(main.findViewById(R.id.main_tab_contacts).isSelected());

        // The drawer slides only as frames are drawn and the host draws none, so each poll runs
        // computeScroll. "opened" is a private field read by reflection, so renaming it breaks
        // this test.
        main.openDrawerLayout();
        DragLayout drawer = main.getmDrawerLayout();
        // This takes the second child of the DragLayout as the pages. Its left edge is the line
        // that the drawer's controls must stay left of.
        View content = drawer.getChildAt(1);
        assertTrue("the pages slide aside", UserFlow.waitFor(() -> {
            drawer.computeScroll();   // what each drawn frame does
            return ReflectionHelpers.<Boolean>getField(drawer, "opened");
        }));
        assertTrue(main.findViewById(R.id.lv_left_drawer_company).isShown());
        // on the 320x470 screen a finger reaches the drawer's create-company button and its settings, left of the pages
        View create = main.findViewById(R.id.iv_left_drawer_create_cpy);
        RecyclerView apps = main.findViewById(R.id.rv_left_drawer_list);
        // A RecyclerView makes children only for rows in view, so the settings row must be
        // scrolled in before it can be read.
        apps.scrollToPosition(apps.getAdapter().getItemCount() - 1);   // the settings row closes the list
        // Gives the scroll a turn before the last child is read.
        UserFlow.waitFor(() -> true);
        View settings = apps.getChildAt(apps.getChildCount() - 1).findViewById(R.id.layout_grid_item);
        assertNotNull(UserFlow.shownWithText(settings, main.getString(R.string.settings)));
        for (View v : new View[]{create, settings}) {
            int[] at = new int[2];
            v.getLocationInWindow(at);
            // Each control must lie wholly inside the window and left of the pages. For example, a
            // view at x=10 that is 40 wide passes only if the pages start at 50 or further right.
            assertTrue("in the window beside the pages", at[0] >= 0 && at[1] >= 0 && at[0] + v.getWidth() <= content.getLeft()
                    && at[1] + v.getHeight() <= main.getWindow().getDecorView().getHeight());
        }
        // Clears earlier starts so that each nextStarted below sees only the start the touch
        // caused.
        UserFlow.clearStarted();
        UserFlow.touch(create);
        assertNotNull(UserFlow.nextStarted(CreateAndAddCompanyActivity.class));
        UserFlow.touch(settings);
        assertNotNull(UserFlow.nextStarted(SettingsGuideActivity.class));
    }

    @Test
    public void aFirstSignInWithOnlyFriendsMakesTheFriendsCircleCurrent() throws Exception {
        AppTestSupport.newProcess();
        SignInServer.reset().addUser("13800000011", "Pass1234", "10111");
        MstpServer server = MstpServer.get();
        ContactsHandlers.addUser(server, "10111", "Zhao", "13800000011");
        ContactsHandlers.addUser(server, "10112", "Qian", "13800000012");
        ContactsHandlers.befriend(server, "10111", "10112");
        UserFlow.signedIn("13800000011", "Pass1234");
        MainActivity main = UserFlow.open(UserFlow.nextStarted());

        // the first commit's choice once the list is in: the friends circle (App_FriendSwitch "0"), the only one
        assertTrue("the drawer header shows the user and the friends circle",
                UserFlow.waitFor(() -> header(main).equals(Arrays.asList("Zhao", "朋友圈"))));
        // With the friends circle current, the current company id is "-1".
        assertEquals("-1", Base.getCurrentUserCompanyId());
        main.openDrawerLayout();
        UserFlow.clearStarted();
        UserFlow.tap(main, "Zhao");   // the header's user row opens the user's own details
        assertNotNull(UserFlow.nextStarted(PersonDetailEditActivity.class));
        assertTrue("the contacts tab lists the friend", contactsTabLists(main, "Qian"));
    }

    @Test
    public void aFirstSignInInTwoCompaniesMakesOneOfThemCurrent() throws Exception {
        AppTestSupport.newProcess();
        SignInServer.reset().addUser("13800000021", "Pass1234", "10121");
        MstpServer server = MstpServer.get();
        ContactsHandlers.addUser(server, "10121", "Sun", "13800000021");
        ContactsHandlers.addUser(server, "10122", "Li", "13800000022");
        ContactsHandlers.addUser(server, "10123", "Zhou", "13800000023");
        ContactsHandlers.addDepartment(server, "c1", "Alpha Co", "d1", "HQ", null);
        ContactsHandlers.addDepartment(server, "c2", "Beta Co", "d2", "HQ", null);
        // The user is in both companies, and each company has its own colleague. So the contacts
        // tab shows which company was chosen.
        for (String uaid : new String[]{"10121", "10122"}) ContactsHandlers.addToDepartment(server, "c1", "d1", uaid, null);
        for (String uaid : new String[]{"10121", "10123"}) ContactsHandlers.addToDepartment(server, "c2", "d2", uaid, null);
        UserFlow.signedIn("13800000021", "Pass1234");
        MainActivity main = UserFlow.open(UserFlow.nextStarted());

        // a company, not the friends circle, is chosen; the header and the contacts tab are that company's
        assertTrue("a company is current", UserFlow.waitFor(() -> Arrays.asList("c1", "c2").contains(Base.getCurrentUserCompanyId())));
        // Which company is chosen is not fixed, so the expected header and colleague follow
        // whichever one became current.
        boolean alpha = "c1".equals(Base.getCurrentUserCompanyId());
        assertTrue(UserFlow.waitFor(() -> header(main).equals(Arrays.asList("Sun", alpha ? "Alpha Co" : "Beta Co"))));
        assertTrue("the contacts tab lists the colleague", contactsTabLists(main, alpha ? "Li" : "Zhou"));
    }

    @Test
    public void aCompanyTappedInTheDrawerAsSoonAsItIsListedBecomesCurrent() throws Exception {
        AppTestSupport.newProcess();
        SignInServer.reset().addUser("13800000002", "Pass1234", "10087");
        MstpServer server = MstpServer.get();   // the app server keeps the companies the user is in
        ContactsHandlers.addUser(server, "10087", "Tester", "13800000002");
        ContactsHandlers.addDepartment(server, "c1", "Test Co", "d1", "HQ", null);
        ContactsHandlers.addDepartment(server, "c2", "Other Co", "d2", "HQ", null);
        ContactsHandlers.addToDepartment(server, "c1", "d1", "10087", null);
        ContactsHandlers.addToDepartment(server, "c2", "d2", "10087", null);
        // the user taps the company that is not current the moment the drawer lists both: the company list is in, the
        // user's own record in each company may still be on its way from the server
        String[] tapped = {null};
        // Both actions are registered so that whichever one arrives first after both companies are
        // listed triggers the tap.
        IntentFilter listed = new IntentFilter("contact_update_company_list");
        listed.addAction("268436487");
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Activity top = MyActivityManager.getActivityManager().currentActivity();
                ListView companies = top instanceof MainActivity ? top.findViewById(R.id.lv_left_drawer_company) : null;
                // The receiver runs on every such broadcast. It taps only once, and only when a
                // MainActivity is on top and both companies are in its list.
                if (tapped[0] != null || companies == null || position(companies, "c1") < 0 || position(companies, "c2") < 0) return;
                // The company that is not current is tapped, so becoming current shows a change.
                tapped[0] = "c1".equals(Base.getCurrentUserCompanyId()) ? "c2" : "c1";
                int at = position(companies, tapped[0]);
                // The row view comes fresh from the adapter because the list may not have laid out
                // that row yet.
                companies.performItemClick(companies.getAdapter().getView(at, null, companies), at, at);
            }
        }, listed);
        // The receiver is registered before sign-in so that no listing broadcast is missed.
        UserFlow.signedIn("13800000002", "Pass1234");
        UserFlow.<MainActivity>open(UserFlow.nextStarted()).openDrawerLayout();

        assertTrue("the drawer lists the companies", UserFlow.waitFor(() -> tapped[0] != null));
        assertTrue("the tapped company is current", UserFlow.waitFor(() -> tapped[0].equals(Base.getCurrentUserCompanyId())));
    }

    /**
     * A finger on a company's logo in the drawer's list makes that company current. The drawer slides open as drawn
     * frames move it (DragLayout settles in computeScroll); the host draws none, so the test runs them.
     */
    @Test
    public void aFingerOnACompanyInTheOpenDrawerMakesItCurrent() throws Exception {
        AppTestSupport.newProcess();
        SignInServer.reset().addUser("13800000003", "Pass1234", "10088");
        MstpServer server = MstpServer.get();
        ContactsHandlers.addUser(server, "10088", "Tester", "13800000003");
        ContactsHandlers.addDepartment(server, "c1", "Test Co", "d1", "HQ", null);
        ContactsHandlers.addDepartment(server, "c2", "Other Co", "d2", "HQ", null);
        ContactsHandlers.addToDepartment(server, "c1", "d1", "10088", null);
        ContactsHandlers.addToDepartment(server, "c2", "d2", "10088", null);
        UserFlow.signedIn("13800000003", "Pass1234");
        MainActivity main = UserFlow.open(UserFlow.nextStarted());
        assertTrue("a company is current", UserFlow.waitFor(() -> Arrays.asList("c1", "c2").contains(Base.getCurrentUserCompanyId())));
        String other = "c1".equals(Base.getCurrentUserCompanyId()) ? "c2" : "c1";
        main.openDrawerLayout();
        DragLayout drawer = main.getmDrawerLayout();
        ListView companies = main.findViewById(R.id.lv_left_drawer_company);
        assertTrue("the drawer open, listing both companies", UserFlow.waitFor(() -> {
            drawer.computeScroll();   // what each drawn frame does
            // Both conditions are needed: the drawer is fully open and the other company is
            // listed.
            return ReflectionHelpers.<Boolean>getField(drawer, "opened") && position(companies, other) >= 0;
        }));
        int at = position(companies, other);
        // getChildAt indexes the visible children only, so the first visible position is
        // subtracted from the adapter position.
        UserFlow.touch(companies.getChildAt(at - companies.getFirstVisiblePosition()).findViewById(R.id.iv_cpy_logo));
        assertTrue("the touched company is current", UserFlow.waitFor(() -> other.equals(Base.getCurrentUserCompanyId())));
    }

    /** The drawer header: the user's name and company. */
    private static List<String> header(MainActivity main) {
        return Arrays.asList(((TextView) main.findViewById(R.id.tv_user_name)).getText().toString(),
                ((TextView) main.findViewById(R.id.tv_user_company)).getText().toString());
    }

    /** The contacts tab, opened by its tab, lists a row with that name. */
    private static boolean contactsTabLists(MainActivity main, String name) {
        main.findViewById(R.id.main_tab_contacts).performClick();
        return UserFlow.waitFor(() -> {
            RecyclerView list = main.findViewById(com.melmetec.contactui.R.id.listview_contact_search);
            // The list or its adapter may not exist until the contacts page is built. In that case
            // the poll returns false and tries again.
            for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                Object row = ((ContactRecycleViewAdapter) list.getAdapter()).getItem(i);
                // Rows that are not staff contacts are skipped, and only staff names are compared.
                if (row instanceof SSStaffContact && name.equals(((SSStaffContact) row).getuName())) return true;
            }
            return false;
        });
    }

    private static int position(ListView list, String cpyId) {
        // Returns -1 when there is no adapter or no match. Every item is cast to SSCompany.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (cpyId.equals(((SSCompany) list.getAdapter().getItem(i)).getCpyId())) return i;
        }
        return -1;
    }
}
