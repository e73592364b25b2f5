/*
 * Runs one LAN backup session against the app's own Server on a free local port. The app sends a
 * verify request, uploads a 200,000-byte file and downloads it back. Results arrive as EventBus
 * posts that the Bus subscriber collects, and the test polls these. The PC-side listener records
 * every message it receives, so the test can check what reached the PC and how many messages did.
 */
package com.melmetec.lanmsg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melmetec.backup.message.TlanBackUpVerifyRequest;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.communication.BackupMessageHandler;
import com.melmetec.tchat.cryption.RunningApp;
import com.melmetec.tchat.user.TUser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import de.greenrobot.event.EventBus;

/**
 * LAN backup between the app (lanmsg Client, driven by the communication module's BackupMessageHandler) and a PC end
 * on this machine (the app's lanmsg Server), over the library's shadow.
 */
@RunWith(RobolectricTestRunner.class)
public class LanBackupTest {

    /** What the communication module posts to the components. */
    public static class Bus {
        /**
         * Events may be added on another thread while the test thread iterates in has, which is
         * why a copy-on-write list is used.
         */
        final List<JSONObject> responds = new CopyOnWriteArrayList<>();

        public void onEvent(String message) {
            try {
                // The data field is itself a JSON string, so it is parsed a second time; posts
                // without it are skipped.
                responds.add(new JSONObject(new JSONObject(message).getString("data")));
            } catch (Exception e) {
                // not a LAN respond
            }
        }

        boolean has(int resultType, int code) {
            for (JSONObject r : responds) {
                // A respond with no resultType reads as -99 and so never matches; a missing code
                // reads as 0.
                if (r.optInt("resultType", -99) == resultType && r.optInt("code") == code) {
                    return true;
                }
            }
            return false;
        }
    }

    @Test
    public void verifyUploadAndDownloadWithThePcEnd() throws Exception {
        RunningApp.started();
        Bus bus = new Bus();
        EventBus.getDefault().register(bus);
        File pcDir = Files.createTempDirectory("pc").toFile();
        List<String> atPc = new CopyOnWriteArrayList<>();
        Server.setFileDir(pcDir.getPath());
        Server.setMessageListener(message -> {
            atPc.add(new String(message.getData(), StandardCharsets.UTF_8));
            // Every message is answered with code 1, the code the waits below look for.
            return "{\"code\":1}".getBytes(StandardCharsets.UTF_8);
        });
        int port;
        // Binding to port 0 gets a free port, which is released when the socket closes and then
        // handed to Server.start.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Server.start(port);
        try {
            Base.sendRequest(new TlanBackUpVerifyRequest("127.0.0.1", port, "4321", "10086"));
            RunningApp.waitFor("the verify answer", () -> bus.has(BackupMessageHandler.BACKUP_VERIFY_RESULT_TYPE, 1));
            assertTrue(atPc.get(0), atPc.get(0).contains("backup.doVerify") && atPc.get(0).contains("4321"));

            TUser user = (TUser) Base.getComponent("com.melmetec.tchat.user.TUser");
            File backup = new File(BackupMessageHandler.BACKUP_PATH, "tchat-2024-05-01.bak");
            backup.getParentFile().mkdirs();
            byte[] content = new byte[200_000];
            // A fixed seed of 7 makes the 200,000 bytes the same on each run.
            new java.util.Random(7).nextBytes(content);
            Files.write(backup.toPath(), content);
            user.uploadBackupFile(backup.getPath());
            RunningApp.waitFor("the upload's report to the PC",
                    () -> bus.has(BackupMessageHandler.BACKUP_FINISHUPLOAD_RESULT_TYPE, 1));
            assertArrayEquals(content, Files.readAllBytes(new File(pcDir, backup.getName()).toPath()));
            assertTrue(atPc.get(1), atPc.get(1).contains("backup.upload") && atPc.get(1).contains(backup.getName()));

            // The restored file sits beside pcDir rather than in it, so it cannot be confused with
            // the uploaded copy.
            File restored = new File(pcDir.getParentFile(), "restored-" + backup.getName());
            user.downloadBackupFile(restored.getPath(), backup.getName());
            RunningApp.waitFor("the download", () -> bus.has(BackupMessageHandler.RECOVERY_FINISHDOWNLOAD_RESULT_TYPE, 1));
            assertArrayEquals(content, Files.readAllBytes(restored.toPath()));
            // Only verify and upload reach the listener; the download adds no message.
            assertEquals(2, atPc.size());
        } finally {
            // Stopping the server and unregistering the bus keep later tests from getting this
            // test's events.
            Server.stop();
            EventBus.getDefault().unregister(bus);
        }
    }
}
