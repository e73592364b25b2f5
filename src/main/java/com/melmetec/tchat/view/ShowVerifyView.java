/*
 * Shows a password check in a modal, non-cancelable dialog over the calling Activity, with a
 * blurred screenshot behind it, the user's masked phone number and their avatar. The password is
 * typed through a custom keyboard adapter. The verify button only starts the check through the
 * current user. The outcome arrives later as a local broadcast, which the inner receiver passes to
 * verifyUserPwdResult. That method either marks the robot item as verified and closes the dialog,
 * sends a locked user back to login, or shows an error. The receiver is registered in the
 * constructor after the dialog is built, and closePw undoes both.
 */
package com.melmetec.tchat.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melmetec.baseui.view.BaseViewDialog;
import com.melmetec.chatui.util.ShareUtils;
import com.melmetec.keyboard.KeyboardUtils;
import com.melmetec.keyboard.view.KeyboardEditText;
import com.melmetec.mainui.R;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.app.TchatApp;
import com.melmetec.tchat.base.VDialogAdapter;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.extendInterface.keyboard.IKeyboard;
import com.melmetec.tchat.robotplugin.IRobotContact;
import com.melmetec.tchat.robotplugin.model.RobotItem;
import com.melmetec.tchat.ui.utils.BitmapUtils;
import com.melmetec.tchat.user.TUser;
import com.melmetec.tchat.user.error.UserErrorCodeEnum;
import com.melmetec.tchat.util.ImageUtil;
import com.melmetec.tchat.util.NetStatusUtil;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.tchats.App;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class ShowVerifyView {

    /**
     * Server result code that verifyUserPwdResult treats as a locked account, sending the user
     * back to the login page.
     */
    public static final String USER_LOCKED = "103";

    /**
     * The widgets, screenshot, broadcast manager and close button all use this context, and the
     * close button casts it to Activity.
     */
    private Context context;

    private EditText editText;

    private AlertDialog verifyDialog;

    private BroadcastReceiver mLocalReceiver;
    private IKeyboard keyboardAdapter;

    /**
     * Robot entry whose show-verify flag is set to 1 once the password check succeeds.
     */
    private RobotItem item;

    /**
     * Read once when the view is built, so later account changes are not reflected in the dialog.
     */
    private String curPhoneNum;

    /**
     * iniView runs before registerAction, so the dialog already exists when a result broadcast can
     * arrive.
     */
    public ShowVerifyView(Context context, RobotItem robotItem) {
        this.context = context;
        this.item = robotItem;
        curPhoneNum = BaseApp.getTUser().getCurrentPhoneNumber();
        iniView(context);
        registerAction();
    }

    private void gotoLoginPage() {
        // The dialog is closed and the receiver removed before the app returns to login.
        closePw();

        /**
         * 用户被锁定，清除该用户的指纹设置
         */
        TUser.setFingerprintEnable(Base.getCurrentUserUaid(), false);
        reLoginUserPassword();
    }

    /**
     * Masks the middle four digits of an 11-character number, e.g. "12345678901" becomes "123 ****
     * 8901"; null, empty or other lengths are returned unchanged.
     */
    private String hidePhoneNum(String phoneNum) {
        if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() == 11) {
            StringBuilder sb = new StringBuilder();
            sb.append(phoneNum.substring(0, 3)).append(" **** ")
                    .append(phoneNum.substring(7, 11));
            return sb.toString();
        } else {
            return phoneNum;
        }
    }

    private void iniView(final Context context) {
        verifyDialog = new MyDialog(context);
        verifyDialog.setCanceledOnTouchOutside(false);
        verifyDialog.setCancelable(false);
        // The dialog is shown before its content is set, so the custom layout replaces whatever
        // content the AlertDialog installs when shown.
        verifyDialog.show();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.show_verify_dialog, null, false);
        layout.setContentDescription("popupViewMenu");
        verifyDialog.getWindow().setContentView(layout);
        // Without an Activity, the blur, account text, keyboard and button listeners are all
        // skipped, leaving editText and keyboardAdapter null.
        if (context instanceof Activity) {
            Bitmap bitmap = BitmapUtils.takeScreenShot((Activity) context);
            if (bitmap != null) {
                ImageView imgBg = (ImageView) layout.findViewById(R.id.img_bg);
                // Blurs the captured screen with radius 25 and sampling 3 to form the dialog
                // background.
                Glide.with(context).load(bitmap).apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3))).into(imgBg);
            }
            ((TextView) layout.findViewById(R.id.tv_account)).setText(hidePhoneNum(curPhoneNum));
            loadIcon((ImageView) layout.findViewById(R.id.img_myicon));

            // Clearing this flag lets the dialog window take input method focus, and ADJUST_RESIZE
            // shrinks the window when the keyboard opens.
            verifyDialog.getWindow().clearFlags(WindowManager.LayoutParams
                    .FLAG_ALT_FOCUSABLE_IM);
            verifyDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            editText = (KeyboardEditText) layout.findViewById(R.id
                    .loginview_inputpassword_textfield);
            // The keyboard must be created before initEditText, which calls methods on
            // keyboardAdapter.
            initKeyboard();
            initEditText();
            layout.findViewById(R.id.loginview_loginuser_button).setOnClickListener(new View
                    .OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkNetStatus()) {
                        // The password is read from the keyboard adapter, not from the EditText.
                        loginBigin(keyboardAdapter.getContent());
                    }
                }

            });


            layout.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // closePw runs before finish because it only dismisses the dialog while the
                    // Activity is not finishing.
                    closePw();
                    ((Activity) context).finish();
                }
            });

        }
    }

    private void loadIcon(ImageView img) {
        if (img == null) {
            return;
        }
        String companyId = TchatApp.getTUser().getCurrentCompanyId();
        String uaid = TchatApp.getTUser().getCurrentUaid();
        String icon = TchatApp.getContacts().getUserIcon(companyId, uaid);
        SSStaffContact contact = TchatApp.getContacts().getUser(companyId, uaid);
        // Falls back to an empty name when no contact record exists for the current user.
        String uName = "";
        if(contact != null){
            uName = contact.getuName();
        }
        Bitmap bitmap = ImageUtil.getContactThumail(companyId, uName, uaid, icon, true);
        img.setBackground(new BitmapDrawable(context.getResources(), bitmap));
    }

    private void reLoginUserPassword() {
        // 退出到登录界面
        ((App) TchatApp.getApplication()).backToLogin();
        ShareUtils.clearAllShareData();// 清空共享数据
        ViewDialog.getDialogInstance().release();
    }

    private void registerAction() {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        mLocalReceiver = new LocalBroadcastReceiver();

        IntentFilter intentFilter = new IntentFilter();
        // Listens only for the action whose string is this number; the receiver parses it back
        // with StringUtil.parseInt to pick the handler.
        intentFilter.addAction(String.valueOf(268436535));
        localBroadcastManager.registerReceiver(mLocalReceiver, intentFilter);
    }

    /**
     * 验证用户用户密码的结果
     */
    private void verifyUserPwdResult(String result) {
        // Hides the loading dialog that loginBigin opened when the request was sent.
        VDialogAdapter.getDialogInstance().hideDlg(0);
        // "0" means success. The flag is set on the in-memory item and, when a robot contact store
        // exists, saved there too.
        if ("0".equals(result)) {
            item.setShowVerify(1);
            IRobotContact contact = BaseApp.getRobotContact();
            if (contact != null) {
                contact.updateRobotShowVerifyStatus(item.getAppUAId(), 1);
            }
            closePw();
        } else {
            if (USER_LOCKED.equals(result)) {
                gotoLoginPage();
            } else if ((UserErrorCodeEnum.ERR_PHONE_PWD_ERROR.getCode() + "").equals(result)) {
                VDialogAdapter.getDialogInstance().showErrorCode(context.getResources().getString(R.string.pwd_error_locked));
            } else {
                BaseApp.getTUser().getModelServerErrorCode().showServerErrorCode(result);
            }
        }
    }

    private class LocalBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (context == null || intent == null) {
                return;
            }
            // The server result is carried in the WI_MSG_RET extra.
            String result = intent.getStringExtra("WI_MSG_RET");
            int type = StringUtil.parseInt(intent.getAction());
            switch (type) {
                case 268436535:
                    verifyUserPwdResult(result);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shows a no-connection toast and returns false when offline; otherwise returns true.
     */
    protected boolean checkNetStatus() {
        boolean isOnline = NetStatusUtil.isOnline(Base.getContext());
        if (!isOnline) {
            BaseViewDialog.showToast(com.melmetec.baseui.R.string.no_connection_service);
            return false;
        }
        return isOnline;
    }

    /**
     * Safe to call more than once, because the receiver and the dialog are both set to null after
     * their first release.
     */
    public void closePw() {
        if (mLocalReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(mLocalReceiver);
            mLocalReceiver = null;
        }
        // The dialog is only dismissed and cancelled while the Activity is still running;
        // otherwise the reference is kept.
        if (verifyDialog != null && context != null && !((Activity) context).isFinishing()) {
            verifyDialog.dismiss();
            verifyDialog.cancel();
            verifyDialog = null;
        }
    }

    protected void initEditText() {
        keyboardAdapter.initTextFieldSetting(editText, verifyDialog.getWindow(), 2, true, false);
    }

    protected void initKeyboard() {
        keyboardAdapter = KeyboardUtils.generateKeyboard(editText);
    }

    /**
     * Returns false once closePw has released the dialog.
     */
    public boolean isShowing() {
        return verifyDialog != null && verifyDialog.isShowing();
    }

    public void loginBigin(String pwd) {
        if (BaseApp.getTUser() != null) {
            //current user not null
            int retCode = BaseApp.getTUser().checkUserPwd(null, pwd, null);
            if (retCode != 0) {
                VDialogAdapter.getDialogInstance().toast(context, context.getString(R.string
                        .verify_request_failed));
            } else {
                VDialogAdapter.getDialogInstance().showLoadingDialog(context.getResources()
                        .getString(R.string.login_verifying), false, true, 0);
            }
        }
    }
}
