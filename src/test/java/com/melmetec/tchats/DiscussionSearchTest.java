package com.melmetec.tchats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melmetec.standin.ContactsHandlers;
import com.melmetec.standin.MstpServer;
import com.melmetec.standin.SignInServer;
import com.melmetec.tchat.app.BaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;

/** The discussion search: the company's public discussions whose name holds the word typed; private ones stay hidden. */
@RunWith(RobolectricTestRunner.class)
public class DiscussionSearchTest {

    @Test
    public void aPublicDiscussionIsFoundByAWordOfItsName() throws Exception {
        MstpServer server = MstpServer.reset();
        ContactsHandlers.addUser(server, "10151", "周八", "13800000051");
        ContactsHandlers.addUser(server, "10152", "吴九", "13800000052");
        ContactsHandlers.addDepartment(server, "c1", "甲公司", "d1", "总部", null);
        ContactsHandlers.addToDepartment(server, "c1", "d1", "10151", null);
        ContactsHandlers.addToDepartment(server, "c1", "d1", "10152", null);
        // signed in on the sign-in page (a login by password alone has the app start the sign-in later, which closes
        // the screen on top), the main screen makes the user's company current
        SignInServer.reset().addUser("13800000051", "Pass1234", "10151");
        UserFlow.signedIn("13800000051", "Pass1234");
        UserFlow.open(UserFlow.nextStarted());
        // The search looks only in the current company, which the main screen sets after sign-in,
        // so the discussions are made after this.
        assertTrue("no company selected", UserFlow.waitFor(() -> "c1".equals(BaseApp.getTUser().getCurrentCompanyId())));
        // the company's discussions: a public one and a private one
        createDiscussion(server, "10152", "c1", "budget review 2027", 1);
        // Both names hold "budget", so only the group type (2, not public) can keep this one out
        // of the results.
        createDiscussion(server, "10152", "c1", "budget secrets", 2);

        DiscussionSearchActivity search = UserFlow.open(new Intent(RuntimeEnvironment.getApplication(), DiscussionSearchActivity.class));
        ((EditText) search.findViewById(com.melmetec.mainui.R.id.etSearchBarSearch)).setText("budget");
        assertTrue("not found: " + UserFlow.texts(search), UserFlow.waitFor(() -> UserFlow.texts(search).contains("budget review 2027")));
        List<String> shown = UserFlow.texts(search);
        // This is checked only after the public one has appeared, so the results have arrived and
        // the private one's absence means something.
        assertTrue(shown.toString(), !shown.contains("budget secrets"));
    }

    @Test
    public void theGroupListOpensWithItsCountRowBelowTheSearchBox() throws Exception {
        UserFlow.loggedInWithPassword("13800000053", "Pass1234", "10153");
        // as the contacts' groups entry opens it
        GroupListActivity groups = UserFlow.open(new Intent("IntentAction_GroupListActivity")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        // the count's row, put below the search box by the screen (in the list's RelativeLayout)
        RelativeLayout.LayoutParams count = (RelativeLayout.LayoutParams) groups.findViewById(
                com.melmetec.mainui.R.id.tv_group_cnt_layout).getLayoutParams();
        // For BELOW, getRule gives the id of the anchor view.
        assertEquals(com.melmetec.mainui.R.id.searchBox, count.getRule(RelativeLayout.BELOW));
    }

    /** A discussion the server holds, made by its owner as the app makes one (groupType 1 public, 2 not). */
    private static void createDiscussion(MstpServer server, String owner, String companyId, String name, int type) {
        // The body has the fields the app sends when it makes a group; the member list is left
        // empty.
        JSONObject body = new JSONObject();
        body.put("groupName", name);
        body.put("userId", owner);
        body.put("groupType", type);
        body.put("companyId", companyId);
        body.put("groupCreateUserLists", new JSONArray());
        // The request goes through the server's own handler, so the discussion is stored just as
        // one made from the app would be.
        server.handle(new MstpServer.Request("POST", "/group.createGroup", null, body.toJSONString(), null, new HashMap<>()));
    }
}
