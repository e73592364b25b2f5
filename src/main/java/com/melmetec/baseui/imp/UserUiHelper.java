package com.melmetec.baseui.imp;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

/**
 * 用户UI组件依赖宿主的业务，由宿主实现（com.melmetec.tchat.helper.UserUiHelperImp），UserUI按类名加载
 */
public interface UserUiHelper {

    /**
     * 回到登录页
     */
    void backToLogin();

    /**
     * 切换到指定页面
     *
     * @param page 页面编号
     */
    void switchPage(int page);

    /**
     * 弹出密保问题选择框，选中结果经handler返回
     *
     * @param activity   所在页面
     * @param parentView 弹框依附的视图
     * @param handler    接收选择结果
     * @param index      第几个密保问题
     * @param exclude1   已被其他问题选中的问题
     * @param exclude2   已被其他问题选中的问题
     */
    void encryptedSettingShowDialog(Activity activity, View parentView, Handler handler, int index,
                                    String exclude1, String exclude2);
}
