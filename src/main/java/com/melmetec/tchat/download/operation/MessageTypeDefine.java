/*
 * Maps numeric message types to server request paths; the static block fills the map once, so
 * callers can turn a type code into the path to call.
 */
package com.melmetec.tchat.download.operation;

import com.melmetec.tchat.pub.WiMessageType;

import java.util.HashMap;
import java.util.Map;

public class MessageTypeDefine extends WiMessageType{

    private static Map<Integer, String> sMessageUrls = new HashMap<Integer, String>();

    static {
        sMessageUrls.put(1076, "/user.collectFile");
        sMessageUrls.put(1077, "/user.downloadCollectFileList");
        sMessageUrls.put(1088, "/user.delCollectFile");
        sMessageUrls.put(1046, "/user.uploadoSInfo");
        sMessageUrls.put(5377, "/bizuser.upload");
        sMessageUrls.put(5378, "/userAnalysis.saveLogFileInfo");
    }

    public static String getMessageUrl(int msgType) {
        // Returns null for any type not put in the static block; the int is autoboxed to look it
        // up.
        return sMessageUrls.get(msgType);
    }

}
