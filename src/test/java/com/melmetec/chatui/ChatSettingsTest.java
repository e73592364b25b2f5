package com.melmetec.chatui;

import static com.melmetec.chatui.ChatTestSupport.idle;
import static com.melmetec.chatui.ChatTestSupport.loggedIn;
import static com.melmetec.chatui.ChatTestSupport.nextStarted;
import static com.melmetec.chatui.ChatTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.melmetec.chatui.ui.chat.ChatActivity;
import com.melmetec.standin.MstpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chat settings and backgrounds, picking group members for @, and the collected GIF picker. */
@RunWith(RobolectricTestRunner.class)
public class ChatSettingsTest {
    private MstpServer server;

    @Before
    public void setUp() {
        server = MstpServer.reset();
        loggedIn(server, "21001", "21002");
    }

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
        settings.findViewById(R.id.layout_select_chat_bg_color).performClick();
        Activity select = open(nextStarted());
        select.findViewById(R.id.select_color).performClick();
        Activity colours = open(nextStarted());
        GridView grid = colours.findViewById(R.id.select_color_gridview);
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        Activity preview = open(nextStarted());
        preview.findViewById(R.id.btn_use_bg).performClick();
        assertTrue(preview.isFinishing());

        ChatActivity chat = chatWith("21002", false);
        View bg = chat.findViewById(R.id.chat_bg);
        assertTrue(bg.getBackground() instanceof ColorDrawable);
        assertTrue(((ColorDrawable) bg.getBackground()).getColor() != 0);
    }

    @Test
    public void anAtInAGroupChatOpensTheMemberPicker() throws Exception {
        ChatActivity chat = chatWith("31001", true);
        EditText input = chat.findViewById(R.id.et_sendmessage);
        input.setText("hello ");
        input.getText().append("@");
        Activity picker = open(nextStarted());
        assertEquals("com.melmetec.chatui.ui.SelectMultiGroupMemberActivity", picker.getClass().getName());
    }

    @Test
    public void theCollectedGifTabOpensTheGifPicker() throws Exception {
        ChatActivity chat = chatWith("21002", false);
        chat.findViewById(R.id.rl_face).performClick();
        idle();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) chat.findViewById(R.id.tab_bar)).getChildAt(0);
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
}
