/*
 * Shows the settings hub. Each row opens another settings screen, and the logout button confirms
 * before returning to login. Product config and whether components are present decide which rows
 * and divider lines stay visible. Row visibility is set once in iniView, while red points and the
 * boss-pay row are refreshed later. onResume requests the boss-pay status, and the answer comes
 * back as a broadcast that handleBroadcastReceiver routes to the processing methods, which end in
 * refreshBossPayLayout. onCreate must inflate the layout before iniView and setListener read the
 * views.
 */
package com.melmetec.tchats;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.baseui.util.FeaturesUtils;
import com.melmetec.baseui.util.PermissionUtils;
import com.melmetec.chatui.ui.ChatSetingActivity;
import com.melmetec.mainui.R;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.app.TchatApp;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.IBrowser;
import com.melmetec.tchat.robotplugin.model.IntentParam;
import com.melmetec.tchat.travel.ITRavel;
import com.melmetec.tchat.travel.TRavel;
import com.melmetec.tchat.travel.message.CpyDeductAccountResult;
import com.melmetec.tchat.travel.message.GetBossPayOpenStatusResult;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.DoubleClickUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.tchat.view.ViewDialog;
import com.melmetec.ui.view.commdialog.CommonDialog;
import com.melmetec.util.BaseActivityTools;

import java.lang.ref.WeakReference;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class SettingsGuideActivity extends TchatBaseActivity implements
        View.OnClickListener, EasyPermissions.PermissionCallbacks {
    private RelativeLayout accountSecurity;
    private RelativeLayout chatSetting;
    private RelativeLayout newMsg;
    private RelativeLayout about;
    private Button loginOut;
    private Context mContext;
    private RelativeLayout fontSize;
    protected RelativeLayout veriface;
    protected RelativeLayout bossPay;
    /**
     * Camera is the only permission checked before the veriface screen opens; verifaceCode tags
     * that request so onPermissionsGranted can tell its result apart from others.
     */
    String[] takePicPermissions = new String[]{"android.permission.CAMERA"};
    private final int verifaceCode = 1001;

    /**
     * Red-point indicators beside rows: settingsNewFeatureDisplay drives the first two on every
     * resume, and refreshAboutRedPoint drives the third.
     */
    private ImageView accountSecurityRedPoint;
    private ImageView newMessageRedPoint;
    private TextView aboutRedPoint;

    /**
     * 控制某些界面元素的可见性状态
     */
    private void controlSomeElementVisibleState() {
        // A non-empty value other than "0" hides the about and chat-setting rows together with
        // their three divider lines; an empty value or "0" leaves them as laid out.
        String dispalyAboutLayoutConfig = SCPSystemUtil
                .getProductConfig("setting_item_config");
        if (!TextUtils.isEmpty(dispalyAboutLayoutConfig)
                && !"0".equals(dispalyAboutLayoutConfig)) {
            about.setVisibility(View.GONE);
            chatSetting.setVisibility(View.GONE);

            View dlLine1 = findViewById(R.id.aboutFirst);
            View dlLine2 = findViewById(R.id.aboutSecond);
            View dlLine3 = findViewById(R.id.aboutThird);
            dlLine1.setVisibility(View.GONE);
            dlLine2.setVisibility(View.GONE);
            dlLine3.setVisibility(View.GONE);
        }

        // Same rule for the logout button: any non-empty value except "0" hides it and its two
        // dividers.
        String logoutConfig = SCPSystemUtil
                .getProductConfig("logout");
        if (!TextUtils.isEmpty(logoutConfig)
                && !"0".equals(logoutConfig)) {
            loginOut.setVisibility(View.GONE);
            View dlLine4 = findViewById(R.id.loginOutViewfourth);
            View dlLine5 = findViewById(R.id.loginOutViewThird);
            dlLine4.setVisibility(View.GONE);
            dlLine5.setVisibility(View.GONE);
        }

        // When no TAI component is registered, the veriface row and its three dividers are hidden,
        // so the camera permission path in onClick is never reachable.
        if (null == Base.getComponent("com.melmetec.tchat.ai.TAI")) {// 去掉安全相关的配置
            View dlLine6 = findViewById(R.id.verifaceSettingFirst);
            View dlLine7 = findViewById(R.id.verifaceSettingSecond);
            View dlLine8 = findViewById(R.id.verifaceSettingThird);
            dlLine6.setVisibility(View.GONE);
            dlLine7.setVisibility(View.GONE);
            dlLine8.setVisibility(View.GONE);
            veriface.setVisibility(View.GONE);
        }
        // The boss-pay row starts hidden and is shown only after a status or account broadcast
        // says so.
        refreshBossPayLayout(false);

    }

    private void getBossPayOpenStatus() {
        // For companies that isFriendCompanyId accepts, no request is sent, so their boss-pay row
        // stays hidden.
        boolean isSysCpy = SCPSystemUtil
                .isFriendCompanyId(Base.getCurrentUserCompanyId());
        if (isSysCpy) {
            return;
        }
        // The request only starts the lookup; its result arrives later as a broadcast handled in
        // handleBroadcastReceiver. If the component is absent, nothing is sent and the row keeps
        // its current visibility.
        ITRavel tRavel = (TRavel) Base.getComponent("com.melmetec.tchat.travel.TRavel");
        if (tRavel != null) {
            tRavel.getBossPayOpenStatus(Base.getCurrentUserCompanyId());
        }
    }

    private void gotoBossPayPwdPage() {
        String url = CPResourceUtil.getString(R.string.bosspay_pwd_url);
        IBrowser mBrowser = BaseApp.getBrowser();
        if (null != mBrowser) {
            Bundle bundle = new Bundle();

            bundle.putString(IntentParam.KEY_URL, url);
            // The new-task flag travels inside the bundle for the browser to apply, not on an
            // Intent built here.
            bundle.putInt(IntentParam.INTENT_FALG, Intent.FLAG_ACTIVITY_NEW_TASK);

            // When no browser is available nothing opens, yet the slide transition below still
            // runs.
            mBrowser.openBrowser(mContext, 0L, bundle);
        }
        ((Activity) mContext).overridePendingTransition(com.melmetec.chatui.R.anim.push_right_in,
                com.melmetec.chatui.R.anim.push_left_out);
    }

    private void iniView() {
        mContext = this;
        accountSecurity = (RelativeLayout) findViewById(R.id.layout_accountSecurity);
        bossPay = (RelativeLayout) findViewById(R.id.layout_bosspay_enter);
        veriface = (RelativeLayout) findViewById(R.id.layout_veriface_enter);
        chatSetting = (RelativeLayout) findViewById(R.id.layout_chatSetting);
        newMsg = (RelativeLayout) findViewById(R.id.layout_new_msg);
        about = (RelativeLayout) findViewById(R.id.layout_about);
        loginOut = (Button) findViewById(R.id.loginOut);
        fontSize = (RelativeLayout) findViewById(R.id.layout_font_size);
        accountSecurityRedPoint = (ImageView) findViewById(R.id.accountSecurityRedPoint);
        newMessageRedPoint = (ImageView) findViewById(R.id.newMessageRedPoint);
        aboutRedPoint = (TextView) findViewById(R.id.aboutRedPoint);

        // shouldCheckAppVersion returns false only when appVersionCheck is exactly "1"; the about
        // row is then hidden before the product-config rules run.
        if (!shouldCheckAppVersion()) {
            about.setVisibility(View.GONE);
        }

        // 是否隐藏某些界面元素
        controlSomeElementVisibleState();
    }

    /**
     * Shows the boss-pay row only when the call succeeded and the JSON in key_wi_message parses to
     * a result with a non-empty account. A failed call, a missing intent, an empty extra or JSON
     * that parses to null all hide it, as does a parsed result whose account is empty.
     */
    private void processCpyDeductAccount(boolean isOk, Intent intent) {
        if (isOk) {
            if (null == intent) {
                refreshBossPayLayout(false);
                return;
            }
            String jsonStr = intent.getStringExtra("key_wi_message");
            if (TextUtils.isEmpty(jsonStr)) {
                refreshBossPayLayout(false);
                return;
            }
            CpyDeductAccountResult cpyDeductAccount = JsonTools
                    .json2BeanObject(jsonStr, CpyDeductAccountResult.class);
            if (null == cpyDeductAccount) {
                refreshBossPayLayout(false);
            } else {
                refreshBossPayLayout(!TextUtils.isEmpty(cpyDeductAccount
                        .getAccount()));
            }
        } else {
            refreshBossPayLayout(false);
        }
    }

    /**
     * Uses the same checks as processCpyDeductAccount, but the row is shown only when
     * getOpenResult equals 1. A null parse or any other value, such as 0, hides it.
     */
    private void processGetBossPayOpenStatus(boolean isOk, Intent intent) {
        if (isOk) {
            if (null == intent) {
                refreshBossPayLayout(false);
                return;
            }
            String jsonStr = intent.getStringExtra("key_wi_message");
            if (TextUtils.isEmpty(jsonStr)) {
                refreshBossPayLayout(false);
                return;
            }
            GetBossPayOpenStatusResult openStatus = JsonTools
                    .json2BeanObject(jsonStr, GetBossPayOpenStatusResult.class);
            refreshBossPayLayout((openStatus != null && openStatus
                    .getOpenResult() == 1));
        } else {
            refreshBossPayLayout(false);
        }
    }

    /**
     * 检查版本更新后，刷新详细界面的小红点显示状态
     */
    private void refreshAboutRedPoint() {
        // The values 2 and 3 show the about red point and 1 hides it; any other value leaves its
        // current visibility untouched.
        int checkType = TchatApp.getTUser().checkAppUpdateType();
        if (checkType == 2 || checkType == 3) {
            aboutRedPoint.setVisibility(View.VISIBLE);
        } else if (checkType == 1) {
            aboutRedPoint.setVisibility(View.GONE);
        }
    }

    /**
     * Divider lines are looked up on every call, so this depends on the layout set in onCreate.
     * Showing keeps only the second divider visible; hiding removes all three together with the
     * row.
     */
    private void refreshBossPayLayout(boolean isShow) {
        View dlLineFrist = findViewById(R.id.bosspaySettingFirst);
        View dlLineSecond = findViewById(R.id.bosspaySettingSecond);
        View dlLineThird = findViewById(R.id.bosspaySettingThird);

        if (isShow) {
            dlLineFrist.setVisibility(View.GONE);
            dlLineSecond.setVisibility(View.VISIBLE);
            dlLineThird.setVisibility(View.GONE);
            bossPay.setVisibility(View.VISIBLE);
        } else {
            dlLineFrist.setVisibility(View.GONE);
            dlLineSecond.setVisibility(View.GONE);
            dlLineThird.setVisibility(View.GONE);
            bossPay.setVisibility(View.GONE);
        }
    }

    /**
     * 设置中心新功能红点的显示
     */
    private void settingsNewFeatureDisplay() {
        // A red point shows only when its key is present and maps to true. The containsKey check
        // keeps a missing key from reaching the Boolean unboxing of get.
        if (FeaturesUtils.getInstance().newFeaturesMap.containsKey("ACCOUNT_SECURITY_SHOW")
                && FeaturesUtils.getInstance().newFeaturesMap.get("ACCOUNT_SECURITY_SHOW")) {
            accountSecurityRedPoint.setVisibility(View.VISIBLE);
        } else {
            accountSecurityRedPoint.setVisibility(View.GONE);
        }
        if (FeaturesUtils.getInstance().newFeaturesMap.containsKey("MESSAGE_SETTINGS_SHOW")
                && FeaturesUtils.getInstance().newFeaturesMap.get("MESSAGE_SETTINGS_SHOW")) {
            newMessageRedPoint.setVisibility(View.VISIBLE);
        } else {
            newMessageRedPoint.setVisibility(View.GONE);
        }

    }

    private boolean shouldCheckAppVersion() {
        String appVersionCheck = SCPSystemUtil
                .getProductConfig("appVersionCheck");
        return TextUtils.isEmpty(appVersionCheck)
                || !"1".equals(appVersionCheck);
    }

    @Override
    protected void handleBroadcastReceiver(Context context, Intent intent) {
        // Intents without an action are ignored before any extra is read.
        if (null == intent) {
            return;
        }
        String action = intent.getAction();
        if (null == action) {
            return;
        }
        // isOk is true only when WI_MSG_RET is exactly "0"; a missing extra counts as a failure,
        // and the processing methods then hide the boss-pay row.
        boolean isOk = "0".equals(intent
                .getStringExtra("WI_MSG_RET"));
        // The action string is parsed as an integer and matched against the three codes registered
        // in onCreate; any other value falls through to default and is ignored.
        switch (StringUtil.parseInt(action)) {
            case 268435969:
                refreshAboutRedPoint();
                break;
            case 268435497:
                processGetBossPayOpenStatus(isOk, intent);
                break;
            case 268435496:
                processCpyDeductAccount(isOk, intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // 防止双击操作
        if (DoubleClickUtil.isDoubleClick(v)) {
            return;
        }
        int ViewId = v.getId();

        if (ViewId == R.id.topbar_back) {
            finish();
        } else if (ViewId == R.id.layout_accountSecurity) {
            //账号安全
            String classDefflag = ActivityUtils.getProperties(mContext).getProperty("accountSecurityGuide");
            // The target class comes from the accountSecurityGuide property. If that resolves to
            // nothing, the fixed action name is tried, and a toast reports failure when both
            // lookups miss.
            Class deditClass = BaseActivityTools.getActionClass(mContext, classDefflag);
            if (deditClass == null) {
                deditClass = BaseActivityTools.getActionClass(mContext, "IntentAction_AccountSecurityGuideActivity");
            }
            if (deditClass != null) {
                startActivity(new Intent(mContext, deditClass));
            } else {
                toast(getString(R.string.turn2page_fail));
            }
        } else if (ViewId == R.id.layout_chatSetting) {
            // ChatSetingActivity is passed as a third argument here, and the returned class is
            // started without the null check the neighbouring rows use.
            Class deditClass = BaseActivityTools.getActionClass(mContext, "IntentAction_ChatSetingActivity", ChatSetingActivity.class);
            startActivity(new Intent(mContext, deditClass));
        } else if (ViewId == R.id.layout_new_msg) {
            // 跳转到消息通知设置界面
            String classDefflag = ActivityUtils.getProperties(mContext).getProperty("msgNotifySetting");
            // Uses the same two-step lookup as the account security row, starting from the
            // msgNotifySetting property.
            Class deditClass = BaseActivityTools.getActionClass(mContext, classDefflag);
            if (deditClass == null) {
                deditClass = BaseActivityTools.getActionClass(mContext, "IntentAction_MsgNotifySettingActivity");
            }
            if (deditClass != null) {
                startActivity(new Intent(mContext, deditClass));
            } else {
                toast(getString(R.string.turn2page_fail));
            }
        } else if (ViewId == R.id.layout_about) {
            // 跳转到关于和版本更新界面
            startActivity(new Intent(mContext, VersionDetectActivity.class));
        } else if (ViewId == R.id.loginOut) {
            // 安全退出
            final CommonDialog dlg = new CommonDialog(mContext);
            dlg.setMessage(getString(R.string.tips_exis_app));
            dlg.setOnKeyListener(dlg.keylistener);
            dlg.setPositiveBtColor(ContextCompat.getColor(this, R.color.a_1));
            dlg.setPositiveButton(R.string.ok,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            // The dialog is dismissed and all popup windows are closed before the
                            // application returns to login.
                            dlg.dismiss();
                            ViewDialog.getDialogInstance().closeAllPw();
                            ((App) TchatApp.getApplication()).backToLogin();

                        }
                    });
            dlg.setNegativeButton(R.string.tchat_cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dlg.dismiss();
                        }
                    });
            dlg.show();
        } else if (ViewId == R.id.layout_font_size) {
            // 字号大小
            startActivity(new Intent(this, SettingFontSize.class));
        } else if (ViewId == R.id.layout_veriface_enter) {
            // Opens the veriface screen at once when checkPermissions returns true; otherwise the
            // screen opens from onPermissionsGranted once the request tagged verifaceCode
            // succeeds.
            if (PermissionUtils.checkPermissions(takePicPermissions, SettingsGuideActivity.this, verifaceCode)) {
                startActivity(new Intent(mContext, VerifaceSettingActivity.class));
            }
        } else if (ViewId == R.id.layout_bosspay_enter) {
            gotoBossPayPwdPage();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When checkInstallModelStatus fails, onCreate stops before the layout is set, so no view
        // field is assigned and no receiver action is added.
        if (!checkInstallModelStatus()) {
            return;
        }
        setContentView(R.layout.settings_guide);
        // These three action codes must match the cases in handleBroadcastReceiver, which is where
        // their broadcasts are dispatched.
        addReceiveAction(268435969);
        addReceiveAction(268435496);
        addReceiveAction(268435497);
        // iniView must follow setContentView because it looks views up, and setListener must
        // follow iniView because it uses the fields iniView assigns.
        iniView();
        refreshAboutRedPoint();
        initTitleBar(getString(R.string.settings));
        setListener();
    }

    @Override
    protected void onLeftButtonClick() {
        super.onLeftButtonClick();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Each denied permission gets its own explanatory dialog, so two denials show two dialogs.
        for (String mPermission : perms) {
            PermissionUtils.showPermissionDialog(this, PermissionUtils.getPermissionTip(this, mPermission));
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == verifaceCode) {
            startActivity(new Intent(mContext, VerifaceSettingActivity.class));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding to EasyPermissions is what triggers onPermissionsGranted or
        // onPermissionsDenied for this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both refreshes run on every resume, so coming back from another screen re-reads the
        // feature flags and re-requests the boss-pay status.
        settingsNewFeatureDisplay();
        getBossPayOpenStatus();
    }

    /**
     * 设置按钮监听
     */
    public void setListener() {
        accountSecurity.setOnClickListener(this);
        chatSetting.setOnClickListener(this);
        newMsg.setOnClickListener(this);
        about.setOnClickListener(this);
        loginOut.setOnClickListener(this);
        fontSize.setOnClickListener(this);
        veriface.setOnClickListener(this);
        bossPay.setOnClickListener(this);
    }

    /**
     * A Runnable that holds the activity only weakly and calls run(activity) only while the
     * activity still exists and is not finishing. A delayed task therefore neither keeps a closed
     * screen alive nor acts on one.
     */
    private static abstract class AbstractWeakRunnable implements Runnable {
        private final WeakReference<SettingsGuideActivity> reference;
        AbstractWeakRunnable(SettingsGuideActivity activity) {
            this.reference = new WeakReference<>(activity);
        }
        @Override
        public void run() {
            SettingsGuideActivity activity = reference.get();
            if (activity != null && !activity.isFinishing()) {
                run(activity);
            }
        }
        public abstract void run(SettingsGuideActivity activity);
    }
}
