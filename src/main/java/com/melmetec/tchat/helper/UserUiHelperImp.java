/*
 * Implements the UserUI host hooks as one shared instance, forwarding each call to host code.
 * Going back to login goes through the App application object, page switches go to ActivityUtils,
 * and the security question dialog goes to ViewDialog.
 */
package com.melmetec.tchat.helper;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.melmetec.baseui.imp.UserUiHelper;
import com.melmetec.tchat.app.TchatApp;
import com.melmetec.tchat.view.ViewDialog;
import com.melmetec.tchats.ActivityUtils;
import com.melmetec.tchats.App;

/**
 * 用户UI组件依赖的宿主业务（UserUI 按类名加载）：回到登录页、页面切换、密保问题选择框。
 */
public class UserUiHelperImp implements UserUiHelper {

    private static final UserUiHelperImp INSTANCE = new UserUiHelperImp();

    /** BaseUi/UserUI load this class by name through SystemUtil.getClassInstanceByName, which calls getInstance(). */
    public static UserUiHelperImp getInstance() {
        return INSTANCE;
    }

    /**
     * Requires the application object to be an App, since it is cast before backToLogin is called.
     */
    @Override
    public void backToLogin() {
        ((App) TchatApp.getApplication()).backToLogin();
    }

    @Override
    public void switchPage(int page) {
        ActivityUtils.getInstance().switchPage(page);
    }

    @Override
    public void encryptedSettingShowDialog(Activity activity, View parentView, Handler handler, int index,
                                           String exclude1, String exclude2) {
        ViewDialog.getDialogInstance().encryptedSettingShowDialog(activity, parentView, handler, index,
                exclude1, exclude2);
    }
}
