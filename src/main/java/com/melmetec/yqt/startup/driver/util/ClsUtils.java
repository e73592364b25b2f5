/*
 * Calls BluetoothDevice pairing methods that are not in the public SDK through reflection, on the
 * class the caller passes.
 */
package com.melmetec.yqt.startup.driver.util;

import android.bluetooth.BluetoothDevice;

import java.lang.reflect.Method;

/**
 * 蓝牙配对辅助：调用 BluetoothDevice 未公开的配对方法（反射）
 */
public class ClsUtils {

    /**
     * 解除与设备的配对
     *
     * @return 系统是否接受了请求
     */
    public static boolean removeBond(Class<?> btClass, BluetoothDevice btDevice) throws Exception {
        // Any reflection failure, such as a missing method or one that throws, reaches the caller
        // through throws Exception.
        Method removeBondMethod = btClass.getMethod("removeBond");
        Boolean returnValue = (Boolean) removeBondMethod.invoke(btDevice);
        // A null result counts as refused.
        return returnValue != null && returnValue;
    }

    /**
     * 确认配对请求（无需用户输入配对码）
     *
     * @return 系统是否接受了确认
     */
    public static boolean setPairingConfirmation(Class<?> btClass, BluetoothDevice btDevice) throws Exception {
        Method method = btClass.getMethod("setPairingConfirmation", boolean.class);
        Boolean returnValue = (Boolean) method.invoke(btDevice, true);
        return returnValue != null && returnValue;
    }
}
