package com.melmetec.ebanktchats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.contacts.util.ContactsSPUtils;
import com.melmetec.tchat.ebankfragment.CustomBrowserMainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The e-bank main screen, reached from the floating bank card that the main screen's tab bar shows to bank customers. */
@RunWith(RobolectricTestRunner.class)
public class EbankMainScreenTest {

    @Test
    public void floatingCardOpensTheEbankScreenWithItsBrowserPages() {
        AppTestSupport.started();
        // a bank customer (user type "1"): the tab bar shows the bank card
        ContactsSPUtils.saveLastUserType(Base.getCurrentUserUaid(), Base.getCurrentUserCompanyId(), "1");
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().visible().get();
        View card = main.findViewById(R.id.floatingCardView);
        assertTrue("no bank card shown", card.isShown() && card.getWidth() > 0);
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

    @Test
    public void aUserWhoIsNoBankCustomerSeesNoBankCard() {
        AppTestSupport.started();
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().visible().get();
        assertFalse(main.findViewById(R.id.floatingCardView).isShown());
    }
}
