package com.melmetec.chatui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.chatui.ui.chat.ChatActivity;
import com.melmetec.standin.MstpServer;
import com.melmetec.tchat.base.SystemConfig;
import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.util.SCPSystemUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ChatExploreTest {
    static void waitFor(String what, BooleanSupplier c) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (c.getAsBoolean()) return;
            try { Thread.sleep(20); } catch (InterruptedException e) { return; }
        }
        System.out.println("[x] TIMEOUT " + what);
    }
    static List<String> texts(View v, List<String> out) {
        if (!v.isShown()) return out;
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0) out.add(v.getClass().getSimpleName()+":"+((TextView) v).getText().toString().trim());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    @Test
    public void explore() throws Exception {
        MstpServer server = MstpServer.reset();
        SystemConfig.HostInfo host = AbstractBase.getConfig().getHostInfo();
        if (SCPSystemUtil.getProductConfig("AppTid").isEmpty()) SCPSystemUtil.setProductConfig("AppTid", "10001");
        if (SCPSystemUtil.getProductConfig("MstpHost").isEmpty()) SCPSystemUtil.setProductConfig("MstpHost", "127.0.0.1");
        if (SCPSystemUtil.getProductConfig("MstpPort").isEmpty()) SCPSystemUtil.setProductConfig("MstpPort", "8090");
        host.setMstpHost(SCPSystemUtil.getProductConfig("MstpHost"));
        host.setMstpPort(SCPSystemUtil.getProductConfig("MstpPort"));
        waitFor("comm", () -> Base.getComponent("com.melmetec.tchat.communication.CommunicationManager") != null);
        waitFor("tim", () -> Base.getComponent("com.melmetec.tchat.im.TIM") != null);
        System.out.println("[x] tim " + Base.getComponent("com.melmetec.tchat.im.TIM"));
        Base.setCurrentUserUaid("21001");
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(new Intent("ACTION_USER_LOGIN_SUCCESS"));
        waitFor("online", () -> server.isOnline("21001"));
        System.out.println("[x] online " + server.isOnline("21001"));
        Intent i = new Intent("IntentAction_SSChatActivity");
        i.putExtra("EXTRA_CONV_ID", "21002");
        i.putExtra("EXTRA_IS_GROUP", false);
        i.putExtra("EXTRA_CONVER_NAME", "Bob");
        i.putExtra("EXTRA_FROMCONVERSATIONLIST", true);
        Activity a = Robolectric.buildActivity(ChatActivity.class, i).setup().visible().get();
        waitFor("x", () -> false);
        System.out.println("[x] chat texts " + texts(a.getWindow().getDecorView(), new ArrayList<>()));
    }
}
