package com.melmetec.tchat.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.download.message.DownloadRecord;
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
import java.util.List;
import java.util.Random;

/** Downloads: a file the user downloads from a page, and a background (ad) download that yields to it. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    private static byte[] bytes(int size, long seed) {
        byte[] b = new byte[size];
        new Random(seed).nextBytes(b);
        return b;
    }

    /** What a page's download link sends to the downloader (BrowserFragment.sendDownloadIntent). */
    private static void send(String action, FileDownloadInfo info) {
        Intent intent = new Intent(action);
        intent.putExtra("TDOWNLOAD_INFO", JsonTools.bean2Json(info));
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(intent);
    }

    @Test
    public void aPageDownloadPausesTheAdDownloadFinishesInTheManagerAndTheAdResumes() throws Exception {
        com.liulishuo.filedownloader.util.FileDownloadLog.NEED_LOG = true; org.robolectric.shadows.ShadowLog.stream = System.out;
        ServicesFlow.signedIn("13800000011", "10111");
        try (ServicesFlow.FileServer files = new ServicesFlow.FileServer()) {
            byte[] ad = bytes(1 << 20, 1);
            byte[] report = bytes(100_000, 2);
            files.pieceDelayMs = 15;
            String adDir = RuntimeEnvironment.getApplication().getFilesDir() + "/ads/";
            send("TDOWNLOAD_ADVER_ACTION", new FileDownloadInfo("", files.put("/ad.png", ad), "ad.png", adDir, 0,
                    false, false, "DOWNLOAD_ADVER"));
            File adFile = new File(adDir, "ad.png");
            UserFlow.waitFor(() -> adFile.length() > 0);
            System.out.println("DBG adFile=" + adFile.length() + " tmp=" + new File(adDir).list() + " list=" + BaseApp.getDownloader().getDownloadRecordList("DOWNLOAD_ADVER") + " dl=" + BaseApp.getDownloader());
            // the ad is on its way when the user downloads a file from a page
            assertTrue(UserFlow.waitFor(() -> BaseApp.getDownloader().getDownloadRecordList("DOWNLOAD_ADVER") != null
                    && !BaseApp.getDownloader().getDownloadRecordList("DOWNLOAD_ADVER").isEmpty()));
            send("TDOWNLOAD_URL_ACTION", new FileDownloadInfo("", files.put("/report.pdf", report), "report.pdf", "", 0,
                    false, false, "DOWNLOAD_OA"));
            File reportFile = new File(TdownloadUtil.getTDownloadPath(), "report.pdf");
            assertTrue("the page's file was not downloaded", UserFlow.waitFor(() -> reportFile.length() == report.length));
            assertArrayEquals(report, Files.readAllBytes(reportFile.toPath()));

            Activity manager = UserFlow.open(new Intent("IntentAction_DownloadManagerMainActivity"));
            UserFlow.waitFor(() -> UserFlow.texts(manager).contains("report.pdf"));
            android.widget.ListView lv = manager.findViewById(com.melmetec.downloadui.R.id.listview);
            for (int i = 0; i < lv.getAdapter().getCount(); i++) { DownloadRecord r = (DownloadRecord) lv.getAdapter().getItem(i); System.out.println("DBG row " + i + " " + r.getState() + " " + r.getFileName() + " " + r.getFileType()); }
            System.out.println("DBG children " + lv.getChildCount() + " h=" + lv.getHeight());
            assertTrue(UserFlow.texts(manager).toString(), UserFlow.texts(manager).contains("report.pdf"));
            List<DownloadRecord> records = BaseApp.getDownloader().getDownloadRecordList("DOWNLOAD_OA");
            assertEquals(3, records.get(0).getState());

            // the ad download was paused for it, and goes on from where it stopped
            files.pieceDelayMs = 0;
            assertTrue("the ad download did not resume", UserFlow.waitFor(() -> adFile.length() == ad.length));
            assertArrayEquals(ad, Files.readAllBytes(adFile.toPath()));
            assertFalse("the ad download started again from the start", files.ranges.isEmpty());
        }
    }
}
