/*
 * Shows a screen of ways to invite a new partner or friend: WeChat, copy link, SMS by importing
 * contacts, in-app invite, and card/scan. The WeChat and copy rows need an invite URL. When none
 * is cached, onClick stores the tapped row id in viewTag and genQrKey asks the QR-code component
 * for a code. handleBroadcastReceiver later stores the URL in inviteShareUrl and calls
 * actionShareUrl, which repeats the share for that row. Handler messages go through
 * handleTchatMessage to handleMenuClick, whose first case opens a contact picker for request 111;
 * onActivityResult then passes the picked contacts to processForwardMessage.
 */
package com.melmetec.tchats;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmetec.baseui.BaseUi;
import com.melmetec.baseui.helper.QrCodeComponentInterface;
import com.melmetec.baseui.helper.WeakReferenceHandler;
import com.melmetec.baseui.ui.AbstractActivity;
import com.melmetec.baseui.util.PermissionUtils;
import com.melmetec.baseui.util.SystemUtil;
import com.melmetec.baseui.util.ToastUtils;
import com.melmetec.chatui.ui.chat.ChatFragment;
import com.melmetec.chatui.util.ShareUtils;
import com.melmetec.contactui.ContactUi;
import com.melmetec.contactui.R;
import com.melmetec.contactui.fragment.SelectContactWithOrgListFragment;
import com.melmetec.contactui.ui.ContactGestuAddContactActivity;
import com.melmetec.contactui.ui.ContactListImportActivity;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.IBrowser;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.extendInterface.ExtendInterface;
import com.melmetec.tchat.qrcode.message.InviteCode;
import com.melmetec.tchat.robotplugin.model.IntentParam;
import com.melmetec.tchat.ui.utils.ActivityJumpUtils;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSharedPreferencesUtils;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.tchat.util.WeChatUtil;
import com.melmetec.util.BaseActivityTools;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class InvitateNewPartnerActivity extends AbstractActivity implements View.OnClickListener,
        EasyPermissions.PermissionCallbacks {
    private boolean inPartnerSearchActivity = false;
    private String[] cameraPermissions = { Manifest.permission.CAMERA };
    private String[] contactsPermissions = { Manifest.permission.READ_CONTACTS };
    /**
     * Request codes for permission checks: cameraCode is 1110, so contactsCode is 1110 + 1 = 1111,
     * the value onPermissionsGranted matches to resume the SMS invite.
     */
    private int cameraCode = 1110;
    private int contactsCode = cameraCode + 1;
    /**
     * Looked up by name in onCreate and may be null, in which case genQrKey does nothing.
     */
    private QrCodeComponentInterface mQrCodeInterface;
    /**
     * Empty until the broadcast supplies it; once set it is kept, so later WeChat or copy taps
     * share at once without a new code request.
     */
    private String inviteShareUrl;
    /**
     * Id of the row waiting for an invite URL, or 0 when none is pending.
     */
    private int viewTag;
    private static final String MELMETEC_YQT = "MELMETEC";
    private static final int REQUEST_CODE_INVITE_PARTNER = 100;
    /**
     * Menu position 0, matched by the first case of handleMenuClick.
     */
    private static final int WE_CHAT = 0;
    private ITContacts mITContacts;
    RelativeLayout weixinInviteLayout;
    RelativeLayout smsInviteLayout;
    RelativeLayout appInviteLayout;
    RelativeLayout scanInviteLayout;
    RelativeLayout copyInviteLayout;

    /**
     * Created in onCreate and passed to PermissionUtils for its permission check and dialog calls.
     */
    private Handler mHandler;

    @Override
    protected int loadLayout() {

        return R.layout.invitatenewpartner_layout;
    }

    @Override
    protected void findView() {
        // The title reads "new friend" for a friend company id and "new partner" otherwise;
        // genQrKey, shareWechat, shareCopyLink and the scan row make the same split.
        if (SCPSystemUtil.isFriendCompanyId(Base.getCurrentUserCompanyId())) {
            initTitleBar(getResources().getString(R.string.invitate_newfriend));
        } else {
            initTitleBar(getResources().getString(R.string.invitate_newpartner));
        }
        setTitleBarBg();

        weixinInviteLayout = (RelativeLayout) findViewById(R.id.weixin_invite);
        smsInviteLayout = (RelativeLayout) findViewById(R.id.sms_invite);
        appInviteLayout = (RelativeLayout) findViewById(R.id.app_invite);
        scanInviteLayout = (RelativeLayout) findViewById(R.id.scan_invite);
        copyInviteLayout = (RelativeLayout) findViewById(R.id.copy_invite);
        // All five rows share onClick, which dispatches on the view id.
        weixinInviteLayout.setOnClickListener(this);
        smsInviteLayout.setOnClickListener(this);
        appInviteLayout.setOnClickListener(this);
        scanInviteLayout.setOnClickListener(this);
        copyInviteLayout.setOnClickListener(this);

        String appTitile = ExtendInterface.getInstance().getAppTitle();
        // With no app title, the layout's own label for the in-app row stays in place.
        if (appTitile != null) {
            TextView app_text = (TextView) findViewById(R.id.app_text);
            app_text.setText(getString(R.string.addcontact_app, appTitile));
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onCreate() {
        // mITContacts, mHandler and mQrCodeInterface created here are used later by onClick,
        // actionShareUrl, genQrKey and the permission callbacks.
        mITContacts = ContactUi.getInstance().getContactMgr();
        mHandler = new WeakReferenceHandler(this, null);
        mQrCodeInterface = (QrCodeComponentInterface) BaseUi.getComponentByName("com.melmetec.tchat.qrcode.TQrCode");
    }

    @Override
    protected void setReceiveActions() {
        // Registers the action number that handleBroadcastReceiver compares against.
        addReceiveAction(268441601);
    }

    @Override
    protected void handleBroadcastReceiver(Context context, Intent intent) {
        // The action string is parsed to an int so it can be compared with the number registered
        // in setReceiveActions.
        int action = StringUtil.parseInt(intent.getAction());
        if (action == 268441601) {
            // The URL comes from the "qrcode_check_str_url" extra, and actionShareUrl then
            // completes whichever share viewTag still names.
            inviteShareUrl = intent.getStringExtra("qrcode_check_str_url");
            actionShareUrl();
        }
    }

    @Override
    public void onClick(View v) {
        int viewID = v.getId();
        // 视图id
        viewTag = 0;
        if (viewID == R.id.weixin_invite) {
            SSStaffContact staffContact = mITContacts.getUser(Base.getCurrentUserCompanyId(),
                    Base.getCurrentUserUaid());
            // Without a contact record for the current user, no invitation text can be built, so
            // the tap is ignored.
            if (staffContact == null) {
                return;
            }

            // On the first tap the row id is kept and a code is requested; the share itself
            // happens in actionShareUrl once the URL arrives.
            if (TextUtils.isEmpty(inviteShareUrl)) {
                viewTag = viewID;
                genQrKey(staffContact);
            } else {
                shareWechat(staffContact);
            }

        }
        if (viewID == R.id.copy_invite) {
            SSStaffContact staffContact = mITContacts.getUser(Base.getCurrentUserCompanyId(),
                    Base.getCurrentUserUaid());
            if (staffContact == null) {
                return;
            }
            if (TextUtils.isEmpty(inviteShareUrl)) {
                viewTag = viewID;
                genQrKey(staffContact);
            } else {
                shareCopyLink(staffContact);
            }
        }
        if (viewID == R.id.sms_invite) {
            // If the contacts permission is not yet granted, the method returns here and the same
            // screen is opened from onPermissionsGranted with contactsCode.
            if (!PermissionUtils.checkPermissions(contactsPermissions, InvitateNewPartnerActivity.this, contactsCode,
                    mHandler)) {
                return;
            }
            Intent intent = new Intent();
            intent.setClass(
                    InvitateNewPartnerActivity.this,
                    BaseActivityTools.getActionClass(InvitateNewPartnerActivity.this,
                            "IntentAction_ContactListImportActivity", ContactListImportActivity.class));
            intent.putExtra("addFirendCome", true);
            startActivity(intent);
        }
        if (viewID == R.id.app_invite) {
            Intent intent = new Intent();
            intent.setClass(
                    InvitateNewPartnerActivity.this,
                    BaseActivityTools.getActionClass(InvitateNewPartnerActivity.this,
                            "IntentAction_AppInnerInviteActivity", AppInnerInviteActivity.class));
            startActivity(intent);
        }
        if (viewID == R.id.scan_invite) {
            // A friend company opens the personal card screen only if some activity resolves the
            // intent; otherwise the configured "PrivateCpyCardAddr" URL opens in the browser
            // component, and nothing happens if the URL is empty or no browser is available.
            if (SCPSystemUtil.isFriendCompanyId(Base.getCurrentUserCompanyId())) {
                Intent intent = new Intent();
                BaseActivityTools.setDesIntent(this, "IntentAction_PersonalCardActivity", intent);
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            } else {
                String url = ExtendInterface.getInstance().getEnvConfig("PrivateCpyCardAddr");
                if (!TextUtils.isEmpty(url)) {
                    IBrowser browser = BaseApp.getBrowser();

                    if (browser != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString(IntentParam.KEY_URL, url);
                        bundle.putBoolean("key_is_deal_redirect", true);
                        // The browser is started as a new task.
                        bundle.putInt(IntentParam.INTENT_FALG, Intent.FLAG_ACTIVITY_NEW_TASK);
                        bundle.putBoolean("SHOW_DOWNLOAD_MANAGER", false);
                        browser.openBrowser(this, 0, bundle);
                    }
                }

            }

        }
    }

    private void actionShareUrl() {
        // Runs from the broadcast, so it reloads the current user instead of using a contact
        // passed from onClick.
        SSStaffContact staffContact = mITContacts.getUser(Base.getCurrentUserCompanyId(), Base.getCurrentUserUaid());
        if (staffContact == null) {
            return;
        }
        // Only the WeChat and copy row ids act here; 0 or any other value leaves the URL stored
        // but unshared.
        if (viewTag == R.id.weixin_invite) {
            shareWechat(staffContact);
        }
        if (viewTag == R.id.copy_invite) {
            shareCopyLink(staffContact);
        }
    }

    @Override
    public void handleTchatMessage(Message msg, Object ret) {
        // what 1 carries the chosen menu position in arg2; what 2 opens the gesture add-contact
        // screen.
        switch (msg.what) {
        case 1:
            handleMenuClick(msg.arg2);
            break;
        case 2:
            startActivity(new Intent(this, ContactGestuAddContactActivity.class));
            break;
        default:
            break;
        }
    }

    private void handleMenuClick(final int itemPosition) {
        SSStaffContact staffContact = mITContacts.getUser(Base.getCurrentUserCompanyId(), Base.getCurrentUserUaid());
        // Stays empty when the current user has no contact record, so the later shares send an
        // empty text.
        String shareText = "";
        if (staffContact != null) {
            shareText = staffContact.getuName() + "邀请你加入" + Base.getCurrentUserCompanyName() + ",快去查看吧\n";
        }
        switch (itemPosition) {
        case WE_CHAT:
            // The picker is single-select and capped at 50 contacts, asks for confirmation, and
            // returns its result for request code 111.
            Intent intent = new Intent(InvitateNewPartnerActivity.this, SelectContactWithOrgListActivity.class);
            intent.putExtra("MAX_CONTACT_COUNT", 50);
            intent.putExtra("REACH_MAX_COUNT_HINT",
                    InvitateNewPartnerActivity.this.getString(com.melmetec.chatui.R.string.message_forward_max_peopke, 50));
            intent.putExtra("SHOW_COMPANY_LIST", true);
            intent.putExtra("IS_SINGLE_SELECT", true);
            intent.putExtra("IS_SWITCH_MODE", true);
            intent.putExtra("SHOW_CONFIRM_DIALOG", true);
            intent.putExtra("SET_ACTIVITY_RESULT_WHEN_BACK", true);
            intent.putExtra("DIALOG_TITLE_NAME",
                    getString(com.melmetec.chatui.R.string.send_to));
            intent.putExtra("DIALOG_MULTI_CONTACT_TITLE_NAME",
                    getString(com.melmetec.chatui.R.string.transmit_to_multi));
            intent.putExtra("BACK_CONFIRM_TITLE_NAME", getString(com.melmetec.chatui.R.string.sure_to_cancel_share));

            intent.putExtra("forward_msg_type", 0);
            intent.putExtra("forward_msg_content", shareText);

            // These static fields put ShareUtils into share mode; processForwardMessage clears
            // them when nothing is picked and reads isShareMode before a multi-contact send.
            ShareUtils.shareMsgType = 0;
            ShareUtils.shareMsgContent = shareText;
            ShareUtils.isShareMode = true;

            startActivityForResult(intent, 111);
            break;
        case 1:
            // The empty URL makes shareWchat send plain text instead of a link card.
            shareWchat("", getResources().getString(R.string.share_tchat), shareText);
            break;
        case 2:
            doMessage(shareText);
            break;
        default:
            break;
        }
    }

    /**
     * 调用短信息编辑器
     */
    private void doMessage(String shareText) {
        // On devices whose brand equals MELMETEC_YQT, a toast is shown and no SMS editor opens.
        if (MELMETEC_YQT.equals(Build.BRAND)) {
            // 不支持短信邀请
            ToastUtils.getInstance()
                    .show(CPResourceUtil.getString(com.melmetec.mainui.R.string.no_support_mms));
            return;
        }

        // An "smsto:" URI with no number lets the user choose the recipient in the SMS app.
        Uri uri = Uri.parse("smsto:");
        Intent mIntent = new Intent(Intent.ACTION_SENDTO, uri);
        mIntent.putExtra("sms_body", shareText);

        // resolveActivity is checked first because startActivity throws when no app can handle the
        // intent.
        if (mIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(mIntent);
        }
    }

    /**
     * Builds an invite request and sends it to the QR-code component as JSON together with its
     * code type.
     */
    private void genQrKey(SSStaffContact staffContact) {
        if (mQrCodeInterface != null) {
            InviteCode inviteCode = new InviteCode();
            inviteCode.setPolicyType(1);
            inviteCode.setTerType(1);
            // Validity is given in seconds: 60 * 60 * 24 * 30 = 2,592,000, that is 30 days.
            inviteCode.setValidPeriod(60 * 60 * 24 * 30);// 过期时间30天
            inviteCode.setBizMateId(Base.getCurrentUserUaid());
            inviteCode.setuName(staffContact.getuName());
            // Friend-company invites are personal; otherwise the current company's id and name are
            // added and the invite is marked as a company invite.
            if (SCPSystemUtil.isFriendCompanyId(Base.getCurrentUserCompanyId())) {
                inviteCode.setCompany(false);
            } else {
                inviteCode.setOrgId(Base.getCurrentUserCompanyId());
                inviteCode.setOrgName(Base.getCurrentUserCompanyName());
                inviteCode.setCompany(true);
            }
            mQrCodeInterface.applyQrCode(JsonTools.bean2Json(inviteCode), inviteCode.getCodeType());
        }
    }

    private void shareWechat(SSStaffContact staffContact) {
        // share_tip becomes the link description; the title is then rebuilt from the user's name,
        // with a friend invitation for friend companies and a join-company invitation otherwise.
        String shareMsg = BaseApp.getApplication().getTchatString(R.string.share_tip);
        String shareText = "";
        shareText = getResources().getString(R.string.share_tchat);
        if (SCPSystemUtil.isFriendCompanyId(Base.getCurrentUserCompanyId())) {
            shareText = staffContact.getuName() + "邀请你成为朋友,快去查看吧\n";
            shareWchat(inviteShareUrl, shareText, shareMsg);
        } else {
            shareText = staffContact.getuName() + "邀请你加入" + Base.getCurrentUserCompanyName();
            shareWchat(inviteShareUrl, shareText, shareMsg);
        }
    }

    private void shareWchat(String url, String title, String text) {
        // If WeChat is not installed, only a toast is shown.
        boolean isWeChatInstalled = SystemUtil.checkWeiXinAvilible(InvitateNewPartnerActivity.this);
        if (!isWeChatInstalled) {
            this.toast(getResources().getString(R.string.turn2app_wechat_uninstall));
        } else {
            WeChatUtil weChatUtil = WeChatUtil.getInstance(InvitateNewPartnerActivity.this, getResources().getString(R.string.weixinshare_key));
            // An empty URL sends text only, which drops the title; a URL is shared as a link card
            // with the title, description and app icon.
            if (TextUtils.isEmpty(url)) {
                weChatUtil.shareText(text, 0);
            } else {
                weChatUtil.shareUrl(InvitateNewPartnerActivity.this, url, title, "", R.drawable.tchat_for_wechat, text, 0);
            }
        }
    }

    private void shareCopyLink(SSStaffContact staffContact) {
        String shareText = "";

        // With a null contact the clipboard receives an empty string; otherwise it gets the
        // invitation line, a newline and then the URL.
        if (staffContact != null) {
            if (SCPSystemUtil.isFriendCompanyId(Base.getCurrentUserCompanyId())) {
                shareText = staffContact.getuName() + "邀请你成为朋友,快去查看吧\n";
                shareText += inviteShareUrl;
            } else {
                shareText = staffContact.getuName() + "邀请你加入" + Base.getCurrentUserCompanyName() + ",快去查看吧\n";
                shareText += inviteShareUrl;
            }
        }
        // The clip has an empty label and holds only the share text.
        ClipData clip = ClipData.newPlainText("", shareText);
        ClipboardManager mClipboardManager = (ClipboardManager) InvitateNewPartnerActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
        mClipboardManager.setPrimaryClip(clip);
        ToastUtils.getInstance().showSuccessToast("复制链接成功");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data is ignored, so cancelling the picker clears no share state.
        if (null == data) {
            return;
        }
        switch (resultCode) {
        case Activity.RESULT_OK:
            // Only request 111, the contact picker started by handleMenuClick, is handled.
            if (requestCode == 111) {
                processForwardMessage(data);
            }
            break;
        default:
            break;
        }
    }

    /**
     * 处理转发消息
     * 
     * @param data
     *            数据
     */
    private void processForwardMessage(Intent data) {
        // Reads the contacts chosen in the picker from the returned intent.
        ArrayList<SSStaffContact> contacts = SelectContactWithOrgListFragment.getSelectContactList(data);
        if (contacts == null || contacts.isEmpty()) {
            // With nothing picked, the share mode, forward flag and saved forward message and
            // company id are all reset so no later chat sends them.
            ShareUtils.clearAllShareData();
            // 清除转发标识
            ChatFragment.setSwitchByForward(false);
            SCPSharedPreferencesUtils.clearForwardMessage();
            SCPSharedPreferencesUtils.clearCpyId();
            return;
        }

        if (contacts.size() == 1) {
            SSStaffContact staffContact = contacts.get(0);
            // A single pick opens its group chat or single chat page, using the contact's company
            // id.
            if (staffContact.isGroup()) {
                String groupId = staffContact.getUAId();
                ActivityJumpUtils.enterToGroupChatPage(InvitateNewPartnerActivity.this, staffContact.getCpyId(), groupId, false);
            } else {
                ActivityJumpUtils.enterToSingleChatPage(InvitateNewPartnerActivity.this, staffContact.getCpyId(), staffContact,
                        false);
            }
        } else {// 多人发送
            // For several picks, the message is sent to all of them only when an IM instance
            // exists and share mode is still on.
            if ((App.getIM() != null) && ShareUtils.isShareMode) {
                ChatFragment.shareMultiMessage(contacts);
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        // Only the contacts request continues, by opening the same import screen as the SMS row; a
        // grant for cameraCode does nothing here.
        if (requestCode == contactsCode) {
            Intent intent = new Intent();
            intent.setClass(
                    InvitateNewPartnerActivity.this,
                    BaseActivityTools.getActionClass(InvitateNewPartnerActivity.this,
                            "IntentAction_ContactListImportActivity", ContactListImportActivity.class));
            intent.putExtra("addFirendCome", true);
            startActivity(intent);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // 如果是被拒绝的
        for (String tmp : list) {
            // Each denied permission gets its own explanation dialog, so denying READ_CONTACTS
            // alone shows one dialog.
            PermissionUtils.showPermissionDialog(InvitateNewPartnerActivity.this, PermissionUtils.getPermissionTip(InvitateNewPartnerActivity.this, tmp), mHandler);
        }
    }

    private void setTitleBarBg() {
        // Called from findView after initTitleBar, so the title bar already exists when its
        // background is changed.
        vTitleBar.processWhiteTitleBarBg(this);
    }
}
