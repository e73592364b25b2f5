/*
 * Implements the BaseUi host hooks as one shared instance. The login and company checks go
 * straight to ActivityUtils. The main screen counts as created for as long as MainActivityUtils
 * does not report it destroyed.
 */
package com.melmetec.tchat.helper;

import com.melmetec.baseui.imp.BaseUiHelper;
import com.melmetec.tchats.ActivityUtils;
import com.melmetec.tchats.MainActivityUtils;

/**
 * 基础UI组件依赖的宿主业务（BaseUi 按类名加载）：登录和选择公司的检查、主界面是否已创建。
 */
public class BaseUiHelperImp implements BaseUiHelper {

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final BaseUiHelperImp INSTANCE = new BaseUiHelperImp();

    /** BaseUi/UserUI load this class by name through SystemUtil.getClassInstanceByName, which calls getInstance(). */
    public static BaseUiHelperImp getInstance() {
        return INSTANCE;
    }

    @Override
    public void checkLoginAndSelectCompany(boolean isNeedLogin, boolean isNeedSelectCpy) {
        ActivityUtils.checkLoginAndSelectCompany(isNeedLogin, isNeedSelectCpy);
    }

    @Override
    public boolean isMainIsCreate() {
        return !MainActivityUtils.isMainActivityDestroyed();
    }
}
