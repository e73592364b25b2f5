/*
 * Runs as a component started through onStart. It installs a custom HTTP adapter, with the
 * cryption component, into the communication component and starts a background HandlerThread. It
 * then creates the sync, push and tiny-app receivers, registers the component message actions it
 * handles, and triggers H5 app and hot-patch updates. Incoming component messages go to that
 * background handler, where their action string routes them to the matching receiver. onStart must
 * run before any message arrives, since the handler and receivers are created there.
 */
package com.melmetec.tchats.mpaasbundle;

import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;

import com.alipay.android.phone.mobilecommon.dynamicrelease.HotPatchUtils;
import com.mpaas.nebula.adapter.api.MPNebula;
import com.mpaas.nebula.adapter.api.MpaasNebulaUpdateCallback;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.IServerErrorCode;
import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.communication.ITCommunication;
import com.melmetec.tchat.communication.ITCryption;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchats.mpaasbundle.api.MpaasHttpAdapter;
import com.melmetec.tchats.mpaasbundle.h5.TinyApp;
import com.melmetec.tchats.mpaasbundle.push.PushReceiver;
import com.melmetec.tchats.mpaasbundle.sync.ISyncReceiver;
import com.melmetec.tchats.mpaasbundle.sync.SyncReceiver;

import java.lang.ref.WeakReference;

public class MpaasBundle extends Base {
    private static final String TAG = "MpaasBundle";

    private static final String HOTPATCH_DIALOG_CONTENT = "热修复成功！！";
    private static final long HOTPATCH_DIALOG_DELAY = 5000;


    private boolean showDialog = false;
    private ISyncReceiver syncReceiver;
    private PushReceiver pushReceiver;
    private TinyApp tinyApp;


    private HandlerThread handlerThread;

    /**
     * Package-private so HotpatchDialogRunnable can read it; null until onStart.
     */
    Handler handler;
    private ITCryption mCryptionSystem;

    /**
     * The cryption component is looked up once and cached. If it is absent, null is returned and
     * the lookup is retried on the next call.
     */
    private ITCryption getCryption(){
        if(mCryptionSystem == null){
            ITBusiness cryption =  Base.getComponent("com.melmetec.tchat.cryption.TCryption");
            if(cryption != null){
                mCryptionSystem = (ITCryption)cryption;
            }
        }
        return mCryptionSystem;
    }

    /**
     * Wraps whatever handler is assigned at call time, so it must be called after the handler is
     * created.
     */
    private WeakReference<Handler> getWeakRefernceHandler(){
        return new WeakReference<>(handler);
    }


    private void init(){

        ITBusiness iTCommunication =  Base.getComponent("com.melmetec.tchat.communication.CommunicationManager");
        // instanceof also rejects null, so without a communication component no adapter is
        // installed and init continues.
        if(iTCommunication instanceof ITCommunication){
            ITCryption cryptionSystem = getCryption();
            ITCommunication communication = (ITCommunication)iTCommunication;
            MpaasHttpAdapter httpAdapter = new MpaasHttpAdapter(cryptionSystem,communication);
            // 安装自定义网络适配器
            communication.installHttpAdapter(httpAdapter);
        }

        // All received messages are processed serially on this thread.
        handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());

        syncReceiver = new SyncReceiver(getWeakRefernceHandler());
        pushReceiver = new PushReceiver();

        tinyApp = new TinyApp(getWeakRefernceHandler());
        // Fetches the tiny-app list once at start; a later GET_TINY_APP message refreshes it.
        tinyApp.updateAllApp();

        //注册各类广播
        registerBroadcast();

        //更新H5小程序、热修复
        updateH5App();
        initHotpatch();

    }

    private void initHotpatch(){
        // 触发一次热修复
        HotPatchUtils.trigDynamicRelease(Base.getContext().getApplicationContext(), true);
        PLog.d(TAG,"initHotpatch 000000");

        showDialog = false;
    }

    private void registerBroadcast(){
        // Actions are added only for receivers that exist, and registerComponentMessage runs once
        // after all of them.
        if (syncReceiver != null) {
            addReceiveComponentMessageAction("action_initdb_ok_broadcast");
            addReceiveComponentMessageAction("268436484");
            addReceiveComponentMessageAction("268436546");
        }

        if (pushReceiver != null) {
            addReceiveComponentMessageAction("ad_token");
            addReceiveComponentMessageAction("third_token");
            addReceiveComponentMessageAction("push_action");
        }

        if (tinyApp!= null) {
            addReceiveComponentMessageAction("GET_TINY_APP");
        }
        registerComponentMessage();
    }

    private void updateH5App(){
        // The result is only logged.
        MPNebula.updateApp(null, new MpaasNebulaUpdateCallback() {
            @Override
            public void onResult(boolean isSuccess, boolean serverDone) {
                PLog.e(TAG, "updateApp result:" + isSuccess);
            }
        }, false);
    }

    @Override
    public int switchCompany(String uuid) {
        return 0;
    }

    @Override
    public String getModelFlag() {
        return null;
    }

    @Override
    public void onStart() {
        init();
    }

    @Override
    public IServerErrorCode getModelServerErrorCode() {
        return null;
    }

    @Override
    public int release() {
        return 0;
    }

    @Override
    public int getModelType() {
        return 0;
    }

    @Override
    public String getModelInfo() {
        return null;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void handleRecvComponentMessage(String aim, String data, final Intent intent) {
        // A null intent is ignored, even for actions that do not read it.
        if (intent == null) {
            return;
        }
        // Posting moves receiver work off the caller's thread and keeps it in arrival order.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if ("268436484".equals(aim)
                        || "action_initdb_ok_broadcast".equals(aim)) {
                    // These two actions refresh user info with the current user id as a string,
                    // while 268436546 passes nulls.
                    syncReceiver.updateUserInfo(Base.getCurrentUserUaid() + "", null);
                }
                else if ("268436546".equals(aim)) {
                    syncReceiver.updateUserInfo(null, null);
                }
                /*
                 * Receive push token update value
                 */
                else if ("ad_token".equals(aim)) {
                    String token = intent.getStringExtra("ad_token");
                    pushReceiver.processToken(token);
                }

                else if ("third_token".equals(aim)) {
                    String token = intent.getStringExtra("third_token");
                    // If no channel extra is present, the push type defaults to 0.
                    int pushType = intent.getIntExtra("third_channel", 0);
                    pushReceiver.processThirdToken(token, pushType);
                }
                /*
                 * Receive push message
                 */
                else if ("push_action".equals(aim)) {
                    String extra = intent.getStringExtra("extra_key");
                    // Missing extras arrive as null and are passed on unchanged.
                    String content = intent.getStringExtra("extra_data");

                    pushReceiver.processMsg(extra, content);
                }
                // 拉取小程序列表
                else if ("GET_TINY_APP".equals(aim)) {
                    tinyApp.updateAllApp();
                }
            }
        });

    }
}
