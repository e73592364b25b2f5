/*
 * Shows a province and city picker over the current browser page and sends each selection back to
 * the page. handlerXFunction parses the list and an optional preselection, then posts work to the
 * global handler that builds ShowProviceView, shows it and raises the static isShowing flag. The
 * flag blocks further requests until the view reports dismissal. Each show or dismiss is announced
 * by a local broadcast with status 1 or 0. Bad or empty input is ignored without a callback.
 */
package com.melmetec.browser.commfunction;

import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.browser.bean.selectProvinceWidget.CityBean;
import com.melmetec.browser.bean.selectProvinceWidget.ProvienceBean;
import com.melmetec.browser.bean.selectProvinceWidget.ProvinceBean;
import com.melmetec.browser.bean.selectProvinceWidget.SelectProvienceCityData;
import com.melmetec.browser.bean.selectProvinceWidget.SelectProvinceCityBean;
import com.melmetec.browser.bean.selectProvinceWidget.ShowProviceView;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.webviewkit.webview.SSWebViewUtil;

public class SelectProvinceWidgetFunction implements BrowserXFunctionHandler{

    private String tag = "SelectProvinceWidgetFunction";
    /**
     * Static, so it is shared by all instances: while one picker is open, requests from any page
     * are dropped.
     */
    private static boolean isShowing = false;

    private void loge(String content){
        SSWebViewUtil.loge(tag + " -- " + content);
    }

    @Override
    public String getFunctionName() {
        return getClass().getSimpleName();
    }

    @Override
    public void handlerXFunction(String arg, final CallbackFunction callbackFunction) {
        // A request made while a picker is open gets no callback at all.
        if(isShowing){
            return;
        }
        if(!TextUtils.isEmpty(arg)){
            final ProvienceBean provience = JsonTools.json2BeanObject(arg,ProvienceBean.class);
            if(provience == null){
                return;
            }
            // The city list is required; the preselection may be null and is passed on as is.
            final SelectProvinceCityBean mList = provience.getProvienceCityList();
            final SelectProvienceCityData mSelProvience = provience.getSelectProvienceCity();
            if(mList == null){
                return;
            }
            // Posted so that the view is created and shown on the global handler's thread, not on
            // the caller's.
            BaseApp.getGlobalHandler().post(new Runnable() {
                @Override
                public void run() {
                    ShowProviceView showProviceView = new ShowProviceView(BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity(), new ShowProviceView.OnProvienceSelectListener() {
                        @Override
                        public void onProvienceClick(ProvinceBean mProvience, CityBean mCity) {
                            // Each reply pairs the chosen province and city, with status 0.
                            SelectProvienceCityData responseData = new SelectProvienceCityData();
                            responseData.setmSelPrivience(mProvience);
                            responseData.setmSelCity(mCity);
                            if(callbackFunction != null){
                                callbackFunction.onCallBack("0",JsonTools.bean2Json(responseData));
                            }
                        }

                        @Override
                        public void onDismiss() {
                            // Clearing the flag here is what lets the next request through.
                            isShowing = false;
                            sendViewShowBroadCast(0);
                        }
                    }, mList,mSelProvience,provience.getTitle());
                    showProviceView.show();
                    // The flag is raised only after show() returns, when the view is already on
                    // screen.
                    isShowing = true;
                    sendViewShowBroadCast(1);
                }
            });
        }
    }


    /**
     * Sends a local broadcast with action Intent_Action_SelectProvince. key_proviceview_status is
     * 1 when the picker opens and 0 when it closes.
     */
    private void sendViewShowBroadCast(int status){
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(BaseApp.getContext());
        Intent intent = new Intent("Intent_Action_SelectProvince");
        intent.putExtra("key_proviceview_status", status);
        localBroadcastManager.sendBroadcast(intent);
    }
}
