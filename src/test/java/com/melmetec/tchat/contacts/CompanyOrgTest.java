package com.melmetec.tchat.contacts;

import static com.melmetec.tchat.contacts.ContactsTestSupport.loggedIn;
import static com.melmetec.tchat.contacts.ContactsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import com.melmetec.standin.ContactsHandlers;
import com.melmetec.standin.MstpServer;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.message.SSOrganization;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The company organisation: the departments and their staff that the server keeps. */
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
}
