package com.melmetec.tchats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.melmetec.standin.ContactsHandlers;
import com.melmetec.standin.MstpServer;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.business.define.Base;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The company list (switching company): the companies the user is in, as the server lists them, but the current one. */
@RunWith(RobolectricTestRunner.class)
public class CompanyListTest {

    @Test
    public void theUsersOtherCompaniesAreListed() throws Exception {
        MstpServer server = MstpServer.reset();
        ContactsHandlers.addUser(server, "10093", "李四", "13800000008");
        ContactsHandlers.addDepartment(server, "c1", "甲公司", "d1", "总部", null);
        ContactsHandlers.addDepartment(server, "c2", "乙公司", "d2", "总部", null);
        ContactsHandlers.addToDepartment(server, "c1", "d1", "10093", null);
        ContactsHandlers.addToDepartment(server, "c2", "d2", "10093", null);
        UserFlow.loggedInWithPassword("13800000008", "Pass1234", "10093");
        // the company list comes from the server
        assertTrue("no company list", UserFlow.waitFor(() -> BaseApp.getContacts().getCompanyBaseInfo("c2") != null));

        // Opened only after c2 is known, so the list has the server's companies to show.
        CompanyListActivity list = UserFlow.open(new Intent(RuntimeEnvironment.getApplication(), CompanyListActivity.class));
        ListView rows = list.findViewById(com.melmetec.mainui.R.id.myList);
        List<String> names = new ArrayList<>();
        // Each row's view is built straight from the adapter with no recycled view, independent of
        // what the ListView itself has laid out.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            names.add(((TextView) rows.getAdapter().getView(i, null, rows).findViewById(com.melmetec.mainui.R.id.company_value)).getText().toString());
        }
        // each of the user's companies is listed but the one the user is in now
        String current = Base.getCurrentUserCompanyId();
        // The test does not fix which company is current, so each expectation follows it: if c1 is
        // current, the first name must be missing and the second present; if neither company is
        // current, both must be listed.
        assertEquals(names.toString(), !"c1".equals(current), names.contains("甲公司"));
        assertEquals(names.toString(), !"c2".equals(current), names.contains("乙公司"));
    }

    /** On switching to a company, the app registers its key for that company, valid for thirty years. */
    @Test
    public void theKeyRegisteredForTheCompanyIsValidForThirtyYears() throws Exception {
        MstpServer server = MstpServer.reset();
        ContactsHandlers.addUser(server, "10094", "王五", "13800000009");
        ContactsHandlers.addDepartment(server, "c3", "丙公司", "d3", "总部", null);
        ContactsHandlers.addToDepartment(server, "c3", "d3", "10094", null);
        AtomicReference<JSONObject> upload = new AtomicReference<>();
        // Records the upload's JSON body and answers with success and a key id, so the app can
        // finish the switch.
        server.on("/bizuser.uploadUserCompanyPublicKey", req -> {
            upload.set(req.json());
            return "{\"resultCode\":\"0\",\"resultMessage\":\"\",\"result\":{\"keyId\":\"k3\"}}";
        });
        UserFlow.loggedInWithPassword("13800000009", "Pass1234", "10094");
        assertTrue("no company list", UserFlow.waitFor(() -> BaseApp.getContacts().getCompanyBaseInfo("c3") != null));
        // Switching to c3 is what triggers the key upload.
        BaseApp.getContacts().switchCompany("c3");
        assertTrue("no key registered", UserFlow.waitFor(() -> upload.get() != null));
        // expirationTime is in epoch milliseconds; 86400000 ms is one day, so a key expiring
        // thirty years ahead gives about 10950 days.
        long days = (upload.get().getLongValue("expirationTime") - System.currentTimeMillis()) / 86400000L;
        // The bound of 29 * 365 = 10585 days accepts a key valid for thirty years and rejects one
        // valid for, say, a single year (365 days).
        assertTrue("the key is valid for " + days + " days", days > 29 * 365);
    }
}
