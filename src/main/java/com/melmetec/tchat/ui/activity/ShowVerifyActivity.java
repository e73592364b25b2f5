/*
 * Screen that asks the current user to re-enter their password before a robot item may skip
 * further verification. startActivity serializes the RobotItem into the intent and uses a static
 * flag so only one instance opens at a time. The verify button passes the keyboard content to
 * TUser.checkUserPwd and shows a loading dialog. A local broadcast receiver registered in onCreate
 * later hides that dialog and routes the result to verifyUserPwdResult. Success marks the robot as
 * verified. A locked account sends the user back to login, and other codes show an error.
 */
package com.melmetec.tchat.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.melmetec.baseui.ui.AbstractActivity;
import com.melmetec.chatui.util.ShareUtils;
import com.melmetec.keyboard.KeyboardUtils;
import com.melmetec.mainui.R;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.app.TchatApp;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.base.VDialogAdapter;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.extendInterface.keyboard.IKeyboard;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.robotplugin.IRobotContact;
import com.melmetec.tchat.robotplugin.model.RobotItem;
import com.melmetec.tchat.user.TUser;
import com.melmetec.tchat.user.error.UserErrorCodeEnum;
import com.melmetec.tchat.util.ImageUtil;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.tchat.view.ViewDialog;
import com.melmetec.tchats.App;
import com.melmetec.util.BaseActivityTools;
import com.melmetec.util.DeviceUtils;

/**
 * 显示验证信息
 */
public class ShowVerifyActivity extends AbstractActivity {
    private static final String TAG = "ShowVerifyActivity";
    /**
     * Error code string compared with the broadcast's return code in verifyUserPwdResult. A match
     * triggers the forced return to login.
     */
    private static final String USER_LOCKED = "80116710";//用户被锁住了
    private static final String KEY_ITEM_ROBOT = "ITEM_ROBOT";

    protected ImageView myIcon;
    protected TextView phoneNumber;
    private IKeyboard editTextKeyboardAdapter;
    protected EditText editText;
    protected Button verifyBt;
    protected ImageView imageBg;
    protected ImageView imageClose;

    /**
     * Static, so it spans instances: startActivity sets it and onDestroy clears it. Until this
     * screen is destroyed, further startActivity calls return without opening anything.
     */
    private static boolean isShowing;
    private BroadcastReceiver mLocalReceiver;

    /**
     * Masks the middle of an 11-character number. For example, "12345678901" becomes "123 ****
     * 8901" (chars 0-2, then 7-10). Null, empty or other-length input is returned unchanged.
     */
    private String hidePhoneNum(String phoneNum) {
        String rtnStr = phoneNum;
        if (!TextUtils.isEmpty(phoneNum)) {
            if (phoneNum.length() == 11) {
                rtnStr = phoneNum.substring(0, 3)
                        + " **** "
                        + phoneNum.substring(7, 11);
            }
        }
        return rtnStr;
    }

    /**
     * 加载我的头像
     *
     */
    private void loadIcon(ImageView imageView) {
        if (imageView == null) {
            return;
        }

        String companyId = TchatApp.getTUser().getCurrentCompanyId();
        String uaId = TchatApp.getTUser().getCurrentUaid();

        String iconInfo = TchatApp.getContacts().getUserIcon(companyId, uaId);
        SSStaffContact source = TchatApp.getContacts().getUser(companyId, uaId);
        // With no contact record, an empty name is passed to the thumbnail builder.
        String name = source != null ? source.getuName() : "";
        Bitmap bitmap = ImageUtil.getContactThumail(companyId,
                name, uaId, iconInfo, true);

        imageView.setBackground(new BitmapDrawable(getResources(), bitmap));
    }

    private void loginBegin(final String loginContent) {
        if (BaseApp.getTUser() != null) {
            // A nonzero return means the check could not be sent, and only a toast follows. On 0,
            // the loading dialog stays up until the local receiver calls hideDlg(0).
            int ret = BaseApp.getTUser().checkUserPwd(null, loginContent, null);
            if (ret != 0) {
                VDialogAdapter.getDialogInstance().toast(ShowVerifyActivity.this, getString(R.string.verify_request_failed));
            } else {
                VDialogAdapter.getDialogInstance().showLoadingDialog(getString(R.string.login_verifying), false, true, 0);
            }
        }
    }

    public static void startActivity(final Context context, RobotItem robotItem) {
        if (isShowing) {
            return;
        }
        isShowing = true;
        Intent intent = new Intent();
        // The RobotItem travels as JSON and is parsed back from the intent in verifyUserPwdResult.
        intent.putExtra(KEY_ITEM_ROBOT, new Gson().toJson(robotItem));
        BaseActivityTools.setDesIntent(context,
                "IntentAction_ShowVerifyActivity",
                intent);
        context.startActivity(intent);
    }

    /**
     *  校验输入的密码是否有效
     */
    protected boolean checkPasswordValid() {
        return true;
    }

    /**
     * 安全键盘相关处理
     */
    protected void destroyKeyBoard(EditText inputEdit) {
    }

    private void verifyUserPwdResult(String errCode, boolean checkPwd) {
        // A missing or unparsable extra yields no item, and the result is then ignored entirely.
        String robotStr = getIntent().getStringExtra(KEY_ITEM_ROBOT);
        Gson gson = new Gson();
        RobotItem robotItem = gson.fromJson(robotStr, RobotItem.class);
        if (robotItem == null) {
            return;
        }
        if (checkPwd) {
            // On success, the local item's flag and the robot contact's stored status are both set
            // to 1 before the screen closes.
            robotItem.setShowVerify(1);
            IRobotContact contact = BaseApp.getRobotContact();
            if (contact != null) {
                contact.updateRobotShowVerifyStatus(robotItem.getAppUAId(), 1);
            }
            finish();
        } else {
            if (USER_LOCKED.equals(errCode)) {//用户被锁
                // The screen closes first, then fingerprint login is disabled for the current
                // user, the app returns to login, shared data is cleared and the dialog instance
                // is released.
                finish();
                TUser.setFingerprintEnable(Base.getCurrentUserUaid(), false);
                ((App) (TchatApp.getApplication())).backToLogin();
                ShareUtils.clearAllShareData();
                ViewDialog.getDialogInstance().release();
            } else if (("" + UserErrorCodeEnum.ERR_PHONE_PWD_ERROR.getCode()).equals(errCode)) {
                VDialogAdapter.getDialogInstance().showErrorCode(getString(R.string.pwd_error_locked));
            } else {
                BaseApp.getTUser().getModelServerErrorCode().showServerErrorCode(errCode);
            }
        }
    }

    @Override
    protected void findView() {
        myIcon = (ImageView) findViewById(R.id.img_myicon);
        loadIcon(myIcon);

        phoneNumber = (TextView) findViewById(R.id.tv_account);
        String currentPhoneNum = BaseApp.getTUser().getCurrentPhoneNumber();
        phoneNumber.setText(hidePhoneNum(currentPhoneNum));

        imageBg = (ImageView) findViewById(R.id.img_bg);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageBg.getLayoutParams();
        // Pushes the background image below the status bar plus 44 dp, converted to pixels for
        // this device.
        layoutParams.topMargin =
                DeviceUtils.getStatusBarHeight(ShowVerifyActivity.this) +
                        SCPSystemUtil.dip2px(ShowVerifyActivity.this, 44);

        imageClose = (ImageView) findViewById(R.id.img_close);
        verifyBt = (Button) findViewById(R.id.loginview_loginuser_button);
        editText = (EditText) findViewById(R.id.loginview_inputpassword_textfield);
        //初始化时让输入框获取焦点
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        // initKeyBoard must run after editText is assigned and before initEditText, because
        // initEditText uses the adapter that initKeyBoard creates from editText.
        editText.requestFocus();
        initKeyBoard();
        initEditText();
    }

    protected void initEditText() {
        editTextKeyboardAdapter.initTextFieldSetting(editText, 2, true, false);
    }

    protected void initKeyBoard() {
        editTextKeyboardAdapter = KeyboardUtils.generateKeyboard(editText);
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_show_verify;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onCreate() {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        mLocalReceiver = new LocalBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // The receiver listens for the decimal string of this message type, which onReceive parses
        // back and compares.
        intentFilter.addAction(String.valueOf(268436535));
        localBroadcastManager.registerReceiver(mLocalReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.unregisterReceiver(mLocalReceiver);
        // Clears the static flag so a later startActivity call can open the screen again.
        isShowing = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void setListener() {
        verifyBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //首先检查网络状态
                if (checkNetStatus()) {
                    //判断输入密码是否符合规则
                    if (!checkPasswordValid()) {
                        return;
                    }
                    // The password is read from the keyboard adapter rather than from editText
                    // directly.
                    loginBegin(editTextKeyboardAdapter.getContent());
                }
            }
        });
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Besides closing this screen, it looks up the browser activity by class name and
                // pops it from MyActivityManager. If that class is absent, the error is only
                // logged.
                finish();
                try {
                    //关闭浏览器页面
                    Class<?> clazz =
                            Class.forName("com.melmetec.tbrowser.BrowserActivity");
                    Activity activity = MyActivityManager.getActivityManager().getActivity(clazz);
                    MyActivityManager.getActivityManager().popActivity(activity);
                } catch (ClassNotFoundException e) {
                    PLog.e(TAG, "popActivity to BrowserActivity" + e.getMessage());
                    e.printStackTrace();
                }

            }
        });
    }

    private class LocalBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (context == null || intent == null) {
                return;
            }
            String errCode = intent.getStringExtra("WI_MSG_RET");
            int opType = StringUtil.parseInt(intent.getAction());
            if (opType == 268436535) {
                VDialogAdapter.getDialogInstance().hideDlg(0);
                boolean checkPwd = intent.getBooleanExtra("CHECK_PWD", false);
                // When the check failed but the code is "0", a fixed password-error toast is shown
                // instead of calling verifyUserPwdResult.
                if (!checkPwd && "0".equals(errCode)) {
                    toast(getString(com.melmetec.userui.R.string.error_code_phone_pwd_error106));
                } else {
                    verifyUserPwdResult(errCode, checkPwd);
                }
            }
        }
    }
    
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key without calling the superclass, so the base class's key
        // handling never runs for this screen.
        return false;
    }
}
