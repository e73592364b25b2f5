package com.melmetec.tchat.im;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import com.melmetec.tchat.apploader.LoadCallback;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.cache.IMChatCache;
import com.melmetec.tchat.communication.ITCommunication;
import com.melmetec.tchat.communication.bean.CommMstpChatMessage;
import com.melmetec.tchat.communication.bean.CommMstpChatMessageList;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.message.ContactConstant;
import com.melmetec.tchat.databackup.IExeStepEvent;
import com.melmetec.tchat.disgroup.message.GroupInfor;
import com.melmetec.tchat.download.ITDownloader;
import com.melmetec.tchat.download.message.Accessory;
import com.melmetec.tchat.im.imviewmodel.ChatViewModel;
import com.melmetec.tchat.im.imviewmodel.ConversationViewModel;
import com.melmetec.tchat.im.message.ChatMessage;
import com.melmetec.tchat.im.message.ChatMessageForNetwork;
import com.melmetec.tchat.im.message.ChatMessageList;
import com.melmetec.tchat.im.message.DownloadSilentUserListRequest;
import com.melmetec.tchat.im.message.DownloadSilentUserListResult;
import com.melmetec.tchat.im.message.FailChatMessageInfor;
import com.melmetec.tchat.im.message.deprecatedmessage.ErrorSrcChatMsg;
import com.melmetec.tchat.im.message.deprecatedmessage.ReceiveMsgStatusChange;
import com.melmetec.tchat.im.message.deprecatedmessage.SetSilentUserListRequest;
import com.melmetec.tchat.im.operation.ChatMessageOperation;
import com.melmetec.tchat.im.operation.IMOperation;
import com.melmetec.tchat.im.operation.SSIMMessageFactory;
import com.melmetec.tchat.im.operation.TIMForOperation;
import com.melmetec.tchat.im.util.IMAssistant;
import com.melmetec.tchat.im.util.IMHelper;
import com.melmetec.tchat.im.util.IMSharedPreferencesUtils;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.model.ErrorChatMsg;
import com.melmetec.tchat.robotplugin.IRobotContact;
import com.melmetec.tchat.user.IMInterface;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 功能描述: IM功能模块的入口
 */
public class TIM extends Base implements ITIM,TIMForOperation,IExeStepEvent,LoadCallback,IMAssistant,IMInterface {
    //缓存类
    private IMChatCache mCache;
    //消息相关具体逻辑类
    private ChatMessageOperation chatMessageOperation;
    private IMOperation imMessageOperation;

    /**
     * 静默用户uaid组成
     * key: companyId_uaid,value:uaid
     */
    private HashMap<String, String> mSilicUserMap = new HashMap<String, String>();
    private ITDownloader mITDownloaderBase;
    private IRobotContact robotContact;

    private ITContacts mITContactBase;

    private IMHelper mImHelper;
    /**
     * 记录发出的网络请求，key为消息流水号
     */
    private Map<String, WiMessage> httpRequstMap = Collections.synchronizedMap(new HashMap<String, WiMessage>());
    private SetSilentUserListRequest siletUserListRequest;
    private ImServerMsgHandler imServerMsgHandler;

    /**
     * 解密出错，进行重新解密
     * @param failChat
     */
    private void decryptEncryFailChatMsg(FailChatMessageInfor failChat){
        List<ErrorSrcChatMsg> errorList = new ArrayList<>();
        // Only statuses -1 and -2 are handled: -1 re-decrypts every stored message with that
        // status, -2 re-decrypts a single message by ID; any other status returns without doing
        // anything.
        if(failChat.getMsgStatus() == -1){
            //从数据库查询该状态的全部消息
            errorList = queryAllMsgInEncryptTableByMsgStatus(failChat.getMsgStatus());
        }else if(failChat.getMsgStatus() == -2){
            //从数据库按消息ID查询
            if(TextUtils.isEmpty(failChat.getMsgID())){
                return;
            }
            // The lookup result is added without a null check, so the loop below can receive a
            // null entry if no row matches the ID.
            ErrorSrcChatMsg msg = queryMsgInEncryptTableByMsgId(failChat.getMsgID(),failChat.getMsgStatus());
            errorList.add(msg);
        }else{
            return;
        }
        if(errorList.isEmpty()){
            return;
        }
        //循环重新解密
        for (ErrorSrcChatMsg err: errorList) {
            // The row id passed on for re-decryption is the stored message's timestamp; the -1
            // argument is passed for every entry in the loop regardless of whether the batch came
            // from status -1 or -2.
            long tempDbId = err.getTimeStamp();
            String msgId = err.getMsgId();
            // An empty content falls back to the raw data field, so a message whose content was
            // never filled is still re-decrypted from its payload.
            String content = TextUtils.isEmpty(err.getContent())
                    ?err.getData():err.getContent();
            String firstUrl = null;
            // Only the first file URL is forwarded; later URLs of a multi-file message are not
            // passed to the re-decrypt call.
            if (err.getFileUrls() != null && !err.getFileUrls().isEmpty()) {
                firstUrl = (String) err.getFileUrls().get(0);
            }
            ITCommunication communication = getmITCommunication();

            // Without a communication component the message is skipped silently and stays in the
            // encrypt table.
            if(communication != null){
                communication.handleReDecryptCommMessage(tempDbId,-1,msgId,content, firstUrl);
            }
        }
    }

    private int delMsgInEncryptTableByMsgId(String msgId) {
        return mCache.delMsgInEncryptTableByMsgId(msgId);
    }

    private int deleteConversation(String conversationId, String companyId, boolean isGroup) {
        return mCache.deleteConversation(conversationId, companyId, isGroup, getCurrentUaid());
    }

    /**
     * 会话中没有消息时删除会话记录
     */
    private int deleteConversationRecord(String conversationId, boolean isGroup) {
        List<ChatMessage> messages = mCache.getChatMessageListByConversationId(conversationId,
                getCurrentCompanyId(), isGroup);
        int result;
        // A conversation that still holds any message is kept and 0 is returned; the record is
        // deleted only when the message list is null or empty.
        if (messages != null && messages.size() != 0) {
            result = 0;
        } else {
            result = mCache.deleteConversationRecord(conversationId, getCurrentCompanyId());
            // The conversation list is refreshed only when a row was actually removed, avoiding a
            // redundant broadcast.
            if (result > 0) {
                sendBroadCastToRefreshConversation(2);
            }
        }
        return result;
    }

    private void deleteDecryptFailMsg(){
        // The stored flag makes this cleanup run once; it is set only when the cache reports a
        // non-negative result, so a negative (failed) delete is retried next time.
        if(!IMSharedPreferencesUtils.getDectyptFailMsgStatus()){
            if(mCache.deleteDecryptFailMsg() >= 0){
                IMSharedPreferencesUtils.setDecryptFailMsgStatus(true);
            }
        }

    }

    /**
     * 插入静默用户
     *
     * @param uaid
     * @param enableSilicMsg true代表开启，false代表取消
     * @return
     */
    private int doSetSlientUserListRequest(String uaid, boolean enableSilicMsg) {
        siletUserListRequest = new SetSilentUserListRequest();
        siletUserListRequest.setSetUAId(uaid);
        siletUserListRequest.setCpyId(getCurrentCompanyId());
        siletUserListRequest.setSilentCompanyId(getCurrentCompanyId());
        // Enabling silent mode sends status 2 and disabling sends 1; the server status is the
        // reverse of the boolean's usual 1/0 order.
        int status = enableSilicMsg ? 2 : 1;
        siletUserListRequest.setSilentStatus(status);
        int res = 0;
        res = chatMessageOperation.sendRequest(siletUserListRequest);
        // The waiting dialog appears only when the send call returns 1.
        if (res == 1) {
            //弹出等待框
            chatMessageOperation.showDlg(CPResourceUtil.getStringId("we_are_set"), 268436529);
        }
        //记录网络请求
        httpRequstMap.put(siletUserListRequest.getSeq(), siletUserListRequest);
        return res;
    }

    /**
     * 下载静默用户列表的回调
     *
     * @param success
     * @param filePath
     * @param message
     */
    private int downloadSilentUserListProccess(boolean success, String filePath, WiMessage message) {
        //根据消息流水号找到请求，http请求
        DownloadSilentUserListRequest tempRequest = (DownloadSilentUserListRequest) chatMessageOperation.findWiMessageFromMap(message);
        if (tempRequest != null) {
            String companyId = tempRequest.getCpyId();
            // Read before the load item is removed below, so it reflects whether the app loader
            // was waiting on this sequence at the time of the response.
            boolean canShow = chatMessageOperation.isApploaderOnload(message.getSeq());
            //成功
            if (success) {
                DownloadSilentUserListResult result = (DownloadSilentUserListResult) message;
                ArrayList<String> uaids = result.getUserIdList();
                // An empty or null id list still counts as success: the notify and download-result
                // steps below still run.
                if (uaids != null && uaids.size() > 0) {
                    for (String uaid : uaids) {
                        //置入cache
                        mSilicUserMap.put(companyId + "_" + uaid, uaid);
                    }
                }
                //发送通知
                chatMessageOperation.removeAndNotifyOnLoadItem(message.getSeq(), "download_silentuserlist", true, true);
                setDoenloadResult(companyId, tempRequest.getWiType());
            } else {
                chatMessageOperation.removeAndNotifyOnLoadItem(message.getSeq(), "download_silentuserlist", false, true);
            }

            // The UI notification and conversation refresh are sent only when the app loader was
            // not tracking this sequence; otherwise the loader notification above is the only
            // signal.
            if (!canShow) {
                Intent intent = chatMessageOperation.getBaseNotifyIntent(message);
                notifyUI(intent);
                //刷新界面，更新静默状态
                sendBroadCastToRefreshConversation(2);
            }
            return 1;
        }
        // A response whose sequence matches no recorded request is logged and reported with 0.
        PLog.d("[IM]", "[TIM]{downloadSilentUserListProccess} request is null");
        return 0;
    }

    private boolean fileUploadProessMsg(WiMessage message) {
        return mCache.fileUploadProessMsg(message);
    }

    /**
     * 将转发缓存中的消息逐条发送到网络
     */
    private void forwardChatMessageForSingle() {
        List<ChatViewModel> forwardList = mCache.getForwardCache();
        for (ChatViewModel model : forwardList) {
            ChatMessage rawData = model.getRawData();
            ChatMessageForNetwork tempMsg = SSIMMessageFactory.getForwardMessage(rawData, model);
            // Forwarded messages never carry an @ mention, so the type is reset on both the local
            // copy and the network copy before sending.
            rawData.setMessageAtType(0);
            tempMsg.setMessageAtType(0);
            sendChatMessage(rawData, tempMsg);
        }
        // The forward cache is cleared only after every entry has been handed to sendChatMessage.
        mCache.clearForwardCache();
    }

    private String getAccessoryFilePath(ChatViewModel viewModel, boolean isShared) {
        // An empty path means either no downloader component or no matching accessory record;
        // callers cannot tell these apart.
        String pathTemp = "";
        ITDownloader mITDownloaderBase = getmITDownloaderBase();
        if (null == mITDownloaderBase) {
            return pathTemp;
        }
        Accessory accessory = mITDownloaderBase.findAccessoryByUrl(viewModel.getMsgId(), viewModel.getFileUrl(), isShared);
        if (null != accessory) {
            pathTemp = accessory.getAccessoryPath();
        }
        return pathTemp;
    }

    private int getAllUnreadMsgFromRowID(String aContactID,
                                         long rowID, String dbName, boolean isGroup, int needCount) {

        List<ChatMessage> list = mCache.getMessageDetailListFromRowID(
                getCurrentCompanyId(), dbName, needCount, aContactID, rowID, isGroup);

        // Nothing is added to the cache when the query returns no rows, and 0 is reported as the
        // count.
        if (list == null || list.size() == 0)
            return 0;

        addChatMsgToCacheWithCleanNew(list, true);

        return list.size();
    }

    private List<ConversationViewModel> getConversationData(String tabType) {
        return mCache.getConversationData(tabType);
    }

    private String getGruopName(String gruopId) {
        ITContacts mITContactBase = getmITContactBase();
        if (mITContactBase != null) {
            GroupInfor infors = mITContactBase.getGroupInfo(gruopId);
            if (infors != null) {
                return infors.getgName();
            }
        }
        // An empty name is returned both when the contacts component is unavailable and when the
        // group is unknown.
        return "";
    }

    /**
     * 处理集合消息
     *
     */
    private WiMessage getListChatMsg(CommMstpChatMessageList commList) {
        List<CommMstpChatMessage> list = commList.getMsgList();
        if (list != null && list.size() > 0) {
            ChatMessageList chatMessageList = new ChatMessageList();
            ArrayList<ChatMessage> messages = new ArrayList<>();
            WiMessage message = null;
            ITCommunication ccommunication = getmITCommunication();
            for (CommMstpChatMessage commMstpChatMessage : list) {
                message = chatMessageOperation.decryptData(commMstpChatMessage);
                // A message that cannot be decrypted at all is deleted from the SDK store so it is
                // not parsed again on the next pass.
                if (message == null) {
                    if (ccommunication != null) {
                        ccommunication.deleteSdkDbMsg(commMstpChatMessage.getLocalStorageId());
                    }
                    continue;
                }
                //解密失败
                if (message.getRet() != null
                        && ("803".equals(message.getRet()) || "804".equals(message.getRet()))) {
                    message = handleDecryptError(commMstpChatMessage, message);
                    if (message == null){
                        PLog.e("ChatMessageOperation","error handleDecryptError return null msgid: " + commMstpChatMessage.getMsgId() );
                        continue;
                    }
                } else if ("appTerminal.doBackup".equals(commMstpChatMessage.getCmd())
                        || "appTerminal.recovery".equals(commMstpChatMessage.getCmd())
                        || "appTerminal.syncRobotRead".equals(commMstpChatMessage.getCmd())) {
                    //多端操作消息 不进入缓存
                    if(ccommunication != null) {
                        PLog.d("TIM", "del sync msg msgid = " + commMstpChatMessage.getMsgId());
                        ccommunication.deleteSdkDbMsg(commMstpChatMessage.getLocalStorageId());
                    }
                    Intent intent = new Intent(commMstpChatMessage.getCmd());
                    intent.putExtra("RECEIVE_APPTERMINAL_MSG",commMstpChatMessage.getData());
                    imMessageOperation.sendBroadcast(intent);
                    continue;
                }

                if(!chatMessageOperation.checkMsg(message)){
                    //更新数据库的状态 防止二次解析
                    if(ccommunication != null){
                        ccommunication.deleteSdkDbMsg(commMstpChatMessage.getLocalStorageId());
                    }
                    continue;
                }

                // Only messages with a non-null return code and type 8320 are collected;
                // everything else that passed the checks is dropped from the returned list.
                if (message.getRet() != null && message.getWiType() == 8320){
                    ChatMessage supMsg = (ChatMessage) message;
                    messages.add(supMsg);
                }
            }
            if (messages.size() > 0){
                chatMessageList.setChatMessageList(messages);
            }else {
                // Null is returned rather than an empty list object, so callers must treat null as
                // "nothing to show".
                chatMessageList = null;
            }
            return chatMessageList;
        } else {
            return null;
        }
    }

    private void getMoreChatMessage(final ChatViewModel model,Bundle bundle) {
        final String conversationId = bundle.getString("conversationId");
        final String uaId = bundle.getString("uaid");
        final boolean isGroup = bundle.getBoolean("isGroup", false);
        final boolean isSearch = bundle.getBoolean("isSearch", false);
        Intent intent = new Intent("get_more_chat");
        //查询结束刷新UI
        if (model != null && getDetailCache().size() > 0) {
            final String msgID = getDetailCache().get(0).getMsgId();
            final long rowId = getDetailCache().get(0).getRowId();
            List<ChatMessage> listTemp;
            if (isSearch) {
                listTemp = mCache.getMessageDetailListForSearch(getCurrentCompanyId(), conversationId, msgID, rowId, uaId);
            } else {
                // A non-search page loads at most 15 messages; an empty page broadcasts chat_num 0
                // so the UI can stop asking for more.
                listTemp = getMessageDetailList(getCurrentCompanyId(), conversationId, 15, msgID, rowId, isGroup);
                if (listTemp == null || listTemp.size() == 0) {
                    intent.putExtra("chat_num", 0);
                    imMessageOperation.sendBroadcast(intent);
                    return;
                }
            }
            addChatMsgToCache(listTemp, true);
            intent.putExtra("chat_num", listTemp.size());//判断当前查询条数
            imMessageOperation.sendBroadcast(intent);
        } else {
            if (isSearch) {
                mCache.searchGroupChatByName(getCurrentCompanyId(), conversationId, uaId);
            } else {
                mCache.updateChatMsgCache(conversationId, getCurrentCompanyId(), isGroup, getCurrentUaid());

                String savekey = mCache.generateSaveKey(getCurrentCompanyId(),
                        conversationId, isGroup ? 1 : 0);
                getdetailFromCache(savekey, true);
            }
            // On the first load chat_num is the whole detail cache size, not the number of newly
            // read messages.
            intent.putExtra("chat_num", mCache.getDetailCache().size());//查询第一次时有数据刷新UI
            imMessageOperation.sendBroadcast(intent);
        }
    }

    private IRobotContact getRobotContact() {
        // The robot component is resolved lazily and cached; if lookup fails, null is returned and
        // lookup is retried on the next call.
        if (robotContact == null) {
            ITBusiness bus = Base.getComponent("com.melmetec.tchat.robotplugin.TRobotContact");
            if (bus != null) {
                robotContact = (IRobotContact) bus;
            }
        }
        return robotContact;
    }

    private WiMessage getSingleChatMsg(CommMstpChatMessage commMstpChatMessage) {
        ITCommunication ccommunication = getmITCommunication();
        // Multi-terminal commands are checked before decryption, unlike the list path, and are
        // broadcast through sendAppTerminalMsg.
        if ("appTerminal.doBackup".equals(commMstpChatMessage.getCmd())
                || "appTerminal.recovery".equals(commMstpChatMessage.getCmd())
                || "appTerminal.syncRobotRead".equals(commMstpChatMessage.getCmd())) {
            sendAppTerminalMsg(commMstpChatMessage, commMstpChatMessage.getCmd());
            //多端操作消息 不进入缓存
            if (ccommunication != null) {
                ccommunication.deleteSdkDbMsg(commMstpChatMessage.getLocalStorageId());
            }
            return null;
        }
        WiMessage message = null;
        message = chatMessageOperation.decryptData(commMstpChatMessage);
        if (message == null) {
            if (ccommunication != null) {
                ccommunication.deleteSdkDbMsg(commMstpChatMessage.getLocalStorageId());
            }
            return null;
        }
        //解密出错
        String retCode = message.getRet();
        // Any other non-empty return code passes through unchanged to the message check below.
        if(!TextUtils.isEmpty(retCode)){
            if ("803".equals(retCode) || "804".equals(retCode)){
                message = handleDecryptError(commMstpChatMessage, message);
                if (message == null){
                    if (ccommunication != null) {
                        ccommunication.deleteSdkDbMsg(commMstpChatMessage.getLocalStorageId());
                    }
                    return null;
                }
            }
        }
        if(!chatMessageOperation.checkMsg(message)){
            //更新数据库的状态 防止二次解析
            if(ccommunication != null){
                ccommunication.deleteSdkDbMsg(commMstpChatMessage.getLocalStorageId());
            }
            return null;
        }
        return message;
    }

    private boolean getdetailFromCache(String aContactId, boolean newMessage) {
        return mCache.getDetailFromCache(aContactId, newMessage);
    }

    private ITContacts getmITContactBase() {
        if (null == mITContactBase) {
            ITBusiness bus = Base.getComponent("com.melmetec.tchat.contacts.TContacts");
            if (null != bus) {
                mITContactBase = (ITContacts) bus;
            }
        }
        return mITContactBase;
    }

    private ITDownloader getmITDownloaderBase() {
        if (null == mITDownloaderBase) {
            ITBusiness bus = Base.getComponent("com.melmetec.tchat.download.Tdownloader");
            if (null != bus) {
                mITDownloaderBase = (ITDownloader) bus;
            }
        }
        return mITDownloaderBase;
    }

    private void handleCompMsg(Bundle b, String action, String info){
        if (ContactConstant.BROADCAST_COMPANY_DEL.equals(action)) {
            processCompanyDel(b.getString("delCompanyId"));
        } else if ("action_initdb_ok_first_broadcast".equals(action)) {
            processInitIm();
        } else if ("action_switch_company".equals(action)) {
            switchCompany(b.getString("companyId"));
        } else if(action.equals("VoteInsertMessage")){
            processReceiveVoteInfo(info);
        }else if(action.equals("DeleteConversationRecord")){
            processDeleteConversationRecord(info);
        }else if(action.equals("UpdateDisGroupNotifyConvers")){
            processUpdateDisGroupNotifyConvers(info);
        }else if(action.equals("GroupUpdateConversationName")){
            processUpdateConversationName(info);
        }else if(action.equals("GroupUpdateConvertMessageDnd")){
            processUpdateConvertMessageDnd(info);
        }else if(action.equals("GroupDeleteConversation")){
            processDeleteConversation(info);
        }else if(action.equals("SetRedPointStatus")){
            processSetRedPointStatus(info);
        }else if(action.equals("UpdateChatMessageRedPacketState")){
            processUpdateChatMessageRedState(info);
        }else if(action.equals("GenerateRedPacketChatMessage")){
            processGenerateRedPacketChatMessage(info);
        }else if(action.equals("group_mmebers_update_action")){
            processGenerateDisGroupMembersUpdateChatMessage(info);
        }else if(action.equals("ReceiveRedPacketChatMessage")){
            processReceivePushRedPacket(info);
        }else if(action.equals("GenerateVoipChatMessage")){
            processGenerateVoipChatMessage(info);
        }else if (action.equals("ProcessBankReconciliationMsg")){
            //结算消息不做处理
        }else if("DROP_ROBOT_INTENT_ACTION".equals(action)){
            updateConversationListCacheAccordComapnyID(b.getString("appCpyId"),true);
        }else if(action.equals("contactui_cache_update_contact")){
            //更新缓存中的会话名称
            mCache.updateConversationName(b.getString("updateCpyId"),false);
        }else if("ADD_ROBOT_INTENT_ACTION".equals(action)){
            String appList = b.getString("appList");
            String cpyId = b.getString("cpyId");
            String defaultUaid = b.getString("defaultUaid");
            List<String> appEntryctity =  JsonTools.jsonToList(appList,String.class);
            mCache.removeRobotMsg(appEntryctity,cpyId,defaultUaid);
            updateConversationListCacheAccordComapnyID(cpyId,true);

        }else if(536873991 == StringUtil.parseInt(action)){
            String conversationId = b.getString("convId");

            String companyId = b.getString("cpyId");

            mCache.deleteConversationRecord(conversationId,companyId);
            sendBroadCastToRefreshConversation(2);
        }else if(536874498 == StringUtil.parseInt(action)){
            String dataJson = b.getString("data");

            if(!TextUtils.isEmpty(dataJson)){
                // The JSON maps company id to conversation id, so at most one conversation per
                // company can be deleted through this action.
                HashMap<String, String> companies = (HashMap<String, String>)JsonTools.json2BeanObject(dataJson,
                        new HashMap<String, String>().getClass());

                if(companies != null){
                    for (Map.Entry<String, String> entry:companies.entrySet() ) {

                        String cpyid = entry.getKey();  //获得map的key
                        String cnvid = entry.getValue();  //获得map的Value

                        mCache.deleteConversationRecord(cnvid,cpyid);
                    }

                    sendBroadCastToRefreshConversation(2);
                }
            }
        }
        else if(action.equals("action_login_state")){
            int state = b.getInt("login_state",0);
            // Only login state 2 triggers the meeting chat switch query, requested for type 1.
            if (state == 2){
                ArrayList<Integer> listType = new ArrayList<Integer>();
                listType.add(1);
                getMeetingChatSwitch(Base.getCurrentUserUaid(), listType);
            }

        }else if(action.equals("update_appplugin_cache")){
            imServerMsgHandler.sendEmptyMessage(59);
        }
    }

    /**
     * 处理解密出错的消息
     *
     * @param message
     * @param commMstpChatMessage
     */
    private WiMessage handleDecryptError(CommMstpChatMessage message, WiMessage commMstpChatMessage) {
        int status = -2;
        // 803 maps to status -2 (retry by message ID) and 804 to -1 (retry all with that status);
        // the same codes are used by decryptEncryFailChatMsg.
        if ("803".equals(commMstpChatMessage.getRet())) {
            status = -2;
        } else if ("804".equals(commMstpChatMessage.getRet())) {
            status = -1;
        } else {
            return null;
        }

        int isGroup = message.getCommMsgtype();
        // Only message type 3 gets a placeholder; other types return null, and callers then
        // discard the message.
        if (isGroup == 3) {
            return handlePlaceholder(message, status, ErrorChatMsg.getTempDbChatMsg(message));
        } else{
           return null;
        }
    }

    /**
     * 按消息ID分组处理已读状态的变化
     *
     * @param list
     */
    private void handleG2GHasReadStatusList(List<ReceiveMsgStatusChange> list) {
        List<String> msgIds = new ArrayList<String>();
        for (ReceiveMsgStatusChange tempRequest : list) {
            // Message IDs are collected without duplicates so contact lookups are made once per
            // message.
            if(!msgIds.contains(tempRequest.getMstpId())){
                msgIds.add(tempRequest.getMstpId());
            }
        }
        ArrayList<String> uaidslist = new ArrayList<String>();

        List<String> s = msgIds;
        List<ReceiveMsgStatusChange> list1 = list;

        // Uaids are first resolved from contacts, then from the SDK; entries still lacking a valid
        // uaid are skipped when grouping.
        queryUaidFromeContact(uaidslist, s, list1);
        ITCommunication mITCommunication = getmITCommunication();

        mImHelper.queryUaidFromSDK(mITCommunication, uaidslist, list1);

        //重组数据

        Map<String, List<ReceiveMsgStatusChange>> msgidSet = new HashMap<String, List<ReceiveMsgStatusChange>>(16);
        for (ReceiveMsgStatusChange tempRequest : list) {
            if (!SCPSystemUtil.isValidUaid(tempRequest.getUaid())) {
                continue;
            }

            if (msgidSet.containsKey(tempRequest.getMsgId()) ){

                msgidSet.get(tempRequest.getMsgId()).add(tempRequest);

            } else {

                List<ReceiveMsgStatusChange> list2 = new ArrayList<ReceiveMsgStatusChange>();
                list2.add(tempRequest);
                msgidSet.put(tempRequest.getMsgId(), list2);
            }

        }

        Set<String> keySet = msgidSet.keySet();
        for (String key : keySet) {
            // A message with a single reader is updated individually; several readers of the same
            // message are updated in one batch.
            if (msgidSet.get(key).size() == 1) {

                this.updateHasReadStatus(msgidSet.get(key).get(0));

            } else {

                List<ReceiveMsgStatusChange> changelist = msgidSet.get(key);

                this.updateHasReadStatusBatch(key, changelist);
            }

        }

    }

}
