/*
 * Lets web pages subscribe to connectivity changes and pushes the network state to every page that
 * is still observing. handlerXFunction parses an observer type: 0, or data that cannot be parsed,
 * registers a CONNECTIVITY_ACTION receiver on the current browser activity, and any other value
 * unregisters it once the shared net observer set in ObserverUtils is empty. On each broadcast,
 * the receiver builds a CheckNetWorkResult for every callback id that still has a notify function
 * and removes ids that have none. broadcastReceiver holds the one registered receiver and is null
 * when none is registered.
 */
package com.melmetec.browser.commfunction;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.browser.bean.CheckNetWorkResult;
import com.melmetec.browser.bean.ObserverType;
import com.melmetec.browser.bean.ResponseData;
import com.melmetec.browser.util.ObserverUtils;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.Device;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.NetStatusUtil;
import com.melmetec.ui.AppProxy;
import com.melmetec.webviewkit.jsbridge.JsNotifyFunction;
import com.melmetec.webviewkit.webview.SSWebViewUtil;

import java.util.ArrayList;
import java.util.List;

public class NetWorkObserverFunction implements BrowserXFunctionHandler
{
    /**
     * Event name "NetWorkNotify" given to notifyJs on each push.
     */
    private final String LocationObserverHandleName = "NetWorkNotify";

    private String tag = NetWorkObserverFunction.class.getSimpleName();

    /**
     * Reported as the network name whenever the reduced network type is not 1.
     */
    private static final String DEFAULT_4G_NETWORK_NAME = "4G_NETWORK";

    private void logd(String msg)
    {
        SSWebViewUtil.logd(tag + " -- " + msg);
    }

    private void loge(String msg)
    {
        SSWebViewUtil.loge(tag + " -- " + msg);
    }

    @Override
    public String getFunctionName()
    {
        return this.getClass().getSimpleName();
    }

    @Override
    public void handlerXFunction(String data, CallbackFunction function)
    {
        ObserverType observer = JsonTools.json2BeanObject(data, ObserverType.class);

        // Returns without calling the callback, so the page gets no answer here.
        if (ObserverUtils.isNetCallBackIdEmpty()) 
        {
            PLog.e(tag, "LocationObserverFunction -- handlerXFunction -- error callId is empty *** ");
            return;
        }

        // 0-开启监听 其他-解除监听
        int type = observer != null ? observer.getObserverType() : 0;
        // Locks this handler instance so that register and unregister decisions on it do not
        // overlap.
        synchronized (this)
        {
            if (type == 0)
            {
                registerNetReceiver();
            }
            else
            {
                int nobservSize = ObserverUtils.getNetObserverFlagSet().size();
                if (nobservSize == 0)
                {
                    unRegister();
                }
            }
        }
    }

    /**
     * Non-null only while a receiver is registered; registerNetReceiver sets it and unRegister
     * clears it.
     */
    NetworkStateBroadcastReceiver broadcastReceiver = null;

    public void registerNetReceiver()
    {
        // The null check stops double registration; with no current activity nothing is registered
        // and the field stays null, so a later call can try again.
        if (broadcastReceiver == null && BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity() != null)
        {
            broadcastReceiver = new NetworkStateBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity().registerReceiver(broadcastReceiver, filter);
        }
    }

    /**
     * 网络广播接收器
     *
     */
    public class NetworkStateBroadcastReceiver extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            // With no observers, the broadcast is ignored and nothing is pruned.
            if (ObserverUtils.isNetObserverFlagEmpty())
            {
                return;
            }

            // This locks the receiver object, not the enclosing NetWorkObserverFunction.
            synchronized (this)
            {
                // Ids are removed after the loop so the observer set is not changed while it is
                // being iterated.
                List<String> reallyRemoveList = new ArrayList<String>();
                for (String callbackId : ObserverUtils.getNetObserverFlagSet())
                {
                    JsNotifyFunction notifyFunction = BrowserFunctionMgr.getInstanse().getNotifyFunction(callbackId);
                    if (notifyFunction != null)
                    {
                        ResponseData responseData = new ResponseData();
                        // A new network snapshot is built for each observer.
                        responseData.setData(getNetWork());
                        notifyFunction.notifyJs(LocationObserverHandleName, JsonTools.bean2Json(responseData));
                    }
                    else
                    {
                        reallyRemoveList.add(callbackId);
                    }
                }

                if (!reallyRemoveList.isEmpty())
                {
                    for (String callbackId : reallyRemoveList)
                    {
                        ObserverUtils.removeNetObserverFlag(callbackId);
                    }
                }
                reallyRemoveList.clear();
            }

        }

    }

    public void unRegister()
    {
        // unregisterReceiver is called on whatever activity is current now; any exception is
        // logged, and the field is cleared either way.
        if (broadcastReceiver != null && BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity() != null)
        {
            try
            {
                BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity().unregisterReceiver(broadcastReceiver);
            }
            catch (Exception e)
            {
                PLog.e(tag, "" + e.getMessage());
            }
            broadcastReceiver = null;
        }
    }

    private CheckNetWorkResult getNetWork()
    {
        CheckNetWorkResult netResult = new CheckNetWorkResult();
        netResult.setContectState(Device.hasInternet());

        // Types above 1 are reduced to 2; for example, 3 becomes 2 and reports "4G_NETWORK", while
        // 1 reports the name from getNetworkName.
        int netType = NetStatusUtil.getNetworkType();
        netType = netType > 1 ? 2 : netType;
        netResult.setNetType(netType);
        if (AppProxy.getContext() != null)
        {
            Context context = AppProxy.getContext();
            // Any type other than 1, including 0 or below, gets the default name.
            if (netType == 1)
            {
                netResult.setNetName(NetStatusUtil.getNetworkName(context));
            }
            else
            {
                netResult.setNetName(DEFAULT_4G_NETWORK_NAME);// 4G
            }
            // The MAC address and the name are set only when an application context is available.
            netResult.setMacAddress(NetStatusUtil.getMacAddress(context, null, netType));
        }
        return netResult;
    }
}
