/*
 * Exercises the contacts component and its screens against MstpServer, which setUp seeds with two
 * users in a company of two departments, the second under the first. Some tests call ITContacts
 * from loggedIn directly and wait for its cache to fill. Others open MainActivity on the contacts
 * tab and tap through screens with UserFlow, checking both what a screen shows and what the server
 * stores. The Manage tests run in a fixed order: make a company, wait for the user's permission,
 * open the Organization screen, open Manage, then use the More menu and the name dialogs. The
 * server's stores are read back directly to confirm each change.
 */
package com.melmetec.tchat.contacts;

import static com.melmetec.tchat.contacts.ContactsTestSupport.loggedIn;
import static com.melmetec.tchat.contacts.ContactsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melmetec.contactui.R;
import com.melmetec.contactui.ui.DepartmentSelectActivity;
import com.melmetec.contactui.ui.EditContactArchActivity;
import com.melmetec.contactui.ui.EditGroupArchActivity;
import com.melmetec.contactui.ui.OrgListActivity;
import com.melmetec.contactui.ui.PermissionApplyActivity;
import com.melmetec.standin.ContactsHandlers;
import com.melmetec.standin.MstpServer;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.message.SSOrganization;
import com.melmetec.tchats.MainActivity;
import com.melmetec.tchats.UserFlow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.HashMap;

/** The company organisation: the contacts tab's organisation row and the departments it shows, the friends' organisation
 * and its names, the departments and their staff that the server keeps, a colleague's details edited, a company
 * invitation accepted, and its "Manage" (the company's creator's departments and members, the permission screen
 * for others, the friends' groupings). */
@RunWith(RobolectricTestRunner.class)
public class CompanyOrgTest {
    private MstpServer server;

    @Before
    public void setUp() {
        server = MstpServer.reset();
        // Each user is an id, a name and a phone; the phone is what later logins and invitations
        // go by.
        ContactsHandlers.addUser(server, "30021", "王五", "13800030021");
        ContactsHandlers.addUser(server, "30022", "张三", "13800030022");
        ContactsHandlers.addDepartment(server, "c1", "示例公司", "d1", "总部", null);
        // The last argument is the parent department: null makes d1 the head, and d2 sits under
        // d1.
        ContactsHandlers.addDepartment(server, "c1", "示例公司", "d2", "研发部", "d1");
        ContactsHandlers.addToDepartment(server, "c1", "d1", "30021", "经理");
        ContactsHandlers.addToDepartment(server, "c1", "d2", "30022", "工程师");
    }

    @Test
    public void theCompanyTreeAndItsStaffComeFromTheServer() {
        ITContacts contacts = loggedIn(server, "30021");
        // getCompanyBaseInfo stays null until the company has come from the server.
        waitFor("the company", () -> contacts.getCompanyBaseInfo("c1") != null);
        // The staff and the departments are waited for only after the company has been selected on
        // the loader.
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
        // The cached colleague is read again on each poll until the new name shows; only then is
        // the email checked.
        waitFor("the new name", () -> "张三丰".equals(contacts.getUser("c1", "30022").getName()));
        assertEquals("zs@example.com", contacts.getUser("c1", "30022").getEmail());
        JSONObject stored = server.<JSONObject>store("users").get("30022");
        assertEquals("张三丰", stored.getString("name"));
        // The server keeps the first value passed to modifyUser under telephone.
        assertEquals("010-12345678", stored.getString("telephone"));
    }

    @Test
    public void aCompanyInvitationIsListedAndAcceptedIntoTheCompany() {
        ContactsHandlers.addUser(server, "30023", "赵六", "13800030023");
        // Returns the invitation's task id, which is compared with the listed one and then passed
        // to the accept.
        String task = ContactsHandlers.inviteToCompany(server, "c1", "30021", "13800030023");
        ITContacts contacts = loggedIn(server, "30023");
        Base.setCurrentUserPhone("13800030023"); // as the login sets it
        // The result is read back by company name, not by the arguments passed here.
        contacts.queryCompanyInvite("COLLEAGUE", "", 500);
        waitFor("the invitation", () -> contacts.getCompanyInviteList("示例公司") != null);
        assertEquals(task, contacts.getCompanyInviteList("示例公司").get(0).getTaskId());
        // the confirm screen's accept (ConfirmInviteActivity)
        contacts.joinCompanyBatch(Collections.singletonList(task), "AGREED", "c1", "示例公司", "赵六", false);
        waitFor("the user in the company", () -> server.<JSONObject>store("users").get("30023")
                .getJSONArray("orgs").contains("c1"));
        // Accepting removes the invitation from the server's store.
        assertTrue(server.<JSONObject>store("cpyInvites").isEmpty());
        waitFor("the company in the user's list", () -> contacts.getCompanyBaseInfo("c1") != null);
    }

    @Test
    public void theFriendsOrganisationShowsEachFriendsName() throws Exception {
        ContactsHandlers.addUser(server, "30031", "Lin Yue", "13800030031");
        String[] friends = {"Bao Ning", "Marta Quinn", "Kai Storm", "Ivo Lark"};
        for (int i = 0; i < friends.length; i++) {
            // Makes ids 30032 to 30035 with phones ending the same way, each befriended by 30031.
            ContactsHandlers.addUser(server, "3003" + (i + 2), friends[i], "1380003003" + (i + 2));
            ContactsHandlers.befriend(server, "30031", "3003" + (i + 2));
        }
        // -1 as the company opens the friends' organisation, as in the groupings test below.
        MainActivity main = ContactsTestSupport.onContactsTab("13800030031", "30031", "-1");
        UserFlow.clearStarted();
        UserFlow.tap(main, "Colleague");
        Activity org = UserFlow.open(UserFlow.nextStarted(OrgListActivity.class));
        for (String name : friends) {
            waitFor(name + " shown with room", () -> {
                View shown = ContactsTestSupport.shownText(org, name);
                // Nonzero width and height, not presence alone: each name must be laid out with
                // room to show.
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
            // Uses UserFlow.waitFor, not ContactsTestSupport's; after each wait the loop's
            // condition decides whether to tap again.
            UserFlow.waitFor(() -> ContactsTestSupport.visibleText(org).contains("研发部"));
        }
        assertTrue(ContactsTestSupport.visibleText(org).toString(), ContactsTestSupport.visibleText(org).contains("研发部"));
    }

    @Test
    public void theCompanysCreatorAddsRenamesAndDeletesADepartmentInManageEdit() throws Exception {
        String orgId = createdCompany();
        // organisation first waits until checkAuth passes for the permission string 2_-1_address.
        Activity org = organisation(ContactsTestSupport.onContactsTab("13800030031", "30031", orgId), "2_-1_address");
        Activity edit = manageEdit(org);
        // For the company's creator, Manage opens EditContactArchActivity.
        assertEquals(EditContactArchActivity.class, edit.getClass());
        UserFlow.tap(edit, "Add");
        nameInDialog("市场部");
        // The change is checked in three places: the server's store, the edit list, and the
        // Organization screen left open behind it.
        waitFor("the department on the server", () -> departmentNamed(orgId, "市场部") != null);
        waitFor("the department in the list", () -> ContactsTestSupport.visibleText(edit).contains("市场部"));
        waitFor("the department on the Organization screen", () -> ContactsTestSupport.visibleText(org).contains("市场部"));
        UserFlow.clearStarted();
        UserFlow.tap(edit, "市场部");
        Activity dept = UserFlow.open(UserFlow.nextStarted(EditContactArchActivity.class));
        moreMenu(dept, "修改当前部门名称");
        nameInDialog("销售部");
        waitFor("the new name on the server", () -> departmentNamed(orgId, "销售部") != null);
        waitFor("the new name in the list", () -> ContactsTestSupport.visibleText(edit).contains("销售部"));
        waitFor("the new name on the Organization screen", () -> ContactsTestSupport.visibleText(org).contains("销售部"));
        ContactsTestSupport.tapRow(org.findViewById(R.id.dir_list), "销售部"); // its tree drawn again keeps the name
        assertTrue(ContactsTestSupport.visibleText(org).toString(), ContactsTestSupport.visibleText(org).contains("销售部"));
        moreMenu(dept, "删除当前部门");
        // The delete asks for confirmation in a dialog before anything is sent.
        UserFlow.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
        waitFor("the department gone from the server", () -> departmentNamed(orgId, "销售部") == null);
        // Deleting the department closes its page.
        waitFor("its page closed", dept::isFinishing);
    }

    @Test
    public void aMemberIsMovedIntoADepartmentAndRemovedFromItInManageEdit() throws Exception {
        String orgId = createdCompany();
        // d9 sits under the company id itself, which is also the root department that
        // createdCompany put the colleague in.
        ContactsHandlers.addDepartment(server, orgId, "新公司", "d9", "研发部", orgId);
        Activity edit = manageEdit(organisation(ContactsTestSupport.onContactsTab("13800030031", "30031", orgId), "2_-1_address"));
        waitFor("the colleague listed", () -> ContactsTestSupport.visibleText(edit).contains("孙八"));
        // Batch move: pick the members, tap Confirm, then choose the target in
        // DepartmentSelectActivity.
        moreMenu(edit, "批量移动成员");
        UserFlow.tap(edit, "孙八");
        UserFlow.clearStarted();
        UserFlow.tap(edit, "Confirm");
        Activity select = UserFlow.open(UserFlow.nextStarted(DepartmentSelectActivity.class));
        UserFlow.tap(select, "研发部");
        UserFlow.tap(select, "Confirm");
        waitFor("the member in the department on the server", () -> departmentNamed(orgId, "研发部").getJSONArray("users").contains("30032"));
        waitFor("the department chosen", select::isFinishing);

        UserFlow.clearStarted();
        UserFlow.tap(edit, "研发部");
        Activity dept = UserFlow.open(UserFlow.nextStarted(EditContactArchActivity.class));
        assertTrue(ContactsTestSupport.visibleText(dept).toString(), ContactsTestSupport.visibleText(dept).contains("孙八"));
        moreMenu(dept, "批量移除成员");
        UserFlow.tap(dept, "孙八");
        UserFlow.tap(dept, "Confirm");
        UserFlow.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
        // Removal puts the member back in the root department, named after the company, and takes
        // them out of the sub-department.
        waitFor("the member back in the root on the server", () -> departmentNamed(orgId, "新公司").getJSONArray("users").contains("30032")
                && !departmentNamed(orgId, "研发部").getJSONArray("users").contains("30032"));
        waitFor("the member gone from the department's page", () -> !ContactsTestSupport.visibleText(dept).contains("孙八"));
    }

    @Test
    public void withoutTheContactsPermissionManageEditOpensThePermissionScreen() throws Exception {
        String orgId = createdCompany();
        ContactsHandlers.grant(server, orgId, "30032", "2_-1_notice"); // the colleague holds another permission
        // Logs in as the colleague, not the creator, and waits only for 2_-1_notice, the
        // permission granted above.
        Activity org = organisation(ContactsTestSupport.onContactsTab("13800030032", "30032", orgId), "2_-1_notice");
        UserFlow.clearStarted();
        UserFlow.tap(org, org.getString(R.string.manage_edit));
        Intent next = UserFlow.nextStarted();
        assertEquals(PermissionApplyActivity.class.getName(), next.getComponent().getClassName());
        Activity apply = UserFlow.open(next);
        // The permission screen shows the name of user 30031, the creator made in createdCompany.
        assertTrue(UserFlow.texts(apply).toString(), UserFlow.texts(apply).toString().contains("钱七"));
    }

    @Test
    public void inTheFriendsCirclesManageEditAGroupingIsMadeAndAFriendMovedIntoIt() throws Exception {
        ContactsHandlers.addUser(server, "30041", "周九", "13800030041");
        ContactsHandlers.addUser(server, "30042", "吴十", "13800030042");
        ContactsHandlers.befriend(server, "30041", "30042");
        MainActivity main = ContactsTestSupport.onContactsTab("13800030041", "30041", "-1");
        UserFlow.clearStarted();
        UserFlow.tap(main, "Colleague"); // the friends circle's organisation: the friends' groupings
        Activity org = UserFlow.open(UserFlow.nextStarted(OrgListActivity.class));
        UserFlow.clearStarted();
        UserFlow.tap(org, org.getString(R.string.manage_edit));
        Activity edit = UserFlow.open(UserFlow.nextStarted(EditGroupArchActivity.class));
        UserFlow.tap(edit, "Add");
        nameInDialog("同学");
        // The groupings store is keyed by the owner's id and holds a JSON array of that owner's
        // groupings.
        waitFor("the grouping on the server", () -> server.<JSONArray>store("groupings").get("30041").toString().contains("同学"));
        waitFor("the grouping in the list", () -> ContactsTestSupport.visibleText(edit).contains("同学"));
        moreMenu(edit, "批量移动好友");
        UserFlow.tap(edit, "吴十");
        UserFlow.clearStarted();
        UserFlow.tap(edit, "Confirm");
        Activity select = UserFlow.open(UserFlow.nextStarted(DepartmentSelectActivity.class));
        UserFlow.tap(select, "同学");
        UserFlow.tap(select, "Confirm");
        // Index 0 is the new grouping, this owner's first; the friend's id must be in its members.
        waitFor("the friend in the grouping on the server", () -> server.<JSONArray>store("groupings").get("30041")
                .getJSONObject(0).getJSONArray("members").contains("30042"));
        waitFor("the grouping chosen", select::isFinishing);
    }

    /** A company its creator made on the create-company page (as CompanyTest does), with a colleague in its root. */
    private String createdCompany() {
        ContactsHandlers.addUser(server, "30031", "钱七", "13800030031");
        ContactsHandlers.addUser(server, "30032", "孙八", "13800030032");
        // Posts the create-company form with the company name URL-encoded and the creator's phone;
        // the answer is HTML.
        String html = server.handle(new MstpServer.Request("POST", "/h5/createCompany", null,
                "orgName=" + Uri.encode("新公司") + "&mobile=13800030031", null, new HashMap<String, String>()));
        // The id is the text after class="created" id=" up to the next quote, so for
        // class="created" id="abc" this gives abc. If the page has no such element, the split
        // throws.
        String orgId = html.split("class=\"created\" id=\"")[1].split("\"")[0];
        // The company id doubles as its root department id, so the colleague goes into the root.
        ContactsHandlers.addToDepartment(server, orgId, orgId, "30032", null);
        return orgId;
    }

    /** The contacts tab's Organization row opens the company's organisation, once the user's permissions (held) are in. */
    private static Activity organisation(MainActivity main, String held) throws Exception {
        // The company that is current after onContactsTab; its permissions are checked below.
        String orgId = Base.getCurrentUserCompanyId();
        // checkAuth is polled until the held permission has arrived for this company.
        waitFor("the user's permissions", () -> BaseApp.getContacts().checkAuth(orgId, held));
        UserFlow.clearStarted();
        UserFlow.tap(main, main.getString(R.string.organization));
        return UserFlow.open(UserFlow.nextStarted(OrgListActivity.class));
    }

    /** The organisation's title bar "Manage" (manage_edit): the screen it opens. */
    private static Activity manageEdit(Activity org) throws Exception {
        UserFlow.clearStarted();
        UserFlow.tap(org, org.getString(R.string.manage_edit));
        // nextStarted with no class, so the caller checks which screen Manage opened.
        return UserFlow.open(UserFlow.nextStarted());
    }

    /** The edit screen's More and the item of the menu it shows. */
    private static void moreMenu(Activity edit, String item) {
        UserFlow.tap(edit, "More");
        // The menu shows in a popup window, so the item is tapped in the latest popup's content
        // view, not in the activity.
        UserFlow.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), item);
    }

    /** The user types the name into the name dialog (the add and rename dialogs) and taps Ok. */
    private static void nameInDialog(String name) {
        // The latest dialog is the one that Add or the rename item just opened.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.edit_content)).setText(name);
        System.gc(); // a collection may come while the user types: the dialog's answer still reaches the screen
        UserFlow.tap(dialog, "Ok");
    }

    /** The department of that name the server keeps in the company, or null. */
    private JSONObject departmentNamed(String orgId, String name) {
        for (Object d : server.<JSONObject>store("companies").get(orgId).getJSONArray("departments")) {
            // Matched on departmentName; the first match is returned, and a company with no such
            // name gives null.
            if (name.equals(((JSONObject) d).getString("departmentName"))) return (JSONObject) d;
        }
        return null;
    }
}
