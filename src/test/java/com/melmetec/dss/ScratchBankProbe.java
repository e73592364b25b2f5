package com.melmetec.dss;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import android.content.Intent;
import android.app.Activity;
import com.melmetec.tchat.app.AppTestSupport;
import com.melmetec.tchats.UserFlow;
import com.melmetec.util.BaseActivityTools;

/** scratch probe (deleted before report) */
@RunWith(RobolectricTestRunner.class)
public class ScratchBankProbe {
    @Test
    public void probe() throws Exception {
        ShadowLog.stream = System.out;
        UserFlow.newProcess();
        java.lang.reflect.Method m = com.melmetec.tchat.app.BaseApp.class.getDeclaredMethod("uninstallModels", String.class);
        m.setAccessible(true); m.invoke(RuntimeEnvironment.getApplication(), "com.melmetec.tchat.user.TUser");
        AppTestSupport.waitFor(() -> ((com.melmetec.tchat.app.BaseApp) RuntimeEnvironment.getApplication()).isAppInitSuccess());
        Intent intent = new Intent();
        BaseActivityTools.setDesIntent(RuntimeEnvironment.getApplication(), "IntentAction_MainActivity_EBANK", intent);
        System.out.println("PROBE intent " + intent);
        try {
            Activity a = Robolectric.buildActivity(com.melmetec.ebanktchats.MelmetecEbankMainActivity.class, intent).setup().visible().get();
            AppTestSupport.waitFor(() -> false);
            System.out.println("PROBE opened " + a);
        } catch (Throwable t) { System.out.println("PROBE fail"); t.printStackTrace(System.out); }
    }
}
