package com.melmetec.chatui;

import static com.melmetec.chatui.ChatTestSupport.idle;
import static com.melmetec.chatui.ChatTestSupport.loggedIn;
import static com.melmetec.chatui.ChatTestSupport.nextStarted;
import static com.melmetec.chatui.ChatTestSupport.open;
import static com.melmetec.chatui.ChatTestSupport.texts;
import static com.melmetec.chatui.ChatTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.melmetec.chatui.ui.chat.ChatActivity;
import com.melmetec.standin.ChatHandlers;
import com.melmetec.standin.MstpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Messages beyond text: a location picked on the map. */
@RunWith(RobolectricTestRunner.class)
public class AttachmentTest {
    private MstpServer server;
    private ChatActivity chat;

    @Before
    public void setUp() throws Exception {
        server = MstpServer.reset();
        loggedIn(server, "21001", "21002");
        Intent intent = new Intent("IntentAction_SSChatActivity");
        intent.putExtra("EXTRA_CONV_ID", "21002");
        intent.putExtra("EXTRA_IS_GROUP", false);
        intent.putExtra("EXTRA_CONVER_NAME", "Bob");
        chat = open(intent);
    }

    /** Opens the "+" menu and picks an entry by its name. */
    private void attach(String name) {
        chat.findViewById(R.id.btn_more).performClick();
        idle();
        GridView items = firstGrid(chat.findViewById(R.id.input_menu));
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            View item = items.getAdapter().getView(i, null, items);
            if (texts(item).contains(name)) {
                items.performItemClick(item, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError(name + " not in the menu");
    }

    private static GridView firstGrid(View v) {
        if (v instanceof GridView && v.isShown()) return (GridView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                GridView g = firstGrid(((ViewGroup) v).getChildAt(i));
                if (g != null) return g;
            }
        }
        return null;
    }

    @Test
    public void aLocationPickedOnTheMapIsSent() throws Exception {
        attach(chat.getString(R.string.attach_location));
        Intent mapIntent = nextStarted();
        Activity map = open(mapIntent);
    }
}
