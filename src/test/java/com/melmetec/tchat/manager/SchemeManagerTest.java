package com.melmetec.tchat.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.melmetec.tchat.app.AppTestSupport;
import com.melmetec.tchat.ui.activity.ShowVerifyActivity;
import com.melmetec.tchats.AgreementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Scheme links (tchat://openaction?...) open the screen or system action they name, with their parameters. */
@RunWith(RobolectricTestRunner.class)
public class SchemeManagerTest {

    @Test
    public void nativeLinksOpenTheNamedScreenWithTypedExtrasAndDialLinksDial() {
        AppTestSupport.started();
        // The assertions read started intents from this activity's shadow, so the manager's start
        // has to be recorded on this activity for them to see it.
        AgreementActivity current = Robolectric.buildActivity(AgreementActivity.class).setup().get();

        // Every datalist value is a JSON string; the entry's type decides the extra's type, so "5"
        // must arrive as int 5 and "true" as boolean true.
        SchemeManager.getInstance().openDeepLink(Uri.parse("tchat://openaction").buildUpon()
                .appendQueryParameter("type", "native")
                .appendQueryParameter("action", "IntentAction_ShowVerifyActivity")
                .appendQueryParameter("datalist", "[{\"key\":\"count\",\"type\":\"int\",\"value\":\"5\"},"
                        + "{\"key\":\"name\",\"type\":\"string\",\"value\":\"Li\"},"
                        + "{\"key\":\"on\",\"type\":\"bool\",\"value\":\"true\"}]")
                .build());
        // getNextStartedActivity takes the oldest recorded start, so the dial link below is read
        // by a second call.
        Intent screen = shadowOf(current).getNextStartedActivity();
        assertEquals(ShowVerifyActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals(5, screen.getIntExtra("count", 0));
        assertEquals("Li", screen.getStringExtra("name"));
        assertTrue(screen.getBooleanExtra("on", false));

        // A "uri" entry keyed "tel" becomes the intent's data rather than an extra, and the action
        // is a system action, not a screen name.
        SchemeManager.getInstance().openDeepLink(Uri.parse("tchat://openaction").buildUpon()
                .appendQueryParameter("type", "native")
                .appendQueryParameter("action", "ACTION_DIAL")
                .appendQueryParameter("datalist", "[{\"key\":\"tel\",\"type\":\"uri\",\"value\":\"10086\"}]")
                .build());
        Intent dial = shadowOf(current).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:10086"), dial.getData());
    }

    @Test
    public void valuesWithPlusAndPercentSignsArriveAsTheLinkGivesThem() {
        AppTestSupport.started();
        AgreementActivity current = Robolectric.buildActivity(AgreementActivity.class).setup().get();

        // The builder encodes "C++ 100%" as "C%2B%2B%20100%25"; decoding '+' as a space, or
        // decoding twice, would give a different string.
        SchemeManager.getInstance().openDeepLink(Uri.parse("tchat://openaction").buildUpon()
                .appendQueryParameter("type", "native")
                .appendQueryParameter("action", "IntentAction_ShowVerifyActivity")
                .appendQueryParameter("datalist", "[{\"key\":\"name\",\"type\":\"string\",\"value\":\"C++ 100%\"}]")
                .build());
        assertEquals("C++ 100%", shadowOf(current).getNextStartedActivity().getStringExtra("name"));
    }

    @Test
    public void aWebLinkOpensItsUrlAsTheLinkGivesIt() {
        AppTestSupport.started();
        AgreementActivity current = Robolectric.buildActivity(AgreementActivity.class).setup().get();

        // The url already holds %2B, so the link carries it as %252B; the expected url shows that
        // exactly one level of decoding is applied.
        SchemeManager.getInstance().openDeepLink(Uri.parse("tchat://openaction").buildUpon()
                .appendQueryParameter("type", "web")
                .appendQueryParameter("url", "https://example.com/s?q=C%2B%2B")
                .build());
        assertEquals("https://example.com/s?q=C%2B%2B", shadowOf(current).getNextStartedActivity().getStringExtra("key_url"));
    }
}
