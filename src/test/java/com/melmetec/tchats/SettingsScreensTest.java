/*
 * Robolectric tests that sign a user in through UserFlow, open SettingActivity and drive its list
 * of entries as a user would. The first test walks a table of row labels and expected screen
 * classes, clicks each row, checks which activity the click started and opens it. The second
 * scrolls through every list position and counts the rows showing the help and advice labels. The
 * third goes from the about row to VersionDetectActivity and checks the version twice against
 * MstpServer: first with nothing published, then after a version is published, ending at the
 * download notification. UserFlow's record of started intents is shared, so it is cleared before
 * each click whose result is read.
 */
package com.melmetec.tchats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melmetec.mainui.R;
import com.melmetec.standin.MstpServer;
import com.melmetec.standin.SignInServer;
import com.melmetec.standin.UserHandlers;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.view.UpdateVersionDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings: each entry of the settings list opens its screen; the about screen checks the app's version. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    @Test
    public void eachSettingsEntryOpensItsScreen() throws Exception {
        // reset() empties SignInServer before the account is added, and signedIn must use the same
        // number and password or the login fails.
        SignInServer.reset().addUser("13800000005", "Pass1234", "10090");
        UserFlow.signedIn("13800000005", "Pass1234");
        SettingActivity settings = UserFlow.open(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));

        // Each row pairs a label read from the app's own resources with the class name the click
        // must start, so the table does not depend on the language and a new entry needs both
        // halves.
        String[][] entries = {
                {settings.getString(R.string.accountSecurity), AccountSecurityGuideActivity.class.getName()},
                {settings.getString(R.string.setting_new_message), MsgNotifySettingActivity.class.getName()},
                {settings.getString(R.string.setting_text_size), SettingFontSize.class.getName()},
                {settings.getString(R.string.setting_about), VersionDetectActivity.class.getName()},
                {settings.getString(R.string.advice), QuestionFeedbackActivity.class.getName()},
        };
        for (String[] entry : entries) {
            View row = UserFlow.settingsEntry(settings, entry[0]);
            // Without clearing, nextStarted could return an intent left over from opening the
            // settings or from the previous row.
            UserFlow.clearStarted();
            row.performClick();
            Intent next = UserFlow.nextStarted();
            assertNotNull(entry[0] + " opened nothing", next);
            // The label doubles as the failure message, so a wrong mapping names the row that
            // broke.
            assertEquals(entry[0], entry[1], next.getComponent().getClassName());
            // Opening the intent runs the screen's lifecycle, so isFinishing catches a screen that
            // closes itself while starting.
            Activity screen = UserFlow.open(next);
            assertFalse(entry[0] + " closed at once", screen.isFinishing());
        }
    }

    @Test
    public void theSettingsListShowsTheHelpAndAdviceRowsOnce() throws Exception {
        SignInServer.reset().addUser("13800000007", "Pass1234", "10092");
        UserFlow.signedIn("13800000007", "Pass1234");
        SettingActivity settings = UserFlow.open(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        RecyclerView list = settings.findViewById(R.id.rv_list);
        int help = 0, advice = 0;
        for (int pos = 0; pos < list.getAdapter().getItemCount(); pos++) {
            // A RecyclerView only binds holders for laid-out positions, so each position is
            // scrolled to before its holder is looked up.
            list.scrollToPosition(pos);
            // The condition is already true, so this call is there only for what waitFor does
            // while it checks, giving the scroll's layout a chance to bind the row.
            UserFlow.waitFor(() -> true);
            View row = list.findViewHolderForAdapterPosition(pos).itemView;
            // Counting rather than checking presence makes a row listed twice fail with a count of
            // 2.
            if (UserFlow.shownWithText(row, settings.getString(R.string.help)) != null) help++;
            if (UserFlow.shownWithText(row, settings.getString(R.string.advice)) != null) advice++;
        }
        assertEquals(1, help);
        assertEquals(1, advice);
    }

    @Test
    public void checkingTheVersionFromTheSettingsSaysUpToDateThenOffersTheNewVersion() throws Exception {
        MstpServer.reset(); // the app store has published nothing
        SignInServer.reset().addUser("13800000006", "Pass1234", "10091");
        UserFlow.signedIn("13800000006", "Pass1234");
        SettingActivity settings = UserFlow.open(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        View about = UserFlow.settingsEntry(settings, settings.getString(R.string.setting_about));
        UserFlow.clearStarted();
        about.performClick();
        // nextStarted with a class returns the started intent for that screen, which is then
        // opened.
        VersionDetectActivity version = UserFlow.open(UserFlow.nextStarted(VersionDetectActivity.class));

        // the app store has nothing newer: the checking dialog goes and the app says so
        UserFlow.tap(version, "Check version");
        String upToDate = version.getString(R.string.tips_no_update_versions);
        // The toast's text is read from the baseui toast_text view inside the toast's own view and
        // compared with the resource string.
        assertTrue("no up-to-date answer", UserFlow.waitFor(() -> ShadowToast.getLatestToast() != null
                && upToDate.equals(((TextView) ShadowToast.getLatestToast().getView().findViewById(
                com.melmetec.baseui.R.id.toast_text)).getText().toString())));

        // a newer version is published: the same check offers it
        UserHandlers.publishVersion(MstpServer.get(), "9.0", "faster chats", false);
        // The same button on the same screen must see the version published between the two taps,
        // so the answer cannot come from the first check.
        UserFlow.tap(version, "Check version");
        // The type check makes the wait last until the latest dialog is the update offer, not any
        // other dialog shown during the check.
        assertTrue("no new-version dialog", UserFlow.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateVersionDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        Dialog offer = ShadowDialog.getLatestDialog();
        // The title is the update_versions_prefix resource with the published version filled in.
        assertEquals(version.getString(R.string.update_versions_prefix, "9.0"),
                ((TextView) offer.findViewById(R.id.tv_update_version)).getText().toString());
        assertEquals("faster chats", ((TextView) offer.findViewById(R.id.tv_update_version_describe)).getText().toString());

        // the user updates now: the download starts and its notification names the app
        UserFlow.tap(offer.getWindow().getDecorView(), "Update version now");
        NotificationManager notifications = (NotificationManager) version.getSystemService(Context.NOTIFICATION_SERVICE);
        // The download posts its notification under id -6666; the test polls until it appears.
        assertTrue("no download notification", UserFlow.waitFor(() -> shadowOf(notifications).getNotification(-6666) != null));
        // The expected title is the notify_title_app_update resource formatted with the app name
        // SCPSystemUtil reports.
        assertEquals(version.getString(R.string.notify_title_app_update, SCPSystemUtil.getAppName()),
                shadowOf(notifications).getNotification(-6666).extras.getString(Notification.EXTRA_TITLE));
    }
}
