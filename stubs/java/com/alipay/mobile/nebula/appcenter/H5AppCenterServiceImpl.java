/*
 * Stand-in for the Alipay mPaaS Nebula app centre service, which no registry serves: its store is
 * H5AppProviderImpl.
 */
package com.alipay.mobile.nebula.appcenter;

import com.alipay.mobile.h5container.service.H5AppCenterService;

public class H5AppCenterServiceImpl implements H5AppCenterService {
    @Override
    public H5AppDBService getAppDBService() {
        return H5AppProviderImpl.getInstance();
    }
}
