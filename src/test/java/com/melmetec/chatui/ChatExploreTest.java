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
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class ChatExploreTest {
    static void waitFor(String what, BooleanSupplier c) {
        long end = System.currentTimeMillis() + (what.length() == 1 ? 3000 : 20000);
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
        org.robolectric.shadows.ShadowLog.stream = System.out;
        MstpServer server = MstpServer.reset();
        SystemConfig.HostInfo host = AbstractBase.getConfig().getHostInfo();
        if (SCPSystemUtil.getProductConfig("AppTid").isEmpty()) SCPSystemUtil.setProductConfig("AppTid", "10001");
        if (SCPSystemUtil.getProductConfig("MstpHost").isEmpty()) SCPSystemUtil.setProductConfig("MstpHost", "127.0.0.1");
        if (SCPSystemUtil.getProductConfig("MstpPort").isEmpty()) SCPSystemUtil.setProductConfig("MstpPort", "8090");
        host.setMstpHost(SCPSystemUtil.getProductConfig("MstpHost"));
        host.setMstpPort(SCPSystemUtil.getProductConfig("MstpPort"));
        waitFor("comm", () -> Base.getComponent("com.melmetec.tchat.communication.CommunicationManager") != null);
        waitFor("init", () -> Base.isAppInitSuccess());
        if (!Base.isAppInitSuccess()) { System.out.println("[x] FORCING init"); Base.setAppInitSuccess(true); }
        waitFor("tim", () -> Base.getComponent("com.melmetec.tchat.im.TIM") != null);
        System.out.println("[x] tim " + Base.getComponent("com.melmetec.tchat.im.TIM"));
        server.addAccount("21001", "21001").addAccount("21002", "21002");
        Base.setCurrentUserUaid("21001");
        com.melmetec.tchat.db.helper.WiDbHelperMgr.getInstance().initDb("21001", "chat-test");
        com.melmetec.tchat.app.TchatApp.getTUser().setLoginState(2);
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(new Intent("ACTION_USER_LOGIN_SUCCESS"));
        waitFor("online", () -> server.isOnline("21001"));
        System.out.println("[x] online " + server.isOnline("21001"));
        Activity main = Robolectric.buildActivity(com.melmetec.tchats.MainActivity.class, new Intent("IntentAction_MainActivity")).setup().visible().get();
        waitFor("m", () -> false);
        System.out.println("[x] main texts " + texts(main.getWindow().getDecorView(), new ArrayList<>()));
        com.melmetec.standin.ChatHandlers.text(server, "21002", "Bob", "21001", "hi [\u5fae\u7b11]");
        waitFor("z", () -> false);
        System.out.println("[x] main texts2 " + texts(main.getWindow().getDecorView(), new ArrayList<>()));
        Activity a = main;
        android.view.View decor = a.getWindow().getDecorView();
        android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), android.graphics.Bitmap.Config.ARGB_8888);
        decor.draw(new android.graphics.Canvas(bmp));
        try (java.io.FileOutputStream out = new java.io.FileOutputStream("/tmp/chat-screen.png")) { bmp.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out); }
    }
}
