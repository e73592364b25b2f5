package com.melmetec.tchat.contacts;

import static com.melmetec.tchat.contacts.ContactsTestSupport.tapRow;
import static com.melmetec.tchat.contacts.ContactsTestSupport.waitFor;
import static com.melmetec.tchat.contacts.DisGroupSteps.groupChat;
import static com.melmetec.tchat.contacts.DisGroupSteps.groupMadeBy;
import static com.melmetec.tchat.contacts.DisGroupSteps.groupSettings;
import static com.melmetec.tchat.contacts.DisGroupSteps.signsIn;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.melmetec.contactui.R;
import com.melmetec.standin.MstpServer;
import com.melmetec.tchats.DiscussionMemberListActivity;
import com.melmetec.tchats.MainActivity;
import com.melmetec.tchats.SelectContactWithOrgListActivity;
import com.melmetec.tchats.UserFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** A group's members added and removed by its creator on the group's settings. */
@RunWith(RobolectricTestRunner.class)
public class DisGroupMembersTest {
    /**
     * Alice, from the app's start, adds 赵六 to her group by its settings' add tile and removes 李四 by the remove tile:
     * the server's members, the settings' member count and the chat's title follow.
     */
    @Test
    public void theCreatorAddsAMemberAndRemovesAnotherOnTheGroupsSettings() throws Exception {
        MstpServer server = DisGroupSteps.aliceAndFriends();
        MainActivity main = signsIn(server, "13800030031", "30031");
        String gid = groupMadeBy(server, "30031", "30032", "月会");
        Activity chat = groupChat(server, main, gid), settings = groupSettings(chat);
        // The member array is read once, before any change, and every wait below polls this same
        // object, so the server's changes are seen only through it.
        List<Object> members = server.<JSONObject>store("disgroups").get(gid).getJSONArray("members");
        ListView rows = settings.findViewById(R.id.listview_discussion_members);
        // groupSettings left the list scrolled to its end, so the list goes back to its top, where
        // the member tiles are.
        rows.setSelection(0); // back to the member tiles
        tile(rows, R.drawable.btn_add_group_member).performClick();
        // The picker's intent is kept because receiveResult below must be given the same request.
        Intent pick = UserFlow.nextStarted(SelectContactWithOrgListActivity.class);
        Activity picker = UserFlow.open(pick);
        tapRow(picker.findViewById(R.id.listview_contact_select), "赵六");
        // The title bar's right-hand button is tapped by the text it shows, so the test does not
        // depend on its wording.
        UserFlow.tap(picker, ((TextView) picker.findViewById(R.id.tv_right_title)).getText().toString());
        // The picker's result code and data reach the settings only through receiveResult, as the
        // result of the pick request.
        shadowOf(settings).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // 30034 is 赵六's id in aliceAndFriends.
        waitFor("赵六 added", () -> members.contains("30034"));
        // Four members: Alice, 张三, 李四 and the added 赵六, in the app's own count wording.
        String four = settings.getString(R.string.disgroup_member_count, 4);
        waitFor("4 members shown", () -> UserFlow.texts(settings).containsAll(Arrays.asList(four, "赵六")));
        waitFor("the chat's title counts 4", () -> UserFlow.texts(chat).contains("月会(4)"));

        tile(rows, R.drawable.btn_del_group_member).performClick();
        Activity remove = UserFlow.open(UserFlow.nextStarted(DiscussionMemberListActivity.class));
        tapRow(remove.findViewById(R.id.listview_discussion_group), "李四");
        // The confirm button reads the delete-count string formatted with 1, for the single row
        // tapped.
        UserFlow.tap(remove, remove.getString(R.string.disgroup_member_delete_count, 1));
        // equals on the whole list checks the order too: the creator, 30032, then the added 30034.
        waitFor("李四 removed", () -> members.equals(Arrays.asList("30031", "30032", "30034")));
        String three = settings.getString(R.string.disgroup_member_count, 3);
        waitFor("3 members shown", () -> UserFlow.texts(settings).contains(three) && !UserFlow.texts(settings).contains("李四"));
        waitFor("the chat's title counts 3", () -> UserFlow.texts(chat).contains("月会(3)"));
    }

    /** The shown member tile whose icon is that picture (the add and the remove tile), once the grid shows it. */
    private static View tile(ListView rows, int picture) {
        // The one-element array lets the lambda hand out the tile it found, because a lambda
        // cannot assign a local variable.
        View[] found = new View[1];
        waitFor("a tile showing picture " + picture, () -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                View row = rows.getChildAt(i);
                // Each child of the list is a row of tiles, and the first child of each tile is
                // its icon.
                for (int cell = 0; row instanceof ViewGroup && cell < ((ViewGroup) row).getChildCount(); cell++) {
                    View tile = ((ViewGroup) row).getChildAt(cell);
                    View icon = tile instanceof ViewGroup ? ((ViewGroup) tile).getChildAt(0) : null;
                    if (icon != null && icon.isShown() && icon.getBackground() != null
                            && shadowOf(icon.getBackground()).getCreatedFromResId() == picture) {
                        found[0] = tile;
                        // A match with no size yet returns false, so the wait goes on until the
                        // tile is laid out and can take a click.
                        return tile.getWidth() > 0 && tile.getHeight() > 0;
                    }
                }
            }
            // When no tile matches, the condition is retried; waitFor fails the test after 20 s.
            return false;
        });
        // This line is reached only after the condition held, so found[0] is not null here.
        return found[0];
    }
}
