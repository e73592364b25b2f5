/*
 * Logs a signed-in user out through the settings list's log-out button and its confirmation
 * dialog. Afterwards the sign-in activity must be the next start, the app's login state must not
 * be 2, and the current uaid must be "0". The sign-in server must also have dropped the user's
 * session, which may happen after the dialog closes, so it is polled.
 */
package com.melmetec.tchats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.melmetec.standin.SignInServer;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.business.define.Base;

import net.openid.appauth.AuthorizationManagementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Log out from the settings: the user is logged out at the app and the sign-in server, and the sign-in opens again. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Test
    public void loggingOutInTheSettingsEndsTheSessionAndOpensTheSignInAgain() throws Exception {
        SignInServer.reset().addUser("13800000002", "Pass1234", "10087");
        UserFlow.signedIn("13800000002", "Pass1234");
        SettingActivity settings = UserFlow.open(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));

        RecyclerView list = settings.findViewById(com.melmetec.mainui.R.id.rv_list);
        // A RecyclerView only lays out visible rows, so the list is scrolled to the end before the
        // button is looked up.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1); // the log-out button ends the list
        // The scroll's layout happens later, so this waits until the button's view exists.
        UserFlow.waitFor(() -> settings.findViewById(com.melmetec.mainui.R.id.tv_login_out) != null);
        // Clears earlier starts so the assertion below sees the one the log-out causes.
        UserFlow.clearStarted();
        settings.findViewById(com.melmetec.mainui.R.id.tv_login_out).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The log-out runs only after the dialog's positive button is clicked.
        confirm.findViewById(com.melmetec.mainui.R.id.positive_bt).performClick();

        assertEquals(AuthorizationManagementActivity.class.getName(), UserFlow.nextStarted().getComponent().getClassName());
        assertNotEquals(2, BaseApp.getTUser().getLoginState());
        assertEquals("0", Base.getCurrentUserUaid());
        // The server-side logout can finish after the screen changes, so this polls before the
        // firm assertion.
        UserFlow.waitFor(() -> !SignInServer.get().hasSession("13800000002"));
        assertFalse(SignInServer.get().hasSession("13800000002"));
    }
}
