/*
 * Runs company flows end to end against the test server. Each test resets the server, adds users
 * and companies through ContactsHandlers, signs a user in, and waits for the app's contact data to
 * hold the companies before opening screens. One test creates a company through the HTML form
 * served at the configured create address and then finds it in the app's company list. Another
 * checks that the invite screens and the hide-phone screen list the user's companies. Three tests
 * handle invitations made while the invitee was signed out; they share invitedUserSignsIn, after
 * which sign-in leads to the confirm screen, or first to a list dialog when two invitations are
 * pending.
 */
package com.melmetec.tchats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.melmetec.mainui.R;
import com.melmetec.standin.ContactsHandlers;
import com.melmetec.standin.MstpServer;
import com.melmetec.standin.SignInServer;
import com.melmetec.tbrowser.BrowserActivity;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.extendInterface.ExtendInterface;
import com.melmetec.tchat.robotplugin.model.IntentParam;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.userui.ui.ConfirmInviteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** Companies: creating one on the app server's page (listed by the app then), inviting partners into the user's companies, hiding the phone,
 * a company invitation confirmed or rejected, two of them listed. */
@RunWith(RobolectricTestRunner.class)
public class CompanyTest {

    @Test
    public void createCompanyOnTheCreatePageOfThisMachinesServerListsIt() throws Exception {
        MstpServer server = MstpServer.reset();
        ContactsHandlers.addUser(server, "10131", "赵六", "13800000031");
        ContactsHandlers.addDepartment(server, "c1", "甲公司", "d1", "总部", null);
        ContactsHandlers.addToDepartment(server, "c1", "d1", "10131", null);
        UserFlow.loggedInWithPassword("13800000031", "Pass1234", "10131");
        // Company data reaches the app only after sign-in, so the test polls until c1 is known
        // before opening any screen that lists companies.
        assertTrue("no company list", UserFlow.waitFor(() -> BaseApp.getContacts().getCompanyBaseInfo("c1") != null));
        Application app = RuntimeEnvironment.getApplication();
        // Opened by its action with the app's package, the same way the app starts it.
        CreateAndAddCompanyActivity add = UserFlow.open(new Intent("IntentAction_CreateAndAddCompanyActivity")
                .setPackage(app.getPackageName()));
        UserFlow.clearStarted();
        UserFlow.tap(add, "Create a company");

        // The tap opens the browser on the configured create address, whose host is this machine's
        // address served by the test server.
        Intent browser = UserFlow.nextStarted(BrowserActivity.class);
        assertNotNull("no page was opened", browser);
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        Uri page = Uri.parse(browser.getStringExtra(IntentParam.KEY_URL));
        assertEquals(SCPSystemUtil.getProductConfig("PrivateCreateCpyAddr"), page.toString());
        assertEquals("127.0.0.1", page.getHost());
        // the server there answers the page: a form for the new company's name and the applicant's phone
        String html = server.handle(new MstpServer.Request("GET", page.getPath(), null, "", null, new HashMap<>()));
        assertTrue(html, html != null && html.contains("name=\"orgName\""));
        // The form's post target is taken from the first action attribute in the HTML.
        String action = html.split("action=\"")[1].split("\"")[0];

        // the name left empty: the page asks again and nothing is created
        html = server.handle(new MstpServer.Request("POST", action, null, "orgName=&mobile=13800000031", null, new HashMap<>()));
        assertTrue(html, html.contains("class=\"error\"") && html.contains("name=\"orgName\""));
        // An empty name creates nothing, so the store still holds only the c1 added at the start.
        assertEquals(1, server.store("companies").size());

        // the name typed: the company is created, and the app's company list shows it
        html = server.handle(new MstpServer.Request("POST", action, null, "orgName=" + Uri.encode("丙公司") + "&mobile=13800000031",
                null, new HashMap<>()));
        // The new company's id is read from the id attribute of the element whose class is
        // created.
        String orgId = html.split("class=\"created\" id=\"")[1].split("\"")[0];
        // The test takes no further step here, so the app has to pick up the server's new company
        // itself; the test only waits for it.
        assertTrue("not in the app's companies", UserFlow.waitFor(() -> BaseApp.getContacts().getCompanyBaseInfo(orgId) != null));
        CompanyListActivity list = UserFlow.open(new Intent(app, CompanyListActivity.class));
        ListView rows = list.findViewById(R.id.myList);
        List<String> names = new ArrayList<>();
        // Each row is built from the adapter and its company_value text is read, so the names are
        // checked as they are displayed.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            names.add(((TextView) rows.getAdapter().getView(i, null, rows).findViewById(R.id.company_value)).getText().toString());
        }
        assertTrue(names.toString(), names.contains("丙公司"));
    }

    @Test
    public void theUsersCompaniesAreListedForInvitingAndForHidingThePhone() throws Exception {
        MstpServer server = MstpServer.reset();
        ContactsHandlers.addUser(server, "10132", "王五", "13800000032");
        ContactsHandlers.addDepartment(server, "c1", "甲公司", "d1", "总部", null);
        ContactsHandlers.addDepartment(server, "c2", "乙公司", "d2", "总部", null);
        ContactsHandlers.addToDepartment(server, "c1", "d1", "10132", null);
        ContactsHandlers.addToDepartment(server, "c2", "d2", "10132", null);
        UserFlow.loggedInWithPassword("13800000032", "Pass1234", "10132");
        // Waits for c2's data before the invite and hide-phone screens, which build their lists
        // from it, are opened.
        assertTrue("no company list", UserFlow.waitFor(() -> BaseApp.getContacts().getCompanyBaseInfo("c2") != null));
        Application app = RuntimeEnvironment.getApplication();

        // invite partners -> invite in the app: the places to invite into, each opening its contact picker
        InvitateNewPartnerActivity invite = UserFlow.open(new Intent("IntentAction_InvitateNewPartnerActivity")
                .setPackage(app.getPackageName()));
        UserFlow.clearStarted();
        // The tap target's text is the addcontact_app string filled in with the app's title, so
        // the test follows whatever title the app reports.
        UserFlow.tap(invite, invite.getString(R.string.addcontact_app, ExtendInterface.getInstance().getAppTitle()));
        AppInnerInviteActivity inner = UserFlow.open(UserFlow.nextStarted(AppInnerInviteActivity.class));
        ListView places = inner.findViewById(R.id.invitalistView);
        assertTrue(places.getAdapter().getCount() > 0);
        UserFlow.clearStarted();
        // Clicking the first place must start the contact picker with the invite button switched
        // on and a company id chosen.
        places.performItemClick(places.getAdapter().getView(0, null, places), 0, 0);
        Intent picker = UserFlow.nextStarted(SelectContactWithOrgListActivity.class);
        assertEquals(SelectContactWithOrgListActivity.class.getName(), picker.getComponent().getClassName());
        assertTrue(picker.getBooleanExtra("SHOW_BUTTON_INVITE", false));
        assertNotNull(picker.getStringExtra("select_company_id"));

        // hide phone number: one row a company the user is in
        HidePhonenumActivity hide = UserFlow.open(new Intent("IntentAction_HidePhonenumActivity").setPackage(app.getPackageName()));
        ListView rows = hide.findViewById(R.id.company_list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // One row for each company the user belongs to, read from its company_name text.
            names.add(((TextView) rows.getAdapter().getView(i, null, rows).findViewById(R.id.company_name)).getText().toString());
        }
        assertTrue(names.toString(), names.contains("甲公司") && names.contains("乙公司"));
    }

    /** A company invitation made while the invited user is signed out is shown on sign-in (a signed company as signed)
     * and confirmed there. */
    @Test
    public void anInvitedUserSeesTheCompanyInvitationOnSignInAndConfirmsIt() throws Exception {
        MstpServer server = invitedUserSignsIn("c3");
        ConfirmInviteActivity confirm = UserFlow.open(UserFlow.nextStarted(ConfirmInviteActivity.class));
        // The screen must show the company's name, its signed label (c3 was set SIGNED in the
        // helper) and who sent the invitation.
        assertTrue(UserFlow.texts(confirm).toString(), UserFlow.texts(confirm).containsAll(Arrays.asList("丁公司", "已签约", "赵六 邀请你加入")));
        ((EditText) confirm.findViewById(com.melmetec.userui.R.id.et_name)).setText("孙七");
        // A name is typed before confirming; confirming must add the company to the app's data and
        // to the user's orgs on the server, and then close the screen.
        UserFlow.tap(confirm, "Confirm");
        assertTrue("not in the company", UserFlow.waitFor(() -> BaseApp.getContacts().getCompanyBaseInfo("c3") != null));
        assertTrue(server.<JSONObject>store("users").get("10134").getJSONArray("orgs").contains("c3"));
        assertTrue(UserFlow.waitFor(confirm::isFinishing));
    }

    @Test
    public void aRejectedCompanyInvitationJoinsNobody() throws Exception {
        MstpServer server = invitedUserSignsIn("c3");
        ConfirmInviteActivity confirm = UserFlow.open(UserFlow.nextStarted(ConfirmInviteActivity.class));
        UserFlow.tap(confirm, "Reject");
        assertTrue(UserFlow.waitFor(confirm::isFinishing));
        // Rejecting must empty the server's cpyInvites store and leave c3 out of the user's orgs.
        assertTrue("the invitation is still open", server.store("cpyInvites").isEmpty());
        assertFalse("joined the company", server.<JSONObject>store("users").get("10134").getJSONArray("orgs").contains("c3"));
    }

    @Test
    public void twoCompanyInvitationsPendingAtSignInAreListedAndOneIsConfirmed() throws Exception {
        MstpServer server = invitedUserSignsIn("c3", "c4");
        // With two invitations pending, sign-in first shows a dialog that lists the inviting
        // companies instead of opening the confirm screen.
        assertTrue("no list of the inviting companies", UserFlow.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()));
        UserFlow.clearStarted();
        // Tapping c4's company name in the dialog opens the confirm screen for that company.
        UserFlow.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "戊公司");
        ConfirmInviteActivity confirm = UserFlow.open(UserFlow.nextStarted(ConfirmInviteActivity.class));
        assertTrue(UserFlow.texts(confirm).toString(), UserFlow.texts(confirm).contains("戊公司"));
        ((EditText) confirm.findViewById(com.melmetec.userui.R.id.et_name)).setText("孙七");
        UserFlow.tap(confirm, "Confirm");
        assertTrue("not in the company", UserFlow.waitFor(() -> BaseApp.getContacts().getCompanyBaseInfo("c4") != null));
        assertTrue(server.<JSONObject>store("users").get("10134").getJSONArray("orgs").contains("c4"));
    }

    /**
     * 赵六 of 丁公司 (c3, signed) and 戊公司 (c4) has invited 孙七 into the companies named while 孙七 was signed out; 孙七
     * signs in and the main screen opens. Returns the server.
     */
    private static MstpServer invitedUserSignsIn(String... orgIds) throws Exception {
        // Both companies are created each time with the inviter in a head department whose id
        // equals the company id; only c3 is set SIGNED, and invitations to the invitee's phone are
        // made only for the ids passed in.
        MstpServer server = MstpServer.reset();
        ContactsHandlers.addUser(server, "10133", "赵六", "13800000033");
        ContactsHandlers.addUser(server, "10134", "孙七", "13800000034");
        for (String[] company : new String[][]{{"c3", "丁公司"}, {"c4", "戊公司"}}) {
            ContactsHandlers.addDepartment(server, company[0], company[1], company[0], "总部", null);
            ContactsHandlers.addToDepartment(server, company[0], company[0], "10133", null);
        }
        ContactsHandlers.setCompanyStatus(server, "c3", "SIGNED");
        for (String orgId : orgIds) ContactsHandlers.inviteToCompany(server, orgId, "10133", "13800000034");
        // Sign-in is checked by its own server, so the invitee's phone, password and uaid are
        // registered there as well.
        SignInServer.reset().addUser("13800000034", "Pass1234", "10134");
        UserFlow.signedIn("13800000034", "Pass1234");
        // Opens whatever screen sign-in starts first, which is where any pending invitation
        // appears.
        UserFlow.open(UserFlow.nextStarted());
        return server;
    }
}
