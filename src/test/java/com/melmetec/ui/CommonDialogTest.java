/*
 * Robolectric tests of CommonDialog and of the drop-down menu a browser page's menu button opens.
 * The dialog test shows which header, button bar and divider views are visible as buttons are
 * added, and that a button with a listener leaves closing to that listener while one without
 * closes the dialog. The menu test opens BrowserActivity on a bundled page, taps its menu button
 * and checks the first row, then taps it and waits for the popup to close.
 */
package com.melmetec.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melmetec.baseui.R;
import com.melmetec.tbrowser.AppStart;
import com.melmetec.tbrowser.BrowserActivity;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.robotplugin.model.IntentParam;
import com.melmetec.ui.view.commdialog.CommonDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's common dialog and drop-down menu: what they show and what a tap on a button or row does. */
@RunWith(RobolectricTestRunner.class)
public class CommonDialogTest {

    @Test
    public void buttonsShowWithTheirDividersAndATapWithoutListenerCloses() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        CommonDialog dialog = new CommonDialog(screen);
        dialog.setTitle("Log out");
        dialog.setMessage("Log out of this account?");
        // The positive button gets no listener, which is the case tested at the end.
        dialog.setPositiveButton("OK", null);
        dialog.show();
        View content = dialog.content;
        assertTrue(content.findViewById(R.id.dialog_header).isShown());
        assertTrue(content.findViewById(R.id.button_bar_divider).isShown());
        assertFalse("one button, no divider between", content.findViewById(R.id.button_divder).isShown());

        int[] taps = {0};
        // Adding a second button while the dialog is showing must reveal the divider between the
        // buttons at once.
        dialog.setNegativeButton("Cancel", (d, which) -> taps[0]++);
        assertTrue(content.findViewById(R.id.button_divder).isShown());
        content.findViewById(R.id.negative_bt).performClick();
        assertEquals(1, taps[0]);
        assertTrue("the caller's listener decides", dialog.isShowing());
        // The positive button, with no listener, closes the dialog itself.
        content.findViewById(R.id.positive_bt).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aPagesMenuButtonDropsDownItsRowsAndATapOnARowClosesIt() throws Exception {
        AppStart.started();
        Activity workTab = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString(IntentParam.KEY_URL, "file:///android_asset/notSupport.html");
        BaseApp.getBrowser().openBrowser(workTab, 7L, bundle);
        // openBrowser starts the browser for a result, so its intent is read from the calling
        // activity's started-for-result record.
        BrowserActivity browser = AppStart.open(shadowOf(workTab).getNextStartedActivityForResult().intent);
        AppStart.pageFinished(browser.getmCurrentFragment().getmWebview());

        browser.findViewById(R.id.btn_menu).performClick();
        // The menu is a PopupWindow, so it is found as the latest one the application's shadow
        // recorded.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView rows = menu.getContentView().findViewById(R.id.myDialogList);
        // The list's rows exist only after it is laid out, hence the wait before reading them.
        AppStart.waitFor(() -> rows.getChildCount() > 0);
        assertTrue(menu.isShowing());
        TextView first = rows.getChildAt(0).findViewById(R.id.myValue);
        assertEquals("Refresh", first.getText().toString());
        assertFalse("no red point", rows.getChildAt(0).findViewById(R.id.btn_redPoint).isShown());

        // performItemClick gets the row view, its position and id 0, as a real tap on the row
        // would.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        AppStart.waitFor(() -> !menu.isShowing());
        assertFalse(menu.isShowing());
    }
}
