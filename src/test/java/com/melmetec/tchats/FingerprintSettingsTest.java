package com.melmetec.tchats;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;

import com.melmetec.baseui.view.MySlipSwitch;
import com.melmetec.standin.SignInServer;
import com.melmetec.tchat.app.BaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

/**
 * Fingerprint unlock in account security, on a phone with a fingerprint sensor: with no fingerprint enrolled the
 * switch is refused with a hint and stays off; once the user has enrolled one (system settings) and comes back, the
 * switch turns fingerprint unlock on for the user.
 */
@RunWith(RobolectricTestRunner.class)
public class FingerprintSettingsTest {

    @Test
    public void fingerprintUnlockNeedsAnEnrolledFingerprint() throws Exception {
        SignInServer.reset().addUser("13800000060", "Pass1234", "10160");
        UserFlow.signedIn("13800000060", "Pass1234");
        ActivityController<AccountSecurityGuideActivity> controller = Robolectric.buildActivity(
                AccountSecurityGuideActivity.class, new Intent(BaseApp.getContext(), AccountSecurityGuideActivity.class));
        // The sensor is set up before setup(), so the screen finds a detected sensor and no
        // enrolled fingerprint when it is created.
        ShadowFingerprintManager sensor = Shadow.extract(controller.get().getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setHasEnrolledFingerprints(false);
        AccountSecurityGuideActivity security = controller.setup().visible().get();
        UserFlow.waitFor(() -> true);
        MySlipSwitch fingerprint = security.findViewById(com.melmetec.mainui.R.id.fingerprint_settings_dragengeptclik);
        // With a detected sensor the fingerprint row is shown.
        assertTrue(security.findViewById(com.melmetec.mainui.R.id.layout_fingerprint).isShown());

        UserFlow.tap(security, security.getString(com.melmetec.mainui.R.string.switch_fingerprint_unlock));
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue("no hint", hint != null && hint.isShowing());
        // The refusal leaves both the switch and the user's stored setting off.
        assertFalse(fingerprint.getSwitchState());
        assertFalse(BaseApp.getTUser().isFingerprintEnable("10160"));

        hint.dismiss();
        sensor.setHasEnrolledFingerprints(true);
        // The screen is resumed as on return from the system settings, so enrollment is read again
        // before the second tap.
        controller.pause().resume(); // back from the system settings
        UserFlow.tap(security, security.getString(com.melmetec.mainui.R.string.switch_fingerprint_unlock));
        assertTrue(fingerprint.getSwitchState());
        assertTrue(BaseApp.getTUser().isFingerprintEnable("10160"));
    }
}
