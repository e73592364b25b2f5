package com.melmetec.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.melmetec.mainui.R;
import com.melmetec.standin.ContactsHandlers;
import com.melmetec.standin.MstpServer;
import com.melmetec.standin.SignInServer;
import com.melmetec.tchat.app.AppTestSupport;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.communication.CommunicationManager;
import com.melmetec.tchat.contacts.message.SSCompany;
import com.melmetec.tchat.view.DragLayout;
import com.melmetec.tchats.MainActivity;
import com.melmetec.tchats.UserFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Signed in, the app shows its main screen: the message page, the tabs that switch pages, the left drawer. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void signedInTheMainScreenSwitchesPagesByTabAndOpensTheDrawer() throws Exception {
        AppTestSupport.newProcess();
        SignInServer.reset().addUser("13800000001", "Pass1234", "10086");
        UserFlow.signedIn("13800000001", "Pass1234");
        Activity top = UserFlow.open(UserFlow.nextStarted());   // the screen the app opens once signed in
        assertEquals(NewMainActivity.class, top.getClass());
        MainActivity main = (MainActivity) top;
        assertEquals(MainActivity.PAGE_MESSAGE, main.getCurrentPage());
        assertTrue("the messaging connection comes up", UserFlow.waitFor(() -> ((CommunicationManager) Base.getComponent(
                "com.melmetec.tchat.communication.CommunicationManager")).getSdkBindStatus() == 4));

        main.findViewById(R.id.main_tab_contacts).performClick();
        assertEquals(MainActivity.PAGE_CONTACTS, main.getCurrentPage());
        assertTrue(main.findViewById(R.id.main_tab_contacts).isSelected());

        main.openDrawerLayout();
        DragLayout drawer = main.getmDrawerLayout();
        View content = drawer.getChildAt(1);
        assertTrue("the pages slide aside", UserFlow.waitFor(() -> {
            drawer.computeScroll();   // what each drawn frame does
            return content.getLeft() > 0;
        }));
        assertTrue(main.findViewById(R.id.lv_left_drawer_company).isShown());
    }

    @Test
    public void signedInTheAppLoadsTheCompanyListAndTheDrawerSelectsTheCompany() throws Exception {
        AppTestSupport.newProcess();
        SignInServer.reset().addUser("13800000002", "Pass1234", "10087");
        MstpServer server = MstpServer.get();   // the app server keeps the company the user is in
        ContactsHandlers.addUser(server, "10087", "Tester", "13800000002");
        ContactsHandlers.addDepartment(server, "c1", "Test Co", "d1", "HQ", null);
        ContactsHandlers.addToDepartment(server, "c1", "d1", "10087", null);
        UserFlow.signedIn("13800000002", "Pass1234");
        MainActivity main = UserFlow.open(UserFlow.nextStarted());

        assertTrue("the company list is stored", UserFlow.waitFor(() -> BaseApp.getContacts().getCompanyBaseInfo("c1") != null));
        assertEquals("Test Co", BaseApp.getContacts().getCompanyBaseInfo("c1").getCpyName());
        main.openDrawerLayout();
        ListView companies = main.findViewById(R.id.lv_left_drawer_company);
        assertTrue(UserFlow.waitFor(() -> position(companies, "c1") >= 0));
        int at = position(companies, "c1");
        companies.performItemClick(companies.getAdapter().getView(at, null, companies), at, at);
        assertTrue("the company is selected", UserFlow.waitFor(() -> "c1".equals(Base.getCurrentUserCompanyId())));
    }

    private static int position(ListView list, String cpyId) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (cpyId.equals(((SSCompany) list.getAdapter().getItem(i)).getCpyId())) return i;
        }
        return -1;
    }
}
