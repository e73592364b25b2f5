/*
 * A Robolectric test of VerificationLoginActivity: the user is signed in through SignInServer and
 * the same account is added to MstpServer with its password hashed by LoginResultUtil. A wrong
 * password is sent first and the screen must stay once an answer has come; then the right one must
 * close the screen with RESULT_OK.
 */
package com.melmetec.tchats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.melmetec.standin.MstpServer;
import com.melmetec.standin.SignInServer;
import com.melmetec.standin.UserHandlers;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.user.util.LoginResultUtil;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.userui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Verification login: the logged-in user confirms the login password again; the app server checks it (a wrong one is
 * refused and the screen stays), the right one closes the screen with success.
 */
@RunWith(RobolectricTestRunner.class)
public class VerificationLoginTest {

    @Test
    public void theRightPasswordIsConfirmedAndAWrongOneRefused() throws Exception {
        SignInServer.reset().addUser("13800000070", "Pass1234", "10170");
        UserFlow.signedIn("13800000070", "Pass1234");
        // The account is stored with the password hashed the way LoginResultUtil hashes it, using
        // the key SCPSystemUtil supplies.
        UserHandlers.addAccount(MstpServer.get(), "13800000070", LoginResultUtil.passwordToMd5("Pass1234", SCPSystemUtil.getItCryption()),
                "10170"); // the app server's record
        VerificationLoginActivity verify = UserFlow.open(new Intent(BaseApp.getContext(), VerificationLoginActivity.class));
        ((EditText) verify.findViewById(R.id.loginview_inputphone_textfield)).setText("13800000070");

        ((EditText) verify.findViewById(R.id.loginview_inputpassword_textfield)).setText("Wrong999");
        verify.findViewById(R.id.loginview_loginuser_button).performClick();
        // The test takes the login button being enabled again as the sign that the server's answer
        // has arrived.
        assertTrue("no answer", UserFlow.waitFor(() -> verify.findViewById(R.id.loginview_loginuser_button).isEnabled()));
        assertFalse("a wrong password passed", verify.isFinishing());
        Thread.sleep(1000); // the user types again

        ((EditText) verify.findViewById(R.id.loginview_inputpassword_textfield)).setText("Pass1234");
        verify.findViewById(R.id.loginview_loginuser_button).performClick();
        // Polls isFinishing through a method reference until the screen closes.
        assertTrue("not confirmed", UserFlow.waitFor(verify::isFinishing));
        // The result code is read through the activity's shadow, since Activity keeps it private.
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
    }
}
