package com.melmetec.baseui.helper;

import android.app.Activity;

/**
 * 用户UI组件对外提供的能力（注册名 com.melmetec.tchat.user.TUser）
 */
public interface UserComponentInterface extends ComponentCallInterface {

    /** 是否进入手势密码 */
    boolean isIntoGesture();

    /** 设置是否进入手势密码 */
    void setIsIntoGesture(boolean isIntoGesture);

    /**
     * Callers pass the account's username, so the answer belongs to that account and the interface
     * offers no device-wide form of this check.
     */
    boolean isFingerprintEnable(String username);

    /**
     * 设置屏幕保护
     *
     * @return 是否已进入屏幕保护页
     */
    boolean startScreenProtect(Activity mContext, boolean isON);

    int getScreenProtectTypeForAI();

    void delUserImg(String uaId);

    String getCurrentPhoneNumber();
}
