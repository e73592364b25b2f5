/*
 * Offers three routes to a chat background: a solid colour, a picture from the album, or a new
 * camera photo. The convId read from the launching intent is forwarded on every route. The colour
 * route opens ChatBackgroundColorSelectActivity. The album route opens a gallery screen that is
 * resolved by action name. The camera route passes two permission checks, writes the photo to a
 * temporary file, and on a successful result opens ChatBgPreviewActivity with that file path.
 * photoPath is kept in the saved instance state so the path survives if the activity is recreated
 * while the camera is in front.
 */
package com.melmetec.chatui.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;

import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.baseui.util.PermissionUtils;
import com.melmetec.chatui.R;
import com.melmetec.contactui.ContactUi;
import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.constants.ConfigData;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.util.BaseActivityTools;

import java.io.File;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 功能描述: 对话框背景图选择器
 */
public class ChatBackgroundSelectActivity extends TchatBaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    //权限请求码
    private int cameraRequestCode;
    //存放摄像机权限的列表
    private String[] cameraPermissions = {Manifest.permission.CAMERA};
    // 拍照保存的图片路径
    private String photoPath;
    // 跳转到该Activity的会话ID
    private String convId = "0";

    /**
     * 读取Intent数据
     */
    private void readIntent() {
        // onCreate calls this after initView; convId becomes null if the extra is missing and is
        // forwarded as is.
        if (getIntent() != null) {
            convId = this.getIntent().getStringExtra("EXTRA_CONV_ID");
        }
    }

    /**
     * 初始化界面<br>
     */
    private void initView() {
        // The title reuses the colour-selection string resource.
        initTitleBar(R.string.select_chat_color);
        vTitleBar.processWhiteTitleBarBg(this);
        RelativeLayout selectColor = (RelativeLayout) findViewById(R.id.select_color);
        RelativeLayout selectAlbum = (RelativeLayout) findViewById(R.id.select_album);
        RelativeLayout selectTakePic = (RelativeLayout) findViewById(R.id.select_take_pic);
        selectColor.setOnClickListener(this);
        selectAlbum.setOnClickListener(this);
        selectTakePic.setOnClickListener(this);
    }

    /**
     * 跳转颜色选择界面
     */
    private void gotoColorSelect() {
        Intent intent = new Intent(this, ChatBackgroundColorSelectActivity.class);
        // Forwarding convId makes the colour screen read and save against the same conversation.
        intent.putExtra("EXTRA_CONV_ID", convId);
        startActivity(intent);
    }

    /**
     * 点击拍照
     */
    private void takePhoto() {
        // A second gate after the PermissionUtils check in onClick; if it fails, the camera is not
        // started and photoPath keeps its old value.
        if (!ContactUi.getInstance().getContactUiHelper().checkCameraPermission(this)) {
            return;
        }
        // 启动系统相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 传递路径
        photoPath = FileUtil.getTempFileName();
        // Android 6.0 及以上通过 FileProvider 获取输出 Uri; the media store takes no file path from
        // an app under scoped storage, so the camera would not write to photoPath.
        if (Build.VERSION.SDK_INT >= 23) {
            // 使用ContentProvider做处理
            Uri uri = FileProvider.getUriForFile(this, AbstractBase.getFileProviderAuthority(), new File(photoPath));
            // EXTRA_OUTPUT makes the camera write the full image to photoPath instead of returning
            // a thumbnail in the result intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // The write grant lets the camera app write through the FileProvider content URI.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // Request code 1 is the only code onActivityResult reacts to.
            startActivityForResult(intent, 1);
        } else {
            // Below API 23, a plain file URI to the same temporary path is used.
            Uri uri = Uri.fromFile(new File(photoPath));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, 1);
        }
        // Set while the system camera is in front; onActivityResult clears it on any result,
        // including a cancel.
        ConfigData.setShowingSystemActivity(true);
    }

    /**
     * 拍照结束后处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ConfigData.setShowingSystemActivity(false);
        // Only RESULT_OK with request code 1 opens the preview; a cancelled capture just returns
        // to this screen.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 1:
                        // photoPath may come from the bundle restored in onCreate if the activity
                        // was recreated during capture.
                        ChatBgPreviewActivity.jumpToBgPreview(this, convId, photoPath);
                        break;
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.select_color) {
            //选择背景颜色颜色值
            gotoColorSelect();
        } else if (id == R.id.select_album) {
            gotoAlbum(this);
        } else if (id == R.id.select_take_pic) {
            // cameraRequestCode is never assigned, so it keeps the int default 0. takePhoto runs
            // here only when checkPermissions returns true; onPermissionsGranted also starts it
            // when a grant comes back with that same code.
            if (PermissionUtils.checkPermissions(cameraPermissions, this, cameraRequestCode)) {
                takePhoto();
            }
        }
    }

    /**
     * 生命周期
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The path is restored before the layout loads so a pending camera result can still find
        // its file.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photoPath");
        }
        setContentView(R.layout.chat_bg_select);
        initView();
        readIntent();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate; without it, a recreated activity would pass a null
        // path to the preview.
        outState.putString("photoPath", photoPath);
    }


    @Override
    public void onPermissionsDenied(int i, List<String> permissions) {
        // One explanation dialog is shown for each denied permission in the list.
        for (String permission : permissions) {
            String message = PermissionUtils.getPermissionTip(this, permission);
            PermissionUtils.showPermissionDialog(this, message);
        }
    }

    @Override
    public void onPermissionsGranted(int i, List<String> list) {
        // 相机权限已授予，开始拍照
        if (i == cameraRequestCode) {
            takePhoto();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the system result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 进入到GridView界面，选择图片
     *
     * @param activity
     */
    private void gotoAlbum(Activity activity) {
        Intent intent = new Intent();
        // The target activity is resolved from the action name by BaseActivityTools and written
        // into this intent.
        BaseActivityTools.setDesIntent(activity, "IntentAction_PhotoGridViewActivity", intent);
        intent.putExtra("goGallery", true);
        intent.putExtra("chatMessageComeOn", true);
        intent.putExtra("setChatBg", true);
        // The extras above are read by the gallery screen; convId is forwarded so its result is
        // tied to the same conversation.
        intent.putExtra("EXTRA_CONV_ID", convId);
        activity.startActivity(intent);
    }
}
