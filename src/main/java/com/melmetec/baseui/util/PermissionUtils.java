package com.melmetec.baseui.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 运行时权限工具：检查权限，缺少时向系统申请（结果经页面的onRequestPermissionsResult返回），
 * 以及权限被拒后的提示框
 */
public class PermissionUtils {

    /**
     * 拍照/扫码需要的权限
     */
    public static final String[] TAKE_PICTURE = {Manifest.permission.CAMERA};

    /**
     * 启动时必须的权限
     */
    public static final String[] MUST_PERMISSION_GROUP = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * 银行版本启动时必须的权限（另需定位）
     */
    public static final String[] MUST_PERMISSION_BANK_GROUP = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * 拨打电话需要的权限
     */
    public static final String[] PHONE_CALL_TIPS_GROUP = {Manifest.permission.CALL_PHONE};

    private static final String[] STORAGE_GROUP = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    private static final String[] CONTACTS_GROUP = {Manifest.permission.READ_CONTACTS};

    private static final String[] FACE_AI_GROUP = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static final int CONTACTS_REQUEST_CODE = 1001;
    private static final int FACE_AI_REQUEST_CODE = 1003;

    /**
     * 是否已拥有该权限
     */
    public static boolean selfPermissionGranted(Context context, String permission) {
        return context != null && ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    private static List<String> getDeniedPermissions(Context context, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (!selfPermissionGranted(context, permission)) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /**
     * 检查权限，缺少的权限向系统申请
     *
     * @return 全部已拥有返回true；否则发起申请并返回false，结果由页面的权限回调处理
     */
    public static boolean checkPermissions(String[] permissions, Activity activity, int requestCode) {
        if (activity == null) {
            return false;
        }
        List<String> denied = getDeniedPermissions(activity, permissions);
        if (denied.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), requestCode);
        return false;
    }

    /**
     * 同checkPermissions，申请在handler所在线程发起
     */
    public static boolean checkPermissions(String[] permissions, final Activity activity,
                                           final int requestCode, Handler handler) {
        if (activity == null) {
            return false;
        }
        final List<String> denied = getDeniedPermissions(activity, permissions);
        if (denied.isEmpty()) {
            return true;
        }
        Runnable request = new Runnable() {
            @Override
            public void run() {
                ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), requestCode);
            }
        };
        if (handler != null) {
            handler.post(request);
        } else {
            request.run();
        }
        return false;
    }

    /**
     * 检查一组必须的权限，缺少时申请
     */
    public static boolean checkPermissionGroup(String[] group, int requestCode, Activity activity) {
        return checkPermissions(group, activity, requestCode);
    }

    /**
     * 是否有存储权限（只检查，不申请）
     */
    public static boolean checkStoragePermission(Context context) {
        return getDeniedPermissions(context, STORAGE_GROUP).isEmpty();
    }

    /**
     * 检查通讯录权限，缺少时申请
     */
    public static boolean checkContactsPermission(Activity activity) {
        return checkPermissions(CONTACTS_GROUP, activity, CONTACTS_REQUEST_CODE);
    }

    /**
     * 检查人脸识别需要的权限，缺少时申请
     */
    public static boolean checkPermissionForFaceAi(Activity activity) {
        return checkPermissions(FACE_AI_GROUP, activity, FACE_AI_REQUEST_CODE);
    }

    /**
     * 摄像头能否打开（被其他应用占用或被禁用时返回false）
     */
    public static boolean isCameraCanUse() {
        Camera camera = null;
        try {
            camera = Camera.open();
            return camera != null;
        } catch (RuntimeException e) {
            return false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }

    public static void showIsCameraCanUseDialog(Context context) {
        if (context == null) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("摄像头不可用，请检查摄像头是否被其他应用占用或已被禁用")
                .setPositiveButton("确定", null)
                .show();
    }

    /**
     * 权限被拒后的提示文字
     */
    public static String getPermissionTip(Context context, String permission) {
        String name;
        if (permission == null) {
            name = "相关";
        } else if (permission.equals(Manifest.permission.CAMERA)) {
            name = "相机";
        } else if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                || permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            name = "存储";
        } else if (permission.equals(Manifest.permission.READ_CONTACTS)
                || permission.equals(Manifest.permission.WRITE_CONTACTS)) {
            name = "通讯录";
        } else if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)
                || permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            name = "定位";
        } else if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
            name = "麦克风";
        } else if (permission.equals(Manifest.permission.CALL_PHONE)
                || permission.equals(Manifest.permission.READ_PHONE_STATE)) {
            name = "电话";
        } else {
            name = "相关";
        }
        return "缺少" + name + "权限，请在设置-应用-权限中开启" + name + "权限后重试";
    }

    /**
     * 提示权限被拒，可去设置页开启
     */
    public static void showPermissionDialog(final Context context, String tip) {
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("权限申请")
                .setMessage(tip)
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(getAppDetailSettingIntent(context));
                    }
                })
                .show();
    }

    /**
     * 同showPermissionDialog，提示框在handler所在线程弹出
     */
    public static void showPermissionDialog(final Context context, final String tip, Handler handler) {
        if (handler == null) {
            showPermissionDialog(context, tip);
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                showPermissionDialog(context, tip);
            }
        });
    }

    /**
     * 必须的权限被拒：提示后去设置页开启，页面关闭
     */
    public static void showDialog(String[] deniedPermissions, final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Set<String> tips = new LinkedHashSet<>();
        for (String permission : deniedPermissions) {
            tips.add(getPermissionTip(activity, permission));
        }
        StringBuilder message = new StringBuilder();
        for (String tip : tips) {
            message.append(tip).append('\n');
        }
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage(message.toString().trim())
                .setCancelable(false)
                .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(getAppDetailSettingIntent(activity));
                        activity.finish();
                    }
                })
                .show();
    }

    private static Intent getAppDetailSettingIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
