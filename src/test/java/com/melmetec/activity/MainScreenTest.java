package com.melmetec.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.melmetec.mainui.R;
import com.melmetec.standin.SignInServer;
import com.melmetec.tchat.app.AppTestSupport;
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
}
