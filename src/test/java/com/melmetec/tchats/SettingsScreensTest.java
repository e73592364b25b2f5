package com.melmetec.tchats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.melmetec.mainui.R;
import com.melmetec.standin.SignInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings: each entry of the settings list opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    @Test
    public void eachSettingsEntryOpensItsScreen() throws Exception {
        SignInServer.reset().addUser("13800000005", "Pass1234", "10090");
        UserFlow.signedIn("13800000005", "Pass1234");
        SettingActivity settings = UserFlow.open(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));

        String[][] entries = {
                {settings.getString(R.string.accountSecurity), AccountSecurityGuideActivity.class.getName()},
                {settings.getString(R.string.setting_new_message), MsgNotifySettingActivity.class.getName()},
                {settings.getString(R.string.setting_text_size), SettingFontSize.class.getName()},
                {settings.getString(R.string.setting_about), VersionDetectActivity.class.getName()},
                {settings.getString(R.string.advice), QuestionFeedbackActivity.class.getName()},
        };
        for (String[] entry : entries) {
            View row = UserFlow.settingsEntry(settings, entry[0]);
            UserFlow.clearStarted();
            row.performClick();
            Intent next = UserFlow.nextStarted();
            assertNotNull(entry[0] + " opened nothing", next);
            assertEquals(entry[0], entry[1], next.getComponent().getClassName());
            Activity screen = UserFlow.open(next);
            assertFalse(entry[0] + " closed at once", screen.isFinishing());
        }
    }
}
