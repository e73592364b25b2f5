package com.melmetec.tchat.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.melmetec.baseui.BaseUi;
import com.melmetec.baseui.helper.QrCodeComponentInterface;
import com.melmetec.qrcodeui.ui.QuickResponseCodeAuthorize2PcLogin;
import com.melmetec.standin.MstpServer;
import com.melmetec.tchat.download.ServicesFlow;
import com.melmetec.tchats.UserFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

/**
 * QR code: a code the user picks from the album on the scan screen, a PC's sign-in code, which the user authorises;
 * a link to a site the product does not allow opens only after the user agrees.
 */
@RunWith(RobolectricTestRunner.class)
public class QrCodeTest {

    /** A picture of a QR code holding the text, as a PNG file. */
    private static File picture(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) {
                image.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "code.png");
        ImageIO.write(image, "png", f);
        return f;
    }

    @Test
    public void aPcSignInCodeFromAPictureIsAuthorised() throws Exception {
        MstpServer server = ServicesFlow.signedIn("13800000012", "10112");
        server.store("pcLogins").put("pc-7", "WAITING"); // the PC shows its sign-in code
        File code = picture("https://127.0.0.1/pc?loginQRCode=pc-7");

        scanFromAlbum(code);

        Intent next = UserFlow.nextStarted();
        assertNotNull("the code led to no screen", next);
        assertEquals(QuickResponseCodeAuthorize2PcLogin.class.getName(), next.getComponent().getClassName());
        assertEquals("SCANNED", server.store("pcLogins").get("pc-7"));
        Activity authorize = UserFlow.open(next);
        authorize.findViewById(com.melmetec.qrcodeui.R.id.qrcodeAuthor_OK).performClick();
        assertTrue(UserFlow.waitFor(() -> "CONFIRMED".equals(server.store("pcLogins").get("pc-7"))));
        assertTrue("the screen stayed after the PC was signed in", UserFlow.waitFor(authorize::isFinishing));
    }

    @Test
    public void theReplyToAScannedFileShareOpensTheSharedFileList() throws Exception {
        ServicesFlow.signedIn("13800000013", "10113");
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_SILENT); // the phone is on silent: the scan plays no beep
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ((QrCodeComponentInterface) BaseUi.getComponentByName("com.melmetec.tchat.qrcode.TQrCode"))
                .jumpScannerActivity(from);
        UserFlow.open(UserFlow.nextStarted());
        UserFlow.clearStarted();
        Intent reply = new Intent("268435749"); // the shared files of a scanned share code arrived
        reply.putExtra("WI_MSG_RET", "0");
        reply.putExtra("shareinfo_list", "[]");
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(reply);

        Intent next = UserFlow.nextStarted();
        assertNotNull("the shared file list did not open", next);
        assertEquals("[]", next.getStringExtra("shareinfo_list"));
    }

    @Test
    public void aScannedLinkToAnotherSiteAsksFirstThoughItsAddressNamesAnAllowedEntry() throws Exception {
        ServicesFlow.signedIn("13800000014", "10114");
        String link = "https://news.example.org/story?from=msgapp"; // "msgapp" is an allowed entry, not this site

        scanFromAlbum(picture(link));

        assertTrue("the link opened without the warning", UserFlow.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()));
        assertNull("the link opened before the user agreed",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(com.melmetec.sinosunuilib.R.id.positive_bt).performClick();
        Intent browser = UserFlow.nextStarted();
        assertNotNull("the agreed link did not open", browser);
        assertEquals(link, browser.getStringExtra("key_url"));
    }

    /** The user picks the picture from the album on the scan screen (the conversation list's scan menu). */
    private static void scanFromAlbum(File code) throws Exception {
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_SILENT); // the phone is on silent: the scan plays no beep
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        UserFlow.clearStarted();
        ((QrCodeComponentInterface) BaseUi.getComponentByName("com.melmetec.tchat.qrcode.TQrCode"))
                .jumpScannerActivity(from);
        UserFlow.open(UserFlow.nextStarted());
        UserFlow.clearStarted();
        Intent picked = new Intent("com.melmetec.tchat.return.image.path.broadCast"); // what the album hands back
        picked.putStringArrayListExtra("bundle_key", new ArrayList<>(Collections.singletonList(code.getPath())));
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(picked);
    }
}
