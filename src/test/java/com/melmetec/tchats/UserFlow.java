package com.melmetec.tchats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.CookieManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.melmetec.standin.MstpServer;
import com.melmetec.standin.SignInServer;
import com.melmetec.standin.UserHandlers;
import com.melmetec.baseui.util.NetWorkStateObservalHelper;
import com.melmetec.chatui.util.ShareUtils;
import com.melmetec.contactui.ContactUi;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.constants.UserConstants;
import com.melmetec.tchat.policyengine.PolicyEngine;
import com.melmetec.tchat.robotplugin.model.IntentParam;
import com.melmetec.tchat.user.TUser;
import com.melmetec.tchat.user.util.LoginResultUtil;
import com.melmetec.tchat.util.DateUtil;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.userui.ui.AppAuthCompletedActivity;
import com.melmetec.userui.ui.WiLoginActivity;
import com.melmetec.userui.util.UserUtils;

import net.openid.appauth.AuthorizationManagementActivity;
import net.openid.appauth.RedirectUriReceiverActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import androidx.core.content.FileProvider;
import com.melmetec.tchat.constants.ConfigData;
import java.nio.file.Paths;
import org.robolectric.shadows.ShadowEnvironment;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import sun.misc.Unsafe;

/** The user part's tests' steps: the app from its start, the screens it opens next, waiting, visible text. */
public final class UserFlow {
    private UserFlow() {
    }

    /**
     * Each test runs a new app in the same JVM. The app installs the JVM-wide URL stream handler factory once per
     * process (AuthOperation), which the JVM allows only once: the previous test's app's factory is taken away
     * before this test's app builds its modules (they are built after the first main-loop turn).
     */
    public static void newProcess() {
        try {
            Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            Unsafe unsafe = (Unsafe) theUnsafe.get(null);
            Field factory = URL.class.getDeclaredField("factory");
            unsafe.putObjectVolatile(unsafe.staticFieldBase(factory), unsafe.staticFieldOffset(factory), null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // a new process starts with no screens, no lock screen asked for, no gesture loaded and nothing shared
        ReflectionHelpers.setStaticField(MyActivityManager.class, "instance", null);
        ReflectionHelpers.setStaticField(NetWorkStateObservalHelper.class, "instance", null); // its receiver is the old app's
        ReflectionHelpers.setStaticField(DateUtil.class, "lastClickTime", 0L); // no click of an earlier process to wait for
        ReflectionHelpers.setStaticField(ContactUi.class, "instance", null); // it holds the old app's contacts module
        ReflectionHelpers.setStaticField(PolicyEngine.class, "instance", null); // the old app's engine was released on its logout
        for (String user : new String[]{"currentUserCompanyId", "currentUserUaid", "currentUserToken", "currentUserPhone",
                "unloginToken", "lastUserCompanyId"}) {
            ReflectionHelpers.setStaticField(AbstractBase.class, user, null); // no user of the old process
        }
        ReflectionHelpers.setStaticField(AbstractBase.class, "currentUserCompanyName", "");
        UserUtils.setIsIntoGesture(false);
        UserConstants.isInviteFinish = true; // no invitation screen of an old process is open
        for (String flag : new String[]{"gestrueEnable", "fingerPrintEnable", "faceUnlockEnable"}) {
            ReflectionHelpers.setStaticField(TUser.class, flag, false);
        }
        ReflectionHelpers.setStaticField(TUser.class, "gesturePassword", "");
        ShareUtils.clearAllShareData();
    }

    /**
     * The folders the app hands files from: Robolectric gives each test new ones, while FileProvider keeps the roots of
     * the first test that used it and ConfigData the external storage of the first test. A device keeps both, so the
     * provider's roots are made anew and the external storage is the one the app's paths name.
     */
    public static void sameFoldersAsTheApp() {
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(ConfigData.ENV_PATH));
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
    }

    /** The running app once its modules are created and started. */
    public static BaseApp started() {
        newProcess();
        BaseApp app = (BaseApp) RuntimeEnvironment.getApplication();
        try {
            // the user has granted what the app asks for
            shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
        waitFor(app::isAppInitSuccess);
        // the start's work is over (the policy engine's thread runs), as when a user first acts
        waitFor(() -> ReflectionHelpers.getField(PolicyEngine.getInstance(), "workHandler") != null);
        return app;
    }

    /** Runs the main looper (and lets the app's threads work) until the condition holds, for up to 30 s (a loaded machine is slow). */
    public static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /**
     * The app's start to the sign-in, as a user goes through it: the welcome screen (the privacy terms agreed), on the
     * first start the user guide to its last page and its start button. Returns the sign-in screen the app opens
     * (AppAuth's management activity), which has started the in-app browser on the sign-in page.
     */
    public static ActivityController<Activity> startToSignIn() throws Exception {
        started();
        open(new Intent(RuntimeEnvironment.getApplication(), WiWelcomeActivity.class));
        Dialog terms = ShadowDialog.getLatestDialog();
        if (terms != null && terms.isShowing()) {
            ((Button) terms.findViewById(com.melmetec.mainui.R.id.bt_positive)).performClick();
        }
        Intent next = nextStarted();
        assertNotNull("the welcome screen led nowhere", next);
        if (UserGuideActivity.class.getName().equals(next.getComponent().getClassName())) {
            UserGuideActivity guide = open(next);
            ViewPager pager = guide.findViewById(com.melmetec.mainui.R.id.mypager);
            pager.setCurrentItem(pager.getAdapter().getCount() - 1);
            waitFor(() -> true);
            View start = null;
            for (int i = 0; i < pager.getChildCount(); i++) {
                View v = pager.getChildAt(i).findViewById(com.melmetec.mainui.R.id.welcome_btnstart);
                if (v != null) start = v;
            }
            start.performClick();
            next = nextStarted();
            assertNotNull("the start button began no sign-in", next);
        }
        @SuppressWarnings("unchecked")
        ActivityController<Activity> c = Robolectric.buildActivity(
                (Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup();
        return c;
    }

    /**
     * What the user does on the sign-in page the in-app browser shows: the page is loaded, the phone and password
     * are posted with its form, and the browser keeps the session cookie the server sets. Returns where the server
     * sends the browser next (the app's redirect uri with the code), or the page again on wrong credentials.
     */
    public static String signInOnPage(String pageUrl, String phone, String password) {
        SignInServer server = SignInServer.get();
        SignInServer.Response page = server.handle("GET", Uri.parse(pageUrl), new HashMap<>(), "");
        String action = page.body.split("action=\"")[1].split("\"")[0].replace("&amp;", "&");
        SignInServer.Response sent = server.handle("POST", Uri.parse(action), new HashMap<>(),
                "phone=" + Uri.encode(phone) + "&password=" + Uri.encode(password));
        if (sent.header("Set-Cookie") != null) {
            CookieManager.getInstance().setCookie(action, sent.header("Set-Cookie"));
        }
        return sent.code == 302 ? sent.header("Location") : null;
    }

    /**
     * The user signs in from the app's start on the sign-in page and is taken back to the app (AppAuth's
     * completion screen), then the app logs the user in. Returns when the user is logged in.
     */
    public static void signedIn(String phone, String password) throws Exception {
        signInOn(startToSignIn(), phone, password);
        assertTrue("not logged in", waitFor(() -> BaseApp.getTUser().getLoginState() == 2
                && phone.equals(Base.getCurrentUserPhone())));
    }

    /**
     * On the sign-in screen the app opened (AppAuth's, which has started the in-app browser on the sign-in page), the
     * user signs in; the browser hands the redirect back to the app, which shows AppAuth's completion screen.
     */
    public static void signInOn(ActivityController<? extends Activity> signIn, String phone, String password) throws Exception {
        Intent browser; // the in-app browser on the sign-in page (screens the app starts meanwhile are passed)
        while ((browser = nextStarted()) != null && browser.getStringExtra(IntentParam.KEY_URL) == null) {
        }
        signIn.pause().stop();
        String redirect = signInOnPage(browser.getStringExtra(IntentParam.KEY_URL), phone, password);
        open(new Intent(Intent.ACTION_VIEW, Uri.parse(redirect)).setClass(signIn.get(), RedirectUriReceiverActivity.class));
        Intent response; // the redirect handed to AppAuth's screen (not a new sign-in the app asks for meanwhile)
        while ((response = nextStarted(AuthorizationManagementActivity.class)) != null && response.getData() == null) {
        }
        signIn.newIntent(response).restart().start().resume();
        open(nextStarted(AppAuthCompletedActivity.class));
    }

    /**
     * The app started, the account kept by the app server, and the user logs in on the login page with phone and
     * password. Returns the login page once the user is logged in.
     */
    public static WiLoginActivity loggedInWithPassword(String phone, String password, String uaid) throws Exception {
        started();
        UserHandlers.addAccount(MstpServer.get(), phone, LoginResultUtil.passwordToMd5(password,
                SCPSystemUtil.getItCryption()), uaid);
        WiLoginActivity login = open(new Intent("IntentAction_LoginPage").setPackage(BaseApp.getContext().getPackageName()));
        typeOnKeyboard(login.findViewById(com.melmetec.userui.R.id.loginview_inputphone_textfield), phone);
        typeOnKeyboard(login.findViewById(com.melmetec.userui.R.id.loginview_inputpassword_textfield), password);
        View loginButton = login.findViewById(com.melmetec.userui.R.id.loginview_loginuser_button);
        assertTrue("the login button is not enabled", loginButton.isEnabled());
        loginButton.performClick();
        assertTrue("not logged in", waitFor(() -> BaseApp.getTUser().getLoginState() == 2));
        return login;
    }

    /**
     * The user types into a secure-keyboard field (KeyboardEditText): touches the field, which shows the app's
     * keyboard, deletes what the field holds and taps each character's key, switching to digits, capitals or small
     * letters on the keyboard as needed. A field that already reads the text (the last account's phone) is left as is.
     */
    public static void typeOnKeyboard(View field, String text) {
        if (text.contentEquals(((TextView) field).getText())) return;
        touch(field);
        View keyboard = field.getRootView().findViewById(com.melmetec.keyboardui.R.id.keyboardMergeLayout);
        assertTrue("the secure keyboard is not shown", keyboard != null && waitFor(keyboard::isShown));
        for (int i = ((TextView) field).length(); i > 0; i--) tap(keyboard, "Del");
        assertEquals("what the field held is not deleted", 0, ((TextView) field).length());
        for (char c : text.toCharArray()) {
            String key = String.valueOf(c);
            String[] switches = Character.isDigit(c) ? new String[]{"123"}
                    : Character.isUpperCase(c) ? new String[]{"ABC", "Aa"} : new String[]{"ABC", "aA"};
            for (int i = 0; i < 3 && shownWithText(keyboard, key) == null; i++) {
                for (String s : switches) {
                    if (shownWithText(keyboard, s) != null) {
                        tap(keyboard, s);
                        break;
                    }
                }
            }
            tap(keyboard, key);
        }
    }

    /** A user's touch (down and up) in the middle of a shown view, through its window. */
    public static void touch(View v) {
        waitFor(() -> true);
        assertTrue("the touched view is not shown with a size", v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
        touchAt(v, v.getWidth() / 2f, v.getHeight() / 2f);
    }

    /** The same touch at a point of a shown view (e.g. a letter of an index bar). */
    public static void touchAt(View v, float x, float y) {
        waitFor(() -> true);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at[0] + x, at[1] + y, 0));
        waitFor(() -> true);
    }

    /** Forgets the screens the app started so far (the next one asked for is then the one a new action opens). */
    public static void clearStarted() {
        waitFor(() -> true);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** The next screen the app started (after waiting for it), or null. */
    public static Intent nextStarted() {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The next start of that screen (after waiting for it; screens the app starts meanwhile, e.g. the main one, are passed), or null. */
    public static Intent nextStarted(Class<?> screen) {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] next = new Intent[1];
        waitFor(() -> {
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) return (next[0] = i) != null;
            }
            return false;
        });
        return next[0];
    }

    /** Opens the screen an intent names, or the one the manifest resolves it to. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        assertNotNull("no screen was started", intent);
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        if (name == null) {
            ResolveInfo ri = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            assertNotNull("nothing in the manifest answers " + intent, ri);
            name = ri.activityInfo.name;
        }
        T a = (T) Robolectric.buildActivity((Class<T>) Class.forName(name), intent).setup().visible().get();
        waitFor(() -> true);
        return a;
    }

    /** The visible texts of a screen. */
    public static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView(), new ArrayList<>());
    }

    private static List<String> texts(View v, List<String> out) {
        if (!v.isShown()) return out;
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0) {
            out.add(((TextView) v).getText().toString().trim());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    /**
     * A user's tap on what shows the label on a screen: the shown view with that text, or the tappable row or button
     * that holds it, which must be shown and have a size. Returns the view tapped.
     */
    public static View tap(Activity a, String label) {
        return tap(a.getWindow().getDecorView(), label);
    }

    /** The same tap within a view (a dialog's window, a list row). */
    public static View tap(View root, String label) {
        waitFor(() -> true);
        View shown = shownWithText(root, label);
        assertNotNull("nothing shown reads " + label, shown);
        View row = shown;
        while (!row.hasOnClickListeners() && row != root && row.getParent() instanceof View) row = (View) row.getParent();
        if (!row.hasOnClickListeners()) row = shown;
        assertTrue(label + ": the tapped view is not shown with a size",
                row.isShown() && row.getWidth() > 0 && row.getHeight() > 0);
        row.performClick();
        waitFor(() -> true);
        return row;
    }

    /** The shown view within root whose text reads the text, or null. */
    public static View shownWithText(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shownWithText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The clickable part (the item's layout) of the list row showing the text (the list is scrolled to it). */
    public static View settingsEntry(SettingActivity settings, String text) {
        RecyclerView list = settings.findViewById(com.melmetec.mainui.R.id.rv_list);
        for (int pos = 0; pos < list.getAdapter().getItemCount(); pos++) {
            list.scrollToPosition(pos);
            waitFor(() -> true);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (withText(list.getChildAt(i), text) != null) return clickable(list.getChildAt(i));
            }
        }
        throw new AssertionError("no settings entry " + text);
    }

    private static View clickable(View v) {
        if (v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = clickable(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
