/*
 * Changes the password from the settings screen. The user is signed in through SignInServer and
 * also added to MstpServer, which checks the old password and stores the new one. The test walks
 * from settings to account security to "Update password" and reaches WiResetUserPwdActivity. A
 * wrong old password leaves the stored one unchanged and the screen open with an error toast. The
 * right one replaces it, after which the app starts a fresh AppAuth sign-in.
 */
package com.melmetec.userui.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.melmetec.standin.MstpServer;
import com.melmetec.standin.SignInServer;
import com.melmetec.standin.UserHandlers;
import com.melmetec.tchats.AccountSecurityGuideActivity;
import com.melmetec.tchats.SettingActivity;
import com.melmetec.tchats.UserFlow;
import com.melmetec.userui.R;

import net.openid.appauth.AuthorizationManagementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Modify the password (security settings): the old one is checked by the app server, the new one replaces it. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordTest {

    @Test
    public void aWrongOldPasswordIsRefusedOnTheScreenThenTheNewOneReplacesTheOldOne() throws Exception {
        SignInServer.reset().addUser("13800000012", "Pass1234", "10097");
        UserFlow.signedIn("13800000012", "Pass1234");
        MstpServer server = MstpServer.get();
        UserHandlers.addAccount(server, "13800000012", "Pass1234", "10097"); // the app server's account of the user
        SettingActivity settings = UserFlow.open(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        // Clearing the recorded intents before each tap keeps the following nextStarted lookup
        // from matching an intent started earlier.
        UserFlow.clearStarted();
        UserFlow.settingsEntry(settings, settings.getString(com.melmetec.mainui.R.string.accountSecurity)).performClick();
        Activity security = UserFlow.open(UserFlow.nextStarted(AccountSecurityGuideActivity.class));
        UserFlow.clearStarted();
        UserFlow.tap(security, "Update password");
        WiResetUserPwdActivity modify = UserFlow.open(UserFlow.nextStarted(WiResetUserPwdActivity.class));
        UserFlow.clearStarted();

        // Resetting first means the waitFor below only passes on a toast raised by this attempt.
        ShadowToast.reset();
        type(modify, "Wrong999", "Other5678", "Other5678");
        assertTrue("the refusal is not shown", UserFlow.waitFor(() -> ShadowToast.getLatestToast() != null));
        // toastText reads the text view inside the app's own toast layout, so the error message
        // itself is compared, not just that a toast appeared.
        assertEquals(modify.getString(com.melmetec.baseui.R.string.error_code_phone_pwd_error106), PasswordLoginTest.toastText());
        assertFalse("the screen closed", modify.isFinishing());
        // The server still holds "Pass1234", so the refused attempt changed nothing.
        assertEquals("Pass1234", UserHandlers.passwordOf(server, "13800000012"));

        type(modify, "Pass1234", "Newpw5678", "Newpw5678");
        // The waitFor result is not asserted here; the assertEquals after it reports the failure
        // if the new password never reaches the server.
        UserFlow.waitFor(() -> "Newpw5678".equals(UserHandlers.passwordOf(server, "13800000012")));
        assertEquals("Newpw5678", UserHandlers.passwordOf(server, "13800000012"));
        // changed: the user signs in again with it
        assertEquals(AuthorizationManagementActivity.class.getName(), UserFlow.nextStarted().getComponent().getClassName());
    }

    /**
     * Fills the old, new and confirmation fields in that order and taps next, so each attempt is
     * one call; the confirmation is passed separately from the new password.
     */
    private static void type(WiResetUserPwdActivity modify, String old, String pwd, String again) {
        ((EditText) modify.findViewById(R.id.old_pwd_et)).setText(old);
        ((EditText) modify.findViewById(R.id.new_pwd_et)).setText(pwd);
        ((EditText) modify.findViewById(R.id.makesure_pwd_et)).setText(again);
        modify.findViewById(R.id.next_btn).performClick();
    }
}
