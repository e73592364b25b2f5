package com.melmetec.tchats;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.melmetec.tchat.app.BaseApp;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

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
        // A cold start: the process creates its modules (on its background thread) while the launcher comes up.
        long t0 = System.currentTimeMillis();
        // At most 300 rounds: 100 ms of main-looper time plus 100 ms of real sleep each, about 30
        // s, since the module threads run in real time.
        for (int i = 0; i < 300 && !((BaseApp) app).isAppInitSuccess(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        System.out.println("[start] modules created: " + ((BaseApp) app).isAppInitSuccess() + " after "
                + (System.currentTimeMillis() - t0) + " ms");
        // Null when the package has no launcher activity; the loop then never runs and the test
        // fails below.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        // At most 12 screens, so screens that keep opening each other cannot run forever.
        for (int step = 0; intent != null && step < 12; step++) {
            Activity next = open(app, intent);
            // An intent nothing resolves keeps the last screen opened as the current one.
            if (next != null) screen = next;
            settle(screen);
            intent = nextScreen(app);
            // Where the app waits for the person (a fresh install asks for permissions, the agreement and the guide),
            // do what they do, until the app opens its next screen.
            for (int act = 0; intent == null && screen != null && act < 4 && actAsUser(app, screen); act++) {
                settle(screen);
                intent = nextScreen(app);
            }
        }
        if (screen == null) throw new AssertionError("no screen opened");
        System.out.println("[start] screen " + screen.getClass().getName());
        for (String line : visibleText(screen.getWindow().getDecorView(), new ArrayList<>())) {
            System.out.println("  " + line);
        }
        WebView web = find(screen.getWindow().getDecorView(), WebView.class);
        if (web != null) System.out.println("[start] web page " + web.getUrl());
        View decor = screen.getWindow().getDecorView();
        // Math.max(1, ...) because createBitmap throws on a zero width or height, as a decor that
        // was never laid out has.
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        // Relative to the working directory; target must exist there or the stream fails.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] wrote target/screen.png " + bmp.getWidth() + "x" + bmp.getHeight());
    }

    /** The next screen the app started; the system's permission request is answered by {@link #actAsUser} instead. */
    private static Intent nextScreen(Application app) {
        Intent next = shadowOf(app).getNextStartedActivity();
        // The permission request shows up as a started activity; it is skipped once, and answered
        // through the activity instead.
        if (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
            next = shadowOf(app).getNextStartedActivity();
        }
        return next;
    }

    /** Opens the activity that the intent names or that the manifest resolves it to. */
    private static Activity open(Application app, Intent intent) throws ClassNotFoundException {
        // An explicit intent names its class; an implicit one is resolved through the manifest.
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
        // Made visible so the isShown checks in tap and find, and the drawing at the end, see a
        // showing window.
        return Robolectric.buildActivity(cls, intent).setup().visible().get();
    }

    /** The controls a person taps on a fresh install: agree to the privacy policy, start from the guide's last page. */
    private static final String[] TAPS = {"bt_positive", "welcome_btnstart"};

    /**
     * The last request answered, compared by identity, so the same request is not answered twice
     * while its screen stays.
     */
    private static ShadowActivity.PermissionsRequest answered;

    /** The controls already tapped: a person taps once and waits for the screen that it opens. */
    private static final Set<View> tapped = new HashSet<>();

    /**
     * Does what a person does where the screen waits: allows the permissions it asked for, taps a known control in
     * the dialog or on the screen (leafing a pager to its last page first), or waits where a tapped control's screen is
     * still to come. False when there is nothing to do.
     */
    private static boolean actAsUser(Application app, Activity screen) {
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        if (asked != null && asked != answered) {
            answered = asked;
            shadowOf(app).grantPermissions(asked.requestedPermissions);
            // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
            // permission is reported granted.
            int[] granted = new int[asked.requestedPermissions.length];
            System.out.println("[start] allowing the permissions asked for");
            screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
            return true;
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog is tried first because it lies over the screen and waits for the tap.
        if (dialog != null && dialog.isShowing() && tap(screen, dialog.getWindow().getDecorView())) {
            return true;
        }
        View root = screen.getWindow().getDecorView();
        ViewPager pager = find(root, ViewPager.class);
        if (pager != null && pager.getAdapter() != null) {
            // The guide's start control is only on its last page; the jump is not animated, and
            // idling lays out that page before the tap.
            pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return tap(screen, root);
    }

    private static boolean tap(Activity screen, View root) {
        for (String name : TAPS) {
            // getIdentifier returns 0 when the package has no such id, and that name is skipped.
            int id = screen.getResources().getIdentifier(name, "id", screen.getPackageName());
            View v = id == 0 ? null : root.findViewById(id);
            if (v != null && v.isShown()) {
                // A control already tapped counts as done, so the caller keeps waiting for its
                // screen without tapping again.
                if (!tapped.add(v)) return true;
                System.out.println("[start] tapping " + name);
                v.performClick();
                return true;
            }
        }
        return false;
    }

    private static <T extends View> T find(View v, Class<T> type) {
        // Only shown views match; the first in depth-first order is returned.
        if (type.isInstance(v) && v.isShown()) return type.cast(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                T t = find(g.getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Lets the main looper and the app's background threads run for a few seconds of app time. */
    private static void settle(Activity screen) throws InterruptedException {
        // Up to 30 rounds of 200 ms, 6 s of app time; a finishing screen ends it after 3 rounds,
        // and a null screen always takes all 30.
        for (int i = 0; i < 30 && (screen == null || !screen.isFinishing() || i < 3); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
    }

    private static List<String> visibleText(View v, List<String> out) {
        // A hidden view hides its whole subtree, so nothing under it is read.
        if (!v.isShown()) return out;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // Text is trimmed and blank lines are dropped.
            if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) visibleText(g.getChildAt(i), out);
        }
        return out;
    }
}
