package com.melmetec.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Stand-in server side of the chat part: a chat message from another user, as that user's app puts it on the
 * server. The shape follows what the client's IM layer sends and parses (ChatMessageForNetwork inside the terminal
 * protocol header, cmd 0x04025001/0x04025002, its data gzipped and URL-safe Base64 as encryptInfo.zip 1 says).
 * Routing, storing and delivering are the core server's (MstpServer.push).
 */
public final class ChatHandlers {
    private ChatHandlers() {
    }

    /**
     * The chat part's command: presigned URLs for a message attachment (FileMessageHandler, presign type 4; its body
     * {fileName, contentType, contentMd5}, the reply GetPresignUrlsResult's result), an upload and a download URL in
     * the private server's object storage. The messages themselves go through MstpServer.send.
     */
    public static void register(MstpServer server) {
        server.on("/presign.getMessageUploadPresignUrls", req -> {
            String url = PrivateServer.objectUrl(server.newId("m") + "/"
                    + URLEncoder.encode(req.json().getString("fileName"), "UTF-8").replace("+", "%20"));
            JSONObject urls = new JSONObject();
            urls.put("upload", url);
            urls.put("download", url);
            JSONObject object = new JSONObject();
            object.put("presignedUrls", urls);
            JSONObject result = new JSONObject();
            result.put("presignedObjects", new JSONArray(Collections.<Object>singletonList(object)));
            JSONObject reply = new JSONObject();
            reply.put("resultCode", "0");
            reply.put("resultMessage", "");
            reply.put("result", result);
            return reply;
        });
    }

    /**
     * Delivers a message of another user (fromUaid, MSTP id the same) to toUaid: a single chat when groupId is null,
     * else a message in that group. companyId is the company the message carries (null: the conversation's, see
     * {@link #company}). contentType is ChatMessage's messageContentType (0 text, 1 image, 2 voice,
     * 3 file ...) and content its messageContent JSON (e.g. {"content":"hi"} for text). Returns the message id.
     */
    public static String deliver(MstpServer server, String fromUaid, String fromName, String toUaid, String groupId,
                                 String companyId, int contentType, String content) {
        return deliver(server, fromUaid, fromName, toUaid, groupId, companyId, contentType, content, 0, 0, null);
    }

    /**
     * The same with the chat's encrypt method (4: burn after reading, read within fireReadTime seconds) and, when
     * fileUrl is set, the attachment body the sender's app adds after its upload (FileMessageBody: IMAGE for a
     * picture, AUDIO for a voice, else FILE; its fileUrl is what the receiver downloads).
     */
    public static String deliver(MstpServer server, String fromUaid, String fromName, String toUaid, String groupId,
                                 String companyId, int contentType, String content, int encryptMethod,
                                 int fireReadTime, String fileUrl) {
        return deliver(server, fromUaid, fromName, toUaid, groupId, companyId, contentType, content, encryptMethod,
                fireReadTime, fileUrl, null);
    }

    /**
     * The same with the chat content data (chatContentData) a template message (contentType 14) carries: its
     * template type and display data, e.g. {"templateType":11,"contentData":{"displayData":{...}}} for a travel card.
     */
    public static String deliver(MstpServer server, String fromUaid, String fromName, String toUaid, String groupId,
                                 String companyId, int contentType, String content, int encryptMethod,
                                 int fireReadTime, String fileUrl, String chatContentData) {
        boolean group = groupId != null;
        if (companyId == null) companyId = company(server, fromUaid, toUaid, groupId);
        String msgId = server.newId("");
        JSONObject chat = new JSONObject(true);
        chat.put("companyID", companyId);
        chat.put("msgId", msgId);
        chat.put("messageType", group ? 1 : 0);
        chat.put("senderID", fromUaid);
        chat.put("senderName", fromName);
        chat.put("receiverID", group ? groupId : toUaid);
        chat.put("messageContent", content);
        chat.put("messageContentType", contentType);
        if (chatContentData != null) chat.put("chatContentData", chatContentData);
        chat.put("chatMessageType", 1);
        chat.put("messageAtType", 0);
        chat.put("isReply", 1);
        chat.put("encryptMethod", encryptMethod);
        chat.put("isForward", 0);
        chat.put("isSend", 0);
        chat.put("fireReadTime", fireReadTime);
        chat.put("authorId", "0");
        chat.put("originalMessageType", 0);

        JSONObject encrypt = new JSONObject(true);
        encrypt.put("encryptMethod", 0);
        encrypt.put("zip", 1);
        encrypt.put("key", "");
        JSONObject header = new JSONObject(true);
        header.put("version", 1.0);
        header.put("cmd", group ? "0x04025002" : "0x04025001");
        header.put("seq", msgId);
        header.put("sender", fromUaid);
        header.put("receiver", group ? groupId : toUaid);
        header.put("messageType", group ? 1 : 0);
        header.put("encryptInfo", encrypt);
        header.put("companyID", companyId);
        header.put("messageContentType", contentType);
        header.put("msgInPlatformType", 6);
        header.put("data", zipped(chat.toJSONString()));

        JSONObject body = new JSONObject();
        body.put("msgType", 0);
        body.put("mimeType", "text/plain");
        body.put("text", header.toJSONString());
        JSONObject m = new JSONObject();
        m.put("msgId", msgId); // the id the receiving app keeps the message by (and a recall names)
        m.put("from", fromUaid);
        m.put("mstpIdList", new JSONArray(Collections.<Object>singletonList(toUaid)));
        m.put("chatType", group ? 1 : 0);
        if (group) {
            m.put("groupId", groupId);
        }
        JSONArray bodies = new JSONArray();
        bodies.add(body);
        if (fileUrl != null) {
            JSONObject file = new JSONObject();
            file.put("fileName", fileUrl.substring(fileUrl.lastIndexOf('/') + 1));
            file.put("fileUrl", fileUrl);
            JSONObject attachment = new JSONObject();
            attachment.put("msgType", contentType == 1 ? 3 : contentType == 2 ? 4 : 2);
            attachment.put("mimeType", contentType == 1 ? "image/jpeg" : "application/octet-stream");
            attachment.put("text", file.toJSONString());
            bodies.add(attachment);
        }
        m.put("bodies", bodies);
        server.push(toUaid, m.toJSONString());
        return msgId;
    }

    /** A file another user's app uploaded to the presigned URL the presign command gave it: its download URL. */
    public static String uploaded(MstpServer server, String fileName, byte[] bytes) {
        String key = server.newId("m") + "/" + fileName;
        server.<byte[]>store("objects").put(PrivateServer.OBJECT_PATH + key, bytes);
        return PrivateServer.objectUrl(key);
    }

    /** A text message of another user in a single chat. */
    public static String text(MstpServer server, String fromUaid, String fromName, String toUaid, String text) {
        JSONObject content = new JSONObject();
        content.put("content", text);
        return deliver(server, fromUaid, fromName, toUaid, null, null, 0, content.toJSONString());
    }

    /**
     * The company a conversation belongs to, which the sender's app puts on its messages: a group's company (the one
     * it was created in); for two users a company both are in, else the friends' company "-1" when they are friends,
     * else "0" (none).
     */
    private static String company(MstpServer server, String fromUaid, String toUaid, String groupId) {
        if (groupId != null) {
            JSONObject group = server.<JSONObject>store("disgroups").get(groupId);
            return group == null ? "0" : group.getString("createCompanyId");
        }
        JSONObject from = server.<JSONObject>store("users").get(fromUaid);
        JSONObject to = server.<JSONObject>store("users").get(toUaid);
        if (from != null && to != null) {
            for (Object org : from.getJSONArray("orgs")) {
                if (to.getJSONArray("orgs").contains(org)) return (String) org;
            }
        }
        List<String> friends = server.<List<String>>store("friends").get(fromUaid);
        return friends != null && friends.contains(toUaid) ? "-1" : "0";
    }

    /** Another user's recall of a message it sent toUaid in a single chat: the server passes on its REVOKE status. */
    public static void recall(MstpServer server, String fromUaid, String toUaid, String msgId) {
        server.send(fromUaid, ShadowJniMessageClient.revokeStatus(msgId, toUaid, null));
    }

    /** The chat message (ChatMessageForNetwork JSON) a client sent in an MSTP message, as its peer reads it. */
    public static JSONObject chatMessage(JSONObject mstpMessage) {
        JSONArray bodies = mstpMessage.getJSONArray("bodies");
        JSONObject header = null;
        for (int i = 0; header == null && i < bodies.size(); i++) {
            // the text body (msgType 0) carries it; attachments are bodies of their own
            if (bodies.getJSONObject(i).getIntValue("msgType") == 0) header = JSONObject.parseObject(bodies.getJSONObject(i).getString("text"));
        }
        byte[] data = Base64.getUrlDecoder().decode(header.getString("data"));
        try (GZIPInputStream zip = new GZIPInputStream(new ByteArrayInputStream(data))) {
            return JSONObject.parseObject(new String(zip.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String zipped(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream zip = new GZIPOutputStream(out)) {
            zip.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Base64.getUrlEncoder().encodeToString(out.toByteArray());
    }
}
