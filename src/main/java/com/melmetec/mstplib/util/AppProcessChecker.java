/*
 * Reads the app's own manifest through PackageManager to find how the MstpClientService component
 * is declared, and asks ActivityManager whether the calling process is the app's main process.
 * getCoreServiceInfo scans the package's declared services for the one whose class name equals
 * MstpClientService and copies its process name and exported flag into a CoreServiceInfo. If the
 * package lookup fails or no service matches, the defaults are returned. isMainProcessRunning
 * matches the current pid against the running-process list and compares that process's name with
 * the package name.
 */
package com.melmetec.mstplib.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ServiceInfo;
import android.os.Process;
import android.util.Log;

import com.melmetec.mstplib.remote.MstpClientService;

import java.util.List;

public class AppProcessChecker {
    static String tag = AppProcessChecker.class.getSimpleName();

    /**
     * 获取Core Service信息
     *
     * @param context 上下文
     * @return Core Service信息，未找到时为默认值
     */
    public static CoreServiceInfo getCoreServiceInfo(final Context context) {
        PackageManager pm = context.getPackageManager();

        CoreServiceInfo coreServiceInfo = new CoreServiceInfo();


        String packageName = context.getPackageName();

        try {
            // GET_SERVICES is needed so that pi.services is filled in; without the flag the array
            // stays null and the method returns the defaults.
            PackageInfo pi = pm.getPackageInfo(packageName, PackageManager.GET_SERVICES);
            ServiceInfo[] services = pi.services;

            if (null == services) {
                return coreServiceInfo;
            }

            for (ServiceInfo service : services) {
                String fullServiceName = MstpClientService.class.getName();
                // The match is on the fully qualified class name, so only a service declared under
                // exactly MstpClientService's name counts, and the break keeps the first match.
                if (service.name.equals(fullServiceName)) {
                    MstpLog.info(tag, "packageName=" + service.packageName + ", service=" + service.name + ", processName=" + service.processName);
                    // ServiceInfo.processName is the process the service is declared to run in,
                    // which equals the package name unless the manifest gives it its own process.
                    coreServiceInfo.setProcessName(service.processName);
                    coreServiceInfo.setExported(service.exported);
                    break;
                }
            }
        } catch (NameNotFoundException e) {
            MstpLog.error(tag, "getCoreServiceInfo cause NameNotFoundException" + e.toString());
        }

        return coreServiceInfo;
    }

    /**
     * 判断当前进程是否为主进程
     *
     * @param cx 上下文
     * @return boolean
     */
    public static boolean isMainProcessRunning(final Context cx) {
        ActivityManager am = (ActivityManager) cx.getSystemService(Context.ACTIVITY_SERVICE);

        // 获取运行中的进程
        List<RunningAppProcessInfo> procList = am.getRunningAppProcesses();

        String mainProcessName = cx.getPackageName();
        int curPid = Process.myPid();

        for (RunningAppProcessInfo info : procList) {
            Log.i("ProcessCheck", "my.pid -> " + curPid + "," + "mainProcessName -> " + mainProcessName);
            Log.i("ProcessCheck", "info.pid -> " + info.pid + "," + "info.processName -> " + info.processName);


            // Only the entry for this process's pid is checked; a process named after the package
            // returns true, while a secondary process such as "pkg:remote" falls through to false.
            if (info.pid == curPid) {
                // 当前进程名与包名相等
                if (mainProcessName.equals(info.processName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
