/*
 * Gives base-layer code access to an ActivityUtilsInterface implementation supplied from
 * elsewhere, held in a lazily created singleton. Callers go through checkSelectCompany and
 * getClassByAction. These quietly do nothing or return null while no implementation has been set
 * through setInterface.
 */
package com.melmetec.tchat.base;

import android.app.Activity;
import android.content.Context;

import com.melmetec.tchat.log.PLog;

import java.lang.reflect.Method;

public class ActivityUtilsAdapter {
    private static final String TAG = "ActivityUtilsAdapter";
    private static ActivityUtilsAdapter instance;
    private ActivityUtilsInterface activityUtils;
    private ActivityUtilsAdapter() {
    }

    public static ActivityUtilsAdapter getInstance() {
        if (instance == null) {
            instance = new ActivityUtilsAdapter();
        }
        return instance;
    }


    public void checkSelectCompany(Activity activity) {
        ActivityUtilsInterface activityUtils = getActivityUtils();
        if (activityUtils != null) {
            activityUtils.checkSelectCompany(activity);
        }
    }

    public ActivityUtilsInterface getActivityUtils() {
        if (activityUtils == null) {
            try {
                // Loads the class by name and invokes its static getInstance, discarding the
                // return value; the field is filled only if something calls setInterface, and a
                // missing class or method is only logged.
                Class<?> clazz = Class.forName("com.melmetec.tchats.ActivityUtils");
                Method mGetInstance = clazz.getMethod("getInstance");
                mGetInstance.invoke(null);
            } catch (Exception e) {
                PLog.e(TAG, e.toString());
            }
        }
        return activityUtils;
    }

    public Class<?> getClassByAction(Context context, String action){
        ActivityUtilsInterface activityUtils = getActivityUtils();
        Class<?> cls = null;
        if (activityUtils != null) {
            cls = activityUtils.getClassByActionName(context, action);
        }
        return cls;
    }

    public void setInterface(ActivityUtilsInterface interfaceUtils) {
        this.activityUtils = interfaceUtils;
    }
}
