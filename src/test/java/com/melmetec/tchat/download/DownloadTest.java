package com.melmetec.tchat.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.download.message.FileDownloadInfo;
import com.melmetec.tchat.download.util.TdownloadUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchats.UserFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

/** Downloads: a file the user downloads from a page pauses a background (ad) download, which resumes after it. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    /**
     * A fixed seed gives the same bytes each run, and the two seeds give different files.
     */
    private static byte[] bytes(int size, long seed) {
        byte[] b = new byte[size];
        new Random(seed).nextBytes(b);
        return b;
    }

    /** What a page's download link (BrowserFragment.sendDownloadIntent) or the ad module sends to the downloader. */
    private static void send(String action, FileDownloadInfo info) {
        Intent intent = new Intent(action);
        intent.putExtra("TDOWNLOAD_INFO", JsonTools.bean2Json(info));
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(intent);
    }

    @Test
    public void aPageDownloadPausesTheAdDownloadFinishesInTheManagerAndTheAdResumes() throws Exception {
        ServicesFlow.signedIn("13800000011", "10111");
        try (ServicesFlow.FileServer files = new ServicesFlow.FileServer()) {
            // 1 << 20 is 1,048,576 bytes, or 128 pieces of 8 KB. At 20 ms a piece that takes at
            // least 2.56 s, so the ad is still loading when the page file is sent.
            byte[] ad = bytes(1 << 20, 1);
            byte[] report = bytes(300_000, 2);
            // Set before the ad is sent so its very first pieces are slowed.
            files.pieceDelayMs = 20;
            String adDir = RuntimeEnvironment.getApplication().getFilesDir() + "/ads/";
            send("TDOWNLOAD_ADVER_ACTION", new FileDownloadInfo("", files.put("/ad.png", ad), "ad.png", adDir, 0,
                    false, false, "DOWNLOAD_ADVER"));
            // At least one piece of the ad has left the server.
            assertTrue("the ad download did not start", UserFlow.waitFor(() -> files.sent("/ad.png").get() > 0));

            // the user downloads a file from a page while the ad is on its way
            File reportFile = new File(TdownloadUtil.getTDownloadPath(), "report.pdf");
            reportFile.delete(); // (the downloads folder is outside the test's own data folder)
            send("TDOWNLOAD_URL_ACTION", new FileDownloadInfo("", files.put("/report.pdf", report), "report.pdf", "", 0,
                    false, false, "DOWNLOAD_OA"));
            // 300,000 bytes: 36 full pieces and one of 5,088.
            assertTrue("the page's file was not downloaded",
                    UserFlow.waitFor(() -> reportFile.length() == report.length));
            assertArrayEquals(report, Files.readAllBytes(reportFile.toPath()));
            assertEquals(3, BaseApp.getDownloader().getDownloadRecordList("DOWNLOAD_OA").get(0).getState());
            Activity manager = UserFlow.open(new Intent("IntentAction_DownloadManagerMainActivity"));
            assertTrue(UserFlow.texts(manager).toString(), UserFlow.texts(manager).contains("report.pdf"));

            // the ad download was paused for it, and goes on from where it stopped
            files.pieceDelayMs = 0;
            File adFile = new File(adDir, "ad.png");
            // With no delay the rest of the ad arrives quickly.
            assertTrue("the ad download did not resume", UserFlow.waitFor(() -> adFile.length() == ad.length));
            assertArrayEquals(ad, Files.readAllBytes(adFile.toPath()));
            // A ranged request for the ad that does not start at byte 0 shows it went on from its
            // stopped offset instead of starting over.
            assertTrue(files.ranges.toString(), files.ranges.stream().anyMatch(r -> r.startsWith("/ad.png bytes=")
                    && !r.startsWith("/ad.png bytes=0-")));
        }
    }
}
