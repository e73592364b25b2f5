package com.melmetec.tchat.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.melmetec.mainui.R;
import com.melmetec.tchat.base.ControllerMessage;
import com.melmetec.tchat.base.SystemConfig;
import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.impl.MessageBusInterface;
import com.melmetec.tchat.messagebus.MessageBus;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchats.App;
import com.melmetec.tchats.UserGuideActivity;
import com.melmetec.tchats.WiWelcomeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** The app's start: App from the manifest, its modules, its settings, and the launcher screen of a fresh install. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** What App, TchatApp and BaseApp install by name. */
    private static final String[] MODULES = {
            "com.melmetec.tchat.logs.TLog", "com.melmetec.tchat.cryption.TCryption",
            "com.melmetec.tchat.communication.CommunicationManager", "com.melmetec.tchat.download.Tdownloader",
            "com.melmetec.tchat.robotplugin.TRobotContact", "com.melmetec.tchat.contacts.TContacts",
            "com.melmetec.tchat.im.TIM", "com.melmetec.tchat.user.TUser", "com.melmetec.tchat.travel.TRavel",
            "com.melmetec.tchat.location.TLocation", "com.melmetec.tchat.admedia.AdMedia",
            "com.melmetec.tchat.qrcode.TQrCode", "com.melmetec.tbrowser.TBrowser",
            "com.melmetec.tchat.policyengine.TPolicy", "com.melmetec.dss.TDss", "com.melmetec.dss.GroupDss"};

    @Test
    public void appCreatesAndStartsItsModules() {
        // started clears the static user, screen stack and broadcast state, then waits up to 30 s
        // for isAppInitSuccess, throwing if it never holds.
        App app = (App) AppTestSupport.started();
        assertTrue(AbstractBase.isAppInitSuccess());
        // stage two waits for the modules that load the user's data (IM, contacts), which a fresh install has not
        assertFalse(app.isAppInitStageTwoSuccess());
        for (String name : MODULES) {
            assertNotNull(name + " created", Base.getComponent(name));
            // The component must be exactly the named class, not a subclass or another
            // implementation registered under that name.
            assertEquals(name, Base.getComponent(name).getClass().getName());
        }
        assertNotNull("UI model created", com.melmetec.tchat.base.ComponentAssistant.getInstance()
                .getUiComponent("com.melmetec.keyboard.TKeyboard"));
        int routed = 0;
        for (String name : MODULES) {
            MessageBusInterface model = (MessageBusInterface) Base.getComponent(name);
            // getControllerMessage may return null; an empty list lets such a module pass through
            // the loop without a special case.
            for (ControllerMessage message : model.getControllerMessage() == null
                    ? new ArrayList<ControllerMessage>() : model.getControllerMessage()) {
                // Only messages that carry a URL are expected in the bus; each one must map to a
                // non-empty URL for its message type.
                if (!TextUtils.isEmpty(message.getUrl())) {
                    assertFalse(name + " registered", MessageBus.getInstance().getUrl(message.getWiMsgType()).isEmpty());
                    routed++;
                }
            }
        }
        // Without this count the loop would also pass if no module declared any URL-bearing
        // message.
        assertTrue("the modules' messages are known to the MessageBus", routed > 0);
    }

    @Test
    public void settingsPointTheServersAtThisMachine() throws Exception {
        // This test does not call started, so it reads the configuration without waiting for the
        // modules.
        SystemConfig.HostInfo host = AbstractBase.getConfig().getHostInfo();
        assertEquals("127.0.0.1", host.getMstpHost());
        assertEquals("127.0.0.1", host.getHttpHost());
        assertEquals("http", host.getHttpMode());
        // The private server address carries a port after the host.
        assertTrue(SCPSystemUtil.getPrivateServerAddr().startsWith("http://127.0.0.1:"));
        // the product's defaults stay where the shipped settings name nothing else
        assertEquals("1", SCPSystemUtil.getProductConfig("Env_HTTPBslMode"));
        assertTrue(SCPSystemUtil.getProductConfig("CrashLogServerAddr").startsWith("http://127.0.0.1:"));
        // the JWE key, a JSON text inside the settings' JSON, keeps its quotes through aapt
        assertEquals("EC", new JSONObject(SCPSystemUtil.getProductConfig("privateBslKey")).getString("kty"));
    }

    @Test
    public void freshInstallAgreesAllowsAndMovesOnToTheGuide() {
        AppTestSupport.started();
        WiWelcomeActivity welcome = Robolectric.buildActivity(WiWelcomeActivity.class).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue("privacy agreement shown", agreement.isShowing());
        // Agreeing has to store isAgree in the sp_privacy_police preferences.
        agreement.findViewById(R.id.bt_positive).performClick();
        assertTrue(welcome.getSharedPreferences("sp_privacy_police", Context.MODE_PRIVATE).getBoolean("isAgree", false));

        // After the agreement the screen asks for permissions; they are granted in the shadow app,
        // and the result is delivered with an all-zero array, 0 being PERMISSION_GRANTED for each
        // entry.
        ShadowActivity.PermissionsRequest asked = shadowOf(welcome).getLastRequestedPermission();
        assertNotNull("must permissions asked", asked);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        welcome.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[asked.requestedPermissions.length]);

        // Each poll of nextScreen drains one started Intent, so the wait ends once a screen other
        // than the permission request appears.
        assertTrue(AppTestSupport.waitFor(() -> nextScreen() != null));
        assertEquals(UserGuideActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Kept between polls because getNextStartedActivity removes each Intent it returns; without
     * the field a seen screen would be lost on the next call.
     */
    private Intent next;

    /** The screen the app started, past the system's permission request; kept once seen. */
    private Intent nextScreen() {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The system's permission request Intent is skipped, and a later non-permission Intent
        // replaces the kept one.
        if (i != null && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(i.getAction())) {
            next = i;
        }
        return next;
    }
}
