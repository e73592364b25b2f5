package com.melmetec.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.melmetec.baseui.R;
import com.melmetec.ui.view.commdialog.CommonDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's common dialog: its title, message and buttons, and what a tap on a button does. */
@RunWith(RobolectricTestRunner.class)
public class CommonDialogTest {

    @Test
    public void buttonsShowWithTheirDividersAndATapWithoutListenerCloses() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        CommonDialog dialog = new CommonDialog(screen);
        dialog.setTitle("Log out");
        dialog.setMessage("Log out of this account?");
        dialog.setPositiveButton("OK", null);
        dialog.show();
        View content = dialog.content;
        assertTrue(content.findViewById(R.id.dialog_header).isShown());
        assertTrue(content.findViewById(R.id.button_bar_divider).isShown());
        assertFalse("one button, no divider between", content.findViewById(R.id.button_divder).isShown());

        int[] taps = {0};
        dialog.setNegativeButton("Cancel", (d, which) -> taps[0]++);
        assertTrue(content.findViewById(R.id.button_divder).isShown());
        content.findViewById(R.id.negative_bt).performClick();
        assertEquals(1, taps[0]);
        assertTrue("the caller's listener decides", dialog.isShowing());
        content.findViewById(R.id.positive_bt).performClick();
        assertFalse(dialog.isShowing());
    }
}
