package com.melmetec.tchats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.melmetec.chatui.util.ShareUtils;
import com.melmetec.tchat.app.BaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Share into the app: another app sends a text; the app keeps it for sending and opens its start (the user is not
 * logged in). */
@RunWith(RobolectricTestRunner.class)
public class ShareIntoAppTest {

    @Test
    public void aTextSentFromAnotherAppIsKeptAndTheAppOpens() throws Exception {
        // started resets the process state, so no user is logged in and nothing shared by an
        // earlier test is left.
        UserFlow.started();
        Activity share = UserFlow.open(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "shared words").setPackage(BaseApp.getContext().getPackageName()));

        assertEquals(ShareTchatActivity.class, share.getClass());
        // The share screen only keeps the text and hands on, so it finishes itself. The welcome
        // screen is the next start because nobody is logged in.
        assertTrue(share.isFinishing());
        assertTrue(ShareUtils.isShareMode);
        assertEquals("shared words", ShareUtils.shareMsgContent);
        Intent next = UserFlow.nextStarted();
        assertEquals(WiWelcomeActivity.class.getName(), next.getComponent().getClassName());
    }
}
