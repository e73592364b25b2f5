/*
 * Checks that the file screen opened by a chat's file button lists a file written to the mounted
 * external storage root just before the screen opens.
 */
package com.melmetec.tchats;

import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.melmetec.chatui.util.ChatActivityUtils;
import com.melmetec.userui.ui.WiLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** My files, opened from a chat's file button: the files stored on the phone's storage are listed. */
@RunWith(RobolectricTestRunner.class)
public class MyFilesTest {

    @Test
    public void theFileButtonListsAStoredFile() throws Exception {
        WiLoginActivity login = UserFlow.loggedInWithPassword("13800000012", "Pass1234", "10112");
        // Robolectric's external storage state is set to mounted so that the storage directory
        // counts as available to the file listing.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File stored = new File(Environment.getExternalStorageDirectory(), "quarterly-report.pdf");
        // The parent is the storage root itself, so mkdirs makes sure it exists before the file is
        // written.
        stored.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(stored)) {
            // A few bytes that begin with a PDF header are enough, because only the file's name is
            // checked.
            out.write("%PDF-1.4 report".getBytes("UTF-8"));
        }
        // Intents started during login are cleared, so that the next started intent is the file
        // screen.
        UserFlow.clearStarted();

        // The login activity acts as the context from which the file screen is started, as a
        // chat's file button would.
        ChatActivityUtils.jumpFile(login, false, "10113");
        MyFileActivity files = UserFlow.open(UserFlow.nextStarted());

        assertTrue("the stored file is not listed: " + UserFlow.texts(files),
                UserFlow.waitFor(() -> UserFlow.texts(files).contains("quarterly-report.pdf")));
    }
}
