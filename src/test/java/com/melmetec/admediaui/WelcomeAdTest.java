/*
 * Two tests of the start-page ad. The first signs in, serves a 40x60 PNG through a local file
 * server as a start-page policy, and waits until the app has saved all of it. It then brings the
 * main screen back with the welcome-ad flag set and expects the advertise screen. Finally it
 * starts the welcome screen, which must show the picture and open the ad's link when tapped. The
 * second test stores a picture path as if it had been kept earlier, skips the welcome countdown
 * once, and checks that a second welcome screen in the same process still moves on by itself.
 */
package com.melmetec.admediaui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.melmetec.admediaui.ui.AdvertiseActivity;
import com.melmetec.standin.MstpServer;
import com.melmetec.tchat.constants.ConfigData;
import com.melmetec.tchat.download.ServicesFlow;
import com.melmetec.tchats.UserFlow;
import com.melmetec.tchats.WebViewBrowserActivityForAd;
import com.melmetec.tchats.WiWelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * Ads: a start-page policy's picture, fetched while the user works, is shown over the app when the user comes back
 * after the ads' interval and on the welcome screen of the app's next start, where a tap on it opens its link.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeAdTest {

    @Test
    public void theFetchedStartPageAdShowsOnTheNextStartAndOpensItsLink() throws Exception {
        MstpServer server = ServicesFlow.signedIn("13800000018", "10118");
        Intent next = UserFlow.nextStarted();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An all-black picture of known size: its byte count is the completeness check, and its
        // width of 40 shows that the welcome screen displays this picture.
        ImageIO.write(new BufferedImage(40, 60, BufferedImage.TYPE_INT_RGB), "png", png);
        try (ServicesFlow.FileServer files = new ServicesFlow.FileServer()) {
            // System.nanoTime makes the path differ on each run.
            String picture = files.put("/ads/start" + System.nanoTime() + ".png", png.toByteArray());
            ServicesFlow.startPolicy(server, "10118", files, "3", "<content><contentId>c1</contentId>"
                    + "<contentType>2</contentType><title>Start</title><attaches><attach attachType=\"1\">"
                    + "<attachPath>" + picture + "</attachPath><redirectionPath>http://127.0.0.1/spring</redirectionPath>"
                    + "</attach></attaches></content>");
            @SuppressWarnings("unchecked")
            ActivityController<Activity> main = Robolectric.buildActivity(
                    (Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup().visible();
            // Waits until the file at the path kept in shared preferences has exactly as many
            // bytes as the served PNG, so the whole download has been saved.
            assertTrue("the start page ad was not kept", UserFlow.waitFor(() -> new File(RuntimeEnvironment.getApplication()
                    .getSharedPreferences("sharepreference_admedia_welcome", Context.MODE_PRIVATE)
                    .getString("sharepreference_admedia_welcome:welcome", "")).length() == png.size()));
            // the user comes back to the app after the ads' interval (which re-arms the start page ad)
            main.pause().stop();
            // The flag is set while the screen is stopped; on resume the screen must start the
            // advertise screen and clear the flag, as the assertFalse below checks.
            ConfigData.setShowWelcomeAd(true);
            UserFlow.clearStarted();
            main.restart().start().resume();
            Intent advertise = UserFlow.nextStarted();
            assertNotNull("no start page ad on coming back", advertise);
            assertFalse(ConfigData.isShowWelcomeAd());
            assertEquals(AdvertiseActivity.class.getName(), advertise.getComponent().getClassName());
            ActivityController<AdvertiseActivity> shown = Robolectric.buildActivity(AdvertiseActivity.class, advertise)
                    .setup().visible();
            // The advertise screen must stay open, with its ad layout visible, rather than finish
            // at once.
            assertFalse("the ad closed at once", shown.get().isFinishing());
            assertEquals(View.VISIBLE, shown.get().findViewById(R.id.rr_ad_layout).getVisibility());
            // Both screens are torn down before the next start.
            shown.pause().stop().destroy();
            main.pause().stop().destroy();
        }

        // the app's next start
        UserFlow.clearStarted();
        WiWelcomeActivity welcome = Robolectric.buildActivity(WiWelcomeActivity.class).setup().visible().get();
        ImageView ad = welcome.findViewById(com.melmetec.mainui.R.id.advertisement_pic);
        assertEquals(View.VISIBLE, welcome.findViewById(com.melmetec.mainui.R.id.rr_ad_layout).getVisibility());
        assertNotNull("the ad picture is not shown", ad.getDrawable());
        // A width of 40 matches the PNG written above, so the shown bitmap is the downloaded one.
        assertEquals(40, ((BitmapDrawable) ad.getDrawable()).getBitmap().getWidth());

        ad.performClick();
        Intent opened;
        // Drains started intents until the ad browser appears or none remain. Intents with a null
        // component or for another screen are skipped, and the loop ends with null if the browser
        // never started.
        while ((opened = UserFlow.nextStarted()) != null
                && (opened.getComponent() == null
                || !WebViewBrowserActivityForAd.class.getName().equals(opened.getComponent().getClassName()))) {
            // the start goes on to the user's screen beneath the ad's page
        }
        assertNotNull("the ad's link was not opened", opened);
        assertEquals("http://127.0.0.1/spring", opened.getStringExtra("key_url"));
    }

    @Test
    public void aSkippedCountdownLetsTheNextWelcomeScreenCountDownAndGoOn() throws Exception {
        ServicesFlow.signedIn("13800000019", "10119");
        // The picture goes into the app's files directory and its path is written straight into
        // the welcome preference, so no download is needed.
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "start.png");
        ImageIO.write(new BufferedImage(40, 60, BufferedImage.TYPE_INT_RGB), "png", picture);
        RuntimeEnvironment.getApplication().getSharedPreferences("sharepreference_admedia_welcome", Context.MODE_PRIVATE)
                .edit().putString("sharepreference_admedia_welcome:welcome", picture.getPath()).commit(); // an ad kept before
        UserFlow.clearStarted();
        ActivityController<WiWelcomeActivity> first = Robolectric.buildActivity(WiWelcomeActivity.class).setup().visible();
        first.get().findViewById(com.melmetec.mainui.R.id.tv_time_count).performClick(); // the user skips the ad
        assertNotNull("the skip led nowhere", UserFlow.nextStarted());
        first.pause().stop().destroy();

        // the welcome screen again, in the same process: its ad counts down and the app goes on
        UserFlow.clearStarted();
        // The second welcome screen gets no tap, so any screen started here must come from its own
        // countdown.
        Robolectric.buildActivity(WiWelcomeActivity.class).setup().visible();
        assertNotNull("the welcome screen stays on its ad", UserFlow.nextStarted());
    }
}
