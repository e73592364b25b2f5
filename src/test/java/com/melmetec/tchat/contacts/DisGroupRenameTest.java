/*
 * Alice makes the group 周会, 张三's message lists it, and she renames it 周例会 from the group's
 * settings. The test then checks the server's stored name, the text of the group's row on the
 * message list, and the edit field of the rename screen when it is opened a second time.
 */
package com.melmetec.tchat.contacts;

import static com.melmetec.tchat.contacts.ContactsTestSupport.waitFor;
import static com.melmetec.tchat.contacts.DisGroupSteps.groupChat;
import static com.melmetec.tchat.contacts.DisGroupSteps.groupMadeBy;
import static com.melmetec.tchat.contacts.DisGroupSteps.groupSettings;
import static com.melmetec.tchat.contacts.DisGroupSteps.renames;
import static com.melmetec.tchat.contacts.DisGroupSteps.rowOf;
import static com.melmetec.tchat.contacts.DisGroupSteps.shown;
import static com.melmetec.tchat.contacts.DisGroupSteps.signsIn;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.melmetec.contactui.R;
import com.melmetec.standin.MstpServer;
import com.melmetec.tchats.GroupNameSettingActivity;
import com.melmetec.tchats.MainActivity;
import com.melmetec.tchats.UserFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A group renamed by its creator on the group's rename screen. */
@RunWith(RobolectricTestRunner.class)
public class DisGroupRenameTest {
    /** Alice renames her group: the message list and the rename screen, opened again, show the new name. */
    @Test
    public void aRenamedGroupShowsItsNewNameInTheMessageListAndOnTheRenameScreen() throws Exception {
        MstpServer server = DisGroupSteps.aliceAndFriends();
        MainActivity main = signsIn(server, "13800030031", "30031");
        String gid = groupMadeBy(server, "30031", "30032", "周会");
        Activity settings = groupSettings(groupChat(server, main, gid));
        renames(settings, "周例会");
        // The store is read again on each poll, so a group entry the server replaces is still
        // seen.
        waitFor("renamed on the server", () -> "周例会".equals(server.<JSONObject>store("disgroups").get(gid).getString("groupName")));
        ListView list = main.findViewById(R.id.conversation_list);
        // rowOf runs again on each poll because the group's row can move as the list changes;
        // shown gives an empty list for -1.
        waitFor("the new name listed", () -> shown(list, rowOf(list, gid)).contains("周例会"));
        // The settings stay open after renames, so their name row can be tapped a second time.
        UserFlow.tap(settings, "Group name");
        Activity again = UserFlow.open(UserFlow.nextStarted(GroupNameSettingActivity.class));
        // The edit field's starting text is the name the screen loaded for the group.
        assertEquals("周例会", ((EditText) again.findViewById(R.id.gnameset_edit)).getText().toString());
    }
}
