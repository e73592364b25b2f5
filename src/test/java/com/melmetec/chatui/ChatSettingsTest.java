/*
 * Drives chat screens under Robolectric after setUp resets the MstpServer and calls loggedIn with
 * ids 21001 and 21002. One group of tests sets a chat background in the settings, either a colour
 * or a camera photo, then opens a new chat and checks chat_bg. Others type @ or *@ in a group
 * chat: the member picker opens, and the chosen member's uaid lands in the input. The rest open
 * the emoji panel to check its GIF tab and that no tab icon repeats. chatWith opens a chat by
 * intent, group puts three users and a group on the server, and mention runs the picker round
 * trip.
 */
package com.melmetec.chatui;

import static com.melmetec.chatui.ChatTestSupport.idle;
import static com.melmetec.chatui.ChatTestSupport.loggedIn;
import static com.melmetec.chatui.ChatTestSupport.nextStarted;
import static com.melmetec.chatui.ChatTestSupport.open;
import static com.melmetec.chatui.ChatTestSupport.rows;
import static com.melmetec.chatui.ChatTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.melmetec.chatui.ui.chat.ChatActivity;
import com.melmetec.standin.ContactsHandlers;
import com.melmetec.standin.MstpServer;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchats.UserFlow;

import java.io.OutputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** Chat settings and backgrounds, picking group members for @, and the collected GIF picker. */
@RunWith(RobolectricTestRunner.class)
public class ChatSettingsTest {
    private MstpServer server;

    @Before
    public void setUp() {
        server = MstpServer.reset();
        loggedIn(server, "21001", "21002");
    }

    /**
     * Every chat opened here is named Bob; only the conversation id and the group flag change.
     */
    private static ChatActivity chatWith(String id, boolean group) throws Exception {
        Intent intent = new Intent("IntentAction_SSChatActivity");
        intent.putExtra("EXTRA_CONV_ID", id);
        intent.putExtra("EXTRA_IS_GROUP", group);
        intent.putExtra("EXTRA_CONVER_NAME", "Bob");
        return open(intent);
    }

    @Test
    public void aBackgroundColourChosenInTheChatSettingsShowsBehindTheChat() throws Exception {
        Activity settings = open(new Intent("IntentAction_ChatSetingActivity"));
        // Each step taps a row by its text and opens the screen that tap started, down to the
        // preview.
        UserFlow.tap(settings, "Chat background");
        Activity select = open(nextStarted());
        UserFlow.tap(select, "Background colour");
        Activity colours = open(nextStarted());
        GridView grid = colours.findViewById(R.id.select_color_gridview);
        // Clicks the grid item at position 2; the chat must then show #e3f2fd, the colour this
        // choice is expected to give.
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        Activity preview = open(nextStarted());
        preview.findViewById(R.id.btn_use_bg).performClick();
        assertTrue(preview.isFinishing());

        // The chat is opened after the choice, so it shows the saved background from the start.
        ChatActivity chat = chatWith("21002", false);
        View bg = chat.findViewById(R.id.chat_bg);
        assertTrue(bg.getBackground() instanceof ColorDrawable);
        assertEquals(Color.parseColor("#e3f2fd"), ((ColorDrawable) bg.getBackground()).getColor());
    }

    @Test
    public void aPhotoTakenInTheChatSettingsShowsBehindTheChat() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UserFlow.sameFoldersAsTheApp();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity settings = open(new Intent("IntentAction_ChatSetingActivity"));
        UserFlow.tap(settings, "Chat background");
        Activity select = open(nextStarted());
        UserFlow.tap(select, "Take photo");

        // the camera writes its photo where the app asked it to, and comes back
        Intent camera = nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test plays the camera by writing an 8 by 8 JPEG to the EXTRA_OUTPUT URI. The width
        // of 8 checked at the end ties the shown bitmap to this photo.
        try (OutputStream out = select.getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data, so the app has to read the photo back from the URI it handed
        // the camera.
        shadowOf(select).receiveResult(camera, Activity.RESULT_OK, null);
        Activity preview = open(nextStarted());
        preview.findViewById(R.id.btn_use_bg).performClick();
        assertTrue(preview.isFinishing());

        ChatActivity chat = chatWith("21002", false);
        ImageView bg = chat.findViewById(R.id.chat_bg);
        assertTrue(bg.getDrawable() instanceof BitmapDrawable);
        assertEquals(8, ((BitmapDrawable) bg.getDrawable()).getBitmap().getWidth());
    }

    /**
     * A group of the server: the user, Bob and Carol, as the app creates one (MessageInfoActivity: createDiscuss with
     * type 2 in the current company, "0" while none is chosen); its members have no contact entry in that company,
     * so the member pickers name them by uaid.
     */
    private void group(String gid) {
        // Registers the three users on the server, each with a name and a number built from its
        // id.
        for (String[] u : new String[][]{{"21001", "Alice"}, {"21002", "Bob"}, {"21003", "Carol"}}) {
            ContactsHandlers.addUser(server, u[0], u[1], "1380000" + u[0]);
        }
        // The group is made by 21001, with all three users as members.
        ChatTestSupport.serverGroup(server, gid, "21001", "0", "21001", "21002", "21003");
    }

    /** Types the trigger in the group chat, picks the member whose row shows the name, and hands the result back. */
    private static void mention(ChatActivity chat, String trigger, String picker, String name) throws Exception {
        EditText input = chat.findViewById(R.id.et_sendmessage);
        input.setText("hello ");
        // The caret goes to the end, so the trigger follows "hello ".
        input.setSelection(input.length());
        for (char c : trigger.toCharArray()) input.getText().append(c); // typed one key at a time
        // Typing the trigger must start a member picker; its intent is opened, and its class is
        // checked against the expected picker.
        Intent pick = nextStarted();
        Activity members = open(pick);
        assertEquals(picker, members.getClass().getName());
        ListView list = members.findViewById(R.id.listview_members);
        // The members load after the picker opens, so the row is polled for; rowOf gives -1 until
        // some row shows the name.
        waitFor("the group's members", () -> rowOf(list, name) >= 0);
        int row = rowOf(list, name);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        // The picker may finish on the item click alone. If it is still open, its tv_right_title
        // button is tapped to confirm.
        if (!members.isFinishing()) members.findViewById(R.id.tv_right_title).performClick();
        assertTrue(members.isFinishing());
        // Hands the picker's result code and intent to the chat, as the system would when the
        // picker returns.
        shadowOf(chat).receiveResult(pick, shadowOf(members).getResultCode(), shadowOf(members).getResultIntent());
        idle();
    }

    private static int rowOf(ListView list, String text) {
        // Each row's texts come from rows, and the first row that contains the exact text wins.
        List<List<String>> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(text)) return i;
        }
        return -1;
    }

    @Test
    public void anAtInAGroupChatPicksMembersFromTheGroup() throws Exception {
        group("g31001");
        ChatActivity chat = chatWith("g31001", true);
        mention(chat, "@", "com.melmetec.chatui.ui.SelectMultiGroupMemberActivity", "21002");
        // The chosen member appears after the typed text as the trigger plus the uaid, followed by
        // two spaces.
        assertEquals("hello @21002  ", ((EditText) chat.findViewById(R.id.et_sendmessage)).getText().toString());
    }

    @Test
    public void aStarAtPicksOneMemberForAPrivateLetter() throws Exception {
        group("g31002");
        ChatActivity chat = chatWith("g31002", true);
        mention(chat, "*@", "com.melmetec.chatui.ui.SelectGroupMemberActivity", "21003");
        assertEquals("hello *@21003  ", ((EditText) chat.findViewById(R.id.et_sendmessage)).getText().toString());
    }

    @Test
    public void theCollectedGifTabOpensTheGifPicker() throws Exception {
        ChatActivity chat = chatWith("21002", false);
        chat.findViewById(R.id.rl_face).performClick();
        idle();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) chat.findViewById(R.id.tab_bar)).getChildAt(0);
        // Tab 1 is tapped, and the pager must move to page 1.
        tabs.getChildAt(1).performClick();
        idle();
        ViewPager pager = chat.findViewById(R.id.pager_view);
        assertEquals(1, pager.getCurrentItem());
        // the pages were made in group order, so the current one is the child at its position
        RecyclerView collected = pager.getChildAt(pager.getCurrentItem()).findViewById(R.id.emoj_list);
        // the group's title, then the tile that manages the collected GIFs
        collected.getChildAt(1).performClick();
        Activity gifs = open(nextStarted());
        assertEquals("com.melmetec.chatui.ui.GifGridViewActivity", gifs.getClass().getName());
    }

    @Test
    public void theEmojiPanelShowsEachGroupsTabOnce() throws Exception {
        // a product that offers the rabbit GIFs, a group outside the fixed tab order
        SCPSystemUtil.setProductConfig("App_IM_RabbitGif", "0");
        ChatActivity chat;
        try {
            chat = chatWith("21002", false);
            chat.findViewById(R.id.rl_face).performClick();
            idle();
        } finally {
            SCPSystemUtil.setProductConfig("App_IM_RabbitGif", "1");
        }
        ViewGroup tabs = (ViewGroup) ((ViewGroup) chat.findViewById(R.id.tab_bar)).getChildAt(0);
        ViewPager pager = chat.findViewById(R.id.pager_view);
        // a tab and a page for each group; the tabs show the groups' icons, none twice
        Set<Integer> icons = new HashSet<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Tabs without a drawable are skipped. For the rest, the resource id each icon was
            // made from must not repeat, and a repeat names its tab.
            Drawable icon = ((ImageView) tabs.getChildAt(i)).getDrawable();
            if (icon != null) assertTrue("tab " + i + " again", icons.add(shadowOf(icon).getCreatedFromResId()));
        }
        // The pager must have as many pages as the bar has tabs.
        assertEquals(tabs.getChildCount(), pager.getAdapter().getCount());
    }
}
