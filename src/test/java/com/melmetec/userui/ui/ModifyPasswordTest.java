package com.melmetec.userui.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.melmetec.standin.MstpServer;
import com.melmetec.standin.UserHandlers;
import com.melmetec.tchats.UserFlow;
import com.melmetec.userui.R;

import net.openid.appauth.AuthorizationManagementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Modify the password (security settings): the old one is checked by the app server, the new one replaces it. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordTest {

    @Test
    public void theNewPasswordReplacesTheOldOneAndAWrongOldOneIsRefused() throws Exception {
        WiLoginActivity login = UserFlow.loggedInWithPassword("13800000007", "Pass1234", "10092");
        MstpServer server = MstpServer.get();

        WiResetUserPwdActivity modify = UserFlow.open(new Intent(login, WiResetUserPwdActivity.class));
        UserFlow.clearStarted();
        // the requests are answered in turn: had the wrong old password been taken, the right one would be refused
        type(modify, "Wrong999", "Other5678", "Other5678");
        type(modify, "Pass1234", "Newpw5678", "Newpw5678");
        UserFlow.waitFor(() -> "Newpw5678".equals(UserHandlers.passwordOf(server, "13800000007")));
        assertEquals("Newpw5678", UserHandlers.passwordOf(server, "13800000007"));
        // changed: the user signs in again with it
        assertEquals(AuthorizationManagementActivity.class.getName(), UserFlow.nextStarted().getComponent().getClassName());
    }

    private static void type(WiResetUserPwdActivity modify, String old, String pwd, String again) {
        ((EditText) modify.findViewById(R.id.old_pwd_et)).setText(old);
        ((EditText) modify.findViewById(R.id.new_pwd_et)).setText(pwd);
        ((EditText) modify.findViewById(R.id.makesure_pwd_et)).setText(again);
        modify.findViewById(R.id.next_btn).performClick();
    }
}
