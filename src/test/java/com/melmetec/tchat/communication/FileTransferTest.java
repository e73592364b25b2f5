/*
 * Checks file transfer through the communication module against MstpServer. It covers MstpClient
 * uploads and downloads, cloud disk folder and file requests sent as JSON down messages, a
 * presigned attachment upload the server gives no address for, and an HTTP download over a
 * leftover partial file. Results come back in two ways. Client callbacks land in the events map
 * under "up:" or "down:" plus the task id. Bus posts are caught by the BusRecorder, which is
 * registered in setUp and unregistered in tearDown. send wraps a request the way the message bus
 * hands it over, and result scans the recorded posts of one type for a result state.
 */
package com.melmetec.tchat.communication;

import static com.melmetec.tchat.communication.CommTestSupport.communication;
import static com.melmetec.tchat.communication.CommTestSupport.connected;
import static com.melmetec.tchat.communication.CommTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melmetec.mstplib.FileCallback;
import com.melmetec.mstplib.MstpClient;
import com.melmetec.standin.MstpServer;
import com.melmetec.tchat.base.SystemConfig;
import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.communication.bean.CommunicationDownMessage;
import com.melmetec.tchat.communication.message.CommFileDownloadRequest;
import com.melmetec.tchat.communication.message.CommTpanCreateFolderRequest;
import com.melmetec.tchat.communication.message.CommTpanFileDownloadRequest;
import com.melmetec.tchat.communication.message.CommTpanFileUploadRequest;
import com.melmetec.tchat.communication.message.CommTpanQueryFileInDirRequest;
import com.melmetec.tchat.util.JsonTools;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Files through the messaging client: upload then download, and the cloud disk's folder listing. */
@RunWith(RobolectricTestRunner.class)
public class FileTransferTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    /**
     * Written from the client's callbacks and read by the test's waits, so it is a concurrent map.
     * On success the value is the file id or "ok"; on failure it is the error code as text.
     */
    private final Map<String, String> events = new ConcurrentHashMap<>();
    /**
     * Holds the bus posts as strings; containing(text) returns the posts that include that text.
     */
    private CommTestSupport.BusRecorder bus;

    @Before
    public void setUp() {
        MstpServer.reset();
        CommTestSupport.appStarted();
        bus = CommTestSupport.recordBus();
    }

    @After
    public void tearDown() {
        // Unregistered after each test, so this recorder does not keep taking posts once its test
        // is over.
        de.greenrobot.event.EventBus.getDefault().unregister(bus);
    }

    @Test
    public void anUploadedFileDownloadsAgain() throws Exception {
        MstpClient client = loggedInClient("23001");
        File source = dir.newFile("report.txt");
        Files.write(source.toPath(), "quarterly figures".getBytes(StandardCharsets.UTF_8));

        // The returned task id is the key the callback reports under; on success its value is the
        // server's file id, which the download then asks for.
        String upload = client.uploadFile(source.getPath(), null, false);
        waitFor("upload", () -> events.containsKey("up:" + upload));
        String fileId = events.get("up:" + upload);

        // The copy/ folder is not made by the test, so the download itself has to write into a
        // folder that does not exist yet.
        File target = new File(dir.getRoot(), "copy/report.txt");
        String download = client.downloadFile(fileId, target.getPath(), null);
        waitFor("download", () -> events.containsKey("down:" + download));
        assertEquals("ok", events.get("down:" + download));
        assertArrayEquals(Files.readAllBytes(source.toPath()), Files.readAllBytes(target.toPath()));
    }

    @Test
    public void downloadingAFileTheServerDoesNotHaveFails() throws Exception {
        MstpClient client = loggedInClient("23002");
        String download = client.downloadFile("f-none", new File(dir.getRoot(), "none.bin").getPath(), null);
        waitFor("download result", () -> events.containsKey("down:" + download));
        // When the server holds no file by that id, the download is expected to fail with -217.
        assertEquals("-217", events.get("down:" + download));
    }

    @Test
    public void aNewCloudDiskFolderIsListed() {
        loggedInClient("23003");
        CommTpanCreateFolderRequest create = new CommTpanCreateFolderRequest();
        create.setDiskId("23003");
        create.setParentFolderId("0");
        create.setFolderName("contracts");
        // Send type 19 carries the create-folder request. The reply is then waited for on the bus
        // by its type number, not through a callback.
        send(19, JsonTools.bean2Json(create));
        waitFor("folder created", () -> !bus.containing("268435732").isEmpty());

        CommTpanQueryFileInDirRequest list = new CommTpanQueryFileInDirRequest();
        list.setDiskId("23003");
        list.setFolderId("0");
        send(17, JsonTools.bean2Json(list));
        waitFor("listing", () -> !bus.containing("268435730").isEmpty());
        // Each post is JSON whose data field holds the result as a JSON string, so it is parsed
        // twice.
        JSONObject result = JSON.parseObject(JSON.parseObject(bus.containing("268435730").get(0)).getString("data"));
        JSONArray files = result.getJSONArray("fileList");
        // Exactly one entry, the new folder, because the server is reset and this disk id is used
        // by this test alone.
        assertEquals(1, files.size());
        assertTrue(files.getJSONObject(0).toJSONString().contains("contracts"));
    }

    /** A file uploaded into the cloud disk (type 20) is listed (17) and downloads again (21); a missing node fails. */
    @Test
    public void aFileUploadedToTheCloudDiskIsListedAndDownloads() throws Exception {
        loggedInClient("23004");
        File source = dir.newFile("minutes.txt");
        Files.write(source.toPath(), "board minutes, March".getBytes(StandardCharsets.UTF_8));
        CommTpanFileUploadRequest upload = new CommTpanFileUploadRequest();
        upload.setDiskId("23004");
        upload.setParentFolderId("0");
        upload.setFilePath(source.getPath());
        upload.setMimeType("text/plain");
        send(20, JsonTools.bean2Json(upload));
        // Result state 1 ends the upload wait; the failed download further down waits for state 2
        // of the download type.
        waitFor("upload finished", () -> result("268435729", 1) != null);

        CommTpanQueryFileInDirRequest list = new CommTpanQueryFileInDirRequest();
        list.setDiskId("23004");
        list.setFolderId("0");
        send(17, JsonTools.bean2Json(list));
        waitFor("listing", () -> !bus.containing("268435730").isEmpty());
        JSONObject node = JSON.parseObject(JSON.parseObject(bus.containing("268435730").get(0)).getString("data"))
                .getJSONArray("fileList").getJSONObject(0);
        assertTrue(node.toJSONString(), node.toJSONString().contains("minutes.txt"));

        File copy = new File(dir.getRoot(), "copy/minutes.txt");
        // The listed node's mNodeId is the id the download request takes as its file id.
        download(node.getString("mNodeId"), copy);
        waitFor("download finished", () -> result("268435728", 1) != null);
        assertArrayEquals(Files.readAllBytes(source.toPath()), Files.readAllBytes(copy.toPath()));

        // the mistake: a node the disk does not hold
        download("n-none", new File(dir.getRoot(), "none.txt"));
        waitFor("download of a missing node failed", () -> result("268435728", 2) != null);
    }

    /** An attachment whose upload address the server does not give (HTTP 404) is reported failed, not left waiting. */
    @Test
    public void anUploadTheServerGivesNoAddressForFails() throws Exception {
        connected("23005");
        // A handler that returns null leaves the presign path with no answer, so the upload gets
        // no address.
        MstpServer.get().on("/presign.getFeedbackUploadPresignUrls", req -> null);
        File picture = dir.newFile("screen.png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        com.melmetec.tchat.download.message.FileUploadRequest upload = new com.melmetec.tchat.download.message.FileUploadRequest();
        upload.setPresignType(5);
        upload.setFilePath(picture.getPath());
        // sendRequest is expected to return 1 here; the upload's outcome itself is posted on the
        // bus later.
        assertEquals(1, com.melmetec.tchat.business.define.AbstractBase.sendRequest(upload));
        // Filtered on the file name, so only a post about this upload ends the wait.
        waitFor("the upload's failure", () -> bus.containing("268435589").stream().anyMatch(m -> m.contains("screen.png")));
        JSONObject result = JSON.parseObject(JSON.parseObject(bus.containing("268435589").get(0)).getString("data"));
        // Any nonzero result counts as the failure.
        assertTrue(result.toJSONString(), result.getIntValue("result") != 0);
    }

    /** A download resumed from the part an interrupted one left, which the server answers whole (200, no range), is that file alone. */
    @Test
    public void aDownloadOverAnInterruptedOnesPartIsTheWholeFileOnly() throws Exception {
        connected("23006");
        byte[] content = "signed contract, final".getBytes(StandardCharsets.UTF_8);
        // Puts the bytes at /objects/contract.txt, which the request below reaches through the
        // configured HTTP host and port.
        MstpServer.get().<byte[]>store("objects").put("/objects/contract.txt", content);
        File target = new File(dir.getRoot(), "contract.txt");
        // The part sits beside the target under the _bizmatebak suffix and holds the first 10 of
        // the content's 22 bytes.
        Files.write(new File(target.getPath() + "_bizmatebak").toPath(), "signed con".getBytes(StandardCharsets.UTF_8));
        CommFileDownloadRequest request = new CommFileDownloadRequest();
        SystemConfig.HostInfo host = AbstractBase.getConfig().getHostInfo();
        request.setFileUrl("http://" + host.getHttpHost() + ":" + host.getHttpPort() + "/objects/contract.txt");
        request.setFilePath(target.getPath());
        send(3, JsonTools.bean2Json(request));
        waitFor("the download", () -> !bus.containing("268435588").isEmpty());
        // The file must equal the 22 bytes alone; if the 10 leftover bytes were kept ahead of the
        // whole answer, it would be 32 bytes long.
        assertArrayEquals(content, Files.readAllBytes(target.toPath()));
    }

    /**
     * Always uses disk 23004, the disk of the one test that calls this helper.
     */
    private static void download(String nodeId, File target) {
        CommTpanFileDownloadRequest request = new CommTpanFileDownloadRequest();
        request.setDiskId("23004");
        request.setFileId(nodeId);
        request.setFilePath(target.getPath());
        send(21, JsonTools.bean2Json(request));
    }

    /** The first posted result of the type with that result state. */
    private JSONObject result(String type, int state) {
        for (String m : bus.containing(type)) {
            JSONObject data = JSON.parseObject(JSON.parseObject(m).getString("data"));
            // Matched on data's result field. Fastjson's getIntValue gives 0 when the field is
            // missing, so asking for state 0 would also match posts that have no result.
            if (data != null && data.getIntValue("result") == state) return data;
        }
        return null;
    }

    /** A request of the cloud disk component, as the message bus hands it to the communication module. */
    private static void send(int sendType, String request) {
        // The request is wrapped twice. First it goes into an MstpMessage body built with false.
        // That body's JSON then goes into a down message with the send type and an empty string,
        // and the whole is given to handleMessage as JSON.
        CommunicationDownMessage.MstpMessage body = new CommunicationDownMessage.MstpMessage(request, false);
        communication().handleMessage(JsonTools.bean2Json(new CommunicationDownMessage(sendType, "", JsonTools.bean2Json(body))));
    }

    private MstpClient loggedInClient(String uaid) {
        connected(uaid);
        MstpClient client = communication().getMstpClient();
        // Only the success and failure callbacks record anything; progress, pause and resume do
        // nothing, so the waits see final outcomes only.
        client.setFileCallback(new FileCallback() {
            @Override
            public void onUploadProgress(String taskId, int progress) {
            }

            @Override
            public void onUploadPause(String taskId, int errCode) {
            }

            @Override
            public void onUploadSuccess(String taskId, String fileId) {
                events.put("up:" + taskId, fileId);
            }

            @Override
            public void onUploadFail(String taskId, int errCode) {
                // A failure stores its code under the same key as a success would, so a wait on
                // the key ends on either outcome and the assert tells them apart.
                events.put("up:" + taskId, String.valueOf(errCode));
            }

            @Override
            public void onUploadResume(String taskId, int errCode) {
            }

            @Override
            public void onDownloadProgress(String taskId, int progress) {
            }

            @Override
            public void onDownloadPause(String taskId, int errCode) {
            }

            @Override
            public void onDownloadSuccess(String taskId) {
                events.put("down:" + taskId, "ok");
            }

            @Override
            public void onDownloadFail(String taskId, int errCode) {
                events.put("down:" + taskId, String.valueOf(errCode));
            }

            @Override
            public void onDownloadResume(String taskId, int errCode) {
            }
        });
        return client;
    }
}
