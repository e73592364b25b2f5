/*
 * Face-verification settings screen for the current user: it shows whether a face is enrolled and
 * controls the face-unlock switch. Enrollment is read from a JSON list of uaids stored under
 * faceIds, and the unlock flag comes from the user object. onResume refreshes the status text and
 * the switch from both. Tapping the verification row offers a reset if a face is enrolled, or
 * opens password input to enroll after camera checks. A veriface_rigister_sucess broadcast marks
 * the user enrolled and turns unlock on, either directly or after a confirming dialog. onClick
 * decides by the displayed status text, so that text acts as the screen's state.
 */
package com.melmetec.tchats;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.baseui.util.PermissionUtils;
import com.melmetec.baseui.view.MySlipSwitch;
import com.melmetec.mainui.R;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSharedPreferencesUtils;
import com.melmetec.ui.view.commdialog.CommonDialog;
import com.melmetec.util.BaseActivityTools;

import java.util.ArrayList;

/**
 * 刷脸验证主界面
 */
 
public class VerifaceSettingActivity extends TchatBaseActivity implements View.OnClickListener, MySlipSwitch.OnSwitchListenerEx{

    /** 日志标签 */
    private static final String TAG = "VerifaceSettingActivity";
    /** 刷脸验证控制栏 */
    private RelativeLayout verifaceParentLayout;
    /** 刷脸验证重置控制栏 */
    private RelativeLayout verifaceResetLayout;
    /** 刷脸解锁控制栏 */
    private RelativeLayout verifaceUnLockLayout;
    /** 刷脸考勤打卡控制栏 */
    private RelativeLayout verifaceAttendLayout;
    /** 刷脸验证全局开关 */
    private MySlipSwitch verifaceParentSwitch;
    /** 刷脸解锁开关 */
    private MySlipSwitch verifaceUnLockSwitch;
    /** 刷脸考勤打卡开关 */
    private MySlipSwitch verifaceAttendSwitch;
    /** 顶部分割线 */
    private TextView accountSecurityDividleLine;
    /** 刷脸设置状态 */
    private TextView faceSetStatus; 
    /** 上下文 */
    private Context mContext;
    /** 人脸重置确定提示提示框 */
    private CommonDialog dlg;
    /** 当前用户的uaid */
    private String mCurrentUaid;
    
    
    @Override
    public void onBackPressed() {
        finish();
    }
    
    @Override
    public void onClick(View v){
        // Enrollment state is read back from faceSetStatus, so the text set in onResume and
        // handleBroadcastReceiver must be exactly these string resources; if it matches neither,
        // the click does nothing.
        int id = v.getId();
        if (id == R.id.layout_veriface) {
            //若已经注册成功，按钮点击后弹出提示框，若注册失败，按钮点击后弹出重输密码框
            if(faceSetStatus.getText().equals(getString(R.string.face_rigistered))){
                // Already enrolled: a confirming dialog opens password input with isReset true.
                faceResetDialogShow(getString(R.string.faceinfo_already_rigister), true, true);
            }else if(faceSetStatus.getText().equals(getString(R.string.face_not_rigistered))){
                //设备是否支持
                if(!checkCameraStatus()){
                    return;
                }
                
                // Same destination and extras as the dialog's confirm path, with isReset false and
                // isShowDialog true.
                Intent intent = new Intent();
                BaseActivityTools.setDesIntent(mContext, "IntentAction_InputUserPwdActivity", intent);
                intent.putExtra("INPUT_PWD_SCENES", 3);
                intent.putExtra("isReset", false);
                intent.putExtra("isShowDialog", true);
                startActivity(intent);
            }
        }
         //若未创建人脸，单件则弹出提示框，若已创建人脸，则点击进入介绍界面
        else if (id == R.id.layout_veriface_unlock) {
            // Unlock row: without enrollment a dialog offers to enroll first; otherwise the guide
            // screen opens only when some activity resolves the intent, which avoids a launch
            // failure.
            if(faceSetStatus.getText().equals(getString(R.string.face_not_rigistered))){
                faceResetDialogShow(getString(R.string.faceinfo_not_rigister),false,true);
            }else{
                Intent intent = new Intent();
                BaseActivityTools.setDesIntent(mContext, "IntentAction_AccountSecurityGuideActivity", intent);
                if(intent.resolveActivity(getPackageManager())!=null){
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the install-model check fails, no layout or listeners are set up.
        if (!checkInstallModelStatus()) {
            return;
        }
        setContentView(R.layout.veriface_setting);
        // iniView must come first: setListener attaches to the views it finds, and it stores
        // mCurrentUaid, which onResume reads.
        iniView();
        setListener();
        setReceiveActions();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    protected void onLeftButtonClick() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, such as after the password or enrollment flow, so
        // the display follows the stored state.
        if(getRigisterStatus(mCurrentUaid)){
            faceSetStatus.setText(getString(R.string.face_rigistered));
            verifaceUnLockSwitch.setEnabled(true);
            if(isFaceUnlockEnable(mCurrentUaid)){
                verifaceUnLockSwitch.setSwitchState(true);
            }else{
                verifaceUnLockSwitch.setSwitchState(false);
            } 
        }else{
            // Without enrollment the unlock switch is disabled and shown off, whatever unlock flag
            // is stored.
            verifaceUnLockSwitch.setEnabled(false);
            faceSetStatus.setText(getString(R.string.face_not_rigistered));
            verifaceUnLockSwitch.setSwitchState(false);
        }
    }

    @Override
    public void onSwitched(int id, boolean isChecked) {
        if (id == R.id.veriface_unlock_switch) {
            // Only the unlock switch persists a change; the parent and attend switches call this
            // too, but their ids are ignored.
            saveFaceUnlockStatus(mCurrentUaid, isChecked);
        }
    }
    
    /**
     * 初始化控件
     */
    protected void iniView() {
        initTitleBar(getString(R.string.veriface_titlebar));
        mContext = this;
        // The uaid is captured once, so every later status check and save in this screen uses this
        // value.
        mCurrentUaid = Base.getCurrentUserUaid();

        verifaceParentLayout = (RelativeLayout) findViewById(R.id.layout_veriface);
        verifaceResetLayout = (RelativeLayout) findViewById(R.id.layout_veriface_reset);
        verifaceUnLockLayout = (RelativeLayout) findViewById(R.id.layout_veriface_unlock);
        verifaceAttendLayout = (RelativeLayout) findViewById(R.id.layout_veriface_attend);
        verifaceParentSwitch = (MySlipSwitch) findViewById(R.id.veriface_switch);
        verifaceUnLockSwitch = (MySlipSwitch) findViewById(R.id.veriface_unlock_switch);
        verifaceAttendSwitch = (MySlipSwitch) findViewById(R.id.veriface_attend_switch);
        accountSecurityDividleLine = (TextView) findViewById(R.id.veriface_dividle_line1);
        faceSetStatus = (TextView) findViewById(R.id.face_set_status);
    }
    
    /**
     * 设置控件的监听
     */
    public void setListener() {
        // The attend row gets no click listener, and the reset row's id is not handled in onClick.
        verifaceParentLayout.setOnClickListener(this);
        verifaceResetLayout.setOnClickListener(this);
        verifaceUnLockLayout.setOnClickListener(this);
        verifaceParentSwitch.setOnSwitchListenerEx(this);
        verifaceUnLockSwitch.setOnSwitchListenerEx(this);
        verifaceAttendSwitch.setOnSwitchListenerEx(this);
    }

    /**
     * 功能描述:获取当前用户是否已录入人脸
     * @param currentUaid
     */
    private boolean getRigisterStatus(String currentUaid){
        // Example: stored ["u1","u2"] with uaid "u2" gives true. A missing key falls back to "",
        // and a null parse result counts as not enrolled.
        String userListJson = SCPSharedPreferencesUtils.getString("faceIds", "");
        PLog.d(TAG, "getRigisterStatus userListJson:" + userListJson);
        if(userListJson!=null){
            ArrayList<String> tempUserList = (ArrayList<String>) JsonTools.jsonToList(userListJson, String.class);
            if(tempUserList!=null && tempUserList.contains(currentUaid)){                
                return true;
            }
        }
        
        return false;
    }
    /**
     * <p>Desc    : 功能描述: 获取当前用户是否打开人脸解锁 </p>
     * @param currentUaid
     */
    private boolean isFaceUnlockEnable(String currentUaid){
        // Both unlock reads and writes go through the user object, keyed by uaid.
        return BaseApp.getTUser().isFaceUnlockEnable(currentUaid);
    }
    
    /**
     * <p>Desc    : 功能描述: 保存当前用户是否打开人脸解锁 </p>
     * @param currentUaid
     */
    private void saveFaceUnlockStatus(String currentUaid, boolean switchstatus){
        BaseApp.getTUser().setFaceUnlockStatus(currentUaid, switchstatus);
    }
    
    /**
     * 功能描述: 检查相机状态，包括是否被占用和是否有相机权限
     */
    private boolean checkCameraStatus(){
        // The busy-camera case shows a dialog here. When the permission check fails, this method
        // shows nothing and just returns false.
        if (!PermissionUtils.isCameraCanUse()) {
            PermissionUtils.showIsCameraCanUseDialog(mContext);
            return false;
        }
        
        if(!PermissionUtils.checkPermissionForFaceAi(this)){
            return false;
        }
        
        return true;
    }
    
    /**
     * 
     * 功能描述:人脸信息重置提示框
     * @param msg 提示框内容
     * @param remage   是否为重置人脸信息，作为isReset传给输入密码界面
     * @param isHide 作为isShowDialog传给输入密码界面
     */
    private void faceResetDialogShow(String msg, final boolean remage, final boolean isHide){
        // The dlg field is overwritten on each call, and the button handlers dismiss through the
        // field, so they close the most recent dialog.
        dlg = new CommonDialog(mContext);
        dlg.setTextMessage(msg);
        dlg.setPositiveBtColor(ContextCompat.getColor(mContext, R.color.a_1));        
        dlg.setNegativeBtColor(ContextCompat.getColor(mContext, R.color.sscolor_a_2_1_nor));        
        dlg.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener(){

            @Override
            public void onClick(DialogInterface dialog, int which) {
                //若权限不足，提示框直接消失
                if(!checkCameraStatus()){
                    // When the camera checks fail, the dialog closes without navigating.
                    dlg.dismiss();
                    return;
                }
            
                Intent intent = new Intent();
                BaseActivityTools.setDesIntent(mContext, "IntentAction_InputUserPwdActivity", intent);
                intent.putExtra("INPUT_PWD_SCENES", 3);
                // remage becomes isReset and isHide becomes isShowDialog; both callers in onClick
                // pass isHide as true.
                intent.putExtra("isReset", remage);
                intent.putExtra("isShowDialog", isHide);
                startActivity(intent);
                dlg.dismiss();
            }
            
        });
        dlg.setNegativeButton(R.string.tchat_cancel, new DialogInterface.OnClickListener(){

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dlg.dismiss();
            }
            
        });
        dlg.show();
    }
    
    protected void setReceiveActions(){
        // Registers the enrollment-success action that handleBroadcastReceiver reacts to.
        addReceiveAction("veriface_rigister_sucess");
    }
   
    @Override
    protected void handleBroadcastReceiver(Context context, Intent intent){
        if(intent.getAction().equals("veriface_rigister_sucess")){
            // Setting this exact resource string is what makes onClick treat the user as enrolled
            // from now on.
            faceSetStatus.setText(getString(R.string.face_rigistered));
            verifaceUnLockSwitch.setEnabled(true);
            // If isShowDialog is true the user is asked first; if it is false or missing, unlock
            // is saved and switched on at once.
            if(intent.getBooleanExtra("isShowDialog", false)){
                showOpenUnLockSwitchDialog();
            }else{
                saveFaceUnlockStatus(mCurrentUaid, true);
                verifaceUnLockSwitch.setSwitchState(true);
            }
        }
    }
    
    /**
     * <p>Desc    : 功能描述: 给用户一个打开人脸解锁的提示.
     *                      当用户录入人脸后，将人脸解锁打开 </p>
     * <p>Throws  : no</p>
     */
    private void showOpenUnLockSwitchDialog() {
        dlg = new CommonDialog(mContext);
        dlg.setTextMessage(getString(R.string.open_unlock_tips));
        dlg.setPositiveBtColor(ContextCompat.getColor(mContext, R.color.a_1));
        dlg.setNegativeBtColor(ContextCompat.getColor(mContext, R.color.sscolor_a_2_1_nor));
        dlg.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirm saves unlock as on and updates the switch; cancel leaves unlock off, but
                // the switch stays enabled for manual use.
                saveFaceUnlockStatus(mCurrentUaid, true);
                verifaceUnLockSwitch.setSwitchState(true);
                dlg.dismiss();
            }

        });
        dlg.setNegativeButton(R.string.tchat_cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dlg.dismiss();
            }

        });
        dlg.show();
    }
}
