package com.melmetec.userui.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.melmetec.standin.MstpServer;
import com.melmetec.standin.UserHandlers;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.user.util.LoginResultUtil;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchats.UserFlow;
import com.melmetec.userui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Log in on the login page with phone and password, answered by the app server. */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest {

    @Test
    public void theRightPasswordLogsInAndAWrongOneIsRefused() throws Exception {
        UserFlow.started();
        MstpServer server = MstpServer.get();
        // the account as registered: the server keeps the password as the app sends it
        UserHandlers.addAccount(server, "13800000004",
                LoginResultUtil.passwordToMd5("Pass1234", SCPSystemUtil.getItCryption()), "10089");
        WiLoginActivity login = UserFlow.open(new Intent("IntentAction_LoginPage")
                .setPackage(BaseApp.getContext().getPackageName()));

        type(login, "13800000004", "Wrong999");
        assertTrue("no answer", UserFlow.waitFor(() -> BaseApp.getTUser().getLoginState() == 3)); // login failed
        assertTrue(login.findViewById(R.id.loginview_loginuser_button).isEnabled());
        Thread.sleep(1000); // the user types again; the app sends no second login within a second (DateUtil.equalsTime)

        type(login, "13800000004", "Pass1234");
        assertTrue("not logged in", UserFlow.waitFor(() -> BaseApp.getTUser().getLoginState() == 2));
        assertEquals("10089", Base.getCurrentUserUaid());
        assertTrue(UserFlow.waitFor(() -> "13800000004".equals(Base.getCurrentUserPhone())));
    }

    private static void type(WiLoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.loginview_inputphone_textfield)).setText(phone);
        ((EditText) login.findViewById(R.id.loginview_inputpassword_textfield)).setText(password);
        login.findViewById(R.id.loginview_loginuser_button).performClick();
    }
}
