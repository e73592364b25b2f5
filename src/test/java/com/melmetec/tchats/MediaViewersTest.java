package com.melmetec.tchats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.melmetec.chatui.manager.ChatView;
import com.melmetec.chatui.ui.chat.ChatActivity;
import com.melmetec.chatui.widget.EaseChatMessageList;
import com.melmetec.standin.MstpServer;
import com.melmetec.tchat.constants.ConfigData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

/** The media viewers the chat opens: a picture of the conversation in the photo viewer. */
@RunWith(RobolectricTestRunner.class)
public class MediaViewersTest {

    @Before
    public void newChatScreens() {
        // the chat screens' facade caches the App it was made with: a new process starts without it
        ReflectionHelpers.setStaticField(ChatView.class, "instance", ReflectionHelpers.callConstructor(ChatView.class));
    }

    @Test
    public void aPictureTappedInTheChatOpensInThePhotoViewer() throws Exception {
        MstpServer server = MstpServer.reset();
        UserFlow.loggedInWithPassword("13800000051", "Pass1234", "10151");
        server.addAccount("10152", "10152");
        ChatActivity chat = UserFlow.open(new Intent("IntentAction_SSChatActivity").setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("EXTRA_CONV_ID", "10152").putExtra("EXTRA_IS_GROUP", false).putExtra("EXTRA_CONVER_NAME", "Bob"));
        File photo = new File(chat.getFilesDir(), "photo.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // the image picker hands its selection to the chat as its send button does
        ConfigData.getInstance().clearCacheData();
        ConfigData.getInstance().addItem(photo.getPath(), true);
        ActivityUtils.sendChatBigPicMessageBroadCast(chat, "com.melmetec.tchat.send.image.broadCast");
        ListView list = ((EaseChatMessageList) chat.findViewById(com.melmetec.chatui.R.id.message_list)).getListView();
        assertTrue("the picture is not in the chat", UserFlow.waitFor(() -> list.getAdapter().getCount() == 1));
        UserFlow.clearStarted();

        list.getAdapter().getView(0, null, list).findViewById(com.melmetec.chatui.R.id.bubble).performClick();
        PhotoDetailActivity viewer = UserFlow.open(UserFlow.nextStarted(PhotoDetailActivity.class));

        ViewPager pager = viewer.findViewById(com.melmetec.mainui.R.id.pager);
        assertTrue("no page", UserFlow.waitFor(() -> pager.getAdapter() != null && pager.getChildCount() > 0));
        assertEquals(1, pager.getAdapter().getCount());
        ImageView shown = pager.getChildAt(0).findViewById(com.melmetec.mainui.R.id.image);
        assertTrue("the picture is not shown", UserFlow.waitFor(() -> shown.getDrawable() != null));
    }
}
