/*
 * Signs a user in, starts a float-window ad policy whose files come from a local file server, then
 * builds the screen the sign-in started and waits for the ad to land in the decor view's dynamic
 * ad container. The ad must be a FloatBanner showing the policy's title. Tapping that title must
 * start the browser on the policy's redirection path and leave the container empty.
 */
package com.melmetec.admediaui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melmetec.admediaui.ad.floatwindow.FloatBanner;
import com.melmetec.standin.MstpServer;
import com.melmetec.tbrowser.BrowserActivity;
import com.melmetec.tchat.download.ServicesFlow;
import com.melmetec.tchat.robotplugin.model.IntentParam;
import com.melmetec.tchats.UserFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Ads: a float-window policy (banner and bubble templates take the same path: AdExhibitionManager's container picks
 * the view by template id) floats over the user's main screen when it opens, and a tap opens its link in the browser.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatAdTest {

    @Test
    public void theFloatAdShowsOnTheMainScreenAndOpensItsLink() throws Exception {
        MstpServer server = ServicesFlow.signedIn("13800000017", "10117");
        // The intent the sign-in started is kept so that the same screen can be built later by
        // class name.
        Intent next = UserFlow.nextStarted();
        // Try-with-resources closes the file server once the checks are done.
        try (ServicesFlow.FileServer files = new ServicesFlow.FileServer()) {
            ServicesFlow.startPolicy(server, "10117", files, "6", "<content><contentId>c1</contentId>"
                    + "<contentType>7</contentType><title>Spring offer</title>"
                    + "<redirectionPath>http://127.0.0.1/offer</redirectionPath>"
                    + "<floatWindow><templateId>T000003</templateId></floatWindow></content>");
            // The cast is unchecked because the class is loaded by name from the intent.
            @SuppressWarnings("unchecked")
            ActivityController<Activity> main = Robolectric.buildActivity(
                    (Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup().visible();
            ViewGroup decor = (ViewGroup) main.get().getWindow().getDecorView();
            // Polled, since the ad is placed some time after the screen becomes visible; the
            // container is checked for null before its children are counted.
            assertTrue("no float ad on the main screen",
                    UserFlow.waitFor(() -> decor.findViewById(com.melmetec.baseui.R.id.dynamic_ad_container) != null
                            && ((ViewGroup) decor.findViewById(com.melmetec.baseui.R.id.dynamic_ad_container)).getChildCount() > 0));
            ViewGroup container = decor.findViewById(com.melmetec.baseui.R.id.dynamic_ad_container);
            View ad = container.getChildAt(0);
            assertTrue(ad instanceof FloatBanner);
            assertEquals("Spring offer", ((TextView) ad.findViewById(R.id.tv_content)).getText().toString());

            // Cleared so that the next started intent is the one the tap caused.
            UserFlow.clearStarted();
            UserFlow.tap(ad, "Spring offer");
            Intent opened = UserFlow.nextStarted();
            assertNotNull("the ad's link was not opened", opened);
            assertEquals(BrowserActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals("http://127.0.0.1/offer", opened.getStringExtra(IntentParam.KEY_URL));
            // After the tap the banner is removed, so the container has no children.
            assertEquals("the tapped ad stays", 0, container.getChildCount());
        }
    }
}
