/*
 * Robolectric tests of the account security screens, after a sign-in against the in-process
 * sign-in server. One test opens the settings screen, taps its account security entry and then
 * walks a table of entry labels. For each label, the activity started must have the expected class
 * and must not finish at once. The other test opens the login password check directly and checks
 * the type of its password field.
 */
package com.melmetec.tchats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.melmetec.keyboard.view.KeyboardEditText;
import com.melmetec.mainui.R;
import com.melmetec.standin.SignInServer;
import com.melmetec.userui.ui.FindUserPwdActivity;
import com.melmetec.userui.ui.WiResetUserPwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Account and security: from the settings, each security entry, tapped by its label, opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class SecurityScreensTest {

    @Test
    public void eachSecurityEntryOpensItsScreen() throws Exception {
        SignInServer.reset().addUser("13800000006", "Pass1234", "10091");
        UserFlow.signedIn("13800000006", "Pass1234");
        // The settings screen is opened directly, without going through the main screen.
        SettingActivity settings = UserFlow.open(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        // Intents started so far are cleared so that the tap below yields the account security
        // screen's intent.
        UserFlow.clearStarted();
        UserFlow.settingsEntry(settings, settings.getString(R.string.accountSecurity)).performClick();
        Activity security = UserFlow.open(UserFlow.nextStarted());

        // Each row pairs the label to tap with the activity class expected to start. Only the
        // first label is a literal; the others come from string resources.
        Object[][] entries = {
                {"Update password", WiResetUserPwdActivity.class},
                {security.getString(R.string.setting_hand_pass), WiCreateGestureGuideActivity.class},
                {security.getString(R.string.setting_encrypted), FindUserPwdActivity.class},
                {security.getString(R.string.setting_device), DeviceManageActivity.class},
                {security.getString(R.string.cancel_account), WiCancelAccountGuideActivity.class},
                {security.getString(R.string.hide_phonenum), HidePhonenumActivity.class},
        };
        // Started intents are cleared before every tap, so each check sees only the intent that
        // its own label started.
        for (Object[] entry : entries) {
            String name = ((Class<?>) entry[1]).getSimpleName();
            UserFlow.clearStarted();
            UserFlow.tap(security, (String) entry[0]);
            Intent next = UserFlow.nextStarted();
            assertNotNull(name + " not opened", next);
            // Full class names are compared, because a simple name alone could match a class in
            // another package.
            assertEquals(((Class<?>) entry[1]).getName(), next.getComponent().getClassName());
            // The started screen is created, and it must not finish itself during creation.
            assertFalse(name + " closed at once", UserFlow.open(next).isFinishing());
        }
    }

    @Test
    public void theLoginPasswordCheckOpensWithItsSecureKeyboardField() throws Exception {
        SignInServer.reset().addUser("13800000007", "Pass1234", "10092");
        UserFlow.signedIn("13800000007", "Pass1234");
        // The check screen is opened directly by class, after sign-in.
        InputLoginPwdActivity check = UserFlow.open(new Intent(RuntimeEnvironment.getApplication(), InputLoginPwdActivity.class));
        assertFalse(check.isFinishing());
        // The field must be the secure keyboard's own EditText subclass and not a plain EditText.
        assertTrue(check.findViewById(R.id.edt_pwd) instanceof KeyboardEditText);
    }
}
