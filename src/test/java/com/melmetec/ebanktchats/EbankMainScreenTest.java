package com.melmetec.ebanktchats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.melmetec.activity.NewMainActivity;
import com.melmetec.emainui.R;
import com.melmetec.tchat.app.AppTestSupport;
import com.melmetec.tchat.ebankfragment.CustomBrowserMainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The e-bank main screen, reached from the floating bank card of the app's main screen. */
@RunWith(RobolectricTestRunner.class)
public class EbankMainScreenTest {

    @Test
    public void floatingCardOpensTheEbankScreenWithItsBrowserPages() {
        AppTestSupport.started();
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().visible().get();
        View card = main.findViewById(R.id.floatingCardView);
        card.performClick(); // the folded card slides out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        card.performClick(); // the unfolded card opens the e-bank
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull("e-bank opened", next);
        EbankMainActivity ebank = (EbankMainActivity) Robolectric.buildActivity(MelmetecEbankMainActivity.class, next)
                .setup().visible().get();
        Fragment page = ebank.getSupportFragmentManager().findFragmentById(R.id.main_welcome_main);
        assertTrue(page instanceof CustomBrowserMainFragment);
        assertNotNull(ebank.getSupportFragmentManager().findFragmentById(R.id.mybrowserContent));
    }
}
