/*
 * Exercises the base UI layer under Robolectric. The tests cover the title bar's back button
 * finishing a page, a login-only page finishing itself when no user is logged in, and the welcome
 * screen's privacy dialog followed by its permission-refusal dialog. They also check UI component
 * lookup by module class name and two input fields that filter what is put into them. Each test
 * starts the app through UserFlow or AppStart before it builds any screen.
 */
package com.melmetec.baseui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.melmetec.baseui.helper.DownloadComponentInterface;
import com.melmetec.baseui.helper.UserComponentInterface;
import com.melmetec.baseui.view.FixPhoneEditText;
import com.melmetec.baseui.view.LimitedFiltrationEmojiEditext;
import com.melmetec.baseui.view.TitleBar;
import com.melmetec.tbrowser.AppStart;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchats.UserFlow;
import com.melmetec.tchats.WiWelcomeActivity;
import com.melmetec.userui.ui.ChagePhoneNumberVerifyCodeActivity;
import com.melmetec.userui.ui.InputUserPwdActivity;
import com.melmetec.util.BaseActivityTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The base screens every page rests on: title bar, login gate, permission prompts, UI component lookup. */
@RunWith(RobolectricTestRunner.class)
public class BaseScreenTest {

    @Test
    public void theTitleBarsBackButtonLeavesThePage() throws Exception {
        BaseApp app = UserFlow.started();
        // The screen class comes from BaseActivityTools.getActionClass, given an action name and
        // ChagePhoneNumberVerifyCodeActivity.class. The page is then opened with pageType 4 as its
        // extra.
        Intent intent = new Intent(app, BaseActivityTools.getActionClass(app,
                "IntentAction_ChagePhoneNumberVerifyCodeActivity", ChagePhoneNumberVerifyCodeActivity.class));
        intent.putExtra("pageType", 4);
        ChagePhoneNumberVerifyCodeActivity page = UserFlow.open(intent);
        assertFalse(page.isFinishing());

        TitleBar bar = page.findViewById(R.id.myTitleBar);
        assertTrue(bar.isShown());
        assertTrue(bar.findViewById(R.id.new_titlebar_back_btn).isShown());
        assertFalse("no right button unless asked", bar.findViewById(R.id.new_titlebar_add_btn).isShown());
        UserFlow.touch(bar.findViewById(R.id.new_titlebar_back_btn)); // a finger's touch: the slide-back layer lets it through
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPageThatNeedsLoginSendsALoggedOutUserBack() throws Exception {
        BaseApp app = UserFlow.started();
        assertTrue("the app is up", app.isAppInitSuccess());
        // The page is built and set up directly after the app start, with no user logged in.
        InputUserPwdActivity page = Robolectric.buildActivity(InputUserPwdActivity.class,
                new Intent(app, InputUserPwdActivity.class)).setup().get();
        // The result of waitFor is not checked here, so the next line's assertion is what fails if
        // the page never finishes itself.
        UserFlow.waitFor(page::isFinishing);
        assertTrue(page.isFinishing());
    }

    @Test
    public void refusedStartPermissionsAreNamedAndTheAppCanBeLeft() throws Exception {
        AppStart.started();
        WiWelcomeActivity welcome = Robolectric.buildActivity(WiWelcomeActivity.class).setup().visible().get();
        // The condition holds at once, so this call is made only for its waiting pass, which lets
        // the privacy dialog come up before it is fetched.
        UserFlow.waitFor(() -> true);
        AlertDialog policy = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("the privacy policy is asked first", policy);
        // Accepting the policy must lead to a permission request, and the permissions it asked for
        // are read back from the shadow activity.
        policy.findViewById(R.id.bt_positive).performClick();

        String[] asked = shadowOf(welcome).getLastRequestedPermission().requestedPermissions;
        int[] results = new int[asked.length];
        // Builds one result per asked permission, in the same order: only READ_PHONE_STATE is
        // granted and every other permission is denied. For example, if three permissions are
        // asked and phone state is the second, the results are denied, granted, denied.
        for (int i = 0; i < asked.length; i++) {
            results[i] = Manifest.permission.READ_PHONE_STATE.equals(asked[i])
                    ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        // The results are delivered by calling the callback directly with request code 100,
        // instead of waiting for a system prompt.
        welcome.onRequestPermissionsResult(100, asked, results);
        // The latest dialog is now the refusal notice. Its message must contain the first label
        // and not the second, so it names what was refused and leaves out the granted permission.
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        String message = ((TextView) refused.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.contains("存储"));
        assertFalse(message, message.contains("电话"));
        // Choosing the dialog's negative button must finish the welcome screen.
        refused.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        UserFlow.waitFor(welcome::isFinishing);
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void uiComponentsAreFoundByTheirModulesNames() {
        UserFlow.started();
        // Lookup goes by a module's full class name: the first two names must return objects of
        // their UI interfaces, and the third name gives null.
        assertTrue(BaseUi.getComponentByName("com.melmetec.tchat.user.TUser") instanceof UserComponentInterface);
        assertTrue(BaseUi.getComponentByName("com.melmetec.tchat.download.Tdownloader")
                instanceof DownloadComponentInterface);
        assertEquals(null, BaseUi.getComponentByName("com.melmetec.tchat.voip.TVoip"));
    }

    @Test
    public void aPhoneFieldAndALimitedFieldDropWhatTheyRefuse() throws Exception {
        UserFlow.started();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        FixPhoneEditText phone = new FixPhoneEditText(page);
        // setText drops the letter and keeps the digits and the hyphen, so 010-12a34 becomes
        // 010-1234.
        phone.setText("010-12a34"); // a number pasted with a stray letter inside
        assertEquals("010-1234", phone.getText().toString());
        // Replacing the second character with a letter removes that character and inserts nothing,
        // so 010-1234 becomes 00-1234.
        phone.getText().replace(1, 2, "x"); // one digit selected and a letter typed over it
        assertEquals("00-1234", phone.getText().toString());
        // The tchat module's FixPhoneEditText must follow the same rule as the baseui one.
        com.melmetec.tchat.view.FixPhoneEditText fixed = new com.melmetec.tchat.view.FixPhoneEditText(page);
        fixed.setText("010-1234");
        fixed.getText().replace(1, 2, "x");
        assertEquals("00-1234", fixed.getText().toString());

        LimitedFiltrationEmojiEditext name = new LimitedFiltrationEmojiEditext(page);
        // With a cap of 5, only the first five characters are kept, so 123456 becomes 12345.
        name.setEditextMaxLength(5);
        name.setText("123456"); // one over the cap, put in with the cursor at the start
        assertEquals("12345", name.getText().toString());
    }
}
