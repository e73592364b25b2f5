/*
 * Reports whether the app may draw overlay windows, returning 0 for allowed and a nonzero value
 * otherwise. API 23 and later ask Settings.canDrawOverlays, API 19 to 22 call AppOpsManager's
 * checkOp through reflection, and older versions always report 0.
 */
package com.melmetec.util;

import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 检查权限工具类
 */
public class PermissionUtils {
    public static int checkSystemAlterWindow(Context context){
        return checkOp(context,OP_SYSTEM_ALERT_WINDOW);
    }
    /**
     * True only for 0; on API 19 to 22 that is the app-ops allowed mode, so any other mode counts
     * as denied.
     */
    public static boolean isAllowAlterWindow(Context mContext) {
        int ret = PermissionUtils.checkSystemAlterWindow(mContext);
        return 0==ret;
    }
    public static final String APP_OPS_SERVICE="appops";
    /**
     * Op code passed to the reflected checkOp; the API 23 branch ignores op entirely.
     */
    public static final int OP_SYSTEM_ALERT_WINDOW=24;  // android.permission.SYSTEM_ALERT_WINDOW;
    public static int checkOp(Context context,int op){
        if(Build.VERSION.SDK_INT >= 23){
            boolean ret = Settings.canDrawOverlays(context);  //android.permission.SYSTEM_ALERT_WINDOW权限的判断  android6.0之后使用
            if(ret){
                return 0;
            }else{
                return -1;
            }
        }else if(Build.VERSION.SDK_INT >= 19){
            Object object= context.getSystemService(APP_OPS_SERVICE);
            if (object == null) {
                return -1;
            }
            Class localClass = object.getClass();
            try {
                Class[] arrayOfClass = new Class[3];
                arrayOfClass[0] = Integer.TYPE;
                arrayOfClass[1] = Integer.TYPE;
                arrayOfClass[2] = String.class;
                Method method = localClass.getDeclaredMethod("checkOp", arrayOfClass);
                Object[] arrayOfObject1 = new Object[3];
                arrayOfObject1[0] = op;
                // Outside a binder call this returns this process's own uid.
                arrayOfObject1[1] = Binder.getCallingUid();
                arrayOfObject1[2] = context.getPackageName();
                Object ret = method.invoke(object, arrayOfObject1);
                return (Integer) ret;
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                return 0;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                return 0;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return 0;
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                return 0;
            }
        }else{
            return 0;
        }
    }
}
