package com.melmetec.baseui.helper;

/**
 * 组件调用接口：每个UI组件实现它，并通过BaseUi.putComponent按名称注册，
 * 其他模块用BaseUi.getComponentByName取得后再转换为各自的组件接口
 */
public interface ComponentCallInterface {

    /**
     * 组件版本号
     */
    String getVersion();
}
