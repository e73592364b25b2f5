package com.melmetec.tchats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.melmetec.standin.ContactsHandlers;
import com.melmetec.standin.MstpServer;
import com.melmetec.standin.SignInServer;
import com.melmetec.standin.UserHandlers;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.policyengine.PolicyEngine;
import com.melmetec.userui.ui.VerifyIdentityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Cancel the account (account security): the user proves the phone with the SMS code (a wrong code is refused and
 * the screen stays), then the app server removes the account and the app logs out. The login password, checked by
 * the app server, proves the user too.
 */
@RunWith(RobolectricTestRunner.class)
public class CancelAccountTest {

    @Test
    public void theSmsCodeLetsTheUserCancelTheAccountAndAWrongOneDoesNot() throws Exception {
        WiCancelAccountGuideActivity guide = signedInGuide("13800000050", "10150");
        guide.findViewById(com.melmetec.mainui.R.id.next_btn).performClick();
        // This intent is kept so that receiveResult below can match the result to the request the
        // guide made.
        Intent verify = UserFlow.nextStarted();
        VerifyIdentityActivity check = UserFlow.open(verify);
        check.findViewById(com.melmetec.userui.R.id.tv_get_verify_code).performClick();
        assertTrue("no SMS code", UserFlow.waitFor(() -> UserHandlers.codeSentTo(MstpServer.get(), "13800000050") != null));
        String code = UserHandlers.codeSentTo(MstpServer.get(), "13800000050");
        EditText input = check.findViewById(com.melmetec.userui.R.id.verify_code_input);

        // A wrong code that surely differs from the real one: if the real code is "123456" the
        // test types "654321", otherwise "123456".
        input.setText(code.equals("123456") ? "654321" : "123456");
        check.findViewById(com.melmetec.userui.R.id.btn_confirm).performClick();
        // The wait's result is ignored; it only gives the screen time to finish if it wrongly
        // would, and the assertion below decides.
        UserFlow.waitFor(() -> check.isFinishing());
        assertFalse("a wrong code passed", check.isFinishing());

        input.setText(code);
        check.findViewById(com.melmetec.userui.R.id.btn_confirm).performClick();
        assertTrue("the right code did not pass", UserFlow.waitFor(check::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
        // Robolectric does not return results to the caller by itself, so the check's RESULT_OK
        // and result intent are fed to the guide by hand to let it go on to the cancellation.
        shadowOf(guide).receiveResult(verify, Activity.RESULT_OK, shadowOf(check).getResultIntent());
        assertTrue("the account stays", UserFlow.waitFor(() -> UserHandlers.passwordOf(MstpServer.get(), "13800000050") == null));
        // The test passes once the login state is no longer 2.
        assertTrue("still logged in", UserFlow.waitFor(() -> BaseApp.getTUser().getLoginState() != 2));
    }

    @Test
    public void theLoginPasswordPassesTheIdentityCheckAndAWrongOneDoesNot() throws Exception {
        WiCancelAccountGuideActivity guide = signedInGuide("13800000052", "10152");
        guide.findViewById(com.melmetec.mainui.R.id.next_btn).performClick();
        VerifyIdentityActivity check = UserFlow.open(UserFlow.nextStarted());
        // Switches the check from the SMS code to the login password, which the app server checks.
        check.findViewById(com.melmetec.userui.R.id.tv_verify_switch).performClick(); // "verify by login password"
        View input = check.findViewById(com.melmetec.userui.R.id.verify_pwd_input);
        // The toast count before the wrong try lets the wait below tell the reply's toast from
        // earlier ones.
        int toasts = ShadowToast.shownToastCount();

        UserFlow.typeOnKeyboard(input, "Wrong1234");
        check.findViewById(com.melmetec.userui.R.id.btn_confirm).performClick();
        // The wait ends on either a finish or a new toast, so the assertion runs only after the
        // server has answered.
        UserFlow.waitFor(() -> check.isFinishing() || ShadowToast.shownToastCount() > toasts); // the server's answer
        assertFalse("a wrong password passed", check.isFinishing());

        UserFlow.typeOnKeyboard(input, "Pass1234");
        check.findViewById(com.melmetec.userui.R.id.btn_confirm).performClick();
        assertTrue("the right password did not pass", UserFlow.waitFor(check::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
    }

    /** The user, signed in with the company chosen (the identity check reads the phone from its contacts), opens "Cancel account". */
    private static WiCancelAccountGuideActivity signedInGuide(String phone, String uaid) throws Exception {
        MstpServer server = MstpServer.get();
        SignInServer.reset().addUser(phone, "Pass1234", uaid);
        ContactsHandlers.addUser(server, uaid, "Leaver", phone);
        ContactsHandlers.addDepartment(server, "c5", "Standin Co", "d5", "Head", null);
        ContactsHandlers.addToDepartment(server, "c5", "d5", uaid, null);
        UserFlow.signedIn(phone, "Pass1234");
        // The account record is added only after sign-in.
        UserHandlers.addAccount(MstpServer.get(), phone, "Pass1234", uaid); // the app server's record
        ITContacts contacts = BaseApp.getContacts();
        assertTrue("no company", UserFlow.waitFor(() -> contacts.getCompanyBaseInfo("c5") != null));
        // The company is selected only once the policy engine's work handler field is set.
        assertTrue(UserFlow.waitFor(() -> ReflectionHelpers.getField(PolicyEngine.getInstance(), "workHandler") != null));
        contacts.selectCompanyOnLoader("c5");
        assertTrue("not selected", UserFlow.waitFor(() -> "c5".equals(Base.getCurrentUserCompanyId())));

        // Clearing the recorded starts makes the test's next nextStarted return the screen that
        // the guide opens.
        WiCancelAccountGuideActivity guide = UserFlow.open(new Intent(BaseApp.getContext(), WiCancelAccountGuideActivity.class));
        UserFlow.clearStarted();
        return guide;
    }
}
