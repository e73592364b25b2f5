/*
 * Opens one-to-one chats and checks the viewers a picture bubble starts. The first test has the
 * chat send a local JPEG, as the image picker would, then taps the bubble. It expects
 * PhotoDetailActivity with a single page showing a drawable. The second test has the server
 * deliver a burn-after-reading picture from Bob, then taps the bubble. It expects FireImgActivity
 * for that conversation, a countdown once the picture is shown, the viewer closing, and the stored
 * message marked with isFired 3. Before each test the chat facade's static instance is replaced,
 * so screens are not built with an App from an earlier test.
 */
package com.melmetec.tchats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.melmetec.chatui.manager.ChatView;
import com.melmetec.chatui.ui.chat.ChatActivity;
import com.melmetec.chatui.widget.EaseChatMessageList;
import com.melmetec.standin.ChatHandlers;
import com.melmetec.standin.MstpServer;
import com.melmetec.tchat.constants.ConfigData;
import com.melmetec.tchat.im.TIM;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/** The media viewers the chat opens: a picture of the conversation in the photo viewer, a burn-after-reading one. */
@RunWith(RobolectricTestRunner.class)
public class MediaViewersTest {

    /**
     * Runs before each test. It builds a new ChatView through its constructor by reflection and
     * stores it in the static instance field.
     */
    @Before
    public void newChatScreens() {
        // the chat screens' facade caches the App it was made with: a new process starts without it
        ReflectionHelpers.setStaticField(ChatView.class, "instance", ReflectionHelpers.callConstructor(ChatView.class));
    }

    @Test
    public void aPictureTappedInTheChatOpensInThePhotoViewer() throws Exception {
        // Resets the server before the login, so the peer account and messages start empty.
        MstpServer server = MstpServer.reset();
        UserFlow.loggedInWithPassword("13800000051", "Pass1234", "10151");
        // The peer must exist as an account on the server for the chat with "10152" to be opened
        // and sent to.
        server.addAccount("10152", "10152");
        // The chat is opened by its intent action, limited to this app's package, with the
        // conversation id, a non-group flag and the display name as extras.
        ChatActivity chat = UserFlow.open(new Intent("IntentAction_SSChatActivity").setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("EXTRA_CONV_ID", "10152").putExtra("EXTRA_IS_GROUP", false).putExtra("EXTRA_CONVER_NAME", "Bob"));
        // The picture is a real 40 by 30 blue JPEG at quality 90 in the app's files directory.
        File photo = new File(chat.getFilesDir(), "photo.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // the image picker hands its selection to the chat as its send button does
        ConfigData.getInstance().clearCacheData();
        // ConfigData is cleared first so that this path is the only selected item the broadcast
        // sends.
        ConfigData.getInstance().addItem(photo.getPath(), true);
        ActivityUtils.sendChatBigPicMessageBroadCast(chat, "com.melmetec.tchat.send.image.broadCast");
        // The message list is a wrapper view, and its inner ListView holds the rows.
        ListView list = ((EaseChatMessageList) chat.findViewById(com.melmetec.chatui.R.id.message_list)).getListView();
        assertTrue("the picture is not in the chat", UserFlow.waitFor(() -> list.getAdapter().getCount() == 1));
        // Clears earlier starts so nextStarted below returns the viewer's intent.
        UserFlow.clearStarted();

        // getView with a null convertView builds a fresh row for message 0, and the click goes to
        // its bubble.
        list.getAdapter().getView(0, null, list).findViewById(com.melmetec.chatui.R.id.bubble).performClick();
        PhotoDetailActivity viewer = UserFlow.open(UserFlow.nextStarted(PhotoDetailActivity.class));

        ViewPager pager = viewer.findViewById(com.melmetec.mainui.R.id.pager);
        assertTrue("no page", UserFlow.waitFor(() -> pager.getAdapter() != null && pager.getChildCount() > 0));
        // A single picture in the conversation gives the pager exactly one page.
        assertEquals(1, pager.getAdapter().getCount());
        ImageView shown = pager.getChildAt(0).findViewById(com.melmetec.mainui.R.id.image);
        // The image loads asynchronously, so this polls until the page's ImageView has a drawable.
        assertTrue("the picture is not shown", UserFlow.waitFor(() -> shown.getDrawable() != null));
    }

    @Test
    public void aBurnAfterReadingPictureIsShownOnceThenBurned() throws Exception {
        // Resets the server so the delivered message is the only one in this chat.
        MstpServer server = MstpServer.reset();
        UserFlow.loggedInWithPassword("13800000053", "Pass1234", "10153");
        server.addAccount("10154", "10154");
        ChatActivity chat = UserFlow.open(new Intent("IntentAction_SSChatActivity").setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("EXTRA_CONV_ID", "10154").putExtra("EXTRA_IS_GROUP", false).putExtra("EXTRA_CONVER_NAME", "Bob"));
        // Bob's app has uploaded the picture and sends it to be burned 2 seconds after it is read
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // The picture is stored on the server first, and the returned address is what the
        // delivered message points to.
        String url = ChatHandlers.uploaded(server, "secret.jpg", jpeg.toByteArray());
        // The message content is JSON whose fileSize is the JPEG's byte count. The last argument
        // is the uploaded picture's address.
        ChatHandlers.deliver(server, "10154", "Bob", "10153", null, "0", 1,
                "{\"fileID\":\"\",\"fileName\":\"/sdcard/DCIM/secret.jpg\",\"fileSize\":\"" + jpeg.size() + "\"}", 4, 2, url);
        ListView list = ((EaseChatMessageList) chat.findViewById(com.melmetec.chatui.R.id.message_list)).getListView();
        // The delivery reaches the chat asynchronously, so the test polls until exactly one row is
        // shown.
        assertTrue("the picture is not in the chat", UserFlow.waitFor(() -> list.getAdapter().getCount() == 1));
        UserFlow.clearStarted();
        Thread.sleep(1200); // the chat drops a bubble tap within 1.11 s of the last one (NoDoubleClickUtils)

        list.getAdapter().getView(0, null, list).findViewById(com.melmetec.chatui.R.id.bubble).performClick();
        // The viewer's intent must carry the conversation's id as "conversationId".
        Intent started = UserFlow.nextStarted(FireImgActivity.class);
        assertEquals("10154", started.getStringExtra("conversationId"));
        FireImgActivity viewer = UserFlow.open(started);

        // shown: the countdown runs only once the downloaded picture is on the screen
        TextView countdown = viewer.findViewById(com.melmetec.mainui.R.id.mFireTime);
        // Waits until the countdown reads "1S'", which it only reaches once the picture is on the
        // screen.
        assertTrue("the picture is not shown", UserFlow.waitFor(() -> "1S'".equals(countdown.getText().toString())));
        assertNotNull(((ImageView) viewer.findViewById(com.melmetec.mainui.R.id.mImage)).getDrawable());
        // then burned: the viewer closes and the message is stored as burned
        assertTrue("the viewer stays open", UserFlow.waitFor(viewer::isFinishing));
        // The app's IM is cast to TIM to reach its chat database helper.
        TIM im = (TIM) App.getIM();
        // Polls the stored message of conversation "10154" until its isFired value is 3.
        assertTrue("not burned", UserFlow.waitFor(() -> im.getmChatDbHelper()
                .getChatMessageListByConversationId("10154", "0", false).get(0).getIsFired() == 3));
    }
}
