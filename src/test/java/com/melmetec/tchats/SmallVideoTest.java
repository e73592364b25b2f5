/*
 * Robolectric tests that record a small video on SmallVideoActvity by driving it by hand: they
 * call the preview surface's callbacks, send touch events and a long click, write the file at the
 * path the recorder reports, register what Robolectric's media shadows should report for it, and
 * draw the progress view. The first test starts from the chat's "+" menu and follows the video
 * through the upload to MstpServer, the chat list and playback. The second pauses, stops and
 * restarts the camera screen and replays the surface callbacks to check the recording is still
 * offered. Both share the EaseRecordVideo singleton, which holds the recording path and later the
 * player, and the ChatView singleton, which is rebuilt before each test.
 */
package com.melmetec.tchats;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.melmetec.chatui.manager.ChatView;
import com.melmetec.chatui.ui.chat.ChatActivity;
import com.melmetec.chatui.video.EaseRecordVideo;
import com.melmetec.chatui.widget.EaseChatMessageList;
import com.melmetec.standin.ChatHandlers;
import com.melmetec.standin.MstpServer;
import com.melmetec.standin.SignInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

/** The small video: recorded with the phone's camera from the chat's "+" menu, uploaded, sent and played back. */
@RunWith(RobolectricTestRunner.class)
public class SmallVideoTest {

    /**
     * Runs before each test, so every test starts with a ChatView made through its constructor by
     * reflection in place of the static instance.
     */
    @Before
    public void newChatScreens() {
        // the chat screens' facade caches the App it was made with: a new process starts without it
        ReflectionHelpers.setStaticField(ChatView.class, "instance", ReflectionHelpers.callConstructor(ChatView.class));
    }

    @Test
    public void aSmallVideoRecordedInTheChatIsSentAndPlaysWhenTapped() throws Exception {
        // The server returned by reset() is kept so the messages it received can be read after
        // sending.
        MstpServer server = MstpServer.reset();
        UserFlow.loggedInWithPassword("13800000055", "Pass1234", "10155");
        // Adds the peer account the chat below is opened with.
        server.addAccount("10156", "10156");
        // The chat screen is reached through its action string, with the package set so the intent
        // resolves inside this app; the extras give the conversation id, a one-to-one chat and the
        // shown name.
        ChatActivity chat = UserFlow.open(new Intent("IntentAction_SSChatActivity").setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("EXTRA_CONV_ID", "10156").putExtra("EXTRA_IS_GROUP", false).putExtra("EXTRA_CONVER_NAME", "Bob"));
        // Robolectric reports no cameras unless they are added, so camera 0 is registered before
        // the camera screen opens.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        UserFlow.clearStarted();
        chat.findViewById(com.melmetec.chatui.R.id.btn_more).performClick();
        // A one-element array lets the lambda hand back the view it found, since a lambda cannot
        // assign a local variable.
        View[] entry = new View[1];
        assertTrue("no small video in the menu", UserFlow.waitFor(() -> (entry[0] = find(chat.findViewById(com.melmetec.chatui.R.id.input_menu),
                chat.getString(com.melmetec.chatui.R.string.msg_small_video))) != null));
        View item = entry[0];
        while (!item.hasOnClickListeners()) item = (View) item.getParent();
        item.performClick();
        SmallVideoActvity camera = UserFlow.open(UserFlow.nextStarted(SmallVideoActvity.class));

        // the preview surface is ready: the camera opens on it
        SurfaceView surface = camera.findViewById(com.melmetec.mainui.R.id.surfaceview);
        // Robolectric's fake holder never reports a surface on its own, so each registered
        // callback is told by hand.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // hold the record button for over a second; the camera fills the recording
        View record = camera.findViewById(com.melmetec.mainui.R.id.rippleImageView);
        // The press time is the down time of both the DOWN and the UP event, so they form one
        // gesture and the UP's event time minus it is the hold length.
        long pressed = System.currentTimeMillis();
        record.dispatchTouchEvent(MotionEvent.obtain(pressed, pressed, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The long click after the press starts the recording; only after it does the recorder
        // report a path.
        record.performLongClick();
        String recording = EaseRecordVideo.getSSEaseRecordVideoInstance().getVideoPath();
        // ISO-8859-1 maps each character to one byte, so these bytes are written exactly and later
        // compared with what the upload stored.
        byte[] video = "\0\0\0\030ftypmp42 video frames".getBytes("ISO-8859-1");
        Files.write(new File(recording).toPath(), video);
        // what the phone's media decoder reads from it: 1.5 s of 640x480 frames
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recording), new ShadowMediaPlayer.MediaInfo(1500, 0));
        // (Robolectric's getFrameAtTime() reads the frame kept at time 1)
        ShadowMediaMetadataRetriever.addFrame(recording, 1, Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888));
        // Waits until more than 1500 ms have passed since the press, matching the 1500 ms the
        // media info reports and holding longer than one second.
        UserFlow.waitFor(() -> System.currentTimeMillis() - pressed > 1500);
        record.dispatchTouchEvent(MotionEvent.obtain(pressed, System.currentTimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        // the screen draws the record ring, whose drawing reports the finished recording
        View progress = camera.findViewById(com.melmetec.mainui.R.id.progressView);
        // Drawing onto an off-screen 200x200 bitmap runs the view's drawing, which is what reports
        // the recording as finished.
        progress.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        View send = camera.findViewById(com.melmetec.mainui.R.id.mVideoSend);
        assertTrue("no send button", UserFlow.waitFor(() -> send.getVisibility() == View.VISIBLE));
        // Sending closes the camera flow and hands the video to the chat for upload.
        send.performClick();

        JSONObject[] sent = new JSONObject[1];
        // received() is read again on every poll; anyMatch stops at the first message with content
        // type 14 and stores it through the assignment in its predicate.
        assertTrue("no video at the server", UserFlow.waitFor(() -> server.received().stream()
                .filter(m -> ChatHandlers.chatMessage(m).getIntValue("messageContentType") == 14)
                .anyMatch(m -> (sent[0] = m) != null)));
        String url = null;
        // Bodies whose msgType is not 0 carry a JSON text with the uploaded file's fileUrl; if
        // several do, the last one wins.
        for (Object body : sent[0].getJSONArray("bodies")) {
            if (((JSONObject) body).getIntValue("msgType") != 0) url = JSONObject.parseObject(((JSONObject) body).getString("text")).getString("fileUrl");
        }
        // Downloading the address and comparing bytes shows the server stored exactly the written
        // recording.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(video, in.readAllBytes());
        }

        // the video in the chat, tapped, plays in the video player
        ListView list = ((EaseChatMessageList) chat.findViewById(com.melmetec.chatui.R.id.message_list)).getListView();
        // A count of 1 means the sent video is the only message in this chat's list.
        assertTrue("the video is not in the chat", UserFlow.waitFor(() -> list.getAdapter().getCount() == 1));
        UserFlow.clearStarted();
        // getView with no view to reuse builds a fresh row, and clicking its bubble runs the same
        // click handling as the shown row.
        list.getAdapter().getView(0, null, list).findViewById(com.melmetec.chatui.R.id.bubble).performClick();
        Intent play = UserFlow.nextStarted(PlayAudioActivity.class);
        // The player is given the local recording path, not the uploaded address.
        assertEquals(recording, play.getStringExtra("fileUrl"));
        UserFlow.open(play);
        // The player can start because media info for this same path was registered above.
        assertTrue("the video does not play", UserFlow.waitFor(() -> EaseRecordVideo.getSSEaseRecordVideoInstance().getMediaPlayer() != null
                && EaseRecordVideo.getSSEaseRecordVideoInstance().getMediaPlayer().isPlaying()));
    }

    /**
     * Records as in the first test but opens the camera screen directly, with no chat or upload.
     */
    @Test
    public void aRecordedSmallVideoIsStillOfferedWhenTheUserComesBackToIt() throws Exception {
        SignInServer.reset().addUser("13800000057", "Pass1234", "10157");
        UserFlow.signedIn("13800000057", "Pass1234");
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        // The controller is kept so the screen's lifecycle can be driven later; setup() runs
        // create, start and resume and visible() attaches its window.
        ActivityController<SmallVideoActvity> screen = Robolectric.buildActivity(SmallVideoActvity.class,
                new Intent("IntentAction_SmallVideoActvity").setPackage(RuntimeEnvironment.getApplication().getPackageName())).setup().visible();
        SmallVideoActvity camera = screen.get();
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) camera.findViewById(com.melmetec.mainui.R.id.surfaceview)).getFakeSurfaceHolder();
        // The callbacks are copied first because a callback may add or remove callbacks while
        // running, which would change the list being iterated.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) callback.surfaceCreated(holder);
        View record = camera.findViewById(com.melmetec.mainui.R.id.rippleImageView);
        long pressed = System.currentTimeMillis();
        record.dispatchTouchEvent(MotionEvent.obtain(pressed, pressed, MotionEvent.ACTION_DOWN, 10, 10, 0));
        record.performLongClick();
        String recording = EaseRecordVideo.getSSEaseRecordVideoInstance().getVideoPath();
        Files.write(new File(recording).toPath(), "\0\0\0\030ftypmp42 video frames".getBytes("ISO-8859-1"));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recording), new ShadowMediaPlayer.MediaInfo(1500, 0));
        UserFlow.waitFor(() -> System.currentTimeMillis() - pressed > 1500);
        record.dispatchTouchEvent(MotionEvent.obtain(pressed, System.currentTimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        camera.findViewById(com.melmetec.mainui.R.id.progressView).draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        View send = camera.findViewById(com.melmetec.mainui.R.id.mVideoSend);
        assertTrue("no send button", UserFlow.waitFor(() -> send.getVisibility() == View.VISIBLE));

        // the user switches to another app and back: the screen's surface goes and comes again
        screen.pause().stop();
        // The surface is destroyed after stop, as the platform does when the window is hidden.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) callback.surfaceDestroyed(holder);
        screen.restart().resume();
        // The surface comes back after resume with a size and format, as it would when the window
        // shows again.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, PixelFormat.RGBA_8888, 480, 640);
        }
        UserFlow.waitFor(() -> true);
        // The screen must survive the surface going and coming, and still show the send button for
        // the recording made before.
        assertFalse(camera.isFinishing());
        assertEquals(View.VISIBLE, send.getVisibility());
    }

    /**
     * Depth-first search for the first shown TextView whose text equals the given one; a view that
     * is not shown is skipped with all its children, and null means no match.
     */
    private static TextView find(View v, String text) {
        if (v == null || !v.isShown()) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }
}
