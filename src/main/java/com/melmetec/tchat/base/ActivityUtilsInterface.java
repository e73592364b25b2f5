package com.melmetec.tchat.base;

import android.app.Activity;
import android.content.Context;

/**
 * Implemented outside the base module and registered through ActivityUtilsAdapter.setInterface.
 */
public interface ActivityUtilsInterface {
    /**
     * 检查是否已经选择公司 <br/>
     *
     * @param activity
     */
    void checkSelectCompany(Activity activity);

    /**
     * 获取界面接口
     *
     * @param context
     * @param action
     * @return
     */
    Class<?> getClassByActionName(Context context, String action);
}
