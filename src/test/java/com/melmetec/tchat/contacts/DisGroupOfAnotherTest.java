package com.melmetec.tchat.contacts;

import static com.melmetec.tchat.contacts.ContactsTestSupport.waitFor;
import static com.melmetec.tchat.contacts.DisGroupSteps.groupMadeBy;
import static com.melmetec.tchat.contacts.DisGroupSteps.rowOf;
import static com.melmetec.tchat.contacts.DisGroupSteps.shown;
import static com.melmetec.tchat.contacts.DisGroupSteps.signsIn;

import android.widget.ListView;

import com.melmetec.contactui.R;
import com.melmetec.standin.ChatHandlers;
import com.melmetec.standin.MstpServer;
import com.melmetec.tchats.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A group that another user creates with the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class DisGroupOfAnotherTest {
    /** 张三 creates a group with Alice and 李四 and writes in it: Alice's message list shows the group by its name. */
    @Test
    public void aGroupAnotherUserCreatesWithMeShowsItsNameInMyMessageList() throws Exception {
        MstpServer server = DisGroupSteps.aliceAndFriends();
        MainActivity main = signsIn(server, "13800030031", "30031");
        // 张三 (30032) creates the group, so Alice is only a member of it.
        String gid = groupMadeBy(server, "30032", "30031", "陶艺之夜");
        // A message from 张三 in the group, company "-1", puts the group in Alice's message list.
        ChatHandlers.deliver(server, "30032", "张三", "30031", gid, "-1", 0, "{\"content\":\"六点见\"}");
        ListView list = main.findViewById(R.id.conversation_list);
        // rowOf gives -1 until the group is listed, and shown gives an empty list for -1.
        waitFor("the group listed by its name", () -> shown(list, rowOf(list, gid)).contains("陶艺之夜"));
    }
}
