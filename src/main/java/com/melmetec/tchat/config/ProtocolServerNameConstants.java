/*
 * Supplies the table that ServerProtocolConfig turns into a map from request class key to server
 * service name. The class sits between ProtocolVersionConstants and ServerProtocolConfig in a
 * chain of subclasses, so ServerProtocolConfig reaches both static arrays.
 */
package com.melmetec.tchat.config;

/**
 * Has no members of its own besides the array; the parent only contributes the version array.
 */
public class ProtocolServerNameConstants extends ProtocolVersionConstants {
    /**
     * Read once, in order, by the static block of ServerProtocolConfig, which puts each pair into
     * a HashMap. A repeated request key would keep only its last service name. Many keys share one
     * service name: "company", "connection", "config", "cpyRole" and "userAnalysis" all resolve to
     * "user", and "meeting" and "telMeeting" both resolve to "meeting". Some service names carry a
     * "/v1" suffix and others do not, and each is taken exactly as written. The array is public
     * and mutable, but edits only take effect if they are made before ServerProtocolConfig is
     * first initialised.
     */
    public static ServerProtocolConfig.ProtocolServerNameInfor[] protocolServerNameInfors = new ServerProtocolConfig.ProtocolServerNameInfor[] {
            new ServerProtocolConfig.ProtocolServerNameInfor("qrcode", "qrcode/v1"),
            new ServerProtocolConfig.ProtocolServerNameInfor("notice", "notice/v1"),
            new ServerProtocolConfig.ProtocolServerNameInfor("redPacket", "redpacket"),
            new ServerProtocolConfig.ProtocolServerNameInfor("meeting", "meeting"),
            new ServerProtocolConfig.ProtocolServerNameInfor("telMeeting", "meeting"),
            new ServerProtocolConfig.ProtocolServerNameInfor("authority", "authority/v1"),
            new ServerProtocolConfig.ProtocolServerNameInfor("user", "user/v1"),
            new ServerProtocolConfig.ProtocolServerNameInfor("message", "message/v1"),
            new ServerProtocolConfig.ProtocolServerNameInfor("bizuser", "bizuser/v1"),
            new ServerProtocolConfig.ProtocolServerNameInfor("oaflow", "oaflow/v1"),
            new ServerProtocolConfig.ProtocolServerNameInfor("group", "group/v1"),
            new ServerProtocolConfig.ProtocolServerNameInfor("company", "user"),
            new ServerProtocolConfig.ProtocolServerNameInfor("connection", "user"),
            new ServerProtocolConfig.ProtocolServerNameInfor("config", "user"),
            new ServerProtocolConfig.ProtocolServerNameInfor("cpyRole", "user"),
            new ServerProtocolConfig.ProtocolServerNameInfor("userAnalysis", "user"),
            new ServerProtocolConfig.ProtocolServerNameInfor("app", "app/v1"),
            new ServerProtocolConfig.ProtocolServerNameInfor("sso-server", "sso"),
            new ServerProtocolConfig.ProtocolServerNameInfor("oauth", "sso"),
            new ServerProtocolConfig.ProtocolServerNameInfor("appStore", "appstore/v1"),
            new ServerProtocolConfig.ProtocolServerNameInfor("businessTripCriteria", "criteria"),
            new ServerProtocolConfig.ProtocolServerNameInfor("specialPermission", "criteria"),
            new ServerProtocolConfig.ProtocolServerNameInfor("appChat", "appStore"),
            new ServerProtocolConfig.ProtocolServerNameInfor("reservationDate", "criteria"),
            new ServerProtocolConfig.ProtocolServerNameInfor("accountMgr", "accountMgr"),
            new ServerProtocolConfig.ProtocolServerNameInfor("quickPayment", "quickPayment"),
            new ServerProtocolConfig.ProtocolServerNameInfor("reservation", "reservation"),
            new ServerProtocolConfig.ProtocolServerNameInfor("agenda", "calendar"),
            new ServerProtocolConfig.ProtocolServerNameInfor("bosspay", "bosspay/v1"),
            new ServerProtocolConfig.ProtocolServerNameInfor("presign", "presign/v1"),
            new ServerProtocolConfig.ProtocolServerNameInfor("preview", "preview/v1"),
            new ServerProtocolConfig.ProtocolServerNameInfor("criteria", "criteria/v1"),
            new ServerProtocolConfig.ProtocolServerNameInfor("customer", "customer/v1")
    };
}
