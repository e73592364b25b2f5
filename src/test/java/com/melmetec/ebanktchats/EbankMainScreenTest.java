package com.melmetec.ebanktchats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.melmetec.activity.NewMainActivity;
import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.emainui.R;
import com.melmetec.standin.ContactsHandlers;
import com.melmetec.standin.MstpServer;
import com.melmetec.standin.SignInServer;
import com.melmetec.tbrowser.AppStart;
import com.melmetec.tchat.ebankfragment.CustomBrowserLeftFragment;
import com.melmetec.tchat.app.AppTestSupport;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.contacts.util.ContactsSPUtils;
import com.melmetec.tchat.ebankfragment.CustomBrowserMainFragment;
import com.melmetec.tchat.ebankfragment.EBankBrowserMainFragment;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchats.UserFlow;
import com.melmetec.webviewkit.webview.SSWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;

/**
 * The e-bank screen, reached signed in from the main screen's e-bank card: its two pages are the bank's web pages on
 * this machine's server, and a bridge function that opens a screen from a page gets that screen's result.
 */
@RunWith(RobolectricTestRunner.class)
public class EbankMainScreenTest {

    /**
     * The page URLs come from product config, so this test follows whatever the config names
     * rather than fixed addresses.
     */
    @Test
    public void theEbankCardOpensTheScreenShowingTheBanksPages() throws Exception {
        EbankMainActivity ebank = openedFromTheCard("13800000221", "10221");
        SSWebView main = page(ebank, R.id.main_welcome_main, CustomBrowserMainFragment.class);
        SSWebView mine = page(ebank, R.id.mybrowserContent, CustomBrowserLeftFragment.class);
        assertEquals(SCPSystemUtil.getProductConfig("EbankMainUrl"), shadowOf(main).getLastLoadedUrl());
        assertEquals(SCPSystemUtil.getProductConfig("EbankLeftMainUrl"), shadowOf(mine).getLastLoadedUrl());
        // The screen's visible texts are the failure message, so a failing run shows what was on
        // screen instead of the expected page.
        assertFalse(UserFlow.texts(ebank).toString(), UserFlow.texts(ebank).contains("Try again"));
        // The main page is loaded over loopback on the configured private port, and the checks
        // below tie the loaded address to that server.
        Uri address = Uri.parse(shadowOf(main).getLastLoadedUrl());
        assertEquals("127.0.0.1", address.getHost());
        assertEquals(SCPSystemUtil.getProductConfig("PrivateServerPort"), String.valueOf(address.getPort()));
        // The same path is fetched from MstpServer to show that the served page really calls
        // ChooseFileFunction. The result may be null, so it is checked before contains.
        String html = MstpServer.get().handle(new MstpServer.Request("GET", address.getPath(), null, "", null, new HashMap<>()));
        assertTrue(html, html != null && html.contains("callHandler('ChooseFileFunction'"));

        // Each bridge call in these tests comes after pageFinished, as it does in a loaded page.
        AppStart.pageFinished(main); // what the page's script does once loaded: it sets its title
        AppStart.pageCalls(main, "SetTitleFunction", "{\"title\":\"E-bank\"}", "cb-title");
        // The title arrives through the bridge, so the assertion polls the visible texts instead
        // of reading them once.
        assertTrue(UserFlow.texts(ebank).toString(), UserFlow.waitFor(() -> UserFlow.texts(ebank).contains("E-bank")));
    }

    @Test
    public void aFileChosenFromTheBanksPageComesBackToThePage() throws Exception {
        EbankMainActivity ebank = openedFromTheCard("13800000222", "10222");
        SSWebView main = page(ebank, R.id.main_welcome_main, CustomBrowserMainFragment.class);
        File receipt = new File(ebank.getCacheDir(), "receipt.pdf");
        Files.write(receipt.toPath(), "%PDF-1.4 receipt".getBytes());

        ShadowActivity.IntentForResult chooser = attach(ebank, main, "cb-attach");
        // The result must carry the chooser's own intent, so the activity matches it to the
        // FILE_CHOOSE request that attach checked.
        shadowOf(ebank).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(receipt)));
        String answer = String.valueOf(AppStart.answerTo(main, "cb-attach").getResponseData());
        // A chosen file answers the page's callback with ret 0, the file's name and its full path.
        assertTrue(answer, answer.contains("\"ret\":0") && answer.contains("receipt.pdf") && answer.contains(receipt.getPath()));
    }

    @Test
    public void aCancelledChoiceAnswersThePageWithTheCancel() throws Exception {
        EbankMainActivity ebank = openedFromTheCard("13800000223", "10223");
        SSWebView main = page(ebank, R.id.main_welcome_main, CustomBrowserMainFragment.class);

        ShadowActivity.IntentForResult chooser = attach(ebank, main, "cb-cancel");
        shadowOf(ebank).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        String answer = String.valueOf(AppStart.answerTo(main, "cb-cancel").getResponseData());
        // A cancelled choice still answers the page's callback, with ret -2, so the page is not
        // left waiting.
        assertTrue(answer, answer.contains("\"ret\":-2"));
    }

    @Test
    public void aMenuButtonWhoseIconThePageGivesAsPlainBase64IsShown() throws Exception {
        EbankMainActivity ebank = openedFromTheCard("13800000224", "10224");
        SSWebView main = page(ebank, R.id.main_welcome_main, CustomBrowserMainFragment.class);
        AppStart.pageFinished(main);
        // The icon is bare base64 text with no data: prefix.
        String png = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==";
        AppStart.pageCalls(main, "RegisterMenuFunction", "[{\"type\":1,\"menuId\":\"share\",\"iconNormalBase64\":\"" + png + "\"}]", "cb-menu");
        // The menu button is looked up inside the main fragment's view, not the activity's.
        View button = ebank.getSupportFragmentManager().findFragmentById(R.id.main_welcome_main).getView().findViewById(R.id.btn_action);
        assertTrue("the page's menu button is not shown", UserFlow.waitFor(button::isShown));
    }

    /** Signed in from the app's start, the user taps the main screen's e-bank card: it slides out, then opens the e-bank. */
    private static EbankMainActivity openedFromTheCard(String phone, String uaid) throws Exception {
        // Each test resets the sign-in users and uses its own phone and uaid pair.
        SignInServer.reset().addUser(phone, "Pass1234", uaid);
        ContactsHandlers.addUser(MstpServer.get(), uaid, "Wang", phone);
        UserFlow.signedIn(phone, "Pass1234");
        Intent main = UserFlow.nextStarted(NewMainActivity.class);
        UserFlow.open(main); // the main screen makes a company (here the friends circle) current
        // The company id is "0" until the main screen makes one current. Saving the user type
        // before this wait would key it to "0".
        assertTrue(UserFlow.waitFor(() -> !"0".equals(Base.getCurrentUserCompanyId())));
        // a bank customer there (user type "1", the bank's answer): back on the main screen, its tab bar shows the card
        ContactsSPUtils.saveLastUserType(Base.getCurrentUserUaid(), Base.getCurrentUserCompanyId(), "1");
        // The main screen is opened again so that its tab bar reads the saved user type.
        NewMainActivity home = UserFlow.open(main);
        View card = home.findViewById(R.id.floatingCardView);
        tap(card); // the folded card slides out
        // A second of main-looper time lets the slide-out finish. Without it the second tap would
        // meet the folded card again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(card); // the slid-out card opens the e-bank
        return UserFlow.open(UserFlow.nextStarted(MelmetecEbankMainActivity.class));
    }

    /** A user's tap on the card (it shows no label, only its picture). */
    private static void tap(View card) {
        // performClick runs even on a hidden or zero-sized view, so this check makes a tap count
        // only where a user could tap.
        assertTrue("the e-bank card is not shown with a size", card.isShown() && card.getWidth() > 0 && card.getHeight() > 0);
        card.performClick();
    }

    /** The web page of the screen's fragment in that container, once the fragment has made its WebView. */
    private static SSWebView page(EbankMainActivity ebank, int container, Class<?> kind) {
        // Both pages' fragments are EBankBrowserMainFragment. The wait covers both the fragment
        // being added and its WebView being made.
        assertTrue(UserFlow.waitFor(() -> ebank.getSupportFragmentManager().findFragmentById(container) instanceof EBankBrowserMainFragment
                && ((EBankBrowserMainFragment) ebank.getSupportFragmentManager().findFragmentById(container)).getmWebview() != null));
        EBankBrowserMainFragment fragment = (EBankBrowserMainFragment) ebank.getSupportFragmentManager().findFragmentById(container);
        // The exact class is checked so that the main and left containers cannot be mixed up.
        assertEquals(kind, fragment.getClass());
        return fragment.getmWebview();
    }

    /** The page's "Attach a receipt": it calls ChooseFileFunction for a file, which opens the file choice for its result. */
    private static ShadowActivity.IntentForResult attach(EbankMainActivity ebank, SSWebView main, String callbackId) throws Exception {
        AppStart.pageFinished(main);
        // Earlier starts are cleared so that the start found next belongs to this call.
        UserFlow.clearStarted();
        AppStart.pageCalls(main, "ChooseFileFunction", "{\"selectType\":2}", callbackId);
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // The one-element array carries the found start out of the lambda, which can only capture
        // effectively final locals.
        assertTrue("no file choice opened", UserFlow.waitFor(() -> (started[0] = shadowOf(ebank).getNextStartedActivityForResult()) != null));
        assertEquals(BrowserFunctionMgr.FILE_CHOOSE, started[0].requestCode);
        assertEquals(Intent.ACTION_CHOOSER, started[0].intent.getAction());
        // the user takes a moment to choose (meanwhile the function, on the browser's thread, notes its call)
        long chosen = System.currentTimeMillis() + 300;
        // The wait's result is ignored. It only lets the time pass.
        UserFlow.waitFor(() -> System.currentTimeMillis() > chosen);
        return started[0];
    }

    @Test
    public void aUserWhoIsNoBankCustomerSeesNoBankCard() {
        // With no sign-in and no saved user type, the main screen must hide the card.
        AppTestSupport.started();
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().visible().get();
        assertFalse(main.findViewById(R.id.floatingCardView).isShown());
    }
}
