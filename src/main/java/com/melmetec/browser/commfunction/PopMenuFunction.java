/*
 * Shows a native pop-up menu for a web page and reports the user's choice back through the page's
 * callback. handlerXFunction parses the JSON param into PopMenuInfo and posts showPopMenu to the
 * app's global handler. The menu is built on the current browser activity. Its click and cancel
 * listeners fill a SelectPopMenuResult and send it to the callback as JSON. The popUpMenuView
 * field holds the menu now shown, so a new request hides the earlier menu first. An empty param
 * does nothing and never calls the callback.
 */
package com.melmetec.browser.commfunction;

import android.text.TextUtils;

import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.ui.view.MyPopUpMenu;
import com.melmetec.util.DeviceUtils;

import java.util.ArrayList;

/**
 * 弹出式菜单
 */
public class PopMenuFunction implements BrowserXFunctionHandler{


    @Override
    public String getFunctionName() {
        return getClass().getSimpleName();
    }

    MyPopUpMenu popUpMenuView;

    @Override
    public void handlerXFunction(String param, final CallbackFunction function) {
        if (!TextUtils.isEmpty(param)) {
            // A null parse result is allowed here because showPopMenu returns early on null.
            final PopMenuInfo menuInfo = JsonTools.json2BeanObject(param, PopMenuInfo.class);
            // Display is deferred to the global handler. The parsed info and the callback are
            // captured as finals for the Runnable.
            BaseApp.getGlobalHandler().post(new Runnable() {
                @Override
                public void run() {
                    showPopMenu(menuInfo, function);
                }
            });
        }
    }

    /**
     * 显示弹出式菜单UI<br/>
     */
    private void showPopMenu(final PopMenuInfo menuInfo, final CallbackFunction function) {
        // A null menu info means no menu is shown and the callback is never invoked.
        if (menuInfo == null) {
            return;
        }
        // Only one menu is kept per instance, so any earlier menu is hidden and dropped before a
        // new one is built.
        if (popUpMenuView != null) {
            popUpMenuView.hide();
            popUpMenuView = null;
        }
        // One result object is shared by both the click path and the cancel path of this menu.
        final SelectPopMenuResult resultCall = new SelectPopMenuResult();
        MyPopUpMenu.MenuClick menuClick = new MyPopUpMenu.MenuClick() {
            @Override
            public void onClick(int position, MyPopUpMenu.MenuItem item) {
                if (popUpMenuView != null) {
                    popUpMenuView.hide();
                }
                // A null item hides the menu without reporting anything to the page.
                if (item != null) {
                    resultCall.setRet(0);
                    resultCall.setRequestCode(menuInfo.getRequestCode());
                    resultCall.setSelMenu(item);
                    if (function != null) {
                        // For example, with requestCode 5 and the second item tapped, the JSON
                        // carries ret 0, requestCode 5 and selMenu set to that item.
                        function.onCallBack("0", JsonTools.bean2Json(resultCall));
                    }
                }
            }
            @Override
            public void onCancel() {
                // Cancel reports only while a menu is held. It sends ret -1 with selMenu left
                // unset.
                if (popUpMenuView != null) {
                    popUpMenuView.hide();
                    resultCall.setRet(-1);
                    resultCall.setRequestCode(menuInfo.getRequestCode());
                    if (function != null) {
                        function.onCallBack("0", JsonTools.bean2Json(resultCall));
                    }
                }
            }
            @Override
            public void onClickBlank() {

            }
        };
        // The title flag and title item are read straight from the info fields because PopMenuInfo
        // has no accessors for them.
        popUpMenuView = new MyPopUpMenu(BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity(),
                menuInfo.getMenuList(), menuClick, menuInfo.getRequestCode(), menuInfo.hasTitle, menuInfo.titleItem);
        // The menu is still constructed when there is no current activity, but it is only shown
        // when one exists.
        if (BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity() != null) {
            popUpMenuView.show(DeviceUtils.isNavigationBarExist());
        }
    }

    /**
     * 菜单入参<br/>
     * string popMenuInfo("{"menuList":  "[{\"name\": “xxxx1”,\"icon\": \"iconName\"}, {\"name\": “xxxx2”,\"icon\": \"iconName\"}]"}")<br/>
     * menuList : string<br/>
     * 底部菜单列表<br/>
     * requestCode : int<br/>
     * 请求码<br/>
     * hasCancel : int<br/>
     * 是否带有取消功能，是：1, 否：0<br/>
     */
    class PopMenuInfo {

        /**
         * Echoed back unchanged in every result, so the page can match a result to its request.
         */
        private int requestCode;

        // json 格式
        private ArrayList<MyPopUpMenu.MenuItem> menuList;

        private boolean hasTitle;

        private MyPopUpMenu.TitleItem titleItem;

        // 1有取消，0无取消
        private int hasCancel = 1;

        public int getRequestCode() {
            return requestCode;
        }

        public void setRequestCode(int requestCode) {
            this.requestCode = requestCode;
        }

        public ArrayList<MyPopUpMenu.MenuItem> getMenuList() {
            return menuList;
        }

        public void setMenuList(ArrayList<MyPopUpMenu.MenuItem> menuList) {
            this.menuList = menuList;
        }

        public int getHasCancel() {
            return hasCancel;
        }

        public void setHasCancel(int hasCancel) {
            this.hasCancel = hasCancel;
        }
    }

    /**
     * 菜单选择返回结果<br/>
     • string: “{"ret":code, "requestCode": int, "selMenu" :{"name": “xxxx”,"icon": "当前按钮Icon"}}”<br />
     • code : int<br />
     • 0：用户点击底部菜单列表<br />
     • -1：底部菜单列表取消<br /><p/>
     requestCode<br/>
     请求码<br/><p/>
     selMenu<br/>
     返回当前点击的Item，当ret=0时可用<br/>
     name:按钮标题<br/>
     icon:按钮Icon<br/>
     */
    class SelectPopMenuResult {

        /**
         * 0 when the user picked an item, -1 when the menu was cancelled.
         */
        private int ret;

        private int requestCode;

        /**
         * Filled only on the click path, so it stays null in a cancel result.
         */
        private MyPopUpMenu.MenuItem selMenu;

        public int getRet() {
            return ret;
        }

        public void setRet(int ret) {
            this.ret = ret;
        }

        public int getRequestCode() {
            return requestCode;
        }

        public void setRequestCode(int requestCode) {
            this.requestCode = requestCode;
        }

        public MyPopUpMenu.MenuItem getSelMenu() {
            return selMenu;
        }

        public void setSelMenu(MyPopUpMenu.MenuItem selMenu) {
            this.selMenu = selMenu;
        }
    }
}
