package com.melmetec.tchat.im;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.melmetec.mstplib.message.MessageStatus;
import com.melmetec.tchat.apploader.LoadCallback;
import com.melmetec.tchat.base.WiNotifactionManagerAdapter;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.IComponentCallback;
import com.melmetec.tchat.cache.IMChatCache;
import com.melmetec.tchat.communication.ITCommunication;
import com.melmetec.tchat.communication.bean.CommMstpChatMessage;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.databackup.IExeStepEvent;
import com.melmetec.tchat.im.config.ImGroupConversation;
import com.melmetec.tchat.im.db.DbHelperChatMessage;
import com.melmetec.tchat.im.imviewmodel.ChatViewModel;
import com.melmetec.tchat.im.imviewmodel.ConversationViewModel;
import com.melmetec.tchat.im.message.ChatMessage;
import com.melmetec.tchat.im.message.ChatMessageFiredAckRequest;
import com.melmetec.tchat.im.message.FailChatMessageInfor;
import com.melmetec.tchat.im.message.ImConversationRecord;
import com.melmetec.tchat.im.message.ReceiveMelmetecNotify;
import com.melmetec.tchat.im.message.SendChatMessageResult;
import com.melmetec.tchat.im.message.SendHasReadMsgResult;
import com.melmetec.tchat.im.message.SendRevokeMsgResult;
import com.melmetec.tchat.im.message.UpdateMsgId;
import com.melmetec.tchat.im.message.deprecatedmessage.ErrorSrcChatMsg;
import com.melmetec.tchat.im.message.deprecatedmessage.ReceiveMsgStatusChange;
import com.melmetec.tchat.im.message.deprecatedmessage.ReceiveMsgStatusChangeList;
import com.melmetec.tchat.im.message.deprecatedmessage.ReceiveUserSilentSettingRemind;
import com.melmetec.tchat.im.operation.ChatMessageOperation;
import com.melmetec.tchat.im.operation.IMOperation;
import com.melmetec.tchat.im.operation.TIMForOperation;
import com.melmetec.tchat.im.util.IMAssistant;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.model.ErrorChatMsg;
import com.melmetec.tchat.redpoint.RedPointMgr;
import com.melmetec.tchat.robotplugin.model.BaseApplet;
import com.melmetec.tchat.robotplugin.model.RobotItem;
import com.melmetec.tchat.robotplugin.util.RobotSpUtils;
import com.melmetec.tchat.user.IMInterface;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSharedPreferencesUtils;
import com.melmetec.tchat.util.SCPSystemUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class TIM extends Base implements ITIM, TIMForOperation, IExeStepEvent, LoadCallback, IMAssistant, IMInterface {
    private ChatMessageOperation chatMessageOperation;
    private IMChatCache mCache;
    private DbHelperChatMessage mChatDbHelper;
    private IMOperation imMessageOperation;
    private HandlerThread imServerMsgThread;
    private ImServerMsgHandler imServerMsgHandler;
    private HandlerThread imHelpThread;
    private ImServerHelpHandler imHelpHandler;
    private IComponentCallback componentCallback;

    private void handleIMMessageOperation(WiMessage wiMessage,String scpMsgId){
        dealIMMsg(wiMessage,scpMsgId);
    }

    private WiMessage handlePlaceholder(CommMstpChatMessage commMstpChatMessage, int id, ErrorChatMsg tempChatMessage) {
        if (null == tempChatMessage) {
            PLog.e("handlePlaceholder", "params error TempDbChatMsg == null ... ");
            return null;
        }
        ChatMessage chatMessage = chatMessageOperation.commMstpChatMessageChangeChatMessage(commMstpChatMessage, id, tempChatMessage);

        // The check is on the database helper, but the writes go through the cache, which
        // initCacheData gives that helper.
        if (null != mChatDbHelper) {
            int insertId = mCache.insertMessage(chatMessage);
            int encryptResult = mCache.insertMessageToEncryptTable(ErrorSrcChatMsg.getEncrySrcChatMsg(tempChatMessage, id), id);
            // The temporary SDK copy is deleted only when both the message insert and the
            // encrypted-source insert returned a positive id, so a failed write leaves the SDK
            // record in place.
            if (0 < insertId && 0 < encryptResult) {
                ITCommunication commuBase = getmITCommunication();
                if (null != commuBase) {
                    commuBase.deleteSdkDbMsg(commMstpChatMessage.getLocalStorageId() );
                }
                return chatMessage;
            }
        }
        return null;
    }

    private void handleVersionErrorMsg(int msgType, String companyID) {
        // Only the two negative version-error codes are handled; for any other type the method
        // does nothing.
        if (msgType == -1 || msgType == -2) {

            // A null company id means the error covers every company; messages in status 4 for the
            // current company then get their click status changed before failed messages are
            // decrypted again.
            if (null == companyID) {
                List<ChatMessage> mTempChatUnSendList = mCache.queryMsgsByStatus(getCurrentCompanyId(), 4);
                if (null != mTempChatUnSendList)
                {
                    int nsize = mTempChatUnSendList.size();
                    for (int i = 0; i < nsize; i++) {
                        updateMessageClickStatus(mTempChatUnSendList.get(i).getMsgId() ,0 ,3);
                    }
                }
            }
            decryptEncryFailChatMsg(new FailChatMessageInfor(msgType, companyID));
        }
    }

    private void handleWiMessage(int mMsgType, int msgType, String scpMsgId) {
        WiMessage wiMessage = getWiMessage(mMsgType, msgType, scpMsgId);
        // These frequent status and high-volume types are left out of the debug log.
        if (mMsgType != 8321 && mMsgType != 8322 && mMsgType != 536871043) {
            PLog.d("Base", "IM recv msg = " + wiMessage + ",msgType = " + mMsgType + ",comMsgType = " + msgType);
        }
        if (null == wiMessage && mMsgType != 8321) {
            PLog.d("message is null, msgType = " + mMsgType + ",comMsgType = " + msgType);
            return;
        }

        // The guard above lets a null message through when the type is 8321, so a null status
        // change reaches this line and throws; no branch below copes with null.
        String retcode = wiMessage.getRet();
        boolean isProcessOk = "0".equals(retcode);
        Intent intent = imMessageOperation.getBaseNotifyIntent(wiMessage);

        switch (wiMessage.getWiType()){
            case 4225:
                mCache.processChatMessageSendResult((SendChatMessageResult) wiMessage);
                break;
            case 4226:
                processChatMessageHasReadSendResult((SendHasReadMsgResult) wiMessage);
                break;
            case 8321:
                processChatMessageStatusChange((ReceiveMsgStatusChange) wiMessage);
                break;
            case 8322:
                // Batch status changes return here instead of reaching dealIMMsg, so the
                // per-message IM path never sees them; only the returned list is passed on to
                // dealMsgStatuList.
                List<ReceiveMsgStatusChange> stausList = processChatMessageStatusChangeList((ReceiveMsgStatusChangeList) wiMessage);
                if (null != stausList && stausList.size() > 0) {
                    dealMsgStatuList(stausList);
                }
                return;
            case 536871091:
                processMelmetecPush((ReceiveMelmetecNotify) wiMessage);
                break;
            case 1879048193:
                UpdateMsgId updateMsgId = (UpdateMsgId) wiMessage;
                updateSendChatMessageMsgId(updateMsgId.getSrcMsgId(), updateMsgId.getDstMsgId(), updateMsgId.getMsgStatus());
                updateCoversionLastMsgId(updateMsgId.getSrcMsgId(), updateMsgId.getDstMsgId());
                break;
            case 268436547:
                processMeetingChatSwitchResult(wiMessage, isProcessOk, intent);
                imMessageOperation.sendBroadcast(intent);
                break;
            case 268436548:
                processGetMeeingChatSwitchResult(wiMessage, isProcessOk, intent);
                imMessageOperation.sendBroadcast(intent);
                break;
            // The silent-setting replies hide the dialog and drop their pending request from the
            // map, then return without the generic IM handling.
            case 268436529:
                chatMessageOperation.hideDlg(mMsgType);
                setSilentUserListProccess(isProcessOk, retcode, wiMessage);
                chatMessageOperation.removeWiMessageRequestFromMap(wiMessage);
                return;
            case 268436530:
                chatMessageOperation.hideDlg(mMsgType);
                downloadSilentUserListProccess(isProcessOk, retcode, wiMessage);
                chatMessageOperation.removeWiMessageRequestFromMap(wiMessage);
                return;
            case 536872466:
                chatMessageOperation.hideDlg(mMsgType);
                proccessReceiveUserSilentRemind(wiMessage);
                chatMessageOperation.removeWiMessageRequestFromMap(wiMessage);
                return;

            case 268435587:
                processChatMessageSendRevokeResult((SendRevokeMsgResult) wiMessage);
                break;
            default:
                break;
        }
        // Every type that breaks out of the switch, including unknown ones, is still passed to the
        // generic IM message handling with its server id.
        handleIMMessageOperation(wiMessage,scpMsgId);
    }

    //IM模块初始化完成
    private void imInitCompleted(){
        if (null != componentCallback){
            componentCallback.initCompleted(this);
            // The callback is cleared after it fires, so initCompleted reaches it at most once.
            componentCallback = null;
        }
    }

    private void initCacheData() {
        mCache.setmChatDbHelper(mChatDbHelper);
        mCache.initWorkThread();
    }

    private void initServerMsgHandler() {
        // Server messages and helper work each run on their own looper thread so that neither
        // blocks the other or the calling thread.
        HandlerThread thread = new HandlerThread("IM_SERVERMSG_THREAD");
        imServerMsgThread = thread;
        thread.start();
        imServerMsgHandler = new ImServerMsgHandler(thread.getLooper());

        HandlerThread help = new HandlerThread("IM_HELP_THREAD");
        imHelpThread = help;
        help.start();
        imHelpHandler = new ImServerHelpHandler(help.getLooper());
    }

    private void installCommpentActions(){
        for (String action : commpentActions){
            addReceiveComponentMessageAction(action);
        }
        registerComponentMessage();
    }

    private boolean isCurrentCompanyMessage(String scpMsgId){
        if (TextUtils.isEmpty(scpMsgId)){
            return false;
        }
        String msgCompanyId = mCache.getCompanyIdByMsgId(scpMsgId);
        // "-521" is the company id that is never treated as a match, even when it equals the
        // current company id.
        if (!"-521".equals(msgCompanyId) && TextUtils.equals(msgCompanyId,getCurrentCompanyId())){
            return true;
        }else {
            return false;
        }
    }

    private void markConversionHasRead(ReceiveMsgStatusChange receiveMsgStatusChange){
        ITCommunication itCommuBase = getmITCommunication();
        if (null == itCommuBase || mChatDbHelper == null)
            return;

        String selfMstpId = itCommuBase.getMstpID(getCurrentUaid());

        if (TextUtils.isEmpty(selfMstpId))
            return;
        // Only status changes raised by this user's own MSTP id mark the conversation as read;
        // changes from other members are ignored.
        if (!selfMstpId.equals(receiveMsgStatusChange.getMstpId())){
            return;
        }

        checkPcStatus();//检查一下WE在线状态
        ChatMessage chatMsg = mCache.getRecvChatMessageByMsgId(receiveMsgStatusChange.getMsgId());
        if (null != chatMsg){
            String companyId = chatMsg.getCompanyID();
            String convertId = getConversationId(chatMsg);
            boolean isGroup = !TextUtils.isEmpty(receiveMsgStatusChange.getGroupId());
            List<ChatMessage> mCacheMessages = mCache.querySessionDetailUnRead(companyId, convertId,isGroup, getCurrentUaid());
            if ( null == mCacheMessages || mCacheMessages.isEmpty() )
                return;
            // Every unread message in the conversation is set to read, not only the one named in
            // the status change.
            for (ChatMessage temp :mCacheMessages) {
                mCache.updateRecvChatMessageStatus(temp.getMsgId());
            }
            if (isGroup) {
                Intent intent = new Intent("im_refresh_meetting");
                //获取会话id
                intent.putExtra("convid", convertId);
                imMessageOperation.sendBroadcast(intent);
            }
            updateConversationListCacheAccordComapnyID(companyId, false);//刷新一下，清除未读数
            prepareChatCache(companyId);
            // The red point is cleared for the same conversation so its count stays in step with
            // the unread messages that were just cleared.
            RedPointMgr.getInstance().deleteRedPoint(companyId,"-9223372036854775808",convertId);//keep msg consitent with red point number
        }
    }

    private void notify(String sendUAID, String groupId, String tips, String content,String mstpId) {
        if (WiNotifactionManagerAdapter.getInstance() != null)
            WiNotifactionManagerAdapter.getInstance().notify(createNotifyData(sendUAID, content, groupId, tips,mstpId));
    }

    private void notifyUI(Intent intent) {
        if (intent != null)
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    private void prepareAllCompanyConversationListCache() {
        updateConversationListCacheAccordComapnyID(getCurrentCompanyId() ,true);

    }

    private void prepareChatCache(String companyId) {
        Message msg = new Message();
        // Message 6 asks the server message thread to build the chat cache for the company in obj.
        msg.what = 6;
        msg.obj = companyId;
        imServerMsgHandler.sendMessage(msg);
    }

    private void prepareCompanyConversationListFirst(String cpyId, int userId) {
        updateConversationListCacheAccordComapnyIDFirst(cpyId, false);
        // Init completion and the conversation refresh happen only for a valid company id;
        // otherwise only the first cache load is done.
        if (SCPSystemUtil.isValidCompanyId(cpyId)) {
            imInitCompleted();
            Intent intent = new Intent();
            intent.setAction("im_refresh_conversation");
            intent.setFlags(2);
            imMessageOperation.sendBroadcast(intent);
            prepareChatCache(cpyId);
        }
    }


    private void prepareFireMessageCache(ChatViewModel chatMsg) {
        mCache.prepareFireMessageCache(chatMsg);
    }


    private void prepareFriendGruopIdentification(ChatViewModel chatMsg) {
        //如果消息发送到老友公司，加一个标志到消息内部
        if ((SCPSystemUtil.getFriendCpyId()).equals(chatMsg.getCompanyID())) {
           ITContacts friendContact = getmITContactBase();
           if (null != friendContact){
               if (null != friendContact.getUser(SCPSystemUtil.getFriendCpyId(), chatMsg.getSenderID())) {
                   chatMsg.setIsFriends(true);
               } else {
                   chatMsg.setIsFriends(false);
               }
            }
        }
    }



    private void proccessReceiveUserSilentRemind(WiMessage wiMessage){
        if (null != wiMessage){
            ReceiveUserSilentSettingRemind remind = (ReceiveUserSilentSettingRemind)wiMessage;
            int silent = remind.getStatus();
            addUserToSlientMap(remind.getCpyId(), remind.getSetUAId(), silent);
            List<ConversationViewModel> conversationlist = mCache.getConversationData(remind.getCpyId());
            // The list from the cache is not checked for null, so a company with no conversation
            // data would throw here.
            for (ConversationViewModel conversation : conversationlist){
                if (TextUtils.equals(conversation.getConversationId(),remind.getSetUAId())){
                    conversation.setMsgDnd(remind.getStatus() == 2);
                    break;
                }
            }
            sendBroadCastToRefreshConversation(2);
            // Status 2 means do-not-disturb is on; it is stored as 1, and any other status is
            // stored as 0.
            int msgDnd = (remind.getStatus() == 2) ? 1 : 0;
            updateConvertMessageDnd(remind.getCpyId() ,remind.getSetUAId(), msgDnd ,false);
            notifyUI(chatMessageOperation.getBaseNotifyIntent(wiMessage));
        }
    }

    private void proccessRinftoneData(){
        boolean isFirstRun = SCPSharedPreferencesUtils.getBoolean(
                "is_firsh_run_in_new_version", true);
        Uri defaultRingUri = RingtoneManager.getActualDefaultRingtoneUri(Base.getContext(), RingtoneManager.TYPE_NOTIFICATION);
        // This setup runs only once, because the flag is cleared before the ringtone defaults are
        // written.
        if (isFirstRun) {
            SCPSharedPreferencesUtils.putBoolean("is_firsh_run_in_new_version", false);
            String defaultRingtoneUri = getRingtoneUri();

            String ringtoneTitle = getRingtoneTitle(defaultRingtoneUri);
            RobotSpUtils.setComponetRingUri(1L,defaultRingtoneUri);
            RobotSpUtils.setComponetRingName(1L,ringtoneTitle);
            SCPSharedPreferencesUtils.setComponentNotificationChannelIndex(1);
            // An app id of -1 is passed to the plugin list query.
            List<BaseApplet> appPluginList = getRobotContact().getAppPluginList(getCurrentCompanyId(),-1L);
            if (null != appPluginList && appPluginList.size() > 0){
                for (BaseApplet bapp : appPluginList){
                    RobotItem robotItem = bapp.getRobotItem();
                    String uri = getAppUri(robotItem);
                    if (!TextUtils.isEmpty(uri)){
                        String defaultapp = getWorkRingtoneUri(uri, defaultRingUri);
                        String robotAppRingtoneName = getRingtoneTitle(uri);
                        RobotSpUtils.setComponetRingName(robotItem.getAppUAId(), robotAppRingtoneName);
                        RobotSpUtils.setComponetRingUri(robotItem.getAppUAId(), defaultapp);
                        // The app id is cast to int for the channel index, so ids above the int
                        // range wrap around.
                        SCPSharedPreferencesUtils.setComponentNotificationChannelIndex((int)robotItem.getAppUAId());
                    }
                }
            }
        }
    }


    private void processChatMessageHasReadSendResult(SendHasReadMsgResult sendHasReadMsgResult) {
        int msg_status = sendHasReadMsgResult.getSendStatus();
        String scpMsgId = sendHasReadMsgResult.getMsgId();
        if (msg_status == 0){
            changeReadedReplyStatusForReceiveMsg(scpMsgId, 1);
        }

    }

    private void processChatMessageSendRevokeResult(SendRevokeMsgResult sendRevokeMsgResult) {
        int msg_status = sendRevokeMsgResult.getSendStatus();
        String scpMsgId = sendRevokeMsgResult.getMsgId();
        // Status 0 means the revoke succeeded; status 1 puts the message into status 7. Any other
        // status leaves the message as it is.
        if (msg_status == 0){
            revokeChatMessage(scpMsgId);// get cache update db
        }else if (msg_status == 1){
            updateChatMessageStatus(scpMsgId,7);
        }
    }

    private void processChatMessageStatusChange(ReceiveMsgStatusChange receiveMsgStatusChange) {
        //单推

        int msg_status = receiveMsgStatusChange.getStatus();
        String scpMsgId = receiveMsgStatusChange.getMsgId();
        String groupId = receiveMsgStatusChange.getGroupId();
        ChatMessage message = mCache.getChatMessageByMsgIdFromDB(scpMsgId);

        // A read receipt is applied only when the message exists locally and is not already in
        // status 3, so a repeated receipt does nothing.
        if (msg_status == MessageStatus.READ.value() && message != null && message.getMsgStatus() != 3){
            // An empty group id means a one-to-one chat; otherwise the change is handled as a
            // group read receipt.
            if (TextUtils.isEmpty(groupId)) {//G2P在线
                changeReadedReplyStatusForSendMsg(scpMsgId, 1);
            } else {// G2G
                List<ReceiveMsgStatusChange> statushaslist = new ArrayList<>();
                statushaslist.add(receiveMsgStatusChange);
                handleG2GHasReadStatusList(statushaslist);
            }
            markConversionHasRead(receiveMsgStatusChange);

        } else if(msg_status == MessageStatus.REVOKE.value()){

            revokeChatMessage(scpMsgId);// get cache update db
            delMsgInEncryptTableByMsgId(scpMsgId);
        }
    }

    private List<ReceiveMsgStatusChange> processChatMessageStatusChangeList(ReceiveMsgStatusChangeList receiveMsgStatusChangeList) {
        List<ReceiveMsgStatusChange> statuslist = receiveMsgStatusChangeList.getMsgList();
        // Returns null for an empty or missing list, and the caller then skips dealMsgStatuList.
        if (statuslist == null || statuslist.size() <= 0) {
            return null;
        }
        ArrayList<String> hadreadsendmsglist =  null;
        // The map is keyed by the MSTP id for one-to-one chats and by the group id for groups, so
        // each conversation is marked read once per batch; a later change for the same key
        // replaces the earlier one.
        HashMap<String, ReceiveMsgStatusChange> hadreadsendmsgredpoin = new HashMap<>(16);
        List<ReceiveMsgStatusChange> REVOKEStatusList = null;
        List<ReceiveMsgStatusChange> hasreadreceivemsg = null;
        for (ReceiveMsgStatusChange statusChange: statuslist) {
            int msg_status = statusChange.getStatus();
            String scpMsgId = statusChange.getMsgId();
            String groupId = statusChange.getGroupId();

            ChatMessage message = mCache.getChatMessageByMsgIdFromDB(scpMsgId);
            if (msg_status == MessageStatus.READ.value() && message != null && message.getMsgStatus() != 3) {
                if (TextUtils.isEmpty(groupId)) {
                    if (hadreadsendmsglist == null)
                        hadreadsendmsglist = new ArrayList<>();
                    hadreadsendmsglist.add(statusChange.getMsgId());
                    hadreadsendmsgredpoin.put(statusChange.getMstpId(), statusChange);
                }else {
                   if (hasreadreceivemsg == null) hasreadreceivemsg = new ArrayList<>();
                   hasreadreceivemsg.add(statusChange);
                   hadreadsendmsgredpoin.put(groupId, statusChange);
                }

            }else if(msg_status == MessageStatus.REVOKE.value()){
                if (REVOKEStatusList == null) REVOKEStatusList = new ArrayList<>();
                REVOKEStatusList.add(statusChange);
            }
        }
        // The batch is applied in a set order: one-to-one receipts, then group receipts, then
        // conversations marked read, then revokes.
        if (hadreadsendmsglist != null && hadreadsendmsglist.size() > 0){
            changeReadedReplyStatusForSendMsgs(hadreadsendmsglist);
        }
        if (hasreadreceivemsg != null && hasreadreceivemsg.size() > 0) {
            handleG2GHasReadStatusList(hasreadreceivemsg);
        }
        if (hadreadsendmsgredpoin.size() > 0) {
            Set<String> keySet = hadreadsendmsgredpoin.keySet();
            for (String convid : keySet) {
                ReceiveMsgStatusChange receiveMsgStatusChange = hadreadsendmsgredpoin.get(convid);
                markConversionHasRead(receiveMsgStatusChange);
            }
        }

        if (REVOKEStatusList != null && REVOKEStatusList.size() > 0) {

            for (ReceiveMsgStatusChange msgStatusChange : REVOKEStatusList
                    ) {
                String scpMsgId = msgStatusChange.getMsgId();
                revokeChatMessage(scpMsgId);
                delMsgInEncryptTableByMsgId(scpMsgId);
            }
        }

        // The whole input list is returned, including entries that matched neither read nor
        // revoke.
        return statuslist;
    }


    private void processClearCacheMsg(boolean needreacnnect) {
        mCache.processClearCacheMsg(needreacnnect) ;
    }

    private void processCompanyDel(String companyID) {

        if (!SCPSystemUtil.isValidCompanyId(companyID)) {
            return;
        }
        clearSessionListAndMsglist(companyID);
    }

    private void processDeleteConversation(String deleteconver) {
        ImGroupConversation conversation = (ImGroupConversation) JsonTools.json2BeanObject(deleteconver, ImGroupConversation.class);
        if (conversation != null)
            deleteConversations(conversation.getConversId(),conversation.getCompanyId(),conversation.getIsGroup());
    }

    private void processDeleteConversationRecord(String deleteparames) {
        ImConversationRecord deleteConversationRecord = (ImConversationRecord) JsonTools.json2BeanObject(deleteparames, ImConversationRecord.class);
        if (deleteConversationRecord != null)
            deleteConversations(deleteConversationRecord.getUaid() ,deleteConversationRecord.getCompanyId() ,deleteConversationRecord.getIsGroup());
    }

    private void processDeleteConversations(String cpyid, String uaid, int isGoup) {
        // The group flag counts as true only when it equals 1.
        deleteConversation(cpyid,uaid,isGoup==1);
        // A uaid of "-1" clears the whole chat cache; otherwise only the cache for that company,
        // user and group flag is dropped.
        if ("-1".equals(uaid)){//全部清除
            clearIMChatMsgCache();
        }else {
            if (null != mCache) {
                String saveKey = mCache.generateSaveKey(cpyid, uaid, isGoup);
                mCache.deleteChatCache(saveKey);
            }
        }
        sendBroadCastToRefreshConversation(2);
    }

    private void processFiredChatMessageAck(ChatMessageFiredAckRequest ackRequest) {
        // Only operate type 0 changes the ack status; the SDK copy of the message is deleted for
        // every type whenever the communication component is available.
        if (ackRequest.getOperateType() == 0) {
            changeFiredAckStatus(ackRequest.getMessageID(), 1, 1);
        }
        ITCommunication itCommuBase = getmITCommunication();
        if (null == itCommuBase){
            return ;
        }
        itCommuBase.deleteSdkDbMsg(ackRequest.getLocalStorageId());
    }
}
