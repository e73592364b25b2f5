package com.melmetec.chatui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.chatui.manager.ChatView;
import com.melmetec.contactui.ContactUi;
import com.melmetec.standin.MstpServer;
import com.melmetec.standin.SignInServer;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.app.TchatApp;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.base.SystemConfig;
import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.db.helper.WiDbHelperMgr;
import com.melmetec.tchat.im.TIM;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchats.UserFlow;

import com.alibaba.fastjson.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The chat tests' shared steps: the app with a user logged in and online, screens, waiting, visible text. */
final class ChatTestSupport {
    private ChatTestSupport() {
    }

    /**
     * The app has started, the user has logged in (the current user, the user's databases and the logged-in state
     * as TUser's login sets them, then the login broadcast that binds the messaging client) and is online at the
     * stand-in server; the peers are accounts of the server.
     */
    static TIM loggedIn(MstpServer server, String uaid, String... peers) {
        // Robolectric gives each test a new Application, but static fields live on in the JVM,
        // hence the resets below.
        BaseApp app = (BaseApp) RuntimeEnvironment.getApplication();
        // a new process starts without the last test's screens (their stack) and without the chat and contacts
        // screens' facades of the last test's App (they cache that App's TIM and TContacts)
        ReflectionHelpers.setStaticField(MyActivityManager.class, "instance", null);
        ReflectionHelpers.setStaticField(ChatView.class, "instance", ReflectionHelpers.callConstructor(ChatView.class));
        ReflectionHelpers.setStaticField(ContactUi.class, "instance", null);
        SystemConfig.HostInfo host = AbstractBase.getConfig().getHostInfo();
        for (String[] kv : new String[][]{{"AppTid", "10001"}, {"MstpHost", "127.0.0.1"}, {"MstpPort", "8090"}}) {
            if (SCPSystemUtil.getProductConfig(kv[0]).isEmpty()) SCPSystemUtil.setProductConfig(kv[0], kv[1]);
        }
        // Read back after the defaults, so the host info never gets an empty host or port.
        host.setMstpHost(SCPSystemUtil.getProductConfig("MstpHost"));
        host.setMstpPort(SCPSystemUtil.getProductConfig("MstpPort"));
        // The app's modules have to be up before the current user, databases and login state are
        // set on them.
        waitFor("the app's modules", app::isAppInitSuccess);
        // The server has to know the user before the login broadcast makes the client connect.
        server.addAccount(uaid, uaid);
        for (String peer : peers) server.addAccount(peer, peer);
        // The current user, the databases and the login state are all in place before the
        // broadcast, for the client it binds.
        Base.setCurrentUserUaid(uaid);
        WiDbHelperMgr.getInstance().initDb(uaid, "chat-test");
        TchatApp.getTUser().setLoginState(2);
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("ACTION_USER_LOGIN_SUCCESS"));
        waitFor("the user online", () -> server.isOnline(uaid));
        idle();
        // Screens started while logging in are dropped, so a test's first nextStarted sees only
        // its own.
        forgetStarted();
        // The messaging component bound by the broadcast; tests read its chat database.
        return (TIM) Base.getComponent("com.melmetec.tchat.im.TIM");
    }

    /**
     * The app from its start, the user signed in on the sign-in page (so the app holds the user's sign-in token and
     * asks for no sign-in over the screens later) and online at the stand-in server; the peers are accounts of the
     * server.
     */
    static TIM signedIn(MstpServer server, String phone, String uaid, String... peers) throws Exception {
        // Unlike loggedIn, only ChatView is reset here; MyActivityManager and ContactUi keep their
        // instances.
        ReflectionHelpers.setStaticField(ChatView.class, "instance", ReflectionHelpers.callConstructor(ChatView.class));
        // The user's password is fixed; UserFlow.signedIn types the same one.
        SignInServer.reset().addUser(phone, "Pass1234", uaid);
        for (String peer : peers) server.addAccount(peer, peer);
        UserFlow.signedIn(phone, "Pass1234");
        waitFor("the user online", () -> server.isOnline(uaid));
        idle();
        forgetStarted();
        return (TIM) Base.getComponent("com.melmetec.tchat.im.TIM");
    }

    /** Opens the screen an intent names, or the one the manifest resolves it to. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        // A null intent means nothing was started; fails with that message rather than a
        // NullPointerException.
        assertNotNull("no screen was started", intent);
        // An explicit component wins; an action-only intent is resolved through the manifest.
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        if (name == null) {
            ResolveInfo ri = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            assertNotNull("nothing in the manifest answers " + intent, ri);
            name = ri.activityInfo.name;
        }
        // setup() runs create, start and resume; visible() attaches the views, so isShown-based
        // lookups find them.
        T a = (T) Robolectric.buildActivity((Class<T>) Class.forName(name), intent).setup().visible().get();
        idle();
        // Anything the new screen started during its own setup is discarded.
        forgetStarted();
        return a;
    }

    /** Forgets the screens started so far (nextStarted then sees only what comes after). */
    static void forgetStarted() {
        // getNextStartedActivity removes the intent it returns, so the loop drains the queue.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop it
        }
    }

    /** The next screen the app started. */
    static Intent nextStarted() {
        Intent[] next = new Intent[1];
        // The array carries the intent out of the lambda; each poll consumes one started intent.
        waitFor("a screen to start", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Runs the main looper while the app's threads work, until the condition holds (fails after 20 s). */
    static void waitFor(String what, BooleanSupplier condition) {
        // Wall clock, because the app's threads run in real time while the main looper only runs
        // when idled.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            // Each round runs 10 ms of main-looper time, checks, then sleeps 20 ms so the
            // background threads get time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Keeps the thread's interrupt flag set.
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Lets queued work finish (the main looper and the app's handler threads). */
    static void idle() {
        // 15 rounds of 20 ms looper time plus a 20 ms sleep: about 300 ms of real time, with no
        // condition checked.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The texts a view shows. */
    static List<String> texts(View v) {
        return texts(v, new ArrayList<String>());
    }

    private static List<String> texts(View v, List<String> out) {
        // Hidden views and everything under them are skipped; texts are trimmed and blank ones
        // left out.
        if (v == null || !v.isShown()) return out;
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0) {
            out.add(((TextView) v).getText().toString().trim());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    /** Each row of a list as its adapter shows it (its visible texts). */
    static List<List<String>> rows(ListView list) {
        List<List<String>> out = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // Every row is built anew from the adapter, including those scrolled out of sight, so
            // the whole list is seen.
            View row = list.getAdapter().getView(i, null, list);
            List<String> t = new ArrayList<>();
            if (row != null) shown(row, t);
            out.add(t);
        }
        return out;
    }

    private static void shown(View v, List<String> out) {
        // Checks visibility, not isShown: a row built by getView has no window, so isShown would
        // reject it.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0) {
            out.add(((TextView) v).getText().toString().trim());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) shown(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** A group "Team" that the server holds: its creator, the company it was created in, its members. */
    static void serverGroup(MstpServer server, String gid, String creator, String company, String... members) {
        // groupId and mstpGroupId are the same id; the group goes into the "disgroups" store and
        // the server's membership alike.
        JSONObject g = new JSONObject();
        g.put("groupId", gid);
        g.put("mstpGroupId", gid);
        g.put("groupName", "Team");
        g.put("groupType", 2);
        g.put("createUserId", creator);
        g.put("createCompanyId", company);
        g.put("members", Arrays.asList(members));
        g.put("version", 1);
        server.<JSONObject>store("disgroups").put(gid, g);
        server.setGroup(gid, Arrays.asList(members));
    }
}
