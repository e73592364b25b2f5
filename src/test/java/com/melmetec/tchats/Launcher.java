package com.melmetec.tchats;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** The app's start: `mvn -q test-compile exec:exec@run` runs {@link AppRun} (App under Robolectric) outside surefire. */
public class Launcher {
    public static void main(String[] args) {
        // AppRun runs as a JUnit test, so Robolectric sets up the app as it does in the tests.
        Result r = JUnitCore.runClasses(AppRun.class);
        for (Failure f : r.getFailures()) {
            // Failures go to stdout because no surefire report is written; the exit code carries
            // the result.
            System.out.println("[launcher] FAILED " + f.getTestHeader());
            f.getException().printStackTrace(System.out);
        }
        System.exit(r.wasSuccessful() ? 0 : 1); // Robolectric's non-daemon main thread keeps the JVM alive otherwise
    }
}
