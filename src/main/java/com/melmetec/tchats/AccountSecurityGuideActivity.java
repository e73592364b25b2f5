/*
 * Builds an account security settings screen whose rows lead to password, guest password, device,
 * phone number, account cancellation and phone hiding screens, plus face unlock and fingerprint
 * switches. onCreate inflates the layout and finds the views. It then wires the listeners, which
 * also fills in guest state and fingerprint state and applies product-config hiding. Last, it
 * registers two broadcast actions and sets the fingerprint new-feature dot. Password change and
 * phone number change first go through identity verification started for result, and
 * onActivityResult picks the next screen by request code 257 or 263. Face unlock state is read
 * again on each resume from stored face IDs and per-user flags, while fingerprint state is stored
 * per user through TUser, and the helper listens only when a fingerprint is enrolled.
 */
package com.melmetec.tchats;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.melmetec.baseui.helper.FingerprintHelperUtils;
import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.baseui.util.FeaturesUtils;
import com.melmetec.baseui.util.PermissionUtils;
import com.melmetec.baseui.util.SystemUtil;
import com.melmetec.baseui.util.ToastUtils;
import com.melmetec.baseui.view.MySlipSwitch;
import com.melmetec.bean.VerifyIdentityBean;
import com.melmetec.mainui.R;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.app.TchatApp;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.communication.ITCommunicationLocal;
import com.melmetec.tchat.user.TUser;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSharedPreferencesUtils;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.ui.view.commdialog.CommonDialog;
import com.melmetec.util.BaseActivityTools;
import com.melmetec.util.VerifyIdentityUtil;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class AccountSecurityGuideActivity extends TchatBaseActivity implements View.OnClickListener, FingerprintHelperUtils.Callback, MySlipSwitch.OnSwitchListenerEx, EasyPermissions.PermissionCallbacks {
    /**
     * Rows of the settings list; each row's click lands in onClick and is told apart by its view
     * id.
     */
    protected RelativeLayout chgPassword, updatePassword, handPass, encrypted, manageDevice, cancelAccount, veriface, fingerprint, chagePhoneNumberLayout, hidePhone;
    protected TextView guestText,accountSecurityDividleLine2 , accountSecurityDividleLine5;
    /**
     * True when the stored guest password is non-empty; set by updateGuestState and used in
     * onClick to choose between the create-gesture guide and the switcher screen.
     */
    protected boolean guestIsSet = false;
    /**
     * Set by isSDKSupportFingerPrint from the helper's isFingerprintAuthAvailable; while false,
     * fingerSettingSwitch refuses to turn the switch on.
     */
    protected boolean hasfingerPrintID = false;
    protected MySlipSwitch faceUnLockSettings, fingerprintSettings;
    protected ImageView fingerprintRedPoint;
    /**
     * Shared by both dialog builders; each call replaces it, and the button listeners dismiss
     * through this field.
     */
    protected CommonDialog dlg;
    // 摄像机权限
    private String[] takePicPermissions = {Manifest.permission.CAMERA};
    // 摄像机权限申请requestCode
    private final int verifaceCode = 1002;
    protected Context mContext;
    /**
     * Read once in onCreate and used for the face-unlock lookups; the fingerprint paths use
     * SystemUtil.getUAID() instead.
     */
    protected String currentUaid;
    /**
     * Created anew by isSDKSupportFingerPrint, which runs from both setListener and onResume;
     * stays null below API 23 or without hardware.
     */
    protected FingerprintHelperUtils mFingerprintHelperUtils;
    protected FingerprintManager fingerprintManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a failed check this returns before the layout is set, so none of the view setup below
        // runs.
        if (!checkInstallModelStatus()) return;
        currentUaid = Base.getCurrentUserUaid();
        // The layout must be set before iniView, which looks every view up by id.
        setContentView(R.layout.accountsecurity_guide);
        iniView();
        // setListener also calls updateGuestState, fingerPrintInit and
        // controlSomeElementVisibleState, so it must come after iniView has filled the fields.
        setListener();
        setReceiveActions();
        // Shows the fingerprint red dot only while the feature flag is present and true.
        accountSecurityNewFeatureDisplay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected void iniView() {
        // Set first because dialogs, intents and updateGuestState all use mContext.
        mContext = this;
        chgPassword = (RelativeLayout) findViewById(R.id.layout_chgPassword);
        updatePassword = (RelativeLayout) findViewById(R.id.layout_updatePassword);
        handPass = (RelativeLayout) findViewById(R.id.layout_hand_pass);
        encrypted = (RelativeLayout) findViewById(R.id.layout_encrypted);
        manageDevice = (RelativeLayout) findViewById(R.id.layout_manageDevice);
        cancelAccount = (RelativeLayout) findViewById(R.id.layout_cancelAccount);
        veriface = (RelativeLayout) findViewById(R.id.layout_face_verify);
        hidePhone = (RelativeLayout) findViewById(R.id.layout_hide_phonenum);
        initTitleBar(getString(R.string.accountSecurity));
        fingerprint = (RelativeLayout) findViewById(R.id.layout_fingerprint);
        guestText = (TextView) findViewById(R.id.myset_lblhandpwdnoset);

        accountSecurityDividleLine5 = (TextView)findViewById(R.id.accountSecurity_dividle_line5);
        accountSecurityDividleLine2 = (TextView)findViewById(R.id.accountSecurity_dividle_line2);

        fingerprintSettings = (MySlipSwitch) findViewById(R.id.fingerprint_settings_dragengeptclik);
        faceUnLockSettings = (MySlipSwitch) findViewById(R.id.veriface_unlock_switch);
        fingerprintRedPoint = (ImageView) findViewById(R.id.fingerprintRedPoint);
        chagePhoneNumberLayout = (RelativeLayout) findViewById(R.id.layout_chagePhoneNumber);

        // The face row and its divider start hidden on every device; demo mode also hides the
        // fingerprint and gesture rows.
        accountSecurityDividleLine2.setVisibility(View.GONE);
        veriface.setVisibility(View.GONE);

        // The component is looked up by class-name string and can come back null, hence the null
        // check before isDemoModeOpen.
        ITCommunicationLocal communicationManager = (ITCommunicationLocal) Base
                .getComponent("com.melmetec.tchat.communicationlocal.CommunicationLocalManager");
        if (communicationManager != null && communicationManager.isDemoModeOpen()) {
            accountSecurityDividleLine2.setVisibility(View.GONE);
            veriface.setVisibility(View.GONE);
            fingerprint.setVisibility(View.GONE);
            handPass.setVisibility(View.GONE);
        }
    }



    /**
     * @Description 品牌定制配置显示
     */
    protected void controlSomeElementVisibleState(){
        // An empty value or "0" leaves every row shown; any other value, for example "1", hides
        // the device management, gesture and fingerprint rows together with their separators.
        String settingConfigStr = SCPSystemUtil.getProductConfig("setting_item_config");

        if(TextUtils.isEmpty(settingConfigStr)||"0".equals(settingConfigStr))
            return;

        manageDevice.setVisibility(View.GONE);
        handPass.setVisibility(View.GONE);
        fingerprint.setVisibility(View.GONE);
        accountSecurityDividleLine5.setVisibility(View.GONE);

        // These separator views are looked up here directly rather than kept in fields.
        findViewById(R.id.manageDeviceViewEnd).setVisibility(View.GONE);
        View manageDeviceViewSecond = findViewById(R.id.manageDeviceViewSecond);
        View manageDeviceViewFirst = findViewById(R.id.manageDeviceViewFirst);
        View manageDeviceViewThird = findViewById(R.id.manageDeviceViewThird);
        manageDeviceViewSecond.setVisibility(View.GONE);
        manageDeviceViewFirst.setVisibility(View.GONE);
        manageDeviceViewThird.setVisibility(View.GONE);


    }



    /**
     * @Description 账号安全新功能展示
     */
    protected void accountSecurityNewFeatureDisplay() {
        // containsKey is checked first so an absent key never reaches the unboxing of get's result
        // into a boolean.
        if (FeaturesUtils.getInstance().newFeaturesMap.containsKey("FINGERPRINT_SETTINGS_SHOW") &&
                FeaturesUtils.getInstance().newFeaturesMap.get("FINGERPRINT_SETTINGS_SHOW")) {
            fingerprintRedPoint.setVisibility(View.VISIBLE);
        } else {
            fingerprintRedPoint.setVisibility(View.GONE);
        }
    }

    @Override
    protected void handleBroadcastReceiver(Context context, Intent intent) {
        // The guest-state action refreshes the row text; the registration-success action enables
        // the face switch and stores face unlock as on for currentUaid.
        if (intent.getAction().equals("com.melmetec.thcat.update.guest.state.broadcast")) {
            updateGuestState();
        } else if (intent.getAction().equals("veriface_rigister_sucess")) {
            faceUnLockSettings.setEnabled(true);
            saveFaceUnlockStatus(currentUaid, true);
            faceUnLockSettings.setSwitchState(true);

        }
    }

    protected void setReceiveActions() {
        addReceiveAction("com.melmetec.thcat.update.guest.state.broadcast");
        addReceiveAction("veriface_rigister_sucess");
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Built on every click, but only the password-change and phone-number branches use it.
        VerifyIdentityBean verifyIdentityBean = new VerifyIdentityBean();
        verifyIdentityBean.setVerifyType(SCPSharedPreferencesUtils.getVerifyIdentifyType("PHONE"));
        if (id == R.id.layout_chgPassword) {
            // Scene and request code 263; the verification result comes back to onActivityResult,
            // which then opens the modify-password screen.
            verifyIdentityBean.setVerifyScenes(263);
            verifyIdentityBean.setRequestCode(263);
            verifyIdentityBean.setStartForResult(true);
            VerifyIdentityUtil.verifyIdentity(this, verifyIdentityBean);
        } else if (id == R.id.layout_updatePassword) {
            Intent intent = new Intent();
            BaseActivityTools.setDesIntent(mContext, "IntentAction_WiResetUserPwdActivity", intent);
            startActivity(intent);
        } else if (id == R.id.layout_hand_pass) {
            // With no guest password set this opens the creation guide; otherwise it opens the
            // switcher screen.
            if (!guestIsSet) {
                startActivity(new Intent(mContext, WiCreateGestureGuideActivity.class));
            } else {
                startActivity(new Intent(mContext, GuestSwitcherSetActivity.class));
            }
        } else if (id == R.id.layout_encrypted) {
            Intent intent = new Intent();
            BaseActivityTools.setDesIntent(mContext, "IntentAction_FindUserPwdActivity", intent);
            startActivity(intent);
        } else if (id == R.id.layout_manageDevice) {
            startActivity(new Intent(mContext, DeviceManageActivity.class));
        } else if(id == R.id.layout_chagePhoneNumber) {
            // Scene and request code 257; on success onActivityResult opens the phone input
            // screen.
            verifyIdentityBean.setVerifyScenes(257);
            verifyIdentityBean.setRequestCode(257);
            verifyIdentityBean.setStartForResult(true);
            VerifyIdentityUtil.verifyIdentity(this, verifyIdentityBean);
        } else if (id == R.id.layout_face_verify) {
            // When the check passes, the face toggle runs here; onPermissionsGranted runs the same
            // branch for verifaceCode.
            if (PermissionUtils.checkPermissions(takePicPermissions, this, verifaceCode)) {
                // An unregistered face shows the registration dialog; a registered one flips the
                // stored flag and the switch together, e.g. switch on saves false and then shows
                // off.
                if (!getRigisterStatus(currentUaid)) {
                    faceResetDialogShow(getString(R.string.faceinfo_not_rigister), false, false);
                } else {
                    saveFaceUnlockStatus(currentUaid, !faceUnLockSettings.getSwitchState());
                    faceUnLockSettings.setSwitchState(!faceUnLockSettings.getSwitchState());
                }
            }
        }else if (id == R.id.layout_fingerprint) {
            // A row tap flips the switch and routes the new state through fingerSettingSwitch, the
            // same path a drag takes through onSwitched.
            boolean isFingerprintEnable = fingerprintSettings.getSwitchState();
            fingerprintSettings.setSwitchState(!isFingerprintEnable);
            fingerSettingSwitch(!isFingerprintEnable);
        } else if (id == R.id.layout_cancelAccount) {
            Intent intent = new Intent();
            BaseActivityTools.setDesIntent(mContext, "IntentAction_WiCancelAccountGuideActivity", intent);
            startActivity(intent);
        }else if (id == R.id.layout_hide_phonenum) {
            Intent intent = new Intent();
            BaseActivityTools.setDesIntent(mContext, "IntentAction_HidePhonenumActivity", intent);
            startActivity(intent);
        }
    }

    /**********************************指纹处理****************************************/
    /**
     * @Description 指纹功能初始化
     */
    protected void fingerPrintInit() {
        // Unsupported devices lose the row and its divider; otherwise this activity listens to the
        // switch, which is set from the stored per-user flag.
        if (!isSDKSupportFingerPrint()) {
            fingerprint.setVisibility(View.GONE);
            accountSecurityDividleLine5.setVisibility(View.GONE);
        } else {
            fingerprintSettings.setOnSwitchListenerEx(this);
            fingerprintSettings.setSwitchState(BaseApp.getTUser().isFingerprintEnable(SystemUtil.getUAID()));
        }
    }

    /**
     * @Description 判断SDK版本及设备是否支持指纹
     */
    protected boolean isSDKSupportFingerPrint() {
        // FingerprintManager exists only from API 23 (M), so older devices report no support.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fingerprintManager = getSystemService(FingerprintManager.class);
            if(fingerprintManager==null)
                return false;
            mFingerprintHelperUtils = new FingerprintHelperUtils(fingerprintManager, mContext, this);
            if (!mFingerprintHelperUtils.isHardwareSupportFingerprint())
                return false;
            // Without an enrolled fingerprint the switch is forced off, yet the method still
            // returns true because the hardware exists.
            if (mFingerprintHelperUtils.isFingerprintAuthAvailable()) {
                hasfingerPrintID = true;
            } else {
                hasfingerPrintID = false;
                fingerprintSettings.setSwitchState(false);
            }
            return true;
        } else {
            return false;
        }
    }



    /******************************************************************************/

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results are handled; a cancelled verification leaves this screen as it is.
        if(resultCode == Activity.RESULT_OK) {
            Intent mIntent = new Intent();
            if (requestCode == 257) {
                BaseActivityTools.setDesIntent(this, "IntentAction_InputPhoneActivity", mIntent);
            } else if(requestCode == 263) {
                // Hands the verification type and value to the modify-password screen when the
                // result carries data.
                if(data != null) {
                    mIntent.putExtra("verifyType", data.getStringExtra("verifyType"));
                    mIntent.putExtra("verifyValue", data.getStringExtra("verifyValue"));
                }
                BaseActivityTools.setDesIntent(this, "IntentAction_WiModifyUserPwdActivity", mIntent);
            }

            // The target is started and this screen finished only when the intent resolves to an
            // activity.
            if (mIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(mIntent);
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onBackPressed() {
        // Both exit paths stop fingerprint listening and clear the fingerprint feature flag behind
        // the red dot before finishing.
        if (mFingerprintHelperUtils != null) {
            mFingerprintHelperUtils.stopListening();
        }
        FeaturesUtils.getInstance().removeFingerPrintFeatures();
        finish();
    }

    @Override
    protected void onLeftButtonClick() {
        if (mFingerprintHelperUtils != null) {
            mFingerprintHelperUtils.stopListening();
        }
        FeaturesUtils.getInstance().removeFingerPrintFeatures();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-evaluated on each resume so hasfingerPrintID and the helper reflect enrollment
        // changes made while the screen was away.
        isSDKSupportFingerPrint();
        // The face switch is enabled only when currentUaid is in the stored face ID list;
        // otherwise it is disabled and shown off.
        if (getRigisterStatus(currentUaid)) {
            //注册成功
            faceUnLockSettings.setEnabled(true);
            if (isFaceUnlockEnable(currentUaid)) {
                faceUnLockSettings.setSwitchState(true);
            } else {
                faceUnLockSettings.setSwitchState(false);
            }
        } else {
            faceUnLockSettings.setEnabled(false);
            faceUnLockSettings.setSwitchState(false);
        }
    }

    public void setListener() {
        chgPassword.setOnClickListener(this);
        updatePassword.setOnClickListener(this);
        handPass.setOnClickListener(this);
        encrypted.setOnClickListener(this);
        manageDevice.setOnClickListener(this);
        cancelAccount.setOnClickListener(this);
        veriface.setOnClickListener(this);
        fingerprint.setOnClickListener(this);
        faceUnLockSettings.setOnSwitchListenerEx(this);
        chagePhoneNumberLayout.setOnClickListener(this);
        hidePhone.setOnClickListener(this);

        // These run after the listeners are attached; controlSomeElementVisibleState runs last, so
        // it can hide the fingerprint row that fingerPrintInit left visible.
        updateGuestState();
        fingerPrintInit();
        controlSomeElementVisibleState();
    }


    /**
     * On OK opens the password input screen with scene 3 and passes isResetData and isShowDialog
     * as extras; both callers pass false for each.
     */
    private void faceResetDialogShow(String description, final boolean isResetData, final boolean isShowDialog) {
        dlg = new CommonDialog(mContext);
        dlg.setTextMessage(description);
        dlg.setPositiveBtColor(ContextCompat.getColor(mContext, R.color.a_1));
        dlg.setNegativeBtColor(ContextCompat.getColor(mContext, R.color.a_1));
        dlg.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // If the camera cannot be used or the face permission check fails, the dialog
                // closes without starting anything.
                if (!checkCameraStatus()) {
                    dlg.dismiss();
                    return;
                }
                Intent intent = new Intent();
                BaseActivityTools.setDesIntent(mContext, "IntentAction_InputUserPwdActivity", intent);
                intent.putExtra("INPUT_PWD_SCENES", 3);
                intent.putExtra("isReset", isResetData);
                intent.putExtra("isShowDialog", isShowDialog);
                startActivity(intent);
                dlg.dismiss();
            }
        });
        dlg.setNegativeButton(R.string.tchat_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dlg.dismiss();
            }
        });
        dlg.show();
    }

    /**
     * Returns false, after showing a dialog, when the camera is unusable, and false when the face
     * permission check fails.
     */
    private boolean checkCameraStatus() {
        //检测摄像头可用情况
        if (!PermissionUtils.isCameraCanUse()) {
            PermissionUtils.showIsCameraCanUseDialog(mContext);
            return false;
        }
        //检查权限
        if (!PermissionUtils.checkPermissionForFaceAi(this)) {
            return false;
        }
        return true;
    }

    /**
     * Handing the results to EasyPermissions is what triggers onPermissionsGranted and
     * onPermissionsDenied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Mirrors the face branch of onClick, so a toggle that waited on the camera permission
        // finishes here.
        if (requestCode == verifaceCode) {
            if (!getRigisterStatus(currentUaid)) {
                faceResetDialogShow(getString(R.string.faceinfo_not_rigister), false, false);
            } else {
                saveFaceUnlockStatus(currentUaid, !faceUnLockSettings.getSwitchState());
                faceUnLockSettings.setSwitchState(!faceUnLockSettings.getSwitchState());
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Shows one dialog per denied permission, each with that permission's tip.
        for (String permission : perms) {
            PermissionUtils.showPermissionDialog(this, PermissionUtils.getPermissionTip(this, permission));
        }
    }


    /**
     * Face IDs are stored as a JSON string list under "faceIds"; the result is true only when that
     * list contains uaid.
     */
    private boolean getRigisterStatus(String uaid) {
        String faceid = SCPSharedPreferencesUtils.getString("faceIds", "");
        if (faceid != null) {
            ArrayList<String> faceids = (ArrayList<String>) JsonTools.jsonToList(faceid, String.class);
            if (faceids != null && faceids.contains(uaid)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Reads the per-user face unlock flag from the TUser held by BaseApp.
     */
    private boolean isFaceUnlockEnable(String uaid) {
        return BaseApp.getTUser().isFaceUnlockEnable(uaid);
    }

    private void saveFaceUnlockStatus(String uaid, boolean isEable) {
        // 保存状态
        BaseApp.getTUser().setFaceUnlockStatus(uaid, isEable);


    }

    /**
     * @Description 指纹不可用时的提示弹窗
     */
    protected void fingerPrintDialogShow(String content) {
        // Has only a positive button, labeled cancel, which just dismisses.
        dlg = new CommonDialog(mContext);
        dlg.setTitleIcon(R.drawable.icon_fingerprint_red);
        dlg.setTextMessage(content);
        dlg.setPositiveBtColor(ContextCompat.getColor(mContext, R.color.black));
        dlg.setPositiveButton(R.string.tchat_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dlg.dismiss();
            }
        });
        dlg.show();
    }

    /**
     * @Description 指纹开关变化
     */
    private void fingerSettingSwitch(boolean isChecked) {
        // Turning on with no enrolled fingerprint shows a warning, forces the switch back off and
        // stores nothing.
        if (isChecked && !hasfingerPrintID) {
            fingerPrintDialogShow(getResources().getString(R.string.fingerprint_not_load));
            fingerprintSettings.setSwitchState(false);
            return;
        }
        // Stored for SystemUtil.getUAID() before listening starts or stops, so the flag is saved
        // even when no fingerprint is enrolled and the switch goes off.
        TUser.setFingerprintEnable(SystemUtil.getUAID(), isChecked);
        if (isChecked) { //指纹已开启
            if (hasfingerPrintID) {
                // Listening starts only when a fingerprint is enrolled; the helper was created in
                // isSDKSupportFingerPrint.
                mFingerprintHelperUtils.startListening(null);
            }
        } else { //指纹已关闭
            if (hasfingerPrintID) {
                mFingerprintHelperUtils.stopListening();
            }
        }
    }


    /**
     * Authentication success and failure need no handling on this screen.
     */
    @Override
    public void onAuthenticated(FingerprintManager.AuthenticationResult result) {

    }

    @Override
    public void onFailed() {

    }

    /**
     * A fingerprint error shows a toast, stops listening and turns the switch and the stored flag
     * off, so the screen and storage agree.
     */
    @Override
    public void onError() {
        ToastUtils.getInstance().show(getResources().getString(R.string.fingerprint_switch_error));
        if(mFingerprintHelperUtils != null) {
            mFingerprintHelperUtils.stopListening();
        }
        if(fingerprintSettings != null) {
            fingerprintSettings.setSwitchState(false);
        }
        TUser.setFingerprintEnable(SystemUtil.getUAID(), false);
    }

    @Override
    public void onSwitched(int id, boolean isSwitchOn) {
        if (id == R.id.fingerprint_settings_dragengeptclik) {
            fingerSettingSwitch(isSwitchOn);
        }else if (id == R.id.veriface_unlock_switch) {
            saveFaceUnlockStatus(currentUaid, isSwitchOn);
        }
    }

    /*********************
     * 访客切换显示
     *****************************/
    protected void updateGuestState() {
        // An empty guest password shows "unset"; otherwise the text shows on or off from the
        // gesture flag, e.g. a set password with gestures disabled shows off.
        boolean guestOpen = BaseApp.getTUser().isGestureEnable(SystemUtil.getUAID());
        // 获取用户的访客密码
        String guestPwdStr = TchatApp.getTUser().getGuestPassword();
        if (TextUtils.isEmpty(guestPwdStr)) {
            guestIsSet = false;
            String notSetGuestText = mContext.getResources().getString(R.string.hand_pass_unset);
            guestText.setText(notSetGuestText);
        } else {
            guestIsSet = true;
            if (guestOpen) {
                guestText.setText(getString(R.string.widget_turn_on));
            } else {
                guestText.setText(getString(R.string.widget_turn_off));
            }
        }
    }
}
