/*
 * Opens a chooser that hands a destination from the page to an installed map app for navigation.
 * handlerXFunction parses the request and acts only on action type NAV (1). openMap adds one menu
 * item for each of two map apps that is installed; if neither is installed it answers ERROR at
 * once, and otherwise showPopMenu posts work to the global handler to build and show a popup on
 * the current browser activity. Each outcome reaches the page through processResponse: SUCCESS
 * after guidance is launched and CANCEL when the menu is cancelled. mapMenu holds the popup so
 * that a new request hides the old one.
 */
package com.melmetec.browser.commfunction;

import android.text.TextUtils;

import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.browser.bean.H5ResponseData;
import com.melmetec.browser.bean.OpenMapRequest;
import com.melmetec.browser.util.MapUtils;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.ui.AppProxy;
import com.melmetec.ui.view.MyPopUpMenu;
import com.melmetec.util.DeviceUtils;
import com.melmetec.webviewkit.webview.SSWebViewUtil;

import java.util.ArrayList;

/**
 * 打开地图导航
 */
public class MapFunction implements BrowserXFunctionHandler
{
    /**
     * Only read or written inside the posted runnable and the menu callbacks it creates.
     */
    private MyPopUpMenu mapMenu;

    private String tag = MapFunction.class.getSimpleName();

    private void logd(String msg)
    {
        SSWebViewUtil.logd(tag + " -- " + msg);
    }

    private void loge(String msg)
    {
        SSWebViewUtil.loge(tag + " -- " + msg);
    }

    /**
     * Action type matched in handlerXFunction; it is the only type that gets any handling.
     */
    private final int NAV = 1;

    private final int LOC = 2;

    /**
     * CANCEL, ERROR and SUCCESS are the ret values sent back to the page in H5ResponseData.
     */
    private final int CANCEL = -2;

    private final int ERROR = -1;

    private final int SUCCESS = 0;

    @Override
    public String getFunctionName()
    {
        return this.getClass().getSimpleName();
    }

    @Override
    public void handlerXFunction(String data, CallbackFunction function)
    {
        // Empty data returns without a callback, so the page gets no response.
        if (TextUtils.isEmpty(data))
            return;

        OpenMapRequest request = JsonTools.json2BeanObject(data, OpenMapRequest.class);
        // Any other action type, 2 included, is ignored and no callback is sent.
        if (request.getActionType() == NAV)
        {
            openMap(request, function);
        }
    }

    /**
     * processResponse 处理返回结果
     */
    private void processResponse(int actionType, CallbackFunction function)
    {
        H5ResponseData quickResponseData = new H5ResponseData();
        quickResponseData.setRet(actionType);
        // The first argument is always "0", even for ERROR or CANCEL; the page must read ret to
        // learn the outcome.
        function.onCallBack("0", JsonTools.bean2Json(quickResponseData));
    }

    private void openMap(OpenMapRequest request, CallbackFunction function)
    {
        // Stored as [longitude, latitude], and the same array is passed to whichever guide method
        // the user picks.
        double[] coordsGcj02 = new double[2];
        coordsGcj02[0] = request.getLongitude();
        coordsGcj02[1] = request.getLatitude();
        String title = request.getDestination();
        ArrayList<MyPopUpMenu.MenuItem> items = new ArrayList<MyPopUpMenu.MenuItem>();
        // 菜单id：1-百度地图 2-高德地图
        if (MapUtils.isAvilible(AppProxy.getContext(), "com.baidu.BaiduMap"))
        {
            items.add(new MyPopUpMenu.MenuItem(1, "百度地图"));
        }
        if (MapUtils.isAvilible(AppProxy.getContext(), "com.autonavi.minimap"))
        {
            items.add(new MyPopUpMenu.MenuItem(2, "高德地图"));
        }

        // With neither app installed, no menu is shown and the page receives ret -1 straight away.
        if (items.size() == 0)
        {
            processResponse(ERROR, function);
        }
        else
        {
            showPopMenu(title, items, coordsGcj02, function);
        }
    }

    private void showPopMenu(final String title, final ArrayList<MyPopUpMenu.MenuItem> items, final double[] coordsGcj02,
            final CallbackFunction function)
    {

        // The popup is created and shown inside a posted runnable, so this happens after
        // handlerXFunction has returned.
        BaseApp.getGlobalHandler().post(new Runnable()
        {

            @Override
            public void run()
            {
                // Hides any popup from an earlier request before replacing it, so only one menu is
                // open at a time.
                if (mapMenu != null)
                {
                    mapMenu.hide();
                    mapMenu = null;
                }
                mapMenu = new MyPopUpMenu(BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity(), items,
                        new MyPopUpMenu.MenuClick()
                        {

                            @Override
                            public void onClickBlank()
                            {

                            }

                            @Override
                            public void onClick(int position, MyPopUpMenu.MenuItem item)
                            {
                                if (mapMenu != null)
                                {
                                    mapMenu.hide();
                                }
                                int ret = SUCCESS;
                                // For example, choosing item 2 launches gaodeGuide and sends ret
                                // 0; an unknown id sends ret -2.
                                switch (item.getMenuId())
                                {
                                case 1:
                                    ret = SUCCESS;
                                    MapUtils.baiduGuide(BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity(),
                                            title, coordsGcj02);
                                    break;
                                case 2:
                                    ret = SUCCESS;
                                    MapUtils.gaodeGuide(BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity(),
                                            title, coordsGcj02);
                                    break;
                                default:
                                    ret = CANCEL;
                                    break;
                                }
                                processResponse(ret, function);
                            }

                            @Override
                            public void onCancel()
                            {
                                if (mapMenu != null)
                                {
                                    mapMenu.hide();
                                }
                                processResponse(CANCEL, function);
                            }
                        }, 1);
                // The flag tells show whether the device has a navigation bar.
                mapMenu.show( DeviceUtils.isNavigationBarExist() );
            }
        });

    }

}
