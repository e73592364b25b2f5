package com.melmetec.tchat.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.media.AudioManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.melmetec.baseui.BaseUi;
import com.melmetec.baseui.helper.QrCodeComponentInterface;
import com.melmetec.qrcodeui.ui.QrCodeDisplay;
import com.melmetec.qrcodeui.ui.QuickResponseCodeAuthorize2PcLogin;
import com.melmetec.standin.MstpServer;
import com.melmetec.tchat.download.ServicesFlow;
import com.melmetec.tchats.UserFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

/**
 * QR code: a code the user picks from the album on the scan screen, a PC's sign-in code, which the user authorises; the
 * user's own code (my details), whose card a scan looks up.
 */
@RunWith(RobolectricTestRunner.class)
public class QrCodeTest {

    /** A picture of a QR code holding the text, as a PNG file. */
    private static File picture(String text) throws Exception {
        return picture(text, "code.png");
    }

    private static File picture(String text, String name) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) {
                image.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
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
    public void myQrCodeShowsAndAScanOfItLooksUpMyCard() throws Exception {
        MstpServer server = ServicesFlow.signedIn("13800000016", "10116");
        // my details (the drawer's and settings' user row): the QR code row
        Activity details = UserFlow.open(new Intent("IntentAction_PersonDetailEditActivity")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()).putExtra("uaId", "10116"));
        UserFlow.clearStarted();
        details.findViewById(com.melmetec.contactui.R.id.qrcode_layout).performClick(); // the row shows no label yet (issue 17's layout)
        Activity display = UserFlow.open(UserFlow.nextStarted(QrCodeDisplay.class));
        assertTrue("no code shows", UserFlow.waitFor(() -> shownBitmap(display.getWindow().getDecorView()) != null));
        String shown = read(shownBitmap(display.getWindow().getDecorView()));
        assertTrue(shown, shown.startsWith("http://127.0.0.1:8091/share?qrCodeKey="));
        String key = shown.substring(shown.indexOf("qrCodeKey=") + 10);
        assertTrue("my card is not kept under the code's key", String.valueOf(server.store("qrCodes").get(key)).contains("\"cUAId\":\"10116\""));

        // a code whose key the server does not know (a mistake) finds no card; my own code finds mine: I am in my list
        scanFromAlbum(picture("http://127.0.0.1:8091/share?qrCodeKey=qk-unknown", "unknown.png"));
        assertTrue(UserFlow.waitFor(() -> "qrcode invalid".equals(latestToast())));
        scanFromAlbum(picture(shown, "mine.png"));
        String known = RuntimeEnvironment.getApplication().getString(com.melmetec.qrcodeui.R.string.scp_contact_slready_a_good_friend);
        assertTrue(latestToast(), UserFlow.waitFor(() -> known.equals(latestToast())));
    }

    /** The text of the toast shown last. */
    private static String latestToast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null || t.getView() == null ? null : texts(t.getView());
    }

    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder b = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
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

    /** The picture a shown image view holds, or null. */
    private static Bitmap shownBitmap(View v) {
        if (v instanceof ImageView && v.isShown() && ((ImageView) v).getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap() != null) {
            return ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            Bitmap found = shownBitmap(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** What a scanner reads from the QR code picture, shown on a white screen. */
    private static String read(Bitmap b) throws Exception {
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        for (int i = 0; i < px.length; i++) {
            if ((px[i] >>> 24) == 0) px[i] = 0xFFFFFFFF; // a transparent pixel shows the screen's white
        }
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(),
                b.getHeight(), px))), Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
    }
}
