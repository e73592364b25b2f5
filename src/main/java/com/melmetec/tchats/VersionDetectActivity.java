/*
 * Runs the about screen: it shows the formatted version name, a check-for-update row with a red
 * dot, about and privacy-policy pages opened through the browser component, a download QR code
 * dialog and a demo-mode switch. onCreate builds the views in iniView, sets the red dot, then
 * attaches the icon and privacy listeners in setListener. The red dot is set again whenever the
 * broadcast action registered in onCreate arrives. Repeated icon taps reveal hidden rows: server
 * switching, and in debuggable builds a resource file list and contact deletion, which is gated on
 * contact permissions handled through EasyPermissions.
 */
package com.melmetec.tchats;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.melmetec.baseui.BaseUi;
import com.melmetec.baseui.helper.QrCodeComponentInterface;
import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.baseui.util.DrawableUtil;
import com.melmetec.baseui.util.PermissionUtils;
import com.melmetec.baseui.view.MySlipSwitch;
import com.melmetec.contactui.ui.ContactListImportActivity;
import com.melmetec.mainui.R;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.app.TchatApp;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.IBrowser;
import com.melmetec.tchat.communication.ITCommunicationLocal;
import com.melmetec.tchat.extendInterface.ExtendInterface;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.robotplugin.model.IntentParam;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.tchat.versionmgr.TVersionMgr;
import com.melmetec.ui.view.commdialog.CommonDialog;
import com.melmetec.ui.view.commdialog.CommonToast;
import com.melmetec.util.BaseActivityTools;

import java.lang.ref.WeakReference;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 版本检测、信息
 */

public class VersionDetectActivity extends TchatBaseActivity implements
        View.OnClickListener, MySlipSwitch.OnSwitchListenerEx, EasyPermissions.PermissionCallbacks {
    /**
     * Counts taps on the server-switch row. It is static, so the count carries over between
     * instances of this screen for the life of the process.
     */
    private static int switchCount;
    /**
     * Counts taps on the icon. It is static, so taps from earlier visits to this screen count
     * toward revealing the hidden rows.
     */
    private static int switchCountIndex;
    public static final String TAG = "VersionDetectActivity";
    /** 版本名称显示 */
    private TextView tvVersion;
    /** 图标 */
    private ImageView imgIcon;
    /** 检查更新布局 */
    private RelativeLayout layoutCheckVersion;
    /**
     * Shown for update types 2 and 3 and hidden for type 1 by refreshCheckVersionRedPoint.
     */
    private TextView checkVersionRedPoint;
    /** 关于布局 */
    private RelativeLayout layoutAbout;
    /** 分享布局 */
    private RelativeLayout layoutQrcode;
    /** 开关切换布局 */
    private RelativeLayout layoutSwitch;
    /** 分割线 */
    private TextView versionLine;

    private Context mContext;

    /**
     * Holds the version_detect string with the package version name filled in. The QR dialog
     * subtitle reuses it.
     */
    private String mVersionName;

    /**
     * Stays null when the communication component is not available, because it is only looked up
     * inside that branch of iniView.
     */
    private MySlipSwitch mSwitchAppDemo;

    /**
     * Built on the first switch event and reused for every later one.
     */
    private CommonDialog mAppDemoDialog;

    /** 最近一次开关切换的目标状态 */
    private boolean mAppDemoOn;

    /**
     * exportDbByClickCount takes its timer path only while this is zero.
     */
    private int imgIconClickCount = 0;

    /** 资源文件列表入口 */
    private RelativeLayout showResLayout;
    /** 分割线 */
    private TextView showResLine;

    /**
     * Request code passed to the permission check, and matched in onPermissionsGranted to retry
     * opening the contact list.
     */
    private static final int CONTACT_CODE = 1001;

    /**
     * Request code for the contact list activity; onActivityResult shows TOAST_MESSAGE only for
     * this code with RESULT_OK.
     */
    private static final int DELETE_PHONE_RESULT = 1;

    /**
     * Extra key set to true when the contact list activity is opened from this screen.
     */
    private static final String DELETE_PHONE = "isDeletePhone";

    private static final String LOCATION_TIME = "LocationTime";

    private static final String TOAST_MESSAGE = "未选中的联系人删除成功";

    private RelativeLayout deletePhone;
    private TextView deletePhoneLine;

    /** 隐私政策布局 */
    private RelativeLayout privacyPolicyUrl;

    /** 隐私政策地址 */
    private String privacypolicyUrl = "";

    /**
     * Must run after setContentView, since every view here is looked up in that layout.
     * setListener relies on the fields filled here.
     */
    private void iniView() {
        initTitleBar(R.string.about);
        mContext = this;
        imgIcon = findViewById(R.id.img_icon);
        tvVersion = findViewById(R.id.tv_version);
        mVersionName = getResources().getString(R.string.version_detect);
        // If getAppVersion fails, it returns an empty string, so the label still formats, just
        // without a version number.
        mVersionName = String.format(mVersionName, getAppVersion());

        tvVersion.setText(mVersionName);
        tvVersion.setBackground(
                DrawableUtil.getRectDrawable(getResources().getColor(R.color.transparent_all), getResources().getDimension(R.dimen.p12),
                        (int) getResources().getDimension(R.dimen.p1),
                        getResources().getColor(R.color.sscolor_a_6_1)));
        layoutCheckVersion = findViewById(R.id.layout_check_version);
        checkVersionRedPoint = findViewById(R.id.checkVersionRedPoint);
        layoutAbout = findViewById(R.id.layout_about);
        layoutSwitch = findViewById(R.id.layout_switch);
        showResLayout = findViewById(R.id.layout_show_res);
        showResLine = findViewById(R.id.tv_line4);
        deletePhone = findViewById(R.id.layout_delete_phone);
        deletePhoneLine = findViewById(R.id.tv_line5);
        versionLine = findViewById(R.id.tv_line3);
        layoutCheckVersion.setOnClickListener(this);
        layoutAbout.setOnClickListener(this);
        layoutSwitch.setOnClickListener(this);
        showResLayout.setOnClickListener(this);
        deletePhone.setOnClickListener(this);
        layoutQrcode = findViewById(R.id.layout_qrcode);
        layoutQrcode.setOnClickListener(this);
        privacyPolicyUrl = findViewById(R.id.privacyPolicyUrl);
        // setListener later replaces this listener with one that opens the privacy policy URL.
        privacyPolicyUrl.setOnClickListener(this);
        //演示模式开关
        ITCommunicationLocal communicationLocal = (ITCommunicationLocal) Base.getComponent("com.melmetec.tchat.communicationlocal.CommunicationLocalManager");
        // The demo row is set up only when the communication component resolves. Otherwise the row
        // keeps its layout visibility and no switch listener is attached.
        if (communicationLocal != null) {
            RelativeLayout vAppDemo = findViewById(R.id.rl_app_demo);
            String isShowDemo = SCPSystemUtil.getProductConfig("App_Demo");
            // The row is visible only when the product config value is exactly "1". A missing or
            // empty value hides it.
            vAppDemo.setVisibility(!TextUtils.isEmpty(isShowDemo) && TextUtils.equals("1", isShowDemo) ? View.VISIBLE : View.GONE);
            mSwitchAppDemo = findViewById(R.id.switch_app_demo);
            // The switch starts from the mode stored in the component, not from any state kept in
            // this activity.
            mSwitchAppDemo.setSwitchState(communicationLocal.isDemoModeOpen());
            mSwitchAppDemo.setOnSwitchListenerEx(this);
        }
        //隐私政策地址
        privacypolicyUrl = ExtendInterface.getInstance().getEnvConfig("PrivacyPolicyAddr");
        // The privacy row appears only when the environment config supplies a non-empty address.
        if (!TextUtils.isEmpty(privacypolicyUrl)) {
            privacyPolicyUrl.setVisibility(View.VISIBLE);
        } else {
            privacyPolicyUrl.setVisibility(View.GONE);
        }

        vTitleBar.processWhiteTitleBarBg(this);
    }

    /**
     * 判断是否是调试模式
     *
     * @return
     */
    private boolean isDebugAble() {
        // True when the FLAG_DEBUGGABLE bit is set on the application info. Any exception while
        // reading it yields false.
        boolean isInDebug = false;
        try {
            isInDebug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
        }
        return isInDebug;
    }

    private void newTimer() {
        closeTimer();
    }

    @Override
    public void closeTimer() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 设置监听器
     */
    private void setListener() {
        // Each tap post-increments the static counter and compares the old value with 6. Starting
        // from 0, taps one to seven see 0 through 6, and the eighth tap sees 7 and reveals the
        // rows. Every later tap repeats the reveal.
        imgIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exportDbByClickCount();
                // 显示switch配置
                if (switchCountIndex++ > 6) {
                    layoutSwitch.setVisibility(View.VISIBLE);
                    versionLine.setVisibility(View.VISIBLE);
                    // The resource list and delete-contacts rows are added to the revealed set
                    // only in debuggable builds.
                    if (isDebugAble()) {
                        showResLayout.setVisibility(View.VISIBLE);
                        showResLine.setVisibility(View.VISIBLE);
                        deletePhone.setVisibility(View.VISIBLE);
                        deletePhoneLine.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Returning false leaves the long press unconsumed, so on release Android also delivers a
        // normal click, which advances the tap counter.
        imgIcon.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                String uaid = TchatApp.getTUser().getCurrentUaid();
                String env = SCPSystemUtil.getAppEnv();
                // Joins the version name and the version code with a dot; for example, name "3.2"
                // and code 45 give "3.2.45".
                String version = SCPSystemUtil.getAppVersion() + "." + SCPSystemUtil.getVersionCode();
                StringBuffer buffer = new StringBuffer();
                buffer.append("env: ").append(env).append("\n").append("version: ").append(version).append("\n").append("uaid: ")
                        .append(uaid);
                toast(buffer.toString());

                PLog.d(TVersionMgr.getInstance().toString());
                return false;
            }

        });
        //添加隐私政策地址的监听
        privacyPolicyUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing when no browser component is registered. Otherwise it opens the
                // policy address in a new task with redirect handling turned on.
                IBrowser iBrowser = BaseApp.getBrowser();

                if (iBrowser != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(IntentParam.KEY_URL, privacypolicyUrl);
                    bundle.putInt(IntentParam.INTENT_FALG, Intent.FLAG_ACTIVITY_NEW_TASK);
                    bundle.putBoolean("key_is_deal_redirect", true);
                    iBrowser.openBrowser(VersionDetectActivity.this, 0, bundle);
                }
            }
        });

    }

    private void showAppDemoDialog(boolean isOn) {
        // The dialog and its button callbacks are built only once. The callbacks read the value
        // from the latest switch event, stored in mAppDemoOn.
        mAppDemoOn = isOn;
        // The cancel and confirm lambdas read mAppDemoOn at click time, which is why that field is
        // updated before this check.
        if (mAppDemoDialog == null) {
            mAppDemoDialog = new CommonDialog(this);
            mAppDemoDialog.setTextMessage(getString(R.string.app_demo_dialog_text));
            mAppDemoDialog.setNegativeBtColor(ContextCompat.getColor(this, R.color.black));
            mAppDemoDialog.setNegativeButton(getString(R.string.tchat_cancel), (dialog, which) -> {
                // Cancelling puts the switch back to the state before the event; for example, if
                // the user turned it on, it is set off again.
                mSwitchAppDemo.setSwitchState(!mAppDemoOn);
                dialog.dismiss();
            });
            mAppDemoDialog.setPositiveBtColor(ContextCompat.getColor(this, R.color.a_1));
            mAppDemoDialog.setPositiveButton(getString(R.string.ok), (dialog, which) -> {
                dialog.dismiss();
                // The work is posted to mHandler with zero delay, so it runs after the dialog
                // click has been handled. It goes through a weak runnable, so it is skipped if the
                // activity is gone or finishing by then.
                mHandler.postDelayed(new AbstractWeakRunnable(this) {
                    @Override
                    public void run(VersionDetectActivity activity) {
                        ITCommunicationLocal communicationLocal = (ITCommunicationLocal) Base.getComponent("com.melmetec.tchat.communicationlocal.CommunicationLocalManager");
                        if (communicationLocal != null) {
                            // The new mode is stored before returning to login. If the component
                            // is missing, only the return to login happens.
                            communicationLocal.setDemoModeOpen(activity.mAppDemoOn);
                        }
                        ((App) TchatApp.getApplication()).backToLogin();
                    }
                }, 0);
            });
        }
        if(mAppDemoDialog != null) {
            mAppDemoDialog.show();
        }


    }

    /**
     * Holds the activity weakly so a queued task does not keep it alive. run forwards to
     * run(activity) only while the activity still exists and is not finishing.
     */
    private static abstract class AbstractWeakRunnable implements Runnable {
        private final WeakReference<VersionDetectActivity> reference;

        AbstractWeakRunnable(VersionDetectActivity activity) {
            reference = new WeakReference<VersionDetectActivity>(activity);
        }

        @Override
        public void run() {
            VersionDetectActivity activity = reference.get();

            if (activity != null && !activity.isFinishing()) {
                run(activity);
            }
        }

        public abstract void run(VersionDetectActivity s);
    }

    /**
     * Reads versionName from the package manager for this package. On failure it logs the
     * exception and returns an empty string.
     */
    public String getAppVersion() {
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo;
        String version = "";
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            version = packInfo.versionName;

        } catch (Exception e) {
            PLog.e(TAG, e.toString());
        }
        return version;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view id. Ids with no branch here are ignored.
        int id = v.getId();
        if (id == R.id.topbar_back) {
            // 返回按钮
            finish();
        } else if (id == R.id.layout_check_version) {
            // 检查更新
            if (TchatApp.getTUser().getDownloadStatus()) {
                // While a download is in progress, the user only gets a warning and no new version
                // check starts.
                CommonToast.showWarning(this, getString(R.string.setting_about_version_downloading_prompt));
            } else {
                // 直接调用TUser.checkVersion进行版本检测;
                TchatApp.getTUser().checkVersion(TchatApp.getTUser().getCurrentUaid(), false);
            }
        } else if (id == R.id.layout_about) {
            // 关于布局
            IBrowser iBrowser = BaseApp.getBrowser();

            // Like the privacy row, the about page opens only if a browser component exists, using
            // the help_url resource as the address.
            if (iBrowser != null) {
                Bundle bundle = new Bundle();
                bundle.putString(IntentParam.KEY_URL, getResources().getString(R.string.help_url));
                bundle.putInt(IntentParam.INTENT_FALG, Intent.FLAG_ACTIVITY_NEW_TASK);
                bundle.putBoolean("key_is_deal_redirect", true);
                iBrowser.openBrowser(VersionDetectActivity.this, 0, bundle);
            }
        } else if (id == R.id.layout_qrcode) {
            //分享布局
            // 屏蔽多次点击
            if (null != layoutQrcode) {
                // Disabled to block repeated taps; the dialog handler below turns it back on when
                // it receives message 101.
                layoutQrcode.setEnabled(false);
            }
            QrCodeComponentInterface qr_component = (QrCodeComponentInterface) BaseUi.getComponentByName("com.melmetec.tchat.qrcode.TQrCode");
            if (qr_component != null) {
                // 二维码内容
                String value = "http://download.example/app";
                // Encodes the download address as an 800-pixel QR image with the logo bitmap in
                // it. The same logo is decoded again for the dialog header.
                final Bitmap qr_image = qr_component.createQRCodeWithLogo(value, 800,
                        BitmapFactory.decodeResource(getResources(), R.drawable.qrcode_tchat_logo));

                qr_component.showQrCodeDialog(this, BitmapFactory.decodeResource(getResources(), R.drawable.qrcode_tchat_logo), qr_image,
                        SCPSystemUtil.getAppName(),
                        String.format(mContext.getString(R.string.qrcode_tchat_version), mVersionName),
                        String.format(getString(R.string.qrcode_tip_download_tchat), SCPSystemUtil.getAppName()), new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                // Only message 101, sent when the dialog closes, re-enables the
                                // row. All other messages are ignored.
                                switch (msg.what) {
                                case 101:
                                    // 二维码对话框关闭，可重新点击
                                    if (layoutQrcode != null) {
                                        layoutQrcode.setEnabled(true);
                                    }
                                    break;
                                default:
                                    break;
                                }
                            }
                        });
            }
        } else if (id == R.id.layout_switch) {
            // 服务器切换设置
            // 更新计数器
            int whichServer = (switchCount++) % 3;
            // The index cycles 0, 1, 2; for example, the fourth tap has switchCount 3 and selects
            // 0 again.
            setServerConfig(whichServer);
        } else if (id == R.id.layout_show_res) {
            startResFileListActivity();
        } else if (id == R.id.layout_delete_phone) {
            showContactListActivity();
        }
    }

    private void refreshCheckVersionRedPoint() {
        // Update types 2 and 3 mean a newer version exists and 1 means it is current. Any other
        // value leaves the dot as it was.
        int versionType = TchatApp.getTUser().checkAppUpdateType();
        // 2、3：有新版本；1：已是最新版本
        if (versionType == 2 || versionType == 3) {
            checkVersionRedPoint.setVisibility(View.VISIBLE);
        } else if (versionType == 1) {
            checkVersionRedPoint.setVisibility(View.GONE);
        }
    }

    public void setServerConfig(int whichServer) {
    }

    @Override
    public void onCreate(Bundle cycle) {
        super.onCreate(cycle);
        // 安装的是未认证的模式,将不能启动对话ui
        if (!checkInstallModelStatus()) {
            // Returning here skips setContentView and all view setup, so the screen stays empty.
            return;
        }

        // Order matters: the layout must exist before iniView looks up views, and iniView must
        // fill the fields before setListener and the red-dot refresh use them.
        setContentView(R.layout.version_detect);
        // 版本信息广播
        addReceiveAction(268435969);
        // 加载界面上的控件
        iniView();
        refreshCheckVersionRedPoint();
        setListener();
    }

    @Override
    protected void handleBroadcastReceiver(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (action != null) {
                // The action string is parsed as a number and compared with the value registered
                // in onCreate. A null intent or null action is ignored.
                int act = StringUtil.parseInt(action);
                if (act == 268435969) {
                    refreshCheckVersionRedPoint();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the contact list opened by showContactListActivity shows
        // the deletion toast.
        if (requestCode == DELETE_PHONE_RESULT && resultCode == RESULT_OK) {
            toast(TOAST_MESSAGE);
        }
    }

    /**
     * Starts the timer path only while the icon click count is zero.
     */
    protected void exportDbByClickCount() {
        if (imgIconClickCount == 0) {
            newTimer();
        }
    }

    @Override
    public void onSwitched(int id, boolean isOn) {
        // Only events from the demo switch open the confirmation dialog.
        if (id == R.id.switch_app_demo) {
            showAppDemoDialog(isOn);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Hands the result to EasyPermissions, which reports back through onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        switch (requestCode) {
        case CONTACT_CODE:
            // After the contact permissions are granted, opening the contact list is retried.
            showContactListActivity();
            break;
        }
    }

    /**
     * 通讯录显示布局
     */
    private void showContactListActivity() {
        // Goes on only when checkPermissions returns true. CONTACT_CODE is the code that
        // onPermissionsGranted matches for the retry.
        if (PermissionUtils.checkPermissions(new String[]{Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS}, this, CONTACT_CODE)) {
            Intent intent = new Intent();
            // Gets the class to start from the action key, with ContactListImportActivity passed
            // in, then opens it for a result under DELETE_PHONE_RESULT.
            Class<?> deleteContractClazz = BaseActivityTools.getActionClass(this, "IntentAction_ContactListImportActivity",
                    ContactListImportActivity.class);
            intent.setClass(this, deleteContractClazz);
            intent.putExtra(DELETE_PHONE, true);
            startActivityForResult(intent, DELETE_PHONE_RESULT);
        }
    }

    /**
     * On denial the contact list is simply not opened.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    private void startResFileListActivity() {
        // Gets the class to start from the action key, with ResFileListActivity passed in. It is
        // started without expecting a result.
        Class<?> resFileListActivity = BaseActivityTools
                .getActionClass(this, "IntentAction_ResFileListActivity", ResFileListActivity.class);
        startActivity(new Intent(this, resFileListActivity));
    }
}
