package com.melmetec.userui.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONArray;
import com.melmetec.standin.MstpServer;
import com.melmetec.standin.SignInServer;
import com.melmetec.standin.UserHandlers;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.extendInterface.ExtendInterface;
import com.melmetec.tchat.user.util.LoginResultUtil;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchats.UserFlow;
import com.melmetec.userui.R;

import net.openid.appauth.AuthorizationManagementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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

        // the password left empty: the app asks for it and sends no login
        int before = BaseApp.getTUser().getLoginState();
        UserFlow.typeOnKeyboard(login.findViewById(R.id.loginview_inputphone_textfield), "13800000004");
        login.findViewById(R.id.loginview_loginuser_button).performClick();
        // The toast is compared with the app's literal message, so this assumes the app's default
        // language.
        assertEquals("请输入密码", toastText());
        // An unchanged login state shows that no login was sent.
        assertEquals(before, BaseApp.getTUser().getLoginState());

        type(login, "13800000004", "Wrong999");
        assertTrue("no answer", UserFlow.waitFor(() -> BaseApp.getTUser().getLoginState() == 3)); // login failed
        // The button is enabled again after the failure, so the user can retry.
        assertTrue(login.findViewById(R.id.loginview_loginuser_button).isEnabled());
        Thread.sleep(1000); // the user types again; the app sends no second login within a second (DateUtil.equalsTime)

        type(login, "13800000004", "Pass1234");
        assertTrue("not logged in", UserFlow.waitFor(() -> BaseApp.getTUser().getLoginState() == 2));
        // The phone is polled rather than read at once, because it may be stored after the state
        // turns 2.
        assertEquals("10089", Base.getCurrentUserUaid());
        assertTrue(UserFlow.waitFor(() -> "13800000004".equals(Base.getCurrentUserPhone())));
    }

    /**
     * The password login's answer holds no sign-in (AppAuth) token: the app's first request after the login that
     * needs it opens the sign-in page; signed in there as the same user, the app has the token and the user stays in.
     */
    @Test
    public void theFirstRequestNeedingTheSignInTokenAsksForTheSignIn() throws Exception {
        SignInServer.reset().addUser("13800000009", "Pass1234", "10094");
        UserFlow.loggedInWithPassword("13800000009", "Pass1234", "10094");
        // The password login's answer carries no token, so the first request needing one starts
        // the AppAuth activity.
        Intent signIn = UserFlow.nextStarted(AuthorizationManagementActivity.class);
        assertNotNull("no sign-in asked for", signIn);

        // A one-element array lets the anonymous receiver hand the token back to the test.
        String[] handedOn = new String[1]; // the token as the app hands it to the modules that wait for it
        // The receiver is registered before the sign-in, so the token broadcast cannot be missed.
        LocalBroadcastManager.getInstance(BaseApp.getContext()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the broadcast for idm_service_name is kept.
                if ("idm_service_name".equals(intent.getStringExtra("service_name"))) handedOn[0] = intent.getStringExtra("access_token");
            }
        }, new IntentFilter("updateAccessToken"));
        UserFlow.clearStarted();
        UserFlow.signInOn(Robolectric.buildActivity(AuthorizationManagementActivity.class, signIn).setup(),
                "13800000009", "Pass1234");
        assertTrue("no token", UserFlow.waitFor(() -> !TextUtils.isEmpty(handedOn[0])));
        String idm = ExtendInterface.getInstance().getEnvConfig("PrivateClientIdAddr");
        // The token TUser holds for the PrivateClientIdAddr environment entry must be the one that
        // was broadcast.
        assertEquals(handedOn[0], BaseApp.getTUser().getAccessToken(idm, "idm_service_name", false));
        assertEquals(2, BaseApp.getTUser().getLoginState());
        assertEquals("10094", Base.getCurrentUserUaid());
    }

    /**
     * The login on a device the server does not know: the security verification screen, the SMS code (after the image
     * code), the security check's questions, then the login with the code and the answers.
     */
    @Test
    public void aLoginOnANewDeviceIsVerifiedByTheSmsCodeAndTheSecurityCheck() throws Exception {
        UserFlow.started();
        SecurityAnswerActivity check = toSecurityCheck(MstpServer.get(), "13800000011", "10096");
        pick(check, "10096"); // the user id
        Thread.sleep(1000); // the app sends no second login within a second of the first (DateUtil.equalsTime)
        pick(check, "0011"); // the phone's last four digits: the login goes with the code and the answers
        assertTrue("not logged in", UserFlow.waitFor(() -> BaseApp.getTUser().getLoginState() == 2));
        assertEquals("10096", Base.getCurrentUserUaid());
    }

    /**
     * The security check's login fails once (a server error): the page stays (no timeout later), and the user taps OK
     * again: the login goes with one answer a question, not the last answer twice.
     */
    @Test
    public void theSecurityCheckTriedAgainSendsEachAnswerOnce() throws Exception {
        UserFlow.started();
        MstpServer server = MstpServer.get();
        SecurityAnswerActivity check = toSecurityCheck(server, "13800000012", "10097");

        // The registered handler is fetched by reflection before it is replaced, so the wrapper
        // can pass calls on to it.
        MstpServer.Handler logins = ReflectionHelpers.<Map<String, MstpServer.Handler>>getField(server, "handlers").get("/user.login");
        List<JSONArray> sent = new ArrayList<>(); // the answers of each login with answers
        server.on("/user.login", req -> {
            JSONArray answers = req.json().getJSONArray("secAnswerList");
            // Logins without secAnswerList are not counted. Of the logins that carry answers, only
            // the first gets the error.
            if (answers != null) sent.add(answers);
            return sent.size() == 1 ? "{\"resultCode\":\"-1\",\"resultMessage\":\"\"}" : logins.handle(req); // the first fails
        });
        pick(check, "10097"); // the user id
        Thread.sleep(1000); // the app sends no second login within a second of the first (DateUtil.equalsTime)
        pick(check, "0012");
        View ok = check.findViewById(R.id.activate_success);
        // The failure counts as handled only when exactly one answered login was sent and OK is
        // enabled again.
        assertTrue("the failed login is not over", UserFlow.waitFor(() -> sent.size() == 1 && ok.isEnabled()));
        // The main looper is paused in Robolectric, so idleFor moves its clock 21 s and runs any
        // delayed task, such as a timeout left by the failed login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21)); // the user reads the error a while
        assertFalse("the handled failure timed out later", check.isFinishing());
        // Waits out the one-second gap the app keeps between logins.
        Thread.sleep(1000);
        ok.performClick();
        assertTrue("not logged in", UserFlow.waitFor(() -> BaseApp.getTUser().getLoginState() == 2));
        assertEquals(2, sent.size());
        // Two answers, one for each question picked: the user id and the phone's last four digits.
        assertEquals("one answer a question", 2, sent.get(1).size());
    }

    /**
     * Logs in with the password on a device the server does not know, and goes from the security verification screen
     * through the SMS code (after the image code) to the security check's questions.
     */
    private static SecurityAnswerActivity toSecurityCheck(MstpServer server, String phone, String uaid) throws Exception {
        UserHandlers.addAccount(server, phone, LoginResultUtil.passwordToMd5("Pass1234", SCPSystemUtil.getItCryption()), uaid);
        // Marks this phone's device as unknown, so the password login is sent on to security
        // verification.
        UserHandlers.newDevice(server, phone);
        WiLoginActivity login = UserFlow.open(new Intent("IntentAction_LoginPage")
                .setPackage(BaseApp.getContext().getPackageName()));
        UserFlow.clearStarted();
        type(login, phone, "Pass1234");
        SecurityVerificationActivity verification = UserFlow.open(UserFlow.nextStarted(SecurityVerificationActivity.class));
        // State 3 shows the password login alone did not complete.
        assertEquals(3, BaseApp.getTUser().getLoginState());

        verification.findViewById(R.id.activate_success).performClick();
        // The next screen started is the code screen. enterCodes enters the image code and then
        // the SMS code.
        VerifyCodeLoginTest.enterCodes(UserFlow.open(UserFlow.nextStarted()), server, phone);
        return UserFlow.open(UserFlow.nextStarted());
    }

    /** Picks the answer shown with that text on the security check's screen and goes on. */
    private static void pick(SecurityAnswerActivity check, String answer) {
        ListView list = check.findViewById(R.id.mListView);
        // If no rows appear, nothing is picked and OK is still tapped.
        UserFlow.waitFor(() -> list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (answer.equals(((TextView) list.getChildAt(i).findViewById(R.id.content)).getText().toString())) {
                // Selects the row as a tap would. The first row with that text wins.
                list.performItemClick(list.getChildAt(i), i, 0);
                break;
            }
        }
        check.findViewById(R.id.activate_success).performClick();
        UserFlow.waitFor(() -> true);
    }

    static String toastText() {
        // Drains the main thread first, so a toast posted by the last click is the latest one.
        // Returns null when no toast was shown.
        UserFlow.waitFor(() -> true);
        return ShadowToast.getLatestToast() == null ? null : ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(com.melmetec.baseui.R.id.toast_text)).getText().toString();
    }

    /**
     * The phone field is filled every time, and the login button is tapped once both fields are
     * filled.
     */
    private static void type(WiLoginActivity login, String phone, String password) {
        UserFlow.typeOnKeyboard(login.findViewById(R.id.loginview_inputphone_textfield), phone);
        UserFlow.typeOnKeyboard(login.findViewById(R.id.loginview_inputpassword_textfield), password);
        login.findViewById(R.id.loginview_loginuser_button).performClick();
    }
}
