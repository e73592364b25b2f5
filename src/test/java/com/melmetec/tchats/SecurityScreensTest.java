package com.melmetec.tchats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import com.melmetec.mainui.R;
import com.melmetec.standin.SignInServer;
import com.melmetec.userui.ui.FindUserPwdActivity;
import com.melmetec.userui.ui.WiResetUserPwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Account and security: from the settings, each security entry opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class SecurityScreensTest {

    @Test
    public void eachSecurityEntryOpensItsScreen() throws Exception {
        SignInServer.reset().addUser("13800000006", "Pass1234", "10091");
        UserFlow.signedIn("13800000006", "Pass1234");
        SettingActivity settings = UserFlow.open(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        UserFlow.clearStarted();
        UserFlow.settingsEntry(settings, settings.getString(R.string.accountSecurity)).performClick();
        Activity security = UserFlow.open(UserFlow.nextStarted());

        Object[][] entries = {
                {R.id.layout_updatePassword, WiResetUserPwdActivity.class},
                {R.id.layout_hand_pass, WiCreateGestureGuideActivity.class},
                {R.id.layout_encrypted, FindUserPwdActivity.class},
                {R.id.layout_manageDevice, DeviceManageActivity.class},
                {R.id.layout_cancelAccount, WiCancelAccountGuideActivity.class},
                {R.id.layout_hide_phonenum, HidePhonenumActivity.class},
        };
        for (Object[] entry : entries) {
            String name = ((Class<?>) entry[1]).getSimpleName();
            UserFlow.clearStarted();
            security.findViewById((Integer) entry[0]).performClick();
            Intent next = UserFlow.nextStarted();
            assertNotNull(name + " not opened", next);
            assertEquals(((Class<?>) entry[1]).getName(), next.getComponent().getClassName());
            assertFalse(name + " closed at once", UserFlow.open(next).isFinishing());
        }
    }
}
