/*
 * Checks through the manifest that each of the three update-dialog actions resolves to exactly one
 * receiver, and that it is an UpdateVersionRegister.
 */
package com.melmetec.tchat.broadcast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The version check's broadcasts reach UpdateVersionRegister through the manifest. */
@RunWith(RobolectricTestRunner.class)
public class UpdateVersionRegisterTest {

    @Test
    public void theUpdateDialogsBroadcastsAreReceivedByTheRegister() {
        Application app = RuntimeEnvironment.getApplication();
        for (String action : new String[]{"show_update_dialog", "update_update_dialog", "close_update_dialog"}) {
            // setPackage limits matching to the app's own package, so only receivers that the app
            // declares are counted.
            Intent intent = new Intent(action).setPackage(app.getPackageName());
            List<BroadcastReceiver> receivers = shadowOf(app).getReceiversForIntent(intent);
            // The action is the assertion message, so a failure names which of the three
            // broadcasts had no receiver or more than one.
            assertEquals(action, 1, receivers.size());
            assertEquals(UpdateVersionRegister.class, receivers.get(0).getClass());
        }
    }
}
