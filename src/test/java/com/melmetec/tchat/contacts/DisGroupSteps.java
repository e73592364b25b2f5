package com.melmetec.tchat.contacts;

import static com.melmetec.tchat.contacts.ContactsTestSupport.otherUserSends;
import static com.melmetec.tchat.contacts.ContactsTestSupport.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.melmetec.chatui.ui.chat.ChatActivity;
import com.melmetec.contactui.R;
import com.melmetec.standin.ChatHandlers;
import com.melmetec.standin.ContactsHandlers;
import com.melmetec.standin.MstpServer;
import com.melmetec.standin.SignInServer;
import com.melmetec.tchat.app.AppTestSupport;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.im.imviewmodel.ConversationViewModel;
import com.melmetec.tchats.DiscussionInfoSetingActivity;
import com.melmetec.tchats.GroupNameSettingActivity;
import com.melmetec.tchats.MainActivity;
import com.melmetec.tchats.UserFlow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The discussion group tests' steps through the app's screens (each signed-in test is a class of its own: a user's app
 * state stays between tests of one JVM): Alice (王五) signs in, a group is made on the server, its chat and settings.
 */
final class DisGroupSteps {
    private DisGroupSteps() {
    }

    /** A fresh server with Alice (王五, 30031) and her friends 张三 (30032), 李四 (30033) and 赵六 (30034). */
    static MstpServer aliceAndFriends() {
        MstpServer server = MstpServer.reset();
        // Phone numbers are "138000" + id, e.g. 30031 gives 13800030031, which signsIn is given.
        String[][] users = {{"30031", "王五"}, {"30032", "张三"}, {"30033", "李四"}, {"30034", "赵六"}};
        for (String[] u : users) {
            ContactsHandlers.addUser(server, u[0], u[1], "138000" + u[0]);
            // Only Alice is befriended with each of them; the others are not friends of one
            // another.
            if (!u[0].equals("30031")) ContactsHandlers.befriend(server, "30031", u[0]);
        }
        return server;
    }

    /** From the app's start in a new process, the user signs in; the main screen comes with the friends' company picked. */
    static MainActivity signsIn(MstpServer server, String phone, String uaid) throws Exception {
        AppTestSupport.newProcess(); // no screen of an earlier test's App takes this App's broadcasts
        // The sign-in server gets the same user with a fixed password that the sign-in below
        // types.
        SignInServer.reset().addUser(phone, "Pass1234", uaid);
        UserFlow.signedIn(phone, "Pass1234");
        MainActivity main = UserFlow.open(UserFlow.nextStarted());
        // Company "-1" holds the friends; it must be known before it can be switched to.
        waitFor("the friends' company", () -> BaseApp.getContacts().getCompanyBaseInfo("-1") != null);
        BaseApp.getContacts().switchCompany("-1");
        waitFor("the friends' company picked", () -> "-1".equals(Base.getCurrentUserCompanyId()));
        // Later steps deliver to this user, so this waits until the server reports them online.
        waitFor("online", () -> server.isOnline(uaid));
        // Sign-in screens are cleared so the next nextStarted sees only what later steps start.
        UserFlow.clearStarted();
        return main;
    }

    /** A group the creator made (its app's request) with the other member and 李四 (30033); its id. */
    static String groupMadeBy(MstpServer server, String creator, String member, String name) {
        // The JSON is built by concatenation, so name must contain no quote or backslash; 30033 is
        // always the third member.
        otherUserSends(server, "/group.createGroup", "{\"groupName\":\"" + name + "\",\"userId\":\"" + creator + "\",\"groupType\":2,"
                + "\"companyId\":\"-1\",\"groupCreateUserLists\":[{\"userId\":\"" + member + "\"},{\"userId\":\"30033\"}]}");
        // The group is found by its name, so names must differ within one server; the first match
        // wins.
        for (Map.Entry<String, JSONObject> g : server.<JSONObject>store("disgroups").entrySet()) {
            if (name.equals(g.getValue().getString("groupName"))) return g.getKey();
        }
        // The server made no group by that name.
        throw new AssertionError(name);
    }

    /** 张三's message in the group lists it on the message tab; its row opens the group's chat. */
    static ChatActivity groupChat(MstpServer server, MainActivity main, String gid) throws Exception {
        // The message is addressed to whoever is signed in.
        ChatHandlers.deliver(server, "30032", "张三", Base.getCurrentUserUaid(), gid, "-1", 0, "{\"content\":\"开会\"}");
        ListView list = main.findViewById(R.id.conversation_list);
        waitFor("the group's message listed", () -> rowOf(list, gid) >= 0);
        int row = rowOf(list, gid);
        // The click is given a freshly built row view for that position.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
        ChatActivity chat = UserFlow.open(UserFlow.nextStarted(ChatActivity.class));
        waitFor("the group known", () -> BaseApp.getContacts().getGroupInfo(gid) != null);
        // the settings read the user's level in the group once, when they first show its members
        waitFor("the user's place in the group known", () -> BaseApp.getContacts().getDisGroupMemberInfo(gid, Base.getCurrentUserUaid()) != null);
        return chat;
    }

    /** The chat's settings button opens the group's settings, whose members show; scrolled to the settings' end. */
    static Activity groupSettings(Activity chat) throws Exception {
        View more = chat.findViewById(R.id.new_titlebar_add_btn); // the chat's settings
        // The button must be on screen and laid out before it is clicked.
        assertTrue(more.isShown() && more.getWidth() > 0 && more.getHeight() > 0);
        more.performClick();
        Activity settings = UserFlow.open(UserFlow.nextStarted(DiscussionInfoSetingActivity.class));
        ListView rows = settings.findViewById(R.id.listview_discussion_members);
        waitFor("the group's members shown", () -> UserFlow.texts(settings).contains("李四"));
        // Scrolled to the end so the rows after the member tiles (name, leave, dismiss) can be
        // tapped by their text.
        rows.setSelection(rows.getCount() - 1);
        return settings;
    }

    /** On the group's settings, the name's row opens the rename screen; the name is typed and saved there. */
    static void renames(Activity settings, String name) throws Exception {
        UserFlow.tap(settings, "Group name");
        Intent screen = UserFlow.nextStarted(GroupNameSettingActivity.class);
        Activity rename = UserFlow.open(screen);
        ((EditText) rename.findViewById(R.id.gnameset_edit)).setText(name);
        UserFlow.tap(rename, rename.getString(R.string.lockscreen_setps_save));
        // Robolectric does not return the rename screen's result by itself, so it is handed to the
        // settings here.
        shadowOf(settings).receiveResult(screen, shadowOf(rename).getResultCode(), shadowOf(rename).getResultIntent());
    }

    /** The message list's row of the group's conversation. */
    static int rowOf(ListView list, String gid) {
        // With no adapter yet, no row is found; every item is taken as a ConversationViewModel.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (gid.equals(((ConversationViewModel) list.getItemAtPosition(i)).getConversationId())) return i;
        }
        return -1;
    }

    /** The texts a list's row shows. */
    static List<String> shown(ListView list, int row) {
        List<String> out = new ArrayList<>();
        // A row of -1 (not listed) gives an empty list.
        if (row >= 0) shown(list.getAdapter().getView(row, null, list), out);
        return out;
    }

    private static void shown(View v, List<String> out) {
        // A hidden view's texts, and its children's, are left out.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) shown(((ViewGroup) v).getChildAt(i), out);
    }
}
