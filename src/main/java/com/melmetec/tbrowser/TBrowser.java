/*
 * Browser component that opens BrowserActivity pages and routes named functions from web content
 * to the current BrowserActivity or its current BrowserFragment. openBrowser registers this
 * instance with BrowserFunctionMgr, which later calls to handlerFunction and sendDataToWeb use to
 * find the current activity. URLs starting with localaction go to SchemeManager, and URLs starting
 * with a slash are prefixed with the private server address. startApp resolves an applet through
 * the robot contact component and opens its home address with openBrowser.
 */
package com.melmetec.tbrowser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.melmetec.browser.BaseBrowser;
import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.browser.Browser_Const;
import com.melmetec.browser.bean.StartAppBean;
import com.melmetec.browser.commfunction.AddNotifyListenerFunction;
import com.melmetec.browser.commfunction.NotifyAppPageKeyFunction;
import com.melmetec.browser.commfunction.PopToFunction;
import com.melmetec.browser.commfunction.PopWindowFunction;
import com.melmetec.browser.commfunction.PushWindowFunction;
import com.melmetec.browser.commfunction.RemoveNotifyListenerFunction;
import com.melmetec.browser.commfunction.StartAppFunction;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.robotplugin.IRobotContact;
import com.melmetec.tchat.robotplugin.model.BaseApplet;
import com.melmetec.tchat.robotplugin.model.IntentParam;
import com.melmetec.tchat.util.HostCheckUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.util.SchemeManager;
import com.melmetec.webviewkit.webview.SSWebView;

public class TBrowser extends BaseBrowser{
    public TBrowser(){
        init();
        // The SSWebView is built on the global handler's thread after the constructor returns, and
        // the instance is not kept.
        BaseApp.getGlobalHandler().post(new Runnable() {
            @Override
            public void run() {
                new SSWebView(Base.getContext());
            }
        });
    }
    @Override
    protected void installCommpentActions() {
        registerComponentMessage();
    }

    @Override
    public void openBrowser(Context context, long uaId, Bundle bundle) {
        // Registering here lets handlerFunction and sendDataToWeb reach the activity that this
        // call starts.
        BrowserFunctionMgr.getInstanse().setBrowser(this);
        Intent intent = new Intent(context, BrowserActivity.class);
        String url = bundle.getString(IntentParam.KEY_URL);
        // Deep links are handed off before the requestCode and bundle are used, so no activity
        // starts for them.
        if(!TextUtils.isEmpty(url) && url.startsWith("localaction")){
            SchemeManager.getInstance().openDeepLink(url);
            return;
        }
        int requestCode = bundle.getInt("requestCode",Browser_Const.REQUEST_CODE_OPEN_NEW_APPLET);
        // A relative URL is prefixed with the server address, so "/a" with server "srv" becomes
        // "srv/a". With no server address, the bundle keeps the bare path.
        if (!TextUtils.isEmpty(url) && url.startsWith("/")) {
            String cmsServer = SCPSystemUtil.getPrivateServerAddr();
            String cloudUrl = "";
            if (!TextUtils.isEmpty(cmsServer)) {
                cloudUrl = cmsServer + url;
            }

            if(!TextUtils.isEmpty(cloudUrl)){
                bundle.putString(IntentParam.KEY_URL, cloudUrl);
            }
        }
        intent.putExtras(bundle);
        // A flag value of zero or below, the getInt default when the key is missing, leaves the
        // intent flags unchanged.
        int falg = bundle.getInt(IntentParam.INTENT_FALG);
        if(falg > 0) {
            intent.setFlags(falg);
        }
        // Only an Activity can receive a result for requestCode, so other contexts use a plain
        // startActivity.
        if(context instanceof Activity){
            ((Activity) context).startActivityForResult(intent,requestCode);
        }else {
            context.startActivity(intent);
        }
    }

    @Override
    public void handleRecvComponentMessage(String action, String json, Intent intent) {

    }


    @Override
    public void sendDataToWeb(String handlerName, Object data) {
        // Does nothing unless the current browser context is a BrowserActivity with a current
        // fragment; data is sent as JSON.
        Context context = BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity();
        if(context instanceof BrowserActivity){
            BrowserFragment fragment = ((BrowserActivity) context).getmCurrentFragment();
            if(fragment != null){
                fragment.send(handlerName,JsonTools.bean2Json(data), null );
            }
        }
    }


    @Override
    public Fragment createBrowserFragment(Context context, String url) {
        return new BrowserMainFragment(context, url);
    }

    @Override
    public void handlerFunction(String function, String param) {
        // The base class handles the function first, and the checks below run after it in every
        // case.
        super.handlerFunction(function, param);
        Activity context = (Activity) BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity();
        if(context instanceof BrowserActivity){
            BrowserActivity activity = (BrowserActivity) context;
            // Activity-level commands come first and return, so they run even when the activity
            // has no current fragment.
            if("browser_goback".equals(function)){
                ((BrowserActivity) context).goback(param);
                return;
            } else if("browser_close_applet".equals(function)) {
                ((BrowserActivity) context).finishWithData(param);
                return;
            } else if("browser_filepreview".equals(function)){
                ((BrowserActivity) context).filePreview(param);
                return;
            } else if(PushWindowFunction.CLASSNAME.equals(function)){
                ((BrowserActivity) context).pushWindow(param);
                return;
            } else if(PopWindowFunction.CLASSNAME.equals(function)){
                ((BrowserActivity) context).popFragment();
                return;
            } else if(PopToFunction.CLASSNAME.equals(function)){
                ((BrowserActivity) context).popTo(param);
                return;
            } else if(StartAppFunction.CLASSNAME.equals(function)){
                startApp(context, param);
                return;
            }
            final BrowserFragment fragment = ((BrowserActivity) context).getmCurrentFragment();
            // The commands after this point all act on the fragment, so without one they are
            // dropped.
            if(fragment == null) return;
            if("browser_reload".equals(function)){
                // An empty parameter refreshes the page, while a non-empty one is loaded as a URL
                // on the UI thread.
                if(TextUtils.isEmpty(param)){
                    fragment.refreshAfterClick();
                } else {
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            fragment.loadUrl(param);
                        }
                    });
                }
            } else if("browser_registermenu".equals(function)){
                fragment.registerMenu(param);
            } else if("browser_notifyappbackevent".equals(function)){
                fragment.notifyAppBackEvent(param);
            } else if("browser_registercommonpush".equals(function)) {
                fragment.registerCommonPush(param);
            } else if(AddNotifyListenerFunction.CLASSNAME.equals(function)) {
                fragment.addNotifyListener(param);
            }else if(RemoveNotifyListenerFunction.CLASSNAME.equals(function)){
                fragment.removeNotifyListener(param);
            }else if(NotifyAppPageKeyFunction.CLASSNAME.equals(function)){
                fragment.getAppPageKey(param);
            } else if("SetTitleBarThemeFunction".equals(function)){
                fragment.setTitleBarTheme(param);
            } else if("SetTitleFunction".equals(function)){
                fragment.registerTitle(param);
            } else if("GetTitleBarThemeFunction".equalsIgnoreCase(function)){
                // Matched ignoring case, and removing the callback from the shared map means it is
                // answered at most once.
                CallbackFunction callbackFunction = BrowserFunctionMgr.getInstanse().getCallbackFunctionMap().remove(function);
                if(callbackFunction != null){
                    fragment.sendTitleBarTheme(callbackFunction);
                }
            }else if("RegisterShareFunction".equals(function)){
                fragment.registerShareData(param);
            }
        }
    }

    private void startApp(Context context, String param) {
        // Each failed step (empty parameter, unparsed JSON, missing component or applet) ends the
        // call without opening anything.
        if (TextUtils.isEmpty(param)) {
            return;
        }
        StartAppBean bean = JsonTools.json2BeanObject(param, StartAppBean.class);
        if (bean != null) {
            // The contact component is looked up by its class name string, and the applet by app
            // id within the current user's company.
            IRobotContact contact = (IRobotContact) Base.getComponent(
                    "com.melmetec.tchat.robotplugin.TRobotContact");
            if (contact != null) {
                BaseApplet applet = contact.getAppPluginByUaid(bean.getAppId(),Base.getCurrentUserCompanyId());
                if (applet != null) {
                    final Bundle bundle = new Bundle();
                    String mAddr = HostCheckUtil.replaceUrlParam(applet.getRobotItem().getHomeAddr());
                    bundle.putString(IntentParam.KEY_URL, mAddr);
                    bundle.putString(IntentParam.HOST_APPName, applet.getRobotItem().getAppName());
                    bundle.putString(IntentParam.HOST_SERVICE_NAME, applet.getRobotItem().getServiceName());
                    bundle.putLong(IntentParam.HOST_APPUAIUD, applet.getRobotItem().getAppUAId());
                    // NEW_TASK lets openBrowser start the activity even when the context is not an
                    // Activity.
                    bundle.putInt(IntentParam.INTENT_FALG, Intent.FLAG_ACTIVITY_NEW_TASK);
                    openBrowser(context, applet.getRobotItem().getRealUAId(), bundle);
                }
            }
        }
    }
}
