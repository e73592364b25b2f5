/*
 * Declares the services the contacts UI needs from its host app: login and company-selection
 * checks, jumps to chat screens, conversation deletion, recent contacts, avatar upload, QR code
 * display and permission checks. ContactBaseActivity fetches the implementation from ContactUi in
 * onCreate. When one is set, it calls checkLoginAndSelectCompany with its needLogin and
 * needSelectCompany hooks, which are both true by default. The stored field can be null, so
 * callers check it before use.
 */
package com.melmetec.contactui.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.melmetec.tchat.contacts.message.SSStaffContact;

import java.util.ArrayList;

/**
 * 通讯录模块依赖宿主的业务
 */
public interface ContactUiHelper {

    /**
     * 判断当前用户是否为登录用户，没有登录登录，没有选择公司进行公司选择
     * @param isNeedLogin       是否需要判断登录 true:需要判断
     * @param isNeedSelectCpy   是否需要判断是否选择公司 true:需要判断
     */
    void checkLoginAndSelectCompany(boolean isNeedLogin, boolean isNeedSelectCpy);

    /**
     * 获取二维码扫描结果
     */
    void getQrCodeCheckStr(int requestCode, String qrCodeStr);

    /**
     * Hands the host the calling activity, a source tag and the target intent; nothing is
     * returned, so any start of toIntent is up to the implementation.
     */
    void setDesIntent(Activity mContext, String from, Intent toIntent);

    /**
     *  @param mActivity 调用的acivity
     */
    void jumpToChatActivity(Activity mActivity, String titile, String uaid, String targetComid, boolean isGroupChat);

    /**
     *  @param mActivity 调用的acivity
     */
    void jumpToChatActivityWithoutFinish(Activity mActivity, String titile, String uaid, String targetComid, boolean isGroupChat);

    /**
     * 删除会话
     */
    void deleteConversations(String uaid, String cpyId, boolean isGroupChat);

    /**
     *  加载近期联系人
     */
    ArrayList<SSStaffContact> loadRecentChatMessage( String userAccount);

    void uploadUserIcon(Activity mActivity, String uploadUserInfoTempDir);

    /**
     * 加载个人二维码明文信息
     */
    void showQrCode(String userAccount, Context mContext, String userName, String userSex, Bitmap userHeader, int userAuthenticated, View qrView );

    /**
     *  展示二维码
     */
    void showQrCodeDisplay(Activity mActivity, String adurl);

    /**
     *  检查通讯录的权限
     *
     */
    boolean checkContactPermission(Activity mActivity);

    /**
     *  检查麦克风权限
     *
     */
    boolean checkMicroPhonePermission(Activity mActivity);

    /**
     *  检查相机权限
     *
     */
    boolean checkCameraPermission(Activity mActivity);

}
