package com.melmetec.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * The messaging server's cloud disk (/cds/v1/...), as CloudDiskManager asks it: each disk is a tree of folder and
 * file nodes under the root folder "0"; a file node points at a file stored on the server (an upload's file id).
 */
public final class CloudDiskCommands {
    private static final String ROOT = "0";
    private static final long CAPACITY = 1L << 30;

    private CloudDiskCommands() {
    }

    public static void register(MstpServer server) {
        Map<String, JSONObject> nodes = server.store("clouddisk.nodes");
        server.on("/cds/v1/account/create", req -> MstpServer.reply(0, null));
        server.on("/cds/v1/capacity", req -> {
            long used = 0;
            for (JSONObject n : nodes.values()) {
                if (diskOf(req.json(), req).equals(n.getString("diskId"))) used += n.getLongValue("size");
            }
            JSONObject data = new JSONObject();
            data.put("capacity", CAPACITY);
            data.put("currentUsedCapacity", used);
            return MstpServer.reply(0, data);
        });
        server.on("/cds/v1/createFolder", req -> {
            JSONObject body = req.json();
            JSONObject node = node(diskOf(body, req), body.getString("parentFolderNodeId"),
                    body.getString("folderNodeName"), req.mstpId);
            node.put("folderNodeId", server.newId("d"));
            nodes.put(node.getString("folderNodeId"), node);
            JSONObject data = new JSONObject();
            data.put("folderNodeId", node.getString("folderNodeId"));
            return MstpServer.reply(0, data);
        });
        server.on("/cds/v1/upload", req -> {
            JSONObject body = req.json();
            String fileId = body.getString("fileId");
            if (fileId == null || server.file(fileId) == null) {
                return MstpServer.reply(-217, null);
            }
            String name = body.getString("fileNodeName") != null ? body.getString("fileNodeName") : server.fileName(fileId);
            String parent = body.getString("parentFolderNodeId") != null ? body.getString("parentFolderNodeId") : ROOT;
            JSONObject node = node(diskOf(body, req), parent, name, req.mstpId);
            node.put("fileNodeId", server.newId("n"));
            node.put("fileId", fileId);
            node.put("size", server.file(fileId).length);
            node.put("mime", body.getString("contentType") == null ? "" : body.getString("contentType"));
            nodes.put(node.getString("fileNodeId"), node);
            JSONObject data = new JSONObject();
            data.put("fileNodeId", node.getString("fileNodeId"));
            return MstpServer.reply(0, data);
        });
        server.on("/cds/v1/view/subcatalog", req -> {
            JSONObject body = req.json();
            String disk = diskOf(body, req);
            String folder = body.getString("folderNodeId");
            JSONArray list = new JSONArray();
            for (JSONObject n : nodes.values()) {
                if (disk.equals(n.getString("diskId")) && n.getString("parent").equals(folder)) list.add(n);
            }
            return MstpServer.reply(0, list);
        });
        server.on("/cds/v1/download/", req -> {
            String nodeId = req.path.substring(req.path.lastIndexOf('/') + 1);
            JSONObject n = nodes.get(nodeId);
            if (n == null || n.getString("fileId") == null) {
                return MstpServer.reply(-217, null);
            }
            JSONObject data = new JSONObject();
            data.put("fileId", n.getString("fileId"));
            return MstpServer.reply(0, data);
        });
    }

    /** The disk of a request: its diskId, or the caller's own disk. */
    private static String diskOf(JSONObject body, MstpServer.Request req) {
        String disk = body.getString("diskId");
        return disk == null || disk.isEmpty() ? String.valueOf(req.mstpId) : disk;
    }

    private static JSONObject node(String disk, String parent, String name, String uploader) {
        JSONObject n = new JSONObject();
        n.put("diskId", disk);
        n.put("parent", parent == null ? ROOT : parent);
        n.put("name", name);
        n.put("uploadTime", System.currentTimeMillis());
        n.put("uploader", uploader == null ? "" : uploader);
        return n;
    }
}
