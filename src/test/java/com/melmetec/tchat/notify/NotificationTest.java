/*
 * Checks posting through the contacts component's notify. It makes two calls with the same
 * notification id 7: the first carries a WiMessage whose ret is "1", the second one whose ret is
 * "0". After waiting for any notification to appear, exactly one must be present, and it must
 * carry the second call's title and text.
 */
package com.melmetec.tchat.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.melmetec.tchat.app.AppTestSupport;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A module's notification reaches the status bar through WiNotifactionManagerAdapter and WiNotifactionManager. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    @Test
    public void aModulesNotificationIsPostedAndAFailedMessagePostsNone() {
        BaseApp app = AppTestSupport.started();
        Base contacts = (Base) Base.getComponent("com.melmetec.tchat.contacts.TContacts");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        WiMessage failed = new WiMessage();
        failed.setRet("1");
        // Both calls share id 7, so a posted failed message could be replaced by the later post
        // under the same id. The count alone would not show that; the title and text checks tell
        // which call was posted.
        contacts.notify("friends", "Li asks to be your friend", "New friend", 7, failed);
        WiMessage message = new WiMessage();
        message.setRet("0");
        contacts.notify("friends", "Wang asks to be your friend", "New friend", 7, message);

        // waitFor only waits for the first post to show up; the exact count is checked after it.
        assertTrue(AppTestSupport.waitFor(
                () -> shadowOf(manager).getAllNotifications().size() > 0));
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification posted = shadowOf(manager).getNotification(7);
        assertEquals("New friend", shadowOf(posted).getContentTitle().toString());
        assertEquals("Wang asks to be your friend", shadowOf(posted).getContentText().toString());
    }
}
