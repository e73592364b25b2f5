package com.melmetec.tchats;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a user does: the application class from the manifest, then its launcher activity, then each
 * screen that the app itself opens next, until it stays on one. Prints that screen's visible text and writes
 * target/screen.png. Not named *Test: {@link Launcher} runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[start] application " + app.getClass().getName());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        for (int step = 0; intent != null && step < 8; step++) {
            Activity next = open(app, intent);
            if (next != null) screen = next;
            settle(screen);
            intent = shadowOf(app).getNextStartedActivity();
        }
        if (screen == null) throw new AssertionError("no screen opened");
        System.out.println("[start] screen " + screen.getClass().getName());
        for (String line : visibleText(screen.getWindow().getDecorView(), new ArrayList<>())) {
            System.out.println("  " + line);
        }
        View decor = screen.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] wrote target/screen.png " + bmp.getWidth() + "x" + bmp.getHeight());
    }

    /** Opens the activity that the intent names or that the manifest resolves it to. */
    private static Activity open(Application app, Intent intent) throws ClassNotFoundException {
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        if (name == null) {
            ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
            if (ri == null) {
                System.out.println("[start] nothing in the manifest answers " + intent);
                return null;
            }
            name = ri.activityInfo.name;
        }
        System.out.println("[start] opening " + name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        return Robolectric.buildActivity(cls, intent).setup().visible().get();
    }

    /** Lets the main looper and the app's background threads run for a few seconds of app time. */
    private static void settle(Activity screen) throws InterruptedException {
        for (int i = 0; i < 30 && (screen == null || !screen.isFinishing() || i < 3); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
    }

    private static List<String> visibleText(View v, List<String> out) {
        if (!v.isShown()) return out;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) visibleText(g.getChildAt(i), out);
        }
        return out;
    }
}
