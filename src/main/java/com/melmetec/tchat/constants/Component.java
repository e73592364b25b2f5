/*
 * Maps short constant names to fully qualified Java class names, one per module, held as plain
 * strings rather than class references. Since nothing here refers to the classes themselves, a
 * renamed or absent class is not caught when this file compiles. A mismatch shows up only when the
 * string is resolved, for example through Class.forName, which throws ClassNotFoundException.
 */
package com.melmetec.tchat.constants;

public class Component {

    public final static String AI = "com.melmetec.tchat.ai.TAI";
    public final static String LOG = "com.melmetec.tchat.logs.TLog";
    public final static String USER = "com.melmetec.tchat.user.TUser";
    public final static String REDPACKET = "com.melmetec.tchat.redpacket.TRedPacket";
    /**
     * DSS and GROUPDSS sit in com.melmetec.dss, outside the com.melmetec.tchat tree, as do the
     * keyboard, smartwear, tbrowser, appstore and mpaasbrowser entries.
     */
    public final static String DSS = "com.melmetec.dss.TDss";
    public final static String GROUPDSS = "com.melmetec.dss.GroupDss";
    public final static String COMMUNICATION = "com.melmetec.tchat.communication.CommunicationManager";
    public final static String IM = "com.melmetec.tchat.im.TIM";
    public final static String MEETING = "com.melmetec.tchat.meeting.TMeeting";
    public final static String ROBOTCONTACT = "com.melmetec.tchat.robotplugin.TRobotContact";
    public final static String VOIP = "com.melmetec.tchat.voip.TVoip";
    public final static String KEYBOARD = "com.melmetec.keyboard.TKeyboard";
    public final static String CRYPTION = "com.melmetec.tchat.cryption.TCryption";
    public final static String LOCATION = "com.melmetec.tchat.location.TLocation";
    public final static String QRCODE = "com.melmetec.tchat.qrcode.TQrCode";
    public final static String NEWS = "com.melmetec.tchat.news.TNews";
    public final static String VOIPMEETING = "com.melmetec.tchat.voipmeeting.TVoipMeeting";
    /**
     * Class names are case-sensitive, so the lowercase d in Tdownloader must stay as written.
     */
    public final static String DOWNLOAD = "com.melmetec.tchat.download.Tdownloader";
    /**
     * The constant is spelled SMARTWARE while the package is smartwear; only the string value has
     * to match the real package.
     */
    public final static String SMARTWARE = "com.melmetec.smartwear.TNewSmartWear";
    public final static String CONTACT = "com.melmetec.tchat.contacts.TContacts";
    public final static String OLYMCRYPTION = "com.melmetec.tchat.olymcryption.TOlymCryption";
    public final static String POLICYENGINE = "com.melmetec.tchat.policyengine.TPolicy";
    public final static String TPAN = "com.melmetec.tchat.tpan.TPan";
    public final static String PAY = "com.melmetec.tchat.travel.TRavel";
    public final static String TBROWSER = "com.melmetec.tbrowser.TBrowser";
    public final static String APPSTORE = "com.melmetec.appstore.AppStore";

    public final static String MPAASLOG = "com.melmetec.tchat.mpaaslog.TMpaasLog";
    public final static String COMMUNICATION_LOCAL = "com.melmetec.tchat.communicationlocal.CommunicationLocalManager";
    public final static String MPAASBROWSER = "com.melmetec.mpaasbrowser.MpaasBrowser";
    public final static String ADMEDIA = "com.melmetec.tchat.admedia.AdMedia";
    public final static String EXTENDINTERFACE = "com.melmetec.tchat.extendinterface.ExtendInterface";
    /**
     * This package is com.melmetec.tchats, unlike the com.melmetec.tchat prefix of most others; the
     * string must match the real package exactly.
     */
    public final static String MPAASBUNDLE = "com.melmetec.tchats.mpaasbundle.MpaasBundle";
    /**
     * Each value names a different class, and no two constants here share the same string.
     */
    public final static String MOCK = "com.melmetec.tchat.cmockcommunication.TMock";
}
