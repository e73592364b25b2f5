package com.melmetec.tchat.contacts;

import static com.melmetec.tchat.contacts.ContactsTestSupport.loggedIn;
import static com.melmetec.tchat.contacts.ContactsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.melmetec.contactui.R;
import com.melmetec.contactui.ui.OrgListActivity;
import com.melmetec.standin.ContactsHandlers;
import com.melmetec.standin.MstpServer;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.message.SSOrganization;
import com.melmetec.tchats.MainActivity;
import com.melmetec.tchats.UserFlow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The company organisation: the contacts tab's organisation row and the departments it shows, the friends' organisation
 * and its names, the departments and their staff that the server keeps, a colleague's details edited, and a company
 * invitation accepted. */
@RunWith(RobolectricTestRunner.class)
public class CompanyOrgTest {
    private MstpServer server;

    @Before
    public void setUp() {
        server = MstpServer.reset();
        ContactsHandlers.addUser(server, "30021", "王五", "13800030021");
        ContactsHandlers.addUser(server, "30022", "张三", "13800030022");
        ContactsHandlers.addDepartment(server, "c1", "示例公司", "d1", "总部", null);
        ContactsHandlers.addDepartment(server, "c1", "示例公司", "d2", "研发部", "d1");
        ContactsHandlers.addToDepartment(server, "c1", "d1", "30021", "经理");
        ContactsHandlers.addToDepartment(server, "c1", "d2", "30022", "工程师");
    }

    @Test
    public void theCompanyTreeAndItsStaffComeFromTheServer() {
        ITContacts contacts = loggedIn(server, "30021");
        waitFor("the company", () -> contacts.getCompanyBaseInfo("c1") != null);
        contacts.selectCompanyOnLoader("c1");
        waitFor("the staff", () -> contacts.getUser("c1", "30022") != null);
        waitFor("the department", () -> contacts.getDepartment("c1", "d2") != null);
        SSOrganization dept = contacts.getDepartment("c1", "d2");
        assertEquals("研发部", dept.getOrgName());
        assertEquals("d1", dept.getParentId());
    }

    @Test
    public void anEditedColleagueIsSavedOnTheServerAndInTheContacts() {
        ITContacts contacts = loggedIn(server, "30021");
        contacts.selectCompanyOnLoader("c1");
        waitFor("the colleague", () -> contacts.getUser("c1", "30022") != null);
        // the edit screen's save (BaseContactDetailEditActivity.sendModifyRequest): phone, email, sex, name, number
        contacts.modifyUser("c1", "30022", "010-12345678", "zs@example.com", null, "张三丰", null, null, null);
        waitFor("the new name", () -> "张三丰".equals(contacts.getUser("c1", "30022").getName()));
        assertEquals("zs@example.com", contacts.getUser("c1", "30022").getEmail());
        JSONObject stored = server.<JSONObject>store("users").get("30022");
        assertEquals("张三丰", stored.getString("name"));
        assertEquals("010-12345678", stored.getString("telephone"));
    }

    @Test
    public void aCompanyInvitationIsListedAndAcceptedIntoTheCompany() {
        ContactsHandlers.addUser(server, "30023", "赵六", "13800030023");
        String task = ContactsHandlers.inviteToCompany(server, "c1", "30021", "13800030023");
        ITContacts contacts = loggedIn(server, "30023");
        Base.setCurrentUserPhone("13800030023"); // as the login sets it
        contacts.queryCompanyInvite("COLLEAGUE", "", 500);
        waitFor("the invitation", () -> contacts.getCompanyInviteList("示例公司") != null);
        assertEquals(task, contacts.getCompanyInviteList("示例公司").get(0).getTaskId());
        // the confirm screen's accept (ConfirmInviteActivity)
        contacts.joinCompanyBatch(Collections.singletonList(task), "AGREED", "c1", "示例公司", "赵六", false);
        waitFor("the user in the company", () -> server.<JSONObject>store("users").get("30023")
                .getJSONArray("orgs").contains("c1"));
        assertTrue(server.<JSONObject>store("cpyInvites").isEmpty());
        waitFor("the company in the user's list", () -> contacts.getCompanyBaseInfo("c1") != null);
    }

    @Test
    public void theFriendsOrganisationShowsEachFriendsName() throws Exception {
        ContactsHandlers.addUser(server, "30031", "Lin Yue", "13800030031");
        String[] friends = {"Bao Ning", "Marta Quinn", "Kai Storm", "Ivo Lark"};
        for (int i = 0; i < friends.length; i++) {
            ContactsHandlers.addUser(server, "3003" + (i + 2), friends[i], "1380003003" + (i + 2));
            ContactsHandlers.befriend(server, "30031", "3003" + (i + 2));
        }
        MainActivity main = ContactsTestSupport.onContactsTab("13800030031", "30031", "-1");
        UserFlow.clearStarted();
        UserFlow.tap(main, "Colleague");
        Activity org = UserFlow.open(UserFlow.nextStarted(OrgListActivity.class));
        for (String name : friends) {
            waitFor(name + " shown with room", () -> {
                View shown = ContactsTestSupport.shownText(org, name);
                return shown != null && shown.getWidth() > 0 && shown.getHeight() > 0;
            });
        }
    }

    @Test
    public void theContactsTabsOrganisationRowOpensTheCompanysDepartments() throws Exception {
        MainActivity main = ContactsTestSupport.onContactsTab("13800030021", "30021", "c1");
        UserFlow.clearStarted();
        UserFlow.tap(main, main.getString(R.string.organization));
        Intent next = UserFlow.nextStarted();
        assertEquals(OrgListActivity.class.getName(), next.getComponent().getClassName());
        Activity org = UserFlow.open(next);
        waitFor("the head department", () -> ContactsTestSupport.visibleText(org).contains("总部"));
        // it opens to show its departments; the tree is drawn anew when the company's departments come back, closing
        // it again, and the user taps it once more
        for (int tap = 0; tap < 3 && !ContactsTestSupport.visibleText(org).contains("研发部"); tap++) {
            ContactsTestSupport.tapRow(org.findViewById(R.id.dir_list), "总部");
            UserFlow.waitFor(() -> ContactsTestSupport.visibleText(org).contains("研发部"));
        }
        assertTrue(ContactsTestSupport.visibleText(org).toString(), ContactsTestSupport.visibleText(org).contains("研发部"));
    }
}
