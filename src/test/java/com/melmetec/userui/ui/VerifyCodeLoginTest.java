package com.melmetec.userui.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.melmetec.standin.MstpServer;
import com.melmetec.standin.UserHandlers;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.user.util.LoginResultUtil;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchats.UserFlow;
import com.melmetec.userui.R;
import com.melmetec.userui.dialog.UserUiDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * Forgot the password on the login page: the image code, then the SMS code the app server sends, then a new password
 * with which the user is logged in by the code (loginByVCode); the server keeps the new password.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyCodeLoginTest {

    @Test
    public void theImageAndSmsCodesLetTheUserSetANewPasswordAndLogIn() throws Exception {
        UserFlow.started();
        MstpServer server = MstpServer.get();
        // Each test uses its own phone and uaid, so the two accounts on the server never clash.
        SetLoginPasswordActivity pwdPage = toNewPasswordPage(server, "13800000020", "10120");
        ((EditText) pwdPage.findViewById(R.id.set_password)).setText("New5678ab");
        pwdPage.findViewById(R.id.activate_success).performClick();

        // Login finishes after the click returns, so the state is polled; 2 is the state this test
        // reads as logged in.
        assertTrue("not logged in", UserFlow.waitFor(() -> BaseApp.getTUser().getLoginState() == 2));
        assertEquals("10120", Base.getCurrentUserUaid());
        // The phone is set later than the login state, so it is polled as well.
        assertTrue(UserFlow.waitFor(() -> "13800000020".equals(Base.getCurrentUserPhone())));
        // The server holds the hash from md5(), so this shows that "New5678ab" replaced
        // "Pass1234".
        assertEquals(md5("New5678ab"), UserHandlers.passwordOf(server, "13800000020"));
    }

    /** With the product's safe keyboard setting on ("1"), the new password is read and the user is logged in. */
    @Test
    public void theNewPasswordIsSetWithTheSafeKeyboardSettingOn() throws Exception {
        UserFlow.started();
        // This is reset to "0" in finally, even when an assertion fails, so later tests never run
        // with the safe keyboard on.
        SCPSystemUtil.setProductConfig("App_SafeKeyBoard", "1");
        try {
            MstpServer server = MstpServer.get();
            SetLoginPasswordActivity pwdPage = toNewPasswordPage(server, "13800000021", "10121");
            ((EditText) pwdPage.findViewById(R.id.set_password)).setText("New5678ab");
            pwdPage.findViewById(R.id.activate_success).performClick();
            assertTrue("not logged in", UserFlow.waitFor(() -> BaseApp.getTUser().getLoginState() == 2));
            assertEquals(md5("New5678ab"), UserHandlers.passwordOf(server, "13800000021"));
        } finally {
            SCPSystemUtil.setProductConfig("App_SafeKeyBoard", "0");
        }
    }

    /** From the login page's "forgot password", with the phone, the image code and the SMS code, to the new password. */
    private static SetLoginPasswordActivity toNewPasswordPage(MstpServer server, String phone, String uaid) throws Exception {
        UserHandlers.addAccount(server, phone, md5("Pass1234"), uaid);
        WiLoginActivity login = UserFlow.open(new Intent("IntentAction_LoginPage")
                .setPackage(BaseApp.getContext().getPackageName()));
        // Cleared before the click, so that nextStarted() gives the page the "forgot password"
        // button opened and not an earlier one.
        UserFlow.clearStarted();
        login.findViewById(R.id.loginview_forgotpassword_button).performClick();
        SetLoginVerifyCodeActivity codePage = UserFlow.open(UserFlow.nextStarted());
        ((EditText) codePage.findViewById(R.id.input_phone_num)).setText(phone);
        enterCodes(codePage, server, phone);
        // Once both codes are accepted, the next page started is the new password page.
        return UserFlow.open(UserFlow.nextStarted());
    }

    /** On a code page: "Get code", the image code the server drew, then the SMS code it sent, and on. */
    static void enterCodes(Activity codePage, MstpServer server, String phone) {
        UserFlow.tap(codePage, "Get code");
        // The image code popup appears asynchronously; its fields can only be read once
        // getPwStatus() is true.
        assertTrue("no image code shown", UserFlow.waitFor(() -> UserUiDialog.getInstance().getPwStatus()));
        // The popup is reached only through the private field "ssPopupWindow"; renaming that field
        // breaks this test.
        View dialog = ReflectionHelpers.<PopupWindow>getField(UserUiDialog.getInstance(), "ssPopupWindow").getContentView();
        ((EditText) dialog.findViewById(R.id.mEdit)).setText(UserHandlers.lastImgCode(server));
        dialog.findViewById(R.id.rOk).performClick();
        // The SMS code is sent only after the image code is accepted, so it may still be null
        // right after the click.
        assertTrue("no SMS code sent", UserFlow.waitFor(() -> UserHandlers.codeSentTo(server, phone) != null));
        ((EditText) codePage.findViewById(R.id.activate_code)).setText(UserHandlers.codeSentTo(server, phone));
        codePage.findViewById(R.id.activate_success).performClick();
    }

    /**
     * This uses the same hashing and cryption setting as the app, so the stored passwords compare
     * equal.
     */
    private static String md5(String pwd) {
        return LoginResultUtil.passwordToMd5(pwd, SCPSystemUtil.getItCryption());
    }
}
