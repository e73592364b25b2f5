package com.melmetec.tchat.contacts;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.melmetec.contactui.ContactUi;
import com.melmetec.standin.MstpServer;
import com.melmetec.standin.SignInServer;
import com.melmetec.tchat.app.AppTestSupport;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.app.TchatApp;
import com.melmetec.tchat.base.SystemConfig;
import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.db.helper.WiDbHelperMgr;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchats.MainActivity;
import com.melmetec.tchats.UserFlow;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The contacts tests' shared steps: the running app with a user logged in, its contacts module, waiting. */
final class ContactsTestSupport {
    /**
     * Static steps only; never instantiated.
     */
    private ContactsTestSupport() {
    }

    /**
     * The app has started, the user has logged in (the login sets the user and opens the user's databases, as
     * TUser's login does, and the login broadcast binds the messaging client), the user is online at the stand-in
     * server and the company list has come from it over the app's own HTTP channel.
     */
    static ITContacts loggedIn(MstpServer server, String uaid) {
        AppTestSupport.newProcess(); // no screen of an earlier test's App takes this App's broadcasts
        BaseApp app = (BaseApp) RuntimeEnvironment.getApplication();
        // the settings point the messaging client at the stand-in on this machine (as the comm tests set them)
        SystemConfig.HostInfo host = AbstractBase.getConfig().getHostInfo();
        // A value is set only where the config is empty, so one set earlier is kept.
        for (String[] kv : new String[][]{{"AppTid", "10001"}, {"MstpHost", "127.0.0.1"}, {"MstpPort", "8090"}}) {
            if (SCPSystemUtil.getProductConfig(kv[0]).isEmpty()) SCPSystemUtil.setProductConfig(kv[0], kv[1]);
        }
        host.setMstpHost(SCPSystemUtil.getProductConfig("MstpHost"));
        host.setMstpPort(SCPSystemUtil.getProductConfig("MstpPort"));
        // The modules are waited for before the contacts screens and the user are touched.
        waitFor("the app's modules", app::isAppInitSuccess);
        // a new process starts without the contacts screens' singleton (it would hold an earlier test's contacts module)
        ReflectionHelpers.setStaticField(ContactUi.class, "instance", null);
        server.addAccount(uaid, uaid);
        Base.setCurrentUserUaid(uaid);
        TchatApp.getTUser().setLoginState(2);
        WiDbHelperMgr.getInstance().initDb(uaid, "contacts-test");
        // The user is online before the company list is waited for.
        waitFor("the user online", () -> server.isOnline(uaid));
        ITContacts contacts = BaseApp.getContacts();
        // "-1" is the friends' circle; its entry marks the company list as in.
        waitFor("the company list", () -> contacts.getCompanyBaseInfo("-1") != null);
        return contacts;
    }

    /** A request of another user's app to the stand-in server (the other side of a job). */
    static void otherUserSends(MstpServer server, String path, String json) {
        JSONObject reply = JSONObject.parseObject(server.handle(new MstpServer.Request("POST", path, null, json, null,
                new HashMap<String, String>())));
        // Any resultCode but "0" fails the test, with the reply.
        if (!"0".equals(reply.getString("resultCode"))) fail(path + " refused: " + reply);
    }

    /** The names of the friends the contacts module holds. */
    static List<String> friendNames(ITContacts contacts) {
        List<String> out = new ArrayList<>();
        ArrayList<SSStaffContact> users = contacts.getUsers("-1");
        // A null user list gives an empty list.
        for (int i = 0; users != null && i < users.size(); i++) out.add(users.get(i).getuName());
        return out;
    }

    /** Runs the main looper while the app's threads work, until the condition holds (fails after 20 s). */
    static void waitFor(String what, BooleanSupplier condition) {
        // 20 s from now; each round idles the main looper 10 ms, then checks, so posted work runs
        // before the condition is read.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) return;
            try {
                // The real-time sleep gives the app's background threads time between rounds.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // With the flag set again, later sleeps throw at once and polling goes on without
                // pause until the condition or the deadline.
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The text of a view in each row of a list, as its adapter shows them. */
    static List<String> rows(ListView list, int viewId) {
        List<String> out = new ArrayList<>();
        // A missing adapter gives an empty list.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // A fresh row is built for each position, so rows off screen are read too.
            View row = list.getAdapter().getView(i, null, list);
            View v = row == null ? null : row.findViewById(viewId);
            // Only visible TextViews count, so hidden fields are left out.
            if (v instanceof TextView && v.getVisibility() == View.VISIBLE) out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    /**
     * From the app's start in a new process, the user signs in on the sign-in page, the main screen comes with the
     * company (or the friends' circle) current, and the user taps the tab bar's Contacts.
     */
    static MainActivity onContactsTab(String phone, String uaid, String companyId) throws Exception {
        AppTestSupport.newProcess();
        // Every sign-in uses the same password.
        SignInServer.reset().addUser(phone, "Pass1234", uaid);
        UserFlow.signedIn(phone, "Pass1234");
        MainActivity main = UserFlow.open(UserFlow.nextStarted());
        // The company id is "-1" for the friends' circle.
        waitFor("the company current", () -> companyId.equals(Base.getCurrentUserCompanyId()));
        UserFlow.tap(main.findViewById(com.melmetec.mainui.R.id.main_tab), "Contacts"); // the tab bar
        return main;
    }

    /** A user's tap on the list's row that shows the text, scrolled to as a user does; the row is shown with a size. */
    static void tapRow(ListView list, String text) {
        // At most one scroll per item; each pass searches only the rows laid out now.
        for (int pos = 0; pos < list.getCount(); pos++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (!visibleText(row, new ArrayList<String>()).contains(text)) continue;
                // A matching row without size fails the test instead of being clicked.
                if (!(row.isShown() && row.getWidth() > 0 && row.getHeight() > 0)) fail(text + ": the row has no size");
                // The adapter position comes from the view, since a child's index differs from it
                // once the list is scrolled.
                int at = list.getPositionForView(row);
                list.performItemClick(row, at, list.getItemIdAtPosition(at));
                waitFor("the tap handled", () -> true);
                return;
            }
            list.setSelection(pos);
            waitFor("the list scrolled", () -> true);
        }
        fail("no row shows " + text);
    }

    /** The texts shown on a screen. */
    static List<String> visibleText(Activity activity) {
        return visibleText(activity.getWindow().getDecorView(), new ArrayList<String>());
    }

    private static List<String> visibleText(View v, List<String> out) {
        // isShown also checks the ancestors; hidden views and their children are skipped.
        if (!v.isShown()) return out;
        // Empty TextViews are skipped.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) visibleText(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    /** The shown view that reads the text on a screen (e.g. a list row's name), or null. */
    static View shownText(Activity activity, String text) {
        return UserFlow.shownWithText(activity.getWindow().getDecorView(), text);
    }
}
