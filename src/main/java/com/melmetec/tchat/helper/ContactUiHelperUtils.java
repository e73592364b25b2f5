/*
 * Implements the ContactUi host hooks as one shared instance, mostly by forwarding to host code:
 * ActivityUtils, BaseActivityTools, PermissionUtils, and the IM and user modules taken from App
 * and TchatApp. QR code work goes through a component that BaseUi looks up by class name; when
 * that lookup gives nothing usable, the call quietly does nothing. Opening a chat builds an Intent
 * with conversation extras. Recent contacts come from the IM conversation list of a company,
 * filtered through the contacts module.
 */
package com.melmetec.tchat.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.melmetec.baseui.BaseUi;
import com.melmetec.baseui.helper.ComponentCallInterface;
import com.melmetec.baseui.helper.QrCodeComponentInterface;
import com.melmetec.baseui.util.PermissionUtils;
import com.melmetec.contactui.helper.ContactUiHelper;
import com.melmetec.tchat.app.TchatApp;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.im.ITIM;
import com.melmetec.tchat.im.db.Conversation;
import com.melmetec.tchats.ActivityUtils;
import com.melmetec.tchats.App;
import com.melmetec.util.BaseActivityTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录UI组件依赖的宿主业务（ContactUi 按类名加载）：登录检查、页面跳转、会话、头像上传、二维码和权限检查。
 */
public class ContactUiHelperUtils implements ContactUiHelper {

    /**
     * Class name passed to BaseUi.getComponentByName. The result is used only if it implements
     * QrCodeComponentInterface.
     */
    private static final String QRCODE_COMPONENT = "com.melmetec.tchat.qrcode.TQrCode";

    /**
     * Request codes passed with the camera and microphone permission requests, so the two results
     * can be told apart.
     */
    private static final int CAMERA_REQUEST_CODE = 0x1101;
    private static final int MICROPHONE_REQUEST_CODE = 0x1102;

    /** 个人二维码图片的默认边长（像素） */
    private static final int QRCODE_SIZE = 500;

    private static final ContactUiHelperUtils INSTANCE = new ContactUiHelperUtils();

    /** ContactUi loads this class by name through SystemUtil.getClassInstanceByName, which calls getInstance(). */
    public static ContactUiHelperUtils getInstance() {
        return INSTANCE;
    }

    @Override
    public void checkLoginAndSelectCompany(boolean isNeedLogin, boolean isNeedSelectCpy) {
        ActivityUtils.checkLoginAndSelectCompany(isNeedLogin, isNeedSelectCpy);
    }

    @Override
    public void getQrCodeCheckStr(int requestCode, String qrCodeStr) {
        // When the QR component is missing or has another type, the check string is dropped
        // without any callback.
        QrCodeComponentInterface qrCode = getQrCodeComponent();
        if (qrCode != null) {
            qrCode.getQrCodeCheckStr(requestCode, qrCodeStr);
        }
    }

    @Override
    public void setDesIntent(Activity mContext, String from, Intent toIntent) {
        BaseActivityTools.setDesIntent(mContext, from, toIntent);
    }

    @Override
    public void jumpToChatActivity(Activity mActivity, String titile, String uaid, String targetComid,
                                   boolean isGroupChat) {
        // Starts the chat screen first and then finishes the calling activity, so the caller
        // leaves the back stack.
        jumpToChatActivityWithoutFinish(mActivity, titile, uaid, targetComid, isGroupChat);
        mActivity.finish();
    }

    @Override
    public void jumpToChatActivityWithoutFinish(Activity mActivity, String titile, String uaid,
                                                String targetComid, boolean isGroupChat) {
        Intent intent = new Intent();
        // BaseActivityTools fills the intent for the chat screen key before the conversation
        // extras are added.
        BaseActivityTools.setDesIntent(mActivity, "IntentAction_SSChatActivity", intent);
        intent.putExtra("EXTRA_CONV_ID", uaid);
        intent.putExtra("EXTRA_IS_GROUP", isGroupChat);
        intent.putExtra("EXTRA_CONVER_NAME", titile);
        // SWITCH_COMPANY_ID is added only for a non-empty id, so a null or empty targetComid
        // leaves the extra out entirely.
        if (!TextUtils.isEmpty(targetComid)) {
            intent.putExtra("SWITCH_COMPANY_ID", targetComid);
        }
        mActivity.startActivity(intent);
    }

    @Override
    public void deleteConversations(String uaid, String cpyId, boolean isGroupChat) {
        ITIM im = App.getIM();
        // Does nothing when the IM module is not available; the int result of the IM call is
        // dropped.
        if (im != null) {
            im.deleteConversations(uaid, cpyId, isGroupChat);
        }
    }

    /**
     * 近期联系人：该公司下单聊会话的对方
     */
    @Override
    public ArrayList<SSStaffContact> loadRecentChatMessage(String userAccount) {
        ArrayList<SSStaffContact> recentContacts = new ArrayList<SSStaffContact>();
        ITIM im = App.getIM();
        // Returns an empty list, never null, when the IM or contacts module is missing.
        if (im == null || TchatApp.getContacts() == null) {
            return recentContacts;
        }
        // An empty argument falls back to the current company id; otherwise the argument itself is
        // used as the company id. For example "" uses the current company, while "c1" reads the
        // conversations of c1.
        String companyId = TextUtils.isEmpty(userAccount) ? Base.getCurrentUserCompanyId() : userAccount;
        List<Conversation> conversations = im.getConversationList(companyId);
        if (conversations == null) {
            return recentContacts;
        }
        for (Conversation conversation : conversations) {
            // Null entries and group conversations are skipped. Each remaining conversation id is
            // looked up as a user of the company, and ids not found are dropped, so the result
            // keeps the conversation list order.
            if (conversation == null || conversation.isGroup()) {
                continue;
            }
            SSStaffContact contact = TchatApp.getContacts().getUser(companyId, conversation.getConversationId());
            if (contact != null) {
                recentContacts.add(contact);
            }
        }
        return recentContacts;
    }

    @Override
    public void uploadUserIcon(Activity mActivity, String uploadUserInfoTempDir) {
        // Does nothing when the user module is not available.
        if (TchatApp.getTUser() != null) {
            TchatApp.getTUser().uploadUserIcon(uploadUserInfoTempDir);
        }
    }

    /**
     * 生成个人二维码（内容为账号，中间为头像）显示到 qrView
     */
    @Override
    public void showQrCode(String userAccount, Context mContext, String userName, String userSex,
                           Bitmap userHeader, int userAuthenticated, View qrView) {
        QrCodeComponentInterface qrCode = getQrCodeComponent();
        // Returns without drawing when the QR component is missing, the account is empty, or
        // qrView is not an ImageView; a null view also fails the instanceof check.
        if (qrCode == null || TextUtils.isEmpty(userAccount) || !(qrView instanceof ImageView)) {
            return;
        }
        // Uses the view's width once it is laid out, else QRCODE_SIZE. For example, a view not yet
        // measured reports width 0 and gets a 500-pixel code.
        int size = qrView.getWidth() > 0 ? qrView.getWidth() : QRCODE_SIZE;
        Bitmap bitmap = qrCode.createQRCodeWithLogo(userAccount, size, userHeader);
        if (bitmap != null) {
            ((ImageView) qrView).setImageBitmap(bitmap);
        }
    }

    /**
     * 打开个人二维码页面
     */
    @Override
    public void showQrCodeDisplay(Activity mActivity, String adurl) {
        Intent intent = new Intent();
        // The display screen is addressed by class name inside the calling activity's package.
        // adurl travels as the userName extra, together with qrType 1.
        intent.setClassName(mActivity, "com.melmetec.qrcodeui.ui.QrCodeDisplay");
        intent.putExtra("userName", adurl);
        intent.putExtra("qrType", 1);
        mActivity.startActivity(intent);
    }

    @Override
    public boolean checkContactPermission(Activity mActivity) {
        return PermissionUtils.checkContactsPermission(mActivity);
    }

    @Override
    public boolean checkMicroPhonePermission(Activity mActivity) {
        // Returns what PermissionUtils reports for RECORD_AUDIO; the request code marks a
        // resulting permission prompt as the microphone one.
        return PermissionUtils.checkPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, mActivity,
                MICROPHONE_REQUEST_CODE);
    }

    @Override
    public boolean checkCameraPermission(Activity mActivity) {
        return PermissionUtils.checkPermissions(new String[]{Manifest.permission.CAMERA}, mActivity,
                CAMERA_REQUEST_CODE);
    }

    private QrCodeComponentInterface getQrCodeComponent() {
        // Returns null when no component is registered under the name or it does not implement the
        // QR interface. Every caller here treats null as "skip".
        ComponentCallInterface component = BaseUi.getComponentByName(QRCODE_COMPONENT);
        return component instanceof QrCodeComponentInterface ? (QrCodeComponentInterface) component : null;
    }
}
