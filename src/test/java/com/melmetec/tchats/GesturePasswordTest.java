/*
 * Covers gesture passwords from creation to unlocking. The user draws the same pattern twice on
 * the create screen, and it is stored for the user's uaid as the string of its dot indices. A
 * screen-off broadcast followed by opening the settings must start the lock screen first. There a
 * wrong pattern leaves the lock open with a countdown tip, and the stored pattern closes it. draw
 * turns dot indices 0 to 8 of a 3 by 3 grid, counted row by row, into one down, a move per further
 * dot, and a final up.
 */
package com.melmetec.tchats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.melmetec.standin.SignInServer;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.view.LockPatternView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The gesture password: the user draws one in the security settings, then the lock screen opens only for it. */
@RunWith(RobolectricTestRunner.class)
public class GesturePasswordTest {

    @Test
    public void aCreatedGestureUnlocksTheLockScreenAndAWrongOneCountsDown() throws Exception {
        SignInServer.reset().addUser("13800000003", "Pass1234", "10088");
        UserFlow.signedIn("13800000003", "Pass1234");
        // The gesture password is stored and read per uaid, so this is taken right after sign-in.
        String uaid = BaseApp.getTUser().getCurrentUaid();

        WiCreateOrResetGesturePwdActivity create = UserFlow.open(new Intent(RuntimeEnvironment.getApplication(),
                WiCreateOrResetGesturePwdActivity.class).putExtra(WiCreateOrResetGesturePwdActivity.MODE_KEY,
                WiCreateOrResetGesturePwdActivity.CREATE_MODE));
        LockPatternView pad = create.findViewById(com.melmetec.mainui.R.id.gesturepwd_create_lockview);
        // Dots 0, 1, 2, 5, 8 run along the top row and then down the right column.
        draw(pad, 0, 1, 2, 5, 8);
        // Lets the screen handle the first drawing before the confirming one starts.
        UserFlow.waitFor(() -> true);
        draw(pad, 0, 1, 2, 5, 8); // confirmed
        assertTrue(create.isFinishing());
        // The stored value is the dot indices in drawing order, joined as digits.
        assertEquals("01258", BaseApp.getTUser().getGuestPassword(uaid));

        // the screen goes off; when the user comes back to the app, the lock screen opens first
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        UserFlow.clearStarted();
        // Opening any screen after the screen-off must start the lock screen, and nextStarted
        // picks up that start.
        UserFlow.open(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        Intent locked = UserFlow.nextStarted();
        assertEquals(ScreenProtectActivity.class.getName(), locked.getComponent().getClassName());
        ScreenProtectActivity lock = UserFlow.open(locked);
        LockPatternView unlock = lock.findViewById(com.melmetec.mainui.R.id.gesturepwd_unlock_lockview);
        // Dots 0, 3, 6, 7, 8 run down the left column and along the bottom row, a pattern other
        // than the stored one.
        draw(unlock, 0, 3, 6, 7, 8);
        assertFalse(lock.isFinishing());
        // After one wrong try the tip is expected to contain "4".
        assertTrue(((TextView) lock.findViewById(com.melmetec.mainui.R.id.first_line_tips)).getText().toString().contains("4"));
        UserFlow.waitFor(() -> true);
        draw(unlock, 0, 1, 2, 5, 8);
        assertTrue(lock.isFinishing());
    }

    /** The user's finger goes down on the first dot, over the others, and up on the last. */
    static void draw(LockPatternView pad, int... dots) {
        // The down time shared by every event of one drawing.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            // This is the centre of the dot's column inside the padding. For a 300 px wide pad
            // with no padding, dot 5 is in column 2, so x = (2 + 0.5) × 100 = 250.
            float x = pad.getPaddingLeft() + (dots[i] % 3 + 0.5f) * (pad.getWidth() - pad.getPaddingLeft() - pad.getPaddingRight()) / 3f;
            // This is the centre of the dot's row. For dot 5, row 5 / 3 = 1 on a 300 px high pad
            // gives y = 1.5 × 100 = 150.
            float y = pad.getPaddingTop() + (dots[i] / 3 + 0.5f) * (pad.getHeight() - pad.getPaddingTop() - pad.getPaddingBottom()) / 3f;
            // Event times step by 1 ms, so the moves follow the down in order.
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == dots.length - 1) {
                // The up lands on the last dot, 1 ms after its move, to end the pattern there.
                pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i + 1, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }
}
