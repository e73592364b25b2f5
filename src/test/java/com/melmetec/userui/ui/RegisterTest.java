/*
 * Registers a phone the server does not know, starting from the login page. The flow then logs out
 * and logs in again with the new password. It passes four screens in order: the phone page, with
 * the first SMS code and the agreement box; a code page; the password page; and the login page
 * again. On the code page, "Get code" shows an image-code popup before a second SMS code goes out.
 * Before each tap that leaves a page, clearStarted runs so the following nextStarted returns the
 * page that tap opened. Server state is read back through UserHandlers: the codes sent, the last
 * image code and the stored password.
 */
package com.melmetec.userui.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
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
 * Register a new phone from the login page: the phone and its SMS code (the phone is not registered yet), the image
 * code and a second SMS code, then the password; the app server keeps the account and the user is logged in, and
 * logs in again with the new password.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    /**
     * PHONE is never added to the server before the test, so the phone page treats it as
     * unregistered.
     */
    private static final String PHONE = "13800000030";

    @Test
    public void aNewPhoneIsRegisteredWithTheSmsCodesAndLogsIn() throws Exception {
        UserFlow.started();
        MstpServer server = MstpServer.get();
        WiLoginActivity login = UserFlow.open(new Intent("IntentAction_LoginPage")
                .setPackage(BaseApp.getContext().getPackageName()));
        UserFlow.clearStarted();
        login.findViewById(R.id.loginview_activeuser_button).performClick();
        SetRegisterVerifyCodeActivity phonePage = UserFlow.open(UserFlow.nextStarted());
        ((EditText) phonePage.findViewById(R.id.input_phone_num)).setText(PHONE);
        UserFlow.tap(phonePage, "Get code");
        assertTrue("no SMS code sent", UserFlow.waitFor(() -> UserHandlers.codeSentTo(server, PHONE) != null));
        // The first code is kept so the wait for the second SMS can tell the two apart.
        String first = UserHandlers.codeSentTo(server, PHONE);
        ((EditText) phonePage.findViewById(R.id.activate_code)).setText(first);
        ((CheckBox) phonePage.findViewById(R.id.agree)).setChecked(true);
        UserFlow.clearStarted();
        phonePage.findViewById(R.id.activate_success).performClick();

        ChagePhoneNumberVerifyCodeActivity codePage = UserFlow.open(UserFlow.nextStarted());
        UserFlow.tap(codePage, "Get code");
        assertTrue("no image code shown", UserFlow.waitFor(() -> UserUiDialog.getInstance().getPwStatus()));
        // The popup's view comes from UserUiDialog's private ssPopupWindow field by reflection;
        // lastImgCode gives the code the server drew for it.
        View dialog = ReflectionHelpers.<PopupWindow>getField(UserUiDialog.getInstance(), "ssPopupWindow").getContentView();
        ((EditText) dialog.findViewById(R.id.mEdit)).setText(UserHandlers.lastImgCode(server));
        dialog.findViewById(R.id.rOk).performClick();
        // Waits until the code sent to PHONE differs from the first, meaning the second SMS has
        // gone out; that newer value is then typed into the code page.
        assertTrue("no second SMS code", UserFlow.waitFor(() -> !first.equals(UserHandlers.codeSentTo(server, PHONE))));
        ((EditText) codePage.findViewById(R.id.activate_code)).setText(UserHandlers.codeSentTo(server, PHONE));
        UserFlow.clearStarted();
        codePage.findViewById(R.id.activate_success).performClick();

        SetRegisterPasswordActivity pwdPage = UserFlow.open(UserFlow.nextStarted());
        // a password too short for the rule is refused on the page, and nothing is registered
        UserFlow.typeOnKeyboard(pwdPage.findViewById(R.id.set_password), "Ab1");
        pwdPage.findViewById(R.id.activate_success).performClick();
        assertEquals("密码过短", PasswordLoginTest.toastText());
        // "Ab1" is three characters; besides the toast, passwordOf still returning null shows no
        // registration reached the server.
        assertNull(UserHandlers.passwordOf(server, PHONE));
        UserFlow.typeOnKeyboard(pwdPage.findViewById(R.id.set_password), "Reg5678ab");
        pwdPage.findViewById(R.id.activate_success).performClick();
        assertTrue("not registered", UserFlow.waitFor(() -> BaseApp.getTUser().getLoginState() == 2));
        // The server stores the password as the app sends it, hashed by passwordToMd5, so the test
        // compares it with the hash of "Reg5678ab", not the plain text.
        assertEquals(md5("Reg5678ab"), UserHandlers.passwordOf(server, PHONE));
        assertTrue(UserFlow.waitFor(() -> PHONE.equals(Base.getCurrentUserPhone())));

        // Logging out first makes the second login a real one from the login page.
        BaseApp.getTUser().logOut();
        Thread.sleep(1000); // the app sends no second login within a second (DateUtil.equalsTime)
        WiLoginActivity again = UserFlow.open(new Intent("IntentAction_LoginPage")
                .setPackage(BaseApp.getContext().getPackageName()));
        UserFlow.typeOnKeyboard(again.findViewById(R.id.loginview_inputphone_textfield), PHONE);
        UserFlow.typeOnKeyboard(again.findViewById(R.id.loginview_inputpassword_textfield), "Reg5678ab");
        again.findViewById(R.id.loginview_loginuser_button).performClick();
        // Success here shows the stored hash matches what the login sends for the same password.
        assertTrue("not logged in", UserFlow.waitFor(() -> BaseApp.getTUser().getLoginState() == 2));
    }

    /**
     * Hashes a password the way the app sends it: LoginResultUtil.passwordToMd5 with the value
     * from SCPSystemUtil.getItCryption.
     */
    private static String md5(String pwd) {
        return LoginResultUtil.passwordToMd5(pwd, SCPSystemUtil.getItCryption());
    }
}
