package com.melmetec.tchats.mpaasbundle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alipay.android.phone.mobilecommon.dynamicrelease.HotPatchUtils;
import com.alipay.mobile.nebula.appcenter.H5AppProviderImpl;
import com.alipay.mobile.nebula.appcenter.model.AppInfo;
import com.alipay.mobile.rome.longlinkservice.LongLinkSyncService;
import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncMessage;
import com.alipay.pushsdk.content.AliPushRcvService;
import com.melmetec.tbrowser.AppStart;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.base.ComponentAssistant;
import com.melmetec.tchats.mpaasbundle.push.RecvMsgIntentService;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The mPaaS bundle: started with the app, it triggers the hot patch, serves the sync and push channels and lists the tiny apps. */
@RunWith(RobolectricTestRunner.class)
public class MpaasBundleTest {

    @Test
    public void bundleStartsWithTheAppAndServesSyncPushAndTinyApps() {
        BaseApp app = AppStart.started();
        // The mPaaS variant's App installs the bundle; here it is made, registered and started as BaseApp does a module.
        MpaasBundle bundle = new MpaasBundle();
        ComponentAssistant.getInstance().setComponent(MpaasBundle.class.getName(), bundle);
        bundle.onCreate();
        bundle.onStart();
        // The hot patch is triggered off the test thread, so the test waits for it instead of
        // checking once.
        assertTrue("hot patch triggered", AppStart.waitFor(HotPatchUtils::isTriggered));

        // Sync channel: the signed-in user is handed to the sync service once the app's database is ready.
        AbstractBase.setCurrentUserUaid("10086");
        // Sent after the uaid is set, so the user handed to the sync service is "10086".
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("action_initdb_ok_broadcast"));
        // The wait's result is not checked here; the assertEquals after it fails with the value
        // actually seen.
        AppStart.waitFor(() -> "10086".equals(LongLinkSyncService.getInstance().getUserId()));
        assertEquals("10086", LongLinkSyncService.getInstance().getUserId());
        SyncMessage update = new SyncMessage();
        update.id = "s1";
        update.biz = "H5APP_UPDATE";
        update.msgData = "[{\"pl\":\"eyJhcHAiOjF9\",\"isB\":\"1\"}]";
        // deliver returns whether the service took the message. The acknowledgement is then looked
        // up by the message id "s1".
        assertTrue(LongLinkSyncService.getInstance().deliver(update));
        assertTrue("sync message acknowledged", AppStart.waitFor(() -> LongLinkSyncService.getInstance().isReported("s1")));

        // Push channel: the push SDK's intent reaches RecvMsgIntentService through the manifest; a message that carries
        // an address opens it.
        Intent push = new Intent(AliPushRcvService.ACTION_MESSAGE).setPackage(app.getPackageName())
                .putExtra("key", "0").putExtra("data", "{\"url\":\"http://127.0.0.1/notice\"}");
        // Resolving through the package manager checks the manifest route, not only the service's
        // own handling.
        assertEquals(RecvMsgIntentService.class.getName(),
                app.getPackageManager().resolveService(push, 0).serviceInfo.name);
        // handleIntent runs the service's work on the test thread, so the started activities can
        // be read right after.
        Robolectric.buildIntentService(RecvMsgIntentService.class, push).create().handleIntent();
        Intent opened = shadowOf(app).getNextStartedActivity();
        // Other activities may be started before the view intent, so those are skipped. If no view
        // intent was started, opened ends null and the next line fails.
        while (opened != null && !Intent.ACTION_VIEW.equals(opened.getAction())) {
            opened = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://127.0.0.1/notice", opened.getDataString());

        // Tiny apps: asking the bundle for the list sends the installed tiny apps (channel 4) to the work screens.
        AppInfo tinyApp = new AppInfo();
        tinyApp.app_id = "20000001";
        tinyApp.version = "1.0.0";
        tinyApp.name = "Leave request";
        tinyApp.app_channel = 4;
        tinyApp.update_app_time = "100";
        H5AppProviderImpl.getInstance().addApp(tinyApp);
        AtomicReference<String> list = new AtomicReference<>();
        // Registered before GET_TINY_APP is sent, so the answer is not missed.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                list.set(intent.getStringExtra("TINY_APP_LIST"));
            }
        }, new IntentFilter("UPDATE_TINY_APP"));
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("GET_TINY_APP"));
        AppStart.waitFor(() -> list.get() != null && list.get().contains("Leave request"));
        // The wait only looks for the name; this checks it under the "appName" key and prints the
        // whole list on failure.
        assertTrue(String.valueOf(list.get()), String.valueOf(list.get()).contains("\"appName\":\"Leave request\""));
    }
}
