/*
 * Drives the AppAuth sign-in that starts on the app's first screen, using a SignInServer that is
 * reset before each test. Each test starts the sign-in and takes the browser intent it launches.
 * It then pauses and stops the sign-in activity, as if the page were in front, and resumes it
 * later. In the first test the redirect is delivered before the resume, which ends in
 * AppAuthCompletedActivity and a logged-in user. In the second nothing is delivered, which ends in
 * AppAuthCanceledActivity with no session.
 */
package com.melmetec.userui.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.melmetec.standin.SignInServer;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.robotplugin.model.IntentParam;
import com.melmetec.tchats.UserFlow;

import net.openid.appauth.AuthorizationManagementActivity;
import net.openid.appauth.RedirectUriReceiverActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Sign-in through AppAuth from the app's first start: the user signs in on the sign-in page, or goes back. */
@RunWith(RobolectricTestRunner.class)
public class AppAuthLoginTest {

    @Before
    public void signInServer() {
        // A reset keeps users and sessions from an earlier test from carrying over; this phone,
        // password and uaid are what both tests sign in with or check.
        SignInServer.reset().addUser("13800000001", "Pass1234", "10086");
    }

    @Test
    public void signingInOnThePageLogsTheUserInAndOpensTheMainScreen() throws Exception {
        ActivityController<Activity> signIn = UserFlow.startToSignIn();
        // The first intent started after the sign-in begins is the page request, sent through the
        // app's own browser action with the URL in the KEY_URL extra.
        Intent browser = UserFlow.nextStarted();
        assertEquals("com.melmetec.browser", browser.getAction());
        String page = browser.getStringExtra(IntentParam.KEY_URL);
        // Stopping leaves the sign-in activity in the background while the page is used, so its
        // later resume is what makes it look for a result.
        signIn.pause().stop();

        String redirect = UserFlow.signInOnPage(page, "13800000001", "Pass1234");
        assertNotNull("the right password is refused", redirect);
        // the browser hands the redirect to the app's scheme, which brings the sign-in screen back
        UserFlow.open(new Intent(Intent.ACTION_VIEW, Uri.parse(redirect)).setClass(signIn.get(), RedirectUriReceiverActivity.class));
        // The intent the receiver started is handed over as a new intent before the restart, so
        // the resumed activity finds the redirect and completes.
        signIn.newIntent(UserFlow.nextStarted()).restart().start().resume();

        Intent completed = UserFlow.nextStarted();
        assertEquals(AppAuthCompletedActivity.class.getName(), completed.getComponent().getClassName());
        // Opening the completed activity is what hands the result to the app.
        UserFlow.open(completed);
        // the id token names the user: the uaid and phone of the account become the current user's
        assertTrue("not logged in", UserFlow.waitFor(() -> BaseApp.getTUser().getLoginState() == 2
                && "10086".equals(Base.getCurrentUserUaid()) && "13800000001".equals(Base.getCurrentUserPhone())));
        assertEquals("com.melmetec.activity.NewMainActivity", UserFlow.nextStarted().getComponent().getClassName());
    }

    @Test
    public void goingBackFromThePageCancelsTheSignIn() throws Exception {
        ActivityController<Activity> signIn = UserFlow.startToSignIn();
        UserFlow.nextStarted();
        signIn.pause().stop();
        // Resumed with no new intent, as when the user comes back from the page without signing
        // in, so the flow ends as canceled.
        signIn.restart().start().resume();

        Intent canceled = UserFlow.nextStarted();
        assertEquals(AppAuthCanceledActivity.class.getName(), canceled.getComponent().getClassName());
        // Both the cancel activity and the sign-in activity finish, and the user is neither logged
        // in nor holds a server session.
        assertTrue(UserFlow.open(canceled).isFinishing());
        assertTrue(signIn.get().isFinishing());
        assertNotEquals(2, BaseApp.getTUser().getLoginState());
        assertFalse(SignInServer.get().hasSession("13800000001"));
    }
}
