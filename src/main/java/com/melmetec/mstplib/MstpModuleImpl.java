/*
 * Default module with no-op handlers that each return 0 and a getName of "". init stores the
 * MstpClient that the accessor methods delegate to.
 */
package com.melmetec.mstplib;

import android.content.Context;

/**
 * 模块接口的默认实现<br>
 */
public class MstpModuleImpl implements IMstpModule {

    public MstpClient mMstpClient = null;

    @Override
    public int commonInit() {

        return 0;
    }

    /**
     * 空实现，不处理
     */
    @Override
    public int onBusinessCmdArrived(int busType, int mstpcode, String msg) {

        return 0;
    }

    /**
     * 空实现，不处理
     */
    @Override
    public void destroy() {

    }

    @Override
    public int onMstpBusinessCmdArrived(int cmdType, String data) {

        return 0;
    }

    @Override
    public int onSdkEvent(int sdkType, String mstpId, int event, String propertyInfo) {

        return 0;
    }

    @Override
    public int init(MstpClient client) {

        this.mMstpClient = client;
        return 0;
    }

    @Override
    public String getName() {

        return "";
    }

    /**
     * This and the two accessors below read from mMstpClient, so they need init to have run first;
     * before that the field is null.
     */
    public Context getContext() {
        return mMstpClient.getContext();
    }

    public String getAppId() {
        return mMstpClient.getAppId();
    }

    public String getMstpId() {
        return mMstpClient.getMstpId();
    }

}
