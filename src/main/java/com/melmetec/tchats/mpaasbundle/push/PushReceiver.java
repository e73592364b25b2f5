/*
 * Turns mPaaS push payloads into messages for the communication component and passes device tokens
 * to the user component. The constructor initialises the push SDK from the ALIPUSH_APPID manifest
 * meta-data, looks up the user, cryption, communication and IM components, then announces
 * readiness by local broadcast. processMsg parses the JSON payload, then parses its content again
 * as an HttpPushMessage. It decodes the data from Base64, decrypts it with the message key unless
 * that key is empty or "0", and unzips it when zip is 1. The result is handed as a CommPushMessage
 * to CommunicationManager.postMsgToComponent.
 */
package com.melmetec.tchats.mpaasbundle.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alipay.pushsdk.AliPushInterface;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.communication.CommunicationManager;
import com.melmetec.tchat.communication.ICommunicationReceiver;
import com.melmetec.tchat.communication.ITCommunication;
import com.melmetec.tchat.communication.ITCryption;
import com.melmetec.tchat.communication.bean.CommPushMessage;
import com.melmetec.tchat.communication.http.bean.HttpPushMessage;
import com.melmetec.tchat.im.ITIM;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.CommonNotifyInfo;
import com.melmetec.tchat.notify.WiNotifactionManager;
import com.melmetec.tchat.user.ITUser;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.WiBASE64Encoder;
import com.melmetec.tchat.util.WiZipUtil;
import com.melmetec.tchats.mpaasbundle.push.bean.MpaasPushMsg;
import com.melmetec.tchats.mpaasbundle.util.MpaasUtil;

import java.util.ArrayList;

/**
 * 描述:第三方推送接收推送消息处理类
 */
public class PushReceiver implements IPushReceiver, ICommunicationReceiver {

    /**
     * A key equal to this value, like an empty key, means the payload is not encrypted.
     */
    private static final String NULL_KEY = "0";
    private static final String MSG_CMD_MELMETEC_PUSH_MSG = "melmetecPush_commonPush";

    private static final String TAG = "pushReceiver";
    private static final String MAIN_LAUNCHER = "IntentAction_MainLauncher";

    private final ITUser tuser;
    private final ITCryption tcryption;
    private final ITCommunication tcommunication;
    private final Context context;
    private final ITIM tim;


    public PushReceiver() {

        //初始化Mpass推送模块
        this.context = Base.getContext();
        // Without this meta-data value the push SDK is not initialised, but the component lookups
        // and the readiness broadcast still happen.
        String appId = MpaasUtil.getMetaData(this.context, "ALIPUSH_APPID");
        if (!TextUtils.isEmpty(appId)) {
            AliPushInterface.init(this.context, appId);
        }
        //初始化相关模块
        this.tuser = this.getUser();
        this.tcryption = this.getCryption();
        this.tcommunication = this.getCommunication();
        this.tim = this.getIm();

        //发送推送模块初始化完成广播
        Intent intent = new Intent();
        intent.setAction("ACTION_MPAAS_MELMETEC_PUSH_NOTIFY");
        intent.putExtra("MPAAS_MELMETEC_PUSH_NOTIFY", true);
        // Sent at the end, so listeners learn that the receiver is fully constructed; the extra is
        // always true.
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
    }


    /**
     * @Title: decryptHttpServerMsg
     * @Description: 解密http长链消息data
     */
    private byte[] decryptHttpServerMsg(String message, String key, int keyType) {
        // Runs Base64 decoding first, then optional symmetric decryption; a null return at any
        // step means failure, and every failure except empty input has already been logged.
        if ((TextUtils.isEmpty(message))) {
            return null;
        }
        byte[] data = WiBASE64Encoder.httpDecode(message);

        if ((data == null) || (data.length <= 0)) {
            PLog.e(TAG, "httpDecode fail!");
            return null;
        }
        ITCryption cryption = this.getCryption();
        //密钥为空不解密
        if (TextUtils.isEmpty(key) || NULL_KEY.equals(key)) {
            return data;
        }
        // Without a cryption component the bytes cannot be decrypted, so null is returned.
        if (cryption != null) {
            data = cryption.symmetricDecryptData(key, data, keyType);
            if (data == null) {
                PLog.e(TAG, "symmetricDecryptData fail!");
                return null;
            }

        } else {
            PLog.e(TAG, "getCryption fail!");
            return null;
        }
        return data;
    }

    /**
     * @Title: decryptionPushMessage
     * @Description: 推送模式下消息解密
     */
    private String decryptionPushMessage(String key, String messageData, int packageType, int keyType) {
        if (TextUtils.isEmpty(messageData)) {
            PLog.e(TAG, "decryptionTsMessage fail, params error !");
            return null;
        }
        byte[] tChatData = this.decryptHttpServerMsg(messageData, key, keyType);
        if ((tChatData == null) || (tChatData.length <= 0)) {
            PLog.e(TAG, "decryptionTsMessage fail!");
            return null;
        }
        // 解压缩
        return this.getUnZipData(packageType, tChatData);
    }

    /**
     * @Title: getUnZipData
     * @Description: 解压缩data
     */
    private String getUnZipData(int zip, byte[] data) {
        String strData = null;
        // A zip value of 1 means GZip; any other value is read as raw bytes with the platform
        // default charset.
        if (zip == 1) {
            try {
                strData = WiZipUtil.unGZip(data);
            } catch (Exception e) {
                PLog.e(TAG, "gZip unGZip fail!");
                return null;
            }
        } else {
            strData = new String(data);
        }
        return strData;
    }

    private ITCommunication getCommunication() {
        // Each lookup uses the component's implementation class name and returns null unless the
        // registered object implements the expected interface.
        ITBusiness itBusiness = Base.getComponent("com.melmetec.tchat.communication.CommunicationManager");
        if ((itBusiness instanceof ITCommunication)) {
            return (ITCommunication) itBusiness;
        }
        return null;

    }

    private ITCryption getCryption() {
        ITBusiness itBusiness = Base.getComponent("com.melmetec.tchat.cryption.TCryption");
        if ((itBusiness instanceof ITCryption)) {
            return (ITCryption) itBusiness;
        }
        return null;

    }

    private ITIM getIm() {
        ITBusiness itBusiness = Base.getComponent("com.melmetec.tchat.im.TIM");
        if ((itBusiness instanceof ITIM)) {
            return (ITIM) itBusiness;
        }
        return null;
    }

    private ITUser getUser() {
        ITBusiness itBusiness = Base.getComponent("com.melmetec.tchat.user.TUser");
        if ((itBusiness instanceof ITUser)) {
            return (ITUser) itBusiness;
        }
        return null;
    }


    @Override
    public void processMsg(String key, String data) {
        if (TextUtils.isEmpty(data)) {
            PLog.e(TAG, "processMsg data is null");
            return;
        }
        try {
            // Exceptions from parsing or handling are caught and logged, so a bad payload does not
            // throw back into the caller.
            MpaasPushMsg mpaasPushMsg = JsonTools.json2BeanObject(data, MpaasPushMsg.class);
            if (mpaasPushMsg == null) {
                PLog.e(TAG, "processMsg mpaasPushMsg is null");
                return;
            }
            this.processReceiveMsg(mpaasPushMsg);
        } catch (Exception e) {
            PLog.e(TAG, "processMsg exception: " + e);
        }
    }

    @Override
    public void processToken(String token) {
        // A null user component or an empty token leaves the stored device token unchanged.
        if ((this.tuser != null) && (!TextUtils.isEmpty(token))) {
            this.tuser.setDeviceToken(token);
        }
    }

    @Override
    public void processThirdToken(String token, int platform) {

    }


    /**
     * @Title: processReceiveMsg
     * @Description: 解密推送消息并交由通信组件处理
     */
    private void processReceiveMsg(MpaasPushMsg message) {
        //解析httpServer下发数据结构
        HttpPushMessage httpServerMsg = this.getHttpServerPlatformMessage(message);
        CommPushMessage commPushMessage = null;
        // If the content does not parse, has no bdata, or no cryption component exists,
        // commPushMessage stays null and that null is still posted.
        if ((httpServerMsg != null) && (httpServerMsg.getBdata() != null) && (this.tcryption != null)) {
            //数据解密
            String decryptionData = this.decryptionPushMessage(httpServerMsg.getBdata().getKey(), httpServerMsg.getBdata().getData(), httpServerMsg.getBdata().getZip(), httpServerMsg.getBdata().getKeyType());
            //替换data数据，兼容后续逻辑
            httpServerMsg.getBdata().setData(decryptionData);
            commPushMessage = this.getWiPushMessage(httpServerMsg);

        }
        // Nothing is forwarded unless the communication component is the concrete
        // CommunicationManager.
        if (this.tcommunication instanceof CommunicationManager) {
            //交由通信组件处理
            ((CommunicationManager) this.tcommunication).postMsgToComponent(commPushMessage);
        }
    }


    /**
     * @Description:转换二级数据
     */
    private HttpPushMessage getHttpServerPlatformMessage(MpaasPushMsg message) {
        HttpPushMessage httpServerPlatformMessage = null;
        try {
            // Returns null when the content cannot be parsed; the caught exception is only logged.
            httpServerPlatformMessage = JsonTools.json2BeanObject(message.getContent(), HttpPushMessage.class);
        } catch (Exception e) {
            PLog.e("CommunicationTAG", "ChatMessagePullHandler -- ");
        }
        return httpServerPlatformMessage;
    }

    /**
     * @Description:解析后处理BusinessSdk格式的推送消息
     */
    private CommPushMessage getWiPushMessage(HttpPushMessage httpServerMsg) {
        CommPushMessage commPushMessage = new CommPushMessage();
        commPushMessage.setClassify(httpServerMsg.getClassify());
        commPushMessage.setData(httpServerMsg.getBdata().getData());
        commPushMessage.setMethod(httpServerMsg.getMethod());
        // The message id is set empty, and the time is the local receive time rather than a server
        // value.
        commPushMessage.setMsgId("");
        commPushMessage.setMessageTime(System.currentTimeMillis());
        return commPushMessage;
    }

    /**
     * @Description: 以通知栏方式展示推送消息
     */
    private void notifyMpaasMsg(MpaasPushMsg message) {
        String currentUserUaid = Base.getCurrentUserUaid();
        WiMessage wiMessage = new WiMessage();
        Intent intent = new Intent();
        // The notification opens the main launcher target resolved by setDesIntent and uses the IM
        // ringtone when the IM component exists.
        this.setDesIntent(this.context, MAIN_LAUNCHER, intent);
        String ringtoneUri = (this.tim != null) ? this.tim.getRingtoneUri() : null;
        WiNotifactionManager.getInstance(this.context)
                .notify(new CommonNotifyInfo(message.getTitle(), intent, message.getContent(), ringtoneUri,
                        Integer.parseInt(currentUserUaid), 0, wiMessage));
    }

    /**
     * @Description: 根据action设置跳转目标，找不到对应类时直接使用action
     */
    private void setDesIntent(Context context, String action, Intent intent) {
        // An explicit class target is preferred; the bare action is used only when no class is
        // mapped to it.
        Class classByAction = Base.getClassByAction(context, action);
        if (classByAction != null) {
            intent.setClass(context, classByAction);
        } else {
            intent.setAction(action);
        }
    }


    @Override
    public void setFilterCmd(ArrayList<String> filterCmd) {

    }

    @Override
    public void getMessages() {

    }

    @Override
    public void decryptMessage(long payload, String gzip, String method, String protocol) {

    }

    @Override
    public void release() {

    }

    @Override
    public int getReceiveType() {
        return 0;
    }
}
