package com.melmetec.baseui.imp;

/**
 * 基础UI组件依赖宿主的业务，由宿主实现（com.melmetec.tchat.helper.BaseUiHelperImp），BaseUi按类名加载
 */
public interface BaseUiHelper {

    /**
     * 判断当前用户是否为登录用户，没有登录去登录，没有选择公司进行公司选择
     *
     * @param isNeedLogin     是否需要判断登录 true:需要判断
     * @param isNeedSelectCpy 是否需要判断是否选择公司 true:需要判断
     */
    void checkLoginAndSelectCompany(boolean isNeedLogin, boolean isNeedSelectCpy);

    /**
     * 主页面是否已创建
     */
    boolean isMainIsCreate();
}
