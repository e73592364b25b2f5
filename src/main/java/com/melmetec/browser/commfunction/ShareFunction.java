/*
 * Turns a share request into a ShareBean and sends it by local broadcast with action
 * "action_share_data". The request comes either from page JSON or from an entry picked out of a
 * ShareData list. A receiver then waits for the "action_share_data_response" broadcast and reports
 * the outcome through the stored callback. The receiver is registered before the share broadcast
 * goes out and unregisters itself on the first response. handleXFunction does not set
 * callbackFunction, so a list-driven share reports to whatever callback the last handlerXFunction
 * call stored, or to none.
 */
package com.melmetec.browser.commfunction;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.browser.bean.ShareData;
import com.melmetec.tchat.base.VDialogAdapter;
import com.melmetec.tchat.bean.ShareBean;
import com.melmetec.tchat.bean.ShareResponseBean;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.JsonTools;

import java.util.ArrayList;

/**
 *
 * 分享功能处理
 * 分享到同事圈、微信好友、微信朋友圈
 */
public class ShareFunction implements BrowserXFunctionHandler {

    private static final String TAG = ShareFunction.class.getSimpleName();
    /**
     * Set only by handlerXFunction; a later request replaces it, so overlapping shares report to
     * the newest callback.
     */
    private CallbackFunction callbackFunction;
    /**
     * Non-null while a reply is awaited; registerReceiver and unRegister use it as the guard, so
     * at most one receiver is registered at a time.
     */
    private ShareBroadcastReceiver receiver;

    @Override
    public String getFunctionName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void handlerXFunction(String params, CallbackFunction function) {
        this.callbackFunction = function;
        // Empty params and JSON that fails to parse both answer "-1" with an empty message.
        if (!TextUtils.isEmpty(params)) {
            ShareData shareData = JsonTools.json2BeanObject(params, ShareData.class);
            if (shareData != null) {
                // The receiver is registered before the share broadcast is sent so that the reply
                // has a listener.
                registerReceiver();
                processShare(shareData);
            } else {
                if (function != null) {
                    function.onCallBack("-1", "");
                }
            }
        } else {
            if (function != null) {
                function.onCallBack("-1", "");
            }
        }
    }

    /**
     * 处理 分享到 分享面板点击
     * @param list 分享列表数据
     * @param sharingType 分享类型
     * @return true 外部处理，不需要上层显示菜单； false 上层显示菜单
     */
    public boolean handleXFunction(ArrayList<ShareData> list, String sharingType) {
        // Takes the first entry whose sharing type equals sharingType: for "wechat" and entries
        // [bizmate, wechat], the second is shared and true is returned. With no match it returns
        // false without registering a receiver.
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getSharingType(), sharingType)) {
                registerReceiver();
                processShare(list.get(i));
                return true;
            }
        }
        return false;
    }

    /**
     * 处理分享数据
     *
     * @param params
     */
    private void processShare(ShareData params) {
        ShareBean shareBean = new ShareBean();
        shareBean.setAppId(params.getAppId());
        shareBean.setAppName(params.getAppName());
        // Maps the sharing type to a numeric share type: bizmate 0, wechat 1, wechatTimeline 2.
        // Any other value leaves the ShareBean's default.
        if ("bizmate".equals(params.getSharingType())) {
            shareBean.setShareType(0);
        } else if ("wechat".equals(params.getSharingType())) {
            shareBean.setShareType(1);
        } else if ("wechatTimeline".equals(params.getSharingType())) {
            shareBean.setShareType(2);
        }
        // Only "link" content is filled in, with content type 5; other content types send a bean
        // without content.
        if ("link".equals(params.getContentType())) {
            shareBean.setContentType(5);
            ShareBean.ShareContent content = new ShareBean.ShareContent();
            content.setTitle(params.getTitle());
            content.setDesc(params.getDesc());
            content.setContentUrl(params.getLink());
            content.setThumbUrl(params.getImgUrl());
            shareBean.setContent(content);
        }
        Activity context = (Activity) BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity();
        // With no current browser activity the caller gets "-1", while the receiver registered
        // before this call is left in place.
        if (context == null) {
            if (callbackFunction != null) {
                callbackFunction.onCallBack("-1", "");
            }
            return;
        }

        Intent intent = new Intent();
        intent.setAction("action_share_data");
        intent.putExtra("key_share_data", shareBean);
        // ShareBroadcastReceiver picks up the reply to this broadcast on
        // action_share_data_response.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 注册广播接收者
     */
    private void registerReceiver() {
        // The null check stops repeated shares from adding a second receiver. Registration uses
        // the Base context, not the browser activity.
        if (receiver == null) {
            receiver = new ShareBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("action_share_data_response");
            LocalBroadcastManager.getInstance(Base.getContext()).registerReceiver(receiver, filter);
        }
    }

    /**
     * 取消注册广播接收者
     */
    private void unRegister() {
        if (receiver != null) {
            // Unregistration failures are only logged; receiver is cleared either way, so the next
            // share registers afresh.
            try {
                LocalBroadcastManager.getInstance(Base.getContext()).unregisterReceiver(receiver);
            } catch (Exception e) {
                PLog.d(TAG, e.getMessage());
            }
            receiver = null;
        }
    }

    private class ShareBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!"action_share_data_response".equals(action)) {
                return;
            }
            // Unregistering before the extra is read means that a reply with no payload still ends
            // the wait.
            unRegister();
            ShareResponseBean resp = intent.getParcelableExtra("key_share_data_response");
            if (resp == null) {
                if (callbackFunction != null) {
                    callbackFunction.onCallBack("-1", "");
                }
            } else {
                if (callbackFunction != null) {
                    // Any nonzero response code becomes "-1" and only 0 maps to "0"; the response
                    // description is passed through as the message.
                    String code = "-1";
                    if (resp.getCode() == 0) {
                        code = "0";
                    }
                    callbackFunction.onCallBack(code, resp.getDesc());
                    // The success toast appears only for code 0 with share type 0, and only when a
                    // callback exists, since this check sits inside the callback null check.
                    if (resp.getCode() == 0 && resp.getShareType() == 0) {
                        VDialogAdapter.getDialogInstance().toast("分享成功");
                    }
                }
            }
        }
    }
}
