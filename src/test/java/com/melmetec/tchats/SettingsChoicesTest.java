package com.melmetec.tchats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.melmetec.baseui.view.FontSliderBar;
import com.melmetec.mainui.R;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.util.SCPSharedPreferencesUtils;
import com.melmetec.tchat.view.LockPatternView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The user's choices in the settings: the font size, the message notification and the gesture password's switch. */
@RunWith(RobolectricTestRunner.class)
public class SettingsChoicesTest {

    @Test
    public void aFontSizeChosenFromTheSettingsGuideAppliesToTheScreensOpenedNext() throws Exception {
        UserFlow.loggedInWithPassword("13800000021", "Pass1234", "10121");
        Application app = RuntimeEnvironment.getApplication();
        SettingsGuideActivity guide = UserFlow.open(new Intent("IntentAction_SettingsGuideActivity").setPackage(app.getPackageName()));
        UserFlow.clearStarted();
        guide.findViewById(R.id.layout_font_size).performClick();
        SettingFontSize fontSize = UserFlow.open(UserFlow.nextStarted(SettingFontSize.class));

        // the user slides the thumb to the largest size and goes back
        FontSliderBar slider = fontSize.findViewById(R.id.sliderbar);
        assertTrue("the slider is not laid out", slider.getWidth() > 0);
        long t = SystemClock.uptimeMillis();
        float y = slider.getHeight() / 2f;
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, slider.getWidth(), y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, slider.getWidth(), y, 0));
        fontSize.onBackPressed();

        SettingActivity next = UserFlow.open(new Intent(app, SettingActivity.class));
        assertEquals(1.4f, next.getResources().getConfiguration().fontScale, 0.001f);
    }

    @Test
    public void messageNotificationTurnedOffStaysOffWithItsRingtoneListHidden() throws Exception {
        UserFlow.loggedInWithPassword("13800000022", "Pass1234", "10122");
        Application app = RuntimeEnvironment.getApplication();
        MsgNotifySettingActivity notify = UserFlow.open(new Intent(app, MsgNotifySettingActivity.class));
        assertEquals(View.VISIBLE, notify.findViewById(R.id.ringtone_listview).getVisibility());

        notify.findViewById(R.id.layout_all_msg_inform).performClick();
        assertFalse(SCPSharedPreferencesUtils.getAllMsgNotifySwticher());
        assertFalse(SCPSharedPreferencesUtils.getVoiceNotifySwticher());
        assertFalse(SCPSharedPreferencesUtils.getViberateNotifySwticher());
        notify.finish();

        // opened again, the screen shows notification off: no ringtone to choose, vibration and sound can't be set
        MsgNotifySettingActivity again = UserFlow.open(new Intent(app, MsgNotifySettingActivity.class));
        assertEquals(View.GONE, again.findViewById(R.id.ringtone_listview).getVisibility());
        assertFalse(again.findViewById(R.id.chk_voice).isEnabled());
        assertFalse(again.findViewById(R.id.chk_vibrate).isEnabled());
    }

    @Test
    public void theGesturePasswordSwitchedOffInTheGuestSwitcherNoLongerLocksTheApp() throws Exception {
        UserFlow.loggedInWithPassword("13800000024", "Pass1234", "10124");
        Application app = RuntimeEnvironment.getApplication();
        WiCreateOrResetGesturePwdActivity create = UserFlow.open(new Intent(app, WiCreateOrResetGesturePwdActivity.class)
                .putExtra(WiCreateOrResetGesturePwdActivity.MODE_KEY, WiCreateOrResetGesturePwdActivity.CREATE_MODE));
        LockPatternView pad = create.findViewById(R.id.gesturepwd_create_lockview);
        GesturePasswordTest.draw(pad, 0, 1, 2, 5, 8);
        UserFlow.waitFor(() -> true);
        GesturePasswordTest.draw(pad, 0, 1, 2, 5, 8);
        String uaid = BaseApp.getTUser().getCurrentUaid();
        assertTrue(BaseApp.getTUser().isGestureEnable(uaid, true));

        // account security -> gesture password: the switcher, turned off
        AccountSecurityGuideActivity security = UserFlow.open(new Intent(app, AccountSecurityGuideActivity.class));
        UserFlow.clearStarted();
        security.findViewById(R.id.layout_hand_pass).performClick();
        GuestSwitcherSetActivity switcher = UserFlow.open(UserFlow.nextStarted(GuestSwitcherSetActivity.class));
        assertEquals(View.VISIBLE, switcher.findViewById(R.id.reset_guest_password).getVisibility());
        switcher.findViewById(R.id.layout_show_hidden).performClick();
        assertFalse(BaseApp.getTUser().isGestureEnable(uaid));
        assertEquals(View.GONE, switcher.findViewById(R.id.reset_guest_password).getVisibility());

        // the screen goes off and on: the app opens without the lock screen
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        UserFlow.clearStarted();
        UserFlow.open(new Intent(app, SettingActivity.class));
        UserFlow.waitFor(() -> true);
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertNotEquals(ScreenProtectActivity.class.getName(), started.getComponent() == null ? null : started.getComponent().getClassName());
        }
    }
}
