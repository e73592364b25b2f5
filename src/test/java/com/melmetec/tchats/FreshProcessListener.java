package com.melmetec.tchats;

import java.lang.reflect.Field;
import java.net.URL;
import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Each test starts a new App in the same JVM, while on a device each start is a new process. The app installs
 * its URL stream handler factory once per process (AuthOperation), which the JVM allows only once: before each
 * test this clears it, as a new process would have it. Surefire and the start command register it.
 */
public class FreshProcessListener extends RunListener {
    @Override
    public void testStarted(Description description) throws Exception {
        // URL.factory is private and static. Setting it to null lets setURLStreamHandlerFactory be
        // called again; a second call on a set factory throws an Error.
        Field factory = URL.class.getDeclaredField("factory");
        factory.setAccessible(true);
        factory.set(null, null);
    }
}
