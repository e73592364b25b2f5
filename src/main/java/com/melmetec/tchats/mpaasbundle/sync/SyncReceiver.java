/*
 * Receives long-link sync pushes for the H5APP_UPDATE business ID and processes them on the thread
 * of a caller-supplied Handler. The constructor initializes the LongLinkSyncService singleton,
 * registers this object as the callback for that business ID and reports the app as in the
 * foreground, so it must run before any message can arrive. onReceiveMessage posts each
 * SyncMessage to the Handler, which unpacks its JSON array of payloads into strings, dispatches
 * them through processMsg and only then acknowledges the message to the service.
 */
package com.melmetec.tchats.mpaasbundle.sync;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import com.alipay.mobile.rome.longlinkservice.ISyncCallback;
import com.alipay.mobile.rome.longlinkservice.LongLinkSyncService;
import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncMessage;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.log.PLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncReceiver implements ISyncReceiver,ISyncCallback {

    private final static String TAG="SyncReceiver";
    //处理应用更新
    private static final String H5APP_UPDATE ="H5APP_UPDATE";
    //消息格式为B64编码
    private static final String ISB ="isB";
    private static final String PL ="pl";

    private static final String NUMBER_1 ="1";

    private final static String UTF8="UTF-8";

    /**
     * Held weakly so this receiver does not keep the Handler alive; once the Handler is collected,
     * incoming messages are logged and dropped.
     */
    private WeakReference<Handler> handlerWeakReference;
    public SyncReceiver(WeakReference<Handler> handlerWeakReference) {
        this.handlerWeakReference=handlerWeakReference;
        LongLinkSyncService.getInstance().initialize(Base.getContext());
        LongLinkSyncService.getInstance().registerBiz(H5APP_UPDATE,this);
        //通知应用处于前台
        LongLinkSyncService.getInstance().appToForeground();
    }

    /**
     * 更新用户信息
     * @param userId  用户ID
     * @param personIds 用户绑定的personID
     */
    public void updateUserInfo(String userId,String personIds)
    {
        // An empty or null userId clears the service's user; personIds is passed on in neither
        // branch.
        if(TextUtils.isEmpty(userId))
        {
            LongLinkSyncService.getInstance().updateUserInfo(null, null);
        }else
        {
            LongLinkSyncService.getInstance().updateUserInfo(userId, null);
        }
    }

    /**
     * 处理收到消息切换到UI线程
     * @param syncMessage
     */
    @Override
    public void onReceiveMessage(final SyncMessage syncMessage) {
        Handler handler=handlerWeakReference.get();
        // Without a Handler the message is neither processed nor acknowledged through
        // reportMsgReceived.
        if(handler==null)
        {
            PLog.e(TAG,"handler is null");
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                PLog.d(TAG,"onReceiveMessage:"+syncMessage.msgData+"/"+syncMessage.userId+"/"+syncMessage.biz);
                JSONArray jsonArray;
                JSONObject jo;
                String message =syncMessage.msgData;
                if(!TextUtils.isEmpty(message))
                {
                    try {
                        jsonArray=new JSONArray(syncMessage.msgData);
                        int size=jsonArray.length();
                        ArrayList<String> msgList=new ArrayList<String>();
                        for(int i=0;i<size;i++)
                        {
                            // Every element must be a JSON object; any other element throws
                            // ClassCastException, which the catch below handles by abandoning the
                            // whole message unacknowledged.
                            jo= (JSONObject) jsonArray.get(i);
                            String pl= jo.optString(PL);
                            //如果是B64要解码
                            String isB=jo.optString(ISB);
                            // Only an isB equal to the string "1" triggers Base64 decoding; for
                            // example {"pl":"abc"} with isB absent yields "abc" as it is, and a
                            // missing pl yields the empty string from optString.
                            if(NUMBER_1.equals(isB))
                            {
                                message=new String(Base64.decode(pl,Base64.DEFAULT),UTF8);
                            }else
                            {
                                message=pl;
                            }
                            msgList.add(message);
                        }
                        processMsg(syncMessage.biz,msgList);
                        // Reached only after every element parsed and processMsg returned; any
                        // exception skips the acknowledgement.
                        LongLinkSyncService.getInstance().reportMsgReceived(syncMessage);
                    }catch (JSONException e)
                    {
                        PLog.d(TAG,"onReceiveMessage JSONException"+syncMessage.msgData+"/"+syncMessage.userId+"/"+syncMessage.biz);
                    }
                    catch (Exception e)
                    {
                        PLog.d(TAG,"onReceiveMessage : "+e);
                    }

                }

            }
        });



    }

    /**
     * 处理消息
     * @param biz 业务ID
     * @param messageList 消息列表
     */
    private void processMsg(String biz,ArrayList<String> messageList)
    {
        // Messages without a business ID are ignored, and only H5APP_UPDATE is dispatched.
        if(TextUtils.isEmpty(biz))
        {
            return;
        }
        //处理应用更新
        if(H5APP_UPDATE.equals(biz))
        {
            processH5AppUpdate();
        }
    }

    private void processH5AppUpdate()
    {

    }
}
