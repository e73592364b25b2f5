package com.melmetec.tbrowser;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melmetec.tchat.app.BaseApp;
import com.melmetec.webviewkit.jsbridge.JSMessage;
import com.melmetec.webviewkit.webview.SSWebView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The browser tests' start: the app from the manifest with its modules created, a wait that runs the app's threads,
 * and a page's side of the JS bridge (what the bridge script index.min.js does in a WebView, which runs no JavaScript
 * under Robolectric).
 */
public final class AppStart {
    private AppStart() {
    }

    /** The running app once BaseApp has created, started and registered its modules. */
    public static BaseApp started() {
        BaseApp app = (BaseApp) RuntimeEnvironment.getApplication();
        // The result is not checked. After the wait runs out, the app is returned whether or not
        // init succeeded.
        waitFor(app::isAppInitSuccess);
        return app;
    }

    /** Runs the main looper (and lets the app's background threads work) until the condition holds, for up to 10 s. */
    public static boolean waitFor(BooleanSupplier condition) {
        // There are 500 rounds. Each runs 10 ms of looper time and sleeps 20 ms: about 10 s of
        // real sleep and 5 s of looper time in all.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is kept set for the caller, and the wait ends with false.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        // One last check after the final round's sleep.
        return condition.getAsBoolean();
    }

    public static BrowserActivity open(Intent intent) {
        assertNotNull("no browser started", intent);
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().visible().get();
        // The fragment and its WebView are made after setup, so the wait covers both.
        AppStart.waitFor(() -> browser.getmCurrentFragment() != null && browser.getmCurrentFragment().getmWebview() != null);
        return browser;
    }

    /** The next screen the app started of this class, passing over the others (e.g. the gesture lock the app puts up). */
    public static Intent nextStarted(Class<? extends Activity> screen) {
        Intent intent;
        // Each getNextStartedActivity call takes that intent off the queue. Screens passed over
        // here are gone for later calls, and null means none matched.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    /** What the WebView does when its page has loaded. */
    public static void pageFinished(SSWebView web) {
        String url = shadowOf(web).getLastLoadedUrl();
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        // waitFor(() -> true) runs the main looper for one 10 ms round, so the work posted by
        // onPageFinished gets done.
        AppStart.waitFor(() -> true);
    }

    /** What the page's bridge script does for callHandler: it signals a waiting message, then hands over its queue. */
    public static void pageCalls(SSWebView web, String handlerName, String data, String callbackId) throws Exception {
        JSMessage message = new JSMessage();
        message.setHandlerName(handlerName);
        message.setData(data);
        message.setCallbackId(callbackId);
        SSWebView.JsCall page = web.new JsCall();
        // The script first signals a queued message through this URL. Native code answers by
        // loading _fetchQueue.
        page.getData("yy://__QUEUE_MESSAGE__/");
        AppStart.waitFor(() -> "javascript:WebViewJavascriptBridge._fetchQueue();".equals(shadowOf(web).getLastLoadedUrl()));
        assertEquals("javascript:WebViewJavascriptBridge._fetchQueue();", shadowOf(web).getLastLoadedUrl());
        // The queue comes back inside a URL, so the JSON array is URL-encoded.
        page.getData("yy://return/_fetchQueue/" + URLEncoder.encode("[" + message.toJson() + "]", "UTF-8"));
    }

    /** The last message native code handed to the page's bridge script (_handleMessageFromNative('...')), or null. */
    public static JSMessage lastMessageToPage(SSWebView web) {
        String prefix = "javascript:WebViewJavascriptBridge._handleMessageFromNative('";
        String url = shadowOf(web).getLastLoadedUrl();
        if (url == null || !url.startsWith(prefix)) {
            return null;
        }
        // The closing "');" is cut off and backslash escapes are undone. \n, \t and \r become
        // control characters, and any other escaped character stands as itself, e.g. \' gives '. A
        // lone trailing backslash is kept.
        String literal = url.substring(prefix.length(), url.length() - "');".length());
        StringBuilder json = new StringBuilder();
        for (int i = 0; i < literal.length(); i++) {
            char c = literal.charAt(i);
            if (c == '\\' && i + 1 < literal.length()) {
                c = literal.charAt(++i);
                c = c == 'n' ? '\n' : c == 't' ? '\t' : c == 'r' ? '\r' : c;
            }
            json.append(c);
        }
        return JSMessage.toObject(json.toString());
    }

    /** Waits for the page to get the answer to its call with this callbackId. */
    public static JSMessage answerTo(SSWebView web, String callbackId) {
        // Other messages may reach the page first. Only one whose responseId matches ends the
        // wait.
        waitFor(() -> lastMessageToPage(web) != null && callbackId.equals(lastMessageToPage(web).getResponseId()));
        JSMessage answer = lastMessageToPage(web);
        assertNotNull("no answer to " + callbackId, answer);
        assertEquals(callbackId, answer.getResponseId());
        return answer;
    }

    /**
     * The text of every shown, non-empty TextView in the window, joined with "|". Hidden views and
     * their children are left out.
     */
    public static String visibleText(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return String.join("|", out);
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
