/*
 * Exercises sending attachments from a one-to-one chat under Robolectric. setUp resets the
 * MstpServer, signs the user in for real and opens the chat with conversation 21002. Each test
 * then feeds an attachment in the way a picker, the camera, the map screen or the voice button
 * would. sentOfType polls the server's received messages and returns the attachment JSON of the
 * first message of a content type: 1 after an image, 4 after a file, 14 after a location, 2 after
 * a voice recording. Its fileUrl is then downloaded and compared with the local file. stored()
 * reads the chat back from the app's database to check the status and the stored URL.
 */
package com.melmetec.chatui;

import static com.melmetec.chatui.ChatTestSupport.idle;
import static com.melmetec.chatui.ChatTestSupport.signedIn;
import static com.melmetec.chatui.ChatTestSupport.nextStarted;
import static com.melmetec.chatui.ChatTestSupport.open;
import static com.melmetec.chatui.ChatTestSupport.texts;
import static com.melmetec.chatui.ChatTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.melmetec.chatui.recorder.EaseVoiceRecorderView;
import com.melmetec.chatui.ui.EaseAmapActivity;
import com.melmetec.chatui.ui.chat.ChatActivity;
import com.melmetec.chatui.widget.EaseChatMessageList;
import com.melmetec.standin.ChatHandlers;
import com.melmetec.standin.MstpServer;
import com.melmetec.tchat.im.TIM;
import com.melmetec.tchat.constants.ConfigData;
import com.melmetec.tchat.im.message.ChatMessage;
import com.melmetec.tchats.ActivityUtils;
import com.melmetec.tchats.UserFlow;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** Messages with an attachment: uploaded to the presigned URL the app server hands out, then sent with its URL. */
@RunWith(RobolectricTestRunner.class)
public class AttachmentTest {
    /**
     * All three are set afresh in setUp for each test: the server, the app's TIM instance and the
     * opened chat.
     */
    private MstpServer server;
    private TIM im;
    private ChatActivity chat;

    @Before
    public void setUp() throws Exception {
        server = MstpServer.reset();
        // signed in for real: a user the app holds no sign-in token for is sent to the sign-in, which closes the chat
        im = signedIn(server, "13800021001", "21001", "21002");
        // Opens a one-to-one chat with conversation id 21002, the id stored() reads messages back
        // for.
        Intent intent = new Intent("IntentAction_SSChatActivity");
        intent.putExtra("EXTRA_CONV_ID", "21002");
        intent.putExtra("EXTRA_IS_GROUP", false);
        intent.putExtra("EXTRA_CONVER_NAME", "Bob");
        chat = open(intent);
    }

    /** Opens the chat's "+" menu and taps the entry with the given title. */
    private void extendMenu(int title) {
        // Opens the "+" menu; idle lets it lay out before the search, which skips any view that is
        // not shown.
        chat.findViewById(R.id.btn_more).performClick();
        idle();
        View item = find(chat.findViewById(R.id.input_menu), chat.getString(title));
        assertNotNull(chat.getString(title) + " in " + texts(chat.findViewById(R.id.input_menu)), item);
        while (!item.hasOnClickListeners()) item = (View) item.getParent();
        item.performClick();
        idle();
    }

    private List<ChatMessage> stored() {
        // Re-read from the app's database on each call, so a waitFor polling it sees new and
        // updated messages.
        return im.getmChatDbHelper().getChatMessageListByConversationId("21002", im.getCurrentCompanyId(), false);
    }

    @Test
    public void aPickedImageIsUploadedAndSentWithItsUrl() throws Exception {
        File photo = picture("photo.jpg");
        // the image picker hands its selection to the chat as its send button does
        ConfigData.getInstance().clearCacheData();
        ConfigData.getInstance().addItem(photo.getPath(), true);
        ActivityUtils.sendChatBigPicMessageBroadCast(chat, "com.melmetec.tchat.send.image.broadCast");

        JSONObject sent = sentOfType(1);
        String url = sent.getString("fileUrl");
        // The upload went to a local address with a port, which the test then downloads from.
        assertTrue(url, url.startsWith("http://127.0.0.1:"));
        // Status 2 is what this test waits for as sent, before it compares the stored URL.
        waitFor("the image stored as sent", () -> stored().size() == 1 && stored().get(0).getMsgStatus() == 2);
        assertEquals(url, stored().get(0).getFileUrl());
        // what was uploaded is what the URL gives back
        String uploaded = JSONObject.parseObject(stored().get(0).getMessageContent()).getString("fileName");
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(new File(uploaded).toPath()), in.readAllBytes());
        }
        ListView list = ((EaseChatMessageList) chat.findViewById(R.id.message_list)).getListView();
        waitFor("the image shown", () -> list.getAdapter().getCount() == 1);
        // getView builds the row afresh from the adapter, so the image view is checked without
        // waiting for the list's own layout.
        assertTrue(list.getAdapter().getView(0, null, list).findViewById(R.id.image).getVisibility() == View.VISIBLE);
    }

    @Test
    public void twoPhotosOfOneNameFromTwoFoldersKeepTheirOwnPictures() throws Exception {
        // Each photo gets its own size and colour from 20 + 40 * i: i = 1 gives a 60-pixel-wide
        // blue picture, i = 2 a 100-pixel-wide red one.
        for (int i = 1; i <= 2; i++) {
            File photo = new File(chat.getFilesDir(), "album" + i + "/photo.jpg"); // one name, two folders
            photo.getParentFile().mkdirs();
            Bitmap bitmap = Bitmap.createBitmap(20 + 40 * i, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(i == 1 ? Color.BLUE : Color.RED);
            try (FileOutputStream out = new FileOutputStream(photo)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            ConfigData.getInstance().clearCacheData();
            ConfigData.getInstance().addItem(photo.getPath(), true);
            ActivityUtils.sendChatBigPicMessageBroadCast(chat, "com.melmetec.tchat.send.image.broadCast");
            int sent = i;
            // Waits until i messages are stored and all have status 2 before the next photo, so
            // the second send starts only after the first is done.
            waitFor("photo " + i + " stored as sent", () -> stored().size() == sent
                    && stored().stream().allMatch(m -> m.getMsgStatus() == 2));
        }
        byte[][] pictures = new byte[2][];
        for (int i = 0; i < 2; i++) {
            // Reads the local files the two stored messages name. If both named the same file, the
            // later photo would have written over the earlier one, and the arrays would match.
            pictures[i] = Files.readAllBytes(new File(JSONObject.parseObject(stored().get(i).getMessageContent())
                    .getString("fileName")).toPath());
        }
        assertFalse("the second photo replaced the first one's picture", Arrays.equals(pictures[0], pictures[1]));
    }

    @Test
    public void aFileAndALocationAreUploadedAndSent() throws Exception {
        File doc = new File(chat.getFilesDir(), "report.txt");
        Files.write(doc.toPath(), "quarterly figures".getBytes("UTF-8"));
        // the file picker (MyFileActivity) hands its choice to the chat
        Intent picked = new Intent("com.melmetec.tchat.send.file.broadCast");
        // The extras name the conversation, say it is not a group, and give the file's local path
        // under fileUrl.
        picked.putExtra("conversationId", "21002");
        picked.putExtra("isGroup", false);
        picked.putExtra("fileUrl", doc.getPath());
        LocalBroadcastManager.getInstance(chat).sendBroadcast(picked);
        // Waits for a type 4 message at the server, then downloads its URL to compare it with the
        // file's text.
        String fileUrl = sentOfType(4).getString("fileUrl");
        try (InputStream in = new URL(fileUrl).openStream()) {
            assertEquals("quarterly figures", new String(in.readAllBytes(), "UTF-8"));
        }
        UserFlow.sameFoldersAsTheApp();
        // tapped, the sent file opens in a viewer app, handed over as the app's own content that the viewer may read
        ListView list = ((EaseChatMessageList) chat.findViewById(R.id.message_list)).getListView();
        // Counts the list's laid-out children rather than the adapter's rows, because the click
        // below needs a real, measured bubble; the next line checks that it shows and has a width.
        waitFor("the file shown", () -> list.getChildCount() == 1);
        View bubble = list.getChildAt(0).findViewById(R.id.bubble);
        assertTrue(bubble.isShown() && bubble.getWidth() > 0);
        bubble.performClick();
        // The viewer intent must be ACTION_VIEW with type text/plain and a content URI under the
        // app's fileprovider authority, with read permission granted. Reading that URI gives back
        // the file's text.
        Intent viewer = nextStarted();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("text/plain", viewer.getType());
        assertEquals(chat.getPackageName() + ".fileprovider", viewer.getData().getAuthority());
        assertTrue((viewer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = chat.getContentResolver().openInputStream(viewer.getData())) {
            assertEquals("quarterly figures", new String(in.readAllBytes(), "UTF-8"));
        }

        // the location: the chat opens the map screen, which answers with the place and a picture of the map
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Location permission is granted before the menu tap, and the tap must start
        // EaseAmapActivity.
        extendMenu(R.string.attach_location);
        Intent pick = nextStarted();
        assertEquals(EaseAmapActivity.class.getName(), pick.getComponent().getClassName());
        File mapPicture = picture("map.jpeg");
        // The result is a copy of the pick intent, plus the place's latitude, longitude and
        // address and the path of a map picture.
        Intent place = new Intent(pick);
        place.putExtra("location_latitude", 31.23);
        place.putExtra("location_longitude", 121.47);
        place.putExtra("location_address", "Bund 1, Shanghai");
        place.putExtra("location_filePath", mapPicture.getPath());
        // Delivers the result to the chat as if the map screen had returned RESULT_OK with these
        // extras.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, place);
        String mapUrl = sentOfType(14).getString("fileUrl");
        // The address must reach the server inside the message content's JSON.
        assertTrue(server.received().stream().map(ChatHandlers::chatMessage)
                .anyMatch(m -> m.getString("messageContent").contains("\"address\":\"Bund 1, Shanghai\"")));
        try (InputStream in = new URL(mapUrl).openStream()) {
            assertArrayEquals(Files.readAllBytes(mapPicture.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void aPhotoTakenInTheChatOpensInThePreview() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UserFlow.sameFoldersAsTheApp();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        extendMenu(R.string.attach_take_pic);

        // the camera writes its photo where the chat asked it to, and comes back
        Intent camera = nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        byte[] photo = Files.readAllBytes(picture("shot.jpg").toPath());
        // The test plays the camera: it writes the picture's bytes through the content resolver to
        // the EXTRA_OUTPUT URI that the chat put in its intent.
        try (OutputStream out = chat.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(photo);
        }
        // The result carries no data, so the chat has to read the photo from the URI it chose. The
        // preview's one path must then hold exactly those bytes.
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);
        Intent preview = nextStarted();
        List<String> shown = preview.getStringArrayListExtra("imgPath");
        assertEquals(1, shown.size());
        assertArrayEquals(photo, Files.readAllBytes(new File(shown.get(0)).toPath()));
    }

    @Test
    public void aRecordedVoiceMessageIsUploadedAndSent() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Switches the input to voice mode, which must show the press-to-speak button.
        chat.findViewById(R.id.btn_set_mode_voice).performClick();
        View talk = chat.findViewById(R.id.btn_press_to_speak);
        assertTrue(talk.isShown());
        long pressed = System.currentTimeMillis();
        // A touch down at (10, 10) starts the recording; pressed is the down time of both this
        // event and the release.
        talk.dispatchTouchEvent(MotionEvent.obtain(pressed, pressed, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // the microphone fills the recording for a little over a second
        String recording = first(chat.getWindow().getDecorView(), EaseVoiceRecorderView.class).getVoiceFilePath();
        assertNotNull("recording", recording);
        byte[] voice = "#!AMR\n voice frames".getBytes("UTF-8");
        Files.write(new File(recording).toPath(), voice);
        // Waits until more than 1100 ms have passed since the press, so the release comes a little
        // over a second after it.
        waitFor("a second of speech", () -> System.currentTimeMillis() - pressed > 1100);
        long released = System.currentTimeMillis();
        talk.dispatchTouchEvent(MotionEvent.obtain(pressed, released, MotionEvent.ACTION_UP, 10, 10, 0));

        // A type 2 message must reach the server, and its URL must give back exactly the written
        // bytes.
        String url = sentOfType(2).getString("fileUrl");
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(voice, in.readAllBytes());
        }
        waitFor("the voice stored as sent", () -> stored().size() == 1 && stored().get(0).getMsgStatus() == 2);
        assertEquals(url, stored().get(0).getFileUrl());
    }

    /**
     * Pre-order depth-first search: the view itself, then each child in order; it returns null
     * when no view of the type is found.
     */
    private static <T extends View> T first(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = first(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    private File picture(String name) throws Exception {
        // Writes a 40 by 30 blue JPEG at quality 90 into the chat's files folder, replacing any
        // earlier file of that name.
        File file = new File(chat.getFilesDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** The attachment body (its JSON) of the first message of that content type the server got, waiting for it. */
    private JSONObject sentOfType(int contentType) {
        // A one-element array lets the lambda hand its result back.
        JSONObject[] found = new JSONObject[1];
        waitFor("a message of type " + contentType + " at the server", () -> {
            for (JSONObject m : server.received()) {
                // Each poll looks only at the first received message of the type. Among its
                // bodies, the last one with a non-zero msgType wins, and its text is parsed as the
                // attachment JSON. If none has one, the poll returns false.
                if (ChatHandlers.chatMessage(m).getIntValue("messageContentType") == contentType) {
                    for (Object body : m.getJSONArray("bodies")) {
                        if (((JSONObject) body).getIntValue("msgType") != 0) found[0] = JSONObject.parseObject(((JSONObject) body).getString("text"));
                    }
                    return found[0] != null;
                }
            }
            return false;
        });
        return found[0];
    }

    private static TextView find(View v, String text) {
        // Null views and views that are not shown never match, so hidden menu entries are skipped;
        // a match needs the exact text.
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
