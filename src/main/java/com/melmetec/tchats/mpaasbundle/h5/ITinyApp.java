/*
 * Contract for refreshing the installed mini-programs and reading the valid mini-programs
 * currently retained.
 */
package com.melmetec.tchats.mpaasbundle.h5;

import com.alipay.mobile.nebula.appcenter.model.AppInfo;

import java.util.List;

public interface ITinyApp {

    /*
     * 更新所有小程序
     * */
    void updateAllApp();

    /**
     * @Description: 获取到合法的所有小程序应用
     */
    List<AppInfo> getAllApp();


}
