/*
 * Offers two actions: joining a company by scanning a QR code, and creating one through a web
 * page. Taps on both entries pass through one shared debounce of one second. Joining checks the
 * TAKE_PICTURE permission set with request code 104 and opens the scanner component if the check
 * returns true; a later permission result goes through EasyPermissions to onPermissionsGranted or
 * onPermissionsDenied, which repeat the jump or show a tip for each denied permission. Creating
 * reads the PrivateCreateCpyAddr setting and opens it in the app browser.
 */
package com.melmetec.tchats;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.melmetec.baseui.BaseUi;
import com.melmetec.baseui.helper.QrCodeComponentInterface;
import com.melmetec.baseui.listener.TitleBarClickListener;
import com.melmetec.baseui.ui.AbstractActivity;
import com.melmetec.baseui.util.PermissionUtils;
import com.melmetec.baseui.view.TitleBar;
import com.melmetec.contactui.R;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.business.define.IBrowser;
import com.melmetec.tchat.extendInterface.ExtendInterface;
import com.melmetec.tchat.robotplugin.model.IntentParam;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 创建和加入企业
 */
public class CreateAndAddCompanyActivity extends AbstractActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    private ViewGroup rrAdd;
    private ViewGroup rrCreate;
    /**
     * The field is static, so the debounce is shared by both entries and by every instance of this
     * screen.
     */
    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 1000;

    /**
     * 初始化titlebar
     */
    private void initTitleBar() {

        TitleBar titleBar = findViewById(R.id.v_title_bar);
        titleBar.setCenterViewHidden();
        titleBar.hideRightAll();
        titleBar.setTitle(getResources().getString(R.string.add_and_create_company));

        titleBar.setArcVisibility(false);
        titleBar.processWhiteTitleBarBg(this);
        titleBar.setOnTitleListener(new TitleBarClickListener() {
            @Override
            public boolean onClick(int id) {
                // Title-bar id 0 closes the screen; other ids fall through.
                if (id == 0) {
                    finish();
                }
                return false;
            }
        });
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_create_and_add_company_layout;
    }

    @Override
    protected void onCreate() {

    }

    @Override
    protected void findView() {
        rrAdd = findViewById(R.id.rr_add);
        rrCreate = findViewById(R.id.rr_create);

        initTitleBar();
    }

    @Override
    protected void setListener() {

        rrAdd.setOnClickListener(this);

        rrCreate.setOnClickListener(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rr_add) {
            // Each branch runs the debounce itself, so a fast second tap on either entry is
            // ignored before any permission check or navigation.
            if (isFastClick()) {
                return;
            }
            processAddCompany();
        } else if (id == R.id.rr_create) {
            if (isFastClick()) {
                return;
            }
            processCreateCompany();
        }
    }

    /**
     * 处理创建企业
     */
    private void processCreateCompany() {

        //1.私有环境链接--获取 PrivateCreateCpyAddr
        String url = ExtendInterface.getInstance().getEnvConfig("PrivateCreateCpyAddr");

        // Nothing happens when the setting is empty or no browser is registered.
        if (!TextUtils.isEmpty(url)) {
            //2.h5跳转
            IBrowser iBrowser = BaseApp.getBrowser();
            if (iBrowser != null) {
                Bundle bundle = new Bundle();
                bundle.putString(IntentParam.KEY_URL, url);
                // The bundle carries FLAG_ACTIVITY_NEW_TASK and turns off redirect handling for
                // the browser.
                bundle.putInt(IntentParam.INTENT_FALG, Intent.FLAG_ACTIVITY_NEW_TASK);
                bundle.putBoolean("key_is_deal_redirect", false);
                iBrowser.openBrowser(this, 0, bundle);
            }

        }

    }

    /**
     * 处理加入企业逻辑
     */
    private void processAddCompany() {
        //进行6.0权限处理 点击的时候进行处理
        if (PermissionUtils.checkPermissions(PermissionUtils.TAKE_PICTURE, this, 104)) {
            //进入二维码模块
            QrCodeComponentInterface qrCodeComponentInterface = (QrCodeComponentInterface) BaseUi.getComponentByName("com.melmetec.tchat.qrcode.TQrCode");
            // The scanner is looked up by component name, and nothing happens if that component is
            // not present.
            if (qrCodeComponentInterface != null) {
                qrCodeComponentInterface.jumpScannerActivity(CreateAndAddCompanyActivity.this);
            }
        }
    }


    /**
     * 连续点击事件
     *
     * @return 距上次点击不足 MIN_CLICK_DELAY_TIME 毫秒时为 true
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        boolean flag = true;
        if (time - lastClickTime < MIN_CLICK_DELAY_TIME) {
            flag = true;
        } else {
            flag = false;
        }
        // The time is stored on every call, including blocked ones, so steady tapping stays
        // blocked. For example, taps at t, t+600 and t+1300 are blocked after the first, and a tap
        // at t+2400 passes.
        lastClickTime = time;
        return flag;
    }

    /**
     * 回调权限结果
     *
     * @param requestCode  请求参数code
     * @param permissions  请求权限
     * @param grantResults 申请权限结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the raw result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, CreateAndAddCompanyActivity.this);
    }

    /**
     * 权限申请通过回调函数
     *
     * @param requestCode 请求参数code
     * @param list        请求权限
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {

        // Repeats the same scanner jump as processAddCompany once the permission has been granted.
        if (requestCode == 104) {
            //进入二维码模块
            QrCodeComponentInterface qrCodeComponentInterface = (QrCodeComponentInterface) BaseUi.getComponentByName("com.melmetec.tchat.qrcode.TQrCode");
            if (qrCodeComponentInterface != null) {
                qrCodeComponentInterface.jumpScannerActivity(CreateAndAddCompanyActivity.this);
            }
        }

    }

    /**
     * 处理权限申请失败
     *
     * @param requestCode 请求参数code
     * @param list        请求权限
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> list) {

        if (requestCode == 104) {
            // One dialog is shown for each denied permission, using that permission's own tip
            // text.
            for (String lists : list) {
                PermissionUtils.showPermissionDialog(CreateAndAddCompanyActivity.this, PermissionUtils.getPermissionTip(CreateAndAddCompanyActivity.this, lists));

            }
        }
    }
}
