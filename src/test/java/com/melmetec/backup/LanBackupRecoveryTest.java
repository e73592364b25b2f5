/*
 * Runs the app's lanmsg Server on a free local port as the PC and broadcasts a backup command to
 * the signed-in app. It then drives the backup screen that the app's ask opens, until the tip
 * shows completion and the file sits in the PC's directory. The same command objects, switched to
 * recovery, then drive a second screen through the import. The PC's listener records every message
 * and answers each with the same JSON naming the backup file. The server is stopped in the finally
 * block.
 */
package com.melmetec.backup;

import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.melmetec.lanmsg.Server;
import com.melmetec.tchat.download.ServicesFlow;
import com.melmetec.tchats.BackupRecoveryActivity;
import com.melmetec.mainui.R;
import com.melmetec.tchats.UserFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * LAN backup and recovery: the PC end (the app's lanmsg Server on this machine) asks the signed-in app for a backup; the
 * app checks the PC's code, asks the user on the backup screen, exports the chat history and uploads it to the PC; then
 * the PC asks for a recovery from that file, which the app downloads and imports.
 */
@RunWith(RobolectricTestRunner.class)
public class LanBackupRecoveryTest {

    @Test
    public void thePcBacksUpTheChatHistoryAndTheAppRecoversFromIt() throws Exception {
        ServicesFlow.signedIn("13800000016", "10116");
        File pcDir = Files.createTempDirectory("pc").toFile();
        // Copy-on-write lists let the server's listener and the broadcast receiver add entries
        // from whichever thread they run on while the test thread reads them.
        List<String> atPc = new CopyOnWriteArrayList<>();
        Server.setFileDir(pcDir.getPath());
        Server.setMessageListener(message -> {
            atPc.add(new String(message.getData(), StandardCharsets.UTF_8));
            // Every message gets this same reply; the checks below expect the upload under the
            // file name it carries.
            return "{\"code\":1,\"data\":{\"fileName\":\"tchat-backup.bak\"}}".getBytes(StandardCharsets.UTF_8);
        });
        int port;
        // Binding port 0 picks a free port; the socket is closed before Server.start so that the
        // server can bind the port.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Server.start(port);
        List<Intent> asked = new CopyOnWriteArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                asked.add(intent);
            }
        }, new IntentFilter("BACKUP_RECOVERY_CMD_STATE"));
        try {
            // the PC's command, as the messaging module hands it on
            JSONObject event = new JSONObject();
            event.put("eventCmd", "appTerminal.doBackup");
            event.put("ip", "127.0.0.1");
            event.put("port", port);
            event.put("ipMask", "255.255.255.0");
            event.put("verifyCode", "4321");
            JSONObject terminal = new JSONObject();
            terminal.put("eventCmd", "appTerminal.doBackup");
            terminal.put("eventData", event);
            LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(
                    new Intent("appTerminal.doBackup").putExtra("RECEIVE_APPTERMINAL_MSG", terminal.toJSONString()));
            assertTrue("the app did not ask the user", UserFlow.waitFor(() -> !asked.isEmpty()));
            // The first message the PC sees must carry the verify code 4321 that the app was
            // given.
            assertTrue(atPc.get(0), atPc.get(0).contains("4321"));

            // the screen the app's ask (BACKUP_RECOVERY_CMD_STATE, which the main screens register for) opens
            BackupRecoveryActivity screen = UserFlow.open(new Intent(asked.get(0)).setClass(
                    RuntimeEnvironment.getApplication(), BackupRecoveryActivity.class));
            screen.findViewById(R.id.btn_start_backup).performClick();
            File atPcFile = new File(pcDir, "tchat-backup.bak");
            TextView tip = screen.findViewById(R.id.tv_backup_tip);
            // The expected tip is the completion format string filled with the backup label; the
            // recovery check below fills the same string with the recovery label.
            String done = String.format(screen.getString(R.string.complete_backup_recovery), screen.getString(R.string.backup));
            assertTrue("the backup did not finish on the screen",
                    UserFlow.waitFor(() -> done.equals(tip.getText().toString())));
            assertTrue("the history file did not reach the PC", atPcFile.length() > 0);
            // The second message must report finishUpload for that file name.
            assertTrue(atPc.get(1), atPc.get(1).contains("finishUpload") && atPc.get(1).contains("tchat-backup.bak"));
            screen.findViewById(R.id.btn_start_backup).performClick(); // "OK" closes the screen

            // then the PC asks the app to recover from that file
            asked.clear();
            // event is held inside terminal by reference, so changing its command keeps the ip,
            // port and verify code in the resent JSON.
            event.put("eventCmd", "appTerminal.recovery");
            terminal.put("eventCmd", "appTerminal.recovery");
            LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(
                    new Intent("appTerminal.recovery").putExtra("RECEIVE_APPTERMINAL_MSG", terminal.toJSONString()));
            assertTrue("the app did not ask the user to recover", UserFlow.waitFor(() -> !asked.isEmpty()));
            BackupRecoveryActivity recovery = UserFlow.open(new Intent(asked.get(0)).setClass(
                    RuntimeEnvironment.getApplication(), BackupRecoveryActivity.class));
            recovery.findViewById(R.id.btn_start_backup).performClick();
            TextView recoveryTip = recovery.findViewById(R.id.tv_backup_tip);
            String recovered = String.format(recovery.getString(R.string.complete_backup_recovery),
                    recovery.getString(R.string.recovery));
            assertTrue("the recovery did not finish on the screen",
                    UserFlow.waitFor(() -> recovered.equals(recoveryTip.getText().toString())));
            // The last message the PC received must contain recovery.finish; it is read only after
            // the tip shows completion.
            assertTrue(atPc.toString(), atPc.get(atPc.size() - 1).contains("recovery.finish"));
        } finally {
            // Stopped in finally so the server does not outlive a failed assertion.
            Server.stop();
        }
    }
}
