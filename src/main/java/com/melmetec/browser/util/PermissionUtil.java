/*
 * Checks runtime permissions, requests the missing ones, and shows dialogs that send the user to
 * the app's system settings page. checkPermissions filters the list through selfPermissionGranted.
 * On API 23 and up it asks the activity to request the denied ones, and the answer arrives through
 * the activity's permission-result callback with the given requestCode. Below API 23 it shows a
 * dialog with the tip for the first denied permission. Choosing to grant in that dialog opens
 * settings, closes every tracked activity and kills the process, so the app must be started again
 * afterwards.
 */
package com.melmetec.browser.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import com.melmetec.browser.R;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.base.VDialogAdapter;
import com.melmetec.tchat.extendInterface.ExtendInterface;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.ui.view.commdialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {
    private static final String INSTALLEDAPPDETAILS = "com.android.settings.InstalledAppDetails";
    private static final String APPLICATIONPKGNAME = "com.android.settings.ApplicationPkgName";
    private static final String PACKAGE_KEY = "package";
    private static final String SETTINGS = "com.android.settings";
    private static final String APPLICATION_DETAILS_SETTINGS = "android.settings.APPLICATION_DETAILS_SETTINGS";

    /**
     * 判断是否已经授权
     * @param permission 权限
     */
    public static boolean selfPermissionGranted(Context context, String permission) {
        // Defaults to granted; only a non-granted check below turns it false.
        boolean result = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            result = context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        } else {
            // Any result other than PERMISSION_GRANTED, including app-op denial, counts as not
            // granted.
            int perm = PermissionChecker.checkSelfPermission(context, permission);
            if (perm != PermissionChecker.PERMISSION_GRANTED) {
                result = false;
            }
        }
        return result;

    }

    /**
     * 专门针对一个activity中请求权限
     *
     * @param permissions 权限列表
     */
    public static boolean checkPermissions(String[] permissions, final Activity activity, int requestCode) {

        // A null activity is reported as granted without checking anything.
        if (activity == null) {
            return true;
        }
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (!selfPermissionGranted(activity, permission)) {
                deniedPermissions.add(permission);
            }
        }
        // Nothing is requested when every permission is already held, including for an empty
        // array.
        if (deniedPermissions.size() == 0) {
            return true;
        }
        String[] temp = deniedPermissions.toArray(new String[deniedPermissions.size()]);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(temp, requestCode);
        } else {
            // Only the first denied permission gets a tip; if it is not one of the five known to
            // getPermissionTip the tip is empty and no dialog appears.
            String permissionTip = getPermissionTip(activity, deniedPermissions.get(0));
            showPermissionDialog(activity, permissionTip);
        }
        // False in both branches, so callers must wait for the grant result or the user's trip to
        // settings before going on.
        return false;

    }

    /**
     * 权限提示
     *
     * @param permissionTip 权限提示语
     */
    public static void showPermissionDialog(final Activity activity, final String permissionTip) {
        if (activity == null || TextUtils.isEmpty(permissionTip)) {
            return;
        }
        final CommonDialog dlg = new CommonDialog(activity);
        dlg.setMessage(permissionTip);
        dlg.setPositiveBtColor(ContextCompat.getColor(activity, R.color.emphasize_color));
        dlg.setPositiveButton(R.string.go_grant, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Settings are opened before the activity is finished and the process killed;
                // killing first would stop the settings screen from ever starting.
                VDialogAdapter.getDialogInstance().toast(activity.getResources().getString(R.string.permission_effective_hint));
                dlg.dismiss();
                getAppDetailSettingIntent(activity);
                activity.finish();
                MyActivityManager.getActivityManager().popAllActivity();
                Process.killProcess(Process.myPid());
            }
        });
        dlg.setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dlg.dismiss();
            }
        });
        dlg.show();
    }

    /**
     * 跳转到系统权限设置界面
     */
    public static void getAppDetailSettingIntent(Context context) {
     if (context == null) return;
        Intent intent = new Intent();
        // NEW_TASK lets a non-Activity context start the settings screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // GINGERBREAD is API 9, so the two branches together cover every level; e.g. on API 30 the
        // intent uses the details-settings action with data "package:" plus this app's package
        // name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction(APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts(PACKAGE_KEY, context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName(SETTINGS, INSTALLEDAPPDETAILS);
            intent.putExtra(APPLICATIONPKGNAME, context.getPackageName());
        }
        context.startActivity(intent);
        return;
    }

    /**
     * 根据权限得到相应权限提示语
     *
     * @param permission 请求的权限
     */
    public static String getPermissionTip(Context context, String permission) {
        // Stays empty for any permission not matched below.
        String permissionTip = "";
        if (Manifest.permission.CAMERA.equals(permission)) {
            permissionTip = String.format(context.getResources().getString(R.string.camera_tip), SCPSystemUtil.getAppName());
        } else if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
            permissionTip = String.format(context.getResources().getString(R.string.record_tip), SCPSystemUtil.getAppName());
        } else if (Manifest.permission.READ_CONTACTS.equals(permission)) {
            permissionTip = String.format(context.getResources().getString(R.string.contacts_tip), SCPSystemUtil.getAppName());
        } else if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)) {
            permissionTip = String.format(context.getResources().getString(R.string.location_tip), SCPSystemUtil.getAppName());
        }else if (Manifest.permission.CALL_PHONE.equals(permission)) {
            // The call tip takes two format arguments, the app name and the app title, where the
            // others take only the name.
            permissionTip = String.format(context.getResources().getString(R.string.call_tip), SCPSystemUtil.getAppName(), ExtendInterface.getInstance().getAppTitle());
        }
        return permissionTip;
    }

    /**
     * 定位权限提示语
     *
     */
    public static void permissionDenied(Context context) {
        if (context==null)return;
        final CommonDialog dlg = new CommonDialog(context);
        String tips = String.format(context.getResources().getString(R.string.tpay_permission_location_tip), SCPSystemUtil.getAppName());
        // The headline string and the formatted tip are joined with a newline into one message.
        dlg.setMessage(context.getResources().getString(R.string.tpay_permission_location) + "\n" + tips);
        dlg.setPositiveBtColor(ContextCompat.getColor(context, R.color.color_again_net));
        dlg.setPositiveButton(R.string.tpay_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dlg.dismiss();
            }
        });
        dlg.setNegativeButton(R.string.tpay_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dlg.dismiss();
            }
        });
        dlg.show();
    }
}
