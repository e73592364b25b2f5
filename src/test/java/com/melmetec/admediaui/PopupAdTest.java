/*
 * Checks the popup ad path end to end under Robolectric. Each test signs a user in against an
 * MstpServer and waits for the app's first popup-ad ask. It then publishes ads with annType 7 in
 * the server's "ads" store under the company id plus "/7", puts the image on a
 * ServicesFlow.FileServer, and broadcasts the switch-to-front action so the app fetches again.
 * Each test polls the AdMedia component until the first ad's saved image has the served length,
 * then checks the showing: a dialog whose picture opens the link, an ad screen that finishes
 * itself, or the same ad again while a later one has not begun.
 */
package com.melmetec.admediaui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melmetec.standin.MstpServer;
import com.melmetec.tchat.admedia.ITAdMedia;
import com.melmetec.tchat.admedia.message.AdInfo;
import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.constants.ConfigData;
import com.melmetec.tchat.download.ServicesFlow;
import com.melmetec.tchats.UserFlow;
import com.melmetec.tchats.WebViewBrowserActivityForAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Ads: the fetched popup ad is shown over the user's screen when the app comes back to the front, and its link opens. */
@RunWith(RobolectricTestRunner.class)
public class PopupAdTest {

    /**
     * Waits until the server has answered the popup ads' ask that switching to the company sends, so that the ads a
     * test publishes next come with the one fetch that the app's coming to the front starts: the app saves each fetch
     * on its work thread while the test reads the ads on the screens' thread.
     */
    private static void firstAskAnswered(MstpServer server) {
        // The check is polled because the ask comes from the app's own thread. The key is the
        // company id plus "/7", the same key the tests later publish their ads under.
        assertTrue("the app did not ask for its popup ads", UserFlow.waitFor(() ->
                server.store("adsAsked").containsKey(AbstractBase.getCurrentUserCompanyId() + "/7")));
    }

    @Test
    public void thePopupAdShowsOnTheLiveScreenAndOpensItsLink() throws Exception {
        // Each test signs in with its own number and user id, and keeps the returned server to
        // publish ads into.
        MstpServer server = ServicesFlow.signedIn("13800000015", "10115");
        // The screen the sign-in started is taken here, before the fetch. It is rebuilt further
        // down from its class name and intent so the test can drive its lifecycle.
        Intent next = UserFlow.nextStarted();
        firstAskAnswered(server);
        try (ServicesFlow.FileServer files = new ServicesFlow.FileServer()) {
            // Eight bytes. The fetch check below compares the saved file's length with
            // bytes.length, so the download counts as done only when all eight are on disk.
            byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 0, 1, 2, 3};
            JSONObject small = new JSONObject();
            small.put("type", "small");
            // System.nanoTime makes the image path differ between calls, so ads published by
            // different tests never share an image path.
            small.put("image", files.put("/ads/pop" + System.nanoTime() + ".png", bytes));
            JSONObject content = new JSONObject();
            content.put("url", "https://127.0.0.1/offer");
            content.put("imageList", new JSONArray(Collections.singletonList(small)));
            JSONObject ad = new JSONObject();
            ad.put("publishId", 78);
            ad.put("annType", 7);
            // The content goes in as JSON text inside the ad, not as a nested object.
            ad.put("content", content.toJSONString());
            server.store("ads").put(AbstractBase.getCurrentUserCompanyId() + "/7",
                    new JSONArray(Collections.singletonList(ad)));
            LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                    .sendBroadcast(new Intent("com.melmetec.thcat.switch2front.broadcast"));
            ITAdMedia ads = (ITAdMedia) AbstractBase.getComponent("com.melmetec.tchat.admedia.AdMedia");
            // Polls getAdvertisement(7, 0) until the first ad has an image path whose file holds
            // every served byte; a path alone is not enough.
            assertTrue("the popup ad was not fetched", UserFlow.waitFor(() -> {
                List<AdInfo> popups = ads.getAdvertisement(7, 0);
                return popups != null && !popups.isEmpty() && popups.get(0).getImgPath() != null
                        && new File(popups.get(0).getImgPath()).length() == bytes.length;
            }));
        }
        // the user's screen goes to the back; after the ad interval (the welcome ad already shown) it comes back
        @SuppressWarnings("unchecked")
        ActivityController<Activity> screen = Robolectric.buildActivity(
                (Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup().visible();
        // The screen is paused and stopped first, so the flags below are in place before it
        // restarts and resumes.
        screen.pause().stop();
        ConfigData.setShowWelcomeAd(false);
        ConfigData.setShowPopupAd(true);
        screen.restart().start().resume();
        // The wait's result is not checked here; the assertion two lines down checks the same
        // condition again, with a message.
        UserFlow.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue("no popup ad shown", popup != null && popup.isShowing());
        // Clears the started intents, so the nextStarted call after the click returns what the
        // click started and not an earlier screen.
        UserFlow.clearStarted();
        popup.findViewById(R.id.advertise_pic).performClick();
        Intent opened = UserFlow.nextStarted();
        assertNotNull("the ad's link was not opened", opened);
        // The link opens in WebViewBrowserActivityForAd, with the ad content's url passed under
        // key_url.
        assertEquals(WebViewBrowserActivityForAd.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://127.0.0.1/offer", opened.getStringExtra("key_url"));
    }

    @Test
    public void theFullScreenPopupAdClosesItselfAfterItsShowTime() throws Exception {
        // This test needs no started screen, because it opens the ad screen itself below.
        MstpServer server = ServicesFlow.signedIn("13800000016", "10116");
        firstAskAnswered(server);
        try (ServicesFlow.FileServer files = new ServicesFlow.FileServer()) {
            JSONObject small = new JSONObject();
            small.put("type", "small");
            // Four bytes here, matching the length of 4 in the fetch check below; this content has
            // no url, only an image.
            small.put("image", files.put("/ads/pop" + System.nanoTime() + ".png", new byte[]{(byte) 0x89, 'P', 'N', 'G'}));
            JSONObject content = new JSONObject();
            content.put("imageList", new JSONArray(Collections.singletonList(small)));
            JSONObject ad = new JSONObject();
            ad.put("publishId", 79);
            ad.put("annType", 7);
            ad.put("content", content.toJSONString());
            server.store("ads").put(AbstractBase.getCurrentUserCompanyId() + "/7", new JSONArray(Collections.singletonList(ad)));
            LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                    .sendBroadcast(new Intent("com.melmetec.thcat.switch2front.broadcast"));
            ITAdMedia ads = (ITAdMedia) AbstractBase.getComponent("com.melmetec.tchat.admedia.AdMedia");
            assertTrue("the popup ad was not fetched", UserFlow.waitFor(() -> {
                List<AdInfo> popups = ads.getAdvertisement(7, 0);
                return popups != null && !popups.isEmpty() && popups.get(0).getImgPath() != null
                        && new File(popups.get(0).getImgPath()).length() == 4;
            }));
        }
        // The ad screen is opened straight from its intent action, not by a screen coming back to
        // the front.
        Activity popup = UserFlow.open(new Intent("IntentAction_PopupAdvertiseActivity"));
        assertFalse("the ad screen did not open", popup.isFinishing());
        // isFinishing was false just above, so this passes only once the ad screen finishes itself
        // during the wait.
        assertTrue("the ad screen stays after its 5 s", UserFlow.waitFor(popup::isFinishing));
    }

    /** A company's popup ad shows again on the next popup while its other popup ad has not started yet. */
    @Test
    public void thePopupAdShowsAgainWhileTheCompanysOtherAdHasNotStarted() throws Exception {
        MstpServer server = ServicesFlow.signedIn("13800000315", "10315");
        Intent next = UserFlow.nextStarted();
        firstAskAnswered(server);
        try (ServicesFlow.FileServer files = new ServicesFlow.FileServer()) {
            byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 0, 1, 2, 3};
            JSONObject small = new JSONObject();
            small.put("type", "small");
            small.put("image", files.put("/ads/pop" + System.nanoTime() + ".png", bytes));
            JSONObject content = new JSONObject();
            content.put("url", "https://127.0.0.1/offer");
            content.put("imageList", new JSONArray(Collections.singletonList(small)));
            JSONObject now = new JSONObject();
            now.put("publishId", 81);
            now.put("annType", 7);
            now.put("content", content.toJSONString());
            // The second ad copies the first and differs only in its publishId and its beginTime.
            // That begin time is now plus 7 * 24 * 3600 = 604800 seconds, so it begins a week from
            // now.
            JSONObject nextWeek = (JSONObject) now.clone();
            nextWeek.put("publishId", 82);
            nextWeek.put("beginTime", System.currentTimeMillis() / 1000 + 7 * 24 * 3600);
            // Both ads are published together under the one key, the current ad first.
            server.store("ads").put(AbstractBase.getCurrentUserCompanyId() + "/7", new JSONArray(Arrays.asList(now, nextWeek)));
            LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                    .sendBroadcast(new Intent("com.melmetec.thcat.switch2front.broadcast"));
            ITAdMedia ads = (ITAdMedia) AbstractBase.getComponent("com.melmetec.tchat.admedia.AdMedia");
            // its first showing
            assertTrue("the popup ad was not fetched", UserFlow.waitFor(() -> {
                List<AdInfo> popups = ads.getAdvertisement(7, 0);
                return popups != null && !popups.isEmpty() && popups.get(0).getImgPath() != null
                        && new File(popups.get(0).getImgPath()).length() == bytes.length;
            }));
            // the next popup, with no new fetch in between, shows it again rather than the default picture
            List<AdInfo> again = ads.getAdvertisement(7, 0);
            // A second getAdvertisement call, with no fetch in between, still returns the
            // published ad rather than the default image, with the same eight-byte file.
            assertFalse(again.get(0).isDefaultImg());
            assertEquals(bytes.length, new File(again.get(0).getImgPath()).length());
        }
        // the user's screen comes back: the popup shows, and the user closes it
        @SuppressWarnings("unchecked")
        ActivityController<Activity> screen = Robolectric.buildActivity(
                (Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup().visible();
        // Same pause, flag and resume steps as the first test, but here the wait for the dialog is
        // asserted directly.
        screen.pause().stop();
        ConfigData.setShowWelcomeAd(false);
        ConfigData.setShowPopupAd(true);
        screen.restart().start().resume();
        assertTrue("no popup ad shown", UserFlow.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog popup = ShadowDialog.getLatestDialog();
        // The close button dismisses the dialog, and the next line checks that it no longer shows.
        popup.findViewById(R.id.close).performClick();
        assertFalse(popup.isShowing());
    }
}
