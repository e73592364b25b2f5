/*
 * Turns incoming push notifications into stored chat messages and local broadcasts.
 * processMelmetecPush first saves the notify through handleNotify and saveNotify, then sends local
 * broadcasts and, for group pushes, updates the group's red point and notice counters. saveNotify
 * picks a message type and stores the notify either as a single-chat message from the sending
 * robot or as a group chat message. If the sending robot isn't known yet, the notify waits in
 * pendingNotifies and is saved again after 20 seconds, or sooner through retrySaveNotify, using a
 * fallback robot item.
 */
package com.melmetec.tchat.im.operation;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.contacts.ITContactsBase;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.im.TIM;
import com.melmetec.tchat.im.db.DbHelperChatMessage;
import com.melmetec.tchat.im.message.ChatMessageForNetwork;
import com.melmetec.tchat.im.message.ReceiveMelmetecNotify;
import com.melmetec.tchat.im.message.contextmessage.SSChatMessageTemplate;
import com.melmetec.tchat.im.util.IMSharedPreferencesUtils;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.robotplugin.IRobotContact;
import com.melmetec.tchat.robotplugin.model.BaseApplet;
import com.melmetec.tchat.robotplugin.model.RobotItem;
import com.melmetec.tchat.robotplugin.model.RobotPluginConstants;
import com.melmetec.tchat.util.DateUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;

import java.util.ArrayList;
import java.util.Vector;

public class IMMelmetecNotify {
    private Context context;
    private TIM tim;
    private ITContactsBase contacts;
    private DbHelperChatMessage chatDbHelper;
    private IRobotContact robotContact;
    /**
     * One parser, shared by saveNotify for both the content and the desc JSON.
     */
    private JsonParser jsonParser = new JsonParser();
    /**
     * Notifies whose sending robot was not found on the first save. Vector's methods are
     * synchronized, and the delayed task and retrySaveNotify both add, check and remove entries.
     */
    private Vector<ReceiveMelmetecNotify> pendingNotifies = new Vector<>();

    public String getCompanyId() {
        return Base.getCurrentUserCompanyId();
    }

    public void setCompanyId(long currentCpyId) {
    }

    /**
     * chatDbHelper is taken from tim only when tim is non-null. The group branch of saveNotify and
     * scheduleSave both use tim, so saving needs a non-null tim.
     */
    public IMMelmetecNotify(Context context, TIM tim, ITContactsBase contacts, IRobotContact robotContact) {
        this.context = context;
        this.tim = tim;
        if (tim != null) {
            chatDbHelper = tim.getmChatDbHelper();
        }
        this.contacts = contacts;
        this.robotContact = robotContact;
    }

    /**
     * Looks up the contacts component by its registered name on first use and caches it. It stays
     * null if the component is absent, so callers null-check.
     */
    private ITContactsBase getContacts(){
        if(contacts == null){
            ITBusiness iService = Base.getComponent("com.melmetec.tchat.contacts.TContacts");
            if(iService != null){
                contacts = (ITContacts)iService;
            }
        }
        return contacts;
    }

    /**
     * Resolves and caches the robot plugin component in the same way as getContacts, returning
     * null when none is registered.
     */
    private IRobotContact getRobotContact(){
        if(robotContact == null){
            ITBusiness iService = Base.getComponent("com.melmetec.tchat.robotplugin.TRobotContact");
            if(iService != null){
                robotContact = (IRobotContact)iService;
            }
        }
        return robotContact;
    }

    /**
     * Returns -1 for a null notify, otherwise broadcastNotify's 1. The save result from saveNotify
     * is not passed back.
     */
    public int processMelmetecPush(ReceiveMelmetecNotify notify, ITContacts contacts){
        if (notify == null) {
            return -1;
        }
        int state = broadcastNotify(notify, contacts);

        return state;
    }

    /**
     * Saves every pending notify now with delayDeal true, so a robot that is still unknown gets
     * the fallback item. Each is removed from the list, so its 20-second task later finds it gone
     * and does nothing.
     */
    public void retrySaveNotify() {
        // 遍历副本，saveNotify 会从列表中移除已处理的通知
        for (ReceiveMelmetecNotify notify : new ArrayList<>(pendingNotifies)) {
            saveNotify(notify, true);
        }
    }

    //返回1表示成功
    private int broadcastNotify(ReceiveMelmetecNotify notify, ITContacts contacts){
        // The save runs before any broadcast. Its result, -1 when deferred or rejected, does not
        // stop the broadcasts below.
        handleNotify(notify);

        String cpyId = notify.getCpyId();
        String content = notify.getContent();

        //发送消息广播
        Intent intentMsg = new Intent("com.melmetec.tchat.msg.broadCast");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intentMsg);

        //发送通知广播，携带推送来源、公司和内容
        Intent updateChatListIntent = new Intent("com.melmetec.notify.broadCast");
        // The sender uaid is sent as a long. The push's company and the current user's company
        // travel side by side.
        updateChatListIntent.putExtra("data_push_from_uaid", StringUtil.parseLong(notify.getFromUAId()));
        updateChatListIntent.putExtra("data_push_cpy_id", cpyId);
        updateChatListIntent.putExtra("data_current_cpy_id", getCompanyId());
        if(!TextUtils.isEmpty(content)){
            updateChatListIntent.putExtra("data_current_content", content);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(updateChatListIntent);
        // A non-empty group id is enough here, while saveNotify chooses its group branch with
        // SCPSystemUtil.isValidGroupId.
        if (!TextUtils.isEmpty(notify.getToGroupId())) {
            //表示推送到群
            String toGroupId = notify.getToGroupId();
            Intent intent = new Intent("com.melmetec.notify.group.broadCast");
            intent.putExtra("data_current_to_group_id", toGroupId);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            // Uses the contacts argument, not the field, so callers must pass a non-null contacts
            // for group pushes.
            contacts.updateGroupRedPoint(toGroupId, true);
            //记录群组通知标记和通知消息条数
            IMSharedPreferencesUtils.saveGroupAnnounce(cpyId, toGroupId, 1L);
            // Read-then-write increment: a stored count of 3 becomes 4.
            int count = IMSharedPreferencesUtils.getGroupNoticeNum(cpyId, toGroupId);
            IMSharedPreferencesUtils.setGroupNoticeNum(cpyId, toGroupId, count + 1);
        }
        return 1;
    }

    /**
     * @return 0-OK -1-FAIL
     */
    private int saveNotify(ReceiveMelmetecNotify notify, boolean delayDeal) {
        if (notify == null) {
            return -1;
        }
        String desc = notify.getDesc();
        String content = notify.getContent();
        if (TextUtils.isEmpty(desc)) {
            return -1;
        }
        // Turns literal backslash-n sequences in the notify's desc into real newlines. The local
        // desc still holds the text as read.
        notify.setDesc(desc.replace("\\n", "\n"));
        IRobotContact robotContact = getRobotContact();
        BaseApplet applet;
        RobotItem findApp = null;
        if(robotContact != null){
            // The robot is matched by sender uaid and company. findApp stays null when the plugin,
            // the applet or its item is missing.
            if(robotContact.getAppPluginByUaid(StringUtil.parseLong(notify.getFromUAId()), notify.getCpyId()) != null){
                applet = robotContact.getAppPluginByUaid(StringUtil.parseLong(notify.getFromUAId()), notify.getCpyId());
                if(applet != null){
                    findApp = applet.getRobotItem();
                }else{
                    findApp = null;
                }
            }else{
                findApp = null;
            }
        }else{
            findApp = null;
        }
        JsonObject contentObj = null;
        // Text that is not a JSON object, or fails to parse, leaves contentObj null. That counts
        // as no mode.
        try {
            contentObj = jsonParser.parse(content).getAsJsonObject();
        }catch (Exception e){
        }
        JsonObject descObj = null;
        try {
            descObj = jsonParser.parse(desc).getAsJsonObject();
        }catch (Exception e){

        }

        boolean isUIMode = false;
        // UI mode needs a content object whose "mode" equals 1.
        if ((contentObj != null) && contentObj.has("mode") && (contentObj.get("mode").getAsInt() == 1)) {
            isUIMode = true;
        }
        int contentMode = 0;
        int msgType;
        // A Base64 displayContent wins over the desc checks. The title becomes the first line of
        // the desc, the decoded text replaces the desc, and msgType becomes 2. For example, desc
        // "Alert\r\nbody" gives title "Alert".
        if (!TextUtils.isEmpty(notify.getDisplayContent())) {
            byte[] bytes = Base64.decode(notify.getDisplayContent(), Base64.DEFAULT);
            String displayContent = new String(bytes);
            notify.setTitle(extractTitle(notify.getDesc()));
            notify.setDesc(displayContent);
            msgType = 2;
        }else if(descObj != null && descObj.has("displayMode") && descObj.has("version") && descObj.has("item")){
            if(descObj.has("contentMode")){
                contentMode = descObj.get("contentMode").getAsInt();
            }
            if(isUIMode && contentMode == 0){
                descObj.addProperty("contentMode", 2);
                desc = descObj.toString();
                notify.setDesc(desc);
                msgType = 2;
                contentMode = 2;
            }else{
                msgType = 2;
            }
        } else if (isUIMode) {
            msgType = 1;
        } else {
            msgType = 0;
        }

        // An invalid group id means the notify goes to the sending robot's single chat. A valid
        // one stores it in the group.
        if (!SCPSystemUtil.isValidGroupId(notify.getToGroupId())) {
            String title;
            int index = desc.indexOf("\r\n");
            if (index > 0) {
                title = desc.substring(0, index);
            }

            RobotItem app;
            if(findApp != null){
                app = findApp;
            }else{
                // On the first attempt an unknown robot defers the save: the notify is queued and
                // -1 returned before anything is stored.
                if(!delayDeal){
                    scheduleSave(notify, true);
                    return  -1;
                }
                PLog.e("IMMelmetecNotify", "saveMelmetecNotify2Msg error cann`t find RobotItem");
                // The fallback app uses the sender uaid as both its id and its name. A second item
                // with id -998 and the default robot name also receives the message, so this path
                // stores two robot messages.
                app =  new RobotItem(StringUtil.parseLong(notify.getFromUAId()), notify.getFromUAId()+"", notify.getCpyId());
                RobotItem item = new RobotItem(-998L, RobotPluginConstants.ROBOT_DEFAULT_APPNAME, notify.getCpyId());

                pendingNotifies.remove(notify);
                saveRobotMessage(notify, item, msgType);
            }

            // The notify is removed from the pending list before saving, so a scheduled task will
            // not save it again.
            pendingNotifies.remove(notify);
            saveRobotMessage(notify, app, msgType);

            ITContactsBase itContacts = getContacts();
            if ((app !=null) && (itContacts != null)) {
                // The sender's contact status is set unless the message is type 1 or contentMode
                // was set to 2.
                if(msgType != 1 && contentMode != 2) {
                    itContacts.setContactStatus(notify.getCpyId(), notify.getFromUAId(), true);
                }
            }
        } else {
            //群组消息记录
            chatDbHelper.insertNotifyInConversation(notify.getCpyId(), notify.getToGroupId(), notify.getTime(), desc, "");
            saveChatMessage(notify, findApp);
        }
        return 0;
    }


    /**
     * The list keeps one entry per notify, but each call posts its own task. The first task to run
     * removes the entry, and later tasks skip it.
     */
    private void scheduleSave(final ReceiveMelmetecNotify notify, final boolean delayDeal) {
        if (!pendingNotifies.contains(notify)) {
            pendingNotifies.add(notify);
        }
        //找不到机器人时先缓存通知，20秒后再处理
        tim.getImHelpHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips the save when retrySaveNotify or an earlier task has already handled this
                // notify. Passing delayDeal true means the retry cannot defer again.
                if(pendingNotifies.contains(notify)){
                    saveNotify(notify, delayDeal);
                    pendingNotifies.remove(notify);
                }
            }
        }, 20 * 1000L);
    }

    /**
     * Returns the text before the first CRLF, or "" when there is none or it starts the string.
     * "A\r\nB" gives "A".
     */
    private String extractTitle(String desc) {
        int index = desc.indexOf("\r\n");
        if (index > 0) {
            return desc.substring(0, index);
        }
        return "";
    }

    //向机器人插入一条通知消息
    private void saveRobotMessage(ReceiveMelmetecNotify notify, RobotItem app, int msgType) {
        ITContactsBase itContacts = getContacts();
        String myName = "";
        if (itContacts != null) {
            myName = itContacts.queryUserName(notify.getCpyId(), AbstractBase.getCurrentUserUaid());
        }
        // msgType maps to subType as 1 to 9, 2 to 10 and 3 to 11; 0 and any other value stay 7.
        int subType = 7;
        switch (msgType) {
            case 1:
                subType = 9;
                break;
            case 2:
                subType = 10;
                break;
            case 3:
                subType = 11;
                break;
        }
        //机器人消息是单聊，接受者是appid
        ChatMessageForNetwork chatMessageForNetwork = SSIMMessageFactory.createContextMessage(false, "" + app.getAppUAId(), JsonTools.bean2Json(notify), 0, 14, subType, myName, notify.getCpyId(), app.getAppUAId() + "", app.getAppName());
        SSChatMessageTemplate nstm = new SSChatMessageTemplate(chatMessageForNetwork);
        nstm.setMsgStatus(0);
        nstm.setIsSend(0);
        nstm.setPlaintextStatus(1);
        nstm.setIsReply(0);
        // The message id comes from the clock, while the displayed time comes from the notify's
        // own timestamp.
        nstm.setMsgId("" + System.currentTimeMillis());
        nstm.setAppUaid(StringUtil.parseLong(notify.getFromUAId()));
        nstm.setMsgTime(DateUtil.timeStamp2Date(notify.getTime() + "", null));
        // The built message is handed to tim as a received chat message.
        tim.receiveChatMSG(nstm, null);
    }


    private void saveChatMessage(ReceiveMelmetecNotify notify, RobotItem app) {
        ITContactsBase itContacts = getContacts();
        String myName = "";
        if (itContacts != null) {
            myName = itContacts.queryUserName(notify.getCpyId(), AbstractBase.getCurrentUserUaid());
        }
        // Group notifies use the fixed subType 8, unlike the 7, 9, 10 or 11 used for robot
        // messages.
        int subType = 8;
        // app is the robot found for the sender and may be null on this path; the default app name
        // is used then.
        ChatMessageForNetwork chatMessageForNetwork = SSIMMessageFactory.createContextMessage(true, notify.getToGroupId(), JsonTools.bean2Json(notify), 0, 14, subType, myName, notify.getCpyId(), notify.getToGroupId(), app != null ? app.getAppName() : RobotPluginConstants.ROBOT_DEFAULT_APPNAME);
        SSChatMessageTemplate nstm = new SSChatMessageTemplate(chatMessageForNetwork);
        nstm.setMsgStatus(0);
        nstm.setPlaintextStatus(1);
        nstm.setIsReply(0);
        nstm.setMsgId("" + System.currentTimeMillis());
        nstm.setMsgTime(DateUtil.timeStamp2Date(notify.getTime() + "", null));
        // The sender is read from the "userId" field of the content JSON. A content without it
        // leaves the sender empty.
        String senderId = "";
        try {
            senderId = new JsonParser().parse(notify.getContent()).getAsJsonObject().get("userId").getAsString();
        } catch (Exception e) {
        }
        nstm.setSenderID(senderId);
        if(itContacts!= null){
            String senderName = itContacts.queryUserName(notify.getCpyId(), nstm.getSenderID());
            if(!TextUtils.isEmpty(senderName)){
                nstm.setSenderName(senderName);
            }
        }
        // Marked as sent when the sender read from the content is the current user, otherwise as
        // received.
        if (Base.getCurrentUserUaid().equals(nstm.getSenderID())) {
            nstm.setIsSend(1);
        } else {
            nstm.setIsSend(0);
        }
        nstm.setMessageType(1);
        tim.receiveChatMSG(nstm, null);
    }

    /**
     * Always the first attempt, with delayDeal false, so an unknown robot defers the save instead
     * of falling back.
     */
    private int handleNotify(ReceiveMelmetecNotify notify){
        return saveNotify(notify, false);
    }
}
