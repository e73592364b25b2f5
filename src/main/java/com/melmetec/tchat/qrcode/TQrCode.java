/*
 * Implements the QR-code business module: its public calls are forwarded to a QrCodeOption, and
 * server results passed to mgrHandleMessage are processed on a dedicated HandlerThread. init, run
 * from onCreate, must come before the forwarding methods or mgrHandleMessage, because it creates
 * the option, the thread and the handler, and registers the four result codes. QrCodeHandler sends
 * each result by type to a process method. That method looks up the matching request in the
 * option's map and puts the result data on a notify Intent for the UI, and the handler then
 * removes the request from the map.
 */
package com.melmetec.tchat.qrcode;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.tchat.base.ControllerMessage;
import com.melmetec.tchat.base.MessageBusModeType;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.IServerErrorCode;
import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.qrcode.error.QrErrorCodeManager;
import com.melmetec.tchat.qrcode.message.BaseCode;
import com.melmetec.tchat.qrcode.message.GetQrcodeCheckStrRequest;
import com.melmetec.tchat.qrcode.message.GetQrcodeCheckStrResult;
import com.melmetec.tchat.qrcode.message.GetQrcodeDataRequest;
import com.melmetec.tchat.qrcode.message.GetQrcodeDataResult;
import com.melmetec.tchat.qrcode.message.ScanQrcodeToLoginRequest;
import com.melmetec.tchat.qrcode.message.ScanQrcodeToLoginResult;
import com.melmetec.tchat.qrcode.operation.ControllerMessageDefine;
import com.melmetec.tchat.qrcode.operation.QrCodeOption;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.versionmgr.TVersion;

import java.util.ArrayList;
import java.util.Arrays;

public class TQrCode extends Base implements IQrCode {
    private static final String TAG = "TQrCode";
    /**
     * Thread whose looper runs QrCodeHandler; it is created and started in initQrCodeHandler.
     */
    private HandlerThread qrCodeThread;
    private final String QRCODE_THREAD = "QRCODE_THREAD";
    private TVersion mVersion = new TVersion("3.0.9",TAG,1);
    private ITBusiness.ModelInfo mModelInfo = new ITBusiness.ModelInfo(QRCODE,"1.0");
    private QrCodeHandler qrCodeHandler;
    /**
     * Receives every forwarded API call and holds the request map that the process methods read
     * and the handler clears. It stays null until init runs.
     */
    private QrCodeOption mQrcodeOption;

    @Override
    public int applyQrCode(BaseCode code) {
        return mQrcodeOption.applyQrCode(code);
    }

    @Override
    public int confirmLoginQrCode(String qrCodeKey, String loginKey) {
        return mQrcodeOption.confirmLoginQrCode(qrCodeKey,loginKey);
    }

    @Override
    public ArrayList<ControllerMessage> getControllerMessage() {
        return ControllerMessageDefine.getControllerMessage();
    }

    @Override
    public String getModelFlag() {
        return QRCODE;
    }

    @Override
    public String getModelInfo() {
        return mModelInfo.toString();
    }

    @Override
    public IServerErrorCode getModelServerErrorCode() {
        return super.getServerErrorCode();
    }

    @Override
    public int getModelType() {
        return MessageBusModeType.MODEL_TYPE_QR_CODE;
    }

    @Override
    public int getQrCodeData(String qrCodeKey) {
        return mQrcodeOption.getQrCodeData(qrCodeKey);
    }

    @Override
    public Handler getQrCodeHandler() {
        return qrCodeHandler;
    }

    /**
     * The option is built before initQrCodeHandler, and the handler exists before the component
     * actions are registered, so arriving results have a target. addOperation registers the option
     * last. The method always returns 0.
     */
    public int init() {
        super.setServerErrorCode(new QrErrorCodeManager());
        mQrcodeOption = new QrCodeOption();
        initQrCodeHandler();
        initComponentActions();
        addOperation(mQrcodeOption);
        return 0;
    }

    /**
     * if team only open qrcode function without others,you must jump to the user idenity setting page(QuickResponseCodeAuthorize2PcLogin)
     * @param temporaryToken if team will call pc login,temporaryToken will not be blank
     */
    @SuppressWarnings("JavaReflectionMemberAccess")
    public void jumpToQrCodeLogin(String temporaryToken) {
        Class<?> clazz;
        try {
            // Loading the class by name avoids any compile-time reference to the UI class. If the
            // class is not on the classpath, ClassNotFoundException is logged and no screen opens.
            clazz = Class.forName("com.melmetec.qrcodeui.ui.QuickResponseCodeAuthorize2PcLogin");
            // If no activity is in front, nothing is started and the token is dropped.
            if (clazz != null&& MyActivityManager.getActivityManager().currentActivity()!=null) {
                Intent intent = new Intent(MyActivityManager.getActivityManager().currentActivity(),clazz);
                intent.putExtra("qrcode_login_str",temporaryToken);
                MyActivityManager.getActivityManager().currentActivity().startActivity(intent);
                MyActivityManager.getActivityManager().popCurretentActivity();
                return;
            }

        } catch (ClassNotFoundException e) {
            PLog.e(TAG,e.toString());
        }
    }

    @Override
    public int loginQrCodeKey(String qrCodeKey) {
        return mQrcodeOption.loginQrCodeKey(qrCodeKey);
    }

    @Override
    public void mgrHandleMessage(WiMessage msg) {
        // Uses the WiMessage type as the Message's what and the message itself as obj, then posts
        // it to the QR thread. handleMessage switches on obj's getWiType(), not on what.
        Message.obtain(qrCodeHandler, msg.getWiType(), msg).sendToTarget();
    }

    @Override
    public void onCreate() {
        init();
    }

    @Override
    public void onStart() {
    }

    /**
     * 处理PC登录
     * @param isSuc
     * @param retCode
     * @param wiMessage
     */
    private void processQrcodeLoginResult(boolean isSuc,String retCode,WiMessage wiMessage){
        // On success the login screen opens only if the original request is still in the option's
        // map, and it is handed the temporary token from the result. On failure a finish-PC-login
        // broadcast is sent and a toast shows the return code.
        if (isSuc) {
            ScanQrcodeToLoginRequest scanQrcodeToLoginReq = (ScanQrcodeToLoginRequest)mQrcodeOption.findWiMessageFromMap(wiMessage);
            ScanQrcodeToLoginResult scanQrcodeToLoginRsult = (ScanQrcodeToLoginResult)wiMessage;
            if (scanQrcodeToLoginReq != null) {
                jumpToQrCodeLogin(scanQrcodeToLoginRsult.getTemporaryToken());
            }
        }else{
            Intent intent = new Intent(); //Itent就是我们要发送的内容
            intent.setAction("com.melmetec.thcat.qrcode_finish_pc_login.broadcast"); //设置你这个广播的action，只有和这个action一样的接受者才能接受者才能接收广播
            // Sent through LocalBroadcastManager, so only receivers registered in this process for
            // the same action get it.
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            mQrcodeOption.toastRetCode(retCode,getString(CPResourceUtil.getStringId("qrcode_get_qrcode_data_failed")));
        }
    }

    @Override
    public int release() {
        return 0;
    }

    /**设置当前登录Uaid*/
    @Override
    public void setCurrentUaid(String uaid) {
        super.setCurrentUaid(uaid);
    }
    /**设置当前登录LoginParam*/
    @Override
    public void setCurrentLoginParam(String operType) {
        super.setCurrentLoginParam(operType);
    }

    /**
     * 切换公司
     * @param serverCode
     */
    @Override
    public int switchCompany(String serverCode) {
        return 0;
    }

    private void initComponentActions() {
        // These are the four codes QrCodeHandler switches on; 268441601 is 0x10001801, so the set
        // is 0x10001801–0x10001803 plus 0x10001805. A new result type needs both an action here
        // and a case in handleMessage.
        addReceiveComponentMessageAction(268441601+"");
        addReceiveComponentMessageAction(268441602+"");
        addReceiveComponentMessageAction(268441603+"");
        addReceiveComponentMessageAction(268441605+"");
        registerComponentMessage();
    }

    /**
     * 初始化Handler
     */
    private void initQrCodeHandler(){
        qrCodeThread = new HandlerThread(QRCODE_THREAD);
        qrCodeThread.start();
        // getLooper() waits until the started thread has prepared its looper, so start() must come
        // first or the handler would get no looper.
        qrCodeHandler = new QrCodeHandler(qrCodeThread.getLooper());
    }

    /**
     * @param isSuc 是否成功
     * @param retCode 返回码
     * @param wiMessage 网络返回包
     */
    public int processGetQrcodeCheckStrResult(boolean isSuc,String retCode,WiMessage wiMessage) {
        // checkStr stays empty on failure, or when the matching request is no longer in the map.
        // The UI is notified in every case.
        String checkStr = "";
        if (isSuc) {
            GetQrcodeCheckStrRequest getQrcodeCheckStrReq = (GetQrcodeCheckStrRequest)mQrcodeOption.findWiMessageFromMap(wiMessage);
            GetQrcodeCheckStrResult getQrcodeCheckStrResult = (GetQrcodeCheckStrResult)wiMessage;
            if (getQrcodeCheckStrReq != null) {
                checkStr = getQrcodeCheckStrResult.getQrCodeKeyUrl();
            }
        }else{
            mQrcodeOption.toastRetCode(retCode,getString(CPResourceUtil.getStringId("qrcode_get_qrcode_check_str_failed")));
        }
        Intent intent = mQrcodeOption.getBaseNotifyIntent(wiMessage);
        String checkStrUrl = checkStr;
        // Keeps everything after the first "qrCodeKey=" (10 characters): "a?qrCodeKey=abc&t=1"
        // gives "abc&t=1", while qrcode_check_str_url keeps the whole string. A string without the
        // marker is passed on unchanged.
        if(checkStr.contains("qrCodeKey=")){
            checkStr = checkStr.substring(checkStr.indexOf("qrCodeKey=")+10,checkStr.length());
        }
        intent.putExtra("qrcode_check_str", checkStr);
        intent.putExtra("qrcode_check_str_url", checkStrUrl);

        mQrcodeOption.notifyUI(intent);
        return 1;
    }

    /**
     * 处理绑定二维码账号返回包的结果
     * @param isSuc
     * @param retCode
     * @param wiMessage
     */
    public int processBindQrcodeAccountResult(boolean isSuc, String retCode, WiMessage wiMessage) {
        // isSuc and retCode are ignored: the UI is notified through baseNotifyIntent and notifyUi,
        // with no extras added.
        Intent intent = mQrcodeOption.baseNotifyIntent(wiMessage);
        mQrcodeOption.notifyUi(intent);
        return 1;
    }

    @SuppressLint("HandlerLeak")
    private class QrCodeHandler extends Handler {

        QrCodeHandler(Looper looper){
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                // An obj that is not a WiMessage throws ClassCastException, which the catch below
                // logs.
                WiMessage res = (WiMessage) msg.obj;
                if (null == res) {//对消息体进行判空操作，如果消息体为空，则不需要往后执行
                    return;
                }
                int iMessageType = res.getWiType();
                String retCode = res.getRet();
                // Success means the return code is exactly "0"; a null ret counts as failure.
                boolean isSuc = "0".equals(retCode);
                // An unknown type matches no case, but its request is still removed from the map
                // below.
                switch (iMessageType) {
                    case 268441601://获取待解析的二维码字符串
                    {
                        processGetQrcodeCheckStrResult(isSuc, retCode, res);
                       break;
                    }

                    case 268441602: {
                        processGetQrcodeDataResult(isSuc, retCode, res);
                        break;
                    }
                    case 268441603:
                        processBindQrcodeAccountResult(isSuc, retCode, res);
                        break;

                    case 268441605:
                        processQrcodeLoginResult(isSuc, retCode, res);
                        break;
                }
                // Runs after the process method, because that method needs the request still in
                // the map to find it. An exception in a process method skips this removal, since
                // the catch returns.
                mQrcodeOption.removeWiMessageRequestFromMap(res);

            }catch (Exception exception){
                StringBuilder exceptonStr = new StringBuilder();
                // Only the stack frames are logged; the exception's own message is not appended.
                exceptonStr.append("handleMessage messageError,msgWhat = ").append(msg.what).append(" ,exception = ").append(Arrays.toString(exception.getStackTrace()));
                PLog.e("TrCode",exceptonStr.toString());
                return;
            }
        }
    }
    /**
     * 处理获取二维码数据返回结果
     *
     * @param isSuc 是否成功
     * @param retCode 返回码
     * @param wiMessage 网络返回包
     */
    public int processGetQrcodeDataResult(boolean isSuc,String retCode,WiMessage wiMessage) {
        // Follows the same steps as the check-string handler. qrData is empty on failure or when
        // the request is gone, and the UI gets a notify Intent carrying qrcode_data either way.
        String qrData = "";
        if (isSuc) {
            GetQrcodeDataRequest getQrcodeDataReq = (GetQrcodeDataRequest)mQrcodeOption.findWiMessageFromMap(wiMessage);
            GetQrcodeDataResult getQrcodeDataResult = (GetQrcodeDataResult)wiMessage;
            if (getQrcodeDataReq != null) {
                qrData = getQrcodeDataResult.getQrData();
            }
        }else{
            mQrcodeOption.toastRetCode(retCode,getString(CPResourceUtil.getStringId("qrcode_get_qrcode_data_failed")));
        }
        Intent intent = mQrcodeOption.getBaseNotifyIntent(wiMessage);
        intent.putExtra("qrcode_data", qrData);
        mQrcodeOption.notifyUI(intent);
        return 1;
    }
}
