/*
 * Turns QR scan results into app actions and shows the user's own QR codes. Decoded text either
 * goes out as a local broadcast carrying everything after "qrCodeKey=", or opens in the in-app
 * browser. handleBroadcastReceiver dispatches incoming broadcasts by literal action or parsed
 * numeric code, and fetched code data reaches handleGetQrCodeDataResult, whose codeType picks
 * friend add, group join, share lookup, company join or an unsupported notice. Instance flags and
 * cached code objects carry a pending action across an asynchronous company switch:
 * switchCompanyIdForQrCode sets the switch flag and broadcasts, and when "action_switch_company"
 * comes back, handleSwitchCompanyBroadcase finishes the pending chat jump, join or invite.
 */
package com.melmetec.qrcodeui.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.baseui.BaseUi;
import com.melmetec.baseui.bean.TpanShareInfo;
import com.melmetec.baseui.helper.ComponentCallInterface;
import com.melmetec.baseui.helper.TpanComponentInterface;
import com.melmetec.baseui.util.PageJumpUtils;
import com.melmetec.baseui.util.SystemUtil;
import com.melmetec.baseui.util.ToastUtils;
import com.melmetec.baseui.view.BaseViewDialog;
import com.melmetec.contactui.ContactUi;
import com.melmetec.contactui.ui.InvitateNewPartnerSendActivity;
import com.melmetec.qrcodeui.QrCodeUI;
import com.melmetec.qrcodeui.R;
import com.melmetec.qrcodeui.ui.DistinguishQrCodeActivity;
import com.melmetec.qrcodeui.ui.QuickResponseCodeScanActivity;
import com.melmetec.qrcodeui.view.QrCodeViewDialog;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.base.VDialogAdapter;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.IBrowser;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.message.QueryDisGroupInfoResult;
import com.melmetec.tchat.contacts.message.SSCompany;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.disgroup.message.GroupInfor;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.qrcode.message.BaseCode;
import com.melmetec.tchat.qrcode.message.ContactCode;
import com.melmetec.tchat.qrcode.message.GroupCode;
import com.melmetec.tchat.qrcode.util.QRCodeUtil;
import com.melmetec.tchat.robotplugin.model.IntentParam;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.CheckValidUtils;
import com.melmetec.tchat.util.DateUtil;
import com.melmetec.tchat.util.ImageUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.tchats.DiscussionSearchDetailActivity;
import com.melmetec.ui.view.commdialog.CommonDialog;
import com.melmetec.util.BaseActivityTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instance members hold scan state for one flow; the static helpers share only deCodeUrl with it.
 */
public class QrcodeScanActionUtils {

    public static final String TAG = "QrcodeScanActionUtils";
    /**
     * Activity stack captured once in the constructor; every jump, dialog and scanner close reads
     * its foreground activity.
     */
    private MyActivityManager mActivityMgr;
    /**
     * Resources from the base context, read by getString; release sets this to null, so getString
     * must not be called after release.
     */
    private Resources mResource;

    // 企业切换
    private boolean qrCodeScanFlag = false;
    /**
     * Set inside the task posted by switchCompanyIdForQrCode; handleSwitchCompanyBroadcase does
     * nothing unless it is true.
     */
    private boolean qrCodeSwitchCompanyFlag = false;

    // 申请加入班聊
    private boolean qrCodeApplyJoinDisGroup = false;
    /**
     * Group details parsed from the 268441102 broadcast; read later by the 268441090 branch and by
     * the automatic join after a company switch.
     */
    private QueryDisGroupInfoResult mQrCodeGetDisGroupResult;

    // 扫码加好友
    private boolean qrCodeAddFriendToChat = false;
    /**
     * Set by a "qrcode_apply_broadcast" of type 1; after the switch, the invite page opens after a
     * delay and this flag is cleared.
     */
    private boolean qrCodeAddFriendSendInvite = false;

    private String mQrCodeLoginScan = "";

    /**
     * Last scanned personal code, stored by doAddFriendCircel and read after a company switch to
     * open a chat or an invite; release clears it.
     */
    private ContactCode qrCodeAddFriendInfo;
    /**
     * Locally cached group looked up by doJoinDisGroup; it is null when the group is not cached,
     * and it is cleared after the post-switch chat jump.
     */
    private GroupInfor qrCodeDisGroupInfo;

    /**
     * Actions this helper handles: string actions are compared as is, and the numeric entries are
     * matched against StringUtil.parseInt of the action. The last entry is built from an int, so
     * it is stored as the string "268437777".
     */
    private String[] validBroadcastAcitonArray = {
            "action_switch_company",
            "com.melmetec.thcat.qrcode_scan_success.broadcast",
            "268441602",
            "268441102",
            "268441090",
            "268441605",
            "268435752",
            "268435749",
            "qrcode_apply_broadcast", String.valueOf(268437777)
    };

    /**
     * Filled from the array in the constructor, so isValidBroadcast is a hash lookup.
     */
    private HashSet<String> validBroadcastAcitonSet = new HashSet<String>();
    /**
     * Static, so it is shared by all instances, because the static handleDecode writes it.
     * handleGetQrCodeDataResult falls back to it when the fetched data is not a BaseCode.
     */
    private static String deCodeUrl = "";

    /**
     * Needs Base's context and the activity manager to be ready; it builds the action set so that
     * isValidBroadcast works at once.
     */
    public QrcodeScanActionUtils() {
        mResource = Base.getContext().getResources();
        mActivityMgr = MyActivityManager.getActivityManager();
        initBroadcastAction();
    }

    /**
     * Pops the top activity only when its simple class name matches the scanner, so other screens
     * stay; a foreground activity must exist, since its class is read directly.
     */
    private void closeQrScanActivity() {
        if ("QuickResponseCodeScanActivity".equals(mActivityMgr.currentActivity().getClass().getSimpleName())) {
            mActivityMgr.popCurretentActivity();
        }
    }

    /**
     * Handles a company code (type 6). If the user already belongs to the org, it shows a toast;
     * otherwise it opens the page named IntentAction_ModifyNameActivity in add-user mode with the
     * org values. The scanner is closed in both cases, but a null current activity or empty data
     * returns before anything happens.
     */
    private void companyQrCodeResult(String data) {
        Activity currentActivity = MyActivityManager.getActivityManager().currentActivity();
        if (currentActivity == null) {
            return;
        }
        if (TextUtils.isEmpty(data)) {
            return;
        }

        String orgId = "";
        String orgName = "";
        String bizMateId = "";

        // JSONObject.getString throws on an absent key, so the fields read before it keep their
        // values. For example, {"orgId":"A","orgName":"B"} gives orgId "A", orgName "B" and
        // bizMateId "".
        try {
            JSONObject jObj = new JSONObject(data);
            orgId = jObj.getString("orgId");
            orgName = jObj.getString("orgName");
            bizMateId = jObj.getString("bizMateId");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A non-null base info for the org means the user is already a member, so no add flow
        // starts.
        if (BaseApp.getContacts().getCompanyBaseInfo(orgId) != null) {
            ToastUtils.getInstance().show(CPResourceUtil.getString(R.string.qrcode_already_in_this_company));
        } else {
            Intent intent = new Intent();
            intent.putExtra("MODIFY_NAME_OPT_TYPE", "MODIFY_NAME_OPT_ADD_USER");
            intent.putExtra("ORG_ID", orgId);
            intent.putExtra("ORG_NAME", orgName);
            intent.putExtra("ORG_BIZMATE_ID", bizMateId);
            // The intent is set up through setDesIntent with the action name; the local
            // startActivity then launches it only if a handler resolves.
            BaseActivityTools.setDesIntent(currentActivity, "IntentAction_ModifyNameActivity", intent);
            startActivity(intent);
        }

        // Runs on both branches, so the scanner does not stay on top after a company code.
        closeQrScanActivity();
    }

    /**
     * Requests a QR code for the current user. Type 1 builds a ContactCode, and adds the nickname
     * and phone when the contacts component exists; any other type builds a GroupCode for gId. The
     * request goes through applyQrCode and a loading dialog appears, which showQrCode later
     * closes. Nothing happens without the user component.
     */
    public static void getQrCodeCheckStr(int codeType, String gId) {
        // Without the QR component, a toast is shown and no request is sent.
        if (QrCodeUI.getIQrCode() == null) {
            BaseViewDialog.getInstance().toast(Base.getContext().getString(R.string.qrcode_no_install));
            return;
        }

        if (Base.getComponent("com.melmetec.tchat.user.TUser") != null) {
            String uaId = Base.getCurrentUserUaid();
            String cpyId = Base.getCurrentUserCompanyId();

            BaseCode codeInfo = null;
            // Only type 1 is personal; every other value, for example 6, takes the GroupCode
            // branch with gId as passed.
            if (codeType == 1) {
                ContactCode contactCode = new ContactCode(cpyId, uaId);
                codeInfo = contactCode;

                ITContacts iTContacts = (ITContacts) Base.getComponent("com.melmetec.tchat.contacts.TContacts");
                if (iTContacts != null) {
                    String userNickName = iTContacts.getUserNickName(cpyId, uaId);
                    contactCode.setuName(userNickName);
                    contactCode.setPhone(Base.getCurrentUserPhone());
                }
            } else {
                GroupCode groupCode = new GroupCode(cpyId, gId);
                codeInfo = groupCode;
            }

            // 有效期截止到 getZeroTime(2) 前 10 分钟
            long currentTime = System.currentTimeMillis();
            // validPeriod is the number of seconds from now until ten minutes before
            // getZeroTime(2). For example, if that boundary is 100,000,000 ms and now is
            // 99,000,000 ms, startTime is 99,400,000 and validPeriod is 400. The int cast
            // truncates toward zero.
            long startTime = DateUtil.getZeroTime(2) - 600000L;

            int validPeriod = (int) ((startTime - currentTime) / 1000);

            codeInfo.setValidPeriod(validPeriod);
            codeInfo.setPolicyType(1);
            codeInfo.setCodeType(codeType);
            QrCodeUI.getIQrCode().applyQrCode(codeInfo);

            String loadingMessage = Base.getContext().getResources().getString(R.string.msg_load_ing);
            // Cancelable loading dialog; showQrCode calls closeLoadingDialog when the code is
            // displayed.
            BaseViewDialog.getInstance().showLoadingDialog(loadingMessage, true, true, 1);
        }
    }

    /**
     * Opens the url in the app browser component as a new task, with redirect handling on and the
     * download manager hidden; an empty url does nothing. The slide transition runs even without a
     * browser component, and the cast requires an Activity; openWithMyWebviewBrowser catches the
     * exception when it is not one.
     */
    public static void getWeb(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        IBrowser iBrowser = BaseApp.getBrowser();
        if (iBrowser != null) {
            Bundle bundle = new Bundle();
            bundle.putString(IntentParam.KEY_URL, url);
            bundle.putBoolean("key_is_deal_redirect", true); // 处理重定向
            bundle.putInt(IntentParam.INTENT_FALG, Intent.FLAG_ACTIVITY_NEW_TASK);
            bundle.putBoolean("SHOW_DOWNLOAD_MANAGER", false); // 不显示下载管理
            iBrowser.openBrowser(context, 0L, bundle);
        }
        ((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    /**
     * Entry point for raw decoded text. The text is stored in deCodeUrl before any check, so even
     * an empty result overwrites it. Text containing "qrCodeKey=" is broadcast for a server
     * lookup, and any other text is opened as a web page.
     */
    public static void handleDecode(Context mContext, String result) {
        deCodeUrl = result;
        if (mContext == null) {
            return;
        }

        if (TextUtils.isEmpty(result)) {
            return;
        }

        Intent intent = new Intent("com.melmetec.thcat.qrcode_scan_success.broadcast");
        if (result.contains("qrCodeKey=")) {
            // Adding 10 skips the ten characters of "qrCodeKey=". For "a?qrCodeKey=ab12&t=1" the
            // extra is "ab12&t=1": everything after the first marker, including later parameters.
            String qrCheckStr = result.substring(result.indexOf("qrCodeKey=") + 10, result.length());
            intent.putExtra("qrcode_check_str", qrCheckStr);
            // No "qrcode_login" extra is set, so handleBroadcastReceiver reads false and requests
            // code data instead of a login.
            LocalBroadcastManager.getInstance(BaseApp.getContext()).sendBroadcast(intent);
        } else {
            openWithMyWebviewBrowser(mContext, result);
        }
    }

    /**
     * Completes what was pending when the company switch began. Each pending item is checked on
     * its own, so several can fire in one call: a cached group chat jump, an automatic join, a
     * chat with a known friend, and a delayed invite.
     */
    private void handleSwitchCompanyBroadcase() {
        if (isQrCodeSwitchCompanyFlag()) {
            GroupInfor disInfo = getQrCodeDisGroupInfo();
            if (disInfo != null) {
                jumpToDisGroupChat(disInfo);
                // Flags are cleared only when the matching data exists, so a null cache leaves the
                // state set for a later switch broadcast.
                setQrCodeSwitchCompanyFlag(false);
                setQrCodeDisGroupInfo(null);
            }

            if (isQrCodeApplyJoinDisGroup()) {
                QueryDisGroupInfoResult disGroupInfor = getmQrCodeGetDisGroupResult();
                if (disGroupInfor != null) {
                    // 切换企业后自动申请加群
                    BaseApp.getContacts().joinDiscuss(disGroupInfor.getgId());
                    setQrCodeApplyJoinDisGroup(false);
                    setQrCodeSwitchCompanyFlag(false);
                }
            }

            if (isQrCodeAddFriendToChat()) {
                ContactCode contactCode = getQrCodeAddFriendInfo();
                if (contactCode != null) {
                    // Prefers orgId and bizMateId, and falls back to cpyId and cUAId when they are
                    // empty, the same fallback doAddFriendCircel uses.
                    jumpToSingleChat(TextUtils.isEmpty(contactCode.getOrgId()) ? contactCode.getCpyId() : contactCode.getOrgId(),
                            TextUtils.isEmpty(contactCode.getBizMateId()) ? contactCode.getcUAId() : contactCode.getBizMateId());
                    setQrCodeAddFriendInfo(null);
                    setQrCodeAddFriendToChat(false);
                }
            }

            if (isQrCodeAddFriendSendInvite()) {

                // Handler() binds to the current thread's Looper, so this must run on a looper
                // thread. The code info is read inside the task after 300 ms, so it uses whatever
                // is stored at that moment.
                Handler mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ContactCode codeInfo = getQrCodeAddFriendInfo();
                        if (codeInfo != null) {

                            String bizMateId = TextUtils.isEmpty(codeInfo.getBizMateId()) ? codeInfo.getcUAId() : codeInfo.getBizMateId();
                            // The name passed is the current user's own name in the current
                            // company, not the scanned contact's.
                            String uaName = BaseApp.getContacts().queryUserName(Base.getCurrentUserCompanyId(), Base.getCurrentUserUaid());
                            String orgId = TextUtils.isEmpty(codeInfo.getOrgId()) ? codeInfo.getCpyId() : codeInfo.getOrgId();
                            jumpToSendInvite(bizMateId, uaName, orgId);
                            // Only the invite flag is cleared here; qrCodeAddFriendInfo stays
                            // stored.
                            setQrCodeAddFriendSendInvite(false);
                        }
                    }
                }, 300);
            }
        }
    }

    private void initBroadcastAction() {
        for (String action : validBroadcastAcitonArray) {
            validBroadcastAcitonSet.add(action);
        }
    }

    /**
     * 检测扫码的班聊是否在本地存在的企业中
     */
    private boolean isScanerInDisGroupCpy(String companyId) {
        // Linear scan of the local companies by cpyId; it returns false when the contacts
        // component or the list is absent, and a null companyId also yields false.
        if (BaseApp.getContacts() != null) {
            ArrayList<SSCompany> companyList = BaseApp.getContacts().getCompanies();

            if (companyList != null && companyList.size() > 0) {
                for (SSCompany company : companyList) {
                    if (company.getCpyId().equals(companyId)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Only a WI_MSG_RET of "0" shows the success toast; any other value, or none, is silent.
     */
    private void joinResult(Intent mIntent) {
        String result = mIntent.getStringExtra("WI_MSG_RET");
        if ("0".equals(result)) {
            BaseViewDialog.getInstance().toast(Base.getContext().getString(R.string.apply_success));
        }
    }

    /**
     * Opens the URL and then finishes the calling activity. Any exception, including a failed
     * Activity cast, is logged; the raw text is then shown in a copy dialog and scanning restarts,
     * which requires context to be a DistinguishQrCodeActivity.
     */
    private static void openWithMyWebviewBrowser(Context context, String url) {
        try {
            getWeb(context, url);
            ((Activity) context).finish();
        } catch (Exception e) {
            PLog.e(TAG, e.toString());
            showRqContent(context, url);
            ((DistinguishQrCodeActivity) context).doRestart(R.string.qrcode_not_support);
        }
    }

    /**
     * Carries cpyId under both the "companyId" and "forward_cpyid" keys.
     */
    private void sendBroadcast(String action, String cpyId) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra("companyId", cpyId);
        intent.putExtra("forward_cpyid", cpyId);
        LocalBroadcastManager.getInstance(Base.getContext()).sendBroadcast(intent);
    }

    /**
     * Closes the loading dialog from getQrCodeCheckStr and then shows a generated code in a
     * dialog. Type 1 replaces the header with the contact thumbnail, and the tip text depends on
     * the type. name must be non-null and context must be an Activity.
     */
    public static void showQrCode(final String qrData, Context context, final String id, String name, Bitmap headBitmap, int codeType, final View layoutQrCode) {
        BaseViewDialog.getInstance().closeLoadingDialog();

        String friendCircel = context.getString(R.string.qrcode_friend_circel);
        // Any name containing the friend-circle label is replaced by that label alone.
        if (name.contains(friendCircel)) {
            name = friendCircel;
        }
        String tip = "";
        if (codeType == 1) { // 个人二维码
            String orgId = Base.getCurrentUserCompanyId();
            String bizMateId = Base.getCurrentUserUaid();
            Bitmap thumb = ImageUtil.getContactThumail(orgId, id, bizMateId,
                    BaseApp.getContacts().getUserIcon(orgId, bizMateId), true);
            tip = context.getString(R.string.qrcode_tip_add_friend);
            headBitmap = thumb;
        } else if (codeType == 6) {// 加入公司二维码
            tip = context.getString(R.string.qrcode_tip_add_company);
        } else { // 班聊二维码
            tip = context.getString(R.string.qrcode_tip_add_disgroup);
        }

        // 二维码中间的 logo
        Bitmap logoBitmap = headBitmap;
        // Falls back to the bundled logo when no header bitmap is given; for type 1 this covers a
        // null thumbnail.
        if (logoBitmap == null) {
            logoBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.qrcode_tchat_logo); // 显示logo
        }

        Bitmap qrCodeBitmap;
        // Only type 6 puts the header or fallback image in the centre of the code; other types
        // always embed the bundled logo, while the dialog still gets logoBitmap as its header.
        if (codeType == 6) {
            qrCodeBitmap = QRCodeUtil.createQRCodeWithLogo(qrData, 800, logoBitmap);
        } else {
            Bitmap bitmapLogo = BitmapFactory.decodeResource(context.getResources(), R.drawable.qrcode_tchat_logo);
            qrCodeBitmap = QRCodeUtil.createQRCodeWithLogo(qrData, 800, bitmapLogo);
        }

        Activity activity = (Activity) context;

        // This Handler is created on the caller's looper; the dialog reports back through it.
        QrCodeViewDialog.getInstance().showQrCodeDialog(activity, logoBitmap, qrCodeBitmap,
                id, name, tip, "", new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // QrCodeViewDialog.OK re-enables the view that opened the dialog, so it
                        // can be pressed again.
                        if (msg.what == QrCodeViewDialog.OK) {
                            if (layoutQrCode != null) {
                                layoutQrCode.setEnabled(true);
                            }
                        }
                    }
                });
    }

    /**
     * Shows raw scan text with Copy and Cancel. Both buttons dismiss the dialog and finish the
     * activity, and Copy first puts the text on the clipboard as plain text with a null label. A
     * null context or empty text shows nothing; the finish cast needs an Activity.
     */
    public static void showRqContent(Context mContext, String result) {
        if (mContext == null) {
            return;
        }

        if (TextUtils.isEmpty(result)) {
            return;
        }

        final String content = result;
        final Context mmContext = mContext;
        final CommonDialog dlg = new CommonDialog(mContext);

        dlg.setMessage(content);
        dlg.setOnKeyListener(dlg.keylistener);
        dlg.setPositiveBtColor(ContextCompat.getColor(mmContext, R.color.a_1));
        dlg.setPositiveButton(R.string.copy, new android.content.DialogInterface.OnClickListener() {

            public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                dlg.dismiss();
                ClipboardManager cmb = (ClipboardManager) mmContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(null, content);
                cmb.setPrimaryClip(clip);
                ((Activity) mmContext).finish();
            }
        });

        dlg.setNegativeButton(R.string.tchat_cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                dlg.dismiss();
                ((Activity) mmContext).finish();
            }
        });

        dlg.show();
    }

    /**
     * Asks the user to confirm a company switch. Type 2 picks the friend-circle tip or the general
     * group tip by comparing companyId to SystemUtil.getFriendCpyId(). Type 1 formats the
     * contact's name, or the phone when the name is empty, shortened by handleLongUserName to 10.
     * Any other case, or an unknown contact, keeps the generic switch tip.
     */
    private void showSwitchCpyDialog(int type, final String companyId, final String bizMateId) {
        String dialogTip = getString(R.string.qrcode_switch_company_tip);

        if (2 == type) {
            // companyId must be non-null here, since equals is called on it.
            dialogTip = companyId.equals(SystemUtil.getFriendCpyId()) ? getString(R.string.qrcode_tchat_add_disgroup_circel_tip) : getString(R.string.qrcode_tchat_add_disgroup_tip);
        } else if (1 == type) {
            SSStaffContact ssStaffContact = null;
            if (BaseApp.getContacts() != null) {
                ssStaffContact = BaseApp.getContacts().getUser(companyId, bizMateId);
            }
            if (ssStaffContact != null) {
                String userName = !TextUtils.isEmpty(ssStaffContact.getuName()) ? ssStaffContact.getuName() : ssStaffContact.getuPhone();
                dialogTip = String.format(getString(R.string.qrcode_tchat_add_friend_tip), StringUtil.handleLongUserName(userName, 10));
            }
        }

        // The tip is built before this check, so with no foreground activity no dialog is shown
        // and the scan is dropped.
        final Activity activity = MyActivityManager.getActivityManager().currentActivity();
        if (activity == null) {
            return;
        }

        final CommonDialog dialog = new CommonDialog(activity);
        dialog.setMessage(dialogTip);
        dialog.setOnKeyListener(dialog.keylistener);
        dialog.setPositiveBtColor(ContextCompat.getColor(activity, R.color.a_1));
        dialog.setPositiveButton(R.string.ok, new android.content.DialogInterface.OnClickListener() {

            public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                dialog.dismiss();
                // The switch itself is asynchronous; the follow-up runs when
                // "action_switch_company" reaches handleSwitchCompanyBroadcase with the switch
                // flag set.
                switchCompanyIdForQrCode(companyId);
            }
        });

        dialog.setNegativeButton(R.string.tchat_cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                dialog.dismiss();

                // Cancel starts no switch; it only hides the scanner's finish tip when the scanner
                // is in front.
                if (activity instanceof QuickResponseCodeScanActivity) {
                    ((QuickResponseCodeScanActivity) activity).hideScanFinishTip();
                }
            }
        });

        dialog.show();

    }

    /**
     * Launches only when a foreground activity exists and resolveActivity finds a handler;
     * otherwise it does nothing.
     */
    private void startActivity(Intent intent) {
        if (mActivityMgr.currentActivity() != null) {
            if (intent.resolveActivity(mActivityMgr.currentActivity().getPackageManager()) != null) {
                mActivityMgr.currentActivity().startActivity(intent);
            }
        }
    }

    /**
     * Opens the group chat by the result's name and id and then closes the scanner; a null result
     * or no foreground activity does nothing. The parameter shadows the field of the same name.
     */
    public void applyJoinDisGroupSuccess(QueryDisGroupInfoResult mQrCodeGetDisGroupResult) {
        if (mQrCodeGetDisGroupResult != null) {
            if (mActivityMgr.currentActivity() != null) {
                String discuMember = mQrCodeGetDisGroupResult.getgName();
                String discuGroupId = mQrCodeGetDisGroupResult.getgId();
                PageJumpUtils.jumpToChatActivityWithoutFinish(mActivityMgr.currentActivity(), discuMember, discuGroupId, "", true);

                closeQrScanActivity();
            }

        }
    }

    /**
     * Personal code flow. It stores the code for use after a switch, and takes the org and user
     * ids with fallback to cpyId and cUAId. A known friend sets the to-chat flag and gets a toast;
     * that flag acts only when a later switch broadcast reaches handleSwitchCompanyBroadcase.
     * Otherwise the invite page opens.
     */
    public void doAddFriendCircel(ContactCode codeInfo) {
        setQrCodeAddFriendInfo(codeInfo);
        String orgId = codeInfo.getOrgId();
        if (TextUtils.isEmpty(orgId)) {
            orgId = codeInfo.getCpyId();
        }
        String bizMateId = codeInfo.getBizMateId();
        if (TextUtils.isEmpty(bizMateId)) {
            bizMateId = codeInfo.getcUAId();
        }
        // A null contact counts as not a friend and goes to the invite branch.
        SSStaffContact staffContact = ContactUi.getInstance().getContactBaseInfo(orgId, bizMateId);
        if (staffContact != null && staffContact.isMyFriend()) {
            setQrCodeAddFriendToChat(true);
            VDialogAdapter.getDialogInstance().toast(CPResourceUtil.getString(R.string.scp_contact_slready_a_good_friend));
        } else {
            // The scanner closes first, so the invite page is started from the activity beneath
            // it.
            closeQrScanActivity();
            if (mActivityMgr.currentActivity() != null) {
                Intent intent = new Intent();
                intent.putExtra("ORG_ID", orgId);
                intent.putExtra("ORG_BIZMATE_ID", bizMateId);
                intent.putExtra("ORG_NAME", codeInfo.getuName());
                intent.putExtra("ORG_USER_PHONE", codeInfo.getPhone());
                BaseActivityTools.setDesIntent(mActivityMgr.currentActivity(), "IntentAction_InviteFriendActivity", intent);
                startActivity(intent);
            }
        }

        // The recognition screen is finished after either branch, when it is on the stack.
        Activity distin = MyActivityManager.getActivityManager()
                .getActivity(DistinguishQrCodeActivity.class);
        if (distin != null) {
            distin.finish();
        }
    }

    /**
     * Group code flow. A company that is not local sends a cannot-join broadcast and stops. A
     * member with cached group info jumps to the chat, or asks to switch company first when the
     * code's org differs from the current one. Otherwise it queries the group and waits for the
     * 268441102 reply.
     */
    public void doJoinDisGroup(GroupCode codeInfo) {
        if (codeInfo != null) {
            String cpyId = codeInfo.getOrgId(); // 二维码里面的企业Id;
            // 先检测扫码的班聊是否在本地存在的企业中
            if (!isScanerInDisGroupCpy(cpyId)) {
                // 发送广播,通知无法加入该企业
                Intent intent = new Intent("com.melmetec.thcat.qrcode_cannot_join_company.broadcast");
                LocalBroadcastManager.getInstance(BaseApp.getContext()).sendBroadcast(intent);
                return;
            }

            ITContacts itContacts = BaseApp.getContacts();

            String gId = codeInfo.getgId();
            // Cached before the membership check; handleSwitchCompanyBroadcase reuses it after a
            // switch.
            qrCodeDisGroupInfo = itContacts.getGroupInfo(gId);

            if (itContacts.getDisGroupMemberInfo(gId, Base.getCurrentUserUaid()) == null) {
                // 用户自己不存在某个班聊，去查询班聊信息，判断能否加入该班聊
                itContacts.queryDiscuss(gId);
                // This flag makes the 268441102 branch treat the next group query reply as this
                // scan's result.
                setQrCodeScanFlag(true);
            } else { // 已经存在该班聊
                if (qrCodeDisGroupInfo != null) { // 直接跳转该班聊
                    if (Base.getCurrentUserCompanyId().equals(cpyId)) { // 跳转群聊
                        jumpToDisGroupChat(qrCodeDisGroupInfo);
                    } else { // 切换企业
                        // The bizMateId argument is ignored for type 2, which reads only
                        // companyId.
                        showSwitchCpyDialog(2, cpyId, "0");
                    }
                } else {
                    // 本地没有班聊信息,重新查询
                    itContacts.queryDiscuss(gId);
                    setQrCodeScanFlag(true);
                }
            }

        }
    }

    public ContactCode getQrCodeAddFriendInfo() {
        return qrCodeAddFriendInfo;
    }

    public GroupInfor getQrCodeDisGroupInfo() {
        return qrCodeDisGroupInfo;
    }

    public String getString(int id) {
        return mResource.getString(id);
    }

    public QueryDisGroupInfoResult getmQrCodeGetDisGroupResult() {
        return mQrCodeGetDisGroupResult;
    }

    /**
     * Dispatches one broadcast. Each branch matches either the literal action string or the code
     * parsed from it by StringUtil.parseInt, so numeric actions arrive as decimal strings.
     */
    public void handleBroadcastReceiver(Context context, Intent intent) {
        String action = intent.getAction();
        int code = StringUtil.parseInt(action);

        if ("action_switch_company".equals(action)) {
            handleSwitchCompanyBroadcase();
        } else if ("com.melmetec.thcat.qrcode_scan_success.broadcast".equals(action)) {
            handleQrCodeScanResult(intent.getStringExtra("qrcode_check_str"), intent.getBooleanExtra("qrcode_login", false));
        } else if (268441602 == code) {
            String data = intent.getStringExtra("qrcode_data");
            String result = intent.getStringExtra("WI_MSG_RET");
            // Any WI_MSG_RET other than "0", including none, finishes the recognition screen and
            // stops.
            if (!"0".equals(result)) {// 获取失败
                Activity distin = MyActivityManager.getActivityManager()
                        .getActivity(DistinguishQrCodeActivity.class);
                if (distin != null) {
                    distin.finish();
                }
                return;
            }
            handleGetQrCodeDataResult(data);
        } else if (268441102 == code) {
            // Ignored unless doJoinDisGroup started the query and set the scan flag.
            if (isQrCodeScanFlag()) {
                String data = intent.getStringExtra("flag_disgroup_detail");
                QueryDisGroupInfoResult disGroupInfor = JsonTools.json2BeanObject(data, QueryDisGroupInfoResult.class);
                setmQrCodeGetDisGroupResult(disGroupInfor);
                // When parsing fails, a toast is shown and the recognition screen is finished if
                // present; jumpApplyJoinDisGroup then does nothing for null. The flag is cleared
                // in both cases.
                if (disGroupInfor == null) {
                    Activity distin = MyActivityManager.getActivityManager().getActivity(DistinguishQrCodeActivity.class);
                    if (distin != null) {
                        ToastUtils.getInstance().show(CPResourceUtil.getString(R.string.discuss_not_exit));
                        distin.finish();
                    }
                }
                jumpApplyJoinDisGroup(disGroupInfor);
                setQrCodeScanFlag(false);
            }
        } else if (268441090 == code) {
            // Uses the result stored by the 268441102 branch; it is null if that branch has not
            // run.
            applyJoinDisGroupSuccess(getmQrCodeGetDisGroupResult());
        } else if ("qrcode_apply_broadcast".equals(action)) {
            final String cpyId = intent.getStringExtra("companyId");
            int type = intent.getIntExtra("qrcode_apply_broadcast_type", 0);
            // The flags set below are read when "action_switch_company" later reaches
            // handleSwitchCompanyBroadcase; type 0 or other values only switch.
            switchCompanyIdForQrCode(cpyId);
            if (type == 1) { // 切换企业，加好友
                setQrCodeAddFriendSendInvite(true);
            } else if (type == 2) { // 切换企业，加群
                setQrCodeApplyJoinDisGroup(true);
            }
        } else if (268435749 == code) {
            String result = intent.getStringExtra("WI_MSG_RET");
            // The failure toast needs a foreground activity; with none, control falls through to
            // the next check, which also finds no activity and does nothing.
            if (!"0".equals(result) && mActivityMgr.currentActivity() != null) {
                ToastUtils.getInstance().show(CPResourceUtil.getString(R.string.get_filelist_failed));
                return;
            }
            if (mActivityMgr.currentActivity() != null) {
                Intent mIntent = new Intent();
                BaseActivityTools.setDesIntent(mActivityMgr.currentActivity(), "IntentAction_TchatDiskShowOtherShareListActivity", mIntent);
                // The share list strings are forwarded unchanged to the share list page.
                mIntent.putExtra("shareinfo_list", intent.getStringExtra("shareinfo_list"));
                mIntent.putExtra("shareinfo", intent.getStringExtra("shareinfo"));

                mActivityMgr.currentActivity().startActivity(mIntent);
            }
        } else if (268437777 == code) {
            joinResult(intent);
        }
    }

    /**
     * Parses the data first as a BaseCode to read codeType, then again into the concrete type.
     * Type 5 reads shareId and ownerMstpId and asks the TPan component for files, 6 goes to
     * companyQrCodeResult, and unknown types send "qrcode_not_support". Exceptions are logged and
     * dropped.
     */
    public void handleGetQrCodeDataResult(String data) {
        try {
            BaseCode baseCode = JsonTools.json2BeanObject(data, BaseCode.class);

            if (baseCode != null) {
                int codeType = baseCode.getCodeType();

                switch (codeType) {
                    case 1: // 加个人二维码
                        ContactCode contactCode = JsonTools.json2BeanObject(data, ContactCode.class);
                        if (contactCode == null) {
                            return;
                        }
                        doAddFriendCircel(contactCode);
                        break ;
                    case 2: // 班聊二维码
                        GroupCode codeInfo = JsonTools.json2BeanObject(data, GroupCode.class);
                        if (codeInfo == null) {
                            return;
                        }
                        doJoinDisGroup(codeInfo);
                        break ;
                    case 5:
                        BaseCode baseCode1 = JsonTools.json2BeanObject(data, BaseCode.class);
                        // A null data map or no foreground activity does nothing. The values are
                        // cast to String, so a non-string value throws ClassCastException, which
                        // the outer catch logs.
                        HashMap<String, Object> dataHashMap = baseCode1.getData();
                        if (dataHashMap != null) {
                            if (mActivityMgr.currentActivity() != null) {
                                String shareId = (String) dataHashMap.get("shareId");
                                if (TextUtils.isEmpty(shareId)) {
                                    ToastUtils.getInstance().show(CPResourceUtil.getString(R.string.shareid_empty));
                                    return;
                                }

                                String ownerMstpId = (String) dataHashMap.get("ownerMstpId");
                                if (TextUtils.isEmpty(ownerMstpId)) {
                                    ToastUtils.getInstance().show(CPResourceUtil.getString(R.string.mstpid_empty));
                                    return;
                                }

                                TpanShareInfo tpanShareInfo = new TpanShareInfo();
                                tpanShareInfo.setSourceMstpId(ownerMstpId);
                                tpanShareInfo.setSharedId(shareId);
                                // Skipped without notice when no component is registered under
                                // that name.
                                ComponentCallInterface callInterface = BaseUi.getComponentByName("com.melmetec.tchat.tpan.TPan");
                                if (callInterface != null) {
                                    TpanComponentInterface componentInterface = (TpanComponentInterface) callInterface;
                                    componentInterface.queryFiles(ownerMstpId, shareId, null);
                                }
                            }
                        }

                        break ;
                    case 6:
                        companyQrCodeResult(data);
                        break;
                    default:
                        sendLocalBroadcast(new Intent("qrcode_not_support"));
                        break ;
                }
            } else {
                // Reached only when the data does not parse as a BaseCode; deCodeUrl holds the
                // text from handleDecode and is cleared only after it is opened.
                if (!TextUtils.isEmpty(deCodeUrl) && CheckValidUtils.isValidUrl(deCodeUrl)) {
                    openWithMyWebviewBrowser(mActivityMgr.currentActivity(), deCodeUrl);
                    deCodeUrl = "";
                    return;
                }
            }
        } catch (Exception e) {
            PLog.e(TAG, e.toString());
        }
    }

    /**
     * QrCodeUI.getIQrCode() must be non-null here. Login scans pass the key to loginQrCodeKey;
     * others request the code data, which the 268441602 branch feeds into
     * handleGetQrCodeDataResult.
     */
    public void handleQrCodeScanResult(String qrInfo, boolean forLogin) {
        if (forLogin) {
            QrCodeUI.getIQrCode().loginQrCodeKey(qrInfo);
        } else {
            QrCodeUI.getIQrCode().getQrCodeData(qrInfo);
            mQrCodeLoginScan = qrInfo;
        }
    }

    public boolean isQrCodeAddFriendSendInvite() {
        return qrCodeAddFriendSendInvite;
    }

    public boolean isQrCodeAddFriendToChat() {
        return qrCodeAddFriendToChat;
    }

    public boolean isQrCodeApplyJoinDisGroup() {
        return qrCodeApplyJoinDisGroup;
    }

    public boolean isQrCodeScanFlag() {
        return qrCodeScanFlag;
    }

    public boolean isQrCodeSwitchCompanyFlag() {
        return qrCodeSwitchCompanyFlag;
    }

    /**
     * Returns the array itself, not a copy; changing it does not update the lookup set.
     */
    public String[] getValidBroadcastActions() {
        return validBroadcastAcitonArray;
    }

    /**
     * Checks against the set built at construction; HashSet.contains(null) is false here, since no
     * null entry is added.
     */
    public boolean isValidBroadcast(String action) {
        return validBroadcastAcitonSet.contains(action);
    }

    /**
     * Closes the scanner, then opens group details with the id, name, creator company, member
     * count and creator uaId; null input does nothing.
     */
    public void jumpApplyJoinDisGroup(QueryDisGroupInfoResult disGroupInfor) {
        if (disGroupInfor != null) {
            closeQrScanActivity();
            if (mActivityMgr.currentActivity() != null) {
                Intent intent = new Intent(mActivityMgr.currentActivity(), DiscussionSearchDetailActivity.class);
                intent.putExtra("discussionGroupId", disGroupInfor.getgId());
                intent.putExtra("groupName", disGroupInfor.getgName());
                intent.putExtra("companyId", disGroupInfor.getgCrtCpyId());
                intent.putExtra("peopleCount", disGroupInfor.getgUserNum());
                intent.putExtra("uaId", disGroupInfor.getgCrtUAId());
                startActivity(intent);
            }

        }
    }

    /**
     * disgroupInfor must be non-null; the chat opens before closeQrScanActivity checks the top
     * activity.
     */
    public void jumpToDisGroupChat(GroupInfor disgroupInfor) {
        if (mActivityMgr.currentActivity() != null) {
            String title = disgroupInfor.getgName();
            String discussId = disgroupInfor.getgId();
            PageJumpUtils.jumpToChatActivityWithoutFinish(mActivityMgr.currentActivity(), title, discussId, "", true);

            closeQrScanActivity();
        }
    }

    /**
     * The target class comes from getActionClass, which is given InvitateNewPartnerSendActivity as
     * its class argument.
     */
    public void jumpToSendInvite(String uaId, String uaName, String cpyId) {
        if (mActivityMgr.currentActivity() != null) {
            Intent intent = new Intent();
            intent.setClass(mActivityMgr.currentActivity(), BaseActivityTools.getActionClass(mActivityMgr.currentActivity(), "IntentAction_InvitateNewPartnerSendActivity", InvitateNewPartnerSendActivity.class));
            intent.putExtra("member_uaid", uaId);
            intent.putExtra("member_name", uaName);
            intent.putExtra("companyId", cpyId);
            startActivity(intent);
        }
    }

    /**
     * Name priority is the alias, then uName, and the user's own account always uses uName. The
     * contact must be known locally, since staffContact is dereferenced directly.
     */
    public void jumpToSingleChat(String cpyId, String uaId) {
        SSStaffContact staffContact = ContactUi.getInstance().getContactBaseInfo(cpyId, uaId);
        String opName = staffContact.getAlias();
        if (TextUtils.isEmpty(opName)) {
            opName = staffContact.getuName();
        }

        // 对方是自己时使用本名
        if (Base.getCurrentUserUaid().equals(staffContact.getUAId())) {
            opName = staffContact.getuName();
        }

        if (mActivityMgr.currentActivity() != null) {
            PageJumpUtils.jumpToChatActivityWithoutFinish(mActivityMgr.currentActivity(), opName, staffContact.getUAId(), "", false);

            closeQrScanActivity();
        }
    }

    /**
     * Drops the cached codes and resources but leaves the flags, so pending switch actions remain
     * set.
     */
    public void release() {
        qrCodeAddFriendInfo = null;
        qrCodeDisGroupInfo = null;
        mResource = null;
    }

    /**
     * A null intent is ignored.
     */
    public void sendLocalBroadcast(Intent intent) {
        if (intent != null) {
            LocalBroadcastManager.getInstance(Base.getContext()).sendBroadcast(intent);
        }
    }

    public void setQrCodeAddFriendInfo(ContactCode qrCodeAddFriendInfo) {
        this.qrCodeAddFriendInfo = qrCodeAddFriendInfo;
    }

    public void setQrCodeAddFriendSendInvite(boolean qrCodeAddFriendSendInvite) {
        this.qrCodeAddFriendSendInvite = qrCodeAddFriendSendInvite;
    }

    public void setQrCodeAddFriendToChat(boolean qrCodeAddFriendToChat) {
        this.qrCodeAddFriendToChat = qrCodeAddFriendToChat;
    }

    public void setQrCodeApplyJoinDisGroup(boolean qrCodeApplyJoinDisGroup) {
        this.qrCodeApplyJoinDisGroup = qrCodeApplyJoinDisGroup;
    }

    public void setQrCodeDisGroupInfo(GroupInfor qrCodeDisGroupInfo) {
        this.qrCodeDisGroupInfo = qrCodeDisGroupInfo;
    }

    public void setQrCodeScanFlag(boolean qrCodeScanFlag) {
        this.qrCodeScanFlag = qrCodeScanFlag;
    }

    public void setQrCodeSwitchCompanyFlag(boolean qrCodeSwitchCompanyFlag) {
        this.qrCodeSwitchCompanyFlag = qrCodeSwitchCompanyFlag;
    }

    public void setmQrCodeGetDisGroupResult(QueryDisGroupInfoResult mQrCodeGetDisGroupResult) {
        this.mQrCodeGetDisGroupResult = mQrCodeGetDisGroupResult;
    }

    /**
     * Posts to the calling thread's looper, so the flag is set and
     * "action_forwarding_switch_cpyid" is sent only after the current message finishes. Callers
     * that set type flags right after this call still have them in place before the posted task
     * runs.
     */
    public void switchCompanyIdForQrCode(final String cpyId) {
        Handler mHandler = new Handler();
        mHandler.post(new Runnable() {

            public void run() {
                setQrCodeSwitchCompanyFlag(true);
                sendBroadcast("action_forwarding_switch_cpyid", cpyId);
            }
        });
    }
}
