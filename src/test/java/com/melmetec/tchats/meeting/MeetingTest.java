/*
 * A Robolectric test that signs in through ServicesFlow, opens BrowserActivity on a bundled asset
 * page through BaseApp's browser, and calls the page functions JoinMeetFunction and
 * MinimizeWindowFunction with JSON arguments and callback ids. The join must start
 * JitsiMeetActivity with the room and server from the arguments; the minimise call, with drawing
 * over other apps allowed, must show the VideoChatFloatViewImpl singleton.
 */
package com.melmetec.tchats.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melmetec.tbrowser.AppStart;
import com.melmetec.tbrowser.BrowserActivity;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.download.ServicesFlow;
import com.melmetec.tchat.robotplugin.model.IntentParam;
import com.melmetec.tchats.meeting.view.VideoChatFloatViewImpl;
import com.melmetec.webviewkit.webview.SSWebView;

import org.jitsi.meet.sdk.JitsiMeetActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

/**
 * Meetings: the signed-in user's meeting page joins a meeting (MeetingPlugin's page functions), then minimises it to
 * the video chat float view.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingTest {

    @Test
    public void aPageJoinsAMeetingAndMinimisesItToTheFloatView() throws Exception {
        ServicesFlow.signedIn("13800000015", "10115");
        // A plain Activity serves as the screen that opens the browser.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString(IntentParam.KEY_URL, "file:///android_asset/notSupport.html");
        BaseApp.getBrowser().openBrowser(screen, 7L, bundle);
        BrowserActivity browser = AppStart.open(AppStart.nextStarted(BrowserActivity.class));
        SSWebView web = browser.getmCurrentFragment().getmWebview();
        // Reports the page as loaded before any page function is called.
        AppStart.pageFinished(web);

        // The server is given without a scheme; cb_1 is the callback id for this call.
        AppStart.pageCalls(web, "JoinMeetFunction", "{\"serverUrl\":\"meet.example\",\"roomId\":\"room-42\","
                + "\"audioMute\":true,\"confInfo\":{\"confId\":\"123456\",\"subject\":\"Weekly\","
                + "\"inviteUrl\":\"join\"}}", "cb_1");
        Intent[] meeting = new Intent[1];
        assertTrue("no meeting screen",
                AppStart.waitFor(() -> (meeting[0] = AppStart.nextStarted(JitsiMeetActivity.class)) != null));
        // The meeting screen is built from the captured intent so the options it received can be
        // read.
        JitsiMeetActivity live = Robolectric.buildActivity(JitsiMeetActivity.class, meeting[0]).setup().get();
        assertEquals("room-42", live.getConferenceOptions().getRoom());
        // The bare host given to the page comes back as an https address.
        assertEquals("https://meet.example", String.valueOf(live.getConferenceOptions().getServerURL()));

        ShadowSettings.setCanDrawOverlays(true); // the user allowed the float view
        AppStart.pageCalls(web, "MinimizeWindowFunction", "{\"meetingTime\":65}", "cb_2");
        // The float view is a singleton, so its state is read through getInstance().
        assertTrue("no float view", AppStart.waitFor(() -> VideoChatFloatViewImpl.getInstance().isShowing()));
    }
}
