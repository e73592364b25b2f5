/*
 * Opens the theme setting screen, lays out its list, taps the second row, then asks
 * GetPropertyFunction for config_theme the way a page would. Exactly one callback must come back,
 * with status 0 and the tapped row's id 10501 as the value.
 */
package com.melmetec.admediaui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melmetec.admediaui.ad.ThemeSettingActivity;
import com.melmetec.browser.commfunction.GetPropertyFunction;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchats.UserFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Ads' theme setting: the theme chosen on the setting screen is kept, and the applet pages, which read the app's
 * stored properties through the JS bridge's GetPropertyFunction, get it.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeSettingTest {

    @Test
    public void aChosenThemeIsKeptAndGivenToThePages() throws Exception {
        UserFlow.started();
        ThemeSettingActivity settings = Robolectric.buildActivity(ThemeSettingActivity.class).setup().visible().get();
        RecyclerView list = settings.findViewById(R.id.recyclerView);
        // Only a measured and laid-out list binds its rows; without this step
        // findViewHolderForAdapterPosition would find no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Adapter position 1 is the second row, and its text ends in the id that the bridge must
        // later return.
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("演示机构乙 : 10501",
                ((TextView) row.findViewById(com.melmetec.sinosunuilib.R.id.tv_text)).getText().toString());
        row.performClick();

        // a page asks the bridge for the theme
        List<String> answers = new ArrayList<>();
        // The request JSON names the key and a string type. Both callback overloads record the
        // status, then the data, so the answer is counted whichever overload the function calls.
        new GetPropertyFunction().handlerXFunction("{\"key\":\"config_theme\",\"type\":\"string\",\"value\":\"\"}",
                new CallbackFunction() {
                    @Override
                    public void onCallBack(String status, String data) {
                        answers.add(status + " " + data);
                    }

                    @Override
                    public void onCallBack(String callbackId, String data, String status) {
                        answers.add(status + " " + data);
                    }
                });
        assertEquals(1, answers.size());
        // For the row ending in ": 10501", the answer must start with "0 " and carry
        // "value":"10501"; the answer itself serves as the failure message.
        assertTrue(answers.get(0), answers.get(0).startsWith("0 ") && answers.get(0).contains("\"value\":\"10501\""));
    }
}
