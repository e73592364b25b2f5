package com.melmetec.tchats;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest {
    @Test
    public void explore() throws Exception {
        UserFlow.started();
        Activity w = UserFlow.open(new Intent(RuntimeEnvironmentHolder.app(), WiWelcomeActivity.class));
        Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("[x] dialog " + d);
        if (d != null) {
            ((Button) d.getWindow().getDecorView().findViewById(com.melmetec.mainui.R.id.bt_positive)).performClick();
        }
        for (int i = 0; i < 5; i++) {
            Intent next = UserFlow.nextStarted();
            System.out.println("[x] next " + next);
            if (next == null) break;
            try {
                Activity a = UserFlow.open(next);
                System.out.println("[x] opened " + a.getClass().getName() + " " + UserFlow.texts(a));
            } catch (Throwable t) {
                t.printStackTrace(System.out);
                break;
            }
        }
    }
}
