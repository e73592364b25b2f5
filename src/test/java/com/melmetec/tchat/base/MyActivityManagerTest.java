/*
 * Tests that MyActivityManager tracks the app's screens. A created screen becomes current and can
 * be found by its simple class name. Opening the user guide finishes the screens before it, and
 * destroying the last screen leaves the stack empty with no current screen.
 */
package com.melmetec.tchat.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.melmetec.tchat.app.AppTestSupport;
import com.melmetec.tchats.UserGuideActivity;
import com.melmetec.tchats.WiWelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The activity stack the screens keep: pushed on create, current on resume, gone when finished or destroyed. */
@RunWith(RobolectricTestRunner.class)
public class MyActivityManagerTest {

    @Test
    public void screensJoinTheStackAndTheGuideFinishesTheOnesBeforeIt() {
        // started clears MyActivityManager's instance, so no earlier test's screens remain in the
        // stack.
        AppTestSupport.started();
        MyActivityManager manager = MyActivityManager.getActivityManager();
        ActivityController<WiWelcomeActivity> welcome = Robolectric.buildActivity(WiWelcomeActivity.class).setup();
        assertSame(welcome.get(), manager.currentActivity());
        // Screens are looked up by simple class name, not the full name.
        assertSame(welcome.get(), manager.getActivityByName("WiWelcomeActivity"));

        ActivityController<UserGuideActivity> guide = Robolectric.buildActivity(UserGuideActivity.class).setup();
        assertSame(guide.get(), manager.currentActivity());
        assertTrue("the guide of a fresh install finishes the screens before it", welcome.get().isFinishing());
        assertNull(manager.getActivityByName("WiWelcomeActivity"));
        // Once the welcome screen is finished it leaves the stack, so only the guide remains.
        assertEquals(1, manager.getActivitySize());

        guide.pause().stop().destroy();
        assertEquals(0, manager.getActivitySize());
        // With the guide destroyed, nothing is left to be current, so currentActivity returns
        // null.
        assertNull("a destroyed screen is not current", manager.currentActivity());
    }
}
