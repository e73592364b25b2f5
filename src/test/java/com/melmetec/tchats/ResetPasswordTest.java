package com.melmetec.tchats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.EditText;

import com.melmetec.standin.MstpServer;
import com.melmetec.standin.SignInServer;
import com.melmetec.standin.UserHandlers;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.userui.R;
import com.melmetec.userui.ui.WiModifyUserPwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Reset the password with the SMS code (account security, verified by phone): the code the SMS service sent lets the
 * new password be set; a wrong code is refused by the server and the password stays.
 */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {

    @Test
    public void theSmsCodeLetsTheNewPasswordBeSetAndAWrongCodeIsRefused() throws Exception {
        SignInServer.reset().addUser("13800000011", "Pass1234", "10111");
        UserFlow.signedIn("13800000011", "Pass1234");
        MstpServer server = MstpServer.get();
        UserHandlers.addAccount(server, "13800000011", "Pass1234", "10111"); // the app server's record of the account
        // what the identity check asks for (VerifyIdentityActivity's "get code", the reset's SMS template)
        BaseApp.getTUser().queryTextVerifyCode("13800000011", "SMS_000000007");
        // The wait's result is not checked here; the assertNotNull below reports a code that never
        // came.
        UserFlow.waitFor(() -> UserHandlers.codeSentTo(server, "13800000011") != null);
        String code = UserHandlers.codeSentTo(server, "13800000011");
        assertNotNull("no SMS code was sent", code);

        reset(code, "Reset5678");
        UserFlow.waitFor(() -> "Reset5678".equals(UserHandlers.passwordOf(server, "13800000011")));
        assertEquals("Reset5678", UserHandlers.passwordOf(server, "13800000011"));

        // The wrong code only has to differ from the one sent: it is "123456", unless that is the
        // code.
        String wrong = code.equals("123456") ? "654321" : "123456";
        reset(wrong, "Other5678");
        // A condition that never holds makes waitFor run until it gives up. This gives the refused
        // reset time to reach the server before the password is read.
        UserFlow.waitFor(() -> false);
        assertEquals("Reset5678", UserHandlers.passwordOf(server, "13800000011"));
    }

    /** The reset screen as the identity check's result opens it: verified by phone with the code typed. */
    private static void reset(String code, String pwd) throws Exception {
        // The extras carry what the identity check hands on: the verification type and the code
        // typed.
        WiModifyUserPwdActivity reset = UserFlow.open(new Intent("IntentAction_WiModifyUserPwdActivity")
                .setPackage(BaseApp.getContext().getPackageName()).putExtra("verifyType", "PHONE").putExtra("verifyValue", code));
        ((EditText) reset.findViewById(R.id.new_pwd_et)).setText(pwd);
        ((EditText) reset.findViewById(R.id.makesure_pwd_et)).setText(pwd);
        // Both fields hold the same password, so a refusal can only come from the code.
        reset.findViewById(R.id.next_btn).performClick();
    }
}
